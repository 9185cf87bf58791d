/*
 * Holds the six arguments of one paged recording query. The constructor sets all of them, and each
 * field has a plain getter and setter that checks nothing.
 */
package com.huawei.hilink.holosens.ui.home.data.model;

/**
 * Parameters of the record_list_get device command: one page of a channel's local recordings
 * between two times. The field names double as JSON keys.
 */
public class GBVideoBean {
    /**
     * None of these fields has a SerializedName annotation, so renaming a field also changes the
     * key written for it.
     */
    private String channel_id;
    private String stream_type;
    /**
     * Both times are kept as the text the caller passes, and nothing here parses them or checks
     * that start_time comes before end_time.
     */
    private String start_time;
    private String end_time;
    /**
     * The paging ints are not range-checked, so zero or a negative page_no or page_size is passed
     * on as it is.
     */
    private int page_no;
    private int page_size;

    /**
     * The two time Strings and the two paging ints share types, so swapping either pair still
     * compiles and sends the wrong query.
     */
    public GBVideoBean(String channel_id, String stream_type, String start_time, String end_time, int page_no,
                       int page_size) {
        this.channel_id = channel_id;
        this.stream_type = stream_type;
        this.start_time = start_time;
        this.end_time = end_time;
        this.page_no = page_no;
        this.page_size = page_size;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getStream_type() {
        return stream_type;
    }

    public void setStream_type(String stream_type) {
        this.stream_type = stream_type;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getPage_no() {
        return page_no;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }
}
