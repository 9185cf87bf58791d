// Stand-in for the bubbleview library's Utils (com.cpiz.android.bubbleview): dp conversion and the
// height a view's window extends beyond the display's reported height (a navigation bar drawn over).
package com.cpiz.android.bubbleview;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

public class Utils {
    public static int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static int getNavigationBarHeight(View view) {
        int rootHeight = view.getRootView().getHeight();
        int displayHeight = view.getResources().getDisplayMetrics().heightPixels;
        return Math.max(0, rootHeight - displayHeight);
    }
}
