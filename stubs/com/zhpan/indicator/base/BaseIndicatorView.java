// Stand-in for viewpagerindicator's BaseIndicatorView (com.zhpan.indicator.base): a row of page
// sliders for a ViewPager, the current page's slider drawn wider and in the checked colour.
package com.zhpan.indicator.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class BaseIndicatorView extends View {
    /** Style value for rounded rectangles; other values draw circles. */
    protected static final int ROUND_RECT = 4;
    private int mSlideMode;
    private int mIndicatorStyle;
    private int mNormalColor = 0x8C18171C;
    private int mCheckedColor = 0x8C6C6D72;
    private float mNormalWidth;
    private float mCheckedWidth;
    private float mHeight;
    private int mPageSize;
    private int mCurrentPosition;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mNormalWidth = 8 * density;
        mCheckedWidth = 8 * density;
        mHeight = 8 * density;
    }

    private float gap() {
        return mNormalWidth;
    }

    /**
     * The slide mode is stored but never read in this stub, so the checked slider just jumps when
     * a page is selected, unlike the library, which moves or reshapes it as the pager scrolls
     * according to this mode.
     */
    public BaseIndicatorView setSlideMode(int slideMode) {
        mSlideMode = slideMode;
        return this;
    }

    public BaseIndicatorView setIndicatorStyle(int indicatorStyle) {
        mIndicatorStyle = indicatorStyle;
        return this;
    }

    public BaseIndicatorView setSliderColor(int normalColor, int checkedColor) {
        mNormalColor = normalColor;
        mCheckedColor = checkedColor;
        invalidate();
        return this;
    }

    public BaseIndicatorView setSliderWidth(float normalWidth, float checkedWidth) {
        mNormalWidth = normalWidth;
        mCheckedWidth = checkedWidth;
        requestLayout();
        return this;
    }

    public BaseIndicatorView setSliderHeight(float sliderHeight) {
        mHeight = sliderHeight;
        requestLayout();
        return this;
    }

    /** Takes the page count from the pager's adapter and follows its page changes. */
    public void setupWithViewPager(ViewPager viewPager) {
        mPageSize = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        mCurrentPosition = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = mPageSize <= 0 ? 0 : (mPageSize - 1) * (mNormalWidth + gap()) + mCheckedWidth;
        setMeasuredDimension(resolveSize((int) Math.ceil(width), widthMeasureSpec),
                resolveSize((int) Math.ceil(mHeight), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = mPageSize <= 0 ? 0 : (mPageSize - 1) * (mNormalWidth + gap()) + mCheckedWidth;
        float x = (getWidth() - total) / 2f;
        float top = (getHeight() - mHeight) / 2f;
        for (int i = 0; i < mPageSize; i++) {
            boolean checked = i == mCurrentPosition;
            float w = checked ? mCheckedWidth : mNormalWidth;
            mPaint.setColor(checked ? mCheckedColor : mNormalColor);
            // Any style other than ROUND_RECT draws circles here, so the library's dash style also
            // comes out as circles in this stub.
            if (mIndicatorStyle == ROUND_RECT) {
                canvas.drawRoundRect(new RectF(x, top, x + w, top + mHeight), mHeight / 2f, mHeight / 2f, mPaint);
            } else {
                canvas.drawCircle(x + w / 2f, top + mHeight / 2f, Math.min(w, mHeight) / 2f, mPaint);
            }
            x += w + gap();
        }
    }
}
