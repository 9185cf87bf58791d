/*
 * Handles the playback button on the alarm page. Every click is logged by the tracking advice,
 * then screened by the repeat-click advice, and a click that passes only asks the view model for
 * cloud video. The static join-point part is built once at class load and shared by all clicks. A
 * Throwable from an inner layer is rethrown as IllegalStateException with the stack-trace text as
 * its message.
 */
package com.huawei.hilink.holosens.ui.home;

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

class AlarmDetailActivity$15 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * Activity whose view model receives the request.
     */
    final AlarmDetailActivity activity;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("AlarmDetailActivity.java", AlarmDetailActivity$15.class);
        // Made once per class load and reused to build each click's join point.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.home.AlarmDetailActivity$15", "android.view.View", "v", "", "void"), 548);
    }

    AlarmDetailActivity$15(AlarmDetailActivity alarmDetailActivity) {
        this.activity = alarmDetailActivity;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        // Tracking sits outside the repeat filter, so even dropped repeats are logged.
        onClick_aroundBody3$advice(this, view, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Click tracking for views whose resource name contains "event_track".
    private static final void onClick_aroundBody3$advice(AlarmDetailActivity$15 alarmDetailActivity$15, View view, JoinPoint joinPoint,
            TrackClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length >= 1 && args[0] instanceof View) {
            View clickedView = (View) args[0];
            int id = clickedView.getId();
            String resourceEntryName;
            // The id name is event_track_btn_alarm_video_play_back, which contains the marker, so
            // clicks are passed to aspectFilter. A missing id gives "-1" and no report.
            if (id != View.NO_ID) {
                resourceEntryName = clickedView.getResources().getResourceEntryName(id);
            } else {
                resourceEntryName = "-1";
            }
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, resourceEntryName);
            if (resourceEntryName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(aspect,
                        className, resourceEntryName, clickedView, method);
            }
        }
        // Runs after tracking regardless of the report. Thrown problems lose their type and keep
        // only their stack-trace text.
        try {
            onClick_aroundBody2(alarmDetailActivity$15, view, proceedingJoinPoint);
        } catch (Throwable th) {
            throw new IllegalStateException(Log.getStackTraceString(th));
        }
    }

    private static final void onClick_aroundBody2(AlarmDetailActivity$15 alarmDetailActivity$15, View view, JoinPoint joinPoint) {
        onClick_aroundBody1$advice(alarmDetailActivity$15, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Drops fast repeated clicks unless the method is marked with IgnoreClick.
    private static final void onClick_aroundBody1$advice(AlarmDetailActivity$15 alarmDetailActivity$15, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Picks the first View argument; if none exists, the click ends here without a log line.
        Object[] args = proceedingJoinPoint.getArgs();
        View clickedView = null;
        int length = args.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            Object obj = args[i];
            if (obj instanceof View) {
                clickedView = (View) obj;
                break;
            } else {
                i++;
            }
        }
        if (clickedView != null) {
            Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
            // The interval is 1000 unless a SingleClick value is present. IgnoreClick makes the
            // body run even when the repeat check says the click was too fast.
            if (!XClickUtil.isFastDoubleClick(clickedView, method.isAnnotationPresent(SingleClick.class) ? method.getAnnotation(SingleClick.class).value() : 1000L) || method.isAnnotationPresent(IgnoreClick.class)) {
                try {
                    onClick_aroundBody0(alarmDetailActivity$15, view, proceedingJoinPoint);
                    return;
                } catch (Throwable th) {
                    throw new IllegalStateException(Log.getStackTraceString(th));
                }
            } else {
                Timber.d("isFastDoubleClick");
            }
        }
    }

    private static final void onClick_aroundBody0(AlarmDetailActivity$15 alarmDetailActivity$15, View view, JoinPoint joinPoint) {
        // Only starts the request; nothing on the page changes here.
        alarmDetailActivity$15.activity.mAlarmDetailViewModel.requestCloudVideo();
    }
}
