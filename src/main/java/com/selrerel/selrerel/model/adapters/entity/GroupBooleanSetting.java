/*
 * Boolean setting that also carries an integer group id, kept from construction and read through
 * getGroupId.
 */
package com.selrerel.selrerel.model.adapters.entity;

import com.selrerel.selrerel.model.entities.Feature;

public class GroupBooleanSetting extends BooleanSetting {

    private int groupId;

    public GroupBooleanSetting(Boolean value, int versionDes, int version, boolean isSynced, int groupId, Feature feature) {
        super(value, versionDes, version, isSynced, feature);
        this.groupId = groupId;
    }

    public int getGroupId() {
        return groupId;
    }
}
