/*
 * A stateless holder; newInstance returns a new one for DeviceListRepository.
 */
package com.huawei.hilink.holosens.ui.devices.list.data;

public class DeviceListDataSource {
    public static DeviceListDataSource newInstance() {
        return new DeviceListDataSource();
    }
}
