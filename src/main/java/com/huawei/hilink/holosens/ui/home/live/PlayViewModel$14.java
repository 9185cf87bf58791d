/*
 * Handles the confirm click of an alarm-event filter popup. Each click becomes an AspectJ join
 * point that passes through a tracking advice, then a repeat-click advice, and only then reaches
 * the real body. The body requires at least one of four filter TextViews to be selected. It copies
 * the selected state of three of them onto matching entries of the view model's mAllAlarmEvents by
 * alarm type, asks the view model to apply the filter, and closes the popup. The static join point
 * part is built once per class and shared by every instance.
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
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

class PlayViewModel$14 implements View.OnClickListener {
    /**
     * Set by the static initializer when the class loads, so it is already non-null when any
     * onClick builds a join point from it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final PlayViewModel viewModel;

    final TextView tvAll;

    final TextView tvRuqin;

    final TextView tvJinru;

    final TextView tvLikai;

    final PopupWindow popupWindow;

    PlayViewModel$14(
            PlayViewModel viewModel, TextView tvAll, TextView tvRuqin, TextView tvJinru, TextView tvLikai,
            PopupWindow popupWindow) {
        this.viewModel = viewModel;
        this.tvAll = tvAll;
        this.tvRuqin = tvRuqin;
        this.tvJinru = tvJinru;
        this.tvLikai = tvLikai;
        this.popupWindow = popupWindow;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory(
                "PlayViewModel.java", PlayViewModel$14.class);
        clickJoinPoint = factory.makeSJP(
                "method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.home.live.PlayViewModel$14", "android.view.View", "v", "", "void"),
                2165);
    }

    static {
        PlayViewModel$14.initJoinPoint();
    }

    @Override
    public void onClick(View view) {
        // The clicked view becomes the join point's only argument, and both advices later read it
        // back through getArgs.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        // The tracking advice runs first and then hands off to the repeat-click advice, which
        // decides whether onClickBody runs at all.
        PlayViewModel$14.trackClickAdvice(this, view, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickBody(final PlayViewModel$14 listener, View v, JoinPoint thisJoinPoint) {
        // With nothing selected, the toast is posted and the method returns, leaving event flags
        // and the popup untouched so the user can still choose.
        if (!listener.tvAll.isSelected() && !listener.tvRuqin.isSelected() && !listener.tvJinru.isSelected()
                && !listener.tvLikai.isSelected()) {
            LiveBaseViewModel.mToastText.setValue("\u8bf7\u9009\u62e9\u7b5b\u9009\u7c7b\u578b");
            return;
        }
        // tvAll only takes part in the guard above. Events whose type matches none of the three
        // strings keep their previous checked value, and the match ignores case. A null alarm type
        // would throw on the equalsIgnoreCase call.
        for (AlarmEventViewBean bean : listener.viewModel.mAllAlarmEvents) {
            if (bean.getAlarmType().equalsIgnoreCase("region_invasion_alarm")) {
                bean.setChecked(listener.tvRuqin.isSelected());
            } else if (bean.getAlarmType().equalsIgnoreCase("region_in_alarm")) {
                bean.setChecked(listener.tvJinru.isSelected());
            } else if (bean.getAlarmType().equalsIgnoreCase("region_out_alarm")) {
                bean.setChecked(listener.tvLikai.isSelected());
            }
        }

        // Runs after every flag is updated so the filter sees the new checked states; the popup is
        // dismissed only after filtering.
        listener.viewModel.confirmEventFilter();
        listener.popupWindow.dismiss();
    }

    // Logs the clicked view and reports ids marked for tracking before continuing with the click.
    private static final void trackClickAdvice(
            final PlayViewModel$14 listener, View v, JoinPoint joinPoint,
            TrackClickAspect trackClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Signature signature = proceedingJoinPoint.getSignature();
        Method method = ((MethodSignature) signature).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length >= 1 && (args[0] instanceof View)) {
            View view = (View) args[0];
            int id = view.getId();
            // A view with no id gets "-1", which can never contain "event_track", so such clicks
            // are logged but never reported.
            String resourceName = id != View.NO_ID ? view.getResources().getResourceEntryName(id) : "-1";
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, resourceName);
            if (resourceName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackClickAspect, className, resourceName, view, method);
            }
        }

        // The click continues whether or not it was reported. Any Throwable is rethrown as an
        // IllegalStateException carrying its stack trace text, so checked exceptions cannot leave
        // onClick.
        try {
            PlayViewModel$14.proceedSingleClick(listener, v, proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }
    }

    private static final void proceedSingleClick(final PlayViewModel$14 listener, View v, JoinPoint joinPoint) {
        PlayViewModel$14.singleClickAdvice(listener, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Drops repeated clicks within the configured interval unless the method is marked to ignore it.
    private static final void singleClickAdvice(
            final PlayViewModel$14 listener, View v, JoinPoint joinPoint,
            SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        View view = null;
        Object[] args = proceedingJoinPoint.getArgs();
        int length = args.length;
        int i = 0;
        // Takes the first View among the join point arguments, which for onClick is the clicked
        // view at index 0.
        while (true) {
            if (i >= length) {
                break;
            } else if (args[i] instanceof View) {
                view = (View) args[i];
                break;
            } else {
                i++;
            }
        }

        if (view == null) {
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        // For example, without @SingleClick the interval is 1000, and a second click within that
        // window of the last accepted one is dropped.
        long singleClickTime = method.isAnnotationPresent(SingleClick.class) ? method.getAnnotation(SingleClick.class).value() : 1000;
        // isFastDoubleClick is evaluated even when @IgnoreClick is present, because it is the left
        // operand of the OR; the annotation only overrides its answer.
        if (!XClickUtil.isFastDoubleClick(view, singleClickTime) || method.isAnnotationPresent(IgnoreClick.class)) {
            try {
                PlayViewModel$14.onClickBody(listener, v, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throw new IllegalStateException(Log.getStackTraceString(throwable));
            }
        } else {
            Timber.d("isFastDoubleClick");
        }
    }
}
