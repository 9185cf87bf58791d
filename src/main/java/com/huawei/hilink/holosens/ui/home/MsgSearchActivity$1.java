/*
 * Reacts to each new search result map from the view model. onChanged builds an AspectJ join point
 * from the static part prepared at class load and passes it to the load-tracking advice. That
 * advice first runs the real handler, then hands the method and arguments to the load aspect when
 * the target class name matches a search screen. The handler fills the result adapter with the
 * current query and toggles the activity's no-results view, reading mAdapter, mEditText, emptyView
 * and mViewModel directly from the owning activity.
 */
package com.huawei.hilink.holosens.ui.home;

import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;

import com.huawei.hilink.holosens.track.TrackLoadAspect;
import com.huawei.hilink.holosens.track.utils.AspectUtils;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

class MsgSearchActivity$1 implements Observer<Map<String, List<Object>>> {
    /**
     * Static description of the onChanged execution, built once in the static initializer and
     * reused for every call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final MsgSearchActivity activity;

    static {
        ajc$preClinit();
    }

    MsgSearchActivity$1(MsgSearchActivity activity) {
        this.activity = activity;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MsgSearchActivity.java", MsgSearchActivity$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onChanged", "com.huawei.hilink.holosens.ui.home.MsgSearchActivity$1",
                        "java.util.Map", "resp", "", "void"), 79);
    }

    @Override
    public void onChanged(Map<String, List<Object>> resp) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, resp);
        onChanged_aroundBody1$advice(this, resp, point, TrackLoadAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Search load tracking advice: runs the observer, then records the load time for search pages
    private static final void onChanged_aroundBody1$advice(MsgSearchActivity$1 observer,
            Map<String, List<Object>> resp, JoinPoint point, TrackLoadAspect aspect, ProceedingJoinPoint joinPoint) {
        try {
            onChanged_aroundBody0(observer, resp, joinPoint);
        } catch (Throwable e) {
            // Any Throwable from the handler, checked or not, is rethrown as IllegalStateException
            // carrying its stack trace text, so the tracking below is skipped when the handler
            // fails.
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
        String className = AspectUtils.getClassName(joinPoint.getTarget());
        // Only the two search screen names are timed; for any other target class name the result
        // is delivered without tracking.
        if (!className.equals("SearchActivity") && !className.equals("MsgSearchActivity")) {
            return;
        }
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        Object[] args = joinPoint.getArgs();
        Timber.d("=====TRACK==SEARCH=====: %s", className);
        TrackLoadAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackLoadAspect$com_huawei_hilink_holosens_track_TrackLoadAspect$getSearchLoadTime(aspect,
                className, method, args);
    }

    private static final void onChanged_aroundBody0(MsgSearchActivity$1 observer, Map<String, List<Object>> resp,
            JoinPoint point) {
        MsgSearchActivity activity = observer.activity;
        if (resp != null) {
            // The query is read from the edit box when the result arrives, not when the search was
            // sent.
            activity.mAdapter.setData(resp, activity.mEditText.getText().toString(), false,
                    activity.mViewModel.getSearchType(), false);
            boolean noValue = true;

            for (String type : resp.keySet()) {
                // A key with a non-empty list counts as a result. For example, {"a": []} does not
                // hide the no-results view.
                List<Object> list = resp.get(type);
                if (list != null && !list.isEmpty()) {
                    activity.emptyView.setVisibility(View.GONE);
                    noValue = false;
                    break;
                }
            }

            // The no-results view appears only for a non-empty query where every list is null or empty.
            // With an empty query it keeps its previous state.
            if (!activity.mEditText.getText().toString().equals("") && noValue) {
                activity.emptyView.setVisibility(View.VISIBLE);
            }

        }
    }
}
