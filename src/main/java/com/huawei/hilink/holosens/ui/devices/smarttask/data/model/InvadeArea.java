/*
 * Models one editable polygon area in a drawing UI: an index, an optional name, its vertex list
 * and two UI flags, current for the selected area and canAddNewPoint for whether another vertex
 * may be added. The constructors set the flags directly, and no method changes them or the points
 * on its own.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.data.model;

import android.graphics.Point;

import java.util.List;

public class InvadeArea {

    /**
     * 序号
     */
    private int index;
    /**
     * 区域名称
     */
    private String name;
    /**
     * 点集合
     */
    private List<Point> points;

    /**
     * 当前选中
     */
    private boolean current;

    /**
     * 是否可以增加新的点
     */
    private boolean canAddNewPoint;

    /**
     * Leaves name null; use the five-argument form when a label is needed.
     */
    public InvadeArea(int index, List<Point> points, boolean current, boolean canAddNewPoint) {
        this.index = index;
        this.points = points;
        this.current = current;
        this.canAddNewPoint = canAddNewPoint;
    }

    public InvadeArea(int index, List<Point> points, boolean current, boolean canAddNewPoint, String name) {
        this.index = index;
        this.points = points;
        this.current = current;
        this.canAddNewPoint = canAddNewPoint;
        this.name = name;
    }

    /**
     * Leaves points and name null, index 0 and both flags false.
     */
    public InvadeArea() {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Returns the live list, so adding a Point through it grows this area.
     */
    public List<Point> getPoints() {
        return points;
    }

    public void setPoints(List<Point> points) {
        this.points = points;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public boolean isCanAddNewPoint() {
        return canAddNewPoint;
    }

    public void setCanAddNewPoint(boolean canAddNewPoint) {
        this.canAddNewPoint = canAddNewPoint;
    }
}
