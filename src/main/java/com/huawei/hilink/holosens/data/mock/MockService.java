/*
 * Answers request-style calls from the local AppDatabase and LocalStore, wrapping each result in a
 * ResponseData whose code is always ResponseCode.SUCCESS and returning it as an RxJava Observable.
 * Contact, version, message-paging and system-message calls run on the caller's thread and return
 * Observable.just. Chat, channel, device, read-all and clean-up calls do their database work on a
 * new named thread or a ThreadPoolManager task and push one response into a ReplaySubject, so a
 * subscriber that arrives after the work has finished still receives it. Chat listings follow a
 * fixed order: chatTimeUpdate refreshes times and top flags, updateChatInfo rebuilds titles and
 * writes the chats back, and only then are the stored chats re-read and emitted.
 */
package com.huawei.hilink.holosens.data.mock;

import android.text.TextUtils;

import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AlarmTypeSource;
import com.huawei.hilink.holosens.core.ThreadPoolManager;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.Chat;
import com.huawei.hilink.holosens.data.local.db.dao.Contact;
import com.huawei.hilink.holosens.data.local.db.dao.Device;
import com.huawei.hilink.holosens.data.local.db.dao.Message;
import com.huawei.hilink.holosens.data.local.db.dao.model.ChatChannel;
import com.huawei.hilink.holosens.data.local.db.dao.model.ChatMessage;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.home.adapter.ContactCategory;
import com.huawei.hilink.holosens.ui.mine.settings.versioninfo.data.model.VersionInfoBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareChannelListBean;
import com.huawei.hilink.holosens.utils.AlarmSyncUtil;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.VersionInfoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.ReplaySubject;

/**
 * Holds only static methods and no fields; all shared state lives in the database and LocalStore.
 */
public final class MockService {

    /**
     * Only type 0 writes to the database: unread 1 marks every message of channel id unread, and
     * any other value marks them read. AlarmSyncUtil.refreshUnreadCount is called for every type,
     * including types that changed nothing.
     */
    public static Observable<ResponseData> setMessageUnread(String id, int type, int unread) {
        AppDatabase database = AppDatabase.getInstance();
        if (type == 0) {
            if (unread == 1) {
                database.getMessageDao().setUnreadByChannel(id);
            } else {
                database.getMessageDao().setReadByChannel(id);
            }
        }
        AlarmSyncUtil.refreshUnreadCount(id, type);
        ResponseData response = new ResponseData();
        response.setCode(ResponseCode.SUCCESS);
        return Observable.just(response);
    }

    /**
     * Builds one map entry per ContactCategory value. The same description string, taken from
     * App's context, is both the map key and the argument to loadWithCategory.
     */
    public static Observable<ResponseData<Map<String, List<Contact>>>> mockgetContact(boolean refreshed) {
        AppDatabase database = AppDatabase.getInstance();
        Map<String, List<Contact>> contacts = new HashMap<>();
        for (ContactCategory category : ContactCategory.values()) {
            String description = category.getDescription(App.getContext());
            contacts.put(description,
                    database.getContactDao().loadWithCategory(description));
        }
        ResponseData<Map<String, List<Contact>>> res = new ResponseData<>();
        res.setCode(ResponseCode.SUCCESS);
        res.setData(contacts);
        return Observable.just(res);
    }

    public static Observable<ResponseData> mockInsertContact(Contact contact) {
        ResponseData response = new ResponseData();
        AppDatabase database = AppDatabase.getInstance();
        // The count is taken before any write, so it describes the category as it was. Only the
        // branch for new contacts uses it.
        int categoryCount = database.getContactDao().getCategoryCount(contact.getCategory());
        if (database.getContactDao().load(contact.getContactId()) != null) {
            // 已存在，直接更新信息
            updateContact(contact);
            response.setCode(ResponseCode.SUCCESS);
        } else {
            // Through this path a category takes at most two contacts. With 0 stored, the new
            // contact is inserted selected; with 1, it is inserted unselected; with 2 or more,
            // nothing is written, yet the answer is still SUCCESS.
            if (categoryCount < 2) {
                contact.setSelected(categoryCount == 0);
                database.getContactDao().insert(contact);
                response.setCode(ResponseCode.SUCCESS);
            } else {
                response.setCode(ResponseCode.SUCCESS);
            }
        }
        return Observable.just(response);
    }

    /**
     * Writes the whole list in one DAO call, without the two-per-category limit or the selection
     * rule that mockInsertContact applies.
     */
    public static Observable<ResponseData> mockInsertAllContact(List<Contact> contacts) {
        ResponseData response = new ResponseData();
        AppDatabase.getInstance().getContactDao().insertAll(contacts);
        response.setCode(ResponseCode.SUCCESS);
        return Observable.just(response);
    }

    /**
     * 删除某一联系人后，如果所在的category只剩下一个联系人，则将其变为选中状态
     *
     * @param contact 联系人
     * @return Observable
     */
    public static Observable<ResponseData> mockDeleteContact(Contact contact) {
        // delete returns the number of removed rows. A result of 0 means the id was not stored,
        // and the call still answers SUCCESS without touching anything else.
        ResponseData response = new ResponseData();
        AppDatabase database = AppDatabase.getInstance();
        if (database.getContactDao().delete(contact.getContactId()) == 0) {
            response.setCode(ResponseCode.SUCCESS);
        } else {
            List<Contact> contacts = database.getContactDao().loadWithCategory(contact.getCategory());
            // Example: a category holding two contacts loses one, so the remaining contact is
            // marked selected and written back. If zero, or two or more, remain, no selection
            // changes.
            if (contacts.size() == 1) {
                contacts.get(0).setSelected(true);
                database.getContactDao().update(contacts.get(0));
            }
            response.setCode(ResponseCode.SUCCESS);
        }
        return Observable.just(response);
    }

    /**
     * Returns the entries produced by VersionInfoUtil and does not touch the database.
     */
    public static Observable<ResponseData<List<VersionInfoBean>>> mockVersionInfoList() {
        ResponseData<List<VersionInfoBean>> response = new ResponseData<>();
        response.setCode(ResponseCode.SUCCESS);
        response.setData(VersionInfoUtil.getVersionInfoBeans());
        return Observable.just(response);
    }

    /**
     * Pages system-alarm messages around time, using the types from AlarmTypeSource.
     */
    public static Observable<ResponseData<List<com.huawei.hilink.holosens.data.local.db.dao.Message>>>
            requestSystemMessageWithTime(String time, boolean down) {
        AppDatabase database = AppDatabase.getInstance();
        ResponseData<List<com.huawei.hilink.holosens.data.local.db.dao.Message>> response =
                new ResponseData<>();
        // When this preference is empty or null, the time-only queries run. When it holds a value,
        // the MsgFetchTime variants receive it as an extra argument.
        String msgFetchTime = AppDatabase.getInstance().getPreferenceDao().getString(
                "msg_fetch_time");
        List<com.huawei.hilink.holosens.data.local.db.dao.Message> messageList;
        // down selects the Before queries and false selects the After queries.
        if (down) {
            if (TextUtils.isEmpty(msgFetchTime)) {
                messageList = database.getMessageDao().loadSystemMsgPageBeforeTime(
                        AlarmTypeSource.INSTANCE.getSystemAlarmTypes(), time);
            } else {
                messageList = database.getMessageDao().loadSystemMsgPageBeforeMsgFetchTime(
                        AlarmTypeSource.INSTANCE.getSystemAlarmTypes(), time, msgFetchTime);
            }
        } else {
            if (TextUtils.isEmpty(msgFetchTime)) {
                messageList =
                        database.getMessageDao().loadSystemMsgPageAfterTime(
                                AlarmTypeSource.INSTANCE.getSystemAlarmTypes(), time);
            } else {
                messageList = database.getMessageDao().loadSystemMsgPageAfterMsgFetchTime(
                        AlarmTypeSource.INSTANCE.getSystemAlarmTypes(), time, msgFetchTime);
            }
        }
        response.setCode(ResponseCode.SUCCESS);
        response.setData(messageList);
        return Observable.just(response);
    }

    /**
     * Loads every system-alarm message between startTime and endTime. There is no page cut and no
     * msg_fetch_time argument, and the rows keep the order the DAO returns.
     */
    public static Observable<ResponseData<List<com.huawei.hilink.holosens.data.local.db.dao.Message>>>
            refreshSystemMessage(String startTime,
            String endTime) {
        List<com.huawei.hilink.holosens.data.local.db.dao.Message> messageList =
                AppDatabase.getInstance().getMessageDao().loadAllSysMsgByTimeRange(startTime, endTime,
                        AlarmTypeSource.INSTANCE.getSystemAlarmTypes());
        ResponseData<List<com.huawei.hilink.holosens.data.local.db.dao.Message>> res = new ResponseData<>();
        res.setData(messageList);
        res.setCode(ResponseCode.SUCCESS);
        return Observable.just(res);
    }

    /**
     * Pages the messages of one channel id around time, also passing defaultMessageId to the DAO.
     * Only type 0 queries; any other type leaves messageList null and yields an empty page.
     */
    public static Observable<ResponseData<List<Object>>> requestDatabaseMessageWithTime(String id, int type,
            String time, boolean down, String defaultMessageId) {
        AppDatabase database = AppDatabase.getInstance();
        ResponseData<List<Object>> response = new ResponseData<>();
        List<com.huawei.hilink.holosens.data.local.db.dao.Message> messageList = null;
        String msgFetchTime = AppDatabase.getInstance().getPreferenceDao().getString(
                "msg_fetch_time");
        if (type == 0) {
            if (down) {
                if (TextUtils.isEmpty(msgFetchTime)) {
                    messageList = database.getMessageDao().loadPageByIdBeforeTime(id, time, defaultMessageId,
                            AlarmTypeSource.INSTANCE.getSystemAlarmTypes());
                } else {
                    messageList = database.getMessageDao().loadPageByIdBeforeMsgFetchTime(id, time, defaultMessageId,
                            msgFetchTime, AlarmTypeSource.INSTANCE.getSystemAlarmTypes());
                }
            } else {
                if (TextUtils.isEmpty(msgFetchTime)) {
                    messageList = database.getMessageDao().loadPageByIdAfterTime(id, time, defaultMessageId,
                            AlarmTypeSource.INSTANCE.getSystemAlarmTypes());
                } else {
                    messageList = database.getMessageDao().loadPageByIdAfterMsgFetchTime(id, time, defaultMessageId,
                            msgFetchTime, AlarmTypeSource.INSTANCE.getSystemAlarmTypes());
                }
            }
        }
        // Copying into a List<Object> matches the declared result type, and a null messageList
        // becomes an empty list here.
        List<Object> toMessageList = new ArrayList<>();
        if (messageList != null) {
            toMessageList.addAll(messageList);
        }
        // At most 19 items are kept: a query returning 25 rows gives items 0 to 18, and one
        // returning 5 keeps all 5. subList is a view backed by toMessageList, so the reverse below
        // also reorders that backing list.
        List<Object> messagePagingList = toMessageList.subList(0, Math.min(toMessageList.size(),
                19));
        // Down pages come out in the opposite of DAO order, while up pages keep DAO order.
        if (down) {
            Collections.reverse(messagePagingList);
        }
        response.setData(messagePagingList);
        response.setCode(ResponseCode.SUCCESS);
        return Observable.just(response);
    }

    /**
     * Works like the per-channel paging call but over a whole time range. Only type 0 queries, the
     * result is not cut to 19 items, and it is reversed on every call.
     */
    public static Observable<ResponseData<List<Object>>> refreshDbMessage(String id, int type, String startTime,
            String endTime) {
        AppDatabase database = AppDatabase.getInstance();
        List<com.huawei.hilink.holosens.data.local.db.dao.Message> messageList = null;
        if (type == 0) {
            messageList = database.getMessageDao()
                    .loadAllByTimeRange(id, startTime, endTime, AlarmTypeSource.INSTANCE.getSystemAlarmTypes());
        }
        // A null list from non-zero types becomes an empty result here.
        List<Object> toMessageList = new ArrayList<>();
        if (messageList != null) {
            toMessageList.addAll(messageList);
        }
        Collections.reverse(toMessageList);
        ResponseData<List<Object>> response = new ResponseData<>();
        response.setData(toMessageList);
        response.setCode(ResponseCode.SUCCESS);
        return Observable.just(response);
    }

    /**
     * Each call starts its own thread, which runs the chat refresh for device sn and then emits
     * the stored NVR chats.
     */
    public static Observable<ResponseData<List<Chat>>> getNVRChats(final String sn) {
        // A ReplaySubject keeps the emitted response, so subscribing after the thread has already
        // called onNext still delivers it.
        final ReplaySubject<ResponseData<List<Chat>>> rep = ReplaySubject.create();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // retrieve the device's chats from local db
                requestNVRChatBeans(rep, sn);
            }
        }, "chatRequestThread");
        // The thread starts before the observable is returned, so the database work can finish
        // before anyone subscribes.
        thread.start();
        return rep.asObservable();

    }

    /**
     * get chats from database
     *
     * @return chat list
     */
    public static Observable<ResponseData<List<Chat>>> getDatabaseChats(final int capacity, final int lastSeenNum) {
        // capacity and lastSeenNum are passed to requestChatBeans, which hands them to both the
        // DAO load and getCachedChats.
        final ReplaySubject<ResponseData<List<Chat>>> rep = ReplaySubject.create();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                requestChatBeans(rep, capacity, lastSeenNum);
            }
        }, "chatRequestThread");
        thread.start();
        return rep.asObservable();
    }

    /**
     * 获取缓存Chat
     *
     * @return Chat list
     */
    public static Observable<ResponseData<List<Chat>>> getCachedChats(final int capacity, final int lastSeenNum) {
        // Emits the stored chats without first running chatTimeUpdate and updateChatInfo, so rows
        // come back exactly as they are currently stored.
        final ReplaySubject<ResponseData<List<Chat>>> chatObservable = ReplaySubject.create();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                getCachedChats(chatObservable, capacity, lastSeenNum);
            }
        }, "chatCachedThread");
        thread.start();
        return chatObservable.asObservable();
    }

    /**
     * Parameter names differ from the callers: the capacity and lastSeenNum arguments arrive here
     * as num and pageSize, and loadPersonalCached receives them in that order. The response is
     * emitted on the calling thread.
     */
    public static void getCachedChats(ReplaySubject<ResponseData<List<Chat>>> chatObservable, int num, int pageSize) {
        List<Chat> res = AppDatabase.getInstance().getChatDao().loadPersonalCached(num, pageSize);
        ResponseData<List<Chat>> response = new ResponseData<>();
        response.setCode(ResponseCode.SUCCESS);
        response.setData(res);
        chatObservable.onNext(response);
    }

    /**
     * 获取nvr缓存Chat
     *
     * @return Chat list
     */
    public static Observable<ResponseData<List<Chat>>> getNvrCachedChats(final String sn) {
        final ReplaySubject<ResponseData<List<Chat>>> chatObservable = ReplaySubject.create();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                getNvrCachedChats(chatObservable, sn);
            }
        }, "nvrChatCachedThread");
        thread.start();
        return chatObservable.asObservable();
    }

    /**
     * Emits on the calling thread. It is used both from the background thread of getNvrCachedChats
     * and at the end of requestNVRChatBeans.
     */
    public static void getNvrCachedChats(ReplaySubject<ResponseData<List<Chat>>> chatObservable, String sn) {
        List<Chat> res = AppDatabase.getInstance().getChatDao().loadNvrCached(sn);
        ResponseData<List<Chat>> response = new ResponseData<>();
        response.setCode(ResponseCode.SUCCESS);
        response.setData(res);
        chatObservable.onNext(response);
    }

    /**
     * Refreshes the device's chats in the database and emits the cached ones
     *
     * @param rep reply subject
     * @param deviceId device id
     */
    public static void requestNVRChatBeans(ReplaySubject<ResponseData<List<Chat>>> rep, String deviceId) {
        AppDatabase database = AppDatabase.getInstance();
        List<Chat> resultChats = new ArrayList<>();
        // Times and top flags are updated before the device's chats are loaded, so updateChatInfo
        // reads rows that already carry them.
        chatTimeUpdate();
        List<Chat> chats = database.getChatDao().loadNvrAll(deviceId);
        updateChatInfo(chats, resultChats);
        // The emitted list is re-read from the database after updateChatInfo has written, not
        // taken from the in-memory chats.
        getNvrCachedChats(rep, deviceId);
    }

    public static void requestChatBeans(ReplaySubject<ResponseData<List<Chat>>> rep, int capacity, int lastSeenNum) {
        AppDatabase database = AppDatabase.getInstance();
        List<Chat> resultChats = new ArrayList<>();
        chatTimeUpdate();
        List<Chat> chats;
        // AppUtils.isPersonalVersion picks which chats are refreshed. The emitted list still comes
        // from getCachedChats either way.
        if (AppUtils.isPersonalVersion()) {
            chats = database.getChatDao().loadPersonalAll(capacity, lastSeenNum);
        } else {
            chats = database.getChatDao().load(capacity, lastSeenNum);
        }
        updateChatInfo(chats, resultChats);
        getCachedChats(rep, capacity, lastSeenNum);
    }

    /**
     * 刷新聊天信息
     */
    public static void chatTimeUpdate() {
        // update chat time
        AppDatabase database = AppDatabase.getInstance();
        // Runs four chat-table updates in this order: channel chat times from system alarm types,
        // channel top flags, the system chat's time, and finally its top flag. That last flag
        // comes from the LocalStore key device_upgrade_message_top, which defaults to false.
        database.getChatDao().updateTime(AlarmTypeSource.INSTANCE.getSystemAlarmTypes());
        database.getChatDao().updateChannelTopStatus();
        database.getChatDao().updateSystemChatTime(AlarmTypeSource.INSTANCE.getSystemAlarmTypes());
        database.getChatDao()
                .updateSystemChatTopStatus(
                        LocalStore.INSTANCE.getBoolean("device_upgrade_message_top", false));
    }

    /**
     * Rebuilds each chat's display fields from the channel and message tables, then writes the
     * whole batch back in one update and runs updateUnreadCount. Type 0 is handled per channel
     * item id and type 2 as the system chat; any other type is added unchanged.
     */
    private static void updateChatInfo(List<Chat> chats, List<Chat> resultChats) {
        AppDatabase database = AppDatabase.getInstance();
        // These buffers are filled by AlarmSyncUtil.setTitle and cleared at the bottom of each
        // iteration. The continue paths skip the clearing, but they never write to the buffers, so
        // every chat starts from empty ones.
        StringBuilder title = new StringBuilder();
        StringBuilder subtitle = new StringBuilder();
        for (Chat chat : chats) {
            if (chat.getType() == 0) {
                ChatChannel chatChannel = database.getChannelDao().loadByDeviceChannelIdForChat(chat.getItemId());
                ChatMessage chatMessage = database.getMessageDao().loadFirstMessage(chat.getItemId(),
                        AlarmTypeSource.INSTANCE.getSystemAlarmTypes());
                // Both the channel row and its message must be found. If either is missing, the
                // chat is reset but still added, so the reset is also written back.
                if (chatChannel != null && chatMessage != null) {
                    AlarmSyncUtil.setTitle(chat, chatMessage, title, subtitle);
                    chat.refreshChannelChat(chatChannel.getThumbnailUrl(), chatChannel.getTitle(),
                            chatChannel.getDeviceTitle(), subtitle.toString(), title.toString(),
                            chatChannel.isTop(), chatChannel.isDoNotDisturb(), 0,
                            chatChannel.getStorageCardStatus());
                } else {
                    chat.reset();
                    resultChats.add(chat);
                    continue;
                }

            } else if (chat.getType() == 2) {
                // When no system message exists, the system chat is reset and kept in the batch,
                // like a channel chat with missing data.
                Message chatMessage = database.getMessageDao()
                        .loadFirstSystemMessage(AlarmTypeSource.INSTANCE.getSystemAlarmTypes());
                if (chatMessage == null) {
                    chat.reset();
                    resultChats.add(chat);
                    continue;
                }
                // The unread count comes from getUpgradeMessageUnread. The top and do-not-disturb
                // flags come from LocalStore keys that default to false, and the title is the
                // localized system_alarm string.
                int count = database.getMessageDao()
                        .getUpgradeMessageUnread(AlarmTypeSource.INSTANCE.getSystemAlarmTypes());
                boolean isTop = LocalStore.INSTANCE.getBoolean("device_upgrade_message_top", false);
                boolean isDoNotDisturb = LocalStore.INSTANCE.getBoolean("device_upgrade_not_disturb", false);

                chat.refresh(null, App.getContext().getString(R.string.system_alarm),
                        chatMessage.getTime(), chatMessage.getTitle(), count, isTop, isDoNotDisturb,
                        0);
            }
            // Buffers are cleared only after chat.refreshChannelChat has copied them with
            // toString, so clearing cannot alter a chat already built.
            resultChats.add(chat);
            title.delete(0, title.length());
            subtitle.delete(0, subtitle.length());
        }
        // All chats, whether refreshed, reset or of another type, are written in this single
        // update. updateUnreadCount runs after it, so it sees the rewritten rows.
        database.getChatDao().update(resultChats);
        database.getChatDao().updateUnreadCount();
    }

    /**
     * Returns ten ShareChannelListBean objects built with the no-argument constructor. add(i, …)
     * with i equal to the current size appends, so the items sit in creation order.
     */
    public static Observable<ResponseData<List<ShareChannelListBean>>> requestShareSendList() {
        List<ShareChannelListBean> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add(i, new ShareChannelListBean());
        }
        ResponseData<List<ShareChannelListBean>> response = new ResponseData<>();
        response.setData(list);
        response.setCode(ResponseCode.SUCCESS);
        return Observable.just(response);
    }

    /**
     * Updates name, phone number, thumbnail, remark and selection of the row with the contact's
     * id; category is not written. mockInsertContact ignores the returned int.
     */
    public static int updateContact(Contact contact) {
        return AppDatabase.getInstance().getContactDao().update(contact.getContatctName(), contact.getTelNumber(),
                contact.getThumbUrl(), contact.getRemark(), contact.isSelected(), contact.getContactId());
    }

    /**
     * A single DAO query with the system alarm types, run on the caller's thread.
     */
    public static Observable<ResponseData<List<com.huawei.hilink.holosens.data.local.db.dao.Message>>>
            requestSystemMsg() {
        AppDatabase database = AppDatabase.getInstance();
        ResponseData<List<com.huawei.hilink.holosens.data.local.db.dao.Message>> response = new ResponseData<>();
        response.setData(database.getMessageDao().requestSystemMsg(AlarmTypeSource.INSTANCE.getSystemAlarmTypes()));
        response.setCode(ResponseCode.SUCCESS);
        return Observable.just(response);
    }

    public static Observable<ResponseData<List<Channel>>> getDatabaseChannelView() {
        final ReplaySubject<ResponseData<List<Channel>>> rep = ReplaySubject.create();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                requestChannelView(rep);
            }
        }, "ChannelViewRequestThread");
        thread.start();
        return rep.asObservable();
    }

    /**
     * updateUnreadCount runs before loadAllChannelView, so the channels are read after the counts
     * are rewritten.
     */
    public static void requestChannelView(ReplaySubject<ResponseData<List<Channel>>> rep) {
        AppDatabase database = AppDatabase.getInstance();
        // update unread count
        database.getChatDao().updateUnreadCount();
        List<Channel> channels = database.getChannelDao().loadAllChannelView();
        ResponseData<List<Channel>> response = new ResponseData<>();
        response.setCode(ResponseCode.SUCCESS);
        response.setData(channels);
        rep.onNext(response);
    }

    public static Observable<ResponseData> requestAllread() {
        // Messages are marked read before chats, and the prepared response is emitted only after
        // both writes have returned.
        final ReplaySubject<ResponseData> rep = ReplaySubject.create();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // mark all messages and chats as read
                ResponseData response = new ResponseData<>();
                response.setCode(ResponseCode.SUCCESS);
                AppDatabase.getInstance().getMessageDao().setAllRead();
                AppDatabase.getInstance().getChatDao().setAllRead();
                rep.onNext(response);
            }
        }, "ChannelViewRequestThread");
        thread.start();
        return rep.asObservable();
    }

    public static Observable<ResponseData> requestAllReadNvrMsg(final String deviceId) {
        // The same two-step order as requestAllread, limited to deviceId.
        final ReplaySubject<ResponseData> rep = ReplaySubject.create();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // mark the device's messages and chats as read
                ResponseData response = new ResponseData<>();
                // The response carries code 4000, like the other answers in this class.
                response.setCode(ResponseCode.SUCCESS);
                AppDatabase.getInstance().getMessageDao().readAllNvrMsg(deviceId);
                AppDatabase.getInstance().getChatDao().readAllNvrMsg(deviceId);
                rep.onNext(response);
            }
        }, "RequestAllReadNvrMsgThread");
        thread.start();
        return rep.asObservable();
    }

    /**
     * Unlike the other background calls, this one runs as a ThreadPoolManager task instead of on a
     * new thread.
     */
    public static Observable<ResponseData> requestMsgCleanUp() {
        final ReplaySubject<ResponseData> rep = ReplaySubject.create();
        ThreadPoolManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                doCleanUp(rep);
            }
        });
        return rep.asObservable();
    }

    /**
     * A single cutoff timestamp from DateUtil.getCleanDateAndTimeInRFC3339 is used for messages,
     * operations and outdated chats, so all three are trimmed against the same moment.
     */
    public static void doCleanUp(ReplaySubject<ResponseData> rep) {
        ResponseData response = new ResponseData<>();
        response.setCode(ResponseCode.SUCCESS);
        AppDatabase database = AppDatabase.getInstance();
        String timestamp = DateUtil.getCleanDateAndTimeInRFC3339();
        // clean outdated messages
        database.getMessageDao().cleanUp(timestamp);
        // clean outdated operations
        database.getOperationDao().cleanUp(timestamp);
        // chatTimeUpdate runs between the message and operation removal and the chat deletions, so
        // the chat updates see the trimmed message table.
        chatTimeUpdate();
        // delete empty chats
        database.getChatDao().deleteNullChat();
        // delete outdated chats
        database.getChatDao().deleteOutDatedChat(timestamp);
        // The system chat's unread count is updated last, after every deletion, and only then is
        // the response emitted.
        database.getChatDao().updateSystemChatUnreadCount(AlarmTypeSource.INSTANCE.getSystemAlarmTypes());
        rep.onNext(response);
    }

    /**
     * get device view from database
     *
     * @return device bean list
     */
    public static Observable<ResponseData<List<Device>>> getDatabaseDeviceView() {
        // Loads devices on a new thread and replays the single response to late subscribers, like
        // getDatabaseChannelView.
        final ReplaySubject<ResponseData<List<Device>>> rep = ReplaySubject.create();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                requestDeviceView(rep);
            }
        }, "DeviceViewRequestThread");
        thread.start();
        return rep.asObservable();
    }

    /**
     * updateUnreadCount runs before the devices are loaded with loadAllWithOrder, and the list is
     * emitted in the order that query returns.
     */
    public static void requestDeviceView(ReplaySubject<ResponseData<List<Device>>> rep) {
        AppDatabase database = AppDatabase.getInstance();
        // update unread count
        database.getChatDao().updateUnreadCount();
        List<Device> devices = database.getDeviceDao().loadAllWithOrder();
        ResponseData<List<Device>> response = new ResponseData<>();
        response.setCode(ResponseCode.SUCCESS);
        response.setData(devices);
        rep.onNext(response);
    }
}
