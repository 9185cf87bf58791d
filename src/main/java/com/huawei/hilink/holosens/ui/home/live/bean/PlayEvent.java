/*
 * Holds one player event (player id, event type, event state and a JSON payload) and turns it into
 * values for display and playback. Two static helpers work without an instance: one reads a
 * playback time position from the payload's "result" object, and the other formats a second count
 * as hh:mm:ss. Instance methods extract date strings from the same "result" object, map type and
 * state to display text through the lookup maps in PlayLogUtil, and classify type 0 events by
 * state. JSONException in the two parsing methods is caught and yields an empty result instead of
 * propagating.
 */
package com.huawei.hilink.holosens.ui.home.live.bean;

import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.log.PlayLogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 播放事件
 */
public class PlayEvent {
    private int player_id;

    private int event_type;

    private int event_state;

    /**
     * Raw JSON text; both parsing methods expect a top-level object holding a nested "result"
     * object.
     */
    private String json_data;

    public PlayEvent(int player_id, int event_type, int event_state, String json_data) {
        this.player_id = player_id;
        this.event_type = event_type;
        this.event_state = event_state;
        this.json_data = json_data;
    }

    public int getPlayer_id() {
        return player_id;
    }

    public void setPlayer_id(int player_id) {
        this.player_id = player_id;
    }

    public int getEvent_type() {
        return event_type;
    }

    public void setEvent_type(int event_type) {
        this.event_type = event_type;
    }

    public int getEvent_state() {
        return event_state;
    }

    public void setEvent_state(int event_state) {
        this.event_state = event_state;
    }

    public String getJson_data() {
        return json_data;
    }

    public void setJson_data(String json_data) {
        this.json_data = json_data;
    }

    @Override
    public String toString() {
        return "PlayEvent{"
            + "player_id=" + player_id
            + ", event_type=" + event_type
            + ", event_state=" + event_state
            + ", json_data='" + json_data + '\''
            + '}';
    }

    /**
     * 解析回放的时间
     *
     * @return String
     */
    public static String parsePlayBackEvent(PlayEvent playEvent) {
        // A null event, a missing "result" object and a parse failure all end in an empty string,
        // so callers only need to test for empty.
        if (playEvent == null) {
            return "";
        }
        try {
            JSONObject result = new JSONObject(playEvent.getJson_data());
            JSONObject data = result.optJSONObject("result");
            if (data == null) {
                return "";
            }

            String timePos = data.optString("time_pos");
            Timber.d("timePos : %s", timePos);
            // The raw time_pos text is handed to DateUtil.preTenSeconds and its output is returned
            // unchanged.
            return DateUtil.preTenSeconds(timePos);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * getVideoTimeFormat
     *
     * @param sec 110
     * @return 00:01:50
     */
    public static String getVideoTimeFormat(int sec) {
        // Integer division splits the total: 3725 seconds gives h = 1, m = (3725 % 3600) / 60 = 2,
        // s = 5, so 01:02:05. Hours are not capped at 23, so 90000 seconds gives 25:00:00.
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        String hStr = h < 10 ? "0" + h : String.valueOf(h);
        String mStr = m < 10 ? "0" + m : String.valueOf(m);
        String sStr = s < 10 ? "0" + s : String.valueOf(s);
        return hStr + ":" + mStr + ":" + sStr;
    }

    /**
     * @param start    2021-03-12 23:50:00
     * @param datePlay 2021-03-12
     * @return 0-86400
     */
    public int parseTimePos(String start, String datePlay) {
        // Normalises a value such as 2021-03-12T23:50:00.000 to 2021-03-12 23:50:00 by turning T
        // into a space and dropping everything from the first dot, then splits the date from the
        // time.
        start = start.replace("T", " ");
        String[] sp = start.split("\\.");
        sp = sp[0].split(" ");
        String startDateStr = sp[0];
        String startTimeStr = sp[1];
        // Dates are compared as strings, which orders them only when both use the same zero-padded
        // yyyy-MM-dd layout. A start before the play date clamps to 0, and one after it clamps to
        // 86400, the end of that day.
        if (startDateStr.compareTo(datePlay) < 0) {
            return 0;
        } else if (startDateStr.compareTo(datePlay) > 0) {
            return 24 * 3600;
        }
        String startTimeH = startTimeStr.split(":")[0];
        String startTimeM = startTimeStr.split(":")[1];
        String startTimeS = startTimeStr.split(":")[2];
        int h = Integer.parseInt(startTimeH);
        int m = Integer.parseInt(startTimeM);
        int s = Integer.parseInt(startTimeS);
        // Same day: 23:50:00 becomes 23*3600 + 50*60 + 0 = 85800 seconds from midnight.
        return h * 3600 + m * 60 + s;
    }

    /**
     * Returns the "dates" array inside "result" as strings. The result is an empty array when
     * json_data is null, when "result" or "dates" is absent, or when parsing throws.
     */
    public String[] toDates() {
        String[] dates = new String[]{};
        if (json_data == null) {
            return dates;
        }
        try {
            JSONObject result = new JSONObject(this.json_data);
            JSONObject data = result.optJSONObject("result");
            if (data == null) {
                return dates;
            }
            JSONArray datesJson = data.optJSONArray("dates");
            if (datesJson == null) {
                return dates;
            }
            dates = new String[datesJson.length()];
            for (int i = 0; i < datesJson.length(); i++) {
                // Each element is cast to String, so the array must hold only strings.
                String dateStr = (String) datesJson.get(i);
                dates[i] = dateStr;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dates;
    }

    public String getEventStr() {
        return PlayLogUtil.eventsMap.get(event_type);
    }

    public String getStatusStr() {
        // The state table depends on the type: type 0 uses playStatusMap, 5 uses recordStatusMap
        // and 6 uses interComStatusMap. Any other type shows the state number itself as text.
        if (event_type == 0) {
            return PlayLogUtil.playStatusMap.get(event_state);
        } else if (event_type == 5) {
            return PlayLogUtil.recordStatusMap.get(event_state);
        } else if (event_type == 6) {
            return PlayLogUtil.interComStatusMap.get(event_state);
        }
        return event_state + "";
    }

    /**
     * Only type 0 events can count as failures, and only for the fixed set of state codes tested
     * below.
     */
    public boolean isPlayFail() {
        if (this.event_type != 0) {
            return false;
        }
        return this.event_state == 0x02 || this.event_state == 0x03 ||
            this.event_state == 0x04 || this.event_state == 0x06 || this.event_state == 0x08 ||
            this.event_state == 0x09 || this.event_state == 0x0A;
    }

    /**
     * Same test as isPlayFail but without states 0x09 and 0x0A, so those two count as play
     * failures yet do not show the record-failure state.
     */
    public boolean canShowRecordFailState() {
        if (this.event_type != 0) {
            return false;
        }
        return this.event_state == 0x02 || this.event_state == 0x03 ||
            this.event_state == 0x04 || this.event_state == 0x06 || this.event_state == 0x08;
    }
}
