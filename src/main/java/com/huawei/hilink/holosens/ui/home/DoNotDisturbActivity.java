/*
 * Edits a weekly schedule held in an AlarmSwitch: the chosen weekdays, stored as a digit string
 * such as "135", and a list of begin/end time periods. onCreate reads the switch, an id and a
 * start type from the intent, builds the views, and shows the periods through a DisturbAdapter
 * wrapped in a ConcatAdapter. When a period's begin or end is tapped, the adapter calls modify(),
 * which opens an hour/minute wheel panel limited by the other end of that period. A view model
 * holds the delete-mode and edited flags, which drive the top bar, the delete bar and the prompt
 * shown on leaving. The confirm button writes the weekdays and periods into the switch, then saves
 * it through the view model, returns it as the activity result, or hands it to setRecordPlan,
 * depending on the start type.
 */
package com.huawei.hilink.holosens.ui.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.home.adapter.AddPeriodBtnAdapter;
import com.huawei.hilink.holosens.ui.home.adapter.DisturbAdapter;
import com.huawei.hilink.holosens.ui.home.adapter.DisturbDelegate;
import com.huawei.hilink.holosens.ui.mine.settings.push.data.model.AlarmSwitch;
import com.huawei.hilink.holosens.ui.widget.HilinkDialog;
import com.huawei.hilink.holosens.ui.widget.OptionItemView;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * 消息推送时间设置
 */
public class DoNotDisturbActivity extends BaseActivity implements DisturbDelegate {
    /**
     * Hour wheel whose items come from mHourLst. Because adaptHourWheel trims that list, a wheel
     * index points into the current list rather than directly at an hour number.
     */
    WheelView mHourWheel;

    WheelView mMinWheel;

    /**
     * Schedule being edited. It is non-null once getIntentData has run, and at that point its time
     * list holds at least one period.
     */
    AlarmSwitch mAlarmSwitch;

    /**
     * With no start type, an empty or absent id selects the user-level save and any other value
     * selects the channel-level save for this id.
     */
    String mId;

    /**
     * Adapter of the repeat-days dialog; its rows are the WeekItem objects of weekItemList.
     */
    BaseQuickAdapter<WeekItem, BaseViewHolder> weekAdapter;

    /**
     * Seven entries built from R.array.days_week_tab; index i stands for weekday digit i + 1 and
     * matches mWeekdayBtns index i.
     */
    private List<WeekItem> weekItemList = new ArrayList<>();


    /**
     * Tells the wheel panel's finish handler whether to write the begin or the end of
     * mEdittingTime; set by modify.
     */
    boolean mIsBeginTime;

    /**
     * container of week tabs
     */
    private List<ToggleButton> mWeekdayBtns;

    private LinearLayout mDeleteLayout;

    private TextView mDeleteBtn;

    private RelativeLayout mRlDelete;

    private RelativeLayout mRlDeleteRecordingPlan;

    private Button mBtnDeleteRecordingPlan;

    private CheckBox mCbSelectAll;

    private RecyclerView mRecyclerView;

    private TextView mTimeFinshBtn;

    private TextView mTimeCanelBtn;

    private View mBlankSpace;

    /**
     * Wraps mAdapter; its item count gives the last position when scrolling to a newly added
     * period.
     */
    private ConcatAdapter mConcatAdapter;

    private WheelView mEmptyWheel;

    /**
     * Two-digit hour strings "00".."23", trimmed in place by adaptHourWheel and refilled by
     * resetHourWheel.
     */
    List<String> mHourLst;

    /**
     * Two-digit minute strings "00".."59", trimmed in place by adaptMinWheel and refilled by
     * resetMinWheel.
     */
    List<String> mMinLst;

    /**
     * string start value, indicates which type to start the activity
     */
    String mStartType;

    /**
     * Holds the displayed periods and their delete selection; its period data is what the confirm
     * paths write into mAlarmSwitch.
     */
    DisturbAdapter mAdapter;

    private AddPeriodBtnAdapter mAddPeriodBtnAdapter;

    RelativeLayout mChooseTimePanel;

    OptionItemView mOivDays;

    HilinkDialog mDaysDialog;

    /**
     * Weekday digits captured when the days dialog opens. Cancel restores from it, and OK compares
     * against it to decide whether the days changed.
     */
    private String mDaysBeforeDialog = "";

    DoNotDistrubViewModel mViewModel;

    private TipDialog mTipDialog;

    /**
     * Period whose begin or end the wheel panel is changing; the finish handler mutates it in
     * place.
     */
    AlarmSwitch.TimeListBean mEdittingTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_not_disturb);
        registerErrorToast();
        bindView();
        // Must run before initRecyclerView and initWeekdayView, because both read mAlarmSwitch and
        // the time list it defaults.
        getIntentData();
        initRecyclerView();
        initTopbar();
        initBtn();
        initWheelView();
        initMvvm();
        // weekItemList is filled by initDaysView during bindView, so setWeekDay can index all
        // seven entries here.
        initWeekdayView();
        // Change listeners are attached only after initWeekdayView has set the initial checks, so
        // loading the saved days does not mark the form as edited.
        observeToggleBtn();
        checkAddBtn();
        registerErrorToast();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initWeekdayView() {
        // For the recording plan an empty week stays empty, leaving every day unchecked;
        // getIntentData fills all seven days only in the other modes.
        if (mAlarmSwitch != null && !TextUtils.isEmpty(mAlarmSwitch.getWeek())) {
            setWeekDay(mAlarmSwitch.getWeek());
        }
    }

    /**
     * for every week btn, if it be clicked, has edited alarm switch.
     */
    private void observeToggleBtn() {
        // Any check change, on or off, raises the edited flag; nothing here clears it again.
        for (int i = 0; i < mWeekdayBtns.size(); i++) {
            mWeekdayBtns.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mViewModel.hasEditedToggleBtn(true);
                }
            });
        }
    }

    /**
     * Digit i + 1 in the week string checks index i in both the toggle buttons and weekItemList;
     * for example "135" checks indexes 0, 2 and 4. A string of length 7 is shown as every day.
     */
    private void setWeekDay(String week) {
        for (int i = 0; i < 7; i++) {
            mWeekdayBtns.get(i).setChecked(week.contains(i + 1 + ""));
            weekItemList.get(i).setChecked(week.contains(i + 1 + ""));
        }
        if (week.length() == 7) {
            mOivDays.setTitle(R.string.everyday);
        } else {
            mOivDays.setTitle(getWeekDayStr());
        }
    }

    /**
     * Joins the labels of the checked items with commas, taking each label from days_week_tab at
     * the same index; checked indexes 0 and 2 give "label0,label2" once the trailing comma is cut.
     * All seven checked gives the everyday text, and none gives "".
     */
    final String getWeekDayStr() {
        StringBuilder sb = new StringBuilder();
        int sum = 0;
        for (int i = 0; i < weekItemList.size(); i++) {
            WeekItem weekItem = weekItemList.get(i);
            if (weekItem.isChecked()) {
                sum++;
                sb.append(getResources().getStringArray(R.array.days_week_tab)[i]).append(",");
            }
        }
        if (sum == 7) {
            return getString(R.string.everyday);
        }
        return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
    }


    private void initTopbar() {
        getTopBarView().setTopBar(R.mipmap.ic_guanbi, R.mipmap.ic_queding, "消息推送时间设置", this);

        // In delete mode the left button only leaves delete mode; otherwise it leaves at once
        // unless something was edited.
        getTopBarView().findViewById(R.id.event_track_fl_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDeleteMode()) {
                    toggleDeleting();
                } else {
                    // if has edited, ask before leaving
                    if (hasEdited()) {
                        showGiveUpDialog();
                    } else {
                        finish();
                    }
                }
            }
        });

        getTopBarView().findViewById(R.id.event_track_fl_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no day chosen, the recording plan returns without saving or prompting,
                // while the other modes ask through showEmptyWeekDialog.
                String week = getWeekdays();
                if (TextUtils.isEmpty(week)) {
                    if (!isStartForRecordingPlan()) {
                        showEmptyWeekDialog();
                    }
                    return;
                }

                // The switch is forced open on this path; the closed state is set only by
                // setAlarmSwitch when the week is empty.
                mAlarmSwitch.setSwitch("open");
                mAlarmSwitch.setWeek(week);
                // The periods come from the adapter, so additions, time changes and deletions made
                // there are what gets saved.
                mAlarmSwitch.setTimeList(mAdapter.getPeriodData());

                // A null start type comes from the three-argument startAction, which puts no
                // start_type extra; the result arrives through the view model's response observer,
                // which finishes on success.
                if (mStartType == null) {
                    if (TextUtils.isEmpty(mId)) {
                        mViewModel.setUserAlarmSwitch(mAlarmSwitch);
                    } else {
                        mViewModel.setChannelAlarmSwitch(mAlarmSwitch, mId);
                    }
                } else if (mStartType.equals(getString(R.string.share_period))) {
                    Intent intent = new Intent();
                    intent.putExtra("alarm_switch",
                            mAlarmSwitch);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (mStartType.equals(getString(R.string.device_video_play_set))) {
                    setRecordPlan(mAlarmSwitch);

                } else {
                    Timber.w("unknown start type.");
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the left top-bar button so it gets the same delete-mode and
        // unsaved-edit handling.
        getTopBarView().findViewById(R.id.event_track_fl_left).performClick();
    }

    final boolean hasEdited() {
        // The LiveData holds null until something is posted, which is read as not edited.
        Boolean hasEdited = mViewModel.hasEditedLiveData().getValue();
        if (hasEdited == null) {
            return false;
        } else {
            return hasEdited;
        }
    }

    final boolean isDeleteMode() {
        // Null before any value is posted, which is read as not in delete mode.
        Boolean deleting = mViewModel.isDeleteMode().getValue();
        if (deleting == null) {
            return false;
        }
        return deleting;
    }

    final void toggleDeleting() {
        // Only flips the view-model flag; the isDeleteMode observer in initMvvm then updates the
        // top bar, the adapter and the delete bar.
        mViewModel.setDeleteMode(!isDeleteMode());
    }

    private void bindView() {
        // 星期安排
        mWeekdayBtns = new ArrayList<>();
        // Added in order so that list index i matches weekday digit i + 1, which setWeekDay relies
        // on.
        mWeekdayBtns.add(findViewById(R.id.btn_mon));
        mWeekdayBtns.add(findViewById(R.id.btn_tue));
        mWeekdayBtns.add(findViewById(R.id.btn_wed));
        mWeekdayBtns.add(findViewById(R.id.btn_thu));
        mWeekdayBtns.add(findViewById(R.id.btn_fri));
        mWeekdayBtns.add(findViewById(R.id.btn_sat));
        mWeekdayBtns.add(findViewById(R.id.btn_sun));

        // 支持单选多选
        mOivDays = findViewById(R.id.oiv_day);
        mOivDays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captured before the dialog shows so Cancel can restore it; the refresh redraws
                // checkboxes whose WeekItems changed since the last showing.
                mDaysBeforeDialog = getWeekdays();
                mDaysDialog.show();
                weekAdapter.notifyDataSetChanged();
            }
        });
        // Builds the dialog and fills weekItemList, which onCreate's later steps index.
        initDaysView();

        // delete view
        mDeleteLayout = findViewById(R.id.disturb_bottom_btn_layout);
        mRlDelete = findViewById(R.id.rl_delete);
        mDeleteBtn = findViewById(R.id.disturb_delete_btn);

        mRlDeleteRecordingPlan = findViewById(R.id.rl_delete_recording_plan);
        mCbSelectAll = findViewById(R.id.cb_select_all);
        // Select-all starts unchecked and the recording-plan delete button stays disabled until
        // periodSelected reports a count above zero.
        mCbSelectAll.setChecked(false);
        mBtnDeleteRecordingPlan = findViewById(R.id.btn_delete);
        mBtnDeleteRecordingPlan.setEnabled(false);

        mRecyclerView = findViewById(R.id.disturb_period_recycler);
        mHourWheel = findViewById(R.id.time_wheel_hour);
        mMinWheel = findViewById(R.id.time_wheel_min);
        mEmptyWheel = findViewById(R.id.empty_wheel);
        mTimeFinshBtn = findViewById(R.id.btn_time_finish);
        mTimeCanelBtn = findViewById(R.id.btn_time_cancel);
        mChooseTimePanel = findViewById(R.id.choose_time_panel);
        mBlankSpace = findViewById(R.id.disturb_blank_space);
    }

    protected void getIntentData() {
        mId = getIntent().getStringExtra("id");
        mStartType = getIntent().getStringExtra("start_type");
        // A missing switch gets an empty week and the "open" state.
        mAlarmSwitch = (AlarmSwitch) getIntent().getSerializableExtra("alarm_switch");
        if (mAlarmSwitch == null) {
            mAlarmSwitch = new AlarmSwitch();
            mAlarmSwitch.setWeek("");
            mAlarmSwitch.setSwitch("open");
        }
        // Only the first period's isEmpty is tested; when the list is null, empty or starts with
        // an empty period, it is replaced by a single all-day period 00:00:00–23:59:59.
        if (mAlarmSwitch.getTimeList() == null || mAlarmSwitch.getTimeList().isEmpty()
                || mAlarmSwitch.getTimeList().get(0).isEmpty()) {
            mAlarmSwitch.setTimeList(new ArrayList<>());
            mAlarmSwitch.getTimeList().add(new AlarmSwitch.TimeListBean("00:00:00", "23:59:59"));
        }
        // Outside the recording plan an empty week becomes all seven days, so the plain editor
        // always starts with days chosen.
        if (!isStartForRecordingPlan() && TextUtils.isEmpty(mAlarmSwitch.getWeek())) {
            mAlarmSwitch.setWeek("1234567");
        }
    }

    protected boolean isStartForRecordingPlan() {
        // Compares the start type with the device_video_play_set resource text; most mode-specific
        // branches in this class test this result.
        return !TextUtils.isEmpty(mStartType) && mStartType.equals(getString(R.string.device_video_play_set));
    }

    private void initDaysView() {
        View view = View.inflate(this, R.layout.view_recycler_wrap, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        weekAdapter = new BaseQuickAdapter<WeekItem, BaseViewHolder>(R.layout.item_week) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, WeekItem item) {
                holder.setText(R.id.tv_week, item.getWeek());
                CheckBox cb = holder.getView(R.id.cb_item);
                cb.setChecked(item.isChecked());
                cb.setClickable(false);
            }
        };
        weekAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A row tap changes the WeekItem at once. Cancel restores the days held when the
                // dialog was opened.
                weekAdapter.getItem(position).setChecked(!weekAdapter.getItem(position).isChecked());
                weekAdapter.notifyItemChanged(position);
            }
        });
        recyclerView.setAdapter(weekAdapter);
        String[] weekList = getResources().getStringArray(R.array.days_week_tab);
        for (String s : weekList) {
            weekItemList.add(new WeekItem(s, false));
        }
        // Row taps change WeekItem objects shared with weekItemList, which getWeekdays and the
        // dialog buttons read.
        weekAdapter.setNewInstance(weekItemList);
        recyclerView.setAdapter(weekAdapter);
        mDaysDialog = new HilinkDialog
                .Builder(this)
                .setTitle(getString(R.string.repeat))
                .setContentView(view)
                .setNegativeText(getString(R.string.cancel))
                .setNegativeClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (int i = 0; i < weekItemList.size(); i++) {
                            // Each index is rechecked if the saved digits contain i + 1; for
                            // example a saved "135" rechecks indexes 0, 2 and 4 and unchecks the
                            // rest.
                            weekItemList.get(i).setChecked(mDaysBeforeDialog.contains(String.valueOf(i + 1)));
                        }
                        dialog.dismiss();
                    }
                })
                .setPositiveText(getString(R.string.sure))
                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mOivDays.setTitle(getWeekDayStr());
                        // The edited flag is raised only when the digits differ; toggling a day on
                        // and off again leaves, for example, "135" unchanged and sets nothing.
                        if (!getWeekdays().equals(mDaysBeforeDialog)) {
                            mViewModel.hasEditedToggleBtn(true);
                        }
                    }
                }).create();
    }

    private void initRecyclerView() {
        mAdapter = new DisturbAdapter(this);
        // Outside the recording plan the adapter is told to keep at least one period.
        mAdapter.setMustKeepOnePeriod(!isStartForRecordingPlan());

        mAddPeriodBtnAdapter = new AddPeriodBtnAdapter(mActivity);
        mAddPeriodBtnAdapter.setAddPeriodCallback(() -> {
            // The recording plan is capped at 24 periods; reaching it shows a toast and adds
            // nothing.
            if (isStartForRecordingPlan() && mAdapter.getPeriodData().size() >= 24) {
                ToastUtils.show(mActivity, R.string.record_plan_already_maximum);
                return;
            }

            AlarmSwitch.TimeListBean time = new AlarmSwitch.TimeListBean("00:00:00", "23:59:59");
            // The new all-day period is appended to mAlarmSwitch's own list, and that list is then
            // handed back to the adapter.
            List<AlarmSwitch.TimeListBean> recordTimeList = mAlarmSwitch.getTimeList();
            recordTimeList.add(time);
            mAdapter.setPeriodData(mAlarmSwitch.getTimeList());
            if (isStartForRecordingPlan()) {
                // Scrolls to the last position of the concat adapter, where the new period sits.
                mRecyclerView.smoothScrollToPosition(mConcatAdapter.getItemCount() - 1);
            }
            mViewModel.hasEditedTimeList(true);
            // Refreshes the add-button state and the right-button color, since the period count
            // changed.
            checkAddBtn();
            checkRightBtn();
        });

        mConcatAdapter = new ConcatAdapter();
        mConcatAdapter.addAdapter(mAdapter);
        int primaryTimeItemCount = 0;
        if (!isStartForRecordingPlan()) {
            primaryTimeItemCount = mAlarmSwitch.getTimeList().size();
        }
        mRecyclerView.setAdapter(mConcatAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The initial rows are the time list that getIntentData defaulted.
        mAdapter.setPeriodData(mAlarmSwitch.getTimeList());
        checkAddBtn();
    }

    private void initBtn() {
        mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performDelete();
            }
        });
        mBtnDeleteRecordingPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performDelete();
            }
        });
        mCbSelectAll.setOnClickListener(new View.OnClickListener() {
            @IgnoreClick
            @Override
            public void onClick(View v) {
                // Select-all follows the adapter's own selection state rather than the checkbox's
                // checked state.
                mAdapter.setAll(!mAdapter.isAllSelected());
            }
        });
    }

    final void performDelete() {
        // The adapter removes the selected periods and returns them; in the recording plan they go
        // to processDelete along with the current weekday digits.
        List<AlarmSwitch.TimeListBean> toBeRemoved = mAdapter.deleteSelectedPeriod();
        if (isStartForRecordingPlan()) {
            processDelete(toBeRemoved, getWeekdays());
        }
        checkAddBtn();
        mViewModel.hasEditedTimeList(true);
        // Leaving delete mode here lets the observer restore the normal top bar and delete bar.
        toggleDeleting();
    }

    final void showEmptyWeekDialog() {
        // mTipDialog is shared with showGiveUpDialog; each call replaces its message, buttons and
        // listener before showing it.
        if (mTipDialog == null) {
            mTipDialog = new TipDialog(this);
        }
        mTipDialog.setMessage(getResources().getString(R.string.no_time))
                .setPositive(getString(R.string.confirm))
                .setPositiveResId(getColor(R.color.red))
                .setNegative(getString(R.string.cancel))
                .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        mTipDialog.dismiss();
                        // The weekdays are empty on this path, so with no start type
                        // setAlarmSwitch saves the switch closed with its week reset to all days.
                        setAlarmSwitch(getWeekdays());
                    }

                    @Override
                    public void onNegativeClick() {
                        mTipDialog.dismiss();
                    }
                });
        // Not cancelable, so the user has to pick one of the two buttons.
        mTipDialog.setCancelable(false);
        if (!mTipDialog.isShowing()) {
            mTipDialog.show();
        }
    }

    final void showGiveUpDialog() {
        if (mTipDialog == null) {
            mTipDialog = new TipDialog(this);
        }
        String msg, trueBtnHint, cancelBtnHint;
        int trueBtnColor;
        // The two modes swap which button leaves: in the recording plan the positive "continue
        // config" stays and the negative button finishes, while elsewhere the positive "give up"
        // finishes and the negative button stays.
        if (isStartForRecordingPlan()) {
            msg = getString(R.string.record_plan_not_saved_tip);
            trueBtnHint = getString(R.string.continue_config);
            trueBtnColor = getColor(R.color.blue_2);
            cancelBtnHint = getString(R.string.continue_return);
        } else {
            msg = getString(R.string.cancel_editing);
            trueBtnHint = getString(R.string.give_up);
            trueBtnColor = getColor(R.color.red_1);
            cancelBtnHint = getString(R.string.think_again);
        }
        mTipDialog.setMessage(msg)
                .setPositive(trueBtnHint)
                .setPositiveResId(trueBtnColor)
                .setNegative(cancelBtnHint)
                .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        mTipDialog.dismiss();
                        if (!isStartForRecordingPlan()) {
                            finish();
                        }
                    }

                    @Override
                    public void onNegativeClick() {
                        mTipDialog.dismiss();
                        if (isStartForRecordingPlan()) {
                            finish();
                        }
                    }
                });
        mTipDialog.setCancelable(false);
        if (!mTipDialog.isShowing()) {
            mTipDialog.show();
        }
    }


    public void setAlarmSwitch(String week) {
        // With no start type an empty week saves the switch closed with week "1234567", and a
        // non-empty week saves it open; start types other than share_period do nothing here.
        if (mStartType == null) {
            if (TextUtils.isEmpty(week)) {
                mAlarmSwitch.setSwitch("close");
                mAlarmSwitch.setWeek("1234567");
            } else {
                mAlarmSwitch.setSwitch("open");
                mAlarmSwitch.setWeek(week);
            }
            mAlarmSwitch.setTimeList(mAdapter.getPeriodData());
            if (TextUtils.isEmpty(mId)) {
                mViewModel.setUserAlarmSwitch(mAlarmSwitch);
            } else {
                mViewModel.setChannelAlarmSwitch(mAlarmSwitch, mId);
            }
        } else if (mStartType.equals(getString(R.string.share_period))) {
            mAlarmSwitch.setSwitch("open");
            mAlarmSwitch.setWeek(week);
            mAlarmSwitch.setTimeList(mAdapter.getPeriodData());
            Intent intent = new Intent();
            intent.putExtra("alarm_switch",
                    mAlarmSwitch);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void checkRightBtn() {
        // Red marks that deletion is possible and gray that it is not.
        if (canDelete()) {
            getTopBarView().setRightTextColor(R.color.red_1);
        } else {
            getTopBarView().setRightTextColor(R.color.gray_text);
        }
    }

    private boolean canDelete() {
        boolean recording = isStartForRecordingPlan();
        // The recording plan needs any period; other modes need at least two so one remains. For
        // example, a single period in plain mode gives false and a gray button.
        boolean periodCount = recording ?
                AppUtils.isListNotEmpty(mAlarmSwitch.getTimeList()) :
                // 至少留一条
                AppUtils.isListNotEmpty(mAlarmSwitch.getTimeList()) && mAlarmSwitch
                        .getTimeList().size() > 1;
        return periodCount;
    }

    private void initWheelView() {
        // Cancelling or tapping outside the panel also restores the full hour and minute lists
        // that modify may have trimmed.
        View.OnClickListener autoCancel = v -> {
            mChooseTimePanel.setVisibility(View.GONE);
            resetHourWheel();
            resetMinWheel();
        };
        mTimeCanelBtn.setOnClickListener(autoCancel);
        mBlankSpace.setOnClickListener(autoCancel);
        mTimeFinshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected strings are read by index before the reset calls refill the lists,
                // because the lists may be trimmed and refilling shifts what each index means.
                String hour = mHourLst.get(mHourWheel.getCurrentItem());
                String minute = mMinLst.get(mMinWheel.getCurrentItem());
                String timeStr = hour.concat(":").concat(minute);
                if (mIsBeginTime) {
                    // Begin times get seconds 00 and end times 59; hour 08 and minute 30 give
                    // "08:30:00" as a begin or "08:30:59" as an end.
                    mEdittingTime.setBeginTime(timeStr.concat(":00"));
                } else {
                    mEdittingTime.setEndTime(timeStr.concat(":59"));
                }
                mAdapter.notifyDataSetChanged();
                mChooseTimePanel.setVisibility(View.GONE);
                resetHourWheel();
                resetMinWheel();
                mViewModel.hasEditedTimeList(true);
            }
        });
        mHourLst = new ArrayList<>();
        initialHourList();
        mHourWheel.isCenterLabel(true);
        mHourWheel.setAdapter(new ArrayWheelAdapter<>(mHourLst));
        mHourWheel.setCyclic(false);
        mHourWheel.setLabel("");
        mHourWheel.isCenterLabel(false);
        mHourWheel.setGravity(Gravity.CENTER);

        // 中间的冒号滚动轮
        List<String> colonFlag = new ArrayList<>();
        colonFlag.add(":");
        mEmptyWheel.setAdapter(new ArrayWheelAdapter<>(colonFlag));
        mEmptyWheel.setCyclic(false);
        mEmptyWheel.setGravity(Gravity.CENTER);
        mEmptyWheel.isCenterLabel(false);

        // 分钟滚动轮
        mMinLst = new ArrayList<>();
        initialMinList();
        mMinWheel.setAdapter(new ArrayWheelAdapter<>(mMinLst));
        mMinWheel.setCyclic(false);
        mMinWheel.setGravity(Gravity.CENTER);
        mMinWheel.isCenterLabel(false);
        mMinWheel.setLabel("");
    }

    private void initialHourList() {
        // Cleared and refilled in place, so the same list object stays shared with adaptHourWheel
        // and the listener set in modify.
        mHourLst.clear();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                mHourLst.add("0" + i);
            } else {
                mHourLst.add(String.valueOf(i));
            }
        }
    }

    private void initialMinList() {
        // Refilled in place with 60 entries, so a wheel index equals the minute value until
        // adaptMinWheel trims the list.
        mMinLst.clear();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                mMinLst.add("0" + i);
            } else {
                mMinLst.add(String.valueOf(i));
            }
        }
    }

    private void initMvvm() {
        mViewModel = new ViewModelProvider(this,
                new DoNotDisturbViewModelFactory()).get(DoNotDistrubViewModel.class);
        mViewModel.getSetDoNotDisturbResp().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                // Only a success code shows the toast and finishes; other codes leave the screen
                // open.
                if (responseData.getCode() == ResponseCode.SUCCESS) {
                    ToastUtils.show(getBaseContext(), R.string.set_success);
                    finish();
                }
            }
        });
        mViewModel.isDeleteMode().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean deleting) {
                // Entering delete mode relabels the right text as finish (recording plan) or
                // cancel, marks the adapter rows as selectable and shows the delete bar; leaving
                // restores the delete label, its color and the add button.
                if (deleting) {
                    getTopBarView().getRightText().setText(
                            isStartForRecordingPlan() ? R.string.finish : R.string.cancel);
                    getTopBarView().getRightText().setTextColor(getColor(R.color.black));
                    mAdapter.setDeleting(true);
                    showDeleteLayout();
                    hideAddPeriodBtn();
                } else {
                    getTopBarView().getRightText().setText(getResources().getString(R.string.delete));
                    checkRightBtn();
                    mAdapter.setDeleting(false);
                    showFinishBtn();
                    checkAddBtn();
                }
            }
        });
        mViewModel.hasEditedLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hasEdited) {
                if (isStartForRecordingPlan()) {
                    boolean hasWeek = !TextUtils.isEmpty(getWeekdays());
                    if (hasWeek && hasEdited) {

                    }
                } else if (hasEdited) {
                }
            }
        });
    }

    private void showFinishBtn() {
        // Hides the delete bar when leaving delete mode.
        mRlDelete.setVisibility(View.GONE);
    }

    private void showDeleteLayout() {
        mRlDelete.setVisibility(View.VISIBLE);
        boolean isRecordingPlan = isStartForRecordingPlan();
        // Plain mode shows the single delete button, while the recording plan shows the select-all
        // row with its own delete button.
        mDeleteBtn.setVisibility(isRecordingPlan ? View.GONE : View.VISIBLE);
        mRlDeleteRecordingPlan.setVisibility(isRecordingPlan ? View.VISIBLE : View.GONE);
        if (isRecordingPlan) {
            mDeleteBtn.setText(getString(R.string.delete_with_amt, 0));
        }
    }

    @Override
    public void periodSelected(final Boolean check, final int count) {
        boolean isDeleteAll = count == 0;
        setDeleteBtn(isDeleteAll, count);
    }

    @Override
    public void modify(AlarmSwitch.TimeListBean time, final boolean beginTime) {
        // Called when a period's begin or end is tapped. timeAry(beginTime) is the tapped end and
        // timeAry(!beginTime) the other end, read as the hour at [0] and the minute at [1].
        mEdittingTime = time;
        mIsBeginTime = beginTime;
        final int[] timeAry = time.timeAry(beginTime);
        // 更新小时钟
        final int[] timeAry2 = time.timeAry(!beginTime);
        // Keeps the begin hour from passing the end's hour, or the end hour from falling below the
        // begin's hour. For example, editing the begin of 08:00–10:30 leaves hours 00..10.
        adaptHourWheel(beginTime, timeAry2[0]);
        // monitor hour wheel value change
        mHourWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(final int index) {
                // Guards against an index past the end of the trimmed hour list.
                if (index >= mHourLst.size()) {
                    return;
                }
                int hourStr = Integer.parseInt(mHourLst.get(index));
                // Only on the other end's own hour are the minutes limited too. In the example,
                // hour 10 limits the minutes to 00..30, while hour 09 restores 00..59.
                if (hourStr == timeAry2[0]) {
                    adaptMinWheel(beginTime, timeAry2[1]);
                } else {
                    resetMinWheel();
                }
            }
        });
        // 转到上一次设置的时间
        int hourIndex = 0;
        // Finds the wheel index of the current hour in the possibly trimmed list; index 0 is used
        // if it is absent. With hours trimmed to "08".."23", hour 10 is at index 2.
        for (int i = 0; i < mHourLst.size(); i++) {
            String hour1 = mHourLst.get(i);
            if (Integer.parseInt(hour1) == timeAry[0]) {
                hourIndex = i;
                break;
            }
        }

        int minIndex = 0;
        for (int i = 0; i < mMinLst.size(); i++) {
            String hour = mMinLst.get(i);
            if (Integer.parseInt(hour) == timeAry[1]) {
                minIndex = i;
                break;
            }
        }

        mHourWheel.setCurrentItem(hourIndex);
        mMinWheel.setCurrentItem(minIndex);
        // Runs the wheel's item-selected handling for the chosen hour, so the minute list is
        // trimmed for that hour before the panel appears.
        mHourWheel.onItemSelected();

        mChooseTimePanel.setVisibility(View.VISIBLE);
    }

    private void setDeleteBtn(final boolean deletable, final int count) {
        boolean isRecordingPlan = isStartForRecordingPlan();
        // The recording plan shows the count on its button, enables it for a count above zero, and
        // checks select-all when every period is selected.
        if (isRecordingPlan) {
            mBtnDeleteRecordingPlan.setText(
                    getString(R.string.delete_with_amt, count));
            mBtnDeleteRecordingPlan.setEnabled(count > 0);
            mCbSelectAll.setChecked(count == mAdapter.getPeriodData().size());
        } else {
            // Elsewhere a count of 0 gives a gray, disabled button labeled delete, and any other
            // count gives a white button with red text and the count formatted under Locale.ROOT.
            int color = deletable ? R.color.gray_bg : R.color.white;
            int fontColor = deletable ? R.color.gray_text : R.color.red_1;
            mDeleteBtn.setEnabled(!deletable);
            mDeleteBtn.setBackgroundResource(color);
            mDeleteBtn.setTextColor(getResources().getColor(fontColor));

            String hint = deletable ?
                    getResources().getString(R.string.delete) : String
                    .format(Locale.ROOT, getResources().getString(R.string.delete_with_amt), count);
            mDeleteBtn.setText(hint);
        }
    }

    protected void processDelete(List<AlarmSwitch.TimeListBean> toBeRemoved,
                                 String week) {

    }

    protected String getWeekdays() {
        // Appends digit i + 1 for each checked item in ascending order; checked indexes 0, 2 and 4
        // give "135", and none gives "".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < weekItemList.size(); i++) {
            if (weekItemList.get(i).isChecked()) {
                sb.append(i + 1);
            }
        }
        return sb.toString();
    }

    private void checkAddBtn() {
        // The recording plan keeps the add button, limited to 24 in the add callback; other modes
        // show it while the adapter holds fewer than 4 items.
        if (isStartForRecordingPlan()) {
            showAddPeriodBtn();
        } else if (mAdapter.getItemCount() < 4) {
            showAddPeriodBtn();
        } else {
            hideAddPeriodBtn();
        }
    }

    final void resetMinWheel() {
        // A new adapter is set because the list was refilled after possible trimming.
        initialMinList();
        mMinWheel.setAdapter(new ArrayWheelAdapter<>(mMinLst));
    }

    final void resetHourWheel() {
        initialHourList();
        mHourWheel.setAdapter(new ArrayWheelAdapter<>(mHourLst));
    }

    /**
     * Drops the hours that fall outside the bound set by the other end of the period.
     */
    private void adaptHourWheel(boolean beginTime, int smallest) {
        // Removing through the iterator lets the shared list shrink in place without skipping
        // entries. For a begin time with bound 10 it keeps "00".."10"; for an end time with bound
        // 8 it keeps "08".."23".
        Iterator<String> iterator = mHourLst.iterator();
        while (iterator.hasNext()) {
            String hour = iterator.next();
            if (beginTime && Integer.parseInt(hour) > smallest) {
                iterator.remove();
            } else if (!beginTime && Integer.parseInt(hour) < smallest) {
                iterator.remove();
            }
        }
        mHourWheel.setAdapter(new ArrayWheelAdapter<>(mHourLst));
        mHourWheel.requestLayout();
    }

    private void adaptMinWheel(boolean beginTime, int smallest) {
        // Stepping i back after each removal rechecks the entry that shifted into index i. For an
        // end time with a begin minute of 30 this keeps "30".."59"; the strings are unique, so
        // remove(minute) drops that very entry.
        for (int i = 0; i < mMinLst.size(); i++) {
            String minute = mMinLst.get(i);
            if (beginTime && Integer.parseInt(minute) > smallest) {
                mMinLst.remove(minute);
                i--;
            } else if (!beginTime && Integer.parseInt(minute) < smallest) {
                mMinLst.remove(minute);
                i--;
            }
        }
        mMinWheel.setAdapter(new ArrayWheelAdapter<>(mMinLst));
        mMinWheel.requestLayout();
    }


    /**
     * Starts for a result; the template id travels as the "id" string, and type becomes
     * mStartType, which selects the confirm path.
     */
    public static void startAction(Activity activity, int templateId,
                                   AlarmSwitch alarmSwitch, String type, int requestCode) {
        Intent intent = new Intent(activity, DoNotDisturbActivity.class);
        intent.putExtra("id", String.valueOf(templateId));
        intent.putExtra("alarm_switch", alarmSwitch);
        intent.putExtra("start_type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startAction(Activity activity,
                                   AlarmSwitch alarmSwitch, String id) {
        // No start type is put, so the activity saves through the view model, choosing the user or
        // channel save by whether id is empty.
        Intent intent = new Intent(activity, DoNotDisturbActivity.class);
        intent.putExtra("alarm_switch", alarmSwitch);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    protected void setRecordPlan(AlarmSwitch alarmSwitch) {

    }

    private void showAddPeriodBtn() {
    }

    private void hideAddPeriodBtn() {
    }

    /**
     * Label and checked state for one weekday; its index in weekItemList gives its digit.
     */
    class WeekItem {
        private String week;
        private boolean isChecked;

        public WeekItem(String week, boolean isChecked) {
            this.week = week;
            this.isChecked = isChecked;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }
}
