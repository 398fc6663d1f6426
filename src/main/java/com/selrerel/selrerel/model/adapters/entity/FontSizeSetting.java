/*
 * Integer setting fixed to the FONT_SIZE feature; it also exposes MIN_FONT_SIZE 8 and
 * MAX_FONT_SIZE 28 as constants.
 */
package com.selrerel.selrerel.model.adapters.entity;

import com.selrerel.selrerel.model.entities.Feature;

public class FontSizeSetting extends IntSetting{

    public static final int MAX_FONT_SIZE = 28;
    public static final int MIN_FONT_SIZE = 8;

    public FontSizeSetting(Integer value, int versionDes, int version, boolean isSynced) {
        super(value, versionDes, version, isSynced, Feature.FONT_SIZE);
    }
}
