/*
 * Loads a device's people-frequency settings, lets the user edit them and sends them back to the
 * device. onCreate reads the device and stored user values, builds the similarity dialog and view
 * model, then getConfig sends the "people_frequency_param_get" command. handleResponse fills the
 * interval and similarity fields and keeps the parsed config in mConfig. When the config lists
 * face groups, it asks the view model for the device's group list, and the observer in observeData
 * turns the stored ids into a label. Picker results and dialog changes update mFaceIds, mConfig
 * and the labels, and the finish button calls setConfig, which sends "people_frequency_param_set".
 */
package com.huawei.hilink.holosens.ui.devices.smarttask;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.model.peoplemg.FaceGroup;
import com.huawei.hilink.holosens.data.model.peoplemg.FaceGroupListBean;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.SendCmdInterfaceUtils;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.organization.data.model.DevBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.CMDFrequencyConfig;
import com.huawei.hilink.holosens.ui.widget.FrequencySsimDialog;
import com.huawei.hilink.holosens.utils.DevErrorUtil;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.ToastUtilsB;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.functions.Action1;

/**
 * Frequency Config Activity
 */
public class FrequencyConfigActivity extends BaseActivity implements View.OnClickListener,
        FrequencySsimDialog.OnSsimChangedListener {
    /**
     * Supplies the device's face-group list; its result is handled by the observer registered in
     * observeData.
     */
    private FaceGroupVipConfigViewModel mConfigViewModel;

    private TextView mGroupName;
    private TextView mDeviceName;
    private EditText mInterval;
    private TextView mSsim;

    /**
     * Ids of the chosen face groups, starting empty so the group picker always gets a non-null
     * array; replaced by the loaded config's groups or by the picker result, and written into the
     * config on save.
     */
    private long[] mFaceIds = new long[0];
    private String mEnterPriseId;

    /**
     * Read from LocalStore with default 0 and passed, together with mEnterPriseId, to both device
     * commands.
     */
    private int mUserType;

    /**
     * Config parsed from the get command's result; it stays null until that succeeds, setConfig
     * refuses to save while it is null, and the channel picker writes its indexes into it.
     */
    private CMDFrequencyConfig mConfig;
    private DevBean mDevBean;
    private FrequencySsimDialog mSsimDialog;
    /**
     * True only when neither the group label nor the device label shows the "none" placeholder
     * text; setRightBtnEnable uses it to choose the finish button's colour.
     */
    private boolean mCanSave = false;

    /**
     * Set only in handleResponse, from the device code of a get reply without an error object;
     * while true, the finish button does nothing and both pickers show an offline toast.
     */
    private boolean mOffline = false;

    private final int REQUEST_FACE_GROUP_LIST = 100;
    private final int REQUEST_CHANNEL_LIST = 200;

    /**
     * Inclusive bounds for the typed interval, so 1 and 86400 pass while 0 and 86401 are rejected
     * with a toast.
     */
    private final int MIN_INTERVAL = 1;
    private final int MAX_INTERVAL = 86400;

    /**
     * Device code that handleResponse treats as the device being offline.
     */
    private final int OFFLINE_CODE = 3208;
    /**
     * Channel id passed with both the get and the set command.
     */
    private final String NVR_CHANNEL_ID = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frequency_config);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.face_frequency_config, this);
        getTopBarView().setRightTextResAndColor(R.string.finish, getResources().getColor(R.color.heatmap_dev_color));
        // The caller must pass this extra, because getConfig and both pickers read the device id
        // and name from it.
        mDevBean = (DevBean) getIntent().getSerializableExtra("dev_bean");
        mUserType =
                LocalStore.INSTANCE.getInt("user_type", 0);
        mEnterPriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        // Runs before the dialog and view model exist; its setRightBtnEnable call reads only the
        // labels, so the views must be found first.
        initView();
        // 相似度设置弹窗
        mSsimDialog = new FrequencySsimDialog(this, this);
        mConfigViewModel =
                new ViewModelProvider(this, new FaceGroupVipConfigViewModelFactory()).get(
                        FaceGroupVipConfigViewModel.class);
        // The dialog and view model must already exist, because handleResponse writes to the
        // dialog and may request the group list.
        getConfig();
        observeData();
    }

    private void initView() {
        mGroupName = findViewById(R.id.tv_group_name);
        mDeviceName = findViewById(R.id.tv_dev_name);
        mInterval = findViewById(R.id.tv_interval);
        mSsim = findViewById(R.id.tv_ssim);
        findViewById(R.id.group_layout).setOnClickListener(this);
        findViewById(R.id.dev_layout).setOnClickListener(this);
        findViewById(R.id.interval_layout).setOnClickListener(this);
        findViewById(R.id.ssim_layout).setOnClickListener(this);
        setRightBtnEnable();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.event_track_fl_left:
                onBackPressed();
                break;
            // Save path: the text must be non-empty, parse as an int and lie within the bounds.
            // For example "abc" fails to parse and "0" is out of range, and both only show the
            // same toast.
            case R.id.event_track_fl_right:
                if (mOffline) {
                    return;
                }
                if (TextUtils.isEmpty(mInterval.getText())) {
                    ToastUtilsB.show(R.string.face_frequency_interval_input);
                    return;
                }
                int interval;
                try {
                    interval = Integer.parseInt(this.mInterval.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtilsB.show(R.string.face_frequency_interval_input);
                    return;
                }
                if (interval < MIN_INTERVAL || interval > MAX_INTERVAL) {
                    ToastUtilsB.show(R.string.face_frequency_interval_input);
                    return;
                }
                setConfig(interval);
                break;
            case R.id.group_layout:
                if (mOffline) {
                    ToastUtilsB.show(R.string.device_offlone);
                    return;
                }
                // Passes the current selection so the picker can show which groups are already
                // chosen.
                Intent intent = new Intent(this, NvrFaceGroupActivity.class);
                intent.putExtra("title", mDevBean.getDeviceName());
                intent.putExtra("device_id", mDevBean.getDeviceId());
                intent.putExtra("face_id_list", mFaceIds);
                startActivityForResult(intent, REQUEST_FACE_GROUP_LIST);
                break;
            case R.id.dev_layout:
                if (mOffline) {
                    ToastUtilsB.show(R.string.device_offlone);
                    return;
                }
                Intent intentNvr = new Intent(this, NvrDeviceActivity.class);
                startActivityForResult(intentNvr, REQUEST_CHANNEL_LIST);
                break;
            case R.id.ssim_layout:
                // Seeds the dialog with the shown similarity; if the label is not a number, the
                // dialog keeps its previous value and is still shown.
                try {
                    mSsimDialog.setSsim(Integer.parseInt(mSsim.getText().toString()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                mSsimDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result returns before setRightBtnEnable at the end, so the button state is
        // left as it was.
        switch (requestCode) {
            case REQUEST_FACE_GROUP_LIST:
                if (resultCode != RESULT_OK) {
                    return;
                }
                // The picker returns its whole group list, each entry with a checked flag, under
                // "face_group_bean".
                Bundle groupExtras = data.getExtras();
                @SuppressWarnings("unchecked")
                List<FaceGroup> faceGroupList =
                        (List<FaceGroup>) groupExtras.getSerializable("face_group_bean");
                List<Long> checkedFaceGroupId = new ArrayList<>();
                StringBuilder checkedFaceGroupName = new StringBuilder();
                int checkedCount = 0;
                for (FaceGroup faceGroup : faceGroupList) {
                    if (faceGroup.isChecked()) {
                        checkedCount++;
                        checkedFaceGroupId.add(faceGroup.getId());
                        checkedFaceGroupName.append(faceGroup.getName());
                        checkedFaceGroupName.append("、");
                    }
                }
                // Copies the boxed ids into the primitive array that the picker and the set
                // command take.
                mFaceIds = new long[checkedFaceGroupId.size()];
                for (int i = 0; i < checkedFaceGroupId.size(); i++) {
                    mFaceIds[i] = checkedFaceGroupId.get(i);
                }
                // For 3 groups all checked, the label reads "all"; for 2 of 3, named A and B, it
                // reads "A、B" after the trailing separator is cut; for none checked, or an empty
                // list, it shows the placeholder.
                if (checkedCount == faceGroupList.size() && checkedCount > 0) {
                    mGroupName.setText(R.string.face_frequency_group_all);
                } else if (checkedFaceGroupName.length() > 0) {
                    mGroupName.setText(checkedFaceGroupName.substring(0,
                            checkedFaceGroupName.length() - 1));
                    mGroupName.setTextColor(getResources().getColor(R.color.finger_check_content_color_1));
                } else {
                    mGroupName.setText(R.string.face_frequency_null);
                }
                break;
            case REQUEST_CHANNEL_LIST:
                if (resultCode != RESULT_OK) {
                    return;
                }
                // The picker returns the picked channels' indexes and names; names are joined
                // with "、" as the groups are, and none picked shows the "none" placeholder.
                Bundle extras = data.getExtras();
                int[] channels = extras.getIntArray("channels");
                StringBuilder checkedChannelName = new StringBuilder();
                for (String channelName : extras.getStringArrayList("channel_names")) {
                    checkedChannelName.append(channelName);
                    checkedChannelName.append("、");
                }
                // Channels are kept only once a config has loaded; otherwise only the label
                // changes.
                if (mConfig != null) {
                    mConfig.setChannels(channels);
                }
                if (checkedChannelName.length() > 0) {
                    mDeviceName.setText(checkedChannelName.substring(0, checkedChannelName.length() - 1));
                } else {
                    mDeviceName.setText(R.string.face_frequency_null);
                }
                break;
            default:
                break;
        }
        // Runs after accepted results and unknown request codes, because a placeholder label may
        // have been replaced or set.
        setRightBtnEnable();
    }

    @Override
    public void onSsimChange(int ssim) {
        mSsim.setText(String.valueOf(ssim));
    }

    /**
     * Save is judged from the label text, so any label still equal to the placeholder string keeps
     * it off.
     */
    private void setRightBtnEnable() {
        mCanSave = !TextUtils.equals(
                mGroupName.getText(), getString(R.string.face_frequency_null)) && !TextUtils.equals(mDeviceName.getText(), getString(R.string.face_frequency_null));
        if (mCanSave) {
            getTopBarView().setRightTextColor(R.color.main2);
        } else {
            getTopBarView().setRightTextColor(R.color.edit_line);
        }
    }

    /**
     * Shows loading, then sends the get command with an empty JSON object as its param. A
     * transport failure shows a known error message and ends loading. When handleResponse returns
     * true, loading stays until the group-list observer dismisses it.
     */
    private void getConfig() {
        loading(false);
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("method", "people_frequency_param_get");
        params.put("param", "{}");
        SendCmdInterfaceUtils.getInstanse()
                .sendCmd(params, mUserType, mEnterPriseId, mDevBean.getDeviceId(), NVR_CHANNEL_ID)
                .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                    @Override
                    public void call(ResponseData<CmdResult<Object>> result) {
                        if (result.getCode() != ResponseCode.SUCCESS) {
                            if (ErrorUtil.INSTANCE.checkError(result.getCode())) {
                                ToastUtils.show(mActivity,
                                        ErrorUtil.INSTANCE.getErrorMsg(result.getCode()));
                            }
                            finishRequest();
                            return;
                        }
                        if (handleResponse(result)) {
                            return;
                        }
                        finishRequest();
                    }
                });
    }

    /**
     * Ends a request path by hiding loading and re-checking whether save is allowed.
     */
    private void finishRequest() {
        dismissLoading();
        setRightBtnEnable();
    }

    /**
     * Returns true only when a config parsed and has a non-empty group list, after starting the
     * group-list request; every other path, error or not, returns false so the caller ends
     * loading.
     */
    private boolean handleResponse(ResponseData<CmdResult<Object>> result) {
        if (result.getData() != null && result.getData().getError() != null) {
            // A non-zero device error code shows its mapped message when one is known, and leaves
            // mConfig unchanged.
            if (result.getData().getError().getErrorCode() != 0) {
                if (DevErrorUtil.INSTANCE.checkError(result.getData().getError().getErrorCode())) {
                    ToastUtils.show(mActivity,
                            DevErrorUtil.INSTANCE.getErrorValue(
                                    result.getData().getError().getErrorCode()));
                }
                return false;
            } else {
                // The result arrives as an untyped Object, so Gson serializes it back to JSON and
                // parses that into the typed config.
                String resultData = new Gson().toJson(result.getData().getResult());
                if (TextUtils.isEmpty(resultData)) {
                    return false;
                }
                mConfig = new Gson().fromJson(resultData, CMDFrequencyConfig.class);
                if (mConfig == null) {
                    return false;
                }
                mInterval.setText(String.valueOf(mConfig.getFreqInterval()));
                mSsimDialog.setSsim(mConfig.getSimilarity());
                mSsim.setText(String.valueOf(mConfig.getSimilarity()));
                // With groups present, their names can only be shown once the device's full group
                // list arrives; without groups, the group label is left as it is.
                if (mConfig.getGroups() != null && mConfig.getGroups().length > 0) {
                    mFaceIds = mConfig.getGroups();
                    mConfigViewModel.getFaceGroupList(mDevBean.getDeviceId());
                    return true;
                }
            }
        } else {
            // With no error object, the reply's device code decides the message, and only this
            // branch can mark the device offline.
            if (result.getData() != null && DevErrorUtil.INSTANCE.checkError(result.getData().getCode())) {
                mOffline = result.getData().getCode() == OFFLINE_CODE;
                ToastUtils.show(mActivity, DevErrorUtil.INSTANCE.getErrorValue(
                        result.getData().getCode()));
            }
            return false;
        }
        return false;
    }

    /**
     * Writes the checked interval, the similarity shown in its label and mFaceIds into the loaded
     * config, and sends the whole object as the set command's param.
     */
    private void setConfig(int interval) {
        if (mConfig == null) {
            ToastUtilsB.show(R.string.opration_fail);
            return;
        }
        loading(false);
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("method", "people_frequency_param_set");
        if (mConfig != null) {
            mConfig.setFreqInterval(interval);
            mConfig.setSimilarity(Integer.parseInt(mSsim.getText().toString()));
            mConfig.setGroups(mFaceIds);
            params.put("param", mConfig);
        }
        SendCmdInterfaceUtils.getInstanse()
                .sendCmd(params, mUserType, mEnterPriseId, mDevBean.getDeviceId(), NVR_CHANNEL_ID)
                .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                    @Override
                    public void call(ResponseData<CmdResult<Object>> result) {
                        // Loading ends first, on every outcome of the set command.
                        dismissLoading();
                        if (result.getCode() != ResponseCode.SUCCESS) {
                            if (ErrorUtil.INSTANCE.checkError(result.getCode())) {
                                ToastUtils.show(mActivity,
                                        ErrorUtil.INSTANCE.getErrorMsg(result.getCode()));
                            }
                            return;
                        }
                        // An error object with code 0 means success, which shows a toast and
                        // closes the screen; a non-zero code shows its mapped message or a generic
                        // failure, and the screen stays open for another try.
                        if (result.getData() != null && result.getData().getError() != null) {
                            if (result.getData().getError().getErrorCode() == 0) {
                                ToastUtilsB.show(R.string.devset_success);
                                FrequencyConfigActivity.this.finish();
                            } else {
                                if (DevErrorUtil.INSTANCE.checkError(result.getData().getError().getErrorCode())) {
                                    ToastUtils.show(mActivity,
                                            DevErrorUtil.INSTANCE.getErrorValue(
                                                    result.getData().getError().getErrorCode()));
                                } else {
                                    ToastUtilsB.show(R.string.opration_fail);
                                }
                            }
                            return;
                        }
                        // Without an error object, the reply's device code picks the message,
                        // falling back to a generic failure.
                        if (result.getData() != null && DevErrorUtil.INSTANCE.checkError(result.getData()
                                .getCode())) {
                            ToastUtils.show(mActivity,
                                    DevErrorUtil.INSTANCE.getErrorValue(result.getData().getCode()));
                        } else {
                            ToastUtilsB.show(R.string.opration_fail);
                        }
                    }
                });
    }

    /**
     * The observer is bound to this activity's lifecycle, hides the loading left by getConfig and
     * re-checks save after every group-list reply, whether it succeeds or fails.
     */
    private void observeData() {
        mConfigViewModel.getGetFaceGroupListResponse()
                .observe(this, new Observer<ResponseData<FaceGroupListBean>>() {
                    @Override
                    public void onChanged(ResponseData<FaceGroupListBean> faceGroupListBeanResponseData) {
                        dismissLoading();
                        if (faceGroupListBeanResponseData.getCode() == ResponseCode.SUCCESS) {
                            handleGetFaceGroupResponse(faceGroupListBeanResponseData);
                        } else if (ErrorUtil.INSTANCE.checkIVMError(
                                faceGroupListBeanResponseData.getErrorCode())) {
                            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(
                                    faceGroupListBeanResponseData.getErrorCode()));
                        } else if (ErrorUtil.INSTANCE.checkError(
                                faceGroupListBeanResponseData.getCode())) {
                            ToastUtils.show(mActivity,
                                    ErrorUtil.INSTANCE.getErrorMsg(faceGroupListBeanResponseData.getCode()));
                        }
                        setRightBtnEnable();
                    }
                });
    }

    /**
     * If the stored id count equals the device's group count, "all" is shown without matching ids;
     * otherwise it joins the names of groups whose id matches a stored id, and leaves the label
     * unchanged when none match.
     */
    private void handleGetFaceGroupResponse(ResponseData<FaceGroupListBean> faceGroupListBeanResponseData) {
        if (faceGroupListBeanResponseData.getData() != null && faceGroupListBeanResponseData.getData()
                .getGroups() != null) {
            if (mFaceIds.length == faceGroupListBeanResponseData.getData()
                    .getGroups()
                    .size()) {
                mGroupName.setText(R.string.face_frequency_group_all);
            } else {
                StringBuilder checkedFaceGroupName = new StringBuilder();
                for (FaceGroup group : faceGroupListBeanResponseData.getData().getGroups()) {
                    // Copies groupId into id so the comparison below uses the device's group id.
                    group.setId(group.getGroupId());
                    group.setName(group.getName());
                    for (long checkedFaceId : mFaceIds) {
                        if (group.getId() == checkedFaceId) {
                            checkedFaceGroupName.append(group.getName())
                                    .append("、");
                            // One match is enough, so duplicate stored ids still add each name
                            // only once.
                            break;
                        }
                    }
                }
                if (checkedFaceGroupName.length() > 0) {
                    mGroupName.setText(
                            checkedFaceGroupName.substring(0, checkedFaceGroupName.length() - 1));
                }
            }
        }
    }
}
