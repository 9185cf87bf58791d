/*
 * Links a TabLayout to a ViewPager2 and restyles tab text as selection changes. Selecting a tab
 * scrolls the pager to that tab's position and applies the selected style. Unselected and
 * reselected tabs get their own styles. Each style defaults to a large or normal tab-text style
 * and can be overridden through the four-argument constructor.
 */
package com.huawei.hilink.holosens.ui.common;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.huawei.hilink.holosens.R;

/**
 * 分页控件的Tab切换状态监听
 *
 */
public class CommonTabOnSelectedListener implements TabLayout.OnTabSelectedListener {

    /**
     * 被选中样式ID
     */
    private int selectedStyleResId = R.style.DeviceTabLayoutTextLarge;

    /**
     * 未被选中样式ID
     */
    private int unSelectedStyleResId = R.style.DeviceTabLayoutTextNormal;

    /**
     * 重新被选中样式ID
     */
    private int reSelectedStyleResId = R.style.DeviceTabLayoutTextLarge;

    /**
     * The pager moved by onTabSelected; subclasses can reach it because it is protected.
     */
    protected final ViewPager2 mViewPager;

    public CommonTabOnSelectedListener(final ViewPager2 viewPager) {
        mViewPager = viewPager;
    }

    /**
     * CommonTabOnSelectedListener
     *
     * @param viewPager              viewPager
     * @param selectedStyleResId     被选中样式ID
     * @param unSelectedStyleResId   未被选中样式ID
     * @param reSelectedStyleResId 重新被选中样式ID
     */
    public CommonTabOnSelectedListener(final ViewPager2 viewPager, final int selectedStyleResId, final int unSelectedStyleResId, final int reSelectedStyleResId) {
        mViewPager = viewPager;
        // -1 is a sentinel that keeps the default, so (pager, -1, X, -1) changes only the
        // unselected style to X.
        if (selectedStyleResId != -1) {
            this.selectedStyleResId = selectedStyleResId;
        }
        if (unSelectedStyleResId != -1) {
            this.unSelectedStyleResId = unSelectedStyleResId;
        }
        if (reSelectedStyleResId != -1) {
            this.reSelectedStyleResId = reSelectedStyleResId;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The pager moves with a smooth scroll to the tab's index.
        mViewPager.setCurrentItem(tab.getPosition(), true);
        setTabTextAppearance(tab, selectedStyleResId);
    }

    private void setTabTextAppearance(TabLayout.Tab tab, int styleResId) {
        View customView = tab.getCustomView();
        // Only a custom view that is a TextView is restyled; tabs with no custom view (null fails
        // instanceof) or another view type are left unchanged.
        if (customView instanceof TextView) {
            TextView textView = (TextView) customView;
            textView.setTextAppearance(styleResId);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        setTabTextAppearance(tab, unSelectedStyleResId);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        setTabTextAppearance(tab, reSelectedStyleResId);
    }
}
