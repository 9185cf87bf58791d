package com.huawei.hilink.holosens.data.local.db.database;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.data.local.db.dao.AccountDao;
import com.huawei.hilink.holosens.data.local.db.dao.ChannelDao;
import com.huawei.hilink.holosens.data.local.db.dao.ChatDao;
import com.huawei.hilink.holosens.data.local.db.dao.CloudVoiceFileDao;
import com.huawei.hilink.holosens.data.local.db.dao.ClusterDao;
import com.huawei.hilink.holosens.data.local.db.dao.ContactDao;
import com.huawei.hilink.holosens.data.local.db.dao.DeviceDao;
import com.huawei.hilink.holosens.data.local.db.dao.ErrorDao;
import com.huawei.hilink.holosens.data.local.db.dao.EventDao;
import com.huawei.hilink.holosens.data.local.db.dao.EventTrackDao;
import com.huawei.hilink.holosens.data.local.db.dao.FilterConditionDao;
import com.huawei.hilink.holosens.data.local.db.dao.LocalAlarmTypeDao;
import com.huawei.hilink.holosens.data.local.db.dao.MessageDao;
import com.huawei.hilink.holosens.data.local.db.dao.OperationDao;
import com.huawei.hilink.holosens.data.local.db.dao.PreferenceDao;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;

/**
 * The app's database. There is one file per account and enterprise: getInstance opens the file of
 * the current ones and opens a new one when they change. AppDatabase_Impl holds the schema.
 */
public abstract class AppDatabase extends RoomDatabase {
    /**
     * The database last opened by getInstance; null until getInstance has run.
     */
    public static volatile AppDatabase instance;

    private static String sInstanceName;

    public abstract ChannelDao getChannelDao();

    public abstract ChatDao getChatDao();

    public abstract ClusterDao getClusterDao();

    public abstract EventDao getEventDao();

    public abstract MessageDao getMessageDao();

    public abstract OperationDao getOperationDao();

    public abstract ContactDao getContactDao();

    public abstract DeviceDao getDeviceDao();

    public abstract PreferenceDao getPreferenceDao();

    public abstract CloudVoiceFileDao getCloudVoiceFileDao();

    public abstract AccountDao getAccountDao();

    public abstract EventTrackDao getEventTrackDao();

    public abstract LocalAlarmTypeDao getLocalAlarmTypeDao();

    public abstract ErrorDao getErrorDao();

    public abstract FilterConditionDao getFilterConditionDao();

    /**
     * The file name of the current account (user_id) and enterprise (current_enterprirse).
     */
    public static String getDbName() {
        return "holosens_" + LocalStore.INSTANCE.getString("user_id") + "_"
                + LocalStore.INSTANCE.getString("current_enterprirse") + ".db";
    }

    /**
     * The database of the current account. Callers query on the main thread in places, so main
     * thread queries are allowed. No migrations exist: an older schema is dropped and recreated.
     */
    public static AppDatabase getInstance() {
        String dbName = getDbName();
        synchronized (AppDatabase.class) {
            if (instance == null || !dbName.equals(sInstanceName)) {
                instance = Room.databaseBuilder(App.getContext(), AppDatabase.class, dbName)
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .build();
                sInstanceName = dbName;
            }
            return instance;
        }
    }
}
