/*
 * Declares insert, update and per-document reads of notecard settings; each read returns a raw
 * Cursor for a document id, which the caller must close.
 */
package com.selrerel.selrerel.model.db.provider.room;

import android.database.Cursor;

import com.selrerel.selrerel.model.db.entities.NotecardSettingsEntity;

public interface NotecardSettingRoomDao {

    long insert(NotecardSettingsEntity notecardSettingsEntity);

    int updateNotecardSettings(NotecardSettingsEntity notecardSettingsEntity);

    Cursor loadNotecardSetting(long documentId);

    Cursor loadNotecardSettingAsync(long documentId);

}
