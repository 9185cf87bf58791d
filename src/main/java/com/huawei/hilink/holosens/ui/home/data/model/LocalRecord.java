/*
 * Describes one recording file on the device. The begin and end times are kept as strings, the
 * size as a long, and the file name and type as strings, each behind a plain getter and setter.
 * The snake_case field names are kept as they are.
 */
package com.huawei.hilink.holosens.ui.home.data.model;

public class LocalRecord {
    private String begin_time;
    private String end_time;
    /**
     * A long, so sizes beyond the int range still fit.
     */
    private long file_size;
    private String file_name;
    private String type;

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setFile_size(long file_size) {
        this.file_size = file_size;
    }

    public long getFile_size() {
        return file_size;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
