/*
 * Wraps a list of ShareReceiver entries in a field named share_details, written in snake_case
 * directly rather than through an annotation; it is null until set.
 */
package com.huawei.hilink.holosens.ui.mine.share.data.model;

import java.util.List;

public class ChannelShareDetailBean {

    private List<ShareReceiver> share_details;

    public List<ShareReceiver> getShare_details() {
        return share_details;
    }

    public void setShare_details(List<ShareReceiver> share_details) {
        this.share_details = share_details;
    }
}
