/*
 * Handles drags on the seek bar of the prepared player. Starting a drag pauses playback and the
 * refresh chain when playing, and clears keep-screen-on. Ending a drag goes through
 * TrackSeekingAspect, then seeks to the bar's millisecond position and schedules the loading
 * indicator.
 */
package com.huawei.hilink.holosens.ui.discovery.video;

import android.view.WindowManager;
import android.widget.SeekBar;

import com.huawei.hilink.holosens.track.TrackSeekingAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

/**
 * 拖动seekbar时监听
 *
 */
class SeekChangeListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Join-point description for onStopTrackingTouch, built once when the class loads.
     */
    private static JoinPoint.StaticPart stopTrackingPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * 外部类引用
     */
    final PreparedListener preparedListener;

    /**
     * 实例化
     */
    SeekChangeListener(PreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    /**
     * 开始移动触发后执行
     * 重置触摸屏幕保持屏幕常亮的状态
     * 重置播放状态
     * 重置刷新进度条
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Only a playing player is paused, and mCurStatus stays PLAYING, so the seek-complete
        // listener resumes playback after the drop; keep-screen-on is cleared in every case.
        Timber.d("onStartTrackingTouch %s", seekBar.getProgress());
        // 状态1为正在播放
        if (preparedListener.owner.mCurStatus == 1) {
            preparedListener.owner.mMediaPlayer.pause();
            preparedListener.owner.mHandler.removeCallbacks(preparedListener.owner.mFreshSeekBarRunnable);
        }
        preparedListener.owner.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 停止移动触发后执行
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The aspect receives a StopTrackingClosure holding this listener, the bar and the join
        // point; the seek itself is in onStopTrackingTouch_aroundBody0.
        JoinPoint joinPoint = Factory.makeJP(stopTrackingPoint, this, this, seekBar);
        TrackSeekingAspect aspect = TrackSeekingAspect.aspectOf();
        Object[] args = {this, seekBar, joinPoint};
        aspect.aroundJoinClickPoint(new StopTrackingClosure(args).linkClosureAndJoinPoint(69648));
    }

    static final  void onStopTrackingTouch_aroundBody0(SeekChangeListener listener,SeekBar seekBar, JoinPoint joinPoint){
        // Seeks to the dropped position in milliseconds and posts the loading indicator 500 ms
        // later; the seek-complete listener cancels it, so a quick seek does not show it.
        Timber.d("onStopTrackingTouch %s", seekBar.getProgress());
        listener.preparedListener.owner.seekToProgress(seekBar.getProgress());
        listener.preparedListener.owner.mHandler.postDelayed(listener.preparedListener.owner.showLoadingRunnable, 500);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        //进度改变后执行
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MediaVideoFragment.java", SeekChangeListener.class);
        stopTrackingPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onStopTrackingTouch", "com.huawei.hilink.holosens.ui.discovery.video.SeekChangeListener", "android.widget.SeekBar", "seekBar", "", "void"), 217);
    }
}
