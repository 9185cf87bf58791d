/*
 * Opens the device-selection page for attendance roll calls. onCreate hands off to a page-tracking
 * step. That step first builds the page, by calling the superclass onCreate and then setting the
 * layout, and after that it may record a page entry. Tracking happens only if onCreate carries
 * PageTrackPoint and the class name is in the tracked set. In that case a time record is pushed
 * onto the activity or fragment stack, entry data is collected, and the tracking aspect is told
 * about the creation.
 */
package com.huawei.hilink.holosens.ui.devices.attendance;

import android.os.Bundle;
import android.util.Log;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.track.TrackPageAspect;
import com.huawei.hilink.holosens.track.data.TrackTimeInfo;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.utils.DateUtil;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

/**
 * 点名选择设备的首页
 */
public class SelectDeviceActivity extends BaseActivity {
    /**
     * Built once in the static block and reused by every onCreate call.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SelectDeviceActivity.java", SelectDeviceActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.huawei.hilink.holosens.ui.devices.attendance.SelectDeviceActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 14);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // page tracking wraps the actual creation
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        trackPageAdvice(this, savedInstanceState, joinPoint, TrackPageAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The superclass onCreate has to come before setContentView, as for any Android activity.
     */
    private static final void createPage(SelectDeviceActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_select_video_spot);
    }

    /**
     * The page is created before any tracking, so a failure while creating it comes back as an
     * IllegalStateException and no entry is recorded.
     */
    private static final void trackPageAdvice(SelectDeviceActivity activity, Bundle savedInstanceState, JoinPoint joinPoint, TrackPageAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            createPage(activity, savedInstanceState, proceedingJoinPoint);
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        String targetClassName = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        if (method.isAnnotationPresent(PageTrackPoint.class) && AspectUtils.trackSet.contains(targetClassName)) {
            TrackTimeInfo info = new TrackTimeInfo();
            info.setClassName(targetClassName);
            info.setStartTime(DateUtil.getCurrentDateAndTimeInDateTime());
            // The name is checked for "Activity" first, so a name holding both words goes on the
            // page stack, and a name holding neither is pushed on no stack but still collected
            // below.
            if (targetClassName.contains("Activity")) {
                AspectUtils.pageTrackStack.push(info);
            } else if (targetClassName.contains("Fragment")) {
                AspectUtils.fragmentTrackStack.push(info);
            }
            Timber.d("=====TRACK==PAGE=====: %s, %s", targetClassName, method.getName());
            AspectUtils.collectTrackData(targetClassName, "None", method.getName(), "Entry", "Entry",
                    DateUtil.getCurrentDateAndTimeInDateTime());
            TrackPageAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackPageAspect$com_huawei_hilink_holosens_track_TrackPageAspect$trackInfoAtCreate(aspect,
                    targetClassName);
        }
    }

    /**
     * A static method can't call super, so this instance helper gives createPage access to the
     * superclass onCreate.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
