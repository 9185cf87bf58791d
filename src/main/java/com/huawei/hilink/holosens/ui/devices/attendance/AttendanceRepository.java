/*
 * Builds attendance commands for a device and sends them through the network API, returning an
 * Observable of the command result. Each public method fills a JSON param object, wraps it with a
 * "method" name in a BaseRequestParam, and adds an auth header from the stored token. It then
 * picks a route: the personal version sends straight to the device channel, and other versions go
 * through the enterprise tunnel call with the stored current enterprise. No state is kept between
 * calls.
 */
package com.huawei.hilink.holosens.ui.devices.attendance;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.model.peoplemg.FaceGroup;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.HeaderUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 签到记录
 */
public enum AttendanceRepository {

    /**
     * The single enum constant gives every caller one shared, stateless repository, and the view
     * model factory hands this instance to each view model it creates.
     */
    INSTANCE;

    /**
     * Builds an "attendance_summary" command. Note that channelId is sent as the "channel_id"
     * field as well as being passed to the channel call.
     */
    public Observable<ResponseData<CmdResult<Object>>> requestData(String deviceId, String channelId,
        List<FaceGroup> groups, String start, String end, String startDate, String endDate) {
        final JSONObject paramObjData = new JSONObject();
        try {
            paramObjData.put("channel_id", channelId);
            // Group ids are collected as Long values, so an empty groups list yields an empty
            // groups_id array rather than omitting the field.
            List<Long> idList = new ArrayList<>();
            for (FaceGroup group : groups) {
                idList.add(Long.valueOf(group.getId()));
            }
            Long[] groupIds = idList.toArray(new Long[0]);
            paramObjData.put("groups_id", groupIds);
            // All seven days from Monday to Sunday are always sent as work days, and the trailing
            // comma adds no element.
            String[] workDay =
                new String[] {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday",};
            paramObjData.put("work_day", workDay);
            // The two time strings go to sign_in and sign_back and the two date strings go to
            // start_date and end_date, all passed on as given with no format check here.
            paramObjData.put("sign_in", start);
            paramObjData.put("sign_back", end);
            paramObjData.put("start_date", startDate);
            paramObjData.put("end_date", endDate);
            paramObjData.put("report_type", "all");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> stringObjectLinkedHashMap;
        stringObjectLinkedHashMap = new LinkedHashMap<>();
        // A LinkedHashMap keeps "method" ahead of "param" in insertion order when the map is
        // merged into the request.
        stringObjectLinkedHashMap.put("method", "attendance_summary");
        stringObjectLinkedHashMap.put("param", paramObjData);

        baseRequestParam.putAll(stringObjectLinkedHashMap);
        String token = LocalStore.INSTANCE.getString("token");
        // Headers here come from HeaderUtil, whereas getSignInList builds its own Bearer
        // Authorization header from the same stored token.
        Map<String, Object> map = HeaderUtil.createHeader(token);
        baseRequestParam.putAllHeader(map);

        // 如果个人版，则调用 sendCmd
        if (AppUtils.isPersonalVersion()) {
            return Api.Imp.sendCmd(baseRequestParam, deviceId, channelId,
                new TypeToken<CmdResult<Object>>() {
                }.getType());
        } else {
            // 企业隧道下发接口,合并请求接口
            // 获取当前企业
            String ent = LocalStore.INSTANCE.getString("current_enterprirse");
            // 调隧道下发接口
            return Api.Imp.devSendCmd(baseRequestParam, ent, deviceId, channelId, "set_info",
                new TypeToken<CmdResult<Object>>() {
                }.getType());
        }
    }

    /**
     * 查询签到记录
     *
     */
    public Observable<ResponseData<CmdResult<Object>>> getSignInList(String sessionId, String deviceId,
        int channelId, int page, int pageSize, String type) {
        // Builds an "attendance_export" command. Sort is always empty.
        final JSONObject paramObjData = new JSONObject();
        try {
            // channel_id goes into the payload as an int here, while requestData sends it as the
            // string it received.
            paramObjData.put("session_id", sessionId);
            paramObjData.put("channel_id", channelId);
            paramObjData.put("page", page);
            paramObjData.put("page_size", pageSize);
            paramObjData.put("record_type", type);
            paramObjData.put("sort", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> stringObjectLinkedHashMap;
        stringObjectLinkedHashMap = new LinkedHashMap<>();
        stringObjectLinkedHashMap.put("method", "attendance_export");
        stringObjectLinkedHashMap.put("param", paramObjData);

        baseRequestParam.putAll(stringObjectLinkedHashMap);

        final Map<String, String> hashMap = new HashMap<>();
        // The token is read at call time, so a token updated in LocalStore is used by the next
        // request.
        final String token = LocalStore.INSTANCE.getString("token");
        hashMap.put("Authorization", "Bearer " + token);
        baseRequestParam.putAllHeader(hashMap);
        // 如果个人版，则调用 sendCmd
        if (AppUtils.isPersonalVersion()) {
            // The channel calls take channelId as text, so the int is converted to a string.
            return Api.Imp.sendCmd(baseRequestParam, deviceId, String.valueOf(channelId),
                new TypeToken<CmdResult<Object>>() {
                }.getType());
        } else {
            // 企业隧道下发接口,合并请求接口
            // 获取当前企业
            String ent = LocalStore.INSTANCE.getString("current_enterprirse");
            // 调隧道下发接口
            return Api.Imp.devSendCmd(baseRequestParam, ent, deviceId, String.valueOf(channelId), "set_info",
                new TypeToken<CmdResult<Object>>() {
                }.getType());
        }
    }
}
