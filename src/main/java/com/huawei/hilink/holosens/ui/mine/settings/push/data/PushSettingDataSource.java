/*
 * Stateless holder; newInstance returns a new object on every call.
 */
package com.huawei.hilink.holosens.ui.mine.settings.push.data;

public class PushSettingDataSource {

    public static PushSettingDataSource newInstance() {
        return new PushSettingDataSource();
    }
}
