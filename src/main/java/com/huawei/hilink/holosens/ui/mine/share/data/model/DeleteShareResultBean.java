/*
 * Response of a share deletion: failed_num counts the items that failed, and share_details holds
 * one DeleteShareItemBean per id with its own result. cancelShare in ShareManagerRepository
 * returns this bean.
 */
package com.huawei.hilink.holosens.ui.mine.share.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeleteShareResultBean {

    @SerializedName("failed_num")
    private int failedNum;

    @SerializedName("share_details")
    private List<DeleteShareItemBean> shareDetails;

    public int getFailedNum() {
        return failedNum;
    }

    public void setFailedNum(int failedNum) {
        this.failedNum = failedNum;
    }

    public List<DeleteShareItemBean> getShareDetails() {
        return shareDetails;
    }

    public void setShareDetails(List<DeleteShareItemBean> shareDetails) {
        this.shareDetails = shareDetails;
    }
}
