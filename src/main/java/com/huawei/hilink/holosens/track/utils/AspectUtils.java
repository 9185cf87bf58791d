/*
 * Collects user-interface tracking events into a static in-memory buffer, stores them in the local
 * database, and uploads them as a gzip-compressed, Base64-encoded JSON array. initTrack must run
 * before anything else. It creates the stacks, reloads stored events, restores each user's upload
 * bookkeeping from LocalStore, fills trackSet and registers the activity lifecycle counter. When
 * the count of started activities falls to zero, tryUploadTrackData either uploads, writes the
 * buffer to the database, or does nothing. The upload path runs convertToJson, then encryptGZIP,
 * then the size checks, then uploadTrackData, and on a successful response it updates the
 * bookkeeping and drops the sent events.
 */
package com.huawei.hilink.holosens.track.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.data.local.db.dao.EventTrack;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.track.data.TrackTimeInfo;
import com.huawei.hilink.holosens.track.data.TrackUserInfo;
import com.huawei.hilink.holosens.track.data.UserInfoList;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.HeaderUtil;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.zip.GZIPOutputStream;

import rx.Observable;

import timber.log.Timber;

/**
 * Data processing for event tracking
 *
 */
public class AspectUtils {
    /**
     * Limit on the JSON text before compression: 3 * 1024 * 1024 = 3,145,728 bytes. A larger
     * buffer makes convertToJson return "".
     */
    private static final long MAXIMUM_UNCOMPRESSED_DATA_SIZE = 3 * 1024 * 1024L;
    /**
     * Limit on the Base64 text after compression: 96 * 1024 = 98,304 bytes.
     */
    private static final long MAXIMUM_COMPRESSED_DATA_SIZE = 96 * 1024L;
    /**
     * Buffer size (500 events) at which a same-day upload is allowed.
     */
    private static final long ARRAY_SIZE_LIMIT = 500L;
    /**
     * Five minutes in milliseconds: 300,000.
     */
    private static final long FIVE_MIN = 5 * 60 * 1000L;
    /**
     * Event buffer shared by collectTrackData and the upload path. It stays null until initTrack
     * runs.
     */
    public static List<EventTrack> trackDataList;
    public static Set<String> trackSet;
    /**
     * Upload bookkeeping for each user and enterprise, saved as JSON under
     * "event_track_upload_data".
     */
    public static List<TrackUserInfo> userList;
    public static Stack<TrackTimeInfo> pageTrackStack;
    public static Stack<TrackTimeInfo> fragmentTrackStack;
    /**
     * Activities that have been started but not yet stopped. Zero means no activity is visible.
     */
    private static int trackActiveActivity;

    /**
     * Every other entry point dereferences these static collections, so this must run first.
     * trackActivities runs last, after the buffer and user list exist.
     */
    public static void initTrack() {
        pageTrackStack = new Stack<>();
        fragmentTrackStack = new Stack<>();
        // Events stored in an earlier session go back into the buffer. An empty result is replaced
        // by a new list with capacity 100.
        trackDataList = AppDatabase.getInstance().getEventTrackDao().loadAll();
        if (trackDataList.isEmpty()) {
            trackDataList = new ArrayList<>(100);
        }
        trackSet = new HashSet<>();
        // Gson returns null when the stored string is missing or empty, so userList falls back to
        // an empty list.
        UserInfoList userInfoList = new Gson().fromJson(LocalStore.INSTANCE.getString("event_track_upload_data"), UserInfoList.class);
        userList = userInfoList == null ? null : userInfoList.getUserInfoList();
        if (userList == null) {
            userList = new ArrayList<>();
        }
        initTrackSet();
        trackActivities();
    }

    /**
     * 获取类名称
     *
     * @param object Activity/Fragment
     * @return className
     */
    public static String getClassName(Object object) {
        String className = "";
        if (object != null) {
            // Keeps the text after the last dot, then cuts at the first '$'. For example,
            // "a.b.MainActivity$1" gives "MainActivity$1" and then "MainActivity". A null object
            // gives "".
            String[] sourceName = object.getClass().getName().split("\\.");
            className = sourceName[sourceName.length - 1];
        }
        // 获取内部类的外部类
        int index = className.indexOf("$");
        if (index != -1) {
            className = className.substring(0, index);
        }
        return className;
    }

    /**
     * 收集事件轨迹数据
     *
     * @param page   页面名称
     * @param view   控件名称
     * @param method 方法名称
     * @param key    key
     * @param value  value
     * @param event  事件类型
     */
    public static void collectTrackData(String page, String view, String method, String event, String key, String value) {
        EventTrack track = new EventTrack();
        // Records are tagged RAW for a logged-in user and VISITOR otherwise.
        track.setType(AppUtils.isLogin() ? TrackConstants.RAW : TrackConstants.VISITOR);
        track.setPage(page);
        track.setView(view);
        track.setMethod(method);
        track.setEvent(event);
        track.setKey(key);
        // An empty or null value falls back to the view name.
        track.setValue(!TextUtils.isEmpty(value) ? value : view);
        track.setTime(DateUtil.getCurrentDateAndTimeInDateTime());
        // The event is only appended in memory. It reaches the database or the server only later,
        // through tryUploadTrackData.
        trackDataList.add(track);
        Timber.d("=====TRACK==DATA==COLLECTED=====: class: %s", track);
    }

    /**
     * Searches from the window's root view, so the id can sit anywhere in the current layout.
     * Returns "" when the id is not found.
     */
    public static String getTextByViewId(View resource, int id) {
        // 布局拼接，重新读取本界面布局
        View rootView = resource.getRootView();
        return getTextByViewIdDirect(rootView, id);
    }

    public static String getTextByViewIdDirect(View resource, int id) {
        if (resource == null) {
            return "";
        }
        // The id must belong to a TextView or a subclass, because the found view is assigned as a
        // TextView.
        TextView textView = resource.findViewById(id);
        if (textView == null) {
            return "";
        }
        return textView.getText().toString();
    }

    /**
     * Climbs two levels, and the grandparent must be a RelativeLayout. The search is then limited
     * to that layout's subtree.
     */
    public static String getChannelTextByViewId(View resource, int id) {
        ViewParent viewParent = resource.getParent();
        RelativeLayout layout = (RelativeLayout) viewParent.getParent();
        return getTextByViewIdDirect(layout, id);
    }

    /**
     * Null or empty input returns null. Otherwise the UTF-8 bytes are gzipped and Base64-encoded
     * with DEFAULT flags, which break the output into lines; uploadData later removes those line
     * breaks.
     */
    public static String encryptGZIP(String data) {
        if (data == null || data.length() == 0) {
            return null;
        }
        byte[] out = new byte[0];
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
            // the gzip stream is closed first so the trailer is written before reading the bytes
            try (GZIPOutputStream gos = new GZIPOutputStream(bos)) {
                gos.write(data.getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The bytes are read only after the inner stream has closed, so the output includes
            // the gzip trailer.
            out = bos.toByteArray();
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Base64.encodeToString(out, Base64.DEFAULT);
    }

    /**
     * Runs when the app moves to the background. Nothing happens if the buffer is empty or no user
     * is logged in. Example: with the same day, count 1 and 600 events, the second branch uploads.
     * With the same day and count 3, the third branch applies and saves to the database if more
     * than FIVE_MIN has passed since the last upload.
     */
    public static void tryUploadTrackData() {
        if (trackDataList.isEmpty() || !AppUtils.isLogin()) {
            return;
        }
        Timber.d("=====TRACK==BACKGROUND=====");
        TrackUserInfo userInfo = getUserInfo();
        int count = userInfo.getCount();
        long lastUploadTime = userInfo.getLastUploadTime();
        long timeSpan = DateUtil.getTimeSpan(lastUploadTime, System.currentTimeMillis());
        // The first background of a new day resets the day's upload count, saves the user list and
        // uploads regardless of buffer size.
        if (!DateUtil.isToday(lastUploadTime)) {
            userInfo.setCount(0);
            // The list is saved before uploading so the reset count, and any entry that
            // getUserInfo just added, are persisted.
            updateUserInfo();
            uploadData(userInfo);
        } else if (count <= 2 && trackDataList.size() >= ARRAY_SIZE_LIMIT) {
            uploadData(userInfo);
        } else if (timeSpan > FIVE_MIN) {
            AppDatabase.getInstance().getEventTrackDao().insertAll(trackDataList);
        } else {
            Timber.d("Not satisfy the condition of uploading data.");
        }
    }

    /**
     * Builds a probe entry from the user id and enterprise id, then looks for a match by equals.
     * It returns the list's own instance, so later changes to count affect userList. An unknown
     * user is added with lastUploadTime 0 and count 0.
     */
    private static TrackUserInfo getUserInfo() {
        TrackUserInfo userInfo = new TrackUserInfo();
        userInfo.setUserId("" + LocalStore.INSTANCE.getInt("user_id"));
        userInfo.setEnterpriseId(LocalStore.INSTANCE.getString("current_enterprirse"));
        for (TrackUserInfo info : userList) {
            if (info.equals(userInfo)) {
                return info;
            }
        }
        userInfo.setLastUploadTime(0L);
        userInfo.setCount(0);
        userList.add(userInfo);
        return userInfo;
    }

    /**
     * Builds the request body in insertion order. Missing device id, app version, OS version or
     * brand is sent as "unknown". The stored token becomes the request headers.
     */
    private static Observable<ResponseData<Object>> uploadTrackData(String value) {
        BaseRequestParam requestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("user_id", LocalStore.INSTANCE.getString("user_id"));
        params.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        params.put("device_id", TextUtils.isEmpty(LocalStore.INSTANCE.getString("event_track_device_id")) ?
                "unknown" : LocalStore.INSTANCE.getString("event_track_device_id"));
        params.put("app_ver", TextUtils.isEmpty(AppUtils.getVersionName()) ? "unknown" : AppUtils.getVersionName());
        params.put("os_ver", TextUtils.isEmpty(Build.VERSION.RELEASE) ? "unknown" : Build.VERSION.RELEASE);
        params.put("brand", TextUtils.isEmpty(Build.MANUFACTURER) ? "unknown" : Build.MANUFACTURER);
        params.put("infos", value);
        requestParam.putAll(params);
        requestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        return Api.Imp.uploadTrackData(requestParam, new TypeToken<CmdResult<Object>>() {
        }.getType());
    }

    /**
     * An empty result means the buffer was empty or the JSON exceeded 3 MiB.
     */
    private static void uploadData(TrackUserInfo userInfo) {
        String result = convertToJson(new StringBuilder());
        if (result.equals("")) {
            return;
        }
        // An oversize compressed payload is discarded together with the buffer and stored rows.
        if (result.getBytes().length > MAXIMUM_COMPRESSED_DATA_SIZE) {
            Timber.d("Upload data oversize");
            trackDataList.clear();
            AppDatabase.getInstance().getEventTrackDao().deleteAll();
            return;
        } else {
            result = result.replaceAll("\n", "");
        }
        // A snapshot is taken here so that events collected while the request is in flight survive
        // the removeAll below.
        List<EventTrack> uploaded = new ArrayList<>(trackDataList);
        Observable<ResponseData<Object>> ob = uploadTrackData(result);
        ob.subscribe(data -> {
            if (data.getCode() == ResponseCode.SUCCESS) {
                Timber.d("=====TRACK==UPLOADED=====");
                // The count and timestamp change only while this entry is still in userList.
                // Example: count 2 becomes 3, which stops further size-triggered uploads that day.
                int index = getUserInfoIndex(userInfo);
                if (index != -1) {
                    int count = userInfo.getCount();
                    userInfo.setCount(count + 1);
                    userInfo.setLastUploadTime(System.currentTimeMillis());
                    userList.set(index, userInfo);
                    updateUserInfo();
                }
                // The uploaded events and stored rows are removed only after a successful response.
                trackDataList.removeAll(uploaded);
                AppDatabase.getInstance().getEventTrackDao().deleteAll();
            } else if (ErrorUtil.INSTANCE.checkIVMError(data.getErrorCode())) {
                Timber.d(ErrorUtil.INSTANCE.getIVMErrorMsg(data.getErrorCode()));
            } else {
                Timber.d(TrackConstants.UNKNOWN_ERROR);
            }
        });
    }

    /**
     * Saves the whole userList under the key that initTrack reads back.
     */
    private static void updateUserInfo() {
        UserInfoList userInfoList = new UserInfoList();
        userInfoList.setUserInfoList(userList);
        Gson gson = new Gson();
        LocalStore.INSTANCE.putString("event_track_upload_data", gson.toJson(userInfoList));
    }

    /**
     * Finds the position by equals and returns -1 when there is no match.
     */
    private static int getUserInfoIndex(TrackUserInfo info) {
        for (int i = 0; i < userList.size(); i++) {
            if (userList.get(i).equals(info)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Joins each event's string form inside brackets. Example: two events give "[e1,e2]", with
     * deleteCharAt removing the trailing comma. The size limit is checked on the uncompressed
     * bytes.
     */
    private static String convertToJson(StringBuilder sb) {
        if (trackDataList.size() == 0) {
            return "";
        }
        sb.append("[");
        for (EventTrack track : trackDataList) {
            sb.append(track);
            sb.append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        sb.append("]");
        String result;
        if (sb.toString().getBytes().length > MAXIMUM_UNCOMPRESSED_DATA_SIZE) {
            Timber.d("Upload data oversize");
            result = "";
        } else {
            result = encryptGZIP(sb.toString());
        }
        return result;
    }

    /**
     * Adds 25 page and dialog names, taken from TrackConstants.
     */
    private static void initTrackSet() {
        trackSet.add(TrackConstants.HOME_FRAGMENT);
        trackSet.add(TrackConstants.CHAT_ACTIVITY);
        trackSet.add(TrackConstants.ALARM_DETAIL_ACTIVITY);
        trackSet.add(TrackConstants.CONTACT_ACTIVITY);
        trackSet.add(TrackConstants.ADD_CONTACT_ACTIVITY);
        trackSet.add(TrackConstants.TASK_HANDLE_ACTIVITY);
        trackSet.add(TrackConstants.VIDEO_SPOT_MSG_SETTING_ACTIVITY);
        trackSet.add(TrackConstants.DISCOVERY_FRAGMENT);
        trackSet.add(TrackConstants.HOLO_PRODUCE_ACTIVITY);
        trackSet.add(TrackConstants.HOLO_SEE_WORLD_ACTIVITY);
        trackSet.add(TrackConstants.WEB_VIEW_ACTIVITY);
        trackSet.add(TrackConstants.MEDIA_VIDEO_ACTIVITY);
        trackSet.add(TrackConstants.QUESTIONNAIRE_DESCRIPTION_ACTIVITY);
        trackSet.add(TrackConstants.DEVICE_DETAIL_ACTIVITY);
        trackSet.add(TrackConstants.SEND_VOICE_ACTIVITY);
        trackSet.add(TrackConstants.DEVICE_BASIC_INFO_ACTIVITY);
        trackSet.add(TrackConstants.ALARM_VOICE_SET_ACTIVITY);
        trackSet.add(TrackConstants.SMART_TASK_ACTIVITY);
        trackSet.add(TrackConstants.ALARM_VOICE_LIST_ACTIVITY);
        trackSet.add(TrackConstants.ALARM_VOICE_ADD_ACTIVITY);
        trackSet.add(TrackConstants.LIVE_BROAD_ACTIVITY);
        trackSet.add(TrackConstants.ALARM_VOICE_LIGHT_ACTIVITY);
        trackSet.add(TrackConstants.ALARM_VOICE_E_CONFIG_ACTIVITY);
        trackSet.add(TrackConstants.ALARM_LIGHT_E_CONFIG_ACTIVITY);
        trackSet.add(TrackConstants.EVENT_FILTER_DIALOG);
    }

    /**
     * Counts started and stopped activities. Example: A starts (1), B starts (2), A stops (1), B
     * stops (0), and the last stop triggers tryUploadTrackData.
     */
    private static void trackActivities() {
        App.getInstance().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                trackActiveActivity++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                trackActiveActivity--;
                if (trackActiveActivity == 0) {
                    tryUploadTrackData();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // to do nothing
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // to do nothing
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // to do nothing
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                // to do nothing
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // to do nothing
            }
        });
    }
}
