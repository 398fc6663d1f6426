/*
 * Boolean-valued setting that forwards the value, version numbers, sync flag and feature to
 * ASetting. GroupBooleanSetting builds on it.
 */
package com.selrerel.selrerel.model.adapters.entity;

import com.selrerel.selrerel.model.adapters.entity.interfaces.ASetting;
import com.selrerel.selrerel.model.entities.Feature;

public class BooleanSetting extends ASetting<Boolean> {
    public BooleanSetting(Boolean value, int versionDes, int version, boolean isSynced, Feature feature) {
        super(value, versionDes, version, isSynced, feature);
    }
}
