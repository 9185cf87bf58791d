/*
 * Holds the results of channel requests for the UI. Each request method subscribes to an
 * Observable from the repository or from SendCmdInterfaceUtils and stores the response in its own
 * LiveData, which the view reads through the getters. Both intelligent-command requests write to
 * the same cmdResOut, so it keeps whichever reply arrived last. The target identify protocol
 * methods return the repository's Observable instead, which leaves subscribing to the caller.
 */
package com.huawei.hilink.holosens.ui.devices.channel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.SendCmdInterfaceUtils;
import com.huawei.hilink.holosens.ui.devices.channel.data.ChannelBaseInfoRepository;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.CmdResOut;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.Gb28181ChannelInfo;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.HoloChannelInfo;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DeviceDetailBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.GetTargetsAuthVo;
import com.huawei.hilink.holosens.ui.devices.list.data.model.SetTargetsAuthRet;
import com.huawei.hilink.holosens.utils.HeaderUtil;

import java.util.LinkedHashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class ChannelBaseInfoViewModel extends BaseViewModel {
    /**
     * Each LiveData keeps only the latest response of its request, and the getters below expose
     * most of them as read-only LiveData.
     */
    private MutableLiveData<ResponseData<DeviceDetailBean>> editChannelName = new MutableLiveData<>();

    private MutableLiveData<ResponseData<HoloChannelInfo>> holoChannelInfo = new MutableLiveData<>();

    private MutableLiveData<ResponseData<Gb28181ChannelInfo>> gb28181ChannelInfo = new MutableLiveData<>();

    private MutableLiveData<ResponseData<Object>> channelInfo = new MutableLiveData<>();

    private MutableLiveData<ResponseData<Object>> appDevice = new MutableLiveData<>();

    private MutableLiveData<ResponseData<CmdResOut<Object>>> cmdResOut = new MutableLiveData<>();

    private MutableLiveData<ResponseData<Object>> deleteChannelResult = new MutableLiveData<>();

    /**
     * Passed in through the constructor; the factory in this package supplies
     * ChannelBaseInfoRepository.INSTANCE.
     */
    private ChannelBaseInfoRepository mRepo;

    public ChannelBaseInfoViewModel(ChannelBaseInfoRepository channelBaseInfoRepository) {
        this.mRepo = channelBaseInfoRepository;
    }

    public LiveData<ResponseData<DeviceDetailBean>> getEditChannelName() {
        return editChannelName;
    }

    public LiveData<ResponseData<Object>> getModifyChannelInfo() {
        return channelInfo;
    }

    public LiveData<ResponseData<Object>> getAppEditDevice() {
        return appDevice;
    }

    public LiveData<ResponseData<HoloChannelInfo>> getHoloChannelInfo() {
        return holoChannelInfo;
    }

    public LiveData<ResponseData<Gb28181ChannelInfo>> getGb28181ChannelInfo() {
        return gb28181ChannelInfo;
    }

    public LiveData<ResponseData<CmdResOut<Object>>> getCmdResOut() {
        return cmdResOut;
    }


    /**
     * 获取全息通道信息
     *
     * @param serviceKind
     * @param channelId
     */
    public void requestHoloChannelInfo(String serviceKind, String channelId) {
        // LiveData.setValue works only on the main thread, so the repository Observables used with
        // setValue in this class have to emit there.
        mRepo.getHoloChannelInfo(serviceKind, channelId).subscribe(new Action1<ResponseData<HoloChannelInfo>>() {
            @Override
            public void call(ResponseData<HoloChannelInfo> infoResponseData) {
                holoChannelInfo.setValue(infoResponseData);
            }
        });
    }

    /**
     * 获取设备通道信息
     *
     * @param followDeviceId 关联的设备ID
     * @param channelId      通道ID
     */
    public void requestGb28181ChannelInfo(String followDeviceId, String channelId) {
        mRepo.getGb28181ChannelInfo(followDeviceId, channelId)
                .subscribe(new Action1<ResponseData<Gb28181ChannelInfo>>() {
                    @Override
                    public void call(ResponseData<Gb28181ChannelInfo> responseData) {
                        gb28181ChannelInfo.setValue(responseData);
                    }
                });
    }

    /**
     * 修改通道信息
     *
     * @param followDeviceId 关联的设备ID
     * @param channelId      通道ID
     * @param param          json 参数
     */
    public void modifyChannelInfo(String followDeviceId, String channelId, String param) {
        // The reply goes to channelInfo, which the view reads through getModifyChannelInfo.
        mRepo.modifyChannelInfo(followDeviceId, channelId, param)
                .subscribe(new Action1<ResponseData<Object>>() {
                    @Override
                    public void call(ResponseData<Object> responseData) {
                        channelInfo.setValue(responseData);
                    }
                });
    }

    /**
     * 编辑设备
     *
     * @param followDeviceId 关联的设备ID
     * @param channelId      通道ID
     * @param param          json 参数
     */
    public void appEditDevice(String followDeviceId, String channelId, String param) {
        // The reply goes to appDevice, which the view reads through getAppEditDevice.
        mRepo.appEditDevice(followDeviceId, channelId, param)
                .subscribe(new Action1<ResponseData<Object>>() {
                    @Override
                    public void call(ResponseData<Object> responseData) {
                        appDevice.setValue(responseData);
                    }
                });
    }

    /**
     * 获取智能能力集
     *
     * @param deviceId   设备ID
     * @param serviceCap
     * @param channelNo  通道号
     */
    public void requestIntelligentAbility(String deviceId, String serviceCap, int channelNo) {
        // If put throws, the stack trace is printed and the command still goes out with an empty
        // param object.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("channel_id", channelNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        // The body carries the method name and its param, and the LinkedHashMap keeps method ahead
        // of param in iteration order.
        paramMap.put("method", "intelligent_ability_get");
        paramMap.put("param", jsonObject);
        param.putAll(paramMap);
        param.putAllHeader(HeaderUtil.hmsHeader());
        // serviceCap fills sendCmdNew's device id argument, and channelNo is sent again as the
        // channel id string, so 2 becomes "2"; the reply arrives in cmdResOut.
        sendCmdNew(param, serviceCap, String.valueOf(channelNo), "intelligent_ability_get");
    }

    /**
     * 获取智能状态
     *
     * @param deviceId
     * @param serviceCap
     * @param channelNo
     */
    public void requestIntelligentStatus(String deviceId, String serviceCap, int channelNo) {
        // Builds the same request as requestIntelligentAbility but with method
        // intelligent_status_get; its reply also goes into cmdResOut and replaces any ability
        // reply still held there.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("channel_id", channelNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("method", "intelligent_status_get");
        paramMap.put("param", jsonObject);
        param.putAll(paramMap);
        param.putAllHeader(HeaderUtil.hmsHeader());
        sendCmdNew(param, serviceCap, String.valueOf(channelNo), "intelligent_status_get");
    }

    private void sendCmd(BaseRequestParam param, String deviceId, String channelId, String method) {
        SendCmdInterfaceUtils.getInstanse().sendCmd(param, deviceId, channelId, method).subscribe(data -> cmdResOut.setValue(data));
    }

    /**
     * Unlike sendCmd, this calls SendCmdInterfaceUtils.sendCmdNew; both publish the reply into
     * cmdResOut with setValue, so the Observable must emit on the main thread.
     */
    private void sendCmdNew(BaseRequestParam param, String deviceId, String channelId, String method) {
        SendCmdInterfaceUtils.getInstanse().sendCmdNew(param, deviceId, channelId, method).subscribe(data -> cmdResOut.setValue(data));
    }


    /**
     * 删除视频通道
     *
     * @param followDeviceId 关联的设备ID
     * @param channelId      通道ID
     */
    public void deleteChannel(String followDeviceId, int channelId) {
        // postValue lets the reply arrive on any thread; if several values are posted before the
        // main thread handles them, only the last one is kept.
        mRepo.deleteChannel(followDeviceId, channelId)
                .subscribe(data -> deleteChannelResult.postValue(data));
    }

    /**
     * Returned as MutableLiveData, so a caller can also set or post values to it.
     */
    public MutableLiveData<ResponseData<Object>> getDeleteChannelResult() {
        return deleteChannelResult;
    }

    /**
     * Nothing is sent until the caller subscribes to the returned Observable, and no LiveData in
     * this class records the result.
     */
    public Observable<ResponseData<GetTargetsAuthVo>> getTargetIdentifyProtocol(String deviceId, String channelId) {
        return mRepo.getTargetIdentifyProtocol(deviceId, channelId);
    }

    /**
     * Like the getter, the request runs only when the caller subscribes, and the check list is
     * handed straight to the repository.
     */
    public Observable<ResponseData<SetTargetsAuthRet>> setTargetIdentifyProtocol(String deviceId, String channelId, List<String> check) {
        return mRepo.setTargetIdentifyProtocol(deviceId, channelId, check);
    }
}
