/*
 * Reads and writes task messages in the local app database through the message DAO, as a single
 * enum instance. Each call fetches the database singleton afresh and delegates directly, returning
 * the DAO's result synchronously.
 */
package com.huawei.hilink.holosens.ui.home.data;

import com.huawei.hilink.holosens.data.local.db.dao.Message;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;

import java.util.List;

/**
 * 任务处理仓库
 *
 */
public enum TaskHandleRepository {
    INSTANCE(TaskHandleDataSource.newInstance());

    private final TaskHandleDataSource dataSource;

    TaskHandleRepository(TaskHandleDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * 请求数据库任务
     *
     * @param accounts 账号
     * @param type     分类类型，为1时按id和时间查询，否则只按id查询
     * @param time     时间
     * @return 任务列表
     */
    public List<Message> requestDatabaseTask(List<String> accounts, int type, String time) {
        AppDatabase appDatabase = AppDatabase.getInstance();

        // Any type other than 1, including 0 or negative values, queries by account ids alone and
        // ignores time.
        if (type == 1) {
            return appDatabase.getMessageDao().getTaskByIdAndTime(accounts, time);
        }
        return appDatabase.getMessageDao().getTaskById(accounts);
    }

    /**
     * 更新任务状态
     *
     * @param accountList   id列表
     * @param operationType 操作类型
     */
    public void switchTaskState(List<String> accountList, int operationType) {
        AppDatabase appDatabase = AppDatabase.getInstance();
        appDatabase.getMessageDao().switchTaskState(accountList, operationType);
    }

    /**
     * 任务取消，将消息重新写入数据库
     *
     * @param changeMessageList 消息列表
     */
    public void cancelTask(List<Message> changeMessageList) {
        AppDatabase appDatabase = AppDatabase.getInstance();
        // The given messages are written back through insertAll; how rows that already exist are
        // handled is up to the DAO.
        appDatabase.getMessageDao().insertAll(changeMessageList);
    }
}
