/*
 * Marks a fixed set of calendar days with a dot drawn below the day number. The dates are copied
 * into a HashSet, so shouldDecorate is a set lookup. decorate adds a dot span with a requested
 * radius of 7 in the given colour.
 */
package com.huawei.hilink.holosens.ui.home.widget;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.Collection;
import java.util.HashSet;

public class EventDecorator implements DayViewDecorator {

    private int color;
    private HashSet<CalendarDay> dates;

    public EventDecorator(int color, Collection<CalendarDay> dates) {
        this.color = color;
        this.dates = new HashSet<>(dates);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new NewDotSpan(7, color));
    }

    class NewDotSpan extends DotSpan {
        private final float radius;
        private final int color;
        private final float ratio = 0.4272727f;

        public NewDotSpan(float radius, int color) {
            this.radius = radius;
            this.color = color;
        }

        @Override
        public void drawBackground(@NonNull Canvas c, Paint p, int left, int right, int top, int baseline, int bottom, @NonNull CharSequence text,
                                   int start, int end, int lnum) {
            int oldColor = p.getColor();
            // A colour of 0 keeps whatever colour the paint already has.
            if (color != 0) {
                p.setColor(color);
            }
            // The cap is 3.2/44 of the canvas height: at 44 px it is 3.2, and 7 shrinks in 2%
            // steps over 39 passes to about 3.18. A radius already under the cap is kept.
            float curRadius = c.getHeight() * 3.2f / 44;
            float maxRadius = radius;
            // Shrink the dot until it fits the cell height
            while (maxRadius > curRadius) {
                maxRadius *= 0.98f;
            }
            // The dot's centre sits below the cell middle by 0.4272727 of the canvas height, e.g.
            // 18.8 px for a 44 px canvas.
            float y = ((top + bottom) / 2) + (c.getHeight() * ratio);
            c.drawCircle((left + right) / 2, y, maxRadius, p);
            // The paint is shared with the caller, so its colour is put back after drawing.
            p.setColor(oldColor);
        }
    }
}
