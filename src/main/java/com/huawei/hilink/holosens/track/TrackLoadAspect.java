/*
 * AspectJ aspect that measures load times for tracking. Any onTextChanged execution stamps
 * currentTime, and a later onChanged(Map) in SearchActivity or MsgSearchActivity reports the keys
 * with non-null values and the time since that stamp. For LiveBroadActivity.onHandler, a call
 * whose third argument is 7 reports the time since the stored event_track_load_time value and sets
 * the event_track_live_broad_load flag. While that flag is true, video calls return without
 * reporting. One instance shares currentTime across all three advices.
 */
package com.huawei.hilink.holosens.track;

import android.util.Log;

import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.utils.DateUtil;

import java.lang.reflect.Method;
import java.util.Map;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

import timber.log.Timber;

/**
 * TrackLoadAspect
 */
@Aspect
public class TrackLoadAspect {
    /**
     * Holds whatever the static block caught, so aspectOf can report it as the cause.
     */
    private static Throwable initFailureCause;
    public static TrackLoadAspect perSingletonInstance = null;
    /**
     * One stamp shared by every advice; a text change in any class resets the search timer.
     */
    private long currentTime;

    static {
        try {
            initAspect();
        } catch (Throwable e) {
            initFailureCause = e;
        }
    }

    private static void initAspect() {
        perSingletonInstance = new TrackLoadAspect();
    }

    /**
     * aspectOf
     * @return TrackLoadAspect
     */
    public static TrackLoadAspect aspectOf() {
        if (TrackLoadAspect.perSingletonInstance == null) {
            throw new NoAspectBoundException("com.huawei.hilink.holosens.track.TrackLoadAspect",
                    TrackLoadAspect.initFailureCause);
        } else {
            return TrackLoadAspect.perSingletonInstance;
        }
    }

    /**
     * hasAspect
     * @return boolean
     */
    public static boolean hasAspect() {
        return TrackLoadAspect.perSingletonInstance != null;
    }

    @Pointcut("execution(* onTextChanged(..))")
    public void onSearchTextChangedPointcut() {
    }

    @Pointcut("execution(* onChanged(java.util.Map))")
    public void onSearchResultChangedPointcut() {
    }

    @Pointcut("execution(void com.huawei.hilink.holosens.ui.home.live.LiveBroadActivity.onHandler(..))")
    public void onLoadVideoPointcut() {
    }

    @Around("onSearchTextChangedPointcut()")
    public void aroundTextChangePoint(ProceedingJoinPoint joinPoint) throws Throwable {
        // The stamp is taken before the handler runs, so the handler's own time counts toward the
        // measured search span.
        currentTime = System.currentTimeMillis();
        try {
            joinPoint.proceed();
        } catch (Throwable throwable) {
            // Rethrows unchanged, unlike the other two advices, which wrap the error.
            throw throwable;
        }
    }

    @Around("onSearchResultChangedPointcut()")
    public void aroundResultPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            // The original method runs first, so the report follows the result it handled. An
            // exception is wrapped in IllegalStateException and skips tracking.
            joinPoint.proceed();
        } catch (Throwable throwable) {
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }
        String className = AspectUtils.getClassName(joinPoint.getTarget());
        // Exact simple-name match; other classes that observe a Map are not tracked.
        if (className.equals("SearchActivity") || className.equals("MsgSearchActivity")) {
            Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
            Object[] params = joinPoint.getArgs();
            Timber.d("=====TRACK==SEARCH=====: %s", className);
            getSearchLoadTime(className, method, params);
        }
    }

    @Around("onLoadVideoPointcut()")
    public void aroundLoadVideoPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            joinPoint.proceed();
        } catch (Throwable throwable) {
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }
        // Once the flag is true, every later onHandler call returns here without reporting.
        boolean broadLoad = LocalStore.INSTANCE.getBoolean("event_track_live_broad_load", false);
        if (broadLoad) {
            return;
        }
        String className = AspectUtils.getClassName(joinPoint.getTarget());
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        Object[] params = joinPoint.getArgs();
        Timber.d("=====TRACK==VIDEO=====: %s, %s", className, method.getName());
        getVideoLoadTime(className, method, params);
    }

    private void getSearchLoadTime(String className, Method method, Object[] params) {
        if (params[0] instanceof Map) {
            Map<String, Object> res = (Map<String, Object>) params[0];
            StringBuilder event = new StringBuilder();
            // Keys with null values are left out; for example, {a: list, b: null} gives the event
            // "a".
            for (String key : res.keySet()) {
                if (res.get(key) != null) {
                    event.append(key).append(",");
                }
            }
            // With no non-null entries, nothing is reported.
            if (event.length() > 0) {
                event.deleteCharAt(event.length() - 1);
                // The span runs from the last text-change stamp; currentTime is still 0 if no text
                // change has been seen yet.
                String timeFunc = DateUtil.getTimeSpanByNow2(currentTime) + "ms";
                Timber.d("=====TRACK==SEARCH=====: %s, %s, %s, %s", className, method.getName(), event, timeFunc);
                AspectUtils.collectTrackData(className, "None",
                        method.getName(), "Load", event.toString(), timeFunc);
            }
        }
    }

    private void getVideoLoadTime(String className, Method method, Object[] params) {
        // Only the third argument equal to 7 counts as loaded; other codes are ignored.
        if (params.length > 2 && params[2] instanceof Integer && (int) params[2] == 7) {
            // The flag is set before timing, so aroundLoadVideoPoint skips every later onHandler
            // call.
            LocalStore.INSTANCE.putBoolean("event_track_live_broad_load", true);
            Timber.d("=====TRACK==VIDEO==SUCCESS===: %s", params[2]);
            // Falls back to now when no start time is stored. This also overwrites the shared
            // stamp used by search timing.
            currentTime = LocalStore.INSTANCE.getLong("event_track_load_time", System.currentTimeMillis());
            String timeFunc = DateUtil.getTimeSpanByNow2(currentTime) + "ms";
            AspectUtils.collectTrackData(className, "None", method.getName(), "Load", "Load", timeFunc);
        }
    }

    /**
     * Accessor the woven callers use to set the private currentTime.
     */
    public static void ajc$inlineAccessFieldSet$com_huawei_hilink_holosens_track_TrackLoadAspect$com_huawei_hilink_holosens_track_TrackLoadAspect$currentTime(
            TrackLoadAspect aspect, long value) {
        aspect.currentTime = value;
    }

    /**
     * Accessor the woven callers use to reach the private getSearchLoadTime.
     */
    public static void ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackLoadAspect$com_huawei_hilink_holosens_track_TrackLoadAspect$getSearchLoadTime(
            TrackLoadAspect aspect, String className, Method method, Object[] params) {
        aspect.getSearchLoadTime(className, method, params);
    }

    /**
     * Accessor the woven callers use to reach the private getVideoLoadTime.
     */
    public static void ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackLoadAspect$com_huawei_hilink_holosens_track_TrackLoadAspect$getVideoLoadTime(
            TrackLoadAspect aspect, String className, Method method, Object[] params) {
        aspect.getVideoLoadTime(className, method, params);
    }
}
