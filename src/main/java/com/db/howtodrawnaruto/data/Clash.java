/*
 * Immutable holder for one lesson row: an asset image path, a display name and a step-count label,
 * all kept as strings.
 */
package com.db.howtodrawnaruto.data;

public class Clash {
    private String img;
    private String name;
    private String steps;

    public Clash(String img, String name, String steps) {
        this.img = img;
        this.name = name;
        this.steps = steps;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getSteps() {
        return steps;
    }
}
