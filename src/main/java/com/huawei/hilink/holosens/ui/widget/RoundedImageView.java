/*
 * Image view that clips what it draws to a rectangle whose corners can each have a different
 * radius, read from the RoundImageView styleable. init reads the radii once at construction.
 * onDraw builds a fresh rounded path from the current size on every frame and clips the canvas to
 * it before the image view draws its content.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.huawei.hilink.holosens.R;

/**
 * RoundedImageView
 * 圆角图片View
 *
 */
public class RoundedImageView extends AppCompatImageView {
    private float rightTopRadius;
    private float rightBottomRadius;
    private float leftBottomRadius;
    private float leftTopRadius;

    public RoundedImageView(Context context) {
        super(context);
        init(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * xml属性赋值.
     *
     * @param context context
     * @param attrs   AttributeSet
     */
    private void init(Context context, AttributeSet attrs) {
        // The one-argument constructor passes null attrs, so every corner then falls back to the 0
        // defaults unless the theme supplies values.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // Index 2 is a shared radius used for any corner whose own value is 0. For example, shared
        // 8, left-top 0 and right-top 12 give left-top 8 and right-top 12.
        float default_radius = typedArray.getDimension(2, 0);
        leftTopRadius = typedArray.getDimension(1, 0);
        rightTopRadius = typedArray.getDimension(4, 0);
        rightBottomRadius = typedArray.getDimension(3, 0);
        leftBottomRadius = typedArray.getDimension(0, 0);
        if (leftTopRadius == 0) {
            leftTopRadius = default_radius;
        }
        if (rightTopRadius == 0) {
            rightTopRadius = default_radius;
        }
        if (rightBottomRadius == 0) {
            rightBottomRadius = default_radius;
        }
        if (leftBottomRadius == 0) {
            leftBottomRadius = default_radius;
        }
        // Recycle only after every read is done; the array must not be touched afterwards.
        typedArray.recycle();
    }

    /**
     * 圆角算法实现
     *
     * @param canvas canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // A new path is built on each draw, so size changes are picked up and nothing is cached
        // between frames.
        Path path = new Path();
        int groundWidth = getWidth();
        int groundHeight = getHeight();
        // The clip area covers the whole view, padding included, so the rounding follows the view
        // bounds rather than the image bounds.
        RectF drawArea = new RectF(0, 0, groundWidth, groundHeight);
        // addRoundRect takes eight values, an x and a y radius per corner in pairs. Both values of
        // each pair are equal here, which gives circular corners.
        float[] radii = new float[8];
        radii[0] = leftTopRadius;
        radii[1] = leftTopRadius;

        radii[2] = rightTopRadius;
        radii[3] = rightTopRadius;

        radii[4] = leftBottomRadius;
        radii[5] = leftBottomRadius;

        radii[6] = rightBottomRadius;
        radii[7] = rightBottomRadius;
        //重要方法设置绘制的路径是圆角.
        path.addRoundRect(drawArea, radii, Path.Direction.CW);
        //重要方法,裁切图形成，圆角这是所有的
        canvas.clipPath(path);
        //绘制内容
        super.onDraw(canvas);
    }
}
