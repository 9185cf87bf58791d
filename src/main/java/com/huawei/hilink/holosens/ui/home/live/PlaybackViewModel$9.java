/*
 * Handles a click that cancels the event filter on the owning PlaybackViewModel and then dismisses
 * the popup. onClick wraps the call in a join point built from ajc$tjp_0. It first passes through
 * click tracking, then duplicate-click suppression, and only then reaches onClick_aroundBody0. The
 * view model and the PopupWindow are captured at construction and used only by that last step.
 */
package com.huawei.hilink.holosens.ui.home.live;

import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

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

class PlaybackViewModel$9 implements View.OnClickListener {
    /**
     * Static description of the onClick execution, set up once when the class loads.
     * Factory.makeJP needs it for every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    final PopupWindow popupWindow;
    final PlaybackViewModel viewModel;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory;
        factory = new Factory("PlaybackViewModel.java", PlaybackViewModel$9.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.home.live.PlaybackViewModel$9", "android.view.View", "v", "", "void"), 1943);
    }

    private static final void onClick_aroundBody2(PlaybackViewModel$9 listener, View view, JoinPoint joinPoint) {
        onClick_aroundBody1$advice(listener, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    PlaybackViewModel$9(PlaybackViewModel playbackViewModel, PopupWindow popupWindow) {
        this.viewModel = playbackViewModel;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        // The clicked view becomes args[0] of the join point, which is where both advice methods
        // look for it.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody3$advice(this, view, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    private static final void onClick_aroundBody3$advice(PlaybackViewModel$9 listener, View view, JoinPoint joinPoint, TrackClickAspect trackClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        label0: {
            if (args.length < 1) break label0;
            Object object = args[0];
            if (!(object instanceof View)) break label0;
            View clickedView = (View)object;
            // An id-less view is recorded as "-1" instead of being looked up in resources.
            String entryName = clickedView.getId() != View.NO_ID ? clickedView.getResources().getResourceEntryName(clickedView.getId()) : "-1";
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, entryName);
            // Reporting happens only when the entry name contains "event_track". Every other click
            // is just logged, and processing then continues either way.
            if (entryName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackClickAspect, className, entryName, clickedView, method);
            }
        }
        try {
            PlaybackViewModel$9.onClick_aroundBody2(listener, view, proceedingJoinPoint);
            return;
        }
        catch (Throwable throwable) {
            // Wraps any failure further down, including checked exceptions, in an unchecked
            // IllegalStateException carrying the stack trace text.
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }
    }

    private static final void onClick_aroundBody0(PlaybackViewModel$9 listener, View view, JoinPoint joinPoint) {
        // The filter is cancelled before the popup closes. Both calls run on every click that gets
        // past the duplicate check.
        listener.viewModel.cancelEventFilter();
        listener.popupWindow.dismiss();
    }

    private static final void onClick_aroundBody1$advice(PlaybackViewModel$9 listener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object object;
        Object[] args = proceedingJoinPoint.getArgs();
        int length = args.length;
        int index = 0;
        // Scans the arguments for the first View. Without one, neither the cancel nor the dismiss
        // runs.
        do {
            if (index >= length) {
                object = null;
                break;
            }
            object = args[index];
            if (object instanceof View) {
                object = (View)object;
                break;
            }
            ++index;
        } while (true);
        if (object == null) {
            return;
        }
        MethodSignature methodSignature = (MethodSignature)proceedingJoinPoint.getSignature();
        Method method = methodSignature.getMethod();
        // No SingleClick annotation appears on the shown onClick, so the interval falls back to
        // 1000.
        long interval = method.isAnnotationPresent(SingleClick.class) ? method.getAnnotation(SingleClick.class).value() : 1000L;
        // A fast repeat is dropped unless the method carries IgnoreClick. isFastDoubleClick is
        // still called in that case, because it is evaluated first.
        if (XClickUtil.isFastDoubleClick((View)object, interval) && !method.isAnnotationPresent(IgnoreClick.class)) {
            Timber.d("isFastDoubleClick");
            return;
        }
        try {
            PlaybackViewModel$9.onClick_aroundBody0(listener, view, proceedingJoinPoint);
            return;
        }
        catch (Throwable throwable) {
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }
    }
}
