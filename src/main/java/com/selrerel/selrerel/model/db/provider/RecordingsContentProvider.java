/*
 * Implements the recordings DAO by sending each call through the ContentResolver to the
 * "recordings" URIs of PromptContentProvider. Callers get entities rather than cursors: results
 * come back parsed by RecordingEntity, and inserts return the id parsed from the URI the provider
 * returns. The asynchronous load runs its query on a new thread and hands the parsed list to the
 * callback on the main thread through a Handler.
 */
package com.selrerel.selrerel.model.db.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.selrerel.selrerel.model.db.dao.RecordingsDao;
import com.selrerel.selrerel.model.db.entities.RecordingEntity;

import java.util.List;

public class RecordingsContentProvider implements RecordingsDao {

    private final ContentResolver mContentResolver;
    private final Context context;
    private final Handler mHandler;

    public RecordingsContentProvider(final Context context) {
        this.context = context;
        mContentResolver = context.getContentResolver();
        // Because the Handler is bound to the main looper, the async callback runs on the UI
        // thread whichever thread called loadAllRecordingsAsync.
        mHandler = new Handler(Looper.getMainLooper());

    }

    @Override
    public RecordingEntity loadRecording(long id) {
        // The id travels as selectionArgs[0], the form the provider's CODE_RECODING_BY_ID case
        // requires.
        Cursor cursor = mContentResolver.query(PromptContentProvider.getRecordingUri(PromptContentProvider.CODE_RECODING_BY_ID), null, null, new String[]{Long.toString(id)}, null);
        return RecordingEntity.parseRecording(cursor);
    }

    @Override
    public void loadAllRecordingsAsync(final String userId, final LoadAsyncContentProvider<List<RecordingEntity>> callback) {
        // Each call starts its own thread, with no pooling and no way to cancel it.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                Cursor cursor = mContentResolver.query(PromptContentProvider.getRecordingUri(PromptContentProvider.CODE_RECODING_ALL), null, null, new String[]{userId}, null);
                final List<RecordingEntity> recordings = RecordingEntity.parseRecordings(cursor);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoad(recordings);
                    }
                });
            }
        });
        thread.start();
    }

    @Override
    public long insert(RecordingEntity recording) {
        Uri uri = mContentResolver.insert(PromptContentProvider.getRecordingUri(PromptContentProvider.CODE_RECODING_INSERT), RecordingEntity.getContentValues(recording));
        // parseId reads the id the provider appended. An unmatched insert yields 0, and a null URI
        // throws NullPointerException.
        return ContentUris.parseId(uri);
    }

    @Override
    public void deleteRecording(RecordingEntity recording) {
        // The provider's delete count is discarded, so a caller cannot tell whether a row was
        // removed.
        mContentResolver.delete(PromptContentProvider.getRecordingUri(PromptContentProvider.CODE_RECODING_DELETE), null, new String[]{String.valueOf(recording.getId())});
    }
}
