/*
 * Tracks calendar queries for local recordings, keyed by year and month.
 * addSpecificYearAndMonthRequest opens a request and returns a timestamp token, and
 * updateSpecificYearAndMonthRequest binds the returned play id to that month. A later success or
 * failure call with that play id clears the entry. Repeat requests for the same month within the
 * timeout are refused. Separately, the class collects request ids and player ids, isComplete
 * reports when three of each match, and allDates flattens the accumulated date arrays in the order
 * they were added.
 */
package com.huawei.hilink.holosens.ui.home.data.model;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class HoloLocalCalendar {
    /**
     * In milliseconds, because it is compared against differences of System.currentTimeMillis.
     */
    private static int REQUEST_TIME_OUT = 5 * 1000;
    private List<Integer> mRequestIds = new ArrayList<>(3);
    private List<Integer> mPlayerIds = new ArrayList<>(3);
    private List<String[]> mAllDates = new ArrayList<>();
    /**
     * Maps a month key to its play id, or to -1 while a request has been opened but not yet bound.
     */
    private Map<String, Integer> mRequestMap = new HashMap<>();
    /**
     * Maps a month key to the time its request was opened. This time also serves as the token that
     * updateSpecificYearAndMonthRequest checks.
     */
    private Map<String, Long> mRequestTimeMap = new HashMap<>();
    private boolean mIsDeprecated = false;

    public void addRequestId(int requestId) {
        mRequestIds.add(requestId);
    }

    public void addPlayerId(int playId) {
        mPlayerIds.add(playId);
    }

    public void addDates(String[] dates) {
        Timber.d("dates : %s", Arrays.toString(dates));
        this.mAllDates.add(dates);
    }

    public String[] allDates() {
        List<String> strs = new ArrayList<>(10);
        for (String[] dates : mAllDates) {
            Collections.addAll(strs, dates);
        }
        String[] allStrs = strs.toArray(new String[0]);
        Timber.d("allDates : %s", Arrays.toString(allStrs));
        return allStrs;
    }

    public void setDeprecated(boolean isDeprecated) {
        this.mIsDeprecated = isDeprecated;
    }

    public boolean isDeprecated() {
        return mIsDeprecated;
    }

    /**
     * Sorting reorders the stored lists in place. With request ids 5, 3, 4 and player ids 4, 5, 3,
     * both sort to 3, 4, 5 and the method returns true.
     */
    public boolean isComplete() {
        if (mRequestIds.size() == 3 && mPlayerIds.size() == 3) {
            Collections.sort(mRequestIds);
            Collections.sort(mPlayerIds);
            return this.mRequestIds.equals(mPlayerIds);
        }
        return false;
    }

    public boolean containsRequestId(int playId) {
        return mRequestIds.contains(playId);
    }

    /**
     * Returns -1 when the same month was opened less than 5000 ms ago. Otherwise it drops the
     * month's earlier play id from the request ids, marks the key pending and returns the opening
     * time as the token.
     */
    public long addSpecificYearAndMonthRequest(CalendarDay calendarDay) {
        String requestKey = getRequestKey(calendarDay);
        if (mRequestTimeMap.containsKey(requestKey) && System.currentTimeMillis() - mRequestTimeMap.get(requestKey) < REQUEST_TIME_OUT) {
            return -1L;
        }
        if (mRequestMap.containsKey(requestKey) && mRequestMap.get(requestKey) >= 0) {
            mRequestIds.remove(mRequestMap.get(requestKey));
        }
        mRequestMap.put(requestKey, -1);
        long value = System.currentTimeMillis();
        mRequestTimeMap.put(requestKey, value);
        Timber.d("begin to request calendar, key = %s", getRequestKey(calendarDay));
        return value;
    }

    /**
     * Does nothing unless the month is still pending and the token equals the stored opening time.
     * This stops a reply to an older, superseded request from binding its play id.
     */
    public void updateSpecificYearAndMonthRequest(CalendarDay calendarDay, int playId, long requestTimer) {
        if (playId < 0) {
            return;
        }

        String requestKey = getRequestKey(calendarDay);
        if (mRequestMap.containsKey(requestKey) && mRequestMap.get(requestKey) == -1) {
            if (mRequestTimeMap.containsKey(requestKey) && (mRequestTimeMap.get(requestKey) != requestTimer || mRequestTimeMap.get(requestKey) < 0L)) {
                return;
            }
            mRequestIds.add(playId);
            mRequestMap.put(requestKey, playId);
            Timber.d("update request calendar, key = %s, playId = %d", getRequestKey(calendarDay), playId);
        }
    }

    public boolean containsSpecificYearAndMonthRequest(CalendarDay calendarDay) {
        return mRequestTimeMap.containsKey(getRequestKey(calendarDay)) && System.currentTimeMillis() - mRequestTimeMap.get(getRequestKey(calendarDay)) < REQUEST_TIME_OUT;
    }

    public void requestSpecificYearAndMonthFailed(CalendarDay calendarDay) {
        Timber.d("request calendar failed, key = %s", getRequestKey(calendarDay));
    }

    /**
     * Finds the first key mapped to this play id. If there is none, the empty key is removed,
     * which changes nothing, but the id is still dropped from the request ids. Clearing the time
     * lets the month be requested again at once.
     */
    public void requestSpecificYearAndMonthFailed(Integer playId) {
        String key = "";
        for (String keyTmp : mRequestMap.keySet()) {
            if (mRequestMap.get(keyTmp).equals(playId)) {
                key = keyTmp;
                break;
            }
        }
        mRequestMap.remove(key);
        mRequestTimeMap.remove(key);
        mRequestIds.remove(playId);
        Timber.d("request calendar failed, key = %s, playId = %d", key, playId);
    }

    public void requestSpecificYearAndMonthSuccess(Integer playId) {
        String key = "";
        for (String keyTmp : mRequestMap.keySet()) {
            if (mRequestMap.get(keyTmp).equals(playId)) {
                key = keyTmp;
                break;
            }
        }
        mRequestMap.remove(key);
        mRequestTimeMap.remove(key);
        mRequestIds.remove(playId);
        Timber.d("request calendar success, key = %s, playId = %d", key, playId);
    }

    /**
     * Reverses the key format, so a key ending in "-5" gives the year and 4, undoing the +1 from
     * getRequestKey. Returns an empty array when no month holds this play id.
     */
    public int[] getRequestCalendarYearAndMonth(Integer playId) {
        String key = "";
        for (String keyTmp : mRequestMap.keySet()) {
            if (mRequestMap.get(keyTmp).equals(playId)) {
                key = keyTmp;
                break;
            }
        }
        if (key.equals("")) {
            return new int[0];
        }
        String[] dateInfo = key.split("-");
        return new int[]{Integer.valueOf(dateInfo[0]), Integer.valueOf(dateInfo[1]) - 1};
    }

    /**
     * Adds one to the month, so CalendarDay month 4 produces a key ending in "-5".
     */
    private String getRequestKey(CalendarDay calendarDay) {
        return calendarDay.getYear() + "-" + (calendarDay.getMonth() + 1);
    }
}
