/*
 * Shows one device channel's recording plan as a list of weekdays, each holding its time sections,
 * and lets the user delete one day, clear the whole plan, or open SetRecordingTimeActivity to add
 * or edit sections. onCreate wires the views, the view model and the adapter, then fetches the
 * plan. Deletes and clears go through the view model, and their LiveData results come back to a
 * shared handler that reloads the plan from the network. mHasModify and the adapter's current data
 * decide which recording mode is handed back to the caller when the screen closes.
 */
package com.huawei.hilink.holosens.ui.devices.recordingplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.recordingplan.adapter.VideoPlayAdapter;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.ChannelBindRecordPlan;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.TimeSection;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.TimeSectionSortByDay;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.VideoPlayResultBean;
import com.huawei.hilink.holosens.ui.mine.settings.push.data.model.AlarmSwitch;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.ui.widget.TopBarLayout;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class DeviceVideoPlanActivity extends BaseActivity {
    private VideoPlayAdapter mPlayAdapter;
    private String mChannelID;
    private String mDeviceID;
    private DeviceVideoSetViewModel mViewModel;
    private RecyclerView mRecyclerView;
    private TextView mTextViewAdd;
    private TopBarLayout mTopBarView;
    private TipDialog mClearConfirmDialog;

    /**
     * Set true after a successful delete or clear, or after the edit screen returns OK; only
     * prepareResult reads it, so an emptied plan still reports mode 0 to the caller.
     */
    private boolean mHasModify;
    /**
     * Last non-null plan received from the network; clearPlaySuccess empties its section list and
     * drops the reference.
     */
    private ChannelBindRecordPlan mPlayBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplay);
        // Order matters: the IDs must be read before initData fetches, the view model must exist
        // before that fetch, and setListener needs the adapter that initData creates.
        initTopBar();
        getIntentData();
        initView();
        initMvvm();
        initData();
        setListener();
    }

    private void initTopBar() {
        mTopBarView = getTopBarView();
        mTopBarView.setTopBar(R.drawable.selector_back_icon, -1, R.string.device_video_play_set, this);
        // The Clear text starts grey and only turns red in setPlayData when there are sections to
        // clear.
        mTopBarView.setRightTextResAndColor(R.string.clear, getColor(R.color.black_25));
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // Keys match those written by startAction and startActionForResult; either value is null
        // if the launcher did not supply it.
        mDeviceID = intent.getStringExtra("device_id");
        mChannelID = intent.getStringExtra("channel_id");
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recycler_view);
        mTextViewAdd = findViewById(R.id.btn_add);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initMvvm() {
        DeviceVideoSetViewModelFactory factory = new DeviceVideoSetViewModelFactory();
        mViewModel = new ViewModelProvider(this, factory)
                .get(DeviceVideoSetViewModel.class);

         // A successful response with no data means the channel has no plan and is handled like a
         // cleared plan. IVM error codes are checked before the general response code, and errors
         // matching neither check are only logged.
         mViewModel.getVideoPlayFromNetResp().observe(this, resp->{
            if (resp.getCode() == ResponseCode.SUCCESS) {
                ChannelBindRecordPlan data = resp.getData();
                if (null == data) {
                    clearPlaySuccess();
                    return;
                }
                mPlayBeans = data;
                setPlayData(data);
            }
            else if (ErrorUtil.INSTANCE.checkIVMError(resp.getErrorCode())){
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(resp.getErrorCode()));
            }
            else if (ErrorUtil.INSTANCE.checkError(resp.getCode())) {
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(resp.getCode()));
            }
            else {
                Timber.i("may be token overdue, or account kicked out. code: %s, error_code: %s", resp.getCode(), resp.getErrorCode());
            }
        });
        // Set and clear results share one handler because a single-day delete is sent either as a
        // set with the remaining sections or as a clear.
        mViewModel.getSetRecordPlanResult().observe(this, new Observer<ResponseData<VideoPlayResultBean>>() {
            @Override
            public void onChanged(ResponseData<VideoPlayResultBean>responseData) {
                processDeleteRecordPlanRes(responseData);
            }
        });
        mViewModel.getClearRecordPlanResult().observe(this, new Observer<ResponseData<VideoPlayResultBean>>() {
            @Override
            public void onChanged(ResponseData<VideoPlayResultBean>responseData) {
                processDeleteRecordPlanRes(responseData);
            }
        });
    }

    private void processDeleteRecordPlanRes(ResponseData<VideoPlayResultBean>responseData) {
        // The plan is reloaded before the outcome is checked, so the list follows the server's
        // state whether or not the call succeeded.
        dismissLoading();
        getVideoPlayFromNet();

        // A failing code that ErrorUtil does not recognise returns silently with no toast.
        if (responseData.getCode() != ResponseCode.SUCCESS) {
            if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
            }
            return;
        }
        VideoPlayResultBean resultBean = responseData.getData();
        if (resultBean == null) {
            ToastUtils.show(mActivity, R.string.data_error);
            return;

        } else {
            // Zero or fewer failed items counts as success; the clear dialog is dismissed here
            // because its positive button leaves it open while the request runs.
            if (resultBean.getFailedNum() <= 0) {
                ToastUtils.show(mActivity, getString(R.string.delete_success));
                mHasModify = true;
                if (mClearConfirmDialog != null && mClearConfirmDialog.isShowing()) {
                    mClearConfirmDialog.dismiss();
                }
            } else {
                // Only the first channel's result code is turned into a message, even if several
                // failed.
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(
                        resultBean.getChannels().get(0).getResult().getCode()));
            }
        }
    }

    private void initData() {
        mPlayAdapter = new VideoPlayAdapter(mActivity);
        // Taps on a row's content and on its swipe delete button are routed to the listener set in
        // setListener.
        mPlayAdapter.addChildClickViewIds(R.id.rl_video_record_plan_content, R.id.btn_delete);
        View emptyView = LayoutInflater.from(mActivity)
                .inflate(R.layout.layout_empty_message, mRecyclerView, false);
        TextView emptyText = emptyView.findViewById(R.id.tv_empty_text);
        emptyText.setText(getString(R.string.no_record_plan));
        emptyText.setTextColor(getColor(R.color.gray_66));
        mPlayAdapter.setEmptyView(emptyView);
        // The empty view stays off until the first response arrives, so "no record plan" is not
        // shown while loading; setPlayData and clearPlaySuccess switch it on.
        mPlayAdapter.setUseEmpty(false);
        mRecyclerView.setAdapter(mPlayAdapter);
        getVideoPlayFromNet();
    }

    public void getVideoPlayFromNet() {
        mViewModel.getVideoPlayFromNet(mDeviceID, mChannelID);
    }

    private void clearPlaySuccess() {
        if (mPlayBeans != null && mPlayBeans.getTimeSections() != null) {
            mPlayBeans.getTimeSections().clear();
            mPlayBeans = null;
        }
        // Also reached when the server returns a null plan, so the list, Clear colour and empty
        // view end in the same state as after a clear.
        mPlayAdapter.setNewData(new ArrayList<>());
        mTopBarView.setRightTextColor(R.color.black_25);
        if (!mPlayAdapter.isUseEmpty()) {
            mPlayAdapter.setUseEmpty(true);
        }
    }


    private void setPlayData(ChannelBindRecordPlan data) {
        // An all-day plan shows an empty list and a grey Clear, just like a plan without sections.
        if (data.isAllDay()) {
            mPlayAdapter.setNewData(new ArrayList<>());
            mTopBarView.setRightTextColor(R.color.black_25);
        } else {
             if (data.containVideoPlay()) {
                 List<TimeSectionSortByDay> sections = sortTimeSection(data.getTimeSections());
                 mPlayAdapter.setNewData(sections);
                 // Red only signals that there is something to clear; onClick checks the adapter's
                 // data size, not this colour.
                 mTopBarView.setRightTextColor(R.color.red_2);
             } else {
                 mPlayAdapter.setNewData(new ArrayList<>());
                 mTopBarView.setRightTextColor(R.color.black_25);
             }
        }

        if (!mPlayAdapter.isUseEmpty()) {
            mPlayAdapter.setUseEmpty(true);
        }
    }


    // Groups the sections by day of week and sorts each day's sections by start time
    private List<TimeSectionSortByDay> sortTimeSection(List<TimeSection> timeSections) {
        // For example, sections (day 3, 08:00), (day 1, 20:00), (day 3, 06:00) become day 1 with
        // [20:00] and day 3 with [06:00, 08:00].
        Map<Integer, TimeSectionSortByDay> map = new HashMap<>();
        TimeSectionSortByDay tmpSection;
        for (TimeSection section : timeSections) {
            int day = section.getDayOfWeek();
            if (map.containsKey(day)) {
                tmpSection = map.get(day);
            } else {
                tmpSection = new TimeSectionSortByDay(day);
                map.put(day, tmpSection);
            }
            tmpSection.getTimeSections().add(section);
        }

        List<TimeSectionSortByDay> newSections = new ArrayList<>();
        // The days themselves are not sorted; their order is whatever the HashMap's key iteration
        // gives.
        for (int key : map.keySet()) {
            TimeSectionSortByDay section = map.get(key);
            Collections.sort(section.getTimeSections(), new Comparator<TimeSection>() {
                @Override
                public int compare(TimeSection lhs, TimeSection rhs) {
                    return lhs.getStartTime().compareTo(rhs.getStartTime());
                }
            });
            newSections.add(section);
        }
        return newSections;
    }


    private void setListener() {
        mTextViewAdd.setOnClickListener(this);
        mPlayAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();

            if (id == R.id.btn_delete) {
                // Closes the row's swipe menu before the delete request starts.
                View swipeMenuLayout = mPlayAdapter.getViewByPosition(position, R.id.swipeMenu);
                if (swipeMenuLayout instanceof SwipeMenuLayout) {
                    ((SwipeMenuLayout) swipeMenuLayout).smoothClose();
                }
                deleteSingleRecordPlan(mPlayAdapter.getData(), mPlayAdapter.getItem(position));
            } else if (id == R.id.rl_video_record_plan_content) {
                Timber.i("rl_video_record_plan_item");
                TimeSectionSortByDay timeSection = mPlayAdapter.getItem(position);
                // The tapped day is removed from a copy so the edit screen gets that day as an
                // AlarmSwitch plus every other day's sections as a flat list.
                List<TimeSectionSortByDay> coverData = new ArrayList<>(mPlayAdapter.getData());
                coverData.remove(timeSection);
                SetRecordingTimeActivity.startActionForResult(mActivity, mDeviceID, mChannelID, convertToAlarmSwitch(timeSection), covertToTimeSectionList(coverData));
            } else {
                Timber.i("unknown view clicked.");
            }
        });
    }

    /**
     * Deleting removes a whole day: the plan is rewritten with the remaining days' sections, and
     * if no day remains the plan is cleared instead. The loading shown here is dismissed in
     * processDeleteRecordPlanRes.
     */
    private void deleteSingleRecordPlan(List<TimeSectionSortByDay> sortData, TimeSectionSortByDay deleteItem) {
        loading(false);

        List<TimeSectionSortByDay> remainData = new ArrayList<>(sortData);
        remainData.remove(deleteItem);
        // Deleting the last day sends a clear rather than a set with an empty list.
        if (remainData.size() == 0) {
            mViewModel.clearRecordPlan(mDeviceID, mChannelID);
        } else {
            ArrayList<TimeSection> timeSaveList = covertToTimeSectionList(remainData);
            mViewModel.setRecordPlan(mDeviceID, mChannelID, false, timeSaveList);
        }
    }

    /**
     * Flattens the grouped days back into one list, keeping day order and each day's section
     * order.
     */
    private ArrayList<TimeSection> covertToTimeSectionList(List<TimeSectionSortByDay> remainData) {
        ArrayList<TimeSection> timeSectionArrayList = new ArrayList<>();
        for (TimeSectionSortByDay item:remainData) {
            timeSectionArrayList.addAll(item.getTimeSections());
        }
        return timeSectionArrayList;
    }


    @SingleClick
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The left top-bar button behaves like back: it sets the result first, then finishes.
        if (id == R.id.event_track_fl_left) {
            prepareResult();
            finish();
        } else if (id == R.id.event_track_fl_right) {
            // The clear dialog is offered only when the list holds at least one day; otherwise a
            // tip is shown.
            if (mPlayAdapter.getData().size() > 0) {
                showClearConfirmDialog();
            } else {
                ToastUtils.show(mActivity, getString(R.string.clear_tips));
            }
        } else if (id == R.id.btn_add) {
            // A new plan starts switched on with an empty week and no time list, while all
            // existing sections are passed along for the edit screen.
            AlarmSwitch alarmSwitch = new AlarmSwitch();
            alarmSwitch.setSwitch("open");
            alarmSwitch.setWeek("");
            SetRecordingTimeActivity.startActionForResult(mActivity, mDeviceID, mChannelID, alarmSwitch, covertToTimeSectionList(mPlayAdapter.getData()));
        }
    }

    /**
     * Returns mode 2 while any day remains, and mode 0 only if the list is empty and something was
     * changed here. If the list is empty and nothing changed, no result is set and the caller
     * receives RESULT_CANCELED.
     */
    private void prepareResult() {
        Intent data = new Intent();
        if (mPlayAdapter.getData().size() == 0) {
            if (mHasModify) {
                data.putExtra("recording_mode", 0);
                setResult(RESULT_OK, data);
            }
            return;
        }

        data.putExtra("recording_mode", 2);
        setResult(RESULT_OK, data);
    }

    @Override
    public void onBackPressed() {
        prepareResult();
        // The result must be set before super.onBackPressed finishes the activity.
        super.onBackPressed();
    }

    /**
     * Builds the edit screen's input for one day: the day number as the week string and one time
     * entry per section, each marked as cloud configured.
     */
    private AlarmSwitch convertToAlarmSwitch(TimeSectionSortByDay data) {
        AlarmSwitch alarmSwitch = new AlarmSwitch();
        alarmSwitch.setSwitch("open");
        ArrayList<AlarmSwitch.TimeListBean> timeLists = new ArrayList<>();
        for (TimeSection time : data.getTimeSections()) {
            AlarmSwitch.TimeListBean timeListBean = new AlarmSwitch.TimeListBean(time.getStartTime(), time.getEndTime());
            timeListBean.setCloudConfigured(true);
            timeLists.add(timeListBean);
        }
        alarmSwitch.setWeek(String.valueOf(data.getDayOfWeek()));
        alarmSwitch.setTimeList(timeLists);
        return alarmSwitch;
    }

    /**
     * The dialog is built once and reused. Its positive button starts the clear but does not
     * dismiss it; dismissal happens in processDeleteRecordPlanRes only on success, so after a
     * failure the dialog stays open.
     */
    private void showClearConfirmDialog() {
        if (mClearConfirmDialog == null) {
            mClearConfirmDialog = new TipDialog(mActivity)
                    .setTitle("")
                    .setMessage(getString(R.string.clear_record_plan_confirm_msg))
                    .setMessageTopMargin(15)
                    .setPositive(getString(R.string.clear))
                    .setPositiveResId(getColor(R.color.red_2))
                    .setNegative(getString(R.string.think_again))
                    .setNegativeResId(getColor(R.color.black))
                    .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            loading(false);
                            mViewModel.clearRecordPlan(mDeviceID, mChannelID);
                        }

                        @Override
                        public void onNegativeClick() {
                            mClearConfirmDialog.dismiss();
                        }
                    });
            mClearConfirmDialog.setCanceledOnTouchOutside(false);
        }
        // Avoids calling show again on a dialog that is already visible.
        if (!mClearConfirmDialog.isShowing()) {
            mClearConfirmDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the recording-time screen marks the plan as modified and reloads
        // it; any other result leaves the list unchanged.
        if (requestCode == SetRecordingTimeActivity.REQUEST_CODE_RECORDING_PLAN && resultCode == RESULT_OK) {
            mHasModify = true;
            getVideoPlayFromNet();
        }
    }

    /**
     * Launches the screen without expecting a result, so the recording mode set by prepareResult
     * is not delivered anywhere.
     */
    public static void startAction(Activity activity, String deviceID, String channelID) {
        Intent intent = new Intent();
        intent.setClass(activity, DeviceVideoPlanActivity.class);
        intent.putExtra("device_id", deviceID);
        intent.putExtra("channel_id", channelID);

        activity.startActivity(intent);
    }

    /**
     * Launches the screen so the caller receives the recording_mode extra set in prepareResult
     * under the given request code.
     */
    public static void startActionForResult(Activity activity, String deviceID, String channelID, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, DeviceVideoPlanActivity.class);
        intent.putExtra("device_id", deviceID);
        intent.putExtra("channel_id", channelID);

        activity.startActivityForResult(intent, requestCode);
    }

}
