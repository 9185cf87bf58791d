package com.huawei.hilink.holosens.ui.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

/**
 * Month page for single-day selection: the selected day is a filled circle, scheme days a ring,
 * and days outside the allowed range use the other-month colour. The radius matches
 * CustomRangeMonthView.
 */
public class HoloMonthView extends MonthView {
    private int mRadius;

    public HoloMonthView(Context context) {
        super(context);
        // Fake bold is turned off so selected, today, current-month and other-month days share
        // one weight, as in CustomRangeMonthView.
        this.mSelectTextPaint.setFakeBoldText(false);
        this.mCurDayTextPaint.setFakeBoldText(false);
        this.mCurMonthTextPaint.setFakeBoldText(false);
        this.mOtherMonthTextPaint.setFakeBoldText(false);
    }

    @Override
    protected void onPreviewHook() {
        this.mRadius = Math.min(this.mItemWidth, this.mItemHeight) / 5 * 2;
        this.mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + this.mItemWidth / 2f, y + this.mItemHeight / 2f, this.mRadius, this.mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        canvas.drawCircle(x + this.mItemWidth / 2f, y + this.mItemHeight / 2f, this.mRadius, this.mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float cx = x + this.mItemWidth / 2f;
        float baselineY = this.mTextBaseLine + y;
        String day = String.valueOf(calendar.getDay());
        if (isSelected) {
            canvas.drawText(day, cx, baselineY, this.mSelectTextPaint);
            return;
        }
        // A day the calendar intercepts or one outside the range is drawn like another month's.
        boolean isSelectable = calendar.isCurrentMonth() && isInRange(calendar) && !onCalendarIntercept(calendar);
        Paint paint;
        if (calendar.isCurrentDay()) {
            paint = this.mCurDayTextPaint;
        } else if (isSelectable) {
            paint = hasScheme ? this.mSchemeTextPaint : this.mCurMonthTextPaint;
        } else {
            paint = this.mOtherMonthTextPaint;
        }
        canvas.drawText(day, cx, baselineY, paint);
    }
}
