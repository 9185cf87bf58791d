/*
 * Describes one alarm line drawn on screen: start, end and centre Points, a direction mode, a
 * selected flag and the AlarmRegion it belongs to. The Points start as null and are set one by one
 * through setters. toString prints the geometry and flags but not the region.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.data.model;

import android.graphics.Point;

import java.io.Serializable;

public class InvadeLine implements Serializable {

    /**
     * 中心点
     */
    private Point centerPoint;
    /**
     * 开始点
     */
    private Point startPoint;
    /**
     * 结束点
     */
    private Point endPoint;

    /**
     * 方向
     */
    private int checkMode;

    /**
     * 当前选中
     */
    private boolean current;

    /**
     * 对应的区域
     */
    private AlarmRegion region;

    public InvadeLine() {

    }

    /**
     * Only the selection flag and region are set; the three Points stay null and checkMode stays 0
     * until set.
     */
    public InvadeLine(boolean current, AlarmRegion region) {
        this.current = current;
        this.region = region;
    }

    public Point getCenterPoint() {
        return centerPoint;
    }

    public void setCenterPoint(Point centerPoint) {
        this.centerPoint = centerPoint;
    }

    public Point getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(Point startPoint) {
        this.startPoint = startPoint;
    }

    public Point getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(Point endPoint) {
        this.endPoint = endPoint;
    }

    public int getCheckMode() {
        return checkMode;
    }

    /**
     * The direction is stored as a raw int with no range check.
     */
    public void setCheckMode(int checkMode) {
        this.checkMode = checkMode;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public AlarmRegion getRegion() {
        return region;
    }

    public void setRegion(AlarmRegion region) {
        this.region = region;
    }

    /**
     * Leaves out region, so two lines that differ only in their region print the same text.
     */
    @Override
    public String toString() {
        return "InvadeLine{" +
                "centerPoint=" + centerPoint +
                ", startPoint=" + startPoint +
                ", endPoint=" + endPoint +
                ", checkMode=" + checkMode +
                ", current=" + current +
                '}';
    }
}
