/*
 * Holds no state; newInstance simply calls the public no-argument constructor.
 */
package com.huawei.hilink.holosens.ui.mine.settings.versioninfo.data;

public class VersionInfoDataSource {
    public VersionInfoDataSource() {
    }

    public static VersionInfoDataSource newInstance() {
        return new VersionInfoDataSource();
    }
}
