/*
 * Collects the user's attendance choices: a selected channel, a group string, sign-in and
 * sign-back times, and the face groups. Unlike the Gson beans beside it, it has no serialized
 * keys, so it is filled only through setters. isComplete reports when the four required choices
 * are in place.
 */
package com.huawei.hilink.holosens.data.model.peoplemg;

import com.huawei.hilink.holosens.data.local.db.dao.Channel;

import java.io.Serializable;
import java.util.List;

public class AttendanceOptionBean implements Serializable {
    private Channel mSelectedDevice;

    private String mAttendanceGroupStr;

    private String mWorkInTime;

    private String mWorkOffTime;

    private List<FaceGroup> mGroups;

    /**
     * Only null is tested, so empty strings count as set. mGroups is not checked, so a bean with
     * no groups can still be complete.
     */
    public boolean isComplete() {
        return mSelectedDevice != null && mAttendanceGroupStr != null && mWorkInTime != null
                && mWorkOffTime != null;
    }

    public List<FaceGroup> getGroups() {
        return mGroups;
    }

    public void setGroups(List<FaceGroup> groups) {
        this.mGroups = groups;
    }

    public Channel getSelectedDevice() {
        return mSelectedDevice;
    }

    /**
     * Returns the selected channel's parent device id, or an empty string when no channel is
     * selected or it has no parent id, so callers never get null.
     */
    public String getDeviceId() {
        if (mSelectedDevice != null && mSelectedDevice.getParentDeviceId() != null) {
            return mSelectedDevice.getParentDeviceId();
        }
        return "";
    }

    public void setSelectedDevice(Channel selectedDevice) {
        this.mSelectedDevice = selectedDevice;
    }

    public String getAttendanceGroupStr() {
        return mAttendanceGroupStr;
    }

    public void setAttendanceGroupStr(String attendanceGroupStr) {
        this.mAttendanceGroupStr = attendanceGroupStr;
    }

    public String getSignInTime() {
        return mWorkInTime;
    }

    /**
     * Writes mWorkInTime, the same field that getSignInTime reads.
     */
    public void setSignTime(String workInTime) {
        this.mWorkInTime = workInTime;
    }

    public String getSignBackTime() {
        return mWorkOffTime;
    }

    public void setSignBackTime(String workOffTime) {
        this.mWorkOffTime = workOffTime;
    }
}
