/*
 * Lets the user edit two queue-length settings of a device's smart task, a single time and an
 * alarm threshold, and send them back to the device. onCreate reads the task JSON, device id and
 * channel id from the intent and the user type and enterprise id from LocalStore, then fills both
 * fields from the parsed JSON. Tapping the right top-bar button runs setData, which validates the
 * fields, writes the two values into a fresh parse of the same JSON and sends a people_queue_set
 * command. The left button goes back.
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
 * 排队时长设置页面
 *
 */
public class QueueParamActivity extends BaseActivity {
    private HoloEditTextLayout mSingleTime;

    private HoloEditTextLayout mAlarmThreshold;

    /**
     * Task parameters passed in by the caller; setData parses it again, so the CrowdBaseResult
     * fields other than the two edited ones keep the values received.
     */
    private String mJson;

    private String mDeviceId;

    private int mChannelId;

    private int userType;

    private String enterpriseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_queue_param);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.queue_length,
                        this);
        getTopBarView().setRightTextRes(R.string.finish);

        mSingleTime = findViewById(R.id.et_single_time);
        // Four digits fit the largest single time setData accepts, 3600.
        mSingleTime.setMaxLength(4);
        mSingleTime.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        mAlarmThreshold = findViewById(R.id.et_alarm_threshold);
        mAlarmThreshold.setMaxLength(4);
        mAlarmThreshold.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        mJson = getIntent().getStringExtra("smart_param");
        mDeviceId = getIntent().getStringExtra("device_id");
        mChannelId = getIntent().getIntExtra("channel_id", 0);
        userType = LocalStore.INSTANCE.getInt("user_type", 0);
        enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");

        // Gson returns null for a null or empty string, so a missing extra leaves both fields
        // blank instead of failing.
        CrowdBaseResult param = new Gson().fromJson(mJson, CrowdBaseResult.class);
        if (param != null) {
            // Joining with an empty string turns the getter's value into the field's text.
            mSingleTime.setText("" + param.getSingle_time());
            mAlarmThreshold.setText("" + param.getAlarm_threshold());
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
        // Without the original JSON there is no object to update, so the tap does nothing.
        if (TextUtils.isEmpty(mJson)) {
            return;
        }

        String singleTime = mSingleTime.getText();
        if (TextUtils.isEmpty(singleTime)) {
            ToastUtilsB.show(R.string.single_time_empty);
            return;
        }

        String alarmThreshold = mAlarmThreshold.getText();
        if (TextUtils.isEmpty(alarmThreshold)) {
            ToastUtilsB.show(R.string.alarm_threshold_empty);
            return;
        }

        int time = 1;
        int threshold = 1;
        try {
            time = Integer.parseInt(singleTime);
            // The range is 1 to 3600 inclusive: for example, 0 or 3601 shows an error toast and
            // nothing is sent.
            if (time < 1 || time > 3600) {
                ToastUtilsB.show(R.string.single_time_error);
                return;
            }
            threshold = Integer.parseInt(alarmThreshold);
            // The range is 1 to 1000 inclusive: 1000 passes, while 1001 shows an error toast and
            // stops.
            if (threshold < 1 || threshold > 1000) {
                ToastUtilsB.show(R.string.alarm_threshold_error);
                return;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // Any unparsable input falls back to the defaults for both values
            time = 1;
        }
        CrowdBaseResult param = new Gson().fromJson(mJson, CrowdBaseResult.class);
        if (param == null) {
            return;
        }
        param.setSingle_time(time);
        param.setAlarm_threshold(threshold);
        // The loading indicator is shown before the request and dismissed in the subscriber
        // callback once a response arrives.
        loading(false);
        // LinkedHashMap keeps insertion order, so method comes before param whenever the map is
        // iterated.
        LinkedHashMap<String, Object> cmdParams = new LinkedHashMap<>();
        cmdParams.put("method", "people_queue_set");
        cmdParams.put("param", param);
        SendCmdInterfaceUtils
                .getInstanse()
                .sendCmd(cmdParams, userType, enterpriseId, mDeviceId, String.valueOf(mChannelId))
                .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                    @Override
                    public void call(ResponseData<CmdResult<Object>> data) {
                        dismissLoading();
                        // Response handling is shared with RegionParamActivity, which passes the
                        // same result type to SmartTaskUtils.
                        SmartTaskUtils.handleResponse(QueueParamActivity.this, data);
                    }
                });
    }
}
