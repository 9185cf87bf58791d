/*
 * Serves the display-alarm settings screen from the local database only. The batch open and close
 * calls write the alarm flag for the given devices through DatabaseUtil and return a ResponseData
 * already marked SUCCESS. The conversation lookup wraps a database read. Observable.just takes a
 * value that is already computed, so all database work runs on the calling thread when the method
 * is called, not at subscription.
 */
package com.huawei.hilink.holosens.ui.group.data;

import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.group.data.model.ConversationBean;
import com.huawei.hilink.holosens.utils.DatabaseUtil;

import java.util.List;

import rx.Observable;

/**
 * 群聊信息页面仓库
 */
public class GroupDisplayAlarmSettingRepository {

    public static GroupDisplayAlarmSettingRepository newInstance() {
        return new GroupDisplayAlarmSettingRepository();
    }

    /**
     * 批量关闭显示告警接口
     *
     * @param deviceIds 设备id列表
     * @return 关闭结果
     */
    public Observable<ResponseData<Object>> requestDisplayAlarmBatchClose(List<String> deviceIds) {
        // The success code is set unconditionally; this method has no path that reports a failure.
        DatabaseUtil.batchUpdateDisplayAlarmStatus2LocalDb(deviceIds, false);
        ResponseData<Object> result = new ResponseData<>();
        result.setCode(ResponseCode.SUCCESS);
        return Observable.just(result);
    }

    /**
     * 批量打开显示告警接口
     *
     * @param deviceIds 设备id列表
     * @return 打开结果
     */
    public Observable<ResponseData<Object>> requestDisplayAlarmBatchOpen(List<String> deviceIds) {
        DatabaseUtil.batchUpdateDisplayAlarmStatus2LocalDb(deviceIds, true);
        ResponseData<Object> result = new ResponseData<>();
        result.setCode(ResponseCode.SUCCESS);
        return Observable.just(result);
    }

    /**
     * 从本地数据库中获取会话实体类
     *
     * @param conversationId   会话id
     * @param conversationType 会话类型
     * @return 会话实体类
     */
    public Observable<ConversationBean> requestConversationBeanFromLocalDb(String conversationId, int conversationType) {
        // The read happens before the Observable exists, so subscribing again emits the same bean
        // without querying again.
        return Observable.just(DatabaseUtil.getConversationBeanFromLocalDb(conversationId, conversationType));
    }
}
