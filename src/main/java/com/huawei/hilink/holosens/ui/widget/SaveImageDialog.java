/*
 * Dialog along the bottom edge with save and cancel buttons. Either click dismisses it and hands
 * the clicked view to the onViewClickListener given at construction. A click runs through a fixed
 * chain of static helpers: onClick builds a join point, the tracking step reports tracked views,
 * the throttling step drops repeated clicks, and only then the body dismisses and forwards. Every
 * step shares the one static join-point part set up when the class loads.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.huawei.hilink.holosens.R;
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

public class SaveImageDialog extends Dialog implements View.OnClickListener {

    // join point of onClick, passed through TrackClickAspect and SingleClickAspect
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * May be null; a click then neither dismisses the dialog nor notifies anyone.
     */
    private onViewClickListener mOnClickListener;

    static {
        // Runs before any instance exists, so onClick always finds the static part set.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SaveImageDialog.java", SaveImageDialog.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.widget.SaveImageDialog",
                        "android.view.View", "v", "", "void"), 46);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        // The join point is passed both as the plain and as the proceeding form, which starts the
        // tracking step.
        onClick_aroundBody3$advice(this, v, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * SaveImageDialog
     *
     * @param context         context
     * @param onClickListener onClickListener
     */
    public SaveImageDialog(Context context, onViewClickListener onClickListener) {
        // Uses the UpdateDialog style; the content is not set until onCreate.
        super(context, R.style.UpdateDialog);
        this.mOnClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_save_image);
        // Bottom gravity, full width and content height place the dialog along the bottom edge.
        // The edited attributes take effect through setAttributes.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // A tap outside closes the dialog without calling the listener.
        setCanceledOnTouchOutside(true);
        // Must follow setContentView, since the buttons exist only after the layout is set.
        initView();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Click tracking: reports views whose entry name contains "event_track", then runs the throttled click.
     */
    private static final void onClick_aroundBody3$advice(SaveImageDialog dialog, View v, JoinPoint joinPoint,
            TrackClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        // The arguments come from the join point built in onClick, so args[0] is the clicked view
        // v.
        if (args.length >= 1 && args[0] instanceof View) {
            View clickedView = (View) args[0];
            int id = clickedView.getId();
            String entryName;
            // A view without an id gets "-1", which never contains "event_track", so it is logged
            // but not reported.
            if (id != View.NO_ID) {
                entryName = clickedView.getResources().getResourceEntryName(id);
            } else {
                entryName = "-1";
            }
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, entryName);
            if (entryName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(
                        aspect, className, entryName, clickedView, method);
            }
        }
        // Any Throwable from the rest of the chain is rethrown as an IllegalStateException whose
        // message is the stack trace text.
        try {
            onClick_aroundBody2(dialog, v, proceedingJoinPoint);
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
    }

    private static final void onClick_aroundBody2(SaveImageDialog dialog, View v, JoinPoint joinPoint) {
        onClick_aroundBody1$advice(dialog, v, joinPoint, SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Drops a click that follows the previous one too fast, unless the method is marked with IgnoreClick.
     */
    private static final void onClick_aroundBody1$advice(SaveImageDialog dialog, View v, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        View clickedView = null;
        // Takes the first View argument; onClick has exactly one, v.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                clickedView = (View) arg;
                break;
            }
        }
        if (clickedView == null) {
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        // The interval is the SingleClick value when that annotation is present, else 1000. This
        // class's onClick carries neither SingleClick nor IgnoreClick, so it uses 1000 and the
        // check always applies.
        long interval = method.isAnnotationPresent(SingleClick.class)
                ? method.getAnnotation(SingleClick.class).value() : 1000L;
        // A fast repeat is dropped with only a log line; a method marked IgnoreClick is let
        // through.
        if (XClickUtil.isFastDoubleClick(clickedView, interval) && !method.isAnnotationPresent(IgnoreClick.class)) {
            Timber.d("isFastDoubleClick");
            return;
        }
        try {
            onClick_aroundBody0(dialog, v, proceedingJoinPoint);
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
    }

    private static final void onClick_aroundBody0(SaveImageDialog dialog, View v, JoinPoint joinPoint) {
        // Dismiss is requested before the callback, so the listener runs with the dialog already
        // closing.
        if (dialog.mOnClickListener != null) {
            dialog.dismiss();
            dialog.mOnClickListener.onClick(v);
        }
    }

    private void initView() {
        // Both buttons share this dialog as their listener, and the callback can tell them apart
        // by the view id.
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    /**
     * Gets the clicked button view after the dialog has been dismissed.
     */
    public interface onViewClickListener {
        void onClick(View view);
    }
}
