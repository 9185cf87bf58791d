/*
 * Handles a tap on one channel tile through a fixed chain of steps. The static initializer
 * prepares a static join point, and onClick builds a fresh join point from it. trackClickAdvice
 * then reads the clicked view's resource entry name and hands it to the tracking aspect when it
 * contains "event_track". singleClickAdvice drops repeat taps on the same view inside a time
 * window. Only after both steps does performClick pass the stored position to the adapter's item
 * listener. A Throwable from a later step is rethrown as IllegalStateException holding its stack
 * trace text.
 */
package com.huawei.hilink.holosens.ui.group;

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

class VideoSpotItemClickListener implements View.OnClickListener {
    /**
     * Shared by every instance and filled once by the static block, so each click builds its join
     * point without describing the onClick signature again.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    /**
     * Adapter and position are captured at bind time. performClick reads
     * adapter.mOnItemClickListener only when the tap happens, so the listener in effect at that
     * moment is the one used.
     */
    final VideoSpotMsgSettingAdapter adapter;
    final int position;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("VideoSpotMsgSettingAdapter.java", VideoSpotItemClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "onClick", "com.huawei.hilink.holosens.ui.group.VideoSpotItemClickListener",
                "android.view.View", "v", "", "void"), 163);
    }

    private static final void invokeSingleClickAdvice(VideoSpotItemClickListener itemListener,
                                                     View view,
                                                     JoinPoint joinPoint) {
        singleClickAdvice(itemListener, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void onClick(View view) {
        // Each click gets its own join point, whose this and target are this listener and whose
        // only argument is the clicked view.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        trackClickAdvice(this, view, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void trackClickAdvice(VideoSpotItemClickListener itemListener, View view,
                                               JoinPoint joinPoint, TrackClickAspect trackClickAspect,
                                               ProceedingJoinPoint proceedingJoinPoint) {
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        // These are the defaults when the first argument is not a View or has no id.
        // resourceEntryName "-1" never contains "event_track", so nothing is reported in that
        // case.
        int id = -1;
        String resourceEntryName = "-1";
        /* args数组为空  或者 参数为空  给resourceEntryName设固定值*/
        if (args.length >= 1 && args[0] instanceof View) {
            View traceView = (View) args[0];
            id = traceView.getId();
            // getResourceEntryName throws for an id with no resource entry, so views without an id
            // skip the lookup. For example, a view whose id is R.id.ll_item_spot yields
            // "ll_item_spot".
            if (id != View.NO_ID) {
                resourceEntryName = traceView.getResources().getResourceEntryName(id);
            }
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, resourceEntryName);
            // Only matching views are passed to the aspect's filter; the click goes on to the next
            // step either way.
            if (resourceEntryName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackClickAspect,
                        className, resourceEntryName, traceView, method);
            }
        }

        try {
            // Tracking runs first, so it sees every tap, including repeats the single-click step
            // drops below.
            invokeSingleClickAdvice(itemListener, view, proceedingJoinPoint);
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
    }

    private static final void singleClickAdvice(VideoSpotItemClickListener clickListener, View view, JoinPoint joinPoint,
                                                SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        boolean isFastDoubleClick;
        Object[] objects = proceedingJoinPoint.getArgs();
        View clickedView = null;
        int objectsLength = objects.length;
        int index = 0;
        /* 查找第一个View类型的参数 */
        while (true) {
            if (index >= objectsLength) {
                break;
            }
            Object object = objects[index];
            if (object instanceof View) {
                clickedView = (View) object;
                break;
            }
            index++;
        }
        // With no View argument the click is dropped silently and the item listener is never
        // called.
        if (null == clickedView) {
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        // The window comes from onClick's @SingleClick value if present, otherwise 1000 ms.
        if (method.isAnnotationPresent(SingleClick.class)) {
            SingleClick singleClick = method.getAnnotation(SingleClick.class);
            isFastDoubleClick = XClickUtil.isFastDoubleClick(clickedView, singleClick.value());
        } else {
            isFastDoubleClick = XClickUtil.isFastDoubleClick(clickedView, 1000L);
        }

        // @IgnoreClick on the method forces delivery even when the tap counts as a fast repeat.
        if (!isFastDoubleClick || method.isAnnotationPresent(IgnoreClick.class)) {
            try {
                performClick(clickListener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                throw new IllegalStateException(Log.getStackTraceString(e));
            }
        } else {
            Timber.d("isFastDoubleClick");
        }
    }

    VideoSpotItemClickListener(VideoSpotMsgSettingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    private static final void performClick(VideoSpotItemClickListener clickListener, View view, JoinPoint joinPoint) {
        // view and joinPoint are not used; the adapter receives only the position captured when
        // the tile was bound.
        clickListener.adapter.mOnItemClickListener.onItemClick(clickListener.position);
    }
}
