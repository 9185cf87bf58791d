/*
 * Click listener for the select-all checkbox of ShareSelectItemActivity. onClick passes the click
 * through a tracking step, then a double-click guard, then handleCheckAll. handleCheckAll flips
 * the activity's select-all flag, checks or clears every adapter row and refreshes the finish
 * button. It reads and writes the activity's package-visible fields cbSelectAll, selectAll,
 * mAdapter and mChanged. The static initializer builds the join point metadata before any click
 * can arrive.
 */
package com.huawei.hilink.holosens.ui.mine.share;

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

class ShareSelectItemActivity$1 implements View.OnClickListener {
    /**
     * Owning screen whose package-visible fields handleCheckAll reads and changes.
     */
    final ShareSelectItemActivity activity;
    /**
     * Set once by initJoinPoints from the static block; onClick passes it to Factory.makeJP, so it
     * must exist before the first click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    // 防重复点击
    private static final void onClickSingleAdvice(ShareSelectItemActivity$1 listener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The guard needs a View among the join point arguments; if there is none, the click is
        // dropped without reaching handleCheckAll.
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
        // Uses the interval from a SingleClick annotation on onClick when one is present,
        // otherwise 1000 ms; onClick here carries only IgnoreClick.
        long interval = method.isAnnotationPresent(SingleClick.class) ? method.getAnnotation(SingleClick.class).value() : 1000L;
        // Because onClick is annotated IgnoreClick, the second condition is false and this return
        // is not taken, so a quick repeat click still reaches handleCheckAll.
        if (XClickUtil.isFastDoubleClick(clickedView, interval) && !method.isAnnotationPresent(IgnoreClick.class)) {
            Timber.d("isFastDoubleClick");
            return;
        }
        try {
            handleCheckAll(listener, view, joinPoint);
        } catch (Throwable throwable) {
            // Any Throwable from the body is rethrown unchecked, with its stack trace text as the
            // message.
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ShareSelectItemActivity.java", ShareSelectItemActivity$1.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.mine.share.ShareSelectItemActivity$1", "android.view.View", "view", "", "void"), 104);
    }

    private static final void onClickAfterSingle(ShareSelectItemActivity$1 listener, View view, JoinPoint joinPoint) {
        onClickSingleAdvice(listener, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @IgnoreClick
    public void onClick(View view) {
        // Binds this listener as both this and target, and the view as the only argument, which
        // both the tracking and guard steps inspect.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        onClickTrackAdvice(this, view, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // 点击埋点
    private static final void onClickTrackAdvice(ShareSelectItemActivity$1 listener, View view, JoinPoint joinPoint, TrackClickAspect trackClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Clicks are reported only when the view's resource entry name contains event_track; a
        // view without an id gets "-1", and cb_select_all does not match. The click proceeds
        // either way.
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length >= 1 && args[0] instanceof View) {
            View clickedView = (View) args[0];
            String entryName = clickedView.getId() != View.NO_ID ? clickedView.getResources().getResourceEntryName(clickedView.getId()) : "-1";
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, entryName);
            if (entryName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackClickAspect, className, entryName, clickedView, method);
            }
        }
        try {
            onClickAfterSingle(listener, view, proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }
    }

    private static final void handleCheckAll(ShareSelectItemActivity$1 listener, View view, JoinPoint joinPoint) {
        ShareSelectItemActivity activity = listener.activity;
        // The box is set to the negation before the flag flips, so both end on the same new value;
        // for example, false makes the box checked and the flag true.
        activity.cbSelectAll.setChecked(!activity.selectAll);
        activity.selectAll = !activity.selectAll;
        // The count is read after checkedAllItem so it reflects the new state. mChanged is set
        // before showFinishBtnText because, for some titles, the button's enabled state depends on
        // it.
        activity.mAdapter.checkedAllItem();
        int checkedNumber = activity.mAdapter.getCheckedNumber();
        activity.mChanged = true;
        activity.showFinishBtnText(checkedNumber);
    }

    ShareSelectItemActivity$1(ShareSelectItemActivity activity) {
        this.activity = activity;
    }

    static {
        ShareSelectItemActivity$1.initJoinPoints();
    }
}
