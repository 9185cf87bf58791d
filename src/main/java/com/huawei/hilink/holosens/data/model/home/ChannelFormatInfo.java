/*
 * Holds what is needed to format one channel: its position in a data collection, a formatting
 * flag, a joined string of device IDs, a title and a type. The constructor sets every field except
 * the flag, which stays false until setFormatting is called. Every field can be changed later
 * through its setter.
 */
package com.huawei.hilink.holosens.data.model.home;

/**
 * 格式化通道需要的信息.
 *
 */
public class ChannelFormatInfo {
    /**
     * 通道在数据集合中的下标.
     */
    private int mIndex;

    /**
     * 格式化中标记.
     */
    private boolean mIsFormatting;

    /**
     * 设备ID拼接成的字符串.
     */
    private String mChannelDeviceIds;

    /**
     * 通道标题.
     */
    private String mTitle;

    /**
     * 通道类型.
     */
    private int mType;

    /**
     * The formatting flag is not a parameter, so a newly built instance always reports that it is
     * not formatting.
     */
    public ChannelFormatInfo(int index, String channelDeviceIds, String title, int type) {
        this.mIndex = index;
        this.mChannelDeviceIds = channelDeviceIds;
        this.mTitle = title;
        this.mType = type;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public boolean isFormatting() {
        return mIsFormatting;
    }

    public void setFormatting(boolean formatting) {
        this.mIsFormatting = formatting;
    }

    public String getChannelDeviceIds() {
        return mChannelDeviceIds;
    }

    public void setChannelDeviceIds(String channelDeviceIds) {
        this.mChannelDeviceIds = channelDeviceIds;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }
}
