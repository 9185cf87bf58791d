/*
 * Produces an observable of system message lists by delegating to MockService.requestSystemMsg;
 * the static factory returns a new instance without fields on each call.
 */
package com.huawei.hilink.holosens.ui.home.data;

import com.huawei.hilink.holosens.data.local.db.dao.Message;
import com.huawei.hilink.holosens.data.mock.MockService;
import com.huawei.hilink.holosens.data.network.request.ResponseData;

import java.util.List;

import rx.Observable;

/**
 * 升级详情数据交互
 *
 */
public class UpgradeDetailDataSource {

    public static UpgradeDetailDataSource newInstance() {
        return new UpgradeDetailDataSource();
    }

    public Observable<ResponseData<List<Message>>> requestSystemMsg(String messageType) {
        return MockService.requestSystemMsg();
    }
}
