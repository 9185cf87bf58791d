/*
 * Sets up the application at startup and routes the player SDK's playback events. onCreate stores
 * the static instance and context, then sets up storage, crash capture, tracking, the base URL,
 * logging and the player library, and finally binds the remote control service. OnEvent routes
 * each event by player id. When AIDL listening is on and MediaMapUtil knows the id, the event goes
 * to the AIDL media listener. Otherwise it goes to a listener that SDKEventManager has bound to a
 * receiver name, and if no such listener remains, a disconnect may be queued.
 */
package com.huawei.hilink.holosens;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.parser.ParserConfig;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.core.ThreadPoolManager;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.play.OnSdkPlayEventListener;
import com.huawei.hilink.holosens.plugin.communicate.PluginMediaService;
import com.huawei.hilink.holosens.plugin.communicate.PluginRemoteControlService;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.home.live.bean.DisconnectTask;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.BuglyUtil;
import com.huawei.hilink.holosens.utils.CrashHandler;
import com.huawei.hilink.holosens.utils.FileUtil;
import com.huawei.hilink.holosens.utils.MySharedPrefs;
import com.huawei.hilink.holosens.utils.ReportUtil;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.huawei.hilink.holosens.utils.StringUtils;
import com.huawei.smarthome.plugin.communicate.HostRemoteControlManager;
import com.huawei.smarthome.plugin.communicate.ICallback;
import com.huawei.smarthome.util.MediaMapUtil;
import com.huawei.smarthome.util.OnMediaEventListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dratelor.jvplay.PlayUtil;
import com.dratelor.jvplay.SDKEventManager;
import com.tencent.mmkv.MMKV;

import timber.log.Timber;

/**
 * App
 */
public class App extends Application {
    public static String TAG = "PluginApp";
    /**
     * Read by OnEvent to decide whether player ids known to MediaMapUtil are sent to mAidlLisener
     * before trying the name-based listeners.
     */
    public static boolean isAidlListening = false;
    public static long timeScape = 0;
    /**
     * Both statics stay null until onCreate runs, so getInstance and getContext return null before
     * then.
     */
    private static App sInstance;
    private static Context sContext;
    /**
     * May be null, in which case AIDL-routed events are dropped without falling back to the named
     * listeners.
     */
    private OnMediaEventListener mAidlLisener;

    private ConnectivityManager.NetworkCallback mNetworkCallback;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other setup, because later calls such as PlayUtil.init(App.getInstance())
        // read the static instance.
        sInstance = this;
        sContext = this.getApplicationContext();
        // Safe mode turns off fastjson autoType, so JSON cannot name arbitrary classes to
        // instantiate.
        ParserConfig.getGlobalInstance().setSafeMode(true);
        // MMKV must be initialized before any MMKV instance is opened.
        MMKV.initialize(this);
        MySharedPrefs.init(this);
        // Preference and file migration runs only while isMigrated reports false.
        if (!MySharedPrefs.isMigrated()) {
            MySharedPrefs.doMigration();
            FileUtil.migrateFiles();
        }
        // 全局默认的Crash异常捕捉
        CrashHandler.INSTANCE.init();
        AspectUtils.initTrack();
        // The switch runs before initBugly, and both read first_show_permission_dialog with a
        // default of true. On a first launch safe_setting is set to true and Bugly is not
        // initialized.
        initBuglySwitch();
        initBugly();
        String host = LocalStore.INSTANCE.getString("base_url");
        Log.d(TAG, "host:" + host);
        if (AppUtils.isDebug()) {
            if (StringUtils.isEmpty(host)) {
                LocalStore.INSTANCE.putString("base_url", BuildConfig.HTTP_URL_GZ_SAFETY);
            }
        } else {
            if (StringUtils.isEmpty(host)) {
                LocalStore.INSTANCE.putString("base_url", BuildConfig.HTTP_URL_GZ_SAFETY);
            }
        }
        // Stores a fixed semicolon-separated host list under base_url whatever the branches above
        // wrote, and the next line logs that list.
        LocalStore.INSTANCE.putString("base_url", "https://api.example;https://api.example;https://api.example");
        Log.d(TAG, "host-new:" + LocalStore.INSTANCE.getString("base_url"));
        // Timber calls made before this line, such as the one in initBugly, have no tree planted
        // to receive them.
        Timber.plant(new Timber.DebugTree());
        AppUtils.setUserType();

        FileUtil.init();
        LiveEventBus.config().enableLogger(false);
        ScreenUtils.init();
        // Log configuration precedes PlayUtil.init, and the download path and buffer settings
        // follow it.
        PlayUtil.configLog(AppConsts.LOG_CLOUD_PATH, 1);
        PlayUtil.init(App.getInstance());
        PlayUtil.setDownloadRecordFilePath(AppConsts.DOWNLOAD_RECORD_LIST_FILE);
        PlayUtil.enablePlayBackLoadBuffer();
        ReportUtil.registerPlayDelayListener();
        initPlugin();
    }

    private void initBugly() {
        if (!LocalStore.INSTANCE.getBoolean("first_show_permission_dialog", true)) {
            Timber.d("Not the first time start app, start init bugly");
            BuglyUtil.initBugly();
        }
    }

    private void initBuglySwitch() {
        if (LocalStore.INSTANCE.getBoolean("first_show_permission_dialog", true)) {
            LocalStore.INSTANCE.putBoolean("safe_setting", true);
        }
    }

    /**
     * Both callbacks only log the outcome, and nothing retries a failed bind.
     */
    private void initPlugin() {
        HostRemoteControlManager.getInstance().bindRemoteService(this, new ICallback() {
            @Override
            public void onSuccess(int errorCode, String errorMsg, String body) {
                Timber.d("host bind service success : " + errorMsg);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, String body) {
                Timber.d("host bind service Fail, errcode: " + errorCode + ", errMsg:" + errorMsg);
            }
        });
    }

    public void startPluginService() {
        startService(new Intent(this, PluginMediaService.class));
        startService(new Intent(this, PluginRemoteControlService.class));
    }

    /**
     * From Android O, startForegroundService is required to start a service from the background,
     * and the service must then call startForeground promptly.
     */
    public static void startUseService(Context context, Class service) {
        Intent intent = new Intent(context, service);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static App getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Playback event callback from the SDK.
     */
    public synchronized void OnEvent(int iPlayID, int iMsgType, int iMsgParam, String userContext) {
        Log.d(TAG, "player_id：" + iPlayID + "， event_type：" + iMsgType + "，event_state：" + iMsgParam);
        if (iMsgType != 3
                && iMsgType != 10
                && iMsgType != 7
                && iMsgType != 9) {
            FileUtil.saveSDKEvent("playerId : %s, eventType: %s, eventState: %s, jsonData: %s", iPlayID, iMsgType, iMsgParam, userContext);
        }

        if (isAidlListening) {
            if (MediaMapUtil.getInstance().checkPlayerid(iPlayID)) {
                if (mAidlLisener != null) {
                    mAidlLisener.OnJavEvent(iPlayID, iMsgType, iMsgParam, userContext);
                }
            } else {
                String weakName = SDKEventManager.INSTANCE.getReceiverByPid(iPlayID);
                OnSdkPlayEventListener listener = SDKEventManager.INSTANCE.getListenerByName(weakName);
                if (listener == null) {
                    // 如果对应的接收者已经不存在了, 判断是否需要释放
                    Timber.d("weak listener is null or empty");
                    release(iPlayID, iMsgType, iMsgParam);
                    return;
                }

                // The listener takes the event type first and the player id second, which is the
                // reverse of OnEvent's parameter order.
                listener.onPlayEventReceive(iMsgType, iPlayID, iMsgParam, userContext);
            }
        } else {
            String weakName = SDKEventManager.INSTANCE.getReceiverByPid(iPlayID);
            OnSdkPlayEventListener listener = SDKEventManager.INSTANCE.getListenerByName(weakName);
            if (listener == null) {
                // 如果对应的接收者已经不存在了, 判断是否需要释放
                Timber.d("weak listener is null or empty");
                release(iPlayID, iMsgType, iMsgParam);
                return;
            }

            listener.onPlayEventReceive(iMsgType, iPlayID, iMsgParam, userContext);
        }
    }

    /**
     * Acts only on event type 0 with parameter 7. For example, player 5 reporting (0, 7) with no
     * listener left submits DisconnectTask.of(5) to the thread pool, while any other pair is
     * ignored.
     */
    private void release(int iPlayID, int iMsgType, int iMsgParam) {
        if (iMsgType == 0 && iMsgParam == 7) {
            ThreadPoolManager.getInstance().submit(DisconnectTask.of(iPlayID));
        }
    }


    public synchronized void OnFrame(int iPlayID, int iFrameType, byte[] jFrameData, int iWidth, int iHeight, int iTimeStamp) {

    }

    public ConnectivityManager.NetworkCallback getNetworkCallback() {
        return mNetworkCallback;
    }

    public void setNetworkCallback(ConnectivityManager.NetworkCallback networkCallback) {
        this.mNetworkCallback = networkCallback;
    }

    public void addOnSdkPlayEventListener(String weakName, OnSdkPlayEventListener listener) {
        // Compared by reference, so binding the same listener again under the same name does
        // nothing.
        if (listener == SDKEventManager.INSTANCE.getListenerByName(weakName)) return;
        SDKEventManager.INSTANCE.bindNameToListener(weakName, listener);
    }

    /**
     * Unbinds every player id tied to the name, clears the name's id list, and then drops the
     * listener. Later events for those ids find no listener and go to release.
     */
    public void deleteSdkPlayEventListener(String weakName) {
        for (Integer pid : SDKEventManager.INSTANCE.getAllIdsOf(weakName)) {
            SDKEventManager.INSTANCE.unbindPidAndReceiver(pid);
        }
        SDKEventManager.INSTANCE.removeAllIdsOf(weakName);
        SDKEventManager.INSTANCE.unbindNameToListener(weakName);
    }

    public OnMediaEventListener getmAidlLisener() {
        return mAidlLisener;
    }

    public void setmAidlLisener(OnMediaEventListener mAidlLisener) {
        this.mAidlLisener = mAidlLisener;
    }
}
