/*
 * Pair of strings for one league row, set once in the constructor and only read afterwards;
 * LeagueAdapter puts title in the upper text and subtitle in the lower one.
 */
package com.db.howtodrawnaruto.data;

/**
 * One league row: the player's name and the details shown under it.
 */
public class League {
    private String title;
    private String subtitle;

    public League(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
