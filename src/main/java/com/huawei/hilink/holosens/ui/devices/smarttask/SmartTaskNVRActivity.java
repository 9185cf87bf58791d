/*
 * Screen for an NVR device's smart-task settings, with an entry for frequency (VIP) configuration
 * and a blacklist reminder switch. The device bean and its ability list come from the launching
 * intent. onResume requests the face-group config, and the observer of that request refreshes the
 * blacklist switch and also requests the channel list. Turning the blacklist on for a device with
 * the "abilityauth" ability first checks the target-identify protocol; if it is not opened, a
 * dialog asks for agreement, and the device plus its auth-capable channels are signed before the
 * blacklist screen opens. That screen opens only after mConfigBean has loaded.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.Url;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.common.WebViewActivity;
import com.huawei.hilink.holosens.ui.devices.channel.VideoChannelViewModel;
import com.huawei.hilink.holosens.ui.devices.channel.VideoChannelViewModelFactory;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.ChannelListResult;
import com.huawei.hilink.holosens.ui.devices.organization.data.model.DevBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.FaceGroupVipConfig;
import com.huawei.hilink.holosens.ui.widget.DeviceProtocolDialog;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * NVR 智能任务配置
 */
public class SmartTaskNVRActivity extends BaseActivity {

    /**
     * Action codes for jump: VIP opens the frequency screen, and any other value opens the
     * blacklist screen.
     */
    private final int VIP = 0;
    private final int BLACK_LIST = 1;
    private DevBean mBean;
    private ImageView mSwitchFrequency;
    private ImageView mSwitchBlack;
    private List<String> mAbilities;
    private FaceGroupVipConfigViewModel mConfigViewModel;
    private FaceGroupVipConfig mConfigBean;
    /**
     * Created lazily on first use and then reused, so repeated taps act on one dialog.
     */
    DeviceProtocolDialog mDialog;
    private VideoChannelViewModel mChannelViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_task_nvr);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.smart_task_config, this);
        mBean = (DevBean) getIntent().getSerializableExtra("dev_bean");
        // The caller must supply this list, since onClick calls contains on it without a null
        // check.
        mAbilities = (List<String>) getIntent().getSerializableExtra("dev_ability");
        mSwitchFrequency = findViewById(R.id.frequency_config_switch);
        mSwitchBlack = findViewById(R.id.blacklist_remind_switch);
        findViewById(R.id.frequency_config_layout).setOnClickListener(this);
        findViewById(R.id.tv_frequency_config).setOnClickListener(this);
        mSwitchFrequency.setOnClickListener(this);
        findViewById(R.id.tv_blacklist_remind_config).setOnClickListener(this);
        mSwitchBlack.setOnClickListener(this);
        mConfigViewModel = new ViewModelProvider(this, new FaceGroupVipConfigViewModelFactory()).get(FaceGroupVipConfigViewModel.class);
        mChannelViewModel = new ViewModelProvider(this, new VideoChannelViewModelFactory()).get(VideoChannelViewModel.class);
        observeData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loading state begun here is cleared by the channel-list observer, which is reached
        // because the face-group observer requests the channel list on every response.
        loading(false);
        mConfigViewModel.requestFaceGroup(mBean.getDeviceId());
    }

    @Override
    @SingleClick(1000)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.event_track_fl_left:
                onBackPressed();
                break;
            case R.id.frequency_config_layout:
            case R.id.tv_frequency_config:
                jump(VIP);
                break;
            case R.id.blacklist_remind_switch:
                //开启则关闭,关闭则校验协议
                if (mSwitchBlack.isSelected()) {
                    // Sends false, because the switch is selected; the switch itself changes only
                    // when the enable response arrives successfully in observeData.
                    mConfigViewModel.enableBlacklist(mBean.getDeviceId(), !mSwitchBlack.isSelected());
                    return;
                }
                // Devices with the auth ability need the protocol opened first; other devices go
                // straight to the blacklist screen.
                if (mAbilities.contains("abilityauth")) {
                    getTargetIdentifyProtocol();
                } else {
                    jump(BLACK_LIST);
                }
                break;
            case R.id.frequency_config_switch:
                // An already selected frequency switch ignores taps; an unselected one opens the
                // frequency screen rather than toggling in place.
                if (mSwitchFrequency.isSelected()) {
                    return;
                }
                jump(VIP);
                break;
            case R.id.tv_blacklist_remind_config:
                if (mAbilities.contains("abilityauth")) {
                    getTargetIdentifyProtocol();
                } else {
                    jump(BLACK_LIST);
                }
                break;
            default:
                break;
        }
    }

    private void getTargetIdentifyProtocol() {
        // Channel "-1" queries the device-level protocol state. "OPENED" goes straight to the
        // blacklist screen and any other state asks for agreement; a success with null data only
        // dismisses loading. On failure, the IVM message is shown when the error code is
        // recognized, else a message from the numeric code.
        mChannelViewModel.getTargetIdentifyProtocol(mBean.getDeviceId(), "-1").subscribe(data -> {
            if (data.getCode() == ResponseCode.SUCCESS) {
                if (data.getData() != null) {
                    if ("OPENED".equals(data.getData().getDeviceState())) {
                        jump(BLACK_LIST);
                    } else {
                        showAgreeDialog();
                    }
                }
            } else if (ErrorUtil.INSTANCE.checkIVMError(data.getErrorCode())) {
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(data.getErrorCode()));
            } else {
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
            }
            dismissLoading();
        });
    }

    private void showAgreeDialog() {
        if (mDialog == null) {
            mDialog = new DeviceProtocolDialog(this, 0);
            // The dialog reports which part was tapped: "title" opens the protocol web page,
            // "negative" closes the dialog and "positive" signs the protocol.
            mDialog.setOnClickBottomListener(new Action1<String>() {
                @Override
                public void call(String s) {
                    if (s.equals("title")) {
                        WebViewActivity.startAction(SmartTaskNVRActivity.this, Url.DEVICE_PROTOCOL_SH, getString(R.string.target_identify_use_protocol));
                    } else if (s.equals("negative")) {
                        mDialog.dismiss();
                    } else if (s.equals("positive")) {
                        handleTargetIdentifyProtocol();
                    }
                }
            });
        }
        // Prevents showing the same dialog twice when it is already visible.
        if (mDialog.isShowing()) {
            return;
        }
        mDialog.show();
    }

    private void handleTargetIdentifyProtocol() {
        //签约协议:通道 -1 加上支持授权能力的通道
        loading(false);
        List<String> signChannelList = getChannelIds();
        // On success the blacklist screen opens and the dialog closes; on failure the dialog stays
        // open, so the user can try again or cancel.
        mChannelViewModel.setTargetIdentifyProtocol(mBean.getDeviceId(), "OPENED", signChannelList).subscribe(responseData -> {
            if (responseData.getCode() == ResponseCode.SUCCESS) {
                jump(BLACK_LIST);
                mDialog.dismiss();
            } else if (ErrorUtil.INSTANCE.checkIVMError(responseData.getErrorCode())) {
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(responseData.getErrorCode()));
            } else {
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
            }
            dismissLoading();
        });
    }

    /**
     * Reads channels from the local database, so only channels already stored for this device are
     * signed. With stored channels A (has "abilityauth") and B (no ability value) the result is
     * ["-1", A]; with none stored it is just ["-1"].
     */
    private List<String> getChannelIds() {
        List<String> signChannelList = new ArrayList<>();
        List<Channel> channelList = AppDatabase.getInstance().getChannelDao().loadByDeviceId(mBean.getDeviceId());
        signChannelList.add(String.valueOf("-1"));
        for (Channel channel : channelList) {
            // Channels with no ability value are skipped.
            if (channel.getChannelAbility() != null && channel.getChannelAbility().contains("abilityauth")) {
                signChannelList.add(channel.getChannelId());
            }
        }
        return signChannelList;
    }

    private void observeData() {
        mConfigViewModel.getFaceGropResponse().observe(this, data -> {
            // The channel list is requested before the response code is checked, so it is fetched
            // on success and on failure alike.
            Map<String, Object> filterParams = new LinkedHashMap<>();
            filterParams.put("device_id", mBean.getDeviceId());
            mChannelViewModel.requestViewChannelList(true, filterParams, false, false);
            if (data.getCode() == ResponseCode.SUCCESS) {
                mConfigBean = data.getData();
                // A success without data leaves mConfigBean null, so jump will not open the
                // blacklist screen.
                if (mConfigBean == null) {
                    return;
                }
                // The blacklist config entry is visible only while the reminder switch is on.
                mSwitchBlack.setSelected(mConfigBean.isBlacklistEnable());
                if (mSwitchBlack.isSelected()) {
                    findViewById(R.id.tv_blacklist_remind_config).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.tv_blacklist_remind_config).setVisibility(View.GONE);
                }
            } else if ("IVM.10000001".equals(data.getErrorCode())) {
                //此错误码不提示
            } else if (ErrorUtil.INSTANCE.checkIVMError(data.getErrorCode())) {
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(data.getErrorCode()));
            } else if (ErrorUtil.INSTANCE.checkError(data.getCode())) {
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
            }
        });
        mChannelViewModel.getAllViewChannels().observe(this, new Observer<ResponseData<ChannelListResult>>() {
            @Override
            public void onChanged(ResponseData<ChannelListResult> data) {
                // Loading ends on any channel response, whatever its code.
                dismissLoading();
                if (data.getCode() == ResponseCode.SUCCESS) {
                    ChannelListResult result = data.getData();
                    if (result != null && result.getChannels() != null) {
                        if (result.getChannels().size() <= 0) {

                        }
                    }
                }
            }
        });
        mConfigViewModel.getEnableResponse().observe(this, data -> {
            if (data.getCode() == ResponseCode.SUCCESS) {
                // The new state is found by inverting the switch, which matches the only request
                // made in this class: it asks for the opposite of the current state.
                mSwitchBlack.setSelected(!mSwitchBlack.isSelected());
                if (mSwitchBlack.isSelected()) {
                    findViewById(R.id.tv_blacklist_remind_config).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.tv_blacklist_remind_config).setVisibility(View.GONE);
                }
            } else if (ErrorUtil.INSTANCE.checkError(data.getCode())) {
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
            }
        });
    }

    /**
     * @param actionType 0:跳到频次配置界面;1:跳到黑名单配置界面
     */
    private void jump(int actionType) {
        if (mBean == null) {
            ToastUtils.show(this, R.string.param_error);
            return;
        }
        if (actionType == VIP) {
            Intent intent = new Intent(this, FrequencyConfigActivity.class);
            intent.putExtra("dev_bean", mBean);
            startActivity(intent);
        } else {
            // The blacklist screen needs the loaded face-id list, so nothing happens until the
            // config response has arrived.
            if (mConfigBean == null) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("dev_bean", mBean);
            // Always false on this branch, because reaching it means actionType is not VIP (0).
            intent.putExtra("is_vip_config", actionType == 0);
            intent.putExtra("face_id_list", mConfigBean.getBlackList());
            intent.setComponent(new ComponentName(this, VipConfigActivity.class));
            startActivity(intent);
        }
    }
}
