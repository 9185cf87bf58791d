/*
 * Holds the server's reply to a recording-settings change: a failure count plus per-channel
 * results, each with a code and message, mapped by Gson. getMsg reduces this to one message
 * string.
 */
package com.huawei.hilink.holosens.ui.devices.recordingplan.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 录像返回参数 bean
 */
public class VideoPlayResultBean {
    /**
     *  声明 failed_num 字段
     */
    @SerializedName("failed_num")
    private int mFailedNum;

    /**
     * 声明 channels 字段
     */
    @SerializedName("channels")
    private List<ChannelResult> mChannels;

    public int getFailedNum() {
        return mFailedNum;
    }

    public void setFailedNum(int failedNum) {
        mFailedNum = failedNum;
    }

    public List<ChannelResult> getChannels() {
        return mChannels;
    }

    public void setChannels(List<ChannelResult> channels) {
        mChannels = channels;
    }

    /**
     * Returns an empty string when failed_num is zero or negative. Otherwise it returns the msg of
     * the first channel's result, or an empty string if that entry or its result is null. For
     * example, failed_num 2 with a first result msg of "timeout" yields "timeout", and later
     * channels are never read.
     */
    public String getMsg() {
        if (mFailedNum <= 0) {
            return "";
        }
        if (mChannels.size() > 0) {
            ChannelResult channelResult = mChannels.get(0);
            if (channelResult != null && channelResult.result != null) {
                // msg itself may be null if the JSON lacked it, in which case null is returned
                // rather than an empty string.
                return channelResult.result.msg;
            }
        }
        return "";
    }

    public class ChannelResult {
        /**
         *  声明 device_id 字段
         */
        @SerializedName("device_id")
        private String mDeviceId;

        /**
         *  声明 channel_id 字段
         */
        @SerializedName("channel_id")
        private String mChannelId;

        /**
         * Has no SerializedName, so with Gson's default naming it maps to the JSON key result, as
         * code and msg do in Result.
         */
        private Result result;

        public String getDeviceId() {
            return mDeviceId;
        }

        public void setDeviceId(String deviceId) {
            mDeviceId = deviceId;
        }

        public String getChannelId() {
            return mChannelId;
        }

        public void setChannelId(String channelId) {
            mChannelId = channelId;
        }

        public Result getResult() {
            return result;
        }

        public void setResult(Result result) {
            this.result = result;
        }
    }

    public class Result {
        private String code;

        private String msg;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
