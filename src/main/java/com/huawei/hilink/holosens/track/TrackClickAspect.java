/*
 * AspectJ aspect that runs around every method named onClick and records tracking data through
 * AspectUtils before the click goes on. When the first argument is a View, it resolves the view's
 * resource entry name. Only names containing "event_track" reach aspectFilter, which picks a page
 * label and a value from the target's class name (from AspectUtils.getClassName) and the id name,
 * reading text from child views where needed. The single instance is built in the static
 * initializer and exposed by aspectOf and hasAspect; a failed construction is kept as the cause
 * for NoAspectBoundException.
 */
package com.huawei.hilink.holosens.track;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.track.utils.AspectUtils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

import timber.log.Timber;

/**
 * 点击埋点
 */
@Aspect
public class TrackClickAspect {
    /**
     * Holds whatever the static block caught, so aspectOf can report it as the cause.
     */
    private static Throwable initFailureCause;
    /**
     * Set once by initAspect; it stays null if construction threw.
     */
    public static TrackClickAspect perSingletonInstance = null;

    static {
        try {
            initAspect();
        } catch (Throwable e) {
            initFailureCause = e;
        }
    }

    private static void initAspect() {
        perSingletonInstance=new TrackClickAspect();
    }

    /**
     * aspectOf
     * @return TrackClickAspect
     */
    public static TrackClickAspect aspectOf() {
        // Throws instead of returning null, so callers never get an unbound aspect.
        if (TrackClickAspect.perSingletonInstance == null) {
            throw new NoAspectBoundException("com.huawei.hilink.holosens.track.TrackClickAspect",
                    TrackClickAspect.initFailureCause);
        } else {
            return TrackClickAspect.perSingletonInstance;
        }
    }

    /**
     * hasAspect
     * @return boolean
     */
    public static boolean hasAspect() {
        return TrackClickAspect.perSingletonInstance != null;
    }

    /**
     * 定义被Override的点击方法
     */
    @Pointcut("execution(* onClick(..))")
    public void onClickPointcut() {
    }

    /**
     * 在点击方法的前后加入代码
     *
     * @param joinPoint joinPoint
     */
    @Around("onClickPointcut()")
    public void aroundJoinClickPoint(ProceedingJoinPoint joinPoint) {
        String className = AspectUtils.getClassName(joinPoint.getTarget());
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        Object[] params = joinPoint.getArgs();

        // Clicks whose first argument is not a View skip tracking but still run the handler.
        if (params.length >= 1 && params[0] instanceof View) {
            View view = (View) params[0];
            int viewId = view.getId();
            // Stays "-1" when the view has no id or the id has no entry name. Since "-1" does not
            // contain event_track, such clicks are never collected.
            String idName = "-1";
            if (viewId != View.NO_ID) {
                try {
                    idName = view.getResources().getResourceEntryName(viewId);
                } catch (Resources.NotFoundException e) {
                    Timber.d("No resource entry name for view id %d", viewId);
                }
            }
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, idName);
            // Only views whose resource name includes event_track are tracked. For example,
            // event_track_tv_confirm is tracked, while tv_confirm is not.
            if (idName.contains("event_track")) {
                aspectFilter(className, idName, view, method);
            }
        }

        // Tracking runs before the handler, so text is read from the views as they were before the
        // click changed them.
        try {
            joinPoint.proceed();
        } catch (Throwable throwable) {
            // Any throwable from the handler is rethrown as IllegalStateException with the full
            // stack trace as its message, so the original exception type is not kept.
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }
    }

    /**
     * Branches are tested in order and the first match wins. Adapter and dialog checks use
     * contains, so for example a class named HomeAdapterX also takes the first branch.
     */
    private void aspectFilter(String className, String idName, View view, Method method) {
        if (className.contains("HomeAdapter")) {
            // Chat List
            String name = AspectUtils.getTextByViewId(view, R.id.tv_name);
            AspectUtils.collectTrackData(className, idName, method.getName(), "Click", "Chat List", name);
        } else if (className.contains("ChatAdapter")) {
            // Chat Msg
            String msgType = getChatAdapterTitle(view);
            AspectUtils.collectTrackData(className, idName, method.getName(), "Click", "Chat Msg", msgType);
        } else if (className.contains("ChannelListAdapter")) {
            // Channel List
            String channelName;
            if (idName.equals("event_track_ll_text_container")) {
                channelName = AspectUtils.getTextByViewIdDirect(view, R.id.tv_channel_name);
            } else {
                channelName = AspectUtils.getChannelTextByViewId(view, R.id.tv_channel_name);
            }
            AspectUtils.collectTrackData(className, idName, method.getName(), "Click", "Channel List", channelName);
        } else if (className.contains("TipDialog") && idName.equals("event_track_positive")) {
            // 升级确认弹窗
            if (view instanceof Button) {
                String name = ((Button) view).getText().toString();
                // On the positive button, only text containing the literal "开始升级" is collected;
                // other labels are dropped.
                if (name.contains("开始升级")) {
                    AspectUtils.collectTrackData(className, idName, method.getName(), "Click",
                            "Upgrade Dialog", name);
                }
            }
        } else if (className.contains("EventFilterDialog") && idName.equals("event_track_tv_confirm")) {
            String eventName = trackSelectedItem(view);
            AspectUtils.collectTrackData(className, idName, method.getName(), "Click",
                    "Intelligent list", eventName);
        } else if (idName.equals("event_track_tv_finish") && !aspectFinishButton(className)) {
            Timber.d("No need to collect.");
        } else if (idName.equals("event_track_fl_left") && !aspectLeftButton(className)) {
            Timber.d("No need to collect.");
        } else if (idName.equals("event_track_fl_right") && !aspectRightButton(className)) {
            Timber.d("No need to collect.");
        } else {
            // Default record uses the id name itself as the value; some activities then add a
            // second record.
            AspectUtils.collectTrackData(className, idName, method.getName(), "Click", "Click", idName);
            collectSpecificActivities(className, method, view);
        }
    }

    private boolean aspectFinishButton(String className) {
        // Exact match on the simple class name; only this class records its finish button.
        return className.equals("SendVoiceActivity");
    }

    private boolean aspectLeftButton(String className) {
        return className.equals("ChatActivity") || className.equals("AlarmDetailActivity")
                || className.equals("ContactActivity");
    }

    private boolean aspectRightButton(String className) {
        return className.equals("PerimeterLineConfigActivity") || className.equals("AlarmVoiceLightActivity");
    }

    private String getChatAdapterTitle(View view) {
        TextView titleTv;
        // The title view the tapped item holds tells its kind: live and record items hold the
        // cmd title, share items the share title, task and guide items the task title; any other
        // item falls back to the alarm title.
        if (view.findViewById(R.id.event_track_cmd_msg_title) != null) {
            titleTv = view.findViewById(R.id.event_track_cmd_msg_title);
        } else if (view.findViewById(R.id.event_track_share_msg_title) != null) {
            titleTv = view.findViewById(R.id.event_track_share_msg_title);
        } else if (view.findViewById(R.id.event_track_task_msg_title) != null) {
            titleTv = view.findViewById(R.id.event_track_task_msg_title);
        } else {
            titleTv = view.findViewById(R.id.event_track_alarm_msg_title);
        }
        // Returns an empty string when no title view is found.
        if (titleTv == null) {
            return "";
        }
        return titleTv.getText().toString();
    }

    private void collectSpecificActivities(String className, Method method, View view) {
        // AlarmDetailActivity clicks add an "Interval Time" record, whose value is text found
        // through AspectUtils.getTextByViewId from the clicked view and alarm_detail_time_text.
        if (className.equals("AlarmDetailActivity")) {
            String dateTime = AspectUtils.getTextByViewId(view, R.id.alarm_detail_time_text);
            AspectUtils.collectTrackData(className, "None", method.getName(),
                    "Interval Time", "Interval Time", dateTime);
        }
    }

    private String trackSelectedItem(View view) {
        // Searches from the root view, so the list is found anywhere in the clicked view's window;
        // if it is missing, the result is empty.
        RecyclerView recyclerView = view.getRootView().findViewById(R.id.rv_events);
        StringBuilder eventType = new StringBuilder();
        if (recyclerView != null) {
            // Reads only the children attached right now, which may be fewer than the adapter's
            // items. Each child is cast to LinearLayout and must hold tv_event_type.
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                LinearLayout linearLayout = (LinearLayout) recyclerView.getChildAt(i);
                TextView textView = linearLayout.findViewById(R.id.tv_event_type);
                eventType.append(textView.getText().toString()).append(",");
            }
        }
        // Drops the trailing comma; for example, items A and B give "A,B", and no items give "".
        if (eventType.length() > 0) {
            eventType.deleteCharAt(eventType.length() - 1);
        }
        return eventType.toString();
    }

    /**
     * Accessor the woven callers use to reach the private aspectFilter.
     */
    public static void ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(
            TrackClickAspect aspect, String className, String idName, View view, Method method) {
        aspect.aspectFilter(className, idName, view, method);
    }

    /**
     * Marks a click handler for click tracking.
     */
    @Target({ElementType.METHOD})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface EventTrackPoint {
    }
}
