/*
 * Holds the "yyyy-MM-dd" dates that have recordings and turns them into a month view. getDate
 * gives the first day of the first entry's month, and toBinaryString builds a 31-character day
 * mask from which hasPreDate and hasNextDate read the neighbouring day. Only the day part enters
 * the mask, so all entries are expected to share one month.
 */
package com.huawei.hilink.holosens.ui.home.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayBackDate;
import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 * 日期列表
 *
 */
public class RecordDatesBean implements Parcelable {
    @SerializedName("record_dates")
    private String[] recordDates;

    public RecordDatesBean() {
    }

    public static RecordDatesBean empty() {
        return new RecordDatesBean(new String[0]);
    }


    public String[] getRecordDates() {
        return recordDates;
    }

    public void setRecordDates(String[] recordDates) {
        this.recordDates = recordDates;
    }

    public CalendarDay getDate() {
        // Null recordDates, possible through the no-argument constructor or setRecordDates, throws
        // here. The month is passed minus one, so CalendarDay gets a zero-based month.
        if (recordDates.length == 0) {
            return null;
        }
        String[] ss = recordDates[0].split("-");
        int year = Integer.parseInt(ss[0]);
        int month = Integer.parseInt(ss[1]) - 1;
        return CalendarDay.from(year, month, 1);
    }

    /**
     * Each day sets bit 31 - day; the sign bit is a fixed leading 1 that substring(1) drops, so
     * index day - 1 stands for that day. Days 1 and 3 give "101" and 28 zeros.
     */
    public String toBinaryString() {
        int n = recordDates.length;
        int[] h = new int[n];

        for (int i = 0; i < recordDates.length; i++) {
            String[] ss = recordDates[i].split("-");
            h[i] = Integer.parseInt(ss[2]);
        }
        // 最高位作为占位，保证输出固定长度，截掉后第 day-1 位对应当月第 day 天
        int num = Integer.MIN_VALUE;
        for (int i = 0; i < n; i++) {
            int val = 1 << (31 - h[i]);
            num |= val;
        }
        return Integer.toBinaryString(num).substring(1);
    }

    public RecordDatesBean(String[] recordDates) {
        this.recordDates = recordDates == null ? new String[0] : recordDates;
    }

    protected RecordDatesBean(Parcel in) {
        recordDates = in.createStringArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(recordDates);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecordDatesBean> CREATOR = new Creator<RecordDatesBean>() {
        @Override
        public RecordDatesBean createFromParcel(Parcel in) {
            return new RecordDatesBean(in);
        }

        @Override
        public RecordDatesBean[] newArray(int size) {
            return new RecordDatesBean[size];
        }
    };

    /**
     * For day 5 this checks index 3, which is day 4.
     */
    public boolean hasPreDate(PlayBackDate playBackDate) {
        if (playBackDate.getDay() == 1) {
            return false;
        }
        int pos = playBackDate.getDay() - 1 - 1;
        return toBinaryString().charAt(pos) == '1';
    }

    /**
     * For day 5 this checks index 5, which is day 6.
     */
    public boolean hasNextDate(PlayBackDate playBackDate) {
        if (playBackDate.lastDayThisMonth() == playBackDate.getDay()) {
            return false;
        }
        int pos = playBackDate.getDay();
        return toBinaryString().charAt(pos) == '1';
    }
}
