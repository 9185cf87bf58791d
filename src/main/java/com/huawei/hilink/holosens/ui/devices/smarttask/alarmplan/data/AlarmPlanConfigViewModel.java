/*
 * Holds the state of the alarm defence plan screen. It issues the get and set requests through the
 * repository and republishes each emitted response in its own LiveData. It also tracks delete mode
 * and whether the page has been edited. The edited flag is a MediatorLiveData fed by two source
 * flags, one for the toggle button and one for the time list. A value posted to either source
 * marks the page as edited, while hasEdited sets the flag directly and can also clear it back to
 * false.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.alarmplan.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.smarttask.alarmplan.AlarmPlanListBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.alarmplan.DefenceTimeBean;

import java.util.List;

import rx.functions.Action1;

/**
 * 告警布防计划-Viewmodel
 */
public class AlarmPlanConfigViewModel extends BaseViewModel {
    private AlarmPlanConfigRepository mRepo;

    private MutableLiveData<ResponseData<AlarmPlanListBean>> mConfigResponse = new MutableLiveData<>();

    private MutableLiveData<ResponseData<Object>> mSetResponse = new MutableLiveData<>();

    private MutableLiveData<Boolean> mIsDeleteMode = new MutableLiveData<>();

    // 联动控制被编辑状态
    private MutableLiveData<Boolean> mHasEditedTbLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> mHasEditedTimeListLiveData = new MutableLiveData<>();

    // 页面编辑状态
    private MediatorLiveData<Boolean> mHasEditedLiveData = new MediatorLiveData<>();

    /**
     * 构造函数
     *
     * @param repo repo
     */
    public AlarmPlanConfigViewModel(AlarmPlanConfigRepository repo) {
        this.mRepo = repo;
        // The observer sets true whatever value arrives, so hasEditedToggleBtn(false) still marks
        // the page edited. As MediatorLiveData works, sources are only observed while the mediator
        // itself has an active observer.
        this.mHasEditedLiveData.addSource(mHasEditedTbLiveData, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                mHasEditedLiveData.setValue(true);
            }
        });
        this.mHasEditedLiveData.addSource(mHasEditedTimeListLiveData, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                mHasEditedLiveData.setValue(true);
            }
        });
    }

    public MutableLiveData<Boolean> isDeleteMode() {
        return mIsDeleteMode;
    }

    public void setDeleteMode(boolean isDeleteMode) {
        mIsDeleteMode.setValue(isDeleteMode);
    }

    public MediatorLiveData<Boolean> hasEditedLiveData() {
        return mHasEditedLiveData;
    }

    /**
     * Writes the mediator directly, bypassing both sources; this is the only way to reset the page
     * to not edited.
     */
    public void hasEdited(boolean isEdit) {
        mHasEditedLiveData.setValue(isEdit);
    }

    public void hasEditedToggleBtn(Boolean isEdit) {
        mHasEditedTbLiveData.setValue(isEdit);
    }

    public void hasEditedTimeList(Boolean isEdit) {
        mHasEditedTimeListLiveData.setValue(isEdit);
    }

    public LiveData<ResponseData<AlarmPlanListBean>> getDetectionPlanResponse() {
        return mConfigResponse;
    }

    public LiveData<ResponseData<Object>> setDetectionPlanResponse() {
        return mSetResponse;
    }

    /**
     * 获取布防计划参数列表
     *
     * @param deviceId deviceId
     * @param channelId channelId
     */
    public void getDetectionPlan(String deviceId, String channelId) {
        // Only emitted responses are forwarded. postValue lets the callback run on any thread, and
        // several quick posts may collapse into the last value before observers see them.
        mRepo.getDetectionPlan(deviceId, channelId).subscribe(new Action1<ResponseData<AlarmPlanListBean>>() {
            @Override
            public void call(ResponseData<AlarmPlanListBean> responseData) {
                mConfigResponse.postValue(responseData);
            }
        });
    }

    /**
     * 设置布防计划参数列表
     *
     * @param timeBeans defenceList
     * @param deviceId  deviceId
     * @param channelId channelId
     */
    public void setDetectionPlan(final List<DefenceTimeBean> timeBeans, final String deviceId, final String channelId) {
        // Same pattern as getDetectionPlan: each emitted result is posted to mSetResponse for the
        // screen to observe.
        mRepo.setDetectionPlan(timeBeans, deviceId, channelId).subscribe(new Action1<ResponseData<Object>>() {
            @Override
            public void call(ResponseData<Object> setResponse) {
                mSetResponse.postValue(setResponse);
            }
        });
    }
}
