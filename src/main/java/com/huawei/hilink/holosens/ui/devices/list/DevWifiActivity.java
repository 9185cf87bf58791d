/*
 * Displays a device's Wi-Fi details (name, strength, RSSI, IP and BSSID) taken from a DevWifiInfo
 * parcelable passed under "dev_wifi_info". startAction packs the info into the intent and launches
 * the screen. onCreate registers this activity as the top bar's click listener, reads the extra,
 * and then initView fills five option rows from it.
 */
package com.huawei.hilink.holosens.ui.devices.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DevWifiInfo;
import com.huawei.hilink.holosens.ui.widget.OptionItemView;
import com.huawei.hilink.holosens.ui.widget.TopBarLayout;

public class DevWifiActivity extends BaseActivity implements View.OnClickListener {

    private DevWifiInfo mDevWifiInfo;

    private OptionItemView mWifiName;

    private OptionItemView mWifiStrength;

    private OptionItemView mWifiRSSI;

    private OptionItemView mWifiIp;

    private OptionItemView mWifiBSSID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_wifi);
        TopBarLayout topBar = getTopBarView();
        topBar.setTopBar(R.drawable.selector_back_icon, -1, R.string.channel_wifi_network, this);
        mDevWifiInfo = getIntent().getParcelableExtra("dev_wifi_info");
        initView();
    }

    /**
     * Every click delivered here closes the screen, whichever view sent it; the top bar is the
     * only place this listener is registered.
     */
    @Override
    public void onClick(View view) {
        this.finish();
    }

    /**
     * Requires mDevWifiInfo to be non-null, since every row reads from it; each row's content is
     * shown at size 16.
     */
    private void initView() {
        mWifiName = $(R.id.oiv_dev_wifi_name);
        mWifiStrength = $(R.id.oiv_dev_wifi_strength);
        mWifiRSSI = $(R.id.oiv_dev_wifi_rssi);
        mWifiIp = $(R.id.oiv_dev_wifi_ip);
        mWifiBSSID = $(R.id.oiv_dev_wifi_bssid);
        mWifiName.setContent(mDevWifiInfo.getWifiName());
        mWifiName.setContentSize(16);
        mWifiStrength.setContent(mDevWifiInfo.getWifiStrength());
        mWifiStrength.setContentSize(16);
        mWifiRSSI.setContent(mDevWifiInfo.getRssi());
        mWifiRSSI.setContentSize(16);
        mWifiIp.setContent(mDevWifiInfo.getIpAddr());
        mWifiIp.setContentSize(16);
        mWifiBSSID.setContent(mDevWifiInfo.getBssid());
        mWifiBSSID.setContentSize(16);
    }

    /**
     * The extra key must match the one onCreate reads, or the screen receives no info to display.
     */
    public static void startAction(Context context, DevWifiInfo devWifiInfo) {
        Intent intent = new Intent(context, DevWifiActivity.class);
        intent.putExtra("dev_wifi_info", devWifiInfo);
        context.startActivity(intent);
    }
}
