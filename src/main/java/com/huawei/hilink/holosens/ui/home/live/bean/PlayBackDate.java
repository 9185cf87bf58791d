/*
 * Wraps one calendar day picked for playback, plus a flag saying whether it was reached by
 * stepping by hand, and turns it into the date strings playback requests need: plain yyyy-mm-dd,
 * space-separated begin and end times, and RFC 3339 stamps with a fixed +08:00 offset. Months
 * follow CalendarDay's zero-based index: getMonth returns it raw and getDisplayMonth adds one for
 * output. The navigation methods build new days from year, month and day arithmetic with their own
 * December and January rollover. Only the CalendarDay is written to a Parcel, so an unparceled
 * copy has the hand-switch flag false.
 */
package com.huawei.hilink.holosens.ui.home.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.ResUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.Calendar;
import java.util.Locale;

/**
 * 回放日期
 */
public class PlayBackDate implements Parcelable {
    /**
     * Rebuilds instances through the Parcel constructor, which reads back what writeToParcel
     * wrote.
     */
    public static final Parcelable.Creator<PlayBackDate> CREATOR = new Parcelable.Creator<PlayBackDate>() {
        @Override
        public PlayBackDate createFromParcel(Parcel in) {
            return new PlayBackDate(in);
        }

        @Override
        public PlayBackDate[] newArray(int size) {
            return new PlayBackDate[size];
        }
    };
    /**
     * Final and set once by a constructor; every getter and formatter reads through it, so a null
     * here fails at the first call that uses it.
     */
    private final CalendarDay mCalendarDay;
    /**
     * Set to true by preDate and nextDate and by the two-argument constructors; it is not
     * parceled.
     */
    private boolean mSwitchByHand = false;

    /**
     * Reads only the CalendarDay, in step with writeToParcel, so mSwitchByHand keeps its default
     * false.
     */
    protected PlayBackDate(Parcel in) {
        mCalendarDay = in.readParcelable(CalendarDay.class.getClassLoader());
    }

    public PlayBackDate(CalendarDay calendarDay) {
        this.mCalendarDay = calendarDay;
    }

    public PlayBackDate(CalendarDay calendarDay, boolean switchByHand) {
        this.mCalendarDay = calendarDay;
        this.mSwitchByHand = switchByHand;
    }

    /**
     * Expects "yyyy-mm-dd" split on '-'; the middle part is lowered by one for CalendarDay, so
     * "2022-08-22" gives month index 7. Fewer than three parts or non-digit text throws.
     */
    public PlayBackDate(String date, boolean switchByHand) {
        String[] ymd = date.split("-");
        mCalendarDay = CalendarDay.from(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        this.mSwitchByHand = switchByHand;
    }

    public CalendarDay getCalendarDay() {
        return mCalendarDay;
    }

    public void setSwitchByHand(boolean switchByHand) {
        this.mSwitchByHand = switchByHand;
    }

    public boolean isSwitchByHand() {
        return mSwitchByHand;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mCalendarDay, flags);
    }

    /**
     * yyyy-mm-dd
     */
    public String getCurrentDay() {
        // Year 2022, month index 7, day 5 gives "2022-08-05"; the year goes through %s, so it is
        // not padded.
        return String.format(Locale.ROOT, "%s-%02d-%02d", getYear(), getDisplayMonth(), getDay());
    }

    public String getFirstDayThisMonthInRFC3339Format() {
        return String.format(Locale.ROOT, "%s-%02d-%02dT00:00:00.000+08:00", getYear(), getDisplayMonth(), 1);
    }

    /**
     * eg. 2022-08-31T00:00:00.000+08:00
     */
    public String getLastDayThisMonthInRFC3339Format() {
        // getMonth() + 1 gives the same value as getDisplayMonth; with month index 1 in 2024 the
        // day is 29, giving "2024-02-29T00:00:00.000+08:00".
        return String.format(Locale.ROOT, "%s-%02d-%02dT00:00:00.000+08:00", getYear(), getMonth() + 1, lastDayThisMonth());
    }

    public String getFirstDayThisMonth() {
        return String.format(Locale.ROOT, "%s-%02d-%02d", getYear(), getDisplayMonth(), 1);
    }

    /**
     * Uses a Calendar at the current time, moves it to this year and month, and reads the actual
     * maximum day, so leap years are handled by Calendar: month index 1 in 2023 gives 28, in 2024
     * gives 29.
     */
    public int lastDayThisMonth() {
        Calendar calendar = Calendar.getInstance();
        // 先置为1号，避免当天日期超出目标月份天数时进位到下个月
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.YEAR, getYear());
        calendar.set(Calendar.MONTH, getMonth());
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        return calendar.get(Calendar.DATE);
    }

    public String getLastDayThisMonth() {
        return String.format(Locale.ROOT, "%s-%02d-%02d", getYear(), getMonth() + 1, lastDayThisMonth());
    }

    /**
     * eg. 2022-09-01T00:00:00.000+08:00
     */
    public String getLastDayInRFC3339Format() {
        // Gives midnight on the first day of the month after this one; December rolls the year, so
        // month index 11 of 2022 gives "2023-01-01T00:00:00.000+08:00".
        int year = getYear();
        int month = getMonth();
        if (getMonth() == 11) {
            year += 1;
            month = 0;
        } else {
            month += 1;
        }
        return String.format(Locale.ROOT, "%s-%02d-%02dT00:00:00.000+08:00", year, month + 1, 1);
    }

    /**
     * eg. 2022-08-22 00:00:00
     */
    public String getBeginTimeInHms() {
        return String.format(Locale.ROOT, "%s-%02d-%02d 00:00:00", getYear(), getDisplayMonth(), getDay());
    }

    /**
     * eg. 2022-08-22 23:59:59
     */
    public String getEndTimeInHms() {
        return String.format(Locale.ROOT, "%s-%02d-%02d 23:59:59", getYear(), getDisplayMonth(), getDay());
    }

    /**
     * eg. 2022-08-23 00:00:00
     */
    public String getNextDayBeginTimeInHms() {
        // December 31 is checked first so the year rolls; otherwise the day is compared with
        // DateUtil.lastDayOf(year, month) to move into the next month, so 2022-08-31 gives
        // "2022-09-01 00:00:00" and 2022-08-22 gives "2022-08-23 00:00:00".
        int year = getYear();
        int month = getMonth();
        int day = getDay();
        if (getMonth() == 11 && getDay() == 31) {
            year += 1;
            day = 1;
            month = 0;
        } else if (getDay() == DateUtil.lastDayOf(year, month)) {
            month += 1;
            day = 1;
        } else {
            day += 1;
        }
        return String.format(Locale.ROOT, "%s-%02d-%02d 00:00:00", year, month + 1, day);
    }

    /**
     * eg. 2022-08-22T00:00:00.000+08:00
     */
    public String getBeginTimeInRFC3339Format() {
        return String.format(Locale.ROOT, "%s-%02d-%02dT00:00:00.000+08:00", getYear(), getDisplayMonth(), getDay());
    }

    /**
     * eg. 2022-08-22T23:59:59.999+08:00
     */
    public String getEndTimeInRFC3339Format() {
        return String.format(Locale.ROOT, "%s-%02d-%02dT23:59:59.999+08:00", getYear(), getDisplayMonth(), getDay());
    }

    public int getYear() {
        return mCalendarDay.getYear();
    }

    /**
     * Only the month moves, with December going to January of the next year; the day number is
     * passed to CalendarDay.from as it is.
     */
    public CalendarDay nextMonth() {
        int year = getYear();
        int month = getMonth();
        if (getMonth() == 11) {
            year++;
            month = 0;
        } else {
            month++;
        }
        return CalendarDay.from(year, month, getDay());
    }

    /**
     * Mirror of nextMonth: January goes to December of the previous year and the day number is
     * kept.
     */
    public CalendarDay previousMonth() {
        int year = getYear();
        int month = getMonth();
        if (getMonth() == 0) {
            year--;
            month = 11;
        } else {
            month--;
        }
        return CalendarDay.from(year, month, getDay());
    }

    /**
     * Same month and day one year earlier; nextYear does the same one year later.
     */
    public CalendarDay lastYear() {
        return CalendarDay.from(getYear() - 1, getMonth(), getDay());
    }

    public CalendarDay nextYear() {
        return CalendarDay.from(getYear() + 1, getMonth(), getDay());
    }

    public int getDisplayMonth() {
        return mCalendarDay.getMonth() + 1;
    }

    public int getMonth() {
        return mCalendarDay.getMonth();
    }

    public int getDay() {
        return mCalendarDay.getDay();
    }

    @Override
    public String toString() {
        // A year other than the current one gives the full date with Chinese year, month and day
        // suffixes, such as "2021年3月5日" for 2021-03-05; today gives the today string padded with
        // two spaces on each side; any other day this year gives month and day only, unpadded.
        if (getYear() != Calendar.getInstance().get(Calendar.YEAR)) {
            return String.format(Locale.ROOT, "%s年%s月%s日", getYear(), getDisplayMonth(), getDay());
        }
        if (CalendarDay.today().equals(getCalendarDay())) {
            return String.format("  %s  ", ResUtils.getString(R.string.today));
        }
        return String.format(Locale.ROOT, "%s月%s日", getDisplayMonth(), getDay());
    }

    /**
     * On day 1 the month steps back, with January going to December of the previous year, and the
     * day becomes that month's last day from DateUtil.lastDayOf: 2022-03-01 gives 2022-02-28. The
     * result is marked as switched by hand.
     */
    public PlayBackDate preDate() {
        int year = getYear();
        int month = getMonth();
        int day = getDay();
        if (day == 1) {
            if (month == 0) {
                year--;
                month = 11;
            } else {
                month--;
            }
            day = DateUtil.lastDayOf(year, month);
        } else {
            day -= 1;
        }
        return new PlayBackDate(CalendarDay.from(year, month, day), true);
    }

    /**
     * On the month's last day the month steps forward, with December going to January of the next
     * year, and the day becomes 1: 2022-12-31 gives 2023-01-01. The result is marked as switched
     * by hand.
     */
    public PlayBackDate nextDate() {
        int year = getYear();
        int month = getMonth();
        int day = getDay();
        if (day == DateUtil.lastDayOf(year, month)) {
            if (month == 11) {
                year += 1;
                month = 0;
            } else {
                month += 1;
            }
            day = 1;
        } else {
            day += 1;
        }
        return new PlayBackDate(CalendarDay.from(year, month, day), true);
    }
}
