/*
 * Handles a tap on one choice in the playback speed popup. onClick wraps the tapped view in an
 * AspectJ join point and passes it through three static stages in a fixed order: click tracking,
 * then the repeated-click filter, then the real body. The body ignores the tap while the activity
 * is loading. Otherwise it selects the speed label, closes the popup and calls playerSpeedPlay(-2)
 * on the activity's view model. The constructor's three captured references are the only state the
 * body uses.
 */
package com.huawei.hilink.holosens.ui.home.live;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.widget.MyPopupWindow;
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

class PlaybackActivity$60 implements View.OnClickListener {
    /**
     * Built once by the static initializer; each click joins it with this listener and the tapped
     * view.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;

    /**
     * Set by the constructor and read by onClickBody on every accepted tap, so they must belong to
     * the activity and popup that created this listener.
     */
    final PlaybackActivity activity;
    final TextView speedTextView;
    final MyPopupWindow speedPopWindow;

    static {
        initClickStaticPart();
    }

    private static void initClickStaticPart() {
        Factory factory = new Factory("PlaybackActivity.java", PlaybackActivity$60.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.home.live.PlaybackActivity$60", "android.view.View", "v", "", "void"), 2483);
    }

    @Override
    public void onClick(View view) {
        // The join point holds this listener as both this and target, and the view as its only
        // argument, which both guards read back through getArgs.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        onClickTrackGuard(this, view, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    PlaybackActivity$60(PlaybackActivity activity, TextView textView, MyPopupWindow popupWindow) {
        this.activity = activity;
        this.speedTextView = textView;
        this.speedPopWindow = popupWindow;
    }

    // 埋点切面：id 名含 event_track 的点击会被上报
    private static final void onClickTrackGuard(PlaybackActivity$60 listener, View view, JoinPoint joinPoint,
            TrackClickAspect trackAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Only the first argument is checked: a view with no id is logged as "-1", and only
        // resource entry names containing event_track go on to the tracking filter.
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        Method method = methodSignature.getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length >= 1 && args[0] instanceof View) {
            View clickedView = (View) args[0];
            String entryName = clickedView.getId() != View.NO_ID
                    ? clickedView.getResources().getResourceEntryName(clickedView.getId()) : "-1";
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, entryName);
            if (entryName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackAspect, className, entryName, clickedView, method);
            }
        }

        // Anything the later stages throw is rethrown as IllegalStateException with only the stack
        // trace text, so callers never see the original exception type.
        try {
            onClickSingleClickEntry(listener, view, proceedingJoinPoint);
        } catch (Throwable throwable) {
            String stackTrace = Log.getStackTraceString(throwable);
            throw new IllegalStateException(stackTrace);
        }
    }

    // 防重复点击切面
    private static final void onClickSingleClickEntry(PlaybackActivity$60 listener, View view, JoinPoint joinPoint) {
        SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Object[] args = proceedingJoinPoint.getArgs();
        View clickedView = null;

        // The first View among the arguments is used; with a null view none is found and the body
        // never runs.
        for (int index = 0, count = args.length; index < count; ++index) {
            Object arg = args[index];
            if (arg instanceof View) {
                clickedView = (View) arg;
                break;
            }
        }

        if (clickedView != null) {
            MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
            Method method = methodSignature.getMethod();
            long interval;
            // The repeat window is the @SingleClick value on onClick if present, else 1000 ms.
            if (method.isAnnotationPresent(SingleClick.class)) {
                SingleClick singleClick = method.getAnnotation(SingleClick.class);
                interval = singleClick.value();
            } else {
                interval = 1000L;
            }

            boolean isFastClick = XClickUtil.isFastDoubleClick(clickedView, interval);
            // A tap XClickUtil reports as a repeat inside that window is only logged, unless
            // onClick carries @IgnoreClick.
            if (!isFastClick || method.isAnnotationPresent(IgnoreClick.class)) {
                try {
                    onClickBody(listener, view, joinPoint);
                } catch (Throwable throwable) {
                    String stackTrace = Log.getStackTraceString(throwable);
                    throw new IllegalStateException(stackTrace);
                }
            } else {
                Timber.d("isFastDoubleClick");
            }
        }
    }

    private static final void onClickBody(PlaybackActivity$60 listener, View view, JoinPoint joinPoint) {
        // While the activity reports loading, the tap does nothing and the popup stays open.
        if (listener.activity.checkLoading()) {
            return;
        }
        listener.speedTextView.setSelected(true);
        listener.speedPopWindow.dismiss();
        listener.activity.mPlayViewModel.playerSpeedPlay(-2);
    }
}
