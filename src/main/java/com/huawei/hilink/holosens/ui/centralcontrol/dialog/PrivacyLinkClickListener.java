/*
 * Handles taps on the privacy link of the privacy update dialog by opening the privacy policy
 * page. onClick wraps the view in a join point and sends it to trackClickAdvice, which logs and
 * may report the tap. trackClickAdvice then calls guardedClick, which forwards to
 * clickGuardAdvice. clickGuardAdvice ignores fast repeats and otherwise calls doClick. doClick
 * relies on the static PrivacyUpdateDialog.mDialog, which createDialog sets before attaching this
 * listener.
 */
package com.huawei.hilink.holosens.ui.centralcontrol.dialog;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.Url;
import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.centralcontrol.privacy.PrivacyActivity;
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

class PrivacyLinkClickListener implements View.OnClickListener {
    /**
     * Supplies only the resources for the page title; the page is opened from the dialog's
     * context.
     */
    final Context context;

    private static JoinPoint.StaticPart clickJoinPoint = null;
    private static final void guardedClick(PrivacyLinkClickListener privacyLinkClickListener, View v, JoinPoint joinPoint) {
        // Runs the repeat-tap guard with the shared SingleClickAspect instance.
        clickGuardAdvice(privacyLinkClickListener, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PrivacyUpdateDialog.java", PrivacyLinkClickListener.class);
        // The signature names onClick(View), so the advice methods resolve that exact Method when
        // they check annotations.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.centralcontrol.dialog.PrivacyLinkClickListener", "android.view.View", "v", "", "void"), 42);
    }

    // Logs the clicked view and reports ids marked for event tracking
    private static final void trackClickAdvice(PrivacyLinkClickListener privacyLinkClickListener, final View v, JoinPoint joinPoint, TrackClickAspect trackClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        String simpleName = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        // "-1" marks a view without an id; it is logged that way and never forwarded for tracking.
        String str_id = "-1";
        Object[] args = proceedingJoinPoint.getArgs();
        // The view comes from the join point arguments; a null v fails the check, so the tap goes
        // unlogged.
        if (args.length >= 1 && (args[0] instanceof View)) {
            View view = (View) args[0];
            int id = view.getId();
            if (id != View.NO_ID) {
                str_id = view.getResources().getResourceEntryName(id);
            }
            Timber.d("=====TRACK==Point=====: class: %s, %s", simpleName, str_id);
            // Only entry names containing event_track reach the tracking filter.
            if (str_id.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackClickAspect, simpleName, str_id, view, method);
            }
        }
        try {
            guardedClick(privacyLinkClickListener, v, proceedingJoinPoint);
        } catch (Throwable th) {
            // Failures from the guard or the page launch become an IllegalStateException holding
            // the original stack trace text.
            throw new IllegalStateException(Log.getStackTraceString(th));
        }
    }

    @Override
    public void onClick(final View v) {
        // Passes v as the join point's only argument, which both advice methods scan.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, (Object) this, this, v);
        trackClickAdvice(this, v, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Skips the click when it repeats too fast on the same view
    private static final void clickGuardAdvice(PrivacyLinkClickListener privacyLinkClickListener, final View v, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Locates the first View argument; with none, the page is not opened.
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
            // Uses the @SingleClick value on onClick or else 1000 as the interval.
            // isFastDoubleClick runs first, and a flagged tap is skipped unless @IgnoreClick is
            // present.
            if (XClickUtil.isFastDoubleClick(findAspectuseView, method.isAnnotationPresent(SingleClick.class) ? method.getAnnotation(SingleClick.class).value() : 1000L) && (!method.isAnnotationPresent(IgnoreClick.class))) {
                Timber.d("isFastDoubleClick");
                return;
            }
            try {
                doClick(privacyLinkClickListener, v, proceedingJoinPoint);
            } catch (Throwable th) {
                throw new IllegalStateException(Log.getStackTraceString(th));
            }
        }
    }

    PrivacyLinkClickListener(Context context) {
        this.context = context;
    }


    private static final void doClick(final PrivacyLinkClickListener privacyLinkClickListener, View view, JoinPoint joinPoint) {
        // Opens the page for the SECRET URL with the privacy title and an empty last argument,
        // using the context of the newest dialog from createDialog.
        PrivacyActivity.openActivity(PrivacyUpdateDialog.mDialog.mContext,
                Url.SECRET, privacyLinkClickListener.context.getResources().getString(R.string.str_privacy), "");

    }
}
