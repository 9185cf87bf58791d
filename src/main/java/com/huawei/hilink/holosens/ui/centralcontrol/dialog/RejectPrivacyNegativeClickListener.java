/*
 * Handles taps on the reject-privacy dialog's negative button through a fixed chain of three
 * stages. A tracking step runs first, then a repeat-tap filter, then the real action, which
 * dismisses the dialog and calls the caller's callback. onClick packs the tapped view into a join
 * point built from the descriptor made when the class loads. Every stage receives that same join
 * point and passes control on by calling the next stage directly. A failure in a later stage is
 * rethrown as IllegalStateException carrying the stack trace text.
 */
package com.huawei.hilink.holosens.ui.centralcontrol.dialog;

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

class RejectPrivacyNegativeClickListener implements android.view.View.OnClickListener {
    /**
     * The dialog to dismiss and the caller's callback; the callback may be null.
     */
    final RejectPrivacyDialog dialog;
    final RejectPrivacyDialog.OnClickListener listener;

    RejectPrivacyNegativeClickListener(RejectPrivacyDialog dialog, RejectPrivacyDialog.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The join point records this listener as both this and target, with v as its only
        // argument, and the later stages read the view and the method signature back from it.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClick(this, v, point, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Filled once by the static block below, which runs before any instance can exist, so onClick
     * never sees it null.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("RejectPrivacyDialog.java", RejectPrivacyNegativeClickListener.class);
        // Describes a public void onClick(View) on this class. The MethodSignature built from it
        // is what both stages use to look up @SingleClick and @IgnoreClick on the real method.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.centralcontrol.dialog.RejectPrivacyNegativeClickListener", "android.view.View", "v", "", "void"), 60);
    }

    /**
     * Last stage. It dismisses first, so the dialog closes even when no callback was supplied.
     */
    private static final void onClick_aroundBody0(RejectPrivacyNegativeClickListener clickListener, View view, JoinPoint point) {
        clickListener.dialog.dismiss();
        if (clickListener.listener != null) {
            clickListener.listener.onClick(view);
        }
    }

    private static final void onClick_aroundBody2(RejectPrivacyNegativeClickListener clickListener, View view, JoinPoint point) {
        onClick(clickListener, view, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Tracking advice: logs the clicked view and passes on to the double-click check
    private static final void onClick(RejectPrivacyNegativeClickListener clickListener, View view, JoinPoint point, TrackClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        String className = AspectUtils.getClassName(proceedingPoint.getTarget());
        Method method = ((MethodSignature) proceedingPoint.getSignature()).getMethod();
        Object[] args = proceedingPoint.getArgs();
        // viewId stays "-1" when the first argument is not a View or the view has no id.
        String viewId = "-1";
        if (args.length >= 1) {
            if (args[0] instanceof View) {
                View clickedView = (View) args[0];
                int id = clickedView.getId();
                if (id != View.NO_ID) {
                    // Gives the short id name, for example "negativeButton" for
                    // R.id.negativeButton.
                    viewId = clickedView.getResources().getResourceEntryName(id);
                } else {
                    viewId = "-1";
                }
                Timber.d("=====TRACK==Point=====: class: %s, %s", className, viewId);
                // Only ids whose name contains event_track go on to the tracking filter. For the
                // negativeButton this dialog attaches, the tap is logged but not passed on.
                if (viewId.contains("event_track")) {
                    TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(aspect,
                            className, viewId, clickedView, method);
                }
            }
        }
        // Tracking never blocks a tap: the filter stage runs whether or not the view was reported.
        try {
            onClick_aroundBody2(clickListener, view, proceedingPoint);
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
    }

    // Single-click advice: drops the click when it follows the previous one too quickly
    private static final void onClick(RejectPrivacyNegativeClickListener clickListener, View view, JoinPoint point, SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        Object[] args = proceedingPoint.getArgs();
        int length = args.length;
        View clickedView;
        int index = 0;
        // Takes the first View among the arguments. With none, the tap is dropped silently and
        // neither the dialog nor the callback sees it.
        while (true) {
            if (index < length) {
                Object arg = args[index];
                if (arg instanceof View) {
                    clickedView = (View) arg;
                    break;
                }
                ++index;
                continue;
            }
            clickedView = null;
            break;
        }
        if (clickedView == null) {
            return;
        }
        MethodSignature signature = (MethodSignature) proceedingPoint.getSignature();
        Method method = signature.getMethod();
        // The window is 1000 ms unless the method carries @SingleClick, whose value replaces it.
        long interval = method.isAnnotationPresent(SingleClick.class) ? method.getAnnotation(SingleClick.class).value() : 1000L;
        // isFastDoubleClick is evaluated before the @IgnoreClick test, so it is called on every
        // tap even for an exempt method. A tap is dropped only when it reports true and
        // @IgnoreClick is absent.
        if (XClickUtil.isFastDoubleClick(clickedView, interval) && !method.isAnnotationPresent(IgnoreClick.class)) {
            Timber.d("isFastDoubleClick");
        } else {
            try {
                onClick_aroundBody0(clickListener, view, proceedingPoint);
            } catch (Throwable e) {
                throw new IllegalStateException(Log.getStackTraceString(e));
            }
        }
    }
}
