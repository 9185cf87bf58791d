/*
 * Handles taps on the spot button by passing a fixed label to the activity's jumpSpecificSearch.
 * Each tap goes through the click-tracking advice first, which logs the view's resource entry name
 * and reports names containing "event_track". It then goes through the single-click guard, which
 * runs the handler only when the tap is not a fast repeat or the method carries IgnoreClick.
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

class MsgSearchActivity$5 implements View.OnClickListener {
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  final MsgSearchActivity activity;

  static {
    ajc$preClinit();
  }
  
  MsgSearchActivity$5(MsgSearchActivity msgSearchActivity) {
    this.activity = msgSearchActivity;
  }

  private static void ajc$preClinit() {
    Factory factory = new Factory("MsgSearchActivity.java", MsgSearchActivity$5.class);
    ajc$tjp_0 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.home.MsgSearchActivity$5",
            "android.view.View", "v", "", "void"), 130);
  }
  
  @Override
  public void onClick(View v) {
    JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
    // Every tap creates a fresh join point holding v, and both advice layers read the view back
    // through getArgs.
    onClick_aroundBody3$advice(this, v, point, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) point);
  }

  // Click tracking advice: reports tracked views, then proceeds into the double-click guard
  private static final void onClick_aroundBody3$advice(MsgSearchActivity$5 listener, View v, JoinPoint point,
      TrackClickAspect aspect, ProceedingJoinPoint joinPoint) {
    String className = AspectUtils.getClassName(joinPoint.getTarget());
    Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
    Object[] args = joinPoint.getArgs();
    if (args.length >= 1 && args[0] instanceof View) {
      View view = (View) args[0];
      int viewId = view.getId();
      String viewIdName;
      if (viewId != View.NO_ID) {
        viewIdName = view.getResources().getResourceEntryName(viewId);
      } else {
        viewIdName = "-1";
      }
      Timber.d("=====TRACK==Point=====: class: %s, %s", className, viewIdName);
      // The resource entry name is the tracking key: names containing "event_track" go to
      // aspectFilter with the class, name, view and method. btn_msg_spot, the id this listener is
      // bound to in btnInit, is only logged.
      if (viewIdName.contains("event_track")) {
        TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(aspect,
            className, viewIdName, view, method);
      }
    }
    try {
      onClick_aroundBody2(listener, v, joinPoint);
    } catch (Throwable e) {
      // Any failure below is rethrown as IllegalStateException with the stack trace text as its
      // message.
      throw new IllegalStateException(Log.getStackTraceString(e));
    }
  }

  private static final void onClick_aroundBody2(MsgSearchActivity$5 listener, View v, JoinPoint point) {
    onClick_aroundBody1$advice(listener, v, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
  }

  // Double-click guard advice: skips the click if it follows the previous one too quickly
  private static final void onClick_aroundBody1$advice(MsgSearchActivity$5 listener, View v, JoinPoint point,
      SingleClickAspect aspect, ProceedingJoinPoint joinPoint) {
    Object[] args = joinPoint.getArgs();
    View clickedView = null;
    for (Object arg : args) {
      if (arg instanceof View) {
        clickedView = (View) arg;
        break;
      }
    }
    // A click with no View argument, such as a null v, returns before the handler.
    if (clickedView == null) {
      return;
    }
    Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
    // Example: onClick without SingleClick gets an interval of 1000. A repeat tap that XClickUtil
    // flags within it is logged and ignored, unless IgnoreClick is present.
    if (XClickUtil.isFastDoubleClick(clickedView,
        method.isAnnotationPresent(SingleClick.class) ? method.getAnnotation(SingleClick.class).value() : 1000L)
        && !method.isAnnotationPresent(IgnoreClick.class)) {
      Timber.d("isFastDoubleClick");
    } else {
      try {
        onClick_aroundBody0(listener, v, joinPoint);
      } catch (Throwable e) {
        throw new IllegalStateException(Log.getStackTraceString(e));
      }
    }
  }

  private static final void onClick_aroundBody0(MsgSearchActivity$5 listener, View v, JoinPoint point) {
    // Runs only after both advice layers let the tap through.
    listener.activity.jumpSpecificSearch("\u89c6\u9891\u70b9\u4f4d");
  }
}
