/*
 * Shows and changes the message-notification switches for one device channel: a main switch and
 * three region-alarm switches (invasion, entering, leaving). On creation it reads the device and
 * channel ids from the intent and fetches each switch's state from the server. Tapping a switch's
 * right image sends the opposite value, and the view is flipped only after a success response.
 * Each successful change is then forwarded to the host app through HostRemoteControlManager. The
 * push status sent is -1 when the main switch changed, or else a 4-bit value built from all four
 * views. The do-not-disturb row is visible only while the main switch is checked.
 */
package com.huawei.hilink.holosens.ui.mine.settings.push;

import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.login.data.model.Bean;
import com.huawei.hilink.holosens.ui.mine.settings.push.data.model.AlarmSwitch;
import com.huawei.hilink.holosens.ui.plugin.AgreementResultBean;
import com.huawei.hilink.holosens.ui.widget.OptionItemView;
import com.huawei.hilink.holosens.utils.APKVersionCodeUtils;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.HeaderUtil;
import com.huawei.hilink.holosens.utils.MsgSoundUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.smarthome.plugin.communicate.HostRemoteControlManager;
import com.huawei.smarthome.plugin.communicate.ICallback;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

import timber.log.Timber;

/**
 * 推送设置页面
 */
public class PushSettingsActivity extends BaseActivity {
    /**
     * Each value is sent as config_obj and is paired with one OptionItemView, both when reading in
     * onCreate and when writing in initView.
     */
    public static final String CONFIG_OBJ_ALARM = "MESSAGE_NOTIFICATION_MAIN_SWITCH";
    public static final String CONFIG_OBJ_RUQIN = "REGION_INVASION_ALARM_MESSAGE";
    public static final String CONFIG_OBJ_JINRU = "REGION_IN_ALARM_MESSAGE";
    public static final String CONFIG_OBJ_LIKAI = "REGION_OUT_ALARM_MESSAGE";

    /**
     * 消息提示音工具类
     */
    private MsgSoundUtil mSoundUtil;

    /**
     * 消息通知开关
     */
    private OptionItemView mOivAlarmMessage;

    /**
     * 离开区域报警Switch
     */
    private OptionItemView mOivLikai;

    /**
     * 进入报警Switch
     */
    private OptionItemView mOivJinru;

    /**
     * 入侵报警Switch
     */
    private OptionItemView mOivRuqin;

    /**
     * 免打扰时间段
     */
    private LinearLayout mRlNotDisturbPeriod;

    /**
     * 震动工具类
     */
    private Vibrator mVibrator;

    /**
     * 设备id
     */
    private String mDeviceId;

    /**
     * 设备通道id
     */
    private int mChannelId;

    /**
     * 免打扰时间段文字
     */
    private TextView mTvPeriod;

    private AlarmSwitch mAlarmSwitch;

    /**
     * 是否正在设置免打扰
     */
    private boolean mSettingDoNotDisturb;
    /**
     * Sent as "deviceId" to the host call in setAlarmSwitch(boolean), while mDeviceId and
     * mChannelId go to the server API calls.
     */
    private String hmsDevID;

    @Override
    protected int getTitleLayout() {
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_settings);
        // The views must exist before the four requests below, because each request's callback
        // writes into one of them.
        initView();
        registerErrorToast();
        // The ids are read before the requests are issued, because getAlarmSwitch builds its call
        // from mDeviceId and mChannelId.
        mDeviceId = getIntent().getStringExtra("device_id");
        mChannelId = getIntent().getIntExtra("channel_id", 0);
        hmsDevID = getIntent().getStringExtra("hms_device_id");
        // These four requests are independent and may complete in any order; each response calls
        // displayView, so the period row follows the main switch once that switch's response
        // arrives.
        getAlarmSwitch(mOivAlarmMessage, CONFIG_OBJ_ALARM);
        getAlarmSwitch(mOivRuqin, CONFIG_OBJ_RUQIN);
        getAlarmSwitch(mOivJinru, CONFIG_OBJ_JINRU);
        getAlarmSwitch(mOivLikai, CONFIG_OBJ_LIKAI);
    }

    private void initView() {
        findViewById(R.id.iv_title_bar).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_title_bar)).setText(getString(R.string.alarm_list_settings_title));
        mOivAlarmMessage = $(R.id.oiv_alarm_message);
        mOivRuqin = $(R.id.oiv_ruqin);
        mOivJinru = $(R.id.oiv_jinru);
        mOivLikai = $(R.id.oiv_likai);
        mRlNotDisturbPeriod = $(R.id.rl_not_disturb_period_mine);
        mTvPeriod = $(R.id.period_text);
        findViewById(R.id.rl_time_set).setOnClickListener(this);
        // 消息总开关
        mOivAlarmMessage.getRightImage().setOnClickListener(v -> {
            setAlarmSwitch(mOivAlarmMessage, CONFIG_OBJ_ALARM);
        });
        mOivRuqin.getRightImage().setOnClickListener(v -> {
            setAlarmSwitch(mOivRuqin, CONFIG_OBJ_RUQIN);
        });
        mOivJinru.getRightImage().setOnClickListener(v -> {
            setAlarmSwitch(mOivJinru, CONFIG_OBJ_JINRU);
        });
        mOivLikai.getRightImage().setOnClickListener(v -> {
            setAlarmSwitch(mOivLikai, CONFIG_OBJ_LIKAI);
        });
        // 选择免打扰时间
        mRlNotDisturbPeriod.setOnClickListener(this);
        // Both objects are released in onDestroy.
        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        mSoundUtil = new MsgSoundUtil(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id: the back arrow and the time-set row have handlers, and any other
        // id is only logged.
        int i = v.getId();
        if (i == R.id.iv_title_bar) {
            onBackPressed();
        } else if (i == R.id.rl_time_set) {
            showNotDisturbPeriodPage();
        } else {
            Timber.d("unknown condition");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any ongoing vibration so it does not outlive the screen.
        mVibrator.cancel();
        mSoundUtil.release();
    }

    /**
     * Queries one switch's stored value for this device channel and sets the given view from it;
     * the view is left unchanged if the request fails or returns no value.
     */
    private void getAlarmSwitch(OptionItemView view, String configObj) {
        BaseRequestParam param = new BaseRequestParam();
        Map<String, Object> dataBody = new LinkedHashMap<>();
        dataBody.put("config_obj", configObj);
        dataBody.put("config_type", "MSG_NOTIFICATION");
        param.putAll(dataBody);
        param.putAllHeader(HeaderUtil.hmsHeader());
        Api.Imp.getAgreementSwitch(mDeviceId, String.valueOf(mChannelId), param)
                .subscribe(new Action1<ResponseData<AgreementResultBean>>() {
                    @Override
                    public void call(ResponseData<AgreementResultBean> data) {
                        if (data.getCode() == ResponseCode.SUCCESS) {
                            AgreementResultBean resultBean = data.getData();
                            if (resultBean != null) {
                                // If config_value is missing or empty, the view keeps its current
                                // state; any non-empty value other than "OPEN" (compared
                                // case-insensitively) unchecks it.
                                if (!TextUtils.isEmpty(resultBean.getConfig_value())) {
                                    view.setChecked(resultBean.getConfig_value().equalsIgnoreCase("OPEN"));
                                }
                            }
                        } else {
                            // A toast is shown only for codes that ErrorUtil recognises; other
                            // failure codes pass silently.
                            if (ErrorUtil.INSTANCE.checkError(data.getCode())) {
                                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
                            }
                        }
                        // Runs on both success and failure, so the period row is re-evaluated
                        // after every response.
                        displayView();
                    }
                });
    }

    /**
     * Asks the server to invert one switch; the view keeps its old state until success, so a
     * failed call leaves the display unchanged.
     */
    private void setAlarmSwitch(OptionItemView view, String configObj) {
        BaseRequestParam param = new BaseRequestParam();
        Map<String, Object> dataBody = new LinkedHashMap<>();
        dataBody.put("config_obj", configObj);
        dataBody.put("config_type", "MSG_NOTIFICATION");
        // The value sent is the inverse of the current display, for example a checked view sends
        // "CLOSE".
        dataBody.put("config_value", (view.isChecked()) ? "CLOSE" : "OPEN");
        param.putAll(dataBody);
        param.putAllHeader(HeaderUtil.hmsHeader());
        Api.Imp.setAgreementSwitch(mDeviceId, String.valueOf(mChannelId), param)
                .subscribe(new Action1<ResponseData<Bean>>() {
                    @Override
                    public void call(ResponseData<Bean> data) {
                        if (data.getCode() == ResponseCode.SUCCESS) {
                            // Flipped only here, after the server accepted the value, so the view
                            // now matches what was stored.
                            view.setChecked(!view.isChecked());
                            displayView();
                            // Which push status the host receives depends on this branch: a change
                            // to the main switch sends -1, and a change to a region switch sends
                            // the bitmask from getPushStatus.
                            if (view.equals(mOivAlarmMessage)) {
                                setAlarmSwitch(true);
                            } else {
                                setAlarmSwitch(false);
                            }
                        } else {
                            if (ErrorUtil.INSTANCE.checkError(data.getCode())) {
                                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
                            }
                        }
                    }
                });
    }

    /**
     * Empty, so tapping the time-set row currently has no visible effect.
     */
    private void showNotDisturbPeriodPage() {
        // 暂无操作
    }

    /**
     * 免打扰时间段仅在消息通知开启时显示
     */
    private void displayView() {
        mRlNotDisturbPeriod.setVisibility(mOivAlarmMessage.isChecked() ? View.VISIBLE : View.GONE);
    }

    /**
     * getPushStatus
     * 4位推送开关状态，每位代表一种开关状态：
     * 离开区域（最高位）、进入区域、入侵检测以及消息通知（最低位）
     *
     * @return int
     */
    private int getPushStatus() {
        // Bits are appended from most to least significant: leaving, entering, invasion, then the
        // main switch. For example, leaving on, entering off, invasion on and main on gives
        // "1011", which parses to 11; the result always lies between 0 and 15.
        StringBuilder str = new StringBuilder();
        if (mOivLikai.isChecked()) {
            str.append("1");
        } else {
            str.append("0");
        }
        if (mOivJinru.isChecked()) {
            str.append("1");
        } else {
            str.append("0");
        }
        if (mOivRuqin.isChecked()) {
            str.append("1");
        } else {
            str.append("0");
        }
        if (mOivAlarmMessage.isChecked()) {
            str.append("1");
        } else {
            str.append("0");
        }
        // The string always holds exactly four '0' or '1' characters, so the base-2 parse cannot
        // fail.
        int res = Integer.parseInt(str.toString(), 2);
        Log.e(App.TAG, "getPushStatus: str=" + str + ", res=" + res);
        return res;
    }

    /**
     * 设置告警推送消息开关
     */
    public void setAlarmSwitch(boolean setTotalSwitch) {
        // Builds a "setNotification" JSON command for the host and passes it on, together with the
        // access id stored under "hms_access_id" and this device's hmsDevID.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("functionName", "setNotification");
            jsonObject.put("accessId", LocalStore.INSTANCE.getString("hms_access_id"));
            jsonObject.put("deviceId", hmsDevID);
            // This is read after the caller has already flipped the view, so it reflects the newly
            // accepted main-switch state.
            jsonObject.put("enable", mOivAlarmMessage.isChecked() ? "1" : "0");
            if (!setTotalSwitch) {
                jsonObject.put("pushStatus", getPushStatus());
            } else {
                jsonObject.put("pushStatus", -1); // 主开关改变，所有的type都传-1
            }
            Log.i(App.TAG, "enable = " + jsonObject.opt("enable") + ", pushStatus = " + jsonObject.opt("pushStatus"));
            Log.i(App.TAG, "VersionName = " + APKVersionCodeUtils.getVersionName(App.getContext()));
            // Both callbacks only log, so the host's result never changes the UI or rolls back the
            // server setting.
            HostRemoteControlManager.getInstance().call(jsonObject.toString(), new ICallback() {
                @Override
                public void onSuccess(int code, String message, String response) {
                    Log.i(App.TAG, "call onSuccess = " + message + ",code = " + code + ",response = " + response);
                }

                @Override
                public void onFailure(int code, String message, String response) {
                    Log.i(App.TAG, "call Failure = " + message + ",code = " + code + ",response = " + response);
                }
            });
        } catch (JSONException e) {
            // If building the JSON fails, the stack trace is printed and no host call is made.
            e.printStackTrace();
        }
    }
}
