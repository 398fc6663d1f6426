/*
 * Persists rows of the notecard_settings table from NotecardSettingsEntity objects and reads them
 * back by id. The constructor builds two statement adapters over the shared RoomDatabase: an
 * insert-or-replace one and an update-by-id one, both binding the same eleven columns in the same
 * order. insert and updateNotecardSettings each run one adapter inside its own transaction. The
 * two load methods run the same raw SELECT and hand the open Cursor to the caller, who must read
 * and close it.
 */
package com.selrerel.selrerel.model.db.provider.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selrerel.selrerel.model.db.converters.Converters;
import com.selrerel.selrerel.model.db.entities.AdvanceSettingSubEntity;
import com.selrerel.selrerel.model.db.entities.NotecardSettingsEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotecardSettingRoomDao_Impl implements NotecardSettingRoomDao {
  // Database shared by both adapters and both queries; each write method begins and ends its own
  // transaction on it.
  private final RoomDatabase __db;

  // Insert adapter; with INSERT OR REPLACE, an entity that collides with an existing row on a
  // unique key replaces that row instead of failing.
  private final EntityInsertionAdapter<NotecardSettingsEntity> __insertionAdapterOfNotecardSettingsEntity;

  // Update adapter; it finds the row by id, so an entity with a null id binds id = NULL, matches
  // no row and updates nothing.
  private final EntityDeletionOrUpdateAdapter<NotecardSettingsEntity> __updateAdapterOfNotecardSettingsEntity;

  public NotecardSettingRoomDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotecardSettingsEntity = new EntityInsertionAdapter<NotecardSettingsEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order must match the bind indexes below, from 1 for id to 11 for
        // advance_type.
        return "INSERT OR REPLACE INTO `notecard_settings`(`id`,`text_color`,`background_color`,`font_size`,`remember_notecard_position`,`timer`,`audio_recording`,`remote_control`,`invert_reflect_text`,`mirror_vertical_text`,`advance_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotecardSettingsEntity value) {
        // Each boxed field is checked for null and bound as NULL, since unboxing a null Long or
        // Integer would throw NullPointerException.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getTextColor() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getTextColor());
        }
        if (value.getBackgroundColor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getBackgroundColor());
        }
        if (value.getFontSize() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getFontSize());
        }
        // Boolean fields are stored as integers: true becomes 1, false becomes 0 and null stays
        // NULL, so a TRUE remember-position flag binds 1 at index 5.
        final Integer _tmp;
        if (value.isRememberNotecardPosition() == null) {
          _tmp = null;
        } else {
          _tmp = value.isRememberNotecardPosition() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final Integer _tmp_1;
        if (value.isTimer() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isTimer() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.isAudioRecording() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isAudioRecording() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.isRemoteControl() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isRemoteControl() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_3);
        }
        final Integer _tmp_4;
        // isHorizontalMirror fills the invert_reflect_text column and isVerticalMirror fills
        // mirror_vertical_text; the getter and column names differ, so indexes 9 and 10 must keep
        // this pairing.
        if (value.isHorizontalMirror() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.isHorizontalMirror() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.isVerticalMirror() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.isVerticalMirror() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_5);
        }
        // Only the advance type of the sub-entity is stored, as the integer from Converters.toInt;
        // a null sub-entity stores NULL in advance_type.
        AdvanceSettingSubEntity _tmpAdvanceSetting = value.getAdvanceSetting();
        if (_tmpAdvanceSetting != null) {
          stmt.bindLong(11, Converters.toInt(_tmpAdvanceSetting.getAdvanceType()));
        } else {
          stmt.bindNull(11);
        }
      }
    };
    this.__updateAdapterOfNotecardSettingsEntity = new EntityDeletionOrUpdateAdapter<NotecardSettingsEntity>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT cancels the statement on a constraint violation; the twelfth placeholder
        // is the id in the WHERE clause.
        return "UPDATE OR ABORT `notecard_settings` SET `id` = ?,`text_color` = ?,`background_color` = ?,`font_size` = ?,`remember_notecard_position` = ?,`timer` = ?,`audio_recording` = ?,`remote_control` = ?,`invert_reflect_text` = ?,`mirror_vertical_text` = ?,`advance_type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotecardSettingsEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getTextColor() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getTextColor());
        }
        if (value.getBackgroundColor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getBackgroundColor());
        }
        if (value.getFontSize() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getFontSize());
        }
        final Integer _tmp;
        if (value.isRememberNotecardPosition() == null) {
          _tmp = null;
        } else {
          _tmp = value.isRememberNotecardPosition() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final Integer _tmp_1;
        if (value.isTimer() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isTimer() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.isAudioRecording() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isAudioRecording() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.isRemoteControl() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isRemoteControl() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_3);
        }
        final Integer _tmp_4;
        if (value.isHorizontalMirror() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.isHorizontalMirror() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.isVerticalMirror() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.isVerticalMirror() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_5);
        }
        AdvanceSettingSubEntity _tmpAdvanceSetting = value.getAdvanceSetting();
        if (_tmpAdvanceSetting != null) {
          stmt.bindLong(11, Converters.toInt(_tmpAdvanceSetting.getAdvanceType()));
        } else {
          stmt.bindNull(11);
        }
        // Index 12 repeats the id for the WHERE clause, so the row is found by the same id it is
        // rewritten with.
        if (value.getId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getId());
        }
      }
    };
  }

  @Override
  public long insert(NotecardSettingsEntity scriptSettingsEntity) {
    // Room throws if this blocking call runs while a suspending transaction is open on the current
    // thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The result is the rowid of the inserted or replacing row.
      long _result = __insertionAdapterOfNotecardSettingsEntity.insertAndReturnId(scriptSettingsEntity);
      // Without this mark, endTransaction in the finally block rolls the write back; an exception
      // from the adapter skips this line and so undoes the insert.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateNotecardSettings(NotecardSettingsEntity notecardSettingsEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the count of rows changed, 0 when no row has the entity's id.
      int _total = __updateAdapterOfNotecardSettingsEntity.handle(notecardSettingsEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Cursor loadNotecardSetting(long settingId) {
    final String _sql = "SELECT * FROM notecard_settings where id = ?";
    // acquire is given the SQL and its argument count, here the single id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, settingId);
    // The cursor is returned unread and nothing here closes it, so the caller owns it.
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  @Override
  public Cursor loadNotecardSettingAsync(long settingId) {
    final String _sql = "SELECT * FROM notecard_settings where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, settingId);
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }
}
