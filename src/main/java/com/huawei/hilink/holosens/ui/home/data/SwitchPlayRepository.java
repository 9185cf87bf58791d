/*
 * Gives the switch-play code one shared access point for live and playback data. Most calls pass
 * straight to SwitchPlayViewDataSource, but the repository adds its own logic for channel order,
 * record dates and cloud record paging. It caches the channel table read from the local database
 * at construction and sorts that list in place to find a channel's index. Record dates for a month
 * are fetched together with the neighbouring months and merged into one response. Cloud records
 * are fetched page by page into shared fields and published once through a ReplaySubject; each new
 * getRecords call replaces the subject so that older page chains stop.
 */
package com.huawei.hilink.holosens.ui.home.data;

import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.ChannelDao;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.model.live.CloudPlayRecordsBean;
import com.huawei.hilink.holosens.data.model.live.PrivacyMaskBean;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.ChannelListResult;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.list.data.model.MtsJvmpListBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.P2PResp;
import com.huawei.hilink.holosens.ui.home.data.model.CloudRecordList;
import com.huawei.hilink.holosens.ui.home.data.model.LocalRecordBean;
import com.huawei.hilink.holosens.ui.home.data.model.RecordDatesBean;
import com.huawei.hilink.holosens.ui.home.live.bean.LiveConnectStatisticsInfoBean;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayBackDate;
import com.huawei.hilink.holosens.ui.home.live.bean.SwitchPlayItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.ReplaySubject;

/**
 * 切播仓库类
 *
 */
public enum SwitchPlayRepository {
    /**
     * The sole instance wires in the data source singleton, and its constructor reads the channel
     * table, so the first access to INSTANCE touches the database.
     */
    INSTANCE(SwitchPlayViewDataSource.INSTANCE);

    private final SwitchPlayViewDataSource mDataSource;

    /**
     * Channels read from the database once at construction and not reloaded by this class;
     * getAllChannels hands out this same list and getPlayIndex re-sorts it in place, so callers
     * see the sorted order afterwards.
     */
    private List<Channel> mAllChannels;

    private ChannelDao mChannelDao;

    /**
     * Page number of the next cloud record request; getRecords resets it to 0 and it is
     * incremented after every full page.
     */
    private int mRecordPageNo = 0;

    /**
     * Accumulates the pages of the current cloud record query: the first page's object itself,
     * with later pages appended to it; null until a page with a non-null list arrives.
     */
    private CloudRecordList mEnterpriseCloudRecordList;

    /**
     * Subject of the newest getRecords call; callbacks from older calls compare their own subject
     * against it and drop their results.
     */
    private ReplaySubject<ResponseData<CloudRecordList>> mRecordSubject;

    private CloudPlayRecordsBean mPersonalCloudRecords;

    SwitchPlayRepository(SwitchPlayViewDataSource dataSource) {
        mDataSource = dataSource;
        mChannelDao = AppDatabase.getInstance().getChannelDao();
        mAllChannels = mChannelDao.loadAll();
    }

    /**
     * 分页获取国标设备本地录像列表
     *
     * @param item    切播项
     * @param begin   开始时间
     * @param end     结束时间
     * @param pageNo  分页号
     * @param maxSize 每页大小
     * @return 本地录像列表
     */
    public Observable<ResponseData<CmdResult<LocalRecordBean>>> getGbLocalVideos(SwitchPlayItem item, String begin,
                                                                                 String end, int pageNo, int maxSize) {
        return mDataSource.getGbLocalVideos(item, begin, end, pageNo, maxSize);
    }

    /**
     * 获取所有频道
     *
     * @return List
     */
    public List<Channel> getAllChannels() {
        return mAllChannels;
    }

    /**
     * 获取智眸id所在位置
     *
     * @param deviceChannelId 智眸id
     * @return 位置，未找到时为0
     */
    public int getPlayIndex(String deviceChannelId) {
        // Sorting first means the returned index refers to the sorted order that getAllChannels
        // now exposes.
        sortAllChannelList();
        for (int i = 0; i < mAllChannels.size(); i++) {
            if (mAllChannels.get(i).getDeviceChannelId().equals(deviceChannelId)) {
                return i;
            }
        }
        // An unknown id yields 0, which callers cannot tell apart from a match on the first
        // channel.
        return 0;
    }

    private void sortAllChannelList() {
        // Two passes rely on Collections.sort being stable: after this name sort, the
        // parent-device sort below keeps channels of the same device in name order. Example:
        // (devB, x), (devA, z), (devA, y) end up as (devA, y), (devA, z), (devB, x).
        Collections.sort(mAllChannels, new Comparator<Channel>() {
            @Override
            public int compare(Channel chal, Channel val) {
                // A null channel or a null name compares as smaller.
                String left = chal == null ? null : chal.getChannelName();
                String right = val == null ? null : val.getChannelName();
                if (left == null || right == null) {
                    return left == null ? (right == null ? 0 : -1) : 1;
                }
                return left.compareTo(right);
            }
        });
        Collections.sort(mAllChannels, new Comparator<Channel>() {
            @Override
            public int compare(Channel chal, Channel val) {
                String left = chal == null ? null : chal.getParentDeviceName();
                String right = val == null ? null : val.getParentDeviceName();
                if (left == null || right == null) {
                    // Same null rule as the name comparator: a missing device name sorts before
                    // any present one, and two missing names count as equal.
                    return left == null ? (right == null ? 0 : -1) : 1;
                }
                return left.compareTo(right);
            }
        });
    }

    /**
     * 获取回放日期
     *
     * @param deviceId  设备id
     * @param channelId 通道id
     * @param date      查询日期
     * @return 回放日期列表
     */
    public Observable<ResponseData<RecordDatesBean>> getCloudRecordDates(String deviceId, String channelId,
                                                                         PlayBackDate date) {
        // Three queries cover the requested month and the months on either side of it; each
        // PlayBackDate supplies the first and last day of its own month.
        String startDate = date.getFirstDayThisMonth();
        String endDate = date.getLastDayThisMonth();
        Observable<ResponseData<RecordDatesBean>> currentRecordDates = mDataSource.getCloudRecordDates(deviceId,
                channelId, startDate, endDate);

        PlayBackDate playBackPreviousMonth = new PlayBackDate(date.previousMonth());
        Observable<ResponseData<RecordDatesBean>> previousMonthRecordDates = mDataSource.getCloudRecordDates(deviceId,
                channelId, playBackPreviousMonth.getFirstDayThisMonth(), playBackPreviousMonth.getLastDayThisMonth());

        PlayBackDate playBackNextMonth = new PlayBackDate(date.nextMonth());
        Observable<ResponseData<RecordDatesBean>> nextMonthRecordDates = mDataSource.getCloudRecordDates(deviceId,
                channelId, playBackNextMonth.getFirstDayThisMonth(), playBackNextMonth.getLastDayThisMonth());

        // zip waits for one response from each of the three requests before combining them; if any
        // source errors, the combined stream errors instead.
        return Observable.zip(currentRecordDates, previousMonthRecordDates, nextMonthRecordDates,
                (current, previous, next) -> combineData(current, previous, next));
    }

    /**
     * Failure checks run in the order current, previous, next, and the first failing response is
     * returned as is, so one failed month discards the other two months' dates.
     */
    private ResponseData<RecordDatesBean> combineData(ResponseData<RecordDatesBean> current,
                                                      ResponseData<RecordDatesBean> previous,
                                                      ResponseData<RecordDatesBean> next) {
        if (isRequestFail(current)) {
            return current;
        }
        if (isRequestFail(previous)) {
            return previous;
        }
        if (isRequestFail(next)) {
            return next;
        }

        String[] currentDates = current.getData().getRecordDates();
        String[] previousDates = previous.getData().getRecordDates();
        String[] nextDates = next.getData().getRecordDates();

        List<String> totalDates = new ArrayList<>();
        // Dates are concatenated in the order current, previous, next and are not sorted: with 2,
        // 3 and 0 dates the result holds 5, the current month's two first.
        Collections.addAll(totalDates, currentDates);
        Collections.addAll(totalDates, previousDates);
        Collections.addAll(totalDates, nextDates);
        String[] dates = totalDates.toArray(new String[0]);

        ResponseData<RecordDatesBean> responseData = new ResponseData<>();
        responseData.setCode(ResponseCode.SUCCESS);
        responseData.setData(new RecordDatesBean(dates));
        return responseData;
    }

    private <T> boolean isRequestFail(ResponseData<T> current) {
        // A success code with no data also counts as failure, which lets combineData call
        // getData() without a null check.
        return (current.getCode() != ResponseCode.SUCCESS) || (current.getData() == null);
    }

    /**
     * 获取录像列表
     *
     * @param deviceId  设备id
     * @param channelId 智眸id
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return 录像列表
     */
    public Observable<ResponseData<CloudRecordList>> getRecords(String deviceId, String channelId, String startTime,
                                                                String endTime) {
        // Shared paging state is reset before starting, so the new query counts pages from 0 and
        // does not append to a previous query's records.
        mRecordPageNo = 0;
        mEnterpriseCloudRecordList = null;
        // A fresh ReplaySubject per call replays the final response to a subscriber that arrives
        // after it was emitted; storing it in mRecordSubject marks earlier chains as stale.
        ReplaySubject<ResponseData<CloudRecordList>> replaySubject = ReplaySubject.create();
        mRecordSubject = replaySubject;

        loopLoadEnterPriseCloudRecords(deviceId, channelId, startTime, endTime, replaySubject);
        return replaySubject.asObservable();
    }

    private void loopLoadEnterPriseCloudRecords(String deviceId, String channelId, String startTime, String endTime,
                                                ReplaySubject<ResponseData<CloudRecordList>> replaySubject) {
        // mRecordPageNo is read when each request is built, so every recursion asks for the page
        // counted so far.
        mDataSource.getRecords(deviceId, channelId, startTime, endTime, mRecordPageNo)
                .subscribe(new Action1<ResponseData<CloudRecordList>>() {
                    @Override
                    public void call(ResponseData<CloudRecordList> response) {
                        // Results from a superseded getRecords call stop here, before they can
                        // touch the accumulator that now belongs to the newer query.
                        if (replaySubject != mRecordSubject) {
                            return;
                        }
                        if (response.getCode() == ResponseCode.SUCCESS) {
                            CloudRecordList responseData = response.getData();
                            List list = responseData == null ? null : responseData.getRecords();
                            if (list != null) {
                                if (mEnterpriseCloudRecordList == null) {
                                    // The first non-null page becomes the accumulator itself, even
                                    // when it is empty, so later pages are appended into that
                                    // response's CloudRecordList.
                                    mEnterpriseCloudRecordList = responseData;
                                } else {
                                    if (list.size() > 0) {
                                        mEnterpriseCloudRecordList.addAll(list);
                                    }
                                }
                                // 满页时继续请求下一页
                                if (list.size() == 1000) {
                                    mRecordPageNo++;
                                    loopLoadEnterPriseCloudRecords(deviceId, channelId, startTime, endTime,
                                            replaySubject);
                                } else {
                                    ResponseData<CloudRecordList> newResponse = new ResponseData<>();
                                    newResponse.setCode(ResponseCode.SUCCESS);
                                    newResponse.setData(mEnterpriseCloudRecordList);
                                    replaySubject.onNext(newResponse);
                                }
                            } else {
                                // A success without a record list still reports success, carrying
                                // the pages already accumulated, or null data if there are none.
                                ResponseData<CloudRecordList> newResponse = new ResponseData<>();
                                newResponse.setCode(ResponseCode.SUCCESS);
                                newResponse.setData(mEnterpriseCloudRecordList);
                                replaySubject.onNext(newResponse);
                            }
                        } else {
                            // On an error code only that code is passed on, with no data; pages
                            // collected so far are not emitted.
                            ResponseData<CloudRecordList> newResponse = new ResponseData<>();
                            newResponse.setCode(response.getCode());
                            replaySubject.onNext(newResponse);
                        }
                    }
                });
    }

    /**
     * 获取连接信息
     *
     * @param switchPlayItem switchPlayItem
     * @return 连接信息
     */
    public Observable<ResponseData<MtsJvmpListBean>> getConnectInfo(SwitchPlayItem switchPlayItem) {
        return mDataSource.getConnectInfo(switchPlayItem);
    }

    /**
     * 根据回放时间，连接p2p回放服务
     *
     * @param deviceId     设备id
     * @param channelId    智眸id
     * @param playbackTime 要跳转的的播放时间
     * @return p2p服务地址
     */
    public Observable<ResponseData<P2PResp>> getP2pConnectPlayback(String deviceId, String channelId,
                                                                   String playbackTime) {
        return mDataSource.getP2pConnectPlayback(deviceId, channelId, playbackTime);
    }

    /**
     * 上报断流事件
     *
     * @param statisticsInfoBean statisticsInfoBean
     * @return 断流上报结果
     */
    public Observable<ResponseData<Object>> uploadDisconnectEvent(LiveConnectStatisticsInfoBean statisticsInfoBean) {
        return mDataSource.uploadDisconnectEvent(statisticsInfoBean);
    }

    /**
     * 获取通道列表
     *
     * @param params 通道列表请求参数
     * @return 通道列表
     */
    public Observable<ResponseData<ChannelListResult>> requestChannelList(Map<String, Object> params) {
        // Unlike the other methods, this goes straight to Api.Imp instead of through the data
        // source.
        return Api.Imp.getChannelList(params, false);
    }

    /**
     * 设置隐私遮蔽
     *
     * @param deviceId        设备智眸id
     * @param deviceChannelId 通道智眸id
     * @param privacy         隐私遮蔽状态
     * @return 操作结果
     */
    public Observable<ResponseData<PrivacyMaskBean>> switchPrivacyMask(String deviceId,
                                                                       String deviceChannelId, String privacy) {
        return mDataSource.switchPrivacyMask(deviceId, deviceChannelId, privacy);
    }
}
