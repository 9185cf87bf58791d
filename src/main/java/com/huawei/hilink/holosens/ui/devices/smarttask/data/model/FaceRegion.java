/*
 * Plain holder of one face-detection region as read from and written back to the device; no setter
 * checks or derives another field.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.data.model;

import android.graphics.Point;

import java.util.List;

/**
 * A detection region of the face detection config. Field names are the JSON keys.
 */
public class FaceRegion {
    private int index;

    private boolean detect;

    /**
     * Must equal the size of points.
     */
    private int point_cnt;

    private List<Point> points;

    private String areaName;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isDetect() {
        return detect;
    }

    public void setDetect(boolean detect) {
        this.detect = detect;
    }

    public int getPoint_cnt() {
        return point_cnt;
    }

    /**
     * setPoints does not update point_cnt: after setting four points, call setPoint_cnt(4) too, or
     * the count sent disagrees with the list.
     */
    public void setPoint_cnt(int point_cnt) {
        this.point_cnt = point_cnt;
    }

    public List<Point> getPoints() {
        return points;
    }

    public void setPoints(List<Point> points) {
        this.points = points;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
