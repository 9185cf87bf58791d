/*
 * Lets the user pick one of two light flicker options for an alarm light and sends the choice to
 * the device. onCreate reads the current option index, the device and channel ids and the light
 * settings bean from the launching intent, then builds the tab list and plays the matching
 * animation. Tapping a different tab goes through setAlarmLightSwitch, which stores the tapped
 * index in mPosition and asks the view model to save the config. The observer registered in
 * onCreate then reads mPosition to update the selection, tip and animation. Going back hands the
 * last confirmed index to the caller as the result.
 */
package com.huawei.hilink.holosens.ui.devices.alarmvoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.adapter.FreqTabAdapter;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmConfig;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmVoiceLightBean;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LEDFreqEActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message code that hides the tip banner when it arrives, 1500 ms after a successful save.
     */
    private static final int WHAT_SHOW_TIP = 0x2021;

    LinearLayout mLlTip;
    TextView mTvTip;
    /**
     * Index of the confirmed option, used both as the adapter selection and as an index into
     * jsonUrl, so it must be 0 or 1.
     */
    int mFreq;
    LottieAnimationView mLav;
    FreqTabAdapter mAdapterFreqTab;
    /**
     * Animation asset names in the same order as the option strings: index 0 pairs with the RED
     * setting and index 1 with BLUE.
     */
    List<String> jsonUrl = new ArrayList<>();
    /**
     * Index awaiting confirmation, -1 until the first request; the save observer reads it, so it
     * must be set before the request is sent.
     */
    int mPosition = -1;
    private RecyclerView mRvFreqTab;
    private AlarmVoiceViewModel viewModel;
    private AlarmVoiceLightBean mLightBean;
    private String mDeviceId;
    private int mChannelId;

    @Override
    public void onHandler(int msgWhat, int arg1, int arg2, Object obj) {
        switch (msgWhat) {
            case WHAT_SHOW_TIP:
                mLlTip.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_led_freq_e);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.light_flicker, LEDFreqEActivity.this);

        mFreq = getIntent().getIntExtra("LIGHT_FREQ", 0);
        mDeviceId = getIntent().getStringExtra("device_id");
        mChannelId = getIntent().getIntExtra("channel_id", 0);
        mLightBean = (AlarmVoiceLightBean) getIntent().getSerializableExtra("bundle_bean");
        initView();

        viewModel = new ViewModelProvider(this, new AlarmVoiceViewModelFactory()).get(AlarmVoiceViewModel.class);
        viewModel.getSetAlarmLightConfigResult().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData data) {
                dismissLoading();
                // Selection, tip and mFreq change only after the save succeeds, so a failed save
                // leaves the previous option shown and returned.
                if (data.getCode() == ResponseCode.SUCCESS) {
                    mAdapterFreqTab.setSelectedPosition(mPosition);
                    mTvTip.setText(getString(R.string.has_switch_freq,
                            mAdapterFreqTab.getItem(mPosition)));
                    mLlTip.setVisibility(View.VISIBLE);
                    // Dropping any pending hide message restarts the 1.5 s timer, so after two
                    // quick successes the tip stays up for the full time after the second.
                    handler.removeMessages(WHAT_SHOW_TIP);
                    handler.sendEmptyMessageDelayed(WHAT_SHOW_TIP, 1500);
                    mFreq = mPosition;

                    mLav.setVisibility(View.VISIBLE);
                    mLav.setImageAssetsFolder("images/");
                    mLav.setAnimation(jsonUrl.get(mPosition));
                    mLav.playAnimation();
                    mLav.loop(true);

                } else if (ErrorUtil.INSTANCE.checkIVMError(data.getErrorCode())) {
                    // IVM error codes are checked before the general response code, and a generic
                    // failure toast is the fallback when neither is recognized.
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(data.getErrorCode()));
                } else if (ErrorUtil.INSTANCE.checkError(data.getCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
                } else {
                    ToastUtils.show(mActivity, R.string.opration_fail);
                }
            }
        });

    }

    private void initView() {
        mLlTip = $(R.id.ll_light_tip);
        mTvTip = $(R.id.tv_light_tip);
        mLav = $(R.id.la_aw);

        mRvFreqTab = $(R.id.freq_rv);
        mAdapterFreqTab = new FreqTabAdapter();
        mRvFreqTab.setHasFixedSize(true);
        mRvFreqTab.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvFreqTab.setAdapter(mAdapterFreqTab);
        mAdapterFreqTab.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the already selected tab sends nothing.
                if (position == mAdapterFreqTab.getSelectedPosition()) {
                    return;
                }

                setAlarmLightSwitch(position);
            }
        });

        initFreqData();
    }

    private void initFreqData() {
        jsonUrl.add("gaopin-red.json");
        jsonUrl.add("gaopin-blue.json");

        // The order of this string array must match jsonUrl and the RED/BLUE mapping in
        // setAlarmLightSwitch.
        List<String> stringList = Arrays.asList(this.getResources().getStringArray(R.array.light_freq_e_array));
        mAdapterFreqTab.setNewData(stringList);
        mAdapterFreqTab.setSelectedPosition(mFreq);

        // An incoming LIGHT_FREQ other than 0 or 1 makes this lookup throw.
        mLav.setAnimation(jsonUrl.get(mFreq));
        mLav.playAnimation();
        mLav.setImageAssetsFolder("images/");
        mLav.loop(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.event_track_fl_left:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Always returns RESULT_OK with the last confirmed index, which is the incoming value if
        // no save succeeded.
        intent.putExtra("LIGHT_FREQ", mFreq);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void setAlarmLightSwitch(int position) {
        // Without the bean there are no flicker settings to copy, so the tap is dropped with no
        // loading indicator or message.
        if (mLightBean == null) {
            return;
        }

        mPosition = position;
        loading(false);
        // Only the colour comes from the tap: 0 gives RED and any other index gives BLUE. The
        // other fields are copied from the bean, and a non-numeric twinkle time makes parseInt
        // throw before the request is sent.
        viewModel.setAlarmLightConfig("SMD_DETECTION",
                new AlarmConfig(mLightBean.getTwinkleFre(), mLightBean.getTwinkleSwitch(),
                        Integer.parseInt(mLightBean.getTwinkleTime()), mDeviceId, mChannelId, position == 0 ? "RED" : "BLUE"));
    }
}
