/*
 * Holds one selectable alarm type for a checklist: its type key, a checked flag, a display name
 * and an icon resource. It implements Parcelable, and writeToParcel and the Parcel constructor use
 * the same field order. equals and hashCode both cover all four fields, so equal items hash alike.
 */
package com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class AlarmTypeItem implements Parcelable {
    private String mAlarmType;
    private boolean isChecked;
    private String name;
    private int imgRes;

    protected AlarmTypeItem(Parcel in) {
        mAlarmType = in.readString();
        // The flag travels as one byte, 1 for checked and 0 otherwise, matching writeToParcel.
        isChecked = in.readByte() != 0;
        name = in.readString();
        imgRes = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAlarmType);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeString(name);
        dest.writeInt(imgRes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AlarmTypeItem> CREATOR = new Creator<AlarmTypeItem>() {
        @Override
        public AlarmTypeItem createFromParcel(Parcel in) {
            return new AlarmTypeItem(in);
        }

        @Override
        public AlarmTypeItem[] newArray(int size) {
            return new AlarmTypeItem[size];
        }
    };

    public String getAlarmType() {
        return mAlarmType;
    }

    public void setAlarmType(String mAlarmType) {
        this.mAlarmType = mAlarmType;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AlarmTypeItem that = (AlarmTypeItem) o;
        // Includes isChecked, so the same type checked and unchecked are not equal. mAlarmType and
        // name must be non-null, because equals calls methods on them.
        return isChecked == that.isChecked && imgRes == that.imgRes && mAlarmType.equals(that.mAlarmType) && name.equals(that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mAlarmType, isChecked, name, imgRes);
    }

    /**
     * Builds an item in code with all four values. The protected Parcel constructor is used only
     * through CREATOR.
     */
    public AlarmTypeItem(String mAlarmType, boolean isChecked, String name, int imgRes) {
        this.mAlarmType = mAlarmType;
        this.isChecked = isChecked;
        this.name = name;
        this.imgRes = imgRes;
    }
}
