/*
 * Dismisses a dialog and hands a captured channel to the activity's jumpFirmwareInfo when a dialog
 * button is pressed, but first sends the click through a click-tracking around-advice. onClick
 * builds a join point from the static part prepared in the static initializer and passes it to
 * onClick_aroundBody1$advice. That method ends by calling onClick_aroundBody0, which does the real
 * work. The activity and channel are set once in the constructor and only read afterwards.
 */
package com.huawei.hilink.holosens.ui.home.live;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.utils.AspectUtils;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

class LiveBroadActivity$2 implements android.content.DialogInterface.OnClickListener {

  /**
   * Static join-point description built once when the class initializes; each onClick reuses it
   * instead of describing the method again.
   */
  private static JoinPoint.StaticPart ajc$tjp_0;
  final LiveBroadActivity activity;
  final Channel channel;

  static {
    // Has to run before any onClick, so that ajc$tjp_0 is non-null when makeJP reads it.
    ajc$preClinit();
  }

  LiveBroadActivity$2(final LiveBroadActivity activity, final Channel channel) {
    this.activity = activity;
    this.channel = channel;
  }

  private static void ajc$preClinit() {
    final Factory factory = new Factory("LiveBroadActivity.java",
        LiveBroadActivity$2.class);
    LiveBroadActivity$2.ajc$tjp_0 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick",
            "com.huawei.hilink.holosens.ui.home.live.LiveBroadActivity$2", "android.content.DialogInterface:int",
            "dialog:which", "", "void"), 401);
  }

  private static final void onClick_aroundBody0(final LiveBroadActivity$2 liveBroadActivity$2,
      final DialogInterface dialogInterface, final int which, final JoinPoint joinPoint) {
    // The dialog is dismissed first, and only then is the stored channel handed to
    // jumpFirmwareInfo; the which argument is not used.
    dialogInterface.dismiss();
    liveBroadActivity$2.activity.jumpFirmwareInfo(liveBroadActivity$2.channel);
  }

  private static final void onClick_aroundBody1$advice(final LiveBroadActivity$2 liveBroadActivity$2,
      final DialogInterface dialogInterface, final int which, final JoinPoint joinPoint,
      final TrackClickAspect trackClickAspect, final ProceedingJoinPoint proceedingJoinPoint) {
    final String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
    final Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
    final Object[] args = proceedingJoinPoint.getArgs();
    // Tracking applies only when the first join-point argument is a View; here the arguments are
    // the DialogInterface and the boxed which, so whether this branch runs depends on the dialog
    // object's type.
    if (args.length >= 1 && args[0] instanceof View) {
      final View view = (View) args[0];
      final int id = view.getId();
      final StringBuilder sb = new StringBuilder();
      sb.append("");
      sb.append(id);
      String entryName;
      // -1 means the view has no id
      if (sb.toString().equals("-1")) {
        entryName = "-1";
      } else {
        // getResourceEntryName throws when the id has no resource entry, and that exception would
        // end the click before the body runs.
        entryName = view.getResources().getResourceEntryName(id);
      }
      Timber.d("=====TRACK==Point=====: class: %s, %s", className, entryName);
      // Example: a view whose entry name contains event_track goes to the aspect's filter, while
      // the "-1" placeholder can never match.
      if (entryName.contains("event_track")) {
        TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackClickAspect,
            className, entryName, view, method);
      }
    }
    try {
      // Runs the real handler whether or not tracking fired; any Throwable, checked or unchecked,
      // is rethrown as an IllegalStateException whose message is the full stack trace text.
      onClick_aroundBody0(liveBroadActivity$2, dialogInterface, which, proceedingJoinPoint);
    } catch (Throwable t) {
      throw new IllegalStateException(Log.getStackTraceString(t));
    }
  }

  @Override
  public void onClick(final DialogInterface dialogInterface, final int which) {
    // which is boxed so that it can sit in the join point's argument array next to the dialog;
    // this is passed as both the executing object and the target.
    final JoinPoint joinPoint = Factory.makeJP(LiveBroadActivity$2.ajc$tjp_0, this,
        this, dialogInterface, Conversions.intObject(which));
    onClick_aroundBody1$advice(this, dialogInterface, which, joinPoint, TrackClickAspect
        .aspectOf(), (ProceedingJoinPoint) joinPoint);
  }
}
