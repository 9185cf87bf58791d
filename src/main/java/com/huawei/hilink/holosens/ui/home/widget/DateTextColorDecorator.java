/*
 * Decorates days of a MaterialCalendarView by one rule fixed at construction. The rule either
 * greys and disables days after today or before today within the current month, or draws an
 * outline circle around today. The library asks shouldDecorate for each day and applies what
 * decorate adds to the days that match. Both methods switch on the same rule constant.
 */
package com.huawei.hilink.holosens.ui.home.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ForegroundColorSpan;
import android.text.style.LineBackgroundSpan;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.ResUtils;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public class DateTextColorDecorator implements DayViewDecorator {

    /**
     * 日期显示为灰色规则-当日之后
     */
    public static final int RULE_DAYS_AFTER_GREY = 101;

    /**
     * 日期显示为灰色规则-当日之前
     */
    public static final int RULE_DAYS_BEFORE_GREY = 102;

    /**
     * 当日圆圈显示规则
     */
    public static final int RULE_CIRCLED_CURRENT_DAY = 103;

    /**
     * One of the RULE_ constants; any other value matches no day and adds nothing.
     */
    private int rule;

    public DateTextColorDecorator(int rule) {
        this.rule = rule;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return getDecorateRule(day);
    }


    @Override
    public void decorate(DayViewFacade view) {
        decorateByRule(view);
    }


    /**
     * 获取规则是否满足条件
     *
     * @param day 日期
     * @return true表示在规则内，false表示不在规则内
     */
    private boolean getDecorateRule(CalendarDay day) {
        boolean bool = false;
        // Read on every call, so the result follows the date at the moment the calendar checks the
        // day.
        CalendarDay currentDay = CalendarDay.today();
        switch (rule) {
            case RULE_DAYS_AFTER_GREY:
                // Only days in today's year and month can match: if today is the 15th, the 20th of
                // this month matches, but no day of next month does.
                if (day.getYear() == currentDay.getYear() && day.getMonth() == currentDay.getMonth()) {
                    if (day.getDay() > currentDay.getDay()) {
                        bool = true;
                    }
                }
                break;
            case RULE_DAYS_BEFORE_GREY:
                if (day.getYear() == currentDay.getYear() && day.getMonth() == currentDay.getMonth()) {
                    if (day.getDay() < currentDay.getDay()) {
                        bool = true;
                    }
                }
                break;
            case RULE_CIRCLED_CURRENT_DAY:
                bool = currentDay.equals(day);
            default:
                break;
        }
        return bool;
    }

    /**
     * 根据规则渲染日期控件的显示
     *
     * @param view 日期控件
     */
    private void decorateByRule(DayViewFacade view) {
        switch (rule) {
            case RULE_DAYS_AFTER_GREY:
            case RULE_DAYS_BEFORE_GREY:
                // Both grey rules share this step: the day becomes unselectable and its number is
                // drawn in the grey text colour.
                view.setDaysDisabled(true);
                view.addSpan(new ForegroundColorSpan(ResUtils.getColor(R.color.gray_text)));
                break;
            case RULE_CIRCLED_CURRENT_DAY:
                view.addSpan(new CircleWrapSpan(ResUtils.getColor(R.color.color_dark_blue)));
                break;
            default:
                break;
        }
    }

    /**
     * Line-background span that strokes a 1 dp circle centred on the day's text area.
     */
    private class CircleWrapSpan implements LineBackgroundSpan {
        private final int color;
        private final float ratio = 0.6363636f;

        public CircleWrapSpan(int color) {
            this.color = color;
        }

        @Override
        public void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline, int bottom, CharSequence text,
                                   int start, int end, int lnum) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            int width = ScreenUtils.dip2px(1);
            paint.setColor(color);
            paint.setStrokeWidth(width);
            // The radius scales with the canvas height, not the text line: a 44 px canvas gives 22
            // * 0.6363636 = 14 px.
            float radius = c.getHeight() / 2.0f * ratio;
            c.drawCircle((left + right) / 2, (top + bottom) / 2, radius, paint);
        }
    }

}
