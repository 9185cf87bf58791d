/*
 * Listens to the alarm task seek bar, and only the end of a drag does any work.
 * onStopTrackingTouch wraps the stop event in a join point and hands it to TrackSeekingAspect
 * inside an AjcClosure1, whose run calls the body that turns progress into a task index.
 */
package com.huawei.hilink.holosens.ui.home;

import com.huawei.hilink.holosens.track.TrackSeekingAspect;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AlarmDetailActivity$1 implements OnSeekChangeListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final AlarmDetailActivity activity;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("AlarmDetailActivity.java", AlarmDetailActivity$1.class);
        // Built once when the class loads, then reused by every stop event.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onStopTrackingTouch", "com.huawei.hilink.holosens.ui.home.AlarmDetailActivity$1", "com.warkiz.widget.IndicatorSeekBar", "seekBar", "", "void"), 281);
    }

    AlarmDetailActivity$1(AlarmDetailActivity alarmDetailActivity) {
        this.activity = alarmDetailActivity;
    }

    @Override
    public void onSeeking(SeekParams seekParams) {
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
        // The body runs only when the aspect proceeds through the closure.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, seekBar);
        TrackSeekingAspect.aspectOf().aroundJoinClickPoint(
                new AlarmDetailActivity$1$AjcClosure1(new Object[]{this, seekBar, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    static final void onStopTrackingTouch_aroundBody0(AlarmDetailActivity$1 alarmDetailActivity$1, IndicatorSeekBar seekBar, JoinPoint joinPoint) {
        // Progress steps of 50 map to the three task labels: 0 gives 0, 50 gives 1, 100 gives 2,
        // and a stop at 70 gives 1 by integer division.
        int mId = seekBar.getProgress() / 50;
        alarmDetailActivity$1.activity.setTaskTextStyle(mId);
    }
}
