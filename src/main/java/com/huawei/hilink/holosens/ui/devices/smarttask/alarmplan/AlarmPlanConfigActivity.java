/*
 * Shows the motion detection plan of one device channel as a list of day groups, and controls
 * whether a new time period may be added. Each onResume asks the view model for the plan. The
 * observer rebuilds mDataTime, which is the same list instance the adapter displays, and then
 * enables or disables the add row from the per-day period counts. Clicking the add row or a list
 * item opens AlarmPlanAddActivity with the current grouped data and the ids.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.alarmplan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 布控管理
 */
public class AlarmPlanConfigActivity extends AlarmPlanBaseActivity implements View.OnClickListener {
    private AlarmPlanTimeAdapter mAdapter;

    private RecyclerView mRecyclerView;

    /**
     * Handed to the adapter by setNewInstance. It is cleared and refilled in place rather than
     * replaced, so the adapter sees each update after notifyDataSetChanged.
     */
    private List<List<DefenceTimeBean>> mDataTime = new ArrayList<>();

    /**
     * Day names indexed 0 to 6 by getTimeCount. They are matched against upper-cased week strings,
     * so only upper-case names can match.
     */
    private String[] mWeekArrayEn;

    private LinearLayout mLlAdd;

    private TextView mBtnAdd;

    @PageTrackPoint
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_defence_config);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1,
                getString(R.string.alarm_motion_detection), this);
        mWeekArrayEn = getResources().getStringArray(R.array.week_en);
        initView();
        initObserver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from AlarmPlanAddActivity.
        getDefenceTime();
    }
    
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.event_track_fl_left:
                finish();
                break;
            case R.id.layout_add:
                intent = new Intent(this, AlarmPlanAddActivity.class);
                // Sends the grouped adapter data without a dev_defence_index, unlike the item
                // click.
                intent.putExtra("dev_defence_bean", (Serializable) mAdapter.getData());
                intent.putExtra("device_id", mDeviceId);
                intent.putExtra("channel_id", mChannelId);
                startActivity(intent);
                break;
            default:
                // do nothing
                break;
        }
    }

    private void setViewVisibility() {
        if (mDataTime.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
        // Ends the loading started by getDefenceTime. Every observer path, success or error,
        // reaches this call.
        dismissLoading();
    }

    private void initObserver() {
        mAlarmPlanConfigViewModel.getDetectionPlanResponse().observe(this, defenceList -> {
            if (defenceList.getCode() == ResponseCode.SUCCESS) {
                if (defenceList.getData() != null && defenceList.getData().getDetection_plan() != null) {
                    List<DefenceTimeBean> defenceBeans = defenceList.getData().getDetection_plan();
                    // The list is only refreshed when the response carries a plan. A successful
                    // reply without one leaves the previous list and the add state unchanged.
                    mDataTime.clear();
                    mDataTime.addAll(refactoredDataFormat(defenceBeans));
                    mAdapter.notifyDataSetChanged();
                    // 全天,并且只设置了每天的布控
                    if (!defenceBeans.isEmpty()
                        && defenceBeans.get(0).getWeek().toUpperCase(Locale.ROOT).equals("EVERYDAY")
                        && isFullTime(defenceBeans)) {
                        // When the first entry is an EVERYDAY rule spanning the whole day, adding
                        // is disabled.
                        setAddTimePeriod(false);
                        setViewVisibility();
                        return;
                    }

                    // Adding stays enabled while any of the seven days has fewer than 3 periods.
                    // For example, if one day already has 3 and another has 2, the row is enabled.
                    for (int i = 0; i < 7; i++) {
                        if (getTimeCount(i) < 3) {
                            setAddTimePeriod(true);
                            setViewVisibility();
                            return;
                        }
                    }
                    // Reached only when all seven days have 3 or more periods.
                    setAddTimePeriod(false);
                }
            } else {
                // The IVM error code is checked before the general code, with a generic failure
                // message as the last resort.
                if (ErrorUtil.INSTANCE.checkIVMError(defenceList.getErrorCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(defenceList.getErrorCode()));
                } else if (ErrorUtil.INSTANCE.checkError(defenceList.getCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(defenceList.getCode()));
                } else {
                    ToastUtils.show(mActivity, R.string.devset_fail);
                }
            }

            setViewVisibility();
        });
    }

    /**
     * 设置添加时间段控件是否可用
     */
    private void setAddTimePeriod(boolean enable) {
        mLlAdd.setEnabled(enable);
        if (enable) {
            mBtnAdd.setTextColor(getColor(R.color.blue_12));
        } else {
            mBtnAdd.setTextColor(getColor(R.color.gray_text));
        }
    }

    /**
     * 统计当前星期的布控个数,用以控制布控添加个数
     *
     * @return 布控个数
     */
    private int getTimeCount(int dayPosition) {
        int count = 0;
        // Counts across all groups, and an EVERYDAY entry counts toward every day. For example,
        // two entries whose week is MON,TUE plus one EVERYDAY entry give 3 for the day name MON.
        for (int i = 0; i < mDataTime.size(); i++) {
            for (int j = 0; j < mDataTime.get(i).size(); j++) {
                DefenceTimeBean item = mDataTime.get(i).get(j);
                if (item.getWeek().toUpperCase(Locale.ROOT).contains(mWeekArrayEn[dayPosition])
                    || item.getWeek().toUpperCase(Locale.ROOT).contains("EVERYDAY")) {
                    count++;
                }
            }
        }
        return count;
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recycler_view);
        mBtnAdd = findViewById(R.id.btn_add);
        mLlAdd = findViewById(R.id.layout_add);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AlarmPlanTimeAdapter(this);
        mAdapter.addChildClickViewIds(R.id.item_layout);
        // Item clicks send the same extras as the add row, plus the clicked position under
        // dev_defence_index.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.item_layout) {
                Intent intent = new Intent(mActivity, AlarmPlanAddActivity.class);
                intent.putExtra("dev_defence_bean", (Serializable) mAdapter.getData());
                intent.putExtra("dev_defence_index", position);
                intent.putExtra("device_id", mDeviceId);
                intent.putExtra("channel_id", mChannelId);

                startActivity(intent);
            }
        });

        mAdapter.setNewInstance(mDataTime);
        mRecyclerView.setAdapter(mAdapter);
        findViewById(R.id.layout_add).setOnClickListener(this);
    }
}
