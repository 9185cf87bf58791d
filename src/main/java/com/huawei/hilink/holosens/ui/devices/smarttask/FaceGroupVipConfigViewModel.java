/*
 * Connects a face-group settings screen to FaceGroupVipConfigRepository. Each request method
 * subscribes to the matching repository call and posts each response it emits into a LiveData
 * holder of its own, which the screen reads through the getters. Calls return nothing directly and
 * do not depend on each other. Results reach the screen only through those holders, which keep the
 * last posted value for observers that attach later.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.model.peoplemg.FaceGroupListBean;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.FaceGroupVipConfig;

import rx.functions.Action1;

public class FaceGroupVipConfigViewModel extends BaseViewModel {

    /**
     * Set once by the constructor; every request method delegates to it.
     */
    private FaceGroupVipConfigRepository mRepo;

    /**
     * Holders are created eagerly and never reassigned, so a reference taken from a getter stays
     * valid for the ViewModel's whole lifetime.
     */
    private MutableLiveData<ResponseData<FaceGroupVipConfig>> mConfigResponse = new MutableLiveData<>();

    private MutableLiveData<ResponseData<Object>> mEnableResponse = new MutableLiveData<>();

    private MutableLiveData<ResponseData<Object>> mSetFaceGroupVipResponse = new MutableLiveData<>();

    private MutableLiveData<ResponseData<Object>> mSetFaceGroupBlackResponse = new MutableLiveData<>();

    private MutableLiveData<ResponseData<FaceGroupListBean>> mGetFaceGroupListResponse = new MutableLiveData<>();

    /**
     * Returned as MutableLiveData rather than LiveData, as are the two set-result getters below.
     */
    public MutableLiveData<ResponseData<FaceGroupListBean>> getGetFaceGroupListResponse() {
        return mGetFaceGroupListResponse;
    }

    public FaceGroupVipConfigViewModel(FaceGroupVipConfigRepository repo) {
        mRepo = repo;
    }

    public LiveData<ResponseData<FaceGroupVipConfig>> getFaceGropResponse() {
        return mConfigResponse;
    }

    public LiveData<ResponseData<Object>> getEnableResponse() {
        return mEnableResponse;
    }

    public MutableLiveData<ResponseData<Object>> getSetFaceGroupVipResponse() {
        return mSetFaceGroupVipResponse;
    }

    public MutableLiveData<ResponseData<Object>> getSetFaceGroupBlackResponse() {
        return mSetFaceGroupBlackResponse;
    }

    public void requestFaceGroup(String deviceId) {
        // postValue hands the value to the main thread. If several responses arrive before that
        // thread runs, observers receive only the latest.
        mRepo.getFaceGroup(deviceId).subscribe(new Action1<ResponseData<FaceGroupVipConfig>>() {
            @Override
            public void call(ResponseData<FaceGroupVipConfig> faceGroupVipConfig) {
                mConfigResponse.postValue(faceGroupVipConfig);
            }
        });
    }

    /**
     * The result goes to mEnableResponse, which is read through getEnableResponse.
     */
    public void enableBlacklist(String deviceId, boolean enable) {
        mRepo.enableBlacklist(deviceId, enable).subscribe(new Action1<ResponseData<Object>>() {
            @Override
            public void call(ResponseData<Object> objectResponseData) {
                mEnableResponse.postValue(objectResponseData);
            }
        });
    }

    /**
     * The enable flag and the group ids reach the repository together in one call.
     */
    public void setFaceGroupVip(String deviceId, boolean enable, long[] faceGroupIds) {
        mRepo.setFaceGroupVip(deviceId, enable, faceGroupIds).subscribe(new Action1<ResponseData<Object>>() {
            @Override
            public void call(ResponseData<Object> objectResponseData) {
                mSetFaceGroupVipResponse.postValue(objectResponseData);
            }
        });
    }

    /**
     * Same flow as setFaceGroupVip, but with its own holder, so VIP and blacklist results never
     * overwrite each other.
     */
    public void setFaceGroupBlacklist(String deviceId, boolean enable, long[] faceGroupIds) {
        mRepo.setFaceGroupBlacklist(deviceId, enable, faceGroupIds).subscribe(new Action1<ResponseData<Object>>() {
            @Override
            public void call(ResponseData<Object> objectResponseData) {
                mSetFaceGroupBlackResponse.postValue(objectResponseData);
            }
        });
    }

    /**
     * Despite the getter-style name, this starts a request; the result arrives through
     * getGetFaceGroupListResponse.
     */
    public void getFaceGroupList(String deviceId) {
        mRepo.getFaceGroupList(deviceId).subscribe(new Action1<ResponseData<FaceGroupListBean>>() {
            @Override
            public void call(ResponseData<FaceGroupListBean> faceGroupListBeanResponseData) {
                mGetFaceGroupListResponse.postValue(faceGroupListBeanResponseData);
            }
        });
    }
}
