/*
 * Lets the user rename one channel of a parent device and returns the new name to the caller.
 * onCreate reads the launch extras, fills the edit field and, for the HOLO protocol, fetches the
 * channel's OSD settings. For an IPC parent it also fetches the device info, so both objects can
 * be edited and sent back on save. Saving depends on protocol and device type: an IPC parent sets
 * device info and then OSD, an NVR or DVR parent sets only the channel OSD, and other protocols
 * use the GB rename API. A successful save updates the local Channel row and sets RESULT_OK with
 * the name under "content_text".
 */
package com.huawei.hilink.holosens.ui.devices.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.ChannelDao;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.SendCmdInterfaceUtils;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.list.data.model.HwDeviceInfo;
import com.huawei.hilink.holosens.ui.devices.list.data.model.OSDInfoBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.OsdBean;
import com.huawei.hilink.holosens.ui.widget.ClearEditText;
import com.huawei.hilink.holosens.ui.widget.TopBarLayout;
import com.huawei.hilink.holosens.utils.AlarmSyncUtil;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.RegularUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 修改监控点名称
 */
public class ModifyPointNameActivity extends BaseActivity {
    private TopBarLayout mTopBarView;

    protected ClearEditText editText;

    private String title;

    private String oldContentText;

    private String contentText;

    private String hintText;

    /**
     * Cap on the number of characters the edit field accepts. It comes from the "max_length" extra
     * and defaults to channelNameMaxDisplayLength.
     */
    private int maxContentLen;

    /**
     * Defaults to true when the extra is absent, but startActionForResult always passes false, so
     * a blank name cannot be saved through that entry point.
     */
    private boolean isAllowEmpty;

    private String accessProtocol;

    private String channelId;

    private String parentDeviceType;

    private String parentDeviceId;

    private int userType;

    /**
     * Whole OSD response for the parent device, filled by getOsd. The IPC save sends this entire
     * object back.
     */
    private OsdBean osdBean;

    /**
     * OSD entry for this channel, taken from osdBean. saveDeviceName stops a HOLO save and
     * finishes while it is still null, which happens if the fetch failed or has not returned yet.
     */
    private OsdBean.OSD osd;

    /**
     * Filled only for IPC parents by getCMDDeviceInfo. setDeviceInfo finishes with a
     * device_not_found toast while it is null.
     */
    private HwDeviceInfo hwDeviceInfo;

    private String enterpriseId;

    /**
     * Default for maxContentLen and also the hard limit checked on save against
     * AppUtils.computeDisplayLength of the trimmed name. The save check is separate from the
     * field's character cap.
     */
    private final int channelNameMaxDisplayLength = 26;

    private boolean isShared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        contentText = intent.getStringExtra("content_text");
        oldContentText = contentText;
        hintText = intent.getStringExtra("hint_text");
        maxContentLen = intent.getIntExtra("max_length", channelNameMaxDisplayLength);
        isAllowEmpty = intent.getBooleanExtra("is_allow_empty", true);
        channelId = intent.getStringExtra("channel_id");
        parentDeviceId = intent.getStringExtra("parent_device_id");
        parentDeviceType = intent.getStringExtra("parent_device_type");
        accessProtocol = intent.getStringExtra("access_protocol");
        isShared = intent.getBooleanExtra("is_shared", false);
        // enterpriseId and userType are passed unchanged to every command request below.
        enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        userType = LocalStore.INSTANCE.getInt("user_type", 0);
        // The layout must be set before the init methods look up views. initTopBarView runs before
        // initView because initView colours mTopBarView.
        setContentView(R.layout.activity_edit_content);
        initTopBarView();
        initView();
        initListener();
        // Without a device type the protocol branch is skipped, so no OSD is fetched. A later HOLO
        // save then ends at the no_osd_info check.
        if (parentDeviceType == null) {
            ToastUtils.show(mActivity, getString(R.string.device_type_null));
            return;
        }
        if ("HOLO".equalsIgnoreCase(accessProtocol)) {
            // A single loading indicator covers the fetches. For an IPC parent both requests run
            // at once and each callback calls dismissLoading, so it closes when the first one
            // answers.
            loading(false);
            if (DeviceType.isIpc(parentDeviceType) || parentDeviceType.contains("IPC")) {
                getOsd();
                getCMDDeviceInfo();
            } else if (DeviceType.isNvr(parentDeviceType) || DeviceType.isDvr(parentDeviceType)) {
                getOsd();
            } else {
                // Other device types fetch nothing, so the indicator is closed at once.
                dismissLoading();
            }
        }
    }

    private void getOsd() {
        // On failure only codes that ErrorUtil.checkError accepts produce a specific toast. osd
        // stays null in every failure case.
        SendCmdInterfaceUtils.getInstanse().getOsdInfo(enterpriseId, parentDeviceId, channelId, userType)
            .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                @Override
                public void call(ResponseData<CmdResult<Object>> result) {
                    dismissLoading();
                    if (result.getCode() == ResponseCode.SUCCESS) {
                        if (result.getData() != null) {
                            Gson gson = new Gson();
                            // The result arrives as an untyped Object, so it is serialised to JSON
                            // and parsed again to convert it into OsdBean.
                            osdBean = gson.fromJson(gson.toJson(result.getData().getResult()),
                                OsdBean.class);
                            if (osdBean != null) {
                                // channelId must be numeric: Integer.parseInt throws
                                // NumberFormatException otherwise.
                                osd = osdBean.getOSD(Integer.parseInt(channelId));
                            }
                        }
                    } else {
                        if (ErrorUtil.INSTANCE.checkError(result.getCode())) {
                            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(result.getCode()));
                        }
                    }
                }
            });
    }

    private void getCMDDeviceInfo() {
        SendCmdInterfaceUtils.getInstanse().getHWDeviceInfo(enterpriseId, parentDeviceId, String.valueOf(channelId),
            userType).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
            @Override
            public void call(ResponseData<CmdResult<Object>> result) {
                dismissLoading();
                if (result.getCode() == ResponseCode.SUCCESS) {
                    CmdResult<Object> cmd = result.getData();
                    if (cmd != null) {
                        Gson gson = new Gson();
                        // Same JSON round trip as getOsd, here turning the generic result into
                        // HwDeviceInfo.
                        hwDeviceInfo = gson.fromJson(gson.toJson((cmd.getResult())),
                            HwDeviceInfo.class);
                    }
                } else {
                    if (ErrorUtil.INSTANCE.checkError(result.getCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(result.getCode()));
                    }
                }
            }
        });
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        // The keyboard is requested after the enter transition ends, when the focused edit field
        // from initView can receive input.
        InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        manager.showSoftInput(editText, 0);
    }

    private void initTopBarView() {
        mTopBarView = getTopBarView();
        mTopBarView.setTopBar(R.drawable.selector_back_icon, -1, R.string.modify_name, this);
        // Finish starts grey. The listener in initListener turns it blue once the text is a valid
        // change.
        mTopBarView.setRightTextResAndColor(R.string.finish, getColor(R.color.gray_3));
    }

    private void initView() {
        FrameLayout leftFl = findViewById(R.id.event_track_fl_left);
        FrameLayout rightFl = findViewById(R.id.event_track_fl_right);
        leftFl.setOnClickListener(this);
        rightFl.setOnClickListener(this);
        editText = findViewById(R.id.et_content);
        editText.setMaxLength(maxContentLen);
        editText.setText(contentText);
        if (!TextUtils.isEmpty(hintText)) {
            editText.setHint(hintText);
        }
        // With prefilled text the cursor goes to the end so the user can append. An empty field
        // only takes focus.
        if (!TextUtils.isEmpty(contentText)) {
            editText.requestFocus();
            editText.setSelection(editText.getText().length());
        } else {
            editText.requestFocus();
        }
        mTopBarView.setRightTextColor(R.color.gray_3);
    }

    private void initListener() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blue needs two things: the text differs from the original, and either empty is
                // allowed or the trimmed text is non-blank. The comparison uses the untrimmed
                // text, so original "Cam1" edited to "Cam1 " turns blue. Only the colour changes;
                // onClick does not read it.
                if ((isAllowEmpty || !TextUtils.isEmpty(s.toString().trim()))
                    && !oldContentText.equals(s.toString())) {
                    mTopBarView.setRightTextColor(R.color.customer_blue_1);
                } else {
                    mTopBarView.setRightTextColor(R.color.gray_3);
                }
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.event_track_fl_left:
                finish();
                break;
            case R.id.event_track_fl_right:
                // The name is trimmed before every check and before it is sent, so "Cam1 " is
                // saved as "Cam1".
                String content = editText.getText().toString().trim();
                // If empty names are not allowed and the trimmed text is blank, the tap does
                // nothing, with no toast.
                if (isAllowEmpty || !TextUtils.isEmpty(content)) {
                    // The display length is compared with the fixed 26, not with maxContentLen. A
                    // longer result shows channel_name_tip and keeps the screen open.
                    int length = AppUtils.computeDisplayLength(content);
                    if (length <= channelNameMaxDisplayLength) {
                        // Names that fail RegularUtil.checkChannelName are rejected with
                        // channel_name_tip2 before any request is made.
                        if (!RegularUtil.checkChannelName(content)) {
                            ToastUtils.show(mActivity, getString(R.string.channel_name_tip2));
                            return;
                        }
                        saveDeviceName(content);
                    } else {
                        ToastUtils.show(mActivity, getString(R.string.channel_name_tip));
                    }
                }
                break;
            default:
                // do nothing
                break;
        }
    }

    /**
     * save device name
     * @param result name
     */
    public void saveDeviceName(final String result) {
        // For the HOLO protocol, IPC and NVR/DVR parents both need the OSD fetched in onCreate.
        // Any other protocol goes to the GB rename API, which does not use osd.
        if ("HOLO".equalsIgnoreCase(accessProtocol)) {
            if (osd == null) {
                ToastUtils.show(mActivity, getResources().getString(R.string.no_osd_info));
                finish();
                return;
            }
            // The loading indicator shown here is closed in the response callbacks of
            // setDeviceInfo or setOsd.
            loading(false);
            if (DeviceType.isIpc(parentDeviceType) || parentDeviceType.contains("IPC")) {
                setDeviceInfo(result);
            } else if (DeviceType.isNvr(parentDeviceType) || DeviceType.isDvr(parentDeviceType)) {
                setOsd(result);
            }
        } else {
            // gb国标设备
            modifyGBChannelName(result);
        }
    }

    private void modifyGBChannelName(final String result) {
        // After either response the activity finishes. RESULT_OK and the returned name are set
        // only on success, and the local Channel row is updated first.
        Api.Imp.modifyGBChannelName(parentDeviceId, channelId, result).subscribe(new Action1<ResponseData<Object>>() {
            @Override
            public void call(final ResponseData<Object> data) {
                if (data.getCode() == ResponseCode.SUCCESS) {
                    ToastUtils.show(mActivity, R.string.modify_success);
                    updateChannelName(result);
                    Intent intent = new Intent();
                    // The name goes back under the same "content_text" key the activity was
                    // launched with.
                    intent.putExtra("content_text", result);
                    setResult(Activity.RESULT_OK, intent);
                } else {
                    ToastUtils.show(mActivity, R.string.modify_fail);
                }
                finish();
            }
        });
    }

    /**
     * Finds the entry in osdPropertiesBean.getAttr() whose channel id equals the parsed channel
     * and returns its name_enable flag. It returns false when no entry matches.
     */
    private boolean getNameEnable(OsdBean osdPropertiesBean, String channel) {
        int channelId = Integer.parseInt(channel);
        List<OsdBean.OSD> osds = osdPropertiesBean.getAttr();
        for (OsdBean.OSD osd : osds) {
            if (osd.getChannel_id() == channelId) {
                return osd.isName_enable();
            }
        }
        return false;
    }

    private void setDeviceInfo(final String content) {
        // hwDeviceInfo is missing if getCMDDeviceInfo failed or has not returned. The screen then
        // closes without sending anything.
        if (hwDeviceInfo == null) {
            ToastUtils.show(mActivity, R.string.device_not_found);
            dismissLoading();
            finish();
            return;
        }
        // Only the name is changed; the rest of the fetched device info is sent back as it was
        // received.
        hwDeviceInfo.setName(content);
        SendCmdInterfaceUtils.getInstanse().setHWDeviceInfo(enterpriseId, parentDeviceId, channelId, hwDeviceInfo,
            userType).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
            @Override
            public void call(ResponseData<CmdResult<Object>> data) {
                if (data.getCode() == ResponseCode.SUCCESS) {
                    // The device-info write and the OSD write are chained. setOsd closes the
                    // indicator and finishes, so a success here leads to a second request. A
                    // failure finishes at once without touching the OSD.
                    setOsd(content);
                } else {
                    dismissLoading();
                    if (ErrorUtil.INSTANCE.checkError(data.getCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
                    } else {
                        ToastUtils.show(mActivity, R.string.modify_fail);
                    }
                    mActivity.finish();
                }
            }
        });
    }

    private void setOsd(final String result) {
        // An IPC parent gets the whole osdBean through setOsdInfo. An NVR or DVR parent gets only
        // this channel's entry, wrapped in a one-element OSDInfoBean for setChannelOsdInfo.
        if (DeviceType.isIpc(parentDeviceType) || parentDeviceType.contains("IPC")) {
            osd.setName(result);
            SendCmdInterfaceUtils.getInstanse().setOsdInfo(enterpriseId, parentDeviceId, channelId, osdBean,
                userType).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                @Override
                public void call(ResponseData<CmdResult<Object>> response) {
                    dismissLoading();
                    if (response.getCode() == ResponseCode.SUCCESS) {
                        ToastUtils.show(mActivity, R.string.modify_success);
                        updateChannelName(result);
                        Intent intent = new Intent();
                        intent.putExtra("content_text", result);
                        setResult(Activity.RESULT_OK, intent);
                    } else {
                        if (ErrorUtil.INSTANCE.checkError(response.getCode())) {
                            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(response.getCode()));
                        } else {
                            ToastUtils.show(mActivity, R.string.modify_fail);
                        }
                    }
                    // The activity finishes on success and failure alike. Only the success branch
                    // sets RESULT_OK, so a failed write reaches the caller with the default
                    // result.
                    mActivity.finish();
                }
            });
        } else if (DeviceType.isNvr(parentDeviceType) || DeviceType.isDvr(parentDeviceType)) {
            osd.setName(result);
            List<OsdBean.OSD> osdList = new ArrayList<>();
            osdList.add(osd);
            OSDInfoBean osdInfoBean = new OSDInfoBean();
            osdInfoBean.setAttr(osdList);
            SendCmdInterfaceUtils.getInstanse().setChannelOsdInfo(enterpriseId, parentDeviceId, channelId, osdInfoBean,
                userType).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                @Override
                public void call(ResponseData<CmdResult<Object>> response) {
                    dismissLoading();
                    if (response.getCode() == ResponseCode.SUCCESS) {
                        ToastUtils.show(mActivity, R.string.modify_success);
                        updateChannelName(result);
                        Intent intent = new Intent();
                        intent.putExtra("content_text", result);
                        setResult(Activity.RESULT_OK, intent);
                    } else {
                        if (ErrorUtil.INSTANCE.checkError(response.getCode())) {
                            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(response.getCode()));
                        } else {
                            ToastUtils.show(mActivity, R.string.modify_fail);
                        }
                    }
                    mActivity.finish();
                }
            });
        }
    }

    private void updateChannelName(String result) {
        ChannelDao channelDao = AppDatabase.getInstance().getChannelDao();
        // The row is found by parent device id and channel id. When no row exists, neither the
        // database update nor the chat refresh happens.
        Channel channel = channelDao.loadByDeviceAndChannelId(parentDeviceId, channelId);
        if (channel != null) {
            channel.setChannelName(result);
            channelDao.update(channel);
            // After the rename is stored, AlarmSyncUtil is asked to refresh the chat entries keyed
            // by the channel's device-channel id.
            AlarmSyncUtil.refreshChat(channel.getDeviceChannelId(), 0, AlarmSyncUtil.ChatRefreshType.ORIGIN_ONLY);
        }
    }

    /**
     * start action for result
     * @param activity activity
     * @param contentText content
     * @param channelId channel
     * @param parentDeviceType type
     * @param parentDeviceId id
     * @param accessProtocol protocol
     * @param isShared shared
     * @param requestCode code
     */
    public static void startActionForResult(final Activity activity, String contentText, String channelId,
        String parentDeviceType, String parentDeviceId, String accessProtocol, boolean isShared, int requestCode) {
        // No title, hint or max_length extras are sent, so the screen runs with no hint and a
        // 26-character cap. The caller receives the new name in onActivityResult under
        // "content_text" with the given requestCode.
        Intent intent = new Intent(activity, ModifyPointNameActivity.class);
        intent.putExtra("content_text", contentText);
        intent.putExtra("is_allow_empty", false);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("parent_device_type", parentDeviceType);
        intent.putExtra("parent_device_id", parentDeviceId);
        intent.putExtra("access_protocol", accessProtocol);
        intent.putExtra("is_shared", isShared);
        activity.startActivityForResult(intent, requestCode);
    }
}
