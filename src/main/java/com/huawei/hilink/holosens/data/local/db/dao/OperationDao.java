/*
 * Declares the data-access contract for Operation records: loads by device, cluster or time
 * window, paged reads backward and forward from a timestamp, existence and emptiness checks,
 * keyword searches, and insert, update and delete calls. A single record can be observed through
 * load, which returns LiveData<Operation>. The two first-item lookups return ChatOperation instead
 * of Operation.
 */
package com.huawei.hilink.holosens.data.local.db.dao;

import androidx.lifecycle.LiveData;

import com.huawei.hilink.holosens.data.local.db.dao.model.ChatOperation;

import java.util.List;

/**
 * 操作事件对应的数据库操作对象
 */
public interface OperationDao {
    List<Operation> loadAll();

    List<Operation> loadAllById(String deviceId);

    List<Operation> loadAllByIdAndTime(String deviceId, String time);

    List<Operation> loadAllFromClusterByIdBetweenTime(int type, String cluserId, String deviceId, String startTime, String endTime);

    List<Operation> loadAllByIdBetweenTime(int type, String deviceId, String startTime, String endTime);

    boolean isOperationExist(String originId, int originType, int opsType);

    int deleteByOriginId(String originId, int originType);

    int deleteByOriginIdAndType(String originId, int originType, int opsType);

    List<Operation> SearchAll(String keyword);

    LiveData<Operation> load(String originId, int type, String deviceInfo);

    long insert(Operation operation);

    void insertAll(List<Operation> operations);

    int update(Operation operation);

    void cleanUp(String deviceId);

    // 按时间戳前向读取数据库
    List<Operation> loadPageByIdBeforeTime(int type, String originId, String deviceId, String time);

    // 按时间戳后向读取数据库
    List<Operation> loadPageByIdAfterTime(int type, String originId, String deviceId, String time);

    // 按时间戳前向读取某个tab的数据库内容
    List<Operation> loadPageByIdBeforeTime(int type, String deviceId, String time);

    // 按时间戳后向读取某个tab的数据库内容
    List<Operation> loadPageByIdAfterTime(int type, String deviceId, String time);

    ChatOperation loadFirstOperationFromCluster(String clusterId, String deviceId);

    ChatOperation loadFirstOperationFromChannel(String channelId);

    int deleteByClusterId(String clusterId);

    int deleteById(int id);

    /**
     * Deletes by a list of integer ids, the same type as Operation.getId. The int it returns can
     * be used as a count of removed rows.
     */
    int deleteByOperationIdList(List<Integer> list);

    void deleteAll();

    boolean clusterOperationIsEmpty(String channelIds, String deviceId);

    boolean operationIsEmpty();

    List<Operation> SearchCluster(String cluserId, String deviceId, int pageNum);

    List<Operation> SearchWithId(String deviceId, String keyword, int type);
}
