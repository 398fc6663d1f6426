/*
 * Declares storage of notecard settings: load by id, either returned directly or passed to a
 * LoadAsyncContentProvider callback, an insert returning a long, an update, and an int count.
 */
package com.selrerel.selrerel.model.db.dao;

import com.selrerel.selrerel.model.db.entities.NotecardSettingsEntity;
import com.selrerel.selrerel.model.db.provider.LoadAsyncContentProvider;

public interface NotecardSettingDao {

    NotecardSettingsEntity loadNotecardSetting(long id);

    void loadNotecardSettingAsync(long id, LoadAsyncContentProvider<NotecardSettingsEntity> callback);

    long insert(NotecardSettingsEntity notecardSettingsEntity);

    public void updateNotecardSettings(NotecardSettingsEntity notecardSettingsEntity);

    int loadCountNotecardDoc();
}
