/*
 * Sends the recording-settings requests for a device channel to the repository and exposes each
 * reply as LiveData. Each request has its own pair of methods: a trigger that subscribes to the
 * repository observable and stores the emitted ResponseData in a dedicated MutableLiveData, and a
 * getter that exposes that holder. Each holder keeps only its latest response, so observers see
 * the newest reply for that request. Stream-type, keep-time and video-plan results are stored with
 * setValue. Record-plan set and clear results are stored with postValue.
 */
package com.huawei.hilink.holosens.ui.devices.recordingplan;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.DeviceVideoSetRepository;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.ChannelBindRecordPlan;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.TimeSection;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.VideoKeepTimeBean;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.VideoPlayResultBean;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.VideoStreamTypeBean;
import com.huawei.hilink.holosens.utils.HeaderUtil;

import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * 设备录像设置 ViewModel
 *
 */
public class DeviceVideoSetViewModel extends BaseViewModel {
    private MutableLiveData<ResponseData<VideoStreamTypeBean>> mVideoStreamTypeBean = new MutableLiveData<>();
    private MutableLiveData<ResponseData<VideoPlayResultBean>> mVideoPlayResultBean = new MutableLiveData<>();
    private MutableLiveData<ResponseData<VideoKeepTimeBean>> mVideoKeepTimeBean = new MutableLiveData<>();
    /**
     * Despite its name, this holder carries the result of addKeepTimeToServer, typed as
     * VideoPlayResultBean, not the keep-time query result.
     */
    private MutableLiveData<ResponseData<VideoPlayResultBean>> mKeepTimeBean = new MutableLiveData<>();
    private MutableLiveData<ResponseData<ChannelBindRecordPlan>> mChannelBindRecordPlan = new MutableLiveData<>();
    private MutableLiveData<ResponseData<VideoPlayResultBean>> mSetRecordPlanResult = new MutableLiveData<>();
    private MutableLiveData<ResponseData<VideoPlayResultBean>> mClearRecordPlanResult = new MutableLiveData<>();
    private DeviceVideoSetRepository mRepo;
    /**
     * 构造函数
     *
     * @param repository 录像设置数据仓库
     */
    public DeviceVideoSetViewModel(DeviceVideoSetRepository repository) {
        // The factory in this package supplies DeviceVideoSetRepository.INSTANCE here.
        mRepo = repository;
    }

    public LiveData<ResponseData<VideoStreamTypeBean>> getStreamTypeFromNetResp() {
        return mVideoStreamTypeBean;
    }

    public void getStreamTypeFromNet(String mDeviceId, String mChannelId) {
        // LiveData.setValue is only allowed on the main thread, so this relies on the repository
        // observable emitting there. The same holds for the other setValue subscriptions.
        mRepo.getStreamTypeFromNet(mDeviceId, mChannelId)
                .subscribe(mVideoStreamTypeBean::setValue);
    }

    public LiveData<ResponseData<VideoPlayResultBean>> getSetStreamTypeResp() {
        return mVideoPlayResultBean;
    }

    public void setStreamType(BaseRequestParam bean) {
        mRepo.setStreamType(bean).subscribe(mVideoPlayResultBean::setValue);
    }

    public LiveData<ResponseData<VideoKeepTimeBean>> getKeepTimeFromNetResp() {
        return mVideoKeepTimeBean;
    }

    public void getKeepTimeFromNet(String deviceId, String channelId) {
        mRepo.getKeepTimeFromNet(deviceId, channelId).subscribe(mVideoKeepTimeBean::setValue);
    }

    public LiveData<ResponseData<VideoPlayResultBean>> getAddKeepTimeToServerResp() {
        return mKeepTimeBean;
    }

    public void addKeepTimeToServer(BaseRequestParam bean) {
        mRepo.addKeepTimeToServer(bean).subscribe(mKeepTimeBean::setValue);
    }

    public LiveData<ResponseData<ChannelBindRecordPlan>> getVideoPlayFromNetResp() {
        return mChannelBindRecordPlan;
    }

    public void getVideoPlayFromNet(String mDeviceId, String mChannelId) {
        // Unlike the other calls, this one builds its own request parameter. It attaches headers
        // made from the "token" string read from LocalStore at call time.
        BaseRequestParam requestParam = new BaseRequestParam();
        String token = LocalStore.INSTANCE.getString("token");
        Map<String, Object> header = HeaderUtil.createHeader(token);
        requestParam.putAllHeader(header);
        mRepo.getVideoPlayFromNet(requestParam, mDeviceId, mChannelId).subscribe(mChannelBindRecordPlan::setValue);
    }

    /**
     * 设置录制计划
     *
     * @param allDay 是否全天24小时全录
     * @param days   录制天数, 当 allDay=false 时, 需要录制天数列表来进行下发录制计划, allDay=true 时为 null
     */
    public void setRecordPlan(String deviceId, String channelId, boolean allDay, List<TimeSection> days) {
        // postValue may be called from any thread and delivers on the main thread later. If two
        // results are posted before delivery, observers see only the last one.
        mRepo.setRecordPlan(deviceId, channelId, allDay, days).subscribe(new Action1<ResponseData<VideoPlayResultBean>>() {
            @Override
            public void call(ResponseData<VideoPlayResultBean> result) {
                mSetRecordPlanResult.postValue(result);
            }
        });
    }

    /**
     * Returns the mutable type, so callers can also write to this holder.
     */
    public MutableLiveData<ResponseData<VideoPlayResultBean>> getSetRecordPlanResult() {
        return mSetRecordPlanResult;
    }

    public void clearRecordPlan(String deviceId, String channelId) {
        // Mirrors setRecordPlan: the result is posted into its own holder, which
        // RecordModeSwitchActivity observes to switch to no-recording mode.
        mRepo.clearRecordPlan(deviceId, channelId).subscribe(new Action1<ResponseData<VideoPlayResultBean>>() {
            @Override
            public void call(ResponseData<VideoPlayResultBean> result) {
                mClearRecordPlanResult.postValue(result);
            }
        });
    }

    public MutableLiveData<ResponseData<VideoPlayResultBean>> getClearRecordPlanResult() {
        return mClearRecordPlanResult;
    }
}
