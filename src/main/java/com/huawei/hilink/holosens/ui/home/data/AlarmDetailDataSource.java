/*
 * Supplies the alarm-detail screen's data as RxJava Observables. Alarm-interval reads and writes
 * and alarm info go straight to Api.Imp, while recording queries go through
 * LiveBroadRepository.INSTANCE. getRecords and getAlarmInfo branch on
 * AppUtils.isPersonalVersion(). In the personal branch the record response is reshaped into the
 * same CloudRecordList wrapper the other branch returns, so callers see one type either way.
 * Instances hold no state, and AlarmDetailRepository gets its single instance through newInstance.
 */
package com.huawei.hilink.holosens.ui.home.data;

import com.huawei.hilink.holosens.data.model.live.CloudPlayRecordsBean;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmInfoBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.home.data.model.CloudRecordList;
import com.huawei.hilink.holosens.ui.home.data.model.LocalRecordBean;
import com.huawei.hilink.holosens.ui.home.data.model.TimeBean;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;
import com.huawei.hilink.holosens.utils.AppUtils;

import rx.Observable;
import rx.functions.Func1;

/**
 * 报警详情数据源
 */
public class AlarmDetailDataSource {
    /**
     * 实例化
     */
    public static AlarmDetailDataSource newInstance() {
        // Returns a new stateless instance on each call; AlarmDetailRepository.INSTANCE keeps the
        // one it uses.
        return new AlarmDetailDataSource();
    }

    /**
     * Reads the alarm interval for one device channel from Api.Imp.getFrequency and passes the
     * TimeBean response through unchanged.
     */
    public Observable<ResponseData<TimeBean>> requestAlarmInterval(String deviceId, String channelId) {
        return Api.Imp.getFrequency(deviceId, channelId);
    }

    /**
     * freq is handed to Api.Imp.setFrequency with no range check or conversion here.
     */
    public Observable<ResponseData<Object>> setAlarmFrequency(String deviceId, String channelId, int freq) {
        return Api.Imp.setFrequency(deviceId, channelId, freq);
    }

    /**
     * 获取录像
     *
     * @param deviceId  设备id
     * @param channelId 通道id
     * @param startTime 查询起始时间
     * @param endTime   查询结束时间
     */
    public Observable<ResponseData<CloudRecordList>> getRecords(String deviceId, String channelId, String startTime,
                                                         String endTime) {
        // Personal builds query an endpoint whose payload is CloudPlayRecordsBean, so it is
        // converted below; other builds already receive CloudRecordList.
        if (AppUtils.isPersonalVersion()) {
            return LiveBroadRepository.INSTANCE.getPersonalRecordsFromNet(deviceId, channelId, startTime,
                    endTime).flatMap(new Func1<ResponseData<CloudPlayRecordsBean>,
                    Observable<ResponseData<CloudRecordList>>>() {
                @Override
                public Observable<ResponseData<CloudRecordList>> call(
                        ResponseData<CloudPlayRecordsBean> recordsData) {
                    // A new response is built instead of reusing recordsData, so the code and
                    // message of the original response are not carried over.
                    ResponseData<CloudRecordList> responseData = new ResponseData<>();
                    // With null data the empty response is emitted as is: its data stays null and
                    // no SUCCESS code is set on it.
                    if (recordsData.getData() == null) {
                        return Observable.just(responseData);
                    }
                    CloudRecordList cloudRecordList = new CloudRecordList();
                    // toRecords converts the personal record entries; total, device_id and
                    // channel_id are then copied field by field so the wrapper matches what the
                    // non-personal endpoint returns.
                    cloudRecordList.setRecords(recordsData.getData().toRecords());
                    cloudRecordList.setTotal(recordsData.getData().getTotal());
                    cloudRecordList.setDeviceId(recordsData.getData().getDevice_id());
                    cloudRecordList.setChannelId(recordsData.getData().getChannel_id());
                    responseData.setData(cloudRecordList);
                    // SUCCESS is set on any non-null payload, whatever code the personal endpoint
                    // itself returned.
                    responseData.setCode(ResponseCode.SUCCESS);
                    return Observable.just(responseData);
                }
            });
        } else {
            // Non-personal builds pass the result of LiveBroadRepository.getRecords through
            // untouched.
            return LiveBroadRepository.INSTANCE.getRecords(deviceId, channelId, startTime, endTime);
        }
    }

    /**
     * 获取GB本地录像
     *
     * @param playItem     playItem
     * @param deviceId     设备id
     * @param channelId    通道id
     * @param pageNo       页码
     * @param pageSize     每页数目
     */
    public Observable<ResponseData<CmdResult<LocalRecordBean>>> getGbLocalVideos(
            PlayItem playItem, String deviceId, String channelId, int pageNo, int pageSize) {
        // Paging values go through unchanged; pageNo and pageSize are not checked here.
        return LiveBroadRepository.INSTANCE.getGbLocalVideos(playItem, deviceId, channelId, pageNo, pageSize);
    }

    /**
     * 获取报警详情
     *
     * @param alarmId alarmId
     * @return ResponseData<AlarmInfoBean>
     */
    public Observable<ResponseData<AlarmInfoBean>> getAlarmInfo(String alarmId, String channelId) {
        // The personal and regular alarm-info endpoints take the same two arguments; only the
        // build flag chooses between them.
        if (AppUtils.isPersonalVersion()) {
            return Api.Imp.getPersonalAlarmInfo(alarmId, channelId);
        }
        return Api.Imp.getAlarmInfo(alarmId, channelId);
    }
}
