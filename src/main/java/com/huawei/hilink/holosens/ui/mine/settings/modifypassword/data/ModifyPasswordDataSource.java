/*
 * Produces empty data source instances through a static factory method.
 */
package com.huawei.hilink.holosens.ui.mine.settings.modifypassword.data;

public class ModifyPasswordDataSource {

    public static ModifyPasswordDataSource newInstance() {
        return new ModifyPasswordDataSource();
    }

}
