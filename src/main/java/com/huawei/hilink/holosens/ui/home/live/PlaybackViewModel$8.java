/*
 * Handles a click that flips the tvLikai option and keeps tvAll in step with the three option
 * views. onClick builds a join point from ajc$tjp_0 and runs it through two layers in a fixed
 * order. First the tracking advice logs the view's resource entry name and may report it. Then the
 * single-click advice drops repeats that XClickUtil flags. Only after both does
 * onClick_aroundBody0 change selection state. That state lives in the four TextViews captured at
 * construction.
 */
package com.huawei.hilink.holosens.ui.home.live;

import android.util.Log;
import android.view.View;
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

class PlaybackViewModel$8 implements View.OnClickListener {
    /**
     * Describes the execution of onClick. It is built once in the static initializer and reused
     * for every click; only the target and the view are bound per call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    final TextView tvAll;
    final TextView tvJinru;
    final TextView tvLikai;
    final TextView tvRuqin;
    final PlaybackViewModel viewModel;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory;
        factory = new Factory("PlaybackViewModel.java", PlaybackViewModel$8.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.home.live.PlaybackViewModel$8", "android.view.View", "v", "", "void"), 1936);
    }

    private static final void onClick_aroundBody2(PlaybackViewModel$8 listener, View view, JoinPoint joinPoint) {
        onClick_aroundBody1$advice(listener, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    PlaybackViewModel$8(PlaybackViewModel playbackViewModel, TextView tvLikai, TextView tvAll, TextView tvRuqin, TextView tvJinru) {
        this.viewModel = playbackViewModel;
        this.tvLikai = tvLikai;
        this.tvAll = tvAll;
        this.tvRuqin = tvRuqin;
        this.tvJinru = tvJinru;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is the join point's only argument, so both advices read it back from
        // getArgs as args[0].
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody3$advice(this, view, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    private static final void onClick_aroundBody3$advice(PlaybackViewModel$8 listener, View view, JoinPoint joinPoint, TrackClickAspect trackClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        label0: {
            if (args.length < 1) break label0;
            Object object = args[0];
            if (!(object instanceof View)) break label0;
            View clickedView = (View)object;
            // A view without an id is logged as "-1". That never contains "event_track", so such a
            // view is never reported.
            String entryName = clickedView.getId() != View.NO_ID ? clickedView.getResources().getResourceEntryName(clickedView.getId()) : "-1";
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, entryName);
            // Only entry names containing "event_track" reach aspectFilter. For example,
            // "btn_event_track_ok" is reported, while "tv_option" is only logged.
            if (entryName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackClickAspect, className, entryName, clickedView, method);
            }
        }
        try {
            PlaybackViewModel$8.onClick_aroundBody2(listener, view, proceedingJoinPoint);
            return;
        }
        catch (Throwable throwable) {
            // Any Throwable from the rest of the chain, checked or not, leaves as an
            // IllegalStateException whose message is the full stack trace text.
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }
    }

    private static final void onClick_aroundBody0(PlaybackViewModel$8 listener, View view, JoinPoint joinPoint) {
        listener.tvLikai.setSelected(!listener.tvLikai.isSelected());
        // tvAll is selected only when all three options are. Example: tvRuqin and tvJinru are
        // selected and tvLikai is not. A click selects tvLikai and therefore tvAll; a second click
        // clears both.
        listener.tvAll.setSelected(listener.tvRuqin.isSelected() && listener.tvJinru.isSelected() && listener.tvLikai.isSelected());
    }

    private static final void onClick_aroundBody1$advice(PlaybackViewModel$8 listener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object object;
        Object[] args = proceedingJoinPoint.getArgs();
        int length = args.length;
        int index = 0;
        // Picks the first View argument; with none, the handler is skipped entirely.
        do {
            if (index >= length) {
                object = null;
                break;
            }
            object = args[index];
            if (object instanceof View) {
                object = (View)object;
                break;
            }
            ++index;
        } while (true);
        if (object == null) {
            return;
        }
        MethodSignature methodSignature = (MethodSignature)proceedingJoinPoint.getSignature();
        Method method = methodSignature.getMethod();
        // The shown onClick has no SingleClick annotation, so the default 1000 is used. A
        // SingleClick value on the method would replace it.
        long interval = method.isAnnotationPresent(SingleClick.class) ? method.getAnnotation(SingleClick.class).value() : 1000L;
        // isFastDoubleClick runs before the IgnoreClick check, so it is consulted on every click.
        // IgnoreClick only keeps its result from dropping the click.
        if (XClickUtil.isFastDoubleClick((View)object, interval) && !method.isAnnotationPresent(IgnoreClick.class)) {
            Timber.d("isFastDoubleClick");
            return;
        }
        try {
            PlaybackViewModel$8.onClick_aroundBody0(listener, view, proceedingJoinPoint);
            return;
        }
        catch (Throwable throwable) {
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }
    }
}
