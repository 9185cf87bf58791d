/*
 * Filters a stream of ResponseData objects for alarm-voice requests, for use with compose on an
 * RxJava 1 Observable. A flatMap step decides for each response: one whose code equals
 * ResponseCode.SUCCESS is passed on unchanged, while a failure may raise a short toast. The
 * showToast flag is fixed at construction and only controls whether failure messages are shown.
 */
package com.huawei.hilink.holosens.ui.devices.alarmvoice.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.utils.ErrorUtil;

import rx.Observable;
import rx.functions.Func1;

/**
 * 报警语音错误码提示
 *
 */
public class AlarmVoiceResponseErrorFilter<T> implements Observable.Transformer<ResponseData<T>, ResponseData<T>> {
    /**
     * Set to true by the no-argument constructor.
     */
    private final boolean showToast;

    public AlarmVoiceResponseErrorFilter() {
        this.showToast = true;
    }

    public AlarmVoiceResponseErrorFilter(boolean showToast) {
        this.showToast = showToast;
    }

    @Override
    public Observable<ResponseData<T>> call(Observable<ResponseData<T>> responseObservable) {
        return responseObservable.flatMap(new Func1<ResponseData<T>, Observable<ResponseData<T>>>() {
            @Override
            public Observable<ResponseData<T>> call(ResponseData<T> responseData) {
                if (responseData == null) {
                    return null;
                }

                if (responseData.getCode() == ResponseCode.SUCCESS) {
                    return Observable.just(responseData);
                }

                // The IVM-style error code is checked before the numeric code, so when ErrorUtil
                // accepts both, only the IVM message is shown.
                if (showToast && ErrorUtil.INSTANCE.checkIVMError(responseData.getErrorCode())) {
                    AlarmVoiceResponseErrorFilter.this.showToast(
                        ErrorUtil.INSTANCE.getIVMErrorMsg(responseData.getErrorCode()));
                } else if (showToast && ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                    AlarmVoiceResponseErrorFilter.this.showToast(ErrorUtil.INSTANCE.getErrorMsg(
                        responseData.getCode()));
                }

                return null;
            }
        });
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so no toast appears when no message was found;
     * the application context is used, so no activity has to be alive.
     */
    private void showToast(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(App.getContext(), errorMsg, Toast.LENGTH_SHORT)
                .show();
        }
    }
}
