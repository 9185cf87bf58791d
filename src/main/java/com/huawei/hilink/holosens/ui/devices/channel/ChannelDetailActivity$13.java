/*
 * Handles a click on a control of ChannelDetailActivity by calling its switchAlarm method, with
 * two advice layers wrapped around that call. onClick builds a join point from the static part and
 * passes it to the click-tracking advice. That advice may report the view, then calls
 * onClick_aroundBody2, which enters the single-click advice. The single-click advice finds the
 * clicked View and runs clickBody only when the click is not a rapid repeat. Any Throwable from
 * the inner layers comes back out as an IllegalStateException holding the stack trace text.
 */
package com.huawei.hilink.holosens.ui.devices.channel;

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

class ChannelDetailActivity$13 implements View.OnClickListener {
    /**
     * Static description of the onClick execution join point. The static initializer sets it once,
     * so it is in place before any instance's onClick calls makeJP.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * The enclosing activity whose switchAlarm runs on click; it is fixed at construction.
     */
    final ChannelDetailActivity activity;

    private static final void clickBody(ChannelDetailActivity$13 channelDetailActivity$13, View view, JoinPoint joinPoint) {
        // The real click action. It is reached only through the single-click advice, after the
        // rapid-repeat check has let the click through.
        channelDetailActivity$13.activity.switchAlarm();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ChannelDetailActivity.java", ChannelDetailActivity$13.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.devices.channel.ChannelDetailActivity$13", "android.view.View", "v", "", "void"), 737);
    }

    static {
        initJoinPoints();
    }

    ChannelDetailActivity$13(ChannelDetailActivity activity) {
        this.activity = activity;
    }

    private static final void onClick_aroundBody2(ChannelDetailActivity$13 listener, View view, JoinPoint point) {
        // Bridges from the tracking layer into the single-click layer. It reuses the same join
        // point, so both layers see the same argument array.
        onClick_aroundBody1$advice(listener, view, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody3$advice(this, v, point, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Click tracking: reports views whose resource entry name marks them for event tracking
    private static final void onClick_aroundBody3$advice(ChannelDetailActivity$13 listener, View view, JoinPoint point,
            TrackClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        // Tracking looks only at args[0], which for this onClick is v. A null v skips reporting
        // but still goes on to the inner layer below.
        if (args.length >= 1 && args[0] instanceof View) {
            View clickedView = (View) args[0];
            int id = clickedView.getId();
            String resourceEntryName;
            if (id != View.NO_ID) {
                resourceEntryName = clickedView.getResources().getResourceEntryName(id);
            } else {
                // A view without an id gets the entry name -1, which never contains the tracking
                // marker, so such a view is logged but never reported.
                resourceEntryName = "-1";
            }
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, resourceEntryName);
            // Only ids whose resource entry name includes event_track are passed to the aspect's
            // filter. For example, an id named btn_event_track_alarm is reported, while btn_alarm
            // is only logged.
            if (resourceEntryName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(aspect,
                        className, resourceEntryName, clickedView, method);
            }
        }
        // This runs whether or not tracking fired. The inner call can throw any Throwable, so it
        // is rethrown as an unchecked IllegalStateException with the stack trace as its message.
        try {
            onClick_aroundBody2(listener, view, proceedingJoinPoint);
            return;
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
    }

    // Fast double click guard on the first View argument
    private static final void onClick_aroundBody1$advice(ChannelDetailActivity$13 listener, View view, JoinPoint point,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        int length = args.length;
        int i = 0;
        View clickedView;
        // Linear scan for the first View argument. With onClick's single parameter this is v
        // itself, or null when v is null.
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
        // With no View there is nothing to time clicks against, so the click body is skipped and
        // switchAlarm is not called.
        if (clickedView == null) {
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        // The interval is the @SingleClick value when the onClick method carries that annotation,
        // otherwise 1000 ms. A click judged a fast repeat is dropped unless the method has
        // @IgnoreClick, in which case it still runs. isFastDoubleClick is evaluated before the
        // @IgnoreClick test, so it is consulted on every click that has a View.
        if (XClickUtil.isFastDoubleClick(clickedView,
                method.isAnnotationPresent(SingleClick.class) ? method.getAnnotation(SingleClick.class).value() : 1000L)
                && !method.isAnnotationPresent(IgnoreClick.class)) {
            Timber.d("isFastDoubleClick");
        } else {
            try {
                clickBody(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                throw new IllegalStateException(Log.getStackTraceString(e));
            }
        }
    }

}
