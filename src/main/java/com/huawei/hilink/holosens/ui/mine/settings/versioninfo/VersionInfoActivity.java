/*
 * Shows the list of version entries and closes when the top bar's back item is tapped. onCreate
 * runs the body inside page-tracking advice, which records a page entry only after the body
 * finishes. The body sets the content view and top bar, registers the view model observer, builds
 * the list, then starts the fetch. Top-bar clicks pass through tracking advice, then the
 * repeat-click guard, then onClickAction. respData is shared with VersionInfoActivity$1, which
 * fills it, and with VersionInfoActivity$2, which reads it by row position.
 */
package com.huawei.hilink.holosens.ui.mine.settings.versioninfo;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.TrackPageAspect;
import com.huawei.hilink.holosens.track.data.TrackTimeInfo;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.mine.settings.versioninfo.adapter.VersionInfoAdapter;
import com.huawei.hilink.holosens.ui.mine.settings.versioninfo.data.model.VersionInfoBean;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.huawei.hilink.holosens.utils.aop.SingleClickAspect;
import com.huawei.hilink.holosens.utils.aop.XClickUtil;

import java.lang.reflect.Method;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

/**
 * 版本信息列表界面
 *
 */
public class VersionInfoActivity extends BaseActivity implements View.OnClickListener {

    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    private static JoinPoint.StaticPart onClickJoinPoint = null;

    /**
     * Package-private so VersionInfoActivity$2 can map a clicked row view to its adapter position.
     */
    RecyclerView recyclerView;

    VersionInfoAdapter versionInfoAdapter;

    /**
     * Set only on a SUCCESS result, by VersionInfoActivity$1. The row listener indexes it, so it
     * must match the list the adapter holds.
     */
    List<VersionInfoBean> respData;

    private VersionInfoViewModel versionInfoViewModel;

    static {
        ajc$preClinit();
    }

    /**
     * Builds the onCreate and onClick join point descriptors once, at class load. The advice
     * methods later read the Method and its annotations from these.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("VersionInfoActivity.java", VersionInfoActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
            factory.makeMethodSig("4", "onCreate",
                "com.huawei.hilink.holosens.ui.mine.settings.versioninfo.VersionInfoActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 44);
        onClickJoinPoint = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onClick",
                "com.huawei.hilink.holosens.ui.mine.settings.versioninfo.VersionInfoActivity", "android.view.View", "v",
                "", "void"), 88);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        // super.onCreate is reached only through this chain, inside onCreateBody, so the advice
        // must always run the body.
        onCreateTrackAdvice(this, savedInstanceState, point, TrackPageAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    private void onCreateBody(Bundle savedInstanceState, JoinPoint point) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_info);
        initTopBarView();
        versionInfoViewModel = new ViewModelProvider(this,
            new VersionInfoViewModelFactory()).get(VersionInfoViewModel.class);
        versionInfoViewModel.versionInfoResult().observe(this, new VersionInfoActivity$1(this));
        // VersionInfoActivity$1 calls setData on the adapter created here, so this must come
        // before any result can be delivered.
        initView();
        // Starts the request. Its result arrives through the observer registered above.
        versionInfoViewModel.getVersionInfoList();
    }

    // 页面埋点切面
    private static void onCreateTrackAdvice(VersionInfoActivity activity, Bundle savedInstanceState,
        JoinPoint point, TrackPageAspect aspect, ProceedingJoinPoint proceedingPoint) {
        try {
            activity.onCreateBody(savedInstanceState, proceedingPoint);
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
        Method method = ((MethodSignature) proceedingPoint.getSignature()).getMethod();
        String className = AspectUtils.getClassName(proceedingPoint.getTarget());
        // A page entry is recorded only when onCreate carries PageTrackPoint and the class name is
        // in AspectUtils.trackSet; otherwise tracking is skipped silently.
        if (method.isAnnotationPresent(PageTrackPoint.class) && AspectUtils.trackSet.contains(className)) {
            TrackTimeInfo info = new TrackTimeInfo();
            info.setClassName(className);
            info.setStartTime(DateUtil.getCurrentDateAndTimeInDateTime());
            // The name test picks the stack. A name containing "Activity" goes to pageTrackStack
            // and one containing "Fragment" goes to fragmentTrackStack. A name with neither is
            // pushed nowhere but is still logged and collected.
            if (className.contains("Activity")) {
                AspectUtils.pageTrackStack.push(info);
            } else if (className.contains("Fragment")) {
                AspectUtils.fragmentTrackStack.push(info);
            }
            Timber.d("=====TRACK==PAGE=====: %s, %s", className, method.getName());
            AspectUtils.collectTrackData(className, "None", method.getName(), "Entry", "Entry",
                DateUtil.getCurrentDateAndTimeInDateTime());
            TrackPageAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackPageAspect$com_huawei_hilink_holosens_track_TrackPageAspect$trackInfoAtCreate(aspect,
                className);
        }
    }

    private void initTopBarView() {
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1,
            R.string.version_info, this);
    }

    private void initView() {
        versionInfoAdapter = new VersionInfoAdapter();
        // Row clicks go to VersionInfoActivity$2 rather than to this activity's onClick, which
        // only handles the back item.
        versionInfoAdapter.setOnClickListener(new VersionInfoActivity$2(this));
        recyclerView = findViewById(R.id.rv_version_info);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(versionInfoAdapter);
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
        onClickTrackAdvice(this, v, point, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    private void onClickBody(View v, JoinPoint point) {
        onClickSingleAdvice(this, v, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    private static void onClickAction(VersionInfoActivity activity, View v, JoinPoint point) {
        // Only the view with id event_track_fl_left finishes the activity; any other id is just
        // logged. Because its entry name contains "event_track", a tap on it is also reported by
        // the track advice.
        if (v.getId() == R.id.event_track_fl_left) {
            activity.finish();
        } else {
            Timber.d("unknown condition");
        }
    }

    // 点击埋点切面
    private static void onClickTrackAdvice(VersionInfoActivity activity, View v, JoinPoint point,
        TrackClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        String className = AspectUtils.getClassName(proceedingPoint.getTarget());
        Method method = ((MethodSignature) proceedingPoint.getSignature()).getMethod();
        Object[] args = proceedingPoint.getArgs();
        // A view with NO_ID gets the name "-1", which fails the "event_track" test. Only views
        // whose resource names match are passed to aspectFilter.
        if (args.length >= 1 && args[0] instanceof View) {
            View clickedView = (View) args[0];
            String entryName = "-1";
            int id = clickedView.getId();
            if (id != View.NO_ID) {
                entryName = clickedView.getResources().getResourceEntryName(id);
            }
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, entryName);
            if (entryName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(aspect,
                    className, entryName, clickedView, method);
            }
        }
        try {
            // Tracking happens before the repeat-click guard, so a tap the guard drops is still
            // reported.
            activity.onClickBody(v, proceedingPoint);
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
    }

    // 防重复点击切面
    private static void onClickSingleAdvice(VersionInfoActivity activity, View v, JoinPoint point,
        SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        View clickedView = null;
        for (Object arg : proceedingPoint.getArgs()) {
            if (arg instanceof View) {
                clickedView = (View) arg;
                break;
            }
        }
        if (clickedView == null) {
            return;
        }
        Method method = ((MethodSignature) proceedingPoint.getSignature()).getMethod();
        // For example, with no SingleClick on onClick the interval is 1000. If
        // XClickUtil.isFastDoubleClick judges the tap too soon for that interval, the tap is
        // dropped unless IgnoreClick is present.
        long interval = method.isAnnotationPresent(SingleClick.class)
            ? method.getAnnotation(SingleClick.class).value() : 1000L;
        if (XClickUtil.isFastDoubleClick(clickedView, interval) && !method.isAnnotationPresent(IgnoreClick.class)) {
            Timber.d("isFastDoubleClick");
            return;
        }
        try {
            onClickAction(activity, v, proceedingPoint);
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
    }
}
