/*
 * Declares script settings operations: insert, a cursor read by id, a full update, and setting a
 * preset scroll id by row id.
 */
package com.selrerel.selrerel.model.db.provider.room;

import android.database.Cursor;

import com.selrerel.selrerel.model.db.entities.ScriptSettingsEntity;

public interface ScriptSettingRoomDao {
    long insert(ScriptSettingsEntity scriptSettingsEntity);

    Cursor loadScriptSetting(long scriptSettingId);

    int updateScriptSettings(ScriptSettingsEntity scriptSettingsEntity);

    int updatePreSetScrollSpeedScriptSettings(long id, int preSetScrollId);
}
