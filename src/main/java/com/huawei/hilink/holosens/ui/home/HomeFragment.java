/*
 * Shows the signed-in user's home screen in one of two modes: a paged chat list in mMessageRv, or
 * a large view of channels or devices in mChannelRv that LargeViewHandler manages.
 * AppUtils.isLargeView() chooses the mode. onResume runs setupView, which either resets the screen
 * to the login prompt or shows data already stored and then calls initializationCheck.
 * initializationCheck either refreshes from the cache through fetchData or starts a full
 * mHomeViewModel.initialization() behind a loading view. The view-model LiveData replies lead back
 * into requestData and finishInitialization, with the shared flags loading and firstPageFinished
 * tracking progress. LiveEventBus network events show or hide the network banner and schedule
 * setupView again.
 */
package com.huawei.hilink.holosens.ui.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.PopupWindowCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.common.NSMessage;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.Chat;
import com.huawei.hilink.holosens.data.local.db.dao.Device;
import com.huawei.hilink.holosens.data.local.db.dao.Preference;
import com.huawei.hilink.holosens.data.local.db.dao.PreferenceDao;
import com.huawei.hilink.holosens.data.local.db.dao.WrapChannelGroup;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.model.home.ChannelFormatInfo;
import com.huawei.hilink.holosens.data.model.other.SnapshotSwitchStateBean;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseFragment;
import com.huawei.hilink.holosens.ui.devices.list.DeviceBasicInfoViewModel;
import com.huawei.hilink.holosens.ui.devices.list.DeviceBasicInfoViewModelFactory;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.list.data.model.UpdateCheckBean;
import com.huawei.hilink.holosens.ui.group.data.MsgSettingViewModel;
import com.huawei.hilink.holosens.ui.group.data.MsgSettingViewModelFactory;
import com.huawei.hilink.holosens.ui.group.data.model.SetTopResponseBean;
import com.huawei.hilink.holosens.ui.home.adapter.ChannelViewAdapter;
import com.huawei.hilink.holosens.ui.home.adapter.DeviceViewAdapter;
import com.huawei.hilink.holosens.ui.home.adapter.HomeAdapter;
import com.huawei.hilink.holosens.ui.home.adapter.LargeViewHandler;
import com.huawei.hilink.holosens.ui.home.add.capture.CaptureActivity;
import com.huawei.hilink.holosens.ui.main.MainActivity;
import com.huawei.hilink.holosens.ui.mine.settings.snapshottaking.SnapshotTakingViewModel;
import com.huawei.hilink.holosens.ui.mine.settings.snapshottaking.SnapshotTakingViewModelFactory;
import com.huawei.hilink.holosens.ui.widget.ClearMessageDialog;
import com.huawei.hilink.holosens.ui.widget.LoadingDialog;
import com.huawei.hilink.holosens.ui.widget.LoadingProgressView;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.ui.widget.TopBarLayout;
import com.huawei.hilink.holosens.ui.widget.ViewMenuDialog;
import com.huawei.hilink.holosens.utils.AlarmSyncUtil;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.CommonPermissionUtils;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.JumpLiveBroadUtil;
import com.huawei.hilink.holosens.utils.NetWorkUtil;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action3;

import timber.log.Timber;

public class HomeFragment extends BaseFragment implements View.OnClickListener,
                                                          EasyPermissions.PermissionCallbacks {
    /**
     * Request code for the camera permission that transferToAddDevice asks for;
     * onPermissionsGranted matches it and then opens the scanner.
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * Request code for CaptureActivity; onActivityResult acts only when this comes back with the
     * result ADD_DEVICE_MODIFY_NAME_FAILED.
     */
    private final int REQUEST_ADD_DEVICE = 102;
    private final int ADD_DEVICE_MODIFY_NAME_FAILED = 107;
    /**
     * Chats per page. requestChat and requestCachedChats ask for one page at offset 0 until the
     * adapter holds more than this, and after that for the whole loaded range.
     */
    private final int PAGE_SIZE = 400;
    private String deletedClusterId;
    private LinearLayout homeEmptyView;
    private LinearLayout homeLoginView;
    private LinearLayout mHomeEmptyPersonalView;
    private RecyclerView mMessageRv;
    private RecyclerView mChannelRv;
    private RelativeLayout mSysMsgLayout;
    private TextView mSysMsgTv;
    private ImageView mSysMsgDot;
    private SmartRefreshLayout mRefreshLayout;
    private HomeAdapter mMessageAdapter;
    HomeViewModel mHomeViewModel;
    private MsgSettingViewModel mMsgSettingViewModel;
    private ChatViewModel mChatViewModel;
    private SnapshotTakingViewModel mSnapshotTakingViewModel;
    private DeviceBasicInfoViewModel mDeviceBasicInfoViewModel;
    private ImageView searchButton;
    private ImageView addButton;
    HomePopupWindow popWindow;
    /**
     * Last chat list received in a successful reply, as handed to mMessageAdapter.
     */
    private List<Chat> chatBeanList;
    /**
     * False only while a full initialization waits for its first message page. The
     * msg-initialization or first-page reply sets it back to true, and finishInitialization can
     * then run.
     */
    private boolean firstPageFinished;
    /**
     * True from the moment initializationCheck starts a load until finishInitialization, a
     * message_fetch_finish event or a later msg-initialization reply clears it; while it is set,
     * initializationCheck does not start a second load.
     */
    private boolean loading;
    private View popupView;
    private LoadingProgressView loadingProgressView;
    private ViewMenuDialog mChannelViewMenuDialog;
    private ViewMenuDialog mDeviceViewMenuDialog;
    private ClearMessageDialog mMessageDeleteDialog;
    /**
     * Holds both large-view adapters and chooses which of them mChannelRv shows.
     */
    private LargeViewHandler mLargeViewHandler;
    private TipDialog mChannelInitDialog;
    private TextView addDeviceBtn;
    private ClassicsHeader mClassicsHeader;
    private View mLayoutNetworkUnavailable;
    /**
     * Created when the fragment is constructed; it runs the delayed banner and setupView tasks.
     */
    private Handler mHandler = new Handler();
    /**
     * Shows the network banner after a delay; the NETWORK_STATE observer removes a pending post
     * when the network comes back first, so the banner is not shown in that case.
     */
    private Runnable mNetworkDisableTask = new Runnable() {
        @Override
        public void run() {
            if (mLayoutNetworkUnavailable != null) {
                mLayoutNetworkUnavailable.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Reruns setupView after the network returns. onResume runs setupView again, so a pending post
     * is dropped in onPause.
     */
    private final Runnable mSetupViewTask = new Runnable() {
        @Override
        public void run() {
            setupView();
        }
    };

    /**
     * The fragment starts idle, with firstPageFinished true, so the first initializationCheck is
     * not blocked and no reply is taken as the first page of an initialization.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loading = false;
        firstPageFinished = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeCallbacks(mSetupViewTask);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Returns on null data because the error code is read from its extras. Only a rename failure
     * from the add-device flow is handled: error_code 3208 selects the offline-rename toast, and
     * any other value, including a missing one (read as 0), selects the generic rename-failure
     * toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_ADD_DEVICE && resultCode == ADD_DEVICE_MODIFY_NAME_FAILED) {
            int errorCode = data.getIntExtra("error_code", 0);
            if (errorCode == 3208) {
                ToastUtils.show(mContext, R.string.device_offline_rename_failed);
            } else {
                ToastUtils.show(mContext, R.string.add_device_rename_failed);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setupView();
    }

    /**
     * When logged out, it hides the loading view, detaches the unread-count observer and clears
     * the stored initialization result so the next login starts from scratch, then zeroes the
     * badge and lets showEmptyView show the login prompt. When logged in, it restores the buttons
     * and the system-message row, shows data at once through requestData(true), and then lets
     * initializationCheck decide between a cache refresh and a full initialization.
     */
    private void setupView() {
        if (!AppUtils.isLogin()) {
            stopLoading();
            mHomeViewModel.unReadCount().removeObservers(this);
            mHomeViewModel.cleanInitializationResult();
            setBadgeNumber(0);
            showEmptyView(true);
        } else {
            mHomeEmptyPersonalView.setVisibility(View.GONE);
            searchButton.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.VISIBLE);
            setSysMsgLayout(mChatViewModel.getUnreadSysMsgCount());
            requestData(true);

            initializationCheck(false);
        }
    }

    /**
     * Sets the banner from current connectivity once the host activity exists; initView has
     * already assigned mLayoutNetworkUnavailable.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (NetWorkUtil.checkNetConnected(mActivity)) {
            Timber.d("available");
            mLayoutNetworkUnavailable.setVisibility(View.GONE);
        } else {
            Timber.d("not available");
            mLayoutNetworkUnavailable.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Looks up the views and wires their clicks. initRecyclerView and initPopupWindow must run
     * before showRecycler and any later onClick. With no network at start-up, the banner appears
     * after 1 s unless a NETWORK_STATE event removes the task first.
     */
    @Override
    protected void initView(View v) {
        mMessageRv = v.findViewById(R.id.message_rv);
        mChannelRv = v.findViewById(R.id.channel_rv);
        mSysMsgLayout = v.findViewById(R.id.home_sys_msg_layout);
        mSysMsgTv = v.findViewById(R.id.channel_view_unread_count);
        mSysMsgDot = v.findViewById(R.id.unread_red_dot);
        mRefreshLayout = v.findViewById(R.id.chat_refresh_layout);
        mClassicsHeader = v.findViewById(R.id.chat_refresh_header);
        homeEmptyView = v.findViewById(R.id.home_empty_view);
        homeLoginView = v.findViewById(R.id.home_login);
        loadingProgressView = v.findViewById(R.id.loading_progress_view);
        mLayoutNetworkUnavailable = v.findViewById(R.id.layout_network_unavailable);
        mHomeEmptyPersonalView = v.findViewById(R.id.home_empty_view_personal);
        searchButton = v.findViewById(R.id.event_track_search_button);
        addButton = v.findViewById(R.id.add_button);
        addDeviceBtn = v.findViewById(R.id.home_empty_add_dev);

        searchButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        mSysMsgLayout.setOnClickListener(this);
        mSysMsgLayout.setOnClickListener(this);
        mLayoutNetworkUnavailable.setOnClickListener(this);
        addDeviceBtn.setOnClickListener(this);
        v.findViewById(R.id.btn_login).setOnClickListener(this);

        TopBarLayout topBarLayout = v.findViewById(R.id.home_topbar_layout);
        topBarLayout.setTitle(R.string.tab_title_home);

        initRecyclerView();
        initPopupWindow();
        showRecycler();
        if (!NetWorkUtil.isNetworkAvailable()) {
            mHandler.postDelayed(mNetworkDisableTask, 1000L);
        }
    }

    /**
     * Only the add button, the empty-view add-device button and the network banner have cases
     * here; any other view goes to default.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_button:
                // The popup drops below the add button with an x offset of width minus 180 px from
                // the start edge; for example, a 120 px button gives an offset of −60.
                PopupWindowCompat.showAsDropDown(popWindow, v, (v.getWidth() - 180), 0, Gravity.START);
                break;
            case R.id.home_empty_add_dev:
                transferToAddDevice();
                break;
            case R.id.layout_network_unavailable:
                startActivity(new Intent(mActivity, NetworkUnavailableActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The switch-account entry is hidden. The three remaining entries share one
     * PopupItemClickListener, which calls back into this fragment and then dismisses the popup.
     */
    private void initPopupWindow() {
        popWindow = new HomePopupWindow(mContext);
        popupView = popWindow.getContentView();
        popupView.findViewById(R.id.home_to_switch_account).setVisibility(View.GONE);

        // Set item click listener
        PopupItemClickListener listener = new PopupItemClickListener(this);
        popupView.findViewById(R.id.home_to_add_dev).setOnClickListener(listener);
        popupView.findViewById(R.id.home_to_switch_view).setOnClickListener(listener);
        popupView.findViewById(R.id.home_to_all_read).setOnClickListener(listener);
    }

    /**
     * Checks camera permission first. If it is missing, the method requests it and returns, and
     * onPermissionsGranted later opens CaptureActivity directly. With permission granted, the
     * scanner opens only when a network is available; otherwise a no-network toast is shown.
     */
    final void transferToAddDevice() {
        String[] perms = {Manifest.permission.CAMERA};

        if (!EasyPermissions.hasPermissions(mContext, perms)) {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.permission_request,
                            CommonPermissionUtils.getInstance().getNameByPermissionArray(mContext, perms)),
                    REQUEST_CAMERA, perms);
            return;
        }

        if (isNetworkConnected(mContext)) {
            startActivityForResult(new Intent(mContext, CaptureActivity.class), REQUEST_ADD_DEVICE);
        } else {
            ToastUtils.show(mActivity, R.string.error_no_net);
        }
    }

    /**
     * Toggles the stored mode first, because setSysMsgLayout and showRecycler read the new mode.
     * It then swaps the visible list and reloads through setupView.
     */
    final void switchView() {
        AppUtils.switchMessageView();
        setSysMsgLayout(mChatViewModel.getUnreadSysMsgCount());
        showRecycler();
        setupView();
    }

    /**
     * Exactly one of the two lists is visible: mChannelRv in large view, mMessageRv otherwise.
     */
    private void showRecycler() {
        boolean isLargeView = AppUtils.isLargeView();
        mChannelRv.setVisibility(isLargeView ? View.VISIBLE : View.GONE);
        mMessageRv.setVisibility(isLargeView ? View.GONE : View.VISIBLE);
    }

    private void initRecyclerView() {
        initMessageRecyclerView();
        initChannelRecyclerView();

        mClassicsHeader.setEnableLastTime(false);
        // A pull-to-refresh runs initializationCheck(true); if a load is already running, that
        // asks only for the view channel list. Each initialization reply observer calls
        // finishRefresh to end the spinner, and initializationCheck ends it itself when there is
        // no network.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initializationCheck(true);
            }
        });
    }

    /**
     * Builds the channel and device adapters for the large view and hands both to
     * LargeViewHandler, which chooses the one on screen.
     */
    private void initChannelRecyclerView() {
        mChannelRv.setLayoutManager(new LinearLayoutManager(mContext));
        ChannelViewAdapter channelViewAdapter = new ChannelViewAdapter();
        channelViewAdapter.setOnItemClickListener(mActivity,
            new ChannelViewAdapter.OnItemClickListener() {
                @Override
                public void onMessageClicked(String channelId, int channelIndex) {
                    ChatActivity.startAction(mActivity, channelId, 0, 0, channelId, channelIndex, 0);
                }

                @Override
                public void onThumbnailClicked(String channelId, int channelIndex, Channel channel) {
                    // Query state
                    mSnapshotTakingViewModel.queryDeviceScreenshotState(channel.getParentDeviceId());
                    loading(false);
                    mHomeViewModel.getChannelFormatInfo(channelId, channelIndex, null, 0);
                }

                @Override
                public void onMoreBtnClicked(Channel channel) {
                    showViewMenuDialog(channel);
                }
            });

        DeviceViewAdapter deviceViewAdapter = new DeviceViewAdapter();
        deviceViewAdapter.setOnItemClickListener(mActivity,
            new DeviceViewAdapter.OnItemClickListener() {
                @Override
                public void onMessageClicked(Device device, int position) {
                    // NVR devices open their own message screen. Other devices open as channel 0
                    // of the device, with the id "<deviceId>/0".
                    if (DeviceType.isNvr(device.getDeviceType())) {
                        NvrMsgActivity.startAction(mActivity, device.getDeviceId(), device.getDeviceName());
                    } else {
                        String deviceChannelId = device.getDeviceId() + "/0";
                        ChatActivity.startAction(mActivity, deviceChannelId, 0, 0, deviceChannelId, position, 0);
                    }
                }

                @Override
                public void onThumbnailClicked(int position, Device device) {
                    mHomeViewModel.handlePersonalDeviceClick(device, mActivity);
                }

                @Override
                public void onMoreBtnClicked(Device device) {
                    showViewMenuDialog(device);
                }
            });
        mLargeViewHandler = new LargeViewHandler(mChannelRv, deviceViewAdapter, channelViewAdapter);
    }

    private void initMessageRecyclerView() {
        mMessageAdapter = new HomeAdapter(mContext);
        mMessageRv.setLayoutManager(new LinearLayoutManager(mContext));
        mMessageRv.setAdapter(mMessageAdapter);
        mMessageRv.setHasFixedSize(true);
        mMessageRv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Passes true when the vertical scroll position went down (scrollY below
                // oldScrollY), meaning the list moved back toward its top.
                mMessageAdapter.setScrollDirection(scrollY - oldScrollY < 0);
            }
        });
        mMessageAdapter.setOnItemClickListener(new HomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Chat chatBean, int index, String deviceChannelId) {
                ChatActivity.startAction(mActivity, chatBean.getItemId(),  chatBean.getType(), chatBean.getType(), deviceChannelId, index, 0);
            }

            @Override
            public void onImageClick(View v, String channelId, String deviceId,
                                     String deviceChannelId, int chatType, int channelNo) {

                // Without a channel id, only chatType 0 gets a toast and other types are ignored.
                // With one, chatType 0 also checks the screenshot state of the device part of
                // deviceChannelId, for example "dev1" from "dev1/3", before the format info is
                // requested.
                if (TextUtils.isEmpty(channelId)) {
                    if (chatType == 0) {
                        ToastUtils.show(mActivity, R.string.no_channel_tip);
                    }
                } else {
                    if (chatType == 0) {
                        mSnapshotTakingViewModel.queryDeviceScreenshotState(deviceChannelId.split("/")[0]);
                    }
                    loading(false);
                    mHomeViewModel.getChannelFormatInfo(channelId, channelNo, deviceId, chatType);
                }
            }

            @Override
            public boolean getDirection(int y) {
                // True when y lies at least 60 dp above the top edge of the host's tab bar on
                // screen.
                return getTabLocation() - y >= ScreenUtils.dip2px(60);
            }

            // Does nothing on an empty list; otherwise asks for PAGE_SIZE cached chats starting at
            // the adapter's tail.
            @Override
            public void onNextPage() {
                if (mMessageAdapter.getData() == null || mMessageAdapter.getData().size() == 0) {
                    return;
                }
                mHomeViewModel.requestCachedChats(mMessageAdapter.getTail(), PAGE_SIZE, true);
            }

            @Override
            public void onPrevPage() {
                if (mMessageAdapter.getData() == null || mMessageAdapter.getData().size() == 0) {
                    return;
                }
                // Asks for the page ending at the adapter's head, with its start clamped to 0. For
                // example, head 900 gives start 500 and count 400, while head 150 gives pos −250,
                // so it asks for start 0 and count 150, just the rows before the head.
                int pos = mMessageAdapter.getHead() - PAGE_SIZE;
                mHomeViewModel.requestCachedChats(Math.max(pos, 0), pos < 0 ? mMessageAdapter.getHead() : PAGE_SIZE, false);
            }
        });
        mMessageAdapter.setBubbleCallback(new Action3<String, Chat, View>() {
            @Override
            public void call(String type, Chat chatBean, View view) {
                // Dispatches the bubble menu action by its string; any other string is ignored.
                if ("setMsgTop".equals(type)) {
                    setMsgTopStatus(chatBean.getType(), chatBean.getItemId(), chatBean.isTop(), view);
                } else if ("setMsgUnread".equals(type)) {
                    setMsgUnreadStatus(chatBean, view);
                } else if ("setMsgDelete".equals(type)) {
                    showDeleteMessageDialog(chatBean, view);
                }
            }
        });
    }

    /**
     * Chat type 2 keeps its pinned state only locally, under device_upgrade_message_top, and then
     * refreshes that chat and reloads the cached list. Every other type goes to the server, and
     * the getSetMessageTopResp observer shows the result and reloads. The item background is reset
     * only when a view is given; the menu dialogs pass null.
     */
    private void setMsgTopStatus(int chatType, String chatId, boolean isTop, View view) {
        if (chatType == 2) {
            LocalStore.INSTANCE.putBoolean("device_upgrade_message_top", !isTop);
            AlarmSyncUtil.refreshChat(chatId, chatType, AlarmSyncUtil.ChatRefreshType.ORIGIN_ONLY);
            requestCachedChats();
        } else {
            mMsgSettingViewModel.requestSetMessageTop(chatId, chatType, !isTop);
        }
        if (view != null) {
            view.setBackgroundResource(R.color.white);
        }
    }

    private void setMsgUnreadStatus(Chat chatBean, View view) {
        // isRead is 1 when the chat has no unread messages and 0 otherwise; the type-2 system chat
        // uses it locally, and other types send it to the server.
        int isRead = chatBean.getUnreadAmount() == 0 ? 1 : 0;
        if (chatBean.getType() == 2) {
            mChatViewModel.setSystemChatUnRead(isRead);
            requestCachedChats();
        } else {
            // One-shot observer, registered before the request so the reply is not missed. After
            // the first value it removes itself and clears the LiveData, so a later registration
            // does not receive this old reply again, because LiveData hands its last value to new
            // observers.
            mHomeViewModel.getSetMessageUnreadResp().observe(this, new Observer<ResponseData>() {
                @Override
                public void onChanged(ResponseData data) {
                    if (data.getCode() != ResponseCode.SUCCESS) {
                        ToastUtils.show(mContext, R.string.no_alarm);
                    } else {
                        AlarmSyncUtil.refreshUnreadCount(chatBean.getItemId(), chatBean.getType());
                        requestCachedChats();
                    }
                    mHomeViewModel.getSetMessageUnreadResp().removeObserver(this);
                    mHomeViewModel.clearSetMessageUnreadResp();
                }
            });
            mHomeViewModel.requestSetMessageUnread(chatBean.getItemId(), chatBean.getType(), isRead);
        }
        view.setBackgroundResource(R.color.white);
    }

    /**
     * The dialog is created once and reused, but its listener is replaced on each call so that a
     * confirm deletes the chat passed this time. The getDeleteChatResp observer then reloads or
     * shows a toast.
     */
    private void showDeleteMessageDialog(Chat chatBean, View view) {
        if (mMessageDeleteDialog == null) {
            mMessageDeleteDialog = new ClearMessageDialog(mActivity);
        }

        mMessageDeleteDialog.setOnClickBottomListener(new ClearMessageDialog.OnClickBottonListener() {
            @Override
            public void onPositiveClick() {
                mMessageDeleteDialog.dismiss();
                mMsgSettingViewModel.requestDeleteChat(chatBean.getItemId(), chatBean.getType());
            }

            @Override
            public void onNegativeClick() {
                mMessageDeleteDialog.dismiss();
            }
        });
        mMessageDeleteDialog.show();
        mMessageDeleteDialog.setPositiveBtnText(getResources().getString(R.string.delete));
        mMessageDeleteDialog.setMessage(getResources().getString(R.string.dialog_delete_spot_msg_tip));
        view.setBackgroundResource(R.color.white);
    }

    /**
     * Sets up the view models and their observers here, with the fragment as lifecycle owner.
     * setupView and the click handlers read these fields, so they must be set before onResume.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initHomeViewModel();
        initMsgSettingViewModel();
        initSnapshotTakingViewModel();
        initDeviceBasicInfoViewModel();
        initChatViewModel();
        initLiveEventBus();
    }

    private void initHomeViewModel() {
        mHomeViewModel = new ViewModelProvider(this, new HomeViewModelFactory()).get(HomeViewModel.class);
        mHomeViewModel.setContent(mContext);

        // In large view, a chat reply only refreshes the large-view adapters. In list mode, a
        // successful reply replaces the adapter data, a failed one keeps the old rows, and the
        // empty view follows the adapter's item count in both cases.
        mHomeViewModel.chats().observe(this, new Observer<ResponseData<List<Chat>>>() {
            @Override
            public void onChanged(ResponseData<List<Chat>> response) {
                if (response == null) {
                    return;
                }

                if (AppUtils.isLargeView()) {
                    mLargeViewHandler.notifyDataSetChanged();
                    return;
                }

                if (response.getCode() == ResponseCode.SUCCESS) {
                    chatBeanList = response.getData();
                    mMessageAdapter.setData(chatBeanList);
                }
                showEmptyView(mMessageAdapter.getItemCount() == 0);
            }
        });

        mHomeViewModel.getNextPageChatBeans().observe(this, new Observer<ResponseData<List<Chat>>>() {
            @Override
            public void onChanged(ResponseData<List<Chat>> response) {
                mMessageAdapter.addData(response.getData(), false);
            }
        });

        mHomeViewModel.getPrevPageChatBeans().observe(this, new Observer<ResponseData<List<Chat>>>() {
            @Override
            public void onChanged(ResponseData<List<Chat>> response) {
                mMessageAdapter.addData(response.getData(), true);
            }
        });

        // A successful channel list goes to the large-view handler. The empty view then follows
        // whichever adapter that handler currently shows, even when the reply failed.
        mHomeViewModel.getChannelBeans().observe(this, new Observer<ResponseData<List<Channel>>>() {
            @Override
            public void onChanged(ResponseData<List<Channel>> response) {
                if (response.getCode() == ResponseCode.SUCCESS) {
                    mLargeViewHandler.showChannelView(response.getData());
                }
                showEmptyView(mLargeViewHandler.isCurrentAdapterEmpty());
            }
        });

        mHomeViewModel.getDeviceBeans().observe(this, new Observer<ResponseData<List<Device>>>() {
            @Override
            public void onChanged(ResponseData<List<Device>> response) {
                if (response.getCode() == ResponseCode.SUCCESS) {
                    for (Device device : response.getData()) {
                        if (DeviceType.isNvr(device.getDeviceType())) {
                            if (AppUtils.shouldShowCollaspseDialog()) {
                                break;
                            }
                        }
                    }
                    mLargeViewHandler.showDeviceView(response.getData());
                }
                showEmptyView(mLargeViewHandler.isCurrentAdapterEmpty());
            }
        });

        // The badge shows zero when logged out or when no count is present. While the loading view
        // shows, the badge is left as it is, and stopLoading sets it later through
        // refreshUnreadCount.
        mHomeViewModel.unReadCount().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer response) {
                if (response == null || !AppUtils.isLogin()) {
                    setBadgeNumber(0);
                } else {
                    if (!loadingProgressView.isShowing()) {
                        setBadgeNumber(response);
                    }
                }
            }
        });

        // finishRefresh runs even for a null reply, so the pull spinner always stops. A
        // LIST_PART_DATA reply is partial: it neither fetches the top list nor finishes. Any other
        // code fetches the top list if the top_chat flag is unset, and finishes once the view
        // model reports that every part is done. A reload follows only on SUCCESS, with no loading
        // view, in expand view.
        mHomeViewModel.getChannelInitializationResp().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData response) {
                mRefreshLayout.finishRefresh();

                if (response == null) {
                    return;
                }

                if (response.getCode() != ResponseCode.LIST_PART_DATA) {
                    boolean topChat = AppDatabase.getInstance().getPreferenceDao().getBoolean("top_chat");
                    if (!topChat) {
                        mHomeViewModel.requestGetTopList();
                    }
                    if (mHomeViewModel.initializationFinish()) {
                        finishInitialization();
                    }
                }
                if (response.getCode() == ResponseCode.SUCCESS
                    && !loadingProgressView.isShowing() && AppUtils.isExpandView()) {
                    requestData(AppUtils.isLargeView());
                }
            }
        });

        // The else means that while top_chat is unset, only the top-list request starts here, and
        // getTopListResp or another part's reply finishes the initialization later. A reload
        // follows on success, with no loading view, in collapse view.
        mHomeViewModel.getDeviceInitializationResp().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData response) {
                mRefreshLayout.finishRefresh();

                if (response == null) {
                    return;
                }

                boolean topChat = AppDatabase.getInstance().getPreferenceDao().getBoolean("top_chat");
                if (!topChat) {
                    mHomeViewModel.requestGetTopList();
                } else if (mHomeViewModel.initializationFinish()) {
                    finishInitialization();
                }
                if (response.isSuccess() && !loadingProgressView.isShowing() && AppUtils.isCollapseView()) {
                    requestData(AppUtils.isLargeView());
                }
            }
        });

        // Reloads from the network after large-view data arrives, unless the loading view is
        // showing.
        mHomeViewModel.getLargeViewDataResp().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData response) {
                mRefreshLayout.finishRefresh();

                if (response == null) {
                    return;
                }
                if (response.isSuccess() && !loadingProgressView.isShowing()) {
                    requestData(AppUtils.isLargeView());
                }
            }
        });

        // Each part of the initialization checks initializationFinish when its reply arrives, so
        // whichever part arrives last calls finishInitialization.
        mHomeViewModel.getTopListResp().observe(this, new Observer<ResponseData<WrapChannelGroup>>() {
            @Override
            public void onChanged(ResponseData<WrapChannelGroup> response) {
                if (response == null) {
                    return;
                }
                if (mHomeViewModel.initializationFinish()) {
                    finishInitialization();
                }
            }
        });

        mHomeViewModel.getDeviceInitializationResp().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData response) {
                if (response == null) {
                    return;
                }
                if (mHomeViewModel.initializationFinish()) {
                    finishInitialization();
                }
            }
        });

        // During a full initialization (firstPageFinished false), this reply counts as the first
        // message page. At any other time it ends a running fetch and reloads from the network,
        // unless the loading view is showing.
        mHomeViewModel.getMsgInitializationResp().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData response) {
                if (response == null) {
                    return;
                }
                if (!firstPageFinished) {
                    firstPageFinished = true;
                    if (mHomeViewModel.initializationFinish()) {
                        finishInitialization();
                    }
                } else {
                    loading = false;
                    if (!loadingProgressView.isShowing()) {
                        requestData(false);
                    }
                }
            }
        });

        mHomeViewModel.getMsgFirstPageResp().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData response) {
                if (!firstPageFinished && response != null) {
                    firstPageFinished = true;
                    if (mHomeViewModel.initializationFinish()) {
                        finishInitialization();
                    }
                }
            }
        });

        // Any reply to the mark-all-read request, success or failure, reloads from the cache.
        mHomeViewModel.getSetAllReadResp().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData response) {
                requestData(true);
            }
        });

        // Navigation waits until the loading dialog has closed; null info only closes it. A
        // formatting channel shows the formatting dialog, and any other channel opens live view
        // with the info's ids, title, type and index.
        mHomeViewModel.getChannelFormatInfoLiveData().observe(this, new Observer<ChannelFormatInfo>() {
            @Override
            public void onChanged(ChannelFormatInfo channelFormatInfo) {
                dismissLoading(new LoadingDialog.DialogListener() {
                    @Override
                    public void onDialogDismissed() {
                        if (channelFormatInfo == null) {
                            return;
                        }
                        if (channelFormatInfo.isFormatting()) {
                            JumpLiveBroadUtil.showFormattingDialog(mActivity);
                        } else {
                            JumpLiveBroadUtil jumpLiveBroadUtil = new JumpLiveBroadUtil(channelFormatInfo.getChannelDeviceIds(),
                                    mActivity, channelFormatInfo.getTitle(), channelFormatInfo.getType(), channelFormatInfo.getType(),
                                    channelFormatInfo.getIndex());
                            jumpLiveBroadUtil.jumpSwitchViewActivity();
                        }
                    }
                });
            }
        });
    }

    private void initMsgSettingViewModel() {
        mMsgSettingViewModel = new ViewModelProvider(this, new MsgSettingViewModelFactory()).get(MsgSettingViewModel.class);
        // A failed reply or a reply with no data shows set_failed. Otherwise a setTop of "ON"
        // shows the topped toast, any other value the untopped toast, and the list reloads from
        // the cache.
        mMsgSettingViewModel.getSetMessageTopResp().observe(this, new Observer<ResponseData<SetTopResponseBean>>() {
            @Override
            public void onChanged(ResponseData<SetTopResponseBean> response) {
                if (response.getCode() != ResponseCode.SUCCESS  || response.isDataNull()) {
                    ToastUtils.show(mContext, R.string.set_failed);
                } else {
                    if (response.getData().getSetTop().equals("ON")) {
                        ToastUtils.show(mContext, R.string.topped);
                    } else {
                        ToastUtils.show(mContext, R.string.untopped);
                    }

                    requestData(true);
                }
            }
        });
        mMsgSettingViewModel.getDeleteChatResp().observe(this, new Observer<ResponseData<String>>() {
            @Override
            public void onChanged(ResponseData<String> response) {
                if (response.getCode() != ResponseCode.SUCCESS) {
                    ToastUtils.show(mContext, R.string.delete_failed);
                } else {
                    requestData(true);
                }
            }
        });
    }

    /**
     * The switch-state reply and the screenshot-state query share handleCommonResp, so both update
     * the stored snapshot switch.
     */
    private void initSnapshotTakingViewModel() {
        mSnapshotTakingViewModel = new ViewModelProvider(this, new SnapshotTakingViewModelFactory()).get(SnapshotTakingViewModel.class);
        mSnapshotTakingViewModel.getSwitchStateResp().observe(this, data -> handleCommonResp(data));
        mSnapshotTakingViewModel.getDeviceScreenshotState().observe(this, data -> handleCommonResp(data));
    }

    private void initDeviceBasicInfoViewModel() {
        mDeviceBasicInfoViewModel = new ViewModelProvider(this, new DeviceBasicInfoViewModelFactory()).get(DeviceBasicInfoViewModel.class);

        // Refreshes whichever menu dialog is open, so it shows the result of the
        // checkVersionUpdate started in showViewMenuDialog.
        mDeviceBasicInfoViewModel.getUpdateCheckResult().observe(this, new Observer<ResponseData<CmdResult<UpdateCheckBean>>>() {
            @Override
            public void onChanged(ResponseData<CmdResult<UpdateCheckBean>> responseData) {

                if (mChannelViewMenuDialog != null && mChannelViewMenuDialog.isShowing()) {
                    mChannelViewMenuDialog.refreshDetailMenu();
                }

                if (mDeviceViewMenuDialog != null && mDeviceViewMenuDialog.isShowing()) {
                    mDeviceViewMenuDialog.refreshDetailMenu();
                }
            }
        });
    }

    /**
     * On success, stores the switch state under snapshot_taking_switch. Failures check the IVM
     * error code first and then the general code; an error that neither check recognizes is
     * dropped without a toast.
     */
    private void handleCommonResp(ResponseData<SnapshotSwitchStateBean> data) {
        PreferenceDao preferenceDao = AppDatabase.getInstance().getPreferenceDao();
        if (data.getCode() == ResponseCode.SUCCESS) {
            boolean snapshotStatus = data.getData().isOn();
            preferenceDao.insert(new Preference("snapshot_taking_switch", snapshotStatus));
        } else if (ErrorUtil.INSTANCE.checkIVMError(data.getErrorCode())) {
            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(data.getErrorCode()));
        } else if (ErrorUtil.INSTANCE.checkError(data.getCode())) {
            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
        }
    }

    private void initChatViewModel() {
        mChatViewModel = new ViewModelProvider(this, new ChatViewModelFactory()).get(ChatViewModel.class);
        // Each change of the system-message unread count redraws that row; null is ignored.
        mChatViewModel.getObservableUnreadSysMsgCount().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer unreadCount) {
                if (unreadCount == null) {
                    return;
                }
                setSysMsgLayout(unreadCount);
            }
        });
    }

    private void initLiveEventBus() {
        // Every event hides the banner. A non-null one also ends the current load and reloads from
        // the network.
        LiveEventBus.get("message_fetch_finish", ResponseData.class).observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData response) {
                setNetworkViewGone();

                if (response == null) {
                    return;
                }
                loading = false;
                requestData(false);
            }
        });

        LiveEventBus.get("NETWORK_STATE", NSMessage.class).observe(this, new Observer<NSMessage>() {
            @Override
            public void onChanged(NSMessage message) {
                Timber.d("connected : %s", NetWorkUtil.isNetworkAvailable());
                // On devices matching the AppUtils isVivo check, with both Wi-Fi and mobile down,
                // the banner is scheduled in 2 s and the rest of the handling is skipped.
                if (AppUtils.isVivo() && !message.isWifiConnected() && !message.isMobileConnected()) {
                    mHandler.postDelayed(mNetworkDisableTask, 2 * 1000L);
                    return;
                }
                // If the network is available, or Wi-Fi is still connecting, a pending banner is
                // removed and the banner hidden. Unless the isHuawei check is true, setupView is
                // also rerun after 1 s. Otherwise the banner appears in 3 s.
                if (NetWorkUtil.isNetworkAvailable() || message.isWifiConnecting()) {
                    mHandler.removeCallbacks(mNetworkDisableTask);
                    mLayoutNetworkUnavailable.setVisibility(View.GONE);
                    if (!AppUtils.isHuawei()) {
                        mHandler.postDelayed(mSetupViewTask, 1000L);
                    }
                } else if (!NetWorkUtil.isNetworkAvailable()) {
                    mHandler.postDelayed(mNetworkDisableTask, 3 * 1000L);
                }
            }
        });
    }

    /**
     * When logged out, it shows the login prompt, hides both buttons and returns without using
     * flag. When logged in, the empty view shows only if flag is set and no loading view is
     * visible. The add-device button shows only when the channel table is empty and the empty view
     * is visible.
     */
    private void showEmptyView(boolean flag) {
        if (!AppUtils.isLogin()) {
            homeLoginView.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
            return;
        }

        mHomeEmptyPersonalView.setVisibility(View.GONE);
        homeEmptyView.setVisibility(flag && !loadingProgressView.isShowing() ? View.VISIBLE : View.GONE);
        searchButton.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.VISIBLE);
        homeLoginView.setVisibility(View.GONE);

        if (AppDatabase.getInstance().getChannelDao().channelIsEmpty() && homeEmptyView.getVisibility() == View.VISIBLE) {
            addDeviceBtn.setVisibility(View.VISIBLE);
        } else {
            addDeviceBtn.setVisibility(View.GONE);
        }
    }

    /**
     * With no network, it only ends the pull spinner. If a load is running for a logged-in user,
     * it shows the loading view while the first page is still pending, optionally requests the
     * view channel list, and returns. Otherwise it marks a new load. The cache path runs only when
     * all four flags are true: msg_init_complete, channel_init_complete, device_init_complete and
     * top_chat. If any flag is unset, a full initialization starts instead.
     */
    private void initializationCheck(boolean requestView) {
        if (!isNetworkConnected(mActivity)) {
            mRefreshLayout.finishRefresh();
            return;
        }
        if (loading && AppUtils.isLogin()) {
            if (!firstPageFinished) {
                showLoading();
            }
            if (requestView) {
                mHomeViewModel.requestViewChannelList();
            }
            return;
        }

        stopLoading();

        boolean loadFromCache = true;
        loading = true;
        if (!Preference.getBooleanValue("msg_init_complete", false)) {
            loadFromCache = false;
        } else if (!Preference.getBooleanValue("channel_init_complete", false)) {
            loadFromCache = false;
        } else if (!Preference.getBooleanValue("device_init_complete", false)) {
            loadFromCache = false;
        } else if (!Preference.getBooleanValue("top_chat", false)) {
            loadFromCache = false;
        }
        if (loadFromCache) {
            firstPageFinished = true;
            stopLoading();
            fetchData();
        } else {
            showLoading();
            firstPageFinished = false;
            mHomeViewModel.initialization();
        }
    }

    /**
     * fromCache matters only in list mode: true reads cached chats and false asks the network.
     * Large view ignores it and always requests large-view data and then the chats.
     */
    private void requestData(boolean fromCache) {
        if (fromCache && !AppUtils.isLargeView()) {
            requestCachedChats();
        } else {
            if (AppUtils.isLargeView()) {
                mHomeViewModel.requestLargeView();
            }
            requestChat();
        }
    }

    /**
     * Refreshes messages and large-view data together; their results come back through
     * message_fetch_finish and getLargeViewDataResp.
     */
    private void fetchData() {
        mHomeViewModel.messageFetch();
        mHomeViewModel.fetchLargeViewData();
    }

    /**
     * When large-view initialization failed, it offers a retry but still stops the loading view,
     * clears loading and reloads, so the screen shows whatever was stored.
     */
    private void finishInitialization() {
        Timber.i("Initialization Finish");
        if (!mHomeViewModel.isLargeViewInitSuccess()) {
            showRetryInitializationDialog();
        }
        stopLoading();
        loading = false;
        requestData(false);
    }

    /**
     * While the adapter holds at most one page, it asks for PAGE_SIZE from 0. Once it holds more,
     * it reloads the whole loaded window: for example, 900 rows with head 500 gives
     * requestChats(900, 500).
     */
    private void requestChat() {
        if (mMessageAdapter.getData() == null || mMessageAdapter.getData().isEmpty() || mMessageAdapter.getData().size() <= PAGE_SIZE) {
            mHomeViewModel.requestChats(PAGE_SIZE, 0);
        } else {
            mHomeViewModel.requestChats(mMessageAdapter.getData().size(), mMessageAdapter.getHead());
        }
    }

    /**
     * Same sizing as requestChat, but reads stored chats instead of asking the network.
     */
    private void requestCachedChats() {
        if (mMessageAdapter.getData() == null || mMessageAdapter.getData().isEmpty() || mMessageAdapter.getData().size() <= PAGE_SIZE) {
            mHomeViewModel.requestCachedChats(PAGE_SIZE, 0);
        } else {
            mHomeViewModel.requestCachedChats(mMessageAdapter.getData().size(), mMessageAdapter.getHead());
        }
    }

    private void refreshUnreadCount() {
        // Runs on the UI thread because it touches views; getActivity() must be non-null. The
        // badge is forced to 0 while the loading view shows.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int count = mHomeViewModel.getUnreadCount();
                if (loadingProgressView.isShowing()) {
                    count = 0;
                }
                setBadgeNumber(count);
            }
        });
    }

    private void setSysMsgLayout(int unreadCount) {
        // The row is always hidden in small view. Otherwise it shows when system messages are
        // pinned (device_upgrade_message_top) or the unread count is above 0.
        if (AppUtils.isSmallView()) {
            mSysMsgLayout.setVisibility(View.GONE);
            return;
        }
        if (!LocalStore.INSTANCE.getBoolean("device_upgrade_message_top", false) && unreadCount <= 0) {
            mSysMsgLayout.setVisibility(View.GONE);
        } else {
            setSysMsgTv(unreadCount);
            mSysMsgLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setSysMsgTv(int unreadCount) {
        if (unreadCount <= 0) {
            mSysMsgTv.setVisibility(View.GONE);
            return;
        }
        mSysMsgTv.setVisibility(View.VISIBLE);
        // In not-disturb mode, the count is replaced by two spaces and no dot. Otherwise counts up
        // to 99 show as digits, and larger counts hide the text and show only the red dot: 5 shows
        // "5" and 150 shows the dot. Locale.ROOT keeps the digits ASCII.
        if (LocalStore.INSTANCE.getBoolean("device_upgrade_not_disturb", false)) {
            mSysMsgTv.setText("  ");
            mSysMsgDot.setVisibility(View.GONE);
        } else {
            mSysMsgTv.setText(unreadCount > 99 ? "" : String.format(Locale.ROOT, "%d", unreadCount));
            mSysMsgDot.setVisibility(unreadCount > 99 ? View.VISIBLE : View.GONE);
            mSysMsgTv.setVisibility(unreadCount > 99 ? View.GONE : View.VISIBLE);
        }
    }

    private void setBadgeNumber(int unreadCount) {
        // The cast assumes the host is MainActivity; any other host throws ClassCastException
        // here.
        MainActivity activity = (MainActivity) getActivity();
        activity.getStrategy().setUnread(unreadCount);
    }

    private void showLoading() {
        // The loading view shows only when shouldShowLoading allows it; while it shows, search and
        // add are disabled with greyed icons, and stopLoading reverses this.
        if (!shouldShowLoading()) {
            return;
        }
        loadingProgressView.show();
        searchButton.setEnabled(false);
        searchButton.setImageResource(R.mipmap.icon_search_disable);
        addButton.setEnabled(false);
        addButton.setImageResource(R.mipmap.icon_add_disable);
    }

    private void stopLoading() {
        loadingProgressView.hide();
        refreshUnreadCount();
        searchButton.setEnabled(true);
        searchButton.setImageResource(R.mipmap.icon_search);
        addButton.setEnabled(true);
        addButton.setImageResource(R.mipmap.icon_add);
    }

    /**
     * In large view, loading shows only when the handler finds no data in the database. In list
     * mode, it always shows if large-view initialization has not succeeded, and otherwise follows
     * hasPersonalCached.
     */
    private boolean shouldShowLoading() {
        AppDatabase appDatabase = AppDatabase.getInstance();
        if (AppUtils.isLargeView()) {
            return mLargeViewHandler.dataIsEmpty(appDatabase);
        }
        if (!mHomeViewModel.isLargeViewInitSuccess()) {
            return true;
        }
        return appDatabase.getChatDao().hasPersonalCached();
    }

    /**
     * Returns the on-screen y of the host's tab bar; it assumes a MainActivity host.
     */
    private int getTabLocation() {
        MainActivity activity = (MainActivity) getActivity();
        int[] location = new int[2];

        activity.getTabLayout().getLocationOnScreen(location);// absolute position on screen
        return location[1];
    }

    /**
     * False for a null context or when no network is active; otherwise the active network's
     * availability.
     */
    private boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    private void setNetworkViewGone() {
        if (mLayoutNetworkUnavailable != null && mLayoutNetworkUnavailable.getVisibility() == View.VISIBLE) {
            mLayoutNetworkUnavailable.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CAMERA) {
            startActivityForResult(new Intent(mActivity, CaptureActivity.class), REQUEST_ADD_DEVICE);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    private void showViewMenuDialog(Channel channel) {
        // The version check starts before the dialog is built, and the getUpdateCheckResult
        // observer refreshes the dialog once the reply arrives. A privacy-masking item reloads
        // from the network; any other item toggles the pin as chat type 0, keyed by the
        // device-channel id.
        mDeviceBasicInfoViewModel.checkVersionUpdate(channel.getParentDeviceId(), channel.getChannelId());
        mChannelViewMenuDialog = new ViewMenuDialog(mActivity, channel, mActivity);
        mChannelViewMenuDialog.setAdapterClickedListener((view, flag) -> {
            if (TextUtils.equals(flag, mContext.getString(R.string.privacy_masking))) {
                requestData(false);
            } else {
                this.setMsgTopStatus(0, channel.getDeviceChannelId(), channel.isTop(), null);
            }
        });
        mChannelViewMenuDialog.show();
    }

    private void showViewMenuDialog(Device device) {
        // Devices are checked with channel id "-1", and any non-privacy-masking item toggles the
        // pin as chat type 3, keyed by the device id.
        mDeviceBasicInfoViewModel.checkVersionUpdate(device.getDeviceId(), "-1");
        mDeviceViewMenuDialog = new ViewMenuDialog(mActivity, device, mActivity);
        mDeviceViewMenuDialog.setAdapterClickedListener((view, flag) -> {
            if (TextUtils.equals(flag, mContext.getString(R.string.privacy_masking))) {
                requestData(false);
            } else {
                this.setMsgTopStatus(3, device.getDeviceId(), device.isTop(), null);
            }
        });
        mDeviceViewMenuDialog.show();
    }

    /**
     * Built once and reused; a second call while it is showing does nothing. Retry clears the
     * stored initialization result before initializationCheck(false), so the check runs again from
     * the beginning.
     */
    private void showRetryInitializationDialog() {
        if (mChannelInitDialog == null) {
            mChannelInitDialog = new TipDialog(mActivity)
                    .setTitle(getString(R.string.channel_init_failed_tip))
                    .setNegative(getString(R.string.tip_not_now))
                    .setPositive(getString(R.string.retry))
                    .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            mHomeViewModel.cleanInitializationResult();
                            initializationCheck(false);
                            mChannelInitDialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick() {
                            mChannelInitDialog.dismiss();
                        }
                    });
        }
        if (mChannelInitDialog.isShowing()) {
            return;
        }
        mChannelInitDialog.show();
    }
}
