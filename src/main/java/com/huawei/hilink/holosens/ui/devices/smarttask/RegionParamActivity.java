/*
 * Edits the alarm threshold of a region people-count smart task and sends it to the device.
 * onCreate takes the task JSON, device id and channel id from the intent and the user type and
 * enterprise id from LocalStore, then fills the single count field. The right top-bar button runs
 * setData, which checks that the count lies between MIN_ALARM_COUNT and MAX_ALARM_COUNT, writes it
 * into a fresh parse of the JSON and sends a people_count_region_set command. The left button goes
 * back.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.SendCmdInterfaceUtils;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.CrowdBaseResult;
import com.huawei.hilink.holosens.ui.widget.HoloEditTextLayout;
import com.huawei.hilink.holosens.utils.ToastUtilsB;

import java.util.LinkedHashMap;

import rx.functions.Action1;

/**
 * 区域人数统计告警阈值设置页面
 *
 */
public class RegionParamActivity extends BaseActivity {
    /**
     * These are inclusive bounds for the count checked in setData.
     */
    private final int MAX_ALARM_COUNT = 50;

    private final int MIN_ALARM_COUNT = 1;

    private HoloEditTextLayout mAlarmCount;

    private String mJson;

    private String mDeviceId;

    private int mChannelId;

    private int mUserType;

    private String mEnterPriseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_param);

        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.people_count_region,
                this);
        getTopBarView().setRightTextRes(R.string.finish);

        mAlarmCount = findViewById(R.id.et_alarm_count);
        mAlarmCount.setHint(R.string.queue_alarm_threshold_tip);
        // Two digits cover the maximum of 50, but values from 51 to 99 can still be typed and are
        // rejected in setData.
        mAlarmCount.setMaxLength(2);
        mAlarmCount.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        mJson = getIntent().getStringExtra("smart_param");
        mDeviceId = getIntent().getStringExtra("device_id");
        mChannelId = getIntent().getIntExtra("channel_id", 0);
        mUserType = LocalStore.INSTANCE.getInt("user_type", 0);
        mEnterPriseId = LocalStore.INSTANCE.getString("current_enterprirse");

        // This is null when the extra is missing or empty, in which case the field stays blank.
        CrowdBaseResult param = new Gson().fromJson(mJson, CrowdBaseResult.class);
        if (param != null) {
            mAlarmCount.setText("" + param.getAlarm_threshold());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.event_track_fl_left:
                onBackPressed();
                break;
            case R.id.event_track_fl_right:
                setData();
                break;
            default:
                break;
        }
    }

    private void setData() {
        // With no original JSON there is nothing to update, so the tap is ignored.
        if (TextUtils.isEmpty(mJson)) {
            return;
        }
        int count;
        String alarmThresholdText = mAlarmCount.getText();
        if (TextUtils.isEmpty(alarmThresholdText)) {
            ToastUtilsB.show(R.string.alarm_count_empty);
            return;
        }

        try {
            count = Integer.parseInt(alarmThresholdText);
            // For example, 0 or 51 shows alarm_count_error and stops, while 1 and 50 are accepted.
            if (count < MIN_ALARM_COUNT || count > MAX_ALARM_COUNT) {
                ToastUtilsB.show(R.string.alarm_count_error);
                return;
            }
        } catch (NumberFormatException e) {
            // If the text cannot be parsed as an integer, the minimum of 1 is used and sending
            // goes ahead without a toast.
            count = MIN_ALARM_COUNT;
            e.printStackTrace();
        }

        // Parsing the original JSON again means only alarm_threshold differs from what was
        // received.
        CrowdBaseResult param = new Gson().fromJson(mJson, CrowdBaseResult.class);
        if (param == null) {
            return;
        }
        param.setAlarm_threshold(count);
        // The loading indicator stays up until the subscriber callback dismisses it after the
        // response.
        loading(false);

        LinkedHashMap<String, Object> cmdParams = new LinkedHashMap<>();
        cmdParams.put("method", "people_count_region_set");
        cmdParams.put("param", param);
        SendCmdInterfaceUtils
                .getInstanse()
                .sendCmd(cmdParams, mUserType, mEnterPriseId, mDeviceId,
                        String.valueOf(mChannelId))
                .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                    @Override
                    public void call(ResponseData<CmdResult<Object>> data) {
                        dismissLoading();
                        SmartTaskUtils.handleResponse(RegionParamActivity.this, data);
                    }
                });
    }
}
