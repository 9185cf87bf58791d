/*
 * Carries the playback progress and bit rate read from a JSON reply whose values sit under a
 * "result" object. parse returns null when "result" is missing or when the text is not valid JSON,
 * and only the second case is logged. getProperties joins the two values for passing on as one
 * string.
 */
package com.huawei.hilink.holosens.ui.home.live.bean;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 回放进度返回内容
 */
public class PlayBackProgress {
    /**
     * 回放进度
     */
    private int progress;

    /**
     * 码流
     */
    private long bitRate;

    PlayBackProgress(int progress, long bitRate) {
        this.progress = progress;
        this.bitRate = bitRate;
    }

    /**
     * 解析json字符串
     *
     * @param json json字符串
     * @return 回放进度
     */
    public static PlayBackProgress parse(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject result = jsonObject.optJSONObject("result");
            if (result == null) {
                return null;
            }
            // optInt and optLong give 0 when the key is missing or can't be read as a number, so a
            // partial result still yields an object.
            int progress = result.optInt("progress");
            long bitRate = result.optLong("bit_rate");
            return new PlayBackProgress(progress, bitRate);
        } catch (JSONException e) {
            Timber.d("parse to PlayBackProgress.class error with json: %s", json);
            return null;
        }
    }

    public int getProgress() {
        return progress;
    }

    public long getBitRate() {
        return bitRate;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setBitRate(long bitRate) {
        this.bitRate = bitRate;
    }

    /**
     * Progress 42 with bit rate 2048 gives "42,2048".
     */
    public String getProperties() {
        return progress + "," + bitRate;
    }
}
