/*
 * Holds an upgrade report read by Gson, with an overall status string and a list of per-file
 * statuses, and checks whether the entries of file type 0 succeeded.
 */
package com.huawei.hilink.holosens.ui.home.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UpgradeStatusBean implements Serializable {
    @SerializedName("overvall_upgrade_status")
    String overallUpgradeStatus;
    @SerializedName("status_list")
    List<StatusListBean> statusList;

    public UpgradeStatusBean(String overallUpgradeStatus, List<StatusListBean> statusList) {
        this.overallUpgradeStatus = overallUpgradeStatus;
        this.statusList = statusList;
    }

    public String getOverallUpgradeStatus() {
        return overallUpgradeStatus;
    }

    public void setOverallUpgradeStatus(String overvallUpgradeStatus) {
        this.overallUpgradeStatus = overvallUpgradeStatus;
    }

    public List<StatusListBean> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<StatusListBean> statusList) {
        this.statusList = statusList;
    }

    /**
     * Returns false at the first entry with fileType 0 whose status is not exactly "SUCCESS";
     * entries of other types are ignored, and an empty list yields true. Example: entries (0,
     * SUCCESS) and (1, FAILED) give true.
     */
    public boolean basePatchResult() {
        for (StatusListBean bean : statusList) {
            if (bean.fileType == 0 && !bean.status.equals("SUCCESS")) {
                return false;
            }
        }
        return true;
    }
}
