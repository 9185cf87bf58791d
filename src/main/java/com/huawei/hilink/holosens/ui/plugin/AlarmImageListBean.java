/*
 * Models a batch result of alarm images: a count of failed items and, for each alarm id, a list of
 * image URL holders.
 */
package com.huawei.hilink.holosens.ui.plugin;

import java.util.List;

public class AlarmImageListBean {

    /**
     * Number of items the batch reports as failed; it is 0 when never set.
     */
    private int failed_num;
    private List<AlarmImageItem> alarms;

    public List<AlarmImageItem> getAlarms() {
        return alarms;
    }

    public void setAlarms(List<AlarmImageItem> alarms) {
        this.alarms = alarms;
    }

    public int getFailed_num() {
        return failed_num;
    }

    public void setFailed_num(int failed_num) {
        this.failed_num = failed_num;
    }

    /**
     * Groups the image URLs of one alarm under its uuid.
     */
    public class AlarmImageItem {
        private String alarm_uuid;
        private List<AlarmImageUrlBean> urls;

        public String getAlarm_uuid() {
            return alarm_uuid;
        }

        public void setAlarm_uuid(String alarm_uuid) {
            this.alarm_uuid = alarm_uuid;
        }

        public List<AlarmImageUrlBean> getUrls() {
            return urls;
        }

        public void setUrls(List<AlarmImageUrlBean> urls) {
            this.urls = urls;
        }
    }

    /**
     * Wraps a single URL string.
     */
    public class AlarmImageUrlBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
