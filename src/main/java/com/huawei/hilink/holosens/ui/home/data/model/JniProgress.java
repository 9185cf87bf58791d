/*
 * Carries the controller's playback-state callback as one string, which is not interpreted here.
 */
package com.huawei.hilink.holosens.ui.home.data.model;

/**
 * 局域网播放状态回调信息实体类
 */
public class JniProgress {
    /**
     * 视频流播放状态
     */
    private String progress;

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }
}
