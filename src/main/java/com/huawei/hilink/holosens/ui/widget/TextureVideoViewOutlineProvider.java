/*
 * Supplies an outline covering the view's current bounds with a fixed pixel radius, recomputed
 * from the width and height on each call; it clips only when the view enables outline clipping.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 圆角轮廓，配合 setClipToOutline 给视频画面裁出圆角
 */
public class TextureVideoViewOutlineProvider extends ViewOutlineProvider {
    private final float mRadius;

    /**
     * 构造
     *
     * @param radius 圆角半径(px)
     */
    public TextureVideoViewOutlineProvider(float radius) {
        mRadius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
    }
}
