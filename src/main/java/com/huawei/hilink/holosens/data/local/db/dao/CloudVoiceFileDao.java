/*
 * Contract for storing CloudVoiceFile rows. Most methods address rows by file_id, and getFile
 * exposes a live count of the rows matching a file_id.
 */
package com.huawei.hilink.holosens.data.local.db.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface CloudVoiceFileDao {
    void insert(CloudVoiceFile file);

    void insertAll(List<CloudVoiceFile> files);

    List<CloudVoiceFile> loadAll();

    void update(CloudVoiceFile file);

    int delete(String fileId);

    void deleteByBatchId(String batchId);

    void updateBatchId(String batchId, String fileId);

    void updateTransferCount(int count, String fileId);

    /**
     * In the implementation, this writes fileName into the rows whose file_id matches; the file id
     * itself is not changed.
     */
    void updateFileId(String fileName, String fileId);

    LiveData<Integer> getFile(String fileId);
}
