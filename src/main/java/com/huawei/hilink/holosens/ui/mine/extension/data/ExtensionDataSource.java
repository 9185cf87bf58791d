/*
 * Empty data source whose static newInstance returns a fresh object.
 */
package com.huawei.hilink.holosens.ui.mine.extension.data;

public class ExtensionDataSource {
    public static ExtensionDataSource newInstance() {
        return new ExtensionDataSource();
    }
}
