/*
 * Describes a storage card: its disk state code, the total, used and remaining space, the last
 * format result and the last reset time. Gson binds the last two by their annotated keys and the
 * rest by field name.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SdCardInfoBean implements Serializable {

    /**
     * 0 为sd卡未插入或格式化过程中
     * 1 为sd卡就绪状态
     * 2 为sd卡应用状态
     * 3 为sd卡未知状态
     */
    private int diskState;

    /**
     * 总内存，单位为K，返回值转化成需要的单位。
     */
    private Long allSpace;

    /**
     * 已用内存，单位为K，返回值转化成需要的单位。
     */
    private Long usedSpace;

    /**
     * 剩余内存，单位为K，返回值转化成需要的单位。
     */
    private Long remainSpace;

    /**
     * 0:未知
     * 1:成功
     * 2:失败
     * 3:无SD卡,不用重置
     */
    @SerializedName("latest_format_result")
    private int mLatestFormatResult;

    /**
     * 最近一次SD卡重置时间,ISO8601时间
     */
    @SerializedName("latest_storage_card_reset_time")
    private String mLatestStorageCardResetTime;

    /**
     * The reset time is kept as an unparsed ISO 8601 string.
     */
    public String getLatestStorageCardResetTime() {
        return mLatestStorageCardResetTime;
    }

    public void setLatestStorageCardResetTime(String latestStorageCardResetTime) {
        mLatestStorageCardResetTime = latestStorageCardResetTime;
    }

    public int getLatestFormatResult() {
        return mLatestFormatResult;
    }

    public void setLatestFormatResult(int latestFormatResult) {
        mLatestFormatResult = latestFormatResult;
    }

    public int getDiskState() {
        return diskState;
    }

    public void setDiskState(int diskState) {
        this.diskState = diskState;
    }

    /**
     * The space fields are boxed Long, so each getter returns null until it is set or when its key
     * is absent, and unboxing that null throws. The setters take a primitive long, so null cannot
     * be set back.
     */
    public Long getAllSpace() {
        return allSpace;
    }

    public void setAllSpace(long allSpace) {
        this.allSpace = allSpace;
    }

    public Long getUsedSpace() {
        return usedSpace;
    }

    public void setUsedSpace(long usedSpace) {
        this.usedSpace = usedSpace;
    }

    public Long getRemainSpace() {
        return remainSpace;
    }

    public void setRemainSpace(long remainSpace) {
        this.remainSpace = remainSpace;
    }
}
