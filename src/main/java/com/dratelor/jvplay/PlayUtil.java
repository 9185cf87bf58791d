/*
 * Wraps each player, playback, record-query, intercom, snapshot, recording and download operation
 * in a static method that forwards its arguments to a Jni entry point and appends a line to the
 * function log through FileUtil.saveJniFunction. Many wrappers also log the calling frame and the
 * call's elapsed milliseconds. Operations that return an id pass it to bindPidToListener, which
 * registers it with SDKEventManager under the caller's receiver string; later methods take that id
 * back as playerId or callId. Snapshot and recording methods first build and create a directory
 * from LocalStore values, the service name and the current date.
 */
package com.dratelor.jvplay;

import android.text.format.DateFormat;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.alibaba.fastjson.JSON;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.FileUtil;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * All members are static and the only fields are constants, so a method's effect depends only on
 * its arguments and on the Jni, FileUtil, LocalStore and SDKEventManager calls it makes.
 */
public class PlayUtil {

    /**
     * Prefixed to every log line this class writes, so its entries can be picked out of the shared
     * function log.
     */
    private static final String TAG = "PlayUtil";

    /**
     * Success code that getResolutionList and setResolution compare the Jni result against; any
     * other value, positive or negative, is reported as false.
     */
    private static final int STATUS_OK = 0;

    /**
     * 说明：配置log参数
     *
     * @param logPath  ： log文件保存路径
     * @param logLevel ： log要保存的等级
     */
    public static void configLog(String logPath, int logLevel) {
        // The settings are forwarded first and only then logged; nothing is returned, so the
        // caller cannot tell whether they were accepted.
        Jni.holosensPlayerLogConfig(logPath, logLevel);
        FileUtil.saveJniFunction(TAG + " " + DateUtil.getCurrentTime() + "configLog:log_path=" + logPath + ";log_level=" + logLevel);
    }

    /**
     * 说明：init
     *
     * @return result ： 错误码，0为正常
     */
    public static int init(Object application) {
        int initRes = Jni.holosensPlayerInit(application);
        // The Javadoc treats 0 as success; the value is returned unchanged, and a failure here is
        // only visible to callers that check it.
        FileUtil.saveJniFunction(TAG + " " + DateUtil.getCurrentTime() + "init:initRes=%s", initRes);
        return initRes;
    }

    /**
     * release
     */
    public static void release() {
        Jni.holosensPlayerRelease();
        FileUtil.saveJniFunction(TAG + " " + DateUtil.getCurrentTime() + "release");
    }

    /**
     * connect
     *
     * @return result ： 返回playerId
     */
    public static int connect(String serviceName, int addressType, int streamType, String receiver) {
        // Index 3 is read as the caller's frame; which frame sits there depends on how many frames
        // the runtime puts above this method, so calling connect through another helper logs that
        // helper instead of the real caller.
        StackTraceElement ste[] = Thread.currentThread().getStackTrace();
        String callerInfo = ste[3].getClassName() + ":" + ste[3].getLineNumber() + "#" + ste[3].getMethodName();
        // The parameters are logged before the Jni call, so a call that blocks or fails still
        // leaves a record of what was requested.
        FileUtil.saveJniFunction(TAG + " connect \tparams: %s, %s, %s\tcaller: %s", serviceName, addressType, streamType, callerInfo);
        // nanoTime is only good for intervals; the difference is truncated to whole milliseconds,
        // so 2,999,999 ns is logged as 2 ms.
        long start = System.nanoTime();
        int result = Jni.holosensPlayerConnect(serviceName, addressType, streamType);
        // Binding runs before the end time is read, so the logged duration includes the
        // registration; connectPlayback binds after reading it. The raw result is returned either
        // way, and bindPidToListener ignores values of 0 or less.
        bindPidToListener(result, receiver);
        long end = System.nanoTime();
        long duration = TimeUnit.NANOSECONDS.toMillis(end - start);
        FileUtil.saveJniFunction(TAG + " connect " + duration + " ms" + "\tresult : %s", result);
        return result;
    }

    /**
     * 获取设备分辨率
     *
     * @param playerId ： connect时返回的playerId
     * @return 成功返回true
     */
    public static boolean getResolutionList(int playerId) {
        // Only the status is checked here; true is returned only when the Jni call returns exactly
        // STATUS_OK.
        int result = Jni.holosensPlayerGetDevResolutionInfo(playerId);
        FileUtil.saveJniFunction(TAG + " " + DateUtil.getCurrentTime() + "getResolution:playerId=" + playerId + ";status=" + (result == 0 ? "ok" : "error"));
        return result == STATUS_OK;
    }

    /**
     * 设置分辨率
     *
     * @param resolutionLevel 分辨率等级
     */
    public static boolean setResolution(int playerId, int resolutionLevel) {
        // Three nested single-key maps, each sized for one entry, serialize to
        // {"meta":{"video":{"resolution_level":N}}}; for level 2 the Jni call receives
        // {"meta":{"video":{"resolution_level":2}}}.
        Map<String, Map<String, Map<String, Integer>>> params = new HashMap<>(1);
        Map<String, Map<String, Integer>> paramsMeta = new HashMap<>(1);
        Map<String, Integer> paramsVideo = new HashMap<>(1);
        paramsVideo.put("resolution_level", resolutionLevel);
        paramsMeta.put("video", paramsVideo);
        params.put("meta", paramsMeta);
        String jsonString = JSON.toJSONString(params);
        StackTraceElement ste[] = Thread.currentThread().getStackTrace();
        String callerInfo = ste[3].getClassName() + ":" + ste[3].getLineNumber() + "#" + ste[3].getMethodName();
        FileUtil.saveJniFunction(TAG + " setResolution \tparams: %s, %s\tcaller: %s", playerId, resolutionLevel, callerInfo);
        long start = System.nanoTime();
        // The JSON string is the only carrier of the level; success again means a result of
        // exactly STATUS_OK.
        int result = Jni.holosensPlayerSetStreamParam(playerId, jsonString);
        long end = System.nanoTime();
        long duration = TimeUnit.NANOSECONDS.toMillis(end - start);
        FileUtil.saveJniFunction(TAG + " setResolution spend " + duration + " ms" + "\tresult : %s", result);
        return result == STATUS_OK;
    }

    /**
     * 设置自动模式
     *
     * @param playerId ： connect时返回的playerId
     * @param yesOrNo  ： true为自动模式
     */
    public static void setAutoMode(int playerId, boolean yesOrNo) {
        // The three fields go into one flat JSON object; yesOrNo true sends set_app_result "yes"
        // and false sends "no", with event_type 10 and event_state 0 fixed.
        Map<String, Object> map = new HashMap<>();
        map.put("event_type", 10);
        map.put("event_state", 0);
        map.put("set_app_result", yesOrNo ? "yes" : "no");
        // The map is serialized once for this log line and again on the next line for the Jni
        // call, so both see the same three entries.
        FileUtil.saveJniFunction(TAG + " " + DateUtil.getCurrentTime() + "setAutoMode:playerId=" + playerId + ";setting= %s", JSON.toJSONString(map));
        String jsonString = JSON.toJSONString(map);
        StackTraceElement ste[] = Thread.currentThread().getStackTrace();
        String callerInfo = ste[3].getClassName() + ":" + ste[3].getLineNumber() + "#" + ste[3].getMethodName();
        FileUtil.saveJniFunction(TAG + " setAutoMode \tparams: %s, %s\tcaller: %s", playerId, jsonString, callerInfo);
        long start = System.nanoTime();
        // The return value of this call is not read, which is why the closing log line records an
        // empty result.
        Jni.holosensPlayerSetAppResult(playerId, jsonString);
        long end = System.nanoTime();
        long duration = TimeUnit.NANOSECONDS.toMillis(end - start);
        FileUtil.saveJniFunction(TAG + " setAutoMode spend " + duration + " ms" + "\tresult : %s", "");
    }

    /**
     * 播放录像
     *
     * @param serviceName   ： 服务名
     * @param streamType    ： 码流类型（未使用，固定传0）
     * @param playBackParam ： String 录像参数
     */
    public static int connectPlayback(String serviceName, int addressType, int streamType, String playBackParam, String receiver) {
        StackTraceElement ste[] = Thread.currentThread().getStackTrace();
        String callerInfo = ste[3].getClassName() + ":" + ste[3].getLineNumber() + "#" + ste[3].getMethodName();
        FileUtil.saveJniFunction(TAG + " connectPlayback \tparams: %s, %s, %s, %s\tcaller: %s",
                serviceName, addressType, streamType, playBackParam, callerInfo);
        long start = System.nanoTime();
        // The streamType argument is only logged; 0 is always sent in its place, as the Javadoc
        // notes.
        int result = Jni.holosensPlayerPlayRecord(serviceName,
                addressType, /*streamType */0, playBackParam);
        long end = System.nanoTime();
        long duration = TimeUnit.NANOSECONDS.toMillis(end - start);
        // Unlike connect, binding happens after the end time is taken, so the logged duration
        // covers only the Jni call.
        bindPidToListener(result, receiver);
        FileUtil.saveJniFunction(TAG + " connectPlayback spend " + duration + " ms" + "\tresult : %s", result);
        return result;
    }

    /**
     * 说明：关闭连接
     *
     * @param playerId ： connect时返回的playerId
     */
    public static void disconnect(int playerId) {
        StackTraceElement ste[] = Thread.currentThread().getStackTrace();
        String callerInfo = ste[3].getClassName() + ":" + ste[3].getLineNumber() + "#" + ste[3].getMethodName();
        FileUtil.saveJniFunction(TAG + " disconnect params: %s \tcaller: %s", playerId, callerInfo);
        long start = System.nanoTime();
        // Nothing in this method removes the id that bindPidToListener registered with
        // SDKEventManager.
        Jni.holosensPlayerDisconnect(playerId);
        long end = System.nanoTime();
        long duration = TimeUnit.NANOSECONDS.toMillis(end - start);
        FileUtil.saveJniFunction(TAG + " disconnect spend " + duration + " ms, result : %s", "");
    }

    /**
     * 说明：开始渲染
     *
     * @param playerId ： connect时返回的playerId
     * @param surface  : 视频渲染窗
     */
    public static void show(int playerId, SurfaceHolder surface) {
        // The whole surface frame is used from the origin; a 1080 by 1920 frame becomes a show
        // call with 0, 0, 1080, 1920.
        Surface visible = surface.getSurface();
        int width = surface.getSurfaceFrame().width();
        int height = surface.getSurfaceFrame().height();
        StackTraceElement ste[] = Thread.currentThread().getStackTrace();
        String callerInfo = ste[3].getClassName() + ":" + ste[3].getLineNumber() + "#" + ste[3].getMethodName();
        FileUtil.saveJniFunction(TAG + " show \tparams: player id = %s, surface = %s, %s, %s, %s, %s\tcaller: %s",
                playerId, visible, 0, 0, width, height, callerInfo);
        long start = System.nanoTime();
        Jni.holosensPlayerShow(playerId, visible, 0, 0, width, height);
        long end = System.nanoTime();
        long duration = TimeUnit.NANOSECONDS.toMillis(end - start);
        FileUtil.saveJniFunction(TAG + " show spend " + duration + " ms" + "\tresult : %s", "");
    }

    /**
     * Reuses the same Jni show call as show, but with a caller-chosen rectangle instead of the
     * full surface frame; the Surface is fetched from the holder once for the log and again for
     * the call.
     */
    public static void scaleShow(int playerId, SurfaceHolder surface, int topx, int topy, int width, int height) {
        StackTraceElement ste[] = Thread.currentThread().getStackTrace();
        String callerInfo = ste[3].getClassName() + ":" + ste[3].getLineNumber() + "#" + ste[3].getMethodName();
        FileUtil.saveJniFunction(TAG + " scaleShow \tparams: %s, %s, %s, %s, %s, %s\tcaller: %s",
                playerId, surface.getSurface(), topx, topy, width, height, callerInfo);
        long start = System.nanoTime();
        Jni.holosensPlayerShow(playerId, surface.getSurface(), topx, topy, width, height);
        long end = System.nanoTime();
        long duration = TimeUnit.NANOSECONDS.toMillis(end - start);
        FileUtil.saveJniFunction(TAG + " scaleShow spend " + duration + " ms" + "\tresult : %s", "");
    }

    /**
     * 说明：调整显示比例
     *
     * @param playerId ： connect时返回的playerId
     * @param ratio    : 显示比例
     */
    public static void showWithRation(int playerId, int ratio) {
        StackTraceElement ste[] = Thread.currentThread().getStackTrace();
        String callerInfo = ste[3].getClassName() + ":" + ste[3].getLineNumber() + "#" + ste[3].getMethodName();
        FileUtil.saveJniFunction(TAG + " showWithRation \tparams: %s, %s\tcaller: %s",
                playerId, ratio, callerInfo);
        long start = System.nanoTime();
        // The ratio is passed through unchanged; no range check is made here.
        Jni.holosensPlayerRatio(playerId, ratio);
        long end = System.nanoTime();
        long duration = TimeUnit.NANOSECONDS.toMillis(end - start);
        FileUtil.saveJniFunction(TAG + " showWithRation spend " + duration + " ms" + "\tresult : %s", "");
    }

    /**
     * 说明：结束渲染
     *
     * @param playerId : connect时返回的playerId
     */
    public static void hide(int playerId) {
        // Unlike most wrappers, hide logs neither the caller nor a duration.
        Jni.holosensPlayerHide(playerId);
        FileUtil.saveJniFunction(TAG + " pause:playerId=" + playerId);
    }

    /**
     * 说明：暂停
     *
     * @param playerId : connect时返回的playerId
     */
    public static void pause(int playerId) {
        // The Jni call runs before the log line, so the log only records that pause was requested.
        Jni.holosensPlayerPause(playerId);
        FileUtil.saveJniFunction(TAG + " " + DateUtil.getCurrentTime() + "pause:playerId=%s", playerId);
    }

    /**
     * 说明：恢复
     *
     * @param playerId : connect时返回的playerId
     */
    public static void resume(int playerId) {
        // Mirrors pause: forward first, then log the playerId.
        Jni.holosensPlayerResume(playerId);
        FileUtil.saveJniFunction(TAG + " " + DateUtil.getCurrentTime() + "resume:playerId=%s", playerId);
    }

    /**
     * 说明：获取回放视频包日期
     *
     * @param serviceName ： String 服务名
     * @param streamType  ： 码流类型（未使用，固定传0）
     * @param beginTime   ： String 录像开始时间
     * @param device_type ：String 设备类型
     */
    public static int getPlaybackRecordDates(String serviceName, int addressType, int streamType, String beginTime, String device_type, String receiver) {
        StackTraceElement ste[] = Thread.currentThread().getStackTrace();
        String callerInfo = ste[3].getClassName() + ":" + ste[3].getLineNumber() + "#" + ste[3].getMethodName();
        FileUtil.saveJniFunction(TAG + " getPlaybackRecordDates \tparams: %s, %s, %s, %s, %s\tcaller: %s",
                serviceName, addressType, streamType, beginTime, device_type, callerInfo);
        long start = System.nanoTime();
        // As in connectPlayback, 0 replaces the caller's streamType, which appears only in the
        // log.
        int result = Jni.holosensPlayerQueryRecordDates(serviceName, addressType, /*streamType*/0, beginTime, device_type);
        long end = System.nanoTime();
        long duration = TimeUnit.NANOSECONDS.toMillis(end - start);
        // The returned query id is registered with the receiver exactly as connect does, and
        // returned even when it is 0 or less.
        bindPidToListener(result, receiver);
        FileUtil.saveJniFunction(TAG + " getPlaybackRecordDates spend " + duration + " ms" + "\tresult : %s", result);
        return result;
    }

    /**
     * 说明：获取回放视频包
     *
     * @param serviceName     ： String 服务名
     * @param addressType     ： 地址类型
     * @param streamType      ： 码流类型
     * @param deviceId        ： String 设备ID
     * @param recordParamFull ：String 录像全参数
     */
    public static int getPlaybackRecordList(String serviceName, int addressType, int streamType, String deviceId, String recordParamFull, String receiver) {

        StackTraceElement ste[] = Thread.currentThread().getStackTrace();
        String callerInfo = ste[3].getClassName() + ":" + ste[3].getLineNumber() + "#" + ste[3].getMethodName();
        FileUtil.saveJniFunction(TAG + " getPlaybackRecordList \tparams: %s, %s, %s, %s, %s\tcaller: %s",
                serviceName, addressType, streamType, deviceId, recordParamFull, callerInfo);
        long start = System.nanoTime();
        // Unlike the date query, the caller's streamType is passed through unchanged.
        int result = Jni.holosensPlayerQueryRecords(serviceName, addressType, streamType, deviceId, recordParamFull);
        long end = System.nanoTime();
        long duration = TimeUnit.NANOSECONDS.toMillis(end - start);
        bindPidToListener(result, receiver);
        FileUtil.saveJniFunction(TAG + " getPlaybackRecordList spend " + duration + " ms" + "\tresult : %s", result);
        return result;
    }

    /**
     * 说明：更改回放倍速
     *
     * @param playerId : connect时返回的playerId
     * @param speed    : 倍速
     */
    public static void changePlaySpeed(int playerId, int speed) {
        // The speed value is forwarded as given; its meaning and valid range are left to the Jni
        // side.
        Jni.holosensPlayerSetSpeed(playerId, speed);
        FileUtil.saveJniFunction(TAG + " " + DateUtil.getCurrentTime() + "changePlaySpeed:playerId=" + playerId + ", speed=" + speed);
    }

    /**
     * 说明：播放到指定时间
     *
     * @param playerId : connect时返回的playerId
     * @param playTime : 指定播放时间
     */
    public static void playAtTime(int playerId, String playTime) {
        StackTraceElement ste[] = Thread.currentThread().getStackTrace();
        String callerInfo = ste[3].getClassName() + ":" + ste[3].getLineNumber() + "#" + ste[3].getMethodName();
        FileUtil.saveJniFunction(TAG + " playAtTime \tparams: %s, %s\tcaller: %s", playerId, playTime, callerInfo);
        long start = System.nanoTime();
        // The time string is passed as-is; no parsing or format check happens here.
        Jni.holosensPlayerSkip(playerId, playTime);
        long end = System.nanoTime();
        long duration = TimeUnit.NANOSECONDS.toMillis(end - start);
        FileUtil.saveJniFunction(TAG + " playAtTime spend " + duration + " ms" + "\tresult : %s", "");
    }

    /**
     * 说明：开启或关闭静音
     *
     * @param playerId : connect时返回的playerId
     */
    public static void switchAudio(int playerId, boolean open) {
        StackTraceElement ste[] = Thread.currentThread().getStackTrace();
        String callerInfo = ste[3].getClassName() + ":" + ste[3].getLineNumber() + "#" + ste[3].getMethodName();
        long start = System.nanoTime();
        // The boolean becomes an int flag: open true sends 1, false sends 0. This method writes no
        // log before the call, only after it.
        Jni.holosensPlayerMute(playerId, open ? 1 : 0);
        long end = System.nanoTime();
        long duration = TimeUnit.NANOSECONDS.toMillis(end - start);
        FileUtil.saveJniFunction(TAG + " switchAudio " + duration + "ms" + " params: %s, %s callerInfo : %s",
                playerId, open, callerInfo);
    }

    /**
     * adjustAudioVolume
     *
     * @param playerId ： connect时返回的playerId
     * @param gain     ：音量增益
     */
    public static void adjustAudioVolume(int playerId, float gain) {
        // Gain is forwarded unchanged; adjustVoiceVolume below uses a separate Jni entry point
        // with the same arguments.
        Jni.holosensPlayerAdjustAudioVolume(playerId, gain);
        FileUtil.saveJniFunction(TAG + " " + DateUtil.getCurrentTime() + "adjustAudioVolume:playerId=" + playerId + ";gain=" + gain);
    }

    /**
     * adjustVoiceVolume
     *
     * @param playerId ： connect时返回的playerId
     * @param gain     ：音量增益
     */
    public static void adjustVoiceVolume(int playerId, float gain) {
        // Same shape as adjustAudioVolume but routed to the voice-volume Jni call.
        Jni.holosensPlayerAdjustVoiceVolume(playerId, gain);
        FileUtil.saveJniFunction(TAG + " " + DateUtil.getCurrentTime() + "adjustVoiceVolume:playerId=" + playerId + ";gain=" + gain);
    }

    /**
     * 说明：对讲接口
     *
     * @param p2pInfo : 对讲的p2p信息
     * @return：callId
     */
    public static int startCall(String p2pInfo, int videoBuffTime, String receiver) {
        // The returned id is what the Javadoc calls callId; it is bound to the receiver like a
        // player id and is later passed to stopCall and the intercom mute methods.
        int result = Jni.holosensPlayerIntercomStart(p2pInfo, videoBuffTime);
        bindPidToListener(result, receiver);
        FileUtil.saveJniFunction(TAG + " " + DateUtil.getCurrentTime()
                + "startCall:playerId=" + result + ";channel=" + videoBuffTime + ";p2p_info = " + p2pInfo);
        return result;
    }

    /**
     * 说明：停止对讲
     *
     * @param callId : callId
     */
    public static void stopCall(int callId) {
        // Logs after the stop call; the callId stays registered in SDKEventManager as far as this
        // method is concerned.
        Jni.holosensPlayerIntercomStop(callId);
        FileUtil.saveJniFunction(TAG + " " + DateUtil.getCurrentTime() + "stopCall:callId=%s", callId);
    }

    /**
     * 说明：设置对讲静音
     *
     * @param callId : callId
     * @param mute   : mute
     */
    public static void setPlayerIntercomMute(int callId, boolean mute) {
        // Makes the same Jni call as switchIntercomMute but writes no log line at all.
        Jni.holosensPlayerIntercomMute(callId, mute);
    }

    public static void switchIntercomMute(int callId, boolean enable) {
        // Identical Jni call to setPlayerIntercomMute; this variant also logs the flag through
        // Timber at error level.
        Jni.holosensPlayerIntercomMute(callId, enable);
        Timber.e(TAG + " switchIntercomMute enable:%s", enable);
    }

    public static String capture(int playerId, String serviceName, String deviceName) {
        // Builds root + user_id + enterprise + service + date + device, each ending with a
        // separator; a service "a/b" becomes folder "a_b", and a device name "cam/1" becomes
        // "cam1" because separators are removed.
        String dirPath = AppConsts.CAPTURE_PATH +
                LocalStore.INSTANCE.getString("user_id") + File.separator +
                LocalStore.INSTANCE.getString("current_enterprirse") + File.separator +
                serviceName.replace("/", "_") + File.separator +
                DateUtil.getCurrentDateSimple() + File.separator +
                deviceName.replace(File.separator, "") + File.separator;
        // The file name comes from the current time in 24-hour hour-minute-second form, so two
        // captures in the same second for the same device produce the same path.
        String name = DateFormat.format("HH-mm-ss",
                Calendar.getInstance(Locale.CHINA)) + ".jpg";
        // The directory must exist before the snapshot call, which is given the full file path.
        FileUtil.createDirectory(dirPath);
        Jni.holosensPlayerSnapshot(playerId, 10000, dirPath + name);
        FileUtil.saveJniFunction(TAG + " " + DateUtil.getCurrentTime() + "capture : playerId = %s, 截图保持路径：%s，文件名：%s", playerId, dirPath, name);
        // The returned path is built here, not read back from the snapshot call, so it is returned
        // whatever that call did.
        return dirPath + name;
    }

    public static void scene(int playerId, String serviceName, String deviceName) {
        // Ids of 0 or less return at once, before any directory is created or snapshot requested.
        if (playerId <= 0) {
            return;
        }

        // The scene directory is created only when it does not already exist; later calls skip
        // this step.
        File pathFile = new File(AppConsts.SCENE_PATH);
        if (!pathFile.exists()) {
            FileUtil.createDirectory(AppConsts.SCENE_PATH + File.separator);
        }

        // SCENE_PATH_FORMAT is filled with serviceName and deviceName as given, without the
        // separator replacement capture applies; Locale.ROOT keeps the formatting independent of
        // the device locale.
        String sceneSnapshotPath = String.format(Locale.ROOT, AppConsts.SCENE_PATH_FORMAT, serviceName, deviceName);
        Jni.holosensPlayerSnapshot(playerId, 10000, sceneSnapshotPath);
        FileUtil.saveJniFunction(TAG + " " + DateUtil.getCurrentTime() + "scene:playerId=" + playerId + ";filePath=" + sceneSnapshotPath);
    }

    /**
     * 说明：开始录屏
     *
     * @param playerId : connect时返回的playerId
     */
    public static void startRecord(int playerId, String serviceName, String deviceId) {
        // Same layout as capture but rooted at VIDEO_PATH and keyed by deviceId; this path has no
        // trailing separator.
        String dirPath = AppConsts.VIDEO_PATH +
                LocalStore.INSTANCE.getString("user_id") + File.separator +
                LocalStore.INSTANCE.getString("current_enterprirse") + File.separator +
                serviceName.replace("/", "_") + File.separator +
                DateUtil.getCurrentDateSimple() + File.separator +
                deviceId.replace(File.separator, "");
        FileUtil.createDirectory(dirPath);
        // Only a directory and the literal "video" are passed, so unlike capture no file name is
        // built on this side.
        Jni.holosensPlayerRecordStart(playerId, 0, dirPath, "video");
        FileUtil.saveJniFunction(TAG + " " + DateUtil.getCurrentTime() + "startRecord:playerId = %s, path = %s", playerId, dirPath
        );
    }

    /**
     * 说明：停止录屏
     */
    public static void stopRecord(int playerId) {
        // Stop is forwarded before the caller lookup and log line.
        Jni.holosensPlayerRecordStop(playerId);
        long start = System.nanoTime();

        StackTraceElement ste[] = Thread.currentThread().getStackTrace();
        String callerInfo = ste[3].getClassName() + ":" + ste[3].getLineNumber() + "#" + ste[3].getMethodName();
        long end = System.nanoTime();
        long duration = TimeUnit.NANOSECONDS.toMillis(end - start);
        FileUtil.saveJniFunction(TAG + " stopRecord " + duration + "ms" + " params: %s result: " + "\tcaller: %s",
                playerId, callerInfo);
    }

    /**
     * TLV叠加开关
     */
    public static void enableTlvOverlay(int playerId, boolean enable) {
        StackTraceElement ste[] = Thread.currentThread().getStackTrace();
        String callerInfo = ste[3].getClassName() + ":" + ste[3].getLineNumber() + "#" + ste[3].getMethodName();
        long start = System.nanoTime();
        // The enable flag is forwarded unchanged; the log line is written after the call together
        // with the caller frame.
        Jni.holosensPlayerTlvOverlayEnable(playerId, enable);
        long end = System.nanoTime();
        long duration = TimeUnit.NANOSECONDS.toMillis(end - start);
        FileUtil.saveJniFunction(TAG + " enableTlvOverlay " + duration + "ms" + " params: %s, %s callerInfo : %s",
                playerId, enable, callerInfo);
    }

    /**
     * 说明：开始下载
     */
    public static int startDownload(String serviceName, String startTime, int addressType, String stopTime, String recordParamFull, int streamType, String receiver) {
        StackTraceElement ste[] = Thread.currentThread().getStackTrace();
        String callerInfo = ste[3].getClassName() + ":" + ste[3].getLineNumber() + "#" + ste[3].getMethodName();
        FileUtil.saveJniFunction(TAG + " startDownload \tparams: %s, %s, %s, %s, %s, %s\tcaller: %s",
                serviceName, startTime, addressType, stopTime, recordParamFull, streamType, callerInfo);
        long start = System.nanoTime();

        // Arguments are forwarded in the order the Jni call declares, with addressType between the
        // start and stop times, so callers must not assume the parameter order of the playback
        // methods.
        int result = Jni.holosensDownloaderStart(serviceName, startTime,
                addressType, stopTime, recordParamFull, streamType);

        // The download id is bound like a player id; stopDownload, cancelDownload, pauseDownload
        // and resumeDownload later take it as their playerId.
        bindPidToListener(result, receiver);
        long end = System.nanoTime();
        long duration = TimeUnit.NANOSECONDS.toMillis(end - start);
        FileUtil.saveJniFunction(TAG + " startDownload spend " + duration + " ms" + "\tresult : %s", result);
        return result;
    }

    /**
     * 说明：停止下载
     */
    public static void stopDownload(int playerId) {
        // Stop is forwarded without timing or caller lookup, unlike cancel, pause and resume.
        Jni.holosensDownloaderStop(playerId);
        FileUtil.saveJniFunction(TAG + " " + DateUtil.getCurrentTime() + "stopDownload:playerId=" + playerId);
    }

    /**
     * 说明：取消下载
     */
    public static void cancelDownload(int playerId) {
        StackTraceElement ste[] = Thread.currentThread().getStackTrace();
        String callerInfo = ste[3].getClassName() + ":" + ste[3].getLineNumber() + "#" + ste[3].getMethodName();
        FileUtil.saveJniFunction(TAG + " cancelDownload params: %s \tcaller: %s", playerId, callerInfo);
        long start = System.nanoTime();
        // The cancel call is bracketed by timing; its return value, if any, is not read.
        Jni.holosensDownloaderCancel(playerId);
        long end = System.nanoTime();
        long duration = TimeUnit.NANOSECONDS.toMillis(end - start);
        FileUtil.saveJniFunction(TAG + " cancelDownload spend " + duration + " ms");
    }

    /**
     * 说明：暂停下载
     */
    public static void pauseDownload(int playerId) {
        StackTraceElement ste[] = Thread.currentThread().getStackTrace();
        String callerInfo = ste[3].getClassName() + ":" + ste[3].getLineNumber() + "#" + ste[3].getMethodName();
        FileUtil.saveJniFunction(TAG + " pauseDownload \tparams: %s\tcaller: %s", playerId, callerInfo);
        long start = System.nanoTime();
        // Paused by the id returned from startDownload; no result is read.
        Jni.holosensDownloaderPause(playerId);
        long end = System.nanoTime();
        long duration = TimeUnit.NANOSECONDS.toMillis(end - start);
        FileUtil.saveJniFunction(TAG + " pauseDownload spend " + duration + " ms" + "\tresult : %s", "");
    }

    /**
     * 说明：恢复下载
     */
    public static void resumeDownload(int playerId) {
        StackTraceElement ste[] = Thread.currentThread().getStackTrace();
        String callerInfo = ste[3].getClassName() + ":" + ste[3].getLineNumber() + "#" + ste[3].getMethodName();
        FileUtil.saveJniFunction(TAG + " resumeDownload \tparams: %s\tcaller: %s", playerId, callerInfo);
        long start = System.nanoTime();
        // Counterpart of pauseDownload with the same logging shape.
        Jni.holosensDownloaderResume(playerId);
        long end = System.nanoTime();
        long duration = TimeUnit.NANOSECONDS.toMillis(end - start);
        FileUtil.saveJniFunction(TAG + " resumeDownload spend " + duration + " ms" + "\tresult : %s", "");
    }

    /**
     * 设置下载录像文件的保存路径
     *
     * @param path : 录像文件保存路径
     */
    public static int setDownloadRecordFilePath(String path) {
        // The Jni status is returned unchanged to the caller after logging it with the path.
        int result = Jni.holosensDownloaderSetRecordPath(path);
        FileUtil.saveJniFunction(TAG + " " + DateUtil.getCurrentTime() + "holosensDownloaderSetRecordPath: result=" + result + ", path=" + path);
        return result;
    }

    /**
     * 说明：注册音视频流回调
     *
     * @param playerId   : connect时返回的playerId
     * @param periodSec  : 周期（秒）
     * @param isMergeAll : 开关
     */
    public static void registerAvStream(int playerId, int periodSec, boolean isMergeAll) {
        // periodSec and isMergeAll are forwarded unchanged; the method returns nothing, so a
        // rejected registration is not reported.
        Jni.holosensPlayerGetAvStream(playerId, periodSec, isMergeAll);
        FileUtil.saveJniFunction(TAG + " " + DateUtil.getCurrentTime() + "holosensPlayerGetAvStream:" + "playerId=" + playerId + ", periodSec=" + periodSec + ", enable" + isMergeAll);
    }

    /**
     * 回放-开启加载缓冲功能
     */
    public static void enablePlayBackLoadBuffer() {
        // The three constant arguments are passed as given; the result is only logged because the
        // method returns void.
        int result = Jni.holosensPlayerSetParam(4, 0, "1");
        FileUtil.saveJniFunction(TAG + " " + DateUtil.getCurrentTime() + "holosensPlayerSetParam: param_type = HPSPT_OPEN_LOAD_BUFFER, result=" + result);
    }

    /**
     * 向SDK设置p2p的octc属性
     *
     * @param attrStr : octc_attr内容
     */
    public static void setAttrToSDKForP2P(String attrStr) {
        // Forwarded without any log line.
        Jni.holosensPlayerSetOctcAttr(attrStr);
    }


    /**
     * Links an id returned by a Jni start or query call to the caller's receiver string in
     * SDKEventManager; it is called by connect, connectPlayback, both record queries, startCall
     * and startDownload.
     */
    private static void bindPidToListener(int pid, String receiver) {
        // Ids of 0 or less are never registered, so only positive results reach SDKEventManager.
        if (pid <= 0) return;
        // The link is stored in both directions: id to receiver here, and the id added to that
        // receiver's collection on the next line.
        SDKEventManager.INSTANCE.bindPidAndReceiver(pid, receiver);
        SDKEventManager.INSTANCE.addPidToReceiverArr(receiver, pid);
        SDKEventManager.INSTANCE.print();
    }

}
