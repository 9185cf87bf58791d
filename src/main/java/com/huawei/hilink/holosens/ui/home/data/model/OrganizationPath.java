/*
 * Gson model whose "org_list" array maps onto a list of SingleOrganizationInfo entries; it is
 * Serializable so it can be passed as a whole.
 */
package com.huawei.hilink.holosens.ui.home.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrganizationPath implements Serializable {

    @SerializedName("org_list")
    private List<SingleOrganizationInfo> mOrganizationInfoList;

    public List<SingleOrganizationInfo> getOrganizationInfoList() {
        return mOrganizationInfoList;
    }

    public void setOrganizationInfoList(List<SingleOrganizationInfo> organizationInfoList) {
        mOrganizationInfoList = organizationInfoList;
    }
}
