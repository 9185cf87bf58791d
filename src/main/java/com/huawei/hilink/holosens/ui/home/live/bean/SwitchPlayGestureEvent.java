/*
 * Carries one gesture on a play item: the item it targets, a gesture code, a distance and two
 * points, each of which can be replaced after construction.
 */
package com.huawei.hilink.holosens.ui.home.live.bean;

import android.graphics.Point;

public class SwitchPlayGestureEvent {
    private SwitchPlayItem mTarget;
    private int mGesture;
    private int mDistance;
    private Point mVector;
    private Point mMiddle;

    /**
     * Nothing is checked or copied: the Point objects are stored as passed, so later changes to
     * them show through getVector and getMiddle.
     */
    public SwitchPlayGestureEvent(SwitchPlayItem target, int gesture, int distance, Point vector, Point middle) {
        mTarget = target;
        mGesture = gesture;
        mDistance = distance;
        mVector = vector;
        mMiddle = middle;
    }

    public SwitchPlayItem getTarget() {
        return mTarget;
    }

    public void setTarget(SwitchPlayItem target) {
        mTarget = target;
    }

    public int getGesture() {
        return mGesture;
    }

    public void setGesture(int gesture) {
        mGesture = gesture;
    }

    public int getDistance() {
        return mDistance;
    }

    public void setDistance(int distance) {
        mDistance = distance;
    }

    public Point getVector() {
        return mVector;
    }

    public void setVector(Point vector) {
        mVector = vector;
    }

    public Point getMiddle() {
        return mMiddle;
    }

    public void setMiddle(Point middle) {
        mMiddle = middle;
    }
}
