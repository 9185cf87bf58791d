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
import com.huawei.hilink.holosens.data.local.db.dao.model.ChatMessage;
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDao_Impl implements MessageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Message> __insertionAdapterOfMessage;

  private final EntityInsertionAdapter<Message> __insertionAdapterOfMessage_1;

  private final EntityDeletionOrUpdateAdapter<Message> __updateAdapterOfMessage;

  private final SharedSQLiteStatement __preparedStmtOfCleanUp;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByDeviceId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByMessageId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByDeviceInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfSetReadByChannel;

  private final SharedSQLiteStatement __preparedStmtOfSetUnreadByChannel;

  private final SharedSQLiteStatement __preparedStmtOfReadAll;

  private final SharedSQLiteStatement __preparedStmtOfReadAllNvrMsg;

  private final StringListConverter __stringListConverter = new StringListConverter();

  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Message` (`alarm_uuid_pic`,`id`,`message_id`,`device_channel_id`,`title`,`body`,`thumbnail_url`,`pic_url_large`,`encrypt_iv`,`encrypt_key`,`thumbnailFilePath`,`thumbnailFilePathE`,`event_type`,`state`,`is_task`,`task_state`,`time`,`device_name`,`device_type`,`device_id`,`channel_id`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        if (value.getAlarmUuidPic() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAlarmUuidPic());
        }
        stmt.bindLong(2, value.getId());
        if (value.getMessageId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMessageId());
        }
        if (value.getDeviceChannelId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDeviceChannelId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getBody() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBody());
        }
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getThumbnailUrl());
        }
        if (value.getPicUrlLarge() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPicUrlLarge());
        }
        if (value.getEncryptIv() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEncryptIv());
        }
        if (value.getEncryptKey() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEncryptKey());
        }
        if (value.getThumbnailFilePath() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getThumbnailFilePath());
        }
        if (value.getThumbnailFilePathE() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getThumbnailFilePathE());
        }
        if (value.getEventType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getEventType());
        }
        stmt.bindLong(14, value.getState());
        final int _tmp = value.isTask() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        stmt.bindLong(16, value.getTaskState());
        if (value.getTime() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTime());
        }
        if (value.getDeviceName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDeviceName());
        }
        if (value.getDeviceType() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDeviceType());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDeviceId());
        }
        stmt.bindLong(21, value.getChannelId());
      }
    };
    this.__insertionAdapterOfMessage_1 = new EntityInsertionAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `Message` (`alarm_uuid_pic`,`id`,`message_id`,`device_channel_id`,`title`,`body`,`thumbnail_url`,`pic_url_large`,`encrypt_iv`,`encrypt_key`,`thumbnailFilePath`,`thumbnailFilePathE`,`event_type`,`state`,`is_task`,`task_state`,`time`,`device_name`,`device_type`,`device_id`,`channel_id`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        if (value.getAlarmUuidPic() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAlarmUuidPic());
        }
        stmt.bindLong(2, value.getId());
        if (value.getMessageId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMessageId());
        }
        if (value.getDeviceChannelId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDeviceChannelId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getBody() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBody());
        }
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getThumbnailUrl());
        }
        if (value.getPicUrlLarge() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPicUrlLarge());
        }
        if (value.getEncryptIv() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEncryptIv());
        }
        if (value.getEncryptKey() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEncryptKey());
        }
        if (value.getThumbnailFilePath() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getThumbnailFilePath());
        }
        if (value.getThumbnailFilePathE() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getThumbnailFilePathE());
        }
        if (value.getEventType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getEventType());
        }
        stmt.bindLong(14, value.getState());
        final int _tmp = value.isTask() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        stmt.bindLong(16, value.getTaskState());
        if (value.getTime() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTime());
        }
        if (value.getDeviceName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDeviceName());
        }
        if (value.getDeviceType() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDeviceType());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDeviceId());
        }
        stmt.bindLong(21, value.getChannelId());
      }
    };
    this.__updateAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Message` SET `alarm_uuid_pic` = ?,`id` = ?,`message_id` = ?,`device_channel_id` = ?,`title` = ?,`body` = ?,`thumbnail_url` = ?,`pic_url_large` = ?,`encrypt_iv` = ?,`encrypt_key` = ?,`thumbnailFilePath` = ?,`thumbnailFilePathE` = ?,`event_type` = ?,`state` = ?,`is_task` = ?,`task_state` = ?,`time` = ?,`device_name` = ?,`device_type` = ?,`device_id` = ?,`channel_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        if (value.getAlarmUuidPic() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAlarmUuidPic());
        }
        stmt.bindLong(2, value.getId());
        if (value.getMessageId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMessageId());
        }
        if (value.getDeviceChannelId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDeviceChannelId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getBody() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBody());
        }
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getThumbnailUrl());
        }
        if (value.getPicUrlLarge() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPicUrlLarge());
        }
        if (value.getEncryptIv() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEncryptIv());
        }
        if (value.getEncryptKey() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEncryptKey());
        }
        if (value.getThumbnailFilePath() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getThumbnailFilePath());
        }
        if (value.getThumbnailFilePathE() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getThumbnailFilePathE());
        }
        if (value.getEventType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getEventType());
        }
        stmt.bindLong(14, value.getState());
        final int _tmp = value.isTask() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        stmt.bindLong(16, value.getTaskState());
        if (value.getTime() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTime());
        }
        if (value.getDeviceName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDeviceName());
        }
        if (value.getDeviceType() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDeviceType());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDeviceId());
        }
        stmt.bindLong(21, value.getChannelId());
        stmt.bindLong(22, value.getId());
      }
    };
    this.__preparedStmtOfCleanUp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Message WHERE time < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByDeviceId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Message WHERE device_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByMessageId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Message WHERE message_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByDeviceInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Message WHERE device_channel_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Message";
        return _query;
      }
    };
    this.__preparedStmtOfSetReadByChannel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Message SET state = 0 WHERE device_channel_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetUnreadByChannel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Message SET state = 1 WHERE device_channel_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfReadAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Message SET state = 0";
        return _query;
      }
    };
    this.__preparedStmtOfReadAllNvrMsg = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Message SET state = 0 WHERE device_id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Message operation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMessage.insertAndReturnId(operation);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<Message> operations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessage.insert(operations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllIgnore(final List<Message> operations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessage_1.insert(operations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Message operation) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfMessage.handle(operation);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void cleanUp(final String deviceInfo) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanUp.acquire();
    int _argIndex = 1;
    if (deviceInfo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceInfo);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanUp.release(_stmt);
    }
  }

  @Override
  public void deleteByDeviceId(final String deviceId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDeviceId.acquire();
    int _argIndex = 1;
    if (deviceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByDeviceId.release(_stmt);
    }
  }

  @Override
  public int deleteByMessageId(final String msgId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMessageId.acquire();
    int _argIndex = 1;
    if (msgId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, msgId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByMessageId.release(_stmt);
    }
  }

  @Override
  public int deleteByDeviceInfo(final String deviceInfo) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDeviceInfo.acquire();
    int _argIndex = 1;
    if (deviceInfo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceInfo);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByDeviceInfo.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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
  public int setReadByChannel(final String channelId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetReadByChannel.acquire();
    int _argIndex = 1;
    if (channelId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, channelId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetReadByChannel.release(_stmt);
    }
  }

  @Override
  public int setUnreadByChannel(final String channelId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetUnreadByChannel.acquire();
    int _argIndex = 1;
    if (channelId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, channelId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetUnreadByChannel.release(_stmt);
    }
  }

  @Override
  public void readAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfReadAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfReadAll.release(_stmt);
    }
  }

  @Override
  public void readAllNvrMsg(final String airAsstDeviceId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfReadAllNvrMsg.acquire();
    int _argIndex = 1;
    if (airAsstDeviceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, airAsstDeviceId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfReadAllNvrMsg.release(_stmt);
    }
  }

  @Override
  public void setAllRead() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfReadAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfReadAll.release(_stmt);
    }
  }

  @Override
  public List<Message> SearchByDeviceId(final String deviceId, final String text) {
    final String _sql = "SELECT * FROM Message WHERE device_channel_id = ? AND title LIKE '%' || ? || '%' ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    _argIndex = 2;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMAlarmUuidPic = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_uuid_pic");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
      final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfMThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfMPicUrlLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url_large");
      final int _cursorIndexOfMEncryptIv = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_iv");
      final int _cursorIndexOfMEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_key");
      final int _cursorIndexOfMThumbnailFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePath");
      final int _cursorIndexOfMThumbnailFilePathE = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePathE");
      final int _cursorIndexOfMEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfMState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfMIsTask = CursorUtil.getColumnIndexOrThrow(_cursor, "is_task");
      final int _cursorIndexOfMTaskState = CursorUtil.getColumnIndexOrThrow(_cursor, "task_state");
      final int _cursorIndexOfMTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfMDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfMDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfMChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMMessageId;
        if (_cursor.isNull(_cursorIndexOfMMessageId)) {
          _tmpMMessageId = null;
        } else {
          _tmpMMessageId = _cursor.getString(_cursorIndexOfMMessageId);
        }
        final String _tmpMDeviceChannelId;
        if (_cursor.isNull(_cursorIndexOfMDeviceChannelId)) {
          _tmpMDeviceChannelId = null;
        } else {
          _tmpMDeviceChannelId = _cursor.getString(_cursorIndexOfMDeviceChannelId);
        }
        final String _tmpMTitle;
        if (_cursor.isNull(_cursorIndexOfMTitle)) {
          _tmpMTitle = null;
        } else {
          _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        }
        final String _tmpMBody;
        if (_cursor.isNull(_cursorIndexOfMBody)) {
          _tmpMBody = null;
        } else {
          _tmpMBody = _cursor.getString(_cursorIndexOfMBody);
        }
        final String _tmpMThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfMThumbnailUrl)) {
          _tmpMThumbnailUrl = null;
        } else {
          _tmpMThumbnailUrl = _cursor.getString(_cursorIndexOfMThumbnailUrl);
        }
        final String _tmpMPicUrlLarge;
        if (_cursor.isNull(_cursorIndexOfMPicUrlLarge)) {
          _tmpMPicUrlLarge = null;
        } else {
          _tmpMPicUrlLarge = _cursor.getString(_cursorIndexOfMPicUrlLarge);
        }
        final String _tmpMEncryptIv;
        if (_cursor.isNull(_cursorIndexOfMEncryptIv)) {
          _tmpMEncryptIv = null;
        } else {
          _tmpMEncryptIv = _cursor.getString(_cursorIndexOfMEncryptIv);
        }
        final String _tmpMEncryptKey;
        if (_cursor.isNull(_cursorIndexOfMEncryptKey)) {
          _tmpMEncryptKey = null;
        } else {
          _tmpMEncryptKey = _cursor.getString(_cursorIndexOfMEncryptKey);
        }
        final String _tmpMThumbnailFilePath;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePath)) {
          _tmpMThumbnailFilePath = null;
        } else {
          _tmpMThumbnailFilePath = _cursor.getString(_cursorIndexOfMThumbnailFilePath);
        }
        final String _tmpMThumbnailFilePathE;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePathE)) {
          _tmpMThumbnailFilePathE = null;
        } else {
          _tmpMThumbnailFilePathE = _cursor.getString(_cursorIndexOfMThumbnailFilePathE);
        }
        final String _tmpMEventType;
        if (_cursor.isNull(_cursorIndexOfMEventType)) {
          _tmpMEventType = null;
        } else {
          _tmpMEventType = _cursor.getString(_cursorIndexOfMEventType);
        }
        final int _tmpMState;
        _tmpMState = _cursor.getInt(_cursorIndexOfMState);
        final boolean _tmpMIsTask;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMIsTask);
        _tmpMIsTask = _tmp != 0;
        final int _tmpMTaskState;
        _tmpMTaskState = _cursor.getInt(_cursorIndexOfMTaskState);
        final String _tmpMTime;
        if (_cursor.isNull(_cursorIndexOfMTime)) {
          _tmpMTime = null;
        } else {
          _tmpMTime = _cursor.getString(_cursorIndexOfMTime);
        }
        final String _tmpMDeviceName;
        if (_cursor.isNull(_cursorIndexOfMDeviceName)) {
          _tmpMDeviceName = null;
        } else {
          _tmpMDeviceName = _cursor.getString(_cursorIndexOfMDeviceName);
        }
        final String _tmpMDeviceType;
        if (_cursor.isNull(_cursorIndexOfMDeviceType)) {
          _tmpMDeviceType = null;
        } else {
          _tmpMDeviceType = _cursor.getString(_cursorIndexOfMDeviceType);
        }
        final String _tmpMDeviceId;
        if (_cursor.isNull(_cursorIndexOfMDeviceId)) {
          _tmpMDeviceId = null;
        } else {
          _tmpMDeviceId = _cursor.getString(_cursorIndexOfMDeviceId);
        }
        final int _tmpMChannelId;
        _tmpMChannelId = _cursor.getInt(_cursorIndexOfMChannelId);
        _item = new Message(_tmpId,_tmpMMessageId,_tmpMDeviceChannelId,_tmpMTitle,_tmpMBody,_tmpMThumbnailUrl,_tmpMPicUrlLarge,_tmpMEncryptIv,_tmpMEncryptKey,_tmpMThumbnailFilePath,_tmpMThumbnailFilePathE,_tmpMEventType,_tmpMState,_tmpMIsTask,_tmpMTaskState,_tmpMTime,_tmpMDeviceName,_tmpMDeviceType,_tmpMDeviceId,_tmpMChannelId);
        final String _tmpMAlarmUuidPic;
        if (_cursor.isNull(_cursorIndexOfMAlarmUuidPic)) {
          _tmpMAlarmUuidPic = null;
        } else {
          _tmpMAlarmUuidPic = _cursor.getString(_cursorIndexOfMAlarmUuidPic);
        }
        _item.setAlarmUuidPic(_tmpMAlarmUuidPic);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Message> SearchByDeviceChannelId(final String text, final String deviceChannelId) {
    final String _sql = "SELECT * FROM Message WHERE title LIKE '%' || ? || '%' AND device_channel_id = ? ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 2;
    if (deviceChannelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceChannelId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMAlarmUuidPic = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_uuid_pic");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
      final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfMThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfMPicUrlLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url_large");
      final int _cursorIndexOfMEncryptIv = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_iv");
      final int _cursorIndexOfMEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_key");
      final int _cursorIndexOfMThumbnailFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePath");
      final int _cursorIndexOfMThumbnailFilePathE = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePathE");
      final int _cursorIndexOfMEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfMState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfMIsTask = CursorUtil.getColumnIndexOrThrow(_cursor, "is_task");
      final int _cursorIndexOfMTaskState = CursorUtil.getColumnIndexOrThrow(_cursor, "task_state");
      final int _cursorIndexOfMTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfMDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfMDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfMChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMMessageId;
        if (_cursor.isNull(_cursorIndexOfMMessageId)) {
          _tmpMMessageId = null;
        } else {
          _tmpMMessageId = _cursor.getString(_cursorIndexOfMMessageId);
        }
        final String _tmpMDeviceChannelId;
        if (_cursor.isNull(_cursorIndexOfMDeviceChannelId)) {
          _tmpMDeviceChannelId = null;
        } else {
          _tmpMDeviceChannelId = _cursor.getString(_cursorIndexOfMDeviceChannelId);
        }
        final String _tmpMTitle;
        if (_cursor.isNull(_cursorIndexOfMTitle)) {
          _tmpMTitle = null;
        } else {
          _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        }
        final String _tmpMBody;
        if (_cursor.isNull(_cursorIndexOfMBody)) {
          _tmpMBody = null;
        } else {
          _tmpMBody = _cursor.getString(_cursorIndexOfMBody);
        }
        final String _tmpMThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfMThumbnailUrl)) {
          _tmpMThumbnailUrl = null;
        } else {
          _tmpMThumbnailUrl = _cursor.getString(_cursorIndexOfMThumbnailUrl);
        }
        final String _tmpMPicUrlLarge;
        if (_cursor.isNull(_cursorIndexOfMPicUrlLarge)) {
          _tmpMPicUrlLarge = null;
        } else {
          _tmpMPicUrlLarge = _cursor.getString(_cursorIndexOfMPicUrlLarge);
        }
        final String _tmpMEncryptIv;
        if (_cursor.isNull(_cursorIndexOfMEncryptIv)) {
          _tmpMEncryptIv = null;
        } else {
          _tmpMEncryptIv = _cursor.getString(_cursorIndexOfMEncryptIv);
        }
        final String _tmpMEncryptKey;
        if (_cursor.isNull(_cursorIndexOfMEncryptKey)) {
          _tmpMEncryptKey = null;
        } else {
          _tmpMEncryptKey = _cursor.getString(_cursorIndexOfMEncryptKey);
        }
        final String _tmpMThumbnailFilePath;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePath)) {
          _tmpMThumbnailFilePath = null;
        } else {
          _tmpMThumbnailFilePath = _cursor.getString(_cursorIndexOfMThumbnailFilePath);
        }
        final String _tmpMThumbnailFilePathE;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePathE)) {
          _tmpMThumbnailFilePathE = null;
        } else {
          _tmpMThumbnailFilePathE = _cursor.getString(_cursorIndexOfMThumbnailFilePathE);
        }
        final String _tmpMEventType;
        if (_cursor.isNull(_cursorIndexOfMEventType)) {
          _tmpMEventType = null;
        } else {
          _tmpMEventType = _cursor.getString(_cursorIndexOfMEventType);
        }
        final int _tmpMState;
        _tmpMState = _cursor.getInt(_cursorIndexOfMState);
        final boolean _tmpMIsTask;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMIsTask);
        _tmpMIsTask = _tmp != 0;
        final int _tmpMTaskState;
        _tmpMTaskState = _cursor.getInt(_cursorIndexOfMTaskState);
        final String _tmpMTime;
        if (_cursor.isNull(_cursorIndexOfMTime)) {
          _tmpMTime = null;
        } else {
          _tmpMTime = _cursor.getString(_cursorIndexOfMTime);
        }
        final String _tmpMDeviceName;
        if (_cursor.isNull(_cursorIndexOfMDeviceName)) {
          _tmpMDeviceName = null;
        } else {
          _tmpMDeviceName = _cursor.getString(_cursorIndexOfMDeviceName);
        }
        final String _tmpMDeviceType;
        if (_cursor.isNull(_cursorIndexOfMDeviceType)) {
          _tmpMDeviceType = null;
        } else {
          _tmpMDeviceType = _cursor.getString(_cursorIndexOfMDeviceType);
        }
        final String _tmpMDeviceId;
        if (_cursor.isNull(_cursorIndexOfMDeviceId)) {
          _tmpMDeviceId = null;
        } else {
          _tmpMDeviceId = _cursor.getString(_cursorIndexOfMDeviceId);
        }
        final int _tmpMChannelId;
        _tmpMChannelId = _cursor.getInt(_cursorIndexOfMChannelId);
        _item = new Message(_tmpId,_tmpMMessageId,_tmpMDeviceChannelId,_tmpMTitle,_tmpMBody,_tmpMThumbnailUrl,_tmpMPicUrlLarge,_tmpMEncryptIv,_tmpMEncryptKey,_tmpMThumbnailFilePath,_tmpMThumbnailFilePathE,_tmpMEventType,_tmpMState,_tmpMIsTask,_tmpMTaskState,_tmpMTime,_tmpMDeviceName,_tmpMDeviceType,_tmpMDeviceId,_tmpMChannelId);
        final String _tmpMAlarmUuidPic;
        if (_cursor.isNull(_cursorIndexOfMAlarmUuidPic)) {
          _tmpMAlarmUuidPic = null;
        } else {
          _tmpMAlarmUuidPic = _cursor.getString(_cursorIndexOfMAlarmUuidPic);
        }
        _item.setAlarmUuidPic(_tmpMAlarmUuidPic);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Message> SearchPreviewByDeviceChannelId(final String text,
      final String deviceChannelId) {
    final String _sql = "SELECT * FROM Message WHERE title LIKE '%' || ? || '%' AND device_channel_id = ? ORDER BY time DESC LIMIT 4";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 2;
    if (deviceChannelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceChannelId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMAlarmUuidPic = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_uuid_pic");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
      final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfMThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfMPicUrlLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url_large");
      final int _cursorIndexOfMEncryptIv = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_iv");
      final int _cursorIndexOfMEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_key");
      final int _cursorIndexOfMThumbnailFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePath");
      final int _cursorIndexOfMThumbnailFilePathE = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePathE");
      final int _cursorIndexOfMEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfMState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfMIsTask = CursorUtil.getColumnIndexOrThrow(_cursor, "is_task");
      final int _cursorIndexOfMTaskState = CursorUtil.getColumnIndexOrThrow(_cursor, "task_state");
      final int _cursorIndexOfMTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfMDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfMDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfMChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMMessageId;
        if (_cursor.isNull(_cursorIndexOfMMessageId)) {
          _tmpMMessageId = null;
        } else {
          _tmpMMessageId = _cursor.getString(_cursorIndexOfMMessageId);
        }
        final String _tmpMDeviceChannelId;
        if (_cursor.isNull(_cursorIndexOfMDeviceChannelId)) {
          _tmpMDeviceChannelId = null;
        } else {
          _tmpMDeviceChannelId = _cursor.getString(_cursorIndexOfMDeviceChannelId);
        }
        final String _tmpMTitle;
        if (_cursor.isNull(_cursorIndexOfMTitle)) {
          _tmpMTitle = null;
        } else {
          _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        }
        final String _tmpMBody;
        if (_cursor.isNull(_cursorIndexOfMBody)) {
          _tmpMBody = null;
        } else {
          _tmpMBody = _cursor.getString(_cursorIndexOfMBody);
        }
        final String _tmpMThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfMThumbnailUrl)) {
          _tmpMThumbnailUrl = null;
        } else {
          _tmpMThumbnailUrl = _cursor.getString(_cursorIndexOfMThumbnailUrl);
        }
        final String _tmpMPicUrlLarge;
        if (_cursor.isNull(_cursorIndexOfMPicUrlLarge)) {
          _tmpMPicUrlLarge = null;
        } else {
          _tmpMPicUrlLarge = _cursor.getString(_cursorIndexOfMPicUrlLarge);
        }
        final String _tmpMEncryptIv;
        if (_cursor.isNull(_cursorIndexOfMEncryptIv)) {
          _tmpMEncryptIv = null;
        } else {
          _tmpMEncryptIv = _cursor.getString(_cursorIndexOfMEncryptIv);
        }
        final String _tmpMEncryptKey;
        if (_cursor.isNull(_cursorIndexOfMEncryptKey)) {
          _tmpMEncryptKey = null;
        } else {
          _tmpMEncryptKey = _cursor.getString(_cursorIndexOfMEncryptKey);
        }
        final String _tmpMThumbnailFilePath;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePath)) {
          _tmpMThumbnailFilePath = null;
        } else {
          _tmpMThumbnailFilePath = _cursor.getString(_cursorIndexOfMThumbnailFilePath);
        }
        final String _tmpMThumbnailFilePathE;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePathE)) {
          _tmpMThumbnailFilePathE = null;
        } else {
          _tmpMThumbnailFilePathE = _cursor.getString(_cursorIndexOfMThumbnailFilePathE);
        }
        final String _tmpMEventType;
        if (_cursor.isNull(_cursorIndexOfMEventType)) {
          _tmpMEventType = null;
        } else {
          _tmpMEventType = _cursor.getString(_cursorIndexOfMEventType);
        }
        final int _tmpMState;
        _tmpMState = _cursor.getInt(_cursorIndexOfMState);
        final boolean _tmpMIsTask;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMIsTask);
        _tmpMIsTask = _tmp != 0;
        final int _tmpMTaskState;
        _tmpMTaskState = _cursor.getInt(_cursorIndexOfMTaskState);
        final String _tmpMTime;
        if (_cursor.isNull(_cursorIndexOfMTime)) {
          _tmpMTime = null;
        } else {
          _tmpMTime = _cursor.getString(_cursorIndexOfMTime);
        }
        final String _tmpMDeviceName;
        if (_cursor.isNull(_cursorIndexOfMDeviceName)) {
          _tmpMDeviceName = null;
        } else {
          _tmpMDeviceName = _cursor.getString(_cursorIndexOfMDeviceName);
        }
        final String _tmpMDeviceType;
        if (_cursor.isNull(_cursorIndexOfMDeviceType)) {
          _tmpMDeviceType = null;
        } else {
          _tmpMDeviceType = _cursor.getString(_cursorIndexOfMDeviceType);
        }
        final String _tmpMDeviceId;
        if (_cursor.isNull(_cursorIndexOfMDeviceId)) {
          _tmpMDeviceId = null;
        } else {
          _tmpMDeviceId = _cursor.getString(_cursorIndexOfMDeviceId);
        }
        final int _tmpMChannelId;
        _tmpMChannelId = _cursor.getInt(_cursorIndexOfMChannelId);
        _item = new Message(_tmpId,_tmpMMessageId,_tmpMDeviceChannelId,_tmpMTitle,_tmpMBody,_tmpMThumbnailUrl,_tmpMPicUrlLarge,_tmpMEncryptIv,_tmpMEncryptKey,_tmpMThumbnailFilePath,_tmpMThumbnailFilePathE,_tmpMEventType,_tmpMState,_tmpMIsTask,_tmpMTaskState,_tmpMTime,_tmpMDeviceName,_tmpMDeviceType,_tmpMDeviceId,_tmpMChannelId);
        final String _tmpMAlarmUuidPic;
        if (_cursor.isNull(_cursorIndexOfMAlarmUuidPic)) {
          _tmpMAlarmUuidPic = null;
        } else {
          _tmpMAlarmUuidPic = _cursor.getString(_cursorIndexOfMAlarmUuidPic);
        }
        _item.setAlarmUuidPic(_tmpMAlarmUuidPic);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Message> loadAll() {
    final String _sql = "SELECT * FROM Message ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMAlarmUuidPic = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_uuid_pic");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
      final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfMThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfMPicUrlLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url_large");
      final int _cursorIndexOfMEncryptIv = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_iv");
      final int _cursorIndexOfMEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_key");
      final int _cursorIndexOfMThumbnailFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePath");
      final int _cursorIndexOfMThumbnailFilePathE = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePathE");
      final int _cursorIndexOfMEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfMState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfMIsTask = CursorUtil.getColumnIndexOrThrow(_cursor, "is_task");
      final int _cursorIndexOfMTaskState = CursorUtil.getColumnIndexOrThrow(_cursor, "task_state");
      final int _cursorIndexOfMTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfMDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfMDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfMChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMMessageId;
        if (_cursor.isNull(_cursorIndexOfMMessageId)) {
          _tmpMMessageId = null;
        } else {
          _tmpMMessageId = _cursor.getString(_cursorIndexOfMMessageId);
        }
        final String _tmpMDeviceChannelId;
        if (_cursor.isNull(_cursorIndexOfMDeviceChannelId)) {
          _tmpMDeviceChannelId = null;
        } else {
          _tmpMDeviceChannelId = _cursor.getString(_cursorIndexOfMDeviceChannelId);
        }
        final String _tmpMTitle;
        if (_cursor.isNull(_cursorIndexOfMTitle)) {
          _tmpMTitle = null;
        } else {
          _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        }
        final String _tmpMBody;
        if (_cursor.isNull(_cursorIndexOfMBody)) {
          _tmpMBody = null;
        } else {
          _tmpMBody = _cursor.getString(_cursorIndexOfMBody);
        }
        final String _tmpMThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfMThumbnailUrl)) {
          _tmpMThumbnailUrl = null;
        } else {
          _tmpMThumbnailUrl = _cursor.getString(_cursorIndexOfMThumbnailUrl);
        }
        final String _tmpMPicUrlLarge;
        if (_cursor.isNull(_cursorIndexOfMPicUrlLarge)) {
          _tmpMPicUrlLarge = null;
        } else {
          _tmpMPicUrlLarge = _cursor.getString(_cursorIndexOfMPicUrlLarge);
        }
        final String _tmpMEncryptIv;
        if (_cursor.isNull(_cursorIndexOfMEncryptIv)) {
          _tmpMEncryptIv = null;
        } else {
          _tmpMEncryptIv = _cursor.getString(_cursorIndexOfMEncryptIv);
        }
        final String _tmpMEncryptKey;
        if (_cursor.isNull(_cursorIndexOfMEncryptKey)) {
          _tmpMEncryptKey = null;
        } else {
          _tmpMEncryptKey = _cursor.getString(_cursorIndexOfMEncryptKey);
        }
        final String _tmpMThumbnailFilePath;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePath)) {
          _tmpMThumbnailFilePath = null;
        } else {
          _tmpMThumbnailFilePath = _cursor.getString(_cursorIndexOfMThumbnailFilePath);
        }
        final String _tmpMThumbnailFilePathE;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePathE)) {
          _tmpMThumbnailFilePathE = null;
        } else {
          _tmpMThumbnailFilePathE = _cursor.getString(_cursorIndexOfMThumbnailFilePathE);
        }
        final String _tmpMEventType;
        if (_cursor.isNull(_cursorIndexOfMEventType)) {
          _tmpMEventType = null;
        } else {
          _tmpMEventType = _cursor.getString(_cursorIndexOfMEventType);
        }
        final int _tmpMState;
        _tmpMState = _cursor.getInt(_cursorIndexOfMState);
        final boolean _tmpMIsTask;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMIsTask);
        _tmpMIsTask = _tmp != 0;
        final int _tmpMTaskState;
        _tmpMTaskState = _cursor.getInt(_cursorIndexOfMTaskState);
        final String _tmpMTime;
        if (_cursor.isNull(_cursorIndexOfMTime)) {
          _tmpMTime = null;
        } else {
          _tmpMTime = _cursor.getString(_cursorIndexOfMTime);
        }
        final String _tmpMDeviceName;
        if (_cursor.isNull(_cursorIndexOfMDeviceName)) {
          _tmpMDeviceName = null;
        } else {
          _tmpMDeviceName = _cursor.getString(_cursorIndexOfMDeviceName);
        }
        final String _tmpMDeviceType;
        if (_cursor.isNull(_cursorIndexOfMDeviceType)) {
          _tmpMDeviceType = null;
        } else {
          _tmpMDeviceType = _cursor.getString(_cursorIndexOfMDeviceType);
        }
        final String _tmpMDeviceId;
        if (_cursor.isNull(_cursorIndexOfMDeviceId)) {
          _tmpMDeviceId = null;
        } else {
          _tmpMDeviceId = _cursor.getString(_cursorIndexOfMDeviceId);
        }
        final int _tmpMChannelId;
        _tmpMChannelId = _cursor.getInt(_cursorIndexOfMChannelId);
        _item = new Message(_tmpId,_tmpMMessageId,_tmpMDeviceChannelId,_tmpMTitle,_tmpMBody,_tmpMThumbnailUrl,_tmpMPicUrlLarge,_tmpMEncryptIv,_tmpMEncryptKey,_tmpMThumbnailFilePath,_tmpMThumbnailFilePathE,_tmpMEventType,_tmpMState,_tmpMIsTask,_tmpMTaskState,_tmpMTime,_tmpMDeviceName,_tmpMDeviceType,_tmpMDeviceId,_tmpMChannelId);
        final String _tmpMAlarmUuidPic;
        if (_cursor.isNull(_cursorIndexOfMAlarmUuidPic)) {
          _tmpMAlarmUuidPic = null;
        } else {
          _tmpMAlarmUuidPic = _cursor.getString(_cursorIndexOfMAlarmUuidPic);
        }
        _item.setAlarmUuidPic(_tmpMAlarmUuidPic);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Message> loadAllByDeviceInfo(final String deviceInfo) {
    final String _sql = "SELECT * FROM Message WHERE device_channel_id = ? ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceInfo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceInfo);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMAlarmUuidPic = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_uuid_pic");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
      final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfMThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfMPicUrlLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url_large");
      final int _cursorIndexOfMEncryptIv = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_iv");
      final int _cursorIndexOfMEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_key");
      final int _cursorIndexOfMThumbnailFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePath");
      final int _cursorIndexOfMThumbnailFilePathE = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePathE");
      final int _cursorIndexOfMEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfMState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfMIsTask = CursorUtil.getColumnIndexOrThrow(_cursor, "is_task");
      final int _cursorIndexOfMTaskState = CursorUtil.getColumnIndexOrThrow(_cursor, "task_state");
      final int _cursorIndexOfMTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfMDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfMDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfMChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMMessageId;
        if (_cursor.isNull(_cursorIndexOfMMessageId)) {
          _tmpMMessageId = null;
        } else {
          _tmpMMessageId = _cursor.getString(_cursorIndexOfMMessageId);
        }
        final String _tmpMDeviceChannelId;
        if (_cursor.isNull(_cursorIndexOfMDeviceChannelId)) {
          _tmpMDeviceChannelId = null;
        } else {
          _tmpMDeviceChannelId = _cursor.getString(_cursorIndexOfMDeviceChannelId);
        }
        final String _tmpMTitle;
        if (_cursor.isNull(_cursorIndexOfMTitle)) {
          _tmpMTitle = null;
        } else {
          _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        }
        final String _tmpMBody;
        if (_cursor.isNull(_cursorIndexOfMBody)) {
          _tmpMBody = null;
        } else {
          _tmpMBody = _cursor.getString(_cursorIndexOfMBody);
        }
        final String _tmpMThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfMThumbnailUrl)) {
          _tmpMThumbnailUrl = null;
        } else {
          _tmpMThumbnailUrl = _cursor.getString(_cursorIndexOfMThumbnailUrl);
        }
        final String _tmpMPicUrlLarge;
        if (_cursor.isNull(_cursorIndexOfMPicUrlLarge)) {
          _tmpMPicUrlLarge = null;
        } else {
          _tmpMPicUrlLarge = _cursor.getString(_cursorIndexOfMPicUrlLarge);
        }
        final String _tmpMEncryptIv;
        if (_cursor.isNull(_cursorIndexOfMEncryptIv)) {
          _tmpMEncryptIv = null;
        } else {
          _tmpMEncryptIv = _cursor.getString(_cursorIndexOfMEncryptIv);
        }
        final String _tmpMEncryptKey;
        if (_cursor.isNull(_cursorIndexOfMEncryptKey)) {
          _tmpMEncryptKey = null;
        } else {
          _tmpMEncryptKey = _cursor.getString(_cursorIndexOfMEncryptKey);
        }
        final String _tmpMThumbnailFilePath;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePath)) {
          _tmpMThumbnailFilePath = null;
        } else {
          _tmpMThumbnailFilePath = _cursor.getString(_cursorIndexOfMThumbnailFilePath);
        }
        final String _tmpMThumbnailFilePathE;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePathE)) {
          _tmpMThumbnailFilePathE = null;
        } else {
          _tmpMThumbnailFilePathE = _cursor.getString(_cursorIndexOfMThumbnailFilePathE);
        }
        final String _tmpMEventType;
        if (_cursor.isNull(_cursorIndexOfMEventType)) {
          _tmpMEventType = null;
        } else {
          _tmpMEventType = _cursor.getString(_cursorIndexOfMEventType);
        }
        final int _tmpMState;
        _tmpMState = _cursor.getInt(_cursorIndexOfMState);
        final boolean _tmpMIsTask;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMIsTask);
        _tmpMIsTask = _tmp != 0;
        final int _tmpMTaskState;
        _tmpMTaskState = _cursor.getInt(_cursorIndexOfMTaskState);
        final String _tmpMTime;
        if (_cursor.isNull(_cursorIndexOfMTime)) {
          _tmpMTime = null;
        } else {
          _tmpMTime = _cursor.getString(_cursorIndexOfMTime);
        }
        final String _tmpMDeviceName;
        if (_cursor.isNull(_cursorIndexOfMDeviceName)) {
          _tmpMDeviceName = null;
        } else {
          _tmpMDeviceName = _cursor.getString(_cursorIndexOfMDeviceName);
        }
        final String _tmpMDeviceType;
        if (_cursor.isNull(_cursorIndexOfMDeviceType)) {
          _tmpMDeviceType = null;
        } else {
          _tmpMDeviceType = _cursor.getString(_cursorIndexOfMDeviceType);
        }
        final String _tmpMDeviceId;
        if (_cursor.isNull(_cursorIndexOfMDeviceId)) {
          _tmpMDeviceId = null;
        } else {
          _tmpMDeviceId = _cursor.getString(_cursorIndexOfMDeviceId);
        }
        final int _tmpMChannelId;
        _tmpMChannelId = _cursor.getInt(_cursorIndexOfMChannelId);
        _item = new Message(_tmpId,_tmpMMessageId,_tmpMDeviceChannelId,_tmpMTitle,_tmpMBody,_tmpMThumbnailUrl,_tmpMPicUrlLarge,_tmpMEncryptIv,_tmpMEncryptKey,_tmpMThumbnailFilePath,_tmpMThumbnailFilePathE,_tmpMEventType,_tmpMState,_tmpMIsTask,_tmpMTaskState,_tmpMTime,_tmpMDeviceName,_tmpMDeviceType,_tmpMDeviceId,_tmpMChannelId);
        final String _tmpMAlarmUuidPic;
        if (_cursor.isNull(_cursorIndexOfMAlarmUuidPic)) {
          _tmpMAlarmUuidPic = null;
        } else {
          _tmpMAlarmUuidPic = _cursor.getString(_cursorIndexOfMAlarmUuidPic);
        }
        _item.setAlarmUuidPic(_tmpMAlarmUuidPic);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getUnreadByDeviceInfo(final String deviceInfo) {
    final String _sql = "SELECT COUNT(*) FROM Message WHERE device_channel_id = ? AND state = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceInfo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceInfo);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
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
  public LiveData<Integer> getObservableUnreadByDeviceInfo(final String deviceInfo) {
    final String _sql = "SELECT COUNT(*) FROM Message WHERE device_channel_id = ? AND state = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceInfo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceInfo);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"Message"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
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
  public List<Message> loadAllByMessageId(final String messageIds) {
    final String _sql = "SELECT * FROM Message WHERE message_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (messageIds == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageIds);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMAlarmUuidPic = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_uuid_pic");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
      final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfMThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfMPicUrlLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url_large");
      final int _cursorIndexOfMEncryptIv = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_iv");
      final int _cursorIndexOfMEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_key");
      final int _cursorIndexOfMThumbnailFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePath");
      final int _cursorIndexOfMThumbnailFilePathE = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePathE");
      final int _cursorIndexOfMEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfMState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfMIsTask = CursorUtil.getColumnIndexOrThrow(_cursor, "is_task");
      final int _cursorIndexOfMTaskState = CursorUtil.getColumnIndexOrThrow(_cursor, "task_state");
      final int _cursorIndexOfMTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfMDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfMDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfMChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMMessageId;
        if (_cursor.isNull(_cursorIndexOfMMessageId)) {
          _tmpMMessageId = null;
        } else {
          _tmpMMessageId = _cursor.getString(_cursorIndexOfMMessageId);
        }
        final String _tmpMDeviceChannelId;
        if (_cursor.isNull(_cursorIndexOfMDeviceChannelId)) {
          _tmpMDeviceChannelId = null;
        } else {
          _tmpMDeviceChannelId = _cursor.getString(_cursorIndexOfMDeviceChannelId);
        }
        final String _tmpMTitle;
        if (_cursor.isNull(_cursorIndexOfMTitle)) {
          _tmpMTitle = null;
        } else {
          _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        }
        final String _tmpMBody;
        if (_cursor.isNull(_cursorIndexOfMBody)) {
          _tmpMBody = null;
        } else {
          _tmpMBody = _cursor.getString(_cursorIndexOfMBody);
        }
        final String _tmpMThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfMThumbnailUrl)) {
          _tmpMThumbnailUrl = null;
        } else {
          _tmpMThumbnailUrl = _cursor.getString(_cursorIndexOfMThumbnailUrl);
        }
        final String _tmpMPicUrlLarge;
        if (_cursor.isNull(_cursorIndexOfMPicUrlLarge)) {
          _tmpMPicUrlLarge = null;
        } else {
          _tmpMPicUrlLarge = _cursor.getString(_cursorIndexOfMPicUrlLarge);
        }
        final String _tmpMEncryptIv;
        if (_cursor.isNull(_cursorIndexOfMEncryptIv)) {
          _tmpMEncryptIv = null;
        } else {
          _tmpMEncryptIv = _cursor.getString(_cursorIndexOfMEncryptIv);
        }
        final String _tmpMEncryptKey;
        if (_cursor.isNull(_cursorIndexOfMEncryptKey)) {
          _tmpMEncryptKey = null;
        } else {
          _tmpMEncryptKey = _cursor.getString(_cursorIndexOfMEncryptKey);
        }
        final String _tmpMThumbnailFilePath;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePath)) {
          _tmpMThumbnailFilePath = null;
        } else {
          _tmpMThumbnailFilePath = _cursor.getString(_cursorIndexOfMThumbnailFilePath);
        }
        final String _tmpMThumbnailFilePathE;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePathE)) {
          _tmpMThumbnailFilePathE = null;
        } else {
          _tmpMThumbnailFilePathE = _cursor.getString(_cursorIndexOfMThumbnailFilePathE);
        }
        final String _tmpMEventType;
        if (_cursor.isNull(_cursorIndexOfMEventType)) {
          _tmpMEventType = null;
        } else {
          _tmpMEventType = _cursor.getString(_cursorIndexOfMEventType);
        }
        final int _tmpMState;
        _tmpMState = _cursor.getInt(_cursorIndexOfMState);
        final boolean _tmpMIsTask;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMIsTask);
        _tmpMIsTask = _tmp != 0;
        final int _tmpMTaskState;
        _tmpMTaskState = _cursor.getInt(_cursorIndexOfMTaskState);
        final String _tmpMTime;
        if (_cursor.isNull(_cursorIndexOfMTime)) {
          _tmpMTime = null;
        } else {
          _tmpMTime = _cursor.getString(_cursorIndexOfMTime);
        }
        final String _tmpMDeviceName;
        if (_cursor.isNull(_cursorIndexOfMDeviceName)) {
          _tmpMDeviceName = null;
        } else {
          _tmpMDeviceName = _cursor.getString(_cursorIndexOfMDeviceName);
        }
        final String _tmpMDeviceType;
        if (_cursor.isNull(_cursorIndexOfMDeviceType)) {
          _tmpMDeviceType = null;
        } else {
          _tmpMDeviceType = _cursor.getString(_cursorIndexOfMDeviceType);
        }
        final String _tmpMDeviceId;
        if (_cursor.isNull(_cursorIndexOfMDeviceId)) {
          _tmpMDeviceId = null;
        } else {
          _tmpMDeviceId = _cursor.getString(_cursorIndexOfMDeviceId);
        }
        final int _tmpMChannelId;
        _tmpMChannelId = _cursor.getInt(_cursorIndexOfMChannelId);
        _item = new Message(_tmpId,_tmpMMessageId,_tmpMDeviceChannelId,_tmpMTitle,_tmpMBody,_tmpMThumbnailUrl,_tmpMPicUrlLarge,_tmpMEncryptIv,_tmpMEncryptKey,_tmpMThumbnailFilePath,_tmpMThumbnailFilePathE,_tmpMEventType,_tmpMState,_tmpMIsTask,_tmpMTaskState,_tmpMTime,_tmpMDeviceName,_tmpMDeviceType,_tmpMDeviceId,_tmpMChannelId);
        final String _tmpMAlarmUuidPic;
        if (_cursor.isNull(_cursorIndexOfMAlarmUuidPic)) {
          _tmpMAlarmUuidPic = null;
        } else {
          _tmpMAlarmUuidPic = _cursor.getString(_cursorIndexOfMAlarmUuidPic);
        }
        _item.setAlarmUuidPic(_tmpMAlarmUuidPic);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Message loadFirstSystemMessage(final List<String> deviceId) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Message WHERE event_type IN (");
    final int _inputSize = deviceId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY time DESC LIMIT 1");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : deviceId) {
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
      final int _cursorIndexOfMAlarmUuidPic = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_uuid_pic");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
      final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfMThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfMPicUrlLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url_large");
      final int _cursorIndexOfMEncryptIv = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_iv");
      final int _cursorIndexOfMEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_key");
      final int _cursorIndexOfMThumbnailFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePath");
      final int _cursorIndexOfMThumbnailFilePathE = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePathE");
      final int _cursorIndexOfMEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfMState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfMIsTask = CursorUtil.getColumnIndexOrThrow(_cursor, "is_task");
      final int _cursorIndexOfMTaskState = CursorUtil.getColumnIndexOrThrow(_cursor, "task_state");
      final int _cursorIndexOfMTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfMDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfMDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfMChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final Message _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMMessageId;
        if (_cursor.isNull(_cursorIndexOfMMessageId)) {
          _tmpMMessageId = null;
        } else {
          _tmpMMessageId = _cursor.getString(_cursorIndexOfMMessageId);
        }
        final String _tmpMDeviceChannelId;
        if (_cursor.isNull(_cursorIndexOfMDeviceChannelId)) {
          _tmpMDeviceChannelId = null;
        } else {
          _tmpMDeviceChannelId = _cursor.getString(_cursorIndexOfMDeviceChannelId);
        }
        final String _tmpMTitle;
        if (_cursor.isNull(_cursorIndexOfMTitle)) {
          _tmpMTitle = null;
        } else {
          _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        }
        final String _tmpMBody;
        if (_cursor.isNull(_cursorIndexOfMBody)) {
          _tmpMBody = null;
        } else {
          _tmpMBody = _cursor.getString(_cursorIndexOfMBody);
        }
        final String _tmpMThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfMThumbnailUrl)) {
          _tmpMThumbnailUrl = null;
        } else {
          _tmpMThumbnailUrl = _cursor.getString(_cursorIndexOfMThumbnailUrl);
        }
        final String _tmpMPicUrlLarge;
        if (_cursor.isNull(_cursorIndexOfMPicUrlLarge)) {
          _tmpMPicUrlLarge = null;
        } else {
          _tmpMPicUrlLarge = _cursor.getString(_cursorIndexOfMPicUrlLarge);
        }
        final String _tmpMEncryptIv;
        if (_cursor.isNull(_cursorIndexOfMEncryptIv)) {
          _tmpMEncryptIv = null;
        } else {
          _tmpMEncryptIv = _cursor.getString(_cursorIndexOfMEncryptIv);
        }
        final String _tmpMEncryptKey;
        if (_cursor.isNull(_cursorIndexOfMEncryptKey)) {
          _tmpMEncryptKey = null;
        } else {
          _tmpMEncryptKey = _cursor.getString(_cursorIndexOfMEncryptKey);
        }
        final String _tmpMThumbnailFilePath;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePath)) {
          _tmpMThumbnailFilePath = null;
        } else {
          _tmpMThumbnailFilePath = _cursor.getString(_cursorIndexOfMThumbnailFilePath);
        }
        final String _tmpMThumbnailFilePathE;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePathE)) {
          _tmpMThumbnailFilePathE = null;
        } else {
          _tmpMThumbnailFilePathE = _cursor.getString(_cursorIndexOfMThumbnailFilePathE);
        }
        final String _tmpMEventType;
        if (_cursor.isNull(_cursorIndexOfMEventType)) {
          _tmpMEventType = null;
        } else {
          _tmpMEventType = _cursor.getString(_cursorIndexOfMEventType);
        }
        final int _tmpMState;
        _tmpMState = _cursor.getInt(_cursorIndexOfMState);
        final boolean _tmpMIsTask;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMIsTask);
        _tmpMIsTask = _tmp != 0;
        final int _tmpMTaskState;
        _tmpMTaskState = _cursor.getInt(_cursorIndexOfMTaskState);
        final String _tmpMTime;
        if (_cursor.isNull(_cursorIndexOfMTime)) {
          _tmpMTime = null;
        } else {
          _tmpMTime = _cursor.getString(_cursorIndexOfMTime);
        }
        final String _tmpMDeviceName;
        if (_cursor.isNull(_cursorIndexOfMDeviceName)) {
          _tmpMDeviceName = null;
        } else {
          _tmpMDeviceName = _cursor.getString(_cursorIndexOfMDeviceName);
        }
        final String _tmpMDeviceType;
        if (_cursor.isNull(_cursorIndexOfMDeviceType)) {
          _tmpMDeviceType = null;
        } else {
          _tmpMDeviceType = _cursor.getString(_cursorIndexOfMDeviceType);
        }
        final String _tmpMDeviceId;
        if (_cursor.isNull(_cursorIndexOfMDeviceId)) {
          _tmpMDeviceId = null;
        } else {
          _tmpMDeviceId = _cursor.getString(_cursorIndexOfMDeviceId);
        }
        final int _tmpMChannelId;
        _tmpMChannelId = _cursor.getInt(_cursorIndexOfMChannelId);
        _result = new Message(_tmpId,_tmpMMessageId,_tmpMDeviceChannelId,_tmpMTitle,_tmpMBody,_tmpMThumbnailUrl,_tmpMPicUrlLarge,_tmpMEncryptIv,_tmpMEncryptKey,_tmpMThumbnailFilePath,_tmpMThumbnailFilePathE,_tmpMEventType,_tmpMState,_tmpMIsTask,_tmpMTaskState,_tmpMTime,_tmpMDeviceName,_tmpMDeviceType,_tmpMDeviceId,_tmpMChannelId);
        final String _tmpMAlarmUuidPic;
        if (_cursor.isNull(_cursorIndexOfMAlarmUuidPic)) {
          _tmpMAlarmUuidPic = null;
        } else {
          _tmpMAlarmUuidPic = _cursor.getString(_cursorIndexOfMAlarmUuidPic);
        }
        _result.setAlarmUuidPic(_tmpMAlarmUuidPic);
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
  public List<Message> requestSystemMsg(final List<String> deviceId) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Message WHERE event_type IN (");
    final int _inputSize = deviceId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY time DESC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : deviceId) {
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
      final int _cursorIndexOfMAlarmUuidPic = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_uuid_pic");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
      final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfMThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfMPicUrlLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url_large");
      final int _cursorIndexOfMEncryptIv = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_iv");
      final int _cursorIndexOfMEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_key");
      final int _cursorIndexOfMThumbnailFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePath");
      final int _cursorIndexOfMThumbnailFilePathE = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePathE");
      final int _cursorIndexOfMEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfMState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfMIsTask = CursorUtil.getColumnIndexOrThrow(_cursor, "is_task");
      final int _cursorIndexOfMTaskState = CursorUtil.getColumnIndexOrThrow(_cursor, "task_state");
      final int _cursorIndexOfMTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfMDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfMDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfMChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item_1;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMMessageId;
        if (_cursor.isNull(_cursorIndexOfMMessageId)) {
          _tmpMMessageId = null;
        } else {
          _tmpMMessageId = _cursor.getString(_cursorIndexOfMMessageId);
        }
        final String _tmpMDeviceChannelId;
        if (_cursor.isNull(_cursorIndexOfMDeviceChannelId)) {
          _tmpMDeviceChannelId = null;
        } else {
          _tmpMDeviceChannelId = _cursor.getString(_cursorIndexOfMDeviceChannelId);
        }
        final String _tmpMTitle;
        if (_cursor.isNull(_cursorIndexOfMTitle)) {
          _tmpMTitle = null;
        } else {
          _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        }
        final String _tmpMBody;
        if (_cursor.isNull(_cursorIndexOfMBody)) {
          _tmpMBody = null;
        } else {
          _tmpMBody = _cursor.getString(_cursorIndexOfMBody);
        }
        final String _tmpMThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfMThumbnailUrl)) {
          _tmpMThumbnailUrl = null;
        } else {
          _tmpMThumbnailUrl = _cursor.getString(_cursorIndexOfMThumbnailUrl);
        }
        final String _tmpMPicUrlLarge;
        if (_cursor.isNull(_cursorIndexOfMPicUrlLarge)) {
          _tmpMPicUrlLarge = null;
        } else {
          _tmpMPicUrlLarge = _cursor.getString(_cursorIndexOfMPicUrlLarge);
        }
        final String _tmpMEncryptIv;
        if (_cursor.isNull(_cursorIndexOfMEncryptIv)) {
          _tmpMEncryptIv = null;
        } else {
          _tmpMEncryptIv = _cursor.getString(_cursorIndexOfMEncryptIv);
        }
        final String _tmpMEncryptKey;
        if (_cursor.isNull(_cursorIndexOfMEncryptKey)) {
          _tmpMEncryptKey = null;
        } else {
          _tmpMEncryptKey = _cursor.getString(_cursorIndexOfMEncryptKey);
        }
        final String _tmpMThumbnailFilePath;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePath)) {
          _tmpMThumbnailFilePath = null;
        } else {
          _tmpMThumbnailFilePath = _cursor.getString(_cursorIndexOfMThumbnailFilePath);
        }
        final String _tmpMThumbnailFilePathE;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePathE)) {
          _tmpMThumbnailFilePathE = null;
        } else {
          _tmpMThumbnailFilePathE = _cursor.getString(_cursorIndexOfMThumbnailFilePathE);
        }
        final String _tmpMEventType;
        if (_cursor.isNull(_cursorIndexOfMEventType)) {
          _tmpMEventType = null;
        } else {
          _tmpMEventType = _cursor.getString(_cursorIndexOfMEventType);
        }
        final int _tmpMState;
        _tmpMState = _cursor.getInt(_cursorIndexOfMState);
        final boolean _tmpMIsTask;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMIsTask);
        _tmpMIsTask = _tmp != 0;
        final int _tmpMTaskState;
        _tmpMTaskState = _cursor.getInt(_cursorIndexOfMTaskState);
        final String _tmpMTime;
        if (_cursor.isNull(_cursorIndexOfMTime)) {
          _tmpMTime = null;
        } else {
          _tmpMTime = _cursor.getString(_cursorIndexOfMTime);
        }
        final String _tmpMDeviceName;
        if (_cursor.isNull(_cursorIndexOfMDeviceName)) {
          _tmpMDeviceName = null;
        } else {
          _tmpMDeviceName = _cursor.getString(_cursorIndexOfMDeviceName);
        }
        final String _tmpMDeviceType;
        if (_cursor.isNull(_cursorIndexOfMDeviceType)) {
          _tmpMDeviceType = null;
        } else {
          _tmpMDeviceType = _cursor.getString(_cursorIndexOfMDeviceType);
        }
        final String _tmpMDeviceId;
        if (_cursor.isNull(_cursorIndexOfMDeviceId)) {
          _tmpMDeviceId = null;
        } else {
          _tmpMDeviceId = _cursor.getString(_cursorIndexOfMDeviceId);
        }
        final int _tmpMChannelId;
        _tmpMChannelId = _cursor.getInt(_cursorIndexOfMChannelId);
        _item_1 = new Message(_tmpId,_tmpMMessageId,_tmpMDeviceChannelId,_tmpMTitle,_tmpMBody,_tmpMThumbnailUrl,_tmpMPicUrlLarge,_tmpMEncryptIv,_tmpMEncryptKey,_tmpMThumbnailFilePath,_tmpMThumbnailFilePathE,_tmpMEventType,_tmpMState,_tmpMIsTask,_tmpMTaskState,_tmpMTime,_tmpMDeviceName,_tmpMDeviceType,_tmpMDeviceId,_tmpMChannelId);
        final String _tmpMAlarmUuidPic;
        if (_cursor.isNull(_cursorIndexOfMAlarmUuidPic)) {
          _tmpMAlarmUuidPic = null;
        } else {
          _tmpMAlarmUuidPic = _cursor.getString(_cursorIndexOfMAlarmUuidPic);
        }
        _item_1.setAlarmUuidPic(_tmpMAlarmUuidPic);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Message> loadSystemMsgPageBeforeMsgFetchTime(final List<String> deviceIds,
      final String time, final String msgFetchTime) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Message WHERE event_type IN (");
    final int _inputSize = deviceIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND time < ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND datetime(time) <= datetime(");
    _stringBuilder.append("?");
    _stringBuilder.append(", 'utc') ORDER BY time DESC LIMIT 20");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : deviceIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    if (time == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, time);
    }
    _argIndex = 2 + _inputSize;
    if (msgFetchTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgFetchTime);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMAlarmUuidPic = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_uuid_pic");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
      final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfMThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfMPicUrlLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url_large");
      final int _cursorIndexOfMEncryptIv = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_iv");
      final int _cursorIndexOfMEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_key");
      final int _cursorIndexOfMThumbnailFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePath");
      final int _cursorIndexOfMThumbnailFilePathE = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePathE");
      final int _cursorIndexOfMEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfMState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfMIsTask = CursorUtil.getColumnIndexOrThrow(_cursor, "is_task");
      final int _cursorIndexOfMTaskState = CursorUtil.getColumnIndexOrThrow(_cursor, "task_state");
      final int _cursorIndexOfMTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfMDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfMDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfMChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item_1;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMMessageId;
        if (_cursor.isNull(_cursorIndexOfMMessageId)) {
          _tmpMMessageId = null;
        } else {
          _tmpMMessageId = _cursor.getString(_cursorIndexOfMMessageId);
        }
        final String _tmpMDeviceChannelId;
        if (_cursor.isNull(_cursorIndexOfMDeviceChannelId)) {
          _tmpMDeviceChannelId = null;
        } else {
          _tmpMDeviceChannelId = _cursor.getString(_cursorIndexOfMDeviceChannelId);
        }
        final String _tmpMTitle;
        if (_cursor.isNull(_cursorIndexOfMTitle)) {
          _tmpMTitle = null;
        } else {
          _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        }
        final String _tmpMBody;
        if (_cursor.isNull(_cursorIndexOfMBody)) {
          _tmpMBody = null;
        } else {
          _tmpMBody = _cursor.getString(_cursorIndexOfMBody);
        }
        final String _tmpMThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfMThumbnailUrl)) {
          _tmpMThumbnailUrl = null;
        } else {
          _tmpMThumbnailUrl = _cursor.getString(_cursorIndexOfMThumbnailUrl);
        }
        final String _tmpMPicUrlLarge;
        if (_cursor.isNull(_cursorIndexOfMPicUrlLarge)) {
          _tmpMPicUrlLarge = null;
        } else {
          _tmpMPicUrlLarge = _cursor.getString(_cursorIndexOfMPicUrlLarge);
        }
        final String _tmpMEncryptIv;
        if (_cursor.isNull(_cursorIndexOfMEncryptIv)) {
          _tmpMEncryptIv = null;
        } else {
          _tmpMEncryptIv = _cursor.getString(_cursorIndexOfMEncryptIv);
        }
        final String _tmpMEncryptKey;
        if (_cursor.isNull(_cursorIndexOfMEncryptKey)) {
          _tmpMEncryptKey = null;
        } else {
          _tmpMEncryptKey = _cursor.getString(_cursorIndexOfMEncryptKey);
        }
        final String _tmpMThumbnailFilePath;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePath)) {
          _tmpMThumbnailFilePath = null;
        } else {
          _tmpMThumbnailFilePath = _cursor.getString(_cursorIndexOfMThumbnailFilePath);
        }
        final String _tmpMThumbnailFilePathE;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePathE)) {
          _tmpMThumbnailFilePathE = null;
        } else {
          _tmpMThumbnailFilePathE = _cursor.getString(_cursorIndexOfMThumbnailFilePathE);
        }
        final String _tmpMEventType;
        if (_cursor.isNull(_cursorIndexOfMEventType)) {
          _tmpMEventType = null;
        } else {
          _tmpMEventType = _cursor.getString(_cursorIndexOfMEventType);
        }
        final int _tmpMState;
        _tmpMState = _cursor.getInt(_cursorIndexOfMState);
        final boolean _tmpMIsTask;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMIsTask);
        _tmpMIsTask = _tmp != 0;
        final int _tmpMTaskState;
        _tmpMTaskState = _cursor.getInt(_cursorIndexOfMTaskState);
        final String _tmpMTime;
        if (_cursor.isNull(_cursorIndexOfMTime)) {
          _tmpMTime = null;
        } else {
          _tmpMTime = _cursor.getString(_cursorIndexOfMTime);
        }
        final String _tmpMDeviceName;
        if (_cursor.isNull(_cursorIndexOfMDeviceName)) {
          _tmpMDeviceName = null;
        } else {
          _tmpMDeviceName = _cursor.getString(_cursorIndexOfMDeviceName);
        }
        final String _tmpMDeviceType;
        if (_cursor.isNull(_cursorIndexOfMDeviceType)) {
          _tmpMDeviceType = null;
        } else {
          _tmpMDeviceType = _cursor.getString(_cursorIndexOfMDeviceType);
        }
        final String _tmpMDeviceId;
        if (_cursor.isNull(_cursorIndexOfMDeviceId)) {
          _tmpMDeviceId = null;
        } else {
          _tmpMDeviceId = _cursor.getString(_cursorIndexOfMDeviceId);
        }
        final int _tmpMChannelId;
        _tmpMChannelId = _cursor.getInt(_cursorIndexOfMChannelId);
        _item_1 = new Message(_tmpId,_tmpMMessageId,_tmpMDeviceChannelId,_tmpMTitle,_tmpMBody,_tmpMThumbnailUrl,_tmpMPicUrlLarge,_tmpMEncryptIv,_tmpMEncryptKey,_tmpMThumbnailFilePath,_tmpMThumbnailFilePathE,_tmpMEventType,_tmpMState,_tmpMIsTask,_tmpMTaskState,_tmpMTime,_tmpMDeviceName,_tmpMDeviceType,_tmpMDeviceId,_tmpMChannelId);
        final String _tmpMAlarmUuidPic;
        if (_cursor.isNull(_cursorIndexOfMAlarmUuidPic)) {
          _tmpMAlarmUuidPic = null;
        } else {
          _tmpMAlarmUuidPic = _cursor.getString(_cursorIndexOfMAlarmUuidPic);
        }
        _item_1.setAlarmUuidPic(_tmpMAlarmUuidPic);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Message> loadSystemMsgPageBeforeTime(final List<String> deviceIds,
      final String time) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Message WHERE event_type IN (");
    final int _inputSize = deviceIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND time < ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY time DESC LIMIT 20");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : deviceIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    if (time == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, time);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMAlarmUuidPic = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_uuid_pic");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
      final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfMThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfMPicUrlLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url_large");
      final int _cursorIndexOfMEncryptIv = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_iv");
      final int _cursorIndexOfMEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_key");
      final int _cursorIndexOfMThumbnailFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePath");
      final int _cursorIndexOfMThumbnailFilePathE = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePathE");
      final int _cursorIndexOfMEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfMState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfMIsTask = CursorUtil.getColumnIndexOrThrow(_cursor, "is_task");
      final int _cursorIndexOfMTaskState = CursorUtil.getColumnIndexOrThrow(_cursor, "task_state");
      final int _cursorIndexOfMTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfMDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfMDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfMChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item_1;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMMessageId;
        if (_cursor.isNull(_cursorIndexOfMMessageId)) {
          _tmpMMessageId = null;
        } else {
          _tmpMMessageId = _cursor.getString(_cursorIndexOfMMessageId);
        }
        final String _tmpMDeviceChannelId;
        if (_cursor.isNull(_cursorIndexOfMDeviceChannelId)) {
          _tmpMDeviceChannelId = null;
        } else {
          _tmpMDeviceChannelId = _cursor.getString(_cursorIndexOfMDeviceChannelId);
        }
        final String _tmpMTitle;
        if (_cursor.isNull(_cursorIndexOfMTitle)) {
          _tmpMTitle = null;
        } else {
          _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        }
        final String _tmpMBody;
        if (_cursor.isNull(_cursorIndexOfMBody)) {
          _tmpMBody = null;
        } else {
          _tmpMBody = _cursor.getString(_cursorIndexOfMBody);
        }
        final String _tmpMThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfMThumbnailUrl)) {
          _tmpMThumbnailUrl = null;
        } else {
          _tmpMThumbnailUrl = _cursor.getString(_cursorIndexOfMThumbnailUrl);
        }
        final String _tmpMPicUrlLarge;
        if (_cursor.isNull(_cursorIndexOfMPicUrlLarge)) {
          _tmpMPicUrlLarge = null;
        } else {
          _tmpMPicUrlLarge = _cursor.getString(_cursorIndexOfMPicUrlLarge);
        }
        final String _tmpMEncryptIv;
        if (_cursor.isNull(_cursorIndexOfMEncryptIv)) {
          _tmpMEncryptIv = null;
        } else {
          _tmpMEncryptIv = _cursor.getString(_cursorIndexOfMEncryptIv);
        }
        final String _tmpMEncryptKey;
        if (_cursor.isNull(_cursorIndexOfMEncryptKey)) {
          _tmpMEncryptKey = null;
        } else {
          _tmpMEncryptKey = _cursor.getString(_cursorIndexOfMEncryptKey);
        }
        final String _tmpMThumbnailFilePath;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePath)) {
          _tmpMThumbnailFilePath = null;
        } else {
          _tmpMThumbnailFilePath = _cursor.getString(_cursorIndexOfMThumbnailFilePath);
        }
        final String _tmpMThumbnailFilePathE;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePathE)) {
          _tmpMThumbnailFilePathE = null;
        } else {
          _tmpMThumbnailFilePathE = _cursor.getString(_cursorIndexOfMThumbnailFilePathE);
        }
        final String _tmpMEventType;
        if (_cursor.isNull(_cursorIndexOfMEventType)) {
          _tmpMEventType = null;
        } else {
          _tmpMEventType = _cursor.getString(_cursorIndexOfMEventType);
        }
        final int _tmpMState;
        _tmpMState = _cursor.getInt(_cursorIndexOfMState);
        final boolean _tmpMIsTask;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMIsTask);
        _tmpMIsTask = _tmp != 0;
        final int _tmpMTaskState;
        _tmpMTaskState = _cursor.getInt(_cursorIndexOfMTaskState);
        final String _tmpMTime;
        if (_cursor.isNull(_cursorIndexOfMTime)) {
          _tmpMTime = null;
        } else {
          _tmpMTime = _cursor.getString(_cursorIndexOfMTime);
        }
        final String _tmpMDeviceName;
        if (_cursor.isNull(_cursorIndexOfMDeviceName)) {
          _tmpMDeviceName = null;
        } else {
          _tmpMDeviceName = _cursor.getString(_cursorIndexOfMDeviceName);
        }
        final String _tmpMDeviceType;
        if (_cursor.isNull(_cursorIndexOfMDeviceType)) {
          _tmpMDeviceType = null;
        } else {
          _tmpMDeviceType = _cursor.getString(_cursorIndexOfMDeviceType);
        }
        final String _tmpMDeviceId;
        if (_cursor.isNull(_cursorIndexOfMDeviceId)) {
          _tmpMDeviceId = null;
        } else {
          _tmpMDeviceId = _cursor.getString(_cursorIndexOfMDeviceId);
        }
        final int _tmpMChannelId;
        _tmpMChannelId = _cursor.getInt(_cursorIndexOfMChannelId);
        _item_1 = new Message(_tmpId,_tmpMMessageId,_tmpMDeviceChannelId,_tmpMTitle,_tmpMBody,_tmpMThumbnailUrl,_tmpMPicUrlLarge,_tmpMEncryptIv,_tmpMEncryptKey,_tmpMThumbnailFilePath,_tmpMThumbnailFilePathE,_tmpMEventType,_tmpMState,_tmpMIsTask,_tmpMTaskState,_tmpMTime,_tmpMDeviceName,_tmpMDeviceType,_tmpMDeviceId,_tmpMChannelId);
        final String _tmpMAlarmUuidPic;
        if (_cursor.isNull(_cursorIndexOfMAlarmUuidPic)) {
          _tmpMAlarmUuidPic = null;
        } else {
          _tmpMAlarmUuidPic = _cursor.getString(_cursorIndexOfMAlarmUuidPic);
        }
        _item_1.setAlarmUuidPic(_tmpMAlarmUuidPic);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Message> loadSystemMsgPageAfterMsgFetchTime(final List<String> deviceIds,
      final String time, final String msgFetchTime) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Message WHERE event_type IN (");
    final int _inputSize = deviceIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND time > ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND datetime(time) <= datetime(");
    _stringBuilder.append("?");
    _stringBuilder.append(", 'utc') ORDER BY time ASC LIMIT 20");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : deviceIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    if (time == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, time);
    }
    _argIndex = 2 + _inputSize;
    if (msgFetchTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgFetchTime);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMAlarmUuidPic = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_uuid_pic");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
      final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfMThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfMPicUrlLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url_large");
      final int _cursorIndexOfMEncryptIv = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_iv");
      final int _cursorIndexOfMEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_key");
      final int _cursorIndexOfMThumbnailFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePath");
      final int _cursorIndexOfMThumbnailFilePathE = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePathE");
      final int _cursorIndexOfMEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfMState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfMIsTask = CursorUtil.getColumnIndexOrThrow(_cursor, "is_task");
      final int _cursorIndexOfMTaskState = CursorUtil.getColumnIndexOrThrow(_cursor, "task_state");
      final int _cursorIndexOfMTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfMDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfMDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfMChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item_1;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMMessageId;
        if (_cursor.isNull(_cursorIndexOfMMessageId)) {
          _tmpMMessageId = null;
        } else {
          _tmpMMessageId = _cursor.getString(_cursorIndexOfMMessageId);
        }
        final String _tmpMDeviceChannelId;
        if (_cursor.isNull(_cursorIndexOfMDeviceChannelId)) {
          _tmpMDeviceChannelId = null;
        } else {
          _tmpMDeviceChannelId = _cursor.getString(_cursorIndexOfMDeviceChannelId);
        }
        final String _tmpMTitle;
        if (_cursor.isNull(_cursorIndexOfMTitle)) {
          _tmpMTitle = null;
        } else {
          _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        }
        final String _tmpMBody;
        if (_cursor.isNull(_cursorIndexOfMBody)) {
          _tmpMBody = null;
        } else {
          _tmpMBody = _cursor.getString(_cursorIndexOfMBody);
        }
        final String _tmpMThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfMThumbnailUrl)) {
          _tmpMThumbnailUrl = null;
        } else {
          _tmpMThumbnailUrl = _cursor.getString(_cursorIndexOfMThumbnailUrl);
        }
        final String _tmpMPicUrlLarge;
        if (_cursor.isNull(_cursorIndexOfMPicUrlLarge)) {
          _tmpMPicUrlLarge = null;
        } else {
          _tmpMPicUrlLarge = _cursor.getString(_cursorIndexOfMPicUrlLarge);
        }
        final String _tmpMEncryptIv;
        if (_cursor.isNull(_cursorIndexOfMEncryptIv)) {
          _tmpMEncryptIv = null;
        } else {
          _tmpMEncryptIv = _cursor.getString(_cursorIndexOfMEncryptIv);
        }
        final String _tmpMEncryptKey;
        if (_cursor.isNull(_cursorIndexOfMEncryptKey)) {
          _tmpMEncryptKey = null;
        } else {
          _tmpMEncryptKey = _cursor.getString(_cursorIndexOfMEncryptKey);
        }
        final String _tmpMThumbnailFilePath;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePath)) {
          _tmpMThumbnailFilePath = null;
        } else {
          _tmpMThumbnailFilePath = _cursor.getString(_cursorIndexOfMThumbnailFilePath);
        }
        final String _tmpMThumbnailFilePathE;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePathE)) {
          _tmpMThumbnailFilePathE = null;
        } else {
          _tmpMThumbnailFilePathE = _cursor.getString(_cursorIndexOfMThumbnailFilePathE);
        }
        final String _tmpMEventType;
        if (_cursor.isNull(_cursorIndexOfMEventType)) {
          _tmpMEventType = null;
        } else {
          _tmpMEventType = _cursor.getString(_cursorIndexOfMEventType);
        }
        final int _tmpMState;
        _tmpMState = _cursor.getInt(_cursorIndexOfMState);
        final boolean _tmpMIsTask;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMIsTask);
        _tmpMIsTask = _tmp != 0;
        final int _tmpMTaskState;
        _tmpMTaskState = _cursor.getInt(_cursorIndexOfMTaskState);
        final String _tmpMTime;
        if (_cursor.isNull(_cursorIndexOfMTime)) {
          _tmpMTime = null;
        } else {
          _tmpMTime = _cursor.getString(_cursorIndexOfMTime);
        }
        final String _tmpMDeviceName;
        if (_cursor.isNull(_cursorIndexOfMDeviceName)) {
          _tmpMDeviceName = null;
        } else {
          _tmpMDeviceName = _cursor.getString(_cursorIndexOfMDeviceName);
        }
        final String _tmpMDeviceType;
        if (_cursor.isNull(_cursorIndexOfMDeviceType)) {
          _tmpMDeviceType = null;
        } else {
          _tmpMDeviceType = _cursor.getString(_cursorIndexOfMDeviceType);
        }
        final String _tmpMDeviceId;
        if (_cursor.isNull(_cursorIndexOfMDeviceId)) {
          _tmpMDeviceId = null;
        } else {
          _tmpMDeviceId = _cursor.getString(_cursorIndexOfMDeviceId);
        }
        final int _tmpMChannelId;
        _tmpMChannelId = _cursor.getInt(_cursorIndexOfMChannelId);
        _item_1 = new Message(_tmpId,_tmpMMessageId,_tmpMDeviceChannelId,_tmpMTitle,_tmpMBody,_tmpMThumbnailUrl,_tmpMPicUrlLarge,_tmpMEncryptIv,_tmpMEncryptKey,_tmpMThumbnailFilePath,_tmpMThumbnailFilePathE,_tmpMEventType,_tmpMState,_tmpMIsTask,_tmpMTaskState,_tmpMTime,_tmpMDeviceName,_tmpMDeviceType,_tmpMDeviceId,_tmpMChannelId);
        final String _tmpMAlarmUuidPic;
        if (_cursor.isNull(_cursorIndexOfMAlarmUuidPic)) {
          _tmpMAlarmUuidPic = null;
        } else {
          _tmpMAlarmUuidPic = _cursor.getString(_cursorIndexOfMAlarmUuidPic);
        }
        _item_1.setAlarmUuidPic(_tmpMAlarmUuidPic);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Message> loadSystemMsgPageAfterTime(final List<String> deviceIds, final String time) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Message WHERE event_type IN (");
    final int _inputSize = deviceIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND time > ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY time ASC LIMIT 20");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : deviceIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    if (time == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, time);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMAlarmUuidPic = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_uuid_pic");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
      final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfMThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfMPicUrlLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url_large");
      final int _cursorIndexOfMEncryptIv = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_iv");
      final int _cursorIndexOfMEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_key");
      final int _cursorIndexOfMThumbnailFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePath");
      final int _cursorIndexOfMThumbnailFilePathE = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePathE");
      final int _cursorIndexOfMEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfMState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfMIsTask = CursorUtil.getColumnIndexOrThrow(_cursor, "is_task");
      final int _cursorIndexOfMTaskState = CursorUtil.getColumnIndexOrThrow(_cursor, "task_state");
      final int _cursorIndexOfMTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfMDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfMDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfMChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item_1;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMMessageId;
        if (_cursor.isNull(_cursorIndexOfMMessageId)) {
          _tmpMMessageId = null;
        } else {
          _tmpMMessageId = _cursor.getString(_cursorIndexOfMMessageId);
        }
        final String _tmpMDeviceChannelId;
        if (_cursor.isNull(_cursorIndexOfMDeviceChannelId)) {
          _tmpMDeviceChannelId = null;
        } else {
          _tmpMDeviceChannelId = _cursor.getString(_cursorIndexOfMDeviceChannelId);
        }
        final String _tmpMTitle;
        if (_cursor.isNull(_cursorIndexOfMTitle)) {
          _tmpMTitle = null;
        } else {
          _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        }
        final String _tmpMBody;
        if (_cursor.isNull(_cursorIndexOfMBody)) {
          _tmpMBody = null;
        } else {
          _tmpMBody = _cursor.getString(_cursorIndexOfMBody);
        }
        final String _tmpMThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfMThumbnailUrl)) {
          _tmpMThumbnailUrl = null;
        } else {
          _tmpMThumbnailUrl = _cursor.getString(_cursorIndexOfMThumbnailUrl);
        }
        final String _tmpMPicUrlLarge;
        if (_cursor.isNull(_cursorIndexOfMPicUrlLarge)) {
          _tmpMPicUrlLarge = null;
        } else {
          _tmpMPicUrlLarge = _cursor.getString(_cursorIndexOfMPicUrlLarge);
        }
        final String _tmpMEncryptIv;
        if (_cursor.isNull(_cursorIndexOfMEncryptIv)) {
          _tmpMEncryptIv = null;
        } else {
          _tmpMEncryptIv = _cursor.getString(_cursorIndexOfMEncryptIv);
        }
        final String _tmpMEncryptKey;
        if (_cursor.isNull(_cursorIndexOfMEncryptKey)) {
          _tmpMEncryptKey = null;
        } else {
          _tmpMEncryptKey = _cursor.getString(_cursorIndexOfMEncryptKey);
        }
        final String _tmpMThumbnailFilePath;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePath)) {
          _tmpMThumbnailFilePath = null;
        } else {
          _tmpMThumbnailFilePath = _cursor.getString(_cursorIndexOfMThumbnailFilePath);
        }
        final String _tmpMThumbnailFilePathE;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePathE)) {
          _tmpMThumbnailFilePathE = null;
        } else {
          _tmpMThumbnailFilePathE = _cursor.getString(_cursorIndexOfMThumbnailFilePathE);
        }
        final String _tmpMEventType;
        if (_cursor.isNull(_cursorIndexOfMEventType)) {
          _tmpMEventType = null;
        } else {
          _tmpMEventType = _cursor.getString(_cursorIndexOfMEventType);
        }
        final int _tmpMState;
        _tmpMState = _cursor.getInt(_cursorIndexOfMState);
        final boolean _tmpMIsTask;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMIsTask);
        _tmpMIsTask = _tmp != 0;
        final int _tmpMTaskState;
        _tmpMTaskState = _cursor.getInt(_cursorIndexOfMTaskState);
        final String _tmpMTime;
        if (_cursor.isNull(_cursorIndexOfMTime)) {
          _tmpMTime = null;
        } else {
          _tmpMTime = _cursor.getString(_cursorIndexOfMTime);
        }
        final String _tmpMDeviceName;
        if (_cursor.isNull(_cursorIndexOfMDeviceName)) {
          _tmpMDeviceName = null;
        } else {
          _tmpMDeviceName = _cursor.getString(_cursorIndexOfMDeviceName);
        }
        final String _tmpMDeviceType;
        if (_cursor.isNull(_cursorIndexOfMDeviceType)) {
          _tmpMDeviceType = null;
        } else {
          _tmpMDeviceType = _cursor.getString(_cursorIndexOfMDeviceType);
        }
        final String _tmpMDeviceId;
        if (_cursor.isNull(_cursorIndexOfMDeviceId)) {
          _tmpMDeviceId = null;
        } else {
          _tmpMDeviceId = _cursor.getString(_cursorIndexOfMDeviceId);
        }
        final int _tmpMChannelId;
        _tmpMChannelId = _cursor.getInt(_cursorIndexOfMChannelId);
        _item_1 = new Message(_tmpId,_tmpMMessageId,_tmpMDeviceChannelId,_tmpMTitle,_tmpMBody,_tmpMThumbnailUrl,_tmpMPicUrlLarge,_tmpMEncryptIv,_tmpMEncryptKey,_tmpMThumbnailFilePath,_tmpMThumbnailFilePathE,_tmpMEventType,_tmpMState,_tmpMIsTask,_tmpMTaskState,_tmpMTime,_tmpMDeviceName,_tmpMDeviceType,_tmpMDeviceId,_tmpMChannelId);
        final String _tmpMAlarmUuidPic;
        if (_cursor.isNull(_cursorIndexOfMAlarmUuidPic)) {
          _tmpMAlarmUuidPic = null;
        } else {
          _tmpMAlarmUuidPic = _cursor.getString(_cursorIndexOfMAlarmUuidPic);
        }
        _item_1.setAlarmUuidPic(_tmpMAlarmUuidPic);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getDeviceMsgTimeSet(final String deviceId) {
    final String _sql = "SELECT DISTINCT substr(time, 1, 10) FROM Message WHERE device_id = ? ORDER BY 1 DESC";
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
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        final String _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(0);
        }
        _item = _tmp;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getClusterMsgTimeSet(final String deviceId, final List<String> nvrId,
      final String list) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT DISTINCT substr(time, 1, 10) FROM Message WHERE device_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR device_channel_id IN (");
    final int _inputSize = nvrId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR ',' || ");
    _stringBuilder.append("?");
    _stringBuilder.append(" || ',' LIKE '%,' || device_channel_id || ',%' ORDER BY 1 DESC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    _argIndex = 2;
    for (String _item : nvrId) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 2 + _inputSize;
    if (list == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, list);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item_1;
        final String _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(0);
        }
        _item_1 = _tmp;
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getChannelMsgTimeSet(final String channel) {
    final String _sql = "SELECT DISTINCT substr(time, 1, 10) FROM Message WHERE device_channel_id = ? ORDER BY 1 DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (channel == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channel);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        final String _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(0);
        }
        _item = _tmp;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ChatMessage loadFirstMessage(final String deviceId, final List<String> msgFetchTime) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT title, time FROM Message WHERE device_channel_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND event_type NOT IN (");
    final int _inputSize = msgFetchTime.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY time DESC LIMIT 1");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    _argIndex = 2;
    for (String _item : msgFetchTime) {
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
      final int _cursorIndexOfTitle = 0;
      final int _cursorIndexOfTime = 1;
      final ChatMessage _result;
      if(_cursor.moveToFirst()) {
        _result = new ChatMessage();
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        _result.setTime(_tmpTime);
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
  public ChatMessage loadFirstMessageFromCluster(final List<String> list, final String deviceId,
      final List<String> msgFetchTime) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT title, time FROM Message WHERE (device_channel_id IN (");
    final int _inputSize = list.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR device_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND event_type NOT IN (");
    final int _inputSize_1 = msgFetchTime.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(") ORDER BY time DESC LIMIT 1");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : list) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    _argIndex = 2 + _inputSize;
    for (String _item_1 : msgFetchTime) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_1);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTitle = 0;
      final int _cursorIndexOfTime = 1;
      final ChatMessage _result;
      if(_cursor.moveToFirst()) {
        _result = new ChatMessage();
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        _result.setTime(_tmpTime);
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
  public List<Message> loadPageByIdBeforeTime(final String id, final String deviceId,
      final String nvrId, final List<String> msgFetchTime) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Message WHERE (device_channel_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR device_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND event_type NOT IN (");
    final int _inputSize = msgFetchTime.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND time <= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY time DESC LIMIT 20");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 3 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (nvrId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nvrId);
    }
    _argIndex = 3;
    for (String _item : msgFetchTime) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 3 + _inputSize;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMAlarmUuidPic = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_uuid_pic");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
      final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfMThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfMPicUrlLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url_large");
      final int _cursorIndexOfMEncryptIv = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_iv");
      final int _cursorIndexOfMEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_key");
      final int _cursorIndexOfMThumbnailFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePath");
      final int _cursorIndexOfMThumbnailFilePathE = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePathE");
      final int _cursorIndexOfMEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfMState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfMIsTask = CursorUtil.getColumnIndexOrThrow(_cursor, "is_task");
      final int _cursorIndexOfMTaskState = CursorUtil.getColumnIndexOrThrow(_cursor, "task_state");
      final int _cursorIndexOfMTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfMDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfMDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfMChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item_1;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMMessageId;
        if (_cursor.isNull(_cursorIndexOfMMessageId)) {
          _tmpMMessageId = null;
        } else {
          _tmpMMessageId = _cursor.getString(_cursorIndexOfMMessageId);
        }
        final String _tmpMDeviceChannelId;
        if (_cursor.isNull(_cursorIndexOfMDeviceChannelId)) {
          _tmpMDeviceChannelId = null;
        } else {
          _tmpMDeviceChannelId = _cursor.getString(_cursorIndexOfMDeviceChannelId);
        }
        final String _tmpMTitle;
        if (_cursor.isNull(_cursorIndexOfMTitle)) {
          _tmpMTitle = null;
        } else {
          _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        }
        final String _tmpMBody;
        if (_cursor.isNull(_cursorIndexOfMBody)) {
          _tmpMBody = null;
        } else {
          _tmpMBody = _cursor.getString(_cursorIndexOfMBody);
        }
        final String _tmpMThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfMThumbnailUrl)) {
          _tmpMThumbnailUrl = null;
        } else {
          _tmpMThumbnailUrl = _cursor.getString(_cursorIndexOfMThumbnailUrl);
        }
        final String _tmpMPicUrlLarge;
        if (_cursor.isNull(_cursorIndexOfMPicUrlLarge)) {
          _tmpMPicUrlLarge = null;
        } else {
          _tmpMPicUrlLarge = _cursor.getString(_cursorIndexOfMPicUrlLarge);
        }
        final String _tmpMEncryptIv;
        if (_cursor.isNull(_cursorIndexOfMEncryptIv)) {
          _tmpMEncryptIv = null;
        } else {
          _tmpMEncryptIv = _cursor.getString(_cursorIndexOfMEncryptIv);
        }
        final String _tmpMEncryptKey;
        if (_cursor.isNull(_cursorIndexOfMEncryptKey)) {
          _tmpMEncryptKey = null;
        } else {
          _tmpMEncryptKey = _cursor.getString(_cursorIndexOfMEncryptKey);
        }
        final String _tmpMThumbnailFilePath;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePath)) {
          _tmpMThumbnailFilePath = null;
        } else {
          _tmpMThumbnailFilePath = _cursor.getString(_cursorIndexOfMThumbnailFilePath);
        }
        final String _tmpMThumbnailFilePathE;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePathE)) {
          _tmpMThumbnailFilePathE = null;
        } else {
          _tmpMThumbnailFilePathE = _cursor.getString(_cursorIndexOfMThumbnailFilePathE);
        }
        final String _tmpMEventType;
        if (_cursor.isNull(_cursorIndexOfMEventType)) {
          _tmpMEventType = null;
        } else {
          _tmpMEventType = _cursor.getString(_cursorIndexOfMEventType);
        }
        final int _tmpMState;
        _tmpMState = _cursor.getInt(_cursorIndexOfMState);
        final boolean _tmpMIsTask;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMIsTask);
        _tmpMIsTask = _tmp != 0;
        final int _tmpMTaskState;
        _tmpMTaskState = _cursor.getInt(_cursorIndexOfMTaskState);
        final String _tmpMTime;
        if (_cursor.isNull(_cursorIndexOfMTime)) {
          _tmpMTime = null;
        } else {
          _tmpMTime = _cursor.getString(_cursorIndexOfMTime);
        }
        final String _tmpMDeviceName;
        if (_cursor.isNull(_cursorIndexOfMDeviceName)) {
          _tmpMDeviceName = null;
        } else {
          _tmpMDeviceName = _cursor.getString(_cursorIndexOfMDeviceName);
        }
        final String _tmpMDeviceType;
        if (_cursor.isNull(_cursorIndexOfMDeviceType)) {
          _tmpMDeviceType = null;
        } else {
          _tmpMDeviceType = _cursor.getString(_cursorIndexOfMDeviceType);
        }
        final String _tmpMDeviceId;
        if (_cursor.isNull(_cursorIndexOfMDeviceId)) {
          _tmpMDeviceId = null;
        } else {
          _tmpMDeviceId = _cursor.getString(_cursorIndexOfMDeviceId);
        }
        final int _tmpMChannelId;
        _tmpMChannelId = _cursor.getInt(_cursorIndexOfMChannelId);
        _item_1 = new Message(_tmpId,_tmpMMessageId,_tmpMDeviceChannelId,_tmpMTitle,_tmpMBody,_tmpMThumbnailUrl,_tmpMPicUrlLarge,_tmpMEncryptIv,_tmpMEncryptKey,_tmpMThumbnailFilePath,_tmpMThumbnailFilePathE,_tmpMEventType,_tmpMState,_tmpMIsTask,_tmpMTaskState,_tmpMTime,_tmpMDeviceName,_tmpMDeviceType,_tmpMDeviceId,_tmpMChannelId);
        final String _tmpMAlarmUuidPic;
        if (_cursor.isNull(_cursorIndexOfMAlarmUuidPic)) {
          _tmpMAlarmUuidPic = null;
        } else {
          _tmpMAlarmUuidPic = _cursor.getString(_cursorIndexOfMAlarmUuidPic);
        }
        _item_1.setAlarmUuidPic(_tmpMAlarmUuidPic);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Message> loadPageByIdBeforeMsgFetchTime(final String id, final String deviceId,
      final String nvrId, final String msgFetchTime, final List<String> msgIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Message WHERE (device_channel_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR device_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND event_type NOT IN (");
    final int _inputSize = msgIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND time <= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND datetime(time) <= datetime(");
    _stringBuilder.append("?");
    _stringBuilder.append(", 'utc') ORDER BY time DESC LIMIT 20");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 4 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (nvrId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nvrId);
    }
    _argIndex = 3;
    for (String _item : msgIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 3 + _inputSize;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    _argIndex = 4 + _inputSize;
    if (msgFetchTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgFetchTime);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMAlarmUuidPic = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_uuid_pic");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
      final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfMThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfMPicUrlLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url_large");
      final int _cursorIndexOfMEncryptIv = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_iv");
      final int _cursorIndexOfMEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_key");
      final int _cursorIndexOfMThumbnailFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePath");
      final int _cursorIndexOfMThumbnailFilePathE = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePathE");
      final int _cursorIndexOfMEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfMState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfMIsTask = CursorUtil.getColumnIndexOrThrow(_cursor, "is_task");
      final int _cursorIndexOfMTaskState = CursorUtil.getColumnIndexOrThrow(_cursor, "task_state");
      final int _cursorIndexOfMTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfMDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfMDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfMChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item_1;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMMessageId;
        if (_cursor.isNull(_cursorIndexOfMMessageId)) {
          _tmpMMessageId = null;
        } else {
          _tmpMMessageId = _cursor.getString(_cursorIndexOfMMessageId);
        }
        final String _tmpMDeviceChannelId;
        if (_cursor.isNull(_cursorIndexOfMDeviceChannelId)) {
          _tmpMDeviceChannelId = null;
        } else {
          _tmpMDeviceChannelId = _cursor.getString(_cursorIndexOfMDeviceChannelId);
        }
        final String _tmpMTitle;
        if (_cursor.isNull(_cursorIndexOfMTitle)) {
          _tmpMTitle = null;
        } else {
          _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        }
        final String _tmpMBody;
        if (_cursor.isNull(_cursorIndexOfMBody)) {
          _tmpMBody = null;
        } else {
          _tmpMBody = _cursor.getString(_cursorIndexOfMBody);
        }
        final String _tmpMThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfMThumbnailUrl)) {
          _tmpMThumbnailUrl = null;
        } else {
          _tmpMThumbnailUrl = _cursor.getString(_cursorIndexOfMThumbnailUrl);
        }
        final String _tmpMPicUrlLarge;
        if (_cursor.isNull(_cursorIndexOfMPicUrlLarge)) {
          _tmpMPicUrlLarge = null;
        } else {
          _tmpMPicUrlLarge = _cursor.getString(_cursorIndexOfMPicUrlLarge);
        }
        final String _tmpMEncryptIv;
        if (_cursor.isNull(_cursorIndexOfMEncryptIv)) {
          _tmpMEncryptIv = null;
        } else {
          _tmpMEncryptIv = _cursor.getString(_cursorIndexOfMEncryptIv);
        }
        final String _tmpMEncryptKey;
        if (_cursor.isNull(_cursorIndexOfMEncryptKey)) {
          _tmpMEncryptKey = null;
        } else {
          _tmpMEncryptKey = _cursor.getString(_cursorIndexOfMEncryptKey);
        }
        final String _tmpMThumbnailFilePath;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePath)) {
          _tmpMThumbnailFilePath = null;
        } else {
          _tmpMThumbnailFilePath = _cursor.getString(_cursorIndexOfMThumbnailFilePath);
        }
        final String _tmpMThumbnailFilePathE;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePathE)) {
          _tmpMThumbnailFilePathE = null;
        } else {
          _tmpMThumbnailFilePathE = _cursor.getString(_cursorIndexOfMThumbnailFilePathE);
        }
        final String _tmpMEventType;
        if (_cursor.isNull(_cursorIndexOfMEventType)) {
          _tmpMEventType = null;
        } else {
          _tmpMEventType = _cursor.getString(_cursorIndexOfMEventType);
        }
        final int _tmpMState;
        _tmpMState = _cursor.getInt(_cursorIndexOfMState);
        final boolean _tmpMIsTask;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMIsTask);
        _tmpMIsTask = _tmp != 0;
        final int _tmpMTaskState;
        _tmpMTaskState = _cursor.getInt(_cursorIndexOfMTaskState);
        final String _tmpMTime;
        if (_cursor.isNull(_cursorIndexOfMTime)) {
          _tmpMTime = null;
        } else {
          _tmpMTime = _cursor.getString(_cursorIndexOfMTime);
        }
        final String _tmpMDeviceName;
        if (_cursor.isNull(_cursorIndexOfMDeviceName)) {
          _tmpMDeviceName = null;
        } else {
          _tmpMDeviceName = _cursor.getString(_cursorIndexOfMDeviceName);
        }
        final String _tmpMDeviceType;
        if (_cursor.isNull(_cursorIndexOfMDeviceType)) {
          _tmpMDeviceType = null;
        } else {
          _tmpMDeviceType = _cursor.getString(_cursorIndexOfMDeviceType);
        }
        final String _tmpMDeviceId;
        if (_cursor.isNull(_cursorIndexOfMDeviceId)) {
          _tmpMDeviceId = null;
        } else {
          _tmpMDeviceId = _cursor.getString(_cursorIndexOfMDeviceId);
        }
        final int _tmpMChannelId;
        _tmpMChannelId = _cursor.getInt(_cursorIndexOfMChannelId);
        _item_1 = new Message(_tmpId,_tmpMMessageId,_tmpMDeviceChannelId,_tmpMTitle,_tmpMBody,_tmpMThumbnailUrl,_tmpMPicUrlLarge,_tmpMEncryptIv,_tmpMEncryptKey,_tmpMThumbnailFilePath,_tmpMThumbnailFilePathE,_tmpMEventType,_tmpMState,_tmpMIsTask,_tmpMTaskState,_tmpMTime,_tmpMDeviceName,_tmpMDeviceType,_tmpMDeviceId,_tmpMChannelId);
        final String _tmpMAlarmUuidPic;
        if (_cursor.isNull(_cursorIndexOfMAlarmUuidPic)) {
          _tmpMAlarmUuidPic = null;
        } else {
          _tmpMAlarmUuidPic = _cursor.getString(_cursorIndexOfMAlarmUuidPic);
        }
        _item_1.setAlarmUuidPic(_tmpMAlarmUuidPic);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Message> loadPageByIdListBeforeTime(final List<String> ids, final String deviceId,
      final String nvrId, final String msgFetchTime, final List<String> msgIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Message WHERE (device_channel_id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR device_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND event_type NOT IN (");
    final int _inputSize_1 = msgIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(") AND time < ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND datetime(time) <= datetime(");
    _stringBuilder.append("?");
    _stringBuilder.append(", 'utc') ORDER BY time DESC LIMIT 20");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 3 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    if (nvrId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nvrId);
    }
    _argIndex = 2 + _inputSize;
    for (String _item_1 : msgIds) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_1);
      }
      _argIndex ++;
    }
    _argIndex = 2 + _inputSize + _inputSize_1;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    _argIndex = 3 + _inputSize + _inputSize_1;
    if (msgFetchTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgFetchTime);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMAlarmUuidPic = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_uuid_pic");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
      final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfMThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfMPicUrlLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url_large");
      final int _cursorIndexOfMEncryptIv = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_iv");
      final int _cursorIndexOfMEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_key");
      final int _cursorIndexOfMThumbnailFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePath");
      final int _cursorIndexOfMThumbnailFilePathE = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePathE");
      final int _cursorIndexOfMEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfMState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfMIsTask = CursorUtil.getColumnIndexOrThrow(_cursor, "is_task");
      final int _cursorIndexOfMTaskState = CursorUtil.getColumnIndexOrThrow(_cursor, "task_state");
      final int _cursorIndexOfMTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfMDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfMDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfMChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item_2;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMMessageId;
        if (_cursor.isNull(_cursorIndexOfMMessageId)) {
          _tmpMMessageId = null;
        } else {
          _tmpMMessageId = _cursor.getString(_cursorIndexOfMMessageId);
        }
        final String _tmpMDeviceChannelId;
        if (_cursor.isNull(_cursorIndexOfMDeviceChannelId)) {
          _tmpMDeviceChannelId = null;
        } else {
          _tmpMDeviceChannelId = _cursor.getString(_cursorIndexOfMDeviceChannelId);
        }
        final String _tmpMTitle;
        if (_cursor.isNull(_cursorIndexOfMTitle)) {
          _tmpMTitle = null;
        } else {
          _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        }
        final String _tmpMBody;
        if (_cursor.isNull(_cursorIndexOfMBody)) {
          _tmpMBody = null;
        } else {
          _tmpMBody = _cursor.getString(_cursorIndexOfMBody);
        }
        final String _tmpMThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfMThumbnailUrl)) {
          _tmpMThumbnailUrl = null;
        } else {
          _tmpMThumbnailUrl = _cursor.getString(_cursorIndexOfMThumbnailUrl);
        }
        final String _tmpMPicUrlLarge;
        if (_cursor.isNull(_cursorIndexOfMPicUrlLarge)) {
          _tmpMPicUrlLarge = null;
        } else {
          _tmpMPicUrlLarge = _cursor.getString(_cursorIndexOfMPicUrlLarge);
        }
        final String _tmpMEncryptIv;
        if (_cursor.isNull(_cursorIndexOfMEncryptIv)) {
          _tmpMEncryptIv = null;
        } else {
          _tmpMEncryptIv = _cursor.getString(_cursorIndexOfMEncryptIv);
        }
        final String _tmpMEncryptKey;
        if (_cursor.isNull(_cursorIndexOfMEncryptKey)) {
          _tmpMEncryptKey = null;
        } else {
          _tmpMEncryptKey = _cursor.getString(_cursorIndexOfMEncryptKey);
        }
        final String _tmpMThumbnailFilePath;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePath)) {
          _tmpMThumbnailFilePath = null;
        } else {
          _tmpMThumbnailFilePath = _cursor.getString(_cursorIndexOfMThumbnailFilePath);
        }
        final String _tmpMThumbnailFilePathE;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePathE)) {
          _tmpMThumbnailFilePathE = null;
        } else {
          _tmpMThumbnailFilePathE = _cursor.getString(_cursorIndexOfMThumbnailFilePathE);
        }
        final String _tmpMEventType;
        if (_cursor.isNull(_cursorIndexOfMEventType)) {
          _tmpMEventType = null;
        } else {
          _tmpMEventType = _cursor.getString(_cursorIndexOfMEventType);
        }
        final int _tmpMState;
        _tmpMState = _cursor.getInt(_cursorIndexOfMState);
        final boolean _tmpMIsTask;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMIsTask);
        _tmpMIsTask = _tmp != 0;
        final int _tmpMTaskState;
        _tmpMTaskState = _cursor.getInt(_cursorIndexOfMTaskState);
        final String _tmpMTime;
        if (_cursor.isNull(_cursorIndexOfMTime)) {
          _tmpMTime = null;
        } else {
          _tmpMTime = _cursor.getString(_cursorIndexOfMTime);
        }
        final String _tmpMDeviceName;
        if (_cursor.isNull(_cursorIndexOfMDeviceName)) {
          _tmpMDeviceName = null;
        } else {
          _tmpMDeviceName = _cursor.getString(_cursorIndexOfMDeviceName);
        }
        final String _tmpMDeviceType;
        if (_cursor.isNull(_cursorIndexOfMDeviceType)) {
          _tmpMDeviceType = null;
        } else {
          _tmpMDeviceType = _cursor.getString(_cursorIndexOfMDeviceType);
        }
        final String _tmpMDeviceId;
        if (_cursor.isNull(_cursorIndexOfMDeviceId)) {
          _tmpMDeviceId = null;
        } else {
          _tmpMDeviceId = _cursor.getString(_cursorIndexOfMDeviceId);
        }
        final int _tmpMChannelId;
        _tmpMChannelId = _cursor.getInt(_cursorIndexOfMChannelId);
        _item_2 = new Message(_tmpId,_tmpMMessageId,_tmpMDeviceChannelId,_tmpMTitle,_tmpMBody,_tmpMThumbnailUrl,_tmpMPicUrlLarge,_tmpMEncryptIv,_tmpMEncryptKey,_tmpMThumbnailFilePath,_tmpMThumbnailFilePathE,_tmpMEventType,_tmpMState,_tmpMIsTask,_tmpMTaskState,_tmpMTime,_tmpMDeviceName,_tmpMDeviceType,_tmpMDeviceId,_tmpMChannelId);
        final String _tmpMAlarmUuidPic;
        if (_cursor.isNull(_cursorIndexOfMAlarmUuidPic)) {
          _tmpMAlarmUuidPic = null;
        } else {
          _tmpMAlarmUuidPic = _cursor.getString(_cursorIndexOfMAlarmUuidPic);
        }
        _item_2.setAlarmUuidPic(_tmpMAlarmUuidPic);
        _result.add(_item_2);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Message> loadPageByIdListBeforeMsgFetchTime(final List<String> list,
      final String deviceId, final String msgIds, final String time, final String msgTime,
      final List<String> msgIdList) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Message WHERE (device_channel_id IN (");
    final int _inputSize = list.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR device_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR device_channel_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND event_type NOT IN (");
    final int _inputSize_1 = msgIdList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(") AND time < ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND datetime(time) <= datetime(");
    _stringBuilder.append("?");
    _stringBuilder.append(", 'utc') ORDER BY time DESC LIMIT 20");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 4 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : list) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    _argIndex = 2 + _inputSize;
    if (msgIds == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgIds);
    }
    _argIndex = 3 + _inputSize;
    for (String _item_1 : msgIdList) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_1);
      }
      _argIndex ++;
    }
    _argIndex = 3 + _inputSize + _inputSize_1;
    if (time == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, time);
    }
    _argIndex = 4 + _inputSize + _inputSize_1;
    if (msgTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgTime);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMAlarmUuidPic = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_uuid_pic");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
      final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfMThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfMPicUrlLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url_large");
      final int _cursorIndexOfMEncryptIv = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_iv");
      final int _cursorIndexOfMEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_key");
      final int _cursorIndexOfMThumbnailFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePath");
      final int _cursorIndexOfMThumbnailFilePathE = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePathE");
      final int _cursorIndexOfMEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfMState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfMIsTask = CursorUtil.getColumnIndexOrThrow(_cursor, "is_task");
      final int _cursorIndexOfMTaskState = CursorUtil.getColumnIndexOrThrow(_cursor, "task_state");
      final int _cursorIndexOfMTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfMDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfMDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfMChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item_2;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMMessageId;
        if (_cursor.isNull(_cursorIndexOfMMessageId)) {
          _tmpMMessageId = null;
        } else {
          _tmpMMessageId = _cursor.getString(_cursorIndexOfMMessageId);
        }
        final String _tmpMDeviceChannelId;
        if (_cursor.isNull(_cursorIndexOfMDeviceChannelId)) {
          _tmpMDeviceChannelId = null;
        } else {
          _tmpMDeviceChannelId = _cursor.getString(_cursorIndexOfMDeviceChannelId);
        }
        final String _tmpMTitle;
        if (_cursor.isNull(_cursorIndexOfMTitle)) {
          _tmpMTitle = null;
        } else {
          _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        }
        final String _tmpMBody;
        if (_cursor.isNull(_cursorIndexOfMBody)) {
          _tmpMBody = null;
        } else {
          _tmpMBody = _cursor.getString(_cursorIndexOfMBody);
        }
        final String _tmpMThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfMThumbnailUrl)) {
          _tmpMThumbnailUrl = null;
        } else {
          _tmpMThumbnailUrl = _cursor.getString(_cursorIndexOfMThumbnailUrl);
        }
        final String _tmpMPicUrlLarge;
        if (_cursor.isNull(_cursorIndexOfMPicUrlLarge)) {
          _tmpMPicUrlLarge = null;
        } else {
          _tmpMPicUrlLarge = _cursor.getString(_cursorIndexOfMPicUrlLarge);
        }
        final String _tmpMEncryptIv;
        if (_cursor.isNull(_cursorIndexOfMEncryptIv)) {
          _tmpMEncryptIv = null;
        } else {
          _tmpMEncryptIv = _cursor.getString(_cursorIndexOfMEncryptIv);
        }
        final String _tmpMEncryptKey;
        if (_cursor.isNull(_cursorIndexOfMEncryptKey)) {
          _tmpMEncryptKey = null;
        } else {
          _tmpMEncryptKey = _cursor.getString(_cursorIndexOfMEncryptKey);
        }
        final String _tmpMThumbnailFilePath;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePath)) {
          _tmpMThumbnailFilePath = null;
        } else {
          _tmpMThumbnailFilePath = _cursor.getString(_cursorIndexOfMThumbnailFilePath);
        }
        final String _tmpMThumbnailFilePathE;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePathE)) {
          _tmpMThumbnailFilePathE = null;
        } else {
          _tmpMThumbnailFilePathE = _cursor.getString(_cursorIndexOfMThumbnailFilePathE);
        }
        final String _tmpMEventType;
        if (_cursor.isNull(_cursorIndexOfMEventType)) {
          _tmpMEventType = null;
        } else {
          _tmpMEventType = _cursor.getString(_cursorIndexOfMEventType);
        }
        final int _tmpMState;
        _tmpMState = _cursor.getInt(_cursorIndexOfMState);
        final boolean _tmpMIsTask;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMIsTask);
        _tmpMIsTask = _tmp != 0;
        final int _tmpMTaskState;
        _tmpMTaskState = _cursor.getInt(_cursorIndexOfMTaskState);
        final String _tmpMTime;
        if (_cursor.isNull(_cursorIndexOfMTime)) {
          _tmpMTime = null;
        } else {
          _tmpMTime = _cursor.getString(_cursorIndexOfMTime);
        }
        final String _tmpMDeviceName;
        if (_cursor.isNull(_cursorIndexOfMDeviceName)) {
          _tmpMDeviceName = null;
        } else {
          _tmpMDeviceName = _cursor.getString(_cursorIndexOfMDeviceName);
        }
        final String _tmpMDeviceType;
        if (_cursor.isNull(_cursorIndexOfMDeviceType)) {
          _tmpMDeviceType = null;
        } else {
          _tmpMDeviceType = _cursor.getString(_cursorIndexOfMDeviceType);
        }
        final String _tmpMDeviceId;
        if (_cursor.isNull(_cursorIndexOfMDeviceId)) {
          _tmpMDeviceId = null;
        } else {
          _tmpMDeviceId = _cursor.getString(_cursorIndexOfMDeviceId);
        }
        final int _tmpMChannelId;
        _tmpMChannelId = _cursor.getInt(_cursorIndexOfMChannelId);
        _item_2 = new Message(_tmpId,_tmpMMessageId,_tmpMDeviceChannelId,_tmpMTitle,_tmpMBody,_tmpMThumbnailUrl,_tmpMPicUrlLarge,_tmpMEncryptIv,_tmpMEncryptKey,_tmpMThumbnailFilePath,_tmpMThumbnailFilePathE,_tmpMEventType,_tmpMState,_tmpMIsTask,_tmpMTaskState,_tmpMTime,_tmpMDeviceName,_tmpMDeviceType,_tmpMDeviceId,_tmpMChannelId);
        final String _tmpMAlarmUuidPic;
        if (_cursor.isNull(_cursorIndexOfMAlarmUuidPic)) {
          _tmpMAlarmUuidPic = null;
        } else {
          _tmpMAlarmUuidPic = _cursor.getString(_cursorIndexOfMAlarmUuidPic);
        }
        _item_2.setAlarmUuidPic(_tmpMAlarmUuidPic);
        _result.add(_item_2);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Message> loadPageByIdAfterTime(final String id, final String deviceId,
      final String nvrId, final List<String> msgFetchTime) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Message WHERE (device_channel_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR device_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND event_type NOT IN (");
    final int _inputSize = msgFetchTime.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND time > ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY time ASC LIMIT 20");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 3 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (nvrId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nvrId);
    }
    _argIndex = 3;
    for (String _item : msgFetchTime) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 3 + _inputSize;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMAlarmUuidPic = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_uuid_pic");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
      final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfMThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfMPicUrlLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url_large");
      final int _cursorIndexOfMEncryptIv = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_iv");
      final int _cursorIndexOfMEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_key");
      final int _cursorIndexOfMThumbnailFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePath");
      final int _cursorIndexOfMThumbnailFilePathE = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePathE");
      final int _cursorIndexOfMEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfMState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfMIsTask = CursorUtil.getColumnIndexOrThrow(_cursor, "is_task");
      final int _cursorIndexOfMTaskState = CursorUtil.getColumnIndexOrThrow(_cursor, "task_state");
      final int _cursorIndexOfMTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfMDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfMDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfMChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item_1;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMMessageId;
        if (_cursor.isNull(_cursorIndexOfMMessageId)) {
          _tmpMMessageId = null;
        } else {
          _tmpMMessageId = _cursor.getString(_cursorIndexOfMMessageId);
        }
        final String _tmpMDeviceChannelId;
        if (_cursor.isNull(_cursorIndexOfMDeviceChannelId)) {
          _tmpMDeviceChannelId = null;
        } else {
          _tmpMDeviceChannelId = _cursor.getString(_cursorIndexOfMDeviceChannelId);
        }
        final String _tmpMTitle;
        if (_cursor.isNull(_cursorIndexOfMTitle)) {
          _tmpMTitle = null;
        } else {
          _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        }
        final String _tmpMBody;
        if (_cursor.isNull(_cursorIndexOfMBody)) {
          _tmpMBody = null;
        } else {
          _tmpMBody = _cursor.getString(_cursorIndexOfMBody);
        }
        final String _tmpMThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfMThumbnailUrl)) {
          _tmpMThumbnailUrl = null;
        } else {
          _tmpMThumbnailUrl = _cursor.getString(_cursorIndexOfMThumbnailUrl);
        }
        final String _tmpMPicUrlLarge;
        if (_cursor.isNull(_cursorIndexOfMPicUrlLarge)) {
          _tmpMPicUrlLarge = null;
        } else {
          _tmpMPicUrlLarge = _cursor.getString(_cursorIndexOfMPicUrlLarge);
        }
        final String _tmpMEncryptIv;
        if (_cursor.isNull(_cursorIndexOfMEncryptIv)) {
          _tmpMEncryptIv = null;
        } else {
          _tmpMEncryptIv = _cursor.getString(_cursorIndexOfMEncryptIv);
        }
        final String _tmpMEncryptKey;
        if (_cursor.isNull(_cursorIndexOfMEncryptKey)) {
          _tmpMEncryptKey = null;
        } else {
          _tmpMEncryptKey = _cursor.getString(_cursorIndexOfMEncryptKey);
        }
        final String _tmpMThumbnailFilePath;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePath)) {
          _tmpMThumbnailFilePath = null;
        } else {
          _tmpMThumbnailFilePath = _cursor.getString(_cursorIndexOfMThumbnailFilePath);
        }
        final String _tmpMThumbnailFilePathE;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePathE)) {
          _tmpMThumbnailFilePathE = null;
        } else {
          _tmpMThumbnailFilePathE = _cursor.getString(_cursorIndexOfMThumbnailFilePathE);
        }
        final String _tmpMEventType;
        if (_cursor.isNull(_cursorIndexOfMEventType)) {
          _tmpMEventType = null;
        } else {
          _tmpMEventType = _cursor.getString(_cursorIndexOfMEventType);
        }
        final int _tmpMState;
        _tmpMState = _cursor.getInt(_cursorIndexOfMState);
        final boolean _tmpMIsTask;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMIsTask);
        _tmpMIsTask = _tmp != 0;
        final int _tmpMTaskState;
        _tmpMTaskState = _cursor.getInt(_cursorIndexOfMTaskState);
        final String _tmpMTime;
        if (_cursor.isNull(_cursorIndexOfMTime)) {
          _tmpMTime = null;
        } else {
          _tmpMTime = _cursor.getString(_cursorIndexOfMTime);
        }
        final String _tmpMDeviceName;
        if (_cursor.isNull(_cursorIndexOfMDeviceName)) {
          _tmpMDeviceName = null;
        } else {
          _tmpMDeviceName = _cursor.getString(_cursorIndexOfMDeviceName);
        }
        final String _tmpMDeviceType;
        if (_cursor.isNull(_cursorIndexOfMDeviceType)) {
          _tmpMDeviceType = null;
        } else {
          _tmpMDeviceType = _cursor.getString(_cursorIndexOfMDeviceType);
        }
        final String _tmpMDeviceId;
        if (_cursor.isNull(_cursorIndexOfMDeviceId)) {
          _tmpMDeviceId = null;
        } else {
          _tmpMDeviceId = _cursor.getString(_cursorIndexOfMDeviceId);
        }
        final int _tmpMChannelId;
        _tmpMChannelId = _cursor.getInt(_cursorIndexOfMChannelId);
        _item_1 = new Message(_tmpId,_tmpMMessageId,_tmpMDeviceChannelId,_tmpMTitle,_tmpMBody,_tmpMThumbnailUrl,_tmpMPicUrlLarge,_tmpMEncryptIv,_tmpMEncryptKey,_tmpMThumbnailFilePath,_tmpMThumbnailFilePathE,_tmpMEventType,_tmpMState,_tmpMIsTask,_tmpMTaskState,_tmpMTime,_tmpMDeviceName,_tmpMDeviceType,_tmpMDeviceId,_tmpMChannelId);
        final String _tmpMAlarmUuidPic;
        if (_cursor.isNull(_cursorIndexOfMAlarmUuidPic)) {
          _tmpMAlarmUuidPic = null;
        } else {
          _tmpMAlarmUuidPic = _cursor.getString(_cursorIndexOfMAlarmUuidPic);
        }
        _item_1.setAlarmUuidPic(_tmpMAlarmUuidPic);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Message> loadPageByIdAfterMsgFetchTime(final String id, final String deviceId,
      final String nvrId, final String msgFetchTime, final List<String> msgIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Message WHERE (device_channel_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR device_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND event_type NOT IN (");
    final int _inputSize = msgIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND time > ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND datetime(time) <= datetime(");
    _stringBuilder.append("?");
    _stringBuilder.append(", 'utc') ORDER BY time ASC LIMIT 20");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 4 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (nvrId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nvrId);
    }
    _argIndex = 3;
    for (String _item : msgIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 3 + _inputSize;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    _argIndex = 4 + _inputSize;
    if (msgFetchTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgFetchTime);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMAlarmUuidPic = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_uuid_pic");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
      final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfMThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfMPicUrlLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url_large");
      final int _cursorIndexOfMEncryptIv = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_iv");
      final int _cursorIndexOfMEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_key");
      final int _cursorIndexOfMThumbnailFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePath");
      final int _cursorIndexOfMThumbnailFilePathE = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePathE");
      final int _cursorIndexOfMEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfMState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfMIsTask = CursorUtil.getColumnIndexOrThrow(_cursor, "is_task");
      final int _cursorIndexOfMTaskState = CursorUtil.getColumnIndexOrThrow(_cursor, "task_state");
      final int _cursorIndexOfMTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfMDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfMDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfMChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item_1;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMMessageId;
        if (_cursor.isNull(_cursorIndexOfMMessageId)) {
          _tmpMMessageId = null;
        } else {
          _tmpMMessageId = _cursor.getString(_cursorIndexOfMMessageId);
        }
        final String _tmpMDeviceChannelId;
        if (_cursor.isNull(_cursorIndexOfMDeviceChannelId)) {
          _tmpMDeviceChannelId = null;
        } else {
          _tmpMDeviceChannelId = _cursor.getString(_cursorIndexOfMDeviceChannelId);
        }
        final String _tmpMTitle;
        if (_cursor.isNull(_cursorIndexOfMTitle)) {
          _tmpMTitle = null;
        } else {
          _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        }
        final String _tmpMBody;
        if (_cursor.isNull(_cursorIndexOfMBody)) {
          _tmpMBody = null;
        } else {
          _tmpMBody = _cursor.getString(_cursorIndexOfMBody);
        }
        final String _tmpMThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfMThumbnailUrl)) {
          _tmpMThumbnailUrl = null;
        } else {
          _tmpMThumbnailUrl = _cursor.getString(_cursorIndexOfMThumbnailUrl);
        }
        final String _tmpMPicUrlLarge;
        if (_cursor.isNull(_cursorIndexOfMPicUrlLarge)) {
          _tmpMPicUrlLarge = null;
        } else {
          _tmpMPicUrlLarge = _cursor.getString(_cursorIndexOfMPicUrlLarge);
        }
        final String _tmpMEncryptIv;
        if (_cursor.isNull(_cursorIndexOfMEncryptIv)) {
          _tmpMEncryptIv = null;
        } else {
          _tmpMEncryptIv = _cursor.getString(_cursorIndexOfMEncryptIv);
        }
        final String _tmpMEncryptKey;
        if (_cursor.isNull(_cursorIndexOfMEncryptKey)) {
          _tmpMEncryptKey = null;
        } else {
          _tmpMEncryptKey = _cursor.getString(_cursorIndexOfMEncryptKey);
        }
        final String _tmpMThumbnailFilePath;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePath)) {
          _tmpMThumbnailFilePath = null;
        } else {
          _tmpMThumbnailFilePath = _cursor.getString(_cursorIndexOfMThumbnailFilePath);
        }
        final String _tmpMThumbnailFilePathE;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePathE)) {
          _tmpMThumbnailFilePathE = null;
        } else {
          _tmpMThumbnailFilePathE = _cursor.getString(_cursorIndexOfMThumbnailFilePathE);
        }
        final String _tmpMEventType;
        if (_cursor.isNull(_cursorIndexOfMEventType)) {
          _tmpMEventType = null;
        } else {
          _tmpMEventType = _cursor.getString(_cursorIndexOfMEventType);
        }
        final int _tmpMState;
        _tmpMState = _cursor.getInt(_cursorIndexOfMState);
        final boolean _tmpMIsTask;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMIsTask);
        _tmpMIsTask = _tmp != 0;
        final int _tmpMTaskState;
        _tmpMTaskState = _cursor.getInt(_cursorIndexOfMTaskState);
        final String _tmpMTime;
        if (_cursor.isNull(_cursorIndexOfMTime)) {
          _tmpMTime = null;
        } else {
          _tmpMTime = _cursor.getString(_cursorIndexOfMTime);
        }
        final String _tmpMDeviceName;
        if (_cursor.isNull(_cursorIndexOfMDeviceName)) {
          _tmpMDeviceName = null;
        } else {
          _tmpMDeviceName = _cursor.getString(_cursorIndexOfMDeviceName);
        }
        final String _tmpMDeviceType;
        if (_cursor.isNull(_cursorIndexOfMDeviceType)) {
          _tmpMDeviceType = null;
        } else {
          _tmpMDeviceType = _cursor.getString(_cursorIndexOfMDeviceType);
        }
        final String _tmpMDeviceId;
        if (_cursor.isNull(_cursorIndexOfMDeviceId)) {
          _tmpMDeviceId = null;
        } else {
          _tmpMDeviceId = _cursor.getString(_cursorIndexOfMDeviceId);
        }
        final int _tmpMChannelId;
        _tmpMChannelId = _cursor.getInt(_cursorIndexOfMChannelId);
        _item_1 = new Message(_tmpId,_tmpMMessageId,_tmpMDeviceChannelId,_tmpMTitle,_tmpMBody,_tmpMThumbnailUrl,_tmpMPicUrlLarge,_tmpMEncryptIv,_tmpMEncryptKey,_tmpMThumbnailFilePath,_tmpMThumbnailFilePathE,_tmpMEventType,_tmpMState,_tmpMIsTask,_tmpMTaskState,_tmpMTime,_tmpMDeviceName,_tmpMDeviceType,_tmpMDeviceId,_tmpMChannelId);
        final String _tmpMAlarmUuidPic;
        if (_cursor.isNull(_cursorIndexOfMAlarmUuidPic)) {
          _tmpMAlarmUuidPic = null;
        } else {
          _tmpMAlarmUuidPic = _cursor.getString(_cursorIndexOfMAlarmUuidPic);
        }
        _item_1.setAlarmUuidPic(_tmpMAlarmUuidPic);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Message> loadPageByIdListAfterTime(final List<String> ids, final String deviceId,
      final String nvrId, final String msgFetchTime, final List<String> msgIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Message WHERE (device_channel_id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR device_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND event_type NOT IN (");
    final int _inputSize_1 = msgIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(") AND time > ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND datetime(time) <= datetime(");
    _stringBuilder.append("?");
    _stringBuilder.append(", 'utc') ORDER BY time ASC LIMIT 20");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 3 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    if (nvrId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nvrId);
    }
    _argIndex = 2 + _inputSize;
    for (String _item_1 : msgIds) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_1);
      }
      _argIndex ++;
    }
    _argIndex = 2 + _inputSize + _inputSize_1;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    _argIndex = 3 + _inputSize + _inputSize_1;
    if (msgFetchTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgFetchTime);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMAlarmUuidPic = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_uuid_pic");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
      final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfMThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfMPicUrlLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url_large");
      final int _cursorIndexOfMEncryptIv = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_iv");
      final int _cursorIndexOfMEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_key");
      final int _cursorIndexOfMThumbnailFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePath");
      final int _cursorIndexOfMThumbnailFilePathE = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePathE");
      final int _cursorIndexOfMEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfMState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfMIsTask = CursorUtil.getColumnIndexOrThrow(_cursor, "is_task");
      final int _cursorIndexOfMTaskState = CursorUtil.getColumnIndexOrThrow(_cursor, "task_state");
      final int _cursorIndexOfMTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfMDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfMDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfMChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item_2;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMMessageId;
        if (_cursor.isNull(_cursorIndexOfMMessageId)) {
          _tmpMMessageId = null;
        } else {
          _tmpMMessageId = _cursor.getString(_cursorIndexOfMMessageId);
        }
        final String _tmpMDeviceChannelId;
        if (_cursor.isNull(_cursorIndexOfMDeviceChannelId)) {
          _tmpMDeviceChannelId = null;
        } else {
          _tmpMDeviceChannelId = _cursor.getString(_cursorIndexOfMDeviceChannelId);
        }
        final String _tmpMTitle;
        if (_cursor.isNull(_cursorIndexOfMTitle)) {
          _tmpMTitle = null;
        } else {
          _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        }
        final String _tmpMBody;
        if (_cursor.isNull(_cursorIndexOfMBody)) {
          _tmpMBody = null;
        } else {
          _tmpMBody = _cursor.getString(_cursorIndexOfMBody);
        }
        final String _tmpMThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfMThumbnailUrl)) {
          _tmpMThumbnailUrl = null;
        } else {
          _tmpMThumbnailUrl = _cursor.getString(_cursorIndexOfMThumbnailUrl);
        }
        final String _tmpMPicUrlLarge;
        if (_cursor.isNull(_cursorIndexOfMPicUrlLarge)) {
          _tmpMPicUrlLarge = null;
        } else {
          _tmpMPicUrlLarge = _cursor.getString(_cursorIndexOfMPicUrlLarge);
        }
        final String _tmpMEncryptIv;
        if (_cursor.isNull(_cursorIndexOfMEncryptIv)) {
          _tmpMEncryptIv = null;
        } else {
          _tmpMEncryptIv = _cursor.getString(_cursorIndexOfMEncryptIv);
        }
        final String _tmpMEncryptKey;
        if (_cursor.isNull(_cursorIndexOfMEncryptKey)) {
          _tmpMEncryptKey = null;
        } else {
          _tmpMEncryptKey = _cursor.getString(_cursorIndexOfMEncryptKey);
        }
        final String _tmpMThumbnailFilePath;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePath)) {
          _tmpMThumbnailFilePath = null;
        } else {
          _tmpMThumbnailFilePath = _cursor.getString(_cursorIndexOfMThumbnailFilePath);
        }
        final String _tmpMThumbnailFilePathE;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePathE)) {
          _tmpMThumbnailFilePathE = null;
        } else {
          _tmpMThumbnailFilePathE = _cursor.getString(_cursorIndexOfMThumbnailFilePathE);
        }
        final String _tmpMEventType;
        if (_cursor.isNull(_cursorIndexOfMEventType)) {
          _tmpMEventType = null;
        } else {
          _tmpMEventType = _cursor.getString(_cursorIndexOfMEventType);
        }
        final int _tmpMState;
        _tmpMState = _cursor.getInt(_cursorIndexOfMState);
        final boolean _tmpMIsTask;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMIsTask);
        _tmpMIsTask = _tmp != 0;
        final int _tmpMTaskState;
        _tmpMTaskState = _cursor.getInt(_cursorIndexOfMTaskState);
        final String _tmpMTime;
        if (_cursor.isNull(_cursorIndexOfMTime)) {
          _tmpMTime = null;
        } else {
          _tmpMTime = _cursor.getString(_cursorIndexOfMTime);
        }
        final String _tmpMDeviceName;
        if (_cursor.isNull(_cursorIndexOfMDeviceName)) {
          _tmpMDeviceName = null;
        } else {
          _tmpMDeviceName = _cursor.getString(_cursorIndexOfMDeviceName);
        }
        final String _tmpMDeviceType;
        if (_cursor.isNull(_cursorIndexOfMDeviceType)) {
          _tmpMDeviceType = null;
        } else {
          _tmpMDeviceType = _cursor.getString(_cursorIndexOfMDeviceType);
        }
        final String _tmpMDeviceId;
        if (_cursor.isNull(_cursorIndexOfMDeviceId)) {
          _tmpMDeviceId = null;
        } else {
          _tmpMDeviceId = _cursor.getString(_cursorIndexOfMDeviceId);
        }
        final int _tmpMChannelId;
        _tmpMChannelId = _cursor.getInt(_cursorIndexOfMChannelId);
        _item_2 = new Message(_tmpId,_tmpMMessageId,_tmpMDeviceChannelId,_tmpMTitle,_tmpMBody,_tmpMThumbnailUrl,_tmpMPicUrlLarge,_tmpMEncryptIv,_tmpMEncryptKey,_tmpMThumbnailFilePath,_tmpMThumbnailFilePathE,_tmpMEventType,_tmpMState,_tmpMIsTask,_tmpMTaskState,_tmpMTime,_tmpMDeviceName,_tmpMDeviceType,_tmpMDeviceId,_tmpMChannelId);
        final String _tmpMAlarmUuidPic;
        if (_cursor.isNull(_cursorIndexOfMAlarmUuidPic)) {
          _tmpMAlarmUuidPic = null;
        } else {
          _tmpMAlarmUuidPic = _cursor.getString(_cursorIndexOfMAlarmUuidPic);
        }
        _item_2.setAlarmUuidPic(_tmpMAlarmUuidPic);
        _result.add(_item_2);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Message> loadPageByIdListAfterMsgFetchTime(final List<String> ids,
      final String deviceId, final String nvrId, final String msgFetchTime, final String view,
      final List<String> msgIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Message WHERE (device_channel_id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR device_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR device_channel_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND event_type NOT IN (");
    final int _inputSize_1 = msgIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(") AND time > ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND datetime(time) <= datetime(");
    _stringBuilder.append("?");
    _stringBuilder.append(", 'utc') ORDER BY time ASC LIMIT 20");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 4 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    if (nvrId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nvrId);
    }
    _argIndex = 2 + _inputSize;
    if (view == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, view);
    }
    _argIndex = 3 + _inputSize;
    for (String _item_1 : msgIds) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_1);
      }
      _argIndex ++;
    }
    _argIndex = 3 + _inputSize + _inputSize_1;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    _argIndex = 4 + _inputSize + _inputSize_1;
    if (msgFetchTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgFetchTime);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMAlarmUuidPic = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_uuid_pic");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
      final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfMThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfMPicUrlLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url_large");
      final int _cursorIndexOfMEncryptIv = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_iv");
      final int _cursorIndexOfMEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_key");
      final int _cursorIndexOfMThumbnailFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePath");
      final int _cursorIndexOfMThumbnailFilePathE = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePathE");
      final int _cursorIndexOfMEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfMState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfMIsTask = CursorUtil.getColumnIndexOrThrow(_cursor, "is_task");
      final int _cursorIndexOfMTaskState = CursorUtil.getColumnIndexOrThrow(_cursor, "task_state");
      final int _cursorIndexOfMTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfMDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfMDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfMChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item_2;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMMessageId;
        if (_cursor.isNull(_cursorIndexOfMMessageId)) {
          _tmpMMessageId = null;
        } else {
          _tmpMMessageId = _cursor.getString(_cursorIndexOfMMessageId);
        }
        final String _tmpMDeviceChannelId;
        if (_cursor.isNull(_cursorIndexOfMDeviceChannelId)) {
          _tmpMDeviceChannelId = null;
        } else {
          _tmpMDeviceChannelId = _cursor.getString(_cursorIndexOfMDeviceChannelId);
        }
        final String _tmpMTitle;
        if (_cursor.isNull(_cursorIndexOfMTitle)) {
          _tmpMTitle = null;
        } else {
          _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        }
        final String _tmpMBody;
        if (_cursor.isNull(_cursorIndexOfMBody)) {
          _tmpMBody = null;
        } else {
          _tmpMBody = _cursor.getString(_cursorIndexOfMBody);
        }
        final String _tmpMThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfMThumbnailUrl)) {
          _tmpMThumbnailUrl = null;
        } else {
          _tmpMThumbnailUrl = _cursor.getString(_cursorIndexOfMThumbnailUrl);
        }
        final String _tmpMPicUrlLarge;
        if (_cursor.isNull(_cursorIndexOfMPicUrlLarge)) {
          _tmpMPicUrlLarge = null;
        } else {
          _tmpMPicUrlLarge = _cursor.getString(_cursorIndexOfMPicUrlLarge);
        }
        final String _tmpMEncryptIv;
        if (_cursor.isNull(_cursorIndexOfMEncryptIv)) {
          _tmpMEncryptIv = null;
        } else {
          _tmpMEncryptIv = _cursor.getString(_cursorIndexOfMEncryptIv);
        }
        final String _tmpMEncryptKey;
        if (_cursor.isNull(_cursorIndexOfMEncryptKey)) {
          _tmpMEncryptKey = null;
        } else {
          _tmpMEncryptKey = _cursor.getString(_cursorIndexOfMEncryptKey);
        }
        final String _tmpMThumbnailFilePath;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePath)) {
          _tmpMThumbnailFilePath = null;
        } else {
          _tmpMThumbnailFilePath = _cursor.getString(_cursorIndexOfMThumbnailFilePath);
        }
        final String _tmpMThumbnailFilePathE;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePathE)) {
          _tmpMThumbnailFilePathE = null;
        } else {
          _tmpMThumbnailFilePathE = _cursor.getString(_cursorIndexOfMThumbnailFilePathE);
        }
        final String _tmpMEventType;
        if (_cursor.isNull(_cursorIndexOfMEventType)) {
          _tmpMEventType = null;
        } else {
          _tmpMEventType = _cursor.getString(_cursorIndexOfMEventType);
        }
        final int _tmpMState;
        _tmpMState = _cursor.getInt(_cursorIndexOfMState);
        final boolean _tmpMIsTask;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMIsTask);
        _tmpMIsTask = _tmp != 0;
        final int _tmpMTaskState;
        _tmpMTaskState = _cursor.getInt(_cursorIndexOfMTaskState);
        final String _tmpMTime;
        if (_cursor.isNull(_cursorIndexOfMTime)) {
          _tmpMTime = null;
        } else {
          _tmpMTime = _cursor.getString(_cursorIndexOfMTime);
        }
        final String _tmpMDeviceName;
        if (_cursor.isNull(_cursorIndexOfMDeviceName)) {
          _tmpMDeviceName = null;
        } else {
          _tmpMDeviceName = _cursor.getString(_cursorIndexOfMDeviceName);
        }
        final String _tmpMDeviceType;
        if (_cursor.isNull(_cursorIndexOfMDeviceType)) {
          _tmpMDeviceType = null;
        } else {
          _tmpMDeviceType = _cursor.getString(_cursorIndexOfMDeviceType);
        }
        final String _tmpMDeviceId;
        if (_cursor.isNull(_cursorIndexOfMDeviceId)) {
          _tmpMDeviceId = null;
        } else {
          _tmpMDeviceId = _cursor.getString(_cursorIndexOfMDeviceId);
        }
        final int _tmpMChannelId;
        _tmpMChannelId = _cursor.getInt(_cursorIndexOfMChannelId);
        _item_2 = new Message(_tmpId,_tmpMMessageId,_tmpMDeviceChannelId,_tmpMTitle,_tmpMBody,_tmpMThumbnailUrl,_tmpMPicUrlLarge,_tmpMEncryptIv,_tmpMEncryptKey,_tmpMThumbnailFilePath,_tmpMThumbnailFilePathE,_tmpMEventType,_tmpMState,_tmpMIsTask,_tmpMTaskState,_tmpMTime,_tmpMDeviceName,_tmpMDeviceType,_tmpMDeviceId,_tmpMChannelId);
        final String _tmpMAlarmUuidPic;
        if (_cursor.isNull(_cursorIndexOfMAlarmUuidPic)) {
          _tmpMAlarmUuidPic = null;
        } else {
          _tmpMAlarmUuidPic = _cursor.getString(_cursorIndexOfMAlarmUuidPic);
        }
        _item_2.setAlarmUuidPic(_tmpMAlarmUuidPic);
        _result.add(_item_2);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Message> getTaskById(final List<String> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Message WHERE is_task = 1 AND device_channel_id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY time DESC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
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
      final int _cursorIndexOfMAlarmUuidPic = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_uuid_pic");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
      final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfMThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfMPicUrlLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url_large");
      final int _cursorIndexOfMEncryptIv = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_iv");
      final int _cursorIndexOfMEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_key");
      final int _cursorIndexOfMThumbnailFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePath");
      final int _cursorIndexOfMThumbnailFilePathE = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePathE");
      final int _cursorIndexOfMEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfMState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfMIsTask = CursorUtil.getColumnIndexOrThrow(_cursor, "is_task");
      final int _cursorIndexOfMTaskState = CursorUtil.getColumnIndexOrThrow(_cursor, "task_state");
      final int _cursorIndexOfMTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfMDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfMDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfMChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item_1;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMMessageId;
        if (_cursor.isNull(_cursorIndexOfMMessageId)) {
          _tmpMMessageId = null;
        } else {
          _tmpMMessageId = _cursor.getString(_cursorIndexOfMMessageId);
        }
        final String _tmpMDeviceChannelId;
        if (_cursor.isNull(_cursorIndexOfMDeviceChannelId)) {
          _tmpMDeviceChannelId = null;
        } else {
          _tmpMDeviceChannelId = _cursor.getString(_cursorIndexOfMDeviceChannelId);
        }
        final String _tmpMTitle;
        if (_cursor.isNull(_cursorIndexOfMTitle)) {
          _tmpMTitle = null;
        } else {
          _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        }
        final String _tmpMBody;
        if (_cursor.isNull(_cursorIndexOfMBody)) {
          _tmpMBody = null;
        } else {
          _tmpMBody = _cursor.getString(_cursorIndexOfMBody);
        }
        final String _tmpMThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfMThumbnailUrl)) {
          _tmpMThumbnailUrl = null;
        } else {
          _tmpMThumbnailUrl = _cursor.getString(_cursorIndexOfMThumbnailUrl);
        }
        final String _tmpMPicUrlLarge;
        if (_cursor.isNull(_cursorIndexOfMPicUrlLarge)) {
          _tmpMPicUrlLarge = null;
        } else {
          _tmpMPicUrlLarge = _cursor.getString(_cursorIndexOfMPicUrlLarge);
        }
        final String _tmpMEncryptIv;
        if (_cursor.isNull(_cursorIndexOfMEncryptIv)) {
          _tmpMEncryptIv = null;
        } else {
          _tmpMEncryptIv = _cursor.getString(_cursorIndexOfMEncryptIv);
        }
        final String _tmpMEncryptKey;
        if (_cursor.isNull(_cursorIndexOfMEncryptKey)) {
          _tmpMEncryptKey = null;
        } else {
          _tmpMEncryptKey = _cursor.getString(_cursorIndexOfMEncryptKey);
        }
        final String _tmpMThumbnailFilePath;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePath)) {
          _tmpMThumbnailFilePath = null;
        } else {
          _tmpMThumbnailFilePath = _cursor.getString(_cursorIndexOfMThumbnailFilePath);
        }
        final String _tmpMThumbnailFilePathE;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePathE)) {
          _tmpMThumbnailFilePathE = null;
        } else {
          _tmpMThumbnailFilePathE = _cursor.getString(_cursorIndexOfMThumbnailFilePathE);
        }
        final String _tmpMEventType;
        if (_cursor.isNull(_cursorIndexOfMEventType)) {
          _tmpMEventType = null;
        } else {
          _tmpMEventType = _cursor.getString(_cursorIndexOfMEventType);
        }
        final int _tmpMState;
        _tmpMState = _cursor.getInt(_cursorIndexOfMState);
        final boolean _tmpMIsTask;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMIsTask);
        _tmpMIsTask = _tmp != 0;
        final int _tmpMTaskState;
        _tmpMTaskState = _cursor.getInt(_cursorIndexOfMTaskState);
        final String _tmpMTime;
        if (_cursor.isNull(_cursorIndexOfMTime)) {
          _tmpMTime = null;
        } else {
          _tmpMTime = _cursor.getString(_cursorIndexOfMTime);
        }
        final String _tmpMDeviceName;
        if (_cursor.isNull(_cursorIndexOfMDeviceName)) {
          _tmpMDeviceName = null;
        } else {
          _tmpMDeviceName = _cursor.getString(_cursorIndexOfMDeviceName);
        }
        final String _tmpMDeviceType;
        if (_cursor.isNull(_cursorIndexOfMDeviceType)) {
          _tmpMDeviceType = null;
        } else {
          _tmpMDeviceType = _cursor.getString(_cursorIndexOfMDeviceType);
        }
        final String _tmpMDeviceId;
        if (_cursor.isNull(_cursorIndexOfMDeviceId)) {
          _tmpMDeviceId = null;
        } else {
          _tmpMDeviceId = _cursor.getString(_cursorIndexOfMDeviceId);
        }
        final int _tmpMChannelId;
        _tmpMChannelId = _cursor.getInt(_cursorIndexOfMChannelId);
        _item_1 = new Message(_tmpId,_tmpMMessageId,_tmpMDeviceChannelId,_tmpMTitle,_tmpMBody,_tmpMThumbnailUrl,_tmpMPicUrlLarge,_tmpMEncryptIv,_tmpMEncryptKey,_tmpMThumbnailFilePath,_tmpMThumbnailFilePathE,_tmpMEventType,_tmpMState,_tmpMIsTask,_tmpMTaskState,_tmpMTime,_tmpMDeviceName,_tmpMDeviceType,_tmpMDeviceId,_tmpMChannelId);
        final String _tmpMAlarmUuidPic;
        if (_cursor.isNull(_cursorIndexOfMAlarmUuidPic)) {
          _tmpMAlarmUuidPic = null;
        } else {
          _tmpMAlarmUuidPic = _cursor.getString(_cursorIndexOfMAlarmUuidPic);
        }
        _item_1.setAlarmUuidPic(_tmpMAlarmUuidPic);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Message> getTaskByIdAndTime(final List<String> ids, final String deviceInfo) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Message WHERE is_task = 1 AND device_channel_id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND time >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY time DESC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    if (deviceInfo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceInfo);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMAlarmUuidPic = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_uuid_pic");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
      final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfMThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfMPicUrlLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url_large");
      final int _cursorIndexOfMEncryptIv = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_iv");
      final int _cursorIndexOfMEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_key");
      final int _cursorIndexOfMThumbnailFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePath");
      final int _cursorIndexOfMThumbnailFilePathE = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePathE");
      final int _cursorIndexOfMEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfMState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfMIsTask = CursorUtil.getColumnIndexOrThrow(_cursor, "is_task");
      final int _cursorIndexOfMTaskState = CursorUtil.getColumnIndexOrThrow(_cursor, "task_state");
      final int _cursorIndexOfMTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfMDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfMDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfMChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item_1;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMMessageId;
        if (_cursor.isNull(_cursorIndexOfMMessageId)) {
          _tmpMMessageId = null;
        } else {
          _tmpMMessageId = _cursor.getString(_cursorIndexOfMMessageId);
        }
        final String _tmpMDeviceChannelId;
        if (_cursor.isNull(_cursorIndexOfMDeviceChannelId)) {
          _tmpMDeviceChannelId = null;
        } else {
          _tmpMDeviceChannelId = _cursor.getString(_cursorIndexOfMDeviceChannelId);
        }
        final String _tmpMTitle;
        if (_cursor.isNull(_cursorIndexOfMTitle)) {
          _tmpMTitle = null;
        } else {
          _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        }
        final String _tmpMBody;
        if (_cursor.isNull(_cursorIndexOfMBody)) {
          _tmpMBody = null;
        } else {
          _tmpMBody = _cursor.getString(_cursorIndexOfMBody);
        }
        final String _tmpMThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfMThumbnailUrl)) {
          _tmpMThumbnailUrl = null;
        } else {
          _tmpMThumbnailUrl = _cursor.getString(_cursorIndexOfMThumbnailUrl);
        }
        final String _tmpMPicUrlLarge;
        if (_cursor.isNull(_cursorIndexOfMPicUrlLarge)) {
          _tmpMPicUrlLarge = null;
        } else {
          _tmpMPicUrlLarge = _cursor.getString(_cursorIndexOfMPicUrlLarge);
        }
        final String _tmpMEncryptIv;
        if (_cursor.isNull(_cursorIndexOfMEncryptIv)) {
          _tmpMEncryptIv = null;
        } else {
          _tmpMEncryptIv = _cursor.getString(_cursorIndexOfMEncryptIv);
        }
        final String _tmpMEncryptKey;
        if (_cursor.isNull(_cursorIndexOfMEncryptKey)) {
          _tmpMEncryptKey = null;
        } else {
          _tmpMEncryptKey = _cursor.getString(_cursorIndexOfMEncryptKey);
        }
        final String _tmpMThumbnailFilePath;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePath)) {
          _tmpMThumbnailFilePath = null;
        } else {
          _tmpMThumbnailFilePath = _cursor.getString(_cursorIndexOfMThumbnailFilePath);
        }
        final String _tmpMThumbnailFilePathE;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePathE)) {
          _tmpMThumbnailFilePathE = null;
        } else {
          _tmpMThumbnailFilePathE = _cursor.getString(_cursorIndexOfMThumbnailFilePathE);
        }
        final String _tmpMEventType;
        if (_cursor.isNull(_cursorIndexOfMEventType)) {
          _tmpMEventType = null;
        } else {
          _tmpMEventType = _cursor.getString(_cursorIndexOfMEventType);
        }
        final int _tmpMState;
        _tmpMState = _cursor.getInt(_cursorIndexOfMState);
        final boolean _tmpMIsTask;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMIsTask);
        _tmpMIsTask = _tmp != 0;
        final int _tmpMTaskState;
        _tmpMTaskState = _cursor.getInt(_cursorIndexOfMTaskState);
        final String _tmpMTime;
        if (_cursor.isNull(_cursorIndexOfMTime)) {
          _tmpMTime = null;
        } else {
          _tmpMTime = _cursor.getString(_cursorIndexOfMTime);
        }
        final String _tmpMDeviceName;
        if (_cursor.isNull(_cursorIndexOfMDeviceName)) {
          _tmpMDeviceName = null;
        } else {
          _tmpMDeviceName = _cursor.getString(_cursorIndexOfMDeviceName);
        }
        final String _tmpMDeviceType;
        if (_cursor.isNull(_cursorIndexOfMDeviceType)) {
          _tmpMDeviceType = null;
        } else {
          _tmpMDeviceType = _cursor.getString(_cursorIndexOfMDeviceType);
        }
        final String _tmpMDeviceId;
        if (_cursor.isNull(_cursorIndexOfMDeviceId)) {
          _tmpMDeviceId = null;
        } else {
          _tmpMDeviceId = _cursor.getString(_cursorIndexOfMDeviceId);
        }
        final int _tmpMChannelId;
        _tmpMChannelId = _cursor.getInt(_cursorIndexOfMChannelId);
        _item_1 = new Message(_tmpId,_tmpMMessageId,_tmpMDeviceChannelId,_tmpMTitle,_tmpMBody,_tmpMThumbnailUrl,_tmpMPicUrlLarge,_tmpMEncryptIv,_tmpMEncryptKey,_tmpMThumbnailFilePath,_tmpMThumbnailFilePathE,_tmpMEventType,_tmpMState,_tmpMIsTask,_tmpMTaskState,_tmpMTime,_tmpMDeviceName,_tmpMDeviceType,_tmpMDeviceId,_tmpMChannelId);
        final String _tmpMAlarmUuidPic;
        if (_cursor.isNull(_cursorIndexOfMAlarmUuidPic)) {
          _tmpMAlarmUuidPic = null;
        } else {
          _tmpMAlarmUuidPic = _cursor.getString(_cursorIndexOfMAlarmUuidPic);
        }
        _item_1.setAlarmUuidPic(_tmpMAlarmUuidPic);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Message> loadAllByIdListAndTime(final List<String> idList, final String msgTimeList,
      final String startTime, final String deviceInfo, final List<String> msgIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Message WHERE (device_channel_id IN (");
    final int _inputSize = idList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR device_channel_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR ',' || ");
    _stringBuilder.append("?");
    _stringBuilder.append(" || ',' LIKE '%,' || device_channel_id || ',%') AND event_type NOT IN (");
    final int _inputSize_1 = msgIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(") AND time >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY time DESC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 3 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : idList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    if (deviceInfo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceInfo);
    }
    _argIndex = 2 + _inputSize;
    if (msgTimeList == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgTimeList);
    }
    _argIndex = 3 + _inputSize;
    for (String _item_1 : msgIds) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_1);
      }
      _argIndex ++;
    }
    _argIndex = 3 + _inputSize + _inputSize_1;
    if (startTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startTime);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMAlarmUuidPic = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_uuid_pic");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
      final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfMThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfMPicUrlLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url_large");
      final int _cursorIndexOfMEncryptIv = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_iv");
      final int _cursorIndexOfMEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_key");
      final int _cursorIndexOfMThumbnailFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePath");
      final int _cursorIndexOfMThumbnailFilePathE = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePathE");
      final int _cursorIndexOfMEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfMState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfMIsTask = CursorUtil.getColumnIndexOrThrow(_cursor, "is_task");
      final int _cursorIndexOfMTaskState = CursorUtil.getColumnIndexOrThrow(_cursor, "task_state");
      final int _cursorIndexOfMTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfMDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfMDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfMChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item_2;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMMessageId;
        if (_cursor.isNull(_cursorIndexOfMMessageId)) {
          _tmpMMessageId = null;
        } else {
          _tmpMMessageId = _cursor.getString(_cursorIndexOfMMessageId);
        }
        final String _tmpMDeviceChannelId;
        if (_cursor.isNull(_cursorIndexOfMDeviceChannelId)) {
          _tmpMDeviceChannelId = null;
        } else {
          _tmpMDeviceChannelId = _cursor.getString(_cursorIndexOfMDeviceChannelId);
        }
        final String _tmpMTitle;
        if (_cursor.isNull(_cursorIndexOfMTitle)) {
          _tmpMTitle = null;
        } else {
          _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        }
        final String _tmpMBody;
        if (_cursor.isNull(_cursorIndexOfMBody)) {
          _tmpMBody = null;
        } else {
          _tmpMBody = _cursor.getString(_cursorIndexOfMBody);
        }
        final String _tmpMThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfMThumbnailUrl)) {
          _tmpMThumbnailUrl = null;
        } else {
          _tmpMThumbnailUrl = _cursor.getString(_cursorIndexOfMThumbnailUrl);
        }
        final String _tmpMPicUrlLarge;
        if (_cursor.isNull(_cursorIndexOfMPicUrlLarge)) {
          _tmpMPicUrlLarge = null;
        } else {
          _tmpMPicUrlLarge = _cursor.getString(_cursorIndexOfMPicUrlLarge);
        }
        final String _tmpMEncryptIv;
        if (_cursor.isNull(_cursorIndexOfMEncryptIv)) {
          _tmpMEncryptIv = null;
        } else {
          _tmpMEncryptIv = _cursor.getString(_cursorIndexOfMEncryptIv);
        }
        final String _tmpMEncryptKey;
        if (_cursor.isNull(_cursorIndexOfMEncryptKey)) {
          _tmpMEncryptKey = null;
        } else {
          _tmpMEncryptKey = _cursor.getString(_cursorIndexOfMEncryptKey);
        }
        final String _tmpMThumbnailFilePath;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePath)) {
          _tmpMThumbnailFilePath = null;
        } else {
          _tmpMThumbnailFilePath = _cursor.getString(_cursorIndexOfMThumbnailFilePath);
        }
        final String _tmpMThumbnailFilePathE;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePathE)) {
          _tmpMThumbnailFilePathE = null;
        } else {
          _tmpMThumbnailFilePathE = _cursor.getString(_cursorIndexOfMThumbnailFilePathE);
        }
        final String _tmpMEventType;
        if (_cursor.isNull(_cursorIndexOfMEventType)) {
          _tmpMEventType = null;
        } else {
          _tmpMEventType = _cursor.getString(_cursorIndexOfMEventType);
        }
        final int _tmpMState;
        _tmpMState = _cursor.getInt(_cursorIndexOfMState);
        final boolean _tmpMIsTask;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMIsTask);
        _tmpMIsTask = _tmp != 0;
        final int _tmpMTaskState;
        _tmpMTaskState = _cursor.getInt(_cursorIndexOfMTaskState);
        final String _tmpMTime;
        if (_cursor.isNull(_cursorIndexOfMTime)) {
          _tmpMTime = null;
        } else {
          _tmpMTime = _cursor.getString(_cursorIndexOfMTime);
        }
        final String _tmpMDeviceName;
        if (_cursor.isNull(_cursorIndexOfMDeviceName)) {
          _tmpMDeviceName = null;
        } else {
          _tmpMDeviceName = _cursor.getString(_cursorIndexOfMDeviceName);
        }
        final String _tmpMDeviceType;
        if (_cursor.isNull(_cursorIndexOfMDeviceType)) {
          _tmpMDeviceType = null;
        } else {
          _tmpMDeviceType = _cursor.getString(_cursorIndexOfMDeviceType);
        }
        final String _tmpMDeviceId;
        if (_cursor.isNull(_cursorIndexOfMDeviceId)) {
          _tmpMDeviceId = null;
        } else {
          _tmpMDeviceId = _cursor.getString(_cursorIndexOfMDeviceId);
        }
        final int _tmpMChannelId;
        _tmpMChannelId = _cursor.getInt(_cursorIndexOfMChannelId);
        _item_2 = new Message(_tmpId,_tmpMMessageId,_tmpMDeviceChannelId,_tmpMTitle,_tmpMBody,_tmpMThumbnailUrl,_tmpMPicUrlLarge,_tmpMEncryptIv,_tmpMEncryptKey,_tmpMThumbnailFilePath,_tmpMThumbnailFilePathE,_tmpMEventType,_tmpMState,_tmpMIsTask,_tmpMTaskState,_tmpMTime,_tmpMDeviceName,_tmpMDeviceType,_tmpMDeviceId,_tmpMChannelId);
        final String _tmpMAlarmUuidPic;
        if (_cursor.isNull(_cursorIndexOfMAlarmUuidPic)) {
          _tmpMAlarmUuidPic = null;
        } else {
          _tmpMAlarmUuidPic = _cursor.getString(_cursorIndexOfMAlarmUuidPic);
        }
        _item_2.setAlarmUuidPic(_tmpMAlarmUuidPic);
        _result.add(_item_2);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Message> loadAllByTimeRange(final String deviceInfo, final String startTime,
      final String endTime, final List<String> msgIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Message WHERE device_channel_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND time >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND time <= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND event_type NOT IN (");
    final int _inputSize = msgIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY time");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 3 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (deviceInfo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceInfo);
    }
    _argIndex = 2;
    if (startTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startTime);
    }
    _argIndex = 3;
    if (endTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endTime);
    }
    _argIndex = 4;
    for (String _item : msgIds) {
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
      final int _cursorIndexOfMAlarmUuidPic = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_uuid_pic");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
      final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfMThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfMPicUrlLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url_large");
      final int _cursorIndexOfMEncryptIv = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_iv");
      final int _cursorIndexOfMEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_key");
      final int _cursorIndexOfMThumbnailFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePath");
      final int _cursorIndexOfMThumbnailFilePathE = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePathE");
      final int _cursorIndexOfMEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfMState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfMIsTask = CursorUtil.getColumnIndexOrThrow(_cursor, "is_task");
      final int _cursorIndexOfMTaskState = CursorUtil.getColumnIndexOrThrow(_cursor, "task_state");
      final int _cursorIndexOfMTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfMDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfMDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfMChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item_1;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMMessageId;
        if (_cursor.isNull(_cursorIndexOfMMessageId)) {
          _tmpMMessageId = null;
        } else {
          _tmpMMessageId = _cursor.getString(_cursorIndexOfMMessageId);
        }
        final String _tmpMDeviceChannelId;
        if (_cursor.isNull(_cursorIndexOfMDeviceChannelId)) {
          _tmpMDeviceChannelId = null;
        } else {
          _tmpMDeviceChannelId = _cursor.getString(_cursorIndexOfMDeviceChannelId);
        }
        final String _tmpMTitle;
        if (_cursor.isNull(_cursorIndexOfMTitle)) {
          _tmpMTitle = null;
        } else {
          _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        }
        final String _tmpMBody;
        if (_cursor.isNull(_cursorIndexOfMBody)) {
          _tmpMBody = null;
        } else {
          _tmpMBody = _cursor.getString(_cursorIndexOfMBody);
        }
        final String _tmpMThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfMThumbnailUrl)) {
          _tmpMThumbnailUrl = null;
        } else {
          _tmpMThumbnailUrl = _cursor.getString(_cursorIndexOfMThumbnailUrl);
        }
        final String _tmpMPicUrlLarge;
        if (_cursor.isNull(_cursorIndexOfMPicUrlLarge)) {
          _tmpMPicUrlLarge = null;
        } else {
          _tmpMPicUrlLarge = _cursor.getString(_cursorIndexOfMPicUrlLarge);
        }
        final String _tmpMEncryptIv;
        if (_cursor.isNull(_cursorIndexOfMEncryptIv)) {
          _tmpMEncryptIv = null;
        } else {
          _tmpMEncryptIv = _cursor.getString(_cursorIndexOfMEncryptIv);
        }
        final String _tmpMEncryptKey;
        if (_cursor.isNull(_cursorIndexOfMEncryptKey)) {
          _tmpMEncryptKey = null;
        } else {
          _tmpMEncryptKey = _cursor.getString(_cursorIndexOfMEncryptKey);
        }
        final String _tmpMThumbnailFilePath;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePath)) {
          _tmpMThumbnailFilePath = null;
        } else {
          _tmpMThumbnailFilePath = _cursor.getString(_cursorIndexOfMThumbnailFilePath);
        }
        final String _tmpMThumbnailFilePathE;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePathE)) {
          _tmpMThumbnailFilePathE = null;
        } else {
          _tmpMThumbnailFilePathE = _cursor.getString(_cursorIndexOfMThumbnailFilePathE);
        }
        final String _tmpMEventType;
        if (_cursor.isNull(_cursorIndexOfMEventType)) {
          _tmpMEventType = null;
        } else {
          _tmpMEventType = _cursor.getString(_cursorIndexOfMEventType);
        }
        final int _tmpMState;
        _tmpMState = _cursor.getInt(_cursorIndexOfMState);
        final boolean _tmpMIsTask;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMIsTask);
        _tmpMIsTask = _tmp != 0;
        final int _tmpMTaskState;
        _tmpMTaskState = _cursor.getInt(_cursorIndexOfMTaskState);
        final String _tmpMTime;
        if (_cursor.isNull(_cursorIndexOfMTime)) {
          _tmpMTime = null;
        } else {
          _tmpMTime = _cursor.getString(_cursorIndexOfMTime);
        }
        final String _tmpMDeviceName;
        if (_cursor.isNull(_cursorIndexOfMDeviceName)) {
          _tmpMDeviceName = null;
        } else {
          _tmpMDeviceName = _cursor.getString(_cursorIndexOfMDeviceName);
        }
        final String _tmpMDeviceType;
        if (_cursor.isNull(_cursorIndexOfMDeviceType)) {
          _tmpMDeviceType = null;
        } else {
          _tmpMDeviceType = _cursor.getString(_cursorIndexOfMDeviceType);
        }
        final String _tmpMDeviceId;
        if (_cursor.isNull(_cursorIndexOfMDeviceId)) {
          _tmpMDeviceId = null;
        } else {
          _tmpMDeviceId = _cursor.getString(_cursorIndexOfMDeviceId);
        }
        final int _tmpMChannelId;
        _tmpMChannelId = _cursor.getInt(_cursorIndexOfMChannelId);
        _item_1 = new Message(_tmpId,_tmpMMessageId,_tmpMDeviceChannelId,_tmpMTitle,_tmpMBody,_tmpMThumbnailUrl,_tmpMPicUrlLarge,_tmpMEncryptIv,_tmpMEncryptKey,_tmpMThumbnailFilePath,_tmpMThumbnailFilePathE,_tmpMEventType,_tmpMState,_tmpMIsTask,_tmpMTaskState,_tmpMTime,_tmpMDeviceName,_tmpMDeviceType,_tmpMDeviceId,_tmpMChannelId);
        final String _tmpMAlarmUuidPic;
        if (_cursor.isNull(_cursorIndexOfMAlarmUuidPic)) {
          _tmpMAlarmUuidPic = null;
        } else {
          _tmpMAlarmUuidPic = _cursor.getString(_cursorIndexOfMAlarmUuidPic);
        }
        _item_1.setAlarmUuidPic(_tmpMAlarmUuidPic);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Message> loadAllSysMsgByTimeRange(final String startTime, final String endTime,
      final List<String> deviceInfo) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Message WHERE event_type IN (");
    final int _inputSize = deviceInfo.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND time >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND time <= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY time DESC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : deviceInfo) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    if (startTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startTime);
    }
    _argIndex = 2 + _inputSize;
    if (endTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endTime);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMAlarmUuidPic = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_uuid_pic");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
      final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfMThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfMPicUrlLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url_large");
      final int _cursorIndexOfMEncryptIv = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_iv");
      final int _cursorIndexOfMEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_key");
      final int _cursorIndexOfMThumbnailFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePath");
      final int _cursorIndexOfMThumbnailFilePathE = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePathE");
      final int _cursorIndexOfMEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfMState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfMIsTask = CursorUtil.getColumnIndexOrThrow(_cursor, "is_task");
      final int _cursorIndexOfMTaskState = CursorUtil.getColumnIndexOrThrow(_cursor, "task_state");
      final int _cursorIndexOfMTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfMDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfMDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfMChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item_1;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMMessageId;
        if (_cursor.isNull(_cursorIndexOfMMessageId)) {
          _tmpMMessageId = null;
        } else {
          _tmpMMessageId = _cursor.getString(_cursorIndexOfMMessageId);
        }
        final String _tmpMDeviceChannelId;
        if (_cursor.isNull(_cursorIndexOfMDeviceChannelId)) {
          _tmpMDeviceChannelId = null;
        } else {
          _tmpMDeviceChannelId = _cursor.getString(_cursorIndexOfMDeviceChannelId);
        }
        final String _tmpMTitle;
        if (_cursor.isNull(_cursorIndexOfMTitle)) {
          _tmpMTitle = null;
        } else {
          _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        }
        final String _tmpMBody;
        if (_cursor.isNull(_cursorIndexOfMBody)) {
          _tmpMBody = null;
        } else {
          _tmpMBody = _cursor.getString(_cursorIndexOfMBody);
        }
        final String _tmpMThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfMThumbnailUrl)) {
          _tmpMThumbnailUrl = null;
        } else {
          _tmpMThumbnailUrl = _cursor.getString(_cursorIndexOfMThumbnailUrl);
        }
        final String _tmpMPicUrlLarge;
        if (_cursor.isNull(_cursorIndexOfMPicUrlLarge)) {
          _tmpMPicUrlLarge = null;
        } else {
          _tmpMPicUrlLarge = _cursor.getString(_cursorIndexOfMPicUrlLarge);
        }
        final String _tmpMEncryptIv;
        if (_cursor.isNull(_cursorIndexOfMEncryptIv)) {
          _tmpMEncryptIv = null;
        } else {
          _tmpMEncryptIv = _cursor.getString(_cursorIndexOfMEncryptIv);
        }
        final String _tmpMEncryptKey;
        if (_cursor.isNull(_cursorIndexOfMEncryptKey)) {
          _tmpMEncryptKey = null;
        } else {
          _tmpMEncryptKey = _cursor.getString(_cursorIndexOfMEncryptKey);
        }
        final String _tmpMThumbnailFilePath;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePath)) {
          _tmpMThumbnailFilePath = null;
        } else {
          _tmpMThumbnailFilePath = _cursor.getString(_cursorIndexOfMThumbnailFilePath);
        }
        final String _tmpMThumbnailFilePathE;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePathE)) {
          _tmpMThumbnailFilePathE = null;
        } else {
          _tmpMThumbnailFilePathE = _cursor.getString(_cursorIndexOfMThumbnailFilePathE);
        }
        final String _tmpMEventType;
        if (_cursor.isNull(_cursorIndexOfMEventType)) {
          _tmpMEventType = null;
        } else {
          _tmpMEventType = _cursor.getString(_cursorIndexOfMEventType);
        }
        final int _tmpMState;
        _tmpMState = _cursor.getInt(_cursorIndexOfMState);
        final boolean _tmpMIsTask;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMIsTask);
        _tmpMIsTask = _tmp != 0;
        final int _tmpMTaskState;
        _tmpMTaskState = _cursor.getInt(_cursorIndexOfMTaskState);
        final String _tmpMTime;
        if (_cursor.isNull(_cursorIndexOfMTime)) {
          _tmpMTime = null;
        } else {
          _tmpMTime = _cursor.getString(_cursorIndexOfMTime);
        }
        final String _tmpMDeviceName;
        if (_cursor.isNull(_cursorIndexOfMDeviceName)) {
          _tmpMDeviceName = null;
        } else {
          _tmpMDeviceName = _cursor.getString(_cursorIndexOfMDeviceName);
        }
        final String _tmpMDeviceType;
        if (_cursor.isNull(_cursorIndexOfMDeviceType)) {
          _tmpMDeviceType = null;
        } else {
          _tmpMDeviceType = _cursor.getString(_cursorIndexOfMDeviceType);
        }
        final String _tmpMDeviceId;
        if (_cursor.isNull(_cursorIndexOfMDeviceId)) {
          _tmpMDeviceId = null;
        } else {
          _tmpMDeviceId = _cursor.getString(_cursorIndexOfMDeviceId);
        }
        final int _tmpMChannelId;
        _tmpMChannelId = _cursor.getInt(_cursorIndexOfMChannelId);
        _item_1 = new Message(_tmpId,_tmpMMessageId,_tmpMDeviceChannelId,_tmpMTitle,_tmpMBody,_tmpMThumbnailUrl,_tmpMPicUrlLarge,_tmpMEncryptIv,_tmpMEncryptKey,_tmpMThumbnailFilePath,_tmpMThumbnailFilePathE,_tmpMEventType,_tmpMState,_tmpMIsTask,_tmpMTaskState,_tmpMTime,_tmpMDeviceName,_tmpMDeviceType,_tmpMDeviceId,_tmpMChannelId);
        final String _tmpMAlarmUuidPic;
        if (_cursor.isNull(_cursorIndexOfMAlarmUuidPic)) {
          _tmpMAlarmUuidPic = null;
        } else {
          _tmpMAlarmUuidPic = _cursor.getString(_cursorIndexOfMAlarmUuidPic);
        }
        _item_1.setAlarmUuidPic(_tmpMAlarmUuidPic);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Message> SearchAll(final String keyword) {
    final String _sql = "SELECT * FROM Message WHERE title LIKE '%' || ? || '%' ORDER BY time DESC";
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
      final int _cursorIndexOfMAlarmUuidPic = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_uuid_pic");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
      final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfMThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfMPicUrlLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url_large");
      final int _cursorIndexOfMEncryptIv = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_iv");
      final int _cursorIndexOfMEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_key");
      final int _cursorIndexOfMThumbnailFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePath");
      final int _cursorIndexOfMThumbnailFilePathE = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePathE");
      final int _cursorIndexOfMEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfMState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfMIsTask = CursorUtil.getColumnIndexOrThrow(_cursor, "is_task");
      final int _cursorIndexOfMTaskState = CursorUtil.getColumnIndexOrThrow(_cursor, "task_state");
      final int _cursorIndexOfMTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfMDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfMDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfMChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMMessageId;
        if (_cursor.isNull(_cursorIndexOfMMessageId)) {
          _tmpMMessageId = null;
        } else {
          _tmpMMessageId = _cursor.getString(_cursorIndexOfMMessageId);
        }
        final String _tmpMDeviceChannelId;
        if (_cursor.isNull(_cursorIndexOfMDeviceChannelId)) {
          _tmpMDeviceChannelId = null;
        } else {
          _tmpMDeviceChannelId = _cursor.getString(_cursorIndexOfMDeviceChannelId);
        }
        final String _tmpMTitle;
        if (_cursor.isNull(_cursorIndexOfMTitle)) {
          _tmpMTitle = null;
        } else {
          _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        }
        final String _tmpMBody;
        if (_cursor.isNull(_cursorIndexOfMBody)) {
          _tmpMBody = null;
        } else {
          _tmpMBody = _cursor.getString(_cursorIndexOfMBody);
        }
        final String _tmpMThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfMThumbnailUrl)) {
          _tmpMThumbnailUrl = null;
        } else {
          _tmpMThumbnailUrl = _cursor.getString(_cursorIndexOfMThumbnailUrl);
        }
        final String _tmpMPicUrlLarge;
        if (_cursor.isNull(_cursorIndexOfMPicUrlLarge)) {
          _tmpMPicUrlLarge = null;
        } else {
          _tmpMPicUrlLarge = _cursor.getString(_cursorIndexOfMPicUrlLarge);
        }
        final String _tmpMEncryptIv;
        if (_cursor.isNull(_cursorIndexOfMEncryptIv)) {
          _tmpMEncryptIv = null;
        } else {
          _tmpMEncryptIv = _cursor.getString(_cursorIndexOfMEncryptIv);
        }
        final String _tmpMEncryptKey;
        if (_cursor.isNull(_cursorIndexOfMEncryptKey)) {
          _tmpMEncryptKey = null;
        } else {
          _tmpMEncryptKey = _cursor.getString(_cursorIndexOfMEncryptKey);
        }
        final String _tmpMThumbnailFilePath;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePath)) {
          _tmpMThumbnailFilePath = null;
        } else {
          _tmpMThumbnailFilePath = _cursor.getString(_cursorIndexOfMThumbnailFilePath);
        }
        final String _tmpMThumbnailFilePathE;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePathE)) {
          _tmpMThumbnailFilePathE = null;
        } else {
          _tmpMThumbnailFilePathE = _cursor.getString(_cursorIndexOfMThumbnailFilePathE);
        }
        final String _tmpMEventType;
        if (_cursor.isNull(_cursorIndexOfMEventType)) {
          _tmpMEventType = null;
        } else {
          _tmpMEventType = _cursor.getString(_cursorIndexOfMEventType);
        }
        final int _tmpMState;
        _tmpMState = _cursor.getInt(_cursorIndexOfMState);
        final boolean _tmpMIsTask;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMIsTask);
        _tmpMIsTask = _tmp != 0;
        final int _tmpMTaskState;
        _tmpMTaskState = _cursor.getInt(_cursorIndexOfMTaskState);
        final String _tmpMTime;
        if (_cursor.isNull(_cursorIndexOfMTime)) {
          _tmpMTime = null;
        } else {
          _tmpMTime = _cursor.getString(_cursorIndexOfMTime);
        }
        final String _tmpMDeviceName;
        if (_cursor.isNull(_cursorIndexOfMDeviceName)) {
          _tmpMDeviceName = null;
        } else {
          _tmpMDeviceName = _cursor.getString(_cursorIndexOfMDeviceName);
        }
        final String _tmpMDeviceType;
        if (_cursor.isNull(_cursorIndexOfMDeviceType)) {
          _tmpMDeviceType = null;
        } else {
          _tmpMDeviceType = _cursor.getString(_cursorIndexOfMDeviceType);
        }
        final String _tmpMDeviceId;
        if (_cursor.isNull(_cursorIndexOfMDeviceId)) {
          _tmpMDeviceId = null;
        } else {
          _tmpMDeviceId = _cursor.getString(_cursorIndexOfMDeviceId);
        }
        final int _tmpMChannelId;
        _tmpMChannelId = _cursor.getInt(_cursorIndexOfMChannelId);
        _item = new Message(_tmpId,_tmpMMessageId,_tmpMDeviceChannelId,_tmpMTitle,_tmpMBody,_tmpMThumbnailUrl,_tmpMPicUrlLarge,_tmpMEncryptIv,_tmpMEncryptKey,_tmpMThumbnailFilePath,_tmpMThumbnailFilePathE,_tmpMEventType,_tmpMState,_tmpMIsTask,_tmpMTaskState,_tmpMTime,_tmpMDeviceName,_tmpMDeviceType,_tmpMDeviceId,_tmpMChannelId);
        final String _tmpMAlarmUuidPic;
        if (_cursor.isNull(_cursorIndexOfMAlarmUuidPic)) {
          _tmpMAlarmUuidPic = null;
        } else {
          _tmpMAlarmUuidPic = _cursor.getString(_cursorIndexOfMAlarmUuidPic);
        }
        _item.setAlarmUuidPic(_tmpMAlarmUuidPic);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getSearchCount(final String deviceInfo, final String keyword) {
    final String _sql = "SELECT COUNT(*) FROM Message WHERE device_channel_id = ? AND title LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (deviceInfo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceInfo);
    }
    _argIndex = 2;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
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
  public List<Message> SearchByList(final String deviceId, final String[] channelIds,
      final String channel) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Message WHERE device_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND (device_channel_id IN (");
    final int _inputSize = channelIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR device_channel_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(") ORDER BY time DESC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    _argIndex = 2;
    for (String _item : channelIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 2 + _inputSize;
    if (channel == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channel);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMAlarmUuidPic = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_uuid_pic");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
      final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfMThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfMPicUrlLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url_large");
      final int _cursorIndexOfMEncryptIv = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_iv");
      final int _cursorIndexOfMEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_key");
      final int _cursorIndexOfMThumbnailFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePath");
      final int _cursorIndexOfMThumbnailFilePathE = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePathE");
      final int _cursorIndexOfMEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfMState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfMIsTask = CursorUtil.getColumnIndexOrThrow(_cursor, "is_task");
      final int _cursorIndexOfMTaskState = CursorUtil.getColumnIndexOrThrow(_cursor, "task_state");
      final int _cursorIndexOfMTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfMDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfMDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfMChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item_1;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMMessageId;
        if (_cursor.isNull(_cursorIndexOfMMessageId)) {
          _tmpMMessageId = null;
        } else {
          _tmpMMessageId = _cursor.getString(_cursorIndexOfMMessageId);
        }
        final String _tmpMDeviceChannelId;
        if (_cursor.isNull(_cursorIndexOfMDeviceChannelId)) {
          _tmpMDeviceChannelId = null;
        } else {
          _tmpMDeviceChannelId = _cursor.getString(_cursorIndexOfMDeviceChannelId);
        }
        final String _tmpMTitle;
        if (_cursor.isNull(_cursorIndexOfMTitle)) {
          _tmpMTitle = null;
        } else {
          _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        }
        final String _tmpMBody;
        if (_cursor.isNull(_cursorIndexOfMBody)) {
          _tmpMBody = null;
        } else {
          _tmpMBody = _cursor.getString(_cursorIndexOfMBody);
        }
        final String _tmpMThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfMThumbnailUrl)) {
          _tmpMThumbnailUrl = null;
        } else {
          _tmpMThumbnailUrl = _cursor.getString(_cursorIndexOfMThumbnailUrl);
        }
        final String _tmpMPicUrlLarge;
        if (_cursor.isNull(_cursorIndexOfMPicUrlLarge)) {
          _tmpMPicUrlLarge = null;
        } else {
          _tmpMPicUrlLarge = _cursor.getString(_cursorIndexOfMPicUrlLarge);
        }
        final String _tmpMEncryptIv;
        if (_cursor.isNull(_cursorIndexOfMEncryptIv)) {
          _tmpMEncryptIv = null;
        } else {
          _tmpMEncryptIv = _cursor.getString(_cursorIndexOfMEncryptIv);
        }
        final String _tmpMEncryptKey;
        if (_cursor.isNull(_cursorIndexOfMEncryptKey)) {
          _tmpMEncryptKey = null;
        } else {
          _tmpMEncryptKey = _cursor.getString(_cursorIndexOfMEncryptKey);
        }
        final String _tmpMThumbnailFilePath;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePath)) {
          _tmpMThumbnailFilePath = null;
        } else {
          _tmpMThumbnailFilePath = _cursor.getString(_cursorIndexOfMThumbnailFilePath);
        }
        final String _tmpMThumbnailFilePathE;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePathE)) {
          _tmpMThumbnailFilePathE = null;
        } else {
          _tmpMThumbnailFilePathE = _cursor.getString(_cursorIndexOfMThumbnailFilePathE);
        }
        final String _tmpMEventType;
        if (_cursor.isNull(_cursorIndexOfMEventType)) {
          _tmpMEventType = null;
        } else {
          _tmpMEventType = _cursor.getString(_cursorIndexOfMEventType);
        }
        final int _tmpMState;
        _tmpMState = _cursor.getInt(_cursorIndexOfMState);
        final boolean _tmpMIsTask;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMIsTask);
        _tmpMIsTask = _tmp != 0;
        final int _tmpMTaskState;
        _tmpMTaskState = _cursor.getInt(_cursorIndexOfMTaskState);
        final String _tmpMTime;
        if (_cursor.isNull(_cursorIndexOfMTime)) {
          _tmpMTime = null;
        } else {
          _tmpMTime = _cursor.getString(_cursorIndexOfMTime);
        }
        final String _tmpMDeviceName;
        if (_cursor.isNull(_cursorIndexOfMDeviceName)) {
          _tmpMDeviceName = null;
        } else {
          _tmpMDeviceName = _cursor.getString(_cursorIndexOfMDeviceName);
        }
        final String _tmpMDeviceType;
        if (_cursor.isNull(_cursorIndexOfMDeviceType)) {
          _tmpMDeviceType = null;
        } else {
          _tmpMDeviceType = _cursor.getString(_cursorIndexOfMDeviceType);
        }
        final String _tmpMDeviceId;
        if (_cursor.isNull(_cursorIndexOfMDeviceId)) {
          _tmpMDeviceId = null;
        } else {
          _tmpMDeviceId = _cursor.getString(_cursorIndexOfMDeviceId);
        }
        final int _tmpMChannelId;
        _tmpMChannelId = _cursor.getInt(_cursorIndexOfMChannelId);
        _item_1 = new Message(_tmpId,_tmpMMessageId,_tmpMDeviceChannelId,_tmpMTitle,_tmpMBody,_tmpMThumbnailUrl,_tmpMPicUrlLarge,_tmpMEncryptIv,_tmpMEncryptKey,_tmpMThumbnailFilePath,_tmpMThumbnailFilePathE,_tmpMEventType,_tmpMState,_tmpMIsTask,_tmpMTaskState,_tmpMTime,_tmpMDeviceName,_tmpMDeviceType,_tmpMDeviceId,_tmpMChannelId);
        final String _tmpMAlarmUuidPic;
        if (_cursor.isNull(_cursorIndexOfMAlarmUuidPic)) {
          _tmpMAlarmUuidPic = null;
        } else {
          _tmpMAlarmUuidPic = _cursor.getString(_cursorIndexOfMAlarmUuidPic);
        }
        _item_1.setAlarmUuidPic(_tmpMAlarmUuidPic);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Message> SearchByList(final String deviceId, final List<String> channelId,
      final String channel) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Message WHERE device_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND (device_channel_id IN (");
    final int _inputSize = channelId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR device_channel_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(") ORDER BY time DESC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    _argIndex = 2;
    for (String _item : channelId) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 2 + _inputSize;
    if (channel == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channel);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMAlarmUuidPic = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_uuid_pic");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
      final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfMThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfMPicUrlLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url_large");
      final int _cursorIndexOfMEncryptIv = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_iv");
      final int _cursorIndexOfMEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_key");
      final int _cursorIndexOfMThumbnailFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePath");
      final int _cursorIndexOfMThumbnailFilePathE = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePathE");
      final int _cursorIndexOfMEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfMState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfMIsTask = CursorUtil.getColumnIndexOrThrow(_cursor, "is_task");
      final int _cursorIndexOfMTaskState = CursorUtil.getColumnIndexOrThrow(_cursor, "task_state");
      final int _cursorIndexOfMTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfMDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfMDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfMChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item_1;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMMessageId;
        if (_cursor.isNull(_cursorIndexOfMMessageId)) {
          _tmpMMessageId = null;
        } else {
          _tmpMMessageId = _cursor.getString(_cursorIndexOfMMessageId);
        }
        final String _tmpMDeviceChannelId;
        if (_cursor.isNull(_cursorIndexOfMDeviceChannelId)) {
          _tmpMDeviceChannelId = null;
        } else {
          _tmpMDeviceChannelId = _cursor.getString(_cursorIndexOfMDeviceChannelId);
        }
        final String _tmpMTitle;
        if (_cursor.isNull(_cursorIndexOfMTitle)) {
          _tmpMTitle = null;
        } else {
          _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        }
        final String _tmpMBody;
        if (_cursor.isNull(_cursorIndexOfMBody)) {
          _tmpMBody = null;
        } else {
          _tmpMBody = _cursor.getString(_cursorIndexOfMBody);
        }
        final String _tmpMThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfMThumbnailUrl)) {
          _tmpMThumbnailUrl = null;
        } else {
          _tmpMThumbnailUrl = _cursor.getString(_cursorIndexOfMThumbnailUrl);
        }
        final String _tmpMPicUrlLarge;
        if (_cursor.isNull(_cursorIndexOfMPicUrlLarge)) {
          _tmpMPicUrlLarge = null;
        } else {
          _tmpMPicUrlLarge = _cursor.getString(_cursorIndexOfMPicUrlLarge);
        }
        final String _tmpMEncryptIv;
        if (_cursor.isNull(_cursorIndexOfMEncryptIv)) {
          _tmpMEncryptIv = null;
        } else {
          _tmpMEncryptIv = _cursor.getString(_cursorIndexOfMEncryptIv);
        }
        final String _tmpMEncryptKey;
        if (_cursor.isNull(_cursorIndexOfMEncryptKey)) {
          _tmpMEncryptKey = null;
        } else {
          _tmpMEncryptKey = _cursor.getString(_cursorIndexOfMEncryptKey);
        }
        final String _tmpMThumbnailFilePath;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePath)) {
          _tmpMThumbnailFilePath = null;
        } else {
          _tmpMThumbnailFilePath = _cursor.getString(_cursorIndexOfMThumbnailFilePath);
        }
        final String _tmpMThumbnailFilePathE;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePathE)) {
          _tmpMThumbnailFilePathE = null;
        } else {
          _tmpMThumbnailFilePathE = _cursor.getString(_cursorIndexOfMThumbnailFilePathE);
        }
        final String _tmpMEventType;
        if (_cursor.isNull(_cursorIndexOfMEventType)) {
          _tmpMEventType = null;
        } else {
          _tmpMEventType = _cursor.getString(_cursorIndexOfMEventType);
        }
        final int _tmpMState;
        _tmpMState = _cursor.getInt(_cursorIndexOfMState);
        final boolean _tmpMIsTask;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMIsTask);
        _tmpMIsTask = _tmp != 0;
        final int _tmpMTaskState;
        _tmpMTaskState = _cursor.getInt(_cursorIndexOfMTaskState);
        final String _tmpMTime;
        if (_cursor.isNull(_cursorIndexOfMTime)) {
          _tmpMTime = null;
        } else {
          _tmpMTime = _cursor.getString(_cursorIndexOfMTime);
        }
        final String _tmpMDeviceName;
        if (_cursor.isNull(_cursorIndexOfMDeviceName)) {
          _tmpMDeviceName = null;
        } else {
          _tmpMDeviceName = _cursor.getString(_cursorIndexOfMDeviceName);
        }
        final String _tmpMDeviceType;
        if (_cursor.isNull(_cursorIndexOfMDeviceType)) {
          _tmpMDeviceType = null;
        } else {
          _tmpMDeviceType = _cursor.getString(_cursorIndexOfMDeviceType);
        }
        final String _tmpMDeviceId;
        if (_cursor.isNull(_cursorIndexOfMDeviceId)) {
          _tmpMDeviceId = null;
        } else {
          _tmpMDeviceId = _cursor.getString(_cursorIndexOfMDeviceId);
        }
        final int _tmpMChannelId;
        _tmpMChannelId = _cursor.getInt(_cursorIndexOfMChannelId);
        _item_1 = new Message(_tmpId,_tmpMMessageId,_tmpMDeviceChannelId,_tmpMTitle,_tmpMBody,_tmpMThumbnailUrl,_tmpMPicUrlLarge,_tmpMEncryptIv,_tmpMEncryptKey,_tmpMThumbnailFilePath,_tmpMThumbnailFilePathE,_tmpMEventType,_tmpMState,_tmpMIsTask,_tmpMTaskState,_tmpMTime,_tmpMDeviceName,_tmpMDeviceType,_tmpMDeviceId,_tmpMChannelId);
        final String _tmpMAlarmUuidPic;
        if (_cursor.isNull(_cursorIndexOfMAlarmUuidPic)) {
          _tmpMAlarmUuidPic = null;
        } else {
          _tmpMAlarmUuidPic = _cursor.getString(_cursorIndexOfMAlarmUuidPic);
        }
        _item_1.setAlarmUuidPic(_tmpMAlarmUuidPic);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Message> getChannelUnreadMessages(final String channelId) {
    final String _sql = "SELECT * FROM Message WHERE device_channel_id = ? AND state = 1 ORDER BY time DESC";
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
      final int _cursorIndexOfMAlarmUuidPic = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_uuid_pic");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
      final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfMThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfMPicUrlLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url_large");
      final int _cursorIndexOfMEncryptIv = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_iv");
      final int _cursorIndexOfMEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypt_key");
      final int _cursorIndexOfMThumbnailFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePath");
      final int _cursorIndexOfMThumbnailFilePathE = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFilePathE");
      final int _cursorIndexOfMEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfMState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfMIsTask = CursorUtil.getColumnIndexOrThrow(_cursor, "is_task");
      final int _cursorIndexOfMTaskState = CursorUtil.getColumnIndexOrThrow(_cursor, "task_state");
      final int _cursorIndexOfMTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfMDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfMDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfMChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMMessageId;
        if (_cursor.isNull(_cursorIndexOfMMessageId)) {
          _tmpMMessageId = null;
        } else {
          _tmpMMessageId = _cursor.getString(_cursorIndexOfMMessageId);
        }
        final String _tmpMDeviceChannelId;
        if (_cursor.isNull(_cursorIndexOfMDeviceChannelId)) {
          _tmpMDeviceChannelId = null;
        } else {
          _tmpMDeviceChannelId = _cursor.getString(_cursorIndexOfMDeviceChannelId);
        }
        final String _tmpMTitle;
        if (_cursor.isNull(_cursorIndexOfMTitle)) {
          _tmpMTitle = null;
        } else {
          _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        }
        final String _tmpMBody;
        if (_cursor.isNull(_cursorIndexOfMBody)) {
          _tmpMBody = null;
        } else {
          _tmpMBody = _cursor.getString(_cursorIndexOfMBody);
        }
        final String _tmpMThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfMThumbnailUrl)) {
          _tmpMThumbnailUrl = null;
        } else {
          _tmpMThumbnailUrl = _cursor.getString(_cursorIndexOfMThumbnailUrl);
        }
        final String _tmpMPicUrlLarge;
        if (_cursor.isNull(_cursorIndexOfMPicUrlLarge)) {
          _tmpMPicUrlLarge = null;
        } else {
          _tmpMPicUrlLarge = _cursor.getString(_cursorIndexOfMPicUrlLarge);
        }
        final String _tmpMEncryptIv;
        if (_cursor.isNull(_cursorIndexOfMEncryptIv)) {
          _tmpMEncryptIv = null;
        } else {
          _tmpMEncryptIv = _cursor.getString(_cursorIndexOfMEncryptIv);
        }
        final String _tmpMEncryptKey;
        if (_cursor.isNull(_cursorIndexOfMEncryptKey)) {
          _tmpMEncryptKey = null;
        } else {
          _tmpMEncryptKey = _cursor.getString(_cursorIndexOfMEncryptKey);
        }
        final String _tmpMThumbnailFilePath;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePath)) {
          _tmpMThumbnailFilePath = null;
        } else {
          _tmpMThumbnailFilePath = _cursor.getString(_cursorIndexOfMThumbnailFilePath);
        }
        final String _tmpMThumbnailFilePathE;
        if (_cursor.isNull(_cursorIndexOfMThumbnailFilePathE)) {
          _tmpMThumbnailFilePathE = null;
        } else {
          _tmpMThumbnailFilePathE = _cursor.getString(_cursorIndexOfMThumbnailFilePathE);
        }
        final String _tmpMEventType;
        if (_cursor.isNull(_cursorIndexOfMEventType)) {
          _tmpMEventType = null;
        } else {
          _tmpMEventType = _cursor.getString(_cursorIndexOfMEventType);
        }
        final int _tmpMState;
        _tmpMState = _cursor.getInt(_cursorIndexOfMState);
        final boolean _tmpMIsTask;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMIsTask);
        _tmpMIsTask = _tmp != 0;
        final int _tmpMTaskState;
        _tmpMTaskState = _cursor.getInt(_cursorIndexOfMTaskState);
        final String _tmpMTime;
        if (_cursor.isNull(_cursorIndexOfMTime)) {
          _tmpMTime = null;
        } else {
          _tmpMTime = _cursor.getString(_cursorIndexOfMTime);
        }
        final String _tmpMDeviceName;
        if (_cursor.isNull(_cursorIndexOfMDeviceName)) {
          _tmpMDeviceName = null;
        } else {
          _tmpMDeviceName = _cursor.getString(_cursorIndexOfMDeviceName);
        }
        final String _tmpMDeviceType;
        if (_cursor.isNull(_cursorIndexOfMDeviceType)) {
          _tmpMDeviceType = null;
        } else {
          _tmpMDeviceType = _cursor.getString(_cursorIndexOfMDeviceType);
        }
        final String _tmpMDeviceId;
        if (_cursor.isNull(_cursorIndexOfMDeviceId)) {
          _tmpMDeviceId = null;
        } else {
          _tmpMDeviceId = _cursor.getString(_cursorIndexOfMDeviceId);
        }
        final int _tmpMChannelId;
        _tmpMChannelId = _cursor.getInt(_cursorIndexOfMChannelId);
        _item = new Message(_tmpId,_tmpMMessageId,_tmpMDeviceChannelId,_tmpMTitle,_tmpMBody,_tmpMThumbnailUrl,_tmpMPicUrlLarge,_tmpMEncryptIv,_tmpMEncryptKey,_tmpMThumbnailFilePath,_tmpMThumbnailFilePathE,_tmpMEventType,_tmpMState,_tmpMIsTask,_tmpMTaskState,_tmpMTime,_tmpMDeviceName,_tmpMDeviceType,_tmpMDeviceId,_tmpMChannelId);
        final String _tmpMAlarmUuidPic;
        if (_cursor.isNull(_cursorIndexOfMAlarmUuidPic)) {
          _tmpMAlarmUuidPic = null;
        } else {
          _tmpMAlarmUuidPic = _cursor.getString(_cursorIndexOfMAlarmUuidPic);
        }
        _item.setAlarmUuidPic(_tmpMAlarmUuidPic);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Channel> getChannels(final String deviceId) {
    final String _sql = "SELECT * FROM Channel WHERE parent_device_id = ?";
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
      final int _cursorIndexOfDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
      final int _cursorIndexOfChannelDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_device_id");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
      final int _cursorIndexOfParentDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_id");
      final int _cursorIndexOfParentDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_type");
      final int _cursorIndexOfAccessProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "access_protocol");
      final int _cursorIndexOfChannelState = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_state");
      final int _cursorIndexOfParentDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_name");
      final int _cursorIndexOfChannelAbility = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_ability");
      final int _cursorIndexOfChannelSHAbility = CursorUtil.getColumnIndexOrThrow(_cursor, "channelSHAbility");
      final int _cursorIndexOfChannelRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_room");
      final int _cursorIndexOfChannelModel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_model");
      final int _cursorIndexOfChannelIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_index");
      final int _cursorIndexOfShareNum = CursorUtil.getColumnIndexOrThrow(_cursor, "share_num");
      final int _cursorIndexOfOwnType = CursorUtil.getColumnIndexOrThrow(_cursor, "own_type");
      final int _cursorIndexOfChannelResourceState = CursorUtil.getColumnIndexOrThrow(_cursor, "channelResourceState");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
      final int _cursorIndexOfDoNotDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "do_not_disturb");
      final int _cursorIndexOfDoNotDisturbExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "do_not_disturb_expiration");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsTlvSwitchOn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tlv_switch_on");
      final int _cursorIndexOfIsDisplayAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "is_display_alarm");
      final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
      final int _cursorIndexOfMMaskMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mask_mode");
      final int _cursorIndexOfMCheckedVersionList = CursorUtil.getColumnIndexOrThrow(_cursor, "checked_version_list");
      final int _cursorIndexOfMUncheckedUpgradeableVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "unchecked_upgradeable_version");
      final int _cursorIndexOfMStorageCardStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_card_status");
      final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Channel _item;
        _item = new Channel();
        final String _tmpDeviceChannelId;
        if (_cursor.isNull(_cursorIndexOfDeviceChannelId)) {
          _tmpDeviceChannelId = null;
        } else {
          _tmpDeviceChannelId = _cursor.getString(_cursorIndexOfDeviceChannelId);
        }
        _item.setDeviceChannelId(_tmpDeviceChannelId);
        final String _tmpChannelDeviceId;
        if (_cursor.isNull(_cursorIndexOfChannelDeviceId)) {
          _tmpChannelDeviceId = null;
        } else {
          _tmpChannelDeviceId = _cursor.getString(_cursorIndexOfChannelDeviceId);
        }
        _item.setChannelDeviceId(_tmpChannelDeviceId);
        final String _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        _item.setChannelId(_tmpChannelId);
        final String _tmpChannelName;
        if (_cursor.isNull(_cursorIndexOfChannelName)) {
          _tmpChannelName = null;
        } else {
          _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
        }
        _item.setChannelName(_tmpChannelName);
        final String _tmpParentDeviceId;
        if (_cursor.isNull(_cursorIndexOfParentDeviceId)) {
          _tmpParentDeviceId = null;
        } else {
          _tmpParentDeviceId = _cursor.getString(_cursorIndexOfParentDeviceId);
        }
        _item.setParentDeviceId(_tmpParentDeviceId);
        final String _tmpParentDeviceType;
        if (_cursor.isNull(_cursorIndexOfParentDeviceType)) {
          _tmpParentDeviceType = null;
        } else {
          _tmpParentDeviceType = _cursor.getString(_cursorIndexOfParentDeviceType);
        }
        _item.setParentDeviceType(_tmpParentDeviceType);
        final String _tmpAccessProtocol;
        if (_cursor.isNull(_cursorIndexOfAccessProtocol)) {
          _tmpAccessProtocol = null;
        } else {
          _tmpAccessProtocol = _cursor.getString(_cursorIndexOfAccessProtocol);
        }
        _item.setAccessProtocol(_tmpAccessProtocol);
        final String _tmpChannelState;
        if (_cursor.isNull(_cursorIndexOfChannelState)) {
          _tmpChannelState = null;
        } else {
          _tmpChannelState = _cursor.getString(_cursorIndexOfChannelState);
        }
        _item.setChannelState(_tmpChannelState);
        final String _tmpParentDeviceName;
        if (_cursor.isNull(_cursorIndexOfParentDeviceName)) {
          _tmpParentDeviceName = null;
        } else {
          _tmpParentDeviceName = _cursor.getString(_cursorIndexOfParentDeviceName);
        }
        _item.setParentDeviceName(_tmpParentDeviceName);
        final String _tmpChannelAbility;
        if (_cursor.isNull(_cursorIndexOfChannelAbility)) {
          _tmpChannelAbility = null;
        } else {
          _tmpChannelAbility = _cursor.getString(_cursorIndexOfChannelAbility);
        }
        _item.setChannelAbility(_tmpChannelAbility);
        final List<String> _tmpChannelSHAbility;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfChannelSHAbility)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfChannelSHAbility);
        }
        _tmpChannelSHAbility = __stringListConverter.stringToList(_tmp);
        _item.setChannelSHAbility(_tmpChannelSHAbility);
        final String _tmpChannelRoom;
        if (_cursor.isNull(_cursorIndexOfChannelRoom)) {
          _tmpChannelRoom = null;
        } else {
          _tmpChannelRoom = _cursor.getString(_cursorIndexOfChannelRoom);
        }
        _item.setChannelRoom(_tmpChannelRoom);
        final String _tmpChannelModel;
        if (_cursor.isNull(_cursorIndexOfChannelModel)) {
          _tmpChannelModel = null;
        } else {
          _tmpChannelModel = _cursor.getString(_cursorIndexOfChannelModel);
        }
        _item.setChannelModel(_tmpChannelModel);
        final int _tmpChannelIndex;
        _tmpChannelIndex = _cursor.getInt(_cursorIndexOfChannelIndex);
        _item.setChannelIndex(_tmpChannelIndex);
        final int _tmpShareNum;
        _tmpShareNum = _cursor.getInt(_cursorIndexOfShareNum);
        _item.setShareNum(_tmpShareNum);
        final int _tmpOwnType;
        _tmpOwnType = _cursor.getInt(_cursorIndexOfOwnType);
        _item.setOwnType(_tmpOwnType);
        final String[] _tmpChannelResourceState;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfChannelResourceState)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfChannelResourceState);
        }
        _tmpChannelResourceState = StringArrayTypeConverter.fromString(_tmp_1);
        _item.setChannelResourceState(_tmpChannelResourceState);
        final String _tmpThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
          _tmpThumbnailUrl = null;
        } else {
          _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        }
        _item.setThumbnailUrl(_tmpThumbnailUrl);
        final boolean _tmpIsTop;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsTop);
        _tmpIsTop = _tmp_2 != 0;
        _item.setTop(_tmpIsTop);
        final boolean _tmpDoNotDisturb;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDoNotDisturb);
        _tmpDoNotDisturb = _tmp_3 != 0;
        _item.setDoNotDisturb(_tmpDoNotDisturb);
        final String _tmpDoNotDisturbExpiration;
        if (_cursor.isNull(_cursorIndexOfDoNotDisturbExpiration)) {
          _tmpDoNotDisturbExpiration = null;
        } else {
          _tmpDoNotDisturbExpiration = _cursor.getString(_cursorIndexOfDoNotDisturbExpiration);
        }
        _item.setDoNotDisturbExpiration(_tmpDoNotDisturbExpiration);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpIsTlvSwitchOn;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsTlvSwitchOn);
        _tmpIsTlvSwitchOn = _tmp_4 != 0;
        _item.setTlvSwitchOn(_tmpIsTlvSwitchOn);
        final boolean _tmpIsDisplayAlarm;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsDisplayAlarm);
        _tmpIsDisplayAlarm = _tmp_5 != 0;
        _item.setDisplayAlarm(_tmpIsDisplayAlarm);
        final String _tmpStreamType;
        if (_cursor.isNull(_cursorIndexOfStreamType)) {
          _tmpStreamType = null;
        } else {
          _tmpStreamType = _cursor.getString(_cursorIndexOfStreamType);
        }
        _item.setStreamType(_tmpStreamType);
        final String _tmpMMaskMode;
        if (_cursor.isNull(_cursorIndexOfMMaskMode)) {
          _tmpMMaskMode = null;
        } else {
          _tmpMMaskMode = _cursor.getString(_cursorIndexOfMMaskMode);
        }
        _item.setMaskMode(_tmpMMaskMode);
        final List<String> _tmpMCheckedVersionList;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfMCheckedVersionList)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfMCheckedVersionList);
        }
        _tmpMCheckedVersionList = __stringListConverter.stringToList(_tmp_6);
        _item.setCheckedVersionList(_tmpMCheckedVersionList);
        final String _tmpMUncheckedUpgradeableVersion;
        if (_cursor.isNull(_cursorIndexOfMUncheckedUpgradeableVersion)) {
          _tmpMUncheckedUpgradeableVersion = null;
        } else {
          _tmpMUncheckedUpgradeableVersion = _cursor.getString(_cursorIndexOfMUncheckedUpgradeableVersion);
        }
        _item.setUncheckedUpgradeableVersion(_tmpMUncheckedUpgradeableVersion);
        final int _tmpMStorageCardStatus;
        _tmpMStorageCardStatus = _cursor.getInt(_cursorIndexOfMStorageCardStatus);
        _item.setStorageCardStatus(_tmpMStorageCardStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getUnreadByList(final List<String> channelIds, final String channelId) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COUNT(*) FROM Message WHERE state = 1 AND (device_channel_id IN (");
    final int _inputSize = channelIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR device_channel_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : channelIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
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
  public LiveData<Integer> getObservableUnreadByList(final List<String> channelIds,
      final String channelId) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COUNT(*) FROM Message WHERE state = 1 AND (device_channel_id IN (");
    final int _inputSize = channelIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR device_channel_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : channelIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"Message"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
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
  public String getFirstUnreadTime(final String channelId, final List<String> deviceIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT MIN(time) FROM Message WHERE device_channel_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND state = 1 AND event_type NOT IN (");
    final int _inputSize = deviceIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    _argIndex = 2;
    for (String _item : deviceIds) {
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
      final String _result;
      if(_cursor.moveToFirst()) {
        final String _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(0);
        }
        _result = _tmp;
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
  public String getClusterFirstUnreadTime(final List<String> channelId, final String deviceId,
      final List<String> msgIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT MIN(time) FROM Message WHERE (device_channel_id IN (");
    final int _inputSize = channelId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR device_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND state = 1 AND event_type NOT IN (");
    final int _inputSize_1 = msgIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize + _inputSize_1;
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
    _argIndex = 1 + _inputSize;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    _argIndex = 2 + _inputSize;
    for (String _item_1 : msgIds) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_1);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        final String _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(0);
        }
        _result = _tmp;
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
  public int getMessageCount() {
    final String _sql = "SELECT COUNT(*) FROM Message";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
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
  public LiveData<Integer> getObservableAllUnreadCount() {
    final String _sql = "SELECT COUNT(*) FROM Message WHERE state = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Message"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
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
  public int getAllUnreadCount() {
    final String _sql = "SELECT COUNT(*) FROM Message WHERE state = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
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
  public LiveData<Integer> getClusterLiveTaskCount(final List<String> channelIds,
      final String deviceId) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COUNT(*) FROM Message WHERE is_task = 1 AND task_state = 0 AND (device_channel_id IN (");
    final int _inputSize = channelIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR device_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : channelIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"Message"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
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
  public LiveData<Integer> getChannelLiveTaskCount(final String channelId) {
    final String _sql = "SELECT COUNT(*) FROM Message WHERE is_task = 1 AND task_state = 0 AND device_channel_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"Message"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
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
  public String getClusterFirstMsgTime(final List<String> channelId, final List<String> deviceId,
      final String lately) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT MIN(time) FROM Message WHERE (device_channel_id IN (");
    final int _inputSize = channelId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR device_id IN (");
    final int _inputSize_1 = deviceId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(")) AND time >= ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize + _inputSize_1;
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
    _argIndex = 1 + _inputSize;
    for (String _item_1 : deviceId) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_1);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize + _inputSize_1;
    if (lately == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lately);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        final String _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(0);
        }
        _result = _tmp;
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
  public String getFirstTime() {
    final String _sql = "SELECT MIN(time) FROM Message";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        final String _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(0);
        }
        _result = _tmp;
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
  public String getChannelFirstMsgTime(final String channelId, final List<String> deviceIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT MAX(time) FROM Message WHERE device_channel_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND event_type NOT IN (");
    final int _inputSize = deviceIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    _argIndex = 2;
    for (String _item : deviceIds) {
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
      final String _result;
      if(_cursor.moveToFirst()) {
        final String _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(0);
        }
        _result = _tmp;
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
  public boolean clusterIsEmpty(final List<String> channelId, final String deviceId) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT NOT EXISTS(SELECT 1 FROM Message WHERE device_channel_id IN (");
    final int _inputSize = channelId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR device_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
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
    _argIndex = 1 + _inputSize;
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
  public boolean messageIsEmpty() {
    final String _sql = "SELECT NOT EXISTS(SELECT 1 FROM Message)";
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
  public boolean channelIsEmpty(final String channelId) {
    final String _sql = "SELECT NOT EXISTS(SELECT 1 FROM Message WHERE device_channel_id = ?)";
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
  public int clusterMsgCount(final List<String> channelId, final String deviceId) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COUNT(*) FROM Message WHERE device_channel_id IN (");
    final int _inputSize = channelId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR device_id = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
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
    _argIndex = 1 + _inputSize;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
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
  public int getUpgradeMessageUnread(final List<String> deviceIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COUNT(*) FROM Message WHERE state = 1 AND event_type IN (");
    final int _inputSize = deviceIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : deviceIds) {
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
      final int _result;
      if(_cursor.moveToFirst()) {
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
  public LiveData<Integer> getObservableUnreadUpgradeCount(final List<String> deviceIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COUNT(*) FROM Message WHERE state = 1 AND event_type IN (");
    final int _inputSize = deviceIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : deviceIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"Message"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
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
  public int setSystemChatRead(final List<String> deviceId) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE Message SET state = 0 WHERE event_type IN (");
    final int _inputSize = deviceId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : deviceId) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int setSystemChatUnread(final List<String> deviceId) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE Message SET state = 1 WHERE event_type IN (");
    final int _inputSize = deviceId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : deviceId) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void switchTaskState(final List<String> ids, final int result) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE Message SET task_state = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE message_id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, result);
    _argIndex = 2;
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
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByMsgIds(final List<String> deviceId) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM Message WHERE message_id IN (");
    final int _inputSize = deviceId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : deviceId) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByIds(final List<String> list) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM Message WHERE device_channel_id IN (");
    final int _inputSize = list.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : list) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteIfDeviceNotExist(final List<String> deviceIds) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM Message WHERE event_type NOT IN (");
    final int _inputSize = deviceIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND (device_id IS NULL OR device_id NOT IN (SELECT parent_device_id FROM Channel WHERE parent_device_id IS NOT NULL))");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : deviceIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteUpgradeMsg(final List<String> deviceIds) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM Message WHERE event_type IN (");
    final int _inputSize = deviceIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : deviceIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int setReadByChannelList(final List<String> channelIds, final String deviceId) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE Message SET state = 0 WHERE device_channel_id IN (");
    final int _inputSize = channelIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR device_id = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : channelIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    if (deviceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int setUnreadByChannelList(final List<String> channelIds, final String deviceId) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE Message SET state = 1 WHERE device_channel_id IN (");
    final int _inputSize = channelIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR device_id = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : channelIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    if (deviceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
