/*
 * Shows the alarm voice setting for one device channel: the chosen voice file name and its play
 * count. The device id, channel id and an optional preloaded bean come from the launching intent.
 * When no bean is passed, a loading indicator is shown and the view model is asked for the config.
 * The result arrives through the observed LiveData and fills the same two rows. Tapping the voice
 * row opens a list screen with the same device and channel extras.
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
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmVoiceLightBean;
import com.huawei.hilink.holosens.ui.widget.OptionItemView;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

public class AlarmVoiceEConfigActivity extends BaseActivity implements View.OnClickListener {

    private OptionItemView mOivAlarmVoice;

    private OptionItemView mOivAlarmVoiceCount;

    private AlarmVoiceViewModel viewModel;

    private String mDeviceId;

    private int mChannelId;

    private AlarmVoiceLightBean mVoiceBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDeviceId = getIntent().getStringExtra("device_id");
        mChannelId = getIntent().getIntExtra("channel_id", 0);
        // This may be null, in which case initView fetches the config instead of using it.
        mVoiceBean = (AlarmVoiceLightBean) getIntent().getSerializableExtra("bundle_bean");
        setContentView(R.layout.activity_alarm_voice_e_config);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1,
            getIntent().getStringExtra("title"), this);
        // This must run before initView, because initView may call getAlarmVoice, which uses the
        // viewModel created here.
        observeData();
        initView();
    }


    private void observeData() {
        viewModel = new ViewModelProvider(this, new AlarmVoiceViewModelFactory()).get(AlarmVoiceViewModel.class);
        viewModel.getAlarmVoiceConfigResult().observe(this, new Observer<ResponseData<AlarmVoiceLightBean>>() {
            @Override
            public void onChanged(ResponseData<AlarmVoiceLightBean> data) {
                // On success the rows update only when data is present, and a blank file name
                // keeps the current title.
                if (data.getCode() == ResponseCode.SUCCESS) {
                    if (data.getData() != null) {
                        if (!TextUtils.isEmpty(data.getData().getFileName())) {
                            mOivAlarmVoice.setTitle(data.getData().getFileName());
                        }
                        // getAudioCount returns a string, so Integer.parseInt throws
                        // NumberFormatException if it is null or not numeric.
                        mOivAlarmVoiceCount.setTitle(getString(R.string.visit_count_format,
                            Integer.parseInt(data.getData().getAudioCount())));
                    }
                } else if (ErrorUtil.INSTANCE.checkIVMError(data.getErrorCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(data.getErrorCode()));
                } else if (ErrorUtil.INSTANCE.checkError(data.getCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
                }
                // This runs for every result, success or failure, and ends the loading started in
                // getAlarmVoice.
                dismissLoading();

            }
        });
    }

    private void initView() {
        mOivAlarmVoice = findViewById(R.id.oiv_alarm_voice);
        mOivAlarmVoice.setOnClickListener(this);
        mOivAlarmVoiceCount = findViewById(R.id.oiv_alarm_voice_count);
        if (mVoiceBean == null) {
            getAlarmVoice();
        } else {
            if (!TextUtils.isEmpty(mVoiceBean.getFileName())) {
                mOivAlarmVoice.setTitle(mVoiceBean.getFileName());
            }
            mOivAlarmVoiceCount.setTitle(getString(R.string.visit_count_format,
                Integer.parseInt(mVoiceBean.getAudioCount())));
        }
    }

    private void getAlarmVoice() {
        loading(false);
        // Requests the config for the SMD_DETECTION type, and the answer comes back through the
        // observer set in observeData.
        viewModel.getAlarmVoiceConfig(mDeviceId, mChannelId, "SMD_DETECTION");
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // event_track_fl_left is handled as back and finishes the activity.
        if (id == R.id.event_track_fl_left) {
            finish();
        } else if (id == R.id.oiv_alarm_voice) {
            Intent intent = new Intent(this, AlarmVoiceEListActivity.class);
            // The ids are read from the intent again rather than from the fields, and the 0
            // default matches onCreate.
            intent.putExtra("device_id",
                getIntent().getStringExtra("device_id"));
            intent.putExtra("channel_id",
                getIntent().getIntExtra("channel_id", 0));
            startActivity(intent);
        }
    }
}
