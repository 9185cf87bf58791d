/*
 * Holds the latest-version answer. Most fields are read through snake-case keys, while checksum
 * and content have no annotation, so their keys are the field names themselves.
 */
package com.huawei.hilink.holosens.ui.mine.settings.about.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Latest app version on the server. versionValue is compared with the installed version code;
 * fileSize is in bytes; forceUpdate 0 means optional.
 */
public class AppVersionBean {
    @SerializedName("version_name")
    private String versionName;

    /**
     * If the key is missing, this field stays 0.
     */
    @SerializedName("version_value")
    private int versionValue;

    @SerializedName("file_name")
    private String fileName;

    /**
     * Stored as a long, so a size above Integer.MAX_VALUE bytes still fits.
     */
    @SerializedName("file_size")
    private long fileSize;

    /**
     * Only stores the text. Nothing in this class computes or compares a checksum.
     */
    private String checksum;

    private String content;

    /**
     * An absent key also leaves 0 here, so a response without this key reads as an optional
     * update.
     */
    @SerializedName("force_update")
    private int forceUpdate;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionValue() {
        return versionValue;
    }

    public void setVersionValue(int versionValue) {
        this.versionValue = versionValue;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
