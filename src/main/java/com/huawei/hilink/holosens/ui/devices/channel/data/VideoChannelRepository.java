/*
 * Serves channel lists and device details. requestViewChannelList can emit two results through one
 * ReplaySubject, one built from the local channel table on a pool thread and one from the server,
 * in no fixed order. loadChannelsFromDB builds the local one, counting online channels and
 * dropping unallocated ones on request. requestDeviceDetail picks its endpoint from the stored
 * user type and, for non-enterprise users, maps DevInfo to DevInfoBean through transform and
 * transformToDevInfoBean. The other methods forward their arguments to the network APIs.
 */
package com.huawei.hilink.holosens.ui.devices.channel.data;

import com.huawei.hilink.holosens.core.ThreadPoolManager;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.ChannelDao;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.api.ApiForSetting;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.ChannelListResult;
import com.huawei.hilink.holosens.ui.devices.list.data.model.ChannelListBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DevInfo;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DevInfoBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.GetTargetsAuthVo;
import com.huawei.hilink.holosens.ui.devices.list.data.model.SetTargetsAuthRet;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.HeaderUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.ReplaySubject;

/**
 * Repository for video channel.
 */
public enum VideoChannelRepository {
    /**
     * an instance.
     */
    INSTANCE(VideoChannelDataSource.newInstance());

    private final VideoChannelDataSource dataSource;

    VideoChannelRepository(VideoChannelDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * request view channel list data from database and server.
     *
     * @param forceRefresh           force refresh data from server
     * @param requestBody            request body
     * @param isIncludeUnallocated   is contain unallocated channel
     * @param useGlobalApi           是否使用全局的接口
     * @return channel list data
     */
    public Observable<ResponseData<ChannelListResult>> requestViewChannelList(
        boolean forceRefresh, Map<String, Object> requestBody, boolean isIncludeUnallocated, boolean useGlobalApi) {
        // A ReplaySubject keeps every value it receives, so a subscriber that attaches after the
        // pool thread or the network call has delivered still gets those results; only onNext is
        // called on it here.
        ReplaySubject<ResponseData<ChannelListResult>> replaySubject = ReplaySubject.create();
        final boolean isConnect = AppUtils.isNetworkConnected();
        ChannelDao channelDao = AppDatabase.getInstance().getChannelDao();
        // load data from database when it has cached channels and no refresh is forced, or when offline.
        if (!channelDao.channelIsEmpty() && !forceRefresh || !isConnect) {
            // The read runs on the shared thread pool, so its value may reach the subject before
            // or after the network value.
            ThreadPoolManager.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    ResponseData<ChannelListResult> listResult = loadChannelsFromDB(
                        channelDao, requestBody, isIncludeUnallocated);
                    replaySubject.onNext(listResult);
                }
            });
        }
        // load data from net work.
        if (isConnect) {
            // Both endpoints get the same body and unallocated flag.
            if (useGlobalApi) {
                Api.Imp.globalGetChannelList(requestBody, isIncludeUnallocated)
                    .subscribe(new Action1<ResponseData<ChannelListResult>>() {

                        @Override
                        public void call(ResponseData<ChannelListResult> channelListResult) {
                            replaySubject.onNext(channelListResult);
                        }
                    });
            } else {
                Api.Imp.getChannelList(requestBody, isIncludeUnallocated)
                    .subscribe(new Action1<ResponseData<ChannelListResult>>() {
                        @Override
                        public void call(ResponseData<ChannelListResult> responseData) {
                            // A null response is dropped here; the global branch above forwards
                            // responses without this check.
                            if (responseData != null) {
                                replaySubject.onNext(responseData);
                            }
                        }
                    });
            }
        }
        // asObservable hides the subject, so callers can subscribe but cannot push values.
        return replaySubject.asObservable();
    }

    /**
     * load channels from database and filter channels by state.
     *
     * @param channelDao           database data access object
     * @param requestBody          request data
     * @param isContainUnallocated contain unallocated channel
     * @return filter result
     */
    private ResponseData<ChannelListResult> loadChannelsFromDB(
        ChannelDao channelDao, Map<String, Object> requestBody, boolean isContainUnallocated) {
        List<Channel> channels;
        // A device_id entry, cast to String, narrows the query to that device; a null body or one
        // without the key loads every channel.
        if (requestBody != null && requestBody.containsKey("device_id")) {
            channels = channelDao.loadByDeviceId((String) requestBody.get("device_id"));
        } else {
            channels = channelDao.loadAll();
        }
        int onlineTotal = 0;
        // Online channels are counted before filtering and are never removed, so onlineTotal
        // matches the returned list. After a removal i steps back so the element shifted into slot
        // i is checked next; states ONLINE, UNALLOCATED, UNALLOCATED, OFFLINE with unallocated
        // excluded leave two channels, onlineTotal 1.
        for (int i = 0; i < channels.size(); i++) {
            Channel channel = channels.get(i);
            String channelState = channel.getChannelState();
            // Calling equalsIgnoreCase on the literal means a null state matches neither check.
            if ("ONLINE".equalsIgnoreCase(channelState)) {
                onlineTotal++;
            }
            if (!isContainUnallocated && "UNALLOCATED".equalsIgnoreCase(channelState)) {
                channels.remove(i);
                i--;
            }
        }
        ChannelListResult channelListResult = new ChannelListResult();
        channelListResult.setChannels(channels);
        // total counts only the channels left after filtering.
        channelListResult.setTotal(channels.size());
        channelListResult.setOnlineTotal(onlineTotal);
        ResponseData<ChannelListResult> responseData = new ResponseData<>();
        // The code is SUCCESS in every case, including an empty list.
        responseData.setCode(ResponseCode.SUCCESS);
        responseData.setData(channelListResult);
        return responseData;
    }

    /**
     * 请求NVR设备通道列表
     * @param deviceId deviceId
     * @return 设备通道列表响应数据
     */
    public Observable<ResponseData<ChannelListBean>> requestNVRChannelList(String deviceId){
        return Api.Imp.requestChannelList(deviceId);
    }

    /**
     * 获取设备通道身份认证信息
     * @param url url
     * @param method method
     * @return 身份认证信息数据
     */
    public Observable<ResponseData<GetTargetsAuthVo>> getTargetIdentifyProtocol(String url, String method) {
        return ApiForSetting.INSTANCE.getTargetIdentifyProtocol(url, method);
    }

    /**
     * 设置设备通道身份认证信息
     * @param url url
     * @param method method
     * @param strings 请求参数
     * @return 返回值
     */
    public Observable<ResponseData<SetTargetsAuthRet>> setTargetIdentifyProtocol(String url, String method,
        List<String> strings) {
        return ApiForSetting.INSTANCE.setTargetIdentifyProtocol(url, method, strings);
    }

    /*
    企业用户直接查询设备详情，其他用户查询设备信息后转换
     */
    public Observable<ResponseData<DevInfoBean>> requestDeviceDetail(String deviceId, boolean isCloud) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("device_id", deviceId);
        baseRequestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        // user_type defaults to 0 when unset; only 1 takes the enterprise path, and isCloud is
        // used only there.
        int userType = LocalStore.INSTANCE.getInt("user_type", 0);
        if (userType == 1) {
            param.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
            // The LinkedHashMap keeps device_id before enterprise_id when they are copied into the
            // request.
            baseRequestParam.putAll(param);
            return Api.Imp.getDevDetail(baseRequestParam, isCloud);
        } else {
            baseRequestParam.putAll(param);
            // flatMap swaps each DevInfo response for the single converted response that transform
            // emits, so both branches return the same type.
            return Api.Imp.requestDeviceInfo(baseRequestParam).flatMap(new Func1<ResponseData<DevInfo>, Observable<ResponseData<DevInfoBean>>>() {
                @Override
                public Observable<ResponseData<DevInfoBean>> call(ResponseData<DevInfo> infoResponseData) {
                    return transform(infoResponseData);
                }
            });
        }
    }

    /*
    设备信息响应数据转换
     */
    private Observable<ResponseData<DevInfoBean>> transform(ResponseData<DevInfo> t) {
        // t must be non-null since getCode is called on it; the code is copied unchanged and only
        // the payload is converted.
        ResponseData<DevInfoBean> temp = new ResponseData<>();
        temp.setCode(t.getCode());
        temp.setData(transformToDevInfoBean(t.getData()));
        return Observable.just(temp);
    }

    /*
    设备信息转换成devinfo的中间转化类
     */
    private DevInfoBean transformToDevInfoBean(DevInfo devInfo) {
        // A null DevInfo yields an empty bean rather than null, so the response keeps its code
        // with default fields.
        DevInfoBean devInfoBean = new DevInfoBean();
        if (devInfo != null) {
            devInfoBean.setDeviceName(devInfo.getDeviceName());
            devInfoBean.setDeviceState(devInfo.getDeviceState());
            devInfoBean.setDeviceId(devInfo.getDeviceId());
            devInfoBean.setDeviceType(devInfo.getDeviceType());
            devInfoBean.setModel(devInfo.getModel());
            devInfoBean.setFirmware(devInfo.getFirmware());
            devInfoBean.setMac(devInfo.getMac());
            devInfoBean.setAbility(devInfo.getAbility());
            // Connect type is fixed at 1 for every converted device, not taken from DevInfo.
            devInfoBean.setConnectType(1);
            devInfoBean.setLastOfflineTime(devInfo.getLastOfflineTime());
            devInfoBean.setLastOnlineTime(devInfo.getLastOnlineTime());
            devInfoBean.setManufacture(devInfo.getManufacture());
            devInfoBean.setDeviceUpdate(devInfo.getDeviceUpdate());
        }
        return devInfoBean;
    }
}
