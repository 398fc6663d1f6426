/*
 * Implements the script-settings DAO by routing each call through the ContentResolver to the
 * "script_settings" URIs of PromptContentProvider. Synchronous loads parse the returned cursor
 * with ScriptSettingsEntity. The async load queries on a new thread and posts the result to the
 * main thread. The count method instead uses a "documents" URI, because the provider registers its
 * script count code there.
 */
package com.selrerel.selrerel.model.db.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.selrerel.selrerel.model.db.dao.ScriptSettingDao;
import com.selrerel.selrerel.model.db.entities.ScriptSettingsEntity;

public class ScriptSettingContentProvider implements ScriptSettingDao {

    private final ContentResolver mContentResolver;
    private final Handler mHandler;

    public ScriptSettingContentProvider(final Context context) {
        mContentResolver = context.getContentResolver();
        mHandler = new Handler(Looper.getMainLooper());

    }

    @Override
    public ScriptSettingsEntity loadScriptSetting(long id) {
        // The provider requires exactly one selection argument here, the id as a decimal string.
        Cursor cursor = mContentResolver.query(PromptContentProvider.getScriptUri(PromptContentProvider.CODE_SCRIPT_BY_ID), null, null, new String[]{Long.toString(id)}, null);
        return ScriptSettingsEntity.parseScript(cursor);
    }

    @Override
    public void loadScriptSettingAsync(final long id, final LoadAsyncContentProvider<ScriptSettingsEntity> callback) {
        // Same query as loadScriptSetting, but on a new thread; the callback runs on the main
        // looper through mHandler.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                Cursor cursor = mContentResolver.query(PromptContentProvider.getScriptUri(PromptContentProvider.CODE_SCRIPT_BY_ID), null, null, new String[]{Long.toString(id)}, null);
                final ScriptSettingsEntity scriptSettings = ScriptSettingsEntity.parseScript(cursor);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoad(scriptSettings);
                    }
                });
            }
        });
        thread.start();
    }
    @Override
    public long insert(ScriptSettingsEntity scriptSettings) {
        Uri uri = mContentResolver.insert(PromptContentProvider.getScriptUri(PromptContentProvider.CODE_SCRIPT_INSERT), ScriptSettingsEntity.getContentValues(scriptSettings));
        return ContentUris.parseId(uri);
    }

    @Override
    public void updateScriptSettings(ScriptSettingsEntity scriptSettings) {
        // The provider turns these values back into an entity, so getContentValues and
        // fromContentValues must use the same keys.
        mContentResolver.update(PromptContentProvider.getScriptUri(PromptContentProvider.CODE_SCRIPT_UPDATE), ScriptSettingsEntity.getContentValues(scriptSettings), null, null);
    }

    @Override
    public void updatePreSetScrollSpeedScriptSettings(ScriptSettingsEntity scriptSettings) {
        // Only the id and scroll speed are sent. The provider reads them under the keys "id" and
        // "scroll_speed" and throws NullPointerException if either is missing.
        mContentResolver.update(PromptContentProvider.getScriptUri(PromptContentProvider.CODE_SCRIPT_UPDATE_PRE_SET_SCROLL_SPEED), ScriptSettingsEntity.getContentValuesForPreSetScroll(scriptSettings.getId(), scriptSettings.getScrollSetting().getScrollSpeed()), null, null);

    }

    @Override
    public int loadCountScriptDoc() {
        // The provider answers CODE_SCRIPT_COUNT with documentDao().loadCountOfScripts(),
        // registered under "documents" rather than "script_settings".
        Cursor cursor = mContentResolver.query(PromptContentProvider.getDocumentUri(PromptContentProvider.CODE_SCRIPT_COUNT), null, null, null, null, null);
        int count = 0;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // The result is the cursor's row count, not a value read from a column. A null
                    // or empty cursor leaves it at 0.
                    count = cursor.getCount();
                }
            } finally {
                cursor.close();
            }
        }
        return count;
    }
}
