/*
 * Shows a scrollable month calendar where only days that have chat records get a dot and can be
 * tapped. The screen is first drawn with an empty set so the calendar appears at once. The view
 * model then fetches the days for the chat id and type taken from the intent, and each delivery
 * rebuilds the set and re-initialises the whole calendar with it. A tapped day hands this
 * activity's id and type to CalendarDayClickListener, which opens the chat at that date.
 */
package com.huawei.hilink.holosens.ui.home;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.home.view.calendarAdapter;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import timber.log.Timber;

public class CalendarSearchActivity extends BaseActivity {
    /**
     * Days with records as yyyy-MM-dd strings; empty until the view model answers, then replaced
     * by a comparator-ordered TreeSet.
     */
    private Set<String> dateSet = new HashSet<>();

    MsgSearchViewModel mViewModel;

    String id;

    int type;

    @Override
    @PageTrackPoint
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_search);
        getTopBarView().setTitle(getResources().getString(R.string.calendar_search_title));
        dataInit();
        calendarInit(dateSet);
    }

    private void dataInit() {
        // A missing type extra falls back to 0; a missing id stays null and is passed on as is.
        type = getIntent().getIntExtra("type",0);
        id = getIntent().getStringExtra("id");
        mViewModel = new ViewModelProvider(this,new MsgSearchViewModelFactory()).get(MsgSearchViewModel.class);
        mViewModel.setType(type);
        mViewModel.setId(id);
        mViewModel.getChatDates().observe(this, dates -> {
            // A fresh TreeSet per delivery drops days from earlier answers; entries the comparator
            // reports as equal are kept once, and its first element later sets the calendar's
            // start.
            dateSet = new TreeSet<>(new Comparator<String>() {
                @Override
                public int compare(String t1, String t2) {
                    int i = DateUtil.TimeCompare(t1, t2, "yyyy-MM-dd");
                    return i;
                }
            });
            dateSet.addAll(dates);
            calendarInit(dateSet);
        });
        mViewModel.requestChatDates(id,type);
    }

    private void calendarInit(Set<String> set) {
        CalendarPickerView calendar = (CalendarPickerView) findViewById(R.id.calendar_view);
        final Date today = new Date();
        // Despite its name, today ends up as now plus 86,400,000 ms (24 hours); used as the
        // exclusive end bound, this keeps the current day inside the calendar range.
        long time = today.getTime() + 1000 * 60 * 60 * 24;
        today.setTime(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        String currentDate = DateUtil.getCurrentDateAndTime();
        // With no record days the range starts from the current date and time string; otherwise it
        // starts from the first day in the set's order.
        if (set != null && !set.isEmpty()) {
            currentDate = set.iterator().next();
        }
        Date tomorrow = new Date();
        try {
            tomorrow = sdf.parse(currentDate);
        } catch (ParseException e) {
            Timber.d(e.toString());
        }

        calendar.setCustomDayView(new calendarAdapter());
        CalendarCellDecorator decorator = new CalendarCellDecorator() {
            @Override
            public void decorate(CalendarCellView cellView, Date date) {
                // Days spilling in from adjacent months are hidden, so each month block shows only
                // its own days.
                if (!cellView.isCurrentMonth()) {
                    cellView.setVisibility(View.INVISIBLE);
                } else {
                    cellView.setVisibility(View.VISIBLE);
                }
                // Cells are matched by their yyyy-MM-dd string; only days with records get the dot
                // and a click handler, and every other cell is made non-clickable.
                if (set.contains(sdf.format(date))) {
                    cellView.findViewById(R.id.calendar_dot).setVisibility(View.VISIBLE);
                    cellView.setOnClickListener(new CalendarDayClickListener(CalendarSearchActivity.this, date));
                } else {
                    cellView.findViewById(R.id.calendar_dot).setVisibility(View.INVISIBLE);
                    cellView.setClickable(false);
                }
                // The current day gets the today background with transparent text, so the
                // background alone marks it; other days are white, with black text when selectable
                // and gray otherwise.
                if (cellView.isToday()) {
                    cellView.setBackgroundResource(R.drawable.bg_today);
                    cellView.getDayOfMonthTextView().setTextColor(getResources().getColor(R.color.transparent));
                    cellView.setForegroundGravity(Gravity.CENTER);
                } else {
                    cellView.setBackgroundResource(R.color.white);
                    int color = R.color.gray;
                    if (cellView.isSelectable()) {
                        color = R.color.black;
                    }
                    cellView.getDayOfMonthTextView().setTextColor(getResources().getColor(color));
                }
            }
        };
        List<CalendarCellDecorator> decorators = new ArrayList<>();
        decorators.add(decorator);
        calendar.setDecorators(decorators);
        calendar.setStackFromBottom(true);
        // init takes the start and then the end, so the calendar spans from the first record day
        // to the current day; stacking from the bottom and scrolling to the end bound puts the
        // newest month in view first.
        calendar.init(tomorrow, today);
        calendar.scrollToDate(today);
    }
}
