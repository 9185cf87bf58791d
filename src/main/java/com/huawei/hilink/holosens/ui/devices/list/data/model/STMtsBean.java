/*
 * Mirrors a live-connections reply as a list of per-channel entries, each holding the device and
 * channel ids as strings plus a nested Result. The field names carry the JSON key spelling
 * directly. A caller learns whether a channel connected by reading the entry's result code and
 * comparing it with "IVM.0"; nothing here does that check.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

import java.util.List;

/**
 * Reply of live-connections. Each connection carries a result whose code is "IVM.0" on success.
 */
public class STMtsBean {
    /**
     * Null when the reply has no live_connections key, so check it before iterating.
     */
    private List<LiveConnection> live_connections;

    public List<LiveConnection> getLive_connections() {
        return live_connections;
    }

    public void setLive_connections(List<LiveConnection> live_connections) {
        this.live_connections = live_connections;
    }

    /**
     * One channel's connection.
     */
    public static class LiveConnection {
        private String device_id;

        private String channel_id;

        /**
         * Null if the entry omits result, so check it before reading its code.
         */
        private Result result;

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public Result getResult() {
            return result;
        }

        public void setResult(Result result) {
            this.result = result;
        }
    }

    /**
     * Result of one connection.
     */
    public static class Result {
        /**
         * A string, so compare it with equals rather than ==.
         */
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
