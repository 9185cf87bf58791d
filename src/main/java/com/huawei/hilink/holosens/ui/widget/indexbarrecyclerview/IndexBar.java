/*
 * Draws a vertical column of letters, one fixed square slot per letter, and marks the selected
 * slot with a filled circle and white text. Touch down or drag maps the finger's y to a slot,
 * selects it and reports its letter to the listener. An mSelection of -1 means nothing is marked.
 */
package com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖排的字母索引条；按下或滑过某个字母时回调
 */
class IndexBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Slot size is 18 dp, used both for each row's height and for the bar's width.
     */
    private final float mLetterHeight;
    private List<String> mLetters = new ArrayList<>();
    private int mSelection = -1;
    private OnLetterTouchListener mListener;

    IndexBar(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        mLetterHeight = 18 * density;
        mPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setColor(0x99000000);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mSelectedPaint.setTextSize(mPaint.getTextSize());
        mSelectedPaint.setColor(Color.WHITE);
        mSelectedPaint.setTextAlign(Paint.Align.CENTER);
        mSelectedBgPaint.setColor(0xFF0A59F7);
    }

    void setLetters(List<String> letters) {
        mLetters = letters;
        // A selection beyond the new list is cleared. Indexes are not checked anywhere else, and
        // -1 or any index without a slot draws no highlight.
        if (mSelection >= letters.size()) {
            mSelection = -1;
        }
        // The measured height depends on the letter count, so layout is requested as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    List<String> getLetters() {
        return mLetters;
    }

    void setSelection(int selection) {
        mSelection = selection;
        invalidate();
    }

    void setOnLetterTouchListener(OnLetterTouchListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: at density 3 a slot is 54 px, so 26 letters measure 54 px wide and 1404 px tall
        // before padding.
        int width = (int) (mLetterHeight + getPaddingLeft() + getPaddingRight());
        int height = (int) (mLetterHeight * mLetters.size() + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        for (int i = 0; i < mLetters.size(); i++) {
            float cy = getPaddingTop() + mLetterHeight * i + mLetterHeight / 2;
            // Ascent is negative and descent positive, so subtracting half their sum centres the
            // glyphs on cy.
            float baseline = cy - (metrics.ascent + metrics.descent) / 2;
            if (i == mSelection) {
                canvas.drawCircle(cx, cy, mLetterHeight / 2, mSelectedBgPaint);
                canvas.drawText(mLetters.get(i), cx, baseline, mSelectedPaint);
            } else {
                canvas.drawText(mLetters.get(i), cx, baseline, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no letters the touch is not consumed.
        if (mLetters.isEmpty()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Keeps a scrolling parent from taking over the gesture while the finger is on the
            // bar.
            getParent().requestDisallowInterceptTouchEvent(true);
            int index = (int) ((event.getY() - getPaddingTop()) / mLetterHeight);
            // Clamping maps touches above or below the letters onto the first or last one. For
            // example, y = 120 px with 54 px slots and no padding gives index 2.
            index = Math.min(Math.max(index, 0), mLetters.size() - 1);
            // A drag reports only when the slot changes, but a press always reports, so tapping
            // the marked letter reports it again.
            if (index != mSelection || action == MotionEvent.ACTION_DOWN) {
                setSelection(index);
                if (mListener != null) {
                    mListener.onLetterTouch(mLetters.get(index));
                }
            }
            return true;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Handing interception back lets the parent scroll normally after release.
            getParent().requestDisallowInterceptTouchEvent(false);
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 字母触摸回调
     */
    interface OnLetterTouchListener {
        void onLetterTouch(String letter);
    }
}
