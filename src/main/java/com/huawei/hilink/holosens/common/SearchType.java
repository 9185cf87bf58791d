package com.huawei.hilink.holosens.common;

/**
 * 搜索字段类型枚举
 *
 */
public class SearchType {
    /**
     * 所有类型
     */
    public static final String SEARCH_TYPE_ALL = "";

    /**
     * 人员
     */
    public static final String SEARCH_TYPE_USER = "人员";

    /**
     * 部门
     */
    public static final String SEARCH_TYPE_DEPARTMENT = "部门";

    /**
     * 组织
     */
    public static final String SEARCH_TYPE_ORGANIZATION = "组织";

    /**
     * 视频点位
     */
    public static final String SEARCH_TYPE_CHANNEL = "视频点位";

    /**
     * 视频点位群组
     */
    public static final String SEARCH_TYPE_CLUSTER = "视频点位群组";

    /**
     * 快捷指令
     */
    public static final String SEARCH_TYPE_OPERATION = "快捷指令";

    /**
     * 告警事件
     */
    public static final String SEARCH_TYPE_ALARM = "告警事件";

    /**
     * 消息内容
     */
    public static final String SEARCH_TYPE_MESSAGE = "消息内容";

    /**
     * 更多
     */
    public static final String LOAD_MORE_RECORD = "更多相关记录";

    /**
     * 条
     */
    public static final String COUNT_RECORD = "条相关记录";

    /**
     * 设备
     */
    public static final String SEARCH_TYPE_DEVICE="设备";
}
