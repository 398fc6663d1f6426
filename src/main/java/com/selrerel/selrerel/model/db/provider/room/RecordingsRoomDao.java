/*
 * Declares recording table operations: insert, delete by entity, and cursor reads by recording id
 * or by user.
 */
package com.selrerel.selrerel.model.db.provider.room;

import android.database.Cursor;

import com.selrerel.selrerel.model.db.entities.RecordingEntity;

public interface RecordingsRoomDao {
    long insert(RecordingEntity recordingEntity);

    int deleteRecording(RecordingEntity recordingEntity);

    Cursor loadRecording(long recordingId);

    Cursor loadAllRecordingsAsync(String userId);
}
