/*
 * String-valued setting that passes every constructor argument to ASetting; FontSetting extends
 * it.
 */
package com.selrerel.selrerel.model.adapters.entity;

import com.selrerel.selrerel.model.adapters.entity.interfaces.ASetting;
import com.selrerel.selrerel.model.entities.Feature;

public class StringSetting extends ASetting<String> {
    public StringSetting(String value, int versionDes, int version, boolean isSynced, Feature feature) {
        super(value, versionDes, version, isSynced, feature);
    }
}
