/*
 * Handles the rename entry of the group bubble menu, built the same way as the delete entry.
 * onClick wraps the click in a join point, and the tracking stage logs the view and reports it
 * when its resource name contains "event_track". Control then passes to the repeat-click stage,
 * which drops fast repeats; otherwise it dismisses the adapter's shared popup and sends "rename"
 * with the group to the adapter's callback. A single static join-point description serves every
 * instance, and failures after tracking become IllegalStateException.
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

// Rename action of the group bubble menu, with click tracking and double-click filtering woven in.
class BubbleRenameClickListener implements View.OnClickListener {
    /**
     * Adapter whose popup and callback the final step uses.
     */
    final PeopleGroupAdapter adapter;
    /**
     * Group chosen by the long press that opened the menu.
     */
    final FaceGroup faceGroup;

    BubbleRenameClickListener(PeopleGroupAdapter adapter, FaceGroup faceGroup) {
        this.adapter = adapter;
        this.faceGroup = faceGroup;
    }

    /**
     * Static description of onClick(View) executions, created once by the static block and shared
     * by all instances.
     */
    private static JoinPoint.StaticPart onClickPoint = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("PeopleGroupAdapter.java", BubbleRenameClickListener.class);
        onClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.mine.peoplemg.adapter.BubbleRenameClickListener", "android.view.View", "v", "", "void"), 111);
    }

    static {
        initJoinPoints();
    }

    @Override
    public void onClick(View v) {
        // Carries this listener and the clicked view as target and argument for both stages.
        JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, v);
        trackClickAdvice(this, v, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickProceed(BubbleRenameClickListener bubbleRenameClickListener, View v, JoinPoint joinPoint) {
        singleClickAdvice(bubbleRenameClickListener, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void trackClickAdvice(BubbleRenameClickListener bubbleRenameClickListener, View v, JoinPoint joinPoint, TrackClickAspect trackClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        // Tracking looks only at the first argument; a null v skips it but the click still
        // proceeds.
        if (args.length >= 1 && args[0] instanceof View) {
            View clickedView = (View) args[0];
            String entryName;
            int id = clickedView.getId();
            // Views lacking an id fall back to "-1", which can't contain "event_track" and so is
            // never reported.
            if (id != View.NO_ID) {
                entryName = clickedView.getResources().getResourceEntryName(id);
            } else {
                entryName = "-1";
            }
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, entryName);
            // Anything not named with "event_track" is only logged here.
            if (entryName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackClickAspect,
                        className, entryName, clickedView, method);
            }
        }
        // The repeat-click stage runs whether or not the view was tracked.
        try {
            onClickProceed(bubbleRenameClickListener, v, proceedingJoinPoint);
        } catch (Throwable e) {
            // Any Throwable, checked or not, is rethrown as IllegalStateException carrying the
            // stack trace as text.
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
    }

    private static final void singleClickAdvice(BubbleRenameClickListener bubbleRenameClickListener, View v, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        View view = null;
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                view = (View) arg;
                break;
            }
        }
        // Without a View argument nothing happens: the popup stays open and the callback isn't
        // called.
        if (view == null) {
            return;
        }

        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        // The shown onClick has no SingleClick annotation, so taps are filtered with a 1000 ms
        // window.
        long singleTime = 1000L;
        if (method.isAnnotationPresent(SingleClick.class)) {
            singleTime = method.getAnnotation(SingleClick.class).value();
        }

        // With no IgnoreClick on onClick, a tap that XClickUtil reports as a fast repeat is only
        // logged.
        if (XClickUtil.isFastDoubleClick(view, singleTime) && !method.isAnnotationPresent(IgnoreClick.class)) {
            Timber.d("isFastDoubleClick");
        } else {
            try {
                performRename(bubbleRenameClickListener, v, proceedingJoinPoint);
            } catch (Throwable e) {
                throw new IllegalStateException(Log.getStackTraceString(e));
            }
        }
    }

    private static final void performRename(BubbleRenameClickListener bubbleRenameClickListener, View v, JoinPoint joinPoint) {
        // Dismisses before calling back so the menu is gone when the rename starts; a callback
        // never set through setBubbleCallback makes this fail, wrapped by the catch above.
        bubbleRenameClickListener.adapter.mBubblePopupWindow.dismiss();
        bubbleRenameClickListener.adapter.mBubbleCallback.call("rename", bubbleRenameClickListener.faceGroup);
    }


}
