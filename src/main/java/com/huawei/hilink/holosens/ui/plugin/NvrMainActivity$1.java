/*
 * Reacts to page changes in the live-view pager. When the play view model accepts the new page, it
 * clears the shared subscriptions, then resizes the pages directly before and after the selected
 * one to the current orientation and disconnects their channels.
 */
package com.huawei.hilink.holosens.ui.plugin;

import androidx.viewpager.widget.ViewPager;

import com.huawei.hilink.holosens.ui.home.data.model.SubscriptionManager;

class NvrMainActivity$1 implements ViewPager.OnPageChangeListener {
    final NvrMainActivity activity;

    NvrMainActivity$1(NvrMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // When changePage returns false, the change is ignored and neither the subscriptions nor
        // the neighbouring pages are touched.
        if (activity.mPlayViewModel.changePage(position)) {
            SubscriptionManager.INSTANCE.clear();
        } else {
            return;
        }
        // The bounds checks skip a missing neighbour: at position 0 only page 1 is handled, and on
        // the last page only the page before it.
        if (position > 0) {
            activity.mFragments.get(position - 1).changeViewHolderSize(activity.mOrientation);
            activity.mFragments.get(position - 1).disconnectChannels();
        }
        if (position < activity.mFragments.size() - 1) {
            activity.mFragments.get(position + 1).changeViewHolderSize(activity.mOrientation);
            activity.mFragments.get(position + 1).disconnectChannels();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
