/*
 * An enum singleton whose two methods return the Rx Observables from Api.Imp for the current
 * user's account info and for logout. Callers subscribe to these to get a ResponseData wrapping
 * the result.
 */
package com.huawei.hilink.holosens.ui.mine.data;

import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.home.data.model.AccountInfoBean;
import com.huawei.hilink.holosens.ui.home.data.model.LoginBean;

import rx.Observable;

public enum MineRepository {
    INSTANCE(MineDataSource.newInstance());

    private final MineDataSource dataSource;

    MineRepository(MineDataSource dataSource) {
        this.dataSource = dataSource;
    }
    public Observable<ResponseData<AccountInfoBean>> getAccountInfo(){
        return Api.Imp.getOwnUser();
    }

    public Observable<ResponseData<LoginBean>> logout(){
        return Api.Imp.logout();
    }

}
