/*
 * Enum singleton that routes feedback submission and device log collection to the network API.
 * Each method passes its arguments unchanged to Api.Imp and returns that Observable, and the
 * caller decides when and how to subscribe.
 */
package com.huawei.hilink.holosens.ui.mine.feedback.data;

import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.mine.feedback.data.model.FeedbackInfo;
import com.huawei.hilink.holosens.ui.mine.feedback.data.model.FeedbackResult;

import rx.Observable;

/**
 * feedback repository
 *
 */

public enum FeedbackRepository {
    /**
     * The only constant, so every caller shares one repository and one data source.
     */
    INSTANCE(FeedbackDataSource.newInstance());

    private final FeedbackDataSource dataSource;

    FeedbackRepository(FeedbackDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * feedback
     *
     * @param feedbackInfo 反馈信息实体
     */
    public Observable<ResponseData<FeedbackResult>> feedback(FeedbackInfo feedbackInfo) {
        return Api.Imp.feedback(feedbackInfo);
    }

    /**
     * 采集设备日志
     *
     * @param deviceId      设备id
     * @param collectTime   采集时长
     * @param collectReason 采集原因
     * @return 结果
     */
    public Observable<ResponseData<Object>> collectDeviceLog(String deviceId, String collectTime,
            String collectReason) {
        // Arguments are forwarded in the order received.
        return Api.Imp.collectDeviceLog(deviceId, collectTime, collectReason);
    }
}
