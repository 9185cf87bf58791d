/*
 * Supplies the home screen's message list, unread counts, and channel and device views. Local chat
 * paging, read-state changes and the channel and device views go through MockService. The unread
 * total is read straight from AppDatabase's message DAO. Message fetch and initialization go
 * through ApiForMessage.INSTANCE, and channel info and the device list come from Api.Imp.
 * HomeRepository holds the instance it uses and forwards most calls here.
 */
package com.huawei.hilink.holosens.ui.home.data;

import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.Chat;
import com.huawei.hilink.holosens.data.local.db.dao.Device;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.mock.MockService;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.api.ApiForMessage;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.HoloChannelInfo;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DeviceListBean;

import java.util.List;

import rx.Observable;

public class HomeDataSource {
    /**
     * 实例化
     */
    public static HomeDataSource newInstance() {
        return new HomeDataSource();
    }

    public Observable<ResponseData<Integer>> requestUnReadCount() {
        // The count is read when this method is called, not when the Observable is subscribed, so
        // the query runs on the caller's thread and every subscriber sees that same value.
        Integer unreadCount = AppDatabase.getInstance().getMessageDao().getAllUnreadCount();
        ResponseData<Integer> responseData = new ResponseData<>();
        responseData.setData(unreadCount);
        // The code is always SUCCESS because the local read sets no failure code; a null count
        // from the DAO would pass through as null data.
        responseData.setCode(ResponseCode.SUCCESS);
        return Observable.just(responseData);
    }

    /**
     * requestChats and requestCachedChats both page by pageNo and pageSize but call different
     * MockService methods.
     */
    public Observable<ResponseData<List<Chat>>> requestChats(int pageNo, int pageSize) {
        return MockService.getDatabaseChats(pageNo, pageSize);
    }

    public Observable<ResponseData> requestSetMessageUnread(String deviceId, int channelId, int tempState) {
        return MockService.setMessageUnread(deviceId, channelId, tempState);
    }

    /**
     * Returns nothing, so callers cannot observe results or completion of the fetch through this
     * method.
     */
    public void messageFetch(String deviceId, String channelId, String nvrId) {
        ApiForMessage.INSTANCE.newFetch(deviceId, channelId, nvrId);
    }

    /**
     * Initialization and the first-page request take the same ids array and return untyped
     * ResponseData.
     */
    public Observable<ResponseData> MessageInitialization(String[] ids) {
        return ApiForMessage.INSTANCE.newMessageInitialization(ids);
    }

    public Observable<ResponseData> newRequestFirstPageMsg(String[] ids) {
        return ApiForMessage.INSTANCE.newRequestFirstPageMsg(ids);
    }

    /**
     * 通过数据库获取缓存的分页对话
     *
     * @param pageNo   页码
     * @param pageSize 页面大小
     * @return 数据
     */
    public Observable<ResponseData<List<Chat>>> requestCachedChats(int pageNo, int pageSize) {
        return MockService.getCachedChats(pageNo, pageSize);
    }

    /**
     * 通过数据库获取缓存的NVR
     *
     * @param nvrId nvr的ID
     * @return 数据
     */
    public Observable<ResponseData<List<Chat>>> requestNvrCachedChats(String nvrId) {
        return MockService.getNvrCachedChats(nvrId);
    }

    /**
     * 获取过滤显示的通道
     *
     * @return 数据
     */
    public Observable<ResponseData<List<Channel>>> requestChannelView() {
        return MockService.getDatabaseChannelView();
    }

    /**
     * 全部设为已读
     *
     * @return 数据
     */
    public Observable<ResponseData> requestAllRead() {
        return MockService.requestAllread();
    }

    /**
     * Scoped by nvrId, unlike requestAllRead, which takes no id.
     */
    public Observable<ResponseData> requestAllReadNvrMsg(String nvrId) {
        return MockService.requestAllReadNvrMsg(nvrId);
    }

    public Observable<ResponseData<HoloChannelInfo>> getHoloChannelInfo(String deviceId, String channelId) {
        return Api.Imp.getHoloChannelInfo(deviceId, channelId);
    }

    public Observable<ResponseData<DeviceListBean>> getAllDevice() {
        return Api.Imp.requestDeviceList();
    }

    public Observable<ResponseData<List<Device>>> requestDeviceView() {
        return MockService.getDatabaseDeviceView();
    }
}
