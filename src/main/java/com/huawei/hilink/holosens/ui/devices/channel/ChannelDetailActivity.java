/*
 * Channel settings page that fetches the channel's details into mChannelInfo on every resume and
 * redraws the setting rows from its access protocol, online state and whether the channel is
 * shared. An online redraw also reads the OSD switch, checks for firmware updates and asks the
 * device for its hilink id. That id's reply reads the name and room from the host app through
 * HostRemoteControlManager. Clicks funnel into onClick, which checks the stored role and online
 * state before opening sub-pages or sending reboot, rename and OSD commands. View models report SD
 * card, firmware, fill-light, recording-plan and delete results through LiveData observers.
 */
package com.huawei.hilink.holosens.ui.devices.channel;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.cpiz.android.bubbleview.BubblePopupWindow;
import com.cpiz.android.bubbleview.BubbleTextView;
import com.cpiz.android.bubbleview.RelativePos;
import com.google.gson.Gson;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AbilityConsts;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.ChannelDao;
import com.huawei.hilink.holosens.data.local.db.dao.Device;
import com.huawei.hilink.holosens.data.local.db.dao.DeviceDao;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.centralcontrol.dialog.ContralControlDialogUtil;
import com.huawei.hilink.holosens.ui.centralcontrol.dialog.EditDeviceNameDialog;
import com.huawei.hilink.holosens.ui.devices.DetailBaseActivity;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.AlarmVoiceESetActivity;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.AlarmVoiceSetActivity;
import com.huawei.hilink.holosens.ui.devices.SendCmdInterfaceUtils;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.CmdResOut;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.HilinkDevIDBean;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.HoloChannelInfo;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.HoloChannelInfoNew;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.UpdateCheckBean;
import com.huawei.hilink.holosens.ui.devices.filllight.FillLightModeActivity;
import com.huawei.hilink.holosens.ui.devices.filllight.FillLightModeViewModel;
import com.huawei.hilink.holosens.ui.devices.filllight.FillLightModeViewModelFactory;
import com.huawei.hilink.holosens.ui.devices.filllight.data.model.FillLightModeBean;
import com.huawei.hilink.holosens.ui.devices.list.ChannelFirmwareInfoActivity;
import com.huawei.hilink.holosens.ui.devices.list.DeviceBasicInfoViewModel;
import com.huawei.hilink.holosens.ui.devices.list.DeviceBasicInfoViewModelFactory;
import com.huawei.hilink.holosens.ui.devices.list.DeviceDetailAboutActivity;
import com.huawei.hilink.holosens.ui.devices.list.DeviceDetailAfterSaleActivity;
import com.huawei.hilink.holosens.ui.devices.list.DeviceDetailViewModel;
import com.huawei.hilink.holosens.ui.devices.list.DeviceDetailViewModelFactory;
import com.huawei.hilink.holosens.ui.devices.list.SdCardActivity;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CMDHilinkDeviceIdBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CMDRequestBody;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.list.data.model.OsdBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.SdCardInfoBean;
import com.huawei.hilink.holosens.ui.devices.recordingplan.DeviceVideoSetActivity;
import com.huawei.hilink.holosens.ui.devices.recordingplan.DeviceVideoSetViewModel;
import com.huawei.hilink.holosens.ui.devices.setting.VolumeSettingActivity;
import com.huawei.hilink.holosens.ui.devices.recordingplan.DeviceVideoSetViewModelFactory;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.ChannelBindRecordPlan;
import com.huawei.hilink.holosens.ui.devices.smarttask.SmartTaskActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.GuardPlanActivity;
import com.huawei.hilink.holosens.ui.mine.feedback.FeedBackActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.perimeter.PerimeterActivity;
import com.huawei.hilink.holosens.ui.group.data.model.PutModifyChannelInfoResponse;
import com.huawei.hilink.holosens.ui.home.add.capture.CaptureActivity;
import com.huawei.hilink.holosens.ui.mine.settings.push.PushSettingsActivity;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareChannel;
import com.huawei.hilink.holosens.ui.widget.DeviceProtocolDialog;
import com.huawei.hilink.holosens.ui.widget.NewTipDialog;
import com.huawei.hilink.holosens.ui.widget.OptionItemView;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.utils.AlarmSyncUtil;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.HeaderUtil;
import com.huawei.hilink.holosens.utils.JumpLiveBroadUtil;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.huawei.smarthome.plugin.communicate.HostRemoteControlManager;
import com.huawei.smarthome.plugin.communicate.ICallback;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

import timber.log.Timber;

/**
 * Uses the setting-item lists, hidden-item count, handler, mActivity and loading helpers it
 * inherits, and overrides isDeviceOnline and showOfflineTipIfNeeded with checks on this channel's
 * own state.
 */
public class ChannelDetailActivity extends DetailBaseActivity {
    /**
     * Request code callers can pass when opening this page for a result; the shared-channel delete
     * flow answers with RESULT_OK before closing.
     */
    public static final int CHANNEL_DETAIL_REQUEST_CODE = 101;
    /**
     * Trimmed name typed in the rename dialog. requestModifyChannelName sends it and
     * updateChannelName writes it to the row and database, so it must be set before either runs.
     */
    String mNewName;
    private String TAG = "ChannelDetailActivity";
    private TextView mChannelName;
    OptionItemView oivDeviceName;
    private OptionItemView oivZone;
    private OptionItemView oivDeviceInfo;
    private OptionItemView oivFirmwareInfo;
    private LinearLayout llSmartSettings;
    private View vDeviceOption;
    private OptionItemView oivSmart;
    private OptionItemView oivMessage;
    OptionItemView oivOSD;
    private OptionItemView oivMobileNet;
    private ImageView mobileRightImage;
    private View vBlMobileNet;
    private OptionItemView oivAfterSale;
    private OptionItemView oivScan;
    private View vBlAfterSale;
    private OptionItemView oivAbout;
    private ImageView mLogo;
    private OptionItemView mOivSoundLightAlert;
    private OptionItemView mOivFillLightModeAlert;
    private RelativeLayout mRlBasicInfo;
    private TextView mTvChannelStatus;
    private OptionItemView mOivAdvancedSetting;
    private Drawable offlineDrawable;
    private Drawable onlineDrawable;
    private LinearLayout mLlVideoPersonal;
    private String mParentDeviceId;
    private String mChannelId;

    private ChannelBaseInfoViewModel mChannelViewModel;
    private FillLightModeViewModel mFillLightModeViewModel;
    private DeviceVideoSetViewModel mRecordingPlanViewModel;
    private DeviceBasicInfoViewModel mDeviceBasicInfoVM;
    private ChannelDao mChannelDao;
    /**
     * Mirror of the persisted live_4g flag. onCreate reads it before initView sets the switch, and
     * the image_right click flips it and saves it again.
     */
    private boolean switchMobileNet;
    private boolean mTlvSwitchOn = false;
    /**
     * Latest body from requestHoloChannelInfoNew, replaced on every reply. showOffline, isOffline,
     * isDeviceOnline and isHoloChannel all treat null as not online and not HOLO.
     */
    private HoloChannelInfoNew mChannelInfo;
    private OptionItemView mOivSdCardStorage;
    private OptionItemView mOivVolumeSetting;
    private View mNewFirmwareRedDot;
    /**
     * Set when the info page opens while the new-firmware dot is visible; onStop then hides the
     * dot once and clears this flag.
     */
    private boolean mNeedHideRedDotOnStop;
    /**
     * Whole OSD settings object read by getOsd. setOsd edits the channel entry held in mOsdOSD and
     * sends this object back, so both stay null until the first successful read.
     */
    private OsdBean mOsd;
    private OsdBean.OSD mOsdOSD;
    /**
     * Bubble that explains the mobile network switch; built by initBubbleWindow at the end of
     * onCreate and shown from the image_title_tip click.
     */
    private BubblePopupWindow mPopupWindow;
    private RelativePos mRelativePos = new RelativePos(3, 1);
    /**
     * Device/channel id list handed to the live page; parseIntent falls back to this one channel
     * when the intent has none.
     */
    private String mChannelIdList;
    private int mPlayIndex;
    private String mTitle;
    private OptionItemView oivReboot;
    /**
     * Taken from the switch_type extra with 0 as default; jumpLiveBroad uses the fixed preview
     * title for 0 and mTitle for any other value.
     */
    private int mSwitchType;
    private OptionItemView mOivGuardPlan;
    private OptionItemView mOivFeedback;
    private OptionItemView mOivSmartTaskConfig;
    private Button mBtnExitShare;
    /**
     * mSuccessFlag records whether the last channel-info fetch succeeded, and mOpenChannelInfoFlag
     * marks a pending request to open the info page once one does. handleResponse sets or clears
     * both on every reply.
     */
    private boolean mSuccessFlag = false;
    private boolean mOpenChannelInfoFlag = false;
    /**
     * Read from the local Channel row in onCreate before the observers are set up. It hides
     * owner-only rows, shows the exit-share button and decides whether the delete result is
     * observed.
     */
    private boolean mIsShared = false;
    private int mUserType;
    private TextView mTvReboot;
    private OptionItemView mOivRecordingSettings;
    private TextView mTvOfflineTips;
    private NewTipDialog mExitShareConfirmDialog;
    private boolean mIsClickSdCardItem = false;
    private DeviceDetailViewModel mViewModel;
    private OptionItemView mOivDisplayAlarm;
    /**
     * Assigned only by the requestChannelHilinkID reply and null until then. It is sent to the
     * push and smart task pages and in every host call.
     */
    private String hilinkDeviceId;
    private DeviceProtocolDialog mRejectDialog;
    /**
     * Shared by the reboot prompt and the post-reboot notice. Each builds a new dialog into this
     * field, and their listeners dismiss whatever the field holds at click time.
     */
    private NewTipDialog mTipDialog;

    @SingleClick(1000)
    @Override
    public void onClick(View v) {
        // Every click goes to the base handler first; the id chain below then picks exactly one
        // action.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_title_bar) {
            onBackPressed();
        } else if (id == R.id.oiv_device_name) {// 设备名称
            // Rows guarded this way act only when the stored hms_role is exactly owner; any other
            // stored value gets the shared-device toast and nothing else happens.
            if (!LocalStore.INSTANCE.getString("hms_role").equals("owner")) {
                ToastUtils.show(mActivity, R.string.tips_shared_dev);
                return;
            }
            tryModifyChannelName();
        } else if (id == R.id.oiv_device_info) {// 设备信息
            jumpChannelInfo();
        } else if (id == R.id.oiv_firmware_info) {// 通道固件信息
            if (!LocalStore.INSTANCE.getString("hms_role").equals("owner")) {
                ToastUtils.show(mActivity, R.string.tips_shared_dev);
                return;
            }
            // showOffline toasts on its own, so a false return also means mChannelInfo is non-null
            // and its state is 1 for the code that follows.
            if (showOffline()) {
                return;
            }
            jumpFirmwareInfo();
        } else if (id == R.id.oiv_smart) {// 智能边界
            if (!LocalStore.INSTANCE.getString("hms_role").equals("owner")) {
                ToastUtils.show(mActivity, R.string.tips_shared_dev);
                return;
            }
            if (showOffline()) {
                return;
            }
            jumpPerimeter();
        } else if (id == R.id.oiv_message) {// 消息
            if (!LocalStore.INSTANCE.getString("hms_role").equals("owner")) {
                ToastUtils.show(mActivity, R.string.tips_shared_dev);
                return;
            }
            if (showOffline()) {
                return;
            }
            Intent intent = new Intent(this, PushSettingsActivity.class);
            intent.putExtra("device_id", mParentDeviceId);
            // The push page receives the channel id parsed to an int, while mChannelId itself
            // stays a String.
            intent.putExtra("channel_id", Integer.parseInt(mChannelId));
            intent.putExtra("hms_device_id", hilinkDeviceId);
            startActivity(intent);
        } else if (id == R.id.oiv_osd_switch) {// osd开关
            if (!LocalStore.INSTANCE.getString("hms_role").equals("owner")) {
                ToastUtils.show(mActivity, R.string.tips_shared_dev);
                return;
            }
            if (showOffline()) {
                return;
            }
            // The switch is flipped before the call because setOsd reads the new state from
            // oivOSD.isChecked() to fill time_enable in the request.
            oivOSD.setChecked(!oivOSD.isChecked());
            setOsd();
        } else if (id == R.id.image_title_tip) { // 使用移动网络解释
            // Points the bubble's arrow at the tapped tip icon, converting the offsets from dp to
            // pixels first.
            mPopupWindow.showArrowTo(v, mRelativePos, -ScreenUtils.dip2px(28), ScreenUtils.dip2px(8));
        } else if (id == R.id.image_right) { // 直播通道使用移动网络开关
            // Toggle, save and redraw happen in that order, so the value a later onCreate reads
            // from live_4g matches what the switch showed.
            switchMobileNet = !switchMobileNet;
            LocalStore.INSTANCE.putBoolean("live_4g", switchMobileNet);
            oivMobileNet.setChecked(switchMobileNet);
        } else if (id == R.id.oiv_after_sale) { // 售后服务
            jumpAfterSale();
        } else if (id == R.id.oiv_scan) {// 扫一扫
            jumpScan();
        } else if (id == R.id.oiv_about) { // 关于设备
            jumpAbout();
        } else if (id == R.id.rl_basic_info) { // 基础信息
            jumpChannelInfo();
        } else if (id == R.id.ll_video_personal) { // 个人版本进入实时广场
            jumpLiveBroad();
        } else if (id == R.id.oiv_feedback) {// 意见反馈
            jumpFeedback();
        } else if (id == R.id.event_track_oiv_smart_task_config) {// 智能任务配置
            jumpSmartTask();
        } else if (id == R.id.event_track_oiv_guard_plan) {// 布防计划
            jumpGuardPlan();
        } else if (id == R.id.oiv_advance_setting) {// 高级设置
            if (!showOffline()) {
                // mChannelInfo is non-null here because showOffline returned false. The loaded
                // firmware and access protocol go along with the channel start type.
                ChannelAdvancedSettingActivity.startAction(this, mParentDeviceId, mChannelId, mChannelInfo.getFirmware(),
                        mChannelInfo.getAccessProtocol(), ChannelAdvancedSettingActivity.START_TYPE_CHANNEL, true);
            }
        } else if (id == R.id.event_track_alarm_voice) {// 提示音
            jumpAlarmVoice();
        } else if (id == R.id.oiv_fill_light_mode) {// 补光灯模式
            if (!showOffline()) {
                Intent intent = new Intent(this, FillLightModeActivity.class);
                intent.putExtra("device_id", mParentDeviceId);
                intent.putExtra("channel_id", Integer.parseInt(mChannelId));
                // device_mode carries the model from the latest fetched info; the channel id goes
                // as an int.
                intent.putExtra("device_mode", mChannelInfo.getModel());
                startActivity(intent);
            }
        } else if (id == R.id.oiv_volume_setting) { // 音量大小
            if (!showOffline()) {
                VolumeSettingActivity.startAction(this, mParentDeviceId, mChannelId);
            }
        } else if (id == R.id.btn_exit_share) {// 退出分享
            tryExitShare();
        } else if (id == R.id.oiv_sd_card) {// Sd卡与存储
            // The SD card row has no role or online check in this branch. Its answer arrives
            // through the observer from observeSdCardInfo, which also clears the loading shown by
            // requestSdCardInfo.
            requestSdCardInfo();
        } else if (id == R.id.oiv_reboot) { // 设备重启
            if (!LocalStore.INSTANCE.getString("hms_role").equals("owner")) {
                ToastUtils.show(mActivity, R.string.tips_shared_dev);
                return;
            }
            if (showOffline()) {
                return;
            }
            showRebootDialog();
        } else if (id == R.id.oiv_recording_settings) {
            if (!showOffline()) {
                DeviceVideoSetActivity.startAction(this, mParentDeviceId, mChannelId);
            }
        } else {
            // Any other id is only logged.
            Timber.i("unknown view clicked, id:%s", id);
        }
    }

    private void jumpScan() {
        if (showOffline()) {
            return;
        }
        // Scanning is refused while the channel is not online, the same check used by the other
        // device actions.
        startActivity(new Intent(mActivity, CaptureActivity.class));
    }

    private void jumpFirmwareInfo() {
        Intent intent = new Intent(this, ChannelFirmwareInfoActivity.class);
        // The whole info object goes under the key channeL. This is reached only after showOffline
        // returned false, so it is non-null.
        intent.putExtra("channeL", mChannelInfo);
        intent.putExtra("parent_device_id", mParentDeviceId);
        intent.putExtra("channel_id", mChannelId);
        startActivity(intent);
    }

    private void jumpAbout() {
        Intent intent = new Intent(this, DeviceDetailAboutActivity.class);
        intent.putExtra("device_id", mParentDeviceId);
        // The About page receives the raw String channel id, unlike the pages that take it parsed
        // to an int.
        intent.putExtra("channel_id", mChannelId);
        startActivity(intent);
    }

    private void jumpAfterSale() {
        if (mChannelInfo == null) {
            ToastUtils.show(mActivity, R.string.channel_detail_not_acquired);
            return;
        }
        Intent intent = new Intent(this, DeviceDetailAfterSaleActivity.class);
        // Uses the device id from the loaded channel info rather than mParentDeviceId, so a
        // finished fetch is required, and the null check above enforces that.
        intent.putExtra("device_id", mChannelInfo.getDeviceId());
        startActivity(intent);
    }

    private void showRebootDialog() {
        // A new dialog is built on every tap and stored in mTipDialog. isShowing is checked on
        // that fresh instance before show.
        mTipDialog = new NewTipDialog(mActivity);
        mTipDialog.setPositive(getString(R.string.dev_reboot))
                .setPositiveResId(getColor(R.color.red_2))
                .setNegative(getString(R.string.cancel))
                .setMessage(getString(R.string.dev_edit_reboot_info))
                .setMessageTopMargin(20)
                .setMessageGravity(Gravity.CENTER_HORIZONTAL)
                .setSingle(false)
                .setGravity(Gravity.BOTTOM)
                .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // The request is sent before the prompt closes; reboot shows its own
                        // loading indicator, which its reply clears.
                        reboot();
                        mTipDialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick() {
                        mTipDialog.dismiss();
                    }
                });
        if (!mTipDialog.isShowing()) {
            mTipDialog.show();
        }
    }

    private void reboot() {
        // Sends the remote-configuration template PUT_NVR_REMOTE_REBOOT for this channel through
        // the parent device id. The template takes no parameters, so an empty list is sent.
        loading(false);
        BaseRequestParam params = new BaseRequestParam();
        LinkedHashMap<String, Object> req = new LinkedHashMap<>();
        req.put("template_name", "PUT_NVR_REMOTE_REBOOT");
        req.put("channel_id", Integer.parseInt(mChannelId));
        req.put("template_params", new ArrayList<>());
        params.putAll(req);
        Api.Imp.deviceRemoteConfiguration(mParentDeviceId, params)
                .subscribe(it -> {
                    if (it.getCode() == ResponseCode.SUCCESS) {
                        // On 4000 the notice dialog is posted to show 2000 ms after the reply.
                        // The loading indicator is dismissed after every reply.
                        handler.postDelayed(this::showRebootConfirmDialog, 2000);
                    } else if (ErrorUtil.INSTANCE.checkIVMError(it.getErrorCode())) {
                        // The IVM error code is tested before the general response code, so a
                        // reply matching both tests shows only the IVM message.
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(it.getErrorCode()));
                    } else if (ErrorUtil.INSTANCE.checkError(it.getCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(it.getCode()));
                    }
                    dismissLoading();
                });
    }

    /**
     * Single-button notice posted from the reboot reply. By the time it runs, the reboot prompt in
     * mTipDialog has already been dismissed, and this dialog takes its place in the field.
     */
    private void showRebootConfirmDialog() {
        mTipDialog = new NewTipDialog(mActivity);
        mTipDialog.setTitle(getString(R.string.common_tips_title))
                .setPositive(getString(R.string.I_know))
                .setPositiveResId(getColor(R.color.hilink_main))
                .setMessage(getString(R.string.tips_reboot_dev))
                .setMessageTopMargin(15)
                .setMessageGravity(Gravity.LEFT)
                .setSingle(true)
                .setGravity(Gravity.BOTTOM)
                .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // Marks the channel OFFLINE in the local info and redraws from it without
                        // a new fetch. The next onResume fetch replaces this with the server's
                        // state.
                        mChannelInfo.setChannelState("OFFLINE");
                        displayItemAccordingToBasicInfo();
                        mTipDialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick() {
                        mTipDialog.dismiss();
                    }
                });
        if (!mTipDialog.isShowing()) {
            mTipDialog.show();
        }
    }

    /**
     * 跳转到智能边界
     */
    private void jumpPerimeter() {
        // Reached from the smart row after the owner and online checks in onClick; the channel id
        // goes as an int.
        Intent intent = new Intent(mActivity, PerimeterActivity.class);
        intent.putExtra("device_id", mParentDeviceId);
        intent.putExtra("channel_id", Integer.parseInt(mChannelId));
        startActivity(intent);

    }

    private void jumpSmartTask() {
        // The null check comes before showOffline so a missing fetch shows the not-acquired toast;
        // otherwise showOffline would show the offline toast for the same case.
        if (mChannelInfo == null) {
            ToastUtils.show(mActivity, R.string.channel_detail_not_acquired);
            return;
        }
        if (showOffline()) {
            return;
        }
        Intent intent = new Intent(this, SmartTaskActivity.class);
        intent.putExtra("device_id", mParentDeviceId);
        intent.putExtra("channel_id", Integer.valueOf(mChannelId));
        intent.putExtra("device_model", mChannelInfo.getModel());
        intent.putExtra("device_type", mChannelInfo.getChannelType());
        intent.putExtra("firmware", mChannelInfo.getFirmware());
        // hilinkDeviceId stays null here if the hilink id reply has not arrived yet.
        intent.putExtra("hms_device_id", hilinkDeviceId);
        startActivity(intent);
    }

    /**
     * Opens the alarm voice page for the model (the E variant for IPC-E models); its sound and
     * light sections follow the channel's abilities.
     */
    private void jumpAlarmVoice() {
        // showOffline guarantees mChannelInfo is non-null before its ability, model and firmware
        // are read below.
        if (showOffline()) {
            return;
        }
        String ability = String.valueOf(mChannelInfo.getChannelAbility());
        Intent intent = new Intent(this, DeviceType.isIpcE(mChannelInfo.getModel()) ? AlarmVoiceESetActivity.class : AlarmVoiceSetActivity.class);
        intent.putExtra("show_alarm_sound", ability.contains(AbilityConsts.ALARM_SOUND_ABILITY));
        intent.putExtra("show_alarm_light", ability.contains(AbilityConsts.ALARM_LIGHT_ABILITY));
        intent.putExtra("device_id", mParentDeviceId);
        intent.putExtra("channel_id", Integer.parseInt(mChannelId));
        intent.putExtra("device_model", mChannelInfo.getModel());
        intent.putExtra("DEVICE_FIRMWARE", mChannelInfo.getFirmware());
        // The channel type is sent under both parent_device_type and device_type.
        intent.putExtra("parent_device_type", mChannelInfo.getChannelType());
        intent.putExtra("device_type", mChannelInfo.getChannelType());
        startActivity(intent);
    }

    private void jumpFeedback() {
        // Feedback opens whether or not the channel is online; only the info must have loaded, and
        // its state is passed along with it.
        if (mChannelInfo == null) {
            ToastUtils.show(mActivity, R.string.channel_detail_not_acquired);
            return;
        }
        Intent intent = new Intent(this, FeedBackActivity.class);
        intent.putExtra("device_id", mParentDeviceId);
        intent.putExtra("channel_id", mChannelId);
        intent.putExtra("device_model", mChannelInfo.getModel());
        intent.putExtra("device_type", mChannelInfo.getChannelType());
        intent.putExtra("channel_state", mChannelInfo.getChannelStateInt());
        // With info loaded, any protocol other than HOLO is reported as the GB28181 connect type.
        intent.putExtra("connect_type", isHoloChannel() ? AppConsts.CONNECT_TYPE_HOLO : AppConsts.CONNECT_TYPE_GB28181);
        startActivity(intent);
    }

    private void jumpGuardPlan() {
        if (mChannelInfo == null) {
            ToastUtils.show(mActivity, R.string.channel_detail_not_acquired);
            return;
        }
        if (showOffline()) {
            return;
        }
        // Model, channel type and firmware come from the loaded info, and the channel id is parsed
        // to an int.
        GuardPlanActivity.startAction(this, mParentDeviceId, Integer.parseInt(mChannelId), mChannelInfo.getModel(),
                mChannelInfo.getChannelType(), mChannelInfo.getFirmware());
    }

    /**
     * Returns true after a toast when the info is missing or its state is anything but 1. For
     * example, states 0 and 2 both count as offline here, while showChannelStatus tells them
     * apart.
     */
    final boolean showOffline() {
        if (mChannelInfo == null || mChannelInfo.getChannelStateInt() != 1) {
            ToastUtils.show(this, R.string.tips_dev_offline);
            return true;
        } else {
            return false;
        }
    }

    private void jumpLiveBroad() {
        // Switch type 0 gets the fixed preview title and any other value gets the intent's title;
        // the 0 argument and mPlayIndex are handed on unchanged.
        JumpLiveBroadUtil jumpLiveBroadUtil = new JumpLiveBroadUtil(mChannelIdList, this,
                mSwitchType == 0 ? getString(R.string.video_spot_preview) : mTitle,
                0, mSwitchType, mPlayIndex);
        // The IPC-E flag comes from the local Channel row's model, so a channel missing from the
        // database is treated as not IPC-E.
        Channel channel = mChannelDao.loadByDeviceAndChannelId(mParentDeviceId, mChannelId);
        jumpLiveBroadUtil.jumpSwitchViewActivity(mParentDeviceId, mChannelId,
                channel != null && DeviceType.isIpcE(channel.getChannelModel()));
    }

    /**
     * Opens the info page at once only after a successful fetch. Otherwise it sets
     * mOpenChannelInfoFlag and refetches, and handleResponse opens the page when that fetch
     * returns 4000. When mChannelInfo is missing, the channel info fetch is used.
     */
    private void jumpChannelInfo() {
        if (!mSuccessFlag) {
            mOpenChannelInfoFlag = true;
            // Only loaded non-HOLO info goes to the GB28181 request on the channel view model;
            // this method does not handle that result.
            if (mChannelInfo == null || "HOLO".equals(mChannelInfo.getAccessProtocol())) {
                requestHoloChannelInfoNew();
            } else {
                mChannelViewModel.requestGb28181ChannelInfo(mParentDeviceId, mChannelId);
            }
        } else {
            startChannelInfoActivity();
        }
    }

    /**
     * 点击查看Sd卡相关信息，调用这个之前请保证已经将 mParentDeviceId 和 mChannelId 设置
     */
    private void requestSdCardInfo() {
        // The loading shown here is cleared by the storage-card observer on success and failure
        // alike.
        loading(false);
        mDeviceBasicInfoVM.requestStorageCardInfo(mParentDeviceId, mChannelId);
    }

    /**
     * 执行退出分享前先弹窗询问用户
     */
    private void tryExitShare() {
        // The confirm dialog is built on the first tap and reused on later ones.
        if (mExitShareConfirmDialog == null) {
            mExitShareConfirmDialog = new NewTipDialog(mActivity);
            mExitShareConfirmDialog.setTitle(getString(R.string.exit_share_tip))
                    .setPositive(getString(R.string.confirm))
                    .setNegative(getString(R.string.think_again))
                    .setSingle(false)
                    .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            doExitShare();
                            mExitShareConfirmDialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick() {
                            mExitShareConfirmDialog.dismiss();
                        }
                    });
        }
        mExitShareConfirmDialog.show();
    }

    /**
     * 退出分享
     */
    private void doExitShare() {
        try {
            // Parsing happens before loading is shown, so a non-numeric id only logs and toasts
            // with no loading left on screen. The delete result is handled by observeDeleteResult,
            // which is registered only for shared channels.
            int channelId = Integer.parseInt(mChannelId);
            loading(false);
            mChannelViewModel.deleteChannel(mParentDeviceId, channelId);
        } catch (NumberFormatException e) {
            Timber.e("channelId not a number.");
            ToastUtils.show(mActivity, R.string.channel_id_not_a_number);
        }
    }

    private void startChannelInfoActivity() {
        // Reached from handleResponse after a successful fetch, or from jumpChannelInfo when the
        // last fetch succeeded; a null body still gets the not-acquired toast.
        if (mChannelInfo == null) {
            ToastUtils.show(mActivity, R.string.channel_detail_not_acquired);
            return;
        }

        Intent intent = new Intent(this, ChannelBaseInfoActivity.class);
        intent.putExtra("is_shared", mIsShared);
        // 填充 ChannelBaseInfoActivity 界面所需要的字段
        intent.putExtra("channel_name", mChannelInfo.getChannelName());
        intent.putExtra("channel_id", mChannelInfo.getChannelId());
        intent.putExtra("parent_device_id", mChannelInfo.getDeviceId());
        intent.putExtra("access_protocol", mChannelInfo.getAccessProtocol());
        intent.putExtra("parent_device_type", mChannelInfo.getChannelType());
        intent.putExtra("channel_state", mChannelInfo.getChannelStateInt());

        // HOLO channels also pass model, type and firmware; other protocols get only the common
        // fields set above.
        if ("HOLO".equals(mChannelInfo.getAccessProtocol())) {
            HoloChannelInfoNew holoChannelInfo = mChannelInfo;
            intent.putExtra("model", holoChannelInfo.getModel());
            intent.putExtra("device_type", holoChannelInfo.getChannelType());
            intent.putExtra("firmware", holoChannelInfo.getFirmware());
        }

        // The channel serial number from the info goes under channel_device_id.
        intent.putExtra("channel_device_id", mChannelInfo.getSn());
        startActivity(intent);

        // 隐藏红点并更改数据库
        if (mNewFirmwareRedDot.getVisibility() == View.VISIBLE) {
            ChannelDao channelDao = AppDatabase.getInstance().getChannelDao();
            Channel channel = channelDao.loadByDeviceAndChannelId(mParentDeviceId, mChannelId);
            if (channel != null) {
                // The dot is not hidden immediately. The flag defers that to onStop, after the
                // info page covers this one. The database row records the version as checked, and
                // observeFirmwareUpdate reads that row through hasUncheckedUpgradeableVersion. No
                // row means no flag.
                channel.markUpgradeableVersionChecked();
                channelDao.update(channel);
                mNeedHideRedDotOnStop = true;
            }
        }
    }

    private void setTopBarView() {
        // The back arrow is routed through onClick to onBackPressed.
        findViewById(R.id.iv_title_bar).setOnClickListener(this);

        TextView tvTitle = findViewById(R.id.tv_title_bar);
        tvTitle.setText(getString(R.string.setting));
    }

    /**
     * channel_id and parent_device_id are read with a plain String cast, so callers must put them
     * as Strings. The list, index, title and switch type fall back to null or 0 when absent.
     */
    private void parseIntent() {
        Bundle extras = getIntent().getExtras();
        mChannelId = (String) extras.get("channel_id");
        mParentDeviceId = (String) extras.get("parent_device_id");
        mChannelIdList = extras.getString("channel_list");
        mPlayIndex = extras.getInt("chat_index", 0);
        mTitle = extras.getString("title");
        mSwitchType = extras.getInt("switch_type", 0);

        // Missing ids show a parameter-error toast and finish the page.
        if (TextUtils.isEmpty(mParentDeviceId) || TextUtils.isEmpty(mChannelId)) {
            ToastUtils.show(this, getString(R.string.param_error));
            finish();
            return;
        }

        // Without a list, the live page gets only this channel as parent/channel; for example,
        // parent D1 with channel 3 gives D1/3.
        if (TextUtils.isEmpty(mChannelIdList)) {
            mChannelIdList = mParentDeviceId + "/" + mChannelId;
        }
    }

    /**
     * Redraws from mChannelInfo after every fetch reply and after the local OFFLINE mark. An
     * online result also starts the OSD, update-check and hilink id requests, so every resume with
     * an online channel repeats all three.
     */
    private void displayItemAccordingToBasicInfo() {
        if (isHoloChannel()) {
            displayHoloChannelSettings();
        } else {
            mOivSmartTaskConfig.setVisibility(View.GONE);
            llSmartSettings.setVisibility(View.GONE);
            vDeviceOption.setVisibility(View.GONE);
        }
        // Runs after the protocol branch and forces the smart group and its divider visible for an
        // owned HOLO channel, whatever the earlier calls set.
        if (isHoloChannel() && !mIsShared) {
            llSmartSettings.setVisibility(View.VISIBLE);
            vDeviceOption.setVisibility(View.VISIBLE);
        }
        // The mobile network row and its divider show for every protocol and share state.
        oivMobileNet.setVisibility(View.VISIBLE);
        vBlMobileNet.setVisibility(View.VISIBLE);

        // Online means info is present with state 1, the same rule as isDeviceOnline.
        if (isDeviceOnline()) {
            oivDeviceName.setEnabled(true);
            oivDeviceName.setTitleColor(R.color.black_90);
            oivDeviceName.setRightIvAlpha(false);
            oivDeviceName.setContentColor(getResources().getColor(R.color.black_60));

            oivSmart.setEnabled(true);
            oivSmart.setTitleColor(R.color.black_90);
            oivSmart.setRightIvAlpha(false);

            oivMessage.setEnabled(true);
            oivMessage.setTitleColor(R.color.black_90);
            oivMessage.setRightIvAlpha(false);

            oivOSD.setEnabled(true);
            oivOSD.setTitleColor(R.color.black_90);
            oivOSD.setRightIvAlpha(false);

            oivReboot.setEnabled(true);
            oivReboot.setTitleColor(R.color.black_90);
            oivReboot.setRightIvAlpha(false);
            oivReboot.setContentColor(R.color.black_60);

            oivFirmwareInfo.setEnabled(true);
            oivFirmwareInfo.setTitleColor(R.color.black_90);
            oivFirmwareInfo.setRightIvAlpha(false);
            oivFirmwareInfo.setContentColor(getResources().getColor(R.color.black_60));

            oivScan.setEnabled(true);
            oivScan.setTitleColor(R.color.black_90);
            oivScan.setRightIvAlpha(false);

            llSmartSettings.setBackgroundResource(R.drawable.shape_bg_optionitems_white_16);
            //获取通道osd信息
            getOsd();
            //获取固件更新信息
            getUpdateCheck();

            //获取 hilink channel id
            requestChannelHilinkID();
        } else {
            // This branch only dims titles, content and arrow icons. The rows keep their
            // listeners, and the click path for each of them rechecks the state before acting.
            oivDeviceName.setTitleColor(R.color.black_50);
            oivDeviceName.setRightIvAlpha(true);
            oivDeviceName.setContentColor(getResources().getColor(R.color.black_40));

            oivSmart.setTitleColor(R.color.black_50);
            oivSmart.setRightIvAlpha(true);

            oivMessage.setTitleColor(R.color.black_50);
            oivMessage.setRightIvAlpha(true);

            oivOSD.setTitleColor(R.color.black_50);
            oivOSD.setRightIvAlpha(true);

            oivReboot.setTitleColor(R.color.black_50);
            oivReboot.setRightIvAlpha(true);

            oivFirmwareInfo.setTitleColor(R.color.black_50);
            oivFirmwareInfo.setRightIvAlpha(true);
            oivFirmwareInfo.setContentColor(getResources().getColor(R.color.black_40));

            oivScan.setTitleColor(R.color.black_50);
            oivScan.setRightIvAlpha(true);
            llSmartSettings.setBackgroundResource(R.drawable.shape_bg_optionitems_white_40_16);
        }

        // Enterprise builds also pass the guard plan row through the inherited
        // showSettingItemIfOnline, with the same false argument used for the other rows.
        if (AppUtils.isEnterpriseVersion()) {
            showSettingItemIfOnline(mOivGuardPlan, false);
        }
    }


    private void getUpdateCheck() {
        // Drives the dot on the firmware row and its version text; a success with a null body
        // leaves both untouched.
        Api.Imp.getUpdateCheck(mParentDeviceId, mChannelId).subscribe(responseData -> {
            if (responseData.getCode() == ResponseCode.SUCCESS) {
                UpdateCheckBean updateCheckBean = responseData.getData();
                if (updateCheckBean != null) {
                    oivFirmwareInfo.getmIvTitleTip().setScaleType(ImageView.ScaleType.CENTER);
                    // The dot shows when an update is needed or the update status is 0 or 1, and
                    // -1 clears it. For example, needUpdate false with status 2 gives -1.
                    oivFirmwareInfo.setmIvTitleTip(updateCheckBean.isNeedUpdate()
                            || updateCheckBean.getUpdateStatus() == 0
                            || updateCheckBean.getUpdateStatus() == 1 ?
                            R.drawable.white_border_red_dot_small : -1);
                    // Shows getOldVersion's text, replacing the firmware text handleResponse set
                    // if this reply arrives later.
                    oivFirmwareInfo.setContent(updateCheckBean.getOldVersion());
                }
            } else if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                // Here the general code is tested before the IVM code, the reverse of the order in
                // most other handlers in this class.
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
            } else if (ErrorUtil.INSTANCE.checkIVMError(responseData.getErrorCode())) {
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(responseData.getErrorCode()));
            }
        });
    }

    private void displayHoloChannelSettings() {
        // A shared HOLO channel shows the alarm display switch and the exit-share button, and
        // hides the advanced, smart task, smart settings, device option and guard plan rows.
        if (mIsShared) {
            mOivDisplayAlarm.setVisibility(View.VISIBLE);
            mOivAdvancedSetting.setVisibility(View.GONE);
            mOivSmartTaskConfig.setVisibility(View.GONE);
            llSmartSettings.setVisibility(View.GONE);
            vDeviceOption.setVisibility(View.GONE);
            mOivGuardPlan.setVisibility(View.GONE);
            mBtnExitShare.setVisibility(View.VISIBLE);
        } else {
            showSettingItemIfOnline(mOivSmartTaskConfig, false);
            showSettingItemIfOnline(llSmartSettings, false);
            showSettingItemIfOnline(vDeviceOption, false);
        }
    }

    /**
     * Looks up every view before fillUpSettingItemsList runs, because that method adds these
     * fields to lists and would otherwise add nulls.
     */
    private void initView() {
        oivDeviceName = findViewById(R.id.oiv_device_name);
        oivZone = findViewById(R.id.oiv_zone);
        oivDeviceInfo = findViewById(R.id.oiv_device_info);
        oivFirmwareInfo = findViewById(R.id.oiv_firmware_info);

        llSmartSettings = findViewById(R.id.ll_smart_settings);
        vDeviceOption = findViewById(R.id.v_device_option);
        oivSmart = findViewById(R.id.oiv_smart);
        oivMessage = findViewById(R.id.oiv_message);
        oivOSD = findViewById(R.id.oiv_osd_switch);
        oivMobileNet = findViewById(R.id.oiv_mobile_net);
        // Taps on the switch graphic itself pass the same owner and online checks as a tap on the
        // row, then flip the switch and send it.
        oivOSD.getRightImage().setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                if (!LocalStore.INSTANCE.getString("hms_role").equals("owner")) {
                    ToastUtils.show(mActivity, R.string.tips_shared_dev);
                    return;
                }
                if (showOffline()) {
                    return;
                }
                oivOSD.setChecked(!oivOSD.isChecked());
                setOsd();
            }
        });
        mobileRightImage = oivMobileNet.getRightImage();
        // The switch starts from the live_4g value onCreate read before calling initView.
        oivMobileNet.setChecked(switchMobileNet);
        vBlMobileNet = findViewById(R.id.v_bl_mobile_net);

        oivAfterSale = findViewById(R.id.oiv_after_sale);
        oivScan = findViewById(R.id.oiv_scan);
        vBlAfterSale = findViewById(R.id.v_bl_after_sale);
        oivAbout = findViewById(R.id.oiv_about);

        oivReboot = findViewById(R.id.oiv_reboot);

        mLogo = findViewById(R.id.iv_logo);
        mChannelName = findViewById(R.id.tv_channel_name);

        // These three label fields are inherited, not declared in this class.
        mSmartConfigLabel = findViewById(R.id.smart_config_label);
        mStorageSettingsLabel = findViewById(R.id.storage_settings_label);
        mGeneralSettingsLabel = findViewById(R.id.general_settings_label);

        mOivSoundLightAlert = findViewById(R.id.event_track_alarm_voice);
        mOivFillLightModeAlert = findViewById(R.id.oiv_fill_light_mode);
        mNewFirmwareRedDot = findViewById(R.id.new_firmware_red_dot);
        mRlBasicInfo = findViewById(R.id.rl_basic_info);
        mOivAdvancedSetting = findViewById(R.id.oiv_advance_setting);
        mOivSmartTaskConfig = findViewById(R.id.event_track_oiv_smart_task_config);
        mOivGuardPlan = findViewById(R.id.event_track_oiv_guard_plan);
        mOivFeedback = findViewById(R.id.oiv_feedback);
        mTvChannelStatus = findViewById(R.id.tv_online_status);
        mLlVideoPersonal = findViewById(R.id.ll_video_personal);
        mOivDisplayAlarm = findViewById(R.id.oiv_dsa);
        mBtnExitShare = findViewById(R.id.btn_exit_share);
        mOivSdCardStorage = findViewById(R.id.oiv_sd_card);
        mOivVolumeSetting = findViewById(R.id.oiv_volume_setting);
        mTvReboot = findViewById(R.id.tv_reboot);
        mOivRecordingSettings = findViewById(R.id.oiv_recording_settings);
        mTvOfflineTips = findViewById(R.id.tv_offline_tips);
        fillUpSettingItemsList();

        // Personal builds show the live-square entry and hide the guard plan. Other builds hide
        // the entry and show recording settings.
        if (AppUtils.isPersonalVersion()) {
            mLlVideoPersonal.setVisibility(View.VISIBLE);
            mOivGuardPlan.setVisibility(View.GONE);
        } else {
            mLlVideoPersonal.setVisibility(View.GONE);
            mOivRecordingSettings.setVisibility(View.VISIBLE);
        }
        // Both status icons are loaded once here and reused by showChannelStatus on each redraw.
        offlineDrawable = getResources().getDrawable(R.drawable.icon_device_status_offline, getTheme());
        onlineDrawable = getResources().getDrawable(R.drawable.icon_device_status_online, getTheme());
    }

    @Override
    protected void fillUpSettingItemsList() {
        // Adds rows to the three inherited groups: smart config, storage and general.
        mSmartConfigSettingItems.add(mOivSmartTaskConfig);
        mSmartConfigSettingItems.add(mOivGuardPlan);
        mSmartConfigSettingItems.add(mOivSoundLightAlert);
        mStorageSettingItems.add(mOivSdCardStorage);
        mStorageSettingItems.add(mOivRecordingSettings);
        mGeneralSettingItems.add(mOivVolumeSetting);
        mGeneralSettingItems.add(mOivFillLightModeAlert);
        mGeneralSettingItems.add(mOivAdvancedSetting);
    }

    /**
     * 观察数据
     */
    private void observeData() {
        observeHoloData();
    }

    private void observeRecordingPlan() {
        // Personal builds return before the view model is made, leaving mRecordingPlanViewModel
        // null. getVideoPlayFromNet makes the same check, so it never reaches that null field.
        if (AppUtils.isPersonalVersion()) {
            return;
        }
        mRecordingPlanViewModel = new ViewModelProvider(this, new DeviceVideoSetViewModelFactory())
                .get(DeviceVideoSetViewModel.class);

        mRecordingPlanViewModel.getVideoPlayFromNetResp().observe(this,
                new Observer<ResponseData<ChannelBindRecordPlan>>() {
                    @Override
                    public void onChanged(ResponseData<ChannelBindRecordPlan> responseData) {
                        // Only a successful, non-empty reply changes the row. An all-day plan wins
                        // over time sections, an absent or empty section list means no recording,
                        // and anything else is custom.
                        if (responseData.isSuccess() && !responseData.isDataNull()) {
                            ChannelBindRecordPlan data = responseData.getData();
                            if (data.isAllDay()) {
                                mOivRecordingSettings.setContent(R.string.full_time_recording);
                            } else if (data.getTimeSections() == null || data.getTimeSections().size() == 0) {
                                mOivRecordingSettings.setContent(R.string.no_recording);
                            } else {
                                mOivRecordingSettings.setContent(R.string.custom_time_recording);
                            }
                        }
                    }
                });
    }

    public void getVideoPlayFromNet() {
        if (AppUtils.isPersonalVersion()) {
            return;
        }
        mRecordingPlanViewModel.getVideoPlayFromNet(mParentDeviceId, mChannelId);
    }

    private void observeSdCardInfo() {
        // requestSdCardInfo sends through this same instance, so its replies reach the observer
        // registered just below.
        mDeviceBasicInfoVM = new ViewModelProvider(this, new DeviceBasicInfoViewModelFactory())
                .get(DeviceBasicInfoViewModel.class);
        mDeviceBasicInfoVM.getStorageCardInfo().observe(this, new Observer<ResponseData<SdCardInfoBean>>() {
            @Override
            public void onChanged(ResponseData<SdCardInfoBean> responseData) {
                // Loading is cleared before any branch so a failed reply does not leave it on
                // screen.
                dismissLoading();
                if (responseData.getCode() != ResponseCode.SUCCESS) {
                    if (ErrorUtil.INSTANCE.checkIVMError(responseData.getErrorCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(responseData.getErrorCode()));
                    } else if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                    }
                    return;
                }
                showSdCardDialog(responseData);
            }
        });
    }

    private void observeFirmwareUpdate() {
        // Only personal builds track the firmware dot through this observer and check.
        if (!AppUtils.isPersonalVersion()) {
            return;
        }

        mDeviceBasicInfoVM.getUpdateCheckResult().observe(this,
                new Observer<ResponseData<CmdResult<com.huawei.hilink.holosens.ui.devices.list.data.model.UpdateCheckBean>>>() {
                    @Override
                    public void onChanged(ResponseData<CmdResult<com.huawei.hilink.holosens.ui.devices.list.data.model.UpdateCheckBean>> responseData) {
                        // The reply body is not read. The dot follows the local Channel row, and a
                        // missing row hides it.
                        Channel channel = AppDatabase.getInstance().getChannelDao()
                                .loadByDeviceAndChannelId(mParentDeviceId, mChannelId);
                        if (channel != null && channel.hasUncheckedUpgradeableVersion()) {
                            mNewFirmwareRedDot.setVisibility(View.VISIBLE);
                        } else {
                            mNewFirmwareRedDot.setVisibility(View.GONE);
                        }
                    }
                });
        // The check starts after the observer is attached, so its result is delivered to it.
        mDeviceBasicInfoVM.checkVersionUpdate(mParentDeviceId, mChannelId);
    }

    private void observeFillLightModeResult() {
        mFillLightModeViewModel.getFillLightModeLiveData().observe(this, new Observer<ResponseData<FillLightModeBean>>() {
            @Override
            public void onChanged(ResponseData<FillLightModeBean> fillLightModeBeanResponseData) {
                if (fillLightModeBeanResponseData.getCode() == ResponseCode.SUCCESS) {
                    // An empty or null type leaves the row as it was, while an unknown non-empty
                    // type blanks it.
                    if (!TextUtils.isEmpty(fillLightModeBeanResponseData.getData().getFillLightType())) {
                        switch (fillLightModeBeanResponseData.getData().getFillLightType()) {
                            case "INTELLIGENCE":
                                mOivFillLightModeAlert.setContent(R.string.fill_light_mode_intelligence);
                                break;
                            case "WHITE":
                                mOivFillLightModeAlert.setContent(R.string.fill_light_mode_white);
                                break;
                            case "INFRARED":
                                mOivFillLightModeAlert.setContent(R.string.fill_light_mode_infrared);
                                break;
                            default:
                                mOivFillLightModeAlert.setContent("");
                        }
                    }
                } else if (ErrorUtil.INSTANCE.checkIVMError(fillLightModeBeanResponseData.getErrorCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(fillLightModeBeanResponseData.getErrorCode()));
                } else if (ErrorUtil.INSTANCE.checkError(fillLightModeBeanResponseData.getCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(fillLightModeBeanResponseData.getCode()));
                }
                dismissLoading();
            }
        });
    }

    /**
     * Disk states 2 and -1 get a one-button dialog about a missing card; every other state opens
     * the SD card page with that state passed along.
     */
    private void showSdCardDialog(ResponseData<SdCardInfoBean> responseData) {
        if (responseData.getData().getDiskState() == 2
                || responseData.getData().getDiskState() == -1) {
            TipDialog dialog = new TipDialog(mActivity);
            dialog.setTitle(getResources().getString(R.string.no_sd_card))
                    .setMessage(getResources().getString(R.string.no_sd_card_tip))
                    .setPositive(getResources().getString(R.string.I_know))
                    .setPositiveResId(getColor(R.color.black))
                    .setSingle(true)
                    .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick() {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            SdCardActivity.startAction(mActivity, mParentDeviceId, mChannelId, responseData.getData().getDiskState());
        }
    }

    private void observeDeleteResult() {
        // Only a shared channel registers this observer, so mIsShared must be set before
        // observeData runs.
        if (!mIsShared) {
            return;
        }
        mChannelViewModel.getDeleteChannelResult().observe(this, data -> {
            dismissLoading();
            // Success toasts, returns RESULT_OK to the caller and closes the page; any other reply
            // only clears loading.
            if (data.getCode() == ResponseCode.SUCCESS) {
                ToastUtils.show(mActivity, R.string.opration_success);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Success fills the header name, name row, zone row and firmware row, using empty text for a
     * null body, and opens the info page if jumpChannelInfo asked for it. Failure clears both
     * flags, which drops a pending open.
     */
    private void handleResponse(int code, HoloChannelInfoNew channelInfo) {
        if (code == ResponseCode.SUCCESS) {
            mSuccessFlag = true;
            mChannelName.setText(channelInfo != null ? channelInfo.getChannelName() : "");
            oivDeviceName.setContent(channelInfo != null ? channelInfo.getChannelName() : "");
            oivZone.setContent(channelInfo != null ? channelInfo.getChannelRoom() : "");
            oivFirmwareInfo.setContent(channelInfo != null ? channelInfo.getFirmware() : "");
            if (mOpenChannelInfoFlag) {
                startChannelInfoActivity();
                mOpenChannelInfoFlag = false;
            }
        } else {
            mSuccessFlag = false;
            mOpenChannelInfoFlag = false;
        }
    }

    /**
     * Three cases: missing info or state 0 is offline, state 1 is online, and any other state
     * shows the other-status text with the offline icon. The advanced row summary uses the HOLO
     * text (with an offline variant) for HOLO channels and the GB text otherwise.
     */
    private void showChannelStatus() {
        if (isOffline()) {
            mTvChannelStatus.setCompoundDrawablesWithIntrinsicBounds(offlineDrawable, null, null, null);
            mTvChannelStatus.setText(R.string.device_offline_str);
            mOivAdvancedSetting.setContent(isHoloChannel() ? R.string.channel_advance_setting_brief_holo_offline :
                    R.string.channel_advance_setting_brief_gb);
        } else if (isDeviceOnline()) {
            mTvChannelStatus.setCompoundDrawablesWithIntrinsicBounds(onlineDrawable, null, null, null);
            mTvChannelStatus.setText(R.string.device_online);
            mOivAdvancedSetting.setContent(isHoloChannel() ? R.string.channel_advance_setting_brief_holo :
                    R.string.channel_advance_setting_brief_gb);
        } else {
            mTvChannelStatus.setCompoundDrawablesWithIntrinsicBounds(offlineDrawable, null, null, null);
            mTvChannelStatus.setText(R.string.msg_dev_other);
            mOivAdvancedSetting.setContent(isHoloChannel() ? R.string.channel_advance_setting_brief_holo_offline :
                    R.string.channel_advance_setting_brief_gb);
        }

        showSettingItemIfOnline(mTvReboot, false);
    }

    private boolean isOffline() {
        // Only state 0 counts as offline here, and missing info does too; other non-1 states fall
        // through to showChannelStatus's third case.
        return mChannelInfo == null || mChannelInfo.getChannelStateInt() == 0;
    }

    @Override
    protected boolean isDeviceOnline() {
        return mChannelInfo != null && mChannelInfo.getChannelStateInt() == 1;
    }

    @Override
    protected void showOfflineTipIfNeeded() {
        // Shows the offline hint only for owned channels with at least one hidden row; for
        // example, a count of 2 on a shared channel still hides it.
        mTvOfflineTips.setVisibility(!mIsShared && mHiddenSettingItemCount > 0 ? View.VISIBLE : View.GONE);
    }

    private boolean isHoloChannel() {
        // A missing info or protocol counts as non-HOLO.
        return mChannelInfo != null && "HOLO".equals(mChannelInfo.getAccessProtocol());
    }

    /**
     * Opens the page for a result without the formatting check the other starters make.
     */
    public static void startAction(Activity activity, String parenId, String channelId, int requestCode) {
        startChannelDetail(activity, parenId, channelId, requestCode);
    }

    public static void startChannelDetail(Activity activity, String parenId, String channelId, int requestCode) {
        Intent intent = new Intent(activity, ChannelDetailActivity.class);
        intent.putExtra("parent_device_id", parenId);
        intent.putExtra("channel_id", channelId);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startAction(Context context, Channel channel) {
        if (isGB28181Device(channel)) {
            startChannelDetail(context, channel);
        } else {
            startChannelDetail(context, channel);
        }
    }

    /**
     * 启动通道详情页，用于分享管理
     */
    public static void startActionForResult(Activity activity, ShareChannel channel, int requestCode) {
        // Fetches the HOLO channel info first. A storage card status of 3 shows the formatting
        // dialog instead of the page, and any other successful reply opens it with the given
        // request code. Failed fetches only toast.
        Api.Imp.getHoloChannelInfo(channel.getDeviceId(), String.valueOf(channel.getChannelId()))
                .subscribe(new Action1<ResponseData<HoloChannelInfo>>() {
                    @Override
                    public void call(ResponseData<HoloChannelInfo> res) {
                        if (res.getCode() == ResponseCode.SUCCESS) {
                            // A successful reply with a null body is treated like any other status
                            // and opens the page.
                            if (res.isDataNotNull() && res.getData().getStorageCardStatus() == 3) {
                                JumpLiveBroadUtil.showFormattingDialog(activity);
                            } else {
                                startChannelDetailForResult(activity, channel, requestCode);
                            }
                        } else {
                            if (ErrorUtil.INSTANCE.checkIVMError(res.getErrorCode())) {
                                ToastUtils.show(activity, ErrorUtil.INSTANCE.getIVMErrorMsg(res.getErrorCode()));
                            } else if (ErrorUtil.INSTANCE.checkError(res.getCode())) {
                                ToastUtils.show(activity, ErrorUtil.INSTANCE.getErrorMsg(res.getCode()));
                            }
                        }
                    }
                });
    }

    /**
     * GB28181 channels open at once. Other protocols go through the same formatting check as
     * startActionForResult and then carry the list, index, title and switch type.
     */
    public static void startAction(Context context, Channel channel, String channelIdList, int index, String title, int switchType) {
        if (isGB28181Device(channel)) {
            startChannelDetail(context, channel, channelIdList, index, title, switchType);
        } else {
            Api.Imp.getHoloChannelInfo(channel.getParentDeviceId(), channel.getChannelId())
                    .subscribe(new Action1<ResponseData<HoloChannelInfo>>() {
                        @Override
                        public void call(ResponseData<HoloChannelInfo> res) {
                            if (res.getCode() == ResponseCode.SUCCESS) {
                                if (res.isDataNotNull() && res.getData().getStorageCardStatus() == 3) {
                                    JumpLiveBroadUtil.showFormattingDialog(context);
                                } else {
                                    startChannelDetail(context, channel, channelIdList, index, title, switchType);
                                }
                            } else {
                                if (ErrorUtil.INSTANCE.checkIVMError(res.getErrorCode())) {
                                    ToastUtils.show(context, ErrorUtil.INSTANCE.getIVMErrorMsg(res.getErrorCode()));
                                } else if (ErrorUtil.INSTANCE.checkError(res.getCode())) {
                                    ToastUtils.show(context, ErrorUtil.INSTANCE.getErrorMsg(res.getCode()));
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Same flow without title and switch type, so the opened page falls back to switch type 0 and
     * the preview title.
     */
    public static void startAction(Context context, Channel channel, String channelIdList, int index) {
        if (isGB28181Device(channel)) {
            startChannelDetail(context, channel, channelIdList, index);
        } else {
            // 主动请求服务端判断是否正在格式化
            Api.Imp.getHoloChannelInfo(channel.getParentDeviceId(), channel.getChannelId())
                    .subscribe(new Action1<ResponseData<HoloChannelInfo>>() {
                        @Override
                        public void call(ResponseData<HoloChannelInfo> res) {
                            if (res.getCode() == ResponseCode.SUCCESS) {
                                if (res.isDataNotNull() && res.getData().getStorageCardStatus() == 3) {
                                    JumpLiveBroadUtil.showFormattingDialog(context);
                                } else {
                                    startChannelDetail(context, channel, channelIdList, index);
                                }
                            } else {
                                if (ErrorUtil.INSTANCE.checkIVMError(res.getErrorCode())) {
                                    ToastUtils.show(context, ErrorUtil.INSTANCE.getIVMErrorMsg(res.getErrorCode()));
                                } else if (ErrorUtil.INSTANCE.checkError(res.getCode())) {
                                    ToastUtils.show(context, ErrorUtil.INSTANCE.getErrorMsg(res.getCode()));
                                }
                            }
                        }
                    });
        }
    }

    private static boolean isGB28181Device(Channel channel) {
        // TextUtils.equals accepts null, so a channel with no protocol is simply not GB28181.
        return TextUtils.equals("GB28181", channel.getAccessProtocol()) ? true : false;
    }

    /**
     * Title and switch_type are left out, so parseIntent leaves mTitle null and mSwitchType 0.
     */
    private static void startChannelDetail(Context context, Channel channel, String channelIdList, int index) {
        Intent intent = new Intent(context, ChannelDetailActivity.class);
        intent.putExtra("channel_id", channel.getChannelId());
        intent.putExtra("parent_device_id", channel.getParentDeviceId());
        intent.putExtra("channel_list", channelIdList);
        intent.putExtra("chat_index", index);
        context.startActivity(intent);
    }

    /**
     * The channel id is converted with String.valueOf to the String that parseIntent casts to.
     */
    private static void startChannelDetailForResult(Activity activity, ShareChannel channel, int requestCode) {
        Intent intent = new Intent(activity, ChannelDetailActivity.class);
        intent.putExtra("channel_id", String.valueOf(channel.getChannelId()));
        intent.putExtra("parent_device_id", channel.getDeviceId());
        activity.startActivityForResult(intent, requestCode);
    }

    private static void startChannelDetail(Context context, Channel channel, String channelIdList, int index, String title, int switchType) {
        Intent intent = new Intent(context, ChannelDetailActivity.class);
        intent.putExtra("channel_id", channel.getChannelId());
        intent.putExtra("parent_device_id", channel.getParentDeviceId());
        intent.putExtra("channel_list", channelIdList);
        intent.putExtra("chat_index", index);
        intent.putExtra("title", title);
        intent.putExtra("switch_type", switchType);
        context.startActivity(intent);
    }

    /**
     * Besides the two ids, this also passes the whole Channel under channeL.
     */
    public static void startChannelDetail(Context context, Channel channel) {
        Intent intent = new Intent(context, ChannelDetailActivity.class);
        intent.putExtra("channel_id", channel.getChannelId());
        intent.putExtra("parent_device_id", channel.getParentDeviceId());
        intent.putExtra("channeL", channel);
        context.startActivity(intent);
    }

    @Override
    protected int getTitleLayout() {
        return -1;
    }

    private void tryModifyChannelName() {
        // Shared channels return without a toast. The state check below applies showOffline's rule
        // written inline.
        if (mIsShared) {
            return;
        }
        if (mChannelInfo == null || mChannelInfo.getChannelStateInt() != 1) {
            ToastUtils.show(mActivity, R.string.tips_dev_offline);
            return;
        }
        modifyChannelNameDialog();
    }

    private void modifyChannelNameDialog() {
        EditDeviceNameDialog dialog = ContralControlDialogUtil.showEditDeviceNameDialog(this,
                oivDeviceName.getContent(), false, new EditDeviceNameDialog.OnEditClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, EditText editText) {

                    }
                }, (d, which, editText) -> {
                    // The name is trimmed before the checks: blank input toasts, an unchanged name
                    // only closes the keyboard, and anything else is sent. For example, "  Gate "
                    // becomes "Gate", and no request goes out if the row already reads Gate.
                    mNewName = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(mNewName)) {
                        ToastUtils.show(this, R.string.device_name_is_empty);
                    } else if (mNewName.equals(oivDeviceName.getContent())) {
                        EditDeviceNameDialog.closeKeyboard();
                    } else {
                        requestModifyChannelName();
                    }
                });
        // The keyboard is requested 300 ms later, after the dialog is up, through the static
        // clearEditText field.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(EditDeviceNameDialog.clearEditText);
            }
        }, 300);
    }

    final void requestModifyChannelName() {
        loading(false);
        // Renames through the server using the device and channel ids from the loaded info. On
        // success the row takes the name the server returns, and that name is then pushed to the
        // host app.
        Api.Imp.requestModifyChannelName(mChannelInfo.getDeviceId(),
                mChannelInfo.getChannelId(), this.mNewName)
                .subscribe(res -> {
                    if (res.getCode() == ResponseCode.SUCCESS) {
                        PutModifyChannelInfoResponse modifyResponse = res.getData();
                        oivDeviceName.setContent(modifyResponse.getChannelName());
                        setDeviceName(modifyResponse.getChannelName());
                    } else if (ErrorUtil.INSTANCE.checkError(res.getCode())) {
                        // Here the general code is tested before the IVM code; loading is cleared
                        // after every reply.
                        ToastUtils.show(this, ErrorUtil.INSTANCE.getErrorMsg(res.getCode()));
                    } else if (ErrorUtil.INSTANCE.checkIVMError(res.getErrorCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(res.getErrorCode()));
                    }
                    dismissLoading();
                });
    }

    /**
     * Binds to the host service first when not yet bound, then sends a setDeviceName call built
     * from the stored hms_access_id and hilinkDeviceId. Both paths build the same JSON, replies
     * are only logged, and a bind failure shows a long toast.
     */
    private void setDeviceName(String deviceName) {
        if (!HostRemoteControlManager.getInstance().isBind()) {
            HostRemoteControlManager.getInstance().bindRemoteService(ChannelDetailActivity.this, new ICallback() {
                @Override
                public void onSuccess(int code, String message, String data) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("accessId", LocalStore.INSTANCE.getString("hms_access_id"));
                        jsonObject.put("functionName", "setDeviceName");
                        jsonObject.put("deviceId", hilinkDeviceId);
                        jsonObject.put("deviceName", deviceName);
                        Log.i(TAG, "functionName = setDeviceName, deviceId = " + hilinkDeviceId);
                        HostRemoteControlManager.getInstance().call(jsonObject.toString(), new ICallback() {
                            @Override
                            public void onSuccess(int code, String message, String response) {
                                Log.i(TAG, "setDeviceName onSuccess = " + message + "，code = " + code + "，response = " + response);
                            }

                            @Override
                            public void onFailure(int code, String message, String response) {
                                Log.i(TAG, "setDeviceName Failure = " + message + "，code = " + code + "，response = " + response);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int code, String message, String data) {
                    Toast.makeText(ChannelDetailActivity.this, getString(R.string.bind_device_failed), Toast.LENGTH_LONG).show();
                }
            });
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("accessId", LocalStore.INSTANCE.getString("hms_access_id"));
                jsonObject.put("functionName", "setDeviceName");
                jsonObject.put("deviceId", hilinkDeviceId);
                jsonObject.put("deviceName", deviceName);
                Log.i(TAG, "functionName = setDeviceName, deviceId = " + hilinkDeviceId);
                HostRemoteControlManager.getInstance().call(jsonObject.toString(), new ICallback() {
                    @Override
                    public void onSuccess(int code, String message, String response) {
                        Log.i(TAG, "setDeviceName onSuccess = " + message + ",code = " + code + ",response = " + response);
                    }

                    @Override
                    public void onFailure(int code, String message, String response) {
                        Log.i(TAG, "setDeviceName Failure = " + message + ",code = " + code + ",response = " + response);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same bind-then-call pattern as setDeviceName, with getDeviceName. The raw response string
     * becomes the name row's text and replaces the name set by handleResponse.
     */
    private void getDeviceName() {
        if (!HostRemoteControlManager.getInstance().isBind()) {
            HostRemoteControlManager.getInstance().bindRemoteService(ChannelDetailActivity.this, new ICallback() {
                @Override
                public void onSuccess(int code, String message, String data) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("accessId", LocalStore.INSTANCE.getString("hms_access_id"));
                        jsonObject.put("functionName", "getDeviceName");
                        jsonObject.put("deviceId", hilinkDeviceId);

                        Log.i(TAG, "functionName = getDeviceName, deviceId = " + hilinkDeviceId);
                        HostRemoteControlManager.getInstance().call(jsonObject.toString(), new ICallback() {
                            @Override
                            public void onSuccess(int code, String message, String response) {
                                Log.i(TAG, "getDeviceName onSuccess = " + message + "，code = " + code + "，response = " + response);
                                // Posted with runOnUiThread so the view changes on the main
                                // thread, whatever thread delivers the callback.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        oivDeviceName.setContent(response);
                                    }
                                });
                            }

                            @Override
                            public void onFailure(int code, String message, String response) {
                                Log.i(TAG, "getDeviceName Failure = " + message + "，code = " + code + "，response = " + response);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int code, String message, String data) {
                    Toast.makeText(ChannelDetailActivity.this, getString(R.string.bind_device_failed), Toast.LENGTH_LONG).show();
                }
            });
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("accessId", LocalStore.INSTANCE.getString("hms_access_id"));
                jsonObject.put("functionName", "getDeviceName");
                jsonObject.put("deviceId", hilinkDeviceId);
                Log.i(TAG, "functionName = getDeviceName, deviceId = " + hilinkDeviceId);
                HostRemoteControlManager.getInstance().call(jsonObject.toString(), new ICallback() {
                    @Override
                    public void onSuccess(int code, String message, String response) {
                        Log.i(TAG, "getDeviceName onSuccess = " + message + ",code = " + code + ",response = " + response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                oivDeviceName.setContent(response);
                            }
                        });
                    }

                    @Override
                    public void onFailure(int code, String message, String response) {
                        Log.i(TAG, "getDeviceName Failure = " + message + ",code = " + code + ",response = " + response);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same bind-then-call pattern, with getDeviceRoomName. The response string becomes the zone
     * row's text and replaces the room set by handleResponse.
     */
    private void getDeviceRoomName() {
        if (!HostRemoteControlManager.getInstance().isBind()) {
            HostRemoteControlManager.getInstance().bindRemoteService(ChannelDetailActivity.this, new ICallback() {
                @Override
                public void onSuccess(int code, String message, String data) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("accessId", LocalStore.INSTANCE.getString("hms_access_id"));
                        jsonObject.put("functionName", "getDeviceRoomName");
                        jsonObject.put("deviceId", hilinkDeviceId);
                        Log.i(TAG, "functionName = getDeviceRoomName, deviceId = " + hilinkDeviceId);
                        HostRemoteControlManager.getInstance().call(jsonObject.toString(), new ICallback() {
                            @Override
                            public void onSuccess(int code, String message, String response) {
                                Log.i(TAG, "getDeviceRoomName onSuccess = " + message + "，code = " + code + "，response = " + response);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        oivZone.setContent(response);
                                    }
                                });
                            }

                            @Override
                            public void onFailure(int code, String message, String response) {
                                Log.i(TAG, "getDeviceRoomName Failure = " + message + "，code = " + code + "，response = " + response);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int code, String message, String data) {
                    Toast.makeText(ChannelDetailActivity.this, getString(R.string.bind_device_failed), Toast.LENGTH_LONG).show();
                }
            });
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("accessId", LocalStore.INSTANCE.getString("hms_access_id"));
                jsonObject.put("functionName", "getDeviceRoomName");
                jsonObject.put("deviceId", hilinkDeviceId);
                Log.i(TAG, "functionName = getDeviceRoomName, deviceId = " + hilinkDeviceId);
                HostRemoteControlManager.getInstance().call(jsonObject.toString(), new ICallback() {
                    @Override
                    public void onSuccess(int code, String message, String response) {
                        Log.i(TAG, "getDeviceRoomName onSuccess = " + message + ",code = " + code + ",response = " + response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                oivZone.setContent(response);
                            }
                        });
                    }

                    @Override
                    public void onFailure(int code, String message, String response) {
                        Log.i(TAG, "getDeviceRoomName Failure = " + message + ",code = " + code + ",response = " + response);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes mNewName to the row, the local Channel row and, when the device id passes
     * DeviceType.isIpc, the parent Device row. A missing Channel or Device row stops at that step.
     */
    final void updateChannelName() {
        oivDeviceName.setContent(mNewName);
        //更新数据库
        ChannelDao channelDao = AppDatabase.getInstance().getChannelDao();
        Channel channel = channelDao.loadByDeviceAndChannelId(mParentDeviceId, mChannelId);
        if (channel == null) {
            return;
        }
        channel.setChannelName(mNewName);
        // The loaded row is written back with insert after the name change, then the chat list is
        // refreshed for its device-channel id.
        channelDao.insert(channel);
        AlarmSyncUtil.refreshChat(channel.getDeviceChannelId(), 0,
                AlarmSyncUtil.ChatRefreshType.ORIGIN_ONLY);
        // mChannelInfo must be loaded here, since its device id is read.
        if (DeviceType.isIpc(mChannelInfo.getDeviceId())) {
            DeviceDao deviceDao = AppDatabase.getInstance().getDeviceDao();
            Device device = deviceDao.load(mParentDeviceId);
            if (device == null) {
                return;
            }
            device.setDeviceName(mNewName);
            deviceDao.insert(device);
        }
    }

    /**
     * Built once in onCreate; the image_title_tip click only shows it. A touch outside closes it,
     * and the arrow position delta is 36 dp.
     */
    private void initBubbleWindow() {
        View popupView = LayoutInflater.from(mActivity).inflate(R.layout.bubble_detail_mobile_net, null);
        BubbleTextView bubbleTextView = popupView.findViewById(R.id.popup_bubble);
        popupView.setElevation(10);

        mPopupWindow = new BubblePopupWindow(popupView, bubbleTextView);
        mPopupWindow.setArrowPosDelta(ScreenUtils.dip2px(36));
        mPopupWindow.setCancelOnTouchOutside(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so changes made on sub-pages and the local OFFLINE mark are
        // replaced by server data when the user returns.
        requestHoloChannelInfoNew();
    }

    /**
     * 调用这个之前请保证已经将 mParentDeviceId 和 mChannelId 设置
     */
    private void requestHoloChannelInfoNew() {
        Api.Imp.getHoloChannelInfoNew(mParentDeviceId, mChannelId)
                .subscribe(new Action1<ResponseData<HoloChannelInfoNew>>() {
                    @Override
                    public void call(ResponseData<HoloChannelInfoNew> res) {
                        dismissLoading();
                        // mChannelInfo is replaced by the reply data even on failure. After an
                        // error it may be null, and the page then redraws as a non-HOLO, offline
                        // channel. handleResponse runs for every reply. refreshClassificationLabel
                        // runs last, after the visibility changes made by
                        // displayItemAccordingToBasicInfo.
                        mChannelInfo = res.getData();
                        displayItemAccordingToBasicInfo();
                        if (res.getCode() == ResponseCode.SUCCESS) {
                            handleResponse(res.getCode(), mChannelInfo);
                        } else {
                            handleResponse(res.getCode(), mChannelInfo);
                            if (ErrorUtil.INSTANCE.checkIVMError(res.getErrorCode())) {
                                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(res.getErrorCode()));
                            } else if (ErrorUtil.INSTANCE.checkError(res.getCode())) {
                                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(res.getCode()));
                            }
                        }
                        refreshClassificationLabel();
                    }
                });
    }

    /**
     * Asks the device for its hilink id by wrapping a hilink_device_id_get command inside
     * dev_set_userdata. The command bean is serialized to JSON, UTF-8 encoded and Base64 encoded
     * with NO_WRAP into userdata, next to the int channel id.
     */
    private void requestChannelHilinkID() {
        if (TextUtils.isEmpty(mParentDeviceId)) {
            return;
        }

        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        CMDHilinkDeviceIdBean hilinkDeviceIdBean = new CMDHilinkDeviceIdBean();
        CMDRequestBody cmdRequestBody = new CMDRequestBody();
        cmdRequestBody.setMethod("hilink_device_id_get");
        hilinkDeviceIdBean.setRequest_body(JSON.toJSONString(cmdRequestBody));
        hilinkDeviceIdBean.setRequest_type("device_cmd");
        hilinkDeviceIdBean.setRequest_method("");
        hilinkDeviceIdBean.setRequest_uri("");
        Log.e(App.TAG, "requestChannelHilinkID: " + JSON.toJSONString(hilinkDeviceIdBean));
        try {
            jsonObject.put("userdata", Base64.encodeToString(JSON.toJSONString(hilinkDeviceIdBean).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            jsonObject.put("channelid", Integer.parseInt(mChannelId));
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }

        BaseRequestParam params = new BaseRequestParam();
        LinkedHashMap<String, Object> req = new LinkedHashMap<>();
        req.put("method", "dev_set_userdata");
        req.put("param", jsonObject);
        params.putAll(req);
        // The HMS headers from HeaderUtil go with the command, as in the OSD get and set calls.
        params.putAllHeader(HeaderUtil.hmsHeader());

        SendCmdInterfaceUtils.getInstanse().sendCmdNew(params, mParentDeviceId, mChannelId, "dev_set_userdata")
                .subscribe(new Action1<ResponseData<CmdResOut<Object>>>() {
                    @Override
                    public void call(ResponseData<CmdResOut<Object>> res) {
                        Log.e(App.TAG, "result" + res.toString());
                        if (res.getCode() == ResponseCode.SUCCESS) {
                            Gson gson = new Gson();
                            // The result is round-tripped through Gson to map it onto
                            // HilinkDevIDBean. Its userdata is then Base64-decoded to a UTF-8 JSON
                            // string that holds hilink_device_id.
                            HilinkDevIDBean hilinkDevIDBean = gson.fromJson(gson.toJson(res.getData().getResult()), HilinkDevIDBean.class);
                            String userData = new String(Base64.decode(hilinkDevIDBean.getUserdata(), Base64.NO_WRAP), StandardCharsets.UTF_8);
                            try {
                                JSONObject jsonObject = new JSONObject(userData);
                                // getString throws JSONException when the key is absent; the catch
                                // logs it and the name and room are not requested. An empty id
                                // also skips them.
                                hilinkDeviceId = jsonObject.getString("hilink_device_id");
                                if (!TextUtils.isEmpty(hilinkDeviceId)) {
                                    getDeviceName();
                                    getDeviceRoomName();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        dismissLoading();
                    }
                });
    }

    /**
     * Same bind-then-call pattern, with getCameraList; both replies are only logged.
     */
    private void getCameraList() {
        if (!HostRemoteControlManager.getInstance().isBind()) {
            HostRemoteControlManager.getInstance().bindRemoteService(ChannelDetailActivity.this, new ICallback() {
                @Override
                public void onSuccess(int code, String message, String data) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("accessId", LocalStore.INSTANCE.getString("hms_access_id"));
                        jsonObject.put("functionName", "getCameraList");
                        jsonObject.put("deviceId", hilinkDeviceId);
                        Log.i(TAG, "functionName = getCameraList, deviceId = " + hilinkDeviceId);
                        HostRemoteControlManager.getInstance().call(jsonObject.toString(), new ICallback() {
                            @Override
                            public void onSuccess(int code, String message, String response) {
                                Log.i(TAG, "getCameraList onSuccess = " + message + "，code = " + code + "，response = " + response);
                            }

                            @Override
                            public void onFailure(int code, String message, String response) {
                                Log.i(TAG, "getCameraList Failure = " + message + "，code = " + code + "，response = " + response);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int code, String message, String data) {
                    Toast.makeText(ChannelDetailActivity.this, getString(R.string.bind_device_failed), Toast.LENGTH_LONG).show();
                }
            });
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("accessId", LocalStore.INSTANCE.getString("hms_access_id"));
                jsonObject.put("functionName", "getCameraList");
                jsonObject.put("deviceId", hilinkDeviceId);
                Log.i(TAG, "functionName = getCameraList, deviceId = " + hilinkDeviceId);
                HostRemoteControlManager.getInstance().call(jsonObject.toString(), new ICallback() {
                    @Override
                    public void onSuccess(int code, String message, String response) {
                        Log.i(TAG, "getCameraList onSuccess = " + message + ",code = " + code + ",response = " + response);
                    }

                    @Override
                    public void onFailure(int code, String message, String response) {
                        Log.i(TAG, "getCameraList Failure = " + message + ",code = " + code + ",response = " + response);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs mOsd and mOsdOSD from getOsd; until that read succeeds it returns with only the switch
     * changed. Each sent request clears name_enable, sets time_enable from the switch and sends
     * the whole mOsd as osd_set_param.
     */
    final void setOsd() {
        if (TextUtils.isEmpty(mParentDeviceId)) {
            return;
        }
        if (mOsd == null || mOsdOSD == null) {
            return;
        }
        mOsdOSD.setName_enable(false);
        mOsdOSD.setTime_enable(oivOSD.isChecked());
        BaseRequestParam params = new BaseRequestParam();
        LinkedHashMap<String, Object> req = new LinkedHashMap<>();
        req.put("method", "osd_set_param");
        req.put("param", com.alibaba.fastjson.JSONObject.toJSON(mOsd));
        params.putAll(req);
        params.putAllHeader(HeaderUtil.hmsHeader());

        SendCmdInterfaceUtils.getInstanse().sendCmdNew(params, mParentDeviceId, mChannelId, "osd_set_param")
                .subscribe(new Action1<ResponseData<CmdResOut<Object>>>() {
                    @Override
                    public void call(ResponseData<CmdResOut<Object>> res) {
                        if (res.getCode() == ResponseCode.SUCCESS) {
                            res.getData();
                        } else {
                            showErrorToastIfNeed(res);
                        }
                        dismissLoading();
                    }
                });
    }

    /**
     * Reads the OSD settings with osd_get_param for this channel id. A success with data stores it
     * in mOsd and updates the switch, while a null body changes nothing.
     */
    private void getOsd() {
        if (TextUtils.isEmpty(mParentDeviceId)) {
            return;
        }
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        try {
            jsonObject.put("channel_id", Integer.parseInt(mChannelId));
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }

        BaseRequestParam params = new BaseRequestParam();
        LinkedHashMap<String, Object> req = new LinkedHashMap<>();
        req.put("method", "osd_get_param");
        req.put("param", jsonObject);
        params.putAll(req);
        params.putAllHeader(HeaderUtil.hmsHeader());

        SendCmdInterfaceUtils.getInstanse().sendCmdNew(params, mParentDeviceId, mChannelId, "osd_get_param")
                .subscribe(new Action1<ResponseData<CmdResOut<Object>>>() {
                    @Override
                    public void call(ResponseData<CmdResOut<Object>> res) {
                        if (res.getCode() == ResponseCode.SUCCESS) {
                            if (res.getData() != null) {
                                Gson gson = new Gson();
                                // The Gson round trip maps the command result onto OsdBean.
                                mOsd = gson.fromJson(gson.toJson(res.getData().getResult()), OsdBean.class);
                                handleOsdResponse();
                            }
                        } else {
                            showErrorToastIfNeed(res);
                        }
                        dismissLoading();
                    }
                });
    }

    /**
     * Picks this channel's entry. With no entry, the switch shows off and mOsdOSD is null, which
     * makes setOsd return early.
     */
    private void handleOsdResponse() {
        if (mOsd != null) {
            mOsdOSD = mOsd.getOSD(Integer.parseInt(mChannelId));
            oivOSD.setChecked(mOsdOSD != null && mOsdOSD.isTime_enable());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the dot once after startChannelInfoActivity asked for it, then clears the flag so
        // later stops leave the dot alone.
        if (mNeedHideRedDotOnStop) {
            mNeedHideRedDotOnStop = false;
            mNewFirmwareRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * Every row click goes to onClick. The live-square entry gets a listener only in personal
     * builds, and the alarm display switch calls switchAlarm on each change.
     */
    private void initEvent() {
        oivDeviceName.setOnClickListener(this);
        oivDeviceInfo.setOnClickListener(this);
        oivFirmwareInfo.setOnClickListener(this);

        oivSmart.setOnClickListener(this);
        oivMessage.setOnClickListener(this);
        oivMobileNet.setTipListener(this);
        mobileRightImage.setOnClickListener(this);

        oivAfterSale.setOnClickListener(this);
        oivScan.setOnClickListener(this);
        oivAbout.setOnClickListener(this);
        oivReboot.setOnClickListener(this);
        mOivFillLightModeAlert.setOnClickListener(this);
        mOivSoundLightAlert.setOnClickListener(this);
        mRlBasicInfo.setOnClickListener(this);
        mOivFeedback.setOnClickListener(this);
        mOivSmartTaskConfig.setOnClickListener(this);
        mOivGuardPlan.setOnClickListener(this);
        mOivAdvancedSetting.setOnClickListener(this);
        mBtnExitShare.setOnClickListener(this);

        mOivSdCardStorage.setOnClickListener(this);
        mOivVolumeSetting.setOnClickListener(this);
        if (AppUtils.isPersonalVersion()) {
            mLlVideoPersonal.setOnClickListener(this);
        }
        mTvReboot.setOnClickListener(this);
        mOivRecordingSettings.setOnClickListener(this);
        mOivDisplayAlarm.setRightListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switchAlarm();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The DAO must exist and parseIntent must fill the ids before the
        // Channel lookup. mIsShared must be known before observeData registers the delete
        // observer, and the view models must exist before observeData uses them.
        super.onCreate(savedInstanceState);
        registerErrorToast();
        setContentView(R.layout.activity_channel_detail);
        mChannelDao = AppDatabase.getInstance().getChannelDao();
        mUserType = LocalStore.INSTANCE.getInt("user_type", 0);
        switchMobileNet = LocalStore.INSTANCE.getBoolean("live_4g", false);
        setTopBarView();
        initView();

        // 初始化 viewModel
        mChannelViewModel = new ViewModelProvider(this, new ChannelBaseInfoViewModelFactory())
                .get(ChannelBaseInfoViewModel.class);
        mFillLightModeViewModel = new ViewModelProvider(this, new FillLightModeViewModelFactory())
                .get(FillLightModeViewModel.class);
        mViewModel = new ViewModelProvider(this, new DeviceDetailViewModelFactory()).get(DeviceDetailViewModel.class);

        parseIntent();
        Channel channel = mChannelDao.loadByDeviceAndChannelId(mParentDeviceId, mChannelId);
        // A channel missing from the local database is treated as owned.
        mIsShared = channel != null && channel.isSharedChannel();
        initEvent();
        observeData();
        // The bubble is ready before any tip tap can reach onClick.
        initBubbleWindow();
    }

    final void switchAlarm() {
    }

    private void observeHoloData() {
        // observeSdCardInfo creates mDeviceBasicInfoVM, which observeFirmwareUpdate uses.
        observeSdCardInfo();
        // observeFirmwareUpdate also starts the version check once its observer is attached.
        observeFirmwareUpdate();
        observeFillLightModeResult();
        observeRecordingPlan();
        observeDeleteResult();
    }


}
