/*
 * Shows one channel's basic details, taken from the launching Intent's extras, and lets the user
 * rename the channel, copy its serial number, open its characteristics page and start or retry a
 * firmware upgrade. onCreate inflates the layout, binds views and click handlers, then parseIntent
 * fills the views and picks which rows are visible from the access protocol. A rename goes out to
 * ModifyPointNameActivity and comes back through onActivityResult, which writes the new name to
 * the local database. Firmware actions go through DeviceBasicInfoViewModel and depend on the
 * shared fields mChannelState, mIsShared, mIsUpdating and mCurrentCheckBean.
 */
package com.huawei.hilink.holosens.ui.devices.channel;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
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
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.ChannelDao;
import com.huawei.hilink.holosens.data.local.db.dao.Device;
import com.huawei.hilink.holosens.data.local.db.dao.DeviceDao;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.ChannelInfo;
import com.huawei.hilink.holosens.ui.devices.list.DeviceBasicInfoViewModel;
import com.huawei.hilink.holosens.ui.devices.list.DeviceBasicInfoViewModelFactory;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DeviceCharacteristic;
import com.huawei.hilink.holosens.ui.devices.list.data.model.UpdateCheckBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.UpgradeStatus;
import com.huawei.hilink.holosens.ui.widget.NewTipDialog;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.ui.widget.UpdateDeviceDialog;
import com.huawei.hilink.holosens.utils.AlarmSyncUtil;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;

import java.util.List;

import timber.log.Timber;

/**
 * Channel basic info page
 */
public class ChannelBaseInfoActivity extends BaseActivity {
    private static final int DEVICE_ERROR_OFFLINE = 3208;

    /**
     * Request code sent with the rename Intent and matched again in onActivityResult; both sides
     * read this one field, so they cannot drift apart.
     */
    final private int mRequestNameCode = 100;

    private ImageView mCover;
    private TextView mPointName;
    private TextView mEditName;
    private TextView mEquipmentType;
    private TextView mDeviceModel;
    private TextView mChannelSn;
    private TextView mFirmware;
    private TextView mManufacturer;
    private TextView mMacAddress;
    private TextView mIPAddress;
    private TextView mFirmwareStatus;
    private TextView mDeviceId;

    private RelativeLayout mRlEditName;
    private RelativeLayout mRlDeviceModel;
    private RelativeLayout mRlMacAddress;
    private RelativeLayout mFirmwareLayout;
    private RelativeLayout mRlChannelSn;
    private RelativeLayout mRlDeviceId;
    private RelativeLayout mRlManufacture;
    private RelativeLayout mRlChannelCharacteristics;
    private TextView mTvFirmwareUpdating;
    private LinearLayout mLlUpgradeFailed;
    private ImageView mIvNameRightArrow;
    private DeviceBasicInfoViewModel mViewModel;

    private NewTipDialog mExitShareConfirmDialog;
    private String mThumbnailUrl;

    private final static int VERSION_STATUS_NO_UPDATE = 0;
    private final static int VERSION_STATUS_NEED_UPDATE = 1;
    private final static int VERSION_STATUS_UPDATING = 2;
    private final static int VERSION_STATUS_FAILURE = 3;

    /**
     * Only when this is true and mCurrentCheckBean is non-null does a firmware click ask for
     * upgrade details; otherwise the user is told the version is current.
     */
    private boolean mIsNeedUpdate;
    /**
     * Set to true in doUpdate before the request goes out, so any further firmware click only
     * shows the "updating" toast instead of starting a second upgrade.
     */
    private boolean mIsUpdating = false;
    private boolean isSupportReportUpgrade = false;
    private String mChannelId;
    private String mChannelName;
    private String mAccessProtocol;
    /**
     * Read by isMainVersionSuccess, which dereferences it straight away, so it must be assigned
     * before that method runs.
     */
    private UpgradeStatus upgradeStatus;
    private String mParentDeviceId;
    private boolean mIsShared;
    /**
     * Result of the update check; its version and vendor feed both the upgrade-detail request and
     * the update dialog.
     */
    private UpdateCheckBean.CheckBean mCurrentCheckBean;
    private UpdateDeviceDialog mDeviceDialog;
    private TipDialog mTipDialog;
    private NewTipDialog mNewTipDialog;
    private ChannelInfo mChannelInfo;
    /**
     * Built by the same provider and factory for the same class as mViewModel, so
     * ViewModelProvider hands back the one instance already held for this activity.
     */
    private DeviceBasicInfoViewModel mBasicInfoViewModel;
    private String mParentDeviceType;
    private ImageView mIvFirmwareRight;
    private BubblePopupWindow mPopupWindow;
    private BubbleLinearLayout mBllBubbleCopy;
    /**
     * Channel online state from the "channel_state" extra; a missing extra yields 0 and the
     * channel is treated as offline.
     */
    private int mChannelState;

    @Override
    protected int getTitleLayout() {
        // Returns -1 in place of a title layout id; the title bar here comes from
        // activity_channel_baseinfo and is wired in setTopBarView.
        return -1;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the switch dispatches on the clicked view's
        // id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_title_bar:
                finish();
                break;
            case R.id.rl_edit_name:
                tryModifyChannelName();
                break;
            case R.id.rl_firmware:
            case R.id.tv_firmware_status:
                // The firmware row and the status text share one path, checked in this order:
                // offline dialog, then the shared-device explanation, then the enterprise-role
                // block, then the update state.
                if (!isDeviceOnline()) {
                    showDeviceOfflineDialog();
                } else {
                    if (mIsShared) {
                        explainDialog(getString(R.string.shared_device_upgrade_tip_title),
                                getString(R.string.shared_device_upgrade_tip_content));
                    } else if (LocalStore.INSTANCE.getInt("user_type") == 1 &&
                            !LocalStore.INSTANCE.getBoolean("enterprise_role_manager")) {
                        // 企业子账号不是管理员 升级按钮禁用
                    } else {
                        // Reached only when the channel is online, not shared, and the account is
                        // not an enterprise sub-account lacking the manager role; a running
                        // upgrade wins over a pending one.
                        if (mIsUpdating) {
                            ToastUtils.show(mActivity, R.string.firmware_updating);
                        } else if (mIsNeedUpdate && mCurrentCheckBean != null) {
                            Timber.d("device upgrade start");
                            // The model comes from the raw extras through String.valueOf, so a
                            // missing "model" extra is sent as the text "null" and not as a null
                            // value.
                            mViewModel.getFirmwareUpgradeDetail(
                                    String.valueOf(getIntent().getExtras().get("model")), mCurrentCheckBean.getVersion());
                        } else {
                            ToastUtils.show(mActivity, R.string.current_version_is_up_to_date);
                        }
                    }
                }
                break;
            // The retry banner skips the confirmation dialogs and goes straight to doUpdate(true),
            // as long as the channel is online.
            case R.id.ll_upgrade_failed:
                if (isDeviceOnline()) {
                    Timber.d("device upgrade retry start");
                    doUpdate(true);
                } else {
                    showDeviceOfflineDialog();
                }
                break;
            default:
                Timber.d("unknown condition");
                break;
        }
    }

    /**
     * Any state other than 1 counts as offline, including the default 0 used when the extra is
     * absent.
     */
    public boolean isDeviceOnline() {
        // 通道状态1是在线 0是离线
        return this.mChannelState == 1;
    }

    /**
     * 升级
     */
    private void tryUpdate(String message) {
        // Checks run in this order: an upgrade in progress, then a pending update, then online
        // state, so an offline channel with no update gets the "already newest" toast and not the
        // offline dialog.
        if (mIsUpdating) {
            ToastUtils.show(mActivity, R.string.firmware_updating);
        } else if (mCurrentCheckBean != null && mCurrentCheckBean.isNeedUpdate()) {
            if (!isDeviceOnline()) {
                showDeviceOfflineDialog();
            } else {
                // The dialog is built lazily once, so its button listener is attached a single
                // time and reused on every later show.
                if (mDeviceDialog == null) {
                    initUpdateDialog();
                }
                mDeviceDialog
                        .setMessage(message)
                        .setVersion(mCurrentCheckBean.getVersion())
                        .setVendor(mCurrentCheckBean.getVendor())
                        .setSingle(false)
                        .show();
            }
        } else {
            ToastUtils.show(mActivity, R.string.current_is_new_version);
        }
    }

    private void initUpdateDialog() {
        // Confirmation takes two steps: the positive button of the update dialog opens the shared
        // tip dialog, and only its "start upgrade" button shows loading and calls doUpdate(false).
        mDeviceDialog = new UpdateDeviceDialog(mActivity, R.layout.dialog_device_update);
        mDeviceDialog.setOnClickBottomListener(new UpdateDeviceDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                mDeviceDialog.dismiss();
                showTipDialog(getString(R.string.cloudsee_dialog_kindly_tip_1),
                        getString(R.string.device_upgrade_tips),
                        getString(R.string.start_upgrade),
                        false,
                        new TipDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                mTipDialog.dismiss();
                                loading(false);
                                doUpdate(false);
                            }

                            @Override
                            public void onNegativeClick() {
                                // Cancelling the second step only closes the tip; mIsUpdating
                                // stays false, so the user can start again.
                                mTipDialog.dismiss();
                            }
                        });
            }

            @Override
            public void onNegtiveClick() {
                mDeviceDialog.dismiss();
            }
        });
    }

    /**
     * Picks the retry or the first-attempt ViewModel call; both address the target through
     * getChannelIdForUpdate and the parent device id.
     */
    private void doUpdate(boolean isRetry) {
        mIsUpdating = true;
        if (isRetry) {
            mViewModel.updateFirmwareRetry(getChannelIdForUpdate(), mParentDeviceId);
        } else {
            mViewModel.updateFirmware(getChannelIdForUpdate(), mParentDeviceId);
        }
    }

    private String getChannelIdForUpdate() {
        // Under an NVR parent the channel is upgraded by its own id; under any other parent type
        // the channel id sent is "-1". The polling runnable uses the same rule, so queries match
        // the target of the upgrade.
        return DeviceType.isNvr(mParentDeviceType) ? mChannelId : "-1";
    }

    private void explainDialog(String title, String message) {
        // Created and given its listener once; both buttons only dismiss, and each call just
        // changes the title and message before showing.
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
        mNewTipDialog
                .setTitle(title)
                .setMessage(message)
                .setPositive(getString(R.string.connect_code_know))
                .setPositiveResId(getColor(R.color.black_1))
                .setSingle(true)
                .show();
    }

    /**
     * Single-button notice, so the negative callback is left empty and only the positive button
     * dismisses.
     */
    private void showDeviceOfflineDialog() {
        showTipDialog(getString(R.string.dialog_device_offline_title),
                getString(R.string.dialog_device_offline_content),
                getString(R.string.connect_code_know),
                true,
                new TipDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        mTipDialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick() {
                    }
                });
    }

    private void showTipDialog(String title, String message, String positive, boolean isSingle,
                               TipDialog.OnClickBottomListener listener) {
        // One TipDialog instance serves both the offline notice and the upgrade confirmation; the
        // listener is replaced on every call, so the latest caller's callbacks are the ones that
        // fire.
        if (mTipDialog == null) {
            mTipDialog = new TipDialog(mActivity);
        }
        mTipDialog
                .setTitle(title)
                .setMessage(message)
                .setSingle(isSingle)
                .setPositive(positive)
                .setOnClickBottomListener(listener)
                .show();
    }


    /**
     * Shared channels are ignored without feedback (parseIntent hides their arrow). HOLO channels
     * must be online before the editor opens; every other protocol opens it whatever the parent
     * type, since both branches make the same call.
     */
    private void tryModifyChannelName() {
        if (mIsShared) {
            // 分享给其他用户的情况不能修改
            return;
        }
        // Matched case-insensitively here; parseIntent matches "HOLO" case-sensitively when it
        // picks which rows to show.
        if ("HOLO".equalsIgnoreCase(mAccessProtocol)) {
            int channelState = mChannelState;
            if (channelState == 1) {
                jumpModifyChannelNameActivity();
            } else {
                ToastUtils.show(mActivity, R.string.channel_offline);
            }
        } else {
            if (DeviceType.isNvr(mParentDeviceType) || DeviceType.isDvr(mParentDeviceType)) {
                jumpModifyChannelNameActivity();
            } else {
                //ipc设备
                jumpModifyChannelNameActivity();
            }
        }
    }

    /**
     * Passes the current name plus the channel and parent identity, and forbids an empty name; the
     * edited name returns under mRequestNameCode.
     */
    private void jumpModifyChannelNameActivity() {
        Intent intent = new Intent(this, ModifyPointNameActivity.class);
        intent.putExtra("content_text", mChannelName);
        intent.putExtra("is_allow_empty", false);
        intent.putExtra("channel_id", mChannelId);
        intent.putExtra("parent_device_type", mParentDeviceType);
        intent.putExtra("parent_device_id", mParentDeviceId);
        intent.putExtra("access_protocol", mAccessProtocol);
        intent.putExtra("is_shared", mIsShared);
        startActivityForResult(intent, mRequestNameCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setTopBarView() {
        findViewById(R.id.iv_title_bar).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_bar)).setText(getString(R.string.device_basic_info));
    }

    private void observeData() {
        // Scoped to this activity, so the same ViewModel survives configuration changes and the
        // observers below are tied to the activity lifecycle.
        mViewModel = new ViewModelProvider(this, new DeviceBasicInfoViewModelFactory()).get(
                DeviceBasicInfoViewModel.class);
        mBasicInfoViewModel = new ViewModelProvider(this, new DeviceBasicInfoViewModelFactory()).get(DeviceBasicInfoViewModel.class);
        // A null response is ignored quietly; a non-success code shows the mapped error toast. A
        // success carrying data reveals the characteristics row, whose click handler onCreate has
        // already set.
        mBasicInfoViewModel.getDeviceCharacteristicResponse().observe(this, response -> {
            if (response == null || response.getCode() != ResponseCode.SUCCESS) {
                if (response != null) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(response.getCode()));
                }
                return;
            }
            DeviceCharacteristic deviceCharacteristic = response.getData();
            if (deviceCharacteristic != null) {
                mRlChannelCharacteristics.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * True as soon as any entry has status "success" and file type 0. For example,
     * [{fail,0},{success,1}] gives false and [{fail,1},{success,0}] gives true; an empty list
     * gives false.
     */
    private boolean isMainVersionSuccess() {
        List<UpgradeStatus.Status> statusList = upgradeStatus.getStatusList();
        for (int i = 0; i < statusList.size(); i++) {
            if ("success".equals(statusList.get(i).getStatus())
                    && statusList.get(i).getFileType() == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onStop() {
        // Removes any pending status poll, so no upgrade query runs while the activity is stopped.
        handler.removeCallbacks(mUpdateProgressRunnable);
        super.onStop();
    }

    /**
     * Needs initView to have run first, because these fields are only bound there; the activity
     * itself is the listener and routes clicks through onClick.
     */
    private void initEvent() {
        mRlEditName.setOnClickListener(this);
        mFirmwareStatus.setOnClickListener(this);
        mFirmwareLayout.setOnClickListener(this);
        mLlUpgradeFailed.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the content view must exist before any lookup, initView must bind the
        // fields that initEvent, parseIntent and initBubbleWindow touch, and parseIntent sets the
        // visibility of views that are already bound.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_baseinfo);
        setTopBarView();
        initView();
        initEvent();
        parseIntent();
        observeData();
        initBubbleWindow();
        mRlChannelCharacteristics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlerDeviceCharacteristics();
            }
        });
    }


    private void initView() {
        mCover = findViewById(R.id.iv_cover);
        mPointName = findViewById(R.id.tv_point_name);
        mEditName = findViewById(R.id.tv_edit_name);
        mEquipmentType = findViewById(R.id.tv_equipment_type);
        mDeviceModel = findViewById(R.id.tv_device_model);
        mChannelSn = findViewById(R.id.tv_channel_sn);
        mFirmware = findViewById(R.id.tv_firmware);
        mManufacturer = findViewById(R.id.tv_manufacturer);
        mMacAddress = findViewById(R.id.tv_mac_address);
        mIPAddress = findViewById(R.id.tv_ip_address);
        mFirmwareStatus = findViewById(R.id.tv_firmware_status);
        mDeviceId = findViewById(R.id.tv_device_id);

        mRlEditName = findViewById(R.id.rl_edit_name);
        mRlDeviceModel = findViewById(R.id.rl_device_model);
        mRlMacAddress = findViewById(R.id.rl_mac_address);
        mFirmwareLayout = findViewById(R.id.rl_firmware);
        mRlChannelSn = findViewById(R.id.rl_channel_sn);
        mRlDeviceId = findViewById(R.id.rl_device_id);
        mRlManufacture = findViewById(R.id.rl_manufacture);
        mRlChannelCharacteristics = findViewById(R.id.rl_channel_characteristics);

        mIvFirmwareRight = findViewById(R.id.iv_firmware_right);
        mTvFirmwareUpdating = findViewById(R.id.tv_firmware_updating);
        mLlUpgradeFailed = findViewById(R.id.ll_upgrade_failed);
        mIvNameRightArrow = $(R.id.iv_right_arrow2);
    }

    /**
     * Reads everything from the Intent extras, so the caller must supply extras; the access
     * protocol decides which rows and labels appear.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        mChannelName = (String) extras.get("channel_name");
        mChannelId = (String) extras.get("channel_id");
        mParentDeviceId = (String) extras.get("parent_device_id");
        mAccessProtocol = (String) extras.get("access_protocol");
        mParentDeviceType = (String) extras.get("parent_device_type");
        String channelSn = extras.getString("channel_device_id");
        String manufacturer = extras.getString("manufacture");
        mChannelState = extras.getInt("channel_state", 0);
        // A shared channel also hides the rename arrow, which matches tryModifyChannelName
        // ignoring the tap.
        mIsShared = extras.getBoolean("is_shared", false);
        if (mIsShared) {
            mIvNameRightArrow.setVisibility(View.GONE);
        }
        String model = "";
        String ip = "";

        // HOLO channels show model and firmware, and show the serial row only when a serial is
        // present; the device-id and MAC rows stay hidden even though the MAC text is filled in.
        if ("HOLO".equals(mAccessProtocol)) {
            // Read from the Intent itself rather than the extras Bundle copy; both hold the same
            // values.
            isSupportReportUpgrade = intent.getBooleanExtra("support_report_upgrade", false);
            mChannelInfo = (ChannelInfo) extras.get("channel_info");
            mRlChannelSn.setVisibility(!TextUtils.isEmpty(channelSn) ? View.VISIBLE : View.GONE);
            mRlDeviceId.setVisibility(View.GONE);
            mRlDeviceModel.setVisibility(View.VISIBLE);
            mFirmwareLayout.setVisibility(View.VISIBLE);
            model = (String) extras.get("model");
            String firmware = (String) extras.get("firmware");
            String mac = extras.getString("mac");
            ip = extras.getString("ip");
            mRlMacAddress.setVisibility(View.GONE);
            mFirmwareLayout.setVisibility(View.VISIBLE);
            mEditName.setText(getString(R.string.device_name));
            mChannelSn.setText(channelSn);
            mDeviceModel.setText(model);
            mFirmware.setText(firmware);
            mMacAddress.setText(mac);
            mIPAddress.setText(ip);
        } else {
            // Other protocols hide model, firmware and MAC, label the name row as a spot name, and
            // show the same serial as a device id when it is non-empty.
            mRlChannelSn.setVisibility(View.GONE);
            mRlDeviceId.setVisibility(!TextUtils.isEmpty(channelSn) ? View.VISIBLE : View.GONE);
            mRlDeviceModel.setVisibility(View.GONE);
            mFirmwareLayout.setVisibility(View.GONE);
            mRlMacAddress.setVisibility(View.GONE);
            mFirmwareLayout.setVisibility(View.GONE);
            mEditName.setText(getString(R.string.spot_name));
            mDeviceId.setText(channelSn);
        }

        // The cover is loaded from the local image cache, keyed by parent device id and channel
        // id.
        AppUtils.readImageFromLocalCache(mParentDeviceId, mChannelId, mCover);
        mPointName.setText(mChannelName);
        mEquipmentType.setText(extras.getString("device_type"));
        if (TextUtils.isEmpty(manufacturer)) {
            //生产商：非必填条目，无数据时不显示该条目
            mRlManufacture.setVisibility(View.GONE);
        } else {
            mRlManufacture.setVisibility(View.VISIBLE);
            mManufacturer.setText(manufacturer);
        }
    }

    // 修改通道名回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null result, which includes a plain back-out from the editor, changes nothing.
        if (data == null) {
            return;
        }

        // Only a successful rename result updates the field, the label and the database.
        if (requestCode == mRequestNameCode && resultCode == RESULT_OK) {
            String modifyName = data.getStringExtra("content_text");
            mChannelName = modifyName;
            updateChannelName();
        }
    }

    /**
     * 更新修改后的设备名称到数据库和首页
     */
    private void updateChannelName() {
        // The label is updated before the database lookup, so the screen shows the new name even
        // when no stored channel row matches.
        mPointName.setText(mChannelName);
        final ChannelDao channelDao = AppDatabase.instance.getChannelDao();
        // Looked up by parent device id plus channel id; when no row matches, the method stops
        // here and the device table is left alone.
        Channel channel = channelDao.loadByDeviceAndChannelId(mParentDeviceId,
                mChannelId);
        if (channel == null) {
            return;
        }
        channel.setChannelName(mChannelName);
        // Writes the renamed row back, then refreshes the chat list for that channel so it shows
        // the new name.
        channelDao.insert(channel);
        //刷新消息
        AlarmSyncUtil.refreshChat(channel.getDeviceChannelId(), 0, AlarmSyncUtil.ChatRefreshType.ORIGIN_ONLY);

        // Under an IPC parent the device name mirrors the channel name, so the parent device row
        // is renamed as well when it exists.
        if (DeviceType.isIpc(mParentDeviceType)) {
            DeviceDao deviceDao = AppDatabase.getInstance().getDeviceDao();
            Device device = deviceDao.load(mParentDeviceId);
            if (device == null) {
                return;
            }
            device.setDeviceName(mChannelName);
            deviceDao.insert(device);
        }
    }

    /**
     * 初始化设备SN号长按出来的弹框
     */
    private void initBubbleWindow() {
        // The copy bubble is inflated once with a minimum size of 57 by 120 dp, converted to
        // pixels for the current screen density.
        BubbleLinearLayout bubble = (BubbleLinearLayout) LayoutInflater.from(mActivity)
                .inflate(R.layout.bubble_device_detail_copy, null);
        bubble.setMinimumHeight(ScreenUtils.dip2px(57));
        bubble.setMinimumWidth(ScreenUtils.dip2px(120));
        bubble.setBackgroundResource(R.color.black_363636);

        mBllBubbleCopy = bubble.findViewById(R.id.bll_bubble_copy);

        mPopupWindow = new BubblePopupWindow(bubble, bubble);
        mPopupWindow.setCancelOnTouchOutside(true);
        mPopupWindow.setClippingEnabled(false);

        // A long press on the serial row opens the bubble with its arrow pointing down at the row
        // and tints the serial text to mark what will be copied.
        mRlChannelSn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mPopupWindow.showArrowTo(v, BubbleStyle.ArrowDirection.Down);
                mChannelSn.setBackgroundColor(getColor(R.color.transparent_blue_4));
                // Returning true consumes the long press, so no ordinary click fires after it.
                return true;
            }
        });

        mBllBubbleCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyDeviceSn();
            }
        });
        // Any dismissal, whether by outside touch or after a copy, sets the serial text background
        // back to white.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mChannelSn.setBackgroundColor(getColor(R.color.white));
            }
        });
    }

    /**
     * Passes the parent type and the model text currently shown on screen, not the raw extra.
     */
    final void handlerDeviceCharacteristics() {
        Intent intent = new Intent(ChannelBaseInfoActivity.this, DeviceCharacteristicActivity.class);
        intent.putExtra("parent_device_type", mParentDeviceType);
        intent.putExtra("model", mDeviceModel.getText());
        startActivity(intent);
    }
    /**
     * 拷贝设备SN号
     */
    final void copyDeviceSn() {
        // Copies the displayed serial as a plain-text clip, confirms with a toast, then dismisses
        // the bubble, which triggers the listener that restores the highlight.
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", mChannelSn.getText().toString());
        cmb.setPrimaryClip(clipData);
        ToastUtils.show(this, getString(R.string.copy_success));
        mPopupWindow.dismiss();
    }

    /**
     * Each run makes one upgrade-status query for the same target that doUpdate addressed; onStop
     * removes any pending run from the handler.
     */
    private final Runnable mUpdateProgressRunnable = new Runnable() {
        public void run() {
            mViewModel.queryUpgradeStatus(mParentDeviceId, getChannelIdForUpdate());
        }
    };

}
