/*
 * Edits one group of alarm time periods that share a set of weekdays, inside the full list of
 * groups for a device channel. getIntentData picks the group at the passed index, or appends a new
 * all-day everyday group. The adapter edits that group's periods in place and calls back through
 * modify and periodSelected. A bottom panel of hour and minute wheels sets one endpoint of a
 * period. The view model holds the edited and delete-mode flags that drive the buttons. On finish,
 * the weekday selection is written into each period, a limit of three periods per weekday is
 * checked across all groups, and every group is flattened into one list and submitted.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.alarmplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.alarmplan.data.AlarmPlanConfigViewModel;
import com.huawei.hilink.holosens.ui.devices.smarttask.alarmplan.data.AlarmPlanConfigViewModelFactory;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The adapter reports selection changes through periodSelected and time taps through modify;
 * onClick serves every view whose listener is this activity.
 */
public class AlarmPlanAddActivity extends BaseActivity implements AlarmPlanAddDisturb, View.OnClickListener {

    /**
     * Weekday toggles in Monday to Sunday order, so index 0 to 6 lines up with pos in getTimeCount
     * and with i + 1 in the week_array_en lookups.
     */
    private List<ToggleButton> mWeekdayBtns;
    private Button mFinishBtn;
    private LinearLayout mAddBtn;
    private RelativeLayout mDeleteLayout;
    private String mChannelId;
    private TextView mDeleteBtn;
    private RecyclerView mRecyclerView;
    private AlarmPlanConfigViewModel mAlarmPlanConfigViewModel;
    private View mBlankSpace;
    private List<String> mHourLst;
    private List<String> mMinLst;
    private WheelView mHourWheel;
    private WheelView mMinWheel;
    private WheelView mEmptyWheel;
    private TextView mTimeCanelBtn;
    private TextView mTimeFinshBtn;
    /**
     * True while the picker edits a start time and false for an end time; set by modify and read
     * when the picker's finish button is pressed.
     */
    private boolean mIsBeginTime;
    private RelativeLayout mChooseTimePanel;
    AlarmPlanAddAdapter mAdapter;
    private String mDeviceId;
    private TipDialog mTipDialog;
    /**
     * The period the open picker writes into; it is the same object the adapter shows, so
     * notifyDataSetChanged is enough to display the change.
     */
    private DefenceTimeBean mEdittingTime;
    /**
     * Today's date, used as the date part of every start and end string built here; only the time
     * part is checked by isFullTime.
     */
    private String currentYMD;
    ToggleButton mTbSelectAll;
    private TextView mTvAddTimePeriod;
    private ImageView mIvAddTimePeriod;
    /**
     * Indexed directly by weekday position, unlike week_array_en, which is read at i + 1.
     */
    private String[] mWeekArrayEn;
    private int mSelectedIndex = -1;
    /**
     * All groups on the device; mDefenceTime is one element of this list, so edits to the current
     * group are also seen by getTimeCount and by the flattened list that is submitted.
     */
    private List<List<DefenceTimeBean>> mDefenceTimes;
    private List<DefenceTimeBean> mDefenceTime;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: views are bound before getIntentData toggles them, the group exists
        // before the adapter receives it, and the view model exists before the weekday listeners
        // that use it are attached.
        setContentView(R.layout.activity_alarm_plan_add);
        currentYMD = DateUtil.getCurrentDateSimple();
        mWeekArrayEn = getResources().getStringArray(R.array.week_en);
        registerErrorToast();
        bindView();
        getIntentData();
        initRecyclerView();
        initTopbar();
        initBtn();
        initWheelView();
        initMvvm();
        // Weekday states are set before observeToggleBtn attaches listeners, so loading the saved
        // days does not mark the screen as edited.
        initWeekdayView();
        observeToggleBtn();
        checkAddBtn();
        registerErrorToast();
    }

    /**
     * Reads the days from the first period only, since finish writes the same week string into
     * every period of the group.
     */
    private void initWeekdayView() {
        if (mDefenceTime != null && !TextUtils.isEmpty(mDefenceTime.get(0).getWeek())) {
            String[] weeks = getResources().getStringArray(R.array.week_array_en);
            String settingsWeek = mDefenceTime.get(0).getWeek().toUpperCase(Locale.ROOT);
            // For EVERYDAY only enabled days are checked, so a day already holding three periods
            // in other groups stays off for a new group.
            if (settingsWeek.contains("EVERYDAY")) {
                for (int i = 0; i < 7; i++) {
                    if (mWeekdayBtns.get(i).isEnabled()) {
                        mWeekdayBtns.get(i).setChecked(true);
                    }
                }
            } else {
                for (int i = 0; i < 7; i++) {
                    // Uses substring matching on the stored week string, and the array is offset
                    // by one against the button index.
                    mWeekdayBtns.get(i).setChecked(settingsWeek.contains(weeks[i + 1]));
                }
            }
        }
    }

    /**
     * Disables a day once it already has three periods; this runs only for a new group, before the
     * group itself is added.
     */
    private void setWeekEnabled(int pos, ToggleButton weekday) {
        weekday.setEnabled(getTimeCount(pos) < 3);
    }

    /**
     * Counts periods in every group, the current one included, whose week names this day or
     * EVERYDAY. For example, two EVERYDAY periods elsewhere plus one MONDAY period give a Monday
     * count of 3.
     */
    private int getTimeCount(int pos) {
        int count = 0;
        for (int i = 0; i < mDefenceTimes.size(); i++) {
            for (int j = 0; j < mDefenceTimes.get(i).size(); j++) {
                DefenceTimeBean time = mDefenceTimes.get(i).get(j);
                if (time.getWeek().toUpperCase(Locale.ROOT).contains(mWeekArrayEn[pos]) || time.getWeek().toUpperCase(Locale.ROOT).contains("EVERYDAY")) {
                    count++;
                }
            }
        }
        return count;
    }

    private boolean checkWeekdays(int pos) {
        // Allows exactly three periods per day. Four fails, shows a blocking one-button dialog and
        // returns false, so finish stops before submitting.
        if (getTimeCount(pos) > 3) {
            TipDialog tipDialog = new TipDialog(this);
            tipDialog.setCancelable(false);
            tipDialog.setMessage(getString(R.string.alarm_plan_commit_fail_tip))
                    .setPositive(getString(R.string.I_know)).setPositiveResId(getColor(R.color.black)).setSingle(true)
                    .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            tipDialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    }).show();
            return false;
        } else {
            return true;
        }
    }

    private void observeToggleBtn() {
        for (int i = 0; i < mWeekdayBtns.size(); i++) {
            mWeekdayBtns.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Any weekday change, including one made back to the starting state, counts as
                    // an edit and enables the finish button through the observer.
                    mAlarmPlanConfigViewModel.hasEditedToggleBtn(true);
                }
            });
        }
    }

    private void initTopbar() {
        getTopBarView().setTitle(R.string.alarm_motion_detection);
        getTopBarView().setRightTextResAndColor(R.string.delete, getResources().getColor(R.color.red_1));
        checkRightBtn();
        getTopBarView().setRightTextSize(16);
        getTopBarView().findViewById(R.id.event_track_fl_right).setOnClickListener(this);
        // The left button does three things in turn: it leaves delete mode first, then asks before
        // dropping edits, then simply closes.
        getTopBarView().findViewById(R.id.event_track_fl_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDeleteMode()) {
                    toggleDeleting();
                    checkAddBtn();
                } else {
                    if (hasEdited()) {
                        showGiveUpDialog();
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through the same logic as the top bar's left button.
        getTopBarView().findViewById(R.id.event_track_fl_left).performClick();
    }

    final boolean hasEdited() {
        // A LiveData with no value yet is treated as not edited.
        Boolean has = this.mAlarmPlanConfigViewModel.hasEditedLiveData().getValue();
        if (has == null) {
            return false;
        }
        return has.booleanValue();
    }

    final boolean isDeleteMode() {
        // A missing value is treated as not in delete mode.
        Boolean has = this.mAlarmPlanConfigViewModel.isDeleteMode().getValue();
        if (has == null) {
            return false;
        }
        return has.booleanValue();
    }

    final void toggleDeleting() {
        this.mAlarmPlanConfigViewModel.setDeleteMode(!isDeleteMode());
    }

    private void bindView() {
        mWeekdayBtns = new ArrayList<>();
        mWeekdayBtns.add((ToggleButton) findViewById(R.id.btn_mon));
        mWeekdayBtns.add((ToggleButton) findViewById(R.id.btn_tue));
        mWeekdayBtns.add((ToggleButton) findViewById(R.id.btn_wed));
        mWeekdayBtns.add((ToggleButton) findViewById(R.id.btn_thu));
        mWeekdayBtns.add((ToggleButton) findViewById(R.id.btn_fri));
        mWeekdayBtns.add((ToggleButton) findViewById(R.id.btn_sat));
        mWeekdayBtns.add((ToggleButton) findViewById(R.id.btn_sun));
        mFinishBtn = findViewById(R.id.disturb_finish_btn);
        mAddBtn = findViewById(R.id.disturb_add_period_btn);
        mDeleteLayout = findViewById(R.id.disturb_delete_layout);
        mDeleteBtn = findViewById(R.id.disturb_delete_btn);
        mRecyclerView = findViewById(R.id.disturb_period_recycler);
        mHourWheel = findViewById(R.id.time_wheel_hour);
        mMinWheel = findViewById(R.id.time_wheel_min);
        mEmptyWheel = findViewById(R.id.empty_wheel);
        mTimeFinshBtn = findViewById(R.id.btn_time_finish);
        mTimeCanelBtn = findViewById(R.id.btn_time_cancel);
        mChooseTimePanel = findViewById(R.id.choose_time_panel);
        mBlankSpace = findViewById(R.id.disturb_blank_space);
        mTbSelectAll = findViewById(R.id.tv_select_all);
        mIvAddTimePeriod = findViewById(R.id.iv_add_time_period);
        mTvAddTimePeriod = findViewById(R.id.tv_add_time_period);
    }

    private void getIntentData() {
        // startAction puts no dev_defence_index extra, so screens opened through it read -1 and
        // create a new group.
        mDeviceId = getIntent().getStringExtra("device_id");
        mChannelId = getIntent().getStringExtra("channel_id");
        mDefenceTimes = (List<List<DefenceTimeBean>>) getIntent().getSerializableExtra("dev_defence_bean");
        if (mDefenceTimes == null) {
            mDefenceTimes = new ArrayList<>();
        }
        mSelectedIndex = getIntent().getIntExtra("dev_defence_index", -1);
        // An existing group is chosen only when the list is non-empty and an index was passed; its
        // add button state is then set from isFullTime.
        if (mDefenceTimes.size() > 0 && mSelectedIndex >= 0) {
            mDefenceTime = mDefenceTimes.get(mSelectedIndex);
            setBtnAddTimePeriodClickable();
        }
        if (mDefenceTime == null) {
            for (int i = 0; i < 7; i++) {
                setWeekEnabled(i, mWeekdayBtns.get(i));
            }
            mDefenceTime = new ArrayList<>();
            // New group default: a single 00:00 to 24:00 EVERYDAY period, appended to
            // mDefenceTimes so it is part of the submitted list and of later per-day counts.
            mDefenceTime.add(new DefenceTimeBean(currentYMD + " 00:00:00", currentYMD + " 24:00:00", "week", "EVERYDAY"));
            mDefenceTimes.add(mDefenceTime);
            // Enabled up front so a new default group can be saved without any edit.
            mFinishBtn.setEnabled(true);
        }

    }

    private void setBtnAddTimePeriodClickable() {
        // A group whose first period covers the whole day every day leaves nothing to add, so the
        // add row is greyed out and loses its listener.
        if (isFullTime(mDefenceTime)) {
            setBtnAddTimePeriod(false);
        } else {
            setBtnAddTimePeriod(true);
        }
    }

    private void setBtnAddTimePeriod(boolean clickable) {
        if (clickable) {
            mIvAddTimePeriod.setImageResource(R.drawable.ic_16px_add);
            mTvAddTimePeriod.setTextColor(getColor(R.color.black));
            mAddBtn.setClickable(true);
            mAddBtn.setOnClickListener(this);
        } else {
            mIvAddTimePeriod.setImageResource(R.drawable.ic_16px_add_unclickable);
            mTvAddTimePeriod.setTextColor(getColor(R.color.gray_66_99));
            mAddBtn.setClickable(false);
            mAddBtn.setOnClickListener(null);
        }
    }

    private void initRecyclerView() {
        mAdapter = new AlarmPlanAddAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setPeriodData(mDefenceTime);
        checkAddBtn();
    }

    private void initBtn() {
        mFinishBtn.setOnClickListener(this);
        mDeleteBtn.setOnClickListener(this);
        // Flips between selecting every period and none, based on the adapter's current state
        // rather than the toggle's own checked state.
        mTbSelectAll.setOnClickListener(new View.OnClickListener() {
            @IgnoreClick
            @Override
            public void onClick(View v) {
                if (mAdapter.isAllItemSelected()) {
                    mAdapter.setAll(false);
                    mTbSelectAll.setChecked(false);
                } else {
                    mAdapter.setAll(true);
                    mTbSelectAll.setChecked(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.disturb_blank_space:
            case R.id.btn_time_cancel:
                // Cancel and a tap outside the panel discard the wheel selection; the wheels are
                // restored to full lists so the next modify trims from a complete set.
                mChooseTimePanel.setVisibility(View.GONE);
                resetHourWheel();
                resetMinWheel();
                break;
            case R.id.disturb_add_period_btn:
                // Each new period starts as an all-day EVERYDAY period; checkAddBtn hides the add
                // row once the group reaches three.
                mDefenceTime.add(new DefenceTimeBean(currentYMD + " 00:00:00", currentYMD + " 24:00:00", "week", "EVERYDAY"));
                mAdapter.setPeriodData(mDefenceTime);
                mAlarmPlanConfigViewModel.hasEditedTimeList(true);
                checkAddBtn();
                checkRightBtn();
                break;
            case R.id.disturb_delete_btn:
                // After deleting, the add row state is recomputed because removing a full-day
                // first period can make adding possible again.
                mAdapter.deleteSelectedPeriod();
                mAlarmPlanConfigViewModel.hasEditedTimeList(true);
                setBtnAddTimePeriodClickable();
                ToastUtils.show(this, getString(R.string.delete_success));
                break;
            case R.id.btn_time_finish:
                String hour = mHourLst.get(mHourWheel.getCurrentItem());
                String min = mMinLst.get(mMinWheel.getCurrentItem());
                // Builds HH:mm from the wheel positions, giving for example 08 and 30 as 08:30,
                // stored as today's date plus " 08:30:00"; 24:00 is a valid end time.
                String time = hour.concat(":").concat(min);
                if (mIsBeginTime) {
                    mEdittingTime.setStartTime(currentYMD + " " + time.concat(":00"));
                } else {
                    mEdittingTime.setEndTime(currentYMD + " " + time.concat(":00"));
                }
                mAdapter.notifyDataSetChanged();
                mChooseTimePanel.setVisibility(View.GONE);
                resetHourWheel();
                resetMinWheel();
                mAlarmPlanConfigViewModel.hasEditedTimeList(true);
                setBtnAddTimePeriodClickable();
                break;
            case R.id.event_track_fl_right:
                toggleDeleting();
                break;
            case R.id.disturb_finish_btn:
                String week = getWeekdays();
                // getWeekdays has already shown a toast for the empty case. An empty group skips
                // this check, and its empty list then adds nothing to the submitted list.
                if (week.isEmpty() && !mDefenceTime.isEmpty()) {
                    return;
                }
                for (int i = 0; i < mDefenceTime.size(); i++) {
                    mDefenceTime.get(i).setWeek(week);
                    if (TextUtils.isEmpty(mDefenceTime.get(i).getWeek())) {
                        mDefenceTime.get(i).setMode("week");
                    }
                }
                // The week string is written into every period before the merge, and the per-day
                // limits are checked afterwards, so the counts see the group as it will be
                // submitted.
                AlarmPlanUtils.getEachMergeTime(mDefenceTime);
                for (int i = 0; i < 7; i++) {
                    if (!checkWeekdays(i)) {
                        return;
                    }
                }
                List<DefenceTimeBean> all = new ArrayList<>();
                // Sends every group, not just this one, because the plan is stored as one flat
                // list per device and channel.
                for (List<DefenceTimeBean> list : mDefenceTimes) {
                    all.addAll(list);
                }
                mAlarmPlanConfigViewModel.setDetectionPlan(all, mDeviceId, mChannelId);
                break;
            default:
        }
    }

    final void showGiveUpDialog() {
        // One dialog instance is reused, and it is shown only if not already showing, so repeated
        // back presses do not stack dialogs.
        if (mTipDialog == null) {
            mTipDialog = new TipDialog(this);
        }
        mTipDialog.setMessage(getResources().getString(R.string.cancel_editing))
                .setPositive(getString(R.string.give_up)).setPositiveResId(getColor(R.color.red_1))
                .setNegative(getString(R.string.think_again))
                .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        mTipDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onNegativeClick() {
                        mTipDialog.dismiss();
                    }
                });
        mTipDialog.setCancelable(false);
        if (!mTipDialog.isShowing()) {
            mTipDialog.show();
        }
    }

    private void checkRightBtn() {
        // The delete text is red only when the group has periods to delete, and grey otherwise.
        if (isListNotEmpty()) {
            getTopBarView().setRightTextColor(R.color.red_1);
        } else {
            getTopBarView().setRightTextColor(R.color.gray_text);
        }
    }

    private boolean isListNotEmpty() {
        return AppUtils.isListNotEmpty(mDefenceTime);
    }

    private void initWheelView() {
        mTimeCanelBtn.setOnClickListener(this);
        mBlankSpace.setOnClickListener(this);
        mTimeFinshBtn.setOnClickListener(this);
        mHourLst = new ArrayList<>();
        // Hours 00 to 24 (25 entries), so 24 can serve as an end-of-day hour; minutes are limited
        // to 00 and 30.
        for (int i = 0; i < 25; i++) {
            mHourLst.add(converNum(i));
        }
        mHourWheel.isCenterLabel(true);
        mHourWheel.setAdapter(new ArrayWheelAdapter<>(mHourLst));
        mHourWheel.setCyclic(false);
        mHourWheel.setLabel("");
        mHourWheel.isCenterLabel(false);
        mHourWheel.setGravity(Gravity.CENTER);

        List<String> emptyLst = new ArrayList<>();
        // A one-item wheel that only draws the ":" between hour and minute.
        emptyLst.add(":");
        mEmptyWheel.setAdapter(new ArrayWheelAdapter<>(emptyLst));
        mEmptyWheel.setCyclic(false);
        mEmptyWheel.setGravity(Gravity.CENTER);
        mEmptyWheel.isCenterLabel(false);

        mMinLst = new ArrayList<>();
        mMinLst.add("00");
        mMinLst.add("30");
        mMinWheel.setAdapter(new ArrayWheelAdapter<>(mMinLst));
        mMinWheel.setCyclic(false);
        mMinWheel.setGravity(Gravity.CENTER);
        mMinWheel.isCenterLabel(false);
        mMinWheel.setLabel("");
    }

    private String converNum(int i) {
        // Pads single digits to two characters, so 5 becomes "05" and the wheel text matches the
        // HH:mm time format.
        return i < 10 ? "0" + i : String.valueOf(i);
    }

    private void initMvvm() {
        mAlarmPlanConfigViewModel = new ViewModelProvider(this, new AlarmPlanConfigViewModelFactory()).get(AlarmPlanConfigViewModel.class);
        mAlarmPlanConfigViewModel.isDeleteMode().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isDeleting) {
                // Delete mode hides the finish and add controls, shows the delete bar and turns
                // the right text into a finish label; leaving it restores them and rechecks the
                // add row limit.
                if (isDeleting) {
                    getTopBarView().getRightText().setText(getResources().getString(R.string.finish));
                    getTopBarView().getRightText().setTextColor(getColor(R.color.black));
                    mAdapter.setDeleting(true);
                    mFinishBtn.setVisibility(View.GONE);
                    mDeleteLayout.setVisibility(View.VISIBLE);
                    mAddBtn.setVisibility(View.GONE);
                } else {
                    getTopBarView().getRightText().setText(getResources().getString(R.string.delete));
                    checkRightBtn();
                    mAdapter.setDeleting(false);
                    mFinishBtn.setVisibility(View.VISIBLE);
                    mDeleteLayout.setVisibility(View.GONE);
                    checkAddBtn();
                }
            }
        });
        mAlarmPlanConfigViewModel.hasEditedLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The finish button follows the edited flag whenever it emits, which overrides the
                // early enable done for a new group.
                mFinishBtn.setEnabled(aBoolean);
            }
        });
        mAlarmPlanConfigViewModel.setDetectionPlanResponse().observe(this, new Observer<ResponseData<Object>>() {
            @Override
            public void onChanged(ResponseData<Object> objectResponseData) {
                dismissLoading();
                // On success the screen closes. Otherwise the message comes first from an IVM
                // error code, then from the general response code, and falls back to a generic
                // failure text.
                if (objectResponseData.getCode() == ResponseCode.SUCCESS) {
                    ToastUtils.show(mActivity, R.string.opration_success);
                    finish();
                } else {
                    if (ErrorUtil.INSTANCE.checkIVMError(objectResponseData.getErrorCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(objectResponseData.getErrorCode()));
                    } else if (ErrorUtil.INSTANCE.checkError(objectResponseData.getCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(objectResponseData.getCode()));
                    } else {
                        ToastUtils.show(mActivity, R.string.devset_fail);
                    }
                }
            }
        });
    }

    @Override
    public void periodSelected(Boolean selected, int size) {
        // A size of 0 disables the delete button; any other size enables it and puts the count in
        // its label.
        setDeleteBtn((size == 0), size);
        if (selected) {
            mTbSelectAll.setChecked(true);
        } else {
            mTbSelectAll.setChecked(false);
        }
    }

    @Override
    public void modify(DefenceTimeBean bean, boolean isBeginTime) {
        mEdittingTime = bean;
        mIsBeginTime = isBeginTime;
        // timeAry gives [hour, minute] of the tapped endpoint, and anotherTimeAry gives those of
        // the other endpoint. They bound the wheels so a start never passes its end and an end
        // never precedes its start.
        int[] timeAry = bean.timeAry(isBeginTime);
        int[] anotherTimeAry = bean.timeAry(!isBeginTime);
        adaptHourWheel(isBeginTime, anotherTimeAry[0]);
        mHourWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Puts 30 back when leaving hour 24, then trims minutes only when the hour equals
                // the other endpoint's hour. For example, with an end of 17:00 and editing the
                // start at hour 17, 30 is removed so 17:30 cannot be chosen; at hour 24, 30 is
                // dropped so 24:30 is never offered.
                if (Integer.parseInt(mHourLst.get(index)) != 24
                        && !mMinLst.contains("30")) {
                    mMinLst.add("30");
                }
                if (Integer.parseInt(mHourLst.get(index)) == anotherTimeAry[0]) {
                    adaptMinWheel(isBeginTime, anotherTimeAry[1]);
                } else {
                    resetMinWheel();
                }
                if (Integer.parseInt(mHourLst.get(index)) == 24
                        && mMinLst.contains("30")) {
                    mMinLst.remove("30");
                }
            }
        });
        // Positions are looked up in the trimmed hour list, so an hour no longer present falls
        // back to index 0, the first remaining hour.
        int hourIndex = 0;
        for (int i = 0; i < mHourLst.size(); i++) {
            if (Integer.parseInt(mHourLst.get(i)) == timeAry[0]) {
                hourIndex = i;
                break;
            }
        }
        int minIndex = 0;
        for (int i = 0; i < mMinLst.size(); i++) {
            if (Integer.parseInt(mMinLst.get(i)) == timeAry[1]) {
                minIndex = i;
                break;
            }
        }
        mHourWheel.setCurrentItem(hourIndex);
        mMinWheel.setCurrentItem(minIndex);
        // Fires the hour listener for the preset hour, so the minute wheel is trimmed before the
        // panel appears.
        mHourWheel.onItemSelected();
        mChooseTimePanel.setVisibility(View.VISIBLE);
    }

    private void setDeleteBtn(boolean deleteable, int select) {
        // A true deleteable means nothing is selected, so the button is disabled with grey text
        // and the plain delete label.
        int background = deleteable ? R.drawable.bg_alarm_plan_delete_btn_unclickable : R.drawable.bg_alarm_plan_delete_btn_clickable;
        int textColor = deleteable ? R.color.gray_text : R.color.white;
        mDeleteBtn.setEnabled(!deleteable);
        mDeleteBtn.setBackgroundResource(background);
        mDeleteBtn.setTextColor(getResources().getColor(textColor));
        mDeleteBtn.setText(deleteable ? getResources().getString(R.string.delete)
                : String.format(Locale.ROOT, getResources().getString(R.string.delete_with_amt), select));
    }

    private String getWeekdays() {
        String[] week = getResources().getStringArray(R.array.week_array_en);
        StringBuilder weekdays = new StringBuilder();
        for (int i = 0; i < mWeekdayBtns.size(); i++) {
            if (mWeekdayBtns.get(i).isChecked()) {
                // Joins the checked days in Monday to Sunday order with commas and then strips the
                // trailing comma; an empty selection returns "".
                weekdays.append(week[i + 1]).append(",");
            }
        }
        if (weekdays.toString().isEmpty()) {
            ToastUtils.show(mActivity, R.string.please_select_date);
            return "";
        }
        String result = weekdays.substring(0, weekdays.length() - 1);
        // The full seven-day string becomes EVERYDAY, the value that getTimeCount, initWeekdayView
        // and isFullTime test for.
        if ("MONDAY,TUESDAY,WEDNESDAY,THURSDAY,FRIDAY,SATURDAY,SUNDAY".equals(result)) {
            result = "EVERYDAY";
        }
        return result;
    }

    final void checkAddBtn() {
        // At most three periods per group: the add row is hidden at three items.
        if (mAdapter.getItemCount() >= 3) {
            mAddBtn.setVisibility(View.GONE);
        } else {
            mAddBtn.setVisibility(View.VISIBLE);
        }
    }

    private void resetMinWheel() {
        mMinLst.clear();
        mMinLst.add("00");
        mMinLst.add("30");
        mMinWheel.setAdapter(new ArrayWheelAdapter<>(mMinLst));
    }

    private void resetHourWheel() {
        mHourLst.clear();
        for (int i = 0; i < 25; i++) {
            mHourLst.add(converNum(i));
        }
        mHourWheel.setAdapter(new ArrayWheelAdapter<>(mHourLst));
    }

    private void adaptHourWheel(boolean isBeginTime, int anotherTime) {
        // Editing a start drops hours after the end hour; editing an end drops hours before the
        // start hour. For example, with a start at 22, an edited end can be 22, 23 or 24.
        Iterator<String> iterator = mHourLst.iterator();
        while (iterator.hasNext()) {
            String item = iterator.next();
            if (isBeginTime && Integer.parseInt(item) > anotherTime) {
                iterator.remove();
            } else if (!isBeginTime && Integer.parseInt(item) < anotherTime) {
                iterator.remove();
            }
        }
        mHourWheel.setAdapter(new ArrayWheelAdapter<>(mHourLst));
        mHourWheel.requestLayout();
    }

    private void adaptMinWheel(boolean isBeginTime, int anotherTime) {
        for (int i = 0; i < mMinLst.size(); i++) {
            String min = mMinLst.get(i);
            // Removing by value shifts later items left, so i is stepped back to avoid skipping
            // the next minute.
            if (isBeginTime && Integer.parseInt(min) > anotherTime) {
                mMinLst.remove(min);
                i--;
            } else if (!isBeginTime && Integer.parseInt(min) < anotherTime) {
                mMinLst.remove(min);
                i--;
            }
        }
        mMinWheel.setAdapter(new ArrayWheelAdapter<>(mMinLst));
        mMinWheel.requestLayout();
    }

    public static void startAction(Activity context, String deviceId, String channelId, List<List<DefenceTimeBean>> defenceTimes, int requestCode) {
        Intent intent = new Intent(context, AlarmPlanAddActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("channel_id", channelId);
        // The cast throws ClassCastException if the given List implementation is not Serializable;
        // an ArrayList is.
        intent.putExtra("dev_defence_bean", (Serializable) defenceTimes);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the reused dialog so it is not left attached to a destroyed window.
        if (mTipDialog != null) {
            mTipDialog.dismiss();
        }
        super.onDestroy();
    }

    protected boolean isFullTime(List<DefenceTimeBean> list) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        DefenceTimeBean time = list.get(0);
        // Only the first period is checked: it must be EVERYDAY from 00:00:00 to 24:00:00. For
        // example, EVERYDAY 00:00 to 23:30 still allows adding.
        if (!time.getWeek().contains("EVERYDAY")) {
            return false;
        }
        String startTime = time.getStartTime();
        String endTime = time.getEndTime();
        return startTime.contains("00:00:00") && endTime.contains("24:00:00");
    }
}
