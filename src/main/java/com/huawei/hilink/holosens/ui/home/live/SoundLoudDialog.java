/*
 * Shows a notice in portrait or landscape layout that outside taps cannot close. Tapping its
 * confirm text, or its close icon in portrait, dismisses it and stores false under
 * "first_time_live_speak" in LocalStore. Clicks enter onClick, which builds a join point from
 * ajc$tjp_0 and passes it to the tracking advice, then the single-click advice, and finally
 * onClick_aroundBody0. The dialog is the listener for both views, so that last step tells them
 * apart by view id.
 */
package com.huawei.hilink.holosens.ui.home.live;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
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

/**
 * 开启声音后声音过大提示
 */
public class SoundLoudDialog extends Dialog implements View.OnClickListener {
    /**
     * Describes the execution of onClick; it is created once in the static initializer and passed
     * to Factory.makeJP on every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory;
        factory = new Factory("SoundLoudDialog.java", SoundLoudDialog.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.home.live.SoundLoudDialog", "android.view.View", "view", "", "void"), 40);
    }

    private static final void onClick_aroundBody2(SoundLoudDialog dialog, View view, JoinPoint joinPoint) {
        onClick_aroundBody1$advice(dialog, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    public SoundLoudDialog(Context context, boolean isPortrait) {
        super(context, R.style.UpdateDialog);
        if (isPortrait) {
            // The layout must be set before findViewById below, or the lookups would find no
            // views.
            setContentView(R.layout.dialog_sound_load);
        } else {
            setContentView(R.layout.dialog_sound_load_land);
        }

        findViewById(R.id.tv_know_finish).setOnClickListener(this);
        // The close icon is wired only in portrait. In landscape, tv_know_finish is the only view
        // that gets this listener.
        if (isPortrait) {
            findViewById(R.id.iv_close_dialog).setOnClickListener(this);
        }
        // Outside taps leave the dialog open, so the buttons are the way it closes from within its
        // own layout.
        setCanceledOnTouchOutside(false);

        initView();
    }

    public static SoundLoudDialog from(Context context, boolean isPortrait) {
        return new SoundLoudDialog(context, isPortrait);
    }

    private void initView(){
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody3$advice(this, view, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    private static final void onClick_aroundBody0(SoundLoudDialog dialog, View view, JoinPoint joinPoint) {
        // Both ids share one branch: dismiss, then store false under the flag key. Any other id
        // only logs.
        switch (view.getId()) {
            case R.id.iv_close_dialog:
            case R.id.tv_know_finish:
                dialog.dismiss();
                // Written on every button close, even when the stored value is already false.
                LocalStore.INSTANCE.putBoolean("first_time_live_speak", false);
                break;
            default:
                Timber.d("Unexpected position clicked");
                break;
        }
    }

    private static final void onClick_aroundBody3$advice(SoundLoudDialog dialog, View view, JoinPoint joinPoint, TrackClickAspect trackClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        label0: {
            if (args.length < 1) break label0;
            Object object = args[0];
            if (!(object instanceof View)) break label0;
            View clickedView = (View)object;
            // Views without an id are logged as "-1" and skip the resource lookup.
            String entryName = clickedView.getId() != View.NO_ID ? clickedView.getResources().getResourceEntryName(clickedView.getId()) : "-1";
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, entryName);
            // Only an entry name containing "event_track" is forwarded to aspectFilter. For
            // example, "tv_know_finish" does not contain it, so that click is only logged.
            if (entryName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackClickAspect, className, entryName, clickedView, method);
            }
        }
        try {
            SoundLoudDialog.onClick_aroundBody2(dialog, view, proceedingJoinPoint);
            return;
        }
        catch (Throwable throwable) {
            // Any Throwable raised while handling the click is rethrown as an
            // IllegalStateException holding its stack trace text.
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }
    }

    private static final void onClick_aroundBody1$advice(SoundLoudDialog dialog, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object object;
        Object[] args = proceedingJoinPoint.getArgs();
        int length = args.length;
        int index = 0;
        // Looks for the first View argument. If there is none, the method returns and the dialog
        // stays open.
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
        // The shown onClick has no SingleClick annotation, so the interval is the default 1000.
        long interval = method.isAnnotationPresent(SingleClick.class) ? method.getAnnotation(SingleClick.class).value() : 1000L;
        // A click that isFastDoubleClick reports as a repeat is dropped unless the method carries
        // IgnoreClick. In that case, a quick second tap on a button does not reach the dismiss
        // branch.
        if (XClickUtil.isFastDoubleClick((View)object, interval) && !method.isAnnotationPresent(IgnoreClick.class)) {
            Timber.d("isFastDoubleClick");
            return;
        }
        try {
            SoundLoudDialog.onClick_aroundBody0(dialog, view, proceedingJoinPoint);
            return;
        }
        catch (Throwable throwable) {
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }
    }
}
