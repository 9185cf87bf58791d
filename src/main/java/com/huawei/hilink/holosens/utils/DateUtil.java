/*
 * Converts between epoch milliseconds, formatted date-time strings, Calendar objects and display
 * text, and builds day, week and month ranges for the UI. The millis-to-string and
 * string-to-millis pair (millis2String, string2Millis) pins its formatter to a fixed GMT+8 zone.
 * Many of the Calendar-based helpers instead work in the device's default zone. Comparison and
 * window checks all funnel through string2Millis and millis2Date, so an empty or unparseable
 * string behaves like epoch 0. Several display helpers read localized labels through the static
 * context captured when the class loads, so the application object must exist before the first
 * call.
 */
package com.huawei.hilink.holosens.utils;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.ui.mine.settings.push.data.model.AlarmSwitch;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

public class DateUtil {

    /**
     * Captured once at class initialisation and shared by the resource lookups in millisToString,
     * timeDisplay, timeBeforeYesterday and parseTime; dateDisplay fetches App.getContext() on each
     * call instead.
     */
    static Context context = App.getInstance().getBaseContext();

    public static final String DATE_FORMAT_DATETIME = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT_DATE = "yyyy-MM-dd";
    public static final String DATE_FORMAT_TIME = "HH:mm:ss";
    public static final String DATE_FORMAT_RFC3339 = "yyyy-MM-dd'T'HH:mm:ssZZZZZ";
    public static final String Date_FORMAT_TIME_SHORT = "HH:MM";

    /**
     * Custom GMT offset ID, so TimeZone.getTimeZone returns a fixed +08:00 zone with no
     * daylight-saving changes.
     */
    private static final String TIME_ZONE_GMT8 = "GMT+8:00";

    /**
     * 86,400,000 ms; the product fits in an int before being widened to long.
     */
    public static final long ONE_DAY = 24 * 60 * 60 * 1000;
    public static final long THREE_DAYS = 3 * ONE_DAY;

    /**
     * Formats in GMT+8 whatever the device zone is, e.g. millis 3,600,000 with "HH:mm:ss" gives
     * "09:00:00". A null or empty pattern returns "" before any formatter is built.
     */
    public static String millis2String(final long millis, final String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(TIME_ZONE_GMT8));
        return simpleDateFormat.format(new Date(millis));
    }

    /**
     * Parses with the default locale's medium date-time style in the device zone and returns the
     * day of month (1–31). Any parse failure is logged and yields 0, so 0 is the error value.
     */
    public static int getDay(String time) {
        try {
            DateFormat format = DateFormat.getDateTimeInstance();
            Date date = format.parse(time);
            if (date == null) {
                return 0;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns 0 for empty input or on ParseException, which is the same value as a real epoch-0
     * instant, e.g. "08:00:00" on the first day of the epoch with the date-time pattern. If the
     * pattern carries a zone field, the offset written in the text wins over the GMT+8 default.
     */
    public static long string2Millis(final String time, final String pattern) {
        if (TextUtils.isEmpty(time) || TextUtils.isEmpty(pattern)) {
            return 0;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(TIME_ZONE_GMT8));
        try {
            return simpleDateFormat.parse(time).getTime();
        } catch (ParseException e) {
            Timber.d(e.toString());
        }

        return 0;
    }

    /**
     * Re-renders a time string from srcPattern to dstPattern; empty arguments or a failed parse
     * give "".
     */
    public static String string2String(String timePos, String srcPattern, String dstPattern) {
        if (TextUtils.isEmpty(timePos) || TextUtils.isEmpty(srcPattern)
                || TextUtils.isEmpty(dstPattern)) {
            return "";
        }
        // Identical patterns short-circuit and return the input untouched, without checking that
        // it parses.
        if (TextUtils.equals(srcPattern, dstPattern)) {
            return timePos;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(srcPattern);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(TIME_ZONE_GMT8));

        try {
            // Only the source formatter is set to GMT+8; this target formatter keeps the device's
            // default zone, so the output's wall-clock time shifts when the device is not at
            // +08:00.
            SimpleDateFormat target = new SimpleDateFormat(dstPattern);
            return target.format(simpleDateFormat.parse(timePos));
        } catch (ParseException e) {
            Timber.d(e.toString());
        }

        return "";
    }

    public static String millis2DateTime(final long millis) {
        return millis2String(millis, DATE_FORMAT_DATETIME);
    }

    public static String millis2Date(final long millis) {
        return millis2String(millis, DATE_FORMAT_DATE);
    }

    /**
     * Time of day in GMT+8, e.g. millis 0 gives "08:00:00".
     */
    public static String millis2Time(final long millis) {
        return millis2String(millis, DATE_FORMAT_TIME);
    }

    /**
     * Unpadded h:m:s, e.g. 3725 gives "1:2:5". A negative input carries its sign into the seconds
     * part: -5 gives "0:0:-5".
     */
    public static String second2Time(int time) {
        int hour = time / 3600;
        int rest = time - hour * 3600;
        int minute = rest / 60;
        int second = rest - minute * 60;
        return hour + ":" + minute + ":" + second;
    }

    /**
     * Each part is padded to at least two digits, e.g. 3725 gives "01:02:05"; hours are not
     * capped, so 360000 gives "100:00:00".
     */
    public static String second2TimeForOneTouchCall(int time) {
        StringBuilder timeStr = new StringBuilder();
        int hour = time / 3600;
        int minute = time % 3600 / 60;
        int second = time % 3600 % 60;
        String hourStr = hour < 10 ? "0" + hour : String.valueOf(hour);
        timeStr.append(hourStr).append(":");
        String minuteStr = minute < 10 ? "0" + minute : String.valueOf(minute);
        timeStr.append(minuteStr).append(":");
        String secondStr = second < 10 ? "0" + second : String.valueOf(second);
        timeStr.append(secondStr);
        return timeStr.toString();
    }

    /**
     * Current instant rendered in GMT+8; an empty pattern yields "" via millis2String.
     */
    public static String getCurrentDate(String pattern) {
        return millis2String(System.currentTimeMillis(), pattern);
    }

    /**
     * Midnight three days before now, computed and formatted in the device's default zone. No
     * GMT+8 zone is set here, unlike getCurrentDate.
     */
    public static String getCleanDate(String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -3);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return simpleDateFormat.format(calendar.getTime());
    }

    public static String getCurrentDateAndTime() {
        return getCurrentDate(DATE_FORMAT_DATETIME);
    }

    /**
     * Current instant in GMT+8 with the RFC 3339 style pattern, so the numeric offset printed is
     * +08:00.
     */
    public static String getCurrentDateAndTimeInRFC3339() {
        return getCurrentDate(DATE_FORMAT_RFC3339);
    }

    /**
     * Local midnight three days back in RFC 3339 style, via getCleanDate.
     */
    public static String getCleanDateAndTimeInRFC3339() {
        return getCleanDate(DATE_FORMAT_RFC3339);
    }

    public static String getCurrentDateAndTimeInDateTime() {
        return getCurrentDate(DATE_FORMAT_DATETIME);
    }

    public static String getCurrentDateSimple() {
        return getCurrentDate(DATE_FORMAT_DATE);
    }

    public static String getCurrentTime() {
        return getCurrentDate(DATE_FORMAT_TIME);
    }

    /**
     * Both strings go through string2Millis, so an unparseable side counts as 0 and the span
     * becomes roughly the other side's epoch value.
     */
    public static long getTimeSpan(final String timestamp0, final String timestamp1, String pattern) {
        return getTimeSpan(string2Millis(timestamp0, pattern), string2Millis(timestamp1, pattern));
    }

    /**
     * Positive when timestamp1 is later than timestamp0; the unit is milliseconds.
     */
    public static long getTimeSpan(final long timestamp0, final long timestamp1) {
        return timestamp1 - timestamp0;
    }

    /**
     * Returns the sign of timestamp1 − timestamp0: 1 when the second is later, 0 when equal, -1
     * when earlier.
     */
    public static int TimeCompare_RFC3339(final String timestamp0, final String timestamp1) {
        long timesTamp = getTimeSpan(timestamp0, timestamp1, DATE_FORMAT_RFC3339);
        if (timesTamp > 0) {
            return 1;
        } else if (timesTamp == 0) {
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * Opposite convention to TimeCompare_RFC3339: it returns -1 when timestamp1 is later. For
     * example, "08:00:00" vs "09:00:00" with HH:mm:ss has span 3,600,000 and gives -1.
     * periodConcat relies on this sign.
     */
    public static int TimeCompare(final String timestamp0, final String timestamp1, String pattern) {
        long timesTamp = getTimeSpan(timestamp0, timestamp1, pattern);
        if (timesTamp > 0) {
            return -1;
        } else if (timesTamp == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Positive for a future timestamp, negative for a past one.
     */
    public static long getTimeSpanByNow(final long timestamp) {
        return timestamp - System.currentTimeMillis();
    }

    /**
     * Mirror of getTimeSpanByNow: positive for a timestamp already in the past.
     */
    public static long getTimeSpanByNow2(final long timestamp) {
        return System.currentTimeMillis() - timestamp;
    }

    /**
     * An unparseable string becomes 0 ms, giving a large negative span.
     */
    public static long getTimeSpanByNow(final String timestamp, String pattern) {
        return getTimeSpanByNow(string2Millis(timestamp, pattern));
    }

    /**
     * Returns mm:ss below one hour and HH:mm:ss from one hour on, e.g. 59 gives "00:59", 125 gives
     * "02:05" and 3725 gives "01:02:05". Zero or negative input gives "00:00". Locale.ROOT keeps
     * the digits ASCII.
     */
    public static String getHoursAndSeconds(int second) {
        int min = 0;
        int hours = 0;
        if (second <= 0) {
            return "00:00";
        } else {
            // Below a minute, the seconds value is used as is and minutes stay 0.
            if (second < 60) { //秒
                min = 0;
            } else if (second < 60 * 60) { //分
                min = second / 60;
                second = second % 60;
            } else { //时
                // Total minutes are split into hours and remaining minutes, e.g. 3725 s → 62 min →
                // 1 h 2 min, with 5 s left.
                min = second / 60;
                hours = min / 60;
                min = min % 60;
                second = second % 60;
            }
        }

        if (hours > 0) {
            return String.format(Locale.ROOT, "%02d:%02d:%02d", hours, min, second);
        } else {
            return String.format(Locale.ROOT, "%02d:%02d", min, second);
        }
    }

    /**
     * Like getHoursAndSeconds but drops the seconds and always yields hours:minutes, e.g. 3725
     * gives "01:02", 125 gives "00:02" and 59 gives "00:00". Zero or negative input also gives
     * "00:00".
     */
    public static String getHoursAndSeconds2(int second) {
        if (second <= 0) {
            return "00:00";
        }
        int hours, min;
        if (second < 60 * 60) { //分
            min = second / 60;
            hours = 0;
        } else { //时
            min = second / 60;
            hours = min / 60;
            min = min % 60;
        }
        if (hours > 0) {
            return String.format(Locale.ROOT, "%02d:%02d", hours, min);
        } else {
            return String.format(Locale.ROOT, "00:%02d", min);
        }
    }

    /**
     * Compares yyyy-MM-dd strings rendered in GMT+8, so the day boundary is midnight at +08:00
     * whatever the device zone is.
     */
    public static boolean isTheSameDay(long time1, long time2) {
        String day1 = millis2Date(time1);
        String day2 = millis2Date(time2);
        return TextUtils.equals(day1, day2);
    }

    public static boolean isToday(long time) {
        return isTheSameDay(time, System.currentTimeMillis());
    }

    /**
     * Checks against the same GMT+8 calendar day as exactly 24 hours before now.
     */
    public static boolean isYesterday(long time) {
        return isTheSameDay(time, System.currentTimeMillis() - ONE_DAY);
    }

    /**
     * True when the time lies within 72 h of now in either direction. It is also true when it
     * falls on the same GMT+8 day as the instant three days ago, which stretches the window back
     * to that day's midnight.
     */
    public static boolean isWithinThreeDays(final String timestamp, String pattern) {
        long timeSpan = getTimeSpanByNow(timestamp, pattern);
        return Math.abs(timeSpan) <= THREE_DAYS
                || isTheSameDay(string2Millis(timestamp, pattern), System.currentTimeMillis() - THREE_DAYS);
    }

    /**
     * Symmetric 24-hour window around now. An empty or unparseable string maps to 0, which lies
     * far outside the window, so the result is false.
     */
    public static boolean isWithinOneDay(final String timestamp, String pattern) {
        long timeSpan = getTimeSpanByNow(timestamp, pattern);
        return Math.abs(timeSpan) <= ONE_DAY;
    }

    /**
     * Two-timestamp form: true within 72 h of each other, or when both fall on the same GMT+8 day.
     */
    public static boolean isWithinThreeDays(final String timestamp0, final String timestamp1, String pattern) {
        long timeSpan = getTimeSpan(timestamp0, timestamp1, pattern);
        return Math.abs(timeSpan) <= THREE_DAYS
                || isTheSameDay(string2Millis(timestamp0, pattern), string2Millis(timestamp1, pattern));
    }

    /**
     * 300,000 ms window, inclusive, in either order.
     */
    public static boolean isWithinFiveMins(final String timestamp0, final String timestamp1, String pattern) {
        long timeSpan = getTimeSpan(timestamp0, timestamp1, pattern);
        return Math.abs(timeSpan) <= 1000 * 60 * 5;
    }

    /**
     * The date comes from GMT+8 and the start-of-day time and offset are appended as fixed text,
     * so no conversion is done.
     */
    public static String getDateStartTimeInRFC3339() {
        String startDate = getCurrentDateSimple();
        startDate += "T00:00:00.000+08:00";
        return startDate;
    }

    /**
     * Same GMT+8 date with a fixed 23:59:59.000+08:00 suffix.
     */
    public static String getDateEndTimeInRFC3339() {
        String endDate = getCurrentDateSimple();
        endDate += "T23:59:59.000+08:00";
        return endDate;
    }

    /**
     * Splits millis into days, hours and minutes with localized unit labels; seconds are never
     * shown. For example, 90,061,000 ms (1 d 1 h 1 min 1 s) yields 1 day, 1 hour and 1 minute.
     * Exactly one day yields the day part followed by the minutes resource formatted with 0.
     */
    public static String millisToString(long millis) {
        long days = ONE_DAY;
        // 3,600,000 ms per hour and, below, 60,000 ms per minute.
        long hours = days / 24;
        long minutes = hours / 60;

        StringBuilder result = new StringBuilder();

        if (millis >= days) {
            long numberOfDay = millis / days;
            result.append(numberOfDay).append(context.getString(R.string.day));
            millis = millis % days;
        }
        // Once a day count has been printed, an hour count is printed for any non-zero remainder,
        // even when it is 0 hours.
        if (millis >= hours || (result.length() > 0 && millis > 0)) {
            long numberOfHour = millis / hours;
            result.append(numberOfHour).append(context.getString(R.string.hour));
            millis = millis % hours;
        }
        if (millis >= minutes) {
            long numberOfMinute = millis / minutes;
            result.append(numberOfMinute).append(context.getString(R.string.minute));
        } else if (millis != 0) {
            result.append(String.format(Locale.ROOT, context.getString(R.string.minutes), 1));
        } else {
            result.append(String.format(Locale.ROOT, context.getString(R.string.minutes), 0));
        }

        return result.toString();
    }

    /**
     * Day-of-year and year come from the device zone. Labels for today or yesterday are used only
     * when the years match, so the last day of a year seen on the first day of the next year falls
     * through to the DAY_ONLY date text.
     */
    public static String dateDisplay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        Calendar nowCalendar = Calendar.getInstance();
        int daysGap = nowCalendar.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR);

        if (calendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR) && daysGap == 0) {
            return App.getContext().getString(R.string.today);
        } else if (calendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR) && daysGap == 1) {
            return App.getContext().getString(R.string.yesterday);
        } else {
            return timeBeforeYesterday(calendar, TimeFormat.DAY_ONLY);
        }
    }

    /**
     * Also decides the separators in timeBeforeYesterday: FULL and DAY_ONLY use the year, month
     * and day label resources, while SHORT and ABBV_FULL use slashes.
     */
    public enum TimeFormat {
        // 只显示日期: 今天/昨天/MM月dd日, 非今年显示yy年MM月dd日
        DAY_ONLY,
        // 当天只显示时间, 昨天只显示"昨天", 更早显示yyyy/MM/dd
        SHORT,
        // 显示日期和时间, 更早显示yyyy年MM月dd日 时间
        FULL,
        // 显示日期和时间, 更早显示yyyy/MM/dd 时间
        ABBV_FULL
    }

    /**
     * Null or empty input is returned as is. The string is parsed as RFC 3339 style (default zone
     * GMT+8, overridden by the offset in the text), while the today and yesterday comparison uses
     * Calendar fields in the device zone. If parsing fails, the raw input is returned.
     */
    public static String timeDisplay(String timePos, TimeFormat format) {
        if (TextUtils.isEmpty(timePos)) {
            return timePos;
        }
        StringBuilder stringBuilder = new StringBuilder();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_RFC3339);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(TIME_ZONE_GMT8));
        try {
            Date date = simpleDateFormat.parse(timePos);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            Calendar calToday = Calendar.getInstance();
            // Positive for past days and negative for later days in the same year, so future dates
            // in the current year also take the branch below.
            int daysGap = calToday.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR);

            if (cal.get(Calendar.YEAR) == calToday.get(Calendar.YEAR) && daysGap < 2) {
                // A gap of 1 writes the yesterday label. SHORT and DAY_ONLY stop there, while FULL
                // and ABBV_FULL add a space and the time.
                if (daysGap == 1) {
                    stringBuilder.append(context.getResources().getString(R.string.chat_yesterday));
                    if (format == TimeFormat.SHORT || format == TimeFormat.DAY_ONLY) {
                        return stringBuilder.toString();
                    }
                    stringBuilder.append(" ");
                }
                // Only reached here with a gap of 0 or less, because a DAY_ONLY yesterday has
                // already returned.
                if (format == TimeFormat.DAY_ONLY) {
                    return context.getResources().getString(R.string.today);
                }
                // millis2Time renders HH:mm:ss in GMT+8, e.g. for FULL the result is yesterday
                // label + " 09:15:00".
                return stringBuilder.append(millis2Time(date.getTime())).toString();
            } else {
                return timeBeforeYesterday(cal, format);
            }
        } catch (ParseException e) {
            Timber.d(e.toString());
        }
        // Reached only after a ParseException.
        stringBuilder.append(timePos);

        return stringBuilder.toString();
    }

    /**
     * Builds the date text for older entries from the Calendar's fields; month and day are not
     * zero-padded. For example, month 3 day 5 at 09:07:00 gives year + "/3/5 09:07:00" for
     * ABBV_FULL and year + "/3/5 " for SHORT. FULL uses label resources and adds the time.
     * DAY_ONLY shows no time and adds a year only for other years.
     */
    private static String timeBeforeYesterday(Calendar cal, TimeFormat format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_TIME);

        StringBuilder stringBuilder = new StringBuilder();

        boolean useChinese = false;
        if (format == TimeFormat.FULL || format == TimeFormat.DAY_ONLY) {
            useChinese = true;
        }

        int year = cal.get(Calendar.YEAR);
        if (format == TimeFormat.DAY_ONLY) {
            Calendar calToday = Calendar.getInstance();
            if (cal.get(Calendar.YEAR) != calToday.get(Calendar.YEAR)) {
                // Two-digit year, e.g. year % 100 = 5 gives "05".
                stringBuilder.append(String.format(Locale.ROOT, "%02d", year % 100));
                stringBuilder.append(context.getResources().getString(R.string.chat_year));
            }
        } else {
            stringBuilder.append(year);

            stringBuilder.append(useChinese ? context.getResources().getString(R.string.chat_year) : "/");
        }
        // Calendar.MONTH is zero-based, hence the +1.
        stringBuilder.append(cal.get(Calendar.MONTH) + 1);
        stringBuilder.append(useChinese ? context.getResources().getString(R.string.chat_month) : "/");
        stringBuilder.append(cal.get(Calendar.DAY_OF_MONTH));
        // Without labels the day is followed by a space, which separates the time appended next;
        // SHORT keeps this trailing space.
        stringBuilder.append(useChinese ? context.getResources().getString(R.string.chat_day) : " ");

        if (format == TimeFormat.FULL || format == TimeFormat.ABBV_FULL) {
            stringBuilder.append(simpleDateFormat.format(cal.getTime()));
        }
        return stringBuilder.toString();
    }

    /**
     * Pads values below 10 with one leading zero, e.g. 7 gives "07" and 12 gives "12".
     */
    public static String formatIndex(int value) {
        String s = "";
        if (value < 10) {
            s = "0" + value;
        } else {
            s += value;
        }
        return s;
    }

    /**
     * The suffix ".000+08:00" holds no pattern letters, so it is matched and printed literally.
     * Its offset is never interpreted: parse and format both use the device zone and the
     * wall-clock time moves back 10 s. For example, T12:00:05 becomes T11:59:55. Any parse failure
     * returns null.
     */
    public static String preTenSeconds(String timePos) {
        if (timePos == null) {
            return null;
        }
        String preTime = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.000+08:00");
        try {
            Date date = dateFormat.parse(timePos);
            if (date == null) {
                return null;
            }
            date = new Date(date.getTime() - 10000);
            // DateFormat.format accepts a Number, so passing the long millis works the same as
            // passing the Date.
            preTime = dateFormat.format(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return preTime;
    }

    /**
     * Returns {start, end}: end is now and start is the same time of day three calendar days
     * earlier, both as "yyyy-MM-dd HH:mm:ss" in the device zone.
     */
    public static String[] getTime() {
        SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT_DATETIME);//设置日期格式
        Calendar calendar = Calendar.getInstance();
        String end = df.format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_YEAR, -3);
        String start = df.format(calendar.getTime());
        return new String[]{start, end};
    }

    /**
     * Three days back at the current time of day, not truncated to midnight as getCleanDate does,
     * in RFC 3339 style and the device zone.
     */
    public static String getCleanUPTime() {
        SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT_RFC3339); //设置日期格式
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -3);
        return df.format(calendar.getTime());
    }

    /**
     * Expects "yyyy-MM-dd HH:mm:ss" separated by one space, dashes and colons. The fields are
     * re-emitted zero-padded with a fixed ".000+08:00" suffix and no zone conversion, so "9:7:0"
     * becomes "09:07:00". Missing parts throw ArrayIndexOutOfBoundsException, and non-numeric
     * parts throw NumberFormatException.
     */
    public static String getTimeInRFC3999Format(String timePos) {
        if (timePos == null) {
            return null;
        }

        String timeFormatRFC3999 = "%s-%02d-%02dT%02d:%02d:%02d.000+08:00";
        String datePart = timePos.split(" ")[0];
        String timePart = timePos.split(" ")[1];
        int year = Integer.parseInt(datePart.split("-")[0]);
        int month = Integer.parseInt(datePart.split("-")[1]);
        int day = Integer.parseInt(datePart.split("-")[2]);
        int hour = Integer.parseInt(timePart.split(":")[0]);
        int minute = Integer.parseInt(timePart.split(":")[1]);
        int second = Integer.parseInt(timePart.split(":")[2]);
        return String.format(Locale.getDefault(), timeFormatRFC3999, year, month, day, hour, minute, second);
    }

    /**
     * Merges overlapping or touching periods in place. The list is sorted by the elements' own
     * compareTo, then adjacent pairs are folded. For example, 08:00–10:00, 09:30–11:00,
     * 12:00–13:00 becomes 08:00–11:00, 12:00–13:00. A null list or a single element returns early;
     * an empty list passes through the loop untouched.
     */
    public static void periodConcat(List<AlarmSwitch.TimeListBean> timeList) {
        if (timeList == null || timeList.size() == 1) {
            return;
        }
        // 时间节点排序
        Collections.sort(timeList);
        int index = 0;
        // The size is re-read each pass because merging removes elements.
        while (index < timeList.size() - 1) {
            AlarmSwitch.TimeListBean current = timeList.get(index);
            AlarmSwitch.TimeListBean next = timeList.get(index + 1);
            // 合并
            if (TimeCompare(current.getEndTime(), next.getBeginTime(), DATE_FORMAT_TIME) >= 0) {
                current.setEndTime(next.getEndTime());
                // The index stays put after a merge so the widened period is tested against its
                // new neighbour.
                timeList.remove(next);
            } else {
                index++;
            }
        }
    }


    /**
     * Returns seconds since midnight, e.g. "08:30:15" gives 30615. The colon check only rejects
     * strings with none. "08:30" still fails with ArrayIndexOutOfBoundsException, and null fails
     * with NullPointerException.
     */
    public static int getTimeInSecond(String time) {
        if (!time.contains(":")) {
            throw new IllegalArgumentException("illegal input time format, want HH:mm:ss，but was " + time);
        }
        return Integer.parseInt(time.split(":")[0]) * 3600
                + Integer.parseInt(time.split(":")[1]) * 60
                + Integer.parseInt(time.split(":")[2]);
    }

    /**
     * Returns "" below one second. Otherwise each non-zero unit is appended with its localized
     * label, and zero units and sub-second remainders are left out, e.g. 3,600,500 ms gives only
     * the hour part.
     */
    public static String parseTime(long timestamp) {
        if (timestamp < 1000) { // small than one second
            return "";
        }
        StringBuilder result = new StringBuilder();
        long day = (86400L * 1000);
        long hour = (3600L * 1000);
        long minute = (60L * 1000);
        long second = 1000L;

        if (timestamp >= day) {
            long numberOfDay = timestamp / day;
            result.append(numberOfDay).append(context.getString(R.string.day));
            timestamp = timestamp % day;
        }
        if (timestamp >= hour) {
            long numberOfHour = timestamp / hour;
            result.append(numberOfHour).append(context.getString(R.string.hour));
            timestamp = timestamp % hour;
        }
        if (timestamp >= minute) {
            long numberOfMinute = timestamp / minute;
            result.append(numberOfMinute).append(context.getString(R.string.minute));
            timestamp = timestamp % minute;
        }
        if (timestamp >= second) {
            long numberOfSecond = timestamp / second;
            result.append(numberOfSecond).append(context.getString(R.string.second));
        }
        return result.toString();
    }

    public static String getPastDate(int past) {
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so a day-of-year of 0 or less rolls back into the
        // previous year; a negative past gives a future date. The result is yyyy-MM-dd in the
        // device zone.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - past);
        Date today = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_DATE);
        return format.format(today);
    }

    public static int lastDayOf(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // The month index is zero-based. Day 0 of the following month is the last day of `month`,
        // and month 11 overflows into next January and then back to the last day of December.
        cal.set(year, month + 1, 0);

        cal.add(Calendar.DAY_OF_MONTH, -1);
        // The step back a day stays inside the same month, so the maximum is the length of
        // `month`, e.g. month 1 gives 28 or 29.
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Milliseconds left in a 20-second window counted from calledTime; it goes negative once the
     * window has passed. Empty input returns the full 20,000. An unparseable string maps to time
     * 0, which makes the result hugely negative.
     */
    public static long getCallLeftTime(String calledTime) {
        if (TextUtils.isEmpty(calledTime)) {
            return 1000 * 20;
        }
        long time = string2Millis(calledTime, "yyyy-MM-dd'T'HH:mm:ssZ");
        return 1000 * 20 - (System.currentTimeMillis() - time);
    }

    /**
     * Copies year, month and day onto a Calendar holding the current time of day, converting the
     * one-based month to Calendar's zero-based one. Null input returns now.
     */
    public static Calendar calendarTransform(com.haibin.calendarview.Calendar customCalendar) {
        Calendar calendar = Calendar.getInstance();
        if (customCalendar != null) {
            calendar.set(Calendar.YEAR, customCalendar.getYear());
            calendar.set(Calendar.MONTH, customCalendar.getMonth() - 1);
            calendar.set(Calendar.DATE, customCalendar.getDay());
        }
        return calendar;
    }

    /**
     * Reverse mapping with the month converted back to one-based; null input leaves the new
     * object's fields as constructed.
     */
    public static com.haibin.calendarview.Calendar calendarTransform(Calendar calendar) {
        com.haibin.calendarview.Calendar customCalendar = new com.haibin.calendarview.Calendar();
        if (calendar != null) {
            customCalendar.setYear(calendar.get(Calendar.YEAR));
            customCalendar.setMonth(calendar.get(Calendar.MONTH) + 1);
            customCalendar.setDay(calendar.get(Calendar.DATE));
        }
        return customCalendar;
    }

    //当前周
    public static Calendar[] getCurrentWeek() {
        // Week containing the current moment, per getWeek's Monday-to-Sunday rule.
        return getWeek(Calendar.getInstance());
    }

    //翻到指定近一周星期数组
    public static Calendar[] getWeek(Calendar calendar) {
        // Returns {Monday, Sunday} of the week containing calendar, always Monday-first regardless
        // of locale, on clones that keep the input's time of day. Null input gives an array of two
        // nulls.
        Calendar[] calendars = new Calendar[2];
        if (calendar == null) {
            return calendars;
        }
        Calendar begin = (Calendar) calendar.clone();

        // Maps DAY_OF_WEEK (Sunday = 1 … Saturday = 7) to Monday = 1 … Sunday = 7. For a
        // Wednesday, w = 3, the begin offset is -2 and the end offset is 4; for a Sunday they are
        // -6 and 0.
        int weekday = begin.get(Calendar.DAY_OF_WEEK) - 1;
        if (weekday == 0) {
            weekday = 7;
        }
        int offset = 1 - weekday;
        begin.add(Calendar.DATE, offset);
        calendars[0] = begin;

        Calendar end = (Calendar) calendar.clone();
        weekday = end.get(Calendar.DAY_OF_WEEK) - 1;
        if (weekday == 0) {
            weekday = 7;
        }
        offset = 7 - weekday;
        end.add(Calendar.DATE, offset);
        calendars[1] = end;
        return calendars;
    }

    //翻到指定上一周星期数组
    public static Calendar[] getLastWeek(Calendar calendar) {
        Calendar[] calendars = new Calendar[2];
        if (calendar == null) {
            return calendars;
        }

        Calendar begin = (Calendar) calendar.clone();
        int weekday = begin.get(Calendar.DAY_OF_WEEK) - 1;
        if (weekday == 0) {
            weekday = 7;
        }
        // One week earlier: the begin offset is 1 − w − 7 and the end offset −w is the Sunday just
        // before, e.g. a Wednesday gives -9 and -3.
        int offset = 1 - weekday - 7;
        begin.add(Calendar.DATE, offset);
        calendars[0] = begin;

        Calendar end = (Calendar) calendar.clone();
        weekday = end.get(Calendar.DAY_OF_WEEK) - 1;
        if (weekday == 0) {
            weekday = 7;
        }
        offset = 0 - weekday;
        end.add(Calendar.DATE, offset);
        calendars[1] = end;

        return calendars;
    }

    //翻到指定下一周星期数组
    public static Calendar[] getNextWeek(Calendar calendar) {
        Calendar[] calendars = new Calendar[2];
        if (calendar == null) {
            return calendars;
        }

        Calendar begin = (Calendar) calendar.clone();
        int weekday = begin.get(Calendar.DAY_OF_WEEK) - 1;
        if (weekday == 0) {
            weekday = 7;
        }
        // One week later: the begin offset is 8 − w and the end offset is 14 − w, e.g. a Wednesday
        // gives 5 and 11.
        int offset = 1 - weekday + 7;
        begin.add(Calendar.DATE, offset);
        calendars[0] = begin;

        Calendar end = (Calendar) calendar.clone();
        weekday = end.get(Calendar.DAY_OF_WEEK) - 1;
        if (weekday == 0) {
            weekday = 7;
        }
        offset = 7 - weekday + 7;
        end.add(Calendar.DATE, offset);
        calendars[1] = end;

        return calendars;
    }


    /**
     * Year and day-of-year are read from each Calendar in its own zone.
     */
    public static boolean isCurrentDay(Calendar calendar) {
        if (calendar == null) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isCurrentWeek(Calendar calendar) {
        if (calendar == null) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        // Moving a Sunday back one day makes it share WEEK_OF_YEAR with the preceding Monday to
        // Saturday. Only "now" is shifted, not the argument.
        if (now.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            now.add(Calendar.DATE, -1);
        }
        // WEEK_OF_YEAR numbering follows each Calendar's first-day-of-week and minimal-days
        // settings.
        return now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && now.get(Calendar.WEEK_OF_YEAR) == calendar.get(Calendar.WEEK_OF_YEAR);
    }

    public static boolean isCurrentMonth(Calendar calendar) {
        if (calendar == null) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is compared directly, so both sides stay zero-based.
        return now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && now.get(Calendar.MONTH) == calendar.get(Calendar.MONTH);
    }

    public static boolean isCurrentYear(Calendar calendar) {
        if (calendar == null) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR);
    }

    /**
     * Monday and the day six days later, as yyyy-MM-dd in the device zone.
     */
    public static String[] getWeekStartEnd() {
        String[] timeStartEnd = new String[2];
        SimpleDateFormat dfs = new SimpleDateFormat(DATE_FORMAT_DATE);
        Date weekStart = getTimesWeekMorning();
        Date weekEnd = getTimesWeekNight();
        timeStartEnd[0] = dfs.format(weekStart);
        timeStartEnd[1] = dfs.format(weekEnd);
        return timeStartEnd;
    }

    /**
     * First and last day of the current month, as yyyy-MM-dd.
     */
    public static String[] getMonthStartEnd() {
        String[] timeStartEnd = new String[2];
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        calendar.set(Calendar.DATE, 1);
        calendar.add(Calendar.MONTH, 0);
        timeStartEnd[0] = new SimpleDateFormat(DATE_FORMAT_DATE).format(calendar.getTime());
        // getActualMaximum gives the month length, e.g. 30 or 31, or 28 or 29 for February.
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        timeStartEnd[1] = new SimpleDateFormat(DATE_FORMAT_DATE).format(calendar.getTime());
        return timeStartEnd;
    }

    /**
     * `month` is zero-based. All three fields are set before the calendar is read, so today's day
     * of month (e.g. 31) cannot roll the month over before DATE becomes 1. The time of day remains
     * the current one.
     */
    public static String[] getMonthStartEnd(SimpleDateFormat format, int year, int month) {
        String[] timeStartEnd = new String[2];
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, 1);
        timeStartEnd[0] = format.format(calendar.getTime());
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        timeStartEnd[1] = format.format(calendar.getTime());
        return timeStartEnd;
    }

    //获得本周一0点时间
    public static Date getTimesWeekMorning() {
        Calendar cal = Calendar.getInstance();
        // Sets today's date at 00:00:00; the millisecond field keeps its current value.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        // Which Monday is chosen follows the calendar's week definition, which depends on the
        // default locale's first day of week.
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return cal.getTime();
    }

    //获得本周日0点时间（本周一之后第6天）
    public static Date getTimesWeekNight() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(getTimesWeekMorning());
        // Monday plus 6 days, still at 00:00:00, so this is the start of Sunday, not its end.
        cal.add(Calendar.DAY_OF_WEEK, 6);
        return cal.getTime();
    }

    /**
     * @param timePos "yyyy-MM-dd HH:mm:ss" 或 "yyyy-MM-dd'T'HH:mm:ss.SSS+08:00" 格式的时间, 或毫秒时间戳
     * @return 秒级时间戳
     */
    public static long getDateTimeInLong(String timePos) {
        if (timePos.contains("T")) {
            // Everything from the first dot onward is dropped, discarding the offset, so the
            // wall-clock fields are read in the device zone. For example, "…T08:30:15.000+08:00"
            // becomes "… 08:30:15".
            timePos = timePos.replace("T", " ").split("\\.")[0];
        } else {
            Timber.d("invalid timePos : %s", timePos);
        }

        String[] timePosStr = timePos.split(" ");
        // A single token is treated as epoch milliseconds, e.g. "5000" gives 5.
        if (timePosStr.length == 1) {
            return Long.parseLong(timePosStr[0]) / 1000;
        }

        String datePart = timePos.split(" ")[0];
        String timePart = timePos.split(" ")[1];

        int year = Integer.parseInt(datePart.split("-")[0]);
        int month = Integer.parseInt(datePart.split("-")[1]);
        int day = Integer.parseInt(datePart.split("-")[2]);

        int hour = Integer.parseInt(timePart.split(":")[0]);
        int minute = Integer.parseInt(timePart.split(":")[1]);
        int second = Integer.parseInt(timePart.split(":")[2]);
        Calendar calendar = Calendar.getInstance();
        // Calendar 的月份从 0 开始
        calendar.set(year, month - 1, day, hour, minute, second);
        // calendar.set does not clear MILLISECOND, but the division by 1000 discards it.
        return calendar.getTimeInMillis() / 1000;
    }

    public static String getMsgFetchStartTime() {
        // The stored fetch time is used only when it lies within 24 h of now. A missing,
        // unparseable, stale or far-future value is replaced by the moment 24 h ago in GMT+8.
        // Either way the result is "yyyy-MM-dd HH:mm:ss".
        String lastFetchTime = AppDatabase.getInstance().getPreferenceDao().getString("msg_fetch_time");
        if (!DateUtil.isWithinOneDay(lastFetchTime, DATE_FORMAT_DATETIME)) {
            long now = System.currentTimeMillis();
            lastFetchTime = DateUtil.millis2String(now - DateUtil.ONE_DAY, DATE_FORMAT_DATETIME);
        }
        return lastFetchTime;
    }

    /**
     * @param date 某天的Date对象
     * @return 该天的起始时间
     */
    public static String getStartTimeOfDay(Date date) {
        // Fields are set and formatted in the device zone. Milliseconds are not cleared, which
        // does not show because the pattern has no fraction.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_RFC3339);
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * @param date 某天的Date对象
     * @return 该天的结束时间
     */
    public static String getEndTimeOfDay(Date date) {
        // Same as getStartTimeOfDay with the time fields set to 23:59:59.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_RFC3339);
        return simpleDateFormat.format(calendar.getTime());
    }
}
