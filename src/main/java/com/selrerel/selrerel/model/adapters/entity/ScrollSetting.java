/*
 * Setting whose value is a ScrollSettingSubEntity. The value, both version numbers, the sync flag
 * and the feature pass unchanged to ASetting.
 */
package com.selrerel.selrerel.model.adapters.entity;

import com.selrerel.selrerel.model.adapters.entity.interfaces.ASetting;
import com.selrerel.selrerel.model.db.entities.ScrollSettingSubEntity;
import com.selrerel.selrerel.model.entities.Feature;

public class ScrollSetting extends ASetting<ScrollSettingSubEntity> {
    public ScrollSetting(ScrollSettingSubEntity value, int versionDes, int version, boolean isSynced, Feature feature) {
        super(value, versionDes, version, isSynced, feature);
    }
}
