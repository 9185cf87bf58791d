package com.huawei.hilink.holosens.ui.mine.feedback.data.model;

/**
 * feedback param
 *
 */

public class FeedbackInfo {
    /**
     * contact
     */
    public String contact;
    /**
     * content
     */
    public String content;
    /**
     * picture one
     */
    public String pictureOne;
    /**
     * picture two
     */
    public String pictureTwo;
    /**
     * picture three
     */
    public String pictureThree;
    /**
     * model
     */
    public String model;
    /**
     * channelid
     */
    public String channelId;
    /**
     * device id
     */
    public String deviceId;
    /**
     * 是否需要采集相关日志
     */
    public int collect;
}
