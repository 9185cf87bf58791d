/*
 * Shows an about screen for a central-control device with a plugin version label, links to the
 * service and privacy pages, two switches and a reject option. onCreate reads the device,
 * control-device and channel ids from the launch intent, routes the clickable views to onClick,
 * restores the plan switch from local preferences and then asks the server for the use-protocol
 * switch state. A use-protocol change is shown on the view first, sent to the server and flipped
 * back if the server refuses it; the plan switch lives only in local preferences. Every server
 * call except the consent-version one first needs nonempty device and channel ids and otherwise
 * shows a toast and sends nothing.
 */
package com.huawei.hilink.holosens.ui.centralcontrol.about;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.Url;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.track.TrackClickPoint;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.centralcontrol.dialog.ContralControlDialogUtil;
import com.huawei.hilink.holosens.ui.centralcontrol.dialog.StopServiceDialog;
import com.huawei.hilink.holosens.ui.centralcontrol.privacy.PrivacyActivity;
import com.huawei.hilink.holosens.ui.login.data.model.Bean;
import com.huawei.hilink.holosens.ui.plugin.AgreementResultBean;
import com.huawei.hilink.holosens.utils.ActivityManager;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.HeaderUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.huawei.smarthome.homeskill.plugin.communicate.PluginMediaManager;

import java.util.LinkedHashMap;

import rx.functions.Action1;

public class ContralAboutActivity extends BaseActivity {
    /**
     * Its selected state doubles as the current use-protocol value: setUseProtocolStatus reads it
     * to choose OPEN or CLOSE, so the view must be updated before that method runs.
     */
    private View ivPrivacyAgreementSwitch;
    private View ivPlanSwitch;
    private TextView tvPluginVersion;

    /**
     * Mirrors the stored central_plan_privacy preference; onCreate loads it with a default of
     * false, and each plan-switch click flips it, saves it and reselects the view so all three
     * stay in step.
     */
    private boolean contralPlanPrivacy;
    private boolean contralUsePrivacy;

    /**
     * Comes from the contral_dev_id extra and is only forwarded to PrivacyActivity; the server
     * calls use mDeviceId and mChannelId instead.
     */
    private String mContralDevId;
    private String mDeviceId;
    private String mChannelId;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so this and the fullscreen
        // flags come ahead of inflating the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_contral_about);
        Intent spaceIntent = getIntent();
        // Missing extras leave these ids null, which is tolerated here and caught later by the
        // emptiness check at the start of each request method.
        mDeviceId = spaceIntent.getStringExtra("device_id");
        mContralDevId = spaceIntent.getStringExtra("contral_dev_id");
        mChannelId = spaceIntent.getStringExtra("channel_id");
        tvPluginVersion = (TextView) findViewById(R.id.tv_plugin_version);
        String pluginVersion = "1.0.0.10";
        tvPluginVersion.setText(getString(R.string.str_plugin_version, pluginVersion));
        findViewById(R.id.iv_title_bar).setOnClickListener(this);
        findViewById(R.id.oiv_service).setOnClickListener(this);
        findViewById(R.id.oiv_privacy).setOnClickListener(this);
        findViewById(R.id.oiv_reject_privacy).setOnClickListener(this);
        findViewById(R.id.tv_privacy_agreement).setOnClickListener(this);
        ivPrivacyAgreementSwitch = findViewById(R.id.iv_privacy_agreement_switch);
        ivPrivacyAgreementSwitch.setOnClickListener(this);
        findViewById(R.id.tv_plan).setOnClickListener(this);
        ivPlanSwitch = findViewById(R.id.iv_plan_switch);
        ivPlanSwitch.setOnClickListener(this);
        // A plan switch that was never saved starts unselected because of the false default.
        contralPlanPrivacy = LocalStore.INSTANCE.getBoolean("central_plan_privacy", false);
        ivPlanSwitch.setSelected(contralPlanPrivacy);
        // The protocol switch stays unselected until the response arrives; with a missing id the
        // request method only shows a toast and the switch keeps that state.
        requestUseProtocolStatus();
    }

    private void requestUseProtocolStatus() {
        // Both ids are path values for the agreement API, so an empty one stops the request before
        // any parameters are built.
        if (TextUtils.isEmpty(mDeviceId) || TextUtils.isEmpty(mChannelId)) {
            ToastUtils.show(mActivity, R.string.device_detail_not_acquired);
            return;
        }
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("config_obj", "TARGET_IDENTIFICATION_USED_PROTOCOL");
        params.put("config_type", "USED_PROTOCOL");
        param.putAll(params);
        param.putAllHeader(HeaderUtil.hmsHeader());
        Api.Imp.getAgreementSwitch(mDeviceId, mChannelId, param).subscribe(new Action1<ResponseData<AgreementResultBean>>() {
            @Override
            public void call(ResponseData<AgreementResultBean> responseData) {
                if (responseData.getCode() == ResponseCode.SUCCESS) {
                    AgreementResultBean data = responseData.getData();
                    // The switch is selected only when config_value matches OPEN ignoring case, so
                    // "open" selects it while "CLOSE" or any other value clears it.
                    ivPrivacyAgreementSwitch.setSelected(data.getConfig_value().equalsIgnoreCase("OPEN"));
                } else {
                    // A failed request shows a toast only for codes that ErrorUtil.checkError
                    // accepts; other codes are silent and the switch keeps its current state.
                    if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                        ToastUtils.show(ContralAboutActivity.this, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                    }
                }
            }
        });
    }

    private void setUseProtocolStatus() {
        if (TextUtils.isEmpty(mDeviceId) || TextUtils.isEmpty(mChannelId)) {
            ToastUtils.show(mActivity, R.string.device_detail_not_acquired);
            return;
        }
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("config_obj", "TARGET_IDENTIFICATION_USED_PROTOCOL");
        params.put("config_type", "USED_PROTOCOL");
        // onClick has already flipped the view before calling this, so the new value is sent: a
        // switch going from selected to unselected sends CLOSE.
        String status = ivPrivacyAgreementSwitch.isSelected() ? "OPEN" : "CLOSE";
        params.put("config_value", status);
        param.putAll(params);
        param.putAllHeader(HeaderUtil.hmsHeader());
        Api.Imp.setAgreementSwitch(mDeviceId, mChannelId, param).subscribe(new Action1<ResponseData<Bean>>() {
            @Override
            public void call(ResponseData<Bean> responseData) {
                if (responseData.getCode() != ResponseCode.SUCCESS) {
                    // Any non-success code flips the view back, undoing the toggle made in
                    // onClick, before the optional error toast.
                    ivPrivacyAgreementSwitch.setSelected(!ivPrivacyAgreementSwitch.isSelected());
                    if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                        ToastUtils.show(ContralAboutActivity.this, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                    }
                }
            }
        });
    }

    private void rejectServiceTerms() {
        if (TextUtils.isEmpty(mDeviceId) || TextUtils.isEmpty(mChannelId)) {
            ToastUtils.show(mActivity, R.string.device_detail_not_acquired);
            return;
        }
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("config_obj", "DENIAL_OF_SERVICE_TERMS");
        params.put("config_type", "TERMS");
        params.put("config_value", "FALSE");
        param.putAll(params);
        param.putAllHeader(HeaderUtil.hmsHeader());
        Api.Imp.setAgreementSwitch(mDeviceId, mChannelId, param).subscribe(new Action1<ResponseData<Bean>>() {
            @Override
            public void call(ResponseData<Bean> responseData) {
                if (responseData.getCode() == ResponseCode.SUCCESS) {
                    ActivityManager.getInstance().popAllActivity();
                } else {
                    if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                        ToastUtils.show(ContralAboutActivity.this, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                    }
                }
            }
        });
    }

    @SingleClick
    @Override
    @TrackClickPoint
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_bar: {
                onBackPressed();
                break;
            }
            case R.id.oiv_service: {
                PrivacyActivity.openActivity(this, Url.AGREE, getString(R.string.str_service), mContralDevId);
                break;
            }
            case R.id.oiv_privacy: {
                PrivacyActivity.openActivity(this, Url.SECRET, getString(R.string.str_privacy), mContralDevId);
                break;
            }
            case R.id.iv_plan_switch: {
                // The plan switch sends no request, so the toggle, the saved preference and the
                // view change together in one step.
                contralPlanPrivacy = !contralPlanPrivacy;
                LocalStore.INSTANCE.putBoolean("central_plan_privacy", contralPlanPrivacy);
                ivPlanSwitch.setSelected(contralPlanPrivacy);
                break;
            }
            case R.id.iv_privacy_agreement_switch: {
                // The next value is taken from the view rather than from contralUsePrivacy, so it
                // follows whatever the view shows, including after a failed request flipped it
                // back; for example, a selected view gives false, which is saved, shown and then
                // sent as CLOSE.
                contralUsePrivacy = !ivPrivacyAgreementSwitch.isSelected();
                LocalStore.INSTANCE.putBoolean("central_use_privacy", contralUsePrivacy);
                ivPrivacyAgreementSwitch.setSelected(contralUsePrivacy);
                setUseProtocolStatus();
                break;
            }
            case R.id.oiv_reject_privacy: {
                // The first listener does nothing, so only the second one starts the consent
                // request that can close the app's screens.
                ContralControlDialogUtil.showStopServiceDialog(this, false, new StopServiceDialog.OnClickListener() {
                    @SingleClick
                    @TrackClickPoint
                    @Override
                    public void onClick(View v) {
                        // do nothing
                    }
                }, new StopServiceDialog.OnClickListener() {
                    @SingleClick
                    @TrackClickPoint
                    @Override
                    public void onClick(View v) {
                        // The qualified this reaches the activity's method from inside the
                        // anonymous listener.
                        ContralAboutActivity.this.putStConsentsVersion();
                    }
                });
                break;
            }
            default:
                break;
        }
    }

    final void putStConsentsVersion() {
        // Sends the privacy and user agreement versions read from LocalStore, together with a
        // fixed third argument of 1; unlike the other requests, it runs without checking the
        // device or channel ids.
        Api.Imp.putStConsentsVersion(LocalStore.INSTANCE.getInt("privacy_agreement_version"), LocalStore.INSTANCE.getInt("user_agreement_version"), 1).subscribe(new Action1<ResponseData<Object>>() {
            @Override
            public void call(ResponseData<Object> responseData) {
                if (responseData.getCode() == ResponseCode.SUCCESS) {
                    // On success rejectAll is called on the plugin media manager first, then
                    // popAllActivity clears the activity stack, including this screen.
                    PluginMediaManager.getInstance().rejectAll();
                    ActivityManager.getInstance().popAllActivity();
                } else {
                    // As in the other handlers, an error toast appears only when checkError
                    // accepts the code, and the screen stays open on any failure.
                    if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getTitleLayout() {
        return -1;
    }

}
