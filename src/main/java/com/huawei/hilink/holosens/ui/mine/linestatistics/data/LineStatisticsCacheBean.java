/*
 * Plain holder that keeps a selected channel together with a heat type and a date type, with
 * getters and setters and no validation or defaults beyond null and zero.
 */
package com.huawei.hilink.holosens.ui.mine.linestatistics.data;

import com.huawei.hilink.holosens.data.local.db.dao.Channel;

/**
 * description  线条统计缓存参数实体类
 */
public class LineStatisticsCacheBean {
    private Channel mChannel;

    private int mHeatType;

    private int mDateType;

    public Channel getChannel() {
        return mChannel;
    }

    public void setChannel(Channel channel) {
        this.mChannel = channel;
    }

    public int getHeatType() {
        return mHeatType;
    }

    public void setHeatType(int heatType) {
        this.mHeatType = heatType;
    }

    public int getDateType() {
        return mDateType;
    }

    public void setDateType(int dateType) {
        this.mDateType = dateType;
    }
}
