/*
 * Declares the data-access contract for stored Message rows: lookups and keyword searches that
 * return List<Message>, paged loads split into before and after variants, read-state and
 * task-state writes, inserts, updates and deletes. Reads come in two shapes: a plain int or String
 * for a one-shot answer, and a LiveData<Integer> for callers that need to keep observing a value.
 * The unread counts for a device, for a channel list, for upgrade entries and for the whole table
 * each have both forms. Device and channel filters are passed either as single strings or as
 * List<String>, so a caller picks the method that matches the scope it holds.
 */
package com.huawei.hilink.holosens.data.local.db.dao;

import androidx.lifecycle.LiveData;

import com.huawei.hilink.holosens.data.local.db.dao.model.ChatMessage;

import java.util.List;

public interface MessageDao {
    List<Message> SearchByDeviceId(String deviceId, String text);

    List<Message> SearchByDeviceChannelId(final String deviceId, final String channelId);

    List<Message> SearchPreviewByDeviceChannelId(final String deviceId, final String channelId);

    List<Message> loadAll();

    List<Message> loadAllByDeviceInfo(String deviceInfo);

    void cleanUp(String deviceInfo);

    int getUnreadByDeviceInfo(String deviceInfo);

    /**
     * Counterpart of getUnreadByDeviceInfo that hands back LiveData<Integer>, so a caller can
     * subscribe to the count instead of calling the int version again.
     */
    LiveData<Integer> getObservableUnreadByDeviceInfo(String deviceInfo);

    List<Message> loadAllByMessageId(final String messageIds);

    Message loadFirstSystemMessage(List<String> deviceId);

    List<Message> requestSystemMsg(List<String> deviceId);

    int setSystemChatRead(List<String> deviceId);

    int setSystemChatUnread(List<String> deviceId);

    /**
     * System-entry paging comes in four forms: before or after a time, each with or without a
     * msgFetchTime argument. Callers choose the form that matches the cursor values they have.
     */
    List<Message> loadSystemMsgPageBeforeMsgFetchTime(List<String> deviceIds, String time, String msgFetchTime);

    List<Message> loadSystemMsgPageBeforeTime(List<String> deviceIds, String time);

    List<Message> loadSystemMsgPageAfterMsgFetchTime(List<String> deviceIds, String time, String msgFetchTime);

    List<Message> loadSystemMsgPageAfterTime(List<String> deviceIds, String time);

    List<String> getDeviceMsgTimeSet(String deviceId);

    List<String> getClusterMsgTimeSet(String deviceId, List<String> nvrId, String list);

    List<String> getChannelMsgTimeSet(String channel);

    /**
     * Returns a ChatMessage rather than a Message, unlike the page and search loaders around it.
     */
    ChatMessage loadFirstMessage(String deviceId, List<String> msgFetchTime);

    ChatMessage loadFirstMessageFromCluster(List<String> list, String deviceId, List<String> msgFetchTime);

    /**
     * Page loaders pair a single-id form with an id-list form, and each has a before and an after
     * direction. The MsgFetchTime variants take an extra String and a List<String> of message ids.
     */
    List<Message> loadPageByIdBeforeTime(String id, String deviceId, String nvrId, List<String> msgFetchTime);

    List<Message> loadPageByIdBeforeMsgFetchTime(String id, String deviceId, String nvrId, String msgFetchTime, List<String> msgIds);

    List<Message> loadPageByIdListBeforeTime(List<String> ids, String deviceId, String nvrId, String msgFetchTime, List<String> msgIds);

    List<Message> loadPageByIdListBeforeMsgFetchTime(List<String> list, String deviceId, String msgIds, String time, String msgTime, List<String> msgIdList);

    List<Message> loadPageByIdAfterTime(String id, String deviceId, String nvrId, List<String> msgFetchTime);

    List<Message> loadPageByIdAfterMsgFetchTime(String id, String deviceId, String nvrId, String msgFetchTime, List<String> msgIds);

    List<Message> loadPageByIdListAfterTime(List<String> ids, String deviceId, String nvrId, String msgFetchTime, List<String> msgIds);

    List<Message> loadPageByIdListAfterMsgFetchTime(List<String> ids, String deviceId, String nvrId, String msgFetchTime, String view, List<String> msgIds);

    List<Message> getTaskById(List<String> ids);

    List<Message> getTaskByIdAndTime(List<String> ids, String deviceInfo);

    void switchTaskState(List<String> ids, int result);

    List<Message> loadAllByIdListAndTime(List<String> idList, String msgTimeList, String startTime, String deviceInfo, List<String> msgIds);

    List<Message> loadAllByTimeRange(String deviceInfo, String startTime, String endTime, List<String> msgIds);

    List<Message> loadAllSysMsgByTimeRange(String startTime, String endTime, List<String> deviceInfo);

    List<Message> SearchAll(String keyword);

    /**
     * Returns a long for the single insert, while insertAll and insertAllIgnore return nothing.
     */
    long insert(Message operation);

    void insertAll(List<Message> operations);

    /**
     * 仅插入消息到数据库，如果已经存在，则忽略
     *
     * @param operations 消息列表
     */
    void insertAllIgnore(List<Message> operations);

    /**
     * Returns an int, which callers can use as a count of changed rows.
     */
    int update(Message operation);

    int getSearchCount(String deviceInfo, String keyword);

    int deleteByMsgIds(List<String> deviceId);

    void deleteByIds(List<String> list);

    /**
     * 删除指定设备的所有消息
     *
     * @param deviceId 设备ID
     */
    void deleteByDeviceId(String deviceId);

    int deleteByMessageId(String msgId);

    int deleteByDeviceInfo(String deviceInfo);

    void deleteIfDeviceNotExist(List<String> deviceIds);

    int deleteUpgradeMsg(List<String> deviceIds);

    void deleteAll();

    /**
     * Overloaded with the List<String> form below, so callers holding either an array or a list of
     * channel ids can search without converting.
     */
    List<Message> SearchByList(String deviceId, String[] channelIds, String channel);

    List<Message> SearchByList(String deviceId, List<String> channelId, String channel);

    List<Message> getChannelUnreadMessages(String channelId);

    /**
     * The only method here that returns Channel objects rather than Message data.
     */
    List<Channel> getChannels(String deviceId);

    int getUnreadByList(List<String> channelIds, String channelId);

    LiveData<Integer> getObservableUnreadByList(List<String> channelIds, String channelId);

    String getFirstUnreadTime(String channelId, List<String> deviceIds);

    String getClusterFirstUnreadTime(List<String> channelId, String deviceId, List<String> msgIds);

    int setReadByChannelList(List<String> channelIds, String deviceId);

    int setReadByChannel(String channelId);

    int setUnreadByChannelList(List<String> channelIds, String deviceId);

    int setUnreadByChannel(String channelId);

    // 获取消息的总数
    int getMessageCount();

    // 只获取状态为未读的消息数量
    LiveData<Integer> getObservableAllUnreadCount();

    // 只获取状态为未读的消息数量
    int getAllUnreadCount();

    LiveData<Integer> getClusterLiveTaskCount(List<String> channelIds, String deviceId);

    LiveData<Integer> getChannelLiveTaskCount(String channelId);

    String getClusterFirstMsgTime(List<String> channelId, List<String> deviceId, String lately);

    String getFirstTime();

    String getChannelFirstMsgTime(String channelId, List<String> deviceIds);

    void readAll();

    void readAllNvrMsg(String airAsstDeviceId);

    // 将所有消息标记已读
    void setAllRead();

    /**
     * Emptiness checks return boolean for a cluster, the whole table and a single channel. The int
     * clusterMsgCount below gives the size when a yes/no answer is not enough.
     */
    boolean clusterIsEmpty(List<String> channelId, String deviceId);

    /**
     * 获取数据库是否为空
     *
     * @return true不存在
     */
    boolean messageIsEmpty();

    boolean channelIsEmpty(String channelId);

    int clusterMsgCount(List<String> channelId, String deviceId);

    int getUpgradeMessageUnread(List<String> deviceIds);

    /**
     * Observable form of getUpgradeMessageUnread, taking the same List<String> of device ids.
     */
    LiveData<Integer> getObservableUnreadUpgradeCount(List<String> deviceIds);
}
