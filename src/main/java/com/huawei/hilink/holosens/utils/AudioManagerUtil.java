package com.huawei.hilink.holosens.utils;

import android.content.Context;
import android.media.AudioManager;

import timber.log.Timber;

/**
 * AudioManagerUtil
 *
 */
public class AudioManagerUtil {
    /**
     * Get the audio output mode, speaker or headset.
     *
     * @param context context
     */
    public static boolean isSpeakerphoneOn(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.isSpeakerphoneOn();
    }

    /**
     * Set the audio output mode, speaker or headset.
     *
     * @param context      context
     * @param isSwitchMode - Whether set the output mode to speaker.
     */
    @SuppressWarnings("deprecation")
    public static void setSpeakerPhoneOn(Context context, boolean isSwitchMode) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        Timber.d("setSpeakerPhoneOn : %s", isSwitchMode);
        // true routes to the speaker in normal mode. false routes to the earpiece in communication
        // mode with voice-call volume at maximum.
        if (isSwitchMode) {
            // 打开扬声器
            audioManager.setSpeakerphoneOn(true);
            // 普通模式
            audioManager.setMode(AudioManager.MODE_NORMAL);
            // 当前媒体音量
            int systemCurrentVolumeMaxInCall = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            Timber.d("current volume : %s", systemCurrentVolumeMaxInCall);
            // Writes back the current music volume, so the level is unchanged. Flag 0 shows no
            // volume UI.
            audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC, systemCurrentVolumeMaxInCall, 0);
        } else {
            // 关闭扬声器
            audioManager.setSpeakerphoneOn(false);
            // 置通信模式
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            // 通话最高音量
            int maxVolumeInCall = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
            Timber.d("max volume : %s", maxVolumeInCall);
            // Flag 0 shows no volume UI.
            audioManager.setStreamVolume(
                    AudioManager.STREAM_VOICE_CALL, maxVolumeInCall, 0);
        }
    }
}
