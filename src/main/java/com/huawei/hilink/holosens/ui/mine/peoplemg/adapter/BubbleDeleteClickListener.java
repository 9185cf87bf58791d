/*
 * Handles the rename entry of the group bubble menu: onClick wraps the click in a join point and
 * passes it through two stages before acting. The tracking stage logs the clicked view, reports it
 * when its resource name contains "event_track", and then hands off to the repeat-click stage.
 * That stage drops taps judged too fast; otherwise it dismisses the adapter's shared popup and
 * sends "rename" with the group to the adapter's callback. Every stage reads the one static
 * join-point description set up when the class loads, and any failure after tracking is rethrown
 * as an IllegalStateException.
 */
package com.huawei.hilink.holosens.ui.mine.peoplemg.adapter;

import android.util.Log;
import android.view.View;

import com.huawei.hilink.holosens.data.model.peoplemg.FaceGroup;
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

// Delete action of the group bubble menu, with click tracking and double-click filtering woven in.
class BubbleDeleteClickListener implements View.OnClickListener {
    /**
     * Owner of the shared popup and callback, read only when the click finally runs.
     */
    final PeopleGroupAdapter adapter;
    /**
     * Group captured on the long press, passed unchanged to the callback.
     */
    final FaceGroup faceGroup;

    BubbleDeleteClickListener(PeopleGroupAdapter adapter, FaceGroup faceGroup) {
        this.adapter = adapter;
        this.faceGroup = faceGroup;
    }

    /**
     * Describes the execution of onClick(View) and is shared by every instance; the static block
     * below sets it before any click can arrive.
     */
    private static JoinPoint.StaticPart onClickPoint = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("PeopleGroupAdapter.java", BubbleDeleteClickListener.class);
        onClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.mine.peoplemg.adapter.BubbleDeleteClickListener", "android.view.View", "v", "", "void"), 119);
    }

    static {
        initJoinPoints();
    }

    @Override
    public void onClick(View v) {
        // Binds the static description to this listener and the clicked view, so the later stages
        // can read the view back through getArgs().
        JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, v);
        trackClickAdvice(this, v, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickProceed(BubbleDeleteClickListener bubbleDeleteClickListener, View v, JoinPoint joinPoint) {
        singleClickAdvice(bubbleDeleteClickListener, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void trackClickAdvice(BubbleDeleteClickListener bubbleDeleteClickListener, View v, JoinPoint joinPoint, TrackClickAspect trackClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        // Only the first argument is examined; a null v skips tracking but still proceeds to the
        // next stage.
        if (args.length >= 1 && args[0] instanceof View) {
            View clickedView = (View) args[0];
            String entryName;
            int id = clickedView.getId();
            // A view without an id is tracked under the name "-1", which never matches the filter
            // below.
            if (id != View.NO_ID) {
                entryName = clickedView.getResources().getResourceEntryName(id);
            } else {
                entryName = "-1";
            }
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, entryName);
            // Only views whose resource entry name contains "event_track" are reported; any other
            // view is just logged.
            if (entryName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackClickAspect,
                        className, entryName, clickedView, method);
            }
        }
        // Proceeds even when tracking was skipped, so the delete never depends on the view being
        // tracked.
        try {
            onClickProceed(bubbleDeleteClickListener, v, proceedingJoinPoint);
        } catch (Throwable e) {
            // Checked and unchecked failures alike are wrapped, with their stack trace as the
            // message text, so callers see only IllegalStateException.
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
    }

    private static final void singleClickAdvice(BubbleDeleteClickListener bubbleDeleteClickListener, View v, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        View view = null;
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                view = (View) arg;
                break;
            }
        }
        // With no View among the arguments (for example a null v), the click ends here without
        // dismissing the popup or calling back.
        if (view == null) {
            return;
        }

        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        // onClick here carries no SingleClick annotation, so the 1000 ms default stands; an
        // annotation value would replace it.
        long singleTime = 1000L;
        if (method.isAnnotationPresent(SingleClick.class)) {
            singleTime = method.getAnnotation(SingleClick.class).value();
        }

        // IgnoreClick is absent too, so whenever XClickUtil judges the tap a fast repeat within
        // the window, the click is only logged.
        if (XClickUtil.isFastDoubleClick(view, singleTime) && !method.isAnnotationPresent(IgnoreClick.class)) {
            Timber.d("isFastDoubleClick");
        } else {
            try {
                performDelete(bubbleDeleteClickListener, v, proceedingJoinPoint);
            } catch (Throwable e) {
                throw new IllegalStateException(Log.getStackTraceString(e));
            }
        }
    }

    private static final void performDelete(BubbleDeleteClickListener bubbleDeleteClickListener, View v, JoinPoint joinPoint) {
        // The menu is closed before the callback runs; mBubbleCallback must already be set through
        // setBubbleCallback, otherwise this call fails and surfaces as the IllegalStateException
        // above.
        bubbleDeleteClickListener.adapter.mBubblePopupWindow.dismiss();
        bubbleDeleteClickListener.adapter.mBubbleCallback.call("delete", bubbleDeleteClickListener.faceGroup);
    }


}
