/*
 * Draws each day cell of a month grid for a date-range picker built on RangeMonthView.
 * onPreviewHook runs before drawing and sets the radius and ring style that onDrawSelected and
 * onDrawScheme share. Selected days become filled circles joined into one band across selected
 * neighbours, marked days get an outlined ring, and onDrawText picks the day-number paint from the
 * cell's state.
 */
package com.huawei.hilink.holosens.ui.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.RangeMonthView;

public class CustomRangeMonthView extends RangeMonthView {
    private int mRadius;

    /**
     * Turns off fake bold on the four inherited day-number paints, so every number draws at normal
     * weight.
     */
    public CustomRangeMonthView(Context context) {
        super(context);
        this.mSelectTextPaint.setFakeBoldText(false);
        this.mCurDayTextPaint.setFakeBoldText(false);
        this.mCurMonthTextPaint.setFakeBoldText(false);
        this.mOtherMonthTextPaint.setFakeBoldText(false);
    }

    @Override
    protected void onPreviewHook() {
        // Two fifths of the cell's shorter side, dividing first: a 100 by 84 cell gives 84 / 5 =
        // 16, then 32.
        this.mRadius = Math.min(this.mItemWidth, this.mItemHeight) / 5 * 2;
        this.mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelectedPre, boolean isSelectedNext) {
        int cx = this.mItemWidth / 2 + x;
        int cy = this.mItemHeight / 2 + y;
        // Bars are two radii tall, so they meet the circle without a step. Both neighbours
        // selected gives a full-width bar; only the previous day gives a bar to the centre plus a
        // circle ending the band; only the next day mirrors that; a lone day is just a circle.
        if (isSelectedPre) {
            if (isSelectedNext) {
                canvas.drawRect((float) x, (float) (cy - this.mRadius), (float) (x + this.mItemWidth), (float) (cy + this.mRadius), this.mSelectedPaint);
            } else {
                canvas.drawRect((float) x, (float) (cy - this.mRadius), (float) cx, (float) (cy + this.mRadius), this.mSelectedPaint);
                canvas.drawCircle((float) cx, (float) cy, (float) this.mRadius, this.mSelectedPaint);
            }
        } else if (isSelectedNext) {
            canvas.drawRect((float) cx, (float) (cy - this.mRadius), (float) (x + this.mItemWidth), (float) (this.mRadius + cy), this.mSelectedPaint);
            canvas.drawCircle((float) cx, (float) cy, (float) this.mRadius, this.mSelectedPaint);
        } else {
            canvas.drawCircle((float) cx, (float) cy, (float) this.mRadius, this.mSelectedPaint);
        }
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle((float) ((this.mItemWidth / 2) + x), (float) ((this.mItemHeight / 2) + y), (float) this.mRadius, this.mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + (this.mItemWidth / 2);
        float baselineY = this.mTextBaseLine + ((float) y);
        boolean isInRange = isInRange(calendar);
        // True for days onCalendarIntercept lets through; only those, in range and in the shown
        // month, get the normal or scheme paint.
        boolean isIntercepted = !onCalendarIntercept(calendar);
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), (float) cx, baselineY, this.mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), (float) cx, baselineY, calendar.isCurrentDay() ? this.mCurDayTextPaint : (calendar.isCurrentMonth() && isInRange && isIntercepted) ? this.mSchemeTextPaint : this.mOtherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), (float) cx, baselineY, calendar.isCurrentDay() ? this.mCurDayTextPaint : (calendar.isCurrentMonth() && isInRange && isIntercepted) ? this.mCurMonthTextPaint : this.mOtherMonthTextPaint);
        }
    }
}
