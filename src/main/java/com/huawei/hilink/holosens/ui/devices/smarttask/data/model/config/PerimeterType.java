package com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config;

/**
 * 周界模式
 */
public enum PerimeterType {
    //物品遗留
    ITEM_LEFT,

    //物品拿取
    ITEM_REMOVE,

    //电动车入电梯
    ELE_BICYCLE
}
