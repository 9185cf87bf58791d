/*
 * Maps a channel's motion detection settings to and from the device's JSON through Gson, including
 * a nested rectangle for the detection area. The switches stay the raw strings the device sends;
 * only isOpen turns one of them, motion tracking, into a boolean.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.data.model.alarmConfig;

import com.google.gson.annotations.SerializedName;

/**
 * Motion detection config of a channel (smd-get / smd-set). Switches are "OPEN" or "CLOSE".
 */
public class MotionDetectionBean {
    /**
     * Motion detection on or off.
     */
    @SerializedName("enable")
    private String enable;

    /**
     * Has no setter, so a bean built in code holds 0 unless Gson filled it.
     */
    @SerializedName("sensibility")
    private int sensibility;

    /**
     * Human shape detection on or off.
     */
    @SerializedName("smd")
    private String smd;

    /**
     * Motion tracking on or off.
     */
    @SerializedName("motion_track")
    private String motionRrack;

    @SerializedName("region")
    private MotionDetectionRegion region;

    /**
     * Whether motion tracking is on.
     */
    public boolean isOpen() {
        // The check ignores case and is false for null or any other text, so "open" counts as on
        // while a missing motion_track key reads as off.
        return "OPEN".equalsIgnoreCase(motionRrack);
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public int getSensibility() {
        return sensibility;
    }

    public String getSmd() {
        return smd;
    }

    public void setSmd(String smd) {
        this.smd = smd;
    }

    public String getMotionRrack() {
        return motionRrack;
    }

    public void setMotionRrack(String motionRrack) {
        this.motionRrack = motionRrack;
    }

    public MotionDetectionRegion getRegion() {
        return region;
    }

    public void setRegion(MotionDetectionRegion region) {
        this.region = region;
    }

    /**
     * Detection rectangle in a 640 x 480 frame.
     */
    public static class MotionDetectionRegion {
        /**
         * Plain ints with no range check; nothing here keeps x + width or y + height inside the
         * frame.
         */
        private int x;

        private int y;

        private int width;

        private int height;

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
