/*
 * Re-checks an already built ResponseData. An expired token, detected by error code or by numeric
 * code, switches to the listener's renewal Observable. Quit, invalid and frozen error codes
 * rewrite the code and post the result on the "ERROR_CODE" LiveEventBus channel. Anything else
 * passes through unchanged.
 */
package com.huawei.hilink.holosens.data.network.api;

import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.jeremyliao.liveeventbus.LiveEventBus;

import rx.Observable;
import rx.functions.Func1;

import timber.log.Timber;

/**
 * Token error handle operator
 *
 * @param <T> T
 */
public class TokenOverdueErrorTransform<T> implements
        Func1<ResponseData<T>, Observable<ResponseData<T>>> {

    private OverdueListener<ResponseData<T>> overdueListener;

    private final String mUrl;

    /**
     * TokenOverdueErrorTransform
     *
     * @param overdueListener overdueListener
     * @param url             url
     */
    public TokenOverdueErrorTransform(OverdueListener<ResponseData<T>> overdueListener, String url) {
        this.overdueListener = overdueListener;
        this.mUrl = url;
    }

    @Override
    public Observable<ResponseData<T>> call(final ResponseData<T> responseData) {
        final String errorCode = responseData.getErrorCode();
        int code = responseData.getCode();

        // token expired: renew it
        if ("IVM.10000002".equals(errorCode) || (code == ResponseCode.INVALID_TOKEN)) {
            // The URL is only logged; it is not attached to the result here.
            Timber.w("token overdue, will renewal token. url: %s", mUrl);
            return overdueListener.renewalToken();
        }
        // These checks change the passed-in object itself, so the posted instance and the emitted
        // one are the same object.
        if ("IVM.10000003".equals(errorCode)) {
            responseData.setCode(ResponseCode.ACCOUNT_QUIT);
            LiveEventBus.get("ERROR_CODE").post(responseData);
        }
        if ("IVM.10020049".equals(errorCode)) {
            responseData.setCode(ResponseCode.INVALID_TIKEN);
            LiveEventBus.get("ERROR_CODE").post(responseData);
        }
        if ("UMS.10000003".equals(errorCode) || "EUMS.10000003".equals(errorCode)) {
            responseData.setCode(ResponseCode.ACCOUNT_FROZEN);
            LiveEventBus.get("ERROR_CODE").post(responseData);
        }

        return Observable.just(responseData);
    }
}
