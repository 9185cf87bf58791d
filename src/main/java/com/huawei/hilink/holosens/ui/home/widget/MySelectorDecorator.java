/*
 * Gives every calendar day the same selection drawable, loaded once from a resource in the
 * constructor and handed to the facade in decorate.
 */
package com.huawei.hilink.holosens.ui.home.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.huawei.hilink.holosens.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public class MySelectorDecorator implements DayViewDecorator {

    private final Drawable drawable;

    public MySelectorDecorator(Context context) {
        // This one Drawable instance is reused for all days.
        drawable = ContextCompat.getDrawable(context, R.drawable.calendar_date_selector);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(drawable);  //选中样式
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return true; //是否使用
    }
}
