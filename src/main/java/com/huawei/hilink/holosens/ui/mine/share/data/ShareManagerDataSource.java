/*
 * Supplies new, stateless data source objects through a static factory.
 */
package com.huawei.hilink.holosens.ui.mine.share.data;

public class ShareManagerDataSource {

    public static ShareManagerDataSource newInstance() {
        return new ShareManagerDataSource();
    }
}
