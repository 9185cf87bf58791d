package com.huawei.hilink.holosens.data.network.api;

import android.text.TextUtils;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.huawei.hilink.holosens.common.AlarmTypeSource;
import com.huawei.hilink.holosens.core.ThreadPoolManager;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.ChannelDao;
import com.huawei.hilink.holosens.data.local.db.dao.ChatDao;
import com.huawei.hilink.holosens.data.local.db.dao.Device;
import com.huawei.hilink.holosens.data.local.db.dao.DeviceDao;
import com.huawei.hilink.holosens.data.local.db.dao.MessageDao;
import com.huawei.hilink.holosens.data.local.db.dao.Preference;
import com.huawei.hilink.holosens.data.local.db.dao.PreferenceDao;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.ChannelListResult;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.Gb28181ChannelInfo;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.HoloChannelInfo;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CMDChannelBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DevInfoBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DeviceListBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DevicePasswordBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.OsdBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.SdCardInfoBean;
import com.huawei.hilink.holosens.ui.home.data.model.SIPInfoBean;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.HeaderUtil;
import com.huawei.hilink.holosens.utils.SqlUtil;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.ReplaySubject;

import timber.log.Timber;

/**
 * Single enum constant used as a process-wide singleton; the three fields below keep one shared
 * device-list load per enterprise across all callers.
 */
public enum Api {
    Imp;

    //标识是否正在加载全企业设备列表,true:正在加载
    private boolean isDeviceListLoading = false;
    //全企业设备列表异步集合
    private ReplaySubject<ResponseData<DeviceListBean>> deviceListReplaySubject;
    //标识当前请求设备列表的企业,避免企业切换出现并发问题
    private String loadingDevicesEnterpriseID;

    /**
     * Keeps only ONLINE or OFFLINE channels unless hasChannelParam is set, fills deviceChannelId
     * as "parentDeviceId/channelId" (e.g. "D1/3"), stores them, and rewrites the result's
     * channels, total and online total to the kept set.
     */
    private void filterChannel(ChannelListResult channelListResult, boolean channelInitComplete, boolean hasChannelParam
            , boolean hasChannelIndex, String from) {
        // 用设备ID+通道ID拼接deviceChannelId
        List<Channel> channels = channelListResult.getChannels();
        List<Channel> channelSensAIList = new ArrayList<>();

        StringBuilder deviceChannelID = new StringBuilder();
        // 遍历channel，并初始化deviceChannelId
        int onlineChannels = 0;
        for (int i = 0; i < channels.size(); i++) {
            // The builder is reused for every channel, so it must be emptied first or each ID
            // would carry the previous channels' text.
            deviceChannelID.delete(0, deviceChannelID.length());
            Channel channel = channels.get(i);
            String channelStatus = channel.getChannelState();
            if (hasChannelParam
                    || "ONLINE".equalsIgnoreCase(channelStatus)
                    || "OFFLINE".equalsIgnoreCase(channelStatus)) {
                if ("ONLINE".equalsIgnoreCase(channelStatus)) {
                    onlineChannels++;
                }
                if (hasChannelIndex) {
                    // The index is the position in the unfiltered list, so skipped channels leave
                    // gaps (kept channels at 0 and 2 if channel 1 was dropped).
                    channel.setChannelIndex(i);
                } else {
                    channel.setChannelIndex(-1);
                }
                deviceChannelID.append(channel.getParentDeviceId()).append("/").append(channel.getChannelId());
                channel.setDeviceChannelId(deviceChannelID.toString());
                channelSensAIList.add(channel);
            }
        }
        //按参数设置设备通道信息
        SqlUtil.loadLocalParamsToChannel(channelSensAIList);
        ChannelDao channelDao = AppDatabase.getInstance().getChannelDao();
        if (channelInitComplete) {
            // Delete and insert run in one transaction, so readers never see an empty channel
            // table between the two.
            AppDatabase.getInstance().runInTransaction(new Runnable() {
                @Override
                public void run() {
                    //全量更新的时候先删除，再添加
                    channelDao.deleteAll();
                    channelDao.insertAll(channelSensAIList);
                    //删除设备已不存在的消息以及通道已不存在的会话
                    if (AppDatabase.getInstance().getPreferenceDao().getBoolean("channel_init_complete")) {
                        // Orphan messages and chats are only purged once an earlier full load has
                        // marked channel_init_complete; before that, an empty or partial table
                        // would wipe valid history.
                        MessageDao messageDao = AppDatabase.getInstance().getMessageDao();
                        ChatDao chatDao = AppDatabase.getInstance().getChatDao();
                        messageDao.deleteIfDeviceNotExist(AlarmTypeSource.INSTANCE.getSystemAlarmTypes());
                        chatDao.deleteIfChannelNotExist();
                    }
                }
            });
        } else {
            // A partial load only inserts and never deletes rows from other loads.
            channelDao.insertAll(channelSensAIList);
        }

        Timber.i("insert channel finish.");
        channelListResult.setChannels(channelSensAIList);
        // Totals describe the filtered list, not the server's raw count.
        channelListResult.setOnlineTotal(onlineChannels);
        channelListResult.setTotal(channelSensAIList.size());
    }

    /**
     * 修改Gb28181设备通道名称
     */
    public Observable<ResponseData<Object>> modifyChannelInfo(String deviceID, String channelNo, String chanelName) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        params.put("device_id", deviceID);
        params.put("channel_id", channelNo);
        params.put("channel_name", chanelName);
        baseRequestParam.putAll(params);

        baseRequestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        return HttpOld.ops.post("/v2/eudms/devices/modify_gb28181_channel_name",
                baseRequestParam, new TypeToken<Object>(){}.getType());
    }

    /**
     * app编辑设备信息 edit_gb28181_device_app
     */
    public Observable<ResponseData<Object>> appEditDevice(String deviceID, String channelNo, String chanelName) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        params.put("device_id", deviceID);
        params.put("channel_id", channelNo);
        params.put("device_name", chanelName);
        baseRequestParam.putAll(params);

        baseRequestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        return HttpOld.ops.post("/v2/eudms/devices/edit_gb28181_device_app",
                baseRequestParam, new TypeToken<Object>(){}.getType());
    }

    /**
     * 获取osd数据
     */
    public Observable<ResponseData<CmdResult<Object>>> getOsd(String deviceID, String channelNo) {
        // A non-numeric channelNo throws NumberFormatException to the caller here; nothing is
        // sent.
        int channel = Integer.parseInt(channelNo);
        CMDChannelBean cameras = new CMDChannelBean(channel);

        BaseRequestParam baseRequestParam = new BaseRequestParam();

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("method", "osd_get_param");
        params.put("param", JSONObject.toJSON(cameras));
        baseRequestParam.putAll(params);

        baseRequestParam.putAllHeader(HeaderUtil.createHeader(
                LocalStore.INSTANCE.getString("token")));

        String postUrl = "/v1/udms/send_cmd/device_id/channel_id";
        // Placeholders are literal words in the path, e.g. deviceID "D1" and channelNo "2" give
        // "/v1/udms/send_cmd/D1/2".
        postUrl = postUrl.replace("device_id", deviceID).replace("channel_id"
                , String.valueOf(channelNo));
        return HttpOld.ops.post(postUrl, baseRequestParam,
                new TypeToken<CmdResult<Object>>(){}.getType());
    }

    /**
     * 设置osd数据
     */
    public Observable<ResponseData<CmdResult<Object>>> setOsd(String deviceID,
                                                              String channelNo, OsdBean osdBean) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("method", "osd_set_param");
        params.put("param", JSONObject.toJSON(osdBean));
        baseRequestParam.putAll(params);

        baseRequestParam.putAllHeader(HeaderUtil.createHeader(
                LocalStore.INSTANCE.getString("token")));

        String postUrl = "/v1/udms/send_cmd/device_id/channel_id";
        postUrl = postUrl.replace("device_id", deviceID).replace("channel_id"
                , String.valueOf(channelNo));
        return HttpOld.ops.post(postUrl,
                baseRequestParam, new TypeToken<CmdResult<Object>>(){}.getType());
    }

    /**
     * 获取通道信息,区分个人版与企业版
     */
    public Observable<ResponseData<HoloChannelInfo>> getHoloChannelInfo(String deviceID,
                                                                        String channelNo) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String url;
        try {
            // Personal version sends channel_id as an int to the v1 API; enterprise version sends
            // it as a string plus enterprise_id to the v2 API.
            if (AppUtils.isPersonalVersion()) {
                params.put("channel_id", Integer.parseInt(channelNo));
                url = "/v1/udms/get_channel_info";
            } else {
                params.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
                params.put("channel_id", channelNo);
                url = "/v2/eudms/devices/get_holo_channel_info";
            }
        } catch (Exception e) {
            // A non-numeric channelNo in the personal version ends here with a locally built
            // response and no request is sent.
            ResponseData<HoloChannelInfo> responseData = new ResponseData<>();
            responseData.setCode(4000);
            responseData.setErrorCode("IVM.40000000");
            responseData.setMsg("数据异常");
            return Observable.just(responseData);
        }

        // device_id is needed by both endpoints, so it is added after the branch.
        params.put("device_id", deviceID);
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.createHeader
                (LocalStore.INSTANCE.getString("token")));
        baseRequestParam.putAll(params);

        return HttpOld.ops.post(url, baseRequestParam,
                new TypeToken<HoloChannelInfo>(){}.getType());
    }

    /**
     * 获取通道信息,设置界面使用
     * 通过设备ID+通道号查询。
     */
    public Observable<ResponseData<Gb28181ChannelInfo>> getGb28181ChannelInfo(
            String deviceID, String channelNo) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        params.put("device_id", deviceID);
        params.put("channel_id", channelNo);
        baseRequestParam.putAll(params);
        baseRequestParam.putAllHeader(HeaderUtil.createHeader
                (LocalStore.INSTANCE.getString("token")));
        return HttpOld.ops.post("/v2/eudms/devices/get_gb28181_channel_info", baseRequestParam,
                new TypeToken<Gb28181ChannelInfo>(){}.getType());
    }

    /**
     * 修改通道名称
     */
    public Observable<ResponseData<Object>> modifyChannelName(String deviceID,
                                                              String channelNo, String chanelName) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String postUrl = "/v2/eudms/devices/edit_gb28181_device_app";
        postUrl = postUrl.replace("{user_id}", "000000000000000000000001")
                .replace("{device_id}", deviceID).replace("{channel_id}", channelNo);
        params.put("channel_name", chanelName);
        baseRequestParam.putAll(params);
        baseRequestParam.putAllHeader(HeaderUtil.createHeader
                (LocalStore.INSTANCE.getString("token")));
        // Sent as PUT with only channel_name in the body.
        return HttpOld.ops.put(postUrl, baseRequestParam);
    }

    /**
     * 获取设备详情
     */
    public Observable<ResponseData<DevInfoBean>> getDevDetail(BaseRequestParam baseRequestParam
            , boolean is54Video) {
        // is54Video selects the GB28181 detail endpoint; every other device uses the holo
        // endpoint.
        if (is54Video) {
            return HttpOld.ops.post("/v2/eudms/devices/get_gb28181_device_detail", baseRequestParam,
                    new TypeToken<DevInfoBean>(){}.getType());
        }
        return HttpOld.ops.post("/v2/eudms/devices/get_holo_device_detail", baseRequestParam,
                new TypeToken<DevInfoBean>(){}.getType());
    }

    /**
     * Loads the whole device list page by page and publishes progress (code 10001), failure, and
     * the final result (code 4000) on a ReplaySubject.
     */
    public Observable<ResponseData<DeviceListBean>> requestEnterpriseDeviceList(
                    String enterpriseID, String orgId, Map<String, Object> params) {
        //如果正在加载同一企业的设备列表则直接返回当前异步集合
        if (isDeviceListLoading && (TextUtils.isEmpty(loadingDevicesEnterpriseID)
                || loadingDevicesEnterpriseID.equals(enterpriseID))) {
            // A load for the same enterprise, or one with no recorded enterprise, is shared; the
            // ReplaySubject replays every earlier emission to late subscribers.
            return deviceListReplaySubject.asObservable();
        }
        // A new subject per load; an older in-flight load keeps publishing to the subject it was
        // given, not to this one.
        deviceListReplaySubject = ReplaySubject.create();
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        LinkedHashMap<String, Object> param = new LinkedHashMap<>();
        // offset counts pages, not devices: it goes 0, 1, 2 while limit stays 1000.
        param.put("limit", 1000);
        param.put("offset", 0);
        boolean isLoadAll = true;
        //如果无查询参数,则视为请求全部数据
        if (params != null && params.size() > 0) {
            // Caller params are added after the defaults, so they override limit or offset if
            // present, and any non-empty params mark the load as partial, which skips replacing
            // the device table.
            param.putAll(params);
            isLoadAll = false;
        }
        baseRequestParam.putAll(param);
        String url = "/v1/internal/eudms/enterprises/enterprise_id/orgs/org_id/devices";
        url = url.replace("enterprise_id", enterpriseID)
                .replace("org_id", orgId);
        ResponseData<DeviceListBean> resultList = new ResponseData<>();
        loopRequestDeviceList(url, baseRequestParam, new TypeToken<DeviceListBean>(){}.getType(),
                resultList, deviceListReplaySubject, isLoadAll);
        isDeviceListLoading = true;
        // This enterprise is what setDeviceInitComplete later compares with the current
        // enterprise.
        loadingDevicesEnterpriseID = enterpriseID;
        return deviceListReplaySubject.asObservable();
    }

    /**
     * 循环分页请求设备列表
     */
    private void loopRequestDeviceList(String url, BaseRequestParam requestParam,
                                       Type type, ResponseData<DeviceListBean> resultList,
                                       ReplaySubject<ResponseData<DeviceListBean>> replaySubject, boolean isLoadAll) {
        // Recursive: each successful page either starts the next request or finishes the load.
        HttpOld.ops.adaptTokenOverdue401Get(url, requestParam, type)
                .subscribe(new Action1<ResponseData<Object>>() {
                    @Override
                    public void call(ResponseData<Object> resp) {
                        Object data = resp.getData();
                        if (resp.getCode() != 4000 || !(data instanceof DeviceListBean)) {
                            Timber.w("request fail, response code: %d", resp.getCode());
                            // Publishes whatever has been accumulated, carrying the server's code
                            // and error code, and ends the load.
                            resultList.setCode(resp.getCode());
                            resultList.setErrorCode(resp.getErrorCode());
                            resultList.setRequestUrl(resp.getRequestUrl());
                            replaySubject.onNext(resultList);
                            isDeviceListLoading = false;
                            return;
                        }
                        DeviceListBean deviceListBean = (DeviceListBean) data;
                        if (deviceListBean.getDevices() == null) {
                            Timber.w("receive null device list, loading interrupted!");
                            // 501 marks a response without a device list; the load stops here.
                            resultList.setCode(501);
                            replaySubject.onNext(resultList);
                            isDeviceListLoading = false;
                            return;
                        }
                        DeviceListBean saveResult = resultList.getData();
                        if (saveResult == null) {
                            // The first page's bean becomes the accumulator; later pages are
                            // appended to its device list.
                            resultList.setData(deviceListBean);
                        } else {
                            saveResult.getDevices().addAll(deviceListBean.getDevices());
                        }
                        saveResult = resultList.getData();
                        Map<String, Object> param = requestParam.build();
                        Integer offset = (Integer) param.get("offset");
                        // Page count uses 1000 per page, e.g. deviceTotal 2500 gives ceil(2.5) =
                        // 3.
                        saveResult.setPageCount((int) Math.ceil(saveResult.getDeviceTotal() / 1000.0F));
                        // currentPage is 1-based: offset 0 is page 1.
                        saveResult.setCurrentPage(offset + 1);
                        //如果加载完全, 处理数据, 否则进行下一页数据的加载
                        if (saveResult.getDevices().size() < saveResult.getDeviceTotal()) {
                            // Writing into the map from build() is how the next offset reaches the
                            // recursive request, which reuses the same requestParam.
                            param.put("offset", offset + 1);
                            loopRequestDeviceList(url, requestParam, type, resultList,
                                    replaySubject, isLoadAll);
                            // The progress copy shares the same DeviceListBean, so subscribers see
                            // the list keep growing as pages arrive.
                            ResponseData<DeviceListBean> responseData = deviceListRespCopy(resultList);
                            responseData.setCode(10001);
                            replaySubject.onNext(responseData);
                        } else {
                            handleDeviceListResult(saveResult, isLoadAll, resultList, replaySubject);
                        }
                    }
                });
    }

    /**
     * Copies only code and data (same reference); error code and URL are not carried over.
     */
    private ResponseData<DeviceListBean> deviceListRespCopy(ResponseData<DeviceListBean> resultList) {
        ResponseData<DeviceListBean> responseData = new ResponseData<>();
        responseData.setCode(resultList.getCode());
        responseData.setData(resultList.getData());
        return responseData;
    }

    private void handleDeviceListResult(DeviceListBean resultData, boolean isLoadAll,
                                        ResponseData<DeviceListBean> resultList,
                                        ReplaySubject<ResponseData<DeviceListBean>> replaySubject) {
        // Filtering and database writes run on the thread pool instead of the response callback.
        ThreadPoolManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                List<Device> devices = resultData.getDevices();
                // Channels are filtered and counted before the devices are stored.
                filterAllocatedChannel(devices);
                if (isLoadAll) {
                    Timber.i("insert db start.");
                    DeviceDao deviceDao = AppDatabase.getInstance().getDeviceDao();
                    // Only a full load may replace the device table; a filtered result would
                    // otherwise delete devices outside the filter.
                    deviceDao.deleteAll();
                    deviceDao.insertAll(devices);
                    Timber.i("insert db finish.");
                }
                setDeviceInitComplete();
                Timber.i("load device list finish, device total: %s", resultData.getDeviceTotal());

                ResponseData<DeviceListBean> responseData = deviceListRespCopy(resultList);
                responseData.setCode(4000);
                replaySubject.onNext(responseData);
                // Cleared last, so requests during the database write still join this load.
                isDeviceListLoading = false;
            }
        });
    }

    private void setDeviceInitComplete() {
        // Only marks completion when the enterprise that was loaded is still the current one, so a
        // load finishing after an enterprise switch does not mark the new enterprise as loaded.
        String currentEnterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        //请求到结果且满足企业条件的情况下才设置初始化完成属性
        if (!TextUtils.isEmpty(loadingDevicesEnterpriseID)
                && loadingDevicesEnterpriseID.equals(currentEnterpriseId)) {
            PreferenceDao preferenceDao = AppDatabase.getInstance().getPreferenceDao();
            // Written only once; later loads leave the existing row alone.
            if (!preferenceDao.getBoolean("device_init_complete")) {
                preferenceDao.insert(new Preference("device_init_complete", true));
            }
        }
    }

    /**
     * For each device keeps only ONLINE and OFFLINE channels and sets its totals; a null channel
     * list becomes an empty list with totals "0" and 0.
     */
    private void filterAllocatedChannel(List<Device> devices) {
        for (Device device : devices) {
            List<Channel> channels = device.getChannels();
            List<Channel> channelList = new ArrayList<>();
            int onlineNum = 0;
            int total = 0;
            if (channels != null) {
                for (Channel channel : channels) {
                    if ("ONLINE".equalsIgnoreCase(channel.getChannelState())) {
                        onlineNum++;
                        total++;
                        channelList.add(channel);
                    } else if ("OFFLINE".equalsIgnoreCase(channel.getChannelState())) {
                        total++;
                        channelList.add(channel);
                    }
                }
                // The channel total is stored as a string, the online count as an int.
                device.setChannelTotal(String.valueOf(total));
                device.setChannelOnlineTotal(onlineNum);
            } else {
                device.setChannelTotal("0");
                device.setChannelOnlineTotal(0);
            }
            device.setChannels(channelList);
        }
    }


    /**
     * Single request against the north API with the auth-type header; nothing is paged or shared
     * here.
     */
    public Observable<ResponseData<DeviceListBean>> requestEnterpriseDeviceList(String orgId,
                                                                                HashMap<String, Object> params) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.authTypeHeader());

        Map<String, Object> build = baseRequestParam.build();
        // Values go straight into the map from build(); null params just add nothing.
        build.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        if (params != null) {
            build.putAll(params);
        }

        String postUrl = "/v1/{user_id}/device-orgs/{device_org_id}/devices";
        postUrl = postUrl.replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_org_id}", orgId);

        return HttpNorth.ops.adaptNorthGet(postUrl, baseRequestParam,
                new TypeToken<DeviceListBean>(){}.getType()).flatMap(
                new Func1<ResponseData<Object>, Observable<ResponseData<DeviceListBean>>>() {
                    @Override
                    public Observable<ResponseData<DeviceListBean>> call(ResponseData<Object> resp) {
                        ResponseData<DeviceListBean> responseData = new ResponseData<>();
                        // Only the code is copied from the raw response; error code is dropped.
                        responseData.setCode(resp.getCode());

                        DeviceListBean data = (DeviceListBean) resp.getData();
                        processChannels(data);
                        responseData.setData(data);
                        return Observable.just(responseData);
                    }
                });
    }

    /**
     * Drops unallocated channels, stamps each kept channel with its parent device's fields, and
     * stores channels and devices without deleting existing rows.
     */
    private void processChannels(DeviceListBean data) {
        if (data == null || data.getDevices() == null) {
            return;
        }
        List<Device> devices = data.getDevices();

        List<Channel> channels = new ArrayList<>();

        for (Device device : devices) {
            List<Channel> allocatedChannels = device.getChannels();
            ArrayList<Channel> originalChannelList = new ArrayList<>();
            if (allocatedChannels == null) {
                // A device with a null channel list keeps it null and adds nothing.
                continue;
            }

            for (Channel channel : allocatedChannels) {
                if (channel.isUnAllocated()) {
                    continue;
                }
                channels.add(channel);
                originalChannelList.add(channel);
                channel.setParentDeviceId(device.getDeviceId());
                channel.setParentDeviceName(device.getDeviceName());
                channel.setParentDeviceType(device.getDeviceType());
                channel.setParentDeviceModel(device.getModel());
                // Same "deviceId/channelId" format as filterChannel, so both paths produce
                // matching keys.
                channel.setDeviceChannelId(device.getDeviceId() + "/" + channel.getChannelId());
                channel.setAccessProtocol(device.getAccessProtocol());
            }
            device.setChannels(originalChannelList);
        }

        // 按参数设置设备通道信息
        SqlUtil.loadLocalParamsToChannel(channels);

        AppDatabase.getInstance().getChannelDao().insertAll(channels);
        AppDatabase.getInstance().getDeviceDao().insertAll(devices);
    }


    /**
     * 设备移动到其他机构
     */
    public Observable<ResponseData<Object>> requestMoveDeviceToNewOrg(BaseRequestParam body) {
        return HttpOld.ops.post("/v2/eudms/devices/move_devices", body,
                new TypeToken<Object>(){}.getType());
    }

    /**
     * 修改GB28181设备基本信息
     */
    public Observable<ResponseData<Object>> editGB28181Device(BaseRequestParam body) {
        return HttpOld.ops.post("/v2/eudms/devices/edit_gb28181_device_app", body,
                new TypeToken<Object>(){}.getType());
    }

    /**
     * 修改GB28181设备名
     */
    public Observable<ResponseData<Object>> editGB28181DeviceName(String deviceId, String deviceName) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        // An empty name is left out, so the body then carries only enterprise_id.
        if (!TextUtils.isEmpty(deviceName)) {
            params.put("device_name", deviceName);
        }
        baseRequestParam.putAll(params);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String postUrl = "/v1/{user_id}/devices/{device_id}";
        postUrl = postUrl.replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId);
        return HttpApig.ops.put(postUrl, baseRequestParam, new TypeToken<Object>(){}.getType());
    }

    /**
     * 修改GB28181设备基本信息(PC接口)
     */
    public Observable<ResponseData<Object>> editGB28181DevicePC(BaseRequestParam body) {
        return HttpOld.ops.post("/v2/eudms/devices/modify_gb28181_device_pc", body,
                new TypeToken<Object>(){}.getType());
    }

    /**
     * 查询设备sip信息
     */
    public Observable<ResponseData<SIPInfoBean>> requestSIPInfo(BaseRequestParam body) {
        return HttpOld.ops.post("/v2/eudms/devices/get_device_sip", body, new TypeToken<SIPInfoBean>(){}.getType());
    }

    /**
     * 获取安全密码状态;method为1时改为修改(PUT)
     */
    public Observable<ResponseData<DevicePasswordBean>> requestDevicePasswordStatus(
            BaseRequestParam body, String deviceId, int method) {
        // The password is queried on channel 0 of the device.
        String postUrl = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/security-key";
        postUrl = postUrl.replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId).replace("{channel_id}", "0");
        //企业用户需在URL后附带企业ID
        if (LocalStore.INSTANCE.getInt("user_type") == 1) {
            // user_type 1 adds enterprise_id as a query parameter.
            String enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
            postUrl = postUrl + "?enterprise_id=" + enterpriseId;
        }
        // Only method 1 sends PUT; every other value sends GET.
        if (method == 1) {
            return HttpApig.ops.put(postUrl, body, new TypeToken<DevicePasswordBean>(){}.getType());
        } else {
            return HttpApig.ops.get(postUrl, body, new TypeToken<DevicePasswordBean>(){}.getType());
        }
    }

    /**
     * 获取设备存储卡信息
     */
    public Observable<ResponseData<SdCardInfoBean>> requestStorageCardInfo(
            BaseRequestParam body, String deviceId, String channelId) {
        String postUrl = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/storage-cards";
        postUrl = postUrl.replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId).replace("{channel_id}", channelId);
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        if (!AppUtils.isPersonalVersion()) {
            // Non-personal versions add enterprise_id into the caller's own body object.
            params.put("enterprise_id", AppUtils.getEnterpriseId());
            body.putAll(params);
        }
        return HttpApig.ops.get(postUrl, body, new TypeToken<SdCardInfoBean>(){}.getType());
    }

}
