/*
 * Loads the system default notification ringtone through the application context, and release
 * stops it and drops the reference, so any later release call does nothing.
 */
package com.huawei.hilink.holosens.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;

/**
 * 消息提示音，使用系统默认通知铃声
 */
public class MsgSoundUtil {
    private Ringtone mRingtone;

    /**
     * 构造
     *
     * @param context context
     */
    public MsgSoundUtil(Context context) {
        mRingtone = RingtoneManager.getRingtone(context.getApplicationContext(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
    }

    /**
     * 停止播放并释放
     */
    public void release() {
        if (mRingtone != null) {
            mRingtone.stop();
            mRingtone = null;
        }
    }
}
