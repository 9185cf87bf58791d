package com.huawei.hilink.holosens.ui.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.ui.base.BaseActivity;

/**
 * The entry screen the host opens for one device. It keeps the host's account and device facts
 * for the later host calls, then hands the device extras to the agreement gate, which opens the
 * NVR screen, the live view or the agreement page. That screen pops this one.
 */
public class PluginMainActivity extends BaseActivity {
    /**
     * Extras the host passes under the names the plug-in stores them by. An extra the host leaves
     * out is stored empty, so nothing of an earlier device is kept.
     */
    private static final String[] HOST_KEYS = {
            "hms_access_id", "hms_device_id", "hms_role", "hms_hide_channel_device_id", "hms_dev_nvr_room_list"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        for (String key : HOST_KEYS) {
            String value = intent.getStringExtra(key);
            LocalStore.INSTANCE.putString(key, value == null ? "" : value);
        }
        HilinkJumpLiveUtil.jumpHilinkLiveActivity(this,
                intent.getStringExtra("device_name"),
                intent.getStringExtra("device_id"),
                intent.getStringExtra("channel_id"),
                intent.getStringExtra("product_id"),
                intent.getStringExtra("device_status"));
    }

    @Override
    public void onClick(View v) {
    }
}
