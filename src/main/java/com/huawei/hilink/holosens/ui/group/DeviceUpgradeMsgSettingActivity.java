/*
 * Settings screen with two on/off switches for device upgrade messages. Each switch is an image
 * view whose selected state mirrors a boolean in LocalStore. initView reads both keys to set the
 * starting state, then sends clicks from the back frame and both switches to onClick. onClick
 * either closes the screen or flips one switch and saves the new value at once, so the view and
 * the stored flag stay equal.
 */
package com.huawei.hilink.holosens.ui.group;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.ui.base.BaseActivity;

/**
 * 设备升级消息设置
 */
public class DeviceUpgradeMsgSettingActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivNotDisturb;
    private ImageView ivMessageTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_upgrade_msg_setting);
        initTopBarView();
        initView();
    }

    private void initTopBarView() {
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1,
                R.string.message_setting, this);
    }

    private void initView() {
        FrameLayout back = findViewById(R.id.event_track_fl_left);
        ivNotDisturb = findViewById(R.id.iv_not_disturb);
        ivMessageTop = findViewById(R.id.iv_message_top);
        // A missing key counts as off, so on a first visit both switches show unselected.
        if (LocalStore.INSTANCE.getBoolean("device_upgrade_not_disturb", false)) {
            ivNotDisturb.setSelected(true);
        } else {
            ivNotDisturb.setSelected(false);
        }
        if (LocalStore.INSTANCE.getBoolean("device_upgrade_message_top", false)) {
            ivMessageTop.setSelected(true);
        } else {
            ivMessageTop.setSelected(false);
        }
        // All three views share this activity's onClick, which tells them apart by view id.
        back.setOnClickListener(this);
        ivMessageTop.setOnClickListener(this);
        ivNotDisturb.setOnClickListener(this);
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
        } else if (id == R.id.iv_not_disturb) {
            setNotDisturbStatus();
        } else if (id == R.id.iv_message_top) {
            setMsgTopStatus();
        }
    }

    private void setNotDisturbStatus() {
        // The new value comes from the view rather than from LocalStore: a selected switch becomes
        // false, and false is saved.
        boolean isSelect = !ivNotDisturb.isSelected();
        ivNotDisturb.setSelected(isSelect);
        LocalStore.INSTANCE.putBoolean("device_upgrade_not_disturb", isSelect);
    }

    private void setMsgTopStatus() {
        // Same flip-and-save as setNotDisturbStatus, but for the message-top key.
        boolean isSelect = !ivMessageTop.isSelected();
        ivMessageTop.setSelected(isSelect);
        LocalStore.INSTANCE.putBoolean("device_upgrade_message_top", isSelect);
    }
}
