/*
 * Shows and edits the guard schedule for one alarm on one device channel. onCreate reads the
 * device, channel, alarm name, cycle mode and a switched-mode flag from the launching intent. It
 * then either pushes a default schedule for a newly chosen cycle mode or fetches the current
 * schedule through GuardPlanViewModel. Responses arrive as LiveData in observeData: get responses
 * fill the list adapter and the cycle mode label, and set responses clear the switched flag only
 * on success. The alarm name "action_heatMap" routes every get and set to the heat map requests,
 * while any other name uses the alarm parameter requests; the mode picker (request 102) and the
 * time editor report back through onActivityResult.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.guardplan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.model.AlarmParam;
import com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.model.AlarmParamListBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.model.GuardTime;
import com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.model.HeatMapGuardPlanBean;
import com.huawei.hilink.holosens.ui.widget.LoadingDialog;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * 配置布防计划详情页面
 */
public class GuardPlanDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 配置布防时间请求码
     */
    public static final int REQUEST_CONFIG_RESULT = 1000;

    private TextView mTvGuardName;

    private TextView mTvCycleMode;

    private Button mBtnConfigTime;

    private RecyclerView mRecyclerView;

    private GuardPlanDetailAdapter mAdapter;

    private String mDeviceId;

    private String mChannelId;

    private String mAlarmName;

    /**
     * Cycle mode currently shown. It starts from the "select_mode" extra (-2 when absent), is
     * overwritten by the first parsed entry of loaded data or by the mode picker's result, and is
     * passed to the mode picker when that is opened.
     */
    private int mSelectedMode;

    /**
     * When true, requestData pushes a default schedule for mSelectedMode instead of loading the
     * stored one. It survives recreation through onSaveInstanceState and is reset to false only
     * when a set request returns SUCCESS with error code "IVM.0".
     */
    private boolean mIsSwitchedMode;

    private GuardPlanViewModel mGuardPlanViewModel;

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK, whether or not anything was changed, so a caller that
        // started this screen for a result always receives RESULT_OK here.
        setResult(Activity.RESULT_OK);
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guard_plan_detail);
        // initView must run before initData, which writes to mTvGuardName and attaches the adapter
        // to mRecyclerView.
        initView();
        initData();
        // The saved flag is read after initData so it overrides the intent extra; if a set request
        // had already succeeded before recreation, the saved false makes the new instance load the
        // schedule rather than push defaults again.
        if (savedInstanceState != null) {
            mIsSwitchedMode = savedInstanceState.getBoolean("is_switched_mode", mIsSwitchedMode);
        }
        // Observers are attached before requestData starts the network calls whose responses they
        // handle.
        observeData();
        requestData();
    }

    private void initView() {
        findViewById(R.id.rl_cycle_mode).setOnClickListener(this);
        mBtnConfigTime = findViewById(R.id.btn_config_time);
        mBtnConfigTime.setOnClickListener(this);
        mTvGuardName = findViewById(R.id.tv_guard_name);
        mTvCycleMode = findViewById(R.id.tv_cycle_mode);
        mRecyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_switched_mode", mIsSwitchedMode);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        // This activity is passed as the top bar's listener; the back and "apply to other" ids are
        // handled in onClick.
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.guard_plan, this);
        getTopBarView().setRightText(getResources().getString(R.string.apply_to_other));
        Intent intent = getIntent();
        mDeviceId = intent.getStringExtra("device_id");
        mChannelId = intent.getStringExtra("channel_id");
        mAlarmName = intent.getStringExtra("alarm_name");
        mIsSwitchedMode = intent.getBooleanExtra("is_switched_mode", false);
        // -2 is used only when the extra is missing; it matches none of the cycle mode checks in
        // setNewGuardCycleMode.
        mSelectedMode = intent.getIntExtra("select_mode", -2);
        mTvGuardName.setText(GuardPlanActivity.getAlarmDisplayName(this, mAlarmName));
        mAdapter = new GuardPlanDetailAdapter(this, mDeviceId, mChannelId);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ViewModelProvider.Factory factory = new GuardPlanViewModelFactory();
        // A ViewModelProvider scoped to this activity returns the same GuardPlanViewModel across
        // configuration changes, so its LiveData keeps the last responses.
        mGuardPlanViewModel = new ViewModelProvider(this, factory).get(GuardPlanViewModel.class);
    }

    private void observeData() {
        mGuardPlanViewModel.getAlarmParam().observe(this, new Observer<ResponseData<AlarmParamListBean>>() {
            @Override
            public void onChanged(ResponseData<AlarmParamListBean> data) {
                // Data is parsed only when the code is SUCCESS and a body is present. The loading
                // dialog is dismissed in every case, so a failed load leaves the list unchanged
                // and shows no toast.
                if (data.getCode() == ResponseCode.SUCCESS && data.getData() != null) {
                    parseGuardPlanData(data.getData());
                }
                dismissLoading();
            }
        });

        mGuardPlanViewModel.getSetAlarmParamResp().observe(this, new Observer<ResponseData<Object>>() {
            @Override
            public void onChanged(ResponseData<Object> data) {
                // Two cases count as a failure: a null or non-SUCCESS response, and a SUCCESS
                // response whose error code is not "IVM.0". Both show the same toast, and only
                // after the dialog has closed, because it is shown from the dismiss callback.
                if (data == null || data.getCode() != ResponseCode.SUCCESS) {
                    dismissLoading(new LoadingDialog.DialogListener() {
                        @Override
                        public void onDialogDismissed() {
                            ToastUtils.show(GuardPlanDetailActivity.this, R.string.set_cycle_mode_failed_tips);
                        }
                    });
                } else if (!TextUtils.equals(data.getErrorCode(), "IVM.0")) {
                    dismissLoading(new LoadingDialog.DialogListener() {
                        @Override
                        public void onDialogDismissed() {
                            ToastUtils.show(GuardPlanDetailActivity.this, R.string.set_cycle_mode_failed_tips);
                        }
                    });
                } else {
                    // Clearing the flag means a later recreation loads the saved schedule instead
                    // of pushing the defaults again.
                    mIsSwitchedMode = false;
                    dismissLoading();
                }
            }
        });
        // Heat map variant of the load observer; its body is a flat GuardTime list rather than
        // per-alarm parameters.
        mGuardPlanViewModel.getHeatMapGuardPlan().observe(this, new Observer<ResponseData<List<GuardTime>>>() {
            @Override
            public void onChanged(ResponseData<List<GuardTime>> data) {
                if (data.getCode() == ResponseCode.SUCCESS && data.getData() != null) {
                    parseHeatMapGuardPlanData(data.getData());
                }
                dismissLoading();
            }
        });
        // Same success and failure rules as the alarm parameter set observer above.
        mGuardPlanViewModel.getSetHeatMapGuardPlanResp().observe(this, new Observer<ResponseData<Object>>() {
            @Override
            public void onChanged(ResponseData<Object> data) {
                if (data == null || data.getCode() != ResponseCode.SUCCESS) {
                    dismissLoading(new LoadingDialog.DialogListener() {
                        @Override
                        public void onDialogDismissed() {
                            ToastUtils.show(GuardPlanDetailActivity.this, R.string.set_cycle_mode_failed_tips);
                        }
                    });
                } else if (!TextUtils.equals(data.getErrorCode(), "IVM.0")) {
                    dismissLoading(new LoadingDialog.DialogListener() {
                        @Override
                        public void onDialogDismissed() {
                            ToastUtils.show(GuardPlanDetailActivity.this, R.string.set_cycle_mode_failed_tips);
                        }
                    });
                } else {
                    mIsSwitchedMode = false;
                    dismissLoading();
                }
            }
        });
    }

    private void requestData() {
        // The flag comes from the launching intent or from restored state. Choosing a new mode in
        // the picker does not go through here; onActivityResult calls setNewGuardCycleMode
        // directly.
        if (mIsSwitchedMode) { // 切换了布防周期模式需要请求新的布防时间列表
            setNewGuardCycleMode();
        } else {
            getGuardPlanData();
        }
    }

    /**
     * Scans every returned AlarmParam whose source name equals mAlarmName and converts its guard
     * times with the GuardPlanActivity helper. Each match replaces the adapter data, so if two
     * entries match, the later one is what stays shown. If nothing matches, the screen is left
     * unchanged with no toast.
     */
    private void parseGuardPlanData(AlarmParamListBean bean) {
        List<AlarmParam> alarmParams = bean.getAlarmParams();
        for (AlarmParam temp : alarmParams) { // 筛选 mAlarmName 的布防计划参数
            if (mAlarmName.equals(temp.getSourceParam().getName())) {
                List<AlarmParam> alarmParamListAfterParse =
                    GuardPlanActivity.getAlarmParamListAfterParse(temp.getGuardTimes(), mAlarmName);
                // An empty conversion shows the load-failure toast and returns from the whole
                // method, so no later entries are examined.
                if (alarmParamListAfterParse.size() == 0) {
                    dismissLoading(new LoadingDialog.DialogListener() {
                        @Override
                        public void onDialogDismissed() {
                            ToastUtils.show(GuardPlanDetailActivity.this, R.string.load_data_failed_tips);
                        }
                    });
                    return;
                }
                // The whole schedule is assumed to share one mode, so the first converted entry
                // decides the label and the button.
                mSelectedMode = alarmParamListAfterParse.get(0).getCycleMode();
                mTvCycleMode.setText(GuardPlanActivity.getCycleModeName(this, mSelectedMode));
                // The time configuration button is shown for every mode except workday and
                // full-time, because this screen fills those two with fixed times.
                if (!(GuardPlanActivity.isWorkdayCycleMode(mSelectedMode) || GuardPlanActivity
                    .isFullTimeCycleMode(mSelectedMode))) {
                    mBtnConfigTime.setVisibility(View.VISIBLE);
                } else {
                    mBtnConfigTime.setVisibility(View.GONE);
                }
                mAdapter.setData(alarmParamListAfterParse);
            }
        }
    }

    /**
     * Same as parseGuardPlanData but without filtering by name, since the heat map response
     * already belongs to this channel.
     */
    private void parseHeatMapGuardPlanData(List<GuardTime> guardTimeList) {
        List<AlarmParam> alarmParamListAfterParse =
            GuardPlanActivity.getAlarmParamListAfterParse(guardTimeList, mAlarmName);
        if (alarmParamListAfterParse.size() == 0) {
            dismissLoading(new LoadingDialog.DialogListener() {
                @Override
                public void onDialogDismissed() {
                    ToastUtils.show(GuardPlanDetailActivity.this, R.string.load_data_failed_tips);
                }
            });
            return;
        }
        mSelectedMode = alarmParamListAfterParse.get(0).getCycleMode();
        mTvCycleMode.setText(GuardPlanActivity.getCycleModeName(this, mSelectedMode));
        if (!(GuardPlanActivity.isWorkdayCycleMode(mSelectedMode) || GuardPlanActivity
            .isFullTimeCycleMode(mSelectedMode))) {
            mBtnConfigTime.setVisibility(View.VISIBLE);
        } else {
            mBtnConfigTime.setVisibility(View.GONE);
        }
        mAdapter.setData(alarmParamListAfterParse);
    }

    /**
     * Updates the label and the button, then sends the default schedule for the chosen mode. A
     * mode value that matches none of the four checks, such as the -2 fallback, only changes the
     * label and sends nothing.
     */
    private void setNewGuardCycleMode() {
        mTvCycleMode.setText(GuardPlanActivity.getCycleModeName(this, mSelectedMode));
        if (GuardPlanActivity.isWorkdayCycleMode(mSelectedMode) || GuardPlanActivity.isFullTimeCycleMode(mSelectedMode)) {
            mBtnConfigTime.setVisibility(View.GONE);
        } else {
            mBtnConfigTime.setVisibility(View.VISIBLE);
        }
        if (GuardPlanActivity.isWeeklyCycleMode(mSelectedMode)) {
            setWeeklyCycleDefaultTime();
        } else if (GuardPlanActivity.isDailyCycleMode(mSelectedMode)) {
            setDailyCycleDefaultTime();
        } else if (GuardPlanActivity.isWorkdayCycleMode(mSelectedMode)) {
            setWorkdayCycleTime();
        } else if (GuardPlanActivity.isFullTimeCycleMode(mSelectedMode)) {
            setFullTimeCycleTime();
        }
    }

    /**
     * String.valueOf passes the channel id through unchanged, except that a null id becomes the
     * text "null".
     */
    private void getGuardPlanData() {
        loading(false);
        if ("action_heatMap".equals(mAlarmName)) {
            mGuardPlanViewModel.requestGetHeatMapGuardPlan(mDeviceId, String.valueOf(mChannelId));
        } else {
            mGuardPlanViewModel.requestGetAlarmParam(mDeviceId, String.valueOf(mChannelId), mAlarmName);
        }
    }

    /**
     * The adapter is filled with the local defaults before the request is sent, so the list shows
     * them at once. If the set request fails, the toast appears but these defaults remain on
     * screen.
     */
    private void setWeeklyCycleDefaultTime() {
        loading(false);
        setAdapter2WeeklyCycleDefaultTime();
        if ("action_heatMap".equals(mAlarmName)) {
            List<HeatMapGuardPlanBean> guardPlanBeans =
                HeatMapGuardPlanBean.getHeatMapGuardPlanBeans2SetDefaultTimeWeeklyMode();
            mGuardPlanViewModel.requestSetHeatMapGuardPlan(mDeviceId, mChannelId, guardPlanBeans);
        } else {
            AlarmParam alarmParam = AlarmParam.getAlarmParam2SetDefaultTimeWeeklyMode(mAlarmName);
            mGuardPlanViewModel.requestSetAlarmParam(mDeviceId, mChannelId, alarmParam);
        }
    }

    /**
     * Same pattern as the weekly case: local defaults go to the adapter first, then the set
     * request for the daily mode is sent.
     */
    private void setDailyCycleDefaultTime() {
        loading(false);
        setAdapter2DailyCycleDefaultTime();
        if ("action_heatMap".equals(mAlarmName)) {
            List<HeatMapGuardPlanBean> guardPlanBeans =
                HeatMapGuardPlanBean.getHeatMapGuardPlanBeans2SetDefaultTimeDailyMode();
            mGuardPlanViewModel.requestSetHeatMapGuardPlan(mDeviceId, mChannelId, guardPlanBeans);
        } else {
            AlarmParam alarmParam = AlarmParam.getAlarmParam2SetDefaultTimeDailyMode(mAlarmName);
            mGuardPlanViewModel.requestSetAlarmParam(mDeviceId, mChannelId, alarmParam);
        }
    }

    /**
     * Same pattern; the outcome arrives in the set observer that matches the alarm type.
     */
    private void setWorkdayCycleTime() {
        loading(false);
        setAdapter2WorkdayCycleTime();
        if ("action_heatMap".equals(mAlarmName)) {
            List<HeatMapGuardPlanBean> guardPlanBeans = HeatMapGuardPlanBean.getHeatMapGuardPlanBeans2SetWorkdayMode();
            mGuardPlanViewModel.requestSetHeatMapGuardPlan(mDeviceId, mChannelId, guardPlanBeans);
        } else {
            AlarmParam alarmParam = AlarmParam.getAlarmParam2SetWorkdayMode(mAlarmName);
            mGuardPlanViewModel.requestSetAlarmParam(mDeviceId, mChannelId, alarmParam);
        }
    }

    /**
     * Same pattern as the other setters, for the full-time mode.
     */
    private void setFullTimeCycleTime() {
        loading(false);
        setAdapter2FullTimeCycleTime();
        if ("action_heatMap".equals(mAlarmName)) {
            List<HeatMapGuardPlanBean> guardPlanBeans = HeatMapGuardPlanBean.getHeatMapGuardPlanBeans2SetFullTimeMode();
            mGuardPlanViewModel.requestSetHeatMapGuardPlan(mDeviceId, mChannelId, guardPlanBeans);
        } else {
            AlarmParam alarmParam = AlarmParam.getAlarmParam2SetFullTimeMode(mAlarmName);
            mGuardPlanViewModel.requestSetAlarmParam(mDeviceId, mChannelId, alarmParam);
        }
    }

    /**
     * Builds seven entries numbered 1 to 7 with one window each. The times are seconds from
     * midnight: 28800 / 3600 = 8 gives 08:00, and 64800 / 3600 = 18 gives 18:00.
     */
    private void setAdapter2WeeklyCycleDefaultTime() {
        // 默认周计划模式： 周一至周日：08:00-18:00
        AlarmParam alarmParam1 = new AlarmParam(1, 0, mAlarmName,
            new ArrayList<>(Collections.singletonList(new GuardTime(28800, 64800))));
        AlarmParam alarmParam2 = new AlarmParam(2, 0, mAlarmName,
            new ArrayList<>(Collections.singletonList(new GuardTime(28800, 64800))));
        AlarmParam alarmParam3 = new AlarmParam(3, 0, mAlarmName,
            new ArrayList<>(Collections.singletonList(new GuardTime(28800, 64800))));
        AlarmParam alarmParam4 = new AlarmParam(4, 0, mAlarmName,
            new ArrayList<>(Collections.singletonList(new GuardTime(28800, 64800))));
        AlarmParam alarmParam5 = new AlarmParam(5, 0, mAlarmName,
            new ArrayList<>(Collections.singletonList(new GuardTime(28800, 64800))));
        AlarmParam alarmParam6 = new AlarmParam(6, 0, mAlarmName,
            new ArrayList<>(Collections.singletonList(new GuardTime(28800, 64800))));
        AlarmParam alarmParam7 = new AlarmParam(7, 0, mAlarmName,
            new ArrayList<>(Collections.singletonList(new GuardTime(28800, 64800))));
        // Each window list is copied into an ArrayList so editors downstream get a mutable list,
        // not the fixed-size singleton.
        List<AlarmParam> alarmParamList = new ArrayList<>();
        alarmParamList.add(alarmParam1);
        alarmParamList.add(alarmParam2);
        alarmParamList.add(alarmParam3);
        alarmParamList.add(alarmParam4);
        alarmParamList.add(alarmParam5);
        alarmParamList.add(alarmParam6);
        alarmParamList.add(alarmParam7);
        // Replaces whatever the adapter held; this is what "apply to other" and the time editor
        // receive next.
        mAdapter.setData(alarmParamList);
    }

    /**
     * A single entry with the same 08:00–18:00 window, using the three-argument constructor.
     */
    private void setAdapter2DailyCycleDefaultTime() {
        // 每天模式： 08:00-18:00
        AlarmParam alarmParam = new AlarmParam(1, mAlarmName,
            new ArrayList<>(Collections.singletonList(new GuardTime(28800, 64800))));
        List<AlarmParam> alarmParamList = new ArrayList<>();
        alarmParamList.add(alarmParam);
        mAdapter.setData(alarmParamList);
    }

    /**
     * Also a single 08:00–18:00 entry; the time button is hidden for this mode, so this screen
     * offers no way to edit it.
     */
    private void setAdapter2WorkdayCycleTime() {
        // 工作日模式： 08:00-18:00
        AlarmParam alarmParam = new AlarmParam(2, mAlarmName,
            new ArrayList<>(Collections.singletonList(new GuardTime(28800, 64800))));
        List<AlarmParam> alarmParamList = new ArrayList<>();
        alarmParamList.add(alarmParam);
        mAdapter.setData(alarmParamList);
    }

    /**
     * A window of 0 to 86400 seconds runs from 00:00 to 24:00, which covers the whole day.
     */
    private void setAdapter2FullTimeCycleTime() {
        // 24小时连续布防
        AlarmParam alarmParam = new AlarmParam(3, mAlarmName,
            new ArrayList<>(Collections.singletonList(new GuardTime(0, 86400))));
        List<AlarmParam> alarmParamList = new ArrayList<>();
        alarmParamList.add(alarmParam);
        mAdapter.setData(alarmParamList);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // @SingleClick sits on this handler; each case is keyed by the id of the clicked view.
        switch (v.getId()) {
            case R.id.event_track_fl_left: // 返回键
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.event_track_fl_right: // 应用到其他
                // Sends the adapter's current list, which may be local defaults whose set request
                // has not yet returned.
                ApplyGuardPlanConfigActivity.startAction(this, mDeviceId, mChannelId, mAdapter.getDatas());
                break;
            case R.id.rl_cycle_mode: // 周期模式
                // Request code 102 must match the check in onActivityResult, or the chosen mode
                // will be ignored.
                SelectCycleModeActivity
                    .startActionForResult(this, mDeviceId, mChannelId, mAlarmName, mSelectedMode, 102);
                break;
            case R.id.btn_config_time: // 配置时间
                // Results come back under REQUEST_CONFIG_RESULT and replace the adapter list.
                GuardPlanTimeConfigActivity
                    .startActionForResult(this, mDeviceId, mChannelId, 0, mAdapter.getDatas(), REQUEST_CONFIG_RESULT);
                break;
            default:
                Timber.d("unknown condition");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing "select_mode" extra reads as 0. Choosing the mode already shown does nothing;
        // any other mode immediately pushes that mode's default schedule.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) { // 重新选择了布防周期模式
            int selectedMode = data.getIntExtra("select_mode", 0);
            if (selectedMode == mSelectedMode) { // 未切换布防周期模式
                return;
            }
            mSelectedMode = selectedMode;
            setNewGuardCycleMode();
        } else if (requestCode == REQUEST_CONFIG_RESULT && resultCode == Activity.RESULT_OK) { // 配置布防时间
            // The edited list only replaces what the adapter displays; this method itself sends no
            // request.
            List<AlarmParam> alarmParamList = (List<AlarmParam>) data.getSerializableExtra("data");
            mAdapter.setData(alarmParamList);
        }
    }

    /**
     * 启动
     */
    public static void startAction(Context context, String deviceId, String channelId, String alarmName,
        boolean isSwitchedMode, Integer selectMode) {
        // The extra keys must match those read in initData and onCreate. Passing true for
        // isSwitchedMode makes the new screen push defaults for selectMode instead of loading the
        // stored schedule.
        Intent intent = new Intent(context, GuardPlanDetailActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("alarm_name", alarmName);
        intent.putExtra("select_mode", selectMode);
        intent.putExtra("is_switched_mode", isSwitchedMode);
        context.startActivity(intent);
    }

    /**
     * 启动
     */
    public static void startActionForResult(Activity activity, String deviceId, String channelId, String alarmName,
        boolean isSwitchedMode, Integer selectMode, int requestCode) {
        // Same extras as startAction. Because back always sets RESULT_OK, the caller receives that
        // code under requestCode whenever the user leaves this screen by back.
        Intent intent = new Intent(activity, GuardPlanDetailActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("alarm_name", alarmName);
        intent.putExtra("select_mode", selectMode);
        intent.putExtra("is_switched_mode", isSwitchedMode);
        activity.startActivityForResult(intent, requestCode);
    }
}
