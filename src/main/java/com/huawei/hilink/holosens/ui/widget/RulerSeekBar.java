/*
 * Seek bar that draws dot markers over its normal track. Without the ruler it adds a white dot at
 * each end of the track. With the ruler it first draws evenly spaced tick dots, skipping any
 * covered by the thumb, and then the same end dots. RulerProgressBar turns the ruler on through
 * setShowRuler during its setup.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.ScreenUtils;

public class RulerSeekBar extends AppCompatSeekBar {

    /**
     * setShowRuler does not redraw; the value is read at the next onDraw.
     */
    private boolean mShowRuler = false;
    /**
     * Nine ticks split the padded width into ten equal parts, one tick at each tenth from the
     * first to the ninth.
     */
    private int mRulerCount = 9;
    /**
     * Tick radius in pixels; the end dots use twice this, 8.
     */
    private int mRulerRadius = 4;

    private Paint mRulerPaint;

    public RulerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RulerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public boolean isShowRuler() {
        return mShowRuler;
    }

    public void setShowRuler(boolean mShowRuler) {
        this.mShowRuler = mShowRuler;
    }

    /**
     * initView.
     *
     * @param context context
     */
    public void initView(Context context) {
        mRulerPaint = new Paint();
        mRulerPaint.setAntiAlias(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // With split track off, the track is drawn through the thumb instead of being cut
            // around it; the setter exists only from Lollipop on.
            setSplitTrack(false);
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The regular seek bar is drawn first so the dots land on top of it.
        super.onDraw(canvas);
        if (!mShowRuler) {
            mRulerPaint.setColor(Color.WHITE);
            // End dots are vertically centered and sit ScreenUtils.dip2px(5f) inside the padded
            // edges.
            int startX = getPaddingLeft() + ScreenUtils.dip2px(5f);
            int endX = getWidth() - getPaddingRight() - ScreenUtils.dip2px(5f);
            int startY = getHeight() / 2;

            canvas.drawCircle(startX, startY, mRulerRadius * 2, mRulerPaint);
            canvas.drawCircle(endX, startY, mRulerRadius * 2, mRulerPaint);
        } else {
            // Guards against a zero width before layout and a non-positive count; for example, a
            // count of -1 would make the interval divide by zero.
            if (getWidth() <= 0 || mRulerCount <= 0) {
                return;
            }
            int length = getWidth() - getPaddingLeft() - getPaddingRight();
            // Example: width 520 with 10 padding on each side gives length 500 and interval 50, so
            // tick 1 starts at 60 and has its center x0 at 64.
            int rulerInterval = length / (mRulerCount + 1);
            int startY = getHeight() / 2;
            Rect mThumb = null;
            if (getThumb() != null) {
                mThumb = getThumb().getBounds();
            }
            mRulerPaint.setColor(getContext().getColor(R.color.blue_22));
            for (int i = 1; i <= mRulerCount; i++) {
                int startX = rulerInterval * i + getPaddingLeft();
                int x0 = startX + mRulerRadius;
                int x1 = x0 + mRulerRadius;

                // skip ticks covered by the thumb
                if (mThumb != null && startX - getPaddingLeft() > mThumb.left && x1 - getPaddingLeft() < mThumb.right) {
                    // Thumb bounds are relative to the padded area, so the tick is measured the
                    // same way. Tick 1 spans 50 to 58, and a thumb from 40 to 80 hides it.
                    continue;
                }
                canvas.drawCircle(x0, startY, mRulerRadius, mRulerPaint);
            }
            // End dots are drawn after the ticks so they stay on top of any tick near an end.
            mRulerPaint.setColor(Color.WHITE);
            int startX = getPaddingLeft() + ScreenUtils.dip2px(5.0f);
            int endX = getWidth() - getPaddingRight() - ScreenUtils.dip2px(5.0f);
            canvas.drawCircle(startX, startY, mRulerRadius * 2, mRulerPaint);
            canvas.drawCircle(endX, startY, mRulerRadius * 2, mRulerPaint);
        }
    }

}
