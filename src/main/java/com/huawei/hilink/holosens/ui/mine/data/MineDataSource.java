/*
 * Holds only a static factory that returns a new instance on every call.
 */
package com.huawei.hilink.holosens.ui.mine.data;

public class MineDataSource {
    public static MineDataSource newInstance() {
        return new MineDataSource();
    }
}
