/*
 * Lets the user pick face groups for a device and submit them as VIP or blacklist groups; the
 * "is_vip_config" extra chooses the mode. In VIP mode it first reads the device's current static
 * type with a "regular_customer_param_get" command, and the user can change it in a dialog. On
 * finish, a changed type is sent with "regular_customer_param_set", and setFaceGroupVip runs only
 * after the device accepts it; an unchanged type goes straight to setFaceGroupVip. Blacklist mode
 * hides the static-type section and calls setFaceGroupBlacklist. Both results are observed in
 * observeData, and a success closes the screen.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.model.peoplemg.FaceGroup;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.SendCmdInterfaceUtils;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.organization.data.model.DevBean;
import com.huawei.hilink.holosens.ui.mine.peoplemg.group.PeopleGroupActivity;
import com.huawei.hilink.holosens.ui.widget.VipStaticTypeDialog;
import com.huawei.hilink.holosens.utils.DevErrorUtil;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.ToastUtilsB;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import java.util.LinkedHashMap;
import java.util.List;

import rx.functions.Action1;

/**
 * VIP库/黑名单库配置页
 */
public class VipConfigActivity extends BaseActivity implements View.OnClickListener,
        VipStaticTypeDialog.OnStaticTypeChangedListener {
    /**
     * Supplies the two LiveData results (VIP and blacklist submission) that observeData watches.
     */
    private FaceGroupVipConfigViewModel mConfigViewModel;

    /**
     * Device from the "dev_bean" extra; when it is null, onCreate skips the static-type fetch.
     */
    private DevBean mDevBean;

    private TextView mGroupName;

    private TextView mStaticType;

    private VipStaticTypeDialog mStaticTypeDialog;

    /**
     * Groups returned by the picker; replaced on each accepted result.
     */
    private List<FaceGroup> mGroupBean;

    /**
     * Ids sent on submit; starts from the "face_id_list" extra and is rebuilt from the picker
     * result, in the same order as mGroupBean.
     */
    private long[] mFaceIds;

    /**
     * Read once in onCreate; decides the title, whether the static-type section shows, and which
     * submit call runs.
     */
    private boolean mIsVipConfig = false;

    // 人员类别初始值
    private String mStaticTypeInitStr;

    // 人员类别当前值
    private String mStaticTypeCurrentStr;

    /**
     * Read from LocalStore with default 0; sent with the enterprise id on every device command.
     */
    private int mUserType;

    private String mEnterPriseId;

    /**
     * Matched in onActivityResult so only the group picker's result is accepted.
     */
    private final int REQUEST_FACE_GROUP = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_config);
        mIsVipConfig = getIntent().getBooleanExtra("is_vip_config", false);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1,
                mIsVipConfig ? R.string.vip_config : R.string.blacklist_config, this);
        getTopBarView()
                .setRightTextResAndColor(R.string.finish, getResources().getColor(R.color.heatmap_dev_color));
        // The finish button starts with no listener, so tapping it does nothing until
        // onActivityResult attaches this activity after a non-empty selection.
        getTopBarView().setRightListener(null);

        mDevBean = (DevBean) getIntent().getSerializableExtra("dev_bean");
        mFaceIds = getIntent().getLongArrayExtra("face_id_list");
        mUserType = LocalStore.INSTANCE.getInt("user_type", 0);
        mEnterPriseId = LocalStore.INSTANCE.getString("current_enterprirse");

        initView();
        if (mIsVipConfig) {
            // The dialog is created only in VIP mode; blacklist mode leaves it null and hides the
            // static-type section instead.
            mStaticTypeDialog = new VipStaticTypeDialog(this, this);
            if (mDevBean != null) {
                getStaticType();
            }
        } else {
            findViewById(R.id.static_type_layout_main).setVisibility(View.GONE);
        }
        // ViewModelProvider returns the same instance across configuration changes; observers are
        // attached right after.
        mConfigViewModel = new ViewModelProvider(this, new FaceGroupVipConfigViewModelFactory())
                .get(FaceGroupVipConfigViewModel.class);

        observeData();
    }

    private void observeData() {
        // Loading is dismissed either way; success toasts and closes the screen, while failure
        // shows a message only when ErrorUtil recognizes the code.
        mConfigViewModel.getSetFaceGroupVipResponse().observe(this, new Observer<ResponseData<Object>>() {
            @Override
            public void onChanged(ResponseData<Object> responseData) {
                dismissLoading();
                if (responseData.getCode() == ResponseCode.SUCCESS) {
                    ToastUtilsB.show(R.string.devset_success);
                    finish();
                } else if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                }
            }
        });

        // Same handling as the VIP result, for the blacklist submission.
        mConfigViewModel.getSetFaceGroupBlackResponse().observe(this, new Observer<ResponseData<Object>>() {
            @Override
            public void onChanged(ResponseData<Object> responseData) {
                dismissLoading();
                if (responseData.getCode() == ResponseCode.SUCCESS) {
                    ToastUtilsB.show(R.string.devset_success);
                    finish();
                } else if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                }
            }
        });
    }

    private void initView() {
        mGroupName = findViewById(R.id.group_name);
        mStaticType = findViewById(R.id.static_type_value);
        findViewById(R.id.group_layout).setOnClickListener(this);
        findViewById(R.id.static_type_layout).setOnClickListener(this);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.event_track_fl_left:
                onBackPressed();
                break;
            case R.id.event_track_fl_right:
                // With no ids there is nothing to submit, so the tap returns silently.
                if (mFaceIds == null || mFaceIds.length == 0) {
                    return;
                }
                if (mIsVipConfig) {
                    // VIP submit needs a static type, read from the device or picked in the
                    // dialog; if the fetch failed or returned no "static_type", the tap does
                    // nothing.
                    if (TextUtils.isEmpty(mStaticTypeCurrentStr)) {
                        return;
                    }
                    // A changed type goes to the device first, and setStaticType's callback then
                    // makes the VIP call; an unchanged type skips the device command.
                    if (!TextUtils.equals(mStaticTypeInitStr, mStaticTypeCurrentStr)) {
                        setStaticType();
                    } else {
                        loading(false);
                        mConfigViewModel.setFaceGroupVip(mDevBean.getDeviceId(), true, mFaceIds);
                    }
                } else {
                    loading(false);
                    mConfigViewModel.setFaceGroupBlacklist(mDevBean.getDeviceId(), true, mFaceIds);
                }
                break;
            case R.id.group_layout:
                // Passes the current ids to the picker; its result comes back in onActivityResult
                // under REQUEST_FACE_GROUP.
                PeopleGroupActivity.startActionForResult(this, true, mDevBean.getDeviceName(), mDevBean.getDeviceId(),
                        mFaceIds, REQUEST_FACE_GROUP);
                break;
            case R.id.static_type_layout:
                mStaticTypeDialog.show();
                // Hands the dialog the current value; the user's choice returns through
                // onStaticTypeChange.
                mStaticTypeDialog.setStaticType(mStaticTypeCurrentStr);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FACE_GROUP && resultCode == RESULT_OK) {
            // Unchecked cast of the serialized list the picker returns under "face_group_bean".
            mGroupBean = (List<FaceGroup>) data.getExtras().getSerializable("face_group_bean");
            // Rebuilt from scratch so the ids match the new selection exactly; an empty selection
            // leaves an empty array, which makes the finish tap return early.
            mFaceIds = new long[mGroupBean.size()];
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < mGroupBean.size(); i++) {
                // Names are joined with "、": groups A and B build "A、B、", and the trailing
                // separator is cut at the setText below, giving "A、B".
                builder.append(mGroupBean.get(i).getName()).append("、");
                mFaceIds[i] = mGroupBean.get(i).getId();
            }
            // An empty selection leaves the label and the finish button as they were.
            if (builder.length() > 0) {
                mGroupName.setText(builder.substring(0, builder.length() - 1));
                mGroupName.setTextColor(getResources().getColor(R.color.finger_check_content_color_1));
                getTopBarView().setRightTextColor(R.color.main2);
                getTopBarView().setRightListener(this);
            }
        }
    }

    @Override
    public void onStaticTypeChange(String satticType, String staticTypeStr) {
        mStaticType.setText(satticType);
        mStaticType.setTextColor(getResources().getColor(R.color.finger_check_content_color_1));
        mStaticTypeCurrentStr = staticTypeStr;
    }

    private void getStaticType() { // 根据channel_id 获取 人员类别的运行参数
        loading(false);
        // 拼装成cmd json
        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("channel_id", mDevBean.getChannelId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // LinkedHashMap keeps "method" ahead of "param" in insertion order.
        LinkedHashMap<String, Object> param = new LinkedHashMap<>();
        param.put("method", "regular_customer_param_get");
        param.put("param", paramObj);
        // The command is addressed by user type, enterprise, device id, and the channel id as a
        // string.
        SendCmdInterfaceUtils.getInstanse().sendCmd(param, mUserType, mEnterPriseId, mDevBean.getDeviceId(),
                String.valueOf(mDevBean.getChannelId())).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
            @Override
            public void call(ResponseData<CmdResult<Object>> cmdResponseData) {
                dismissLoading();
                // Handles a failed request here; device-level errors inside CmdResult are checked
                // below.
                if (cmdResponseData.getCode() != ResponseCode.SUCCESS) {
                    if (ErrorUtil.INSTANCE.checkError(cmdResponseData.getCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(cmdResponseData.getCode()));
                    }
                    return;
                }
                if (cmdResponseData.getData() != null && cmdResponseData.getData().getError() != null) {
                    // 获取数据
                    if (cmdResponseData.getData().getError().getErrorCode() == 0) {
                        Gson gson = new Gson();
                        // The result is round-tripped through Gson into a fastjson JSONObject so
                        // it can be queried by key, whatever type it was deserialized as.
                        String resultJson = gson.toJson(cmdResponseData.getData().getResult());
                        JSONObject deviceRunInfo = new Gson().fromJson(resultJson, JSONObject.class);
                        // Without the key, both the initial and current values stay null, which
                        // blocks the VIP submit.
                        if (!deviceRunInfo.containsKey("static_type")) {
                            return;
                        }
                        mStaticTypeInitStr = deviceRunInfo.getString("static_type");
                        mStaticTypeCurrentStr = mStaticTypeInitStr; // 当前值 赋上初始值
                        String[] types = getResources().getStringArray(R.array.array_vip_static_type);
                        String[] typeValues = getResources().getStringArray(R.array.array_vip_static_type_value);
                        // Maps the raw value to its label by index, so the two string arrays must
                        // line up by position; if nothing matches, the label is unchanged but the
                        // value is still kept.
                        for (int i = 0; i < typeValues.length; i++) {
                            if (TextUtils.equals(mStaticTypeCurrentStr, typeValues[i])) {
                                mStaticType.setText(types[i]);
                                mStaticType.setTextColor(getResources().getColor(R.color.finger_check_content_color_1));
                                break;
                            }
                        }
                    } else if (DevErrorUtil.INSTANCE.checkError(cmdResponseData.getData().getError().getErrorCode())) {
                        ToastUtils.show(mActivity,
                                DevErrorUtil.INSTANCE.getErrorValue(cmdResponseData.getData().getError().getErrorCode()));
                    }

                } else {
                    // When CmdResult carries no error object, its own code is checked instead;
                    // unrecognized codes stay silent here.
                    if (cmdResponseData.getData() != null && DevErrorUtil.INSTANCE.checkError(
                            cmdResponseData.getData().getCode())) {
                        ToastUtils.show(mActivity,
                                DevErrorUtil.INSTANCE.getErrorValue(cmdResponseData.getData().getCode()));
                    }
                }
            }
        });
    }

    private void setStaticType() {
        loading(false);
        // 拼装成cmd json
        JSONObject objectJson = new JSONObject();
        try {
            // Sends the value picked in the dialog.
            objectJson.put("static_type", mStaticTypeCurrentStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LinkedHashMap<String, Object> objectMap = new LinkedHashMap<>();
        objectMap.put("method", "regular_customer_param_set");
        objectMap.put("param", objectJson);
        SendCmdInterfaceUtils.getInstanse()
                .sendCmd(objectMap, mUserType, mEnterPriseId, mDevBean.getDeviceId(),
                        String.valueOf(mDevBean.getChannelId()))
                .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                    @Override
                    public void call(ResponseData<CmdResult<Object>> cmdResponseData) {
                        dismissLoading();
                        // A failed request stops here, so the VIP groups are not submitted.
                        if (cmdResponseData.getCode() != ResponseCode.SUCCESS) {
                            if (ErrorUtil.INSTANCE.checkError(cmdResponseData.getCode())) {
                                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(cmdResponseData.getCode()));
                            }
                            return;
                        }
                        if (cmdResponseData.getData() != null && cmdResponseData.getData().getError() != null) {
                            // 获取数据
                            if (cmdResponseData.getData().getError().getErrorCode() == 0) {
                                // 设置成功
                                loading(false);
                                // Loading is shown again because dismissLoading already ran above;
                                // the submit result arrives through observeData.
                                mConfigViewModel.setFaceGroupVip(mDevBean.getDeviceId(), true, mFaceIds);
                            } else if (DevErrorUtil.INSTANCE.checkError(
                                    cmdResponseData.getData().getError().getErrorCode())) {
                                ToastUtils.show(mActivity, DevErrorUtil.INSTANCE.getErrorValue(
                                        cmdResponseData.getData().getError().getErrorCode()));
                            } else {
                                // Unrecognized device error codes fall back to a generic failure
                                // toast, unlike getStaticType, which stays silent.
                                ToastUtilsB.show(R.string.opration_fail);
                            }
                        } else {
                            if (cmdResponseData.getData() != null && DevErrorUtil.INSTANCE.checkError(
                                    cmdResponseData.getData().getCode())) {
                                ToastUtils.show(mActivity,
                                        DevErrorUtil.INSTANCE.getErrorValue(cmdResponseData.getData().getCode()));
                            } else {
                                // Same fallback for a missing error object or an unrecognized
                                // CmdResult code.
                                ToastUtilsB.show(R.string.opration_fail);
                            }
                        }
                    }
                });
    }
}
