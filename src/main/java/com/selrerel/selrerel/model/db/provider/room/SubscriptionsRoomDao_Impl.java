/*
 * Stores and reads SubscriptionEntity rows in a Room database through raw SQL, and every read
 * returns an open Cursor rather than entities. The constructor builds two reusable pieces on the
 * same RoomDatabase: an upserting insertion adapter and a shared delete statement keyed by user
 * id. Writes run inside begin/setTransactionSuccessful/end, so an exception rolls the change back.
 * Reads query directly and leave closing the Cursor to the caller. The active queries treat a null
 * USER_ID as matching any user and an expired_date of 0 as never expiring.
 */
package com.selrerel.selrerel.model.db.provider.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selrerel.selrerel.model.db.entities.SubscriptionEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SubscriptionsRoomDao_Impl implements SubscriptionsRoomDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSubscriptionEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

  public SubscriptionsRoomDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubscriptionEntity = new EntityInsertionAdapter<SubscriptionEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes a row that collides on a key constraint and writes the new
        // one, so insert acts as an upsert; the column order fixes the placeholder indices used in
        // bind.
        return "INSERT OR REPLACE INTO `SubscriptionEntity`(`user_id`,`product_alias`,`product_id`,`is_trial`,`expired_date`,`level`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubscriptionEntity value) {
        // Each nullable wrapper binds SQL NULL, because unboxing a null to bindLong would throw a
        // NullPointerException.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getUserId());
        }
        if (value.getProductAlias() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProductAlias());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProductId());
        }
        // The Boolean is stored as an integer: true becomes 1, false 0, and null stays NULL.
        final Integer _tmp;
        if (value.getTrial() == null) {
          _tmp = null;
        } else {
          _tmp = value.getTrial() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        if (value.getExpiredDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getExpiredDate());
        }
        if (value.getLevel() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getLevel());
        }
      }
    };
    this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SubscriptionEntity WHERE USER_ID = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(SubscriptionEntity model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the written row; if this throws, the finally block ends the
      // transaction without it being marked successful, so nothing is kept.
      long _result = __insertionAdapterOfSubscriptionEntity.insertAndReturnId(model);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByUserId(Long userId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, and release in finally returns it for the
    // next call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserId.acquire();
    // A null id binds NULL, and USER_ID = NULL is never true in SQL, so deleteByUserId(null)
    // deletes nothing and returns 0.
    if (userId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, userId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUserId.release(_stmt);
    }
  }

  @Override
  public Cursor loadAllSubscriptions(long userId) {
    final String _sql = "SELECT * FROM SubscriptionEntity where USER_ID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // Only rows whose USER_ID equals the given id match; the caller must close the returned
    // Cursor.
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  @Override
  public Cursor loadActiveSubscriptionsByUserAndDate(Long userId, Long expiredDate) {
    // Takes the user's rows plus rows with no user id, keeps those with expired_date 0 or at least
    // the given time, and returns only the highest level. Example: given rows (level 1, expired 0)
    // and (level 2, expired 500), passing 400 returns the level 2 row, while 600 leaves only the
    // level 1 row. A null expiredDate makes the >= test unknown, so only expired_date 0 rows
    // remain.
    final String _sql = "SELECT * FROM SubscriptionEntity where (USER_ID = ? or USER_ID is null or USER_ID LIKE null)  AND (expired_date = 0 or expired_date >= ?) order by level desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, userId);
    }
    _argIndex = 2;
    if (expiredDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, expiredDate);
    }
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  @Override
  public Cursor loadAllActiveSubscriptionsByUserAndDate(Long userId, Long expiredDate) {
    // Uses the same filter as the single-row query but with no ordering or limit, so every
    // matching row comes back.
    final String _sql = "SELECT * FROM SubscriptionEntity where (USER_ID = ? or USER_ID is null or USER_ID LIKE null)  AND (expired_date = 0 or expired_date >= ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, userId);
    }
    _argIndex = 2;
    if (expiredDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, expiredDate);
    }
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  @Override
  public Cursor loadAllSubscriptionsByUserId(Long userId) {
    // Applies only the user filter; a null userId matches just the rows whose USER_ID is null.
    final String _sql = "SELECT * FROM SubscriptionEntity where (USER_ID = ? or USER_ID is null or USER_ID LIKE null) ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }
}
