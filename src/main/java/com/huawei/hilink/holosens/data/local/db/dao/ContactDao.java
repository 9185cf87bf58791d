/*
 * Room queries for the contact table that read all rows, rows by category or ID, or the selected
 * rows, and that insert, update, delete and count contacts.
 */
package com.huawei.hilink.holosens.data.local.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface ContactDao {

    @Query("SELECT * FROM contact ")
    List<Contact> loadAll();

    /**
     * LIKE treats % and _ in the argument as wildcards and, in SQLite, ignores ASCII case, unlike
     * the exact = match in getCategoryCount.
     */
    @Query("SELECT * FROM contact WHERE category like :category")
    List<Contact> loadWithCategory(String category);

    @Query("SELECT * FROM contact WHERE contactId like :id")
    Contact load(String id);

    @Query("SELECT * FROM contact WHERE selected = 1")
    List<Contact> loadSelectedContact();

    @Insert
    void insert(Contact contact);

    @Insert
    void insertAll(List<Contact> contacts);

    @Update
    int update(Contact contact);

    /**
     * Rewrites every editable column of the row whose contactId matches exactly and returns how
     * many rows changed; category is left unchanged.
     */
    @Query("Update contact SET contatctName = :contatctName, telNumber = :telNumber, "
        + "thumbUrl = :thumbUrl, selected = :selected, remark = :remark WHERE contactId = :id")
    int update(String id, String contatctName, String telNumber, String thumbUrl, boolean selected, String remark);

    @Query("DELETE FROM contact")
    int deleteAll();

    /**
     * Returns the number of removed rows, or 0 when no contactId matches.
     */
    @Query("DELETE FROM contact WHERE contactId like :contactId")
    int delete(String contactId);

    @Query("Select COUNT(1) From contact Where category = :category")
    int getCategoryCount(String category);

    /**
     * 判断联系人表是否存空
     *
     * @return 联系人表是否存空
     */
    @Query("SELECT NOT EXISTS(SELECT 1 FROM contact)")
    boolean ContactIsEmpty();
}
