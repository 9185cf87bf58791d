/*
 * Converts between the zoom slider's position and the pixel height of one hour on the time line,
 * in both directions, using one piecewise-linear table. The slider's 136dp travel is split into
 * eight equal parts. Across the first five parts the hour height doubles from 30dp to 960dp, and
 * the last three share one slope up to 3840dp. Each conversion stores step, factor and marginTop
 * in fields as a side effect. The callers read those fields right after and pass the height and
 * step to PlayBackView.setCurrentState.
 */
package com.huawei.hilink.holosens.ui.home.widget;

import android.view.View;

import com.huawei.hilink.holosens.utils.ScreenUtils;

class ScalerController implements View.OnScrollChangeListener {
    private final PlayBackView mPlayBackView;
    private final ScalerView mScalerView;
    private int step;
    private double factor;
    private double marginTop;
    /**
     * Full slider travel in pixels. The tables use one eighth of it, 17dp, per step.
     */
    private final int mMaxSliderMarginTop = px(136);

    ScalerController(PlayBackView timeLineView, final ScalerView sliderView) {
        mPlayBackView = timeLineView;
        mScalerView = sliderView;
    }

    /**
     * fromOneHourToTop must fill the fields before step and marginTop are read, so the order of
     * these three calls matters.
     */
    public void onOneHourSpaceChange(double heightOfOneHour) {
        fromOneHourToTop(heightOfOneHour, mMaxSliderMarginTop);
        mPlayBackView.setCurrentState(heightOfOneHour, step);
        mScalerView.resetSliderMarginTop(marginTop);
    }

    /**
     * Inverse of fromTopToOneHour. At density 1, a height of 162 falls in the 120 to 240 range, so
     * step is 2 and marginTop is (162 + 120) / (960 / 136), about 39.95. Branches are tried in
     * order, so a shared endpoint such as 60dp takes the lower step, and any height outside 30 to
     * 3840dp ends in the last branch.
     */
    private void fromOneHourToTop(double heightOfOneHour, double maxMarginTop) {
        // The height is truncated to whole pixels before the range tests.
        int height = (int) heightOfOneHour;
        if (inRange(30, 60, height)) {
            step = 0;
            factor = px(60 * 4) * 1.0 / maxMarginTop;
            marginTop = (height - px(30)) / factor;
        } else if (inRange(60, 120, height)) {
            step = 1;
            factor = px(60 * 8) * 1.0 / maxMarginTop;
            marginTop = height / factor;
        } else if (inRange(120, 240, height)) {
            step = 2;
            factor = px(60 * 16) * 1.0 / maxMarginTop;
            marginTop = (height + px(120)) / factor;
        } else if (inRange(240, 480, height)) {
            step = 3;
            factor = px(60 * 32) * 1.0 / maxMarginTop;
            marginTop = (height + px(480)) / factor;
        } else if (inRange(480, 960, height)) {
            step = 4;
            factor = px(60 * 64) * 1.0 / maxMarginTop;
            marginTop = (height + px(60 * 24)) / factor;
        } else if (inRange(960, 60 * 32, height)) {
            step = 5;
            factor = px(60 * 128) * 1.0 / maxMarginTop;
            marginTop = (height + px(60 * 64)) / factor;
        } else if (inRange(60 * 32, 60 * 48, height)) {
            step = 6;
            factor = px(60 * 128) * 1.0 / maxMarginTop;
            marginTop = (height + px(60 * 64)) / factor;
        } else if (inRange(60 * 48, 60 * 64, height)) {
            step = 7;
            factor = px(60 * 128) * 1.0 / maxMarginTop;
            marginTop = (height + px(60 * 64)) / factor;
        } else {
            step = 8;
            factor = px(60 * 128) * 1.0 / maxMarginTop;
            marginTop = (height + px(60 * 64)) / factor;
        }
    }

    /**
     * Both bounds are in dp and get converted, while the value is already in pixels; both ends are
     * inclusive.
     */
    private static boolean inRange(int lowerDp, int upperDp, int valuePx) {
        return px(lowerDp) <= valuePx && valuePx <= px(upperDp);
    }

    private static int px(int dp) {
        return ScreenUtils.dip2px(dp);
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // A negative scrollY is read as the slider's distance from the top. Zero or a positive
        // scroll gives margin 0, which is the smallest hour height of 30dp.
        double heightOfOneHour = fromTopToOneHour(Math.max(-scrollY, 0.0f), mMaxSliderMarginTop);
        mPlayBackView.setCurrentState(heightOfOneHour, step);
    }

    /**
     * Maps the slider's top margin to the height of one hour on the time line.
     */
    private double fromTopToOneHour(double pixelsOfMarginTop, double maxMarginTop) {
        double heightOfOneHour;
        // Each branch's offset makes the segments meet. At density 1, margin 17 gives 60 from both
        // step 0 and step 1, and margin 40 in step 2 gives 40 × 960 / 136 − 120, about 162.4.
        // Boundaries are strict here, so a margin of exactly 17 is step 1. Margins at or past the
        // maximum use the last branch, which continues the final slope.
        if (pixelsOfMarginTop < maxMarginTop / 8) {
            step = 0;
            factor = px(60 * 4) * 1.0 / maxMarginTop;
            heightOfOneHour = pixelsOfMarginTop * factor + px(30);
        } else if (pixelsOfMarginTop < 2 * maxMarginTop / 8) {
            step = 1;
            factor = px(60 * 8) * 1.0 / maxMarginTop;
            heightOfOneHour = pixelsOfMarginTop * factor;
        } else if (pixelsOfMarginTop < 3 * maxMarginTop / 8) {
            step = 2;
            factor = px(60 * 16) * 1.0 / maxMarginTop;
            heightOfOneHour = pixelsOfMarginTop * factor - px(120);
        } else if (pixelsOfMarginTop < 4 * maxMarginTop / 8) {
            step = 3;
            factor = px(60 * 32) * 1.0 / maxMarginTop;
            heightOfOneHour = pixelsOfMarginTop * factor - px(480);
        } else if (pixelsOfMarginTop < 5 * maxMarginTop / 8) {
            step = 4;
            factor = px(60 * 64) * 1.0 / maxMarginTop;
            heightOfOneHour = pixelsOfMarginTop * factor - px(60 * 24);
        } else if (pixelsOfMarginTop < 6 * maxMarginTop / 8) {
            step = 5;
            factor = px(60 * 128) * 1.0 / maxMarginTop;
            heightOfOneHour = pixelsOfMarginTop * factor - px(60 * 64);
        } else if (pixelsOfMarginTop < 7 * maxMarginTop / 8) {
            step = 6;
            factor = px(60 * 128) * 1.0 / maxMarginTop;
            heightOfOneHour = pixelsOfMarginTop * factor - px(60 * 64);
        } else if (pixelsOfMarginTop < maxMarginTop) {
            step = 7;
            factor = px(60 * 128) * 1.0 / maxMarginTop;
            heightOfOneHour = pixelsOfMarginTop * factor - px(60 * 64);
        } else {
            step = 8;
            factor = px(60 * 128) * 1.0 / maxMarginTop;
            heightOfOneHour = pixelsOfMarginTop * factor - px(60 * 64);
        }
        return heightOfOneHour;
    }
}
