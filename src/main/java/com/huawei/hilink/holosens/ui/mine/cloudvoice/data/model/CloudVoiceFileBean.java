/*
 * Maps the file_name and file keys to two String fields, each with a plain getter and setter.
 */
package com.huawei.hilink.holosens.ui.mine.cloudvoice.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A cloud voice file with its content as Base64 text.
 */
public class CloudVoiceFileBean {
    @SerializedName("file_name")
    private String fileName;
    /**
     * Nothing here decodes or validates the text, so any conversion to bytes is up to the reader.
     */
    @SerializedName("file")
    private String file;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
