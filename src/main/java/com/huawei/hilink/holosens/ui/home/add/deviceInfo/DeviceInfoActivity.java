/*
 * Runs the confirmation page shown after a device is added. It loads the device detail, then the
 * device's channel list, and caches the device in the local database. It also lets the user rename
 * the device or one of its channels. Renaming takes one of two paths chosen by the license extra.
 * For the Holo license, device-info and OSD commands are sent, using values that were prefetched
 * when the detail arrived. For the other license types, the view model's GB28181 edit is called
 * and its result is handled by an observer. onCreate, onClick and onDestroy each build an AspectJ
 * join point and pass through tracking code before reaching onCreateBody, onClickBody or
 * onDestroyBody. Several fields (mDevInfoBean, mHwDeviceInfo, mOsd, mNewDevName, mItemPosition)
 * are filled by asynchronous callbacks or clicks and read later by other methods.
 */
package com.huawei.hilink.holosens.ui.home.add.deviceInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.ChannelDao;
import com.huawei.hilink.holosens.data.local.db.dao.Device;
import com.huawei.hilink.holosens.data.local.db.dao.DeviceDao;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.TrackPageAspect;
import com.huawei.hilink.holosens.track.data.TrackTimeInfo;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.common.EditContentActivity;
import com.huawei.hilink.holosens.ui.devices.BeanTransformUtil;
import com.huawei.hilink.holosens.ui.devices.SendCmdInterfaceUtils;
import com.huawei.hilink.holosens.ui.devices.channel.ModifyPointNameActivity;
import com.huawei.hilink.holosens.ui.devices.channel.VideoChannelViewModel;
import com.huawei.hilink.holosens.ui.devices.channel.VideoChannelViewModelFactory;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.ChannelListResult;
import com.huawei.hilink.holosens.ui.devices.list.DeviceDetailViewModel;
import com.huawei.hilink.holosens.ui.devices.list.DeviceDetailViewModelFactory;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DevInfoBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.HwDeviceInfo;
import com.huawei.hilink.holosens.ui.devices.list.data.model.OsdBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.ViewChannelBean;
import com.huawei.hilink.holosens.ui.devices.list.view.SIPInfoDialog;
import com.huawei.hilink.holosens.ui.home.adapter.DeviceInfoAdapter;
import com.huawei.hilink.holosens.ui.home.add.capture.CaptureActivity;
import com.huawei.hilink.holosens.ui.home.data.model.SIPInfoBean;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.utils.AlarmSyncUtil;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.RegularUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.huawei.hilink.holosens.utils.aop.SingleClickAspect;
import com.huawei.hilink.holosens.utils.aop.XClickUtil;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import rx.functions.Action1;

import timber.log.Timber;

/**
 * Relies on members inherited from BaseActivity, including mActivity, loading, dismissLoading,
 * getTopBarView and showErrorToastIfNeed.
 */
public class DeviceInfoActivity extends BaseActivity {
    private static final String ABOUT_CLOUD_STORAGE = "about_cloud_storage";
    /**
     * Request code for ModifyPointNameActivity; onActivityResult passes the returned name to
     * modifyChannelName.
     */
    private static final int REQUEST_CHANNEL_NAME = 113;
    /**
     * Used as a result code, not a request code: back press and "continue add" return it, while
     * the finish button returns RESULT_OK, so the caller can tell the two apart.
     */
    private static final int CONTINUE_ADD_SUCCESS = 104;
    /**
     * Join point descriptors for onCreate, onClick and onDestroy, filled once by ajc$preClinit
     * when the class is initialised.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private final int SELECT_ORGANIZATION = 110;
    private final int REQUEST_DEV_NAME = 112;
    /**
     * Channel id sent with the OSD get and set commands.
     */
    private final String DEFAULT_CHANNEL_ID = "0";
    /**
     * Channel id sent with the device-info get and set commands.
     */
    private final String DEFAULT_CHANNEL_ID_FOR_UPGRADE = "-1";

    private TextView mDevName;
    private DeviceInfoAdapter mDevInfoAdapter;
    private RecyclerView mRv;
    private String mDeviceType;
    private TextView mVideoSpotsNum;
    private TextView mTvSelectGroup;
    /**
     * Read from LocalStore with default 0. Value 0 hides the group row in initView, value 1 calls
     * initOrgData, and the value is passed with every device command.
     */
    private int mUserType;
    private String mAddMode;
    private String mSnNum;

    /**
     * License 类型
     */
    private String mSelectLicense;

    /**
     * Assigned by the device-detail observer. addToDatabase, updateChannelName and
     * updateDeviceName dereference it, so they depend on the detail having arrived first.
     */
    private DevInfoBean mDevInfoBean;

    /**
     * 新设备名称
     */
    private String mNewDevName;
    /**
     * Made visible, and the rename arrow hidden, when a non-Holo device is reported as
     * "UNREGISTERED"; tapping it opens the explanation dialog.
     */
    private ImageView mIvQuestionMark;
    private ImageView mIvDeviceNameRightArrow;
    private TipDialog mDeviceNameDialog;
    private String mAboutCloudStorage;

    /**
     * 修改点位名字的位置
     */
    private int mItemPosition;

    /**
     * set device name
     */
    private OsdBean mOsd;
    /**
     * Filled by getCMDDeviceInfo. While it is still null, modifyHoloDeviceName shows an error
     * toast and sends nothing.
     */
    private HwDeviceInfo mHwDeviceInfo;
    /**
     * Read from LocalStore under the key "current_enterprirse" and passed with every device
     * command.
     */
    private String mEnterpriseId;
    private DeviceInfoViewModel mDeviceInfoViewModel;
    private VideoChannelViewModel mVideoChanelViewModel;
    private SIPInfoDialog mSipInfoDialog;
    private SIPInfoBean mSipInfoBean;
    /**
     * Set from the "open_device_info_from_bind" extra. When true, continue-add also opens
     * CaptureActivity, and onDestroyBody releases the app's network callback.
     */
    private boolean mIsFromESeriesBind = false;

    static {
        ajc$preClinit();
    }

    // Join point descriptions for onCreate, onDestroy and onClick
    private static void ajc$preClinit() {
        // The signatures recorded here are what the tracking code reads back through getSignature
        // to resolve the Method object and check its annotations.
        Factory factory = new Factory("DeviceInfoActivity.java", DeviceInfoActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.huawei.hilink.holosens.ui.home.add.deviceInfo.DeviceInfoActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 120);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy",
                "com.huawei.hilink.holosens.ui.home.add.deviceInfo.DeviceInfoActivity", "", "", "", "void"), 154);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.huawei.hilink.holosens.ui.home.add.deviceInfo.DeviceInfoActivity", "android.view.View", "view", "",
                "void"), 347);
    }

    /**
     * Holds the real onCreate work. The extras are read before initView because initView reads
     * mSelectLicense and mAddMode. The "choose_license" extra must be present, since equals is
     * called on it both here and in initView.
     */
    private void onCreateBody(Bundle savedInstanceState, JoinPoint joinPoint) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dev_info_confirm);
        mIsFromESeriesBind = getIntent().getBooleanExtra("open_device_info_from_bind", false);
        mUserType = LocalStore.INSTANCE.getInt("user_type", 0);
        mSnNum = getIntent().getStringExtra("device_id");
        mSelectLicense = getIntent().getStringExtra("choose_license");
        mAddMode = getIntent().getStringExtra("add_mode");
        mAboutCloudStorage = getIntent().getStringExtra(ABOUT_CLOUD_STORAGE);
        mEnterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        // For the GB license, the SIP server fields are copied from the intent into a SIPInfoBean,
        // which initView then shows in the SIP info dialog.
        if (mSelectLicense.equals(getString(R.string.guobiao_license))) {
            mSipInfoBean = new SIPInfoBean();
            mSipInfoBean.setServer_id(getIntent().getStringExtra("sip_id"));
            mSipInfoBean.setServer_domain(getIntent().getStringExtra("channel_sip_id"));
            mSipInfoBean.setAccess_gw(getIntent().getStringExtra("sip_ip"));
            mSipInfoBean.setAccess_port(getIntent().getStringExtra("sip_port"));
            mSipInfoBean.setDevice_id(getIntent().getStringExtra("sip_device_id"));
        }
        // Paired with the dismissLoading call in the channel-list observer registered by
        // initDeviceData.
        loading(false);
        // initView must run first: it assigns mDevName, mRv and mIvQuestionMark, which
        // initObserver's callbacks and initDeviceData use directly. The channel-list observer uses
        // mDevInfoAdapter, which is only created by the later initRecyclerView call.
        initView();
        initObserver();
        initDeviceData();
        if (mUserType == 1) {
            initOrgData();
        }
        initRecyclerView();
    }

    private void showDialog(String aboutCloudStorage) {
        if (TextUtils.isEmpty(aboutCloudStorage)) {
            return;
        }
    }

    /**
     * Runs through DeviceInfoActivityOnDestroyClosure from the page-tracking aspect, so
     * super.onDestroy happens here and not in onDestroy. When the page was opened from bind, it
     * unregisters the app-wide network callback and removes the process network binding with
     * bindProcessToNetwork(null). It then clears App's reference so the callback is not
     * unregistered a second time.
     */
    void onDestroyBody(JoinPoint joinPoint) {
        super.onDestroy();
        if (mIsFromESeriesBind) {
            App application = (App) getApplication();
            ConnectivityManager.NetworkCallback networkCallback = application.getNetworkCallback();
            if (networkCallback != null) {
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                connectivityManager.unregisterNetworkCallback(networkCallback);
                connectivityManager.bindProcessToNetwork(null);
                application.setNetworkCallback(null);
            }
        }
    }

    private void initView() {
        LinearLayout mBottom = findViewById(R.id.dev_info_buttons);
        RelativeLayout holoGroupEle = findViewById(R.id.rl_add_holo_group_element);
        mTvSelectGroup = findViewById(R.id.tv_manual_add_holo_group_name);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.set_device_names_config, this);
        mBottom.setVisibility(View.VISIBLE);
        // Read again from the intent; it must be non-null because equals is called on it.
        mAddMode = getIntent().getStringExtra("add_mode");
        // The group row stays visible only for non-manual add modes with a non-zero user type.
        if (mAddMode.equals(getString(R.string.dev_add_manual))
                || mUserType == 0) {
            holoGroupEle.setVisibility(View.GONE);
        }
        // For the GB license, the SIP info dialog opens as soon as the view is set up.
        if (mSelectLicense.equals(getString(R.string.guobiao_license))) {
            showSipInfoDialog(mSipInfoBean);
        }
        mDevName = findViewById(R.id.add_dev_name);
        mVideoSpotsNum = findViewById(R.id.own_video_spot_num);

        mRv = findViewById(R.id.video_spots_list);
        mIvQuestionMark = findViewById(R.id.iv_question_mark_icon);
        mIvDeviceNameRightArrow = findViewById(R.id.iv_change_dev_name_icon2);
        // Every registered view goes to this activity's onClick, which runs tracking and the
        // double-click filter before onClickBody dispatches on the view id.
        findViewById(R.id.rl_add_holo_group_element).setOnClickListener(this);
        findViewById(R.id.dev_confirm_finish).setOnClickListener(this);
        findViewById(R.id.continue_add_dev).setOnClickListener(this);
        findViewById(R.id.rl_change_dev_name).setOnClickListener(this);
        findViewById(R.id.iv_question_mark_icon).setOnClickListener(this);
    }

    private void initObserver() {
        // Every view model is scoped to this activity through ViewModelProvider(this, factory).
        mDeviceInfoViewModel =
                new ViewModelProvider(this, new DeviceInfoViewModelFactory()).get(DeviceInfoViewModel.class);
        mVideoChanelViewModel =
                new ViewModelProvider(this, new VideoChannelViewModelFactory()).get(VideoChannelViewModel.class);
        // get device info and channel info
        DeviceDetailViewModel deviceDetailViewModel =
                new ViewModelProvider(this, new DeviceDetailViewModelFactory()).get(DeviceDetailViewModel.class);
        // Shows a success or failure toast for each organization-move result.
        mDeviceInfoViewModel.moveDeviceOrg()
                .observe(this, new Observer<ResponseData<Object>>() {
                    @Override
                    public void onChanged(ResponseData<Object> responseData) {
                        if (responseData.getCode() == ResponseCode.SUCCESS) {
                            ToastUtils.show(mActivity, getString(R.string.modify_organization_success));
                        } else {
                            ToastUtils.show(mActivity, getString(R.string.modify_organization_fail));
                        }
                    }
                });
        // The boolean argument is true only for the GB license.
        deviceDetailViewModel.requestDeviceDetail(mSnNum, mSelectLicense.equals(getString(
                R.string.guobiao_license)));
        deviceDetailViewModel.getDevDetail().observe(this, new Observer<ResponseData<DevInfoBean>>() {
            @Override
            public void onChanged(ResponseData<DevInfoBean> responseData) {
                // On success, the bean is stored and the name is shown, then the channel list is
                // requested for the same device id; that request feeds the observer in
                // initDeviceData. A Holo device prefetches the data its rename needs. Any other
                // device reported as "UNREGISTERED" gets the question mark in place of the rename
                // arrow. Non-success codes are ignored here.
                if (responseData.getCode() == ResponseCode.SUCCESS) {
                    mDevInfoBean = responseData.getData();
                    DevInfoBean bean = responseData.getData();
                    mDeviceType = bean.getDeviceType();
                    mDevName.setText(bean.getDeviceName());
                    Map<String, Object> params = new LinkedHashMap<>();
                    params.put("device_id", mSnNum);
                    // The request parameters carry only "device_id".
                    mVideoChanelViewModel.requestViewChannelList(true, params, false, false);
                    if (getString(R.string.holo_license).equals(mSelectLicense)) {
                        prepareDataForModifyHoloName();
                    } else if (mDevInfoBean != null && "UNREGISTERED".equals(mDevInfoBean.getDeviceState())) {
                        mIvQuestionMark.setVisibility(View.VISIBLE);
                        mIvDeviceNameRightArrow.setVisibility(View.GONE);
                    } else {
                        Timber.d("Unexpected case reached");
                    }
                }
            }
        });
        // The GB edit and channel-name observers are registered only for the GB license.
        if (mSelectLicense.equals(getString(R.string.guobiao_license))) {
            observeGBDeviceInfo();
        }
    }

    /**
     * Counts the non-null channels whose state is exactly "ONLINE". For example, [ONLINE, null,
     * OFFLINE, ONLINE] gives 2, and an empty list gives 0.
     */
    private int computeOnlineCount(List<Channel> channelList) {
        int count = 0;
        for (int i = 0; i < channelList.size(); i++) {
            Channel channel = channelList.get(i);
            if (channel == null) {
                continue;
            }
            if ("ONLINE".equals(channel.getChannelState())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Inserts the converted device only when no row exists for its id. An existing row is left
     * untouched, so its counts and channel list are not refreshed.
     */
    private void addToDatabase(DevInfoBean devInfoBean, int channelOnlineCount, int channelCount,
                               List<ViewChannelBean> channels) {
        DeviceDao deviceDao = AppDatabase.getInstance().getDeviceDao();
        Device device = BeanTransformUtil.transformToDevice(devInfoBean, channelOnlineCount, channelCount);
        device.setSingleChannelInfos(channels);
        if (deviceDao.load(devInfoBean.getDeviceId()) == null) {
            deviceDao.insert(device);
        }
    }

    /**
     * Both observers show mNewDevName on success; for an IPC device they also rename adapter row
     * 0. Only the edit observer dismisses loading and shows the success toast.
     */
    private void observeGBDeviceInfo() {
        mDeviceInfoViewModel.getEditGB28181DeviceResult().observe(this, new Observer<ResponseData<Object>>() {
            @Override
            public void onChanged(ResponseData<Object> objectResponseData) {
                // Dismissed before branching, so the loading started in onActivityResult closes on
                // success and on failure.
                dismissLoading();
                if (objectResponseData.getCode() == ResponseCode.SUCCESS) {
                    ToastUtils.show(mActivity, getString(R.string.modify_success));
                    mDevName.setText(mNewDevName);
                    if (DeviceType.isIpc(mDeviceType)) {
                        mDevInfoAdapter.setItemRecorderName(mNewDevName, 0);
                        mDevInfoAdapter.notifyDataSetChanged();
                    }
                } else {
                    showErrorToastIfNeed(objectResponseData);
                }
            }
        });
        mDeviceInfoViewModel.ChannelName().observe(this, new Observer<ResponseData<Object>>() {
            @Override
            public void onChanged(ResponseData<Object> objectResponseData) {
                if (objectResponseData.getCode() == ResponseCode.SUCCESS) {
                    mDevName.setText(mNewDevName);
                    if (DeviceType.isIpc(mDeviceType)) {
                        mDevInfoAdapter.setItemRecorderName(mNewDevName, 0);
                        mDevInfoAdapter.notifyDataSetChanged();
                    }
                } else {
                    showErrorToastIfNeed(objectResponseData);
                }
            }
        });
    }

    /**
     * On success, the channel count is shown, the adapter is filled, and the device is cached with
     * its total and online channel counts. Loading is dismissed and showDialog is called whatever
     * the response code.
     */
    private void initDeviceData() {
        mRv.setVisibility(View.VISIBLE);
        mVideoChanelViewModel.getAllViewChannels().observe(this, new Observer<ResponseData<ChannelListResult>>() {
            @Override
            public void onChanged(ResponseData<ChannelListResult> channelListResultResponseData) {
                if (channelListResultResponseData.getCode() == ResponseCode.SUCCESS) {
                    mVideoSpotsNum.setText(String.valueOf(channelListResultResponseData.getData().getChannels()
                            .size()));
                    // mDeviceType is already set, because this list is requested only from the
                    // device-detail success observer after that field is assigned.
                    mDevInfoAdapter.setData(channelListResultResponseData.getData().getChannels(), mDeviceType);
                    int channelCount = channelListResultResponseData.getData().getChannels().size();
                    int channelOnLineCount = computeOnlineCount(channelListResultResponseData.getData().getChannels());
                    List<ViewChannelBean> singleChannelInfos =
                            BeanTransformUtil.transformToViewChannelBeanList(channelListResultResponseData.getData()
                            .getChannels());
                    // The same ordering guarantees that mDevInfoBean is set when this runs.
                    addToDatabase(mDevInfoBean, channelOnLineCount, channelCount, singleChannelInfos);
                }
                dismissLoading();
                showDialog(mAboutCloudStorage);
            }
        });
    }

    private void initOrgData() {
        if (mAddMode.equals(getString(R.string.dev_add_manual))) {
            return;
        }
    }

    /**
     * A row click records mItemPosition, which onActivityResult's channel branch later reads
     * through modifyChannelName and updateChannelName.
     */
    private void initRecyclerView() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mDevInfoAdapter = new DeviceInfoAdapter(this);
        mRv.setAdapter(mDevInfoAdapter);
        mDevInfoAdapter.setOnItemClickListener(new DeviceInfoAdapter.OnItemClickListener<ViewChannelBean>() {
            @Override
            public void onItemClick(int position) {
                mItemPosition = position;
                Channel channel = mDevInfoAdapter.getChannelData().get(mItemPosition);
                // A null channel at that position opens nothing.
                if (channel == null) {
                    return;
                }
                // The channel's name, ids, parent device, protocol and share flag are passed, and
                // the result comes back under REQUEST_CHANNEL_NAME.
                ModifyPointNameActivity.startActionForResult(mActivity,
                        channel.getChannelName(),
                        channel.getChannelId(),
                        channel.getParentDeviceType(),
                        channel.getParentDeviceId(),
                        channel.getAccessProtocol(),
                        channel.isOtherShare(),
                        REQUEST_CHANNEL_NAME);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Returns the continue-add result code on back as well, so back behaves like "continue
        // add" for the caller.
        setResult(CONTINUE_ADD_SUCCESS);
        super.onBackPressed();
    }

    /**
     * Static because it is reached from the static tracking and debounce chain; it receives the
     * activity explicitly and reads its fields through that reference.
     */
    private static void onClickBody(DeviceInfoActivity activity, View view, JoinPoint joinPoint) {
        if (view.getId() == R.id.event_track_fl_left) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else if (view.getId() == R.id.continue_add_dev) {
            // When the page was opened from bind, CaptureActivity is started before this page
            // finishes.
            if (activity.mIsFromESeriesBind) {
                activity.startActivity(new Intent(activity.mActivity, CaptureActivity.class));
            }

            activity.setResult(CONTINUE_ADD_SUCCESS);
            activity.finish();
        } else if (view.getId() == R.id.dev_confirm_finish) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else if (view.getId() == R.id.rl_change_dev_name) {
            // Renaming is blocked for an unregistered GB28181 device; the question mark icon shows
            // the reason instead.
            if (activity.mDevInfoBean != null && activity.mDevInfoBean.isGB28181Device() &&
                    "UNREGISTERED".equals(activity.mDevInfoBean.getDeviceState())) {
                return;
            }

            // The editor receives the current name and does not allow an empty result; the edited
            // text returns as "content_text" under REQUEST_DEV_NAME.
            Intent nameIntent = new Intent(activity, EditContentActivity.class);
            nameIntent.putExtra("content_text", activity.mDevName.getText().toString());
            nameIntent.putExtra("is_allow_empty", false);
            nameIntent.putExtra("title", activity.getString(R.string.modify_view_name));
            activity.startActivityForResult(nameIntent, activity.REQUEST_DEV_NAME);
        } else if (view.getId() == R.id.iv_question_mark_icon) {
            activity.showUnRegisteredDialog();
        } else {
            Timber.d("Unexpected case reached");
        }
    }

    /**
     * The dialog is built once and reused. The isShowing check stops repeated taps from showing it
     * twice.
     */
    private void showUnRegisteredDialog() {
        if (mDeviceNameDialog == null) {
            mDeviceNameDialog = new TipDialog(mActivity);
            mDeviceNameDialog.setMessage(getString(R.string.gb_device_name_hint))
                    .setSingle(true)
                    .setPositive(getString(R.string.I_know))
                    .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            mDeviceNameDialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick() {
                            mDeviceNameDialog.dismiss();
                        }
                    });
        }
        if (mDeviceNameDialog.isShowing()) {
            return;
        }
        mDeviceNameDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }

        if (requestCode == REQUEST_DEV_NAME) {
            loading(false);
            mNewDevName = data.getStringExtra("content_text");
            modifyDeviceName();
        } else if (requestCode == REQUEST_CHANNEL_NAME) {
            modifyChannelName(data.getStringExtra("content_text"));
        } else if (requestCode == SELECT_ORGANIZATION) {
            data.getExtras();
        }
    }

    /**
     * A failed check dismisses the loading started in onActivityResult. The Holo license renames
     * through device commands; any other license goes through the view model's GB28181 edit, whose
     * result arrives in observeGBDeviceInfo.
     */
    private void modifyDeviceName() {
        if (!newDeviceNameValid(mNewDevName)) {
            dismissLoading();
            return;
        }
        if (mSelectLicense.equals(getString(R.string.holo_license))) {
            modifyHoloDeviceName(mNewDevName);
        } else {
            mDeviceInfoViewModel.editGB28181Device(mSnNum, mNewDevName);
        }
    }

    /**
     * An unchanged name is rejected with its own toast before the format checks run.
     */
    private boolean newDeviceNameValid(String newName) {
        if (newName.equals(mDevName.getText().toString())) {
            ToastUtils.show(mActivity, R.string.device_edit_name_same);
            return false;
        }
        return checkNameValid(newName);
    }

    /**
     * Updates the clicked row right away. For an IPC device, the channel name also becomes the
     * device name, both on screen and in the cached device row. The cached channel row is updated
     * last.
     */
    private void modifyChannelName(String editName) {
        mDevInfoAdapter.setItemRecorderName(editName, mItemPosition);
        mDevInfoAdapter.notifyItemChanged(mItemPosition);
        if (DeviceType.isIpc(mDeviceType)) {
            mDevName.setText(editName);
            updateDeviceName(editName);
        }
        updateChannelName(editName);
    }

    /**
     * check device name Valid
     */
    private boolean checkNameValid(String editName) {
        if (TextUtils.isEmpty(editName)) {
            ToastUtils.show(mActivity, R.string.device_edit_name_empty_info);
            return false;
        }
        if (AppUtils.computeDisplayLength(editName) > 26) {
            ToastUtils.show(mActivity, getString(R.string.device_name_tip));
            return false;
        }
        if (!RegularUtil.checkDeviceName(editName)) {
            ToastUtils.show(mActivity, getString(R.string.device_name_tip2));
            return false;
        }
        return true;
    }

    /**
     * open country standard dialog
     */
    private void showSipInfoDialog(SIPInfoBean mSipInfoBean) {
        // The dialog is created on first use, and the bean is set again on every call.
        if (mSipInfoDialog == null) {
            mSipInfoDialog = new SIPInfoDialog(mActivity);
        }
        mSipInfoDialog.setSipInfo(mSipInfoBean, false).show();
    }

    /**
     * send cmd : set device name
     */
    private void modifyHoloDeviceName(String editName) {
        if (mHwDeviceInfo == null) {
            ToastUtils.show(this, getString(R.string.error_20001));
            dismissLoading();
            return;
        }
        mHwDeviceInfo.setName(editName);
        SendCmdInterfaceUtils.getInstanse()
                .setHWDeviceInfo(mEnterpriseId, mSnNum,
                        DEFAULT_CHANNEL_ID_FOR_UPGRADE, mHwDeviceInfo, mUserType)
                .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                    @Override
                    public void call(ResponseData<CmdResult<Object>> cmdResultResponseData) {
                        if (cmdResultResponseData.getCode() == ResponseCode.SUCCESS) {
                            if (DeviceType.isIpc(mDeviceType)) {
                                // Without a loaded OSD the rename completes without the OSD step.
                                if (mOsd == null) {
                                    handleModifyDeviceName(editName);
                                } else {
                                    // The first OSD attribute carries the name; its current
                                    // name_enable flag is sent back unchanged.
                                    setOsd(editName, mOsd.getAttr().get(0).isName_enable());
                                }
                            } else {
                                mDevName.setText(editName);
                                ToastUtils.show(mActivity, getString(R.string.modify_success));
                                dismissLoading();
                            }
                        } else {
                            dismissLoading();
                            showErrorToastIfNeed(cmdResultResponseData);
                        }
                    }
                });

    }

    /**
     * Final step of a successful rename: toast, dismiss loading, update the label, then refresh
     * row 0 and the cached channel for an IPC device, then the cached device row.
     */
    private void handleModifyDeviceName(String editName) {
        ToastUtils.show(mActivity, getString(R.string.modify_success));
        dismissLoading();
        mDevName.setText(editName);
        if (DeviceType.isIpc(mDeviceType)) {
            mDevInfoAdapter.setItemRecorderName(editName, 0);
            mDevInfoAdapter.notifyItemChanged(0);
            updateChannelName(editName);
        }
        updateDeviceName(editName);
    }

    /**
     * The position is checked against getItemCount, so a position outside the current list makes
     * listed null and nothing is written. The updated row is written back with insert, and the
     * chat for its device-channel id is then refreshed with ORIGIN_ONLY.
     */
    private void updateChannelName(String editName) {
        ChannelDao channelDao = AppDatabase.getInstance().getChannelDao();
        // The channel id looked up is the id of the channel shown in the last clicked row. Needs
        // mDevInfoBean to be set.
        Channel listed = mItemPosition < mDevInfoAdapter.getItemCount()
                ? mDevInfoAdapter.getChannelData().get(mItemPosition) : null;
        Channel channel = listed == null ? null : channelDao.loadByDeviceAndChannelId(mDevInfoBean.getDeviceId(),
                String.valueOf(listed.getChannelId()));
        // If the channel is not in the local database, nothing is written and no refresh is sent.
        if (channel == null) {
            return;
        }
        channel.setChannelName(editName);
        if (DeviceType.isIpc(mDeviceType)) {
            // For an IPC device, the channel's parent device name is kept equal to its own name.
            channel.setParentDeviceName(editName);
        }
        channelDao.insert(channel);
        AlarmSyncUtil.refreshChat(channel.getDeviceChannelId(), 0, AlarmSyncUtil.ChatRefreshType.ORIGIN_ONLY);
    }

    /**
     * Only an existing cached device row is renamed; a missing row makes this a no-op.
     * mDevInfoBean must already be set.
     */
    private void updateDeviceName(String editName) {
        DeviceDao deviceDao = AppDatabase.getInstance().getDeviceDao();
        Device device = deviceDao.load(mDevInfoBean.getDeviceId());
        if (device == null) {
            return;
        }
        device.setDeviceName(editName);
        deviceDao.insert(device);
    }

    /**
     * prepare work
     */
    private void prepareDataForModifyHoloName() {
        if (DeviceType.isIpc(mDevInfoBean.getDeviceType())) {
            getOsd();
        }
        getCMDDeviceInfo();
    }

    /**
     * send cmd : get device info
     */
    private void getCMDDeviceInfo() {
        SendCmdInterfaceUtils.getInstanse().getHWDeviceInfo(mEnterpriseId, mSnNum,
                DEFAULT_CHANNEL_ID_FOR_UPGRADE, mUserType).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
            @Override
            public void call(ResponseData<CmdResult<Object>> cmdResultResponseData) {
                if (cmdResultResponseData.getCode() == ResponseCode.SUCCESS) {
                    CmdResult<Object> objectCmdResult = cmdResultResponseData.getData();
                    if (objectCmdResult != null) {
                        Gson gson = new Gson();
                        mHwDeviceInfo = gson.fromJson(gson.toJson(objectCmdResult.getResult()), HwDeviceInfo.class);
                    }
                } else {
                    showErrorToastIfNeed(cmdResultResponseData);
                }
            }
        });
    }

    /**
     * send cmd : modify device name
     */
    private void setOsd(String editName, boolean nameEnable) {
        if (mOsd == null) {
            return;
        }
        if (DeviceType.isIpc(mDeviceType)) {
            mOsd.getAttr().get(0).setName(editName);
            mOsd.getAttr().get(0).setName_enable(nameEnable);
            SendCmdInterfaceUtils.getInstanse().setOsdInfo(mEnterpriseId, mSnNum,
                    DEFAULT_CHANNEL_ID, mOsd, mUserType).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                @Override
                public void call(ResponseData<CmdResult<Object>> cmdResultResponseData) {
                    if (cmdResultResponseData.getCode() == ResponseCode.SUCCESS) {
                        handleModifyDeviceName(editName);
                    } else {
                        dismissLoading();
                        showErrorToastIfNeed(cmdResultResponseData);
                    }
                }
            });
        }
    }

    /**
     * send cmd : get device name
     */
    private void getOsd() {
        SendCmdInterfaceUtils.getInstanse().getOsdInfo(mEnterpriseId, mSnNum,
                DEFAULT_CHANNEL_ID, mUserType).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
            @Override
            public void call(ResponseData<CmdResult<Object>> cmdResultResponseData) {
                if (cmdResultResponseData.getCode() != ResponseCode.SUCCESS) {
                    showErrorToastIfNeed(cmdResultResponseData);
                    return;
                }
                if (cmdResultResponseData.getData() == null) {
                    return;
                }
                Gson gson = new Gson();
                mOsd = gson.fromJson(gson.toJson(cmdResultResponseData.getData().getResult()), OsdBean.class);
            }
        });
    }

    /**
     * Opens the page for a Holo licensed device and waits for a result.
     */
    public static void startAction(Activity activity, String id, String addMode, int requestCode) {
        Intent intent = new Intent(activity, DeviceInfoActivity.class);
        intent.putExtra("add_mode", addMode);
        intent.putExtra("device_id", id);
        intent.putExtra("choose_license", activity.getString(R.string.holo_license));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the page with the given license and add mode.
     */
    public static void startAction(Context context, String id, String license, String addMode, boolean openFromBind,
                                   String cloudStorage) {
        Intent intent = new Intent(context, DeviceInfoActivity.class);
        intent.putExtra("device_id", id);
        intent.putExtra("choose_license", license);
        intent.putExtra("add_mode", addMode);
        intent.putExtra("open_device_info_from_bind", openFromBind);
        intent.putExtra(ABOUT_CLOUD_STORAGE, cloudStorage);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, view);
        onClickTrack(this, view, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The point name is the resource entry name of the clicked view's id, or "-1" when it has no
     * id. Only names containing "event_track" are passed to the aspect filter. Any Throwable from
     * the debounce step is rethrown as IllegalStateException carrying its stack trace text.
     */
    private static void onClickTrack(DeviceInfoActivity activity, View view, JoinPoint joinPoint,
                                     TrackClickAspect aspect, ProceedingJoinPoint pjp) {
        String pageName;
        pageName = AspectUtils.getClassName(pjp.getTarget());
        Method method = ((MethodSignature) pjp.getSignature()).getMethod();
        Object[] args = pjp.getArgs();
        String pointName;
        if (args.length >= 1 && args[0] instanceof View) {
            View clickedView = (View) args[0];
            int id = clickedView.getId();
            if (id != View.NO_ID) {
                pointName = clickedView.getResources().getResourceEntryName(id);
            } else {
                pointName = "-1";
            }
            Timber.d("=====TRACK==Point=====: class: %s, %s", pageName, pointName);
            if (pointName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(aspect,
                        pageName, pointName, clickedView, method);
            }
        }
        try {
            onClickSingleClick(activity, view, pjp, SingleClickAspect.aspectOf());
        } catch (Throwable throwable) {
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }
    }

    private static void onClickSingleClick(DeviceInfoActivity activity, View view, ProceedingJoinPoint joinPoint,
                                           SingleClickAspect aspect) {
        View clickedView = null;
        Object[] args = joinPoint.getArgs();
        int argCount = args.length;
        int i = 0;
        while (i < argCount) {
            if (args[i] instanceof View) {
                clickedView = (View) args[i];
                break;
            }
            ++i;
        }

        if (clickedView == null) {
            return;
        }
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        Method method = methodSignature.getMethod();
        long time = 1000;
        if (method.isAnnotationPresent(SingleClick.class)) {
            SingleClick singleClick = method.getAnnotation(SingleClick.class);
            time = singleClick.value();
        }

        if (XClickUtil.isFastDoubleClick(clickedView, time)
                && !method.isAnnotationPresent(IgnoreClick.class)) {
            Timber.d("isFastDoubleClick");
        } else {
            try {
                onClickBody(activity, view, joinPoint);
            } catch (Throwable throwable) {
                throw new IllegalStateException(Log.getStackTraceString(throwable));
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, bundle);
        onCreateTrack(this, bundle, joinPoint, TrackPageAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static void onCreateTrack(DeviceInfoActivity activity, Bundle bundle, JoinPoint joinPoint,
                                      TrackPageAspect aspect, ProceedingJoinPoint pjp) {
        try {
            activity.onCreateBody(bundle, pjp);
        } catch (Throwable throwable) {
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }

        MethodSignature methodSignature = (MethodSignature) pjp.getSignature();
        Method method = methodSignature.getMethod();
        String className = AspectUtils.getClassName(pjp.getTarget());
        if (method.isAnnotationPresent(PageTrackPoint.class)) {
            if (AspectUtils.trackSet.contains(className)) {
                TrackTimeInfo info = new TrackTimeInfo();
                info.setClassName(className);
                info.setStartTime(DateUtil.getCurrentDateAndTimeInDateTime());
                if (className.contains("Activity")) {
                    AspectUtils.pageTrackStack.push(info);
                } else if (className.contains("Fragment")) {
                    AspectUtils.fragmentTrackStack.push(info);
                }

                Timber.d("=====TRACK==PAGE=====: %s, %s", new Object[]{className, method.getName()});
                AspectUtils.collectTrackData(className, "None", method.getName(), "Entry", "Entry",
                        DateUtil.getCurrentDateAndTimeInDateTime());
                TrackPageAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackPageAspect$com_huawei_hilink_holosens_track_TrackPageAspect$trackInfoAtCreate(aspect,
                        className);
            }
        }

    }

    @Override
    protected void onDestroy() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
        TrackPageAspect aspect = TrackPageAspect.aspectOf();
        Object[] state = {this, joinPoint};
        aspect.onDestroyActivityTriggered(new DeviceInfoActivityOnDestroyClosure(state).linkClosureAndJoinPoint(69648));
    }
}
