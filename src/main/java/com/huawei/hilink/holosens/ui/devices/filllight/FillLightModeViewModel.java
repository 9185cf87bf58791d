/*
 * Forwards fill-light get and set requests to the repository and posts each emitted response into
 * a separate LiveData that the activity observes. postValue lets responses be delivered from a
 * background thread. Every call subscribes anew, and the subscription is not kept.
 */
package com.huawei.hilink.holosens.ui.devices.filllight;

import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.filllight.data.FillLightModeRepository;
import com.huawei.hilink.holosens.ui.devices.filllight.data.model.FillLightModeBean;

/**
 *
 * 补光模式VM类
 *
 */
public class FillLightModeViewModel extends BaseViewModel {

    private FillLightModeRepository mRepo;
    // 获取补光模式返回结果
    private MutableLiveData<ResponseData<FillLightModeBean>> fillLightModeLiveData = new MutableLiveData<>();
    // 设置补光模式返回结果
    private MutableLiveData<ResponseData<Object>> setFillLightModeLiveData = new MutableLiveData<>();

    public FillLightModeViewModel(FillLightModeRepository repo) {
        mRepo = repo;
    }

    public MutableLiveData<ResponseData<FillLightModeBean>> getFillLightModeLiveData() {
        return fillLightModeLiveData;
    }

    public MutableLiveData<ResponseData<Object>> getSetFillLightModeLiveData() {
        return setFillLightModeLiveData;
    }

    /**
     * Posts each response as it is, success or failure; observers decide by its code.
     */
    public void getFillLightMode(String deviceId, String channelId) {
        mRepo.getFillLightMode(deviceId, channelId)
                .subscribe(responseData -> fillLightModeLiveData.postValue(responseData));
    }

    public void setFillLightMode(String deviceId, String channelId, String modeSet) {
        mRepo.setFillLightMode(deviceId, channelId, modeSet)
                .subscribe(responseData -> setFillLightModeLiveData.postValue(responseData));
    }
}
