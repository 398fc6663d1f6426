/*
 * Declares the database's five tables and the DAO for each; Room derives the schema from the
 * entity classes and uses Converters for field types SQLite cannot store directly. Version 9 has
 * to stay in step with the migrations DatabaseCreator adds: changing an entity without raising the
 * version makes Room refuse to open an existing file, and raising it without a migration path to
 * the new number fails as well.
 */
package com.selrerel.selrerel.model.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.selrerel.selrerel.model.db.converters.Converters;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.db.entities.NotecardSettingsEntity;
import com.selrerel.selrerel.model.db.entities.RecordingEntity;
import com.selrerel.selrerel.model.db.entities.ScriptSettingsEntity;
import com.selrerel.selrerel.model.db.entities.SubscriptionEntity;
import com.selrerel.selrerel.model.db.provider.room.DocumentRoomDao;
import com.selrerel.selrerel.model.db.provider.room.NotecardSettingRoomDao;
import com.selrerel.selrerel.model.db.provider.room.RecordingsRoomDao;
import com.selrerel.selrerel.model.db.provider.room.ScriptSettingRoomDao;
import com.selrerel.selrerel.model.db.provider.room.SubscriptionsRoomDao;

/**
 * The app's Room database, schema 9; SelreRelDatabase_Impl is its generated implementation.
 */
@Database(entities = {DocumentEntity.class, ScriptSettingsEntity.class, NotecardSettingsEntity.class,
        RecordingEntity.class, SubscriptionEntity.class}, version = 9)
@TypeConverters(Converters.class)
public abstract class SelreRelDatabase extends RoomDatabase {

    // Each accessor hands out a DAO bound to this database, so take them from the instance
    // DatabaseCreator.getDatabase returns.
    public abstract DocumentRoomDao documentDao();

    public abstract ScriptSettingRoomDao scriptSettingsDao();

    public abstract NotecardSettingRoomDao notecardSettingDao();

    public abstract RecordingsRoomDao recordingsDao();

    public abstract SubscriptionsRoomDao subscriptionsDao();
}
