/*
 * Shows and edits the alarm voice or alarm light settings of one device channel, with the mode
 * chosen by an intent flag. onCreate reads the intent, wires views and LiveData observers, then
 * asks the view model for the current configuration. The result is kept as a baseline bean and
 * copied into an edited bean. Toggles, seek bars and the voice and frequency picker screens change
 * the edited bean, and displayLayout then sets section visibility, the apply-to-other link and the
 * confirm button from both beans. Confirming sends an AlarmConfig through the view model, and the
 * activity finishes when the save result arrives; click, page and seek-bar tracking run through
 * advice wrapped around onCreate, onClick and onStopTrackingTouch.
 */
package com.huawei.hilink.holosens.ui.devices.alarmvoice;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.TrackPageAspect;
import com.huawei.hilink.holosens.track.TrackSeekingAspect;
import com.huawei.hilink.holosens.track.data.TrackTimeInfo;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmConfig;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmTypeEnum;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmVoiceLightBean;
import com.huawei.hilink.holosens.ui.widget.OptionItemView;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.ToastUtilsB;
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

/**
 * 声音灯光设置页面
 */
public class AlarmVoiceLightActivity extends BaseActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, View.OnTouchListener {
    /**
     * Request codes that onActivityResult uses to tell the voice-list result from the
     * LED-frequency result.
     */
    private static final int ALARM_VOICE_REQUEST = 100;
    private static final int FREQ_REQUEST = 200;
    /**
     * Seconds shown on the flicker seek bar before each light config result is applied, so a
     * failed or incomplete response still leaves 15 on screen.
     */
    private static final int LIGHT_DEFAULT_BLINKING_TIME = 15;
    /**
     * Vertical slack in pixels around a seek bar within which a touch on its container is still
     * forwarded (see onTouch).
     */
    private static final int SEEK_SCOPE = 100;
    /**
     * Static join point descriptions for onCreate, onClick and onStopTrackingTouch, filled once by
     * ajc$preClinit.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;

    /**
     * True for voice mode and false for light mode; it picks which config is loaded, which section
     * is hidden and what confirm saves.
     */
    private boolean mIsVoiceSet = false;
    private String mDeviceId;
    private int mChannelId;
    private String mType;
    private Button mBtSure;
    private OptionItemView mOivVoiceSet;
    private OptionItemView mOivAlarmVoice;
    private SeekBar mSbPlayCount;
    private TextView mTvPlayCount;
    private OptionItemView mOivLightSet;
    private OptionItemView mOivFlickerFrequency;
    private SeekBar mSbFlickerTime;
    private TextView mTvFlickerTime;
    /**
     * Display labels for flicker frequency, indexed by mFlickerIndex (0 HIGHFRE, 1 MIDFRE, 2
     * LOWFRE, 3 LIGHTFRE, matching getFlickerIndex and getLightFre).
     */
    private String[] mArrayValue;
    private int mFlickerIndex = 0;
    private AlarmVoiceViewModel mAlarmVoiceViewModel;
    /**
     * Baseline config as loaded from the server; it stays null until a successful load, which
     * keeps confirm and apply-to-other disabled.
     */
    private AlarmVoiceLightBean mAlarmVoiceLightBean;
    /**
     * Edited copy that user changes write into; setSureBtn compares it against the baseline to
     * decide whether anything changed.
     */
    private AlarmVoiceLightBean mAlarmVoiceLightBeanModified;

    static {
        // Runs in the static initializer so the join point fields exist before any instance method
        // builds a join point from them.
        ajc$preClinit();
    }

    // 初始化切面织入所需的连接点信息
    private static void ajc$preClinit() {
        // The trailing numbers passed to makeSJP are source positions recorded in the static
        // parts; they do not affect behaviour here.
        Factory factory = new Factory("AlarmVoiceLightActivity.java", AlarmVoiceLightActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.huawei.hilink.holosens.ui.devices.alarmvoice.AlarmVoiceLightActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 82);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.huawei.hilink.holosens.ui.devices.alarmvoice.AlarmVoiceLightActivity", "android.view.View", "v",
                "", "void"), 369);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStopTrackingTouch",
                "com.huawei.hilink.holosens.ui.devices.alarmvoice.AlarmVoiceLightActivity", "android.widget.SeekBar",
                "seekBar", "", "void"), 506);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Routes onCreate through TrackPageAspect advice, which runs the real body first and
        // records page entry afterwards.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        onCreate_aroundBody1$advice(this, savedInstanceState, joinPoint, TrackPageAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    private static final void onCreate_aroundBody0(AlarmVoiceLightActivity activity, Bundle savedInstanceState,
            JoinPoint joinPoint) {
        // Static bodies cannot call super, so the super$onCreate bridge at the end of the class
        // does it.
        activity.super$onCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_alarm_voice_light);
        // Must exist before observeData, because the load observers call setData on it.
        activity.mAlarmVoiceLightBeanModified = new AlarmVoiceLightBean();
        activity.parseIntent();
        activity.initTopBar();
        // Must precede setListener, which reads mArrayValue[mFlickerIndex] for the initial
        // frequency title.
        activity.initArrayValue();
        // Observers are registered before the views are looked up, but they only fire on results,
        // which arrive after initView has run.
        activity.observeData();
        activity.initView();
        activity.setListener();
        // Called last so the loading indicator and the config request start only after all views
        // and listeners are wired.
        activity.initData();
    }

    // 页面埋点:执行onCreate后记录进入页面的信息
    private static final void onCreate_aroundBody1$advice(AlarmVoiceLightActivity activity,
            Bundle savedInstanceState, JoinPoint joinPoint, TrackPageAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // Any failure in the body is rethrown as an IllegalStateException carrying the stack trace
        // text, so tracking below is skipped.
        try {
            onCreate_aroundBody0(activity, savedInstanceState, proceedingJoinPoint);
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        // Page entry is recorded only when the method has @PageTrackPoint and the class is listed
        // in trackSet; otherwise nothing is tracked.
        if (method.isAnnotationPresent(PageTrackPoint.class) && AspectUtils.trackSet.contains(className)) {
            TrackTimeInfo trackTimeInfo = new TrackTimeInfo();
            trackTimeInfo.setClassName(className);
            trackTimeInfo.setStartTime(DateUtil.getCurrentDateAndTimeInDateTime());
            // Class names containing "Activity" go on the page stack and those containing
            // "Fragment" on the fragment stack; any other name is pushed nowhere but still
            // reported.
            if (className.contains("Activity")) {
                AspectUtils.pageTrackStack.push(trackTimeInfo);
            } else if (className.contains("Fragment")) {
                AspectUtils.fragmentTrackStack.push(trackTimeInfo);
            }
            Timber.d("=====TRACK==PAGE=====: %s, %s", className, method.getName());
            AspectUtils.collectTrackData(className, "None", method.getName(), "Entry", "Entry",
                    DateUtil.getCurrentDateAndTimeInDateTime());
            TrackPageAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackPageAspect$com_huawei_hilink_holosens_track_TrackPageAspect$trackInfoAtCreate(aspect,
                    className);
        }
    }

    private void initData() {
        loading(false);
        // Loads only the config for the current mode; the other config is never requested.
        if (mIsVoiceSet) {
            getAlarmVoice();
        } else {
            getAlarmLight();
        }
    }

    private void initArrayValue() {
        mArrayValue = getResources().getStringArray(R.array.light_freq_array);
    }

    private void initTopBar() {
        // The -1 argument leaves the second top-bar slot without an icon.
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, getIntent().getStringExtra("title"), this);
        // The apply-to-other link starts grey with no listener; setTopBarRightView enables it once
        // a config is loaded.
        getTopBarView().setRightListener(null);
        getTopBarView().setRightText(getResources().getString(R.string.apply_to_other));
        getTopBarView().setRightTextColor(R.color.edit_line);
    }

    private void parseIntent() {
        mDeviceId = getIntent().getStringExtra("device_id");
        // Missing extras fall back to channel 0 and to light mode (mIsVoiceSet false).
        mChannelId = getIntent().getIntExtra("channel_id", 0);
        mType = getIntent().getStringExtra("dev_defence_type");
        mIsVoiceSet = getIntent().getBooleanExtra("is_alarm_voice_set", false);
    }

    private void observeData() {
        mAlarmVoiceViewModel = new ViewModelProvider(this, new AlarmVoiceViewModelFactory()).get(
                AlarmVoiceViewModel.class);
        // On success the loaded bean becomes the baseline and is copied into the edited bean
        // before the views are refreshed, so the refresh starts with both beans equal. On failure
        // the IVM error code is checked before the plain code.
        mAlarmVoiceViewModel.getAlarmVoiceConfigResult().observe(this, alarmVoiceLightResult -> {
            if (alarmVoiceLightResult.isSuccess()) {
                // 先读取到mAlarmVoiceLightBean
                mAlarmVoiceLightBean = alarmVoiceLightResult.getData();
                // 再将读取到的数据克隆到修改的对象中
                mAlarmVoiceLightBeanModified.setData(mAlarmVoiceLightBean);
                // 刷新界面
                refreshAlarmVoiceView(alarmVoiceLightResult);
            } else if (ErrorUtil.INSTANCE.checkIVMError(alarmVoiceLightResult.getErrorCode())) {
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(alarmVoiceLightResult.getErrorCode()));
            } else if (ErrorUtil.INSTANCE.checkError(alarmVoiceLightResult.getCode())) {
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(alarmVoiceLightResult.getCode()));
            }
            // Runs on both success and failure, so the button and link states are always
            // recomputed, with a null baseline on failure.
            dismissLoading();
            displayLayout();
        });
        mAlarmVoiceViewModel.getAlarmLightConfigResult().observe(this, alarmLightResult -> {
            // Set before the result is checked, so a closed light or a missing twinkle time leaves
            // the 15 s default.
            mSbFlickerTime.setProgress(LIGHT_DEFAULT_BLINKING_TIME);
            if (alarmLightResult.isSuccess()) {
                mAlarmVoiceLightBean = alarmLightResult.getData();
                mAlarmVoiceLightBeanModified.setData(mAlarmVoiceLightBean);
                refreshAlarmLightView(alarmLightResult);
            } else if (ErrorUtil.INSTANCE.checkIVMError(alarmLightResult.getErrorCode())) {
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(alarmLightResult.getErrorCode()));
            } else if (ErrorUtil.INSTANCE.checkError(alarmLightResult.getCode())) {
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(alarmLightResult.getCode()));
            }
            dismissLoading();
            displayLayout();
        });
        // Any outcome, success or error, ends with finish(), so the user leaves the page after
        // every save attempt.
        mAlarmVoiceViewModel.getSetAlarmVoiceConfigResult().observe(this, setAlarmVoiceResult -> {
            dismissLoading();
            if (setAlarmVoiceResult.getCode() == ResponseCode.SUCCESS) {
                ToastUtilsB.show(R.string.set_success);
            } else if (ErrorUtil.INSTANCE.checkIVMError(setAlarmVoiceResult.getErrorCode())) {
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(setAlarmVoiceResult.getErrorCode()));
            } else if (ErrorUtil.INSTANCE.checkError(setAlarmVoiceResult.getCode())) {
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(setAlarmVoiceResult.getCode()));
            }
            finish();
        });
        mAlarmVoiceViewModel.getSetAlarmLightConfigResult().observe(this, setAlarmLightResult -> {
            dismissLoading();
            if (setAlarmLightResult.getCode() == ResponseCode.SUCCESS) {
                ToastUtilsB.show(R.string.set_success);
            } else if (ErrorUtil.INSTANCE.checkIVMError(setAlarmLightResult.getErrorCode())) {
                // One IVM code gets a dedicated device-status message instead of the generic text
                // from ErrorUtil.
                if ("IVM.10022011".equals(setAlarmLightResult.getErrorCode())) {
                    ToastUtils.show(mActivity, R.string.device_status_is_abnormal);
                } else {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(setAlarmLightResult.getErrorCode()));
                }
            } else if (ErrorUtil.INSTANCE.checkError(setAlarmLightResult.getCode())) {
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(setAlarmLightResult.getCode()));
            }
            finish();
        });
    }

    private void refreshAlarmLightView(ResponseData<AlarmVoiceLightBean> alarmVoiceLightResult) {
        // Fields are applied only when the light switch reads "OPEN"; otherwise the toggle stays
        // unchecked and the section stays hidden.
        if (isAlarmLightOpen(alarmVoiceLightResult)) {
            mOivLightSet.setChecked(true);
            if (!TextUtils.isEmpty(alarmVoiceLightResult.getData().getTwinkleFre())) {
                getFlickerIndex(alarmVoiceLightResult);
                mOivFlickerFrequency.setTitle(mArrayValue[mFlickerIndex]);
            }
            if (!TextUtils.isEmpty(alarmVoiceLightResult.getData().getTwinkleTime())) {
                // Progress comes from the twinkle time string, which must parse as an integer;
                // onProgressChanged then clamps values below 2 up to 2.
                mSbFlickerTime.setProgress(Integer.parseInt(alarmVoiceLightResult.getData().getTwinkleTime()));
            }
        }
    }

    /**
     * An unrecognised frequency string leaves mFlickerIndex unchanged, so the previous or default
     * index (0) stays in use.
     */
    private void getFlickerIndex(ResponseData<AlarmVoiceLightBean> alarmVoiceLightResult) {
        String twinkleFre = alarmVoiceLightResult.getData().getTwinkleFre();
        switch (twinkleFre) {
            case "HIGHFRE":
                mFlickerIndex = 0;
                break;
            case "MIDFRE":
                mFlickerIndex = 1;
                break;
            case "LOWFRE":
                mFlickerIndex = 2;
                break;
            case "LIGHTFRE":
                mFlickerIndex = 3;
                break;
            default:
                Timber.d("unknown condition");
                break;
        }
    }

    private boolean isAlarmLightOpen(ResponseData<AlarmVoiceLightBean> alarmVoiceLightResult) {
        return alarmVoiceLightResult.getData() != null && "OPEN".equals(alarmVoiceLightResult.getData()
                .getTwinkleSwitch());
    }

    private void refreshAlarmVoiceView(ResponseData<AlarmVoiceLightBean> alarmVoiceLightResult) {
        if (isAlarmVoiceOpen(alarmVoiceLightResult)) {
            mOivVoiceSet.setChecked(true);
            if (!TextUtils.isEmpty(alarmVoiceLightResult.getData().getFileName())) {
                // The ".wav" suffix is stripped for display; getFileName appends it back, so
                // "bell.wav" shows as "bell" and is saved again as "bell.wav".
                mOivAlarmVoice.setTitle(alarmVoiceLightResult.getData().getFileName().replace(".wav", ""));
            }
            if (!TextUtils.isEmpty(alarmVoiceLightResult.getData().getAudioCount())) {
                mSbPlayCount.setProgress(Integer.parseInt(alarmVoiceLightResult.getData().getAudioCount()));
            } else {
                // An empty audio count shows 1 play, the lowest value onProgressChanged allows.
                mSbPlayCount.setProgress(1);
            }
        }
    }

    private boolean isAlarmVoiceOpen(ResponseData<AlarmVoiceLightBean> alarmVoiceLightResult) {
        return alarmVoiceLightResult.getData() != null && "OPEN".equals(alarmVoiceLightResult.getData()
                .getAudioSwitch());
    }

    private void setTopBarRightView() {
        // Applying to other channels is blocked when voice is on with no file chosen, when the
        // defence type is face-mask detection or lift-electric alarm, or when no config has
        // loaded.
        if (canNotApplyToOther()) {
            getTopBarView().setRightTextColor(R.color.edit_line);
            getTopBarView().setRightListener(null);
        } else {
            getTopBarView().setRightTextColor(R.color.blue_2);
            getTopBarView().setRightListener(this);
        }
    }

    private boolean canNotApplyToOther() {
        return (mOivVoiceSet.isChecked() && TextUtils.isEmpty(getFileName())
                || mType.equalsIgnoreCase(AlarmTypeEnum.FACE_MASK_DETECTION.getContentEn())
                || mType.equalsIgnoreCase(AlarmTypeEnum.LIFT_ELECTRIC_ALARM.getContentEn())
                || mAlarmVoiceLightBean == null);
    }

    private void initView() {
        mBtSure = findViewById(R.id.event_track_bt_sure);
        mOivVoiceSet = findViewById(R.id.oiv_voice_set);
        mOivAlarmVoice = findViewById(R.id.oiv_alarm_voice);
        mSbPlayCount = findViewById(R.id.seek_bar_play_count);
        mTvPlayCount = findViewById(R.id.tv_play_count);
        mOivLightSet = findViewById(R.id.oiv_light_set);
        mOivFlickerFrequency = findViewById(R.id.oiv_flicker_frequency);
        mSbFlickerTime = findViewById(R.id.seek_bar_flicker_time);
        mTvFlickerTime = findViewById(R.id.tv_flicker_time);
        // Only the toggle of the other mode is hidden; its section layout is hidden separately by
        // displayLayout while that toggle stays unchecked.
        if (mIsVoiceSet) {
            findViewById(R.id.oiv_light_set).setVisibility(View.GONE);
        } else {
            findViewById(R.id.oiv_voice_set).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The container's touch is tested against the seek bar's hit rectangle, which is in the
        // seek bar's parent coordinates.
        Rect rect = new Rect();
        getHitRect(view, rect);
        // 扫描左右滑动区域,只有在滑动区域时才远程调用SeekBar的事件处理函数
        if (motionEvent.getY() >= (rect.top - SEEK_SCOPE) && motionEvent.getY() <= (rect.bottom + SEEK_SCOPE)
                && motionEvent.getX() >= rect.left && motionEvent.getX() <= rect.right) {
            // 把滑动位置定在SeekBar中心位置
            MotionEvent me = MotionEvent.obtain(motionEvent.getDownTime(), motionEvent.getEventTime(),
                    motionEvent.getAction(), motionEvent.getX() - rect.left, rect.top + rect.height() / 2.0f,
                    motionEvent.getMetaState());
            // 远程触发SeekBar的事件函数
            return handleOnTouchEvent(view, me);
        }
        return false;
    }

    public boolean handleOnTouchEvent(View view, MotionEvent me) {
        // Touches from the play-count container go to the play-count bar; every other view id goes
        // to the flicker-time bar.
        if (isPlayCount(view.getId())) {
            return mSbPlayCount.onTouchEvent(me);
        } else {
            return mSbFlickerTime.onTouchEvent(me);
        }
    }

    public void getHitRect(View view, Rect rect) {
        if (isPlayCount(view.getId())) {
            mSbPlayCount.getHitRect(rect);
        } else {
            mSbFlickerTime.getHitRect(rect);
        }
    }

    public boolean isPlayCount(int id) {
        return id == R.id.layout_seek_bar_play_count;
    }

    private void setListener() {
        mBtSure.setOnClickListener(this);
        mOivVoiceSet.setOnClickListener(this);
        mOivAlarmVoice.setOnClickListener(this);
        mOivLightSet.setOnClickListener(this);
        mOivFlickerFrequency.setOnClickListener(this);
        // mFlickerIndex is still 0 here, so the frequency title starts as the first label until a
        // loaded config changes it.
        mOivFlickerFrequency.setTitle(mArrayValue[mFlickerIndex]);
        mSbPlayCount.setOnSeekBarChangeListener(this);
        mSbFlickerTime.setOnSeekBarChangeListener(this);
        findViewById(R.id.layout_seek_bar_play_count).setOnTouchListener(this);
        findViewById(R.id.layout_seek_bar_flicker_time).setOnTouchListener(this);
        // Zero is below both minimums, so onProgressChanged clamps the bars to 1 and 2; setSureBtn
        // then runs with a null baseline and disables confirm.
        mSbPlayCount.setProgress(0);
        mSbFlickerTime.setProgress(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ALARM_VOICE_REQUEST) {
            if (resultCode != RESULT_OK) {
                return;
            }
            // The chosen name keeps its ".wav" suffix in the edited bean, while the title shows it
            // without the suffix.
            String selectedFilename = data.getStringExtra("selected_filename");
            mOivAlarmVoice.setTitle(selectedFilename.replace(".wav", ""));
            mAlarmVoiceLightBeanModified.setFileName(selectedFilename);
            displayLayout();
        } else if (requestCode == FREQ_REQUEST) {
            if (resultCode != RESULT_OK) {
                return;
            }
            // The returned index selects the label and the frequency code; it must lie within
            // mArrayValue, and 0 is used if the extra is absent.
            mFlickerIndex = data.getIntExtra("LIGHT_FREQ", 0);
            mOivFlickerFrequency.setTitle(mArrayValue[mFlickerIndex]);
            mAlarmVoiceLightBeanModified.setTwinkle_fre(getLightFre());
            displayLayout();
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks pass through TrackClickAspect advice, then SingleClickAspect debouncing, and only
        // then reach the switch in onClick_aroundBody2.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, view);
        onClick_aroundBody5$advice(this, view, joinPoint, TrackClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClick_aroundBody2(AlarmVoiceLightActivity activity, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            case R.id.oiv_light_set:
                // Toggling writes "OPEN" or "CLOSE" into the edited bean, and displayLayout
                // re-evaluates visibility and button state.
                activity.mOivLightSet.setChecked(!activity.mOivLightSet.isChecked());
                activity.mAlarmVoiceLightBeanModified.setTwinkleSwitch(activity.getLightSwitch());
                activity.displayLayout();
                break;
            case R.id.oiv_voice_set:
                activity.mOivVoiceSet.setChecked(!activity.mOivVoiceSet.isChecked());
                activity.mAlarmVoiceLightBeanModified.setAudioSwitch(activity.getVoiceSwitch());
                activity.displayLayout();
                break;
            case R.id.oiv_alarm_voice:
                Intent intent = new Intent(activity, AlarmVoiceListActivity.class);
                intent.putExtra("parent_device_type", activity.getIntent().getStringExtra("parent_device_type"));
                intent.putExtra("select_mode", true);
                // The current file is passed only when one is chosen, so the list screen can
                // preselect it.
                if (!TextUtils.isEmpty(activity.getFileName())) {
                    intent.putExtra("selected_filename", activity.getFileName());
                }
                intent.putExtra("device_id", activity.getIntent().getStringExtra("device_id"));
                intent.putExtra("channel_id", activity.getIntent().getIntExtra("channel_id", 0));
                activity.startActivityForResult(intent, ALARM_VOICE_REQUEST);
                break;
            case R.id.oiv_flicker_frequency:
                Intent intentFreq = new Intent(activity, LEDFreqActivity.class);
                intentFreq.putExtra("LIGHT_FREQ", activity.mFlickerIndex);
                activity.startActivityForResult(intentFreq, FREQ_REQUEST);
                break;
            case R.id.event_track_fl_right:
                activity.goApplyToOther();
                break;
            case R.id.event_track_fl_left:
                activity.finish();
                break;
            case R.id.event_track_bt_sure:
                // Voice mode refuses to save without a chosen file; light mode always saves the
                // current switch, frequency and time.
                if (activity.mIsVoiceSet) {
                    if (TextUtils.isEmpty(activity.getFileName())) {
                        ToastUtils.show(activity.mActivity, R.string.alarm_voice_select_tip);
                        return;
                    }
                    activity.loading(false);
                    activity.setAlarmVoice();
                } else {
                    activity.loading(false);
                    activity.setAlarmLight();
                }
                break;
            default:
                Timber.d("unknown condition");
                break;
        }
    }

    // 防止快速重复点击
    private static final void onClick_aroundBody3$advice(AlarmVoiceLightActivity activity, View view,
            JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        View clickedView = null;
        // The first View argument is used as the debounce key; with none the click is dropped
        // silently.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                clickedView = (View) arg;
                break;
            }
        }
        if (clickedView == null) {
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        // The debounce window is the @SingleClick value or 1000 ms; a fast repeat is ignored
        // unless the method also has @IgnoreClick.
        long interval = method.isAnnotationPresent(SingleClick.class)
                ? method.getAnnotation(SingleClick.class).value() : 1000L;
        if (XClickUtil.isFastDoubleClick(clickedView, interval) && !method.isAnnotationPresent(IgnoreClick.class)) {
            Timber.d("isFastDoubleClick");
        } else {
            try {
                onClick_aroundBody2(activity, view, proceedingJoinPoint);
            } catch (Throwable e) {
                throw new IllegalStateException(Log.getStackTraceString(e));
            }
        }
    }

    private static final void onClick_aroundBody4(AlarmVoiceLightActivity activity, View view, JoinPoint joinPoint) {
        onClick_aroundBody3$advice(activity, view, joinPoint, SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    // 点击埋点:控件资源名包含event_track时上报
    private static final void onClick_aroundBody5$advice(AlarmVoiceLightActivity activity, View view,
            JoinPoint joinPoint, TrackClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        // A view without an id is reported as "-1"; a click is passed to the tracking filter only
        // when the resource entry name contains "event_track". The click always proceeds
        // afterwards.
        if (args.length >= 1 && args[0] instanceof View) {
            View clickedView = (View) args[0];
            int id = clickedView.getId();
            String resourceEntryName;
            if (id != View.NO_ID) {
                resourceEntryName = clickedView.getResources().getResourceEntryName(id);
            } else {
                resourceEntryName = "-1";
            }
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, resourceEntryName);
            if (resourceEntryName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(aspect,
                        className, resourceEntryName, clickedView, method);
            }
        }
        try {
            onClick_aroundBody4(activity, view, proceedingJoinPoint);
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
    }

    private void goApplyToOther() {
        Intent intentApply = new Intent(this, ApplyToOtherActivity.class);
        intentApply.putExtra("dev_defence_type", mType);
        intentApply.putExtra("device_id", mDeviceId);
        intentApply.putExtra("channel_id", mChannelId);
        // The same extras carry mode-dependent values: the file name or the frequency code, the
        // voice or light switch, and the play count or flicker time.
        intentApply.putExtra("selected_filename", mIsVoiceSet ? getFileName() : getLightFre());
        intentApply.putExtra("alarm_is_open", mIsVoiceSet ? getVoiceSwitch() : getLightSwitch());
        intentApply.putExtra("alarm_progress", mIsVoiceSet ? mSbPlayCount.getProgress() : mSbFlickerTime.getProgress());
        intentApply.putExtra("is_alarm_voice_set", mIsVoiceSet);
        intentApply.putStringArrayListExtra("alarm_type", getIntent().getStringArrayListExtra("alarm_type"));
        startActivity(intentApply);
    }

    private void setSureBtn() {
        if (mAlarmVoiceLightBean != null) {
            if (mIsVoiceSet) {
                // With the toggle off, confirm is enabled only if the loaded switch was "OPEN",
                // because saving then turns the alarm off.
                if (!mOivVoiceSet.isChecked()) {
                    mBtSure.setEnabled(mAlarmVoiceLightBean.getAudioSwitch().equals("OPEN"));
                } else {
                    if (TextUtils.isEmpty(getFileName())) {
                        mBtSure.setEnabled(false);
                    } else {
                        // With the toggle on and a file chosen, confirm is enabled only when the
                        // edited bean differs from the baseline, as judged by the bean's equals.
                        mBtSure.setEnabled(!mAlarmVoiceLightBeanModified.equals(mAlarmVoiceLightBean));
                    }
                }
            } else {
                if (!mOivLightSet.isChecked()) {
                    mBtSure.setEnabled(mAlarmVoiceLightBean.getTwinkleSwitch().equals("OPEN"));
                } else {
                    mBtSure.setEnabled(!mAlarmVoiceLightBeanModified.equals(mAlarmVoiceLightBean));
                }
            }
        } else {
            mBtSure.setEnabled(false);
        }
    }

    private String getLightSwitch() {
        return mOivLightSet.isChecked() ? "OPEN" : "CLOSE";
    }

    private String getVoiceSwitch() {
        return mOivVoiceSet.isChecked() ? "OPEN" : "CLOSE";
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Play count has a minimum of 1 and flicker time a minimum of 2. A lower value is written
        // to the bean and the bar is set back, which re-enters this callback with the clamped
        // value and updates the label.
        if (seekBar.getId() == R.id.seek_bar_play_count) {
            if (progress < 1) {
                mAlarmVoiceLightBeanModified.setAudioCount("1");
                mSbPlayCount.setProgress(1);
            } else {
                mAlarmVoiceLightBeanModified.setAudioCount(String.valueOf(progress));
                mTvPlayCount.setText(progress + "次");
            }
            setSureBtn();
        } else if (seekBar.getId() == R.id.seek_bar_flicker_time) {
            if (progress < 2) {
                mAlarmVoiceLightBeanModified.setTwinkleTime("2");
                mSbFlickerTime.setProgress(2);
            } else {
                mAlarmVoiceLightBeanModified.setTwinkleTime(String.valueOf(progress));
                mTvFlickerTime.setText(progress + "s");
            }
            setSureBtn();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The activity, seek bar and join point are packed into a closure so TrackSeekingAspect
        // can proceed into onStopTrackingTouch_aroundBody6 through
        // AlarmVoiceLightActivity$AjcClosure7.run.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, seekBar);
        TrackSeekingAspect aspect = TrackSeekingAspect.aspectOf();
        Object[] closureState = {this, seekBar, joinPoint};
        aspect.aroundJoinClickPoint(new AlarmVoiceLightActivity$AjcClosure7(closureState)
                .linkClosureAndJoinPoint(69648));
    }

    static final void onStopTrackingTouch_aroundBody6(AlarmVoiceLightActivity activity, SeekBar seekBar,
            JoinPoint joinPoint) {
    }

    private void getAlarmVoice() {
        mAlarmVoiceViewModel.getAlarmVoiceConfig(mDeviceId, mChannelId, mType);
    }

    private void getAlarmLight() {
        mAlarmVoiceViewModel.getAlarmLightConfig(mDeviceId, mChannelId, mType);
    }

    private void setAlarmVoice() {
        mAlarmVoiceViewModel.setAlarmVoiceConfig(mType, new AlarmConfig(getFileName(), getVoiceSwitch(),
                mSbPlayCount.getProgress(), mDeviceId, mChannelId));
    }

    private String getFileName() {
        // A title equal to the selection prompt means no file is chosen and yields "", which
        // blocks confirm in voice mode and apply-to-other.
        return TextUtils.equals(mOivAlarmVoice.getTitle(), getString(R.string.alarm_voice_select_tip)) ? "" :
                mOivAlarmVoice.getTitle() + ".wav";
    }

    private void setAlarmLight() {
        mAlarmVoiceViewModel.setAlarmLightConfig(mType, new AlarmConfig(getLightFre(), getLightSwitch(),
                mSbFlickerTime.getProgress(), mDeviceId, mChannelId));
    }

    private String getLightFre() {
        String twinkleFre;
        // Index 1 and any out-of-range index fall to the default and map to "MIDFRE".
        switch (mFlickerIndex) {
            case 0:
                twinkleFre = "HIGHFRE";
                break;
            case 2:
                twinkleFre = "LOWFRE";
                break;
            case 3:
                twinkleFre = "LIGHTFRE";
                break;
            default:
                twinkleFre = "MIDFRE";
                break;
        }
        return twinkleFre;
    }

    private void displayLayout() {
        // Called after every load and edit; it recomputes the top-bar link and the confirm button
        // before toggling the section layouts.
        setTopBarRightView();
        setSureBtn();
        if (mOivVoiceSet.isChecked()) {
            findViewById(R.id.layout_voice_set).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_voice_set).setVisibility(View.GONE);
        }
        if (mOivLightSet.isChecked()) {
            findViewById(R.id.layout_light_set).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_light_set).setVisibility(View.GONE);
        }
    }

    /**
     * Bridge that lets the static onCreate body reach BaseActivity.onCreate.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
