/*
 * Shows a TipDialog variant for an unregistered device, adding an ll_sip row whose click calls an
 * optional Action0 listener. initView finds the row and initEvent attaches its click handler, so
 * initView has to run before initEvent. A click passes through trackClick, then onSingleClick and
 * checkSingleClick. It reaches handleSipClick only when XClickUtil.isFastDoubleClick does not flag
 * it. The join-point description used on this path is built once in the static initializer.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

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

import rx.functions.Action0;

import timber.log.Timber;

/**
 * 未注册设备弹窗
 *
 */
public class DeviceUnregisteredDialog extends TipDialog {
    private LinearLayout mLlSip;
    /**
     * Describes execution of the row listener's onClick(View); the tracking and repeat-click steps
     * read the reflected Method and its annotations from it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * Optional; handleSipClick skips the call when it is null.
     */
    Action0 mOnSipClickListener;

    static {
    	initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DeviceUnregisteredDialog.java", DeviceUnregisteredDialog.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.widget.DeviceUnregisteredDialog$1", "android.view.View", "v", "", "void"), 44);
    }

    public DeviceUnregisteredDialog(Context context) {
        super(context);
    }

    public DeviceUnregisteredDialog(Context context, boolean needLine) {
        super(context, needLine);
    }

    @Override
    protected void initView() {
        // super.initView() runs first, so the inherited setup is done before ll_sip is looked up
        // in the same content view.
        super.initView();
        mLlSip = findViewById(R.id.ll_sip);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // mLlSip must already be assigned by initView, otherwise there is no view to attach this
        // listener to.
        mLlSip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Bundles the listener as target and the row as the only argument; later steps
                // read the view back from this join point.
                JoinPoint jp = Factory.makeJP(ajc$tjp_0, this, this, v);
                trackClick(v, jp, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) jp);
            }

            // Reports clicks on views whose resource name contains "event_track", then runs the single-click check.
            private void trackClick(View v, JoinPoint jp, TrackClickAspect trackClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
                String resourceEntryName;
                String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
                Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
                Object[] args = proceedingJoinPoint.getArgs();
                if (args.length >= 1 && args[0] instanceof View) {
                    View clickedView = (View) args[0];
                    int id = clickedView.getId();
                    if (id != View.NO_ID) {
                        resourceEntryName = clickedView.getResources().getResourceEntryName(id);
                    } else {
                        // A view without an id logs as "-1" and never matches the tracking filter.
                        resourceEntryName = "-1";
                    }
                    Timber.d("=====TRACK==Point=====: class: %s, %s", className, resourceEntryName);
                    // The row's id name is "ll_sip", which lacks "event_track", so its clicks are
                    // only logged and never sent to the aspect filter.
                    if (resourceEntryName.contains("event_track")) {
                        TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackClickAspect, className, resourceEntryName, clickedView, method);
                    }
                }
                try {
                    onSingleClick(v, proceedingJoinPoint);
                } catch (Throwable e) {
                    // Any failure later on the path is rethrown unchecked, carrying the full stack
                    // trace as its message.
                    throw new IllegalStateException(Log.getStackTraceString(e));
                }
            }

            private void onSingleClick(View v, JoinPoint jp) {
                checkSingleClick(v, jp, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) jp);
            }

            // Drops repeated clicks on the same view within the single-click interval.
            private void checkSingleClick(View v, JoinPoint jp, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
                View clickedView = null;
                Object[] args = proceedingJoinPoint.getArgs();
                // Takes the first View argument; if there is none, nothing is handled.
                int i = 0;
                int length = args.length;
                while (true) {
                    if (i < length) {
                        Object obj = args[i];
                        if (obj instanceof View) {
                            clickedView = (View) obj;
                            break;
                        }
                        i++;
                    } else {
                        break;
                    }
                }
                if (clickedView == null) {
                    return;
                }
                Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
                // The listener's onClick has no @SingleClick or @IgnoreClick, so 1000 ms is the
                // interval passed, and any click that isFastDoubleClick flags is dropped.
                if (XClickUtil.isFastDoubleClick(clickedView, method.isAnnotationPresent(SingleClick.class) ? method.getAnnotation(SingleClick.class).value() : 1000L) && !method.isAnnotationPresent(IgnoreClick.class)) {
                    Timber.d("isFastDoubleClick");
                    return;
                }
                try {
                    handleSipClick(v, proceedingJoinPoint);
                } catch (Throwable e) {
                    throw new IllegalStateException(Log.getStackTraceString(e));
                }
            }

            private void handleSipClick(View v, JoinPoint jp) {
                if (mOnSipClickListener != null) {
                    mOnSipClickListener.call();
                }
            }
        });
    }

    
    /**
     * Returns this for chaining; passing null turns the row click into a no-op.
     */
    public DeviceUnregisteredDialog setOnSipClickListener(Action0 action0) {
        mOnSipClickListener = action0;
        return this;
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain R.id.ll_sip, which initView looks up.
        return R.layout.layout_device_unregistered_dialog;
    }
}
