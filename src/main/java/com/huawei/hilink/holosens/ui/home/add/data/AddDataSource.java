/*
 * Data source held by AddDeviceRepository; newInstance builds a new object on each call, and
 * requestMessages returns null.
 */
package com.huawei.hilink.holosens.ui.home.add.data;

import com.huawei.hilink.holosens.data.network.request.ResponseData;

import java.util.Map;

import rx.Observable;

public class AddDataSource {
    public static AddDataSource newInstance() {
        return new AddDataSource();
    }

    public Observable<ResponseData<Map<String, Object>>> requestMessages() {
        return null;
    }

}
