/*
 * Builds and sends single-device requests: firmware update check, upgrade and upgrade status,
 * editing and SIP lookup for GB28181 devices, firmware details, device features, password status,
 * and storage card query or format. The enum has a single INSTANCE and keeps no state. Each call
 * returns a cold rx Observable from SendCmdInterfaceUtils or Api.Imp. Methods that build a
 * BaseRequestParam put body fields into an insertion-ordered map, copy it in with putAll, and add
 * headers. Those headers come from either the token stored in LocalStore or
 * HeaderUtil.tokenAndTypeHeader. The enterprise id and token are read from LocalStore at call
 * time, so they must be stored before these methods run.
 */
package com.huawei.hilink.holosens.ui.devices.list.data;

import android.text.TextUtils;

import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.SendCmdInterfaceUtils;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DeviceCharacteristic;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DevicePasswordBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DeviceUpgradeContentBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.SdCardInfoBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.UpdateCheckBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.UpgradeStatus;
import com.huawei.hilink.holosens.ui.home.data.model.SIPInfoBean;
import com.huawei.hilink.holosens.utils.HeaderUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

import rx.Observable;

/**
 * An API endpoint for the device
 *
 */
public enum DeviceBasicInfoRepository {
    INSTANCE;

    /**
     * 检查设备升级
     *
     * @param devModel 设备模型
     * @param version 版本号
     * @return CmdResult
     */
    public Observable<ResponseData<CmdResult<UpdateCheckBean>>> checkVersionUpdate(final String devModel,
        final String version) {
        // The enterprise id is read from LocalStore under the key "current_enterprirse", the same
        // key the other repositories use.
        String enterprise_id = LocalStore.INSTANCE.getString("current_enterprirse");
        return SendCmdInterfaceUtils.getInstanse().checkDeviceVersion(enterprise_id, devModel, version);
    }

    /**
     * 设备升级
     *
     * @param channelId  通道ID
     * @param deviceType 设备型号
     * @param param      param
     * @return CmdResult
     */
    public Observable<ResponseData<CmdResult<Object>>> updateFirmware(String channelId, String deviceType,
        HashMap<String, Object> param) {
        // The caller builds the upgrade body in param; this method passes it through unchanged.
        return SendCmdInterfaceUtils.getInstanse().updateDeviceVersion(channelId, deviceType, param);
    }

    /**
     * Query upgrade status.
     */
    public Observable<ResponseData<UpgradeStatus>> queryUpgradeStatus(String deviceId,
        String channelId) {
        // Forwards straight to SendCmdInterfaceUtils and adds no body or headers here.
        return SendCmdInterfaceUtils.getInstanse().queryUpgradeStatus(deviceId, channelId);
    }

    /**
     * request for edit GB28181 device
     *
     * @param devId devId
     * @param deviceName deviceName
     * @param deviceUserName deviceUserName
     * @param deviceKey deviceKey
     * @return Bean
     */
    public Observable<ResponseData<Object>> editGB28181Device(String devId, String deviceName, String deviceUserName,
        String deviceKey) {
        // Builds a body with enterprise_id and device_id, plus only those optional fields that are
        // non-empty.
        String enterprise_id = LocalStore.INSTANCE.getString("current_enterprirse");
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> paramJson = new LinkedHashMap<>();
        paramJson.put("enterprise_id", enterprise_id);
        paramJson.put("device_id", devId);
        // TextUtils.isEmpty is true for null and for "". A blank name, username or key is
        // therefore left out of the body, not sent as an empty value.
        if (!TextUtils.isEmpty(deviceName)) {
            paramJson.put("device_name", deviceName);
        }
        if (!TextUtils.isEmpty(deviceUserName)) {
            paramJson.put("device_username", deviceUserName);
        }
        if (!TextUtils.isEmpty(deviceKey)) {
            paramJson.put("device_password", deviceKey);
        }
        param.putAll(paramJson);
        // The auth header is built from the token stored under "token".
        param.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        return Api.Imp.editGB28181Device(param);
    }

    /**
     * request for edit device name for GB28181
     *
     * @param devId devId
     * @param deviceName deviceName
     * @return Bean
     */
    public Observable<ResponseData<Object>> editGB28181DeviceName(String devId, String deviceName) {
        // Unlike editGB28181Device, this passes only the id and name to Api.Imp and builds no body
        // or header here.
        return Api.Imp.editGB28181DeviceName(devId, deviceName);
    }

    /**
     * request for SIP information
     *
     * @param devId devId
     * @return ResponseData
     */
    public Observable<ResponseData<SIPInfoBean>> requestSIPInfo(String devId) {
        // The body holds just enterprise_id and device_id, with the same token header as the edit
        // call.
        String enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");

        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> paramJson = new LinkedHashMap<>();
        paramJson.put("enterprise_id", enterpriseId);
        paramJson.put("device_id", devId);
        param.putAll(paramJson);
        param.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        return Api.Imp.requestSIPInfo(param);
    }

    /**
     * Get device upgrade description.
     * 获取固件升级详情
     *
     * @param devModel 设备型号
     * @param version 固件版本号
     * @return DeviceUpgradeContentBean 设备升级详情
     */
    public Observable<ResponseData<DeviceUpgradeContentBean>> getFirmwareUpgradeDetail(String devModel,
        String version) {

        // The firmware detail lookup goes by model and version only and sends no enterprise id.
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> paramJson = new LinkedHashMap<>();
        paramJson.put("device_model", devModel);
        paramJson.put("version", version);
        param.putAll(paramJson);
        param.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));

        return Api.Imp.getFirmwareUpgradeDetail(param);
    }

    /**
     * Get device characteristic detail
     *
     * @param devModel 设备Model
     * @return DeviceCharacteristic 设备特性详情
     */
    public Observable<ResponseData<DeviceCharacteristic>> getDeviceCharacteristicDetail(String devModel) {
        // Passes the model straight to Api.Imp.
        return Api.Imp.getDeviceCharacteristicDetail(devModel);
    }

    /**
     * 请求设备密码状态
     *
     * @param currentPassWord 设备密码
     * @param newPassWord 新密码
     * @param deviceId 设备ID
     * @param mode 1为强制修改密码，0为设置界面的查询
     * @return Bean
     */
    public Observable<ResponseData<DevicePasswordBean>> requestDevicePasswordStatus(final String currentPassWord,
        final String newPassWord, String deviceId, int mode) {
        // Only mode 1 puts current_security_key and new_security_key in the body. Any other mode
        // sends an empty body, and mode is still passed to the API.
        BaseRequestParam requestParam = new BaseRequestParam();
        if (mode == 1) {
            LinkedHashMap<String, Object> jsonParams = new LinkedHashMap<>();
            jsonParams.put("current_security_key", currentPassWord);
            jsonParams.put("new_security_key", newPassWord);
            requestParam.putAll(jsonParams);
        }
        // This uses HeaderUtil.tokenAndTypeHeader rather than createHeader with the stored token.
        requestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        return Api.Imp.requestDevicePasswordStatus(requestParam, deviceId, mode);
    }

    /**
     * 获取SD卡信息。
     */
    public Observable<ResponseData<SdCardInfoBean>> requestStorageCardInfo(String deviceId, String channelId) {
        // The map stays empty, so the body has no fields. The device and channel ids reach Api.Imp
        // as separate arguments.
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        param.putAll(map);
        param.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        return Api.Imp.requestStorageCardInfo(param, deviceId, channelId);
    }

    /**
     * 格式化SD卡。
     */
    public Observable<ResponseData<Object>> requestFormatSdCard(String deviceId, String channelId) {
        // Same shape as requestStorageCardInfo: empty body, token-and-type header, and ids passed
        // separately.
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        param.putAll(map);
        param.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        return Api.Imp.requestFormatSdCard(param, deviceId, channelId);
    }
}
