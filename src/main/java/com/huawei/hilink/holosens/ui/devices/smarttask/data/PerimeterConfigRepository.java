/*
 * Maps each PerimeterType to the request target for reading or writing that alarm's config, then
 * hands off to Api.Imp or to SendCmdInterfaceUtils. requestPerimeterConfigs and
 * putPerimeterConfigs use path templates containing a {user_id} placeholder, while
 * requestPerimeterConfigs2 sends a device command instead, built from a method name and a JSON
 * param, with the user type and enterprise read from LocalStore. All three switches must stay in
 * step: a PerimeterType value missing from a switch throws IllegalArgumentException before any
 * request is built.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.data;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.SendCmdInterfaceUtils;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.PutConfigResponse;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.PerimeterConfigBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.PerimeterType;

import java.util.LinkedHashMap;

import rx.Observable;

import timber.log.Timber;

public enum PerimeterConfigRepository {

    INSTANCE(PerimeterConfigDataSource.newInstance());

    private final PerimeterConfigDataSource dataSource;

    PerimeterConfigRepository(PerimeterConfigDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public Observable<ResponseData<PerimeterConfigBean>> requestPerimeterConfigs(PerimeterType type, String userId,
                                                                                 String deviceId, String channelNumber) {
        String path;
        // Only ITEM_LEFT, ITEM_REMOVE and ELE_BICYCLE are accepted; the {user_id} placeholder
        // stays in the string, since this method does not substitute userId into it.
        switch (type) {
            case ITEM_LEFT:
                path = "/v1/udms/{user_id}/alarms/items-left";
                break;
            case ITEM_REMOVE:
                path = "/v1/udms/{user_id}/alarms/items-removed";
                break;
            case ELE_BICYCLE:
                path = "/v1/udms/{user_id}/alarms/electric-bicycle";
                break;
            default:
                throw new IllegalArgumentException("invalid perimeter type");
        }
        return Api.Imp.requestPerimeterConfigs(path, userId, deviceId, channelNumber);
    }

    /**
     * 通过下发设备命令查询算法配置
     *
     * @param type          算法枚举
     * @param userId        用户ID（未使用）
     * @param deviceId      设备ID
     * @param channelNumber 通道号
     * @return CmdResult<Object>
     */
    public Observable<ResponseData<CmdResult<Object>>> requestPerimeterConfigs2(PerimeterType type, String userId,
                                                                                String deviceId, String channelNumber) {
        String path;
        // Picks the command method name, not a URL, for each type; these names must match what the
        // device command interface expects.
        switch (type) {
            case ITEM_LEFT:
                path = "items_left_detection_get";
                break;
            case ITEM_REMOVE:
                path = "items_removed_detection_get";
                break;
            case ELE_BICYCLE:
                path = "electric_bicycle_detection_get";
                break;
            default:
                throw new IllegalArgumentException("invalid perimeter type");
        }
        JSONObject param = new JSONObject();
        // channel_id is sent as a number when channelNumber parses, e.g. "3" becomes 3; otherwise,
        // e.g. "ch3", the original string is sent and the parse error is only logged. A null
        // channelNumber also throws NumberFormatException here and ends up as a null value.
        try {
            param.put("channel_id", Integer.parseInt(channelNumber));
        } catch (NumberFormatException e) {
            Timber.d(Log.getStackTraceString(e));
            param.put("channel_id", channelNumber);
        }
        // user_type falls back to 0 when it is not stored; both values read here are passed to
        // sendCmd together with deviceId and channelNumber.
        int userType = LocalStore.INSTANCE.getInt("user_type", 0);
        String enterprirse
                = LocalStore.INSTANCE.getString("current_enterprirse");
        // The command body is an ordered map with method first and param second, so that order is
        // kept when it is serialized.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("method", path);
        params.put("param", param);
        return SendCmdInterfaceUtils.getInstanse()
                .sendCmd(params, userType, enterprirse, deviceId, channelNumber);
    }

    public Observable<ResponseData<PutConfigResponse>> putPerimeterConfigs(PerimeterType type,
                                                                           BaseRequestParam requestBody, String id) {
        // Uses the same paths as requestPerimeterConfigs, so a path change must be made in both
        // switches.
        String path;
        switch (type) {
            case ITEM_LEFT:
                path = "/v1/udms/{user_id}/alarms/items-left";
                break;
            case ITEM_REMOVE:
                path = "/v1/udms/{user_id}/alarms/items-removed";
                break;
            case ELE_BICYCLE:
                path = "/v1/udms/{user_id}/alarms/electric-bicycle";
                break;
            default:
                throw new IllegalArgumentException("invalid perimeter type");
        }
        return Api.Imp.putPerimeterConfigs(path, requestBody, id);
    }

}
