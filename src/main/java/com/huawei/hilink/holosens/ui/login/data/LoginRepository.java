/*
 * Exposes the app's authentication and agreement network calls through a single enum constant. The
 * calls cover privacy protocols, verification codes, registration, password recovery, login, log
 * upload, account info, token renewal and agreement consent. Each network method returns the
 * Observable from Api.Imp unchanged, so subscribing, threading and error handling are left to the
 * caller. The only local state is the cached user and the data source, which logout clears and
 * notifies in that order.
 */
package com.huawei.hilink.holosens.ui.login.data;

import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.home.data.model.AccountInfoBean;
import com.huawei.hilink.holosens.ui.home.data.model.LoginBean;
import com.huawei.hilink.holosens.ui.login.data.model.AgreedAgreementVersion;
import com.huawei.hilink.holosens.ui.login.data.model.Bean;
import com.huawei.hilink.holosens.ui.login.data.model.LoggedInUser;
import com.huawei.hilink.holosens.ui.login.data.model.ProtocolBean;

import rx.Observable;

/**
 * Class managing application authentication.
 */
public enum LoginRepository {
    /**
     * The single constant builds its own data source, so every caller shares one user cache and
     * one source.
     */
    INSTANCE(new LoginDataSource());

    private volatile static LoginRepository instance;

    private LoginDataSource dataSource;

    // in-memory cache of the loggedInUser object
    private LoggedInUser user = null;

    // private constructor : singleton access
    LoginRepository(LoginDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Answers from the in-memory cache only; no request is made.
     */
    public boolean isLoggedIn() {
        return user != null;
    }

    /**
     * Drops the cached user before notifying the data source, so isLoggedIn returns false from
     * this point on.
     */
    public void logout() {
        user = null;
        dataSource.logout();
    }

    public Observable<ResponseData<ProtocolBean>> getPrivacyProtocol() {
        return Api.Imp.getPrivacyProtocol();
    }

    public Observable<ResponseData<Bean>> getVerifyCode(BaseRequestParam baseRequestParam) {
        return Api.Imp.getVerifyCode(baseRequestParam);
    }

    public Observable<ResponseData<Bean>> register(BaseRequestParam baseRequestParam) {
        return Api.Imp.register(baseRequestParam);
    }

    public Observable<ResponseData<LoginBean>> findPwd(BaseRequestParam baseRequestParam) {
        return Api.Imp.findPwd(baseRequestParam);
    }

    /**
     * Returns a LoginBean in the response; renewalToken yields the same type.
     */
    public Observable<ResponseData<LoginBean>> login(BaseRequestParam baseRequestParam) {
        return Api.Imp.login(baseRequestParam);
    }

    public Observable<ResponseData<Bean>> uploadLog(BaseRequestParam baseRequestParam) {
        return Api.Imp.uploadLog(baseRequestParam);
    }
    public Observable<ResponseData<AccountInfoBean>> getAccountInfo(BaseRequestParam baseRequestParam, String type) {
        return Api.Imp.getAccountInfo(baseRequestParam, type);
    }

    /**
     * Exchanges the given refresh token for a new session, returned in the same LoginBean shape
     * that login yields.
     */
    public Observable<ResponseData<LoginBean>> renewalToken(String refreshToken) {
        return Api.Imp.renewalToken(refreshToken);
    }

    public Observable<ResponseData<AgreedAgreementVersion>> getAgreedAgreementVersion() {
        return Api.Imp.getAgreedAgreementVersion();
    }

    /**
     * Sends both version numbers to record the user's consent; the reply body is read as an
     * untyped Object.
     */
    public Observable<ResponseData<Object>> agreedAgreement(Integer agreementVersion, Integer statementVersion) {
        return Api.Imp.agreedAgreement(agreementVersion, statementVersion);
    }
}
