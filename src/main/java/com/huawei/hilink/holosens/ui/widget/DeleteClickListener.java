/*
 * Handler for the delete button that runs two AspectJ aspects around its own click logic
 * explicitly. onClick builds a join point for itself and hands it to click tracking, which may
 * report the click. Tracking then passes the join point to the double-click filter, which finally
 * runs doClick. The only action, in doClick, deletes a completed recording and returns the owning
 * AudioRecordView to idle; clicks in any other state change nothing.
 */
package com.huawei.hilink.holosens.ui.widget;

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

// Delete button click: click tracking, double-click filtering, then removal of the finished recording.
class DeleteClickListener implements View.OnClickListener {
    /**
     * Static description of onClick(View) that every click's join point is built from; the static
     * initializer fills it before any instance exists.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AudioRecordView.java", DeleteClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.huawei.hilink.holosens.ui.widget.DeleteClickListener", "android.view.View", "v",
                        "", "void"), 283
        );
    }

    /**
     * Second link of the chain: passes the same join point to the double-click filter together
     * with the SingleClickAspect singleton.
     */
    private static final void doClickWrapper(DeleteClickListener listener, View v, JoinPoint point) {
        applySingleClick(listener, v, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * The widget whose package-private state and recorder doClick changes.
     */
    final AudioRecordView view;

    DeleteClickListener(AudioRecordView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The join point carries this listener as both this and target and the clicked view as its
        // only argument, which the later steps read back.
        JoinPoint jp = Factory.makeJP(clickJoinPoint, this, this, v);
        trackClick(this, v, jp, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    private static final void trackClick(DeleteClickListener listener, View v, JoinPoint point, TrackClickAspect trackAspect, ProceedingJoinPoint joinPoint) {
        String className = AspectUtils.getClassName(joinPoint.getTarget());
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        Method method = signature.getMethod();

        Object[] args = joinPoint.getArgs();
        if (args.length >= 1 && args[0] instanceof View) {
            View clickView = (View) args[0];
            int viewId = clickView.getId();
            // Views without an id are reported as "-1", which never contains the marker checked
            // below.
            String viewIdName = "-1";
            if (viewId != View.NO_ID) {
                viewIdName = clickView.getResources().getResourceEntryName(viewId);
            }
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, viewIdName);
            // Only ids whose resource name contains "event_track" go to the tracking aspect's
            // filter; the click proceeds either way.
            if (viewIdName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackAspect, className, viewIdName, clickView, method);
            }
        }

        try {
            doClickWrapper(listener, v, joinPoint);
        } catch (Throwable e) {
            // Any failure in the later steps, including doClick, comes back unchecked with its
            // stack trace text as the message.
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
    }

    private static final void applySingleClick(final DeleteClickListener listener, View v, JoinPoint point, SingleClickAspect aspect, final ProceedingJoinPoint proceedingJoinPoint) {
        View target = null;
        Object[] args = proceedingJoinPoint.getArgs();
        Object[] argArray = args;
        int argCount = args.length;

        // The first View argument is the one whose click timing is checked; with no View argument
        // the click is dropped silently.
        for (int index = 0; index < argCount; ++index) {
            Object arg = argArray[index];
            if (arg instanceof View) {
                target = (View) arg;
                break;
            }
        }

        if (target == null) {
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        // onClick here carries neither @SingleClick nor @IgnoreClick, so this 1000 ms default is
        // the interval used.
        long DEFAULT_VALUE = 1000;
        long minInterval = method.isAnnotationPresent(SingleClick.class) ?
                method.getAnnotation(SingleClick.class).value() : DEFAULT_VALUE;
        // @IgnoreClick would skip the check; otherwise XClickUtil decides from the interval
        // whether this click came too fast, and such a click is only logged.
        if (!XClickUtil.isFastDoubleClick(target, minInterval) || method.isAnnotationPresent(IgnoreClick.class)) {
            try {
                doClick(listener, v, proceedingJoinPoint);
            } catch (Throwable e) {
                throw new IllegalStateException(Log.getStackTraceString(e));
            }
        } else {
            Timber.d("isFastDoubleClick");
        }
    }

    /**
     * Acts only in the complete state: it removes the recording through the recorder and sets idle
     * before calling changeState(), so the views and the state listener both see idle.
     */
    private static final void doClick(DeleteClickListener listener, View v, JoinPoint point) {
        if (listener.view.mState == AudioRecordView.STATE_RECORDING_COMPLETE) {
            listener.view.audioRecord.delete();
            listener.view.mState = AudioRecordView.STATE_IDLE;
            listener.view.changeState();
        }
    }
}
