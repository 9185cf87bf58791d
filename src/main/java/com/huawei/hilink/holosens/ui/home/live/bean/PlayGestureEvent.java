/*
 * Carries one gesture change on a play window: the PlayItem it targets, a gesture code, a
 * distance, and two android.graphics.Point values named vector and middle. It is a plain mutable
 * holder with no checks or derived values. All fields come from the constructor and can be
 * replaced through setters.
 */
package com.huawei.hilink.holosens.ui.home.live.bean;

import android.graphics.Point;

/**
 * 手势事件，用来描述手势变化
 */
public class PlayGestureEvent {
    private PlayItem target;
    private int gesture;
    private int distance;
    /**
     * Point objects are mutable and stored by reference, so changing a Point after passing it in
     * also changes this event.
     */
    private Point vector;
    private Point middle;

    public PlayGestureEvent(PlayItem target, int gesture, int distance, Point vector, Point middle) {
        this.target = target;
        this.gesture = gesture;
        this.distance = distance;
        this.vector = vector;
        this.middle = middle;
    }

    public PlayItem getTarget() {
        return target;
    }

    public void setTarget(PlayItem target) {
        this.target = target;
    }

    public int getGesture() {
        return gesture;
    }

    public void setGesture(int gesture) {
        this.gesture = gesture;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public Point getVector() {
        return vector;
    }

    public void setVector(Point vector) {
        this.vector = vector;
    }

    public Point getMiddle() {
        return middle;
    }

    public void setMiddle(Point middle) {
        this.middle = middle;
    }
}
