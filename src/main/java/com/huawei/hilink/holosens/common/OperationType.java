/*
 * Integer codes for quick operations, plus a lookup from a code to its Chinese label.
 */
package com.huawei.hilink.holosens.common;

import java.util.ArrayList;
import java.util.List;

/**
 * 运维类型枚举
 *
 */
public class OperationType {
    // 查看实况
    public static final int OPERATION_LIVE = 0;
    // 查看回放
    public static final int OPERATION_RECORD = 1;
    // 分享视频点位
    public static final int OPERATION_SHARE = 2;
    // 处理任务
    public static final int OPERATION_TASK = 3;
    // 设置站点名称
    public static final int OPERATION_GUIDE_SET_NAME = 4;
    // 显示文字提示
    public static final int OPERATION_TIP = 5;
    // 黑屏
    public static final int OPERATION_BLANK = 6;

    /**
     * Filled on the first getDescription call; the list index is the operation code, so entries
     * must stay in code order.
     */
    public static List<String> descriptions = new ArrayList<>();

    public static String getDescription(int type) {
        if (descriptions.isEmpty()) {
            descriptions.add("查看实况");
            descriptions.add("查看回放");
            descriptions.add("分享视频点位");
            descriptions.add("处理任务");
        }
        // Only codes 0 to 3 have labels; for example, 5 is not below the size 4, so it returns
        // UNKNOWN.
        if (type < descriptions.size()) {
            return descriptions.get(type);
        }
        return "UNKNOWN";
    }
}
