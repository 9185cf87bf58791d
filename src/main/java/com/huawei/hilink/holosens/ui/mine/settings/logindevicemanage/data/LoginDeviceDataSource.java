/*
 * Produces empty data source instances through a static factory method.
 */
package com.huawei.hilink.holosens.ui.mine.settings.logindevicemanage.data;

public class LoginDeviceDataSource {

    public static LoginDeviceDataSource newInstance() {
        return new LoginDeviceDataSource();
    }

}
