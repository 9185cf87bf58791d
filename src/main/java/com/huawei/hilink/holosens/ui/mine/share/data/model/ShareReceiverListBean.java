package com.huawei.hilink.holosens.ui.mine.share.data.model;

import java.util.List;

/**
 * One page of the accounts I share with, with the total count.
 */
public class ShareReceiverListBean {

    private int total;

    private List<ShareReceiver> receivers;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ShareReceiver> getReceivers() {
        return receivers;
    }

    public void setReceivers(List<ShareReceiver> receivers) {
        this.receivers = receivers;
    }
}
