/*
 * Reads or changes a channel's local recording mode, but only after checking the channel's storage
 * card state. Each method first fetches HoloChannelInfo, then flatMaps the result. A storage card
 * status of 0 leads on to the actual record-mode query or set call. Any other outcome returns a
 * built response that passes through the channel info's code and error code without calling the
 * record-mode endpoint. The enum has a single INSTANCE and keeps no state.
 */
package com.huawei.hilink.holosens.ui.devices.list.data;

import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.HoloChannelInfo;
import com.huawei.hilink.holosens.ui.devices.list.data.model.LocalStorageBean;

import rx.Observable;
import rx.functions.Func1;

/**
 * 查询/设置通道的本地存储录像模式。
 *
 */
public enum LocalStorageRepository {
    INSTANCE;

    /**
     * 根据逻辑流程，修改/查询存储模式中NVR通道，主动调用存储卡信息列表判断存储卡是否存在
     *
     * @param deviceId 设备ID
     * @param channelId 通道ID
     * @return LocalStorageBean
     */
    public Observable<ResponseData<LocalStorageBean>> queryCurrentRecordMode(String deviceId,
        String channelId) {
        return Api.Imp.getHoloChannelInfo(deviceId, channelId)
            .flatMap(new Func1<ResponseData<HoloChannelInfo>, Observable<ResponseData<LocalStorageBean>>>() {
                @Override
                public Observable<ResponseData<LocalStorageBean>> call(
                    ResponseData<HoloChannelInfo> holoChannelInfoResponse) {
                    // The flag is true only when the channel info call succeeded, has data and
                    // reports storage card status 0. A failed call or null data counts as not
                    // ready.
                    final boolean sCardStatus = holoChannelInfoResponse.isSuccess()
                        && !holoChannelInfoResponse.isDataNull() && holoChannelInfoResponse.getData()
                        .getStorageCardStatus() == 0;
                    // Only this branch calls the record-mode query endpoint.
                    if (sCardStatus) {
                        return Api.Imp.queryCurrentRecordMode(deviceId, channelId);
                    }
                    ResponseData<LocalStorageBean> localStorageBeanResponseData = new ResponseData<>();
                    // When channel info succeeded but the status is not 0, the returned bean
                    // carries that status. For example, status 1 gives data with storageCardStatus
                    // 1 and no record mode. When channel info failed, data stays null.
                    if (holoChannelInfoResponse.isSuccess() && !holoChannelInfoResponse.isDataNull()) {
                        LocalStorageBean localStorageBean = new LocalStorageBean();
                        localStorageBean.setStorageCardStatus(holoChannelInfoResponse.getData()
                            .getStorageCardStatus());
                        localStorageBeanResponseData.setData(localStorageBean);
                    }
                    // The code and error code come from the channel info response, so a failure
                    // there reaches the caller as is.
                    localStorageBeanResponseData.setCode(holoChannelInfoResponse.getCode());
                    localStorageBeanResponseData.setErrorCode(holoChannelInfoResponse.getErrorCode());
                    return Observable.just(localStorageBeanResponseData);
                }
            });
    }

    /**
     * Sets the recording mode with the same storage card check as queryCurrentRecordMode.
     * recordMode is sent only when the channel reports status 0.
     */
    public Observable<ResponseData<LocalStorageBean>> setCurrentRecordMode(final String deviceId,
        final String channelId, final String recordMode) {
        return Api.Imp.getHoloChannelInfo(deviceId, channelId)
            .flatMap(new Func1<ResponseData<HoloChannelInfo>, Observable<ResponseData<LocalStorageBean>>>() {
                @Override
                public Observable<ResponseData<LocalStorageBean>> call(
                    ResponseData<HoloChannelInfo> holoChannelInfoResponse) {
                    final boolean sCardStatus = holoChannelInfoResponse.isSuccess()
                        && !holoChannelInfoResponse.isDataNull() && holoChannelInfoResponse.getData()
                        .getStorageCardStatus() == 0;
                    // Only in this branch is the record mode actually sent to the device.
                    if (sCardStatus) {
                        return Api.Imp.setCurrentRecordMode(deviceId, channelId, recordMode);
                    }
                    ResponseData<LocalStorageBean> valueResponseData = new ResponseData<>();
                    // A non-zero card status is returned in the bean, and the set call is skipped.
                    if (holoChannelInfoResponse.isSuccess() && !holoChannelInfoResponse.isDataNull()) {
                        LocalStorageBean localStorageBean = new LocalStorageBean();
                        localStorageBean.setStorageCardStatus(holoChannelInfoResponse.getData()
                            .getStorageCardStatus());
                        valueResponseData.setData(localStorageBean);
                    }
                    // Passes through the channel info's code and error code, as
                    // queryCurrentRecordMode does.
                    valueResponseData.setCode(holoChannelInfoResponse.getCode());
                    valueResponseData.setErrorCode(holoChannelInfoResponse.getErrorCode());
                    return Observable.just(valueResponseData);
                }
            });
    }
}
