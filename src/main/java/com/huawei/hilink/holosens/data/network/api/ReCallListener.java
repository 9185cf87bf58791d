/*
 * A single-method callback whose reCall returns an Observable; the lambdas given to renewalToken
 * resend the original request.
 */
package com.huawei.hilink.holosens.data.network.api;

import rx.Observable;

interface ReCallListener<T> {
    Observable<T> reCall();
}
