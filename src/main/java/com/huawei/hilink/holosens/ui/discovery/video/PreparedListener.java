/*
 * Finishes player setup once MediaPlayer has prepared the source: it stores the duration in
 * MediaVideoFragment, fills the duration labels and seek bar range, installs SeekChangeListener,
 * and then seeks to a saved position or starts playback.
 */
package com.huawei.hilink.holosens.ui.discovery.video;

import android.media.MediaPlayer;
import android.view.View;

import java.util.Locale;

import timber.log.Timber;

/**
 * 播放缓冲完成后执行
 *
 */
class PreparedListener implements MediaPlayer.OnPreparedListener {

    /**
     * 外部类引用
     */
    final MediaVideoFragment owner;

    /**
     * 实例化
     */
    PreparedListener(MediaVideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        //获取
        owner.mVideoDuration = mp.getDuration();
        // The duration is in milliseconds and the labels divide by 1000, so 125000 ms shows 02:05;
        // the local layout shows it after a slash, as /02:05.
        Timber.d("onPrepared mVideoDuration %s", owner.mVideoDuration);
        //设置总时间
        if (!owner.isLocalVideo()) {
            owner.tvDurationPortrait.setText(owner.second2Time(owner.mVideoDuration / 1000));
            owner.tvDurationLand.setText(owner.second2Time(owner.mVideoDuration / 1000));
        } else {
            owner.tvDurationPortrait.setText(String.format(Locale.ROOT, "/%s", owner.second2Time(owner.mVideoDuration / 1000)));
        }
        //设置总进度
        owner.mSeekBar.setMax(owner.mVideoDuration);
        //设置拖动进度条时的监听
        owner.mSeekBar.setOnSeekBarChangeListener(new SeekChangeListener(this));
        //是否存在记录进度
        if (owner.mSeekWhenPrepared > 0) {
            // A saved position takes priority: the seek is issued, and the seek-complete listener
            // then starts playback and keeps or pauses it by mCurStatus. The value is cleared so
            // it is used only once.
            owner.mSeekBar.setProgress(owner.mSeekWhenPrepared);
            //请求视频显示界面跳转到指定的播放位置
            owner.seekToProgress(owner.mSeekWhenPrepared);
            owner.mSeekWhenPrepared = 0;
        } else {
            owner.mSeekBar.setProgress(mp.getCurrentPosition());
            // If the fragment paused during preparation, the player is started and paused right
            // away without the large pause icon, and remote videos keep their cover shown.
            if (owner.isFragmentPause) {
                owner.mMediaPlayer.start();
                owner.llLoading.setVisibility(View.GONE);
                owner.pauseMediaPlay(false);
                if (!owner.isLocalVideo()) {
                    owner.ivTransitionCover.setVisibility(View.VISIBLE);
                }
            } else {
                //开始执行播放
                owner.startMediaPlay();
            }
        }
    }
}
