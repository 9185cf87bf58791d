/*
 * Single enum-backed repository that passes the about screen's version check and download-path
 * lookup straight to the shared network API. It returns the API's observables unchanged, and both
 * calls go through Api.Imp.
 */
package com.huawei.hilink.holosens.ui.mine.settings.about.data;

import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.mine.settings.about.data.model.AppVersionBean;
import com.huawei.hilink.holosens.ui.mine.settings.about.data.model.DownloadPathBean;

import rx.Observable;

/**
 * 数据获取来源，提供网络等数据
 */
public enum AboutRepository {
    /**
     * The only constant; its data source is created once, when the enum class loads.
     */
    INSTANCE(AboutDataSource.newInstance());

    private final AboutDataSource dataSource;

    AboutRepository(AboutDataSource dataSource) {
        this.dataSource = dataSource;
    }


    /**
     * 获取app新版本信息
     *
     * @return obj
     */
    public Observable<ResponseData<AppVersionBean>> getAppVersion() {
        return Api.Imp.getAppVersion();
    }

    /**
     * 获取下载地址
     *
     * @param packageName 应用包名
     * @param version     当前版本
     * @return obj
     */
    public Observable<ResponseData<DownloadPathBean>> getDownloadPath(String packageName, int version) {
        return Api.Imp.getDownloadPath(packageName, version);
    }
}
