/*
 * Shows the current enterprise's video channels in a list with an online/total count header, an
 * optional letter index bar, an empty view and pull-to-refresh. Each onResume checks login and
 * enterprise id, and clears the page and rebuilds the view model when the user type or enterprise
 * has changed; it then asks the view model for the list. Results come back through the LiveData
 * observer set up in initData. That observer sends success to handleChannelList, code 10001 to
 * progress updates and other codes to handleError. A stored "channel_init_complete" flag decides
 * whether a success hides the loading view or shows sync progress.
 */
package com.huawei.hilink.holosens.ui.devices.channel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.DeviceBaseFragment;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.ChannelListResult;
import com.huawei.hilink.holosens.ui.devices.list.adapter.ChannelListAdapter;
import com.huawei.hilink.holosens.ui.devices.list.adapter.DeviceCountHeadAdapter;
import com.huawei.hilink.holosens.ui.devices.list.adapter.ListFooterAdapter;
import com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview.IndexBarRecyclerView;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class VideoChannelFragment extends DeviceBaseFragment {
    private static final int INIT_LOADING_TIMEOUT = 60 * 1000;

    // 大于等于10個频道显示字母索引条
    private static final int THRESHOLD_SHOW_INDEX_BAR = 10;

    private IndexBarRecyclerView mRecyclerView;

    private SmartRefreshLayout mRefreshLayout;

    private RelativeLayout rlEmpty;

    private ChannelListAdapter mAdapter;

    private DeviceCountHeadAdapter deviceCountHeadAdapter;

    /**
     * Whether the initial channel load has completed.
     */
    private boolean isChannelInitComplete;

    /**
     * Enterprise id seen at the last qualifying onResume; a different id forces the page to be
     * cleared and reloaded.
     */
    private String previousEnterpriseId;

    /**
     * False until onResume has cleared the page and built the view model; reset when the user type
     * or enterprise changes.
     */
    private boolean isInitialLoaded = false;

    /**
     * Starts at -1 so that the first onResume, which reads a stored type defaulting to 0, normally
     * sees a change and does a full reload.
     */
    private int userType = -1;

    public VideoChannelFragment() {
        super();
    }

    /**
     * Hands the top bar edit and add buttons to the base fragment.
     */
    public VideoChannelFragment(ImageView tvEdit, ImageView ivAdd) {
        super.setTopBarBtn(tvEdit, ivAdd);
    }

    private VideoChannelViewModel mViewModel;

    @Override
    public void onResume() {
        super.onResume();
        String enterpriseId = AppUtils.getEnterpriseId();
        // Without a login or a usable enterprise id (empty or "-1") nothing is loaded and the old
        // content stays.
        if (!AppUtils.isLogin() || TextUtils.isEmpty(enterpriseId) || "-1".equals(enterpriseId)) {
            return;
        }

        // Read the flag before the loading decisions below, because the initial sync may have
        // finished while the fragment was paused.
        updateIsChannelInitComplete();

        int savedUserType = LocalStore.INSTANCE.getInt("user_type", 0);
        if (savedUserType != userType) {
            userType = savedUserType;
            isInitialLoaded = false;
        }

        // enterpriseId is known to be non-empty here, so this reduces to inequality. On the first
        // resume previousEnterpriseId is null, so it is true.
        boolean isEntChanged = !(!TextUtils.isEmpty(enterpriseId) && enterpriseId.equals(previousEnterpriseId));
        if (isEntChanged) {
            isInitialLoaded = false;
            previousEnterpriseId = enterpriseId;
        }
        // A full reset empties the adapter and header, discards the old view model and its
        // observer, and resets the index bar selection.
        if (!isInitialLoaded) {
            clearPageContent();
            initData();
            mRecyclerView.resetIndexBarSelectionPos();
        }

        // The loading view is shown on a fresh load, or while the initial channel sync is
        // unfinished and the network is up.
        if (!isInitialLoaded || (!isChannelInitComplete && AppUtils.isNetworkConnected())) {
            showLoading(true);
        }

        // Set before the request so later resumes only re-request without clearing the list.
        isInitialLoaded = true;

        // Every qualifying resume requests the list without a sync; only pull-to-refresh passes
        // true.
        mViewModel.requestViewChannelList(false);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_device_channel;
    }

    @Override
    protected void initView(View view) {
        // Configures Pinyin conversion with the city-name dictionary before any channel data
        // arrives.
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(mContext)));
        mRecyclerView = view.findViewById(R.id.index_rv);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        rlEmpty = view.findViewById(R.id.rl_empty);
        loadingProgressView = view.findViewById(R.id.loading_progress_view);
        initRecyclerView();
        initEvent();
    }

    /**
     * Lets the base fragment know whether the initial channel sync has finished.
     */
    @Override
    protected boolean isListInitComplete() {
        return isChannelInitComplete;
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ChannelListAdapter(mContext);
        deviceCountHeadAdapter = new DeviceCountHeadAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHeaderAdapter(deviceCountHeadAdapter);
        mRecyclerView.setFooterAdapter(new ListFooterAdapter(mContext));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (!isChannelInitComplete && AppUtils.isNetworkConnected()) {
                    showLoading(true);
                }
                // Pull-to-refresh asks for a sync, unlike the plain request made in onResume.
                mViewModel.requestViewChannelList(true);
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerRequestErrorListener();
        initEvent();
    }

    private void updateIsChannelInitComplete() {
        // Read from the preference table in the database each time rather than cached across
        // resumes.
        isChannelInitComplete = AppDatabase.getInstance().getPreferenceDao().getBoolean("channel_init_complete");
    }

    private void clearPageContent() {
        if (mAdapter != null) {
            mAdapter.clearData();
        }
        // isGrayOption false keeps the cleared list visible with a 0/0 header instead of switching
        // to the empty view.
        displayChannelCount(0, 0, false);
    }

    private void initData() {
        if (mViewModel != null) {
            // Detaching the observer and clearing the store makes the ViewModelProvider below
            // create a fresh instance instead of returning the cached one.
            mViewModel.getAllViewChannels().removeObservers(this);
            getViewModelStore().clear();
        }
        VideoChannelViewModelFactory factory = new VideoChannelViewModelFactory();
        mViewModel = new ViewModelProvider(this, factory).get(VideoChannelViewModel.class);
        // Create the observer which updates the UI.
        mViewModel.getAllViewChannels().observe(this, new Observer<ResponseData<ChannelListResult>>() {
            @Override
            public void onChanged(ResponseData<ChannelListResult> responseData) {
                ChannelListResult result = responseData.getData();
                int code = responseData.getCode();
                if (code == ResponseCode.SUCCESS) {
                    // 数据拉取完成，隐藏loading view
                    if (isChannelInitComplete) {
                        showLoading(false);
                    } else {
                        // Until the initial sync completes, a success only advances the progress
                        // from page count and current page. Re-reading the flag lets a later
                        // success hide the loading view.
                        refreshLoadingProgress(result.getPageCount(), result.getCurrentPage());
                        updateIsChannelInitComplete();
                    }
                    // Ends the pull-to-refresh animation as successful; handleError ends it as
                    // failed.
                    mRefreshLayout.finishRefresh();
                    handleChannelList(responseData);
                } else if (10001 == code) {
                    // 设备同步中，弹进度条
                    refreshLoadingProgress(result.getPageCount(), result.getCurrentPage());
                } else {
                    handleError(code, responseData.getErrorCode());
                }
            }
        });
    }

    /**
     * The numeric code and the IVM error string are checked on their own, so up to two toasts can
     * appear. The empty view shows only when the adapter holds nothing, so a list already on
     * screen stays after a failed refresh.
     */
    private void handleError(int code, String responseData) {
        if (ErrorUtil.INSTANCE.checkError(code)) {
            ToastUtils.show(mContext, ErrorUtil.INSTANCE.getErrorMsg(code));
        }

        if (ErrorUtil.INSTANCE.checkIVMError(responseData)) {
            ToastUtils.show(mContext, ErrorUtil.INSTANCE.getIVMErrorMsg(responseData));
        }

        mRefreshLayout.finishRefresh(false);
        showLoading(false);
        if (mAdapter.getItemCount() == 0) {
            displayChannelCount(0, 0, true);
        }
    }

    /**
     * Replaces the adapter's rows with the returned channels and updates the header from the
     * result's totals.
     */
    private void handleChannelList(ResponseData<ChannelListResult> responseData) {
        ChannelListResult result = responseData.getData();
        List<Channel> channelList = result.getChannels();
        mAdapter.setData(channelList);
        displayChannelCount(result.getOnlineTotal(), result.getTotal(), true);
    }

    /**
     * Example: total 0 with isGrayOption true shows the empty view. Total 0 with false keeps the
     * list. Total 12 shows the index bar and total 9 hides it, against the threshold of 10.
     */
    private void displayChannelCount(int onlineTotal, int total, boolean isGrayOption) {
        deviceCountHeadAdapter.setCount(onlineTotal, total);
        // Position 0 is the single count row of the header adapter.
        deviceCountHeadAdapter.notifyItemChanged(0);
        if (total != 0 || !isGrayOption) {
            mRecyclerView.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
            mRecyclerView.setIndexBarVisibility(total >= THRESHOLD_SHOW_INDEX_BAR);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void initEvent() {
    }
}
