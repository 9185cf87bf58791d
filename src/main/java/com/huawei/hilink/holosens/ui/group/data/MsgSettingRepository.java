/*
 * A single enum instance routes message-setting calls. Local actions (do-not-disturb, conversation
 * read, chat delete, record clear) go to the MsgSettingDataSource it holds. Pinning, group delete
 * and rename, the top list and the group lookup go to Api.Imp requests. Before setTop is called,
 * the int conversation type is mapped to the server's object type and id format.
 */
package com.huawei.hilink.holosens.ui.group.data;

import com.huawei.hilink.holosens.data.local.db.dao.WrapChannelGroup;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.group.data.model.ConversationBean;
import com.huawei.hilink.holosens.ui.group.data.model.GroupListBean;
import com.huawei.hilink.holosens.ui.group.data.model.GroupOperateResponse;
import com.huawei.hilink.holosens.ui.group.data.model.SetTopResponseBean;

import rx.Observable;

import timber.log.Timber;

/**
 * 消息设置页面仓库
 */
public enum MsgSettingRepository {
    /**
     * The data source is created once, when the enum class initializes.
     */
    INSTANCE(MsgSettingDataSource.newInstance());

    private final MsgSettingDataSource dataSource;

    MsgSettingRepository(MsgSettingDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * 设置免打扰
     *
     * @param itemId        会话id（群聊id,设备id）
     * @param notDisturbSet true 开启免打扰 ， false 关闭免打扰
     * @return 设置结果情况
     */
    public Observable<ResponseData> requestSetNotDisturb(String itemId, boolean notDisturbSet) {
        return dataSource.requestSetNotDisturb(itemId, notDisturbSet);
    }

    /**
     * 设置是否置顶
     *
     * @param id    设置置顶对象id
     * @param type  设置置顶对象类型
     * @param status 设置/取消 状态
     * @return 设置置顶结果
     */
    public Observable<ResponseData<SetTopResponseBean>> requestSetMessageTop(String id, int type, boolean status) {
        // Example: status true, type 0 and id "abc/1" give state "ON", objType "CHANNEL" and objId
        // "abc_1".
        String state = status ? "ON" : "OFF";
        String objType = getObjType(type);
        String objId = getObjId(id, type);
        return Api.Imp.setTop(state, objType, objId);
    }

    /**
     * Type 0 replaces every "/" with "_", while types 1 and 3 return the id unchanged. Any other
     * type logs an error and falls through into case 1, so it also returns the id unchanged.
     */
    private String getObjId(String id, int type) {
        String result;
        switch (type) {
            // 通道
            case 0:
                result = id.replace("/", "_");
                break;
            default:
                Timber.e("unknown type %d", type);
            // 通道群组、设备
            case 1:
            case 3:
                result = id;
                break;
        }
        return result;
    }

    /**
     * Types 0, 1 and 3 map to CHANNEL, CHANNEL_GROUP and DEVICE. Any other type logs an error and
     * yields an empty string, which is still passed to setTop.
     */
    private String getObjType(int type) {
        String result;
        switch (type) {
            case 0:
                result = "CHANNEL";
                break;
            case 3:
                result = "DEVICE";
                break;
            case 1:
                result = "CHANNEL_GROUP";
                break;
            default:
                result = "";
                Timber.e("unknown type %d", type);
                break;
        }
        return result;
    }

    /**
     * 从本地数据库中获取会话实体类
     *
     * @param itemId   会话id
     * @param itemType 会话类型
     * @return 获取结果
     */
    public Observable<ResponseData<ConversationBean>> requestDatabaseConversationBean(String itemId, int itemType) {
        return dataSource.requestDatabaseConversationBean(itemId, itemType);
    }

    /**
     * 删除聊天
     *
     * @param itemId   会话id（群聊id,设备id）
     * @param itemType 会话类型
     * @return 设置结果情况
     */
    public Observable<ResponseData<String>> requestDeleteChat(String itemId, int itemType) {
        return dataSource.requestDeleteChat(itemId, itemType);
    }

    /**
     * 清除设备聊天消息记录
     *
     * @param conversationId   会话id
     * @param conversationType 会话类型
     * @return 清除结果
     */
    public Observable<ResponseData> requestClearMessageRecordFromDb(String conversationId, int conversationType) {
        return dataSource.requestClearMessageRecordFromDb(conversationId, conversationType);
    }

    /**
     * 删除群聊
     *
     * @param groupId 群聊id
     * @return 请求结果
     */
    public Observable<ResponseData<GroupOperateResponse>> requestDeleteGroup(String groupId) {
        // A remote call only; no local chat or message records are touched here.
        return Api.Imp.requestDeleteGroup(groupId);
    }

    /**
     * 修改群名称
     *
     * @param groupId   群聊id
     * @param groupName 群聊名称
     * @return 请求结果
     */
    public Observable<ResponseData<GroupOperateResponse>> requestModifyGroupName(String groupId, String groupName) {
        return Api.Imp.requestModifyGroupName(groupId, groupName);
    }

    /**
     * 获取置顶的群列表
     *
     * @return 获取置顶的群结果
     */
    public Observable<ResponseData<WrapChannelGroup>> requestGetTopList() {
        // A remote fetch; nothing is cached locally by this method.
        return Api.Imp.getTopList();
    }


    /**
     * 根据群id查群
     *
     * @param groupId 群id
     * @return 群实体类
     */
    public Observable<ResponseData<GroupListBean>> requestGroupByGroupId(String groupId) {
        return Api.Imp.requestGroupByGroupId(groupId);
    }
}
