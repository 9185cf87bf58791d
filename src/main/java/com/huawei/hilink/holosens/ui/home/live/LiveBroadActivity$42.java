/*
 * Switches the live stream to the type-0 definition labelled by tvHigh when that option in the
 * stream popup is tapped, unless type 0 is already the current type. A tap passes through two
 * around-advices in a fixed order. onClick calls the tracking advice onClick_aroundBody3$advice,
 * which calls onClick_aroundBody2, which calls the single-click advice onClick_aroundBody1$advice,
 * which finally calls the body onClick_aroundBody0. Because tracking comes first, a tap is logged
 * even when the debounce step drops it afterwards. The activity, stream type and label view are
 * captured once at construction.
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

class LiveBroadActivity$42 implements android.view.View.OnClickListener {

  /**
   * Static join-point description created during class initialization; the one join point built
   * per click is shared by both advices.
   */
  private static JoinPoint.StaticPart ajc$tjp_0;
  final LiveBroadActivity activity;
  /**
   * The stream type that was current when this listener was created; it is compared with 0 so that
   * picking the type already in use does nothing.
   */
  final int currentStreamType;
  final TextView tvHigh;

  static {
    ajc$preClinit();
  }

  LiveBroadActivity$42(final LiveBroadActivity activity, final int currentStreamType, final TextView tvHigh) {
    this.activity = activity;
    this.currentStreamType = currentStreamType;
    this.tvHigh = tvHigh;
  }

  private static void ajc$preClinit() {
    final Factory factory = new Factory("LiveBroadActivity.java",
        LiveBroadActivity$42.class);
    LiveBroadActivity$42.ajc$tjp_0 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick",
            "com.huawei.hilink.holosens.ui.home.live.LiveBroadActivity$42", "android.view.View",
            "v", "", "void"), 1197);
  }

  private static final void onClick_aroundBody0(final LiveBroadActivity$42 liveBroadActivity$42,
      final View view, final JoinPoint joinPoint) {
    if (liveBroadActivity$42.currentStreamType == 0) {
      // Example: a listener created with currentStreamType 0 returns here, without stopping
      // recording and without dismissing the popup.
      return;
    }
    // Recording is stopped before the stream changes; the 0L argument is passed through to
    // stopRecordIfNeeded as is.
    liveBroadActivity$42.activity.stopRecordIfNeeded(0L);
    final PlayItem currentPlayItem = liveBroadActivity$42.activity.mPlayViewModel.getCurrentPlayItem();
    // The last PTZ action is stopped only when there is a current item, that item reports PTZ
    // opening and the listener exists; any missing piece just skips this step.
    if (currentPlayItem != null && currentPlayItem
        .isPtzOpening() && liveBroadActivity$42.activity.mPTZLongClickListener != null) {
      liveBroadActivity$42.activity.mPTZLongClickListener.stopLastAction();
    }
    // The same label text feeds the stream view and the name inside the StreamDefinition, so what
    // is displayed matches what is requested.
    liveBroadActivity$42.activity.setStreamView(liveBroadActivity$42.tvHigh.getText()
        .toString());
    liveBroadActivity$42.activity.mPlayViewModel
        .switchSelectedStream(new StreamDefinition(0, liveBroadActivity$42.tvHigh.getText()
            .toString()));
    // The popup closes last, after the switch has been requested.
    liveBroadActivity$42.activity.streamPopWindow.dismiss();
  }

  private static final void onClick_aroundBody3$advice(final LiveBroadActivity$42 liveBroadActivity$42, final View view,
      final JoinPoint joinPoint, final TrackClickAspect trackClickAspect,
      final ProceedingJoinPoint proceedingJoinPoint) {
    final String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
    final Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
    final Object[] args = proceedingJoinPoint.getArgs();
    // Tracking reads only the first argument, which here is the clicked view passed to onClick.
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
        // Throws if the id has no resource entry, which would end the tap before debounce or body
        // run.
        entryName = clickedView.getResources().getResourceEntryName(id);
      }
      Timber.d("=====TRACK==Point=====: class: %s, %s", className, entryName);
      // Example: an entry name containing event_track is passed to the tracking filter; the "-1"
      // placeholder never is.
      if (entryName.contains("event_track")) {
        TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackClickAspect,
            className, entryName, clickedView, method);
      }
    }
    try {
      // Continues to the single-click layer, not straight to the body; any Throwable is rethrown
      // as an IllegalStateException holding the stack trace text.
      onClick_aroundBody2(liveBroadActivity$42, view, proceedingJoinPoint);
    } catch (Throwable t) {
      throw new IllegalStateException(Log.getStackTraceString(t));
    }
  }

  private static final void onClick_aroundBody2(final LiveBroadActivity$42 liveBroadActivity$42, final View view,
      final JoinPoint joinPoint) {
    // The same join point is passed on, so the debounce advice sees the same arguments and
    // signature that tracking saw.
    onClick_aroundBody1$advice(liveBroadActivity$42, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  private static final void onClick_aroundBody1$advice(final LiveBroadActivity$42 liveBroadActivity$42, final View view,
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
    // With no View argument the tap is dropped silently and the body never runs.
    if (clickedView == null) {
      return;
    }
    final Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
    long value;
    // The onClick shown carries neither SingleClick nor IgnoreClick, so the interval falls back to
    // 1000 and the IgnoreClick exemption does not apply.
    if (method.isAnnotationPresent(SingleClick.class)) {
      value = method.getAnnotation(SingleClick.class).value();
    } else {
      value = 1000L;
    }
    // Example: a second tap on the same view inside the interval makes isFastDoubleClick true, so
    // it is logged and discarded.
    if (XClickUtil.isFastDoubleClick(clickedView, value) && !method
        .isAnnotationPresent(IgnoreClick.class)) {
      Timber.d("isFastDoubleClick");
      return;
    }
    try {
      // Only a tap that passes the debounce reaches the body; failures are wrapped the same way as
      // in the tracking layer.
      onClick_aroundBody0(liveBroadActivity$42, view, proceedingJoinPoint);
    } catch (Throwable t) {
      throw new IllegalStateException(Log.getStackTraceString(t));
    }
  }

  @Override
  public void onClick(final View view) {
    // The join point holds the clicked view as its only argument, and this is passed as both the
    // executing object and the target.
    final JoinPoint joinPoint = Factory.makeJP(LiveBroadActivity$42.ajc$tjp_0, this,
        this, view);
    onClick_aroundBody3$advice(this, view, joinPoint, TrackClickAspect
        .aspectOf(), (ProceedingJoinPoint) joinPoint);
  }
}
