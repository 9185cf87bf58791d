/*
 * Supplies the version-info list as an Observable of responses, through the single enum constant
 * INSTANCE, which is built with a VersionInfoDataSource.
 */
package com.huawei.hilink.holosens.ui.mine.settings.versioninfo.data;

import com.huawei.hilink.holosens.data.mock.MockService;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.mine.settings.versioninfo.data.model.VersionInfoBean;

import java.util.List;

import rx.Observable;

public enum VersionInfoRepository {
    INSTANCE(VersionInfoDataSource.newInstance());
    private final VersionInfoDataSource dataSource;

    VersionInfoRepository(VersionInfoDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Returns the Observable from MockService.mockVersionInfoList; VersionInfoViewModel subscribes
     * to it.
     */
    public Observable<ResponseData<List<VersionInfoBean>>> getVersionInfoList() {
        return MockService.mockVersionInfoList();
    }
}
