/*
 * Handles the save button of the dialog that ImageActivity opens, holding the bitmap or source
 * path chosen when the dialog opened. A click first passes a tracking step, then checks the
 * storage write permission and either asks for it or saves at once through ImageActivity.saveImg.
 * After a granted request, the save is done by ImageActivity.onPermissionsGranted, which reads the
 * activity's own state, not this listener's fields.
 */
package com.huawei.hilink.holosens.ui.mine.file.photo;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.widget.SaveImageDialog;
import com.huawei.hilink.holosens.utils.CommonPermissionUtils;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

class SaveImageClickListener implements SaveImageDialog.onViewClickListener {
    final ImageActivity activity;

    /**
     * saveImg uses only one of these: a non-null bitmap is written out, otherwise the file at
     * oldPathName is copied.
     */
    final Bitmap bitmap;
    final String oldPathName;
    /**
     * Static description of onClick, made once by the static block and paired with each click's
     * listener and view to form the join point the tracking step reads.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ImageActivity.java", SaveImageClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.mine.file.photo.ImageActivity$6",
                        "android.view.View", "view", "", "void"), 252);
    }

    // Click tracking wraps the actual click handling.
    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this,
                view);
        trackClickAdvice(this, view, joinPoint, TrackClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    private static final void trackClickAdvice(final SaveImageClickListener listener, View view, JoinPoint joinPoint,
            TrackClickAspect trackClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        // A view without an id keeps the name "-1", and only names containing "event_track" go to
        // the tracking aspect. Any failure in the save handling is rethrown as an
        // IllegalStateException holding its stack trace.
        String buttonName = "-1";
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length >= 1) {
            if (args[0] instanceof View) {
                View clickedView = (View) args[0];
                int id = clickedView.getId();
                if (id != View.NO_ID) {
                    buttonName = clickedView.getResources().getResourceEntryName(id);
                }
                Timber.d("=====TRACK==Point=====: class: %s, %s", className, buttonName);
                if (buttonName.contains("event_track")) {
                    TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(
                            trackClickAspect, className, buttonName, clickedView, method);
                }
            }
        }
        try {
            handleClick(listener, view, proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }
    }

    SaveImageClickListener(ImageActivity activity, Bitmap bitmap, String oldPathName) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.oldPathName = oldPathName;
    }

    private static final void handleClick(final SaveImageClickListener listener, View v, JoinPoint joinPoint) {
        // Clicks on any other view of the dialog do nothing here.
        if (v.getId() == R.id.btn_save) {
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (!EasyPermissions.hasPermissions(listener.activity.mContext, permissions)) {
                String permissionString = CommonPermissionUtils.getInstance()
                        .getNameByPermissionArray(listener.activity.mContext, permissions);
                // The request code 123 must equal ImageActivity.REQUEST_WRITE_EXTERNAL_STORAGE;
                // otherwise the grant callback there will not run the save.
                EasyPermissions.requestPermissions((Activity) listener.activity.mContext,
                        listener.activity.getString(R.string.permission_request, permissionString),
                        123, permissions);
            } else {
                listener.activity.saveImg(listener.bitmap, listener.oldPathName);
            }
        }
    }
}
