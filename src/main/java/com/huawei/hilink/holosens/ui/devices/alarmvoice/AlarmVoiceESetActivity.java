/*
 * Shows and toggles the alarm voice and alarm light switches of one device channel for the
 * SMD_DETECTION type. Each onResume resets two answer flags, shows loading and fetches both
 * configs through the view model. LiveData observers cache the returned beans and set the
 * switches, dismissing loading once both fetches have answered. Tapping a switch sends the
 * opposite state and flips the switch only when that request succeeds. Tapping a set row opens a
 * config screen with the cached bean, device id and channel id.
 */
package com.huawei.hilink.holosens.ui.devices.alarmvoice;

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
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmConfig;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmVoiceLightBean;
import com.huawei.hilink.holosens.ui.widget.OptionItemView;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

public class AlarmVoiceESetActivity extends BaseActivity {

    /**
     * Detection type sent with every get and set request on this screen.
     */
    private final String mType = "SMD_DETECTION";

    private AlarmVoiceViewModel viewModel;

    private String mDeviceId;

    private int mChannelId;

    private OptionItemView mOivVoice;

    private OptionItemView mOivLight;

    /**
     * Light config cached from the last successful fetch; stays null until then, and light toggles
     * are ignored while it is null.
     */
    private AlarmVoiceLightBean mLightBean;

    /**
     * Voice config cached from the last successful fetch; null until then, which makes voice
     * toggles return early.
     */
    private AlarmVoiceLightBean mVoiceBean;

    /**
     * Set when the voice fetch started in onResume has answered, whether it succeeded or failed.
     */
    private boolean mRequestVoice;

    /**
     * Set when the light fetch started in onResume has answered; paired with mRequestVoice so
     * loading closes only after the second answer.
     */
    private boolean mRequestLight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_voice_e_set);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.dev_edit_alarm_voice, this);
        mDeviceId = getIntent().getStringExtra("device_id");
        mChannelId = getIntent().getIntExtra("channel_id", 0);
        // Observers are registered here but the fetches start in onResume, so the switch views
        // assigned in initView exist before any fetch result arrives.
        observeData();
        initView();
    }

    private void observeData() {
        viewModel = new ViewModelProvider(this, new AlarmVoiceViewModelFactory()).get(AlarmVoiceViewModel.class);
        viewModel.getAlarmVoiceConfigResult().observe(this, new Observer<ResponseData<AlarmVoiceLightBean>>() {
            @Override
            public void onChanged(ResponseData<AlarmVoiceLightBean> responseData) {
                // A successful answer with null data leaves the switch and cached bean unchanged,
                // but still counts as answered below.
                if (responseData.getCode() == ResponseCode.SUCCESS) {
                    if (responseData.getData() != null) {
                        mVoiceBean = responseData.getData();
                        // Only an OPEN value turns the switch on; any other value turns it off.
                        if (!TextUtils.isEmpty(mVoiceBean.getAudioSwitch())
                                && TextUtils.equals(mVoiceBean.getAudioSwitch(), "OPEN")) {
                            mOivVoice.setChecked(true);
                        } else {
                            mOivVoice.setChecked(false);
                        }
                    }
                } else if (ErrorUtil.INSTANCE.checkIVMError(responseData.getErrorCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(responseData.getErrorCode()));
                } else if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                }
                // loading is dismissed once both the voice and the light request have answered
                mRequestVoice = true;
                if (mRequestLight) {
                    dismissLoading();
                }
            }
        });
        viewModel.getAlarmLightConfigResult().observe(this, new Observer<ResponseData<AlarmVoiceLightBean>>() {
            @Override
            public void onChanged(ResponseData<AlarmVoiceLightBean> lightBeanResponseData) {
                if (lightBeanResponseData.getCode() == ResponseCode.SUCCESS) {
                    if (lightBeanResponseData.getData() != null) {
                        mLightBean = lightBeanResponseData.getData();
                        // The frequency is forced to HIGHFRE on every fetched bean, so both the
                        // set request and the light config screen use that value whatever the
                        // device reported.
                        mLightBean.setTwinkle_fre("HIGHFRE");
                        if (!TextUtils.isEmpty(mLightBean.getTwinkleSwitch())
                                && TextUtils.equals(mLightBean.getTwinkleSwitch(), "OPEN")) {
                            mOivLight.setChecked(true);
                        } else {
                            mOivLight.setChecked(false);
                        }
                    }
                } else if (ErrorUtil.INSTANCE.checkIVMError(lightBeanResponseData.getErrorCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(lightBeanResponseData.getErrorCode()));
                } else if (ErrorUtil.INSTANCE.checkError(lightBeanResponseData.getCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(lightBeanResponseData.getCode()));
                }
                mRequestLight = true;
                if (mRequestVoice) {
                    dismissLoading();
                }
            }
        });
        viewModel.getSetAlarmVoiceConfigResult().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                // Each set request opens one loading dialog, so the answer closes it directly
                // without the two-flag check.
                dismissLoading();
                if (responseData.getCode() == ResponseCode.SUCCESS) {
                    // The request sent the opposite of the current switch state, so flipping now
                    // makes the switch match what the device accepted; e.g. checked → CLOSE sent →
                    // success → unchecked. On failure the switch keeps its old state.
                    mOivVoice.setChecked(!mOivVoice.isChecked());
                    ToastUtils.show(mActivity, R.string.opration_success);
                } else if (ErrorUtil.INSTANCE.checkIVMError(responseData.getErrorCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(responseData.getErrorCode()));
                } else if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                } else {
                    // Fallback toast when the error is recognised by neither helper.
                    ToastUtils.show(mActivity, R.string.opration_fail);
                }
            }
        });
        viewModel.getSetAlarmLightConfigResult().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                dismissLoading();
                if (responseData.getCode() == ResponseCode.SUCCESS) {
                    // Same flip-on-success rule as the voice switch.
                    mOivLight.setChecked(!mOivLight.isChecked());
                    ToastUtils.show(mActivity, R.string.opration_success);
                } else if (ErrorUtil.INSTANCE.checkIVMError(responseData.getErrorCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(responseData.getErrorCode()));
                } else if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                } else {
                    ToastUtils.show(mActivity, R.string.opration_fail);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting both flags before refetching makes loading wait for two fresh answers;
        // refetching on every resume picks up changes saved in the config screens opened from
        // here.
        mRequestVoice = false;
        mRequestLight = false;
        loading(false);
        getAlarmVoiceConfig();
        getAlarmLightConfig();
    }

    private void initView() {
        mOivVoice = findViewById(R.id.oiv_alarm_voice);
        mOivLight = findViewById(R.id.oiv_alarm_light);
        // Both the switch rows and the set rows route their taps to onClick below.
        findViewById(R.id.oiv_alarm_voice).setOnClickListener(this);
        findViewById(R.id.oiv_alarm_voice_set).setOnClickListener(this);
        findViewById(R.id.oiv_alarm_light).setOnClickListener(this);
        findViewById(R.id.oiv_alarm_light_set).setOnClickListener(this);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Left button of the top bar, which was given this activity as its listener in
            // onCreate.
            case R.id.event_track_fl_left:
                onBackPressed();
                break;
            case R.id.oiv_alarm_voice_set: {
                Intent setIntent = new Intent(this, AlarmVoiceEConfigActivity.class);
                // The tapped row is an OptionItemView, and its title becomes the title of the next
                // screen.
                setIntent.putExtra("title", ((OptionItemView) v).getTitle());
                // The cached bean may still be null here if the voice fetch has not succeeded.
                setIntent.putExtra("bundle_bean", mVoiceBean);
                // Device and channel are reread from this screen's intent with the same default as
                // onCreate.
                setIntent.putExtra("device_id", getIntent().getStringExtra("device_id"));
                setIntent.putExtra("channel_id", getIntent().getIntExtra("channel_id", 0));
                startActivity(setIntent);
                break;
            }
            case R.id.oiv_alarm_voice:
                // The switch is not flipped here; setAlarmVoiceConfig requests the opposite state
                // and the observer flips it on success.
                setAlarmVoiceConfig();
                break;
            case R.id.oiv_alarm_light_set: {
                Intent setIntent = new Intent(this, AlarmLightEConfigActivity.class);
                setIntent.putExtra("title", ((OptionItemView) v).getTitle());
                // Carries the light bean with its frequency already forced to HIGHFRE.
                setIntent.putExtra("bundle_bean", mLightBean);
                setIntent.putExtra("device_id", getIntent().getStringExtra("device_id"));
                setIntent.putExtra("channel_id", getIntent().getIntExtra("channel_id", 0));
                startActivity(setIntent);
                break;
            }
            case R.id.oiv_alarm_light:
                setAlarmLightConfig();
                break;
            default:
                break;
        }
    }

    private void getAlarmVoiceConfig() {
        viewModel.getAlarmVoiceConfig(mDeviceId, mChannelId, mType);
    }

    private void setAlarmVoiceConfig() {
        // Taps before a successful fetch are ignored, since the request is built from the cached
        // bean.
        if (mVoiceBean == null) {
            return;
        }
        loading(false);
        // Builds the request from the cached file name, the target state (CLOSE if the switch is
        // on, OPEN if off) and the audio count; Integer.parseInt throws NumberFormatException if
        // the count is null or not a number.
        AlarmConfig alarmConfig = new AlarmConfig(mVoiceBean.getFileName(),
                mOivVoice.isChecked() ? "CLOSE" : "OPEN",
                Integer.parseInt(mVoiceBean.getAudioCount()),
                mDeviceId, mChannelId);
        viewModel.setAlarmVoiceConfig(mType,alarmConfig);
    }

    private void getAlarmLightConfig() {
        viewModel.getAlarmLightConfig(mDeviceId, mChannelId, mType);
    }

    /**
     * Same pattern as setAlarmVoiceConfig, with light fields from the cached bean.
     */
    private void setAlarmLightConfig() {
        if (mLightBean == null) {
            return;
        }
        loading(false);
        // Sends frequency, target state, twinkle time and light type; the twinkle time must parse
        // as an integer or Integer.parseInt throws.
        AlarmConfig alarmConfig = new AlarmConfig(mLightBean.getTwinkleFre(),
                mOivLight.isChecked() ? "CLOSE" : "OPEN",
                Integer.parseInt(mLightBean.getTwinkleTime()),
                mDeviceId, mChannelId, mLightBean.getLightType());
        viewModel.setAlarmLightConfig(mType,alarmConfig);
    }
}
