/*
 * Holds one custom message classification and the alarm type strings grouped under it, mapped by
 * Gson from the JSON keys classification and alarm_type. Equality and hashing use only the
 * classification string, so two beans with the same name but different alarm lists count as equal
 * in sets and maps.
 */
package com.huawei.hilink.holosens.ui.message.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * 自定义消息类型
 */
public class ClassificationBean implements Serializable {
    @SerializedName("classification")
    private String mClassification;

    @SerializedName("alarm_type")
    private List<String> mAlarmTypes;

    public ClassificationBean(String classification, List<String> alarmTypes) {
        mClassification = classification;
        mAlarmTypes = alarmTypes;
    }

    /**
     * Leaves the alarm type list null until setAlarmTypes is called.
     */
    public ClassificationBean(String classification) {
        mClassification = classification;
    }

    public String getClassification() {
        return mClassification;
    }

    public void setClassification(String classification) {
        mClassification = classification;
    }

    public List<String> getAlarmTypes() {
        return mAlarmTypes;
    }

    public void setAlarmTypes(List<String> alarmTypes) {
        mAlarmTypes = alarmTypes;
    }

    @Override
    public String toString() {
        return "ClassificationBean{" +
                "mClassification='" + mClassification + '\'' +
                ", mAlarmTypes=" + mAlarmTypes +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof ClassificationBean)) {
            return false;
        }
        ClassificationBean classificationBean = (ClassificationBean) obj;
        // This bean's classification must be non-null or the call throws; a null classification on
        // the other bean just gives false.
        return getClassification().equals(classificationBean.getClassification());
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal beans always share a hash
        // code.
        return Objects.hash(getClassification());
    }
}
