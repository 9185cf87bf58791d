/*
 * Builds request bodies and headers for switch-play network calls and hands them to Api.Imp,
 * returning its observables unchanged. Most methods fill a BaseRequestParam with an
 * insertion-ordered map of body fields, take the current enterprise id and token from LocalStore,
 * and add a header from HeaderUtil. The enum holds no state of its own, so its methods can be
 * called in any order, and each one that needs the enterprise or token reads it afresh.
 */
package com.huawei.hilink.holosens.ui.home.data;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.model.live.PrivacyMaskBean;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.list.data.model.LocalPbMtsRequestBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.MtsJvmpListBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.MtsJvmpRequestBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.P2PResp;
import com.huawei.hilink.holosens.ui.home.data.model.CloudRecordList;
import com.huawei.hilink.holosens.ui.home.data.model.GBVideoBean;
import com.huawei.hilink.holosens.ui.home.data.model.LocalRecordBean;
import com.huawei.hilink.holosens.ui.home.data.model.RecordDatesBean;
import com.huawei.hilink.holosens.ui.home.live.bean.LiveConnectStatisticsInfoBean;
import com.huawei.hilink.holosens.ui.home.live.bean.SwitchPlayItem;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.HeaderUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 切播ViewModel数据交互
 *
 */
public enum SwitchPlayViewDataSource {
    INSTANCE;

    /**
     * 通过设备命令分页获取国标设备本地录像列表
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
        // The enterprise id is read at call time, so a change of current enterprise applies to the
        // next request.
        String enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");

        // The command is addressed to the channel's parent device, and the channel id names the
        // target within it.
        String currentDeviceId = item.getChannel().getParentDeviceId();
        String channelId = item.getChannel().getChannelId();

        BaseRequestParam requestParam = new BaseRequestParam();
        Map<String, Object> jsonObject = new LinkedHashMap<>();
        // The body is a device command: a method name plus a param object that fastjson builds
        // from GBVideoBean's fields.
        jsonObject.put("method", "record_list_get");
        // Appending an empty string turns the stream value into its string form.
        jsonObject.put("param", JSONObject.toJSON(new GBVideoBean(channelId, item.getStream() + "", begin,
                end, pageNo, maxSize)));
        requestParam.putAll(jsonObject);
        requestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        // The anonymous TypeToken subclass keeps the generic type CmdResult<LocalRecordBean>,
        // which erasure would otherwise lose, so the reply can be parsed into it.
        return Api.Imp.devSendCmd(requestParam, enterpriseId, currentDeviceId, channelId,
                "playback", new TypeToken<CmdResult<LocalRecordBean>>() {
                }.getType());
    }

    /**
     * 获取回放日期
     *
     * @param deviceId  设备智眸id
     * @param channelId 通道智眸id
     * @param startDate 开始日期
     * @param endDate   结束日期
     * @return recordDates 回放日期
     */
    public Observable<ResponseData<RecordDatesBean>> getCloudRecordDates(String deviceId, String channelId,
                                                                         String startDate, String endDate) {
        BaseRequestParam requestParam = new BaseRequestParam();
        Map<String, Object> jsonObject = new LinkedHashMap<>();
        jsonObject.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        jsonObject.put("device_id", deviceId);
        jsonObject.put("channel_id", channelId);
        jsonObject.put("start_date", startDate);
        jsonObject.put("end_date", endDate);
        // Date queries send ALL as the record type, while getRecords sends 2.
        jsonObject.put("record_type", "ALL");
        requestParam.putAll(jsonObject);
        // This query uses tokenAndTypeHeader, not the token-only createHeader used by most other
        // methods here.
        requestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        return Api.Imp.getCloudRecordDates(requestParam);
    }

    /**
     * 获取录像列表
     *
     * @param deviceId  设备智眸id
     * @param channelId 通道智眸id
     * @param startDate 开始日期
     * @param endDate   结束日期
     * @param pageNo    页码
     * @return 录像列表
     */
    public Observable<ResponseData<CloudRecordList>> getRecords(String deviceId, String channelId, String startDate,
                                                                String endDate, int pageNo) {
        BaseRequestParam requestParam = new BaseRequestParam();
        Map<String, Object> jsonObject = new LinkedHashMap<>();
        jsonObject.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        jsonObject.put("device_id", deviceId);
        jsonObject.put("channel_id", channelId);
        jsonObject.put("start_time", startDate);
        jsonObject.put("end_time", endDate);
        jsonObject.put("record_type", 2);
        // This limit must stay equal to the full-page size checked in SwitchPlayRepository, which
        // keeps requesting while a page comes back with exactly 1000 records.
        jsonObject.put("limit", 1000);
        // The repository's page counter is sent as the offset.
        jsonObject.put("offset", pageNo);
        requestParam.putAll(jsonObject);
        requestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        return Api.Imp.queryRecordList(requestParam);
    }

    /**
     * 获取p2p链接地址
     *
     * @param deviceId     设备智眸id
     * @param channelId    通道智眸id
     * @param playbackTime 回放时间
     * @return 链接地址
     */
    public Observable<ResponseData<P2PResp>> getP2pConnectPlayback(String deviceId, String channelId,
                                                                   String playbackTime) {
        List<LocalPbMtsRequestBean> requestBeans = new ArrayList<>();
        // A single-entry channels list is sent, with the last two bean arguments left empty.
        requestBeans.add(new LocalPbMtsRequestBean(deviceId, channelId, playbackTime, "", ""));
        BaseRequestParam requestParam = new BaseRequestParam();
        Map<String, Object> jsonObject = new LinkedHashMap<>();
        // The personal version omits enterprise_id from the body; in both cases the header is
        // built without enterprise info.
        if (!AppUtils.isPersonalVersion()) {
            jsonObject.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        jsonObject.put("channels", JSONObject.toJSON(requestBeans));
        requestParam.putAll(jsonObject);
        requestParam.putAllHeader(HeaderUtil.tokenAndTypeHeaderWithNoEnterprise());
        return Api.Imp.getP2pConnectPlayback(requestParam);
    }

    /**
     * 获取连接信息，国标设备使用jvmp协议
     *
     * @param switchPlayItem switchPlayItem
     * @return 连接信息
     */
    public Observable<ResponseData<MtsJvmpListBean>> getConnectInfo(SwitchPlayItem switchPlayItem) {
        // The GB28181 flag decides both the protocol field and the flag passed to
        // Api.Imp.getConnectInfo.
        boolean gb28181 = switchPlayItem.getChannel().isGB28181();

        List<MtsJvmpRequestBean> mContentGetMtsConnectBeans = new ArrayList<>();
        MtsJvmpRequestBean bean =
                new MtsJvmpRequestBean(switchPlayItem.getChannel().getParentDeviceId(),
                        switchPlayItem.getChannel().getChannelId(),
                        switchPlayItem.getStream());
        if (gb28181) {
            // Only GB28181 channels set a protocol; other channels keep whatever default
            // MtsJvmpRequestBean has.
            bean.setProtocol("jvmp");
        }
        mContentGetMtsConnectBeans.add(bean);

        BaseRequestParam requestParam = new BaseRequestParam();
        Map<String, Object> jsonObject = new LinkedHashMap<>();
        jsonObject.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        jsonObject.put("channels", JSONObject.toJSON(mContentGetMtsConnectBeans));
        requestParam.putAll(jsonObject);
        requestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        return Api.Imp.getConnectInfo(requestParam, gb28181);
    }

    /**
     * 上报断流事件
     *
     * @param info info
     * @return Observable
     */
    public Observable<ResponseData<Object>> uploadDisconnectEvent(LiveConnectStatisticsInfoBean info) {
        BaseRequestParam requestParam = new BaseRequestParam();
        // The body is whatever map the statistics bean produces, with only the token header added.
        requestParam.putAll(info.toParams());
        requestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        return Api.Imp.sendUploadDisconnectEvent(requestParam);
    }

    /**
     * 切换隐私遮蔽接口
     *
     * @param deviceId        deviceId
     * @param deviceChannelId deviceChannelId
     * @param privacy         privacy
     * @return PrivacyMaskBean
     */
    public Observable<ResponseData<PrivacyMaskBean>> switchPrivacyMask(String deviceId, String deviceChannelId,
                                                                       String privacy) {
        // The parameters go to Api.Imp as they are; no body map or header is built here.
        return Api.Imp.switchPrivacyMask(deviceId, deviceChannelId, privacy);
    }
}
