/*
 * Gives the UI access to push-setting operations. Each public action subscribes to a
 * PushSettingRepository call and posts the emitted ResponseData into that action's own
 * MutableLiveData, and observers read it through the matching read-only getter. The constructor is
 * package-private, so only code in this package, such as PushSettingViewModelFactory, can create
 * an instance.
 */
package com.huawei.hilink.holosens.ui.mine.settings.push;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.mine.settings.push.data.PushSettingRepository;
import com.huawei.hilink.holosens.ui.mine.settings.push.data.model.AlarmSwitch;
import com.huawei.hilink.holosens.ui.mine.settings.push.data.model.PushSwitchBean;

import rx.functions.Action1;

public class PushSettingViewModel extends BaseViewModel {
    private final PushSettingRepository mPushSettingRepo;

    /**
     * There is one holder per operation. LiveData keeps the latest value, so an observer that
     * attaches later still receives the last result.
     */
    private final MutableLiveData<ResponseData<Object>> modifyOnOffSwitchData = new MutableLiveData<>();

    private final MutableLiveData<ResponseData<PushSwitchBean>> getOnOffSwitchData = new MutableLiveData<>();

    private final MutableLiveData<ResponseData<Object>> modifyAlarmSwitchData = new MutableLiveData<>();

    private final MutableLiveData<ResponseData<AlarmSwitch>> getAlarmSwitchData = new MutableLiveData<>();

    PushSettingViewModel(PushSettingRepository pushSettingRepo) {
        this.mPushSettingRepo = pushSettingRepo;
    }

    /**
     * Returned as LiveData so that observers cannot publish values themselves.
     */
    public LiveData<ResponseData<Object>> modifyPushSwitchResult() {
        return modifyOnOffSwitchData;
    }

    public LiveData<ResponseData<PushSwitchBean>> getPushSwitchResult() {
        return getOnOffSwitchData;
    }

    public LiveData<ResponseData<Object>> modifyAlarmSwitchResult() {
        return modifyAlarmSwitchData;
    }

    public LiveData<ResponseData<AlarmSwitch>> getAlarmSwitchResult() {
        return getAlarmSwitchData;
    }

    /**
     * 修改消息通知开关
     *
     * @param isOpen boolean
     */
    public void modifyOnOffSwitch(boolean isOpen) {
        mPushSettingRepo.modifyOnOffSwitch(isOpen).subscribe(new Action1<ResponseData<Object>>() {
            @Override
            public void call(ResponseData<Object> data) {
                // postValue hands the value to the main thread, so it works whatever thread the
                // repository emits on. If several results arrive before dispatch, observers see
                // only the last one.
                modifyOnOffSwitchData.postValue(data);
            }
        });
    }

    /**
     * 获取消息通知开关
     */
    public void getOnOffSwitch() {
        // Each call starts a new subscription, and the results of repeated calls all land in the
        // same holder.
        mPushSettingRepo.getOnOffSwitch().subscribe(new Action1<ResponseData<PushSwitchBean>>() {
            @Override
            public void call(ResponseData<PushSwitchBean> data) {
                getOnOffSwitchData.postValue(data);
            }
        });
    }

    /**
     * 修改报警开关
     *
     * @param pushState boolean
     */
    public void modifyAlarmSwitch(boolean pushState) {
        mPushSettingRepo.modifyAlarmSwitch(pushState).subscribe(new Action1<ResponseData<Object>>() {
            @Override
            public void call(ResponseData<Object> data) {
                modifyAlarmSwitchData.postValue(data);
            }
        });
    }
}
