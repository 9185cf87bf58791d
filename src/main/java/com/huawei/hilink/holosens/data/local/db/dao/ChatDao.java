/*
 * Contract for reading and changing stored Chat entries: plain and paged loads, lookups by itemId
 * and type, single and batch inserts and updates, deletes, and unread-count and pin-status
 * maintenance. Several counts come in two forms: a plain int returned once, and a
 * LiveData<Integer> that observers can watch for later changes.
 */
package com.huawei.hilink.holosens.data.local.db.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface ChatDao {
    List<Chat> loadAll();

    List<Chat> loadAllByItemId(String itemId);

    /**
     * Paging methods take the page size (limit) first and the start (offset) second, as
     * MockService and HomeFragment pass them (e.g. 400, 0 for the first page).
     */
    List<Chat> load(int limit, int offset);

    List<Chat> loadPersonal(int limit, int offset);

    List<Chat> loadPersonalAll(int limit, int offset);

    /**
     * The single-argument form takes only a limit; the two-argument overload below adds an offset.
     */
    List<Chat> loadCached(int limit);

    List<Chat> loadCached(int limit, int offset);

    List<Chat> loadPersonalCached(int limit, int offset);

    Chat loadById(String itemId);

    /**
     * Returns the entry itself, whereas loadLiveByIdAndType returns a LiveData<Integer> rather
     * than a Chat.
     */
    Chat loadByIdAndType(String itemId, int type);

    LiveData<Integer> loadLiveByIdAndType(String itemId, int type);

    LiveData<Integer> loadLiveUnreadCount(String itemId, int type);

    List<Chat> loadNvrAll(String itemId);

    List<Chat> loadNvrCached(String itemId);

    /**
     * Returns a long from the insert, unlike insertAll and insertAllIgnore, which return nothing.
     */
    long insert(Chat chat);

    void insertAll(List<Chat> chatList);

    void insertAllIgnore(List<Chat> chatList);

    int update(Chat chat);

    int update(List<Chat> chatList);

    int deleteByItemIdAndType(String itemId, int type);

    void deleteIfChannelNotExist();

    void deleteAll();

    int getChatUnreadCount(String itemId);

    int getUnreadSysMsgCount();

    int getAllUnreadCount();

    LiveData<Integer> getObservableUnreadSysMsgCount();

    LiveData<Integer> getObservableAllUnreadCount();

    LiveData<Integer> getObservableDeviceUnreadCount(String itemId);

    /**
     * The method name starts with a capital C, so callers must use ChatIsEmpty exactly.
     */
    boolean ChatIsEmpty();

    void updateChannelTopStatus();

    void updateClusterTopStatus();

    void updateTopStatus();

    void updateUnreadCount();

    void setAllRead();

    void updateSystemChatTopStatus(boolean isTop);

    void updateSystemChatUnreadCount(List<String> itemIds);

    void updateSystemChatTime(List<String> itemIds);

    void updateTime(List<String> itemIds);

    int updateClusterUnreadCount();

    /**
     * Overloads the no-argument void updateUnreadCount; this form takes a target item and an
     * amount and returns an int.
     */
    int updateUnreadCount(String chatItemId, int unreadAmount);

    int updateUnreadCountForCluster(List<String> chatItemId);

    void updateClusterTime(List<String> chatItemId, String time, String subtitle);

    void deleteNullChat();

    void deleteOutDatedChat(String channelId);

    boolean hasCached();

    boolean hasPersonalCached();

    int getDeviceUnreadCount(String itemId);

    void readAllNvrMsg(String itemId);

    List<Chat> loadClusterChat();
}
