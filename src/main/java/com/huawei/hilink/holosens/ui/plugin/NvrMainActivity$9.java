/*
 * Handles the update (positive) button of the firmware-update dialog that showUpdateDialog builds.
 * A click is packed into an AspectJ join point and passed to the click-tracking advice, which then
 * runs the body. The body dismisses the dialog and asks the activity to open the firmware update
 * page for the device. The static part of the join point is created once at class load and shared
 * by all clicks. The arguments are a DialogInterface and an int, so the View-based tracking filter
 * does not apply, and only the body takes effect.
 */
package com.huawei.hilink.holosens.ui.plugin;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.utils.AspectUtils;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

class NvrMainActivity$9 implements DialogInterface.OnClickListener {

    // 静态代码块 提前初始化JoinPoint资源
    static {
        // JP_ON_CLICK is declared lower in the class without an initializer, so the value assigned
        // here survives, and it is in place before the first onClick.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("NvrMainActivity.java", NvrMainActivity$9.class);
        // The method signature (onClick, DialogInterface and int, parameter names dialog and
        // which) must match the real method, because the advice turns it back into a reflective
        // Method.
        JP_ON_CLICK = factory.makeSJP("method-execution",
                factory.makeMethodSig("1",
                        "onClick",
                        "com.huawei.hilink.holosens.ui.plugin.NvrMainActivity$9",
                        "android.content.DialogInterface:int",
                        "dialog:which",
                        "",
                        "void"), 850);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Boxing which makes the join point carry both arguments. The cast to ProceedingJoinPoint
        // assumes that makeJP's result implements it.
        JoinPoint joinPoint = Factory.makeJP(JP_ON_CLICK, this, this, dialog, Conversions.intObject(which));
        onClickTrackAdvice(this, dialog, which, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void onClickBody(NvrMainActivity$9 listener, DialogInterface dialog, int which, JoinPoint point) {
        // The dialog is dismissed before the activity starts DeviceFirmwareUpdateActivity with the
        // device id.
        dialog.dismiss();
        listener.activity.jumpDeviceUpdate();
    }

    NvrMainActivity$9(NvrMainActivity activity) {
        this.activity = activity;
    }

    final NvrMainActivity activity;

    private static final void onClickTrackAdvice(NvrMainActivity$9 listener, DialogInterface dialog, int which, JoinPoint point, TrackClickAspect aspect, ProceedingJoinPoint joinPoint) {

        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        Method method = signature.getMethod();
        Object[] args = joinPoint.getArgs();
        String className = AspectUtils.getClassName(joinPoint.getTarget());
        //1.点击区分
        if (args.length >= 1 && args[0] instanceof View) {
            View viewNeedTracking = (View) args[0];
            int viewId = viewNeedTracking.getId();
            String idStr = viewId != View.NO_ID ? viewNeedTracking.getResources().getResourceEntryName(viewId) : "-1";
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, idStr);
            //系统中所有需要统计的资源都在此 "event_track"
            //筛选收集方法及埋点数据
            if (idStr.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(aspect,
                        className, idStr, viewNeedTracking, method);
            }
        }

        // Errors from the body surface as IllegalStateException, carrying the original stack trace
        // as the message text.
        try {
            onClickBody(listener, dialog, which, joinPoint);
        } catch (Throwable throwable) {
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }
    }

    private static JoinPoint.StaticPart JP_ON_CLICK;
}
