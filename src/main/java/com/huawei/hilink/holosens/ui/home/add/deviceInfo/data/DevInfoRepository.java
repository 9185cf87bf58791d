/*
 * Sends GB28181 device and channel edits, and moves of devices between groups, to the network
 * layer as RxJava observables. Most methods pass their arguments straight to Api.Imp.
 * editGB28181Device instead reads the current enterprise id and the login token from LocalStore.
 * It then builds the request body and headers itself and chooses one of two endpoints based on
 * which fields were supplied.
 */
package com.huawei.hilink.holosens.ui.home.add.deviceInfo.data;

import android.text.TextUtils;

import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.utils.HeaderUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;

/**
 * GB28181 设备repo
 */
public enum DevInfoRepository {
    /**
     * The only constant, so every caller shares one repository and one data source, created when
     * the enum is first loaded.
     */
    INSTANCE(DevInfoDataSource.newInstance());

    private final DevInfoDataSource dataSource;

    DevInfoRepository(DevInfoDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * 移动设备到新的分组下
     *
     * @param deviceIds 设备id
     * @param orgId 分组id
     * @param type 类型
     * @return ResponseData
     */
    public Observable<ResponseData<Object>> moveDevicesOrg(String deviceIds, String orgId, int type) {
        return Api.Imp.moveDevicesOrg(deviceIds, orgId, type);
    }

    /**
     * 修改级联通道名称
     *
     * @param deviceId 设备id
     * @param channelId 通道id
     * @param channelName 通道名称
     * @return ResponseData
     */
    public Observable<ResponseData<Object>> modifyGBChannelName(String deviceId, String channelId, String channelName) {
        return Api.Imp.modifyGBChannelName(deviceId, channelId, channelName);
    }

    /**
     * 修改28181级联设备名称
     *
     * @param deviceId 设备id
     * @param deviceName 设备名称
     * @return ResponseData
     */
    public Observable<ResponseData<Object>> editGB28181DeviceName(String deviceId, String deviceName) {
        return Api.Imp.editGB28181DeviceName(deviceId, deviceName);
    }

    /**
     * 修改级联设备信息
     *
     * @param deviceId 设备Id
     * @param deviceName 设备名称
     * @param deviceUsername 设备用户名
     * @param devicePassword 设备密码
     * @return ResponseData
     */
    public Observable<ResponseData<Object>> editGB28181Device(String deviceId, String deviceName, String deviceUsername, String devicePassword) {
        // Read on every call, so a change of enterprise stored in LocalStore takes effect on the
        // next edit.
        String enterprirseId = LocalStore.INSTANCE.getString("current_enterprirse");

        BaseRequestParam requestParam = new BaseRequestParam();

        Map<String, Object> params = new LinkedHashMap<>();
        // Enterprise id and device id are always put, even when null or empty. The three optional
        // fields below are added only when non-empty, and LinkedHashMap keeps this insertion
        // order.
        params.put("enterprise_id", enterprirseId);
        params.put("device_id", deviceId);
        if (!TextUtils.isEmpty(deviceName)) {
            params.put("device_name", deviceName);
        }
        if (!TextUtils.isEmpty(deviceUsername)) {
            params.put("device_username", deviceUsername);
        }
        if (!TextUtils.isEmpty(devicePassword)) {
            params.put("device_password", devicePassword);
        }

        requestParam.putAll(params);
        requestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        // When both credentials are empty the PC endpoint is used. For example, name "Cam1" with a
        // blank username and password sends enterprise_id, device_id and device_name to
        // editGB28181DevicePC, while supplying either credential routes the request to
        // editGB28181Device.
        if (TextUtils.isEmpty(deviceUsername) && TextUtils.isEmpty(devicePassword)) {
            return Api.Imp.editGB28181DevicePC(requestParam);
        } else {
            return Api.Imp.editGB28181Device(requestParam);
        }
    }
}
