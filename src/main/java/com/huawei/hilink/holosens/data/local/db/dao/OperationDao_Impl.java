/*
 * Stores and reads Operation rows in one SQLite table through Room, converting between its ten
 * columns and Operation or ChatOperation objects. The constructor builds one insert adapter, one
 * update adapter and six reusable DELETE statements; each write method runs one of them inside its
 * own transaction, which commits only if the statement finishes without throwing. Each read binds
 * its arguments into a pooled query, walks the cursor once to build objects, and then closes the
 * cursor and releases the query in a finally block. All list reads order by the time column, which
 * is bound and read as a string, so time ranges and paging follow string order. One read returns
 * LiveData that runs its query again whenever the table changes.
 */
package com.huawei.hilink.holosens.data.local.db.dao;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.huawei.hilink.holosens.data.local.db.dao.model.ChatOperation;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the DAO interface on top of a single RoomDatabase. Every field is final and set in
 * the constructor, so the adapters and shared statements are created once per instance and reused
 * by every call. The unchecked and deprecation suppressions cover Room helper calls used below;
 * they do not change behaviour.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OperationDao_Impl implements OperationDao {
  // Database that every statement is compiled against and every transaction runs on. Each method
  // first calls assertNotSuspendingTransaction on it and then either opens a transaction (writes)
  // or runs a query (reads).
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement and binds an Operation's fields into it. insert and
  // insertAll both go through this adapter, so they share its id and replace rules.
  private final EntityInsertionAdapter<Operation> __insertionAdapterOfOperation;

  // Holds the UPDATE statement keyed by id. Its handle call returns how many rows changed: zero
  // when no row has the Operation's id.
  private final EntityDeletionOrUpdateAdapter<Operation> __updateAdapterOfOperation;

  // Each SharedSQLiteStatement compiles its DELETE lazily and hands it out through acquire. The
  // caller must release it in finally; while one is still held, further acquire calls compile a
  // separate statement instead of reusing the cached one. This one matches both origin_id and
  // origin_type.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByOriginId;

  // Like the statement above, with ops_type as a third condition, so it removes a narrower set of
  // rows.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByOriginIdAndType;

  // Deletes rows whose time sorts before the bound string. cleanUp is its only user.
  private final SharedSQLiteStatement __preparedStmtOfCleanUp;

  // Deletes rows for one origin_id, with origin_type fixed at 1 inside the SQL text.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByClusterId;

  // Deletes at most one row, because id is the key used by the insert and update statements.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Deletes every row of the table with no condition.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public OperationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter supplies only the SQL text and the binding. Room's base class acquires
    // the statement, calls bind for each entity and runs executeInsert.
    this.__insertionAdapterOfOperation = new EntityInsertionAdapter<Operation>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid. Any other id
        // is written as given, and OR REPLACE deletes an existing row with that id first. Example:
        // an Operation with id 0 gets a new id such as 42, while one with id 42 overwrites row 42
        // entirely.
        return "INSERT OR REPLACE INTO `Operation` (`id`,`ops_title`,`ops_obj`,`ops_type`,`origin_type`,`origin_id`,`ops_detail`,`pic_url`,`is_saved`,`time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Operation value) {
        // Parameter indexes 1 to 10 must follow the column order in createQuery. A mismatch would
        // silently store values in the wrong columns because every string column accepts any
        // string.
        stmt.bindLong(1, value.getId());
        // Each nullable String is checked first, so a missing title is stored as SQL NULL rather
        // than being passed to bindString.
        if (value.getOps_title() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOps_title());
        }
        if (value.getOps_obj() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOps_obj());
        }
        // ops_type and origin_type come from int getters, so they always get a numeric value and
        // can never be NULL here.
        stmt.bindLong(4, value.getOps_type());
        stmt.bindLong(5, value.getOrigin_type());
        if (value.getOrigin_id() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOrigin_id());
        }
        if (value.getOps_detail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOps_detail());
        }
        if (value.getPic_url() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPic_url());
        }
        if (value.getIs_saved() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIs_saved());
        }
        if (value.getTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTime());
        }
      }
    };
    // Used only by update(). It reuses the same field binding as the insert adapter but adds the
    // key at index 11.
    this.__updateAdapterOfOperation = new EntityDeletionOrUpdateAdapter<Operation>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT rolls back just this statement if it breaks a constraint, such as
        // changing id to one that already exists. The error reaches the caller as an exception,
        // and update's transaction then ends without committing.
        return "UPDATE OR ABORT `Operation` SET `id` = ?,`ops_title` = ?,`ops_obj` = ?,`ops_type` = ?,`origin_type` = ?,`origin_id` = ?,`ops_detail` = ?,`pic_url` = ?,`is_saved` = ?,`time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Operation value) {
        // Indexes 1 to 10 mirror the insert adapter's binding exactly. Keep the two in step when a
        // column is added or removed.
        stmt.bindLong(1, value.getId());
        if (value.getOps_title() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOps_title());
        }
        if (value.getOps_obj() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOps_obj());
        }
        stmt.bindLong(4, value.getOps_type());
        stmt.bindLong(5, value.getOrigin_type());
        if (value.getOrigin_id() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOrigin_id());
        }
        if (value.getOps_detail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOps_detail());
        }
        if (value.getPic_url() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPic_url());
        }
        if (value.getIs_saved() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIs_saved());
        }
        if (value.getTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTime());
        }
        // The same id is bound again as the WHERE key. The SET id = ? part therefore writes back
        // the value the row already has, and the row keeps its key.
        stmt.bindLong(11, value.getId());
      }
    };
    this.__preparedStmtOfDeleteByOriginId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // origin_id is compared with =, so passing a null originId binds NULL and matches no row.
        // SQL equality with NULL is never true.
        final String _query = "DELETE FROM Operation WHERE origin_id = ? AND origin_type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByOriginIdAndType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Adds ops_type to the filter above. With the same originId and originType, this never
        // deletes more rows than deleteByOriginId.
        final String _query = "DELETE FROM Operation WHERE origin_id = ? AND origin_type = ? AND ops_type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfCleanUp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Strict less-than: a row whose time equals the bound value is kept. The comparison is on
        // strings, so "9" sorts after "10"; the stored format must sort the same way as real time
        // order.
        final String _query = "DELETE FROM Operation WHERE time < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByClusterId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows whose origin_type is 1 are removed. Rows with the same origin_id but another
        // origin_type stay.
        final String _query = "DELETE FROM Operation WHERE origin_id = ? AND origin_type = 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // id is bound as a long from the int parameter, so any int value fits without loss.
        final String _query = "DELETE FROM Operation WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Used by deleteAll. It clears the table but not SQLite's rowid history, so new ids after
        // nullif may continue past old values.
        final String _query = "DELETE FROM Operation";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Operation operation) {
    // Room guard that throws if the calling thread is inside a suspending (coroutine) transaction,
    // where this blocking call is not allowed. Every method in the class starts with it, except
    // the LiveData read.
    __db.assertNotSuspendingTransaction();
    // Write pattern used by every mutating method: begin, run, mark successful, and end in
    // finally. If the statement throws, setTransactionSuccessful is skipped and endTransaction
    // rolls the change back.
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the rowid of the row written. For an id of 0 that is the newly
      // assigned id; for a replaced row it is the id that was passed in.
      long _result = __insertionAdapterOfOperation.insertAndReturnId(operation);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<Operation> operations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows are inserted inside one transaction. If any row fails, none of the list is kept.
      // An empty list commits an empty transaction and changes nothing.
      __insertionAdapterOfOperation.insert(operations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Operation operation) {
    __db.assertNotSuspendingTransaction();
    // _total starts at 0 and gets the count from handle. That count is 1 when a row with the
    // Operation's id exists and 0 otherwise; there is no insert fallback.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfOperation.handle(operation);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByOriginId(final String originId, final int originType) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts. Binding touches only this
    // statement, not the database.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByOriginId.acquire();
    int _argIndex = 1;
    // Null goes through bindNull. Under the = condition above, a null originId then deletes
    // nothing and the method returns 0.
    if (originId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, originId);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, originType);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns how many rows were removed. That number is returned only after
      // the transaction is marked successful.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release happens after endTransaction, in the same finally block. The shared statement is
      // returned even when the delete throws, so the next call can reuse it.
      __preparedStmtOfDeleteByOriginId.release(_stmt);
    }
  }

  @Override
  public int deleteByOriginIdAndType(final String originId, final int originType,
      final int opsType) {
    __db.assertNotSuspendingTransaction();
    // Same flow as deleteByOriginId, with three bound values in the order origin_id, origin_type,
    // ops_type matching the SQL.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByOriginIdAndType.acquire();
    int _argIndex = 1;
    if (originId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, originId);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, originType);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, opsType);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByOriginIdAndType.release(_stmt);
    }
  }

  @Override
  public void cleanUp(final String deviceId) {
    __db.assertNotSuspendingTransaction();
    // The single argument named deviceId is bound into the time < ? condition of the cleanUp
    // statement. This call therefore removes rows by time, not by device.
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanUp.acquire();
    int _argIndex = 1;
    if (deviceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceId);
    }
    __db.beginTransaction();
    try {
      // The deleted-row count is discarded. Callers cannot tell whether anything was removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanUp.release(_stmt);
    }
  }

  @Override
  public int deleteByClusterId(final String clusterId) {
    __db.assertNotSuspendingTransaction();
    // Only clusterId is bound. The origin_type value 1 is part of the SQL text, so it cannot be
    // passed in.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByClusterId.acquire();
    int _argIndex = 1;
    if (clusterId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, clusterId);
    }
    __db.beginTransaction();
    try {
      // Returns the number of rows removed: zero when clusterId is null or no row with origin_type
      // 1 has that origin_id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByClusterId.release(_stmt);
    }
  }

  @Override
  public int deleteById(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // Returns 1 when a row with that id existed and 0 otherwise, since id identifies at most one
    // row.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // No arguments are bound. Acquire and release still bracket the call so the cached statement
    // is reused.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The row count is discarded here as in cleanUp. The table is empty after a successful
      // commit.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Operation> loadAll() {
    // Reads every row, newest time first. Reads run without an explicit transaction; each one is a
    // single SELECT.
    final String _sql = "SELECT * FROM Operation ORDER BY time DESC";
    // RoomSQLiteQuery.acquire takes a pooled query object sized for the given number of arguments
    // (0 here). The release in finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // DBUtil.query runs the query with no cancellation signal. Passing false means the cursor is
    // used as is rather than first copied into memory.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Because the query uses SELECT *, column positions are looked up by name once, before the
      // loop. getColumnIndexOrThrow throws if the table lacks a column, which surfaces a schema
      // mismatch at the first read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOpsTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_title");
      final int _cursorIndexOfOpsObj = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_obj");
      final int _cursorIndexOfOpsType = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_type");
      final int _cursorIndexOfOriginType = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_type");
      final int _cursorIndexOfOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_id");
      final int _cursorIndexOfOpsDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_detail");
      final int _cursorIndexOfPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url");
      final int _cursorIndexOfIsSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "is_saved");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      // The list is sized from the cursor's row count, so building it needs no reallocation. An
      // empty table gives an empty list, not null.
      final List<Operation> _result = new ArrayList<Operation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Operation _item;
        final int _tmpId;
        // id, ops_type and origin_type are read with getInt without a null check, because they map
        // to primitive ints in Operation.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpOps_title;
        // Each text column is tested with isNull before getString, so SQL NULL becomes Java null
        // explicitly.
        if (_cursor.isNull(_cursorIndexOfOpsTitle)) {
          _tmpOps_title = null;
        } else {
          _tmpOps_title = _cursor.getString(_cursorIndexOfOpsTitle);
        }
        final String _tmpOps_obj;
        if (_cursor.isNull(_cursorIndexOfOpsObj)) {
          _tmpOps_obj = null;
        } else {
          _tmpOps_obj = _cursor.getString(_cursorIndexOfOpsObj);
        }
        final int _tmpOps_type;
        _tmpOps_type = _cursor.getInt(_cursorIndexOfOpsType);
        final int _tmpOrigin_type;
        _tmpOrigin_type = _cursor.getInt(_cursorIndexOfOriginType);
        final String _tmpOrigin_id;
        if (_cursor.isNull(_cursorIndexOfOriginId)) {
          _tmpOrigin_id = null;
        } else {
          _tmpOrigin_id = _cursor.getString(_cursorIndexOfOriginId);
        }
        final String _tmpOps_detail;
        if (_cursor.isNull(_cursorIndexOfOpsDetail)) {
          _tmpOps_detail = null;
        } else {
          _tmpOps_detail = _cursor.getString(_cursorIndexOfOpsDetail);
        }
        final String _tmpPic_url;
        if (_cursor.isNull(_cursorIndexOfPicUrl)) {
          _tmpPic_url = null;
        } else {
          _tmpPic_url = _cursor.getString(_cursorIndexOfPicUrl);
        }
        final String _tmpIs_saved;
        if (_cursor.isNull(_cursorIndexOfIsSaved)) {
          _tmpIs_saved = null;
        } else {
          _tmpIs_saved = _cursor.getString(_cursorIndexOfIsSaved);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        // The constructor takes id, then ops_type, then ops_title and ops_obj, then origin_type.
        // This order differs from the column order, so reordering the arguments to match the table
        // would put values in the wrong fields.
        _item = new Operation(_tmpId,_tmpOps_type,_tmpOps_title,_tmpOps_obj,_tmpOrigin_type,_tmpOrigin_id,_tmpOps_detail,_tmpPic_url,_tmpIs_saved,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, whether the loop finished or
      // threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Operation> loadAllById(final String deviceId) {
    // Filters only on origin_id, so rows of every origin_type and ops_type for that id are
    // returned, newest first. A null deviceId returns an empty list.
    final String _sql = "SELECT * FROM Operation WHERE origin_id = ? ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOpsTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_title");
      final int _cursorIndexOfOpsObj = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_obj");
      final int _cursorIndexOfOpsType = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_type");
      final int _cursorIndexOfOriginType = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_type");
      final int _cursorIndexOfOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_id");
      final int _cursorIndexOfOpsDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_detail");
      final int _cursorIndexOfPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url");
      final int _cursorIndexOfIsSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "is_saved");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final List<Operation> _result = new ArrayList<Operation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Operation _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpOps_title;
        if (_cursor.isNull(_cursorIndexOfOpsTitle)) {
          _tmpOps_title = null;
        } else {
          _tmpOps_title = _cursor.getString(_cursorIndexOfOpsTitle);
        }
        final String _tmpOps_obj;
        if (_cursor.isNull(_cursorIndexOfOpsObj)) {
          _tmpOps_obj = null;
        } else {
          _tmpOps_obj = _cursor.getString(_cursorIndexOfOpsObj);
        }
        final int _tmpOps_type;
        _tmpOps_type = _cursor.getInt(_cursorIndexOfOpsType);
        final int _tmpOrigin_type;
        _tmpOrigin_type = _cursor.getInt(_cursorIndexOfOriginType);
        final String _tmpOrigin_id;
        if (_cursor.isNull(_cursorIndexOfOriginId)) {
          _tmpOrigin_id = null;
        } else {
          _tmpOrigin_id = _cursor.getString(_cursorIndexOfOriginId);
        }
        final String _tmpOps_detail;
        if (_cursor.isNull(_cursorIndexOfOpsDetail)) {
          _tmpOps_detail = null;
        } else {
          _tmpOps_detail = _cursor.getString(_cursorIndexOfOpsDetail);
        }
        final String _tmpPic_url;
        if (_cursor.isNull(_cursorIndexOfPicUrl)) {
          _tmpPic_url = null;
        } else {
          _tmpPic_url = _cursor.getString(_cursorIndexOfPicUrl);
        }
        final String _tmpIs_saved;
        if (_cursor.isNull(_cursorIndexOfIsSaved)) {
          _tmpIs_saved = null;
        } else {
          _tmpIs_saved = _cursor.getString(_cursorIndexOfIsSaved);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        _item = new Operation(_tmpId,_tmpOps_type,_tmpOps_title,_tmpOps_obj,_tmpOrigin_type,_tmpOrigin_id,_tmpOps_detail,_tmpPic_url,_tmpIs_saved,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Operation> loadAllByIdAndTime(final String deviceId, final String time) {
    // The time bound is inclusive (>=), and the comparison is on strings. With stored times "05",
    // "10" and "15" and a bound of "10", the rows "15" and "10" are returned in that order.
    final String _sql = "SELECT * FROM Operation WHERE origin_id = ? AND time >= ? ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    _argIndex = 2;
    if (time == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, time);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOpsTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_title");
      final int _cursorIndexOfOpsObj = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_obj");
      final int _cursorIndexOfOpsType = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_type");
      final int _cursorIndexOfOriginType = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_type");
      final int _cursorIndexOfOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_id");
      final int _cursorIndexOfOpsDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_detail");
      final int _cursorIndexOfPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url");
      final int _cursorIndexOfIsSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "is_saved");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final List<Operation> _result = new ArrayList<Operation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Operation _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpOps_title;
        if (_cursor.isNull(_cursorIndexOfOpsTitle)) {
          _tmpOps_title = null;
        } else {
          _tmpOps_title = _cursor.getString(_cursorIndexOfOpsTitle);
        }
        final String _tmpOps_obj;
        if (_cursor.isNull(_cursorIndexOfOpsObj)) {
          _tmpOps_obj = null;
        } else {
          _tmpOps_obj = _cursor.getString(_cursorIndexOfOpsObj);
        }
        final int _tmpOps_type;
        _tmpOps_type = _cursor.getInt(_cursorIndexOfOpsType);
        final int _tmpOrigin_type;
        _tmpOrigin_type = _cursor.getInt(_cursorIndexOfOriginType);
        final String _tmpOrigin_id;
        if (_cursor.isNull(_cursorIndexOfOriginId)) {
          _tmpOrigin_id = null;
        } else {
          _tmpOrigin_id = _cursor.getString(_cursorIndexOfOriginId);
        }
        final String _tmpOps_detail;
        if (_cursor.isNull(_cursorIndexOfOpsDetail)) {
          _tmpOps_detail = null;
        } else {
          _tmpOps_detail = _cursor.getString(_cursorIndexOfOpsDetail);
        }
        final String _tmpPic_url;
        if (_cursor.isNull(_cursorIndexOfPicUrl)) {
          _tmpPic_url = null;
        } else {
          _tmpPic_url = _cursor.getString(_cursorIndexOfPicUrl);
        }
        final String _tmpIs_saved;
        if (_cursor.isNull(_cursorIndexOfIsSaved)) {
          _tmpIs_saved = null;
        } else {
          _tmpIs_saved = _cursor.getString(_cursorIndexOfIsSaved);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        _item = new Operation(_tmpId,_tmpOps_type,_tmpOps_title,_tmpOps_obj,_tmpOrigin_type,_tmpOrigin_id,_tmpOps_detail,_tmpPic_url,_tmpIs_saved,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Operation> loadAllFromClusterByIdBetweenTime(final int type, final String cluserId,
      final String deviceId, final String startTime, final String endTime) {
    // Five arguments in SQL order: ops_type, two alternative origin_id values and an inclusive
    // start and end time. A row matches if its origin_id equals either id. A null id simply drops
    // that branch; a null bound matches no row.
    final String _sql = "SELECT * FROM Operation WHERE ops_type = ? AND (origin_id = ? OR origin_id = ?) AND time >= ? AND time <= ? ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // type is compared with ops_type here, not with origin_type as in the paging queries further
    // down.
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    if (cluserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cluserId);
    }
    _argIndex = 3;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    _argIndex = 4;
    if (startTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startTime);
    }
    _argIndex = 5;
    if (endTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endTime);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOpsTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_title");
      final int _cursorIndexOfOpsObj = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_obj");
      final int _cursorIndexOfOpsType = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_type");
      final int _cursorIndexOfOriginType = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_type");
      final int _cursorIndexOfOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_id");
      final int _cursorIndexOfOpsDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_detail");
      final int _cursorIndexOfPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url");
      final int _cursorIndexOfIsSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "is_saved");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final List<Operation> _result = new ArrayList<Operation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Operation _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpOps_title;
        if (_cursor.isNull(_cursorIndexOfOpsTitle)) {
          _tmpOps_title = null;
        } else {
          _tmpOps_title = _cursor.getString(_cursorIndexOfOpsTitle);
        }
        final String _tmpOps_obj;
        if (_cursor.isNull(_cursorIndexOfOpsObj)) {
          _tmpOps_obj = null;
        } else {
          _tmpOps_obj = _cursor.getString(_cursorIndexOfOpsObj);
        }
        final int _tmpOps_type;
        _tmpOps_type = _cursor.getInt(_cursorIndexOfOpsType);
        final int _tmpOrigin_type;
        _tmpOrigin_type = _cursor.getInt(_cursorIndexOfOriginType);
        final String _tmpOrigin_id;
        if (_cursor.isNull(_cursorIndexOfOriginId)) {
          _tmpOrigin_id = null;
        } else {
          _tmpOrigin_id = _cursor.getString(_cursorIndexOfOriginId);
        }
        final String _tmpOps_detail;
        if (_cursor.isNull(_cursorIndexOfOpsDetail)) {
          _tmpOps_detail = null;
        } else {
          _tmpOps_detail = _cursor.getString(_cursorIndexOfOpsDetail);
        }
        final String _tmpPic_url;
        if (_cursor.isNull(_cursorIndexOfPicUrl)) {
          _tmpPic_url = null;
        } else {
          _tmpPic_url = _cursor.getString(_cursorIndexOfPicUrl);
        }
        final String _tmpIs_saved;
        if (_cursor.isNull(_cursorIndexOfIsSaved)) {
          _tmpIs_saved = null;
        } else {
          _tmpIs_saved = _cursor.getString(_cursorIndexOfIsSaved);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        _item = new Operation(_tmpId,_tmpOps_type,_tmpOps_title,_tmpOps_obj,_tmpOrigin_type,_tmpOrigin_id,_tmpOps_detail,_tmpPic_url,_tmpIs_saved,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Operation> loadAllByIdBetweenTime(final int type, final String deviceId,
      final String startTime, final String endTime) {
    // Single-id version of the previous query. It returns rows with the given ops_type and
    // origin_id whose time lies between startTime and endTime, both ends included.
    final String _sql = "SELECT * FROM Operation WHERE ops_type = ? AND origin_id = ? AND time >= ? AND time <= ? ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    _argIndex = 3;
    if (startTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startTime);
    }
    _argIndex = 4;
    if (endTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endTime);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOpsTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_title");
      final int _cursorIndexOfOpsObj = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_obj");
      final int _cursorIndexOfOpsType = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_type");
      final int _cursorIndexOfOriginType = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_type");
      final int _cursorIndexOfOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_id");
      final int _cursorIndexOfOpsDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_detail");
      final int _cursorIndexOfPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url");
      final int _cursorIndexOfIsSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "is_saved");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final List<Operation> _result = new ArrayList<Operation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Operation _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpOps_title;
        if (_cursor.isNull(_cursorIndexOfOpsTitle)) {
          _tmpOps_title = null;
        } else {
          _tmpOps_title = _cursor.getString(_cursorIndexOfOpsTitle);
        }
        final String _tmpOps_obj;
        if (_cursor.isNull(_cursorIndexOfOpsObj)) {
          _tmpOps_obj = null;
        } else {
          _tmpOps_obj = _cursor.getString(_cursorIndexOfOpsObj);
        }
        final int _tmpOps_type;
        _tmpOps_type = _cursor.getInt(_cursorIndexOfOpsType);
        final int _tmpOrigin_type;
        _tmpOrigin_type = _cursor.getInt(_cursorIndexOfOriginType);
        final String _tmpOrigin_id;
        if (_cursor.isNull(_cursorIndexOfOriginId)) {
          _tmpOrigin_id = null;
        } else {
          _tmpOrigin_id = _cursor.getString(_cursorIndexOfOriginId);
        }
        final String _tmpOps_detail;
        if (_cursor.isNull(_cursorIndexOfOpsDetail)) {
          _tmpOps_detail = null;
        } else {
          _tmpOps_detail = _cursor.getString(_cursorIndexOfOpsDetail);
        }
        final String _tmpPic_url;
        if (_cursor.isNull(_cursorIndexOfPicUrl)) {
          _tmpPic_url = null;
        } else {
          _tmpPic_url = _cursor.getString(_cursorIndexOfPicUrl);
        }
        final String _tmpIs_saved;
        if (_cursor.isNull(_cursorIndexOfIsSaved)) {
          _tmpIs_saved = null;
        } else {
          _tmpIs_saved = _cursor.getString(_cursorIndexOfIsSaved);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        _item = new Operation(_tmpId,_tmpOps_type,_tmpOps_title,_tmpOps_obj,_tmpOrigin_type,_tmpOrigin_id,_tmpOps_detail,_tmpPic_url,_tmpIs_saved,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean isOperationExist(final String originId, final int originType, final int opsType) {
    // EXISTS stops at the first matching row and always yields exactly one row holding 1 or 0. The
    // method therefore does not scan all matches.
    final String _sql = "SELECT EXISTS(SELECT 1 FROM Operation WHERE origin_id = ? AND origin_type = ? AND ops_type = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (originId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, originId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, originType);
    _argIndex = 3;
    _statement.bindLong(_argIndex, opsType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // The value is converted with != 0, so 1 gives true. The false fallback applies only if the
      // cursor has no first row.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Operation> SearchAll(final String keyword) {
    // The keyword is wrapped as '%' || ? || '%', so any title containing it matches, ignoring
    // ASCII case under SQLite's default LIKE. A % or _ inside the keyword acts as a wildcard. An
    // empty keyword matches every non-null title, while a null keyword or a null title matches
    // nothing.
    final String _sql = "SELECT * FROM Operation WHERE ops_title LIKE '%' || ? || '%' ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOpsTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_title");
      final int _cursorIndexOfOpsObj = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_obj");
      final int _cursorIndexOfOpsType = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_type");
      final int _cursorIndexOfOriginType = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_type");
      final int _cursorIndexOfOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_id");
      final int _cursorIndexOfOpsDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_detail");
      final int _cursorIndexOfPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url");
      final int _cursorIndexOfIsSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "is_saved");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final List<Operation> _result = new ArrayList<Operation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Operation _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpOps_title;
        if (_cursor.isNull(_cursorIndexOfOpsTitle)) {
          _tmpOps_title = null;
        } else {
          _tmpOps_title = _cursor.getString(_cursorIndexOfOpsTitle);
        }
        final String _tmpOps_obj;
        if (_cursor.isNull(_cursorIndexOfOpsObj)) {
          _tmpOps_obj = null;
        } else {
          _tmpOps_obj = _cursor.getString(_cursorIndexOfOpsObj);
        }
        final int _tmpOps_type;
        _tmpOps_type = _cursor.getInt(_cursorIndexOfOpsType);
        final int _tmpOrigin_type;
        _tmpOrigin_type = _cursor.getInt(_cursorIndexOfOriginType);
        final String _tmpOrigin_id;
        if (_cursor.isNull(_cursorIndexOfOriginId)) {
          _tmpOrigin_id = null;
        } else {
          _tmpOrigin_id = _cursor.getString(_cursorIndexOfOriginId);
        }
        final String _tmpOps_detail;
        if (_cursor.isNull(_cursorIndexOfOpsDetail)) {
          _tmpOps_detail = null;
        } else {
          _tmpOps_detail = _cursor.getString(_cursorIndexOfOpsDetail);
        }
        final String _tmpPic_url;
        if (_cursor.isNull(_cursorIndexOfPicUrl)) {
          _tmpPic_url = null;
        } else {
          _tmpPic_url = _cursor.getString(_cursorIndexOfPicUrl);
        }
        final String _tmpIs_saved;
        if (_cursor.isNull(_cursorIndexOfIsSaved)) {
          _tmpIs_saved = null;
        } else {
          _tmpIs_saved = _cursor.getString(_cursorIndexOfIsSaved);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        _item = new Operation(_tmpId,_tmpOps_type,_tmpOps_title,_tmpOps_obj,_tmpOrigin_type,_tmpOrigin_id,_tmpOps_detail,_tmpPic_url,_tmpIs_saved,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Operation> load(final String originId, final int type, final String deviceInfo) {
    // Returns at most one row: the one with the greatest time among rows matching origin_id,
    // origin_type and ops_obj. The third argument, named deviceInfo, is compared with ops_obj.
    final String _sql = "SELECT * FROM Operation WHERE origin_id = ? AND origin_type = ? AND ops_obj = ? ORDER BY time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (originId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, originId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    _argIndex = 3;
    if (deviceInfo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceInfo);
    }
    // The tracker watches the Operation table. Room runs the Callable when the LiveData becomes
    // active and again after each committed change to that table, so observers get fresh results
    // without calling this method again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Operation"}, false, new Callable<Operation>() {
      @Override
      public Operation call() throws Exception {
        // Each run reuses the same bound _statement, so the filter values are fixed when load is
        // called. Changing them needs a new call and a new LiveData.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOpsTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_title");
          final int _cursorIndexOfOpsObj = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_obj");
          final int _cursorIndexOfOpsType = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_type");
          final int _cursorIndexOfOriginType = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_type");
          final int _cursorIndexOfOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_id");
          final int _cursorIndexOfOpsDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_detail");
          final int _cursorIndexOfPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url");
          final int _cursorIndexOfIsSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "is_saved");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final Operation _result;
          // moveToFirst reads only the first row, which LIMIT 1 already makes the newest.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpOps_title;
            if (_cursor.isNull(_cursorIndexOfOpsTitle)) {
              _tmpOps_title = null;
            } else {
              _tmpOps_title = _cursor.getString(_cursorIndexOfOpsTitle);
            }
            final String _tmpOps_obj;
            if (_cursor.isNull(_cursorIndexOfOpsObj)) {
              _tmpOps_obj = null;
            } else {
              _tmpOps_obj = _cursor.getString(_cursorIndexOfOpsObj);
            }
            final int _tmpOps_type;
            _tmpOps_type = _cursor.getInt(_cursorIndexOfOpsType);
            final int _tmpOrigin_type;
            _tmpOrigin_type = _cursor.getInt(_cursorIndexOfOriginType);
            final String _tmpOrigin_id;
            if (_cursor.isNull(_cursorIndexOfOriginId)) {
              _tmpOrigin_id = null;
            } else {
              _tmpOrigin_id = _cursor.getString(_cursorIndexOfOriginId);
            }
            final String _tmpOps_detail;
            if (_cursor.isNull(_cursorIndexOfOpsDetail)) {
              _tmpOps_detail = null;
            } else {
              _tmpOps_detail = _cursor.getString(_cursorIndexOfOpsDetail);
            }
            final String _tmpPic_url;
            if (_cursor.isNull(_cursorIndexOfPicUrl)) {
              _tmpPic_url = null;
            } else {
              _tmpPic_url = _cursor.getString(_cursorIndexOfPicUrl);
            }
            final String _tmpIs_saved;
            if (_cursor.isNull(_cursorIndexOfIsSaved)) {
              _tmpIs_saved = null;
            } else {
              _tmpIs_saved = _cursor.getString(_cursorIndexOfIsSaved);
            }
            final String _tmpTime;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmpTime = null;
            } else {
              _tmpTime = _cursor.getString(_cursorIndexOfTime);
            }
            _result = new Operation(_tmpId,_tmpOps_type,_tmpOps_title,_tmpOps_obj,_tmpOrigin_type,_tmpOrigin_id,_tmpOps_detail,_tmpPic_url,_tmpIs_saved,_tmpTime);
          } else {
            // When no row matches, the LiveData emits null rather than keeping the previous value.
            // Observers must handle null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query stays in use for as long as this Callable can run again. It is returned
      // to the pool only when the Callable is garbage-collected, not after each run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Operation> loadPageByIdBeforeTime(final int type, final String originId,
      final String deviceId, final String time) {
    // Keyset paging backwards: up to 20 rows of the given origin_type with either origin_id,
    // strictly older than time, newest first. With times "05", "10", "15" and "20", passing "15"
    // returns "10" and then "05".
    final String _sql = "SELECT * FROM Operation WHERE origin_type = ? AND (origin_id = ? OR origin_id = ?) AND time < ? ORDER BY time DESC LIMIT 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // type is matched against origin_type here, unlike the BetweenTime queries, which match
    // ops_type.
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    if (originId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, originId);
    }
    _argIndex = 3;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    _argIndex = 4;
    if (time == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, time);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOpsTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_title");
      final int _cursorIndexOfOpsObj = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_obj");
      final int _cursorIndexOfOpsType = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_type");
      final int _cursorIndexOfOriginType = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_type");
      final int _cursorIndexOfOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_id");
      final int _cursorIndexOfOpsDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_detail");
      final int _cursorIndexOfPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url");
      final int _cursorIndexOfIsSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "is_saved");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final List<Operation> _result = new ArrayList<Operation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Operation _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpOps_title;
        if (_cursor.isNull(_cursorIndexOfOpsTitle)) {
          _tmpOps_title = null;
        } else {
          _tmpOps_title = _cursor.getString(_cursorIndexOfOpsTitle);
        }
        final String _tmpOps_obj;
        if (_cursor.isNull(_cursorIndexOfOpsObj)) {
          _tmpOps_obj = null;
        } else {
          _tmpOps_obj = _cursor.getString(_cursorIndexOfOpsObj);
        }
        final int _tmpOps_type;
        _tmpOps_type = _cursor.getInt(_cursorIndexOfOpsType);
        final int _tmpOrigin_type;
        _tmpOrigin_type = _cursor.getInt(_cursorIndexOfOriginType);
        final String _tmpOrigin_id;
        if (_cursor.isNull(_cursorIndexOfOriginId)) {
          _tmpOrigin_id = null;
        } else {
          _tmpOrigin_id = _cursor.getString(_cursorIndexOfOriginId);
        }
        final String _tmpOps_detail;
        if (_cursor.isNull(_cursorIndexOfOpsDetail)) {
          _tmpOps_detail = null;
        } else {
          _tmpOps_detail = _cursor.getString(_cursorIndexOfOpsDetail);
        }
        final String _tmpPic_url;
        if (_cursor.isNull(_cursorIndexOfPicUrl)) {
          _tmpPic_url = null;
        } else {
          _tmpPic_url = _cursor.getString(_cursorIndexOfPicUrl);
        }
        final String _tmpIs_saved;
        if (_cursor.isNull(_cursorIndexOfIsSaved)) {
          _tmpIs_saved = null;
        } else {
          _tmpIs_saved = _cursor.getString(_cursorIndexOfIsSaved);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        _item = new Operation(_tmpId,_tmpOps_type,_tmpOps_title,_tmpOps_obj,_tmpOrigin_type,_tmpOrigin_id,_tmpOps_detail,_tmpPic_url,_tmpIs_saved,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Operation> loadPageByIdBeforeTime(final int type, final String deviceId,
      final String time) {
    // Overload for a single origin_id. It gives the same strictly-older, newest-first page of at
    // most 20 rows.
    final String _sql = "SELECT * FROM Operation WHERE origin_type = ? AND origin_id = ? AND time < ? ORDER BY time DESC LIMIT 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    _argIndex = 3;
    if (time == null) {
      _statement.bindNull(_argIndex);
    } else {
      // Because the comparison is strict, rows sharing the boundary time are left out. If more
      // than one row has that exact time, paging from it skips the rest.
      _statement.bindString(_argIndex, time);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOpsTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_title");
      final int _cursorIndexOfOpsObj = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_obj");
      final int _cursorIndexOfOpsType = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_type");
      final int _cursorIndexOfOriginType = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_type");
      final int _cursorIndexOfOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_id");
      final int _cursorIndexOfOpsDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_detail");
      final int _cursorIndexOfPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url");
      final int _cursorIndexOfIsSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "is_saved");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final List<Operation> _result = new ArrayList<Operation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Operation _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpOps_title;
        if (_cursor.isNull(_cursorIndexOfOpsTitle)) {
          _tmpOps_title = null;
        } else {
          _tmpOps_title = _cursor.getString(_cursorIndexOfOpsTitle);
        }
        final String _tmpOps_obj;
        if (_cursor.isNull(_cursorIndexOfOpsObj)) {
          _tmpOps_obj = null;
        } else {
          _tmpOps_obj = _cursor.getString(_cursorIndexOfOpsObj);
        }
        final int _tmpOps_type;
        _tmpOps_type = _cursor.getInt(_cursorIndexOfOpsType);
        final int _tmpOrigin_type;
        _tmpOrigin_type = _cursor.getInt(_cursorIndexOfOriginType);
        final String _tmpOrigin_id;
        if (_cursor.isNull(_cursorIndexOfOriginId)) {
          _tmpOrigin_id = null;
        } else {
          _tmpOrigin_id = _cursor.getString(_cursorIndexOfOriginId);
        }
        final String _tmpOps_detail;
        if (_cursor.isNull(_cursorIndexOfOpsDetail)) {
          _tmpOps_detail = null;
        } else {
          _tmpOps_detail = _cursor.getString(_cursorIndexOfOpsDetail);
        }
        final String _tmpPic_url;
        if (_cursor.isNull(_cursorIndexOfPicUrl)) {
          _tmpPic_url = null;
        } else {
          _tmpPic_url = _cursor.getString(_cursorIndexOfPicUrl);
        }
        final String _tmpIs_saved;
        if (_cursor.isNull(_cursorIndexOfIsSaved)) {
          _tmpIs_saved = null;
        } else {
          _tmpIs_saved = _cursor.getString(_cursorIndexOfIsSaved);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        _item = new Operation(_tmpId,_tmpOps_type,_tmpOps_title,_tmpOps_obj,_tmpOrigin_type,_tmpOrigin_id,_tmpOps_detail,_tmpPic_url,_tmpIs_saved,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Operation> loadPageByIdAfterTime(final int type, final String originId,
      final String deviceId, final String time) {
    // Keyset paging forwards: up to 20 rows strictly newer than time, ordered oldest first (ASC).
    // With times "05", "10", "15" and "20", passing "05" returns "10", "15" and "20" in that
    // order, the opposite of the backward pages.
    final String _sql = "SELECT * FROM Operation WHERE origin_type = ? AND (origin_id = ? OR origin_id = ?) AND time > ? ORDER BY time ASC LIMIT 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    if (originId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, originId);
    }
    _argIndex = 3;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    _argIndex = 4;
    if (time == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, time);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOpsTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_title");
      final int _cursorIndexOfOpsObj = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_obj");
      final int _cursorIndexOfOpsType = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_type");
      final int _cursorIndexOfOriginType = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_type");
      final int _cursorIndexOfOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_id");
      final int _cursorIndexOfOpsDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_detail");
      final int _cursorIndexOfPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url");
      final int _cursorIndexOfIsSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "is_saved");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final List<Operation> _result = new ArrayList<Operation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Operation _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpOps_title;
        if (_cursor.isNull(_cursorIndexOfOpsTitle)) {
          _tmpOps_title = null;
        } else {
          _tmpOps_title = _cursor.getString(_cursorIndexOfOpsTitle);
        }
        final String _tmpOps_obj;
        if (_cursor.isNull(_cursorIndexOfOpsObj)) {
          _tmpOps_obj = null;
        } else {
          _tmpOps_obj = _cursor.getString(_cursorIndexOfOpsObj);
        }
        final int _tmpOps_type;
        _tmpOps_type = _cursor.getInt(_cursorIndexOfOpsType);
        final int _tmpOrigin_type;
        _tmpOrigin_type = _cursor.getInt(_cursorIndexOfOriginType);
        final String _tmpOrigin_id;
        if (_cursor.isNull(_cursorIndexOfOriginId)) {
          _tmpOrigin_id = null;
        } else {
          _tmpOrigin_id = _cursor.getString(_cursorIndexOfOriginId);
        }
        final String _tmpOps_detail;
        if (_cursor.isNull(_cursorIndexOfOpsDetail)) {
          _tmpOps_detail = null;
        } else {
          _tmpOps_detail = _cursor.getString(_cursorIndexOfOpsDetail);
        }
        final String _tmpPic_url;
        if (_cursor.isNull(_cursorIndexOfPicUrl)) {
          _tmpPic_url = null;
        } else {
          _tmpPic_url = _cursor.getString(_cursorIndexOfPicUrl);
        }
        final String _tmpIs_saved;
        if (_cursor.isNull(_cursorIndexOfIsSaved)) {
          _tmpIs_saved = null;
        } else {
          _tmpIs_saved = _cursor.getString(_cursorIndexOfIsSaved);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        _item = new Operation(_tmpId,_tmpOps_type,_tmpOps_title,_tmpOps_obj,_tmpOrigin_type,_tmpOrigin_id,_tmpOps_detail,_tmpPic_url,_tmpIs_saved,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Operation> loadPageByIdAfterTime(final int type, final String deviceId,
      final String time) {
    // Single-id overload of the forward page. Results also come back oldest first, limited to 20
    // rows.
    final String _sql = "SELECT * FROM Operation WHERE origin_type = ? AND origin_id = ? AND time > ? ORDER BY time ASC LIMIT 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    _argIndex = 3;
    if (time == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, time);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOpsTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_title");
      final int _cursorIndexOfOpsObj = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_obj");
      final int _cursorIndexOfOpsType = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_type");
      final int _cursorIndexOfOriginType = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_type");
      final int _cursorIndexOfOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_id");
      final int _cursorIndexOfOpsDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_detail");
      final int _cursorIndexOfPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url");
      final int _cursorIndexOfIsSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "is_saved");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final List<Operation> _result = new ArrayList<Operation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Operation _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpOps_title;
        if (_cursor.isNull(_cursorIndexOfOpsTitle)) {
          _tmpOps_title = null;
        } else {
          _tmpOps_title = _cursor.getString(_cursorIndexOfOpsTitle);
        }
        final String _tmpOps_obj;
        if (_cursor.isNull(_cursorIndexOfOpsObj)) {
          _tmpOps_obj = null;
        } else {
          _tmpOps_obj = _cursor.getString(_cursorIndexOfOpsObj);
        }
        final int _tmpOps_type;
        _tmpOps_type = _cursor.getInt(_cursorIndexOfOpsType);
        final int _tmpOrigin_type;
        _tmpOrigin_type = _cursor.getInt(_cursorIndexOfOriginType);
        final String _tmpOrigin_id;
        if (_cursor.isNull(_cursorIndexOfOriginId)) {
          _tmpOrigin_id = null;
        } else {
          _tmpOrigin_id = _cursor.getString(_cursorIndexOfOriginId);
        }
        final String _tmpOps_detail;
        if (_cursor.isNull(_cursorIndexOfOpsDetail)) {
          _tmpOps_detail = null;
        } else {
          _tmpOps_detail = _cursor.getString(_cursorIndexOfOpsDetail);
        }
        final String _tmpPic_url;
        if (_cursor.isNull(_cursorIndexOfPicUrl)) {
          _tmpPic_url = null;
        } else {
          _tmpPic_url = _cursor.getString(_cursorIndexOfPicUrl);
        }
        final String _tmpIs_saved;
        if (_cursor.isNull(_cursorIndexOfIsSaved)) {
          _tmpIs_saved = null;
        } else {
          _tmpIs_saved = _cursor.getString(_cursorIndexOfIsSaved);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        _item = new Operation(_tmpId,_tmpOps_type,_tmpOps_title,_tmpOps_obj,_tmpOrigin_type,_tmpOrigin_id,_tmpOps_detail,_tmpPic_url,_tmpIs_saved,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ChatOperation loadFirstOperationFromCluster(final String clusterId,
      final String deviceId) {
    // Selects four named columns instead of *, so the result maps to the smaller ChatOperation.
    // ORDER BY time DESC LIMIT 1 picks the row with the greatest time among both ids.
    final String _sql = "SELECT time, ops_title, ops_type, ops_detail FROM Operation WHERE origin_id = ? OR origin_id = ? ORDER BY time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (clusterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clusterId);
    }
    _argIndex = 2;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The indexes are fixed at 0 to 3 because they follow the SELECT list. Reordering the column
      // list requires changing these numbers too.
      final int _cursorIndexOfMTime = 0;
      final int _cursorIndexOfMTitle = 1;
      final int _cursorIndexOfOpsType = 2;
      final int _cursorIndexOfOpsDetail = 3;
      final ChatOperation _result;
      if(_cursor.moveToFirst()) {
        final String _tmpMTime;
        if (_cursor.isNull(_cursorIndexOfMTime)) {
          _tmpMTime = null;
        } else {
          _tmpMTime = _cursor.getString(_cursorIndexOfMTime);
        }
        final String _tmpMTitle;
        if (_cursor.isNull(_cursorIndexOfMTitle)) {
          _tmpMTitle = null;
        } else {
          _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        }
        final int _tmpOpsType;
        // ops_type is read without a null check because ChatOperation takes it as an int.
        _tmpOpsType = _cursor.getInt(_cursorIndexOfOpsType);
        final String _tmpOpsDetail;
        if (_cursor.isNull(_cursorIndexOfOpsDetail)) {
          _tmpOpsDetail = null;
        } else {
          _tmpOpsDetail = _cursor.getString(_cursorIndexOfOpsDetail);
        }
        // Argument order is time, title, ops_type, detail, the same as the SELECT list. No row
        // gives a null result below.
        _result = new ChatOperation(_tmpMTime,_tmpMTitle,_tmpOpsType,_tmpOpsDetail);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ChatOperation loadFirstOperationFromChannel(final String channelId) {
    // Single-id variant: the newest row for one origin_id, again as a ChatOperation, or null when
    // that id has no rows.
    final String _sql = "SELECT time, ops_title, ops_type, ops_detail FROM Operation WHERE origin_id = ? ORDER BY time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMTime = 0;
      final int _cursorIndexOfMTitle = 1;
      final int _cursorIndexOfOpsType = 2;
      final int _cursorIndexOfOpsDetail = 3;
      final ChatOperation _result;
      if(_cursor.moveToFirst()) {
        final String _tmpMTime;
        if (_cursor.isNull(_cursorIndexOfMTime)) {
          _tmpMTime = null;
        } else {
          _tmpMTime = _cursor.getString(_cursorIndexOfMTime);
        }
        final String _tmpMTitle;
        if (_cursor.isNull(_cursorIndexOfMTitle)) {
          _tmpMTitle = null;
        } else {
          _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        }
        final int _tmpOpsType;
        _tmpOpsType = _cursor.getInt(_cursorIndexOfOpsType);
        final String _tmpOpsDetail;
        if (_cursor.isNull(_cursorIndexOfOpsDetail)) {
          _tmpOpsDetail = null;
        } else {
          _tmpOpsDetail = _cursor.getString(_cursorIndexOfOpsDetail);
        }
        _result = new ChatOperation(_tmpMTime,_tmpMTitle,_tmpOpsType,_tmpOpsDetail);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean clusterOperationIsEmpty(final String channelIds, final String deviceId) {
    // NOT EXISTS yields 1 when neither id has any row, so the method returns true for an empty
    // match. Both ids null also count as empty, since = NULL matches nothing.
    final String _sql = "SELECT NOT EXISTS(SELECT 1 FROM Operation WHERE origin_id = ? OR origin_id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (channelIds == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelIds);
    }
    _argIndex = 2;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // 1 from NOT EXISTS maps to true (empty) and 0 to false. The else branch returns false,
        // meaning "not empty", if the cursor has no row.
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean operationIsEmpty() {
    // Checks the whole table: true only when it holds no rows at all.
    final String _sql = "SELECT NOT EXISTS(SELECT 1 FROM Operation)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Operation> SearchCluster(final String cluserId, final String deviceId,
      final int pageNum) {
    // OFFSET is pageNum times 20, so pages count from zero. pageNum 0 returns rows 1 to 20 by
    // newest time, and pageNum 2 skips 40 rows and returns rows 41 to 60. Unlike the keyset pages,
    // rows inserted between calls shift later pages.
    final String _sql = "SELECT * FROM Operation WHERE origin_id = ? OR origin_id = ? ORDER BY time DESC LIMIT 20 OFFSET ? * 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (cluserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cluserId);
    }
    _argIndex = 2;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    _argIndex = 3;
    // pageNum is bound as a long, so the multiplication by 20 happens in SQLite rather than in
    // Java int arithmetic.
    _statement.bindLong(_argIndex, pageNum);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOpsTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_title");
      final int _cursorIndexOfOpsObj = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_obj");
      final int _cursorIndexOfOpsType = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_type");
      final int _cursorIndexOfOriginType = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_type");
      final int _cursorIndexOfOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_id");
      final int _cursorIndexOfOpsDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_detail");
      final int _cursorIndexOfPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url");
      final int _cursorIndexOfIsSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "is_saved");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final List<Operation> _result = new ArrayList<Operation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Operation _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpOps_title;
        if (_cursor.isNull(_cursorIndexOfOpsTitle)) {
          _tmpOps_title = null;
        } else {
          _tmpOps_title = _cursor.getString(_cursorIndexOfOpsTitle);
        }
        final String _tmpOps_obj;
        if (_cursor.isNull(_cursorIndexOfOpsObj)) {
          _tmpOps_obj = null;
        } else {
          _tmpOps_obj = _cursor.getString(_cursorIndexOfOpsObj);
        }
        final int _tmpOps_type;
        _tmpOps_type = _cursor.getInt(_cursorIndexOfOpsType);
        final int _tmpOrigin_type;
        _tmpOrigin_type = _cursor.getInt(_cursorIndexOfOriginType);
        final String _tmpOrigin_id;
        if (_cursor.isNull(_cursorIndexOfOriginId)) {
          _tmpOrigin_id = null;
        } else {
          _tmpOrigin_id = _cursor.getString(_cursorIndexOfOriginId);
        }
        final String _tmpOps_detail;
        if (_cursor.isNull(_cursorIndexOfOpsDetail)) {
          _tmpOps_detail = null;
        } else {
          _tmpOps_detail = _cursor.getString(_cursorIndexOfOpsDetail);
        }
        final String _tmpPic_url;
        if (_cursor.isNull(_cursorIndexOfPicUrl)) {
          _tmpPic_url = null;
        } else {
          _tmpPic_url = _cursor.getString(_cursorIndexOfPicUrl);
        }
        final String _tmpIs_saved;
        if (_cursor.isNull(_cursorIndexOfIsSaved)) {
          _tmpIs_saved = null;
        } else {
          _tmpIs_saved = _cursor.getString(_cursorIndexOfIsSaved);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        _item = new Operation(_tmpId,_tmpOps_type,_tmpOps_title,_tmpOps_obj,_tmpOrigin_type,_tmpOrigin_id,_tmpOps_detail,_tmpPic_url,_tmpIs_saved,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Operation> SearchWithId(final String deviceId, final String keyword, final int type) {
    // Combines an exact origin_id and ops_type filter with the substring title match used by
    // SearchAll. The keyword is bound third to match its place in the SQL.
    final String _sql = "SELECT * FROM Operation WHERE origin_id = ? AND ops_type = ? AND ops_title LIKE '%' || ? || '%' ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    _argIndex = 3;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOpsTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_title");
      final int _cursorIndexOfOpsObj = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_obj");
      final int _cursorIndexOfOpsType = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_type");
      final int _cursorIndexOfOriginType = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_type");
      final int _cursorIndexOfOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_id");
      final int _cursorIndexOfOpsDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "ops_detail");
      final int _cursorIndexOfPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url");
      final int _cursorIndexOfIsSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "is_saved");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final List<Operation> _result = new ArrayList<Operation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Operation _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpOps_title;
        if (_cursor.isNull(_cursorIndexOfOpsTitle)) {
          _tmpOps_title = null;
        } else {
          _tmpOps_title = _cursor.getString(_cursorIndexOfOpsTitle);
        }
        final String _tmpOps_obj;
        if (_cursor.isNull(_cursorIndexOfOpsObj)) {
          _tmpOps_obj = null;
        } else {
          _tmpOps_obj = _cursor.getString(_cursorIndexOfOpsObj);
        }
        final int _tmpOps_type;
        _tmpOps_type = _cursor.getInt(_cursorIndexOfOpsType);
        final int _tmpOrigin_type;
        _tmpOrigin_type = _cursor.getInt(_cursorIndexOfOriginType);
        final String _tmpOrigin_id;
        if (_cursor.isNull(_cursorIndexOfOriginId)) {
          _tmpOrigin_id = null;
        } else {
          _tmpOrigin_id = _cursor.getString(_cursorIndexOfOriginId);
        }
        final String _tmpOps_detail;
        if (_cursor.isNull(_cursorIndexOfOpsDetail)) {
          _tmpOps_detail = null;
        } else {
          _tmpOps_detail = _cursor.getString(_cursorIndexOfOpsDetail);
        }
        final String _tmpPic_url;
        if (_cursor.isNull(_cursorIndexOfPicUrl)) {
          _tmpPic_url = null;
        } else {
          _tmpPic_url = _cursor.getString(_cursorIndexOfPicUrl);
        }
        final String _tmpIs_saved;
        if (_cursor.isNull(_cursorIndexOfIsSaved)) {
          _tmpIs_saved = null;
        } else {
          _tmpIs_saved = _cursor.getString(_cursorIndexOfIsSaved);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        _item = new Operation(_tmpId,_tmpOps_type,_tmpOps_title,_tmpOps_obj,_tmpOrigin_type,_tmpOrigin_id,_tmpOps_detail,_tmpPic_url,_tmpIs_saved,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteByOperationIdList(final List<Integer> list) {
    // This delete builds its SQL on each call, because the number of placeholders depends on the
    // list size, so it cannot use a shared statement.
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM Operation WHERE id IN (");
    // list.size() is read once and used for the placeholder count. The loop below must bind
    // exactly that many values.
    final int _inputSize = list.size();
    // appendPlaceholders writes one "?" per element, separated by commas. A list of three ids
    // gives "DELETE FROM Operation WHERE id IN (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled directly from the database, outside the transaction, so every call
    // produces a new compiled statement.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Values are bound in list order from index 1. A null element binds NULL, which the IN test
    // never matches, so duplicates and nulls remove nothing extra.
    for (Integer _item : list) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      // Returns how many of the listed ids actually existed and were deleted, committed as one
      // transaction.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Room asks for this list of type converters. It is empty because every column maps directly to
  // a String or int field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
