/*
 * Groups the fields of one download: device, channel, stream type, time range, name, isGb flag and
 * speed.
 */
package com.huawei.hilink.holosens.data.model.download;

public class DownloadItem {
    private String deviceId;
    private int channelId;
    private int streamType;
    private String startTime;
    private String endTime;
    private String channelName;
    private boolean isGb;
    private int speed;
}
