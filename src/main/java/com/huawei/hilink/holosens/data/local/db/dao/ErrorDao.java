package com.huawei.hilink.holosens.data.local.db.dao;

import com.huawei.hilink.holosens.data.model.other.Error;

import java.util.List;

/**
 * The interface Error dao.
 */
public interface ErrorDao {

    /**
     * Insert long.
     *
     * @param error the error
     * @return the long
     */
    long insert(Error error);

    /**
     * Insert all.
     *
     * @param errors the errors
     */
    void insertAll(List<Error> errors);

    /**
     * Update int.
     *
     * @param error the error
     * @return the int
     */
    int update(Error error);

    /**
     * Delete.
     */
    void deleteAll();

    /**
     * Returns the number of rows in the Error table. This is 0 when the table is empty.
     */
    int queryErrorCount();


    /**
     * Query error error.
     *
     * @param errorCode the error code
     * @return the error
     */
    Error queryError(String errorCode);
}
