package com.huawei.hilink.holosens.data.network.api;

import com.google.gson.reflect.TypeToken;
import com.huawei.hilink.holosens.data.local.db.dao.Chat;
import com.huawei.hilink.holosens.data.local.db.dao.Cluster;
import com.huawei.hilink.holosens.data.local.db.dao.WrapChannelGroup;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.list.data.model.AllDeviceBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.SdCardInfoBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.alarmConfig.MotionDetectionBean;
import com.huawei.hilink.holosens.ui.group.data.model.GroupChannel;
import com.huawei.hilink.holosens.ui.group.data.model.GroupItem;
import com.huawei.hilink.holosens.ui.group.data.model.GroupListBean;
import com.huawei.hilink.holosens.ui.group.data.model.GroupOperateResponse;
import com.huawei.hilink.holosens.ui.group.data.model.SetTopResponseBean;
import com.huawei.hilink.holosens.ui.home.data.model.TimeBean;
import com.huawei.hilink.holosens.ui.mine.settings.logindevicemanage.data.model.LoginDeviceBean;
import com.huawei.hilink.holosens.utils.AlarmSyncUtil;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.HeaderUtil;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.ReplaySubject;

/**
 * 所有api请求方法
 */
public enum Api {
    /**
     * The only constant, so all callers share one instance of these request methods.
     */
    Imp;

    /**
     * 格式化SD卡
     *
     * @param requestParam BaseRequestParam
     * @return Observable<ResponseData < Object>>
     */
    public Observable<ResponseData<Object>> requestFormatSdCard(BaseRequestParam requestParam, String deviceId,
        String channelId) {
        // String.replace swaps in every match of the literal placeholder and does no URL encoding.
        // A null deviceId or channelId throws NullPointerException.
        String requestUrl = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/storage-cards/format".replace("{user_id}",
            LocalStore.INSTANCE.getString("user_id"))
            .replace("{device_id}", deviceId)
            .replace("{channel_id}", channelId);
        LinkedHashMap<String, Object> deviceParams = new LinkedHashMap<>();
        // Writes enterprise_id into the caller's requestParam, so the caller's object is changed.
        // Personal versions send no enterprise_id.
        if (!AppUtils.isPersonalVersion()) {
            deviceParams.put("enterprise_id", AppUtils.getEnterpriseId());
            requestParam.putAll(deviceParams);
        }
        Type type = new TypeToken<SdCardInfoBean>() {}.getType();
        return HttpApig.ops.postWithAuthByQuery(requestUrl, requestParam.buildHeader(), requestParam.build(), type);
    }

    /**
     * 获取移动侦测报警配置
     */
    public Observable<ResponseData<MotionDetectionBean>> requestAlarmConfig(String deviceId, String channelId) {
        String requestUrl = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/smd-get"
            .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
            .replace("{device_id}", deviceId)
            .replace("{channel_id}", channelId);
        BaseRequestParam requestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> deviceParams = new LinkedHashMap<>();
        deviceParams.put("alarm_type", "SMD_DETECTION");
        // enterprise_id is sent only for the enterprise version, and it is read from
        // 'current_enterprirse'.
        if (AppUtils.isEnterpriseVersion()) {
            deviceParams.put("enterprise_id",
                LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        requestParam.putAll(deviceParams);
        requestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        Type type = new TypeToken<MotionDetectionBean>() {}.getType();
        return HttpApig.ops.get(requestUrl, requestParam, type);
    }

    /**
     * 设置移动侦测报警配置
     */
    public Observable<ResponseData<Object>> setAlarmConfig(MotionDetectionBean motionDetectionBean, String deviceId,
        String channelId) {
        String requestUrl = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/smd-set"
            .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
            .replace("{device_id}", deviceId)
            .replace("{channel_id}", channelId);
        BaseRequestParam requestParam = new BaseRequestParam();
        // LinkedHashMap keeps these fields in insertion order in the request.
        LinkedHashMap<String, Object> deviceParams = new LinkedHashMap<>();
        deviceParams.put("enable", motionDetectionBean.getEnable());
        deviceParams.put("sensibility", motionDetectionBean.getSensibility());
        deviceParams.put("smd", motionDetectionBean.getSmd());
        // The value from getMotionRrack is sent under the key "motion_track".
        deviceParams.put("motion_track", motionDetectionBean.getMotionRrack());
        deviceParams.put("region", motionDetectionBean.getRegion());
        requestParam.putAll(deviceParams);
        requestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        Type type = new TypeToken<Object>() {}.getType();
        return HttpApig.ops.put(requestUrl, requestParam, type);
    }

    /**
     * 查询个人版设备列表
     */
    public Observable<ResponseData<AllDeviceBean>> queryPersonalDeviceList(BaseRequestParam baseRequestParam) {
        // Sent through HttpOld with the caller's parameters exactly as given, with no user id in
        // the path.
        return HttpOld.ops.post("/v1/udms/get_all_devices", baseRequestParam, new TypeToken<AllDeviceBean>() {
        }.getType());
    }

    /**
     * 将P2P设备断连事件上报云端
     */
    public Observable<ResponseData<Object>> sendUploadDisconnectEvent(BaseRequestParam body) {
        // Posts through postWithAuth, using the caller's headers from buildHeader and its body
        // from build.
        String url = "/v1/{user_id}/devices/p2p_connect_info_sts"
            .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        return HttpApig.ops.postWithAuth(url, body.buildHeader(), body.build(),
            new TypeToken<ResponseData<Object>>() {}.getType());
    }

    /**
     * 获取登录设备列表
     */
    public Observable<ResponseData<List<LoginDeviceBean>>> getLoginDeviceList(String userId) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        // Uses the userId passed in, not the one held in LocalStore.
        String url = "/v1/users/{user_id}/login-clients".replace("{user_id}", userId);
        return HttpOld.ops.get(url, baseRequestParam, new TypeToken<List<LoginDeviceBean>>() {}.getType());
    }

    /**
     * 创建分组
     */
    public Observable<ResponseData<GroupOperateResponse>> requestCreateGroup(String groupPic,
        List<GroupChannel> groupChannelIds) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // enterprise_id is added only when the stored user_type is 1.
        if (LocalStore.INSTANCE.getInt("user_type") == 1) {
            map.put("enterprise_id",
                LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        map.put("group_pic", groupPic);
        // The channel list object is put into the body as it is.
        map.put("channels", groupChannelIds);
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/{user_id}/channel-groups".replace("{user_id}",
            LocalStore.INSTANCE.getString("user_id"));
        return HttpNorth.ops.post(url, baseRequestParam, new TypeToken<GroupOperateResponse>() {}.getType());
    }

    /**
     * 删除分组
     */
    public Observable<ResponseData<GroupOperateResponse>> requestDeleteGroup(String groupId) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/{user_id}/channel-groups/{group_id}".replace("{user_id}",
            LocalStore.INSTANCE.getString("user_id")).replace("{group_id}", groupId);
        // Sends only the auth headers. The group is named by the URL alone.
        return HttpNorth.ops.delete(url, baseRequestParam, new TypeToken<GroupOperateResponse>() {}.getType());
    }

    /**
     * 修改分组名
     */
    public Observable<ResponseData<GroupOperateResponse>> requestModifyGroupName(String groupId, String groupName) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("group_name", groupName);
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/{user_id}/channel-groups/{group_id}".replace("{user_id}",
            LocalStore.INSTANCE.getString("user_id")).replace("{group_id}", groupId);
        // Modify, rename, reset-time and picture updates all PUT to the same group URL. The server
        // tells them apart only by the body key.
        return HttpNorth.ops.put(url, baseRequestParam, new TypeToken<GroupOperateResponse>() {}.getType());
    }

    /**
     * 修改分组重置时间
     */
    public Observable<ResponseData<GroupOperateResponse>> requestModifyGroupResetTime(String groupId, String resetTime) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("reset_time", resetTime);
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/{user_id}/channel-groups/{group_id}".replace("{user_id}",
            LocalStore.INSTANCE.getString("user_id")).replace("{group_id}", groupId);
        return HttpNorth.ops.put(url, baseRequestParam, new TypeToken<GroupOperateResponse>() {}.getType());
    }

    /**
     * 修改分组图片
     */
    public Observable<ResponseData<GroupOperateResponse>> requestModifyGroupPic(String groupId, String groupPic) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("group_pic", groupPic);
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/{user_id}/channel-groups/{group_id}".replace("{user_id}",
            LocalStore.INSTANCE.getString("user_id")).replace("{group_id}", groupId);
        return HttpNorth.ops.put(url, baseRequestParam, new TypeToken<GroupOperateResponse>() {}.getType());
    }

    /**
     * 添加通道到分组
     */
    public Observable<ResponseData<GroupOperateResponse>> requestAddGroupMember(String groupId, String groupPic,
        List<GroupChannel> groupChannelIds) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("group_pic", groupPic);
        map.put("channels", groupChannelIds);
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        // Adding and removing members differ only in the path suffix, batch-add or batch-del. Both
        // send the group picture with the channel list.
        String url = "/v1/{user_id}/channel-groups/{group_id}/batch-add".replace("{user_id}",
            LocalStore.INSTANCE.getString("user_id")).replace("{group_id}", groupId);
        return HttpNorth.ops.put(url, baseRequestParam, new TypeToken<GroupOperateResponse>() {}.getType());
    }

    /**
     * 删除分组的通道
     */
    public Observable<ResponseData<GroupOperateResponse>> requestDeleteGroupMember(String groupId, String groupPic,
        List<GroupChannel> groupChannelIds) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("group_pic", groupPic);
        map.put("channels", groupChannelIds);
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/{user_id}/channel-groups/{group_id}/batch-del".replace("{user_id}",
            LocalStore.INSTANCE.getString("user_id")).replace("{group_id}", groupId);
        return HttpNorth.ops.put(url, baseRequestParam, new TypeToken<GroupOperateResponse>() {}.getType());
    }

    /**
     * 获取群组详情
     */
    public Observable<ResponseData<GroupListBean>> requestGroupByGroupId(String groupId) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // enterprise_id is sent only when user_type is 1. The group is picked by the group_id
        // parameter, not by the path.
        if (LocalStore.INSTANCE.getInt("user_type") == 1) {
            map.put("enterprise_id",
                LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        map.put("group_id", groupId);
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/{user_id}/channel-groups".replace("{user_id}",
            LocalStore.INSTANCE.getString("user_id"));
        return HttpNorth.ops.get(url, baseRequestParam, new TypeToken<GroupListBean>() {}.getType());
    }

    public Observable<ResponseData<GroupListBean>> requestAllGroups() {
        // The paging chain starts before anyone subscribes. A ReplaySubject hands the final result
        // to a subscriber that attaches later, and the caller gets it back right away.
        ReplaySubject<ResponseData<GroupListBean>> replaySubject = ReplaySubject.create();
        loopRequestAllClusters(new ResponseData<GroupListBean>(), replaySubject, 0, 200, AppDatabase.getDbName());
        return replaySubject.asObservable();
    }

    /**
     * 分页拉取全部分组，拉取结束后入库并通知订阅者
     */
    private void loopRequestAllClusters(final ResponseData<GroupListBean> result,
        final ReplaySubject<ResponseData<GroupListBean>> resp, final int offset, final int pageSize, final String dbName) {
        requestClusterList(pageSize, offset).subscribe(new Action1<ResponseData<GroupListBean>>() {
            @Override
            public void call(ResponseData<GroupListBean> groupListBeanResponseData) {
                if (checkDbNameChange(dbName)) {
                    return;
                }
                GroupListBean bean = groupListBeanResponseData.getData();
                if (groupListBeanResponseData.getCode() == 4000) {
                    if (result.getData() == null) {
                        result.setData(bean);
                    } else {
                        result.getData().getGroups().addAll(bean.getGroups());
                    }
                    GroupListBean data = result.getData();
                    // The first page's bean is kept as 'result' data and later pages are appended
                    // to its group list, so getSize() from the first page is the total checked
                    // here. With pageSize 200 and size 450, pages are fetched at offsets 0, 200
                    // and 400, and the loop stops when 450 groups are held.
                    if (data.getGroups().size() < data.getSize()) {
                        loopRequestAllClusters(result, resp, offset + pageSize, pageSize, dbName);
                    } else {
                        result.setCode(4000);
                        if (result.getData() == null || result.getData().getGroups() == null) {
                            resp.onNext(result);
                            return;
                        }
                        // Saving runs on a new thread, so the database work does not happen on the
                        // thread that delivered the response.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                saveClusters(result.getData().getGroups(), result, resp, dbName);
                            }
                        }).start();
                    }
                } else {
                    result.setCode(groupListBeanResponseData.getCode());
                    if (result.getData() == null || result.getData().getGroups() == null) {
                        resp.onNext(result);
                        return;
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            saveClusters(result.getData().getGroups(), result, resp, dbName);
                        }
                    }).start();
                }
            }
        });
    }

    /**
     * Turns the fetched groups into Cluster and Chat rows and writes them in one transaction, then
     * emits 'data'. The database name is checked again before the write, because this runs on
     * another thread and the name may have changed in the meantime.
     */
    private void saveClusters(List<GroupItem> clusters, final ResponseData<GroupListBean> data,
        final ReplaySubject<ResponseData<GroupListBean>> replaySubject, final String dbName) {
        if (checkDbNameChange(dbName)) {
            return;
        }
        boolean isInit = AppDatabase.getInstance().getPreferenceDao().getBoolean("cluster_init_complete");
        final AppDatabase instance = AppDatabase.getInstance();
        final List<Cluster> clusterResult = new ArrayList<>();
        final List<Chat> chatResult = new ArrayList<>();

        // Once the 'cluster_init_complete' preference is set, the stored reset time and top flag
        // override the server's values for groups already in the database, so they are not lost on
        // re-sync.
        if (isInit) {
            saveResetTime(clusters);
        }
        for (int i = 0; i < clusters.size(); i++) {
            GroupItem clusterItem = clusters.get(i);
            Cluster aCluster = new Cluster(clusterItem.getGroupId(), clusterItem.getGroupName(),
                clusterItem.isTop(),
                clusterItem.getDeviceChannelIds(), clusterItem.getGroupPic(),
                clusterItem.getResetTime(), clusterItem.getResetTime());
            clusterResult.add(aCluster);
            Chat aChat = new Chat(aCluster.getClusterId(), 1);
            chatResult.add(aChat);
        }

        if (checkDbNameChange(dbName)) {
            return;
        }
        // Both inserts run in one transaction, so the chat and cluster rows are written together.
        // Chat rows are added only for enterprise users, with insertAllIgnore.
        AppDatabase.getInstance().runInTransaction(new Runnable() {
            @Override
            public void run() {
                if (AppUtils.isEnterpriseUser()) {
                    instance.getChatDao().insertAllIgnore(chatResult);
                }
                instance.getClusterDao().insertAll(clusterResult);
            }
        });
        // Emitted only after the write, so subscribers can read the stored clusters.
        replaySubject.onNext(data);
    }

    /**
     * Changes the given GroupItems in place. Groups with no row in the database keep the server's
     * values.
     */
    private void saveResetTime(List<GroupItem> clusters) {
        for (int i = 0; i < clusters.size(); i++) {
            GroupItem clusterItem = clusters.get(i);
            String clusterId = clusters.get(i).getGroupId();
            Cluster one = AppDatabase.getInstance().getClusterDao().loadByClusterId(clusterId);
            if (one != null) {
                clusterItem.setResetTime(one.getResetTime());
                clusterItem.setTop(one.getTop());
            }
        }
    }

    private Observable<ResponseData<GroupListBean>> requestClusterList(int limit, int offset) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // enterprise_id is added only when user_type is 1. 'limit' and 'offset' set the page
        // window that loopRequestAllClusters moves forward.
        if (LocalStore.INSTANCE.getInt("user_type") == 1) {
            map.put("enterprise_id",
                LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        map.put("limit", limit);
        map.put("offset", offset);
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/{user_id}/channel-groups".replace("{user_id}",
            LocalStore.INSTANCE.getString("user_id"));
        return HttpNorth.ops.adaptNorthGet(url, baseRequestParam, new TypeToken<GroupListBean>() {}.getType());
    }

    public Observable<ResponseData<List<String>>> getClusterChannels(String clusterId) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // Here user_type is read as a string and sent as account_type, and enterprise_id is sent
        // whatever the version.
        map.put("account_type",
            LocalStore.INSTANCE.getString("user_type"));
        map.put("enterprise_id",
            LocalStore.INSTANCE.getString("current_enterprirse"));
        map.put("cluster_id", clusterId);
        baseRequestParam.putAll(map);
        // The header is built from the stored token through createHeader, not tokenAndTypeHeader.
        baseRequestParam.putAllHeader(
            HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        String url = "/v1/{user_id}/cluster/channels".replace("{user_id}",
            LocalStore.INSTANCE.getString("user_id"));
        ReplaySubject<ResponseData<List<String>>> replaySubject = ReplaySubject.create();
        updateClusterChannels(url, baseRequestParam, new TypeToken<List<String>>() {}.getType(), clusterId);
        return replaySubject.asObservable();
    }

    /**
     * On code 4000, the channel list is saved into the stored cluster as one comma-joined string,
     * and then a FULL chat refresh is run for that cluster.
     */
    private void updateClusterChannels(final String requestUrl, final BaseRequestParam requestParam, Type type,
        final String clusterId) {
        HttpNorth.ops.get(requestUrl, requestParam, type)
            .subscribe(new Action1<ResponseData<Object>>() {
                @Override
                public void call(ResponseData<Object> responseData) {
                    if (responseData.getCode() == 4000) {
                        AppDatabase instance = AppDatabase.getInstance();
                        Cluster cluster = instance.getClusterDao().loadByClusterId(clusterId);
                        List<String> data = (List<String>) responseData.getData();
                        StringBuilder channelIds = new StringBuilder();
                        for (String channelId : data) {
                            channelIds.append(channelId).append(",");
                        }
                        // Drops the trailing comma: ["a","b"] becomes "a,b". An empty list leaves
                        // an empty string.
                        if (channelIds.length() > 0) {
                            channelIds.deleteCharAt(channelIds.length() - 1);
                        }
                        cluster.setChannelList(channelIds.toString());
                        instance.getClusterDao().update(cluster);
                        AlarmSyncUtil.refreshChat(clusterId, 1,
                            AlarmSyncUtil.ChatRefreshType.FULL);
                    }
                }
            });
    }

    public Observable<ResponseData<SetTopResponseBean>> setTop(String setTop, String objectType, String objectId) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("set_top", setTop);
        map.put("object_type", objectType);
        map.put("object_id", objectId);
        // Non-personal versions add the current enterprise, so the top setting applies within that
        // enterprise.
        if (!AppUtils.isPersonalVersion()) {
            map.put("enterprise_id",
                LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/{user_id}/top-objects".replace("{user_id}",
            LocalStore.INSTANCE.getString("user_id"));
        return HttpNorth.ops.put(url, baseRequestParam, new TypeToken<SetTopResponseBean>() {}.getType());
    }

    /**
     * Reads from the same top-objects path that setTop writes to, with the same enterprise rule.
     */
    public Observable<ResponseData<WrapChannelGroup>> getTopList() {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        String url = "/v1/{user_id}/top-objects".replace("{user_id}",
            LocalStore.INSTANCE.getString("user_id"));
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        if (!AppUtils.isPersonalVersion()) {
            map.put("enterprise_id",
                LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        return HttpNorth.ops.get(url, baseRequestParam, new TypeToken<WrapChannelGroup>() {}.getType());
    }

    public Observable<ResponseData<Object>> modifyClientName(String name, String clientId) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("client_name", name);
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/users/{user_id}/clients/{client_id}".replace("{user_id}",
            LocalStore.INSTANCE.getString("user_id")).replace("{client_id}", clientId);
        return HttpOld.ops.put(url, baseRequestParam);
    }

    public Observable<ResponseData<Object>> deleteClient(String clientId) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        // The endpoint deletes in batches, so the single id is wrapped in a one-element array
        // under client_ids.
        String[] ids = new String[1];
        ids[0] = clientId;
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("client_ids", ids);
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/users/{user_id}/clients/batch-delete".replace("{user_id}",
            LocalStore.INSTANCE.getString("user_id"));
        return HttpOld.ops.post(url, baseRequestParam, new TypeToken<ResponseData<Object>>() {}.getType());
    }

    public Observable<ResponseData<String>> getHoloDeviceName(String deviceId) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("enterprise_id",
            LocalStore.INSTANCE.getString("current_enterprirse"));
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(
            HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        String url = "/v1/eudms/{user_id}/devices/{device_id}/device-name".replace("{user_id}",
            LocalStore.INSTANCE.getString("user_id")).replace("{device_id}", deviceId);
        // Only the built headers are passed with the request.
        return HttpOld.ops.getWithAuth(url, baseRequestParam.buildHeader(),
            new TypeToken<ResponseData<String>>() {}.getType());
    }

    public Observable<ResponseData<TimeBean>> getFrequency(String deviceAndChannel, String mAlarmType) {
        // 'deviceAndChannel' must have the form "device/channel". For example, "d1/c2" gives
        // device "d1" and channel "c2". With no slash, index 1 throws
        // ArrayIndexOutOfBoundsException.
        String[] devAndDhannel = deviceAndChannel.split("/");
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("alarm_type", mAlarmType);
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(
            HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        String url = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/alarms/push/frequency".replace("{user_id}",
            LocalStore.INSTANCE.getString("user_id"))
            .replace("{device_id}", devAndDhannel[0])
            .replace("{channel_id}", devAndDhannel[1]);
        return HttpApig.ops.get(url, baseRequestParam, new TypeToken<TimeBean>() {}.getType());
    }
}
