/*
 * Gives the app its SQLite database at schema version 9, made of five tables: documents,
 * script_settings, notecard_settings, recordings and SubscriptionEntity. createOpenHelper wires a
 * RoomOpenHelper delegate into the platform open helper, so first creation, opening, and migration
 * checks all go through the delegate's callbacks. createInvalidationTracker names the same five
 * tables so that writes to them can be observed. clearAllTables empties every table in one
 * transaction and then compacts the file. The five DAO getters share the database object as their
 * lock, and each builds its DAO at most once.
 */
package com.selrerel.selrerel.model.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.selrerel.selrerel.model.db.provider.room.DocumentRoomDao;
import com.selrerel.selrerel.model.db.provider.room.DocumentRoomDao_Impl;
import com.selrerel.selrerel.model.db.provider.room.NotecardSettingRoomDao;
import com.selrerel.selrerel.model.db.provider.room.NotecardSettingRoomDao_Impl;
import com.selrerel.selrerel.model.db.provider.room.RecordingsRoomDao;
import com.selrerel.selrerel.model.db.provider.room.RecordingsRoomDao_Impl;
import com.selrerel.selrerel.model.db.provider.room.ScriptSettingRoomDao;
import com.selrerel.selrerel.model.db.provider.room.ScriptSettingRoomDao_Impl;
import com.selrerel.selrerel.model.db.provider.room.SubscriptionsRoomDao;
import com.selrerel.selrerel.model.db.provider.room.SubscriptionsRoomDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database behind SelreRelDatabase. It creates the five entity tables, checks them
 * after migration, tracks writes to them, and hands out one lazily built DAO of each kind.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SelreRelDatabase_Impl extends SelreRelDatabase {
  // Cached DAO. volatile lets a thread that skips the lock in documentDao still see the object
  // fully built by another thread. It stays null until documentDao is first called.
  private volatile DocumentRoomDao _documentRoomDao;

  // Cached by scriptSettingsDao under the same volatile, build-once rule as _documentRoomDao.
  private volatile ScriptSettingRoomDao _scriptSettingRoomDao;

  // Cached by notecardSettingDao under the same volatile, build-once rule.
  private volatile NotecardSettingRoomDao _notecardSettingRoomDao;

  // Cached by recordingsDao under the same volatile, build-once rule.
  private volatile RecordingsRoomDao _recordingsRoomDao;

  // Cached by subscriptionsDao under the same volatile, build-once rule.
  private volatile SubscriptionsRoomDao _subscriptionsRoomDao;

  // Called by the base class to get the helper it opens connections through. Every schema step
  // (create, open, validate after migration) runs from the delegate built here.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      // Runs only when no database file exists yet, or after a destructive rebuild. The IF NOT
      // EXISTS clauses let it run again without failing on tables that are already there.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is declared INTEGER PRIMARY KEY AUTOINCREMENT, so inserting a row with a null id gets
        // a new key, and keys taken by deleted rows are not handed out again. Column names, types
        // and order here must match the _columnsDocuments map built in validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `documents` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `user_id` TEXT, `name` TEXT, `path` TEXT, `url` TEXT, `type` INTEGER, `update_timestamp` INTEGER, `status` INTEGER, `remote_id` INTEGER, `sync_at_timestamp` INTEGER, `deleted` INTEGER, `delete_timestamp` INTEGER, `position` INTEGER, `synchronizable` INTEGER, `language_model_file` TEXT, `pronunciation_file` TEXT, `language_model_generation_timestamp` INTEGER, `content_update_timestamp` INTEGER)");
        // The id key is given as a table constraint and not inline, so this table gets no
        // AUTOINCREMENT, unlike documents and recordings. scroll_speed_auto is the only REAL
        // column in the schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `script_settings` (`id` INTEGER, `text_color` INTEGER, `background_color` INTEGER, `font` TEXT, `font_size` INTEGER, `mirror_text` INTEGER, `mirror_vertical_text` INTEGER, `remember_script_position` INTEGER, `timer` INTEGER, `guide` INTEGER, `guide_style` INTEGER, `margin_style` INTEGER, `indicator` INTEGER, `audio_recording` INTEGER, `capitalize_text` INTEGER, `fading_enabled` INTEGER, `skip_blank_lines` INTEGER, `skip_stage_directions` INTEGER, `remote_control` INTEGER, `scroll_type` INTEGER, `scroll_speed` INTEGER, `scroll_speed_auto` REAL, `scroll_speed_auto_enabled` INTEGER, `video_recording_enabled` INTEGER, `video_recording_camera_option` INTEGER, `video_recording_camera_display_option` INTEGER, `video_recording_quality` INTEGER, `video_recording_orientation` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notecard_settings` (`id` INTEGER, `text_color` INTEGER, `background_color` INTEGER, `font_size` INTEGER, `remember_notecard_position` INTEGER, `timer` INTEGER, `audio_recording` INTEGER, `remote_control` INTEGER, `invert_reflect_text` INTEGER, `mirror_vertical_text` INTEGER, `advance_type` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recordings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `user_id` TEXT, `name` TEXT, `path` TEXT, `type` INTEGER, `update_timestamp` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SubscriptionEntity` (`user_id` INTEGER NOT NULL, `product_alias` TEXT NOT NULL, `product_id` TEXT NOT NULL, `is_trial` INTEGER, `expired_date` INTEGER, `level` INTEGER, PRIMARY KEY(`user_id`, `product_alias`, `product_id`))");
        // room_master_table holds the identity hash that the open helper reads back on each open.
        // It is not in dropAllTables or clearAllTables, so it survives both.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps a single row holding the current hash, even when
        // createAllTables runs again after a destructive rebuild.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1190a024df457500a97a8426ab4292b5')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `documents`");
        _db.execSQL("DROP TABLE IF EXISTS `script_settings`");
        _db.execSQL("DROP TABLE IF EXISTS `notecard_settings`");
        _db.execSQL("DROP TABLE IF EXISTS `recordings`");
        _db.execSQL("DROP TABLE IF EXISTS `SubscriptionEntity`");
      }

      // Passes the new database to each registered callback's onCreate, in the order they were
      // registered. mCallbacks is null when none were registered, so the null check keeps the loop
      // from failing.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs each time the database opens, after any create or migration step.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open handle on the base class before anything else uses it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Runs after migrations. It rebuilds the expected shape of each table and compares it with
      // the schema actually read from the file. Tables are checked in the order documents,
      // script_settings, notecard_settings, recordings, SubscriptionEntity, and the first mismatch
      // throws, so later tables are not checked.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsDocuments = new HashMap<String, TableInfo.Column>(18);
        // The arguments are name, declared type, notNull and primary key position. A position of 1
        // marks id as the single key column; 0 on the other columns means they are not part of the
        // key. notNull is false to match the CREATE statement, which puts no NOT NULL on id.
        _columnsDocuments.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsDocuments.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
        _columnsDocuments.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsDocuments.put("path", new TableInfo.Column("path", "TEXT", false, 0));
        _columnsDocuments.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsDocuments.put("type", new TableInfo.Column("type", "INTEGER", false, 0));
        _columnsDocuments.put("update_timestamp", new TableInfo.Column("update_timestamp", "INTEGER", false, 0));
        _columnsDocuments.put("status", new TableInfo.Column("status", "INTEGER", false, 0));
        _columnsDocuments.put("remote_id", new TableInfo.Column("remote_id", "INTEGER", false, 0));
        _columnsDocuments.put("sync_at_timestamp", new TableInfo.Column("sync_at_timestamp", "INTEGER", false, 0));
        _columnsDocuments.put("deleted", new TableInfo.Column("deleted", "INTEGER", false, 0));
        _columnsDocuments.put("delete_timestamp", new TableInfo.Column("delete_timestamp", "INTEGER", false, 0));
        _columnsDocuments.put("position", new TableInfo.Column("position", "INTEGER", false, 0));
        _columnsDocuments.put("synchronizable", new TableInfo.Column("synchronizable", "INTEGER", false, 0));
        _columnsDocuments.put("language_model_file", new TableInfo.Column("language_model_file", "TEXT", false, 0));
        _columnsDocuments.put("pronunciation_file", new TableInfo.Column("pronunciation_file", "TEXT", false, 0));
        _columnsDocuments.put("language_model_generation_timestamp", new TableInfo.Column("language_model_generation_timestamp", "INTEGER", false, 0));
        _columnsDocuments.put("content_update_timestamp", new TableInfo.Column("content_update_timestamp", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocuments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDocuments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDocuments = new TableInfo("documents", _columnsDocuments, _foreignKeysDocuments, _indicesDocuments);
        // Reads the live table's columns, foreign keys and indices from the opened database, so
        // the comparison sees what migrations left behind and not what createAllTables would make.
        final TableInfo _existingDocuments = TableInfo.read(_db, "documents");
        // TableInfo.equals compares the table name, columns, foreign keys and indices. For
        // example, a migration that adds content_update_timestamp as TEXT instead of INTEGER makes
        // this test fail.
        if (!_infoDocuments.equals(_existingDocuments)) {
          // The message prints both the expected and the found description so the differing column
          // can be spotted. Throwing here stops the database from opening.
          throw new IllegalStateException("Migration didn't properly handle documents(com.selrerel.selrerel.model.db.entities.DocumentEntity).\n"
                  + " Expected:\n" + _infoDocuments + "\n"
                  + " Found:\n" + _existingDocuments);
        }
        final HashMap<String, TableInfo.Column> _columnsScriptSettings = new HashMap<String, TableInfo.Column>(28);
        _columnsScriptSettings.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsScriptSettings.put("text_color", new TableInfo.Column("text_color", "INTEGER", false, 0));
        _columnsScriptSettings.put("background_color", new TableInfo.Column("background_color", "INTEGER", false, 0));
        _columnsScriptSettings.put("font", new TableInfo.Column("font", "TEXT", false, 0));
        _columnsScriptSettings.put("font_size", new TableInfo.Column("font_size", "INTEGER", false, 0));
        _columnsScriptSettings.put("mirror_text", new TableInfo.Column("mirror_text", "INTEGER", false, 0));
        _columnsScriptSettings.put("mirror_vertical_text", new TableInfo.Column("mirror_vertical_text", "INTEGER", false, 0));
        _columnsScriptSettings.put("remember_script_position", new TableInfo.Column("remember_script_position", "INTEGER", false, 0));
        _columnsScriptSettings.put("timer", new TableInfo.Column("timer", "INTEGER", false, 0));
        _columnsScriptSettings.put("guide", new TableInfo.Column("guide", "INTEGER", false, 0));
        _columnsScriptSettings.put("guide_style", new TableInfo.Column("guide_style", "INTEGER", false, 0));
        _columnsScriptSettings.put("margin_style", new TableInfo.Column("margin_style", "INTEGER", false, 0));
        _columnsScriptSettings.put("indicator", new TableInfo.Column("indicator", "INTEGER", false, 0));
        _columnsScriptSettings.put("audio_recording", new TableInfo.Column("audio_recording", "INTEGER", false, 0));
        _columnsScriptSettings.put("capitalize_text", new TableInfo.Column("capitalize_text", "INTEGER", false, 0));
        _columnsScriptSettings.put("fading_enabled", new TableInfo.Column("fading_enabled", "INTEGER", false, 0));
        _columnsScriptSettings.put("skip_blank_lines", new TableInfo.Column("skip_blank_lines", "INTEGER", false, 0));
        _columnsScriptSettings.put("skip_stage_directions", new TableInfo.Column("skip_stage_directions", "INTEGER", false, 0));
        _columnsScriptSettings.put("remote_control", new TableInfo.Column("remote_control", "INTEGER", false, 0));
        _columnsScriptSettings.put("scroll_type", new TableInfo.Column("scroll_type", "INTEGER", false, 0));
        _columnsScriptSettings.put("scroll_speed", new TableInfo.Column("scroll_speed", "INTEGER", false, 0));
        // Must stay REAL to match scroll_speed_auto in the CREATE statement. Declaring it INTEGER
        // here would fail every validation.
        _columnsScriptSettings.put("scroll_speed_auto", new TableInfo.Column("scroll_speed_auto", "REAL", false, 0));
        _columnsScriptSettings.put("scroll_speed_auto_enabled", new TableInfo.Column("scroll_speed_auto_enabled", "INTEGER", false, 0));
        _columnsScriptSettings.put("video_recording_enabled", new TableInfo.Column("video_recording_enabled", "INTEGER", false, 0));
        _columnsScriptSettings.put("video_recording_camera_option", new TableInfo.Column("video_recording_camera_option", "INTEGER", false, 0));
        _columnsScriptSettings.put("video_recording_camera_display_option", new TableInfo.Column("video_recording_camera_display_option", "INTEGER", false, 0));
        _columnsScriptSettings.put("video_recording_quality", new TableInfo.Column("video_recording_quality", "INTEGER", false, 0));
        _columnsScriptSettings.put("video_recording_orientation", new TableInfo.Column("video_recording_orientation", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScriptSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScriptSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScriptSettings = new TableInfo("script_settings", _columnsScriptSettings, _foreignKeysScriptSettings, _indicesScriptSettings);
        final TableInfo _existingScriptSettings = TableInfo.read(_db, "script_settings");
        if (!_infoScriptSettings.equals(_existingScriptSettings)) {
          throw new IllegalStateException("Migration didn't properly handle script_settings(com.selrerel.selrerel.model.db.entities.ScriptSettingsEntity).\n"
                  + " Expected:\n" + _infoScriptSettings + "\n"
                  + " Found:\n" + _existingScriptSettings);
        }
        // 11 entries for notecard_settings, checked the same way as the two tables above.
        final HashMap<String, TableInfo.Column> _columnsNotecardSettings = new HashMap<String, TableInfo.Column>(11);
        _columnsNotecardSettings.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsNotecardSettings.put("text_color", new TableInfo.Column("text_color", "INTEGER", false, 0));
        _columnsNotecardSettings.put("background_color", new TableInfo.Column("background_color", "INTEGER", false, 0));
        _columnsNotecardSettings.put("font_size", new TableInfo.Column("font_size", "INTEGER", false, 0));
        _columnsNotecardSettings.put("remember_notecard_position", new TableInfo.Column("remember_notecard_position", "INTEGER", false, 0));
        _columnsNotecardSettings.put("timer", new TableInfo.Column("timer", "INTEGER", false, 0));
        _columnsNotecardSettings.put("audio_recording", new TableInfo.Column("audio_recording", "INTEGER", false, 0));
        _columnsNotecardSettings.put("remote_control", new TableInfo.Column("remote_control", "INTEGER", false, 0));
        _columnsNotecardSettings.put("invert_reflect_text", new TableInfo.Column("invert_reflect_text", "INTEGER", false, 0));
        _columnsNotecardSettings.put("mirror_vertical_text", new TableInfo.Column("mirror_vertical_text", "INTEGER", false, 0));
        _columnsNotecardSettings.put("advance_type", new TableInfo.Column("advance_type", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotecardSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotecardSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotecardSettings = new TableInfo("notecard_settings", _columnsNotecardSettings, _foreignKeysNotecardSettings, _indicesNotecardSettings);
        final TableInfo _existingNotecardSettings = TableInfo.read(_db, "notecard_settings");
        if (!_infoNotecardSettings.equals(_existingNotecardSettings)) {
          throw new IllegalStateException("Migration didn't properly handle notecard_settings(com.selrerel.selrerel.model.db.entities.NotecardSettingsEntity).\n"
                  + " Expected:\n" + _infoNotecardSettings + "\n"
                  + " Found:\n" + _existingNotecardSettings);
        }
        // Six entries for recordings, with the same id key shape as documents.
        final HashMap<String, TableInfo.Column> _columnsRecordings = new HashMap<String, TableInfo.Column>(6);
        _columnsRecordings.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsRecordings.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
        _columnsRecordings.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsRecordings.put("path", new TableInfo.Column("path", "TEXT", false, 0));
        _columnsRecordings.put("type", new TableInfo.Column("type", "INTEGER", false, 0));
        _columnsRecordings.put("update_timestamp", new TableInfo.Column("update_timestamp", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecordings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecordings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecordings = new TableInfo("recordings", _columnsRecordings, _foreignKeysRecordings, _indicesRecordings);
        final TableInfo _existingRecordings = TableInfo.read(_db, "recordings");
        if (!_infoRecordings.equals(_existingRecordings)) {
          throw new IllegalStateException("Migration didn't properly handle recordings(com.selrerel.selrerel.model.db.entities.RecordingEntity).\n"
                  + " Expected:\n" + _infoRecordings + "\n"
                  + " Found:\n" + _existingRecordings);
        }
        // SubscriptionEntity is the only table with NOT NULL columns and a composite key.
        final HashMap<String, TableInfo.Column> _columnsSubscriptionEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsSubscriptionEntity.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 1));
        _columnsSubscriptionEntity.put("product_alias", new TableInfo.Column("product_alias", "TEXT", true, 2));
        _columnsSubscriptionEntity.put("product_id", new TableInfo.Column("product_id", "TEXT", true, 3));
        _columnsSubscriptionEntity.put("is_trial", new TableInfo.Column("is_trial", "INTEGER", false, 0));
        _columnsSubscriptionEntity.put("expired_date", new TableInfo.Column("expired_date", "INTEGER", false, 0));
        _columnsSubscriptionEntity.put("level", new TableInfo.Column("level", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubscriptionEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubscriptionEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubscriptionEntity = new TableInfo("SubscriptionEntity", _columnsSubscriptionEntity, _foreignKeysSubscriptionEntity, _indicesSubscriptionEntity);
        final TableInfo _existingSubscriptionEntity = TableInfo.read(_db, "SubscriptionEntity");
        if (!_infoSubscriptionEntity.equals(_existingSubscriptionEntity)) {
          throw new IllegalStateException("Migration didn't properly handle SubscriptionEntity(com.selrerel.selrerel.model.db.entities.SubscriptionEntity).\n"
                  + " Expected:\n" + _infoSubscriptionEntity + "\n"
                  + " Found:\n" + _existingSubscriptionEntity);
        }
      }

      // Nothing is done after migrations; the schema check has already run in validateMigration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "1190a024df457500a97a8426ab4292b5", "42b8f831379f24f8602148e0f473ee0f");
    // Passes the context, the file name and the callback built above to the helper configuration.
    // A null configuration.name gives an in-memory database under the support SQLite open helper
    // rules.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the Room configuration builds the actual helper. Connections are opened
    // lazily later, which is when the delegate callbacks above run.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Builds the tracker that records writes to the listed tables so that observers of those tables
  // can be notified.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: there are no FTS shadow tables and no views, so each tracked name
    // refers to a real table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names must match the CREATE statements exactly, including the case of
    // SubscriptionEntity. A table left out of this list would not notify its observers when it
    // changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "documents","script_settings","notecard_settings","recordings","SubscriptionEntity");
  }

  // Deletes every row but keeps the schema. The deletes run in one transaction, so either all five
  // tables are emptied or none are.
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread and main-thread queries are not allowed, since the
    // delete, checkpoint and VACUUM below can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses the database object's transaction methods rather than the raw handle, so its own
      // transaction bookkeeping applies to the deletes.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `documents`");
      _db.execSQL("DELETE FROM `script_settings`");
      _db.execSQL("DELETE FROM `notecard_settings`");
      _db.execSQL("DELETE FROM `recordings`");
      _db.execSQL("DELETE FROM `SubscriptionEntity`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so a failed DELETE still closes the transaction; without
      // setTransactionSuccessful that transaction is rolled back.
      super.endTransaction();
      // The FULL checkpoint copies write-ahead log pages into the main file before VACUUM. The
      // cursor the query returns is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller was already in an outer
      // transaction, this transaction only joined it, so the compaction is skipped and no error is
      // raised.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DocumentRoomDao documentDao() {
    // Fast path that takes no lock; it is correct because the field is volatile.
    if (_documentRoomDao != null) {
      return _documentRoomDao;
    } else {
      // Locks on the database object, so all five getters share one lock.
      synchronized(this) {
        if(_documentRoomDao == null) {
          _documentRoomDao = new DocumentRoomDao_Impl(this);
        }
        return _documentRoomDao;
      }
    }
  }

  // Same double-checked, build-once pattern as documentDao, for the script settings DAO.
  @Override
  public ScriptSettingRoomDao scriptSettingsDao() {
    if (_scriptSettingRoomDao != null) {
      return _scriptSettingRoomDao;
    } else {
      synchronized(this) {
        if(_scriptSettingRoomDao == null) {
          _scriptSettingRoomDao = new ScriptSettingRoomDao_Impl(this);
        }
        return _scriptSettingRoomDao;
      }
    }
  }

  // Same double-checked, build-once pattern as documentDao, for the notecard settings DAO.
  @Override
  public NotecardSettingRoomDao notecardSettingDao() {
    if (_notecardSettingRoomDao != null) {
      return _notecardSettingRoomDao;
    } else {
      synchronized(this) {
        if(_notecardSettingRoomDao == null) {
          _notecardSettingRoomDao = new NotecardSettingRoomDao_Impl(this);
        }
        return _notecardSettingRoomDao;
      }
    }
  }

  // Same double-checked, build-once pattern as documentDao, for the recordings DAO.
  @Override
  public RecordingsRoomDao recordingsDao() {
    if (_recordingsRoomDao != null) {
      return _recordingsRoomDao;
    } else {
      synchronized(this) {
        if(_recordingsRoomDao == null) {
          _recordingsRoomDao = new RecordingsRoomDao_Impl(this);
        }
        return _recordingsRoomDao;
      }
    }
  }

  // Same double-checked, build-once pattern as documentDao, for the subscriptions DAO.
  @Override
  public SubscriptionsRoomDao subscriptionsDao() {
    if (_subscriptionsRoomDao != null) {
      return _subscriptionsRoomDao;
    } else {
      synchronized(this) {
        if(_subscriptionsRoomDao == null) {
          _subscriptionsRoomDao = new SubscriptionsRoomDao_Impl(this);
        }
        return _subscriptionsRoomDao;
      }
    }
  }
}
