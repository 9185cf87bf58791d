/*
 * Plain account record with a numeric row id, an account id and a remark, mapped by
 * AccountDao_Impl to the Account table's id, account_id and account_remark columns.
 */
package com.huawei.hilink.holosens.data.local.db.dao;

public class Account {
    //记录唯一id
    private int id;

    private String accountId;

    private String accountRemark;

    /**
     * Leaves id at 0, which AccountDao_Impl's insert binds through nullif as NULL.
     */
    public Account(String accountId, String accountRemark) {
        this.accountId = accountId;
        this.accountRemark = accountRemark;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountRemark() {
        return accountRemark;
    }

    public void setAccountRemark(String accountRemark) {
        this.accountRemark = accountRemark;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
