/*
 * Supplies ViewPager pages from a replaceable list of ContralPlayPageFragment instances, keeping
 * only the current page resumed.
 */
package com.huawei.hilink.holosens.ui.home.live;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ContralPlayPagerAdapter extends FragmentStatePagerAdapter {
    private List<ContralPlayPageFragment> mFragments;

    public ContralPlayPagerAdapter(FragmentManager fm, List<ContralPlayPageFragment> fragments) {
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mFragments = fragments;
    }

    /**
     * Replacing the list does not refresh the pager by itself; after notifyDataSetChanged, the
     * POSITION_NONE from getItemPosition makes the pager drop and recreate every page.
     */
    public void setFragments(List<ContralPlayPageFragment> fragmentList) {
        this.mFragments = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // With a null list getCount reports 0, so the pager asks for no item.
        return mFragments == null ? null : mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public int getItemPosition(Object obj) {
        // refresh all fragments when data set changed
        return PagerAdapter.POSITION_NONE;
    }
}
