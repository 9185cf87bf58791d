/*
 * Shows a screen for choosing a target group when adding a device manually. It inflates its layout
 * and sets the top bar with a close icon and title, passing this activity as the last argument.
 */
package com.huawei.hilink.holosens.ui.home.add.manual;

import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.ui.base.BaseActivity;

public class TargetGroupSelectActivity extends BaseActivity implements
        SurfaceHolder.Callback, View.OnClickListener {
    @PageTrackPoint
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dev_info_confirm);
        // Uses the same setTopBar call as the protocol screen, but with a close icon where that
        // screen has a back icon.
        getTopBarView().setTopBar(R.drawable.ico_24px_ico_shikuang_close, -1,
                R.string.manual_add_select_group, this);
        initView();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    private void initView() {

    }
}
