package com.huawei.hilink.holosens.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Chat;
import com.huawei.hilink.holosens.data.local.db.dao.Preference;
import com.huawei.hilink.holosens.data.local.db.dao.PreferenceDao;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.model.home.ChannelFormatInfo;
import com.huawei.hilink.holosens.data.model.other.SnapshotSwitchStateBean;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.group.data.MsgSettingViewModel;
import com.huawei.hilink.holosens.ui.group.data.MsgSettingViewModelFactory;
import com.huawei.hilink.holosens.ui.home.adapter.HomeAdapter;
import com.huawei.hilink.holosens.ui.mine.settings.snapshottaking.SnapshotTakingViewModel;
import com.huawei.hilink.holosens.ui.mine.settings.snapshottaking.SnapshotTakingViewModelFactory;
import com.huawei.hilink.holosens.ui.widget.ClearMessageDialog;
import com.huawei.hilink.holosens.ui.widget.LoadingDialog;
import com.huawei.hilink.holosens.utils.AlarmSyncUtil;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.ArrayUtil;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.JumpLiveBroadUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import rx.functions.Action3;

import timber.log.Timber;

/**
 * NVR设备消息列表
 */
public class NvrMsgActivity extends BaseActivity implements View.OnClickListener {
    private ClassicsHeader mClassicsHeader;

    private HomeAdapter mMessageAdapter;

    private List<Chat> chatBeanList;

    String deviceId;

    HomeViewModel mHomeViewModel;

    private String deviceName;

    private RecyclerView mMessageRv;

    private SmartRefreshLayout mRefreshLayout;

    private LinearLayout mEmptyView;

    private ClearMessageDialog mMessageDeleteDialog;

    private SnapshotTakingViewModel mSnapshotTakingViewModel;

    private MsgSettingViewModel mMsgSettingViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nvr_msg);
        // Order matters: deviceId must be parsed before initHomeViewModel subscribes to its unread
        // count. Views must be found before the list and refresh header are set up. mHomeViewModel
        // must exist before observeChannelFormatInfo.
        parseIntent();
        initTopBar();
        initView();
        initRecyclerView();
        initHomeViewModel();
        initSnapshotTakingViewModel();
        observeChannelFormatInfo();
        initMsgSettingViewModel();
        initLiveEventBus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to this screen, e.g. after a chat was read in ChatActivity.
        mHomeViewModel.requestNvrCachedChats(deviceId);
    }

    private void initTopBar() {
        getTopBarView().setRightButtonRes(R.drawable.ic_icon_24px_message_clean);
        getTopBarView().setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Timber.d("readAllNvrMsg");
                mHomeViewModel.requestAllReadNvrMsg(deviceId);
            }
        });
    }

    private void initRecyclerView() {
        initMessageRecyclerView();
        // 刷新header显示时间项
        mClassicsHeader.setEnableLastTime(false);
        // 下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mHomeViewModel.messageFetch();
            }
        });
    }

    private void initLiveEventBus() {
        // 消息拉取完成
        LiveEventBus.get("message_fetch_finish", ResponseData.class).observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                // Refresh stops even on a null result so the header never spins forever; only a
                // real result reloads the list.
                mRefreshLayout.finishRefresh();
                if (responseData == null) {
                    return;
                }
                requestCachedChats();
            }
        });
    }

    private void setMsgUnreadStatus(Chat chatBean, View view) {
        // 0 unread marks the chat unread (1); any unread count marks it read (0).
        int unreadState = chatBean.getUnreadAmount() == 0 ? 1 : 0;

        // The observer is added before the request so the reply cannot arrive unobserved.
        mHomeViewModel.getSetMessageUnreadResp().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                // Only code 4000 counts as success, as in the other response handlers here.
                if (responseData.getCode() != ResponseCode.SUCCESS) {
                    ToastUtils.show(mActivity, R.string.no_alarm);
                } else {
                    // 更新alarm品种条目未读消息状态
                    AlarmSyncUtil.refreshUnreadCount(chatBean.getItemId(), chatBean.getType());
                    // 重新请求缓存的消息列表
                    requestCachedChats();
                }
                // LiveData hands its current value to each new observer. Clearing the reply and
                // removing this one-shot observer keeps the next toggle from acting on this stale
                // result.
                mHomeViewModel.getSetMessageUnreadResp().removeObserver(this);
                mHomeViewModel.clearSetMessageUnreadResp();
            }
        });
        mHomeViewModel.requestSetMessageUnread(chatBean.getItemId(), chatBean.getType(), unreadState);
        view.setBackgroundResource(R.color.white);
    }

    private void requestCachedChats() {
        mHomeViewModel.requestNvrCachedChats(deviceId);
    }

    private void showDeleteMessageDialog(Chat chatBean, View view) {
        if (mMessageDeleteDialog == null) {
            mMessageDeleteDialog = new ClearMessageDialog(mActivity);
        }
        // The dialog is reused, so the listener is set again on each call to bind the chat that
        // was tapped this time.
        mMessageDeleteDialog.setOnClickBottomListener(new ClearMessageDialog.OnClickBottonListener() {

            @Override
            public void onPositiveClick() {
                // 自定义dialog的确定和取消按钮的点击事件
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

    private void initMsgSettingViewModel() {
        MsgSettingViewModelFactory msgSettingViewModelFactory = new MsgSettingViewModelFactory();
        mMsgSettingViewModel =
            new ViewModelProvider(this, msgSettingViewModelFactory).get(MsgSettingViewModel.class);
        // 删除消息
        mMsgSettingViewModel.getDeleteChatResp().observe(this, new Observer<ResponseData<String>>() {
            @Override
            public void onChanged(ResponseData<String> stringResponseData) {
                if (stringResponseData.getCode() != ResponseCode.SUCCESS) {
                    ToastUtils.show(mActivity, R.string.delete_failed);
                    return;
                }
                requestCachedChats();
            }
        });
    }

    private void parseIntent() {
        deviceId = getIntent().getStringExtra("device_id");
        deviceName = getIntent().getStringExtra("device_name");
    }

    /**
     * 跳转到当前类
     *
     * @param context 应用程序上下文
     * @param deviceId 设备ID
     * @param deviceName 设备名称
     */
    public static void startAction(Context context, String deviceId, String deviceName) {
        Intent intent = new Intent(context, NvrMsgActivity.class);
        // The extra keys must match the ones read in parseIntent.
        intent.putExtra("device_id", deviceId);
        intent.putExtra("device_name", deviceName);
        context.startActivity(intent);
    }

    protected void initView() {
        mMessageRv = findViewById(R.id.message_rv);
        mRefreshLayout = findViewById(R.id.chat_refresh_layout);
        mClassicsHeader = findViewById(R.id.chat_refresh_header);
        mEmptyView = findViewById(R.id.empty_view);
    }

    private void initMessageRecyclerView() {
        mMessageAdapter = new HomeAdapter(mActivity, false);
        mMessageAdapter.setBubbleCallback(new Action3<String, Chat, View>() {
            @Override
            public void call(String event, Chat chatBeans, View uv) {
                if ("setMsgUnread".equals(event)) {
                    setMsgUnreadStatus(chatBeans, uv);
                } else if ("setMsgDelete".equals(event)) {
                    showDeleteMessageDialog(chatBeans, uv);
                }
            }
        });
        mMessageRv.setLayoutManager(new LinearLayoutManager(mActivity));
        mMessageRv.setAdapter(mMessageAdapter);
        // item高度固定，无需逐个测量
        mMessageRv.setHasFixedSize(true);
        mMessageAdapter.setOnItemClickListener(new HomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Chat chatBean, int viewId, String deviceId) {
                ChatActivity.startActionWithoutRequest(mActivity, chatBean.getItemId(), chatBean.getType(),
                    chatBean.getType(), deviceId, viewId);
            }

            @Override
            public void onImageClick(View view, String resultData, String deviceId, String path, int viewId,
                                     int channelPosition) {
                // An empty result only warns when viewId is 0; other view types return silently.
                if (TextUtils.isEmpty(resultData)) {
                    if (viewId == 0) {
                        ToastUtils.show(mActivity, R.string.no_channel_tip);
                    }
                    return;
                }
                // The screenshot permission state is refreshed only for viewId 0. The personal
                // version asks per device, using the path part before the first "/" ("dev1/ch2"
                // gives "dev1").
                if (viewId == 0) {
                    if (AppUtils.isPersonalVersion()) {
                        mSnapshotTakingViewModel.queryDeviceScreenshotState(path.split("/")[0]);
                    } else {
                        mSnapshotTakingViewModel.getSnapshotTakingSwitchState();
                    }
                }
                // 开始loading
                NvrMsgActivity.this.loading(false);
                mHomeViewModel.getChannelFormatInfo(resultData, channelPosition, deviceId, viewId);
            }

            @Override
            public void onPrevPage() {
            }

            @Override
            public void onNextPage() {
            }

            @Override
            public boolean getDirection(int position) {
                return false;
            }
        });
    }

    /**
     * 初始化截屏授权开关
     */
    private void initSnapshotTakingViewModel() {
        SnapshotTakingViewModelFactory snapshotTakingViewModelFactory = new SnapshotTakingViewModelFactory();
        mSnapshotTakingViewModel =
                new ViewModelProvider(this, snapshotTakingViewModelFactory).get(SnapshotTakingViewModel.class);
        // Both replies go through the same handler and write the same preference key, so whichever
        // reply arrives last sets the stored switch.
        mSnapshotTakingViewModel.getSwitchStateResp().observe(this, this::handleCommonResp);
        mSnapshotTakingViewModel.getDeviceScreenshotState().observe(this, this::handleCommonResp);
    }

    private void observeChannelFormatInfo() {
        mHomeViewModel.getChannelFormatInfoLiveData().observe(this, new Observer<ChannelFormatInfo>() {
            @Override
            public void onChanged(ChannelFormatInfo formatInfo) {
                // Dismissal runs even when formatInfo is null, so the loading dialog never stays
                // on screen.
                dismissLoading(new LoadingDialog.DialogListener() {
                    @Override
                    public void onDialogDismissed() {
                        if (formatInfo == null) {
                            return;
                        }
                        if (formatInfo.isFormatting()) {
                            JumpLiveBroadUtil.showFormattingDialog(mActivity);
                        } else {
                            new JumpLiveBroadUtil(formatInfo.getChannelDeviceIds(), mActivity, formatInfo.getTitle(),
                                formatInfo.getType(), formatInfo.getType(), formatInfo.getIndex()).
                                jumpSwitchViewActivity();
                        }
                    }
                });
            }
        });
    }

    private void handleCommonResp(ResponseData<SnapshotSwitchStateBean> responseData) {
        PreferenceDao preferenceDao = AppDatabase.getInstance().getPreferenceDao();
        if (responseData.getCode() == ResponseCode.SUCCESS) {
            boolean isOn = responseData.getData().isOn();
            preferenceDao.insert(new Preference("snapshot_taking_switch", isOn));
        } else {
            // IVM error codes are checked before generic codes. A failure matching neither shows
            // no message.
            if (ErrorUtil.INSTANCE.checkIVMError(responseData.getErrorCode())) {
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(responseData.getErrorCode()));
            } else if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
            }
        }
    }

    private void initHomeViewModel() {
        mHomeViewModel = new ViewModelProvider(this, new HomeViewModelFactory()).get(HomeViewModel.class);
        mHomeViewModel.setContent(mActivity);
        mHomeViewModel.chats().observe(this, new Observer<ResponseData<List<Chat>>>() {
            @Override
            public void onChanged(ResponseData<List<Chat>> chatResponseData) {
                if (chatResponseData == null) {
                    return;
                }
                // A failed reply keeps the list already shown.
                if (chatResponseData.getCode() != ResponseCode.SUCCESS) {
                    return;
                }
                chatBeanList = chatResponseData.getData();

                // A null list leaves the adapter's old rows in place, but the empty view is still
                // shown.
                if (chatBeanList != null) {
                    mMessageAdapter.setData(chatBeanList);
                }
                mEmptyView.setVisibility(ArrayUtil.isEmpty(chatBeanList) ? View.VISIBLE : View.GONE);
            }
        });

        // deviceName is the field, so the cut string is kept and cut again on each update. This
        // always gives the same result: "FrontDoorNVR01" (14 chars) becomes "FrontDoorN...", and
        // that 13-char string becomes "FrontDoorN..." again.
        mHomeViewModel.deviceUnReadCount(deviceId).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer unReadCount) {
                // 设备名称超过10个字符时截断
                if (!TextUtils.isEmpty(deviceName)) {
                    if (deviceName.length() > 10) {
                        deviceName = deviceName.substring(0, 10);
                        deviceName = deviceName + "...";
                    }
                }
                // With a null or zero count the title is the bare name; otherwise it is
                // "FrontDoorN... (3)".
                if (unReadCount == null || unReadCount == 0) {
                    getTopBarView().setTitle(deviceName);
                } else {
                    getTopBarView().setTitle(deviceName + " (" + unReadCount + ")");
                }
            }
        });
        mHomeViewModel.getSetAllReadResp().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                // The list is reloaded whatever the mark-all-read result was.
                requestCachedChats();
            }
        });
    }
}
