package com.huawei.hilink.holosens.data.local.db.dao;

import java.util.List;

public interface EventTrackDao {
    List<EventTrack> loadAll();

    void insertAll(List<EventTrack> tracks);

    void deleteAll();
}
