/*
 * Sets the activity's updateWait flag and dismisses the dialog when a dialog button is pressed,
 * after the click has gone through the same tracking around-advice. The path is onClick, then
 * onClick_aroundBody1$advice, then onClick_aroundBody0, and all of them share the static part set
 * up in the static initializer. The activity reference is fixed at construction.
 */
package com.huawei.hilink.holosens.ui.home.live;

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

class LiveBroadActivity$3 implements android.content.DialogInterface.OnClickListener {

  /**
   * Static join-point description built once per class load and reused for every click.
   */
  private static JoinPoint.StaticPart ajc$tjp_0;
  final LiveBroadActivity activity;

  static {
    // Must complete before the first onClick, because makeJP reads ajc$tjp_0.
    ajc$preClinit();
  }

  LiveBroadActivity$3(final LiveBroadActivity activity) {
    this.activity = activity;
  }

  private static void ajc$preClinit() {
    final Factory factory = new Factory("LiveBroadActivity.java",
        LiveBroadActivity$3.class);
    LiveBroadActivity$3.ajc$tjp_0 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick",
            "com.huawei.hilink.holosens.ui.home.live.LiveBroadActivity$3", "android.content.DialogInterface:int",
            "dialog:which", "", "void"), 393);
  }

  private static final void onClick_aroundBody0(final LiveBroadActivity$3 liveBroadActivity$3,
      final DialogInterface dialogInterface, final int which, final JoinPoint joinPoint) {
    // The flag is set before the dismiss, and it is set the same way whichever button was pressed,
    // since which is ignored.
    liveBroadActivity$3.activity.updateWait = true;
    dialogInterface.dismiss();
  }

  private static final void onClick_aroundBody1$advice(final LiveBroadActivity$3 liveBroadActivity$3,
      final DialogInterface dialogInterface, final int which, final JoinPoint joinPoint,
      final TrackClickAspect trackClickAspect, final ProceedingJoinPoint proceedingJoinPoint) {
    final String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
    final Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
    final Object[] args = proceedingJoinPoint.getArgs();
    // The tracking block needs a View as the first argument; the arguments here are the
    // DialogInterface and the boxed which, so it runs only if the dialog object is itself a View.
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
        // Throws if the id has no resource entry, which would stop the click before the flag is
        // set.
        entryName = view.getResources().getResourceEntryName(id);
      }
      Timber.d("=====TRACK==Point=====: class: %s, %s", className, entryName);
      // Only entry names containing event_track reach the aspect's filter; example: the "-1"
      // placeholder is logged but never filtered.
      if (entryName.contains("event_track")) {
        TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackClickAspect,
            className, entryName, view, method);
      }
    }
    try {
      // The body runs after tracking in every case; any Throwable comes back out as an
      // IllegalStateException carrying the stack trace text as its message.
      onClick_aroundBody0(liveBroadActivity$3, dialogInterface, which, proceedingJoinPoint);
    } catch (Throwable t) {
      throw new IllegalStateException(Log.getStackTraceString(t));
    }
  }

  @Override
  public void onClick(final DialogInterface dialogInterface, final int which) {
    // which is boxed into the argument array, and this serves as both the executing object and the
    // target.
    final JoinPoint joinPoint = Factory.makeJP(LiveBroadActivity$3.ajc$tjp_0, this,
        this, dialogInterface, Conversions.intObject(which));
    onClick_aroundBody1$advice(this, dialogInterface, which, joinPoint, TrackClickAspect
        .aspectOf(), (ProceedingJoinPoint) joinPoint);
  }
}
