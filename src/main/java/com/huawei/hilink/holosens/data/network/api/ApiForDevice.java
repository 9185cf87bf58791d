/*
 * Builds device and channel requests and returns them as RxJava Observables. The two snapshot
 * methods wrap a "snapshot_get_base64" command with a fixed 352 by 288 size and pass it to
 * SendCmdInterfaceUtils. The record-config, time-policy and record-plan methods fill the
 * enterprise, device and channel values into a path template and send it through HttpOld.ops. Each
 * of these passes a TypeToken so that the reply is parsed into the expected bean. The enterprise
 * id and token are read from LocalStore under "current_enterprirse" and "token" on every call, so
 * they must be stored before any request is made.
 */
package com.huawei.hilink.holosens.data.network.api;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.SendCmdInterfaceUtils;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.CmdResOut;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.ChannelBindRecordPlan;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.VideoKeepTimeBean;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.VideoPlayResultBean;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.VideoStreamTypeBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.CMDHeatMapBgParam;
import com.huawei.hilink.holosens.utils.HeaderUtil;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;

import rx.Observable;

/**
 * 在线获取设备数据,使用URL动态拼接
 */
public enum ApiForDevice{
    /**
     * The single enum constant gives one shared instance that holds no state.
     */
    INSTANCE;

    /**
     * 通用抓拍
     *
     * @param deviceId deviceId
     * @param channel  channel
     * @return Observable
     */
    public Observable<ResponseData<CmdResult<Object>>> requestSnapPic(String deviceId, int channel) {
        // The snapshot parameters are converted to a fastjson object and stored as "param". The
        // LinkedHashMap keeps insertion order, so "method" comes before "param" whenever the map
        // is iterated.
        CMDHeatMapBgParam param = new CMDHeatMapBgParam();
        param.setChannel_id(channel);
        param.setWidth(352);
        param.setHeight(288);

        LinkedHashMap<String, Object> commonCmd = new LinkedHashMap<>();
        commonCmd.put("method", "snapshot_get_base64");
        commonCmd.put("param", JSONObject.toJSON(param));
        // The user type and enterprise are read afresh on each call, so a switch of enterprise
        // affects the next snapshot request.
        int type = LocalStore.INSTANCE.getInt("user_type");
        String currentEnterprirse = LocalStore.INSTANCE.getString("current_enterprirse");
        return SendCmdInterfaceUtils.getInstanse().sendCmd(commonCmd, type, currentEnterprirse, deviceId, String.valueOf(channel));
    }

    /**
     * 通用抓拍
     *
     * @param deviceId deviceId
     * @param channel  channel
     * @return Observable
     */
    public Observable<ResponseData<CmdResOut<Object>>> requestSnapPicNew(String deviceId, int channel) {
        CMDHeatMapBgParam param = new CMDHeatMapBgParam();
        param.setChannel_id(channel);
        param.setWidth(352);
        param.setHeight(288);

        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> commonCmd = new LinkedHashMap<>();
        commonCmd.put("method", "snapshot_get_base64");
        commonCmd.put("param", JSONObject.toJSON(param));

        // Unlike requestSnapPic, the command fields and the headers from HeaderUtil.hmsHeader are
        // merged into one BaseRequestParam. The method name is also passed to sendCmdNew as a
        // separate argument.
        baseRequestParam.putAll(commonCmd);
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());

        return SendCmdInterfaceUtils.getInstanse().sendCmdNew(baseRequestParam, deviceId, String.valueOf(channel), "snapshot_get_base64");
    }

    public Observable<ResponseData<VideoStreamTypeBean>> getStreamTypeFromNet(String deviceId, String channelInfo) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        String token = LocalStore.INSTANCE.getString("token");
        baseRequestParam.putAllHeader(HeaderUtil.createHeader(token));

        // The placeholders are filled by plain String.replace with no URL encoding. For example,
        // device "abc" and channel "0" give .../devices/abc/channels/0/record-config. A null
        // device or channel makes replace throw a NullPointerException.
        String urlOld = "/v1/internal/eudms/{enterprise_id}/devices/{device_id}/channels/{channel_id}/record-config";
        urlOld = urlOld.replace("{enterprise_id}", LocalStore.INSTANCE.getString("current_enterprirse"))
                .replace("{device_id}", deviceId).replace("{channel_id}", channelInfo);

        // The anonymous subclass lets TypeToken capture the bean type at runtime, and HttpOld.ops
        // uses that type to parse the response.
        Type type = new TypeToken<VideoStreamTypeBean>() {
        }.getType();
        return HttpOld.ops.get(urlOld, baseRequestParam, type);
    }

    /**
     * This method adds no headers or body, so the caller's BaseRequestParam must already carry the
     * auth header and payload. Only the enterprise segment is filled, because this path has no
     * device or channel part.
     */
    public Observable<ResponseData<VideoPlayResultBean>> setStreamType(BaseRequestParam baseRequestParam) {
        String urlOld = "/v1/internal/eudms/{enterprise_id}/devices/channels/record-config";
        urlOld = urlOld.replace("{enterprise_id}", LocalStore.INSTANCE.getString("current_enterprirse"));

        Type type = new TypeToken<VideoPlayResultBean>() {
        }.getType();
        return HttpOld.ops.put(urlOld, baseRequestParam, type);
    }

    /**
     * This follows the same token header and placeholder steps as getStreamTypeFromNet, but
     * targets the channel's time-policy resource.
     */
    public Observable<ResponseData<VideoKeepTimeBean>> getVideoPlayFromNet(String deviceId, String channelInfo) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        String token = LocalStore.INSTANCE.getString("token");
        baseRequestParam.putAllHeader(HeaderUtil.createHeader(token));

        String urlOld = "/v1/internal/eudms/{enterprise_id}/devices/{device_id}/channels/{channel_id}/time-policy";
        urlOld = urlOld.replace("{enterprise_id}", LocalStore.INSTANCE.getString("current_enterprirse"))
                .replace("{device_id}", deviceId)
                .replace("{channel_id}", channelInfo);

        Type type = new TypeToken<VideoKeepTimeBean>() {
        }.getType();
        return HttpOld.ops.get(urlOld, baseRequestParam, type);
    }

    /**
     * As with setStreamType, the caller supplies headers and body, and the PUT goes to the
     * enterprise-wide time-policy path.
     */
    public Observable<ResponseData<VideoPlayResultBean>> addKeepTimeToServer(BaseRequestParam baseRequestParam) {
        String urlOld = "/v1/internal/eudms/{enterprise_id}/devices/channels/time-policy";
        urlOld = urlOld.replace("{enterprise_id}", LocalStore.INSTANCE.getString("current_enterprirse"));

        Type type = new TypeToken<VideoPlayResultBean>() {
        }.getType();
        return HttpOld.ops.put(urlOld, baseRequestParam, type);
    }

    /**
     * This overload fetches the record plan rather than the time policy. Its headers come entirely
     * from the caller's BaseRequestParam, since no token is added here.
     */
    public Observable<ResponseData<ChannelBindRecordPlan>> getVideoPlayFromNet(BaseRequestParam baseRequestParam, String deviceId,
                                                                               String channelId) {
        String urlOld = "/v1/internal/eudms/{enterprise_id}/devices/{device_id}/channels/{channel_id}/record-plan";
        urlOld = urlOld.replace("{enterprise_id}", LocalStore.INSTANCE.getString("current_enterprirse"))
                .replace("{device_id}", deviceId)
                .replace("{channel_id}", channelId);

        Type type = new TypeToken<ChannelBindRecordPlan>() {
        }.getType();
        return HttpOld.ops.get(urlOld, baseRequestParam, type);
    }
}
