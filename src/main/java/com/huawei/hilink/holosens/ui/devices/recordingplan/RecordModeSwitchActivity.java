/*
 * Lets the user choose one of three recording modes for a device channel: none, full day, or a
 * custom plan. It reads the device id, channel id and current mode from the starting intent and
 * highlights that mode. A click on none or full day shows loading and sends a clear or full-day
 * request through the ViewModel. Custom mode opens DeviceVideoPlanActivity for a result.
 * mRecordingMode is the shared state: it changes only after a confirmed server reply or an OK
 * result from the plan editor, and updateUI repaints all rows from it.
 */
package com.huawei.hilink.holosens.ui.devices.recordingplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.VideoPlayResultBean;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import rx.functions.Action0;

import timber.log.Timber;

/**
 * 设备手动选择录制方式
 *
 */
public class RecordModeSwitchActivity extends BaseActivity {

    private DeviceVideoSetViewModel mViewModel;

    private RelativeLayout mRlNoRecord;
    private RelativeLayout mRlFullRecord;
    private RelativeLayout mRlCustomRecord;

    private RelativeLayout mRlGotoConfig;

    private ImageView mIvNoRecordCheck;
    private ImageView mIvFullRecordCheck;
    private ImageView mIvCustomRecordCheck;

    private String mDeviceId;
    private String mChannelId;

    // 当前录像方式
    private int mRecordingMode;

    /**
     * Passed to DeviceVideoPlanActivity and checked again in onActivityResult to recognise its
     * reply.
     */
    private final int REQUEST_CUSTOM_RECORDING_PLAN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_mode_switch);
        getTopBarView().setTitle(R.string.device_video_play_set);

        // The provider is scoped to this activity, so the same ViewModel and its LiveData survive
        // configuration changes.
        mViewModel = new ViewModelProvider(this, new DeviceVideoSetViewModelFactory()).get(DeviceVideoSetViewModel.class);

        Intent intent = getIntent();
        mDeviceId = intent.getStringExtra("device_id");
        mChannelId = intent.getStringExtra("channel_id");
        // If the extra is absent, the screen starts in NO_RECORDING.
        mRecordingMode = intent.getIntExtra("recording_mode", RecordingMode.NO_RECORDING);

        // Views are bound and painted before the id check. When an id is missing, the screen shows
        // a toast and finishes without registering click listeners or observers.
        initView();
        if (TextUtils.isEmpty(mDeviceId) || TextUtils.isEmpty(mChannelId)) {
            ToastUtils.show(mActivity, R.string.param_error);
            finish();
            return;
        }

        initEvent();

        observeData();
    }

    private void observeData() {
        mViewModel.getSetRecordPlanResult().observe(this, new Observer<ResponseData<VideoPlayResultBean>>() {
            // setFullRecord is the only caller of setRecordPlan here, always with allDay=true. A
            // successful reply therefore means full-time recording, and the mode switches only
            // after the server confirms.
            @Override
            public void onChanged(ResponseData<VideoPlayResultBean> result) {
                // Dismisses the loading shown in setNoRecording or setFullRecord before any
                // outcome is handled, so an error reply also clears it.
                dismissLoading();
                handleResponse(result, new Action0() {
                    @Override
                    public void call() {
                        ToastUtils.show(mActivity, getString(R.string.set_success));
                        mRecordingMode = RecordingMode.FULL_TIME;
                        updateUI();
                    }
                });
            }
        });
        mViewModel.getClearRecordPlanResult().observe(this, new Observer<ResponseData<VideoPlayResultBean>>() {
            @Override
            public void onChanged(ResponseData<VideoPlayResultBean> result) {
                // A successful clear reply sets the mode to NO_RECORDING.
                dismissLoading();
                handleResponse(result, new Action0() {
                    @Override
                    public void call() {
                        ToastUtils.show(mActivity, getString(R.string.set_success));
                        mRecordingMode = RecordingMode.NO_RECORDING;
                        updateUI();
                    }
                });
            }
        });
    }

    /**
     * Runs the action only when the code is SUCCESS, the data is non-null and failedNum is at most
     * zero. Null data shows a data error. A positive failedNum shows the message for the first
     * channel's result code. For example, failedNum=1 toasts the IVM message and leaves the mode
     * unchanged. Other codes show a message only when checkError accepts them, and otherwise
     * nothing is shown.
     */
    private void handleResponse(ResponseData<VideoPlayResultBean> result, Action0 action0) {
        if (result.getCode() == ResponseCode.SUCCESS) {
            VideoPlayResultBean data = result.getData();
            if (data == null) {
                ToastUtils.show(mActivity, R.string.data_error);
                return;
            }
            if (data.getFailedNum() <= 0) {
                action0.call();
            } else {
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(
                        data.getChannels().get(0).getResult().getCode()));
            }
        } else if (ErrorUtil.INSTANCE.checkError(result.getCode())) {
            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(result.getCode()));
        }
    }

    /**
     * All four rows route to onClick in this activity.
     */
    private void initEvent() {
        mRlFullRecord.setOnClickListener(this);
        mRlCustomRecord.setOnClickListener(this);
        mRlGotoConfig.setOnClickListener(this);
        mRlNoRecord.setOnClickListener(this);
    }

    private void initView() {
        mRlNoRecord = findViewById(R.id.rl_no_record);
        mRlFullRecord = findViewById(R.id.rl_full_record);
        mRlCustomRecord = findViewById(R.id.rl_custom_record);

        mIvNoRecordCheck = findViewById(R.id.iv_no_record_check);
        mIvFullRecordCheck = findViewById(R.id.iv_full_record_check);
        mIvCustomRecordCheck = findViewById(R.id.iv_custom_record_check);

        mRlGotoConfig = findViewById(R.id.rl_goto_config);

        updateUI();
    }

    /**
     * Highlights the selected row with blue_7 and its check icon, and resets the other rows to
     * white with hidden checks. The go-to-config row appears only in CUSTOM_TIME. An unknown mode
     * only logs and leaves the views as they were.
     */
    private void updateUI() {
        switch (mRecordingMode) {
            case RecordingMode.NO_RECORDING: {
                mRlNoRecord.setBackgroundColor(getColor(R.color.blue_7));
                mIvNoRecordCheck.setVisibility(View.VISIBLE);

                mRlFullRecord.setBackgroundColor(getColor(R.color.white));
                mIvFullRecordCheck.setVisibility(View.GONE);

                mRlCustomRecord.setBackgroundColor(getColor(R.color.white));
                mIvCustomRecordCheck.setVisibility(View.GONE);

                mRlGotoConfig.setVisibility(View.GONE);
                break;
            }
            case RecordingMode.FULL_TIME: {
                mRlNoRecord.setBackgroundColor(getColor(R.color.white));
                mIvNoRecordCheck.setVisibility(View.GONE);

                mRlFullRecord.setBackgroundColor(getColor(R.color.blue_7));
                mIvFullRecordCheck.setVisibility(View.VISIBLE);

                mRlCustomRecord.setBackgroundColor(getColor(R.color.white));
                mIvCustomRecordCheck.setVisibility(View.GONE);

                mRlGotoConfig.setVisibility(View.GONE);
                break;
            }

            case RecordingMode.CUSTOM_TIME: {
                mRlNoRecord.setBackgroundColor(getColor(R.color.white));
                mIvNoRecordCheck.setVisibility(View.GONE);

                mRlFullRecord.setBackgroundColor(getColor(R.color.white));
                mIvFullRecordCheck.setVisibility(View.GONE);

                mRlGotoConfig.setVisibility(View.VISIBLE);

                mRlCustomRecord.setBackgroundColor(getColor(R.color.blue_7));
                mIvCustomRecordCheck.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                Timber.w("un-excepted case.");
                break;
            }
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_no_record) {
            // Clicking the already active mode sends no request.
            if (mRecordingMode != RecordingMode.NO_RECORDING) {
                setNoRecording();
            }
        } else if (id == R.id.rl_full_record) {
            if (mRecordingMode != RecordingMode.FULL_TIME) {
                setFullRecord();
            }
        } else if (id == R.id.rl_custom_record) {
            // Custom mode is not set here. The mode changes only when the plan editor returns
            // RESULT_OK.
            if (mRecordingMode != RecordingMode.CUSTOM_TIME) {
                DeviceVideoPlanActivity.startActionForResult(mActivity, mDeviceId, mChannelId, REQUEST_CUSTOM_RECORDING_PLAN);
            }
        } else if (id == R.id.rl_goto_config) {
            // Opens the editor even when custom mode is already active, so the existing plan can
            // be edited.
            DeviceVideoPlanActivity.startActionForResult(mActivity, mDeviceId, mChannelId, REQUEST_CUSTOM_RECORDING_PLAN);
        } else if (id == R.id.event_track_fl_left) {
            onBackPressed();
        } else {
            Timber.i("unknown view clicked.");
        }
    }

    private void setNoRecording() {
        // Loading is shown until the clear-result observer calls dismissLoading.
        loading(false);
        mViewModel.clearRecordPlan(mDeviceId, mChannelId);
    }

    private void setFullRecord() {
        // A null day list goes with allDay=true, because a full-day plan needs no time sections.
        loading(false);
        mViewModel.setRecordPlan(mDeviceId, mChannelId, true, null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold. A returned intent without the extra falls back to
        // NO_RECORDING. For example, recording_mode=2 highlights the custom row and shows the
        // go-to-config row.
        if (requestCode == REQUEST_CUSTOM_RECORDING_PLAN && resultCode == Activity.RESULT_OK && data != null) {
            mRecordingMode = data.getIntExtra("recording_mode", RecordingMode.NO_RECORDING);
            updateUI();
        }
    }

    /**
     * 录像方式设置的入口
     *
     * @param activity      发起的 Activity
     * @param deviceId      设备id
     * @param channelId     通道id
     * @param recordingMode 录制模式
     */
    public static void startAction(Activity activity, String deviceId, String channelId, int recordingMode) {
        // Uses startActivity, not startActivityForResult, so the caller gets no mode change back.
        Intent intent = new Intent(activity, RecordModeSwitchActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("recording_mode", recordingMode);
        activity.startActivity(intent);
    }
}
