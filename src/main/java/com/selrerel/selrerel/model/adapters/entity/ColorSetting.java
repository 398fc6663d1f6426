/*
 * Integer setting that also keeps a separate default colour supplied by the caller, returned by
 * getDefaultValue apart from the current value.
 */
package com.selrerel.selrerel.model.adapters.entity;

import com.selrerel.selrerel.model.entities.Feature;

public class ColorSetting extends IntSetting {
    private Integer defaultValue;

    public ColorSetting(Integer value, Integer defaultValue, int versionDes, int version, boolean isSynced, Feature feature) {
        super(value, versionDes, version, isSynced, feature);
        this.defaultValue = defaultValue;
    }

    public Integer getDefaultValue() {
        return defaultValue;
    }
}
