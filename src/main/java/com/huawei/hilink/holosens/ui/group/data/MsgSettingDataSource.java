/*
 * Carries out message-setting actions directly against the local database. Each result is wrapped
 * in a ResponseData with code SUCCESS inside Observable.just, so the database work runs at call
 * time on the calling thread. Conversation types are plain ints: type 0 deletes messages by device
 * info, and type 2 deletes messages of the system alarm types.
 */
package com.huawei.hilink.holosens.ui.group.data;

import com.huawei.hilink.holosens.common.AlarmTypeSource;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.group.data.model.ConversationBean;
import com.huawei.hilink.holosens.utils.DatabaseUtil;

import rx.Observable;

/**
 * 消息设置页面数据源
 */
public class MsgSettingDataSource {

    public static MsgSettingDataSource newInstance() {
        return new MsgSettingDataSource();
    }

    /**
     * 设置免打扰
     *
     * @param itemId        会话id（群聊id,设备id）
     * @param notDisturbSet true 开启免打扰 ， false 关闭免打扰
     * @return 设置结果情况
     */
    public Observable<ResponseData> requestSetNotDisturb(String itemId, boolean notDisturbSet) {
        // The update runs before the Observable is built, and SUCCESS is reported regardless of
        // its outcome.
        DatabaseUtil.updateNotDisturbStatus2LocalDb(itemId, notDisturbSet);
        ResponseData<Object> result = new ResponseData<>();
        result.setCode(ResponseCode.SUCCESS);
        return Observable.just(result);
    }

    /**
     * 从本地数据库获取会话实体类
     *
     * @param itemId   会话id
     * @param itemType 会话类型
     * @return 获取结果
     */
    public Observable<ResponseData<ConversationBean>> requestDatabaseConversationBean(String itemId, int itemType) {
        // The bean is whatever the database lookup returns, placed as data under a SUCCESS code.
        ConversationBean conversationBean = DatabaseUtil.getConversationBeanFromLocalDb(itemId, itemType);
        ResponseData<ConversationBean> result = new ResponseData<>();
        result.setCode(ResponseCode.SUCCESS);
        result.setData(conversationBean);
        return Observable.just(result);
    }

    /**
     * 删除聊天
     *
     * @param itemId   会话id（群聊id,设备id）
     * @param itemType 会话类型
     * @return 设置结果情况
     */
    public Observable<ResponseData<String>> requestDeleteChat(String itemId, int itemType) {
        // Messages are removed first and then the chat row; the returned data is itemId so
        // subscribers know which chat went away.
        AppDatabase database = AppDatabase.getInstance();
        int deleteNum = 0;
        if (itemType == 0) {
            deleteNum += database.getMessageDao().deleteByDeviceInfo(itemId);
        } else if (itemType == 2) {
            // For type 2, itemId is not used here; every message of the system alarm types is
            // deleted.
            deleteNum += database.getMessageDao().deleteUpgradeMsg(AlarmTypeSource.INSTANCE.getSystemAlarmTypes());
        }
        // The chat row is deleted for every type, including types with no message cleanup above.
        deleteNum += database.getChatDao().deleteByItemIdAndType(itemId, itemType);
        ResponseData<String> result = new ResponseData<>();
        result.setData(itemId);
        result.setCode(ResponseCode.SUCCESS);
        return Observable.just(result);
    }

    /**
     * 清除设备聊天消息记录
     *
     * @param conversationId 会话id
     * @param conversationType 会话类型
     * @return 清除结果
     */
    public Observable<ResponseData> requestClearMessageRecordFromDb(String conversationId, int conversationType) {
        AppDatabase database = AppDatabase.getInstance();
        // Only type 0 clears messages and operation records; other types delete nothing yet still
        // report SUCCESS.
        if (conversationType == 0) {
            database.getMessageDao().deleteByDeviceInfo(conversationId);
            database.getOperationDao().deleteByOriginId(conversationId, conversationType);
        }
        ResponseData<Object> result = new ResponseData<>();
        result.setCode(ResponseCode.SUCCESS);
        return Observable.just(result);
    }
}
