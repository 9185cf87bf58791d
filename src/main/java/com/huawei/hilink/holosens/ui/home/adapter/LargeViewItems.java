package com.huawei.hilink.holosens.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * The unread badge of a large-view row: hidden at 0, "99+" above 99.
 */
final class LargeViewItems {
    private LargeViewItems() {
    }

    static void showUnread(TextView badge, int count) {
        if (count <= 0) {
            badge.setVisibility(View.GONE);
            return;
        }
        badge.setVisibility(View.VISIBLE);
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
    }
}
