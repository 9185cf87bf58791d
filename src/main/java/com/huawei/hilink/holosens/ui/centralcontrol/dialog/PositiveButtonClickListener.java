/*
 * Handles taps on the positive button of the privacy update dialog: it dismisses the dialog and
 * then calls the caller's listener. A tap enters onClick, which builds a join point around the
 * view and calls trackClickAdvice. That method logs the tap and may report it, then goes through
 * guardedClick to clickGuardAdvice. clickGuardAdvice drops fast repeats and otherwise runs
 * doClick. PrivacyUpdateDialog.setOnClickListener creates the listener with its owning dialog and
 * an optional callback.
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

class PositiveButtonClickListener implements View.OnClickListener {
    /**
     * The dialog this button belongs to; it is dismissed on every accepted tap.
     */
    final PrivacyUpdateDialog dialog;

    /**
     * May be null; a tap then only closes the dialog.
     */
    final PrivacyUpdateDialog.OnClickListener positiveListener;

    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PrivacyUpdateDialog.java", PositiveButtonClickListener.class);
        // Gives the join point the signature of onClick(View), so the Method read in the advice
        // methods is onClick itself and its annotations apply.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.centralcontrol.dialog.PositiveButtonClickListener", "android.view.View", "v", "", "void"), 74);
    }

    private static final void guardedClick(PositiveButtonClickListener positiveButtonClickListener, View v, JoinPoint joinPoint) {
        clickGuardAdvice(positiveButtonClickListener, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void onClick(View v) {
        // The listener is both this and target, and v is the single argument; later steps read the
        // view from the arguments, not from v.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, (Object) this, this, v);
        trackClickAdvice(this, v, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Logs the clicked view and reports ids marked for event tracking
    private static final void trackClickAdvice(PositiveButtonClickListener positiveButtonClickListener, final View v, JoinPoint joinPoint, TrackClickAspect trackClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        String simpleName = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        // A view with no id keeps "-1", so it is logged but never matches the tracking marker.
        String str_id = "-1";
        Object[] args = proceedingJoinPoint.getArgs();
        // Runs only when the first argument is a View; a null v skips the logging and reporting.
        if (args.length >= 1 && (args[0] instanceof View)) {
            View view = (View) args[0];
            int id = view.getId();
            if (id != View.NO_ID) {
                str_id = view.getResources().getResourceEntryName(id);
            }
            Timber.d("=====TRACK==Point=====: class: %s, %s", simpleName, str_id);
            // The tracking filter sees only ids whose entry name contains event_track.
            if (str_id.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackClickAspect, simpleName, str_id, view, method);
            }
        }
        try {
            // The repeat check comes after tracking, so a dropped repeat still shows up in the
            // log.
            guardedClick(positiveButtonClickListener, v, proceedingJoinPoint);
        } catch (Throwable th) {
            // Wraps any throwable into an unchecked exception carrying the original stack trace as
            // text.
            throw new IllegalStateException(Log.getStackTraceString(th));
        }
    }

    PositiveButtonClickListener(PrivacyUpdateDialog dialog, PrivacyUpdateDialog.OnClickListener positiveListener) {
        this.dialog = dialog;
        this.positiveListener = positiveListener;
    }

    private static final void doClick(final PositiveButtonClickListener positiveButtonClickListener, View view, JoinPoint joinPoint) {
        // The dialog closes before the callback, so the callback sees a dismissed dialog.
        positiveButtonClickListener.dialog.dismiss();
        PrivacyUpdateDialog.OnClickListener onClickListener = positiveButtonClickListener.positiveListener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }

    }

    // Skips the click when it repeats too fast on the same view
    private static final void clickGuardAdvice(PositiveButtonClickListener positiveButtonClickListener, final View v, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Finds the first View argument; if none is found, for example with a null v, nothing
        // happens.
        View findAspectuseView = null;
        Object[] args = proceedingJoinPoint.getArgs();
        int length = args.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            } else if (args[i] instanceof View) {
                findAspectuseView = (View) args[i];
                break;
            } else {
                i++;
            }
        }
        if (findAspectuseView != null) {
            Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
            // The interval is the @SingleClick value on onClick, or 1000 by default. A tap flagged
            // by isFastDoubleClick is ignored unless @IgnoreClick is present; isFastDoubleClick is
            // called first either way.
            if (XClickUtil.isFastDoubleClick(findAspectuseView, method.isAnnotationPresent(SingleClick.class) ? method.getAnnotation(SingleClick.class).value() : 1000L) && (!method.isAnnotationPresent(IgnoreClick.class))) {
                Timber.d("isFastDoubleClick");
                return;
            }
            try {
                doClick(positiveButtonClickListener, v, proceedingJoinPoint);
            } catch (Throwable th) {
                // Errors from doClick leave as IllegalStateException with the stack trace as the
                // message.
                throw new IllegalStateException(Log.getStackTraceString(th));
            }
        }
    }
}
