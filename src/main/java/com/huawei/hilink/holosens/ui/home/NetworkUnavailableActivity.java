/*
 * Shows the network-unavailable layout under a white status bar. Tapping the close view finishes
 * the activity.
 */
package com.huawei.hilink.holosens.ui.home;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.StatusBarUtil;

/**
 * 网络不可用界面
 */
public class NetworkUnavailableActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setWhiteStatusBar(this);
        setContentView(R.layout.activity_network_unavailable);

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only ends the activity. Nothing here checks the network again.
                finish();
            }
        });
    }
}
