/*
 * Implements FilterConditionDao on a Room database. The constructor builds one insert adapter, one
 * update adapter and one shared DELETE statement, and each write method wraps its single adapter
 * or statement call in its own transaction. A write commits only when setTransactionSuccessful is
 * reached; if the call throws, that step is skipped and endTransaction in the finally block rolls
 * back. load binds a tag, runs a one-row query and maps the id, alarm_types, devices and tag
 * columns back into a FilterCondition through its four-argument constructor.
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

import java.util.List;

@SuppressWarnings("unchecked")
public final class FilterConditionDao_Impl implements FilterConditionDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<FilterCondition> __insertionAdapterOfFilterCondition;

    private final EntityDeletionOrUpdateAdapter<FilterCondition> __updateAdapterOfFilterCondition;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public FilterConditionDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFilterCondition = new EntityInsertionAdapter<FilterCondition>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so an object that still has the default id is
                // inserted without that 0; OR REPLACE means a row that conflicts with the new
                // values on a unique key is deleted and replaced.
                return "INSERT OR REPLACE INTO `FilterCondition` (`id`,`alarm_types`,`devices`,`tag`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FilterCondition value) {
                // Parameter indexes follow the column list in the query: 1 id, 2 alarm_types, 3
                // devices, 4 tag; a null string is bound explicitly as SQL NULL so the column is
                // stored as NULL.
                stmt.bindLong(1, value.getId());
                if (value.getAlarmTypes() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAlarmTypes());
                }
                if (value.getDevices() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDevices());
                }
                if (value.getTag() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTag());
                }
            }
        };
        this.__updateAdapterOfFilterCondition = new EntityDeletionOrUpdateAdapter<FilterCondition>(__db) {
            @Override
            public String createQuery() {
                // The id is bound twice: parameter 1 writes it and parameter 5 selects the row by
                // it, so the row keeps its id and nothing changes when no row has that id; OR
                // ABORT makes a constraint violation fail the statement with an error.
                return "UPDATE OR ABORT `FilterCondition` SET `id` = ?,`alarm_types` = ?,`devices` = ?,`tag` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FilterCondition value) {
                stmt.bindLong(1, value.getId());
                if (value.getAlarmTypes() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAlarmTypes());
                }
                if (value.getDevices() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDevices());
                }
                if (value.getTag() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTag());
                }
                // This fifth binding fills the WHERE placeholder, which must match the id the
                // caller loaded.
                stmt.bindLong(5, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row in FilterCondition is removed.
                final String query = "DELETE FROM FilterCondition";
                return query;
            }
        };
    }

    @Override
    public long insert(final FilterCondition condition) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the row ID reported for the inserted row.
            long _result = __insertionAdapterOfFilterCondition.insertAndReturnId(condition);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(final List<FilterCondition> conditions) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All elements are written inside this one transaction, so a failure on any element
            // rolls back the whole list.
            __insertionAdapterOfFilterCondition.insert(conditions);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(final FilterCondition condition) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int _total = 0;
            // handle returns the count of rows the UPDATE changed, which is 0 when no row has the
            // condition's id.
            _total += __updateAdapterOfFilterCondition.handle(condition);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Returns the number of rows deleted, which is 0 on an empty table.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // Released after endTransaction inside finally, so the shared statement goes back for
            // reuse whether the delete commits or throws.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public FilterCondition load(final String tag) {
        // limit 1 keeps at most one match; with no ORDER BY, which row comes back when several
        // share a tag is not fixed.
        final String _sql = "SELECT * FROM FilterCondition WHERE tag = ? limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null tag is bound as NULL, and tag = NULL is never true in SQL, so load(null) returns
        // null even if rows with a NULL tag exist.
        if (tag == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, tag);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once before reading; a column missing from
            // the result throws instead of reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAlarmTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_types");
            final int _cursorIndexOfDevices = CursorUtil.getColumnIndexOrThrow(_cursor, "devices");
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
            final FilterCondition _result;
            // Only the first row is read; an empty result gives null, so callers must handle a
            // missing condition.
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpAlarmTypes;
                if (_cursor.isNull(_cursorIndexOfAlarmTypes)) {
                    _tmpAlarmTypes = null;
                } else {
                    _tmpAlarmTypes = _cursor.getString(_cursorIndexOfAlarmTypes);
                }
                final String _tmpDevices;
                if (_cursor.isNull(_cursorIndexOfDevices)) {
                    _tmpDevices = null;
                } else {
                    _tmpDevices = _cursor.getString(_cursorIndexOfDevices);
                }
                final String _tmpTag;
                if (_cursor.isNull(_cursorIndexOfTag)) {
                    _tmpTag = null;
                } else {
                    _tmpTag = _cursor.getString(_cursorIndexOfTag);
                }
                _result = new FilterCondition(_tmpId,_tmpAlarmTypes,_tmpDevices,_tmpTag);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query here returns the RoomSQLiteQuery for
            // reuse even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }
}
