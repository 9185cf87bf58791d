package com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the GET_SDC_WORK_MODE template: the device's smart tasks.
 */
public class TaskListBean {
    @SerializedName("taskList")
    private List<TaskBean> mTaskList;

    public List<TaskBean> getTaskList() {
        return mTaskList;
    }

    /**
     * One smart task: its uuid, which later template calls address, and its business switches.
     */
    public static class TaskBean {
        @SerializedName("uuid")
        private String mUuid;

        @SerializedName("bussinessStatus")
        private BussinessStatus mBussinessStatus;

        public String getUuid() {
            return mUuid;
        }

        public BussinessStatus getBussinessStatus() {
            return mBussinessStatus;
        }
    }
}
