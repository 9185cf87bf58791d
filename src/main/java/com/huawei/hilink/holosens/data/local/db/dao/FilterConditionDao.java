package com.huawei.hilink.holosens.data.local.db.dao;

import java.util.List;

public interface FilterConditionDao {
    long insert(FilterCondition condition);

    void insertAll(List<FilterCondition> conditions);

    int update(FilterCondition condition);

    int deleteAll();

    FilterCondition load(String tag);
}
