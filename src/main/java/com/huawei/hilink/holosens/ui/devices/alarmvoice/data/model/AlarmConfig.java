/*
 * Carries one alarm sound or alarm light setting for a device channel. It holds a switch value, a
 * value that is either a file name or a frequency, a count or time, and an optional light type. It
 * implements Parcelable so it can pass between Android components. writeToParcel and the Parcel
 * constructor must handle the six fields in the same order (alarmSwitch, fileNameOrFrequency,
 * countOrTime, deviceId, channelId, lightType), or values land in the wrong fields.
 */
package com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AlarmConfig implements Parcelable {
    private String alarmSwitch;
    private String fileNameOrFrequency;
    private String lightType;
    private int countOrTime;
    private String deviceId;
    private int channelId;

    /**
     * Takes fileNameOrFrequency first and alarmSwitch second, unlike the field order. Swapping the
     * two Strings still compiles. This form leaves lightType null, which writeString accepts, so
     * the object still parcels.
     */
    public AlarmConfig(String fileNameOrFrequency, String alarmSwitch, int countOrTime, String deviceId,
            int channelId) {
        this.alarmSwitch = alarmSwitch;
        this.fileNameOrFrequency = fileNameOrFrequency;
        this.countOrTime = countOrTime;
        this.deviceId = deviceId;
        this.channelId = channelId;
    }

    public AlarmConfig(String fileNameOrFrequency, String alarmSwitch, int countOrTime, String deviceId, int channelId,
            String lightType) {
        this.alarmSwitch = alarmSwitch;
        this.fileNameOrFrequency = fileNameOrFrequency;
        this.countOrTime = countOrTime;
        this.deviceId = deviceId;
        this.channelId = channelId;
        this.lightType = lightType;
    }

    /**
     * Reads in exactly the order writeToParcel writes. A field added to one must be added at the
     * same position in the other.
     */
    protected AlarmConfig(Parcel in) {
        alarmSwitch = in.readString();
        fileNameOrFrequency = in.readString();
        countOrTime = in.readInt();
        deviceId = in.readString();
        channelId = in.readInt();
        lightType = in.readString();
    }

    /**
     * Android looks up the static CREATOR field by name to rebuild single objects and arrays from
     * a Parcel.
     */
    public static final Creator<AlarmConfig> CREATOR = new Creator<AlarmConfig>() {
        @Override
        public AlarmConfig createFromParcel(Parcel in) {
            return new AlarmConfig(in);
        }

        @Override
        public AlarmConfig[] newArray(int size) {
            return new AlarmConfig[size];
        }
    };

    public String getLightType() {
        return lightType;
    }

    public void setLightType(String lightType) {
        this.lightType = lightType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getAlarmSwitch() {
        return alarmSwitch;
    }

    public void setAlarmSwitch(String alarmSwitch) {
        this.alarmSwitch = alarmSwitch;
    }

    public String getFileNameOrFrequency() {
        return fileNameOrFrequency;
    }

    public void setFileNameOrFrequency(String fileNameOrFrequency) {
        this.fileNameOrFrequency = fileNameOrFrequency;
    }

    public int getCountOrTime() {
        return countOrTime;
    }

    public void setCountOrTime(int countOrTime) {
        this.countOrTime = countOrTime;
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(alarmSwitch);
        dest.writeString(fileNameOrFrequency);
        dest.writeInt(countOrTime);
        dest.writeString(deviceId);
        dest.writeInt(channelId);
        dest.writeString(lightType);
    }
}
