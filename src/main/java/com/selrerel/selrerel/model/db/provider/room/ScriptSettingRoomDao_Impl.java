/*
 * Implements ScriptSettingRoomDao on top of Room for the script_settings table. The insert and
 * update adapters turn a ScriptSettingsEntity into 28 bound column values in the same order.
 * Nullable Boolean fields become NULL, 1 or 0, and style, type and option fields go through
 * Converters.toInt. The scroll and video recording sub-objects are spread over columns 20 to 23
 * and 24 to 28. The three write methods each run a single statement inside a begin/successful/end
 * transaction, while loadScriptSetting runs a plain query and hands back a raw Cursor without
 * mapping it to an entity.
 */
package com.selrerel.selrerel.model.db.provider.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selrerel.selrerel.model.db.converters.Converters;
import com.selrerel.selrerel.model.db.entities.ScriptSettingsEntity;
import com.selrerel.selrerel.model.db.entities.ScrollSettingSubEntity;
import com.selrerel.selrerel.model.db.entities.VideoRecordingSettingSubEntity;

@SuppressWarnings("unchecked")
public final class ScriptSettingRoomDao_Impl implements ScriptSettingRoomDao {
  /**
   * Database every adapter and statement below is bound to; the DAO methods use it to open and
   * close each transaction.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole entity with INSERT OR REPLACE; used only by insert().
   */
  private final EntityInsertionAdapter __insertionAdapterOfScriptSettingsEntity;

  /**
   * Writes a whole entity over the row with the same id; used only by updateScriptSettings().
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfScriptSettingsEntity;

  /**
   * One reusable statement for the scroll-speed-only update, taken with acquire() and handed back
   * with release() on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdatePreSetScrollSpeedScriptSettings;

  /**
   * Only builds the adapter objects and supplies their SQL text; nothing is run against the
   * database here.
   */
  public ScriptSettingRoomDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScriptSettingsEntity = new EntityInsertionAdapter<ScriptSettingsEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row whose id already exists is deleted and written again rather than
        // causing a conflict error. The 28 placeholders match bind indexes 1 to 28 in the column
        // order listed.
        return "INSERT OR REPLACE INTO `script_settings`(`id`,`text_color`,`background_color`,`font`,`font_size`,`mirror_text`,`mirror_vertical_text`,`remember_script_position`,`timer`,`guide`,`guide_style`,`margin_style`,`indicator`,`audio_recording`,`capitalize_text`,`fading_enabled`,`skip_blank_lines`,`skip_stage_directions`,`remote_control`,`scroll_type`,`scroll_speed`,`scroll_speed_auto`,`scroll_speed_auto_enabled`,`video_recording_enabled`,`video_recording_camera_option`,`video_recording_camera_display_option`,`video_recording_quality`,`video_recording_orientation`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScriptSettingsEntity value) {
        // Each nullable wrapper field binds SQL NULL when absent and is unboxed to a long
        // otherwise, so a stored NULL stays distinct from 0.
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

        if (value.getFont() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFont());
        }

        if (value.getFontSize() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getFontSize());
        }

        // Three-state Boolean: null binds NULL, TRUE binds 1, FALSE binds 0. For example,
        // isMirrorHorizontalText() returning false stores 0 in mirror_text.
        final Integer _tmp;
        if (value.isMirrorHorizontalText() == null) {
          _tmp = null;
        } else {
          _tmp = value.isMirrorHorizontalText() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }

        final Integer _tmp_1;
        if (value.isMirrorVerticalText() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isMirrorVerticalText() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }

        final Integer _tmp_2;
        if (value.isRememberScriptPosition() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isRememberScriptPosition() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_2);
        }

        final Integer _tmp_3;
        if (value.isTimer() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isTimer() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_3);
        }

        final Integer _tmp_4;
        if (value.isGuide() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.isGuide() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_4);
        }

        // Bound with no null check through Converters.toInt, so this method never binds NULL for
        // guide_style itself; a null style is passed to the converter as it is.
        stmt.bindLong(11, Converters.toInt(value.getGuideStyle()));

        stmt.bindLong(12, Converters.toInt(value.getMarginStyle()));

        final Integer _tmp_5;
        if (value.isIndicator() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.isIndicator() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_5);
        }

        final Integer _tmp_6;
        if (value.isAudioRecording() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.isAudioRecording() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_6);
        }

        final Integer _tmp_7;
        if (value.isCapitalizeText() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.isCapitalizeText() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_7);
        }

        final Integer _tmp_8;
        if (value.isFadingEnabled() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.isFadingEnabled() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_8);
        }

        final Integer _tmp_9;
        if (value.isSkipBlankLines() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = value.isSkipBlankLines() ? 1 : 0;
        }
        if (_tmp_9 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_9);
        }

        final Integer _tmp_10;
        if (value.isSkipStageDirections() == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = value.isSkipStageDirections() ? 1 : 0;
        }
        if (_tmp_10 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_10);
        }

        final Integer _tmp_11;
        if (value.isRemoteControl() == null) {
          _tmp_11 = null;
        } else {
          _tmp_11 = value.isRemoteControl() ? 1 : 0;
        }
        if (_tmp_11 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_11);
        }

        // The scroll sub-object is read once and spread over four columns. If it is null, all of
        // columns 20 to 23 are NULL, not only the ones with nullable fields.
        final ScrollSettingSubEntity _tmpScrollSetting = value.getScrollSetting();
        if (_tmpScrollSetting != null) {
          // scroll_type has no null branch; inside a present scroll setting it always goes through
          // the converter.
          stmt.bindLong(20, Converters.toInt(_tmpScrollSetting.getScrollType()));

          if (_tmpScrollSetting.getScrollSpeed() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindLong(21, _tmpScrollSetting.getScrollSpeed());
          }

          if (_tmpScrollSetting.getSpeedAuto() == null) {
            stmt.bindNull(22);
          } else {
            // The automatic speed is a floating value, so it is the only field bound with
            // bindDouble.
            stmt.bindDouble(22, _tmpScrollSetting.getSpeedAuto());
          }

          final Integer _tmp_12;
          if (_tmpScrollSetting.isSpeedAutoEnabled() == null) {
            _tmp_12 = null;
          } else {
            _tmp_12 = _tmpScrollSetting.isSpeedAutoEnabled() ? 1 : 0;
          }
          if (_tmp_12 == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindLong(23, _tmp_12);
          }
        } else {
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
        }

        final VideoRecordingSettingSubEntity _tmpVideoRecordingSetting = value.getVideoRecordingSetting();
        if (_tmpVideoRecordingSetting != null) {
          // isEnabled() gives a primitive boolean, so unlike the other flags this one has no NULL
          // case while the sub-object exists.
          final int _tmp_13;
          _tmp_13 = _tmpVideoRecordingSetting.isEnabled() ? 1 : 0;
          stmt.bindLong(24, _tmp_13);

          stmt.bindLong(25, Converters.toInt(_tmpVideoRecordingSetting.getCameraOption()));

          stmt.bindLong(26, Converters.toInt(_tmpVideoRecordingSetting.getCameraDisplayOption()));

          stmt.bindLong(27, Converters.toInt(_tmpVideoRecordingSetting.getQuality()));

          stmt.bindLong(28, Converters.toInt(_tmpVideoRecordingSetting.getOrientation()));
        } else {
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
        }
      }
    };
    this.__updateAdapterOfScriptSettingsEntity = new EntityDeletionOrUpdateAdapter<ScriptSettingsEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure abort this statement. Placeholders 1 to 28 set every
        // column, including id, and placeholder 29 picks the row by its current id.
        return "UPDATE OR ABORT `script_settings` SET `id` = ?,`text_color` = ?,`background_color` = ?,`font` = ?,`font_size` = ?,`mirror_text` = ?,`mirror_vertical_text` = ?,`remember_script_position` = ?,`timer` = ?,`guide` = ?,`guide_style` = ?,`margin_style` = ?,`indicator` = ?,`audio_recording` = ?,`capitalize_text` = ?,`fading_enabled` = ?,`skip_blank_lines` = ?,`skip_stage_directions` = ?,`remote_control` = ?,`scroll_type` = ?,`scroll_speed` = ?,`scroll_speed_auto` = ?,`scroll_speed_auto_enabled` = ?,`video_recording_enabled` = ?,`video_recording_camera_option` = ?,`video_recording_camera_display_option` = ?,`video_recording_quality` = ?,`video_recording_orientation` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScriptSettingsEntity value) {
        // Indexes 1 to 28 are bound exactly as in the insert adapter; the two bind methods must be
        // kept in step whenever a column is added or moved.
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

        if (value.getFont() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFont());
        }

        if (value.getFontSize() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getFontSize());
        }

        final Integer _tmp;
        if (value.isMirrorHorizontalText() == null) {
          _tmp = null;
        } else {
          _tmp = value.isMirrorHorizontalText() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }

        final Integer _tmp_1;
        if (value.isMirrorVerticalText() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isMirrorVerticalText() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }

        final Integer _tmp_2;
        if (value.isRememberScriptPosition() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isRememberScriptPosition() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_2);
        }

        final Integer _tmp_3;
        if (value.isTimer() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isTimer() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_3);
        }

        final Integer _tmp_4;
        if (value.isGuide() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.isGuide() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_4);
        }

        stmt.bindLong(11, Converters.toInt(value.getGuideStyle()));

        stmt.bindLong(12, Converters.toInt(value.getMarginStyle()));

        final Integer _tmp_5;
        if (value.isIndicator() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.isIndicator() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_5);
        }

        final Integer _tmp_6;
        if (value.isAudioRecording() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.isAudioRecording() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_6);
        }

        final Integer _tmp_7;
        if (value.isCapitalizeText() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.isCapitalizeText() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_7);
        }

        final Integer _tmp_8;
        if (value.isFadingEnabled() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.isFadingEnabled() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_8);
        }

        final Integer _tmp_9;
        if (value.isSkipBlankLines() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = value.isSkipBlankLines() ? 1 : 0;
        }
        if (_tmp_9 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_9);
        }

        final Integer _tmp_10;
        if (value.isSkipStageDirections() == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = value.isSkipStageDirections() ? 1 : 0;
        }
        if (_tmp_10 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_10);
        }

        final Integer _tmp_11;
        if (value.isRemoteControl() == null) {
          _tmp_11 = null;
        } else {
          _tmp_11 = value.isRemoteControl() ? 1 : 0;
        }
        if (_tmp_11 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_11);
        }

        final ScrollSettingSubEntity _tmpScrollSetting = value.getScrollSetting();
        if (_tmpScrollSetting != null) {
          stmt.bindLong(20, Converters.toInt(_tmpScrollSetting.getScrollType()));

          if (_tmpScrollSetting.getScrollSpeed() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindLong(21, _tmpScrollSetting.getScrollSpeed());
          }

          if (_tmpScrollSetting.getSpeedAuto() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindDouble(22, _tmpScrollSetting.getSpeedAuto());
          }

          final Integer _tmp_12;
          if (_tmpScrollSetting.isSpeedAutoEnabled() == null) {
            _tmp_12 = null;
          } else {
            _tmp_12 = _tmpScrollSetting.isSpeedAutoEnabled() ? 1 : 0;
          }
          if (_tmp_12 == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindLong(23, _tmp_12);
          }
        } else {
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
        }

        final VideoRecordingSettingSubEntity _tmpVideoRecordingSetting = value.getVideoRecordingSetting();
        if (_tmpVideoRecordingSetting != null) {
          final int _tmp_13;
          _tmp_13 = _tmpVideoRecordingSetting.isEnabled() ? 1 : 0;
          stmt.bindLong(24, _tmp_13);

          stmt.bindLong(25, Converters.toInt(_tmpVideoRecordingSetting.getCameraOption()));

          stmt.bindLong(26, Converters.toInt(_tmpVideoRecordingSetting.getCameraDisplayOption()));

          stmt.bindLong(27, Converters.toInt(_tmpVideoRecordingSetting.getQuality()));

          stmt.bindLong(28, Converters.toInt(_tmpVideoRecordingSetting.getOrientation()));
        } else {
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
        }

        // The id is bound a second time for the WHERE clause. A null id binds NULL there, and
        // since id = NULL is never true in SQL, no row is updated.
        if (value.getId() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.getId());
        }
      }
    };
    this.__preparedStmtOfUpdatePreSetScrollSpeedScriptSettings = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only scroll_speed changes; every other column of the row is left as stored.
        final String _query = "UPDATE script_settings SET scroll_speed=? WHERE id=?";
        return _query;
      }
    };
  }

  @Override
  public long insert(ScriptSettingsEntity settingsEntity) {
    // Room rejects these blocking calls inside a suspending transaction, so the check comes before
    // any work.
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only if the insert does not throw. When it is skipped,
    // endTransaction in finally rolls the write back instead of committing it.
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the written row. With OR REPLACE, writing an
      // existing id gives back that same id.
      long _result = __insertionAdapterOfScriptSettingsEntity.insertAndReturnId(settingsEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateScriptSettings(ScriptSettingsEntity settingsEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle() returns how many rows the UPDATE changed. _total is therefore 0 when no row has
      // the entity's id, which callers can use to tell a miss from a hit.
      _total += __updateAdapterOfScriptSettingsEntity.handle(settingsEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updatePreSetScrollSpeedScriptSettings(long id, int scrollSpeed) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction starts and is released in finally after it
    // ends, so it goes back for reuse even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePreSetScrollSpeedScriptSettings.acquire();
    int _argIndex = 1;
    // Placeholder order follows the SQL, not the method signature: scrollSpeed fills SET at index
    // 1, and id fills WHERE at index 2.
    _stmt.bindLong(_argIndex, scrollSpeed);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Returns the count of rows whose id matched; for example, an id with no row gives 0 and
      // nothing changes.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePreSetScrollSpeedScriptSettings.release(_stmt);
    }
  }

  @Override
  public Cursor loadScriptSetting(long id) {
    // SELECT * yields columns in table order, so readers of the Cursor must look them up by column
    // name or follow that order.
    final String _sql = "SELECT * FROM script_settings where id = ?";
    // The second argument is the number of placeholders the query has, here the single id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Runs outside any transaction and gives the open Cursor to the caller, who must close it; a
    // missing id yields a Cursor with no rows rather than null.
    return __db.query(_statement);
  }
}
