/*
 * Holds one region's index, enable state, name and points. The setters store anything, and each
 * getter repairs an out-of-range value only when it is read, so the raw field and the getter's
 * result can differ.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class RegionBean {
    private int index;
    private String enable;
    private String name;
    private List<Point> points;

    public int getIndex() {
        int mIndex = this.index;
        // An index such as -1 or 1000 reads as 0, so several regions can report the same index 0.
        if (mIndex < 0 || mIndex > 999) {
            return 0;
        }
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getEnable() {
        // Any value other than OPEN or CLOSE, including null, reads as CLOSE.
        if ("OPEN".equals(enable) || "CLOSE".equals(enable)) {
            return enable;
        }
        return "CLOSE";
    }

    public RegionBean toEnable() {
        this.enable = "OPEN";
        return this;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getName() {
        // A null name is replaced by the empty string in the field itself, so this getter also
        // changes state.
        if (name == null) {
            name = "";
        }
        // For example, a 25-character name reads back as its first 20 characters, while the stored
        // name stays whole.
        if (name.length() > 20) {
            return name.substring(0, 20);
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Point> getPoints() {
        if (points == null) {
            return new ArrayList<>();
        }
        // For example, 150 points come back as a subList view of the first 100, and changes made
        // through that view reach the stored list. A null list yields a fresh empty list that is
        // not kept in the field.
        if (points.size() > 100) {
            return points.subList(0, 100);
        }
        return points;
    }

    public void setPoints(List<Point> points) {
        this.points = points;
    }
}
