/*
 * Edits the leave-station detection settings for one device channel: how many people must be on
 * duty, how many seconds a person may be away, and whether an overlay is shown. onCreate chooses
 * one of two models by app variant, parses it from the "smart_param" JSON extra, and initView
 * fills the fields from it. The right top-bar action checks the inputs, writes them back into that
 * same model and sends it, either as a config request through the view model or as a
 * "leave_station_detection_set" device command. In the personal build, the activity finishes with
 * RESULT_OK once the response names this device and channel.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.SendCmdInterfaceUtils;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.LeaveStationAlarmBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.PutConfigResponse;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.DetectionConfig;
import com.huawei.hilink.holosens.ui.widget.ResponseErrorFilter;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.HeaderUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.ToastUtilsB;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import java.util.LinkedHashMap;

import rx.functions.Action1;

public class LeaveStationParamActivity extends BaseActivity {
    private EditText mEtDutyCount;
    private EditText mEtAllowLeaveTime;
    private ImageView mIvTlvSwitch;

    /**
     * onCreate sets only one of mLeaveBean and mDetectionConfig, depending on
     * AppUtils.isPersonalVersion(). Every later branch repeats that check, so each one reads the
     * model that was actually parsed.
     */
    private LeaveStationAlarmBean mLeaveBean;
    /**
     * The channel defaults to 0 when the extra is missing, and both request paths send it as a
     * string.
     */
    int mChannelId;
    String mDeviceId;
    private CrowdConfigViewModel crowdConfigViewModel;
    /**
     * The user type and enterprise id are used only by the command path in onClick.
     */
    private int mUserType;
    private String mEnterPriseId;
    private DetectionConfig mDetectionConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_station_param);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.leave_station_detect, this);
        getTopBarView().setRightTextRes(R.string.finish);
        if (AppUtils.isPersonalVersion()) {
            mLeaveBean = JSON.parseObject(getIntent().getStringExtra("smart_param"), LeaveStationAlarmBean.class);
        } else {
            mDetectionConfig = JSON.parseObject(getIntent().getStringExtra("smart_param"), DetectionConfig.class);
        }
        // The user type falls back to 0 when nothing is stored under "user_type".
        mUserType = LocalStore.INSTANCE.getInt("user_type", 0);
        mEnterPriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        mDeviceId = getIntent().getStringExtra("device_id");
        mChannelId = getIntent().getIntExtra("channel_id", 0);
        // The view model is scoped to this activity and built by CrowdConfigViewModelFactory,
        // which supplies the config request used on save.
        crowdConfigViewModel = new ViewModelProvider(LeaveStationParamActivity.this,
            new CrowdConfigViewModelFactory())
            .get(CrowdConfigViewModel.class);
        // initView has to run after the model is parsed above, because it reads its values
        // straight away.
        initView();
    }

    private void initView() {
        mEtDutyCount = $(R.id.acet_station_count);
        mEtAllowLeaveTime = $(R.id.acet_allowing_seconds);
        mIvTlvSwitch = $(R.id.iv_display_tlv_switch);
        // setTopBar also receives this activity, so onClick handles the top-bar buttons as well as
        // this switch.
        mIvTlvSwitch.setOnClickListener(this);
        if (AppUtils.isPersonalVersion()) {
            mEtDutyCount.setText(String.valueOf(mLeaveBean.getOn_duty_count()));
            mEtAllowLeaveTime.setText(String.valueOf(mLeaveBean.getLeave_duration()));
            // The personal model stores the overlay as text, and only the exact value "OPEN" shows
            // the switch as selected.
            mIvTlvSwitch.setSelected("OPEN".equals(mLeaveBean.getOverlay()));
        } else {
            mEtDutyCount.setText(String.valueOf(mDetectionConfig.getOnDutyCount()));
            mEtAllowLeaveTime.setText(String.valueOf(mDetectionConfig.getLeaveDuration()));
            mIvTlvSwitch.setSelected(mDetectionConfig.isOverlay());
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.event_track_fl_left) {
            onBackPressed();
        } else if (id == R.id.iv_display_tlv_switch) {
            // Toggling changes only the view state; the model is not updated until save reads
            // isSelected().
            mIvTlvSwitch.setSelected(!mIvTlvSwitch.isSelected());
        } else if (id == R.id.event_track_fl_right) {
            // The checks run in a fixed order: count not empty, count in 1..5, time not empty,
            // time in 1..600 seconds. For example, count "6" shows station_count_error, while
            // count "3" with time "0" shows allow_leave_time_error.
            String dutyCountStr = mEtDutyCount.getText().toString().trim();
            if (TextUtils.isEmpty(dutyCountStr)) {
                ToastUtilsB.show(R.string.station_count_empty);
                return;
            }
            int count = Integer.parseInt(dutyCountStr);
            if (count >= 1 && count <= 5) {
                String allowLeaveTimeStr = mEtAllowLeaveTime.getText().toString().trim();
                if (TextUtils.isEmpty(allowLeaveTimeStr)) {
                    ToastUtilsB.show(R.string.allow_leave_time_empty);
                    return;
                }
                int allowTime = Integer.parseInt(allowLeaveTimeStr);
                if (allowTime < 1 || allowTime > 600) {
                    ToastUtils.show(this, R.string.allow_leave_time_error);
                    return;
                }
                // The loading indicator appears only after every check passes, and each response
                // callback dismisses it.
                loading(false);
                if (AppUtils.isPersonalVersion()) {
                    mLeaveBean.setOn_duty_count(count);
                    mLeaveBean.setLeave_duration(allowTime);
                    // This maps the switch back to "OPEN" or "CLOSE", the reverse of the read in
                    // initView.
                    mLeaveBean.setOverlay(mIvTlvSwitch.isSelected() ? "OPEN" : "CLOSE");
                    BaseRequestParam param = new BaseRequestParam();
                    param.putAll(mLeaveBean.toParam(mDeviceId, String.valueOf(mChannelId)));
                    // The request is authorised with a header built from the token in local
                    // storage.
                    param.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
                    crowdConfigViewModel.setLeaveStationConfig(param, getUserId_2())
                        .compose(new ResponseErrorFilter<>())
                        .subscribe(new Action1<ResponseData<PutConfigResponse>>() {
                            @Override
                            public void call(ResponseData<PutConfigResponse> putConfigResponseResponseData) {
                                dismissLoading();
                                if (putConfigResponseResponseData != null && putConfigResponseResponseData.getData() != null) {
                                    // The response must name the same channel and device. With
                                    // mChannelId 2, channel_id must be "2". If it does not match,
                                    // the screen stays open with no message.
                                    if (!putConfigResponseResponseData.getData().channel_id.equals(String.valueOf(mChannelId))
                                        || !putConfigResponseResponseData.getData().device_id.equals(mDeviceId)) {
                                        return;
                                    }
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        });
                } else {
                    mDetectionConfig.setOnDutyCount(count);
                    mDetectionConfig.setLeaveDuration(allowTime);
                    mDetectionConfig.setOverlay(mIvTlvSwitch.isSelected());
                    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                    // The updated config is turned into a JSON tree under "param", and "method"
                    // names the command the device should run.
                    params.put("param", JSONObject.toJSON(mDetectionConfig));
                    params.put("method", "leave_station_detection_set");
                    SendCmdInterfaceUtils.getInstanse().sendCmd(params, mUserType, mEnterPriseId, mDeviceId, String.valueOf(mChannelId))
                        .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                            @Override
                            public void call(ResponseData<CmdResult<Object>> cmdResultResponseData) {
                                dismissLoading();
                                // The result of the command is handled entirely by
                                // SmartTaskUtils.handleResponse.
                                SmartTaskUtils.handleResponse(LeaveStationParamActivity.this, cmdResultResponseData);
                            }
                        });
                }
            } else {
                ToastUtils.show(this, R.string.station_count_error);
            }
        }
    }

    /**
     * This returns the stored user id, which is passed with the personal-build config request.
     */
    public String getUserId_2() {
        return LocalStore.INSTANCE.getString("user_id");
    }
}
