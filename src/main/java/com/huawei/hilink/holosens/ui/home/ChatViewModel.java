/*
 * Holds the chat screen's state as LiveData: paged message loads, refreshed database messages,
 * system messages and delete results. Page and refresh requests go through the shared
 * ChatRepository, and their results are stored with setValue, which LiveData accepts only on the
 * main thread; deletes post their result with postValue instead. Read flags, unread counts and
 * chat lookups go straight to the AppDatabase singleton. Changes to the system chat are followed
 * by a full refresh of that chat through AlarmSyncUtil.
 */
package com.huawei.hilink.holosens.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.common.AlarmTypeSource;
import com.huawei.hilink.holosens.data.local.db.dao.Chat;
import com.huawei.hilink.holosens.data.local.db.dao.Message;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.home.data.ChatRepository;
import com.huawei.hilink.holosens.utils.AlarmSyncUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ChatViewModel extends BaseViewModel{
    private ChatRepository mChatRepo;
    /**
     * Latest result of refreshDbMessage; cleanDbMessage resets it to null, so observers must
     * accept null.
     */
    private MutableLiveData<ResponseData<List<Object>>> dbMessages = new MutableLiveData<>();
    private MutableLiveData<ResponseData<List<Object>>> mPrevMessages = new MutableLiveData<>();
    private MutableLiveData<ResponseData<List<Object>>> mNextMessages = new MutableLiveData<>();
    private MutableLiveData<ResponseData<List<Message>>> systemMessages = new MutableLiveData<>();
    /**
     * Result of deleteMsg and deleteByList, a plain ResponseData with only its code set.
     */
    private MutableLiveData<ResponseData> deleteMsgResponse = new MutableLiveData<>();
    /**
     * Package-private; instances come from ChatViewModelFactory with the shared repository.
     */
    ChatViewModel(ChatRepository chatRepository) {
        this.mChatRepo = chatRepository;
    }


    public MutableLiveData<ResponseData<List<Object>>> dbMessages() {
        return dbMessages;
    }

    public MutableLiveData<ResponseData<List<Object>>> getPrevMessages() {
        return mPrevMessages;
    }

    public MutableLiveData<ResponseData<List<Object>>> getNextMessages() {
        return mNextMessages;
    }

    public MutableLiveData<ResponseData<List<Message>>> systemMessages(){
        return systemMessages;
    }

    public MutableLiveData<ResponseData> getDeleteMsgResponse() {
        return deleteMsgResponse;
    }

    public LiveData<Integer> getObservableUnreadSysMsgCount(){
        return mChatRepo.getObservableUnreadSysMsgCount();
    }

    public int getUnreadSysMsgCount(){
        return mChatRepo.getUnreadSysMsgCount();
    }

    /**
     * Only a Message is removed, by its message id, and anything else leaves the database
     * untouched; the posted response code is SUCCESS in every case.
     */
    public void deleteMsg(Object object, String deviceSn, int type) {
        AppDatabase db = AppDatabase.getInstance();
        ResponseData responseData = new ResponseData();
        if (object instanceof Message) {
            db.getMessageDao().deleteByMessageId(((Message) object).getMessageId());
        }
        responseData.setCode(ResponseCode.SUCCESS);
        deleteMsgResponse.postValue(responseData);
    }

    public void deleteByList(List<Object> list, String deviceSn, int type) {
        // An empty list returns early without posting, so observers get no response for it.
        if (list.isEmpty()) {
            return;
        }
        AppDatabase db = AppDatabase.getInstance();
        int resultCount = 0;
        ResponseData responseData = new ResponseData();
        List<String> messageIdList = new ArrayList<>();
        // Items that are not Message are skipped, and the collected ids are removed in one batch
        // call; a list with no Message still posts SUCCESS.
        for (Object message : list) {
            if (message instanceof Message) {
                messageIdList.add(((Message) message).getMessageId());
            }
        }
        if (!messageIdList.isEmpty()) {
            resultCount += db.getMessageDao().deleteByMsgIds(messageIdList);
        }
        responseData.setCode(ResponseCode.SUCCESS);
        deleteMsgResponse.postValue(responseData);
    }

    public void requestInvitationEnterpriseList() {
    }

    public void requestLastPageMsg(String app_id, String target, int chatType, String endTime) {

        mChatRepo.requestLastPageMsg(app_id, target,chatType, endTime).subscribe(new Action1<ResponseData<List<Object>>>() {
            @Override
            public void call(ResponseData<List<Object>> messages) {
                // Results of the last-page and next-page requests go to separate LiveData, so
                // observers can tell which request answered.
                mPrevMessages.setValue(messages);
            }
        });
    }

    public void requestNextPageMsg(String app_id, String target, int chatType, String startTime) {

        mChatRepo.requestNextPageMsg(app_id, target,chatType, startTime).subscribe(new Action1<ResponseData<List<Object>>>() {
            @Override
            public void call(ResponseData<List<Object>> messages) {
                mNextMessages.setValue(messages);
            }
        });
    }
    public void refreshDbMessage(String srcId, int type, String appId, String msgId) {
        mChatRepo.refreshDbMessage(srcId, type, appId, msgId).subscribe(new Action1<ResponseData<List<Object>>>() {
            @Override
            public void call(ResponseData<List<Object>> responseData) {
                dbMessages.setValue(responseData);
            }
        });
    }

    public Chat getChat(int type, String srcId) {
        return AppDatabase.getInstance().getChatDao().loadByIdAndType(srcId, type);
    }
    public void setAllRead(int srcType, String srcId) {
        AppDatabase db = AppDatabase.getInstance();
        // The unread count is refreshed for every source type, but only type 0 also marks its
        // messages read in the database.
        AlarmSyncUtil.refreshUnreadCount(srcId, srcType);
        if (srcType == 0) {
            db.getMessageDao().setReadByChannel(srcId);
        }
    }
    public LiveData<Integer> unreadCount(int type, String srcId) {
        AppDatabase db = AppDatabase.getInstance();
        return db.getChatDao().loadLiveUnreadCount(srcId, type);
    }
    public void requestSystemMsg() {
        mChatRepo.requestSystemMsg().subscribe(new Action1<ResponseData<List<Message>>>() {
            @Override
            public void call(ResponseData<List<Message>> messages) {
                systemMessages.setValue(messages);
            }
        });
    }
    /**
     * Reads the count once rather than observing it; any type other than 0 returns 0.
     */
    public int getStaticUnreadCount(int srcType, String srcId) {
        AppDatabase db = AppDatabase.getInstance();
        int unreadCount = 0;
        if (srcType == 0) {
            unreadCount = db.getMessageDao().getUnreadByDeviceInfo(srcId);
        }
        return unreadCount;
    }
    public void cleanDbMessage() {
        dbMessages.setValue(null);
    }
    /**
     * 系统消息已读
     */
    public void setSystemChatRead() {
        AppDatabase db = AppDatabase.getInstance();
        // Marks read every message whose alarm type is in the system list, then fully refreshes
        // the chat keyed upgrade with type 2 so the chat reflects the change.
        db.getMessageDao().setSystemChatRead(AlarmTypeSource.INSTANCE.getSystemAlarmTypes());
        AlarmSyncUtil.refreshChat("upgrade", 2, AlarmSyncUtil.ChatRefreshType.FULL);
    }

    public LiveData<Integer> unreadSystemChatCount() {
        AppDatabase db = AppDatabase.getInstance();
        // Unlike unreadCount, this counts directly from messages with system alarm types and
        // updates as those messages change.
        return db.getMessageDao().getObservableUnreadUpgradeCount(AlarmTypeSource.INSTANCE.getSystemAlarmTypes());

    }

    /**
     * unreadCount 为 1 时系统消息设为未读，否则设为已读
     */
    public void setSystemChatUnRead(int unreadCount) {
        AppDatabase db = AppDatabase.getInstance();
        if (unreadCount == 1) {
            db.getMessageDao().setSystemChatUnread(AlarmTypeSource.INSTANCE.getSystemAlarmTypes());
        } else {
            db.getMessageDao().setSystemChatRead(AlarmTypeSource.INSTANCE.getSystemAlarmTypes());
        }
        // Both branches end with the same full refresh as setSystemChatRead.
        AlarmSyncUtil.refreshChat("upgrade", 2, AlarmSyncUtil.ChatRefreshType.FULL);
    }
}
