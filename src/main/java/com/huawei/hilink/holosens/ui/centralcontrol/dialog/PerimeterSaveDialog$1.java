/*
 * Runs a click on the dialog's negative button through two checks before acting. onClick passes a
 * join point for itself to the tracking step, which may report the view and then calls
 * onClick_aroundBody2. That hands off to the repeat-click step, which calls onClick_aroundBody0
 * unless the click came too soon. The last step dismisses the dialog, then calls the caller's
 * negative listener if one was given.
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

class PerimeterSaveDialog$1 implements View.OnClickListener {
    /**
     * Static description of onClick, built once in ajc$preClinit when the class loads; each click
     * pairs it with the live target and argument.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0 = null;
    final PerimeterSaveDialog dialog;
    /**
     * May be null; the click then only dismisses the dialog.
     */
    final PerimeterSaveDialog.OnClickListener negativeListener;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("PerimeterSaveDialog.java", PerimeterSaveDialog$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.centralcontrol.dialog.PerimeterSaveDialog$1", "android.view.View", "v", "", "void"), 65);
    }

    private static final void onClick_aroundBody2(PerimeterSaveDialog$1 target, View v, JoinPoint joinPoint) {
        onClick_aroundBody1$advice(target, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody3$advice(this, v, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Click tracking: reports views whose resource name marks them as tracked, then continues the click
    private static final void onClick_aroundBody3$advice(final PerimeterSaveDialog$1 target, final View v, final JoinPoint joinPoint, final TrackClickAspect trackClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        // A null v fails the instanceof test, so tracking is skipped but the click still proceeds.
        if (args.length >= 1 && args[0] instanceof View) {
            View view = (View) args[0];
            int id = view.getId();
            String resourceEntryName;
            if (id != View.NO_ID) {
                // getResourceEntryName throws Resources.NotFoundException for ids that are not
                // resources, such as generated ones; that happens outside the try below and
                // reaches the caller unchanged.
                resourceEntryName = view.getResources().getResourceEntryName(id);
            } else {
                resourceEntryName = "-1";
            }
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, resourceEntryName);
            // Only names containing event_track are reported; this listener sits on
            // R.id.negativeButton, whose entry name lacks it, so its clicks are only logged.
            if (resourceEntryName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackClickAspect,
                        className, resourceEntryName, view, method);
            }
        }
        try {
            onClick_aroundBody2(target, v, proceedingJoinPoint);
        } catch (final Throwable t) {
            // A Throwable from later steps, including one from the caller's listener, resurfaces
            // as an IllegalStateException whose message is the original stack trace text.
            throw new IllegalStateException(Log.getStackTraceString(t));
        }
    }

    // Drops the click when it follows the previous one too quickly
    private static final void onClick_aroundBody1$advice(final PerimeterSaveDialog$1 target, final View v, final JoinPoint joinPoint, final SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
            View view;
            Method method;
            Object[] args = proceedingJoinPoint.getArgs();
            int n = args.length;
            // Finds the first View argument; onClick has only v, so view is v, or null when v is
            // null.
            int i = 0;
            while (true) {
                if (i >= n) {
                    view = null;
                    break;
                } else if (args[i] instanceof View) {
                    view = (View)args[i];
                    break;
                } else {
                    ++i;
                }
            }
            if (view == null) {
                // With no View the click is dropped: the dialog stays open and the listener is not
                // called.
                return;
            }
            method = ((MethodSignature)proceedingJoinPoint.getSignature()).getMethod();
            // This class's onClick has neither @SingleClick nor @IgnoreClick, so 1000L is passed
            // and isFastDoubleClick alone decides whether the click is dropped.
            if (XClickUtil.isFastDoubleClick(view, method.isAnnotationPresent(SingleClick.class) ? method.getAnnotation(SingleClick.class).value() : 1000L) && !method.isAnnotationPresent(IgnoreClick.class)) {
                Timber.d("isFastDoubleClick");
                return;
            }
            try {
                onClick_aroundBody0(target, v, proceedingJoinPoint);
            } catch (final Throwable t) {
                throw new IllegalStateException(Log.getStackTraceString(t));
            }
        }

    PerimeterSaveDialog$1(PerimeterSaveDialog perimeterSaveDialog, PerimeterSaveDialog.OnClickListener onClickListener) {
        this.dialog = perimeterSaveDialog;
        this.negativeListener = onClickListener;
    }

    private static final void onClick_aroundBody0(final PerimeterSaveDialog$1 target, final View view, final JoinPoint joinPoint) {
        // Dismisses first, so the dialog is closed even if the listener then throws.
        target.dialog.dismiss();
        if (null != target.negativeListener) {
            target.negativeListener.onClick(view);
        }
    }
}
