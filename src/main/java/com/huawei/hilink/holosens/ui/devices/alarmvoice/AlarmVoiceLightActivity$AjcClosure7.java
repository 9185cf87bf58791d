/*
 * Wraps the seek-bar stop-tracking body in an around closure so the seeking aspect can proceed
 * into it. run unpacks the activity, seek bar and join point from the stored state and returns
 * null.
 */
package com.huawei.hilink.holosens.ui.devices.alarmvoice;

import android.widget.SeekBar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AlarmVoiceLightActivity$AjcClosure7 extends AroundClosure {
    public AlarmVoiceLightActivity$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        AlarmVoiceLightActivity.onStopTrackingTouch_aroundBody6((AlarmVoiceLightActivity) state[0], (SeekBar) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
