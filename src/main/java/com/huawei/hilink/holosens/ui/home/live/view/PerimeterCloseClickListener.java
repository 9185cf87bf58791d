/*
 * Routes a click on the perimeter selector's close views through two AspectJ advices in fixed
 * order before running the close action. onClick builds a join point from the static part prepared
 * in the static block. trackClickAdvice logs the click, passes it to TrackClickAspect's filter if
 * its id qualifies, and then calls singleClickAdvice. singleClickAdvice drops fast repeat clicks
 * before handleCloseClick finally calls the owning view's callback. The only shared state is the
 * static join point part and the outer PerimeterSelectorView reference.
 */
package com.huawei.hilink.holosens.ui.home.live.view;

import android.util.Log;
import android.view.View;

import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.huawei.hilink.holosens.utils.aop.SingleClickAspect;
import com.huawei.hilink.holosens.utils.aop.XClickUtil;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

class PerimeterCloseClickListener implements View.OnClickListener {
    /**
     * Describes the execution of onClick(View) on this class and is shared by every instance; each
     * click builds its own join point from it.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    /**
     * Owning selector view whose mCallback is read at click time, so a callback set after
     * construction is still used.
     */
    final PerimeterSelectorView outerView;

    static {
        // Must run before the first click, because onClick passes clickJoinPoint to
        // Factory.makeJP.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PerimeterSelectorView.java",
                PerimeterCloseClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.huawei.hilink.holosens.ui.home.live.view.PerimeterCloseClickListener", "android.view.View", "v", "",
                        "void"), 116);
    }

    /**
     * Step between the two advices, letting trackClickAdvice reach the single-click check through
     * the same join point.
     */
    private static final void runWithSingleClick(PerimeterCloseClickListener perimeterCloseClickListener,
                                                 View v, JoinPoint joinPoint) {
        singleClickAdvice(perimeterCloseClickListener, v, joinPoint, SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void onClick(View view) {
        // The join point carries this listener as both this and target, plus the clicked view as
        // its only argument, which both advices read back with getArgs.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        trackClickAdvice(this, view, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void trackClickAdvice(PerimeterCloseClickListener perimeterCloseClickListener,
                                               View view, JoinPoint joinPoint, TrackClickAspect trackClickAspect,
                                               ProceedingJoinPoint proceedingJoinPoint) {
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        // The only argument is the clicked view, so this holds whenever onClick gets a non-null
        // view.
        if (args.length >= 1 && (args[0] instanceof View)) {
            View clickedView = (View) args[0];
            int id = clickedView.getId();
            // Stays "-1" for a view without an id, since getResourceEntryName throws for an id
            // that does not resolve.
            String resourceEntryName = "-1";
            if (id != View.NO_ID) {
                resourceEntryName = clickedView.getResources().getResourceEntryName(id);
            }
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, resourceEntryName);
            // Only ids whose entry name contains "event_track" reach the filter; the close views
            // wired in PerimeterSelectorView (iv_close_perimeter, land_detect_area_view) are
            // logged but not filtered.
            if (resourceEntryName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(
                        trackClickAspect, className, resourceEntryName, clickedView, method);
            }
        }
        // Runs whether or not the click was tracked.
        try {
            runWithSingleClick(perimeterCloseClickListener, view, proceedingJoinPoint);
        } catch (Throwable th) {
            // Any failure, checked or not, comes back as an IllegalStateException whose message is
            // the full stack trace text; the original is not kept as its cause.
            throw new IllegalStateException(Log.getStackTraceString(th));
        }
    }

    private static final void singleClickAdvice(PerimeterCloseClickListener perimeterCloseClickListener,
                                                View v, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Picks the first View among the arguments; with no View, the click is dropped without
        // running the close action.
        View view = null;
        Object[] args = proceedingJoinPoint.getArgs();
        int length = args.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            Object obj = args[i];
            if (obj instanceof View) {
                view = (View) obj;
                break;
            }
            i++;
        }
        if (view == null) {
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        // The interval is the @SingleClick value on onClick if present, else 1000; a repeat inside
        // it is skipped unless @IgnoreClick is also present.
        if (XClickUtil.isFastDoubleClick(view,
                method.isAnnotationPresent(SingleClick.class)
                        ? method.getAnnotation(SingleClick.class).value() : 1000L)
                && !method.isAnnotationPresent(IgnoreClick.class)) {
            Timber.d("isFastDoubleClick");
            return;
        }
        // Reached only for a first click or one outside the interval.
        try {
            handleCloseClick(perimeterCloseClickListener, v, proceedingJoinPoint);
        } catch (Throwable th) {
            throw new IllegalStateException(Log.getStackTraceString(th));
        }
    }

    PerimeterCloseClickListener(PerimeterSelectorView perimeterSelectorView) {
        this.outerView = perimeterSelectorView;
    }

    /**
     * Passes null, not a type bean, to the callback; item taps in the adapter pass the tapped bean
     * to the same callback instead.
     */
    private static final void handleCloseClick(PerimeterCloseClickListener perimeterCloseClickListener,
                                               View view, JoinPoint joinPoint) {
        if (perimeterCloseClickListener.outerView.mCallback != null) {
            perimeterCloseClickListener.outerView.mCallback.call(null);
        }
    }
}
