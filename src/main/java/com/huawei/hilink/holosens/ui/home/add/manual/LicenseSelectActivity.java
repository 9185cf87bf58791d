/*
 * Lets the user pick one of two device protocols and returns the choice to the calling screen.
 * onCreate reads the current choice from the launching intent, initView highlights the matching
 * row and makes both rows clickable, and onClick sends back the tapped row's label as the activity
 * result, then finishes.
 */
package com.huawei.hilink.holosens.ui.home.add.manual;

import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

public class LicenseSelectActivity extends BaseActivity implements
        SurfaceHolder.Callback, View.OnClickListener {
    private RelativeLayout rlGuobiaoElement;
    private RelativeLayout rlHoloElement;
    private ImageView ivGuobiaoSelected;
    private ImageView ivHoloSelected;
    /**
     * Protocol label chosen before this screen opened; initView compares it against both row
     * labels.
     */
    private String selectLicense;

    @PageTrackPoint
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_license_select);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.device_protocol, this);
        // The "select_license" extra must be present, because a null value makes the first equals
        // call in initView throw NullPointerException.
        selectLicense = getIntent().getStringExtra("select_license");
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
        rlGuobiaoElement = findViewById(R.id.guobiao_license);
        rlHoloElement = findViewById(R.id.holo_license);
        ivGuobiaoSelected = findViewById(R.id.guobiao_license_selected);
        ivHoloSelected = findViewById(R.id.holo_license_selected);
        // Only one row gets the highlight colour and check mark; a label matching neither branch
        // leaves both rows as the layout defines them.
        if (selectLicense.equals("国标协议")) {
            rlGuobiaoElement.setBackgroundColor(getColor(R.color.message_cmd_bg));
            rlHoloElement.setBackgroundColor(getColor(R.color.white));
            ivGuobiaoSelected.setVisibility(View.VISIBLE);
            ivHoloSelected.setVisibility(View.GONE);
        } else if (selectLicense.equals("好望协议")) {
            rlGuobiaoElement.setBackgroundColor(getColor(R.color.white));
            rlHoloElement.setBackgroundColor(getColor(R.color.message_cmd_bg));
            ivGuobiaoSelected.setVisibility(View.GONE);
            ivHoloSelected.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.guobiao_license).setOnClickListener(this);
        findViewById(R.id.holo_license).setOnClickListener(this);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // A click on the event_track_fl_left view means back navigation, and no result is set.
        if (view.getId() == R.id.event_track_fl_left) {
            onBackPressed();
        } else {
            // Each row returns the same label that initView matches on, so passing the result back
            // in highlights the tapped row. Other ids set no result and keep the screen open.
            Intent intent = new Intent();
            if (view.getId() == R.id.guobiao_license) {
                intent.putExtra("select_license_data", "国标协议");
                setResult(RESULT_OK, intent);
                LicenseSelectActivity.this.finish();
            } else if (view.getId() == R.id.holo_license) {
                intent.putExtra("select_license_data", "好望协议");
                setResult(RESULT_OK, intent);
                LicenseSelectActivity.this.finish();
            }
        }
    }
}
