/*
 * Stores Device records in the Device table of a Room database and reads them back, either as full
 * rows, as yes/no answers, or as a SaveDevice holding just the two version fields. Writes take one
 * of three paths. Entity adapters bind all 19 columns of a Device in a fixed order. Shared
 * precompiled statements handle the single-purpose deletes and flag updates. A statement built on
 * each call handles the variable-length IN list. Full-row reads take a pooled query, walk a cursor
 * and copy each column into a new Device through its setters, and the two list-valued fields pass
 * through string converters in both directions. Each overridden method first checks that no
 * suspending transaction is active, and each write runs in its own transaction so a failure undoes
 * that whole call.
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
import com.huawei.hilink.holosens.data.local.db.dao.model.SaveDevice;
import com.huawei.hilink.holosens.ui.devices.list.data.model.ViewChannelBean;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One instance keeps its converters and statement holders for its whole lifetime, so all calls on
 * the same DAO share the same cached compiled statements.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceDao_Impl implements DeviceDao {
  // Database that every statement, cursor and transaction below runs against; the adapters and
  // shared statements are all created for it in the constructor.
  private final RoomDatabase __db;

  // Writes whole Device rows with INSERT OR REPLACE; built once and reused by both insert and
  // insertAll.
  private final EntityInsertionAdapter<Device> __insertionAdapterOfDevice;

  // Turns the checked-version list into a single text column on write and back into a list on
  // read; one instance serves every method.
  private final StringListConverter __stringListConverter = new StringListConverter();

  // Plays the same role for the list of ViewChannelBean, which is kept in one text column.
  private final ViewChannelBeanConverter __viewChannelBeanConverter = new ViewChannelBeanConverter();

  // Rewrites a whole row matched by its id; only update uses it.
  private final EntityDeletionOrUpdateAdapter<Device> __updateAdapterOfDevice;

  // Each shared holder compiles its SQL the first time it is acquired and hands the same statement
  // out again once it is released, so every acquire below is paired with a release in a finally
  // block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Holder for the delete-by-deviceId statement; delete acquires and releases it around each call.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Holder for the pin-flag update; updateTopStatus binds the flag first and the deviceId second.
  private final SharedSQLiteStatement __preparedStmtOfUpdateTopStatus;

  // Only builds helper objects here; the SQL text of each adapter and statement is asked for
  // through createQuery later, when it is first acquired.
  public DeviceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDevice = new EntityInsertionAdapter<Device>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so the database supplies the key; any other id
        // is written as given, and OR REPLACE lets a row that already holds that key be replaced
        // instead of raising a conflict error.
        return "INSERT OR REPLACE INTO `Device` (`id`,`deviceId`,`deviceName`,`deviceState`,`audio_input_cnt`,`audio_output_cnt`,`ownType`,`deviceType`,`deviceSystemState`,`accessProtocol`,`manufacture`,`model`,`channelTotal`,`mChannelAllocatedTotal`,`channelOnlineTotal`,`is_top`,`checked_version_list`,`unchecked_upgradeable_version`,`singleChannelInfos`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Device value) {
        // Bind positions 1 to 19 must follow the column list in createQuery exactly; if a column
        // moves in one place and not the other, values land in the wrong columns without any
        // error.
        stmt.bindLong(1, value.id);
        // A null string is bound as SQL NULL explicitly, because the platform statement rejects a
        // null passed to bindString.
        if (value.getDeviceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceId());
        }
        if (value.getDeviceName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDeviceName());
        }
        if (value.getDeviceState() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDeviceState());
        }
        // The audio counts, ownership type and channel totals are primitive ints, so they need no
        // null check and are widened to long for binding.
        stmt.bindLong(5, value.getAudioInputCnt());
        stmt.bindLong(6, value.getAudioOutputCnt());
        stmt.bindLong(7, value.getOwnType());
        if (value.getDeviceType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDeviceType());
        }
        if (value.getDeviceSystemState() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDeviceSystemState());
        }
        if (value.getAccessProtocol() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAccessProtocol());
        }
        if (value.getManufacture() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getManufacture());
        }
        if (value.getModel() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getModel());
        }
        if (value.getChannelTotal() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getChannelTotal());
        }
        stmt.bindLong(14, value.getChannelAllocatedTotal());
        stmt.bindLong(15, value.getChannelOnlineTotal());
        // The pin flag is stored as 1 for true and 0 for false. Readers turn any non-zero value
        // back into true.
        final int _tmp = value.isTop() ? 1 : 0;
        stmt.bindLong(16, _tmp);
        // The converter turns the list into text first; if it returns null, the column gets NULL
        // instead of a string.
        final String _tmp_1 = __stringListConverter.listToString(value.getCheckedVersionList());
        if (_tmp_1 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_1);
        }
        if (value.getUncheckedUpgradeableVersion() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUncheckedUpgradeableVersion());
        }
        // The channel info list goes through its own converter and follows the same rule: a null
        // result is stored as NULL.
        final String _tmp_2 = __viewChannelBeanConverter.objectToString(value.getSingleChannelInfos());
        if (_tmp_2 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_2);
        }
      }
    };
    this.__updateAdapterOfDevice = new EntityDeletionOrUpdateAdapter<Device>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and undo its change, and the
        // failure reaches the caller of update as an exception. The id column also appears in the
        // SET list, so it is rewritten with the same value it is matched on.
        return "UPDATE OR ABORT `Device` SET `id` = ?,`deviceId` = ?,`deviceName` = ?,`deviceState` = ?,`audio_input_cnt` = ?,`audio_output_cnt` = ?,`ownType` = ?,`deviceType` = ?,`deviceSystemState` = ?,`accessProtocol` = ?,`manufacture` = ?,`model` = ?,`channelTotal` = ?,`mChannelAllocatedTotal` = ?,`channelOnlineTotal` = ?,`is_top` = ?,`checked_version_list` = ?,`unchecked_upgradeable_version` = ?,`singleChannelInfos` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Device value) {
        // Positions 1 to 19 mirror the insert binding one for one. If a column is added to one
        // adapter, it has to be added to the other at the same position.
        stmt.bindLong(1, value.id);
        if (value.getDeviceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceId());
        }
        if (value.getDeviceName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDeviceName());
        }
        if (value.getDeviceState() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDeviceState());
        }
        stmt.bindLong(5, value.getAudioInputCnt());
        stmt.bindLong(6, value.getAudioOutputCnt());
        stmt.bindLong(7, value.getOwnType());
        if (value.getDeviceType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDeviceType());
        }
        if (value.getDeviceSystemState() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDeviceSystemState());
        }
        if (value.getAccessProtocol() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAccessProtocol());
        }
        if (value.getManufacture() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getManufacture());
        }
        if (value.getModel() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getModel());
        }
        if (value.getChannelTotal() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getChannelTotal());
        }
        stmt.bindLong(14, value.getChannelAllocatedTotal());
        stmt.bindLong(15, value.getChannelOnlineTotal());
        final int _tmp = value.isTop() ? 1 : 0;
        stmt.bindLong(16, _tmp);
        final String _tmp_1 = __stringListConverter.listToString(value.getCheckedVersionList());
        if (_tmp_1 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_1);
        }
        if (value.getUncheckedUpgradeableVersion() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUncheckedUpgradeableVersion());
        }
        final String _tmp_2 = __viewChannelBeanConverter.objectToString(value.getSingleChannelInfos());
        if (_tmp_2 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_2);
        }
        // The WHERE key takes the same id as position 1. A Device whose id matches no stored row
        // changes nothing, and update then returns 0.
        stmt.bindLong(20, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row in one statement; deleteAll returns the number of rows it removed.
        final String _query = "DELETE FROM Device";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on deviceId rather than the numeric id, so every row carrying that deviceId is
        // removed by one call.
        final String _query = "DELETE FROM Device WHERE deviceId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTopStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only is_top for rows with the given deviceId and leaves every other column as it
        // is.
        final String _query = "UPDATE Device SET is_top = ? WHERE deviceId = ?";
        return _query;
      }
    };
  }

  // Inserts or replaces one Device and returns the rowid the database reports for it; for an id of
  // 0 that is the newly assigned key.
  @Override
  public long insert(final Device device) {
    // Fails fast when a suspending (coroutine) transaction is active, since this blocking call
    // would not run as part of it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId runs the shared insert statement and hands back its rowid, so the caller
      // can learn the key that was picked for an id of 0.
      long _result = __insertionAdapterOfDevice.insertAndReturnId(device);
      // Success is marked only after the insert returns; if it throws, endTransaction in the
      // finally block rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Writes the whole list in a single transaction, so an exception on any element also rolls back
  // the elements already inserted in this call.
  @Override
  public void insertAll(final List<Device> devices) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter reuses one compiled statement for every element; an empty list runs no insert
      // and commits an empty transaction.
      __insertionAdapterOfDevice.insert(devices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates one Device by id and returns how many rows changed: 1 when a row with that id exists,
  // 0 when none does.
  @Override
  public int update(final Device device) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the row count for this one entity, and the total starts at 0, so the
      // returned value is exactly that count.
      _total +=__updateAdapterOfDevice.handle(device);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the table and returns how many rows were deleted; on an already empty table this is 0.
  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction starts and is only handed back in finally
    // after the transaction ends, so it returns to its holder even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports the number of rows affected, which becomes the method's
      // result.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Deletes every row with the given deviceId and returns the count removed.
  @Override
  public int delete(final String deviceId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null deviceId is bound as NULL, and deviceId = NULL is never true in SQL, so the call
    // deletes nothing and returns 0.
    if (deviceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceId);
    }
    // The argument is bound before the transaction opens. Binding cannot touch table data, so only
    // execution needs to sit inside it.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Sets or clears the pin flag for one deviceId and returns the number of rows written.
  @Override
  public int updateTopStatus(final String deviceId, final boolean isTop) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTopStatus.acquire();
    int _argIndex = 1;
    // true becomes 1 and false becomes 0, the same encoding the insert and update adapters use.
    final int _tmp = isTop ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    // Placeholder 2 is the WHERE deviceId, because the SET value comes first in the SQL text.
    _argIndex = 2;
    if (deviceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceId);
    }
    __db.beginTransaction();
    try {
      // The count includes rows whose flag already had the requested value, because SQLite counts
      // matched rows. It is 0 when no row has the deviceId or when deviceId is null.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTopStatus.release(_stmt);
    }
  }

  // Returns every Device in whatever order SQLite yields rows, as a new list.
  @Override
  public List<Device> loadAll() {
    final String _sql = "SELECT * FROM Device";
    // Takes a pooled query object with zero bind arguments; release in the finally block returns
    // it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false keeps the cursor as returned instead of copying it into memory first, and null means
    // no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query, and a missing column throws, so the
      // reader fails at once if the table and these names drift apart.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
      final int _cursorIndexOfDeviceState = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceState");
      final int _cursorIndexOfMAudioInputCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_input_cnt");
      final int _cursorIndexOfMAudioOutputCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_output_cnt");
      final int _cursorIndexOfOwnType = CursorUtil.getColumnIndexOrThrow(_cursor, "ownType");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfDeviceSystemState = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceSystemState");
      final int _cursorIndexOfAccessProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "accessProtocol");
      final int _cursorIndexOfManufacture = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacture");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfChannelTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "channelTotal");
      final int _cursorIndexOfMChannelAllocatedTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "mChannelAllocatedTotal");
      final int _cursorIndexOfChannelOnlineTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "channelOnlineTotal");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
      final int _cursorIndexOfMCheckedVersionList = CursorUtil.getColumnIndexOrThrow(_cursor, "checked_version_list");
      final int _cursorIndexOfMUncheckedUpgradeableVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "unchecked_upgradeable_version");
      final int _cursorIndexOfSingleChannelInfos = CursorUtil.getColumnIndexOrThrow(_cursor, "singleChannelInfos");
      // The list is sized to the cursor's row count; an empty table gives an empty list, never
      // null.
      final List<Device> _result = new ArrayList<Device>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Device _item;
        _item = new Device();
        // id is read as an int and written straight to the public field, while every other column
        // goes through its setter.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmpDeviceId;
        // Each text column is checked with isNull first so that a stored NULL comes back as a Java
        // null and not as a string.
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        _item.setDeviceId(_tmpDeviceId);
        final String _tmpDeviceName;
        if (_cursor.isNull(_cursorIndexOfDeviceName)) {
          _tmpDeviceName = null;
        } else {
          _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
        }
        _item.setDeviceName(_tmpDeviceName);
        final String _tmpDeviceState;
        if (_cursor.isNull(_cursorIndexOfDeviceState)) {
          _tmpDeviceState = null;
        } else {
          _tmpDeviceState = _cursor.getString(_cursorIndexOfDeviceState);
        }
        _item.setDeviceState(_tmpDeviceState);
        final int _tmpMAudioInputCnt;
        // The integer columns are read with getInt and no null check, matching the way they are
        // written as plain longs.
        _tmpMAudioInputCnt = _cursor.getInt(_cursorIndexOfMAudioInputCnt);
        _item.setAudioInputCnt(_tmpMAudioInputCnt);
        final int _tmpMAudioOutputCnt;
        _tmpMAudioOutputCnt = _cursor.getInt(_cursorIndexOfMAudioOutputCnt);
        _item.setAudioOutputCnt(_tmpMAudioOutputCnt);
        final int _tmpOwnType;
        _tmpOwnType = _cursor.getInt(_cursorIndexOfOwnType);
        _item.setOwnType(_tmpOwnType);
        final String _tmpDeviceType;
        if (_cursor.isNull(_cursorIndexOfDeviceType)) {
          _tmpDeviceType = null;
        } else {
          _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
        }
        _item.setDeviceType(_tmpDeviceType);
        final String _tmpDeviceSystemState;
        if (_cursor.isNull(_cursorIndexOfDeviceSystemState)) {
          _tmpDeviceSystemState = null;
        } else {
          _tmpDeviceSystemState = _cursor.getString(_cursorIndexOfDeviceSystemState);
        }
        _item.setDeviceSystemState(_tmpDeviceSystemState);
        final String _tmpAccessProtocol;
        if (_cursor.isNull(_cursorIndexOfAccessProtocol)) {
          _tmpAccessProtocol = null;
        } else {
          _tmpAccessProtocol = _cursor.getString(_cursorIndexOfAccessProtocol);
        }
        _item.setAccessProtocol(_tmpAccessProtocol);
        final String _tmpManufacture;
        if (_cursor.isNull(_cursorIndexOfManufacture)) {
          _tmpManufacture = null;
        } else {
          _tmpManufacture = _cursor.getString(_cursorIndexOfManufacture);
        }
        _item.setManufacture(_tmpManufacture);
        final String _tmpModel;
        if (_cursor.isNull(_cursorIndexOfModel)) {
          _tmpModel = null;
        } else {
          _tmpModel = _cursor.getString(_cursorIndexOfModel);
        }
        _item.setModel(_tmpModel);
        final String _tmpChannelTotal;
        if (_cursor.isNull(_cursorIndexOfChannelTotal)) {
          _tmpChannelTotal = null;
        } else {
          _tmpChannelTotal = _cursor.getString(_cursorIndexOfChannelTotal);
        }
        _item.setChannelTotal(_tmpChannelTotal);
        final int _tmpMChannelAllocatedTotal;
        _tmpMChannelAllocatedTotal = _cursor.getInt(_cursorIndexOfMChannelAllocatedTotal);
        _item.setChannelAllocatedTotal(_tmpMChannelAllocatedTotal);
        final int _tmpChannelOnlineTotal;
        _tmpChannelOnlineTotal = _cursor.getInt(_cursorIndexOfChannelOnlineTotal);
        _item.setChannelOnlineTotal(_tmpChannelOnlineTotal);
        final boolean _tmpIsTop;
        final int _tmp;
        // Any non-zero stored value reads back as true: 1 gives true and 0 gives false.
        _tmp = _cursor.getInt(_cursorIndexOfIsTop);
        _tmpIsTop = _tmp != 0;
        _item.setTop(_tmpIsTop);
        final List<String> _tmpMCheckedVersionList;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMCheckedVersionList)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfMCheckedVersionList);
        }
        // The converter receives the raw text, or null when the column holds NULL, and its result
        // is set on the Device unchanged.
        _tmpMCheckedVersionList = __stringListConverter.stringToList(_tmp_1);
        _item.setCheckedVersionList(_tmpMCheckedVersionList);
        final String _tmpMUncheckedUpgradeableVersion;
        if (_cursor.isNull(_cursorIndexOfMUncheckedUpgradeableVersion)) {
          _tmpMUncheckedUpgradeableVersion = null;
        } else {
          _tmpMUncheckedUpgradeableVersion = _cursor.getString(_cursorIndexOfMUncheckedUpgradeableVersion);
        }
        _item.setUncheckedUpgradeableVersion(_tmpMUncheckedUpgradeableVersion);
        final List<ViewChannelBean> _tmpSingleChannelInfos;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSingleChannelInfos)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfSingleChannelInfos);
        }
        // Channel info text goes back through the second converter, the reverse of what the
        // adapters do on write.
        _tmpSingleChannelInfos = __viewChannelBeanConverter.stringToObject(_tmp_2);
        _item.setSingleChannelInfos(_tmpSingleChannelInfos);
        // Every row yields a new Device, so changes to the returned objects do not touch the
        // database until they are passed to update or insert.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping a row throws partway through.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns all devices with pinned ones first, for list display.
  @Override
  public List<Device> loadAllWithOrder() {
    // is_top DESC puts 1 before 0, and ties are ordered by ascending id. For example, rows (id 1,
    // top 0), (id 2, top 1), (id 3, top 0) come back in the order 2, 1, 3.
    final String _sql = "SELECT * FROM Device ORDER BY is_top DESC, id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
      final int _cursorIndexOfDeviceState = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceState");
      final int _cursorIndexOfMAudioInputCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_input_cnt");
      final int _cursorIndexOfMAudioOutputCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_output_cnt");
      final int _cursorIndexOfOwnType = CursorUtil.getColumnIndexOrThrow(_cursor, "ownType");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfDeviceSystemState = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceSystemState");
      final int _cursorIndexOfAccessProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "accessProtocol");
      final int _cursorIndexOfManufacture = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacture");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfChannelTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "channelTotal");
      final int _cursorIndexOfMChannelAllocatedTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "mChannelAllocatedTotal");
      final int _cursorIndexOfChannelOnlineTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "channelOnlineTotal");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
      final int _cursorIndexOfMCheckedVersionList = CursorUtil.getColumnIndexOrThrow(_cursor, "checked_version_list");
      final int _cursorIndexOfMUncheckedUpgradeableVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "unchecked_upgradeable_version");
      final int _cursorIndexOfSingleChannelInfos = CursorUtil.getColumnIndexOrThrow(_cursor, "singleChannelInfos");
      // Mapping from here on matches loadAll column for column; a change to the Device columns has
      // to be repeated in each reader in this class.
      final List<Device> _result = new ArrayList<Device>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // A fresh Device is built per row, with id set directly and the rest filled through
        // setters.
        final Device _item;
        _item = new Device();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        _item.setDeviceId(_tmpDeviceId);
        final String _tmpDeviceName;
        if (_cursor.isNull(_cursorIndexOfDeviceName)) {
          _tmpDeviceName = null;
        } else {
          _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
        }
        _item.setDeviceName(_tmpDeviceName);
        final String _tmpDeviceState;
        if (_cursor.isNull(_cursorIndexOfDeviceState)) {
          _tmpDeviceState = null;
        } else {
          _tmpDeviceState = _cursor.getString(_cursorIndexOfDeviceState);
        }
        _item.setDeviceState(_tmpDeviceState);
        final int _tmpMAudioInputCnt;
        _tmpMAudioInputCnt = _cursor.getInt(_cursorIndexOfMAudioInputCnt);
        _item.setAudioInputCnt(_tmpMAudioInputCnt);
        final int _tmpMAudioOutputCnt;
        _tmpMAudioOutputCnt = _cursor.getInt(_cursorIndexOfMAudioOutputCnt);
        _item.setAudioOutputCnt(_tmpMAudioOutputCnt);
        final int _tmpOwnType;
        _tmpOwnType = _cursor.getInt(_cursorIndexOfOwnType);
        _item.setOwnType(_tmpOwnType);
        final String _tmpDeviceType;
        if (_cursor.isNull(_cursorIndexOfDeviceType)) {
          _tmpDeviceType = null;
        } else {
          _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
        }
        _item.setDeviceType(_tmpDeviceType);
        final String _tmpDeviceSystemState;
        if (_cursor.isNull(_cursorIndexOfDeviceSystemState)) {
          _tmpDeviceSystemState = null;
        } else {
          _tmpDeviceSystemState = _cursor.getString(_cursorIndexOfDeviceSystemState);
        }
        _item.setDeviceSystemState(_tmpDeviceSystemState);
        final String _tmpAccessProtocol;
        if (_cursor.isNull(_cursorIndexOfAccessProtocol)) {
          _tmpAccessProtocol = null;
        } else {
          _tmpAccessProtocol = _cursor.getString(_cursorIndexOfAccessProtocol);
        }
        _item.setAccessProtocol(_tmpAccessProtocol);
        final String _tmpManufacture;
        if (_cursor.isNull(_cursorIndexOfManufacture)) {
          _tmpManufacture = null;
        } else {
          _tmpManufacture = _cursor.getString(_cursorIndexOfManufacture);
        }
        _item.setManufacture(_tmpManufacture);
        final String _tmpModel;
        if (_cursor.isNull(_cursorIndexOfModel)) {
          _tmpModel = null;
        } else {
          _tmpModel = _cursor.getString(_cursorIndexOfModel);
        }
        _item.setModel(_tmpModel);
        final String _tmpChannelTotal;
        if (_cursor.isNull(_cursorIndexOfChannelTotal)) {
          _tmpChannelTotal = null;
        } else {
          _tmpChannelTotal = _cursor.getString(_cursorIndexOfChannelTotal);
        }
        _item.setChannelTotal(_tmpChannelTotal);
        final int _tmpMChannelAllocatedTotal;
        _tmpMChannelAllocatedTotal = _cursor.getInt(_cursorIndexOfMChannelAllocatedTotal);
        _item.setChannelAllocatedTotal(_tmpMChannelAllocatedTotal);
        final int _tmpChannelOnlineTotal;
        _tmpChannelOnlineTotal = _cursor.getInt(_cursorIndexOfChannelOnlineTotal);
        _item.setChannelOnlineTotal(_tmpChannelOnlineTotal);
        final boolean _tmpIsTop;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsTop);
        _tmpIsTop = _tmp != 0;
        // The same non-zero test as in loadAll decides the pin flag, so ordering and the returned
        // flag agree.
        _item.setTop(_tmpIsTop);
        final List<String> _tmpMCheckedVersionList;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMCheckedVersionList)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfMCheckedVersionList);
        }
        // A NULL version column is passed to the converter as null, as in the other readers.
        _tmpMCheckedVersionList = __stringListConverter.stringToList(_tmp_1);
        _item.setCheckedVersionList(_tmpMCheckedVersionList);
        final String _tmpMUncheckedUpgradeableVersion;
        if (_cursor.isNull(_cursorIndexOfMUncheckedUpgradeableVersion)) {
          _tmpMUncheckedUpgradeableVersion = null;
        } else {
          _tmpMUncheckedUpgradeableVersion = _cursor.getString(_cursorIndexOfMUncheckedUpgradeableVersion);
        }
        _item.setUncheckedUpgradeableVersion(_tmpMUncheckedUpgradeableVersion);
        final List<ViewChannelBean> _tmpSingleChannelInfos;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSingleChannelInfos)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfSingleChannelInfos);
        }
        // Channel info text is decoded per row, so the cost grows with both row count and list
        // length.
        _tmpSingleChannelInfos = __viewChannelBeanConverter.stringToObject(_tmp_2);
        _item.setSingleChannelInfos(_tmpSingleChannelInfos);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the single Device stored under deviceId, or null when there is none.
  @Override
  public Device load(final String deviceId) {
    // LIMIT 1 reads at most one row. If several rows share the deviceId, the query has no ORDER
    // BY, so which one comes back is left to SQLite.
    final String _sql = "SELECT * FROM Device WHERE deviceId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null deviceId binds NULL, which matches no row, so the method then returns null.
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
      final int _cursorIndexOfDeviceState = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceState");
      final int _cursorIndexOfMAudioInputCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_input_cnt");
      final int _cursorIndexOfMAudioOutputCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_output_cnt");
      final int _cursorIndexOfOwnType = CursorUtil.getColumnIndexOrThrow(_cursor, "ownType");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfDeviceSystemState = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceSystemState");
      final int _cursorIndexOfAccessProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "accessProtocol");
      final int _cursorIndexOfManufacture = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacture");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfChannelTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "channelTotal");
      final int _cursorIndexOfMChannelAllocatedTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "mChannelAllocatedTotal");
      final int _cursorIndexOfChannelOnlineTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "channelOnlineTotal");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
      final int _cursorIndexOfMCheckedVersionList = CursorUtil.getColumnIndexOrThrow(_cursor, "checked_version_list");
      final int _cursorIndexOfMUncheckedUpgradeableVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "unchecked_upgradeable_version");
      final int _cursorIndexOfSingleChannelInfos = CursorUtil.getColumnIndexOrThrow(_cursor, "singleChannelInfos");
      final Device _result;
      // moveToFirst is false when nothing matched, which leads to a null result rather than an
      // empty Device.
      if(_cursor.moveToFirst()) {
        _result = new Device();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        _result.setDeviceId(_tmpDeviceId);
        final String _tmpDeviceName;
        if (_cursor.isNull(_cursorIndexOfDeviceName)) {
          _tmpDeviceName = null;
        } else {
          _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
        }
        _result.setDeviceName(_tmpDeviceName);
        final String _tmpDeviceState;
        if (_cursor.isNull(_cursorIndexOfDeviceState)) {
          _tmpDeviceState = null;
        } else {
          _tmpDeviceState = _cursor.getString(_cursorIndexOfDeviceState);
        }
        _result.setDeviceState(_tmpDeviceState);
        final int _tmpMAudioInputCnt;
        _tmpMAudioInputCnt = _cursor.getInt(_cursorIndexOfMAudioInputCnt);
        _result.setAudioInputCnt(_tmpMAudioInputCnt);
        final int _tmpMAudioOutputCnt;
        _tmpMAudioOutputCnt = _cursor.getInt(_cursorIndexOfMAudioOutputCnt);
        _result.setAudioOutputCnt(_tmpMAudioOutputCnt);
        final int _tmpOwnType;
        _tmpOwnType = _cursor.getInt(_cursorIndexOfOwnType);
        _result.setOwnType(_tmpOwnType);
        final String _tmpDeviceType;
        if (_cursor.isNull(_cursorIndexOfDeviceType)) {
          _tmpDeviceType = null;
        } else {
          _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
        }
        _result.setDeviceType(_tmpDeviceType);
        final String _tmpDeviceSystemState;
        if (_cursor.isNull(_cursorIndexOfDeviceSystemState)) {
          _tmpDeviceSystemState = null;
        } else {
          _tmpDeviceSystemState = _cursor.getString(_cursorIndexOfDeviceSystemState);
        }
        _result.setDeviceSystemState(_tmpDeviceSystemState);
        final String _tmpAccessProtocol;
        if (_cursor.isNull(_cursorIndexOfAccessProtocol)) {
          _tmpAccessProtocol = null;
        } else {
          _tmpAccessProtocol = _cursor.getString(_cursorIndexOfAccessProtocol);
        }
        _result.setAccessProtocol(_tmpAccessProtocol);
        final String _tmpManufacture;
        if (_cursor.isNull(_cursorIndexOfManufacture)) {
          _tmpManufacture = null;
        } else {
          _tmpManufacture = _cursor.getString(_cursorIndexOfManufacture);
        }
        _result.setManufacture(_tmpManufacture);
        final String _tmpModel;
        if (_cursor.isNull(_cursorIndexOfModel)) {
          _tmpModel = null;
        } else {
          _tmpModel = _cursor.getString(_cursorIndexOfModel);
        }
        _result.setModel(_tmpModel);
        final String _tmpChannelTotal;
        if (_cursor.isNull(_cursorIndexOfChannelTotal)) {
          _tmpChannelTotal = null;
        } else {
          _tmpChannelTotal = _cursor.getString(_cursorIndexOfChannelTotal);
        }
        _result.setChannelTotal(_tmpChannelTotal);
        final int _tmpMChannelAllocatedTotal;
        _tmpMChannelAllocatedTotal = _cursor.getInt(_cursorIndexOfMChannelAllocatedTotal);
        _result.setChannelAllocatedTotal(_tmpMChannelAllocatedTotal);
        final int _tmpChannelOnlineTotal;
        _tmpChannelOnlineTotal = _cursor.getInt(_cursorIndexOfChannelOnlineTotal);
        _result.setChannelOnlineTotal(_tmpChannelOnlineTotal);
        final boolean _tmpIsTop;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsTop);
        _tmpIsTop = _tmp != 0;
        _result.setTop(_tmpIsTop);
        final List<String> _tmpMCheckedVersionList;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMCheckedVersionList)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfMCheckedVersionList);
        }
        _tmpMCheckedVersionList = __stringListConverter.stringToList(_tmp_1);
        _result.setCheckedVersionList(_tmpMCheckedVersionList);
        final String _tmpMUncheckedUpgradeableVersion;
        if (_cursor.isNull(_cursorIndexOfMUncheckedUpgradeableVersion)) {
          _tmpMUncheckedUpgradeableVersion = null;
        } else {
          _tmpMUncheckedUpgradeableVersion = _cursor.getString(_cursorIndexOfMUncheckedUpgradeableVersion);
        }
        _result.setUncheckedUpgradeableVersion(_tmpMUncheckedUpgradeableVersion);
        final List<ViewChannelBean> _tmpSingleChannelInfos;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSingleChannelInfos)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfSingleChannelInfos);
        }
        _tmpSingleChannelInfos = __viewChannelBeanConverter.stringToObject(_tmp_2);
        _result.setSingleChannelInfos(_tmpSingleChannelInfos);
      } else {
        // Callers must handle null here; there is no exception for a missing device.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds devices whose name contains the given text, pinned ones first.
  @Override
  public List<Device> searchDevice(final String deviceName) {
    // The argument is wrapped as '%' || ? || '%', so "cam" matches a name such as "Front Camera",
    // because SQLite's LIKE ignores ASCII case by default. An empty string gives '%%' and matches
    // every non-NULL name.
    final String _sql = "SELECT * FROM Device WHERE deviceName LIKE '%' || ? || '%' ORDER BY is_top DESC, id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name makes the whole pattern NULL, which matches no row, so the result is an empty
    // list. The characters % and _ inside the argument act as LIKE wildcards.
    if (deviceName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
      final int _cursorIndexOfDeviceState = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceState");
      final int _cursorIndexOfMAudioInputCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_input_cnt");
      final int _cursorIndexOfMAudioOutputCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_output_cnt");
      final int _cursorIndexOfOwnType = CursorUtil.getColumnIndexOrThrow(_cursor, "ownType");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfDeviceSystemState = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceSystemState");
      final int _cursorIndexOfAccessProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "accessProtocol");
      final int _cursorIndexOfManufacture = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacture");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfChannelTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "channelTotal");
      final int _cursorIndexOfMChannelAllocatedTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "mChannelAllocatedTotal");
      final int _cursorIndexOfChannelOnlineTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "channelOnlineTotal");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
      final int _cursorIndexOfMCheckedVersionList = CursorUtil.getColumnIndexOrThrow(_cursor, "checked_version_list");
      final int _cursorIndexOfMUncheckedUpgradeableVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "unchecked_upgradeable_version");
      final int _cursorIndexOfSingleChannelInfos = CursorUtil.getColumnIndexOrThrow(_cursor, "singleChannelInfos");
      // As in the other list readers, no match gives an empty list rather than null.
      final List<Device> _result = new ArrayList<Device>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Device _item;
        _item = new Device();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        _item.setDeviceId(_tmpDeviceId);
        final String _tmpDeviceName;
        if (_cursor.isNull(_cursorIndexOfDeviceName)) {
          _tmpDeviceName = null;
        } else {
          _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
        }
        _item.setDeviceName(_tmpDeviceName);
        final String _tmpDeviceState;
        if (_cursor.isNull(_cursorIndexOfDeviceState)) {
          _tmpDeviceState = null;
        } else {
          _tmpDeviceState = _cursor.getString(_cursorIndexOfDeviceState);
        }
        _item.setDeviceState(_tmpDeviceState);
        final int _tmpMAudioInputCnt;
        _tmpMAudioInputCnt = _cursor.getInt(_cursorIndexOfMAudioInputCnt);
        _item.setAudioInputCnt(_tmpMAudioInputCnt);
        final int _tmpMAudioOutputCnt;
        _tmpMAudioOutputCnt = _cursor.getInt(_cursorIndexOfMAudioOutputCnt);
        _item.setAudioOutputCnt(_tmpMAudioOutputCnt);
        final int _tmpOwnType;
        _tmpOwnType = _cursor.getInt(_cursorIndexOfOwnType);
        _item.setOwnType(_tmpOwnType);
        final String _tmpDeviceType;
        if (_cursor.isNull(_cursorIndexOfDeviceType)) {
          _tmpDeviceType = null;
        } else {
          _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
        }
        _item.setDeviceType(_tmpDeviceType);
        final String _tmpDeviceSystemState;
        if (_cursor.isNull(_cursorIndexOfDeviceSystemState)) {
          _tmpDeviceSystemState = null;
        } else {
          _tmpDeviceSystemState = _cursor.getString(_cursorIndexOfDeviceSystemState);
        }
        _item.setDeviceSystemState(_tmpDeviceSystemState);
        final String _tmpAccessProtocol;
        if (_cursor.isNull(_cursorIndexOfAccessProtocol)) {
          _tmpAccessProtocol = null;
        } else {
          _tmpAccessProtocol = _cursor.getString(_cursorIndexOfAccessProtocol);
        }
        _item.setAccessProtocol(_tmpAccessProtocol);
        final String _tmpManufacture;
        if (_cursor.isNull(_cursorIndexOfManufacture)) {
          _tmpManufacture = null;
        } else {
          _tmpManufacture = _cursor.getString(_cursorIndexOfManufacture);
        }
        _item.setManufacture(_tmpManufacture);
        final String _tmpModel;
        if (_cursor.isNull(_cursorIndexOfModel)) {
          _tmpModel = null;
        } else {
          _tmpModel = _cursor.getString(_cursorIndexOfModel);
        }
        _item.setModel(_tmpModel);
        final String _tmpChannelTotal;
        if (_cursor.isNull(_cursorIndexOfChannelTotal)) {
          _tmpChannelTotal = null;
        } else {
          _tmpChannelTotal = _cursor.getString(_cursorIndexOfChannelTotal);
        }
        _item.setChannelTotal(_tmpChannelTotal);
        final int _tmpMChannelAllocatedTotal;
        _tmpMChannelAllocatedTotal = _cursor.getInt(_cursorIndexOfMChannelAllocatedTotal);
        _item.setChannelAllocatedTotal(_tmpMChannelAllocatedTotal);
        final int _tmpChannelOnlineTotal;
        _tmpChannelOnlineTotal = _cursor.getInt(_cursorIndexOfChannelOnlineTotal);
        _item.setChannelOnlineTotal(_tmpChannelOnlineTotal);
        final boolean _tmpIsTop;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsTop);
        _tmpIsTop = _tmp != 0;
        _item.setTop(_tmpIsTop);
        final List<String> _tmpMCheckedVersionList;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMCheckedVersionList)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfMCheckedVersionList);
        }
        _tmpMCheckedVersionList = __stringListConverter.stringToList(_tmp_1);
        _item.setCheckedVersionList(_tmpMCheckedVersionList);
        final String _tmpMUncheckedUpgradeableVersion;
        if (_cursor.isNull(_cursorIndexOfMUncheckedUpgradeableVersion)) {
          _tmpMUncheckedUpgradeableVersion = null;
        } else {
          _tmpMUncheckedUpgradeableVersion = _cursor.getString(_cursorIndexOfMUncheckedUpgradeableVersion);
        }
        _item.setUncheckedUpgradeableVersion(_tmpMUncheckedUpgradeableVersion);
        final List<ViewChannelBean> _tmpSingleChannelInfos;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSingleChannelInfos)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfSingleChannelInfos);
        }
        // Each row is decoded in full, including the channel info list, even though only the name
        // takes part in the search.
        _tmpSingleChannelInfos = __viewChannelBeanConverter.stringToObject(_tmp_2);
        _item.setSingleChannelInfos(_tmpSingleChannelInfos);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports whether at least one row has the given deviceId.
  @Override
  public boolean deviceExist(final String deviceId) {
    // EXISTS always produces exactly one row holding 1 or 0, so the answer is read from column 0
    // without a name lookup.
    final String _sql = "SELECT EXISTS(SELECT 1 FROM Device WHERE deviceId = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null deviceId binds NULL, nothing matches, and the method returns false.
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // Only a non-zero value counts as present.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        // A fallback for a cursor with no rows; it answers false.
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports whether the table has no rows at all.
  @Override
  public boolean deviceIsEmpty() {
    // NOT EXISTS gives 1 when the table is empty, so true means empty. Right after deleteAll this
    // returns true, and after one insert it returns false.
    final String _sql = "SELECT NOT EXISTS(SELECT 1 FROM Device)";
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
        // If the cursor held no row, this answers false, meaning "not empty".
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Loads just the two version fields of the device stored under deviceId into a SaveDevice, or
  // returns null when there is no such row.
  @Override
  public SaveDevice loadKeepInfoByDeviceId(final String deviceId) {
    // Only two columns are selected, so the other fields of the row are never read, and LIMIT 1
    // takes the first match.
    final String _sql = "SELECT checked_version_list, unchecked_upgradeable_version FROM Device WHERE deviceId = ? LIMIT 1";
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
      // The indexes are fixed at 0 and 1 because they follow the order of the SELECT list;
      // reordering that list means swapping these values.
      final int _cursorIndexOfMCheckedVersionList = 0;
      final int _cursorIndexOfMUncheckedUpgradeableVersion = 1;
      final SaveDevice _result;
      // A SaveDevice is created only when a row exists. Otherwise the result is null, and a null
      // deviceId also ends here.
      if(_cursor.moveToFirst()) {
        _result = new SaveDevice();
        final List<String> _tmpMCheckedVersionList;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfMCheckedVersionList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfMCheckedVersionList);
        }
        // The checked-version text is decoded with the same converter the adapters use, so a list
        // written by insert reads back through the same rules.
        _tmpMCheckedVersionList = __stringListConverter.stringToList(_tmp);
        _result.setCheckedVersionList(_tmpMCheckedVersionList);
        final String _tmpMUncheckedUpgradeableVersion;
        if (_cursor.isNull(_cursorIndexOfMUncheckedUpgradeableVersion)) {
          _tmpMUncheckedUpgradeableVersion = null;
        } else {
          _tmpMUncheckedUpgradeableVersion = _cursor.getString(_cursorIndexOfMUncheckedUpgradeableVersion);
        }
        _result.setUncheckedUpgradeableVersion(_tmpMUncheckedUpgradeableVersion);
      } else {
        // No matching row gives null, not an empty SaveDevice.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Sets the pin flag to 1 for every row whose deviceId appears in the list.
  @Override
  public void setTopByIdList(final List<String> deviceIdList) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE Device SET is_top = 1 WHERE deviceId IN (");
    // The list's size is read before any SQL is built, so a null list throws here and nothing
    // runs.
    final int _inputSize = deviceIdList.size();
    // One placeholder is added per id. For example, three ids give "UPDATE Device SET is_top = 1
    // WHERE deviceId IN (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled fresh on every call, because the number of placeholders changes
    // with the list size and so cannot come from a shared holder.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Ids are bound in list order to placeholders 1 to N; a null id binds NULL and matches no row,
    // and a duplicate id simply matches the same rows again.
    for (String _item : deviceIdList) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The update runs in its own transaction and is rolled back if it throws before success is
    // marked.
    __db.beginTransaction();
    try {
      // Rows not in the list keep their current flag, so pinning a new set does not unpin the old
      // one, and the changed-row count is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Lists no converters that the database builder must supply; both converters used here are
  // constructed by this class itself.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
