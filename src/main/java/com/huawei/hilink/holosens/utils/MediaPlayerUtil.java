/*
 * Plays one audio file at a time through a MediaPlayer and reports state changes to a callback.
 * start() acts as a toggle: while playing it stops and releases the player, and otherwise it
 * builds a fresh one; stop() releases in any state. The callback receives (true,false) when
 * playback begins, (false,true) on natural completion and (false,false) on release.
 */
package com.huawei.hilink.holosens.utils;

import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.IOException;

import timber.log.Timber;

/**
 * 音频播放操作
 */

public class MediaPlayerUtil {
    /**
     * 回调接口
     */
    public interface PlayerCallback {
        /**
         * 播放状态变化
         *
         * @param isPlaying 是否为播放状态
         * @param isFinish  是否播放完毕
         */
        void onPlayStatChange(boolean isPlaying, boolean isFinish);
    }

    private MediaPlayer mediaPlayer;
    private PlayerCallback callback;

    public MediaPlayerUtil(PlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * 开始播放
     *
     * @param path 音频路径
     */
    public void start(String path) {
        if (TextUtils.isEmpty(path)) {
            Timber.e("path is null can not play");
            return;
        }
        // 播放过程中点击播放则关掉播放
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // Calling start during playback stops instead of restarting, even when a different
            // path is given.
            releaseMediaPlayer();
        } else {
            createMediaPlayer(path);
        }
    }

    /**
     * 是否正在播放
     *
     * @return 播放状态
     */
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * 停止播放并释放播放器
     */
    public void stop() {
        releaseMediaPlayer();
    }

    private void createMediaPlayer(String path) {
        try {
            // A player left over after completion is still held here, and it is released before
            // the new one is made.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);

            // 播放完毕之后调用
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (callback != null) {
                        callback.onPlayStatChange(false, true);
                    }
                }
            });
            // 当底层准备好了，就会回调这个方法
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // 开始播放
                    mediaPlayer.start();
                    // 播放开始状态回调
                    if (callback != null) {
                        callback.onPlayStatChange(true, false);
                    }
                }
            });
            // prepare() blocks until the source is ready, and playback then starts from the
            // prepared listener. An IOException from setDataSource or prepare is only printed, and
            // no callback fires.
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            // 停止并释放播放器，然后回调停止状态
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            // Nulling the field makes isPlaying() return false and lets the next start() build a
            // new player.
            mediaPlayer = null;
            if (callback != null) {
                callback.onPlayStatChange(false, false);
            }
        } else {
            Timber.e("mediaPlayer is null");
        }
    }
}
