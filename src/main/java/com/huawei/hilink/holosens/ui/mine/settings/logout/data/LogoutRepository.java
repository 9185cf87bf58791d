package com.huawei.hilink.holosens.ui.mine.settings.logout.data;

import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.ResponseData;

import rx.Observable;

/**
 * A single enum constant gives one shared repository. Both calls forward their arguments to
 * Api.Imp unchanged.
 */
public enum LogoutRepository {

    INSTANCE(LogoutDataSource.newInstance());

    private final LogoutDataSource dataSource;

    LogoutRepository(LogoutDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Verify code
     *
     * @param account Account name
     * @param codeType Code type
     * @return Execution result
     */
    public Observable<ResponseData<Object>> verifyCode(String account, String codeType) {
        return Api.Imp.verifyCode(account, codeType);
    }

    /**
     * Logout
     *
     * @param accessToken Service token
     * @return Logout result
     */
    public Observable<ResponseData<Object>> logout(String accessToken) {
        return Api.Imp.logout(accessToken);
    }

}
