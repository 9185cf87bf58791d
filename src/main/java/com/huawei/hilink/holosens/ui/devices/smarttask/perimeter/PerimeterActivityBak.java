/*
 * Shows and edits the perimeter alarm settings for one device channel. The device id, channel and
 * channel ability come from the launching intent, and the user type, enterprise and user id come
 * from LocalStore. Each onResume sends a "perimeter_get" command; its reply sets the master switch
 * and starts six "perimeter_detect_get" queries, one per detect mode, whose replies fill the
 * status labels. When the switch is on, view-model queries fill the three extra rows. Rows open
 * config activities either at once (jump) or after their current config is fetched through the
 * view model (handleConfigs/handleConfigs2 then jumpToConfigPage). The switch can only be toggled
 * after mPerimeter has been loaded.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.perimeter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.SendCmdInterfaceUtils;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.PerimeterResult;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.DetectionConfig;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.PerimeterBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.PerimeterConfigBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.PerimeterStatisticsBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.PerimeterType;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import rx.functions.Action1;

public class PerimeterActivityBak extends BaseActivity {
    private ImageView mPerimeterSwitch;
    /**
     * Holds the state last applied by switchUI; a tap on the switch sends its inverse, not the
     * image's selected flag.
     */
    private boolean mSwitch;
    /**
     * Read from the intent; when it is empty, every request method returns before sending
     * anything.
     */
    private String mDeviceId;
    /**
     * Defaults to 0 when the intent carries no "channel_id"; requests send it as an int in params
     * and as a string to sendCmd.
     */
    private int mChannelId;
    private TextView mTvYxjc;
    private TextView mTvQyrq;
    private TextView mTvQyjr;
    private TextView mTvQylk;
    private TextView mTvKsyd;
    private TextView mTvPhjc;
    private TextView mTvWpyl;
    private TextView mTvWpyz;
    private TextView mTvDpcjc;
    private String mUserId;
    /**
     * Last successful "perimeter_get" reply, or null until one arrives; setPerimeter edits its
     * result in place and sends it back as the param.
     */
    private PerimeterBean mPerimeter;
    /**
     * Source of the LiveData streams registered in initObserve; it must be created before
     * initObserve runs.
     */
    private PerimeterConfigViewModel mViewModel;

    /**
     * Searched for the "perimeter_electric_bicycle" token to decide whether the bicycle row is
     * queried.
     */
    private String mChannelAbility;
    /**
     * Passed with enterpriseId to every sendCmd call; falls back to 0 when LocalStore has no
     * "user_type".
     */
    private int userType;
    private String enterpriseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perimeter_config_bak);
        // Intent extras are read before any view or request exists, so later requests can use
        // them.
        mDeviceId = getIntent().getStringExtra("device_id");
        mChannelId = getIntent().getIntExtra("channel_id", 0);
        mChannelAbility = getIntent().getStringExtra("channel_ability");

        userType = LocalStore.INSTANCE.getInt("user_type", 0);
        enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        mUserId = LocalStore.INSTANCE.getString("user_id");
        // The top bar gets this activity as its listener, so its taps also go through onClick.
        getTopBarView().setTopBar(
                R.drawable.selector_back_icon, -1, R.string.alarm_setting_perimeter, this);

        // The factory builds the view model, and ViewModelProvider ties it to this activity's
        // lifecycle.
        mViewModel = new ViewModelProvider(this, new PerimeterConfigViewModelFactory())
                .get(PerimeterConfigViewModel.class);
        // initView must run before initObserve, because observer callbacks write into the
        // TextViews found here.
        initView();
        initObserve();
    }

    private void initView() {
        // The switch shares the activity's onClick, where a tap becomes setPerimeter(!mSwitch).
        mPerimeterSwitch = findViewById(R.id.permeter_switch);
        mPerimeterSwitch.setOnClickListener(this);
        mTvYxjc = $(R.id.tv_yxjc_config);
        mTvQyrq = $(R.id.tv_qyrq_config);
        mTvQyjr = $(R.id.tv_qyjr_config);
        mTvQylk = $(R.id.tv_qylk_config);
        mTvKsyd = $(R.id.tv_ksyd_config);
        mTvPhjc = $(R.id.tv_phjc_config);
        mTvWpyl = $(R.id.tv_wpyl_config);
        mTvWpyz = $(R.id.tv_wpyz_config);
        mTvDpcjc = $(R.id.tv_dpcjc_config);
        // All nine rows share one listener, and onClick tells them apart by view id.
        findViewById(R.id.yxjc_layout).setOnClickListener(this);
        findViewById(R.id.qyrq_layout).setOnClickListener(this);
        findViewById(R.id.qyjr_layout).setOnClickListener(this);
        findViewById(R.id.qylk_layout).setOnClickListener(this);
        findViewById(R.id.ksyd_layout).setOnClickListener(this);
        findViewById(R.id.phjc_layout).setOnClickListener(this);
        findViewById(R.id.wpyl_layout).setOnClickListener(this);
        findViewById(R.id.wpyz_layout).setOnClickListener(this);
        findViewById(R.id.dpcjc_layout).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not in onCreate, means the labels refresh when the user returns from a
        // config page.
        getPerimeteInfo();
    }

    @Override
    public void onClick(View v) {
        // The six detect rows open their page at once. The last three rows first request the
        // stored config, and the page opens only when that reply reaches handleConfigs or
        // handleConfigs2.
        switch (v.getId()) {
            case R.id.event_track_fl_left:
                finish();
                break;
            case R.id.yxjc_layout:
                jump(0);
                break;
            case R.id.qyrq_layout:
                jump(1);
                break;
            case R.id.qyjr_layout:
                jump(2);
                break;
            case R.id.qylk_layout:
                jump(3);
                break;
            case R.id.ksyd_layout:
                jump(4);
                break;
            case R.id.phjc_layout:
                jump(5);
                break;
            case R.id.wpyl_layout:
                // The channel goes to the view model as a string, though the intent extras carry
                // it as an int.
                mViewModel.requestItemLeftConfig(PerimeterType.ITEM_LEFT, mUserId, mDeviceId, String.valueOf(mChannelId));
                break;
            case R.id.wpyz_layout:
                mViewModel.requestItemRemoveConfig(PerimeterType.ITEM_REMOVE, mUserId, mDeviceId, String.valueOf(mChannelId));
                break;
            case R.id.dpcjc_layout:
                mViewModel.requestEleBicycleConfig(PerimeterType.ELE_BICYCLE, mUserId, mDeviceId,
                        String.valueOf(mChannelId));
                break;
            // The switch image is not changed here; switchUI updates it only after the device
            // confirms the command.
            case R.id.permeter_switch:
                setPerimeter(!mSwitch);
                break;
            default:
                break;
        }
    }

    private void jumpToConfigPage(PerimeterType type, String title, String data) {
        // Unlike jump, this carries the fetched config serialized as a JSON string in
        // "perimeter_data", and the perimeter type as an extra.
        Intent intent = new Intent(this, PerimeterAreaConfigActivity2.class);
        intent.putExtra("title", title);
        intent.putExtra("perimeter_type", type);
        intent.putExtra("device_id", mDeviceId);
        intent.putExtra("channel_id", mChannelId);
        intent.putExtra("perimeter_data", data);
        startActivity(intent);
    }

    // type 0 opens the line config page, 1..5 open the area config page with the matching detect mode
    private void jump(int type) {
        // The intent first targets the area page, and only type 0 retargets it to the line page.
        // For example, jump(3) opens the area page with detect_mode "out". A type outside 0 to 5
        // would open the area page with no title or detect mode, but onClick passes only 0 to 5.
        Intent intent = new Intent(this, PerimeterAreaConfigActivity2.class);

        if (type == 0) {
            intent.setClass(this, PerimeterLineConfigActivity2.class);
            intent.putExtra("title", getString(R.string.alarm_setting_perimeter_yuexianjiance));
            intent.putExtra("detect_mode", "line");
        } else if (type == 1) {
            intent.putExtra("title", getString(R.string.alarm_setting_perimeter_quyuruqin));
            intent.putExtra("detect_mode", "intrusion");
        } else if (type == 2) {
            intent.putExtra("title", getString(R.string.alarm_setting_perimeter_quyujinru));
            intent.putExtra("detect_mode", "in");
        } else if (type == 3) {
            intent.putExtra("title", getString(R.string.alarm_setting_perimeter_quyulikai));
            intent.putExtra("detect_mode", "out");
        } else if (type == 4) {
            intent.putExtra("title", getString(R.string.alarm_setting_perimeter_kuaisuyidong));
            intent.putExtra("detect_mode", "fastmove");
        } else if (type == 5) {
            intent.putExtra("title", getString(R.string.alarm_setting_perimeter_paihuaijiance));
            intent.putExtra("detect_mode", "linger");
        }

        // Device and channel are added for every type, after the branch has set title and mode.
        intent.putExtra("device_id", mDeviceId);
        intent.putExtra("channel_id", mChannelId);
        startActivity(intent);
    }

    private void getPerimeteInfo() {
        // With no device id, nothing is requested and the loading indicator is never shown.
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }
        // The matching dismissLoading sits at the top of the reply callback, so it runs on both
        // success and error codes.
        loading(false);
        JSONObject objParam = new JSONObject();
        try {
            objParam.put("channel_id", mChannelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // LinkedHashMap keeps insertion order, so "method" is serialized before "param".
        LinkedHashMap<String, Object> obj = new LinkedHashMap<>();
        obj.put("method", "perimeter_get");
        obj.put("param", objParam);

        // Only an onNext action is subscribed, so the callback runs once per reply delivered by
        // the observable.
        SendCmdInterfaceUtils.getInstanse().sendCmd(obj, userType, enterpriseId, mDeviceId,
                String.valueOf(mChannelId)).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {

            @Override
            public void call(ResponseData<CmdResult<Object>> result) {
                dismissLoading();
                if (result.getCode() == ResponseCode.SUCCESS) {
                    // A success code with a missing data or result body leaves mPerimeter and the
                    // UI untouched.
                    if (result.getData() == null) {
                        return;
                    }
                    if (result.getData().getResult() == null) {
                        return;
                    }
                    // The generic CmdResult<Object> is turned into a typed PerimeterBean by
                    // serializing it with Gson and parsing it back.
                    mPerimeter = new Gson().fromJson(new Gson().toJson(result.getData()), PerimeterBean.class);
                    parseData();
                } else {
                    // A toast appears only for codes ErrorUtil recognises; other failures pass
                    // without a message.
                    if (ErrorUtil.INSTANCE.checkError(result.getCode())) {
                        ToastUtils.show(mActivity,
                                ErrorUtil.INSTANCE.getErrorMsg(result.getCode()));
                    }
                }
            }
        });
    }

    private void parseData() {
        // switchUI runs first, so an enabled perimeter starts the three row queries too. The six
        // detect queries then go out whatever the switch state is, and their replies can arrive in
        // any order, each updating only its own label.
        switchUI(mPerimeter.getResult().isEnable());
        getPerimeteYxjc();
        getPerimetQyrq();
        getPerimetQyjr();
        getPerimetQylk();
        getPerimetKsyd();
        getPerimetPhjc();
    }

    private void requestPerimetItem() {
        // Called only from switchUI when the switch turns on. All three queries share one loading
        // call, and each observer dismisses it.
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }
        loading(false);
        mViewModel.requestIsItemLeftOpen(PerimeterType.ITEM_LEFT, mUserId, mDeviceId, String.valueOf(mChannelId));
        mViewModel.requestIsItemRemoveOpen(PerimeterType.ITEM_REMOVE, mUserId, mDeviceId, String.valueOf(mChannelId));
        // Without the bicycle token no bicycle query is sent, so getConfigs never makes that row
        // visible or sets its label.
        if (mChannelAbility.contains("perimeter_electric_bicycle")) {
            mViewModel.requestIsEleBicycleOpen(PerimeterType.ELE_BICYCLE, mUserId, mDeviceId, String.valueOf(mChannelId));
        }
    }

    private void initObserve() {
        // Two families of streams are observed: the "Personal" ones carry a PerimeterConfigBean,
        // and the plain ones carry a CmdResult that is parsed into DetectionConfig. Config streams
        // lead to navigation, and "IsOpen" streams lead to row visibility and label text.
        mViewModel.getItemLeftConfigsPersonal().observe(this,
                data -> handleConfigs(data, PerimeterType.ITEM_LEFT));

        mViewModel.getItemRemoveConfigPersonal().observe(this,
                data -> handleConfigs(data, PerimeterType.ITEM_REMOVE));

        mViewModel.getEleBicyclePersonal().observe(this, data -> handleConfigs(data, PerimeterType.ELE_BICYCLE));

        mViewModel.getIsItemLeftOpenPersonal().observe(
                this, data -> getConfigs(data, R.id.wpyl_layout, PerimeterType.ITEM_LEFT));

        mViewModel.getIsItemRemoveOpenPersonal().observe(
                this, data -> getConfigs(data, R.id.wpyz_layout, PerimeterType.ITEM_REMOVE));
        mViewModel.getIsEleBicycleOpenPersonal().observe(this,
                data -> getConfigs(data, R.id.dpcjc_layout, PerimeterType.ELE_BICYCLE));


        // These mirror the observers above with the CmdResult-based handlers; both families reach
        // the same rows and labels.
        mViewModel.getItemLeftConfigs().observe(this,
                data -> handleConfigs2(data, PerimeterType.ITEM_LEFT));

        mViewModel.getItemRemoveConfig().observe(this,
                data -> handleConfigs2(data, PerimeterType.ITEM_REMOVE));

        mViewModel.getEleBicycle().observe(this, data -> handleConfigs2(data, PerimeterType.ELE_BICYCLE));

        mViewModel.getIsItemLeftOpen().observe(
                this, data -> getConfigs2(data, R.id.wpyl_layout, PerimeterType.ITEM_LEFT));

        mViewModel.getIsItemRemoveOpen().observe(
                this, data -> getConfigs2(data, R.id.wpyz_layout, PerimeterType.ITEM_REMOVE));
        mViewModel.getIsEleBicycleOpen().observe(this,
                data -> getConfigs2(data, R.id.dpcjc_layout, PerimeterType.ELE_BICYCLE));
    }

    private void getConfigs(ResponseData<PerimeterConfigBean> data, int viewId,
                            PerimeterType type) {
        // Loading is dismissed before the checks, so a failed or empty reply still clears the
        // indicator.
        dismissLoading();
        if (data == null || data.getCode() != ResponseCode.SUCCESS || data.getData() == null) {
            return;
        }
        // A row is shown only after a successful reply. A failed reply leaves it in whatever state
        // the layout gave it.
        findViewById(viewId).setVisibility(View.VISIBLE);
        PerimeterConfigBean configBean = data.getData();
        // A region list with two entries gives the configured text; a null or empty list gives the
        // not-configured text.
        showConfigOrNot(type, configBean.getRegion() != null && configBean.getRegion().size() > 0);
    }

    private void getConfigs2(ResponseData<CmdResult<Object>> data, int viewId,
                             PerimeterType type) {
        dismissLoading();
        // A null result inside a successful reply is ignored here, while handleConfigs2 replaces
        // it with an empty config.
        if (data == null || data.getCode() != ResponseCode.SUCCESS || data.getData() == null || data.getData().getResult() == null) {
            return;
        }
        findViewById(viewId).setVisibility(View.VISIBLE);
        // The untyped result is turned into DetectionConfig by serializing it with Gson and
        // parsing it back.
        DetectionConfig permeterBean = new Gson().fromJson(new Gson().toJson(data.getData().getResult()), DetectionConfig.class);
        showConfigOrNot(type, permeterBean != null && permeterBean.getRegion() != null && permeterBean.getRegion().size() > 0);
    }

    private void handleConfigs(ResponseData<PerimeterConfigBean> data,
                               PerimeterType type) {
        // Loading is dismissed first because this reply ends the fetch started from onClick.
        dismissLoading();
        if (data != null && data.getCode() == ResponseCode.SUCCESS && data.getData() != null) {
            PerimeterConfigBean permeterBean = data.getData();
            // A null region is replaced by an empty list, so the JSON sent to the config page has
            // an empty region array instead of no field, since fastjson leaves out null fields by
            // default.
            if (permeterBean.getRegion() == null) {
                permeterBean.setRegion(new ArrayList<>());
            }
            // Any type other than ITEM_LEFT or ITEM_REMOVE falls through to the electric-bicycle
            // page and title.
            if (PerimeterType.ITEM_LEFT == type) {
                jumpToConfigPage(PerimeterType.ITEM_LEFT,
                        getString(R.string.alarm_setting_perimeter_left),
                        JSON.toJSONString(permeterBean));
            } else if (PerimeterType.ITEM_REMOVE == type) {
                jumpToConfigPage(PerimeterType.ITEM_REMOVE,
                        getString(R.string.alarm_setting_perimeter_remove),
                        JSON.toJSONString(permeterBean));
            } else {
                jumpToConfigPage(PerimeterType.ELE_BICYCLE,
                        getString(R.string.alarm_setting_perimeter_ele_bicycle),
                        JSON.toJSONString(permeterBean));
            }

        } else {
            // The IVM error code is checked before the general code, so an IVM message wins when
            // both match; a code neither recognises gives no toast.
            if (ErrorUtil.INSTANCE.checkIVMError(data.getErrorCode())) {
                ToastUtils.show(mActivity,
                        ErrorUtil.INSTANCE.getIVMErrorMsg(data.getErrorCode()));
            } else if (ErrorUtil.INSTANCE.checkError(data.getCode())) {
                ToastUtils.show(mActivity,
                        ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
            }
        }
    }

    private void handleConfigs2(ResponseData<CmdResult<Object>> data, PerimeterType type) {
        dismissLoading();
        if (data != null && data.getCode() == ResponseCode.SUCCESS && data.getData() != null) {
            // A null result serializes to "null", which parses back to null, so that case takes
            // the branch below and gets an empty DetectionConfig.
            DetectionConfig permeterBean = new Gson().fromJson(new Gson().toJson(data.getData().getResult()), DetectionConfig.class);
            if (permeterBean == null) {
                permeterBean = new DetectionConfig();
            }
            if (permeterBean.getRegion() == null) {
                permeterBean.setRegion(new ArrayList<>());
            }
            // The page gets this activity's channel id in the JSON, whatever the reply held.
            permeterBean.setChannelId(mChannelId);
            if (PerimeterType.ITEM_LEFT == type) {
                jumpToConfigPage(PerimeterType.ITEM_LEFT,
                        getString(R.string.alarm_setting_perimeter_left),
                        JSON.toJSONString(permeterBean));
            } else if (PerimeterType.ITEM_REMOVE == type) {
                jumpToConfigPage(PerimeterType.ITEM_REMOVE,
                        getString(R.string.alarm_setting_perimeter_remove),
                        JSON.toJSONString(permeterBean));
            } else {
                jumpToConfigPage(PerimeterType.ELE_BICYCLE,
                        getString(R.string.alarm_setting_perimeter_ele_bicycle),
                        JSON.toJSONString(permeterBean));
            }

        } else {
            // As in handleConfigs, the IVM code is checked first, but here a failure that neither
            // check recognises still shows a generic failure toast.
            if (ErrorUtil.INSTANCE.checkIVMError(data.getErrorCode())) {
                ToastUtils.show(mActivity,
                        ErrorUtil.INSTANCE.getIVMErrorMsg(data.getErrorCode()));
            } else if (ErrorUtil.INSTANCE.checkError(data.getCode())) {
                ToastUtils.show(mActivity,
                        ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
            } else {
                ToastUtils.show(mActivity, R.string.opration_fail);
            }
        }
    }

    private void setPerimeter(boolean onoff) {
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }
        // Toggling is ignored until a "perimeter_get" reply has filled mPerimeter, because the set
        // command resends that cached result.
        if (mPerimeter == null) {
            return;
        }
        loading(false);
        // The cached result object is changed in place and sent whole as the param, so every other
        // field from the last read goes back to the device as it was.
        PerimeterResult result = mPerimeter.getResult();
        result.setChannel_id(mChannelId);
        result.setEnable(onoff);
        LinkedHashMap<String, Object> obj = new LinkedHashMap<>();
        obj.put("method", "perimeter_set");
        obj.put("param", result);
        SendCmdInterfaceUtils.getInstanse().sendCmd(obj, userType, enterpriseId, mDeviceId,
                String.valueOf(mChannelId)).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {

            @Override
            public void call(ResponseData<CmdResult<Object>> result) {
                dismissLoading();
                if (result.getCode() == ResponseCode.SUCCESS) {
                    // The requested state is applied only after a success code. If it turns the
                    // switch on, switchUI also starts the row queries.
                    switchUI(onoff);
                } else {
                    if (ErrorUtil.INSTANCE.checkError(result.getCode())) {
                        ToastUtils.show(mActivity,
                                ErrorUtil.INSTANCE.getErrorMsg(result.getCode()));
                    }
                }
            }
        });
    }

    private void switchUI(boolean onoff) {
        // mSwitch is set before the branch, so the next tap sends the inverse of this value.
        mSwitch = onoff;
        if (mSwitch) {
            mPerimeterSwitch.setSelected(onoff);
            findViewById(R.id.config_layout).setVisibility(View.VISIBLE);
            // Turning on shows the config layout and refreshes the three extra rows. Turning off
            // only hides the layout and leaves the labels as they were.
            requestPerimetItem();
        } else {
            mPerimeterSwitch.setSelected(onoff);
            findViewById(R.id.config_layout).setVisibility(View.GONE);
        }
    }

    private void getPerimeteYxjc() {
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }
        loading(false);
        // detect_mode "line" matches the mode jump(0) sends to the line config page.
        JSONObject objParam = new JSONObject();
        try {
            objParam.put("channel_id", mChannelId);
            objParam.put("detect_mode", "line");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LinkedHashMap<String, Object> obj = new LinkedHashMap<>();
        obj.put("method", "perimeter_detect_get");
        obj.put("param", objParam);

        SendCmdInterfaceUtils.getInstanse().sendCmd(obj, userType, enterpriseId, mDeviceId,
                String.valueOf(mChannelId)).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {

            @Override
            public void call(ResponseData<CmdResult<Object>> result) {
                dismissLoading();
                if (result.getCode() == ResponseCode.SUCCESS) {
                    if (result.getData() == null) {
                        return;
                    }
                    if (result.getData().getResult() == null) {
                        return;
                    }
                    // The whole CmdResult, not only its result, is converted, since
                    // PerimeterStatisticsBean exposes the region through getResult().
                    PerimeterStatisticsBean permeterBean = new Gson()
                            .fromJson(new Gson().toJson(result.getData()),
                                    PerimeterStatisticsBean.class);
                    // A non-empty region gives the configured text; a null or empty region gives
                    // the not-configured text.
                    if (permeterBean.getResult().getRegion() != null
                            && permeterBean.getResult().getRegion().size() > 0) {
                        mTvYxjc.setText(R.string.alarm_setting_perimeter_config);
                    } else {
                        mTvYxjc.setText(R.string.alarm_setting_perimeter_not_config);
                    }

                } else {
                    if (ErrorUtil.INSTANCE.checkError(result.getCode())) {
                        ToastUtils.show(mActivity,
                                ErrorUtil.INSTANCE.getErrorMsg(result.getCode()));
                    }
                }
            }
        });
    }

    /**
     * Same request as the "line" query but with detect_mode "intrusion", the mode jump(1) sends.
     */
    private void getPerimetQyrq() {
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }
        loading(false);
        JSONObject objParam = new JSONObject();
        try {
            objParam.put("channel_id", mChannelId);
            objParam.put("detect_mode", "intrusion");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LinkedHashMap<String, Object> obj = new LinkedHashMap<>();
        obj.put("method", "perimeter_detect_get");
        obj.put("param", objParam);

        SendCmdInterfaceUtils.getInstanse().sendCmd(obj, userType, enterpriseId, mDeviceId,
                String.valueOf(mChannelId)).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {

            @Override
            public void call(ResponseData<CmdResult<Object>> result) {
                dismissLoading();
                if (result.getCode() == ResponseCode.SUCCESS) {
                    if (result.getData() == null) {
                        return;
                    }
                    if (result.getData().getResult() == null) {
                        return;
                    }
                    // The statistics bean is rebuilt with Gson to read the region list for this
                    // mode.
                    PerimeterStatisticsBean permeterBean = new Gson().fromJson(new Gson().toJson(result.getData()), PerimeterStatisticsBean.class);
                    if (permeterBean.getResult().getRegion() != null
                            && permeterBean.getResult().getRegion().size() > 0) {
                        mTvQyrq.setText(R.string.alarm_setting_perimeter_config);
                    } else {
                        mTvQyrq.setText(R.string.alarm_setting_perimeter_not_config);
                    }

                } else {
                    if (ErrorUtil.INSTANCE.checkError(result.getCode())) {
                        ToastUtils.show(mActivity,
                                ErrorUtil.INSTANCE.getErrorMsg(result.getCode()));
                    }
                }
            }
        });
    }

    /**
     * Queries detect_mode "in", the mode jump(2) sends, and updates its own label.
     */
    private void getPerimetQyjr() {
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }
        loading(false);
        JSONObject objParam = new JSONObject();
        try {
            objParam.put("channel_id", mChannelId);
            objParam.put("detect_mode", "in");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LinkedHashMap<String, Object> obj = new LinkedHashMap<>();
        obj.put("method", "perimeter_detect_get");
        obj.put("param", objParam);

        SendCmdInterfaceUtils.getInstanse().sendCmd(obj, userType, enterpriseId, mDeviceId,
                String.valueOf(mChannelId)).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {

            @Override
            public void call(ResponseData<CmdResult<Object>> result) {
                dismissLoading();
                if (result.getCode() == ResponseCode.SUCCESS) {
                    if (result.getData() == null) {
                        return;
                    }
                    if (result.getData().getResult() == null) {
                        return;
                    }
                    // Success with a body is the only path that changes this label; errors leave
                    // its previous text.
                    PerimeterStatisticsBean permeterBean = new Gson()
                            .fromJson(new Gson().toJson(result.getData()),
                                    PerimeterStatisticsBean.class);
                    if (permeterBean.getResult().getRegion() != null
                            && permeterBean.getResult().getRegion().size() > 0) {
                        mTvQyjr.setText(R.string.alarm_setting_perimeter_config);
                    } else {
                        mTvQyjr.setText(R.string.alarm_setting_perimeter_not_config);
                    }

                } else {
                    if (ErrorUtil.INSTANCE.checkError(result.getCode())) {
                        ToastUtils.show(mActivity,
                                ErrorUtil.INSTANCE.getErrorMsg(result.getCode()));
                    }
                }
            }
        });
    }

    /**
     * Queries detect_mode "out", the mode jump(3) sends to the area page.
     */
    private void getPerimetQylk() {
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }
        loading(false);
        JSONObject objParam = new JSONObject();
        try {
            objParam.put("channel_id", mChannelId);
            objParam.put("detect_mode", "out");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LinkedHashMap<String, Object> obj = new LinkedHashMap<>();
        obj.put("method", "perimeter_detect_get");
        obj.put("param", objParam);

        SendCmdInterfaceUtils.getInstanse().sendCmd(obj, userType, enterpriseId, mDeviceId,
                String.valueOf(mChannelId)).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {

            @Override
            public void call(ResponseData<CmdResult<Object>> result) {
                dismissLoading();
                if (result.getCode() == ResponseCode.SUCCESS) {
                    if (result.getData() == null) {
                        return;
                    }
                    if (result.getData().getResult() == null) {
                        return;
                    }
                    PerimeterStatisticsBean permeterBean = new Gson()
                            .fromJson(new Gson().toJson(result.getData()),
                                    PerimeterStatisticsBean.class);
                    // An empty region counts as not configured, just like a missing one.
                    if (permeterBean.getResult().getRegion() != null
                            && permeterBean.getResult().getRegion().size() > 0) {
                        mTvQylk.setText(R.string.alarm_setting_perimeter_config);
                    } else {
                        mTvQylk.setText(R.string.alarm_setting_perimeter_not_config);
                    }

                } else {
                    if (ErrorUtil.INSTANCE.checkError(result.getCode())) {
                        ToastUtils.show(mActivity,
                                ErrorUtil.INSTANCE.getErrorMsg(result.getCode()));
                    }
                }
            }
        });
    }

    /**
     * Queries detect_mode "fastmove", matching jump(4).
     */
    private void getPerimetKsyd() {
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }
        loading(false);
        JSONObject objParam = new JSONObject();
        try {
            objParam.put("channel_id", mChannelId);
            objParam.put("detect_mode", "fastmove");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LinkedHashMap<String, Object> obj = new LinkedHashMap<>();
        obj.put("method", "perimeter_detect_get");
        obj.put("param", objParam);

        SendCmdInterfaceUtils.getInstanse().sendCmd(obj, userType, enterpriseId, mDeviceId,
                String.valueOf(mChannelId)).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {

            @Override
            public void call(ResponseData<CmdResult<Object>> result) {
                dismissLoading();
                if (result.getCode() == ResponseCode.SUCCESS) {
                    if (result.getData() == null) {
                        return;
                    }
                    if (result.getData().getResult() == null) {
                        return;
                    }
                    // The generic reply is turned into the typed statistics bean before the region
                    // check.
                    PerimeterStatisticsBean permeterBean = new Gson().fromJson(new Gson().toJson(result.getData()), PerimeterStatisticsBean.class);
                    if (permeterBean.getResult().getRegion() != null
                            && permeterBean.getResult().getRegion().size() > 0) {
                        mTvKsyd.setText(R.string.alarm_setting_perimeter_config);
                    } else {
                        mTvKsyd.setText(R.string.alarm_setting_perimeter_not_config);
                    }

                } else {
                    if (ErrorUtil.INSTANCE.checkError(result.getCode())) {
                        ToastUtils.show(mActivity,
                                ErrorUtil.INSTANCE.getErrorMsg(result.getCode()));
                    }
                }
            }
        });
    }

    /**
     * Queries detect_mode "linger", matching jump(5), the last of the six queries parseData
     * starts.
     */
    private void getPerimetPhjc() {
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }
        loading(false);
        JSONObject objParam = new JSONObject();
        try {
            objParam.put("channel_id", mChannelId);
            objParam.put("detect_mode", "linger");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LinkedHashMap<String, Object> obj = new LinkedHashMap<>();
        obj.put("method", "perimeter_detect_get");
        obj.put("param", objParam);

        SendCmdInterfaceUtils.getInstanse().sendCmd(obj, userType, enterpriseId, mDeviceId,
                String.valueOf(mChannelId)).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {

            @Override
            public void call(ResponseData<CmdResult<Object>> result) {
                dismissLoading();
                if (result.getCode() == ResponseCode.SUCCESS) {
                    if (result.getData() == null) {
                        return;
                    }
                    if (result.getData().getResult() == null) {
                        return;
                    }
                    // As in the other detect queries, a missing data or result body returns
                    // without touching the label.
                    PerimeterStatisticsBean permeterBean = new Gson().fromJson(new Gson().toJson(result.getData()), PerimeterStatisticsBean.class);
                    if (permeterBean.getResult().getRegion() != null
                            && permeterBean.getResult().getRegion().size() > 0) {
                        mTvPhjc.setText(R.string.alarm_setting_perimeter_config);
                    } else {
                        mTvPhjc.setText(R.string.alarm_setting_perimeter_not_config);
                    }

                } else {
                    if (ErrorUtil.INSTANCE.checkError(result.getCode())) {
                        ToastUtils.show(mActivity,
                                ErrorUtil.INSTANCE.getErrorMsg(result.getCode()));
                    }
                }
            }
        });
    }

    private void showConfigOrNot(PerimeterType type, boolean selected) {
        TextView itemView;
        // Only the three view-model types map to a label, and any other type throws. Every caller
        // in this class passes ITEM_LEFT, ITEM_REMOVE or ELE_BICYCLE.
        switch (type) {
            case ITEM_LEFT:
                itemView = mTvWpyl;
                break;
            case ITEM_REMOVE:
                itemView = mTvWpyz;
                break;
            case ELE_BICYCLE:
                itemView = mTvDpcjc;
                break;
            default:
                throw new IllegalArgumentException("invalid perimeter type");
        }
        // The two labels are the same configured and not-configured strings the six detect queries
        // use.
        if (selected) {
            itemView.setText(R.string.alarm_setting_perimeter_config);
        } else {
            itemView.setText(R.string.alarm_setting_perimeter_not_config);
        }
    }
}
