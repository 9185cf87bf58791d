/*
 * Detects soft keyboard open and close by registering itself, in the constructor, as a global
 * layout listener on the given view. On each layout pass it compares the root view's height with
 * the height of the visible window frame. The mIsSoftKeyboardOpened flag makes listeners hear each
 * change only once, not on every layout.
 */
package com.huawei.hilink.holosens.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据可见区域的变化判断软键盘弹起和收起
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * 可见区域缩小超过该值(dp)认为键盘弹起
     */
    private static final int KEYBOARD_MIN_HEIGHT_DP = 100;

    /**
     * Listeners are notified in the order they were added; a listener added twice is notified
     * twice.
     */
    private final List<SoftKeyboardStateListener> mListeners = new ArrayList<>();

    private final View mActivityRootView;

    /**
     * Starts as false, so a keyboard that is already open at construction is reported on the first
     * layout pass.
     */
    private boolean mIsSoftKeyboardOpened;

    /**
     * 构造
     *
     * @param activityRootView 监听布局变化的根 View
     */
    public SoftKeyboardStateHelper(View activityRootView) {
        mActivityRootView = activityRootView;
        // Registration happens before any listener can be added, so a change on an early layout
        // updates the flag but reaches no listener.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mActivityRootView.getWindowVisibleDisplayFrame(visible);
        // The difference also counts any system bars outside the visible frame. For example, a
        // root of 2340px with a visible frame from 0 to 1500 gives 840.
        int heightDiff = mActivityRootView.getRootView().getHeight() - (visible.bottom - visible.top);
        // Converts 100dp to px; at a density of 3.0 the threshold is 300px.
        int threshold = (int) (KEYBOARD_MIN_HEIGHT_DP * mActivityRootView.getResources().getDisplayMetrics().density);
        if (!mIsSoftKeyboardOpened && heightDiff > threshold) {
            mIsSoftKeyboardOpened = true;
            // Iterates over a copy so that a listener can add listeners during the callback
            // without a ConcurrentModificationException.
            for (SoftKeyboardStateListener listener : new ArrayList<>(mListeners)) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (mIsSoftKeyboardOpened && heightDiff < threshold) {
            mIsSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : new ArrayList<>(mListeners)) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    /**
     * 添加监听
     *
     * @param listener 监听
     */
    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        mListeners.add(listener);
    }

    /**
     * 软键盘状态监听
     */
    public interface SoftKeyboardStateListener {
        /**
         * 键盘弹起
         *
         * @param keyboardHeightInPx 键盘高度
         */
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        /**
         * 键盘收起
         */
        void onSoftKeyboardClosed();
    }
}
