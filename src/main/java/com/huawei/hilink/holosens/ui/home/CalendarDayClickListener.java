/*
 * Click handler for one calendar day: it turns the cell's date into a timestamp with a zone
 * offset, one second earlier, and opens the chat for the activity's id and type at that moment.
 */
package com.huawei.hilink.holosens.ui.home;

import android.view.View;

import com.huawei.hilink.holosens.utils.aop.SingleClick;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class CalendarDayClickListener implements View.OnClickListener {
    final Date date;
    final CalendarSearchActivity activity;

    CalendarDayClickListener(CalendarSearchActivity activity, Date date) {
        this.activity = activity;
        this.date = date;
    }

    @Override
    @SingleClick(1000)
    public void onClick(View v) {
        SimpleDateFormat presentTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Stepping back one second makes a start-of-day date read as the last second of the day
        // before.
        calendar.add(Calendar.SECOND, -1);
        ChatActivity.startAction(activity.getBaseContext(),activity.id,activity.type,activity.id
            ,presentTimeFormat.format(calendar.getTime()));
    }

}
