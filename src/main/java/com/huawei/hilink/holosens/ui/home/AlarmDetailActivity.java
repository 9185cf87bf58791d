/*
 * Shows one alarm: snapshot image, task progress, face or stranger details, the alarm-frequency
 * interval, and buttons for live view, playback and back. It starts either from a serialized
 * Message in the intent, or from a push carrying only an alarm id and type. On the push path
 * dataInit asks the view model for the alarm, and the getAlarm observer stores it in mCurBean,
 * then reruns dataInit and onResume. onCreate builds views and the view model before dataInit. The
 * numbered listener classes reach back into package-private members, and SDK play events are
 * registered in onResume, removed in onPause and handled in onHandler.
 */
package com.huawei.hilink.holosens.ui.home;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.google.gson.Gson;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AlarmBean;
import com.huawei.hilink.holosens.common.AlarmTypeSource;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.Message;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ApiForMessage;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.play.OnSdkPlayEventListener;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.track.TrackPageAspect;
import com.huawei.hilink.holosens.track.data.TrackTimeInfo;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmInfoBean;
import com.huawei.hilink.holosens.ui.devices.frequency.data.FrequencyDetailItemBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.home.add.data.model.AlarmDetailAgeGroup;
import com.huawei.hilink.holosens.ui.home.data.model.AlarmDetail;
import com.huawei.hilink.holosens.ui.home.data.model.FaceDataBean;
import com.huawei.hilink.holosens.ui.home.data.model.Record;
import com.huawei.hilink.holosens.ui.main.MainActivity;
import com.huawei.hilink.holosens.ui.widget.ClearMessageDialog;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.CommonPermissionUtils;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.HeaderUtil;
import com.huawei.hilink.holosens.utils.JumpLiveBroadUtil;
import com.huawei.hilink.holosens.utils.MessageUtil;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.ToastUtilsB;
import com.warkiz.widget.IndicatorSeekBar;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

/**
 * 告警详情界面
 *
 */
public class AlarmDetailActivity extends BaseActivity
    implements EasyPermissions.PermissionCallbacks, OnSdkPlayEventListener {
    /**
     * For this number startDialApp opens the dialer with the number filled in (ACTION_DIAL)
     * instead of placing the call with ACTION_CALL.
     */
    public static final String POLICE_NUMBER = "110";

    /**
     * Request code that call() hands to EasyPermissions; when it is granted, onPermissionsGranted
     * calls call(mTel) again.
     */
    public static final int REQUEST_CALL_PERMISSION = 10111;

    /**
     * Matched in onPermissionsGranted, which then opens the contact picker with request code 1.
     */
    public static final int REQUEST_READ_CONTACTS = 11000;

    /**
     * Static join-point part for onCreate, built once in ajc$preClinit and reused on every
     * creation.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    /**
     * Pairs each interval in minutes with a wheel position; setWheelItem shows the nth entry of
     * R.array.disturb_time for index n.
     */
    enum AlarmInterval {
        ZERO(0, 0),
        TEN_MINUTES(10,1),
        THIRTY_MINUTES(30,2),
        SIXTY_MINUTES(60,3),
        TWENTY_FOUR_HOURS(1440,4);

        private int mValue;

        private int mIndex;

        AlarmInterval(int value, int index) {
            mValue = value;
            mIndex = index;
        }

        /**
         * Any value not listed gives ZERO; for example, 45 maps to ZERO and so to wheel position
         * 0.
         */
        public static AlarmInterval getFromValue(int value) {
            if (value == TEN_MINUTES.getValue()) {
                return TEN_MINUTES;
            }
            if (value == THIRTY_MINUTES.getValue()) {
                return THIRTY_MINUTES;
            }
            if (value == SIXTY_MINUTES.getValue()) {
                return SIXTY_MINUTES;
            }
            if (value == TWENTY_FOUR_HOURS.getValue()) {
                return TWENTY_FOUR_HOURS;
            }
            return ZERO;
        }

        /**
         * Reverse of getFromValue; a position outside 1..4, such as 7, gives ZERO and value 0.
         */
        public static AlarmInterval getFromIndex(int index) {
            if (index == TEN_MINUTES.getIndex()) {
                return TEN_MINUTES;
            }
            if (index == THIRTY_MINUTES.getIndex()) {
                return THIRTY_MINUTES;
            }
            if (index == SIXTY_MINUTES.getIndex()) {
                return SIXTY_MINUTES;
            }
            if (index == TWENTY_FOUR_HOURS.getIndex()) {
                return TWENTY_FOUR_HOURS;
            }
            return ZERO;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * Both setters write into the shared enum constant, so later getFromValue and getFromIndex
         * lookups see the new numbers.
         */
        public void setValue(int value) {
            mValue = value;
        }

        public int getIndex() {
            return mIndex;
        }

        public void setIndex(int index) {
            mIndex = index;
        }
    }

    /**
     * Package-private so the listener classes can call it. It is created in mvvmInit, before
     * dataInit needs it.
     */
    AlarmDetailViewModel mAlarmDetailViewModel;

    /**
     * Also read by AlarmDetailActivity$13, which captures its drawing cache as a face image.
     */
    ImageView mAlarmImg;

    private LinearLayout mFrequencyLayout;

    private WheelView mTimeWheel;

    private TextView mTimeText;

    /**
     * Frequency picker dialog from wheelViewInit. The choose-time button shows it, its cancel
     * button cancels it, and AlarmDetailActivity$12 dismisses it.
     */
    AlarmDetailWheelDialog mDialog;

    private TextView mUnhandledText;

    private TextView mHandlingText;

    private TextView mHandledText;

    private TextView mTvLibrary;

    private TextView mTvName;

    private TextView mTvAgeTitle;

    private TextView mTvAge;

    private TextView mTvGender;

    private RelativeLayout mTaskLayout;

    /**
     * Progress is the task state times 50; taskInit writes it, and onBackPressed and
     * AlarmDetailActivity$1 read it back by dividing by 50.
     */
    private IndicatorSeekBar mSeekBar;

    /**
     * Order is unhandled, handling, handled, so a list position equals the task state index used
     * by setTaskTextStyle.
     */
    private List<TextView> mTaskTexts;

    /**
     * Null on the push path until the getAlarm response arrives; onResume skips all its work while
     * it is null.
     */
    Message mCurBean;

    /**
     * Comma-separated device-channel ids from the intent; getIndex finds the current channel's
     * position in it.
     */
    private String mChannelIdList;

    private TextView mSnapAlarmShotText;

    private String mTitle;

    private TextView mTargetAlarmShotText;

    private RelativeLayout mTargetGroupElement;

    private RelativeLayout mTargetNameElement;

    private LinearLayout mLlTargetAlarmInfo;

    private TextView mTvSnapAlarmShotTip;

    private TextView mTvTargetAlarmShotTip;

    private TextView mTvTargetSimilarity;

    private ImageView mIvTargetAlarm;
    private List<FrequencyDetailItemBean> detailItemBeans;
    /**
     * Stays null when the page opens from a Message; dataInit sets it only on the push path, and
     * onBackPressed uses the null to tell the two paths apart.
     */
    private Boolean mPushFromApp;
    /**
     * Set from mCurBean in initStrangerAlarm; getAlarmInfo(String) sends nothing while it is
     * empty.
     */
    private String mAlarmId;

    private String mDeviceId;

    private int mChannelId;

    private ClearMessageDialog mClearMessageDialog;
    private LinearLayout mCallPanel;
    /**
     * Number kept while the call permission is requested, so onPermissionsGranted can retry the
     * call with it.
     */
    private String mTel;

    private static void ajc$preClinit() {
        Factory factory = new Factory("AlarmDetailActivity.java", AlarmDetailActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.huawei.hilink.holosens.ui.home.AlarmDetailActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 138);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        // Creation goes through the page-tracking advice, which runs the real body first and then
        // records the entry.
        onCreate_aroundBody1$advice(this, savedInstanceState, joinPoint, TrackPageAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the page creation, then records the page entry for tracking.
    private static final void onCreate_aroundBody1$advice(AlarmDetailActivity activity, Bundle savedInstanceState,
            JoinPoint joinPoint, TrackPageAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            onCreate_aroundBody0(activity, savedInstanceState, proceedingJoinPoint);
        } catch (Throwable th) {
            // A failure during creation is rethrown as IllegalStateException holding only the
            // stack-trace text, and no entry is recorded.
            throw new IllegalStateException(Log.getStackTraceString(th));
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        // An entry is recorded only if onCreate carries PageTrackPoint and the class name is in
        // trackSet. A name containing "Activity" goes on the page stack and one containing
        // "Fragment" on the fragment stack. Any other name goes on neither stack, but its data is
        // still collected.
        if (method.isAnnotationPresent(PageTrackPoint.class) && AspectUtils.trackSet.contains(className)) {
            TrackTimeInfo info = new TrackTimeInfo();
            info.setClassName(className);
            info.setStartTime(DateUtil.getCurrentDateAndTimeInDateTime());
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

    private static final void onCreate_aroundBody0(AlarmDetailActivity activity, Bundle savedInstanceState,
            JoinPoint joinPoint) {
        // Views must exist before the wheel and buttons are wired. The view model must exist
        // before dataInit, which calls it at once on the push path.
        activity.super$onCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_alarm__detail_);
        activity.initView();
        activity.wheelViewInit();
        activity.mvvmInit();
        activity.btnInit();
        activity.dataInit();
        activity.observeAlarmDetailData();
    }

    private void dataInit() {
        // When the getAlarm observer reruns this method mCurBean is already set, so the intent
        // extra is not read again.
        if (mCurBean == null) {
            mCurBean = (Message) getIntent().getExtras()
                    .getSerializable("message");
        }
        if (mCurBean != null) {
            getTopBarView().setTitle(mCurBean.getTitle()
                    + getResources().getString(R.string.alarm_detail));
            mChannelIdList = getIntent().getStringExtra("channel_list");
            mTitle = getIntent().getStringExtra("contact_name");
            mSwitchType = getIntent().getIntExtra("switch_type", 0);
            imgInit();
            initAlarmImageTip();
            taskInit();
        } else {
            getTopBarView().setTitle(getResources().getString(R.string.alarm_detail));
            mPushFromApp = getIntent().getBooleanExtra("push_from_app", true);
            String alarmId = getIntent().getStringExtra("alarm_id");
            String alarmType = getIntent().getStringExtra("alarm_type");
            String alarmClassification = AlarmTypeSource.INSTANCE.getAlarmClassification(alarmType);
            // Empty classifications, the upgrade kinds and system messages get no detail page, so
            // the activity closes at once.
            if (TextUtils.isEmpty(alarmClassification) || alarmClassification.equals("upgrade_failed")
                    || alarmClassification.equals("upgrade_succeed") || alarmClassification.equals("SYS_MESSAGE")) {
                finish();
                return;
            }
            // The response reaches an observer registered in mvvmInit; the loading indicator
            // covers the wait.
            mAlarmDetailViewModel.getAlarmInfo(alarmClassification, alarmId, mPushFromApp);
            loading(false);
        }
    }

    /**
     * Stranger alarms hide the group and name rows and load their details through
     * getAlarmInfo(String), whose result lands in observeAlarmDetailData.
     */
    private void initStrangerAlarm() {
        mTargetGroupElement.setVisibility(View.GONE);
        mTargetNameElement.setVisibility(View.GONE);
        mAlarmId = String.valueOf(mCurBean.getMessageId());
        mDeviceId = mCurBean.getDeviceId();
        mChannelId = mCurBean.getChannelId();
        String alarmClassification = AlarmTypeSource.INSTANCE.getAlarmClassification(mCurBean.getEventType());
        getAlarmInfo(alarmClassification);
        // The add-to-group text is set when the channel's isOtherShare is false or the channel is
        // missing from the local database.
        if (!isSharedChannel()) {
            getTopBarView().setRightText(getString(R.string.add_to_group));
        }
    }

    private boolean isSharedChannel() {
        Channel channel = AppDatabase.getInstance().getChannelDao().
                loadByDeviceAndChannelId(mDeviceId, String.valueOf(mChannelId));
        return channel != null && channel.isOtherShare();
    }

    /**
     * Runs on every return to the page, so the contact, frequency and alarm-info requests repeat
     * each time; nothing happens until mCurBean is set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (null != mCurBean) {
            mAlarmDetailViewModel.setCurMessage(mCurBean);
            if (AppUtils.isPersonalVersion()) {
                //获取通讯录
                mAlarmDetailViewModel.getContacts();
                //获取告警频率
                mAlarmDetailViewModel.getAlarmFrequency(mCurBean.getDeviceChannelId(), mCurBean.getEventType());
            }
            // face_alarm loads the alarm info and shows the target views. stranger hides them,
            // though setTargetView keeps its info panel, and then loads the stranger details.
            // Other types hide them.
            if (mCurBean.getEventType().equals("face_alarm")) {
                String alarmClassification = AlarmTypeSource.INSTANCE.getAlarmClassification(mCurBean.getEventType());
                mAlarmDetailViewModel.getAlarmInfo(alarmClassification, mCurBean.getMessageId(), false);
                setTargetView(View.VISIBLE);
            } else if (mCurBean.getEventType().equals("stranger")) {
                setTargetView(View.GONE);
                initStrangerAlarm();
            } else {
                setTargetView(View.GONE);
            }
            // Registered under a fixed key, which onPause uses to remove it again.
            App.getInstance().addOnSdkPlayEventListener("AlarmDetailActivity", this);
        }
    }

    /**
     * For stranger alarms the info panel stays visible whatever is passed; the tips, similarity
     * and target image always follow the argument.
     */
    private void setTargetView(int visibility) {
        if (mCurBean.getEventType().equals("stranger")) {
            mLlTargetAlarmInfo.setVisibility(View.VISIBLE);
        } else {
            mLlTargetAlarmInfo.setVisibility(visibility);
        }

        mTvSnapAlarmShotTip.setVisibility(visibility);
        mTvTargetSimilarity.setVisibility(visibility);
        mTvTargetAlarmShotTip.setVisibility(visibility);
        mIvTargetAlarm.setVisibility(visibility);
    }

    private void initView() {
        mUnhandledText = findViewById(R.id.alarm_detail_unhandle_text);
        mHandlingText = findViewById(R.id.alarm_detail_handling_text);
        mHandledText = findViewById(R.id.alarm_detail_handled_text);
        // mSnapAlarmShotText and mTvSnapAlarmShotTip are bound to the same view id, as are
        // mTargetAlarmShotText and mTvTargetAlarmShotTip. Sizing one of each pair in
        // initAlarmImageTip and hiding the other in setTargetView therefore act on the same views.
        mSnapAlarmShotText = findViewById(R.id.tv_snap_alarm_shot);
        mTargetAlarmShotText = findViewById(R.id.tv_target_alarm_shot);
        mLlTargetAlarmInfo = findViewById(R.id.ll_target_alarm_info);
        mTvSnapAlarmShotTip = findViewById(R.id.tv_snap_alarm_shot);
        mTvTargetSimilarity = findViewById(R.id.tv_target_similarity);
        mTvTargetAlarmShotTip = findViewById(R.id.tv_target_alarm_shot);
        mIvTargetAlarm = findViewById(R.id.iv_target_alarm);
        mTvLibrary = findViewById(R.id.tv_library);
        mTvName = findViewById(R.id.tv_name);
        mTvAge = findViewById(R.id.tv_age);
        mTvAgeTitle = findViewById(R.id.tv_age_title);
        mTvGender = findViewById(R.id.tv_gender);
        mAlarmImg = findViewById(R.id.alarmImg);

        mTargetGroupElement = findViewById(R.id.rl_alarm_detail_group);
        mTargetNameElement = findViewById(R.id.rl_alarm_detail_name);

        mFrequencyLayout = findViewById(R.id.alarm_detail_frequency_layout);

        mTaskTexts = new ArrayList<TextView>();
        mTaskTexts.add(mUnhandledText);
        mTaskTexts.add(mHandlingText);
        mTaskTexts.add(mHandledText);
    }

    /**
     * The getCurMessage observer reruns this, so the views are looked up and the listeners
     * replaced each time. Non-task alarms hide the layout and get no listeners.
     */
    private void taskInit() {
        mTaskLayout = findViewById(R.id.alarm_detail_task_layout);
        mSeekBar = findViewById(R.id.alarm_detail_seekbar);
        if (!mCurBean.isTask()) {
            mTaskLayout.setVisibility(View.GONE);
            return;
        }
        mTaskLayout.setVisibility(View.VISIBLE);
        // Task state 0, 1 or 2 becomes progress 0, 50 or 100.
        mSeekBar.setProgress(mCurBean.getTaskState() * 50);
        setTaskTextStyle(mCurBean.getTaskState());
        mSeekBar.setOnSeekChangeListener(new AlarmDetailActivity$1(this));
        findViewById(R.id.alarm_detail_task_cancel_btn).setOnClickListener(new AlarmDetailActivity$2(this));
    }

    /**
     * Bolds and darkens the label at position mId and greys the others; an mId outside 0..2 leaves
     * every label grey.
     */
    final void setTaskTextStyle(int mId) {
        for (int i = 0; i < mTaskTexts.size(); i++) {
            if (i == mId) {
                mTaskTexts.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTaskTexts.get(i).setTextColor(getColor(R.color.black_0F1015));
            } else {
                mTaskTexts.get(i).setTypeface(Typeface.DEFAULT);
                mTaskTexts.get(i).setTextColor(getColor(R.color.gray_99));
            }
        }
    }

    /**
     * Offline and disk-failure alarms show fixed pictures; every other type loads its snapshot
     * through MessageUtil with a default placeholder.
     */
    private void imgInit() {
        if (mCurBean.getEventType().equals("device_offline") || mCurBean.getEventType().equals("channel_offline")) {
            mAlarmImg.setImageResource(R.drawable.pic_channel_offline_large);
        } else if (mCurBean.getEventType().equals("disk_failure")) {
            mAlarmImg.setImageResource(R.drawable.pic_message_disk_failure);
        } else {
            MessageUtil.setStaticAlarmImage(mAlarmImg, mCurBean, R.mipmap.icon_home_fave_bg_default);
        }
    }

    /**
     * Face alarms show the snapshot and the target image side by side. Each is half of the screen
     * width less 27 dp, with height 69/58 of the width; 1080 px with 27 dp as 80 px gives 500 by
     * 594. Other types use the full width at 16:9, so 1080 gives 1080 by 607.
     */
    private void initAlarmImageTip() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = 0;
        int height = 0;
        if (mCurBean.getEventType().equals("face_alarm")) {
            width = (dm.widthPixels - ScreenUtils.dip2px(27)) / 2;
            height = 69 * width / 58;
        } else {
            width = dm.widthPixels;
            height = 9 * width / 16;
        }
        RelativeLayout.LayoutParams alarmImgParams = new RelativeLayout.LayoutParams(width, height);
        mAlarmImg.setLayoutParams(alarmImgParams);
        ViewGroup.LayoutParams params = mIvTargetAlarm.getLayoutParams();
        params.width = width;
        params.height = height;
        mIvTargetAlarm.setLayoutParams(params);

        ViewGroup.LayoutParams snapAlarmShotTextParams = mSnapAlarmShotText.getLayoutParams();
        snapAlarmShotTextParams.width = width;
        mSnapAlarmShotText.setLayoutParams(snapAlarmShotTextParams);

        ViewGroup.LayoutParams targetAlarmShotTextParams = mTargetAlarmShotText.getLayoutParams();
        targetAlarmShotTextParams.width = width;
        mTargetAlarmShotText.setLayoutParams(targetAlarmShotTextParams);
    }

    private void mvvmInit() {
        mTimeText = findViewById(R.id.alarm_detail_time_text);
        mAlarmDetailViewModel = new ViewModelProvider(this, new AlarmDetailViewModelFactory())
                .get(AlarmDetailViewModel.class);
        mAlarmDetailViewModel.isLoading().observe(this, isLoading -> {
            if (isLoading) {
                loading(false, false, 60000L);
            } else {
                dismissLoading();
            }
        });
        // onHandler also posts to this LiveData, so a found record leads straight to jumpToBack.
        mAlarmDetailViewModel.getAlarmPlayBackDetail().observe(this, alarmDetail -> {
            dismissLoading();
            jumpToBack(alarmDetail);
        });
        mAlarmDetailViewModel.getErrorToast().observe(this, s -> {
            dismissLoading();
            ToastUtilsB.show(s);
        });

        // Face alarms fill the target panel through initTargetInfo; any other alarm type only gets
        // age and gender through setStrangerDetail.
        mAlarmDetailViewModel.getAlarmInfo().observe(this, data -> {
            if (data != null) {
                AlarmInfoBean mInfoData = data.getData();
                if (mInfoData != null && mInfoData.getAlarm() != null) {
                    if (mInfoData.getAlarm().getAlarm_type().equals("face_alarm")) {
                        initTargetInfo(data);
                    } else {
                        setStrangerDetail(mInfoData.getAlarm());
                    }
                }

            }

        });
        // Carries the face data requested by initTargetInfo.
        mAlarmDetailViewModel.getCmdResult().observe(this, data -> {
            setTargetImage(data);
        });

        // Fires after onResume passes mCurBean to setCurMessage, refreshing the image and the task
        // views.
        mAlarmDetailViewModel.getCurMessage().observe(this, message -> {
            imgInit();
            taskInit();
        });

        mAlarmDetailViewModel.getAlarm().observe(this, data -> {
            dismissLoading();
            int code = data.getCode();
            // On success the message becomes mCurBean and is passed to ApiForMessage.handleAlarm,
            // so dataInit now takes the message branch. onResume is called directly because the
            // earlier one skipped its per-message requests while mCurBean was null.
            if (code == ResponseCode.SUCCESS) {
                Message message = data.getData();
                mCurBean = message;
                ApiForMessage.INSTANCE.handleAlarm(mCurBean, true);
                dataInit();
                onResume();
            } else {
                // On failure only an app-originated push closes the page with a toast; otherwise
                // the page stays with the generic title.
                if (mPushFromApp) {
                    ToastUtils.show(mActivity, getString(R.string.get_alarm_info_failed));
                    finish();
                }
            }
        });

        // A failed frequency response falls back to value 0, which is ZERO at wheel position 0;
        // the frequency row becomes visible either way.
        mAlarmDetailViewModel.getFrequency().observe(this, it -> {
            if (it.getCode() == ResponseCode.SUCCESS) {
                setWheelItem(it.getData().getTime());
            } else {
                setWheelItem(0);
            }
        });

        // The label is taken from the wheel's current position, not from the response body.
        mAlarmDetailViewModel.getSetFrequencyResp().observe(this, it -> {
            mTimeText.setText(getResources()
                    .getStringArray(R.array.disturb_time)[mTimeWheel.getCurrentItem()]);
        });
    }

    /**
     * The command result is typed as Object, so it is serialised back to JSON and parsed as
     * FaceDataBean, and only the first face's jpg is decoded. A failed code or any missing piece
     * leaves the default picture.
     */
    private void setTargetImage(ResponseData<CmdResult<Object>> data) {
        if (data.getCode() == ResponseCode.SUCCESS && data.getData() != null) {
            Gson gson = new Gson();
            String jsonString = gson.toJson(data.getData().getResult());
            FaceDataBean mFaceDataBean = gson.fromJson(jsonString, FaceDataBean.class);
            if (mFaceDataBean != null && mFaceDataBean.getFaces() != null
                    && mFaceDataBean.getFaces().size() > 0 && mFaceDataBean.getFaces().get(0).getJpg() != null) {
                byte[] jpeg = Base64.decode(mFaceDataBean.getFaces().get(0).getJpg(), Base64.DEFAULT);
                for (int i = 0; i < jpeg.length; ++i) {
                    if (jpeg[i] < 0) {
                        jpeg[i] += 256;
                    }
                }

                Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
                mIvTargetAlarm.setImageBitmap(bitmap);
                // The tag keeps the Base64 text of the shown face.
                mIvTargetAlarm.setTag(mFaceDataBean.getFaces().get(0).getJpg());
                return;
            }
        }
        mIvTargetAlarm.setImageResource(R.mipmap.icon_home_fave_bg_default);
    }

    /**
     * The face data request goes out only when the face has a non-empty face_id; otherwise the
     * target image is left as it was.
     */
    private void initTargetInfo(ResponseData<AlarmInfoBean> data) {
        if (data != null && data.getData() != null
                && data.getData().getAlarm() != null
                && data.getData().getAlarm().getFace() != null) {
            AlarmBean.FaceBean bean = data.getData().getAlarm().getFace();
            mTvTargetSimilarity.setText(getString(R.string.alarm_similarity, bean.getSimilarity()) + "%");
            mTvLibrary.setText(bean.getOrganization());
            mTvName.setText(bean.getName());
            AlarmDetailAgeGroup ageGroup = AlarmDetailAgeGroup.getAgeGroup(bean.getAgeGroup());
            mTvAgeTitle.setText(R.string.age_group);
            mTvAge.setText(ageGroup.getDescription(mActivity));
            mTvGender.setText(bean.getGenderStr());
            imgInit();
            if (!TextUtils.isEmpty(bean.getFace_id())) {
                mAlarmDetailViewModel.getFaceData(mCurBean.getDeviceId(),
                        "" + mCurBean.getChannelId(), bean.getFace_id());
            }
        }
    }

    private void jumpToBack(AlarmDetail alarmDetail) {
        // A not-found detail is only logged, and no page opens.
        if (alarmDetail.isNotFound()) {
            Timber.e("playback not found!");
            return;
        }
        // The list is narrowed to the current channel, so getIndex finds it at position 0.
        mChannelIdList = mCurBean.getDeviceChannelId();
        JumpLiveBroadUtil jumpLiveBroadUtil =
            new JumpLiveBroadUtil(mChannelIdList, mActivity, mTitle, getIndex(), alarmDetail);
        final String channelId = String.valueOf(mCurBean.getChannelId());
        Channel channel = AppDatabase.getInstance().getChannelDao().
                loadByDeviceAndChannelId(mCurBean.getDeviceId(), channelId);
        // The last flag is true only for a channel present in the local database whose model
        // DeviceType.isIpcE accepts.
        jumpLiveBroadUtil.jumpSwitchViewActivity(mCurBean.getDeviceId(), channelId,
                channel != null && (DeviceType.isIpcE(channel.getChannelModel())));
    }

    /**
     * Sets up the frequency dialog: a non-cyclic wheel over R.array.disturb_time starting at
     * position 0, cancel closing the dialog, and finish handled by AlarmDetailActivity$12. The
     * top-right area is wired here too.
     */
    private void wheelViewInit() {
        mDialog = new AlarmDetailWheelDialog(this);
        mTimeWheel = mDialog.findViewById(R.id.detail_time_wheel);
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.disturb_time));
        mTimeWheel.setAdapter(new ArrayWheelAdapter<>(list));
        mTimeWheel.setCurrentItem(0);
        mTimeWheel.setCyclic(false);
        mDialog.findViewById(R.id.btn_time_cancel).setOnClickListener(view -> {
            mDialog.cancel();
        });
        mDialog.findViewById(R.id.btn_time_finish).setOnClickListener(new AlarmDetailActivity$12(this));
        findViewById(R.id.event_track_fl_right).setOnClickListener(new AlarmDetailActivity$13(this));
    }

    /**
     * The live, playback, talk and back buttons each go through the click-tracking and
     * repeat-click layers of their listener classes; the time button only opens the dialog.
     */
    private void btnInit() {
        findViewById(R.id.btn_choose_time).setOnClickListener((view) -> {
            mDialog.show();
        });
        findViewById(R.id.event_track_btn_alarm_video).setOnClickListener(new AlarmDetailActivity$14(this));
        findViewById(R.id.event_track_btn_alarm_video_play_back).setOnClickListener(new AlarmDetailActivity$15(this));
        findViewById(R.id.btn_alarm_talk).setOnClickListener(new AlarmDetailActivity$16());
        findViewById(R.id.event_track_fl_left).setOnClickListener(new AlarmDetailActivity$17(this));
    }

    /**
     * The dialog is built once and reused, but its listener is replaced on every call. The button
     * texts and message are set after show().
     */
    final void showDeleteTaskDialog() {
        if (mClearMessageDialog == null) {
            mClearMessageDialog = new ClearMessageDialog(mActivity);
        }
        mClearMessageDialog.setOnClickBottomListener(new ClearMessageDialog.OnClickBottonListener() {
            @Override
            public void onPositiveClick() {
                // Confirming cancels the task through the view model before closing the dialog.
                mAlarmDetailViewModel.cancelTask();
                mClearMessageDialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                mClearMessageDialog.dismiss();
            }
        });
        mClearMessageDialog.show();
        mClearMessageDialog.setPositiveBtnText(getResources().
                getString(R.string.cancel_task));
        mClearMessageDialog.setNegtiveBtnText
                (getResources().getString(R.string.think_again));
        mClearMessageDialog.setMessage(getResources().getString(R.string.dialog_delete_task));
    }

    @Override
    public void onBackPressed() {
        // On the message path, leaving a task commits the seek bar position as its state; for
        // example, progress 100 sends 2. On the push path, mPushFromApp false opens MainActivity
        // first.
        if (mPushFromApp == null && mCurBean != null && mCurBean.isTask()) {
            int mId = mSeekBar.getProgress() / 50;
            mAlarmDetailViewModel.setTaskState(mId);
        }else{
            if(mPushFromApp != null && !mPushFromApp){
                startActivity(new Intent(AlarmDetailActivity.this, MainActivity.class));
            }
        }
        // finish() runs before the default back handling in every branch.
        finish();
        super.onBackPressed();
    }

    /**
     * Contact permission opens the contact picker with request code 1, which onActivityResult
     * handles.
     */
    @Override
    public void onPermissionsGranted(int i, @NonNull List<String> list) {
        if (i == REQUEST_CALL_PERMISSION) {
            call(mTel);
        } else if (i == REQUEST_READ_CONTACTS) {
            Intent getAlbum = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(getAlbum, 1);
        }
    }

    private void call(String tel) {
        String[] perms = new String[]{android.Manifest.permission.CALL_PHONE};
        // mTel is stored only on the request path; the empty-number check runs once the
        // permission is granted.
        if (!EasyPermissions.hasPermissions(getBaseContext(), perms)) {
            mTel = tel;
            EasyPermissions.requestPermissions(this,
                    getString(R.string.permission_request, CommonPermissionUtils
                            .getInstance().getNameByPermissionArray(
                                    getBaseContext(), perms)), REQUEST_CALL_PERMISSION, perms);
        } else {
            if (TextUtils.isEmpty(tel)) {
                ToastUtils.show(this, R.string.empty_tel_tip);
                return;
            }
            startDialApp(tel);
        }
    }

    private void startDialApp(String number) {
        Intent call = null;
        if (isPoliceNumber(number)) {
            call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        } else {
            call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        }

        startActivity(call);
    }

    private boolean isPoliceNumber(String number) {
        return POLICE_NUMBER.equals(number);
    }

    /**
     * True when user_type is 0 or not stored, since 0 is the default.
     */
    public boolean isPersonal() {
        return LocalStore.INSTANCE.getInt("user_type", 0) == 0;
    }

    /**
     * Syncs the wheel and the label with a stored interval: 30 gives THIRTY_MINUTES, position 2
     * and the third label. The frequency row is made visible only here.
     */
    private void setWheelItem(int time) {
        AlarmInterval alarmInterval = AlarmInterval.getFromValue(time);
        int index = alarmInterval.getIndex();
        mTimeWheel.setCurrentItem(index);
        mTimeText.setText(getResources().getStringArray(R.array.disturb_time)[index]);
        mFrequencyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Converts the wheel position to minutes for AlarmDetailActivity$12; position 3 gives 60, and
     * an unknown position gives 0.
     */
    final int getWheelItem() {
        int index = mTimeWheel.getCurrentItem();
        AlarmInterval alarmInterval = AlarmInterval.getFromIndex(index);
        int value = alarmInterval.getValue();
        return value;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1 is the contact pick started from onPermissionsGranted; the chosen contact's
        // number goes to call().
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Uri result = data.getData();

                Cursor cursor = managedQuery(result, null, null, null, null);
                cursor.moveToFirst();
                String tell = getContactPhone(cursor);
                call(tell);
            }
        }
    }

    /**
     * Returns the contact's last number in cursor order, or an empty string when it has none,
     * which call() rejects with a toast once the permission is held.
     */
    private String getContactPhone(Cursor cursor) {
        int phoneColumn = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
        String phoneResult = "";
        if (phoneColumn > 0) {
            final String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phoneCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
            if (phoneCursor.moveToFirst()) {
                while (!phoneCursor.isAfterLast()) {
                    int numberFieldColumnIndex = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    final String phoneNumber = phoneCursor.getString(numberFieldColumnIndex);
                    int typeFieldColumnIndex = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    phoneCursor.getInt(typeFieldColumnIndex);
                    phoneResult = phoneNumber;
                    phoneCursor.moveToNext();
                }
            }
            if (!phoneCursor.isClosed()) {
                phoneCursor.close();
            }
        }
        return phoneResult;
    }

    /**
     * Read from the switch_type extra in dataInit, default 0, and passed on to live view.
     */
    private int mSwitchType;
    public void jumpToLive() {
        // With no list from the intent the current channel alone is used, so getIndex returns 0.
        if (mChannelIdList == null || mChannelIdList.isEmpty()) {
            mChannelIdList = mCurBean.getDeviceChannelId();
        }
        JumpLiveBroadUtil jumpLiveBroadUtil = new
                JumpLiveBroadUtil(mChannelIdList, mActivity, mTitle, 0, mSwitchType,getIndex());
        final String channelId = String.valueOf(mCurBean.getChannelId());
        Channel channel = AppDatabase.getInstance().getChannelDao().
                loadByDeviceAndChannelId(mCurBean.getDeviceId(), channelId);
        jumpLiveBroadUtil.jumpSwitchViewActivity(mCurBean.getDeviceId(),
                channelId,
                channel != null && DeviceType.isIpcE(channel.getChannelModel()));
    }

    /**
     * With list "a,b,c" and current id "b" this returns 1, and an id not in the list returns 0.
     * mChannelIdList must be non-null.
     */
    private int getIndex() {
        String[] ids = mChannelIdList.split(",");
        for (int i = 0; i < ids.length; i++) {
            if (mCurBean.getDeviceChannelId().equals(ids[i])) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, final Object obj) {
        // 2: the record list of the device was received
        if (what == 2) {
            Timber.d("record list query : %s", obj);
            dismissLoading();
            // An alarm with no time cannot be matched against the records, so the list is ignored.
            String time = mCurBean.getTime();
            if (TextUtils.isEmpty(time)) {
                return;
            }
            // A time shaped like yyyy-MM-ddTHH:mm:ss+zz loses its offset and splits into a date
            // part and a clock part.
            String[] times = time.replace("T", " ")
                    .split("\\+")[0].split(" ");
            String date = times[0];
            String clock = times[1];
            ArrayList<Record> recordList = Record.parse((String) obj);
            // An empty list or -1 in the first slot means no playback and shows a toast. Otherwise
            // the second slot is converted by second2Time and posted as the playback detail for
            // the mvvmInit observer.
            int[] records = mAlarmDetailViewModel.findRecord(recordList, mAlarmDetailViewModel.getTimeInSeconds(clock));
            if (recordList.size() == 0 || records[0] == -1) {
                ToastUtils.show(mActivity, R.string.alarm_playback_not_found);
            } else {
                mAlarmDetailViewModel.getAlarmPlayBackDetail()
                        .setValue(new AlarmDetail(date, DateUtil.second2Time(records[1]),
                                false));
            }
        }
    }

    @Override
    public void onPlayEventReceive(int what, int arg1, int arg2, String obj) {
        // Re-posts the event as a message on handler with the same what, arg1, arg2 and obj.
        handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
    }

    private void getAlarmInfo(String alarmClassification) {
        // No request is sent without an alarm id.
        if (TextUtils.isEmpty(mAlarmId)) {
            return;
        }

        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> models = new LinkedHashMap<>();
        models.put("alarm_uuid", mCurBean.getMessageId());
        // Device, channel and read fields are sent only when a device id is known.
        if (!TextUtils.isEmpty(mDeviceId)) {
            models.put("device_id", mDeviceId);
            models.put("channel_id", mChannelId);
            models.put("read", 0);
        }

        baseRequestParam.putAll(models);
        baseRequestParam.putAllHeader(HeaderUtil
                .createHeader(LocalStore.INSTANCE.getString("token")));
        // The classification fills the path template, so X becomes /v1/uac/X/get_alarm_info.
        String queryUrl = "/v1/uac/{alarm_classification}/get_alarm_info".replace("{alarm_classification}", alarmClassification);
        mAlarmDetailViewModel.queryAlarmDetail(queryUrl, baseRequestParam);
    }


    /**
     * Success stores the alarm in mInfoBean, which AlarmDetailActivity$13 reads for the face
     * image, and fills mDeviceId if it was empty. Errors that ErrorUtil recognises are shown as a
     * toast; others are only logged.
     */
    private void observeAlarmDetailData() {
        mAlarmDetailViewModel.getAlarmDetailResult().observe(this, data -> {
            if (data.getCode() == ResponseCode.SUCCESS) {
                mInfoBean = data.getData().getAlarm();
                setStrangerDetail(mInfoBean);
                if (TextUtils.isEmpty(mDeviceId)) {
                    mDeviceId = mInfoBean.getDevice_id();
                }
            } else {
                if (ErrorUtil.INSTANCE.checkError(data.getCode())) {
                    ToastUtils.show(AlarmDetailActivity.this, ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
                } else {
                    Timber.d("Unexpected callback found");
                }
            }
        });
    }

    AlarmBean mInfoBean;
    /**
     * The parameter hides the field of the same name. Age group and gender change only when face
     * data is present.
     */
    private void setStrangerDetail(AlarmBean mInfoBean) {
        if (mInfoBean != null && mInfoBean.getFace() != null) {
            String ageGroup = mInfoBean.getFace().getAgeGroup();
            mTvAgeTitle.setText(R.string.age_group);
            AlarmDetailAgeGroup alalarmDetailAgeGroup = AlarmDetailAgeGroup.getAgeGroup(ageGroup);
            mTvAge.setText(alalarmDetailAgeGroup.getDescription(mActivity));
            mTvGender.setText(mInfoBean.getFace().getGenderType());
        }

    }
    @Override
    protected void onPause() {
        super.onPause();
        // Matches the registration made in onResume.
        App.getInstance().deleteSdkPlayEventListener("AlarmDetailActivity");
    }

    /**
     * Entry point for the message path; the Message travels as a Bundle extra and is read back in
     * dataInit.
     */
    public static void startAction(Context context, Message message) {
        Intent it = new Intent(context, AlarmDetailActivity.class);
        Bundle bd = new Bundle();
        bd.putSerializable("message", message);
        it.putExtras(bd);
        context.startActivity(it);
    }

    /**
     * Lets the static onCreate body reach BaseActivity.onCreate, which a static method cannot call
     * through super.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
