/*
 * Each method walks the given server list, looks up the stored row for each item through a DAO
 * from AppDatabase.getInstance(), and copies the local-only fields onto that item in place. Items
 * with no stored row keep whatever values the server gave them. Nothing is written to the database
 * here; the caller saves the updated list afterwards. Each item costs one query, and the list must
 * not be null.
 */
package com.huawei.hilink.holosens.utils;

import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.ChannelDao;
import com.huawei.hilink.holosens.data.local.db.dao.Device;
import com.huawei.hilink.holosens.data.local.db.dao.DeviceDao;
import com.huawei.hilink.holosens.data.local.db.dao.model.SaveChannel;
import com.huawei.hilink.holosens.data.local.db.dao.model.SaveDevice;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;

import java.util.List;

/**
 * Carries the values kept only on this phone (top, do-not-disturb, stream type, the version check
 * marks, …) from the stored rows over to the fresh server lists, before the lists replace the rows.
 */
public class SqlUtil {
    private SqlUtil() {
    }

    /**
     * A channel is looked up by both its parent device id and its channel id, so equal channel ids
     * under different devices are not mixed up. Seven local fields are copied.
     */
    public static void loadLocalParamsToChannel(List<Channel> channels) {
        ChannelDao channelDao = AppDatabase.getInstance().getChannelDao();
        for (Channel channel : channels) {
            SaveChannel saved = channelDao.loadKeepInfoByDeviceIdAndChannelId(channel.getParentDeviceId(),
                    channel.getChannelId());
            // A channel that is new on the server has no stored row and is left unchanged.
            if (saved == null) {
                continue;
            }
            channel.setTop(saved.isTop());
            channel.setDoNotDisturb(saved.isDoNotDisturb());
            channel.setStreamType(saved.getStreamType());
            channel.setTlvSwitchOn(saved.isTlvSwitchOn());
            channel.setDisplayAlarm(saved.isDisplayAlarm());
            channel.setCheckedVersionList(saved.getCheckedVersionList());
            channel.setUncheckedUpgradeableVersion(saved.getUncheckedUpgradeableVersion());
        }
    }

    /**
     * For devices, only the version-check fields are kept locally, so only those two are copied.
     */
    public static void loadLocalParamsToDevice(List<Device> devices) {
        DeviceDao deviceDao = AppDatabase.getInstance().getDeviceDao();
        for (Device device : devices) {
            SaveDevice saved = deviceDao.loadKeepInfoByDeviceId(device.getDeviceId());
            // A device with no stored row keeps its server values.
            if (saved == null) {
                continue;
            }
            device.setCheckedVersionList(saved.getCheckedVersionList());
            device.setUncheckedUpgradeableVersion(saved.getUncheckedUpgradeableVersion());
        }
    }
}
