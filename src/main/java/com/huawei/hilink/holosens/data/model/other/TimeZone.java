package com.huawei.hilink.holosens.data.model.other;

/**
 * time zone
 *
 */
public class TimeZone {
    /**
     * Time zone information
     */
    private String time_zone;

    /**
     * get time zone information
     *
     * @return String
     */
    public String getTime_zone() {
        // Null until setTime_zone is called or a parser fills it; no format is checked.
        return time_zone;
    }

    /**
     * Set time zone
     *
     * @param time_zone Time zone
     */
    public void setTime_zone(String time_zone) {
        this.time_zone = time_zone;
    }
}
