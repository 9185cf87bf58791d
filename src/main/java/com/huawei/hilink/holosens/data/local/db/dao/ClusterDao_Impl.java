/*
 * Implements ClusterDao on a Room database for the Cluster table, whose rows carry a cluster_id, a
 * name, a pin flag is_top stored as 0 or 1, a comma-separated channel_list, a picture URL and
 * create and reset times kept as text. The constructor prepares one insertion adapter, one update
 * adapter and a reusable statement holder per fixed write. Each write binds its arguments, runs in
 * a transaction that commits only when the statement finishes, and hands the statement back in a
 * finally block. Each read builds a RoomSQLiteQuery, maps cursor rows into Cluster objects, then
 * closes the cursor and releases the query, and every method runs synchronously on the calling
 * thread.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ClusterDao_Impl implements ClusterDao {
  // The single database that every adapter, shared statement, transaction and query in this class
  // goes through.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR REPLACE used by both insert and insertAll.
  private final EntityInsertionAdapter<Cluster> __insertionAdapterOfCluster;

  // Builds and binds the UPDATE keyed on the id column that update uses.
  private final EntityDeletionOrUpdateAdapter<Cluster> __updateAdapterOfCluster;

  // Holds the same SQL text as the next field, so updateResetTime and setResetTimeById behave the
  // same.
  private final SharedSQLiteStatement __preparedStmtOfUpdateResetTime;

  private final SharedSQLiteStatement __preparedStmtOfSetResetTimeById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByClusterId;

  private final SharedSQLiteStatement __preparedStmtOfModifyClusterName;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePicUrl;

  private final SharedSQLiteStatement __preparedStmtOfUpdateChannelList;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePicUrlAndChannelList;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTopStatus;

  private final SharedSQLiteStatement __preparedStmtOfSetTopById;

  // Only stores the database and creates the adapter and statement holders; no SQL runs here.
  public ClusterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCluster = new EntityInsertionAdapter<Cluster>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid for a new
        // Cluster, while a nonzero id targets that row. Under OR REPLACE, a row clashing on the
        // key or on any unique constraint is deleted and the new one is written in its place.
        return "INSERT OR REPLACE INTO `Cluster` (`id`,`cluster_id`,`cluster_name`,`is_top`,`channel_list`,`pic_url`,`create_time`,`reset_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Cluster value) {
        // Positions 1 to 8 follow the column list of the INSERT; the id is always bound as a
        // number, and the 0 case is left to nullif.
        stmt.bindLong(1, value.getId());
        if (value.getClusterId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getClusterId());
        }
        if (value.getClusterName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClusterName());
        }
        // SQLite has no boolean type, so the pin flag is written as 1 or 0; the loaders read any
        // nonzero value back as true.
        final int _tmp = value.isTop() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getChannelList() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getChannelList());
        }
        if (value.getPicUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPicUrl());
        }
        // Times are bound as strings, so create_time and reset_time are stored and later sorted as
        // text.
        if (value.getCreateTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreateTime());
        }
        if (value.getResetTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getResetTime());
        }
      }
    };
    this.__updateAdapterOfCluster = new EntityDeletionOrUpdateAdapter<Cluster>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure abort this statement and throw, instead of replacing
        // other rows.
        return "UPDATE OR ABORT `Cluster` SET `id` = ?,`cluster_id` = ?,`cluster_name` = ?,`is_top` = ?,`channel_list` = ?,`pic_url` = ?,`create_time` = ?,`reset_time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Cluster value) {
        // The id is bound twice. Position 1 rewrites the id with its own value and position 9
        // selects the row, so an update never moves a row to another id.
        stmt.bindLong(1, value.getId());
        if (value.getClusterId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getClusterId());
        }
        if (value.getClusterName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClusterName());
        }
        final int _tmp = value.isTop() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getChannelList() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getChannelList());
        }
        if (value.getPicUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPicUrl());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreateTime());
        }
        if (value.getResetTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getResetTime());
        }
        stmt.bindLong(9, value.getId());
      }
    };
    // updateResetTime and setResetTimeById compile this same text, each through its own holder,
    // and both match rows by cluster_id.
    this.__preparedStmtOfUpdateResetTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update Cluster SET reset_time = ? WHERE cluster_id = ?";
        return _query;
      }
    };
    // Filters on cluster_id, like the statement above, not on the id column.
    this.__preparedStmtOfSetResetTimeById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update Cluster SET reset_time = ? WHERE cluster_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Cluster";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByClusterId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Uses LIKE rather than =, so % and _ in the argument act as wildcards, and by SQLite's
        // default ASCII letters match regardless of case.
        final String _query = "DELETE FROM Cluster WHERE cluster_id like ?";
        return _query;
      }
    };
    this.__preparedStmtOfModifyClusterName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update Cluster SET cluster_name = ? WHERE cluster_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePicUrl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update Cluster SET pic_url = ? WHERE cluster_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateChannelList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update Cluster SET channel_list = ? WHERE cluster_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePicUrlAndChannelList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update Cluster SET pic_url = ?, channel_list = ? WHERE cluster_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTopStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update Cluster SET is_top = ? WHERE cluster_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetTopById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches by cluster_id; the int bound here is stored unchanged, so values other than 0
        // and 1 can reach is_top.
        final String _query = "UPDATE Cluster SET is_top = ? WHERE cluster_id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Cluster cluster) {
    // Room's check that this blocking call is not made from within a suspending transaction; it
    // runs before the transaction opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row, which is the newly assigned id when the bound id was
      // 0.
      long _result = __insertionAdapterOfCluster.insertAndReturnId(cluster);
      // Reached only when the insert did not throw; without it, endTransaction in the finally
      // block rolls the write back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<Cluster> clusters) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go through one transaction, so an exception on any element also rolls back every
      // element written before it; an empty list writes nothing.
      __insertionAdapterOfCluster.insert(clusters);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Cluster cluster) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns how many rows the UPDATE changed, so 0 means no row had this id.
      _total +=__updateAdapterOfCluster.handle(cluster);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateResetTime(final String clusterId, final String time) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a separate one if another call holds it;
    // binding must follow acquire and come before execution.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateResetTime.acquire();
    // The SQL lists reset_time before cluster_id, so time is bound first although the method takes
    // clusterId first; swapping these would write the id into reset_time.
    int _argIndex = 1;
    if (time == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, time);
    }
    _argIndex = 2;
    if (clusterId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, clusterId);
    }
    // Binding happens before the transaction opens, and only execution runs inside it.
    __db.beginTransaction();
    try {
      // The changed row count; 0 when no row has this cluster_id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Returns the statement after the transaction ends, even when execution threw, so the next
      // call can reuse it.
      __preparedStmtOfUpdateResetTime.release(_stmt);
    }
  }

  @Override
  public int setResetTimeById(final String clusterId, final String resetTime) {
    // Runs the same SQL as updateResetTime, binding resetTime first and clusterId second, and
    // returns the changed row count.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetResetTimeById.acquire();
    int _argIndex = 1;
    if (resetTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, resetTime);
    }
    _argIndex = 2;
    if (clusterId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, clusterId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetResetTimeById.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The deleted row count is dropped, so callers cannot tell an empty table from a cleared
      // one.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int deleteByClusterId(final String clusterId) {
    // Returns the number of rows the LIKE match removed, which can exceed one when the argument
    // holds wildcards or differs only in ASCII case.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByClusterId.acquire();
    int _argIndex = 1;
    if (clusterId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, clusterId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByClusterId.release(_stmt);
    }
  }

  @Override
  public int modifyClusterName(final String clusterId, final String name) {
    // The name goes to position 1 and clusterId to position 2, the reverse of the parameter order;
    // the result is the number of renamed rows.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfModifyClusterName.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (clusterId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, clusterId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfModifyClusterName.release(_stmt);
    }
  }

  @Override
  public int updatePicUrl(final String clusterId, final String picUrl) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePicUrl.acquire();
    int _argIndex = 1;
    if (picUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, picUrl);
    }
    _argIndex = 2;
    if (clusterId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, clusterId);
    }
    __db.beginTransaction();
    try {
      // 0 when no row has this cluster_id, so the picture URL was not stored anywhere.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePicUrl.release(_stmt);
    }
  }

  @Override
  public int updateChannelList(final String clusterId, final String channelList) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChannelList.acquire();
    int _argIndex = 1;
    if (channelList == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, channelList);
    }
    _argIndex = 2;
    if (clusterId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, clusterId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateChannelList.release(_stmt);
    }
  }

  // Changes both columns in one statement, so no reader sees a row where only one of them has
  // changed; picUrl, channelList and clusterId are bound in that order to match the SQL.
  @Override
  public int updatePicUrlAndChannelList(final String clusterId, final String picUrl,
      final String channelList) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePicUrlAndChannelList.acquire();
    int _argIndex = 1;
    if (picUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, picUrl);
    }
    _argIndex = 2;
    if (channelList == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, channelList);
    }
    _argIndex = 3;
    if (clusterId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, clusterId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePicUrlAndChannelList.release(_stmt);
    }
  }

  @Override
  public int updateTopStatus(final String clusterId, final boolean mIsTop) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTopStatus.acquire();
    int _argIndex = 1;
    // The boolean is written as 1 or 0 to match how the insert stores is_top.
    final int _tmp = mIsTop ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (clusterId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, clusterId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTopStatus.release(_stmt);
    }
  }

  @Override
  public void setTopById(final String clusterId, final int mIsTopInt) {
    // Unlike updateTopStatus, this binds the int unchanged and returns nothing, so the count of
    // changed rows is not available to callers.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetTopById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, mIsTopInt);
    _argIndex = 2;
    if (clusterId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, clusterId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetTopById.release(_stmt);
    }
  }

  @Override
  public List<Cluster> loadAll() {
    // Pinned rows (is_top 1) come first, and within each group rows sort by create_time as text in
    // ascending order, so the order is chronological only when the stored times sort correctly as
    // strings.
    final String _sql = "SELECT * FROM Cluster ORDER BY is_top DESC, create_time ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for no copy of the cursor and null passes no cancellation signal; the cursor is
    // closed in the finally block below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query, and a missing column throws instead
      // of reading a wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMClusterId = CursorUtil.getColumnIndexOrThrow(_cursor, "cluster_id");
      final int _cursorIndexOfMClusterName = CursorUtil.getColumnIndexOrThrow(_cursor, "cluster_name");
      final int _cursorIndexOfMIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
      final int _cursorIndexOfMChannelList = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_list");
      final int _cursorIndexOfMPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url");
      final int _cursorIndexOfMCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfMResetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "reset_time");
      // Sized to the row count up front; an empty table yields an empty list, never null.
      final List<Cluster> _result = new ArrayList<Cluster>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Cluster _item;
        final String _tmpMClusterId;
        if (_cursor.isNull(_cursorIndexOfMClusterId)) {
          _tmpMClusterId = null;
        } else {
          _tmpMClusterId = _cursor.getString(_cursorIndexOfMClusterId);
        }
        final String _tmpMClusterName;
        if (_cursor.isNull(_cursorIndexOfMClusterName)) {
          _tmpMClusterName = null;
        } else {
          _tmpMClusterName = _cursor.getString(_cursorIndexOfMClusterName);
        }
        final boolean _tmpMIsTop;
        final int _tmp;
        // is_top is read as an int, and any nonzero value becomes true.
        _tmp = _cursor.getInt(_cursorIndexOfMIsTop);
        _tmpMIsTop = _tmp != 0;
        final String _tmpMChannelList;
        if (_cursor.isNull(_cursorIndexOfMChannelList)) {
          _tmpMChannelList = null;
        } else {
          _tmpMChannelList = _cursor.getString(_cursorIndexOfMChannelList);
        }
        final String _tmpMPicUrl;
        if (_cursor.isNull(_cursorIndexOfMPicUrl)) {
          _tmpMPicUrl = null;
        } else {
          _tmpMPicUrl = _cursor.getString(_cursorIndexOfMPicUrl);
        }
        final String _tmpMCreateTime;
        if (_cursor.isNull(_cursorIndexOfMCreateTime)) {
          _tmpMCreateTime = null;
        } else {
          _tmpMCreateTime = _cursor.getString(_cursorIndexOfMCreateTime);
        }
        final String _tmpMResetTime;
        if (_cursor.isNull(_cursorIndexOfMResetTime)) {
          _tmpMResetTime = null;
        } else {
          _tmpMResetTime = _cursor.getString(_cursorIndexOfMResetTime);
        }
        // The seven-value constructor takes no id, so the id is read separately and set
        // afterwards; without setId, the loaded object would not carry its row's id, and update,
        // which matches on id, would miss the row.
        _item = new Cluster(_tmpMClusterId,_tmpMClusterName,_tmpMIsTop,_tmpMChannelList,_tmpMPicUrl,_tmpMCreateTime,_tmpMResetTime);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping throws, which returns the
      // query object to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Cluster> loadAllByCreateTime() {
    // Maps rows the same way as loadAll but ignores is_top, so pinned rows are not moved to the
    // front.
    final String _sql = "SELECT * FROM Cluster ORDER BY create_time ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMClusterId = CursorUtil.getColumnIndexOrThrow(_cursor, "cluster_id");
      final int _cursorIndexOfMClusterName = CursorUtil.getColumnIndexOrThrow(_cursor, "cluster_name");
      final int _cursorIndexOfMIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
      final int _cursorIndexOfMChannelList = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_list");
      final int _cursorIndexOfMPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url");
      final int _cursorIndexOfMCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfMResetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "reset_time");
      final List<Cluster> _result = new ArrayList<Cluster>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Cluster _item;
        final String _tmpMClusterId;
        if (_cursor.isNull(_cursorIndexOfMClusterId)) {
          _tmpMClusterId = null;
        } else {
          _tmpMClusterId = _cursor.getString(_cursorIndexOfMClusterId);
        }
        final String _tmpMClusterName;
        if (_cursor.isNull(_cursorIndexOfMClusterName)) {
          _tmpMClusterName = null;
        } else {
          _tmpMClusterName = _cursor.getString(_cursorIndexOfMClusterName);
        }
        final boolean _tmpMIsTop;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMIsTop);
        _tmpMIsTop = _tmp != 0;
        final String _tmpMChannelList;
        if (_cursor.isNull(_cursorIndexOfMChannelList)) {
          _tmpMChannelList = null;
        } else {
          _tmpMChannelList = _cursor.getString(_cursorIndexOfMChannelList);
        }
        final String _tmpMPicUrl;
        if (_cursor.isNull(_cursorIndexOfMPicUrl)) {
          _tmpMPicUrl = null;
        } else {
          _tmpMPicUrl = _cursor.getString(_cursorIndexOfMPicUrl);
        }
        final String _tmpMCreateTime;
        if (_cursor.isNull(_cursorIndexOfMCreateTime)) {
          _tmpMCreateTime = null;
        } else {
          _tmpMCreateTime = _cursor.getString(_cursorIndexOfMCreateTime);
        }
        final String _tmpMResetTime;
        if (_cursor.isNull(_cursorIndexOfMResetTime)) {
          _tmpMResetTime = null;
        } else {
          _tmpMResetTime = _cursor.getString(_cursorIndexOfMResetTime);
        }
        _item = new Cluster(_tmpMClusterId,_tmpMClusterName,_tmpMIsTop,_tmpMChannelList,_tmpMPicUrl,_tmpMCreateTime,_tmpMResetTime);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Cluster loadByClusterId(final String clusterId) {
    // cluster_id is compared with =, so the match is exact, and a null clusterId matches nothing
    // because a comparison with NULL is never true.
    final String _sql = "SELECT * FROM Cluster where cluster_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (clusterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clusterId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMClusterId = CursorUtil.getColumnIndexOrThrow(_cursor, "cluster_id");
      final int _cursorIndexOfMClusterName = CursorUtil.getColumnIndexOrThrow(_cursor, "cluster_name");
      final int _cursorIndexOfMIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
      final int _cursorIndexOfMChannelList = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_list");
      final int _cursorIndexOfMPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url");
      final int _cursorIndexOfMCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfMResetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "reset_time");
      final Cluster _result;
      // Only the first matching row is read; with no match the result is null, so callers must
      // check for it.
      if(_cursor.moveToFirst()) {
        final String _tmpMClusterId;
        if (_cursor.isNull(_cursorIndexOfMClusterId)) {
          _tmpMClusterId = null;
        } else {
          _tmpMClusterId = _cursor.getString(_cursorIndexOfMClusterId);
        }
        final String _tmpMClusterName;
        if (_cursor.isNull(_cursorIndexOfMClusterName)) {
          _tmpMClusterName = null;
        } else {
          _tmpMClusterName = _cursor.getString(_cursorIndexOfMClusterName);
        }
        final boolean _tmpMIsTop;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMIsTop);
        _tmpMIsTop = _tmp != 0;
        final String _tmpMChannelList;
        if (_cursor.isNull(_cursorIndexOfMChannelList)) {
          _tmpMChannelList = null;
        } else {
          _tmpMChannelList = _cursor.getString(_cursorIndexOfMChannelList);
        }
        final String _tmpMPicUrl;
        if (_cursor.isNull(_cursorIndexOfMPicUrl)) {
          _tmpMPicUrl = null;
        } else {
          _tmpMPicUrl = _cursor.getString(_cursorIndexOfMPicUrl);
        }
        final String _tmpMCreateTime;
        if (_cursor.isNull(_cursorIndexOfMCreateTime)) {
          _tmpMCreateTime = null;
        } else {
          _tmpMCreateTime = _cursor.getString(_cursorIndexOfMCreateTime);
        }
        final String _tmpMResetTime;
        if (_cursor.isNull(_cursorIndexOfMResetTime)) {
          _tmpMResetTime = null;
        } else {
          _tmpMResetTime = _cursor.getString(_cursorIndexOfMResetTime);
        }
        _result = new Cluster(_tmpMClusterId,_tmpMClusterName,_tmpMIsTop,_tmpMChannelList,_tmpMPicUrl,_tmpMCreateTime,_tmpMResetTime);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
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
  public String getClusterFirstTime(final String clusterId) {
    final String _sql = "SELECT create_time FROM Cluster where cluster_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (clusterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clusterId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Null is returned both when no row matches and when the row's create_time is NULL, and
      // callers cannot tell these cases apart.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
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
  public List<Cluster> getClusters(final String channelId) {
    // Commas are added around both the stored list and the argument so that only whole elements
    // match. For channel_list "a,b,c", channelId "b" gives ",a,b,c," LIKE "%,b,%", which holds,
    // while "ab" does not. A NULL channel_list makes the whole expression NULL, so such rows are
    // never returned, and % or _ in channelId act as wildcards.
    final String _sql = "SELECT * FROM Cluster WHERE ',' || channel_list || ',' LIKE '%,' || ? || ',%'";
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
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMClusterId = CursorUtil.getColumnIndexOrThrow(_cursor, "cluster_id");
      final int _cursorIndexOfMClusterName = CursorUtil.getColumnIndexOrThrow(_cursor, "cluster_name");
      final int _cursorIndexOfMIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
      final int _cursorIndexOfMChannelList = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_list");
      final int _cursorIndexOfMPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url");
      final int _cursorIndexOfMCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfMResetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "reset_time");
      final List<Cluster> _result = new ArrayList<Cluster>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Cluster _item;
        final String _tmpMClusterId;
        if (_cursor.isNull(_cursorIndexOfMClusterId)) {
          _tmpMClusterId = null;
        } else {
          _tmpMClusterId = _cursor.getString(_cursorIndexOfMClusterId);
        }
        final String _tmpMClusterName;
        if (_cursor.isNull(_cursorIndexOfMClusterName)) {
          _tmpMClusterName = null;
        } else {
          _tmpMClusterName = _cursor.getString(_cursorIndexOfMClusterName);
        }
        final boolean _tmpMIsTop;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMIsTop);
        _tmpMIsTop = _tmp != 0;
        final String _tmpMChannelList;
        if (_cursor.isNull(_cursorIndexOfMChannelList)) {
          _tmpMChannelList = null;
        } else {
          _tmpMChannelList = _cursor.getString(_cursorIndexOfMChannelList);
        }
        final String _tmpMPicUrl;
        if (_cursor.isNull(_cursorIndexOfMPicUrl)) {
          _tmpMPicUrl = null;
        } else {
          _tmpMPicUrl = _cursor.getString(_cursorIndexOfMPicUrl);
        }
        final String _tmpMCreateTime;
        if (_cursor.isNull(_cursorIndexOfMCreateTime)) {
          _tmpMCreateTime = null;
        } else {
          _tmpMCreateTime = _cursor.getString(_cursorIndexOfMCreateTime);
        }
        final String _tmpMResetTime;
        if (_cursor.isNull(_cursorIndexOfMResetTime)) {
          _tmpMResetTime = null;
        } else {
          _tmpMResetTime = _cursor.getString(_cursorIndexOfMResetTime);
        }
        _item = new Cluster(_tmpMClusterId,_tmpMClusterName,_tmpMIsTop,_tmpMChannelList,_tmpMPicUrl,_tmpMCreateTime,_tmpMResetTime);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getClusterNameById(final String clusterId) {
    // SQLite table names are case-insensitive, so CLUSTER names the same table as Cluster.
    final String _sql = "SELECT cluster_name FROM CLUSTER where cluster_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (clusterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clusterId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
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
  public String getChannelListById(final String clusterId) {
    final String _sql = "SELECT channel_list FROM CLUSTER where cluster_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (clusterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clusterId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // As in getClusterFirstTime, both a missing row and a NULL channel_list give null.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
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
  public List<Cluster> SearchCluster(final String clusterName) {
    // clusterName is bound as the LIKE pattern unchanged, so the caller supplies any wildcards.
    // "%cam%" finds names containing cam, while "cam" finds only names equal to it, ignoring ASCII
    // case.
    final String _sql = "SELECT * FROM Cluster where cluster_name LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (clusterName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clusterName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMClusterId = CursorUtil.getColumnIndexOrThrow(_cursor, "cluster_id");
      final int _cursorIndexOfMClusterName = CursorUtil.getColumnIndexOrThrow(_cursor, "cluster_name");
      final int _cursorIndexOfMIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
      final int _cursorIndexOfMChannelList = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_list");
      final int _cursorIndexOfMPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url");
      final int _cursorIndexOfMCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfMResetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "reset_time");
      final List<Cluster> _result = new ArrayList<Cluster>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Cluster _item;
        final String _tmpMClusterId;
        if (_cursor.isNull(_cursorIndexOfMClusterId)) {
          _tmpMClusterId = null;
        } else {
          _tmpMClusterId = _cursor.getString(_cursorIndexOfMClusterId);
        }
        final String _tmpMClusterName;
        if (_cursor.isNull(_cursorIndexOfMClusterName)) {
          _tmpMClusterName = null;
        } else {
          _tmpMClusterName = _cursor.getString(_cursorIndexOfMClusterName);
        }
        final boolean _tmpMIsTop;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMIsTop);
        _tmpMIsTop = _tmp != 0;
        final String _tmpMChannelList;
        if (_cursor.isNull(_cursorIndexOfMChannelList)) {
          _tmpMChannelList = null;
        } else {
          _tmpMChannelList = _cursor.getString(_cursorIndexOfMChannelList);
        }
        final String _tmpMPicUrl;
        if (_cursor.isNull(_cursorIndexOfMPicUrl)) {
          _tmpMPicUrl = null;
        } else {
          _tmpMPicUrl = _cursor.getString(_cursorIndexOfMPicUrl);
        }
        final String _tmpMCreateTime;
        if (_cursor.isNull(_cursorIndexOfMCreateTime)) {
          _tmpMCreateTime = null;
        } else {
          _tmpMCreateTime = _cursor.getString(_cursorIndexOfMCreateTime);
        }
        final String _tmpMResetTime;
        if (_cursor.isNull(_cursorIndexOfMResetTime)) {
          _tmpMResetTime = null;
        } else {
          _tmpMResetTime = _cursor.getString(_cursorIndexOfMResetTime);
        }
        _item = new Cluster(_tmpMClusterId,_tmpMClusterName,_tmpMIsTop,_tmpMChannelList,_tmpMPicUrl,_tmpMCreateTime,_tmpMResetTime);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean ClusterIsEmpty() {
    // NOT EXISTS always yields one row, holding 1 for an empty table and 0 otherwise, so the false
    // branch below is only a fallback.
    final String _sql = "SELECT NOT EXISTS(SELECT 1 FROM Cluster)";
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
  public List<Cluster> clusterListNeedDelete(final List<String> channelIdList) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The list's strings are compared against cluster_id, and every row whose cluster_id is absent
    // from the list is returned.
    _stringBuilder.append("SELECT * FROM Cluster WHERE cluster_id NOT IN (");
    final int _inputSize = channelIdList.size();
    // Adds one ? per element; for two ids the text ends in "NOT IN (?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The list elements are the only placeholders, so the argument count equals the list size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : channelIdList) {
      // A null element is bound as NULL; under SQL rules, NOT IN over a list that contains NULL is
      // never true, so in that case no row is returned.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMClusterId = CursorUtil.getColumnIndexOrThrow(_cursor, "cluster_id");
      final int _cursorIndexOfMClusterName = CursorUtil.getColumnIndexOrThrow(_cursor, "cluster_name");
      final int _cursorIndexOfMIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
      final int _cursorIndexOfMChannelList = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_list");
      final int _cursorIndexOfMPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url");
      final int _cursorIndexOfMCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfMResetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "reset_time");
      final List<Cluster> _result = new ArrayList<Cluster>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Cluster _item_1;
        final String _tmpMClusterId;
        if (_cursor.isNull(_cursorIndexOfMClusterId)) {
          _tmpMClusterId = null;
        } else {
          _tmpMClusterId = _cursor.getString(_cursorIndexOfMClusterId);
        }
        final String _tmpMClusterName;
        if (_cursor.isNull(_cursorIndexOfMClusterName)) {
          _tmpMClusterName = null;
        } else {
          _tmpMClusterName = _cursor.getString(_cursorIndexOfMClusterName);
        }
        final boolean _tmpMIsTop;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMIsTop);
        _tmpMIsTop = _tmp != 0;
        final String _tmpMChannelList;
        if (_cursor.isNull(_cursorIndexOfMChannelList)) {
          _tmpMChannelList = null;
        } else {
          _tmpMChannelList = _cursor.getString(_cursorIndexOfMChannelList);
        }
        final String _tmpMPicUrl;
        if (_cursor.isNull(_cursorIndexOfMPicUrl)) {
          _tmpMPicUrl = null;
        } else {
          _tmpMPicUrl = _cursor.getString(_cursorIndexOfMPicUrl);
        }
        final String _tmpMCreateTime;
        if (_cursor.isNull(_cursorIndexOfMCreateTime)) {
          _tmpMCreateTime = null;
        } else {
          _tmpMCreateTime = _cursor.getString(_cursorIndexOfMCreateTime);
        }
        final String _tmpMResetTime;
        if (_cursor.isNull(_cursorIndexOfMResetTime)) {
          _tmpMResetTime = null;
        } else {
          _tmpMResetTime = _cursor.getString(_cursorIndexOfMResetTime);
        }
        _item_1 = new Cluster(_tmpMClusterId,_tmpMClusterName,_tmpMIsTop,_tmpMChannelList,_tmpMPicUrl,_tmpMCreateTime,_tmpMResetTime);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean checkClusterContainsShareableChannel(final List<String> channelId) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Joins each listed cluster with every Channel whose device_channel_id appears as a whole
    // element of its channel_list, using the same comma wrapping as getClusters. The query answers
    // true once any such channel has an own_type other than 2.
    _stringBuilder.append("SELECT EXISTS(SELECT 1 FROM Cluster INNER JOIN Channel ON ',' || Cluster.channel_list || ',' LIKE '%,' || Channel.device_channel_id || ',%' WHERE Cluster.cluster_id IN (");
    final int _inputSize = channelId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Rows whose own_type is NULL also fail the != 2 test, so they never count.
    _stringBuilder.append(") AND Channel.own_type != 2)");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Elements are bound in list order to positions 1 through n, matching the placeholders
    // appended above.
    for (String _item : channelId) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // EXISTS always gives one row, holding 1 or 0, which maps to true or false.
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
  public boolean checkClusterContainsChannel(final List<String> channelId, final String uuid) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // With two ids the finished text reads "... cluster_id IN (?,?) AND ',' || channel_list || ','
    // LIKE '%,' || ? || ',%')", with the ids at positions 1 and 2 and uuid at position 3.
    _stringBuilder.append("SELECT EXISTS(SELECT 1 FROM Cluster WHERE cluster_id IN (");
    final int _inputSize = channelId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND ',' || channel_list || ',' LIKE '%,' || ");
    _stringBuilder.append("?");
    _stringBuilder.append(" || ',%')");
    final String _sql = _stringBuilder.toString();
    // The extra 1 counts the uuid placeholder appended after the list.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : channelId) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The uuid's position is computed from the list size, so it always falls right after the last
    // list element.
    _argIndex = 1 + _inputSize;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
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
  public void setTopByIdList(final List<String> ids) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Sets is_top to 1 only for the listed clusters and leaves every other row's flag as it was;
    // this method never clears a pin.
    _stringBuilder.append("UPDATE Cluster SET is_top = 1 WHERE cluster_id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The SQL text depends on the list size, so the statement is compiled on each call instead of
    // coming from a shared holder.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      // The changed row count is not returned to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reports to Room that this DAO needs no type converters, since every column is bound and read
  // directly as text or an integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
