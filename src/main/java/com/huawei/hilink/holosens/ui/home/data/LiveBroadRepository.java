/*
 * Singleton repository behind the live preview and playback screens. It keeps an ordered play list
 * of channels built from the local database, pages through enterprise and personal cloud
 * recordings until a short page arrives, and merges three months of recording dates into one
 * response. It also builds alarm and device-command request bodies, and hands the remaining calls
 * straight to LiveBroadDataSource or Api.Imp. getPlayIndex, getPlayIndexFromIds or updatePlayList
 * must fill mSortedChannels before queryDeviceOrg or deleteChannelInSortedChannels read it. The
 * two paging loops share one page counter with their entry points, which reset it.
 */
package com.huawei.hilink.holosens.ui.home.data;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.alibaba.fastjson.JSONObject;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.model.live.CloudPlayRecordsBean;
import com.huawei.hilink.holosens.data.model.live.DevOrgInfoResp;
import com.huawei.hilink.holosens.data.model.live.PrivacyMaskBean;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.SendCmdInterfaceUtils;
import com.huawei.hilink.holosens.ui.devices.ap.data.model.AddDeviceBean;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.ChannelListResult;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.CmdResOut;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.list.data.model.P2PResp;
import com.huawei.hilink.holosens.ui.devices.list.data.model.PtzToken;
import com.huawei.hilink.holosens.ui.devices.list.data.model.STMtsBean;
import com.huawei.hilink.holosens.ui.home.data.model.CloudRecordList;
import com.huawei.hilink.holosens.ui.home.data.model.GetStreamDetailResp;
import com.huawei.hilink.holosens.ui.home.data.model.LocalRecordBean;
import com.huawei.hilink.holosens.ui.home.data.model.RecordDatesBean;
import com.huawei.hilink.holosens.ui.home.live.PickCache;
import com.huawei.hilink.holosens.ui.home.live.adapter.Node;
import com.huawei.hilink.holosens.ui.home.live.bean.LiveConnectStatisticsInfoBean;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayBackDate;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayDelayReportBean;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;
import com.huawei.hilink.holosens.ui.login.data.model.Bean;
import com.huawei.hilink.holosens.ui.plugin.AbilityResultBean;
import com.huawei.hilink.holosens.ui.plugin.AlarmListBean;
import com.huawei.hilink.holosens.ui.plugin.AlarmRequestChannel;
import com.huawei.hilink.holosens.ui.plugin.AlarmRequestType;
import com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview.PinyinUtil;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.HeaderUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.ReplaySubject;

import timber.log.Timber;

/**
 * 预览直播仓库
 *
 */
public enum LiveBroadRepository {
    /**
     * instance
     */
    INSTANCE(LiveBroadDataSource.INSTANCE);

    /**
     * Set once by the enum constructor; most network requests in this class go through it.
     */
    private final LiveBroadDataSource dataSource;

    /**
     * Accumulates enterprise cloud record pages. getRecords resets it, the paging loop grows it,
     * and clear() drops it.
     */
    private CloudRecordList mEnterpriseCloudRecordList;
    /**
     * Personal counterpart of the enterprise accumulator, grown by loopLoadCloudRecords and reset
     * by getPersonalRecordsFromNet.
     */
    private CloudPlayRecordsBean mPersonalCloudRecords;
    /**
     * Current play list, null until getPlayIndex or updatePlayList runs. getSortedChannels hands
     * out this same object, so holders see later in-place clears and refills.
     */
    private List<Channel> mSortedChannels;
    /**
     * Zero-based page index sent with each record request. Both paging entry points reset it to 0
     * and both loops increment it.
     */
    private int mRecordPageNo = 0;

    LiveBroadRepository(LiveBroadDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Empties the list object before dropping the reference, so a caller still holding the list
     * from getSortedChannels sees it empty rather than stale.
     */
    public void clear() {
        mPersonalCloudRecords = null;
        mEnterpriseCloudRecordList = null;
        if (mSortedChannels != null) {
            mSortedChannels.clear();
            mSortedChannels = null;
        }
    }

    public Observable<ResponseData<CmdResult<LocalRecordBean>>> getGbLocalVideos(PlayItem playItem, String startTime,
                                                                                 String endTime, int pageIndex, int pageSize) {
        return dataSource.getGbLocalVideos(playItem, startTime, endTime, pageIndex, pageSize);
    }

    public List<Channel> getSortedChannels() {
        return mSortedChannels;
    }

    /**
     * Rebuilds the play list and returns the position of devId in it. An empty devId yields an
     * empty list and index 0. Otherwise every channel is loaded from the DAO in its order and the
     * first matching deviceChannelId wins. An id that is not found also yields 0, so playback
     * falls back to the first channel: with [A, B, C], devId B gives 1 and devId X gives 0.
     */
    public int getPlayIndex(String devId) {
        if (TextUtils.isEmpty(devId)) {
            mSortedChannels = new ArrayList<>();
        } else {
            mSortedChannels = AppDatabase.getInstance().getChannelDao().loadAll();
        }
        // Logs the whole rebuilt list on every call.
        Log.d(App.TAG, "LiveRepo, " + mSortedChannels.toString());
        for (int i = 0; i < mSortedChannels.size(); i++) {
            Channel channel = mSortedChannels.get(i);
            if (channel.getDeviceChannelId().equals(devId)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Collects the parent device ids of the play list into a set, so three channels under one
     * recorder add a single id. The array order follows HashSet iteration, not play-list order.
     */
    public Observable<ResponseData<DevOrgInfoResp>> queryDeviceOrg() {
        List<Channel> channelList = getSortedChannels();
        Set<String> deviceIds = new HashSet<>();
        for (Channel oneChannel : channelList) {
            deviceIds.add(oneChannel.getParentDeviceId());
        }
        String[] orgParam = deviceIds.toArray(new String[0]);
        return Api.Imp.queryDevicesOrg(orgParam);
    }

    /**
     * ids is a comma-separated id string. An empty or null string returns -1 and leaves the play
     * list untouched. Otherwise the list is rebuilt from those ids and the position of devId
     * within the split string is returned, or -1 if absent. With "a,b,c", devId "c" gives 2. That
     * index lines up with the rebuilt list only when every id exists in the database, because
     * updatePlayList skips ids it cannot load.
     */
    public int getPlayIndexFromIds(String devId, String ids) {
        if (TextUtils.isEmpty(ids)) {
            return -1;
        }
        String[] idsArr = ids.split(",");
        updatePlayList(idsArr);
        for (int i = 0; i < idsArr.length; i++) {
            String id = idsArr[i];
            if (TextUtils.equals(devId, id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sorts in place in two passes: first by channel name, then by parent device name.
     * Collections.sort is stable, so the second pass groups channels by device and keeps
     * channel-name order within each device.
     */
    private void sortAllChannelList(List<Channel> channelList) {
        Collections.sort(channelList, new Comparator<Channel>() {
            //实现排序的方法
            @Override
            public int compare(Channel a, Channel b) {
                // Null entries sort ahead of non-null ones.
                if (a == null && b == null) {
                    return 0;
                }
                if (a == null) {
                    return -1;
                }
                if (b == null) {
                    return 1;
                }
                String aName = a.getChannelName();
                String bName = b.getChannelName();
                // Empty or null names sort ahead of non-empty ones.
                if (TextUtils.isEmpty(aName) && TextUtils.isEmpty(bName)) {
                    return 0;
                }
                if (TextUtils.isEmpty(aName)) {
                    return -1;
                }
                if (TextUtils.isEmpty(bName)) {
                    return 1;
                }
                // Two digit-led names compare as plain strings, not numbers, so "10" sorts before
                // "9".
                if (Character.isDigit(aName.charAt(0)) && Character.isDigit(bName.charAt(0))) {
                    return aName.compareTo(bName);
                }
                // A digit-led name sorts after any name starting with a non-digit.
                if (Character.isDigit(aName.charAt(0))) {
                    return 1;
                }
                if (Character.isDigit(bName.charAt(0))) {
                    return -1;
                }
                // Names starting with non-digits compare by their pinyin transliteration, so
                // Chinese names order by pronunciation.
                return PinyinUtil.getPingYin(a.getChannelName()).compareTo(PinyinUtil.getPingYin(b.getChannelName()));
            }
        });

        // Same rules applied to the parent device name. Ties here keep the channel-name order from
        // the first pass.
        Collections.sort(channelList, new Comparator<Channel>() {
            //实现排序的方法
            @Override
            public int compare(Channel a, Channel b) {
                if (a == null && b == null) {
                    return 0;
                }
                if (a == null) {
                    return -1;
                }
                if (b == null) {
                    return 1;
                }
                String aName = a.getParentDeviceName();
                String bName = b.getParentDeviceName();
                if (TextUtils.isEmpty(aName) && TextUtils.isEmpty(bName)) {
                    return 0;
                }
                if (TextUtils.isEmpty(aName)) {
                    return -1;
                }
                if (TextUtils.isEmpty(bName)) {
                    return 1;
                }
                if (Character.isDigit(aName.charAt(0)) && Character.isDigit(bName.charAt(0))) {
                    return aName.compareTo(bName);
                }
                if (Character.isDigit(aName.charAt(0))) {
                    return 1;
                }
                if (Character.isDigit(bName.charAt(0))) {
                    return -1;
                }
                return PinyinUtil.getPingYin(a.getParentDeviceName()).compareTo(PinyinUtil.getPingYin(b.getParentDeviceName()));
            }
        });
    }

    /**
     * Returns a LiveData from the DAO, which emits the channel row for that id as the database
     * reports it.
     */
    public LiveData<Channel> getChannelById(String devChId) {
        return AppDatabase.getInstance().getChannelDao().loadChannelByDeviceChannelId(devChId);
    }

    /**
     * Issues three date queries: the given month, the month before and the month after. Each month
     * is bounded by PlayBackDate first and last days. zip waits for all three and emits one
     * combined response.
     */
    public Observable<ResponseData<RecordDatesBean>> getCloudRecordDates(String deviceId, String channelId, PlayBackDate playBackDate) {
        String firstDayThisMonth = playBackDate.getFirstDayThisMonth();
        String lastDayThisMonth = playBackDate.getLastDayThisMonth();
        Observable<ResponseData<RecordDatesBean>> currentMonthDates = dataSource.getCloudRecordDates(deviceId, channelId, firstDayThisMonth, lastDayThisMonth);
        PlayBackDate previousMonthDate = new PlayBackDate(playBackDate.previousMonth());
        Observable<ResponseData<RecordDatesBean>> previousMonthDates = dataSource.getCloudRecordDates(deviceId, channelId,
                previousMonthDate.getFirstDayThisMonth(), previousMonthDate.getLastDayThisMonth());
        PlayBackDate nextMonthDate = new PlayBackDate(playBackDate.nextMonth());
        Observable<ResponseData<RecordDatesBean>> nextMonthDates = dataSource.getCloudRecordDates(deviceId, channelId,
                nextMonthDate.getFirstDayThisMonth(), nextMonthDate.getLastDayThisMonth());
        return Observable.zip(currentMonthDates, previousMonthDates, nextMonthDates, this::combineData);
    }

    /**
     * Failures are checked in the order current, previous, next, and the first failure is returned
     * unchanged. If all succeed, the dates are concatenated in that same order with no sorting or
     * de-duplication. For example, 3, 2 and 0 dates give 5, current month first.
     */
    private ResponseData<RecordDatesBean> combineData(ResponseData<RecordDatesBean> currentMonth, ResponseData<RecordDatesBean> previousMonth,
                                                      ResponseData<RecordDatesBean> nextMonth) {
        if (isRequestFail(currentMonth)) {
            return currentMonth;
        }
        if (isRequestFail(previousMonth)) {
            return previousMonth;
        }
        if (isRequestFail(nextMonth)) {
            return nextMonth;
        }
        String[] dates1 = currentMonth.getData().getRecordDates();
        String[] dates2 = previousMonth.getData().getRecordDates();
        String[] dates3 = nextMonth.getData().getRecordDates();
        List<String> dates = new ArrayList<>();
        Collections.addAll(dates, dates1);
        Collections.addAll(dates, dates2);
        Collections.addAll(dates, dates3);
        ResponseData<RecordDatesBean> result = new ResponseData<>();
        result.setCode(ResponseCode.SUCCESS);
        result.setData(new RecordDatesBean(dates.toArray(new String[0])));
        return result;
    }

    /**
     * A response counts as failed when its code is not SUCCESS or its data is null.
     */
    private <T> boolean isRequestFail(ResponseData<T> response) {
        return response.getCode() != ResponseCode.SUCCESS || response.getData() == null;
    }

    /**
     * Resets the page counter and accumulator, then starts paging at once. A ReplaySubject is used
     * so a subscriber that arrives after the result still receives it. Only onNext is ever called,
     * so subscribers get a single item and no completion.
     */
    public Observable<ResponseData<CloudRecordList>> getRecords(String deviceId, String channelId, String startTime, String endTime) {
        mRecordPageNo = 0;
        mEnterpriseCloudRecordList = null;
        ReplaySubject<ResponseData<CloudRecordList>> replaySubject = ReplaySubject.create();
        loopLoadEnterPriseCloudRecords(deviceId, channelId, startTime, endTime, replaySubject);
        return replaySubject.asObservable();
    }

    /**
     * Requests page mRecordPageNo. A page of exactly 1000 records triggers the next page, and a
     * shorter one ends the loop. For 2500 records, pages 0, 1 and 2 return 1000, 1000 and 500
     * records, and one response with all 2500 is emitted. For exactly 2000 records, a third
     * request returns 0 records and then ends the loop.
     */
    private void loopLoadEnterPriseCloudRecords(String deviceId, String channelId, String startTime, String endTime, ReplaySubject<ResponseData<CloudRecordList>> replaySubject) {
        dataSource.getRecords(deviceId, channelId, startTime, endTime, mRecordPageNo)
                .subscribe(new Action1<ResponseData<CloudRecordList>>() {
                    @Override
                    public void call(ResponseData<CloudRecordList> responseData) {
                        if (responseData.getCode() == ResponseCode.SUCCESS) {
                            CloudRecordList res = responseData.getData();
                            List responseDataRecords = res != null ? res.getRecords() : null;
                            if (responseDataRecords != null) {
                                // The first page object itself becomes the accumulator, so its
                                // non-record fields come from page 0. Later non-empty pages are
                                // appended through addAll.
                                if (mEnterpriseCloudRecordList == null) {
                                    mEnterpriseCloudRecordList = res;
                                } else if (responseDataRecords.size() > 0) {
                                    mEnterpriseCloudRecordList.addAll(responseDataRecords);
                                }
                                if (responseDataRecords.size() == 1000) {
                                    mRecordPageNo++;
                                    loopLoadEnterPriseCloudRecords(deviceId, channelId, startTime, endTime, replaySubject);
                                } else {
                                    ResponseData<CloudRecordList> rData = new ResponseData<>();
                                    rData.setCode(ResponseCode.SUCCESS);
                                    rData.setData(mEnterpriseCloudRecordList);
                                    replaySubject.onNext(rData);
                                }
                            } else {
                                ResponseData<CloudRecordList> rData = new ResponseData<>();
                                rData.setCode(ResponseCode.SUCCESS);
                                rData.setData(mEnterpriseCloudRecordList);
                                replaySubject.onNext(rData);
                            }
                        } else {
                            ResponseData<CloudRecordList> rData = new ResponseData<>();
                            rData.setCode(responseData.getCode());
                            replaySubject.onNext(rData);
                        }
                    }
                });
    }

    /**
     * Forwarded to the data source unchanged, like the other one-line wrappers that follow.
     */
    public Observable<ResponseData<AbilityResultBean>> getDeviceAbility(PlayItem playItem) {
        return dataSource.getDeviceAbility(playItem);
    }

    public Observable<ResponseData<STMtsBean>> getConnectInfo(PlayItem playItem) {
        return dataSource.getConnectInfo(playItem);
    }

    public Observable<ResponseData<P2PResp>> getP2pConnectPlayback(String deviceId, String enterpriseId, String channelId, String playbackId, String recordTime) {
        return dataSource.getP2pConnectPlayback(deviceId, enterpriseId, channelId, playbackId, recordTime);
    }

    public Observable<ResponseData<GetStreamDetailResp>> getStreamDetail(PlayItem playItem) {
        return dataSource.getStreamDetail(playItem);
    }

    /**
     * The PTZ calls each take the PlayItem and pass through to the data source. This class keeps
     * no token state between them.
     */
    public Observable<ResponseData<PtzToken>> getPtzControlToken(PlayItem playItem) {
        return dataSource.getPtzControlToken(playItem);
    }

    public Observable<ResponseData<Bean>> releasePtzControlToken(PlayItem playItem) {
        return dataSource.releasePtzControlToken(playItem);
    }

    public Observable<ResponseData<Bean>> ptzMoveStart(PlayItem playItem, int action, int selector, int value) {
        return dataSource.ptzMoveStart(playItem, action, selector, value);
    }

    public Observable<ResponseData<Bean>> ptzMoveStop(PlayItem playItem) {
        return dataSource.ptzMoveStop(playItem);
    }

    public Observable<ResponseData<Bean>> ptzHeartBeat(PlayItem playItem) {
        return dataSource.ptzHeartBeat(playItem);
    }

    public Observable<ResponseData<Bean>> ptzFiStart(PlayItem playItem, int action, int fi) {
        return dataSource.ptzFiStart(playItem, action, fi);
    }

    public Observable<ResponseData<Bean>> ptzFiStop(PlayItem playItem) {
        return dataSource.ptzFiStop(playItem);
    }

    public Observable<ResponseData<Object>> uploadDisconnectEvent(LiveConnectStatisticsInfoBean liveConnectStatisticsInfoBean) {
        return dataSource.uploadDisconnectEvent(liveConnectStatisticsInfoBean);
    }

    public Observable<ResponseData<Object>> reportPlayDelay(PlayDelayReportBean playDelayReportBean) {
        return dataSource.reportPlayDelay(playDelayReportBean);
    }

    /**
     * Builds an alarm query for one device channel, limited to the INTELLIGENT type and three
     * region alarm subtypes. It covers the given time range, asks for at most 1000 entries and no
     * pictures. LinkedHashMap keeps the keys in insertion order in the request body, and the
     * headers come from HeaderUtil.hmsHeader2.
     */
    public Observable<ResponseData<AlarmListBean>> getAlarmList(String deviceId, String channelId, String startTime, String endTime) {
        BaseRequestParam alarmListReqParam = new BaseRequestParam();
        Map<String, Object> queryParam = new LinkedHashMap<>();
        List<AlarmRequestChannel> channels = new ArrayList<>();
        channels.add(new AlarmRequestChannel(deviceId, channelId));
        queryParam.put("channels", JSONObject.toJSON(channels));
        List<AlarmRequestType> alarmTypes = new ArrayList<>();
        alarmTypes.add(new AlarmRequestType("INTELLIGENT", new String[]{"region_invasion_alarm", "region_in_alarm", "region_out_alarm"}));
        queryParam.put("alarm_types", JSONObject.toJSON(alarmTypes));
        queryParam.put("start_time", startTime);
        queryParam.put("end_time", endTime);
        queryParam.put("limit", 1000);
        queryParam.put("not_need_picture", true);
        alarmListReqParam.putAll(queryParam);
        alarmListReqParam.putAllHeader(HeaderUtil.hmsHeader2());
        return Api.Imp.getAlarmList(alarmListReqParam);
    }

    /**
     * Personal-cloud counterpart of getRecords. It resets the same shared page counter and its own
     * accumulator, then returns a replaying observable fed by the loop.
     */
    public Observable<ResponseData<CloudPlayRecordsBean>> getPersonalRecordsFromNet(String deviceId, String channelId, String startDateStr, String endDateStr) {
        mRecordPageNo = 0;
        mPersonalCloudRecords = null;
        ReplaySubject<ResponseData<CloudPlayRecordsBean>> replaySubject = ReplaySubject.create();
        loopLoadCloudRecords(deviceId, channelId, startDateStr, endDateStr, replaySubject);
        return replaySubject.asObservable();
    }

    /**
     * Same paging rule as the enterprise loop: a full page of 1000 records fetches the next page,
     * and anything shorter emits the total. Later pages are appended to the records list of the
     * first page object.
     */
    private void loopLoadCloudRecords(String deviceId, String channelId, String startDateStr, String endDateStr, ReplaySubject<ResponseData<CloudPlayRecordsBean>> replaySubject) {
        dataSource.getPersonalRecordsFromNet(deviceId, channelId, startDateStr, endDateStr, mRecordPageNo)
                .subscribe(new Action1<ResponseData<CloudPlayRecordsBean>>() {
                    @Override
                    public void call(ResponseData<CloudPlayRecordsBean> responseData) {
                        if (responseData.getCode() == ResponseCode.SUCCESS) {
                            CloudPlayRecordsBean res = responseData.getData();
                            List<CloudPlayRecordsBean.RecordsBean> responseDataRecords = null;
                            if (res != null) {
                                responseDataRecords = res.getRecords();
                            }
                            if (responseDataRecords != null) {
                                if (mPersonalCloudRecords == null) {
                                    mPersonalCloudRecords = res;
                                } else if (responseDataRecords.size() > 0) {
                                    mPersonalCloudRecords.getRecords().addAll(responseDataRecords);
                                }
                                if (responseDataRecords.size() == 1000) {
                                    mRecordPageNo++;
                                    loopLoadCloudRecords(deviceId, channelId, startDateStr, endDateStr, replaySubject);
                                } else {
                                    ResponseData<CloudPlayRecordsBean> rData = new ResponseData<>();
                                    rData.setCode(ResponseCode.SUCCESS);
                                    rData.setData(mPersonalCloudRecords);
                                    replaySubject.onNext(rData);
                                }
                            } else {
                                ResponseData<CloudPlayRecordsBean> rData = new ResponseData<>();
                                rData.setCode(ResponseCode.SUCCESS);
                                rData.setData(mPersonalCloudRecords);
                                replaySubject.onNext(rData);
                            }
                        } else {
                            ResponseData<CloudPlayRecordsBean> rData = new ResponseData<>();
                            rData.setCode(responseData.getCode());
                            replaySubject.onNext(rData);
                        }
                    }
                });
    }

    public Observable<ResponseData<ChannelListResult>> requestChannelList(Map<String, Object> request) {
        // Passed as false to getChannelList.
        boolean queryAllFlag = false;
        return Api.Imp.getChannelList(request, queryAllFlag);
    }

    public Observable<ResponseData<PrivacyMaskBean>> switchPrivacyMask(String deviceId, String channelId, String maskState) {
        return dataSource.switchPrivacyMask(deviceId, channelId, maskState);
    }

    /**
     * Removes the channel row for devId and the chat rows stored under the same id with type 0.
     */
    public void deleteUnShareChannel(String devId) {
        AppDatabase.getInstance().getChannelDao().deleteByID(devId);
        AppDatabase.getInstance().getChatDao().deleteByItemIdAndType(devId, 0);
    }

    /**
     * Rebuilds the play list in the given id order, clearing the existing list in place so holders
     * of the reference see the new contents. Ids with no database row are logged and skipped.
     * Repeated ids produce repeated entries.
     */
    public void updatePlayList(String[] devChIds) {
        if (mSortedChannels != null) {
            mSortedChannels.clear();
        } else {
            mSortedChannels = new ArrayList<>();
        }

        for (String devChId : devChIds) {
            Channel channel = AppDatabase.getInstance().getChannelDao().loadByDeviceChannelId(devChId);
            if (channel == null) {
                Timber.d("channel is null whose id is %s", devChId);
            } else {
                mSortedChannels.add(channel);
            }
        }
    }

    /**
     * Removes the first channel whose deviceChannelId equals devId and returns the index to show
     * next. If the channel is not found, it returns -1. Removing a middle or first item returns
     * its old index, which now points at its successor. Removing the last item returns size - 2,
     * the new last index. With 3 channels, removing index 2 returns 1 and removing index 0 returns
     * 0. With 1 channel, removing it returns -1.
     */
    public int deleteChannelInSortedChannels(String devId) {
        int size = mSortedChannels.size();
        int deletePos = -1;
        for (int i = 0; i < size; i++) {
            if (devId.equals(mSortedChannels.get(i).getDeviceChannelId())) {
                deletePos = i;
                break;
            }
        }
        if (deletePos != -1) {
            Channel removeChannel = mSortedChannels.remove(deletePos);
            Node removeNode = new Node();
            // PickCache keys nodes as parentDeviceId/channelId, so the matching node is rebuilt
            // from those two fields.
            removeNode.setDeviceChannelId(removeChannel.getParentDeviceId() + "/" + removeChannel.getChannelId());
            PickCache.INS.removeNode(removeNode);
            if (deletePos == size - 1) {
                return size - 2;
            }
        }
        return deletePos;
    }

    public Observable<ResponseData<CmdResOut<Object>>> requestIntelligentAbility(String userType, String enterpriseId, String deviceId) {
        // channel_id is sent as an integer when deviceId parses as one, and as the original string
        // otherwise. "3" becomes 3, while "ABC" stays "ABC".
        JSONObject param = new JSONObject();
        try {
            param.put("channel_id", Integer.parseInt(deviceId));
        } catch (NumberFormatException e) {
            Timber.d(Log.getStackTraceString(e));
            param.put("channel_id", deviceId);
        }
        BaseRequestParam req = new BaseRequestParam();
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("method", "intelligent_ability_get");
        request.put("param", param);
        req.putAll(request);
        // The request header is built from the token kept in LocalStore.
        req.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        return SendCmdInterfaceUtils.getInstanse().sendCmd(req, userType, enterpriseId, deviceId);
    }

    /**
     * Sends a perimeter_detect_get command with the requested detect_mode. channel_id is typed the
     * same way as in requestIntelligentAbility. User type and the user's enterprise come from
     * AppUtils, with the enterpriseId argument passed after them.
     */
    public Observable<ResponseData<CmdResult<Object>>> loadAreaData(String method, String enterpriseId, String deviceId) {
        JSONObject param = new JSONObject();
        try {
            param.put("channel_id", Integer.parseInt(deviceId));
        } catch (NumberFormatException e) {
            Timber.d(Log.getStackTraceString(e));
            param.put("channel_id", deviceId);
        }
        param.put("detect_mode", method);
        LinkedHashMap<String, Object> request = new LinkedHashMap<>();
        request.put("method", "perimeter_detect_get");
        request.put("param", param);
        return SendCmdInterfaceUtils.getInstanse().sendCmd(request, AppUtils.getUserType(), AppUtils.getEnterpriseId(), enterpriseId, deviceId);
    }

    /**
     * Sends the caller-named command with only channel_id as its parameter. User type is read from
     * LocalStore with default 0, and the current enterprise from the key "current_enterprirse".
     */
    public Observable<ResponseData<CmdResult<Object>>> loadNewAreaData(String mothod, String enterpriseId, String deviceId) {
        JSONObject param = new JSONObject();
        try {
            param.put("channel_id", Integer.parseInt(deviceId));
        } catch (NumberFormatException e) {
            Timber.d(Log.getStackTraceString(e));
            param.put("channel_id", deviceId);
        }
        int userType = LocalStore.INSTANCE.getInt("user_type", 0);
        String currentEnterprise = LocalStore.INSTANCE.getString("current_enterprirse");
        LinkedHashMap<String, Object> request = new LinkedHashMap<>();
        request.put("method", mothod);
        request.put("param", param);
        return SendCmdInterfaceUtils.getInstanse().sendCmd(request, userType, currentEnterprise, enterpriseId, deviceId);
    }


    /**
     * Fetched directly through Api.Imp rather than the data source.
     */
    public Observable<ResponseData<AddDeviceBean>> getDeviceCloudInfo(String devId, String channelId) {
        return Api.Imp.getDeviceCloudInfo(devId, channelId);
    }

    /**
     * Requests the recorder channel list for the given enterprise directly through Api.Imp.
     */
    public Observable<ResponseData<ChannelListResult>> requestNvrChannelList(String enterpriseId) {
        return Api.Imp.getSHNvrChannel(enterpriseId);
    }
}
