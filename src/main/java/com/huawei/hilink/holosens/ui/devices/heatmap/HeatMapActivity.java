/*
 * Shows a heat map screen for one camera channel. It restores the last chosen device and channel
 * from local preferences, looks the channel up in the local database, and shows its picture, name,
 * serial number and model above two HeatMapFragment instances that two tabs switch between. For
 * channels not marked as shared from others, it asks ChannelBaseInfoViewModel for the channel's
 * intelligent abilities, and only if they mention crowd does it then ask for their status. A
 * single observer handles both replies and tells them apart by mGetIntelligentStatus. The enable
 * row appears only when a crowd_heatmap entry exists and is disabled, and it opens
 * SmartTaskActivity.
 */
package com.huawei.hilink.holosens.ui.devices.heatmap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.ChannelDao;
import com.huawei.hilink.holosens.data.local.db.dao.DeviceDao;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.IPCProductPictureMap;
import com.huawei.hilink.holosens.ui.devices.channel.ChannelBaseInfoViewModel;
import com.huawei.hilink.holosens.ui.devices.channel.ChannelBaseInfoViewModelFactory;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.CmdResOut;
import com.huawei.hilink.holosens.ui.devices.smarttask.SmartTaskActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.ChannelIntelligent;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.SmartStatusResult;
import com.huawei.hilink.holosens.utils.DevErrorUtil;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

import timber.log.Timber;

public class HeatMapActivity extends BaseActivity {
    /**
     * Request code passed to the device selection screen; onActivityResult acts only on a result
     * with this code and RESULT_OK.
     */
    private final int REQUEST_CODE_SELECT_DEVICE = 0;
    /**
     * Tags under which the two fragments are added, so initFragment can find them again after the
     * activity is recreated.
     */
    private final String SPACE_HEAT_MAP_FRAGMENT_TAG = "space";
    private final String TIME_HEAT_MAP_FRAGMENT_TAG = "time";
    private FragmentManager mFragmentManager;
    private HeatMapFragment mSpaceHeatMapFragment;
    private HeatMapFragment mTimeHeatMapFragment;
    private boolean mHeatMapNewlyOpened; // 是否为刚打开热力图， true 是
    /**
     * Ids of the current device and channel, set from stored history or from the selection screen
     * before verifyDevice runs. mChannelId is passed through Integer.parseInt for requests and for
     * the smart task screen, so it must hold a decimal integer whenever a channel is found.
     */
    private String mDeviceId;
    private String mChannelId;
    private String mEnterPriseId;
    private DeviceDao mDeviceDao;
    private RelativeLayout mRlDeviceInfo;
    private ImageView mIvProductPic;
    private TextView mTvDeviceName;
    private TextView mTvSN;
    private TextView mTvModel;
    private RelativeLayout mRlSelectDevice;
    private Button mBtnSelectDevice;
    private FrameLayout mFlContainer;
    private LinearLayout mLlEnableHeatMap;
    /**
     * Channel found by the last verifyDevice call, or null if that lookup failed;
     * displayDeviceInfo reads everything it shows from here.
     */
    private Channel mChannel;
    private ChannelDao mChannelDao;
    private TextView mTvSpaceHeatMapTab;
    private TextView mTvTimeHeatMapTab;
    private ChannelBaseInfoViewModel mChannelBaseInfoViewModel;
    /**
     * True while the next view model reply answers the status request rather than the ability
     * request. The ability handler sets it before asking for status, the status handler clears it,
     * and verifyDevice resets it before each new ability request.
     */
    private boolean mGetIntelligentStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The DAOs, view model and enterprise id must be set before loadHistoryDevice, because
        // verifyDevice uses all of them as well as the views bound in initView.
        mDeviceDao = AppDatabase.getInstance().getDeviceDao();
        mChannelDao = AppDatabase.getInstance().getChannelDao();
        mChannelBaseInfoViewModel = new ViewModelProvider(this, new ChannelBaseInfoViewModelFactory())
                .get(ChannelBaseInfoViewModel.class);
        // Enterprise id sent with every ability and status request made from this screen.
        mEnterPriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        setContentView(R.layout.activity_heat_map);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.heat_map, this);
        initView();
        initFragment();
        initEvent();
        loadHistoryDevice();
        observeData();
        listenHeatMapEnable();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set by the heat_map_enable event. On return the enable row is hidden, the current ids
        // are posted again as deviceId/channelId on device_channel_id, and the flag is cleared so
        // later resumes do nothing.
        if (mHeatMapNewlyOpened) {
            mLlEnableHeatMap.setVisibility(View.GONE);
            LiveEventBus.get("device_channel_id", String.class).post(mDeviceId + "/" + mChannelId);
            mHeatMapNewlyOpened = false;
        }
    }

    private void observeData() {
        // Checks run from the outer response code, to the payload, to its result, and each failing
        // path dismisses the loading state with its own message.
        mChannelBaseInfoViewModel.getCmdResOut().observe(this, data -> {
            if (data.getCode() != ResponseCode.SUCCESS) {
                handleCmdInterfaceError(data);
                return;
            }
            if (data.getData() == null || data.getData().getResult() == null) {
                handleCmdRespDataError(data);
                return;
            }
            // The untyped result is turned back into JSON, so it can be searched as text for
            // abilities or parsed as SmartStatusResult.
            String result = new Gson().toJson(data.getData().getResult());
            if (TextUtils.isEmpty(result)) {
                ToastUtils.show(mActivity, R.string.device_not_support_heat_map);
                dismissLoading();
                return;
            }
            if (mGetIntelligentStatus) {
                handleStatusResult(result);
                mGetIntelligentStatus = false; // 状态结果已处理，重置标志
                return;
            }
            handleAbilityResult(result);
        });
    }

    /**
     * Chooses the message by precedence. No payload gives a data error. A device error code known
     * to DevErrorUtil gives its text, otherwise a payload code known to ErrorUtil gives its text,
     * and anything else is reported as heat map not supported.
     */
    private void handleCmdRespDataError(ResponseData<CmdResOut<Object>> data) {
        dismissLoading();
        if (data.getData() == null) {
            ToastUtils.show(mActivity, R.string.data_error);
            return;
        }
        if (data.getData().getError() != null
                && DevErrorUtil.INSTANCE.checkError(data.getData().getError().getErrorCode())) {
            ToastUtils.show(mActivity, DevErrorUtil.INSTANCE
                    .getErrorValue(data.getData().getError().getErrorCode()));
        } else {
            if (ErrorUtil.INSTANCE.checkError(data.getData().getCode())) {
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE
                        .getErrorMsg(data.getData().getCode()));
            } else {
                ToastUtils.show(mActivity, R.string.device_not_support_heat_map);
            }
        }
    }

    /**
     * Handles a failed top-level response: it shows the ErrorUtil text for a known code, otherwise
     * a generic unknown error.
     */
    private void handleCmdInterfaceError(ResponseData<CmdResOut<Object>> data) {
        dismissLoading();
        if (ErrorUtil.INSTANCE.checkError(data.getCode())) {
            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
            return;
        }
        ToastUtils.show(mActivity, R.string.unknown_error);
    }

    private void handleAbilityResult(String result) {
        // A plain substring test on the whole JSON: any key or value containing crowd, such as
        // crowd_heatmap, counts as support. The loading state stays up on this path and is
        // dismissed when the status reply arrives.
        if (result.contains("crowd")) {
            mGetIntelligentStatus = true;
            mChannelBaseInfoViewModel.requestIntelligentStatus(mEnterPriseId, mDeviceId, Integer.parseInt(mChannelId));
        } else {
            dismissLoading();
            ToastUtils.show(mActivity, R.string.device_not_support_heat_map);
            mLlEnableHeatMap.setVisibility(View.GONE);
        }
    }

    /**
     * Parses the status list and takes the first entry whose name is exactly crowd_heatmap.
     * Missing status or no such entry means not supported; otherwise the enable row shows only
     * when that entry is disabled.
     */
    private void handleStatusResult(String result) {
        dismissLoading();
        SmartStatusResult smartStatusResult = new Gson().fromJson(result, SmartStatusResult.class);
        ChannelIntelligent crowdIntelligent = null;
        if (smartStatusResult != null && smartStatusResult.getStatus() != null) {
            for (ChannelIntelligent intelligent : smartStatusResult.getStatus()) {
                if (TextUtils.equals(intelligent.getName(), "crowd_heatmap")) {
                    crowdIntelligent = intelligent;
                    break;
                }
            }
        }
        if (crowdIntelligent == null) {
            ToastUtils.show(mActivity, R.string.device_not_support_heat_map);
            mLlEnableHeatMap.setVisibility(View.GONE);
            return;
        }
        mLlEnableHeatMap.setVisibility(crowdIntelligent.isEnable() ? View.GONE : View.VISIBLE);
    }

    private void loadHistoryDevice() {
        // Stored as deviceId/channelId. For example, A1/3 splits into A1 and 3; a value without a
        // slash leaves the ids unset, and segments after the second are ignored. verifyDevice runs
        // even without history, with notice false, so a failed lookup shows the select prompt
        // rather than a toast.
        String historyDeviceChannelId = LocalStore.INSTANCE.getString("heat_map_device");
        if (!TextUtils.isEmpty(historyDeviceChannelId)) {
            String[] ids = historyDeviceChannelId.split("/");
            if (ids.length > 1) {
                mDeviceId = ids[0];
                mChannelId = ids[1];
            }
        }
        verifyDevice(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled selections are ignored.
        if (requestCode == REQUEST_CODE_SELECT_DEVICE && resultCode == RESULT_OK) {
            handleDeviceSelected(data);
        }
    }

    private void handleDeviceSelected(Intent data) {
        if (data == null) {
            return;
        }
        Channel channel = (Channel) data.getSerializableExtra("SELECTED_CHANNEL");
        String deviceId = channel.getParentDeviceId();
        String channelId = channel.getChannelId();
        // Picking the channel already shown returns here, so no new ability request, history write
        // or event is made.
        if (TextUtils.equals(deviceId, mDeviceId) && TextUtils.equals(channelId, mChannelId)) {
            return;
        }
        mDeviceId = deviceId;
        mChannelId = channelId;
        verifyDevice(true);
    }

    private void initFragment() {
        mFragmentManager = getSupportFragmentManager();
        // A recreated activity gets both fragments back from the fragment manager, each still shown
        // or hidden as before, so none is added twice; the tab labels are set to the shown one.
        mSpaceHeatMapFragment = (HeatMapFragment) mFragmentManager.findFragmentByTag(SPACE_HEAT_MAP_FRAGMENT_TAG);
        mTimeHeatMapFragment = (HeatMapFragment) mFragmentManager.findFragmentByTag(TIME_HEAT_MAP_FRAGMENT_TAG);
        if (mSpaceHeatMapFragment != null && mTimeHeatMapFragment != null) {
            if (!mTimeHeatMapFragment.isHidden()) {
                showTimeFragment();
            }
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // The fragment built with 0 is tagged space and shown, and the one built with 1 is tagged
        // time and hidden, so a fresh start opens on the space tab.
        mSpaceHeatMapFragment = new HeatMapFragment(0);
        transaction.add(R.id.fl_container, mSpaceHeatMapFragment, SPACE_HEAT_MAP_FRAGMENT_TAG);
        mTimeHeatMapFragment = new HeatMapFragment(1);
        transaction.add(R.id.fl_container, mTimeHeatMapFragment, TIME_HEAT_MAP_FRAGMENT_TAG);
        transaction.hide(mTimeHeatMapFragment)
                .show(mSpaceHeatMapFragment)
                .commit();
    }

    private void verifyDevice(boolean notice) {
        // notice is true for a user selection, and a failed lookup then only shows a toast and
        // leaves the panels as they were. At startup a failed lookup swaps the device panel for
        // the select prompt.
        Channel channel = mChannelDao.loadByDeviceAndChannelId(mDeviceId, mChannelId);
        mChannel = channel;
        if (channel == null) {
            if (notice) {
                ToastUtils.show(mActivity, R.string.error_22039);
            } else {
                mRlDeviceInfo.setVisibility(View.GONE);
                mRlSelectDevice.setVisibility(View.VISIBLE);
            }
            return;
        }
        mRlDeviceInfo.setVisibility(View.VISIBLE);
        mRlSelectDevice.setVisibility(View.GONE);
        // 验证设备是否支持热力图
        if (channel.isOtherShare()) {
            mLlEnableHeatMap.setVisibility(View.GONE);
        } else {
            // 默认隐藏热力图动态开启View，如果设备支持，且没开启则显示
            loading(false);
            mLlEnableHeatMap.setVisibility(View.GONE);
            // Reset so the reply to this request is read as an ability result, even if an earlier
            // status request had not yet answered.
            mGetIntelligentStatus = false;
            mChannelBaseInfoViewModel.requestIntelligentAbility(mEnterPriseId, mDeviceId, Integer.parseInt(mChannelId));
        }
        // 记录历史设备
        LocalStore.INSTANCE.putString("heat_map_device", mChannel.getDeviceChannelId());
        LiveEventBus.get("device_channel_id", String.class).post(channel.getDeviceChannelId());
        displayDeviceInfo();
    }

    private void displayDeviceInfo() {
        if (mChannel == null) {
            return;
        }
        // An empty serial number or model is shown as it is, without the format text around it.
        String model = mChannel.getChannelModel();
        mIvProductPic.setImageResource(IPCProductPictureMap.INSTANCE.getProductPicResId(model));
        mTvDeviceName.setText(mChannel.getChannelName());
        String sn = mChannel.getChannelDeviceId();
        if (!TextUtils.isEmpty(sn)) {
            sn = getString(R.string.device_sn_number, sn);
        }
        mTvSN.setText(sn);
        if (!TextUtils.isEmpty(model)) {
            model = getString(R.string.device_model_format, model);
        }
        mTvModel.setText(model);
    }

    private void initEvent() {
        // Every click goes through onClick, which switches on the view id.
        mRlDeviceInfo.setOnClickListener(this);
        mBtnSelectDevice.setOnClickListener(this);
        mTvSpaceHeatMapTab.setOnClickListener(this);
        mTvTimeHeatMapTab.setOnClickListener(this);
        mLlEnableHeatMap.setOnClickListener(this);
    }

    private void initView() {
        mRlDeviceInfo = $(R.id.rl_device_info);
        mRlSelectDevice = $(R.id.rl_select_device);
        mBtnSelectDevice = $(R.id.btn_select_device);
        mIvProductPic = $(R.id.iv_logo);
        mTvDeviceName = $(R.id.tv_device_name);
        mTvSN = $(R.id.tv_sn);
        mTvModel = $(R.id.tv_model);
        mLlEnableHeatMap = $(R.id.ll_enable_heat_map);
        mTvSpaceHeatMapTab = $(R.id.tv_space_heat_map);
        mTvTimeHeatMapTab = $(R.id.tv_time_heat_map);
        mFlContainer = $(R.id.fl_container);
        displayDeviceInfo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_device_info:
            case R.id.btn_select_device:
                // The info panel and the select button both open the selection screen, and the
                // chosen channel comes back through onActivityResult.
                SelectDeviceChannelActivity.startActionForResult(this, REQUEST_CODE_SELECT_DEVICE);
                break;
            case R.id.tv_space_heat_map:
                showSpaceFragment();
                break;
            case R.id.tv_time_heat_map:
                showTimeFragment();
                break;
            case R.id.ll_enable_heat_map:
                jumpSmartTask();
                break;
            default:
                Timber.i("unknown view clicked.");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts an empty id on device_channel_id when the screen is destroyed, replacing the last
        // id posted from here.
        LiveEventBus.get("device_channel_id", String.class).post("");
    }

    private void jumpSmartTask() {
        Intent intent = new Intent(this, SmartTaskActivity.class);
        intent.putExtra("device_id", mDeviceId);
        // The channel id is sent as an integer extra, so mChannelId must be numeric at this point.
        intent.putExtra("channel_id", Integer.parseInt(mChannelId));
        startActivity(intent);
    }

    private void listenHeatMapEnable() {
        // Bound to this activity's lifecycle; each event overwrites the flag that onResume checks.
        LiveEventBus.get("heat_map_enable", Boolean.class)
                .observe(this, aBoolean -> {
                    mHeatMapNewlyOpened = aBoolean;
                });
    }

    private void showTimeFragment() {
        // Both fragments stay added and are only hidden or shown, so switching tabs keeps each
        // fragment's state, while the tab styles are swapped to mark the selected one.
        mTvSpaceHeatMapTab.setTextAppearance(R.style.HeatMapTypeTabTextNormal);
        mTvSpaceHeatMapTab.setBackgroundResource(0);
        mTvTimeHeatMapTab.setTextAppearance(R.style.HeatMapTypeTabTextSelected);
        mTvTimeHeatMapTab.setBackgroundResource(R.drawable.bg_white_radius_14);
        mFragmentManager.beginTransaction()
                .hide(mSpaceHeatMapFragment)
                .show(mTimeHeatMapFragment)
                .commit();
    }

    private void showSpaceFragment() {
        // Mirror of showTimeFragment for the space tab, restoring the selected style and the
        // rounded background on it.
        mTvSpaceHeatMapTab.setTextAppearance(R.style.HeatMapTypeTabTextSelected);
        mTvSpaceHeatMapTab.setBackgroundResource(R.drawable.bg_white_radius_14);
        mTvTimeHeatMapTab.setTextAppearance(R.style.HeatMapTypeTabTextNormal);
        mTvTimeHeatMapTab.setBackgroundResource(0);
        mFragmentManager.beginTransaction()
                .hide(mTimeHeatMapFragment)
                .show(mSpaceHeatMapFragment)
                .commit();
    }

    public static void startAction(Context context) {
        // Starts the screen with no extras; the channel comes from the stored history or from the
        // user's selection.
        Intent intent = new Intent(context, HeatMapActivity.class);
        context.startActivity(intent);
    }
}
