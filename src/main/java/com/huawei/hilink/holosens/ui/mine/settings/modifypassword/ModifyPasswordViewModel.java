package com.huawei.hilink.holosens.ui.mine.settings.modifypassword;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.mine.settings.modifypassword.data.ModifyPasswordRepository;

import rx.functions.Action1;

/**
 * Sends a password change request and exposes the server response as LiveData.
 */
public class ModifyPasswordViewModel extends BaseViewModel {

    /**
     * Modify password result
     */
    private MutableLiveData<ResponseData<Object>> data = new MutableLiveData<>();

    /**
     * Modify password repository
     */
    private ModifyPasswordRepository mModifyPasswordRepository;



    /**
     * Modify password ViewModel constructor
     *
     * @param modifyPasswordRepository modify password repository
     */
    ModifyPasswordViewModel(ModifyPasswordRepository modifyPasswordRepository) {
        this.mModifyPasswordRepository = modifyPasswordRepository;
    }

    /**
     * Get modify password result
     *
     * @return Modify password result
     */
    public LiveData<ResponseData<Object>> modifyPasswordResult() {
        return this.data;
    }

    /**
     * Modify password
     *
     * @param newPassword New password
     * @param oldPassword Old password
     */
    public void modifyPassword(String newPassword, String oldPassword) {
        // The new password comes first and the old one second, so swapping the arguments would
        // send each value in the other's place.
        this.mModifyPasswordRepository.modifyPassword(newPassword, oldPassword)
            .subscribe(new Action1<ResponseData<Object>>() {
                @Override
                public void call(ResponseData<Object> dataResponse) {
                    // postValue allows delivery from any thread. Observers see only the latest
                    // response.
                    data.postValue(dataResponse);
                }
            });
    }

}
