package com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config;

/**
 * "areas" of a perimeter config; kept as read.
 */
public class AreaListBean {
}
