/*
 * Builds the request parameters and headers for live view, playback, recording lookup, PTZ control
 * and statistics reporting, then hands each request to the matching Api.Imp method and returns its
 * Observable. Most methods follow one pattern: fill a LinkedHashMap of body fields, copy it into a
 * fresh BaseRequestParam, attach a header map from HeaderUtil, and delegate. The enterprise id,
 * token, user type and user id are read from LocalStore on every call, so they must be stored
 * there before these methods are used. The PTZ command methods send the control token already held
 * by the PlayItem; none of them fetches one.
 */
package com.huawei.hilink.holosens.ui.home.data;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.huawei.hilink.holosens.common.AlarmTypeSource;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.model.live.CloudPlayRecordsBean;
import com.huawei.hilink.holosens.data.model.live.CloudPlayUrlBean;
import com.huawei.hilink.holosens.data.model.live.PrivacyMaskBean;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.list.data.model.ChannelIdBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.ChannelIdGbBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.list.data.model.LocalPbMtsRequestBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.MtsJvmpRequestBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.P2PResp;
import com.huawei.hilink.holosens.ui.devices.list.data.model.PtzFiStartBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.PtzGbFiStartBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.PtzGbMoveStartBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.PtzMoveStartBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.PtzToken;
import com.huawei.hilink.holosens.ui.devices.list.data.model.STMtsBean;
import com.huawei.hilink.holosens.ui.home.data.model.CloudJvmpBean;
import com.huawei.hilink.holosens.ui.home.data.model.CloudRecordList;
import com.huawei.hilink.holosens.ui.home.data.model.GBVideoBean;
import com.huawei.hilink.holosens.ui.home.data.model.GetStreamDetailResp;
import com.huawei.hilink.holosens.ui.home.data.model.LocalRecordBean;
import com.huawei.hilink.holosens.ui.home.data.model.RecordDatesBean;
import com.huawei.hilink.holosens.ui.home.live.bean.AlarmTypeBean;
import com.huawei.hilink.holosens.ui.home.live.bean.LiveConnectStatisticsInfoBean;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayDelayReportBean;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;
import com.huawei.hilink.holosens.ui.login.data.model.Bean;
import com.huawei.hilink.holosens.ui.plugin.AbilityResultBean;
import com.huawei.hilink.holosens.ui.plugin.VersionRequestBean;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.HeaderUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Observable;

/**
 * A single enum constant gives one shared instance. It has no fields, so every call reads its
 * state again from LocalStore and PlayItem.
 */
public enum LiveBroadDataSource {
    INSTANCE;



    /**
     * Requests a play address for device-side recordings of the PlayItem's channel, from its start
     * time to its end time. The protocol is always "jvmp", and the enterprise id and token come
     * from LocalStore at call time.
     */
    public Observable<ResponseData<CloudJvmpBean>> getLocalVideoUrl(PlayItem playItem) {
        String deviceId = playItem.getChannel().getParentDeviceId();
        String channel = playItem.getChannel().getChannelId();
        String start = playItem.getStartTime();
        String end = playItem.getEndTime();
        BaseRequestParam param = new BaseRequestParam();
        // LinkedHashMap keeps insertion order, so the body fields reach BaseRequestParam in the
        // order they are put here.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        params.put("channel_id", channel);
        params.put("device_id", deviceId);
        params.put("start_time", start);
        params.put("end_time", end);
        params.put("protocol", "jvmp");
        param.putAll(params);
        param.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        return Api.Imp.getLocalVideoUrl(param);
    }

    /**
     * The params map stays empty, so putAll adds nothing. The device id, channel id and time range
     * go to getCloudPlayUrl as separate arguments, and the header comes from createAuthHeader
     * rather than from the stored token.
     */
    public Observable<ResponseData<CloudPlayUrlBean>> requestPersonalPlayUrl(PlayItem playItem) {
        String deviceId = playItem.getChannel().getParentDeviceId();
        String channel = playItem.getChannel().getChannelId();
        String start = playItem.getStartTime();
        String end = playItem.getEndTime();
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        param.putAll(params);
        param.putAllHeader(HeaderUtil.createAuthHeader());
        return Api.Imp.getCloudPlayUrl(param, deviceId, channel, start, end);
    }

    /**
     * Same body as getLocalVideoUrl plus record_type, sent as the integer 2, which getRecords also
     * uses. The result type is CloudJvmpBean, but the endpoint is requestCloudVodStream.
     */
    public Observable<ResponseData<CloudJvmpBean>> requestCloudVodStream(PlayItem playItem) {
        String deviceId = playItem.getChannel().getParentDeviceId();
        String channel = playItem.getChannel().getChannelId();
        String start = playItem.getStartTime();
        String end = playItem.getEndTime();
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        params.put("device_id", deviceId);
        params.put("channel_id", channel);
        params.put("start_time", start);
        params.put("end_time", end);
        params.put("record_type", 2);
        params.put("protocol", "jvmp");
        param.putAll(params);
        param.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        return Api.Imp.requestCloudVodStream(param);
    }

    /**
     * Wraps the record query as a device command: method "record_list_get" with a GBVideoBean
     * serialized by fastjson as "param". It goes to devSendCmd with the "playback" target, and the
     * enterprise, device and channel ids are passed as arguments.
     */
    public Observable<ResponseData<CmdResult<LocalRecordBean>>> getGbLocalVideos(PlayItem playItem, String timeStart, String timeEnd, int pageNum, int pageSize){
        String enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        String deviceId = playItem.getChannel().getParentDeviceId();
        String channel = playItem.getChannel().getChannelId();
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("method", "record_list_get");
        // Concatenating with "" turns the stream value into a string, so a stream of 1 is sent as
        // "1".
        params.put("param", JSONObject.toJSON(new GBVideoBean(channel, "" + playItem.getStream(), timeStart, timeEnd, pageNum, pageSize)));
        param.putAll(params);
        param.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        // The anonymous TypeToken subclass keeps the full generic type CmdResult<LocalRecordBean>
        // at runtime. A plain class literal would lose LocalRecordBean to erasure, so the response
        // could not be parsed into it.
        return Api.Imp.devSendCmd(param, enterpriseId, deviceId, channel, "playback", new TypeToken<CmdResult<LocalRecordBean>>() {
        }.getType());
    }

    /**
     * 查询云视频有录像日期
     *
     * @param deviceId     查询录像的设备id
     * @param channelId    查询录像的设备通道id
     * @param dateStart    查询录像开始日期
     * @param dateEnd      查询录像结束日期
     */
    public Observable<ResponseData<RecordDatesBean>> getCloudRecordDates(String deviceId, String channelId, String dateStart, String dateEnd) {
        // Unlike the cloud record listing, record_type here is the string "ALL" rather than the
        // integer 2. The header comes from tokenAndTypeHeader instead of createHeader.
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        params.put("device_id", deviceId);
        params.put("channel_id", channelId);
        params.put("start_date", dateStart);
        params.put("end_date", dateEnd);
        params.put("record_type", "ALL");
        param.putAll(params);
        param.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        return Api.Imp.getCloudRecordDates(param);
    }

    /**
     * 获取云端录像文件:
     *
     * @param deviceId     查询录像的设备id
     * @param channelId    查询录像的设备通道id
     * @param startTime    查询录像开始时间
     * @param endTime      查询录像结束时间
     * @param pageNum      查询偏移量
     */
    public Observable<ResponseData<CloudRecordList>> getRecords(String deviceId, String channelId, String startTime,
                                                                String endTime, int pageNum) {
        // limit is fixed at 1000. pageNum is sent unchanged as offset and is not multiplied by
        // limit, so the caller supplies whatever value the server reads as offset.
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        params.put("device_id", deviceId);
        params.put("channel_id", channelId);
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("record_type", 2);
        params.put("limit", 1000);
        params.put("offset", pageNum);
        param.putAll(params);
        param.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        return Api.Imp.queryRecordList(param);
    }

    /**
     * Sends a one-element "channels" list for playback connection info, with hmsHeader and no
     * enterprise id. The LocalPbMtsRequestBean constructor takes stream last, after the times,
     * which is not the order of this method's parameters.
     */
    public Observable<ResponseData<P2PResp>> getP2pConnectPlayback(String deviceId, String channelId,
                                                                   String stream, String startTime, String endTime){
        List<LocalPbMtsRequestBean> dataList = new ArrayList<>();
        dataList.add(new LocalPbMtsRequestBean(deviceId, channelId, startTime, endTime, stream));
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("channels", JSONObject.toJSON(dataList));
        param.putAll(params);
        param.putAllHeader(HeaderUtil.hmsHeader());
        return Api.Imp.getSHPlaybackInfo(param);
    }

    /**
     * Live counterpart of getP2pConnectPlayback: the same one-element "channels" list, built from
     * the PlayItem's device, channel and stream, but sent with the stored token header to
     * getSTConnectInfo.
     */
    public Observable<ResponseData<STMtsBean>> getConnectInfo(PlayItem playItem) {
        List<MtsJvmpRequestBean> dataList = new ArrayList<>();
        dataList.add(new MtsJvmpRequestBean(playItem.getChannel().getParentDeviceId(), playItem.getChannel().getChannelId(),playItem.getStream()));
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("channels", JSONObject.toJSON(dataList));
        param.putAll(params);
        param.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        return Api.Imp.getSTConnectInfo(param);
    }

    /**
     * The header map is taken from createHeader and changed before it is attached, so Client-Type
     * is added here rather than inside HeaderUtil.
     */
    public Observable<ResponseData<GetStreamDetailResp>> getStreamDetail(PlayItem playItem) {
        BaseRequestParam param = new BaseRequestParam();
        HashMap<String, Object> map = HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token"));
        // When user_type is 0, the request gets Client-Type "ISV" and an empty body. Any other
        // value adds enterprise_id to the body and sets Client-Type "APP_ENTERPRISE".
        if (LocalStore.INSTANCE.getInt("user_type") == 0) {
            map.put("Client-Type", "ISV");
        } else {
            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            params.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
            param.putAll(params);
            map.put("Client-Type", "APP_ENTERPRISE");
        }
        param.putAllHeader(map);
        return Api.Imp.getStreamDetail(param, playItem.getChannel().getParentDeviceId(),
                playItem.getChannel().getChannelId());
    }

    /**
     * Asks for a PTZ control token for the channel. releasePtzControlToken sends the same body to
     * the release endpoint.
     */
    public Observable<ResponseData<PtzToken>> getPtzControlToken(PlayItem playItem) {
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        params.put("device_id", playItem.getChannel().getParentDeviceId());
        params.put("channel_id", playItem.getChannel().getChannelId());
        param.putAll(params);
        param.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        return Api.Imp.getPtzControlToken(param);
    }

    /**
     * Same enterprise, device and channel body as getPtzControlToken, sent to the release endpoint
     * instead.
     */
    public Observable<ResponseData<Bean>> releasePtzControlToken(PlayItem playItem) {
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        params.put("device_id", playItem.getChannel().getParentDeviceId());
        params.put("channel_id", playItem.getChannel().getChannelId());
        param.putAll(params);
        param.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        return Api.Imp.releasePtzControlToken(param);
    }

    /**
     * Starts a PTZ move at the given x, y and zoom speeds, with the "OPEN" value set in the bean.
     * The device id, channel id and the PlayItem's control token are passed to sendPtzCmd
     * alongside the body.
     */
    public Observable<ResponseData<Bean>> ptzMoveStart(PlayItem playItem, int xSpeed,
                                                       int ySpeed, int zSpeed) {
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("method", "ptz_move_start");
        params.put("comments", "start move ptz");
        // A GB28181 channel keeps its channel id as a string. Any other channel's id is parsed as
        // an int, so "3" becomes 3, and a non-numeric id throws NumberFormatException before any
        // request is built.
        if (playItem.getChannel().isGB28181()) {
            params.put("param", JSONObject.toJSON(new PtzGbMoveStartBean(playItem.getChannel().getChannelId(),
                    xSpeed, ySpeed, zSpeed, "OPEN")));
        } else {
            params.put("param", JSONObject.toJSON(new PtzMoveStartBean(Integer.parseInt(playItem.getChannel().getChannelId()),
                    xSpeed, ySpeed, zSpeed, "OPEN")));
        }
        param.putAll(params);
        param.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        return Api.Imp.sendPtzCmd(param, playItem.getChannel().getParentDeviceId(),
                playItem.getChannel().getChannelId(),
                playItem.getPtzControlToken());
    }

    /**
     * Keeps PTZ control alive for the stored user_id on this channel. It sends no PTZ token, uses
     * authTypeHeader, and adds enterprise_id only when the app is not in personal mode.
     */
    public Observable<ResponseData<Bean>> ptzHeartBeat(PlayItem playItem) {
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        if (!AppUtils.isPersonal()) {
            params.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        param.putAll(params);
        param.putAllHeader(HeaderUtil.authTypeHeader());
        return Api.Imp.sendPtzHeartBeat(param, LocalStore.INSTANCE.getString("user_id"),
                playItem.getChannel().getParentDeviceId(),
                playItem.getChannel().getChannelId());
    }

    /**
     * Stops a PTZ move. The body carries only the channel id, with the same GB28181 string or
     * parsed int choice as ptzMoveStart.
     */
    public Observable<ResponseData<Bean>> ptzMoveStop(PlayItem playItem) {
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("method", "ptz_move_stop");
        params.put("comments", "stop move ptz");
        if (playItem.getChannel().isGB28181()) {
            params.put("param", JSONObject.toJSON(new ChannelIdGbBean(playItem.getChannel().getChannelId())));
        } else {
            params.put("param", JSONObject.toJSON(new ChannelIdBean(Integer.parseInt(playItem.getChannel().getChannelId()))));
        }
        param.putAll(params);
        param.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        return Api.Imp.sendPtzCmd(param, playItem.getChannel().getParentDeviceId(),
                playItem.getChannel().getChannelId(),
                playItem.getPtzControlToken());
    }

    /**
     * Sends focusValue and apertureValue without clamping. The only statement of range is the
     * comments text, which gives -254 to 254, with positive values meaning focus far or iris open.
     */
    public Observable<ResponseData<Bean>> ptzFiStart(PlayItem playItem, int focusValue, int apertureValue) {
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("method", "ptz_fi_start");
        // The doubled backslash puts the two characters backslash and n into the text rather than
        // a line break.
        params.put("comments", "fi speed ranges from -254 to 254;"
                + "\\n > 0, focus far or iris open, otherwise the opposite direction.");
        if (playItem.getChannel().isGB28181()) {
            params.put("param", JSONObject.toJSON(new PtzGbFiStartBean(playItem.getChannel().getChannelId(), focusValue,
                    apertureValue)));
        } else {
            params.put("param", JSONObject.toJSON(new PtzFiStartBean(Integer.parseInt(playItem.getChannel().getChannelId()),
                    focusValue, apertureValue)));
        }
        param.putAll(params);
        param.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        return Api.Imp.sendPtzCmd(param, playItem.getChannel().getParentDeviceId(),
                playItem.getChannel().getChannelId(),
                playItem.getPtzControlToken());
    }

    /**
     * Stops focus and iris movement. It builds the same channel-id-only param as ptzMoveStop,
     * under method "ptz_fi_stop".
     */
    public Observable<ResponseData<Bean>> ptzFiStop(PlayItem playItem) {
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("method", "ptz_fi_stop");
        params.put("comments", "stop focus and iris");
        if (playItem.getChannel().isGB28181()) {
            params.put("param", JSONObject.toJSON(new ChannelIdGbBean(playItem.getChannel().getChannelId())));
        } else {
            params.put("param", JSONObject.toJSON(new ChannelIdBean(Integer.parseInt(playItem.getChannel().getChannelId()))));
        }
        param.putAll(params);
        param.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        return Api.Imp.sendPtzCmd(param, playItem.getChannel().getParentDeviceId(),
                playItem.getChannel().getChannelId(),
                playItem.getPtzControlToken());
    }

    /**
     * Makes no network call: it returns AlarmTypeSource's list directly as a plain List.
     */
    public List<AlarmTypeBean> getAlarmBeanList() {
        return AlarmTypeSource.INSTANCE.getAlarmTypeList();
    }

    /**
     * The whole body comes from bean.toParams(), and only the token header is added here.
     */
    public Observable<ResponseData<Object>> uploadDisconnectEvent(LiveConnectStatisticsInfoBean bean) {
        BaseRequestParam param = new BaseRequestParam();
        param.putAll(bean.toParams());
        param.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        return Api.Imp.sendUploadDisconnectEvent(param);
    }

    /**
     * The device and channel ids are sent both inside the body from toParams() and as separate
     * arguments to reportPlayDelay.
     */
    public Observable<ResponseData<Object>> reportPlayDelay(PlayDelayReportBean bean) {
        BaseRequestParam param = new BaseRequestParam();
        param.putAll(bean.toParams());
        param.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        return Api.Imp.reportPlayDelay(param, bean.getDeviceId(), bean.getChannelId());
    }

    /**
     * Lists recordings for the personal account, fixed to record_position "DEVICE" and
     * "PRIMARY_STREAM". It uses the same limit 1000 and unscaled offset as getRecords, with
     * hmsHeader instead of the stored token.
     */
    public Observable<ResponseData<CloudPlayRecordsBean>> getPersonalRecordsFromNet(
            String deviceId, String channelId, String startTime, String endTime, int pageNum) {
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("record_position", "DEVICE");
        params.put("stream_type", "PRIMARY_STREAM");
        params.put("limit", 1000);
        params.put("offset", pageNum);
        param.putAll(params);
        param.putAllHeader(HeaderUtil.hmsHeader());
        return Api.Imp.getSHRecords(deviceId, channelId, param);
    }

    /**
     * Queries abilities for one version entry built from the channel's type, model and firmware.
     * need_specification is always true, and the ability list comes from the channel itself.
     */
    public Observable<ResponseData<AbilityResultBean>> getDeviceAbility(PlayItem playItem) {
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        List<VersionRequestBean> requestBeanList = new ArrayList<>();
        requestBeanList.add(new VersionRequestBean(playItem.getChannel().getChannelType(),
                playItem.getChannel().getChannelModel(), playItem.getChannel().getFirmware()));
        params.put("versions", JSONObject.toJSON(requestBeanList));
        //是否需要返回详细规范
        params.put("need_specification", true);
        //需要查询的能力
        params.put("ability", playItem.getChannel().getChannelSHAbility());
        param.putAll(params);
        param.putAllHeader(HeaderUtil.hmsHeader());
        return Api.Imp.getDeviceAbility(param);
    }

    /**
     * Builds no body or header here; the three arguments go straight to Api.Imp.switchPrivacyMask.
     */
    public Observable<ResponseData<PrivacyMaskBean>> switchPrivacyMask(String deviceId, String channelId, String privacyMaskStatus) {
        return Api.Imp.switchPrivacyMask(deviceId, channelId, privacyMaskStatus);
    }
}
