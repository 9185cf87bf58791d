/*
 * Single-instance enum that passes a QR code list request to Api.Imp.getVerificationCodesNew and
 * returns its Observable; ResetDevicePasswordViewModel subscribes to it and stores the reply.
 */
package com.huawei.hilink.holosens.ui.home.add.data;

import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.home.add.data.model.QRCodeListBean;
import com.huawei.hilink.holosens.ui.home.add.data.model.VerificationCodeListBean;

import rx.Observable;

public enum DevicePasswordRepository {
    INSTANCE;

    public Observable<ResponseData<VerificationCodeListBean>> getVerificationCodes(QRCodeListBean mRequestVerificationCodes) {
        return Api.Imp.getVerificationCodesNew(mRequestVerificationCodes);
    }
}
