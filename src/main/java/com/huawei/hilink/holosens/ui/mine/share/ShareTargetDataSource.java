/*
 * Provides only a static factory that returns a new, stateless instance on each call.
 */
package com.huawei.hilink.holosens.ui.mine.share;

public class ShareTargetDataSource {
    public static ShareTargetDataSource newInstance() {
        return new ShareTargetDataSource();
    }
}
