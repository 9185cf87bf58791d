/*
 * Fetches verification codes for a list of QR codes and exposes the reply as LiveData.
 * setVerificationCodeList starts the request through the repository and stores the reply in the
 * LiveData that getVerificationCodeList returns. Because LiveData passes its latest value to new
 * observers, an observer attached after the reply still receives it.
 */
package com.huawei.hilink.holosens.ui.home.add;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.home.add.data.DevicePasswordRepository;
import com.huawei.hilink.holosens.ui.home.add.data.model.QRCodeListBean;
import com.huawei.hilink.holosens.ui.home.add.data.model.VerificationCodeListBean;

public class ResetDevicePasswordViewModel extends BaseViewModel {
    private DevicePasswordRepository mDevicePasswordRepository;
    private MutableLiveData<ResponseData<VerificationCodeListBean>> mVerificationCodeList;

    ResetDevicePasswordViewModel(DevicePasswordRepository devicePasswordRepository) {
        mVerificationCodeList = new MutableLiveData<>();
        this.mDevicePasswordRepository = devicePasswordRepository;
    }


    public LiveData<ResponseData<VerificationCodeListBean>> getVerificationCodeList() {
        return mVerificationCodeList;
    }

    /**
     * This does not store the request; each call starts a new fetch, and each reply overwrites the
     * previous value.
     */
    public void setVerificationCodeList(QRCodeListBean request) {
        mDevicePasswordRepository.getVerificationCodes(request).subscribe(data -> {
            mVerificationCodeList.setValue(data);
        });
    }
}
