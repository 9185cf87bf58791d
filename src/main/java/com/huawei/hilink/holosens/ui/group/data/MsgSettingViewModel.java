/*
 * Exposes message and group settings actions to the UI: mute, pin, load conversation, delete chat,
 * clear history, delete group, rename group, and two sync jobs. Each request method subscribes to
 * an observable from the repository and publishes the result into its own LiveData field, which
 * the UI reads through the matching getter. Some handlers first adjust the response or write to
 * the local database before publishing. The group channel sync compares the server's channel ID
 * list with the stored one. On a mismatch it combines up to four channel thumbnails into a new
 * cover, uploads it, saves it locally and refreshes the chat.
 */
package com.huawei.hilink.holosens.ui.group.data;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.core.ThreadPoolManager;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.ChannelGroupBean;
import com.huawei.hilink.holosens.data.local.db.dao.WrapChannelGroup;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.group.data.model.ConversationBean;
import com.huawei.hilink.holosens.ui.group.data.model.GroupItem;
import com.huawei.hilink.holosens.ui.group.data.model.GroupListBean;
import com.huawei.hilink.holosens.ui.group.data.model.GroupOperateResponse;
import com.huawei.hilink.holosens.ui.group.data.model.SetTopResponseBean;
import com.huawei.hilink.holosens.utils.AlarmSyncUtil;
import com.huawei.hilink.holosens.utils.BitmapUtil;
import com.huawei.hilink.holosens.utils.CombimeBitmapAsyncTask;
import com.huawei.hilink.holosens.utils.DatabaseUtil;
import com.huawei.hilink.holosens.utils.PhotoUtil;
import com.huawei.hilink.holosens.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.functions.Action1;

import timber.log.Timber;

public class MsgSettingViewModel extends BaseViewModel {
    /**
     * Source of every observable the request methods subscribe to; the factory passes in the
     * repository's shared INSTANCE.
     */
    private final MsgSettingRepository mMsgSettingRepository;

    /**
     * Each LiveData holds only the latest result for its operation, so a new request's response
     * replaces the previous one for observers.
     */
    private final MutableLiveData<ResponseData<ConversationBean>> conversationBean = new MutableLiveData<>();
    private final MutableLiveData<ResponseData<String>> deleteChatResp = new MutableLiveData<>();
    private final MutableLiveData<ResponseData> clearMessageRecordResp = new MutableLiveData<>();
    private final MutableLiveData<ResponseData> setNotDisturbResp = new MutableLiveData<>();
    private final MutableLiveData<ResponseData<SetTopResponseBean>> setMessageTopResp = new MutableLiveData<>();
    private final MutableLiveData<ResponseData<GroupOperateResponse>> deleteGroupResp = new MutableLiveData<>();
    private final MutableLiveData<ResponseData<GroupOperateResponse>> modifyGroupNameResp = new MutableLiveData<>();
    private final MutableLiveData<ResponseData<Boolean>> queryTopStatusAndSyncResp = new MutableLiveData<>();
    private final MutableLiveData<ResponseData> syncGroupChannelListResp = new MutableLiveData<>();

    /**
     * Package-private; MsgSettingViewModelFactory in this package supplies the repository.
     */
    MsgSettingViewModel(MsgSettingRepository msgSettingRepository) {
        mMsgSettingRepository = msgSettingRepository;
    }

    public LiveData<ResponseData> getSetNotDisturbResp() {
        return setNotDisturbResp;
    }

    /**
     * Forwards the repository response unchanged with setValue, which LiveData only permits on the
     * main thread.
     */
    public void requestSetNotDisturb(String chatId, boolean isNotDisturb) {
        mMsgSettingRepository.requestSetNotDisturb(chatId, isNotDisturb).subscribe(new Action1<ResponseData>() {
            @Override
            public void call(ResponseData responseData) {
                setNotDisturbResp.setValue(responseData);
            }
        });
    }

    public LiveData<ResponseData<SetTopResponseBean>> getSetMessageTopResp() {
        return setMessageTopResp;
    }

    /**
     * Turns an "already in this pin state" error into success, writes the pin state to the local
     * database on success, then publishes the possibly rewritten response.
     */
    public void requestSetMessageTop(String id, int chatType, boolean isTop) {
        mMsgSettingRepository.requestSetMessageTop(id, chatType, isTop)
                .subscribe(new Observer<ResponseData<SetTopResponseBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e("hello  " + e);
                    }

                    @Override
                    public void onNext(ResponseData<SetTopResponseBean> responseData) {
                        // an "already on top" error is treated as a successful set
                        if (responseData != null && isTopRepeat(responseData.getErrorCode())) {
                            // Rewriting the code to SUCCESS here lets the check below also persist
                            // the local pin state, so the database follows the requested state
                            // even when the server reports a repeat.
                            responseData.setCode(ResponseCode.SUCCESS);
                            SetTopResponseBean responseBean = new SetTopResponseBean();
                            // The built bean reflects the requested state, e.g. isTop=true gives
                            // "ON", because the error response carries no data of its own.
                            responseBean.setSetTop(isTop ? "ON" : "OFF");
                            responseData.setData(responseBean);
                        }
                        if (responseData != null && responseData.getCode() == ResponseCode.SUCCESS) {
                            DatabaseUtil.updateMessageTopStatus2LocalDb(id, chatType, isTop);
                        }
                        setMessageTopResp.setValue(responseData);
                    }
                });
    }

    /**
     * Returns true only when errorCode equals one of two string resources; null or empty codes
     * return false before any resource lookup.
     */
    private boolean isTopRepeat(String errorCode) {
        if (TextUtils.isEmpty(errorCode)) {
            return false;
        }
        return App.getContext().getString(R.string.error_IVM_10022041).equals(errorCode)
                || App.getContext().getString(R.string.error_IVM_10022043).equals(errorCode);
    }

    public LiveData<ResponseData<ConversationBean>> getDatabaseConversationBean() {
        return conversationBean;
    }

    /**
     * Publishes the stored conversation for itemId and itemType as the repository returns it.
     */
    public void requestDatabaseConversationBean(String itemId, int itemType) {
        mMsgSettingRepository.requestDatabaseConversationBean(itemId, itemType)
                .subscribe(new Action1<ResponseData<ConversationBean>>() {
                    @Override
                    public void call(ResponseData<ConversationBean> responseData) {
                        conversationBean.setValue(responseData);
                    }
                });
    }

    public LiveData<ResponseData<String>> getDeleteChatResp() {
        return deleteChatResp;
    }

    /**
     * Uses postValue, which accepts any thread and delivers on the main thread later, unlike the
     * setValue handlers.
     */
    public void requestDeleteChat(String itemId, int itemType) {
        mMsgSettingRepository.requestDeleteChat(itemId, itemType).subscribe(new Action1<ResponseData>() {
            @Override
            public void call(ResponseData responseData) {
                deleteChatResp.postValue(responseData);
            }
        });
    }

    public LiveData<ResponseData> getClearMessageRecordResp() {
        return clearMessageRecordResp;
    }

    public void requestClearMessageRecordFromDb(String id, int chatType) {
        mMsgSettingRepository.requestClearMessageRecordFromDb(id, chatType).subscribe(new Action1<ResponseData>() {
            @Override
            public void call(ResponseData responseData) {
                clearMessageRecordResp.setValue(responseData);
            }
        });
    }

    public LiveData<ResponseData<GroupOperateResponse>> getDeleteGroupResp() {
        return deleteGroupResp;
    }

    /**
     * Publishes the delete result as is; nothing local is changed here.
     */
    public void requestDeleteGroup(String groupId) {
        mMsgSettingRepository.requestDeleteGroup(groupId)
                .subscribe(new Action1<ResponseData<GroupOperateResponse>>() {
                    @Override
                    public void call(ResponseData<GroupOperateResponse> groupOperateResponseResponseData) {
                        deleteGroupResp.setValue(groupOperateResponseResponseData);
                    }
                });
    }

    public MutableLiveData<ResponseData<GroupOperateResponse>> getModifyGroupNameResp() {
        return modifyGroupNameResp;
    }

    /**
     * Like requestDeleteChat, publishes with postValue.
     */
    public void requestModifyGroupName(String groupId, String groupName) {
        mMsgSettingRepository.requestModifyGroupName(groupId, groupName)
                .subscribe(new Action1<ResponseData<GroupOperateResponse>>() {
                    @Override
                    public void call(ResponseData<GroupOperateResponse> groupOperateResponseResponseData) {
                        modifyGroupNameResp.postValue(groupOperateResponseResponseData);
                    }
                });
    }

    public MutableLiveData<ResponseData<Boolean>> getTopStatusAndSync2LocalDbResp() {
        return queryTopStatusAndSyncResp;
    }

    /**
     * Fetches the server's full pin list and checks whether this chat is in it. It writes that
     * state into the channel or cluster table, refreshes the chat and publishes the state. A
     * failed request returns early, so nothing is written or published.
     */
    public void requestTopStatusAndSync2LocalDb(String id, int chatType) {
        mMsgSettingRepository.requestGetTopList()
                .subscribe(new Action1<ResponseData<WrapChannelGroup>>() {
                    @Override
                    public void call(ResponseData<WrapChannelGroup> responseData) {
                        if (responseData.getCode() != ResponseCode.SUCCESS) {
                            return;
                        }
                        // A null list is treated as empty, so the chat is recorded as not pinned.
                        List<ChannelGroupBean> topList = responseData.getData().getObjects();
                        if (topList == null) {
                            topList = new ArrayList<>();
                        }
                        // 标识是否置顶
                        boolean isTop = false;
                        for (ChannelGroupBean channelGroupBean : topList) {
                            // For chatType 0 the id is matched as parentDeviceId/channelId, e.g.
                            // device D1 channel 3 matches id "D1/3". For chatType 1 it is matched
                            // against channelGroupId, and other chatType values never match.
                            boolean isChannelTop = chatType == 0
                                    && "CHANNEL".equals(channelGroupBean.getObjectType())
                                    && (channelGroupBean.getParentDeviceId() + "/" + channelGroupBean.getChannelId())
                                    .equals(id);
                            boolean isGroupTop = chatType == 1
                                    && "CHANNEL_GROUP".equals(channelGroupBean.getObjectType())
                                    && channelGroupBean.getChannelGroupId().equals(id);
                            if (isChannelTop || isGroupTop) {
                                isTop = true;
                                break;
                            }
                        }
                        // Any chatType other than 0 updates the cluster table.
                        if (chatType == 0) {
                            // 如果是通道
                            AppDatabase.getInstance().getChannelDao().updateMsgTopStatus(id, isTop);
                        } else {
                            // 集群
                            AppDatabase.getInstance().getClusterDao().updateTopStatus(id, isTop);
                        }
                        // ORIGIN_ONLY is used here, while the group cover sync below uses FULL.
                        AlarmSyncUtil.refreshChat(id, chatType, AlarmSyncUtil.ChatRefreshType.ORIGIN_ONLY);

                        // The response is built locally, so once this point is reached it always
                        // reports SUCCESS with the found state.
                        ResponseData<Boolean> res = new ResponseData<>();
                        res.setCode(ResponseCode.SUCCESS);
                        res.setData(isTop);
                        queryTopStatusAndSyncResp.postValue(res);
                    }
                });
    }

    public MutableLiveData<ResponseData> getSyncGroupChannelListResp() {
        return syncGroupChannelListResp;
    }

    /**
     * Submits the work to ThreadPoolManager, and results are published with postValue, which
     * accepts any thread. Nothing is published when the request fails, no group is returned or the
     * lists already agree.
     */
    public void requestCheckSyncGroupChannelList(String groupId) {
        ThreadPoolManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                mMsgSettingRepository.requestGroupByGroupId(groupId)
                        .subscribe(new Action1<ResponseData<GroupListBean>>() {
                            @Override
                            public void call(ResponseData<GroupListBean> responseData) {
                                if (responseData.getCode() != ResponseCode.SUCCESS) {
                                    return;
                                }
                                List<GroupItem> groupItems = responseData.getData().getGroups();
                                if (groupItems == null || groupItems.size() == 0) {
                                    return;
                                }
                                AppDatabase database = AppDatabase.getInstance();
                                // Only the first returned group is used.
                                GroupItem groupItem = groupItems.get(0);
                                List<Channel> filteredChannels = new ArrayList<>();
                                StringBuilder filteredIds = new StringBuilder();
                                Timber.i("groupItem.getDeviceChannelIds(): %s", groupItem.getDeviceChannelIds());
                                filterGroupChannels(database, groupItem.getDeviceChannelIds(), filteredIds,
                                        filteredChannels);

                                // filteredIds holds the server IDs that exist locally,
                                // comma-joined in server order, e.g. server "a,b,c" with only a
                                // and c stored gives "a,c". It is compared as text with the stored
                                // list, so a different order also triggers a sync.
                                String originChannelIds = database.getClusterDao().getChannelListById(groupId);
                                // 通过对比集群下通道id的列表是否相同来判断两边的数据是否一致
                                if (TextUtils.equals(filteredIds.toString(), originChannelIds)) {
                                    return;
                                }
                                Timber.i("start syncGroupChannelList. groupId: %s, groupName: %s, channelSize: %s",
                                        groupId, groupItem.getGroupName(), filteredChannels.size());
                                // The stored cover URL is cleared before the new cover is built.
                                database.getClusterDao().updatePicUrl(groupId, "");
                                combimeAndUpdateGroupPic(groupId, filteredChannels);
                            }
                        });
            }
        });
    }

    /**
     * Splits the comma-separated server IDs. For each ID, the first local channel with a matching
     * deviceChannelId goes into filteredChannels and the ID into filteredIds, and IDs with no
     * local channel are dropped. Both outputs stay empty if the local table or the ID string is
     * empty. A duplicate server ID is appended once per occurrence.
     */
    private void filterGroupChannels(AppDatabase database, String originChannnelIds, StringBuilder filteredIds,
                                     List<Channel> filteredChannels) {
        List<Channel> allChannels = database.getChannelDao().loadAll();
        if (allChannels == null || allChannels.size() == 0 || TextUtils.isEmpty(originChannnelIds)) {
            return;
        }
        String[] tempChannelIds = originChannnelIds.split(",");
        int unfilteredChannelSize = tempChannelIds.length;
        NEXT:
        for (String channelId : tempChannelIds) {
            for (Channel dbChannel : allChannels) {
                String deviceChannelId = channelId;
                if (deviceChannelId.equals(dbChannel.getDeviceChannelId())) {
                    filteredIds.append(deviceChannelId).append(",");
                    filteredChannels.add(dbChannel);
                    // Stops scanning local channels after the first match and moves on to the next
                    // server ID.
                    continue NEXT;
                }
            }
        }
        // Guarded so that an empty builder, when nothing matched, is left as is.
        if (filteredIds.length() > 0) {
            // 去除字符串的最后的","
            filteredIds.deleteCharAt(filteredIds.length() - 1);
        }
        Timber.i("syncGroupChannelList unfilteredChannelSize: %s, filteredChannelSize: %s", unfilteredChannelSize,
                filteredChannels.size());
    }

    /**
     * Builds the cover URL list, substituting the default cover resource for empty thumbnails, and
     * combines the images in CombimeBitmapAsyncTask. Its callback uploads the bitmap, saves it to
     * a file, stores the local path, refreshes the group chat and publishes success.
     */
    private void combimeAndUpdateGroupPic(String groupId, List<Channel> filteredChannels) {
        // 最多只需要取前4个channel的封面图拼接
        int minSize = Math.min(filteredChannels.size(), 4);
        // Sizes follow the cap, e.g. 6 channels give 4 URLs, 2 give 2, and none gives an empty
        // array.
        String[] coverUrlsOfClusterChannels = new String[minSize];
        for (int i = 0; i < coverUrlsOfClusterChannels.length; i++) {
            Channel chan = filteredChannels.get(i);
            String picUrl = chan.getThumbnailUrl();
            picUrl = TextUtils.isEmpty(picUrl) ? ResUtils.getResourcePath(R.mipmap.icon_home_fave_bg_default) : picUrl;
            coverUrlsOfClusterChannels[i] = picUrl;
        }
        new CombimeBitmapAsyncTask(new Action1<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                // 封面图拼接完成，向后台请求更新，成功后再更新本地的通道信息
                Api.Imp.requestModifyGroupPic(groupId, PhotoUtil.compressBitmapToBase64(bitmap))
                        .subscribe(new Action1<ResponseData<GroupOperateResponse>>() {
                            @Override
                            public void call(ResponseData<GroupOperateResponse> responseData) {
                                if (responseData.getCode() != ResponseCode.SUCCESS) {
                                    return;
                                }
                                Timber.i("requestModifyGroupPic success when syncGroupChannelList, groupId: %s",
                                        groupId);
                                DatabaseUtil.updateClusterChannels2LocalDb(groupId, filteredChannels);
                            }
                        });
                // The file save and local cover update do not depend on the upload result; the
                // file name is the group id, e.g. "g1" gives GROUP_IMG_PATH + "g1.jpg".
                String picPath = AppConsts.GROUP_IMG_PATH + groupId + ".jpg";
                Timber.i("save pictures picPath: %s", picPath);
                if (!BitmapUtil.saveBitmap(bitmap, picPath)) {
                    Timber.e("save pictures failed when syncGroupChannelList.");
                    // An empty path is stored when saving fails.
                    picPath = "";
                }
                DatabaseUtil.updateClusterPic2LocalDb(groupId, picPath);
                // chatType 1 is the group type, matching the group branch in
                // requestTopStatusAndSync2LocalDb.
                AlarmSyncUtil.refreshChat(groupId, 1, AlarmSyncUtil.ChatRefreshType.FULL);
                // Success is published whatever the upload outcome.
                ResponseData data = new ResponseData();
                data.setCode(ResponseCode.SUCCESS);
                syncGroupChannelListResp.postValue(data);
                Timber.i("finish syncGroupChannelList, groupId: %s", groupId);
            }
        }).execute(coverUrlsOfClusterChannels);
    }
}
