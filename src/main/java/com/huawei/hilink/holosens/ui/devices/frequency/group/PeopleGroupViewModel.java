/*
 * Fetches the face group list for a device through FrequencyRepository and publishes each response
 * on a single LiveData. Observers read it through getFaceGroupResult, so every query overwrites
 * the previous value.
 */
package com.huawei.hilink.holosens.ui.devices.frequency.group;

import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.model.peoplemg.FaceGroupListBean;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.frequency.FrequencyRepository;

import java.io.Serializable;

import rx.functions.Action1;

public class PeopleGroupViewModel extends BaseViewModel implements Serializable {
    private FrequencyRepository mFrequencyRepository;

    private MutableLiveData<ResponseData<FaceGroupListBean>> mFaceGroupResult = new MutableLiveData<>();

    public PeopleGroupViewModel(FrequencyRepository frequencyRepository) {
        mFrequencyRepository = frequencyRepository;
    }

    /**
     * 查询人脸组列表
     *
     * @param deviceSn deviceSn
     * @param param 参数
     */
    public void queryFaceGroupList(String deviceSn, BaseRequestParam param) {
        // Subscribes with only a success action; LiveData.setValue is only allowed on the main
        // thread, so this relies on the repository's observable emitting there.
        mFrequencyRepository.queryFaceGroup(deviceSn, param)
            .subscribe(new Action1<ResponseData<FaceGroupListBean>>() {
                @Override
                public void call(ResponseData<FaceGroupListBean> faceGroupDataResponseData) {
                    mFaceGroupResult.setValue(faceGroupDataResponseData);
                }
            });
    }

    public MutableLiveData<ResponseData<FaceGroupListBean>> getFaceGroupResult() {
        return mFaceGroupResult;
    }
}
