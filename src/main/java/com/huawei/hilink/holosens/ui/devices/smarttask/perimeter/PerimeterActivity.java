/*
 * Shows and changes the perimeter detection settings of one device channel, through a master
 * switch and three mode switches for detect modes "intrusion", "in" and "out". On each resume it
 * sends "perimeter_get" for the device and channel; on success parseData sets the master switch
 * and sends one "perimeter_detect_get" per mode, caching each reply and marking that mode's icon
 * selected when its region list is non-empty. Tapping the master switch sends "perimeter_set" with
 * the cached result and the negated enable flag. Tapping a row opens PerimeterAreaConfigActivity2
 * for that mode, while tapping a selected mode icon sends "perimeter_detect_set" with an empty
 * region list and then reloads everything. Requests go through SendCmdInterfaceUtils and replies
 * arrive in Rx Action1 callbacks, where failing codes raise a toast only when ErrorUtil.checkError
 * accepts the code.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.perimeter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.SendCmdInterfaceUtils;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.CmdResOut;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.PerimeterResult;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.PerimeterBaseResult;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.PerimeterBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.PerimeterStatisticsBean;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.HeaderUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import rx.functions.Action1;

public class PerimeterActivity extends BaseActivity {
    /**
     * These three beans hold the last successful perimeter_detect_get reply for modes "intrusion",
     * "in" and "out" in that order. They stay null until the first reply, and setPerimeterDetect
     * does nothing while its bean is null.
     */
    PerimeterStatisticsBean mQyrqData;
    PerimeterStatisticsBean mQyjrData;
    PerimeterStatisticsBean mQylkData;
    private String mDeviceId;
    private ImageView mPerimeterSwitch;
    private int mChannelId;
    /**
     * Last parsed perimeter_get reply. setPerimeter returns early while this is null, so the
     * master switch has no effect before the first successful fetch.
     */
    private PerimeterBean mPerimeter;

    /**
     * The selected state of these icons means the matching mode currently has at least one region.
     * onClick reads it to choose between opening the editor and clearing the mode.
     */
    private ImageView mIvQyrq;
    private ImageView mIvQyjr;
    private ImageView mIvQylk;

    private String enterpriseId;
    private int userType;
    /**
     * Mirrors the master switch state last shown; it is written only in switchUI, and onClick
     * sends its negation.
     */
    private boolean mSwitch;
    private PerimeterConfigViewModel mViewModel;
    private String mUserId;

    @Override
    protected int getTitleLayout() {
        // Returns -1 for the title layout; the title bar views iv_title_bar and tv_title_bar are
        // looked up in activity_perimeter_config itself in initView.
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perimeter_config);
        // A missing channel_id extra defaults to channel 0. A missing or empty device_id makes the
        // fetch methods and setPerimeter return at once, so no bean is ever cached and the mode
        // icons cannot clear anything.
        mDeviceId = getIntent().getStringExtra("device_id");
        mChannelId = getIntent().getIntExtra("channel_id", 0);
        // User type (default 0) and enterprise id are passed only by the sendCmd-based fetch
        // methods; the sendCmdNew path uses HMS headers instead.
        userType = LocalStore.INSTANCE.getInt("user_type", 0);
        enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        mUserId = LocalStore.INSTANCE.getString("user_id");

        mViewModel = new ViewModelProvider(this, new PerimeterConfigViewModelFactory()).get(PerimeterConfigViewModel.class);
        // Must run after setContentView, since every view it looks up lives in that layout.
        initView();
    }

    private void initView() {
        // The activity is the single click listener for every view wired here, and onClick tells
        // them apart by view id.
        this.findViewById(R.id.iv_title_bar).setOnClickListener(this);
        ((TextView) this.findViewById(R.id.tv_title_bar)).setText(this.getString(R.string.str_area_detect));
        mPerimeterSwitch = this.findViewById(R.id.permeter_switch);
        mPerimeterSwitch.setOnClickListener(this);

        mIvQyrq = $(R.id.iv_qyrq_config_switch);
        mIvQyjr = $(R.id.iv_qyjr_config_switch);
        mIvQylk = $(R.id.iv_qylk_config_switch);
        mIvQyrq.setOnClickListener(this);
        mIvQyjr.setOnClickListener(this);
        mIvQylk.setOnClickListener(this);
        // Both the whole rows and their icons are clickable: a row always opens the editor, while
        // an icon's action depends on its selected state.
        this.findViewById(R.id.qyrq_layout).setOnClickListener(this);
        this.findViewById(R.id.qyjr_layout).setOnClickListener(this);
        this.findViewById(R.id.qylk_layout).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here instead of in onCreate means that returning from
        // PerimeterAreaConfigActivity2 re-reads the device settings and refreshes all switches.
        getPerimeteInfoNew();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_title_bar) {
            // 返回
            finish();
        } else if (id == R.id.permeter_switch) {
            // 总开关
            setPerimeter(!mSwitch);
        } else if (id == R.id.qyrq_layout) {
            // 区域入侵
            jump(1);
        } else if (id == R.id.qyjr_layout) {
            // 区域进入
            jump(2);
        } else if (id == R.id.qylk_layout) {
            // 区域离开
            jump(3);
        } else if (id == R.id.iv_qyrq_config_switch) {
            // 区域入侵
            if (!mIvQyrq.isSelected()) {
                jump(1);
            } else {
                setPerimeterDetect(mQyrqData,"intrusion");
            }
        } else if (id == R.id.iv_qyjr_config_switch) {
            if (!mIvQyjr.isSelected()) {
                jump(2);
            } else {
                setPerimeterDetect(mQyjrData,"in");
            }
        } else if (id == R.id.iv_qylk_config_switch) {
            if (!mIvQylk.isSelected()) {
                jump(3);
            } else {
                setPerimeterDetect(mQylkData,"out");
            }
        }
    }

    /**
     * Clears one detection mode by reusing the cached reply's result: it overwrites the channel,
     * empties the region list, sets detect_mode, and sends the result as perimeter_detect_set. On
     * success it reruns getPerimeteInfoNew, so the icons show the device's new state rather than a
     * local guess. A null bean (mode never fetched) returns without showing the loading indicator.
     */
    private void setPerimeterDetect(PerimeterStatisticsBean bean,String mode) {
        if (bean == null) {
            return;
        }

        // The indicator shown here is dismissed first thing in the callback, whatever the response
        // code.
        loading(false);
        // The cached result is modified in place, so the bean keeps the empty region list until
        // the reload replaces it.
        PerimeterBaseResult result = bean.getResult();
        result.setChannel_id(mChannelId);
        result.setRegion(new ArrayList<>());
        result.setDetect_mode(mode);

        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("method", "perimeter_detect_set");
        // fastjson's toJSON turns the bean into a JSON tree, so "param" is sent as a nested
        // object.
        map.put("param", JSONObject.toJSON(bean.getResult()));

        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAll(map);
        // Every sendCmdNew request in this class is built the same way: the method and param map
        // plus the HMS headers.
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());
        // The method name is passed again as the last argument of sendCmdNew, alongside the one
        // inside the body.
        SendCmdInterfaceUtils.getInstanse().sendCmdNew(baseRequestParam, mDeviceId, String.valueOf(mChannelId), "perimeter_detect_set")
                .subscribe(new Action1<ResponseData<CmdResOut<Object>>>() {
                    @Override
                    public void call(ResponseData<CmdResOut<Object>> objectResponseData) {
                        dismissLoading();
                        if (objectResponseData.getCode() == ResponseCode.SUCCESS) {
                            getPerimeteInfoNew();
                        } else {
                            // Codes that checkError rejects are dropped silently; the screen keeps
                            // its previous state.
                            if (ErrorUtil.INSTANCE.checkError(objectResponseData.getCode())) {
                                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(objectResponseData.getCode()));
                            }
                        }
                    }
                });
    }

    /**
     * Maps type 1, 2 and 3 to detect_mode "intrusion", "in" and "out", and builds the editor title
     * from a fixed prefix plus that mode's title string. Any other type adds only the device and
     * channel extras.
     */
    private void jump(int type) {
        Intent intent = new Intent(this, PerimeterAreaConfigActivity2.class);
        if (type == 1) {
            intent.putExtra("title", "设置" + this.getString(R.string.str_qyrq_title));
            intent.putExtra("detect_mode","intrusion");
        } else if (type == 2) {
            intent.putExtra("title", "设置" + this.getString(R.string.str_qyjr_title));
            intent.putExtra("detect_mode","in");
        } else if (type == 3) {
            intent.putExtra("title", "设置" + this.getString(R.string.str_qylk_title));
            intent.putExtra("detect_mode","out");
        }
        intent.putExtra("device_id", mDeviceId);
        intent.putExtra("channel_id", mChannelId);
        startActivity(intent);
    }

    /**
     * Same perimeter_get query as getPerimeteInfoNew, but sent through sendCmd with the raw map,
     * user type and enterprise id instead of HMS headers. Unlike the New variant, it shows the
     * loading indicator itself; reply handling is identical.
     */
    private void getPerimeteInfo() {
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }

        loading(false);
        JSONObject content = new JSONObject();
        try {
            content.put("channel_id", mChannelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("method", "perimeter_get");
        map.put("param", content);

        SendCmdInterfaceUtils.getInstanse().sendCmd(map, userType, enterpriseId, mDeviceId, String.valueOf(mChannelId))
                .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                    @Override
                    public void call(ResponseData<CmdResult<Object>> objectResponseData) {
                        dismissLoading();
                        if (objectResponseData.getCode() == ResponseCode.SUCCESS) {
                            if (objectResponseData.getData() != null && objectResponseData.getData().getResult() != null) {
                                Gson gson = new Gson();
                                // The generic Object payload is serialized back to JSON and parsed
                                // again with Gson to get a typed PerimeterBean.
                                mPerimeter = new Gson().fromJson(gson.toJson(objectResponseData.getData()), PerimeterBean.class);
                                parseData();
                            }
                        } else {
                            if (ErrorUtil.INSTANCE.checkError(objectResponseData.getCode())) {
                                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(objectResponseData.getCode()));
                            }
                        }
                    }
                });
    }


    /**
     * Shows no loading indicator of its own, though its callback still calls dismissLoading.
     * Called from onResume and after a successful perimeter_detect_set.
     */
    private void getPerimeteInfoNew() {
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }

        JSONObject content = new JSONObject();
        try {
            content.put("channel_id", mChannelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("method", "perimeter_get");
        map.put("param", content);
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());

        SendCmdInterfaceUtils.getInstanse().sendCmdNew(baseRequestParam, mDeviceId, String.valueOf(mChannelId), "perimeter_get")
                .subscribe(new Action1<ResponseData<CmdResOut<Object>>>() {
                    @Override
                    public void call(ResponseData<CmdResOut<Object>> objectResponseData) {
                        dismissLoading();
                        if (objectResponseData.getCode() == ResponseCode.SUCCESS) {
                            // A reply with no data or no result leaves mPerimeter and every switch
                            // unchanged.
                            if (objectResponseData.getData() != null && objectResponseData.getData().getResult() != null) {
                                Gson gson = new Gson();
                                mPerimeter = new Gson().fromJson(gson.toJson(objectResponseData.getData()), PerimeterBean.class);
                                // parseData runs only after mPerimeter has been assigned here,
                                // since it dereferences mPerimeter.getResult() without a null
                                // check.
                                parseData();
                            }
                        } else {
                            if (ErrorUtil.INSTANCE.checkError(objectResponseData.getCode())) {
                                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(objectResponseData.getCode()));
                            }
                        }
                    }
                });
    }

    /**
     * Sets the master switch from the enable flag, then sends the three detect queries one after
     * another without waiting. Each reply writes only its own bean and icon, so the order in which
     * they complete does not matter.
     */
    private void parseData() {
        switchUI(mPerimeter.getResult().isEnable());
        getPerimetQyrqNew();
        getPerimetQyjrNew();
        getPerimetQylkNew();
    }

    /**
     * Writes the channel and the requested flag into the cached result in place, then sends that
     * PerimeterResult object directly as "param" of perimeter_set. For example, with mSwitch false
     * a tap passes true; on SUCCESS switchUI(true) selects the switch and shows config_layout,
     * while on failure the screen stays unchanged.
     */
    private void setPerimeter(boolean flag) {
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }
        if (mPerimeter == null) {
            return;
        }

        loading(false);
        PerimeterResult result = mPerimeter.getResult();
        result.setChannel_id(mChannelId);
        result.setEnable(flag);

        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("method", "perimeter_set");
        map.put("param", result);

        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());
        SendCmdInterfaceUtils.getInstanse().sendCmdNew(baseRequestParam, mDeviceId, String.valueOf(mChannelId), "perimeter_set")
                .subscribe(new Action1<ResponseData<CmdResOut<Object>>>() {
                    @Override
                    public void call(ResponseData<CmdResOut<Object>> objectResponseData) {
                        dismissLoading();
                        if (objectResponseData.getCode() == ResponseCode.SUCCESS) {
                            // flag is captured from the method argument, so the UI shows exactly
                            // the value that was sent.
                            switchUI(flag);
                        } else {
                            if (ErrorUtil.INSTANCE.checkError(objectResponseData.getCode())) {
                                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(objectResponseData.getCode()));
                            }
                        }
                    }
                });
    }

    /**
     * Records the state in mSwitch, sets the master switch's selected state, and shows
     * config_layout only when enabled. GONE, not INVISIBLE, is used so the hidden layout takes no
     * space.
     */
    private void switchUI(boolean flag) {
        mSwitch = flag;
        if (flag) {
            mPerimeterSwitch.setSelected(flag);
            this.findViewById(R.id.config_layout).setVisibility(View.VISIBLE);
        } else {
            mPerimeterSwitch.setSelected(flag);
            this.findViewById(R.id.config_layout).setVisibility(View.GONE);
        }
    }

    /**
     * sendCmd variant of the "intrusion" query. It only sets mIvQyrq from the region count and
     * does not store the bean, so setPerimeterDetect keeps using whatever mQyrqData the New
     * variant cached.
     */
    private void getPerimetQyrq() {
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }

        loading(false);
        JSONObject content = new JSONObject();
        try {
            content.put("channel_id", mChannelId);
            content.put("detect_mode","intrusion");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("method", "perimeter_detect_get");
        map.put("param", content);
        SendCmdInterfaceUtils.getInstanse().sendCmd(map, userType, enterpriseId, mDeviceId, String.valueOf(mChannelId))
                .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                    @Override
                    public void call(ResponseData<CmdResult<Object>> objectResponseData) {
                        dismissLoading();
                        if (objectResponseData.getCode() == ResponseCode.SUCCESS) {
                            if (objectResponseData.getData() != null && objectResponseData.getData().getResult() != null) {
                                Gson gson = new Gson();

                               PerimeterStatisticsBean bean = new Gson().fromJson(gson.toJson(objectResponseData.getData()), PerimeterStatisticsBean.class);
                               // The icon is selected exactly when the region list is non-null and
                               // non-empty: one region selects it, while null or an empty list
                               // unselects it.
                               if (bean.getResult().getRegion() != null && bean.getResult().getRegion().size() > 0) {
                                   mIvQyrq.setSelected(true);
                               } else {
                                   mIvQyrq.setSelected(false);
                               }
                            }
                        } else {
                            if (ErrorUtil.INSTANCE.checkError(objectResponseData.getCode())) {
                                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(objectResponseData.getCode()));
                            }
                        }
                    }
                });
    }

    /**
     * Queries mode "intrusion" through sendCmdNew, caches the reply in mQyrqData for
     * setPerimeterDetect, and selects mIvQyrq when at least one region exists. It shows no loading
     * indicator; the callback still dismisses one.
     */
    private void getPerimetQyrqNew() {
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }

        JSONObject content = new JSONObject();
        try {
            content.put("channel_id", mChannelId);
            content.put("detect_mode","intrusion");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("method", "perimeter_detect_get");
        map.put("param", content);
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());
        SendCmdInterfaceUtils.getInstanse().sendCmdNew(baseRequestParam, mDeviceId, String.valueOf(mChannelId), "perimeter_detect_get")
                .subscribe(new Action1<ResponseData<CmdResOut<Object>>>() {
                    @Override
                    public void call(ResponseData<CmdResOut<Object>> objectResponseData) {
                        dismissLoading();
                        if (objectResponseData.getCode() == ResponseCode.SUCCESS) {
                            if (objectResponseData.getData() != null && objectResponseData.getData().getResult() != null) {
                                Gson gson = new Gson();

                                // Replaced on every successful reply; a reply without data keeps
                                // the previous bean and icon state.
                                mQyrqData = new Gson().fromJson(gson.toJson(objectResponseData.getData()), PerimeterStatisticsBean.class);
                                if (mQyrqData.getResult().getRegion() != null && mQyrqData.getResult().getRegion().size() > 0) {
                                    mIvQyrq.setSelected(true);
                                } else {
                                    mIvQyrq.setSelected(false);
                                }
                            }
                        } else {
                            if (ErrorUtil.INSTANCE.checkError(objectResponseData.getCode())) {
                                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(objectResponseData.getCode()));
                            }
                        }
                    }
                });
    }

    /**
     * sendCmd variant of the "in" query; it updates mIvQyjr but does not touch mQyjrData.
     */
    private void getPerimetQyjr() {
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }

        loading(false);
        JSONObject content = new JSONObject();
        try {
            content.put("channel_id", mChannelId);
            content.put("detect_mode","in");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("method", "perimeter_detect_get");
        map.put("param", content);
        SendCmdInterfaceUtils.getInstanse().sendCmd(map, userType, enterpriseId, mDeviceId, String.valueOf(mChannelId))
                .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                    @Override
                    public void call(ResponseData<CmdResult<Object>> objectResponseData) {
                        dismissLoading();
                        if (objectResponseData.getCode() == ResponseCode.SUCCESS) {
                            if (objectResponseData.getData() != null && objectResponseData.getData().getResult() != null) {
                                Gson gson = new Gson();
                                PerimeterStatisticsBean bean = new Gson().fromJson(gson.toJson(objectResponseData.getData()), PerimeterStatisticsBean.class);
                                if (bean.getResult().getRegion() != null && bean.getResult().getRegion().size() > 0) {
                                    mIvQyjr.setSelected(true);
                                } else {
                                    mIvQyjr.setSelected(false);
                                }
                            }
                        } else {
                            if (ErrorUtil.INSTANCE.checkError(objectResponseData.getCode())) {
                                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(objectResponseData.getCode()));
                            }
                        }
                    }
                });
    }
    /**
     * Queries mode "in" through sendCmdNew, caches the reply in mQyjrData, and selects mIvQyjr
     * when its region list is non-empty.
     */
    private void getPerimetQyjrNew() {
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }

        JSONObject content = new JSONObject();
        try {
            content.put("channel_id", mChannelId);
            content.put("detect_mode","in");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("method", "perimeter_detect_get");
        map.put("param", content);
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());
        SendCmdInterfaceUtils.getInstanse().sendCmdNew(baseRequestParam, mDeviceId, String.valueOf(mChannelId), "perimeter_detect_get")
                .subscribe(new Action1<ResponseData<CmdResOut<Object>>>() {
                    @Override
                    public void call(ResponseData<CmdResOut<Object>> objectResponseData) {
                        dismissLoading();
                        if (objectResponseData.getCode() == ResponseCode.SUCCESS) {
                            if (objectResponseData.getData() != null && objectResponseData.getData().getResult() != null) {
                                Gson gson = new Gson();
                                // This cached bean is what the "in" icon's clear action sends back
                                // with an emptied region list.
                                mQyjrData = new Gson().fromJson(gson.toJson(objectResponseData.getData()), PerimeterStatisticsBean.class);
                                if (mQyjrData.getResult().getRegion() != null && mQyjrData.getResult().getRegion().size() > 0) {
                                    mIvQyjr.setSelected(true);
                                } else {
                                    mIvQyjr.setSelected(false);
                                }
                            }
                        } else {
                            if (ErrorUtil.INSTANCE.checkError(objectResponseData.getCode())) {
                                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(objectResponseData.getCode()));
                            }
                        }
                    }
                });
    }


    /**
     * sendCmd variant of the "out" query; it updates mIvQylk but does not touch mQylkData.
     */
    private void getPerimetQylk() {
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }

        loading(false);
        JSONObject content = new JSONObject();
        try {
            content.put("channel_id", mChannelId);
            content.put("detect_mode","out");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("method", "perimeter_detect_get");
        map.put("param", content);
        SendCmdInterfaceUtils.getInstanse().sendCmd(map, userType, enterpriseId, mDeviceId, String.valueOf(mChannelId))
                .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                    @Override
                    public void call(ResponseData<CmdResult<Object>> objectResponseData) {
                        dismissLoading();
                        if (objectResponseData.getCode() == ResponseCode.SUCCESS) {
                            if (objectResponseData.getData() != null && objectResponseData.getData().getResult() != null) {
                                Gson gson = new Gson();
                                PerimeterStatisticsBean bean = new Gson().fromJson(gson.toJson(objectResponseData.getData()), PerimeterStatisticsBean.class);
                                if (bean.getResult().getRegion() != null && bean.getResult().getRegion().size() > 0) {
                                    mIvQylk.setSelected(true);
                                } else {
                                    mIvQylk.setSelected(false);
                                }
                            }
                        } else {
                            if (ErrorUtil.INSTANCE.checkError(objectResponseData.getCode())) {
                                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(objectResponseData.getCode()));
                            }
                        }
                    }
                });
    }

    /**
     * Queries mode "out" through sendCmdNew, caches the reply in mQylkData, and selects mIvQylk
     * when its region list is non-empty.
     */
    private void getPerimetQylkNew() {
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }

        JSONObject content = new JSONObject();
        try {
            content.put("channel_id", mChannelId);
            content.put("detect_mode","out");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("method", "perimeter_detect_get");
        map.put("param", content);
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());
        SendCmdInterfaceUtils.getInstanse().sendCmdNew(baseRequestParam, mDeviceId, String.valueOf(mChannelId), "perimeter_detect_get")
                .subscribe(new Action1<ResponseData<CmdResOut<Object>>>() {
                    @Override
                    public void call(ResponseData<CmdResOut<Object>> objectResponseData) {
                        dismissLoading();
                        if (objectResponseData.getCode() == ResponseCode.SUCCESS) {
                            if (objectResponseData.getData() != null && objectResponseData.getData().getResult() != null) {
                                Gson gson = new Gson();
                                // This cached bean is what the "out" icon's clear action sends
                                // back with an emptied region list.
                                mQylkData = new Gson().fromJson(gson.toJson(objectResponseData.getData()), PerimeterStatisticsBean.class);
                                if (mQylkData.getResult().getRegion() != null && mQylkData.getResult().getRegion().size() > 0) {
                                    mIvQylk.setSelected(true);
                                } else {
                                    mIvQylk.setSelected(false);
                                }
                            }
                        } else {
                            if (ErrorUtil.INSTANCE.checkError(objectResponseData.getCode())) {
                                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(objectResponseData.getCode()));
                            }
                        }
                    }
                });
    }
}
