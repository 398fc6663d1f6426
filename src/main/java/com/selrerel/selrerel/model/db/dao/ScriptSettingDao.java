/*
 * Declares storage of script settings in the same shape as NotecardSettingDao: load by id directly
 * or through a callback, insert, and a general update. It adds a separate update named for the
 * preset scroll speed, and an int count.
 */
package com.selrerel.selrerel.model.db.dao;

import com.selrerel.selrerel.model.db.entities.ScriptSettingsEntity;
import com.selrerel.selrerel.model.db.provider.LoadAsyncContentProvider;

public interface ScriptSettingDao {
    ScriptSettingsEntity loadScriptSetting(long id);

    void loadScriptSettingAsync(long id, LoadAsyncContentProvider<ScriptSettingsEntity> callback);


    long insert(ScriptSettingsEntity scriptSettingsEntity);

    public void updateScriptSettings(ScriptSettingsEntity scriptSettingsEntity);

    public void updatePreSetScrollSpeedScriptSettings(ScriptSettingsEntity scriptSettingsEntity);


    int loadCountScriptDoc();
}
