/*
 * Supplies the device list as an Observable that can emit a cached copy from the local database
 * and a fresh copy from the network. The single INSTANCE is built with a DeviceListDataSource.
 * requestEnterpriseDeviceList creates a ReplaySubject. It may submit a database load to
 * ThreadPoolManager, and when online it subscribes to the network list, pushing each result into
 * the subject. loadDeviceFromDB turns the stored devices into a DeviceListBean with totals. The
 * order of the two emissions is not fixed, because they come from different threads.
 */
package com.huawei.hilink.holosens.ui.devices.list.data;

import com.huawei.hilink.holosens.core.ThreadPoolManager;
import com.huawei.hilink.holosens.data.local.db.dao.Device;
import com.huawei.hilink.holosens.data.local.db.dao.DeviceDao;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DeviceListBean;
import com.huawei.hilink.holosens.utils.AppUtils;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.ReplaySubject;

import timber.log.Timber;

/**
 * An API endpoint for the device list, it shall provide the device list data and other related device data.
 * 对外提供设备列表数据，内部实现从网络或者数据库加载的具体逻辑。
 *
 */
public enum DeviceListRepository {
    INSTANCE(DeviceListDataSource.newInstance());
    /**
     * Organization id passed to the enterprise list request.
     */
    private static final String TOP_DEV_ORG_ID = "0";

    private final DeviceListDataSource dataSource;

    DeviceListRepository(DeviceListDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * get enterprise device list
     *
     * @param queryParams      queryParams
     * @param isFirstRequested isFirstRequested
     * @return ResponseBean
     */
    public Observable<ResponseData<DeviceListBean>> requestEnterpriseDeviceList(Map<String, Object> queryParams,
        boolean isFirstRequested) {
        // A ReplaySubject keeps every emitted value. A subscriber that attaches after the database
        // or network result arrives still receives it.
        final ReplaySubject<ResponseData<DeviceListBean>> deviceSubject = ReplaySubject.create();

        final boolean isNetConnected = AppUtils.isNetworkConnected();
        // The database is read when offline, or on the first request.
        if (!isNetConnected || isFirstRequested) {
            ThreadPoolManager.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    DeviceDao deviceDao = AppDatabase.getInstance().getDeviceDao();
                    Timber.i("load device from db - start");
                    // This skips the cache only when the request is the first, the table is empty
                    // and the network is up, since the network result alone will fill the list.
                    // The four cases: offline gives the database only; online first request with
                    // an empty database gives the network only; online first request with stored
                    // devices gives both; online later requests give the network only.
                    if (isFirstRequested && deviceDao.deviceIsEmpty() && isNetConnected) {
                        return;
                    }
                    ResponseData<DeviceListBean> deviceBeanResponse = loadDeviceFromDB(deviceDao);
                    Timber.i("load device from db - finish, device total: %d", deviceBeanResponse.getData()
                        .getDevices()
                        .size());
                    // The worker thread and the network callback can both call onNext. Locking on
                    // the subject keeps those calls from running at the same time.
                    synchronized (deviceSubject) {
                        deviceSubject.onNext(deviceBeanResponse);
                    }
                }
            });
        }

        if (isNetConnected) {
            Observable<ResponseData<DeviceListBean>> observable;
            int userType = LocalStore.INSTANCE.getInt("user_type", 0);
            // user_type 0, the default when unset, uses the plain device list. Any other value
            // uses the enterprise list, with the stored enterprise id, TOP_DEV_ORG_ID and the
            // caller's queryParams.
            if (userType == 0) {
                observable = Api.Imp.requestDeviceList();
            } else {
                String enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
                observable = Api.Imp.requestEnterpriseDeviceList(enterpriseId, TOP_DEV_ORG_ID, queryParams);
            }

            observable.subscribe(new Action1<ResponseData<DeviceListBean>>() {
                @Override
                public void call(ResponseData<DeviceListBean> deviceBeanResponse) {
                    synchronized (deviceSubject) {
                        deviceSubject.onNext(deviceBeanResponse);
                    }
                }
            });
        }

        return deviceSubject.asObservable();
    }

    /**
     * Counts devices whose state equals "ONLINE", ignoring case. For five stored devices with
     * states ONLINE, online, OFFLINE, null and ONLINE, the result is deviceTotal 5 and onlineTotal
     * 3. The constant on the left of equalsIgnoreCase means a null state is not counted and throws
     * nothing.
     */
    private ResponseData<DeviceListBean> loadDeviceFromDB(DeviceDao deviceDao) {
        List<Device> devices = deviceDao.loadAll();

        DeviceListBean deviceListBean = new DeviceListBean();
        deviceListBean.setDevices(devices);
        deviceListBean.setDeviceTotal(devices.size());
        int onlineSize = 0;
        for (int i = 0; i < devices.size(); i++) {
            Device device = devices.get(i);
            if ("ONLINE".equalsIgnoreCase(device.getDeviceState())) {
                onlineSize++;
            }
        }
        deviceListBean.setOnlineTotal(onlineSize);

        ResponseData<DeviceListBean> deviceBeanResponse = new ResponseData<>();
        // 本地加载的数据使用固定code
        deviceBeanResponse.setCode(ResponseCode.SUCCESS);
        deviceBeanResponse.setData(deviceListBean);
        return deviceBeanResponse;
    }
}
