/*
 * Backs the alarm detail screen: it exposes LiveData holders that the screen observes and fills
 * them from repository calls (alarm info, arming frequency, face data, alarm detail) and from the
 * local database (contacts, message task state). The main flow is playback lookup:
 * requestCloudVideo searches the alarm day's cloud recordings for the alarm second, and on any
 * failure or miss falls back to requestLocalVideos. That method either pages through GB28181 local
 * recordings or asks a P2P device for its record list. The message held in mCurMessage is shared
 * state read by the task and playback methods, so setCurMessage has to be called before them.
 */
package com.huawei.hilink.holosens.ui.home;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.Contact;
import com.huawei.hilink.holosens.data.local.db.dao.Message;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmInfoBean;
import com.huawei.hilink.holosens.ui.devices.frequency.data.FrequencyDetailBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.list.data.model.P2PDevicesResp;
import com.huawei.hilink.holosens.ui.devices.list.data.model.P2PResp;
import com.huawei.hilink.holosens.ui.home.data.AlarmDetailRepository;
import com.huawei.hilink.holosens.ui.home.data.model.AlarmDetail;
import com.huawei.hilink.holosens.ui.home.data.model.CloudRecordList;
import com.huawei.hilink.holosens.ui.home.data.model.LocalRecordBean;
import com.huawei.hilink.holosens.ui.home.data.model.LocalRecordListBean;
import com.huawei.hilink.holosens.ui.home.data.model.Record;
import com.huawei.hilink.holosens.ui.home.data.model.TimeBean;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ResUtils;
import com.huawei.hilink.holosens.utils.ToastUtilsB;
import com.dratelor.jvplay.PlayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

import timber.log.Timber;

public class AlarmDetailViewModel extends BaseViewModel {
    private final MutableLiveData<ResponseData<TimeBean>> mFrequency;
    private final MutableLiveData<ResponseData<Object>> mSetFrequencyResp;
    private final MutableLiveData<ResponseData<AlarmInfoBean>> mAlarmInfo;
    private final MutableLiveData<ResponseData<Message>> mAlarm;
    private final MutableLiveData<ResponseData<CmdResult<Object>>> mCmdResult;

    private final MutableLiveData<Map<String, Contact>> mContactMap;
    private final MutableLiveData<Boolean> isLoading;
    private final MutableLiveData<ResponseData<FrequencyDetailBean>> mDetailResult;
    private final MutableLiveData<ResponseData<AlarmInfoBean>> mAlarmDetailResult;

    private final AlarmDetailRepository mAlarmDetailRepository;
    /**
     * Recordings collected across GB28181 pages; null until the first page arrives and reset
     * before each new local lookup.
     */
    private ArrayList<Record> mGbLocalRecords;

    /**
     * page.
     */
    private int mPage = 0;

    /**
     * page size.
     */
    private int mPageSize = 100;
    private final MutableLiveData<AlarmDetail> mAlarmPlayBackDetail;
    private MutableLiveData<String> mErrorToast;
    private MutableLiveData<Message> mCurMessage;

    /**
     * Package-private; instances come from AlarmDetailViewModelFactory with the repository
     * singleton.
     */
    AlarmDetailViewModel(AlarmDetailRepository alarmDetailRepository) {
        mFrequency = new MutableLiveData<>();
        mSetFrequencyResp = new MutableLiveData<>();
        mAlarmInfo = new MutableLiveData<>();
        mAlarm = new MutableLiveData<>();
        mCmdResult = new MutableLiveData<>();
        mContactMap = new MutableLiveData<>();
        isLoading = new MutableLiveData<>();
        mDetailResult = new MutableLiveData<>();
        mAlarmDetailResult = new MutableLiveData<>();
        mAlarmPlayBackDetail = new MutableLiveData<>();
        mErrorToast = new MutableLiveData<>();
        mCurMessage = new MutableLiveData<>();

        mAlarmDetailRepository = alarmDetailRepository;
    }

    public MutableLiveData<Message> getCurMessage() {
        return mCurMessage;
    }

    public MutableLiveData<ResponseData<AlarmInfoBean>> getAlarmInfo() {
        return mAlarmInfo;
    }

    public MutableLiveData<ResponseData<CmdResult<Object>>> getCmdResult() {
        return mCmdResult;
    }

    public MutableLiveData<ResponseData<Message>> getAlarm() {
        return mAlarm;
    }

    public MutableLiveData<String> getErrorToast() {
        return mErrorToast;
    }

    public MutableLiveData<AlarmDetail> getAlarmPlayBackDetail() {
        return mAlarmPlayBackDetail;
    }

    public void setCurMessage(Message value) {
        mCurMessage.setValue(value);
    }

    public MutableLiveData<Boolean> isLoading() {
        return isLoading;
    }

    public MutableLiveData<Map<String, Contact>> getContactMap() {
        return mContactMap;
    }

    public MutableLiveData<ResponseData<TimeBean>> getFrequency() {
        return mFrequency;
    }

    public MutableLiveData<ResponseData<Object>> getSetFrequencyResp() {
        return mSetFrequencyResp;
    }

    /**
     * 从云端获取布放防线的频率
     * @param deviceId String
     * @param channelId String
     */
    public void getAlarmFrequency(String deviceId, String channelId) {
        // Only successful responses are posted, so observers get no update at all when the request
        // fails.
        mAlarmDetailRepository.requestAlarmFrequency(deviceId, channelId).subscribe(tResponseData -> {
            if (tResponseData.getCode() == ResponseCode.SUCCESS) {
                mFrequency.postValue(tResponseData);
            }
        });
    }

    public void getAlarmInfo(String deviceId, String channelId, boolean comesFromPush) {
        mAlarmDetailRepository.getAlarmInfo(deviceId, channelId).subscribe(alarmInfoResp -> {
            // For push-opened screens the alarm is rebuilt as a Message and posted with a SUCCESS
            // code even when the response carried no alarm, in which case the posted data is null.
            if (comesFromPush) {
                ResponseData<Message> pushRespMsg = new ResponseData<>();
                Message msg = null;
                if (alarmInfoResp.getData() != null && alarmInfoResp.getData().getAlarm() != null) {
                    msg = new Message.Builder(alarmInfoResp.getData().getAlarm()).build();
                }
                pushRespMsg.setData(msg);
                pushRespMsg.setCode(ResponseCode.SUCCESS);
                mAlarm.postValue(pushRespMsg);
            }

            // Posted for every response, success or not, after any push message.
            mAlarmInfo.postValue(alarmInfoResp);
        });
    }

    /**
     * 根据faceId获取人脸数据
     * @param deviceId String
     * @param channelId String
     * @param faceId String
     */
    public void getFaceData(String deviceId, String channelId, String faceId) {
        mAlarmDetailRepository.getFaceData(deviceId, channelId, faceId).subscribe(tResponseData -> {
            if (tResponseData.getCode() == ResponseCode.SUCCESS) {
                mCmdResult.postValue(tResponseData);
            }
        });
    }

    /**
     * 设置布防频率
     * @param deviceId String
     * @param channelId String
     * @param interval int
     */
    public void setAlarmInterval(String deviceId, String channelId, int interval) {
        mAlarmDetailRepository.setAlarmFrequency(deviceId, channelId, interval).subscribe(alarmFrequencyResp -> {
            // Unlike the reads above, every response is posted, so observers can react to
            // failures.
            mSetFrequencyResp.postValue(alarmFrequencyResp);
        });
    }

    /**
     * 取消任务
     */
    public void cancelTask() {
        // Expects setCurMessage to have been called; the cleared task state is saved to the
        // message table and then set again so observers see it.
        Message curMessage = getCurMessage().getValue();
        curMessage.setTaskState(0);
        curMessage.setTask(false);
        AppDatabase.getInstance().getMessageDao().insert(curMessage);
        setCurMessage(curMessage);
    }

    /**
     * 更新消息本地的任务状态
     * @param taskState int
     */
    public void setTaskState(int taskState) {
        Message curMessage = getCurMessage().getValue();
        curMessage.setTaskState(taskState);
        // The change is saved, but mCurMessage is not set again, so observers are not notified,
        // unlike cancelTask.
        AppDatabase.getInstance().getMessageDao().insert(curMessage);
    }

    /**
     * Get contact.
     * */
    public String getContact(String mCurAlarmSpecies) {
        // Reads the map posted by getContacts, keyed by contact category; a category with no
        // contact yields an empty string.
        Contact contact = mContactMap.getValue().get(mCurAlarmSpecies);
        return contact == null ? "" : contact.getTelNumber();
    }

    /**
     * contacts.
     */
    public void getContacts() {
        AppDatabase database = AppDatabase.getInstance();
        Map<String, Contact> map = new HashMap<>();
        // Contacts that share a category overwrite each other, so the last one loaded wins.
        for (Contact c : database.getContactDao().loadSelectedContact()) {
            map.put(c.getCategory(), c);
        }
        // postValue hands the map to the main thread later, so getContact may not see it
        // immediately after this call.
        mContactMap.postValue(map);
    }

    /**
     * 请求云端视频回放，优先查找云端视频，其次查找本地的告警录像
     */
    public void requestCloudVideo() {
        Message curMsg = mCurMessage.getValue();
        if (curMsg == null) {
            Timber.e("hi");
            ToastUtilsB.show(R.string.alarm_playback_not_found);
            return;
        }

        String curMsgTime = curMsg.getTime();
        Timber.d("messageTime %s", curMsgTime);
        if (TextUtils.isEmpty(curMsgTime)) {
            Timber.e("hello");
            ToastUtilsB.show(R.string.alarm_playback_not_found);
            return;
        }
        String deviceId = curMsg.getDeviceId();
        String channelId = String.valueOf(curMsg.getChannelId());

        // getDateAndTime must give exactly a date part and an HH:mm:ss time part; anything else
        // ends the lookup with a not-found toast.
        String[] splits = curMsg.getDateAndTime();
        if (splits == null || splits.length != 2) {
            ToastUtilsB.show(R.string.alarm_playback_not_found);
            return;
        }
        isLoading.setValue(true);
        String curVideoDate = splits[0];
        String curVideoDetailTime = splits[1];

        // The cloud query covers the whole alarm day; the alarm second is matched within those
        // records afterwards.
        String startTime = curVideoDate + " 00:00:00";
        String endTime = curVideoDate + " 23:59:59";
        int timeInSeconds = getTimeInSeconds(curVideoDetailTime);
        // Every miss on the cloud side (error code, no data, no records, no record near the alarm
        // second) falls back to the local lookup.
        mAlarmDetailRepository.getRecords(deviceId, channelId, startTime, endTime).subscribe(cloudRecordListResponseData -> {
            if (cloudRecordListResponseData.getCode() == ResponseCode.SUCCESS) {
                CloudRecordList data = cloudRecordListResponseData.getData();
                if (data == null) {
                    requestLocalVideos();
                    return;
                }
                ArrayList<Record> records = data.getRecords();
                if (records == null) {
                    requestLocalVideos();
                    return;
                }

                int[] ints = findRecord(records, timeInSeconds);
                if (ints[0] != -1) {
                    // The flag true marks a cloud recording; the time is the matched second
                    // formatted back into a clock time.
                    mAlarmPlayBackDetail.setValue(new AlarmDetail(curVideoDate, DateUtil.second2Time(ints[1]), true));
                } else {
                    requestLocalVideos();
                }
            } else {
                requestLocalVideos();
            }
        });
    }

    /**
     * 将时分秒转化为当天的秒数
     */
    public int getTimeInSeconds(String curVideoDetailTime) {
        // HH:mm:ss
        String[] split = curVideoDetailTime.split(":");
        // Example: "01:02:03" gives 3600 + 120 + 3 = 3723. Fewer than three parts or non-numeric
        // parts throw.
        int hour = Integer.parseInt(split[0]) * 3600;
        int minute = Integer.parseInt(split[1]) * 60;
        int second = Integer.parseInt(split[2]);
        return hour + minute + second;
    }


    /**
     * 只有本地回放才用用到
     */
    private void requestLocalVideos() {
        Message curMessage = mCurMessage.getValue();
        if (curMessage == null) {
            return;
        }
        // When the channel is not in the database, an empty Channel is filled from the message's
        // device and channel ids so the request still has a target.
        Channel channel = AppDatabase.getInstance().getChannelDao().loadByDeviceChannelId(curMessage.getDeviceChannelId());
        PlayItem playItem = new PlayItem();

        Channel channelDefault;
        if (channel == null) {
            channelDefault = new Channel();
        } else {
            channelDefault = channel;
        }

        if (TextUtils.isEmpty(channelDefault.getParentDeviceId())) {
            channelDefault.setParentDeviceId(curMessage.getDeviceId());
            channelDefault.setChannelId(String.valueOf(curMessage.getChannelId()));
        }
        playItem.setChannel(channelDefault);
        String[] splits = curMessage.getDateAndTime();
        String curVideoDate = splits[0];
        String curVideoDetailTime = splits[1];
        // Local devices take ISO-8601 timestamps with a fixed +08:00 offset, covering the alarm
        // day up to its last millisecond.
        String startTimeForLocal = curVideoDate + "T00:00:00.000+08:00";
        String endTimeForLocal = curVideoDate + "T23:59:59.999+08:00";
        getLocalVideos(playItem, startTimeForLocal, endTimeForLocal, getTimeInSeconds(curVideoDetailTime), curVideoDate);
    }

    private void getLocalVideos(PlayItem playItem, final String startTimeForLocal, final String endTimeForLocal,
                                final int alarmTimeInSeconds, String curVideoDate) {
        if (playItem.getChannel().isGB28181()) {
            // Paging state is cleared before the first page; otherwise records from an earlier
            // lookup would be mixed into this one.
            resetGbLocalInfo();
            getGbLocalVideos(playItem, startTimeForLocal, endTimeForLocal, alarmTimeInSeconds, curVideoDate);
        } else {
            String parentDeviceId = playItem.getChannel().getParentDeviceId();
            String channelId = playItem.getChannel().getChannelId();
            mAlarmDetailRepository.getP2pConnectPlayback(parentDeviceId, channelId, "PRIMARY_STREAM")
                    .subscribe(tResponseData -> {
                        if (tResponseData.getCode() == ResponseCode.SUCCESS) {
                            // Only the first P2P connection is checked for the ONLINE state.
                            P2PDevicesResp p2pDevicesResp = tResponseData.getData().getP2p_connections().get(0);
                            if (p2pDevicesResp.getDevice_state().equals("ONLINE")) {
                                String eventJson = JSON.toJSONString(tResponseData.getData());
                                // The whole response is passed on as JSON together with the
                                // channel number and the day range; no playback detail is posted
                                // from this branch.
                                PlayUtil.getPlaybackRecordList(eventJson, playItem.getChannelNum(), 0,
                                        startTimeForLocal, endTimeForLocal, "AlarmDetailActivity");
                            } else {
                                mErrorToast.setValue(ResUtils.getString(R.string.device_offline));
                            }
                        } else if (ErrorUtil.INSTANCE.checkError(tResponseData.getCode())) {
                            mErrorToast.setValue(ErrorUtil.INSTANCE.getErrorMsg(tResponseData.getCode()));
                        }
                    });
        }
    }

    private void resetGbLocalInfo() {
        mPage = 0;
        mGbLocalRecords = null;
    }


    private void getGbLocalVideos(PlayItem playItem, final String startTimeForLocal, final String endTimeForLocal,
                                  final int alarmTimeInSeconds, String curVideoDate) {
        // Each call fetches one page of mPageSize records at index mPage and calls itself again
        // until the collected count reaches the reported total.
        mAlarmDetailRepository.getGbLocalVideos(playItem, startTimeForLocal, endTimeForLocal, mPage, mPageSize).subscribe(
                tResponseData -> {
                    if (tResponseData.getCode() != ResponseCode.SUCCESS) {
                        if (ErrorUtil.INSTANCE.checkError(tResponseData.getCode())) {
                            mErrorToast.setValue(ErrorUtil.INSTANCE.getErrorMsg(tResponseData.getCode()));
                        }
                        return;
                    }

                    // A successful call can still carry a failed device result, shown as offline
                    // or with the device's own message.
                    if (!tResponseData.getData().isSuccess()) {
                        if (tResponseData.getData().isOffline()) {
                            mErrorToast.setValue(ResUtils.getString(R.string.device_offline));
                        } else {
                            mErrorToast.setValue(tResponseData.getData().errorMessage());
                        }
                        return;
                    }

                    LocalRecordBean result = tResponseData.getData().getResult();
                    if (result.getTotalCount() == 0) {
                        mErrorToast.setValue(ResUtils.getString(R.string.alarm_playback_not_found));
                        return;
                    }

                    List<LocalRecordListBean> fileList = result.getFileList();
                    if (mGbLocalRecords == null) {
                        // Created once, sized to the reported total so later pages append into the
                        // same list.
                        mGbLocalRecords = new ArrayList<>(result.getTotalCount());
                    }
                    for (LocalRecordListBean localRecordListBean : fileList) {
                        mGbLocalRecords.add(localRecordListBean.toRecord());
                    }

                    // 从下级获取更多的本地录像
                    if (mGbLocalRecords.size() < result.getTotalCount()) {
                        // Example: a total of 250 takes pages 0, 1 and 2, holding 100, 100 and 50
                        // records, before the search runs.
                        mPage++;
                        getGbLocalVideos(playItem, startTimeForLocal, endTimeForLocal, alarmTimeInSeconds, curVideoDate);
                    } else {
                        // 从缓存的所有本地录像里找相关的录像
                        Message curMessage = mCurMessage.getValue();
                        if (curMessage == null) {
                            return;
                        }
                        // Searched only once every page is in; the flag false marks a local
                        // recording.
                        int[] ints = findRecord(mGbLocalRecords, alarmTimeInSeconds);
                        if (ints[0] != -1) {
                            String[] splits = curMessage.getDateAndTime();
                            mAlarmPlayBackDetail.setValue(new AlarmDetail(splits[0], DateUtil.second2Time(ints[1]), false));
                        } else {
                            mErrorToast.setValue(ResUtils.getString(R.string.alarm_playback_not_found));
                        }
                    }
                });
    }

    /**
     * 在告警时间前后5秒的范围内查找录像，以防设备没有告警那一秒的录像
     *
     * @param records     records
     * @param alarmTimeInSeconds alarmTimeInSeconds
     * @return result[0] 录像的index，result[1]秒数
     */
    public int[] findRecord(ArrayList<Record> records, int alarmTimeInSeconds) {
        Timber.d("findRecord");
        // Relies on a current message being set; its date part goes to Record.clean before
        // counting, so count reflects the list after that call.
        Message curMessage = mCurMessage.getValue();
        String[] splits = curMessage.getDateAndTime();
        Record.clean(records, splits[0]);
        int count = records.size();
        int times = 5;
        int startS = 0;
        int endS = 0;
        // Lower bound: near midnight the window is clipped so no second before 0 is tried; alarm 3
        // gives startS -3, so seconds 0 to 7 are tried.
        if (alarmTimeInSeconds - times < 0) {
            startS = -times + (times - alarmTimeInSeconds);
        } else {
            startS = -times;
        }

        // Upper bound, with 86400 seconds in a day: alarm 86398 gives endS 2, so the last second
        // tried is 86399.
        if (alarmTimeInSeconds + times > 86400) {
            endS = times - (alarmTimeInSeconds + times - 86400);
        } else {
            endS = times;
        }

        int[] result = new int[]{-1, 0};
        // In the normal case seconds alarm-5 to alarm+4 are tried in ascending order, and the
        // first one covered by any record wins; alarm 3600 tries 3595 to 3604. With no hit the
        // result stays {-1, 0}.
        for (int i = startS; i < endS; i++) {
            result = find(alarmTimeInSeconds + i, count, records);
            if (result[0] != -1) {
                return result;
            }
        }
        return result;
    }

    /**
     * Linear scan of the first count records with inclusive bounds; returns the first matching
     * index together with the second itself.
     */
    private int[] find(int second, int count, ArrayList<Record> records) {
        for (int i = 0; i < count; i++) {
            Record r = records.get(i);
            if (r.getStartTimeInSeconds() <= second && second <= r.getEndTimeInSeconds()) {
                return new int[]{i, second};
            }
        }
        return new int[]{-1, 0};
    }

    public void queryAlarmDetail(String eventId, BaseRequestParam param) {
        mAlarmDetailRepository.queryAlarmDetail(eventId, param).subscribe(baseResponseData -> {
            // Failures are posted too; setValue needs the main thread, so the repository's result
            // has to arrive there.
            mAlarmDetailResult.setValue(baseResponseData);
        });
    }

    public MutableLiveData<ResponseData<AlarmInfoBean>> getAlarmDetailResult() {
        return mAlarmDetailResult;
    }
}
