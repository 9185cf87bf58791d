/*
 * Fetches alarm history for each of nine classifications from a paged HTTP endpoint, stores it in
 * the local message and chat tables, and reports one combined status per batch. Each public fetch
 * method builds one observable per classification, each backed by a ReplaySubject that is filled
 * asynchronously, and zips them into a single ResponseData. Paging recurses in steps of 1000 up to
 * a fixed cap. Database writes run on ThreadPoolManager inside a transaction and are skipped when
 * the active database name differs from the one captured when the request began. The mFetching
 * flag is shared by newFetch, the zip step and both save methods, and keeps a second unscoped
 * newFetch from starting while one is running. Device-list sync, single-alarm storage and alarm
 * deletion requests are also here.
 */
package com.huawei.hilink.holosens.data.network.api;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.huawei.hilink.holosens.common.AlarmListBean;
import com.huawei.hilink.holosens.common.AlarmTypeSource;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.core.ThreadPoolManager;
import com.huawei.hilink.holosens.data.local.db.dao.Chat;
import com.huawei.hilink.holosens.data.local.db.dao.DeviceDao;
import com.huawei.hilink.holosens.data.local.db.dao.Message;
import com.huawei.hilink.holosens.data.local.db.dao.Preference;
import com.huawei.hilink.holosens.data.local.db.dao.PreferenceDao;
import com.huawei.hilink.holosens.data.local.db.dao.model.DeviceIntChannelIdBean;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.BeanTransformUtil;
import com.huawei.hilink.holosens.ui.devices.list.data.model.AllDeviceBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DeviceListBean;
import com.huawei.hilink.holosens.ui.home.live.bean.AlarmTypeBean;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.DeviceTypeUtil;
import com.huawei.hilink.holosens.utils.HeaderUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.ReplaySubject;

/**
 * 消息相关的请求
 *
 */
public enum ApiForMessage {

    /**
     * 单例
     */
    INSTANCE;

    /**
     * Set by newFetch only when deviceChannelIds is null. It is cleared by the zip step when
     * dbLock is true, by newFetch's completion handler, by newFetch when no start time is
     * available, and by saveMessages or saveSystemMessages when the database has switched.
     */
    private AtomicBoolean mFetching = new AtomicBoolean(false); //是否正在fetch消息

    /**
     * 拉取消息时依次请求的告警分类
     */
    private final String[] mAlarmTypeNew = {"INTELLIGENT", //AI事件
            "DEVICE", //设备事件
            "TARGET", //目标事件
            "CROWD", //密集行人事件
            "THIRDPARTY_INTELLIGENT", //第三方事件
            "SYS_MESSAGE", //系统消息
            "TARGET_DET", //人车非事件
            "BLACKLIST", //黑名单事件
            "STRANGER",  //陌生人事件
    };

    /**
     * 首次拉取消息列表的时候调用该接口，该接口是批量访问接口。
     *
     * @param timeRange String[]
     */
    public Observable<ResponseData> newRequestFirstPageMsg(String[] timeRange) {

        // Observable.zip emits only after every source has emitted once, so each
        // per-classification observable must call onNext, or the combined result never arrives.
        List<Observable<ResponseData<AlarmListBean>>> observables = new ArrayList<>();

        // Captured once, before any request, so each save can compare it with the then-current
        // name and skip writing if the database switched while requests were in flight.
        final String dbName = AppDatabase.getDbName();
        for (String eachType : mAlarmTypeNew) {
            observables.add(newRequestFirstPageMsgList(eachType, dbName, timeRange));
        }

        // dbLock is false, so this first-page load neither reads nor releases the mFetching guard.
        return getResponseDataObservable(observables, false);
    }

    /**
     * newRequestFirstPageMsg第二步
     *
     * @param eachType event类型
     * @param dbName   数据库名称
     * @param timeRange String[]
     * @return Observable<ResponseData < AlarmListBean>>
     */
    private Observable<ResponseData<AlarmListBean>> newRequestFirstPageMsgList(final String eachType, final String dbName,
            final String[] timeRange) {
        // A ReplaySubject keeps the emitted response, so zip still receives it even if the
        // asynchronous request and save finish before zip subscribes.
        final ReplaySubject<ResponseData<AlarmListBean>> result = ReplaySubject.create();
        newLoadFirstPageMessageList(eachType, result, dbName, timeRange);
        return result.asObservable();
    }

    /**
     * @param eachType event类型
     * @param result   ReplaySubject<ResponseData < AlarmListBean>>
     * @param dbName   数据库名称
     * @param timeRange String[]
     */
    private void newLoadFirstPageMessageList(final String eachType, final ReplaySubject<ResponseData<AlarmListBean>> result,
            final String dbName, final String[] timeRange) {
        // Loads a single page of up to 200 alarms from offset 0, with no device filter and no
        // alarm_type filter. Unlike loopLoadnewMessageList, it never requests further pages.
        // timeRange must hold the start at index 0 and the end at index 1.
        newGetAlarmList(timeRange[0], timeRange[1], null, eachType, null, 200, 0)
                .subscribe(alarmListBeanResponseData -> {
                    // Failed responses and successful responses without an alarm list are
                    // forwarded unchanged, so zip still gets a value. Only a non-null alarm list
                    // is filtered and saved, and the save step emits the response after its
                    // transaction.
                    if (alarmListBeanResponseData.getCode() == ResponseCode.SUCCESS) {
                        if (alarmListBeanResponseData.getData() != null
                                && alarmListBeanResponseData.getData().getAlarms() != null) {
                            // Removes NVR and MEdge offline entries in place, so they are removed
                            // from the response data as well as from what gets saved.
                            filterDeviceOffline(eachType, alarmListBeanResponseData.getData().getAlarms());
                            // The save runs on the thread pool instead of the network callback.
                            // false is the flag that saveMessages forwards as the last argument of
                            // initMessage.
                            ThreadPoolManager.getInstance().submit(() -> saveAlarms(alarmListBeanResponseData.getData().getAlarms(),
                                    alarmListBeanResponseData, result, dbName, eachType, false));
                        } else {
                            result.onNext(alarmListBeanResponseData);
                        }
                    } else {
                        result.onNext(alarmListBeanResponseData);
                    }
                });
    }

    /**
     * 按传入的时间范围请求所有分类的历史消息。
     *
     * @param timeRange String[]
     * @return Observable<ResponseData>
     */
    public Observable<ResponseData> newMessageInitialization(String[] timeRange) {
        // Captured before the requests start, for the database-switch check in the save methods.
        final String dbName = AppDatabase.getDbName();
        List<Observable<ResponseData<AlarmListBean>>> observables = new ArrayList<>();
        for (String eachType : mAlarmTypeNew) {
            // The 200 is the starting offset, so paging skips the first 200 alarms of the range,
            // the amount newRequestFirstPageMsg loads. Pages then follow at 1200, 2200 and so on
            // up to 9200, while each page comes back full.
            observables.add(requestnewMessageList(eachType, timeRange[0], timeRange[1], null,
                    dbName, 200, true));
        }

        return getResponseDataObservable(observables, false);
    }

    /**
     * 拉取新消息。
     * deviceChannelIds为空时同一时间只进行一次拉取，结束后记录重试次数和拉取时间，并发送拉取完成事件：
     * 拉取失败、重试次数未超限且开始时间在三天之内时累加重试次数，否则更新拉取时间并重置重试次数。
     * deviceChannelIds不为空时直接返回组合后的结果。
     *
     * @param startTime        开始时间
     * @param endTime          结束时间
     * @param deviceChannelIds 设备多通道
     * @return Observable<ResponseData>
     */

    public Observable<ResponseData> newFetch(String startTime, String endTime, String deviceChannelIds) {
        // A null deviceChannelIds means a global background fetch, which is guarded by mFetching
        // and returns null if one is already running. A fetch scoped to specific channels bypasses
        // the guard.
        if (deviceChannelIds == null) {
            if (mFetching.get()) {
                return null;
            } else {
                mFetching.set(true);
            }
        }

        // Without an explicit start, the start time comes from DateUtil. If DateUtil supplies
        // none, nothing is requested, the flag is cleared and null is returned.
        if (startTime == null) {
            startTime = DateUtil.getMsgFetchStartTime();
            if (TextUtils.isEmpty(startTime)) {
                mFetching.set(false);
                return null;
            }
        }

        if (endTime == null) {
            // Defaults the end to the current time. On completion, this same end value becomes
            // msg_fetch_time unless a retry is counted.
            endTime = DateUtil.getCurrentDateAndTimeInDateTime();
        }

        List<Observable<ResponseData<AlarmListBean>>> observables = new ArrayList<>();
        final String dbName = AppDatabase.getDbName();
        // Effectively final copies, needed because the lambda and the anonymous Action1 below
        // capture them.
        String finalStartTime = startTime;
        String finalEndTime = endTime;
        for (String eachType : mAlarmTypeNew) {
            // Each classification starts at offset 0 and is paged in steps of 1000. false is
            // forwarded to the save step as the initMessage flag.
            observables.add(requestnewMessageList(eachType, finalStartTime, finalEndTime,
                    deviceChannelIds, dbName, 0, false));
        }

       // For a scoped fetch, the caller subscribes to the zipped observable. For a global fetch,
       // this method subscribes itself and returns null, and the result reaches listeners only
       // through the message_fetch_finish event.
       if (deviceChannelIds != null) {
            return getResponseDataObservable(observables, true);
        } else {
            getResponseDataObservable(observables, true).subscribe(new Action1<ResponseData>() {
                @Override
                public void call(final ResponseData responseData) {
                    final PreferenceDao dao = AppDatabase.getInstance().getPreferenceDao();
                    // Trace for a failing window that starts within three days: count 0 becomes 1,
                    // then 1 becomes 2, and msg_fetch_time stays unchanged. On the third failure,
                    // count is 2, so count <= 1 fails. msg_fetch_time then advances to
                    // finalEndTime and count resets to 0. A start older than three days, or a
                    // success, takes the reset branch at once.
                    int count = dao.getInt("msg_fetch_retry_count");
                    if (responseData.getCode() != ResponseCode.SUCCESS
                            && count <= 1
                            && DateUtil.isWithinThreeDays(finalStartTime, "yyyy-MM-dd HH:mm:ss")) {
                        count = count + 1;
                    } else {
                        dao.insert(new Preference("msg_fetch_time", finalEndTime));
                        count = 0;
                    }
                    dao.insert(new Preference("msg_fetch_retry_count", count));
                    // Posted after both preference writes, so the event is published once the
                    // retry state has been stored.
                    LiveEventBus.get("message_fetch_finish")
                            .post(responseData);
                    // Also cleared here. Because dbLock is true, the zip combiner has already
                    // cleared it before this handler runs.
                    mFetching.set(false);
                }
            });
        }
        return null;
    }
    /**
     * 组合数据
     *
     * @param observables List<Observable < ResponseData < AlarmListBean>>>
     * @return Observable<ResponseData>
     */
    private Observable<ResponseData> getResponseDataObservable(
            List<Observable<ResponseData<AlarmListBean>>> observables, boolean dbLock) {

        // The combiner receives the per-classification results as Object[] in source order, which
        // follows mAlarmTypeNew. The first failure found is therefore the earliest classification
        // in that array.
        return Observable.zip(observables, os -> {
            if (dbLock) {
                // With dbLock true (the newFetch path), the guard is released as soon as every
                // classification has reported, before the codes are examined.
                mFetching.set(false);
            }
            // The combined response carries no data. Only its code and, on failure, its request
            // URL are filled in.
            ResponseData responseData = new ResponseData<>();
            responseData.setCode(ResponseCode.SUCCESS);
            // The combined code is 4000 only when every type succeeded; otherwise it is the first
            // failed type's code, with the request URL set.
            for (Object o : os) {
                if (((ResponseData) o).getCode() != ResponseCode.SUCCESS) {
                    responseData.setCode(((ResponseData) o).getCode());
                    // The path template is stored with its {user_id} placeholder left in place.
                    responseData.setRequestUrl("/v1/{user_id}/alarms/history");
                    break;
                }
            }
            return responseData;
        });
    }


    /**
     * 执行消息的分页拉动以及下载数据库操作。
     *
     * @param eventType         event类型
     * @param startTime         开始时间
     * @param endTime           结束时间
     * @param deviceChannelId   设备通道ID
     * @param dbName            数据库名称
     * @param messageType       起始偏移
     * @return Observable<ResponseData < AlarmListBean>>
     */
    public Observable<ResponseData<AlarmListBean>> requestnewMessageList(final String eventType,
            final String startTime,
            final String endTime,
            final String deviceChannelId,
            final String dbName,
            final int messageType, final boolean isDeployedNewDevice) {

        // Accumulator shared by every recursive page callback for this classification. Its data
        // holds the first page's bean, and later pages append their alarms to it.
        final ResponseData<AlarmListBean> result = new ResponseData<>();
        // Emits at most once per classification: when paging stops, or after the save transaction
        // when there are alarms. If the save finds the database switched, nothing is emitted.
        final ReplaySubject<ResponseData<AlarmListBean>> responseDataLevelOne = ReplaySubject.create();
        // messageType is used only as the offset of the first page.
        loopLoadnewMessageList(messageType, eventType, result, responseDataLevelOne,
                startTime, endTime, deviceChannelId, dbName, isDeployedNewDevice);

        return responseDataLevelOne.asObservable();
    }

    /**
     * 执行消息的分页拉动以及下载数据库操作。
     * 循环请求消息列表接口，在成功到达最后一页后执行插入操作
     *
     * @param offset          开始
     * @param eventType       event类型
     * @param result          ResponseData<AlarmListBean>
     * @param responseData    ReplaySubject
     * @param startTime       开始时间
     * @param endTime         结束时间
     * @param deviceChannelId 设备通道ID
     * @param dbName          数据库名称
     */
    private void loopLoadnewMessageList(final int offset, final String eventType,
            final ResponseData<AlarmListBean> result,
            final ReplaySubject<ResponseData<AlarmListBean>> responseData, String startTime,
            String endTime, String deviceChannelId, String dbName,
            boolean isHistory) {
        // Each page asks for 1000 alarms at the current offset, with no alarm_type filter.
        newGetAlarmList(startTime, endTime, deviceChannelId, eventType, null, 1000, offset)
                .subscribe(new Action1<ResponseData<AlarmListBean>>() {
                    @Override
                    public void call(ResponseData<AlarmListBean> alarmListBeanResponseData) {
                        AlarmListBean data = alarmListBeanResponseData.getData();
                        // base is null on the first page. On later pages it is the accumulated
                        // bean held in result.
                        AlarmListBean base = result.getData();
                        // Filtering runs on every page and before the success check, so the
                        // removed offline alarms never reach the accumulated list.
                        if (alarmListBeanResponseData.getData() != null && alarmListBeanResponseData.getData().getAlarms() != null) {
                            filterDeviceOffline(eventType, alarmListBeanResponseData.getData().getAlarms());
                        }

                        if (alarmListBeanResponseData.getCode() == ResponseCode.SUCCESS) {

                            // A later page is requested only after a page with exactly 1000
                            // non-null alarms. So whenever base is non-null, its alarm list is
                            // non-null and can take addAll.
                            if (base == null) {
                                result.setData(data);
                            } else {
                                base.getAlarms().addAll(data.getAlarms());
                            }
                            // A full page implies more data may follow. Starting from 0, pages are
                            // fetched at 0, 1000 and so on up to 9000; at 9000 the test offset <
                            // 9000 fails. That caps a classification at ten pages, or 10000
                            // alarms. A short page stops paging earlier.
                            if (data.getAlarms() != null && data.getAlarms().size() == 1000 && offset < 9000) {
                                loopLoadnewMessageList(offset + 1000, eventType, result,
                                        responseData, startTime, endTime, deviceChannelId, dbName, isHistory);
                                // Returning here keeps intermediate pages from saving or emitting.
                                // Only the callback for the last page does either.
                                return;
                            }

                            // Success is recorded only once paging has finished without an error.
                            result.setCode(ResponseCode.SUCCESS);
                            if (result.getData() != null && result.getData().getAlarms() != null) {
                                ThreadPoolManager.getInstance()
                                        .submit(() -> {
                                            saveAlarms(result.getData()
                                                            .getAlarms(),
                                                    result,
                                                    responseData,
                                                    dbName, eventType, isHistory);
                                        });
                            } else {
                                responseData.onNext(result);
                            }

                        } else {
                            // A response with this error code is reported as success, so it does
                            // not mark the whole batch as failed in the zip.
                            if (!TextUtils.isEmpty(alarmListBeanResponseData.getErrorCode()) && alarmListBeanResponseData.getErrorCode().equals("UAC.10020007")) {
                                result.setCode(ResponseCode.SUCCESS); //统一返回成功
                            } else {
                                result.setCode(alarmListBeanResponseData.getCode());
                            }
                            // If a later page fails, the alarms already gathered from earlier
                            // pages are still saved, under the failed code. If the first page
                            // fails, base is null and the response is emitted without saving.
                            if (base != null && base.getAlarms() != null) {
                                ThreadPoolManager.getInstance()
                                        .submit(() -> {
                                            saveAlarms(base.getAlarms(),
                                                    result,
                                                    responseData,
                                                    dbName, eventType, isHistory);
                                        });
                            } else {
                                responseData.onNext(result);
                            }
                        }
                    }
                });
    }

   /**
    * SYS_MESSAGE alarms go to saveSystemMessages, which stores only upgrade and one_touch_call
    * entries. Every other classification goes to saveMessages. The boolean is forwarded as the
    * isTrusted argument of the Message init methods.
    */
   private void saveAlarms(final List<Message> alarmList, final ResponseData<AlarmListBean>
            result, final ReplaySubject<ResponseData<AlarmListBean>> responseData, final String dbName,
            final String eventType, boolean isDeployedNewDevice) {
        if (eventType.equals("SYS_MESSAGE")) {
            saveSystemMessages(alarmList, result, responseData, dbName, eventType, isDeployedNewDevice);
        } else {
            saveMessages(alarmList, result, responseData, dbName, eventType, isDeployedNewDevice);
        }
    }

    /**
     * 将消息入数据库。
     *
     * @param alarmList 消息列表
     * @param result    ResponseData
     * @param responseData ReplaySubject
     * @param dbName    数据库名称
     */
    private void saveMessages(final List<Message> alarmList, final ResponseData<AlarmListBean>
            result, final ReplaySubject<ResponseData<AlarmListBean>> responseData, final String dbName, final String eventType, final boolean isTrusted) {
        // If the database changed since the request started, nothing is written and the subject
        // never emits. The fetch guard is released here so that a later newFetch can start.
        if (isDbNameChanged(dbName)) {
            if (mFetching.get()) {
                mFetching.set(false);
            }
            return;
        }
        final AppDatabase instance = AppDatabase.getInstance();
        final List<Chat> chatList = new ArrayList<>();
        final String imagePath = AppConsts.ALARM_IMG_PATH;
        final String imagePathE = AppConsts.ALARM_IMG_PATH_E;
        // The three builders are reused for every message and reset at the top of each iteration,
        // so values from the previous alarm do not carry over.
        final StringBuilder buffer = new StringBuilder();
        final StringBuilder bufferImagePath = new StringBuilder();
        final StringBuilder bufferImagePathE = new StringBuilder();
        for (Message message : alarmList) {
            // Builds the key "deviceId/channelId". It is passed to initMessage and also used as
            // the Chat key.
            buffer.delete(0, buffer.length());
            buffer.append(message.getDeviceId());
            buffer.append("/");
            buffer.append(message.findChannelId());
            // Resets each path builder to its base directory before any file name is appended.
            bufferImagePath.replace(0, bufferImagePath.length(), imagePath);
            bufferImagePathE.replace(0, bufferImagePathE.length(), imagePathE);
            // For DEVICE and device_exception, both paths stay as the bare base directories.
            if (!eventType.equals("DEVICE") && !eventType.equals("device_exception")) {
                try {
                    // For picUUID "abc" with both IV and key present, the paths become
                    // ALARM_IMG_PATH_E + "abc.jav" and ALARM_IMG_PATH + "abc.jpg". If either value
                    // is empty, only the .jpg name is added.
                    if (!TextUtils.isEmpty(message.getEncryptIv()) && !TextUtils.isEmpty(message.getEncryptKey())) {
                        bufferImagePathE.append(message.getPicUUID())
                                .append(".jav");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bufferImagePath.append(message.getPicUUID())
                        .append(".jpg");
            }
            message.initMessage(buffer.toString(), message.getThumbnailUrl(),
                    bufferImagePath.toString(), bufferImagePathE.toString(),
                    isTrusted);
            // One Chat row per message, with the same key. Repeated keys across messages are left
            // to insertAllIgnore.
            chatList.add(new Chat(buffer.toString(), 0));
        }
        // Checked again after the loop, since the database can switch while rows are being
        // prepared. Both inserts and the emission then run in one transaction, and the emission
        // comes after both inserts.
        if (!isDbNameChanged(dbName)) {
            AppDatabase.getInstance().runInTransaction(new Runnable() {
                @Override
                public void run() {
                    instance.getMessageDao().insertAllIgnore(alarmList);
                    instance.getChatDao()
                            .insertAllIgnore(chatList);
                    if (responseData != null) {
                        responseData.onNext(result);
                    }
                }
            });
        }
    }

    /**
     * An empty captured name counts as changed, so nothing is saved when no database name was
     * available at request time.
     */
    private boolean isDbNameChanged(final String dbName) {
        if (TextUtils.isEmpty(dbName)) {
            return true;
        }
        return !dbName.equals(AppDatabase.getDbName());
    }


    /**
     * 保存系统消息（升级，门铃）
     * 将系统消息入数据库
     *
     * @param alarmList 消息列表
     * @param result    ResponseData
     * @param responseData ReplaySubject
     * @param dbName    数据库名称
     */
    private void saveSystemMessages(final List<Message> alarmList, final ResponseData<AlarmListBean>
            result, final ReplaySubject<ResponseData<AlarmListBean>> responseData, final String dbName, final String eventType, final boolean isTrusted) {
        if (isDbNameChanged(dbName)) {
            if (mFetching.get()) {
                mFetching.set(false);
            }
            return;
        }
        final AppDatabase instance = AppDatabase.getInstance();
        final List<Chat> chatList = new ArrayList<>();
        final List<Message> messageList = new ArrayList<>();
        final StringBuilder builder = new StringBuilder();

        for (Message message : alarmList) {
            // chat stays null for event types that are neither upgrade nor one_touch_call, and
            // such messages are dropped from messageList.
            Chat chat = null;
            builder.delete(0, builder.length());
            //升级包消息
            if (message.getEventType().contains(("upgrade"))) {
                if (TextUtils.isEmpty(message.getMsgId())) {
                    continue;
                }
                // msgId is split on "_", and its first two parts are joined with "/". For example,
                // "D1_3" becomes the key "D1/3".
                String[] ids = message.getMsgId().split("_");
                builder.append(ids[0]);//拼接设备ID
                builder.append("/");
                builder.append(ids[1]);//拼接通道ID
                message.initDeviceUpgradeMsg(builder.toString(), isTrusted);
                // Every upgrade message shares the single Chat keyed "upgrade" with type 2.
                chat = new Chat("upgrade", 2);
            } else if (message.getEventType()
                    .equals("one_touch_call")) {//门铃消息
                // The sender's "-" separator becomes "/", so "D1-3" becomes "D1/3". This matches
                // the key format used by saveMessages.
                builder.append(message.getSender()
                        .replace("-", "/"));//替换收到的服务器端发送的DeviceId/ChannelId为指定连接符
                message.initOneTouchCallMsg(builder.toString(), isTrusted);
                chat = new Chat(builder.toString(), 0);
            }
            // Only messages that produced a Chat are inserted.
            if (chat != null) {
                chatList.add(chat);
                messageList.add(message);
            }
        }
        // Same double check as in saveMessages: the inserts and the emission run together in one
        // transaction.
        if (!isDbNameChanged(dbName)) {
            AppDatabase.getInstance()
                    .runInTransaction(new Runnable() {
                        @Override
                        public void run() {
                            instance.getMessageDao()
                                    .insertAllIgnore(messageList);
                            instance.getChatDao()
                                    .insertAllIgnore(chatList);
                            if (responseData != null) {
                                responseData.onNext(result);
                            }
                        }
                    });
        }
    }

    /**
     * 过滤设备离线消息对于异常告警下NVR或者MEDGE的离线消息
     *
     * @param eventType 告警类型
     * @param alarmList 告警列表
     */
    public void filterDeviceOffline(String eventType, List<Message> alarmList) {
        // Acts only on the DEVICE and device_exception classifications. It removes entries through
        // the iterator, so the caller's list is changed in place and must support removal.
        if ("DEVICE".equals(eventType) || "device_exception".equals(eventType)) {
            Iterator<Message> it = alarmList.iterator();
            while (it.hasNext()) {
                Message message = it.next();
                if (message != null && "device_offline".equals(message.getEventType()) && ("NVR".equals(message.getDeviceType())
                        || "MEdge".equals(message.getDeviceType()))) {
                    it.remove();
                }
            }
        }
    }

    /**
     * 消息的分页拉动执行网络请求。
     *
     * @param startTime       开始时间
     * @param endTime         结束时间
     * @param deviceChannelIds 通道集合
     * @param eventTypes      消息分类
     * @param eventDesc       告警类型
     * @param maxAlarm        最大数目
     * @param offset          开始数目
     * @return Observable<ResponseData < AlarmListBean>>
     */
    public Observable<ResponseData<AlarmListBean>> newGetAlarmList(final String startTime,
            final String endTime,
            final String deviceChannelIds,
            final String eventTypes,
            final String eventDesc,
            final int maxAlarm,
            final int offset) {

        // Builds the POST body. Optional fields are added only when non-empty.
        BaseRequestParam requestParam = new BaseRequestParam();
        requestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        Map<String, Object> map = new HashMap<>();
        // The stored user id is substituted into the request path.
        String userId = LocalStore.INSTANCE.getString("user_id");
        // The device filter is added only when one is given. Its shape depends on the app version;
        // see handleDeviceChannelId.
        if (!TextUtils.isEmpty(deviceChannelIds)) {
            handleDeviceChannelId(map, deviceChannelIds);
        }

        if (!TextUtils.isEmpty(startTime)) {
            map.put("start_time", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            map.put("end_time", endTime);
        }

        if (!TextUtils.isEmpty(eventDesc)) {
            map.put("alarm_type", eventDesc);
        }

        // classification, limit and offset are always sent, even when classification is null.
        map.put("classification", eventTypes);
        map.put("limit", maxAlarm);
        map.put("offset", offset);
        map.put("not_need_picture", true); //不拉取图片信息

        requestParam.putAll(map);
        return newGetAlarmList(requestParam, userId);
    }

    private void handleDeviceChannelId(Map<String, Object> map, String deviceChannelId) {
        // The personal version sends separate device_id and channel_id fields split from
        // "deviceId/channelId", so the value must contain a "/".
        if (AppUtils.isPersonalVersion()) {
            // device_id = deviceId, channel_id = channelId
            if (!TextUtils.isEmpty(deviceChannelId)) {
                map.put("device_id", deviceChannelId.split("/")[0]);
                map.put("channel_id", deviceChannelId.split("/")[1]);
            }
        } else {
            //For Enterprise
            // channels = [{device_id, channel_id}, {device_id, channel_id}]
            if (deviceChannelId.contains("/")) {
                // String.split drops trailing empty strings, so "D1/" yields one part and adds no
                // filter at all. "D1/3" is parsed by DeviceTypeUtil into a channels list.
                if (deviceChannelId.split("/").length > 1) {
                    List<DeviceIntChannelIdBean> dataList = DeviceTypeUtil.parseIntChannelList(deviceChannelId);
                    if (!dataList.isEmpty()) {
                        map.put("channels", dataList);
                    }
                }
            } else {
                //只有设备ID
                map.put("device_id", deviceChannelId);
            }

        }
    }

    /**
     * 根据BaseRequestParam请求进行网络操作
     *
     * @param requestParam BaseRequestParam
     * @param userId       用户ID
     * @return Observable<ResponseData < AlarmListBean>>
     */
    private Observable<ResponseData<AlarmListBean>> newGetAlarmList(BaseRequestParam requestParam,
            final String userId) {
        // For user id "u1" the path becomes "/v1/u1/alarms/history".
        String path = "/v1/{user_id}/alarms/history".replace("{user_id}", userId);
        return HttpApig.ops.post(path, requestParam, new TypeToken<AlarmListBean>() {
        }.getType());
    }

    /**
     * 执行删除告警消息的网络请求
     *
     * @param requestParam BaseRequestParam
     * @param userId       用户ID
     * @return Observable<ResponseData<Object>>
     */
    private Observable<ResponseData<Object>> newDeleteAlarm(BaseRequestParam requestParam,
            String userId) {
        // Sends a DELETE to the same v1 history path used for fetching.
        String path = "/v1/{user_id}/alarms/history".replace("{user_id}", userId);
        return HttpApig.ops.delete(path, requestParam, new TypeToken<Object>() {
        }.getType());
    }


    /**
     * Prepares one alarm the way saveMessages does, but decides whether image paths apply from the
     * classification AlarmTypeSource gives for its event type. It clears the remote picture URLs,
     * resets the state fields, and writes to the database only when isTrusted is true.
     */
    public void handleAlarm(Message alarm, boolean isTrusted) {
        final AlarmTypeBean alarmType = AlarmTypeSource.INSTANCE.getAlarmType(alarm.getEventType());

        String imagePath = AppConsts.ALARM_IMG_PATH;
        String imagePathE = AppConsts.ALARM_IMG_PATH_E;
        StringBuilder buffer = new StringBuilder(imagePath);
        StringBuilder bufferE = new StringBuilder(imagePathE);

        // If either classification check matches, both paths stay as the bare base directories.
        if (!alarmType.getAlarmClassification().equals("DEVICE") && !alarmType.getAlarmClassificationPersonal().equals("device_exception")) {
            try {
                if (!TextUtils.isEmpty(alarm.getEncryptIv()) && !TextUtils.isEmpty(alarm.getEncryptKey())) {
                    bufferE.append(alarm.getPicUUID()).append(".jav");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            buffer.append(alarm.getPicUUID())
                    .append(".jpg");
        }

        alarm.setThumbnailUrl(null);
        alarm.setPicUrlLarge(null);

        alarm.setState(0);
        // Third-party alarms, and io_event alarms that carry a name, use the alarm's own name as
        // the title. An io_event without a name, like every other type, gets the name
        // AlarmTypeSource maps from its event type.
        if ("thirdparty_intelligent".equals(alarm.getEventType())
                || "THIRDPARTY_INTELLIGENT".equals(alarm.getEventType())
                || ("io_event".equals(alarm.getEventType()) && !TextUtils.isEmpty(alarm.getAlarmTypeName()))) { //第三方和IO告警直接使用告警名称
            alarm.setTitle(alarm.getAlarmTypeName());
        } else {
            alarm.setTitle(AlarmTypeSource.INSTANCE.chineseAlarmName(alarm.getEventType()));
        }

        alarm.setBody("");
        alarm.setThumbnailFilePath(buffer.toString());
        alarm.setThumbnailFilePathE(bufferE.toString());
        alarm.setTask(false);
        alarm.setTaskState(0);

        // Uses the same chat keys as the batch saves: one shared "upgrade" chat with type 2,
        // otherwise the alarm's device-channel id with type 0.
        Chat chat = alarm.getEventType()
                .contains("upgrade") ? new Chat("upgrade", 2) :
                new Chat(alarm.getDeviceChannelId(), 0);
        // When isTrusted is false, the alarm is changed in memory only and nothing is stored.
        if (isTrusted) {
            AppDatabase instance = AppDatabase.getInstance();
            instance.getMessageDao().insert(alarm);
            instance.getChatDao()
                    .insert(chat);
        }

    }

    /**
     * 通过网络获取设备列表
     *
     * @return Observable<ResponseData < DeviceListBean>>
     */
    public Observable<ResponseData<DeviceListBean>> requestDeviceList() {
        BaseRequestParam requestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> body = new LinkedHashMap<>();
        requestParam.putAll(body);
        // The header is built from the stored token, unlike the alarm calls, which use
        // tokenAndTypeHeader.
        requestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        final ReplaySubject<ResponseData<DeviceListBean>> responseData = ReplaySubject.create();
        // Parsed as AllDeviceBean and converted to DeviceListBean. The code is always copied
        // across, and data is set only when the request succeeded and returned a payload.
        HttpOld.ops.post("/v1/udms/get_all_devices", requestParam, new TypeToken<AllDeviceBean>() {
        }.getType())
                .flatMap(new Func1<ResponseData<Object>, Observable<ResponseData<DeviceListBean>>>() {
                    @Override
                    public Observable<ResponseData<DeviceListBean>> call(ResponseData<Object> objectResponseData) {
                        final ResponseData<DeviceListBean> result = new ResponseData<>();
                        result.setCode(objectResponseData.getCode());
                        if (objectResponseData.getCode() != ResponseCode.SUCCESS) {
                            return Observable.just(result);
                        }
                        AllDeviceBean data = (AllDeviceBean) objectResponseData.getData();
                        if (data == null) {
                            return Observable.just(result);
                        }
                        DeviceListBean source = BeanTransformUtil.transformToDeviceListBean(data);
                        result.setData(source);
                        return Observable.just(result);
                    }
                }).subscribe(new Action1<ResponseData<DeviceListBean>>() {
            @Override
            public void call(final ResponseData<DeviceListBean> result) {
                // Database work moves off the response callback onto the thread pool.
                ThreadPoolManager.getInstance()
                        .submit(new Runnable() {
                            @Override
                            public void run() {
                                // The local device table is replaced only when the request
                                // succeeded, data is present and user_type is 0. Otherwise the
                                // table is left unchanged, but the result is still emitted.
                                if (result.getCode() == ResponseCode.SUCCESS && result.getData() != null && LocalStore.INSTANCE.getInt("user_type", 0) == 0) {
                                    final DeviceDao deviceDao = AppDatabase.getInstance()
                                            .getDeviceDao();
                                    AppDatabase.getInstance()
                                            .runInTransaction(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The delete and the insert share one transaction,
                                                    // so the old device list is replaced as a unit.
                                                    deviceDao.deleteAll();
                                                    deviceDao.insertAll(result.getData()
                                                            .getDevices());
                                                }
                                            });
                                    final PreferenceDao preferenceDao = AppDatabase.getInstance()
                                            .getPreferenceDao();
                                    // The init-complete flag is written only the first time it is
                                    // found false.
                                    if (!preferenceDao.getBoolean("device_init_complete")) {
                                        preferenceDao.insert(new Preference("device_init_complete",
                                                true));
                                    }
                                }
                                // Emitted in every case, after any database update has finished.
                                responseData.onNext(result);
                            }
                        });
            }
        });
        return responseData.asObservable();
    }


    private Observable<ResponseData<AlarmListBean>> getAlarmListEnterprise(BaseRequestParam requestParam,
            String userId) {
        // Same request as the v1 fetch, but on the v2 history path.
        String path = "/v2/{user_id}/alarms/history".replace("{user_id}", userId);
        return HttpApig.ops.post(path, requestParam, new TypeToken<AlarmListBean>() {
        }.getType());
    }


    /**
     * 删除告警消息
     *
     * @param classification 告警分类
     * @param uuids          待删除告警的UUID
     * @return 删除结果
     */
    public Observable<ResponseData<Object>> deleteAlarm(String classification, List<String> uuids) {
        // The deletion goes to the v2 path with the stored user id, and the body carries the
        // stored enterprise id, the classification and the alarm UUIDs.
        String path = "/v2/{user_id}/alarms/history"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        BaseRequestParam requestParam = new BaseRequestParam();
        requestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        Map<String, Object> map = new HashMap<>();
        map.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        map.put("classification", classification);
        map.put("alarm_uuids", uuids);
        requestParam.putAll(map);
        return HttpApig.ops.delete(path, requestParam, new TypeToken<Object>() {
        }.getType());
    }

}
