package com.huawei.hilink.holosens.ui.devices.channel.data;

import com.google.gson.reflect.TypeToken;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.api.ApiForSetting;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.CmdResOut;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.Gb28181ChannelInfo;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.HoloChannelInfo;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DelDevChannels;
import com.huawei.hilink.holosens.ui.devices.list.data.model.GetTargetsAuthVo;
import com.huawei.hilink.holosens.ui.devices.list.data.model.SetTargetsAuthRet;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Repository for get channel basic info.
 * */
public enum ChannelBaseInfoRepository {
    /**
     * The enum constant makes this a process-wide singleton that holds one data source.
     */
    INSTANCE(ChannelBaseInfoDataSource.newInstance());

    private final ChannelBaseInfoDataSource dataSource;

    ChannelBaseInfoRepository(ChannelBaseInfoDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * modify channel info.
     *
     * @param url url
     * @param method method
     * @param strings strings
     * @return modify result
     */
    public Observable<ResponseData<Object>> modifyChannelInfo(String url, String method, String strings) {
        return Api.Imp.modifyChannelInfo(url, method, strings);
    }

    public Observable<ResponseData<Object>> appEditDevice(String url, String method, String strings) {
        return Api.Imp.appEditDevice(url, method, strings);
    }
    /**
     * The arguments are passed to the data source in the same order, where they fill its url and
     * method parameters.
     */
    public Observable<ResponseData<HoloChannelInfo>> getHoloChannelInfo(String type, String deviceId) {
        return dataSource.getHoloChannelInfo(type, deviceId);
    }

    public Observable<ResponseData<Gb28181ChannelInfo>> getGb28181ChannelInfo(String type, String deviceId) {
        return dataSource.getGb28181ChannelInfo(type, deviceId);
    }

    /**
     * send cmd.
     * @param request request
     * @param type type
     * @param method method
     * @return cmd result
     */
    public Observable<ResponseData<CmdResOut<Object>>> sendCmd(BaseRequestParam request, String type, String method) {
        // The anonymous TypeToken subclass keeps the full generic type CmdResOut<Object>, which
        // erasure would otherwise lose, so the response can be parsed into it.
        Type returnType = new TypeToken<CmdResOut<Object>>() {
        }.getType();
        return Api.Imp.sendCmd(request, type, method, returnType);
    }

    /**
     * delete channel.
     *
     * @param deviceId deviceId
     * @param channelIndex channelIndex
     * @return delete result
     */
    public Observable<ResponseData<Object>> deleteChannel(String deviceId, int channelIndex) {
        // The delete call takes a batch, so the single channel is wrapped in a one-element list.
        List<DelDevChannels> channels = new ArrayList<>();
        channels.add(new DelDevChannels(deviceId, channelIndex));
        return Api.Imp.deleteDevice(channels);
    }

    /**
     * 获取设备通道身份认证信息
     * @param url url
     * @param method method
     * @return 身份认证信息数据
     */
    public Observable<ResponseData<GetTargetsAuthVo>> getTargetIdentifyProtocol(String url, String method) {
        // This and setTargetIdentifyProtocol forward to ApiForSetting, the same as the methods of
        // the same name in VideoChannelRepository.
        return ApiForSetting.INSTANCE.getTargetIdentifyProtocol(url, method);
    }

    /**
     * 设置设备通道身份认证信息
     * @param url url
     * @param method method
     * @param strings 请求参数
     * @return 返回值
     */
    public Observable<ResponseData<SetTargetsAuthRet>> setTargetIdentifyProtocol(String url, String method,
        List<String> strings) {
        return ApiForSetting.INSTANCE.setTargetIdentifyProtocol(url, method, strings);
    }
}
