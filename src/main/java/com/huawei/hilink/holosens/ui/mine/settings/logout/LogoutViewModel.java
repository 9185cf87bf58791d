/*
 * Sends verification-code and logout requests through the repository and publishes each response
 * to LiveData that the screen observes. Callers observe verifyCodeResult or logoutResult, then
 * call verifyCode or logout. Each call subscribes to the repository Observable and posts every
 * emitted response to the matching LiveData.
 */
package com.huawei.hilink.holosens.ui.mine.settings.logout;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.mine.settings.logout.data.LogoutRepository;

import rx.functions.Action1;

public class LogoutViewModel extends BaseViewModel {

    /**
     * Logout repository
     */
    private LogoutRepository mLogoutRepository;

    /**
     * Logout result
     */
    private MutableLiveData<ResponseData<Object>> mLogoutData = new MutableLiveData<>();

    /**
     * Verification code result
     */
    private MutableLiveData<ResponseData<Object>> mVerifyCodeData = new MutableLiveData<>();

    /**
     * Logout ViewModel constructor
     *
     * @param logoutRepository Logout repository
     */
    LogoutViewModel(LogoutRepository logoutRepository) {
        // The repository is passed in so that the factory can supply the shared singleton.
        this.mLogoutRepository = logoutRepository;
    }

    /**
     * Get verify result
     *
     * @return verify result
     */
    public LiveData<ResponseData<Object>> verifyCodeResult() {
        return this.mVerifyCodeData;
    }

    /**
     * Send code
     *
     * @param account Account name
     * @param type Verify code type
     */
    public void verifyCode(String account, String type) {
        this.mLogoutRepository.verifyCode(account, type)
            .subscribe(new Action1<ResponseData<Object>>() {
                @Override
                public void call(ResponseData<Object> responseData) {
                    // postValue is safe from any thread. It delivers on the main thread, and when
                    // several posts arrive before delivery only the last is seen.
                    mVerifyCodeData.postValue(responseData);
                }
            });
    }

    /**
     * Get logout result
     *
     * @return LogoutResult
     */
    public LiveData<ResponseData<Object>> logoutResult() {
        return this.mLogoutData;
    }

    /**
     * Logout
     *
     * @param userId UserId
     */
    public void logout(String userId) {
        // Each response is posted to mLogoutData, which logoutResult exposes.
        this.mLogoutRepository.logout(userId).subscribe(new Action1<ResponseData<Object>>() {
            @Override
            public void call(ResponseData<Object> dataResponse) {
                mLogoutData.postValue(dataResponse);
            }
        });
    }

}
