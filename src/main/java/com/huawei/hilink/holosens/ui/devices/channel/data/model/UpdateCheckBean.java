/*
 * Carries the result of an update check for one channel: whether an update is needed, the new and
 * old version, description, vendor, status, progress and size. Gson fills it from the snake_case
 * keys named in the annotations, and it passes between Android components as a Parcelable.
 * writeToParcel, readFromParcel and the Parcel constructor handle the ten fields in one fixed
 * order and with matching types, so they must be kept in step. toString prints every field.
 */
package com.huawei.hilink.holosens.ui.devices.channel.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UpdateCheckBean implements Parcelable {
    /**
     * Gson sets this from a JSON boolean; when the key is absent it stays false.
     */
    @SerializedName("need_update")
    private boolean needUpdate;
    @SerializedName("version")
    private String version;
    @SerializedName("description")
    private String description;
    @SerializedName("vendor")
    private String vendor;
    /**
     * Status and progress are kept as raw numbers with no meaning given to particular values here,
     * and absent keys leave them at 0.
     */
    @SerializedName("update_status")
    private int updateStatus;
    @SerializedName("update_progress")
    private float updateProgress;
    @SerializedName("old_version")
    private String oldVersion;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("channel_id")
    private String channelId;
    /**
     * The size arrives as text rather than a number and is passed through unchanged.
     */
    @SerializedName("size")
    private String size;

    @Override
    public String toString() {
        // String fields are printed inside single quotes and the boolean and numbers bare, so a
        // null string shows as 'null'.
        return "UpdateCheckBean{" +
                "needUpdate=" + needUpdate +
                ", version='" + version + '\'' +
                ", description='" + description + '\'' +
                ", vendor='" + vendor + '\'' +
                ", updateStatus=" + updateStatus +
                ", updateProgress=" + updateProgress +
                ", oldVersion='" + oldVersion + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", channelId='" + channelId + '\'' +
                ", size='" + size + '\'' +
                '}';
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    public float getUpdateProgress() {
        return updateProgress;
    }

    public void setUpdateProgress(float updateProgress) {
        this.updateProgress = updateProgress;
    }

    public String getOldVersion() {
        return oldVersion;
    }

    public void setOldVersion(String oldVersion) {
        this.oldVersion = oldVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag goes out as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.needUpdate ? (byte) 1 : (byte) 0);
        // The remaining fields follow in declaration order and mix string, int and float writes.
        // Each read must use the matching type at the same position, or the bytes are misread and
        // every later field shifts.
        dest.writeString(this.version);
        dest.writeString(this.description);
        dest.writeString(this.vendor);
        dest.writeInt(this.updateStatus);
        dest.writeFloat(this.updateProgress);
        dest.writeString(this.oldVersion);
        dest.writeString(this.deviceId);
        dest.writeString(this.channelId);
        dest.writeString(this.size);
    }

    /**
     * Refills an existing instance in the same order and with the same types as the Parcel
     * constructor, and overwrites every field.
     */
    public void readFromParcel(Parcel source) {
        // Any non-zero byte reads as true, which matches the 1 written for true.
        this.needUpdate = source.readByte() != 0;
        this.version = source.readString();
        this.description = source.readString();
        this.vendor = source.readString();
        this.updateStatus = source.readInt();
        this.updateProgress = source.readFloat();
        this.oldVersion = source.readString();
        this.deviceId = source.readString();
        this.channelId = source.readString();
        this.size = source.readString();
    }

    /**
     * Leaves strings null, numbers at 0 and the flag false until fields are set.
     */
    public UpdateCheckBean() {
    }

    /**
     * Reached through CREATOR; reads fields in exactly the order writeToParcel wrote them.
     */
    protected UpdateCheckBean(Parcel in) {
        this.needUpdate = in.readByte() != 0;
        this.version = in.readString();
        this.description = in.readString();
        this.vendor = in.readString();
        this.updateStatus = in.readInt();
        this.updateProgress = in.readFloat();
        this.oldVersion = in.readString();
        this.deviceId = in.readString();
        this.channelId = in.readString();
        this.size = in.readString();
    }

    /**
     * Android finds this field under this exact name to rebuild instances and arrays of the class
     * from a Parcel.
     */
    public static final Parcelable.Creator<UpdateCheckBean> CREATOR = new Parcelable.Creator<UpdateCheckBean>() {
        @Override
        public UpdateCheckBean createFromParcel(Parcel source) {
            return new UpdateCheckBean(source);
        }

        @Override
        public UpdateCheckBean[] newArray(int size) {
            return new UpdateCheckBean[size];
        }
    };
}
