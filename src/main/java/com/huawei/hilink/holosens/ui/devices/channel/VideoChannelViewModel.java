/*
 * Holds LiveData for the video channel list, NVR channel list and device detail that screens
 * observe. Each request method subscribes to a repository Observable and pushes each emitted
 * ResponseData into the matching LiveData. The target-identify calls instead return the repository
 * Observable for the caller to subscribe to.
 */
package com.huawei.hilink.holosens.ui.devices.channel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.channel.data.VideoChannelRepository;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.ChannelListResult;
import com.huawei.hilink.holosens.ui.devices.list.data.model.ChannelListBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DevInfoBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.GetTargetsAuthVo;
import com.huawei.hilink.holosens.ui.devices.list.data.model.SetTargetsAuthRet;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

public class VideoChannelViewModel extends BaseViewModel {
    private final VideoChannelRepository mRepo;
    /**
     * Filled with postValue, so emissions may arrive on any thread; observers get the latest value
     * on the main thread, and rapid emissions can be merged into one.
     */
    private final MutableLiveData<ResponseData<ChannelListResult>> viewChannelBeans = new MutableLiveData<>();
    private final MutableLiveData<ResponseData<ChannelListBean>> nvrChannelBeans = new MutableLiveData<>();
    private MutableLiveData<ResponseData<DevInfoBean>> mDevDetail = new MutableLiveData<>();

    public VideoChannelViewModel(VideoChannelRepository repo) {
        mRepo = repo;
    }

    public LiveData<ResponseData<ChannelListResult>> getAllViewChannels() {
        return viewChannelBeans;
    }

    /**
     * Short form used by the channel screen: no options, no local sync, progress handling on.
     */
    public void requestViewChannelList(boolean isPerformSync) {
        requestViewChannelList(isPerformSync, null, false, true);
    }

    public void requestViewChannelList(boolean isPerformSync, Map<String, Object> options,
        boolean performLocalSync, boolean handleProgress) {
        // Every emission, including progress and error responses, is forwarded unchanged; the
        // observer sorts them by code.
        mRepo.requestViewChannelList(isPerformSync, options, performLocalSync, handleProgress)
                .subscribe(new Action1<ResponseData<ChannelListResult>>() {
                    @Override
                    public void call(ResponseData<ChannelListResult> datas) {
                        viewChannelBeans.postValue(datas);
                    }
                });
    }

    public LiveData<ResponseData<ChannelListBean>> getAllNVRChannels() {
        return nvrChannelBeans;
    }

    public void requestNVRChannelList(String devId) {
        mRepo.requestNVRChannelList(devId).subscribe(new Action1<ResponseData<ChannelListBean>>() {
            @Override
            public void call(ResponseData<ChannelListBean> datas) {
                // Uses setValue, which must be called on the main thread, unlike the postValue
                // used for the video channel list.
                nvrChannelBeans.setValue(datas);
            }
        });
    }

    /**
     * Passes the repository Observable straight through; the caller subscribes and handles the
     * result itself.
     */
    public Observable<ResponseData<GetTargetsAuthVo>> getTargetIdentifyProtocol(String devId, String channel) {
        return mRepo.getTargetIdentifyProtocol(devId, channel);
    }

    public Observable<ResponseData<SetTargetsAuthRet>> setTargetIdentifyProtocol(String devId, String channel, List<String> targets) {
        return mRepo.setTargetIdentifyProtocol(devId, channel, targets);
    }

    public void requestDeviceDetail(String devId, boolean isWithStatus) {
        mRepo.requestDeviceDetail(devId, isWithStatus).subscribe(new Action1<ResponseData<DevInfoBean>>() {
            @Override
            public void call(ResponseData<DevInfoBean> data) {
                mDevDetail.setValue(data);
            }
        });
    }

    /**
     * Returned as the mutable type, so callers can also set values on it.
     */
    public MutableLiveData<ResponseData<DevInfoBean>> getDevDetail() {
        return mDevDetail;
    }
}
