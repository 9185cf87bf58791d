/*
 * Declares typed reads of a stored value by key (string, int, primitive boolean and nullable
 * Boolean), plus insert, delete and update of whole Preference entries.
 */
package com.huawei.hilink.holosens.data.local.db.dao;

/**
 * 存储在preference的属性
 */
public interface PreferenceDao {
    String getString(String key);

    boolean getBoolean(String key);

    Boolean getBooleanObj(String key);

    int getInt(String key);

    void insert(Preference preference);

    int delete(Preference preference);

    int update(Preference preference);
}
