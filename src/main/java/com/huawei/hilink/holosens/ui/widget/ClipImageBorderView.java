/*
 * Draws a square crop frame centred in the view and darkens everything outside it. Each getter
 * works out the square from the current view size on every call, so code that maps the frame onto
 * the image must read them after layout. Before layout, width and height are 0 and every getter
 * returns 0.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 裁剪框：盖在图片上，居中显示一个正方形边框，框外半透明遮住。
 * 边框位置以本 View 的坐标（px）给出，本 View 应与下面的图片大小相同。
 */
public class ClipImageBorderView extends View {
    /**
     * 边框左右与 View 边缘的距离(dp)
     */
    private static final int HORIZONTAL_PADDING_DP = 24;

    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClipImageBorderView(Context context) {
        this(context, null);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMaskPaint.setColor(0x99000000);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // Stroke width of 1 dp, in pixels.
        mBorderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /**
     * 边框边长：View 宽高中较小的一个减去两侧留白
     *
     * @return 边长(px)
     */
    public int getBorderWidth() {
        // Rounds 24 dp to whole pixels: at density 3 this is 72 px.
        int padding = (int) (HORIZONTAL_PADDING_DP * getResources().getDisplayMetrics().density + 0.5f);
        // Side of the square: for a 1080×1920 view at density 3, min(1080, 1920) − 144 = 936. It
        // is clamped at 0 when the view is smaller than the two margins.
        return Math.max(Math.min(getWidth(), getHeight()) - 2 * padding, 0);
    }

    public int getBorderHeight() {
        return getBorderWidth();
    }

    public int getBorderLeft() {
        // Centres horizontally: (1080 − 936) / 2 = 72. With an odd difference, integer division
        // puts the extra pixel on the right.
        return (getWidth() - getBorderWidth()) / 2;
    }

    public int getBorderTop() {
        // Centres vertically: (1920 − 936) / 2 = 492.
        return (getHeight() - getBorderHeight()) / 2;
    }

    public int getBorderRight() {
        return getBorderLeft() + getBorderWidth();
    }

    public int getBorderBottom() {
        return getBorderTop() + getBorderHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getBorderLeft();
        int top = getBorderTop();
        int right = getBorderRight();
        int bottom = getBorderBottom();
        // Four rectangles cover the area outside the frame without overlapping: full-width bands
        // above and below, and side pieces only between top and bottom, so no pixel is darkened
        // twice.
        canvas.drawRect(0, 0, getWidth(), top, mMaskPaint);
        canvas.drawRect(0, bottom, getWidth(), getHeight(), mMaskPaint);
        canvas.drawRect(0, top, left, bottom, mMaskPaint);
        canvas.drawRect(right, top, getWidth(), bottom, mMaskPaint);
        // Border drawn last, on top of the mask edges.
        canvas.drawRect(left, top, right, bottom, mBorderPaint);
    }
}
