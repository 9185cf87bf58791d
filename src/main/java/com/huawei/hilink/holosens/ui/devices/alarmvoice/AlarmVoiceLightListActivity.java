/*
 * Shows the list of smart-alarm event types for which a device's alarm voice or light can be set,
 * and opens the per-type settings screen for the row tapped. onCreate reads the launching intent,
 * builds the rows and subscribes to two DeviceDetailViewModel results. Each onResume requests the
 * device ability. Its JSON drives setView, which shows sections by substring checks and fills
 * mAlarmTypesEn, and it also chains a cloud-ability request that may add electric-vehicle rows.
 * onCreate and onClick pass through static helper chains that add page-entry tracking, click
 * tracking and a double-click filter before the real body runs.
 */
package com.huawei.hilink.holosens.ui.devices.alarmvoice;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.TrackPageAspect;
import com.huawei.hilink.holosens.track.data.TrackTimeInfo;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmTypeEnum;
import com.huawei.hilink.holosens.ui.devices.list.DeviceAbility;
import com.huawei.hilink.holosens.ui.devices.list.DeviceDetailViewModel;
import com.huawei.hilink.holosens.ui.devices.list.DeviceDetailViewModelFactory;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.widget.OptionItemView;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.DevErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.huawei.hilink.holosens.utils.aop.SingleClickAspect;
import com.huawei.hilink.holosens.utils.aop.XClickUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

/**
 * 告警声光设置列表页
 *
 */
public class AlarmVoiceLightListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * One row per alarm type. All are looked up in initView and given this activity as click
     * listener in initListener, so both steps must follow setContentView.
     */
    private OptionItemView mCrossLineDetection;
    private OptionItemView mIntrusionDetection;
    private OptionItemView mRegionalIn;
    private OptionItemView mRegionalLeave;
    private OptionItemView mFastMoving;
    private OptionItemView mLoiteringDetection;
    private OptionItemView mItemsLeft;
    private OptionItemView mItemsRemoved;
    private OptionItemView mElectricBicycleDetection;
    private OptionItemView mFaceMaskDetection;
    private OptionItemView mRegionalPopulationStatistics;
    private OptionItemView mQueueLength;
    private OptionItemView mLeaveStationDetection;
    private OptionItemView mLiftElectricAlarm;

    /**
     * Device identity copied from the launching intent by parseIntent. A missing string extra
     * leaves the field null.
     */
    private String mParentDeviceType;
    private String mDeviceId;
    private String mDeviceModel;
    private String mDeviceFirmware;
    private String mDeviceType;
    private int mChannelId;
    /**
     * Device ability result serialized to JSON by Gson. It starts empty so every contains check in
     * setView and the cloud observer is false until data arrives.
     */
    private String mAbility = "";
    /**
     * Cloud ability JSON, built from the abilities of the first list entry only.
     */
    private String mCloudAbility = "";
    private DeviceDetailViewModel mDeviceDetailViewModel;

    /**
     * English names of the alarm types this device supports. setView rebuilds it and the
     * cloud-ability observer extends it, and onClickHandler hands it to the settings screen under
     * the alarm_type extra.
     */
    private final ArrayList<String> mAlarmTypesEn = new ArrayList<>();

    /**
     * Static parts stay null until initJoinPoints runs in the static initializer below.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        // Runs once at class load, so both static parts exist before any onCreate or onClick
        // builds a join point from them.
        initJoinPoints();
    }

    // Static join points used by the woven tracking and click aspects
    private static void initJoinPoints() {
        Factory factory = new Factory("AlarmVoiceLightListActivity.java", AlarmVoiceLightListActivity.class);
        // Describes onCreate with its Bundle parameter; onCreateAroundTrackPage reads the method
        // back from this signature to check for PageTrackPoint.
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.huawei.hilink.holosens.ui.devices.alarmvoice.AlarmVoiceLightListActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 67);
        // Describes onClick with its View parameter; both click helpers read the method from this
        // signature to look up SingleClick and IgnoreClick.
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.huawei.hilink.holosens.ui.devices.alarmvoice.AlarmVoiceLightListActivity", "android.view.View",
                "v", "", "void"), 242);
    }

    /**
     * on create
     *
     * @param savedInstanceState 状态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The join point carries this activity and the bundle so the tracking helper can read the
        // target class and method; the real onCreate work runs inside onCreateAroundTrackPage.
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        onCreateAroundTrackPage(this, savedInstanceState, TrackPageAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * onCreate的实际处理
     *
     * @param savedInstanceState 状态
     */
    private static final void onCreateBody(AlarmVoiceLightListActivity activity, Bundle savedInstanceState,
                                           JoinPoint joinPoint) {
        // Android requires the superclass onCreate before other activity work; it goes through
        // superOnCreate because this static method cannot call super directly.
        activity.superOnCreate(savedInstanceState);
        // Must come before anything that reads the device fields.
        activity.parseIntent();
        activity.setContentView(R.layout.activity_dev_defence_ability);
        // The same is_alarm_voice_set flag picks the voice_set or light_set title here and is
        // forwarded unchanged by onClickHandler.
        if (activity.getIntent().getBooleanExtra("is_alarm_voice_set", false)) {
            activity.getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.voice_set, activity);
        } else {
            activity.getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.light_set, activity);
        }
        // initView must precede initListener because the listeners are set on the found rows.
        // observeData registers the observers, and the first ability request is only sent later
        // from onResume.
        activity.initView();
        activity.initListener();
        activity.observeData();
    }

    // Runs onCreate, then records the page entry for tracking
    private static final void onCreateAroundTrackPage(AlarmVoiceLightListActivity activity, Bundle savedInstanceState,
                                                      TrackPageAspect aspect, ProceedingJoinPoint joinPoint) {
        // Any throwable from the body is rethrown as IllegalStateException with the full stack
        // trace as message. When that happens, the tracking below is skipped.
        try {
            onCreateBody(activity, savedInstanceState, joinPoint);
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        String className = AspectUtils.getClassName(joinPoint.getTarget());
        // Entry is recorded only when onCreate carries PageTrackPoint and the class name is in
        // AspectUtils.trackSet; otherwise onCreate simply runs.
        if (method.isAnnotationPresent(PageTrackPoint.class) && AspectUtils.trackSet.contains(className)) {
            TrackTimeInfo info = new TrackTimeInfo();
            info.setClassName(className);
            info.setStartTime(DateUtil.getCurrentDateAndTimeInDateTime());
            // A name containing Activity goes on the page stack and one containing Fragment on the
            // fragment stack. A name with neither is pushed nowhere but is still logged and
            // collected.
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
     * Each id must exist in activity_dev_defence_ability. A missing one leaves its field null, and
     * the matching setOnClickListener in initListener would then throw NullPointerException.
     */
    private void initView() {
        mCrossLineDetection = (OptionItemView) findViewById(R.id.oiv_perimeter_yuexianjiance);
        mIntrusionDetection = (OptionItemView) findViewById(R.id.oiv_perimeter_quyuruqin);
        mRegionalIn = (OptionItemView) findViewById(R.id.oiv_perimeter_quyujinru);
        mRegionalLeave = (OptionItemView) findViewById(R.id.oiv_perimeter_quyulikai);
        mFastMoving = (OptionItemView) findViewById(R.id.oiv_perimeter_kuaisuyidong);
        mLoiteringDetection = (OptionItemView) findViewById(R.id.oiv_perimeter_paihuaijiance);
        mItemsLeft = (OptionItemView) findViewById(R.id.oiv_perimeter_leftover_items);
        mItemsRemoved = (OptionItemView) findViewById(R.id.oiv_perimeter_item_removal);
        mElectricBicycleDetection = (OptionItemView) findViewById(R.id.oiv_perimeter_battery_vehicle_detection);
        mFaceMaskDetection = (OptionItemView) findViewById(R.id.oiv_face_attr);
        mRegionalPopulationStatistics = (OptionItemView) findViewById(R.id.oiv_crowd_region);
        mQueueLength = (OptionItemView) findViewById(R.id.oiv_crowd_queue);
        mLeaveStationDetection = (OptionItemView) findViewById(R.id.oiv_crowd_leave);
        mLiftElectricAlarm = (OptionItemView) findViewById(R.id.oiv_electric_bike_detection);
    }

    /**
     * The crowd-line row is not registered here; setView attaches its listener only when the
     * ability JSON contains crowd_line.
     */
    private void initListener() {
        mCrossLineDetection.setOnClickListener(this);
        mIntrusionDetection.setOnClickListener(this);
        mRegionalIn.setOnClickListener(this);
        mRegionalLeave.setOnClickListener(this);
        mFastMoving.setOnClickListener(this);
        mLoiteringDetection.setOnClickListener(this);
        mItemsLeft.setOnClickListener(this);
        mItemsRemoved.setOnClickListener(this);
        mElectricBicycleDetection.setOnClickListener(this);
        mFaceMaskDetection.setOnClickListener(this);
        mRegionalPopulationStatistics.setOnClickListener(this);
        mQueueLength.setOnClickListener(this);
        mLeaveStationDetection.setOnClickListener(this);

        // Registered even though the row stays hidden until the cloud-ability observer shows it.
        mLiftElectricAlarm.setOnClickListener(this);
    }

    /**
     * Extra keys are case-sensitive, and DEVICE_FIRMWARE is upper-case unlike the others, so the
     * sender must use exactly these keys. A missing channel_id gives 0.
     */
    private void parseIntent() {
        mDeviceId = getIntent().getStringExtra("device_id");
        mDeviceModel = getIntent().getStringExtra("device_model");
        mDeviceFirmware = getIntent().getStringExtra("DEVICE_FIRMWARE");
        mChannelId = getIntent().getIntExtra("channel_id", 0);
        mParentDeviceType = getIntent().getStringExtra("parent_device_type");
        mDeviceType = getIntent().getStringExtra("device_type");
    }

    private void observeData() {
        // Scoped to this activity through ViewModelProvider, so the same ViewModel instance is
        // returned while the activity lives. It is assigned here before onResume first uses it.
        mDeviceDetailViewModel = new ViewModelProvider(this, new DeviceDetailViewModelFactory())
                .get(DeviceDetailViewModel.class);

        //观察设备能力结果
        mDeviceDetailViewModel.getAbilityResult().observe(this, new Observer<ResponseData<CmdResult<Object>>>() {
            @Override
            public void onChanged(ResponseData<CmdResult<Object>> data) {
                // On failure, loading is hidden, an error toast is shown if needed, and setView is
                // not called, so the sections keep their previous state.
                if (data.isFailed()) {
                    dismissLoading();
                    showErrorToastIfNeed(data);
                    return;
                }

                // A response without data is only logged; views stay as they were.
                if (data.isDataNull()) {
                    dismissLoading();
                    Timber.e("data is null");
                    return;
                }

                // A non-null result is stored as JSON and then chains the cloud-ability request by
                // type, model and firmware. Loading stays visible until the second observer
                // dismisses it.
                Object result = data.getData().getResult();
                if (result != null) {
                    Gson gson = new Gson();
                    mAbility = gson.toJson(result);
                    Timber.d("Ability is %s", mAbility);
                    mDeviceDetailViewModel.getDeviceAbility(mDeviceType, mDeviceModel, mDeviceFirmware);
                } else {
                    // With no result, the code picks DevErrorUtil's message when checkError
                    // accepts it, else unknown_error. setView still runs below with whatever
                    // mAbility held before, which is empty on the first load.
                    dismissLoading();
                    int code = data.getData().getCode();
                    if (DevErrorUtil.INSTANCE.checkError(code)) {
                        ToastUtils.show(mActivity, DevErrorUtil.INSTANCE.getErrorValue(code));
                    } else {
                        Timber.e("unknown error %s", code);
                        ToastUtils.show(mActivity, R.string.unknown_error);
                    }
                }
                // Runs right after the cloud request is sent. Because setView clears
                // mAlarmTypesEn, entries added by the cloud observer survive only if its result is
                // delivered after this call.
                setView();
            }
        });

        mDeviceDetailViewModel.getDeviceAbilityResult().observe(this, new Observer<ResponseData<DeviceAbility>>() {
            @Override
            public void onChanged(ResponseData<DeviceAbility> data) {
                // Loading is dismissed first so that every branch below, including the early
                // returns, hides it.
                dismissLoading();
                if (data.isFailed()) {
                    showErrorToastIfNeed(data);
                    return;
                }

                if (data.isDataNull()) {
                    Timber.e("data is null");
                    return;
                }
                List<DeviceAbility.AbilitiesBean> abilities = data.getData().getAbilities();
                // A null or empty abilities list leaves the electric-vehicle rows unchanged.
                if (abilities == null || abilities.size() == 0) {
                    return;
                }
                Gson gson = new Gson();
                mCloudAbility = gson.toJson(abilities.get(0).getAbilities());
                // 电梯
                if (mCloudAbility.contains("electro_mobile_invade_elevator") && !DeviceType.isIvs(mParentDeviceType)) {
                    findViewById(R.id.layout_general_intelligence).setVisibility(View.VISIBLE);
                    mLiftElectricAlarm.setVisibility(View.VISIBLE);
                    mAlarmTypesEn.add(AlarmTypeEnum.LIFT_ELECTRIC_ALARM.getContentEn());
                    return;
                }
                // 电动车检测
                if (mAbility.contains("perimeter_electric_bicycle")) {
                    mElectricBicycleDetection.setVisibility(View.VISIBLE);
                    mAlarmTypesEn.add(AlarmTypeEnum.ELECTRIC_BICYCLE_DETECTION.getContentEn());
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading is shown before every request. Each return to this screen requests the ability
        // again, which re-runs the whole observer chain and setView.
        loading(false);
        mDeviceDetailViewModel.getAbility(mDeviceId, String.valueOf(mChannelId));
    }

    private void setView() {
        // Cleared first so that repeated resumes do not append duplicate type names.
        mAlarmTypesEn.clear();
        // Any key containing perimeter matches; for example, a JSON holding only
        // perimeter_electric_bicycle still opens the perimeter section.
        if (mAbility.contains("perimeter")) {
            findViewById(R.id.layout_perimeter).setVisibility(View.VISIBLE);
            // 周界
            List<AlarmTypeEnum> alarmTypeByCla = AlarmTypeEnum.getAlarmTypeByCla("INTELLIGENT");
            for (int i = 0; i < alarmTypeByCla.size(); i++) {
                mAlarmTypesEn.add(alarmTypeByCla.get(i).getContentEn());
            }
            mAlarmTypesEn.remove(AlarmTypeEnum.ELECTRIC_BICYCLE_DETECTION.getContentEn());
            mAlarmTypesEn.remove(AlarmTypeEnum.LIFT_ELECTRIC_ALARM.getContentEn());
        } else {
            findViewById(R.id.layout_perimeter).setVisibility(View.GONE);
        }
        // 人脸
        if (mAbility.contains("face_attr") && !DeviceType.isNvr(mParentDeviceType)) {
            findViewById(R.id.layout_face).setVisibility(View.VISIBLE);
            mAlarmTypesEn.add(AlarmTypeEnum.FACE_MASK_DETECTION.getContentEn());
        } else {
            findViewById(R.id.layout_face).setVisibility(View.GONE);
        }
        // 人群感知
        findViewById(R.id.layout_crowd).setVisibility(View.GONE);
        findViewById(R.id.oiv_crowd_line).setVisibility(View.GONE);
        mRegionalPopulationStatistics.setVisibility(View.GONE);
        mQueueLength.setVisibility(View.GONE);
        findViewById(R.id.oiv_heat_map).setVisibility(View.GONE);
        mLeaveStationDetection.setVisibility(View.GONE);
        // 人群感知
        if (mAbility.contains("crowd_line")) {
            findViewById(R.id.layout_crowd).setVisibility(View.VISIBLE);
            findViewById(R.id.oiv_crowd_line).setVisibility(View.VISIBLE);
            findViewById(R.id.oiv_crowd_line).setOnClickListener(this);
            mAlarmTypesEn.add(AlarmTypeEnum.LINE_CROSSING_STATISTICS.getContentEn());
        }
        if (mAbility.contains("crowd_region")) {
            findViewById(R.id.layout_crowd).setVisibility(View.VISIBLE);
            mRegionalPopulationStatistics.setVisibility(View.VISIBLE);
            mAlarmTypesEn.add(AlarmTypeEnum.REGIONAL_POPULATION_STATISTICS.getContentEn());
        }
        if (mAbility.contains("crowd_queue")) {
            findViewById(R.id.layout_crowd).setVisibility(View.VISIBLE);
            mQueueLength.setVisibility(View.VISIBLE);
            mAlarmTypesEn.add(AlarmTypeEnum.QUEUE_LENGTH.getContentEn());
        }
        if (mAbility.contains("crowd_leave")) {
            findViewById(R.id.layout_crowd).setVisibility(View.VISIBLE);
            mLeaveStationDetection.setVisibility(View.VISIBLE);
            mAlarmTypesEn.add(AlarmTypeEnum.LEAVE_STATION_DETECTION.getContentEn());
        }

    }

    @Override
    public void onClick(View v) {
        // The join point carries the clicked view as its argument, which both click helpers find
        // through getArgs.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        onClickAroundTrackClick(this, v, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Records tracked clicks, then passes the click on to the double-click filter
    private static final void onClickAroundTrackClick(AlarmVoiceLightListActivity activity, View v,
                                                      TrackClickAspect aspect, ProceedingJoinPoint joinPoint) {
        String className = AspectUtils.getClassName(joinPoint.getTarget());
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        Object[] args = joinPoint.getArgs();
        // A view with NO_ID is named "-1". Only entry names containing event_track reach
        // aspectFilter; for example, the back button event_track_fl_left does, while the oiv_ rows
        // are only logged.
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
        // Dispatch happens whether or not the click was tracked; throwables are rewrapped as in
        // onCreate.
        try {
            onClickSingleClick(activity, v, joinPoint);
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
    }

    private static final void onClickSingleClick(AlarmVoiceLightListActivity activity, View v, JoinPoint joinPoint) {
        onClickAroundSingleClick(activity, v, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Drops fast double clicks unless the method is marked with IgnoreClick
    private static final void onClickAroundSingleClick(AlarmVoiceLightListActivity activity, View v,
                                                       SingleClickAspect aspect, ProceedingJoinPoint joinPoint) {
        View clickedView = null;
        // Uses the first View argument; with none, the click is dropped without calling the
        // handler.
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                clickedView = (View) arg;
                break;
            }
        }
        if (clickedView == null) {
            return;
        }
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        // The interval is the SingleClick value, or 1000 when that annotation is absent. When
        // XClickUtil reports a fast double click and IgnoreClick is absent, the click is only
        // logged.
        if (XClickUtil.isFastDoubleClick(clickedView,
                method.isAnnotationPresent(SingleClick.class) ? method.getAnnotation(SingleClick.class).value() : 1000L)
                && !method.isAnnotationPresent(IgnoreClick.class)) {
            Timber.d("isFastDoubleClick");
        } else {
            try {
                onClickHandler(activity, v, joinPoint);
            } catch (Throwable e) {
                throw new IllegalStateException(Log.getStackTraceString(e));
            }
        }
    }

    private static final void onClickHandler(AlarmVoiceLightListActivity activity, View v,
                                             JoinPoint joinPoint) {
        AlarmTypeEnum defType;
        // The back button is checked before the switch and just finishes this screen.
        if (v.getId() == R.id.event_track_fl_left) {
            activity.finish();
            return;
        }
        // Maps each row id to its alarm type. An unknown id leaves defType null, so nothing is
        // started.
        switch (v.getId()) {
            case R.id.oiv_perimeter_yuexianjiance:
                defType = AlarmTypeEnum.CROSS_LINE_DETECTION;
                break;
            case R.id.oiv_perimeter_quyuruqin:
                defType = AlarmTypeEnum.INTRUSION_DETECTION;
                break;
            case R.id.oiv_perimeter_quyujinru:
                defType = AlarmTypeEnum.REGIONAL_IN;
                break;
            case R.id.oiv_perimeter_quyulikai:
                defType = AlarmTypeEnum.REGIONAL_LEAVE;
                break;
            case R.id.oiv_perimeter_kuaisuyidong:
                defType = AlarmTypeEnum.FAST_MOVING;
                break;
            case R.id.oiv_perimeter_paihuaijiance:
                defType = AlarmTypeEnum.LOITERING_DETECTION;
                break;
            case R.id.oiv_perimeter_leftover_items:
                defType = AlarmTypeEnum.ITEMS_LEFT;
                break;
            case R.id.oiv_perimeter_item_removal:
                defType = AlarmTypeEnum.ITEMS_REMOVED;
                break;
            case R.id.oiv_face_attr:
                defType = AlarmTypeEnum.FACE_MASK_DETECTION;
                break;
            case R.id.oiv_crowd_line:
                defType = AlarmTypeEnum.LINE_CROSSING_STATISTICS;
                break;
            case R.id.oiv_crowd_region:
                defType = AlarmTypeEnum.REGIONAL_POPULATION_STATISTICS;
                break;
            case R.id.oiv_crowd_queue:
                defType = AlarmTypeEnum.QUEUE_LENGTH;
                break;
            case R.id.oiv_crowd_leave:
                defType = AlarmTypeEnum.LEAVE_STATION_DETECTION;
                break;
            case R.id.oiv_perimeter_battery_vehicle_detection:
                defType = AlarmTypeEnum.ELECTRIC_BICYCLE_DETECTION;
                break;
            case R.id.oiv_electric_bike_detection:
                defType = AlarmTypeEnum.LIFT_ELECTRIC_ALARM;
                break;
            default:
                defType = null;
                Timber.d("unknown condition");
                break;
        }
        if (defType != null) {
            Intent intent = new Intent(activity, AlarmVoiceLightActivity.class);
            // Device extras are re-read from this activity's own intent rather than the parsed
            // fields; channel_id again defaults to 0.
            intent.putExtra("parent_device_type", activity.getIntent().getStringExtra("parent_device_type"));
            // The cast assumes that every mapped row is an OptionItemView; its title becomes the
            // next screen's title.
            intent.putExtra("title", ((OptionItemView) v).getTitle());
            // Locale.ROOT keeps the upper-cased type name the same whatever the device language.
            intent.putExtra("dev_defence_type", defType.getContentEn().toUpperCase(Locale.ROOT));
            intent.putExtra("device_id", activity.getIntent().getStringExtra("device_id"));
            // Sends the list as last built by setView and the cloud-ability observer at the moment
            // of the click.
            intent.putStringArrayListExtra("alarm_type", activity.mAlarmTypesEn);
            intent.putExtra("channel_id", activity.getIntent().getIntExtra("channel_id", 0));
            intent.putExtra("is_alarm_voice_set", activity.getIntent().getBooleanExtra("is_alarm_voice_set", false));
            activity.startActivity(intent);
        }

    }

    /**
     * Lets the static onCreateBody invoke BaseActivity's onCreate, which a static method cannot
     * reach through super.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
