/*
 * Shows the heat-map content for one heat-map type as tabbed pages. initView reads the type from
 * the arguments and hands it to a ContentFragmentAdapter on a ViewPager2 that cannot be swiped. It
 * then links the tabs to the pager with a TabLayoutMediator. The tab listener is registered before
 * the first tab is selected, so that selection already restyles the tab text, and selecting a tab
 * moves the pager to the same position.
 */
package com.huawei.hilink.holosens.ui.devices.heatmap;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.base.BaseFragment;

public class HeatMapFragment extends BaseFragment {
    private TabLayout mTabLayout;
    private ViewPager2 mViewPager;
    private int mHeatMapType;

    /**
     * Used when the system recreates the fragment; the type comes back from the arguments.
     */
    public HeatMapFragment() {
    }

    /**
     * Only SPACE or TIME is accepted; any other value throws here rather than reaching the page
     * adapter. The type is kept in the arguments, so a recreated fragment gets it back.
     */
    public HeatMapFragment(@HeatMapType.Type int heatMapType) {
        if (heatMapType != HeatMapType.SPACE && heatMapType != HeatMapType.TIME) {
            throw new IllegalArgumentException("invalid heat map type.");
        }
        Bundle args = new Bundle();
        args.putInt("heat_map_type", heatMapType);
        setArguments(args);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_heat_map;
    }

    @Override
    protected void initView(View view) {
        // requireArguments throws if no arguments were set at all; if a bundle exists without this
        // key, getInt yields 0, which is SPACE.
        mHeatMapType = requireArguments().getInt("heat_map_type");
        mTabLayout = view.findViewById(R.id.tab_layout);
        mViewPager = view.findViewById(R.id.viewpager);
        mViewPager.setUserInputEnabled(false);
        mViewPager.setAdapter(new ContentFragmentAdapter(this, mHeatMapType));
        new TabLayoutMediator(mTabLayout, mViewPager, new ContentTabConfigStrategy(mContext)).attach();
        initEvent();
        // 将默认标签页选择第一个
        TabLayout.Tab firstTab = mTabLayout.getTabAt(0);
        if (firstTab != null) {
            firstTab.select();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initEvent() {
        mTabLayout.clearOnTabSelectedListeners();
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabTextAppearance(tab, R.style.HeatMapDateTabTextSelected);
                // User swiping is disabled, so this call is what keeps the pager on the page
                // matching the chosen tab, with an animated move.
                mViewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabTextAppearance(tab, R.style.HeatMapDateTabTextNormal);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting reapplies the selected style; the select call in initView lands here
                // when the first tab is already current.
                setTabTextAppearance(tab, R.style.HeatMapDateTabTextSelected);
            }
        });
    }

    /**
     * Tabs without a custom view, or whose custom view is not a TextView, keep their look
     * unchanged.
     */
    private void setTabTextAppearance(TabLayout.Tab tab, int styleId) {
        View view = tab.getCustomView();
        if (view instanceof TextView) {
            ((TextView) view).setTextAppearance(styleId);
        }
    }
}
