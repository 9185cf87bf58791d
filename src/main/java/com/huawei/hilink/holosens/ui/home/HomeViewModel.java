package com.huawei.hilink.holosens.ui.home;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.Chat;
import com.huawei.hilink.holosens.data.local.db.dao.Device;
import com.huawei.hilink.holosens.data.local.db.dao.Preference;
import com.huawei.hilink.holosens.data.local.db.dao.PreferenceDao;
import com.huawei.hilink.holosens.data.local.db.dao.WrapChannelGroup;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.model.home.ChannelFormatInfo;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.ChannelListResult;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.HoloChannelInfo;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DeviceListBean;
import com.huawei.hilink.holosens.ui.group.data.model.GroupListBean;
import com.huawei.hilink.holosens.ui.home.data.HomeRepository;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.DatabaseUtil;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.JumpLiveBroadUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;

import java.util.List;

import rx.functions.Action1;

/**
 * Home tab data: the chat list pages, the large view (channels or devices), the unread counts,
 * the first-time initialization (messages, channels, devices, top list) and the jump checks before
 * live view. Repository answers may come on worker threads, so every LiveData is posted.
 */
public class HomeViewModel extends BaseViewModel {
    private final HomeRepository mRepository;

    private Context mContext;

    private final MutableLiveData<ResponseData<List<Chat>>> mChats = new MutableLiveData<>();
    private final MutableLiveData<ResponseData<List<Chat>>> mNextPageChatBeans = new MutableLiveData<>();
    private final MutableLiveData<ResponseData<List<Chat>>> mPrevPageChatBeans = new MutableLiveData<>();
    private final MutableLiveData<ResponseData<List<Channel>>> mChannelBeans = new MutableLiveData<>();
    private final MutableLiveData<ResponseData<List<Device>>> mDeviceBeans = new MutableLiveData<>();
    private MutableLiveData<ResponseData> mSetMessageUnreadResp = new MutableLiveData<>();
    private final MutableLiveData<ResponseData> mSetAllReadResp = new MutableLiveData<>();
    private final MutableLiveData<ResponseData> mChannelInitializationResp = new MutableLiveData<>();
    private final MutableLiveData<ResponseData> mDeviceInitializationResp = new MutableLiveData<>();
    private final MutableLiveData<ResponseData> mLargeViewDataResp = new MutableLiveData<>();
    private final MutableLiveData<ResponseData> mMsgInitializationResp = new MutableLiveData<>();
    private final MutableLiveData<ResponseData> mMsgFirstPageResp = new MutableLiveData<>();
    private final MutableLiveData<ResponseData<WrapChannelGroup>> mTopListResp = new MutableLiveData<>();
    private final MutableLiveData<ResponseData<GroupListBean>> mAllGroupResult = new MutableLiveData<>();
    private final MutableLiveData<ChannelFormatInfo> mChannelFormatInfo = new MutableLiveData<>();
    private LiveData<Integer> mUnreadCount;

    /**
     * Which parts of the current initialization have answered. All four must have answered before
     * initializationFinish() is true. The message history that follows the first page is not
     * waited for: HomeFragment takes its answer as a later one and reloads the list.
     */
    private volatile boolean mMsgFirstPageDone;
    private volatile boolean mChannelInitDone;
    private volatile boolean mDeviceInitDone;
    private volatile boolean mTopListDone;

    HomeViewModel(HomeRepository repository) {
        mRepository = repository;
    }

    /**
     * The context for the toasts of this model. The application context is kept, so the model
     * does not hold a screen.
     */
    public void setContent(Context context) {
        mContext = context.getApplicationContext();
    }

    public LiveData<ResponseData<List<Chat>>> chats() {
        return mChats;
    }

    public LiveData<ResponseData<List<Chat>>> getNextPageChatBeans() {
        return mNextPageChatBeans;
    }

    public LiveData<ResponseData<List<Chat>>> getPrevPageChatBeans() {
        return mPrevPageChatBeans;
    }

    public LiveData<ResponseData<List<Channel>>> getChannelBeans() {
        return mChannelBeans;
    }

    public LiveData<ResponseData<List<Device>>> getDeviceBeans() {
        return mDeviceBeans;
    }

    public LiveData<ResponseData> getSetMessageUnreadResp() {
        return mSetMessageUnreadResp;
    }

    public LiveData<ResponseData> getSetAllReadResp() {
        return mSetAllReadResp;
    }

    public LiveData<ResponseData> getChannelInitializationResp() {
        return mChannelInitializationResp;
    }

    public LiveData<ResponseData> getDeviceInitializationResp() {
        return mDeviceInitializationResp;
    }

    public LiveData<ResponseData> getLargeViewDataResp() {
        return mLargeViewDataResp;
    }

    public LiveData<ResponseData> getMsgInitializationResp() {
        return mMsgInitializationResp;
    }

    public LiveData<ResponseData> getMsgFirstPageResp() {
        return mMsgFirstPageResp;
    }

    public LiveData<ResponseData<WrapChannelGroup>> getTopListResp() {
        return mTopListResp;
    }

    public LiveData<ResponseData<GroupListBean>> getAllGroupResult() {
        return mAllGroupResult;
    }

    public LiveData<ChannelFormatInfo> getChannelFormatInfoLiveData() {
        return mChannelFormatInfo;
    }

    /**
     * Unread messages of all chats, following the chat table. The same LiveData is handed out
     * each time, so a screen can remove the observers it added.
     */
    public LiveData<Integer> unReadCount() {
        if (mUnreadCount == null) {
            mUnreadCount = AppDatabase.getInstance().getChatDao().getObservableAllUnreadCount();
        }
        return mUnreadCount;
    }

    /**
     * Unread messages of one NVR's chats, following the chat table.
     */
    public LiveData<Integer> deviceUnReadCount(String deviceId) {
        return AppDatabase.getInstance().getChatDao().getObservableDeviceUnreadCount(deviceId);
    }

    public int getUnreadCount() {
        return mRepository.getUnreadCount();
    }

    /**
     * Refreshes the chats from the messages in the database and posts a page of them.
     */
    public void requestChats(int capacity, int lastSeenNum) {
        mRepository.requestChats(capacity, lastSeenNum).subscribe(new Action1<ResponseData<List<Chat>>>() {
            @Override
            public void call(ResponseData<List<Chat>> response) {
                mChats.postValue(response);
            }
        });
    }

    /**
     * Posts a page of the cached chats as they are.
     */
    public void requestCachedChats(int capacity, int lastSeenNum) {
        mRepository.requestCachedChats(capacity, lastSeenNum).subscribe(new Action1<ResponseData<List<Chat>>>() {
            @Override
            public void call(ResponseData<List<Chat>> response) {
                mChats.postValue(response);
            }
        });
    }

    /**
     * Loads count cached chats from position offset: the page after the list (next) or the page
     * before it.
     */
    public void requestCachedChats(int offset, int count, boolean next) {
        mRepository.requestCachedChats(count, offset).subscribe(new Action1<ResponseData<List<Chat>>>() {
            @Override
            public void call(ResponseData<List<Chat>> response) {
                if (next) {
                    mNextPageChatBeans.postValue(response);
                } else {
                    mPrevPageChatBeans.postValue(response);
                }
            }
        });
    }

    public void requestNvrCachedChats(String deviceId) {
        mRepository.requestNvrCachedChats(deviceId).subscribe(new Action1<ResponseData<List<Chat>>>() {
            @Override
            public void call(ResponseData<List<Chat>> response) {
                mChats.postValue(response);
            }
        });
    }

    public void requestSetMessageUnread(String chatId, int chatType, int unreadState) {
        mRepository.requestSetMessageUnread(chatId, chatType, unreadState).subscribe(new Action1<ResponseData>() {
            @Override
            public void call(ResponseData response) {
                mSetMessageUnreadResp.postValue(response);
            }
        });
    }

    /**
     * Drops the last answer, so the next observer does not get it again: it observes a new, empty
     * LiveData.
     */
    public void clearSetMessageUnreadResp() {
        mSetMessageUnreadResp = new MutableLiveData<>();
    }

    public void requestAllRead() {
        mRepository.requestAllRead().subscribe(new Action1<ResponseData>() {
            @Override
            public void call(ResponseData response) {
                mSetAllReadResp.postValue(response);
            }
        });
    }

    public void requestAllReadNvrMsg(String deviceId) {
        mRepository.requestAllReadNvrMsg(deviceId).subscribe(new Action1<ResponseData>() {
            @Override
            public void call(ResponseData response) {
                mSetAllReadResp.postValue(response);
            }
        });
    }

    public void requestAllGroups() {
        mRepository.requestAllGroups().subscribe(new Action1<ResponseData<GroupListBean>>() {
            @Override
            public void call(ResponseData<GroupListBean> response) {
                mAllGroupResult.postValue(response);
            }
        });
    }

    /**
     * Fetches the messages since the last fetch. The end is announced on "message_fetch_finish".
     */
    public void messageFetch() {
        mRepository.messageFetch(null, null, null);
    }

    /**
     * First-time initialization: the first page of messages then the message history of the last
     * three days, the channel list, the device list and the top list, all at once.
     */
    public void initialization() {
        mMsgFirstPageDone = false;
        mChannelInitDone = false;
        mDeviceInitDone = false;
        mTopListDone = false;
        initializeMessages();
        requestViewChannelList();
        initializeDevices();
        requestGetTopList();
    }

    private void initializeMessages() {
        final String[] timeRange = DateUtil.getTime();
        mRepository.newRequestFirstPageMsg(timeRange).subscribe(new Action1<ResponseData>() {
            @Override
            public void call(ResponseData firstPage) {
                mMsgFirstPageDone = true;
                mMsgFirstPageResp.postValue(firstPage);
                mRepository.MessageInitialization(timeRange).subscribe(new Action1<ResponseData>() {
                    @Override
                    public void call(ResponseData history) {
                        if (history.isSuccess()) {
                            PreferenceDao dao = AppDatabase.getInstance().getPreferenceDao();
                            // Later fetches start where the history ends.
                            dao.insert(new Preference("msg_fetch_time", timeRange[1]));
                            dao.insert(new Preference("msg_init_complete", true));
                        }
                        mMsgInitializationResp.postValue(history);
                    }
                });
            }
        });
    }

    private void initializeDevices() {
        mRepository.getAllDevice().subscribe(new Action1<ResponseData<DeviceListBean>>() {
            @Override
            public void call(ResponseData<DeviceListBean> response) {
                mDeviceInitDone = true;
                mDeviceInitializationResp.postValue(response);
            }
        });
    }

    /**
     * Loads the channel list into the database. A load already running is joined. Answers with
     * code 10001 report progress; the last answer ends the channel part of the initialization.
     */
    public void requestViewChannelList() {
        mRepository.requestViewChannelList(null, false).subscribe(new Action1<ResponseData<ChannelListResult>>() {
            @Override
            public void call(ResponseData<ChannelListResult> response) {
                if (response.getCode() != ResponseCode.LIST_PART_DATA) {
                    mChannelInitDone = true;
                }
                mChannelInitializationResp.postValue(response);
            }
        });
    }

    /**
     * Loads the top-set channels, groups and devices, marks them in the database and notes that
     * the top list is in.
     */
    public void requestGetTopList() {
        mRepository.requestGetTopList().subscribe(new Action1<ResponseData<WrapChannelGroup>>() {
            @Override
            public void call(ResponseData<WrapChannelGroup> response) {
                if (response.getCode() == ResponseCode.SUCCESS && response.getData() != null) {
                    if (response.getData().getObjects() != null) {
                        DatabaseUtil.saveTopResp(response.getData().getObjects());
                    }
                    AppDatabase.getInstance().getPreferenceDao().insert(new Preference("top_chat", true));
                }
                mTopListDone = true;
                mTopListResp.postValue(response);
            }
        });
    }

    public boolean initializationFinish() {
        return mMsgFirstPageDone && mChannelInitDone && mDeviceInitDone && mTopListDone;
    }

    /**
     * Forgets the answers of the last initialization, so observers start from nothing.
     */
    public void cleanInitializationResult() {
        mMsgFirstPageDone = false;
        mChannelInitDone = false;
        mDeviceInitDone = false;
        mTopListDone = false;
        mChannelInitializationResp.setValue(null);
        mDeviceInitializationResp.setValue(null);
        mLargeViewDataResp.setValue(null);
        mMsgInitializationResp.setValue(null);
        mMsgFirstPageResp.setValue(null);
        mTopListResp.setValue(null);
    }

    /**
     * The large view has its data once both the channel list and the device list were loaded.
     */
    public boolean isLargeViewInitSuccess() {
        PreferenceDao dao = AppDatabase.getInstance().getPreferenceDao();
        return dao.getBoolean("channel_init_complete") && dao.getBoolean("device_init_complete");
    }

    /**
     * Shows the large view from the database: devices when collapsed, channels when expanded.
     */
    public void requestLargeView() {
        if (AppUtils.isCollapseView()) {
            mRepository.requestDeviceView().subscribe(new Action1<ResponseData<List<Device>>>() {
                @Override
                public void call(ResponseData<List<Device>> response) {
                    mDeviceBeans.postValue(response);
                }
            });
        } else {
            mRepository.requestChannelView().subscribe(new Action1<ResponseData<List<Channel>>>() {
                @Override
                public void call(ResponseData<List<Channel>> response) {
                    mChannelBeans.postValue(response);
                }
            });
        }
    }

    /**
     * Reloads the large view's data from the server into the database: the devices when
     * collapsed, the channels when expanded.
     */
    public void fetchLargeViewData() {
        if (AppUtils.isCollapseView()) {
            mRepository.getAllDevice().subscribe(new Action1<ResponseData<DeviceListBean>>() {
                @Override
                public void call(ResponseData<DeviceListBean> response) {
                    mLargeViewDataResp.postValue(response);
                }
            });
        } else {
            mRepository.requestViewChannelList(null, false).subscribe(new Action1<ResponseData<ChannelListResult>>() {
                @Override
                public void call(ResponseData<ChannelListResult> response) {
                    if (response.getCode() != ResponseCode.LIST_PART_DATA) {
                        mLargeViewDataResp.postValue(response);
                    }
                }
            });
        }
    }

    /**
     * Builds what the live view needs for the channel at index of the comma list. In the personal
     * version a single channel is first asked for its storage card: one being formatted (status 3)
     * is marked, and the screen shows the formatting tip instead of live view. A failed check
     * posts null.
     */
    public void getChannelFormatInfo(String channelIdList, int index, String title, int type) {
        final ChannelFormatInfo info = new ChannelFormatInfo(index, channelIdList, title, type);
        if (!AppUtils.isPersonalVersion() || type != JumpLiveBroadUtil.JUMP_TYPE_CHANNEL
                || TextUtils.isEmpty(channelIdList)) {
            mChannelFormatInfo.postValue(info);
            return;
        }
        String[] deviceAndChannel = channelIdList.split(",")[index].split("/");
        mRepository.getHoloChannelInfo(deviceAndChannel[0], deviceAndChannel[1])
                .subscribe(new Action1<ResponseData<HoloChannelInfo>>() {
                    @Override
                    public void call(ResponseData<HoloChannelInfo> response) {
                        if (response.getCode() == ResponseCode.SUCCESS && response.getData() != null) {
                            info.setFormatting(response.getData().getStorageCardStatus() == 3);
                            mChannelFormatInfo.postValue(info);
                            return;
                        }
                        if (mContext != null && ErrorUtil.INSTANCE.checkError(response.getCode())) {
                            ToastUtils.show(mContext, ErrorUtil.INSTANCE.getErrorMsg(response.getCode()));
                        }
                        mChannelFormatInfo.postValue(null);
                    }
                });
    }

    /**
     * A device of the large view was tapped: its channel 0 opens in live view. A HOLO device is
     * checked (and woken) first; another device must have its channel in the database, which is
     * loaded once if it is missing.
     */
    public void handlePersonalDeviceClick(Device device, Activity activity) {
        final String deviceId = device.getDeviceId();
        final String channelId = "0";
        final JumpLiveBroadUtil jumpUtil = new JumpLiveBroadUtil(deviceId + "/" + channelId, activity,
                activity.getString(R.string.video_spot_preview), 0, 0, 0);
        if (TextUtils.equals("HOLO", device.getAccessProtocol())) {
            jumpUtil.checkIpcEBeforeJump(deviceId, channelId, 0, new Action1<Boolean>() {
                @Override
                public void call(Boolean isWakeUp) {
                }
            }).subscribe(new Action1<ResponseData>() {
                @Override
                public void call(ResponseData response) {
                    if (response.isSuccess()) {
                        jumpUtil.jumpSwitchViewActivity();
                    } else if (ErrorUtil.INSTANCE.checkError(response.getCode())) {
                        ToastUtils.show(activity, ErrorUtil.INSTANCE.getErrorMsg(response.getCode()));
                    }
                }
            });
            return;
        }
        if (AppDatabase.getInstance().getChannelDao().loadByDeviceAndChannelId(deviceId, channelId) != null) {
            jumpUtil.jumpSwitchViewActivity();
            return;
        }
        JumpLiveBroadUtil.putChannalListIntoDB().subscribe(new Action1<ResponseData<ChannelListResult>>() {
            @Override
            public void call(ResponseData<ChannelListResult> response) {
                if (response.getCode() == ResponseCode.LIST_PART_DATA) {
                    return;
                }
                if (!response.isSuccess()) {
                    if (ErrorUtil.INSTANCE.checkError(response.getCode())) {
                        ToastUtils.show(activity, ErrorUtil.INSTANCE.getErrorMsg(response.getCode()));
                    }
                } else if (AppDatabase.getInstance().getChannelDao().loadByDeviceAndChannelId(deviceId, channelId) == null) {
                    ToastUtils.show(activity, R.string.error_22001);
                } else {
                    jumpUtil.jumpSwitchViewActivity();
                }
            }
        });
    }
}
