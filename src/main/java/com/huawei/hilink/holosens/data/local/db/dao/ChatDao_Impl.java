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
public final class ChatDao_Impl implements ChatDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Chat> __insertionAdapterOfChat;

  private final EntityInsertionAdapter<Chat> __insertionAdapterOfChat_1;

  private final EntityDeletionOrUpdateAdapter<Chat> __updateAdapterOfChat;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByItemIdAndType;

  private final SharedSQLiteStatement __preparedStmtOfDeleteIfChannelNotExist;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateChannelTopStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateClusterTopStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTopStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUnreadCount;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUnreadCount_1;

  private final SharedSQLiteStatement __preparedStmtOfSetAllRead;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSystemChatTopStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateClusterUnreadCount;

  private final SharedSQLiteStatement __preparedStmtOfDeleteNullChat;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOutDatedChat;

  private final SharedSQLiteStatement __preparedStmtOfReadAllNvrMsg;

  public ChatDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChat = new EntityInsertionAdapter<Chat>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Chat` (`id`,`itemId`,`type`,`img_url`,`title`,`time`,`subtitle`,`unread_amount`,`is_top`,`is_do_not_disturb`,`system_msg_type`,`channel_amount`,`device_title`,`storage_card_status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Chat value) {
        stmt.bindLong(1, value.getId());
        if (value.getItemId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getItemId());
        }
        stmt.bindLong(3, value.getType());
        if (value.getImgUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImgUrl());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTime());
        }
        if (value.getSubtitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSubtitle());
        }
        stmt.bindLong(8, value.getUnreadAmount());
        final int _tmp = value.isTop() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1 = value.isDonotDisturb() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        stmt.bindLong(11, value.getSystemMsgType());
        stmt.bindLong(12, value.getChannelAmount());
        if (value.getDeviceTitle() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDeviceTitle());
        }
        stmt.bindLong(14, value.getStorageCardStatus());
      }
    };
    this.__insertionAdapterOfChat_1 = new EntityInsertionAdapter<Chat>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `Chat` (`id`,`itemId`,`type`,`img_url`,`title`,`time`,`subtitle`,`unread_amount`,`is_top`,`is_do_not_disturb`,`system_msg_type`,`channel_amount`,`device_title`,`storage_card_status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Chat value) {
        stmt.bindLong(1, value.getId());
        if (value.getItemId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getItemId());
        }
        stmt.bindLong(3, value.getType());
        if (value.getImgUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImgUrl());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTime());
        }
        if (value.getSubtitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSubtitle());
        }
        stmt.bindLong(8, value.getUnreadAmount());
        final int _tmp = value.isTop() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1 = value.isDonotDisturb() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        stmt.bindLong(11, value.getSystemMsgType());
        stmt.bindLong(12, value.getChannelAmount());
        if (value.getDeviceTitle() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDeviceTitle());
        }
        stmt.bindLong(14, value.getStorageCardStatus());
      }
    };
    this.__updateAdapterOfChat = new EntityDeletionOrUpdateAdapter<Chat>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Chat` SET `id` = ?,`itemId` = ?,`type` = ?,`img_url` = ?,`title` = ?,`time` = ?,`subtitle` = ?,`unread_amount` = ?,`is_top` = ?,`is_do_not_disturb` = ?,`system_msg_type` = ?,`channel_amount` = ?,`device_title` = ?,`storage_card_status` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Chat value) {
        stmt.bindLong(1, value.getId());
        if (value.getItemId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getItemId());
        }
        stmt.bindLong(3, value.getType());
        if (value.getImgUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImgUrl());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTime());
        }
        if (value.getSubtitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSubtitle());
        }
        stmt.bindLong(8, value.getUnreadAmount());
        final int _tmp = value.isTop() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1 = value.isDonotDisturb() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        stmt.bindLong(11, value.getSystemMsgType());
        stmt.bindLong(12, value.getChannelAmount());
        if (value.getDeviceTitle() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDeviceTitle());
        }
        stmt.bindLong(14, value.getStorageCardStatus());
        stmt.bindLong(15, value.getId());
      }
    };
    this.__preparedStmtOfDeleteByItemIdAndType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Chat WHERE itemId = ? AND type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteIfChannelNotExist = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Chat WHERE type = 0 AND itemId NOT IN (SELECT device_channel_id FROM Channel WHERE device_channel_id IS NOT NULL)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Chat";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateChannelTopStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Chat SET is_top = (SELECT Channel.is_top FROM Channel WHERE Channel.device_channel_id = Chat.itemId) WHERE type = 0 AND itemId IN (SELECT device_channel_id FROM Channel)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateClusterTopStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Chat SET is_top = (SELECT Cluster.is_top FROM Cluster WHERE Cluster.cluster_id = Chat.itemId) WHERE type = 1 AND itemId IN (SELECT cluster_id FROM Cluster)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTopStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Chat SET is_top = CASE type WHEN 0 THEN IFNULL((SELECT Channel.is_top FROM Channel WHERE Channel.device_channel_id = Chat.itemId), is_top) WHEN 1 THEN IFNULL((SELECT Cluster.is_top FROM Cluster WHERE Cluster.cluster_id = Chat.itemId), is_top) ELSE is_top END";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUnreadCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Chat SET unread_amount = (SELECT COUNT(*) FROM Message WHERE Message.device_channel_id = Chat.itemId AND Message.state = 1) WHERE type = 0";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUnreadCount_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // AlarmSyncUtil.refreshUnreadCount passes the chat's type here: the chat's unread
        // messages are counted again (channel chats and clusters as updateUnreadCount and
        // updateClusterUnreadCount count them).
        final String _query = "UPDATE Chat SET unread_amount = CASE type"
            + " WHEN 0 THEN (SELECT COUNT(*) FROM Message WHERE Message.device_channel_id = Chat.itemId AND Message.state = 1)"
            + " WHEN 1 THEN (SELECT COUNT(*) FROM Message, Cluster WHERE Cluster.cluster_id = Chat.itemId AND Message.state = 1 AND ',' || Cluster.channel_list || ',' LIKE '%,' || Message.device_channel_id || ',%')"
            + " ELSE unread_amount END WHERE type = ? AND itemId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetAllRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Chat SET unread_amount = 0";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSystemChatTopStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Chat SET is_top = ? WHERE type = 2";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateClusterUnreadCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Chat SET unread_amount = (SELECT COUNT(*) FROM Message, Cluster WHERE Cluster.cluster_id = Chat.itemId AND Message.state = 1 AND ',' || Cluster.channel_list || ',' LIKE '%,' || Message.device_channel_id || ',%') WHERE type = 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNullChat = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Chat WHERE time IS NULL";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOutDatedChat = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Chat WHERE time < ?";
        return _query;
      }
    };
    this.__preparedStmtOfReadAllNvrMsg = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Chat SET unread_amount = 0 WHERE type = 0 AND itemId LIKE ? || '/%'";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Chat chat) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfChat.insertAndReturnId(chat);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<Chat> chatList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChat.insert(chatList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllIgnore(final List<Chat> chatList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChat_1.insert(chatList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Chat chat) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfChat.handle(chat);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final List<Chat> chatList) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfChat.handleMultiple(chatList);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByItemIdAndType(final String itemId, final int type) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByItemIdAndType.acquire();
    int _argIndex = 1;
    if (itemId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, itemId);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, type);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByItemIdAndType.release(_stmt);
    }
  }

  @Override
  public void deleteIfChannelNotExist() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteIfChannelNotExist.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteIfChannelNotExist.release(_stmt);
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
  public void updateChannelTopStatus() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChannelTopStatus.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateChannelTopStatus.release(_stmt);
    }
  }

  @Override
  public void updateClusterTopStatus() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateClusterTopStatus.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateClusterTopStatus.release(_stmt);
    }
  }

  @Override
  public void updateTopStatus() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTopStatus.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTopStatus.release(_stmt);
    }
  }

  @Override
  public void updateUnreadCount() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUnreadCount.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUnreadCount.release(_stmt);
    }
  }

  @Override
  public int updateUnreadCount(final String chatItemId, final int unreadAmount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUnreadCount_1.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, unreadAmount);
    _argIndex = 2;
    if (chatItemId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatItemId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUnreadCount_1.release(_stmt);
    }
  }

  @Override
  public void setAllRead() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetAllRead.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetAllRead.release(_stmt);
    }
  }

  @Override
  public void updateSystemChatTopStatus(final boolean isTop) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSystemChatTopStatus.acquire();
    int _argIndex = 1;
    final int _tmp = isTop ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSystemChatTopStatus.release(_stmt);
    }
  }

  @Override
  public int updateClusterUnreadCount() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateClusterUnreadCount.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateClusterUnreadCount.release(_stmt);
    }
  }

  @Override
  public void deleteNullChat() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNullChat.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNullChat.release(_stmt);
    }
  }

  @Override
  public void deleteOutDatedChat(final String channelId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOutDatedChat.acquire();
    int _argIndex = 1;
    if (channelId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, channelId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOutDatedChat.release(_stmt);
    }
  }

  @Override
  public void readAllNvrMsg(final String itemId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfReadAllNvrMsg.acquire();
    int _argIndex = 1;
    if (itemId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, itemId);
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
  public List<Chat> loadAll() {
    final String _sql = "SELECT * FROM Chat ORDER BY is_top DESC, time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
      final int _cursorIndexOfUnreadAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_amount");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
      final int _cursorIndexOfDonotDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "is_do_not_disturb");
      final int _cursorIndexOfSystemMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "system_msg_type");
      final int _cursorIndexOfChannelAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_amount");
      final int _cursorIndexOfMDeviceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "device_title");
      final int _cursorIndexOfMStorageCardStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_card_status");
      final List<Chat> _result = new ArrayList<Chat>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Chat _item;
        final String _tmpItemId;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItemId = null;
        } else {
          _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpImgUrl;
        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
          _tmpImgUrl = null;
        } else {
          _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        final String _tmpSubtitle;
        if (_cursor.isNull(_cursorIndexOfSubtitle)) {
          _tmpSubtitle = null;
        } else {
          _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
        }
        final int _tmpUnreadAmount;
        _tmpUnreadAmount = _cursor.getInt(_cursorIndexOfUnreadAmount);
        final boolean _tmpIsTop;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsTop);
        _tmpIsTop = _tmp != 0;
        final boolean _tmpDonotDisturb;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDonotDisturb);
        _tmpDonotDisturb = _tmp_1 != 0;
        final int _tmpSystemMsgType;
        _tmpSystemMsgType = _cursor.getInt(_cursorIndexOfSystemMsgType);
        final int _tmpChannelAmount;
        _tmpChannelAmount = _cursor.getInt(_cursorIndexOfChannelAmount);
        final String _tmpMDeviceTitle;
        if (_cursor.isNull(_cursorIndexOfMDeviceTitle)) {
          _tmpMDeviceTitle = null;
        } else {
          _tmpMDeviceTitle = _cursor.getString(_cursorIndexOfMDeviceTitle);
        }
        _item = new Chat(_tmpItemId,_tmpType,_tmpImgUrl,_tmpTitle,_tmpTime,_tmpSubtitle,_tmpUnreadAmount,_tmpIsTop,_tmpDonotDisturb,_tmpSystemMsgType,_tmpChannelAmount,_tmpMDeviceTitle);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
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
  public List<Chat> loadAllByItemId(final String itemId) {
    final String _sql = "SELECT * FROM Chat WHERE itemId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (itemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
      final int _cursorIndexOfUnreadAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_amount");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
      final int _cursorIndexOfDonotDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "is_do_not_disturb");
      final int _cursorIndexOfSystemMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "system_msg_type");
      final int _cursorIndexOfChannelAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_amount");
      final int _cursorIndexOfMDeviceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "device_title");
      final int _cursorIndexOfMStorageCardStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_card_status");
      final List<Chat> _result = new ArrayList<Chat>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Chat _item;
        final String _tmpItemId;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItemId = null;
        } else {
          _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpImgUrl;
        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
          _tmpImgUrl = null;
        } else {
          _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        final String _tmpSubtitle;
        if (_cursor.isNull(_cursorIndexOfSubtitle)) {
          _tmpSubtitle = null;
        } else {
          _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
        }
        final int _tmpUnreadAmount;
        _tmpUnreadAmount = _cursor.getInt(_cursorIndexOfUnreadAmount);
        final boolean _tmpIsTop;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsTop);
        _tmpIsTop = _tmp != 0;
        final boolean _tmpDonotDisturb;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDonotDisturb);
        _tmpDonotDisturb = _tmp_1 != 0;
        final int _tmpSystemMsgType;
        _tmpSystemMsgType = _cursor.getInt(_cursorIndexOfSystemMsgType);
        final int _tmpChannelAmount;
        _tmpChannelAmount = _cursor.getInt(_cursorIndexOfChannelAmount);
        final String _tmpMDeviceTitle;
        if (_cursor.isNull(_cursorIndexOfMDeviceTitle)) {
          _tmpMDeviceTitle = null;
        } else {
          _tmpMDeviceTitle = _cursor.getString(_cursorIndexOfMDeviceTitle);
        }
        _item = new Chat(_tmpItemId,_tmpType,_tmpImgUrl,_tmpTitle,_tmpTime,_tmpSubtitle,_tmpUnreadAmount,_tmpIsTop,_tmpDonotDisturb,_tmpSystemMsgType,_tmpChannelAmount,_tmpMDeviceTitle);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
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
  public List<Chat> load(final int limit, final int offset) {
    final String _sql = "SELECT * FROM Chat ORDER BY is_top DESC, time DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
      final int _cursorIndexOfUnreadAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_amount");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
      final int _cursorIndexOfDonotDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "is_do_not_disturb");
      final int _cursorIndexOfSystemMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "system_msg_type");
      final int _cursorIndexOfChannelAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_amount");
      final int _cursorIndexOfMDeviceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "device_title");
      final int _cursorIndexOfMStorageCardStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_card_status");
      final List<Chat> _result = new ArrayList<Chat>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Chat _item;
        final String _tmpItemId;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItemId = null;
        } else {
          _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpImgUrl;
        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
          _tmpImgUrl = null;
        } else {
          _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        final String _tmpSubtitle;
        if (_cursor.isNull(_cursorIndexOfSubtitle)) {
          _tmpSubtitle = null;
        } else {
          _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
        }
        final int _tmpUnreadAmount;
        _tmpUnreadAmount = _cursor.getInt(_cursorIndexOfUnreadAmount);
        final boolean _tmpIsTop;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsTop);
        _tmpIsTop = _tmp != 0;
        final boolean _tmpDonotDisturb;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDonotDisturb);
        _tmpDonotDisturb = _tmp_1 != 0;
        final int _tmpSystemMsgType;
        _tmpSystemMsgType = _cursor.getInt(_cursorIndexOfSystemMsgType);
        final int _tmpChannelAmount;
        _tmpChannelAmount = _cursor.getInt(_cursorIndexOfChannelAmount);
        final String _tmpMDeviceTitle;
        if (_cursor.isNull(_cursorIndexOfMDeviceTitle)) {
          _tmpMDeviceTitle = null;
        } else {
          _tmpMDeviceTitle = _cursor.getString(_cursorIndexOfMDeviceTitle);
        }
        _item = new Chat(_tmpItemId,_tmpType,_tmpImgUrl,_tmpTitle,_tmpTime,_tmpSubtitle,_tmpUnreadAmount,_tmpIsTop,_tmpDonotDisturb,_tmpSystemMsgType,_tmpChannelAmount,_tmpMDeviceTitle);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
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
  public List<Chat> loadPersonal(final int limit, final int offset) {
    final String _sql = "SELECT * FROM Chat WHERE type != 1 AND time IS NOT NULL ORDER BY is_top DESC, time DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
      final int _cursorIndexOfUnreadAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_amount");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
      final int _cursorIndexOfDonotDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "is_do_not_disturb");
      final int _cursorIndexOfSystemMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "system_msg_type");
      final int _cursorIndexOfChannelAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_amount");
      final int _cursorIndexOfMDeviceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "device_title");
      final int _cursorIndexOfMStorageCardStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_card_status");
      final List<Chat> _result = new ArrayList<Chat>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Chat _item;
        final String _tmpItemId;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItemId = null;
        } else {
          _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpImgUrl;
        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
          _tmpImgUrl = null;
        } else {
          _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        final String _tmpSubtitle;
        if (_cursor.isNull(_cursorIndexOfSubtitle)) {
          _tmpSubtitle = null;
        } else {
          _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
        }
        final int _tmpUnreadAmount;
        _tmpUnreadAmount = _cursor.getInt(_cursorIndexOfUnreadAmount);
        final boolean _tmpIsTop;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsTop);
        _tmpIsTop = _tmp != 0;
        final boolean _tmpDonotDisturb;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDonotDisturb);
        _tmpDonotDisturb = _tmp_1 != 0;
        final int _tmpSystemMsgType;
        _tmpSystemMsgType = _cursor.getInt(_cursorIndexOfSystemMsgType);
        final int _tmpChannelAmount;
        _tmpChannelAmount = _cursor.getInt(_cursorIndexOfChannelAmount);
        final String _tmpMDeviceTitle;
        if (_cursor.isNull(_cursorIndexOfMDeviceTitle)) {
          _tmpMDeviceTitle = null;
        } else {
          _tmpMDeviceTitle = _cursor.getString(_cursorIndexOfMDeviceTitle);
        }
        _item = new Chat(_tmpItemId,_tmpType,_tmpImgUrl,_tmpTitle,_tmpTime,_tmpSubtitle,_tmpUnreadAmount,_tmpIsTop,_tmpDonotDisturb,_tmpSystemMsgType,_tmpChannelAmount,_tmpMDeviceTitle);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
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
  public List<Chat> loadPersonalAll(final int limit, final int offset) {
    final String _sql = "SELECT * FROM Chat WHERE type != 1 ORDER BY is_top DESC, time DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
      final int _cursorIndexOfUnreadAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_amount");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
      final int _cursorIndexOfDonotDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "is_do_not_disturb");
      final int _cursorIndexOfSystemMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "system_msg_type");
      final int _cursorIndexOfChannelAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_amount");
      final int _cursorIndexOfMDeviceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "device_title");
      final int _cursorIndexOfMStorageCardStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_card_status");
      final List<Chat> _result = new ArrayList<Chat>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Chat _item;
        final String _tmpItemId;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItemId = null;
        } else {
          _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpImgUrl;
        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
          _tmpImgUrl = null;
        } else {
          _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        final String _tmpSubtitle;
        if (_cursor.isNull(_cursorIndexOfSubtitle)) {
          _tmpSubtitle = null;
        } else {
          _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
        }
        final int _tmpUnreadAmount;
        _tmpUnreadAmount = _cursor.getInt(_cursorIndexOfUnreadAmount);
        final boolean _tmpIsTop;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsTop);
        _tmpIsTop = _tmp != 0;
        final boolean _tmpDonotDisturb;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDonotDisturb);
        _tmpDonotDisturb = _tmp_1 != 0;
        final int _tmpSystemMsgType;
        _tmpSystemMsgType = _cursor.getInt(_cursorIndexOfSystemMsgType);
        final int _tmpChannelAmount;
        _tmpChannelAmount = _cursor.getInt(_cursorIndexOfChannelAmount);
        final String _tmpMDeviceTitle;
        if (_cursor.isNull(_cursorIndexOfMDeviceTitle)) {
          _tmpMDeviceTitle = null;
        } else {
          _tmpMDeviceTitle = _cursor.getString(_cursorIndexOfMDeviceTitle);
        }
        _item = new Chat(_tmpItemId,_tmpType,_tmpImgUrl,_tmpTitle,_tmpTime,_tmpSubtitle,_tmpUnreadAmount,_tmpIsTop,_tmpDonotDisturb,_tmpSystemMsgType,_tmpChannelAmount,_tmpMDeviceTitle);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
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
  public List<Chat> loadCached(final int limit) {
    final String _sql = "SELECT * FROM Chat WHERE time IS NOT NULL ORDER BY is_top DESC, time DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
      final int _cursorIndexOfUnreadAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_amount");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
      final int _cursorIndexOfDonotDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "is_do_not_disturb");
      final int _cursorIndexOfSystemMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "system_msg_type");
      final int _cursorIndexOfChannelAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_amount");
      final int _cursorIndexOfMDeviceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "device_title");
      final int _cursorIndexOfMStorageCardStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_card_status");
      final List<Chat> _result = new ArrayList<Chat>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Chat _item;
        final String _tmpItemId;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItemId = null;
        } else {
          _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpImgUrl;
        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
          _tmpImgUrl = null;
        } else {
          _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        final String _tmpSubtitle;
        if (_cursor.isNull(_cursorIndexOfSubtitle)) {
          _tmpSubtitle = null;
        } else {
          _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
        }
        final int _tmpUnreadAmount;
        _tmpUnreadAmount = _cursor.getInt(_cursorIndexOfUnreadAmount);
        final boolean _tmpIsTop;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsTop);
        _tmpIsTop = _tmp != 0;
        final boolean _tmpDonotDisturb;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDonotDisturb);
        _tmpDonotDisturb = _tmp_1 != 0;
        final int _tmpSystemMsgType;
        _tmpSystemMsgType = _cursor.getInt(_cursorIndexOfSystemMsgType);
        final int _tmpChannelAmount;
        _tmpChannelAmount = _cursor.getInt(_cursorIndexOfChannelAmount);
        final String _tmpMDeviceTitle;
        if (_cursor.isNull(_cursorIndexOfMDeviceTitle)) {
          _tmpMDeviceTitle = null;
        } else {
          _tmpMDeviceTitle = _cursor.getString(_cursorIndexOfMDeviceTitle);
        }
        _item = new Chat(_tmpItemId,_tmpType,_tmpImgUrl,_tmpTitle,_tmpTime,_tmpSubtitle,_tmpUnreadAmount,_tmpIsTop,_tmpDonotDisturb,_tmpSystemMsgType,_tmpChannelAmount,_tmpMDeviceTitle);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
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
  public List<Chat> loadCached(final int limit, final int offset) {
    final String _sql = "SELECT * FROM Chat WHERE time IS NOT NULL ORDER BY is_top DESC, time DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
      final int _cursorIndexOfUnreadAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_amount");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
      final int _cursorIndexOfDonotDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "is_do_not_disturb");
      final int _cursorIndexOfSystemMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "system_msg_type");
      final int _cursorIndexOfChannelAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_amount");
      final int _cursorIndexOfMDeviceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "device_title");
      final int _cursorIndexOfMStorageCardStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_card_status");
      final List<Chat> _result = new ArrayList<Chat>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Chat _item;
        final String _tmpItemId;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItemId = null;
        } else {
          _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpImgUrl;
        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
          _tmpImgUrl = null;
        } else {
          _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        final String _tmpSubtitle;
        if (_cursor.isNull(_cursorIndexOfSubtitle)) {
          _tmpSubtitle = null;
        } else {
          _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
        }
        final int _tmpUnreadAmount;
        _tmpUnreadAmount = _cursor.getInt(_cursorIndexOfUnreadAmount);
        final boolean _tmpIsTop;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsTop);
        _tmpIsTop = _tmp != 0;
        final boolean _tmpDonotDisturb;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDonotDisturb);
        _tmpDonotDisturb = _tmp_1 != 0;
        final int _tmpSystemMsgType;
        _tmpSystemMsgType = _cursor.getInt(_cursorIndexOfSystemMsgType);
        final int _tmpChannelAmount;
        _tmpChannelAmount = _cursor.getInt(_cursorIndexOfChannelAmount);
        final String _tmpMDeviceTitle;
        if (_cursor.isNull(_cursorIndexOfMDeviceTitle)) {
          _tmpMDeviceTitle = null;
        } else {
          _tmpMDeviceTitle = _cursor.getString(_cursorIndexOfMDeviceTitle);
        }
        _item = new Chat(_tmpItemId,_tmpType,_tmpImgUrl,_tmpTitle,_tmpTime,_tmpSubtitle,_tmpUnreadAmount,_tmpIsTop,_tmpDonotDisturb,_tmpSystemMsgType,_tmpChannelAmount,_tmpMDeviceTitle);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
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
  public List<Chat> loadPersonalCached(final int limit, final int offset) {
    final String _sql = "SELECT * FROM Chat WHERE type != 1 AND time IS NOT NULL ORDER BY is_top DESC, time DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
      final int _cursorIndexOfUnreadAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_amount");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
      final int _cursorIndexOfDonotDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "is_do_not_disturb");
      final int _cursorIndexOfSystemMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "system_msg_type");
      final int _cursorIndexOfChannelAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_amount");
      final int _cursorIndexOfMDeviceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "device_title");
      final int _cursorIndexOfMStorageCardStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_card_status");
      final List<Chat> _result = new ArrayList<Chat>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Chat _item;
        final String _tmpItemId;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItemId = null;
        } else {
          _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpImgUrl;
        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
          _tmpImgUrl = null;
        } else {
          _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        final String _tmpSubtitle;
        if (_cursor.isNull(_cursorIndexOfSubtitle)) {
          _tmpSubtitle = null;
        } else {
          _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
        }
        final int _tmpUnreadAmount;
        _tmpUnreadAmount = _cursor.getInt(_cursorIndexOfUnreadAmount);
        final boolean _tmpIsTop;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsTop);
        _tmpIsTop = _tmp != 0;
        final boolean _tmpDonotDisturb;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDonotDisturb);
        _tmpDonotDisturb = _tmp_1 != 0;
        final int _tmpSystemMsgType;
        _tmpSystemMsgType = _cursor.getInt(_cursorIndexOfSystemMsgType);
        final int _tmpChannelAmount;
        _tmpChannelAmount = _cursor.getInt(_cursorIndexOfChannelAmount);
        final String _tmpMDeviceTitle;
        if (_cursor.isNull(_cursorIndexOfMDeviceTitle)) {
          _tmpMDeviceTitle = null;
        } else {
          _tmpMDeviceTitle = _cursor.getString(_cursorIndexOfMDeviceTitle);
        }
        _item = new Chat(_tmpItemId,_tmpType,_tmpImgUrl,_tmpTitle,_tmpTime,_tmpSubtitle,_tmpUnreadAmount,_tmpIsTop,_tmpDonotDisturb,_tmpSystemMsgType,_tmpChannelAmount,_tmpMDeviceTitle);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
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
  public Chat loadById(final String itemId) {
    final String _sql = "SELECT * FROM Chat WHERE itemId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (itemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
      final int _cursorIndexOfUnreadAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_amount");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
      final int _cursorIndexOfDonotDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "is_do_not_disturb");
      final int _cursorIndexOfSystemMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "system_msg_type");
      final int _cursorIndexOfChannelAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_amount");
      final int _cursorIndexOfMDeviceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "device_title");
      final int _cursorIndexOfMStorageCardStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_card_status");
      final Chat _result;
      if(_cursor.moveToFirst()) {
        final String _tmpItemId;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItemId = null;
        } else {
          _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpImgUrl;
        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
          _tmpImgUrl = null;
        } else {
          _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        final String _tmpSubtitle;
        if (_cursor.isNull(_cursorIndexOfSubtitle)) {
          _tmpSubtitle = null;
        } else {
          _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
        }
        final int _tmpUnreadAmount;
        _tmpUnreadAmount = _cursor.getInt(_cursorIndexOfUnreadAmount);
        final boolean _tmpIsTop;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsTop);
        _tmpIsTop = _tmp != 0;
        final boolean _tmpDonotDisturb;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDonotDisturb);
        _tmpDonotDisturb = _tmp_1 != 0;
        final int _tmpSystemMsgType;
        _tmpSystemMsgType = _cursor.getInt(_cursorIndexOfSystemMsgType);
        final int _tmpChannelAmount;
        _tmpChannelAmount = _cursor.getInt(_cursorIndexOfChannelAmount);
        final String _tmpMDeviceTitle;
        if (_cursor.isNull(_cursorIndexOfMDeviceTitle)) {
          _tmpMDeviceTitle = null;
        } else {
          _tmpMDeviceTitle = _cursor.getString(_cursorIndexOfMDeviceTitle);
        }
        _result = new Chat(_tmpItemId,_tmpType,_tmpImgUrl,_tmpTitle,_tmpTime,_tmpSubtitle,_tmpUnreadAmount,_tmpIsTop,_tmpDonotDisturb,_tmpSystemMsgType,_tmpChannelAmount,_tmpMDeviceTitle);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpMStorageCardStatus;
        _tmpMStorageCardStatus = _cursor.getInt(_cursorIndexOfMStorageCardStatus);
        _result.setStorageCardStatus(_tmpMStorageCardStatus);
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
  public Chat loadByIdAndType(final String itemId, final int type) {
    final String _sql = "SELECT * FROM Chat WHERE itemId = ? AND type = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (itemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
      final int _cursorIndexOfUnreadAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_amount");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
      final int _cursorIndexOfDonotDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "is_do_not_disturb");
      final int _cursorIndexOfSystemMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "system_msg_type");
      final int _cursorIndexOfChannelAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_amount");
      final int _cursorIndexOfMDeviceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "device_title");
      final int _cursorIndexOfMStorageCardStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_card_status");
      final Chat _result;
      if(_cursor.moveToFirst()) {
        final String _tmpItemId;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItemId = null;
        } else {
          _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpImgUrl;
        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
          _tmpImgUrl = null;
        } else {
          _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        final String _tmpSubtitle;
        if (_cursor.isNull(_cursorIndexOfSubtitle)) {
          _tmpSubtitle = null;
        } else {
          _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
        }
        final int _tmpUnreadAmount;
        _tmpUnreadAmount = _cursor.getInt(_cursorIndexOfUnreadAmount);
        final boolean _tmpIsTop;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsTop);
        _tmpIsTop = _tmp != 0;
        final boolean _tmpDonotDisturb;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDonotDisturb);
        _tmpDonotDisturb = _tmp_1 != 0;
        final int _tmpSystemMsgType;
        _tmpSystemMsgType = _cursor.getInt(_cursorIndexOfSystemMsgType);
        final int _tmpChannelAmount;
        _tmpChannelAmount = _cursor.getInt(_cursorIndexOfChannelAmount);
        final String _tmpMDeviceTitle;
        if (_cursor.isNull(_cursorIndexOfMDeviceTitle)) {
          _tmpMDeviceTitle = null;
        } else {
          _tmpMDeviceTitle = _cursor.getString(_cursorIndexOfMDeviceTitle);
        }
        _result = new Chat(_tmpItemId,_tmpType,_tmpImgUrl,_tmpTitle,_tmpTime,_tmpSubtitle,_tmpUnreadAmount,_tmpIsTop,_tmpDonotDisturb,_tmpSystemMsgType,_tmpChannelAmount,_tmpMDeviceTitle);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpMStorageCardStatus;
        _tmpMStorageCardStatus = _cursor.getInt(_cursorIndexOfMStorageCardStatus);
        _result.setStorageCardStatus(_tmpMStorageCardStatus);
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
  public LiveData<Integer> loadLiveByIdAndType(final String itemId, final int type) {
    final String _sql = "SELECT COUNT(*) FROM Chat WHERE itemId = ? AND type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (itemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Chat"}, false, new Callable<Integer>() {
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
  public LiveData<Integer> loadLiveUnreadCount(final String itemId, final int type) {
    final String _sql = "SELECT unread_amount FROM Chat WHERE itemId = ? AND type = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (itemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Chat"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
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
  public List<Chat> loadNvrAll(final String itemId) {
    final String _sql = "SELECT * FROM Chat WHERE type = 0 AND itemId LIKE ? || '/%' ORDER BY is_top DESC, time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (itemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
      final int _cursorIndexOfUnreadAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_amount");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
      final int _cursorIndexOfDonotDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "is_do_not_disturb");
      final int _cursorIndexOfSystemMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "system_msg_type");
      final int _cursorIndexOfChannelAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_amount");
      final int _cursorIndexOfMDeviceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "device_title");
      final int _cursorIndexOfMStorageCardStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_card_status");
      final List<Chat> _result = new ArrayList<Chat>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Chat _item;
        final String _tmpItemId;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItemId = null;
        } else {
          _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpImgUrl;
        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
          _tmpImgUrl = null;
        } else {
          _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        final String _tmpSubtitle;
        if (_cursor.isNull(_cursorIndexOfSubtitle)) {
          _tmpSubtitle = null;
        } else {
          _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
        }
        final int _tmpUnreadAmount;
        _tmpUnreadAmount = _cursor.getInt(_cursorIndexOfUnreadAmount);
        final boolean _tmpIsTop;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsTop);
        _tmpIsTop = _tmp != 0;
        final boolean _tmpDonotDisturb;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDonotDisturb);
        _tmpDonotDisturb = _tmp_1 != 0;
        final int _tmpSystemMsgType;
        _tmpSystemMsgType = _cursor.getInt(_cursorIndexOfSystemMsgType);
        final int _tmpChannelAmount;
        _tmpChannelAmount = _cursor.getInt(_cursorIndexOfChannelAmount);
        final String _tmpMDeviceTitle;
        if (_cursor.isNull(_cursorIndexOfMDeviceTitle)) {
          _tmpMDeviceTitle = null;
        } else {
          _tmpMDeviceTitle = _cursor.getString(_cursorIndexOfMDeviceTitle);
        }
        _item = new Chat(_tmpItemId,_tmpType,_tmpImgUrl,_tmpTitle,_tmpTime,_tmpSubtitle,_tmpUnreadAmount,_tmpIsTop,_tmpDonotDisturb,_tmpSystemMsgType,_tmpChannelAmount,_tmpMDeviceTitle);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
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
  public List<Chat> loadNvrCached(final String itemId) {
    final String _sql = "SELECT * FROM Chat WHERE type = 0 AND itemId LIKE ? || '/%' AND time IS NOT NULL ORDER BY is_top DESC, time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (itemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
      final int _cursorIndexOfUnreadAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_amount");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
      final int _cursorIndexOfDonotDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "is_do_not_disturb");
      final int _cursorIndexOfSystemMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "system_msg_type");
      final int _cursorIndexOfChannelAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_amount");
      final int _cursorIndexOfMDeviceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "device_title");
      final int _cursorIndexOfMStorageCardStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_card_status");
      final List<Chat> _result = new ArrayList<Chat>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Chat _item;
        final String _tmpItemId;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItemId = null;
        } else {
          _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpImgUrl;
        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
          _tmpImgUrl = null;
        } else {
          _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        final String _tmpSubtitle;
        if (_cursor.isNull(_cursorIndexOfSubtitle)) {
          _tmpSubtitle = null;
        } else {
          _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
        }
        final int _tmpUnreadAmount;
        _tmpUnreadAmount = _cursor.getInt(_cursorIndexOfUnreadAmount);
        final boolean _tmpIsTop;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsTop);
        _tmpIsTop = _tmp != 0;
        final boolean _tmpDonotDisturb;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDonotDisturb);
        _tmpDonotDisturb = _tmp_1 != 0;
        final int _tmpSystemMsgType;
        _tmpSystemMsgType = _cursor.getInt(_cursorIndexOfSystemMsgType);
        final int _tmpChannelAmount;
        _tmpChannelAmount = _cursor.getInt(_cursorIndexOfChannelAmount);
        final String _tmpMDeviceTitle;
        if (_cursor.isNull(_cursorIndexOfMDeviceTitle)) {
          _tmpMDeviceTitle = null;
        } else {
          _tmpMDeviceTitle = _cursor.getString(_cursorIndexOfMDeviceTitle);
        }
        _item = new Chat(_tmpItemId,_tmpType,_tmpImgUrl,_tmpTitle,_tmpTime,_tmpSubtitle,_tmpUnreadAmount,_tmpIsTop,_tmpDonotDisturb,_tmpSystemMsgType,_tmpChannelAmount,_tmpMDeviceTitle);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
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
  public int getChatUnreadCount(final String itemId) {
    final String _sql = "SELECT IFNULL(SUM(unread_amount), 0) FROM Chat WHERE itemId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (itemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemId);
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
  public int getUnreadSysMsgCount() {
    final String _sql = "SELECT IFNULL(SUM(unread_amount), 0) FROM Chat WHERE type = 2";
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
  public int getAllUnreadCount() {
    final String _sql = "SELECT IFNULL(SUM(unread_amount), 0) FROM Chat WHERE is_do_not_disturb = 0";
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
  public LiveData<Integer> getObservableUnreadSysMsgCount() {
    final String _sql = "SELECT IFNULL(SUM(unread_amount), 0) FROM Chat WHERE type = 2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Chat"}, false, new Callable<Integer>() {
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
  public LiveData<Integer> getObservableAllUnreadCount() {
    final String _sql = "SELECT IFNULL(SUM(unread_amount), 0) FROM Chat WHERE is_do_not_disturb = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Chat"}, false, new Callable<Integer>() {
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
  public LiveData<Integer> getObservableDeviceUnreadCount(final String itemId) {
    final String _sql = "SELECT IFNULL(SUM(unread_amount), 0) FROM Chat WHERE type = 0 AND itemId LIKE ? || '/%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (itemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"Chat"}, false, new Callable<Integer>() {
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
  public boolean ChatIsEmpty() {
    final String _sql = "SELECT NOT EXISTS(SELECT 1 FROM Chat)";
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
  public boolean hasCached() {
    final String _sql = "SELECT EXISTS(SELECT 1 FROM Chat WHERE time IS NOT NULL)";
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
  public boolean hasPersonalCached() {
    final String _sql = "SELECT EXISTS(SELECT 1 FROM Chat WHERE type != 1 AND time IS NOT NULL)";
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
  public int getDeviceUnreadCount(final String itemId) {
    final String _sql = "SELECT IFNULL(SUM(unread_amount), 0) FROM Chat WHERE type = 0 AND itemId LIKE ? || '/%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (itemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemId);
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
  public List<Chat> loadClusterChat() {
    final String _sql = "SELECT * FROM Chat WHERE type = 1 ORDER BY is_top DESC, time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
      final int _cursorIndexOfUnreadAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_amount");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
      final int _cursorIndexOfDonotDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "is_do_not_disturb");
      final int _cursorIndexOfSystemMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "system_msg_type");
      final int _cursorIndexOfChannelAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_amount");
      final int _cursorIndexOfMDeviceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "device_title");
      final int _cursorIndexOfMStorageCardStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_card_status");
      final List<Chat> _result = new ArrayList<Chat>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Chat _item;
        final String _tmpItemId;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItemId = null;
        } else {
          _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpImgUrl;
        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
          _tmpImgUrl = null;
        } else {
          _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        final String _tmpSubtitle;
        if (_cursor.isNull(_cursorIndexOfSubtitle)) {
          _tmpSubtitle = null;
        } else {
          _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
        }
        final int _tmpUnreadAmount;
        _tmpUnreadAmount = _cursor.getInt(_cursorIndexOfUnreadAmount);
        final boolean _tmpIsTop;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsTop);
        _tmpIsTop = _tmp != 0;
        final boolean _tmpDonotDisturb;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDonotDisturb);
        _tmpDonotDisturb = _tmp_1 != 0;
        final int _tmpSystemMsgType;
        _tmpSystemMsgType = _cursor.getInt(_cursorIndexOfSystemMsgType);
        final int _tmpChannelAmount;
        _tmpChannelAmount = _cursor.getInt(_cursorIndexOfChannelAmount);
        final String _tmpMDeviceTitle;
        if (_cursor.isNull(_cursorIndexOfMDeviceTitle)) {
          _tmpMDeviceTitle = null;
        } else {
          _tmpMDeviceTitle = _cursor.getString(_cursorIndexOfMDeviceTitle);
        }
        _item = new Chat(_tmpItemId,_tmpType,_tmpImgUrl,_tmpTitle,_tmpTime,_tmpSubtitle,_tmpUnreadAmount,_tmpIsTop,_tmpDonotDisturb,_tmpSystemMsgType,_tmpChannelAmount,_tmpMDeviceTitle);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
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
  public void updateSystemChatUnreadCount(final List<String> itemIds) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE Chat SET unread_amount = (SELECT COUNT(*) FROM Message WHERE Message.state = 1 AND Message.event_type IN (");
    final int _inputSize = itemIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")) WHERE type = 2");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : itemIds) {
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
  public void updateSystemChatTime(final List<String> itemIds) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE Chat SET time = (SELECT MAX(Message.time) FROM Message WHERE Message.event_type IN (");
    final int _inputSize = itemIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")) WHERE type = 2");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : itemIds) {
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
  public void updateTime(final List<String> itemIds) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE Chat SET time = (SELECT MAX(Message.time) FROM Message WHERE Message.device_channel_id = Chat.itemId AND Message.event_type NOT IN (");
    final int _inputSize = itemIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")) WHERE type = 0");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : itemIds) {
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
  public int updateUnreadCountForCluster(final List<String> chatItemId) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE Chat SET unread_amount = (SELECT COUNT(*) FROM Message, Cluster WHERE Cluster.cluster_id = Chat.itemId AND Message.state = 1 AND ',' || Cluster.channel_list || ',' LIKE '%,' || Message.device_channel_id || ',%') WHERE type = 1 AND itemId IN (");
    final int _inputSize = chatItemId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : chatItemId) {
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
  public void updateClusterTime(final List<String> chatItemId, final String time,
      final String subtitle) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE Chat SET time = ");
    _stringBuilder.append("?");
    _stringBuilder.append(", subtitle = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE itemId IN (");
    final int _inputSize = chatItemId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (time == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, time);
    }
    _argIndex = 2;
    if (subtitle == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, subtitle);
    }
    _argIndex = 3;
    for (String _item : chatItemId) {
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

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
