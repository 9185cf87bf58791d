/*
 * Screen that turns device log collection on or off and lets the user pick a duration and a start
 * time, persisting each choice in LocalStore under collect_device_log_* keys. initView reads the
 * stored switch state, routes clicks to onClick, then calls initStartTimeAndDuration before
 * setStartAndEndTime, because the latter reads the end time the former stores. Both picker dialogs
 * report back through callbacks that update the option rows, the stored values and the notice
 * text.
 */
package com.huawei.hilink.holosens.ui.mine.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.widget.OptionItemView;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.StringUtils;

import java.util.Locale;

public class CollectDeviceLogActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Captured once when the activity is constructed, so "today" labels and the maximum start time
     * are measured against the moment the screen opened, not the live clock.
     */
    private final String ENTER_TIME = DateUtil.getCurrentDateAndTime();
    private OptionItemView collectSwitchView;
    private LinearLayout collectAttributeLayout;
    private OptionItemView durationView;
    private OptionItemView startTimeView;
    private TextView tvCollectNotice;
    /**
     * Replaces the day part in getNoticeFormatTime when a time falls on the same day as
     * ENTER_TIME; the word means "today".
     */
    public static final String TODAY = "今天";
    private UtilForEndTime util;
    private String mDeviceType;
    private String mDeviceModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_device_log);
        initTopBarView();

        util = new UtilForEndTime();
        initView();
    }

    private void initTopBarView() {
        getTopBarView().setTopBar(
                R.drawable.ic_login_back_normal,
                -1,
                R.string.collecting_device_logs,
                this                                 // 点击监听
        );
    }

    /**
     * init view
     */
    private void initView() {
        mDeviceType = getIntent().getStringExtra("device_type");
        mDeviceModel = getIntent().getStringExtra("device_model");
        collectSwitchView = findViewById(R.id.oiv_collect_switch);
        collectAttributeLayout = findViewById(R.id.ll_collect_attribute);

        // With collection on, the attribute rows are shown only for NVR devices or models starting
        // with E; with it off, the stored start time and duration are blanked so
        // initStartTimeAndDuration falls back to its defaults.
        boolean collectSwitchState = LocalStore.INSTANCE.getBoolean("collect_device_log_switch", false);
        if (collectSwitchState) {
            collectSwitchView.setChecked(true);
            if (DeviceType.isNvr(mDeviceType)) {
                collectAttributeLayout.setVisibility(View.VISIBLE);
            } else if (mDeviceModel != null && mDeviceModel.startsWith("E")) {
                collectAttributeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            collectSwitchView.setChecked(false);
            collectAttributeLayout.setVisibility(View.GONE);
            LocalStore.INSTANCE.putString("collect_device_log_start_time", "");
            LocalStore.INSTANCE.putString("collect_device_log_duration", "");
        }

        collectSwitchView.setOnClickListener(this);

        // 设置日志时长
        durationView = findViewById(R.id.oiv_duration);
        durationView.setContentSize(16);

        // 设置日志采集开始时间
        startTimeView = findViewById(R.id.oiv_start_time);

        durationView.setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        startTimeView.setContentSize(16);

        tvCollectNotice = findViewById(R.id.tv_collect_notice);
        initStartTimeAndDuration();
        setStartAndEndTime();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Clicks from the top bar set up in initTopBarView arrive here too; the
        // event_track_fl_left id closes the screen.
        if (viewId == R.id.event_track_fl_left) {
            finish();
        } else if (viewId == R.id.oiv_collect_switch) {
            // The switch is toggled by hand as the inverse of its current state and persisted so
            // the next visit restores it.
            boolean state = !collectSwitchView.isChecked();
            collectSwitchView.setChecked(state);
            LocalStore.INSTANCE.putBoolean("collect_device_log_switch", state);
            if (DeviceType.isNvr(mDeviceType)
                    || (mDeviceModel != null && mDeviceModel.startsWith("E"))) {
                collectAttributeLayout.setVisibility(state ? View.VISIBLE : View.GONE);
            }
        } else if (viewId == R.id.oiv_start_time) {
            Bundle bundle = new Bundle();
            // Picker defaults come from the maximum start time in notice form, e.g. "今天 09:30"
            // splits on the space and colon into hour 9 and minute 30; an empty result splits into
            // one element, so no defaults are set.
            String startTimeNotice = util.calculateMaxStartTime(ENTER_TIME, durationView.getContent());
            String[] maxStartTimeArr = getNoticeFormatTime(startTimeNotice, ENTER_TIME).split(" ");
            if (maxStartTimeArr.length > 1) {
                String[] maxHHMM = maxStartTimeArr[1].split(":");
                bundle.putInt("defHour", Integer.parseInt(maxHHMM[0]));
                if (maxHHMM.length > 1) {
                    bundle.putInt("defMinute", Integer.parseInt(maxHHMM[1]));
                }
            }

            // The current label splits the same way, its day part ("今天" or "MM/dd") going in as
            // currDay; a non-numeric piece makes Integer.parseInt throw NumberFormatException.
            String currentTimeText = startTimeView.getContent();
            String[] currTimeArr = currentTimeText.split(" ");
            bundle.putString("currDay", currTimeArr[0]);
            if (currTimeArr.length > 1) {
                String[] currHHMM = currTimeArr[1].split(":");
                bundle.putInt("currHour", Integer.parseInt(currHHMM[0]));
                if (currHHMM.length > 1) {
                    bundle.putInt("currMinute", Integer.parseInt(currHHMM[1]));
                }
            }

            DateTimePickDialog timePickDialog = DateTimePickDialog.newInstance(bundle);
            // On confirm, the end time is recomputed from the start time stored in LocalStore plus
            // the displayed duration, and the flag marking that a start time was chosen first is
            // set.
            timePickDialog.setCallback((dialog, confirm, date) -> {
                dialog.dismiss();
                if (confirm) {
                    startTimeView.setContent(date);
                    String startTimeStr = LocalStore.INSTANCE.getString("collect_device_log_start_time");
                    String durationStr = durationView.getContent();
                    String endTimeStr = util.translateToEndTime(startTimeStr, durationStr);
                    LocalStore.INSTANCE.putString("collect_device_log_end_time", endTimeStr);
                    LocalStore.INSTANCE.putBoolean("selected_start_time_before_duration", true);
                    setStartAndEndTime();
                }
            });
            timePickDialog.show(getSupportFragmentManager(), "");
        } else if (viewId == R.id.oiv_duration) {
            Bundle bundle = new Bundle();
            bundle.putString("initDuration", durationView.getContent());
            bundle.putString("enterTime", ENTER_TIME);
            DurationPickDialog durationDialog = DurationPickDialog.newInstance(bundle);
            // On confirm, the duration is shown and stored, the stored start time is re-rendered
            // in notice form, and the notice is rebuilt.
            durationDialog.setCallback((dialog, confirm, duration) -> {
                dialog.dismiss();
                if (confirm) {
                    durationView.setContent(duration);
                    LocalStore.INSTANCE.putString("collect_device_log_duration", duration);
                    String startTime = LocalStore.INSTANCE.getString("collect_device_log_start_time");
                    startTimeView.setContent(getNoticeFormatTime(startTime, ENTER_TIME));
                    setStartAndEndTime();
                }
            });
            durationDialog.show(getSupportFragmentManager(), "");
        }
    }

    private void setStartAndEndTime() {
        // The notice pairs the start row's label with the stored end time in notice form and reads
        // "will collect logs from <start>-<end>".
        String endTime = LocalStore.INSTANCE.getString("collect_device_log_end_time");
        String collectEndTime = getNoticeFormatTime(endTime, ENTER_TIME);
        String collectNoticeStr = String.format(Locale.ROOT, "将采集%s-%s 的日志", startTimeView.getContent(), collectEndTime);
        tvCollectNotice.setText(collectNoticeStr);
    }

    private void initStartTimeAndDuration() {
        LocalStore.INSTANCE.putBoolean("selected_start_time_before_duration", false);
        String duration = LocalStore.INSTANCE.getString("collect_device_log_duration");
        // An empty stored duration falls back to "10分钟", ten minutes.
        if (StringUtils.isEmpty(duration)) {
            duration = "10" + "分钟";
        }
        durationView.setContent(duration);
        String startTime = LocalStore.INSTANCE.getString("collect_device_log_start_time");
        // Without a stored start time, one is derived by calculateMaxStartTime from ENTER_TIME and
        // the duration and stored, so later clicks read it back.
        if (StringUtils.isEmpty(startTime)) {
            String timeDuration = durationView.getContent();
            startTime = util.calculateMaxStartTime(ENTER_TIME, timeDuration);
            LocalStore.INSTANCE.putString("collect_device_log_start_time", startTime);
        }
        startTimeView.setContent(getNoticeFormatTime(startTime, ENTER_TIME));

        // The end time is recomputed and stored on every visit, replacing any earlier value.
        String endTime = util.translateToEndTime(startTime, duration);
        LocalStore.INSTANCE.putString("collect_device_log_end_time", endTime);
    }

    private String getNoticeFormatTime(String input, String enterTime) {
        StringBuilder noticeStrBuffer = new StringBuilder();
        // Inputs too short for a day plus an HH:mm part yield an empty string instead of making
        // substring throw.
        if (input.length() < 16 || enterTime.length() < 10) {
            return noticeStrBuffer.toString();
        }
        String year = enterTime.substring(0, 10);
        String startTimeNotice = input.substring(0, 10);
        // Days match on their first ten characters; for input shaped like yyyy-MM-dd HH:mm, the
        // same day gives "今天 HH:mm" and another day gives "MM/dd HH:mm", since characters 5 to 10
        // hold MM-dd and 10 to 16 hold " HH:mm" with its leading space.
        if (startTimeNotice.equals(year)) {
            noticeStrBuffer.append(TODAY);
        } else {
            noticeStrBuffer.append(input.substring(5, 10).replace("-", "/"));
        }
        noticeStrBuffer.append(input.substring(10, 16));
        return noticeStrBuffer.toString();
    }

}
