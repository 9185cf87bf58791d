/*
 * Stateless wrapper that passes a caller-chosen request path, plus ids and a type, straight to
 * Api.Imp to read perimeter configs or write them back. Because the path is a parameter, one pair
 * of methods can serve any alarm kind whose path the caller supplies.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.data;

import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.PutConfigResponse;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.PerimeterConfigBean;

import rx.Observable;

public class PerimeterConfigDataSource {

    /**
     * Each call returns a new object; the repository enums call this once at initialization.
     */
    public static PerimeterConfigDataSource newInstance() {
        return new PerimeterConfigDataSource();
    }

    public Observable<ResponseData<PerimeterConfigBean>> requestPerimeterConfigs(String path, String userId, String task, String type) {
        return Api.Imp.requestPerimeterConfigs(path, userId, task, type);
    }

    public Observable<ResponseData<PutConfigResponse>> putPerimeterConfigs(String path, BaseRequestParam requestBody, String id) {
        return Api.Imp.putPerimeterConfigs(path, requestBody, id);
    }

}
