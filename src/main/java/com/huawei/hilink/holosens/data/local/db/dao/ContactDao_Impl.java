/*
 * Stores and reads Contact rows in one SQLite table through a single RoomDatabase handle. The
 * constructor builds an insert-or-replace adapter, an update adapter keyed by the primary key id,
 * and three reusable statements: a column update by contact_id, a delete of every row, and a
 * delete by contact_id pattern. Each write checks that it is not inside a suspending transaction,
 * runs its statement in a transaction, marks success and ends the transaction in finally, then
 * releases any shared statement for reuse. Each read binds its arguments, maps cursor columns by
 * name into Contact objects, and closes the cursor and releases the query in finally. SQLite table
 * names ignore case, so `Contact` and contact name the same table.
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
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactDao_Impl implements ContactDao {
  // Database handle shared by both adapters, all three shared statements and every query below.
  private final RoomDatabase __db;

  // One adapter reused by insert and insertAll; it compiles its INSERT statement and binds each
  // Contact in turn.
  private final EntityInsertionAdapter<Contact> __insertionAdapterOfContact;

  // Used only by update(Contact); it finds the row by its primary key id and writes every column.
  private final EntityDeletionOrUpdateAdapter<Contact> __updateAdapterOfContact;

  // Reusable statement for the six-argument update; acquire and release must be paired so that
  // later calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public ContactDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContact = new EntityInsertionAdapter<Contact>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL and any other id as given, e.g. id 0 becomes NULL
        // while id 5 stays 5. OR REPLACE makes SQLite delete any existing row that the new row
        // clashes with on a uniqueness constraint, then insert the new row.
        return "INSERT OR REPLACE INTO `Contact` (`id`,`contact_id`,`thumb_url`,`contact_name`,`tel_number`,`category`,`remark`,`selected`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contact value) {
        // Bind positions must match the column list in createQuery, from 1 for id to 8 for
        // selected; reordering one side without the other would write values into the wrong
        // columns.
        stmt.bindLong(1, value.getId());
        // Null fields are bound as SQL NULL rather than passed to bindString, so a Contact with
        // missing text fields still inserts.
        if (value.getContactId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContactId());
        }
        if (value.getThumbUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getThumbUrl());
        }
        if (value.getContatctName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContatctName());
        }
        if (value.getTelNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTelNumber());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCategory());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRemark());
        }
        // SQLite has no boolean type, so selected is stored as 1 or 0; the readers below treat any
        // non-zero value as true.
        final int _tmp = value.isSelected() ? 1 : 0;
        stmt.bindLong(8, _tmp);
      }
    };
    this.__updateAdapterOfContact = new EntityDeletionOrUpdateAdapter<Contact>(__db) {
      @Override
      public String createQuery() {
        // Nine placeholders: eight set every column and the ninth selects the row by id. OR ABORT
        // makes a constraint violation fail only this statement, with an exception that skips
        // setTransactionSuccessful.
        return "UPDATE OR ABORT `Contact` SET `id` = ?,`contact_id` = ?,`thumb_url` = ?,`contact_name` = ?,`tel_number` = ?,`category` = ?,`remark` = ?,`selected` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contact value) {
        // The id is bound twice, at position 1 as the new value and at position 9 in the WHERE
        // clause, so this update writes id back to itself and cannot move a row to a different
        // key.
        stmt.bindLong(1, value.getId());
        if (value.getContactId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContactId());
        }
        if (value.getThumbUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getThumbUrl());
        }
        if (value.getContatctName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContatctName());
        }
        if (value.getTelNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTelNumber());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCategory());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRemark());
        }
        final int _tmp = value.isSelected() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        stmt.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches rows by contact_id rather than by id and rewrites only five columns; id,
        // contact_id and category are left as they were. The placeholder order here, not the order
        // of the method's parameters, decides the bind positions.
        final String _query = "Update contact SET contact_name = ?, tel_number = ?, thumb_url = ?, selected = ?, remark = ? WHERE contact_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row is removed.
        final String _query = "DELETE FROM contact";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE treats % and _ in the argument as wildcards and, by SQLite default, ignores ASCII
        // case, so "ab%" removes every contact_id starting with ab or AB.
        final String _query = "DELETE FROM contact WHERE contact_id like ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Contact contact) {
    // Room's check that this blocking call is not made from inside a suspending (coroutine)
    // transaction.
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is never reached and endTransaction rolls the
    // insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfContact.insert(contact);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<Contact> contacts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContact.insert(contacts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Contact contact) {
    __db.assertNotSuspendingTransaction();
    // Holds the number of rows changed; handle returns 0 when no row has the Contact's id, so
    // callers can detect a missing row from a 0 result.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfContact.handle(contact);
      __db.setTransactionSuccessful();
      // Returning inside try still runs the finally block, so the transaction is ended before the
      // count reaches the caller.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Here id is compared with the contact_id column, not the primary key. The result counts every
  // row sharing that contact_id, so it can exceed 1. A null id binds NULL, and contact_id = NULL
  // is never true in SQL, so nothing is updated and 0 is returned.
  @Override
  public int update(final String id, final String contatctName, final String telNumber,
      final String thumbUrl, final boolean selected, final String remark) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a fresh one if that statement is already
    // in use; it is paired with release in finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    int _argIndex = 1;
    // Bind positions follow the SQL text: name 1, tel 2, thumb 3, selected 4, remark 5, contact_id
    // 6.
    if (contatctName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, contatctName);
    }
    _argIndex = 2;
    if (telNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, telNumber);
    }
    _argIndex = 3;
    if (thumbUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, thumbUrl);
    }
    _argIndex = 4;
    final int _tmp = selected ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 5;
    if (remark == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, remark);
    }
    _argIndex = 6;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement returns to the pool only once the
      // transaction is closed, even when executeUpdateDelete throws.
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int delete(final String contactId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    if (contactId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, contactId);
    }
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

  @Override
  public List<Contact> loadAll() {
    final String _sql = "SELECT * FROM contact ";
    // The second argument is the number of bind arguments; the query object comes from Room's pool
    // and is handed back by release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument asks for the live cursor rather than a copy, and null means no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, so the column order of SELECT * does not
      // matter; a missing column throws instead of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
      final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
      final int _cursorIndexOfContatctName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
      final int _cursorIndexOfTelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tel_number");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      // Sized to the row count up front so the list does not grow while rows are added.
      final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Contact _item;
        final String _tmpContactId;
        if (_cursor.isNull(_cursorIndexOfContactId)) {
          _tmpContactId = null;
        } else {
          _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
        }
        final String _tmpThumbUrl;
        if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
          _tmpThumbUrl = null;
        } else {
          _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        }
        final String _tmpContatctName;
        if (_cursor.isNull(_cursorIndexOfContatctName)) {
          _tmpContatctName = null;
        } else {
          _tmpContatctName = _cursor.getString(_cursorIndexOfContatctName);
        }
        final String _tmpTelNumber;
        if (_cursor.isNull(_cursorIndexOfTelNumber)) {
          _tmpTelNumber = null;
        } else {
          _tmpTelNumber = _cursor.getString(_cursorIndexOfTelNumber);
        }
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        final boolean _tmpSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp != 0;
        // The constructor takes every field except id, which is read separately and set through
        // setId.
        _item = new Contact(_tmpContactId,_tmpThumbUrl,_tmpContatctName,_tmpTelNumber,_tmpCategory,_tmpRemark,_tmpSelected);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Contact> loadWithCategory(final String category) {
    final String _sql = "SELECT * FROM contact WHERE category like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
      final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
      final int _cursorIndexOfContatctName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
      final int _cursorIndexOfTelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tel_number");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Contact _item;
        final String _tmpContactId;
        if (_cursor.isNull(_cursorIndexOfContactId)) {
          _tmpContactId = null;
        } else {
          _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
        }
        final String _tmpThumbUrl;
        if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
          _tmpThumbUrl = null;
        } else {
          _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        }
        final String _tmpContatctName;
        if (_cursor.isNull(_cursorIndexOfContatctName)) {
          _tmpContatctName = null;
        } else {
          _tmpContatctName = _cursor.getString(_cursorIndexOfContatctName);
        }
        final String _tmpTelNumber;
        if (_cursor.isNull(_cursorIndexOfTelNumber)) {
          _tmpTelNumber = null;
        } else {
          _tmpTelNumber = _cursor.getString(_cursorIndexOfTelNumber);
        }
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        final boolean _tmpSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp != 0;
        _item = new Contact(_tmpContactId,_tmpThumbUrl,_tmpContatctName,_tmpTelNumber,_tmpCategory,_tmpRemark,_tmpSelected);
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
  public Contact load(final String id) {
    final String _sql = "SELECT * FROM contact WHERE contact_id like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
      final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
      final int _cursorIndexOfContatctName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
      final int _cursorIndexOfTelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tel_number");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final Contact _result;
      // moveToFirst reads a single row; any further matches are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpContactId;
        if (_cursor.isNull(_cursorIndexOfContactId)) {
          _tmpContactId = null;
        } else {
          _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
        }
        final String _tmpThumbUrl;
        if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
          _tmpThumbUrl = null;
        } else {
          _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        }
        final String _tmpContatctName;
        if (_cursor.isNull(_cursorIndexOfContatctName)) {
          _tmpContatctName = null;
        } else {
          _tmpContatctName = _cursor.getString(_cursorIndexOfContatctName);
        }
        final String _tmpTelNumber;
        if (_cursor.isNull(_cursorIndexOfTelNumber)) {
          _tmpTelNumber = null;
        } else {
          _tmpTelNumber = _cursor.getString(_cursorIndexOfTelNumber);
        }
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        final boolean _tmpSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp != 0;
        _result = new Contact(_tmpContactId,_tmpThumbUrl,_tmpContatctName,_tmpTelNumber,_tmpCategory,_tmpRemark,_tmpSelected);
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
  public List<Contact> loadSelectedContact() {
    final String _sql = "SELECT * FROM contact WHERE selected = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
      final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
      final int _cursorIndexOfContatctName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
      final int _cursorIndexOfTelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tel_number");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Contact _item;
        final String _tmpContactId;
        if (_cursor.isNull(_cursorIndexOfContactId)) {
          _tmpContactId = null;
        } else {
          _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
        }
        final String _tmpThumbUrl;
        if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
          _tmpThumbUrl = null;
        } else {
          _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        }
        final String _tmpContatctName;
        if (_cursor.isNull(_cursorIndexOfContatctName)) {
          _tmpContatctName = null;
        } else {
          _tmpContatctName = _cursor.getString(_cursorIndexOfContatctName);
        }
        final String _tmpTelNumber;
        if (_cursor.isNull(_cursorIndexOfTelNumber)) {
          _tmpTelNumber = null;
        } else {
          _tmpTelNumber = _cursor.getString(_cursorIndexOfTelNumber);
        }
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        final boolean _tmpSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp != 0;
        _item = new Contact(_tmpContactId,_tmpThumbUrl,_tmpContatctName,_tmpTelNumber,_tmpCategory,_tmpRemark,_tmpSelected);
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
  public int getCategoryCount(final String category) {
    final String _sql = "Select COUNT(1) From contact Where category = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT always yields one row, so the 0 fallback only guards a cursor that has no row at
      // all.
      if(_cursor.moveToFirst()) {
        // Column 0 is the single COUNT value.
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
  public boolean ContactIsEmpty() {
    final String _sql = "SELECT NOT EXISTS(SELECT 1 FROM contact)";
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
        // Reached only if the query returns no row at all, in which case the table is reported as
        // not empty.
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Every column maps to a string, int or boolean that Room handles directly, so this DAO needs no
  // type converters and returns an empty list.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
