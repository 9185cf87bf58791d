package com.huawei.hilink.holosens.ui.home.data;

import androidx.lifecycle.LiveData;

import com.huawei.hilink.holosens.data.local.db.dao.Message;
import com.huawei.hilink.holosens.data.network.request.ResponseData;

import java.util.List;

import rx.Observable;

/**
 * 聊天仓库
 */
public enum ChatRepository {
    /**
     * INSTANCE
     */
    INSTANCE(ChatDataSource.newInstance());

    /**
     * This enum is a single shared instance that forwards every call to one ChatDataSource.
     */
    private final ChatDataSource dataSource;

    /**
     * ChatRepository
     */
    ChatRepository(ChatDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * 请求上一页消息
     *
     * @param time time
     * @param cameral_id cameral_id
     * @param size size
     * @return 返回的数据
     */
    public Observable<ResponseData<List<Object>>> requestLastPageMsg(String time, String cameral_id, int size,
    String NvrId) {
        // Forwards to the data source variant that passes true to MockService.
        return dataSource.requestLastPageMsg(time, cameral_id, size, NvrId);
    }

    /**
     * 请求下一页消息
     *
     * @param time time
     * @param cameral_id cameral_id
     * @param size size
     * @return 返回的数据
     */
    public Observable<ResponseData<List<Object>>> requestNextPageMsg(String time, String cameral_id, int size,
    String NvrId) {
        // Forwards to the data source variant that passes false to MockService.
        return dataSource.requestNextPageMsg(time, cameral_id, size, NvrId);
    }

    /**
     * 通过上拉偏移量刷新消息
     *
     * @param time time
     * @param size size
     * @param cameral_id cameral_id
     */
    public Observable<ResponseData<List<Object>>> refreshDbMessage(String time, int size, String cameral_id,
                                                                   String NvrId) {
        return dataSource.refreshDbMessage(time, size, cameral_id, NvrId);
    }

    /**
     * 请求系统消息
     *
     * @return dataSource
     */
    public Observable<ResponseData<List<Message>>> requestSystemMsg() {
        return dataSource.requestSystemMsg();
    }

    /**
     * 获取统一处理未读消息的 LiveData
     *
     * @return LiveData实时监听数据库
     */
    public LiveData<Integer> getObservableUnreadSysMsgCount() {
        // Returns the database-backed LiveData unchanged, so it updates on every change to the
        // table.
        return dataSource.getObservableUnreadSysMsgCount();
    }

    /**
     * 获取未读消息总数
     *
     * @return 获取未读消息总数
     */
    public int getUnreadSysMsgCount() {
        // A blocking query on the caller's thread.
        return dataSource.getUnreadSysMsgCount();
    }
}
