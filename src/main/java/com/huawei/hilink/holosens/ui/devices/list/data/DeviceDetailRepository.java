/*
 * Sends per-device detail and control requests: info and detail lookup, reboot, delete, ability,
 * rotation, light switch, Wi-Fi, verify code, factory reset and target-protection settings. The
 * enum has a single INSTANCE and keeps no state. Most methods delegate straight to Api.Imp,
 * ApiForSetting or SendCmdInterfaceUtils. requestDeviceDetail branches on the stored user_type.
 * For enterprise users it asks for a DevInfoBean directly. Otherwise it fetches a DevInfo and
 * converts it, through transform and transformToDevInfoBean, into the same DevInfoBean type.
 * rebootEnterpriseDevice wraps a reboot bean in a generic command request sent with devSendCmd.
 * The token and enterprise id come from LocalStore on each call.
 */
package com.huawei.hilink.holosens.ui.devices.list.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.api.ApiForSetting;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.SendCmdInterfaceUtils;
import com.huawei.hilink.holosens.ui.devices.list.DeviceAbility;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DelDevChannels;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DevInfo;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DevInfoBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DevWifiInfo;
import com.huawei.hilink.holosens.ui.devices.list.data.model.GetTargetsAuthVo;
import com.huawei.hilink.holosens.ui.devices.list.data.model.LightSwitchListBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.RebootBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.RebootGBBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.RotationAngleBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.SetTargetsAuthRet;
import com.huawei.hilink.holosens.ui.devices.list.data.model.UpdateCheckBean;
import com.huawei.hilink.holosens.ui.login.data.model.Bean;
import com.huawei.hilink.holosens.utils.HeaderUtil;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * An API endpoint for the device detail.
 *
 */
public enum DeviceDetailRepository {
    INSTANCE;
    /**
     * Value of the "method" field in the reboot command body.
     */
    private static final String DEV_REBOOT = "dev_reboot";
    /**
     * Passed to devSendCmd alongside the command body in rebootEnterpriseDevice.
     */
    private static final String SET_INFO = "set_info";  // 企业版设置信息接口

    /**
     * request for device information
     *
     * @param deviceId deviceId
     * @return ResponseData
     */
    public Observable<ResponseData<DevInfo>> requestDeviceInfo(String deviceId) {
        // The body holds only device_id. The header uses the stored token, and the header and body
        // order here does not affect the result.
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> paramJson = new LinkedHashMap<>();
        paramJson.put("device_id", deviceId);
        param.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        param.putAll(paramJson);
        return Api.Imp.requestDeviceInfo(param);
    }

    /**
     * 设备重启
     *
     * @param deviceId deviceId
     * @param channelId channelId
     * @return CmdResult
     */
    public Observable<ResponseData<CmdResult<Object>>> reboot(String deviceId, int channelId) {
        // The channel id is an int here, unlike the String channel ids used by the other methods.
        return Api.Imp.reboot(deviceId, channelId);
    }

    /**
     * 删除设备
     *
     * @param delDevChannels delDevChannels
     * @return Bean
     */
    public Observable<ResponseData<Object>> deleteDevice(List<DelDevChannels> delDevChannels) {
        // The caller supplies the whole list of device and channel pairs to delete.
        return Api.Imp.deleteDevice(delDevChannels);
    }

    /**
     * obtain device detail
     *
     * @param deviceId                  device ID
     * @param responseReturnImmediately responseReturnImmediately
     * @return ResponseData
     */
    public Observable<ResponseData<DevInfoBean>> requestDeviceDetail(String deviceId, boolean responseReturnImmediately) {
        // user_type defaults to 0 when unset. Only 1 takes the enterprise branch, which adds
        // enterprise_id and passes responseReturnImmediately to getDevDetail. Any other value
        // ignores responseReturnImmediately.
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> paramJson = new LinkedHashMap<>();
        paramJson.put("device_id", deviceId);
        param.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        int userType = LocalStore.INSTANCE.getInt("user_type", 0);
        if (userType == 1) {
            paramJson.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
            param.putAll(paramJson);
            return Api.Imp.getDevDetail(param, responseReturnImmediately);
        }

        param.putAll(paramJson);
        // For non-enterprise users, the DevInfo response is flatMapped into a DevInfoBean
        // response, so both branches return the same Observable type.
        Observable<ResponseData<DevInfo>> devInfo = Api.Imp.requestDeviceInfo(param);
        return devInfo.flatMap(new Func1<ResponseData<DevInfo>, Observable<ResponseData<DevInfoBean>>>() {
            @Override
            public Observable<ResponseData<DevInfoBean>> call(ResponseData<DevInfo> devInfoResponse) {
                return transform(devInfoResponse);
            }
        });
    }

    /**
     * Copies the response code, converts the payload and wraps the result in a single-item
     * Observable, as flatMap requires.
     */
    private Observable<ResponseData<DevInfoBean>> transform(ResponseData<DevInfo> devInfoResponse) {
        ResponseData<DevInfoBean> devInfoBeanResponse = new ResponseData<>();
        devInfoBeanResponse.setCode(devInfoResponse.getCode());
        DevInfoBean devInfoBean = transformToDevInfoBean(devInfoResponse.getData());
        devInfoBeanResponse.setData(devInfoBean);
        return Observable.just(devInfoBeanResponse);
    }

    /**
     * Null data gives an empty DevInfoBean rather than null, so callers can read the bean without
     * a null check. connectType is always set to 1 on this path.
     */
    private DevInfoBean transformToDevInfoBean(DevInfo data) {
        DevInfoBean devInfoBean = new DevInfoBean();
        if (data != null) {
            devInfoBean.setDeviceName(data.getDeviceName());
            devInfoBean.setDeviceState(data.getDeviceState());
            devInfoBean.setDeviceId(data.getDeviceId());
            devInfoBean.setDeviceType(data.getDeviceType());
            devInfoBean.setModel(data.getModel());
            devInfoBean.setFirmware(data.getFirmware());
            devInfoBean.setMac(data.getMac());
            devInfoBean.setAbility(data.getAbility());
            devInfoBean.setConnectType(1);
            devInfoBean.setLastOfflineTime(data.getLastOfflineTime());
            devInfoBean.setLastOnlineTime(data.getLastOnlineTime());
            devInfoBean.setManufacture(data.getManufacture());
            devInfoBean.setDeviceUpdate(data.getDeviceUpdate());
        }
        return devInfoBean;
    }

    /**
     * device reboot
     *
     * @param deviceId   deviceId
     * @param param      devicePosition
     * @param deviceMode 是gb28181设备还是非gb28181设备
     * @return CmdResult
     */
    public Observable<ResponseData<CmdResult<Object>>> rebootEnterpriseDevice(String deviceId, String param,
        boolean deviceMode) {
        // Builds a body with method set to DEV_REBOOT and a param object chosen by deviceMode.
        BaseRequestParam requestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> paramJson = new LinkedHashMap<>();
        paramJson.put("method", DEV_REBOOT);
        // When deviceMode is true, param goes into RebootGBBean as a string. When it is false, it
        // must be a decimal integer string: "2" becomes 2, while "abc" makes Integer.parseInt
        // throw NumberFormatException before any request is built.
        if (deviceMode) {
            // Gson.toJsonTree turns the bean into a JSON element, so it nests as an object inside
            // the body map.
            paramJson.put("param", new Gson().toJsonTree(new RebootGBBean(0, param)));
        } else {
            paramJson.put("param", new Gson().toJsonTree(new RebootBean(0, Integer.parseInt(param))));
        }
        requestParam.putAll(paramJson);
        requestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        String enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        // The anonymous TypeToken subclass captures the full generic type CmdResult<Object>, which
        // a class literal cannot express, and devSendCmd receives it.
        Type type = new TypeToken<CmdResult<Object>>() {
        }.getType();
        // The raw param string is passed to devSendCmd as well as inside the body, together with
        // the enterprise id and SET_INFO.
        return Api.Imp.devSendCmd(requestParam, enterpriseId, deviceId, param, SET_INFO, type);
    }

    /**
     * delete enterprise device
     *
     * @param deviceId deviceId
     * @return Bean
     */
    public Observable<ResponseData<Bean>> deleteEnterpriseDevice(String deviceId) {
        // Deletion is scoped by the stored enterprise id plus the device id, and uses the token
        // header.
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> paramJson = new LinkedHashMap<>();
        paramJson.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        paramJson.put("device_id", deviceId);
        param.putAll(paramJson);
        param.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        return Api.Imp.deleteEnterpriseDevice(param);
    }

    /**
     * 检查设备升级
     *
     * @param deviceId 设备ID
     * @param param param
     * @return CmdResult
     */
    public Observable<ResponseData<CmdResult<UpdateCheckBean>>> checkVersionUpdate(final String deviceId,
        final String param) {
        // Same call as DeviceBasicInfoRepository.checkVersionUpdate, but this one passes deviceId
        // and param where that one passes model and version.
        String enterprise_id = LocalStore.INSTANCE.getString("current_enterprirse");
        return SendCmdInterfaceUtils.getInstanse().checkDeviceVersion(enterprise_id, deviceId, param);
    }

    /**
     * 获取设备能力集。
     */
    public Observable<ResponseData<CmdResult<Object>>> getAbility(String deviceId, String param) {
        // Forwards directly to SendCmdInterfaceUtils.getAbility.
        return SendCmdInterfaceUtils.getInstanse().getAbility(deviceId, param);
    }

    /**
     * 获取设备旋转信息
     *
     * @param deviceId 设备ID
     * @param channelId 设备通道
     * @return Bean
     */
    public Observable<ResponseData<RotationAngleBean>> getRotateInfo(String deviceId,
        String channelId) {
        // Reads the current rotation state, which rotate180 changes.
        return Api.Imp.getRotateInfo(deviceId, channelId);
    }

    /**
     * 画面旋转
     *
     * @param deviceId 设备ID
     * @param channelId 设备通道
     * @param swithon 0:正常 1：反转
     * @return Bean
     */
    public Observable<ResponseData<Bean>> rotate180(String deviceId,
        String channelId, String swithon) {
        // swithon is passed through as a string and is neither checked nor converted here.
        return Api.Imp.rotate180(deviceId, channelId, swithon);
    }

    /**
     * 获取无感知补光灯状态。
     */
    public Observable<ResponseData<LightSwitchListBean>> getLightSwitchInfo(String deviceId, String channelId) {
        // Reads the state that lightSwitch sets.
        return Api.Imp.getLightSwitchInfo(deviceId, channelId);
    }

    /**
     * 设置无感知补光灯状态开关。
     *
     * @param deviceId 设备编号
     * @param channelId 通道号
     * @param on 是否打开-on
     */
    public Observable<ResponseData<Object>> lightSwitch(String deviceId, String channelId, String on) {
        // on is passed through unchanged as a string.
        return Api.Imp.lightSwitch(deviceId, channelId, on);
    }

    /**
     * 获取WIFI信息
     *
     * @return DevWifiInfo
     */
    public Observable<ResponseData<DevWifiInfo>> getDevWifiInfo(String deviceId, String channelId) {
        // Forwards directly to Api.Imp.
        return Api.Imp.getDevWifiInfo(deviceId, channelId);
    }

    /**
     * 获取验证码
     *
     * @param deviceId 设备ID
     * @param channelId 通道ID
     * @return Bean
     */
    public Observable<ResponseData<Bean>> getVerifyCode(String deviceId, String channelId) {
        // The verify code and factory reset go through ApiForSetting rather than Api.Imp.
        return ApiForSetting.INSTANCE.getVerifyCode(deviceId, channelId);
    }

    /**
     * 恢复出厂设置
     *
     * @param deviceId 设备ID
     * @param reqId 操作ID
     * @param verifyCode 验证码
     * @return Bean
     */
    public Observable<ResponseData<Bean>> resetDevice(String deviceId, String reqId, String verifyCode) {
        // reqId and verifyCode are passed through unchanged, with no checks here.
        return ApiForSetting.INSTANCE.resetDevice(deviceId, reqId, verifyCode);
    }

    /**
     * 获取安防保护状态
     *
     * @param deviceId 设备ID
     * @param channelId 通道ID
     * @return GetTargetsAuthVo
     */
    public Observable<ResponseData<GetTargetsAuthVo>> getTargetIdentifyProtocol(String deviceId, String channelId) {
        // This get and the set below both go through ApiForSetting.
        return ApiForSetting.INSTANCE.getTargetIdentifyProtocol(deviceId, channelId);
    }

    /**
     * 设置安防保护状态
     *
     * @param deviceId 设备ID
     * @param channelId 通道ID
     * @param targets targets
     * @return SetTargetsAuthRet
     */
    public Observable<ResponseData<SetTargetsAuthRet>> setTargetIdentifyProtocol(String deviceId, String channelId,
        List<String> targets) {
        // The target list is passed through as given, with no filtering or copying.
        return ApiForSetting.INSTANCE.setTargetIdentifyProtocol(deviceId, channelId, targets);
    }

    /**
     * Get device ability
     *
     * @param enterpriseId enterpriseId
     * @param deviceId     deviceId
     * @param version      version
     * @param ability      ability
     * @return DeviceAbility
     */
    public Observable<ResponseData<DeviceAbility>> getDeviceAbility(String enterpriseId, String deviceId,
        String version, List<String> ability) {
        // The enterprise id is a parameter here instead of being read from LocalStore.
        return Api.Imp.requestDevicesAbility(enterpriseId, deviceId, version, ability);
    }
}
