/*
 * Shows and edits the alarm light settings for one device channel: a light option picked from a
 * string array and a twinkle duration. The device id, channel and an optional settings bean come
 * from intent extras. Without a bean, the view model fetches the settings, and the LiveData
 * observer fills both rows. Tapping the option row opens LEDFreqEActivity for a result, and the
 * chosen index comes back through onActivityResult. observeData must run before initView, and
 * initView must find the views before any fetch starts, because the observer writes to those
 * views.
 */
package com.huawei.hilink.holosens.ui.devices.alarmvoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmVoiceLightBean;
import com.huawei.hilink.holosens.ui.widget.OptionItemView;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;

/**
 * 灯闪频率设置Activity
 */
public class AlarmLightEConfigActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that ties the launch in onClick to the result check in onActivityResult.
     */
    private static final int FREQ_REQUEST = 200;
    private OptionItemView mOivFlickerFrequency;
    private OptionItemView mOivLightTime;
    private AlarmVoiceViewModel viewModel;
    /**
     * Index into mArrayValue, where RED maps to 0 and BLUE to 1; starting at 0 means the first
     * array entry shows before any data arrives.
     */
    private int flickerIndex = 0;
    private String mDeviceId;
    private int mChannelId;
    /**
     * Stays null until it is supplied by the caller or by a successful fetch; onClick uses it as a
     * guard.
     */
    private AlarmVoiceLightBean mLightBean;
    private String[] mArrayValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDeviceId = getIntent().getStringExtra("device_id");
        mChannelId = getIntent().getIntExtra("channel_id", 0);
        mLightBean = (AlarmVoiceLightBean) getIntent().getSerializableExtra("bundle_bean");
        setContentView(R.layout.activity_alarm_light_e_config);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, getIntent().getStringExtra("title"), this);
        // Loaded before initView, which indexes this array in setTitle.
        mArrayValue = getResources().getStringArray(R.array.light_freq_e_array);
        observeData();
        initView();
    }

    private void observeData() {
        viewModel = new ViewModelProvider(this, new AlarmVoiceViewModelFactory()).get(AlarmVoiceViewModel.class);
        viewModel.getAlarmLightConfigResult().observe(this, new Observer<ResponseData<AlarmVoiceLightBean>>() {
            @Override
            public void onChanged(ResponseData<AlarmVoiceLightBean> data) {
                // On success with data, the bean is replaced and both rows are refreshed; on
                // success without data, nothing changes except that loading is dismissed.
                if (ResponseCode.SUCCESS == data.getCode()) {
                    if (data.getData() != null) {
                        mLightBean = data.getData();
                        // mLightBean is the same object as data.getData(), so this fixed value is
                        // what later goes to the child screen in onClick.
                        mLightBean.setTwinkle_fre("HIGHFRE");
                        if (!TextUtils.isEmpty(data.getData().getLightType())) {
                            // Example: "BLUE" gives index 1 and shows the second array entry; any
                            // other non-empty type keeps the previous index but still resets the
                            // title.
                            switch (data.getData().getLightType()) {
                                case "RED":
                                    flickerIndex = 0;
                                    break;
                                case "BLUE":
                                    flickerIndex = 1;
                                    break;
                                default:
                                    break;
                            }
                            mOivFlickerFrequency.setTitle(mArrayValue[flickerIndex]);
                        }
                        // A twinkle time of 5 shows as "5s".
                        mOivLightTime.setTitle(data.getData().getTwinkleTime() + "s");
                    }
                } else if (ErrorUtil.INSTANCE.checkIVMError(data.getErrorCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(data.getErrorCode()));
                } else if (ErrorUtil.INSTANCE.checkError(data.getCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
                }
                // Runs in every branch, which balances loading(false) in getAlarmLightConfig.
                dismissLoading();
            }
        });
    }

    private void initView() {
        mOivFlickerFrequency = findViewById(R.id.oiv_flicker_frequency);
        mOivFlickerFrequency.setOnClickListener(this);
        mOivFlickerFrequency.setTitle(mArrayValue[flickerIndex]);
        mOivLightTime = findViewById(R.id.oiv_light_time);
        // With no bean from the caller, the settings are fetched from the device; otherwise the
        // rows are filled from the passed bean without a request.
        if (mLightBean == null) {
            getAlarmLightConfig();
        } else {
            if (!TextUtils.isEmpty(mLightBean.getLightType())) {
                switch (mLightBean.getLightType()) {
                    case "RED":
                        flickerIndex = 0;
                        break;
                    case "BLUE":
                        flickerIndex = 1;
                        break;
                    default:
                        break;
                }
                mOivFlickerFrequency.setTitle(mArrayValue[flickerIndex]);
            }
            mOivLightTime.setTitle(mLightBean.getTwinkleTime() + "s");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FREQ_REQUEST && resultCode == Activity.RESULT_OK) {
            // The child screen returns the selected index, and 0 is used if the extra is absent.
            flickerIndex = data.getIntExtra("LIGHT_FREQ", 0);
            mOivFlickerFrequency.setTitle(mArrayValue[flickerIndex]);
        }
    }

    @Override
    public void onClick(View v) {
        // This left top-bar button is routed here because setTopBar was given this listener.
        if (v.getId() == R.id.event_track_fl_left) {
            finish();
        } else if (v.getId() == R.id.oiv_flicker_frequency) {
            // Taps are ignored until settings are known, since the child screen receives the bean.
            if (mLightBean == null) {
                return;
            }
            Intent intent = new Intent(this, LEDFreqEActivity.class);
            intent.putExtra("LIGHT_FREQ", flickerIndex);
            intent.putExtra("bundle_bean", mLightBean);
            intent.putExtra("device_id", mDeviceId);
            intent.putExtra("channel_id", mChannelId);
            startActivityForResult(intent, FREQ_REQUEST);
        }
    }

    private void getAlarmLightConfig() {
        loading(false);
        // The result is not returned here; it arrives asynchronously through the observer
        // registered in observeData.
        viewModel.getAlarmLightConfig(mDeviceId, mChannelId, "SMD_DETECTION");
    }
}
