/*
 * Immutable record of eight string fields that describe a tournament, set once through the
 * constructor and read back through getters. Every value is stored as text, including counts such
 * as players, golds and cards, so a caller must parse any value it uses as a number.
 */
package com.db.howtodrawnaruto.data;

public class Tournament {

    private String title , length , players , status , golds , cards , password , description;

    public Tournament(String title, String length, String players, String status, String golds , String cards , String password, String description) {
        this.title = title;
        this.length = length;
        this.players = players;
        this.status = status;
        this.golds = golds;
        this.cards = cards;
        this.password = password;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getLength() {
        return length;
    }

    public String getPlayers() {
        return players;
    }

    public String getStatus() {
        return status;
    }

    public String getGolds() {
        return golds;
    }

    public String getCards() {
        return cards;
    }

    public String getPassword() {
        return password;
    }

    public String getDescription() {
        return description;
    }
}
