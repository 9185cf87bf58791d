/*
 * Handles taps on the alarm button by passing a fixed label string to the activity's
 * jumpSpecificSearch. Taps follow the same two-step path as the other button listeners.
 * Click-tracking advice reads the view's resource entry name and forwards it to the track aspect
 * only when the name contains "event_track". The single-click advice then decides, per view and
 * interval, whether the tap reaches the handler.
 */
package com.huawei.hilink.holosens.ui.home;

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

class MsgSearchActivity$3 implements View.OnClickListener {
  /**
   * Static join point for onClick, created once when the class initialises; every call builds its
   * runtime join point from it.
   */
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  final MsgSearchActivity activity;

  static {
    ajc$preClinit();
  }
  
  MsgSearchActivity$3(MsgSearchActivity msgSearchActivity) {
    this.activity = msgSearchActivity;
  }

  private static void ajc$preClinit() {
    Factory factory = new Factory("MsgSearchActivity.java", MsgSearchActivity$3.class);
    ajc$tjp_0 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.home.MsgSearchActivity$3",
            "android.view.View", "v", "", "void"), 113);
  }
  
  @Override
  public void onClick(View v) {
    JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
    onClick_aroundBody3$advice(this, v, point, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) point);
  }
  
  // Click tracking advice: reports tracked views, then proceeds into the double-click guard
  private static final void onClick_aroundBody3$advice(MsgSearchActivity$3 listener, View v, JoinPoint point,
      TrackClickAspect aspect, ProceedingJoinPoint joinPoint) {
    String targetClassName = AspectUtils.getClassName(joinPoint.getTarget());
    Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
    Object[] methodParams = joinPoint.getArgs();
    // A view with View.NO_ID is logged as "-1", which never contains "event_track" and so is never
    // reported.
    if (methodParams.length >= 1 && methodParams[0] instanceof View) {
      View view = (View) methodParams[0];
      int viewId = view.getId();
      String viewIdName = viewId != View.NO_ID ? view.getResources().getResourceEntryName(viewId) : "-1";
      Timber.d("=====TRACK==Point=====: class: %s, %s", targetClassName, viewIdName);
      if (viewIdName.contains("event_track")) {
        TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(aspect,
            targetClassName, viewIdName, view, method);
      }
    }
    try {
      // Tracking happens before this call, so taps later dropped by the guard still appear in the
      // log.
      onClick_aroundBody2(listener, v, joinPoint);
    } catch (Throwable e) {
      throw new IllegalStateException(Log.getStackTraceString(e));
    }
  }
  
  private static final void onClick_aroundBody2(MsgSearchActivity$3 listener, View v, JoinPoint point) {
    onClick_aroundBody1$advice(listener, v, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
  }
  
  // Double-click guard advice: skips the click if it follows the previous one too quickly
  private static final void onClick_aroundBody1$advice(MsgSearchActivity$3 listener, View v, JoinPoint point,
      SingleClickAspect aspect, ProceedingJoinPoint joinPoint) {
    Object[] args = joinPoint.getArgs();
    int length = args.length;
    int index = 0;
    View clickedView = null;

    // With onClick's single argument this finds v; a null v fails the instanceof test, so the
    // handler is skipped.
    for (; index < length; ++index) {
      Object arg = args[index];
      if (arg instanceof View) {
        clickedView = (View) arg;
        break;
      }
    }

    if (clickedView == null) {
      return;
    } else {
      MethodSignature signature = (MethodSignature) joinPoint.getSignature();
      Method method = signature.getMethod();
      long interval;
      if (method.isAnnotationPresent(SingleClick.class)) {
        SingleClick singleClick = method.getAnnotation(SingleClick.class);
        interval = singleClick.value();
      } else {
        interval = 1000L;
      }

      // The handler runs when the tap falls outside the interval or IgnoreClick is present; only a
      // fast repeat on a method lacking IgnoreClick is dropped and logged.
      if (!XClickUtil.isFastDoubleClick(clickedView, interval) || method.isAnnotationPresent(IgnoreClick.class)) {
        try {
          onClick_aroundBody0(listener, v, joinPoint);
        } catch (Throwable e) {
          throw new IllegalStateException(Log.getStackTraceString(e));
        }
      } else {
        Timber.d("isFastDoubleClick");
      }

    }
  }

  private static final void onClick_aroundBody0(MsgSearchActivity$3 listener, View v, JoinPoint point) {
    // The alarm, command and spot handlers differ only in the fixed string they pass here.
    listener.activity.jumpSpecificSearch("\u544a\u8b66\u4e8b\u4ef6");
  }
}
