// Stand-in for the wheelview library's WheelView (com.contrarywind.view): a vertical wheel showing an
// adapter's items, the selected one in the middle between two divider lines. Dragging turns it; on
// release it settles on the nearest item (further after a fling) and reports that index to its
// listener. It can wrap around (cyclic), and a label can follow the middle item or every item.
package com.contrarywind.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    /**
     * Visible count, line spacing, text size and colors are fixed in this stub; the library's
     * WheelView has setters for each of them.
     */
    private static final int VISIBLE_ITEMS = 7;
    private static final float LINE_SPACING = 2.4f;

    private WheelAdapter mAdapter;
    private OnItemSelectedListener mListener;
    private int mCurrentItem;
    private boolean mCyclic = true;
    private String mLabel;
    private boolean mCenterLabel = true;
    private int mGravity = Gravity.CENTER;
    /** How far the wheel is turned past mCurrentItem, in px (positive = towards later items). */
    private float mScroll;
    private float mLastY;
    private VelocityTracker mVelocityTracker;
    private ValueAnimator mSettle;
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs only reaches View here; the library's WheelView reads its wheelview_ attributes, such
     * as gravity, text size and colors.
     */
    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        mCenterPaint.setTextSize(textSize);
        mCenterPaint.setColor(0xFF2A2A2A);
        mOuterPaint.setTextSize(textSize);
        mOuterPaint.setColor(0xFFA8A8A8);
        mDividerPaint.setColor(0xFFD5D5D5);
        mDividerPaint.setStrokeWidth(1f);
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        mScroll = 0f;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        if (mSettle != null) {
            mSettle.cancel();
        }
        mCurrentItem = currentItem;
        mScroll = 0f;
        invalidate();
    }

    /** The selected index, kept within the adapter's items. */
    public int getCurrentItem() {
        int count = count();
        if (count == 0) {
            return 0;
        }
        if (mCyclic) {
            return ((mCurrentItem % count) + count) % count;
        }
        return Math.max(0, Math.min(mCurrentItem, count - 1));
    }

    public void setLabel(String label) {
        mLabel = label;
        invalidate();
    }

    /** true: the label follows only the middle item; false: every item. */
    public void isCenterLabel(boolean isCenterLabel) {
        mCenterLabel = isCenterLabel;
        invalidate();
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
        invalidate();
    }

    /** Reports the current item to the listener. */
    public final void onItemSelected() {
        // The listener is called at once here, whereas the library's WheelView posts the call to
        // run a moment later.
        if (mListener != null) {
            mListener.onItemSelected(getCurrentItem());
        }
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    /** Row height: the text size times the line spacing. */
    private float itemHeight() {
        return mCenterPaint.getTextSize() * LINE_SPACING;
    }

    private String text(int index) {
        Object item = mAdapter.getItem(index);
        return item == null ? "" : String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0f;
        for (int i = 0; i < count(); i++) {
            widest = Math.max(widest, mCenterPaint.measureText(text(i) + (mLabel == null ? "" : mLabel)));
        }
        int width = resolveSize((int) widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float top = centerY - itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, mDividerPaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, mDividerPaint);
        int steps = (int) Math.floor(mScroll / itemHeight);
        float rest = mScroll - steps * itemHeight;
        int base = getCurrentItem() + steps;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int index = base + k;
            if (mCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // Rows are drawn flat at even spacing, and only their color marks the middle row; the
            // library's wheel draws them curved, like a turning cylinder.
            float y = centerY + k * itemHeight - rest;
            boolean center = Math.abs(y - centerY) < itemHeight / 2f;
            Paint paint = center ? mCenterPaint : mOuterPaint;
            String s = text(index);
            if (mLabel != null && (!mCenterLabel || center)) {
                s = s + mLabel;
            }
            float width = paint.measureText(s);
            int horizontal = mGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            float x = horizontal == Gravity.LEFT || horizontal == Gravity.START ? getPaddingLeft()
                    : horizontal == Gravity.RIGHT || horizontal == Gravity.END ? getWidth() - getPaddingRight() - width
                    : (getWidth() - width) / 2f;
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(s, x, y - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    /** Keeps a non-cyclic wheel between its first and last item. */
    private float clampScroll(float scroll) {
        if (mCyclic) {
            return scroll;
        }
        float itemHeight = itemHeight();
        int current = getCurrentItem();
        return Math.max(-current * itemHeight, Math.min(scroll, (count() - 1 - current) * itemHeight));
    }

    private void settle(float target) {
        float end = clampScroll(Math.round(target / itemHeight()) * itemHeight());
        mSettle = ValueAnimator.ofFloat(mScroll, end);
        mSettle.setDuration(200);
        mSettle.addUpdateListener(a -> {
            mScroll = (Float) a.getAnimatedValue();
            invalidate();
        });
        mSettle.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mCancelled) {
                    return;
                }
                mCurrentItem = getCurrentItem() + Math.round(end / itemHeight());
                mCurrentItem = getCurrentItem();
                mScroll = 0f;
                invalidate();
                onItemSelected();
            }
        });
        mSettle.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mSettle != null) {
                    mSettle.cancel();
                }
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mScroll = clampScroll(mScroll + mLastY - event.getY());
                mLastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                float target = mScroll - velocity * 0.2f;
                if (Math.abs(velocity) < 100f && Math.abs(mScroll) < itemHeight() / 4f) {
                    // A tap turns the tapped item to the middle.
                    target = mScroll + event.getY() - getHeight() / 2f;
                }
                settle(target);
                return true;
            default:
                return true;
        }
    }
}
