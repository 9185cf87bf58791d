/*
 * Holds one list of enterprise id strings behind a getter and setter. The setter keeps the
 * caller's list reference itself, not a copy.
 */
package com.huawei.hilink.holosens.common;

import java.util.List;

public class DeleteInvitationListBean {

    private List<String> mEnterpriseListId;

    public List<String> getEnterpriseListId() {
        return mEnterpriseListId;
    }

    public void setEnterpriseListId(List<String> pEnterpriseListId) {
        this.mEnterpriseListId = pEnterpriseListId;
    }
}
