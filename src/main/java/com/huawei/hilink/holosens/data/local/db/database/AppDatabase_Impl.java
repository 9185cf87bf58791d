/*
 * Defines the SQLite schema behind the app's Room database and hands out its data access objects.
 * When Room opens the file, the open helper built in createOpenHelper creates the fifteen tables
 * and their indexes on a new file. It writes the identity hash Room checks on later opens, and
 * compares each table with its expected shape when Room asks for validation. The invalidation
 * tracker watches the same fifteen tables, so observers learn when writes change them. Each DAO
 * getter builds its implementation lazily and only once, passing this database, so every DAO
 * shares one open helper and its transactions.
 */
package com.huawei.hilink.holosens.data.local.db.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.huawei.hilink.holosens.data.local.db.dao.AccountDao;
import com.huawei.hilink.holosens.data.local.db.dao.AccountDao_Impl;
import com.huawei.hilink.holosens.data.local.db.dao.ChannelDao;
import com.huawei.hilink.holosens.data.local.db.dao.ChannelDao_Impl;
import com.huawei.hilink.holosens.data.local.db.dao.ChatDao;
import com.huawei.hilink.holosens.data.local.db.dao.ChatDao_Impl;
import com.huawei.hilink.holosens.data.local.db.dao.CloudVoiceFileDao;
import com.huawei.hilink.holosens.data.local.db.dao.CloudVoiceFileDao_Impl;
import com.huawei.hilink.holosens.data.local.db.dao.ClusterDao;
import com.huawei.hilink.holosens.data.local.db.dao.ClusterDao_Impl;
import com.huawei.hilink.holosens.data.local.db.dao.ContactDao;
import com.huawei.hilink.holosens.data.local.db.dao.ContactDao_Impl;
import com.huawei.hilink.holosens.data.local.db.dao.DeviceDao;
import com.huawei.hilink.holosens.data.local.db.dao.DeviceDao_Impl;
import com.huawei.hilink.holosens.data.local.db.dao.ErrorDao;
import com.huawei.hilink.holosens.data.local.db.dao.ErrorDao_Impl;
import com.huawei.hilink.holosens.data.local.db.dao.EventDao;
import com.huawei.hilink.holosens.data.local.db.dao.EventDao_Impl;
import com.huawei.hilink.holosens.data.local.db.dao.EventTrackDao;
import com.huawei.hilink.holosens.data.local.db.dao.EventTrackDao_Impl;
import com.huawei.hilink.holosens.data.local.db.dao.FilterConditionDao;
import com.huawei.hilink.holosens.data.local.db.dao.FilterConditionDao_Impl;
import com.huawei.hilink.holosens.data.local.db.dao.LocalAlarmTypeDao;
import com.huawei.hilink.holosens.data.local.db.dao.LocalAlarmTypeDao_Impl;
import com.huawei.hilink.holosens.data.local.db.dao.MessageDao;
import com.huawei.hilink.holosens.data.local.db.dao.MessageDao_Impl;
import com.huawei.hilink.holosens.data.local.db.dao.OperationDao;
import com.huawei.hilink.holosens.data.local.db.dao.OperationDao_Impl;
import com.huawei.hilink.holosens.data.local.db.dao.PreferenceDao;
import com.huawei.hilink.holosens.data.local.db.dao.PreferenceDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database behind AppDatabase; it owns the schema callbacks and caches one instance of
 * each DAO. Every getter locks on this same object, so first-time creation of one DAO briefly
 * blocks first-time creation of another. Only the first call per DAO ever enters the lock.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached DAO, null until its getter first runs. Each cache field is volatile, so a thread that
  // reads a non-null reference on the unlocked fast path also sees the fully constructed object
  // rather than a partly built one.
  private volatile ChannelDao _channelDao;

  private volatile ChatDao _chatDao;

  private volatile ClusterDao _clusterDao;

  private volatile EventDao _eventDao;

  private volatile MessageDao _messageDao;

  private volatile OperationDao _operationDao;

  private volatile ContactDao _contactDao;

  private volatile DeviceDao _deviceDao;

  private volatile PreferenceDao _preferenceDao;

  private volatile CloudVoiceFileDao _cloudVoiceFileDao;

  private volatile AccountDao _accountDao;

  private volatile EventTrackDao _eventTrackDao;

  private volatile LocalAlarmTypeDao _localAlarmTypeDao;

  private volatile ErrorDao _errorDao;

  // Last of the fifteen cached DAOs. That count matches the fifteen tables created, tracked and
  // cleared below, but nothing in this class binds a DAO field to one table.
  private volatile FilterConditionDao _filterConditionDao;

  // Builds the helper Room uses for every connection. The anonymous delegate holds the schema
  // logic, RoomOpenHelper wraps it as the platform callback, and the factory from the
  // configuration produces the helper. Changing the factory therefore changes the SQLite backend
  // without touching the schema code.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(29) passes the schema version, which Room compares with the version stored in the
    // file to choose between create, upgrade and downgrade. Of the two strings passed after the
    // delegate, the first equals the hash written into room_master_table by createAllTables. If a
    // file's stored hash differs from it while the version is unchanged, Room refuses to open that
    // file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(29) {
      // Runs for a file that has no schema yet, and again after dropAllTables. Every statement
      // uses IF NOT EXISTS, so tables or indexes that already exist are skipped instead of raising
      // an error.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT means ids from deleted rows are never handed out again. Flags such as
        // is_top and do_not_disturb are NOT NULL integers, while the text fields may be null.
        // storage_card_status takes -1 when an insert omits it; onValidateSchema expects the same
        // default, and the two must stay equal.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Channel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_channel_id` TEXT, `channel_device_id` TEXT, `channel_id` TEXT, `channel_name` TEXT, `thumbnail_url` TEXT, `is_top` INTEGER NOT NULL, `do_not_disturb` INTEGER NOT NULL, `do_not_disturb_expiration` TEXT, `parent_device_id` TEXT, `parent_device_type` TEXT, `stream_type` TEXT, `is_tlv_switch_on` INTEGER NOT NULL, `is_display_alarm` INTEGER NOT NULL, `access_protocol` TEXT, `channel_state` TEXT, `parent_device_name` TEXT, `channelResourceState` TEXT, `channel_ability` TEXT, `channelSHAbility` TEXT, `channel_room` TEXT, `channel_index` INTEGER NOT NULL, `channel_model` TEXT, `own_type` INTEGER NOT NULL, `share_num` INTEGER NOT NULL, `storage_card_status` INTEGER NOT NULL DEFAULT -1, `mask_mode` TEXT, `checked_version_list` TEXT, `unchecked_upgradeable_version` TEXT)");
        // Unique on device_channel_id, so a second row with an existing value violates the index.
        // That shows up as a constraint error or as whatever conflict strategy the DAO chose. The
        // column allows NULL and SQLite treats NULLs as distinct, so several rows may still lack a
        // device_channel_id.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Channel_device_channel_id` ON `Channel` (`device_channel_id`)");
        // Most Chat counters are NOT NULL with a DEFAULT. An insert that leaves them out gets 0
        // for unread_amount, is_top, is_do_not_disturb and channel_amount, and -1 for
        // system_msg_type and storage_card_status.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Chat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemId` TEXT, `type` INTEGER NOT NULL, `img_url` TEXT, `title` TEXT, `time` TEXT, `subtitle` TEXT, `unread_amount` INTEGER NOT NULL DEFAULT 0, `is_top` INTEGER NOT NULL DEFAULT 0, `is_do_not_disturb` INTEGER NOT NULL DEFAULT 0, `system_msg_type` INTEGER NOT NULL DEFAULT -1, `channel_amount` INTEGER NOT NULL DEFAULT 0, `device_title` TEXT DEFAULT '', `storage_card_status` INTEGER NOT NULL DEFAULT -1)");
        // Uniqueness is on the pair, not on either column alone. Example: rows (itemId a, type 1)
        // and (a, 2) can coexist, but a second (a, 1) is rejected.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Chat_itemId_type` ON `Chat` (`itemId`, `type`)");
        // channel_list is a single TEXT column, so whatever list it holds is kept inside one text
        // value rather than as related rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Cluster` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cluster_id` TEXT, `cluster_name` TEXT, `is_top` INTEGER NOT NULL, `channel_list` TEXT, `pic_url` TEXT, `create_time` TEXT, `reset_time` TEXT)");
        // Rejects a second Cluster row with the same cluster_id; rows whose cluster_id is null are
        // not limited by it.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Cluster_cluster_id` ON `Cluster` (`cluster_id`)");
        // Event has no index, so nothing stops two rows from sharing an eventId, and lookups by it
        // scan the table. isTop is TEXT here, unlike the INTEGER is_top columns in other tables,
        // and validation expects TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventId` TEXT, `eventType` INTEGER NOT NULL, `picUrl` TEXT, `isTop` TEXT, `channelList` TEXT)");
        // Only state, is_task, task_state and channel_id are NOT NULL here, and none of them has a
        // default, so every Message insert must give them values. channel_id is an INTEGER here,
        // while Channel stores channel_id as TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message_id` TEXT, `device_channel_id` TEXT, `title` TEXT, `body` TEXT, `thumbnail_url` TEXT, `pic_url_large` TEXT, `encrypt_iv` TEXT, `encrypt_key` TEXT, `thumbnailFilePath` TEXT, `thumbnailFilePathE` TEXT, `event_type` TEXT, `state` INTEGER NOT NULL, `is_task` INTEGER NOT NULL, `task_state` INTEGER NOT NULL, `time` TEXT, `device_id` TEXT, `channel_id` INTEGER NOT NULL, `device_name` TEXT, `device_type` TEXT, `alarm_uuid_pic` TEXT)");
        // Unique on message_id, so the same message id cannot be stored twice; null ids are not
        // limited.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Message_message_id` ON `Message` (`message_id`)");
        // Non-unique index: many messages may share a device_channel_id. The index only speeds
        // queries that filter or join on that column.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Message_device_channel_id` ON `Message` (`device_channel_id`)");
        // Operation has no index, so any row may repeat; is_saved is stored as TEXT rather than as
        // an integer flag.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Operation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ops_type` INTEGER NOT NULL, `ops_title` TEXT, `ops_obj` TEXT, `origin_type` INTEGER NOT NULL, `origin_id` TEXT, `ops_detail` TEXT, `pic_url` TEXT, `is_saved` TEXT, `time` TEXT)");
        // selected is NOT NULL with no default, so every Contact insert must supply it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Contact` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contact_id` TEXT, `thumb_url` TEXT, `contact_name` TEXT, `tel_number` TEXT, `category` TEXT, `remark` TEXT, `selected` INTEGER NOT NULL)");
        // One Contact row per contact_id; several rows may still hold a null contact_id.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Contact_contact_id` ON `Contact` (`contact_id`)");
        // Column names here mix camel case with snake case (is_top, audio_output_cnt,
        // audio_input_cnt), and queries must use them exactly. is_top defaults to 0, while both
        // audio counts and the other NOT NULL integers have no default and must be given.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Device` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceId` TEXT, `deviceName` TEXT, `deviceType` TEXT, `deviceSystemState` TEXT, `accessProtocol` TEXT, `manufacture` TEXT, `model` TEXT, `channelTotal` TEXT, `mChannelAllocatedTotal` INTEGER NOT NULL, `ownType` INTEGER NOT NULL, `deviceState` TEXT, `channelOnlineTotal` INTEGER NOT NULL, `is_top` INTEGER NOT NULL DEFAULT 0, `audio_output_cnt` INTEGER NOT NULL, `audio_input_cnt` INTEGER NOT NULL, `singleChannelInfos` TEXT, `checked_version_list` TEXT, `unchecked_upgradeable_version` TEXT)");
        // Unique on deviceId, allowing one row per device id; rows with a null deviceId are not
        // limited.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Device_deviceId` ON `Device` (`deviceId`)");
        // Each row keeps its value in typed columns. int_value and bool_value are NOT NULL without
        // defaults, so even a row written only for its string_value still needs integers in both.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT, `string_value` TEXT, `int_value` INTEGER NOT NULL, `bool_value` INTEGER NOT NULL)");
        // Makes key unique, so each key maps to at most one row. Writing an existing key then
        // depends on the DAO's conflict handling.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Preference_key` ON `Preference` (`key`)");
        // transfer_count starts at 0 when an insert omits it; the other three columns are nullable
        // text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CloudVoiceFile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `file_id` TEXT, `file_name` TEXT, `batch_id` TEXT, `transfer_count` INTEGER NOT NULL DEFAULT 0)");
        // One row per file_id; a duplicate file_id violates the index.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_CloudVoiceFile_file_id` ON `CloudVoiceFile` (`file_id`)");
        // Smallest table: one identifier and one remark, both nullable text, beside the generated
        // id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Account` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` TEXT, `account_remark` TEXT)");
        // Unique on account_id, so an account id can carry only one remark row.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Account_account_id` ON `Account` (`account_id`)");
        // No index, so one device_channel_id can appear in many rows; alarm_time and alarm_date
        // are kept as separate text values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalAlarmType` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_channel_id` TEXT, `alarm_time` TEXT, `alarm_type` TEXT, `alarm_date` TEXT)");
        // All tracking fields are nullable text with no unique constraint, so identical rows can
        // be stored any number of times.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EventTrack` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `track_type` TEXT, `track_page` TEXT, `track_view` TEXT, `track_method` TEXT, `track_event` TEXT, `track_key` TEXT, `track_value` TEXT, `track_time` TEXT)");
        // error_code_id is a NOT NULL integer separate from the row id; the text error_code is the
        // column made unique below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Error` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `error_code_id` INTEGER NOT NULL, `status` INTEGER NOT NULL, `error_code` TEXT, `error_code_type` INTEGER NOT NULL, `error_msg` TEXT, `error_msg_es` TEXT, `error_msg_dev` TEXT, `error_code_scenario` TEXT)");
        // Unique on error_code, allowing one row per code string; null codes are not limited.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Error_error_code` ON `Error` (`error_code`)");
        // tag receives a default value when an insert omits it; the unique index below makes that
        // default matter.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FilterCondition` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `alarm_types` TEXT, `devices` TEXT, `tag` TEXT DEFAULT '')");
        // Every row that omits tag gets the same default, so at most one such row can exist. Rows
        // with an explicit null tag are not limited, because SQLite treats NULLs as distinct.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_FilterCondition_tag` ON `FilterCondition` (`tag`)");
        // Room's bookkeeping table, holding the identity hash that Room reads back when the file
        // is opened again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at this fixed id, so running it again overwrites
        // the stored hash instead of adding a row. The string must stay equal to the first hash
        // passed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dc7cf8e7a326b645a826105e339292af')");
      }

      // Used when Room discards the old schema instead of migrating it. It removes the fifteen
      // entity tables but leaves room_master_table in place, and createAllTables later overwrites
      // that table's row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS lets a file that lacks some tables still run through the whole list. Every
        // foreign-key set in onValidateSchema is empty, so the drop order does not matter.
        _db.execSQL("DROP TABLE IF EXISTS `Channel`");
        _db.execSQL("DROP TABLE IF EXISTS `Chat`");
        _db.execSQL("DROP TABLE IF EXISTS `Cluster`");
        _db.execSQL("DROP TABLE IF EXISTS `Event`");
        _db.execSQL("DROP TABLE IF EXISTS `Message`");
        _db.execSQL("DROP TABLE IF EXISTS `Operation`");
        _db.execSQL("DROP TABLE IF EXISTS `Contact`");
        _db.execSQL("DROP TABLE IF EXISTS `Device`");
        _db.execSQL("DROP TABLE IF EXISTS `Preference`");
        _db.execSQL("DROP TABLE IF EXISTS `CloudVoiceFile`");
        _db.execSQL("DROP TABLE IF EXISTS `Account`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalAlarmType`");
        _db.execSQL("DROP TABLE IF EXISTS `EventTrack`");
        _db.execSQL("DROP TABLE IF EXISTS `Error`");
        _db.execSQL("DROP TABLE IF EXISTS `FilterCondition`");
        // mCallbacks is null when no callback was registered, and this check skips the loop in
        // that case. Callbacks are told only after every table is gone.
        if (mCallbacks != null) {
          // The size is read once and the list is walked by index in list order, calling each
          // callback with the same connection.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Follows createAllTables on a new file and only forwards the event. The tables already
      // exist when callbacks run, so a callback can insert starting rows here.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Same null guard as in dropAllTables: without registered callbacks nothing else happens.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs each time the helper opens the file, after any create or migration step has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open connection in the base class, so later queries and transactions go
        // through it.
        mDatabase = _db;
        // Prepares change tracking on this connection before callbacks run, so writes a callback
        // makes here can already be reported to observers.
        internalInitInvalidationTracker(_db);
        // Callbacks come last, when the connection is stored and tracking is ready.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before migrations run, drops the triggers Room keeps for FTS tables. No table created
      // above is an FTS table, so there is nothing to rebuild afterward.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Empty because this schema has no FTS tables or views whose triggers would need recreating
      // after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks each table against the shape it must have, in creation order, and stops at the
      // first mismatch. A failed result makes Room refuse the database with the returned text. Any
      // change to createAllTables must therefore be mirrored here, and in a migration for existing
      // files.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Map sized to the column count: 29, matching the 29 columns in Channel's CREATE TABLE.
        // Each Column gives name, declared type, whether it is NOT NULL, its position in the
        // primary key (1 for id, 0 otherwise), its default as SQL text, and its source.
        final HashMap<String, TableInfo.Column> _columnsChannel = new HashMap<String, TableInfo.Column>(29);
        // id is the only primary-key column, so only it carries position 1; notNull is true
        // because it is declared NOT NULL.
        _columnsChannel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("device_channel_id", new TableInfo.Column("device_channel_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("channel_device_id", new TableInfo.Column("channel_device_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("channel_id", new TableInfo.Column("channel_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("channel_name", new TableInfo.Column("channel_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("thumbnail_url", new TableInfo.Column("thumbnail_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // INTEGER NOT NULL without a default: notNull true and default null, matching is_top in
        // the CREATE statement.
        _columnsChannel.put("is_top", new TableInfo.Column("is_top", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("do_not_disturb", new TableInfo.Column("do_not_disturb", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("do_not_disturb_expiration", new TableInfo.Column("do_not_disturb_expiration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("parent_device_id", new TableInfo.Column("parent_device_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("parent_device_type", new TableInfo.Column("parent_device_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("stream_type", new TableInfo.Column("stream_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("is_tlv_switch_on", new TableInfo.Column("is_tlv_switch_on", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("is_display_alarm", new TableInfo.Column("is_display_alarm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("access_protocol", new TableInfo.Column("access_protocol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("channel_state", new TableInfo.Column("channel_state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("parent_device_name", new TableInfo.Column("parent_device_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("channelResourceState", new TableInfo.Column("channelResourceState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("channel_ability", new TableInfo.Column("channel_ability", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("channelSHAbility", new TableInfo.Column("channelSHAbility", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("channel_room", new TableInfo.Column("channel_room", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("channel_index", new TableInfo.Column("channel_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("channel_model", new TableInfo.Column("channel_model", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("own_type", new TableInfo.Column("own_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("share_num", new TableInfo.Column("share_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is written as the SQL text -1 and must match the DEFAULT clause. A table
        // created with a different default would fail here.
        _columnsChannel.put("storage_card_status", new TableInfo.Column("storage_card_status", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("mask_mode", new TableInfo.Column("mask_mode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("checked_version_list", new TableInfo.Column("checked_version_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("unchecked_upgradeable_version", new TableInfo.Column("unchecked_upgradeable_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key set, so an existing table that declares any foreign key does not
        // match.
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannel = new HashSet<TableInfo.ForeignKey>(0);
        // Set sized for Channel's one index.
        final HashSet<TableInfo.Index> _indicesChannel = new HashSet<TableInfo.Index>(1);
        // An Index entry holds the index name, whether it is unique, and its columns in order. All
        // three must match the CREATE INDEX statement, including the name.
        _indicesChannel.add(new TableInfo.Index("index_Channel_device_channel_id", true, Arrays.asList("device_channel_id")));
        final TableInfo _infoChannel = new TableInfo("Channel", _columnsChannel, _foreignKeysChannel, _indicesChannel);
        // Reads the columns, foreign keys and indexes the open file actually has, so the
        // comparison reflects what is on disk.
        final TableInfo _existingChannel = TableInfo.read(_db, "Channel");
        // Returns at the first differing table with both shapes in the message; later tables are
        // not checked. Example: if Channel and Device both differ, only Channel is reported.
        if (!_infoChannel.equals(_existingChannel)) {
          return new RoomOpenHelper.ValidationResult(false, "Channel(com.huawei.hilink.holosens.data.local.db.dao.Channel).\n"
                  + " Expected:\n" + _infoChannel + "\n"
                  + " Found:\n" + _existingChannel);
        }
        // Fourteen columns. Chat's defaults are written as the literal SQL text of each DEFAULT
        // clause, including the one on device_title.
        final HashMap<String, TableInfo.Column> _columnsChat = new HashMap<String, TableInfo.Column>(14);
        _columnsChat.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("itemId", new TableInfo.Column("itemId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("img_url", new TableInfo.Column("img_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // NOT NULL with default 0 here, whereas Channel's is_top has no default; each table is
        // compared on its own terms.
        _columnsChat.put("unread_amount", new TableInfo.Column("unread_amount", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("is_top", new TableInfo.Column("is_top", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("is_do_not_disturb", new TableInfo.Column("is_do_not_disturb", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("system_msg_type", new TableInfo.Column("system_msg_type", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("channel_amount", new TableInfo.Column("channel_amount", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("device_title", new TableInfo.Column("device_title", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("storage_card_status", new TableInfo.Column("storage_card_status", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChat = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChat = new HashSet<TableInfo.Index>(1);
        // Column order counts: an index on (type, itemId) would not equal this one, even with the
        // same name.
        _indicesChat.add(new TableInfo.Index("index_Chat_itemId_type", true, Arrays.asList("itemId", "type")));
        final TableInfo _infoChat = new TableInfo("Chat", _columnsChat, _foreignKeysChat, _indicesChat);
        final TableInfo _existingChat = TableInfo.read(_db, "Chat");
        // Same check as for Channel; a mismatch here means Channel already passed.
        if (!_infoChat.equals(_existingChat)) {
          return new RoomOpenHelper.ValidationResult(false, "Chat(com.huawei.hilink.holosens.data.local.db.dao.Chat).\n"
                  + " Expected:\n" + _infoChat + "\n"
                  + " Found:\n" + _existingChat);
        }
        // Eight columns; the unique cluster_id index is the only index expected.
        final HashMap<String, TableInfo.Column> _columnsCluster = new HashMap<String, TableInfo.Column>(8);
        _columnsCluster.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCluster.put("cluster_id", new TableInfo.Column("cluster_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCluster.put("cluster_name", new TableInfo.Column("cluster_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCluster.put("is_top", new TableInfo.Column("is_top", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCluster.put("channel_list", new TableInfo.Column("channel_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCluster.put("pic_url", new TableInfo.Column("pic_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCluster.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCluster.put("reset_time", new TableInfo.Column("reset_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCluster = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCluster = new HashSet<TableInfo.Index>(1);
        _indicesCluster.add(new TableInfo.Index("index_Cluster_cluster_id", true, Arrays.asList("cluster_id")));
        final TableInfo _infoCluster = new TableInfo("Cluster", _columnsCluster, _foreignKeysCluster, _indicesCluster);
        final TableInfo _existingCluster = TableInfo.read(_db, "Cluster");
        if (!_infoCluster.equals(_existingCluster)) {
          return new RoomOpenHelper.ValidationResult(false, "Cluster(com.huawei.hilink.holosens.data.local.db.dao.Cluster).\n"
                  + " Expected:\n" + _infoCluster + "\n"
                  + " Found:\n" + _existingCluster);
        }
        // Event expects no indexes. An index added by a migration without also being listed here
        // would fail validation.
        final HashMap<String, TableInfo.Column> _columnsEvent = new HashMap<String, TableInfo.Column>(6);
        _columnsEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("eventId", new TableInfo.Column("eventId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("eventType", new TableInfo.Column("eventType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("picUrl", new TableInfo.Column("picUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Expected as nullable TEXT; a migration that made it INTEGER would fail here.
        _columnsEvent.put("isTop", new TableInfo.Column("isTop", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("channelList", new TableInfo.Column("channelList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEvent = new TableInfo("Event", _columnsEvent, _foreignKeysEvent, _indicesEvent);
        final TableInfo _existingEvent = TableInfo.read(_db, "Event");
        if (!_infoEvent.equals(_existingEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "Event(com.huawei.hilink.holosens.data.local.db.dao.Event).\n"
                  + " Expected:\n" + _infoEvent + "\n"
                  + " Found:\n" + _existingEvent);
        }
        // Map sized for Message's 21 columns.
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(21);
        _columnsMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("message_id", new TableInfo.Column("message_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("device_channel_id", new TableInfo.Column("device_channel_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("thumbnail_url", new TableInfo.Column("thumbnail_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("pic_url_large", new TableInfo.Column("pic_url_large", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("encrypt_iv", new TableInfo.Column("encrypt_iv", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("encrypt_key", new TableInfo.Column("encrypt_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("thumbnailFilePath", new TableInfo.Column("thumbnailFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("thumbnailFilePathE", new TableInfo.Column("thumbnailFilePathE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("event_type", new TableInfo.Column("event_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("is_task", new TableInfo.Column("is_task", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("task_state", new TableInfo.Column("task_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("device_id", new TableInfo.Column("device_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // channel_id is expected as a NOT NULL INTEGER in this table.
        _columnsMessage.put("channel_id", new TableInfo.Column("channel_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("device_name", new TableInfo.Column("device_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("device_type", new TableInfo.Column("device_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("alarm_uuid_pic", new TableInfo.Column("alarm_uuid_pic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
        // Two indexes are expected. They differ in the unique flag, and flipping it on either one
        // breaks equality.
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(2);
        _indicesMessage.add(new TableInfo.Index("index_Message_message_id", true, Arrays.asList("message_id")));
        _indicesMessage.add(new TableInfo.Index("index_Message_device_channel_id", false, Arrays.asList("device_channel_id")));
        final TableInfo _infoMessage = new TableInfo("Message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final TableInfo _existingMessage = TableInfo.read(_db, "Message");
        if (!_infoMessage.equals(_existingMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "Message(com.huawei.hilink.holosens.data.local.db.dao.Message).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        // Ten columns and no indexes, matching the Operation CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsOperation = new HashMap<String, TableInfo.Column>(10);
        _columnsOperation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperation.put("ops_type", new TableInfo.Column("ops_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperation.put("ops_title", new TableInfo.Column("ops_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperation.put("ops_obj", new TableInfo.Column("ops_obj", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperation.put("origin_type", new TableInfo.Column("origin_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperation.put("origin_id", new TableInfo.Column("origin_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperation.put("ops_detail", new TableInfo.Column("ops_detail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperation.put("pic_url", new TableInfo.Column("pic_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperation.put("is_saved", new TableInfo.Column("is_saved", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperation.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOperation = new HashSet<TableInfo.ForeignKey>(0);
        // Empty index set: an index added to Operation would have to be added here too.
        final HashSet<TableInfo.Index> _indicesOperation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOperation = new TableInfo("Operation", _columnsOperation, _foreignKeysOperation, _indicesOperation);
        final TableInfo _existingOperation = TableInfo.read(_db, "Operation");
        if (!_infoOperation.equals(_existingOperation)) {
          return new RoomOpenHelper.ValidationResult(false, "Operation(com.huawei.hilink.holosens.data.local.db.dao.Operation).\n"
                  + " Expected:\n" + _infoOperation + "\n"
                  + " Found:\n" + _existingOperation);
        }
        // Eight columns with one unique index on contact_id.
        final HashMap<String, TableInfo.Column> _columnsContact = new HashMap<String, TableInfo.Column>(8);
        _columnsContact.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("contact_id", new TableInfo.Column("contact_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("thumb_url", new TableInfo.Column("thumb_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("contact_name", new TableInfo.Column("contact_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("tel_number", new TableInfo.Column("tel_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // selected is the only NOT NULL column besides id, with no default.
        _columnsContact.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContact = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContact = new HashSet<TableInfo.Index>(1);
        _indicesContact.add(new TableInfo.Index("index_Contact_contact_id", true, Arrays.asList("contact_id")));
        final TableInfo _infoContact = new TableInfo("Contact", _columnsContact, _foreignKeysContact, _indicesContact);
        final TableInfo _existingContact = TableInfo.read(_db, "Contact");
        if (!_infoContact.equals(_existingContact)) {
          return new RoomOpenHelper.ValidationResult(false, "Contact(com.huawei.hilink.holosens.data.local.db.dao.Contact).\n"
                  + " Expected:\n" + _infoContact + "\n"
                  + " Found:\n" + _existingContact);
        }
        // Map sized for Device's 19 columns.
        final HashMap<String, TableInfo.Column> _columnsDevice = new HashMap<String, TableInfo.Column>(19);
        _columnsDevice.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("deviceName", new TableInfo.Column("deviceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("deviceType", new TableInfo.Column("deviceType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("deviceSystemState", new TableInfo.Column("deviceSystemState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("accessProtocol", new TableInfo.Column("accessProtocol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("manufacture", new TableInfo.Column("manufacture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("model", new TableInfo.Column("model", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("channelTotal", new TableInfo.Column("channelTotal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("mChannelAllocatedTotal", new TableInfo.Column("mChannelAllocatedTotal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("ownType", new TableInfo.Column("ownType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("deviceState", new TableInfo.Column("deviceState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("channelOnlineTotal", new TableInfo.Column("channelOnlineTotal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Only this Device column carries a default, written as 0.
        _columnsDevice.put("is_top", new TableInfo.Column("is_top", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("audio_output_cnt", new TableInfo.Column("audio_output_cnt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("audio_input_cnt", new TableInfo.Column("audio_input_cnt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("singleChannelInfos", new TableInfo.Column("singleChannelInfos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("checked_version_list", new TableInfo.Column("checked_version_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("unchecked_upgradeable_version", new TableInfo.Column("unchecked_upgradeable_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDevice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDevice = new HashSet<TableInfo.Index>(1);
        // The name and column here must stay identical to the CREATE UNIQUE INDEX on deviceId.
        _indicesDevice.add(new TableInfo.Index("index_Device_deviceId", true, Arrays.asList("deviceId")));
        final TableInfo _infoDevice = new TableInfo("Device", _columnsDevice, _foreignKeysDevice, _indicesDevice);
        final TableInfo _existingDevice = TableInfo.read(_db, "Device");
        if (!_infoDevice.equals(_existingDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "Device(com.huawei.hilink.holosens.data.local.db.dao.Device).\n"
                  + " Expected:\n" + _infoDevice + "\n"
                  + " Found:\n" + _existingDevice);
        }
        // Five columns; the key index is unique.
        final HashMap<String, TableInfo.Column> _columnsPreference = new HashMap<String, TableInfo.Column>(5);
        _columnsPreference.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreference.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreference.put("string_value", new TableInfo.Column("string_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreference.put("int_value", new TableInfo.Column("int_value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreference.put("bool_value", new TableInfo.Column("bool_value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPreference = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPreference = new HashSet<TableInfo.Index>(1);
        _indicesPreference.add(new TableInfo.Index("index_Preference_key", true, Arrays.asList("key")));
        final TableInfo _infoPreference = new TableInfo("Preference", _columnsPreference, _foreignKeysPreference, _indicesPreference);
        final TableInfo _existingPreference = TableInfo.read(_db, "Preference");
        if (!_infoPreference.equals(_existingPreference)) {
          return new RoomOpenHelper.ValidationResult(false, "Preference(com.huawei.hilink.holosens.data.local.db.dao.Preference).\n"
                  + " Expected:\n" + _infoPreference + "\n"
                  + " Found:\n" + _existingPreference);
        }
        // Five columns; transfer_count must keep its default of 0 for the table to match.
        final HashMap<String, TableInfo.Column> _columnsCloudVoiceFile = new HashMap<String, TableInfo.Column>(5);
        _columnsCloudVoiceFile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudVoiceFile.put("file_id", new TableInfo.Column("file_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudVoiceFile.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudVoiceFile.put("batch_id", new TableInfo.Column("batch_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudVoiceFile.put("transfer_count", new TableInfo.Column("transfer_count", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCloudVoiceFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCloudVoiceFile = new HashSet<TableInfo.Index>(1);
        _indicesCloudVoiceFile.add(new TableInfo.Index("index_CloudVoiceFile_file_id", true, Arrays.asList("file_id")));
        final TableInfo _infoCloudVoiceFile = new TableInfo("CloudVoiceFile", _columnsCloudVoiceFile, _foreignKeysCloudVoiceFile, _indicesCloudVoiceFile);
        final TableInfo _existingCloudVoiceFile = TableInfo.read(_db, "CloudVoiceFile");
        if (!_infoCloudVoiceFile.equals(_existingCloudVoiceFile)) {
          return new RoomOpenHelper.ValidationResult(false, "CloudVoiceFile(com.huawei.hilink.holosens.data.local.db.dao.CloudVoiceFile).\n"
                  + " Expected:\n" + _infoCloudVoiceFile + "\n"
                  + " Found:\n" + _existingCloudVoiceFile);
        }
        // Three columns: id plus two nullable text fields.
        final HashMap<String, TableInfo.Column> _columnsAccount = new HashMap<String, TableInfo.Column>(3);
        _columnsAccount.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("account_id", new TableInfo.Column("account_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("account_remark", new TableInfo.Column("account_remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccount = new HashSet<TableInfo.Index>(1);
        _indicesAccount.add(new TableInfo.Index("index_Account_account_id", true, Arrays.asList("account_id")));
        final TableInfo _infoAccount = new TableInfo("Account", _columnsAccount, _foreignKeysAccount, _indicesAccount);
        final TableInfo _existingAccount = TableInfo.read(_db, "Account");
        if (!_infoAccount.equals(_existingAccount)) {
          return new RoomOpenHelper.ValidationResult(false, "Account(com.huawei.hilink.holosens.data.local.db.dao.Account).\n"
                  + " Expected:\n" + _infoAccount + "\n"
                  + " Found:\n" + _existingAccount);
        }
        // Five columns and no indexes, so repeated device_channel_id values remain allowed.
        final HashMap<String, TableInfo.Column> _columnsLocalAlarmType = new HashMap<String, TableInfo.Column>(5);
        _columnsLocalAlarmType.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAlarmType.put("device_channel_id", new TableInfo.Column("device_channel_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAlarmType.put("alarm_time", new TableInfo.Column("alarm_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAlarmType.put("alarm_type", new TableInfo.Column("alarm_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAlarmType.put("alarm_date", new TableInfo.Column("alarm_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalAlarmType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalAlarmType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalAlarmType = new TableInfo("LocalAlarmType", _columnsLocalAlarmType, _foreignKeysLocalAlarmType, _indicesLocalAlarmType);
        final TableInfo _existingLocalAlarmType = TableInfo.read(_db, "LocalAlarmType");
        if (!_infoLocalAlarmType.equals(_existingLocalAlarmType)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalAlarmType(com.huawei.hilink.holosens.data.local.db.dao.LocalAlarmType).\n"
                  + " Expected:\n" + _infoLocalAlarmType + "\n"
                  + " Found:\n" + _existingLocalAlarmType);
        }
        // Nine columns, all text except id, and no indexes.
        final HashMap<String, TableInfo.Column> _columnsEventTrack = new HashMap<String, TableInfo.Column>(9);
        _columnsEventTrack.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTrack.put("track_type", new TableInfo.Column("track_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTrack.put("track_page", new TableInfo.Column("track_page", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTrack.put("track_view", new TableInfo.Column("track_view", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTrack.put("track_method", new TableInfo.Column("track_method", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTrack.put("track_event", new TableInfo.Column("track_event", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTrack.put("track_key", new TableInfo.Column("track_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTrack.put("track_value", new TableInfo.Column("track_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTrack.put("track_time", new TableInfo.Column("track_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventTrack = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventTrack = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventTrack = new TableInfo("EventTrack", _columnsEventTrack, _foreignKeysEventTrack, _indicesEventTrack);
        final TableInfo _existingEventTrack = TableInfo.read(_db, "EventTrack");
        if (!_infoEventTrack.equals(_existingEventTrack)) {
          return new RoomOpenHelper.ValidationResult(false, "EventTrack(com.huawei.hilink.holosens.data.local.db.dao.EventTrack).\n"
                  + " Expected:\n" + _infoEventTrack + "\n"
                  + " Found:\n" + _existingEventTrack);
        }
        // Nine columns; error_code_id, status and error_code_type are expected as NOT NULL
        // integers.
        final HashMap<String, TableInfo.Column> _columnsError = new HashMap<String, TableInfo.Column>(9);
        _columnsError.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsError.put("error_code_id", new TableInfo.Column("error_code_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsError.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsError.put("error_code", new TableInfo.Column("error_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsError.put("error_code_type", new TableInfo.Column("error_code_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsError.put("error_msg", new TableInfo.Column("error_msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsError.put("error_msg_es", new TableInfo.Column("error_msg_es", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsError.put("error_msg_dev", new TableInfo.Column("error_msg_dev", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsError.put("error_code_scenario", new TableInfo.Column("error_code_scenario", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysError = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesError = new HashSet<TableInfo.Index>(1);
        // Unique index on error_code, matching the statement in createAllTables.
        _indicesError.add(new TableInfo.Index("index_Error_error_code", true, Arrays.asList("error_code")));
        final TableInfo _infoError = new TableInfo("Error", _columnsError, _foreignKeysError, _indicesError);
        final TableInfo _existingError = TableInfo.read(_db, "Error");
        if (!_infoError.equals(_existingError)) {
          return new RoomOpenHelper.ValidationResult(false, "Error(com.huawei.hilink.holosens.data.model.other.Error).\n"
                  + " Expected:\n" + _infoError + "\n"
                  + " Found:\n" + _existingError);
        }
        // Four columns. tag's default is expected as the same SQL text as in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsFilterCondition = new HashMap<String, TableInfo.Column>(4);
        _columnsFilterCondition.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterCondition.put("alarm_types", new TableInfo.Column("alarm_types", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterCondition.put("devices", new TableInfo.Column("devices", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterCondition.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFilterCondition = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFilterCondition = new HashSet<TableInfo.Index>(1);
        // Unique on tag, so the default-value limit described in createAllTables holds on any file
        // that passes this check.
        _indicesFilterCondition.add(new TableInfo.Index("index_FilterCondition_tag", true, Arrays.asList("tag")));
        final TableInfo _infoFilterCondition = new TableInfo("FilterCondition", _columnsFilterCondition, _foreignKeysFilterCondition, _indicesFilterCondition);
        final TableInfo _existingFilterCondition = TableInfo.read(_db, "FilterCondition");
        if (!_infoFilterCondition.equals(_existingFilterCondition)) {
          return new RoomOpenHelper.ValidationResult(false, "FilterCondition(com.huawei.hilink.holosens.data.local.db.dao.FilterCondition).\n"
                  + " Expected:\n" + _infoFilterCondition + "\n"
                  + " Found:\n" + _existingFilterCondition);
        }
        // Reached only after all fifteen tables match; the null message means there is nothing to
        // report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "dc7cf8e7a326b645a826105e339292af", "cb037eda12b625abed2c5a0075689362");
    // Platform configuration: the context and database name from Room's configuration, plus the
    // callback built above, which routes create, migrate and open events into the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the database configuration, so a different SQLite implementation can
    // be plugged in here. The helper opens the file only when a database handle is first
    // requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Creates the tracker that turns writes to the listed tables into change notifications for
  // observers.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables, since no table here is an FTS table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // No views exist in this schema, so no view maps to underlying tables.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the listed tables are observed. A table added to createAllTables but left out here
    // would change without notifying observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Channel","Chat","Cluster","Event","Message","Operation","Contact","Device","Preference","CloudVoiceFile","Account","LocalAlarmType","EventTrack","Error","FilterCondition");
  }

  // Empties every table but keeps the schema, the indexes and the identity hash row.
  @Override
  public void clearAllTables() {
    // Stops calls from the main thread unless main-thread queries were allowed, since the deletes,
    // the checkpoint and VACUUM can take long.
    super.assertNotMainThread();
    // Opens the file if it is not open yet; this writable handle runs every statement below.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction around all deletes: either every table is emptied, or, if any DELETE
      // throws, none is.
      super.beginTransaction();
      // DELETE without WHERE does not reset AUTOINCREMENT counters. If the last Channel id was 10,
      // the first insert after clearing gets 11.
      _db.execSQL("DELETE FROM `Channel`");
      _db.execSQL("DELETE FROM `Chat`");
      _db.execSQL("DELETE FROM `Cluster`");
      _db.execSQL("DELETE FROM `Event`");
      _db.execSQL("DELETE FROM `Message`");
      _db.execSQL("DELETE FROM `Operation`");
      _db.execSQL("DELETE FROM `Contact`");
      _db.execSQL("DELETE FROM `Device`");
      _db.execSQL("DELETE FROM `Preference`");
      _db.execSQL("DELETE FROM `CloudVoiceFile`");
      _db.execSQL("DELETE FROM `Account`");
      _db.execSQL("DELETE FROM `LocalAlarmType`");
      _db.execSQL("DELETE FROM `EventTrack`");
      _db.execSQL("DELETE FROM `Error`");
      _db.execSQL("DELETE FROM `FilterCondition`");
      // Marks the transaction for commit. If an earlier DELETE threw, this line is skipped and
      // endTransaction rolls everything back.
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is closed even after an exception; Room's
      // endTransaction also lets the tracker notice the changes.
      super.endTransaction();
      // A FULL checkpoint copies pending write-ahead log pages into the main file before VACUUM
      // rebuilds it. The cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction. When the caller wrapped this call in an outer
      // transaction, compaction is skipped and the file keeps its size.
      if (!_db.inTransaction()) {
        // Rebuilds the file so the space freed by the deletes is given back.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation: after the first call, the unlocked read returns the cached DAO
  // without locking.
  @Override
  public ChannelDao getChannelDao() {
    if (_channelDao != null) {
      return _channelDao;
    } else {
      // Only a null read takes the lock shared by all getters.
      synchronized(this) {
        // Second check inside the lock: if two threads both saw null, the later one finds the
        // instance the first created. Only one ChannelDao_Impl is ever made.
        if(_channelDao == null) {
          // The DAO receives this database, so its queries run on the same open helper and join
          // transactions begun through it.
          _channelDao = new ChannelDao_Impl(this);
        }
        return _channelDao;
      }
    }
  }

  // Same lazy pattern; all callers share one ChatDao_Impl for the life of this database object.
  @Override
  public ChatDao getChatDao() {
    if (_chatDao != null) {
      return _chatDao;
    } else {
      synchronized(this) {
        // Re-read under the lock so a racing thread cannot replace an instance already handed out.
        if(_chatDao == null) {
          _chatDao = new ChatDao_Impl(this);
        }
        return _chatDao;
      }
    }
  }

  // Same lazy pattern for the cluster DAO.
  @Override
  public ClusterDao getClusterDao() {
    if (_clusterDao != null) {
      return _clusterDao;
    } else {
      synchronized(this) {
        // Reached once per database instance; every later call returns at the fast path above.
        if(_clusterDao == null) {
          _clusterDao = new ClusterDao_Impl(this);
        }
        return _clusterDao;
      }
    }
  }

  // Same lazy pattern for the event DAO.
  @Override
  public EventDao getEventDao() {
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized(this) {
        if(_eventDao == null) {
          // Assigning the volatile field publishes the finished object to readers that skip the
          // lock.
          _eventDao = new EventDao_Impl(this);
        }
        return _eventDao;
      }
    }
  }

  // Same lazy pattern for the message DAO.
  @Override
  public MessageDao getMessageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        // Checked again because another thread may have created it while this one waited for the
        // lock.
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  // Same lazy pattern for the operation DAO.
  @Override
  public OperationDao getOperationDao() {
    if (_operationDao != null) {
      return _operationDao;
    } else {
      synchronized(this) {
        // Created at most once per database instance.
        if(_operationDao == null) {
          _operationDao = new OperationDao_Impl(this);
        }
        return _operationDao;
      }
    }
  }

  // Same lazy pattern for the contact DAO.
  @Override
  public ContactDao getContactDao() {
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so racing callers share one instance.
        if(_contactDao == null) {
          _contactDao = new ContactDao_Impl(this);
        }
        return _contactDao;
      }
    }
  }

  // Same lazy pattern for the device DAO.
  @Override
  public DeviceDao getDeviceDao() {
    if (_deviceDao != null) {
      return _deviceDao;
    } else {
      synchronized(this) {
        // Created at most once; the lock keeps a second thread from building another.
        if(_deviceDao == null) {
          _deviceDao = new DeviceDao_Impl(this);
        }
        return _deviceDao;
      }
    }
  }

  // Same lazy pattern for the preference DAO.
  @Override
  public PreferenceDao getPreferenceDao() {
    if (_preferenceDao != null) {
      return _preferenceDao;
    } else {
      synchronized(this) {
        // Re-read under the lock before creation.
        if(_preferenceDao == null) {
          _preferenceDao = new PreferenceDao_Impl(this);
        }
        return _preferenceDao;
      }
    }
  }

  // Same lazy pattern for the cloud voice file DAO.
  @Override
  public CloudVoiceFileDao getCloudVoiceFileDao() {
    if (_cloudVoiceFileDao != null) {
      return _cloudVoiceFileDao;
    } else {
      synchronized(this) {
        // Created only if no racing thread got there first.
        if(_cloudVoiceFileDao == null) {
          _cloudVoiceFileDao = new CloudVoiceFileDao_Impl(this);
        }
        return _cloudVoiceFileDao;
      }
    }
  }

  // Same lazy pattern for the account DAO.
  @Override
  public AccountDao getAccountDao() {
    if (_accountDao != null) {
      return _accountDao;
    } else {
      synchronized(this) {
        // Second check under the lock keeps one instance.
        if(_accountDao == null) {
          _accountDao = new AccountDao_Impl(this);
        }
        return _accountDao;
      }
    }
  }

  // Same lazy pattern for the event tracking DAO.
  @Override
  public EventTrackDao getEventTrackDao() {
    if (_eventTrackDao != null) {
      return _eventTrackDao;
    } else {
      synchronized(this) {
        // Created at most once per database instance.
        if(_eventTrackDao == null) {
          _eventTrackDao = new EventTrackDao_Impl(this);
        }
        return _eventTrackDao;
      }
    }
  }

  // Same lazy pattern for the local alarm type DAO.
  @Override
  public LocalAlarmTypeDao getLocalAlarmTypeDao() {
    if (_localAlarmTypeDao != null) {
      return _localAlarmTypeDao;
    } else {
      synchronized(this) {
        // Checked again under the lock before creation.
        if(_localAlarmTypeDao == null) {
          _localAlarmTypeDao = new LocalAlarmTypeDao_Impl(this);
        }
        return _localAlarmTypeDao;
      }
    }
  }

  // Same lazy pattern for the error DAO.
  @Override
  public ErrorDao getErrorDao() {
    if (_errorDao != null) {
      return _errorDao;
    } else {
      synchronized(this) {
        // Created only if still null once the lock is held.
        if(_errorDao == null) {
          _errorDao = new ErrorDao_Impl(this);
        }
        return _errorDao;
      }
    }
  }

  // Last lazy getter, for the filter condition DAO; it follows the same locking rules.
  @Override
  public FilterConditionDao getFilterConditionDao() {
    if (_filterConditionDao != null) {
      return _filterConditionDao;
    } else {
      synchronized(this) {
        // Re-read under the lock so only one instance is ever returned.
        if(_filterConditionDao == null) {
          _filterConditionDao = new FilterConditionDao_Impl(this);
        }
        return _filterConditionDao;
      }
    }
  }
}
