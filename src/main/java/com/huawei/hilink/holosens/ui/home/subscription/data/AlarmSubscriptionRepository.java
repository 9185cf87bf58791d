package com.huawei.hilink.holosens.ui.home.subscription.data;

import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.group.data.model.ChannelItem;
import com.huawei.hilink.holosens.ui.home.subscription.data.model.AlarmSubscriptionResp;

import java.util.List;

import rx.Observable;

/**
 * 警情订阅信息数据源和仓库
 */
public enum AlarmSubscriptionRepository {
    /**
     * The single enum constant gives one shared repository per class loader, built with its own
     * datasource when the enum is initialised.
     */
    INSTANCE(AlarmSubscriptionDatasource.newInstance());
    private final AlarmSubscriptionDatasource dataSource;

    AlarmSubscriptionRepository(AlarmSubscriptionDatasource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Submit observable.
     *
     * @param items 通道
     * @param types 警告类型
     * @param states 状态
     * @return the observable
     */
    public Observable<ResponseData<Object>> submit(List<ChannelItem> items, List<String> types, List<String> states) {
        // Pure delegation with no caching here; callers get exactly the observable the datasource
        // returns.
        return dataSource.submit(items, types, states);
    }

    /**
     * Request observable.
     *
     * @param state 状态
     * @param smartId smart id
     * @return the observable
     */
    public Observable<ResponseData<AlarmSubscriptionResp>> request(String state, String smartId) {
        return dataSource.request(state, smartId);
    }
}
