/*
 * Reports the position of an alarm status slider when a user lets go of it. The advice wraps every
 * woven method named onStopTrackingTouch, whatever its class or signature. When the first argument
 * is a View, the advice resolves the view's resource name and hands off to slideFilter.
 * slideFilter acts only on IndicatorSeekBar arguments in AlarmDetailActivity and maps the progress
 * to one of three status labels. The report is made before the wrapped method runs, and the
 * singleton setup matches the page aspect's.
 */
package com.huawei.hilink.holosens.track;

import android.util.Log;
import android.view.View;

import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.warkiz.widget.IndicatorSeekBar;

import java.lang.reflect.Method;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

import timber.log.Timber;

/**
 * Track Seeking Analyzing
 *
 */
@Aspect
public class TrackSeekingAspect {
    /**
     * Keeps the throwable caught during construction so aspectOf can attach it as the cause.
     */
    private static Throwable initFailureCause;
    public static TrackSeekingAspect perSingletonInstance = null;

    static {
        // A failure here leaves perSingletonInstance null; hasAspect then returns false and
        // aspectOf throws.
        try {
            initAspect();
        } catch (Throwable e) {
            initFailureCause = e;
        }
    }

    private static void initAspect() {
        perSingletonInstance = new TrackSeekingAspect();
    }

    /**
     * aspectOf
     * @return TrackSeekingAspect
     */
    public static TrackSeekingAspect aspectOf() {
        if (TrackSeekingAspect.perSingletonInstance == null) {
            throw new NoAspectBoundException("com.huawei.hilink.holosens.track.TrackSeekingAspect",
                    TrackSeekingAspect.initFailureCause);
        } else {
            return TrackSeekingAspect.perSingletonInstance;
        }
    }

    /**
     * hasAspect
     * @return boolean
     */
    public static boolean hasAspect() {
        return TrackSeekingAspect.perSingletonInstance != null;
    }

    /**
     * No class is named, so any executed onStopTrackingTouch in woven code matches, not only
     * seek-bar listeners.
     */
    @Pointcut("execution(* onStopTrackingTouch(..))")
    public void onStopTrackingPointcut() {
    }

    @Around("onStopTrackingPointcut()")
    public void aroundJoinClickPoint(ProceedingJoinPoint point) {
        Object object = point.getTarget();
        String className = AspectUtils.getClassName(object);
        MethodSignature signature = (MethodSignature) point.getSignature();
        Method method = signature.getMethod();
        Object[] args = point.getArgs();
        // Calls without a View first argument skip tracking but still run the wrapped method
        // below.
        if (args.length >= 1 && args[0] instanceof View) {
            View view = (View) args[0];
            int id = view.getId();
            String viewId;
            // A view without an id is reported as "-1"; otherwise its resource entry name is used,
            // so R.id.level_bar would give "level_bar".
            if (id == View.NO_ID) {
                viewId = "-1";
            } else {
                viewId = view.getResources().getResourceEntryName(id);
            }
            Timber.d("=====TRACK==SEEKING=====: %s", className);
            slideFilter(className, viewId, method, point);
        }

        // The wrapped method runs after tracking, so a report is made even when the method then
        // throws; its throwable is rethrown as an IllegalStateException carrying only the
        // stack-trace text.
        try {
            point.proceed();
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
    }

    private void slideFilter(String className, String viewId, Method method, ProceedingJoinPoint point) {
        Object[] args = point.getArgs();
        // Only IndicatorSeekBar arguments are considered, and the switch reports only
        // AlarmDetailActivity; other classes fall to the default and record nothing.
        if (args.length > 0 && args[0] instanceof IndicatorSeekBar) {
            IndicatorSeekBar indicatorSeekBar = (IndicatorSeekBar) args[0];
            switch (className) {
                case "AlarmDetailActivity":
                    alarmDetailSlide(indicatorSeekBar, className, viewId, method);
                    break;
                default:
                    break;
            }
        }
    }

    private void alarmDetailSlide(IndicatorSeekBar indicatorSeekBar, String className, String viewId, Method method) {
        String level;
        // Integer division splits the progress into bands of 50: 0-49 gives 0, 50-99 gives 1, and
        // 100 or more gives 2, so a progress of 75 selects the second label.
        int progress = indicatorSeekBar.getProgress() / 50;
        if (progress == 0) {
            level = "未处理";
        } else if (progress == 1) {
            level = "处理中";
        } else {
            // Every value other than 0 and 1, including anything from 100 upward, gets the third
            // label.
            level = "已处理";
        }
        Timber.d("=====TRACK==SEEKING=====: %s, %s, %s, %s", className, viewId, method.getName(), level);
        // Sends the chosen label as the event value, together with the view's resource name.
        AspectUtils.collectTrackData(className, viewId, method.getName(), "Slide", "Slide", level);
    }
}
