package com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Text-to-speech result: the audio in Base64 and its SHA-256, in the form addVoice sends them.
 */
public class TextToVoiceResult {
    @SerializedName("voice")
    private String mVoice;

    @SerializedName("sha256")
    private String mSHA256;

    public String getVoice() {
        return mVoice;
    }

    public String getSHA256() {
        return mSHA256;
    }
}
