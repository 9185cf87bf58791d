package com.huawei.hilink.holosens.ui.home.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Result of the record_list_get device command: one page of local recordings and the total count.
 */
public class LocalRecordBean {
    @SerializedName("total_count")
    private int totalCount;
    @SerializedName("file_list")
    private List<LocalRecordListBean> fileList;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<LocalRecordListBean> getFileList() {
        return fileList;
    }

    public void setFileList(List<LocalRecordListBean> fileList) {
        this.fileList = fileList;
    }
}
