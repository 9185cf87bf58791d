/*
 * A single-method callback whose renewalToken returns an Observable, so a lambda can supply it.
 */
package com.huawei.hilink.holosens.data.network.api;

import rx.Observable;

interface OverdueListener<T> {
    /**
     * 使用离线token 刷新 新token
     */
    Observable<T> renewalToken();
}
