/*
 * Click listener for the cloud-storage button of PlayBackEmptyView, run through two AspectJ
 * around-advices before its body. onClick enters the tracking advice, which logs the view and may
 * report it. That advice then proceeds into the single-click advice, which drops quick repeats and
 * otherwise runs the body. The body forwards the click to the outer view's listener as the value
 * 1. Any Throwable from a later stage is rethrown as an IllegalStateException carrying its stack
 * trace text.
 */
package com.huawei.hilink.holosens.ui.home.widget;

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

class PlayBackEmptyView$1 implements View.OnClickListener {
    /**
     * Static description of the onClick join point. It is set by the static initialiser before any
     * click and reused for every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final PlayBackEmptyView outer$0;

    PlayBackEmptyView$1(PlayBackEmptyView playBackEmptyView) {
        this.outer$0 = playBackEmptyView;
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        JoinPoint joinPointClick = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody3$advice(this, view, joinPointClick, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPointClick);
    }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("PlayBackEmptyView.java", PlayBackEmptyView$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.home.widget.PlayBackEmptyView$1", "android.view.View", "v", "", "void"), 76);
    }

    /**
     * Reads the outer listener at click time, so a listener set after this one was attached still
     * receives clicks; with none set, the click is dropped.
     */
    private static final void onClick_aroundBody0(PlayBackEmptyView$1 playBackEmptyView$1, View view, JoinPoint joinPoint) {
        if (playBackEmptyView$1.outer$0.mOnClickListener != null) {
            playBackEmptyView$1.outer$0.mOnClickListener.call(1);
        }
    }

    private static final void onClick_aroundBody2(PlayBackEmptyView$1 playBackEmptyView$1, View view, JoinPoint joinPoint) {
        onClick_aroundBody1$advice(playBackEmptyView$1, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClick_aroundBody3$advice(PlayBackEmptyView$1 playBackEmptyView$1, View view, JoinPoint joinPoint, TrackClickAspect trackClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        String targetName = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();

        // The join point's only argument is the clicked view; a null view fails instanceof, so
        // tracking is skipped.
        if (args.length >= 1 && args[0] instanceof View) {
            View clickedView = (View) args[0];
            int id = clickedView.getId();
            String resourceEntryName;
            if (id != View.NO_ID) {
                resourceEntryName = clickedView.getResources().getResourceEntryName(id);
            } else {
                // Views without an id are logged under -1, which never contains the tracking
                // marker.
                resourceEntryName = "-1";
            }

            Timber.d("=====TRACK==Point=====: class: %s, %s", targetName, resourceEntryName);
            // Only views whose resource entry name contains event_track go to the aspect's filter;
            // every click still proceeds below.
            if (resourceEntryName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackClickAspect, targetName, resourceEntryName, clickedView, method);
            }
        }


        try {
            onClick_aroundBody2(playBackEmptyView$1, view, proceedingJoinPoint);
        } catch (Throwable th) {
            // onClick cannot throw a checked Throwable, so it is rethrown unchecked with the
            // original stack trace as the message.
            throw new IllegalStateException(Log.getStackTraceString(th));
        }
    }

    private static final void onClick_aroundBody1$advice(PlayBackEmptyView$1 playBackEmptyView$1, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint pjp) {
        View clickedView = null;
        Object[] args = pjp.getArgs();
        int length = args.length;
        int i = 0;
        // Takes the first View argument; if there is none, as with a null view, the body is
        // skipped entirely.
        while (i < length) {
            Object obj = args[i];
            if (!(obj instanceof View)) {
                i++;
            } else {
                clickedView = (View) obj;
                break;
            }
        }
        if (clickedView == null) {
            return;
        }
        MethodSignature signature = (MethodSignature) pjp.getSignature();
        Method method = signature.getMethod();
        // The repeat interval is the @SingleClick value on onClick, or 1000 when the annotation is
        // absent.
        if (XClickUtil.isFastDoubleClick(clickedView, method.isAnnotationPresent(SingleClick.class) ? method.getAnnotation(SingleClick.class).value() : 1000)) {
            Method method2 = ((MethodSignature) pjp.getSignature()).getMethod();
            // A fast repeat is still let through when the method carries @IgnoreClick.
            if (!method2.isAnnotationPresent(IgnoreClick.class)) {
                Timber.d("isFastDoubleClick");
                return;
            }
        }
        try {
            onClick_aroundBody0(playBackEmptyView$1, view, pjp);
        } catch (Throwable th) {
            throw new IllegalStateException(Log.getStackTraceString(th));
        }
    }
}
