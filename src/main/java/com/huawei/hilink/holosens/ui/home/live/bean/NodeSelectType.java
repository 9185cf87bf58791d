package com.huawei.hilink.holosens.ui.home.live.bean;

/**
 * 组织树/设备树节点选取类型定义
 */
public class NodeSelectType {
    // 组织/设备均未选中
    public static final int UNSELECTED = 0;

    // 组织/设备均为选中
    public static final int SELECTED = 1;

    // 组织/设备部分为选中
    public static final int PART_SELECTED = 2;
}
