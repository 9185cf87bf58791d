/*
 * Static helpers that read and write cluster, channel and device rows in the local database
 * reached through AppDatabase.getInstance() and its DAOs. A cluster keeps its members as one
 * comma-joined string of device channel IDs: the insert and update helpers build that string from
 * Channel lists, and the read helpers split it back and query the channels in at most two batches.
 * Most update helpers report success from the affected-row count the DAO returns. The
 * do-not-disturb and top-status helpers also call AlarmSyncUtil.refreshChat after writing. The
 * class holds no state of its own.
 */
package com.huawei.hilink.holosens.utils;

import android.text.TextUtils;

import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.ChannelGroupBean;
import com.huawei.hilink.holosens.data.local.db.dao.Cluster;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.ui.group.data.model.ConversationBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

/**
 * 同步云端数据到本地数据库的工具类
 */
public class DatabaseUtil {

    /**
     * Joins the channel IDs with commas and no trailing separator, so IDs "a/1" and "b/2" give
     * "a/1,b/2" and an empty list gives an empty string. Both timestamp arguments of the new
     * Cluster get the same current RFC 3339 time. The method returns false only when the DAO
     * insert reports -1.
     */
    public static boolean insertCluster2LocalDb(String clusterName, String picUrl, List<Channel> channels) {
        StringBuilder resBuilder = new StringBuilder();
        for (int i = 0; i < channels.size(); i++) {
            resBuilder.append(channels.get(i).getDeviceChannelId());
            if (i < channels.size() - 1) {
                resBuilder.append(",");
            }
        }

        String resetTime = DateUtil.getCurrentDateAndTimeInRFC3339();
        Cluster cluster = new Cluster(clusterName, "",
                false, resBuilder.toString(), picUrl, resetTime, resetTime);
        long res = AppDatabase.getInstance().getClusterDao().insert(cluster);
        if (res == -1L) {
            // insert into cluster table failed
            Timber.e("insert into cluster failed when insertCluster2LocalDb.");
            return false;
        }
        return true;
    }

    /**
     * Rows in the operation table keyed by this cluster ID are deleted first, then the cluster row
     * itself.
     */
    public static void DeleteClusterFromLocalDb(String clusterId) {
        AppDatabase.getInstance().getOperationDao().deleteByClusterId(clusterId);
        AppDatabase.getInstance().getClusterDao().deleteByClusterId(clusterId);
    }

    /**
     * Returns true when at least one row changed, so an unknown cluster ID gives false.
     */
    public static boolean updateClusterName2LocalDb(String clusterId, String clusterName) {
        int result = AppDatabase.getInstance().getClusterDao().modifyClusterName(clusterId, clusterName);
        return result > 0;
    }

    /**
     * Builds the member string with the same comma-joining rule as insertCluster2LocalDb, then
     * writes the picture URL and the channel list in one DAO call.
     */
    public static boolean updateClusterPicAndChannelList2LocalDb(String clusterId,
                                                                 String picUrl, List<Channel> channels) {
        StringBuilder resBuilder = new StringBuilder();
        for (int i = 0; i < channels.size(); i++) {
            resBuilder.append(channels.get(i).getDeviceChannelId());
            if (i < channels.size() - 1) {
                resBuilder.append(",");
            }
        }

        int result = AppDatabase.getInstance()
                .getClusterDao().updatePicUrlAndChannelList(clusterId, picUrl, resBuilder.toString());
        return result > 0;
    }

    public static boolean updateClusterPic2LocalDb(String clusterId, String picUrl) {
        int result = AppDatabase.getInstance()
                .getClusterDao().updatePicUrl(clusterId, picUrl);
        return result > 0;
    }

    /**
     * This overload derives the comma-joined ID string from Channel objects before storing it.
     */
    public static boolean updateClusterChannels2LocalDb(String clusterId, List<Channel> channels) {
        StringBuilder resBuilder = new StringBuilder();
        for (int i = 0; i < channels.size(); i++) {
            resBuilder.append(channels.get(i).getDeviceChannelId());
            if (i < channels.size() - 1) {
                resBuilder.append(",");
            }
        }

        int result = AppDatabase.getInstance().getClusterDao().updateChannelList(clusterId, resBuilder.toString());
        return result > 0;
    }

    /**
     * This overload stores the given string exactly as passed, so the caller must supply the
     * comma-joined ID format that the read helpers split on.
     */
    public static boolean updateClusterChannels2LocalDb(String clusterId, String channelList) {
        int result = AppDatabase.getInstance().getClusterDao().updateChannelList(clusterId, channelList);
        return result > 0;
    }

    /**
     * The chat refresh uses type 0, the channel code, and runs even when no row was updated. Any
     * nonzero row count counts as success.
     */
    public static boolean updateNotDisturbStatus2LocalDb(String channelId, boolean status) {
        int result = AppDatabase.getInstance().getChannelDao().updateNotDisturbStatus(channelId, status);
        AlarmSyncUtil.refreshChat(channelId, 0, AlarmSyncUtil.ChatRefreshType.ORIGIN_ONLY);
        return result != 0;
    }

    public static boolean batchUpdateDisplayAlarmStatus2LocalDb(List<String> channelIds, boolean isReceiver) {
        int result = AppDatabase.getInstance().getChannelDao().batchUpdateDisplayAlarmStatus2LocalDb(channelIds, isReceiver);
        return result > 0;
    }

    /**
     * Type codes other than 0, 1 and 3 update nothing and return false. They still trigger a chat
     * refresh, because only type 3 skips refreshChat.
     */
    public static boolean updateMessageTopStatus2LocalDb(String id, int type, boolean isTop) {
        int result = 0;
        // 0: channel, 1: cluster, 3: device
        switch (type) {
            case 0:
                result = AppDatabase.getInstance()
                        .getChannelDao().updateMsgTopStatus(id, isTop);
                break;
            case 1:
                result = AppDatabase.getInstance()
                        .getClusterDao().updateTopStatus(id, isTop);
                break;
            case 3:
                result = AppDatabase.getInstance()
                        .getDeviceDao().updateTopStatus(id, isTop);
                break;
            default:
                break;
        }

        if (type != 3) {
            AlarmSyncUtil.refreshChat(id, type, AlarmSyncUtil.ChatRefreshType.ORIGIN_ONLY);
        }
        return result != 0;
    }

    /**
     * Type 0 builds a one-channel conversation from the channel row. Any other type is treated as
     * a cluster, and its members are resolved through getChannelsFromLocalDbByGroupId. Returns
     * null when the channel or cluster row is missing.
     */
    public static ConversationBean getConversationBeanFromLocalDb(String conversationId, int type) {
        ConversationBean conversationBean;
        if (type == 0) {
            Channel channel = AppDatabase.getInstance().getChannelDao().loadByDeviceChannelId(conversationId);
            if (channel == null) {
                return null;
            }
            List<Channel> channelList = new ArrayList<>();
            channelList.add(channel);
            conversationBean = new ConversationBean(0, channel.getDeviceChannelId(), channel.getThumbnailUrl(),
                    channel.getTitle(), channel.isTop(), channel.isDoNotDisturb(), channel.getDoNotDisturbExpiration(),
                        "", channel.getDeviceChannelId(), channelList);
        } else {
            List<Channel> channels = getChannelsFromLocalDbByGroupId(conversationId);
            Cluster cluster = AppDatabase.getInstance().getClusterDao().loadByClusterId(conversationId);
            if (cluster == null) {
                return null;
            }
            // The cluster bean passes a fixed true where the channel bean passes isDoNotDisturb().
            // It also carries both the raw member string and the resolved channels.
            conversationBean = new ConversationBean(1, cluster.getClusterId(), cluster.getPicUrl(),
                    cluster.getClusterName(), cluster.getTop(), true, "", cluster.getResetTime(),
                        cluster.getChannelList(), channels);
        }
        return conversationBean;
    }

    /**
     * Splits the stored member string and loads the matching channels. With more than 499 IDs the
     * lookup runs as two queries, so 600 IDs go as 499 and then 101. Any count above 998 also
     * leaves everything past the first 499 in the second query. The nested loop then rebuilds the
     * result in the stored ID order. IDs without a channel row are dropped, and an ID that appears
     * twice in the string yields its channel twice.
     */
    public static List<Channel> getChannelsFromLocalDbByGroupId(String groupId) {
        String channelIds = AppDatabase.getInstance().getClusterDao().getChannelListById(groupId);
        if (TextUtils.isEmpty(channelIds)) {
            return new ArrayList<>();
        }
        List<String> ids = Arrays.asList(channelIds.split(","));
        List<Channel> channels;
        // query in two batches when there are more than 499 ids
        if (ids.size() > 499) {
            channels = AppDatabase.getInstance().getChannelDao().loadChannelListByIds(ids.subList(0, 499));
            List<Channel> extraChannels = AppDatabase.getInstance()
                    .getChannelDao().loadChannelListByIds(ids.subList(499, ids.size()));
            if (extraChannels != null && extraChannels.size() > 0) {
                channels.addAll(extraChannels);
            }
        } else {
            channels = AppDatabase.getInstance().getChannelDao().loadChannelListByIds(ids);
        }

        List<Channel> resultList = new ArrayList<>();
        for (String id : ids) {
            for (Channel channel : channels) {
                if (id.equals(channel.getDeviceChannelId())) {
                    resultList.add(channel);
                    break;
                }
            }
        }
        return resultList;
    }

    /**
     * Joins the channel names in the order the DAO returns them, so names "Gate" and "Hall" give
     * "Gate,Hall". When the ID list is null or empty, or no name comes back, the group_num string
     * resource is returned instead.
     */
    public static String getClusterNameFromLocalDbByGroupId(List<String> channelIds) {
        StringBuilder clusterName = new StringBuilder();
        if (channelIds != null && !channelIds.isEmpty()) {
            List<String> channelNameList = AppDatabase.getInstance().getChannelDao().loadChannelNamesByIds(channelIds);
            for (String channelName : channelNameList) {
                clusterName.append(channelName).append(",");
            }
            if (clusterName.length() > 0) {
                clusterName.deleteCharAt(clusterName.length() - 1);
            }
            if (clusterName.toString().isEmpty()) {
                clusterName.append(App.getContext().getString(R.string.group_num));
            }
        } else {
            clusterName.append(App.getContext().getString(R.string.group_num));
        }
        return clusterName.toString();
    }

    /**
     * Uses the same split and 499-ID batching as getChannelsFromLocalDbByGroupId, but filters
     * through the shareable-channel query. It returns rows in DAO order without reordering them to
     * match the stored ID order.
     */
    public static List<Channel> getShareableChannelsByGroupId(String groupId) {
        String channelIds = AppDatabase.getInstance().getClusterDao().getChannelListById(groupId);
        if (TextUtils.isEmpty(channelIds)) {
            return new ArrayList<>();
        }
        List<String> ids = Arrays.asList(channelIds.split(","));
        List<Channel> channels;
        // query in two batches when there are more than 499 ids
        if (ids.size() > 499) {
            channels = AppDatabase.getInstance().getChannelDao().loadShareableChannelListByIds(ids.subList(0, 499));
            List<Channel> extraChannels = AppDatabase.getInstance()
                    .getChannelDao().loadShareableChannelListByIds(ids.subList(499, ids.size()));
            if (extraChannels != null && extraChannels.size() > 0) {
                channels.addAll(extraChannels);
            }
        } else {
            channels = AppDatabase.getInstance().getChannelDao().loadShareableChannelListByIds(ids);
        }
        return channels;
    }

    public static List<Channel> getAllChannelFromLocalDb() {
        return AppDatabase.getInstance().getChannelDao().loadAll();
    }

    /**
     * Sorts the top-pinned entries by object type. "CHANNEL" entries become a
     * "parentDeviceId/channelId" key, so parent "d1" and channel "3" give "d1/3". "CHANNEL_GROUP"
     * entries contribute the group ID and "DEVICE" entries the device ID, and any other type is
     * ignored. Each DAO call is skipped when its list is empty.
     */
    public static void saveTopResp(List<ChannelGroupBean> topCommonAlarms) {

        AppDatabase database = AppDatabase.getInstance();

        List<String> deviceIds = new ArrayList<>();
        List<String> clusterIds = new ArrayList<>();
        List<String> communityIds = new ArrayList<>();
        for (ChannelGroupBean bean : topCommonAlarms) {
            if ("CHANNEL".equals(bean.getObjectType())) {
                deviceIds.add(bean.getParentDeviceId() + "/" + bean.getChannelId());
            } else if ("CHANNEL_GROUP".equals(bean.getObjectType())) {
                clusterIds.add(bean.getChannelGroupId());
            } else if ("DEVICE".equals(bean.getObjectType())) {
                communityIds.add(bean.getDeviceId());
            }
        }

        if (!deviceIds.isEmpty()) {
            database.getChannelDao().setTopByIdList(deviceIds);
        }
        if (!clusterIds.isEmpty()) {
            database.getClusterDao().setTopByIdList(clusterIds);
        }
        if (!communityIds.isEmpty()) {
            database.getDeviceDao().setTopByIdList(communityIds);
        }
    }
}
