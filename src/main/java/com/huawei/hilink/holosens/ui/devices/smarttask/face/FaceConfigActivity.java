/*
 * Shows which face features a device channel supports and whether they are on, and lets the user
 * open their config screens or switch them off. On every resume, getSwitch sends an
 * "intelligent_status_get" command. parseData then reveals the mask and snap rows whose status
 * names contain "face_attr" or "face_det", sets each switch, and fetches that feature's current
 * parameters into mFaceAttrData or mFaceDetData. The close methods send those cached parameters
 * back with enable set to false, so a close tap does nothing until the matching fetch has
 * succeeded. A consent flow through the view model and DeviceProtocolDialog ends on the face snap
 * config screen once the device state is "OPENED".
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.face;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.Url;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.common.WebViewActivity;
import com.huawei.hilink.holosens.ui.devices.SendCmdInterfaceUtils;
import com.huawei.hilink.holosens.ui.devices.list.DeviceDetailViewModel;
import com.huawei.hilink.holosens.ui.devices.list.DeviceDetailViewModelFactory;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.ChannelIntelligent;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.FaceAttrParam;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.FaceAttrParamBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.FaceDetParam;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.FaceDetParamBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.SmartStatusResult;
import com.huawei.hilink.holosens.ui.widget.DeviceProtocolDialog;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.ToastUtilsB;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.functions.Action1;

/**
 * Every device call goes through SendCmdInterfaceUtils.sendCmd with the same device, channel, user
 * type and enterprise, and its response callbacks update views directly.
 */
public class FaceConfigActivity extends BaseActivity {
    private ImageView mFaceMaskImg;
    private ImageView mFaceSnapImg;

    /**
     * Device and channel identify the target of every command; the channel is sent both inside the
     * param JSON and as a string argument.
     */
    private String mDeviceId;
    private int mChannelId;
    private String mChannelAbility;
    /**
     * The intent value is replaced by the server result in getSwitch before parseData ever reads
     * it.
     */
    private String mChannelIntelligent;
    private int userType;
    private String enterpriseId;

    /**
     * Both stay null until the matching parameter fetch succeeds, and the close methods return
     * early while they are null.
     */
    private FaceAttrParamBean mFaceAttrData;
    private FaceDetParamBean mFaceDetData;

    private DeviceDetailViewModel mViewModel;
    /**
     * Set from the device state returned by getTargetIdentifyProtocol; true only for the exact
     * string "OPENED".
     */
    private boolean mIsProtocolOpen;
    /**
     * Created lazily in showAgreeDialog and reused for later showings.
     */
    DeviceProtocolDialog mProtocolDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mChannelAbility = getIntent().getStringExtra("channel_ability");
        mChannelIntelligent = getIntent().getStringExtra("channel_intelligent");
        mDeviceId = getIntent().getStringExtra("device_id");
        // Defaults to channel 0 when the extra is absent.
        mChannelId = getIntent().getIntExtra("channel_id", 0);
        // userType and enterpriseId are read once here and passed to every sendCmd call below.
        userType = LocalStore.INSTANCE.getInt("user_type", 0);
        enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        setContentView(R.layout.activity_face_config);

        getTopBarView()
                .setTopBar(R.drawable.selector_back_icon, -1, R.string.alarm_setting_face, this);
        // initData must finish before the view model is used; onResume always runs after onCreate,
        // so this holds.
        initView();
        initData();

    }

    private void initView() {
        mFaceMaskImg = $(R.id.mask_switch);
        mFaceSnapImg = $(R.id.face_snap_switch);
        mFaceMaskImg.setOnClickListener(this);
        mFaceSnapImg.setOnClickListener(this);
        findViewById(R.id.mask_config).setOnClickListener(this);
        findViewById(R.id.face_snap_config).setOnClickListener(this);
    }

    private void initData() {
        mViewModel = new ViewModelProvider(this, new DeviceDetailViewModelFactory()).get(DeviceDetailViewModel.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a config screen re-reads the switch states and
        // parameters.
        getSwitch();
    }

    @Override
    public void onClick(View v) {
        // A switch tap depends on its current selected state: an unselected mask switch opens
        // FaceMaskConfigActivity and leaves the switch as is, while a selected one sends a disable
        // command.
        switch (v.getId()) {
            case R.id.mask_switch:
                if (!mFaceMaskImg.isSelected()) {
                    jumpFaceMaskConfig();
                } else {
                    closeFaceMaskConfig();
                }
                break;
            case R.id.face_snap_switch:
                if (!mFaceSnapImg.isSelected()) {
                    jumpFaceAreaConfig();
                } else {
                    closeFaceDetConfig();
                }
                break;
            case R.id.mask_config:
                jumpFaceMaskConfig();
                break;
            case R.id.face_snap_config:
                jumpFaceAreaConfig();
                break;
            case R.id.event_track_fl_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * This call does not show a loading indicator itself, but its callback still dismisses one,
     * since parseData may have started fetches that show it.
     */
    private void getSwitch() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channel_id", mChannelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("method", "intelligent_status_get");
        params.put("param", jsonObject);
        SendCmdInterfaceUtils.getInstanse().sendCmd(params, userType, enterpriseId, mDeviceId,
                String.valueOf(mChannelId)).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
            @Override
            public void call(ResponseData<CmdResult<Object>> objectResponseData) {
                dismissLoading();
                if (objectResponseData.getCode() == ResponseCode.SUCCESS) {
                    if (objectResponseData.getData() != null) {
                        if (objectResponseData.getData().getResult() != null) {
                            // The untyped result is re-serialised with Gson so it can be parsed
                            // again as SmartStatusResult in parseData.
                            mChannelIntelligent = new Gson().toJson(objectResponseData.getData().getResult());
                            parseData();
                        }
                    }
                } else {
                    // On a failed status read, no toast is shown; the rows keep their previous
                    // visibility and switch state.
                    if (ErrorUtil.INSTANCE.checkError(objectResponseData.getCode())) {
                        dismissLoading();
                    }
                }
            }
        });
    }


    /**
     * Matching uses contains, not equality, so a name containing both substrings updates both
     * rows. Every matching entry starts its own parameter fetch, so repeated names send repeated
     * requests.
     */
    private void parseData() {
        if (TextUtils.isEmpty(mChannelIntelligent)) {
            return;
        }
        SmartStatusResult chanelIntelligent = new Gson().fromJson(mChannelIntelligent, SmartStatusResult.class);
        if (chanelIntelligent == null || chanelIntelligent.getStatus() == null) {
            return;
        }
        for (ChannelIntelligent intelligent : chanelIntelligent.getStatus()) {
            if (intelligent.getName() == null) {
                continue;
            }
            if (intelligent.getName().contains("face_attr")) {
                findViewById(R.id.mask_layout).setVisibility(View.VISIBLE);
                // The parameters are fetched whether or not the feature is enabled, so a later
                // close has data to send back.
                getFaceMaskConfig();
                if (intelligent.isEnable()) {
                    // Looks up the same view as mFaceMaskImg; the selected state is what onClick
                    // reads to choose between opening and closing.
                    findViewById(R.id.mask_switch).setSelected(true);
                    findViewById(R.id.mask_config).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.mask_switch).setSelected(false);
                    findViewById(R.id.mask_config).setVisibility(View.GONE);
                }
            }
            if (intelligent.getName().contains("face_det")) {
                findViewById(R.id.snap_layout).setVisibility(View.VISIBLE);
                getFaceDetConfig();
                if (intelligent.isEnable()) {
                    findViewById(R.id.face_snap_switch).setSelected(true);
                    findViewById(R.id.face_snap_config).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.face_snap_switch).setSelected(false);
                    findViewById(R.id.face_snap_config).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Success needs two checks: the outer response code must be SUCCESS and the inner error code
     * must be 0. A missing inner error object counts as a failure.
     */
    private void getFaceMaskConfig() {
        loading(false);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channel_id", mChannelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("method", "face_attrs_param_get");
        params.put("param", jsonObject);
        SendCmdInterfaceUtils.getInstanse().sendCmd(params, userType, enterpriseId, mDeviceId,
                String.valueOf(mChannelId)).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
            @Override
            public void call(ResponseData<CmdResult<Object>> objectResponseData) {
                dismissLoading();
                if (objectResponseData.getCode() == ResponseCode.SUCCESS) {
                    if (objectResponseData.getData() != null && objectResponseData.getData().getError() != null
                            && objectResponseData.getData().getError().getErrorCode() == 0) {
                        // The whole CmdResult, not only its result, is round-tripped through Gson
                        // into FaceAttrParamBean; closeFaceMaskConfig later takes the parameters
                        // from its getResult.
                        String json = new Gson().toJson(objectResponseData.getData());
                        mFaceAttrData = new Gson().fromJson(json, FaceAttrParamBean.class);
                    } else {
                        ToastUtilsB.show(R.string.opration_fail);
                    }
                } else {
                    // An outer failure shows a message only when ErrorUtil recognises the code;
                    // otherwise it fails silently.
                    if (ErrorUtil.INSTANCE.checkError(objectResponseData.getCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(objectResponseData.getCode()));
                    }
                }
            }
        });
    }

    private void getFaceDetConfig() {
        loading(false);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channel_id", mChannelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("method", "face_detection_param_get");
        params.put("param", jsonObject);
        SendCmdInterfaceUtils.getInstanse().sendCmd(params, userType, enterpriseId, mDeviceId,
                String.valueOf(mChannelId)).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
            @Override
            public void call(ResponseData<CmdResult<Object>> objectResponseData) {
                dismissLoading();
                if (objectResponseData.getCode() == ResponseCode.SUCCESS) {
                    if (objectResponseData.getData() != null && objectResponseData.getData().getError() != null
                            && objectResponseData.getData().getError().getErrorCode() == 0) {
                        String json = new Gson().toJson(objectResponseData.getData());
                        mFaceDetData = new Gson().fromJson(json, FaceDetParamBean.class);
                    } else {
                        ToastUtilsB.show(R.string.opration_fail);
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
     * Quietly does nothing without a device id or cached parameters. For example, if the
     * face_attrs fetch failed, tapping the selected switch leaves it selected.
     */
    private void closeFaceMaskConfig() {
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }
        if (mFaceAttrData == null) {
            return;
        }
        loading(false);
        // The cached object is changed in place, so after this call mFaceAttrData itself holds
        // enable and mask alarm as false.
        FaceAttrParam param = mFaceAttrData.getResult();
        param.setChannel_id(mChannelId);
        param.setEnable(false);
        // The mask alarm flag is cleared along with the main enable flag in the same set command.
        param.setMask_alarm_enable(false);
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("method", "face_attrs_param_set");
        params.put("param", param);
        SendCmdInterfaceUtils.getInstanse().sendCmd(params, userType, enterpriseId, mDeviceId,
                String.valueOf(mChannelId)).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
            @Override
            public void call(ResponseData<CmdResult<Object>> objectResponseData) {
                dismissLoading();
                if (objectResponseData.getCode() == ResponseCode.SUCCESS) {
                    if (objectResponseData.getData() != null && objectResponseData.getData().getError() != null
                            && objectResponseData.getData().getError().getErrorCode() == 0) {
                        // The switch is turned off only after the device confirms, so a failed
                        // command leaves the UI showing the feature as on.
                        findViewById(R.id.mask_switch).setSelected(false);
                        findViewById(R.id.mask_config).setVisibility(View.GONE);
                    } else {
                        ToastUtilsB.show(R.string.opration_fail);
                    }
                } else {
                    if (ErrorUtil.INSTANCE.checkError(objectResponseData.getCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(objectResponseData.getCode()));
                    }
                }
            }
        });

    }

    private void closeFaceDetConfig() {
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }
        if (mFaceDetData == null) {
            return;
        }
        loading(false);
        // Like the mask case, this changes the cached detection parameters in place, and only the
        // enable flag is changed.
        FaceDetParam param = mFaceDetData.getResult();
        param.setChannel_id(mChannelId);
        param.setEnable(false);
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("method", "face_detection_param_set");
        params.put("param", param);
        SendCmdInterfaceUtils.getInstanse().sendCmd(params, userType, enterpriseId, mDeviceId,
                String.valueOf(mChannelId)).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
            @Override
            public void call(ResponseData<CmdResult<Object>> objectResponseData) {
                dismissLoading();
                // The switch turns off when the outer code is SUCCESS; this callback does not read
                // the inner error code.
                if (objectResponseData.getCode() == ResponseCode.SUCCESS) {
                    findViewById(R.id.face_snap_switch).setSelected(false);
                    findViewById(R.id.face_snap_config).setVisibility(View.GONE);
                } else {
                    if (ErrorUtil.INSTANCE.checkError(objectResponseData.getCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(objectResponseData.getCode()));
                    }
                }
            }
        });
    }

    /**
     * Only device and channel are passed; the new screen's changes show here through the getSwitch
     * call in onResume.
     */
    private void jumpFaceMaskConfig() {
        Intent intent = new Intent(FaceConfigActivity.this, FaceMaskConfigActivity.class);
        intent.putExtra("device_id", mDeviceId);
        intent.putExtra("channel_id", mChannelId);
        startActivity(intent);
    }

    private void jumpFaceAreaConfig() {
        // The title extra comes from a string resource, so the target screen shows the localised
        // "face snap" text.
        Intent intent = new Intent(FaceConfigActivity.this, FacedetectionConfigActivity2.class);
        intent.putExtra("device_id", mDeviceId);
        intent.putExtra("channel_id", mChannelId);
        intent.putExtra("title", getString(R.string.face_snap));
        startActivity(intent);
    }

    /**
     * A successful response with a device state of "OPENED" opens the snap config directly; any
     * other state shows the consent dialog. Null data does nothing except dismiss loading.
     */
    private void getTargetIdentifyProtocol() {
        mViewModel.getTargetIdentifyProtocol(mDeviceId, String.valueOf(mChannelId))
                .subscribe(response -> {
                    if (response.getCode() == ResponseCode.SUCCESS) {
                        if (response.getData() != null) {
                            mIsProtocolOpen = "OPENED".equals(response.getData().getDeviceState());
                            if (mIsProtocolOpen) {
                                // 已同意过声明 跳转对应识别设置的界面
                                jumpFaceAreaConfig();
                            } else {
                                // 显示弹窗
                                showAgreeDialog();
                            }
                        }

                    } else {
                        // IVM-specific error codes take priority for the message; otherwise the
                        // message comes from the generic response code.
                        if (ErrorUtil.INSTANCE.checkIVMError(response.getErrorCode())) {
                            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(response.getErrorCode()));
                        } else {
                            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(response.getCode()));
                        }
                    }
                    dismissLoading();
                });
    }

    private void showAgreeDialog() {
        // The listener is attached only when the dialog is created, so it is set once however
        // often the dialog is shown.
        if (mProtocolDialog == null) {
            mProtocolDialog = new DeviceProtocolDialog(this, 0);
            mProtocolDialog.setOnClickBottomListener(new Action1<String>() {
                @Override
                public void call(String result) {
                    // The dialog reports which control was tapped as a string: "title" opens the
                    // protocol page in a web view, "negative" closes the dialog, and "positive"
                    // submits consent.
                    if (result.equals("title")) {
                        WebViewActivity.startAction(FaceConfigActivity.this, Url.DEVICE_PROTOCOL_SH
                                , getString(R.string.target_identify_use_protocol));
                    } else if (result.equals("negative")) {
                        mProtocolDialog.dismiss();
                    } else if (result.equals("positive")) {
                        handleTargetIdentifyProtocol();
                    }
                }
            });
        }
        // Prevents a second show call while the dialog is already on screen.
        if (mProtocolDialog.isShowing()) {
            return;
        }
        mProtocolDialog.show();
    }

    /**
     * Sends "OPENED" for the channel list from getChannelIds. The dialog closes and the snap
     * config opens only on success; on failure the dialog stays open so the user can try again.
     */
    private void handleTargetIdentifyProtocol() {
        loading(false);
        List<String> channelIds = getChannelIds();
        mViewModel.setTargetIdentifyProtocol(mDeviceId, "OPENED", channelIds)
                .subscribe(response -> {
                    if (response.getCode() == ResponseCode.SUCCESS) {
                        mProtocolDialog.dismiss();
                        jumpFaceAreaConfig();
                    } else {
                        if (ErrorUtil.INSTANCE.checkIVMError(response.getErrorCode())) {
                            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(response.getErrorCode()));
                        } else {
                            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(response.getCode()));
                        }
                    }
                    dismissLoading();

                });
    }

    /**
     * 批量设置协议时候的通道参数
     */
    private List<String> getChannelIds() {
        // The list always starts with "-1", whatever the local database holds. For example,
        // channel "1" with an ability string containing "abilityauth" and channel "2" with a null
        // ability give ["-1", "1"]. No stored channels give ["-1"].
        List<String> channelIds = new ArrayList<>();
        channelIds.add("-1");
        List<Channel> channels = AppDatabase.getInstance().getChannelDao().loadByDeviceId(mDeviceId);
        if (channels == null || channels.size() == 0) {
            return channelIds;
        }
        for (Channel channel : channels) {
            // A null ability string is skipped, not matched, so such channels are never included.
            if (channel.getChannelAbility() != null && channel.getChannelAbility().contains("abilityauth")) {
                channelIds.add(channel.getChannelId());
            }
        }
        return channelIds;
    }
}
