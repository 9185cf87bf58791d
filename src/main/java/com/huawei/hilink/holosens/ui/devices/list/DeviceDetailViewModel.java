/*
 * Exposes the device detail screen's requests as methods, most of which subscribe to an Observable
 * from DeviceDetailRepository. Those methods push the emitted response into a matching
 * MutableLiveData, which the UI reads through the paired getter. A few methods instead return the
 * repository's Observable untouched. The two delete methods report through an Action2 callback
 * carrying a success flag and an error code. Because LiveData keeps only its latest value and
 * hands it to each new observer, a screen sees one response per kind, and it can see it again
 * after re-observing.
 */
package com.huawei.hilink.holosens.ui.devices.list;

import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.list.data.DeviceDetailRepository;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DelDevChannels;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DevInfo;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DevInfoBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DevWifiInfo;
import com.huawei.hilink.holosens.ui.devices.list.data.model.GetTargetsAuthVo;
import com.huawei.hilink.holosens.ui.devices.list.data.model.LightSwitchListBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.RotationAngleBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.SetTargetsAuthRet;
import com.huawei.hilink.holosens.ui.devices.list.data.model.UpdateCheckBean;
import com.huawei.hilink.holosens.ui.login.data.model.Bean;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Action2;

public class DeviceDetailViewModel extends BaseViewModel {
    /**
     * Set only by the constructor. Every request below goes through it, and the factory supplies
     * the shared repository instance.
     */
    private DeviceDetailRepository mRepo;
    private MutableLiveData<ResponseData<DevInfo>> mDevInfo = new MutableLiveData<>();
    private MutableLiveData<ResponseData<DevInfoBean>> mDevDetail = new MutableLiveData<>();
    private MutableLiveData<UpdateCheckBean> mUpdateCheckBean = new MutableLiveData<>();
    private MutableLiveData<ResponseData<CmdResult<Object>>> mUpdateResult = new MutableLiveData<>();
    /**
     * Filled by both reboot and rebootEnterpriseDevice. An observer cannot tell from the value
     * alone which of the two calls produced it, and the later response replaces the earlier one.
     */
    private MutableLiveData<ResponseData<CmdResult<Object>>> rebootResult = new MutableLiveData<>();
    /**
     * Holds the raw command result of getAbility. The typed DeviceAbility response from
     * getDeviceAbility goes to the separate field on the next line.
     */
    private MutableLiveData<ResponseData<CmdResult<Object>>> getAbilityResult = new MutableLiveData<>();
    private MutableLiveData<ResponseData<DeviceAbility>> getDeviceAbilityResult = new MutableLiveData<>();
    private MutableLiveData<ResponseData<RotationAngleBean>> mRotationAngleBean = new MutableLiveData<>();
    private MutableLiveData<ResponseData<Bean>> mRotation180 = new MutableLiveData<>();
    private MutableLiveData<ResponseData<LightSwitchListBean>> mLightSwitchListBean = new MutableLiveData<>();
    private MutableLiveData<ResponseData<Object>> mLightSwitch = new MutableLiveData<>();
    private MutableLiveData<ResponseData<DevWifiInfo>> mDevWifiInfo = new MutableLiveData<>();
    private MutableLiveData<ResponseData<Bean>> mVerifyCodeRet = new MutableLiveData<>();
    private MutableLiveData<ResponseData<Bean>> mResetDeviceResp = new MutableLiveData<>();

    public DeviceDetailViewModel(DeviceDetailRepository repository) {
        this.mRepo = repository;
    }

    public MutableLiveData<ResponseData<DevInfo>> getDevInfo() {
        return mDevInfo;
    }

    public MutableLiveData<ResponseData<DeviceAbility>> getDeviceAbilityResult() {
        return getDeviceAbilityResult;
    }

    public void requestDeviceInfo(String deviceId) {
        // setValue must run on the main thread, so this callback and the others below that use it
        // depend on the repository's Observable emitting there.
        mRepo.requestDeviceInfo(deviceId).subscribe(new Action1<ResponseData<DevInfo>>() {
            @Override
            public void call(ResponseData<DevInfo> devInfoResponseData) {
                mDevInfo.setValue(devInfoResponseData);
            }
        });
    }

    public MutableLiveData<ResponseData<DevInfoBean>> getDevDetail() {
        return mDevDetail;
    }

    public MutableLiveData<ResponseData<CmdResult<Object>>> getAbilityResult() {
        return getAbilityResult;
    }


    /**
     * isNewFirmwareInfoSupport is forwarded unchanged. Whatever response arrives, success or
     * failure, replaces the value in mDevDetail.
     */
    public void requestDeviceDetail(String deviceId, boolean isNewFirmwareInfoSupport) {
        mRepo.requestDeviceDetail(deviceId, isNewFirmwareInfoSupport).subscribe(new Action1<ResponseData<DevInfoBean>>() {
            @Override
            public void call(ResponseData<DevInfoBean> devInfoBeanResponseData) {
                mDevDetail.setValue(devInfoBeanResponseData);
            }
        });
    }

    /**
     * Makes the same repository call as requestDeviceDetail but returns the Observable without
     * subscribing. The caller decides how to subscribe, and the result never reaches mDevDetail.
     */
    public Observable<ResponseData<DevInfoBean>> requestObservableDeviceDetail(String deviceId, boolean canRequestNewFirmwareInfo) {
        return mRepo.requestDeviceDetail(deviceId, canRequestNewFirmwareInfo);
    }

    public void reboot(String deviceId, int channelId) {
        mRepo.reboot(deviceId, channelId).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
            @Override
            public void call(ResponseData<CmdResult<Object>> cmdResultResponseData) {
                // Unlike the other callbacks, this one uses postValue, which may be called from
                // any thread. If several posts arrive before the main thread runs, observers
                // receive only the last one.
                rebootResult.postValue(cmdResultResponseData);
            }
        });
    }

    /**
     * Turns a response into the callback's two arguments. Success gives (true, -1), and any other
     * code c gives (false, c). For example, a response whose code is 500 calls action2 with
     * (false, 500).
     */
    private void processResponseAction2(ResponseData responseData, Action2<Boolean, Integer> action2) {
        if (responseData.getCode() == ResponseCode.SUCCESS) {
            action2.call(true, -1);
        } else {
            action2.call(false, responseData.getCode());
        }
    }

    /**
     * 枢纽型清除设备信息/设备重置/恢复出厂设置
     *
     * @param deviceId   id
     * @param fullDevSn  sn
     * @param fullDelete 是否全清
     */
    public void rebootEnterpriseDevice(String deviceId, String fullDevSn, boolean fullDelete) {
        // Writes with setValue into the same LiveData that reboot fills with postValue. fullDelete
        // is passed through to the repository as is.
        mRepo.rebootEnterpriseDevice(deviceId, fullDevSn, fullDelete).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
            @Override
            public void call(ResponseData<CmdResult<Object>> cmdResultResponseData) {
                rebootResult.setValue(cmdResultResponseData);
            }
        });
    }

    public MutableLiveData<ResponseData<CmdResult<Object>>> getRebootResult() {
        return rebootResult;
    }

    /**
     * The outcome is reported only through the supplied action, not through any LiveData. The
     * caller must keep that action alive until the response arrives.
     */
    public void deleteDevice(List<DelDevChannels> deviceOptions, Action2<Boolean, Integer> action) {
        mRepo.deleteDevice(deviceOptions).subscribe(new Action1<ResponseData<Object>>() {
            @Override
            public void call(ResponseData<Object> result) {
                processResponseAction2(result, action);
            }
        });
    }

    public void deleteEnterpriseDevice(String device, Action2<Boolean, Integer> action) {
        mRepo.deleteEnterpriseDevice(device).subscribe(new Action1<ResponseData<Bean>>() {
            @Override
            public void call(ResponseData<Bean> result) {
                processResponseAction2(result, action);
            }
        });
    }

    public void checkVersionUpdate(String deviceId, String deviceSn) {
        mRepo.checkVersionUpdate(deviceId, deviceSn).subscribe(new Action1<ResponseData<CmdResult<UpdateCheckBean>>>() {
            @Override
            public void call(ResponseData<CmdResult<UpdateCheckBean>> result) {
                // Only a non-null, successful response whose data and inner result are both
                // non-null updates mUpdateCheckBean. Any other response, including a failure code,
                // is dropped, and observers are not notified.
                if (result != null && result.getCode() == ResponseCode.SUCCESS) {
                    CmdResult<UpdateCheckBean> cmdResult = result.getData();
                    if(cmdResult != null){
                        if(cmdResult.getResult() != null){
                            mUpdateCheckBean.setValue(cmdResult.getResult());
                        }

                    }
                }
            }
        });
    }

    public void getAbility(String deviceId, String deviceSn) {
        mRepo.getAbility(deviceId, deviceSn).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
            @Override
            public void call(ResponseData<CmdResult<Object>> cmdResultResponseData) {
                getAbilityResult.setValue(cmdResultResponseData);
            }
        });
    }

    public void getRotateInfo(String deviceId, String deviceSn) {
        // This lambda, like the others down to resetDevice, stores the whole response, whatever
        // its code, in its LiveData. Observers must check the code themselves.
        mRepo.getRotateInfo(deviceId, deviceSn).subscribe(responseData -> mRotationAngleBean.setValue(responseData));
    }

    public MutableLiveData<ResponseData<RotationAngleBean>> getRotateInfoResp() {
        return mRotationAngleBean;
    }

    public void rotate180(String deviceId, String deviceSn, String pAngle) {
        // pAngle is forwarded as given, with no check on its value here.
        mRepo.rotate180(deviceId, deviceSn, pAngle).subscribe(responseData -> mRotation180.setValue(responseData));
    }

    public MutableLiveData<ResponseData<Bean>> getRotate180Resp() {
        return mRotation180;
    }

    public void getLightSwitchInfo(String deviceId, String deviceSn) {
        mRepo.getLightSwitchInfo(deviceId, deviceSn).subscribe(responseData -> mLightSwitchListBean.setValue(responseData));
    }

    public MutableLiveData<ResponseData<LightSwitchListBean>> getLightSwitchInfoResp() {
        return mLightSwitchListBean;
    }

    public void lightSwitch(String deviceId, String deviceSn, String cmdId) {
        // cmdId selects the light command and is forwarded unchecked. The response goes to
        // mLightSwitch regardless of outcome.
        mRepo.lightSwitch(deviceId, deviceSn, cmdId).subscribe(responseData -> mLightSwitch.setValue(responseData));
    }

    public MutableLiveData<ResponseData<Object>> getLightSwitchResp() {
        return mLightSwitch;
    }

    public void getDevWifiInfo(String deviceId, String deviceSn) {
        mRepo.getDevWifiInfo(deviceId, deviceSn).subscribe(responseData -> mDevWifiInfo.setValue(responseData));
    }

    public MutableLiveData<ResponseData<DevWifiInfo>> getDevWifiInfoResp() {
        return mDevWifiInfo;
    }

    public void getVerifyCode(String deviceId, String deviceSn) {
        // Stores the verify-code response that a later resetDevice call takes as its verifyCode
        // argument.
        mRepo.getVerifyCode(deviceId, deviceSn).subscribe(responseData -> mVerifyCodeRet.setValue(responseData));
    }

    public MutableLiveData<ResponseData<Bean>> getVerifyCodeResp() {
        return mVerifyCodeRet;
    }

    public void resetDevice(String deviceId, String deviceSn, String verifyCode) {
        mRepo.resetDevice(deviceId, deviceSn, verifyCode).subscribe(responseData -> {
            mResetDeviceResp.setValue(responseData);
        });
    }

    public MutableLiveData<ResponseData<Bean>> getResetDeviceResp() {
        return mResetDeviceResp;
    }

    /**
     * 获取目标校验协议
     * @param deviceId 设备id
     * @param channelId 通道id
     */
    public Observable<ResponseData<GetTargetsAuthVo>> getTargetIdentifyProtocol(String deviceId, String channelId) {
        // Returns the repository's Observable without subscribing and without storing the result.
        // Threading and error handling are left to the caller.
        return mRepo.getTargetIdentifyProtocol(deviceId, channelId);
    }

    /**
     * 设置目标校验协议
     * @param deviceId 设备id
     * @param channelId 通道id
     */
    public Observable<ResponseData<SetTargetsAuthRet>> setTargetIdentifyProtocol(String deviceId, String channelId, List<String> TacticsName) {
        // TacticsName is forwarded as given. As with the getter above, the caller subscribes and
        // handles the result.
        return mRepo.setTargetIdentifyProtocol(deviceId, channelId, TacticsName);
    }

    /**
     * 获取设备能力集
     * @param deviceId 设备id
     * @param deviceSn 设备序列号
     * @param channelId 通道id
     */
    public void getDeviceAbility(String deviceId, String deviceSn, String channelId) {
        // The ability query always carries this single fixed tactic name, and callers cannot add
        // others.
        List<String> tactics = new ArrayList<>();
        tactics.add("electro_mobile_invade_elevator");
        mRepo.getDeviceAbility(deviceId, deviceSn, channelId, tactics).subscribe(new Action1<ResponseData<DeviceAbility>>() {
            @Override
            public void call(ResponseData<DeviceAbility> devInfoResponseData) {
                getDeviceAbilityResult.setValue(devInfoResponseData);
            }
        });
    }
}
