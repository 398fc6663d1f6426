/*
 * Integer-valued setting that ColorSetting and FontSizeSetting extend; it passes every constructor
 * argument through to ASetting.
 */
package com.selrerel.selrerel.model.adapters.entity;

import com.selrerel.selrerel.model.adapters.entity.interfaces.ASetting;
import com.selrerel.selrerel.model.entities.Feature;

public class IntSetting extends ASetting<Integer> {

    public IntSetting(Integer value, int versionDes, int version, boolean isSynced, Feature feature) {
        super(value, versionDes, version, isSynced, feature);
    }
}
