/*
 * Shows a device's "about" screen: links that open the service, privacy and usage agreements in
 * WebViewActivity, a fixed plugin version, a usage-protocol switch kept on the server, and a plan
 * switch kept only in LocalStore. onCreate wires every clickable view to onClick, reads the device
 * and channel ids from the launching intent, restores the plan switch, and then asks the server
 * for the protocol switch state. A tap on the protocol switch flips it at once and then sends the
 * new value, and a failed reply flips it back. Confirming the reject-privacy dialog uploads the
 * stored agreement versions and, on success, closes all activities.
 */
package com.huawei.hilink.holosens.ui.devices.list;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.Url;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.centralcontrol.dialog.ContralControlDialogUtil;
import com.huawei.hilink.holosens.ui.centralcontrol.dialog.RejectPrivacyDialog;
import com.huawei.hilink.holosens.ui.common.WebViewActivity;
import com.huawei.hilink.holosens.ui.login.data.model.AgreedAgreementVersion;
import com.huawei.hilink.holosens.ui.login.data.model.Bean;
import com.huawei.hilink.holosens.ui.login.data.model.ProtocolBean;
import com.huawei.hilink.holosens.ui.plugin.AgreementResultBean;
import com.huawei.hilink.holosens.ui.widget.OptionItemView;
import com.huawei.hilink.holosens.utils.ActivityManager;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.HeaderUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import java.util.LinkedHashMap;

import rx.functions.Action1;

/**
 * 关于
 */
public class DeviceDetailAboutActivity extends BaseActivity {
    /**
     * OIView 控制台版本
     */
    private OptionItemView oivPluginVersion;

    private String mDeviceId;

    private String mChannelId;

    /**
     * 隐私声明同意状态：true ：选中 false：未选中
     */
    private boolean hilinkUsePrivacy;

    private View ivPrivacyAgreementSwitch;

    private View ivPlanSwitch;

    private boolean hilinkPlanPrivacy;

    @Override
    protected int getTitleLayout() {
        return -1;
    }

    /**
     * Every view registered in onCreate comes here and is told apart by id; tv_plan is registered
     * but has no case, so its clicks reach default and do nothing.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        Intent intent;

        switch (view.getId()) {
            case R.id.iv_title_bar:
                onBackPressed();
                break;
            case R.id.oiv_service:
                // The three agreement cases differ only in the "url" and "web_name" extras handed
                // to WebViewActivity.
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", Url.AGREE);
                intent.putExtra("web_name", getString(R.string.str_service));
                startActivity(intent);
                break;
            case R.id.oiv_privacy:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", Url.SECRET);
                intent.putExtra("web_name", getString(R.string.str_privacy));
                startActivity(intent);
                break;

            case R.id.tv_privacy_agreement:

                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", Url.USED_AGREEMENT);
                intent.putExtra("web_name", getString(R.string.str_privacy_agreement));
                startActivity(intent);
                break;
            case R.id.iv_privacy_agreement_switch:
                // The selection is flipped before setUseProtocolStatus runs because that method
                // reads isSelected() to build config_value; for example, a deselected switch
                // becomes selected and "OPEN" is sent.
                boolean isAgreement = ivPrivacyAgreementSwitch.isSelected();
                ivPrivacyAgreementSwitch.setSelected(!isAgreement);

                setUseProtocolStatus();
                break;
            // 拒绝隐私声明
            case R.id.oiv_reject_privacy:
                // Of the two listeners given to the dialog, the first does nothing and only the
                // second calls putStConsentsVersion.
                ContralControlDialogUtil.showRejectPrivacyDialog(this, false, new RejectPrivacyDialog.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }, new RejectPrivacyDialog.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        putStConsentsVersion();
                    }
                });
                break;
            case R.id.iv_plan_switch:
                // The plan switch makes no request: the field is toggled, saved under
                // "hilink_plan_privacy" and mirrored onto the view, and onCreate reads the same
                // key back with false as the default.
                hilinkPlanPrivacy = !hilinkPlanPrivacy;
                LocalStore.INSTANCE.putBoolean("hilink_plan_privacy", hilinkPlanPrivacy);
                ivPlanSwitch.setSelected(hilinkPlanPrivacy);
                break;

            default:
                break;
        }
    }

    /**
     * Sends the privacy and user agreement versions kept in LocalStore together with 1; a SUCCESS
     * reply pops every activity through ActivityManager, and any other code shows a toast only
     * when ErrorUtil.checkError accepts that code.
     */
    @SuppressLint("CheckResult")
    final void putStConsentsVersion() {
        Api.Imp.putStConsentsVersion(LocalStore.INSTANCE.getInt("privacy_agreement_version")
                , LocalStore.INSTANCE.getInt("user_agreement_version"), 1)
                .subscribe(new Action1<ResponseData<Object>>() {
                    @Override
                    public void call(ResponseData<Object> responseData) {
                        if (responseData.getCode() == ResponseCode.SUCCESS) {
                            ActivityManager.getInstance().popAllActivity();
                        } else {
                            if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                            }
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_detail_about);

        // Each clickable view routes to this activity's onClick, so its id must have a matching
        // case there to do anything.
        findViewById(R.id.iv_title_bar).setOnClickListener(this);
        findViewById(R.id.oiv_service).setOnClickListener(this);
        findViewById(R.id.oiv_privacy).setOnClickListener(this);
        findViewById(R.id.oiv_reject_privacy).setOnClickListener(this);
        oivPluginVersion = findViewById(R.id.oiv_plugin_version);
        // The version shown is the literal set here, not a value read from the device or server.
        oivPluginVersion.setContent("1.0.0.10");
        findViewById(R.id.tv_privacy_agreement).setOnClickListener(this);
        ivPrivacyAgreementSwitch = findViewById(R.id.iv_privacy_agreement_switch);
        ivPrivacyAgreementSwitch.setOnClickListener(this);
        findViewById(R.id.tv_plan).setOnClickListener(this);
        ivPlanSwitch = findViewById(R.id.iv_plan_switch);
        ivPlanSwitch.setOnClickListener(this);

        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, and both ids are passed unchanged
        // to every agreement-switch request.
        mDeviceId = intent.getStringExtra("device_id");
        mChannelId = intent.getStringExtra("channel_id");

        // The plan switch is restored before any request, so it shows the stored state right away.
        hilinkPlanPrivacy = LocalStore.INSTANCE.getBoolean("hilink_plan_privacy", false);
        ivPlanSwitch.setSelected(hilinkPlanPrivacy);

        // Called last, after ivPrivacyAgreementSwitch has been assigned, because its callback
        // writes the server state into that view.
        requestUseProtocolStatus();
    }

    private void requestConsentsVersion() {
        Api.Imp.getStConsentsVersion().subscribe(new Action1<ResponseData<AgreedAgreementVersion>>() {
            @Override
            public void call(ResponseData<AgreedAgreementVersion> information) {
            }
        });
    }

    private void requestProtocols() {
        Api.Imp.getStProtocols().subscribe(new Action1<ResponseData<ProtocolBean>>() {
            @Override
            public void call(ResponseData<ProtocolBean> information) {
            }
        });
    }

    @SuppressLint("CheckResult")
    /*
     * 获取是否接受声明状态
     */
    private void requestUseProtocolStatus() {
        // The query sends config_obj and config_type but no config_value; the same pair identifies
        // the setting in setUseProtocolStatus.
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("config_obj", "TARGET_IDENTIFICATION_USED_PROTOCOL");
        map.put("config_type", "USED_PROTOCOL");
        param.putAll(map);
        param.putAllHeader(HeaderUtil.hmsHeader());

        Api.Imp.getAgreementSwitch(mDeviceId, mChannelId, param)
                .subscribe(new Action1<ResponseData<AgreementResultBean>>() {
                    @Override
                    public void call(ResponseData<AgreementResultBean> responseData) {
                        if (responseData.getCode() == ResponseCode.SUCCESS) {
                            AgreementResultBean data = responseData.getData();
                            // The match ignores case, so "open" or "OPEN" selects the switch and
                            // any other value, such as "CLOSE", clears it.
                            ivPrivacyAgreementSwitch.setSelected(data.getConfig_value().equalsIgnoreCase("OPEN"));
                        } else {
                            if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                                // On failure the switch keeps whatever state it had, and a toast
                                // appears only for codes ErrorUtil recognises.
                                ToastUtils.show(DeviceDetailAboutActivity.this, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                            }
                        }
                    }
                });
    }

    /**
     * Writes the switch's current selection to the server as "OPEN" or "CLOSE" under the same
     * config_obj and config_type used by requestUseProtocolStatus.
     */
    @SuppressLint("CheckResult")
    private void setUseProtocolStatus() {
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("config_obj", "TARGET_IDENTIFICATION_USED_PROTOCOL");
        map.put("config_type", "USED_PROTOCOL");
        map.put("config_value", ivPrivacyAgreementSwitch.isSelected() ? "OPEN" : "CLOSE");
        param.putAll(map);
        param.putAllHeader(HeaderUtil.hmsHeader());

        Api.Imp.setAgreementSwitch(mDeviceId, mChannelId, param).subscribe(new Action1<ResponseData<Bean>>() {
            @Override
            public void call(ResponseData<Bean> responseData) {
                if (responseData.getCode() != ResponseCode.SUCCESS) {
                    // A failed write reverses the flip made in onClick, so the view goes back to
                    // the value the server still holds; a successful write leaves the new state in
                    // place.
                    ivPrivacyAgreementSwitch.setSelected(!ivPrivacyAgreementSwitch.isSelected());
                    if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                        ToastUtils.show(DeviceDetailAboutActivity.this, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                    }
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    // 服务协议拒绝同意
    private void rejectServiceTerms() {
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("config_obj", "DENIAL_OF_SERVICE_TERMS");
        map.put("config_type", "TERMS");
        map.put("config_value", "FALSE");
        param.putAll(map);
        param.putAllHeader(HeaderUtil.hmsHeader());

        Api.Imp.setAgreementSwitch(mDeviceId, mChannelId, param)
                .subscribe(new Action1<ResponseData<Bean>>() {
                    @Override
                    public void call(ResponseData<Bean> responseData) {
                        if (responseData.getCode() == ResponseCode.SUCCESS) {
                            // The flag is cleared before the activities are popped.
                            LocalStore.INSTANCE.putBoolean("hilink_privacy", false);
                            ActivityManager.getInstance().popAllActivity();
                        } else {
                            if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                                ToastUtils.show(DeviceDetailAboutActivity.this, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                            }
                        }
                    }
                });
    }
}
