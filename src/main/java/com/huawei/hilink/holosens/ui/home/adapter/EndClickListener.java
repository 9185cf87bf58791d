/*
 * Handles taps on the end-time area of a period row, passing each tap through a tracking check and
 * a repeat-tap check before acting. onClick builds an AspectJ join point describing itself, and
 * trackClickAdvice may report it. runAspectSingleClick then hands the join point to
 * singleClickAdvice. Finally handleClick either toggles the row's selection in delete mode or asks
 * the delegate to edit the end time. A new listener is made on each bind and keeps that row's
 * adapter, holder and bean.
 */
package com.huawei.hilink.holosens.ui.home.adapter;

import android.util.Log;
import android.view.View;

import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.mine.settings.push.data.model.AlarmSwitch;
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

class EndClickListener implements View.OnClickListener {

    /**
     * Describes onClick; it is built once by the static block and shared by every join point this
     * class creates.
     */
    private static JoinPoint.StaticPart jpStaticPart = null;
    /**
     * These are captured when the row is bound; the adapter's fields are read again on each tap.
     */
    final DisturbAdapter adapter;
    final DisturbAdapter.DisturbVH holder;
    final AlarmSwitch.TimeListBean curTime;

    static {
        preClinit();
    }

    EndClickListener(DisturbAdapter adapter, DisturbAdapter.DisturbVH holder, AlarmSwitch.TimeListBean curTime) {
        this.adapter = adapter;
        this.holder = holder;
        this.curTime = curTime;
    }

    private static void preClinit() {
        Factory fact = new Factory("DisturbAdapter.java", EndClickListener.class);

        // Records onClick's modifiers, name, declaring type, View parameter v, empty exception
        // list and void return, which the advice steps later read back through getSignature.
        jpStaticPart = fact.makeSJP("method-execution",
                fact.makeMethodSig("1",
                        "onClick",
                        "com.huawei.hilink.holosens.ui.home" + ".adapter.EndClickListener",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                110);
    }

    private static final void runAspectSingleClick(EndClickListener clickListener, View clickedView, JoinPoint joinPoint) {
        SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
        singleClickAdvice(clickListener, clickedView, joinPoint, singleClickAspect, (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void onClick(View clickedView) {
        // The listener is both this and target, and the clicked view is the only argument.
        JoinPoint topJoinPoint = Factory.makeJP(jpStaticPart, this, this, clickedView);
        trackClickAdvice(this, clickedView, topJoinPoint,
                TrackClickAspect.aspectOf(),
                (ProceedingJoinPoint) topJoinPoint);
    }

    private static final void trackClickAdvice(EndClickListener clickListener, View clickedView, JoinPoint joinPoint,
                                               TrackClickAspect trackAspect, ProceedingJoinPoint joinPointAjc) {
        String className = AspectUtils.getClassName(joinPointAjc.getTarget());
        MethodSignature signature = (MethodSignature) joinPointAjc.getSignature();
        Method method = signature.getMethod();
        Object[] args = joinPointAjc.getArgs();
        if (args.length >= 1 && args[0] instanceof View) {
            View view = (View) args[0];
            int viewId = view.getId();
            String key = "-1";
            // A view without an id keeps the key -1, which never contains event_track, so the tap
            // is logged but not reported.
            key = (viewId != View.NO_ID) ? view.getResources().getResourceEntryName(viewId) : key;
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, key);
            if (key.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(
                        trackAspect, className, key, view, method);
            }
        }
        try {
            // Any failure in the later steps is rethrown as IllegalStateException with the full
            // stack trace as its message.
            runAspectSingleClick(clickListener, clickedView, joinPointAjc);
            return;
        } catch (Throwable throwable) {
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }
    }

    @SuppressWarnings(value = "all")
    private static final void singleClickAdvice(EndClickListener clickListener, View clickedView, JoinPoint joinPoint,
                                                SingleClickAspect singleClickAspect,
                                                ProceedingJoinPoint singleClickAspectAjc) {
        Object[] args = singleClickAspectAjc.getArgs();
        View view = null;
        // Only the first View argument is used; with none, the tap is dropped without handling.
        for (Object arg : args) {
            if (arg instanceof View) {
                view = (View) arg;
                break;
            }
        }
        if (view == null) {
            return;
        }
        MethodSignature signature = (MethodSignature) singleClickAspectAjc.getSignature();
        Method method = signature.getMethod();
        // The repeat window is the @SingleClick value on onClick if present, else 1000 ms.
        long limitTime = method.isAnnotationPresent(SingleClick.class) ? method.getAnnotation(
                SingleClick.class).value() : 1000;
        // This onClick has no @IgnoreClick, so a tap inside the window is only logged and never
        // handled.
        if (XClickUtil.isFastDoubleClick(view, limitTime) && !method.isAnnotationPresent(IgnoreClick.class)) {
            Timber.d("isFastDoubleClick");
        } else {
            try {
                handleClick(clickListener, clickedView, singleClickAspectAjc);
            } catch (Throwable throwable) {
                throw new IllegalStateException(Log.getStackTraceString(throwable));
            }
        }
    }

    @SuppressWarnings(value = "all")
    private static final void handleClick(EndClickListener clickListener, View clickedView,
                                           final ProceedingJoinPoint joinPointAjc) {
        // The flag is read at tap time, so one listener serves both modes; passing false to modify
        // selects the end time.
        if (clickListener.adapter.mDeleting) {
            clickListener.adapter.selectCheckBox(clickListener.holder, clickListener.curTime);
        } else {
            clickListener.adapter.mDelegate.modify(clickListener.curTime, false);
        }
    }

}
