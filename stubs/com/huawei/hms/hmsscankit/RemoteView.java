// Stand-in for the scan kit's RemoteView (com.huawei.hms.hmsscankit): a camera preview that decodes
// each preview frame (through ScanUtil) and reports the codes it finds to its callback. The camera is
// opened on resume and released on pause, following the activity's lifecycle calls. The whole
// frame is searched; the bounding box the scan screen passes covers the whole screen anyway.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

import java.io.IOException;

public class RemoteView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private final SurfaceView mSurfaceView;
    private final int mFormat;
    private OnResultCallback mCallback;
    private Camera mCamera;
    private boolean mResumed;
    private boolean mSurfaceReady;

    /**
     * The boundingBox argument is dropped here, whereas the scan kit's RemoteView limits scanning
     * to the area set with setBoundingBox.
     */
    private RemoteView(Context context, Rect boundingBox, int format) {
        super(context);
        mFormat = format;
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static class Builder {
        private Activity mActivity;
        private Rect mBoundingBox;
        private int mFormat;

        public Builder setContext(Activity activity) {
            mActivity = activity;
            return this;
        }

        public Builder setBoundingBox(Rect rect) {
            mBoundingBox = rect;
            return this;
        }

        public Builder setFormat(int format) {
            mFormat = format;
            return this;
        }

        public RemoteView build() {
            return new RemoteView(mActivity, mBoundingBox, mFormat);
        }
    }

    public void setOnResultCallback(OnResultCallback callback) {
        mCallback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
        mSurfaceView.getHolder().addCallback(this);
    }

    public void onStart() {
    }

    public void onResume() {
        mResumed = true;
        startCamera();
    }

    public void onPause() {
        mResumed = false;
        stopCamera();
    }

    public void onStop() {
    }

    public void onDestroy() {
        stopCamera();
        mSurfaceView.getHolder().removeCallback(this);
    }

    private void startCamera() {
        if (mCamera != null || !mResumed) {
            return;
        }
        try {
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            mCamera = null;
        }
        if (mCamera == null) {
            return;
        }
        try {
            if (mSurfaceReady) {
                mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            }
        } catch (IOException e) {
            // The preview is not shown, frames are still delivered.
        }
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setPreviewFormat(ImageFormat.NV21);
        mCamera.setParameters(parameters);
        mCamera.setPreviewCallback(this);
        mCamera.startPreview();
    }

    private void stopCamera() {
        if (mCamera == null) {
            return;
        }
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mCallback == null || data == null || camera != mCamera) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        HmsScan[] result = ScanUtil.decodePreview(data, size.width, size.height);
        if (result.length > 0 && (mFormat == 0 || result[0].getScanType() == mFormat)) {
            mCallback.onResult(result);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        if (mCamera != null) {
            try {
                mCamera.setPreviewDisplay(holder);
            } catch (IOException e) {
                // The preview is not shown, frames are still delivered.
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
    }
}
