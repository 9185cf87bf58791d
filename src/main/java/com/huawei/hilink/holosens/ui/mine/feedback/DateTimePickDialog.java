/*
 * Shows a bottom-sheet picker with wheels for day, hour and minute, so the user can choose a start
 * time within the last seven days, up to a cap given in the arguments. The argument bundle
 * supplies the cap (defHour, defMinute) and the preselected value (currDay, currHour, currMinute).
 * Wheel listeners rebuild the hour and minute lists whenever the day or hour changes. On
 * completion the chosen moment is stored in LocalStore as the log start time and reported through
 * the Action3 callback, while cancel reports false with no text.
 */
package com.huawei.hilink.holosens.ui.mine.feedback;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import rx.functions.Action3;

public class DateTimePickDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Number of selectable days; the last index, SELECTOR_DAYS - 1 = 6, is today, and several
     * checks compare against that index.
     */
    public final int SELECTOR_DAYS = 7;
    /**
     * Label used as the last day entry, as the today marker in the currDay argument, and unchanged
     * in the text passed to the callback.
     */
    public final String today = "今天";
    private WheelView wvDay;
    private WheelView wvHour;
    private WheelView wvMin;
    private List<String> mDays;
    /**
     * mHours and mMinutes are replaced with new lists rather than edited when the selection
     * changes, so onClick reads the list the wheel currently shows.
     */
    private ArrayList<String> mHours;
    private ArrayList<String> mMinutes;
    /**
     * Receives this dialog, true on complete or false on cancel, and the display text or null; the
     * dialog does not dismiss itself, so the callback is handed the fragment to do it.
     */
    private Action3<DialogFragment, Boolean, String> mCallback;

    public static DateTimePickDialog newInstance(@Nullable Bundle bundle) {
        DateTimePickDialog dialog = new DateTimePickDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setCallback(Action3<DialogFragment, Boolean, String> mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflate, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        Objects.requireNonNull(getDialog()).requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setWindowAnimations(R.style.DialogBottomUp);
        View view = inflate.inflate(R.layout.dialog_date_time_pick, container);
        Bundle bundle = getArguments();
        initDateAndTimeView(view);
        return view;
    }

    private void initDateAndTimeView(@NonNull View view) {
        Bundle bundle = getArguments();
        int defHour = bundle.getInt("defHour");
        int defMinute = bundle.getInt("defMinute");
        String currDay = bundle.getString("currDay");
        int currHour = bundle.getInt("currHour");
        int currMinute = bundle.getInt("currMinute");
        // Holds the selected day index so the hour listener can tell whether today is picked; a
        // mutable holder is needed because lambdas capture only effectively final locals. It
        // starts at 6, today.
        AtomicInteger dayPos = new AtomicInteger(SELECTOR_DAYS - 1);
        wvDay = (WheelView) view.findViewById(R.id.wv_day);
        WheelView wvCommaDay = (WheelView) view.findViewById(R.id.wv_comma_day);
        wvHour = (WheelView) view.findViewById(R.id.wv_hour);
        WheelView wvCommaHour = (WheelView) view.findViewById(R.id.wv_comma_hour);
        wvMin = (WheelView) view.findViewById(R.id.wv_min);
        LinearLayout llWheelTime = (LinearLayout) view.findViewById(R.id.ll_wheel_time);
        llWheelTime.setPadding(ScreenUtils.dip2px(40), 0, ScreenUtils.dip2px(40), 0);
        mDays = new ArrayList<>(SELECTOR_DAYS);
        // Adds six past days oldest first: i = 1 gives getPastDate(6) and i = 6 gives
        // getPastDate(1), so index k is 6 - k days ago and today lands at index 6.
        for (int i = 1; i < SELECTOR_DAYS; i++) {
            mDays.add(getMonthAndDay(DateUtil.getPastDate(SELECTOR_DAYS - i)));
        }
        mDays.add(today);
        // Left empty, so the two comma wheels get adapters with no entries.
        List<String> commaList = new ArrayList<>(1);
        wvDay.setCyclic(false);
        wvDay.setAdapter(new ArrayWheelAdapter<>(mDays));
        wvCommaDay.setCyclic(false);
        wvCommaDay.setAdapter(new ArrayWheelAdapter<>(commaList));
        wvHour.setCyclic(false);
        wvCommaHour.setCyclic(false);
        wvCommaHour.setAdapter(new ArrayWheelAdapter<>(commaList));
        wvMin.setCyclic(false);
        // The first hour list assumes today is selected, matching dayPos; the day listener fired
        // below rebuilds it for the real preselected day.
        initHours(defHour);
        wvHour.setAdapter(new ArrayWheelAdapter<>(mHours));

        // Today (the last item) is limited to the default hour/minute; earlier days offer the full range
        wvDay.setOnItemSelectedListener(index -> {
            dayPos.set(index);
            if (index == SELECTOR_DAYS - 1) {
                initHours(defHour);
                initMinutes(defMinute);
            } else {
                // Past days are not capped: 24 hours here and, through changeMinutes, 60 minutes.
                mHours = new ArrayList<>(24);
                for (int k = 0; k < 24; k++) {
                    mHours.add(DateUtil.formatIndex(k));
                }
                changeMinutes();
            }
            wvHour.setAdapter(new ArrayWheelAdapter<>(mHours));
            wvMin.setAdapter(new ArrayWheelAdapter<>(mMinutes));
            // Reapplies the preselected hour position after the hour adapter is replaced.
            wvHour.setCurrentItem(currHour);
        });

        initMinutes(defMinute);
        wvMin.setAdapter(new ArrayWheelAdapter<>(mMinutes));

        wvHour.setOnItemSelectedListener(hour -> {
            // Minutes are capped only at the cap hour of today: with defHour 14 and defMinute 30,
            // today at hour 14 offers 31 minutes (0 to 30), while hour 13 or any past day offers
            // all 60.
            if (hour == defHour && dayPos.get() == SELECTOR_DAYS - 1) {
                initMinutes(defMinute);
            } else {
                changeMinutes();
            }
            wvMin.setAdapter(new ArrayWheelAdapter<>(mMinutes));
            wvMin.setCurrentItem(currMinute);
        });

        // currDay arrives either as the today label or in month/day slash form;
        // dateFormatConversion turns "3/5" into "3月5日" so indexOf can match an mDays entry.
        String day = currDay;
        if (!today.equals(currDay)) {
            day = dateFormatConversion(currDay);
        }
        wvDay.setCurrentItem(mDays.indexOf(day));
        // Firing the listeners by hand, day before hour, makes the hour and minute lists match the
        // preselected day instead of the initial today-based lists.
        wvDay.onItemSelected();
        wvHour.onItemSelected();
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_complete).setOnClickListener(this);
    }

    /**
     * Builds the hours 0 through hour inclusive, which is hour + 1 entries; defHour 0 still yields
     * one entry.
     */
    private void initHours(int hour) {
        mHours = new ArrayList<>(hour + 1);
        for (int i = 0; i <= hour; i++) {
            mHours.add(DateUtil.formatIndex(i));
        }
    }

    private void initMinutes(int minute) {
        mMinutes = new ArrayList<>(minute + 1);
        for (int i = 0; i <= minute; i++) {
            mMinutes.add(DateUtil.formatIndex(i));
        }
    }

    /**
     * Full 60-minute range, used whenever the today cap does not apply.
     */
    private void changeMinutes() {
        mMinutes = new ArrayList<>(60);
        for (int i = 0; i < 60; i++) {
            mMinutes.add(DateUtil.formatIndex(i));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(true);
        // DialogFragment is itself a DialogInterface.OnDismissListener, so dismissal still reaches
        // the fragment's own handler.
        dialog.setOnDismissListener(this);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow == null) {
            return;
        }
        dialogWindow.setGravity(Gravity.BOTTOM);
        // -1 is MATCH_PARENT for both dimensions, so the window fills the screen with a
        // transparent background and is anchored to the bottom.
        dialogWindow.setLayout(-1, -1);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    @SingleClick
    @Override
    public void onClick(@NonNull View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            if (mCallback != null) {
                mCallback.call(this, false, null);
            }
        } else if (id == R.id.tv_complete) {
            int dayPosition = wvDay.getCurrentItem();
            int hourPosition = wvHour.getCurrentItem();
            int minutePosition = wvMin.getCurrentItem();

            // Past-day labels such as "3月5日" split on 月 into "3" and "5日", which gives "3/5"; the
            // today label at the last index passes through unchanged.
            String dayString = mDays.get(dayPosition);
            if (dayPosition < mDays.size() - 1) {
                String[] split = dayString.split("月");
                dayString = Integer.parseInt(split[0]) + "/" + Integer.parseInt(split[1].replace("日", ""));
            }

            // The number of days back equals the distance from the last index, so dayPosition 4
            // gives getPastDate(2). The stored value is that date plus the chosen hour and minute
            // with zero seconds, and DurationPickDialog reads it back under the same key.
            String startTime = DateUtil.getPastDate(mDays.size() - 1 - dayPosition) + " " + mHours.get(hourPosition)
                + ":" + mMinutes.get(minutePosition) + ":00";
            LocalStore.INSTANCE.putString("collect_device_log_start_time", startTime);
            if (mCallback != null) {
                mCallback.call(this, true, dayString + " " + mHours.get(hourPosition) + ":" + mMinutes.get(minutePosition));
            }
        }
    }

    /**
     * Offsets 5 to 7 and 8 to 10 read the month and day from a yyyy-MM-dd-shaped string, each
     * stripped of a leading zero, so month 09 and day 07 yield 9月7日.
     */
    private String getMonthAndDay(String str) {
        return removePrecedingZero(str.substring(5, 7)) + "月" + removePrecedingZero(str.substring(8, 10)) + "日";
    }

    /**
     * Expects a two-character field: "05" becomes "5" and "00" becomes "0".
     */
    private String removePrecedingZero(String time) {
        if (time.startsWith("0")) {
            time = time.substring(1, 2);
        }
        return time;
    }

    private String dateFormatConversion(String date) {
        return date.replace("/", "月") + "日";
    }
}
