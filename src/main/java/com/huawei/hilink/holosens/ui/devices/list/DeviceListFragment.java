/*
 * Shows the signed-in user's devices in a pull-to-refresh list with an index bar, headed by an
 * online/total count and, in the personal version, a group count. onResume decides whether to
 * reset the page and rebuild the view models. loadData then does one of four things: removes a
 * device that was deleted on the detail screen, reloads groups and devices, refreshes only the
 * device the user opened, or reloads the whole list. LiveData observers apply each result to
 * mCurrentDeviceListBean, the adapter and the head counts. The loading view and empty view settle
 * only once the device list, and in the personal version the group count, have both arrived.
 */
package com.huawei.hilink.holosens.ui.devices.list;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.Cluster;
import com.huawei.hilink.holosens.data.local.db.dao.Device;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.ui.common.FloatWindowHelper;
import com.huawei.hilink.holosens.ui.devices.BeanTransformUtil;
import com.huawei.hilink.holosens.ui.devices.DeviceBaseFragment;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.ChannelListResult;
import com.huawei.hilink.holosens.ui.devices.list.adapter.DeviceCountHeadAdapter;
import com.huawei.hilink.holosens.ui.devices.list.adapter.DeviceListAdapter;
import com.huawei.hilink.holosens.ui.devices.list.adapter.GroupCountHeadAdapter;
import com.huawei.hilink.holosens.ui.devices.list.adapter.ListFooterAdapter;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DeviceListBean;
import com.huawei.hilink.holosens.ui.devices.list.view.SIPInfoDialog;
import com.huawei.hilink.holosens.ui.devices.organization.data.model.DevBean;
import com.huawei.hilink.holosens.ui.group.data.model.GroupItem;
import com.huawei.hilink.holosens.ui.group.data.model.GroupListBean;
import com.huawei.hilink.holosens.ui.home.HomeViewModel;
import com.huawei.hilink.holosens.ui.home.HomeViewModelFactory;
import com.huawei.hilink.holosens.ui.home.data.model.SIPInfoBean;
import com.huawei.hilink.holosens.ui.widget.LoadingProgressView;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview.IndexBarRecyclerView;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.JumpLiveBroadUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import rx.functions.Action0;
import rx.functions.Action1;

import timber.log.Timber;

public class DeviceListFragment extends DeviceBaseFragment {
    private static final int INIT_LOADING_TIMEOUT = 60 * 1000;

    /**
     * Minimum device total at which displayDeviceCount shows the index bar.
     */
    private static final int THRESHOLD_SHOW_INDEX_BAR = 10;

    /**
     * Request code passed to DeviceDetailActivity and matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_DEVICE_DETAIL = 1;

    private DeviceListViewModel mViewModel;

    private DeviceBasicInfoViewModel mDeviceBasicInfoViewModel;

    private SmartRefreshLayout mRefreshLayout;

    private IndexBarRecyclerView mRecyclerView;

    private DeviceCountHeadAdapter mHeadAdapter;

    private DeviceListAdapter mDeviceListAdapter;

    private RelativeLayout mEmptyView;

    /**
     * Last successful full device list, or null before the first success. updateDevice and
     * removeClickedDevice change its device list and totals in place and then push that same list
     * to the adapter.
     */
    private DeviceListBean mCurrentDeviceListBean;

    /**
     * Device opened in the detail screen (enterprise version). The next loadData refreshes only
     * this device, and every handling path sets it back to null.
     */
    private Device mClickedDevice;
    /**
     * Set from the detail screen's result and consumed by the next loadData, which removes
     * mClickedDevice locally instead of requesting data.
     */
    private boolean mIsClickedDeviceDeleted = false;

    // sip info dialog
    private SIPInfoDialog mSipInfoDialog;

    // id of the unregistered device whose SIP info is requested and shown
    private String mDeviceId;
    /**
     * Starts at -1 so the first onResume sees the stored user type (default 0) as changed and
     * builds the adapter.
     */
    private int mUserType = -1;

    /**
     * True once the device list request has finished, whether it succeeded or failed;
     * showLoading(false) and showEmptyIfNeeded do nothing until then.
     */
    private boolean mDeviceListAcquired;
    /**
     * False means the next onResume clears the page, re-observes fresh view models and passes true
     * as the first-load argument to requestDeviceList.
     */
    private boolean mIsInitialLoaded = false;

    /**
     * Cached copy of the database preference "device_init_complete", re-read by
     * updateIsDeviceInitComplete.
     */
    private boolean mIsDeviceInitComplete;

    private GroupCountHeadAdapter mGroupCountHeadAdapter;

    private HomeViewModel mHomeViewModel;

    /**
     * Personal-version counterpart of mDeviceListAcquired for the group list; set by the group
     * observer whatever the outcome.
     */
    private boolean mGroupCountAcquired;
    /**
     * getAndIncrement returns 0 only for the first successful list, so the float-window checks run
     * once per fragment instance.
     */
    private AtomicInteger mShowCount = new AtomicInteger(0);
    /**
     * Enterprise id recorded at the last page reset; onResume compares the current id with it to
     * detect a switch.
     */
    private String mPreviousEnterpriseId;

    public DeviceListFragment() {}

    public DeviceListFragment(ImageView optionsView, ImageView backView) {
        setTopBarBtn(optionsView, backView);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_device_list;
    }

    @Override
    protected void initView(View view) {
        // Configures the Pinyin converter with the Chinese city lexicon before any list data is
        // bound.
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(mContext)));

        mRecyclerView = view.findViewById(R.id.index_rv);
        mEmptyView = view.findViewById(R.id.rl_empty);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        loadingProgressView = view.findViewById(R.id.loading_progress_view);
        initRefreshLayout();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mHeadAdapter = new DeviceCountHeadAdapter(mContext);
        // The count head is the first header; displayDeviceCount refreshes it through
        // notifyItemChanged(0).
        mRecyclerView.setHeaderAdapter(mHeadAdapter);

        // The group head exists only in the personal version, so mGroupCountHeadAdapter stays null
        // otherwise. Every use of it further down sits behind isPersonalVersion or inside its own
        // observer.
        if (AppUtils.isPersonalVersion()) {
            setupGroupCountHead();
        }

        ListFooterAdapter footerAdapter = new ListFooterAdapter(mContext);
        mRecyclerView.setFooterAdapter(footerAdapter);
    }

    private void setupGroupCountHead() {
        mGroupCountHeadAdapter = new GroupCountHeadAdapter(mContext);
        // Tapping the group count head opens the group list screen.
        mGroupCountHeadAdapter.setOnClickListener(new Action0() {
            @Override
            public void call() {
                Intent intent = new Intent(mContext, GroupListActivity.class);
                startActivity(intent);
            }
        });
        mRecyclerView.addHeaderAdapter(mGroupCountHeadAdapter);
        observeGroupList();
    }

    /**
     * Creates mHomeViewModel lazily. In the personal version loadData calls requestAllGroups on
     * it, which relies on this having run during initView.
     */
    private void observeGroupList() {
        if (mHomeViewModel == null) {
            mHomeViewModel = new ViewModelProvider(this, new HomeViewModelFactory())
                    .get(HomeViewModel.class);
        }
        mHomeViewModel.getAllGroupResult().observe(this, new Observer<ResponseData<GroupListBean>>() {
            @Override
            public void onChanged(ResponseData<GroupListBean> data) {
                // On success with data, local clusters are pruned before the head shows the cloud
                // count; a null payload only shows a toast.
                if (data.getCode() == ResponseCode.SUCCESS) {
                    GroupListBean groupListBean = data.getData();
                    if (groupListBean == null) {
                        ToastUtils.show(mContext, R.string.data_error);
                    } else {
                        syncDatabaseGroup(groupListBean);
                        mGroupCountHeadAdapter.setGroupCount(groupListBean.getSize());
                    }
                } else {
                    handleGroupListError(data);
                }
                // Marked acquired on every outcome, failure included, so loading is never held up
                // by the group list. showLoading(false) still waits for the device list.
                mGroupCountAcquired = true;
                showLoading(false);
            }
        });
    }

    /**
     * sync database group data with cloud data.
     *
     * @param groupListBean cloud group data
     */
    private void syncDatabaseGroup(GroupListBean groupListBean) {
        // Asks the cluster DAO which local clusters need deleting, given the cloud group ids, and
        // returns early when there are none. For each such cluster it deletes that cluster's
        // operations, the cluster row and its chat rows of item type 1.
        AppDatabase appDatabase = AppDatabase.getInstance();
        List<String> groupIds = getGroupIds(groupListBean.getGroups());
        List<Cluster> clusterNeedDelete = appDatabase.getClusterDao().clusterListNeedDelete(groupIds);
        if (clusterNeedDelete == null || clusterNeedDelete.size() == 0) {
            return;
        }
        for (Cluster cluster : clusterNeedDelete) {
            appDatabase.getOperationDao().deleteByClusterId(cluster.getClusterId());
            appDatabase.getClusterDao().deleteByClusterId(cluster.getClusterId());
            appDatabase.getChatDao().deleteByItemIdAndType(cluster.getClusterId(), 1);
        }
    }

    /**
     * Collects group ids in the same order as the groups. groups must not be null, because the
     * for-each loop would throw on null.
     */
    private List<String> getGroupIds(List<GroupItem> groups) {
        List<String> groupIds = new ArrayList<>();
        for (GroupItem groupItem : groups) {
            groupIds.add(groupItem.getGroupId());
        }
        return groupIds;
    }

    private void handleGroupListError(ResponseData<GroupListBean> data) {
        // The general code and the IVM error code are checked separately, so one response can
        // raise two toasts.
        if (ErrorUtil.INSTANCE.checkError(data.getCode())) {
            ToastUtils.show(mContext, ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
        }
        if (ErrorUtil.INSTANCE.checkIVMError(data.getErrorCode())) {
            ToastUtils.show(mContext, ErrorUtil.INSTANCE.getIVMErrorMsg(data.getErrorCode()));
        }
    }

    @Override
    protected boolean isListInitComplete() {
        // Returns the cached flag and does not read the database; onResume and the device observer
        // keep it current.
        return mIsDeviceInitComplete;
    }

    private void initRefreshLayout() {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull shows the full loading view only while the first device sync is
                // incomplete and the network is up; otherwise only the refresh header spins.
                if (!mIsDeviceInitComplete && AppUtils.isNetworkConnected()) {
                    showLoading(true);
                }
                loadData();
            }
        });
    }

    private void observeData() {
        // On a reset, old observers are removed and the ViewModelStore is cleared. The providers
        // below then build new view models, so no LiveData value from the previous user or
        // enterprise is delivered again.
        if (mViewModel != null) {
            mViewModel.getDeviceList().removeObservers(this);
            mViewModel.getSpecifiedDeviceList().removeObservers(this);
            getViewModelStore().clear();
        }
        mViewModel = new ViewModelProvider(this, new DeviceListViewModelFactory())
                .get(DeviceListViewModel.class);
        mDeviceBasicInfoViewModel = new ViewModelProvider(this, new DeviceBasicInfoViewModelFactory())
                .get(DeviceBasicInfoViewModel.class);
        mViewModel.getDeviceList().observe(this, new Observer<ResponseData<DeviceListBean>>() {
            @Override
            public void onChanged(ResponseData<DeviceListBean> data) {
                DeviceListBean deviceListBean = data.getData();
                int code = data.getCode();

                // A success with a null payload or no adapter still counts as acquired, and
                // finishRefreshAndLoading ends the spinners without touching the list.
                if (code == ResponseCode.SUCCESS) {
                    mDeviceListAcquired = true;
                    if (deviceListBean == null) {
                        ToastUtils.show(mContext, R.string.data_error);
                        finishRefreshAndLoading();
                        return;
                    }
                    if (mDeviceListAdapter == null) {
                        finishRefreshAndLoading();
                        return;
                    }
                    mCurrentDeviceListBean = deviceListBean;
                    mDeviceListAdapter.setData(mCurrentDeviceListBean.getDevices());
                    displayDeviceCount(mCurrentDeviceListBean.getDeviceTotal(), mCurrentDeviceListBean.getOnlineTotal());
                    mRefreshLayout.finishRefresh();
                    // Once the sync is complete, loading can be hidden. Before that, the page
                    // count and current page move the progress bar and the completion flag is read
                    // again from the database.
                    if (mIsDeviceInitComplete) {
                        showLoading(false);
                    } else {
                        refreshLoadingProgress(deviceListBean.getPageCount(), deviceListBean.getCurrentPage());
                        updateIsDeviceInitComplete();
                    }

                    if (mShowCount.getAndIncrement() == 0) {
                        FloatWindowHelper.INSTANCE.checkIfNeedSelfStartPerm(mActivity, mCurrentDeviceListBean);
                        FloatWindowHelper.INSTANCE.checkIfFloatWindowNeeded(mActivity, mCurrentDeviceListBean);
                    }
                } else if (code == 10001) {
                    refreshLoadingProgress(deviceListBean.getPageCount(), deviceListBean.getCurrentPage());
                } else {
                    mDeviceListAcquired = true;
                    handleRequestError(code, data.getErrorCode());
                }
            }
        });
        observeSpecifiedDeviceList();
    }

    /**
     * Shows at most one toast per error kind and then ends the refresh and loading states.
     */
    private void handleRequestError(int code, String ivmCode) {
        if (ErrorUtil.INSTANCE.checkError(code)) {
            ToastUtils.show(mContext, ErrorUtil.INSTANCE.getErrorMsg(code));
        }
        if (ErrorUtil.INSTANCE.checkIVMError(ivmCode)) {
            ToastUtils.show(mContext, ErrorUtil.INSTANCE.getIVMErrorMsg(ivmCode));
        }
        finishRefreshAndLoading();
    }

    private void finishRefreshAndLoading() {
        // Marks the pull refresh as failed. Counts drop to zero only when the adapter holds no
        // rows, so a failed refresh keeps the counts of the rows still shown.
        mRefreshLayout.finishRefresh(false);
        showLoading(false);
        if (mDeviceListAdapter != null && mDeviceListAdapter.getItemCount() == 0) {
            displayDeviceCount(0, 0);
        }
    }

    private void observeSpecifiedDeviceList() {
        mViewModel.getSpecifiedDeviceList().observe(this, new Observer<ResponseData<DeviceListBean>>() {
            @Override
            public void onChanged(ResponseData<DeviceListBean> data) {
                // Any failure leaves the list as it was and forgets the clicked device. An empty
                // result means the device no longer exists and it is removed; otherwise the
                // returned device replaces it.
                if (data.getCode() != ResponseCode.SUCCESS) {
                    mClickedDevice = null;
                    return;
                }
                DeviceListBean deviceListBean = data.getData();
                if (deviceListBean == null) {
                    ToastUtils.show(mContext, R.string.data_error);
                    mClickedDevice = null;
                    return;
                }
                List<Device> devices = deviceListBean.getDevices();
                if (devices.size() == 0) {
                    removeClickedDevice();
                } else {
                    tryUpdateClickedDevice(deviceListBean);
                }
            }
        });
        // SIP info replies come from the dialog's positive button. A null reply or a failure shows
        // an error toast, a success opens the SIP dialog, and loading is dismissed in both cases.
        mDeviceBasicInfoViewModel.getSIPInfo().observe(this, (Observer<ResponseData<SIPInfoBean>>) data -> {
            if (data == null || data.getCode() != ResponseCode.SUCCESS) {
                processRequestError(data);
            } else {
                showSipInfoDialog(data.getData());
            }
            dismissLoading();
        });
    }

    private void tryUpdateClickedDevice(DeviceListBean deviceListResponse) {
        List<Device> allClickedDevices = deviceListResponse.getDevices();
        // Matched with List.indexOf, so the lookup depends on Device.equals. If the reply does not
        // contain the clicked device, it is treated as deleted.
        int idx = allClickedDevices.indexOf(mClickedDevice);
        if (idx == -1) {
            removeClickedDevice();
        } else {
            updateDevice(mClickedDevice, allClickedDevices.get(idx));
            mClickedDevice = null;
        }
    }

    /**
     * When the new device carries channels, its online-channel count is recomputed from channel
     * states compared case-insensitively with "ONLINE". It then replaces the old device at the
     * same position, or is appended with both totals increased if the old one is not in the list.
     * The counts, adapter and empty view are refreshed afterwards.
     */
    private void updateDevice(Device originalDevice, Device newDevice) {
        List<Device> currentDevices = mCurrentDeviceListBean.getDevices();
        int onlineTotal = mCurrentDeviceListBean.getOnlineTotal();

        List<Channel> channels = newDevice.getChannels();
        if (channels != null) {
            int channelOnlineTotal = 0;
            for (Channel channel : channels) {
                if ("ONLINE".equalsIgnoreCase(channel.getChannelState())) {
                    channelOnlineTotal++;
                }
            }
            newDevice.setChannelOnlineTotal(channelOnlineTotal);
        }

        int idx = currentDevices.indexOf(originalDevice);
        if (idx != -1) {
            // set returns the replaced device, so the online total follows the transition from old
            // state to new. Example: onlineTotal 5 with the old device online and the new one
            // offline gives 4. Offline to online gives 6, and no state change keeps 5.
            if (currentDevices.set(idx, newDevice).isOnline()) {
                mCurrentDeviceListBean.setOnlineTotal(!newDevice.isOnline() ? onlineTotal - 1 : onlineTotal);
            } else {
                mCurrentDeviceListBean.setOnlineTotal(newDevice.isOnline() ? onlineTotal + 1 : onlineTotal);
            }
        } else {
            currentDevices.add(newDevice);
            mCurrentDeviceListBean.setDeviceTotal(mCurrentDeviceListBean.getDeviceTotal() + 1);
            if (newDevice.isOnline()) {
                mCurrentDeviceListBean.setOnlineTotal(mCurrentDeviceListBean.getOnlineTotal() + 1);
            }
        }
        mDeviceListAdapter.setData(mCurrentDeviceListBean.getDevices());
        displayDeviceCount(mCurrentDeviceListBean.getDeviceTotal(), mCurrentDeviceListBean.getOnlineTotal());
        showEmptyIfNeeded();
    }

    /**
     * Clears the rows and zeroes the head, which also hides the index bar.
     */
    private void clearPageContent() {
        if (mDeviceListAdapter != null) {
            mDeviceListAdapter.clearData();
        }
        displayDeviceCount(0, 0);
    }

    private void displayDeviceCount(int total, int onlineTotal) {
        // The argument order is online then total. The index bar appears at 10 or more devices, so
        // a total of 9 hides it and 10 shows it.
        mHeadAdapter.setCount(onlineTotal, total);
        mHeadAdapter.notifyItemChanged(0);
        mRecyclerView.setIndexBarVisibility(total >= THRESHOLD_SHOW_INDEX_BAR);
    }

    private void setRecyclerViewAdapter() {
        // The adapter and its click handler are built only once; a user-type change just attaches
        // the same adapter to the list again.
        if (mDeviceListAdapter == null) {
            mDeviceListAdapter = new DeviceListAdapter(mContext);
            mDeviceListAdapter.setOnItemClickListener((view, device) -> {
                // An unregistered device cannot be opened. Its id is kept for the SIP info request
                // made from the dialog.
                if ("UNREGISTERED".equalsIgnoreCase(device.getDeviceState())) {
                    mDeviceId = device.getDeviceId();
                    showUnRegisteredDialog();
                } else {
                    if (AppUtils.isPersonalVersion()) {
                        handlePersonalDeviceClick(device);
                    } else {
                        DevBean devBean = BeanTransformUtil.transformToDevBean(device);
                        // Remembered so that the loadData in onResume after returning from the
                        // detail screen refreshes only this device.
                        mClickedDevice = device;
                        DeviceDetailActivity.startAction(DeviceListFragment.this, mContext, devBean, REQUEST_CODE_DEVICE_DETAIL);
                    }
                }
            });
        }
        mRecyclerView.setAdapter(mDeviceListAdapter);
    }

    private void handlePersonalDeviceClick(Device device) {
        // In the personal version the click always targets channel "0", with live key
        // "<deviceId>/0".
        String channelId = "0";
        String parseLiveUrlKey = device.getDeviceId() + "/" + channelId;
        final JumpLiveBroadUtil jumpUtil = new JumpLiveBroadUtil(parseLiveUrlKey, mContext,
                getString(R.string.video_spot_preview), 0, 0, 0);
        checkChannelBeforeJumpToLiveBroad(jumpUtil, device.getDeviceId(), channelId, device.getAccessProtocol());
    }

    @Override
    @PageTrackPoint
    public void onResume() {
        super.onResume();
        String enterpriseId = AppUtils.getEnterpriseId();
        // Nothing is loaded when logged out, or in the enterprise version while the enterprise id
        // is empty or "-1".
        if (!AppUtils.isLogin()
                || (AppUtils.isEnterpriseVersion()
                && (TextUtils.isEmpty(enterpriseId) || "-1".equals(enterpriseId)))) {
            return;
        }
        updateIsDeviceInitComplete();

        int userType = LocalStore.INSTANCE.getInt("user_type", 0);
        boolean userTypeChanged = userType != mUserType;
        // A new user type gets the adapter reattached and forces a full page reset.
        if (userTypeChanged) {
            mUserType = userType;
            setRecyclerViewAdapter();
            mIsInitialLoaded = false;
        }

        // An empty id also counts as a change, so every resume without an enterprise id resets the
        // page.
        boolean enterpriseChanged = TextUtils.isEmpty(enterpriseId) || !enterpriseId.equals(mPreviousEnterpriseId);
        if (enterpriseChanged) {
            mIsInitialLoaded = false;
        }
        // The reset order matters: rows and counts are cleared first, fresh view models are
        // observed before loadData issues its request, and both acquired flags are cleared so
        // loading cannot hide on stale state.
        if (!mIsInitialLoaded) {
            clearPageContent();
            observeData();
            mDeviceListAcquired = false;
            mGroupCountAcquired = false;
            mPreviousEnterpriseId = enterpriseId;
            mRecyclerView.resetIndexBarSelectionPos();
        }
        // The loading view appears only when loadData will request the whole list, not a local
        // removal or a single-device refresh, and only on a first load or while the sync is
        // incomplete and online. Example: an enterprise user returning from the detail screen has
        // mClickedDevice set, so fullReload is false and no spinner appears.
        boolean fullReload = !mIsClickedDeviceDeleted && (AppUtils.isPersonalVersion() || mClickedDevice == null);
        boolean show = fullReload && (!mIsInitialLoaded || (!mIsDeviceInitComplete && AppUtils.isNetworkConnected()));
        if (show) {
            showLoading(true);
        }
        loadData();
        // Set after loadData, so a first load passes true as its first-load argument to
        // requestDeviceList.
        mIsInitialLoaded = true;
    }

    private void updateIsDeviceInitComplete() {
        AppDatabase appDatabase = AppDatabase.getInstance();
        // Reads the flag synchronously from the preference table; if the key is missing, the DAO's
        // default applies.
        mIsDeviceInitComplete = appDatabase.getPreferenceDao().getBoolean("device_init_complete");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with an intent updates the deletion flag, and a missing extra reads as
        // false.
        if (requestCode == REQUEST_CODE_DEVICE_DETAIL && resultCode == Activity.RESULT_OK
                && data != null) {
            mIsClickedDeviceDeleted = data.getBooleanExtra("is_device_deleted", false);
        }
    }

    private void loadData() {
        // The order of checks matters. A deletion is handled locally and the flag is reset, so no
        // request is made. The personal version always reloads groups and devices and drops any
        // clicked device. The enterprise version refreshes just the clicked device, keyed by its
        // id under "device_name", or else the whole list.
        if (mIsClickedDeviceDeleted) {
            removeClickedDevice();
            mIsClickedDeviceDeleted = false;
        } else if (AppUtils.isPersonalVersion()) {
            mHomeViewModel.requestAllGroups();
            mViewModel.requestDeviceList(null, !mIsInitialLoaded);
            mClickedDevice = null;
        } else if (mClickedDevice != null) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("device_name", mClickedDevice.getDeviceId());
            mViewModel.requestSpecifiedDeviceList(map);
        } else {
            mViewModel.requestDeviceList(null, !mIsInitialLoaded);
        }
    }

    private void refreshGroupCount() {
        AppDatabase appDatabase = AppDatabase.getInstance();
        boolean isClusterInitComplete = appDatabase.getPreferenceDao().getBoolean("cluster_init_complete");
        if (isClusterInitComplete) {
            List<Cluster> groupItemList = AppDatabase.getInstance().getClusterDao().loadAll();
            int groupSize = 0;
            if (groupItemList != null) {
                groupSize = groupItemList.size();
            }
            mGroupCountHeadAdapter.setGroupCount(groupSize);
            mGroupCountAcquired = true;
            showLoading(false);
        } else {
            mHomeViewModel.requestAllGroups();
        }
    }

    @Override
    protected void showLoading(boolean load) {
        // Showing always goes through. Hiding is ignored until the device list and, in the
        // personal version, the group count are acquired, so the last result to arrive hides the
        // loading view and settles the empty view.
        if (load) {
            super.showLoading(true);
        } else if (mDeviceListAcquired && (!AppUtils.isPersonalVersion() || mGroupCountAcquired)) {
            showEmptyIfNeeded();
            super.showLoading(false);
        }
    }

    private void showEmptyIfNeeded() {
        if (!mDeviceListAcquired || (AppUtils.isPersonalVersion() && !mGroupCountAcquired)) {
            return;
        }
        // The page counts as empty only when adapter rows plus personal-version groups total zero.
        // Example: 0 devices and 2 groups keeps the list visible.
        int total = 0;
        if (mDeviceListAdapter != null) {
            total = mDeviceListAdapter.getItemCount();
        }
        if (AppUtils.isPersonalVersion()) {
            total += mGroupCountHeadAdapter.getGroupCount();
        }
        if (0 == total) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void removeClickedDevice() {
        // Requires a clicked device and a loaded mCurrentDeviceListBean. The device is removed
        // from the bean's list in place and both totals are decremented. The head is redrawn even
        // when the device was not found.
        if (mClickedDevice == null) {
            return;
        }
        List<Device> allClickedDevices = mCurrentDeviceListBean.getDevices();
        int idx = allClickedDevices.indexOf(mClickedDevice);
        if (idx != -1) {
            Device deletedDevice = allClickedDevices.remove(idx);
            mDeviceListAdapter.setData(allClickedDevices);
            if (deletedDevice != null && deletedDevice.isOnline()) {
                mCurrentDeviceListBean.setOnlineTotal(mCurrentDeviceListBean.getOnlineTotal() - 1);
            }
            mCurrentDeviceListBean.setDeviceTotal(mCurrentDeviceListBean.getDeviceTotal() - 1);
        }
        displayDeviceCount(mCurrentDeviceListBean.getDeviceTotal(), mCurrentDeviceListBean.getOnlineTotal());
        showEmptyIfNeeded();
        mClickedDevice = null;
    }

    private void showUnRegisteredDialog() {
        // The positive button requests SIP info for mDeviceId, and the reply arrives in the
        // getSIPInfo observer.
        TipDialog dialog = new TipDialog(mActivity);
        dialog.setTitle(getResources().getString(R.string.device_unregister))
                .setMessage(getString(R.string.device_unregister_tip))
                .setPositive(getString(R.string.device_params_title))
                .setNegative(getString(R.string.cancel))
                .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        mDeviceBasicInfoViewModel.requestSIPInfo(mDeviceId);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick() {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void showSipInfoDialog(SIPInfoBean sipInfoBean) {
        // One dialog instance is reused for every SIP info display.
        if (mSipInfoDialog == null) {
            mSipInfoDialog = new SIPInfoDialog(mActivity);
        }
        mSipInfoDialog.setSipInfo(sipInfoBean, true).setDeviceId(mDeviceId).show();
    }

    private void processRequestError(ResponseData errorData) {
        // A null reply, or a code ErrorUtil does not recognise, shows the generic unknown-error
        // message.
        if (errorData != null && ErrorUtil.INSTANCE.checkError(errorData.getCode())) {
            String errMsg = ErrorUtil.INSTANCE.getErrorMsg(errorData.getCode());
            ToastUtils.show(mActivity, errMsg);
        } else {
            ToastUtils.show(mActivity, R.string.unknown_error);
        }
    }

    /**
     * Devices with access protocol "HOLO" go through the IPC check before jumping. Its first
     * callback calls loading(false) when the device is waking up and dismisses loading otherwise.
     * The final reply dismisses loading and jumps on success or shows a toast for a known error.
     */
    private void checkChannelBeforeJumpToLiveBroad(final JumpLiveBroadUtil jumpUtil, final String deviceId,
                                                   final String channelId, String accessProtocol) {
        Timber.d("=====PREPARE==FOR==JUMP=====");
        if (TextUtils.equals("HOLO", accessProtocol)) {
            jumpUtil.checkIpcEBeforeJump(deviceId, channelId, 0, new Action1<Boolean>() {
                @Override
                public void call(Boolean isWakeUp) {
                    if (isWakeUp.equals(true)) {
                        loading(false);
                    } else {
                        dismissLoading();
                    }
                }
            }).subscribe(new Action1<ResponseData>() {
                @Override
                public void call(ResponseData responseData) {
                    dismissLoading();
                    if (responseData.isSuccess()) {
                        jumpUtil.jumpSwitchViewActivity();
                    } else {
                        if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                        }
                    }
                }
            });
        } else {
            // Other protocols jump at once if the channel row is already stored locally. Otherwise
            // loading is shown while the channel list is synced into the database, and the row is
            // looked up again afterwards.
            Channel channelRequest = AppDatabase.getInstance().getChannelDao().loadByDeviceAndChannelId(deviceId, channelId);
            if (channelRequest != null) {
                jumpUtil.jumpSwitchViewActivity();
                return;
            }
            loading(false);
            JumpLiveBroadUtil.putChannalListIntoDB().subscribe(new Action1<ResponseData<ChannelListResult>>() {
                @Override
                public void call(ResponseData<ChannelListResult> responseData) {
                    // LIST_PART_DATA replies are intermediate, so they are ignored and loading
                    // stays up until the final reply arrives.
                    if (responseData.getCode() == ResponseCode.LIST_PART_DATA) {
                        return;
                    }
                    dismissLoading();
                    if (responseData.isSuccess()) {
                        boolean channelExist = !(AppDatabase.getInstance().getChannelDao()
                                .loadByDeviceAndChannelId(deviceId, channelId) == null);
                        // The sync can succeed without the channel appearing in the database; in
                        // that case error_22001 is shown instead of jumping.
                        if (!channelExist) {
                            ToastUtils.show(mContext, R.string.error_22001);
                        } else {
                            jumpUtil.jumpSwitchViewActivity();
                        }
                    } else {
                        if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                        }
                    }
                }
            });
        }
    }
}
