/*
 * Keeps stored chat rows in step with their newest message and their settings. refreshChat loads a
 * chat by id and type, may trigger the order refresh, then sends type 0 chats to
 * refreshChannelChat and type 2 chats to refreshUpdateChat before writing the chat back through
 * the chat DAO. Each helper collects fields into a key-value map for chat.refresh, or calls
 * chat.reset and stops when its source record is missing. ChatRefreshType decides which field
 * groups are gathered: message fields, origin fields, or both for FULL.
 */
package com.huawei.hilink.holosens.utils;

import android.text.TextUtils;

import com.huawei.hilink.holosens.common.AlarmTypeSource;
import com.huawei.hilink.holosens.data.local.db.dao.Chat;
import com.huawei.hilink.holosens.data.local.db.dao.Message;
import com.huawei.hilink.holosens.data.local.db.dao.model.ChatChannel;
import com.huawei.hilink.holosens.data.local.db.dao.model.ChatMessage;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.mock.MockService;

import java.util.HashMap;
import java.util.Map;

/**
 * 告警同步工具类
 */
public class AlarmSyncUtil {
    /**
     * 刷新同步类型
     */
    public enum ChatRefreshType {
        /**复写标题、副标题和时间**/
        MESSAGE_ONLY,
        /**复写图片地址、免打扰和会话置顶**/
        ORIGIN_ONLY,
        /**复写MESSAGE_ONLY与ORIGIN_ONLY**/
        FULL,
    }

    /**
     * 刷新未读数量
     * @param id 会话id
     * @param type 会话type
     */
    public static void refreshUnreadCount(String id, int type) {
        // A null id returns with no database call; otherwise the id and type go to the chat DAO's
        // updateUnreadCount.
        if (id == null)
            return;
        AppDatabase.getInstance().getChatDao().updateUnreadCount(id, type);
    }

    /**
     * 根据最新消息刷新会话
     *
     * @param id   会话id
     * @param type 会话type
     * @param refreshType 同步类型
     */
    public static void refreshChat(String id, int type, ChatRefreshType refreshType) {
        // 尝试获取保存的会话信息
        AppDatabase db = AppDatabase.getInstance();
        Chat chat = db.getChatDao().loadByIdAndType(id, type);

        // With no stored chat for this id and type there is nothing to refresh or save, so the
        // method returns before any DAO write.
        if (chat == null) {
            return;
        }

        // Only refresh types that change the message time trigger the order refresh; ORIGIN_ONLY
        // skips it.
        if (refreshType == ChatRefreshType.MESSAGE_ONLY || refreshType == ChatRefreshType.FULL)
            refreshChatOrder();

        // Type 0 is a channel alarm chat and type 2 a firmware upgrade chat; any other type
        // returns here, so it is neither refreshed nor written back.
        switch (type) {
            case 0:
                // 通道告警
                refreshChannelChat(chat, db, refreshType);
                break;
            case 2:
                // 固件升级
                refreshUpdateChat(chat, db, refreshType);
                break;
            default:
                // 其他会话类型不更新
                return;
        }

        // Also reached when a helper called chat.reset and returned early, so a reset chat is
        // still written with update.
        db.getChatDao().update(chat);
    }

    /**
     * 刷新会话信息展示排序
     */
    public static void refreshChatOrder() {
        MockService.chatTimeUpdate();
    }

    /**
     * 通道告警同步最新消息到会话
     * @param chat 会话
     * @param db 数据库
     * @param refreshType 同步刷新类型
     */
    public static void refreshChannelChat(final Chat chat, AppDatabase db, ChatRefreshType refreshType) {
        // A chat that is not type 0 is left unchanged.
        if (chat.getType() != 0)
            return;

        // 对必要属性进行保存
        Map<String, Object> paramMaps = new HashMap<>();

        // 获取会话信息
        if (refreshType == ChatRefreshType.ORIGIN_ONLY || refreshType == ChatRefreshType.FULL) {
            // The channel is found by the chat's item id; if it is missing the chat is reset, and
            // for FULL the message step below is skipped as well.
            ChatChannel channel = db.getChannelDao().loadByDeviceChannelIdForChat(chat.getItemId());
            if (channel == null) {
                chat.reset();
                return;
            }
            paramMaps.put("img_url", channel.getThumbnailUrl());
            paramMaps.put("title", channel.getTitle());
            paramMaps.put("device_title", channel.getDeviceTitle());
            paramMaps.put("is_top", channel.isTop());
            paramMaps.put("do_not_disturb", channel.isDoNotDisturb());
        }

        if (refreshType == ChatRefreshType.MESSAGE_ONLY || refreshType == ChatRefreshType.FULL) {
            StringBuilder title = new StringBuilder();
            StringBuilder time = new StringBuilder();

            // 获取会话消息信息
            ChatMessage message = db.getMessageDao().loadFirstMessage(chat.getItemId(),
                    AlarmTypeSource.INSTANCE.getSystemAlarmTypes());

            // With no matching message the chat is reset and the origin fields already gathered
            // for FULL are dropped, because the map is never applied.
            if (message == null) {
                chat.reset();
                return;
            }

            setTitleAndTime(message, title, time);

            // 获取未读消息数
            int unreadCount = db.getMessageDao().getUnreadByDeviceInfo(chat.getItemId());

            paramMaps.put("subtitle", title.toString());
            paramMaps.put("time", time.toString());
            paramMaps.put("unread_amount", unreadCount);
        }

        // The map holds only the keys added above, so MESSAGE_ONLY leaves out the picture, title,
        // pin and do-not-disturb keys, and ORIGIN_ONLY leaves out subtitle, time and
        // unread_amount.
        chat.refresh(paramMaps);
    }

    /**
     * 固件升级同步最新消息到会话
     * @param chat 会话
     * @param db 数据库
     * @param refreshType 同步刷新类型
     */
    public static void refreshUpdateChat(Chat chat, AppDatabase db, ChatRefreshType refreshType) {
        // No type check here, and the latest message and unread count come from the whole set of
        // system alarm types, not from one item id.
        Map<String, Object> paramMaps = new HashMap<>();

        if (refreshType == ChatRefreshType.MESSAGE_ONLY || refreshType == ChatRefreshType.FULL) {
            // 获取最新系统消息
            Message message = db.getMessageDao().loadFirstSystemMessage(AlarmTypeSource.INSTANCE.getSystemAlarmTypes());
            if (message == null) {
                chat.reset();
                return;
            }
            // 获取未读消息数
            int unreadCount = db.getMessageDao().getUpgradeMessageUnread(
                    AlarmTypeSource.INSTANCE.getSystemAlarmTypes());
            paramMaps.put("subtitle", message.getTitle());
            paramMaps.put("time", message.getTime());
            paramMaps.put("unread_amount", unreadCount);
        }

        // Pin and do-not-disturb come from local preferences, not the database, and are false when
        // never stored.
        if (refreshType == ChatRefreshType.ORIGIN_ONLY || refreshType == ChatRefreshType.FULL) {
            // 获取是否置顶会话
            paramMaps.put("is_top",
                    LocalStore.INSTANCE.getBoolean("device_upgrade_message_top",
                            false)
            );

            // 获取是否免打扰会话
            paramMaps.put("do_not_disturb",
                    LocalStore.INSTANCE.getBoolean("device_upgrade_not_disturb",
                            false)
            );
        }

        chat.refresh(paramMaps);
    }

    /**
     * 设置会话的title和时间
     * @param message 消息
     * @param title 标题
     * @param time 时间
     */
    public static void setTitleAndTime(ChatMessage message, StringBuilder title, StringBuilder time) {
        // Results go into the caller's builders; a null message appends empty strings, so the
        // builders keep their content.
        title.append(message == null ? "" : message.getTitle());
        time.append(message == null ? "" : message.getTime());
    }

    /**
     * 设置会话的title和时间
     * 个人版直接使用消息内容，其他版本在会话时间晚于消息时间时保留会话内容
     * @param chat 会话
     * @param message 消息
     * @param title 标题
     * @param time 时间
     */
    public static void setTitle(Chat chat, ChatMessage message, StringBuilder title, StringBuilder time) {
        // A null message or one with an empty time appends nothing.
        if (message == null || TextUtils.isEmpty(message.getTime())) {
            return;
        }

        if (AppUtils.isPersonalVersion()) {
            title.append(message.getTitle());
            time.append(message.getTime());
        } else {
            // A null chat time gives a span of 0, which takes the else branch and uses the message
            // title and time. Only a positive span from DateUtil.getTimeSpan, with both times
            // parsed using the zone-offset pattern, keeps the chat's own subtitle and time.
            long timeSpan = chat.getTime() == null ? 0 : DateUtil.getTimeSpan(message.getTime(), chat.getTime(),
                    "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
            if (timeSpan > 0) {
                title.append(chat.getSubtitle());
                time.append(chat.getTime());
            } else {
                title.append(message.getTitle());
                time.append(message.getTime());
            }
        }
    }
}
