/*
 * Setting whose value is a GuideStyle entity. The value, version numbers, sync flag and feature go
 * unchanged to ASetting.
 */
package com.selrerel.selrerel.model.adapters.entity;

import com.selrerel.selrerel.model.adapters.entity.interfaces.ASetting;
import com.selrerel.selrerel.model.db.entities.GuideStyle;
import com.selrerel.selrerel.model.entities.Feature;

public class GuideStyleSetting extends ASetting<GuideStyle> {
    public GuideStyleSetting(GuideStyle value, int versionDes, int version, boolean isSynced, Feature feature) {
        super(value, versionDes, version, isSynced, feature);
    }
}
