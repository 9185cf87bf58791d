/*
 * Serves data as a single enum instance. Most methods pass their arguments straight to the Api.Imp
 * or ApiForSetting network interfaces and return the resulting Observable unchanged. The
 * device-list query works differently: it merges a local database snapshot, read on a pooled
 * thread, with a network response into one replaying subject. It picks which of those sources to
 * use from the network state and whether this is the first load.
 */
package com.huawei.hilink.holosens.ui.devices.frequency;

import com.huawei.hilink.holosens.core.ThreadPoolManager;
import com.huawei.hilink.holosens.data.local.db.dao.Device;
import com.huawei.hilink.holosens.data.local.db.dao.DeviceDao;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.model.peoplemg.FaceAddResult;
import com.huawei.hilink.holosens.data.model.peoplemg.FaceGroupListBean;
import com.huawei.hilink.holosens.data.model.peoplemg.Targets;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.api.ApiForSetting;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.list.data.model.AllDeviceBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DeviceListBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.GetTargetsAuthVo;
import com.huawei.hilink.holosens.ui.devices.list.data.model.SetTargetsAuthRet;
import com.huawei.hilink.holosens.utils.AppUtils;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.ReplaySubject;
import rx.subjects.SerializedSubject;

import timber.log.Timber;

/**
 * 描述：频率管理仓库类
 *
 */
public enum FrequencyRepository {

    // 单例
    INSTANCE(FrequencyDataSource.newInstance());

    /**
     * 设备顶层组织id
     */
    private final String TOP_DEV_ORG_ID = "0";

    /**
     * 数据源
     */
    private final FrequencyDataSource mDataSource;

    FrequencyRepository(FrequencyDataSource dataSource) {
        this.mDataSource = dataSource;
    }

    /**
     * 获取人脸组
     *
     * @param groupId 组id
     * @param requestParam 请求参数
     * @return 查询到的人脸组信息
     */
    public Observable<ResponseData<FaceGroupListBean>> queryFaceGroup(String groupId, BaseRequestParam requestParam) {
        return Api.Imp.getFaceGroup(groupId, requestParam);
    }

    /**
     * 获取所有设备信息
     *
     * @param requestParam 请求参数
     * @return 查询到的设备信息
     */
    public Observable<ResponseData<AllDeviceBean>> queryAllDevice(BaseRequestParam requestParam) {
        return Api.Imp.getDeviceList(requestParam);
    }

    /**
     * 获取人员目标
     *
     * @param requestParam 请求参数
     * @param targetId 人员组id
     * @return 人员目标
     */
    public Observable<ResponseData<Targets>> getTarget(String targetId, BaseRequestParam requestParam) {
        return Api.Imp.getTarget(targetId, requestParam);
    }

    /**
     * 添加target
     *
     * @param requestParam 请求参数
     * @param faceGroupId 模板组id
     * @return targetId
     */
    public Observable<ResponseData<FaceAddResult>> addFace(String faceGroupId, BaseRequestParam requestParam) {
        return Api.Imp.addFace(faceGroupId, requestParam);
    }

    /**
     * 修改target
     *
     * @param targetId 人员组id
     * @param requestParam 请求参数
     * @return targetId
     */
    public Observable<ResponseData<FaceAddResult>> editTarget(String targetId, BaseRequestParam requestParam) {
        return Api.Imp.editTarget(targetId, requestParam);
    }

    /**
     * 获取当前设备可切换的目标识别模式
     *
     * @param deviceCode deviceCode
     * @param channelId channelId
     * @return 可用的目标识别模式集合
     */
    public Observable<ResponseData<GetTargetsAuthVo>> getTargetIdentifyProtocol(String deviceCode, String channelId) {
        return ApiForSetting.INSTANCE.getTargetIdentifyProtocol(deviceCode, channelId);
    }

    /**
     * 设置当前设备目标识别协议
     *
     * @param deviceCode deviceCode
     * @param channelId channelId
     * @param protocols 目标识别模式
     * @return 修改结果
     */
    public Observable<ResponseData<SetTargetsAuthRet>> setTargetIdentifyProtocol(
        String deviceCode, String channelId, List<String> protocols) {
        return ApiForSetting.INSTANCE.setTargetIdentifyProtocol(deviceCode, channelId, protocols);
    }

    /**
     * 查询企业下所有设备
     *
     * @param condition 筛选条件
     * @param isInitLoad 是否为初始加载
     * @return 设备列表
     */
    public Observable<ResponseData<DeviceListBean>> requestEnterpriseDeviceList(
        Map<String, Object> condition, boolean isInitLoad) {
        // A ReplaySubject hands every value emitted so far to late subscribers, so neither result
        // is lost if the caller subscribes after the work starts; toSerialized keeps onNext calls
        // from the pool thread and the network callback from interleaving.
        SerializedSubject<ResponseData<DeviceListBean>, ResponseData<DeviceListBean>> subject =
            ReplaySubject.<ResponseData<DeviceListBean>>create().toSerialized();
        // Connectivity is read once so that the database branch and the network branch below
        // decide on the same value.
        boolean networkConnected = AppUtils.isNetworkConnected();
        // The database is read when offline or on the first load: offline gives only the local
        // list, online on a later load gives only the network list, and online on the first load
        // can give both.
        if (!networkConnected || isInitLoad) {
            ThreadPoolManager.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    DeviceDao deviceDao = AppDatabase.getInstance().getDeviceDao();
                    Timber.i("load device from db - start");
                    // On a first load with an empty table while online, the local read is skipped
                    // so subscribers do not receive an empty list before the network result;
                    // offline with an empty table still emits an empty list.
                    if (isInitLoad && deviceDao.deviceIsEmpty() && networkConnected) {
                        return;
                    }
                    ResponseData<DeviceListBean> localData = loadDeviceFromDB(deviceDao);
                    Timber.i("load device from db - finish, device total: %d", localData.getData().getDevices().size());
                    // Runs on a pool thread, so nothing orders this emission against the network
                    // one; subscribers must accept the two results in either order.
                    subject.onNext(localData);
                }
            });
        }

        if (networkConnected) {
            Observable<ResponseData<DeviceListBean>> deviceList;
            // A missing user_type defaults to 0, which takes the plain device-list request instead
            // of the enterprise one.
            int userType = LocalStore.INSTANCE.getInt("user_type", 0);
            if (userType == 0) {
                // 用户类型为0时直接请求设备列表
                deviceList = Api.Imp.requestDeviceList();
            } else {
                // The enterprise query starts at organization id "0", the top-level device
                // organization, and passes the caller's filter map through unchanged.
                String enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
                deviceList = Api.Imp.requestEnterpriseDeviceList(enterpriseId, TOP_DEV_ORG_ID, condition);
            }

            // The request is subscribed immediately, whether or not the caller has subscribed yet;
            // the replay buffer holds the response until someone does.
            deviceList.subscribe(new Action1<ResponseData<DeviceListBean>>() {
                @Override
                public void call(ResponseData<DeviceListBean> devices) {
                    subject.onNext(devices);
                }
            });
        }

        // asObservable hides the subject, so callers can only receive values and cannot push their
        // own.
        return subject.asObservable();
    }

    /**
     * Builds a success-shaped response from every stored row: the total is the row count, and the
     * online count covers states equal to "ONLINE" ignoring case. For example, the states ONLINE,
     * online and OFFLINE give a total of 3 and an online count of 2.
     */
    private ResponseData<DeviceListBean> loadDeviceFromDB(DeviceDao deviceDao) {
        List<Device> deviceList = deviceDao.loadAll();
        DeviceListBean listBean = new DeviceListBean();
        listBean.setDevices(deviceList);
        listBean.setDeviceTotal(deviceList.size());
        int onlineTotal = 0;
        for (int i = 0; i < deviceList.size(); i++) {
            if ("ONLINE".equalsIgnoreCase(deviceList.get(i).getDeviceState())) {
                onlineTotal++;
            }
        }
        listBean.setOnlineTotal(onlineTotal);

        ResponseData<DeviceListBean> localData = new ResponseData<>();
        // Marking the local result with the success code lets consumers handle it the same way as
        // a network response.
        localData.setCode(ResponseCode.SUCCESS);
        localData.setData(listBean);

        return localData;
    }
}
