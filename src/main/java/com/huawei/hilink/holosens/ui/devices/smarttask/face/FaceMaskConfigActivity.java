/*
 * Shows and edits the yes/no mask alarm condition of one device channel. onCreate reads the device
 * and channel from the intent and the user type and enterprise from LocalStore, then getData sends
 * a face_attrs_param_get command. A successful reply is parsed into mData, and setView mirrors it
 * into the two radio buttons. The right top-bar button calls setData, which edits mData and sends
 * it back with face_attrs_param_set, so a save needs an earlier successful fetch.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.face;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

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
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.FaceAttrParamBean;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.ToastUtilsB;

import java.util.LinkedHashMap;

import rx.functions.Action1;

public class FaceMaskConfigActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Parameters from the last successful fetch; null until then, which setData checks before
     * sending anything.
     */
    private FaceAttrParamBean mData;
    private RadioButton mYes;
    private RadioButton mNo;
    private String mDeviceId;
    private int userType;
    private String enterpriseId;
    /**
     * Falls back to 0 when the intent carries no channel_id extra.
     */
    private int mChannelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDeviceId = getIntent().getStringExtra("device_id");
        mChannelId = getIntent().getIntExtra("channel_id", 0);
        // Both values are passed with every command, together with the device and channel ids.
        userType = LocalStore.INSTANCE.getInt("user_type", 0);
        enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        setContentView(R.layout.activity_face_mask_config);
        // Passing this as the listener routes top-bar taps to onClick below.
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1,
            R.string.alarm_setting_mask, this);
        getTopBarView().setRightText(getResources().getString(R.string.finish));
        initView();
        // Runs after initView because the reply handler writes to mYes and mNo.
        getData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.event_track_fl_left:
                finish();
                break;
            case R.id.event_track_fl_right:
                setData();
                break;
            default:
                break;
        }
    }

    /**
     * The radio state is read only when saving, in setData, so a change does nothing here.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    private void initView() {
        mYes = $(R.id.face_mask_yes);
        mNo = $(R.id.face_mask_no);
        mYes.setOnCheckedChangeListener(this);
        mNo.setOnCheckedChangeListener(this);
    }

    private void getData() {
        loading(false);
        JSONObject param = new JSONObject();
        try {
            param.put("channel_id", mChannelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The insertion order keeps method ahead of param in the request that is sent.
        LinkedHashMap<String, Object> completeReq = new LinkedHashMap<>();
        completeReq.put("method", "face_attrs_param_get");
        completeReq.put("param", param);
        SendCmdInterfaceUtils.getInstanse().sendCmd(completeReq, userType,
            enterpriseId, mDeviceId, String.valueOf(mChannelId))
            .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                @Override
                public void call(ResponseData<CmdResult<Object>> responseData) {
                    dismissLoading();
                    // A reply counts as good only when the response code is SUCCESS and the
                    // command's own error code is 0; a missing data or error object is treated as
                    // failure.
                    if (responseData.getCode() == ResponseCode.SUCCESS) {
                        if (responseData.getData() != null
                            && responseData.getData().getError() != null
                            && responseData.getData().getError().getErrorCode() == 0) {
                            // Serialising the generic result and parsing it again turns the
                            // untyped Object payload into a FaceAttrParamBean.
                            String data = new Gson().toJson(responseData.getData());
                            setView(data);
                        } else {
                            ToastUtilsB.show(R.string.opration_fail);
                        }
                    } else {
                        // Codes that ErrorUtil does not recognise produce no message at all.
                        if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                            ToastUtils.show(mActivity,
                                ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                        }
                    }
                }
            });

    }

    private void setView(String data) {
        mData = new Gson().fromJson(data, FaceAttrParamBean.class);
        // A true condition checks Yes and false checks No, and both buttons are set every time.
        if (mData.getResult().isMask_alarm_condition()) {
            mYes.setChecked(true);
            mNo.setChecked(false);
        } else {
            mYes.setChecked(false);
            mNo.setChecked(true);
        }
    }

    private void setData() {
        if (mData == null) {
            ToastUtils.show(mActivity, R.string.alarm_setting_not_acquired);
            return;
        }
        loading(false);
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("method", "face_attrs_param_set");
        // Any state other than Yes being checked saves false, including neither button being
        // checked.
        if (mYes.isChecked()) {
            mData.getResult().setMask_alarm_condition(true);
        } else {
            mData.getResult().setMask_alarm_condition(false);
        }
        // Both enable flags are forced to true whatever the device returned, so saving also turns
        // the alarm on.
        mData.getResult().setEnable(true);
        mData.getResult().setMask_alarm_enable(true);
        // Overwrites the channel with this screen's channel before sending.
        mData.getResult().setChannel_id(mChannelId);
        // fastjson turns the edited bean into a JSON tree that becomes the command parameters.
        map.put("param", JSONObject.toJSON(mData.getResult()));
        SendCmdInterfaceUtils.getInstanse().sendCmd(map, userType,
            enterpriseId, mDeviceId, String.valueOf(mChannelId))
            .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                @Override
                public void call(ResponseData<CmdResult<Object>> responseData) {
                    dismissLoading();
                    if (responseData.getCode() == ResponseCode.SUCCESS) {
                        if (responseData.getData() != null
                            && responseData.getData().getError() != null
                            && responseData.getData().getError().getErrorCode() == 0) {
                            ToastUtilsB.show(R.string.opration_success);
                            // The screen closes only after a confirmed save; on failure it stays
                            // open so the user can try again.
                            finish();
                        } else {
                            ToastUtilsB.show(R.string.opration_fail);
                        }
                    } else {
                        if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                            ToastUtils.show(mActivity,
                                ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                        }
                    }
                }
            });
    }
}
