/*
 * Handles a tap on a channel row's text area. The tap first passes through click-tracking advice,
 * then through a debounce advice, and only then reaches the adapter's handleTextClicked and the
 * optional external onTextClick callback. A JoinPoint built from the class's static part carries
 * the clicked view through this chain, and each advice stage reads the view back out of the join
 * point's arguments. Any throwable from an inner stage is rethrown as an IllegalStateException
 * that holds its stack trace text.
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
 * 点击的范围除图片外都作用在ll_text_container
 */
class ChannelListAdapter$1 implements View.OnClickListener {

    /**
     * Static description of the onClick execution, filled in once by ajc$preClinit from the static
     * initializer and reused to build every click's JoinPoint.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final ChannelListAdapter adapter;

    /**
     * Channel and position are fixed when the adapter binds the row; a recycled row gets a new
     * listener rather than updated fields.
     */
    final Channel channel;

    final int position;

    static {
        ajc$preClinit();
    }

    private static final void onClick_aroundBody0(
            ChannelListAdapter$1 listener, View view, JoinPoint joinPoint) {
        // The adapter's own handling runs before the external callback, so the callback still
        // fires even when handleTextClicked only shows a toast and returns.
        listener.adapter.handleTextClicked(listener.channel, listener.position);
        if (listener.adapter.mOnItemClickListener != null) {
            listener.adapter.mOnItemClickListener.onTextClick(view, listener.channel);
        }
    }

    private static final void onClick_aroundBody3$advice(
            ChannelListAdapter$1 listener,
            View view,
            JoinPoint joinPoint,
            TrackClickAspect trackClickAspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        // Tracking looks only at the first argument. A view with no id is named "-1", which never
        // matches the event_track filter below.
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
            // Only views whose resource entry name contains event_track are passed to the aspect's
            // filter; every other click is just logged.
            if (entryName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(
                        trackClickAspect, className, entryName, clickedView, method);
            }
        }
        try {
            // Tracking runs before debouncing, so a rapid second tap is still tracked even when
            // the debounce stage then drops it.
            onClick_aroundBody2(listener, view, proceedingJoinPoint);
            return;
        } catch (Throwable throwable) {
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }
    }

    private static final void onClick_aroundBody1$advice(
            ChannelListAdapter$1 listener,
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

        // Without @SingleClick on the onClick method the debounce window defaults to 1000 ms; with
        // it, the annotation's value is used.
        SingleClick singleClick = method.isAnnotationPresent(SingleClick.class)
                ? method.getAnnotation(SingleClick.class) : null;

        // 判断是否快速的点击
        long time = singleClick == null ? 1000L : singleClick.value();
        // 判断方法中是否有忽略注解，有的话就不做过滤处理了
        if (XClickUtil.isFastDoubleClick(clickedView, time) && !method.isAnnotationPresent(IgnoreClick.class)) {
            // Reached when XClickUtil reports a repeat tap inside the window and onClick has no
            // @IgnoreClick; the click is discarded without calling the adapter.
            Timber.d("isFastDoubleClick");
            return;
        }
        try {
            // Only a click that passed the debounce check reaches the real handling.
            onClick_aroundBody0(listener, view, proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }
    }

    /**
     * 交给防重复点击切面处理
     */
    private static final void onClick_aroundBody2(ChannelListAdapter$1 listener, View view, JoinPoint joinPoint) {
        onClick_aroundBody1$advice(listener, view, joinPoint, SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ChannelListAdapter.java", ChannelListAdapter$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.huawei.hilink.holosens.ui.devices.list.adapter.ChannelListAdapter$1",
                        "android.view.View", "view", "", "void"), 105);
    }

    ChannelListAdapter$1(
            ChannelListAdapter adapter, Channel channel, int position) {
        this.adapter = adapter;
        this.channel = channel;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The listener is passed as both this and target, so the tracking stage takes its class
        // name from this listener object.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody3$advice(
                this,
                view,
                joinPoint,
                TrackClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

}
