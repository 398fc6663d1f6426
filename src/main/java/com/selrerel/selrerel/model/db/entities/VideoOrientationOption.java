/*
 * Two orientation choices, used by VideoRecordingSettingSubEntity, whose default is Portrait.
 */
package com.selrerel.selrerel.model.db.entities;

public enum VideoOrientationOption {
    Portrait,
    Landscape
}
