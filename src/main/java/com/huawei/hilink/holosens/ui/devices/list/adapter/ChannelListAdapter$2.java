/*
 * Handles a tap on a channel row's image and runs it through the same two stages as the text
 * listener. Tracking advice logs the click and reports it if the view's resource name matches.
 * Debounce advice then drops repeat taps. A surviving tap calls the adapter's handleImageClicked
 * and then the optional onImageClick callback. The JoinPoint created in onClick from the static
 * part is the object every stage reads the clicked view and method signature from. Failures inside
 * are rethrown as IllegalStateException carrying the stack trace text.
 */
package com.huawei.hilink.holosens.ui.devices.list.adapter;

import android.util.Log;
import android.view.View;

import com.huawei.hilink.holosens.data.local.db.dao.Channel;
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

/**
 * 头像图片的点击事件
 */
class ChannelListAdapter$2 implements View.OnClickListener {

    /**
     * Built once during class initialisation by ajc$preClinit and shared by all instances; each
     * click wraps it in a fresh JoinPoint.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final ChannelListAdapter adapter;

    /**
     * Captured at bind time, so the preview opened by this listener always targets the row's
     * channel as it was when bound.
     */
    final Channel channel;

    final int position;

    static {
        ajc$preClinit();
    }

    private static final void onClick_aroundBody0(
            ChannelListAdapter$2 listener, View view, JoinPoint joinPoint) {
        // External onImageClick runs after the adapter's handling, even when that handling
        // returned early with a toast.
        listener.adapter.handleImageClicked(listener.channel, listener.position);
        if (listener.adapter.mOnItemClickListener != null) {
            listener.adapter.mOnItemClickListener.onImageClick(view, listener.channel);
        }
    }

    private static final void onClick_aroundBody3$advice(
            ChannelListAdapter$2 listener,
            View view,
            JoinPoint joinPoint,
            TrackClickAspect trackClickAspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        // The row image's id contains event_track, so taps on it are reported to the tracking
        // filter; a view without an id would be named "-1" and only logged.
        if (args.length >= 1 && (args[0] instanceof View)) {
            View clickedView = (View) args[0];
            int id = clickedView.getId();
            String entryName;
            if (id != View.NO_ID) {
                entryName = clickedView.getResources().getResourceEntryName(id);
            } else {
                entryName = "-1";
            }
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, entryName);
            if (entryName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(
                        trackClickAspect, className, entryName, clickedView, method);
            }
        }
        try {
            // Continues into the debounce stage whether or not the click was reported to tracking.
            onClick_aroundBody2(listener, view, proceedingJoinPoint);
            return;
        } catch (Throwable throwable) {
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }
    }

    private static final void onClick_aroundBody1$advice(
            ChannelListAdapter$2 listener,
            View view,
            JoinPoint joinPoint,
            SingleClickAspect singleClickAspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        View clickedView = null;
        for (Object arg : args) {
            if (arg instanceof View) {
                clickedView = (View) arg;
                break;
            }
        }

        if (clickedView == null) {
            // 未找到View参数，不执行原方法
            return;
        }

        // 获取注解中方法的具体信息
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();

        // The debounce window comes from @SingleClick on onClick if it is present; otherwise it is
        // 1000 ms.
        SingleClick singleClick = method.isAnnotationPresent(SingleClick.class)
                ? method.getAnnotation(SingleClick.class) : null;

        // 判断是否快速的点击
        long time = singleClick == null ? 1000L : singleClick.value();
        // 判断方法中是否有忽略注解，有的话就不做过滤处理了
        if (XClickUtil.isFastDoubleClick(clickedView, time) && !method.isAnnotationPresent(IgnoreClick.class)) {
            // A tap inside the window is dropped here unless onClick is annotated with
            // @IgnoreClick.
            Timber.d("isFastDoubleClick");
            return;
        }
        try {
            // Opens the preview path only after the debounce stage let the tap through.
            onClick_aroundBody0(listener, view, proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }
    }

    /**
     * 交给防重复点击切面处理
     */
    private static final void onClick_aroundBody2(ChannelListAdapter$2 listener, View view, JoinPoint joinPoint) {
        onClick_aroundBody1$advice(listener, view, joinPoint, SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ChannelListAdapter.java", ChannelListAdapter$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.huawei.hilink.holosens.ui.devices.list.adapter.ChannelListAdapter$2",
                        "android.view.View", "view", "", "void"), 116);
    }

    ChannelListAdapter$2(
            ChannelListAdapter adapter, Channel channel, int position) {
        this.adapter = adapter;
        this.channel = channel;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Every click gets its own JoinPoint holding this listener and the clicked view as its
        // single argument.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody3$advice(
                this,
                view,
                joinPoint,
                TrackClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }
}
