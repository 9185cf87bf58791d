/*
 * Shows an entry screen with four tappable text items, each of which opens a different screen
 * through that screen's static startAction. The activity registers itself as the click listener
 * for all four items, so every tap goes through onClick, where a switch on the view id picks the
 * target screen.
 */
package com.huawei.hilink.holosens.ui.mine.intelligentApplication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.attendance.AttendanceRecordActivity;
import com.huawei.hilink.holosens.ui.devices.frequency.device.PersonalSelectDeviceActivity;
import com.huawei.hilink.holosens.ui.devices.heatmap.HeatMapActivity;
import com.huawei.hilink.holosens.ui.mine.linestatistics.LineStatisticsActivity;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import timber.log.Timber;

/**
 * Intelligent Application Window
 */
public class IntelligentApplicationActivity extends BaseActivity {
    /**
     * Static launcher that starts this screen from the given context without adding extras or
     * flags.
     */
    public static void startAction(Context context) {
        context.startActivity(new Intent(context, IntelligentApplicationActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intellij_entry);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1,
                R.string.intelligent_application, this);
        // Must run after setContentView, because findViewById can only find the four items once
        // the layout is inflated.
        initView();
    }

    private void initView() {
        // Using the activity itself as the listener sends all four taps through the single onClick
        // switch below.
        findViewById(R.id.tv_heap_map).setOnClickListener(this);
        findViewById(R.id.tv_line_statistics).setOnClickListener(this);
        findViewById(R.id.tv_people_management).setOnClickListener(this);
        findViewById(R.id.tv_face_check_in).setOnClickListener(this);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // The base class handler runs on every click before the id-specific dispatch below.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_face_check_in:
                // Face attendance information
                AttendanceRecordActivity.startAction(this);
                break;
            case R.id.tv_heap_map:
                HeatMapActivity.startAction(this);
                break;
            case R.id.tv_line_statistics:
                LineStatisticsActivity.startAction(this);
                break;
            case R.id.tv_people_management:
                // Passes the string "face" and the flag true to the device selection screen, which
                // defines what they mean.
                PersonalSelectDeviceActivity.startAction(this,
                        "face", true);
                break;
            // Any id other than the four items is only logged and causes no navigation.
            default:
                Timber.d("unknown condition");
                break;
        }
    }
}
