/*
 * A click listener for one row of ShareSelectItemAdapter that passes each tap through a tracking
 * step, then a fast-double-click filter, and only then to performClick, which flips the row's
 * entry in the adapter's checkBoxMap. onClick builds a join point, and applyTrackClick logs the
 * clicked view's resource entry name. applySingleClick finds the first View argument and runs
 * performClick unless XClickUtil reports a repeat within the interval, which is the SingleClick
 * value or 1000 ms. All listener state lives in the adapter, so each listener only records which
 * row and holder it was bound to.
 */
package com.huawei.hilink.holosens.ui.mine.share.adapter;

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

/**
 * Any Throwable from the filter or from performClick is rethrown as IllegalStateException carrying
 * the stack trace text. A view without an id keeps the name "-1", so it never reaches
 * TrackClickAspect's filter. isFastDoubleClick is evaluated first on every tap, because it is the
 * left operand of the "||", even when IgnoreClick then lets the tap through.
 */
class ShareSelectItemAdapter$1 implements View.OnClickListener { private static JoinPoint.StaticPart clickJoinPoint = null; static { initJoinPoints(); }    private static void initJoinPoints() { Factory factory = new Factory("ShareSelectItemAdapter.java", ShareSelectItemAdapter$1.class); clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.mine.share.adapter.ShareSelectItemAdapter$1", "android.view.View", "view", "", "void"), 165); } private static final void wrapSingleClick(ShareSelectItemAdapter$1 listener, View clickedView, JoinPoint joinPoint) { applySingleClick(listener, clickedView, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint); }    @Override    @IgnoreClick    public void onClick(View view) {        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);        applyTrackClick(this, view, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);    } private static final void applyTrackClick(ShareSelectItemAdapter$1 listener, View clickedView, JoinPoint point, TrackClickAspect trackClickAspect, ProceedingJoinPoint joinPoint) { String className = AspectUtils.getClassName(joinPoint.getTarget()); Object[] args = joinPoint.getArgs(); Method method = ((MethodSignature) joinPoint.getSignature()).getMethod(); String resourceEntryName = "-1"; if (args.length >= 1 && args[0] instanceof View) { View view = (View) args[0]; int id = view.getId(); if (id != View.NO_ID) { resourceEntryName = view.getResources().getResourceEntryName(id); } Timber.d("=====TRACK==Point=====: class: %s, %s", className, resourceEntryName); if (resourceEntryName.contains("event_track")) { TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackClickAspect, className, resourceEntryName, view, method); } }        try {            wrapSingleClick(listener, clickedView, joinPoint);        } catch (Throwable e) {            throw new IllegalStateException(Log.getStackTraceString(e));        }    } private static final void applySingleClick(ShareSelectItemAdapter$1 listener, View clickedView, JoinPoint point, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) { View view = null; Object[] args = proceedingJoinPoint.getArgs(); int length = args.length; int i = 0; while (true) { if (i >= length) { break; } Object obj = args[i]; if (obj instanceof View) { view = (View) obj; break; } i++; } if (view == null) {        } else {            Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();            if (!XClickUtil.isFastDoubleClick(view, method.isAnnotationPresent(SingleClick.class) ? method.getAnnotation(SingleClick.class).value() : 1000L) || method.isAnnotationPresent(IgnoreClick.class)) { try { performClick(listener, clickedView, proceedingJoinPoint); } catch (Throwable e) { throw new IllegalStateException(Log.getStackTraceString(e)); } } else { Timber.d("isFastDoubleClick");            } } } final ShareSelectItemAdapter adapter;
    /**
     * The adapter position captured when the row was bound, used as the key into checkBoxMap.
     * onBindViewHolder gives the row a new listener on every bind, so this matches the row's
     * latest position.
     */
    final int position;
    /**
     * Only its cbItem is used: performClick passes it to the adapter's OnItemClickListener.
     */
    final ShareSelectItemAdapter.ViewHolder viewHolder;

    /**
     * The limit check runs before the toggle. Once the checked count reaches mShareableTimes,
     * a tap on an unchecked row shows the dialog: with a limit of 3 and 3 rows checked, only a
     * checked row can change. The dialog exists only after setShareableTimes for 最近分享. The listener
     * receives the checkbox and the new checked count, not the position.
     */
    ShareSelectItemAdapter$1(ShareSelectItemAdapter shareSelectItemAdapter, int position, ShareSelectItemAdapter.ViewHolder viewHolder) { this.adapter = shareSelectItemAdapter; this.position = position; this.viewHolder = viewHolder; }    private static final void performClick(ShareSelectItemAdapter$1 listener, View view, JoinPoint joinPoint) {        if (listener.adapter.displayIntent == 2) {            return;        }        if (listener.adapter.type.equals("最近分享") && !listener.adapter.checkBoxMap.get(listener.position) && listener.adapter.mShareableTimes <= listener.adapter.getCheckedNumber()) {            listener.adapter.mShareLimitDialog.show();            return;        }        listener.adapter.checkBoxMap.put(listener.position, !listener.adapter.checkBoxMap.get(listener.position));        int checkedNum = listener.adapter.getCheckedNumber();        listener.adapter.notifyDataSetChanged();        listener.adapter.mOnItemClickListener.onItemClick(listener.viewHolder.cbItem, checkedNum);    }
}
