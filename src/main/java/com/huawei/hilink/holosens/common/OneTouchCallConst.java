package com.huawei.hilink.holosens.common;

/**
 * Interface fields are implicitly public static final constants.
 */
public interface OneTouchCallConst {
    // 对讲结束时通过设备消息上报的结果
    // 对方未接听被取消
    String UNANSWERED = "UNANSWERED";
    // 对方拒绝
    String REJECTED = "REJECTED";
    // 连接
    String CONNECTED = "CONNECTED";

    // 呼叫响应等待时间 20秒
    int CALL_DURATION = 20;
}
