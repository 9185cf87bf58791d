/*
 * Interpolates between two colours channel by channel, and precomputes a list of 25 opaque colours
 * stepping away from the start colour.
 */
package com.huawei.hilink.holosens.utils;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * 渐变计算工具类
 */

public class LinearGradientUtil {
    /**
     * 开始的颜色
     */
    private int mStartColor;

    /**
     * 结束的颜色
     */
    private int mEndColor;

    /**
     * 颜色数组
     */
    private List<Integer> inputColors;

    /**
     * Samples 25 points at fractions 0, 1/segment, 2/segment and so on, so segment 24 makes the
     * last sample land exactly on the end colour. The list is built once here, so later setter
     * calls change only what getColor returns.
     */
    public LinearGradientUtil(int startColor, int endColor, float segment) {
        this.mStartColor = startColor;
        this.mEndColor = endColor;
        float scale = 1.0f / segment;
        int segmentNum = 25;
        inputColors = new ArrayList<>();
        float position = 0.0f;
        for (int i = 0; i < segmentNum; i++) {
            inputColors.add(getColor(position));//位置点着色
            position += scale;
        }
    }

    /**
     * 设置起始颜色
     *
     * @param mStartColor
     */
    public void setStartColor(int mStartColor) {
        this.mStartColor = mStartColor;
    }

    /**
     * 设置终止颜色
     *
     * @param mEndColor
     */
    public void setEndColor(int mEndColor) {
        this.mEndColor = mEndColor;
    }

    /**
     * 获取颜色数组
     *
     * @return
     */
    public List<Integer> getInputColors() {
        return inputColors;
    }

    /**
     * 通过fraction获取对应位置点的颜色值
     *
     * @param fraction
     * @return
     */
    public int getColor(float fraction) {
        int redStart = Color.red(mStartColor);
        int blueStart = Color.blue(mStartColor);
        int greenStart = Color.green(mStartColor);
        int redEnd = Color.red(mEndColor);
        int blueEnd = Color.blue(mEndColor);
        int greenEnd = Color.green(mEndColor);
        // Each channel moves linearly and rounds half up by adding 0.5 before truncation; red
        // going from 255 to 0 at fraction 0.5 gives (int)(255 - 127.5 + 0.5) = 128.
        int red = (int) (redStart + ((redEnd - redStart) * fraction + 0.5));
        int greed = (int) (greenStart + ((greenEnd - greenStart) * fraction + 0.5));
        int blue = (int) (blueStart + ((blueEnd - blueStart) * fraction + 0.5));
        // Alpha is fixed at 255, so any alpha in the start or end colour is dropped.
        return Color.argb(255, red, greed, blue);
    }

}
