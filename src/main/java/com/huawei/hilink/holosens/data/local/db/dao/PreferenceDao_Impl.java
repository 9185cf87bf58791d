/*
 * Implements PreferenceDao on a Room database, storing each Preference as one row with id and key
 * columns and separate string, int and bool value columns. Writes go through three Room adapters
 * created once in the constructor, and each write runs in its own transaction. Each read builds a
 * one-parameter query, binds the key, and maps the first matching row or falls back to a default.
 * Every getter filters on its own column being non-null and uses LIMIT 1, so when several rows
 * share a key the value returned is whichever row SQLite yields first.
 */
package com.huawei.hilink.holosens.data.local.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * 存储在preference的属性，数据库增删改查
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PreferenceDao_Impl implements PreferenceDao {
    // Shared database handle used by all three adapters and by every query below.
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Preference> __insertionAdapterOfPreference;

    private final EntityDeletionOrUpdateAdapter<Preference> __deletionAdapterOfPreference;

    private final EntityDeletionOrUpdateAdapter<Preference> __updateAdapterOfPreference;

    public PreferenceDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPreference = new EntityInsertionAdapter<Preference>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an unset id of 0 into NULL, so a new Preference with id 0 is
                // inserted without an explicit id. A Preference with id 7 is bound as 7, and OR
                // REPLACE makes any conflicting row be replaced instead of failing the insert.
                return "INSERT OR REPLACE INTO `Preference` (`id`,`key`,`string_value`,`int_value`,`bool_value`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Preference value) {
                // Bind positions 1 to 5 follow the column order in the INSERT above.
                stmt.bindLong(1, value.getId());
                if (value.getKey() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getKey());
                }
                if (value.getStringValue() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getStringValue());
                }
                stmt.bindLong(4, value.getIntValue());
                final int _tmp;
                // SQLite has no boolean type, so true is stored as 1 and false as 0. The getters
                // read the value back with != 0.
                _tmp = value.isBoolValue() ? 1 : 0;
                stmt.bindLong(5, _tmp);
            }
        };
        this.__deletionAdapterOfPreference = new EntityDeletionOrUpdateAdapter<Preference>(__db) {
            @Override
            public String createQuery() {
                // Matches on id alone, so key and values are ignored. A Preference whose id was
                // never set (0) deletes nothing unless a row actually has id 0.
                return "DELETE FROM `Preference` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Preference value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfPreference = new EntityDeletionOrUpdateAdapter<Preference>(__db) {
            @Override
            public String createQuery() {
                // The row is matched by id and SET rewrites id to the same value, so an update
                // never moves a row. OR ABORT makes a constraint violation fail the statement with
                // an exception instead of skipping it.
                return "UPDATE OR ABORT `Preference` SET `id` = ?,`key` = ?,`string_value` = ?,`int_value` = ?,`bool_value` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Preference value) {
                stmt.bindLong(1, value.getId());
                if (value.getKey() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getKey());
                }
                if (value.getStringValue() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getStringValue());
                }
                stmt.bindLong(4, value.getIntValue());
                final int _tmp;
                _tmp = value.isBoolValue() ? 1 : 0;
                stmt.bindLong(5, _tmp);
                // Sixth binding fills the WHERE clause with the same id bound as the first SET
                // value.
                stmt.bindLong(6, value.getId());
            }
        };
    }

    @Override
    public void insert(Preference preference) {
        // Checks that the call is not running inside a suspending (coroutine) transaction before
        // taking a blocking transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // setTransactionSuccessful is reached only if this call returns normally. If it
            // throws, endTransaction in finally rolls the write back.
            __insertionAdapterOfPreference.insert(preference);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(Preference preference) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int _total = 0;
            // handle returns the number of rows the DELETE touched: 1 when a row had this id, 0
            // when none did.
            _total +=__deletionAdapterOfPreference.handle(preference);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(Preference preference) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int _total = 0;
            // Returns 0 when no row has the Preference's id, because UPDATE does not insert
            // missing rows.
            _total +=__updateAdapterOfPreference.handle(preference);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public String getString(String key) {
        final String _sql = "SELECT string_value FROM preference WHERE `key` = ? AND string_value IS NOT NULL LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null key is bound as NULL, and `key` = NULL is never true in SQL, so a null key finds
        // no row and yields this getter's default. The same holds for the other three getters.
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        __db.assertNotSuspendingTransaction();
        // Passing false asks Room not to copy the cursor into memory, so the live cursor must be
        // closed in the finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final String _result;
            if(_cursor.moveToFirst()) {
                // The WHERE clause already excludes NULL values, so this branch only guards. A key
                // with no row falls to the else branch and also gives null.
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
            // Closes the cursor first, then release() returns the RoomSQLiteQuery to Room's shared
            // pool, so _statement must not be used after this point.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public boolean getBoolean(String key) {
        final String _sql = "SELECT bool_value FROM preference WHERE `key` = ? AND bool_value IS NOT NULL LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final boolean _result;
            if(_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                // Any non-zero stored value reads as true, for example 2 gives true. A missing key
                // gives false, which cannot be told apart from a stored false; getBooleanObj keeps
                // that difference.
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
    public Boolean getBooleanObj(String key) {
        // Same query as getBoolean, but the result has three states: null when no row matches,
        // otherwise true for non-zero and false for 0.
        final String _sql = "SELECT bool_value FROM preference WHERE `key` = ? AND bool_value IS NOT NULL LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final Boolean _result;
            if(_cursor.moveToFirst()) {
                final Integer _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(0);
                }
                if (_tmp == null) {
                    _result = null;
                } else {
                    _result = _tmp != 0;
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
    public int getInt(String key) {
        final String _sql = "SELECT int_value FROM preference WHERE `key` = ? AND int_value IS NOT NULL LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                // A missing key returns 0, the same result as a stored 0, so callers needing to
                // tell the two apart cannot rely on this getter alone.
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
