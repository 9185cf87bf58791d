/*
 * Shows the text of one version entry, taken from the "content_text" extra that
 * VersionInfoActivity$2 puts, and closes when the top bar's back item is tapped. onCreate and
 * onClick each build a join point from a static descriptor and run the same advice chains as
 * VersionInfoActivity. Page tracking wraps the create body and records the entry afterwards. Click
 * tracking comes before the repeat-click guard, which comes before the action.
 */
package com.huawei.hilink.holosens.ui.mine.settings.versioninfo;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.TrackPageAspect;
import com.huawei.hilink.holosens.track.data.TrackTimeInfo;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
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

public class VersionInfoDetailActivity extends BaseActivity
{
    /**
     * Set once in the static block through ajc$preClinit. The advice reads the onCreate and
     * onClick Method and their annotations from these descriptors.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
    private static JoinPoint.StaticPart onCreateJoinPoint;

    static 
    {
        ajc$preClinit();
    }

    private static void ajc$preClinit()
    {
        Factory factory = new Factory("VersionInfoDetailActivity.java", VersionInfoDetailActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.huawei.hilink.holosens.ui.mine.settings.versioninfo.VersionInfoDetailActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 25);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.mine.settings.versioninfo.VersionInfoDetailActivity", "android.view.View", "v", "", "void"), 42);
    }

    private void initView()
    {
        TextView textview = (TextView)$(R.id.tv_content);
        // If the extra is missing, getStringExtra returns null and the text view shows no text
        // rather than failing.
        textview.setText(getIntent().getStringExtra("content_text"));
    }

    private void initTopBarView()
    {
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.version_info, this);
    }

    private void onClickBody(View view, JoinPoint joinpoint)
    {
        onClickSingleAdvice(this, view, joinpoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint)joinpoint);
    }

    private void onCreateBody(Bundle bundle, JoinPoint joinpoint)
    {
        // super.onCreate must be called here because onCreate itself only builds the join point.
        // Android throws SuperNotCalledException if it is skipped.
        super.onCreate(bundle);
        setContentView(R.layout.activity_version_info_detail);
        initTopBarView();
        // Runs after setContentView, so tv_content already exists in the inflated layout.
        initView();
    }

    private static final void onClickAction(VersionInfoDetailActivity activity, View view, JoinPoint joinpoint)
    {
        // Only event_track_fl_left closes the screen; any other view id is logged as unknown and
        // ignored.
        if (view.getId() == R.id.event_track_fl_left)
        {
            activity.finish();
        } else
        {
            Timber.d("unknown condition");
        }
    }

    // 防重复点击切面
    private static final void onClickSingleAdvice(VersionInfoDetailActivity activity, View view, JoinPoint joinpoint, SingleClickAspect singleclickaspect, ProceedingJoinPoint proceedingjoinpoint)
    {
        View clickedView = null;
        // The first View among onClick's arguments is the one checked. If there is no View, the
        // click is dropped without running onClickAction.
        for (Object arg : proceedingjoinpoint.getArgs())
        {
            if (arg instanceof View)
            {
                clickedView = (View)arg;
                break;
            }
        }
        if (clickedView == null)
        {
            return;
        }
        Method method = ((MethodSignature)proceedingjoinpoint.getSignature()).getMethod();
        long interval;
        // The interval is SingleClick's value when onClick has that annotation, and 1000
        // otherwise. It is passed to XClickUtil.isFastDoubleClick for this view.
        if (method.isAnnotationPresent(SingleClick.class))
        {
            interval = method.getAnnotation(SingleClick.class).value();
        } else
        {
            interval = 1000L;
        }
        // A tap judged too fast is dropped unless onClick carries IgnoreClick, which lets every
        // tap through.
        if (XClickUtil.isFastDoubleClick(clickedView, interval) && !method.isAnnotationPresent(IgnoreClick.class))
        {
            Timber.d("isFastDoubleClick");
            return;
        }
        try
        {
            onClickAction(activity, view, proceedingjoinpoint);
        }
        catch (Throwable throwable)
        {
            // Errors from the action come back as an IllegalStateException whose message is the
            // full stack trace text.
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }
    }

    // 点击埋点切面
    private static final void onClickTrackAdvice(VersionInfoDetailActivity activity, View view, JoinPoint joinpoint, TrackClickAspect trackclickaspect, ProceedingJoinPoint proceedingjoinpoint)
    {
        String className = AspectUtils.getClassName(proceedingjoinpoint.getTarget());
        Method method = ((MethodSignature)proceedingjoinpoint.getSignature()).getMethod();
        Object[] args = proceedingjoinpoint.getArgs();
        // Only the first argument is checked for a View. A view with no id keeps the name "-1" and
        // so never matches "event_track".
        if (args.length >= 1 && (args[0] instanceof View))
        {
            View clickedView = (View)args[0];
            String entryName = "-1";
            int id = clickedView.getId();
            if (id != View.NO_ID)
            {
                entryName = clickedView.getResources().getResourceEntryName(id);
            }
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, entryName);
            // Only views whose resource entry name contains "event_track", such as
            // event_track_fl_left, are handed to aspectFilter. The log line above is written for
            // every View click.
            if (entryName.contains("event_track"))
            {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackclickaspect, className, entryName, clickedView, method);
            }
        }
        try
        {
            // Reached whether or not the click was tracked.
            activity.onClickBody(view, proceedingjoinpoint);
        }
        catch (Throwable throwable)
        {
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }
    }

    // 页面埋点切面
    private static final void onCreateTrackAdvice(VersionInfoDetailActivity activity, Bundle bundle, JoinPoint joinpoint, TrackPageAspect trackpageaspect, ProceedingJoinPoint proceedingjoinpoint)
    {
        try
        {
            // The create body runs first, and any throw there skips the page tracking below.
            activity.onCreateBody(bundle, proceedingjoinpoint);
        }
        catch (Throwable throwable)
        {
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }
        Method method = ((MethodSignature)proceedingjoinpoint.getSignature()).getMethod();
        String className = AspectUtils.getClassName(proceedingjoinpoint.getTarget());
        // The entry is recorded only when onCreate has PageTrackPoint and the class name is in
        // AspectUtils.trackSet.
        if (method.isAnnotationPresent(PageTrackPoint.class) && AspectUtils.trackSet.contains(className))
        {
            TrackTimeInfo info = new TrackTimeInfo();
            info.setClassName(className);
            info.setStartTime(DateUtil.getCurrentDateAndTimeInDateTime());
            // A name with neither "Activity" nor "Fragment" is pushed to no stack, yet it is still
            // logged and sent to collectTrackData.
            if (className.contains("Activity"))
            {
                AspectUtils.pageTrackStack.push(info);
            } else
            if (className.contains("Fragment"))
            {
                AspectUtils.fragmentTrackStack.push(info);
            }
            Timber.d("=====TRACK==PAGE=====: %s, %s", className, method.getName());
            AspectUtils.collectTrackData(className, "None", method.getName(), "Entry", "Entry", DateUtil.getCurrentDateAndTimeInDateTime());
            TrackPageAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackPageAspect$com_huawei_hilink_holosens_track_TrackPageAspect$trackInfoAtCreate(trackpageaspect, className);
        }
    }

    @Override
    public void onClick(View view)
    {
        JoinPoint joinpoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        onClickTrackAdvice(this, view, joinpoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint)joinpoint);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        JoinPoint joinpoint = Factory.makeJP(onCreateJoinPoint, this, this, bundle);
        onCreateTrackAdvice(this, bundle, joinpoint, TrackPageAspect.aspectOf(), (ProceedingJoinPoint)joinpoint);
    }
}
