/*
 * Handles a tap on one option of a playback speed popup: unless the activity reports it is
 * loading, it marks the given text view selected, closes the popup and passes 0 to the view
 * model's playerSpeedPlay. Each click goes through two AspectJ advice layers in a fixed order.
 * onClick builds a join point holding this listener and the view. The tracking advice then logs
 * the view's resource name and reports it when that name contains "event_track". Last, the
 * single-click advice decides whether onClickBody runs. The static join point part is set up when
 * the class loads, before any instance can receive a click.
 */
package com.huawei.hilink.holosens.ui.home.live;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.widget.MyPopupWindow;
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

class PlaybackSpeed0Listener implements View.OnClickListener {
    /**
     * Owning activity; it supplies the loading check and the view model that receives the speed
     * value.
     */
    final PlaybackActivity activity;

    /**
     * Popup holding the speed options; it is dismissed once this option is applied.
     */
    final MyPopupWindow speedPopWindow;

    /**
     * Text view marked selected when this option is applied.
     */
    final TextView tvSpeed1;

    PlaybackSpeed0Listener(PlaybackActivity activity, TextView tvSpeed1, MyPopupWindow speedPopWindow) {
        super();
        this.activity = activity;
        this.tvSpeed1 = tvSpeed1;
        this.speedPopWindow = speedPopWindow;
    }

    private static final void onClickBody(PlaybackSpeed0Listener listener,
        View v, JoinPoint joinPoint) {
        // While the activity reports loading, the click is ignored entirely: nothing is selected
        // and the popup stays open.
        if (listener.activity.checkLoading()) {
            return;
        }

        listener.tvSpeed1.setSelected(true);
        listener.speedPopWindow.dismiss();
        // Runs only after selection and dismissal, passing this listener's fixed value 0.
        listener.activity.mPlayViewModel.playerSpeedPlay(0);
    }

    // Drops the click when it follows the previous one on the same view too closely.
    private static final void onClickWithSingleClickAdvice(
            PlaybackSpeed0Listener listener, View v, JoinPoint joinPoint,
            SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Scans the join point arguments for the first View. The only argument is v, so a null v
        // leaves view null and the click body never runs.
        View view = null;
        Object[] args = proceedingJoinPoint.getArgs();
        int length = args.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            Object arg = args[i];
            if (arg instanceof View) {
                view = (View) arg;
                break;
            }
            i++;
        }
        if (view == null) {
            return;
        }

        SingleClick singleClick = null;
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        if (method.isAnnotationPresent(SingleClick.class)) {
            singleClick = method.getAnnotation(SingleClick.class);
        }

        // Without a @SingleClick annotation on the signature's method, the window passed on is
        // 1000; an annotation's value replaces it.
        long filterTime = singleClick != null ? singleClick.value() : 1000L;

        // A click counts as a repeat only if XClickUtil says so and the method lacks @IgnoreClick;
        // a repeat is logged and dropped, and anything else runs the body.
        if (XClickUtil.isFastDoubleClick(view, filterTime) && !method.isAnnotationPresent(IgnoreClick.class)) {
            Timber.d("isFastDoubleClick");
        } else {
            try {
                onClickBody(listener, v, proceedingJoinPoint);
            } catch (Throwable e) {
                // Any failure in the body is rethrown unchecked, with the original stack trace as
                // message text rather than as a chained cause.
                throw new IllegalStateException(Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The join point carries this listener as both this and target, with v as its single
        // argument, which both advice methods read back through getArgs.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickWithTrackAdvice(this, v, joinPoint,
                TrackClickAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }


    // Reports clicks on views whose resource name marks them for event tracking.
    private static final void onClickWithTrackAdvice(PlaybackSpeed0Listener listener,
                     View v, JoinPoint joinPoint, TrackClickAspect trackClickAspect,
                     ProceedingJoinPoint proceedingJoinPoint) {
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length >= 1) {
            Object arg = args[0];
            if (arg instanceof View) {
                View view = (View) arg;
                String viewId;
                int resId = view.getId();
                // Views without an id are logged as "-1", which never contains the marker, so they
                // are never reported.
                if (resId != View.NO_ID) {
                    viewId = view.getResources().getResourceEntryName(resId);
                } else {
                    viewId = "-1";
                }
                Timber.d("=====TRACK==Point=====: class: %s, %s", className, viewId);
                if (viewId.contains("event_track")) {
                    TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackClickAspect,
                            className, viewId, view, method);
                }
            }
        }


        // The debounce chain runs after tracking whatever the tracking outcome, so a click later
        // dropped as a repeat has still been logged and, if marked, reported.
        try {
            onClickWithSingleClick(listener,
                    v, proceedingJoinPoint);
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
    }

    private static final void onClickWithSingleClick(PlaybackSpeed0Listener listener,
                                                 View v, JoinPoint joinPoint) {
        onClickWithSingleClickAdvice(listener, v, joinPoint, SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Filled once by the static initializer at class load, before any instance can build a join
     * point from it.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    // Join point metadata describing the woven onClick method.
    static {
        Factory factory = new Factory("PlaybackActivity.java", PlaybackSpeed0Listener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.huawei.hilink.holosens.ui.home.live.PlaybackActivity$58",
                        "android.view.View", "v", "", "void"), 2463);
    }
}
