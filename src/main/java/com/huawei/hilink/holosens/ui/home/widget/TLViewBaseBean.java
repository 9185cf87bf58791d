/*
 * Holds one ruler scale setting, made of tick spacing in px, tick time and a count, and builds the
 * fixed set of settings from SCALE_MATRIX. Each call to immutableList creates a new unmodifiable
 * list of nine beans in matrix row order.
 */
package com.huawei.hilink.holosens.ui.home.widget;

import com.huawei.hilink.holosens.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description：刻度尺
 */
class TLViewBaseBean {
    /**
     * 间隙px
     */
    private final double mTickSpace;
    /**
     * 单图所用时间(s)
     */
    private final int mTickTime;
    /**
     * 每个长线之间的短线数
     */
    private final int mLongTickCount;

    /**
     * 生成矩阵
     */
    private static final int[][] SCALE_MATRIX = {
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
        List<TLViewBaseBean> list = new ArrayList<>();
        for (int[] dimension : SCALE_MATRIX) {
            // Spacing is the first column minus one dip, and time is the second column times 60.
            // Row {30, 60, 2} gives tickSpace dip2px(29), tickTime 3600 and longTickCount 2.
            list.add(new TLViewBaseBean(ScreenUtils.dip2px(dimension[0] - 1), dimension[1] * 60, dimension[2]));
        }
        return Collections.unmodifiableList(list);
    }
}
