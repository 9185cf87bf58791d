/*
 * Watches the maximum-value text field and pushes each edit into the owning double slider bar. On
 * each change, onTextChanged puts its arguments into an AspectJ join point made from the
 * class-wide static part. It then passes that join point and the TrackLoadAspect singleton to a
 * static advice method. That method writes the current time into the aspect and hands the text to
 * setProgress with isMin false. The static initializer builds the static part before any callback
 * can run. The before and after callbacks are empty.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.huawei.hilink.holosens.track.TrackLoadAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class CustomDoubleSliderSeekBar$3 implements TextWatcher {
    /**
     * One static part for all instances, describing the execution of onTextChanged(CharSequence,
     * int, int, int); it is set at class load.
     */
    private static JoinPoint.StaticPart joinPointStaticPart;
    /**
     * Target bar for every edit; the constructor assigns it and it never changes after that.
     */
    final CustomDoubleSliderSeekBar customSeekBar;

    private static void initJoinPoints() {
        Factory local_factory = new Factory("CustomDoubleSliderSeekBar.java", CustomDoubleSliderSeekBar$3.class);

        joinPointStaticPart = local_factory.makeSJP("method-execution",
                local_factory.makeMethodSig("1", "onTextChanged", "com.huawei.hilink.holosens.ui.widget.CustomDoubleSliderSeekBar$3", "java.lang.CharSequence:int:int:int", "s:start:before:count", "", "void"), 68);
    }

    static {
        initJoinPoints();
    }

    CustomDoubleSliderSeekBar$3(CustomDoubleSliderSeekBar customSeekBar) {
        this.customSeekBar = customSeekBar;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * s holds the field's entire text after the change, so a keystroke turning "80" into "800"
     * passes "800"; start, before and count are boxed only to fill the join point's arguments.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart,
                this, this, new Object[]{s, Conversions.intObject(start), Conversions.intObject(before), Conversions.intObject(count)});
        onTextChanged_aroundBody1$advice(
                this, s, start, before, count, joinPoint,
                TrackLoadAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onTextChanged_aroundBody1$advice(
            CustomDoubleSliderSeekBar$3 watcher,
            CharSequence s, int start, int before, int count, JoinPoint joinPoint,
            TrackLoadAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Records the time of the tracked callback in the aspect
        TrackLoadAspect.ajc$inlineAccessFieldSet$com_huawei_hilink_holosens_track_TrackLoadAspect$com_huawei_hilink_holosens_track_TrackLoadAspect$currentTime(aspect,
                System.currentTimeMillis());
        // NumberFormatException is already handled inside setProgress. Any other Throwable is
        // rethrown as it is.
        try {
            // isMin false means only the high thumb can move; e.g. "800" takes effect only when
            // the low thumb is at 800 or below.
            watcher.customSeekBar.setProgress(s, false);
        } catch (Throwable e) {
            throw e;
        }
    }
}
