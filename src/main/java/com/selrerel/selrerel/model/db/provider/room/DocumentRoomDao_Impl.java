/*
 * Implements DocumentRoomDao on a Room database by running SQL against the documents table. Writes
 * go through adapters and shared statements that the constructor creates once: an INSERT OR
 * REPLACE for whole entities, a delete by id, a whole-row UPDATE OR ABORT, and two partial
 * updates. Each write wraps itself in a transaction that commits only after
 * setTransactionSuccessful. Reads build a RoomSQLiteQuery with the exact placeholder count, bind
 * arguments in order, and return the open Cursor without mapping it to entities. All filtering on
 * user, type, deletion and sync flags lives in the SQL strings.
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
import com.selrerel.selrerel.model.db.entities.DocumentEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DocumentRoomDao_Impl implements DocumentRoomDao {
  // Every adapter, statement and query here runs against this one database instance.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDocumentEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDocumentEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDocumentEntity;

  // Reusable compiled statements: acquire hands one out and release returns it, so each partial
  // update releases in its finally block even when execution throws.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDocument;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDocument_1;

  public DocumentRoomDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDocumentEntity = new EntityInsertionAdapter<DocumentEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE removes and replaces a row that conflicts on a key, so insert also
        // works as an upsert. The 18 placeholders map by position to the column list, and bind
        // must follow that order exactly.
        return "INSERT OR REPLACE INTO `documents`(`id`,`user_id`,`name`,`path`,`url`,`type`,`update_timestamp`,`status`,`remote_id`,`sync_at_timestamp`,`deleted`,`delete_timestamp`,`position`,`synchronizable`,`language_model_file`,`pronunciation_file`,`language_model_generation_timestamp`,`content_update_timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocumentEntity value) {
        // Nullable boxed fields bind SQL NULL instead of being unboxed, which would throw a
        // NullPointerException.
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
        if (value.getUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl());
        }
        // Type and status always go through Converters.toInt and are bound as numbers; unlike the
        // other columns, they have no null branch here.
        stmt.bindLong(6, Converters.toInt(value.getType()));
        if (value.getUpdateTimestamp() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getUpdateTimestamp());
        }
        stmt.bindLong(8, Converters.toInt(value.getStatus()));
        if (value.getRemoteId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getRemoteId());
        }
        if (value.getSyncAtTimestamp() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getSyncAtTimestamp());
        }
        // Boolean flags are stored as 1 or 0, or NULL when unset. A NULL deleted value satisfies
        // neither deleted = 0 nor deleted = 1 in the queries below, so such rows drop out of every
        // filter on that column.
        final Integer _tmp;
        if (value.isDeleted() == null) {
          _tmp = null;
        } else {
          _tmp = value.isDeleted() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp);
        }
        if (value.getDeleteTimestamp() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getDeleteTimestamp());
        }
        if (value.getPosition() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getPosition());
        }
        // The same 1/0/NULL mapping applies to synchronizable; loadDefaultDocumentsByUserId
        // filters it as 0, and the sync and count queries filter it as 1.
        final Integer _tmp_1;
        if (value.isSynchronizable() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isSynchronizable() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_1);
        }
        if (value.getLanguageModelFile() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLanguageModelFile());
        }
        if (value.getPronunciationFile() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPronunciationFile());
        }
        if (value.getLanguageModelGenerationTimestamp() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getLanguageModelGenerationTimestamp());
        }
        if (value.getContentUpdateTimestamp() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getContentUpdateTimestamp());
        }
      }
    };
    this.__deletionAdapterOfDocumentEntity = new EntityDeletionOrUpdateAdapter<DocumentEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on id only. A null id binds NULL, and id = NULL matches no row, so
        // nothing is deleted and handle returns 0.
        return "DELETE FROM `documents` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocumentEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfDocumentEntity = new EntityDeletionOrUpdateAdapter<DocumentEntity>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT aborts this statement on a constraint conflict. There are 19
        // placeholders: the 18 SET values, then the id again for the WHERE clause.
        return "UPDATE OR ABORT `documents` SET `id` = ?,`user_id` = ?,`name` = ?,`path` = ?,`url` = ?,`type` = ?,`update_timestamp` = ?,`status` = ?,`remote_id` = ?,`sync_at_timestamp` = ?,`deleted` = ?,`delete_timestamp` = ?,`position` = ?,`synchronizable` = ?,`language_model_file` = ?,`pronunciation_file` = ?,`language_model_generation_timestamp` = ?,`content_update_timestamp` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocumentEntity value) {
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
        if (value.getUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl());
        }
        stmt.bindLong(6, Converters.toInt(value.getType()));
        if (value.getUpdateTimestamp() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getUpdateTimestamp());
        }
        stmt.bindLong(8, Converters.toInt(value.getStatus()));
        if (value.getRemoteId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getRemoteId());
        }
        if (value.getSyncAtTimestamp() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getSyncAtTimestamp());
        }
        final Integer _tmp;
        if (value.isDeleted() == null) {
          _tmp = null;
        } else {
          _tmp = value.isDeleted() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp);
        }
        if (value.getDeleteTimestamp() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getDeleteTimestamp());
        }
        if (value.getPosition() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getPosition());
        }
        final Integer _tmp_1;
        if (value.isSynchronizable() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isSynchronizable() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_1);
        }
        if (value.getLanguageModelFile() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLanguageModelFile());
        }
        if (value.getPronunciationFile() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPronunciationFile());
        }
        if (value.getLanguageModelGenerationTimestamp() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getLanguageModelGenerationTimestamp());
        }
        if (value.getContentUpdateTimestamp() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getContentUpdateTimestamp());
        }
        // Position 19 is the WHERE id; with a null id no row matches and the update count is 0.
        if (value.getId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getId());
        }
      }
    };
    this.__preparedStmtOfUpdateDocument = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Used by updateDocument(long, String, String, long) to target only the model-file columns
        // of one row.
        final String _query = "UPDATE documents SET language_model_file = ?, pronunciation_file = ?, language_model_generation_timestamp = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDocument_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Bound by updateDocument(long, long): position first, id second.
        final String _query = "UPDATE documents SET position = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final DocumentEntity documentEntity) {
    // Fails fast if called while a suspending transaction is active; every write method begins
    // with this check.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the row id of the inserted row.
      long _result = __insertionAdapterOfDocumentEntity.insertAndReturnId(documentEntity);
      // Marking success before endTransaction is what commits. If insertAndReturnId throws, this
      // line is skipped and endTransaction in finally rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteDocument(final DocumentEntity documentEntity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the affected-row count, which is added to _total and returned.
      _total += __deletionAdapterOfDocumentEntity.handle(documentEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateDocument(final DocumentEntity documentEntity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // The returned count is 0 when no row has the entity's id.
      _total += __updateAdapterOfDocumentEntity.handle(documentEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateDocument(final long id, final String languageModelFile,
      final String pronunciationFile, final long languageModelGenerationTimestamp) {
    __db.assertNotSuspendingTransaction();
    // Binding happens before the transaction opens; the acquired statement is released only after
    // endTransaction, in the finally block.
    SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDocument.acquire();
    int _argIndex = 1;
    // A null file name is stored as NULL, which makes a type 0 row match
    // loadDocumentWithoutLanguageModel again.
    if (languageModelFile == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, languageModelFile);
    }
    _argIndex = 2;
    if (pronunciationFile == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pronunciationFile);
    }
    _argIndex = 3;
    // The timestamp and id are primitives, so they cannot be null and are bound directly.
    _stmt.bindLong(_argIndex, languageModelGenerationTimestamp);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows changed, so 0 means no row had this id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDocument.release(_stmt);
    }
  }

  @Override
  public int updateDocument(final long id, final long position) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDocument_1.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, position);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDocument_1.release(_stmt);
    }
  }

  @Override
  public Cursor loadAllDocuments() {
    final String _sql = "SELECT * FROM documents";
    // The second argument is the placeholder count, 0 here, and it must match the ? marks in the
    // SQL. The cursor comes back open and unmapped, and closing it is the caller's job.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  @Override
  public Cursor loadAllDocumentsByUser(final String userId) {
    // Returns the user's rows plus rows with no user. With a null userId, user_id = NULL is never
    // true, so only the rows with no user come back.
    final String _sql = "SELECT * FROM documents where (user_id = ? or user_id is null or user_id LIKE null)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  @Override
  public Cursor loadAllDocuments(final int type, final String userId) {
    // Adds type and deleted = 0 to the user filter; rows whose deleted flag is NULL are excluded
    // along with deleted ones.
    final String _sql = "SELECT * FROM documents where type = ? and (user_id = ? or user_id is null or user_id LIKE null) and deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  @Override
  public Cursor loadDocument(final long id) {
    final String _sql = "select * from documents where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  @Override
  public Cursor loadLocalDocuments() {
    // Matches only a remote_id of exactly 0. A NULL remote_id fails the comparison, as do NULL
    // deleted or synchronizable values.
    final String _sql = "select * from documents where remote_id = 0 and deleted = 0 and synchronizable = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  @Override
  public Cursor loadUnsyncDocuments(final String userId) {
    // Same filter as loadLocalDocuments, limited to one user. Unlike the other user filters, it
    // does not include rows with no user, and a null userId returns nothing.
    final String _sql = "select * from documents where remote_id = 0 and deleted = 0 and synchronizable = 1 and user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  @Override
  public Cursor loadUnassignedDocuments() {
    // Rows with no user that are neither deleted nor non-synchronizable.
    final String _sql = "select * from documents where (user_id is null or user_id LIKE null) and deleted = 0 and synchronizable = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  @Override
  public Cursor loadDeletedDocuments() {
    // Ignores user_id, so deleted synchronizable rows of every user are returned.
    final String _sql = "select * from documents where deleted = 1 and synchronizable = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  @Override
  public Cursor loadDocumentAsync(final long id) {
    // Same SELECT as loadDocument; the query runs on the calling thread.
    final String _sql = "select * from documents where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  @Override
  public Cursor loadDocumentByRemoteId(final int remoteId) {
    final String _sql = "select * from documents where remote_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, remoteId);
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  @Override
  public Cursor loadDocumentWithoutLanguageModel() {
    // A type 0 row is selected when either file column is NULL or the model is older than the
    // content. Example: a generation timestamp of 100 with a content update of 150 matches; 150
    // and 100 do not. If either timestamp is NULL, the comparison is NULL and only the file-column
    // checks can select the row. Deleted rows are not excluded.
    final String _sql = "select * from documents where type = 0 and (language_model_file is null or language_model_file LIKE null or pronunciation_file is null or pronunciation_file LIKE null or language_model_generation_timestamp < content_update_timestamp)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  @Override
  public Cursor loadAllScripts() {
    // Unlike the count queries, this ignores user_id and synchronizable.
    final String _sql = "select * from documents where type = 0 and deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  @Override
  public Cursor loadCountOfNotecards() {
    // Returns the matching rows themselves rather than a COUNT; the count is the cursor's row
    // count.
    final String _sql = "select * from documents where type = 1  and deleted = 0 and synchronizable = 1 and (user_id is null or user_id LIKE null)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  @Override
  public Cursor loadCountOfNotecardsByUserId(final long userId) {
    // user_id IS ? is NULL-safe equality, but the bound value is a long and never NULL, so rows
    // with no user are not matched.
    final String _sql = "select * from documents where type = 1  and deleted = 0 and synchronizable = 1 and user_id is ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  @Override
  public Cursor loadCountOfScripts() {
    // Same shape as loadCountOfNotecards, with type 0 instead of 1.
    final String _sql = "select * from documents where type = 0  and deleted = 0 and synchronizable = 1 and (user_id is null or user_id LIKE null)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  @Override
  public Cursor loadCountOfScriptsByUserId(final long userId) {
    // Type 0 counterpart of loadCountOfNotecardsByUserId.
    final String _sql = "select * from documents where type = 0  and deleted = 0 and synchronizable = 1 and user_id is ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  @Override
  public Cursor loadDefaultDocumentsByUserId(final String userId) {
    // synchronizable = 0 selects the opposite set from the sync queries; a null userId leaves only
    // the rows with no user.
    final String _sql = "select * from documents where deleted = 0 and synchronizable = 0 and (user_id = ? or user_id is null or user_id LIKE null)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }
}
