/*
 * Activity for the advanced settings of an electric-bicycle guard area: the detection size range,
 * the on-screen intelligent info overlay and alarm suppression. It receives the area configuration
 * as a JSON string extra and parses it into an EleBicycleInvade object. The rulers and switch
 * clicks then edit that object in place. On save, the object is flattened into key/value maps and
 * sent through AlarmConfigViewModel. The save result comes back through a LiveData observer, which
 * dismisses loading and, on success, closes this screen together with the bicycle config and
 * perimeter area screens. startActionForResult packs the extras this screen reads.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.batterycar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.huawei.hilink.holosens.utils.ToastUtilsB;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 电瓶车布防-高级设置-报警抑制
 */
public class EleBicycleAdvancedConfig extends BaseActivity {
    /**
     * Rulers for the minimum and maximum detection size. Each one drives both width and height of
     * its size to the same value.
     */
    private RulerProgressBar mPbMinDetectRange;
    private RulerProgressBar mPbMaxDetectRange;

    // 智能信息叠加
    private ImageView mOverlaysIntelligentSwitch;

    // 报警抑制
    private ImageView mAlarmSuppressionSwitch;

    /**
     * Parsed configuration from the intent. Every control writes into it, and getSubmittedData
     * reads the values to send from it.
     */
    private EleBicycleInvade mEleBicycleInvade;
    /**
     * Read from the intent with a default of 0, and sent as a string on save.
     */
    protected int mChannelId;
    protected String mDeviceId;
    private AlarmConfigViewModel mAlarmConfigViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ele_bicycle_advanced_config);
        this.getTopBarView()
                .setTopBar(R.drawable.selector_back_icon, -1, R.string.ele_bicycle_advanced_setting, this);
        this.getTopBarView().setRightTextRes(R.string.save);
        // initView must run first, because extractConfigData fills the views it looks up and
        // initObserver uses the view model it creates.
        initView();

        // 提取配置信息
        extractConfigData();
        // Runs even when extractConfigData has called finish, since finish does not end onCreate.
        initObserver();
    }

    /**
     * 初始化观察者
     */
    private void initObserver() {
        mAlarmConfigViewModel.getSetEleBicycleResult().observe(this, new Observer<ResponseData<Object>>() {
            @Override
            public void onChanged(ResponseData<Object> setEleBicycleResult) {
                // Pairs with loading(false) in the save click, so the indicator clears on every
                // outcome.
                dismissLoading();

                // 如果返回正常
                if (setEleBicycleResult.getCode() == ResponseCode.SUCCESS) {
                    ToastUtils.show(mActivity, R.string.devset_success);
                    finish();
                    // 弹出电瓶车界面和布防区域设置界面
                    ActivityManager.getInstance().pop(EleBicycleConfigActivity.class);
                    ActivityManager.getInstance().pop(PerimeterAreaConfigActivity2.class);
                } else if (ErrorUtil.INSTANCE.checkIVMError(setEleBicycleResult.getErrorCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(setEleBicycleResult.getErrorCode()));
                } else if (ErrorUtil.INSTANCE.checkError(setEleBicycleResult.getCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(setEleBicycleResult.getCode()));
                } else {
                    ToastUtils.show(mActivity, R.string.devset_fail);
                }
            }
        });
    }

    private void initView() {
        mAlarmConfigViewModel = new ViewModelProvider(this, new AlarmConfigViewModelFactory())
                .get(AlarmConfigViewModel.class);
        mOverlaysIntelligentSwitch = findViewById(R.id.overlays_intelligent_switch);
        // 报警抑制
        mAlarmSuppressionSwitch = findViewById(R.id.alarm_suppression_switch);
        mPbMinDetectRange = findViewById(R.id.pb_min_detect_range);
        mPbMaxDetectRange = findViewById(R.id.pb_max_detect_range);
        // Both switches route to onClick on this activity, which toggles their state.
        mOverlaysIntelligentSwitch.setOnClickListener(this);
        mAlarmSuppressionSwitch.setOnClickListener(this);
    }

    /**
     * 提取配置信息
     */
    private void extractConfigData() {
        // 初始化区域信息
        String perimeterAreaData = getIntent().getStringExtra("perimeter_data");
        // If parsing yields null, the screen closes and the return skips filling the views from a
        // missing object.
        mEleBicycleInvade = JSON.parseObject(perimeterAreaData, EleBicycleInvade.class);
        if (mEleBicycleInvade == null) {
            finish();
            return;
        }

        mDeviceId = getIntent().getStringExtra("device_id");
        mChannelId = getIntent().getIntExtra("channel_id", 0);
        // Only the width drives each ruler. The listeners below copy each new progress into both
        // width and height, so a height stays as loaded until its ruler moves.
        mPbMinDetectRange.setProgress(mEleBicycleInvade.getMinSize().getWidth());
        mPbMaxDetectRange.setProgress(mEleBicycleInvade.getMaxSize().getWidth());
        // A switch shows on only for a stored value of 1; any other value shows off.
        mOverlaysIntelligentSwitch.setSelected(mEleBicycleInvade.getAlarmOsdEnable() == 1);
        mAlarmSuppressionSwitch.setSelected(mEleBicycleInvade.getAlarmSuppress() == 1);

        // fromUser is ignored, so any progress change updates the model. For example, moving to 40
        // makes minSize 40 by 40.
        mPbMinDetectRange.setBarChangeListener(new RulerProgressBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mEleBicycleInvade.getMinSize().setWidth(progress);
                // 同步更改Height值
                mEleBicycleInvade.getMinSize().setHeight(progress);
            }
        });

        mPbMaxDetectRange.setBarChangeListener(new RulerProgressBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mEleBicycleInvade.getMaxSize().setWidth(progress);
                // 同步更改Height值
                mEleBicycleInvade.getMaxSize().setHeight(progress);
            }
        });
    }

    /**
     * 页面跳转
     *
     * @param activity activity
     * @param deviceId deviceId
     * @param channelId channelId
     * @param bicycleInvade 配置数据
     * @param requestCode requestCode
     */
    public static void startActionForResult(Activity activity, String deviceId, int channelId,
        EleBicycleInvade bicycleInvade, int requestCode) {
        // Extra keys set here must match those read in extractConfigData. The configuration
        // travels as a JSON string, so this screen edits its own parsed copy rather than the
        // caller's object.
        Intent intent = new Intent(activity, EleBicycleAdvancedConfig.class);
        // 封装配置数据
        String jsonString = JSON.toJSONString(bicycleInvade);
        intent.putExtra("perimeter_data", jsonString);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("channel_id", channelId);
        activity.startActivityForResult(intent, requestCode);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The top bar's left and right ids act as back and save, alongside the two switch ids.
        switch (v.getId()) {
            case R.id.event_track_fl_left: {
                onBackPressed();
                break;
            }
            case R.id.event_track_fl_right: {
                // Equal sizes are rejected too: min 50 with max 50 shows the toast and nothing is
                // sent.
                if (mEleBicycleInvade.getMaxSize().getWidth() <= mEleBicycleInvade.getMinSize().getWidth()) {
                    // 最小检测范围需小于最大检测范围
                    ToastUtilsB.show(getString(R.string.detection_toast));
                    return;
                }

                // Shown before the request; the observer in initObserver dismisses it when the
                // result arrives.
                loading(false);
                List<LinkedHashMap<String, Object>> linkedHashMap = getSubmittedData();
                mAlarmConfigViewModel.setSdcElectroMobileAlarmPara(mDeviceId, String.valueOf(mChannelId),
                    linkedHashMap);
                break;
            }
            case R.id.overlays_intelligent_switch:
                // 智能信息叠加
                if (mOverlaysIntelligentSwitch.isSelected()) {
                    mOverlaysIntelligentSwitch.setSelected(false);
                    mEleBicycleInvade.setAlarmOsdEnable(0);
                } else {
                    mOverlaysIntelligentSwitch.setSelected(true);
                    mEleBicycleInvade.setAlarmOsdEnable(1);
                }
                break;
            case R.id.alarm_suppression_switch:
                //  报警抑制
                if (mAlarmSuppressionSwitch.isSelected()) {
                    mAlarmSuppressionSwitch.setSelected(false);
                    mEleBicycleInvade.setAlarmSuppress(0);
                } else {
                    mAlarmSuppressionSwitch.setSelected(true);
                    mEleBicycleInvade.setAlarmSuppress(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the request body as an ordered list of maps, each holding one "key" and one "value".
     * The fixed order is max width, max height, min width, min height, OSD flag, suppression flag,
     * point and area name, and LinkedHashMap keeps "key" ahead of "value" in each entry.
     */
    private List<LinkedHashMap<String, Object>> getSubmittedData() {
        List<LinkedHashMap<String, Object>> linkedHashMapList = new ArrayList<>();
        LinkedHashMap<String, Object> maxSizeWidth = new LinkedHashMap<>();
        maxSizeWidth.put("key", "max_size_width");
        maxSizeWidth.put("value", mEleBicycleInvade.getMaxSize().getWidth());
        LinkedHashMap<String, Object> maxSizeHeight = new LinkedHashMap<>();
        maxSizeHeight.put("key", "max_size_height");
        maxSizeHeight.put("value", mEleBicycleInvade.getMaxSize().getHeight());

        LinkedHashMap<String, Object> minSizeWidth = new LinkedHashMap<>();
        minSizeWidth.put("key", "min_size_width");
        minSizeWidth.put("value", mEleBicycleInvade.getMinSize().getWidth());
        LinkedHashMap<String, Object> minSizeHeight = new LinkedHashMap<>();
        minSizeHeight.put("key", "min_size_height");
        minSizeHeight.put("value", mEleBicycleInvade.getMinSize().getHeight());

        LinkedHashMap<String, Object> alarmOsdEnable = new LinkedHashMap<>();
        alarmOsdEnable.put("key", "alarm_osd_enable");
        alarmOsdEnable.put("value", mEleBicycleInvade.getAlarmOsdEnable());
        LinkedHashMap<String, Object> alarmSuppress = new LinkedHashMap<>();
        alarmSuppress.put("key", "alarm_suppress");
        alarmSuppress.put("value", mEleBicycleInvade.getAlarmSuppress());
        LinkedHashMap<String, Object> pointMap = new LinkedHashMap<>();
        pointMap.put("key", "point");
        List<Object> pointList = new ArrayList<>();
        pointList.add(mEleBicycleInvade.getGuardArea().getPoint());
        // The guard-area points go out as a Gson JSON string rather than as a nested object.
        pointMap.put("value", new Gson().toJson(mEleBicycleInvade.getGuardArea().getPoint()));

        LinkedHashMap<String, Object> areaNameMap = new LinkedHashMap<>();
        areaNameMap.put("key", "area_name");
        // Area name is passed through unchanged from the parsed configuration.
        areaNameMap.put("value", mEleBicycleInvade.getGuardArea().getAreaName());
        linkedHashMapList.add(maxSizeWidth);
        linkedHashMapList.add(maxSizeHeight);
        linkedHashMapList.add(minSizeWidth);
        linkedHashMapList.add(minSizeHeight);
        linkedHashMapList.add(alarmOsdEnable);
        linkedHashMapList.add(alarmSuppress);
        linkedHashMapList.add(pointMap);
        linkedHashMapList.add(areaNameMap);
        return linkedHashMapList;
    }
}
