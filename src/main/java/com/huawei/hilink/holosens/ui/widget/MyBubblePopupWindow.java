/*
 * Bubble popup that chooses its arrow direction from the space left below a target view. The
 * constructor caches the screen height and the navigation bar height. showArrowAutoUpDown measures
 * the content and shows the popup with an Up arrow when it fits below the target, and otherwise
 * with a Down arrow.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.view.View;

import com.cpiz.android.bubbleview.BubblePopupWindow;
import com.cpiz.android.bubbleview.BubbleStyle;
import com.cpiz.android.bubbleview.Utils;
import com.huawei.hilink.holosens.utils.ScreenUtils;

import timber.log.Timber;

public class MyBubblePopupWindow extends BubblePopupWindow {
    private int mScreenHeight;
    private int mNavigationBarHeightDelta;

    public MyBubblePopupWindow(View layout, BubbleStyle style) {
        super(layout, style);
        mScreenHeight = ScreenUtils.getScreenHeight(layout.getContext());
        Timber.d("ScreenHeight %s", mScreenHeight);
        mNavigationBarHeightDelta = MyBubblePopupWindow.getNavigationBarHeightDelta(layout);
        Timber.d("navigationBarHeightDelta %s", mNavigationBarHeightDelta);
    }

    /**
     * 气泡框展示， 当气泡框顶部满足气泡框高度则显示向上的气泡框，否则显示向下的气泡框
     *
     * @param targetView 窗口的依赖的view
     */
    public void showArrowAutoUpDown(View targetView) {
        if (hasEnoughHeight(targetView)) {
            super.showArrowTo(targetView, BubbleStyle.ArrowDirection.Up);
        } else {
            super.showArrowTo(targetView, BubbleStyle.ArrowDirection.Down);
        }
    }

    /**
     * 判断气泡框内容高度是否满足显示的要求
     *
     * @param targetView 窗口的依赖的view
     * @return true满足
     */
    private boolean hasEnoughHeight(View targetView) {
        // Measures the content with AT_MOST limits of the screen size less 2 dp on each side, so
        // the measured height is the popup's natural height capped at the screen.
        getContentView().measure(View.MeasureSpec.makeMeasureSpec(
                ScreenUtils.getScreenWidth() - Utils.dp2px(2) * 2, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenHeight() - Utils.dp2px(2) * 2,
                        View.MeasureSpec.AT_MOST));

        int popupWindowHeight = getContentView().getMeasuredHeight();

        int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        Timber.d("remain %s", mScreenHeight + mNavigationBarHeightDelta - (location[1] + targetView.getMeasuredHeight()));
        Timber.d("popupWindowHeight %s", popupWindowHeight);
        // Room below equals screen height plus navigation bar height minus the target's bottom on
        // screen; for example 2000 + 100 - (1500 + 100) = 500, so a 400 px popup gets Up and a 600
        // px one gets Down.
        return mScreenHeight + mNavigationBarHeightDelta - (location[1] + targetView.getMeasuredHeight()) >= popupWindowHeight;
    }

    private static int getNavigationBarHeightDelta(View view) {
       return Utils.getNavigationBarHeight(view);
    }
}
