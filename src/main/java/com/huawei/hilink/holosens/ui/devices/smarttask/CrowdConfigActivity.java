/*
 * Shows and switches the crowd analysis features of one device channel: line statistics, queue
 * length, region people count, heat map and leave-station detection. The ability string from the
 * intent decides which rows are shown. The intelligent-status JSON decides each switch's selected
 * state and whether its config link is visible. That JSON comes from the intent first and is
 * fetched again from the device on every resume. Tapping a selected switch turns the feature off
 * by reading its current config, clearing the enable flag and writing it back. Tapping an
 * unselected switch or a config link opens that feature's config screen instead. Leave-station
 * requests go through device commands when AppUtils.isEnterpriseVersion() is true, and through the
 * view model's requests otherwise.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.SendCmdInterfaceUtils;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.ChannelIntelligent;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.LeaveStationAlarmBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.LineStatisticsBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.PutConfigResponse;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.SmartStatusResult;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.DetectionConfig;
import com.huawei.hilink.holosens.ui.widget.ResponseErrorFilter;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.HeaderUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.ToastUtilsB;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.LinkedHashMap;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The feature type numbers 0 to 4 are shared by onClick, jump and closeConfig: 0 line statistics,
 * 1 queue length, 2 region people count, 3 heat map, 4 leave station.
 */
public class CrowdConfigActivity extends BaseActivity {

    /**
     * Selected state of each switch icon mirrors whether the feature is enabled on the device, so
     * onClick reads isSelected() to choose between closing and opening config.
     */
    private ImageView mStCrowdLine;

    private ImageView mStCrowdQueue;

    private ImageView mStCrowdRegion;

    private ImageView mStCrowdMap;

    private ImageView mStCrowdLeave;

    /**
     * When empty, closeConfig, closeLeaveConfig and the leave-station branch of jump return
     * without sending anything.
     */
    private String mDeviceId;

    /**
     * Defaults to 0 when the extra is missing; sent as "channel_id" in command params and as a
     * string argument to every request.
     */
    private int mChannelId;

    /**
     * Matched by substring in parseAbility, so only the presence of each feature keyword matters.
     */
    private String mChannelAbility;

    /**
     * JSON for a SmartStatusResult; starts as the intent extra and is replaced by the device's
     * answer in getSwitch.
     */
    private String mChannelIntelligent;

    private CrowdConfigViewModel crowdConfigViewModel;

    /**
     * Read once here and passed to the sendCmd calls in getSwitch and closeConfig; the
     * leave-station helpers read the same prefs keys again into locals.
     */
    private int userType;

    private String enterpriseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowd_config);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.crowd_alarm, this);
        // The factory builds the view model that serves the non-enterprise leave-station requests.
        crowdConfigViewModel = new ViewModelProvider(this, new CrowdConfigViewModelFactory()).get(CrowdConfigViewModel.class);
        userType = LocalStore.INSTANCE.getInt("user_type", 0);
        enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        mChannelAbility = getIntent().getStringExtra("channel_ability");
        mChannelIntelligent = getIntent().getStringExtra("channel_intelligent");
        mDeviceId = getIntent().getStringExtra("device_id");
        mChannelId = getIntent().getIntExtra("channel_id", 0);
        mStCrowdLine = findViewById(R.id.line_statistics_switch);
        mStCrowdQueue = findViewById(R.id.queue_length_switch);
        mStCrowdRegion = findViewById(R.id.people_count_region_switch);
        mStCrowdMap = findViewById(R.id.heat_map_switch);
        mStCrowdLeave = findViewById(R.id.leave_station_switch);
        findViewById(R.id.tv_line_statistics_config).setOnClickListener(this);
        mStCrowdLine.setOnClickListener(this);
        findViewById(R.id.tv_queue_length_config).setOnClickListener(this);
        mStCrowdQueue.setOnClickListener(this);
        findViewById(R.id.tv_people_count_region_config).setOnClickListener(this);
        mStCrowdRegion.setOnClickListener(this);
        findViewById(R.id.tv_heat_map_config).setOnClickListener(this);
        mStCrowdMap.setOnClickListener(this);
        findViewById(R.id.tv_leave_station_config).setOnClickListener(this);
        mStCrowdLeave.setOnClickListener(this);
        // Visibility is set from abilities first, then switch states from the intent's status
        // JSON, so the screen has a state before the refresh that onResume starts.
        parseAbility();
        parseData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen returns to the front, so after the config screen enables or
        // changes a feature the switches show the device's current state.
        getSwitch();
    }

    @Override
    public void onClick(View v) {
        // The back case relies on the top bar having been given this activity as its listener in
        // onCreate.
        switch (v.getId()) {
            case R.id.event_track_fl_left:
                onBackPressed();
                break;
            case R.id.tv_line_statistics_config:
                jump(0);
                break;
            // A switch only turns features off here; when it is not selected the config screen is
            // opened, and enabling is left to that screen.
            case R.id.line_statistics_switch:
                if (mStCrowdLine.isSelected()) {
                    closeConfig(0);
                } else {
                    jump(0);
                }
                break;
            case R.id.tv_queue_length_config:
                jump(1);
                break;
            case R.id.queue_length_switch:
                if (mStCrowdQueue.isSelected()) {
                    closeConfig(1);
                } else {
                    jump(1);
                }
                break;
            case R.id.tv_people_count_region_config:
                jump(2);
                break;
            case R.id.people_count_region_switch:
                if (mStCrowdRegion.isSelected()) {
                    closeConfig(2);
                } else {
                    jump(2);
                }
                break;
            case R.id.tv_heat_map_config:
                jump(3);
                break;
            case R.id.heat_map_switch:
                if (mStCrowdMap.isSelected()) {
                    closeConfig(3);
                } else {
                    jump(3);
                }
                break;
            case R.id.tv_leave_station_config:
                jump(4);
                break;
            // Leave station has its own close path because closeConfig only knows types 0 to 3.
            case R.id.leave_station_switch:
                if (mStCrowdLeave.isSelected()) {
                    closeLeaveConfig();
                } else {
                    jump(4);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 关闭离岗检测
     */
    private void closeLeaveConfig() {
        // Without a device id there is nothing to address, and no loading indicator is shown.
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }
        loading(false);
        // This header-only param is used for the first request of the non-enterprise path; the
        // enterprise path builds its own command body.
        BaseRequestParam param = new BaseRequestParam();
        param.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        if (AppUtils.isEnterpriseVersion()) {
            setCmdLeaveStationConfig();
        } else {
            // Read-modify-write: the current leave-station config is fetched, turned into a
            // disabled copy and then sent back, so the other settings are kept.
            crowdConfigViewModel.requestLeaveStationConfig(param, getUserId_2(), mDeviceId, String.valueOf(mChannelId))
                    .flatMap(new Func1<ResponseData<LeaveStationAlarmBean>,
                            Observable<ResponseData<PutConfigResponse>>>() {
                        @Override
                        public Observable<ResponseData<PutConfigResponse>> call
                                (ResponseData<LeaveStationAlarmBean> data) {
                            if (data.getCode() == ResponseCode.SUCCESS) {
                                LeaveStationAlarmBean alarmBean = data.getData();
                                BaseRequestParam param = new BaseRequestParam();
                                // Resets the region index and switches the bean to its disabled
                                // state before it is converted into request parameters for this
                                // device and channel.
                                LeaveStationAlarmBean closeAlarmInfo = alarmBean.resetRegionIndex().toDisableState();
                                param.putAll(closeAlarmInfo.toParam(mDeviceId, String.valueOf(mChannelId)));
                                param.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
                                // Same prefs key that getUserId_2 reads.
                                String userId = LocalStore.INSTANCE.getString("user_id");
                                return crowdConfigViewModel.setLeaveStationConfig(param, userId);
                            } else {
                                // Error messages are chosen in order: a recognised IVM error code
                                // first, then a recognised response code, then the server message,
                                // then a generic failure string.
                                if (ErrorUtil.INSTANCE.checkIVMError(data.getErrorCode())) {
                                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(data.getErrorCode()));
                                } else if (ErrorUtil.INSTANCE.checkError(data.getCode())) {
                                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
                                } else {
                                    if (!TextUtils.isEmpty(data.getMsg())) {
                                        Toast.makeText(mActivity, data.getMsg(), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(mActivity, getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                // Emits null instead of a second request, so the chain still
                                // completes; the subscriber changes the switch only for a non-null
                                // value.
                                return Observable.just(null);
                            }
                        }
                    })
                    .compose(new ResponseErrorFilter<>())
                    .subscribe(putConfigResponseResponseData -> {
                        dismissLoading();
                        if (putConfigResponseResponseData != null) {
                            // On success the switch is cleared and the config link is hidden,
                            // which matches what parseData would show for a disabled feature.
                            mStCrowdLeave.setSelected(false);
                            findViewById(R.id.tv_leave_station_config).setVisibility(View.GONE);
                        }
                    });
        }

    }

    /**
     * Enterprise path for closing leave-station detection: a "leave_station_detection_get" command
     * fetches the config, its enable flag is cleared, and the whole config goes back in a
     * "leave_station_detection_set" command.
     */
    private void setCmdLeaveStationConfig() {
        JSONObject paramJson = new JSONObject();
        // fastjson's JSONException is unchecked; the catch only prints the trace and the body is
        // sent anyway.
        try {
            paramJson.put("channel_id", mChannelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These locals hide the fields of the same name but are read from the same prefs keys.
        int userType = LocalStore.INSTANCE.getInt("user_type", 0);
        String enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        LinkedHashMap<String, Object> body = new LinkedHashMap<>();
        body.put("method", "leave_station_detection_get");
        body.put("param", paramJson);
        SendCmdInterfaceUtils.getInstanse().sendCmd(body, userType, enterpriseId, mDeviceId, String.valueOf(mChannelId))
                .flatMap(new Func1<ResponseData<CmdResult<Object>>,
                        Observable<ResponseData<CmdResult<Object>>>>() {
                    @Override
                    public Observable<ResponseData<CmdResult<Object>>> call
                            (ResponseData<CmdResult<Object>> responseData) {
                        if (responseData != null && responseData.getCode() == ResponseCode.SUCCESS && responseData.getData() != null) {
                            // The command result is a plain Object, so it is written back to JSON
                            // with Gson and parsed into DetectionConfig to get typed access to the
                            // enable flag.
                            DetectionConfig detectionConfig = new Gson().fromJson(new Gson().toJson(responseData.getData().getResult()), DetectionConfig.class);
                            detectionConfig.setEnable(false);
                            LinkedHashMap<String, Object> body = new LinkedHashMap<>();
                            body.put("method", "leave_station_detection_set");
                            // fastjson turns the bean into a JSON structure so that it can sit in
                            // the command body next to the method name.
                            body.put("param", JSONObject.toJSON(detectionConfig));
                            return SendCmdInterfaceUtils.getInstanse().sendCmd(body, userType, enterpriseId, mDeviceId, String.valueOf(mChannelId));
                        } else {
                            if (ErrorUtil.INSTANCE.checkIVMError(responseData.getErrorCode())) {
                                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(responseData.getErrorCode()));
                            } else if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                            } else {
                                if (!TextUtils.isEmpty(responseData.getMsg())) {
                                    Toast.makeText(mActivity, responseData.getMsg(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mActivity, getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
                                }
                            }

                        }
                        // Reached only on the failure branch; the success branch has already
                        // returned the set command's observable.
                        return Observable.just(null);
                    }
                })
                .compose(new ResponseErrorFilter<>())
                .subscribe(result -> {
                    dismissLoading();
                    if (result != null) {
                        mStCrowdLeave.setSelected(false);
                        findViewById(R.id.tv_leave_station_config).setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Shows a feature row only when the ability string contains that feature's keyword. For
     * example, a string containing "crowd_line" and "crowd_heatmap" shows the line statistics and
     * heat map rows and hides the other three.
     */
    private void parseAbility() {
        if (!TextUtils.isEmpty(mChannelAbility)) {
            if (mChannelAbility.contains("crowd_line")) {
                findViewById(R.id.line_statistics_layout).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.line_statistics_layout).setVisibility(View.GONE);
            }

            if (mChannelAbility.contains("crowd_queue")) {
                findViewById(R.id.queue_length_layout).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.queue_length_layout).setVisibility(View.GONE);
            }

            if (mChannelAbility.contains("crowd_region")) {
                findViewById(R.id.people_count_region_layout).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.people_count_region_layout).setVisibility(View.GONE);
            }

            if (mChannelAbility.contains("crowd_heatmap")) {
                findViewById(R.id.heat_map_layout).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.heat_map_layout).setVisibility(View.GONE);
            }
            if (mChannelAbility.contains("crowd_leave")) {
                findViewById(R.id.leave_station_layout).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.leave_station_layout).setVisibility(View.GONE);
            }
        } else {
            // A null or empty ability string hides all five rows.
            findViewById(R.id.line_statistics_layout).setVisibility(View.GONE);
            findViewById(R.id.queue_length_layout).setVisibility(View.GONE);
            findViewById(R.id.people_count_region_layout).setVisibility(View.GONE);
            findViewById(R.id.heat_map_layout).setVisibility(View.GONE);
            findViewById(R.id.leave_station_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the channel's current feature states with an "intelligent_status_get" command and
     * feeds them through parseData, the same path used for the intent value.
     */
    private void getSwitch() {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("channel_id", mChannelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Shows the loading indicator until the callback runs.
        loading(false);
        LinkedHashMap<String, Object> body = new LinkedHashMap<>();
        body.put("method", "intelligent_status_get");
        body.put("param", paramJson);
        SendCmdInterfaceUtils.getInstanse().sendCmd(body, userType, enterpriseId, mDeviceId, String.valueOf(mChannelId)).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
            @Override
            public void call(ResponseData<CmdResult<Object>> result) {
                dismissLoading();
                if (result.getCode() == ResponseCode.SUCCESS) {
                    // An empty result leaves mChannelIntelligent and the switches as they were.
                    if (result.getData() == null || result.getData().getResult() == null) {
                        return;
                    }
                    // The result is written back to a JSON string so that parseData can parse the
                    // intent value and the refreshed value the same way.
                    mChannelIntelligent = new Gson().toJson(result.getData().getResult());
                    parseData();
                } else {
                    if (ErrorUtil.INSTANCE.checkError(result.getCode())) {
                        dismissLoading();
                    }
                }
            }
        });
    }

    /**
     * Parses the status JSON and, for each entry, maps its name by substring to one feature. It
     * sets that switch's selected state to the entry's enable flag and shows the config link only
     * when the flag is enabled.
     */
    private void parseData() {
        // An empty string changes nothing, so switches keep their layout defaults or previous
        // state.
        if (!TextUtils.isEmpty(mChannelIntelligent)) {
            SmartStatusResult smartStatusResult = new Gson().fromJson(mChannelIntelligent, SmartStatusResult.class);
            if (smartStatusResult != null && smartStatusResult.getStatus() != null) {
                for (ChannelIntelligent channelIntelligent : smartStatusResult.getStatus()) {
                    // The else-if chain means an entry is applied to the first feature whose
                    // keyword its name contains; entries matching no keyword are ignored, and
                    // features with no entry keep their previous state.
                    if (channelIntelligent.getName().contains("crowd_line")) {
                        mStCrowdLine.setSelected(channelIntelligent.isEnable());
                        if (channelIntelligent.isEnable()) {
                            findViewById(R.id.tv_line_statistics_config).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.tv_line_statistics_config).setVisibility(View.GONE);
                        }
                    } else if (channelIntelligent.getName().contains("crowd_queue")) {
                        mStCrowdQueue.setSelected(channelIntelligent.isEnable());
                        if (channelIntelligent.isEnable()) {
                            findViewById(R.id.tv_queue_length_config).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.tv_queue_length_config).setVisibility(View.GONE);
                        }
                    } else if (channelIntelligent.getName().contains("crowd_region")) {
                        mStCrowdRegion.setSelected(channelIntelligent.isEnable());
                        if (channelIntelligent.isEnable()) {
                            findViewById(R.id.tv_people_count_region_config).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.tv_people_count_region_config).setVisibility(View.GONE);
                        }
                    } else if (channelIntelligent.getName().contains("crowd_heatmap")) {
                        mStCrowdMap.setSelected(channelIntelligent.isEnable());
                        if (channelIntelligent.isEnable()) {
                            findViewById(R.id.tv_heat_map_config).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.tv_heat_map_config).setVisibility(View.GONE);
                        }
                    } else if (channelIntelligent.getName().contains("crowd_leave")) {
                        mStCrowdLeave.setSelected(channelIntelligent.isEnable());
                        if (channelIntelligent.isEnable()) {
                            findViewById(R.id.tv_leave_station_config).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.tv_leave_station_config).setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens a feature's config screen with device_id and channel_id. Type 0 goes to
     * LineStatisticsConfigActivity2 with only those extras. Types 1 to 3 go to
     * RegionStatisticsConfigActivity2 with a title and the get command name the screen should use.
     * Type 4 fetches the leave-station config first and passes it along.
     */
    private void jump(int type) {
        Intent intent = new Intent(this, RegionStatisticsConfigActivity2.class);
        intent.putExtra("device_id", mDeviceId);
        intent.putExtra("channel_id", mChannelId);
        switch (type) {
            case 0:
                // setClass replaces the target while keeping the extras already added.
                intent.setClass(this, LineStatisticsConfigActivity2.class);
                break;
            case 1:
                intent.putExtra("title", getString(R.string.queue_length));
                // The target screen receives the get command name, e.g. "people_queue_get" for
                // queue length, and no data.
                intent.putExtra("method", "people_queue_get");
                break;
            case 2:
                intent.putExtra("title", getString(R.string.people_count_region));
                intent.putExtra("method", "people_count_region_get");
                break;
            case 3:
                intent.putExtra("title", getString(R.string.heat_map));
                intent.putExtra("method", "heatmap_get");
                break;
            case 4:
                // The leave-station data must be loaded before the screen opens, so an empty
                // device id ends here with nothing opened.
                if (TextUtils.isEmpty(mDeviceId)) {
                    return;
                }
                loading(false);
                if (AppUtils.isEnterpriseVersion()) {
                    // The enterprise fetch starts its own activity; returning here keeps the bare
                    // intent above from also being started.
                    requestCmdLeaveStationConfig();
                    return;
                }
                BaseRequestParam param = new BaseRequestParam();
                param.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
                // Non-enterprise path: the config comes from the view model request and reaches
                // the screen as fastjson text in "crowd_leave_data".
                crowdConfigViewModel.requestLeaveStationConfig(param, getUserId_2(), mDeviceId, String.valueOf(mChannelId))
                        .compose(new ResponseErrorFilter<>())
                        .subscribe(new Action1<ResponseData<LeaveStationAlarmBean>>() {
                            @Override
                            public void call(ResponseData<LeaveStationAlarmBean> data) {
                                dismissLoading();
                                // The screen opens only when a response arrives; for a null
                                // response only the loading indicator is dismissed.
                                if (data != null) {
                                    LeaveStationAlarmBean alarmBean = data.getData();
                                    Intent intent = new Intent(CrowdConfigActivity.this, RegionStatisticsConfigActivity2.class);
                                    intent.putExtra("device_id", mDeviceId);
                                    intent.putExtra("channel_id", mChannelId);
                                    intent.putExtra("title", getString(R.string.leave_station_detect));
                                    intent.putExtra("crowd_leave_data", JSON.toJSONString(alarmBean));
                                    startActivity(intent);
                                }
                            }
                        });
                // The intent has already been started from the callback, so the shared
                // startActivity below must be skipped.
                return;
        }
        startActivity(intent);
    }

    /**
     * Enterprise fetch of the leave-station config with a "leave_station_detection_get" command.
     * The result is opened in RegionStatisticsConfigActivity2 with the same extras as the
     * non-enterprise path, carrying a DetectionConfig instead of a LeaveStationAlarmBean.
     */
    private void requestCmdLeaveStationConfig() {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("channel_id", mChannelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int userType = LocalStore.INSTANCE.getInt("user_type", 0);
        String enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        LinkedHashMap<String, Object> body = new LinkedHashMap<>();
        body.put("method", "leave_station_detection_get");
        body.put("param", paramJson);
        SendCmdInterfaceUtils.getInstanse().sendCmd(body, userType, enterpriseId, mDeviceId, String.valueOf(mChannelId)).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
            @Override
            public void call(ResponseData<CmdResult<Object>> result) {
                // Loading is dismissed before anything is checked, so a failed or empty response
                // just leaves the user on this screen.
                dismissLoading();
                if (result != null && result.getCode() == ResponseCode.SUCCESS) {
                    if (result.getData() != null) {
                        // Same Gson round trip as in setCmdLeaveStationConfig, turning the untyped
                        // result into DetectionConfig.
                        DetectionConfig config = new Gson().fromJson(new Gson().toJson(result.getData().getResult()), DetectionConfig.class);
                        Intent intent = new Intent(CrowdConfigActivity.this, RegionStatisticsConfigActivity2.class);
                        intent.putExtra("device_id", mDeviceId);
                        intent.putExtra("channel_id", mChannelId);
                        intent.putExtra("title", getString(R.string.leave_station_detect));
                        intent.putExtra("crowd_leave_data", JSON.toJSONString(config));
                        startActivity(intent);
                    }
                }
            }
        });

    }

    /**
     * Turns off feature type 0 to 3 with two device commands: a get for the current config, then
     * the matching set with enable cleared. The pairs are people_count_get/set for 0, people_queue
     * for 1, people_count_region for 2 and heatmap for 3. Loading stays on until the second answer
     * or an early failure.
     */
    private void closeConfig(int type) {
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }
        loading(false);
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("channel_id", mChannelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LinkedHashMap<String, Object> body = new LinkedHashMap<>();
        switch (type) {
            case 0:
                body.put("method", "people_count_get");
                break;
            case 1:
                body.put("method", "people_queue_get");
                break;
            case 2:
                body.put("method", "people_count_region_get");
                break;
            case 3:
                body.put("method", "heatmap_get");
                break;
        }
        body.put("param", paramJson);
        SendCmdInterfaceUtils.getInstanse().sendCmd(body, userType, enterpriseId, mDeviceId, String.valueOf(mChannelId))
                .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
            @Override
            public void call(ResponseData<CmdResult<Object>> result) {
                if (result.getCode() == ResponseCode.SUCCESS) {
                    // No config to modify, so the loading indicator is dismissed and the switch is
                    // left unchanged.
                    if (result.getData() == null || result.getData().getResult() == null) {
                        dismissLoading();
                        return;
                    }
                    Gson gson = new Gson();
                    // The whole command data is converted, not only its result, so
                    // LineStatisticsBean.getResult() holds the config; the same bean shape is used
                    // for all four features.
                    LineStatisticsBean statisticsBean = gson.fromJson(gson.toJson(result.getData()), LineStatisticsBean.class);
                    if (statisticsBean == null || statisticsBean.getResult() == null) {
                        dismissLoading();
                        return;
                    }
                    // Sets channel_id explicitly on the config before it is sent back with enable
                    // set to false.
                    statisticsBean.getResult().setChannel_id(mChannelId);
                    statisticsBean.getResult().setEnable(false);
                    LinkedHashMap<String, Object> body = new LinkedHashMap<>();
                    // Chooses the set command that matches the get command chosen from the same
                    // type above.
                    if (type == 0) {
                        body.put("method", "people_count_set");
                    } else if (type == 1) {
                        body.put("method", "people_queue_set");
                    } else if (type == 2) {
                        body.put("method", "people_count_region_set");
                    } else if (type == 3) {
                        body.put("method", "heatmap_set");
                    }
                    // The modified config object is sent as the command's param, so every other
                    // setting is written back unchanged.
                    body.put("param", statisticsBean.getResult());
                    SendCmdInterfaceUtils.getInstanse().sendCmd(body, userType, enterpriseId, mDeviceId, String.valueOf(mChannelId))
                            .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                        @Override
                        public void call(ResponseData<CmdResult<Object>> result) {
                            dismissLoading();
                            if (result.getCode() == ResponseCode.SUCCESS) {
                                // Success needs both a success response code and an error object
                                // whose code is 0. For example, errorCode 0 clears the switch,
                                // while any other value or a missing error object shows the
                                // operation-failed toast and keeps the switch on.
                                if (result.getData() == null || result.getData().getError() == null || result.getData().getError().getErrorCode() != 0) {
                                    ToastUtilsB.show(R.string.opration_fail);
                                    return;
                                }
                                if (type == 0) {
                                    mStCrowdLine.setSelected(false);
                                    findViewById(R.id.tv_line_statistics_config).setVisibility(View.GONE);
                                } else if (type == 1) {
                                    mStCrowdQueue.setSelected(false);
                                    findViewById(R.id.tv_queue_length_config).setVisibility(View.GONE);
                                } else if (type == 2) {
                                    mStCrowdRegion.setSelected(false);
                                    findViewById(R.id.tv_people_count_region_config).setVisibility(View.GONE);
                                } else if (type == 3) {
                                    mStCrowdMap.setSelected(false);
                                    findViewById(R.id.tv_heat_map_config).setVisibility(View.GONE);
                                    // Also posts false on the "heat_map_enable" event bus so that
                                    // any observer of that key learns the heat map is now off.
                                    LiveEventBus.get("heat_map_enable", Boolean.class).post(false);
                                }
                            } else {
                                // Unrecognised failure codes show no message; loading was already
                                // dismissed at the top of this callback.
                                if (ErrorUtil.INSTANCE.checkError(result.getCode())) {
                                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(result.getCode()));
                                }
                            }
                        }
                    });
                } else {
                    // The get command failed, so the set command is never sent.
                    dismissLoading();
                    if (ErrorUtil.INSTANCE.checkError(result.getCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(result.getCode()));
                    }
                }
            }
        });
    }

    /**
     * Reads the stored user id on each call; passed to the view model's leave-station fetch.
     */
    public String getUserId_2() {
        return LocalStore.INSTANCE.getString("user_id");
    }

}
