/*
 * Full-screen host that shows one privacy consent dialog and closes once the user answers.
 * onCreate clears the stored consent flag, reads the launch extras and picks the update dialog or
 * the first-time dialog from the protocol_updated extra. Each dialog's reject button reports
 * refusal to the plugin and backs out, and its accept button calls putStConsentsVersion. That
 * method uploads the stored agreement versions; on success it sets the consent flag again and
 * tells the plugin consent was given. Cancelling a dialog finishes the activity, and onDestroy
 * dismisses whichever dialog is still open.
 */
package com.huawei.hilink.holosens.ui.centralcontrol.privacy;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.centralcontrol.dialog.ContralControlDialogUtil;
import com.huawei.hilink.holosens.ui.centralcontrol.dialog.PrivacyDialog;
import com.huawei.hilink.holosens.ui.centralcontrol.dialog.PrivacyUpdateDialog;
import com.huawei.hilink.holosens.ui.login.data.model.Bean;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.HeaderUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.smarthome.homeskill.plugin.communicate.PluginMediaManager;
import com.qihoo360.replugin.loader.a.PluginActivity;

import java.util.LinkedHashMap;

import rx.functions.Action1;

/**
 * 隐私协议弹窗
 */

public class PrivacyDialogActivity extends PluginActivity {
    /**
     * Set only on the first-time path of onCreate. It stays null when the update dialog is shown,
     * which onDestroy checks for.
     */
    private PrivacyDialog privacyDialog;
    /**
     * The update-path counterpart of privacyDialog; it is null on the first-time path.
     */
    private PrivacyUpdateDialog privacyUpdateDialog;
    private boolean hasUpdated;
    private String deviceName;
    private String deviceId;
    private String channelId;
    private int contralType;
    private String alarmDate;
    private String startTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_privacy_dialog);

        Intent intent = getIntent();

        // Consent is reset to false before any dialog appears, so leaving by reject, cancel or a
        // failed upload keeps it false. Only a successful putStConsentsVersion sets it back to
        // true.
        LocalStore.INSTANCE.putBoolean("central_privacy", false);
        // startActivity below never puts protocol_updated, so an intent built there reads false
        // here and gets the first-time dialog.
        hasUpdated = getIntent().getBooleanExtra("protocol_updated", false);
        deviceName = intent.getStringExtra("device_name");
        deviceId = intent.getStringExtra("device_id");
        channelId = intent.getStringExtra("channel_id");
        contralType = intent.getIntExtra("contral_type", -1);
        alarmDate = intent.getStringExtra("alarm_date");
        startTime = intent.getStringExtra("alarm_start_time");
        if(hasUpdated){
            privacyUpdateDialog = ContralControlDialogUtil.showPrivacyUpdateDialog(this,false,
                    new PrivacyDialogActivity$1(this), new PrivacyDialogActivity$2(this));
            // Without this, cancelling would close the dialog but leave this activity on screen.
            privacyUpdateDialog.setOnCancelListener(
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    });
        }else {
            privacyDialog = ContralControlDialogUtil.showPrivacyDialog(this,false,
                    new PrivacyDialogActivity$4(this), new PrivacyDialogActivity$5(this));
            privacyDialog.setOnCancelListener(
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    });
        }


    }


     /**
      * Package-private so the accept handlers can call it; the third argument is passed as 0. The
      * activity finishes whatever the response code. A toast is shown only when
      * ErrorUtil.checkError accepts the code, and the consent flag and plugin notice are set only
      * on SUCCESS.
      */
     final void putStConsentsVersion(){
        Api.Imp.putStConsentsVersion(LocalStore.INSTANCE.getInt("privacy_agreement_version"),
                LocalStore.INSTANCE.getInt("user_agreement_version"), 0)
                .subscribe(new Action1<ResponseData<Object>>() {
                    @Override
                    public void call(ResponseData<Object> data) {
                        if(data.getCode() == ResponseCode.SUCCESS){
                            // Restores the flag cleared in onCreate, now that the server has the
                            // versions.
                            LocalStore.INSTANCE.putBoolean("central_privacy", true);
                            PluginMediaManager.getInstance().accessPrivacy();

                        }else if (ErrorUtil.INSTANCE.checkError(data.getCode())){
                            ToastUtils.show(PrivacyDialogActivity.this,ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
                        }
                        finish();
                    }
                });
    }
    /**
     * 隐私协议授权
     */
    private void setPrivacySwitch(){
        // Sends a switch request whose body holds three fixed entries and whose headers come from
        // HeaderUtil.hmsHeader. It is addressed by the device and channel ids read again from the
        // launch intent. The reply is handled like putStConsentsVersion's, except that it does not
        // touch the stored consent flag.
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> mapParam = new LinkedHashMap<>();

        mapParam.put("config_obj", "DENIAL_OF_SERVICE_TERMS");
        mapParam.put("config_type", "TERMS");
        mapParam.put("config_value", "TRUE");

        param.putAll(mapParam);
        param.putAllHeader(HeaderUtil.hmsHeader());

        Api.Imp.setAgreementSwitch(getIntent().getStringExtra("device_id"),getIntent().getStringExtra("channel_id"),param).subscribe(new Action1<ResponseData<Bean>>() {
            @Override
            public void call(ResponseData<Bean> data) {
               if(data.getCode() == ResponseCode.SUCCESS){
                   PluginMediaManager.getInstance().accessPrivacy();

                }else if (ErrorUtil.INSTANCE.checkError(data.getCode())){
                    // 错误提示
                    ToastUtils.show(PrivacyDialogActivity.this,ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
                }
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A dialog still showing would otherwise stay tied to the window of an activity that is
        // going away. The null checks cover the dialog that onCreate did not create.
        if(privacyDialog != null && privacyDialog.isShowing()){
            privacyDialog.dismiss();
        }
        if(privacyUpdateDialog != null && privacyUpdateDialog.isShowing()){
            privacyUpdateDialog.dismiss();
        }
    }


    /**
     * 启动页面
     * @param context 上下文
     * @param deviceName 设备名称
     * @param deviceId 设备id
     * @param channelId 通道id
     * @param contralType 控制类型
     * @param alarmDate 告警日期
     * @param startTime 告警时间
     */
    public static void startActivity(Context context,String deviceName ,String deviceId,String channelId ,int contralType,String alarmDate, String startTime){
        // Extra keys here must match the ones onCreate reads; a renamed key would quietly yield
        // null there, or -1 for contral_type.
        Intent intent = new Intent(context, PrivacyDialogActivity.class);
        intent.putExtra("device_name", deviceName);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("contral_type", contralType);
        intent.putExtra("alarm_date", alarmDate);
        intent.putExtra("alarm_start_time", startTime);
        context.startActivity(intent);

    }



}
