package com.huawei.hilink.holosens.ui.home.subscription.data;

import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.group.data.model.ChannelItem;
import com.huawei.hilink.holosens.ui.home.subscription.data.model.AlarmSubscriptionResp;

import java.util.List;

import rx.Observable;

/**
 * 警情订阅信息数据源实现
 */
public class AlarmSubscriptionDatasource {
    /**
     * Each call returns a new instance with no state; the repository keeps the one it uses.
     */
    public static AlarmSubscriptionDatasource newInstance() {
        return new AlarmSubscriptionDatasource();
    }

    /**
     * Submit observable.
     *
     * @param checkedItems 通道
     * @param checkedAlarmTypes 警告类型
     * @param states 状态
     * @return the observable
     */
    public Observable<ResponseData<Object>> submit(List<ChannelItem> checkedItems,
        List<String> checkedAlarmTypes, List<String> states) {
        // The three lists go to the API unchanged, so the caller decides their order and contents.
        return Api.Imp.setAlarmSubscription(checkedItems, checkedAlarmTypes, states);
    }

    /**
     * Request observable.
     *
     * @param state 状态
     * @param smart_id smart id
     * @return the observable
     */
    public Observable<ResponseData<AlarmSubscriptionResp>> request(String state, String smart_id) {
        // Both arguments are passed straight to the API call without any check.
        return Api.Imp.getAlarmSubscription(state, smart_id);
    }
}
