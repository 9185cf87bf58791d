/*
 * Request body for changing record plans, serialized by Gson as a plans array so one request can
 * carry plans for several channels.
 */
package com.huawei.hilink.holosens.ui.devices.recordingplan.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 修改录制计划的请求体
 */
public class SetChannelRecordPlanReq {

    /**
     * 通道录制计划列表
     */
    @SerializedName("plans")
    private List<ChannelBindRecordPlan> mPlans;

    public List<ChannelBindRecordPlan> getPlans() {
        return mPlans;
    }

    public void setPlans(List<ChannelBindRecordPlan> plans) {
        mPlans = plans;
    }
}
