/*
 * Draws a progress ring: a full circle in a background colour, with an arc on top whose sweep
 * follows the progress value. setProgress clamps the value and requests a redraw, and onDraw sizes
 * the ring from the view, the padding and the two stroke widths on each pass.
 */
package com.huawei.hilink.holosens.ui.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.hilink.holosens.R;

public class BackProgressBar extends View {
    private int mProgress;

    int boundWidth = 5;
    private int progressWidth = 3;
    /**
     * Field initialisers run after the View constructor returns, so getContext() is already usable
     * here.
     */
    private int progressColor = getContext().getColor(R.color.device_org_head_light);
    private int progressBackColor = getContext().getColor(R.color.feed_add_bg);
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void setProgress(int progress) {
        // Negative values are ignored, and once progress is 100 any further call at or above 100
        // returns without a redraw.
        if (progress < 0 || mProgress == 100 && progress >= 100) {
            return;
        }
        mProgress = progress >= 100 ? 100 : progress;
        invalidate();
    }

    private float radius;

    public void setBoundWidth(int boundWidth) {
        this.boundWidth = boundWidth;
    }

    public void setProgressWidth(int progressWidth) {
        this.progressWidth = progressWidth;
    }

    /**
     * Angles run clockwise from 3 o'clock, so 270 starts the arc at the top; arcEnd is passed as a
     * sweep, which draws the whole circle.
     */
    private float arcStar = 270;
    private float arcEnd = 360;

    public BackProgressBar(Context context) {
        super(context);
    }

    public BackProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int width = getWidth() - paddingLeft - paddingRight;
        int height = getHeight() - paddingTop - paddingBottom;

        // Integer arithmetic: a 100x100 view with no padding and the default widths gives 50 - 5 -
        // 3 = 42.
        radius = Math.min(width, height) / 2 - boundWidth - progressWidth;

        /*画边界*/
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(boundWidth);
        paint.setColor(Color.BLACK);

        int cx = paddingLeft + getWidth() / 2;
        int cy = paddingTop + getHeight() / 2;

        // Adds back the bound width and half the stroke (3 / 2 = 1): 42 + 5 + 1 = 48, so a 3-pixel
        // stroke spans about 46.5 to 49.5 inside the 50-pixel half size.
        float radius = this.radius + boundWidth + progressWidth / 2;
        paint.setStrokeWidth(progressWidth);
        /*画圆弧的样式*/
        paint.setStrokeCap(Paint.Cap.ROUND);
        /*确定圆弧的范围*/
        RectF rectF = new RectF();
        rectF.left = cx - radius;
        rectF.top = cy - radius;
        rectF.right = cx + radius;
        rectF.bottom = cy + radius;

        paint.setColor(progressBackColor);
        canvas.drawArc(rectF, arcStar, arcEnd, false, paint);

        paint.setColor(progressColor);
        // Each progress point is 3.6 degrees, so 25 sweeps 90 degrees clockwise from the top and
        // 100 closes the ring.
        canvas.drawArc(rectF, arcStar, mProgress * 3.6F, false, paint);
    }
}
