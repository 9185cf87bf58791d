package com.huawei.hilink.holosens.ui.devices.list.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.home.data.model.SIPInfoBean;

/**
 * Shows the parameters a GB/T 28181 device needs to register: SIP server id, domain, address and
 * port, and the device (and channel) id to configure on the device.
 */
public class SIPInfoDialog extends Dialog {
    private SIPInfoBean mSipInfo;

    private boolean mFromServer;

    private String mDeviceId;

    public SIPInfoDialog(Context context) {
        super(context, R.style.TipDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sip_info);
        Window window = getWindow();
        if (window != null) {
            window.setDimAmount(0.2f);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.sip_info_confirm).setOnClickListener(v -> dismiss());
    }

    /**
     * @param sipInfo    the parameters
     * @param fromServer true when sipInfo is the server's reply (sip_* fields and device_code);
     *                   false when it was filled while adding a device (server_*, access_* and
     *                   device_id fields)
     */
    public SIPInfoDialog setSipInfo(SIPInfoBean sipInfo, boolean fromServer) {
        mSipInfo = sipInfo;
        mFromServer = fromServer;
        return this;
    }

    /**
     * The device the parameters belong to, shown under the title.
     */
    public SIPInfoDialog setDeviceId(String deviceId) {
        mDeviceId = deviceId;
        return this;
    }

    @Override
    public void show() {
        super.show();
        refreshView();
    }

    private void refreshView() {
        TextView device = findViewById(R.id.sip_info_device);
        if (TextUtils.isEmpty(mDeviceId)) {
            device.setVisibility(View.GONE);
        } else {
            device.setText(getContext().getString(R.string.sip_info_device, mDeviceId));
            device.setVisibility(View.VISIBLE);
        }
        LinearLayout rows = findViewById(R.id.sip_info_rows);
        rows.removeAllViews();
        if (mSipInfo == null) {
            return;
        }
        if (mFromServer) {
            addRow(rows, R.string.sip_info_server_id, mSipInfo.getSip_server_id());
            addRow(rows, R.string.sip_info_server_domain, mSipInfo.getSip_server_domain());
            addRow(rows, R.string.sip_info_server_address, mSipInfo.getSip_server());
            addRow(rows, R.string.sip_info_server_port, mSipInfo.getSip_port());
            addRow(rows, R.string.sip_info_device_code, mSipInfo.getDevice_code());
        } else {
            addRow(rows, R.string.sip_info_server_id, mSipInfo.getServer_id());
            addRow(rows, R.string.sip_info_server_domain, mSipInfo.getServer_domain());
            addRow(rows, R.string.sip_info_server_address, mSipInfo.getAccess_gw());
            addRow(rows, R.string.sip_info_server_port, mSipInfo.getAccess_port());
            addRow(rows, R.string.sip_info_device_code, mSipInfo.getDevice_id());
        }
        if (!TextUtils.isEmpty(mSipInfo.getVideo_channel_code())) {
            addRow(rows, R.string.sip_info_channel_code, mSipInfo.getVideo_channel_code());
        }
    }

    /**
     * One "label: value" line; the value can be selected and copied.
     */
    private void addRow(LinearLayout rows, int labelResId, String value) {
        TextView row = new TextView(getContext());
        row.setText(getContext().getString(labelResId) + ": " + (value == null ? "" : value));
        row.setTextIsSelectable(true);
        row.setPadding(0, 8, 0, 8);
        rows.addView(row);
    }
}
