/*
 * Handles a tap on a device channel row by running it through two nested around-advice steps
 * before it reaches the adapter's listener. onClick builds a join point from the static part set
 * up once in the static initializer. It passes the join point to the tracking step, which logs the
 * click and may hand it to the tracking filter. The tracking step then calls onClick_aroundBody2,
 * which runs the double-click step, and that step finally calls onClick_aroundBody0 to deliver the
 * row's channel. The adapter and holder captured at construction are the only state; the listener
 * and the data list are read from the adapter when the click happens.
 */
package com.huawei.hilink.holosens.ui.devices.heatmap;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
 * Item click listener of the device channel adapter, woven with the click tracking
 * and the double click filtering aspects.
 */
class DeviceChannelAdapter$1 implements View.OnClickListener {

    /**
     * Shared by every instance and every click; it is filled once by ajc$preClinit and only read
     * afterwards.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final DeviceChannelAdapter adapter;

    final DeviceChannelAdapter.VH holder;

    static {
        // Must run before any onClick, because makeJP reads ajc$tjp_0 and would otherwise get
        // null.
        ajc$preClinit();
    }

    DeviceChannelAdapter$1(DeviceChannelAdapter adapter, DeviceChannelAdapter.VH holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("DeviceChannelAdapter.java", DeviceChannelAdapter$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.huawei.hilink.holosens.ui.devices.heatmap.DeviceChannelAdapter$1", "android.view.View",
                        "v", "", "void"), 52);
    }

    @Override
    public void onClick(View v) {
        // The join point carries this listener as both this and target and v as its only argument,
        // which the advice steps read back through getTarget and getArgs.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody3$advice(this, v, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Reports the click to the item click listener with the channel of the clicked item.
     */
    private static final void onClick_aroundBody0(DeviceChannelAdapter$1 listener, View v, JoinPoint joinPoint) {
        // The position is read at click time rather than bind time, so rows that were inserted or
        // removed after binding still resolve to the current item.
        int adapterPosition = listener.holder.getBindingAdapterPosition();
        // The row has no position yet, so the click is dropped.
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        if (listener.adapter.mOnItemClickListener != null) {
            // The position indexes mDatas directly; for example, a tap on the third row gives
            // position 2 and passes mDatas.get(2).
            listener.adapter.mOnItemClickListener.call(v, listener.adapter.mDatas.get(adapterPosition));
        }
    }

    /**
     * Passes the click through the double click filter.
     */
    private static final void onClick_aroundBody2(DeviceChannelAdapter$1 listener, View v, JoinPoint joinPoint) {
        onClick_aroundBody1$advice(listener, v, joinPoint, SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Logs the click and hands views whose resource name contains "event_track" to the tracking filter.
     */
    private static final void onClick_aroundBody3$advice(DeviceChannelAdapter$1 listener, View v,
            JoinPoint joinPoint, TrackClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length >= 1 && args[0] instanceof View) {
            View clickedView = (View) args[0];
            int id = clickedView.getId();
            String resourceEntryName;
            // getResourceEntryName throws for NO_ID, so views without an id get "-1" instead; they
            // are logged but never match "event_track".
            if (id != View.NO_ID) {
                resourceEntryName = clickedView.getResources().getResourceEntryName(id);
            } else {
                resourceEntryName = "-1";
            }
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, resourceEntryName);
            if (resourceEntryName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(aspect,
                        className, resourceEntryName, clickedView, method);
            }
        }
        // The click continues to the double-click step whether or not the tracking filter was
        // called.
        try {
            onClick_aroundBody2(listener, v, proceedingJoinPoint);
        } catch (Throwable e) {
            // Any Throwable from the inner steps becomes an unchecked exception that keeps only
            // the stack trace text, not the original type.
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
    }

    /**
     * Drops the click if the same view was clicked again within the single click interval,
     * unless the method is marked to ignore the filter.
     */
    private static final void onClick_aroundBody1$advice(DeviceChannelAdapter$1 listener, View v,
            JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        View clickedView = null;
        // Only the first View argument is used; here that is always v.
        for (Object arg : args) {
            if (arg instanceof View) {
                clickedView = (View) arg;
                break;
            }
        }
        if (clickedView == null) {
            // With no view to key on, the click is swallowed and never reaches the listener.
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        // Without a SingleClick annotation the window is 1000 ms; with the annotation, its value
        // sets the window, so a value of 500 allows a second tap after half a second.
        long interval = method.isAnnotationPresent(SingleClick.class)
                ? method.getAnnotation(SingleClick.class).value() : 1000L;
        if (XClickUtil.isFastDoubleClick(clickedView, interval) && !method.isAnnotationPresent(IgnoreClick.class)) {
            Timber.d("isFastDoubleClick");
        } else {
            try {
                onClick_aroundBody0(listener, v, proceedingJoinPoint);
            } catch (Throwable e) {
                throw new IllegalStateException(Log.getStackTraceString(e));
            }
        }
    }
}
