/*
 * Single enum instance that forwards device-add requests to Api.Imp and returns the resulting
 * Observables unchanged for AddDeviceViewModel to subscribe to. The personal, enterprise and SIP
 * variants differ in which extra identifiers they pass and in the response type.
 */
package com.huawei.hilink.holosens.ui.home.add.data;

import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.ap.data.model.AddDeviceBean;
import com.huawei.hilink.holosens.ui.home.data.model.SIPInfoBean;

import rx.Observable;

public enum AddDeviceRepository {
    /**
     * The only constant, and so the one repository instance, built once with a new AddDataSource.
     */
    INSTANCE(AddDataSource.newInstance());
    private final AddDataSource dataSource;

    AddDeviceRepository(AddDataSource addDataSource) {
        this.dataSource = addDataSource;
    }
    /**
     * 个人添加
     */
    public Observable<ResponseData<AddDeviceBean>> personalAddHoloDevice(String deviceId, String verificationCode, String payload) {
        return Api.Imp.personalAddHoloDevice(deviceId, verificationCode, payload);
    }

    /**
     * 企业添加
     *
     * @param deviceId         设备ID
     * @param verificationCode 验证码
     * @param canvasId         画布ID
     * @param payload          透传数据
     */
    public Observable<ResponseData<AddDeviceBean>> enterpriseAddHoloDevice(String deviceId, String verificationCode, String canvasId, String payload) {
        return Api.Imp.enterpriseAddHoloDevice(deviceId, verificationCode, canvasId, payload);
    }

    /**
     * AddDeviceViewModel passes its gbGroupId as canvasId here; the response type is SIPInfoBean
     * rather than AddDeviceBean.
     */
    public Observable<ResponseData<SIPInfoBean>> addGuoBiaoDevice(String deviceId, String verificationCode, String canvasId, String payload, String deviceMac) {
        return Api.Imp.addGuoBiaoDevice(deviceId, verificationCode, canvasId, payload, deviceMac);
    }
}
