/*
 * Implements CloudVoiceFileDao on a Room RoomDatabase. The constructor prepares one insert
 * adapter, one update adapter and five reusable SQL statements. Each write method follows the same
 * order: assert that it is not inside a suspending transaction, acquire and bind a statement,
 * execute it between beginTransaction and endTransaction, and release the statement in finally.
 * loadAll reads rows synchronously into CloudVoiceFile objects. getFile returns LiveData whose
 * count query reruns whenever the cloudvoicefile table changes.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class CloudVoiceFileDao_Impl implements CloudVoiceFileDao {
    /**
     * Single database shared by every adapter and statement below; all transactions are opened and
     * closed on it.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<CloudVoiceFile> __insertionAdapterOfCloudVoiceFile;

    private final EntityDeletionOrUpdateAdapter<CloudVoiceFile> __updateAdapterOfCloudVoiceFile;

    /**
     * A SharedSQLiteStatement hands out one compiled statement through acquire, and it must be
     * returned through release so the next call can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByBatchId;

    private final SharedSQLiteStatement __preparedStmtOfUpdateBatchId;

    private final SharedSQLiteStatement __preparedStmtOfUpdateTransferCount;

    private final SharedSQLiteStatement __preparedStmtOfUpdateFileId;

    public CloudVoiceFileDao_Impl(RoomDatabase db) {
        this.__db = db;
        this.__insertionAdapterOfCloudVoiceFile = new EntityInsertionAdapter<CloudVoiceFile>(db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE replaces a clashing row instead of failing. nullif(?, 0) turns
                // an id of 0 into NULL so SQLite assigns a fresh row id: a new file with id 0 gets
                // the next id, while id 7 overwrites row 7.
                return "INSERT OR REPLACE INTO `CloudVoiceFile` (`id`,`file_id`,`file_name`,`batch_id`,`transfer_count`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CloudVoiceFile value) {
                // Bind positions follow the column order in the query. Null Strings go through
                // bindNull because bindString does not take null.
                stmt.bindLong(1, value.getId());
                if (value.getFileId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFileId());
                }
                if (value.getFileName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFileName());
                }
                if (value.getBatchId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getBatchId());
                }
                stmt.bindLong(5, value.getTransferCount());
            }
        };
        this.__updateAdapterOfCloudVoiceFile = new EntityDeletionOrUpdateAdapter<CloudVoiceFile>(db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT matches by id. A file whose id is not in the table changes
                // nothing, and a constraint violation aborts the statement.
                return "UPDATE OR ABORT `CloudVoiceFile` SET `id` = ?,`file_id` = ?,`file_name` = ?,`batch_id` = ?,`transfer_count` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CloudVoiceFile value) {
                stmt.bindLong(1, value.getId());
                if (value.getFileId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFileId());
                }
                if (value.getFileName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFileName());
                }
                if (value.getBatchId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getBatchId());
                }
                stmt.bindLong(5, value.getTransferCount());
                // The sixth parameter fills the WHERE clause with the same id as parameter 1, so a
                // row's id never changes through this update.
                stmt.bindLong(6, value.getId());
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // SQLite table names are case-insensitive, so the lowercase name refers to the
                // same CloudVoiceFile table used in the adapters.
                final String _query = "DELETE FROM cloudvoicefile WHERE file_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByBatchId = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM cloudvoicefile WHERE batch_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateBatchId = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE CloudVoiceFile SET batch_id = ? WHERE file_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateTransferCount = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE CloudVoiceFile SET transfer_count = ? WHERE file_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateFileId = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // Despite the statement's name, this sets file_name and uses file_id only to pick
                // the rows.
                final String _query = "UPDATE CloudVoiceFile SET file_name = ? WHERE file_id = ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(CloudVoiceFile file) {
        this.__db.assertNotSuspendingTransaction();
        // setTransactionSuccessful is reached only if the insert returns. If it throws,
        // endTransaction in finally rolls the insert back.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfCloudVoiceFile.insert(file);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertAll(List<CloudVoiceFile> files) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The whole list goes in one transaction, so a failure on any element undoes all of
            // them. An empty list commits nothing.
            this.__insertionAdapterOfCloudVoiceFile.insert(files);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(CloudVoiceFile file) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle returns the affected row count, but it is discarded here, so an update that
            // matches no id passes silently.
            this.__updateAdapterOfCloudVoiceFile.handle(file);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int delete(String fileId) {
        this.__db.assertNotSuspendingTransaction();
        // The statement is bound before the transaction begins. release comes after endTransaction
        // in finally, so the statement is returned even when execution throws.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        // A null fileId binds NULL, and because `file_id = NULL` is never true in SQL, such a call
        // deletes nothing and returns 0.
        if (fileId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, fileId);
        }
        this.__db.beginTransaction();
        try {
            // Number of rows removed, for example 0 when no row has that file_id.
            final int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public void deleteByBatchId(String batchId) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByBatchId.acquire();
        int _argIndex = 1;
        if (batchId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, batchId);
        }
        this.__db.beginTransaction();
        try {
            // The affected row count is dropped, so callers cannot tell whether any row matched
            // this batch_id.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByBatchId.release(_stmt);
        }
    }

    @Override
    public void updateBatchId(String batchId, String fileId) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateBatchId.acquire();
        int _argIndex = 1;
        if (batchId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, batchId);
        }
        // Index 2 is the WHERE parameter; index 1 is the new value being written.
        _argIndex = 2;
        if (fileId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, fileId);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateBatchId.release(_stmt);
        }
    }

    @Override
    public void updateTransferCount(int count, String fileId) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateTransferCount.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, count);
        _argIndex = 2;
        if (fileId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, fileId);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateTransferCount.release(_stmt);
        }
    }

    @Override
    public void updateFileId(String fileName, String fileId) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateFileId.acquire();
        int _argIndex = 1;
        if (fileName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, fileName);
        }
        _argIndex = 2;
        if (fileId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, fileId);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateFileId.release(_stmt);
        }
    }

    @Override
    public LiveData<Integer> getFile(String fileId) {
        // COUNT(*) always yields exactly one row, so the value is the number of rows with this
        // file_id, 0 when none match.
        final String _sql = "SELECT COUNT(*) FROM cloudvoicefile WHERE file_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (fileId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fileId);
        }
        // The invalidation tracker reruns the Callable whenever cloudvoicefile changes while the
        // LiveData is observed. The query is therefore held by the Callable across many runs and
        // released only when the Callable is finalized.
        return __db.getInvalidationTracker().createLiveData(new String[]{"cloudvoicefile"}, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    // Because of the COUNT(*) query, the null branches here are not taken for a
                    // normal result.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public List<CloudVoiceFile> loadAll() {
        final String _sql = "SELECT * FROM CloudVoiceFile";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once before the loop, and a missing column throws
            // immediately rather than on each row.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batch_id");
            final int _cursorIndexOfTransferCount = CursorUtil.getColumnIndexOrThrow(_cursor, "transfer_count");
            // The list is sized to the row count up front; an empty table returns an empty list,
            // never null.
            final List<CloudVoiceFile> _result = new ArrayList<CloudVoiceFile>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpFileId;
                _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                final String _tmpFileName;
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                final String _tmpBatchId;
                _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
                final int _tmpTransferCount;
                _tmpTransferCount = _cursor.getInt(_cursorIndexOfTransferCount);
                final CloudVoiceFile _item;
                // The constructor takes the four data columns, and id is filled in afterwards
                // through setId.
                _item = new CloudVoiceFile(_tmpFileId,_tmpFileName,_tmpBatchId,_tmpTransferCount);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Releases the query back to the pool in finally, after the cursor is closed, even if
            // reading a row throws.
            _statement.release();
        }
    }
}
