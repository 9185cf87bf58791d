/*
 * Holds the parameters of one audio/video stream as plain numeric codes, and turns the codec codes
 * into display names when they are read. The setters take raw ints but the codec getters return
 * strings, so a codec value set and then read back does not round-trip. toString prints the raw
 * codes instead of the names. getPx joins the width and height into a single resolution label.
 */
package com.huawei.hilink.holosens.ui.home.data.model;

import java.io.Serializable;

public class AVStreamBean implements Serializable {

    private int video_codec;
    private int video_width;
    private int video_height;
    private int audio_codec;
    private long fps_rate;
    private long bit_rate;
    private long dev_cur_fps_rate;

    /**
     * Any code other than 0 reads as "H265", so an unexpected value such as 7 still shows as H265
     * and not as an error.
     */
    public String getVideo_codec() {
        if (video_codec == 0) {
            return "H264";
        } else {
            return "H265";
        }
    }

    public void setVideo_codec(int videoCoder) {
        this.video_codec = videoCoder;
    }

    public int getVideo_width() {
        return video_width;
    }

    public void setVideo_width(int videoWidth) {
        this.video_width = videoWidth;
    }

    public int getVideo_height() {
        return video_height;
    }

    public void setVideo_height(int videoHeight) {
        this.video_height = videoHeight;
    }

    /**
     * Codes 1 to 3 map to names, while 0 and every other value fall through to "UNKNOWN".
     */
    public String getAudio_codec() {
        switch (audio_codec) {
            case 1:
                return "G711A";
            case 2:
                return "G711U";
            case 3:
                return "AAC";
            default:
                return "UNKNOWN";
        }
    }

    public void setAudio_codec(int audioCoder) {
        this.audio_codec = audioCoder;
    }

    public long getFps_rate() {
        return fps_rate;
    }

    public void setFps_rate(long fpsRate) {
        this.fps_rate = fpsRate;
    }

    public long getBit_rate() {
        return bit_rate;
    }

    public void setBit_rate(long bitRate) {
        this.bit_rate = bitRate;
    }

    public long getDev_cur_fps_rate() {
        return dev_cur_fps_rate;
    }

    public void setDev_cur_fps_rate(long devCurFpsRate) {
        this.dev_cur_fps_rate = devCurFpsRate;
    }

    /**
     * A width of 1920 and a height of 1080 give "1920*1080". Unset fields give "0*0".
     */
    public String getPx() {
        return String.format("%s*%s", video_width, video_height);
    }

    @Override
    public String toString() {
        return "AVStreamBean{" +
            "video_codec=" + video_codec +
            ", video_width=" + video_width +
            ", video_height=" + video_height +
            ", audio_codec=" + audio_codec +
            ", fps_rate=" + fps_rate +
            ", bit_rate=" + bit_rate +
            ", dev_cur_fps_rate=" + dev_cur_fps_rate +
            '}';
    }
}
