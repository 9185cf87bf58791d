/*
 * Handles clicks on the "all" option of an alarm-event filter popup. Like the other listeners
 * here, each click is turned into an AspectJ join point, passed through tracking and repeat-click
 * advice, and only then handed to the body. The body flips the all option and copies its new state
 * onto the three specific filter TextViews. Those selections are later read by the popup's confirm
 * handler. The static join point part is created once when the class loads.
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
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

class PlayViewModel$9 implements View.OnClickListener {
    /**
     * Initialized in the static block, before any instance can receive a click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final PlayViewModel viewModel;

    final TextView tvAll;

    final TextView tvRuqin;

    final TextView tvJinru;

    final TextView tvLikai;

    PlayViewModel$9(
            PlayViewModel viewModel, TextView tvAll, TextView tvRuqin, TextView tvJinru, TextView tvLikai) {
        this.viewModel = viewModel;
        this.tvAll = tvAll;
        this.tvRuqin = tvRuqin;
        this.tvJinru = tvJinru;
        this.tvLikai = tvLikai;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory(
                "PlayViewModel.java", PlayViewModel$9.class);
        clickJoinPoint = factory.makeSJP(
                "method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.home.live.PlayViewModel$9", "android.view.View", "v", "", "void"),
                2128);
    }

    static {
        PlayViewModel$9.initJoinPoint();
    }

    @Override
    public void onClick(View view) {
        // Carries the clicked view as the single argument that both advices inspect.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        PlayViewModel$9.trackClickAdvice(this, view, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // "All" toggles itself and sets every other filter to the same state.
    private static final void onClickBody(final PlayViewModel$9 listener, View v, JoinPoint thisJoinPoint) {
        // Worked example: if tvAll is unselected, it becomes selected and the three lines below
        // select the other filters. A second accepted click clears all four. The lines below read
        // tvAll after this flip, so moving them above it would copy the old state.
        listener.tvAll.setSelected(!listener.tvAll.isSelected());
        listener.tvRuqin.setSelected(listener.tvAll.isSelected());
        listener.tvJinru.setSelected(listener.tvAll.isSelected());
        listener.tvLikai.setSelected(listener.tvAll.isSelected());
    }

    // Logs the clicked view and reports ids marked for tracking before continuing with the click.
    private static final void trackClickAdvice(
            final PlayViewModel$9 listener, View v, JoinPoint joinPoint,
            TrackClickAspect trackClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Signature signature = proceedingJoinPoint.getSignature();
        Method method = ((MethodSignature) signature).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length >= 1 && (args[0] instanceof View)) {
            View view = (View) args[0];
            int id = view.getId();
            // Views without an id are named "-1" and so are never passed to aspectFilter.
            String resourceName = id != View.NO_ID ? view.getResources().getResourceEntryName(id) : "-1";
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, resourceName);
            // Only resource entry names containing "event_track" are forwarded, together with the
            // class name, the view and the reflected onClick method.
            if (resourceName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackClickAspect, className, resourceName, view, method);
            }
        }

        // Continues to the repeat-click check after any reporting. Throwables are wrapped in an
        // IllegalStateException whose message is the stack trace text.
        try {
            PlayViewModel$9.proceedSingleClick(listener, v, proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }
    }

    private static final void proceedSingleClick(final PlayViewModel$9 listener, View v, JoinPoint joinPoint) {
        PlayViewModel$9.singleClickAdvice(listener, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Drops repeated clicks within the configured interval unless the method is marked to ignore it.
    private static final void singleClickAdvice(
            final PlayViewModel$9 listener, View v, JoinPoint joinPoint,
            com.huawei.hilink.holosens.utils.aop.SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        View view = null;
        Object[] args = proceedingJoinPoint.getArgs();
        int length = args.length;
        int i = 0;
        // Scans the arguments for the first View and stops there; with no View the click is
        // dropped silently below.
        while (true) {
            if (i >= length) {
                break;
            } else if (args[i] instanceof View) {
                view = (View) args[i];
                break;
            } else {
                i++;
            }
        }

        if (view == null) {
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        // The interval comes from @SingleClick on the reflected method when present, otherwise
        // 1000.
        long singleClickTime = method.isAnnotationPresent(SingleClick.class) ? method.getAnnotation(SingleClick.class).value() : 1000;
        // A rapid second tap within the interval is only logged, so tvAll is not flipped twice.
        // @IgnoreClick makes every click run the body.
        if (!XClickUtil.isFastDoubleClick(view, singleClickTime) || method.isAnnotationPresent(IgnoreClick.class)) {
            try {
                PlayViewModel$9.onClickBody(listener, v, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throw new IllegalStateException(Log.getStackTraceString(throwable));
            }
        } else {
            Timber.d("isFastDoubleClick");
        }
    }
}
