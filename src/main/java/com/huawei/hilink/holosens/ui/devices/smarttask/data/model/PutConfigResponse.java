/*
 * Carries the channel and device identifiers as public, unvalidated strings.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.data.model;

/**
 * 更新设备配置返回
 */
public class PutConfigResponse {
    public String channel_id;
    public String device_id;
}
