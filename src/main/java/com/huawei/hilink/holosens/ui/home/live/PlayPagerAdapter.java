package com.huawei.hilink.holosens.ui.home.live;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of the live and playback screens, straight from the given list. Only the visible page
 * reaches RESUMED. Every page is rebuilt after notifyDataSetChanged(), so a replaced fragment in
 * the list shows.
 */
public class PlayPagerAdapter extends FragmentStatePagerAdapter {
    private final List<PlayPageFragment> mFragments;

    public PlayPagerAdapter(FragmentManager fm, List<PlayPageFragment> fragments) {
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object obj) {
        return PagerAdapter.POSITION_NONE;
    }
}
