/*
 * Shows and edits a device channel's motion-detection settings through AlarmConfigViewModel. Each
 * onResume requests the config, and the config observer stores the returned bean in mBean and
 * syncs the two switches through displayHumanLayout. Taps on a switch write OPEN or CLOSE into
 * mBean and call setAlarmConfig. Turning detection off first goes through a confirm dialog whose
 * listener classes use mBean and cancelShareDialog directly. The save observer rolls mBean back
 * from the switch states when the save fails, and otherwise shows a tip and refreshes the
 * switches.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.alarmConfig.MotionDetectionBean;
import com.huawei.hilink.holosens.ui.widget.CancelConfirmDialog;
import com.huawei.hilink.holosens.ui.widget.OptionItemView;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import timber.log.Timber;

public class MotionDetectionActivity extends BaseActivity {
    private String mUserId = "";

    private String mDeviceId;

    private int mChannelId;

    private OptionItemView mOivMotionDetection;

    private OptionItemView mOivMotionDetectionHuman;

    private AlarmConfigViewModel alarmConfigViewModel;

    /**
     * Last config received; null until a successful response, and changed in place before each
     * save.
     */
    MotionDetectionBean mBean;

    /**
     * Built once in initCancelDialog and shown only when motion detection is being switched off.
     */
    CancelConfirmDialog cancelShareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motion_detection);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1,
                R.string.motion_detection_config, this);
        mUserId = LocalStore.INSTANCE.getString("user_id");
        mDeviceId = getIntent().getStringExtra("device_id");
        // Defaults to 0 when the extra is missing; it is sent as a string in both config requests.
        mChannelId = getIntent().getIntExtra("channel_id", 0);
        alarmConfigViewModel = new ViewModelProvider(
                this, new AlarmConfigViewModelFactory()).get(AlarmConfigViewModel.class);
        mOivMotionDetection = findViewById(R.id.oiv_motion_detection);
        mOivMotionDetection.setOnClickListener(this);
        findViewById(R.id.oiv_check_region).setOnClickListener(this);

        mOivMotionDetectionHuman = findViewById(R.id.oiv_motion_detection_human);
        mOivMotionDetectionHuman.setOnClickListener(this);
        // Observers are attached once here, while onResume sends a new request each time the
        // screen comes back.
        observeAlarmConfig();
        initCancelDialog();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.oiv_motion_detection) {
            // Without a loaded bean there is nothing to edit, so the tap only shows a failure
            // toast.
            if (this.mBean == null) {
                ToastUtils.show(this.mActivity, R.string.devset_fail);
                return;
            }
            // The switch still shows the current state: if it is on, the tap means turning off,
            // which needs confirmation; if it is off, it is enabled at once.
            if (mOivMotionDetection.isChecked()) {
                cancelShareDialog.show();
            } else {
                mBean.setEnable("OPEN");
                setAlarmConfig();
            }
        } else if (id == R.id.oiv_motion_detection_human) {
            if (this.mBean == null) {
                ToastUtils.show(this.mActivity, R.string.devset_fail);
                return;
            }
            // Sends the opposite of the switch: checked means currently OPEN, so CLOSE is sent,
            // and the other way round.
            mBean.setSmd(mOivMotionDetectionHuman.isChecked() ?
                    "CLOSE" : "OPEN");
            setAlarmConfig();
        } else if (id == R.id.oiv_check_region) {
            Intent intent = new Intent(this, DetectionRegionActivity.class);
            intent.putExtra("device_id", mDeviceId)
                    .putExtra("channel_id", mChannelId);
            startActivity(intent);
        } else if (id == R.id.event_track_fl_left) {
            onBackPressed();
        } else {
            Timber.d("unknown condition");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        loading(false);
        // Reloads on every resume, for example after returning from DetectionRegionActivity, so
        // the switches show the latest config.
        alarmConfigViewModel.requestAlarmConfig(mDeviceId, String.valueOf(mChannelId));
    }

    private void initCancelDialog() {
        cancelShareDialog = new CancelConfirmDialog(this);
        cancelShareDialog.getTitleElement().setVisibility(View.GONE);
        cancelShareDialog
                .setContentText(getString(R.string.close_motion_detection_dialog));
        cancelShareDialog.setContextTextSize(16);
        cancelShareDialog.setLeftText(getString(R.string.cancel));
        cancelShareDialog.setLeftTextColor(getColor(R.color.black));
        cancelShareDialog.setRightText(getString(R.string.close));
        cancelShareDialog.setRightTextColor(getColor(R.color.red_1));
        TextView cancelTv = cancelShareDialog.getLeftBtn();
        TextView okTv = cancelShareDialog.getRightBtn();
        // Left keeps the setting; right disables it and saves.
        cancelTv.setOnClickListener(new MotionDetectionActivity$1(this));

        okTv.setOnClickListener(new MotionDetectionActivity$2(this));
    }

    /**
     * Sets both switches from mBean, then shows the human row only while motion detection is on;
     * with a null bean only the row visibility is updated.
     */
    private void displayHumanLayout() {
        if (this.mBean != null) {
            mOivMotionDetection.setChecked(this.mBean.getEnable().equalsIgnoreCase(
                    "OPEN"));
            mOivMotionDetectionHuman.setChecked(this.mBean.getSmd().equalsIgnoreCase(
                    "OPEN"));
        }
        if (mOivMotionDetection.isChecked()) {
            findViewById(R.id.layout_human).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_human).setVisibility(View.GONE);
        }
    }

    private void observeAlarmConfig() {
        alarmConfigViewModel.getConfigResponse().observe(this,
                new Observer<ResponseData<MotionDetectionBean>>() {
                    @Override
                    public void onChanged(ResponseData<MotionDetectionBean> responseData) {
                        // On failure mBean keeps its previous value; the IVM error code is checked
                        // before the general code, and only the first match is shown.
                        if (responseData.getCode() == ResponseCode.SUCCESS) {
                            mBean = responseData.getData();
                        } else if (ErrorUtil.INSTANCE.checkIVMError(
                                responseData.getErrorCode())) {
                            ToastUtils.show(mActivity,
                                    ErrorUtil.INSTANCE.getIVMErrorMsg(
                                            responseData.getErrorCode()));
                        } else if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                            ToastUtils.show(mActivity,
                                    ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                        }
                        // Runs for every response, so loading is hidden and the switches are
                        // redrawn even after errors.
                        dismissLoading();
                        displayHumanLayout();
                    }
                });
        alarmConfigViewModel.setConfig().observe(this, response -> {
            dismissLoading();
            // Save failed: the switches still show the last confirmed state, so copying them back
            // undoes the change made in onClick.
            if (response.getCode() != ResponseCode.SUCCESS && mBean != null) {
                mBean.setEnable(mOivMotionDetection.isChecked() ? "OPEN" : "CLOSE");
                mBean.setSmd(mOivMotionDetectionHuman.isChecked() ? "OPEN" : "CLOSE");
            }
            if (response.getCode() == ResponseCode.SUCCESS) {
                // Example: human switch unchecked but bean now OPEN means this save turned it on,
                // so the open tip shows; checked with CLOSE shows the close tip; a change to the
                // main switch alone shows neither.
                if (!mOivMotionDetectionHuman.isChecked() && mBean != null
                        && mBean.getSmd().equalsIgnoreCase(
                                "OPEN")) {
                    ToastUtils.show(mActivity, R.string.motion_detection_human_open_tip);
                } else if (mOivMotionDetectionHuman.isChecked() && mBean != null
                        && mBean.getSmd().equalsIgnoreCase(
                                "CLOSE")) {
                    ToastUtils.show(mActivity, R.string.motion_detection_human_close_tip);
                }
                // Only now do the switches move to the saved values.
                displayHumanLayout();
            } else if (ErrorUtil.INSTANCE.checkIVMError(response.getErrorCode())) {
                ToastUtils.show(mActivity,
                        ErrorUtil.INSTANCE.getIVMErrorMsg(response.getErrorCode()));
            } else if (ErrorUtil.INSTANCE.checkError(response.getCode())) {
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(response.getCode()));
            } else {
                ToastUtils.show(mActivity, R.string.devset_fail);
            }
        });
    }

    final void setAlarmConfig() {
        // No bean means no config was loaded, so nothing is sent.
        if (mBean == null) {
            return;
        }
        loading(false);
        // Sends the whole bean for this device and channel; the result arrives in the setConfig
        // observer.
        alarmConfigViewModel.setAlarmConfig(mBean, mDeviceId, String.valueOf(mChannelId));
    }
}
