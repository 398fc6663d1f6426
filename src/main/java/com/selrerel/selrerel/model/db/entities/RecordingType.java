/*
 * Two recording kinds, which RecordingEntity stores as ints through Converters.
 */
package com.selrerel.selrerel.model.db.entities;

/**
 * Recording type
 */
public enum RecordingType {

    Audio,
    Video
}
