package com.huawei.hilink.holosens.ui.devices.smarttask.data.model;

import android.graphics.Point;

import java.util.List;

/**
 * A counting line of the line-crossing config: its two end points and the counted direction.
 */
public class AlarmLine {
    private int dir_mode;

    private List<Point> points;

    public int getDir_mode() {
        return dir_mode;
    }

    public void setDir_mode(int dir_mode) {
        this.dir_mode = dir_mode;
    }

    public List<Point> getPoints() {
        return points;
    }

    public void setPoints(List<Point> points) {
        this.points = points;
    }
}
