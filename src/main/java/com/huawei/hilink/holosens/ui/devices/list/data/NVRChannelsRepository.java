/*
 * A single-constant enum with no fields or methods declared.
 */
package com.huawei.hilink.holosens.ui.devices.list.data;

public enum NVRChannelsRepository {
    INSTANCE
}
