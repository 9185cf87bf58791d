/*
 * Holds a camera view position as plain mutable integers: two degree values, a zoom ratio, a pos
 * value and a video rotation flag.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config;

public class Location {
    /**
     * No field carries a mapping annotation, so a mapper that keys by field name uses these names
     * as they stand; each value reads as 0 when absent.
     */
    private int xDegree;
    private int yDegree;
    private int dZoomRatio;
    private int pos;

    //视频翻转标志
    private int videoRotation;

    public int getxDegree() {
        return xDegree;
    }

    public void setxDegree(int xDegree) {
        this.xDegree = xDegree;
    }

    public int getyDegree() {
        return yDegree;
    }

    public void setyDegree(int yDegree) {
        this.yDegree = yDegree;
    }

    public int getdZoomRatio() {
        return dZoomRatio;
    }

    public void setdZoomRatio(int dZoomRatio) {
        this.dZoomRatio = dZoomRatio;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getVideoRotation() {
        return videoRotation;
    }

    public void setVideoRotation(int videoRotation) {
        this.videoRotation = videoRotation;
    }

}
