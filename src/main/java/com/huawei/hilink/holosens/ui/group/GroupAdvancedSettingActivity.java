/*
 * Advanced settings screen for one group. The group id arrives in the "id" intent extra, is kept
 * in groupId, and is passed on under the same key when the display alarm row opens
 * GroupDisplayAlarmSettingActivity. The back control's clicks reach onClick through the top bar,
 * which gets this activity as its listener.
 */
package com.huawei.hilink.holosens.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.base.BaseActivity;

/**
 * 高级设置页面
 */
public class GroupAdvancedSettingActivity extends BaseActivity {
    private String groupId;
    private RelativeLayout rlDisplayAlarm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_advanced_setting);
        // groupId is read here, before the views get listeners, so it is set by the time a click
        // passes it on; with no "id" extra it stays null and is passed on as null.
        getIntentData();
        initTopBarView();
        initView();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        groupId = intent.getStringExtra("id");
    }

    private void initTopBarView() {
        getTopBarView().setTopBar(R.drawable.ic_login_back_normal, -1,
                R.string.advanced_settings, this);
    }

    private void initView() {
        rlDisplayAlarm = findViewById(R.id.rl_display_alarm);
        rlDisplayAlarm.setOnClickListener(this);
    }

    /**
     * 控件点击事件
     *
     * @param view 视图
     */
    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.event_track_fl_left) {
            finish();
        } else if (id == R.id.rl_display_alarm) {
            startDisplayAlarmSettingActivity();
        }
    }

    /**
     * 显示屏告警设置点击
     */
    private void startDisplayAlarmSettingActivity() {
        Intent intent = new Intent(this, GroupDisplayAlarmSettingActivity.class);
        intent.putExtra("id", groupId);
        startActivity(intent);
    }
}
