/*
 * Carries the state of one onStopTrackingTouch call into TrackSeekingAspect's around advice, and
 * runs the method's real body when that advice proceeds.
 */
package com.huawei.hilink.holosens.ui.devices.setting;

import android.widget.SeekBar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VolumeSettingActivity$AjcClosure3 extends AroundClosure {
    public VolumeSettingActivity$AjcClosure3(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The slots must be read in the order VolumeSettingActivity.onStopTrackingTouch fills
        // them: activity, seek bar, then join point.
        VolumeSettingActivity activity = (VolumeSettingActivity) state[0];
        SeekBar seekBar = (SeekBar) state[1];
        JoinPoint point = (JoinPoint) state[2];
        // Returns null because the wrapped method is void.
        VolumeSettingActivity.handleStopTrackingTouch(activity, seekBar, point);
        return null;
    }
}
