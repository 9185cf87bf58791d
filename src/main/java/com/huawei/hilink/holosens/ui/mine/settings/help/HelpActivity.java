/*
 * Help screen with two rows: one opens the FAQ page in a web view and the other opens the feedback
 * screen, and a top-bar button closes the screen. Both lifecycle entry points pass through AspectJ
 * advice that uses static join-point descriptors. onCreate runs its real body first and may then
 * record page-entry tracking. onClick first tracks clicks on views whose resource name contains
 * event_track, then drops rapid repeat clicks, and only then reaches the switch that acts on the
 * view. Any Throwable from an inner body is rethrown as an IllegalStateException carrying its
 * stack trace as text.
 */
package com.huawei.hilink.holosens.ui.mine.settings.help;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.Url;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.TrackPageAspect;
import com.huawei.hilink.holosens.track.data.TrackTimeInfo;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.common.WebViewActivity;
import com.huawei.hilink.holosens.ui.mine.feedback.FeedBackActivity;
import com.huawei.hilink.holosens.utils.DateUtil;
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

public class HelpActivity extends BaseActivity {
    /**
     * Static descriptors for the onCreate and onClick execution join points; the static
     * initializer fills them once, so every call reuses them instead of rebuilding the signatures.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * Builds both descriptors with AspectJ's Factory; the modifier strings follow
     * java.lang.reflect.Modifier, so 4 marks onCreate as protected and 1 marks onClick as public,
     * matching the declared methods.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("HelpActivity.java", HelpActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4",
                "onCreate", "com.huawei.hilink.holosens.ui.mine.settings.help.HelpActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 19);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "onClick", "com.huawei.hilink.holosens.ui.mine.settings.help.HelpActivity",
                "android.view.View", "v", "", "void"), 37);
    }

    /**
     * Bridge from the click-tracking step to the debounce step, handing the same join point on as
     * the proceeding one.
     */
    private static final void onClickSingleClick(HelpActivity helpActivity, View view, JoinPoint joinPoint) {
        onClickSingleClickAdvice(helpActivity, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void onClick(View view) {
        // Each click builds a fresh join point carrying this activity and the clicked view, which
        // the advice methods read back through getArgs().
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        onClickTrackAdvice(this, view, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        // The real setup lives in onCreateBody and is reached only through the tracking advice, so
        // page tracking runs after it.
        onCreateTrackAdvice(this, savedInstanceState, joinPoint, TrackPageAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private void onCreateBody(Bundle savedInstanceState, JoinPoint joinPoint) {
        // super.onCreate and setContentView must run before the init helpers, because those look
        // up views in the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        initTopBarView();
        initView();
    }

    /**
     * 初始化TopBar
     */
    private void initTopBarView() {
        // This activity is passed as the top bar's listener, so a tap on the view with id
        // event_track_fl_left reaches onClick and ends in the case that finishes the activity.
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.help_and_feedback, this);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Both rows share the activity as their listener, so their clicks pass through tracking
        // and debouncing before onClickBody.
        findViewById(R.id.problem).setOnClickListener(this);
        findViewById(R.id.feedback).setOnClickListener(this);
    }

    /**
     * Final step of the click chain; ids not listed fall through to the empty default and do
     * nothing.
     */
    private static final void onClickBody(HelpActivity helpActivity, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.event_track_fl_left:
                helpActivity.finish();
                return;
            case R.id.feedback:
                helpActivity.startActivity(new Intent(helpActivity, FeedBackActivity.class));
                return;
            case R.id.problem:
                Intent intent = new Intent(helpActivity, WebViewActivity.class);
                // If a WebViewActivity is already in the task, it is brought forward instead of a
                // second one being started.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("web_name", helpActivity.getString(R.string.problem));
                intent.putExtra("url", Url.MENU_LEFT_FAQ);
                helpActivity.startActivity(intent);
                return;
            default:
        }
    }

    private static final void onClickTrackAdvice(final HelpActivity helpActivity,
                                                 View view, JoinPoint joinPoint,
                                                 TrackClickAspect trackClickAspect,
                                                 ProceedingJoinPoint proceedingJoinPoint) {
        // Stays "-1" when the view has no id, so such clicks are logged but never match
        // event_track.
        String resultName = "-1";

        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();

        Object[] args = proceedingJoinPoint.getArgs();
        // Only the first argument is checked. A click on R.id.feedback yields the entry name
        // feedback and is only logged, while event_track_fl_left is passed to the aspect's filter
        // together with the class name, the view and the method.
        if (args.length >= 1 && args[0] instanceof View) {
            View sourceView = (View) args[0];
            int elementId = sourceView.getId();
            if (elementId != View.NO_ID) {
                resultName = sourceView.getResources().getResourceEntryName(elementId);
            }
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, resultName);
            if (resultName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackClickAspect,
                        className, resultName, sourceView, method);
            }
        }

        // The debounce step runs whether or not anything was tracked, so every click still reaches
        // onClickSingleClick.
        try {
            onClickSingleClick(helpActivity, view, proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }
    }

    private static final void onClickSingleClickAdvice(HelpActivity helpActivity, View view, JoinPoint joinPoint,
                                                       SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Uses the first View among the arguments; if none is found, the click is swallowed and
        // onClickBody is never called.
        View target = null;

        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                target = (View) arg;
                break;
            }
        }
        if (target == null) {
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        // Debounce interval passed to XClickUtil. A @SingleClick value on onClick would replace
        // it, but onClick as declared here has none, so 1000 is used.
        long value = 1000L;
        if (method.isAnnotationPresent(SingleClick.class)) {
            value = method.getAnnotation(SingleClick.class).value();
        }

        // A click judged too fast is dropped unless onClick carries @IgnoreClick, which lets every
        // click through.
        if (XClickUtil.isFastDoubleClick(target, value) && !method.isAnnotationPresent(IgnoreClick.class)) {
            // 拦截点击事件
            Timber.d("isFastDoubleClick");
            return;
        }
        try {
            onClickBody(helpActivity, view, proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }
    }

    private static final void onCreateTrackAdvice(HelpActivity helpActivity, Bundle savedInstanceState,
                                                  JoinPoint joinPoint, TrackPageAspect trackPageAspect,
                                                  ProceedingJoinPoint proceedingJoinPoint) {
        // The activity body runs before any tracking, so a failure during setup ends the method
        // before any tracking data is recorded.
        try {
            helpActivity.onCreateBody(savedInstanceState, proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());

        // Page tracking happens only when onCreate carries @PageTrackPoint and the class name is
        // in AspectUtils.trackSet; otherwise the advice only runs the body.
        if (method.isAnnotationPresent(PageTrackPoint.class) && AspectUtils.trackSet.contains(className)) {
            TrackTimeInfo trackTimeInfo = new TrackTimeInfo();
            trackTimeInfo.setClassName(className);
            trackTimeInfo.setStartTime(DateUtil.getCurrentDateAndTimeInDateTime());
            // The start-time record is pushed onto the activity stack or the fragment stack
            // according to the class name. A name containing neither word is not pushed, but an
            // Entry record is still collected.
            if (className.contains("Activity")) {
                AspectUtils.pageTrackStack.push(trackTimeInfo);
            } else if (className.contains("Fragment")) {
                AspectUtils.fragmentTrackStack.push(trackTimeInfo);
            }
            Timber.d("=====TRACK==PAGE=====: %s, %s", className, method.getName());
            AspectUtils.collectTrackData(className, "None", method.getName(),
                    "Entry", "Entry", DateUtil.getCurrentDateAndTimeInDateTime());
            TrackPageAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackPageAspect$com_huawei_hilink_holosens_track_TrackPageAspect$trackInfoAtCreate(trackPageAspect,
                    className);
        }
    }
}
