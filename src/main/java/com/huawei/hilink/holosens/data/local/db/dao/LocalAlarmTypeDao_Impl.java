/*
 * Implements LocalAlarmTypeDao on a Room database, with one reusable insert adapter built in the
 * constructor and one query method. Both insert methods run their adapter call inside a
 * transaction that commits only if the call returns, so a failure rolls back. getLocalAlarmTypeIn
 * binds a device id and a date, reads every matching row sorted by alarm_time descending, and
 * rebuilds each LocalAlarmType through its constructor. It then sets the id separately, because
 * the constructor does not take one.
 */
package com.huawei.hilink.holosens.data.local.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class LocalAlarmTypeDao_Impl implements LocalAlarmTypeDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<LocalAlarmType> __insertionAdapterOfLocalAlarmType;

    public LocalAlarmTypeDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLocalAlarmType = new EntityInsertionAdapter<LocalAlarmType>(__db) {
            @Override
            public String createQuery() {
                // An id of 0, the default for a newly constructed LocalAlarmType, becomes NULL
                // through nullif; OR REPLACE means a row that conflicts with the new values on a
                // unique key is deleted and replaced.
                return "INSERT OR REPLACE INTO `LocalAlarmType` (`id`,`device_channel_id`,`alarm_time`,`alarm_type`,`alarm_date`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalAlarmType value) {
                // Binding order matches the column list: 1 id, 2 device_channel_id, 3 alarm_time,
                // 4 alarm_type, 5 alarm_date; each null string is bound as SQL NULL.
                stmt.bindLong(1, value.getId());
                if (value.getDeviceChannelId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getDeviceChannelId());
                }
                if (value.getAlarmTime() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAlarmTime());
                }
                if (value.getAlarmType() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAlarmType());
                }
                if (value.getAlarmDate() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAlarmDate());
                }
            }
        };
    }

    @Override
    public long insert(final LocalAlarmType type) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the row ID reported for the inserted row.
            long _result = __insertionAdapterOfLocalAlarmType.insertAndReturnId(type);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(final List<LocalAlarmType> types) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // One transaction covers the whole list, so if any element fails none of the list is
            // kept; an empty list commits with no rows written.
            __insertionAdapterOfLocalAlarmType.insert(types);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<LocalAlarmType> getLocalAlarmTypeIn(final String deviceId, final String date) {
        // alarm_time is bound and stored as text, so DESC orders newest first only while all
        // stored times share one format and one offset.
        final String _sql = "SELECT * FROM LocalAlarmType WHERE device_channel_id = ? AND alarm_date = ? ORDER BY alarm_time DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null deviceId or date binds NULL, and = NULL never matches in SQL, so either null
        // yields an empty list.
        if (deviceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, deviceId);
        }
        _argIndex = 2;
        if (date == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, date);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // getColumnIndexOrThrow fails fast if SELECT * does not return a column that the
            // mapping below needs.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
            final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
            final int _cursorIndexOfAlarmType = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_type");
            final int _cursorIndexOfAlarmDate = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_date");
            // The list is presized to the row count; no match gives an empty list, never null.
            final List<LocalAlarmType> _result = new ArrayList<LocalAlarmType>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LocalAlarmType _item;
                final String _tmpDeviceChannelId;
                if (_cursor.isNull(_cursorIndexOfDeviceChannelId)) {
                    _tmpDeviceChannelId = null;
                } else {
                    _tmpDeviceChannelId = _cursor.getString(_cursorIndexOfDeviceChannelId);
                }
                final String _tmpAlarmTime;
                if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
                    _tmpAlarmTime = null;
                } else {
                    _tmpAlarmTime = _cursor.getString(_cursorIndexOfAlarmTime);
                }
                final String _tmpAlarmType;
                if (_cursor.isNull(_cursorIndexOfAlarmType)) {
                    _tmpAlarmType = null;
                } else {
                    _tmpAlarmType = _cursor.getString(_cursorIndexOfAlarmType);
                }
                final String _tmpAlarmDate;
                if (_cursor.isNull(_cursorIndexOfAlarmDate)) {
                    _tmpAlarmDate = null;
                } else {
                    _tmpAlarmDate = _cursor.getString(_cursorIndexOfAlarmDate);
                }
                // The constructor has no id parameter, so the id column is read after construction
                // and applied with setId; without that step every returned item would keep id 0.
                _item = new LocalAlarmType(_tmpDeviceChannelId,_tmpAlarmTime,_tmpAlarmType,_tmpAlarmDate);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released in finally, so both happen even if a
            // column lookup or the mapping throws.
            _cursor.close();
            _statement.release();
        }
    }
}
