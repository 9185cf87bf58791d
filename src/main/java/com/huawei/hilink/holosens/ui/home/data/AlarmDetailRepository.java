/*
 * Gives the alarm-detail screen one entry point. The enum's only constant wraps one
 * AlarmDetailDataSource and forwards the interval, record, local-video and alarm-info calls to it,
 * while the remaining methods build their requests here. getFaceData wraps a faceDatabase_read
 * command and sends it to the device through SendCmdInterfaceUtils. getP2pConnectPlayback
 * assembles a BaseRequestParam with body fields and token headers before calling Api.Imp.
 * Enterprise and user type are read from LocalStore at call time, so whatever is stored there just
 * before a call is what gets sent.
 */
package com.huawei.hilink.holosens.ui.home.data;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.SendCmdInterfaceUtils;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmInfoBean;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.ChannelListResult;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.HoloChannelInfo;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.list.data.model.LocalPbMtsRequestBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.P2PResp;
import com.huawei.hilink.holosens.ui.home.data.model.CloudRecordList;
import com.huawei.hilink.holosens.ui.home.data.model.LocalRecordBean;
import com.huawei.hilink.holosens.ui.home.data.model.OrganizationPath;
import com.huawei.hilink.holosens.ui.home.data.model.TimeBean;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.HeaderUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 报警详情仓库
 */
public enum AlarmDetailRepository {
    /**
     * INSTANCE
     */
    INSTANCE(AlarmDetailDataSource.newInstance());

    /**
     * Set once by the constructor from INSTANCE's argument and shared by every forwarding method.
     */
    private final AlarmDetailDataSource dataSource;

    /**
     * AlarmDetailRepository
     */
    AlarmDetailRepository(AlarmDetailDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * 获取报警间隔时间
     */
    public Observable<ResponseData<TimeBean>> requestAlarmFrequency(String deviceId, String channelId) {
        return dataSource.requestAlarmInterval(deviceId, channelId);
    }

    /**
     * 设置报警间隔时间
     */
    public Observable<ResponseData<Object>> setAlarmFrequency(String deviceId, String channelId, int freq) {
        return dataSource.setAlarmFrequency(deviceId, channelId, freq);
    }

    /**
     * 获取云录像
     */
    public Observable<ResponseData<CloudRecordList>> getRecords(String deviceId, String channelId,
                                                                String startTime,
                                                                String endTime) {
        // The data source converts personal-build records into CloudRecordList before they reach
        // here, so callers get one type for both build types.
        return dataSource.getRecords(deviceId, channelId, startTime, endTime);
    }

    /**
     * 获取GB ipc/nvr 本地录像
     *
     * @param playItem     playItem
     * @param deviceId     设备id
     * @param channelId    通道id
     * @param pageNo       页码
     * @param pageSize     每页数目
     */
    public Observable<ResponseData<CmdResult<LocalRecordBean>>> getGbLocalVideos(
            PlayItem playItem, String deviceId, String channelId, int pageNo, int pageSize) {
        return dataSource.getGbLocalVideos(playItem, deviceId, channelId, pageNo, pageSize);
    }

    /**
     * 获取报警详情
     */
    public Observable<ResponseData<AlarmInfoBean>> getAlarmInfo(String deviceId, String channelId) {
        // The first argument is passed on as the alarm id parameter of
        // AlarmDetailDataSource.getAlarmInfo, despite its name here.
        return dataSource.getAlarmInfo(deviceId, channelId);
    }

    /**
     * 通过设备命令读取人脸库数据
     */
    public Observable<ResponseData<CmdResult<Object>>> getFaceData(String deviceId, String channelId, String faceId) {
        // The body asks for a single face: face_ids is a one-element array holding faceId.
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("face_ids", new String[]{faceId});
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // LinkedHashMap keeps insertion order, so method comes before param in the command.
        LinkedHashMap<String, Object> p2pCmdHeader = new LinkedHashMap<>();
        p2pCmdHeader.put("method", "faceDatabase_read");
        p2pCmdHeader.put("param", requestBody);
        // user_type and current_enterprirse are read from LocalStore at call time. channelId is
        // already a String, so String.valueOf only turns a null into the text "null".
        return SendCmdInterfaceUtils.getInstanse().sendCmd(p2pCmdHeader,
                LocalStore.INSTANCE.getInt("user_type"),
                LocalStore.INSTANCE.getString("current_enterprirse"), deviceId, String.valueOf(channelId));
    }

    public Observable<ResponseData<AlarmInfoBean>> queryAlarmDetail(String alarmId, BaseRequestParam requestParam) {
        // Queries alarm detail with a BaseRequestParam the caller builds, unlike getAlarmInfo,
        // which picks its endpoint by build type.
        return Api.Imp.getAlarmDetail(alarmId, requestParam);
    }


    public Observable<ResponseData<HoloChannelInfo>> getHoloChannelInfo(String deviceId, String channelId) {
        return Api.Imp.getHoloChannelInfo(deviceId, channelId);
    }

    public Observable<ResponseData<ChannelListResult>> getChannelsOfDevice(String deviceId) {
        Map<String, Object> param = new HashMap<>();
        // Only device_id is sent as a filter, so all channels of that device are requested.
        param.put("device_id", deviceId);
        return Api.Imp.getChannelList(param, true);
    }
    /**
     * 查询单位详细信息
     */
    public Observable<ResponseData<OrganizationPath>> queryOrganizationInfo(String orgId) {
        return Api.Imp.queryOrganizationInfo(orgId);
    }

    /**
     * P2P回放获取媒体流
     *
     * @param deviceId  设备id
     * @param channelId 通道id
     * @param startTime 回放起始时间
     * @return P2PResp
     */
    public Observable<ResponseData<P2PResp>> getP2pConnectPlayback(String deviceId, String channelId,
                                                                   String startTime) {
        // A one-element channel list: the request covers only this device channel, starting at
        // startTime.
        List<LocalPbMtsRequestBean> list = new ArrayList<>();
        list.add(new LocalPbMtsRequestBean(deviceId, channelId, startTime, "", ""));
        final BaseRequestParam requestBody = new BaseRequestParam();
        final LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // Personal builds leave out enterprise_id; other builds take it from LocalStore.
        if (!AppUtils.isPersonalVersion()) {
            params.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        // channels is converted with JSONObject.toJSON before insertion, so the body carries JSON
        // structures instead of bean objects.
        params.put("channels", JSONObject.toJSON(list));
        requestBody.putAll(params);
        // Token and type headers are added to the same BaseRequestParam that holds the body
        // fields, and that single object is passed to Api.Imp.
        requestBody.putAllHeader(HeaderUtil.tokenAndTypeHeaderWithNoEnterprise());
        return Api.Imp.getP2pConnectPlayback(requestBody);
    }
}
