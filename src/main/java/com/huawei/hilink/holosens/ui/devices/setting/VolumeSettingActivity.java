/*
 * Lets the user view and change a device channel's system and alarm volumes with two seek bars,
 * then save them. onCreate fetches the view model and registers observers, then finds the bars and
 * issues the volume query. The loaded values are placed on the bars before the change listeners
 * are attached. Any later slider move updates the stored volumes, enables the top bar's right-hand
 * finish action and marks the page modified. Clicks pass through click tracking, then repeat-click
 * filtering, before onClickBody saves, goes back or shows a tip dialog. Going back with unsaved
 * changes asks for confirmation first.
 */
package com.huawei.hilink.holosens.ui.devices.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.model.device.VolumeSetting;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.TrackPageAspect;
import com.huawei.hilink.holosens.track.TrackSeekingAspect;
import com.huawei.hilink.holosens.track.data.TrackTimeInfo;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.huawei.hilink.holosens.utils.aop.SingleClickAspect;
import com.huawei.hilink.holosens.utils.aop.XClickUtil;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

public class VolumeSettingActivity extends BaseActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {
    /**
     * Static join point descriptions for the three advised methods, filled once by the static
     * initializer before any instance exists.
     */
    private static JoinPoint.StaticPart sOnCreatePart = null;
    private static JoinPoint.StaticPart sOnStopTrackingTouchPart = null;
    private static JoinPoint.StaticPart sOnClickPart = null;
    /**
     * Values sent on save: filled from the query response, then overwritten by every slider move.
     */
    private int mSystemVolume;
    private int mAlarmVolume;
    private SeekBar mSbSystem;
    private SeekBar mSbAlarm;
    private DeviceSettingViewModel mDeviceSettingViewModel;
    private String mDeviceId;
    /**
     * Stored as an int from the intent, but converted back to a string for each repository call.
     */
    private int mChannelId;
    /**
     * True after any slider move and until a save succeeds; onBackPressed uses it to decide
     * whether to confirm leaving.
     */
    private boolean mIsModified;
    /**
     * Replaced by a new dialog on each back press; the tip icons reuse whichever instance is
     * current.
     */
    TipDialog mTipDialog;

    static {
        initJoinPointParts();
    }

    // Static join point descriptions used by the tracking and click aspects
    private static void initJoinPointParts() {
        Factory factory = new Factory("VolumeSettingActivity.java", VolumeSettingActivity.class);
        sOnCreatePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.huawei.hilink.holosens.ui.devices.setting.VolumeSettingActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 54);
        sOnStopTrackingTouchPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStopTrackingTouch",
                "com.huawei.hilink.holosens.ui.devices.setting.VolumeSettingActivity", "android.widget.SeekBar",
                "seekBar", "", "void"), 131);
        sOnClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.huawei.hilink.holosens.ui.devices.setting.VolumeSettingActivity", "android.view.View", "view", "",
                "void"), 135);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Advice order for onCreate: page tracking wraps the real body in onCreateBody.
        JoinPoint point = Factory.makeJP(sOnCreatePart, this, this, savedInstanceState);
        onCreateTrackPageAdvice(this, savedInstanceState, point, TrackPageAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    private static final void onCreateBody(VolumeSettingActivity activity, Bundle savedInstanceState,
            JoinPoint point) {
        activity.superOnCreate(savedInstanceState);
        // Without the extras, the device id is null and the channel id defaults to 0.
        activity.mDeviceId = activity.getIntent().getStringExtra("device_id");
        activity.mChannelId = activity.getIntent().getIntExtra("channel_id", 0);
        activity.setContentView(R.layout.activity_device_volume_setting);
        activity.getTopBarView().setTopBar(R.drawable.selector_back_icon, -1,
                R.string.dev_edit_volume_setting, activity);
        // The finish action starts disabled and greyed; onProgressChanged enables it and turns it
        // blue.
        activity.getTopBarView().setRightListener(null);
        activity.getTopBarView().setRightText(activity.getResources().getString(R.string.finish));
        activity.getTopBarView().setRightTextColor(R.color.edit_line);
        // The view model must exist before initView, because initView issues the query through it.
        activity.observeData();
        activity.initView();
    }

    // Page tracking around onCreate: runs the body first, then records the page entry
    private static final void onCreateTrackPageAdvice(VolumeSettingActivity activity, Bundle savedInstanceState,
            JoinPoint point, TrackPageAspect aspect, ProceedingJoinPoint proceedingPoint) {
        try {
            onCreateBody(activity, savedInstanceState, proceedingPoint);
        } catch (Throwable e) {
            // Any Throwable from the body is rethrown as IllegalStateException carrying only its
            // stack trace text.
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
        // Tracking happens after the body, so a body that throws is never recorded.
        Method method = ((MethodSignature) proceedingPoint.getSignature()).getMethod();
        String className = AspectUtils.getClassName(proceedingPoint.getTarget());
        if (method.isAnnotationPresent(PageTrackPoint.class) && AspectUtils.trackSet.contains(className)) {
            TrackTimeInfo info = new TrackTimeInfo();
            info.setClassName(className);
            info.setStartTime(DateUtil.getCurrentDateAndTimeInDateTime());
            // Checked by class-name substring: a name containing "Activity" goes on the page
            // stack, one containing only "Fragment" goes on the fragment stack, and any other name
            // is pushed on neither but is still reported.
            if (className.contains("Activity")) {
                AspectUtils.pageTrackStack.push(info);
            } else if (className.contains("Fragment")) {
                AspectUtils.fragmentTrackStack.push(info);
            }
            Timber.d("=====TRACK==PAGE=====: %s, %s", className, method.getName());
            AspectUtils.collectTrackData(className, "None", method.getName(), "Entry", "Entry",
                    DateUtil.getCurrentDateAndTimeInDateTime());
            TrackPageAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackPageAspect$com_huawei_hilink_holosens_track_TrackPageAspect$trackInfoAtCreate(aspect,
                    className);
        }
    }

    /**
     * Gives the static body a way to reach BaseActivity.onCreate, which a static method cannot
     * call through super.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void observeData() {
        mDeviceSettingViewModel =
                new ViewModelProvider(this, new DeviceSettingViewModelFactory())
                        .get(DeviceSettingViewModel.class);
        // Every entry whose type is neither "SYSTEM" nor "ALARM" is only logged. If one type
        // appears twice, the later entry wins.
        mDeviceSettingViewModel.getQueryVolumeSettingInfoResp().observe(this, data -> {
            if (data.getCode() == ResponseCode.SUCCESS) {
                for (VolumeSetting info : data.getData().getVoiceList()) {
                    if ("SYSTEM".equals(info.getVoiceType())) {
                        mSystemVolume = info.getVoiceAdjust();
                        mSbSystem.setProgress(mSystemVolume);
                    } else if ("ALARM".equals(info.getVoiceType())) {
                        mAlarmVolume = info.getVoiceAdjust();
                        mSbAlarm.setProgress(mAlarmVolume);
                    } else {
                        Timber.d("unknown condition");
                    }
                }
                // The listeners are attached only after the loaded values are set, so setProgress
                // here does not trigger onProgressChanged or mark the page modified.
                mSbSystem.setOnSeekBarChangeListener(this);
                mSbAlarm.setOnSeekBarChangeListener(this);
            } else {
                // Only errors that ErrorUtil recognizes show a toast; any other failure is silent.
                if (ErrorUtil.INSTANCE.checkIVMError(data.getErrorCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(data.getErrorCode()));
                }
            }
        });
        mDeviceSettingViewModel.getSettingControlVolumeResp().observe(this, data -> {
            if (data.getCode() == ResponseCode.SUCCESS) {
                ToastUtils.show(mActivity, R.string.feedback_success);
                // A successful save clears the flag, so a later back press leaves without asking.
                mIsModified = false;
            } else {
                if (ErrorUtil.INSTANCE.checkIVMError(data.getErrorCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(data.getErrorCode()));
                }
            }
        });
    }

    private void initView() {
        mSbSystem = findViewById(R.id.seek_bar_system);
        mSbAlarm = findViewById(R.id.seek_bar_alarm);
        // The seek bars are found before the query is issued, so they exist by the time the
        // observer sets their progress.
        mDeviceSettingViewModel.queryVolumeSettingInfo(mDeviceId, String.valueOf(mChannelId));
        ImageView ivSystemTip = findViewById(R.id.iv_system_tip);
        ImageView ivAlarmTip = findViewById(R.id.iv_alarm_tip);
        ivSystemTip.setOnClickListener(this);
        ivAlarmTip.setOnClickListener(this);
        // Created here for the tip icons; onBackPressed replaces it with a fresh dialog.
        mTipDialog = new TipDialog(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Matched by view id because one listener serves both bars.
        if (seekBar.getId() == R.id.seek_bar_system) {
            mSystemVolume = progress;
        } else if (seekBar.getId() == R.id.seek_bar_alarm) {
            mAlarmVolume = progress;
        } else {
            Timber.d("unknown condition");
        }
        // Fires for any progress change once the listeners are attached, including the same value,
        // so any slider move counts as a modification.
        getTopBarView().setRightTextColor(R.color.blue_12);
        getTopBarView().setRightListener(this);
        mIsModified = true;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek-bar stop goes through TrackSeekingAspect's around advice; the closure carries
        // this call's state so the advice can proceed.
        JoinPoint point = Factory.makeJP(sOnStopTrackingTouchPart, this, this, seekBar);
        TrackSeekingAspect aspect = TrackSeekingAspect.aspectOf();
        Object[] state = {this, seekBar, point};
        aspect.aroundJoinClickPoint(new VolumeSettingActivity$AjcClosure3(state).linkClosureAndJoinPoint(69648));
    }

    static final void handleStopTrackingTouch(VolumeSettingActivity activity, SeekBar seekBar, JoinPoint point) {

    }

    @Override
    public void onClick(View v) {
        // Advice order for clicks: click tracking first, then repeat-click filtering, then
        // onClickBody.
        JoinPoint point = Factory.makeJP(sOnClickPart, this, this, v);
        onClickTrackAdvice(this, v, point, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Click tracking: reports views whose resource name contains "event_track", then proceeds
    private static final void onClickTrackAdvice(VolumeSettingActivity activity, View v, JoinPoint point,
            TrackClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // The target's class name and method identify the click in the tracking data.
        String className = AspectUtils.getClassName(proceedingPoint.getTarget());
        Method method = ((MethodSignature) proceedingPoint.getSignature()).getMethod();
        Object[] args = proceedingPoint.getArgs();
        if (args.length >= 1 && args[0] instanceof View) {
            View clickedView = (View) args[0];
            int viewId = clickedView.getId();
            String resourceEntryName;
            // A view without an id gets the name "-1", which never matches the "event_track"
            // filter below.
            if (viewId != View.NO_ID) {
                resourceEntryName = clickedView.getResources().getResourceEntryName(viewId);
            } else {
                resourceEntryName = "-1";
            }
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, resourceEntryName);
            // Only views whose resource name contains "event_track" are reported, for example both
            // top-bar buttons; the tip icons are not.
            if (resourceEntryName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(aspect,
                        className, resourceEntryName, clickedView, method);
            }
        }
        // The click always proceeds after tracking, whether or not it was reported.
        try {
            onClickWithSingleClick(activity, v, proceedingPoint);
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
    }

    private static final void onClickWithSingleClick(VolumeSettingActivity activity, View v, JoinPoint point) {
        onClickSingleClickAdvice(activity, v, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Drops fast repeated clicks on the same view unless the method is marked to ignore this
    private static final void onClickSingleClickAdvice(VolumeSettingActivity activity, View v, JoinPoint point,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // The first View argument is the view checked for repeats; if there is none, the click
        // body is skipped entirely.
        Object[] args = proceedingPoint.getArgs();
        View clickedView = null;
        for (Object arg : args) {
            if (arg instanceof View) {
                clickedView = (View) arg;
                break;
            }
        }
        if (clickedView == null) {
            return;
        }
        Method method = ((MethodSignature) proceedingPoint.getSignature()).getMethod();
        // The interval is the SingleClick value when that annotation is present, otherwise 1000
        // ms. A click that XClickUtil reports as a fast repeat within it is dropped, unless
        // IgnoreClick is present.
        if (XClickUtil.isFastDoubleClick(clickedView,
                method.isAnnotationPresent(SingleClick.class) ? method.getAnnotation(SingleClick.class).value() : 1000L)
                && !method.isAnnotationPresent(IgnoreClick.class)) {
            Timber.d("isFastDoubleClick");
        } else {
            try {
                onClickBody(activity, v, proceedingPoint);
            } catch (Throwable e) {
                throw new IllegalStateException(Log.getStackTraceString(e));
            }
        }
    }

    private static final void onClickBody(VolumeSettingActivity activity, View v, JoinPoint point) {
        int id = v.getId();
        // The left top-bar button routes through onBackPressed, so unsaved changes get the same
        // confirmation as the system back key.
        if (id == R.id.event_track_fl_left) {
            activity.onBackPressed();
        } else if (id == R.id.event_track_fl_right) {
            // Sends the volumes held in the fields: the loaded values for an untouched bar, the
            // last slider value for a moved one.
            activity.mDeviceSettingViewModel.setControlVolume(activity.mDeviceId,
                    String.valueOf(activity.mChannelId), activity.mSystemVolume, activity.mAlarmVolume);
        } else if (id == R.id.iv_system_tip) {
            activity.mTipDialog.setMessage(activity.getString(R.string.volume_set_system_dialog_message))
                    .setTitle(activity.getString(R.string.volume_set_system_dialog_title))
                    .setPositive(activity.getString(R.string.connect_code_know))
                    .setPositiveResId(activity.getColor(R.color.black_1))
                    .setSingle(true)
                    .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            activity.mTipDialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    })
                    .show();
        } else if (id == R.id.iv_alarm_tip) {
            activity.mTipDialog.setMessage(activity.getString(R.string.volume_set_alarm_dialog_message))
                    .setTitle(activity.getString(R.string.volume_set_alarm_dialog_title))
                    .setPositive(activity.getString(R.string.connect_code_know))
                    .setPositiveResId(activity.getColor(R.color.black_1))
                    .setSingle(true)
                    .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            activity.mTipDialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    })
                    .show();
        }
        else {
            Timber.d("unknown condition");
        }
    }


    @Override
    public void onBackPressed() {
        // A new dialog on each press, built with the confirm/cancel buttons this case needs.
        mTipDialog = new TipDialog(mActivity);
        // With unsaved changes, "give up" finishes the activity and "cancel" only closes the
        // dialog.
        if (mIsModified) {
            mTipDialog.setMessage(getString(R.string.volume_set_dialog_sure))
                    .setNegative(getString(R.string.cancel))
                    .setNegativeResId(getColor(R.color.black_1))
                    .setPositive(getString(R.string.give_up))
                    .setPositiveResId(getColor(R.color.blue_12))
                    .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            finish();
                        }

                        @Override
                        public void onNegativeClick() {
                            mTipDialog.dismiss();
                        }
                    })
                    .show();
        } else {
            finish();
        }
    }

    /**
     * 启动Activity
     *
     * @param context 上下文对象
     * @param deviceId 设备id
     * @param channelId 通道id
     */
    public static void startAction(Context context, String deviceId, String channelId) {
        // The extra keys must match those read in onCreateBody.
        Intent intent = new Intent(context, VolumeSettingActivity.class);
        intent.putExtra("device_id", deviceId);
        // channelId must parse as a decimal int; otherwise Integer.parseInt throws
        // NumberFormatException before the activity starts.
        intent.putExtra("channel_id", Integer.parseInt(channelId));
        context.startActivity(intent);
    }
}
