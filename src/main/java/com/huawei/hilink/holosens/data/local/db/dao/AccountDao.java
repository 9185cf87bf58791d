/*
 * Data-access contract for Account rows, implemented by AccountDao_Impl over a Room database.
 */
package com.huawei.hilink.holosens.data.local.db.dao;

public interface AccountDao {

    void insert(Account userInfo);

    int update(Account userInfo);

    Account loadByAccountId(String account_id);

}
