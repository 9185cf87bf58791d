/*
 * Lets the user edit the alarm count of a line-statistics smart task and send it to a device.
 * onCreate reads the task's JSON parameters, device id and channel id from the launching intent,
 * and the user type and enterprise id from local storage. It then shows the stored alarm count.
 * Tapping the right top-bar button runs setData. setData parses the same JSON again, replaces only
 * the alarm count with the validated input, and sends the whole object as a "people_count_set"
 * command.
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
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.LineStatisticsResult;
import com.huawei.hilink.holosens.ui.widget.HoloEditTextLayout;
import com.huawei.hilink.holosens.utils.ToastUtilsB;

import java.util.LinkedHashMap;

import rx.functions.Action1;

/**
 * 边界配置统计
 */
public class LineParamActivity extends BaseActivity {
    private HoloEditTextLayout mAlarmCount;

    /**
     * Raw task parameters from the intent, kept so setData can rebuild the full object rather than
     * send only the edited field.
     */
    private String mJson;

    private String mDeviceId;

    private int mChannelId;

    private int mUserType;

    private String mEnterPriseId;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_param);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.line_statistics, this);
        getTopBarView().setRightTextRes(R.string.finish);
        mAlarmCount = findViewById(R.id.et_alarm_count);
        mAlarmCount.setMaxLength(5);
        mAlarmCount.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        mUserType = LocalStore.INSTANCE.getInt("user_type", 0);
        mEnterPriseId = LocalStore.INSTANCE.getString("current_enterprirse");

        mJson = getIntent().getStringExtra("smart_param");
        mDeviceId = getIntent().getStringExtra("device_id");
        mChannelId = getIntent().getIntExtra("channel_id", 0);

        Gson gson = new Gson();
        // A missing extra leaves mJson null; Gson then returns null, so the field stays empty.
        LineStatisticsResult result = gson.fromJson(mJson, LineStatisticsResult.class);
        if (result != null) {
            mAlarmCount.setText(String.valueOf(result.getAlarm_count()));
        }

    }


    private void setData() {
        // Without the original parameters there is nothing to update, so the tap is ignored
        // silently.
        if (TextUtils.isEmpty(mJson)) {
            return;
        }
        String alarmCountStr = mAlarmCount.getText();
        if (TextUtils.isEmpty(alarmCountStr)) {
            ToastUtilsB.show(R.string.alarm_count_empty);
            return;
        }
        // If parsing fails, the exception is only logged and this default of 1 is sent.
        int alarmCount = 1;
        try {
            alarmCount = Integer.parseInt(alarmCountStr);
            // The five-character limit lets values up to 99999 through; for example, "70000" is
            // rejected here with the range toast.
            if (alarmCount < 1 || alarmCount > 65536) {
                ToastUtilsB.show(R.string.alarm_count_error);
                return;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        Gson gson = new Gson();
        LineStatisticsResult result = gson.fromJson(mJson, LineStatisticsResult.class);
        if (result == null) {
            return;
        }
        result.setAlarm_count(alarmCount);
        // The loading indicator stays up until the response callback calls dismissLoading.
        loading(false);

        // Insertion order keeps "method" ahead of "param" in the serialized command.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("method", "people_count_set");
        map.put("param", result);

        // The channel id is passed as text, so the default 0 becomes "0".
        SendCmdInterfaceUtils.getInstanse().sendCmd(map, mUserType, mEnterPriseId,
                mDeviceId, String.valueOf(mChannelId)).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
            @Override
            public void call(ResponseData<CmdResult<Object>> respone) {
                dismissLoading();
                SmartTaskUtils.handleResponse(LineParamActivity.this, respone);
            }
        });
    }

}
