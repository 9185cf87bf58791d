/*
 * Lets the user pick one of four guard-plan cycle modes, coded 0 to 3 in onClick, and marks the
 * chosen row with a check image. What happens after a pick depends on the "request_code" extra.
 * For LISTEN_NEW_SET_CYCLE_MODE it opens GuardPlanDetailActivity for a result, and closes itself
 * once that screen returns RESULT_OK. For LISTEN_SWITCH_CYCLE_MODE it hands the mode back to its
 * caller in a "select_mode" extra and finishes. The caller starts it with startAction or
 * startActionForResult, whose extras initData reads.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.guardplan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import timber.log.Timber;

/**
 * 模式界面
 */
@SuppressWarnings("IllegalCatch")
public class SelectCycleModeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 监听其他界面请求码
     */
    public static final int LISTEN_NEW_SET_CYCLE_MODE = 101;

    /**
     * 监听其他界面请求码
     */
    public static final int LISTEN_SWITCH_CYCLE_MODE = 102;

    private String mAlarmName;

    private String mChannelId;

    private String mDeviceId;

    /**
     * Holds the request code passed in by the caller, or -1 if none was passed. For -1, or any
     * other code, a click only moves the check mark.
     */
    private int mRequestCode;

    /**
     * Holds -1 until a mode is known; onClick sets it to 0 (weekly), 1 (daily), 2 (workday) or 3
     * (full time).
     */
    private int mSelectedMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView and initData, because both look up views with
        // findViewById.
        setContentView(R.layout.activity_select_cycle_mode);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.ll_weekly_cycle).setOnClickListener(this);
        findViewById(R.id.ll_daily_cycle).setOnClickListener(this);
        findViewById(R.id.ll_workday_mode_cycle).setOnClickListener(this);
        findViewById(R.id.ll_full_time_cycle).setOnClickListener(this);
    }

    private void initData() {
        // Passing this makes the top bar's back button call onClick, which finishes on
        // event_track_fl_left.
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.guard_plan, this);
        mDeviceId = getIntent().getStringExtra("device_id");
        mChannelId = getIntent().getStringExtra("channel_id");
        mAlarmName = getIntent().getStringExtra("alarm_name");
        // startAction puts no "select_mode" extra, so a screen it opens starts with -1 and no
        // check mark.
        mSelectedMode = getIntent().getIntExtra("select_mode", -1);
        mRequestCode = getIntent().getIntExtra("request_code", -1);
        // With -1 no mode was chosen yet, so the marks keep their layout state.
        if (mSelectedMode != -1) {
            setSelectedMode();
        }
    }

    private void setSelectedMode() {
        // All four marks are hidden first, so that at most one stays visible; a mode that matches
        // none of the checks leaves all four hidden.
        findViewById(R.id.iv_selected_weekly).setVisibility(View.INVISIBLE);
        findViewById(R.id.iv_selected_daily).setVisibility(View.INVISIBLE);
        findViewById(R.id.iv_selected_workday).setVisibility(View.INVISIBLE);
        findViewById(R.id.iv_selected_full_time).setVisibility(View.INVISIBLE);
        if (GuardPlanActivity.isWeeklyCycleMode(mSelectedMode)) {
            findViewById(R.id.iv_selected_weekly).setVisibility(View.VISIBLE);
        } else if (GuardPlanActivity.isDailyCycleMode(mSelectedMode)) {
            findViewById(R.id.iv_selected_daily).setVisibility(View.VISIBLE);
        } else if (GuardPlanActivity.isWorkdayCycleMode(mSelectedMode)) {
            findViewById(R.id.iv_selected_workday).setVisibility(View.VISIBLE);
        } else if (GuardPlanActivity.isFullTimeCycleMode(mSelectedMode)) {
            findViewById(R.id.iv_selected_full_time).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the new-plan flow is handled here: when the detail screen reports success, this
        // picker closes too, so it is not left on the back stack.
        if (requestCode == LISTEN_NEW_SET_CYCLE_MODE && resultCode == RESULT_OK) {
            finish();
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.event_track_fl_left:
                finish();
                return;
            case R.id.ll_weekly_cycle:
                mSelectedMode = 0;
                break;
            case R.id.ll_daily_cycle:
                mSelectedMode = 1;
                break;
            case R.id.ll_workday_mode_cycle:
                mSelectedMode = 2;
                break;
            case R.id.ll_full_time_cycle:
                mSelectedMode = 3;
                break;
            default:
                // For an unknown id the previous mode is kept, but the code below still runs with
                // it.
                Timber.d("unknown condition");
                break;
        }
        setSelectedMode();
        if (mRequestCode == LISTEN_NEW_SET_CYCLE_MODE) {
            // The same request code is passed on, so the result comes back with
            // LISTEN_NEW_SET_CYCLE_MODE and onActivityResult can match it.
            GuardPlanDetailActivity.startActionForResult(this, mDeviceId, mChannelId, mAlarmName,
                    true, mSelectedMode, mRequestCode);
        } else if (mRequestCode == LISTEN_SWITCH_CYCLE_MODE) {
            // The caller reads the new mode from the "select_mode" extra, under the same key that
            // initData reads.
            Intent intent = new Intent();
            intent.putExtra("select_mode", mSelectedMode);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 跳转防护计划界面路由
     *
     * @param context 上下文
     * @param deviceId 设备ID
     * @param channelId 通道ID
     * @param alarmName 防护计划名称
     * @param requestCode 请求码
     */
    public static void startAction(Context context, String deviceId, String channelId, String alarmName,
                                   int requestCode) {
        Intent intent = new Intent(context, SelectCycleModeActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("alarm_name", alarmName);
        intent.putExtra("request_code", requestCode);
        // This uses startActivity, so the caller gets no result back from this screen.
        context.startActivity(intent);
    }

    /**
     * 跳转防护计划界面
     *
     * @param activity 当前activity
     * @param deviceId 设备ID
     * @param channelId 通道ID
     * @param alarmName 防护计划名称
     * @param selectedMode 选中的模式
     * @param requestCode 请求码
     */
    public static void startActionForResult(Activity activity, String deviceId, String channelId, String alarmName,
                                            int selectedMode, int requestCode) {
        Intent intent = new Intent(activity, SelectCycleModeActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("alarm_name", alarmName);
        intent.putExtra("select_mode", selectedMode);
        intent.putExtra("request_code", requestCode);
        // The request code goes both into the extras, where it selects the flow, and to
        // startActivityForResult, where it tags the result.
        activity.startActivityForResult(intent, requestCode);
    }
}
