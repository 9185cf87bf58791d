/*
 * Gson-mapped pair of a voice type string and its integer adjustment value, read from and written
 * to the JSON keys voice_type and voice_adjust.
 */
package com.huawei.hilink.holosens.data.model.device;

import com.google.gson.annotations.SerializedName;

public class VolumeSetting {
    @SerializedName("voice_type")
    String mVoiceType;

    @SerializedName("voice_adjust")
    int mVoiceAdjust;

    public String getVoiceType() {
        return mVoiceType;
    }

    public void setVoiceType(String voiceType) {
        mVoiceType = voiceType;
    }

    public int getVoiceAdjust() {
        return mVoiceAdjust;
    }

    public void setVoiceAdjust(int voiceAdjust) {
        mVoiceAdjust = voiceAdjust;
    }
}
