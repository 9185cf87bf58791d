/*
 * Lets the user edit electric-bicycle detection settings for one device channel and send them to
 * the device. startAction packs the config as a fastjson string with the device ID and channel
 * into the intent. onCreate parses them back and stops if parsing yields nothing. The two ruler
 * bars and the advanced-settings result all write into the shared mEleBicycleInvade object. The
 * finish button turns that object into four key/value entries and sends them through the view
 * model, whose result observer reports the outcome and, on success, closes this screen and the
 * area configuration screen.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.batterycar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.AlarmConfigViewModel;
import com.huawei.hilink.holosens.ui.devices.smarttask.AlarmConfigViewModelFactory;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.EleBicycleInvade;
import com.huawei.hilink.holosens.ui.devices.smarttask.perimeter.PerimeterAreaConfigActivity2;
import com.huawei.hilink.holosens.ui.widget.RulerProgressBar;
import com.huawei.hilink.holosens.utils.ActivityManager;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 电瓶车/自行车（配置）
 *
 */
public class EleBicycleConfigActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 高级配置
     */
    public static final int REQUEST_CODE = 100;
    /**
     * 车辆灵敏度
     */
    private RulerProgressBar mAlarmRulerBar;
    /**
     * 过滤信度
     */
    private RulerProgressBar mFilterRulerBar;
    /**
     * 配置数据
     */
    private EleBicycleInvade mEleBicycleInvade;

    /**
     * Obtained in initView, so it stays null if onCreate returns early; onClick and initObserver
     * rely on it being set.
     */
    private AlarmConfigViewModel mAlarmConfigViewModel;

    /**
     * 设备ID
     */
    protected String mDeviceId;
    /**
     * 通道号
     */
    protected int mChannelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ele_bicycle_config);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1,
            R.string.alarm_setting_perimeter_ele_bicycle, this);
        getTopBarView().setRightTextRes(R.string.finish);
        // extractConfigData may call finish(), but finish() does not stop onCreate. The null check
        // below is what keeps initView from dereferencing a missing config.
        extractConfigData();
        if (mEleBicycleInvade == null) {
            return;
        }
        initView();
        initObserver();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.event_track_fl_left:
                onBackPressed();
                break;
            case R.id.rl_advanced_settings:
                // Sends the current object, including any slider changes, so the advanced screen
                // starts from what the user sees; its reply arrives in onActivityResult under
                // REQUEST_CODE.
                EleBicycleAdvancedConfig.startActionForResult(this, mDeviceId, mChannelId, mEleBicycleInvade,
                    REQUEST_CODE);
                break;
            case R.id.event_track_fl_right:
                // 下发灵敏度及区域配置
                loading(false);
                List<LinkedHashMap<String, Object>> list = getSensitivityMap();
                mAlarmConfigViewModel.setSdcElectroMobileAlarmPara(mDeviceId, String.valueOf(mChannelId), list);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned object replaces the whole config only when the reply parses to a non-null
        // result. Otherwise the current object, with its slider values, is kept.
        if (requestCode == REQUEST_CODE && data != null) {
            String configData = data.getStringExtra("perimeter_data");
            EleBicycleInvade result = JSON.parseObject(configData, EleBicycleInvade.class);
            if (result != null) {
                mEleBicycleInvade = result;
            }
        }
    }

    /**
     * 存储结果
     */
    private void initObserver() {
        mAlarmConfigViewModel.getSetEleBicycleResult().observe(this, new Observer<ResponseData<Object>>() {
            @Override
            public void onChanged(ResponseData<Object> responseData) {
                dismissLoading();
                // Checks run in order: success, then an IVM error code, then a generic code error,
                // then a generic failure toast. An IVM error code is shown even if the general
                // code is also a known error.
                if (responseData.getCode() == ResponseCode.SUCCESS) {
                    ToastUtils.show(mActivity, R.string.devset_success);
                    finish();
                    // 设置成功后关闭本页及区域配置页
                    ActivityManager.getInstance().pop(PerimeterAreaConfigActivity2.class);
                } else if (ErrorUtil.INSTANCE.checkIVMError(responseData.getErrorCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(responseData.getErrorCode()));
                } else if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                } else {
                    // 设置失败
                    ToastUtils.show(mActivity, R.string.devset_fail);
                }
            }
        });
    }

    private void initView() {
        ViewModelProvider.Factory factory = new AlarmConfigViewModelFactory();
        mAlarmConfigViewModel = new ViewModelProvider(this, factory).get(AlarmConfigViewModel.class);

        findViewById(R.id.rl_advanced_settings).setOnClickListener(this);
        mAlarmRulerBar = findViewById(R.id.pb_alarm_ruler);
        mFilterRulerBar = findViewById(R.id.pb_filter_ruler);

        // Progress is applied before the change listeners are attached. The listeners then keep
        // the two sensitivities in mEleBicycleInvade in step with the bars, so getSensitivityMap
        // reads the latest values.
        mAlarmRulerBar.setProgress(mEleBicycleInvade.getAlarmSensitivity());
        mFilterRulerBar.setProgress(mEleBicycleInvade.getFilterSensitivity());

        mAlarmRulerBar.setBarChangeListener(new RulerProgressBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mEleBicycleInvade.setAlarmSensitivity(progress);
            }
        });
        mFilterRulerBar.setBarChangeListener(new RulerProgressBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mEleBicycleInvade.setFilterSensitivity(progress);
            }
        });
    }

    private void extractConfigData() {
        String configData = getIntent().getStringExtra("perimeter_data");
        // A missing extra gives a null string, which parses to null here and closes the screen. In
        // that case the device ID and channel are never read.
        mEleBicycleInvade = JSON.parseObject(configData, EleBicycleInvade.class);
        if (mEleBicycleInvade == null) {
            finish();
            return;
        }
        mDeviceId = getIntent().getStringExtra("device_id");
        // Falls back to channel 0 when the extra is absent.
        mChannelId = getIntent().getIntExtra("channel_id", 0);
    }

    /**
     * 入口
     *
     * @param context  context
     * @param deviceId 设备ID
     * @param channelId 通道
     * @param perimeterInvade 配置数据
     */
    public static void startAction(Context context, String deviceId, int channelId,
                                   EleBicycleInvade perimeterInvade) {
        // The extra keys must match those read in extractConfigData; the config travels as a JSON
        // string rather than a Parcelable.
        Intent intent = new Intent(context, EleBicycleConfigActivity.class);
        intent.putExtra("perimeter_data", JSON.toJSONString(perimeterInvade));
        intent.putExtra("device_id", deviceId);
        intent.putExtra("channel_id", channelId);
        context.startActivity(intent);
    }

    /**
     * Builds the request body as an ordered list of four maps, each with "key" then "value". For
     * example, an alarm sensitivity of 3 becomes {"key":"alarm_sensitivity","value":3}. Entries
     * appear in the order alarm_sensitivity, filter_sensitivity, point, area_name, matching the
     * add calls at the end.
     */
    private List<LinkedHashMap<String, Object>> getSensitivityMap() {
        List<LinkedHashMap<String, Object>> list = new ArrayList<>();
        LinkedHashMap<String, Object> sensitivityMap = new LinkedHashMap<>();
        sensitivityMap.put("key", "alarm_sensitivity");
        sensitivityMap.put("value", mEleBicycleInvade.getAlarmSensitivity());

        LinkedHashMap<String, Object> filterMap = new LinkedHashMap<>();
        filterMap.put("key", "filter_sensitivity");
        filterMap.put("value", mEleBicycleInvade.getFilterSensitivity());

        LinkedHashMap<String, Object> pointMap = new LinkedHashMap<>();
        pointMap.put("key", "point");
        new ArrayList<>().add(mEleBicycleInvade.getGuardArea().getPoint());
        // Unlike the other values, the guard-area points are sent as a Gson-serialized JSON string
        // rather than as a nested object.
        pointMap.put("value", new Gson().toJson(mEleBicycleInvade.getGuardArea().getPoint()));

        LinkedHashMap<String, Object> areaNameMap = new LinkedHashMap<>();
        areaNameMap.put("key", "area_name");
        areaNameMap.put("value", mEleBicycleInvade.getGuardArea().getAreaName());

        list.add(sensitivityMap);
        list.add(filterMap);
        list.add(pointMap);
        list.add(areaNameMap);
        return list;
    }
}
