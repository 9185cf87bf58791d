/*
 * Request for a push-configuration change, which toParam turns into an ordered parameter map. The
 * three-argument constructor leaves the operation type null, so toParam leaves that key out. The
 * list passed in is stored by reference.
 */
package com.huawei.hilink.holosens.ui.mine.settings.push.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DisPushConfigReq {
    @SerializedName("user_id")
    private String userId;

    @SerializedName("alarm_type")
    private String alarmType;

    @SerializedName("operation_type")
    private String operationType;

    @SerializedName("time_list")
    private List<DisPushTime> timeList;

    public DisPushConfigReq(String userId, String alarmType, List<DisPushTime> timeList) {
        this.userId = userId;
        this.alarmType = alarmType;
        this.timeList = timeList;
    }

    public DisPushConfigReq(String userId, String alarmType, String operationType, List<DisPushTime> timeList) {
        this.userId = userId;
        this.alarmType = alarmType;
        this.operationType = operationType;
        this.timeList = timeList;
    }

    public Map<String, Object> toParam() {
        // LinkedHashMap keeps keys in insertion order: user_id, alarm_type, then the optional
        // keys. user_id and alarm_type are always put, even when null.
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("user_id", this.userId);
        param.put("alarm_type", this.alarmType);
        if (this.operationType != null) {
            param.put("operation_type", this.operationType);
        }
        // time_list is added only for a non-null, non-empty list; an empty list sends no key at
        // all, the same as null.
        if (timeList != null && timeList.size() > 0) {
            param.put("time_list", this.timeList);
        }
        return param;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public List<DisPushTime> getTimeList() {
        return timeList;
    }

    public void setTimeList(List<DisPushTime> timeList) {
        this.timeList = timeList;
    }
}
