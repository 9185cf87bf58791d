/*
 * Implements AccountDao on a Room database with one insert adapter, one update adapter and a
 * hand-bound select. Insert and update each run in their own transaction, which is marked
 * successful only if the adapter call returns. The lookup runs a single query and maps the first
 * matching row back to an Account.
 */
package com.huawei.hilink.holosens.data.local.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AccountDao_Impl implements AccountDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Account> __insertionAdapterOfAccount;

  private final EntityDeletionOrUpdateAdapter<Account> __updateAdapterOfAccount;

  public AccountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccount = new EntityInsertionAdapter<Account>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an Account built with the constructor is
        // inserted without an explicit id; OR REPLACE makes a conflicting insert overwrite the
        // existing row instead of failing.
        return "INSERT OR REPLACE INTO `Account` (`id`,`account_id`,`account_remark`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Account value) {
        stmt.bindLong(1, value.getId());
        // Null strings must be bound with bindNull instead of bindString.
        if (value.getAccountId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccountId());
        }
        if (value.getAccountRemark() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAccountRemark());
        }
      }
    };
    this.__updateAdapterOfAccount = new EntityDeletionOrUpdateAdapter<Account>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id; OR ABORT makes a constraint failure abort the statement and
        // throw, so the transaction is never marked successful.
        return "UPDATE OR ABORT `Account` SET `id` = ?,`account_id` = ?,`account_remark` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Account value) {
        stmt.bindLong(1, value.getId());
        if (value.getAccountId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccountId());
        }
        if (value.getAccountRemark() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAccountRemark());
        }
        // The fourth placeholder is the WHERE id, while the first writes the same id back to
        // itself.
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public void insert(Account userInfo) {
    // Because setTransactionSuccessful comes after the insert, an exception from the adapter skips
    // it and endTransaction rolls the insert back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAccount.insert(userInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(Account userInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows changed, 1 when a row with that id exists and 0 when
      // none does.
      _total +=__updateAdapterOfAccount.handle(userInfo);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Account loadByAccountId(String account_id) {
    final String _sql = "SELECT * FROM Account WHERE account_id = ?";
    // Takes a pooled statement sized for one argument, which must be released in finally to go
    // back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null account_id binds NULL, and in SQL = NULL matches no row, so null input returns null.
    if (account_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name, and a missing column throws instead of reading
      // the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfAccountRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "account_remark");
      final Account _result;
      // Only the first matching row is read, so other rows sharing the account_id are ignored, and
      // no match gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpAccountId;
        _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        final String _tmpAccountRemark;
        _tmpAccountRemark = _cursor.getString(_cursorIndexOfAccountRemark);
        _result = new Account(_tmpAccountId,_tmpAccountRemark);
        // id is taken from the row because the constructor leaves it at 0.
        _result.setId(_cursor.getInt(_cursorIndexOfId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and statement are freed on every path, including a throw while reading.
      _cursor.close();
      _statement.release();
    }
  }
}
