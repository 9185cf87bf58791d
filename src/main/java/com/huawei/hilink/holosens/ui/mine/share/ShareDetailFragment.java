/*
 * Shows one share relationship in one of two layouts chosen by displayMode: a channel header over
 * the accounts it is shared with, or an account header over a list of shared channels. onCreate
 * restores the share models from the arguments, and initView wires the views, the bubble, the list
 * adapter and the LiveData observers. onResume refills the header and asks ShareDetailViewModel
 * for the list, whose results come back through those observers. Long pressing an item offers
 * cancelling that one share, while select mode, set through the public setSelectMode, cancels the
 * checked items as a batch. Both paths pass one confirm dialog into doCancelShare, and the delete
 * result either finishes the activity with a result or reloads the list.
 */
package com.huawei.hilink.holosens.ui.mine.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.cpiz.android.bubbleview.BubbleLinearLayout;
import com.cpiz.android.bubbleview.BubblePopupWindow;
import com.cpiz.android.bubbleview.BubbleStyle;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.local.db.dao.Account;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseFragment;
import com.huawei.hilink.holosens.ui.common.LoadingView;
import com.huawei.hilink.holosens.ui.devices.BeanTransformUtil;
import com.huawei.hilink.holosens.ui.devices.channel.ChannelDetailActivity;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.ChannelListResult;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.HoloChannelInfo;
import com.huawei.hilink.holosens.ui.devices.list.DeviceDetailActivity;
import com.huawei.hilink.holosens.ui.devices.organization.data.model.DevBean;
import com.huawei.hilink.holosens.ui.mine.share.adapter.AccountShareChannelAdapter;
import com.huawei.hilink.holosens.ui.mine.share.adapter.ChannelShareAccountAdapter;
import com.huawei.hilink.holosens.ui.mine.share.adapter.SelectableAdapter;
import com.huawei.hilink.holosens.ui.mine.share.data.model.AccountShareDetailBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ChannelShareDetailBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.CheckShareEnableBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.DeleteShareResultBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareChannel;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareReceiver;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareSender;
import com.huawei.hilink.holosens.ui.widget.NewTipDialog;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import timber.log.Timber;

/**
 * The fragment itself handles clicks on the cancel button, the account header row and the
 * add-share link; the channel header row and the select-all box get their own listeners.
 */
public class ShareDetailFragment extends BaseFragment implements View.OnClickListener {
    private TipDialog cancelShareConfirmDialog;
    private TipDialog mErrorDialog;
    private ImageView ivChannelThumbnail;
    private TextView tvChannelName;
    private TextView tvShareCount;
    private ImageView accountLogo;
    private TextView accountName;
    private TextView tvListLabel;
    private Button btnCancelShare;
    private RelativeLayout rlAccount;
    private RelativeLayout rlChannel;
    private RelativeLayout rlCancelShare;
    private TextView tvAddShare;
    private RecyclerView rvList;
    private CheckBox mCbSelectAll;
    private LoadingView mLoadingView;

    protected TextView bubbleOptionCancelShare;
    protected BubblePopupWindow popupWindow;
    protected BubbleLinearLayout bubbleLayout;
    /**
     * Number of shares sent in the last cancel request; handleDeleteShareResult compares it with
     * the list size to tell whether every listed share was removed.
     */
    private int deleteShareTotal;

    private ShareDetailViewModel viewModel;
    /**
     * Header models restored from the arguments in onCreate; shareType decides whether
     * shareReceiver or shareSender is read, and shareChannel backs the channel header of display
     * mode 1.
     */
    private ShareChannel shareChannel;
    private ShareReceiver shareReceiver;
    private ShareSender shareSender;
    /**
     * Share id sent with the account-mode detail request, taken from whichever of the receiver and
     * sender setters last received a non-null model.
     */
    private String shareId;

    /**
     * 1 shows the channel header with an account list; any other value shows the account header
     * with a channel list.
     */
    private int displayMode;
    /**
     * 1 reads shareReceiver and uses the cancel-share texts and the add-share link; any other
     * value reads shareSender and uses the exit-share texts without the link.
     */
    private int shareType;
    /**
     * Mirrors the adapter's select mode; while true, onResume skips reloading and both header rows
     * ignore clicks.
     */
    private boolean isSelectMode;

    /**
     * Holds a ChannelShareAccountAdapter in display mode 1 and an AccountShareChannelAdapter
     * otherwise; the casts elsewhere rely on that pairing.
     */
    private SelectableAdapter<?> listAdapter;

    /**
     * Listener only for the channel header row; it routes rl_channel clicks to
     * handleHeadChannelClick and ignores any other id.
     */
    private final View.OnClickListener mLimitFreqClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.rl_channel) {
                handleHeadChannelClick();
            }
        }
    };

    /**
     * Used when the system recreates the fragment; onCreate takes the share type, display mode and
     * share models back from the arguments.
     */
    public ShareDetailFragment() {
    }

    /**
     * setShareChannel, and setShareReceiver or setShareSender, must be called before onResume,
     * because the header fill methods read those fields without null checks. The values are kept
     * in the arguments, so a recreated fragment gets them back.
     */
    public ShareDetailFragment(int shareType, int displayMode) {
        Bundle args = new Bundle();
        args.putInt("share_type", shareType);
        args.putInt("share_display_mode", displayMode);
        setArguments(args);
    }

    /**
     * One layout serves both display modes; initCommonView hides the header that does not apply.
     */
    @Override
    protected int layoutId() {
        return R.layout.fragment_account_share_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when no bundle was set, so the fragment must come from the
        // two-argument constructor or from a system recreation that restores its arguments.
        Bundle args = requireArguments();
        shareType = args.getInt("share_type");
        displayMode = args.getInt("share_display_mode");
        // Passing the stored models back through the setters stores them again and recomputes
        // shareId; the sender setter runs last, so a non-null sender's share id wins when both are
        // present.
        setShareChannel(args.getParcelable("share_channel"));
        setShareReceiver(args.getParcelable("share_receiver"));
        setShareSender(args.getParcelable("share_sender"));
        // The view model is scoped to this fragment, so it and its LiveData results outlive
        // configuration changes.
        viewModel =
            new ViewModelProvider(this, new ShareDetailViewModelFactory()).get(ShareDetailViewModel.class);
    }

    @Override
    protected void initView(View view) {
        ivChannelThumbnail = view.findViewById(R.id.iv_channel_thumbnail);
        tvChannelName = view.findViewById(R.id.tv_name);
        tvShareCount = view.findViewById(R.id.tv_share_num);
        rlChannel = view.findViewById(R.id.rl_channel);
        accountLogo = view.findViewById(R.id.iv_account_logo);
        accountName = view.findViewById(R.id.tv_account_name);
        rlAccount = view.findViewById(R.id.rl_account);
        tvListLabel = view.findViewById(R.id.tv_share_channel_list_label);
        rvList = view.findViewById(R.id.recyclerview);
        rlCancelShare = view.findViewById(R.id.rl_cancel_share);
        mCbSelectAll = view.findViewById(R.id.cb_select_all);
        btnCancelShare = view.findViewById(R.id.btn_cancel_share);
        tvAddShare = view.findViewById(R.id.tv_add_share_channel);
        mLoadingView = view.findViewById(R.id.loading_view);

        // initRecyclerView runs before the observers are registered, so listAdapter is set before
        // any callback reads or casts it; initBubble relies on the shareType read in onCreate.
        initCommonView();
        initBubble();
        initRecyclerView();
        initEvent();
        observeData();
        observeShareable();
        setSelectAllClickListener();
    }

    /**
     * Builds the single bubble popup reused by every long press; only its click listener changes
     * per item, in setBubbleClickListener.
     */
    protected void initBubble() {
        // Set bubble options
        View viewBubble = LayoutInflater.from(mContext).inflate(R.layout.bubble_cancel_share, null);
        bubbleOptionCancelShare = viewBubble.findViewById(R.id.tv_cancel_share);
        if (shareType == 1) {
            bubbleOptionCancelShare.setText(getString(R.string.cancel_share));
        } else {
            bubbleOptionCancelShare.setText(getString(R.string.exit_share));
        }
        bubbleLayout = viewBubble.findViewById(R.id.bubble_cancel_share_layout);
        // The 50dp minimum height matches the free-space threshold the long-click handler uses to
        // pick the arrow direction.
        bubbleLayout.setMinimumHeight(ScreenUtils.dip2px(50.0F));
        popupWindow = new BubblePopupWindow(viewBubble, bubbleLayout);
        // Touching outside closes the bubble, clipping off lets the popup extend past the screen
        // edge, and leaving it unfocusable keeps focus on the list.
        popupWindow.setCancelOnTouchOutside(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setFocusable(false);
    }

    /**
     * Replaces the bubble's listener on each long press so the confirm dialog acts on the item
     * that was pressed.
     */
    private void setBubbleClickListener(final int position) {
        bubbleOptionCancelShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelConfirmDialog(position);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * The box's click goes through selectOrUnSelectAll, which also sets the box state and the
     * button count.
     */
    private void setSelectAllClickListener() {
        mCbSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            @IgnoreClick
            public void onClick(View v) {
                selectOrUnSelectAll();
            }
        });
    }

    /**
     * Sets the header row and list label for displayMode before any data arrives; the result
     * handlers later replace the initial label text with one that carries the count.
     */
    private void initCommonView() {
        if (displayMode == 1) {
            rlChannel.setVisibility(View.VISIBLE);
            rlAccount.setVisibility(View.GONE);
            tvListLabel.setText(getString(R.string.channel_shared_account_count_initial));
        } else {
            rlChannel.setVisibility(View.GONE);
            rlAccount.setVisibility(View.VISIBLE);
            tvListLabel.setText(getString(R.string.shared_channel_count1_initial));
        }
        // only share type 1 shows the add share button
        if (shareType == 1) {
            tvAddShare.setVisibility(View.VISIBLE);
        } else {
            tvAddShare.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the receiver or the sender by shareType and loads the avatar cropped to a circle, with
     * a default placeholder. A non-empty remark stored for that account id in the local database
     * is shown instead of the nickname. This runs on every resume, so a remark stored meanwhile
     * shows on return.
     */
    private void fillAccountInfo() {
        String logoUrl;
        String name;
        String id;
        if (shareType == 1) {
            logoUrl = shareReceiver.getProfilePicture();
            name = shareReceiver.getReceiverNickname();
            id = shareReceiver.getReceiverId();
        } else {
            logoUrl = shareSender.getProfilePicture();
            name = shareSender.getSenderNickname();
            id = shareSender.getSenderId();
        }
        Glide.with(this)
            .load(logoUrl)
            .placeholder(R.mipmap.ic_default_account_avatar)
            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
            .into(accountLogo);

        Account account = AppDatabase.getInstance().getAccountDao().loadByAccountId(id);
        if (account != null && !TextUtils.isEmpty(account.getAccountRemark())) {
            accountName.setText(account.getAccountRemark());
        } else {
            accountName.setText(name);
        }
    }

    /**
     * sharedNum is read from shareChannel, which handleFilterByChannelAccounts overwrites, so the
     * header count follows the last loaded list.
     */
    private void fillChannelInfo() {
        AppUtils.readBlurredImageFromLocalCache(shareChannel.getDeviceId(),
            String.valueOf(shareChannel.getChannelId()), ivChannelThumbnail, shareChannel.getThumbnailUrl(), false,
            null, this);
        tvChannelName.setText(shareChannel.getChannelName());
        tvShareCount.setText(String.valueOf(shareChannel.getSharedNum()));
    }

    /**
     * Registers only the detail observer that matches displayMode, plus the delete-result and
     * network-channel observers. Every detail result, success or error, hides the loading view
     * started in loadShareDetail.
     */
    private void observeData() {
        if (displayMode == 1) {
            viewModel.getChannelShareDetail()
                .observe(this, new Observer<ResponseData<ChannelShareDetailBean>>() {
                    @Override
                    public void onChanged(ResponseData<ChannelShareDetailBean> responseData) {
                        if (responseData.getCode() == ResponseCode.SUCCESS) {
                            handleFilterByChannelAccounts(responseData);
                        } else {
                            handleShareDetailError(responseData.getErrorCode());
                        }
                        hideLoading();
                    }
                });
        } else {
            viewModel.getAccountShareDetail()
                .observe(this, new Observer<ResponseData<AccountShareDetailBean>>() {
                    @Override
                    public void onChanged(ResponseData<AccountShareDetailBean> responseData) {
                        if (responseData.getCode() == ResponseCode.SUCCESS) {
                            handleFilterByAccountChannels(responseData);
                        } else {
                            handleShareDetailError(responseData.getErrorCode());
                        }
                        hideLoading();
                    }
                });
        }

        // Delete results close the loading dialog opened by doCancelShare. On failure, a
        // recognised IVM error code is toasted and anything else is only logged, and the list is
        // left as it is.
        viewModel.getDeleteShareResult()
            .observe(this, new Observer<ResponseData<DeleteShareResultBean>>() {
                @Override
                public void onChanged(ResponseData<DeleteShareResultBean> responseData) {
                    dismissLoading();
                    if (responseData.getCode() != ResponseCode.SUCCESS) {
                        if (ErrorUtil.INSTANCE.checkIVMError(responseData.getErrorCode())) {
                            ToastUtils.show(mContext,
                                ErrorUtil.INSTANCE.getIVMErrorMsg(responseData.getErrorCode()));
                        } else {
                            Timber.i("maybe token overdue, or account kicked out.");
                        }
                        return;
                    }

                    handleDeleteShareResult(responseData.getData());
                }
            });

        observeChannelData();
    }

    /**
     * Answers the add-share click: a successful result opens the share flow when sharing is
     * enabled and shows the user-limit toast otherwise. Failed or empty results are dropped
     * without a message.
     */
    private void observeShareable() {
        viewModel.checkShareEnableResult()
            .observe(this, new Observer<ResponseData<CheckShareEnableBean>>() {
                @Override
                public void onChanged(ResponseData<CheckShareEnableBean> responseData) {
                    if (responseData.getCode() != ResponseCode.SUCCESS) {
                        return;
                    }
                    CheckShareEnableBean bean = responseData.getData();
                    if (bean == null) {
                        return;
                    }
                    if (bean.isShareEnable()) {
                        jumpShare();
                    } else {
                        ToastUtils.show(mActivity, R.string.share_user_limit_tip);
                    }
                }
            });
    }

    /**
     * One specific error code gets a dialog whose confirm closes the screen; other codes ErrorUtil
     * recognises are toasted, and the rest are only logged.
     */
    private void handleShareDetailError(String errorCode) {
        if ("IVM.20070011".equals(errorCode)) {
            showErrorDialog(getString(R.string.__error_IVM_20070011));
        } else if (ErrorUtil.INSTANCE.checkIVMError(errorCode)) {
            ToastUtils.show(mContext, ErrorUtil.INSTANCE.getIVMErrorMsg(errorCode));
        } else {
            Timber.i("maybe token overdue.");
        }
    }

    /**
     * Creates the dialog on first use and reuses it afterwards, changing only its message.
     */
    private void showErrorDialog(String message) {
        if (mErrorDialog == null) {
            initErrorDialog();
        }
        mErrorDialog.setMessage(message);
        mErrorDialog.setMessageTopMargin(15);
        mErrorDialog.show();
    }

    /**
     * Single-button dialog whose confirm both dismisses it and finishes the host activity, leaving
     * the screen.
     */
    private void initErrorDialog() {
        mErrorDialog = new NewTipDialog(mContext);
        mErrorDialog
                .setPositive(getString(R.string.confirm))
                .setSingle(true)
                .setPositiveResId(mContext.getColor(R.color.black))
                .setOnClickBottomListener(
                    new TipDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            mErrorDialog.dismiss();
                            getActivity().finish();
                        }

                        @Override
                        public void onNegativeClick() {
                        }
                    });
    }

    /**
     * Completes the network fallback of handleHeadChannelClick. It finds the header channel in the
     * returned list and opens its page, and shows a data-error toast when the data is missing or
     * lacks the channel. Non-success results are ignored without a message.
     */
    private void observeChannelData() {
        viewModel.getChannel().observe(this, new Observer<ResponseData<ChannelListResult>>() {
            @Override
            public void onChanged(ResponseData<ChannelListResult> responseData) {
                if (responseData.getCode() != ResponseCode.SUCCESS) {
                    return;
                }

                ChannelListResult result = responseData.getData();
                if (result == null) {
                    ToastUtils.show(mContext, R.string.data_error);
                    return;
                }

                List<Channel> channels = result.getChannels();
                // Probe holding only the channel id and the device id; indexOf matches it through
                // Channel.equals, so a hit depends on equals comparing those fields.
                Channel needFindChannel = new Channel.Builder("",
                    String.valueOf(shareChannel.getChannelId()),
                    "",
                    "",
                    shareChannel.getDeviceId(),
                    "").build();
                if (channels != null) {
                    int index = channels.indexOf(needFindChannel);
                    if (index != -1) {
                        jumpDeviceOrChannel(channels.get(index));
                        return;
                    }
                }

                ToastUtils.show(mContext, R.string.data_error);
            }
        });
    }

    /**
     * With no failures, it posts on the delete_share bus and then either finishes with a result or
     * reloads. If every returned detail failed, or no details came back, it only shows a failure
     * toast. Otherwise it shows a partial-success toast, posts and reloads. Example: 3 details
     * with 1 failure take the partial path, while 3 details with 3 failures take the failure path.
     */
    private void handleDeleteShareResult(DeleteShareResultBean result) {
        if (result == null) {
            ToastUtils.show(mContext, R.string.data_error);
            return;
        }

        if (result.getFailedNum() == 0) {
            LiveEventBus.get("delete_share", Object.class).post(null);
            ToastUtils.show(mContext, R.string.opration_success);
            // Assumes the host is a ShareDetailActivity; any other host makes this cast throw.
            ShareDetailActivity activity = (ShareDetailActivity) getActivity();
            // Compares the rows still shown with the number just sent. Cancelling all 4 shown rows
            // gives 4 == 4 and closes the screen, while cancelling 1 of 4 reloads the list. In
            // select mode, the activity's switchSelectMode is called before the reload.
            if (listAdapter.getData().size() == deleteShareTotal) {
                setResult(activity);
                activity.finish();
            } else {
                if (isSelectMode) {
                    activity.switchSelectMode();
                }
                loadShareDetail();
            }
        } else if (result.getShareDetails() == null || result.getFailedNum() >= result.getShareDetails().size()) {
            ToastUtils.show(mContext, R.string.opration_fail);
        } else {
            ToastUtils.show(mContext, R.string.delete_share_part_success);
            LiveEventBus.get("delete_share", Object.class).post(null);
            if (isSelectMode) {
                ((ShareDetailActivity) getActivity()).switchSelectMode();
            }
            loadShareDetail();
        }
    }

    /**
     * Reports what was removed: device and channel id for a channel view with shareType 1, the
     * receiver id for an account view with shareType 1, and the sender id for any other shareType.
     */
    private void setResult(ShareDetailActivity activity) {
        Intent result = new Intent();
        if (shareType == 1) {
            if (displayMode == 1) {
                result.putExtra("device_id", shareChannel.getDeviceId());
                result.putExtra("channel_id", shareChannel.getChannelId());
            } else {
                result.putExtra("account_id", shareReceiver.getReceiverId());
            }
        } else {
            result.putExtra("account_id", shareSender.getSenderId());
        }
        activity.setResult(Activity.RESULT_OK, result);
    }

    /**
     * Starts the loading view, then requests the share list by device and channel id in display
     * mode 1, or by shareId otherwise. The matching observer in observeData hides the loading view
     * again.
     */
    private void loadShareDetail() {
        showLoading();
        if (displayMode == 1) {
            viewModel.requestChannelShareDetail(shareChannel.getDeviceId(),
                String.valueOf(shareChannel.getChannelId()));
        } else {
            viewModel.requestAccountShareDetail(shareId);
        }
    }

    private void showLoading() {
        mLoadingView.beginRequest(mActivity, null, -1L);
    }

    private void hideLoading() {
        mLoadingView.requestSuccess();
    }

    /**
     * The instanceof check drops results meant for the other adapter type. The count is zero when
     * data is missing and, for example, 5 when five details come back. It goes to the label, the
     * header and shareChannel, so the next fillChannelInfo shows the same number.
     */
    private void handleFilterByChannelAccounts(ResponseData<ChannelShareDetailBean> responseData) {
        if (listAdapter instanceof ChannelShareAccountAdapter) {
            ChannelShareAccountAdapter adapter = (ChannelShareAccountAdapter) listAdapter;
            ChannelShareDetailBean shareDetailBean = responseData.getData();
            int count = 0;
            if (shareDetailBean != null && shareDetailBean.getShare_details() != null) {
                adapter.setNewInstance(shareDetailBean.getShare_details());
                count = shareDetailBean.getShare_details().size();
            } else {
                adapter.setNewInstance(new ArrayList<>());
            }
            tvListLabel.setText(getString(R.string.channel_shared_account_count, count));
            shareChannel.setSharedNum(count);
            tvShareCount.setText(String.valueOf(count));
        }
    }

    /**
     * Shows only the channels kept by filterUnallocatedChannels, and the label counts the
     * adapter's data after filtering. For example, 5 returned channels with 2 in state 2 give a
     * label count of 3.
     */
    private void handleFilterByAccountChannels(ResponseData<AccountShareDetailBean> responseData) {
        if (listAdapter instanceof AccountShareChannelAdapter) {
            AccountShareChannelAdapter adapter = (AccountShareChannelAdapter) listAdapter;
            if (responseData.getData() != null) {
                List<ShareChannel> list = filterUnallocatedChannels(responseData.getData().getChannels());
                adapter.setNewInstance(list);
            } else {
                adapter.setNewInstance(new ArrayList<>());
            }
            tvListLabel.setText(getString(R.string.shared_channel_count1, adapter.getData().size()));
        }
    }

    /**
     * Builds a new list in the original order and leaves the input unmodified.
     */
    private List<ShareChannel> filterUnallocatedChannels(List<ShareChannel> list) {
        List<ShareChannel> shareChannels = new ArrayList<>();
        for (ShareChannel shareChannel : list) {
            // channel state 2 is left out of the list
            if (shareChannel.getChannelState() != 2) {
                shareChannels.add(shareChannel);
            }
        }
        return shareChannels;
    }

    /**
     * Reloading is skipped in select mode so the list is not replaced while items are being
     * picked; the header is refilled on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isSelectMode) {
            loadShareDetail();
        }

        if (displayMode == 1) {
            fillChannelInfo();
        } else {
            fillAccountInfo();
        }
    }

    /**
     * The channel row gets its own listener because this fragment's onClick has no case for
     * rl_channel.
     */
    private void initEvent() {
        btnCancelShare.setOnClickListener(this);
        rlAccount.setOnClickListener(this);
        rlChannel.setOnClickListener(mLimitFreqClickListener);
        tvAddShare.setOnClickListener(this);
    }

    /**
     * Vertical list whose adapter type follows displayMode. A tap opens the item's share content
     * in normal mode and toggles its check in select mode.
     */
    private void initRecyclerView() {
        rvList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        if (displayMode == 1) {
            listAdapter = new ChannelShareAccountAdapter(mContext);
        } else {
            listAdapter = new AccountShareChannelAdapter(mContext);
        }

        rvList.setAdapter(listAdapter);


        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (listAdapter.isSelectMode()) {
                    handleSelectModeItemClick(listAdapter, position);
                } else {
                    handleItemClick(listAdapter, position);
                }
            }
        });
        // The bubble opens only outside select mode, and returning true consumes the long press in
        // both modes. Up is chosen when at least 50dp remain below the item. Example: with a
        // 2000px screen, an item top at 1850px and a height of 100px, 50px remain; if dip2px(50)
        // gives 150, the arrow is Down.
        listAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (!listAdapter.isSelectMode()) {
                    int[] pos = new int[2];
                    view.getLocationOnScreen(pos);
                    BubbleStyle.ArrowDirection arrowDirection =
                        ScreenUtils.getScreenHeight() - pos[1] - view.getHeight() >= ScreenUtils.dip2px(50.0F)
                            ? BubbleStyle.ArrowDirection.Up
                            : BubbleStyle.ArrowDirection.Down;
                    setBubbleClickListener(position);
                    popupWindow.showArrowTo(view, arrowDirection);
                }
                return true;
            }
        });
    }

    /**
     * In display mode 1 every row belongs to the header channel, so the ids come from
     * shareChannel; otherwise they come from the tapped channel row.
     */
    private void handleItemClick(SelectableAdapter<?> adapter, int position) {
        if (displayMode == 1) {
            getChannelAndJump(shareChannel.getDeviceId(), String.valueOf(shareChannel.getChannelId()), adapter,
                position);
        } else {
            ShareChannel item = ((AccountShareChannelAdapter) adapter).getItem(position);
            getChannelAndJump(item.getDeviceId(), String.valueOf(item.getChannelId()), adapter, position);
        }
    }

    /**
     * Fetches the channel from the network and opens the share content only on success with data.
     * Other results are toasted when ErrorUtil recognises the code, and otherwise nothing is
     * shown.
     */
    private void getChannelAndJump(String deviceId, String channelId, SelectableAdapter<?> adapter, int position) {
        Api.Imp.getHoloChannelInfo(deviceId, channelId)
            .subscribe(new Action1<ResponseData<HoloChannelInfo>>() {
                @Override
                public void call(ResponseData<HoloChannelInfo> responseData) {
                    if (responseData.getCode() != ResponseCode.SUCCESS || responseData.isDataNull()) {
                        if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                        }
                    } else {
                        jump(adapter, position, responseData.getData());
                    }
                }
            });
    }

    /**
     * Wraps the fetched channel in a one-element list and opens ShareContentActivity with the
     * tapped row's share detail id. The row is passed as the receiver in display mode 1 and as the
     * channel otherwise.
     */
    private void jump(SelectableAdapter<?> adapter, int position, HoloChannelInfo holoChannelInfo) {
        if (displayMode == 1) {
            ShareReceiver item = ((ChannelShareAccountAdapter) adapter).getItem(position);
            List<Channel> channels = new ArrayList<>();
            channels.add(BeanTransformUtil.transformToChannel(holoChannelInfo));
            ShareContentActivity.startAction(mContext, shareType, displayMode, item.getShareDetailId(),
                item, null, channels);
        } else {
            ShareChannel item = ((AccountShareChannelAdapter) adapter).getItem(position);
            List<Channel> channels = new ArrayList<>();
            channels.add(BeanTransformUtil.transformToChannel(holoChannelInfo));
            ShareContentActivity.startAction(mContext, shareType, displayMode, item.getShareDetailId(),
                null, item, channels);
        }
    }

    /**
     * Toggles one row and sets the select-all box by whether all rows are now checked. It then
     * redraws only that row and updates the button count.
     */
    private void handleSelectModeItemClick(SelectableAdapter<?> adapter, int position) {
        boolean newValue = !adapter.isItemSelected(position);
        adapter.setItemSelected(position, newValue);
        mCbSelectAll.setChecked(adapter.isAllSelected());
        adapter.notifyItemChanged(position);
        refreshSelectedCount();
    }

    /**
     * The button is disabled at zero and its text carries the count, such as 2, with the cancel or
     * exit wording chosen by shareType.
     */
    private void refreshSelectedCount() {
        int count = listAdapter.getSelectedItemCount();
        btnCancelShare.setEnabled(count != 0);

        if (shareType == 1) {
            btnCancelShare.setText(getString(R.string.cancel_share_with_count, count));
        } else {
            btnCancelShare.setText(getString(R.string.exit_share_with_count, count));
        }
    }

    /**
     * Public entry for switching modes. Entering refreshes the count and the select-all box and
     * swaps the add link for the cancel bar. Leaving hides the bar and brings the link back only
     * for shareType 1, as initCommonView does.
     */
    public void setSelectMode(boolean isSelectMode) {
        this.isSelectMode = isSelectMode;
        listAdapter.setSelectMode(isSelectMode);
        if (isSelectMode) {
            refreshSelectedCount();
            mCbSelectAll.setChecked(listAdapter.isAllSelected());
            rlCancelShare.setVisibility(View.VISIBLE);
            tvAddShare.setVisibility(View.GONE);
        } else {
            rlCancelShare.setVisibility(View.GONE);
            if (shareType == 1) {
                tvAddShare.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel_share:
                // -1 tells the dialog to cancel every checked row instead of a single one.
                showCancelConfirmDialog(-1);
                break;
            case R.id.rl_account:
                jumpAccountDetail();
                break;
            case R.id.tv_add_share_channel:
                // The answer arrives in observeShareable, which opens the share flow only when
                // sharing is enabled.
                viewModel.checkShareEnable();
                break;
            default:
                Timber.i("unknown view clicked!");
                break;
        }
    }

    /**
     * Display mode 1 needs the header channel in the local database and sends it alone to
     * ShareTargetActivity with share mode 1. Otherwise it sends the receiver id, plus a
     * deviceId/channelId key for each listed channel (for example D1/3), to
     * ShareSelectChannelActivity with share mode 2.
     */
    private void jumpShare() {
        Intent intent;
        if (displayMode == 1) {
            Channel channel = AppDatabase.getInstance()
                .getChannelDao()
                .loadByDeviceAndChannelId(shareChannel.getDeviceId(), String.valueOf(shareChannel.getChannelId()));

            ArrayList<Channel> channels = new ArrayList<>();
            if (channel == null) {
                ToastUtils.show(mContext, R.string.no_channel_tip);
                return;
            } else {
                channels.add(channel);
            }
            intent = new Intent(mContext, ShareTargetActivity.class);
            intent.putExtra("channel_list", channels);
            intent.putExtra("share_mode", 1);
        } else {
            intent = new Intent(mContext, ShareSelectChannelActivity.class);
            ArrayList<String> sharedAccountIds = new ArrayList<>();
            sharedAccountIds.add(shareReceiver.getReceiverId());
            ArrayList<String> sharedChannelIds = new ArrayList<>();
            if (listAdapter instanceof AccountShareChannelAdapter) {
                List<ShareChannel> list = ((AccountShareChannelAdapter) listAdapter).getData();
                for (ShareChannel shareChannel : list) {
                    sharedChannelIds.add(
                        shareChannel.getDeviceId().concat("/").concat(String.valueOf(shareChannel.getChannelId())));
                }
            }
            intent.putStringArrayListExtra("shared_devices", sharedChannelIds);
            intent.putExtra("share_receivers", sharedAccountIds);
            intent.putExtra("share_mode", 2);
        }
        startActivity(intent);
    }

    /**
     * Ignored in select mode. It passes the avatar, nickname, account and id of the receiver for
     * shareType 1, or of the sender otherwise.
     */
    private void jumpAccountDetail() {
        if (isSelectMode) {
            return;
        }
        Intent intent = new Intent(mContext, AccountDetailActivity.class);
        if (shareType == 1) {
            intent.putExtra("account_avatar", shareReceiver.getProfilePicture());
            intent.putExtra("account_nickname", shareReceiver.getReceiverNickname());
            intent.putExtra("account_phone_num", shareReceiver.getReceiverAccount());
            intent.putExtra("account_id", shareReceiver.getReceiverId());
        } else {
            intent.putExtra("account_avatar", shareSender.getProfilePicture());
            intent.putExtra("account_nickname", shareSender.getSenderNickname());
            intent.putExtra("account_phone_num", shareSender.getSenderAccount());
            intent.putExtra("account_id", shareSender.getSenderId());
        }
        startActivity(intent);
    }

    /**
     * Ignored in select mode. It uses the locally stored channel when present; otherwise it asks
     * the view model, and observeChannelData finishes the jump when the network list arrives.
     */
    final void handleHeadChannelClick() {
        if (isSelectMode) {
            return;
        }
        String deviceId = shareChannel.getDeviceId();
        String channelId = String.valueOf(shareChannel.getChannelId());
        Channel channel = AppDatabase.getInstance().getChannelDao().loadByDeviceAndChannelId(deviceId, channelId);
        if (channel == null) {
            viewModel.getChannelFromNet(deviceId, channelId);
        } else {
            jumpDeviceOrChannel(channel);
        }
    }

    /**
     * Channels whose parent is an NVR or DVR open the channel page; any other parent type is
     * converted with transformDirectIpcChannelToDevBean and opened in the device page.
     */
    private void jumpDeviceOrChannel(Channel channel) {
        if (DeviceType.isNvr(channel.getParentDeviceType()) || DeviceType.isDvr(channel.getParentDeviceType())) {
            jumpChannelDetail(channel);
        } else {
            DevBean devBean = BeanTransformUtil.transformDirectIpcChannelToDevBean(channel);
            DeviceDetailActivity.startAction(mActivity, devBean);
        }
    }

    private void jumpChannelDetail(Channel channel) {
        ChannelDetailActivity.startAction(mContext, channel);
    }

    /**
     * The box is set to the opposite of the all-selected state read before selectAll runs, and the
     * button count is refreshed afterwards.
     */
    final void selectOrUnSelectAll() {
        mCbSelectAll.setChecked(!listAdapter.isAllSelected());
        listAdapter.selectAll();
        refreshSelectedCount();
    }

    /**
     * The dialog is built once and reused, but its listener is replaced on every call so
     * confirming acts on this position. -1 means the checked rows, and any other value means a
     * single row.
     */
    final void showCancelConfirmDialog(final int position) {
        if (cancelShareConfirmDialog == null) {
            cancelShareConfirmDialog = new NewTipDialog(getActivity());
            cancelShareConfirmDialog
                    .setPositive(getString(R.string.confirm))
                    .setNegative(getString(R.string.think_again))
                    .setSingle(false);
        }
        cancelShareConfirmDialog.setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                cancelShareConfirmDialog.dismiss();
                doCancelShare(position);
            }

            @Override
            public void onNegativeClick() {
                cancelShareConfirmDialog.dismiss();
            }
        });

        String title;
        if (shareType == 1) {
            title = getString(R.string.cancel_share_tip);
        } else {
            title = getString(R.string.exit_share_tip);
        }
        cancelShareConfirmDialog.setTitle(title).show();
    }

    /**
     * Opens the base loading dialog, which the delete-result observer closes. It sends either the
     * checked rows or the single row at position, and deleteShareTotal keeps how many were sent.
     */
    private void doCancelShare(int position) {
        loading(false);
        List<ShareReceiver> receiverList;
        if (displayMode == 1) {
            ChannelShareAccountAdapter adapter = (ChannelShareAccountAdapter) listAdapter;
            if (position == -1) {
                receiverList = adapter.getSelectedList();
            } else {
                receiverList = new ArrayList<>();
                receiverList.add(adapter.getItem(position));
            }
            deleteShareTotal = receiverList.size();
            viewModel.requestCancelShareByChannel(receiverList);
        } else {
            List<ShareChannel> channelList;
            AccountShareChannelAdapter adapter = (AccountShareChannelAdapter) listAdapter;
            if (position == -1) {
                channelList = adapter.getSelectedList();
            } else {
                channelList = new ArrayList<>();
                channelList.add(adapter.getItem(position));
            }
            deleteShareTotal = channelList.size();
            viewModel.requestCancelShareByAccount(channelList);
        }
    }

    /**
     * The value is also stored in the arguments so it survives recreation; requireArguments means
     * the bundle must already exist.
     */
    public void setShareChannel(ShareChannel shareChannel) {
        this.shareChannel = shareChannel;
        requireArguments().putParcelable("share_channel", shareChannel);
    }

    /**
     * A null receiver leaves the previous shareId in place.
     */
    public void setShareReceiver(ShareReceiver shareReceiver) {
        this.shareReceiver = shareReceiver;
        requireArguments().putParcelable("share_receiver", shareReceiver);
        if (shareReceiver != null) {
            this.shareId = shareReceiver.getShareId();
        }
    }

    /**
     * A non-null sender replaces any shareId set from a receiver.
     */
    public void setShareSender(ShareSender shareSender) {
        this.shareSender = shareSender;
        requireArguments().putParcelable("share_sender", shareSender);
        if (shareSender != null) {
            this.shareId = shareSender.getShareId();
        }
    }
}
