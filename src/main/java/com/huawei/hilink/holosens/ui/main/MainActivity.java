/*
 * Runs the app's main screen, where a tab bar switches the pages of a swipe-disabled ViewPager2,
 * and drives the startup work after login. onCreate builds the pager, registers the view-model
 * observers, and for a logged-in user either forwards an alarm passed in the launch intent or
 * starts the update check and the notification prompt. The agreement flow runs as a cycle through
 * observers: the protocol fetch stores URLs and versions, then asks for the agreed versions, whose
 * comparison decides whether the privacy dialog appears, and that dialog leads on to the
 * fingerprint setup dialogs. The update flow goes from the version result to UpdateDialog, then to
 * the download path, then to DownloadHelper with a progress dialog. Notification building and the
 * fingerprint callbacks share fields such as mVibrator, mFingerDialog and retryTimes.
 */
package com.huawei.hilink.holosens.ui.main;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Message;
import android.os.Process;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AlarmTypeSource;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.common.PushMessageBean;
import com.huawei.hilink.holosens.common.Url;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.api.ApiForMessage;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.common.FloatWindowHelper;
import com.huawei.hilink.holosens.ui.common.ViewPagerOnTabSelectedListener;
import com.huawei.hilink.holosens.ui.home.HomeViewModel;
import com.huawei.hilink.holosens.ui.home.HomeViewModelFactory;
import com.huawei.hilink.holosens.ui.home.view.FingerDialog;
import com.huawei.hilink.holosens.ui.login.LoginViewModel;
import com.huawei.hilink.holosens.ui.login.LoginViewModelFactory;
import com.huawei.hilink.holosens.ui.login.data.model.AgreedAgreementVersion;
import com.huawei.hilink.holosens.ui.login.data.model.PrivacyBean;
import com.huawei.hilink.holosens.ui.mine.settings.about.AboutViewModel;
import com.huawei.hilink.holosens.ui.mine.settings.about.AboutViewModelFactory;
import com.huawei.hilink.holosens.ui.mine.settings.about.data.model.AppVersionBean;
import com.huawei.hilink.holosens.ui.mine.settings.about.data.model.DownloadPathBean;
import com.huawei.hilink.holosens.ui.mine.settings.snapshottaking.SnapshotTakingViewModel;
import com.huawei.hilink.holosens.ui.widget.FingerCheckDialog;
import com.huawei.hilink.holosens.ui.widget.ProtocolCheckDialog;
import com.huawei.hilink.holosens.ui.widget.PushTipDialog;
import com.huawei.hilink.holosens.ui.widget.UpdateDialog;
import com.huawei.hilink.holosens.utils.APKVersionCodeUtils;
import com.huawei.hilink.holosens.utils.ActivityManager;
import com.huawei.hilink.holosens.utils.AlarmTypeUtil;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.DownloadHelper;
import com.huawei.hilink.holosens.utils.FingerUtil;
import com.huawei.hilink.holosens.utils.MessageUtil;
import com.huawei.hilink.holosens.utils.MsgSoundUtil;
import com.huawei.hilink.holosens.utils.ProgressDialog;
import com.huawei.hilink.holosens.utils.StatusBarUtil;
import com.huawei.hilink.holosens.utils.networktrack.NetworkTrack;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.functions.Action1;

import timber.log.Timber;

/**
 * 主界面<br>
 * 通过TabLayout切换ViewPager2中的Fragment<br>
 * */
public class MainActivity extends BaseActivity {
    /**
     * Compared with both what and arg1 in onHandler.
     */
    private static final byte ONE = 1;
    /**
     * Delay in milliseconds before the message posted by sendNotification reaches the handler,
     * used only when mIsEmui is true.
     */
    private final int DURATION = 350;

    private ViewPager2 mViewPager;
    private TabLayout tabLayout;
    private FragmentStateAdapter mMainFragmentAdapter;
    private FragmentManager mFragmentManager;
    /**
     * Written by the first callback of the tab listener with each selected position.
     */
    private int lastSelectedTabPosition = 0;

    private NetworkTrack mNetworkTrack;

    private NotificationManager mNotificationManager;
    /**
     * Built in initView and given to TabLayoutMediator; setStrategy replaces only this field,
     * while the mediator keeps the instance it was attached with.
     */
    private TabConfigStrategy mStrategy;
    private SnapshotTakingViewModel mSnapshotTakingViewModel;
    /**
     * When true, sendNotification also posts a delayed handler message and onDestroy stops
     * mPushService instead of releasing the vibrator and sound helper.
     */
    private boolean mIsEmui = false;
    private Intent mPushService;
    private MsgSoundUtil mSoundUtil;
    private Vibrator mVibrator;
    private HomeViewModel mHomeViewModel;
    private FloatWindowHelper mFloatWindowHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.statusBarLightMode(this);
        setContentView(R.layout.activity_main);
        initView();
        initMvvm();

        if (AppUtils.isLogin()) {
            String alarmType = getIntent().getStringExtra("alarm_type");
            String alarmId = getIntent().getStringExtra("alarm_id");
            String deviceName = getIntent().getStringExtra("alarm_device_name");
            String time = getIntent().getStringExtra("alarm_time");
            String enterpriseId = getIntent().getStringExtra("enterprise_id");

            // The intent starts out pointing at MainActivity; AlarmTypeUtil may change its target
            // from the alarm extras, and the check below detects whether it did.
            Intent jumpMessageActivity = new Intent(mActivity, MainActivity.class);
            AlarmTypeUtil.jumpMessageActivity(jumpMessageActivity, mActivity,
                    alarmId, alarmType, deviceName, time, enterpriseId);
            // A missing component, or one still naming this activity (compared with a string
            // resource), means there is no alarm screen to open, so the normal startup checks run
            // instead of the jump.
            if (jumpMessageActivity.getComponent() == null
                    || TextUtils.equals(jumpMessageActivity.getComponent().getClassName(),
                    getString(R.string.main_activity_path))) {
                getAppVersion();
                showPushDialog();
            } else {
                startActivity(jumpMessageActivity);
            }
            // On the first login the locally stored versions are reported as agreed and the flag
            // is cleared; after that the agreement response observer fetches the protocols again.
            // Later logins go straight to the protocol fetch, which leads to the agreed-version
            // comparison.
            if (LocalStore.INSTANCE.getBoolean("is_first_login", true)) {
                loginViewModel.agreedAgreement(
                        LocalStore.INSTANCE.getInt("privacy_agreement_version"),
                        LocalStore.INSTANCE.getInt("user_agreement_version"));
                LocalStore.INSTANCE.putBoolean("is_first_login", false);
            } else {
                loginViewModel.getPrivacyProtocol();
            }
            Api.Imp.requestAllErrorCode();
        }
        // These run whether or not the user is logged in; the tracker is unregistered in
        // onDestroy.
        ListenSwitchFragmentMsg();
        mNetworkTrack = new NetworkTrack(this);
        mNetworkTrack.register();
    }

    @Override
    protected int getTitleLayout() {
        return -1;
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public TabConfigStrategy getStrategy() {
        return mStrategy;
    }

    public void setStrategy(TabConfigStrategy mStrategy) {
        this.mStrategy = mStrategy;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        super.onHandler(what, arg1, arg2, obj);
        // Every message is logged before the single branch below is checked.
        Timber.d(what + ", " + arg1 + ", " + arg2 + ", " + obj);
        if (what == ONE && arg1 == ONE) {
            if (LocalStore.INSTANCE.getBoolean("no_more_show_download_task", false)) {
            }
        }
    }

    /**
     * Shown only while notifications are off and the shown flag is unset; both buttons set that
     * flag, so the prompt appears at most once even if notifications stay disabled.
     */
    public void showPushDialog() {
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()
                && !LocalStore.INSTANCE.getBoolean("push_notification_shown")) {
            PushTipDialog pushTipDialog = new PushTipDialog(mActivity);
            pushTipDialog.setOnClickBottomListener(new PushTipDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    LocalStore.INSTANCE.putBoolean("push_notification_shown", true);
                    // 跳转到本应用的系统设置页，以便开启通知
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // API 9 and above use the application details action with a package URI; the
                    // older branch names the settings activity class directly and passes the
                    // package as an extra.
                    if (Build.VERSION.SDK_INT >= 9) {
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= 8) {
                        intent.setAction("android.intent.action.VIEW");
                        intent.setClassName("com.android.settings",
                                "com.android.settings.InstalledAppDetails");
                        intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                    }
                    startActivity(intent);
                    pushTipDialog.dismiss();
                }

                @Override
                public void onNegativeClick() {
                    LocalStore.INSTANCE.putBoolean("push_notification_shown", true);
                    pushTipDialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * Notes the push time, refreshes messages where that applies, then posts a local notification
     * for the bean.
     */
    private void tapNotification(PushMessageBean bean) {
        String messageType = AlarmTypeUtil.covertAlarmTypeToMessageType(bean.getAlarmType(), this);
        // An empty message type, or one MessageUtil knows, refreshes the stored time no more than
        // once per second: with a stored value of 10000 and a clock of 10800 the difference is
        // 800, so nothing is written.
        if (TextUtils.isEmpty(messageType) || MessageUtil.getMessageItem(messageType) != null) {
            long lastTime = LocalStore.INSTANCE.getLong("push_shock_last_time", 0L);
            if (System.currentTimeMillis() - lastTime > 1000L) {
                LocalStore.INSTANCE.putLong("push_shock_last_time", System.currentTimeMillis());
            }
        }
        // Message refresh runs only in the personal build and never for one_touch_call pushes.
        if (!bean.getAlarmType().equals("one_touch_call") && AppUtils.isPersonalVersion()) {
            ApiForMessage.INSTANCE.newFetch(null, null, null);
        }
        sendNotification(bean);
    }

    /**
     * Builds a notification for one push bean on channel "1" and posts it; the tap target depends
     * on the alarm type.
     */
    private void sendNotification(PushMessageBean bean) {
        if (mActivity == null) {
            return;
        }
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        String channelName = mActivity.getResources().getString(R.string.alarm);
        // Channels exist only from Android O on, so older versions skip this and the builder's
        // channel id is ignored there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("1", channelName,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                channel.setAllowBubbles(false);
            }
            mNotificationManager.createNotificationChannel(channel);
        }
        // The channel id here must match the one created above, or the notification would not be
        // shown on O and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mActivity, "1");
        // All three branches use the same icon and title; only the text differs, and only the last
        // branch formats device name, time and computed title.
        if (bean.getAlarmType().equals("one_touch_call")) {
            builder.setSmallIcon(getSmallIcon());
            builder.setContentTitle(mActivity.getResources().getString(R.string.app_name_holo_person));
            builder.setContentText(bean.getContent());
        } else if (bean.getAlarmType().equals("device_sharing_create")) {
            builder.setSmallIcon(getSmallIcon());
            builder.setContentTitle(mActivity.getResources().getString(R.string.app_name_holo_person));
            builder.setContentText(bean.getContent());
        } else {
            builder.setSmallIcon(getSmallIcon());
            builder.setContentTitle(mActivity.getResources().getString(R.string.app_name_holo_person));
            // Turns the push time from an ISO-style pattern with a zone offset into "yyyy-MM-dd
            // HH:mm:ss" for display.
            String alarmTime = DateUtil.string2String(bean.getAlarmTime(),
                    "yyyy-MM-dd'T'HH:mm:ssZZZZZ", "yyyy-MM-dd HH:mm:ss");
            builder.setContentText(String.format(Locale.ROOT, getString(R.string.alarm_notification),
                    bean.getDeviceName(), alarmTime, bean.computeTitle()));
        }
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        builder.setBubbleMetadata(null);
        Intent intent = bean.getAlarmType().equals("one_touch_call")
                ? getOneCallIntent(bean) : getPaddingIntent(bean);
        // The request code is the current time cut to an int, so notifications posted at different
        // milliseconds get separate PendingIntents and FLAG_UPDATE_CURRENT does not overwrite the
        // extras of an earlier one.
        builder.setContentIntent(PendingIntent.getActivity(mActivity, (int) System.currentTimeMillis(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setTicker(bean.getContent());
        Notification notification = builder.build();
        // Using the alarm id's hash as the notification id makes a repeat push for the same alarm
        // replace its earlier notification.
        mNotificationManager.notify(bean.getAlarmId().hashCode(), notification);
        if (mIsEmui) {
            // The message carries the same hash as what and the bean as obj, delivered after
            // DURATION.
            Message message = Message.obtain();
            message.what = bean.getAlarmId().hashCode();
            message.obj = bean;
            handler.sendMessageDelayed(message, DURATION);
        }
    }

    /**
     * One-touch calls open the alarm detail screen chosen by AppUtils, carrying id, type, device
     * name and time.
     */
    private Intent getOneCallIntent(PushMessageBean bean) {
        Class<?> alarmDetailClass = AppUtils.getAlarmDetailClass();
        Intent intent = new Intent(mActivity, alarmDetailClass);
        intent.putExtra("alarm_id", bean.getAlarmId());
        intent.putExtra("alarm_type", bean.getAlarmType());
        intent.putExtra("device_name", bean.getDeviceName());
        intent.putExtra("alarm_time", bean.getAlarmTime());
        return intent;
    }

    /**
     * Alarm types with a classification open the detail screen with push_from_app set and
     * CLEAR_TOP; otherwise the intent targets MainActivity if an instance is tracked, and if
     * neither applies it is returned with no component.
     */
    private Intent getPaddingIntent(PushMessageBean bean) {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(AlarmTypeSource.INSTANCE.getAlarmClassification(bean.getAlarmType()))) {
            Class<?> alarmDetailClass = AppUtils.getAlarmDetailClass();
            intent.setComponent(new ComponentName(mActivity, alarmDetailClass));
            intent.putExtra("push_from_app", true);
            intent.putExtra("alarm_type", bean.getAlarmType());
            intent.putExtra("title", bean.computeTitle());
            intent.putExtra("alarm_id", bean.getAlarmId());
            intent.putExtra("enterprise_id", bean.getAlarmEnterpriseId());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (ActivityManager.getInstance().getActivityByClass(MainActivity.class) != null) {
            intent.setComponent(new ComponentName(mActivity, MainActivity.class));
        }
        return intent;
    }

    /**
     * Reads the whole stream as UTF-8 text, adding "\n" after every line, the last included, so
     * "a\r\nb" becomes "a\nb\n" and an empty stream gives "". On IOException it returns what was
     * read so far. The try-with-resources closes the reader and with it the stream. As an overload
     * taking an InputStream, it leaves the getString(int) calls on resources unaffected.
     */
    public static String getString(InputStream inputStream) {
        StringBuffer buffer = new StringBuffer("");
        try {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"))) {
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    buffer.append(line);
                    buffer.append("\n");
                }
            }
        } catch (IOException e) {
            Timber.e("get String - IOException occurred");
        }
        return buffer.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        mNetworkTrack.unregister();
        // With mIsEmui the push service is stopped; otherwise any vibrator and sound helper
        // created earlier are released.
        if (mIsEmui) {
            stopService();
        } else {
            if (mVibrator != null) {
                mVibrator.cancel();
            }
            if (mSoundUtil != null) {
                mSoundUtil.release();
            }
        }

    }

    public void stopService() {
        if (mPushService != null) {
            stopService(mPushService);
        }
    }

    /**
     * Lets other screens switch tabs by posting a position on this bus key; the observer is bound
     * to this activity's lifecycle and ignores null.
     */
    private void ListenSwitchFragmentMsg() {
        LiveEventBus.get("main_activity_switch_fragment", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                if (position != null) {
                    tabLayout.getTabAt(position).select();
                }
            }
        });
    }

    /**
     * Swiping is turned off, so pages change only through tab selection or setCurrentItem.
     */
    private void initView() {
        mMainFragmentAdapter = new MainFragmentAdapter(this);
        mFragmentManager = getSupportFragmentManager();
        mViewPager = findViewById(R.id.pager);
        mViewPager.setUserInputEnabled(false);
        mViewPager.setAdapter(mMainFragmentAdapter);
        tabLayout = findViewById(R.id.tabLayout);

        mStrategy = new TabConfigStrategy(this);
        new TabLayoutMediator(tabLayout, mViewPager, mStrategy).attach();

        // attach() adds the mediator's own selection listener; clearing it leaves the custom
        // listener below as the only one, relaying selections to the pager and the two callbacks.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(
                new ViewPagerOnTabSelectedListener(mViewPager, new Action1<Integer>() {
                    @Override
                    public void call(Integer position) {
                        lastSelectedTabPosition = position;
                    }
                }, new Action1<Integer>() {
                    @Override
                    public void call(Integer position) {
                        if(AppUtils.isEnterpriseVersion() && position == 0){
                            mFragmentManager.findFragmentByTag("f0");
                        }
                    }
                }));
        // Once the tab bar is attached, the start page is chosen: index 0 for a logged-in user,
        // index 2 otherwise.
        tabLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (AppUtils.isLogin()) {
                    mViewPager.setCurrentItem(0);
                } else {
                    mViewPager.setCurrentItem(2);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        mFloatWindowHelper = FloatWindowHelper.INSTANCE;
    }

    /**
     * The "+08:00" is literal text in the pattern, so it is appended as written while the clock
     * fields use the device's default zone.
     */
    private String time() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss+08:00");
        return simpleDateFormat.format(new Date());
    }

    @Override
    public void onBackPressed() {
        doBackPressed();
    }

    /**
     * Creates the three view models through their factories and registers every result observer,
     * all bound to this activity's lifecycle.
     */
    private void initMvvm() {
        aboutViewModel = new ViewModelProvider(this, new AboutViewModelFactory())
                .get(AboutViewModel.class);
        loginViewModel = new ViewModelProvider(this, new LoginViewModelFactory())
                .get(LoginViewModel.class);
        mHomeViewModel = new ViewModelProvider(this, new HomeViewModelFactory())
                .get(HomeViewModel.class);

        // Stores the version bean so the later download-path observer can read its file name and
        // checksum.
        aboutViewModel.appVersionResult().observe(this, (data) -> {
            if (data.getCode() == ResponseCode.SUCCESS) {
                updateBean = data.getData();
                checkUpdate(updateBean);
            }
        });

        // A download path arrives only after the update dialog's positive button, so updateBean
        // has already been set from the version result.
        aboutViewModel.downloadPathResult()
                .observe(this, new Observer<ResponseData<DownloadPathBean>>() {
                    @Override
                    public void onChanged(ResponseData<DownloadPathBean> data) {
                        if (data.getCode() == ResponseCode.SUCCESS) {
                            if (data.getData() == null) {
                                return;
                            }

                            // The old package of the same name is removed before the new download
                            // starts.
                            removeOldFile(updateBean.getFileName());
                            showProgress();

                            DownloadHelper helper = new DownloadHelper(mActivity,
                                    updateBean.getChecksum(), data.getData().getUrl(),
                                    new DownloadHelper.DownloadListener() {
                                        @Override
                                        public void onStart() {
                                            Timber.d("onStart");
                                        }

                                        @Override
                                        public void onProgress(long current, long total) {
                                            // Integer percent, rounded down: 512 of 2048 bytes
                                            // gives 25.
                                            long progress = current * 100 / total;
                                            Timber.d("progress >>>>%s", progress);
                                            mProgress.updateProgress((int) progress);
                                        }

                                        @Override
                                        public void onFinish(String path, long size) {
                                            mProgress.dismiss();
                                            Timber.d("onFinish >>>>%s", path);
                                        }

                                        @Override
                                        public void onFailed() {
                                            mProgress.dismiss();
                                            Timber.e("onFailed");
                                        }
                                    });
                            helper.startDownload();
                        }
                    }
                });
        // A successful reply is compared with the stored versions; other codes are only logged.
        loginViewModel.getAgreedAgreementVersionResponse().observe(this, data -> {
            if (data.getCode() == ResponseCode.SUCCESS) {
                handleAgreedAgreementVersion(data);
            } else {
                Timber.d("unknown condition");
            }
        });
        // Type 1 sets the user agreement URL and version, type 2 the privacy URL and version, type
        // 3 only the FAQ URL; other types are skipped. The agreed versions are then fetched so the
        // stored ones can be compared.
        loginViewModel.getPrivacyProtocolResponse().observe(this, (data) -> {
            if (data.getData() != null) {
                List<PrivacyBean> privacyBeans = data.getData().getProtocols();
                for (PrivacyBean privacyBean : privacyBeans) {
                    if (privacyBean.getUrlType() == 1) {
                        Url.AGREE = privacyBean.getUrl();
                        LocalStore.INSTANCE.putInt("user_agreement_version",
                                privacyBean.getVersionValue());
                    } else if (privacyBean.getUrlType() == 2) {
                        Url.SECRET = privacyBean.getUrl();
                        LocalStore.INSTANCE.putInt("privacy_agreement_version",
                                privacyBean.getVersionValue());
                    } else if (privacyBean.getUrlType() == 3) {
                        Url.MENU_LEFT_FAQ = privacyBean.getUrl();
                    }
                }
                loginViewModel.getAgreedAgreementVersion();
            }
        });
        // After an agreement is reported the protocols are fetched again, which runs the version
        // comparison once more.
        loginViewModel.getAgreedAgreementResponse().observe(MainActivity.this, response -> {
            loginViewModel.getPrivacyProtocol();
        });
    }

    /**
     * Update state: the dialog, the bean that feeds the download, and the progress dialog that the
     * download listener drives.
     */
    private UpdateDialog mDialog;
    private AppVersionBean updateBean;

    private ProgressDialog mProgress;
    private AboutViewModel aboutViewModel;
    private LoginViewModel loginViewModel;

    private void getAppVersion() {
        aboutViewModel.getAppVersion();
    }

    /**
     * An update is offered only when the installed version code is lower: 120 against 121 shows
     * the dialog, while equal values do nothing.
     */
    private void checkUpdate(AppVersionBean appVersionBean) {
        if (appVersionBean == null) {
            return;
        }
        int currentCode = APKVersionCodeUtils.getVersionCode(this);

        if (currentCode < appVersionBean.getVersionValue()) {
            showDialog(appVersionBean);
        }
    }

    /**
     * The size is converted from bytes to megabytes with two decimals, so 5242880 becomes
     * "5.00MB". Any nonzero forceUpdate gives a single-button dialog, but only the value 1 also
     * makes it non-cancelable.
     */
    private void showDialog(AppVersionBean version) {
        mDialog = new UpdateDialog(mActivity);

        StringBuilder versionSb = new StringBuilder();
        versionSb.append(getResources().getString(R.string.update_version));
        versionSb.append(version.getVersionName());

        StringBuilder sizeSb = new StringBuilder();
        sizeSb.append(getResources().getString(R.string.update_size));
        sizeSb.append(String.format(Locale.ROOT, "%.2f", version.getFileSize() / 1024f / 1024f));
        sizeSb.append("MB");

        mDialog.setVersion(versionSb.toString())
                .setMessage(version.getContent())
                .setSize(sizeSb.toString())
                .setShowContent(true)
                .setSingle(version.getForceUpdate() != 0)
                .setOnClickBottomListener(new UpdateDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        mDialog.dismiss();
                        // The file name requested here is the one the download-path observer later
                        // removes and replaces.
                        getDownLoadPath(version.getFileName());
                    }

                    @Override
                    public void onNegtiveClick() {
                        mDialog.dismiss();
                    }
                }).show();

        if (version.getForceUpdate() == 1) {
            mDialog.setCancelable(false);
        }
    }

    private void getDownLoadPath(String fileName) {
        aboutViewModel.getDownloadPath(fileName, 60);
    }

    private void showProgress() {
        mProgress = new ProgressDialog(mActivity);
        mProgress.show();
    }

    private void removeOldFile(String fileName) {
        // The target path is the download folder joined with the given name.
        File rootFile = new File(AppConsts.DOWNLOAD);
        String path = rootFile.getPath() + File.separator + fileName;
        File oldFile = new File(path);
        // Only a file directly in the download folder is deleted, never one a name's steps reach.
        if (oldFile.isFile() && oldFile.exists() && oldFile.getName().equals(fileName)) {
            oldFile.delete();
        }
    }

    /**
     * The privacy dialog is flagged when the server lacks either version or when either stored
     * version differs: stored user 3 with server 3, but stored privacy 2 with server 3, sets the
     * flag. The flag is then acted on at once.
     */
    private void handleAgreedAgreementVersion(ResponseData<AgreedAgreementVersion> data) {
        if (data.getData().getAgreementVersion() == null
                || data.getData().getStatementVersion() == null) {
            LocalStore.INSTANCE.putBoolean("display_privacy_dialog", true);
        } else if (LocalStore.INSTANCE.getInt("user_agreement_version")
                != data.getData().getAgreementVersion()
                || LocalStore.INSTANCE.getInt("privacy_agreement_version")
                != data.getData().getStatementVersion()) {
            LocalStore.INSTANCE.putBoolean("display_privacy_dialog", true);
        } else {
            LocalStore.INSTANCE.putBoolean("display_privacy_dialog", false);
        }
        handlePrivacyDialog();
    }

    /**
     * Clears the tracked activities through ActivityManager, starts a new MainActivity, then
     * finishes whatever ActivityManager reports as current.
     */
    public static void start(Activity activity) {
        ActivityManager.getInstance().popAllActivity(true, activity, false);
        activity.startActivity(new Intent(activity, MainActivity.class));
        ActivityManager.getInstance().currentActivity().finish();
    }

    /**
     * Puts the same extra keys that onCreate reads; enterprise_id is not among them, so onCreate
     * reads null for it.
     */
    public static void startWithPush(Activity activity, String alarmId, String alarmType,
            String deviceName, String alarmTime) {
        ActivityManager.getInstance().popAllActivity(true, activity, false);
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("alarm_id", alarmId);
        intent.putExtra("alarm_type", alarmType);
        intent.putExtra("alarm_device_name", deviceName);
        intent.putExtra("alarm_time", alarmTime);
        activity.startActivity(intent);
        ActivityManager.getInstance().currentActivity().finish();
    }

    private void readCallMessage(String messageId) {
        // Marks one message as read; the result is subscribed to without any handler.
        Api.Imp.updateReadStatus(new String[]{messageId}, true, "system_msg_v2")
                .subscribe();
    }

    /**
     * While the flag is set and the user is logged in, the protocol dialog must be accepted before
     * the fingerprint step. Accepting clears the flag and reports the stored versions as agreed;
     * refusing finishes the activity and kills the process.
     */
    private void handlePrivacyDialog() {
        if (LocalStore.INSTANCE.getBoolean("display_privacy_dialog")
                && AppUtils.isLogin()) {
            ProtocolCheckDialog clickDialog = new ProtocolCheckDialog(mActivity);
            clickDialog.setOnClickBottomListener(new FingerCheckDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    LocalStore.INSTANCE.putBoolean("display_privacy_dialog", false);
                    clickDialog.dismiss();
                    displayFingerDialog();
                    loginViewModel.agreedAgreement(
                            LocalStore.INSTANCE.getInt("privacy_agreement_version"),
                            LocalStore.INSTANCE.getInt("user_agreement_version"));
                }

                @Override
                public void onNegativeClick() {
                    mActivity.finish();
                    Process.killProcess(Process.myPid());
                }

                @Override
                public void onImageViewClick() {

                }
            });
            clickDialog.show();
        } else {
            displayFingerDialog();
        }
    }

    /**
     * Offers fingerprint setup only to a logged-in user whose fingerprint check passes and who has
     * not turned fingerprint on yet.
     */
    private void displayFingerDialog() {
        if (!AppUtils.isLogin()) {
            return;
        }
        if (!FingerUtil.getInstance().judgeFingerprintIsCorrect()) {
            return;
        }
        boolean isOpen = LocalStore.INSTANCE.getBoolean("finger_on");
        if (isOpen) {
            return;
        }
        boolean first = LocalStore.INSTANCE.getBoolean("FINGER_FIRST");
        // The first call sets FINGER_FIRST and, on M and later, marks FINGER_STATUS and shows the
        // dialog; later calls show it only when checkFingerStatus reports a change.
        if (!first) {
            LocalStore.INSTANCE.putBoolean("FINGER_FIRST", true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LocalStore.INSTANCE.putBoolean("FINGER_STATUS", true);
                showDialog();
            }
        } else if (checkFingerStatus()) {
            showDialog();
        }

    }

    /**
     * Returns true once: when the window check is true and the stored status is false, it stores
     * true, so later calls return false until that status is cleared elsewhere.
     */
    private boolean checkFingerStatus() {
        if (Build.VERSION.SDK_INT >= 23) {
            boolean isChange = FingerUtil.getInstance().isWindowSafe();
            boolean status = LocalStore.INSTANCE.getBoolean("FINGER_STATUS");
            if (isChange && !status) {
                LocalStore.INSTANCE.putBoolean("FINGER_STATUS", isChange);
                return true;
            }
        }
        return false;
    }

    /**
     * Both dialogs are created lazily and reused; the signal belongs to the authentication started
     * most recently.
     */
    private FingerCheckDialog mFingerDialog;
    private FingerDialog mFingerAuthDialog;
    CancellationSignal mCancellationSignal;

    /**
     * Positive opens the scanning dialog and starts authentication; negative only dismisses.
     */
    public void showDialog() {
        if (mFingerAuthDialog == null) {
            mFingerAuthDialog = new FingerDialog(mActivity);
            mFingerAuthDialog.setOnClickBottomListener(new FingerDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    mFingerAuthDialog.dismiss();
                    showFingerDialog();
                    startAuth();
                }

                @Override
                public void onNegativeClick() {
                    mFingerAuthDialog.dismiss();
                }
            });
        }
        mFingerAuthDialog.show();
    }

    /**
     * Both buttons close the dialog and cancel the scan; tapping the image starts a new
     * authentication attempt.
     */
    public void showFingerDialog() {
        if (mFingerDialog == null) {
            mFingerDialog = new FingerCheckDialog(mActivity);
            mFingerDialog.setOnClickBottomListener(new FingerCheckDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    mFingerDialog.dismiss();
                    cannelAuth();
                }

                @Override
                public void onNegativeClick() {
                    mFingerDialog.dismiss();
                    cannelAuth();
                }

                @Override
                public void onImageViewClick() {
                    startAuth();
                }
            });
        }
        mFingerDialog.show();
    }

    /**
     * Counts failed matches in the current session; handlerError sets it back to 0.
     */
    private int retryTimes = 0;
    private final int RETRY_TIMES = 5;

    private void startAuth() {
        // A fresh signal for each attempt, because cannelAuth cancels through this field and so
        // only reaches the latest attempt.
        mCancellationSignal = new CancellationSignal();
        FingerUtil.getInstance().authenticate(null, mCancellationSignal, 0, mSelfCancelled, null);
    }

    private void cannelAuth() {
        FingerUtil.getInstance().cannelFinger(mCancellationSignal);
    }

    /**
     * Routes errors, successes and failed matches to the handlers below; help messages are
     * ignored.
     */
    FingerprintManager.AuthenticationCallback mSelfCancelled =
            new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errMsgId, CharSequence errString) {
                    handlerError();
                }


                @Override
                public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    handlerSuccess();
                }

                @Override
                public void onAuthenticationFailed() {
                    handlerFail();
                }
            };

    /**
     * Shows the failure state in the scanning dialog, cancels the scan on API 23 and later, and
     * resets the failure count.
     */
    private void handlerError() {
        mFingerDialog.handlerFail();
        if (Build.VERSION.SDK_INT >= 23) {
            cannelAuth();
        }
        retryTimes = 0;
    }

    /**
     * Vibrates for 80 ms and stores finger_on, so displayFingerDialog returns early from then on.
     */
    private void handlerSuccess() {
        mFingerDialog.dismiss();
        if (mVibrator == null) {
            mVibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
        }
        mVibrator.vibrate(80);

        if (Build.VERSION.SDK_INT >= 23) {
            cannelAuth();
        }
        LocalStore.INSTANCE.putBoolean("finger_on", true);
    }

    /**
     * Each failed match shakes the layout, vibrates and shows the attempts left: after the third
     * failure retry receives 2, and after the fifth it receives 0 and handlerError ends the
     * session.
     */
    private void handlerFail() {
        Animation shakeAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.finger_anim);
        mFingerDialog.getLayout().startAnimation(shakeAnimation);
        if (mVibrator == null) {
            mVibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
        }
        mVibrator.vibrate(80);
        retryTimes++;
        mFingerDialog.retry(RETRY_TIMES - retryTimes);
        Timber.d("retry : %s ", retryTimes);
        if (retryTimes >= RETRY_TIMES) {
            handlerError();
        }
    }

    /**
     * Every notification type uses this one icon.
     */
    private int getSmallIcon() {
        return R.mipmap.ic_launcher_new_person;
    }

}
