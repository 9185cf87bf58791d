/*
 * Applies the event-type filter chosen in a popup. When the confirm view is clicked, each alarm
 * event in the view model is marked checked or unchecked according to which of three type toggles
 * is selected. The view model is then asked to confirm the filter, and the popup is dismissed. A
 * click enters through onClick, which wraps it in an AspectJ join point. That join point passes
 * first through click tracking and then through a debounce check before the filter body runs.
 */
package com.huawei.hilink.holosens.ui.home.live;

import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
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

class PlaybackViewModel$10 implements View.OnClickListener {

    /**
     * Static description of onClick's execution, built once when the class initialises and shared
     * by every join point that onClick creates.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * Each of tvRuqin, tvJinru and tvLikai maps to one alarm type in the filter loop, while tvAll
     * is read only by the empty-selection check.
     */
    final PopupWindow popupWindow;
    final TextView tvAll;
    final TextView tvJinru;
    final TextView tvLikai;
    final TextView tvRuqin;
    final PlaybackViewModel viewModel;

    static {
        // Runs ajc$preClinit during class initialisation, so ajc$tjp_0 is set before any onClick
        // can build a join point from it.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("PlaybackViewModel.java", PlaybackViewModel$10.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.home.live.PlaybackViewModel$10", "android.view.View", "v", "", "void"), 1950);
    }

    /**
     * Fields are assigned by position, so callers must pass tvAll, tvRuqin, tvJinru, tvLikai and
     * then the popup, in that order.
     */
    PlaybackViewModel$10(PlaybackViewModel playbackViewModel, TextView tvAll, TextView tvRuqin, TextView tvJinru, TextView tvLikai, PopupWindow popupWindow) {
        this.viewModel = playbackViewModel;
        this.tvAll = tvAll;
        this.tvRuqin = tvRuqin;
        this.tvJinru = tvJinru;
        this.tvLikai = tvLikai;
        this.popupWindow = popupWindow;
    }

    private static final void onClick_aroundBody0(PlaybackViewModel$10 listener, View view, JoinPoint point) {

        // The early return leaves the popup open and every event's checked flag unchanged, so the
        // user can pick a type and confirm again.
        if (!listener.tvAll.isSelected() && !listener.tvRuqin.isSelected() && !listener.tvJinru.isSelected() && !listener.tvLikai.isSelected()) {
            PlaybackViewModel.mToastText.setValue("请选择筛选类型");
            return;
        }

        // Types are compared case-insensitively, and an event whose type matches none of the three
        // strings keeps its previous flag. Example: with only tvJinru selected, a
        // "REGION_IN_ALARM" event becomes checked and a "region_out_alarm" event becomes
        // unchecked.
        for (AlarmEventViewBean bean : listener.viewModel.mAllAlarmEvents) {
            if (bean.getAlarmType().equalsIgnoreCase("region_invasion_alarm")) {
                bean.setChecked(listener.tvRuqin.isSelected());
            } else if (bean.getAlarmType().equalsIgnoreCase("region_in_alarm")) {
                bean.setChecked(listener.tvJinru.isSelected());
            } else if (bean.getAlarmType().equalsIgnoreCase("region_out_alarm")) {
                bean.setChecked(listener.tvLikai.isSelected());
            }
        }
        // Called only after every event's flag has been set, so it sees the whole new selection;
        // the popup is dismissed afterwards.
        listener.viewModel.confirmEventFilter();
        listener.popupWindow.dismiss();
    }

    private static final void onClick_aroundBody2(PlaybackViewModel$10 listener, View view, JoinPoint point) {
        // Hands the same join point on from the tracking advice to the debounce advice, cast back
        // to ProceedingJoinPoint.
        onClick_aroundBody1$advice(listener, view, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    @Override
    public void onClick(View view) {
        // The join point carries this listener as both this and target, and the clicked view as
        // its only argument; both advices read it.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody3$advice(this, view, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Click tracking: reports clicks on views whose id name contains "event_track", then proceeds
    private static final void onClick_aroundBody3$advice(PlaybackViewModel$10 listener, View view, JoinPoint point,
            TrackClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Tracking runs before the debounce check, so a click that is later dropped as too fast is
        // still logged and may still be reported.
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length >= 1 && args[0] instanceof View) {
            View clickedView = (View) args[0];
            int id = clickedView.getId();
            String resourceEntryName;
            if (id != View.NO_ID) {
                resourceEntryName = clickedView.getResources().getResourceEntryName(id);
            } else {
                // A view without an id gets the name "-1", which never contains "event_track", so
                // such a click is logged but not reported.
                resourceEntryName = "-1";
            }
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, resourceEntryName);
            if (resourceEntryName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(aspect,
                        className, resourceEntryName, clickedView, method);
            }
        }
        try {
            // The chain always proceeds to the debounce and filter, whether or not the click was
            // reported.
            onClick_aroundBody2(listener, view, proceedingJoinPoint);
            return;
        } catch (Throwable e) {
            // Any Throwable from further down surfaces as an IllegalStateException whose message
            // holds the original stack trace text.
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
    }

    // Debounce: drops a click that follows the previous one too quickly
    private static final void onClick_aroundBody1$advice(PlaybackViewModel$10 listener, View view, JoinPoint point,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Looks for the first View argument. Here args holds only the clicked view, so the loop
        // stops at i = 0. If that view is null, no View is found and the click is ignored.
        Object[] args = proceedingJoinPoint.getArgs();
        int length = args.length;
        int i = 0;
        View clickedView;
        while (true) {
            if (i >= length) {
                clickedView = null;
                break;
            }
            Object arg = args[i];
            if (arg instanceof View) {
                clickedView = (View) arg;
                break;
            }
            i++;
        }
        if (clickedView == null) {
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        // The onClick shown carries neither @SingleClick nor @IgnoreClick, so the 1000 default
        // interval applies and a repeat within it is only logged.
        if (XClickUtil.isFastDoubleClick(clickedView,
                method.isAnnotationPresent(SingleClick.class) ? method.getAnnotation(SingleClick.class).value() : 1000L)
                && !method.isAnnotationPresent(IgnoreClick.class)) {
            Timber.d("isFastDoubleClick");
        } else {
            try {
                onClick_aroundBody0(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                throw new IllegalStateException(Log.getStackTraceString(e));
            }
        }
    }
}
