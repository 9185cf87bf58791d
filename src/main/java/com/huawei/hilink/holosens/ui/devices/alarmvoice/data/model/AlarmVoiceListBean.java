/*
 * Maps a device's voice storage limits, its free capacity and its current list of voice files from
 * JSON. The helper methods turn the free size into a recordable duration through AlarmVoiceUtil
 * and check whether single files may be 512 KB.
 */
package com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model;

import com.google.gson.annotations.SerializedName;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.util.AlarmVoiceUtil;

import java.util.List;
import java.util.Locale;

public class AlarmVoiceListBean {
    /**
     * 512 × 1024 = 524288 bytes.
     */
    private static final int FILE_512K = 512 * 1024;
    @SerializedName("one_file_max_size")
    private int mOneFileMaxSize;
    /**
     * max_size
     */
    @SerializedName("max_size")
    private int mMaxSize;
    /**
     * avail_size
     */
    @SerializedName("avail_size")
    private int mAvailSize;
    /**
     * max_num
     */
    @SerializedName("max_num")
    private int mMaxNum;
    /**
     * avail_num
     */
    @SerializedName("avail_num")
    private int mAvailNum;
    /**
     * alarm_voice
     */
    @SerializedName("alarm_voice")
    private List<AlarmVoiceBean> mAlarmVoice;


    /**
     * True only for an exact match, so any other limit, larger or smaller, returns false.
     */
    public boolean oneFileSupport512KB() {
        return mOneFileMaxSize == FILE_512K;
    }

    public int getOneFileMaxSize() {
        return mOneFileMaxSize;
    }

    public void setOneFileMaxSize(int oneFileMaxSize) {
        mOneFileMaxSize = oneFileMaxSize;
    }

    public int getMaxSize() {
        return mMaxSize;
    }

    public void setMaxSize(int totalSize) {
        mMaxSize = totalSize;
    }

    public int getAvailSize() {
        return mAvailSize;
    }

    public String getAvailTimeStr() {
        // "%.0f" rounds to a whole number, for example 8.0 gives "8". Locale.ROOT keeps the digits
        // independent of the device locale.
        return String.format(Locale.ROOT, "%.0f", getAvailTimeDouble());
    }

    /**
     * Takes the floored duration for mAvailSize and holds back 2, never going below 0. For
     * example, a floor of 10 gives 8, and a floor of 2 or less gives 0.
     */
    public double getAvailTimeDouble() {
        double availTimeDoubleFloor = AlarmVoiceUtil.getTimeDoubleFloor(mAvailSize);
        if (availTimeDoubleFloor > 2) {
            return availTimeDoubleFloor - 2;
        }
        return 0;
    }

    public void setAvailSize(int freeSize) {
        mAvailSize = freeSize;
    }

    public int getMaxNum() {
        return mMaxNum;
    }

    public void setMaxNum(int totalNum) {
        mMaxNum = totalNum;
    }

    public int getAvailNum() {
        return mAvailNum;
    }

    public void setAvailNum(int freeNum) {
        mAvailNum = freeNum;
    }

    public List<AlarmVoiceBean> getAlarmVoice() {
        return mAlarmVoice;
    }

    public void setAlarmVoice(List<AlarmVoiceBean> alarmVoice) {
        mAlarmVoice = alarmVoice;
    }
}
