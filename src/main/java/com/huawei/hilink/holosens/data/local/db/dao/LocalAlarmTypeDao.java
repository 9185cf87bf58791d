/*
 * Declares the insert operations and the per-device, per-date query on stored LocalAlarmType
 * records.
 */
package com.huawei.hilink.holosens.data.local.db.dao;

import java.util.List;

public interface LocalAlarmTypeDao {

    long insert(LocalAlarmType type);

    void insertAll(List<LocalAlarmType> types);

    List<LocalAlarmType> getLocalAlarmTypeIn(String deviceId, String date);

}
