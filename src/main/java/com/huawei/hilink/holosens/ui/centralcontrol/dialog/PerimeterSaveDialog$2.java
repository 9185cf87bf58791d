/*
 * Handles a click on the dialog's positive button. onClick hands a join point to a tracking step,
 * which can report the view before calling onClick_aroundBody2. That passes to a step that
 * discards too-rapid clicks before calling onClick_aroundBody0, where the dialog is dismissed and
 * then the caller's positive listener, if not null, receives the button view. Failures anywhere
 * after tracking are rethrown as IllegalStateException.
 */
package com.huawei.hilink.holosens.ui.centralcontrol.dialog;

import android.util.Log;
import android.view.View;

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

class PerimeterSaveDialog$2 implements View.OnClickListener {
    /**
     * Filled once by ajc$preClinit during class initialization and reused for every click; only
     * the target and argument change per call.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0 = null;
    final PerimeterSaveDialog dialog;
    /**
     * Optional; with null the button just closes the dialog.
     */
    final PerimeterSaveDialog.OnClickListener positiveListener;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("PerimeterSaveDialog.java", PerimeterSaveDialog$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.centralcontrol.dialog.PerimeterSaveDialog$2", "android.view.View", "v", "", "void"), 76);
    }

    private static final void onClick_aroundBody2(PerimeterSaveDialog$2 target, View v, JoinPoint joinPoint) {
        onClick_aroundBody1$advice(target, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody3$advice(this, v, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Click tracking: reports views whose resource name marks them as tracked, then continues the click
    private static final void onClick_aroundBody3$advice(final PerimeterSaveDialog$2 target, final View v, final JoinPoint joinPoint, final TrackClickAspect trackClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        // Tracking needs a View in the first argument; when v is null it is skipped, yet the click
        // continues.
        if (args.length >= 1 && args[0] instanceof View) {
            View view = (View) args[0];
            int id = view.getId();
            String resourceEntryName;
            if (id != View.NO_ID) {
                // An id that is set on the view but is not a resource makes this throw
                // Resources.NotFoundException before the try, so the click never reaches the
                // dialog.
                resourceEntryName = view.getResources().getResourceEntryName(id);
            } else {
                // With no id the name "-1" is logged, and it cannot contain the tracking marker.
                resourceEntryName = "-1";
            }
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, resourceEntryName);
            // The listener is set on R.id.positiveButton; its entry name positiveButton has no
            // event_track, so aspectFilter is not called for it.
            if (resourceEntryName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackClickAspect,
                        className, resourceEntryName, view, method);
            }
        }
        try {
            onClick_aroundBody2(target, v, proceedingJoinPoint);
        } catch (final Throwable t) {
            // Wraps any failure, including one from positiveListener, keeping its stack trace only
            // as message text.
            throw new IllegalStateException(Log.getStackTraceString(t));
        }
    }

    // Drops the click when it follows the previous one too quickly
    private static final void onClick_aroundBody1$advice(final PerimeterSaveDialog$2 target, final View v, final JoinPoint joinPoint, final SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
    	View view;
    	Method method;
    	Object[] args = proceedingJoinPoint.getArgs();
    	int n = args.length;
    	int i = 0;
    	// Scans for the first View argument; v is the only one, so the loop ends at index 0 or
    	// falls through to null.
    	while (true) {
    		if (i >= n) {
    			view = null;
    			break;
    		} else if (args[i] instanceof View) {
    			view = (View)args[i];
    			break;
    		} else {
    			++i;
    		}
    	}
    	if (view == null) {
    		// A null v ends here silently, leaving the dialog open.
    		return;
    	}
    	method = ((MethodSignature)proceedingJoinPoint.getSignature()).getMethod();
    	// No @SingleClick or @IgnoreClick is on this onClick, so the interval is 1000L and the
    	// click is dropped whenever isFastDoubleClick returns true.
    	if (XClickUtil.isFastDoubleClick(view, method.isAnnotationPresent(SingleClick.class) ? method.getAnnotation(SingleClick.class).value() : 1000L) && !method.isAnnotationPresent(IgnoreClick.class)) {
    		Timber.d("isFastDoubleClick");
    		return;
    	}
    	try {
    		onClick_aroundBody0(target, v, proceedingJoinPoint);
    	} catch (final Throwable t) {
    		throw new IllegalStateException(Log.getStackTraceString(t));
    	}
    }

    PerimeterSaveDialog$2(PerimeterSaveDialog perimeterSaveDialog, PerimeterSaveDialog.OnClickListener onClickListener) {
        this.dialog = perimeterSaveDialog;
        this.positiveListener = onClickListener;
    }

    private static final void onClick_aroundBody0(final PerimeterSaveDialog$2 target, final View view, final JoinPoint joinPoint) {
        // dismiss runs before the callback, so the listener is called after the dialog has been
        // dismissed.
        target.dialog.dismiss();
        if (null != target.positiveListener) {
            target.positiveListener.onClick(view);
        }
    }
}
