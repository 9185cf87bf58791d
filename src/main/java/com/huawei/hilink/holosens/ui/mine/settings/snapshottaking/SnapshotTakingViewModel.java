/*
 * Runs snapshot-switch requests through the repository and publishes each result to its own
 * LiveData. Each call subscribes to the repository's Observable and posts whatever response
 * arrives. The UI observes the read-only getters instead of receiving return values.
 */
package com.huawei.hilink.holosens.ui.mine.settings.snapshottaking;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.model.other.SnapshotSwitchStateBean;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.mine.settings.snapshottaking.data.SnapshotTakingRepository;

public class SnapshotTakingViewModel extends BaseViewModel {
    /**
     * Set once by the constructor, which the factory calls with the repository singleton.
     */
    private SnapshotTakingRepository mSnapshotTakingRepository;
    private MutableLiveData<ResponseData<Object>> mEnableSwitchResp = new MutableLiveData<ResponseData<Object>>();
    private MutableLiveData<ResponseData<SnapshotSwitchStateBean>> mSwitchStateResp = new MutableLiveData<>();
    private MutableLiveData<ResponseData<SnapshotSwitchStateBean>> mDeviceScreenshotState = new MutableLiveData<>();

    /**
     * Exposed as LiveData so observers cannot post; only this class writes through the mutable
     * field.
     */
    public LiveData<ResponseData<Object>> getEnableSwitchResp() {
        return mEnableSwitchResp;
    }

    public LiveData<ResponseData<SnapshotSwitchStateBean>> getSwitchStateResp() {
        return mSwitchStateResp;
    }

    public LiveData<ResponseData<SnapshotSwitchStateBean>> getDeviceScreenshotState() {
        return mDeviceScreenshotState;
    }

    public SnapshotTakingViewModel(SnapshotTakingRepository snapshotTakingRepository) {
        mSnapshotTakingRepository = snapshotTakingRepository;
    }

    public void enableSwitch(String value) {
        // postValue hands the value to the main thread, so it works from whatever thread emits; if
        // several posts land before that runs, observers see only the last.
        mSnapshotTakingRepository.enableSwitch(value).subscribe(data -> {
            mEnableSwitchResp.postValue(data);
        });
    }

    public void getSnapshotTakingSwitchState() {
        mSnapshotTakingRepository.getSwitchState().subscribe(data -> {
            mSwitchStateResp.postValue(data);
        });
    }

    public void queryDeviceScreenshotState(String devId){
        mSnapshotTakingRepository.queryDeviceScreenshotState(devId).subscribe(data -> mDeviceScreenshotState.postValue(data));
    }
}
