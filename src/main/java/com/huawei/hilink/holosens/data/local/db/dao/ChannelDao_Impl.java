/*
 * Stores and loads Channel rows in a SQLite database through Room's statement, cursor and
 * transaction helpers. Writes take three routes: the insertion and update adapters bind all 29
 * columns of a Channel, the cached shared statements change one column or delete rows, and the two
 * list-based updates compile a fresh statement sized to their list. Each write runs inside its own
 * begin, setTransactionSuccessful and endTransaction bracket, so an exception before the success
 * mark rolls the change back. Direct reads acquire a pooled RoomSQLiteQuery, bind arguments from
 * index 1, map the cursor, then close the cursor and release the query in finally. Two reads
 * instead return LiveData that re-runs its query whenever the channel table changes, and list or
 * array columns pass through the two converters both on the way in and on the way out.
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

import com.huawei.hilink.holosens.data.local.db.dao.model.ChatChannel;
import com.huawei.hilink.holosens.data.local.db.dao.model.SaveChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every member is final and built once in the constructor, so the only per-call state is the
 * statement or query a method acquires at its start and gives back before returning. Object shapes
 * produced here are Channel for full rows, ChatChannel and SaveChannel for narrow column subsets,
 * and plain strings or booleans for single-column queries.
 */
public final class ChannelDao_Impl implements ChannelDao {
    /**
     * The one database that every adapter, shared statement, transaction and cursor in this class
     * is tied to; the LiveData callables also read it when the invalidation tracker re-runs them.
     */
    private final RoomDatabase db;

    /**
     * Writes whole Channel objects with INSERT OR REPLACE; used by insert for one object and by
     * insertAll for a list.
     */
    private final EntityInsertionAdapter<Channel> insertionAdapter;

    /**
     * Rewrites all 29 columns of the row whose id equals the object's id; only update uses it, and
     * it reports how many rows matched.
     */
    private final EntityDeletionOrUpdateAdapter<Channel> updateAdapter;

    /**
     * Despite the name used by deleteByID, this statement matches on device_channel_id, not on the
     * id column. The compiled statement is cached, so each use must be paired with release.
     */
    private final SharedSQLiteStatement deleteByIdStatement;

    /**
     * Clears the whole table in one statement, with no parameters to bind.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Removes every row whose parent_device_id equals the bound value, that is all channels of one
     * parent device in one step.
     */
    private final SharedSQLiteStatement deleteByDeviceIdStatement;

    /**
     * Sets is_top for one device_channel_id from a boolean turned into 1 or 0 by
     * updateMsgTopStatus.
     */
    private final SharedSQLiteStatement updateMsgTopStatusStatement;

    /**
     * Overwrites stream_type for one device_channel_id; a null argument stores NULL.
     */
    private final SharedSQLiteStatement updateStreamTypeStatement;

    /**
     * Overwrites mask_mode for one device_channel_id; a null argument stores NULL.
     */
    private final SharedSQLiteStatement updateMaskModeStatement;

    /**
     * Sets only do_not_disturb for one device_channel_id; do_not_disturb_expiration is left as it
     * was.
     */
    private final SharedSQLiteStatement updateNotDisturbStatusStatement;

    /**
     * Sets is_top from a raw int for one device_channel_id, so unlike updateMsgTopStatus it can
     * store values other than 0 and 1.
     */
    private final SharedSQLiteStatement setTopByIdStatement;

    /**
     * A single converter instance shared by both adapters' bind methods and every read; it turns
     * the channelSHAbility and checked_version_list lists into text and back. The
     * channelResourceState column uses the static StringArrayTypeConverter instead, so the two
     * column families must be decoded with the matching converter.
     */
    private final StringListConverter stringListConverter = new StringListConverter();

    /**
     * Wires each adapter and shared statement to the given database and only supplies SQL text
     * through createQuery, so the statements are compiled later when Room first asks for them.
     * Every later method relies on these fields being set, which is why all of them are final.
     */
    public ChannelDao_Impl(RoomDatabase __db) {
        this.db = __db;
        // Binding order in the bind method below must follow the column list of createQuery
        // exactly; parameter n receives column n.
        this.insertionAdapter = new EntityInsertionAdapter<Channel>(__db) {
            @Override
            public String createQuery() {
                // The id slot is wrapped in nullif(?, 0), so an id of 0 is stored as NULL and any
                // other id is written as given. OR REPLACE means that when the new row collides
                // with an existing row on a unique or primary key, SQLite deletes the old row and
                // inserts the new one instead of failing. Example: inserting a Channel with id 17
                // over an existing row 17 replaces it wholesale, losing any column values not
                // carried by the new object.
                return "INSERT OR REPLACE INTO `Channel` (`id`,`device_channel_id`,`channel_device_id`,`channel_id`,`channel_name`,`thumbnail_url`,`is_top`,`do_not_disturb`,`do_not_disturb_expiration`,`parent_device_id`,`parent_device_type`,`stream_type`,`is_tlv_switch_on`,`is_display_alarm`,`access_protocol`,`channel_state`,`parent_device_name`,`channelResourceState`,`channel_ability`,`channelSHAbility`,`channel_room`,`channel_index`,`channel_model`,`own_type`,`share_num`,`storage_card_status`,`mask_mode`,`checked_version_list`,`unchecked_upgradeable_version`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Channel value) {
                // The id is bound as a plain long with no null branch; the SQL's nullif then turns
                // 0 into NULL.
                stmt.bindLong(1, value.getId());
                // Android statements refuse a null in bindString, so every nullable string goes
                // through this pattern: bindNull when the getter returns null, bindString
                // otherwise.
                if (value.getDeviceChannelId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getDeviceChannelId());
                }
                if (value.getChannelDeviceId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getChannelDeviceId());
                }
                if (value.getChannelId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getChannelId());
                }
                if (value.getChannelName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getChannelName());
                }
                if (value.getThumbnailUrl() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getThumbnailUrl());
                }
                // Booleans are stored as integers, 1 for true and 0 for false; every read in this
                // class turns them back with != 0.
                final int _tmp;
                _tmp = value.isTop() ? 1 : 0;
                stmt.bindLong(7, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isDoNotDisturb() ? 1 : 0;
                stmt.bindLong(8, _tmp_1);
                if (value.getDoNotDisturbExpiration() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getDoNotDisturbExpiration());
                }
                if (value.getParentDeviceId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getParentDeviceId());
                }
                if (value.getParentDeviceType() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getParentDeviceType());
                }
                if (value.getStreamType() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getStreamType());
                }
                final int _tmp_2;
                _tmp_2 = value.isTlvSwitchOn() ? 1 : 0;
                stmt.bindLong(13, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.isDisplayAlarm() ? 1 : 0;
                stmt.bindLong(14, _tmp_3);
                if (value.getAccessProtocol() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getAccessProtocol());
                }
                if (value.getChannelState() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getChannelState());
                }
                if (value.getParentDeviceName() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getParentDeviceName());
                }
                // channelResourceState is encoded by the static StringArrayTypeConverter; if it
                // returns null the column gets NULL. Reads decode it with the matching fromString
                // call.
                final String _tmp_4 = StringArrayTypeConverter.fromStringArray(value.getChannelResourceState());
                if (_tmp_4 == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, _tmp_4);
                }
                if (value.getChannelAbility() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getChannelAbility());
                }
                // channelSHAbility goes through the instance converter; a null text result is
                // stored as NULL rather than an empty string.
                final String _tmp_5 = stringListConverter.listToString(value.getChannelSHAbility());
                if (_tmp_5 == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, _tmp_5);
                }
                if (value.getChannelRoom() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getChannelRoom());
                }
                // channelIndex is bound straight as a long with no null branch, and the same holds
                // for own_type, share_num and storage_card_status below.
                stmt.bindLong(22, value.getChannelIndex());
                if (value.getChannelModel() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getChannelModel());
                }
                // own_type and share_num are the two columns the shareable queries filter on
                // (own_type == 1 and share_num < 100), so the values written here decide whether a
                // channel later counts as shareable.
                stmt.bindLong(24, value.getOwnType());
                stmt.bindLong(25, value.getShareNum());
                stmt.bindLong(26, value.getStorageCardStatus());
                if (value.getMaskMode() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getMaskMode());
                }
                // checked_version_list uses the same list converter as channelSHAbility, so both
                // lists share one text format.
                final String _tmp_6 = stringListConverter.listToString(value.getCheckedVersionList());
                if (_tmp_6 == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, _tmp_6);
                }
                // Column 29 is the last one; the insert SQL has exactly 29 placeholders, so adding
                // a column means extending both the SQL and this method in step.
                if (value.getUncheckedUpgradeableVersion() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getUncheckedUpgradeableVersion());
                }
            }
        };
        // UPDATE OR ABORT makes a constraint violation fail the statement with an exception
        // instead of replacing rows; the surrounding transaction in update then ends without the
        // success mark and is rolled back.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Channel>(__db) {
            @Override
            public String createQuery() {
                // The 29 SET placeholders are followed by a 30th for the WHERE clause, and only
                // the row whose id equals that last value changes. If no row has that id nothing
                // is written and the count returned through update is 0.
                return "UPDATE OR ABORT `Channel` SET `id` = ?,`device_channel_id` = ?,`channel_device_id` = ?,`channel_id` = ?,`channel_name` = ?,`thumbnail_url` = ?,`is_top` = ?,`do_not_disturb` = ?,`do_not_disturb_expiration` = ?,`parent_device_id` = ?,`parent_device_type` = ?,`stream_type` = ?,`is_tlv_switch_on` = ?,`is_display_alarm` = ?,`access_protocol` = ?,`channel_state` = ?,`parent_device_name` = ?,`channelResourceState` = ?,`channel_ability` = ?,`channelSHAbility` = ?,`channel_room` = ?,`channel_index` = ?,`channel_model` = ?,`own_type` = ?,`share_num` = ?,`storage_card_status` = ?,`mask_mode` = ?,`checked_version_list` = ?,`unchecked_upgradeable_version` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Channel value) {
                // Unlike the insert path, no nullif is applied here, so an object whose id is 0
                // writes 0 and can only match a row stored with id 0.
                stmt.bindLong(1, value.getId());
                if (value.getDeviceChannelId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getDeviceChannelId());
                }
                if (value.getChannelDeviceId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getChannelDeviceId());
                }
                if (value.getChannelId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getChannelId());
                }
                if (value.getChannelName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getChannelName());
                }
                if (value.getThumbnailUrl() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getThumbnailUrl());
                }
                // Flags are written as 1 or 0 just as in the insertion adapter, so both write
                // paths keep the same integer encoding that reads expect.
                final int _tmp;
                _tmp = value.isTop() ? 1 : 0;
                stmt.bindLong(7, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isDoNotDisturb() ? 1 : 0;
                stmt.bindLong(8, _tmp_1);
                if (value.getDoNotDisturbExpiration() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getDoNotDisturbExpiration());
                }
                if (value.getParentDeviceId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getParentDeviceId());
                }
                if (value.getParentDeviceType() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getParentDeviceType());
                }
                if (value.getStreamType() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getStreamType());
                }
                final int _tmp_2;
                _tmp_2 = value.isTlvSwitchOn() ? 1 : 0;
                stmt.bindLong(13, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.isDisplayAlarm() ? 1 : 0;
                stmt.bindLong(14, _tmp_3);
                if (value.getAccessProtocol() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getAccessProtocol());
                }
                if (value.getChannelState() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getChannelState());
                }
                if (value.getParentDeviceName() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getParentDeviceName());
                }
                // The encoding must stay identical to the insertion adapter's; a row written by
                // one path is read back with StringArrayTypeConverter.fromString regardless of
                // which path wrote it.
                final String _tmp_4 = StringArrayTypeConverter.fromStringArray(value.getChannelResourceState());
                if (_tmp_4 == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, _tmp_4);
                }
                if (value.getChannelAbility() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getChannelAbility());
                }
                // Converted with the shared list converter, exactly as on insert, so the stored
                // text round-trips through stringToList on read.
                final String _tmp_5 = stringListConverter.listToString(value.getChannelSHAbility());
                if (_tmp_5 == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, _tmp_5);
                }
                if (value.getChannelRoom() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getChannelRoom());
                }
                stmt.bindLong(22, value.getChannelIndex());
                if (value.getChannelModel() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getChannelModel());
                }
                stmt.bindLong(24, value.getOwnType());
                stmt.bindLong(25, value.getShareNum());
                stmt.bindLong(26, value.getStorageCardStatus());
                if (value.getMaskMode() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getMaskMode());
                }
                // checked_version_list is replaced in full on every update; there is no merging
                // with the list already stored.
                final String _tmp_6 = stringListConverter.listToString(value.getCheckedVersionList());
                if (_tmp_6 == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, _tmp_6);
                }
                if (value.getUncheckedUpgradeableVersion() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getUncheckedUpgradeableVersion());
                }
                // Parameter 30 repeats the id for the WHERE clause; since parameter 1 writes the
                // same value, the row keeps its id.
                stmt.bindLong(30, value.getId());
            }
        };
        // Used by deleteByID; the cached statement is handed out by acquire and must be returned
        // with release after each call.
        this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A NULL argument never matches under =, so deleting with a null key removes
                // nothing and returns 0.
                final String _query = "DELETE FROM channel where device_channel_id = ?";
                return _query;
            }
        };
        // Used by deleteAll; there is nothing to bind, so the same compiled statement can be
        // reused as is.
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // With no WHERE clause every channel row is removed.
                final String _query = "DELETE FROM channel";
                return _query;
            }
        };
        // Used by deleteByDeviceId to drop all channels that share one parent device.
        this.deleteByDeviceIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches parent_device_id, so one call can remove many rows; deleteByDeviceId
                // returns how many.
                final String _query = "DELETE FROM channel where parent_device_id = ?";
                return _query;
            }
        };
        // Used by updateMsgTopStatus; the new flag is parameter 1 and the key parameter 2,
        // matching the order of the placeholders in the SQL.
        this.updateMsgTopStatusStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // is_top drives the first sort key of loadAllChannelView, so changing it moves the
                // channel within that list.
                final String _query = "UPDATE Channel SET is_top = ? WHERE device_channel_id = ?";
                return _query;
            }
        };
        // Used by updateStreamType; value first, key second.
        this.updateStreamTypeStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Only stream_type changes; getStreamType and loadKeepInfoByDeviceIdAndChannelId
                // read this column back.
                final String _query = "UPDATE Channel SET stream_type = ? WHERE device_channel_id = ?";
                return _query;
            }
        };
        // Used by updateMaskMode; value first, key second.
        this.updateMaskModeStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Only mask_mode changes; every full Channel read passes it to the constructor.
                final String _query = "UPDATE Channel SET mask_mode = ? WHERE device_channel_id = ?";
                return _query;
            }
        };
        // Used by updateNotDisturbStatus; value first, key second.
        this.updateNotDisturbStatusStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // do_not_disturb_expiration is not touched, so an old expiration value stays next
                // to the new flag.
                final String _query = "UPDATE Channel SET do_not_disturb = ? WHERE device_channel_id = ?";
                return _query;
            }
        };
        // Used by setTopById, which binds the flag as a raw int rather than a boolean.
        this.setTopByIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // SQLite treats == the same as =, so this matches exactly like the other
                // device_channel_id statements.
                final String _query = "UPDATE channel SET is_top = ? WHERE device_channel_id == ?";
                return _query;
            }
        };
    }

    /**
     * Writes one Channel through the insertion adapter inside its own transaction, replacing any
     * row it collides with on a unique key; nothing is returned, so the caller does not learn the
     * stored id from this method.
     */
    @Override
    public void insert(final Channel channel) {
        // Room's guard against being called from inside a suspending (coroutine) transaction,
        // where this blocking call would run outside that transaction's thread.
        this.db.assertNotSuspendingTransaction();
        // begin, mark success, end in finally: endTransaction commits only if
        // setTransactionSuccessful ran, so an exception thrown by the insert leaves the database
        // unchanged.
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(channel);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Inserts the whole list inside one transaction, so either every element is stored or, if one
     * insert throws, none is committed. An empty list opens and commits a transaction that writes
     * nothing.
     */
    @Override
    public void insertAll(final List<Channel> channels) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // The adapter inserts the elements one after another with the same compiled statement;
            // OR REPLACE applies to each element, so a later element can replace a row written by
            // an earlier one in the same list.
            this.insertionAdapter.insert(channels);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Updates the row with the object's id and returns how many rows changed: 1 when that id
     * exists, 0 when it does not.
     */
    @Override
    public int update(final Channel channel) {
        this.db.assertNotSuspendingTransaction();
        int _total = 0;
        this.db.beginTransaction();
        try {
            // handle returns the number of rows the UPDATE changed; accumulating into _total keeps
            // the count of 0 when nothing matched.
            _total +=this.updateAdapter.handle(channel);
            this.db.setTransactionSuccessful();
        } finally {
            // Runs even when handle throws, ending the transaction without the success mark so the
            // failed update is rolled back.
            this.db.endTransaction();
        }
        return _total;
    }

    /**
     * Deletes the rows whose device_channel_id equals the argument and returns how many were
     * removed, for example 1 when one channel had that key and 0 when none did or the argument was
     * null.
     */
    @Override
    public int deleteByID(final String id) {
        this.db.assertNotSuspendingTransaction();
        // The shared statement is acquired and bound before the transaction starts; release sits
        // in the same finally as endTransaction so the cached statement becomes available again
        // even when the delete throws.
        final SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
        int _argIndex = 1;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        this.db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows removed, which is passed back as the
            // method's result after the transaction is marked successful.
            final int _result = _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
            this.deleteByIdStatement.release(_stmt);
        }
    }

    /**
     * Empties the channel table in one transaction; no count is returned.
     */
    @Override
    public void deleteAll() {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            // endTransaction comes before release, so the statement is only handed back once the
            // transaction has finished.
            this.db.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }
    }

    /**
     * Removes every channel whose parent_device_id equals the argument and returns the number
     * removed, for example 4 for a device with four stored channels; a null argument matches
     * nothing.
     */
    @Override
    public int deleteByDeviceId(final String id) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteByDeviceIdStatement.acquire();
        int _argIndex = 1;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        this.db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
            this.deleteByDeviceIdStatement.release(_stmt);
        }
    }

    /**
     * Sets is_top to 1 or 0 for the rows with the given device_channel_id and returns the number
     * of rows changed, 0 if the key is unknown or null.
     */
    @Override
    public int updateMsgTopStatus(final String deviceChannelId, final boolean isTop) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateMsgTopStatusStatement.acquire();
        int _argIndex = 1;
        final int _tmp;
        // The boolean becomes 1 or 0 so the column keeps the same encoding the adapters write.
        _tmp = isTop ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        // The key goes into parameter 2 because it follows the SET value in the SQL; swapping the
        // two would compare device_channel_id against the flag.
        _argIndex = 2;
        if (deviceChannelId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, deviceChannelId);
        }
        this.db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
            this.updateMsgTopStatusStatement.release(_stmt);
        }
    }

    /**
     * Stores a new stream_type for one device_channel_id and returns the count of changed rows; a
     * null streamType clears the column to NULL.
     */
    @Override
    public int updateStreamType(final String deviceChannelId, final String streamType) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateStreamTypeStatement.acquire();
        int _argIndex = 1;
        // The value is bound first because stream_type = ? comes before the WHERE placeholder in
        // the SQL.
        if (streamType == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, streamType);
        }
        _argIndex = 2;
        if (deviceChannelId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, deviceChannelId);
        }
        this.db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
            this.updateStreamTypeStatement.release(_stmt);
        }
    }

    /**
     * Stores a new mask_mode for one device_channel_id and returns how many rows changed; null
     * clears the column.
     */
    @Override
    public int updateMaskMode(final String deviceChannelId, final String maskMode) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateMaskModeStatement.acquire();
        int _argIndex = 1;
        // A null maskMode binds NULL so the column is cleared rather than failing in bindString.
        if (maskMode == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, maskMode);
        }
        _argIndex = 2;
        if (deviceChannelId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, deviceChannelId);
        }
        this.db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
            this.updateMaskModeStatement.release(_stmt);
        }
    }

    /**
     * Sets only the do_not_disturb flag for one device_channel_id and returns the changed-row
     * count; any stored expiration stays in place.
     */
    @Override
    public int updateNotDisturbStatus(final String deviceChannelId, final boolean doNotDisturb) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateNotDisturbStatusStatement.acquire();
        int _argIndex = 1;
        final int _tmp;
        // Stored as 1 or 0 so reads that test != 0 see the flag as given.
        _tmp = doNotDisturb ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (deviceChannelId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, deviceChannelId);
        }
        this.db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
            this.updateNotDisturbStatusStatement.release(_stmt);
        }
    }

    /**
     * Writes isTop unchanged into is_top for one device_channel_id; any int is accepted, and reads
     * treat every non-zero value as true, so 2 reads back as true. The changed-row count is
     * discarded, so the caller cannot tell whether the key existed.
     */
    @Override
    public void setTopById(final String id, final int isTop) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.setTopByIdStatement.acquire();
        int _argIndex = 1;
        // bindLong widens the int directly; there is no 1 or 0 normalisation here, unlike
        // updateMsgTopStatus.
        _stmt.bindLong(_argIndex, isTop);
        _argIndex = 2;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.setTopByIdStatement.release(_stmt);
        }
    }

    /**
     * Returns every channel ordered by id ascending, read on the caller's thread; an empty table
     * yields an empty list, never null.
     */
    @Override
    public List<Channel> loadAll() {
        final String _sql = "SELECT * FROM channel ORDER BY id ASC";
        // Takes a pooled query object sized for 0 arguments; it is given back by release in
        // finally and must not be touched afterwards.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        // Runs the query immediately on the caller's thread with no cancellation signal, so the
        // call blocks until the cursor is ready.
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop, and reused for every
            // row; a renamed or missing column makes getColumnIndexOrThrow throw before any row is
            // read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
            final int _cursorIndexOfChannelDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_device_id");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
            final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
            final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
            final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
            final int _cursorIndexOfDoNotDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "do_not_disturb");
            final int _cursorIndexOfDoNotDisturbExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "do_not_disturb_expiration");
            final int _cursorIndexOfParentDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_id");
            final int _cursorIndexOfParentDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_type");
            final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
            final int _cursorIndexOfIsTlvSwitchOn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tlv_switch_on");
            final int _cursorIndexOfIsDisplayAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "is_display_alarm");
            final int _cursorIndexOfAccessProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "access_protocol");
            final int _cursorIndexOfChannelState = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_state");
            final int _cursorIndexOfParentDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_name");
            final int _cursorIndexOfChannelResourceState = CursorUtil.getColumnIndexOrThrow(_cursor, "channelResourceState");
            final int _cursorIndexOfChannelAbility = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_ability");
            final int _cursorIndexOfChannelSHAbility = CursorUtil.getColumnIndexOrThrow(_cursor, "channelSHAbility");
            final int _cursorIndexOfChannelRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_room");
            final int _cursorIndexOfChannelIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_index");
            final int _cursorIndexOfChannelModel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_model");
            final int _cursorIndexOfOwnType = CursorUtil.getColumnIndexOrThrow(_cursor, "own_type");
            final int _cursorIndexOfShareNum = CursorUtil.getColumnIndexOrThrow(_cursor, "share_num");
            final int _cursorIndexOfStorageCardStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_card_status");
            final int _cursorIndexOfMaskMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mask_mode");
            final int _cursorIndexOfCheckedVersionList = CursorUtil.getColumnIndexOrThrow(_cursor, "checked_version_list");
            final int _cursorIndexOfUncheckedUpgradeableVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "unchecked_upgradeable_version");
            // Presized to the cursor's row count so adding the rows does not have to grow the
            // list.
            final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
            // moveToNext starts from before the first row, so the loop visits each row once and
            // ends after the last.
            while(_cursor.moveToNext()) {
                final Channel _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpDeviceChannelId;
                _tmpDeviceChannelId = _cursor.getString(_cursorIndexOfDeviceChannelId);
                final String _tmpChannelName;
                _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
                final String _tmpThumbnailUrl;
                _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                final boolean _tmpIsTop;
                final int _tmp;
                // is_top is read as an int and any non-zero value becomes true, so a value of 2
                // written through setTopById reads back as true.
                _tmp = _cursor.getInt(_cursorIndexOfIsTop);
                _tmpIsTop = _tmp != 0;
                final boolean _tmpDoNotDisturb;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfDoNotDisturb);
                _tmpDoNotDisturb = _tmp_1 != 0;
                final String _tmpDoNotDisturbExpiration;
                _tmpDoNotDisturbExpiration = _cursor.getString(_cursorIndexOfDoNotDisturbExpiration);
                final String _tmpParentDeviceId;
                _tmpParentDeviceId = _cursor.getString(_cursorIndexOfParentDeviceId);
                final String _tmpParentDeviceType;
                _tmpParentDeviceType = _cursor.getString(_cursorIndexOfParentDeviceType);
                final String _tmpStreamType;
                _tmpStreamType = _cursor.getString(_cursorIndexOfStreamType);
                final boolean _tmpIsTlvSwitchOn;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsTlvSwitchOn);
                _tmpIsTlvSwitchOn = _tmp_2 != 0;
                final boolean _tmpIsDisplayAlarm;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsDisplayAlarm);
                _tmpIsDisplayAlarm = _tmp_3 != 0;
                final String _tmpChannelAbility;
                _tmpChannelAbility = _cursor.getString(_cursorIndexOfChannelAbility);
                final int _tmpChannelIndex;
                _tmpChannelIndex = _cursor.getInt(_cursorIndexOfChannelIndex);
                final int _tmpStorageCardStatus;
                _tmpStorageCardStatus = _cursor.getInt(_cursorIndexOfStorageCardStatus);
                final String _tmpMaskMode;
                _tmpMaskMode = _cursor.getString(_cursorIndexOfMaskMode);
                // The constructor takes 16 of the 29 values in its own order, with streamType
                // after channelIndex and maskMode and storageCardStatus last; the other 13 columns
                // are applied through setters below. If the Channel constructor changes, the
                // argument order here must follow it exactly.
                _item = new Channel(_tmpId, _tmpDeviceChannelId, _tmpChannelName, _tmpThumbnailUrl, _tmpIsTop, _tmpDoNotDisturb, _tmpDoNotDisturbExpiration, _tmpParentDeviceId, _tmpParentDeviceType, _tmpIsTlvSwitchOn, _tmpIsDisplayAlarm, _tmpChannelAbility, _tmpChannelIndex, _tmpStreamType, _tmpMaskMode, _tmpStorageCardStatus);
                final String _tmpChannelDeviceId;
                _tmpChannelDeviceId = _cursor.getString(_cursorIndexOfChannelDeviceId);
                _item.setChannelDeviceId(_tmpChannelDeviceId);
                final String _tmpChannelId;
                _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                _item.setChannelId(_tmpChannelId);
                final String _tmpAccessProtocol;
                _tmpAccessProtocol = _cursor.getString(_cursorIndexOfAccessProtocol);
                _item.setAccessProtocol(_tmpAccessProtocol);
                final String _tmpChannelState;
                _tmpChannelState = _cursor.getString(_cursorIndexOfChannelState);
                _item.setChannelState(_tmpChannelState);
                final String _tmpParentDeviceName;
                _tmpParentDeviceName = _cursor.getString(_cursorIndexOfParentDeviceName);
                _item.setParentDeviceName(_tmpParentDeviceName);
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfChannelResourceState);
                // The stored text is decoded with StringArrayTypeConverter.fromString, the inverse
                // of fromStringArray used when binding.
                _item.setChannelResourceState(StringArrayTypeConverter.fromString(_tmp_4));
                final List<String> _tmpChannelSHAbility;
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfChannelSHAbility);
                // The list converter's stringToList undoes listToString from the bind step, so
                // both list columns come back as List<String>.
                _tmpChannelSHAbility = stringListConverter.stringToList(_tmp_5);
                _item.setChannelSHAbility(_tmpChannelSHAbility);
                final String _tmpChannelRoom;
                _tmpChannelRoom = _cursor.getString(_cursorIndexOfChannelRoom);
                _item.setChannelRoom(_tmpChannelRoom);
                final String _tmpChannelModel;
                _tmpChannelModel = _cursor.getString(_cursorIndexOfChannelModel);
                _item.setChannelModel(_tmpChannelModel);
                final int _tmpOwnType;
                _tmpOwnType = _cursor.getInt(_cursorIndexOfOwnType);
                _item.setOwnType(_tmpOwnType);
                final int _tmpShareNum;
                _tmpShareNum = _cursor.getInt(_cursorIndexOfShareNum);
                _item.setShareNum(_tmpShareNum);
                final List<String> _tmpCheckedVersionList;
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfCheckedVersionList);
                _tmpCheckedVersionList = stringListConverter.stringToList(_tmp_6);
                _item.setCheckedVersionList(_tmpCheckedVersionList);
                final String _tmpUncheckedUpgradeableVersion;
                _tmpUncheckedUpgradeableVersion = _cursor.getString(_cursorIndexOfUncheckedUpgradeableVersion);
                _item.setUncheckedUpgradeableVersion(_tmpUncheckedUpgradeableVersion);
                // Each row yields a new Channel object, so changing one in the list never affects
                // another.
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released, and both run even if mapping a
            // row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns LiveData that holds the channel with the given id, or null when no such row exists.
     * The query runs on Room's background executor while the LiveData is observed and runs again
     * each time the channel table is changed, so later inserts, updates and deletes are pushed to
     * observers.
     */
    @Override
    public LiveData<Channel> getChannelById(final int id) {
        final String _sql = "SELECT * FROM channel where id = ?";
        // The query is acquired and bound once here and captured by the callable, so every re-run
        // uses this same id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // The tracker watches the table named "channel"; writes to other tables, such as message,
        // do not trigger a re-run. The false flag asks Room not to wrap each run in a transaction.
        return this.db.getInvalidationTracker().createLiveData(new String[]{"channel"}, false, new Callable<Channel>() {
            @Override
            public Channel call() throws Exception {
                // Each run opens a fresh cursor over the same bound query; db here is the outer
                // field.
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
                    final int _cursorIndexOfChannelDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_device_id");
                    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
                    final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
                    final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
                    final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
                    final int _cursorIndexOfDoNotDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "do_not_disturb");
                    final int _cursorIndexOfDoNotDisturbExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "do_not_disturb_expiration");
                    final int _cursorIndexOfParentDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_id");
                    final int _cursorIndexOfParentDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_type");
                    final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
                    final int _cursorIndexOfIsTlvSwitchOn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tlv_switch_on");
                    final int _cursorIndexOfIsDisplayAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "is_display_alarm");
                    final int _cursorIndexOfAccessProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "access_protocol");
                    final int _cursorIndexOfChannelState = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_state");
                    final int _cursorIndexOfParentDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_name");
                    final int _cursorIndexOfChannelResourceState = CursorUtil.getColumnIndexOrThrow(_cursor, "channelResourceState");
                    final int _cursorIndexOfChannelAbility = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_ability");
                    final int _cursorIndexOfChannelSHAbility = CursorUtil.getColumnIndexOrThrow(_cursor, "channelSHAbility");
                    final int _cursorIndexOfChannelRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_room");
                    final int _cursorIndexOfChannelIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_index");
                    final int _cursorIndexOfChannelModel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_model");
                    final int _cursorIndexOfOwnType = CursorUtil.getColumnIndexOrThrow(_cursor, "own_type");
                    final int _cursorIndexOfShareNum = CursorUtil.getColumnIndexOrThrow(_cursor, "share_num");
                    final int _cursorIndexOfStorageCardStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_card_status");
                    final int _cursorIndexOfMaskMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mask_mode");
                    final int _cursorIndexOfCheckedVersionList = CursorUtil.getColumnIndexOrThrow(_cursor, "checked_version_list");
                    final int _cursorIndexOfUncheckedUpgradeableVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "unchecked_upgradeable_version");
                    final Channel _result;
                    // moveToFirst returns false when the row is missing, for example after it is
                    // deleted, and the LiveData then emits null.
                    if (_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpDeviceChannelId;
                        _tmpDeviceChannelId = _cursor.getString(_cursorIndexOfDeviceChannelId);
                        final String _tmpChannelName;
                        _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
                        final String _tmpThumbnailUrl;
                        _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                        final boolean _tmpIsTop;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsTop);
                        _tmpIsTop = _tmp != 0;
                        final boolean _tmpDoNotDisturb;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfDoNotDisturb);
                        _tmpDoNotDisturb = _tmp_1 != 0;
                        final String _tmpDoNotDisturbExpiration;
                        _tmpDoNotDisturbExpiration = _cursor.getString(_cursorIndexOfDoNotDisturbExpiration);
                        final String _tmpParentDeviceId;
                        _tmpParentDeviceId = _cursor.getString(_cursorIndexOfParentDeviceId);
                        final String _tmpParentDeviceType;
                        _tmpParentDeviceType = _cursor.getString(_cursorIndexOfParentDeviceType);
                        final String _tmpStreamType;
                        _tmpStreamType = _cursor.getString(_cursorIndexOfStreamType);
                        final boolean _tmpIsTlvSwitchOn;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsTlvSwitchOn);
                        _tmpIsTlvSwitchOn = _tmp_2 != 0;
                        final boolean _tmpIsDisplayAlarm;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDisplayAlarm);
                        _tmpIsDisplayAlarm = _tmp_3 != 0;
                        final String _tmpChannelAbility;
                        _tmpChannelAbility = _cursor.getString(_cursorIndexOfChannelAbility);
                        final int _tmpChannelIndex;
                        _tmpChannelIndex = _cursor.getInt(_cursorIndexOfChannelIndex);
                        final int _tmpStorageCardStatus;
                        _tmpStorageCardStatus = _cursor.getInt(_cursorIndexOfStorageCardStatus);
                        final String _tmpMaskMode;
                        _tmpMaskMode = _cursor.getString(_cursorIndexOfMaskMode);
                        _result = new Channel(_tmpId, _tmpDeviceChannelId, _tmpChannelName, _tmpThumbnailUrl, _tmpIsTop, _tmpDoNotDisturb, _tmpDoNotDisturbExpiration, _tmpParentDeviceId, _tmpParentDeviceType, _tmpIsTlvSwitchOn, _tmpIsDisplayAlarm, _tmpChannelAbility, _tmpChannelIndex, _tmpStreamType, _tmpMaskMode, _tmpStorageCardStatus);
                        final String _tmpChannelDeviceId;
                        _tmpChannelDeviceId = _cursor.getString(_cursorIndexOfChannelDeviceId);
                        _result.setChannelDeviceId(_tmpChannelDeviceId);
                        final String _tmpChannelId;
                        _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                        _result.setChannelId(_tmpChannelId);
                        final String _tmpAccessProtocol;
                        _tmpAccessProtocol = _cursor.getString(_cursorIndexOfAccessProtocol);
                        _result.setAccessProtocol(_tmpAccessProtocol);
                        final String _tmpChannelState;
                        _tmpChannelState = _cursor.getString(_cursorIndexOfChannelState);
                        _result.setChannelState(_tmpChannelState);
                        final String _tmpParentDeviceName;
                        _tmpParentDeviceName = _cursor.getString(_cursorIndexOfParentDeviceName);
                        _result.setParentDeviceName(_tmpParentDeviceName);
                        final String _tmp_4;
                        _tmp_4 = _cursor.getString(_cursorIndexOfChannelResourceState);
                        _result.setChannelResourceState(StringArrayTypeConverter.fromString(_tmp_4));
                        final List<String> _tmpChannelSHAbility;
                        final String _tmp_5;
                        _tmp_5 = _cursor.getString(_cursorIndexOfChannelSHAbility);
                        _tmpChannelSHAbility = stringListConverter.stringToList(_tmp_5);
                        _result.setChannelSHAbility(_tmpChannelSHAbility);
                        final String _tmpChannelRoom;
                        _tmpChannelRoom = _cursor.getString(_cursorIndexOfChannelRoom);
                        _result.setChannelRoom(_tmpChannelRoom);
                        final String _tmpChannelModel;
                        _tmpChannelModel = _cursor.getString(_cursorIndexOfChannelModel);
                        _result.setChannelModel(_tmpChannelModel);
                        final int _tmpOwnType;
                        _tmpOwnType = _cursor.getInt(_cursorIndexOfOwnType);
                        _result.setOwnType(_tmpOwnType);
                        final int _tmpShareNum;
                        _tmpShareNum = _cursor.getInt(_cursorIndexOfShareNum);
                        _result.setShareNum(_tmpShareNum);
                        final List<String> _tmpCheckedVersionList;
                        final String _tmp_6;
                        _tmp_6 = _cursor.getString(_cursorIndexOfCheckedVersionList);
                        _tmpCheckedVersionList = stringListConverter.stringToList(_tmp_6);
                        _result.setCheckedVersionList(_tmpCheckedVersionList);
                        final String _tmpUncheckedUpgradeableVersion;
                        _tmpUncheckedUpgradeableVersion = _cursor.getString(_cursorIndexOfUncheckedUpgradeableVersion);
                        _result.setUncheckedUpgradeableVersion(_tmpUncheckedUpgradeableVersion);
                    } else {
                        // Observers must handle null, which covers both an unknown id and a row
                        // deleted while observed.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here; the query stays acquired because the next
                    // invalidation runs it again.
                    _cursor.close();
                }
            }

            // The query is released only when the callable is finalized, meaning once the LiveData
            // and its callable are no longer reachable; releasing it earlier would break later
            // re-runs.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns all channels with topped ones first and each group sorted by channel_name ignoring
     * case; for rows (0, "beta"), (1, "Zed"), (0, "Alpha") the result is Zed, Alpha, beta.
     */
    @Override
    public List<Channel> loadAllChannelView() {
        // NOCASE folds only ASCII letters, so names with other letters keep their plain ordering,
        // and NULL names sort before non-NULL ones within each is_top group.
        final String _sql = "SELECT * FROM channel ORDER BY is_top DESC, channel_name COLLATE NOCASE";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        // The row mapping below is the same as in loadAll; only the ORDER BY differs, so the list
        // order is exactly the cursor order.
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
            final int _cursorIndexOfChannelDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_device_id");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
            final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
            final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
            final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
            final int _cursorIndexOfDoNotDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "do_not_disturb");
            final int _cursorIndexOfDoNotDisturbExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "do_not_disturb_expiration");
            final int _cursorIndexOfParentDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_id");
            final int _cursorIndexOfParentDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_type");
            final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
            final int _cursorIndexOfIsTlvSwitchOn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tlv_switch_on");
            final int _cursorIndexOfIsDisplayAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "is_display_alarm");
            final int _cursorIndexOfAccessProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "access_protocol");
            final int _cursorIndexOfChannelState = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_state");
            final int _cursorIndexOfParentDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_name");
            final int _cursorIndexOfChannelResourceState = CursorUtil.getColumnIndexOrThrow(_cursor, "channelResourceState");
            final int _cursorIndexOfChannelAbility = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_ability");
            final int _cursorIndexOfChannelSHAbility = CursorUtil.getColumnIndexOrThrow(_cursor, "channelSHAbility");
            final int _cursorIndexOfChannelRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_room");
            final int _cursorIndexOfChannelIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_index");
            final int _cursorIndexOfChannelModel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_model");
            final int _cursorIndexOfOwnType = CursorUtil.getColumnIndexOrThrow(_cursor, "own_type");
            final int _cursorIndexOfShareNum = CursorUtil.getColumnIndexOrThrow(_cursor, "share_num");
            final int _cursorIndexOfStorageCardStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_card_status");
            final int _cursorIndexOfMaskMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mask_mode");
            final int _cursorIndexOfCheckedVersionList = CursorUtil.getColumnIndexOrThrow(_cursor, "checked_version_list");
            final int _cursorIndexOfUncheckedUpgradeableVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "unchecked_upgradeable_version");
            final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Channel _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpDeviceChannelId;
                _tmpDeviceChannelId = _cursor.getString(_cursorIndexOfDeviceChannelId);
                final String _tmpChannelName;
                _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
                final String _tmpThumbnailUrl;
                _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                final boolean _tmpIsTop;
                final int _tmp;
                // is_top is read here for the object as well as used by the SQL sort, so the first
                // entries of the list show isTop true.
                _tmp = _cursor.getInt(_cursorIndexOfIsTop);
                _tmpIsTop = _tmp != 0;
                final boolean _tmpDoNotDisturb;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfDoNotDisturb);
                _tmpDoNotDisturb = _tmp_1 != 0;
                final String _tmpDoNotDisturbExpiration;
                _tmpDoNotDisturbExpiration = _cursor.getString(_cursorIndexOfDoNotDisturbExpiration);
                final String _tmpParentDeviceId;
                _tmpParentDeviceId = _cursor.getString(_cursorIndexOfParentDeviceId);
                final String _tmpParentDeviceType;
                _tmpParentDeviceType = _cursor.getString(_cursorIndexOfParentDeviceType);
                final String _tmpStreamType;
                _tmpStreamType = _cursor.getString(_cursorIndexOfStreamType);
                final boolean _tmpIsTlvSwitchOn;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsTlvSwitchOn);
                _tmpIsTlvSwitchOn = _tmp_2 != 0;
                final boolean _tmpIsDisplayAlarm;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsDisplayAlarm);
                _tmpIsDisplayAlarm = _tmp_3 != 0;
                final String _tmpChannelAbility;
                _tmpChannelAbility = _cursor.getString(_cursorIndexOfChannelAbility);
                final int _tmpChannelIndex;
                _tmpChannelIndex = _cursor.getInt(_cursorIndexOfChannelIndex);
                final int _tmpStorageCardStatus;
                _tmpStorageCardStatus = _cursor.getInt(_cursorIndexOfStorageCardStatus);
                final String _tmpMaskMode;
                _tmpMaskMode = _cursor.getString(_cursorIndexOfMaskMode);
                // Same 16-argument constructor call as the other full-row reads; the remaining
                // columns follow through setters.
                _item = new Channel(_tmpId, _tmpDeviceChannelId, _tmpChannelName, _tmpThumbnailUrl, _tmpIsTop, _tmpDoNotDisturb, _tmpDoNotDisturbExpiration, _tmpParentDeviceId, _tmpParentDeviceType, _tmpIsTlvSwitchOn, _tmpIsDisplayAlarm, _tmpChannelAbility, _tmpChannelIndex, _tmpStreamType, _tmpMaskMode, _tmpStorageCardStatus);
                final String _tmpChannelDeviceId;
                _tmpChannelDeviceId = _cursor.getString(_cursorIndexOfChannelDeviceId);
                _item.setChannelDeviceId(_tmpChannelDeviceId);
                final String _tmpChannelId;
                _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                _item.setChannelId(_tmpChannelId);
                final String _tmpAccessProtocol;
                _tmpAccessProtocol = _cursor.getString(_cursorIndexOfAccessProtocol);
                _item.setAccessProtocol(_tmpAccessProtocol);
                final String _tmpChannelState;
                _tmpChannelState = _cursor.getString(_cursorIndexOfChannelState);
                _item.setChannelState(_tmpChannelState);
                final String _tmpParentDeviceName;
                _tmpParentDeviceName = _cursor.getString(_cursorIndexOfParentDeviceName);
                _item.setParentDeviceName(_tmpParentDeviceName);
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfChannelResourceState);
                _item.setChannelResourceState(StringArrayTypeConverter.fromString(_tmp_4));
                final List<String> _tmpChannelSHAbility;
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfChannelSHAbility);
                _tmpChannelSHAbility = stringListConverter.stringToList(_tmp_5);
                _item.setChannelSHAbility(_tmpChannelSHAbility);
                final String _tmpChannelRoom;
                _tmpChannelRoom = _cursor.getString(_cursorIndexOfChannelRoom);
                _item.setChannelRoom(_tmpChannelRoom);
                final String _tmpChannelModel;
                _tmpChannelModel = _cursor.getString(_cursorIndexOfChannelModel);
                _item.setChannelModel(_tmpChannelModel);
                final int _tmpOwnType;
                _tmpOwnType = _cursor.getInt(_cursorIndexOfOwnType);
                _item.setOwnType(_tmpOwnType);
                final int _tmpShareNum;
                _tmpShareNum = _cursor.getInt(_cursorIndexOfShareNum);
                _item.setShareNum(_tmpShareNum);
                final List<String> _tmpCheckedVersionList;
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfCheckedVersionList);
                _tmpCheckedVersionList = stringListConverter.stringToList(_tmp_6);
                _item.setCheckedVersionList(_tmpCheckedVersionList);
                final String _tmpUncheckedUpgradeableVersion;
                _tmpUncheckedUpgradeableVersion = _cursor.getString(_cursorIndexOfUncheckedUpgradeableVersion);
                _item.setUncheckedUpgradeableVersion(_tmpUncheckedUpgradeableVersion);
                _result.add(_item);
            }
            // An empty table returns an empty list, not null.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the first channel whose device_channel_id equals the argument, or null when none
     * does or the argument is null. If several rows share the key, the SQL has no ORDER BY, so
     * which one comes back is not fixed.
     */
    @Override
    public Channel loadByDeviceChannelId(final String id) {
        final String _sql = "SELECT * FROM channel WHERE device_channel_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id is bound as NULL, and device_channel_id = NULL matches no row, so the method
        // returns null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
            final int _cursorIndexOfChannelDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_device_id");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
            final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
            final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
            final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
            final int _cursorIndexOfDoNotDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "do_not_disturb");
            final int _cursorIndexOfDoNotDisturbExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "do_not_disturb_expiration");
            final int _cursorIndexOfParentDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_id");
            final int _cursorIndexOfParentDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_type");
            final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
            final int _cursorIndexOfIsTlvSwitchOn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tlv_switch_on");
            final int _cursorIndexOfIsDisplayAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "is_display_alarm");
            final int _cursorIndexOfAccessProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "access_protocol");
            final int _cursorIndexOfChannelState = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_state");
            final int _cursorIndexOfParentDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_name");
            final int _cursorIndexOfChannelResourceState = CursorUtil.getColumnIndexOrThrow(_cursor, "channelResourceState");
            final int _cursorIndexOfChannelAbility = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_ability");
            final int _cursorIndexOfChannelSHAbility = CursorUtil.getColumnIndexOrThrow(_cursor, "channelSHAbility");
            final int _cursorIndexOfChannelRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_room");
            final int _cursorIndexOfChannelIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_index");
            final int _cursorIndexOfChannelModel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_model");
            final int _cursorIndexOfOwnType = CursorUtil.getColumnIndexOrThrow(_cursor, "own_type");
            final int _cursorIndexOfShareNum = CursorUtil.getColumnIndexOrThrow(_cursor, "share_num");
            final int _cursorIndexOfStorageCardStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_card_status");
            final int _cursorIndexOfMaskMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mask_mode");
            final int _cursorIndexOfCheckedVersionList = CursorUtil.getColumnIndexOrThrow(_cursor, "checked_version_list");
            final int _cursorIndexOfUncheckedUpgradeableVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "unchecked_upgradeable_version");
            final Channel _result;
            // moveToFirst looks only at the first matching row; any further rows are ignored.
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpDeviceChannelId;
                _tmpDeviceChannelId = _cursor.getString(_cursorIndexOfDeviceChannelId);
                final String _tmpChannelName;
                _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
                final String _tmpThumbnailUrl;
                _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                final boolean _tmpIsTop;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsTop);
                _tmpIsTop = _tmp != 0;
                final boolean _tmpDoNotDisturb;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfDoNotDisturb);
                _tmpDoNotDisturb = _tmp_1 != 0;
                final String _tmpDoNotDisturbExpiration;
                _tmpDoNotDisturbExpiration = _cursor.getString(_cursorIndexOfDoNotDisturbExpiration);
                final String _tmpParentDeviceId;
                _tmpParentDeviceId = _cursor.getString(_cursorIndexOfParentDeviceId);
                final String _tmpParentDeviceType;
                _tmpParentDeviceType = _cursor.getString(_cursorIndexOfParentDeviceType);
                final String _tmpStreamType;
                _tmpStreamType = _cursor.getString(_cursorIndexOfStreamType);
                final boolean _tmpIsTlvSwitchOn;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsTlvSwitchOn);
                _tmpIsTlvSwitchOn = _tmp_2 != 0;
                final boolean _tmpIsDisplayAlarm;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsDisplayAlarm);
                _tmpIsDisplayAlarm = _tmp_3 != 0;
                final String _tmpChannelAbility;
                _tmpChannelAbility = _cursor.getString(_cursorIndexOfChannelAbility);
                final int _tmpChannelIndex;
                _tmpChannelIndex = _cursor.getInt(_cursorIndexOfChannelIndex);
                final int _tmpStorageCardStatus;
                _tmpStorageCardStatus = _cursor.getInt(_cursorIndexOfStorageCardStatus);
                final String _tmpMaskMode;
                _tmpMaskMode = _cursor.getString(_cursorIndexOfMaskMode);
                // The full Channel is built only when a row exists; otherwise _result is set to
                // null in the else branch.
                _result = new Channel(_tmpId, _tmpDeviceChannelId, _tmpChannelName, _tmpThumbnailUrl, _tmpIsTop, _tmpDoNotDisturb, _tmpDoNotDisturbExpiration, _tmpParentDeviceId, _tmpParentDeviceType, _tmpIsTlvSwitchOn, _tmpIsDisplayAlarm, _tmpChannelAbility, _tmpChannelIndex, _tmpStreamType, _tmpMaskMode, _tmpStorageCardStatus);
                final String _tmpChannelDeviceId;
                _tmpChannelDeviceId = _cursor.getString(_cursorIndexOfChannelDeviceId);
                _result.setChannelDeviceId(_tmpChannelDeviceId);
                final String _tmpChannelId;
                _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                _result.setChannelId(_tmpChannelId);
                final String _tmpAccessProtocol;
                _tmpAccessProtocol = _cursor.getString(_cursorIndexOfAccessProtocol);
                _result.setAccessProtocol(_tmpAccessProtocol);
                final String _tmpChannelState;
                _tmpChannelState = _cursor.getString(_cursorIndexOfChannelState);
                _result.setChannelState(_tmpChannelState);
                final String _tmpParentDeviceName;
                _tmpParentDeviceName = _cursor.getString(_cursorIndexOfParentDeviceName);
                _result.setParentDeviceName(_tmpParentDeviceName);
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfChannelResourceState);
                _result.setChannelResourceState(StringArrayTypeConverter.fromString(_tmp_4));
                final List<String> _tmpChannelSHAbility;
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfChannelSHAbility);
                _tmpChannelSHAbility = stringListConverter.stringToList(_tmp_5);
                _result.setChannelSHAbility(_tmpChannelSHAbility);
                final String _tmpChannelRoom;
                _tmpChannelRoom = _cursor.getString(_cursorIndexOfChannelRoom);
                _result.setChannelRoom(_tmpChannelRoom);
                final String _tmpChannelModel;
                _tmpChannelModel = _cursor.getString(_cursorIndexOfChannelModel);
                _result.setChannelModel(_tmpChannelModel);
                final int _tmpOwnType;
                _tmpOwnType = _cursor.getInt(_cursorIndexOfOwnType);
                _result.setOwnType(_tmpOwnType);
                final int _tmpShareNum;
                _tmpShareNum = _cursor.getInt(_cursorIndexOfShareNum);
                _result.setShareNum(_tmpShareNum);
                final List<String> _tmpCheckedVersionList;
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfCheckedVersionList);
                _tmpCheckedVersionList = stringListConverter.stringToList(_tmp_6);
                _result.setCheckedVersionList(_tmpCheckedVersionList);
                final String _tmpUncheckedUpgradeableVersion;
                _tmpUncheckedUpgradeableVersion = _cursor.getString(_cursorIndexOfUncheckedUpgradeableVersion);
                _result.setUncheckedUpgradeableVersion(_tmpUncheckedUpgradeableVersion);
            } else {
                // A missing row is reported as null rather than an exception.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * LiveData form of loadByDeviceChannelId: it emits the channel with the given
     * device_channel_id, or null, and re-runs whenever the channel table changes.
     */
    @Override
    public LiveData<Channel> loadChannelByDeviceChannelId(final String deviceChannelId) {
        final String _sql = "SELECT * FROM channel WHERE device_channel_id = ?";
        // Bound once here and captured, so the LiveData stays tied to this device_channel_id for
        // its whole life.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (deviceChannelId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, deviceChannelId);
        }
        // Watches only the "channel" table; changes elsewhere do not re-run the query.
        return this.db.getInvalidationTracker().createLiveData(new String[]{"channel"}, false, new Callable<Channel>() {
            @Override
            public Channel call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
                    final int _cursorIndexOfChannelDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_device_id");
                    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
                    final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
                    final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
                    final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
                    final int _cursorIndexOfDoNotDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "do_not_disturb");
                    final int _cursorIndexOfDoNotDisturbExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "do_not_disturb_expiration");
                    final int _cursorIndexOfParentDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_id");
                    final int _cursorIndexOfParentDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_type");
                    final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
                    final int _cursorIndexOfIsTlvSwitchOn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tlv_switch_on");
                    final int _cursorIndexOfIsDisplayAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "is_display_alarm");
                    final int _cursorIndexOfAccessProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "access_protocol");
                    final int _cursorIndexOfChannelState = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_state");
                    final int _cursorIndexOfParentDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_name");
                    final int _cursorIndexOfChannelResourceState = CursorUtil.getColumnIndexOrThrow(_cursor, "channelResourceState");
                    final int _cursorIndexOfChannelAbility = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_ability");
                    final int _cursorIndexOfChannelSHAbility = CursorUtil.getColumnIndexOrThrow(_cursor, "channelSHAbility");
                    final int _cursorIndexOfChannelRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_room");
                    final int _cursorIndexOfChannelIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_index");
                    final int _cursorIndexOfChannelModel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_model");
                    final int _cursorIndexOfOwnType = CursorUtil.getColumnIndexOrThrow(_cursor, "own_type");
                    final int _cursorIndexOfShareNum = CursorUtil.getColumnIndexOrThrow(_cursor, "share_num");
                    final int _cursorIndexOfStorageCardStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_card_status");
                    final int _cursorIndexOfMaskMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mask_mode");
                    final int _cursorIndexOfCheckedVersionList = CursorUtil.getColumnIndexOrThrow(_cursor, "checked_version_list");
                    final int _cursorIndexOfUncheckedUpgradeableVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "unchecked_upgradeable_version");
                    final Channel _result;
                    // When several rows share the key only the first is used, and null is emitted
                    // once no row matches.
                    if (_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpDeviceChannelId;
                        _tmpDeviceChannelId = _cursor.getString(_cursorIndexOfDeviceChannelId);
                        final String _tmpChannelName;
                        _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
                        final String _tmpThumbnailUrl;
                        _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                        final boolean _tmpIsTop;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsTop);
                        _tmpIsTop = _tmp != 0;
                        final boolean _tmpDoNotDisturb;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfDoNotDisturb);
                        _tmpDoNotDisturb = _tmp_1 != 0;
                        final String _tmpDoNotDisturbExpiration;
                        _tmpDoNotDisturbExpiration = _cursor.getString(_cursorIndexOfDoNotDisturbExpiration);
                        final String _tmpParentDeviceId;
                        _tmpParentDeviceId = _cursor.getString(_cursorIndexOfParentDeviceId);
                        final String _tmpParentDeviceType;
                        _tmpParentDeviceType = _cursor.getString(_cursorIndexOfParentDeviceType);
                        final String _tmpStreamType;
                        _tmpStreamType = _cursor.getString(_cursorIndexOfStreamType);
                        final boolean _tmpIsTlvSwitchOn;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsTlvSwitchOn);
                        _tmpIsTlvSwitchOn = _tmp_2 != 0;
                        final boolean _tmpIsDisplayAlarm;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDisplayAlarm);
                        _tmpIsDisplayAlarm = _tmp_3 != 0;
                        final String _tmpChannelAbility;
                        _tmpChannelAbility = _cursor.getString(_cursorIndexOfChannelAbility);
                        final int _tmpChannelIndex;
                        _tmpChannelIndex = _cursor.getInt(_cursorIndexOfChannelIndex);
                        final int _tmpStorageCardStatus;
                        _tmpStorageCardStatus = _cursor.getInt(_cursorIndexOfStorageCardStatus);
                        final String _tmpMaskMode;
                        _tmpMaskMode = _cursor.getString(_cursorIndexOfMaskMode);
                        _result = new Channel(_tmpId, _tmpDeviceChannelId, _tmpChannelName, _tmpThumbnailUrl, _tmpIsTop, _tmpDoNotDisturb, _tmpDoNotDisturbExpiration, _tmpParentDeviceId, _tmpParentDeviceType, _tmpIsTlvSwitchOn, _tmpIsDisplayAlarm, _tmpChannelAbility, _tmpChannelIndex, _tmpStreamType, _tmpMaskMode, _tmpStorageCardStatus);
                        final String _tmpChannelDeviceId;
                        _tmpChannelDeviceId = _cursor.getString(_cursorIndexOfChannelDeviceId);
                        _result.setChannelDeviceId(_tmpChannelDeviceId);
                        final String _tmpChannelId;
                        _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                        _result.setChannelId(_tmpChannelId);
                        final String _tmpAccessProtocol;
                        _tmpAccessProtocol = _cursor.getString(_cursorIndexOfAccessProtocol);
                        _result.setAccessProtocol(_tmpAccessProtocol);
                        final String _tmpChannelState;
                        _tmpChannelState = _cursor.getString(_cursorIndexOfChannelState);
                        _result.setChannelState(_tmpChannelState);
                        final String _tmpParentDeviceName;
                        _tmpParentDeviceName = _cursor.getString(_cursorIndexOfParentDeviceName);
                        _result.setParentDeviceName(_tmpParentDeviceName);
                        final String _tmp_4;
                        _tmp_4 = _cursor.getString(_cursorIndexOfChannelResourceState);
                        _result.setChannelResourceState(StringArrayTypeConverter.fromString(_tmp_4));
                        final List<String> _tmpChannelSHAbility;
                        final String _tmp_5;
                        _tmp_5 = _cursor.getString(_cursorIndexOfChannelSHAbility);
                        _tmpChannelSHAbility = stringListConverter.stringToList(_tmp_5);
                        _result.setChannelSHAbility(_tmpChannelSHAbility);
                        final String _tmpChannelRoom;
                        _tmpChannelRoom = _cursor.getString(_cursorIndexOfChannelRoom);
                        _result.setChannelRoom(_tmpChannelRoom);
                        final String _tmpChannelModel;
                        _tmpChannelModel = _cursor.getString(_cursorIndexOfChannelModel);
                        _result.setChannelModel(_tmpChannelModel);
                        final int _tmpOwnType;
                        _tmpOwnType = _cursor.getInt(_cursorIndexOfOwnType);
                        _result.setOwnType(_tmpOwnType);
                        final int _tmpShareNum;
                        _tmpShareNum = _cursor.getInt(_cursorIndexOfShareNum);
                        _result.setShareNum(_tmpShareNum);
                        final List<String> _tmpCheckedVersionList;
                        final String _tmp_6;
                        _tmp_6 = _cursor.getString(_cursorIndexOfCheckedVersionList);
                        _tmpCheckedVersionList = stringListConverter.stringToList(_tmp_6);
                        _result.setCheckedVersionList(_tmpCheckedVersionList);
                        final String _tmpUncheckedUpgradeableVersion;
                        _tmpUncheckedUpgradeableVersion = _cursor.getString(_cursorIndexOfUncheckedUpgradeableVersion);
                        _result.setUncheckedUpgradeableVersion(_tmpUncheckedUpgradeableVersion);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The query itself is kept for later runs and released in finalize below.
                    _cursor.close();
                }
            }

            // Releasing the pooled query belongs here and not in call, because each invalidation
            // calls call again with the same query.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Reads the eight columns needed for a ChatChannel for one device_channel_id, or returns null
     * when no row matches.
     */
    @Override
    public ChatChannel loadByDeviceChannelIdForChat(final String deviceChannelId) {
        // Only these eight columns are selected, so the index lookups below must use exactly these
        // names; asking for any other column would throw.
        final String _sql = "SELECT thumbnail_url,channel_name,is_top,do_not_disturb, parent_device_type, parent_device_name, channel_id, storage_card_status FROM channel WHERE device_channel_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (deviceChannelId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, deviceChannelId);
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
            final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
            final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
            final int _cursorIndexOfDoNotDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "do_not_disturb");
            final int _cursorIndexOfParentDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_type");
            final int _cursorIndexOfParentDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_name");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
            final int _cursorIndexOfStorageCardStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_card_status");
            final ChatChannel _result;
            if (_cursor.moveToFirst()) {
                final String _tmpThumbnailUrl;
                _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                final String _tmpChannelName;
                _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
                final boolean _tmpIsTop;
                final int _tmp;
                // is_top and do_not_disturb become booleans through != 0, like everywhere else in
                // this class.
                _tmp = _cursor.getInt(_cursorIndexOfIsTop);
                _tmpIsTop = _tmp != 0;
                final boolean _tmpDoNotDisturb;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfDoNotDisturb);
                _tmpDoNotDisturb = _tmp_1 != 0;
                final String _tmpParentDeviceType;
                _tmpParentDeviceType = _cursor.getString(_cursorIndexOfParentDeviceType);
                final String _tmpParentDeviceName;
                _tmpParentDeviceName = _cursor.getString(_cursorIndexOfParentDeviceName);
                final String _tmpChannelId;
                _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                final int _tmpStorageCardStatus;
                _tmpStorageCardStatus = _cursor.getInt(_cursorIndexOfStorageCardStatus);
                // The constructor order differs from the SELECT order: channel name before
                // thumbnail URL, and parent device name before parent device type. Keeping the
                // argument order right matters because each swapped pair has the same type and
                // would compile either way.
                _result = new ChatChannel(_tmpChannelName, _tmpThumbnailUrl, _tmpIsTop, _tmpDoNotDisturb, _tmpParentDeviceName, _tmpParentDeviceType, _tmpChannelId, _tmpStorageCardStatus);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the channel matching both parent_device_id and channel_id, or null. If either
     * argument is null that condition compares with NULL and matches nothing, so the result is
     * null.
     */
    @Override
    public Channel loadByDeviceAndChannelId(final String deviceId, final String channelId) {
        final String _sql = "SELECT * FROM channel WHERE parent_device_id = ? AND channel_id = ?";
        // The query is sized for 2 arguments: deviceId at index 1 and channelId at index 2, in the
        // order of the WHERE clause.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (deviceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, deviceId);
        }
        _argIndex = 2;
        if (channelId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, channelId);
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
            final int _cursorIndexOfChannelDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_device_id");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
            final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
            final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
            final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
            final int _cursorIndexOfDoNotDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "do_not_disturb");
            final int _cursorIndexOfDoNotDisturbExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "do_not_disturb_expiration");
            final int _cursorIndexOfParentDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_id");
            final int _cursorIndexOfParentDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_type");
            final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
            final int _cursorIndexOfIsTlvSwitchOn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tlv_switch_on");
            final int _cursorIndexOfIsDisplayAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "is_display_alarm");
            final int _cursorIndexOfAccessProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "access_protocol");
            final int _cursorIndexOfChannelState = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_state");
            final int _cursorIndexOfParentDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_name");
            final int _cursorIndexOfChannelResourceState = CursorUtil.getColumnIndexOrThrow(_cursor, "channelResourceState");
            final int _cursorIndexOfChannelAbility = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_ability");
            final int _cursorIndexOfChannelSHAbility = CursorUtil.getColumnIndexOrThrow(_cursor, "channelSHAbility");
            final int _cursorIndexOfChannelRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_room");
            final int _cursorIndexOfChannelIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_index");
            final int _cursorIndexOfChannelModel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_model");
            final int _cursorIndexOfOwnType = CursorUtil.getColumnIndexOrThrow(_cursor, "own_type");
            final int _cursorIndexOfShareNum = CursorUtil.getColumnIndexOrThrow(_cursor, "share_num");
            final int _cursorIndexOfStorageCardStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_card_status");
            final int _cursorIndexOfMaskMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mask_mode");
            final int _cursorIndexOfCheckedVersionList = CursorUtil.getColumnIndexOrThrow(_cursor, "checked_version_list");
            final int _cursorIndexOfUncheckedUpgradeableVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "unchecked_upgradeable_version");
            final Channel _result;
            // Only the first matching row is mapped when more than one row has the same device and
            // channel pair.
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpDeviceChannelId;
                _tmpDeviceChannelId = _cursor.getString(_cursorIndexOfDeviceChannelId);
                final String _tmpChannelName;
                _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
                final String _tmpThumbnailUrl;
                _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                final boolean _tmpIsTop;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsTop);
                _tmpIsTop = _tmp != 0;
                final boolean _tmpDoNotDisturb;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfDoNotDisturb);
                _tmpDoNotDisturb = _tmp_1 != 0;
                final String _tmpDoNotDisturbExpiration;
                _tmpDoNotDisturbExpiration = _cursor.getString(_cursorIndexOfDoNotDisturbExpiration);
                final String _tmpParentDeviceId;
                _tmpParentDeviceId = _cursor.getString(_cursorIndexOfParentDeviceId);
                final String _tmpParentDeviceType;
                _tmpParentDeviceType = _cursor.getString(_cursorIndexOfParentDeviceType);
                final String _tmpStreamType;
                _tmpStreamType = _cursor.getString(_cursorIndexOfStreamType);
                final boolean _tmpIsTlvSwitchOn;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsTlvSwitchOn);
                _tmpIsTlvSwitchOn = _tmp_2 != 0;
                final boolean _tmpIsDisplayAlarm;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsDisplayAlarm);
                _tmpIsDisplayAlarm = _tmp_3 != 0;
                final String _tmpChannelAbility;
                _tmpChannelAbility = _cursor.getString(_cursorIndexOfChannelAbility);
                final int _tmpChannelIndex;
                _tmpChannelIndex = _cursor.getInt(_cursorIndexOfChannelIndex);
                final int _tmpStorageCardStatus;
                _tmpStorageCardStatus = _cursor.getInt(_cursorIndexOfStorageCardStatus);
                final String _tmpMaskMode;
                _tmpMaskMode = _cursor.getString(_cursorIndexOfMaskMode);
                // All 29 columns are copied, so the result carries the stored converters' decoded
                // lists as well.
                _result = new Channel(_tmpId, _tmpDeviceChannelId, _tmpChannelName, _tmpThumbnailUrl, _tmpIsTop, _tmpDoNotDisturb, _tmpDoNotDisturbExpiration, _tmpParentDeviceId, _tmpParentDeviceType, _tmpIsTlvSwitchOn, _tmpIsDisplayAlarm, _tmpChannelAbility, _tmpChannelIndex, _tmpStreamType, _tmpMaskMode, _tmpStorageCardStatus);
                final String _tmpChannelDeviceId;
                _tmpChannelDeviceId = _cursor.getString(_cursorIndexOfChannelDeviceId);
                _result.setChannelDeviceId(_tmpChannelDeviceId);
                final String _tmpChannelId;
                _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                _result.setChannelId(_tmpChannelId);
                final String _tmpAccessProtocol;
                _tmpAccessProtocol = _cursor.getString(_cursorIndexOfAccessProtocol);
                _result.setAccessProtocol(_tmpAccessProtocol);
                final String _tmpChannelState;
                _tmpChannelState = _cursor.getString(_cursorIndexOfChannelState);
                _result.setChannelState(_tmpChannelState);
                final String _tmpParentDeviceName;
                _tmpParentDeviceName = _cursor.getString(_cursorIndexOfParentDeviceName);
                _result.setParentDeviceName(_tmpParentDeviceName);
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfChannelResourceState);
                _result.setChannelResourceState(StringArrayTypeConverter.fromString(_tmp_4));
                final List<String> _tmpChannelSHAbility;
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfChannelSHAbility);
                _tmpChannelSHAbility = stringListConverter.stringToList(_tmp_5);
                _result.setChannelSHAbility(_tmpChannelSHAbility);
                final String _tmpChannelRoom;
                _tmpChannelRoom = _cursor.getString(_cursorIndexOfChannelRoom);
                _result.setChannelRoom(_tmpChannelRoom);
                final String _tmpChannelModel;
                _tmpChannelModel = _cursor.getString(_cursorIndexOfChannelModel);
                _result.setChannelModel(_tmpChannelModel);
                final int _tmpOwnType;
                _tmpOwnType = _cursor.getInt(_cursorIndexOfOwnType);
                _result.setOwnType(_tmpOwnType);
                final int _tmpShareNum;
                _tmpShareNum = _cursor.getInt(_cursorIndexOfShareNum);
                _result.setShareNum(_tmpShareNum);
                final List<String> _tmpCheckedVersionList;
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfCheckedVersionList);
                _tmpCheckedVersionList = stringListConverter.stringToList(_tmp_6);
                _result.setCheckedVersionList(_tmpCheckedVersionList);
                final String _tmpUncheckedUpgradeableVersion;
                _tmpUncheckedUpgradeableVersion = _cursor.getString(_cursorIndexOfUncheckedUpgradeableVersion);
                _result.setUncheckedUpgradeableVersion(_tmpUncheckedUpgradeableVersion);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reads the seven columns held in a SaveChannel for one parent device and channel pair, or
     * returns null when no row matches.
     */
    @Override
    public SaveChannel loadKeepInfoByDeviceIdAndChannelId(final String deviceId, final String channelId) {
        // The selected columns are the flags, stream type and version data; the Channel's names,
        // ids and URLs are not read here.
        final String _sql = "SELECT is_top, is_display_alarm, is_tlv_switch_on, stream_type, do_not_disturb, checked_version_list, unchecked_upgradeable_version from channel WHERE parent_device_id = ? AND channel_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (deviceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, deviceId);
        }
        _argIndex = 2;
        if (channelId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, channelId);
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
            final int _cursorIndexOfIsDisplayAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "is_display_alarm");
            final int _cursorIndexOfIsTlvSwitchOn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tlv_switch_on");
            final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
            final int _cursorIndexOfDoNotDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "do_not_disturb");
            final int _cursorIndexOfCheckedVersionList = CursorUtil.getColumnIndexOrThrow(_cursor, "checked_version_list");
            final int _cursorIndexOfUncheckedUpgradeableVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "unchecked_upgradeable_version");
            final SaveChannel _result;
            if (_cursor.moveToFirst()) {
                final boolean _tmpIsTop;
                final int _tmp;
                // The temporaries are numbered in read order, so here _tmp_1 holds
                // is_display_alarm and _tmp_3 holds do_not_disturb, unlike the full-row reads.
                _tmp = _cursor.getInt(_cursorIndexOfIsTop);
                _tmpIsTop = _tmp != 0;
                final boolean _tmpIsDisplayAlarm;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsDisplayAlarm);
                _tmpIsDisplayAlarm = _tmp_1 != 0;
                final boolean _tmpIsTlvSwitchOn;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsTlvSwitchOn);
                _tmpIsTlvSwitchOn = _tmp_2 != 0;
                final String _tmpStreamType;
                _tmpStreamType = _cursor.getString(_cursorIndexOfStreamType);
                final boolean _tmpDoNotDisturb;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfDoNotDisturb);
                _tmpDoNotDisturb = _tmp_3 != 0;
                // The constructor takes (isTop, doNotDisturb, streamType, isTlvSwitchOn,
                // isDisplayAlarm), an order unlike the SELECT list; isTlvSwitchOn and
                // isDisplayAlarm are both booleans, so swapping them would still compile.
                _result = new SaveChannel(_tmpIsTop, _tmpDoNotDisturb, _tmpStreamType, _tmpIsTlvSwitchOn, _tmpIsDisplayAlarm);
                final List<String> _tmpCheckedVersionList;
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfCheckedVersionList);
                // The version list is decoded with the same list converter used when it was
                // written.
                _tmpCheckedVersionList = stringListConverter.stringToList(_tmp_4);
                _result.setCheckedVersionList(_tmpCheckedVersionList);
                final String _tmpUncheckedUpgradeableVersion;
                _tmpUncheckedUpgradeableVersion = _cursor.getString(_cursorIndexOfUncheckedUpgradeableVersion);
                // Both version fields are set after construction because the SaveChannel
                // constructor does not take them.
                _result.setUncheckedUpgradeableVersion(_tmpUncheckedUpgradeableVersion);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every channel of one parent device, in whatever order SQLite yields since there is
     * no ORDER BY; an unknown or null device id gives an empty list.
     */
    @Override
    public List<Channel> loadByDeviceId(final String id) {
        // Matches on parent_device_id, the same key deleteByDeviceId uses, so this returns exactly
        // the rows that call would remove.
        final String _sql = "SELECT * FROM channel WHERE parent_device_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
            final int _cursorIndexOfChannelDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_device_id");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
            final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
            final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
            final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
            final int _cursorIndexOfDoNotDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "do_not_disturb");
            final int _cursorIndexOfDoNotDisturbExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "do_not_disturb_expiration");
            final int _cursorIndexOfParentDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_id");
            final int _cursorIndexOfParentDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_type");
            final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
            final int _cursorIndexOfIsTlvSwitchOn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tlv_switch_on");
            final int _cursorIndexOfIsDisplayAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "is_display_alarm");
            final int _cursorIndexOfAccessProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "access_protocol");
            final int _cursorIndexOfChannelState = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_state");
            final int _cursorIndexOfParentDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_name");
            final int _cursorIndexOfChannelResourceState = CursorUtil.getColumnIndexOrThrow(_cursor, "channelResourceState");
            final int _cursorIndexOfChannelAbility = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_ability");
            final int _cursorIndexOfChannelSHAbility = CursorUtil.getColumnIndexOrThrow(_cursor, "channelSHAbility");
            final int _cursorIndexOfChannelRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_room");
            final int _cursorIndexOfChannelIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_index");
            final int _cursorIndexOfChannelModel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_model");
            final int _cursorIndexOfOwnType = CursorUtil.getColumnIndexOrThrow(_cursor, "own_type");
            final int _cursorIndexOfShareNum = CursorUtil.getColumnIndexOrThrow(_cursor, "share_num");
            final int _cursorIndexOfStorageCardStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_card_status");
            final int _cursorIndexOfMaskMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mask_mode");
            final int _cursorIndexOfCheckedVersionList = CursorUtil.getColumnIndexOrThrow(_cursor, "checked_version_list");
            final int _cursorIndexOfUncheckedUpgradeableVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "unchecked_upgradeable_version");
            // The list has one entry per row and is empty, not null, when nothing matches.
            final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Channel _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpDeviceChannelId;
                _tmpDeviceChannelId = _cursor.getString(_cursorIndexOfDeviceChannelId);
                final String _tmpChannelName;
                _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
                final String _tmpThumbnailUrl;
                _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                final boolean _tmpIsTop;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsTop);
                _tmpIsTop = _tmp != 0;
                final boolean _tmpDoNotDisturb;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfDoNotDisturb);
                _tmpDoNotDisturb = _tmp_1 != 0;
                final String _tmpDoNotDisturbExpiration;
                _tmpDoNotDisturbExpiration = _cursor.getString(_cursorIndexOfDoNotDisturbExpiration);
                final String _tmpParentDeviceId;
                _tmpParentDeviceId = _cursor.getString(_cursorIndexOfParentDeviceId);
                final String _tmpParentDeviceType;
                _tmpParentDeviceType = _cursor.getString(_cursorIndexOfParentDeviceType);
                final String _tmpStreamType;
                _tmpStreamType = _cursor.getString(_cursorIndexOfStreamType);
                final boolean _tmpIsTlvSwitchOn;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsTlvSwitchOn);
                _tmpIsTlvSwitchOn = _tmp_2 != 0;
                final boolean _tmpIsDisplayAlarm;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsDisplayAlarm);
                _tmpIsDisplayAlarm = _tmp_3 != 0;
                final String _tmpChannelAbility;
                _tmpChannelAbility = _cursor.getString(_cursorIndexOfChannelAbility);
                final int _tmpChannelIndex;
                _tmpChannelIndex = _cursor.getInt(_cursorIndexOfChannelIndex);
                final int _tmpStorageCardStatus;
                _tmpStorageCardStatus = _cursor.getInt(_cursorIndexOfStorageCardStatus);
                final String _tmpMaskMode;
                _tmpMaskMode = _cursor.getString(_cursorIndexOfMaskMode);
                // Rows are mapped exactly as in loadAll, 16 constructor values and 13 setters.
                _item = new Channel(_tmpId, _tmpDeviceChannelId, _tmpChannelName, _tmpThumbnailUrl, _tmpIsTop, _tmpDoNotDisturb, _tmpDoNotDisturbExpiration, _tmpParentDeviceId, _tmpParentDeviceType, _tmpIsTlvSwitchOn, _tmpIsDisplayAlarm, _tmpChannelAbility, _tmpChannelIndex, _tmpStreamType, _tmpMaskMode, _tmpStorageCardStatus);
                final String _tmpChannelDeviceId;
                _tmpChannelDeviceId = _cursor.getString(_cursorIndexOfChannelDeviceId);
                _item.setChannelDeviceId(_tmpChannelDeviceId);
                final String _tmpChannelId;
                _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                _item.setChannelId(_tmpChannelId);
                final String _tmpAccessProtocol;
                _tmpAccessProtocol = _cursor.getString(_cursorIndexOfAccessProtocol);
                _item.setAccessProtocol(_tmpAccessProtocol);
                final String _tmpChannelState;
                _tmpChannelState = _cursor.getString(_cursorIndexOfChannelState);
                _item.setChannelState(_tmpChannelState);
                final String _tmpParentDeviceName;
                _tmpParentDeviceName = _cursor.getString(_cursorIndexOfParentDeviceName);
                _item.setParentDeviceName(_tmpParentDeviceName);
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfChannelResourceState);
                _item.setChannelResourceState(StringArrayTypeConverter.fromString(_tmp_4));
                final List<String> _tmpChannelSHAbility;
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfChannelSHAbility);
                _tmpChannelSHAbility = stringListConverter.stringToList(_tmp_5);
                _item.setChannelSHAbility(_tmpChannelSHAbility);
                final String _tmpChannelRoom;
                _tmpChannelRoom = _cursor.getString(_cursorIndexOfChannelRoom);
                _item.setChannelRoom(_tmpChannelRoom);
                final String _tmpChannelModel;
                _tmpChannelModel = _cursor.getString(_cursorIndexOfChannelModel);
                _item.setChannelModel(_tmpChannelModel);
                final int _tmpOwnType;
                _tmpOwnType = _cursor.getInt(_cursorIndexOfOwnType);
                _item.setOwnType(_tmpOwnType);
                final int _tmpShareNum;
                _tmpShareNum = _cursor.getInt(_cursorIndexOfShareNum);
                _item.setShareNum(_tmpShareNum);
                final List<String> _tmpCheckedVersionList;
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfCheckedVersionList);
                _tmpCheckedVersionList = stringListConverter.stringToList(_tmp_6);
                _item.setCheckedVersionList(_tmpCheckedVersionList);
                final String _tmpUncheckedUpgradeableVersion;
                _tmpUncheckedUpgradeableVersion = _cursor.getString(_cursorIndexOfUncheckedUpgradeableVersion);
                _item.setUncheckedUpgradeableVersion(_tmpUncheckedUpgradeableVersion);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns true only when the channel table has no rows. COUNT(*) = 0 yields 1 for an empty
     * table and 0 otherwise, so 0 rows gives true and 5 rows gives false.
     */
    @Override
    public boolean channelIsEmpty() {
        final String _sql = "SELECT COUNT(*) = 0 FROM channel";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final boolean _result;
            // An aggregate query returns one row even for an empty table, so the else branch is
            // only a fallback that answers false.
            if (_cursor.moveToFirst()) {
                final int _tmp;
                // Column 0 is the comparison result; != 0 turns 1 into true.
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

    /**
     * Returns stream_type for one device_channel_id, taken from the first matching row. Null comes
     * back both when no row matches and when the stored value is NULL, so the caller cannot tell
     * the two cases apart.
     */
    @Override
    public String getStreamType(final String id) {
        final String _sql = "SELECT stream_type FROM channel WHERE device_channel_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final String _result;
            // Only the first row is read; additional rows with the same key are ignored.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getString(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the channels whose device_channel_id is in ids. ids must not be null, since its size
     * is read before anything else, and the list is walked twice, so both passes must yield the
     * same elements in the same order.
     */
    @Override
    public List<Channel> loadChannelListByIds(final List<String> ids) {
        final StringBuilder _sb = StringUtil.newStringBuilder();
        _sb.append("SELECT ");
        _sb.append("*");
        _sb.append(" FROM Channel WHERE device_channel_id IN (");
        final int _inputSize = ids.size();
        // appendPlaceholders writes n comma-separated ? marks; for 3 ids the SQL becomes "SELECT *
        // FROM Channel WHERE device_channel_id IN (?,?,?) ORDER BY ?,?,?".
        StringUtil.appendPlaceholders(_sb, _inputSize);
        _sb.append(") ORDER BY ");
        final int _orderIdLength = ids.size();
        StringUtil.appendPlaceholders(_sb, _orderIdLength);
        final String _sql = _sb.toString();
        int _argIndex = 1;
        // There are no fixed parameters before the IN list, so the offset is n + 0 and the ORDER
        // BY placeholders start right after the IN list.
        final int _inputSizePlus1 = _inputSize + 0;
        // The total is 2n parameters; for 3 ids the query is acquired with 6 slots.
        final int _totalArgCount = _inputSizePlus1 + _orderIdLength;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _totalArgCount);
        // First pass: ids fill parameters 1 to n in list order, with NULL for null elements.
        for (String _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        // Second pass starts at n + 1; for 3 ids it binds parameters 4, 5 and 6 with the same
        // values in the same order.
        _argIndex = 1 + _inputSize;
        for (String _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        // The guard runs only after the SQL is built and bound, just before the query executes.
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
            final int _cursorIndexOfChannelDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_device_id");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
            final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
            final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
            final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
            final int _cursorIndexOfDoNotDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "do_not_disturb");
            final int _cursorIndexOfDoNotDisturbExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "do_not_disturb_expiration");
            final int _cursorIndexOfParentDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_id");
            final int _cursorIndexOfParentDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_type");
            final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
            final int _cursorIndexOfIsTlvSwitchOn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tlv_switch_on");
            final int _cursorIndexOfIsDisplayAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "is_display_alarm");
            final int _cursorIndexOfAccessProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "access_protocol");
            final int _cursorIndexOfChannelState = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_state");
            final int _cursorIndexOfParentDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_name");
            final int _cursorIndexOfChannelResourceState = CursorUtil.getColumnIndexOrThrow(_cursor, "channelResourceState");
            final int _cursorIndexOfChannelAbility = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_ability");
            final int _cursorIndexOfChannelSHAbility = CursorUtil.getColumnIndexOrThrow(_cursor, "channelSHAbility");
            final int _cursorIndexOfChannelRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_room");
            final int _cursorIndexOfChannelIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_index");
            final int _cursorIndexOfChannelModel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_model");
            final int _cursorIndexOfOwnType = CursorUtil.getColumnIndexOrThrow(_cursor, "own_type");
            final int _cursorIndexOfShareNum = CursorUtil.getColumnIndexOrThrow(_cursor, "share_num");
            final int _cursorIndexOfStorageCardStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_card_status");
            final int _cursorIndexOfMaskMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mask_mode");
            final int _cursorIndexOfCheckedVersionList = CursorUtil.getColumnIndexOrThrow(_cursor, "checked_version_list");
            final int _cursorIndexOfUncheckedUpgradeableVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "unchecked_upgradeable_version");
            // Rows are added in the order the cursor returns them.
            final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Channel _item_1;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpDeviceChannelId;
                _tmpDeviceChannelId = _cursor.getString(_cursorIndexOfDeviceChannelId);
                final String _tmpChannelName;
                _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
                final String _tmpThumbnailUrl;
                _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                final boolean _tmpIsTop;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsTop);
                _tmpIsTop = _tmp != 0;
                final boolean _tmpDoNotDisturb;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfDoNotDisturb);
                _tmpDoNotDisturb = _tmp_1 != 0;
                final String _tmpDoNotDisturbExpiration;
                _tmpDoNotDisturbExpiration = _cursor.getString(_cursorIndexOfDoNotDisturbExpiration);
                final String _tmpParentDeviceId;
                _tmpParentDeviceId = _cursor.getString(_cursorIndexOfParentDeviceId);
                final String _tmpParentDeviceType;
                _tmpParentDeviceType = _cursor.getString(_cursorIndexOfParentDeviceType);
                final String _tmpStreamType;
                _tmpStreamType = _cursor.getString(_cursorIndexOfStreamType);
                final boolean _tmpIsTlvSwitchOn;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsTlvSwitchOn);
                _tmpIsTlvSwitchOn = _tmp_2 != 0;
                final boolean _tmpIsDisplayAlarm;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsDisplayAlarm);
                _tmpIsDisplayAlarm = _tmp_3 != 0;
                final String _tmpChannelAbility;
                _tmpChannelAbility = _cursor.getString(_cursorIndexOfChannelAbility);
                final int _tmpChannelIndex;
                _tmpChannelIndex = _cursor.getInt(_cursorIndexOfChannelIndex);
                final int _tmpStorageCardStatus;
                _tmpStorageCardStatus = _cursor.getInt(_cursorIndexOfStorageCardStatus);
                final String _tmpMaskMode;
                _tmpMaskMode = _cursor.getString(_cursorIndexOfMaskMode);
                // Mapped with the same 16-argument constructor and 13 setters as the other
                // full-row reads.
                _item_1 = new Channel(_tmpId, _tmpDeviceChannelId, _tmpChannelName, _tmpThumbnailUrl, _tmpIsTop, _tmpDoNotDisturb, _tmpDoNotDisturbExpiration, _tmpParentDeviceId, _tmpParentDeviceType, _tmpIsTlvSwitchOn, _tmpIsDisplayAlarm, _tmpChannelAbility, _tmpChannelIndex, _tmpStreamType, _tmpMaskMode, _tmpStorageCardStatus);
                final String _tmpChannelDeviceId;
                _tmpChannelDeviceId = _cursor.getString(_cursorIndexOfChannelDeviceId);
                _item_1.setChannelDeviceId(_tmpChannelDeviceId);
                final String _tmpChannelId;
                _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                _item_1.setChannelId(_tmpChannelId);
                final String _tmpAccessProtocol;
                _tmpAccessProtocol = _cursor.getString(_cursorIndexOfAccessProtocol);
                _item_1.setAccessProtocol(_tmpAccessProtocol);
                final String _tmpChannelState;
                _tmpChannelState = _cursor.getString(_cursorIndexOfChannelState);
                _item_1.setChannelState(_tmpChannelState);
                final String _tmpParentDeviceName;
                _tmpParentDeviceName = _cursor.getString(_cursorIndexOfParentDeviceName);
                _item_1.setParentDeviceName(_tmpParentDeviceName);
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfChannelResourceState);
                _item_1.setChannelResourceState(StringArrayTypeConverter.fromString(_tmp_4));
                final List<String> _tmpChannelSHAbility;
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfChannelSHAbility);
                _tmpChannelSHAbility = stringListConverter.stringToList(_tmp_5);
                _item_1.setChannelSHAbility(_tmpChannelSHAbility);
                final String _tmpChannelRoom;
                _tmpChannelRoom = _cursor.getString(_cursorIndexOfChannelRoom);
                _item_1.setChannelRoom(_tmpChannelRoom);
                final String _tmpChannelModel;
                _tmpChannelModel = _cursor.getString(_cursorIndexOfChannelModel);
                _item_1.setChannelModel(_tmpChannelModel);
                final int _tmpOwnType;
                _tmpOwnType = _cursor.getInt(_cursorIndexOfOwnType);
                _item_1.setOwnType(_tmpOwnType);
                final int _tmpShareNum;
                _tmpShareNum = _cursor.getInt(_cursorIndexOfShareNum);
                _item_1.setShareNum(_tmpShareNum);
                final List<String> _tmpCheckedVersionList;
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfCheckedVersionList);
                _tmpCheckedVersionList = stringListConverter.stringToList(_tmp_6);
                _item_1.setCheckedVersionList(_tmpCheckedVersionList);
                final String _tmpUncheckedUpgradeableVersion;
                _tmpUncheckedUpgradeableVersion = _cursor.getString(_cursorIndexOfUncheckedUpgradeableVersion);
                _item_1.setUncheckedUpgradeableVersion(_tmpUncheckedUpgradeableVersion);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Array form of loadChannelListByIds: the same SQL and two-pass binding, with the array length
     * as n; the array must not be null because its length is read first.
     */
    @Override
    public List<Channel> loadChannelListByIds2(final String[] deviceChannelIds) {
        final StringBuilder _sb = StringUtil.newStringBuilder();
        _sb.append("SELECT ");
        _sb.append("*");
        _sb.append(" FROM Channel WHERE device_channel_id IN (");
        // For an array of 2 ids the SQL reads "... IN (?,?) ORDER BY ?,?" and the query holds 4
        // parameters.
        final int _inputSize = deviceChannelIds.length;
        StringUtil.appendPlaceholders(_sb, _inputSize);
        _sb.append(") ORDER BY ");
        final int _orderIdLength = deviceChannelIds.length;
        StringUtil.appendPlaceholders(_sb, _orderIdLength);
        final String _sql = _sb.toString();
        int _argIndex = 1;
        final int _inputSizePlus1 = _inputSize + 0;
        final int _totalArgCount = _inputSizePlus1 + _orderIdLength;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _totalArgCount);
        for (String _item : deviceChannelIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        // The second pass binds the same ids again from index n + 1, so for 2 ids parameters 3 and
        // 4 repeat parameters 1 and 2.
        _argIndex = 1 + _inputSize;
        for (String _item : deviceChannelIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
            final int _cursorIndexOfChannelDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_device_id");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
            final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
            final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
            final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
            final int _cursorIndexOfDoNotDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "do_not_disturb");
            final int _cursorIndexOfDoNotDisturbExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "do_not_disturb_expiration");
            final int _cursorIndexOfParentDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_id");
            final int _cursorIndexOfParentDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_type");
            final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
            final int _cursorIndexOfIsTlvSwitchOn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tlv_switch_on");
            final int _cursorIndexOfIsDisplayAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "is_display_alarm");
            final int _cursorIndexOfAccessProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "access_protocol");
            final int _cursorIndexOfChannelState = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_state");
            final int _cursorIndexOfParentDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_name");
            final int _cursorIndexOfChannelResourceState = CursorUtil.getColumnIndexOrThrow(_cursor, "channelResourceState");
            final int _cursorIndexOfChannelAbility = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_ability");
            final int _cursorIndexOfChannelSHAbility = CursorUtil.getColumnIndexOrThrow(_cursor, "channelSHAbility");
            final int _cursorIndexOfChannelRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_room");
            final int _cursorIndexOfChannelIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_index");
            final int _cursorIndexOfChannelModel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_model");
            final int _cursorIndexOfOwnType = CursorUtil.getColumnIndexOrThrow(_cursor, "own_type");
            final int _cursorIndexOfShareNum = CursorUtil.getColumnIndexOrThrow(_cursor, "share_num");
            final int _cursorIndexOfStorageCardStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_card_status");
            final int _cursorIndexOfMaskMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mask_mode");
            final int _cursorIndexOfCheckedVersionList = CursorUtil.getColumnIndexOrThrow(_cursor, "checked_version_list");
            final int _cursorIndexOfUncheckedUpgradeableVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "unchecked_upgradeable_version");
            // One Channel per matching row; ids that match no row simply add nothing.
            final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Channel _item_1;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpDeviceChannelId;
                _tmpDeviceChannelId = _cursor.getString(_cursorIndexOfDeviceChannelId);
                final String _tmpChannelName;
                _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
                final String _tmpThumbnailUrl;
                _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                final boolean _tmpIsTop;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsTop);
                _tmpIsTop = _tmp != 0;
                final boolean _tmpDoNotDisturb;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfDoNotDisturb);
                _tmpDoNotDisturb = _tmp_1 != 0;
                final String _tmpDoNotDisturbExpiration;
                _tmpDoNotDisturbExpiration = _cursor.getString(_cursorIndexOfDoNotDisturbExpiration);
                final String _tmpParentDeviceId;
                _tmpParentDeviceId = _cursor.getString(_cursorIndexOfParentDeviceId);
                final String _tmpParentDeviceType;
                _tmpParentDeviceType = _cursor.getString(_cursorIndexOfParentDeviceType);
                final String _tmpStreamType;
                _tmpStreamType = _cursor.getString(_cursorIndexOfStreamType);
                final boolean _tmpIsTlvSwitchOn;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsTlvSwitchOn);
                _tmpIsTlvSwitchOn = _tmp_2 != 0;
                final boolean _tmpIsDisplayAlarm;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsDisplayAlarm);
                _tmpIsDisplayAlarm = _tmp_3 != 0;
                final String _tmpChannelAbility;
                _tmpChannelAbility = _cursor.getString(_cursorIndexOfChannelAbility);
                final int _tmpChannelIndex;
                _tmpChannelIndex = _cursor.getInt(_cursorIndexOfChannelIndex);
                final int _tmpStorageCardStatus;
                _tmpStorageCardStatus = _cursor.getInt(_cursorIndexOfStorageCardStatus);
                final String _tmpMaskMode;
                _tmpMaskMode = _cursor.getString(_cursorIndexOfMaskMode);
                _item_1 = new Channel(_tmpId, _tmpDeviceChannelId, _tmpChannelName, _tmpThumbnailUrl, _tmpIsTop, _tmpDoNotDisturb, _tmpDoNotDisturbExpiration, _tmpParentDeviceId, _tmpParentDeviceType, _tmpIsTlvSwitchOn, _tmpIsDisplayAlarm, _tmpChannelAbility, _tmpChannelIndex, _tmpStreamType, _tmpMaskMode, _tmpStorageCardStatus);
                final String _tmpChannelDeviceId;
                _tmpChannelDeviceId = _cursor.getString(_cursorIndexOfChannelDeviceId);
                _item_1.setChannelDeviceId(_tmpChannelDeviceId);
                final String _tmpChannelId;
                _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                _item_1.setChannelId(_tmpChannelId);
                final String _tmpAccessProtocol;
                _tmpAccessProtocol = _cursor.getString(_cursorIndexOfAccessProtocol);
                _item_1.setAccessProtocol(_tmpAccessProtocol);
                final String _tmpChannelState;
                _tmpChannelState = _cursor.getString(_cursorIndexOfChannelState);
                _item_1.setChannelState(_tmpChannelState);
                final String _tmpParentDeviceName;
                _tmpParentDeviceName = _cursor.getString(_cursorIndexOfParentDeviceName);
                _item_1.setParentDeviceName(_tmpParentDeviceName);
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfChannelResourceState);
                _item_1.setChannelResourceState(StringArrayTypeConverter.fromString(_tmp_4));
                final List<String> _tmpChannelSHAbility;
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfChannelSHAbility);
                _tmpChannelSHAbility = stringListConverter.stringToList(_tmp_5);
                _item_1.setChannelSHAbility(_tmpChannelSHAbility);
                final String _tmpChannelRoom;
                _tmpChannelRoom = _cursor.getString(_cursorIndexOfChannelRoom);
                _item_1.setChannelRoom(_tmpChannelRoom);
                final String _tmpChannelModel;
                _tmpChannelModel = _cursor.getString(_cursorIndexOfChannelModel);
                _item_1.setChannelModel(_tmpChannelModel);
                final int _tmpOwnType;
                _tmpOwnType = _cursor.getInt(_cursorIndexOfOwnType);
                _item_1.setOwnType(_tmpOwnType);
                final int _tmpShareNum;
                _tmpShareNum = _cursor.getInt(_cursorIndexOfShareNum);
                _item_1.setShareNum(_tmpShareNum);
                final List<String> _tmpCheckedVersionList;
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfCheckedVersionList);
                _tmpCheckedVersionList = stringListConverter.stringToList(_tmp_6);
                _item_1.setCheckedVersionList(_tmpCheckedVersionList);
                final String _tmpUncheckedUpgradeableVersion;
                _tmpUncheckedUpgradeableVersion = _cursor.getString(_cursorIndexOfUncheckedUpgradeableVersion);
                _item_1.setUncheckedUpgradeableVersion(_tmpUncheckedUpgradeableVersion);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Like loadChannelListByIds, but it keeps only rows with share_num below 100 and own_type
     * equal to 1. For example a listed channel with share_num 99 and own_type 1 is returned, while
     * one with share_num 100 or own_type 0 is dropped.
     */
    @Override
    public List<Channel> loadShareableChannelListByIds(final List<String> ids) {
        final StringBuilder _sb = StringUtil.newStringBuilder();
        _sb.append("SELECT ");
        _sb.append("*");
        _sb.append(" FROM Channel WHERE device_channel_id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_sb, _inputSize);
        // The extra filter sits between the IN list and ORDER BY, so the parameter layout stays 2n
        // with nothing bound for the literals 100 and 1.
        _sb.append(") AND share_num < 100 AND own_type == 1 ORDER BY ");
        final int _orderIdLength = ids.size();
        StringUtil.appendPlaceholders(_sb, _orderIdLength);
        final String _sql = _sb.toString();
        int _argIndex = 1;
        final int _inputSizePlus1 = _inputSize + 0;
        final int _totalArgCount = _inputSizePlus1 + _orderIdLength;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _totalArgCount);
        for (String _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        // The second binding pass again starts right after the n IN parameters.
        _argIndex = 1 + _inputSize;
        for (String _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
            final int _cursorIndexOfChannelDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_device_id");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
            final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
            final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
            final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
            final int _cursorIndexOfDoNotDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "do_not_disturb");
            final int _cursorIndexOfDoNotDisturbExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "do_not_disturb_expiration");
            final int _cursorIndexOfParentDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_id");
            final int _cursorIndexOfParentDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_type");
            final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
            final int _cursorIndexOfIsTlvSwitchOn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tlv_switch_on");
            final int _cursorIndexOfIsDisplayAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "is_display_alarm");
            final int _cursorIndexOfAccessProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "access_protocol");
            final int _cursorIndexOfChannelState = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_state");
            final int _cursorIndexOfParentDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_name");
            final int _cursorIndexOfChannelResourceState = CursorUtil.getColumnIndexOrThrow(_cursor, "channelResourceState");
            final int _cursorIndexOfChannelAbility = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_ability");
            final int _cursorIndexOfChannelSHAbility = CursorUtil.getColumnIndexOrThrow(_cursor, "channelSHAbility");
            final int _cursorIndexOfChannelRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_room");
            final int _cursorIndexOfChannelIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_index");
            final int _cursorIndexOfChannelModel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_model");
            final int _cursorIndexOfOwnType = CursorUtil.getColumnIndexOrThrow(_cursor, "own_type");
            final int _cursorIndexOfShareNum = CursorUtil.getColumnIndexOrThrow(_cursor, "share_num");
            final int _cursorIndexOfStorageCardStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_card_status");
            final int _cursorIndexOfMaskMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mask_mode");
            final int _cursorIndexOfCheckedVersionList = CursorUtil.getColumnIndexOrThrow(_cursor, "checked_version_list");
            final int _cursorIndexOfUncheckedUpgradeableVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "unchecked_upgradeable_version");
            // The result may be shorter than ids because of the share filter as well as unknown
            // keys.
            final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Channel _item_1;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpDeviceChannelId;
                _tmpDeviceChannelId = _cursor.getString(_cursorIndexOfDeviceChannelId);
                final String _tmpChannelName;
                _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
                final String _tmpThumbnailUrl;
                _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                final boolean _tmpIsTop;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsTop);
                _tmpIsTop = _tmp != 0;
                final boolean _tmpDoNotDisturb;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfDoNotDisturb);
                _tmpDoNotDisturb = _tmp_1 != 0;
                final String _tmpDoNotDisturbExpiration;
                _tmpDoNotDisturbExpiration = _cursor.getString(_cursorIndexOfDoNotDisturbExpiration);
                final String _tmpParentDeviceId;
                _tmpParentDeviceId = _cursor.getString(_cursorIndexOfParentDeviceId);
                final String _tmpParentDeviceType;
                _tmpParentDeviceType = _cursor.getString(_cursorIndexOfParentDeviceType);
                final String _tmpStreamType;
                _tmpStreamType = _cursor.getString(_cursorIndexOfStreamType);
                final boolean _tmpIsTlvSwitchOn;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsTlvSwitchOn);
                _tmpIsTlvSwitchOn = _tmp_2 != 0;
                final boolean _tmpIsDisplayAlarm;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsDisplayAlarm);
                _tmpIsDisplayAlarm = _tmp_3 != 0;
                final String _tmpChannelAbility;
                _tmpChannelAbility = _cursor.getString(_cursorIndexOfChannelAbility);
                final int _tmpChannelIndex;
                _tmpChannelIndex = _cursor.getInt(_cursorIndexOfChannelIndex);
                final int _tmpStorageCardStatus;
                _tmpStorageCardStatus = _cursor.getInt(_cursorIndexOfStorageCardStatus);
                final String _tmpMaskMode;
                _tmpMaskMode = _cursor.getString(_cursorIndexOfMaskMode);
                _item_1 = new Channel(_tmpId, _tmpDeviceChannelId, _tmpChannelName, _tmpThumbnailUrl, _tmpIsTop, _tmpDoNotDisturb, _tmpDoNotDisturbExpiration, _tmpParentDeviceId, _tmpParentDeviceType, _tmpIsTlvSwitchOn, _tmpIsDisplayAlarm, _tmpChannelAbility, _tmpChannelIndex, _tmpStreamType, _tmpMaskMode, _tmpStorageCardStatus);
                final String _tmpChannelDeviceId;
                _tmpChannelDeviceId = _cursor.getString(_cursorIndexOfChannelDeviceId);
                _item_1.setChannelDeviceId(_tmpChannelDeviceId);
                final String _tmpChannelId;
                _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                _item_1.setChannelId(_tmpChannelId);
                final String _tmpAccessProtocol;
                _tmpAccessProtocol = _cursor.getString(_cursorIndexOfAccessProtocol);
                _item_1.setAccessProtocol(_tmpAccessProtocol);
                final String _tmpChannelState;
                _tmpChannelState = _cursor.getString(_cursorIndexOfChannelState);
                _item_1.setChannelState(_tmpChannelState);
                final String _tmpParentDeviceName;
                _tmpParentDeviceName = _cursor.getString(_cursorIndexOfParentDeviceName);
                _item_1.setParentDeviceName(_tmpParentDeviceName);
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfChannelResourceState);
                _item_1.setChannelResourceState(StringArrayTypeConverter.fromString(_tmp_4));
                final List<String> _tmpChannelSHAbility;
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfChannelSHAbility);
                _tmpChannelSHAbility = stringListConverter.stringToList(_tmp_5);
                _item_1.setChannelSHAbility(_tmpChannelSHAbility);
                final String _tmpChannelRoom;
                _tmpChannelRoom = _cursor.getString(_cursorIndexOfChannelRoom);
                _item_1.setChannelRoom(_tmpChannelRoom);
                final String _tmpChannelModel;
                _tmpChannelModel = _cursor.getString(_cursorIndexOfChannelModel);
                _item_1.setChannelModel(_tmpChannelModel);
                final int _tmpOwnType;
                _tmpOwnType = _cursor.getInt(_cursorIndexOfOwnType);
                _item_1.setOwnType(_tmpOwnType);
                final int _tmpShareNum;
                _tmpShareNum = _cursor.getInt(_cursorIndexOfShareNum);
                _item_1.setShareNum(_tmpShareNum);
                final List<String> _tmpCheckedVersionList;
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfCheckedVersionList);
                _tmpCheckedVersionList = stringListConverter.stringToList(_tmp_6);
                _item_1.setCheckedVersionList(_tmpCheckedVersionList);
                final String _tmpUncheckedUpgradeableVersion;
                _tmpUncheckedUpgradeableVersion = _cursor.getString(_cursorIndexOfUncheckedUpgradeableVersion);
                _item_1.setUncheckedUpgradeableVersion(_tmpUncheckedUpgradeableVersion);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns at most four channel_name values for the given device_channel_ids, for example 4
     * names for 6 matching ids; without an ORDER BY, which four are returned is not fixed. ids
     * must not be null.
     */
    @Override
    public List<String> loadChannelNamesByIds(final List<String> ids) {
        final StringBuilder _sb = StringUtil.newStringBuilder();
        _sb.append("SELECT channel_name FROM Channel WHERE device_channel_id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_sb, _inputSize);
        // LIMIT 4 is a literal in the SQL, not a parameter, so only the ids are bound.
        _sb.append(") LIMIT 4");
        final String _sql = _sb.toString();
        // Only one pass is made here, so the argument count is just n, starting at index 1.
        final int _totalArgCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _totalArgCount);
        int _argIndex = 1;
        for (String _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _item_1;
                // A NULL channel_name from a matching row is added to the list as is.
                _item_1 = _cursor.getString(0);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns channels in ids whose channel_name or channel_device_id contains keyWord, sorted by
     * name. Both branches carry their own copy of the IN list, so a row must be in ids whichever
     * field matched; ids is walked twice and must not be null.
     */
    @Override
    public List<Channel> SearchChannelWithList(final String keyWord, final List<String> ids) {
        final StringBuilder _sb = StringUtil.newStringBuilder();
        _sb.append("SELECT ");
        _sb.append("*");
        // '%'||?||'%' turns the keyword into a substring pattern; % and _ inside the keyword still
        // act as wildcards, and SQLite's LIKE ignores case for ASCII letters by default. A null
        // keyword makes the pattern NULL, so neither branch matches and the result is empty.
        _sb.append(" FROM Channel WHERE (channel_name LIKE '%'||");
        _sb.append("?");
        _sb.append("||'%' AND device_channel_id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_sb, _inputSize);
        _sb.append(")) OR (channel_device_id LIKE '%'||");
        _sb.append("?");
        _sb.append("||'%' AND device_channel_id IN (");
        final int _inputSize_1 = ids.size();
        StringUtil.appendPlaceholders(_sb, _inputSize_1);
        // Rows come back ordered by channel_name ascending, with NULL names first.
        _sb.append(")) ORDER BY channel_name ASC");
        final String _sql = _sb.toString();
        // Layout: keyword, n ids, keyword, n ids. For 2 ids that is 1 + 2 + 1 + 2 = 6 parameters.
        final int _totalArgCount = 1 + _inputSize + 1 + _inputSize_1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _totalArgCount);
        int _argIndex = 1;
        if (keyWord == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, keyWord);
        }
        // The first id copy fills parameters 2 to n + 1, right after the first keyword.
        _argIndex = 2;
        for (String _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        // The second keyword goes to index n + 2, for example index 4 when there are 2 ids.
        _argIndex = 2 + _inputSize;
        if (keyWord == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, keyWord);
        }
        // The second id copy starts at n + 3, so for 2 ids it fills parameters 5 and 6.
        _argIndex = 2 + _inputSize + 1;
        for (String _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
            final int _cursorIndexOfChannelDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_device_id");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
            final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
            final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
            final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
            final int _cursorIndexOfDoNotDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "do_not_disturb");
            final int _cursorIndexOfDoNotDisturbExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "do_not_disturb_expiration");
            final int _cursorIndexOfParentDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_id");
            final int _cursorIndexOfParentDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_type");
            final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
            final int _cursorIndexOfIsTlvSwitchOn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tlv_switch_on");
            final int _cursorIndexOfIsDisplayAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "is_display_alarm");
            final int _cursorIndexOfAccessProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "access_protocol");
            final int _cursorIndexOfChannelState = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_state");
            final int _cursorIndexOfParentDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_name");
            final int _cursorIndexOfChannelResourceState = CursorUtil.getColumnIndexOrThrow(_cursor, "channelResourceState");
            final int _cursorIndexOfChannelAbility = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_ability");
            final int _cursorIndexOfChannelSHAbility = CursorUtil.getColumnIndexOrThrow(_cursor, "channelSHAbility");
            final int _cursorIndexOfChannelRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_room");
            final int _cursorIndexOfChannelIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_index");
            final int _cursorIndexOfChannelModel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_model");
            final int _cursorIndexOfOwnType = CursorUtil.getColumnIndexOrThrow(_cursor, "own_type");
            final int _cursorIndexOfShareNum = CursorUtil.getColumnIndexOrThrow(_cursor, "share_num");
            final int _cursorIndexOfStorageCardStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_card_status");
            final int _cursorIndexOfMaskMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mask_mode");
            final int _cursorIndexOfCheckedVersionList = CursorUtil.getColumnIndexOrThrow(_cursor, "checked_version_list");
            final int _cursorIndexOfUncheckedUpgradeableVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "unchecked_upgradeable_version");
            // A channel matching on both name and device id still appears once, because each row
            // is tested once against the OR condition.
            final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Channel _item_1;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpDeviceChannelId;
                _tmpDeviceChannelId = _cursor.getString(_cursorIndexOfDeviceChannelId);
                final String _tmpChannelName;
                _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
                final String _tmpThumbnailUrl;
                _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                final boolean _tmpIsTop;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsTop);
                _tmpIsTop = _tmp != 0;
                final boolean _tmpDoNotDisturb;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfDoNotDisturb);
                _tmpDoNotDisturb = _tmp_1 != 0;
                final String _tmpDoNotDisturbExpiration;
                _tmpDoNotDisturbExpiration = _cursor.getString(_cursorIndexOfDoNotDisturbExpiration);
                final String _tmpParentDeviceId;
                _tmpParentDeviceId = _cursor.getString(_cursorIndexOfParentDeviceId);
                final String _tmpParentDeviceType;
                _tmpParentDeviceType = _cursor.getString(_cursorIndexOfParentDeviceType);
                final String _tmpStreamType;
                _tmpStreamType = _cursor.getString(_cursorIndexOfStreamType);
                final boolean _tmpIsTlvSwitchOn;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsTlvSwitchOn);
                _tmpIsTlvSwitchOn = _tmp_2 != 0;
                final boolean _tmpIsDisplayAlarm;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsDisplayAlarm);
                _tmpIsDisplayAlarm = _tmp_3 != 0;
                final String _tmpChannelAbility;
                _tmpChannelAbility = _cursor.getString(_cursorIndexOfChannelAbility);
                final int _tmpChannelIndex;
                _tmpChannelIndex = _cursor.getInt(_cursorIndexOfChannelIndex);
                final int _tmpStorageCardStatus;
                _tmpStorageCardStatus = _cursor.getInt(_cursorIndexOfStorageCardStatus);
                final String _tmpMaskMode;
                _tmpMaskMode = _cursor.getString(_cursorIndexOfMaskMode);
                _item_1 = new Channel(_tmpId, _tmpDeviceChannelId, _tmpChannelName, _tmpThumbnailUrl, _tmpIsTop, _tmpDoNotDisturb, _tmpDoNotDisturbExpiration, _tmpParentDeviceId, _tmpParentDeviceType, _tmpIsTlvSwitchOn, _tmpIsDisplayAlarm, _tmpChannelAbility, _tmpChannelIndex, _tmpStreamType, _tmpMaskMode, _tmpStorageCardStatus);
                final String _tmpChannelDeviceId;
                _tmpChannelDeviceId = _cursor.getString(_cursorIndexOfChannelDeviceId);
                _item_1.setChannelDeviceId(_tmpChannelDeviceId);
                final String _tmpChannelId;
                _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                _item_1.setChannelId(_tmpChannelId);
                final String _tmpAccessProtocol;
                _tmpAccessProtocol = _cursor.getString(_cursorIndexOfAccessProtocol);
                _item_1.setAccessProtocol(_tmpAccessProtocol);
                final String _tmpChannelState;
                _tmpChannelState = _cursor.getString(_cursorIndexOfChannelState);
                _item_1.setChannelState(_tmpChannelState);
                final String _tmpParentDeviceName;
                _tmpParentDeviceName = _cursor.getString(_cursorIndexOfParentDeviceName);
                _item_1.setParentDeviceName(_tmpParentDeviceName);
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfChannelResourceState);
                _item_1.setChannelResourceState(StringArrayTypeConverter.fromString(_tmp_4));
                final List<String> _tmpChannelSHAbility;
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfChannelSHAbility);
                _tmpChannelSHAbility = stringListConverter.stringToList(_tmp_5);
                _item_1.setChannelSHAbility(_tmpChannelSHAbility);
                final String _tmpChannelRoom;
                _tmpChannelRoom = _cursor.getString(_cursorIndexOfChannelRoom);
                _item_1.setChannelRoom(_tmpChannelRoom);
                final String _tmpChannelModel;
                _tmpChannelModel = _cursor.getString(_cursorIndexOfChannelModel);
                _item_1.setChannelModel(_tmpChannelModel);
                final int _tmpOwnType;
                _tmpOwnType = _cursor.getInt(_cursorIndexOfOwnType);
                _item_1.setOwnType(_tmpOwnType);
                final int _tmpShareNum;
                _tmpShareNum = _cursor.getInt(_cursorIndexOfShareNum);
                _item_1.setShareNum(_tmpShareNum);
                final List<String> _tmpCheckedVersionList;
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfCheckedVersionList);
                _tmpCheckedVersionList = stringListConverter.stringToList(_tmp_6);
                _item_1.setCheckedVersionList(_tmpCheckedVersionList);
                final String _tmpUncheckedUpgradeableVersion;
                _tmpUncheckedUpgradeableVersion = _cursor.getString(_cursorIndexOfUncheckedUpgradeableVersion);
                _item_1.setUncheckedUpgradeableVersion(_tmpUncheckedUpgradeableVersion);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every channel whose channel_name or channel_device_id contains keyword, with no list
     * filter and no ORDER BY. For keyword "cam" a row named "Front Cam" matches, since LIKE
     * ignores ASCII case; a null keyword returns an empty list.
     */
    @Override
    public List<Channel> SearchChannel(final String keyword) {
        // The two placeholders both receive the keyword, one per LIKE branch.
        final String _sql = "SELECT * FROM Channel WHERE channel_name LIKE '%'||?||'%' OR  channel_device_id LIKE '%'||?||'%'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (keyword == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, keyword);
        }
        // The same keyword is bound again at index 2 for the channel_device_id branch.
        _argIndex = 2;
        if (keyword == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, keyword);
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
            final int _cursorIndexOfChannelDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_device_id");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
            final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
            final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
            final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
            final int _cursorIndexOfDoNotDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "do_not_disturb");
            final int _cursorIndexOfDoNotDisturbExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "do_not_disturb_expiration");
            final int _cursorIndexOfParentDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_id");
            final int _cursorIndexOfParentDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_type");
            final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
            final int _cursorIndexOfIsTlvSwitchOn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tlv_switch_on");
            final int _cursorIndexOfIsDisplayAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "is_display_alarm");
            final int _cursorIndexOfAccessProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "access_protocol");
            final int _cursorIndexOfChannelState = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_state");
            final int _cursorIndexOfParentDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_name");
            final int _cursorIndexOfChannelResourceState = CursorUtil.getColumnIndexOrThrow(_cursor, "channelResourceState");
            final int _cursorIndexOfChannelAbility = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_ability");
            final int _cursorIndexOfChannelSHAbility = CursorUtil.getColumnIndexOrThrow(_cursor, "channelSHAbility");
            final int _cursorIndexOfChannelRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_room");
            final int _cursorIndexOfChannelIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_index");
            final int _cursorIndexOfChannelModel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_model");
            final int _cursorIndexOfOwnType = CursorUtil.getColumnIndexOrThrow(_cursor, "own_type");
            final int _cursorIndexOfShareNum = CursorUtil.getColumnIndexOrThrow(_cursor, "share_num");
            final int _cursorIndexOfStorageCardStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_card_status");
            final int _cursorIndexOfMaskMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mask_mode");
            final int _cursorIndexOfCheckedVersionList = CursorUtil.getColumnIndexOrThrow(_cursor, "checked_version_list");
            final int _cursorIndexOfUncheckedUpgradeableVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "unchecked_upgradeable_version");
            // The list follows the cursor's order, which the SQL leaves unspecified.
            final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Channel _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpDeviceChannelId;
                _tmpDeviceChannelId = _cursor.getString(_cursorIndexOfDeviceChannelId);
                final String _tmpChannelName;
                _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
                final String _tmpThumbnailUrl;
                _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                final boolean _tmpIsTop;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsTop);
                _tmpIsTop = _tmp != 0;
                final boolean _tmpDoNotDisturb;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfDoNotDisturb);
                _tmpDoNotDisturb = _tmp_1 != 0;
                final String _tmpDoNotDisturbExpiration;
                _tmpDoNotDisturbExpiration = _cursor.getString(_cursorIndexOfDoNotDisturbExpiration);
                final String _tmpParentDeviceId;
                _tmpParentDeviceId = _cursor.getString(_cursorIndexOfParentDeviceId);
                final String _tmpParentDeviceType;
                _tmpParentDeviceType = _cursor.getString(_cursorIndexOfParentDeviceType);
                final String _tmpStreamType;
                _tmpStreamType = _cursor.getString(_cursorIndexOfStreamType);
                final boolean _tmpIsTlvSwitchOn;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsTlvSwitchOn);
                _tmpIsTlvSwitchOn = _tmp_2 != 0;
                final boolean _tmpIsDisplayAlarm;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsDisplayAlarm);
                _tmpIsDisplayAlarm = _tmp_3 != 0;
                final String _tmpChannelAbility;
                _tmpChannelAbility = _cursor.getString(_cursorIndexOfChannelAbility);
                final int _tmpChannelIndex;
                _tmpChannelIndex = _cursor.getInt(_cursorIndexOfChannelIndex);
                final int _tmpStorageCardStatus;
                _tmpStorageCardStatus = _cursor.getInt(_cursorIndexOfStorageCardStatus);
                final String _tmpMaskMode;
                _tmpMaskMode = _cursor.getString(_cursorIndexOfMaskMode);
                _item = new Channel(_tmpId, _tmpDeviceChannelId, _tmpChannelName, _tmpThumbnailUrl, _tmpIsTop, _tmpDoNotDisturb, _tmpDoNotDisturbExpiration, _tmpParentDeviceId, _tmpParentDeviceType, _tmpIsTlvSwitchOn, _tmpIsDisplayAlarm, _tmpChannelAbility, _tmpChannelIndex, _tmpStreamType, _tmpMaskMode, _tmpStorageCardStatus);
                final String _tmpChannelDeviceId;
                _tmpChannelDeviceId = _cursor.getString(_cursorIndexOfChannelDeviceId);
                _item.setChannelDeviceId(_tmpChannelDeviceId);
                final String _tmpChannelId;
                _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                _item.setChannelId(_tmpChannelId);
                final String _tmpAccessProtocol;
                _tmpAccessProtocol = _cursor.getString(_cursorIndexOfAccessProtocol);
                _item.setAccessProtocol(_tmpAccessProtocol);
                final String _tmpChannelState;
                _tmpChannelState = _cursor.getString(_cursorIndexOfChannelState);
                _item.setChannelState(_tmpChannelState);
                final String _tmpParentDeviceName;
                _tmpParentDeviceName = _cursor.getString(_cursorIndexOfParentDeviceName);
                _item.setParentDeviceName(_tmpParentDeviceName);
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfChannelResourceState);
                _item.setChannelResourceState(StringArrayTypeConverter.fromString(_tmp_4));
                final List<String> _tmpChannelSHAbility;
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfChannelSHAbility);
                _tmpChannelSHAbility = stringListConverter.stringToList(_tmp_5);
                _item.setChannelSHAbility(_tmpChannelSHAbility);
                final String _tmpChannelRoom;
                _tmpChannelRoom = _cursor.getString(_cursorIndexOfChannelRoom);
                _item.setChannelRoom(_tmpChannelRoom);
                final String _tmpChannelModel;
                _tmpChannelModel = _cursor.getString(_cursorIndexOfChannelModel);
                _item.setChannelModel(_tmpChannelModel);
                final int _tmpOwnType;
                _tmpOwnType = _cursor.getInt(_cursorIndexOfOwnType);
                _item.setOwnType(_tmpOwnType);
                final int _tmpShareNum;
                _tmpShareNum = _cursor.getInt(_cursorIndexOfShareNum);
                _item.setShareNum(_tmpShareNum);
                final List<String> _tmpCheckedVersionList;
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfCheckedVersionList);
                _tmpCheckedVersionList = stringListConverter.stringToList(_tmp_6);
                _item.setCheckedVersionList(_tmpCheckedVersionList);
                final String _tmpUncheckedUpgradeableVersion;
                _tmpUncheckedUpgradeableVersion = _cursor.getString(_cursorIndexOfUncheckedUpgradeableVersion);
                _item.setUncheckedUpgradeableVersion(_tmpUncheckedUpgradeableVersion);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the channels referenced by message rows whose title contains keyWord. The subquery
     * reads device_channel_id from the message table, and IN collapses duplicates, so a channel
     * named by many matching messages appears once.
     */
    @Override
    public List<Channel> getChannels(final String keyWord) {
        // Only the message title is searched; channel fields themselves are not compared with the
        // keyword here. A null keyWord makes the pattern NULL and yields an empty list.
        final String _sql = "SELECT * FROM Channel WHERE device_channel_id IN (SELECT device_channel_id FROM message WHERE title LIKE  '%'||?||'%')";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (keyWord == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, keyWord);
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
            final int _cursorIndexOfChannelDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_device_id");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
            final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
            final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
            final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
            final int _cursorIndexOfDoNotDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "do_not_disturb");
            final int _cursorIndexOfDoNotDisturbExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "do_not_disturb_expiration");
            final int _cursorIndexOfParentDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_id");
            final int _cursorIndexOfParentDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_type");
            final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
            final int _cursorIndexOfIsTlvSwitchOn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tlv_switch_on");
            final int _cursorIndexOfIsDisplayAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "is_display_alarm");
            final int _cursorIndexOfAccessProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "access_protocol");
            final int _cursorIndexOfChannelState = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_state");
            final int _cursorIndexOfParentDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_name");
            final int _cursorIndexOfChannelResourceState = CursorUtil.getColumnIndexOrThrow(_cursor, "channelResourceState");
            final int _cursorIndexOfChannelAbility = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_ability");
            final int _cursorIndexOfChannelSHAbility = CursorUtil.getColumnIndexOrThrow(_cursor, "channelSHAbility");
            final int _cursorIndexOfChannelRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_room");
            final int _cursorIndexOfChannelIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_index");
            final int _cursorIndexOfChannelModel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_model");
            final int _cursorIndexOfOwnType = CursorUtil.getColumnIndexOrThrow(_cursor, "own_type");
            final int _cursorIndexOfShareNum = CursorUtil.getColumnIndexOrThrow(_cursor, "share_num");
            final int _cursorIndexOfStorageCardStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_card_status");
            final int _cursorIndexOfMaskMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mask_mode");
            final int _cursorIndexOfCheckedVersionList = CursorUtil.getColumnIndexOrThrow(_cursor, "checked_version_list");
            final int _cursorIndexOfUncheckedUpgradeableVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "unchecked_upgradeable_version");
            // Channels with no matching message are absent; the result is empty, not null, when
            // nothing matches.
            final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Channel _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpDeviceChannelId;
                _tmpDeviceChannelId = _cursor.getString(_cursorIndexOfDeviceChannelId);
                final String _tmpChannelName;
                _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
                final String _tmpThumbnailUrl;
                _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                final boolean _tmpIsTop;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsTop);
                _tmpIsTop = _tmp != 0;
                final boolean _tmpDoNotDisturb;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfDoNotDisturb);
                _tmpDoNotDisturb = _tmp_1 != 0;
                final String _tmpDoNotDisturbExpiration;
                _tmpDoNotDisturbExpiration = _cursor.getString(_cursorIndexOfDoNotDisturbExpiration);
                final String _tmpParentDeviceId;
                _tmpParentDeviceId = _cursor.getString(_cursorIndexOfParentDeviceId);
                final String _tmpParentDeviceType;
                _tmpParentDeviceType = _cursor.getString(_cursorIndexOfParentDeviceType);
                final String _tmpStreamType;
                _tmpStreamType = _cursor.getString(_cursorIndexOfStreamType);
                final boolean _tmpIsTlvSwitchOn;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsTlvSwitchOn);
                _tmpIsTlvSwitchOn = _tmp_2 != 0;
                final boolean _tmpIsDisplayAlarm;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsDisplayAlarm);
                _tmpIsDisplayAlarm = _tmp_3 != 0;
                final String _tmpChannelAbility;
                _tmpChannelAbility = _cursor.getString(_cursorIndexOfChannelAbility);
                final int _tmpChannelIndex;
                _tmpChannelIndex = _cursor.getInt(_cursorIndexOfChannelIndex);
                final int _tmpStorageCardStatus;
                _tmpStorageCardStatus = _cursor.getInt(_cursorIndexOfStorageCardStatus);
                final String _tmpMaskMode;
                _tmpMaskMode = _cursor.getString(_cursorIndexOfMaskMode);
                _item = new Channel(_tmpId, _tmpDeviceChannelId, _tmpChannelName, _tmpThumbnailUrl, _tmpIsTop, _tmpDoNotDisturb, _tmpDoNotDisturbExpiration, _tmpParentDeviceId, _tmpParentDeviceType, _tmpIsTlvSwitchOn, _tmpIsDisplayAlarm, _tmpChannelAbility, _tmpChannelIndex, _tmpStreamType, _tmpMaskMode, _tmpStorageCardStatus);
                final String _tmpChannelDeviceId;
                _tmpChannelDeviceId = _cursor.getString(_cursorIndexOfChannelDeviceId);
                _item.setChannelDeviceId(_tmpChannelDeviceId);
                final String _tmpChannelId;
                _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                _item.setChannelId(_tmpChannelId);
                final String _tmpAccessProtocol;
                _tmpAccessProtocol = _cursor.getString(_cursorIndexOfAccessProtocol);
                _item.setAccessProtocol(_tmpAccessProtocol);
                final String _tmpChannelState;
                _tmpChannelState = _cursor.getString(_cursorIndexOfChannelState);
                _item.setChannelState(_tmpChannelState);
                final String _tmpParentDeviceName;
                _tmpParentDeviceName = _cursor.getString(_cursorIndexOfParentDeviceName);
                _item.setParentDeviceName(_tmpParentDeviceName);
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfChannelResourceState);
                _item.setChannelResourceState(StringArrayTypeConverter.fromString(_tmp_4));
                final List<String> _tmpChannelSHAbility;
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfChannelSHAbility);
                _tmpChannelSHAbility = stringListConverter.stringToList(_tmp_5);
                _item.setChannelSHAbility(_tmpChannelSHAbility);
                final String _tmpChannelRoom;
                _tmpChannelRoom = _cursor.getString(_cursorIndexOfChannelRoom);
                _item.setChannelRoom(_tmpChannelRoom);
                final String _tmpChannelModel;
                _tmpChannelModel = _cursor.getString(_cursorIndexOfChannelModel);
                _item.setChannelModel(_tmpChannelModel);
                final int _tmpOwnType;
                _tmpOwnType = _cursor.getInt(_cursorIndexOfOwnType);
                _item.setOwnType(_tmpOwnType);
                final int _tmpShareNum;
                _tmpShareNum = _cursor.getInt(_cursorIndexOfShareNum);
                _item.setShareNum(_tmpShareNum);
                final List<String> _tmpCheckedVersionList;
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfCheckedVersionList);
                _tmpCheckedVersionList = stringListConverter.stringToList(_tmp_6);
                _item.setCheckedVersionList(_tmpCheckedVersionList);
                final String _tmpUncheckedUpgradeableVersion;
                _tmpUncheckedUpgradeableVersion = _cursor.getString(_cursorIndexOfUncheckedUpgradeableVersion);
                _item.setUncheckedUpgradeableVersion(_tmpUncheckedUpgradeableVersion);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns channel_name for one device_channel_id from the first matching row, or null when
     * there is no such row or the name is NULL.
     */
    @Override
    public String getNameById(final String id) {
        final String _sql = "SELECT channel_name FROM channel WHERE device_channel_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final String _result;
            // Column 0 is the only selected column, so no lookup by name is needed.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getString(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every channel with share_num below 100 and own_type equal to 1, in unspecified
     * order; the same filter as loadShareableChannelListByIds without the id list. A row with
     * share_num 99 qualifies, 100 does not.
     */
    @Override
    public List<Channel> loadShareableChannels() {
        // Both limits are literals in the SQL, so the query has no parameters to bind.
        final String _sql = "SELECT * FROM Channel WHERE share_num < 100 AND own_type == 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDeviceChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_channel_id");
            final int _cursorIndexOfChannelDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_device_id");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
            final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
            final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
            final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
            final int _cursorIndexOfDoNotDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "do_not_disturb");
            final int _cursorIndexOfDoNotDisturbExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "do_not_disturb_expiration");
            final int _cursorIndexOfParentDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_id");
            final int _cursorIndexOfParentDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_type");
            final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
            final int _cursorIndexOfIsTlvSwitchOn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tlv_switch_on");
            final int _cursorIndexOfIsDisplayAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "is_display_alarm");
            final int _cursorIndexOfAccessProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "access_protocol");
            final int _cursorIndexOfChannelState = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_state");
            final int _cursorIndexOfParentDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_name");
            final int _cursorIndexOfChannelResourceState = CursorUtil.getColumnIndexOrThrow(_cursor, "channelResourceState");
            final int _cursorIndexOfChannelAbility = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_ability");
            final int _cursorIndexOfChannelSHAbility = CursorUtil.getColumnIndexOrThrow(_cursor, "channelSHAbility");
            final int _cursorIndexOfChannelRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_room");
            final int _cursorIndexOfChannelIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_index");
            final int _cursorIndexOfChannelModel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_model");
            final int _cursorIndexOfOwnType = CursorUtil.getColumnIndexOrThrow(_cursor, "own_type");
            final int _cursorIndexOfShareNum = CursorUtil.getColumnIndexOrThrow(_cursor, "share_num");
            final int _cursorIndexOfStorageCardStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_card_status");
            final int _cursorIndexOfMaskMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mask_mode");
            final int _cursorIndexOfCheckedVersionList = CursorUtil.getColumnIndexOrThrow(_cursor, "checked_version_list");
            final int _cursorIndexOfUncheckedUpgradeableVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "unchecked_upgradeable_version");
            // Each qualifying row becomes one full Channel.
            final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Channel _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpDeviceChannelId;
                _tmpDeviceChannelId = _cursor.getString(_cursorIndexOfDeviceChannelId);
                final String _tmpChannelName;
                _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
                final String _tmpThumbnailUrl;
                _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                final boolean _tmpIsTop;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsTop);
                _tmpIsTop = _tmp != 0;
                final boolean _tmpDoNotDisturb;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfDoNotDisturb);
                _tmpDoNotDisturb = _tmp_1 != 0;
                final String _tmpDoNotDisturbExpiration;
                _tmpDoNotDisturbExpiration = _cursor.getString(_cursorIndexOfDoNotDisturbExpiration);
                final String _tmpParentDeviceId;
                _tmpParentDeviceId = _cursor.getString(_cursorIndexOfParentDeviceId);
                final String _tmpParentDeviceType;
                _tmpParentDeviceType = _cursor.getString(_cursorIndexOfParentDeviceType);
                final String _tmpStreamType;
                _tmpStreamType = _cursor.getString(_cursorIndexOfStreamType);
                final boolean _tmpIsTlvSwitchOn;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsTlvSwitchOn);
                _tmpIsTlvSwitchOn = _tmp_2 != 0;
                final boolean _tmpIsDisplayAlarm;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsDisplayAlarm);
                _tmpIsDisplayAlarm = _tmp_3 != 0;
                final String _tmpChannelAbility;
                _tmpChannelAbility = _cursor.getString(_cursorIndexOfChannelAbility);
                final int _tmpChannelIndex;
                _tmpChannelIndex = _cursor.getInt(_cursorIndexOfChannelIndex);
                final int _tmpStorageCardStatus;
                _tmpStorageCardStatus = _cursor.getInt(_cursorIndexOfStorageCardStatus);
                final String _tmpMaskMode;
                _tmpMaskMode = _cursor.getString(_cursorIndexOfMaskMode);
                _item = new Channel(_tmpId, _tmpDeviceChannelId, _tmpChannelName, _tmpThumbnailUrl, _tmpIsTop, _tmpDoNotDisturb, _tmpDoNotDisturbExpiration, _tmpParentDeviceId, _tmpParentDeviceType, _tmpIsTlvSwitchOn, _tmpIsDisplayAlarm, _tmpChannelAbility, _tmpChannelIndex, _tmpStreamType, _tmpMaskMode, _tmpStorageCardStatus);
                final String _tmpChannelDeviceId;
                _tmpChannelDeviceId = _cursor.getString(_cursorIndexOfChannelDeviceId);
                _item.setChannelDeviceId(_tmpChannelDeviceId);
                final String _tmpChannelId;
                _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                _item.setChannelId(_tmpChannelId);
                final String _tmpAccessProtocol;
                _tmpAccessProtocol = _cursor.getString(_cursorIndexOfAccessProtocol);
                _item.setAccessProtocol(_tmpAccessProtocol);
                final String _tmpChannelState;
                _tmpChannelState = _cursor.getString(_cursorIndexOfChannelState);
                _item.setChannelState(_tmpChannelState);
                final String _tmpParentDeviceName;
                _tmpParentDeviceName = _cursor.getString(_cursorIndexOfParentDeviceName);
                _item.setParentDeviceName(_tmpParentDeviceName);
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfChannelResourceState);
                _item.setChannelResourceState(StringArrayTypeConverter.fromString(_tmp_4));
                final List<String> _tmpChannelSHAbility;
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfChannelSHAbility);
                _tmpChannelSHAbility = stringListConverter.stringToList(_tmp_5);
                _item.setChannelSHAbility(_tmpChannelSHAbility);
                final String _tmpChannelRoom;
                _tmpChannelRoom = _cursor.getString(_cursorIndexOfChannelRoom);
                _item.setChannelRoom(_tmpChannelRoom);
                final String _tmpChannelModel;
                _tmpChannelModel = _cursor.getString(_cursorIndexOfChannelModel);
                _item.setChannelModel(_tmpChannelModel);
                final int _tmpOwnType;
                _tmpOwnType = _cursor.getInt(_cursorIndexOfOwnType);
                _item.setOwnType(_tmpOwnType);
                final int _tmpShareNum;
                _tmpShareNum = _cursor.getInt(_cursorIndexOfShareNum);
                _item.setShareNum(_tmpShareNum);
                final List<String> _tmpCheckedVersionList;
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfCheckedVersionList);
                _tmpCheckedVersionList = stringListConverter.stringToList(_tmp_6);
                _item.setCheckedVersionList(_tmpCheckedVersionList);
                final String _tmpUncheckedUpgradeableVersion;
                _tmpUncheckedUpgradeableVersion = _cursor.getString(_cursorIndexOfUncheckedUpgradeableVersion);
                _item.setUncheckedUpgradeableVersion(_tmpUncheckedUpgradeableVersion);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the channel_device_id value of every row, one entry per row, so duplicates and NULLs
     * are kept as stored. Note the column is channel_device_id, not the device_channel_id key used
     * by most other methods here.
     */
    @Override
    public List<String> getChannelIds() {
        final String _sql = "SELECT channel_device_id FROM channel";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // An empty table yields an empty list.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _item;
                _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the raw channelResourceState text of the first channel belonging to the given parent
     * device, or null when no row matches or the value is NULL. The text is not passed through
     * StringArrayTypeConverter, so the caller receives it in its stored form.
     */
    @Override
    public String checkDeviceService(final String parentDeviceId) {
        // Several channels can share a parent device; only the first row the cursor yields is
        // used.
        final String _sql = "select channelResourceState from channel where parent_device_id == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (parentDeviceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, parentDeviceId);
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final String _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getString(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the device_channel_id of every channel under one parent device, an empty list for an
     * unknown or null device id.
     */
    @Override
    public List<String> getDeviceChannelList(final String deviceId) {
        // Selects only the key column, so this is the lightweight counterpart of loadByDeviceId.
        final String _sql = "SELECT device_channel_id from Channel WHERE parent_device_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (deviceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, deviceId);
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _item;
                _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns thumbnail_url for one device_channel_id, or null when there is no matching row or
     * the URL is NULL.
     */
    @Override
    public String getThumbnailUrl(final String id) {
        final String _sql = "SELECT thumbnail_url from Channel WHERE device_channel_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final String _result;
            // Only the first matching row is consulted.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getString(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Sets is_display_alarm to 1 or 0 on every row whose device_channel_id is in the list and
     * returns how many rows changed. The list must not be null since its size is read while
     * building the SQL; for 3 ids it produces "UPDATE Channel SET is_display_alarm = ? WHERE
     * device_channel_id IN (?,?,?)".
     */
    @Override
    public int batchUpdateDisplayAlarmStatus2LocalDb(final List<String> deviceChannelIdList,
            final boolean isDisplayAlarm) {
        // The guard runs here, before the SQL is built, unlike the read methods, which call it
        // after binding.
        this.db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE Channel SET is_display_alarm = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE device_channel_id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, deviceChannelIdList.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The placeholder count depends on the list size, so the statement is compiled fresh on
        // each call instead of using a cached shared statement.
        final SupportSQLiteStatement _stmt = this.db.compileStatement(_sql);
        int _argIndex = 1;
        final int _tmp;
        _tmp = isDisplayAlarm ? 1 : 0;
        // Parameter 1 is the flag, stored as 1 or 0.
        _stmt.bindLong(_argIndex, _tmp);
        // The ids start at index 2 because the flag holds index 1; for 3 ids they take indices 2,
        // 3 and 4.
        _argIndex = 2;
        for (String _item : deviceChannelIdList) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        this.db.beginTransaction();
        try {
            // The count covers all listed ids that matched, for example 2 when one of three ids
            // has no row.
            final int _result = _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Sets is_top to 1 on every row whose device_channel_id is in idList; it never clears the
     * flag, and the number of changed rows is discarded. idList must not be null.
     */
    @Override
    public void setTopByIdList(final List<String> idList) {
        this.db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The value 1 is a literal, so only the ids are bound, starting at index 1.
        _stringBuilder.append("UPDATE channel SET is_top = 1 WHERE device_channel_id in (");
        StringUtil.appendPlaceholders(_stringBuilder, idList.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled on each call because the number of placeholders follows idList's size; for 2
        // ids the SQL ends in "in (?,?)".
        final SupportSQLiteStatement _stmt = this.db.compileStatement(_sql);
        int _argIndex = 1;
        // Ids are bound in list order; a null element binds NULL, which never matches a row.
        for (String _item : idList) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        this.db.beginTransaction();
        try {
            // Runs inside the transaction so either every listed row is topped or, on an
            // exception, none is.
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }
}
