/*
 * Holds login-screen state. Each public request method builds or forwards parameters to the shared
 * LoginRepository and subscribes to the returned observable. Each result is stored in that
 * request's own MutableLiveData, which the screen observes through the matching read-only getter.
 * A screen must observe the matching getter to see the outcome of its request; uploadLog keeps no
 * result at all. setValue is only allowed on the main thread, so every subscription here must
 * deliver its value there.
 */
package com.huawei.hilink.holosens.ui.login;

import android.util.Patterns;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.runtime.DeviceInfo;
import com.huawei.hilink.holosens.ui.home.data.model.AccountInfoBean;
import com.huawei.hilink.holosens.ui.home.data.model.LoginBean;
import com.huawei.hilink.holosens.ui.login.data.LoginRepository;
import com.huawei.hilink.holosens.ui.login.data.model.AgreedAgreementVersion;
import com.huawei.hilink.holosens.ui.login.data.model.Bean;
import com.huawei.hilink.holosens.ui.login.data.model.ProtocolBean;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.HeaderUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.functions.Action1;

public class LoginViewModel extends ViewModel {
    /**
     * There is one holder per request type, and each keeps only the latest response, so an
     * observer that attaches later still receives the last result.
     */
    private MutableLiveData<ResponseData<ProtocolBean>> privacyProtocolResponse = new MutableLiveData<>();
    private MutableLiveData<ResponseData<Bean>> verifyCodeResponse = new MutableLiveData<>();
    private MutableLiveData<ResponseData<Bean>> registerResponse = new MutableLiveData<>();
    private MutableLiveData<ResponseData<LoginBean>> findPwdResponse = new MutableLiveData<>();
    private MutableLiveData<ResponseData<LoginBean>> loginResponse = new MutableLiveData<>();
    private MutableLiveData<ResponseData<Bean>> updateTokenResponse = new MutableLiveData<>();
    private MutableLiveData<ResponseData<AccountInfoBean>> accountInfoResponse = new MutableLiveData<>();
    private MutableLiveData<ResponseData<LoginBean>> renewalTokenResponse = new MutableLiveData<>();
    private MutableLiveData<ResponseData<AgreedAgreementVersion>> agreedAgreementVersionResponse = new MutableLiveData<>();
    private MutableLiveData<ResponseData<Object>> agreedAgreementResponse = new MutableLiveData<>();

    private LoginRepository loginRepository;

    /**
     * The constructor is package-private, so code outside this package obtains instances through
     * LoginViewModelFactory.
     */
    LoginViewModel(LoginRepository loginRepository) {
        this.loginRepository = loginRepository;
    }

    public LiveData<ResponseData<ProtocolBean>> getPrivacyProtocolResponse() {
        return privacyProtocolResponse;
    }

    public LiveData<ResponseData<Bean>> getVerifyCodeResponse() {
        return verifyCodeResponse;
    }

    public LiveData<ResponseData<Bean>> getRegisterResponse() {
        return registerResponse;
    }

    public LiveData<ResponseData<LoginBean>> getFindPwdResponse() {
        return findPwdResponse;
    }

    public LiveData<ResponseData<LoginBean>> getLoginResponse() {
        return loginResponse;
    }

    public LiveData<ResponseData<Bean>> getUpdateTokenResponse() {
        return updateTokenResponse;
    }

    public LiveData<ResponseData<AccountInfoBean>> getAccountInfoResponse() {
        return accountInfoResponse;
    }

    public LiveData<ResponseData<LoginBean>> getRenewalTokenResponse() {
        return renewalTokenResponse;
    }

    public LiveData<ResponseData<AgreedAgreementVersion>> getAgreedAgreementVersionResponse() {
        return agreedAgreementVersionResponse;
    }

    public LiveData<ResponseData<Object>> getAgreedAgreementResponse() {
        return agreedAgreementResponse;
    }

    private boolean isUserNameValid(String username) {
        if (username == null) {
            return false;
        }
        // An entry containing @ must match the platform email pattern; any other entry passes if
        // it is not blank after trimming, so "  " fails and "user1" passes.
        if (username.contains("@")) {
            return Patterns.EMAIL_ADDRESS.matcher(username).matches();
        } else {
            return !username.trim().isEmpty();
        }
    }

    private boolean isPasswordValid(String password) {
        // Length is measured after trimming and must be at least 6, so "  abc12  " (5 characters
        // after trimming) fails and "abc123" passes.
        return password != null && password.trim().length() > 5;
    }

    // 获取隐私政策
    public void getPrivacyProtocol() {
        // subscribe gets only an onNext action, so the holder changes only when the observable
        // emits a response.
        loginRepository.getPrivacyProtocol().subscribe(data ->
                privacyProtocolResponse.setValue(data));
    }

    // 获取验证码
    public void getVerifyCode(BaseRequestParam baseRequestParam) {
        // Sends caller-built parameters unchanged; the overload below builds them from separate
        // values.
        loginRepository.getVerifyCode(baseRequestParam).subscribe(new Action1<ResponseData<Bean>>() {
            @Override
            public void call(ResponseData<Bean> demoBeanResponseData) {
                verifyCodeResponse.setValue(demoBeanResponseData);
            }
        });
    }

    // 获取验证码
    public void getVerifyCode(String account, int msgType, String lanageType) {

        // LinkedHashMap iterates in insertion order, so putAll receives the fields in the order
        // written here.
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("account", account);
        body.put("app_lan", lanageType);
        body.put("app_name", "holo");
        body.put("msg_type", msgType);

        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAll(body);
        // Both getVerifyCode overloads publish to the same holder, so an observer cannot tell
        // which one produced a value.
        loginRepository.getVerifyCode(baseRequestParam)
                .subscribe(new Action1<ResponseData<Bean>>() {
                    @Override
                    public void call(ResponseData<Bean> demoBeanResponseData) {
                        verifyCodeResponse.setValue(demoBeanResponseData);
                    }
                });
    }

    // 注册
    public void register(BaseRequestParam baseRequestParam) {
        loginRepository.register(baseRequestParam).subscribe(new Action1<ResponseData<Bean>>() {
            @Override
            public void call(ResponseData<Bean> demoBeanResponseData) {
                registerResponse.setValue(demoBeanResponseData);
            }
        });
    }

    // 找回密码
    public void findPwd(BaseRequestParam baseRequestParam) {
        // Password recovery is answered with a LoginBean, the same type that doLogin publishes.
        loginRepository.findPwd(baseRequestParam).subscribe(new Action1<ResponseData<LoginBean>>() {
            @Override
            public void call(ResponseData<LoginBean> demoBeanResponseData) {
                findPwdResponse.setValue(demoBeanResponseData);
            }
        });
    }

    public void doLogin(String userName, String pwd, String loginType, String versionCode) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("account", userName);
        // client_type is "ISV" when AppUtils.isPersonal() is true and "APP_ENTERPRISE" otherwise.
        body.put("client_type", AppUtils.isPersonal() ? "ISV" : "APP_ENTERPRISE");
        // Any loginType other than exactly "PASSWORD", including null or "password", is sent as
        // "MESSAGE". pwd goes into login_code either way, so it carries whatever secret that login
        // type uses.
        if ("PASSWORD".equals(loginType)) {
            body.put("login_type", "PASSWORD");
        } else {
            body.put("login_type", "MESSAGE");
        }
        body.put("login_code", pwd);
        // client_id comes from DeviceInfo.getUDID(). The app language is fixed to zh-CN here,
        // unlike getVerifyCode, which takes it from the caller.
        body.put("client_id", DeviceInfo.getUDID());
        body.put("app_lan", "zh-CN");
        body.put("app_version", versionCode);
        body.put("app_type", 0);

        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAll(body);

        loginRepository.login(baseRequestParam).subscribe(data -> loginResponse.setValue(data));
    }

    // 日志上报
    public void uploadLog(BaseRequestParam baseRequestParam) {
        // Callers get no outcome from this method through any getter.
        loginRepository.uploadLog(baseRequestParam).subscribe(new Action1<ResponseData<Bean>>() {
            @Override
            public void call(ResponseData<Bean> beanResponseData) {
                // result is ignored
            }
        });
    }

    public void getAccountInfo(String token) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        // The body is an empty map, so the request carries only the headers from
        // HeaderUtil.tokenAndTypeHeader(); the token is handed to the repository as a separate
        // argument.
        baseRequestParam.putAll(new LinkedHashMap<>());
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        loginRepository.getAccountInfo(baseRequestParam, token)
                .subscribe(data -> accountInfoResponse.setValue(data));
    }

    public void renewalToken(String token) {
        loginRepository.renewalToken(token).subscribe(data -> renewalTokenResponse.setValue(data));
    }

    public void getAgreedAgreementVersion() {
        loginRepository.getAgreedAgreementVersion()
                .subscribe(data -> agreedAgreementVersionResponse.setValue(data));
    }

    /**
     * Both ids are passed through unchanged, and the reply is kept as an untyped Object.
     */
    public void agreedAgreement(Integer agreementId, Integer agreementVersion) {
        loginRepository.agreedAgreement(agreementId, agreementVersion)
                .subscribe(data -> agreedAgreementResponse.setValue(data));
    }

}
