/*
 * Makes tvAll a master switch for the three type toggles in the event filter. Each click flips
 * tvAll and sets tvRuqin, tvJinru and tvLikai to tvAll's new state. The click runs from onClick
 * through the tracking advice and then the debounce advice before the toggle body, and all three
 * steps share one join point that carries the clicked view.
 */
package com.huawei.hilink.holosens.ui.home.live;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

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

class PlaybackViewModel$5 implements View.OnClickListener {
    /**
     * Built once in the static initialiser and reused to create a join point for every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final TextView tvAll;
    final TextView tvJinru;
    final TextView tvLikai;
    final TextView tvRuqin;
    final PlaybackViewModel viewModel;

    static {
        // Fills ajc$tjp_0 before the first onClick needs it.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("PlaybackViewModel.java", PlaybackViewModel$5.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.home.live.PlaybackViewModel$5", "android.view.View", "v", "", "void"), 1913);
    }

    /**
     * Order after the view model is tvAll, tvRuqin, tvJinru, tvLikai; swapping arguments would
     * make the wrong view the master.
     */
    PlaybackViewModel$5(PlaybackViewModel playbackViewModel, TextView tvAll, TextView tvRuqin, TextView tvJinru, TextView tvLikai) {
        this.viewModel = playbackViewModel;
        this.tvAll = tvAll;
        this.tvRuqin = tvRuqin;
        this.tvJinru = tvJinru;
        this.tvLikai = tvLikai;
    }

    private static final void onClick_aroundBody0(PlaybackViewModel$5 listener, View view, JoinPoint point) {
        // tvAll is flipped first and then read, so the three others follow its new value. Example:
        // all four off, one click turns all four on, and the next click turns all four off again.
        listener.tvAll.setSelected(!listener.tvAll.isSelected());
        listener.tvRuqin.setSelected(listener.tvAll.isSelected());
        listener.tvJinru.setSelected(listener.tvAll.isSelected());
        listener.tvLikai.setSelected(listener.tvAll.isSelected());
    }

    private static final void onClick_aroundBody2(PlaybackViewModel$5 listener, View view, JoinPoint point) {
        // Passes the join point from the tracking step into the debounce step.
        onClick_aroundBody1$advice(listener, view, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The clicked view becomes the join point's single argument, which both advices inspect.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody3$advice(this, view, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Click tracking: reports clicks on views whose id name contains "event_track", then proceeds
    private static final void onClick_aroundBody3$advice(PlaybackViewModel$5 listener, View view, JoinPoint point,
            TrackClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Tracking comes before debouncing, so even a click that is later suppressed gets logged
        // here.
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length >= 1 && args[0] instanceof View) {
            View clickedView = (View) args[0];
            int id = clickedView.getId();
            String resourceEntryName;
            if (id != View.NO_ID) {
                resourceEntryName = clickedView.getResources().getResourceEntryName(id);
            } else {
                // With no id the name is "-1"; it cannot contain "event_track", so nothing is
                // reported for that view.
                resourceEntryName = "-1";
            }
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, resourceEntryName);
            if (resourceEntryName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(aspect,
                        className, resourceEntryName, clickedView, method);
            }
        }
        try {
            // Proceeds regardless of whether the click was reported.
            onClick_aroundBody2(listener, view, proceedingJoinPoint);
            return;
        } catch (Throwable e) {
            // Wraps any failure below in IllegalStateException, keeping only the stack trace as
            // text in its message.
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
    }

    // Debounce: drops a click that follows the previous one too quickly
    private static final void onClick_aroundBody1$advice(PlaybackViewModel$5 listener, View view, JoinPoint point,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Scans the arguments for the first View. With the single clicked view this stops at index
        // 0, and a null view leaves clickedView null and skips the toggle.
        Object[] args = proceedingJoinPoint.getArgs();
        int length = args.length;
        int i = 0;
        View clickedView;
        while (true) {
            if (i >= length) {
                clickedView = null;
                break;
            }
            Object arg = args[i];
            if (arg instanceof View) {
                clickedView = (View) arg;
                break;
            }
            i++;
        }
        if (clickedView == null) {
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        // No @SingleClick or @IgnoreClick is present on the onClick shown, so the interval is 1000
        // and a too-fast repeat does not toggle anything.
        if (XClickUtil.isFastDoubleClick(clickedView,
                method.isAnnotationPresent(SingleClick.class) ? method.getAnnotation(SingleClick.class).value() : 1000L)
                && !method.isAnnotationPresent(IgnoreClick.class)) {
            Timber.d("isFastDoubleClick");
        } else {
            try {
                onClick_aroundBody0(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                throw new IllegalStateException(Log.getStackTraceString(e));
            }
        }
    }
}
