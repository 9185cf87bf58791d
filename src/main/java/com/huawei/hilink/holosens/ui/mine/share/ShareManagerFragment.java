/*
 * Shows a pull-to-refresh, paged list of shares in one of two types: shares the user sent, viewed
 * either by channel or by receiving account, and shares sent to the user, listed by sender.
 * onCreate fixes the type and display mode, then subscribes to the view model's result LiveData
 * and to share events on LiveEventBus. initView builds the list, refresh layout and adapter, then
 * starts the first load. Loads go through ShareManagerViewModel, and their results arrive in the
 * observers, which fill the adapter for the current mode and close the refresh or load-more state
 * through finishLoading. Tapping a row opens ShareDetailActivity with the type, the mode and the
 * tapped item.
 */
package com.huawei.hilink.holosens.ui.mine.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseFragment;
import com.huawei.hilink.holosens.ui.common.LoadingView;
import com.huawei.hilink.holosens.ui.mine.share.adapter.MyShareChannelAdapter;
import com.huawei.hilink.holosens.ui.mine.share.adapter.MyShareReceiverAdapter;
import com.huawei.hilink.holosens.ui.mine.share.adapter.ShareToMeSenderAdapter;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareChannelListBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareReceiver;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareReceiverListBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareSenderListBean;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.huawei.hms.framework.common.NetworkUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import timber.log.Timber;

/**
 * Serves as its own click listener, but only the my-share type attaches it to the float button.
 */
public class ShareManagerFragment extends BaseFragment implements View.OnClickListener  {
    /**
     * Type values are stored in the arguments under share_type and passed on to the detail screen.
     */
    public static final int TYPE_MY_SHARE = 1;

    public static final int TYPE_SHARE_TO_ME = 2;

    /**
     * Display modes; only the my-share type switches between them, while share-to-me stays in
     * account mode.
     */
    public static final int DISPLAY_MODE_CHANNEL = 1;

    public static final int DISPLAY_MODE_ACCOUNT = 2;

    private RecyclerView mRecyclerView;

    private ImageButton mFloatButton;

    /**
     * Adapters are created lazily, one per list kind, and kept across mode switches so switching
     * back reuses the same instance.
     */
    private MyShareChannelAdapter mShareChannelAdapter;

    private MyShareReceiverAdapter mShareReceiverAdapter;

    /**
     * Stays 0 until newInstance or the arguments set it. Every branch compares only against
     * TYPE_MY_SHARE, so any other value takes the share-to-me path.
     */
    private int mType;

    /**
     * Decides which adapter is shown, which list is loaded and which offset a refresh resets; it
     * is saved across recreation.
     */
    private int mDisplayMode = DISPLAY_MODE_CHANNEL;

    private ShareToMeSenderAdapter mShareSenderAdapter;

    private ShareManagerViewModel mShareManagerViewModel;

    /**
     * The channel detail uses 101; both account-mode detail screens, receiver and sender, use 102.
     */
    private final int REQUEST_CODE_CHANNEL_MODE_DETAIL = 101;

    private final int REQUEST_CODE_ACCOUNT_MODE_DETAIL = 102;

    private ClassicsFooter loadMoreFooter;

    private SmartRefreshLayout refreshLayout;

    private boolean isDealing = false;

    private LoadingView mLoadingView;

    @Override
    protected int layoutId() {
        return R.layout.fragment_share_manager;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreate reads, so the chosen mode survives recreation.
        outState.putInt("share_display_mode", mDisplayMode);
    }

    /**
     * The type is set on the field and kept in fragment arguments. Share-to-me always starts in
     * account mode and never switches, because only the my-share type shows the float button.
     */
    public static ShareManagerFragment newInstance(int type) {
        ShareManagerFragment fragment = new ShareManagerFragment();
        Bundle args = new Bundle();
        args.putInt("share_type", type);
        fragment.setArguments(args);
        fragment.mType = type;
        if (type == TYPE_SHARE_TO_ME) {
            fragment.mDisplayMode = DISPLAY_MODE_ACCOUNT;
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: the type is restored first, the share-to-me default is forced next, and a
        // saved mode is applied last so it overrides the default.
        if (getArguments() != null) {
            mType = getArguments().getInt("share_type", mType);
        }
        if (mType == TYPE_SHARE_TO_ME) {
            mDisplayMode = DISPLAY_MODE_ACCOUNT;
        }
        if (savedInstanceState != null) {
            mDisplayMode = savedInstanceState.getInt("share_display_mode", mDisplayMode);
        }

        registerShareMsgListener();

        // The view model is created before the observers below are attached to its LiveData.
        mShareManagerViewModel = new ViewModelProvider(
                this, new ShareManagerViewModelFactory()).get(ShareManagerViewModel.class);

        // Only the LiveData for this fragment's type is observed, so the other type's results
        // never reach this screen.
        if (mType == TYPE_MY_SHARE) {
            observeMyShareList();
        } else {
            observeShareToMeList();
        }
    }

    private void observeShareToMeList() {
        mShareManagerViewModel.shareSenderDataResult().observe(
                this, new Observer<ResponseData<ShareSenderListBean>>() {
                    @Override
                    public void onChanged(ResponseData<ShareSenderListBean> response) {
                        // Read before handling the response so finishLoading can decide whether
                        // the footer should show no more data.
                        boolean allLoaded = mShareManagerViewModel.isShareSenderAllLoaded();

                        // Runs for every response, error codes included, so the loading view never
                        // stays up after a failure.
                        mLoadingView.requestSuccess();
                        if (response.getCode() == ResponseCode.SUCCESS) {
                            ShareSenderListBean shareSenderListBean = response.getData();
                            // Missing data clears the list so the empty view appears, and it is
                            // reported to the refresh layout as having no data.
                            if (shareSenderListBean == null) {
                                mShareSenderAdapter.setNewInstance(null);
                                finishLoading(false, allLoaded);
                                return;
                            }
                            // setNewInstance replaces the adapter's whole list with the response's
                            // sender list.
                            mShareSenderAdapter.setNewInstance(shareSenderListBean.getSenders());
                            mShareSenderAdapter.notifyDataSetChanged();
                            finishLoading(true, allLoaded);
                        } else {
                            finishLoading(false, allLoaded);
                        }
                    }
                });
    }

    private void observeMyShareList() {
        mShareManagerViewModel.shareSendListResult().observe(
                this, new Observer<ResponseData<ShareChannelListBean>>() {
                    @Override
                    public void onChanged(ResponseData<ShareChannelListBean> response) {
                        boolean allLoaded = mShareManagerViewModel.isShareSendChannelAllLoaded();

                        mLoadingView.requestSuccess();
                        if (response.getCode() == ResponseCode.SUCCESS) {
                            ShareChannelListBean shareChannelListBean = response.getData();
                            if (shareChannelListBean == null) {
                                mShareChannelAdapter.setNewInstance(null);
                                finishLoading(false, allLoaded);
                                return;
                            }
                            mShareChannelAdapter.setNewInstance(shareChannelListBean.getChannels());
                            mShareChannelAdapter.notifyDataSetChanged();

                            finishLoading(true, allLoaded);
                        } else {
                            finishLoading(false, allLoaded);
                        }
                    }
                });
        // Both my-share lists are observed because the user can switch modes at any time. Both
        // observers share the same refreshLayout through finishLoading.
        mShareManagerViewModel.getShareReceiverData().observe(
                this, new Observer<ResponseData<ShareReceiverListBean>>() {
                    @Override
                    public void onChanged(ResponseData<ShareReceiverListBean> response) {
                        boolean allLoaded = mShareManagerViewModel.isShareReceiverAllLoaded();

                        mLoadingView.requestSuccess();
                        if (response.getCode() == ResponseCode.SUCCESS) {
                            ShareReceiverListBean shareReceiverListBean = response.getData();
                            if (shareReceiverListBean == null) {
                                mShareReceiverAdapter.setNewInstance(null);
                                finishLoading(false, allLoaded);
                                return;
                            }
                            mShareReceiverAdapter.setNewInstance(shareReceiverListBean.getReceivers());
                            mShareReceiverAdapter.notifyDataSetChanged();
                            finishLoading(true, allLoaded);
                        } else {
                            finishLoading(false, allLoaded);
                        }
                    }
                });
    }

    /**
     * Closes whichever gesture is active. For example, a load-more with allLoaded true ends with
     * the no-more-data footer, while a pull-to-refresh with hasData false ends the header as
     * failed and sets the no-more-data flag from allLoaded.
     */
    private void finishLoading(boolean hasData, boolean allLoaded) {
        if (refreshLayout.isLoading()) {
            if (allLoaded) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore(hasData);
            }
        } else {
            refreshLayout.finishRefresh(hasData);
            // After a refresh, the footer's no-more-data flag is reset to match the freshly loaded
            // list.
            refreshLayout.setNoMoreData(allLoaded);
        }
    }

    @Override
    protected void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mFloatButton = view.findViewById(R.id.float_button);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);

        refreshLayout = view.findViewById(R.id.refresh_layout);
        mLoadingView = view.findViewById(R.id.loading_view);
        // The loading view stays up until the first observer callback calls requestSuccess.
        mLoadingView.beginRequest(getActivity(), null, -1L);

        initRefreshLayout();

        // Only my-share gets the float button and mode switching; share-to-me hides it and always
        // uses the sender adapter.
        if (mType == TYPE_MY_SHARE) {
            setFloatButtonIcon();
            mFloatButton.setVisibility(View.VISIBLE);
            mFloatButton.setOnClickListener(this);
            setMyShareAdapter();
            loadMyShareList();
        } else {
            mFloatButton.setVisibility(View.GONE);
            setShareToMeAdapter();
            loadShareToMeList();
        }
    }

    private void initRefreshLayout() {
        // The footer is kept in a field; the header is created inline.
        loadMoreFooter = new ClassicsFooter(mContext);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(loadMoreFooter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                handleRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                handleLoadMore();
            }
        });
    }

    /**
     * Load-more continues from the view model's current offset without resetting it. When offline,
     * the toast is shown and finishLoading(false, false) stops the footer spinner, because no
     * request will produce a callback.
     */
    private void handleLoadMore() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            ToastUtils.show(mContext, R.string.internet_connect);
            finishLoading(false, false);
            return;
        }

        if (mType == TYPE_MY_SHARE) {
            loadMyShareList();
        } else {
            loadShareToMeList();
        }
    }

    /**
     * Unlike load-more, a refresh resets the relevant offset before loading, so the list starts
     * over.
     */
    private void handleRefresh() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            ToastUtils.show(mContext, R.string.internet_connect);
            finishLoading(false, false);
            return;
        }

        if (mType == TYPE_MY_SHARE) {
            refreshMyShareList();
        } else {
            refreshShareToMeList();
        }
    }

    private void refreshShareToMeList() {
        mShareManagerViewModel.resetShareSenderOffset();
        loadShareToMeList();
    }

    private void refreshMyShareList() {
        // Only the current mode's offset is reset; the other mode keeps its paging position.
        if (mDisplayMode == DISPLAY_MODE_CHANNEL) {
            mShareManagerViewModel.resetShareSendChannelOffset();
        } else {
            mShareManagerViewModel.resetShareReceiverOffset();
        }

        loadMyShareList();
    }

    private void setShareToMeAdapter() {
        if (mShareSenderAdapter == null) {
            initShareSenderAdapter();
        }

        // The sender adapter is created once and reattached on later calls.
        mRecyclerView.setAdapter(mShareSenderAdapter);
    }

    private void initShareSenderAdapter() {
        mShareSenderAdapter = new ShareToMeSenderAdapter(mContext);
        // For the sender list, a click anywhere on the row opens the detail screen. The item at
        // the clicked position is passed as the data extra.
        mShareSenderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ShareDetailActivity.class);
                intent.putExtra("share_type", mType);
                intent.putExtra("share_display_mode", mDisplayMode);
                intent.putExtra("data", mShareSenderAdapter.getItem(position));
                startActivityForResult(intent, REQUEST_CODE_ACCOUNT_MODE_DETAIL);
            }
        });
        // Inflated with attachToRoot false because the adapter places the empty view itself when
        // its list is empty.
        mShareSenderAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_empty_message, mRecyclerView, false));
    }


    private void setFloatButtonIcon() {
        // The button shows the mode it switches to
        if (mDisplayMode == DISPLAY_MODE_CHANNEL) {
            mFloatButton.setImageResource(R.mipmap.ic_account);
        } else {
            mFloatButton.setImageResource(R.mipmap.ic_channel);
        }
    }

    private void setMyShareAdapter() {
        // The adapter of the current mode is attached and redrawn; an adapter created earlier
        // keeps the items it last received.
        if (mDisplayMode == DISPLAY_MODE_CHANNEL) {
            if (mShareChannelAdapter == null) {
                initShareChannelAdapter();
            }
            mRecyclerView.setAdapter(mShareChannelAdapter);
            mShareChannelAdapter.notifyDataSetChanged();
        } else {
            if (mShareReceiverAdapter == null) {
                initShareReceiverAdapter();
            }

            mRecyclerView.setAdapter(mShareReceiverAdapter);
            mShareReceiverAdapter.notifyDataSetChanged();
        }
    }

    private void initShareReceiverAdapter() {
        mShareReceiverAdapter = new MyShareReceiverAdapter(mContext);
        // Only clicks on the child view with this id open the detail screen, not clicks elsewhere
        // in the row.
        mShareReceiverAdapter.addChildClickViewIds(R.id.rl_account_share_item);
        mShareReceiverAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The receiver at the clicked position is sent as the data extra with request code
                // 102.
                ShareReceiver shareReceiver = mShareReceiverAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), ShareDetailActivity.class);
                intent.putExtra("share_type", mType);
                intent.putExtra("share_display_mode", mDisplayMode);
                intent.putExtra("data", shareReceiver);
                startActivityForResult(intent, REQUEST_CODE_ACCOUNT_MODE_DETAIL);
            }
        });
        mShareReceiverAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_empty_message, mRecyclerView, false));
    }

    private void initShareChannelAdapter() {
        mShareChannelAdapter = new MyShareChannelAdapter();
        // Channel rows open the detail screen through the row's child view and use request code
        // 101.
        mShareChannelAdapter.addChildClickViewIds(R.id.rl_channel_share_item);
        mShareChannelAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ShareDetailActivity.class);
                intent.putExtra("share_type", mType);
                intent.putExtra("share_display_mode", mDisplayMode);
                intent.putExtra("data", mShareChannelAdapter.getItem(position));
                startActivityForResult(intent, REQUEST_CODE_CHANNEL_MODE_DETAIL);
            }
        });
        mShareChannelAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_empty_message, mRecyclerView, false));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void registerShareMsgListener() {
        // The events are observed with the fragment as lifecycle owner. A created share refreshes
        // only the my-share list, since it cannot change the share-to-me list.
        LiveEventBus.get("create_share", Object.class).observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object s) {
                Timber.i("receive CREATE_SHARE event, mType: %s", mType);
                if (mType == TYPE_MY_SHARE) {
                    refreshMyShareList();
                }
            }
        });

        // Deleting or modifying a share refreshes the list of whichever type this fragment shows.
        LiveEventBus.get("delete_share", Object.class).observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object s) {
                Timber.i("receive DELETE_SHARE event, mType: %s", mType);
                if (mType == TYPE_MY_SHARE) {
                    refreshMyShareList();
                } else {
                    refreshShareToMeList();
                }
            }
        });

        LiveEventBus.get("modify_share", Object.class).observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object s) {
                Timber.i("receive MODIFY_SHARE event, mType: %s", mType);
                if (mType == TYPE_MY_SHARE) {
                    refreshMyShareList();
                } else {
                    refreshShareToMeList();
                }
            }
        });

        // A remark change only redraws the adapter that is currently shown; no data is fetched
        // again.
        LiveEventBus.get("share_account_remark_change", Object.class).observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object object) {
                Timber.i("receive SHARE_ACCOUNT_REMARK_CHANGE event, mType: %s, mDisplayMode: %s", mType, mDisplayMode);
                if (mType == TYPE_MY_SHARE) {
                    if (mDisplayMode == DISPLAY_MODE_CHANNEL) {
                        mShareChannelAdapter.notifyDataSetChanged();
                    } else {
                        mShareReceiverAdapter.notifyDataSetChanged();
                    }
                } else {
                    mShareSenderAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Unlike handleRefresh, this resets no offset, so it asks for the next page of the current
     * list when one is still unloaded.
     */
    public void refresh() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            ToastUtils.show(mContext, R.string.internet_connect);
            finishLoading(false, false);
            return;
        }
        if (mType == TYPE_MY_SHARE) {
            loadMyShareList();
        } else {
            loadShareToMeList();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void loadMyShareList() {
        // A request is made only while the current mode's list has pages left. When all pages are
        // loaded, nothing is requested and no observer fires.
        if (mDisplayMode == DISPLAY_MODE_CHANNEL) {
            if (!mShareManagerViewModel.isShareSendChannelAllLoaded()) {
                mShareManagerViewModel.getShareChannelList();
            }
        } else {
            if (!mShareManagerViewModel.isShareReceiverAllLoaded()) {
                mShareManagerViewModel.getShareReceiverList();
            }
        }
    }

    private void loadShareToMeList() {
        // The sender list follows the same rule: no request once all pages are loaded.
        if (!mShareManagerViewModel.isShareSenderAllLoaded()) {
            mShareManagerViewModel.getShareSenderList();
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.float_button) {
            switchDisplayMode();
        }
    }

    /**
     * Example: in channel mode, a click sets account mode and sets the footer's no-more-data flag
     * from isShareReceiverAllLoaded. It then attaches the receiver adapter, and handleRefresh
     * resets the receiver offset and reloads.
     */
    public void switchDisplayMode() {
        if (mDisplayMode == DISPLAY_MODE_CHANNEL) {
            mDisplayMode = DISPLAY_MODE_ACCOUNT;
            // The flag is set before any reload so the footer already matches the list being
            // swapped in.
            refreshLayout.setNoMoreData(mShareManagerViewModel.isShareReceiverAllLoaded());
        } else {
            mDisplayMode = DISPLAY_MODE_CHANNEL;
            refreshLayout.setNoMoreData(mShareManagerViewModel.isShareSendChannelAllLoaded());
        }
        setMyShareAdapter();
        // When offline, the adapter is still swapped but nothing is reloaded; only the toast
        // appears.
        handleRefresh();

        // The icon is updated last, after the mode has changed, so it shows the mode the next
        // click switches to.
        setFloatButtonIcon();
    }
}
