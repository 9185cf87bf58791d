/*
 * Holds the outcome of a logout request for the UI. logout() subscribes to the repository's logout
 * stream and posts each emitted response into a LiveData that logoutResult() exposes read-only.
 */
package com.huawei.hilink.holosens.ui.mine;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.home.data.model.LoginBean;
import com.huawei.hilink.holosens.ui.mine.data.MineRepository;

import rx.functions.Action1;

public class MineViewModel extends BaseViewModel {
    private final MineRepository mMineRepo;

    private final MutableLiveData<ResponseData<LoginBean>> logoutData;

    MineViewModel(MineRepository mineRepository) {
        logoutData = new MutableLiveData<>();
        mMineRepo = mineRepository;
    }

    public LiveData<ResponseData<LoginBean>> logoutResult() {
        return logoutData;
    }

    /**
     * postValue hands each response to main-thread observers, whichever thread the repository
     * emits on.
     */
    public void logout() {
        mMineRepo.logout().subscribe(new Action1<ResponseData<LoginBean>>() {
            @Override
            public void call(ResponseData<LoginBean> responseData) {
                logoutData.postValue(responseData);
            }
        });
    }
}
