package com.huawei.hilink.holosens.ui.mine.settings.logindevicemanage.data;

import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.mine.settings.logindevicemanage.data.model.LoginDeviceBean;

import java.util.List;

import rx.Observable;

/**
 * A single enum constant gives one shared repository. Each call passes its arguments straight to
 * Api.Imp and returns that Observable without caching it.
 */
public enum LoginDeviceRepository {

    INSTANCE(LoginDeviceDataSource.newInstance());

    private final LoginDeviceDataSource dataSource;

    LoginDeviceRepository(LoginDeviceDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Get device list
     *
     * @param accessToken API service token
     * @return Login device results
     */
    public Observable<ResponseData<List<LoginDeviceBean>>> getLoginDeviceList(String accessToken) {
        return Api.Imp.getLoginDeviceList(accessToken);
    }

    /**
     * Modify login device name
     *
     * @param clientId Client ID
     * @param clientName Client Name
     * @return Execution result
     */
    public Observable<ResponseData<Object>> modifyClientName(String clientId, String clientName) {
        return Api.Imp.modifyClientName(clientId, clientName);
    }

    /**
     * Delete login device
     *
     * @param clientId Client ID
     * @return Execution result
     */
    public Observable<ResponseData<Object>> deleteClient(String clientId) {
        // The Observable is returned as is, so the caller decides where and how to subscribe.
        return Api.Imp.deleteClient(clientId);
    }

}
