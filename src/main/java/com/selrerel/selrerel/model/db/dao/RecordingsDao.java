/*
 * Declares storage of recordings: an insert returning a long, a load of one recording by id, a
 * delete, and a load of all recordings for a user id whose list is passed to a callback.
 */
package com.selrerel.selrerel.model.db.dao;

import com.selrerel.selrerel.model.db.entities.RecordingEntity;
import com.selrerel.selrerel.model.db.provider.LoadAsyncContentProvider;

import java.util.List;

public interface RecordingsDao {

    long insert(RecordingEntity recordingEntity);

    RecordingEntity loadRecording(long recordingId);

    void loadAllRecordingsAsync(String userId, LoadAsyncContentProvider<List<RecordingEntity>> provider);

    void deleteRecording(RecordingEntity recordingEntity);
}
