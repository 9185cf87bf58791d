/*
 * Lets code force an orientation, then hands control back to the sensor once the user physically
 * turns the device. setOrientation records the current window rotation, applies the requested
 * orientation and enables sensor callbacks; onOrientationChanged waits for a reading near a
 * different right angle and, with system auto-rotate on, requests SCREEN_ORIENTATION_FULL_USER and
 * disables itself.
 */
package com.huawei.hilink.holosens.ui.home.live.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import timber.log.Timber;

/**
 * screen orientation listener
 *
 */
public class ScreenOrientationHelper extends OrientationEventListener {

    /**
     * Current screen orientation
     */
    @IntDef({
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT,
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScreenOrientation {
    }

    /**
     * SCREEN_ROTATION
     */
    private static final String SCREEN_ROTATION = "accelerometer_rotation";
    private Activity mActivity;

    /**
     * save last rotation of screen
     */
    private int mLastOrientation;

    public ScreenOrientationHelper(Activity context, int rate) {
        super(context, rate);
        mActivity = context;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        try {
            // A value of 0 means auto-rotate is off, so the forced orientation stays; a missing
            // setting is printed and handled as if on.
            int flag = Settings.System.getInt(mActivity.getContentResolver(),
                    SCREEN_ROTATION);
            if (flag == 0) {
                return;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        int newOrientation = ORIENTATION_UNKNOWN;
        // Only readings within 10 degrees of a right angle count, so 45 returns early; sensor
        // angles 90 and 270 map to rotations 270 and 90 because the two measure in opposite
        // directions.
        if (orientation > 350 || orientation < 10) {
            newOrientation = 0;
        } else if (orientation > 170 && orientation < 190) {
            newOrientation = 180;
        } else if (orientation > 80 && orientation < 100) {
            newOrientation = 270;
        } else if (orientation > 260 && orientation < 280) {
            newOrientation = 90;
        } else {
            return;
        }

        // Example: forcing landscape from portrait stores 0; holding the phone upright reads near
        // 0 and changes nothing, but tilting to a sensor angle of about 270 gives 90, so the lock
        // is released.
        if (newOrientation != mLastOrientation) {
            Timber.d("mLastOrientation = %d, orientation = %d, adjust screen orientation.",mLastOrientation,newOrientation);
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
            disable();
        }
    }

    /**
     * unregister ScreenOrientationHelper listener
     */
    public void unregister() {
        mActivity = null;
        disable();
    }

    /**
     * set the value that programmatic application forced screen orientation change.
     *
     * @see {@link ActivityInfo#SCREEN_ORIENTATION_SENSOR } 表示由重力传感器探测设备方向
     */
    public void setOrientation(@ScreenOrientation int orientation) {
        rememberWindowRotation();
        mActivity.setRequestedOrientation(orientation);
        // 重新开始一次探测
        enable();
    }

    /**
     * remember the rotation of current activity
     * {@link Surface#ROTATION_0 } 0值正常垂直屏幕，
     * {@link Surface#ROTATION_90 } 90值计数器-顺时针表示倾斜屏幕。
     * {@link Surface#ROTATION_180 } 180值逆着向设备倒置的屏幕。
     * {@link Surface#ROTATION_270 } 270值顺时针的表示倾斜屏幕。
     */
    private void rememberWindowRotation() {
        // getRotation returns 0 to 3, so multiplying by 90 gives the same 0, 90, 180 or 270 values
        // the sensor buckets produce.
        mLastOrientation = ((WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation() * 90;
    }
}
