package com.selrerel.common.bluetooth;

/**
 * Value of PRE_SET_SCROLL_SPEED: the Custom scroll speed.
 */
public class PreSetScrollSpeed {
    private int speed;

    public PreSetScrollSpeed(int speed) {
        this.speed = speed;
    }

    public int getSpeed() {
        return speed;
    }
}
