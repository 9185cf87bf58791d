/*
 * Lets the user edit an alarm plan's guard-time periods for each weekday, or one shared list in
 * daily mode, and saves them for a device channel. The caller passes a list of AlarmParam through
 * startActionForResult. In weekly mode, initData adds any missing weekday and sorts the list, and
 * each tab shows one entry of it through GuardPlanTimeConfigAdapter. Bus events that carry a
 * clicked period or a delete-selection count open the hour/minute wheel panel or update the delete
 * controls, and every edit is written straight into mAlarmParamList. Saving checks the periods,
 * sends them through GuardPlanViewModel as heat-map beans or as one AlarmParam with day bitmasks,
 * and on success returns the regrouped list as the result.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.guardplan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.google.android.material.tabs.TabLayout;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.model.AlarmParam;
import com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.model.GuardTime;
import com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.model.HeatMapGuardPlanBean;
import com.huawei.hilink.holosens.ui.widget.LoadingDialog;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class GuardPlanTimeConfigActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the first list entry. It hides the day tabs in daily mode, turns on filling of
     * missing weekdays in weekly mode, and picks which request and result format saving uses.
     */
    private int mCycleMode;

    private GuardPlanTimeConfigAdapter mAdapter;

    /**
     * The list being edited. After the weekly fill and sort, tab position i is used directly as
     * the index of the day shown. In daily mode only entry 0 is read when saving.
     */
    private List<AlarmParam> mAlarmParamList;

    /**
     * Name from the first entry's source param. The value "action_heatMap" switches both save
     * paths to heat-map beans.
     */
    private String mAlarmName;

    private String mDeviceId;

    private String mChannelId;

    private TabLayout mTabLayout;

    private TextView mTvToDelete;

    private TextView mTvSelectAll;

    private WheelView mHourWheel;

    private WheelView mMinWheel;

    private WheelView mEmptyWheel;

    private Button mBtnSaveConfig;

    private TextView mBtnTimeFinish;

    private TextView mBtnTimeCancel;

    private LinearLayout mLlDelete;

    private LinearLayout mBtnAdd;

    private LinearLayout mLlTabLayout;

    private TipDialog mTipDialog;

    private RecyclerView mRecyclerView;

    private RelativeLayout mRlChooseTimePanel;

    /**
     * Index into mAlarmParamList of the day on screen. It starts at the intent's
     * "current_position" (default 0) and then follows tab selection.
     */
    private int mCurDayPos;

    /**
     * Index, within the current day's guard times, of the period whose start or end time the wheel
     * panel edits.
     */
    private int mClickListPos;

    /**
     * "00" to "24", 25 entries, so index equals hour and 24 allows an end of day.
     */
    private List<String> mHourList;

    /**
     * "00" to "59", so index equals minute.
     */
    private List<String> mMinList;

    private GuardPlanViewModel mGuardPlanViewModel;

    private View mChooseTimeBlankSpace;

    private boolean mIsStartTime; /* 是否时开始时间，编辑开始还是结束 */

    private boolean mIsDeleteMode = false; /* 是否处于删除模式 */

    private boolean mIsHasEdited = false; /* 是否有更改数据 */

    private boolean mIsSelectedAll = false; /* 是否全选 */

    private int mDelSelectedCount; /* 选中待删除的时间段数量 */

    /**
     * Both map keys must be present, because the casts unbox the values and a missing key throws
     * NullPointerException. It records which period and which end is edited, then opens the panel
     * preset to that time.
     */
    private final Observer<HashMap> timeEditObserver = new Observer<HashMap>() {
        @Override
        public void onChanged(HashMap data) {
            mClickListPos = (int) data.get("click_position");
            mIsStartTime = (boolean) data.get("is_start_time");
            showChooseTimePanel();
        }
    };

    /**
     * Keeps the select-all checkbox and the delete button in step with how many periods are ticked
     * for deletion.
     */
    private final Observer<HashMap> selected2DeleteObserver = new Observer<HashMap>() {
        @Override
        public void onChanged(HashMap data) {
            mDelSelectedCount = (int) data.get("delete_selected_count");
            setSelectAllBtnStyle();
            setSubmitDeleteBtnStyle();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guard_plan_time_config);
        // Order matters. initData creates the adapter, the view model and mCurDayPos, which
        // initView and initObserve both use. An empty list has none of them: the screen closes.
        initData();
        if (isFinishing()) {
            return;
        }
        initView();
        initObserve();
    }

    /**
     * The observers are registered with observeForever only while resumed, and onPause removes
     * them. Events are then ignored while another screen is in front, and the observers never
     * outlive the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LiveEventBus.get("time_edit_click_callback", HashMap.class)
            .observeForever(timeEditObserver);
        LiveEventBus.get("period_delete_selected_callback", HashMap.class)
            .observeForever(selected2DeleteObserver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LiveEventBus.get("time_edit_click_callback", HashMap.class)
            .removeObserver(timeEditObserver);
        LiveEventBus.get("period_delete_selected_callback", HashMap.class)
            .removeObserver(selected2DeleteObserver);
    }

    /**
     * Dismisses the give-up dialog before the window is destroyed, so the dialog is not left
     * attached to a finished activity.
     */
    @Override
    protected void onDestroy() {
        if (null != mTipDialog) {
            mTipDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Relies on initData having built mAdapter, read the names and set mCurDayPos. It binds the
     * views and click routes, then builds the top bar, wheels and tabs.
     */
    private void initView() {
        TextView tvGuardName = findViewById(R.id.tv_guard_name);
        TextView tvCycleMode = findViewById(R.id.tv_cycle_mode);
        mBtnAdd = findViewById(R.id.btn_add_period);
        mBtnSaveConfig = findViewById(R.id.btn_save_config);
        mLlDelete = findViewById(R.id.ll_delete);
        mTvToDelete = findViewById(R.id.tv_to_delete);
        mTvSelectAll = findViewById(R.id.tv_select_all);
        mHourWheel = findViewById(R.id.time_wheel_hour);
        mMinWheel = findViewById(R.id.time_wheel_min);
        mEmptyWheel = findViewById(R.id.empty_wheel);
        mBtnTimeFinish = findViewById(R.id.btn_time_finish);
        mBtnTimeCancel = findViewById(R.id.btn_time_cancel);
        mRlChooseTimePanel = findViewById(R.id.rl_choose_time);
        mChooseTimeBlankSpace = findViewById(R.id.view_choose_time_blank_space);
        mLlTabLayout = findViewById(R.id.ll_tabLayout);
        mTabLayout = findViewById(R.id.tabLayout_days);
        mRecyclerView = findViewById(R.id.recyclerView);

        mBtnTimeFinish.setOnClickListener(this);
        mBtnTimeCancel.setOnClickListener(this);
        mChooseTimeBlankSpace.setOnClickListener(this);
        mBtnAdd.setOnClickListener(this);
        mTvSelectAll.setOnClickListener(this);
        mTvToDelete.setOnClickListener(this);
        mBtnSaveConfig.setOnClickListener(this);

        // The adapter already holds the current day's periods from initData.
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        tvGuardName.setText(GuardPlanActivity.getAlarmDisplayName(this, mAlarmName));
        tvCycleMode.setText(GuardPlanActivity.getCycleModeName(this, mCycleMode));

        initTopBar();
        initWheelView();
        // Runs last. Selecting the start tab calls the tab listener, which uses mAdapter and the
        // top bar that are set up before it.
        initTabLayout();
    }

    /**
     * The right text starts as a red "delete". setRightDeleteBtnStyle then turns it gray if the
     * current day is empty. Both top-bar frames are routed to onClick.
     */
    private void initTopBar() {
        getTopBarView().setTitle(R.string.guard_plan_time_config);
        getTopBarView().setRightTextResAndColor(R.string.delete, getResources().getColor(R.color.red_1));
        setRightDeleteBtnStyle();
        getTopBarView().setRightTextSize(16);
        getTopBarView().findViewById(R.id.event_track_fl_right).setOnClickListener(this);
        getTopBarView().findViewById(R.id.event_track_fl_left).setOnClickListener(this);
    }

    /**
     * Fills the hour list with a two-digit pad (7 gives "07", 24 gives "24"), sets up the ":"
     * separator wheel, then fills the minute list and wheel.
     */
    private void initWheelView() {
        mHourList = new ArrayList<>();
        for (int i = 0; i <= 24; i++) {
            String hour = i < 10 ? ("0" + i) : String.valueOf(i);
            mHourList.add(hour);
        }
        mHourWheel.isCenterLabel(true);
        mHourWheel.setAdapter(new ArrayWheelAdapter<>(mHourList));
        mHourWheel.setCyclic(false);
        mHourWheel.setLabel("");
        mHourWheel.isCenterLabel(false);
        mHourWheel.setGravity(Gravity.CENTER);

        /* 小时选到24时，分钟只能为00 */
        mHourWheel.setOnItemSelectedListener(index -> {
            if (index == mHourList.size()-1) {
                List<String> genericList = new ArrayList<>();
                genericList.add("00");
                mMinWheel.setAdapter(new ArrayWheelAdapter<>(genericList));
                mMinWheel.setCurrentItem(0);
            } else {
                /* 从24时切回其他小时，恢复完整的分钟列表 */
                if (mMinWheel.getAdapter().getItemsCount() == 1) {
                    mMinWheel.setAdapter(new ArrayWheelAdapter<>(mMinList));
                }
            }
        });

        // A wheel with one ":" item that only separates hours from minutes.
        List<String> genericList = new ArrayList<>();
        genericList.add(":");
        mEmptyWheel.setAdapter(new ArrayWheelAdapter<>(genericList));
        mEmptyWheel.setCyclic(false);
        mEmptyWheel.setGravity(Gravity.CENTER);
        mEmptyWheel.isCenterLabel(false);

        mMinList = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
            String min = i < 10 ? ("0" + i) : String.valueOf(i);
            mMinList.add(min);
        }
        mMinWheel.setAdapter(new ArrayWheelAdapter<>(mMinList));
        mMinWheel.setCyclic(false);
        mMinWheel.setGravity(Gravity.CENTER);
        mMinWheel.isCenterLabel(false);
        mMinWheel.setLabel("");
    }

    /**
     * Adds one custom text tab per entry of the days_week_tab array. Tab position i shows
     * mAlarmParamList entry i, which after the weekly sort is day i+1.
     */
    private void initTabLayout() {
        String[] tabTitles = getResources().getStringArray(R.array.days_week_tab);
        for (String title : tabTitles) {
            TabLayout.Tab tab = mTabLayout.newTab();
            View view = LayoutInflater.from(this).inflate(R.layout.guard_plan_tab_item_view, null);
            TextView tvTab = view.findViewById(R.id.textview);
            tvTab.setText(title);
            tab.setCustomView(tvTab);
            mTabLayout.addTab(tab);
        }

        // Clears earlier listeners so that a single listener drives data loading.
        mTabLayout.clearOnTabSelectedListeners();
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                /* 切换星期，刷新当天的时间段 */
                setTabTextAppearance(tab, R.style.GuardPlanTabLayoutTextSelected);
                mCurDayPos = tab.getPosition();
                // Switching day reloads the adapter from that day's list, so edits made on other
                // days stay in mAlarmParamList.
                mAdapter.setData(mAlarmParamList.get(mCurDayPos).getGuardTimes());
                setRightDeleteBtnStyle();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabTextAppearance(tab, R.style.GuardPlanTabLayoutTextNormal);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                setTabTextAppearance(tab, R.style.GuardPlanTabLayoutTextSelected);
            }

            /**
             * 设置Tab文字样式
             *
             * @param tab tab
             * @param textAppearanceStyle textAppearanceStyle
             */
            private void setTabTextAppearance(TabLayout.Tab tab, int textAppearanceStyle) {
                View customView = tab.getCustomView();
                if (customView instanceof TextView) {
                    ((TextView) customView).setTextAppearance(textAppearanceStyle);
                }
            }
        });
        // TabLayout already selected the first tab when it was added, before the listener was
        // attached. For position 0, select() therefore only reports a reselect and restyles the
        // text, and the adapter keeps the data set in initData.
        TabLayout.Tab selectedTab = mTabLayout.getTabAt(mCurDayPos);
        if (null != selectedTab) {
            selectedTab.select();
        } else {
            Timber.e("tab is null");
        }
        // Daily mode has a single list, so the day tabs are hidden.
        mLlTabLayout.setVisibility(GuardPlanActivity.isDailyCycleMode(mCycleMode)
            ? View.GONE : View.VISIBLE);
    }

    /**
     * Loads the intent extras and builds the view model and adapter. When the list is empty it
     * finishes early and leaves those fields null.
     */
    private void initData() {
        mAlarmParamList = (List<AlarmParam>) getIntent().getSerializableExtra("data");
        if (mAlarmParamList.size() == 0) {
            /* data flaw */
            finish();
            return;
        }
        mDeviceId = getIntent().getStringExtra("device_id");
        mChannelId = getIntent().getStringExtra("channel_id");
        mCurDayPos = getIntent().getIntExtra("current_position", 0);
        mCycleMode = mAlarmParamList.get(0).getCycleMode();
        // mAlarmName must be set before the weekly fill, because the filled-in entries are built
        // with it.
        mAlarmName = mAlarmParamList.get(0).getSourceParam().getName();
        // Runs before the adapter is filled, because mCurDayPos indexes the list after it has been
        // completed and sorted.
        handleAlarmParamListForWeeklyCycle();

        mGuardPlanViewModel = new ViewModelProvider(this, new GuardPlanViewModelFactory())
            .get(GuardPlanViewModel.class);

        mAdapter = new GuardPlanTimeConfigAdapter();
        mAdapter.setData(mAlarmParamList.get(mCurDayPos).getGuardTimes());
    }

    /**
     * Only in weekly mode. It records which days 1 to 7 are present, appends an empty entry for
     * each missing one and sorts by day. For example, days [3, 1] gain 2, 4, 5, 6 and 7 and become
     * 1 to 7 in order. A duplicated day stays in the list.
     */
    private void handleAlarmParamListForWeeklyCycle() {
        if (!GuardPlanActivity.isWeeklyCycleMode(mCycleMode)) {
            return;
        }
        HashMap<Integer, Boolean> days = new HashMap<>();
        for (AlarmParam alarmParam : mAlarmParamList) {
            days.put(alarmParam.getDay(), true);
        }
        if (days.get(1) == null) {
            mAlarmParamList.add(new AlarmParam(1, mCycleMode,
                mAlarmName, new ArrayList<>()));
        }
        if (days.get(2) == null) {
            mAlarmParamList.add(new AlarmParam(2, mCycleMode,
                mAlarmName, new ArrayList<>()));
        }
        if (days.get(3) == null) {
            mAlarmParamList.add(new AlarmParam(3, mCycleMode,
                mAlarmName, new ArrayList<>()));
        }
        if (days.get(4) == null) {
            mAlarmParamList.add(new AlarmParam(4, mCycleMode,
                mAlarmName, new ArrayList<>()));
        }
        if (days.get(5) == null) {
            mAlarmParamList.add(new AlarmParam(5, mCycleMode,
                mAlarmName, new ArrayList<>()));
        }
        if (days.get(6) == null) {
            mAlarmParamList.add(new AlarmParam(6, mCycleMode,
                mAlarmName, new ArrayList<>()));
        }
        if (days.get(7) == null) {
            mAlarmParamList.add(new AlarmParam(7, mCycleMode,
                mAlarmName, new ArrayList<>()));
        }
        // Subtracting the days is safe as a comparator because they are small positive numbers.
        Collections.sort(mAlarmParamList, new Comparator<AlarmParam>() {
            @Override
            public int compare(AlarmParam o1, AlarmParam o2) {
                return o1.getDay() - o2.getDay();
            }
        });
    }

    /**
     * One stream for each save path. Success needs a response, code SUCCESS and error code
     * "IVM.0". After the loading dialog closes, success returns the regrouped list with RESULT_OK
     * and finishes. Any other outcome shows a toast and keeps the edits on screen for another try.
     */
    private void initObserve() {
        mGuardPlanViewModel.getSetAlarmParamResp().observe(this, response -> {
            if (response != null && (response.getCode() == ResponseCode.SUCCESS) &&
                TextUtils.equals(response.getErrorCode(), "IVM.0")) {
                dismissLoading(new LoadingDialog.DialogListener() {
                    @Override
                    public void onDialogDismissed() {
                        List<AlarmParam> configParamList = getConfiguredAlarmParamList();
                        Intent intent = new Intent();
                        intent.putExtra("data", (Serializable) configParamList);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            } else {
                dismissLoading(new LoadingDialog.DialogListener() {
                    @Override
                    public void onDialogDismissed() {
                        ToastUtils.show(GuardPlanTimeConfigActivity.this,
                            R.string.save_config_failed_tips);
                    }
                });
            }
        });

        mGuardPlanViewModel.getSetHeatMapGuardPlanResp().observe(this,
            response -> {
                if (response != null && (response.getCode() == ResponseCode.SUCCESS) &&
                    TextUtils.equals(response.getErrorCode(), "IVM.0")) {
                    dismissLoading(new LoadingDialog.DialogListener() {
                        @Override
                        public void onDialogDismissed() {
                            List<AlarmParam> configParamList = getConfiguredAlarmParamList();
                            Intent intent = new Intent();
                            intent.putExtra("data", (Serializable) configParamList);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                } else {
                    dismissLoading(new LoadingDialog.DialogListener() {
                        @Override
                        public void onDialogDismissed() {
                            ToastUtils.show(GuardPlanTimeConfigActivity.this,
                                R.string.save_config_failed_tips);
                        }
                    });
                }
            }
        );
    }

    /**
     * Flattens every period into one GuardTime list, setting each period to a seven-bit day mask
     * in place, then regroups it with GuardPlanActivity.getAlarmParamListAfterParse. In daily mode
     * the mask is binary 1111111 = 127. In weekly mode day d sets bit d-1: day 1 gives 1, day 3
     * gives "0000100" = 4, and day 7 or any other value gives 64. Days with no periods are
     * skipped.
     */
    private List<AlarmParam> getConfiguredAlarmParamList() {
        List<GuardTime> configTimeList = new ArrayList<>();
        if (GuardPlanActivity.isDailyCycleMode(mCycleMode)) {
            for (GuardTime guardTime : mAlarmParamList.get(0).getGuardTimes()) {
                guardTime.setPeriod(Integer.parseInt("1111111", 2));
                configTimeList.add(guardTime);
            }
        } else {
            for (AlarmParam alarmParam : mAlarmParamList) {
                if (alarmParam.getGuardTimes() == null || alarmParam.getGuardTimes().size() == 0) {
                    continue;
                }
                String binVal =
                    alarmParam.getDay() == 1 ?
                        "0000001" : alarmParam.getDay() == 2 ?
                        "0000010" : alarmParam.getDay() == 3 ?
                        "0000100" : alarmParam.getDay() == 4 ?
                        "0001000" : alarmParam.getDay() == 5 ?
                        "0010000" : alarmParam.getDay() == 6 ?
                        "0100000" : "1000000";
                int period = Integer.parseInt(binVal, 2);
                for (GuardTime guardTime : alarmParam.getGuardTimes()) {
                    guardTime.setPeriod(period);
                    configTimeList.add(guardTime);
                }
            }
        }

        return GuardPlanActivity.getAlarmParamListAfterParse(configTimeList,
            mAlarmName);
    }

    /**
     * Counts the periods on every day, not only the current tab. The limit of 8 in addPeriod and
     * in saving covers the whole plan.
     */
    private int getAllConfigCount() {
        int count = 0;
        for (AlarmParam alarmParam : mAlarmParamList) {
            count += alarmParam.getGuardTimes().size();
        }
        return count;
    }

    @Override
    @IgnoreClick
    public void onClick(View view) {
        switch (view.getId()) {
            // Back from delete mode only leaves delete mode. Otherwise unsaved edits bring up the
            // give-up dialog, and with no edits the screen closes.
            case R.id.event_track_fl_left: {
                if (mIsDeleteMode) {
                    switchDeleteMode();
                } else {
                    if (mIsHasEdited) {
                        showGiveUpDialog();
                    } else {
                        finish();
                    }
                }
                break;
            }
            case R.id.event_track_fl_right: {
                // Entering delete mode needs at least one period on any day, so it can also be
                // entered from an empty day. Leaving delete mode is always allowed.
                if (mIsDeleteMode || getAllConfigCount() != 0) {
                    switchDeleteMode();
                }
                break;
            }
            case R.id.btn_add_period: {
                addPeriod();
                break;
            }
            case R.id.btn_save_config: {
                setGuardPlanConfigTime();
                break;
            }
            case R.id.tv_select_all: {
                switchSelectAll();
                break;
            }
            case R.id.tv_to_delete: {
                deleteSelectedPeriod();
                break;
            }
            case R.id.btn_time_finish: {
                finishEditTime();
                break;
            }
            // Tapping the blank area or cancel closes the panel without writing the wheel values.
            case R.id.view_choose_time_blank_space:
            case R.id.btn_time_cancel: {
                hideChooseTimePanel();
                break;
            }
            default:
                Timber.d("unknown condition");
                break;
        }
    }

    /**
     * In delete mode the right text becomes a black "cancel", save and add are hidden and the
     * delete bar is shown. Leaving restores the "delete" label and sets its color from the current
     * day.
     */
    private void switchDeleteMode() {
        mIsDeleteMode = !mIsDeleteMode;
        mAdapter.setDeleteMode(mIsDeleteMode);
        if (this.mIsDeleteMode) {
            getTopBarView().getRightText().setText(getString(R.string.cancel));
            getTopBarView().getRightText().setTextColor(getColor(R.color.black));
            mBtnSaveConfig.setVisibility(View.GONE);
            mLlDelete.setVisibility(View.VISIBLE);
            mBtnAdd.setVisibility(View.GONE);
        } else {
            getTopBarView().getRightText().setText(getString(R.string.delete));
            setRightDeleteBtnStyle();
            mBtnSaveConfig.setVisibility(View.VISIBLE);
            mLlDelete.setVisibility(View.GONE);
            mBtnAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reuses one dialog instance. It cannot be cancelled, so the user must pick "give up", which
     * finishes and drops the edits, or "think again", which only closes the dialog.
     */
    private void showGiveUpDialog() {
        if (mTipDialog == null) {
            mTipDialog = new TipDialog(this);
        }
        mTipDialog.setMessage(getResources().getString(R.string.cancel_editing))
            .setPositive(getString(R.string.give_up))
            .setPositiveResId(getColor(R.color.red_1))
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

    /**
     * Lets the adapter drop the ticked periods, then copies the adapter's list back into the
     * current day, so that mAlarmParamList, which saving reads, matches the screen. Setting the
     * count to 0 also clears mIsSelectedAll through setSelectAllBtnStyle before delete mode is
     * left.
     */
    private void deleteSelectedPeriod() {
        mIsHasEdited = true;
        mBtnSaveConfig.setEnabled(true);
        mAdapter.deleteSelectedPeriod();
        mAlarmParamList.get(mCurDayPos).setGuardTimes(mAdapter.getNewListDatas());
        mDelSelectedCount = 0;
        setSelectAllBtnStyle();
        setSubmitDeleteBtnStyle();
        switchDeleteMode();
        setRightDeleteBtnStyle();
        ToastUtils.show(this, getString(R.string.delete_success));
    }

    /**
     * Refuses to add once the whole plan holds 8 periods. Otherwise it appends a period to the
     * current day, from 28800 s (8 × 3600, 08:00) to 64800 s (18 × 3600, 18:00).
     */
    private void addPeriod() {
        if (getAllConfigCount() >= 8) {
            ToastUtils.show(this, getString(R.string.guard_plan_time_max_count_tips2));
            return;
        }
        mIsHasEdited = true;
        mBtnSaveConfig.setEnabled(true);
        // Tab position p sets bit p: position 0 gives 1, position 2 gives "0000100" = 4, and
        // position 6 or more gives 64. The non-heat-map save paths later overwrite this mask.
        String binVal =
            mCurDayPos == 0 ?
                "0000001" : mCurDayPos == 1 ?
                "0000010" : mCurDayPos == 2 ?
                "0000100" : mCurDayPos == 3 ?
                "0001000" : mCurDayPos == 4 ?
                "0010000" : mCurDayPos == 5 ?
                "0100000" : "1000000";
        int period = Integer.parseInt(binVal, 2);
        GuardTime guardTime = new GuardTime(period, 28800, 64800); /* 8:00~18:00 */
        mAlarmParamList.get(mCurDayPos).getGuardTimes().add(guardTime);
        mAdapter.setData(mAlarmParamList.get(mCurDayPos).getGuardTimes());
        setRightDeleteBtnStyle();
    }

    /**
     * Checks that the plan has at least 1 and at most 8 periods. The upper limit can only be
     * exceeded by data passed in, because addPeriod stops at 8. Each period's start must come
     * strictly before its end, so 08:00 to 08:00 is also rejected.
     */
    private void setGuardPlanConfigTime() {
        if (getAllConfigCount() == 0) {
            ToastUtils.show(this, getString(R.string.least_config_one_time_tips));
            return;
        }
        if (getAllConfigCount() > 8) {
            ToastUtils.show(this, getString(R.string.guard_plan_time_max_count_tips));
            return;
        }
        for (AlarmParam alarmParam : mAlarmParamList) {
            for (GuardTime guardTime : alarmParam.getGuardTimes()) {
                if (guardTime.getStartTime() >= guardTime.getEndTime()) {
                    ToastUtils.show(this, getString(R.string.start_time_error_tips));
                    return;
                }
                if (guardTime.getEndTime() < guardTime.getStartTime()) {
                    ToastUtils.show(this, getString(R.string.end_time_error_tips));
                    return;
                }
            }
        }
        // Any mode that is not weekly is saved as daily.
        if (GuardPlanActivity.isWeeklyCycleMode(mCycleMode)) {
            requestSetWeeklyCycleTime();
        } else {
            requestSetDailyCycleTime();
        }
    }

    /**
     * Besides hiding the panel, puts the wheels back to hour 08 or 18, chosen by the last edited
     * end, and minute 00.
     */
    private void hideChooseTimePanel() {
        mRlChooseTimePanel.setVisibility(View.GONE);
        resetHourWheel();
        resetMinWheel();
    }

    /**
     * Builds "HH:mm:00" from the selected wheel strings and lets DateUtil convert it to seconds.
     * With hour "24" the minute wheel holds only index 0, so mMinList.get(0) gives "24:00:00".
     * Start and end order is not checked here; saving checks it.
     */
    private void finishEditTime() {
        mIsHasEdited = true;
        mBtnSaveConfig.setEnabled(true);
        String hour = mHourList.get(mHourWheel.getCurrentItem());
        String min = mMinList.get(mMinWheel.getCurrentItem());
        int seconds = DateUtil.getTimeInSecond(hour.concat(":").concat(min).concat(":00"));
        if (mIsStartTime) {
            mAlarmParamList.get(mCurDayPos).getGuardTimes().get(mClickListPos).setStartTime(seconds);
        } else {
            mAlarmParamList.get(mCurDayPos).getGuardTimes().get(mClickListPos).setEndTime(seconds);
        }
        mAdapter.setData(mAlarmParamList.get(mCurDayPos).getGuardTimes());
        hideChooseTimePanel();
    }

    /**
     * Toggles the select-all flag, swaps the checkbox icon and tells the adapter to tick or untick
     * every period of the current day.
     */
    private void switchSelectAll() {
        mIsSelectedAll = !mIsSelectedAll; /* 切换全选状态 */
        Drawable drawable;
        if (mIsSelectedAll) {
            drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_checkbox_active, getTheme());
        } else {
            drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_checkbox_normal, getTheme());
        }
        mTvSelectAll.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        mAdapter.setAll(mIsSelectedAll);
    }

    private void setRightDeleteBtnStyle() {
        /* 当天没有时间段时删除按钮置灰 */
        if (mAlarmParamList.get(mCurDayPos).getGuardTimes().size() == 0) {
            // Only the color changes. Whether the right button works is decided in onClick from
            // the total count.
            getTopBarView().setRightTextColor(R.color.gray_text);
        } else {
            getTopBarView().setRightTextColor(R.color.red_1);
        }
    }

    /**
     * Daily save. The heat-map path sends seven beans that share the same times list, with days 1
     * to 6 and 0 for the one named sunday. The other path sets mask 127 on each period of entry 0
     * and sends them in one AlarmParam.
     */
    private void requestSetDailyCycleTime() {
        loading(false);
        if ("action_heatMap".equals(mAlarmName)) {
            List<HeatMapGuardPlanBean> beanList = new ArrayList<>();
            List<GuardTime> times = mAlarmParamList.get(0).getGuardTimes();
            HeatMapGuardPlanBean monday = new HeatMapGuardPlanBean(1, times);
            HeatMapGuardPlanBean tuesday = new HeatMapGuardPlanBean(2, times);
            HeatMapGuardPlanBean wednesday = new HeatMapGuardPlanBean(3, times);
            HeatMapGuardPlanBean thursday = new HeatMapGuardPlanBean(4, times);
            HeatMapGuardPlanBean friday = new HeatMapGuardPlanBean(5, times);
            HeatMapGuardPlanBean saturday = new HeatMapGuardPlanBean(6, times);
            HeatMapGuardPlanBean sunday = new HeatMapGuardPlanBean(0, times);
            beanList.add(monday);
            beanList.add(tuesday);
            beanList.add(wednesday);
            beanList.add(thursday);
            beanList.add(friday);
            beanList.add(saturday);
            beanList.add(sunday);
            mGuardPlanViewModel.requestSetHeatMapGuardPlan(mDeviceId, mChannelId, beanList);
        } else {
            int period = Integer.parseInt("1111111", 2);
            List<GuardTime> configTimeList = new ArrayList<>();
            for (GuardTime guardTime : mAlarmParamList.get(0).getGuardTimes()) {
                guardTime.setPeriod(period);
                configTimeList.add(guardTime);
            }
            AlarmParam alarmParam = new AlarmParam(mAlarmName, configTimeList);
            mGuardPlanViewModel.requestSetAlarmParam(mDeviceId, mChannelId, alarmParam);
        }
    }

    /**
     * Weekly save. The heat-map path sends one bean per day 1 to 6, and day 7 is sent as day 0. A
     * day with no entry gets an empty list. The other path skips empty days and sets each period's
     * mask from its day, as getConfiguredAlarmParamList does.
     */
    private void requestSetWeeklyCycleTime() {
        loading(false);
        if ("action_heatMap".equals(mAlarmName)) {
            List<HeatMapGuardPlanBean> beanList = new ArrayList<>();

            AlarmParam monday = getAlarmParamByDay(1);
            HeatMapGuardPlanBean guardPlanBeanMon =
                (monday == null) ? new HeatMapGuardPlanBean(1, new ArrayList<>()) :
                    new HeatMapGuardPlanBean(1, monday.getGuardTimes());
            beanList.add(guardPlanBeanMon);

            AlarmParam tuesday = getAlarmParamByDay(2);
            HeatMapGuardPlanBean guardPlanBeanTue =
                (tuesday == null) ? new HeatMapGuardPlanBean(2, new ArrayList<>()) :
                    new HeatMapGuardPlanBean(2, tuesday.getGuardTimes());
            beanList.add(guardPlanBeanTue);

            AlarmParam wednesday = getAlarmParamByDay(3);
            HeatMapGuardPlanBean guardPlanBeanWeb =
                (wednesday == null) ? new HeatMapGuardPlanBean(3, new ArrayList<>()) :
                    new HeatMapGuardPlanBean(3, wednesday.getGuardTimes());
            beanList.add(guardPlanBeanWeb);

            AlarmParam thursday = getAlarmParamByDay(4);
            HeatMapGuardPlanBean guardPlanBeanThu =
                (thursday == null) ? new HeatMapGuardPlanBean(4, new ArrayList<>()) :
                    new HeatMapGuardPlanBean(4, thursday.getGuardTimes());
            beanList.add(guardPlanBeanThu);

            AlarmParam friday = getAlarmParamByDay(5);
            HeatMapGuardPlanBean guardPlanBeanFri =
                (friday == null) ? new HeatMapGuardPlanBean(5, new ArrayList<>()) :
                    new HeatMapGuardPlanBean(5, friday.getGuardTimes());
            beanList.add(guardPlanBeanFri);

            AlarmParam saturday = getAlarmParamByDay(6);
            HeatMapGuardPlanBean guardPlanBeanSat =
                (saturday == null) ? new HeatMapGuardPlanBean(6, new ArrayList<>()) :
                    new HeatMapGuardPlanBean(6, saturday.getGuardTimes());
            beanList.add(guardPlanBeanSat);

            AlarmParam sunday = getAlarmParamByDay(7);
            HeatMapGuardPlanBean guardPlanBeanSun =
                (sunday == null) ? new HeatMapGuardPlanBean(0, new ArrayList<>()) :
                    new HeatMapGuardPlanBean(0, sunday.getGuardTimes());
            beanList.add(guardPlanBeanSun);
            mGuardPlanViewModel.requestSetHeatMapGuardPlan(mDeviceId, mChannelId, beanList);
        } else {
            List<GuardTime> configTimeList = new ArrayList<>();
            for (AlarmParam alarmParam : mAlarmParamList) {
                if (alarmParam.getGuardTimes().size() == 0) {
                    continue;
                }
                String binVal =
                    alarmParam.getDay() == 1 ?
                        "0000001" : alarmParam.getDay() == 2 ?
                        "0000010" : alarmParam.getDay() == 3 ?
                        "0000100" : alarmParam.getDay() == 4 ?
                        "0001000" : alarmParam.getDay() == 5 ?
                        "0010000" : alarmParam.getDay() == 6 ?
                        "0100000" : "1000000";
                int period = Integer.parseInt(binVal, 2);
                for (GuardTime guardTime : alarmParam.getGuardTimes()) {
                    guardTime.setPeriod(period);
                    configTimeList.add(guardTime);
                }
            }
            AlarmParam alarmParam = new AlarmParam(mAlarmName, configTimeList);
            mGuardPlanViewModel.requestSetAlarmParam(mDeviceId, mChannelId, alarmParam);
        }
    }

    /**
     * Linear search that returns the first entry for the day, so later duplicates are ignored.
     * Returns null when the day is absent.
     */
    private AlarmParam getAlarmParamByDay(int day) {
        for (AlarmParam alarmParam : mAlarmParamList) {
            if (alarmParam.getDay() == day) {
                return alarmParam;
            }
        }
        return null;
    }

    /**
     * Default hour for a start time, matching the 08:00 start that addPeriod uses.
     */
    private static final int HOUR_START_POS = 8;

    /**
     * Default hour for an end time, matching the 18:00 end that addPeriod uses.
     */
    private static final int HOUR_END_POS = 18;

    /**
     * Formats the stored seconds with DateUtil, splits on ":", and looks up the first two parts in
     * the hour and minute lists. A part with no match leaves that wheel at index 0.
     */
    public void showChooseTimePanel() {
        GuardTime guardTime = mAlarmParamList.get(mCurDayPos).getGuardTimes().get(mClickListPos);
        int displaySeconds;
        if (mIsStartTime) {
            displaySeconds = guardTime.getStartTime();
        } else {
            displaySeconds = guardTime.getEndTime();
        }
        String time = DateUtil.getHoursAndSeconds2(displaySeconds);
        String[] temp = time.split(":");
        int currentHourPos = 0, currentMinPos = 0;

        for (int hourPos = 0; hourPos < mHourList.size(); hourPos++) {
            if (mHourList.get(hourPos).equals(temp[0])) {
                currentHourPos = hourPos;
                break;
            }
        }

        for (int minPos = 0; minPos < mMinList.size(); minPos++) {
            if (mMinList.get(minPos).equals(temp[1])) {
                currentMinPos = minPos;
                break;
            }
        }

        mHourWheel.setCurrentItem(currentHourPos);
        mMinWheel.setCurrentItem(currentMinPos);
        // Fires the hour listener for the preset hour, so a preset of 24 limits the minute wheel
        // to "00" and any other hour restores the full list.
        mHourWheel.onItemSelected();
        mRlChooseTimePanel.setVisibility(View.VISIBLE);
    }

    /**
     * Enabled only when something is ticked. The label then includes the count, for example
     * delete_with_amt formatted with 3. The number is formatted with Locale.ROOT.
     */
    private void setSubmitDeleteBtnStyle() {
        mTvToDelete.setEnabled(mDelSelectedCount > 0);
        String text = mDelSelectedCount > 0
            ? String.format(Locale.ROOT, getString(R.string.delete_with_amt), mDelSelectedCount) :
            getString(R.string.delete);
        mTvToDelete.setText(text);
    }

    /**
     * Works out the select-all flag from the count rather than toggling it. For example, 2 ticked
     * of 2 periods shows it checked. The "> 0" guard keeps an empty day unchecked, where the count
     * 0 would otherwise equal the size 0.
     */
    private void setSelectAllBtnStyle() {
        Drawable drawable;
        mIsSelectedAll = mDelSelectedCount > 0 &&
            mDelSelectedCount == mAlarmParamList.get(mCurDayPos).getGuardTimes().size();
        if (mIsSelectedAll) {
            drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_checkbox_active, getTheme());
        } else {
            drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_checkbox_normal, getTheme());
        }
        mTvSelectAll.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * Sends the back key through the top-bar left handler without calling super. Back therefore
     * leaves delete mode or asks before dropping edits.
     */
    @Override
    public void onBackPressed() {
        getTopBarView().findViewById(R.id.event_track_fl_left).performClick();
    }

    /**
     * Finds the index of "00", which is 0 in the full minute list.
     */
    private void resetMinWheel() {
        int currentPos = 0;
        for (int i = 0; i < mMinList.size(); i++) {
            if (Integer.parseInt(mMinList.get(i)) == 0) {
                currentPos = i;
                break;
            }
        }
        mMinWheel.setCurrentItem(currentPos);
    }

    /**
     * The hour list index equals the hour, so this lands on index 8 or 18.
     */
    private void resetHourWheel() {
        int defaultValue = mIsStartTime ? HOUR_START_POS : HOUR_END_POS;
        int currentPos = 0;
        for (int i = 0; i < mHourList.size(); i++) {
            if (Integer.parseInt(mHourList.get(i)) == defaultValue) {
                currentPos = i;
                break;
            }
        }
        mHourWheel.setCurrentItem(currentPos);
    }

    /**
     * Writes the extras under the keys that initData reads. The list is stored as Serializable.
     * The result comes back as RESULT_OK with the regrouped list under "data".
     */
    public static void startActionForResult(Activity activity, String deviceId, String channelId,
                                            Integer currentDayPos, List<AlarmParam> alarmParamList, int requestCode) {
        Intent intent = new Intent(activity, GuardPlanTimeConfigActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("current_position", currentDayPos);
        intent.putExtra("data", (Serializable) alarmParamList);
        activity.startActivityForResult(intent, requestCode);
    }

}
