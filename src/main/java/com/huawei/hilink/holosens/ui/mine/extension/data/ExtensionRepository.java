/*
 * Singleton repository, held in its one enum constant, that fetches shop URL data for a language
 * code by delegating to Api.Imp.getShopUrls and returning that Observable as is.
 */
package com.huawei.hilink.holosens.ui.mine.extension.data;

import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.mine.extension.data.model.ShopDataBean;

import rx.Observable;

public enum ExtensionRepository {
    INSTANCE(ExtensionDataSource.newInstance());
    private final ExtensionDataSource dataSource;

    ExtensionRepository(ExtensionDataSource dataSource) {
        this.dataSource = dataSource;
    }


    public Observable<ResponseData<ShopDataBean>> getShopUrls(String lang) {
        return Api.Imp.getShopUrls(lang);
    }
}
