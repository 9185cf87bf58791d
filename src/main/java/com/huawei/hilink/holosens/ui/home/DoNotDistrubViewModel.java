/*
 * Backs a do-not-disturb settings screen. It loads alarm-switch settings for a channel or for the
 * user through the repo, sorts their time lists and posts successful results to one LiveData. It
 * saves settings through the repo and posts successful saves to a second LiveData. Edit tracking
 * works through a mediator that turns true whenever the toggle source or the time-list source
 * receives any value. Responses without a success code are dropped, so observers keep the previous
 * value.
 */
package com.huawei.hilink.holosens.ui.home;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.home.data.DoNotDisturbRepo;
import com.huawei.hilink.holosens.ui.mine.settings.push.data.model.AlarmSwitch;

import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

import timber.log.Timber;

public class DoNotDistrubViewModel extends BaseViewModel {
    private MutableLiveData<ResponseData<AlarmSwitch>> alarmSwitch = new MutableLiveData<>();
    private MutableLiveData<ResponseData> setDoNotDisturbResp = new MutableLiveData<>();
    private MutableLiveData<Boolean> mIsDeleteMode = new MutableLiveData<>();

    /**
     * Combined "edited" flag. Its two sources only feed it while the mediator itself has an active
     * observer, as MediatorLiveData requires.
     */
    private MediatorLiveData<Boolean> mHasEditedLiveData = new MediatorLiveData<>();
    private MutableLiveData<Boolean> mHasEditedTbLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> mHasEditedTimeListLiveData = new MutableLiveData<>();
    private DoNotDisturbRepo cRepo;

    /**
     * Package-private, so instances come from DoNotDisturbViewModelFactory with the shared repo.
     */
    DoNotDistrubViewModel(DoNotDisturbRepo cRepo) {
        this.cRepo = cRepo;

        // The received value is ignored: even hasEditedToggleBtn(false) marks the screen as
        // edited.
        mHasEditedLiveData.addSource(mHasEditedTbLiveData, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                mHasEditedLiveData.setValue(true);
            }
        });

        mHasEditedLiveData.addSource(mHasEditedTimeListLiveData, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                mHasEditedLiveData.setValue(true);
            }
        });
    }

    public MediatorLiveData<Boolean> hasEditedLiveData() {
        return mHasEditedLiveData;
    }

    /**
     * Writes the flag directly, for example false to reset it. The next toggle or time-list change
     * sets it back to true.
     */
    public void hasEdited(boolean type){
        mHasEditedLiveData.setValue(type);
    }

    public void hasEditedToggleBtn(Boolean type) {
        mHasEditedTbLiveData.setValue(type);
    }

    public void hasEditedTimeList(Boolean type) {
        mHasEditedTimeListLiveData.setValue(type);
    }

    public MutableLiveData<Boolean> isDeleteMode() {
        return mIsDeleteMode;
    }

    public MutableLiveData<ResponseData<AlarmSwitch>> getAlarmSwitch() {
        return alarmSwitch;
    }

    public MutableLiveData<ResponseData> getSetDoNotDisturbResp() {
        return setDoNotDisturbResp;
    }

    public void setDeleteMode(boolean mode) {
        mIsDeleteMode.setValue(mode);
    }

    /**
     * The list is raw, so Collections.sort needs Comparable elements or it throws
     * ClassCastException. The list is sorted in place before posting, so observers get the ordered
     * list.
     */
    public void requestChannelAlarmSwitch(String cid) {
        cRepo.requestChannelAlarmSwitch(cid).subscribe(new Action1<ResponseData<AlarmSwitch>>() {
            @Override
            public void call(ResponseData<AlarmSwitch> response) {
                if (response.getCode() == ResponseCode.SUCCESS) {
                    List timeList = response.getData().getTimeList();
                    if (timeList != null) {
                        Collections.sort(timeList);
                    }
                    // postValue lets the subscriber run off the main thread. A channel load and a
                    // user load both post here, and the latest delivery wins.
                    alarmSwitch.postValue(response);
                }
            }
        });
    }


    /**
     * Does the same as the channel load but for the user-level settings, and also logs the
     * returned data at error level.
     */
    public void requestUserAlarmSwitch() {
        cRepo.requestUserAlarmSwitch().subscribe(new Action1<ResponseData<AlarmSwitch>>() {
            @Override
            public void call(ResponseData<AlarmSwitch> alarmSwitchResponseData) {
                if (alarmSwitchResponseData.getCode() == ResponseCode.SUCCESS) {
                    Timber.e(alarmSwitchResponseData.getData().toString());
                    List timeList = alarmSwitchResponseData.getData().getTimeList();
                    if (timeList != null) {
                        Collections.sort(timeList);
                    }

                    alarmSwitch.postValue(alarmSwitchResponseData);
                }
            }
        });
    }

    /**
     * Only successful saves reach setDoNotDisturbResp. Failures post nothing, so an observer
     * waiting for confirmation never fires.
     */
    public void setChannelAlarmSwitch(AlarmSwitch info, String cid) {
        cRepo.setChannelAlarmSwitch(info, cid).subscribe(new Action1<ResponseData<Object>>() {
            @Override
            public void call(ResponseData<Object> response) {
                if (response.getCode() == ResponseCode.SUCCESS) {
                    setDoNotDisturbResp.postValue(response);
                }
            }
        });
    }

    /**
     * Shares setDoNotDisturbResp with the channel save, so an observer cannot tell which save
     * succeeded.
     */
    public void setUserAlarmSwitch(AlarmSwitch info) {
        cRepo.setUserAlarmSwitch(info).subscribe(new Action1<ResponseData<Object>>() {
            @Override
            public void call(ResponseData<Object> response) {
                if (response.getCode() == ResponseCode.SUCCESS) {
                    setDoNotDisturbResp.postValue(response);
                }
            }
        });
    }
}
