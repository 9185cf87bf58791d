/*
 * Exposes the version-info list to the UI. getVersionInfoList subscribes to the repository's
 * Observable and pushes each emitted response into a LiveData, which screens observe through
 * versionInfoResult.
 */
package com.huawei.hilink.holosens.ui.mine.settings.versioninfo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.mine.settings.versioninfo.data.VersionInfoRepository;
import com.huawei.hilink.holosens.ui.mine.settings.versioninfo.data.model.VersionInfoBean;

import java.util.List;

import rx.functions.Action1;

public class VersionInfoViewModel extends BaseViewModel {

    private final MutableLiveData<ResponseData<List<VersionInfoBean>>> versionInfoData = new MutableLiveData<>();

    private final VersionInfoRepository mAboutRepo;

    /**
     * Package-private, so it is built by VersionInfoViewModelFactory in this package, which passes
     * in the repository singleton.
     */
    VersionInfoViewModel(VersionInfoRepository mAboutRepo) {
        this.mAboutRepo = mAboutRepo;
    }

    public LiveData<ResponseData<List<VersionInfoBean>>> versionInfoResult() {
        return versionInfoData;
    }

    public void getVersionInfoList() {
        mAboutRepo.getVersionInfoList().subscribe(new Action1<ResponseData<List<VersionInfoBean>>>() {
            @Override
            public void call(ResponseData<List<VersionInfoBean>> listResponseData) {
                // postValue can be called from any thread. If several responses are posted before
                // the main thread runs, observers see only the latest one.
                versionInfoData.postValue(listResponseData);
            }
        });
    }
}
