/*
 * Switches the live stream to the type-1 definition labelled by tvStander when that option in the
 * stream popup is tapped, unless type 1 is already the current type. A tap runs the tracking
 * advice first, then onClick_aroundBody2, then the single-click debounce advice, and only then the
 * body onClick_aroundBody0. So tracking logs a tap even when debounce discards it. The activity,
 * stream type and label view are captured once at construction.
 */
package com.huawei.hilink.holosens.ui.home.live;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.discovery.data.model.StreamDefinition;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;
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

class LiveBroadActivity$43 implements android.view.View.OnClickListener {

  /**
   * Static join-point description built when the class initializes; both advice layers share the
   * one join point made from it per click.
   */
  private static JoinPoint.StaticPart ajc$tjp_0;
  final LiveBroadActivity activity;
  /**
   * The stream type current when this listener was built; it is compared with 1 so that
   * reselecting the active type does nothing.
   */
  final int currentStreamType;
  final TextView tvStander;

  static {
    ajc$preClinit();
  }

  LiveBroadActivity$43(final LiveBroadActivity activity, final int currentStreamType, final TextView tvStander) {
    this.activity = activity;
    this.currentStreamType = currentStreamType;
    this.tvStander = tvStander;
  }

  private static void ajc$preClinit() {
    final Factory factory = new Factory("LiveBroadActivity.java",
        LiveBroadActivity$43.class);
    LiveBroadActivity$43.ajc$tjp_0 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick",
            "com.huawei.hilink.holosens.ui.home.live.LiveBroadActivity$43", "android.view.View",
            "v", "", "void"), 1217);
  }

  private static final void onClick_aroundBody0(final LiveBroadActivity$43 liveBroadActivity$43,
      final View view, final JoinPoint joinPoint) {
    if (liveBroadActivity$43.currentStreamType == 1) {
      // Example: with currentStreamType 1 the tap ends here, and the popup stays open with
      // recording untouched.
      return;
    }
    // Any recording is stopped before switching; 0L is forwarded to stopRecordIfNeeded unchanged.
    liveBroadActivity$43.activity.stopRecordIfNeeded(0L);
    final PlayItem currentPlayItem = liveBroadActivity$43.activity.mPlayViewModel.getCurrentPlayItem();
    // The last PTZ action is stopped only when a current item exists, it reports PTZ opening and
    // the listener is set; otherwise this step is skipped.
    if (currentPlayItem != null && currentPlayItem
        .isPtzOpening() && liveBroadActivity$43.activity.mPTZLongClickListener != null) {
      liveBroadActivity$43.activity.mPTZLongClickListener.stopLastAction();
    }
    // One label string drives both the stream view and the StreamDefinition name, keeping the
    // display and the request in step.
    liveBroadActivity$43.activity.setStreamView(liveBroadActivity$43.tvStander.getText()
        .toString());
    liveBroadActivity$43.activity.mPlayViewModel
        .switchSelectedStream(new StreamDefinition(1, liveBroadActivity$43.tvStander.getText()
            .toString()));
    // The popup is dismissed only after the switch has been requested.
    liveBroadActivity$43.activity.streamPopWindow.dismiss();
  }

  private static final void onClick_aroundBody3$advice(final LiveBroadActivity$43 liveBroadActivity$43, final View view,
      final JoinPoint joinPoint, final TrackClickAspect trackClickAspect,
      final ProceedingJoinPoint proceedingJoinPoint) {
    final String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
    final Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
    final Object[] args = proceedingJoinPoint.getArgs();
    // Only the first argument is inspected, which here is the clicked view given to onClick.
    if (args.length >= 1 && args[0] instanceof View) {
      final View clickedView = (View) args[0];
      final int id = clickedView.getId();
      final StringBuilder sb = new StringBuilder();
      sb.append("");
      sb.append(id);
      String entryName;
      // -1 means the view has no id
      if (sb.toString().equals("-1")) {
        entryName = "-1";
      } else {
        // A non-resource id makes this throw, ending the tap before debounce or body.
        entryName = clickedView.getResources().getResourceEntryName(id);
      }
      Timber.d("=====TRACK==Point=====: class: %s, %s", className, entryName);
      // Only entry names containing event_track are passed to the filter; the "-1" placeholder is
      // logged but never filtered.
      if (entryName.contains("event_track")) {
        TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackClickAspect,
            className, entryName, clickedView, method);
      }
    }
    try {
      // Moves on to the debounce layer; any Throwable is rethrown as an IllegalStateException
      // carrying its stack trace text.
      onClick_aroundBody2(liveBroadActivity$43, view, proceedingJoinPoint);
    } catch (Throwable t) {
      throw new IllegalStateException(Log.getStackTraceString(t));
    }
  }

  private static final void onClick_aroundBody2(final LiveBroadActivity$43 liveBroadActivity$43, final View view,
      final JoinPoint joinPoint) {
    // The same join point is handed on, so the debounce advice reads the same arguments and method
    // signature.
    onClick_aroundBody1$advice(liveBroadActivity$43, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  private static final void onClick_aroundBody1$advice(final LiveBroadActivity$43 liveBroadActivity$43, final View view,
      final JoinPoint joinPoint, final SingleClickAspect singleClickAspect,
      final ProceedingJoinPoint proceedingJoinPoint) {
    final Object[] args = proceedingJoinPoint.getArgs();
    final int length = args.length;
    int i = 0;
    View clickedView;
    // Find the first View argument
    while (true) {
      if (i >= length) {
        clickedView = null;
        break;
      }
      final Object o = args[i];
      if (o instanceof View) {
        clickedView = (View) o;
        break;
      }
      ++i;
    }
    // If no argument is a View, the tap is dropped without running the body.
    if (clickedView == null) {
      return;
    }
    final Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
    long value;
    // The onClick shown has neither SingleClick nor IgnoreClick, so the interval is 1000 and no
    // tap is exempt from debounce.
    if (method.isAnnotationPresent(SingleClick.class)) {
      value = method.getAnnotation(SingleClick.class).value();
    } else {
      value = 1000L;
    }
    // Example: two taps on the same view inside the interval make the second one return here after
    // logging.
    if (XClickUtil.isFastDoubleClick(clickedView, value) && !method
        .isAnnotationPresent(IgnoreClick.class)) {
      Timber.d("isFastDoubleClick");
      return;
    }
    try {
      // Reached only by taps that pass the debounce; errors are wrapped the same way as in
      // tracking.
      onClick_aroundBody0(liveBroadActivity$43, view, proceedingJoinPoint);
    } catch (Throwable t) {
      throw new IllegalStateException(Log.getStackTraceString(t));
    }
  }

  @Override
  public void onClick(final View view) {
    // One join point per tap, holding the view as its only argument, with this as both the
    // executing object and the target.
    final JoinPoint joinPoint = Factory.makeJP(LiveBroadActivity$43.ajc$tjp_0, this,
        this, view);
    onClick_aroundBody3$advice(this, view, joinPoint, TrackClickAspect
        .aspectOf(), (ProceedingJoinPoint) joinPoint);
  }
}
