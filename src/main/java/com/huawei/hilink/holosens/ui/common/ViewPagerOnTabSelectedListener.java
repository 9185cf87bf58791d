/*
 * Links a TabLayout to a ViewPager2. On selection it reports the tab position to a callback, moves
 * the pager there without animation and enlarges the tab's text. On unselection it restores the
 * normal text style. On reselection it applies the large style again and reports to a second
 * callback.
 */
package com.huawei.hilink.holosens.ui.common;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.AppUtils;

import rx.functions.Action1;

public class ViewPagerOnTabSelectedListener implements TabLayout.OnTabSelectedListener {
    private final ViewPager2 viewPager;

    private Action1<Integer> mCallback;

    private Action1<Integer> mTabReselectedCallback;

    /**
     * Both callbacks are called without null checks, so neither may be null.
     */
    public ViewPagerOnTabSelectedListener(ViewPager2 viewPager, Action1<Integer> callback,
                                          Action1<Integer> tabReselectedCallback) {
        this.viewPager = viewPager;
        mCallback = callback;
        mTabReselectedCallback = tabReselectedCallback;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // This callback fires before the check below, so it is still told about position 3 even
        // when the page and the text style stay unchanged.
        mCallback.call(tab.getPosition());
        // In the personal version, tab 3 does not switch the page
        if (tab.getPosition() == 3 && AppUtils.isPersonalVersion()) {
            return;
        }
        viewPager.setCurrentItem(tab.getPosition(), false);
        setTabTextAppearance(tab, R.style.DiscoveryTabLayoutTextLarge);
    }

    private void setTabTextAppearance(TabLayout.Tab tab, int styleResId) {
        // The instanceof test also rejects a null custom view, so such tabs keep their appearance.
        if (tab.getCustomView() instanceof TextView) {
            TextView custom = (TextView) tab.getCustomView();
            custom.setTextAppearance(styleResId);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        setTabTextAppearance(tab, R.style.DeviceTabLayoutTextNormal);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        setTabTextAppearance(tab, R.style.DiscoveryTabLayoutTextLarge);
        mTabReselectedCallback.call(tab.getPosition());
    }
}
