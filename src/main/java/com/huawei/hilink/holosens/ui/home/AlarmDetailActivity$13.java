/*
 * Handles the top-right area of the alarm page. Each click goes through click tracking, then the
 * repeat-click filter, and then into a body that captures the shown snapshot as a face and opens
 * group selection with it. The body depends on state the activity fills elsewhere: mCurBean from
 * the intent or the alarm response, and mInfoBean from the stranger-detail response. The
 * join-point static part is created once when the class loads.
 */
package com.huawei.hilink.holosens.ui.home;

import android.util.Log;
import android.view.View;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AlarmBean;
import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.devices.frequency.group.PeopleGroupSelectActivity;
import com.huawei.hilink.holosens.utils.BitmapUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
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

class AlarmDetailActivity$13 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * Owning activity, read for the current message, the stranger details and the image view.
     */
    final AlarmDetailActivity activity;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("AlarmDetailActivity.java", AlarmDetailActivity$13.class);
        // Static description of the onClick(View) execution, shared by all clicks.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.home.AlarmDetailActivity$13", "android.view.View", "v", "", "void"), 510);
    }

    AlarmDetailActivity$13(AlarmDetailActivity alarmDetailActivity) {
        this.activity = alarmDetailActivity;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        // The tracking advice wraps everything else, so it sees every click, including repeats
        // dropped later.
        onClick_aroundBody3$advice(this, view, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Click tracking for views whose resource name contains "event_track".
    private static final void onClick_aroundBody3$advice(AlarmDetailActivity$13 alarmDetailActivity$13, View view, JoinPoint joinPoint,
            TrackClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length >= 1 && args[0] instanceof View) {
            View clickedView = (View) args[0];
            int id = clickedView.getId();
            String resourceEntryName;
            // Views without ids fall back to "-1". The id here is event_track_fl_right, which
            // contains the marker, so these clicks are passed to aspectFilter.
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
        // The rest of the chain runs after tracking in every case. A Throwable from it is rethrown
        // as IllegalStateException holding only the stack-trace string, not the cause object.
        try {
            onClick_aroundBody2(alarmDetailActivity$13, view, proceedingJoinPoint);
        } catch (Throwable th) {
            throw new IllegalStateException(Log.getStackTraceString(th));
        }
    }

    private static final void onClick_aroundBody2(AlarmDetailActivity$13 alarmDetailActivity$13, View view, JoinPoint joinPoint) {
        onClick_aroundBody1$advice(alarmDetailActivity$13, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Drops fast repeated clicks unless the method is marked with IgnoreClick.
    private static final void onClick_aroundBody1$advice(AlarmDetailActivity$13 alarmDetailActivity$13, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Only the first argument that is a View counts; without one, the click is silently
        // skipped.
        Object[] args = proceedingJoinPoint.getArgs();
        View clickedView = null;
        int length = args.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            Object obj = args[i];
            if (obj instanceof View) {
                clickedView = (View) obj;
                break;
            } else {
                i++;
            }
        }
        if (clickedView != null) {
            Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
            // The window comes from a SingleClick annotation or defaults to 1000. IgnoreClick lets
            // the body run whatever the repeat check returns, although the check is still made.
            if (!XClickUtil.isFastDoubleClick(clickedView, method.isAnnotationPresent(SingleClick.class) ? method.getAnnotation(SingleClick.class).value() : 1000L) || method.isAnnotationPresent(IgnoreClick.class)) {
                try {
                    onClick_aroundBody0(alarmDetailActivity$13, view, proceedingJoinPoint);
                    return;
                } catch (Throwable th) {
                    throw new IllegalStateException(Log.getStackTraceString(th));
                }
            } else {
                Timber.d("isFastDoubleClick");
            }
        }
    }

    private static final void onClick_aroundBody0(AlarmDetailActivity$13 alarmDetailActivity$13, View view, JoinPoint joinPoint) {
        // Without a current message there is nothing to group, so only a toast appears.
        if (alarmDetailActivity$13.activity.mCurBean == null) {
            ToastUtils.show(alarmDetailActivity$13.activity, R.string.alarm_invalid);
            return;
        }
        // Uses the face from the stranger details stored by observeAlarmDetailData, or an empty
        // FaceBean when those have not arrived yet.
        AlarmBean.FaceBean faceBean = alarmDetailActivity$13.activity.mInfoBean == null ? new AlarmBean.FaceBean() : alarmDetailActivity$13.activity.mInfoBean.getFace();
        // The drawing cache is on only around the capture. The shown snapshot is scaled by
        // zoomImage and Base64-encoded into the face, then the cache is switched off again.
        alarmDetailActivity$13.activity.mAlarmImg.setDrawingCacheEnabled(true);
        faceBean.setJpegBase64(BitmapUtil.bitmapToBase64(BitmapUtil.zoomImage(alarmDetailActivity$13.activity.mAlarmImg.getDrawingCache())));
        alarmDetailActivity$13.activity.mAlarmImg.setDrawingCacheEnabled(false);
        // Opens group selection for the message's device id and device type, carrying the captured
        // face.
        PeopleGroupSelectActivity.startAction(alarmDetailActivity$13.activity, true, alarmDetailActivity$13.activity.mCurBean.getDeviceId(), 1, faceBean, alarmDetailActivity$13.activity.mCurBean.getDeviceType());
    }
}
