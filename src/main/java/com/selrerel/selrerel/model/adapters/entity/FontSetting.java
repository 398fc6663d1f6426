/*
 * String setting fixed to the FONT_TYPEFACE feature. Its default is the value given at
 * construction, so getDefaultValue returns the initial font.
 */
package com.selrerel.selrerel.model.adapters.entity;

import com.selrerel.selrerel.model.entities.Feature;

public class FontSetting extends StringSetting {
    private String fontDefault;

    public FontSetting(String value, int versionDes, int version, boolean isSynced) {
        super(value, versionDes, version, isSynced, Feature.FONT_TYPEFACE);
        this.fontDefault = value;
    }

    public String getDefaultValue() {
        return fontDefault;
    }
}
