/*
 * Shows the details of one device passed in through the intent, and lets the user rename it, copy
 * its serial number, view its SIP parameters, set its password and check for or start a firmware
 * upgrade. onCreate binds the views before parseIntent and the SN bubble use them, and creates the
 * ViewModels before onResume first asks them for a version check. Firmware work runs as a chain:
 * each onResume checks versions, and a tap on the firmware row fetches upgrade details. Two
 * confirmation dialogs lead to doUpdate, and a started upgrade is polled through the handler until
 * it ends. mIsUpdating is the shared flag that blocks repeat upgrades and makes leaving the page
 * ask first. A rename comes back from the editor, is validated, is sent to the server and is
 * followed by a device reload, with tryDismissLoading counting replies to decide when the loader
 * closes.
 */
package com.huawei.hilink.holosens.ui.devices.list;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.cpiz.android.bubbleview.BubbleLinearLayout;
import com.cpiz.android.bubbleview.BubblePopupWindow;
import com.cpiz.android.bubbleview.BubbleStyle;
import com.google.gson.Gson;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.common.EditContentActivity;
import com.huawei.hilink.holosens.ui.devices.SendCmdInterfaceUtils;
import com.huawei.hilink.holosens.ui.devices.channel.ChannelBaseInfoViewModel;
import com.huawei.hilink.holosens.ui.devices.channel.ChannelBaseInfoViewModelFactory;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.HoloDeviceInfoNew;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.list.data.model.HwDeviceInfo;
import com.huawei.hilink.holosens.ui.devices.list.data.model.OsdBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.UpdateCheckBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.UpgradeStatus;
import com.huawei.hilink.holosens.ui.devices.list.view.SIPInfoDialog;
import com.huawei.hilink.holosens.ui.widget.NewTipDialog;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.ui.widget.UpdateDeviceDialog;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.RegularUtil;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import java.util.List;

import rx.functions.Action1;

import timber.log.Timber;

public class DeviceBasicInfoActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_CODE_MODIFY_NAME = 1;
    private static final int DEVICE_ERROR_OFFLINE = 3208;
    private static final int VERSION_STATUS_NO_UPDATE = 0;
    private static final int VERSION_STATUS_NEED_UPDATE = 1;
    private static final int VERSION_STATUS_UPDATING = 2;
    private static final int VERSION_STATUS_FAILURE = 3;
    private static final int SET_DEVICE_PASSWORD = 100;

    /**
     * Channel id sent with the OSD command.
     */
    private final String defaultChannelId = "0";
    /**
     * Channel id used for every version check, upgrade start, retry, status query and the device
     * info command.
     */
    private final String defaultChannelIdForUpgrade = "-1";
    /**
     * Limit counted by AppUtils.computeDisplayLength, not by String.length(). It is handed to the
     * editor and checked again when the edited name returns.
     */
    private final int deviceNameMaxDisplayLength = 26;
    /**
     * Set by doUpdate before the request leaves. It is cleared when the start fails or when
     * polling finds the upgrade no longer running, and while true it blocks firmware taps and
     * makes back or the title arrow show the exit tip.
     */
    private boolean mIsUpdating = false;

    private HoloDeviceInfoNew mDevInfo;
    private TextView mSN;
    private TextView mSNLabel;
    private TextView mModel;
    private TextView mProtocol;
    private TextView mDeviceName;
    private RelativeLayout mFirmwareLayout;
    private RelativeLayout mDeviceNameRl;
    private RelativeLayout mRlSN;
    private TextView mFirmwareStatus;
    private TextView mFirmware;
    private TextView mManufacture;
    private TextView mTvEncoding;
    private RelativeLayout mRlEncoding;
    private TextView mDeviceType;
    private TextView mTvMAC;
    private TextView mTvIP;
    private ImageView ivFirmwareRight;
    private TextView tvFirmwareUpdating;
    private LinearLayout llUpgradeFailed;
    private RelativeLayout mRlMAC;
    private RelativeLayout mRlIP;
    private RelativeLayout mRlSIP;
    private RelativeLayout rlDeviceType;
    private RelativeLayout rlManufacture;
    private RelativeLayout mRlModel;
    private RelativeLayout mRlDeviceCharacteristics;
    private RelativeLayout mRlDevicePasswordElement;
    private TextView devicePassword;
    private TextView devicePasswordStatus;
    private DeviceBasicInfoViewModel mViewModel;
    private ChannelBaseInfoViewModel mChannelViewModel;
    /**
     * Set only by a validated rename. While set, needDismissWhenSubsequentLoad waits for the
     * rename round's reply count, then clears it.
     */
    private boolean isModifyName;
    private SIPInfoDialog sipInfoDialog;
    private String enterpriseId;
    private UpdateDeviceDialog updateDialog;
    private TipDialog tipDialog;
    private BubblePopupWindow mPopupWindow;
    private BubbleLinearLayout mBllBubbleCopy;
    private NewTipDialog mNewTipDialog;
    /**
     * True when the access protocol equals "HOLO" ignoring case; other protocols set isInitLoaded
     * instead.
     */
    private boolean isHoloDevice;
    private boolean isHoloIPC;
    private boolean isShared;
    //升级信息
    private UpdateCheckBean.CheckBean mCurrentCheckBean;
    private OsdBean osdBean;
    private HwDeviceInfo hwDeviceInfo;
    private UpgradeStatus upgradeStatus;
    /**
     * Keeps its last value across onResume, which clears only mCurrentCheckBean, so firmware taps
     * also test that bean for null.
     */
    private boolean mIsNeedUpdate;
    private boolean isSupportReportUpgrade = false;
    private String newName;

    /**
     * Replies finished since the loader last closed; reset to zero each time tryDismissLoading
     * closes it.
     */
    private int finishedLoadCount = 0;
    /**
     * Selects whether needDismiss applies the first-load thresholds or the later ones.
     */
    private boolean isInitLoaded = false;

    private ImageView ivNameRightArrow;

    @Override
    protected int getTitleLayout() {
        return -1;
    }

    @PageTrackPoint
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_basic_info);
        setTopBarView();
        enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        // Views must be bound first: initBubbleWindow attaches listeners to mRlSN, and parseIntent
        // writes every row through displayInfo.
        initView();
        initBubbleWindow();
        parseIntent();
        initEvent();
        // Creates the ViewModels here, because onResume, which follows onCreate, calls
        // checkVersionUpdate on mViewModel.
        observeData();
    }

    private void observeData() {
        mViewModel = new ViewModelProvider(this, new DeviceBasicInfoViewModelFactory()).get(DeviceBasicInfoViewModel.class);
        mChannelViewModel = new ViewModelProvider(this, new ChannelBaseInfoViewModelFactory()).get(ChannelBaseInfoViewModel.class);
        // The main version's package (file type 0) tells the firmware row whether, and to which
        // version, it can upgrade.
        mViewModel.getUpdateCheckResult().observe(this, response -> {
            if (response.getCode() == ResponseCode.SUCCESS && response.isDataNotNull() && response.getData().getResult() != null
                    && response.getData().getResult().getPackages() != null) {
                // With several main packages the last one in the list wins, for example types [1,
                // 0 v2, 0 v3] leave v3; packages of other types are ignored.
                for (UpdateCheckBean.CheckBean checkBean : response.getData().getResult().getPackages()) {
                    if (checkBean.getFileType() == 0) {
                        mCurrentCheckBean = checkBean;
                        mIsNeedUpdate = checkBean.isNeedUpdate();
                    }
                }
            }
        });
        mViewModel.getUpgradeDetailStr().observe(this, response -> {
            if (response.getCode() == ResponseCode.SUCCESS && response.getData() != null) {
                // The detail text is passed on as the message of the update dialog, through
                // tryUpdate's fileSize parameter.
                tryUpdate(response.getData().getUpgradeContent());
            } else {
                showErrorToastIfNeed(response);
            }
        });
        // The SIP row's reply closes the loader the tap opened, then shows the parameters or the
        // error.
        mViewModel.getSIPInfo().observe(this, response -> {
            dismissLoading();
            if (response.getCode() == ResponseCode.SUCCESS && response.getData() != null) {
                if (sipInfoDialog == null) {
                    sipInfoDialog = new SIPInfoDialog(mActivity);
                }
                // One dialog is reused across taps, and its content and device id are set again
                // each time.
                sipInfoDialog.setSipInfo(response.getData(), true).setDeviceId(mDevInfo.getDeviceId()).show();
            } else {
                showErrorToastIfNeed(response);
            }
        });
        // A started upgrade is followed by status queries until it ends; a failed start frees the
        // firmware row and the back button again.
        mViewModel.getUpdateResult().observe(this, response -> {
            if (response.getCode() == ResponseCode.SUCCESS) {
                // The first status query goes out at once; later ones are spaced by the status
                // observer.
                handler.post(mUpdateProgressRunnable);
            } else {
                mIsUpdating = false;
                showErrorToastIfNeed(response);
            }
        });
        // The next query follows 3 s after each answer that still reports the upgrade running.
        // Once it ends, the version is checked again, so the row no longer offers the old upgrade.
        mViewModel.getUpdateStatus().observe(this, response -> {
            if (response.getCode() == ResponseCode.SUCCESS && response.getData() != null
                    && UpgradeStatus.isUpgrading(response.getData().getOverallUpgradeStatus())) {
                handler.postDelayed(mUpdateProgressRunnable, 3000);
            } else {
                mIsUpdating = false;
                mViewModel.checkVersionUpdate(mDevInfo.getDeviceId(), defaultChannelIdForUpgrade);
            }
        });
    }

    /**
     * Counts one finished reply. When needDismiss says the round is complete, it closes the
     * loader, marks the first load done and zeroes the count, so the next round counts from
     * nothing.
     */
    private void tryDismissLoading() {
        finishedLoadCount++;

        if (needDismiss()) {
            dismissLoading(null, 500);
            isInitLoaded = true;
            finishedLoadCount = 0;
        }
    }

    private boolean needDismiss() {
        if (!isInitLoaded) {
            return needDismissWhenInitLoad();
        } else {
            return needDismissWhenSubsequentLoad();
        }
    }

    /**
     * During a rename round a HOLO device waits for two replies (rename plus reload), any other
     * device for one; outside a rename a HOLO device closes after one reply and others close at
     * once.
     */
    private boolean needDismissWhenSubsequentLoad() {
        if (isModifyName) {
            boolean result = isHoloDevice ? finishedLoadCount >= 2 : finishedLoadCount >= 1;
            if (result) {
                isModifyName = false;
            }
            return result;
        }

        if (isHoloDevice) {
            return finishedLoadCount >= 1;
        } else {
            return true;
        }
    }

    /**
     * First-load thresholds: a HOLO IPC waits for 4 replies, another HOLO device for 3, and any
     * other device closes on the first reply.
     */
    private boolean needDismissWhenInitLoad() {
        if (isHoloIPC) {
            return finishedLoadCount >= 4;
        } else if (isHoloDevice) {
            return finishedLoadCount >= 3;
        } else {
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Until the fresh check replies, a firmware tap finds the bean null and reports the
        // version as current, even if mIsNeedUpdate is still true.
        mCurrentCheckBean = null;
        // Runs on every return to the page, for example after the password screen, so the firmware
        // row reflects the device's current version.
        mViewModel.checkVersionUpdate(mDevInfo.getDeviceId(), defaultChannelIdForUpgrade);
        // Status polling dropped at onStop starts again while the upgrade still runs.
        if (mIsUpdating) {
            // Removing first keeps a single pending query when polling is restarted.
            handler.removeCallbacks(mUpdateProgressRunnable);
            handler.post(mUpdateProgressRunnable);
        }
    }

    private void parseIntent() {
        Intent intent = getIntent();
        mDevInfo = (HoloDeviceInfoNew) intent.getSerializableExtra("dev_info_bean");
        isShared = intent.getBooleanExtra("is_shared", false);
        // The empty placeholder keeps later reads of mDevInfo from meeting null while the activity
        // finishes.
        if (mDevInfo == null) {
            ToastUtils.show(this, R.string.param_error);
            mDevInfo = new HoloDeviceInfoNew();
            finish();
            return;
        }
        displayInfo();
        // Non-HOLO devices skip the first-load counting, so tryDismissLoading closes the loader on
        // their first reply.
        if (!mDevInfo.getAccessProtocol().equalsIgnoreCase("HOLO")) {
            isInitLoaded = true;
        } else {
            isHoloDevice = true;
        }
    }

    private void prepareDataForModifyHoloName() {
        // An IPC-type device also fetches OSD, which is the extra reply needDismissWhenInitLoad
        // waits for on a HOLO IPC.
        if (DeviceType.isIpc(mDevInfo.getDeviceType())) {
            isHoloIPC = true;
            getOsd();
        }
        getCMDDeviceInfo();
    }

    private void getOsd() {
        int userType = LocalStore.INSTANCE.getInt("user_type", 0);
        // User type defaults to 0 when none is stored.
        SendCmdInterfaceUtils.getInstanse().getOsdInfo(enterpriseId, mDevInfo.getDeviceId(), defaultChannelId, userType).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
            @Override
            public void call(ResponseData<CmdResult<Object>> resultEntityResponseData) {
                if (resultEntityResponseData.getCode() == ResponseCode.SUCCESS) {
                    if (resultEntityResponseData.getData() != null) {
                        Gson gson = new Gson();
                        // The untyped command result is serialized and parsed again with Gson to
                        // map it onto OsdBean.
                        osdBean = gson.fromJson(gson.toJson(resultEntityResponseData.getData().getResult()), OsdBean.class);
                    }
                } else {
                    if (ErrorUtil.INSTANCE.checkError(resultEntityResponseData.getCode())) {
                        ToastUtils.show(DeviceBasicInfoActivity.this, ErrorUtil.INSTANCE.getErrorMsg(resultEntityResponseData.getCode()));
                    }
                }
                // Counted on success and failure alike, so a failing query still lets the loader
                // round finish.
                tryDismissLoading();
            }
        });
    }

    private void getCMDDeviceInfo() {
        int userType = LocalStore.INSTANCE.getInt("user_type", 0);
        SendCmdInterfaceUtils.getInstanse().getHWDeviceInfo(enterpriseId, mDevInfo.getDeviceId(), defaultChannelIdForUpgrade, userType).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
            @Override
            public void call(ResponseData<CmdResult<Object>> resultResponseData) {
                if (resultResponseData.getCode() == ResponseCode.SUCCESS) {
                    CmdResult<Object> cmdResult = resultResponseData.getData();
                    if (cmdResult != null) {
                        Gson gson = new Gson();
                        // Same Gson round trip, mapping the command result onto HwDeviceInfo.
                        hwDeviceInfo = gson.fromJson(gson.toJson(cmdResult.getResult()), HwDeviceInfo.class);
                    }
                } else {
                    if (ErrorUtil.INSTANCE.checkError(resultResponseData.getCode())) {
                        ToastUtils.show(DeviceBasicInfoActivity.this, ErrorUtil.INSTANCE.getErrorMsg(resultResponseData.getCode()));
                    }
                }
                tryDismissLoading();
            }
        });
    }


    /**
     * Fills every row from mDevInfo. It runs once from parseIntent and again after a rename
     * reload, so the page shows the server's copy.
     */
    private void displayInfo() {
        mRlModel.setVisibility(View.VISIBLE);
        mFirmwareLayout.setVisibility(View.VISIBLE);
        mModel.setText(mDevInfo.getModel());
        mProtocol.setText("好望协议");
        mFirmware.setText(mDevInfo.getFirmware());
        mTvMAC.setText(mDevInfo.getMac());
        mTvIP.setText(mDevInfo.getDeviceIp());
        mDeviceName.setText(mDevInfo.getDeviceName());
        mSN.setText(mDevInfo.getDeviceId());
        mDeviceType.setText(mDevInfo.getDeviceType());
        mManufacture.setText(mDevInfo.getManufacture());
        // Unregistered devices hide the type and manufacturer rows; any other state shows them.
        if (isDeviceUnRegistered()) {
            rlDeviceType.setVisibility(View.GONE);
            rlManufacture.setVisibility(View.GONE);
        } else {
            rlDeviceType.setVisibility(View.VISIBLE);
            rlManufacture.setVisibility(View.VISIBLE);
        }
        // Shared devices lose the name arrow; modifyName also returns early for them, so the row
        // does nothing.
        if (isShared) {
            ivNameRightArrow.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        mDeviceNameRl.setOnClickListener(this);
        mFirmwareStatus.setOnClickListener(this);
        llUpgradeFailed.setOnClickListener(this);
        findViewById(R.id.iv_encoding_help).setOnClickListener(this);
        mRlSIP.setOnClickListener(this);
        mTvEncoding.setOnClickListener(this);
        mRlSN.setOnClickListener(this);
        mFirmwareLayout.setOnClickListener(this);
        mRlDevicePasswordElement.setOnClickListener(this);
    }

    private void initView() {
        mDeviceNameRl = findViewById(R.id.rl_device_name);
        mSN = findViewById(R.id.tv_sn);
        mModel = findViewById(R.id.tv_model);
        mProtocol = findViewById(R.id.tv_protocol);
        mManufacture = findViewById(R.id.tv_manufacture);
        mDeviceType = findViewById(R.id.tv_type);
        mDeviceName = findViewById(R.id.tv_device_name);
        mFirmwareLayout = findViewById(R.id.rl_firmware);
        mFirmwareStatus = findViewById(R.id.tv_firmware_status);
        ivFirmwareRight = findViewById(R.id.iv_firmware_right);
        mFirmware = findViewById(R.id.tv_firmware);
        tvFirmwareUpdating = findViewById(R.id.tv_firmware_updating);
        llUpgradeFailed = findViewById(R.id.ll_upgrade_failed);
        mRlEncoding = findViewById(R.id.rl_encoding);
        mRlModel = findViewById(R.id.rl_model);
        mRlMAC = findViewById(R.id.rl_mac);
        mRlSIP = findViewById(R.id.rl_sip);
        mTvEncoding = findViewById(R.id.tv_encoding);
        mTvMAC = findViewById(R.id.tv_mac);
        rlDeviceType = findViewById(R.id.rl_device_type);
        rlManufacture = findViewById(R.id.rl_manufacture);
        mSNLabel = findViewById(R.id.tv_sn_label);
        mRlSN = findViewById(R.id.rl_sn);
        mRlIP = findViewById(R.id.rl_ip);
        mTvIP = findViewById(R.id.tv_ip);
        mRlDeviceCharacteristics = findViewById(R.id.rl_device_characteristics);
        mRlDevicePasswordElement = findViewById(R.id.rl_device_password_element);
        devicePassword = findViewById(R.id.tv_device_password);
        devicePasswordStatus = findViewById(R.id.tv_device_password_status);
        ivNameRightArrow = $(R.id.iv_icon_right);
    }

    private void setTopBarView() {
        findViewById(R.id.iv_title_bar).setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title_bar);
        tvTitle.setText(getString(R.string.device_basic_info));
    }

    @Override
    public void onBackPressed() {
        // The stored flag defaults to true, so the tip shows during an upgrade until the user
        // ticks its checkbox once.
        if (mIsUpdating && LocalStore.INSTANCE.getBoolean("is_show_upgrading_exit_dialog", true)) {
            showExitTipDialog();
        } else {
            finish();
        }
    }

    private void showExitTipDialog() {
        if (tipDialog == null) {
            tipDialog = new TipDialog(mActivity);
        }
        tipDialog.setTitle(getString(R.string.cloudsee_dialog_kindly_tip_1))
                .setMessage(getString(R.string.dialog_device_upgrade_exit))
                .setPositive(getString(R.string.connect_code_know))
                .setSingle(true)
                .setShowCheckBox(true)
                .setOnCheckedListener(new TipDialog.OnCheckedListener() {
                    @Override
                    public void onChecked(boolean isChecked) {
                        // Ticking the box stores false, so later exits during an upgrade finish
                        // directly.
                        LocalStore.INSTANCE.putBoolean("is_show_upgrading_exit_dialog", !isChecked);
                    }
                })
                .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        tipDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                })
                .show();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_bar:
                // Same rule as onBackPressed, so the title arrow and the back key leave the same
                // way.
                if (mIsUpdating && LocalStore.INSTANCE.getBoolean("is_show_upgrading_exit_dialog", true)) {
                    showExitTipDialog();
                } else {
                    finish();
                }
                break;
            case R.id.rl_device_name:
                modifyName();
                break;
            case R.id.tv_firmware_status:
            case R.id.rl_firmware:
                // Order of checks: an upgrade in progress, then a needed upgrade with a known
                // package, then the up-to-date toast. A shared device only gets an explanation,
                // and an offline one gets the offline dialog.
                if (mIsUpdating) {
                    ToastUtils.show(mActivity, R.string.firmware_updating);
                } else if (mIsNeedUpdate) {
                    if (mCurrentCheckBean != null) {
                        if (isShared) {
                            explainDialog(getString(R.string.shared_device_upgrade_tip_title), getString(R.string.shared_device_upgrade_tip_content));
                        } else {
                            int userType = LocalStore.INSTANCE.getInt("user_type");
                            boolean isRoleManager = LocalStore.INSTANCE.getBoolean("enterprise_role_manager");
                            // enterprise users without the manager role may not upgrade
                            if (userType == 1 && !isRoleManager) {
                                break;
                            }
                            if (isDeviceOnline()) {
                                Timber.d("device upgrade start");
                                // Fetches the upgrade details for this model and target version;
                                // the reply reaches tryUpdate through the upgrade detail observer.
                                mViewModel.getFirmwareUpgradeDetail(mDevInfo.getModel(), mCurrentCheckBean.getVersion());
                            } else {
                                showDeviceOfflineDialog();
                            }
                        }
                    } else {
                        ToastUtils.show(mActivity, R.string.current_version_is_up_to_date);
                    }
                } else {
                    ToastUtils.show(mActivity, R.string.current_version_is_up_to_date);
                }
                break;
            case R.id.ll_upgrade_failed:
                if (isDeviceOnline()) {
                    Timber.d("device upgrade retry start");
                    // A retry skips the confirmation dialogs and sends the retry request straight
                    // away.
                    doUpdate(true);
                } else {
                    showDeviceOfflineDialog();
                }
                break;
            case R.id.iv_encoding_help:
                explainDialog(getString(R.string.connect_code_explain_title), getString(R.string.connect_code_tip));
                break;
            case R.id.rl_sip:
                // The loader opened here is closed by the SIP observer, on success or error.
                loading(false);
                mViewModel.requestSIPInfo(mDevInfo.getDeviceId());
                break;
            case R.id.rl_device_password_element:
                SetDevicePasswordActivity.startAction(mActivity, mDevInfo.getDeviceId(), "", SET_DEVICE_PASSWORD);
                break;
            default:
                break;
        }
    }

    public void showDeviceOfflineDialog() {
        showTipDialog(getString(R.string.dialog_device_offline_title), getString(R.string.dialog_device_offline_content),
                getString(R.string.connect_code_know), true, new TipDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        tipDialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
    }

    private boolean isMainVersionSuccess() {
        List<UpgradeStatus.Status> allStatus = upgradeStatus.getStatusList();
        for (int i = 0; i < allStatus.size(); i++) {
            if ("success".equals(allStatus.get(i).getStatus())
                    && allStatus.get(i).getFileType() == 0) {
                return true;
            }
        }
        return false;
    }

    public boolean isDeviceOnline() {
        // Only a state equal to "ONLINE" ignoring case counts; any other value, including null,
        // reads as offline.
        return "ONLINE".equalsIgnoreCase(mDevInfo.getDeviceState());
    }

    @Override
    protected void onStop() {
        // Stops polling while the page is hidden; onResume posts it again if mIsUpdating is still
        // true.
        handler.removeCallbacks(mUpdateProgressRunnable);
        super.onStop();
    }

    /**
     * One shared instance, so removeCallbacks in onStop and onResume finds the pending post.
     */
    private final Runnable mUpdateProgressRunnable = new Runnable() {
        @Override
        public void run() {
            mViewModel.queryUpgradeStatus(mDevInfo.getDeviceId(), defaultChannelIdForUpgrade);
        }
    };

    /**
     * The dialog and its listener are created once; later calls only replace the title and
     * message.
     */
    private void explainDialog(String title, String content) {
        if (mNewTipDialog == null) {
            mNewTipDialog = new NewTipDialog(mActivity);
            mNewTipDialog.setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    mNewTipDialog.dismiss();
                }

                @Override
                public void onNegativeClick() {
                    mNewTipDialog.dismiss();
                }
            });
        }
        mNewTipDialog.setTitle(title).setTitleTypeFace(Typeface.DEFAULT).setMessage(content)
                .setPositive(getString(R.string.connect_code_know))
                .setPositiveResId(getColor(R.color.black_1))
                .setSingle(true)
                .show();
    }

    /**
     * Shared devices are ignored silently. An online device opens the editor, otherwise an
     * unregistered state or, failing that, offline is reported.
     */
    private void modifyName() {
        if (isShared) {
            return;
        }

        if (isDeviceOnline()) {
            jumpToEditContentActivity();
        } else if (isDeviceUnRegistered()) {
            ToastUtils.show(mActivity, R.string.device_unregister);
        } else {
            ToastUtils.show(mActivity, R.string.device_offlone);
        }
    }

    private boolean isDeviceUnRegistered() {
        return "UNREGISTERED".equalsIgnoreCase(mDevInfo.getDeviceState());
    }

    private void jumpToEditContentActivity() {
        Intent intent = new Intent(this, EditContentActivity.class);
        // The current name seeds the editor, and the result is read back under the same
        // "content_text" key in onActivityResult.
        intent.putExtra("content_text", mDevInfo.getDeviceName());
        intent.putExtra("title", getResources().getString(R.string.modify_name));
        intent.putExtra("max_display_length", deviceNameMaxDisplayLength);
        startActivityForResult(intent, REQUEST_CODE_MODIFY_NAME);
    }

    /**
     * Shares the single TipDialog with showExitTipDialog, so each call replaces the listener an
     * earlier caller set.
     */
    private void showTipDialog(String title, String message, String positive, boolean isSingle,
                               TipDialog.OnClickBottomListener onClickBottomListener) {
        if (tipDialog == null) {
            tipDialog = new TipDialog(mActivity);
        }
        tipDialog.setTitle(title)
                .setMessage(message)
                .setSingle(isSingle)
                .setPositive(positive)
                .setOnClickBottomListener(onClickBottomListener)
                .show();
    }

    /**
     * Guards in order: an upgrade already running, no needed package, device offline; only a
     * request passing all three shows the update dialog with version and vendor.
     */
    private void tryUpdate(String fileSize) {
        if (mIsUpdating) {
            ToastUtils.show(mActivity, R.string.firmware_updating);
            return;
        }

        if (mCurrentCheckBean == null || !mCurrentCheckBean.isNeedUpdate()) {
            ToastUtils.show(mActivity, R.string.current_is_new_version);
        } else {
            if (isDeviceOnline()) {
                if (updateDialog == null) {
                    initUpdateDialog();
                }
                updateDialog.setMessage(fileSize)
                        .setVersion(mCurrentCheckBean.getVersion())
                        .setVendor(mCurrentCheckBean.getVendor())
                        .setSingle(false)
                        .show();
            } else {
                showDeviceOfflineDialog();
            }
        }
    }

    /**
     * The flag is raised before the request, so a second tap or a back press during the request
     * already sees an upgrade in progress.
     */
    private void doUpdate(boolean isRetry) {
        mIsUpdating = true;
        if (isRetry) {
            mViewModel.updateFirmwareRetry(defaultChannelIdForUpgrade, mDevInfo.getDeviceId());
        } else {
            mViewModel.updateFirmware(defaultChannelIdForUpgrade, mDevInfo.getDeviceId());
        }
    }

    /**
     * Two-step confirmation: the update dialog's positive button opens a tip with a start button,
     * and only that button calls doUpdate(false).
     */
    private void initUpdateDialog() {
        updateDialog = new UpdateDeviceDialog(mActivity, R.layout.dialog_device_update);
        updateDialog.setOnClickBottomListener(new UpdateDeviceDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                updateDialog.dismiss();
                showTipDialog(getString(R.string.cloudsee_dialog_kindly_tip_1),
                        getString(R.string.device_upgrade_tips),
                        getString(R.string.start_upgrade),
                        false, new TipDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                tipDialog.dismiss();
                                doUpdate(false);
                            }

                            @Override
                            public void onNegativeClick() {
                                tipDialog.dismiss();
                            }
                        });
            }

            @Override
            public void onNegtiveClick() {
                updateDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Validation order: empty, unchanged, too long for the display limit, then the name
        // pattern. Only a name that passes every check sets isModifyName and newName and is sent.
        if (requestCode == REQUEST_CODE_MODIFY_NAME && resultCode == RESULT_OK && data != null) {
            String name = data.getStringExtra("content_text");
            if (TextUtils.isEmpty(name)) {
                ToastUtils.show(mActivity, R.string.device_edit_name_empty_info);
            } else if (name.equals(mDevInfo.getDeviceName())) {
                ToastUtils.show(mActivity, R.string.device_edit_name_same);
            } else {
                // Display length is checked before the pattern, so an over-long name gets
                // device_name_tip even if it would also fail RegularUtil.checkDeviceName.
                if (AppUtils.computeDisplayLength(name) > deviceNameMaxDisplayLength) {
                    ToastUtils.show(mActivity, getString(R.string.device_name_tip));
                } else if (RegularUtil.checkDeviceName(name)) {
                    isModifyName = true;
                    newName = name;
                    modifyDeviceName();
                } else {
                    ToastUtils.show(mActivity, getString(R.string.device_name_tip2));
                }
            }
        }
    }

    /**
     * Renames on the server as the device page does, then reloads the device so the page shows
     * the name the server keeps. Both replies count toward the rename round.
     */
    private void modifyDeviceName() {
        Api.Imp.requestModifyDeviceName(mDevInfo.getDeviceId(), newName).subscribe(response -> {
            if (response.getCode() == ResponseCode.SUCCESS) {
                Api.Imp.getDeviceInfoNew(mDevInfo.getDeviceId()).subscribe(info -> {
                    if (info.getCode() == ResponseCode.SUCCESS) {
                        // The whole device object is replaced by the server copy, so every row
                        // displayInfo fills is refreshed, not only the name.
                        mDevInfo = info.getData();
                        displayInfo();
                    }
                    tryDismissLoading();
                });
            } else if (ErrorUtil.INSTANCE.checkError(response.getCode())) {
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(response.getCode()));
            }
            tryDismissLoading();
        });
    }

    /**
     * 初始化复制设备SN码的气泡窗口
     */
    private void initBubbleWindow() {
        // Inflated without a parent, since the view becomes the popup's content rather than part
        // of the page.
        BubbleLinearLayout view = (BubbleLinearLayout) LayoutInflater.from(mActivity).
                inflate(R.layout.bubble_device_detail_copy, null);
        view.setMinimumHeight(ScreenUtils.dip2px(57));
        view.setMinimumWidth(ScreenUtils.dip2px(120));
        view.setBackgroundResource(R.color.black_363636);
        mBllBubbleCopy = view.findViewById(R.id.bll_bubble_copy);
        mPopupWindow = new BubblePopupWindow(view, view);
        // A touch outside closes the bubble, which runs the dismiss listener that restores the SN
        // background.
        mPopupWindow.setCancelOnTouchOutside(true);
        mPopupWindow.setClippingEnabled(false);
        mRlSN.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press on the SN row shows the bubble with its arrow pointing down at the
                // row and tints the SN text as selected.
                mPopupWindow.showArrowTo(v, BubbleStyle.ArrowDirection.Down);
                mSN.setBackgroundColor(getColor(R.color.transparent_blue_4));
                // Returning true consumes the long press, so the row's click does not also fire.
                return true;
            }
        });

        mBllBubbleCopy.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                copyDeviceSn();
            }
        });

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every close, whether by outside touch or after copying, so the highlight
                // never stays.
                mSN.setBackgroundColor(getColor(R.color.white));
            }
        });
    }

    /**
     * 复制设备SN码到系统剪贴板
     */
    final void copyDeviceSn() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the SN as displayed, which displayInfo set from the device id.
        ClipData clipData = ClipData.newPlainText("Label", mSN.getText().toString());
        cm.setPrimaryClip(clipData);
        ToastUtils.show(this, getString(R.string.copy_success));
        // Closing the bubble here also clears the SN highlight through the dismiss listener.
        mPopupWindow.dismiss();
    }
}
