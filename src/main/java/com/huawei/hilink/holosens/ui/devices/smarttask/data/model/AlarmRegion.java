package com.huawei.hilink.holosens.ui.devices.smarttask.data.model;

import android.graphics.Point;

import java.io.Serializable;
import java.util.List;

/**
 * A detection region of a device config (perimeter, line and region counting). Field names are the
 * JSON keys.
 */
public class AlarmRegion implements Serializable {
    private int index;

    private boolean enable;

    private String name;

    private List<Point> points;

    /**
     * Crossing direction of a line region: 0 both, 1 and 2 one way each.
     */
    private int detect_dir;

    public AlarmRegion() {
    }

    public AlarmRegion(int index, boolean enable, String name, List<Point> points, int detect_dir) {
        this.index = index;
        this.enable = enable;
        this.name = name;
        this.points = points;
        this.detect_dir = detect_dir;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Point> getPoints() {
        return points;
    }

    public void setPoints(List<Point> points) {
        this.points = points;
    }

    public int getDetect_dir() {
        return detect_dir;
    }

    public void setDetect_dir(int detect_dir) {
        this.detect_dir = detect_dir;
    }
}
