/*
 * Exposes the recording-settings network calls through an enum singleton, so callers reach them as
 * DeviceVideoSetRepository.INSTANCE. The one constant holds a DeviceVideoSetDataSource created
 * when the enum class initializes. Every method forwards its arguments to the same-named data
 * source method and returns that Observable as is. No caching, retries or state beyond the data
 * source reference live here.
 */
package com.huawei.hilink.holosens.ui.devices.recordingplan.data;

import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.ChannelBindRecordPlan;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.TimeSection;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.VideoKeepTimeBean;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.VideoPlayResultBean;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.VideoStreamTypeBean;

import java.util.List;

import rx.Observable;

public enum DeviceVideoSetRepository {
    /**
     * The JVM creates this constant once, on first use of the enum, so every caller shares one
     * data source.
     */
    INSTANCE(DeviceVideoSetDataSource.newInstance());
    /**
     * Final and set only by the constructor, so the data source cannot be replaced after
     * initialization.
     */
    private final DeviceVideoSetDataSource mDataSource;

    DeviceVideoSetRepository(DeviceVideoSetDataSource deviceVideoSetDataSource) {
        this.mDataSource = deviceVideoSetDataSource;
    }

    public Observable<ResponseData<VideoStreamTypeBean>> getStreamTypeFromNet(String deviceId, String channelId) {
        return mDataSource.getStreamTypeFromNet(deviceId, channelId);
    }

    public Observable<ResponseData<VideoPlayResultBean>> setStreamType(BaseRequestParam baseRequestParam) {
        return mDataSource.setStreamType(baseRequestParam);
    }

    /**
     * Keep-time results come back as VideoKeepTimeBean, through the data source's call to the
     * two-argument ApiForDevice overload.
     */
    public Observable<ResponseData<VideoKeepTimeBean>> getKeepTimeFromNet(String deviceId, String channelId) {
        return mDataSource.getKeepTimeFromNet(deviceId, channelId);
    }

    public Observable<ResponseData<VideoPlayResultBean>> addKeepTimeToServer(BaseRequestParam baseRequestParam) {
        return mDataSource.addKeepTimeToServer(baseRequestParam);
    }

    public Observable<ResponseData<ChannelBindRecordPlan>> getVideoPlayFromNet(BaseRequestParam baseRequestParam, String deviceId, String channelId) {
        return mDataSource.getVideoPlayFromNet(baseRequestParam, deviceId, channelId);
    }

    public Observable<ResponseData<VideoPlayResultBean>> setRecordPlan(String deviceId, String channelId, boolean isAllDay, List<TimeSection> timeSections) {
        return mDataSource.setRecordPlan(deviceId, channelId, isAllDay, timeSections);
    }

    public Observable<ResponseData<VideoPlayResultBean>> clearRecordPlan(String deviceId, String channelId) {
        return mDataSource.clearRecordPlan(deviceId, channelId);
    }
}
