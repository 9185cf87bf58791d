/*
 * Shows after-sales details for one device. It displays the serial number passed in through the
 * launching Intent and offers three tappable areas: go back, open OfficialAccountActivity, or hand
 * a phone number to the system dialer. Every click goes through the single onClick handler,
 * because each view registers the activity itself as its listener.
 */
package com.huawei.hilink.holosens.ui.devices.list;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

/**
 * 设备详情售后信息
 *
 */
public class DeviceDetailAfterSaleActivity extends BaseActivity {
    /**
     * Read once in onCreate from the "device_id" extra. It is null when the extra is absent, and
     * null is then handed as is to the label's format string.
     */
    private String deviceSn;

    private TextView tvDevSn;

    @Override
    protected int getTitleLayout() {
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_detail_after_sale);
        // Each id registered here needs a matching case in onClick. A view registered without a
        // case falls through to default and does nothing.
        findViewById(R.id.iv_title_bar).setOnClickListener(this);
        findViewById(R.id.ll_to_official_account).setOnClickListener(this);
        findViewById(R.id.ll_to_call).setOnClickListener(this);
        deviceSn = getIntent().getStringExtra("device_id");
        tvDevSn = findViewById(R.id.tv_device_sn);
        tvDevSn.setText(getString(R.string.str_after_sn, deviceSn));
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_to_official_account:
                toOfficialAccount();
                break;
            case R.id.ll_to_call:
                toCall();
                break;
            case R.id.iv_title_bar:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private void toCall() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // ACTION_VIEW with a tel: URI opens the dialer with the number filled in rather than
        // placing the call.
        intent.setData(Uri.parse("tel:4000000000"));
        startActivity(intent);
    }

    private void toOfficialAccount() {
        startActivity(new Intent(this, OfficialAccountActivity.class));
    }
}
