/*
 * Toggles tvLikai's selected state on each accepted click, then selects tvAll only if tvRuqin,
 * tvJinru and tvLikai are all selected afterwards. onClick creates an AspectJ join point and
 * passes it through the tracking advice. That advice may report the click and then calls the
 * single-click advice, which runs the toggle unless the click is a fast repeat. ajc$tjp_0 is
 * created once at class load and shared across instances.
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

class PlayViewModel$12 implements View.OnClickListener {
    /**
     * Static onClick signature from which each join point is made; assigned by initClickPoint.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final PlayViewModel viewModel;
    final TextView tvLikai;
    /**
     * Set, not toggled: after each click it equals the AND of tvRuqin, tvJinru and tvLikai's
     * selected flags.
     */
    final TextView tvAll;
    final TextView tvRuqin;
    final TextView tvJinru;

    PlayViewModel$12(PlayViewModel playViewModel, TextView tvLikai, TextView tvAll, TextView tvRuqin, TextView tvJinru) {
        this.viewModel = playViewModel;
        this.tvLikai = tvLikai;
        this.tvAll = tvAll;
        this.tvRuqin = tvRuqin;
        this.tvJinru = tvJinru;
    }

    static {
        initClickPoint();
    }

    private static void initClickPoint() {
        Factory factory = new Factory("PlayViewModel.java", PlayViewModel$12.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.home.live.PlayViewModel$12", "android.view.View", "v", "", "void"), 2151);
    }

    /**
     * Picks the first View in the join point's arguments and drops the click if there is none. The
     * interval is the SingleClick value when onClick carries it, else 1000. The fast-repeat call
     * comes before the IgnoreClick test in the condition, so it is made on every click with a
     * view.
     */
    private static final void singleClickProceed_aroundBody1$advice(PlayViewModel$12 listener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        View clickedView = null;
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                clickedView = (View) arg;
                break;
            }
        }
        if (clickedView == null) {
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        // Swallow repeated clicks within the interval unless the method opts out
        if (XClickUtil.isFastDoubleClick(clickedView, method.isAnnotationPresent(SingleClick.class) ? method.getAnnotation(SingleClick.class).value() : 1000L) && !method.isAnnotationPresent(IgnoreClick.class)) {
            Timber.d("isFastDoubleClick");
        } else {
            try {
                PlayViewModel$12.onClickBody_aroundBody0(listener, view, proceedingJoinPoint);
            } catch (Throwable th) {
                // A Throwable from the body resurfaces as IllegalStateException with the stack
                // trace as its message; the original type is lost to callers.
                throw new IllegalStateException(Log.getStackTraceString(th));
            }
        }
    }

    /**
     * Runs ahead of the fast-repeat check, so even clicks that are later dropped pass through
     * tracking.
     */
    private static final void trackClickAdvice_aroundBody2$advice(PlayViewModel$12 listener, View view, JoinPoint joinPoint, TrackClickAspect trackClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length >= 1 && (args[0] instanceof View)) {
            View clickedView = (View) args[0];
            String resourceEntryName;
            // With no id the name is "-1", which never contains "event_track". An id absent from
            // the resources makes getResourceEntryName throw outside the try, and the toggle is
            // skipped.
            if (clickedView.getId() != View.NO_ID) {
                resourceEntryName = clickedView.getResources().getResourceEntryName(clickedView.getId());
            } else {
                resourceEntryName = "-1";
            }
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, resourceEntryName);
            // Only "event_track" entry names reach the aspect's filter; other clicks are logged
            // and nothing more.
            if (resourceEntryName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackClickAspect, className, resourceEntryName, clickedView, method);
            }
        }
        try {
            // Always moves on to the single-click check after tracking.
            PlayViewModel$12.singleClickProceed_aroundBody2(listener, view, proceedingJoinPoint);
        } catch (Throwable th) {
            throw new IllegalStateException(Log.getStackTraceString(th));
        }
    }

    private static final void onClickBody_aroundBody0(PlayViewModel$12 listener, View view, JoinPoint joinPoint) {
        listener.tvLikai.setSelected(!listener.tvLikai.isSelected());
        // Computed after the toggle on the new state. With tvRuqin and tvJinru selected and
        // tvLikai not, one click selects tvLikai and tvAll, and another click clears both.
        listener.tvAll.setSelected(listener.tvRuqin.isSelected() && listener.tvJinru.isSelected() && listener.tvLikai.isSelected());
    }

    private static final void singleClickProceed_aroundBody2(PlayViewModel$12 listener, View view, JoinPoint joinPoint) {
        PlayViewModel$12.singleClickProceed_aroundBody1$advice(listener, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void onClick(View view) {
        // Creates the join point for this listener and view; whether the toggle runs is left to
        // the advices.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        PlayViewModel$12.trackClickAdvice_aroundBody2$advice(this, view, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
