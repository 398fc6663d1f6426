/*
 * Setting whose value is a VideoRecordingSettingSubEntity. The value, both version numbers, the
 * sync flag and the feature go unchanged to the ASetting constructor.
 */
package com.selrerel.selrerel.model.adapters.entity;

import com.selrerel.selrerel.model.adapters.entity.interfaces.ASetting;
import com.selrerel.selrerel.model.db.entities.VideoRecordingSettingSubEntity;
import com.selrerel.selrerel.model.entities.Feature;

public class VideoRecordingSetting extends ASetting<VideoRecordingSettingSubEntity>{
    public VideoRecordingSetting(VideoRecordingSettingSubEntity value, int versionDes, int version, boolean isSynced, Feature feature) {
        super(value, versionDes, version, isSynced, feature);
    }

}
