/*
 * Draws a three-label period selector (day, week, month) with a blue underline bar, and reports
 * the chosen period through a callback. Label positions are computed once at construction from the
 * screen width and measured text widths. Each selection code (5, 4, 2) maps to an ordering of
 * labels and matching x offsets, so the selected label is always drawn first and in bold. A tap's
 * ACTION_UP x position picks the code, scrollIndicatorTo animates the bar's left edge toward that
 * label over 500 ms, and the callback fires only when that animation ends without being cancelled.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.hilink.holosens.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import rx.functions.Action1;

import timber.log.Timber;

public class IndicatorView extends View {
    public static final String TAG = IndicatorView.class.getSimpleName();

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Selection code used as the key into both maps; starts at 5, the day label.
     */
    private int mSelectedType = 5;
    /**
     * Per selection code, the labels in drawing order: index 0 is drawn bold, indexes 1 and 2 in
     * the regular weight.
     */
    private final Map<Integer, String[]> mIndicatorText = new HashMap<>();
    /**
     * Per selection code, the x offsets in the same order as the matching labels, so index i of
     * both arrays describes one label.
     */
    private final Map<Integer, Integer[]> mMarginLeft = new HashMap<>();

    private String mDayChart;
    private String mWeekChart;
    private String mMonthChart;

    private float mDayWidth;
    private float mMonthWidth;
    private float mWeekWidth;
    private int mMonthLeft;
    private int mWeekLeft;
    private int mDayLeft;
    /**
     * Current left edge of the underline bar in px; 0 means not yet placed, and drawIndicatorView
     * then parks it under the day label.
     */
    private float mBlueLeft;

    private Action1<Integer> mCallback;

    private ValueAnimator mAnimator;

    public IndicatorView(Context context) {
        super(context);
        init();
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mDayChart = getString(R.string.day_chart);
        mWeekChart = getString(R.string.week_chart);
        mMonthChart = getString(R.string.month_chart);

        mTextPaint.setTextSize(sp2px(16f));
        mTextPaint.setColor(getContext().getColor(R.color.black));
        mTextPaint.setFakeBoldText(true);
        // The day label is measured in bold, matching how it is drawn at startup when it is
        // selected; the other two are measured in the regular weight.
        mDayWidth = mTextPaint.measureText(mDayChart);
        mTextPaint.setFakeBoldText(false);
        mWeekWidth = mTextPaint.measureText(mWeekChart);
        mMonthWidth = mTextPaint.measureText(mMonthChart);

        mBluePaint.setColor(getContext().getColor(R.color.blue_12));

        initData();
    }

    private void initData() {
        // 44 + day + space + week + space + month + 44 = W
        float space = (getResources().getDisplayMetrics().widthPixels - mDayWidth - mWeekWidth - mMonthWidth
                - dip2px(44f + 44f)) / 2;
        // Example at density 3 on a 1080 px wide screen with each label 96 px wide: space = (1080
        // - 288 - 264) / 2 = 264, so day sits at 132, week at 132 + 96 + 264 = 492 and month at
        // 852.
        mDayLeft = dip2px(44f);
        mWeekLeft = (int) (mDayLeft + mDayWidth + space);
        mMonthLeft = (int) (mWeekLeft + mWeekWidth + space);

        // onDraw requires mSelectedType to be one of these three keys; any other value makes its
        // requireNonNull lookups throw.
        mIndicatorText.put(5, new String[] {mDayChart, mWeekChart, mMonthChart});
        mIndicatorText.put(4, new String[] {mWeekChart, mDayChart, mMonthChart});
        mIndicatorText.put(2, new String[] {mMonthChart, mDayChart, mWeekChart});

        mMarginLeft.put(5, new Integer[] {mDayLeft, mWeekLeft, mMonthLeft});
        mMarginLeft.put(4, new Integer[] {mWeekLeft, mDayLeft, mMonthLeft});
        mMarginLeft.put(2, new Integer[] {mMonthLeft, mDayLeft, mWeekLeft});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is fixed at 40 dp whatever the height spec; the text baseline and the bar are
        // both computed against the same 40 dp.
        int measureHeight = dip2px(40f);
        setMeasuredDimension(widthMeasureSpec, measureHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mTextPaint.setFakeBoldText(true);
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // Centres the text vertically: top is negative and bottom positive, so subtracting their
        // mean from half the height shifts the baseline by the glyphs' offset from centre.
        float baseline = dip2px(40f) / 2f - (fontMetrics.bottom + fontMetrics.top) / 2;

        // Bold is on only for this first draw call, so only the selected label stands out; it is
        // switched off before the other two.
        canvas.drawText(Objects.requireNonNull(mIndicatorText.get(mSelectedType))[0],
                Objects.requireNonNull(mMarginLeft.get(mSelectedType))[0], baseline, mTextPaint);
        mTextPaint.setFakeBoldText(false);
        canvas.drawText(Objects.requireNonNull(mIndicatorText.get(mSelectedType))[1],
                Objects.requireNonNull(mMarginLeft.get(mSelectedType))[1], baseline, mTextPaint);
        canvas.drawText(Objects.requireNonNull(mIndicatorText.get(mSelectedType))[2],
                Objects.requireNonNull(mMarginLeft.get(mSelectedType))[2], baseline, mTextPaint);

        drawIndicatorView(canvas);
    }

    private void drawIndicatorView(Canvas canvas) {
        // With the example sizes, a 32 dp (96 px) bar under the 96 px day label gets left edge (96
        // - 96) / 2 + 132 = 132.
        if (mBlueLeft == 0) {
            mBlueLeft = (mDayWidth - dip2px(32f)) / 2 + dip2px(44f);
        }
        float rightBottom = mBlueLeft + dip2px(32f);
        // The bar is 3 dp tall and sits flush with the bottom of the 40 dp view.
        float leftTop = dip2px(40f) - dip2px(3f);
        canvas.drawRect(mBlueLeft, leftTop, rightBottom, dip2px(40f), mBluePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int xPosition = (int) event.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                // The boundaries are the right edges of the day and week labels: with the example
                // layout x < 228 selects day, x < 588 week, and anything further right month, so
                // each gap belongs to the label on its right.
                if (xPosition < mDayLeft + mDayWidth) {
                    scrollIndicatorTo(5);
                } else if (xPosition < mWeekLeft + mWeekWidth) {
                    scrollIndicatorTo(4);
                } else {
                    scrollIndicatorTo(2);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                break;
        }
        // Returning true for every action, ACTION_DOWN included, keeps the gesture routed to this
        // view so that ACTION_UP arrives.
        return true;
    }

    private void scrollIndicatorTo(int type) {
        // Tapping the label that is already selected does nothing, so the callback is not fired
        // again.
        if (mSelectedType == type) {
            return;
        }
        // The code is updated before animating, so the next draw already shows the new bold label
        // while the bar is still moving.
        mSelectedType = type;

        if (mAnimator != null) {
            // Cancelling the running animator fires its cancel listener, whose flag stops that
            // superseded animation from reporting a period when it ends.
            mAnimator.cancel();
        }
        ValueAnimator va;
        if (type == 5) {
            float targetLeft = (mDayWidth - dip2px(32f)) / 2 + dip2px(44f);
            // Each animation starts from the bar's current position, so an interrupted move
            // continues from wherever it stopped.
            va = ValueAnimator.ofFloat(mBlueLeft, targetLeft);
        } else if (type == 4) {
            float targetLeft = (mWeekWidth - dip2px(32f)) / 2 + mWeekLeft;
            va = ValueAnimator.ofFloat(mBlueLeft, targetLeft);
        } else {
            float targetLeft = (mMonthWidth - dip2px(32f)) / 2 + mMonthLeft;
            va = ValueAnimator.ofFloat(mBlueLeft, targetLeft);
        }
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mBlueLeft = (float) animation.getAnimatedValue();
                postInvalidate();
                Timber.d("onAnimationUpdate: %s", mBlueLeft);
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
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
                // Reports mSelectedType as it stands when the animation ends.
                mCallback.call(mSelectedType);
            }
        });
        va.setDuration(500);
        mAnimator = va;
        va.start();
    }

    // 根据手机的分辨率从 sp 的单位 转成为 px(像素)
    private int sp2px(float spValue) {
        final float fontScale = getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds to the nearest pixel: 15 sp at scale 2.75 is 41.25,
        // plus 0.5 is 41.75, truncated to 41.
        return (int) (spValue * fontScale + 0.5f);
    }

    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Rounds up, unlike sp2px: 44 dp at density 2.75 is exactly 121 px, while 1 dp at 2.75
        // becomes 3.
        return (int) Math.ceil(dpValue * scale);
    }

    private String getString(int resId) {
        return getContext().getString(resId);
    }

    /**
     * Must be set before the first selection animation finishes, because onAnimationEnd calls it
     * without a null check.
     */
    public void setOnPeriodSelected(Action1<Integer> callback) {
        this.mCallback = callback;
    }
}
