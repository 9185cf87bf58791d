/*
 * Singleton that builds the reactive requests behind the heat map screens. The time and space
 * requests both pass identical arguments to one private helper, so any difference between them has
 * to travel inside the BaseRequestParam. The helper picks one of two Api.Imp calls based on
 * AppUtils.isPersonalVersion. Snapshot requests take a separate route through ApiForDevice.
 */
package com.huawei.hilink.holosens.ui.devices.heatmap.data;

import com.google.gson.reflect.TypeToken;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.api.ApiForDevice;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.utils.AppUtils;

import rx.Observable;

/**
 * HeatMapRepository
 */
public enum HeatMapRepository {
    INSTANCE;

    /**
     * requestTimeHeatMap
     *
     * @param baseRequestParam baseRequestParam
     * @param devId            devId
     * @param channelId        channelId
     * @return Observable
     */
    public Observable<ResponseData<CmdResult<Object>>> requestTimeHeatMap(
            BaseRequestParam baseRequestParam, String devId, String channelId) {
        return sendHeatMapCmd(baseRequestParam, devId, channelId);
    }

    /**
     * requestSpaceHeatMap
     *
     * @param baseRequestParam baseRequestParam
     * @param devId            devId
     * @param channelId        channelId
     * @return Observable
     */
    public Observable<ResponseData<CmdResult<Object>>> requestSpaceHeatMap(
            BaseRequestParam baseRequestParam, String devId, String channelId) {
        return sendHeatMapCmd(baseRequestParam, devId, channelId);
    }

    /**
     * Both branches deserialize into CmdResult<Object> through an anonymous TypeToken subclass,
     * which keeps the generic type available at runtime.
     */
    private Observable<ResponseData<CmdResult<Object>>> sendHeatMapCmd(
            BaseRequestParam baseRequestParam, String devId, String channelId) {
        if (AppUtils.isPersonalVersion()) {
            return Api.Imp.sendCmd(baseRequestParam, devId, channelId,
                new TypeToken<CmdResult<Object>>() {
                }.getType());
        } else {
            // Read from LocalStore on every call, so a change to the stored value applies to the
            // next request. The other branch sends neither this id nor a command name.
            String enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
            return Api.Imp.devSendCmd(baseRequestParam, enterpriseId, devId,
                channelId, "set_info",
                new TypeToken<CmdResult<Object>>() {
                }.getType());
        }
    }

    /**
     * 截图请求
     *
     * @param devId     devId
     * @param channelId channelId
     * @return Observable
     */
    public Observable<ResponseData<CmdResult<Object>>> requestSnapPic(String devId, String channelId) {
        // channelId must be a decimal integer string, or parseInt throws NumberFormatException
        // before any request is built.
        return ApiForDevice.INSTANCE.requestSnapPic(devId, Integer.parseInt(channelId));
    }
}
