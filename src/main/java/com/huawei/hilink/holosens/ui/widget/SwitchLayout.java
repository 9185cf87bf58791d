/*
 * Shows a horizontal row of TextView tabs, each centered vertically, with a blue bar drawn under
 * the selected one. onMeasure works out one rectangle per child into childRectList, reusing the
 * Rect objects across passes; onLayout places the children in those rectangles and styles the
 * selected one apart from the rest; onDraw draws the bar from the selected child's rectangle.
 * Every touch is intercepted, and a tap that starts and ends on the same unselected child selects
 * it, requests a new layout and reports the child's index to the listener.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.ResUtils;
import com.huawei.hilink.holosens.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import timber.log.Timber;

/**
 * 切换布局
 *
 */
public class SwitchLayout extends ViewGroup {
    /**
     * Index of the highlighted child, read by onLayout for styling and by onDraw for the bar; only
     * a completed tap changes it.
     */
    private int selectedIndex = 0;

    /**
     * Text sizes in sp, applied in onLayout to the selected child and to the others.
     */
    private int mSelectedTextSize = 18;

    private int mUnSelectedTextSize = 16;

    // 记录每个child边框
    private List<Rect> childRectList = new ArrayList<>();

    private Action1<Integer> mOnItemSelectedListener;

    /**
     * Child index under the last ACTION_DOWN, or -1 if none; ACTION_UP must land on this same
     * index to select.
     */
    private int mLastItemIndex;

    private Paint mIndicatorPaint;

    public SwitchLayout(Context context) {
        super(context);
        init();
    }

    public SwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwitchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A ViewGroup skips onDraw unless told otherwise; onDraw draws the selection indicator.
        setWillNotDraw(false);
        mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mIndicatorPaint.setColor(ResUtils.getColor(R.color.blue_2));
    }

    public void setOnItemSelectedListener(Action1<Integer> listener) {
        mOnItemSelectedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the spec size whatever its mode, while the width is the sum of the
        // children's extents.
        int selfHeight = MeasureSpec.getSize(heightMeasureSpec);
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams layoutParam = (MarginLayoutParams) child.getLayoutParams();
            // Each child begins at the previous child's right edge plus its own left margin, and
            // right margins are never added. For example, two 100px children with left margin 10
            // get x ranges 10..110 and 120..220, and the measured width is 220.
            int itemLeft = usedWidth + layoutParam.leftMargin;
            int itemTop = layoutParam.topMargin;
            // Passing itemLeft as the used width shrinks the space offered to each later child.
            measureChildWithMargins(child, widthMeasureSpec, itemLeft, heightMeasureSpec, itemTop);

            // 设置布局的区域
            Rect rect = getChildBoundAt(i);
            // The top margin plus half the spare height: with a self height of 48, a child height
            // of 20 and a top margin of 0, the top is 14.
            itemTop = itemTop + (selfHeight - child.getMeasuredHeight()) / 2;
            rect.set(itemLeft, itemTop, itemLeft + child.getMeasuredWidth(), itemTop + child.getMeasuredHeight());
            usedWidth = itemLeft + child.getMeasuredWidth();
        }
        setMeasuredDimension(usedWidth, selfHeight);
    }

    /**
     * Returns the Rect for this index, appending a new one when the list is too short; the list
     * never shrinks.
     */
    private Rect getChildBoundAt(int index) {
        Rect rect;
        if (childRectList.size() > index) {
            rect = childRectList.get(index);
        } else {
            rect = new Rect();
            childRectList.add(rect);
        }
        return rect;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Makes XML children get MarginLayoutParams, which the cast in onMeasure needs.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // The cast requires every child to be a TextView.
            TextView child = (TextView) getChildAt(i);
            if (childRectList.size() < i) {
                break;
            }
            Rect rect = childRectList.get(i);
            child.layout(rect.left, rect.top, rect.right, rect.bottom);

            // Styling runs on each layout pass, so requestLayout is what makes a new selection
            // visible.
            if (i == selectedIndex) {
                child.setTextColor(ResUtils.getColor(R.color.gray_33));
                child.setTextSize(TypedValue.COMPLEX_UNIT_SP, mSelectedTextSize);
            } else {
                child.setTextColor(ResUtils.getColor(R.color.gray_66));
                child.setTextSize(TypedValue.COMPLEX_UNIT_SP, mUnSelectedTextSize);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect rect = getChildBoundAt(selectedIndex);
        // Centers a 32dp bar under the selected child: for a child spanning 0..200px, with 32dp
        // being 64px, the bar starts at (200 - 64) / 2 = 68.
        canvas.drawRect(indicatorView(rect.left + (rect.right - rect.left - ScreenUtils.dip2px(32)) / 2), mIndicatorPaint);
    }

    private Rect indicatorView(int start) {
        int indicatorHeight = ScreenUtils.dip2px(3);
        int indicatorWidth = ScreenUtils.dip2px(32);
        // The bar covers the bottom 3dp of this view's height.
        return new Rect(start, getHeight() - indicatorHeight, start + indicatorWidth, getHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true sends every touch here, so children never get their own touch events.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int downIndex = getChildContainsDownX((int) event.getX());
                mLastItemIndex = downIndex;
                // Consuming DOWN keeps the gesture. Otherwise control falls through to the UP
                // branch, which with the same point and an unchanged mLastItemIndex can't select
                // anything, and still returns true.
                if (downIndex != -1 && downIndex != selectedIndex) {
                    return true;
                }
            case MotionEvent.ACTION_UP:

                int upIndex = getChildContainsDownX((int) event.getX());
                // Selection changes only when the release is over the child that was pressed and
                // that child isn't already selected.
                if (upIndex != -1 && upIndex == mLastItemIndex && upIndex != selectedIndex) {
                    selectedIndex = upIndex;
                    requestLayout();
                    if (mOnItemSelectedListener != null) {
                        mOnItemSelectedListener.call(selectedIndex);
                    }
                }
                return true;
            default:
                Timber.d("unknown condition");
                break;
        }
        return super.onTouchEvent(event);
    }

    private int getChildContainsDownX(int downX) {
        for (int i = 0; i < childRectList.size(); i++) {
            Rect rect = childRectList.get(i);
            // Only X is tested, with strict bounds, so a point on an edge or in a margin gap gives
            // -1.
            if (downX > rect.left && downX < rect.right) {
                return i;
            }
        }
        return -1;
    }
}
