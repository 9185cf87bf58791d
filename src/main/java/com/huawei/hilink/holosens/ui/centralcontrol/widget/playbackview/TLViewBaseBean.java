/*
 * Describes one zoom level of the playback time line: the pixel spacing between long ticks, the
 * seconds each long tick spans, and the number of short ticks between them. immutableList turns
 * each SCALE_MATRIX row into such a level and returns them as an unmodifiable list, building a new
 * list on each call.
 */
package com.huawei.hilink.holosens.ui.centralcontrol.widget.playbackview;

import com.huawei.hilink.holosens.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class TLViewBaseBean {

    // 长刻度之间的间距
    private final double mTickSpace;

    // 长刻度所代表的时间 秒
    private final int mTickTime;

    // 每两个长刻度间的短刻度个数，配置为0，代表此长刻度间没有短刻度
    private final int mLongTickCount;

    public TLViewBaseBean(double tickSpace, int tickTime, int longTickCount) {
        mTickSpace = tickSpace;
        mTickTime = tickTime;
        mLongTickCount = longTickCount;
    }

    public double getTickSpace() {
        return mTickSpace;
    }

    public int getTickTime() {
        return mTickTime;
    }

    public int getLongTickCount() {
        return mLongTickCount;
    }

    public static List<TLViewBaseBean> immutableList() {
        final List<TLViewBaseBean> list = new ArrayList<>();
        for (int[] scale : SCALE_MATRIX) {
            // The row {30, 60, 2} becomes spacing dip2px(29), 3600 seconds and 2 short ticks; one
            // dp is taken off the configured length before it is converted.
            list.add(new TLViewBaseBean(ScreenUtils.dip2px(scale[0] - 1), 60 * scale[1], scale[2]));
        }
        return Collections.unmodifiableList(list);
    }

    // 默认格式 {时间轴长刻度的长，时间轴长刻度所代表的时间（分钟），每两个长刻度间的中短刻度的个数}
    private static final int[][] SCALE_MATRIX =
            new int[][]{
                    {30, 60, 2},
                    {10, 10, 6},
                    {20, 10, 3},
                    {20, 5, 2},
                    {8, 1, 10},
                    {16, 1, 5},
                    {32, 1, 5},
                    {48, 1, 0},
                    {64, 1, 0},
            };
}
