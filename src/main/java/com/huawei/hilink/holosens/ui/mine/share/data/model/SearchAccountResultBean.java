package com.huawei.hilink.holosens.ui.mine.share.data.model;

import java.util.List;

/**
 * Accounts found for a phone number or email.
 */
public class SearchAccountResultBean {

    private List<MyContacts> accounts;

    public List<MyContacts> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<MyContacts> accounts) {
        this.accounts = accounts;
    }
}
