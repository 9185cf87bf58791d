/*
 * Connects the about repository to the page: each request method subscribes to a repository
 * observable and posts every emitted response to its own LiveData, which the activity observes.
 * postValue allows the callback to run off the main thread; responses posted in quick succession
 * may reach observers as only the latest one.
 */
package com.huawei.hilink.holosens.ui.mine.settings.about;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.mine.settings.about.data.AboutRepository;
import com.huawei.hilink.holosens.ui.mine.settings.about.data.model.AppVersionBean;
import com.huawei.hilink.holosens.ui.mine.settings.about.data.model.DownloadPathBean;

import rx.functions.Action1;

/**
 * AboutViewModel
 */
public class AboutViewModel extends BaseViewModel {
    private final AboutRepository mAboutRepo;
    /**
     * Latest version response, exposed read-only through appVersionResult.
     */
    private final MutableLiveData<ResponseData<AppVersionBean>> appVersionData = new MutableLiveData<>();
    private final MutableLiveData<ResponseData<DownloadPathBean>> downloadPathData = new MutableLiveData<>();

    AboutViewModel(AboutRepository repository) {
        mAboutRepo = repository;
    }

    public LiveData<ResponseData<AppVersionBean>> appVersionResult() {
        return appVersionData;
    }

    public LiveData<ResponseData<DownloadPathBean>> downloadPathResult() {
        return downloadPathData;
    }

    /**
    * get app version
    * */
    public void getAppVersion() {
        // Every call opens a new subscription, and all of them post into the same LiveData.
        mAboutRepo.getAppVersion().subscribe(new Action1<ResponseData<AppVersionBean>>() {
            @Override
            public void call(ResponseData<AppVersionBean> responseData) {
                appVersionData.postValue(responseData);
            }
        });
    }

    /**
     * get download path
     * fileName 文件名称
     * expiredTime 有效期
     * */
    public void getDownloadPath(String fileName, int expiredTime) {
        // File name and expiry time are passed to the repository unchanged.
        mAboutRepo.getDownloadPath(fileName, expiredTime).subscribe(new Action1<ResponseData<DownloadPathBean>>() {
            @Override
            public void call(ResponseData<DownloadPathBean> responseData) {
                downloadPathData.postValue(responseData);
            }
        });
    }
}
