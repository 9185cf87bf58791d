/*
 * Closure given to TrackSeekingAspect by RulerProgressBar. Running it calls the bar's
 * onStopTrackingTouch body with the state stored at construction.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.widget.SeekBar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RulerProgressBar$AjcClosure1 extends AroundClosure {
    public RulerProgressBar$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Reads the stored state, not the args parameter. The order bar, seek bar, join point must
        // match the array built in onStopTrackingTouch.
        RulerProgressBar.onStopTrackingTouch_aroundBody0((RulerProgressBar) state[0], (SeekBar) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
