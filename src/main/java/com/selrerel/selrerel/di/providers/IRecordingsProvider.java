/*
 * Loads, creates and deletes RecordingEntity items and reports each result through ICallback.
 */
package com.selrerel.selrerel.di.providers;

import androidx.lifecycle.LifecycleOwner;

import com.selrerel.selrerel.model.db.entities.RecordingEntity;
import com.selrerel.selrerel.model.interfaces.ICallback;

import java.util.List;

public interface IRecordingsProvider {

    /**
     * Takes a LifecycleOwner, so delivery of results can be tied to the caller's lifecycle.
     */
    public void loadRecordings(LifecycleOwner owner, ICallback<List<RecordingEntity>> callback);

    public void createRecording(RecordingEntity recordingEntity, ICallback<RecordingEntity> callback);

    public void delete(RecordingEntity recordingEntity, ICallback<Boolean> callback);

}
