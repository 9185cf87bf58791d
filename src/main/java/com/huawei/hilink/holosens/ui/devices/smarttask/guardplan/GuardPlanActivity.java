/*
 * Shows, for one device channel, which intelligent alarm algorithms the channel supports and a
 * short summary of each algorithm's guard schedule. It also reduces raw guard time lists to a
 * cycle mode that other screens use. Each onResume resets state and asks for the channel's
 * ability. That observer shows or hides rows by searching the ability JSON for substrings, then
 * requests the perimeter switches, the alarm parameter list and the heat map plan. Every plan is
 * reduced by getCycleMode to a mode kept in mCycleModeRecordMap, which decides the page a row
 * click opens. The static helpers share static per-day scratch lists, so
 * getAlarmParamListAfterParse reads whatever its own getCycleMode call left there.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.guardplan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.channel.ChannelBaseInfoViewModel;
import com.huawei.hilink.holosens.ui.devices.channel.ChannelBaseInfoViewModelFactory;
import com.huawei.hilink.holosens.ui.devices.list.DeviceAbility;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.smarttask.AlarmConfigViewModel;
import com.huawei.hilink.holosens.ui.devices.smarttask.AlarmConfigViewModelFactory;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.PerimeterType;
import com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.model.AlarmParam;
import com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.model.AlarmParamListBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.model.GuardTime;
import com.huawei.hilink.holosens.ui.devices.smarttask.perimeter.PerimeterConfigViewModel;
import com.huawei.hilink.holosens.ui.devices.smarttask.perimeter.PerimeterConfigViewModelFactory;
import com.huawei.hilink.holosens.utils.DevErrorUtil;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import timber.log.Timber;

/**
 * 布防计划首页
 *
 */
public class GuardPlanActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 每周布防
     */
    public static final int WEEKLY_CYCLE_MODE = 0x0;

    /**
     * 每天布防
     */
    public static final int DAILY_CYCLE_MODE = 0x01;

    /**
     * 工作日布防
     */
    public static final int WORKDAY_CYCLE_MODE = 0x02;

    /**
     * 全时布防
     */
    public static final int FULL_TIME_CYCLE_MODE = 0x03;

    /**
     * 第一天
     */
    public static final int DAY_1 = 1;

    /**
     * 第二天
     */
    public static final int DAY_2 = 2;

    /**
     * 第三天
     */
    public static final int DAY_3 = 3;

    /**
     * 第四天
     */
    public static final int DAY_4 = 4;

    /**
     * 第五天
     */
    public static final int DAY_5 = 5;

    /**
     * 第六天
     */
    public static final int DAY_6 = 6;

    /**
     * 第七天
     */
    public static final int DAY_7 = 7;

    /**
     * 未知的布防周期模式
     */
    public static final int UNKNOWN_CYCLE_MODE = -1;

    /**
     * Algorithm names compared with each AlarmParam source name in setCycleMode. They are also the
     * keys of mCycleModeRecordMap and mAbilityRecordSet, and the value passed to the next page on
     * a row click.
     */
    public static final String ALARM_NAME_TRIPWIRE_DETECTION = "action_tripwireDetection";

    public static final String ALARM_NAME_INTRUSION_DETECTION = "action_intrusionDetection";

    public static final String ALARM_NAME_ENTERING_DETECTION = "action_enteringDetection";

    public static final String ALARM_NAME_EXITING_DETECTION = "action_exitingDetection";

    public static final String ALARM_NAME_FAST_MOVING_DETECTION = "action_fastMovingDetection";

    public static final String ALARM_NAME_WANDER_DETECTION = "action_wanderDetection";

    public static final String ALARM_NAME_ABANDON_DETECTION = "action_abandonDetection";

    public static final String ALARM_NAME_REMOVE_DETECTION = "action_removedDetection";

    public static final String ALARM_NAME_MOTOR_BIKE_DETECTION = "action_motorBikeDetection";

    public static final String ALARM_NAME_FACE_MASK_DETECTION = "recognition_faceMaskAlarm";

    public static final String ALARM_NAME_FACE_DETECTION = "recognition_faceDetection";

    public static final String ALARM_NAME_HUMAN_COUNT = "statistics_humanCount";

    public static final String ALARM_NAME_QUEUE_DETECTION = "statistics_queueDetect";

    public static final String ALARM_NAME_CROWD_DENSITY = "statistics_crowdDensity";

    public static final String ALARM_NAME_HEAT_MAP = "action_heatMap";

    public static final String ALARM_NAME_LEAVE_DETECTION = "statistics_leaveDetect";

    public static final String ALARM_NAME_ELE_MOBILE_INVADE_ELEVATOR = "statistics_eleMobileInvadeElevator";

    /**
     * Shared by every instance because it is static. It is cleared in onResume, then filled or
     * trimmed by parseAbility and by the perimeter and device-ability observers, so it holds only
     * what the latest ability responses reported.
     */
    public static final HashSet<String> mAbilityRecordSet = new HashSet<>(); //用于记录设备支持的算法

    /**
     * Read from the launching Intent in initData under the keys that startAction writes.
     */
    private String mDeviceId;

    private String mDeviceType;

    private String mFirmware;

    private String mModel;

    /**
     * Defaults to 0 when the Intent has no channel_id. It is converted to a string for every
     * request and every page start.
     */
    private int mChannelId;

    /**
     * One summary label per algorithm row. Each shows the text from getCycleModeName, or stays
     * empty while no plan is known for that algorithm.
     */
    private TextView mTvLineCrossingCycleMode;

    private TextView mTvAreaInvasionCycleMode;

    private TextView mTvZoneEntryCycleMode;

    private TextView mTvAreaLeftCycleMode;

    private TextView mTvFastMovingCycleMode;

    private TextView mTvLoiteringCycleMode;

    private TextView mTvItemsLeftCycleMode;

    private TextView mTvItemsRemoveCycleMode;

    private TextView mTvEleBicycleCycleMode;

    private TextView mTvMaskAlarmCycleMode;

    private TextView mTvFaceSnapCycleMode;

    private TextView mTvLineStatisticsCycleMode;

    private TextView mTvQueueLengthCycleMode;

    private TextView mTvPeopleCountRegionCycleMode;

    private TextView mTvLeaveStationCycleMode;

    private TextView mTvHeatMapCycleMode;

    private TextView mTvEleMobileInvadeElevatorCycleMode;

    /**
     * Supplies the channel ability response that starts the whole load sequence.
     */
    private ChannelBaseInfoViewModel mChannelViewModel;

    private PerimeterConfigViewModel mPerimeterConfigViewModel;

    private AlarmConfigViewModel mAlarmConfigViewModel;

    private GuardPlanViewModel mGuardPlanViewModel;

    /**
     * Maps an algorithm name to the mode computed from its plan. A missing key means no plan
     * arrived since the last onResume, and a click on that row then opens the mode selection page.
     */
    private final HashMap<String, Integer> mCycleModeRecordMap = new HashMap<>();

    /**
     * Set once a success response carries a result. It is reset only in onResume, so a later
     * response in the same visit that has no result skips the error handling below it.
     */
    private boolean mGetStatus;

    /**
     * Together with mIsGetHeatMapGuardPlanFinished, lets loading be dismissed only after both plan
     * responses have arrived, in whichever order they come.
     */
    private boolean mIsGetOtherGuardPlanFinished;

    private boolean mIsGetHeatMapGuardPlanFinished;

    /**
     * Set by onClick right before jump2SelectModeOrPlanDetailPage, which reads it.
     */
    private String mCurClickAlarmName;

    /**
     * Static scratch lists, one per day bit of a period. parseGuardTimes refills them,
     * mergeGuardTimes compacts them, and the get*AlarmParamListAfterParse builders copy from them.
     * Every caller of the static helpers therefore shares this storage, so calls must not overlap.
     */
    private static final List<GuardTime> mDay1Times = new ArrayList<>();

    private static final List<GuardTime> mDay2Times = new ArrayList<>();

    private static final List<GuardTime> mDay3Times = new ArrayList<>();

    private static final List<GuardTime> mDay4Times = new ArrayList<>();

    private static final List<GuardTime> mDay5Times = new ArrayList<>();

    private static final List<GuardTime> mDay6Times = new ArrayList<>();

    private static final List<GuardTime> mDay7Times = new ArrayList<>();

    /**
     * Collects the merged intervals while mergeGuardTimes walks one day list; they are then copied
     * back into that list.
     */
    private static final List<GuardTime> mTmpList = new ArrayList<>();

    /**
     * Orders a day's intervals for mergeGuardTimes by start time, and equal start times by end
     * time. For example, (0,600) sorts before (0,900).
     */
    private static final Comparator<GuardTime> mTimeComparator = new Comparator<GuardTime>() {
        @Override
        public int compare(GuardTime o1, GuardTime o2) {
            if (o1.getStartTime() < o2.getStartTime()) {
                return -1;
            } else if (o1.getStartTime() == o2.getStartTime()) {
                return o1.getEndTime() - o2.getEndTime();
            } else {
                return 0;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guard_plan);
        initView();
        initData();
        observeData();
    }

    /**
     * Row containers send their clicks to onClick; the labels are kept in fields so the observers
     * can write the summaries.
     */
    private void initView() {
        findViewById(R.id.rl_line_crossing).setOnClickListener(this);
        findViewById(R.id.rl_area_invasion).setOnClickListener(this);
        findViewById(R.id.rl_zone_entry).setOnClickListener(this);
        findViewById(R.id.rl_area_left).setOnClickListener(this);
        findViewById(R.id.rl_fast_moving).setOnClickListener(this);
        findViewById(R.id.rl_loitering).setOnClickListener(this);
        findViewById(R.id.rl_items_left).setOnClickListener(this);
        findViewById(R.id.rl_items_remove).setOnClickListener(this);
        findViewById(R.id.rl_ele_bicycle).setOnClickListener(this);
        findViewById(R.id.rl_mask_alarm).setOnClickListener(this);
        findViewById(R.id.rl_face_snap).setOnClickListener(this);
        findViewById(R.id.rl_line_statistics).setOnClickListener(this);
        findViewById(R.id.rl_queue_length).setOnClickListener(this);
        findViewById(R.id.rl_people_count_region).setOnClickListener(this);
        findViewById(R.id.rl_heat_map).setOnClickListener(this);
        findViewById(R.id.rl_leave_station).setOnClickListener(this);
        findViewById(R.id.rl_ele_mobile_invade_elevator).setOnClickListener(this);

        mTvLineCrossingCycleMode = findViewById(R.id.tv_line_crossing_cyclemode);
        mTvAreaInvasionCycleMode = findViewById(R.id.tv_area_invasion_cyclemode);
        mTvZoneEntryCycleMode = findViewById(R.id.tv_zone_entry_cyclemode);
        mTvAreaLeftCycleMode = findViewById(R.id.tv_area_left_cyclemode);
        mTvFastMovingCycleMode = findViewById(R.id.tv_fast_moving_cyclemode);
        mTvLoiteringCycleMode = findViewById(R.id.tv_loitering_cyclemode);
        mTvItemsLeftCycleMode = findViewById(R.id.tv_items_left_cyclemode);
        mTvItemsRemoveCycleMode = findViewById(R.id.tv_items_remove_cyclemode);
        mTvEleBicycleCycleMode = findViewById(R.id.tv_ele_bicycle_cyclemode);
        mTvMaskAlarmCycleMode = findViewById(R.id.tv_mask_alarm_cyclemode);
        mTvFaceSnapCycleMode = findViewById(R.id.tv_face_snap_cyclemode);
        mTvLineStatisticsCycleMode = findViewById(R.id.tv_line_statistics_cyclemode);
        mTvQueueLengthCycleMode = findViewById(R.id.tv_queue_length_cyclemode);
        mTvPeopleCountRegionCycleMode = findViewById(R.id.tv_people_count_region_cyclemode);
        mTvHeatMapCycleMode = findViewById(R.id.tv_heat_map_cyclemode);
        mTvLeaveStationCycleMode = findViewById(R.id.tv_leave_station_cyclemode);
        mTvEleMobileInvadeElevatorCycleMode = findViewById(R.id.tv_ele_mobile_invade_elevator_cyclemode);
    }

    @Override
    protected void onResume() {
        // Every return to this page, including coming back from the mode or detail page, resets
        // the cached modes, the ability set and the completion flags, then reloads everything.
        // This is how edits made on those pages show up here.
        super.onResume();
        mGetStatus = false;
        mCycleModeRecordMap.clear();
        mAbilityRecordSet.clear();
        mIsGetOtherGuardPlanFinished = false;
        mIsGetHeatMapGuardPlanFinished = false;
        // Channel ability is requested first; its observer issues the plan requests once the
        // ability is known.
        getAbility();
        // Runs alongside getAbility; its observer shows or hides the electric mobile elevator row.
        requestDevicesAbility();
    }

    private void requestDevicesAbility() {
        // Skipped when any of the three Intent values is missing or the device type is IVS. In
        // those cases the elevator row keeps the visibility it has in the layout.
        if (mDeviceType != null && mModel != null && mFirmware != null) {
            if (!DeviceType.isIvs(mDeviceType)) {
                mAlarmConfigViewModel.requestDevicesAbility(mDeviceType, mModel, mFirmware);
            }
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Each row stores its algorithm name and then navigates. The back control finishes the
        // page, and unknown ids are only logged.
        switch (v.getId()) {
            case R.id.rl_line_crossing:
                mCurClickAlarmName = ALARM_NAME_TRIPWIRE_DETECTION;
                jump2SelectModeOrPlanDetailPage();
                break;
            case R.id.rl_area_invasion:
                mCurClickAlarmName = ALARM_NAME_INTRUSION_DETECTION;
                jump2SelectModeOrPlanDetailPage();
                break;
            case R.id.rl_zone_entry:
                mCurClickAlarmName = ALARM_NAME_ENTERING_DETECTION;
                jump2SelectModeOrPlanDetailPage();
                break;
            case R.id.rl_area_left:
                mCurClickAlarmName = ALARM_NAME_EXITING_DETECTION;
                jump2SelectModeOrPlanDetailPage();
                break;
            case R.id.rl_fast_moving:
                mCurClickAlarmName = ALARM_NAME_FAST_MOVING_DETECTION;
                jump2SelectModeOrPlanDetailPage();
                break;
            case R.id.rl_loitering:
                mCurClickAlarmName = ALARM_NAME_WANDER_DETECTION;
                jump2SelectModeOrPlanDetailPage();
                break;
            case R.id.rl_items_left:
                mCurClickAlarmName = ALARM_NAME_ABANDON_DETECTION;
                jump2SelectModeOrPlanDetailPage();
                break;
            case R.id.rl_items_remove:
                mCurClickAlarmName = ALARM_NAME_REMOVE_DETECTION;
                jump2SelectModeOrPlanDetailPage();
                break;
            case R.id.rl_ele_bicycle:
                mCurClickAlarmName = ALARM_NAME_MOTOR_BIKE_DETECTION;
                jump2SelectModeOrPlanDetailPage();
                break;
            case R.id.rl_mask_alarm:
                mCurClickAlarmName = ALARM_NAME_FACE_MASK_DETECTION;
                jump2SelectModeOrPlanDetailPage();
                break;
            case R.id.rl_face_snap:
                mCurClickAlarmName = ALARM_NAME_FACE_DETECTION;
                jump2SelectModeOrPlanDetailPage();
                break;
            case R.id.rl_line_statistics:
                mCurClickAlarmName = ALARM_NAME_HUMAN_COUNT;
                jump2SelectModeOrPlanDetailPage();
                break;
            case R.id.rl_queue_length:
                mCurClickAlarmName = ALARM_NAME_QUEUE_DETECTION;
                jump2SelectModeOrPlanDetailPage();
                break;
            case R.id.rl_people_count_region:
                mCurClickAlarmName = ALARM_NAME_CROWD_DENSITY;
                jump2SelectModeOrPlanDetailPage();
                break;
            case R.id.rl_heat_map:
                mCurClickAlarmName = ALARM_NAME_HEAT_MAP;
                jump2SelectModeOrPlanDetailPage();
                break;
            case R.id.rl_leave_station:
                mCurClickAlarmName = ALARM_NAME_LEAVE_DETECTION;
                jump2SelectModeOrPlanDetailPage();
                break;
            // Top bar back control; initData sets this activity as the top bar's click listener.
            case R.id.event_track_fl_left:
                finish();
                break;
            case R.id.rl_ele_mobile_invade_elevator:
                mCurClickAlarmName = ALARM_NAME_ELE_MOBILE_INVADE_ELEVATOR;
                jump2SelectModeOrPlanDetailPage();
                break;
            default:
                Timber.d("unknown condition");
                break;
        }
    }

    private void jump2SelectModeOrPlanDetailPage() {
        // A null value means no plan for this algorithm came back since onResume.
        Integer cycleMode = mCycleModeRecordMap.get(mCurClickAlarmName);
        // 该算法本地存储的天数据不存在或者是其他无法识别的周期模式
        if (cycleMode == null || isUnknownCycleMode(cycleMode)) {
            // No usable schedule yet, so the user picks a cycle mode first. The value 101 is
            // passed on as given.
            SelectCycleModeActivity.startAction(this, mDeviceId, String.valueOf(mChannelId), mCurClickAlarmName, 101);
        } else {
            // A known mode, for example WORKDAY_CYCLE_MODE, opens the plan detail page directly.
            GuardPlanDetailActivity.startAction(this, mDeviceId, String.valueOf(mChannelId), mCurClickAlarmName, false, null);
        }
    }

    private void initData() {
        // Top bar clicks are routed to onClick through this listener.
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.guard_plan, this);

        mDeviceId = getIntent().getStringExtra("device_id");
        mChannelId = getIntent().getIntExtra("channel_id", 0);
        mModel = getIntent().getStringExtra("device_model");
        mDeviceType = getIntent().getStringExtra("device_type");
        mFirmware = getIntent().getStringExtra("firmware");

        // Each view model is obtained through its factory with this activity as owner. The
        // observers registered in observeData therefore watch the same instances that issue the
        // requests.
        mChannelViewModel = new ViewModelProvider(this, new ChannelBaseInfoViewModelFactory()).get(ChannelBaseInfoViewModel.class);
        mPerimeterConfigViewModel = new ViewModelProvider(this, new PerimeterConfigViewModelFactory()).get(PerimeterConfigViewModel.class);
        mGuardPlanViewModel = new ViewModelProvider(this, new GuardPlanViewModelFactory()).get(GuardPlanViewModel.class);
        mAlarmConfigViewModel = new ViewModelProvider(this, new AlarmConfigViewModelFactory()).get(AlarmConfigViewModel.class);
    }

    private void observeData() {
        // The ability response drives group visibility and the follow-up requests. Success with a
        // result parses it; otherwise a toast explains why nothing is shown.
        mChannelViewModel.getCmdResOut().observe(this, response -> {
            if (response.getCode() == ResponseCode.SUCCESS) {
                if (response.getData() != null && response.getData().getResult() != null) {
                    mGetStatus = true;
                    Gson gson = new Gson();
                    // The result is serialized back to JSON so that parseAbility and the substring
                    // checks below can search it as plain text.
                    String abilityJson = gson.toJson(response.getData().getResult());
                    Timber.i("abilityJson: %s", abilityJson);
                    // Sets group visibility and the supported-name set from substrings of the
                    // JSON, before any follow-up request is sent.
                    parseAbility(abilityJson);
                    if (!TextUtils.isEmpty(abilityJson)) {
                        //查询周界防入侵物品遗留和物品拿走是否开启
                        String userId = LocalStore.INSTANCE.getString("user_id");
                        // The item-left and item-removed switches are queried whenever the JSON is
                        // non-empty; their observers show or hide those rows.
                        mPerimeterConfigViewModel.requestIsItemLeftOpen(PerimeterType.ITEM_LEFT, userId,
                                mDeviceId, String.valueOf(mChannelId));
                        mPerimeterConfigViewModel.requestIsItemRemoveOpen(PerimeterType.ITEM_REMOVE, userId,
                                mDeviceId, String.valueOf(mChannelId));
                        // Plain substring search: the electric bicycle switch is queried only when
                        // this key text appears in the JSON.
                        if (abilityJson.contains("perimeter_electric_bicycle")) {
                            //查询周界防入侵电动车是否开启
                            mPerimeterConfigViewModel.requestIsEleBicycleOpen(PerimeterType.ELE_BICYCLE, userId,
                                    mDeviceId, String.valueOf(mChannelId));
                        }
                        // The two plan requests finish independently. Each observer sets its own
                        // flag, and whichever arrives last dismisses loading.
                        mGuardPlanViewModel.requestGetAllAlarmParamList(mDeviceId, String.valueOf(mChannelId));
                        mGuardPlanViewModel.requestGetHeatMapGuardPlan(mDeviceId, String.valueOf(mChannelId));
                    } else {
                        // 空字符串说明不支持布防计划
                        dismissLoading();
                        // An empty JSON is treated as no guard plan support. Loading ends here
                        // because no plan request was sent.
                        ToastUtils.show(mActivity, R.string.dev_not_support_guard_plan);
                    }
                }
                // Reached on success without a result. Loading ends, parseAbility("") hides all
                // three ability groups, and a toast tells why.
                if (!mGetStatus) {
                    dismissLoading();
                    if (response.getData() != null && response.getData().getError() != null) {
                        parseAbility("");
                        // Device-level error: a code DevErrorUtil recognizes shows its own
                        // message; anything else shows the generic unsupported text.
                        if (DevErrorUtil.INSTANCE.checkError(response.getData().getError().getErrorCode())) { // 能支持的错误码才能显示，其它显示不支持布防计划
                            ToastUtils.show(mActivity, DevErrorUtil.INSTANCE.getErrorValue(response.getData().getError().getErrorCode()));
                        } else {
                            ToastUtils.show(mActivity, R.string.dev_not_support_guard_plan);
                        }
                    } else {
                        parseAbility("");
                        // No device error object: the data code is handled the same way through
                        // ErrorUtil. Null data falls back to the unsupported text.
                        if (response.getData() != null && ErrorUtil.INSTANCE.checkError(response.getData().getCode())) { // 能支持的错误码才能显示，其它显示不支持布防计划
                            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(response.getData().getCode()));
                        } else {
                            ToastUtils.show(mActivity, R.string.dev_not_support_guard_plan);
                        }
                    }
                }
            } else if (ErrorUtil.INSTANCE.checkError(response.getCode())) {
                // Failed request with a code ErrorUtil recognizes. Other failure codes match no
                // branch in this observer.
                dismissLoading();
                parseAbility("");
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(response.getCode()));
            }
        });

        //周界防入侵物品遗留是否开启
        mPerimeterConfigViewModel.getIsItemLeftOpen().observe(this, new Observer<ResponseData<CmdResult<Object>>>() {
            @Override
            public void onChanged(ResponseData<CmdResult<Object>> responseObject) {
                // A success response with data counts as switched on. Any other response,
                // including null, hides the row and removes the name from the ability set.
                if (responseObject != null && responseObject.getCode() == ResponseCode.SUCCESS && responseObject.getData() != null) {
                    // 开启了，显示物品遗留算法
                    findViewById(R.id.rl_items_left).setVisibility(View.VISIBLE);
                    mAbilityRecordSet.add(ALARM_NAME_ABANDON_DETECTION);
                } else {
                    findViewById(R.id.rl_items_left).setVisibility(View.GONE);
                    mAbilityRecordSet.remove(ALARM_NAME_ABANDON_DETECTION);
                }
            }
        });

        //周界防入侵物品拿走是否开启
        mPerimeterConfigViewModel.getIsItemRemoveOpen().observe(this, new Observer<ResponseData<CmdResult<Object>>>() {
            @Override
            public void onChanged(ResponseData<CmdResult<Object>> responseObject) {
                // Same rule as the item-left switch, applied to the item-removed row.
                if (responseObject != null && responseObject.getCode() == ResponseCode.SUCCESS && responseObject.getData() != null) {
                    // 开启了，显示物品拿走算法
                    findViewById(R.id.rl_items_remove).setVisibility(View.VISIBLE);
                    mAbilityRecordSet.add(ALARM_NAME_REMOVE_DETECTION);
                } else {
                    findViewById(R.id.rl_items_remove).setVisibility(View.GONE);
                    mAbilityRecordSet.remove(ALARM_NAME_REMOVE_DETECTION);
                }
            }
        });

        //周界防入侵电动车是否开启
        mPerimeterConfigViewModel.getIsEleBicycleOpen().observe(this, new Observer<ResponseData<CmdResult<Object>>>() {
            @Override
            public void onChanged(ResponseData<CmdResult<Object>> responseObject) {
                // Same rule, applied to the electric bicycle row; this switch is requested only
                // when the ability JSON mentions perimeter_electric_bicycle.
                if (responseObject != null && responseObject.getCode() == ResponseCode.SUCCESS && responseObject.getData() != null) {
                    // 开启了，显示电动车算法
                    findViewById(R.id.rl_ele_bicycle).setVisibility(View.VISIBLE);
                    mAbilityRecordSet.add(ALARM_NAME_MOTOR_BIKE_DETECTION);
                } else {
                    findViewById(R.id.rl_ele_bicycle).setVisibility(View.GONE);
                    mAbilityRecordSet.remove(ALARM_NAME_MOTOR_BIKE_DETECTION);
                }
            }
        });

        mGuardPlanViewModel.getAllAlarmParamList().observe(this, new Observer<ResponseData<AlarmParamListBean>>() {
            @Override
            public void onChanged(ResponseData<AlarmParamListBean> response) {
                // All labels are cleared first, so a failed or empty response leaves no stale
                // summaries from an earlier load. The heat map label is left to its own observer.
                clearAllCycleMode();
                if (response != null) {
                    if (response.getCode() == ResponseCode.SUCCESS) {
                        if (response.getData() != null) {
                            setCycleMode(response.getData());
                        }
                    }
                }
                // The flag is set whether or not the request succeeded, so a failed list still
                // lets loading end once the heat map response is in.
                mIsGetOtherGuardPlanFinished = true;
                if (mIsGetHeatMapGuardPlanFinished) {
                    dismissLoading();
                }
            }
        });
        mGuardPlanViewModel.getHeatMapGuardPlan().observe(this, new Observer<ResponseData<List<GuardTime>>>() {
            @Override
            public void onChanged(ResponseData<List<GuardTime>> response) {
                // Only the heat map label is cleared here. setCycleMode can also write this label
                // if the alarm list holds a heat map entry, so whichever response is handled last
                // decides the text.
                mTvHeatMapCycleMode.setText("");
                if (response != null) {
                    if (response.getCode() == ResponseCode.SUCCESS) {
                        if (response.getData() != null) {
                            setHeatMapCycleMode(response.getData());
                        }
                    }
                }
                // Mirrors the flag logic of the alarm list observer; loading ends only when both
                // flags are true.
                mIsGetHeatMapGuardPlanFinished = true;
                if (mIsGetOtherGuardPlanFinished) {
                    dismissLoading();
                }
            }
        });
        // Reads the first ability entry and checks electro_mobile_invade_elevator.support to show
        // or hide the elevator row and update the ability set.
        mAlarmConfigViewModel.getDevicesAbility().observe(this,response -> {
                if (response.getCode() == ResponseCode.SUCCESS) {
                    if (response.getData().getAbilities() != null) {
                        List<DeviceAbility.AbilitiesBean>  abilityCommonBean = response.getData().getAbilities();
                        if (!abilityCommonBean.isEmpty()) {
                            Object abilityObj = abilityCommonBean.get(0).getAbilities();
                            // Gson deserializes untyped JSON objects to LinkedTreeMap, so this
                            // unchecked cast and the nested map lookup depend on the ability being
                            // a JSON object of that shape.
                            LinkedTreeMap<String, Object> ability = (LinkedTreeMap<String, Object>) abilityObj;
                            if (ability.containsKey("electro_mobile_invade_elevator") && (boolean) ((LinkedTreeMap<String, Object>) ability.get("electro_mobile_invade_elevator")).get("support")) {
                                findViewById(R.id.ll_ele_mobile_invade_elevator).setVisibility(View.VISIBLE);
                                mAbilityRecordSet.add(ALARM_NAME_ELE_MOBILE_INVADE_ELEVATOR);
                                // Returns before dismissLoading, so only the unsupported, empty or
                                // failed paths end loading from this observer.
                                return;
                            } else {
                                findViewById(R.id.ll_ele_mobile_invade_elevator).setVisibility(View.GONE);
                                mAbilityRecordSet.remove(ALARM_NAME_ELE_MOBILE_INVADE_ELEVATOR);
                            }
                        }
                    }
                }
                dismissLoading();
        });
    }

    /**
     * 设置热度图布防周期显示字段
     *
     * @param guardTimes 热度图布防计划列表
     */
    private void setHeatMapCycleMode(List<GuardTime> guardTimes) {
        // Heat map plans come from their own request, so their mode is stored and shown here
        // rather than in setCycleMode.
        int cycleMode = getCycleMode(guardTimes);
        mCycleModeRecordMap.put(ALARM_NAME_HEAT_MAP, cycleMode);
        mTvHeatMapCycleMode.setText(getCycleModeName(this, cycleMode));
    }

    /**
     * 获取设备能力
     */
    private void getAbility() {
        // Loading stays up until one of the observers dismisses it.
        loading(false, false, 30 * 1000);
        // Enterprise id from local storage; the key is used exactly as spelled.
        String enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        mChannelViewModel.requestIntelligentAbility(enterpriseId, mDeviceId, mChannelId);
    }

    /**
     * 根据ivs返回的能力，设置布防计划列表可见性
     *
     * @param ability 返回的能力
     */
    private void parseAbility(String ability) {
        // Every check is a substring test on the JSON text, so a key like face_attr also satisfies
        // the broader face test. Each group's visibility and the names added to or removed from
        // mAbilityRecordSet change together.
        if (!TextUtils.isEmpty(ability)) {
            // One key turns on all six perimeter algorithms at once. Item left, item removed and
            // electric bicycle are decided separately by their own switch observers.
            if (ability.contains("perimeter")) {
                findViewById(R.id.ll_perimeter_layout).setVisibility(View.VISIBLE);
                mAbilityRecordSet.add(ALARM_NAME_TRIPWIRE_DETECTION);
                mAbilityRecordSet.add(ALARM_NAME_INTRUSION_DETECTION);
                mAbilityRecordSet.add(ALARM_NAME_ENTERING_DETECTION);
                mAbilityRecordSet.add(ALARM_NAME_EXITING_DETECTION);
                mAbilityRecordSet.add(ALARM_NAME_FAST_MOVING_DETECTION);
                mAbilityRecordSet.add(ALARM_NAME_WANDER_DETECTION);
            } else {
                findViewById(R.id.ll_perimeter_layout).setVisibility(View.GONE);
                mAbilityRecordSet.remove(ALARM_NAME_TRIPWIRE_DETECTION);
                mAbilityRecordSet.remove(ALARM_NAME_INTRUSION_DETECTION);
                mAbilityRecordSet.remove(ALARM_NAME_ENTERING_DETECTION);
                mAbilityRecordSet.remove(ALARM_NAME_EXITING_DETECTION);
                mAbilityRecordSet.remove(ALARM_NAME_FAST_MOVING_DETECTION);
                mAbilityRecordSet.remove(ALARM_NAME_WANDER_DETECTION);
            }

            // The face group shows when at least one face sub-key is present, and each sub-key
            // then controls its own row. For example, face_det alone shows only the face snap row
            // and removes the mask alarm name.
            if (ability.contains("face")
                    && (ability.contains("face_attr")
                    || ability.contains("face_det"))) {
                findViewById(R.id.ll_face_layout).setVisibility(View.VISIBLE);
                if (ability.contains("face_attr")) {
                    findViewById(R.id.rl_mask_alarm).setVisibility(View.VISIBLE);
                    mAbilityRecordSet.add(ALARM_NAME_FACE_MASK_DETECTION);
                } else {
                    findViewById(R.id.rl_mask_alarm).setVisibility(View.GONE);
                    mAbilityRecordSet.remove(ALARM_NAME_FACE_MASK_DETECTION);
                }

                if (ability.contains("face_det")) {
                    findViewById(R.id.rl_face_snap).setVisibility(View.VISIBLE);
                    mAbilityRecordSet.add(ALARM_NAME_FACE_DETECTION);
                } else {
                    findViewById(R.id.rl_face_snap).setVisibility(View.GONE);
                    mAbilityRecordSet.remove(ALARM_NAME_FACE_DETECTION);
                }
            } else {
                findViewById(R.id.ll_face_layout).setVisibility(View.GONE);
                mAbilityRecordSet.remove(ALARM_NAME_FACE_MASK_DETECTION);
                mAbilityRecordSet.remove(ALARM_NAME_FACE_DETECTION);
            }

            // Crowd statistics follow the same scheme: any of the five sub-keys shows the group,
            // and each key controls its own row and name.
            if (ability.contains("crowd")
                    && (ability.contains("crowd_line")
                    || ability.contains("crowd_queue")
                    || ability.contains("crowd_region")
                    || ability.contains("crowd_heatmap")
                    || ability.contains("crowd_leave"))) {
                findViewById(R.id.ll_crowd_layout).setVisibility(View.VISIBLE);
                if (ability.contains("crowd_line")) {
                    findViewById(R.id.rl_line_statistics).setVisibility(View.VISIBLE);
                    mAbilityRecordSet.add(ALARM_NAME_HUMAN_COUNT);
                } else {
                    findViewById(R.id.rl_line_statistics).setVisibility(View.GONE);
                    mAbilityRecordSet.remove(ALARM_NAME_HUMAN_COUNT);
                }

                if (ability.contains("crowd_queue")) {
                    findViewById(R.id.rl_queue_length).setVisibility(View.VISIBLE);
                    mAbilityRecordSet.add(ALARM_NAME_QUEUE_DETECTION);
                } else {
                    findViewById(R.id.rl_queue_length).setVisibility(View.GONE);
                    mAbilityRecordSet.remove(ALARM_NAME_QUEUE_DETECTION);
                }

                if (ability.contains("crowd_region")) {
                    findViewById(R.id.rl_people_count_region).setVisibility(View.VISIBLE);
                    mAbilityRecordSet.add(ALARM_NAME_CROWD_DENSITY);
                } else {
                    findViewById(R.id.rl_people_count_region).setVisibility(View.GONE);
                    mAbilityRecordSet.remove(ALARM_NAME_CROWD_DENSITY);
                }

                if (ability.contains("crowd_heatmap")) {
                    findViewById(R.id.rl_heat_map).setVisibility(View.VISIBLE);
                    mAbilityRecordSet.add(ALARM_NAME_HEAT_MAP);
                } else {
                    findViewById(R.id.rl_heat_map).setVisibility(View.GONE);
                    mAbilityRecordSet.remove(ALARM_NAME_HEAT_MAP);
                }

                if (ability.contains("crowd_leave")) {
                    findViewById(R.id.rl_leave_station).setVisibility(View.VISIBLE);
                    mAbilityRecordSet.add(ALARM_NAME_LEAVE_DETECTION);
                } else {
                    findViewById(R.id.rl_leave_station).setVisibility(View.GONE);
                    mAbilityRecordSet.remove(ALARM_NAME_LEAVE_DETECTION);
                }
            } else {
                findViewById(R.id.ll_crowd_layout).setVisibility(View.GONE);
                mAbilityRecordSet.remove(ALARM_NAME_HUMAN_COUNT);
                mAbilityRecordSet.remove(ALARM_NAME_QUEUE_DETECTION);
                mAbilityRecordSet.remove(ALARM_NAME_CROWD_DENSITY);
                mAbilityRecordSet.remove(ALARM_NAME_HEAT_MAP);
                mAbilityRecordSet.remove(ALARM_NAME_LEAVE_DETECTION);
            }
        } else {
            // Empty input, meaning an unsupported or failed ability, hides the three groups and
            // removes their names. Rows set by the switch observers and by the elevator check are
            // not touched here.
            findViewById(R.id.ll_perimeter_layout).setVisibility(View.GONE);
            findViewById(R.id.ll_face_layout).setVisibility(View.GONE);
            findViewById(R.id.ll_crowd_layout).setVisibility(View.GONE);
            mAbilityRecordSet.remove(ALARM_NAME_TRIPWIRE_DETECTION);
            mAbilityRecordSet.remove(ALARM_NAME_INTRUSION_DETECTION);
            mAbilityRecordSet.remove(ALARM_NAME_ENTERING_DETECTION);
            mAbilityRecordSet.remove(ALARM_NAME_EXITING_DETECTION);
            mAbilityRecordSet.remove(ALARM_NAME_FAST_MOVING_DETECTION);
            mAbilityRecordSet.remove(ALARM_NAME_WANDER_DETECTION);
            mAbilityRecordSet.remove(ALARM_NAME_FACE_MASK_DETECTION);
            mAbilityRecordSet.remove(ALARM_NAME_FACE_DETECTION);
            mAbilityRecordSet.remove(ALARM_NAME_HUMAN_COUNT);
            mAbilityRecordSet.remove(ALARM_NAME_QUEUE_DETECTION);
            mAbilityRecordSet.remove(ALARM_NAME_CROWD_DENSITY);
            mAbilityRecordSet.remove(ALARM_NAME_HEAT_MAP);
            mAbilityRecordSet.remove(ALARM_NAME_LEAVE_DETECTION);
        }
    }

    /**
     * 清空所有布防周期显示字段
     */
    private void clearAllCycleMode() {
        // Resets every label except the heat map one, which the heat map observer manages.
        mTvLineCrossingCycleMode.setText("");
        mTvAreaInvasionCycleMode.setText("");
        mTvZoneEntryCycleMode.setText("");
        mTvAreaLeftCycleMode.setText("");
        mTvFastMovingCycleMode.setText("");
        mTvLoiteringCycleMode.setText("");
        mTvItemsLeftCycleMode.setText("");
        mTvItemsRemoveCycleMode.setText("");
        mTvEleBicycleCycleMode.setText("");
        mTvMaskAlarmCycleMode.setText("");
        mTvFaceSnapCycleMode.setText("");
        mTvLineStatisticsCycleMode.setText("");
        mTvQueueLengthCycleMode.setText("");
        mTvPeopleCountRegionCycleMode.setText("");
        mTvLeaveStationCycleMode.setText("");
        mTvEleMobileInvadeElevatorCycleMode.setText("");
    }

    /**
     * 设置除热度图之外的其他算法布防周期显示字段
     *
     * @param list 所有算法布防周期列表
     */
    private void setCycleMode(AlarmParamListBean list) {
        // Each param's source name picks the label and the map key. Names not listed are ignored,
        // and a later param with the same name overwrites the earlier result.
        List<AlarmParam> alarmParams = list.getAlarmParams();
        for (AlarmParam alarmParam : alarmParams) {
            if (ALARM_NAME_TRIPWIRE_DETECTION.equals(alarmParam.getSourceParam().getName())) {
                // getCycleMode refills the shared day lists on every call, so modes are computed
                // strictly one param at a time.
                int cycleMode = getCycleMode(alarmParam.getGuardTimes());
                mCycleModeRecordMap.put(ALARM_NAME_TRIPWIRE_DETECTION, cycleMode);
                mTvLineCrossingCycleMode.setText(getCycleModeName(this, cycleMode));
            } else if (ALARM_NAME_INTRUSION_DETECTION.equals(alarmParam.getSourceParam().getName())) {
                int cycleMode = getCycleMode(alarmParam.getGuardTimes());
                mCycleModeRecordMap.put(ALARM_NAME_INTRUSION_DETECTION, cycleMode);
                mTvAreaInvasionCycleMode.setText(getCycleModeName(this, cycleMode));
            } else if (ALARM_NAME_ENTERING_DETECTION.equals(alarmParam.getSourceParam().getName())) {
                int cycleMode = getCycleMode(alarmParam.getGuardTimes());
                mCycleModeRecordMap.put(ALARM_NAME_ENTERING_DETECTION, cycleMode);
                mTvZoneEntryCycleMode.setText(getCycleModeName(this, cycleMode));
            } else if (ALARM_NAME_EXITING_DETECTION.equals(alarmParam.getSourceParam().getName())) {
                int cycleMode = getCycleMode(alarmParam.getGuardTimes());
                mCycleModeRecordMap.put(ALARM_NAME_EXITING_DETECTION, cycleMode);
                mTvAreaLeftCycleMode.setText(getCycleModeName(this, cycleMode));
            } else if (ALARM_NAME_FAST_MOVING_DETECTION.equals(alarmParam.getSourceParam().getName())) {
                int cycleMode = getCycleMode(alarmParam.getGuardTimes());
                mCycleModeRecordMap.put(ALARM_NAME_FAST_MOVING_DETECTION, cycleMode);
                mTvFastMovingCycleMode.setText(getCycleModeName(this, cycleMode));
            } else if (ALARM_NAME_WANDER_DETECTION.equals(alarmParam.getSourceParam().getName())) {
                int cycleMode = getCycleMode(alarmParam.getGuardTimes());
                mCycleModeRecordMap.put(ALARM_NAME_WANDER_DETECTION, cycleMode);
                mTvLoiteringCycleMode.setText(getCycleModeName(this, cycleMode));
            } else if (ALARM_NAME_ABANDON_DETECTION.equals(alarmParam.getSourceParam().getName())) {
                int cycleMode = getCycleMode(alarmParam.getGuardTimes());
                mCycleModeRecordMap.put(ALARM_NAME_ABANDON_DETECTION, cycleMode);
                mTvItemsLeftCycleMode.setText(getCycleModeName(this, cycleMode));
            } else if (ALARM_NAME_REMOVE_DETECTION.equals(alarmParam.getSourceParam().getName())) {
                int cycleMode = getCycleMode(alarmParam.getGuardTimes());
                mCycleModeRecordMap.put(ALARM_NAME_REMOVE_DETECTION, cycleMode);
                mTvItemsRemoveCycleMode.setText(getCycleModeName(this, cycleMode));
            } else if (ALARM_NAME_MOTOR_BIKE_DETECTION.equals(alarmParam.getSourceParam().getName())) {
                int cycleMode = getCycleMode(alarmParam.getGuardTimes());
                mCycleModeRecordMap.put(ALARM_NAME_MOTOR_BIKE_DETECTION, cycleMode);
                mTvEleBicycleCycleMode.setText(getCycleModeName(this, cycleMode));
            } else if (ALARM_NAME_FACE_MASK_DETECTION.equals(alarmParam.getSourceParam().getName())) {
                int cycleMode = getCycleMode(alarmParam.getGuardTimes());
                mCycleModeRecordMap.put(ALARM_NAME_FACE_MASK_DETECTION, cycleMode);
                mTvMaskAlarmCycleMode.setText(getCycleModeName(this, cycleMode));
            } else if (ALARM_NAME_FACE_DETECTION.equals(alarmParam.getSourceParam().getName())) {
                int cycleMode = getCycleMode(alarmParam.getGuardTimes());
                mCycleModeRecordMap.put(ALARM_NAME_FACE_DETECTION, cycleMode);
                mTvFaceSnapCycleMode.setText(getCycleModeName(this, cycleMode));
            } else if (ALARM_NAME_HUMAN_COUNT.equals(alarmParam.getSourceParam().getName())) {
                int cycleMode = getCycleMode(alarmParam.getGuardTimes());
                mCycleModeRecordMap.put(ALARM_NAME_HUMAN_COUNT, cycleMode);
                mTvLineStatisticsCycleMode.setText(getCycleModeName(this, cycleMode));
            } else if (ALARM_NAME_QUEUE_DETECTION.equals(alarmParam.getSourceParam().getName())) {
                int cycleMode = getCycleMode(alarmParam.getGuardTimes());
                mCycleModeRecordMap.put(ALARM_NAME_QUEUE_DETECTION, cycleMode);
                mTvQueueLengthCycleMode.setText(getCycleModeName(this, cycleMode));
            } else if (ALARM_NAME_CROWD_DENSITY.equals(alarmParam.getSourceParam().getName())) {
                int cycleMode = getCycleMode(alarmParam.getGuardTimes());
                mCycleModeRecordMap.put(ALARM_NAME_CROWD_DENSITY, cycleMode);
                mTvPeopleCountRegionCycleMode.setText(getCycleModeName(this, cycleMode));
            }  else if (ALARM_NAME_HEAT_MAP.equals(alarmParam.getSourceParam().getName())) {
                // A heat map entry in this list writes the same label and map key as the dedicated
                // heat map response.
                int cycleMode = getCycleMode(alarmParam.getGuardTimes());
                mCycleModeRecordMap.put(ALARM_NAME_HEAT_MAP, cycleMode);
                mTvHeatMapCycleMode.setText(getCycleModeName(this, cycleMode));
            } else if (ALARM_NAME_LEAVE_DETECTION.equals(alarmParam.getSourceParam().getName())) {
                int cycleMode = getCycleMode(alarmParam.getGuardTimes());
                mCycleModeRecordMap.put(ALARM_NAME_LEAVE_DETECTION, cycleMode);
                mTvLeaveStationCycleMode.setText(getCycleModeName(this, cycleMode));
            } else if (ALARM_NAME_ELE_MOBILE_INVADE_ELEVATOR.equals(alarmParam.getSourceParam().getName())) {
                int cycleMode = getCycleMode(alarmParam.getGuardTimes());
                mCycleModeRecordMap.put(ALARM_NAME_ELE_MOBILE_INVADE_ELEVATOR, cycleMode);
                mTvEleMobileInvadeElevatorCycleMode.setText(getCycleModeName(this, cycleMode));
            }
        }
    }

    /**
     * 获取布防周期模式名
     *
     * @param context 上下文
     * @param mode    布防周期模式
     * @return String 布防周期模式名
     */
    public static String getCycleModeName(Context context, int mode) {
        // UNKNOWN_CYCLE_MODE and any other unlisted value return an empty string, which leaves the
        // label blank.
        if (isWeeklyCycleMode(mode)) {
            return context.getString(R.string.weekly_cycle);
        } else if (isDailyCycleMode(mode)) {
            return context.getString(R.string.daily_cycle);
        } else if (isWorkdayCycleMode(mode)) {
            return context.getString(R.string.workday_mode);
        } else if (isFullTimeCycleMode(mode)) {
            return context.getString(R.string.full_time);
        }
        return "";
    }

    /**
     * Maps an algorithm name to its localized title. Unrecognized names, including null, return an
     * empty string because each equals call is made on the constant.
     */
    public static String getAlarmDisplayName(Context context, String alarmName) {
        if (ALARM_NAME_TRIPWIRE_DETECTION.equals(alarmName)) {
            return context.getString(R.string.alarm_setting_perimeter_yuexianjiance);
        } else if (ALARM_NAME_INTRUSION_DETECTION.equals(alarmName)) {
            return context.getString(R.string.alarm_setting_perimeter_quyuruqin);
        } else if (ALARM_NAME_ENTERING_DETECTION.equals(alarmName)) {
            return context.getString(R.string.alarm_setting_perimeter_quyujinru);
        } else if (ALARM_NAME_EXITING_DETECTION.equals(alarmName)) {
            return context.getString(R.string.alarm_setting_perimeter_quyulikai);
        } else if (ALARM_NAME_FAST_MOVING_DETECTION.equals(alarmName)) {
            return context.getString(R.string.alarm_setting_perimeter_kuaisuyidong);
        } else if (ALARM_NAME_WANDER_DETECTION.equals(alarmName)) {
            return context.getString(R.string.alarm_setting_perimeter_paihuaijiance);
        } else if (ALARM_NAME_ABANDON_DETECTION.equals(alarmName)) {
            return context.getString(R.string.alarm_setting_perimeter_left);
        } else if (ALARM_NAME_REMOVE_DETECTION.equals(alarmName)) {
            return context.getString(R.string.alarm_setting_perimeter_remove);
        } else if (ALARM_NAME_MOTOR_BIKE_DETECTION.equals(alarmName)) {
            return context.getString(R.string.alarm_setting_perimeter_ele_bicycle);
        } else if (ALARM_NAME_FACE_MASK_DETECTION.equals(alarmName)) {
            return context.getString(R.string.mask_alarm);
        } else if (ALARM_NAME_FACE_DETECTION.equals(alarmName)) {
            return context.getString(R.string.face_snap);
        } else if (ALARM_NAME_HUMAN_COUNT.equals(alarmName)) {
            return context.getString(R.string.line_statistics);
        } else if (ALARM_NAME_QUEUE_DETECTION.equals(alarmName)) {
            return context.getString(R.string.queue_length);
        } else if (ALARM_NAME_CROWD_DENSITY.equals(alarmName)) {
            return context.getString(R.string.people_count_region);
        } else if (ALARM_NAME_HEAT_MAP.equals(alarmName)) {
            return context.getString(R.string.heat_map);
        } else if (ALARM_NAME_LEAVE_DETECTION.equals(alarmName)) {
            return context.getString(R.string.leave_station);
        } else if (ALARM_NAME_ELE_MOBILE_INVADE_ELEVATOR.equals(alarmName)){
            return context.getString(R.string.ele_mobile_invade_elevator);
        }
        return "";
    }

    /**
     * 获取布防周期模式
     *
     * @param guardTimes 布防计划列表
     * @return int 布防周期模式
     */
    public static int getCycleMode(List<GuardTime> guardTimes) {
        // Returns the mode and, as a side effect, leaves the parsed and merged per-day intervals
        // in the static scratch lists for the list builders to copy.
        if (guardTimes == null || guardTimes.size() == 0) {
            return UNKNOWN_CYCLE_MODE;
        } else {
            // Spreads the enabled daily entries over the seven day lists, then merges overlaps
            // within each day so that identical schedules compare equal interval by interval.
            parseGuardTimes(guardTimes);
            mergeGuardTimes(mDay1Times);
            mergeGuardTimes(mDay2Times);
            mergeGuardTimes(mDay3Times);
            mergeGuardTimes(mDay4Times);
            mergeGuardTimes(mDay5Times);
            mergeGuardTimes(mDay6Times);
            mergeGuardTimes(mDay7Times);
            // 判断是每周、每天或者工作日，还是全天
            if (mDay1Times.size() == 0 && mDay2Times.size() == 0 && mDay3Times.size() == 0
                    && mDay4Times.size() == 0 && mDay5Times.size() == 0 && mDay6Times.size() == 0
                    && mDay7Times.size() == 0) {
                // Nothing enabled with a day cycle counts as no schedule. This happens, for
                // example, when every entry has enable 0 or a cycle other than 1.
                return UNKNOWN_CYCLE_MODE;
            } else {
                // 如果是每天，每天应该都有值
                if (mDay1Times.size() == mDay2Times.size() && mDay1Times.size() == mDay3Times.size()
                        && mDay1Times.size() == mDay4Times.size() && mDay1Times.size() == mDay5Times.size()
                        && mDay1Times.size() == mDay6Times.size() && mDay1Times.size() == mDay7Times.size()) {
                    // 判断是否是全天
                    if (mDay1Times.size() == 1) {
                        // Full time needs exactly one interval per day, covering 0 to 86400 (24 *
                        // 60 * 60) on all seven days.
                        GuardTime day1Time = mDay1Times.get(0);
                        GuardTime day2Time = mDay2Times.get(0);
                        GuardTime day3Time = mDay3Times.get(0);
                        GuardTime day4Time = mDay4Times.get(0);
                        GuardTime day5Time = mDay5Times.get(0);
                        GuardTime day6Time = mDay6Times.get(0);
                        GuardTime day7Time = mDay7Times.get(0);
                        if (day1Time.getStartTime() == 0 && day1Time.getEndTime() == 24 * 60 * 60
                                && day1Time.getStartTime() == day2Time.getStartTime()
                                && day1Time.getStartTime() == day3Time.getStartTime()
                                && day1Time.getStartTime() == day4Time.getStartTime()
                                && day1Time.getStartTime() == day5Time.getStartTime()
                                && day1Time.getStartTime() == day6Time.getStartTime()
                                && day1Time.getStartTime() == day7Time.getStartTime()
                                && day1Time.getEndTime() == day2Time.getEndTime()
                                && day1Time.getEndTime() == day3Time.getEndTime()
                                && day1Time.getEndTime() == day4Time.getEndTime()
                                && day1Time.getEndTime() == day5Time.getEndTime()
                                && day1Time.getEndTime() == day6Time.getEndTime()
                                && day1Time.getEndTime() == day7Time.getEndTime()) {
                            return FULL_TIME_CYCLE_MODE;
                        }
                    }
                    // 判断是每天还是每周
                    boolean isDailyMode = true;
                    // Every day has the same count, so the i-th interval of each day is compared;
                    // one mismatch makes the schedule weekly. Example: period 127 with a single
                    // interval from 28800 to 64800 gives DAILY_CYCLE_MODE.
                    for (int i = 0; i < mDay1Times.size(); i++) {
                        GuardTime day1Time = mDay1Times.get(i);
                        GuardTime day2Time = mDay2Times.get(i);
                        GuardTime day3Time = mDay3Times.get(i);
                        GuardTime day4Time = mDay4Times.get(i);
                        GuardTime day5Time = mDay5Times.get(i);
                        GuardTime day6Time = mDay6Times.get(i);
                        GuardTime day7Time = mDay7Times.get(i);
                        if (day1Time.getStartTime() == day2Time.getStartTime()
                                && day1Time.getStartTime() == day3Time.getStartTime()
                                && day1Time.getStartTime() == day4Time.getStartTime()
                                && day1Time.getStartTime() == day5Time.getStartTime()
                                && day1Time.getStartTime() == day6Time.getStartTime()
                                && day1Time.getStartTime() == day7Time.getStartTime()
                                && day1Time.getEndTime() == day2Time.getEndTime()
                                && day1Time.getEndTime() == day3Time.getEndTime()
                                && day1Time.getEndTime() == day4Time.getEndTime()
                                && day1Time.getEndTime() == day5Time.getEndTime()
                                && day1Time.getEndTime() == day6Time.getEndTime()
                                && day1Time.getEndTime() == day7Time.getEndTime()) {
                            // 就是每天
                        } else {
                            isDailyMode = false;
                            break;
                        }
                    }

                    if (isDailyMode) {
                        return DAILY_CYCLE_MODE;
                    } else {
                        // Same counts but different times, for example day 1 at 0 to 3600 and day
                        // 2 at 7200 to 10800, is reported as weekly.
                        return WEEKLY_CYCLE_MODE;
                    }
                } else {
                    // 如果是工作日，周一到周五周六周日是分开存的
                    if (mDay1Times.size() == 1 && mDay2Times.size() == 1
                            && mDay3Times.size() == 1 && mDay4Times.size() == 1
                            && mDay5Times.size() == 1 && mDay6Times.size() == 0 && mDay7Times.size() == 0) {
                        // Workday needs exactly one interval from 8:00 to 18:00 (28800 to 64800)
                        // on days 1 to 5 and nothing on days 6 and 7. Example: period 31, which is
                        // binary 11111.
                        GuardTime day1Time = mDay1Times.get(0);
                        GuardTime day2Time = mDay2Times.get(0);
                        GuardTime day3Time = mDay3Times.get(0);
                        GuardTime day4Time = mDay4Times.get(0);
                        GuardTime day5Time = mDay5Times.get(0);
                        if (day1Time.getStartTime() == 8 * 60 * 60 && day1Time.getEndTime() == 18 * 60 * 60
                                && day1Time.getStartTime() == day2Time.getStartTime()
                                && day1Time.getStartTime() == day3Time.getStartTime()
                                && day1Time.getStartTime() == day4Time.getStartTime()
                                && day1Time.getStartTime() == day5Time.getStartTime()
                                && day1Time.getEndTime() == day2Time.getEndTime()
                                && day1Time.getEndTime() == day3Time.getEndTime()
                                && day1Time.getEndTime() == day4Time.getEndTime()
                                && day1Time.getEndTime() == day5Time.getEndTime()) {
                            return WORKDAY_CYCLE_MODE;
                        }
                    }
                }
            }
        }
        // Any other non-empty layout is reported as weekly, including days 1 to 5 with hours other
        // than 8:00 to 18:00, or a single weekend day.
        return WEEKLY_CYCLE_MODE;
    }

    /**
     * 解析布防列表，只保留周期为天且使能为1的数据，分别以天为单位存入列表中
     * @param guardTimes 布防列表
     */
    private static void parseGuardTimes(List<GuardTime> guardTimes) {
        // The shared lists are emptied first so results from the previous call cannot leak into
        // this one.
        mDay1Times.clear();
        mDay2Times.clear();
        mDay3Times.clear();
        mDay4Times.clear();
        mDay5Times.clear();
        mDay6Times.clear();
        mDay7Times.clear();
        for (GuardTime guardTime : guardTimes) {
            // 周期为天的才考虑，并且只考虑使能为1的
            if (guardTime.getCycle() == 1 && guardTime.getEnable() == 1) {
                // The period is a bit mask: the lowest bit is day 1 and bit 6 is day 7, and higher
                // bits are ignored. Example: 65 is "1000001", so the entry goes to days 1 and 7.
                String binary = Integer.toString(guardTime.getPeriod(), 2);
                for (int i = binary.length() - 1; i >= 0; i--) {
                    char binValue = binary.charAt(i);
                    // Positions are counted back from the end of the string because
                    // Integer.toString drops leading zeros. For example, 4 becomes "100" and its
                    // only set bit still lands on day 3.
                    if (i == binary.length() - 1 && binValue == '1') {
                        mDay1Times.add(GuardTime.newInstance(guardTime));
                    } else if (i == binary.length() - 2 && binValue == '1') {
                        mDay2Times.add(GuardTime.newInstance(guardTime));
                    } else if (i == binary.length() - 3 && binValue == '1') {
                        mDay3Times.add(GuardTime.newInstance(guardTime));
                    } else if (i == binary.length() - 4 && binValue == '1') {
                        mDay4Times.add(GuardTime.newInstance(guardTime));
                    } else if (i == binary.length() - 5 && binValue == '1') {
                        mDay5Times.add(GuardTime.newInstance(guardTime));
                    } else if (i == binary.length() - 6 && binValue == '1') {
                        mDay6Times.add(GuardTime.newInstance(guardTime));
                    } else if (i == binary.length() - 7 && binValue == '1') {
                        mDay7Times.add(GuardTime.newInstance(guardTime));
                    }
                }
            }
        }
    }

    /**
     * 对列表按照起始时间进行排序
     * 若起始时间相同，则按照结束时间从小到大的顺序
     * 若起始时间不同，则按照起始时间从小到大的顺序
     * 按起始时间排序后，将起止时间有重叠的合并在一起(取结束时间最大的)
     * @param guardTimes 布防列表
     */
    private static void mergeGuardTimes(List<GuardTime> guardTimes) {
        // Zero or one interval needs no merging.
        if (guardTimes.size() < 2) {
            return;
        }
        mTmpList.clear();
        // Sorting lets each interval be compared only with those after it. Example:
        // (0,100),(50,200),(300,400) becomes (0,200),(300,400). An interval that starts exactly at
        // the previous end, such as (200,250) after (0,200), is also merged, since only a start
        // strictly greater than the end separates two intervals.
        guardTimes.sort(mTimeComparator);
        for (int i = 0; i < guardTimes.size(); i++) {
            GuardTime time = guardTimes.get(i);
            mTmpList.add(time);
            // Absorbs each following interval whose start does not pass the current end, raising
            // the end when needed. i tracks the last absorbed index so the outer loop carries on
            // after it.
            for (int j = i + 1; j < guardTimes.size(); j++) {
                GuardTime nextTime = guardTimes.get(j);
                if (nextTime.getStartTime() > time.getEndTime()) {
                    // Gap found: i is set so that the outer i++ resumes at this interval.
                    i = j - 1;
                    break;
                } else {
                    // 有重叠的则周期按照重叠最大的算
                    if (time.getEndTime() < nextTime.getEndTime()) {
                        // The kept GuardTime is widened in place, so the day list ends up holding
                        // that modified object.
                        time.setEndTime(nextTime.getEndTime());
                    }
                }
                i = j;
            }
        }
        // The day list is refilled in place, because getCycleMode and the list builders read the
        // same list object.
        guardTimes.clear();
        guardTimes.addAll(mTmpList);
    }

    /**
     * 解析周期后，获取AlarmParam列表
     *
     * @param guardTimes 算法布防周期列表
     * @param sourceNodeName 布防计划名
     * @return List<AlarmParam> 布防计划详情列表
     */
    public static List<AlarmParam> getAlarmParamListAfterParse(List<GuardTime> guardTimes, String sourceNodeName) {
        // A null or empty plan, or an empty name, gives an empty list. Otherwise getCycleMode both
        // selects the builder and fills the day lists the builder copies, so these two steps must
        // stay together with no other helper call in between.
        if (guardTimes == null || guardTimes.size() == 0 || TextUtils.isEmpty(sourceNodeName)) {
            return new ArrayList<>();
        } else {
            int cycleMode = getCycleMode(guardTimes);
            if (isWeeklyCycleMode(cycleMode)) {
                return getWeeklyAlarmParamListAfterParse(sourceNodeName);
            } else if (isDailyCycleMode(cycleMode)) {
                return getDailyAlarmParamListAfterParse(sourceNodeName);
            } else if (isWorkdayCycleMode(cycleMode)) {
                return getWorkdayAlarmParamListAfterParse(sourceNodeName);
            } else if (isFullTimeCycleMode(cycleMode)) {
                return getFullTimeAlarmParamListAfterParse(sourceNodeName);
            }
        }
        // UNKNOWN_CYCLE_MODE, for example when every entry is disabled, also yields an empty list.
        return new ArrayList<>();
    }

    /**
     * Adds one AlarmParam per day that has intervals, numbered DAY_1 to DAY_7, each with a new
     * list copied from the shared day list. This keeps later getCycleMode calls from emptying the
     * returned lists.
     */
    private static List<AlarmParam> getWeeklyAlarmParamListAfterParse(String sourceNodeName) {
        List<AlarmParam> alarmParams = new ArrayList<>();
        if (mDay1Times.size() > 0) {
            List<GuardTime> tmp = new ArrayList<>(mDay1Times);
            alarmParams.add(new AlarmParam(DAY_1, 0, sourceNodeName, tmp));
        }
        if (mDay2Times.size() > 0) {
            List<GuardTime> tmp = new ArrayList<>(mDay2Times);
            alarmParams.add(new AlarmParam(DAY_2, 0, sourceNodeName, tmp));
        }
        if (mDay3Times.size() > 0) {
            List<GuardTime> tmp = new ArrayList<>(mDay3Times);
            alarmParams.add(new AlarmParam(DAY_3, 0, sourceNodeName, tmp));
        }
        if (mDay4Times.size() > 0) {
            List<GuardTime> tmp = new ArrayList<>(mDay4Times);
            alarmParams.add(new AlarmParam(DAY_4, 0, sourceNodeName, tmp));
        }
        if (mDay5Times.size() > 0) {
            List<GuardTime> tmp = new ArrayList<>(mDay5Times);
            alarmParams.add(new AlarmParam(DAY_5, 0, sourceNodeName, tmp));
        }
        if (mDay6Times.size() > 0) {
            List<GuardTime> tmp = new ArrayList<>(mDay6Times);
            alarmParams.add(new AlarmParam(DAY_6, 0, sourceNodeName, tmp));
        }
        if (mDay7Times.size() > 0) {
            List<GuardTime> tmp = new ArrayList<>(mDay7Times);
            alarmParams.add(new AlarmParam(DAY_7, 0, sourceNodeName, tmp));
        }
        return alarmParams;
    }

    /**
     * In daily mode every day holds the same intervals, so day 1's list stands for all seven.
     */
    private static List<AlarmParam> getDailyAlarmParamListAfterParse(String sourceNodeName) {
        List<AlarmParam> alarmParams = new ArrayList<>();
        List<GuardTime> tmp = new ArrayList<>(mDay1Times);
        alarmParams.add(new AlarmParam(DAY_1, sourceNodeName, tmp));
        return alarmParams;
    }

    /**
     * Workday mode passes WORKDAY_CYCLE_MODE in place of a day number, with day 1's single
     * interval, which equals days 2 to 5.
     */
    private static List<AlarmParam> getWorkdayAlarmParamListAfterParse(String sourceNodeName) {
        List<AlarmParam> alarmParams = new ArrayList<>();
        List<GuardTime> tmp = new ArrayList<>(mDay1Times);
        alarmParams.add(new AlarmParam(WORKDAY_CYCLE_MODE, sourceNodeName, tmp));
        return alarmParams;
    }

    /**
     * Full-time mode passes FULL_TIME_CYCLE_MODE in the same way, with day 1's 0 to 86400
     * interval.
     */
    private static List<AlarmParam> getFullTimeAlarmParamListAfterParse(String sourceNodeName) {
        List<AlarmParam> alarmParams = new ArrayList<>();
        List<GuardTime> tmp = new ArrayList<>(mDay1Times);
        alarmParams.add(new AlarmParam(FULL_TIME_CYCLE_MODE, sourceNodeName, tmp));
        return alarmParams;
    }

    /**
     * Writes the extras under the keys initData reads; the channel id goes in as an int to match
     * getIntExtra.
     */
    public static void startAction(Context context, String deviceId, int channelId, String deviceModel, String deviceType, String firmware) {
        Intent intent = new Intent(context, GuardPlanActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("device_type", deviceType);
        intent.putExtra("firmware", firmware);
        intent.putExtra("device_model", deviceModel);
        context.startActivity(intent);
    }

    public static boolean isWeeklyCycleMode(int mode) {
        return mode == WEEKLY_CYCLE_MODE;
    }

    public static boolean isDailyCycleMode(int mode) {
        return mode == DAILY_CYCLE_MODE;
    }

    public static boolean isWorkdayCycleMode(int mode) {
        return mode == WORKDAY_CYCLE_MODE;
    }

    public static boolean isFullTimeCycleMode(int mode) {
        return mode == FULL_TIME_CYCLE_MODE;
    }

    /**
     * True for every value outside the four known modes, including UNKNOWN_CYCLE_MODE (-1).
     * jump2SelectModeOrPlanDetailPage uses it to send the user to the mode selection page.
     */
    public static boolean isUnknownCycleMode(int mode) {
        return !isWeeklyCycleMode(mode)
                && !isDailyCycleMode(mode)
                && !isWorkdayCycleMode(mode)
                && !isFullTimeCycleMode(mode);
    }
}
