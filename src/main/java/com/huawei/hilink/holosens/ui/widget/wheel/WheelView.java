/*
 * Scrolling picker whose position is mCurrentItem plus a pixel offset, mScrollOffset, which stays
 * smaller than one row in either direction. Drags reach scrollBy through the GestureDetector.
 * Flings and snap-back animations run on a Scroller, and computeScroll feeds its movement into
 * scrollBy as deltas. On release, or when an animation ends, snap moves the offset to zero or to
 * the next row boundary so the wheel settles on an item.
 */
package com.huawei.hilink.holosens.ui.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 滚轮选择器：竖直滚动，中间一项为当前项，当前项后面显示 label。
 * cyclic 为 true 时首尾相接。
 */
public class WheelView extends View {
    /**
     * Number of rows counted in the measured height; onDraw paints one extra row on each side so
     * rows sliding in are drawn.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int SNAP_DURATION = 400;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestureDetector;
    /**
     * Not final, because setInterpolator swaps in a new Scroller.
     */
    private Scroller mScroller;

    private WheelAdapter mAdapter;
    private String mLabel = "";
    private boolean mIsCyclic;
    private int mCurrentItem;

    /**
     * scroll distance from the current item in pixels; positive moves toward later items
     */
    private float mScrollOffset;
    /**
     * Scroller Y already applied. Both fling and startScroll begin at 0, so it is reset before
     * each one.
     */
    private int mLastScrollerY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().scaledDensity;
        mTextPaint.setTextSize(16 * density);
        mTextPaint.setColor(0x66000000);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mCenterPaint.setTextSize(20 * density);
        mCenterPaint.setColor(Color.BLACK);
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(0x1A000000);
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A press stops any running fling or snap so the finger catches the wheel.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which advances to later items.
                scrollBy(distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                mLastScrollerY = 0;
                // Velocity is negated so the fling runs in the same direction as the drag. The
                // wide bounds leave stopping at the ends to scrollBy.
                mScroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        // The current item is clamped into the new adapter's range, and set to 0 when the adapter
        // is empty.
        mCurrentItem = Math.min(mCurrentItem, Math.max(getCount() - 1, 0));
        mScrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * 滚动动画（惯性滚动和回位）使用的插值器
     *
     * @param interpolator 插值器
     */
    public void setInterpolator(Interpolator interpolator) {
        mScroller.forceFinished(true);
        // The old Scroller is stopped first; the new one starts idle, so any running animation is
        // dropped.
        mScroller = new Scroller(getContext(), interpolator);
    }

    /**
     * 当前项后面显示的文字
     *
     * @param label 文字
     */
    public void setLabel(String label) {
        mLabel = label == null ? "" : label;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        mIsCyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * 当前项的文字
     *
     * @return 文字，没有数据时为 null
     */
    public String getCurrentItemValue() {
        return mAdapter == null ? null : mAdapter.getItem(mCurrentItem);
    }

    /**
     * 设置当前项，超出范围时忽略
     *
     * @param index 项的位置
     */
    public void setCurrentItem(int index) {
        if (index < 0 || index >= getCount()) {
            return;
        }
        mScroller.forceFinished(true);
        mCurrentItem = index;
        mScrollOffset = 0;
        invalidate();
    }

    private int getCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private int itemHeight() {
        Paint.FontMetrics metrics = mCenterPaint.getFontMetrics();
        // Row height is twice the centre text height, truncated. For example, descent minus ascent
        // of 47.5 px gives 95 px rows.
        return (int) ((metrics.descent - metrics.ascent) * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private void scrollBy(float distance) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        mScrollOffset += distance;
        int itemHeight = itemHeight();
        // Counts the whole rows covered by the offset, truncated toward zero. For example, with 96
        // px rows an offset of 200 moves two items and leaves 8, while -100 moves back one and
        // leaves -4.
        int steps = (int) (mScrollOffset / itemHeight);
        if (steps != 0) {
            int target = mCurrentItem + steps;
            if (mIsCyclic) {
                // Cyclic wrap that also handles negatives. For example, with 10 items, -1 becomes
                // 9 and 12 becomes 2.
                target = ((target % count) + count) % count;
            } else if (target < 0 || target >= count) {
                // Stop at the first or last item.
                target = Math.min(Math.max(target, 0), count - 1);
                // The offset is dropped and any animation stopped, so a fling or drag ends exactly
                // on the edge item.
                mScrollOffset = 0;
                mScroller.forceFinished(true);
                mCurrentItem = target;
                invalidate();
                return;
            }
            mCurrentItem = target;
            mScrollOffset -= steps * itemHeight;
        }
        // Without cycling there is no overscroll: before the first item or past the last one, the
        // offset is held at 0.
        if (!mIsCyclic && ((mCurrentItem == 0 && mScrollOffset < 0) || (mCurrentItem == count - 1 && mScrollOffset > 0))) {
            mScrollOffset = 0;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getCount() == 0) {
            return false;
        }
        // The detector sees every event, so onDown, onScroll and onFling fire before the release
        // handling below.
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            getParent().requestDisallowInterceptTouchEvent(false);
            // A running fling is left alone; when it finishes, computeScroll snaps.
            if (mScroller.isFinished()) {
                snap();
            }
        }
        return handled || super.onTouchEvent(event);
    }

    private void snap() {
        int itemHeight = itemHeight();
        // Past half a row the wheel moves on to the next boundary; otherwise it goes back. For
        // example, with 96 px rows an offset of 60 snaps +36 to the next item, and an offset of 30
        // snaps -30.
        float distance = Math.abs(mScrollOffset) > itemHeight / 2f
                ? Math.signum(mScrollOffset) * itemHeight - mScrollOffset : -mScrollOffset;
        // Sub-pixel distances are applied directly, because rounding could give a zero-length
        // animation that leaves the offset unchanged and then snaps again endlessly.
        if (Math.abs(distance) < 1) {
            scrollBy(distance);
            return;
        }
        mLastScrollerY = 0;
        mScroller.startScroll(0, 0, 0, Math.round(distance), SNAP_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            // Only the change since the last frame is passed on, because scrollBy adds to the
            // offset.
            scrollBy(y - mLastScrollerY);
            mLastScrollerY = y;
            if (mScroller.isFinished()) {
                // Rounding in snap can leave a fractional offset. Snapping again clears it, and
                // the chain ends through the under-one-pixel branch.
                snapIfNeeded();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    private void snapIfNeeded() {
        if (mScrollOffset != 0) {
            snap();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        int itemHeight = itemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getWidth() / 2f;
        // half is 3, so seven rows are drawn: the five visible ones plus one partly scrolled in at
        // each edge.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            if (mIsCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = mAdapter.getItem(index);
            if (text == null) {
                continue;
            }
            // A growing offset moves every row up, matching later items coming into the centre.
            float itemCenter = centerY + i * itemHeight - mScrollOffset;
            Paint paint = i == 0 ? mCenterPaint : mTextPaint;
            if (i == 0 && !mLabel.isEmpty()) {
                text = text + " " + mLabel;
            }
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // The baseline is shifted so the glyphs centre on itemCenter; each paint uses its own
            // metrics because the text sizes differ.
            canvas.drawText(text, centerX, itemCenter - (metrics.ascent + metrics.descent) / 2, paint);
        }
        // Two dividers bound the centre row, half a row above and below the middle.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, mLinePaint);
    }
}
