/*
 * Declares the storage operations for Channel rows: lookups by numeric id, deviceChannelId, device
 * id or device plus channel id, name and keyword searches, bulk loads by id lists, and per-field
 * updates of pin, do-not-disturb, alarm display, stream type and mask mode. The LiveData getters
 * let callers observe a single channel, while the other methods return their results directly.
 */
package com.huawei.hilink.holosens.data.local.db.dao;

import androidx.lifecycle.LiveData;

import com.huawei.hilink.holosens.data.local.db.dao.model.ChatChannel;
import com.huawei.hilink.holosens.data.local.db.dao.model.SaveChannel;

import java.util.List;

public interface ChannelDao {

    List<Channel> loadAllChannelView();

    List<Channel> loadShareableChannels();

    List<String> getChannelIds();

    List<String> getDeviceChannelList(String id);

    /**
     * 查询单个设备
     */
    LiveData<Channel> getChannelById(int id);

    /**
     * 查询单个设备
     */
    LiveData<Channel> loadChannelByDeviceChannelId(String deviceChannelId);

    /**
     * 查询单个设备
     */
    Channel loadByDeviceChannelId(String deviceChannelId);

    /**
     * Same key as loadByDeviceChannelId, but the result is a ChatChannel instead of a full
     * Channel.
     */
    ChatChannel loadByDeviceChannelIdForChat(String deviceChannelId);

    /**
     * 通过名称查找
     */
    List<Channel> SearchChannel(String search);

    /**
     * Narrows the name search to the given id list.
     */
    List<Channel> SearchChannelWithList(String search, List<String> ids);

    /**
     * Channels that have a message whose title contains the keyword.
     */
    List<Channel> getChannels(String keyWord);

    /**
     * 查询所有数据
     */
    List<Channel> loadAll();

    List<Channel> loadChannelListByIds(List<String> names);

    List<String> loadChannelNamesByIds(List<String> names);

    List<Channel> loadChannelListByIds2(String[] names);

    List<Channel> loadShareableChannelListByIds(List<String> names);

    /**
     * 根据设备 ID 查询所有
     */
    List<Channel> loadByDeviceId(String deviceId);

    /**
     * 根据设备 ID 和通道 ID 查询
     */
    Channel loadByDeviceAndChannelId(String deviceId, String channelId);

    /**
     * 插入数据
     */
    void insert(Channel channel);

    /**
     * 插入多条数据
     */
    void insertAll(List<Channel> channels);

    /**
     * 更新数据
     */
    int update(Channel channel);

    /**
     * 根据 设备 ID 删除数据
     */
    int deleteByDeviceId(String deviceId);

    /**
     * 删除所有数据
     */
    void deleteAll();

    /**
     * 根据 id 删除数据
     */
    int deleteByID(String id);

    /**
     * 根据 id 置顶数据
     */
    void setTopById(String id, int isTop);

    /**
     * 根据 id 置顶数据
     */
    void setTopByIdList(List<String> ids);

    /**
     * 查询通道是否为空
     */
    boolean channelIsEmpty();

    /**
     * Returns only the thumbnail column for one deviceChannelId instead of the whole channel.
     */
    String getThumbnailUrl(String deviceChannelId);

    /**
     * 更新设备置顶状态
     */
    int updateMsgTopStatus(String channelId, boolean top);

    /**
     * 更新设备免打扰状态
     */
    int updateNotDisturbStatus(String channelId, boolean doNotDisturb);

    /**
     * 批量更新设备报警显示状态
     */
    int batchUpdateDisplayAlarmStatus2LocalDb(List<String> channelIds, boolean displayAlarm);

    /**
     * 根据 id 查询通道名
     *
     * @param channelId 通道Id
     * @return 通道名
     */
    String getNameById(String channelId);

    /**
     * 更新通道 流媒体识别
     */
    int updateStreamType(String channelId, String streamType);

    String getStreamType(String channelId);

    String checkDeviceService(String deviceChannelId);

    /**
     * Returns a SaveChannel keyed by device id plus channel id, the same pair that Channel.equals
     * uses.
     */
    SaveChannel loadKeepInfoByDeviceIdAndChannelId(String deviceId, String channelId);

    int updateMaskMode(String channelId, String maskMode);
}
