/*
 * Keeps the pager and tab text style in step with tab selection. Selecting a tab smooth-scrolls
 * the ViewPager2 to its position and enlarges its text, unselecting restores the normal style, and
 * reselecting reapplies the large one. After DeviceFragment clears the other listeners, this is
 * what moves the pager on tab taps.
 */
package com.huawei.hilink.holosens.ui.devices;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.huawei.hilink.holosens.R;

public class DeviceTabOnSelectedListener implements TabLayout.OnTabSelectedListener {
    private final ViewPager2 viewPager;

    DeviceTabOnSelectedListener(ViewPager2 viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition(), true);
        setTabTextAppearance(tab, R.style.DeviceTabLayoutTextLarge);
    }

    /**
     * Tabs whose custom view is not a TextView are left unchanged; the int-only setTextAppearance
     * needs API level 23.
     */
    private void setTabTextAppearance(@NonNull TabLayout.Tab tab,  int resId) {
        View customView = tab.getCustomView();
        if (customView instanceof TextView) {
            TextView customTextView = (TextView) customView;
            customTextView.setTextAppearance(resId);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        setTabTextAppearance(tab, R.style.DeviceTabLayoutTextNormal);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        setTabTextAppearance(tab, R.style.DeviceTabLayoutTextLarge);
    }
}
