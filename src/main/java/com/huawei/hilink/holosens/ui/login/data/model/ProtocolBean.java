package com.huawei.hilink.holosens.ui.login.data.model;

import java.util.List;

/**
 * The published agreements: one entry per url type (1 user agreement, 2 privacy statement, 3 FAQ).
 */
public class ProtocolBean {
    private List<PrivacyBean> protocols;

    public List<PrivacyBean> getProtocols() {
        return protocols;
    }

    public void setProtocols(List<PrivacyBean> protocols) {
        this.protocols = protocols;
    }
}
