/*
 * Shows which intelligent analysis tasks a device channel supports and which of them are enabled,
 * and sends taps on the task rows to the matching settings pages. onCreate reads the device and
 * channel from the intent, creates two view models and registers LiveData observers on them. Each
 * onResume resets mGetStatus and asks for the channel's abilities; that reply triggers a status
 * request on the same LiveData, and mGetStatus tells the two replies apart. The visibility of the
 * enabled-marker TextViews is shared state: setSwitch and the task-list observer set it, and the
 * click handler reads it to keep the four tasks mutually exclusive. onCreate and onClick pass
 * through AspectJ advice methods that record tracking data and drop rapid repeat clicks before the
 * real bodies run.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.TrackPageAspect;
import com.huawei.hilink.holosens.track.data.TrackTimeInfo;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.channel.ChannelBaseInfoViewModel;
import com.huawei.hilink.holosens.ui.devices.channel.ChannelBaseInfoViewModelFactory;
import com.huawei.hilink.holosens.ui.devices.list.DeviceAbility;
import com.huawei.hilink.holosens.ui.devices.smarttask.batterycar.EleBicycleTaskActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.ChannelIntelligent;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.SmartStatusResult;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.alarmConfig.MotionDetectionBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.TaskListBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.face.FaceConfigActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.perimeter.PerimeterActivity;
import com.huawei.hilink.holosens.ui.mine.settings.push.PushSettingsActivity;
import com.huawei.hilink.holosens.ui.widget.OptionItemView;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.DevErrorUtil;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.huawei.hilink.holosens.utils.aop.SingleClickAspect;
import com.huawei.hilink.holosens.utils.aop.XClickUtil;

import java.lang.reflect.Method;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

public class SmartTaskActivity extends BaseActivity {
    private ChannelBaseInfoViewModel mChannelViewModel;

    /**
     * Enabled marker for the perimeter task. VISIBLE means the device reported the task enabled,
     * and onClickSwitchBody reads that to block the other tasks.
     */
    private TextView mTvPerimeterSwitch;

    private TextView mTvFaceSwitch;

    private TextView mTvCrowdSwitch;

    private String mDeviceId;

    private int mChannelId;

    private View llAreaSetting;

    private OptionItemView oivTaskPerimeter;

    /**
     * Enabled marker for the electric-bicycle task. The task-list observer sets it, not setSwitch,
     * so setSwitch's reset leaves it untouched.
     */
    private TextView mTvEleBicycleSwitch;

    /**
     * Static join point descriptor for onCreate. ajc$preClinit builds it once, and onCreate passes
     * it to Factory.makeJP on every call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * Static join point descriptor for onClick, built and used the same way as ajc$tjp_0.
     */
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    static {
        // Runs during class initialisation, so both descriptors exist before the first onCreate or
        // onClick builds a join point from them.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SmartTaskActivity.java",
                SmartTaskActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig(
                "4", "onCreate", "com.huawei.hilink.holosens.ui.devices.smarttask.SmartTaskActivity",
                "android.os.Bundle", "savedInstanceState", "",
                "void"), 78);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig(
                "1", "onClick", "com.huawei.hilink.holosens.ui.devices.smarttask.SmartTaskActivity",
                "android.view.View", "v", "", "void"), 143);
    }

    /**
     * Second stage of the click chain. After the tracking advice, it hands the same join point to
     * the single-click advice, which decides whether onClickSwitchBody runs at all.
     */
    private static final void onClickBody(SmartTaskActivity smartTaskActivity, View view, JoinPoint joinPoint) {
        onClickSingleClickAdvice(smartTaskActivity, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * 跳转去对应的处理界面
     *
     * @param v: 要处理的view
     */
    @Override
    public void onClick(View v) {
        // Each click builds a fresh join point carrying this activity and the tapped view, then
        // runs the chain onClickTrackAdvice → onClickBody → onClickSingleClickAdvice →
        // onClickSwitchBody.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_1, this, this, v);
        onClickTrackAdvice(this, v, makeJP, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    @Override
    protected int getTitleLayout() {
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The real lifecycle work runs inside onCreateTrackAdvice, which calls onCreateBody first
        // and records page entry only after it returns without throwing.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        onCreateTrackAdvice(this, savedInstanceState, makeJP, TrackPageAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private void onCreateBody(Bundle savedInstanceState, JoinPoint joinPoint) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_task);

        // Every tappable row routes to this activity's onClick, so all taps go through tracking
        // and the double-click filter before onClickSwitchBody chooses an action by view id.
        findViewById(R.id.event_track_perimeter_layout).setOnClickListener(this);
        findViewById(R.id.event_track_face_layout).setOnClickListener(this);
        findViewById(R.id.event_track_crowd_layout).setOnClickListener(this);
        findViewById(R.id.oiv_motion_layout).setOnClickListener(this);
        findViewById(R.id.rl_ele_bicycle_layout).setOnClickListener(this);
        findViewById(R.id.iv_title_bar).setOnClickListener(this);
        // 设置标题
        ((TextView) findViewById(R.id.tv_title_bar)).setText(getString(R.string.str_area_detect));

        llAreaSetting = findViewById(R.id.ll_area_settings);
        oivTaskPerimeter = findViewById(R.id.oiv_task_perimeter);
        llAreaSetting.setOnClickListener(this);
        findViewById(R.id.ll_message).setOnClickListener(this);

        mTvPerimeterSwitch = findViewById(R.id.tv_perimeter_switch);
        mTvFaceSwitch = findViewById(R.id.tv_face_switch);
        mTvCrowdSwitch = findViewById(R.id.tv_crowd_switch);
        mTvEleBicycleSwitch = findViewById(R.id.tv_ele_bicycle_switch);


        // One Drawable instance with 12dp square bounds is shared by all four markers.
        // setCompoundDrawables draws with the bounds already set, so setBounds has to come first.
        Drawable switchDrawable = getResources().getDrawable(R.mipmap.ic_checkbox_round_active);
        switchDrawable.setBounds(0, 0, ScreenUtils.dip2px(12f), ScreenUtils.dip2px(12f));
        mTvPerimeterSwitch.setCompoundDrawables(switchDrawable, null, null, null);
        mTvFaceSwitch.setCompoundDrawables(switchDrawable, null, null, null);
        mTvCrowdSwitch.setCompoundDrawables(switchDrawable, null, null, null);
        mTvEleBicycleSwitch.setCompoundDrawables(switchDrawable, null, null, null);

        // These extras match what the startAction overloads write. The short overload leaves
        // model, type and firmware null, which makes requestDevicesAbility skip its request.
        mDeviceId = getIntent().getStringExtra("device_id");
        // If the extra is missing, the channel defaults to 0.
        mChannelId = getIntent().getIntExtra("channel_id", 0);
        mModel = getIntent().getStringExtra("device_model");
        mDeviceType = getIntent().getStringExtra("device_type");
        mFirmware = getIntent().getStringExtra("firmware");
        // The enterprise id goes into both the ability request and the status request on the
        // channel view model.
        mEnterPriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        // The view models must exist before observeData and handlerMobileTracking run, because
        // both use them straight away.
        mChannelViewModel = new ViewModelProvider(this, new ChannelBaseInfoViewModelFactory()).get(ChannelBaseInfoViewModel.class);
        mAlarmConfigViewModel = new ViewModelProvider(this, new AlarmConfigViewModelFactory()).get(AlarmConfigViewModel.class);
        observeData();
        handlerMobileTracking();
    }

    /**
     * False while the ability reply is awaited, and true once the status request has been sent.
     * The cmdResOut observer uses it to decide how to handle each reply.
     */
    private boolean mGetStatus;

    /**
     * 每次返回本页面的时候，都要重新请求智能分析的配置状态
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reset before getAbility so that the next reply on cmdResOut is parsed as abilities, not
        // as status. This also makes every return to the page redo both steps.
        mGetStatus = false;
        getAbility();
        requestDevicesAbility();
    }

    /**
     * The e-bike row follows the model's abilities (getDevicesAbility observer). As in
     * GuardPlanActivity, IVS devices and an intent without type, model or firmware skip it.
     */
    private void requestDevicesAbility() {
        // Example: type and model set but firmware null → no request, and the e-bike row keeps its
        // layout visibility. An IVS type with all three values set is skipped too.
        if (mDeviceType != null && mModel != null && mFirmware != null && !DeviceType.isIvs(mDeviceType)) {
            mAlarmConfigViewModel.requestDevicesAbility(mDeviceType, mModel, mFirmware);
        }
    }

    /**
     * Visibility is the enabled flag here: a marker counts as on only when VISIBLE, so both GONE
     * and INVISIBLE read as off.
     */
    private boolean isVisible(TextView textView) {
        return textView.getVisibility() == View.VISIBLE;
    }

    /**
     * Chooses an action by the tapped view id and runs only after the double-click filter lets the
     * tap through. Task pages get device_id and channel_id, plus channel_ability and
     * channel_intelligent only when those strings are non-empty.
     */
    private static final void onClickSwitchBody(SmartTaskActivity smartTaskActivity, View v, JoinPoint point) {
        switch (v.getId()) {
            case R.id.iv_title_bar:
                smartTaskActivity.onBackPressed();
                break;
            case R.id.event_track_perimeter_layout:
                // Gated like the face task below; once allowed it opens the area settings page.
                if (smartTaskActivity.isVisible(smartTaskActivity.mTvFaceSwitch)
                        || smartTaskActivity.isVisible(smartTaskActivity.mTvCrowdSwitch)
                        || smartTaskActivity.isVisible(smartTaskActivity.mTvEleBicycleSwitch)) {
                    ToastUtils.show(smartTaskActivity, R.string.smart_item_tip);
                    break;
                }
            // Reached directly from the area settings row, and by fall-through from the perimeter
            // row. The optional extras are the raw JSON strings stored by parseAbility and
            // setSwitch.
            case R.id.ll_area_settings:
                Intent perimeterIntent = new Intent(smartTaskActivity, PerimeterActivity.class);
                perimeterIntent.putExtra("device_id", smartTaskActivity.mDeviceId);
                perimeterIntent.putExtra("channel_id", smartTaskActivity.mChannelId);
                if (!TextUtils.isEmpty(smartTaskActivity.mChannelAbility)) {
                    perimeterIntent.putExtra("channel_ability", smartTaskActivity.mChannelAbility);
                }
                if (!TextUtils.isEmpty(smartTaskActivity.mChannelIntelligent)) {
                    perimeterIntent.putExtra("channel_intelligent", smartTaskActivity.mChannelIntelligent);
                }
                smartTaskActivity.startActivity(perimeterIntent);
                break;
            case R.id.ll_message:
                Intent messageIntent = new Intent(smartTaskActivity, PushSettingsActivity.class);
                messageIntent.putExtra("device_id", smartTaskActivity.mDeviceId);
                messageIntent.putExtra("channel_id", smartTaskActivity.mChannelId);
                // hms_device_id is copied from this activity's own intent as received; neither
                // startAction overload sets it.
                messageIntent.putExtra("hms_device_id", smartTaskActivity.getIntent().getStringExtra("hms_device_id"));
                smartTaskActivity.startActivity(messageIntent);
                break;
            case R.id.event_track_face_layout:
                // The perimeter, face, crowd and electric-bicycle tasks are mutually exclusive
                // with the others. A task page opens only when no other task's enabled marker is
                // visible.
                // The perimeter area settings row is not gated this way.
                if (smartTaskActivity.isVisible(smartTaskActivity.mTvCrowdSwitch)
                        || smartTaskActivity.isVisible(smartTaskActivity.mTvPerimeterSwitch)
                        || smartTaskActivity.isVisible(smartTaskActivity.mTvEleBicycleSwitch)) {
                    ToastUtils.show(smartTaskActivity, R.string.smart_item_tip);
                } else {
                    Intent faceIntent = new Intent(smartTaskActivity, FaceConfigActivity.class);
                    faceIntent.putExtra("device_id", smartTaskActivity.mDeviceId);
                    faceIntent.putExtra("channel_id", smartTaskActivity.mChannelId);
                    if (!TextUtils.isEmpty(smartTaskActivity.mChannelAbility)) {
                        faceIntent.putExtra("channel_ability", smartTaskActivity.mChannelAbility);
                    }
                    if (!TextUtils.isEmpty(smartTaskActivity.mChannelIntelligent)) {
                        faceIntent.putExtra("channel_intelligent", smartTaskActivity.mChannelIntelligent);
                    }
                    smartTaskActivity.startActivity(faceIntent);
                }
                break;
            case R.id.event_track_crowd_layout:
                if (smartTaskActivity.isVisible(smartTaskActivity.mTvFaceSwitch)
                        || smartTaskActivity.isVisible(smartTaskActivity.mTvPerimeterSwitch)
                        || smartTaskActivity.isVisible(smartTaskActivity.mTvEleBicycleSwitch)) {
                    ToastUtils.show(smartTaskActivity, R.string.smart_item_tip);
                } else {
                    Intent crowdIntent = new Intent(smartTaskActivity, CrowdConfigActivity.class);
                    crowdIntent.putExtra("device_id", smartTaskActivity.mDeviceId);
                    crowdIntent.putExtra("channel_id", smartTaskActivity.mChannelId);
                    if (!TextUtils.isEmpty(smartTaskActivity.mChannelAbility)) {
                        crowdIntent.putExtra("channel_ability", smartTaskActivity.mChannelAbility);
                    }
                    if (!TextUtils.isEmpty(smartTaskActivity.mChannelIntelligent)) {
                        crowdIntent.putExtra("channel_intelligent", smartTaskActivity.mChannelIntelligent);
                    }
                    smartTaskActivity.startActivity(crowdIntent);
                }
                break;
            // Motion detection has no exclusivity check and receives only the device and channel
            // ids.
            case R.id.oiv_motion_layout:
                Intent motionIntent = new Intent(smartTaskActivity, MotionDetectionActivity.class);
                motionIntent.putExtra("device_id", smartTaskActivity.mDeviceId);
                motionIntent.putExtra("channel_id", smartTaskActivity.mChannelId);
                smartTaskActivity.startActivity(motionIntent);
                break;
            case R.id.rl_ele_bicycle_layout:
                // Example: if only the face marker is visible, the tap shows smart_item_tip. If
                // none of the three is visible, EleBicycleTaskActivity opens.
                if (smartTaskActivity.isVisible(smartTaskActivity.mTvFaceSwitch)
                        || smartTaskActivity.isVisible(smartTaskActivity.mTvPerimeterSwitch)
                        || smartTaskActivity.isVisible(smartTaskActivity.mTvCrowdSwitch)) {
                    ToastUtils.show(smartTaskActivity, R.string.smart_item_tip);
                } else {
                    EleBicycleTaskActivity.startAction(smartTaskActivity, smartTaskActivity.mDeviceId, smartTaskActivity.mChannelId);
                }
                break;
            case R.id.image_right:
                // The checked state read here is the state before the change and decides the
                // request: checked sends CLOSE, unchecked sends OPEN.
                smartTaskActivity.mMobileTrackingSwitchState = smartTaskActivity.mMobileTrackingView.isChecked();
                String motionRrack = smartTaskActivity.mMobileTrackingSwitchState ? "CLOSE"
                        : "OPEN";
                // mBean is set only by a successful getConfigResponse reply, so until the alarm
                // config loads the toggle shows an error and sends nothing.
                if (smartTaskActivity.mBean == null) {
                    ToastUtils.show(smartTaskActivity.mActivity, R.string.error_IVM_10022011);
                    return;
                } else {
                    smartTaskActivity.mBean.setMotionRrack(motionRrack);
                }
                // The loading indicator stays up until the setConfig observer calls
                // dismissLoading.
                smartTaskActivity.loading(false);
                smartTaskActivity.mAlarmConfigViewModel.setAlarmConfig(smartTaskActivity.mBean,
                        smartTaskActivity.mDeviceId, String.valueOf(smartTaskActivity.mChannelId));
                break;
            default:
                break;
        }
    }

    private static final void onClickTrackAdvice(SmartTaskActivity smartTaskActivity, View v, JoinPoint joinPoint, TrackClickAspect trackClickAspect, ProceedingJoinPoint point) {
        // Runs first on every click: it logs the tapped view and forwards it to the aspect's
        // filter, then always proceeds to onClickBody.
        String className = AspectUtils.getClassName(point.getTarget());
        Method currentMethod = ((MethodSignature) point.getSignature()).getMethod();
        Object[] args = point.getArgs();
        if (args.length >= 1 && (args[0] instanceof View)) {
            View view = (View) args[0];
            int id = view.getId();
            // Views without an id get the name "-1", so getResourceEntryName is never called with
            // View.NO_ID.
            String resourceName = id != View.NO_ID ? view.getResources().getResourceEntryName(id) : "-1";
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, resourceName);
            // Only rows whose resource name contains event_track are reported. For example,
            // event_track_face_layout is reported, but ll_message and iv_title_bar are not.
            if (resourceName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackClickAspect, className, resourceName, view, currentMethod);
            }
        }
        try {
            onClickBody(smartTaskActivity, v, point);
        } catch (Throwable th) {
            // Any Throwable from the rest of the chain is rethrown as an unchecked
            // IllegalStateException that carries the full stack trace text.
            throw new IllegalStateException(Log.getStackTraceString(th));
        }
    }

    private static final void onClickSingleClickAdvice(SmartTaskActivity smartTaskActivity, View v, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        View view;
        // Takes the first View among the join point arguments. If there is none, the click body is
        // skipped entirely.
        Object[] args = proceedingJoinPoint.getArgs();
        int length = args.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                view = null;
                break;
            }
            Object obj = args[i];
            if (obj instanceof View) {
                view = (View) obj;
                break;
            }
            i++;
        }
        if (view == null) {
            return;
        }
        Method currentMethod = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        // The interval comes from the method's SingleClick annotation, or 1000 ms without one. The
        // onClick shown has no such annotation, so two taps on one view within the interval
        // XClickUtil measures drop the second, unless IgnoreClick is present.
        if (XClickUtil.isFastDoubleClick(view, currentMethod.isAnnotationPresent(SingleClick.class) ? currentMethod.getAnnotation(SingleClick.class).value() : 1000L) && !currentMethod.isAnnotationPresent(IgnoreClick.class)) {
            Timber.d("isFastDoubleClick");
            return;
        }
        try {
            onClickSwitchBody(smartTaskActivity, v, proceedingJoinPoint);
        } catch (Throwable th) {
            throw new IllegalStateException(Log.getStackTraceString(th));
        }
    }

    private static final void onCreateTrackAdvice(SmartTaskActivity smartTaskActivity, Bundle savedInstanceState, JoinPoint joinPoint, TrackPageAspect trackPageAspect, ProceedingJoinPoint point) {
        try {
            // The body runs before any page tracking, so an exception in onCreateBody leaves no
            // tracking record.
            smartTaskActivity.onCreateBody(savedInstanceState, point);
        } catch (Throwable th) {
            throw new IllegalStateException(Log.getStackTraceString(th));
        }
        Method currentMethod = ((MethodSignature) point.getSignature()).getMethod();
        String className = AspectUtils.getClassName(point.getTarget());
        // Tracking applies only when the method carries PageTrackPoint and AspectUtils.trackSet
        // lists this class name.
        if (currentMethod.isAnnotationPresent(PageTrackPoint.class) && AspectUtils.trackSet.contains(className)) {
            TrackTimeInfo trackTimeInfo = new TrackTimeInfo();
            trackTimeInfo.setClassName(className);
            trackTimeInfo.setStartTime(DateUtil.getCurrentDateAndTimeInDateTime());
            // The class name decides the stack: a name containing Activity goes on pageTrackStack,
            // and one containing Fragment goes on fragmentTrackStack. Other names push nothing but
            // are still logged and collected.
            if (className.contains("Activity")) {
                AspectUtils.pageTrackStack.push(trackTimeInfo);
            } else if (className.contains("Fragment")) {
                AspectUtils.fragmentTrackStack.push(trackTimeInfo);
            }
            Timber.d("=====TRACK==PAGE=====: %s, %s", className, currentMethod.getName());
            AspectUtils.collectTrackData(className, "None", currentMethod.getName(),
                    "Entry", "Entry", DateUtil.getCurrentDateAndTimeInDateTime());
            TrackPageAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackPageAspect$com_huawei_hilink_holosens_track_TrackPageAspect$trackInfoAtCreate(trackPageAspect, className);
        }
    }

    /**
     * 监听 ChannelBaseInfoViewModel
     */
    private void observeData() {
        // A single LiveData carries both the ability reply and the status reply. Any reply that
        // carries a result is re-serialised to JSON and routed by mGetStatus.
        mChannelViewModel.getCmdResOut().observe(this, dataCmdRespBaseWrapResponseData -> {
            if (dataCmdRespBaseWrapResponseData.getCode() == ResponseCode.SUCCESS) {
                if (dataCmdRespBaseWrapResponseData.getData() != null && dataCmdRespBaseWrapResponseData.getData().getResult() != null) {
                    String resultTemp = new Gson().toJson(dataCmdRespBaseWrapResponseData.getData().getResult());
                    // mGetStatus is set true before the status request is sent, so the very next
                    // reply on this LiveData is treated as status.
                    if (mGetStatus) {
                        dismissLoading();
                        setSwitch(resultTemp);
                    } else {
                        mGetStatus = true;
                        mChannelViewModel.requestIntelligentStatus(mEnterPriseId, mDeviceId, mChannelId);
                        parseAbility(resultTemp);
                    }
                    if (TextUtils.isEmpty(resultTemp)) {
                        ToastUtils.show(mActivity, R.string.dev_not_support_smart);
                        return;
                    }
                    return;
                }
                // Failure during the ability stage: parseAbility("") hides every task row, then
                // the message is chosen in order: a device error code in data.error, then
                // data.code known to ErrorUtil, otherwise dev_not_support_smart.
                if (!mGetStatus) {
                    if (dataCmdRespBaseWrapResponseData.getData() != null
                            && dataCmdRespBaseWrapResponseData.getData().getError() != null) {
                        dismissLoading();
                        parseAbility("");
                        if (DevErrorUtil.INSTANCE.checkError(dataCmdRespBaseWrapResponseData.getData().getError().getErrorCode())) {
                            ToastUtils.show(mActivity, DevErrorUtil.INSTANCE.getErrorValue(dataCmdRespBaseWrapResponseData.getData().getError().getErrorCode()));
                            return;
                        }
                        ToastUtils.show(mActivity, R.string.dev_not_support_smart);
                        return;
                    }
                    dismissLoading();
                    parseAbility("");
                    if ((dataCmdRespBaseWrapResponseData.getData() != null) && ErrorUtil.INSTANCE.checkError(dataCmdRespBaseWrapResponseData.getData().getCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(dataCmdRespBaseWrapResponseData.getData().getCode()));
                        return;
                    }
                    ToastUtils.show(mActivity, R.string.dev_not_support_smart);
                } else {
                    // Failure during the status stage: the ability rows are left as they are, and
                    // the message falls back to devset_fail when data.code is not one ErrorUtil
                    // knows.
                    dismissLoading();
                    if ((dataCmdRespBaseWrapResponseData.getData() != null) && ErrorUtil.INSTANCE.checkError(dataCmdRespBaseWrapResponseData.getData().getCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(dataCmdRespBaseWrapResponseData.getData().getCode()));
                        return;
                    }
                    ToastUtils.show(mActivity, R.string.devset_fail);
                }
            } else if (ErrorUtil.INSTANCE.checkError(dataCmdRespBaseWrapResponseData.getCode())) {
                dismissLoading();
                parseAbility("");
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(dataCmdRespBaseWrapResponseData.getCode()));
            }
        });

        // Stores the loaded alarm config in mBean for the mobile tracking toggle and mirrors its
        // isOpen() value on the switch.
        mAlarmConfigViewModel.getConfigResponse().observe(this, data -> {
            if (data.getCode() == ResponseCode.SUCCESS) {
                mBean = data.getData();
                mMobileTrackingView.setChecked(mBean.isOpen());
            } else if (ErrorUtil.INSTANCE.checkIVMError(data.getErrorCode())) {
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(data.getErrorCode()));
            } else if (ErrorUtil.INSTANCE.checkError(data.getCode())) {
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
            }
        });
        // Reply to the toggle's setAlarmConfig call. On success the switch and toast follow
        // isOpen() on the mBean that was sent, after setMotionRrack changed it.
        mAlarmConfigViewModel.setConfig().observe(this, data -> {
            dismissLoading();
            if (data.getCode() == ResponseCode.SUCCESS) {
                mMobileTrackingView.setChecked(mBean.isOpen());
                if (mBean.isOpen()) {
                    ToastUtils.show(mActivity, R.string.motion_tracking_opened);
                } else {
                    ToastUtils.show(mActivity, R.string.motion_tracking_closed);
                }
            } else if (ErrorUtil.INSTANCE.checkIVMError(data.getErrorCode())) {
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(data.getErrorCode()));
            } else if (ErrorUtil.INSTANCE.checkError(data.getCode())) {
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
            } else {
                ToastUtils.show(mActivity, R.string.devset_fail);
            }
        });
        mAlarmConfigViewModel.getTaskList().observe(this, new Observer<ResponseData<TaskListBean>>() {
            @Override
            public void onChanged(ResponseData<TaskListBean> response) {
                // Only the first task in the list is inspected. A missing list, an empty list or a
                // null status returns early and leaves the e-bike marker as it was.
                if (response.getCode() == ResponseCode.SUCCESS) {
                    TaskListBean data = response.getData();
                    if (data == null || data.getTaskList() == null || data.getTaskList().isEmpty()
                            || data.getTaskList().get(0).getBussinessStatus() == null) {
                        dismissLoading();
                        return;
                    }

                    // Example: electroMobileInvadeElevator 1 → marker VISIBLE; 0 or any other
                    // value → GONE.
                    if (data.getTaskList().get(0).getBussinessStatus().getElectroMobileInvadeElevator() == 1) {
                        mTvEleBicycleSwitch.setVisibility(View.VISIBLE);
                    } else {
                        mTvEleBicycleSwitch.setVisibility(View.GONE);
                    }
                }
                dismissLoading();
            }
        });

        mAlarmConfigViewModel.getDevicesAbility().observe(this, data -> {
            if (data.getCode() == ResponseCode.SUCCESS) {
                // Only the first abilities entry counts. Its abilities value is read as a Gson
                // LinkedTreeMap whose electro_mobile_invade_elevator entry holds a boolean under
                // support.
                if (data.getData().getAbilities() != null) {
                    List<DeviceAbility.AbilitiesBean> abilitiesList = data.getData().getAbilities();
                    if (abilitiesList.isEmpty()) {
                        dismissLoading();
                        return;
                    }
                    LinkedTreeMap supportMap = (LinkedTreeMap) abilitiesList.get(0).getAbilities();
                    if (supportMap.containsKey("electro_mobile_invade_elevator")
                            && (boolean) ((LinkedTreeMap) supportMap.get("electro_mobile_invade_elevator")).get("support")) {
                        // 支持电动车进电梯检测，查询工作模式
                        mAlarmConfigViewModel.requestSdcWorkModeInfo(mDeviceId, String.valueOf(mChannelId));
                        findViewById(R.id.rl_ele_bicycle_layout).setVisibility(View.VISIBLE);
                        return;
                    } else {
                        // Without the key, or with support false, the row is hidden and loading is
                        // dismissed below.
                        findViewById(R.id.rl_ele_bicycle_layout).setVisibility(View.GONE);
                    }
                }
            }
            dismissLoading();
        });
    }

    /**
     * Shows loading and starts the two-step ability/status sequence on the channel view model. Its
     * reply arrives in the cmdResOut observer.
     */
    private void getAbility() {
        loading(false);
        mChannelViewModel.requestIntelligentAbility(mEnterPriseId, mDeviceId, mChannelId);
    }

    /**
     * Raw ability JSON from the last ability reply, or "" after a failure. It is forwarded to the
     * task pages only when non-empty.
     */
    private String mChannelAbility = "";

    /**
     * Decides row visibility by plain substring tests on the JSON text, so a match can come from
     * any key or value.
     */
    private void parseAbility(String ability) {
        mChannelAbility = ability;
        if (!TextUtils.isEmpty(ability)) {
            // Example: a string containing face_det matches face, so the face row shows. Without
            // perimeter, the area settings row is disabled and its title is drawn in black_50.
            if (ability.contains("perimeter")) {
                findViewById(R.id.event_track_perimeter_layout).setVisibility(View.VISIBLE);
                llAreaSetting.setEnabled(true);
                oivTaskPerimeter.setTitleColor(R.color.black);
            } else {
                findViewById(R.id.event_track_perimeter_layout).setVisibility(View.GONE);
                llAreaSetting.setEnabled(false);
                oivTaskPerimeter.setTitleColor(R.color.black_50);
            }
            if (ability.contains("face")) {
                findViewById(R.id.event_track_face_layout).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.event_track_face_layout).setVisibility(View.GONE);
            }
            if (ability.contains("crowd")) {
                findViewById(R.id.event_track_crowd_layout).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.event_track_crowd_layout).setVisibility(View.GONE);
            }
            if (ability.contains("motion")) {
                findViewById(R.id.oiv_motion_layout).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.oiv_motion_layout).setVisibility(View.GONE);
            }
        } else {
            // An empty ability string hides all four task rows but leaves llAreaSetting's enabled
            // state as it was.
            findViewById(R.id.event_track_perimeter_layout).setVisibility(View.GONE);
            findViewById(R.id.event_track_face_layout).setVisibility(View.GONE);
            findViewById(R.id.event_track_crowd_layout).setVisibility(View.GONE);
            findViewById(R.id.oiv_motion_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Raw status JSON from the last status reply, kept even when empty and forwarded to the task
     * pages only when non-empty.
     */
    private String mChannelIntelligent = "";

    private void setSwitch(String intelligent) {
        // The three markers are reset before parsing, so any task missing from the new status, or
        // an empty or unparsable reply, shows as off.
        mTvPerimeterSwitch.setVisibility(View.GONE);
        mTvFaceSwitch.setVisibility(View.GONE);
        mTvCrowdSwitch.setVisibility(View.GONE);
        mChannelIntelligent = intelligent;
        if (TextUtils.isEmpty(intelligent)) {
            return;
        }

        SmartStatusResult result
                = new Gson().fromJson(intelligent, SmartStatusResult.class);
        if (result == null || result.getStatus() == null) {
            return;
        }

        // Entries with a null name or enable false are skipped. Each remaining name turns on at
        // most one marker.
        for (ChannelIntelligent channelIntelligent : result.getStatus()) {
            if (channelIntelligent.getName() == null) {
                continue;
            }
            if (!channelIntelligent.isEnable()) {
                continue;
            }

            // The first match wins, in the order perimeter, face_det, crowd. A name containing
            // both perimeter and crowd turns on only the perimeter marker.
            if (channelIntelligent.getName().contains("perimeter")) {
                mTvPerimeterSwitch.setVisibility(View.VISIBLE);
            } else if (channelIntelligent.getName().contains("face_det")) {
                mTvFaceSwitch.setVisibility(View.VISIBLE);
            } else if (channelIntelligent.getName().contains("crowd")) {
                mTvCrowdSwitch.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 处理移动追踪
     */
    private void handlerMobileTracking() {
        // Must run after mAlarmConfigViewModel is created, because it requests the alarm config
        // that fills mBean.
        mMobileTrackingView = findViewById(R.id.oiv_motion_tracking);
        // The tip icon opens a single-button dialog whose only action dismisses it.
        mMobileTrackingView.setTipListener(v -> {
            TipDialog dialog = new TipDialog(this);
            dialog.setMessage(getString(R.string.motion_tracking_tip))
                    .setPositive(getString(R.string.connect_code_know))
                    .setSingle(true)
                    .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick() {
                        }
                    }).show();
        });
        // Clicks on the row's right-hand control go through this activity's onClick chain, like
        // every other row.
        mMobileTrackingView.setRightListener(this);
        mAlarmConfigViewModel.requestAlarmConfig(mDeviceId, String.valueOf(mChannelId));
    }

    /**
     * Opens the page without model, type or firmware, so no device-ability request is made and the
     * e-bike row keeps its layout visibility.
     */
    public static void startAction(Context context, String deviceId, String channelId) {
        Intent intent = new Intent(context, SmartTaskActivity.class);
        intent.putExtra("device_id", deviceId);
        // onCreate reads the channel as an int
        intent.putExtra("channel_id", Integer.parseInt(channelId));
        context.startActivity(intent);
    }

    public static void startAction(Context context, String deviceId, String channelId,
                                   String deviceModel, String deviceType, String firmWare) {
        Intent intent = new Intent(context, SmartTaskActivity.class);
        intent.putExtra("device_id", deviceId);
        // Integer.parseInt turns "3" into 3 and throws NumberFormatException for a null or
        // non-numeric channelId, before the activity starts.
        intent.putExtra("channel_id", Integer.parseInt(channelId));
        intent.putExtra("device_model", deviceModel);
        intent.putExtra("device_type", deviceType);
        intent.putExtra("firmware", firmWare);
        context.startActivity(intent);
    }

    private String mFirmware;

    private String mEnterPriseId;

    //存储中间变量
    private MotionDetectionBean mBean;

    private OptionItemView mMobileTrackingView;

    /**
     * Checked state captured at the moment of the last toggle tap; it decides whether CLOSE or
     * OPEN is sent.
     */
    private boolean mMobileTrackingSwitchState;

    private String mModel;

    private String mDeviceType;

    private AlarmConfigViewModel mAlarmConfigViewModel;
}
