/*
 * Around-closure whose state array holds a SeekChangeListener, a SeekBar and a join point, in that
 * order; run calls onStopTrackingTouch_aroundBody0 with them and returns null.
 */
package com.huawei.hilink.holosens.ui.discovery.video;

import android.widget.SeekBar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * onStopTrackingTouch的环绕闭包
 *
 */
public class StopTrackingClosure extends AroundClosure {
    /**
     * Instantiates a new Around closure.
     *
     * @param args the args
     */
    public StopTrackingClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        SeekChangeListener.onStopTrackingTouch_aroundBody0((SeekChangeListener) state[0], (SeekBar) state[1], (JoinPoint) state[2]);
        return null;
    }
}
