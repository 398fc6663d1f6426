/*
 * Implements NotecardSettingDao against the same content provider, using notecard URIs from
 * PromptContentProvider. Loads pass the settings id as a selection argument and parse the cursor
 * with NotecardSettingsEntity.parseNotecardSetting. Writes use that method's entity overload to
 * build the ContentValues. loadNotecardSettingAsync queries on a new thread and posts the result
 * to the main thread through mHandler.
 */
package com.selrerel.selrerel.model.db.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.selrerel.selrerel.model.db.dao.NotecardSettingDao;
import com.selrerel.selrerel.model.db.entities.NotecardSettingsEntity;

public class NotecardSettingContentProvider implements NotecardSettingDao {
    private final ContentResolver mContentResolver;
    /**
     * Bound to the main Looper, so the async callback always runs on the UI thread.
     */
    private final Handler         mHandler;
    private final Context         context;

    public NotecardSettingContentProvider(Context context) {
        this.context = context;
        this.mContentResolver = context.getContentResolver();
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public NotecardSettingsEntity loadNotecardSetting(long notecardsSettingsId) {
        Cursor cursor = mContentResolver
                .query(PromptContentProvider.getNotecardUri(PromptContentProvider.CODE_NOTECARD_BY_ID),
                        null, null, new String[]{String.valueOf(notecardsSettingsId)}, null);

        return NotecardSettingsEntity.parseNotecardSetting(cursor);
    }

    @Override
    public void loadNotecardSettingAsync(final long notecardsSettingsId,
            final LoadAsyncContentProvider<NotecardSettingsEntity> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs the same query as loadNotecardSetting off the calling thread. Each call
                // starts a new thread, and onLoad is posted back after this method returns.
                final Cursor cursor = mContentResolver
                        .query(PromptContentProvider.getNotecardUri(PromptContentProvider.CODE_NOTECARD_BY_ID),
                                null, null, new String[]{String.valueOf(String.valueOf(notecardsSettingsId))}, null);
                final NotecardSettingsEntity document = NotecardSettingsEntity.parseNotecardSetting(cursor);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoad(document);
                    }
                });
            }
        }).start();
    }

    @Override
    public long insert(NotecardSettingsEntity entity) {
        Uri uri = mContentResolver.insert(PromptContentProvider.getNotecardUri(PromptContentProvider.CODE_NOTECARD_INSERT),
                NotecardSettingsEntity.parseNotecardSetting(entity));
        // The new row id is read from the last path segment of the URI returned by insert.
        return ContentUris.parseId(uri);
    }

    @Override
    public void updateNotecardSettings(NotecardSettingsEntity entity) {
        // The selection is null, so the provider's handling of this update URI decides which row
        // the values change.
        mContentResolver.update(PromptContentProvider.getNotecardUri(PromptContentProvider.CODE_NOTECARD_UPDATE),
                NotecardSettingsEntity.parseNotecardSetting(entity), null, null);
    }

    @Override
    public int loadCountNotecardDoc() {
        // Uses the six-argument query overload with a null CancellationSignal. Otherwise it is the
        // same query as the five-argument calls.
        Cursor cursor = mContentResolver.query(
                PromptContentProvider.getNotecardUri(PromptContentProvider.CODE_NOTECARD_COUNT),
                null, null, null, null, null);
        int count = 0;
        if (cursor != null) {
            // moveToFirst fails only on an empty cursor, where getCount would also be 0. The
            // result is therefore the row count either way, and a null cursor gives 0.
            if (cursor.moveToFirst()) {
                count = cursor.getCount();
            }
            cursor.close();
        }
        return count;
    }
}
