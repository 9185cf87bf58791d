/*
 * Implements ErrorDao on top of Room. The constructor builds three reusable statements tied to one
 * database: an insert, an update and a delete-all. Each write runs between beginTransaction and
 * endTransaction and commits only if setTransactionSuccessful is reached, so any exception rolls
 * the write back. Each read acquires a RoomSQLiteQuery, runs it through DBUtil, and closes the
 * cursor and releases the query in a finally block.
 */
package com.huawei.hilink.holosens.data.local.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.huawei.hilink.holosens.data.model.other.Error;

import java.util.List;

public final class ErrorDao_Impl implements ErrorDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Error> __insertionAdapterOfError;

  private final EntityDeletionOrUpdateAdapter<Error> __updateAdapterOfError;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ErrorDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE overwrites a row whose key already exists. nullif(?, 0) turns an id of 0
    // into NULL so that the database assigns a new id. For example, id 0 inserts a fresh row,
    // while id 7 replaces row 7.
    this.__insertionAdapterOfError = new EntityInsertionAdapter<Error>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Error` (`id`,`error_code_id`,`status`,`error_code`,`error_code_type`,`error_msg`,`error_msg_es`,`error_msg_dev`,`error_code_scenario`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Error value) {
        // Parameter indexes 1 to 9 follow the column order in the INSERT. Nullable strings go
        // through bindNull because bindString does not accept null.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getErrorCodeId());
        stmt.bindLong(3, value.getStatus());
        if (value.getErrorCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getErrorCode());
        }
        stmt.bindLong(5, value.getErrorCodeType());
        if (value.getErrorMsg() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getErrorMsg());
        }
        if (value.getErrorMsgEs() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getErrorMsgEs());
        }
        if (value.getErrorMsgDev() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getErrorMsgDev());
        }
        if (value.getErrorCodeScenario() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getErrorCodeScenario());
        }
      }
    };
    // The SET list mirrors the insert's column order, and the row to change is picked by its id.
    this.__updateAdapterOfError = new EntityDeletionOrUpdateAdapter<Error>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `Error` SET `id` = ?,`error_code_id` = ?,`status` = ?,`error_code` = ?,`error_code_type` = ?,`error_msg` = ?,`error_msg_es` = ?,`error_msg_dev` = ?,`error_code_scenario` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Error value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getErrorCodeId());
        stmt.bindLong(3, value.getStatus());
        if (value.getErrorCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getErrorCode());
        }
        stmt.bindLong(5, value.getErrorCodeType());
        if (value.getErrorMsg() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getErrorMsg());
        }
        if (value.getErrorMsgEs() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getErrorMsgEs());
        }
        if (value.getErrorMsgDev() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getErrorMsgDev());
        }
        if (value.getErrorCodeScenario() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getErrorCodeScenario());
        }
        // The tenth parameter fills WHERE id = ?. Index 1 also receives getId(), so the row keeps
        // its key.
        stmt.bindLong(10, value.getId());
      }
    };
    // A SharedSQLiteStatement is compiled once and handed out through acquire and release instead
    // of being rebuilt for each call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM Error";
        return _query;
      }
    };
  }

  @Override
  public long insert(Error error) {
    // Guards against being called from within a suspending transaction before a blocking one is
    // opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfError.insertAndReturnId(error);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Reaching endTransaction without setTransactionSuccessful rolls back, so a failed insert
      // leaves the table unchanged.
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<Error> errors) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list shares one transaction, so either every row is written or none is.
      __insertionAdapterOfError.insert(errors);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(Error error) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is 0 when no row has this id.
      _total +=__updateAdapterOfError.handle(error);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts. It is released in finally after
    // endTransaction, so it goes back to the pool even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int queryErrorCount() {
    final String _sql = "SELECT COUNT(*) FROM Error";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row; the 0 branch only covers a cursor that unexpectedly has no
      // rows.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Error queryError(String errorCode) {
    final String _sql = "SELECT * FROM Error WHERE error_code = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null code binds NULL, and in SQL `error_code = NULL` is never true, so a null argument
    // always returns null.
    if (errorCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, errorCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before reading. Each lookup throws if the table lacks
      // that column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfErrorCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code_id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
      final int _cursorIndexOfErrorCodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code_type");
      final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "error_msg");
      final int _cursorIndexOfErrorMsgEs = CursorUtil.getColumnIndexOrThrow(_cursor, "error_msg_es");
      final int _cursorIndexOfErrorMsgDev = CursorUtil.getColumnIndexOrThrow(_cursor, "error_msg_dev");
      final int _cursorIndexOfErrorCodeScenario = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code_scenario");
      final Error _result;
      // With limit 1 and no ORDER BY, one row at most is read, and which duplicate wins is not
      // fixed. When no row matches, null is returned.
      if(_cursor.moveToFirst()) {
        _result = new Error();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setErrorCodeId(_cursor.getInt(_cursorIndexOfErrorCodeId));
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _result.setErrorCode(_cursor.getString(_cursorIndexOfErrorCode));
        _result.setErrorCodeType(_cursor.getInt(_cursorIndexOfErrorCodeType));
        _result.setErrorMsg(_cursor.getString(_cursorIndexOfErrorMsg));
        _result.setErrorMsgEs(_cursor.getString(_cursorIndexOfErrorMsgEs));
        _result.setErrorMsgDev(_cursor.getString(_cursorIndexOfErrorMsgDev));
        _result.setErrorCodeScenario(_cursor.getString(_cursorIndexOfErrorCodeScenario));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
