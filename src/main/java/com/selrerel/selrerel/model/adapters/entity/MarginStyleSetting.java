/*
 * Setting whose value is a MarginStyle; it also offers a static helper that scales a size by that
 * style's percent.
 */
package com.selrerel.selrerel.model.adapters.entity;

import com.selrerel.selrerel.model.adapters.entity.interfaces.ASetting;
import com.selrerel.selrerel.model.db.entities.MarginStyle;
import com.selrerel.selrerel.model.entities.Feature;

public class MarginStyleSetting extends ASetting<MarginStyle> {
    public MarginStyleSetting(MarginStyle value, int versionDes, int version, boolean isSynced, Feature feature) {
        super(value, versionDes, version, isSynced, feature);
    }

    /**
     * Multiplies before dividing in integer math, so 150 at 15 percent gives 2250 / 100 = 22, with
     * the fraction dropped.
     */
    public static int getValueMargin(int value, MarginStyle marginStyle) {
        return value * marginStyle.getPercent() / 100;
    }
}
