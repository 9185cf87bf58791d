/*
 * Supplies the pages of the main screen's ViewPager2. It creates a new fragment for each position
 * the pager asks for, and the fixed count of three limits the positions.
 */
package com.huawei.hilink.holosens.ui.main;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.huawei.hilink.holosens.ui.devices.DeviceFragment;
import com.huawei.hilink.holosens.ui.home.HomeFragment;
import com.huawei.hilink.holosens.ui.mine.MineFragment;

/**
 * The three tabs of the main screen: messages (0), devices (1) and mine (2), in the order of the
 * tab strings and icons of TabConfigStrategy.
 */
public class MainFragmentAdapter extends FragmentStateAdapter {
    /**
     * Must equal the number of cases in createFragment. A larger count makes the pager request a
     * position that throws.
     */
    private static final int TAB_COUNT = 3;

    public MainFragmentAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Each call returns a fresh instance. The adapter keeps no reference to the fragments it
        // creates.
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new DeviceFragment();
            case 2:
                return new MineFragment();
            default:
                // Reached for any position outside 0..2.
                throw new IllegalArgumentException("invalid position " + position);
        }
    }

    @Override
    public int getItemCount() {
        return TAB_COUNT;
    }
}
