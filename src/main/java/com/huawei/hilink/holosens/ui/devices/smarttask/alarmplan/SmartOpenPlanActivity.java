/*
 * Screen that shows whether the device's guard plan covers the whole week or is a custom schedule,
 * and opens AlarmPlanConfigActivity to edit it. onCreate wires the views and observes the
 * detection plan response from the inherited view model. onResume calls getDefenceTime, so the
 * label is refreshed each time the screen comes back to the foreground, including after editing.
 * Each response, whether success or error, ends by dismissing the loading indicator.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.alarmplan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import java.util.List;
import java.util.Locale;

/**
 * SmartOpen plan activity
 *
 */
public class SmartOpenPlanActivity extends AlarmPlanBaseActivity implements View.OnClickListener {

    private TextView mTvPeriod;

    @Override
    @PageTrackPoint
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_plan);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.dev_defence_plan, this);
        findViewById(R.id.oiv_motion_detection).setOnClickListener(this);
        mTvPeriod = findViewById(R.id.period_text);
        initObserver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getDefenceTime();
    }

    private void initObserver() {
        mAlarmPlanConfigViewModel.getDetectionPlanResponse().observe(this, responseData -> {
            if (responseData.getCode() == ResponseCode.SUCCESS) {
                // 判断ui (周一到周日全天显示 全部时间, 其余情况显示 自定义时间)
                if (responseData.getData() != null) {
                    if (responseData.getData().getDetection_plan() != null) {
                        List<DefenceTimeBean> detectionTimeBeans = responseData.getData().getDetection_plan();
                        // Shows "custom" when the plan is not empty and either the first bean's
                        // week is not EVERYDAY or isFullTime returns false. An empty plan shows
                        // "full period", and null data or a null plan leaves the label unchanged.
                        if (!detectionTimeBeans.isEmpty()
                                && (!detectionTimeBeans.get(0).getWeek().toUpperCase(Locale.ROOT).equals("EVERYDAY")
                                || !isFullTime(detectionTimeBeans))) {
                            mTvPeriod.setText(R.string.custom);
                        } else {
                            mTvPeriod.setText(R.string.full_period);
                        }
                    }
                }

            } else {
                // IVM error codes from getErrorCode are checked before the general response code,
                // and a generic failure message is the fallback.
                if (ErrorUtil.INSTANCE.checkIVMError(responseData.getErrorCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(responseData.getErrorCode()));
                } else if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                } else {
                    ToastUtils.show(mActivity, R.string.devset_fail);
                }
            }
            dismissLoading();
        });
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        if (view.getId() == R.id.event_track_fl_left) {
            onBackPressed();
        } else if (view.getId() == R.id.oiv_motion_detection) {
            // Passes on device_id and channel_id from this screen's intent, so the config screen
            // edits the same device channel.
            Intent intent = new Intent(getBaseContext(), AlarmPlanConfigActivity.class);
            intent.putExtra("title", getString(R.string.dev_defence_plan));
            intent.putExtra("device_id", getIntent().getStringExtra("device_id"));
            intent.putExtra("channel_id", getIntent().getStringExtra("channel_id"));
            startActivity(intent);
        }
    }
}
