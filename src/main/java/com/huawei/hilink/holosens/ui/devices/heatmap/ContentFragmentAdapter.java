/*
 * Supplies the four heat map tab pages, one per time dimension in the order day, week, month,
 * year. The heat map type passed at construction decides whether each page is the space or the
 * time variant.
 */
package com.huawei.hilink.holosens.ui.devices.heatmap;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * 热力图内容TabFragment的adapter
 *
 */
public class ContentFragmentAdapter extends FragmentStateAdapter {
    /**
     * Fixed at four, matching the positions that createFragment handles.
     */
    private int mItemCount = 4;

    /**
     * 0为空间热力图，否则为基于时间的热力图
     */
    private final int mHeatMapType;

    public ContentFragmentAdapter(@NonNull Fragment fragment, int heatMapType) {
        super(fragment);
        mHeatMapType = heatMapType;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        // 时间维度：5-日，4-周，2-月，1-年
        switch (position) {
            case 0:
                fragment = getFragment(5);
                break;
            case 1:
                fragment = getFragment(4);
                break;
            case 2:
                fragment = getFragment(2);
                break;
            case 3:
                fragment = getFragment(1);
                break;
            default:
                // Any position outside 0 to 3 has no page.
                throw new IllegalArgumentException("invalid position");
        }
        return fragment;
    }

    private Fragment getFragment(int dimension) {
        // Type 0 gives the space variant; any other value gives the time variant.
        if (mHeatMapType == 0) {
            return new SpaceHeatMapContentFragment(dimension);
        } else {
            return new TimeHeatMapContentFragment(dimension);
        }
    }

    @Override
    public int getItemCount() {
        return mItemCount;
    }
}
