package com.huawei.hilink.holosens.ui.home.live.player;

import android.graphics.Point;
import android.view.MotionEvent;

/**
 * Turns the raw touches of a play window into gestures. Taps (1), double taps (2) and long presses
 * (9) come from the helpers' GestureDetector; this class reports the others:
 * <ul>
 * <li>3: a second finger went down (a pinch starts); value is the distance between the fingers,
 * the points are the two fingers.</li>
 * <li>4..7: a one-finger swipe left, right, up or down of at least SWIPE_MIN_DISTANCE pixels;
 * value is the distance travelled, the points are where it started and ended.</li>
 * </ul>
 */
public class PlayGestureDispatcher {
    public static final int GESTURE_ZOOM = 3;
    public static final int GESTURE_SWIPE_LEFT = 4;
    public static final int GESTURE_SWIPE_RIGHT = 5;
    public static final int GESTURE_SWIPE_UP = 6;
    public static final int GESTURE_SWIPE_DOWN = 7;

    private static final int SWIPE_MIN_DISTANCE = 100;

    public interface OnGestureListener {
        void onGesture(int gesture, int value, Point startPoint, Point endPoint);
    }

    private final OnGestureListener mListener;

    private Point mDownPoint;

    /**
     * Set once a second finger joins, so the end of that touch is not read as a swipe.
     */
    private boolean mMultiTouch;

    public PlayGestureDispatcher(OnGestureListener listener) {
        mListener = listener;
    }

    public void motion(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownPoint = new Point((int) event.getX(), (int) event.getY());
                mMultiTouch = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (!mMultiTouch && event.getPointerCount() >= 2) {
                    mMultiTouch = true;
                    Point first = new Point((int) event.getX(0), (int) event.getY(0));
                    Point second = new Point((int) event.getX(1), (int) event.getY(1));
                    mListener.onGesture(GESTURE_ZOOM, distance(first, second), first, second);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mMultiTouch && mDownPoint != null) {
                    Point upPoint = new Point((int) event.getX(), (int) event.getY());
                    reportSwipe(mDownPoint, upPoint);
                }
                mDownPoint = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDownPoint = null;
                break;
            default:
                break;
        }
    }

    private void reportSwipe(Point start, Point end) {
        int dx = end.x - start.x;
        int dy = end.y - start.y;
        if (Math.abs(dx) >= Math.abs(dy)) {
            if (Math.abs(dx) >= SWIPE_MIN_DISTANCE) {
                mListener.onGesture(dx < 0 ? GESTURE_SWIPE_LEFT : GESTURE_SWIPE_RIGHT, Math.abs(dx), start, end);
            }
        } else if (Math.abs(dy) >= SWIPE_MIN_DISTANCE) {
            mListener.onGesture(dy < 0 ? GESTURE_SWIPE_UP : GESTURE_SWIPE_DOWN, Math.abs(dy), start, end);
        }
    }

    private static int distance(Point a, Point b) {
        return (int) Math.hypot(a.x - b.x, a.y - b.y);
    }
}
