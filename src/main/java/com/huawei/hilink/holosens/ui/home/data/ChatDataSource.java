/*
 * Backs chat message paging, refresh and system-message reads by delegating to MockService, and
 * reads unread system-message counts from the chat DAO of AppDatabase. The two paging methods make
 * the same call and differ only in the boolean flag they pass.
 */
package com.huawei.hilink.holosens.ui.home.data;

import androidx.lifecycle.LiveData;

import com.huawei.hilink.holosens.data.local.db.dao.Message;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.mock.MockService;
import com.huawei.hilink.holosens.data.network.request.ResponseData;

import java.util.List;

import rx.Observable;

/**
 * 聊天数据源
 */
public class ChatDataSource {
    /**
     * 实例化
     */
    public static ChatDataSource newInstance() {
        return new ChatDataSource();
    }

    /**
     * 首刷数据下拉
     * @param time 划到最上边的Message time
     * @param cameral_id 查询数据的id
     * @param size 查询数据的条数
     * @param NvrId NVR的id
     * @return 返回的数据
     */
    public Observable<ResponseData<List<Object>>> requestLastPageMsg(String time, String cameral_id, int size, String NvrId) {
        // Passes true as the direction flag, where requestNextPageMsg passes false. MockService
        // takes cameral_id and size before time, so the arguments are reordered here.
        return MockService.requestDatabaseMessageWithTime(cameral_id, size, time, true, NvrId);
    }

    /**
     * 请求下一页消息
     */
    public Observable<ResponseData<List<Object>>> requestNextPageMsg(String time, String cameral_id, int size, String NvrId) {
        return MockService.requestDatabaseMessageWithTime(cameral_id, size, time, false, NvrId);
    }

    /**
     * 刷新数据库
     */
    public Observable<ResponseData<List<Object>>> refreshDbMessage(String time, int size, String cameral_id, String NvrId) {
        // This method's parameter order (time, size, cameral_id, NvrId) differs from the paging
        // methods; the values are passed on in that same order.
        return MockService.refreshDbMessage(time, size, cameral_id, NvrId);
    }

    /**
     * 请求系统消息
     */
    public Observable<ResponseData<List<Message>>> requestSystemMsg() {
        return MockService.requestSystemMsg();
    }

    /**
     * 获取统一处理未读消息的 LiveData
     *
     * @return LiveData实时监听数据库
     */
    public LiveData<Integer> getObservableUnreadSysMsgCount() {
        // Returns the DAO's LiveData directly; nothing is cached in this class.
        return AppDatabase.getInstance().getChatDao().getObservableUnreadSysMsgCount();
    }

    /**
     * 获取未读消息总数
     */
    public int getUnreadSysMsgCount() {
        // Reads the count once and synchronously, so the query runs on the caller's thread, unlike
        // the LiveData variant.
        return AppDatabase.getInstance().getChatDao().getUnreadSysMsgCount();
    }
}
