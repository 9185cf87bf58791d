/*
 * Screen for editing the recording-plan time sections of one device channel, built on the
 * do-not-disturb time editor it extends. A caller opens it with startActionForResult, which puts
 * the device and channel ids, the edited AlarmSwitch and the channel's other recorded sections
 * into the intent; getIntentData reads the ids and the sections back. When setRecordPlan runs, the
 * edited switch becomes one TimeSection per weekday digit and time range. These are merged with
 * the other sections and sent through the view model. The result comes back through the observer
 * registered in onCreate, and a full success sets RESULT_OK and closes the screen.
 */
package com.huawei.hilink.holosens.ui.devices.recordingplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.TimeSection;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.VideoPlayResultBean;
import com.huawei.hilink.holosens.ui.home.DoNotDisturbActivity;
import com.huawei.hilink.holosens.ui.mine.settings.push.data.model.AlarmSwitch;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SetRecordingTimeActivity extends DoNotDisturbActivity {
    /**
     * Request code given to startActivityForResult, so the calling activity can recognise this
     * screen's result in onActivityResult.
     */
    public static int REQUEST_CODE_RECORDING_PLAN = 1;

    private DeviceVideoSetViewModel mViewModel;
    private String mDeviceId;
    private String mChannelId;
    /**
     * Sections passed in by the caller and appended to the edited ones, so that the request
     * carries the whole plan; null when the extra was not supplied.
     */
    private List<TimeSection> mAllTimeSections;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mViewModel = new ViewModelProvider(this, new DeviceVideoSetViewModelFactory())
                .get(DeviceVideoSetViewModel.class);
        observeData();
    }

    @SuppressWarnings("checkstyle:DesignForExtension")
    private void observeData() {
        // The activity is the lifecycle owner, so results are delivered only while it is active,
        // and the observer is removed when it is destroyed.
        this.mViewModel.getSetRecordPlanResult().observe(this, new Observer<ResponseData<VideoPlayResultBean>>() {
            @Override
            public void onChanged(ResponseData<VideoPlayResultBean> responseData) {
                processSetRecordPlanRes(responseData);
            }
        });
    }

    @SuppressWarnings("checkstyle:DesignForExtension")
    private void processSetRecordPlanRes(ResponseData<VideoPlayResultBean> responseData) {
        // Hides the progress shown by setRecordPlan on every outcome: failure, bad data or
        // success.
        dismissLoading();
        // 4000 is the success code of the response
        if (responseData.getCode() != ResponseCode.SUCCESS) {
            // Only codes that ErrorUtil recognises produce a toast; other failures leave the
            // screen open without a message.
            if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                ToastUtils.show(this.mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
            }
        } else {
            VideoPlayResultBean videoPlayResultBean = responseData.getData();
            if (videoPlayResultBean == null) {
                ToastUtils.show(this.mActivity, R.string.data_error);
            } else {
                // A partial failure shows the error for the first channel's result code and keeps
                // the screen open so the user can retry.
                if (videoPlayResultBean.getFailedNum() > 0) {
                    ToastUtils.show(this.mActivity,
                            ErrorUtil.INSTANCE
                                    .getIVMErrorMsg(videoPlayResultBean.getChannels().get(0).getResult().getCode()));
                } else {
                    ToastUtils.show(this.mActivity, getString(R.string.set_success));
                    // RESULT_OK tells the caller waiting on REQUEST_CODE_RECORDING_PLAN that the
                    // plan changed.
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        mDeviceId = intent.getStringExtra("device_id");
        mChannelId = intent.getStringExtra("channel_id");
        // Can be null when the caller passed no list; setRecordPlan checks for that before
        // merging.
        mAllTimeSections = intent.getParcelableArrayListExtra("all_recording_time_section");
    }

    @Override
    protected void processDelete(List<AlarmSwitch.TimeListBean> timeListBeans, String week) {
        super.processDelete(timeListBeans, week);
    }

    @SuppressWarnings("checkstyle:DesignForExtension")
    @Override
    protected void setRecordPlan(AlarmSwitch mAlarmSwitch) {
        // The parent runs first, then the progress indicator is shown until
        // processSetRecordPlanRes hides it.
        super.setRecordPlan(mAlarmSwitch);
        loading(false);
        // Example: week "135" with two time ranges gives six sections; with four caller sections
        // appended, ten are sent.
        ArrayList<TimeSection> timeSectionList = convertToTimeSectionList(mAlarmSwitch);
        if (mAllTimeSections != null) {
            timeSectionList.addAll(mAllTimeSections);
        }
        mViewModel.setRecordPlan(mDeviceId, mChannelId, false, timeSectionList);
    }

    private ArrayList<TimeSection> convertToTimeSectionList(AlarmSwitch alarmSwitch) {
        ArrayList<TimeSection> timeSectionList = new ArrayList<>();
        List<AlarmSwitch.TimeListBean> timeListBeanList = alarmSwitch.getTimeList();
        String weekStr = alarmSwitch.getWeek();
        // each character of the week string is one day of the week
        for (int i = 0; i < weekStr.length(); i++) {
            timeSectionList.addAll(convertToTimeSectionList(Integer.parseInt(weekStr.substring(i, i + 1)),
                    timeListBeanList));
        }
        return timeSectionList;
    }

    /**
     * Builds one section per time range for the given day, in list order; an empty list yields an
     * empty result.
     */
    private ArrayList<TimeSection> convertToTimeSectionList(int weekDay,
            List<AlarmSwitch.TimeListBean> timeListBeanList) {
        ArrayList<TimeSection> timeSectionList = new ArrayList<>();
        for (AlarmSwitch.TimeListBean timeListBean : timeListBeanList) {
            TimeSection timeSection = new TimeSection();
            timeSection.setDayOfWeek(weekDay);
            timeSection.setStartTime(timeListBean.getBeginTime());
            timeSection.setEndTime(timeListBean.getEndTime());
            timeSectionList.add(timeSection);
        }
        return timeSectionList;
    }

    /**
     * start Activity
     * @param activity activity
     * @param deviceId deviceId
     * @param ipcChannelId ipcChannelId
     * @param alarmSwitch alarmSwitch
     * @param recordingTimeSections recordingTimeSections
     */
    public static void startActionForResult(Activity activity, String deviceId, String ipcChannelId,
                                            AlarmSwitch alarmSwitch, ArrayList<TimeSection> recordingTimeSections) {
        // These extra keys must match the ones read in getIntentData.
        Intent intent = new Intent(activity, SetRecordingTimeActivity.class);
        intent.putExtra("alarm_switch", alarmSwitch);
        intent.putExtra("start_type", activity.getString(R.string.device_video_play_set));
        intent.putExtra("device_id", deviceId);
        intent.putExtra("channel_id", ipcChannelId);
        intent.putExtra("all_recording_time_section", recordingTimeSections);
        activity.startActivityForResult(intent, REQUEST_CODE_RECORDING_PLAN);
    }
}
