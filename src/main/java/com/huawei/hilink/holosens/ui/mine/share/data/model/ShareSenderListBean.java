package com.huawei.hilink.holosens.ui.mine.share.data.model;

import java.util.List;

/**
 * One page of the accounts that share with me, with the total count.
 */
public class ShareSenderListBean {

    private int total;

    private List<ShareSender> senders;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ShareSender> getSenders() {
        return senders;
    }

    public void setSenders(List<ShareSender> senders) {
        this.senders = senders;
    }
}
