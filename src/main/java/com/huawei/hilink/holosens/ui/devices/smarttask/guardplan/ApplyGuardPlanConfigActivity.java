/*
 * Shows the guard schedule of one smart event, taken from the first AlarmParam passed in, and lets
 * the user pick other supported smart events to copy that schedule onto, then sends one set
 * request per picked event. onCreate reads the intent and the ability set shared with
 * GuardPlanActivity, fills in the schedule summary, reveals a checkbox row for each supported
 * event name and subscribes to the ViewModel's two result streams. Row clicks keep mCheckedList
 * and the select-all row in step. The finish button starts a chain in which each successful
 * response sends the request for the next name in mCheckedList, until the list ends or a request
 * fails. The heat-map event uses a per-day request and its own result stream; the other events use
 * a single AlarmParam request.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.guardplan;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.model.AlarmParam;
import com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.model.GuardTime;
import com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.model.HeatMapGuardPlanBean;
import com.huawei.hilink.holosens.ui.widget.LoadingDialog;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * 应用于当前设备的布防计划配置界面
 */
public class ApplyGuardPlanConfigActivity extends BaseActivity {
    /**
     * Counts of time ranges, held in mPoint, at which the weekly summary breaks. After the 2nd
     * range a newline ends line one. The 3rd range starts line two and repeats the day name if it
     * is not that day's first range. At the 4th range the text is cut with "...", so the summary
     * shows at most four ranges.
     */
    public static final int END_OF_FIRST_LINE = 2;
    public static final int END_OF_SECOND_LINE = 4;
    public static final int START_OF_SECOND_LINE = 3;
    private TextView mTvGuardName;
    private TextView mTvCycleMode;
    private LinearLayout llWeeklyDayTime;
    private LinearLayout llOtherDayTime;
    private TextView mTvDay;
    private TextView mTvTime;
    private TextView mTvDayTime;
    /**
     * Created in initData; it sends the set requests and exposes the two LiveData results observed
     * in initObserve.
     */
    private GuardPlanViewModel mGuardPlanViewModel;

    /**
     * Schedule entries from the intent. The first entry supplies the cycle mode, the event name
     * and, for non-weekly modes, the time ranges; weekly mode looks entries up by their getDay()
     * value, 1 to 7.
     */
    private List<AlarmParam> mAlarmParamList;

    /**
     * 经过处理后mAllSelectableAbilitySet的值均为当前支持的智能事件
     */
    private HashSet<String> mAllSelectableAbilitySet;
    /**
     * Name of the event whose schedule is being copied; it is removed from the selectable set, so
     * it cannot be picked as a target.
     */
    private String mAlarmName;

    private Button mBtnFinish;
    /**
     * Index into mCheckedList of the request currently in flight; the finish button resets it to 0
     * and the result observers advance it.
     */
    private int mRequestItemIndex;

    private String mDeviceId;
    private String mChannelId;
    /**
     * Cycle mode of the first entry; both setAlarmCycleModeAndDayTime and requestSetGuardPlans
     * branch on it through the GuardPlanActivity checks.
     */
    private int mCycleMode;

    /**
     * Event names the user has ticked, with no duplicates. Its order is the order in which
     * requests are sent, so it follows click order, or HashSet iteration order for names added by
     * select-all.
     */
    private final List<String> mCheckedList = new ArrayList<>();
    /**
     * Running count of the time ranges that spliceTimePeriod has appended across all days,
     * compared with the three line constants above.
     */
    private int mPoint = 0;

    private TextView mTvLineCrossing;
    private TextView mTvAreaInvasion;
    private TextView mTvZoneEntry;
    private TextView mTvAreaLeft;

    private TextView mTvFastMoving;
    private TextView mTvLoitering;
    private TextView mTvItemsLeft;
    private TextView mTvItemsRemove;
    private TextView mTvEleBicycle;
    private TextView mTvMaskAlarm;
    private TextView mTvFaceSnap;
    private TextView mTvLineStatistics;
    private TextView mTvQueueLength;
    private TextView mTvPeopleCountRegion;
    private TextView mTvHeatMap;
    private TextView mTvLeaveStation;
    private TextView mTvEleMobileInvadeElevator;
    private TextView mTvSelectAll;

    /**
     * Cleared by a failed response, so that a later success callback in the same run stops the
     * chain instead of sending the next request.
     */
    private boolean mIsRequestSuccess;

    /**
     * 通过context跳转到本界面
     *
     * @param context        context
     * @param deviceId       设备id
     * @param channelId      通道id
     * @param alarmParamList 选择的智能事件的布防计划
     */
    public static void startAction(Context context, String deviceId, String channelId,
                                   List<AlarmParam> alarmParamList) {
        // The list goes into the intent through a Serializable cast, so the caller's List
        // implementation must be Serializable or the cast throws ClassCastException.
        Intent intent = new Intent(context, ApplyGuardPlanConfigActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("data", (Serializable) alarmParamList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_guard_plan_config);
        // Order matters here. initData creates the ViewModel and the selectable set that
        // showGuardPlanItems and initObserve use, and initView binds the views that the summary
        // and item methods write to.
        initData();
        initView();
        setAlarmCycleModeAndDayTime();
        showGuardPlanItems();
        initObserve();
    }

    private void initData() {
        // Unchecked cast of the extra written by startAction under the key "data".
        mAlarmParamList = (List<AlarmParam>) getIntent().getSerializableExtra("data");
        // With an empty list the method returns before the device, channel, cycle mode, event
        // name, ViewModel and selectable set are assigned.
        if (mAlarmParamList.size() == 0) {
            return;
        }
        mDeviceId = getIntent().getStringExtra("device_id");
        mChannelId = getIntent().getStringExtra("channel_id");
        // 周期类型和智能事件名取第一条数据
        mCycleMode = mAlarmParamList.get(0).getCycleMode();
        // This name is used for the title and is removed from the selectable set below.
        mAlarmName = mAlarmParamList.get(0).getSourceParam().getName();

        ViewModelProvider viewModelProvider = new ViewModelProvider(this, new GuardPlanViewModelFactory());
        mGuardPlanViewModel = viewModelProvider.get(GuardPlanViewModel.class);

        // Assigns the same set object that GuardPlanActivity.mAbilityRecordSet holds, so the
        // remove below also takes the current event out of that static field's set.
        mAllSelectableAbilitySet = GuardPlanActivity.mAbilityRecordSet;
        mAllSelectableAbilitySet.remove(mAlarmName);
        // Only events other than the current one are offered; if none remain, there is nothing to
        // copy the plan to and an IllegalArgumentException ends onCreate.
        if (mAllSelectableAbilitySet.size() == 0) {
            throw new IllegalArgumentException("invalid allSelectableAbilitySet");
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        llWeeklyDayTime = findViewById(R.id.ll_weekly_day_time);
        llOtherDayTime = findViewById(R.id.ll_other_day_time);

        mTvDayTime = findViewById(R.id.tv_day_time);
        mTvDay = findViewById(R.id.tv_day);
        mTvTime = findViewById(R.id.tv_time);

        mTvGuardName = findViewById(R.id.tv_guard_name);
        mTvCycleMode = findViewById(R.id.tv_cycle_mode);

        mTvLineCrossing = findViewById(R.id.tv_line_crossing);
        mTvAreaInvasion = findViewById(R.id.tv_area_invasion);
        mTvZoneEntry = findViewById(R.id.tv_zone_entry);
        mTvAreaLeft = findViewById(R.id.tv_area_left);

        mTvFastMoving = findViewById(R.id.tv_fast_moving);
        mTvLoitering = findViewById(R.id.tv_loitering);
        mTvItemsLeft = findViewById(R.id.tv_items_left);
        mTvItemsRemove = findViewById(R.id.tv_items_remove);
        mTvEleBicycle = findViewById(R.id.tv_ele_bicycle);
        mTvMaskAlarm = findViewById(R.id.tv_mask_alarm);
        mTvFaceSnap = findViewById(R.id.tv_face_snap);
        mTvLineStatistics = findViewById(R.id.tv_line_statistics);
        mTvQueueLength = findViewById(R.id.tv_queue_length);
        mTvPeopleCountRegion = findViewById(R.id.tv_people_count_region);
        mTvHeatMap = findViewById(R.id.tv_heat_map);
        mTvLeaveStation = findViewById(R.id.tv_leave_station);
        mTvEleMobileInvadeElevator = findViewById(R.id.tv_ele_mobile_invade_elevator);
        mTvSelectAll = findViewById(R.id.tv_select_all);

        mBtnFinish = findViewById(R.id.btn_finish);

        // Every row, the select-all row and the finish button share onClick, which dispatches on
        // the view id.
        mTvLineCrossing.setOnClickListener(this);
        mTvAreaInvasion.setOnClickListener(this);
        mTvZoneEntry.setOnClickListener(this);
        mTvAreaLeft.setOnClickListener(this);
        mTvFastMoving.setOnClickListener(this);
        mTvLoitering.setOnClickListener(this);
        mTvItemsLeft.setOnClickListener(this);
        mTvItemsRemove.setOnClickListener(this);
        mTvEleBicycle.setOnClickListener(this);
        mTvMaskAlarm.setOnClickListener(this);
        mTvFaceSnap.setOnClickListener(this);
        mTvLineStatistics.setOnClickListener(this);
        mTvQueueLength.setOnClickListener(this);
        mTvPeopleCountRegion.setOnClickListener(this);
        mTvHeatMap.setOnClickListener(this);
        mTvLeaveStation.setOnClickListener(this);
        mTvEleMobileInvadeElevator.setOnClickListener(this);
        mTvSelectAll.setOnClickListener(this);

        mBtnFinish.setOnClickListener(this);

        // Each row's tag holds its Boolean checked state; seeding every tag with false lets
        // switchCheckedStatus and switchSelectAll unbox getTag() without a null check.
        mTvLineCrossing.setTag(false);
        mTvAreaInvasion.setTag(false);
        mTvZoneEntry.setTag(false);
        mTvAreaLeft.setTag(false);
        mTvFastMoving.setTag(false);
        mTvLoitering.setTag(false);
        mTvItemsLeft.setTag(false);
        mTvItemsRemove.setTag(false);
        mTvEleBicycle.setTag(false);
        mTvMaskAlarm.setTag(false);
        mTvFaceSnap.setTag(false);
        mTvLineStatistics.setTag(false);
        mTvQueueLength.setTag(false);
        mTvPeopleCountRegion.setTag(false);
        mTvHeatMap.setTag(false);
        mTvLeaveStation.setTag(false);
        mTvEleMobileInvadeElevator.setTag(false);
        mTvSelectAll.setTag(false);

        initTopBar();
    }

    private void initTopBar() {
        getTopBarView().setTitle(R.string.guard_plan);
        getTopBarView().setRightTextResAndColor(R.string.cancel, getResources().getColor(R.color.black));
        getTopBarView().setRightTextSize(16.0F);
        // The right top-bar area shows the cancel text and routes to onClick, which finishes the
        // activity.
        getTopBarView().findViewById(R.id.event_track_fl_right).setOnClickListener(this);
    }

    /**
     * Fills in the event title, the cycle-mode label and the schedule summary, reading the first
     * entry, or all seven days in weekly mode.
     */
    private void setAlarmCycleModeAndDayTime() {
        // 设置智能事件名称
        mTvGuardName.setText(GuardPlanActivity.getAlarmDisplayName(this, mAlarmName));

        // 设置周期类型
        mTvCycleMode.setText(GuardPlanActivity.getCycleModeName(this, mCycleMode));

        // 设置时间及星期
        StringBuilder builder = new StringBuilder();
        // Weekly mode shows a multi-day summary in mTvDayTime; the other three modes show a day
        // label and a time string in the other layout.
        if (GuardPlanActivity.isWeeklyCycleMode(mCycleMode)) {
            llWeeklyDayTime.setVisibility(View.VISIBLE);
            llOtherDayTime.setVisibility(View.GONE);
            // Reset before the loop so that the range count used for line breaks starts from zero.
            mPoint = 0;
            String[] days = getResources().getStringArray(R.array.days_week_tab);
            // Walks days 1 to 7 in order, stopping once spliceTimePeriod reports the display
            // limit.
            for (int i = 0; i < 7; i++) {
                // Array index i maps to day value i + 1, so days_week_tab must hold at least seven
                // names, the first matching day 1.
                String day = days[i];
                if (spliceTimePeriod(builder, day, i + 1)) {
                    break;
                }
            }
            // When spliceTimePeriod stops early it has already set this text, so this call writes
            // the same builder content again.
            mTvDayTime.setText(builder.toString());
        } else if (GuardPlanActivity.isDailyCycleMode(mCycleMode)) {
            llWeeklyDayTime.setVisibility(View.GONE);
            llOtherDayTime.setVisibility(View.VISIBLE);
            mTvDay.setText(getString(R.string.all_day_cycle_day_name));

            List<GuardTime> guardTimeList = mAlarmParamList.get(0).getGuardTimes();
            // More than three ranges are cut to the first three. For five ranges r1 to r5 the text
            // becomes "r1、r2、r3...", with no separator before the ellipsis.
            if (guardTimeList.size() > 3) {
                for (int j = 0; j < 3; j++) {
                    builder.append(DateUtil.getHoursAndSeconds2(guardTimeList.get(j).getStartTime()));
                    builder.append("-");
                    builder.append(DateUtil.getHoursAndSeconds2(guardTimeList.get(j).getEndTime()));
                    if (j < 2) {
                        builder.append("、");
                    } else {
                        builder.append("...");
                    }
                }
            } else {
                // Three or fewer ranges are all shown, joined by "、" with none after the last; an
                // empty list leaves the text empty.
                for (int k = 0; k < guardTimeList.size(); k++) {
                    builder.append(DateUtil.getHoursAndSeconds2(guardTimeList.get(k).getStartTime()));
                    builder.append("-");
                    builder.append(DateUtil.getHoursAndSeconds2(guardTimeList.get(k).getEndTime()));
                    if (k < guardTimeList.size() - 1) {
                        builder.append("、");
                    }
                }
            }
            mTvTime.setText(builder.toString());
        } else if (GuardPlanActivity.isWorkdayCycleMode(mCycleMode)) {
            llWeeklyDayTime.setVisibility(View.GONE);
            llOtherDayTime.setVisibility(View.VISIBLE);
            mTvDay.setText(getString(R.string.workday_mode_cycle_day_name));
            // Only the first time range is read and shown, so this branch needs at least one
            // GuardTime in the first entry.
            List<GuardTime> guardTimeList = mAlarmParamList.get(0).getGuardTimes();
            builder.append(DateUtil.getHoursAndSeconds2(guardTimeList.get(0).getStartTime()));
            builder.append("-");
            builder.append(DateUtil.getHoursAndSeconds2(guardTimeList.get(0).getEndTime()));
            mTvTime.setText(builder.toString());
        } else if (GuardPlanActivity.isFullTimeCycleMode(mCycleMode)) {
            llWeeklyDayTime.setVisibility(View.GONE);
            llOtherDayTime.setVisibility(View.VISIBLE);
            mTvDay.setText(getString(R.string.all_day_cycle_day_name));
            // As in workday mode, only the first range of the first entry is shown.
            List<GuardTime> guardTimeList = mAlarmParamList.get(0).getGuardTimes();
            builder.append(DateUtil.getHoursAndSeconds2(guardTimeList.get(0).getStartTime()));
            builder.append("-");
            builder.append(DateUtil.getHoursAndSeconds2(guardTimeList.get(0).getEndTime()));
            mTvTime.setText(builder.toString());
        }
    }

    /**
     * 拼接时间段(星期)
     *
     * @param builder 拼接器
     * @param dayName 星期名字符串
     * @param dayValue 星期int值（精确到天）
     * @return 是否已达到显示上限
     */
    private boolean spliceTimePeriod(StringBuilder builder, String dayName, int dayValue) {
        // A day with no entry or no ranges adds nothing, not even its name, and does not advance
        // mPoint.
        AlarmParam alarmParam = getAlarmParamByDay(dayValue);
        if (alarmParam == null || alarmParam.getGuardTimes().size() <= 0) {
            return false;
        }
        builder.append(dayName);
        // Example: Mon with two ranges, then Tue with three, gives "Mon" a-b、c-d；, a newline as
        // mPoint reaches 2, then "Tue" e-f、g-h. At mPoint 4 the trailing "、" becomes "..." and
        // true is returned, so Tue's third range and the later days are dropped.
        for (int j = 0; j < alarmParam.getGuardTimes().size(); j++) {
            mPoint++;
            // When line two starts in the middle of a day, the day name is repeated so that the
            // line still begins with a day label. If line two starts at a day's first range, the
            // name was already appended above.
            if (mPoint == START_OF_SECOND_LINE && j != 0) {
                builder.append(dayName);
            }
            builder.append(DateUtil.getHoursAndSeconds2(alarmParam.getGuardTimes().get(j).getStartTime()));
            builder.append("-");
            builder.append(DateUtil.getHoursAndSeconds2(alarmParam.getGuardTimes().get(j).getEndTime()));
            if (j < alarmParam.getGuardTimes().size() - 1) {
                builder.append("、");
            } else {
                builder.append("；");
            }
            if (mPoint == END_OF_FIRST_LINE) {
                builder.append("\n");
            }
            if (mPoint == END_OF_SECOND_LINE) {
                // The last character here is the "、" or "；" just appended, since no newline is
                // added at mPoint 4, so it is replaced by "...".
                builder.deleteCharAt(builder.length() - 1);
                builder.append("...");
                mTvDayTime.setText(builder.toString());
                return true;
            }
        }
        return false;
    }

    private AlarmParam getAlarmParamByDay(int dayValue) {
        // Returns the first entry whose day matches, or null when that day has no entry.
        for (AlarmParam alarmParam : mAlarmParamList) {
            if (alarmParam.getDay() == dayValue) {
                return alarmParam;
            }
        }
        return null;
    }

    /**
     * 根据拥有能力项的值决定显示哪些布防计划
     */
    private void showGuardPlanItems() {
        // Visibility is only ever set to VISIBLE here, so rows whose event is not in the
        // selectable set keep the layout's own visibility. These names must match those in
        // getAlarmNameByTvResId and getTextViewByAlarmName.
        if (mAllSelectableAbilitySet.contains("action_tripwireDetection")) {
            findViewById(R.id.tv_line_crossing).setVisibility(View.VISIBLE);
        }
        if (mAllSelectableAbilitySet.contains("action_intrusionDetection")) {
            findViewById(R.id.tv_area_invasion).setVisibility(View.VISIBLE);
        }
        if (mAllSelectableAbilitySet.contains("action_enteringDetection")) {
            findViewById(R.id.tv_zone_entry).setVisibility(View.VISIBLE);
        }
        if (mAllSelectableAbilitySet.contains("action_exitingDetection")) {
            findViewById(R.id.tv_area_left).setVisibility(View.VISIBLE);
        }

        if (mAllSelectableAbilitySet.contains("action_fastMovingDetection")) {
            findViewById(R.id.tv_fast_moving).setVisibility(View.VISIBLE);
        }
        if (mAllSelectableAbilitySet.contains("action_wanderDetection")) {
            findViewById(R.id.tv_loitering).setVisibility(View.VISIBLE);
        }
        if (mAllSelectableAbilitySet.contains("action_abandonDetection")) {
            findViewById(R.id.tv_items_left).setVisibility(View.VISIBLE);
        }
        if (mAllSelectableAbilitySet.contains("action_removedDetection")) {
            findViewById(R.id.tv_items_remove).setVisibility(View.VISIBLE);
        }
        if (mAllSelectableAbilitySet.contains("action_motorBikeDetection")) {
            findViewById(R.id.tv_ele_bicycle).setVisibility(View.VISIBLE);
        }
        if (mAllSelectableAbilitySet.contains("recognition_faceMaskAlarm")) {
            findViewById(R.id.tv_mask_alarm).setVisibility(View.VISIBLE);
        }
        if (mAllSelectableAbilitySet.contains("recognition_faceDetection")) {
            findViewById(R.id.tv_face_snap).setVisibility(View.VISIBLE);
        }

        if (mAllSelectableAbilitySet.contains("statistics_humanCount")) {
            findViewById(R.id.tv_line_statistics).setVisibility(View.VISIBLE);
        }
        if (mAllSelectableAbilitySet.contains("statistics_queueDetect")) {
            findViewById(R.id.tv_queue_length).setVisibility(View.VISIBLE);
        }
        if (mAllSelectableAbilitySet.contains("statistics_crowdDensity")) {
            findViewById(R.id.tv_people_count_region).setVisibility(View.VISIBLE);
        }
        if (mAllSelectableAbilitySet.contains("action_heatMap")) {
            findViewById(R.id.tv_heat_map).setVisibility(View.VISIBLE);
        }
        if (mAllSelectableAbilitySet.contains("statistics_leaveDetect")) {
            findViewById(R.id.tv_leave_station).setVisibility(View.VISIBLE);
        }
        if (mAllSelectableAbilitySet.contains("statistics_eleMobileInvadeElevator")) {
            findViewById(R.id.tv_ele_mobile_invade_elevator).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求设置布防计划时的结果回调
     */
    private void initObserve() {
        // 普通布防计划设置结果
        mGuardPlanViewModel.getSetAlarmParamResp().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                // A response counts as success only when its code is ResponseCode.SUCCESS and its
                // error code equals "IVM.0"; a null response is a failure.
                if (responseData == null || (responseData.getCode() != ResponseCode.SUCCESS
                        || !TextUtils.equals(responseData.getErrorCode(), "IVM.0"))) {
                    // mCheckedList.get(mRequestItemIndex) names the item whose request failed.
                    Timber.e("requestSetGuardPlans failed. checkedSize: %s, requestItemIndex: %s, itemName: %s",
                            mCheckedList.size(), mRequestItemIndex, mCheckedList.get(mRequestItemIndex));
                    // Clearing the flag makes any later success callback in this run return at the
                    // check below.
                    mIsRequestSuccess = false;
                    dismissLoading(new LoadingDialog.DialogListener() {
                        @Override
                        public void onDialogDismissed() {
                            ToastUtils.show(ApplyGuardPlanConfigActivity.this,
                                    R.string.apply_guard_plan_config_failed);
                        }
                    });
                    return;
                }

                // A success that arrives after a failure in the same run is ignored, so the chain
                // does not resume; a new run starts only from the finish button.
                if (!mIsRequestSuccess) {
                    return;
                }

                Timber.i("requestSetGuardPlans success. checkedSize: %s, requestItemIndex: %s, itemName: %s",
                        mCheckedList.size(), mRequestItemIndex, mCheckedList.get(mRequestItemIndex));

                // 还有未设置的项就继续设置下一项，否则提示配置成功
                if (mRequestItemIndex < mCheckedList.size() - 1) {
                    mRequestItemIndex++;
                    requestSetGuardPlans(mCheckedList.get(mRequestItemIndex));
                } else {
                    // Once every checked name has succeeded, the finish button is disabled, so the
                    // same selection is not sent again until a row toggle lets setFinishBtnStyle
                    // enable it.
                    mBtnFinish.setEnabled(false);
                    dismissLoading(new LoadingDialog.DialogListener() {
                        @Override
                        public void onDialogDismissed() {
                            ToastUtils.show(ApplyGuardPlanConfigActivity.this,
                                    R.string.apply_guard_plan_config_success);
                        }
                    });
                }
            }
        });

        // 热度图布防计划设置结果
        mGuardPlanViewModel.getSetHeatMapGuardPlanResp().observe(this, new Observer<ResponseData<Object>>() {
            @Override
            public void onChanged(ResponseData<Object> responseData) {
                // Same success test and chaining as the observer above. Both observers share
                // mRequestItemIndex and mIsRequestSuccess, so a list that mixes the heat-map event
                // with others passes control between the two streams.
                if (responseData == null || (responseData.getCode() != ResponseCode.SUCCESS
                        || !TextUtils.equals(responseData.getErrorCode(), "IVM.0"))) {
                    Timber.e("requestSetGuardPlans failed. checkedSize: %s, requestItemIndex: %s, itemName: %s",
                            mCheckedList.size(), mRequestItemIndex, mCheckedList.get(mRequestItemIndex));
                    // Marks the run as failed for both observers, since they read the same flag.
                    mIsRequestSuccess = false;
                    dismissLoading(new LoadingDialog.DialogListener() {
                        @Override
                        public void onDialogDismissed() {
                            ToastUtils.show(ApplyGuardPlanConfigActivity.this,
                                    R.string.apply_guard_plan_config_failed);
                        }
                    });
                    return;
                }

                // Stops the chain if an earlier request in this run failed on either stream.
                if (!mIsRequestSuccess) {
                    return;
                }

                Timber.i("requestSetGuardPlans success. checkedSize: %s, requestItemIndex: %s, itemName: %s",
                        mCheckedList.size(), mRequestItemIndex, mCheckedList.get(mRequestItemIndex));

                // 还有未设置的项就继续设置下一项，否则提示配置成功
                if (mRequestItemIndex < mCheckedList.size() - 1) {
                    mRequestItemIndex++;
                    requestSetGuardPlans(mCheckedList.get(mRequestItemIndex));
                } else {
                    // Last name reached on the heat-map stream: same completion handling as the
                    // normal stream.
                    mBtnFinish.setEnabled(false);
                    dismissLoading(new LoadingDialog.DialogListener() {
                        @Override
                        public void onDialogDismissed() {
                            ToastUtils.show(ApplyGuardPlanConfigActivity.this,
                                    R.string.apply_guard_plan_config_success);
                        }
                    });
                }
            }
        });
    }

    @IgnoreClick
    @Override
    public void onClick(View v) {
        // A row click toggles one item, the select-all row sets every selectable item, the finish
        // button starts the request chain, and either top-bar side closes the screen.
        switch (v.getId()) {
            case R.id.tv_line_crossing:
                switchCheckedStatus(mTvLineCrossing);
                break;
            case R.id.tv_area_invasion:
                switchCheckedStatus(mTvAreaInvasion);
                break;
            case R.id.tv_zone_entry:
                switchCheckedStatus(mTvZoneEntry);
                break;
            case R.id.tv_area_left:
                switchCheckedStatus(mTvAreaLeft);
                break;
            case R.id.tv_fast_moving:
                switchCheckedStatus(mTvFastMoving);
                break;
            case R.id.tv_loitering:
                switchCheckedStatus(mTvLoitering);
                break;
            case R.id.tv_items_left:
                switchCheckedStatus(mTvItemsLeft);
                break;
            case R.id.tv_items_remove:
                switchCheckedStatus(mTvItemsRemove);
                break;
            case R.id.tv_ele_bicycle:
                switchCheckedStatus(mTvEleBicycle);
                break;
            case R.id.tv_mask_alarm:
                switchCheckedStatus(mTvMaskAlarm);
                break;
            case R.id.tv_face_snap:
                switchCheckedStatus(mTvFaceSnap);
                break;
            case R.id.tv_line_statistics:
                switchCheckedStatus(mTvLineStatistics);
                break;
            case R.id.tv_queue_length:
                switchCheckedStatus(mTvQueueLength);
                break;
            case R.id.tv_people_count_region:
                switchCheckedStatus(mTvPeopleCountRegion);
                break;
            case R.id.tv_heat_map:
                switchCheckedStatus(mTvHeatMap);
                break;
            case R.id.tv_select_all:
                switchSelectAll();
                break;
            case R.id.tv_leave_station:
                switchCheckedStatus(mTvLeaveStation);
                break;
            case R.id.tv_ele_mobile_invade_elevator:
                switchCheckedStatus(mTvEleMobileInvadeElevator);
                break;
            case R.id.btn_finish:
                // Each run starts from the first checked name with the success flag set. The
                // button is enabled only while mCheckedList is non-empty, so get(0) has an
                // element.
                mRequestItemIndex = 0;
                mIsRequestSuccess = true;

                // 显示loading效果
                loading(false, false, 90000L);

                // 请求设置布防计划
                requestSetGuardPlans(mCheckedList.get(mRequestItemIndex));
                break;
            case R.id.event_track_fl_left:
            case R.id.event_track_fl_right:
                finish();
                break;
            default:
                Timber.d("unknown condition");
        }
    }

    /**
     * 切换被点击项的选中状态及勾选图标，同时增加或删除选中列表中对应项
     */
    private void switchCheckedStatus(TextView textView) {
        // The tag is the current state; the new state is its negation, stored back before the icon
        // and the list are updated.
        boolean doTurnOn = !((boolean) textView.getTag());
        textView.setTag(doTurnOn);

        Drawable drawable;
        if (doTurnOn) {
            drawable = ResourcesCompat.getDrawable(getResources(),
                    R.drawable.ic_checkbox_active, this.getTheme());
        } else {
            drawable = ResourcesCompat.getDrawable(getResources(),
                    R.drawable.ic_checkbox_normal, this.getTheme());
        }

        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        // Maps the row back to its event name; the contains checks keep mCheckedList free of
        // duplicates.
        String alarmName = getAlarmNameByTvResId(textView);
        if (doTurnOn) {
            if (!mCheckedList.contains(alarmName)) {
                mCheckedList.add(alarmName);
            }
        } else {
            if (mCheckedList.contains(alarmName)) {
                mCheckedList.remove(alarmName);
            }
        }

        setFinishBtnStyle();

        // 如果全部项都勾选了，就同步设置tvSelectAll的勾选状态
        if (mCheckedList.size() > 0 && mCheckedList.size() == mAllSelectableAbilitySet.size()) {
            // Example: with three selectable events, ticking the third makes the list size 3 equal
            // to the set size, so select-all shows as checked; unticking any one of them clears
            // it.
            mTvSelectAll.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.ic_checkbox_active, this.getTheme()), null, null, null);
            mTvSelectAll.setTag(true);
        } else {
            mTvSelectAll.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.ic_checkbox_normal, this.getTheme()), null, null, null);
            mTvSelectAll.setTag(false);
        }
    }

    /**
     * Maps a row id to its event name, the inverse of getTextViewByAlarmName, using the same names
     * as showGuardPlanItems; an unknown id gives an empty name.
     */
    private String getAlarmNameByTvResId(TextView textView) {
        String alarmName;
        switch (textView.getId()) {
            case R.id.tv_line_crossing:
                alarmName = "action_tripwireDetection";
                break;
            case R.id.tv_area_invasion:
                alarmName = "action_intrusionDetection";
                break;
            case R.id.tv_zone_entry:
                alarmName = "action_enteringDetection";
                break;
            case R.id.tv_area_left:
                alarmName = "action_exitingDetection";
                break;
            case R.id.tv_fast_moving:
                alarmName = "action_fastMovingDetection";
                break;
            case R.id.tv_loitering:
                alarmName = "action_wanderDetection";
                break;
            case R.id.tv_items_left:
                alarmName = "action_abandonDetection";
                break;
            case R.id.tv_items_remove:
                alarmName = "action_removedDetection";
                break;
            case R.id.tv_ele_bicycle:
                alarmName = "action_motorBikeDetection";
                break;
            case R.id.tv_mask_alarm:
                alarmName = "recognition_faceMaskAlarm";
                break;
            case R.id.tv_face_snap:
                alarmName = "recognition_faceDetection";
                break;
            case R.id.tv_line_statistics:
                alarmName = "statistics_humanCount";
                break;
            case R.id.tv_queue_length:
                alarmName = "statistics_queueDetect";
                break;
            case R.id.tv_people_count_region:
                alarmName = "statistics_crowdDensity";
                break;
            case R.id.tv_heat_map:
                alarmName = "action_heatMap";
                break;
            case R.id.tv_leave_station:
                alarmName = "statistics_leaveDetect";
                break;
            case R.id.tv_ele_mobile_invade_elevator:
                alarmName = "statistics_eleMobileInvadeElevator";
                break;
            default:
                Timber.d("unknown condition");
                alarmName = "";
        }
        return alarmName;
    }

    /**
     * Maps an event name to its row view and returns null for names with no row, which
     * switchSelectAll skips.
     */
    private TextView getTextViewByAlarmName(String alarmName) {
        TextView textView;
        switch (alarmName) {
            case "action_tripwireDetection":
                textView = mTvLineCrossing;
                break;
            case "action_intrusionDetection":
                textView = mTvAreaInvasion;
                break;
            case "action_enteringDetection":
                textView = mTvZoneEntry;
                break;
            case "action_exitingDetection":
                textView = mTvAreaLeft;
                break;
            case "action_fastMovingDetection":
                textView = mTvFastMoving;
                break;
            case "action_wanderDetection":
                textView = mTvLoitering;
                break;
            case "action_abandonDetection":
                textView = mTvItemsLeft;
                break;
            case "action_removedDetection":
                textView = mTvItemsRemove;
                break;
            case "action_motorBikeDetection":
                textView = mTvEleBicycle;
                break;
            case "recognition_faceMaskAlarm":
                textView = mTvMaskAlarm;
                break;
            case "recognition_faceDetection":
                textView = mTvFaceSnap;
                break;
            case "statistics_humanCount":
                textView = mTvLineStatistics;
                break;
            case "statistics_queueDetect":
                textView = mTvQueueLength;
                break;
            case "statistics_crowdDensity":
                textView = mTvPeopleCountRegion;
                break;
            case "action_heatMap":
                textView = mTvHeatMap;
                break;
            case "statistics_leaveDetect":
                textView = mTvLeaveStation;
                break;
            case "statistics_eleMobileInvadeElevator":
                textView = mTvEleMobileInvadeElevator;
                break;
            default:
                Timber.d("unknown condition");
                textView = null;
        }
        return textView;
    }

    /**
     * 设置完成按钮的样式
     */
    private void setFinishBtnStyle() {
        // Keeps the finish button in step with the selection; the button is enabled only while at
        // least one item is checked, which the finish handler relies on for get(0).
        int size = mCheckedList.size();
        if (size > 0) {
            // Puts the checked count into the finish_num string, formatted with Locale.ROOT rather
            // than the device locale.
            mBtnFinish.setText(String.format(Locale.ROOT, getString(R.string.finish_num), size));
            mBtnFinish.setEnabled(true);
        } else {
            mBtnFinish.setText(getString(R.string.finish));
            mBtnFinish.setEnabled(false);
        }
    }

    /**
     * 切换“全选”选中状态，并同步各项的选中状态及选中列表
     */
    private void switchSelectAll() {
        // The new state is the negation of select-all's own tag and is applied to every selectable
        // event rather than toggling each row, so a mixed selection becomes all on or all off.
        boolean doTurnOn = !((boolean) mTvSelectAll.getTag());
        Drawable drawable;
        if (doTurnOn) {
            drawable = ResourcesCompat.getDrawable(getResources(),
                    R.drawable.ic_checkbox_active, this.getTheme());
        } else {
            drawable = ResourcesCompat.getDrawable(getResources(),
                    R.drawable.ic_checkbox_normal, this.getTheme());
        }
        mTvSelectAll.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);

        mTvSelectAll.setTag(doTurnOn);
        // Iteration follows HashSet order, so names added here enter mCheckedList, and so the
        // request order, in no fixed order.
        for (String alarmName : mAllSelectableAbilitySet) {
            TextView textView = getTextViewByAlarmName(alarmName);
            if (textView == null) {
                continue;
            }
            if (doTurnOn) {
                drawable = ResourcesCompat.getDrawable(getResources(),
                        R.drawable.ic_checkbox_active, this.getTheme());
                if (!mCheckedList.contains(alarmName)) {
                    mCheckedList.add(alarmName);
                }
            } else {
                drawable = ResourcesCompat.getDrawable(getResources(),
                        R.drawable.ic_checkbox_normal, this.getTheme());
                if (mCheckedList.contains(alarmName)) {
                    mCheckedList.remove(alarmName);
                }
            }
            // Row icon and tag are set together, so a later click on this row toggles from the
            // state shown.
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
            textView.setTag(doTurnOn);
        }

        setFinishBtnStyle();
    }

    /**
     * Dispatches on the cycle mode; if none of the four checks matches, no request is sent and
     * neither observer fires.
     */
    private void requestSetGuardPlans(String sourceName) {
        if (GuardPlanActivity.isWeeklyCycleMode(mCycleMode)) {
            requestSetWeeklyCycleTime(sourceName);
        } else if (GuardPlanActivity.isDailyCycleMode(mCycleMode)) {
            requestSetDailyCycleTime(sourceName);
        } else if (GuardPlanActivity.isWorkdayCycleMode(mCycleMode)) {
            requestSetWorkdayCycleTime(sourceName);
        } else if (GuardPlanActivity.isFullTimeCycleMode(mCycleMode)) {
            requestSetFullTimeCycleTime(sourceName);
        }
    }

    /**
     * For the heat-map event, one bean per day is built in the order days 1 to 6 and then day 7,
     * which is sent with day value 0; a day with no entry gets an empty time list.
     */
    private void requestSetWeeklyCycleTime(String sourceName) {
        if ("action_heatMap".equals(sourceName)) {
            List<HeatMapGuardPlanBean> heatMapGuardPlanBeanList = new ArrayList<>();
            AlarmParam alarmParam1 = getAlarmParamByDay(1);
            AlarmParam alarmParam2 = getAlarmParamByDay(2);
            AlarmParam alarmParam3 = getAlarmParamByDay(3);
            AlarmParam alarmParam4 = getAlarmParamByDay(4);
            AlarmParam alarmParam5 = getAlarmParamByDay(5);
            AlarmParam alarmParam6 = getAlarmParamByDay(6);
            AlarmParam alarmParam7 = getAlarmParamByDay(7);
            heatMapGuardPlanBeanList.add(alarmParam1 == null
                    ? new HeatMapGuardPlanBean(1, new ArrayList<>())
                    : new HeatMapGuardPlanBean(1, alarmParam1.getGuardTimes()));
            heatMapGuardPlanBeanList.add(alarmParam2 == null
                    ? new HeatMapGuardPlanBean(2, new ArrayList<>())
                    : new HeatMapGuardPlanBean(2, alarmParam2.getGuardTimes()));
            heatMapGuardPlanBeanList.add(alarmParam3 == null
                    ? new HeatMapGuardPlanBean(3, new ArrayList<>())
                    : new HeatMapGuardPlanBean(3, alarmParam3.getGuardTimes()));
            heatMapGuardPlanBeanList.add(alarmParam4 == null
                    ? new HeatMapGuardPlanBean(4, new ArrayList<>())
                    : new HeatMapGuardPlanBean(4, alarmParam4.getGuardTimes()));
            heatMapGuardPlanBeanList.add(alarmParam5 == null
                    ? new HeatMapGuardPlanBean(5, new ArrayList<>())
                    : new HeatMapGuardPlanBean(5, alarmParam5.getGuardTimes()));
            heatMapGuardPlanBeanList.add(alarmParam6 == null
                    ? new HeatMapGuardPlanBean(6, new ArrayList<>())
                    : new HeatMapGuardPlanBean(6, alarmParam6.getGuardTimes()));
            heatMapGuardPlanBeanList.add(alarmParam7 == null
                    ? new HeatMapGuardPlanBean(0, new ArrayList<>())
                    : new HeatMapGuardPlanBean(0, alarmParam7.getGuardTimes()));
            mGuardPlanViewModel.requestSetHeatMapGuardPlan(mDeviceId, mChannelId, heatMapGuardPlanBeanList);
        } else {
            // Any other event gets a single AlarmParam whose time list merges all days, each
            // GuardTime tagged with its day's bit.
            List<GuardTime> guardTimeList = new ArrayList<>();
            for (AlarmParam alarmParam : mAlarmParamList) {
                // Days without ranges add nothing to the merged list.
                if (alarmParam.getGuardTimes().size() == 0) {
                    continue;
                }

                // 星期对应的二进制位掩码
                int period;
                // Day n sets bit n-1: day 1 gives 1, day 3 gives binary 0000100 = 4, day 6 gives
                // 32, and day 7 or any other value gives 64.
                if (alarmParam.getDay() == 1) {
                    period = Integer.parseInt("0000001", 2);
                } else if (alarmParam.getDay() == 2) {
                    period = Integer.parseInt("0000010", 2);
                } else if (alarmParam.getDay() == 3) {
                    period = Integer.parseInt("0000100", 2);
                } else if (alarmParam.getDay() == 4) {
                    period = Integer.parseInt("0001000", 2);
                } else if (alarmParam.getDay() == 5) {
                    period = Integer.parseInt("0010000", 2);
                } else if (alarmParam.getDay() == 6) {
                    period = Integer.parseInt("0100000", 2);
                } else {
                    period = Integer.parseInt("1000000", 2);
                }

                for (GuardTime guardTime : alarmParam.getGuardTimes()) {
                    // setPeriod changes the GuardTime objects held in mAlarmParamList, and those
                    // same objects are added to the request list.
                    guardTime.setPeriod(period);
                    guardTimeList.add(guardTime);
                }
            }

            AlarmParam newAlarmParam = new AlarmParam(sourceName, guardTimeList);
            mGuardPlanViewModel.requestSetAlarmParam(mDeviceId, mChannelId, newAlarmParam);
        }
    }

    private void requestSetDailyCycleTime(String sourceName) {
        if ("action_heatMap".equals(sourceName)) {
            List<HeatMapGuardPlanBean> heatMapGuardPlanBeanList = new ArrayList<>();
            // The first entry's time list is used for all seven beans, with day 7 again sent as
            // value 0.
            List<GuardTime> guardTimeList = mAlarmParamList.get(0).getGuardTimes();

            HeatMapGuardPlanBean heatMapGuardPlanBean1 = new HeatMapGuardPlanBean(1, guardTimeList);
            HeatMapGuardPlanBean heatMapGuardPlanBean2 = new HeatMapGuardPlanBean(2, guardTimeList);
            HeatMapGuardPlanBean heatMapGuardPlanBean3 = new HeatMapGuardPlanBean(3, guardTimeList);
            HeatMapGuardPlanBean heatMapGuardPlanBean4 = new HeatMapGuardPlanBean(4, guardTimeList);
            HeatMapGuardPlanBean heatMapGuardPlanBean5 = new HeatMapGuardPlanBean(5, guardTimeList);
            HeatMapGuardPlanBean heatMapGuardPlanBean6 = new HeatMapGuardPlanBean(6, guardTimeList);
            HeatMapGuardPlanBean heatMapGuardPlanBean7 = new HeatMapGuardPlanBean(0, guardTimeList);
            heatMapGuardPlanBeanList.add(heatMapGuardPlanBean1);
            heatMapGuardPlanBeanList.add(heatMapGuardPlanBean2);
            heatMapGuardPlanBeanList.add(heatMapGuardPlanBean3);
            heatMapGuardPlanBeanList.add(heatMapGuardPlanBean4);
            heatMapGuardPlanBeanList.add(heatMapGuardPlanBean5);
            heatMapGuardPlanBeanList.add(heatMapGuardPlanBean6);
            heatMapGuardPlanBeanList.add(heatMapGuardPlanBean7);

            mGuardPlanViewModel.requestSetHeatMapGuardPlan(mDeviceId, mChannelId, heatMapGuardPlanBeanList);
        } else {
            // All seven bits are set (binary 1111111 = 127), so every range of the first entry
            // applies to every day.
            int period = Integer.parseInt("1111111", 2);
            List<GuardTime> guardTimeList = new ArrayList<>();
            for (GuardTime guardTime : mAlarmParamList.get(0).getGuardTimes()) {
                // As in weekly mode, this writes the period into the GuardTime objects held in
                // mAlarmParamList.
                guardTime.setPeriod(period);
                guardTimeList.add(guardTime);
            }

            AlarmParam newAlarmParam = new AlarmParam(sourceName, guardTimeList);
            mGuardPlanViewModel.requestSetAlarmParam(mDeviceId, mChannelId, newAlarmParam);
        }
    }

    /**
     * Workday requests come from the model classes' static builders given only the event name, so
     * the ranges in mAlarmParamList are not read here.
     */
    private void requestSetWorkdayCycleTime(String sourceName) {
        if ("action_heatMap".equals(sourceName)) {
            List<HeatMapGuardPlanBean> heatMapGuardPlanBeanList =
                    HeatMapGuardPlanBean.getHeatMapGuardPlanBeans2SetWorkdayMode();
            mGuardPlanViewModel.requestSetHeatMapGuardPlan(mDeviceId, mChannelId, heatMapGuardPlanBeanList);
        } else {
            AlarmParam newAlarmParam = AlarmParam.getAlarmParam2SetWorkdayMode(sourceName);
            mGuardPlanViewModel.requestSetAlarmParam(mDeviceId, mChannelId, newAlarmParam);
        }
    }

    /**
     * Same pattern as workday mode, using the full-time builders, which also take only the event
     * name.
     */
    private void requestSetFullTimeCycleTime(String sourceName) {
        if ("action_heatMap".equals(sourceName)) {
            List<HeatMapGuardPlanBean> heatMapGuardPlanBeanList =
                    HeatMapGuardPlanBean.getHeatMapGuardPlanBeans2SetFullTimeMode();
            mGuardPlanViewModel.requestSetHeatMapGuardPlan(mDeviceId, mChannelId, heatMapGuardPlanBeanList);
        } else {
            AlarmParam newAlarmParam = AlarmParam.getAlarmParam2SetFullTimeMode(sourceName);
            mGuardPlanViewModel.requestSetAlarmParam(mDeviceId, mChannelId, newAlarmParam);
        }
    }
}
