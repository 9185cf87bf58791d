/*
 * Converts between the slider's offset from the top and a per-image time span, using nine steps,
 * and reports each result with its step to a PlayBackSimpleView. Scroll changes go through
 * fromTopToOneHour, and onOneHourSpaceChange goes through the inverse, fromOneHourToTop. Both
 * overwrite the shared step, factor and marginTop fields, so the step passed to setCurrentState
 * comes from the latest conversion. Within a step, both directions use the same factor and offset,
 * so one conversion undoes the other.
 */
package com.huawei.hilink.holosens.ui.home.widget;

import android.view.View;

import com.huawei.hilink.holosens.utils.ScreenUtils;

class ScalerControllerSimple implements View.OnScrollChangeListener {
    /**
     * SLIDER ViewMaxMarginTop
     */
    private final int mMaxSliderMarginTop = px(136);
    private final PlayBackSimpleView mPlayBackView;
    /**
     * Top * factor ≈ 单张图片间隔时间
     */
    private double factor;
    /**
     * 当前Top
     */
    private double marginTop;
    /**
     * 当前档次
     */
    private int step;

    ScalerControllerSimple(PlayBackSimpleView view) {
        mPlayBackView = view;
    }

    /**
     * 单图改变
     *
     * @param oneHour double
     */
    public void onOneHourSpaceChange(double oneHour) {
        // Only step is used from this conversion; the input value itself is forwarded unchanged.
        fromOneHourToTop(oneHour, mMaxSliderMarginTop);
        // 通知PlayView滚动
        mPlayBackView.setCurrentState(oneHour, step);
    }

    /**
     * 单图转为top值
     *
     * @param oneHour       当前单图仅用的时间
     * @param maxMarginTop SLIDER ViewMaxMarginTop
     */
    private void fromOneHourToTop(double oneHour, double maxMarginTop) {
        // Truncates to whole px before matching. Ranges are inclusive at both ends and tested in
        // order, so a value exactly on a boundary, such as px(60), takes the lower step (0).
        // Anything outside px(30)..px(3840), including a value below px(30), reaches step 8.
        int oneTempHour = (int) oneHour;
        if (inRange(30, 60, oneTempHour)) {
            step = 0;
            // With density 1 and a bound of 136, factor is 240/136 ≈ 1.76, so an input of 47 gives
            // a top of (47 − 30) / 1.76 ≈ 9.6, inside the first eighth (0..17).
            factor = px(240) * 1.0d / maxMarginTop;
            marginTop = (oneTempHour - px(30)) / factor;
        } else if (inRange(60, 120, oneTempHour)) {
            step = 1;
            factor = px(480) * 1.0d / maxMarginTop;
            marginTop = (oneTempHour) / factor;
        } else if (inRange(120, 240, oneTempHour)) {
            step = 2;
            factor = px(960) * 1.0d / maxMarginTop;
            marginTop = (oneTempHour + px(120)) / factor;
        } else if (inRange(240, 480, oneTempHour)) {
            step = 3;
            factor = px(1920) * 1.0d / maxMarginTop;
            marginTop = (oneTempHour + px(480)) / factor;
        } else if (inRange(480, 960, oneTempHour)) {
            step = 4;
            factor = px(3840) * 1.0d / maxMarginTop;
            marginTop = (oneTempHour + px(1440)) / factor;
        } else if (inRange(960, 1920, oneTempHour)) {
            step = 5;
            factor = px(7680) * 1.0d / maxMarginTop;
            marginTop = (oneTempHour + px(3840)) / factor;
        } else if (inRange(1920, 2880, oneTempHour)) {
            // Steps 5 to 8 share one factor and offset; only the reported step differs.
            step = 6;
            factor = px(7680) * 1.0d / maxMarginTop;
            marginTop = (oneTempHour + px(3840)) / factor;
        } else if (inRange(2880, 3840, oneTempHour)) {
            step = 7;
            factor = px(7680) * 1.0d / maxMarginTop;
            marginTop = (oneTempHour + px(3840)) / factor;
        } else {
            step = 8;
            factor = px(7680) * 1.0d / maxMarginTop;
            marginTop = (oneTempHour + px(3840)) / factor;
        }
    }

    /**
     * 范围判断
     *
     * @param min int minVal
     * @param max int maxVal
     * @param val val
     * @return boolean
     */
    private static boolean inRange(int min, int max, int val) {
        // Bounds are given in dip and scaled to px here, while val is already in px.
        return px(min) <= val && val <= px(max);
    }

    private static int px(int variable) {
        return ScreenUtils.dip2px(variable);
    }

    /**
     * The slider moves down with negative scrollY, so the negated value is the offset from the
     * top. A positive scrollY is clamped to 0, which yields px(30), the minimum of step 0.
     */
    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // 计算一小时图片所用的时间
        double oneHour = fromTopToOneHour(Math.max(-scrollY, 0.0f), mMaxSliderMarginTop);
        // 通知PlayView进行加载
        mPlayBackView.setCurrentState(oneHour, step);
    }


    /**
     * Splits the offset into eighths of maxMarginTop, each lower bound inclusive, and applies
     * factor * top − offset. The offsets make neighbouring steps agree at each edge: with density
     * 1 and max 136, top 34 gives 120 from step 1 (480/136 × 34) and from step 2 (960/136 × 34 −
     * 120). At top 136, step 8 gives 7680 − 3840 = 3840.
     */
    private double fromTopToOneHour(double top, double maxMarginTop) {
        double oneHour;
        if (top < maxMarginTop / 8d) {
            step = 0;
            factor = px(240) * 1.0d / maxMarginTop;
            oneHour = factor * top + px(30);
        } else if (top < 2 * maxMarginTop / 8d) {
            step = 1;
            factor = px(480) * 1.0d / maxMarginTop;
            oneHour = factor * top;
        } else if (top < 3 * maxMarginTop / 8d) {
            step = 2;
            factor = px(960) * 1.0d / maxMarginTop;
            oneHour = factor * top - px(120);
        } else if (top < 4 * maxMarginTop / 8d) {
            step = 3;
            factor = px(1920) * 1.0d / maxMarginTop;
            oneHour = factor * top - px(480);
        } else if (top < 5 * maxMarginTop / 8d) {
            step = 4;
            factor = px(3840) * 1.0d / maxMarginTop;
            oneHour = factor * top - px(1440);
        } else if (top < 6 * maxMarginTop / 8d) {
            step = 5;
            factor = px(7680) * 1.0d / maxMarginTop;
            oneHour = factor * top - px(3840);
        } else if (top < 7 * maxMarginTop / 8d) {
            step = 6;
            factor = px(7680) * 1.0d / maxMarginTop;
            oneHour = factor * top - px(3840);
        } else if (top < maxMarginTop) {
            step = 7;
            factor = px(7680) * 1.0d / maxMarginTop;
            oneHour = factor * top - px(3840);
        } else {
            step = 8;
            factor = px(7680) * 1.0d / maxMarginTop;
            oneHour = factor * top - px(3840);
        }
        return oneHour;
    }
}
