/*
 * Holds the scroll settings that ScriptSettingsEntity keeps in its own flat row; the column
 * constants here are only suffixes, joined to the scroll_ prefix by the parent. Fields start at
 * their defaults and change only through the setters.
 */
package com.selrerel.selrerel.model.db.entities;

import com.selrerel.common.ScrollType;

public class ScrollSettingSubEntity {
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_SPEED = "speed";
    public static final String COLUMN_SPEED_AUTO = "speed_auto";
    public static final String COLUMN_SPEED_AUTO_ENABLE = "speed_auto_enabled";

    /**
     * These defaults stay in place when the parent is built from ContentValues that lack the
     * matching scroll_ key.
     */
    private ScrollType scrollType = ScrollType.Automatic;
    private Integer scrollSpeed = 140;
    private Float speedAuto = 0.5f;
    private  Boolean speedAutoEnabled = false;

    public ScrollType getScrollType() {
        return scrollType;
    }

    public void setScrollType(ScrollType scrollType) {
        this.scrollType = scrollType;
    }

    public Integer getScrollSpeed() {
        return scrollSpeed;
    }

    public void setScrollSpeed(int scrollSpeed) {
        this.scrollSpeed = scrollSpeed;
    }

    public Float getSpeedAuto() {
        return speedAuto;
    }

    public void setSpeedAuto(Float speedAuto) {
        this.speedAuto = speedAuto;
    }

    public Boolean isSpeedAutoEnabled() {
        return speedAutoEnabled;
    }

    public void setSpeedAutoEnabled(boolean speedAutoEnabled) {
        this.speedAutoEnabled = speedAutoEnabled;
    }
}
