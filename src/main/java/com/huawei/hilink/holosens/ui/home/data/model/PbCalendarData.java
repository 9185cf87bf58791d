/*
 * Caches which days have playback recordings for a calendar, per source type (CLOUD or LOCAL) and
 * per month. putAll parses "yyyy-MM-dd" strings into a map that goes from a type/year/month key to
 * a set of day numbers, with months stored zero-based. rememberEmptyYearAndMonth marks a month as
 * queried even when it has no days, so hasCache can tell an empty month from one never fetched.
 * hasPrePb and hasNextPb step one day across month and year boundaries and look that day up. After
 * clear the map is null, so clear must be the last call.
 */
package com.huawei.hilink.holosens.ui.home.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hilink.holosens.ui.home.live.bean.PlayBackDate;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class PbCalendarData implements Parcelable {
    /**
     * Type codes are the first part of every key, so cloud and local data never share a month
     * entry.
     */
    public static final int CLOUD = 0;// 云端
    public static final int LOCAL = 1;// 本地

    /**
     * An empty set means the month was queried and has no recordings; a missing key means it was
     * never queried.
     */
    private Map<String, Set<Integer>> mCalenderData;

    public PbCalendarData() {
        this.mCalenderData = new HashMap<>();
    }

    /**
     * A date string with month part "03" and day "05" is stored as month 2, day 5. A non-numeric
     * part throws NumberFormatException.
     */
    public void putAll(int type, RecordDatesBean records) {
        for (String date : records.getRecordDates()) {
            put(type, Integer.parseInt(date.split("-")[0]), Integer.parseInt(date.split("-")[1]) - 1,
                    Integer.parseInt(date.split("-")[2]));
        }
        Timber.d(this.toString());
    }

    /**
     * Creates the day set on first use; repeated days collapse in the HashSet.
     */
    private void put(int type, int year, int month, int day) {
        final String key = key(type, year, month);
        if (!mCalenderData.containsKey(key)) {
            mCalenderData.put(key, new HashSet<>());
        }
        mCalenderData.get(key).add(day);
    }

    /**
     * pbTime must be {year, month}. A null array or any other length is ignored, and days already
     * stored are kept.
     */
    public void rememberEmptyYearAndMonth(int type, int[] pbTime) {
        if (pbTime == null) {
            return;
        }
        if (pbTime.length != 2) {
            return;
        }
        final String key = key(type, pbTime[0], pbTime[1]);
        if (!mCalenderData.containsKey(key)) {
            mCalenderData.put(key, new HashSet<>());
        }
    }

    private boolean contains(int type, int year, int month) {
        return mCalenderData.containsKey(key(type, year, month));
    }

    /**
     * The CalendarDay month is used as-is, so it must follow the same zero-based convention as the
     * keys written by putAll.
     */
    private boolean hasPb(int type, CalendarDay calendarDay) {
        final int year = calendarDay.getYear();
        final int month = calendarDay.getMonth();
        final int day = calendarDay.getDay();
        if (contains(type, year, month)) {
            return mCalenderData.get(key(type, year, month)).contains(day);
        }
        return false;
    }

    public boolean hasPrePb(int type, PlayBackDate playBackDate) {
        return hasPb(type, getPreDay(playBackDate));
    }

    /**
     * Day 1 of month 0 steps back to month 11 of the previous year, taking its last day from
     * DateUtil.lastDayOf; any other day just drops by one.
     */
    private CalendarDay getPreDay(PlayBackDate playBackDate) {
        int year = playBackDate.getYear();
        int month = playBackDate.getMonth();
        int day = playBackDate.getDay();
        if (day == 1) {
            if (month == 0) {
                year -= 1;
                month = 11;
            } else {
                month -= 1;
            }
            day = DateUtil.lastDayOf(year, month);
        } else {
            day -= 1;
        }
        Timber.d("pre day : %s-%s-%s", year, month, day);
        return CalendarDay.from(year, month, day);
    }

    public boolean hasNextPb(int type, PlayBackDate playBackDate) {
        return hasPb(type, getNextDay(playBackDate));
    }

    /**
     * The last day of month 11 rolls over to day 1 of month 0 of the next year; before the last
     * day, the day just rises by one.
     */
    private CalendarDay getNextDay(PlayBackDate playBackDate) {
        int year = playBackDate.getYear();
        int month = playBackDate.getMonth();
        int day = playBackDate.getDay();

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
        Timber.d("next day : %s-%s-%s", year, month, day);
        return CalendarDay.from(year, month, day);
    }

    /**
     * Any later call dereferences the null map and throws NullPointerException.
     */
    public void clear() {
        mCalenderData.clear();
        mCalenderData = null;
    }

    /**
     * True once the month key exists, even if its day set is empty.
     */
    public boolean hasCache(int type, PlayBackDate playBackDate) {
        return contains(type, playBackDate.getYear(), playBackDate.getMonth());
    }

    public boolean hasRecord(int type, int year, int month, int day) {
        if (contains(type, year, month)) {
            return mCalenderData.get(key(type, year, month)).contains(day);
        }
        return false;
    }

    // String concatenation: year * 12 and month are appended as separate text parts
    private String key(int type, int year, int month) {
        // For type 0, year 10 and month 3: "0-" + 120 + 3 gives "0-1203".
        return type + "-" + year * 12 + month;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        final Set<String> keySet = mCalenderData.keySet();
        // Iteration order follows the HashMap and is not sorted; putAll logs this output.
        for (String key : keySet) {
            final Set<Integer> values = mCalenderData.get(key);
            StringBuilder value = new StringBuilder();
            for (Integer integer : values) {
                value.append(integer).append(", ");
            }
            builder.append("key : ").append(key).append(", value : ").append(value.toString());
        }

        return "PbCalendarData{" +
                builder.toString() +
                '}';
    }

    protected PbCalendarData(Parcel in) {
        mCalenderData = new HashMap<>();
        // Reads back what writeToParcel wrote, using the HashSet class loader for the day sets.
        in.readMap(mCalenderData, HashSet.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(mCalenderData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PbCalendarData> CREATOR = new Parcelable.Creator<PbCalendarData>() {
        @Override
        public PbCalendarData createFromParcel(Parcel in) {
            return new PbCalendarData(in);
        }

        @Override
        public PbCalendarData[] newArray(int size) {
            return new PbCalendarData[size];
        }
    };
}
