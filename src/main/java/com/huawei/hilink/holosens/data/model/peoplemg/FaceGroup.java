/*
 * Describes one face group as Gson parses it, with separate id and group_id keys, a fixed flag, an
 * enable value kept as a string, and a UI checked flag that travels in the same JSON under
 * isChecked.
 */
package com.huawei.hilink.holosens.data.model.peoplemg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FaceGroup implements Serializable {
    @SerializedName("id")
    private long mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("group_id")
    private long mGroupId;

    @SerializedName("is_fixed")
    private boolean mIsFixed;

    @SerializedName("enable")
    private String mEnable;

    /**
     * The field is not transient, so Gson also writes this flag back out under isChecked whenever
     * the bean is turned into JSON.
     */
    @SerializedName("isChecked")
    private boolean mIsChecked;

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public long getGroupId() {
        return mGroupId;
    }

    public void setGroupId(long groupId) {
        mGroupId = groupId;
    }

    public boolean isFixed() {
        return mIsFixed;
    }

    public void setFixed(boolean fixed) {
        mIsFixed = fixed;
    }

    public String getEnable() {
        return mEnable;
    }

    public void setEnable(String enable) {
        mEnable = enable;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setChecked(boolean checked) {
        mIsChecked = checked;
    }
}
