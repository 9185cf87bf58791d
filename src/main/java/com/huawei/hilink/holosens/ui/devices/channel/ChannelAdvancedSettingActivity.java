/*
 * Shows and changes the advanced settings of one camera channel: image rotation, indicator light,
 * on-screen name and time display, an alarm display flag kept in the local channel table, Wi-Fi
 * info, factory reset with a verification code, and consent to a target identification protocol.
 * During setup the page reads the launch extras and the stored Channel. It shows each feature row
 * only when the channel is online and its ability string names that feature, and sends one query
 * for each shown row. Results arrive either through ViewModel observers registered in observeData
 * or through Rx subscriptions; each updates a switch icon and the cached bean that the next click
 * reads to pick the opposite value. onClick and onCreate pass through AspectJ advice that records
 * tracking data and filters repeated clicks before the real handlers run.
 */
package com.huawei.hilink.holosens.ui.devices.channel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.common.Url;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.ChannelDao;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.TrackPageAspect;
import com.huawei.hilink.holosens.track.data.TrackTimeInfo;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.common.WebViewActivity;
import com.huawei.hilink.holosens.ui.devices.SendCmdInterfaceUtils;
import com.huawei.hilink.holosens.ui.devices.list.DevWifiActivity;
import com.huawei.hilink.holosens.ui.devices.list.DeviceDetailViewModel;
import com.huawei.hilink.holosens.ui.devices.list.DeviceDetailViewModelFactory;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DevWifiInfo;
import com.huawei.hilink.holosens.ui.devices.list.data.model.LightSwitchBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.OSDInfoBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.OsdBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.RotationAngleBean;
import com.huawei.hilink.holosens.ui.login.data.model.Bean;
import com.huawei.hilink.holosens.ui.widget.CancelDialog;
import com.huawei.hilink.holosens.ui.widget.DeviceProtocolDialog;
import com.huawei.hilink.holosens.ui.widget.NewDeviceTipDialog;
import com.huawei.hilink.holosens.ui.widget.OptionItemView;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.JumpLiveBroadUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.huawei.hilink.holosens.utils.aop.SingleClickAspect;
import com.huawei.hilink.holosens.utils.aop.XClickUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import timber.log.Timber;

/**
 * 进阶设置界面
 */
public class ChannelAdvancedSettingActivity extends BaseActivity {
    /**
     * Values for the start_type extra; parseIntent falls back to START_TYPE_CHANNEL when the extra
     * is absent.
     */
    public static final int START_TYPE_CHANNEL= 1;
    public static final int START_TYPE_DEVICE = 2;
    /**
     * Firmware marker matched with contains against the firmware extra. When present, it hides the
     * light row; for a model where DeviceType.isIpcE20W matches, it also hides the Wi-Fi row and
     * turns the rotate and light clicks into a toast.
     */
    public static final String VERSION930 = "7.1.0.RC1.B001_V210930";
    private DeviceDetailViewModel mViewModel;
    private ChannelDao mChannelDao;
    /**
     * Row loaded from the local database in parseIntent; the page finishes when it is null, and
     * later handlers such as the rotate, light and protocol clicks dereference it.
     */
    private Channel mChannel;
    private RelativeLayout mRotateLayout;
    /**
     * 画面翻转角度
     */
    private RotationAngleBean mRotationBean;
    /**
     * Rotation is treated as a two-state switch: angle "0" shows the off icon, and any other angle
     * shows the on icon.
     */
    private final String ROTATION_ANGLE_0 = "0";
    private final String ROTATION_ANGLE_180 = "180";
    /**
     * OSD entry for this channel from the last successful getOsd. While it is null, the OSD click
     * only shows a no-info toast.
     */
    private OsdBean.OSD mOsd;
    /**
     * Mirrors Channel.isDisplayAlarm and is flipped in memory before the database write in the
     * alarm switch click.
     */
    private boolean mIsDisplayAlarm = true;
    private ImageView mDisplayAlarmSwitch;
    private RelativeLayout mRlOsd;
    private ImageView mIvOsd;
    private ImageView mRotateImg;
    private ImageView mLightSwitchImg;
    private OptionItemView mOivFactoryReset;
    private OptionItemView mOivWifi;
    private OptionItemView mTargetIdentifyProtocol;
    /**
     * Declared as CancelDialog but built as NewDeviceTipDialog once and then reused, so countdown
     * ticks update the same dialog the user is looking at.
     */
    private CancelDialog mFactoryResetDialog;
    // 验证码倒计时消息
    private static final int HANDLER_SHOW_RESET_DEVICE_DIALOG = 0X2023;
    // 验证码60秒倒计时
    private int mSeconds = 60;
    // 系统用户类型,默认为普通用户
    private int mUserType;

    /**
     * Read from the is_channel_online extra. When false, the OSD and protocol rows are hidden and
     * no feature query (OSD, rotation, light, Wi-Fi) is sent.
     */
    private boolean mIsChannelOnline;
    private String mDeviceId;
    private String mChannelId;
    /**
     * Only the value "HOLO" enables the OSD row and the target identification protocol check.
     */
    private String mAccessProtocol;
    private int mStartType;
    private OsdBean mOsdBean;
    /**
     * Looked up only inside the online branch of parseIntent, as mRotateLayout is.
     */
    private RelativeLayout mLightControlLayout;
    /**
     * 灯光信息
     */
    private LightSwitchBean mLightSwitch;
    /**
     * 保存是否打开或关闭灯光
     */
    private boolean mLightSwitchIsOn = false;

    /**
     * 项目固件
     */
    private String mFirmware;
    /**
     * WiFi信息是否已经响应
     */
    private boolean mWifiInfoResponded = false;
    /**
     * Stays null when the Wi-Fi query fails; jumpWifiInfo then shows a not-acquired toast instead
     * of opening DevWifiActivity.
     */
    private DevWifiInfo mDevWifiInfo;
    /**
     * Only the first entry drives the light icon and the next light command.
     */
    private List<LightSwitchBean> mLightSwitchList;

    /**
     * Static join-point descriptions for onCreate and onClick; they are filled once in the static
     * initializer and used to build a join point on every call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    static {
        ajc$preClinit();
    }

    /**
     * Builds both static parts from method signatures. The "4" and "1" strings are
     * java.lang.reflect.Modifier flags for protected and public, matching the declared onCreate
     * and onClick.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("ChannelAdvancedSettingActivity.java", ChannelAdvancedSettingActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.huawei.hilink.holosens.ui.devices.channel.ChannelAdvancedSettingActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 102);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.devices.channel.ChannelAdvancedSettingActivity", "android.view.View", "view", "", "void"), 331);
    }

    /**
     * Links the click-tracking advice to the single-click advice, so tracking runs outermost and
     * the repeat filter runs inside it.
     */
    private static final void onClick_aroundBody4(ChannelAdvancedSettingActivity channelAdvancedSettingActivity, View view, JoinPoint joinPoint) {
        onClick_aroundBody3$advice(channelAdvancedSettingActivity, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Each click on a view that has this activity as its listener enters here. It is routed
     * through tracking, then the repeat filter, then onClick_aroundBody2.
     */
    @Override
    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_1, this, this, v);
        onClick_aroundBody5$advice(this, v, makeJP, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * The real setup lives in onCreate_aroundBody0; the page-tracking advice runs it first and
     * records page entry afterwards.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        onCreate_aroundBody1$advice(this, savedInstanceState, makeJP, TrackPageAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * Records a click only when the view's resource entry name contains "event_track"; a view
     * without an id gets "-1", so the check fails for it. Any Throwable from the later steps is
     * rethrown as IllegalStateException carrying the stack trace text, which also turns checked
     * exceptions into unchecked ones.
     */
    private static final void onClick_aroundBody5$advice(ChannelAdvancedSettingActivity channelAdvancedSettingActivity, View view, JoinPoint joinPoint, TrackClickAspect trackClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length >= 1 && args[0] instanceof View) {
            View clickedView = (View) args[0];
            int id = clickedView.getId();
            String resourceEntryName = id != View.NO_ID ? clickedView.getResources().getResourceEntryName(id) : "-1";
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, resourceEntryName);
            if (resourceEntryName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackClickAspect, className, resourceEntryName, clickedView, method);
            }
        }
        try {
            onClick_aroundBody4(channelAdvancedSettingActivity, view, proceedingJoinPoint);
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
    }

    /**
     * Takes the first View argument and drops the click when there is none. When XClickUtil
     * reports a repeat within the SingleClick value, or within 1000 ms if onClick has no such
     * annotation, the click is only logged unless the method also carries IgnoreClick.
     */
    private static final void onClick_aroundBody3$advice(ChannelAdvancedSettingActivity channelAdvancedSettingActivity, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        View clickedView;
        Object[] args = proceedingJoinPoint.getArgs();
        int i = 0;
        int length = args.length;
        while (true) {
            if (i >= length) {
                clickedView = null;
                break;
            }
            Object obj = args[i];
            if (obj instanceof View) {
                clickedView = (View) obj;
                break;
            }
            i++;
        }
        if (clickedView == null) {
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        SingleClick singleClick = method.getAnnotation(SingleClick.class);
        long value = singleClick != null ? singleClick.value() : 1000L;
        if (XClickUtil.isFastDoubleClick(clickedView, value)) {
            if (method.isAnnotationPresent(IgnoreClick.class)) {
                try {
                    channelAdvancedSettingActivity.onClick_aroundBody2(view, proceedingJoinPoint);
                } catch (Throwable th) {
                    throw new IllegalStateException(Log.getStackTraceString(th));
                }
            } else {
                Timber.d("isFastDoubleClick");
            }
        } else {
            try {
                channelAdvancedSettingActivity.onClick_aroundBody2(view, proceedingJoinPoint);
            } catch (Throwable th) {
                throw new IllegalStateException(Log.getStackTraceString(th));
            }
        }
    }

    /**
     * Tracking runs only after the body returns normally. An entry is pushed only when the
     * onCreate method carries PageTrackPoint and the class is in AspectUtils.trackSet; it goes to
     * the Activity or Fragment stack depending on which word the class name contains.
     */
    private static final void onCreate_aroundBody1$advice(ChannelAdvancedSettingActivity channelAdvancedSettingActivity, Bundle bundle, JoinPoint joinPoint, TrackPageAspect trackPageAspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            channelAdvancedSettingActivity.onCreate_aroundBody0(bundle, proceedingJoinPoint);
        } catch (Throwable th) {
            throw new IllegalStateException(Log.getStackTraceString(th));
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        if (method.isAnnotationPresent(PageTrackPoint.class) && AspectUtils.trackSet.contains(className)) {
            TrackTimeInfo trackTimeInfo = new TrackTimeInfo();
            trackTimeInfo.setClassName(className);
            trackTimeInfo.setStartTime(DateUtil.getCurrentDateAndTimeInDateTime());
            if (className.contains("Activity")) {
                AspectUtils.pageTrackStack.push(trackTimeInfo);
            } else if (className.contains("Fragment")) {
                AspectUtils.fragmentTrackStack.push(trackTimeInfo);
            }
            Timber.d("=====TRACK==PAGE=====: %s, %s", className, method.getName());
            AspectUtils.collectTrackData(className, "None", method.getName(), "Entry", "Entry", DateUtil.getCurrentDateAndTimeInDateTime());
            TrackPageAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackPageAspect$com_huawei_hilink_holosens_track_TrackPageAspect$trackInfoAtCreate(trackPageAspect, className);
        }
    }

    /**
     * Order matters: views are bound before parseIntent changes their visibility and sends
     * queries, and the ViewModel must exist before both parseIntent and observeData use it.
     */
    private void onCreate_aroundBody0(Bundle savedInstanceState, JoinPoint joinPoint) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_channel_advanced_setting);

        // Read before parseIntent because getOsd, which parseIntent may call, sends this value
        // with the command.
        mUserType = LocalStore.INSTANCE.getInt("user_type", 1);

        mChannelDao = AppDatabase.getInstance().getChannelDao();

        // Passing this as the listener sends top bar clicks into onClick.
        getTopBarView().setTopBar(R.drawable.ic_login_back_normal, -1, R.string.advanced_settings, this);
        mViewModel = new ViewModelProvider(this, new DeviceDetailViewModelFactory()).get(DeviceDetailViewModel.class);

        initView();

        parseIntent();

        observeData();
    }

    /**
     * Each observer treats ResponseCode.SUCCESS as success. On failure, most show the message that
     * ErrorUtil picks for the code, or the IVM message for the error code when checkError rejects
     * the code. The rotate and light command observers also close the loading indicator that the
     * click opened.
     */
    private void observeData() {
        mViewModel.getRotateInfoResp().observe(this, rotationAngleBeanResponseData -> {
            if (rotationAngleBeanResponseData.getCode() == ResponseCode.SUCCESS) {
                if (rotationAngleBeanResponseData.getData() != null) {
                    mRotationBean = rotationAngleBeanResponseData.getData();
                    if (mRotationBean.getRotationAngle().equals(ROTATION_ANGLE_0)) {
                        mRotateImg.setImageResource(R.mipmap.ic_switch_off);
                    } else {
                        mRotateImg.setImageResource(R.mipmap.ic_switch_on);
                    }
                }
            } else {
                if (ErrorUtil.INSTANCE.checkError(rotationAngleBeanResponseData.getCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(rotationAngleBeanResponseData.getCode()));
                } else {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(rotationAngleBeanResponseData.getErrorCode()));
                }
            }
        });

        mViewModel.getRotate180Resp().observe(this, responseDateResponseData -> {
            if (responseDateResponseData.getCode() == ResponseCode.SUCCESS) {
                // A successful rotate queries the angle again instead of assuming it, so the icon
                // changes only when the query observer sees the new value.
                mViewModel.getRotateInfo(mDeviceId, mChannelId);
                ToastUtils.show(this, R.string.opration_success);
            } else {
                if (ErrorUtil.INSTANCE.checkError(responseDateResponseData.getCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseDateResponseData.getCode()));
                } else {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(responseDateResponseData.getErrorCode()));
                }
            }

            dismissLoading();
        });

        mViewModel.getLightSwitchInfoResp().observe(this, lightSwitchBeanData -> {
            if (lightSwitchBeanData.getCode() == ResponseCode.SUCCESS) {
                if (lightSwitchBeanData.getData() != null) {
                    if (lightSwitchBeanData.getData().getSwitchList() != null) {
                        mLightSwitchList = lightSwitchBeanData.getData().getSwitchList();
                        // An empty list leaves mLightSwitch and the icon unchanged.
                        if(mLightSwitchList.size() > 0) {
                            mLightSwitch = mLightSwitchList.get(0);
                            if (mLightSwitch.getLightSwitch().equalsIgnoreCase("ON")) {
                                mLightSwitchImg.setImageResource(R.mipmap.ic_switch_on);
                            } else {
                                mLightSwitchImg.setImageResource(R.mipmap.ic_switch_off);
                            }
                        }
                    }
                }
            } else {
                if (ErrorUtil.INSTANCE.checkError(lightSwitchBeanData.getCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(lightSwitchBeanData.getCode()));
                } else {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(lightSwitchBeanData.getErrorCode()));
                }
            }
        });

        mViewModel.getLightSwitchResp().observe(this, lightSwitchBeanData -> {
            if (lightSwitchBeanData.getCode() == ResponseCode.SUCCESS) {
                // Flips the value that onClick stored before sending. For example, if the light
                // was ON, onClick stored true and sent "OFF"; success flips the field to false, so
                // the cached bean becomes "OFF" and the icon shows off. On failure nothing flips
                // and the icon keeps its old state.
                mLightSwitchIsOn = !mLightSwitchIsOn;
                if (mLightSwitchIsOn) {
                    if (mLightSwitch != null) {
                        mLightSwitch.setLightSwitch("ON");
                    }
                    mLightSwitchImg.setImageResource(R.mipmap.ic_switch_on);
                } else {
                    if (mLightSwitch != null) {
                        mLightSwitch.setLightSwitch("OFF");
                    }
                    mLightSwitchImg.setImageResource(R.mipmap.ic_switch_off);
                }

                ToastUtils.show(this, R.string.opration_success);

            } else {
                if (ErrorUtil.INSTANCE.checkError(lightSwitchBeanData.getCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(lightSwitchBeanData.getCode()));
                } else {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(lightSwitchBeanData.getErrorCode()));
                }
            }

            dismissLoading();
        });

        // Verification-code and reset results go to named handlers because they also drive the
        // countdown and the result dialog.
        mViewModel.getVerifyCodeResp().observe(this, this::handleVerifyCodeResponse);
        mViewModel.getResetDeviceResp().observe(this, this::handleResetDeviceResponse);

        mViewModel.getDevWifiInfoResp().observe(this, devWifiInfoResponseData -> {
            if (devWifiInfoResponseData.getCode() == ResponseCode.SUCCESS) {
                mDevWifiInfo = devWifiInfoResponseData.getData();
                // On success the data is used without a null check, so a SUCCESS response must
                // carry Wi-Fi info.
                mOivWifi.setContent(mDevWifiInfo.getWifiName());
            }
            // Set on every response, success or failure, so jumpWifiInfo can tell a query still in
            // progress from one that failed.
            mWifiInfoResponded = true;
        });
    }

    /**
     * 通过Intent获取传过来的内容并进行相关UI更新
     */
    private void parseIntent() {
        Intent tmpIntent = getIntent();
        mDeviceId = tmpIntent.getStringExtra("parent_device_id");
        mChannelId = tmpIntent.getStringExtra("channel_id");
        mAccessProtocol = tmpIntent.getStringExtra("access_protocol");
        mStartType = tmpIntent.getIntExtra("start_type", START_TYPE_CHANNEL);
        mIsChannelOnline = tmpIntent.getBooleanExtra("is_channel_online", false);

        // OSD and protocol features are offered only for online HOLO channels; loading(false)
        // opens an indicator that getOsd's callback closes.
        if (mIsChannelOnline && "HOLO".equals(mAccessProtocol)) {
            mIvOsd.setOnClickListener(this);
            mRlOsd.setVisibility(View.VISIBLE);
            loading(false);
            getOsd();

            // Reads the channel from the database itself because mChannel is only assigned after
            // this branch.
            checkChannelAbilityYauth();
        } else {
            mRlOsd.setVisibility(View.GONE);
            mTargetIdentifyProtocol.setVisibility(View.GONE);
        }
        // A missing channel ends the page after a toast; the return keeps the rest of setup from
        // dereferencing null.
        mChannel = mChannelDao.loadByDeviceAndChannelId(mDeviceId, mChannelId);
        if (mChannel == null) {

            ToastUtils.show(this, getString(R.string.channel_info_not_acquired));
            finish();
            return;
        }

        mIsDisplayAlarm = mChannel.isDisplayAlarm();
        if (mIsDisplayAlarm) {
            mDisplayAlarmSwitch.setImageResource(R.mipmap.ic_switch_on);
        } else {
            mDisplayAlarmSwitch.setImageResource(R.mipmap.ic_switch_off);
        }
        // The listener is attached only after the channel exists, since the alarm click rewrites
        // the stored row.
        mDisplayAlarmSwitch.setOnClickListener(this);

        // The ability value is a string checked with contains once per feature name.
        if (mIsChannelOnline && mChannel != null && mChannel.getChannelAbility() != null) {
            String ability = mChannel.getChannelAbility();
            // mFirmware is assigned only in this branch.
            mFirmware = tmpIntent.getStringExtra("firmware");
            mRotateLayout = findViewById(R.id.rl_rotateLay);
            if (ability.contains("brotate")) {
                mRotateLayout.setVisibility(View.VISIBLE);
                mViewModel.getRotateInfo(mDeviceId, String.valueOf(mChannelId));
            } else {
                mRotateLayout.setVisibility(View.GONE);
            }

            mLightControlLayout = findViewById(R.id.rl_lightLayout);
            // Light control needs both the "lightcontrol" ability and firmware that does not
            // contain VERSION930.
            if (ability.contains("lightcontrol") && !mFirmware.contains(VERSION930)) {
                mLightControlLayout.setVisibility(View.VISIBLE);
                mViewModel.getLightSwitchInfo(mDeviceId, String.valueOf(mChannelId));
            } else {
                mLightControlLayout.setVisibility(View.GONE);
            }

            // The reset row is shown when the ability contains "reset"; otherwise its visibility
            // is left as the layout sets it.
            if (ability.contains("reset")) {
                mOivFactoryReset.setVisibility(View.VISIBLE);
            }

            showWifiInfoView(ability);
        }
    }

    /**
     * Sets the Wi-Fi row state and sends the Wi-Fi query only when the row will be shown. The row
     * is hidden when the ability lacks "wifiinfo", or when DeviceType.isIpcE20W matches the
     * channel model on VERSION930 firmware.
     */
    private void showWifiInfoView(String ability) {
        if (ability.contains("wifiinfo")) {
            if (DeviceType.isIpcE20W(mChannel.getChannelModel()) && mFirmware.contains(VERSION930)) {
                mOivWifi.setVisibility(View.GONE);
            } else {
                mViewModel.getDevWifiInfo(mChannel.getParentDeviceId(), String.valueOf(mChannel.getChannelId()));
                mOivWifi.setVisibility(View.VISIBLE);
            }
        } else {
            mOivWifi.setVisibility(View.GONE);
        }
    }

    /**
     * The protocol row needs an IPC parent device and an ability string containing "abilityauth";
     * the state query pairs the device id with channel "-1".
     */
    private void checkChannelAbilityYauth() {
        Channel channel = AppDatabase.getInstance().getChannelDao().loadByDeviceAndChannelId(mDeviceId,
                String.valueOf(mChannelId));
        if (channel != null && DeviceType.isIpc(channel.getParentDeviceType()) &&
                channel.getChannelAbility() != null && channel.getChannelAbility().contains("abilityauth")) {
            mTargetIdentifyProtocol.setVisibility(View.VISIBLE);
            getTargetIdentifyProtocol(mDeviceId, "-1");
        } else {
            mTargetIdentifyProtocol.setVisibility(View.GONE);
        }
    }

    /**
     * 获取OSD信息
     */
    private void getOsd() {
        // The enterprise id from LocalStore is sent with the OSD command along with the user type.
        String enterprise = LocalStore.INSTANCE.getString("current_enterprirse");
        SendCmdInterfaceUtils.getInstanse().getOsdInfo(enterprise, mDeviceId, mChannelId, mUserType)
            .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                @Override
                public void call(ResponseData<CmdResult<Object>> result) {
                    if (result.getCode() == ResponseCode.SUCCESS && (result.getData() != null)) {
                        Gson gson = new Gson();
                        // A Gson round trip turns the untyped result object into an OsdBean: it
                        // serializes the object to JSON, then parses that JSON into the class.
                        mOsdBean = gson.fromJson(gson.toJson(result.getData().getResult()), OsdBean.class);
                        if (mOsdBean != null) {
                            // Picks the entry for this channel; here the channel id must be a
                            // decimal integer string, because it goes through Integer.parseInt.
                            mOsd = mOsdBean.getOSD(Integer.parseInt(mChannelId));
                        }

                        refreshOsdState();
                    }

                    // Closes the loading indicator whether or not the query succeeded.
                    dismissLoading();
                }
            });
    }

    /**
     * 刷新OSD状态
     */
    private void refreshOsdState() {
        if (mOsd == null) {
            // 如果OSD信息未获取到，OSD信息不跟随但不影响界面其它元素显示
            return;
        }

        // Only name_enable sets the icon; setOsd keeps time_enable equal to it.
        if (mOsd.isName_enable()) {
            mIvOsd.setImageResource(R.mipmap.ic_switch_on);
        } else {
            mIvOsd.setImageResource(R.mipmap.ic_switch_off);
        }
    }

    /**
     * Binds views and registers this activity as click listener for the rotate and light switches,
     * the Wi-Fi row, the reset row and the protocol row. The OSD and alarm switches get their
     * listeners later in parseIntent, only when their features apply.
     */
    private void initView() {
        mRlOsd = findViewById(R.id.rl_osd);
        mIvOsd = findViewById(R.id.iv_osd);
        mDisplayAlarmSwitch = findViewById(R.id.iv_dsa_switch);
        mRotateImg = (ImageView) $(R.id.iv_dev_rotate_180);
        mRotateImg.setOnClickListener(this);
        mLightSwitchImg = (ImageView) $(R.id.iv_light_switch_img);
        mLightSwitchImg.setOnClickListener(this);
        mOivWifi = findViewById(R.id.oiv_wifi);
        mOivWifi.setOnClickListener(this);
        mOivFactoryReset = findViewById(R.id.oiv_factory_reset);
        mOivFactoryReset.setOnClickListener(this);
        mTargetIdentifyProtocol = findViewById(R.id.oiv_target_identify_use_protocol);
        initTargetIdentifyProtocol();
    }

    /**
     * view点击处理
     *
     * @param view
     */
    private void onClick_aroundBody2(View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            case R.id.iv_dev_rotate_180:
                Timber.d(getString(R.string.dev_rotate_not_supported));
                // The rotate click is refused with a toast for the isIpcE20W model on VERSION930
                // firmware, even when the row is visible.
                if (DeviceType.isIpcE20W(mChannel.getChannelModel()) && mFirmware.contains(VERSION930)) {
                    ToastUtils.show(mActivity, R.string.dev_rotate_not_supported);
                } else {
                    loading(true);
                    String direction;
                    // Requests the opposite of the cached angle: "0" sends "180", and any other
                    // angle, or no angle yet, sends "0".
                    if (mRotationBean != null && "0".equals(mRotationBean.getRotationAngle())) {
                        direction = ROTATION_ANGLE_180;
                    } else {
                        direction = ROTATION_ANGLE_0;
                    }
                    mViewModel.rotate180(mDeviceId, String.valueOf(mChannelId), direction);
                }
                break;
            case R.id.iv_light_switch_img:
                Timber.d(getString(R.string.indicator_light));
                // For the same model and firmware pair, the light click shows the rotate
                // not-supported message.
                if (DeviceType.isIpcE20W(mChannel.getChannelModel()) && mFirmware.contains(VERSION930)) {
                    ToastUtils.show(mActivity, R.string.dev_rotate_not_supported);
                } else {
                    loading(true);
                    String isOn = "ON";
                    // Stores the current state in mLightSwitchIsOn and requests the opposite; the
                    // light observer flips that field only on success. For example, a cached "on"
                    // state sets the field to true and sends "OFF".
                    if (mLightSwitch != null && mLightSwitch.getLightSwitch().equalsIgnoreCase("ON")) {
                        mLightSwitchIsOn = true;
                        isOn = "OFF";
                    } else {
                        mLightSwitchIsOn = false;
                    }

                    mViewModel.lightSwitch(mDeviceId, String.valueOf(mChannelId), isOn);
                }
                break;
            case R.id.iv_osd:
                if (mOsd != null) {
                    loading(false);
                    // Requests the opposite of the current name flag; setOsd's callback closes the
                    // loading indicator.
                    setOsd(!mOsd.isName_enable());
                } else {
                    ToastUtils.show(mActivity, R.string.no_osd_info);
                }
                break;
            case R.id.iv_dsa_switch:
                // Icon and flag flip first; the success toast appears only when the update reports
                // exactly one changed row.
                if (mIsDisplayAlarm) {
                    mDisplayAlarmSwitch.setImageResource(R.mipmap.ic_switch_off);
                } else {
                    mDisplayAlarmSwitch.setImageResource(R.mipmap.ic_switch_on);
                }
                mIsDisplayAlarm = !mIsDisplayAlarm;

                // The row is reloaded instead of reusing mChannel, so the write starts from the
                // current stored values.
                Channel channel = mChannelDao.loadByDeviceAndChannelId(mDeviceId, mChannelId);
                if (channel != null) {
                    channel.setDisplayAlarm(mIsDisplayAlarm);
                    if (mChannelDao.update(channel) == 1) {
                        ToastUtils.show(mActivity, R.string.opration_success);
                    }
                }
                break;
            case R.id.oiv_factory_reset:
                handleFactoryReset();
                break;
            case R.id.oiv_target_identify_use_protocol:
                // A checked row means the protocol is in use, so a click first asks for withdrawal
                // through the reject dialog; an unchecked row sends the enable request at once.
                if (mTargetIdentifyProtocol.isChecked()) {
                    showRejectDialog();
                } else {
                    handleTargetIdentifyProtocol();
                }
                break;
            case R.id.oiv_wifi:
                jumpWifiInfo();
                break;

            case R.id.event_track_fl_left:
                onBackPressed();
                break;
            default:
                Timber.d("unknown condition");
                break;
        }
    }

    /**
     * 跳转到WiFi信息页
     */
    private void jumpWifiInfo() {
        // The query-in-progress toast takes priority, because mDevWifiInfo is also null before any
        // response has arrived.
        if (!mWifiInfoResponded) {
            ToastUtils.show(mActivity, R.string.device_wifi_info_querying);
            return;
        }

        if (mDevWifiInfo == null) {
            ToastUtils.show(mActivity, R.string.wifi_info_not_acquired);
            return;
        }

        DevWifiActivity.startAction(mActivity, mDevWifiInfo);
    }

    /**
     * 设置时间戳和名称使能
     *
     * @param enable
     */
    private void setOsd(boolean enable) {
        // Both flags are set before the request and restored to the old value if the command
        // fails.
        mOsd.setName_enable(enable);
        mOsd.setTime_enable(enable);

        // The command takes a list of OSD entries; only this channel's entry is sent.
        List<OsdBean.OSD> list = new ArrayList<OsdBean.OSD>();
        list.add(mOsd);

        OSDInfoBean infBean = new OSDInfoBean();
        infBean.setAttr(list);

        String enterprise = LocalStore.INSTANCE.getString("current_enterprirse");
        SendCmdInterfaceUtils.getInstanse()
                .setChannelOsdInfo(enterprise, mDeviceId, String.valueOf(mChannelId), infBean, mUserType)
                .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                    @Override
                    public void call(ResponseData<CmdResult<Object>> commResultCommResult) {
                        if (commResultCommResult.getCode() == ResponseCode.SUCCESS) {
                            ToastUtils.show(mActivity, R.string.opration_success);

                            // Updates the icon from the local flags that were already changed,
                            // then reloads OSD from the device to pick up what it actually stored.
                            refreshOsdState();

                            getOsd();
                        } else {
                            mOsd.setName_enable(!enable);
                            mOsd.setTime_enable(!enable);
                        }

                        dismissLoading();
                    }
                });
    }

    /**
     * 恢复出厂设置
     */
    private void handleFactoryReset() {
        // The dialog and its listeners are created on first use and kept, so later clicks reopen
        // the same dialog with its entered code and countdown state.
        if (mFactoryResetDialog == null) {
            mFactoryResetDialog = new NewDeviceTipDialog(mActivity);
            mFactoryResetDialog
                    .setMessage(getResources().getString(R.string.factory_reset_content))
                    .setTitle(getResources().getString(R.string.factory_reset))
                    .setOnClickBottomListener(new CancelDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            // Sends the code currently in the dialog; the result reaches
                            // handleResetDeviceResponse through its observer.
                            mViewModel.resetDevice(mDeviceId, mChannelId, mFactoryResetDialog.getVerifyCode());
                        }

                        @Override
                        public void onNegativeClick() {
                            mFactoryResetDialog.dismiss();
                        }

                        @Override
                        public void getVerifyCodeClick() {
                            loading(false);
                            mViewModel.getVerifyCode(mDeviceId, mChannelId);
                        }
                    });
            // A new dialog starts with the counter at 0; a successful code request sets it back to
            // 60 before the countdown starts.
            mSeconds = 0;
        }
        mFactoryResetDialog.show();
    }

    /**
     * 处理验证码响应数据
     *
     * @param data
     */
    private void handleVerifyCodeResponse(ResponseData<Bean> data) {
        dismissLoading();

        if (data.getCode() == ResponseCode.SUCCESS) {
            String userName = LocalStore.INSTANCE.getUserName();
            // Masks a run of 3, 4 and 4 digits in the user name, keeping the first three and last
            // four. For example, "12345678901" becomes "123****8901"; a name without such a run is
            // shown unchanged.
            mFactoryResetDialog.setMessage(getResources().getString(R.string.cancel_verify) +
                    userName.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            // Removing pending ticks first keeps two countdowns from running at once when the code
            // is requested again.
            handler.removeMessages(HANDLER_SHOW_RESET_DEVICE_DIALOG);
            mSeconds = 60;
            handler.sendEmptyMessage(HANDLER_SHOW_RESET_DEVICE_DIALOG);
        } else if (ErrorUtil.INSTANCE.checkIVMError(data.getErrorCode())) {
            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(data.getErrorCode()));
        } else {
            Timber.d("unknown condition");
        }
    }

    /**
     * handler处理
     *
     * @param what
     * @param arg1
     * @param arg2
     * @param obj
     */
    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        // Each tick either continues or ends the countdown. Starting from 60, ticks show 60, 59, …
        // 1 with the button disabled and post again after 1000 ms. The tick that sees 0 enables
        // the button, shows the re-request text and resets the counter to 60, so the wait lasts
        // about 60 seconds.
        if (what == HANDLER_SHOW_RESET_DEVICE_DIALOG) {
            mFactoryResetDialog.setVerifyCodeEnable(mSeconds <= 0);

            if (mSeconds <= 0) {
                mFactoryResetDialog.setVerifyColor(getResources().getColor(R.color.blue_4));
                mFactoryResetDialog.setVerifyText(getString(R.string.get_verify_code_re));
                mSeconds = 60;
            } else {
                mFactoryResetDialog.setVerifyColor(getResources().getColor(R.color.edit_line));
                mFactoryResetDialog.setVerifyText(getString(R.string.try_again, mSeconds));
                // 显示验证码的时间还需要减1秒
                mSeconds = mSeconds - 1;
                handler.sendEmptyMessageDelayed(HANDLER_SHOW_RESET_DEVICE_DIALOG,
                        1000L);
            }
        }
    }

    /**
     * 复位处理
     *
     * @param data
     */
    private void handleResetDeviceResponse(ResponseData<Bean> data) {
        // On success the page ends however the tip dialog closes: either button and any other
        // dismissal all call finish.
        if (data.getCode() == ResponseCode.SUCCESS) {
            TipDialog dialog = new TipDialog(this, true);
            dialog.setMessage(getString(R.string.factory_reset_success))
                    .setPositive(getString(R.string.connect_code_know))
                    .setPositiveResId(getColor(R.color.black_1))
                    .setSingle(true)
                    .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onNegativeClick() {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .show();
            // Closes the reset dialog, which now sits under the new tip dialog.
            mFactoryResetDialog.dismiss();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    dialog.dismiss();

                    finish();
                }
            });
        } else if (ErrorUtil.INSTANCE.checkIVMError(data.getErrorCode())) {
            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(data.getErrorCode()));
        } else {
            Timber.d("unknown condition");
        }
    }

    /**
     * 查询设备目标检测使用协议
     *
     * @param deviceId
     * @param channelId
     */
    private void getTargetIdentifyProtocol(String deviceId, String channelId) {
        // Checks the row when the device state is "OPENED" and unchecks it otherwise; a failed
        // query leaves the row as it is.
        mViewModel.getTargetIdentifyProtocol(deviceId, channelId)
                .subscribe(resp -> {
                    if (resp.getCode() == ResponseCode.SUCCESS) {
                        if (resp.getData() != null) {
                            boolean enable = "OPENED".equals(resp.getData().getDeviceState());
                            mTargetIdentifyProtocol.setChecked(enable);
                        }
                    }
                    dismissLoading();
                });
    }

    /**
     * 通知和摄像机设备目标检测使用协议
     */
    private void handleTargetIdentifyProtocol() {
        // Sends the opposite of the row state, "CLOSED" for a checked row and "OPENED" for an
        // unchecked one; the row flips only on success.
        loading(false);
        boolean enabled = mTargetIdentifyProtocol.isChecked();
        String deviceState = enabled ? "CLOSED" : "OPENED";
        List<String> channelIds = getChannelIds(mChannel);

        mViewModel.setTargetIdentifyProtocol(mDeviceId, deviceState, channelIds)
                .subscribe(resp -> {
                    if (resp.getCode() == ResponseCode.SUCCESS) {
                        mTargetIdentifyProtocol.setChecked(!enabled);

                        // 如果当前功能已启用，则禁用需要隐藏协议窗口
                        if (enabled) {
                            // In the disable path this method was reached from the reject dialog's
                            // positive button, so that dialog is the one still showing.
                            mRejectDialog.dismiss();
                        } else {// 同意协议正式启用功能
                            // A successful enable shows a one-button acknowledgement dialog.
                            openProtocolDialog();
                        }
                    } else {
                        if (ErrorUtil.INSTANCE.checkIVMError(resp.getErrorCode())) {
                            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(resp.getErrorCode()));
                        } else {
                            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(resp.getCode()));
                        }
                    }
                    dismissLoading();
                });
    }

    /**
     * Always returns two entries, "-1" followed by the channel's own id; for channel "3" that is
     * ["-1", "3"], and the state query uses the same "-1".
     */
    private List<String> getChannelIds(Channel channel) {
        List<String> channelIds = new ArrayList<>();
        channelIds.add("-1");
        channelIds.add(channel.getChannelId());
        return channelIds;
    }

    /**
     * The row's tip control opens protocol dialog type 1, where "title" opens the protocol page in
     * a web view and "negative" closes the dialog; clicks on the row itself go to onClick.
     */
    private void initTargetIdentifyProtocol() {
        mTargetIdentifyProtocol.setTipListener(view -> {
            final DeviceProtocolDialog dialog = new DeviceProtocolDialog(this, 1);
            dialog.show();
            dialog.setOnClickBottomListener(new Action1<String>() {
                @Override
                public void call(String optStr) {
                    if (optStr.equals("title")) {
                        WebViewActivity.startAction(ChannelAdvancedSettingActivity.this,
                                Url.DEVICE_PROTOCOL_SH, getString(R.string.target_identify_use_protocol));
                        return;
                    }
                    if (optStr.equals("negative")) {
                        dialog.dismiss();
                    }
                }
            });
        });
        mTargetIdentifyProtocol.setOnClickListener(this);
    }

    /**
     * Set by showRejectDialog and read by handleTargetIdentifyProtocol to close the dialog after a
     * successful disable.
     */
    DeviceProtocolDialog mRejectDialog;

    /**
     * Creates a new type 2 dialog on each call. "positive" confirms withdrawal by sending the
     * disable request, which closes this dialog on success; "title" opens the protocol page.
     */
    private void showRejectDialog() {
        mRejectDialog = new DeviceProtocolDialog(this, 2);
        mRejectDialog.show();
        mRejectDialog.setOnClickBottomListener(new Action1<String>() {
            @Override
            public void call(String optStr) {
                if (optStr.equals("title")) {
                    WebViewActivity.startAction(ChannelAdvancedSettingActivity.this,
                            Url.DEVICE_PROTOCOL_SH, getString(R.string.target_identify_use_protocol));
                } else if (optStr.equals("negative")) {
                    mRejectDialog.dismiss();
                } else if (optStr.equals("positive")) {
                    handleTargetIdentifyProtocol();
                }
            }
        });
    }

    private TipDialog mAgreeDialog;

    /**
     * Built once; the isShowing check stops a second show while the dialog is already on screen,
     * and the positive button only dismisses it.
     */
    private void openProtocolDialog() {
        if (mAgreeDialog == null) {
            mAgreeDialog = new TipDialog(mActivity);
            mAgreeDialog
                    .setTitle("")
                    .setMessage(getString(R.string.agree_protocol_content))
                    .setPositive(getString(R.string.acknowledge))
                    .setSingle(true)
                    .setShowCheckBox(false)
                    .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            mAgreeDialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick() {
                        }
                    });
        }
        if (mAgreeDialog.isShowing()) {
            return;
        }
        mAgreeDialog.show();
    }

    /**
     * 此函数是该类的入口函数
     *
     * @param context
     * @param mDeviceId       设备Id
     * @param mChannelId      频道Id
     * @param firmware        项目固件
     * @param mAccessProtocol 协议
     * @param mStartType      启动类型：1、设备频道；2、设备
     */
    public static void startAction(Context context, String mDeviceId, String mChannelId, String firmware, String mAccessProtocol, int mStartType, boolean isChannelOnline) {
        Intent intent = new Intent(context, ChannelAdvancedSettingActivity.class);
        intent.putExtra("parent_device_id", mDeviceId);
        intent.putExtra("channel_id", mChannelId);
        intent.putExtra("firmware", firmware);
        intent.putExtra("access_protocol", mAccessProtocol);
        intent.putExtra("start_type", mStartType);
        intent.putExtra("is_channel_online", isChannelOnline);
        // The page reads the channel from the local database, so the channel list is stored first
        // (as the plug-in's live-view jump does); 10001 is only a part of the list.
        JumpLiveBroadUtil.putChannalListIntoDB().filter(response -> response.getCode() != ResponseCode.LIST_PART_DATA)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> context.startActivity(intent));
    }
}
