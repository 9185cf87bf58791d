/*
 * Holds one rotation angle, kept as the raw string from the rotation_angle JSON key rather than as
 * a number.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

import com.google.gson.annotations.SerializedName;

public class RotationAngleBean {

    @SerializedName("rotation_angle")
    private String mRotationAngle;

    public String getRotationAngle() {
        return mRotationAngle;
    }

    public void setRotationAngle(String rotationAngle) {
        mRotationAngle = rotationAngle;
    }
}
