/*
 * Central home-screen repository. Its single enum constant wraps one HomeDataSource and forwards
 * the chat, read-state, message-fetch and view queries to it. Account, channel-list, group and
 * top-list queries call Api.Imp directly, and getUnreadCount reads the chat DAO.
 * requestViewChannelList subscribes as soon as it is called and replays results through a
 * ReplaySubject, so its request runs even if the returned Observable is never subscribed. The
 * count here comes from the chat DAO, while HomeDataSource.requestUnReadCount reads the message
 * DAO.
 */
package com.huawei.hilink.holosens.ui.home.data;

import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.Chat;
import com.huawei.hilink.holosens.data.local.db.dao.Device;
import com.huawei.hilink.holosens.data.local.db.dao.WrapChannelGroup;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.ChannelListResult;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.HoloChannelInfo;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DeviceListBean;
import com.huawei.hilink.holosens.ui.group.data.model.GroupListBean;
import com.huawei.hilink.holosens.ui.home.data.model.AccountInfoBean;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.ReplaySubject;

/**
 * 首页仓库
 */
public enum HomeRepository {
    /**
     * INSTANCE
     */
    INSTANCE(HomeDataSource.newInstance());

    /**
     * Assigned once via INSTANCE; all forwarding methods share this one data source.
     */
    private final HomeDataSource dataSource;

    /**
     * HomeRepository
     */
    HomeRepository(HomeDataSource dataSource) {
        this.dataSource = dataSource;
    }


    /**
     * 请求首页数据库首页聊天数据
     *
     * @param pageNo pageNo
     * @param pageSize pageSize
     * @return 返回数据
     */
    public Observable<ResponseData<List<Chat>>> requestChats(int pageNo, int pageSize) {
        return dataSource.requestChats(pageNo, pageSize);
    }

    /**
     * 请求至已读
     *
     * @param chatId      id1
     * @param chatType    id2
     * @param unreadState 目标标记为已读未读
     * @return 返回数据
     */
    public Observable<ResponseData> requestSetMessageUnread(String chatId, int chatType, int unreadState) {
        // Values pass through in the same positions, so chatId arrives as the data source's
        // deviceId, chatType as its channelId and unreadState as its tempState.
        return dataSource.requestSetMessageUnread(chatId, chatType, unreadState);
    }

    /**
     * 获取拥有的用户信息
     *
     * @return 返回值
     */
    public Observable<ResponseData<AccountInfoBean>> getOwnUser() {
        return Api.Imp.getOwnUser();
    }

    /**
     * 获取通道列表
     *
     * @return 返回值
     */
    public Observable<ResponseData<ChannelListResult>> requestViewChannelList(Map<String, Object> params, boolean isHw) {
        // ReplaySubject keeps every emitted item, so a subscriber that arrives after the response
        // still receives it.
        final ReplaySubject<ResponseData<ChannelListResult>> replaySubject = ReplaySubject.create();
        // Subscribed when this method is called: the request starts now, once per call, whether or
        // not the returned Observable is ever subscribed.
        Api.Imp.globalGetChannelList(params, isHw)
                .subscribe(new Action1<ResponseData<ChannelListResult>>() {
                    @Override
                    public void call(ResponseData<ChannelListResult> responseData) {
                        replaySubject.onNext(responseData);
                    }
                });
        // asObservable hides the subject, so callers cannot push items into it.
        return replaySubject.asObservable();
    }

    /**
     * 获取分组列表
     *
     * @return 返回值
     */
    public Observable<ResponseData<GroupListBean>> requestAllGroups() {
        return Api.Imp.requestAllGroups();
    }

    /**
     * 获取分组内的通道
     *
     * @return 返回值
     */
    public Observable<ResponseData<List<String>>> requestGroupChannels(String id) {
        return Api.Imp.getClusterChannels(id);
    }

    /**
     * 获取置顶的数据
     *
     * @return 返回的数据
     */
    public Observable<ResponseData<WrapChannelGroup>> requestGetTopList() {
        return Api.Imp.getTopList();
    }

    /**
     * 获取未读的消息
     *
     * @return 未读消息的条数
     */
    public int getUnreadCount() {
        // Synchronous read from the chat DAO, so the query runs on the calling thread, unlike the
        // Observable-based methods.
        return AppDatabase.getInstance().getChatDao().getAllUnreadCount();
    }

    /**
     * 拉取最近消息
     *
     * @param deviceId deviceId
     * @param channelId channelId
     * @param enterpriseId enterpriseId
     */
    public void messageFetch(String deviceId, String channelId, String enterpriseId) {
        // The third argument is named enterpriseId here, but the data source passes it to
        // ApiForMessage as nvrId.
        dataSource.messageFetch(deviceId, channelId, enterpriseId);
    }

    /**
     * 初始化消息
     *
     * @param ids ids
     * @return 返回值
     */
    public Observable<ResponseData> MessageInitialization(String[] ids) {
        // The same ids array reaches ApiForMessage.newMessageInitialization unchanged.
        return dataSource.MessageInitialization(ids);
    }

    /**
     * 请求首页消息
     *
     * @param ids ids
     * @return 返回值
     */
    public Observable<ResponseData> newRequestFirstPageMsg(String[] ids) {
        // Uses the same ids array as MessageInitialization but calls the first-page request
        // instead.
        return dataSource.newRequestFirstPageMsg(ids);
    }

    /**
     * 请求对话
     *
     * @param pageNo   页码
     * @param pageSize 请求数量
     * @return 返回的数据
     */
    public Observable<ResponseData<List<Chat>>> requestCachedChats(int pageNo, int pageSize) {
        return dataSource.requestCachedChats(pageNo, pageSize);
    }

    /**
     * 请求nvr数据
     *
     * @param nvrId nvrid
     * @return 返回的数据
     */
    public Observable<ResponseData<List<Chat>>> requestNvrCachedChats(String nvrId) {
        return dataSource.requestNvrCachedChats(nvrId);
    }

    /**
     * 获取频道可视化
     *
     * @return 返回的数据
     */
    public Observable<ResponseData<List<Channel>>> requestChannelView() {
        return dataSource.requestChannelView();
    }

    /**
     * 请求已读
     *
     * @return 返回的数据
     */
    public Observable<ResponseData> requestAllRead() {
        return dataSource.requestAllRead();
    }

    /**
     * 请求已读某个nvr信息
     *
     * @param id id
     * @return 返回的数据
     */
    public Observable<ResponseData> requestAllReadNvrMsg(String id) {
        return dataSource.requestAllReadNvrMsg(id);
    }

    /**
     * 获取通道信息
     *
     * @return 返回的数据
     */
    public Observable<ResponseData<HoloChannelInfo>> getHoloChannelInfo(String deviceId, String channelId) {
        return dataSource.getHoloChannelInfo(deviceId, channelId);
    }

    /**
     * 获取所有设备列表
     *
     * @return 返回的数据
     */
    public Observable<ResponseData<DeviceListBean>> getAllDevice() {
        return dataSource.getAllDevice();
    }

    /**
     * 获取所有设备数据
     *
     * @return 返回的数据
     */
    public Observable<ResponseData<List<Device>>> requestDeviceView() {
        // Reads the device view through MockService, unlike getAllDevice, which calls
        // Api.Imp.requestDeviceList.
        return dataSource.requestDeviceView();
    }
}
