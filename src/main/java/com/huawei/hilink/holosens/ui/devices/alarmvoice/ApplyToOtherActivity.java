/*
 * Lets the user pick other alarm types on the same device and channel to receive the current alarm
 * voice settings. getIntentData filters the intent's alarm types into allAlarmTypes, which the
 * adapter shows. Row clicks and the select-all row toggle the items in that list directly and keep
 * mCheckedCount in step with them; the count drives the confirm button and the select-all toggle.
 * Confirm shows a loading dialog and passes the list to AlarmVoiceShareService. A Boolean posted
 * on the "alarm_apply_to_other_finish" bus hides the loading dialog, and a true value closes the
 * screen.
 */
package com.huawei.hilink.holosens.ui.devices.alarmvoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.adapter.AlarmConfigApplyToOtherAdapter;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmConfig;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmTypeEnum;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmTypeItem;
import com.huawei.hilink.holosens.ui.widget.TopBarLayout;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Apply to other event choose
 */
public class ApplyToOtherActivity extends BaseActivity {

    /**
     * Passed to loading() as its timeout when confirm is pressed.
     */
    private static final long TIMEOUT = 60000;

    /**
     * Array for apply to others
     */
    ArrayList<AlarmTypeItem> allAlarmTypes = new ArrayList<>();

    AlarmConfigApplyToOtherAdapter mAdapter;

    TextView mTvConfirm;

    TextView mTvSelectAllTips;

    ToggleButton mToggleButton;

    private Observer<Boolean> observer;

    private String mDeviceId;
    private int mChannelId;
    private String mType;
    private boolean mIsVoiceSet = false;
    private TopBarLayout mTopBarView;
    private String mFileName;
    private String mAlarmIsOpen;
    private int mProgress;
    /**
     * Select-all sets this to the list size or to 0, and each row click adds or subtracts one, so
     * it must match the number of items whose checked flag is set.
     */
    int mCheckedCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_other);
        mTopBarView = getTopBarView();
        mTopBarView.setTopBar(R.drawable.selector_back_icon, -1, R.string.apply_to_other, this);
        getIntentData();
        initView();
        initObserver();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Removes the bus observer registered in initObserver before the activity is torn down.
        LiveEventBus.get("alarm_apply_to_other_finish", Boolean.class).removeObserver(observer);
        super.onDestroy();
    }

    private void initObserver() {
        observer = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                // The loading dialog is hidden for either result, but only true closes the screen;
                // on false the user stays here and can confirm again.
                dismissLoading();
                if (result) {
                    finish();
                }
            }
        };
        LiveEventBus.get("alarm_apply_to_other_finish",
                Boolean.class).observe(this, observer);
    }

    private void initData() {
        mAdapter.setList(allAlarmTypes);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mDeviceId = intent.getStringExtra("device_id");
        mChannelId = intent.getIntExtra("channel_id", 0);
        mType = intent.getStringExtra("dev_defence_type");
        mIsVoiceSet = intent.getBooleanExtra("is_alarm_voice_set", false);
        ArrayList<String> types = intent.getStringArrayListExtra("alarm_type");
        mFileName = intent.getStringExtra("selected_filename");
        mAlarmIsOpen = intent.getStringExtra("alarm_is_open");
        mProgress = intent.getIntExtra("alarm_progress", 0);
        // Skips the current defence type itself (case-insensitively) and keeps only types named in
        // the "alarm_type" extra. Each kept type starts unchecked. For example, with current type
        // X and extra [X, Y], only Y is listed.
        List<AlarmTypeEnum> alarmTypeEnums = AlarmTypeEnum.getAlarmTypesByEn(mType);
        for (int i = 0; i < alarmTypeEnums.size(); i++) {
            AlarmTypeEnum alarmTypeEnum = alarmTypeEnums.get(i);
            if (alarmTypeEnum.getContentEn().equalsIgnoreCase(mType)) {
                continue;
            }
            if (types.contains(alarmTypeEnum.getContentEn())) {
                allAlarmTypes.add(new AlarmTypeItem(alarmTypeEnum.getContentEn(), false, alarmTypeEnum.getContentCn(),
                        alarmTypeEnum.getImgRes()));
            }
        }
    }

    private void initView() {
        RecyclerView rvEventApply = findViewById(R.id.rv_events);
        rvEventApply.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                // 禁止滚动
                return false;
            }
        });
        mAdapter = new AlarmConfigApplyToOtherAdapter(R.layout.item_event);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Flips the row's flag, lets updateBtn adjust the count from the new state, then
                // redraws only that row.
                AlarmTypeItem item = allAlarmTypes.get(position);
                item.setChecked(!item.isChecked());
                updateBtn(item);
                mAdapter.notifyItemChanged(position);
            }
        });
        rvEventApply.setAdapter(mAdapter);

        mTvConfirm = findViewById(R.id.tv_confirm);
        mTvConfirm.setOnClickListener(this);

        mTvSelectAllTips = findViewById(R.id.tv_select_all_tips);
        mToggleButton = findViewById(R.id.tb_all);
        findViewById(R.id.ll_select_all).setOnClickListener(new View.OnClickListener() {
            @Override
            @IgnoreClick
            public void onClick(View v) {
                if (allAlarmTypes == null) {
                    return;
                }

                // The toggle is flipped first, and its new state is then copied to every item, so
                // all rows end up the same whatever their earlier mix.
                mToggleButton.setChecked(!mToggleButton.isChecked());
                for (int i = 0; i < allAlarmTypes.size(); i++) {
                    allAlarmTypes.get(i).setChecked(mToggleButton.isChecked());
                }

                if (mToggleButton.isChecked()) {
                    mCheckedCount = allAlarmTypes.size();
                    mTvConfirm.setEnabled(true);
                    mTvConfirm.setText(String.format(Locale.ROOT, getString(R.string.add_count), mCheckedCount));
                } else {
                    mCheckedCount = 0;
                    mTvConfirm.setEnabled(false);
                    mTvConfirm.setText(R.string.sure);
                }
                mAdapter.notifyDataSetChanged();
                mTvSelectAllTips.setText(mToggleButton.isChecked() ? getString(R.string.check_all_cancel)
                        : getString(R.string.check_all));
            }
        });
    }

    private void updateBtn(AlarmTypeItem item) {
        if (item.isChecked()) {
            mCheckedCount++;
        } else {
            mCheckedCount--;
        }
        // Example with three items: checking two gives a count of 2, so confirm is enabled,
        // add_count is formatted with 2 and the toggle stays off; checking the third makes the
        // count equal the size, which turns the toggle on and shows the cancel-all text.
        if (mCheckedCount > 0) {
            mTvConfirm.setEnabled(true);
            mTvConfirm.setText(String.format(Locale.ROOT, getString(R.string.add_count), mCheckedCount));
        } else {
            mTvConfirm.setEnabled(false);
            mTvConfirm.setText(R.string.sure);
        }
        mToggleButton.setChecked(mCheckedCount == allAlarmTypes.size());
        mTvSelectAllTips.setText(mCheckedCount == allAlarmTypes.size() ? getString(R.string.check_all_cancel)
                : getString(R.string.check_all));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The activity is the click handler for both the top bar, registered in onCreate, and the
        // confirm button.
        if (id == R.id.event_track_fl_left) {
            finish();
        } else if (id == R.id.tv_confirm) {
            loading(false, false, TIMEOUT);
            // The voice settings from the intent are packed into one AlarmConfig. The whole list,
            // unchecked items included, goes to the service, which receives each item's checked
            // flag.
            AlarmConfig alarmConfig = new AlarmConfig(mFileName, mAlarmIsOpen, mProgress, mDeviceId, mChannelId);
            AlarmVoiceShareService.applyToOther(this, allAlarmTypes, mIsVoiceSet, alarmConfig);
        }
    }
}
