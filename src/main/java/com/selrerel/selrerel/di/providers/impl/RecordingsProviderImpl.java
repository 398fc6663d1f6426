/*
 * Keeps recording records in the DAO, scoped to the current user id from preferences. Insertion
 * and deletion run on new background threads and post their results to the main looper. Loading
 * relies on the DAO's own asynchronous callback.
 */
package com.selrerel.selrerel.di.providers.impl;

import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.IRecordingsProvider;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.dao.RecordingsDao;
import com.selrerel.selrerel.model.db.entities.RecordingEntity;
import com.selrerel.selrerel.model.db.provider.LoadAsyncContentProvider;
import com.selrerel.selrerel.model.interfaces.ICallback;

import java.io.File;
import java.util.List;

public class RecordingsProviderImpl implements IRecordingsProvider {
	private RecordingsDao recordingsDao;
	private IPreferences preferences;
	private Handler mainHandler;

	public RecordingsProviderImpl(RecordingsDao recordingsDao, IPreferences preferences) {
		this.recordingsDao = recordingsDao;
		this.preferences = preferences;
		this.mainHandler = new Handler(Looper.getMainLooper());
	}

	@Override
	public void createRecording(final RecordingEntity recording, final ICallback<RecordingEntity> callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The user id is stamped onto the recording just before insertion, overriding any
				// value the caller set.
				recording.setUserId(preferences.getUserId());
				long id = recordingsDao.insert(recording);
				// The generated id is written back onto the same instance that the callback
				// receives.
				recording.setId(id);
				postSuccessEvent(callback, recording);
			}
		}).start();
	}

	@Override
	public void loadRecordings(LifecycleOwner lifecycleOwner, final ICallback<List<RecordingEntity>> callback) {
		recordingsDao.loadAllRecordingsAsync(preferences.getUserId(), new LoadAsyncContentProvider<List<RecordingEntity>>() {
			@Override
			public void onLoad(List<RecordingEntity> value) {
				// Called from the DAO's onLoad without going through mainHandler, so it runs on
				// whatever thread the DAO uses.
				callback.onSuccess(value);
			}
		});
	}

	@Override
	public void delete(final RecordingEntity recording, final ICallback<Boolean> callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The row is deleted first; the file is removed only if it still exists.
				recordingsDao.deleteRecording(recording);
				File file = new File(recording.getPath());
				if (file.exists()) {
					file.delete();
					// Rescans the deleted path so the system media index no longer lists the file.
					MediaScannerConnection.scanFile(SelreRel.getApp().ctx(), new String[]{file.getAbsolutePath()}, null, null);
				}
				// Success is reported even when no file existed or the file delete returned false.
				postSuccessEvent(callback, true);
			}
		}).start();
	}

	private <T> void postSuccessEvent(final ICallback<T> callback, final T result) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess(result);
			}
		});
	}
}
