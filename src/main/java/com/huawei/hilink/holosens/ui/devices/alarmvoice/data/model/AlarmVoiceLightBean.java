/*
 * Holds the alarm sound and flashing-light settings as Gson-mapped strings. It is Serializable so
 * it can be passed whole. The sound and flash switches are stored as either "OPEN" or "" when set
 * through setters or setData. equals and hashCode cover all seven fields, so two beans can be
 * compared to see whether any setting changed.
 */
package com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class AlarmVoiceLightBean implements Serializable {
    /**
     * Gson writes fields directly rather than calling setters, so right after parsing this can
     * hold any raw string until setData or the setter normalizes it.
     */
    @SerializedName("audio_switch")
    private String mAudioSwitch;

    @SerializedName("file_name")
    private String mFileName;

    @SerializedName("audio_count")
    private String mAudioCount;

    @SerializedName("twinkle_switch")
    private String mTwinkleSwitch;

    /**
     * twinkle_frequency
     */
    @SerializedName("twinkle_frequency")
    private String mTwinkleFrequency;

    /**
     * twinkle_time
     */
    @SerializedName("twinkle_time")
    private String mTwinkleTime;

    /**
     * light_type
     */
    @SerializedName("light_type")
    private String mLightType;

    public String getLightType() {
        return mLightType;
    }

    public void setLightType(String lightType) {
        mLightType = lightType;
    }

    public String getAudioSwitch() {
        return mAudioSwitch;
    }

    /**
     * Normalizes through parseSwitch, so a value such as "CLOSE" or null is stored as "".
     */
    public void setAudioSwitch(String audioSwitch) {
        mAudioSwitch = parseSwitch(audioSwitch);
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public String getAudioCount() {
        return mAudioCount;
    }

    public void setAudioCount(String audioCount) {
        mAudioCount = audioCount;
    }

    public String getTwinkleSwitch() {
        return mTwinkleSwitch;
    }

    public void setTwinkleSwitch(String twinkleSwitch) {
        mTwinkleSwitch = parseSwitch(twinkleSwitch);
    }

    public String getTwinkleFre() {
        return mTwinkleFrequency;
    }

    /**
     * Setter for mTwinkleFrequency. It pairs with getTwinkleFre and stores the value unchanged.
     */
    public void setTwinkle_fre(String twinkleFre) {
        mTwinkleFrequency = twinkleFre;
    }

    public String getTwinkleTime() {
        return mTwinkleTime;
    }

    public void setTwinkleTime(String twinkleTime) {
        mTwinkleTime = twinkleTime;
    }


    /**
     * Copies settings from another bean. The switches change only when the source value is
     * non-null, so a null keeps the current switch. The file name, count, frequency and time are
     * copied even when null. mLightType is not copied. data must not be null.
     */
    public void setData(AlarmVoiceLightBean data) {
        if (data.getAudioSwitch() != null) {
            mAudioSwitch = parseSwitch(data.getAudioSwitch());
        }
        mFileName = data.getFileName();
        mAudioCount = data.getAudioCount();
        if (data.getTwinkleSwitch() != null) {
            mTwinkleSwitch = parseSwitch(data.getTwinkleSwitch());
        }
        mTwinkleFrequency = data.getTwinkleFre();
        mTwinkleTime = data.getTwinkleTime();
    }

    /**
     * Returns "OPEN" only for exactly "OPEN" and "" for everything else. For example, "open",
     * "CLOSE" and null all give "".
     */
    private String parseSwitch(String switchStr) {
        if ("OPEN".equals(switchStr)) {
            return "OPEN";
        }
        return "";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AlarmVoiceLightBean that = (AlarmVoiceLightBean) o;
        // Negating the OR of mismatches gives true only when all seven fields are equal.
        return !(!Objects.equals(mAudioSwitch, that.mAudioSwitch)
                || !Objects.equals(mFileName, that.mFileName)
                || !Objects.equals(mAudioCount, that.mAudioCount)
                || !Objects.equals(mTwinkleSwitch, that.mTwinkleSwitch)
                || !Objects.equals(mTwinkleFrequency, that.mTwinkleFrequency)
                || !Objects.equals(mLightType, that.mLightType)
                || !Objects.equals(mTwinkleTime, that.mTwinkleTime));
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares.
        return Objects.hash(mAudioSwitch, mFileName, mAudioCount, mTwinkleSwitch,
                mTwinkleFrequency, mTwinkleTime, mLightType);
    }
}
