/*
 * Lists four margin levels, each with a fixed percentage from 0 to 15 in steps of 5, read through
 * getPercent.
 */
package com.selrerel.selrerel.model.db.entities;

/**
 * Margin style enum
 */
public enum MarginStyle {

    DefaultMargin(0),
    LowMargin(5),
    MediumMargin(10),
    HighMargin(15);

    private int percent;

    // constructor
    MarginStyle(int percent) {

        this.percent = percent;
    }

    public int getPercent() {
        return percent;
    }
}
