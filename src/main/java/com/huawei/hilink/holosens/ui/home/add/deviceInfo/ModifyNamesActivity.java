/*
 * Activity whose click handler returns through onBackPressed from either the continue-add button
 * or the left title button; clicks on any other view it listens to are only logged.
 */
package com.huawei.hilink.holosens.ui.home.add.deviceInfo;

import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.base.BaseActivity;

import timber.log.Timber;

public class ModifyNamesActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView()
    {

    }

    @Override
    public void onClick(View v)
    {
        // Both handled ids end in onBackPressed, so leaving the screen has the same effect
        // whichever button is tapped.
        switch (v.getId())
        {
            case R.id.continue_add_dev:
                System.out.println("");
                onBackPressed();
                break;
            case R.id.event_track_fl_left:
                onBackPressed();
                break;
            default:

                // Timber debug log only; the clicked view is otherwise ignored.
                Timber.d("unknown condition");
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {

    }
}
