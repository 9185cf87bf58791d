/*
 * Lets the user edit the stay time of a perimeter detection configuration and sends the changed
 * configuration to the device. onCreate reads the configuration JSON, device id and channel from
 * the intent, reads user type and enterprise id from LocalStore, and fills the input from
 * stay_time. The right top-bar item runs setData. It checks that the entry is 1 to 180, parses the
 * original JSON again and replaces only stay_time, then sends the result as perimeter_detect_set
 * for SmartTaskUtils to handle the response.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.perimeter;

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
import com.huawei.hilink.holosens.ui.devices.smarttask.SmartTaskUtils;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.PerimeterBaseResult;
import com.huawei.hilink.holosens.ui.widget.HoloEditTextLayout;
import com.huawei.hilink.holosens.utils.ToastUtilsB;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import java.util.LinkedHashMap;

import rx.functions.Action1;

/**
 * 周界徘徊检测：容忍时间设置
 *
 */
public class LingerParamActivity extends BaseActivity {
    private HoloEditTextLayout mAlarmCount;
    /**
     * Original configuration JSON from the smart_param extra. setData re-parses it, so every other
     * field is sent back as it was received.
     */
    private String mJson;
    private String mDeviceId;
    private int mChannelId;
    private int mUserType;

    private String mEnterPriseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_param);

        getTopBarView().setTopBar(R.drawable.selector_back_icon
                , -1, R.string.alarm_setting_perimeter_paihuaijiance, LingerParamActivity.this);
        getTopBarView().setRightTextRes(R.string.finish);

        mAlarmCount = findViewById(R.id.et_alarm_count);
        // Allows three characters on a number keyboard; setData still checks the 1 to 180 range.
        mAlarmCount.setMaxLength(3);
        mAlarmCount.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        mAlarmCount.setTitle(R.string.alarm_tolerance_time);
        mAlarmCount.setHint(R.string.alarm_tolerance_time_tip);

        mJson = getIntent().getStringExtra("smart_param");
        mDeviceId = getIntent().getStringExtra("device_id");
        // The channel defaults to 0 when the extra is missing, and it is sent in its string form.
        mChannelId = getIntent().getIntExtra("channel_id", 0);

        mUserType = LocalStore.INSTANCE.getInt("user_type", 0);
        mEnterPriseId = LocalStore.INSTANCE.getString("current_enterprirse");

        // Gson returns null for a null or empty string, so a missing extra leaves the field blank
        // instead of failing.
        PerimeterBaseResult result = new Gson().fromJson(mJson, PerimeterBaseResult.class);
        if (result != null) {
            mAlarmCount.setText(String.valueOf(result.getStay_time()));
        }
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // These are the top bar's left and right areas, with this activity passed to setTopBar in
        // onCreate. Left goes back and right, the finish text, saves.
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
        // Without the configuration JSON there is nothing to update, so it returns without a
        // message.
        if (TextUtils.isEmpty(mJson)) {
            return;
        }
        String txt = mAlarmCount.getText();
        if (TextUtils.isEmpty(txt)) {
            ToastUtilsB.show(R.string.alarm_tolerance_time_empty);
            return;
        }

        // countNum starts at 1, so a failed parse leaves it at 1, which passes the range check
        // below.
        int countNum = 1;
        try {
            countNum = Integer.parseInt(txt);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // For example, 0 or 200 shows the error toast and sends nothing, while 45 goes on to be
        // sent.
        if (countNum < 1 || countNum > 180) {
            ToastUtilsB.show(R.string.alarm_tolerance_time_error);
            return;
        }

        // Parses a fresh object from mJson on each save, so only stay_time differs from the
        // received configuration.
        PerimeterBaseResult result = new Gson().fromJson(mJson, PerimeterBaseResult.class);
        if (result == null) {
            return;
        }
        result.setStay_time(countNum);

        loading(false);
        // Holds the method name and the whole configuration object as param, kept in that
        // insertion order.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("method", "perimeter_detect_set");
        params.put("param", result);
        SendCmdInterfaceUtils.getInstanse().sendCmd(params, mUserType, mEnterPriseId, mDeviceId, String.valueOf(mChannelId))
                .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                    @Override
                    public void call(ResponseData<CmdResult<Object>> resultObjectData) {
                        // Dismisses the loading shown before the request, then passes the response
                        // to the shared handler.
                        dismissLoading();
                        SmartTaskUtils.handleResponse(LingerParamActivity.this, resultObjectData);
                    }
                });
    }
}
