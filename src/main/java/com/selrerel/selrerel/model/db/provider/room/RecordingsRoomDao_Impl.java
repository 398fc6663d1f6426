/*
 * Stores, deletes and queries rows of the recordings table for RecordingEntity objects. The
 * constructor prepares an insert-or-replace adapter that binds six columns and a delete adapter
 * that binds only the id. insert and deleteRecording each wrap one adapter call in a transaction
 * on the shared RoomDatabase. The two queries return open cursors, one for a single id and one for
 * a user's rows together with rows that have no user.
 */
package com.selrerel.selrerel.model.db.provider.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selrerel.selrerel.model.db.converters.Converters;
import com.selrerel.selrerel.model.db.entities.RecordingEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecordingsRoomDao_Impl implements RecordingsRoomDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RecordingEntity> __insertionAdapterOfRecordingEntity;

  // Deletion matches on id alone, so the other fields of the passed entity do not affect which row
  // is removed.
  private final EntityDeletionOrUpdateAdapter<RecordingEntity> __deletionAdapterOfRecordingEntity;

  public RecordingsRoomDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecordingEntity = new EntityInsertionAdapter<RecordingEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `recordings`(`id`,`user_id`,`name`,`path`,`type`,`update_timestamp`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecordingEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPath());
        }
        // type is bound with no null check, as the integer produced by Converters.toInt.
        stmt.bindLong(5, Converters.toInt(value.getType()));
        if (value.getUpdateTimestamp() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getUpdateTimestamp());
        }
      }
    };
    this.__deletionAdapterOfRecordingEntity = new EntityDeletionOrUpdateAdapter<RecordingEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `recordings` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecordingEntity value) {
        // A null id binds NULL, and id = NULL matches no row, so deleting such an entity removes
        // nothing and returns 0.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
  }

  @Override
  public long insert(RecordingEntity recordingEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The result is the rowid of the new or replacing row.
      long _result = __insertionAdapterOfRecordingEntity.insertAndReturnId(recordingEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteRecording(RecordingEntity recordingEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of rows removed, 0 when no row has that id.
      int _total = __deletionAdapterOfRecordingEntity.handle(recordingEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Cursor loadRecording(long recordingId) {
    final String _sql = "SELECT * FROM recordings where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, recordingId);
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  @Override
  public Cursor loadAllRecordingsAsync(String userId) {
    // Example: userId "u1" returns rows whose user_id is u1 plus rows whose user_id is NULL; with
    // a null userId, user_id = NULL is never true, so only the NULL-user rows come back.
    final String _sql = "SELECT * FROM recordings where (user_id = ? or user_id is null or user_id LIKE null)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId is bound as NULL so the single placeholder is still filled.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }
}
