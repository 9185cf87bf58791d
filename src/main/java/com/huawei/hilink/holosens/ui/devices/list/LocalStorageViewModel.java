/*
 * Keeps a device's record mode for the UI as LiveData. Query and set calls go to the repository,
 * and each response they emit is posted into one shared MutableLiveData that observers read
 * through getCurrentRecordMode. The Observable variant hands back the repository stream without
 * subscribing, so the caller handles the result and the LiveData is not touched.
 */
package com.huawei.hilink.holosens.ui.devices.list;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.list.data.LocalStorageRepository;
import com.huawei.hilink.holosens.ui.devices.list.data.model.LocalStorageBean;

import rx.Observable;
import rx.functions.Action1;

public class LocalStorageViewModel extends ViewModel {
    private LocalStorageRepository mLocalStorageRepository;
    /**
     * Holds the latest response from either a query or a set call; both write here, so an observer
     * cannot tell which call produced a given value.
     */
    private MutableLiveData<ResponseData<LocalStorageBean>> mLocalStorageInfo;

    /**
     * Package-private, so instances are built through LocalStorageViewModelFactory.
     */
    LocalStorageViewModel(LocalStorageRepository localStorageRepository) {
        mLocalStorageInfo = new MutableLiveData<>();
        mLocalStorageRepository = localStorageRepository;
    }

    public LiveData<ResponseData<LocalStorageBean>> getCurrentRecordMode() {
        return mLocalStorageInfo;
    }

    public void queryCurrentRecordMode(String iotId, String roomId) {
        mLocalStorageRepository.queryCurrentRecordMode(iotId, roomId)
                .subscribe(new Action1<ResponseData<LocalStorageBean>>() {
                    @Override
                    public void call(ResponseData<LocalStorageBean> localStorageBeanResponseData) {
                        mLocalStorageInfo.postValue(localStorageBeanResponseData);
                    }
                });
    }

    public Observable<ResponseData<LocalStorageBean>> queryCurrentRecordModeWithObservable(String iotId, String roomId) {
        return mLocalStorageRepository.queryCurrentRecordMode(iotId, roomId);
    }

    public void setCurrentRecordMode(String iotId, String roomId, final String recordMode) {
        mLocalStorageRepository.setCurrentRecordMode(iotId, roomId, recordMode)
                .subscribe(new Action1<ResponseData<LocalStorageBean>>() {
                    @Override
                    public void call(ResponseData<LocalStorageBean> localStorageBeanResponseData) {
                        // Before posting, the set response's data is given the mode the caller
                        // asked for, so observers see the requested mode; a response with null
                        // data is posted unchanged.
                        if (localStorageBeanResponseData.getData() != null) {
                            localStorageBeanResponseData.getData().setRecordMode(recordMode);
                        }
                        mLocalStorageInfo.postValue(localStorageBeanResponseData);
                    }
                });
    }

}
