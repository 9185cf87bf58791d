/*
 * Records page entry and stay time for activities and fragments by wrapping BaseActivity.onCreate
 * and onDestroy, and BaseFragment.onResume and onPause. After the wrapped method runs, the entry
 * advice pushes a start-time record onto the activity or fragment stack held in AspectUtils and
 * reports an Entry event. The exit advice searches that stack for the class's most recent record,
 * removes it and reports the elapsed seconds as a Duration event. Both sides act only when the
 * method carries PageTrackPoint and the class name is in AspectUtils.trackSet. A single instance
 * is built in the static initializer and handed out by aspectOf.
 */
package com.huawei.hilink.holosens.track;

import android.util.Log;

import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.track.data.TrackTimeInfo;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.utils.DateUtil;

import java.lang.reflect.Method;
import java.util.Stack;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

import timber.log.Timber;

/**
 * Track Page Aspect Analyzing
 *
 */
@Aspect
public class TrackPageAspect {
    /**
     * Holds whatever the static initializer caught while building the instance; aspectOf passes it
     * as the cause of NoAspectBoundException.
     */
    private static Throwable initFailureCause;
    /**
     * Stays null if construction failed, which makes hasAspect return false and aspectOf throw.
     */
    public static TrackPageAspect perSingletonInstance = null;

    static {
        // Any Throwable from construction is caught here so class loading still succeeds; the
        // failure only shows up on the first aspectOf call.
        try {
            initAspect();
        } catch (Throwable e) {
            initFailureCause = e;
        }
    }

    private static void initAspect() {
        perSingletonInstance = new TrackPageAspect();
    }

    /**
     * aspectOf
     * @return TrackPageAspect
     */
    public static TrackPageAspect aspectOf() {
        if (TrackPageAspect.perSingletonInstance == null) {
            throw new NoAspectBoundException("com.huawei.hilink.holosens.track.TrackPageAspect",
                    TrackPageAspect.initFailureCause);
        } else {
            return TrackPageAspect.perSingletonInstance;
        }
    }

    /**
     * hasAspect
     * @return boolean
     */
    public static boolean hasAspect() {
        return TrackPageAspect.perSingletonInstance != null;
    }

    /**
     * Accessor the woven callers use to reach the private trackInfoAtCreate.
     */
    public static void ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackPageAspect$com_huawei_hilink_holosens_track_TrackPageAspect$trackInfoAtCreate(
            TrackPageAspect aspect, String className) {
        // Forwards to the private method on the given instance, so a null aspect throws
        // NullPointerException.
        aspect.trackInfoAtCreate(className);
    }

    /**
     * Matches execution of any void BaseActivity.onCreate overload, whatever its arguments, and
     * serves as the activity entry point.
     */
    private static final String TRACK_CREATE_ON_RESUME_POINT_CUT = "execution(void com.huawei.hilink.holosens.ui.base.BaseActivity" +
            ".onCreate(..))";

    /**
     * Matches BaseActivity.onDestroy, so an activity's duration runs from the end of onCreate to
     * the end of onDestroy.
     */
    private static final String TRACK_CREATE_ON_START_POINT_CUT = "execution(void com.huawei.hilink.holosens.ui.base.BaseActivity" +
            ".onDestroy(..))";

    /**
     * Fragment entry is taken at onResume, so a fragment's duration spans one resume-to-pause
     * visit, and a new record is pushed on each resume.
     */
    private static final String FRAGMENT_TRACK_CREATE_ON_RESUME_POINT_CUT = "execution(void com.huawei.hilink.holosens.ui.base" +
            ".BaseFragment.onResume(..))";

    private static final String FRAGMENT_TRACK_CREATE_ON_START_POINT_CUT = "execution(void com.huawei.hilink.holosens.ui.base" +
            ".BaseFragment.onPause(..))";

    @Pointcut(TRACK_CREATE_ON_RESUME_POINT_CUT)
    public void activityOnCreatePointcut() {}

    @Pointcut(TRACK_CREATE_ON_START_POINT_CUT)
    public void activityOnDestroyPointcut() {}

    @Pointcut(FRAGMENT_TRACK_CREATE_ON_RESUME_POINT_CUT)
    public void fragmentOnCreatePointcut() {}

    @Pointcut(FRAGMENT_TRACK_CREATE_ON_START_POINT_CUT)
    public void fragmentOnDestroyPointcut() {}

    /**
     * Entry advice for both activities and fragments; the wrapped method runs first, so a record
     * is made only if it returns normally.
     */
    @Around("activityOnCreatePointcut() || fragmentOnCreatePointcut()")
    public void onCreateActivityTriggered(ProceedingJoinPoint point) {
        try {
            point.proceed();
        } catch (Throwable e) {
            // The original throwable becomes only the stack-trace text in the message, so callers
            // see an IllegalStateException rather than the original type.
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
        MethodSignature signature = (MethodSignature) point.getSignature();
        Method method = signature.getMethod();
        Object object = point.getTarget();
        String className = AspectUtils.getClassName(object);
        // Methods without PageTrackPoint, or classes not listed in AspectUtils.trackSet, pass
        // through with no record.
        if (method.isAnnotationPresent(PageTrackPoint.class)) {
            if (AspectUtils.trackSet.contains(className)) {
                TrackTimeInfo trackTimeInfo = new TrackTimeInfo();
                trackTimeInfo.setClassName(className);
                trackTimeInfo.setStartTime(DateUtil.getCurrentDateAndTimeInDateTime());
                // The Activity test comes first, so a name containing both words goes to the
                // activity stack; a name with neither is not pushed, yet its Entry event is still
                // reported below.
                if (className.contains("Activity")) {
                    AspectUtils.pageTrackStack.push(trackTimeInfo);

                } else if (className.contains("Fragment")) {
                    AspectUtils.fragmentTrackStack.push(trackTimeInfo);
                }
                Timber.d("=====TRACK==PAGE=====: %s, %s", className, method.getName());
                // The entry event carries the current date-time string as its value.
                AspectUtils.collectTrackData(className, "None", method.getName(), "Entry", "Entry",
                        DateUtil.getCurrentDateAndTimeInDateTime());
                // Runs after the push and the Entry report.
                trackInfoAtCreate(className);
            }
        }
    }

    @Around("activityOnDestroyPointcut()")
    public void onDestroyActivityTriggered(ProceedingJoinPoint point) {
        // Shares collectDurationData with the fragment exit advice but passes the activity stack.
        collectDurationData(point, AspectUtils.pageTrackStack);
    }

    @Around("fragmentOnDestroyPointcut()")
    public void onDestroyFragmentTriggered(ProceedingJoinPoint point) {
        // Uses the fragment stack, so fragment and activity records never pair with each other.
        collectDurationData(point, AspectUtils.fragmentTrackStack);
    }

    /**
     * Runs the wrapped exit method, then pairs it with the entry record for the same class on the
     * given stack.
     */
    private void collectDurationData(ProceedingJoinPoint point, Stack<TrackTimeInfo> stack) {
        try {
            point.proceed();
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
        MethodSignature signature = (MethodSignature) point.getSignature();
        Method method = signature.getMethod();
        Object object = point.getTarget();
        String className = AspectUtils.getClassName(object);
        // An empty stack means no entry was recorded, so nothing is reported.
        if (stack.size() == 0) {
            return;
        }
        // Scans from the top down; with a stack [A, B, A] and className B, index goes 2, then 1,
        // and stops, while an index of -1 means no record of this class.
        int index = stack.size() - 1;
        while (index >= 0 && !className.equals(stack.get(index).getClassName())) {
            index--;
        }
        if (index < 0) {
            return;
        }
        // Removes the most recent entry that belongs to this class, even when it is not on top.
        // Entries of other classes are left in place.
        if (method.isAnnotationPresent(PageTrackPoint.class) && AspectUtils.trackSet.contains(className)) {
            Timber.d("=====TRACK==PAGE=====: %s, %s", className, method.getName());
            // Only annotated methods of tracked classes remove the record; otherwise the found
            // entry stays on the stack.
            TrackTimeInfo timeInfo = stack.remove(index);
            if (timeInfo != null) {
                String endTime = DateUtil.getCurrentDateAndTimeInDateTime();
                // Start and end are both strings from DateUtil.getCurrentDateAndTimeInDateTime,
                // compared using the yyyy-MM-dd HH:mm:ss pattern given here.
                long timeSpan = DateUtil.getTimeSpan(timeInfo.getStartTime(), endTime, "yyyy-MM-dd HH:mm:ss");
                // Integer division drops the remainder: a span of 65400 gives "65s", and any span
                // under 1000 gives "0s".
                String timeSpanStr = String.valueOf(timeSpan / 1000L) + "s";
                AspectUtils.collectTrackData(className, "None", method.getName(), "Duration", "Duration", timeSpanStr);
            }
        }
    }

    /**
     * Acts only for the exact name LiveBroadActivity, storing the current epoch millis under
     * event_track_load_time and resetting event_track_live_broad_load to false each time that
     * screen is entered.
     */
    private void trackInfoAtCreate(String className) {
        if (className.equals("LiveBroadActivity")) {
            long startTime = System.currentTimeMillis();
            LocalStore.INSTANCE.putLong("event_track_load_time", startTime);
            LocalStore.INSTANCE.putBoolean("event_track_live_broad_load", false);
        }
    }
}
