package com.huawei.hilink.holosens.data.local.db.dao;

import com.google.gson.annotations.SerializedName;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.util.AlarmVoiceUtil;

import java.io.Serializable;

/**
 * A voice file of the cloud voice library, as the server lists it. The table keeps the batch id
 * and transfer count of its last delivery to devices; size and check marks are not stored.
 */
public class CloudVoiceFile implements Serializable {
    private int id;

    @SerializedName("file_id")
    private String fileId;

    @SerializedName("file_name")
    private String fileName;

    private String batchId;

    private int transferCount;

    @SerializedName("file_size")
    private long fileSize;

    private boolean isChecked;

    private boolean isDefaultChecked;

    public CloudVoiceFile(String fileId, String fileName, String batchId, int transferCount) {
        this.fileId = fileId;
        this.fileName = fileName;
        this.batchId = batchId;
        this.transferCount = transferCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public int getTransferCount() {
        return transferCount;
    }

    public void setTransferCount(int transferCount) {
        this.transferCount = transferCount;
    }

    /**
     * True once the delivery of the last batch is settled: no record is still delivering, which
     * the delivery-record sync stores as a transfer count of -1. Such a file needs no new query.
     */
    public boolean isUpdated() {
        return transferCount == -1;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Seconds of the file, rounded up, from its size.
     */
    public double getVoiceTimeDouble() {
        return AlarmVoiceUtil.getTimeDoubleCeil(fileSize);
    }

    public String getVoiceTimeStr() {
        return AlarmVoiceUtil.getTimeStr(fileSize);
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isDefaultChecked() {
        return isDefaultChecked;
    }

    public void setDefaultChecked(boolean defaultChecked) {
        isDefaultChecked = defaultChecked;
    }
}
