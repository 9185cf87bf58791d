/*
 * Watches the search box and runs a fresh search on every edit. Only onTextChanged is routed
 * through the load-tracking advice. That advice stamps the current time into the aspect's
 * currentTime before the handler toggles the activity's hint views and asks the view model to
 * search. Results later come back through the result-map observer.
 */
package com.huawei.hilink.holosens.ui.home;

import android.text.Editable;
import android.text.TextWatcher;

import com.huawei.hilink.holosens.track.TrackLoadAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MsgSearchActivity$6
  implements TextWatcher
{
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  final MsgSearchActivity activity;

  static {
    ajc$preClinit();
  }
  
  MsgSearchActivity$6(MsgSearchActivity activity) {
    this.activity = activity;
  }

  private static void ajc$preClinit() {
    Factory factory = new Factory("MsgSearchActivity.java", MsgSearchActivity$6.class);
    ajc$tjp_0 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onTextChanged", "com.huawei.hilink.holosens.ui.home.MsgSearchActivity$6",
            "java.lang.CharSequence:int:int:int", "s:start:before:count", "", "void"), 163);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
        new Object[]{s, Conversions.intObject(start), Conversions.intObject(before), Conversions.intObject(count)});
    onTextChanged_aroundBody1$advice(this, s, start, before, count, point, TrackLoadAspect.aspectOf(),
        (ProceedingJoinPoint) point);
  }

  // Load tracking advice: stores the time the search text changed, then runs the handler
  private static final void onTextChanged_aroundBody1$advice(MsgSearchActivity$6 watcher, CharSequence s, int start,
      int before, int count, JoinPoint point, TrackLoadAspect aspect, ProceedingJoinPoint joinPoint) {
    // The stamp is taken before the search starts, so it precedes any result delivered for this
    // text.
    TrackLoadAspect.ajc$inlineAccessFieldSet$com_huawei_hilink_holosens_track_TrackLoadAspect$com_huawei_hilink_holosens_track_TrackLoadAspect$currentTime(aspect,
        System.currentTimeMillis());
    try {
      onTextChanged_aroundBody0(watcher, s, start, before, count, joinPoint);
    } catch (Throwable e) {
      throw e;
    }
  }

  private static final void onTextChanged_aroundBody0(MsgSearchActivity$6 watcher, CharSequence s, int start,
      int before, int count, JoinPoint point) {
    // showEmptyView runs first and hides the no-results view, clearing a previous query's state
    // before the new search. Example: deleting the last character gives length 0, which shows the
    // icon view, and a search with an empty string is still issued.
    watcher.activity.showEmptyView(s.length() == 0);
    watcher.activity.mViewModel.search(s.toString(), true);
  }

  @Override
  public void afterTextChanged(Editable editable) {

  }
}
