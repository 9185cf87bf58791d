/*
 * Sends nickname and avatar changes through ModifyUserInfoRepository and publishes each response
 * through its own LiveData. A successful nickname change is first written into the cached account
 * JSON, and a failed one is toasted here. Avatar responses are posted unchanged, which leaves
 * success handling and caching to the observer.
 */
package com.huawei.hilink.holosens.ui.mine.accountinfo;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.home.data.model.AccountInfoBean;
import com.huawei.hilink.holosens.ui.mine.accountinfo.data.ModifyUserInfoRepository;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;

import rx.functions.Action1;

public class ModifyUserInfoViewModel extends BaseViewModel {
    private final ModifyUserInfoRepository modifyUsernameRepository;
    /**
     * Both LiveData are fed with postValue, so results reach main-thread observers whichever
     * thread the repository emits on.
     */
    private final MutableLiveData<ResponseData> modifyUserNameLiveData = new MutableLiveData<>();
    private final MutableLiveData<ResponseData> modifyUserHeadImageLiveData = new MutableLiveData<>();

    ModifyUserInfoViewModel(ModifyUserInfoRepository modifyUsernameRepository) {
        this.modifyUsernameRepository = modifyUsernameRepository;
    }

    public MutableLiveData<ResponseData> getModifyUserHeadImageResult() {
        return modifyUserHeadImageLiveData;
    }

    public LiveData<ResponseData> getModifyNickNameResult() {
        return modifyUserNameLiveData;
    }

    /**
     * 修改昵称
     */
    public void modifyNickName(Context context, String name) {
        // Observers hear only of successes whose cache update went through. A failure or an
        // unparseable cache posts nothing, so a waiting screen gets no callback.
        modifyUsernameRepository.modifyNickName(name).subscribe(new Action1<ResponseData>() {
            @Override
            public void call(ResponseData responseData) {
                if (responseData.getCode() == ResponseCode.SUCCESS) {
                    AccountInfoBean accountInfoBean =
                        new Gson().fromJson(LocalStore.INSTANCE.getString(
                            "account_info"), AccountInfoBean.class);
                    // If the cache cannot be parsed, the new name is not saved locally and nothing
                    // is posted.
                    if (accountInfoBean != null) {
                        accountInfoBean.setNickname(name);
                        LocalStore.INSTANCE.putString("account_info",
                            new Gson().toJson(accountInfoBean));
                        modifyUserNameLiveData.postValue(responseData);
                    }
                } else {
                    // Failures are checked through the IVM error code field, whereas the avatar
                    // observer in AccountInfoActivity checks the response code.
                    if (ErrorUtil.INSTANCE.checkIVMError(responseData.getErrorCode())) {
                        ToastUtils.show(context, ErrorUtil.INSTANCE.getIVMErrorMsg(responseData.getErrorCode()));
                    }
                }
            }
        });
    }

    public void modifyHeadImage(Context context, String outPath) {
        // Every response, success or failure, is posted, and the observer in AccountInfoActivity
        // decides what to do with it.
        modifyUsernameRepository.modifyHeadImage(outPath).subscribe(new Action1<ResponseData>() {
            @Override
            public void call(ResponseData responseData) {
                modifyUserHeadImageLiveData.postValue(responseData);
            }
        });
    }
}
