/*
 * Serves a caller-supplied list of NvrChannelFragment pages to a ViewPager, and only the current
 * page is resumed.
 */
package com.huawei.hilink.holosens.ui.plugin;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class NvrPagerAdapter extends FragmentStatePagerAdapter {

    private List<NvrChannelFragment> mFragments;

    public NvrPagerAdapter(FragmentManager fm, List<NvrChannelFragment> list) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = list;
    }

    /**
     * The pager sees the new list only after notifyDataSetChanged, and POSITION_NONE then makes it
     * drop and re-add every page.
     */
    public void setFragments(List<NvrChannelFragment> list) {
        mFragments = list;
    }


    @Override
    public Fragment getItem(int position) {
        // With a null list getCount is 0, so the pager does not ask for any item.
        return mFragments == null ? null : mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
