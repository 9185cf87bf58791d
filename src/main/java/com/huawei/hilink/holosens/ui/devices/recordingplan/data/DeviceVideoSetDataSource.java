/*
 * Forwards recording-settings requests for one device channel to the network API singletons and
 * returns their Rx Observables unchanged; the class keeps no state of its own. Stream type reads
 * and writes, keep-time reads and writes, and reading a channel's bound record plan go through
 * ApiForDevice.INSTANCE. Setting and clearing a record plan go through Api.Imp. Results arrive
 * wrapped in ResponseData, and those API objects decide how subscription, threading and errors are
 * handled.
 */
package com.huawei.hilink.holosens.ui.devices.recordingplan.data;

import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.api.ApiForDevice;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.ChannelBindRecordPlan;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.TimeSection;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.VideoKeepTimeBean;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.VideoPlayResultBean;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.VideoStreamTypeBean;

import java.util.List;

import rx.Observable;

public class DeviceVideoSetDataSource {

    /**
     * Builds a fresh object on every call; DeviceVideoSetRepository calls it once to create the
     * data source its single INSTANCE keeps.
     */
    public static DeviceVideoSetDataSource newInstance() {
        return new DeviceVideoSetDataSource();
    }

    public Observable<ResponseData<VideoStreamTypeBean>> getStreamTypeFromNet(String deviceId, String channelId) {
        return ApiForDevice.INSTANCE.getStreamTypeFromNet(deviceId, channelId);
    }

    public Observable<ResponseData<VideoPlayResultBean>> setStreamType(BaseRequestParam baseRequestParam) {
        return ApiForDevice.INSTANCE.setStreamType(baseRequestParam);
    }

    public Observable<ResponseData<VideoKeepTimeBean>> getKeepTimeFromNet(String deviceId, String channelId) {
        // Uses the two-argument getVideoPlayFromNet overload on ApiForDevice, which yields
        // VideoKeepTimeBean, not the three-argument overload used below for record plans.
        return ApiForDevice.INSTANCE.getVideoPlayFromNet(deviceId, channelId);
    }

    public Observable<ResponseData<VideoPlayResultBean>> addKeepTimeToServer(BaseRequestParam baseRequestParam) {
        return ApiForDevice.INSTANCE.addKeepTimeToServer(baseRequestParam);
    }

    public Observable<ResponseData<ChannelBindRecordPlan>> getVideoPlayFromNet(BaseRequestParam baseRequestParam, String deviceId, String channelId) {
        return ApiForDevice.INSTANCE.getVideoPlayFromNet(baseRequestParam, deviceId, channelId);
    }

    public Observable<ResponseData<VideoPlayResultBean>> setRecordPlan(String deviceId, String channelId, boolean isAllDay, List<TimeSection> timeSections) {
        // Passes isAllDay and timeSections through untouched; nothing here checks or sorts the
        // sections.
        return Api.Imp.setRecordPlan(deviceId, channelId, isAllDay, timeSections);
    }

    public Observable<ResponseData<VideoPlayResultBean>> clearRecordPlan(String deviceId, String channelId) {
        return Api.Imp.clearRecordPlan(deviceId, channelId);
    }
}
