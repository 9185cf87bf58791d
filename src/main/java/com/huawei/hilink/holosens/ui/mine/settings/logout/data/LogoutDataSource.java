/*
 * Produces empty data source instances through a static factory method.
 */
package com.huawei.hilink.holosens.ui.mine.settings.logout.data;

public class LogoutDataSource {

    public static LogoutDataSource newInstance() {
        return new LogoutDataSource();
    }

}
