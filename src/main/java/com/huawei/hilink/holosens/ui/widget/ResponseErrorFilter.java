/*
 * Lets successful ResponseData items through unchanged and turns a null response or any
 * non-success code into a null item, so subscribers must check for null rather than expect an
 * error. On failure it can show one short toast. The message is looked up first by the IVM error
 * code and then by the general code, so at most one toast appears per response.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.utils.ErrorUtil;

import rx.Observable;
import rx.functions.Func1;

public class ResponseErrorFilter<T> implements Observable.Transformer<ResponseData<T>, ResponseData<T>> {

    /**
     * True from the no-argument constructor. False suppresses every toast, but failed responses
     * still become null items.
     */
    private final boolean showToast;

    public ResponseErrorFilter() {
        showToast = true;
    }

    public ResponseErrorFilter(boolean showToast) {
        this.showToast = showToast;
    }

    @Override
    public Observable<ResponseData<T>> call(Observable<ResponseData<T>> responseDataObservable) {
        // flatMap lets each response become a one-item Observable, and that item may be null.
        return responseDataObservable.flatMap(new Func1<ResponseData<T>, Observable<ResponseData<T>>>() {
            @Override
            public Observable<ResponseData<T>> call(ResponseData<T> response) {
                if (response == null) {
                    return Observable.just(null);
                }
                if (response.getCode() == ResponseCode.SUCCESS) {
                    return Observable.just(response);
                }
                // The IVM check wins when both checks would match. With showToast false the &&
                // stops early, so no error lookup is made at all.
                if (showToast && ErrorUtil.INSTANCE.checkIVMError(response.getErrorCode())) {
                    showToast(ErrorUtil.INSTANCE.getIVMErrorMsg(response.getErrorCode()));
                } else if (showToast && ErrorUtil.INSTANCE.checkError(response.getCode())) {
                    showToast(ErrorUtil.INSTANCE.getErrorMsg(response.getCode()));
                }
                return Observable.just(null);
            }
        });
    }

    private void showToast(String msg) {
        // A null or empty message shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
