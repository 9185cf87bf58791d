/*
 * Closure handed to TrackSeekingAspect: when the aspect proceeds, it reads the listener, seek bar
 * and join point from its state array, in the order AlarmDetailActivity$1 stores them, and runs
 * the seek-bar body.
 */
package com.huawei.hilink.holosens.ui.home;

import com.warkiz.widget.IndicatorSeekBar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AlarmDetailActivity$1$AjcClosure1 extends AroundClosure {
    public AlarmDetailActivity$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        AlarmDetailActivity$1 listener = (AlarmDetailActivity$1) state[0];
        IndicatorSeekBar seekBar = (IndicatorSeekBar) state[1];
        JoinPoint jp = (JoinPoint) state[2];
        AlarmDetailActivity$1.onStopTrackingTouch_aroundBody0(listener, seekBar, jp);
        return null;
    }
}
