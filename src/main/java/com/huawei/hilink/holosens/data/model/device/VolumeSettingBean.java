/*
 * Gson wrapper for the voice_list array. The list stays null when that key is absent from the
 * JSON.
 */
package com.huawei.hilink.holosens.data.model.device;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VolumeSettingBean {
    @SerializedName("voice_list")
    private List<VolumeSetting> mVoiceList;

    public List<VolumeSetting> getVoiceList() {
        return mVoiceList;
    }

    public void setVoiceList(List<VolumeSetting> voiceList) {
        mVoiceList = voiceList;
    }
}
