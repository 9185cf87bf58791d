package com.huawei.hilink.holosens.data.local.db.dao;

import java.util.List;

/**
 * The interface Event dao.
 */
public interface EventDao {

    /**
     * Load all list.
     *
     * @return the list
     */
    List<Event> loadAll();

    /**
     * Load all by event id list.
     *
     * @param eventId the event id
     * @return the list
     */
    List<Event> loadAllByEventId(String eventId);

    /**
     * Insert.
     *
     * @param event the event
     */
    void insert(Event event);

    /**
     * Insert all.
     *
     * @param events the events
     */
    void insertAll(List<Event> events);

    /**
     * Update int.
     *
     * @param event the event
     * @return the int
     */
    int update(Event event);

    /**
     * Delete by event id int.
     *
     * @param eventId the event id
     * @return the int
     */
    int deleteByEventId(String eventId);

    /**
     * Delete all.
     */
    void deleteAll();
}
