/*
 * Empty holder object that is created only through its static factory.
 */
package com.huawei.hilink.holosens.ui.home.add.deviceInfo.data;

public class DevInfoDataSource {
    public static DevInfoDataSource newInstance() {
        return new DevInfoDataSource();
    }
}
