/*
 * Factory for a data source object that carries no state or behaviour.
 */
package com.huawei.hilink.holosens.ui.mine.settings.about.data;

public class AboutDataSource {
    public static AboutDataSource newInstance() {
        return new AboutDataSource();
    }
}
