/*
 * Supplies a ViewPager2 with four chart pages, builds them once in the constructor and hands back
 * the same instances by position. It also forwards chart refresh and empty-state requests to them.
 * Indexes 0 to 3 hold the day, week, month and year pages, in the same order as the tab constants,
 * so callers can use a tab constant as the array index.
 */
package com.huawei.hilink.holosens.ui.mine.linestatistics.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.huawei.hilink.holosens.ui.mine.linestatistics.fragment.DateBaseFragment;
import com.huawei.hilink.holosens.ui.mine.linestatistics.fragment.DayFragment;
import com.huawei.hilink.holosens.ui.mine.linestatistics.fragment.MonthFragment;
import com.huawei.hilink.holosens.ui.mine.linestatistics.fragment.WeekFragment;
import com.huawei.hilink.holosens.ui.mine.linestatistics.fragment.YearFragment;

/**
 * 功能:人流量页面ViewPager2Adapter
 *
 */
public class DateFragmentAdapter extends FragmentStateAdapter {
    /**
     * Each tab constant is also the index into mFragments, so THIS_WEEK_TAB (1) reaches the
     * WeekFragment.
     */
    public static final int THIS_WEEK_TAB = 1;

    public static final int THIS_MONTH_TAB = 2;

    public static final int THIS_YEAR_TAB = 3;

    public static final int TODAY_TAB = 0;

    /**
     * Created eagerly so the adapter keeps references it can call later through updateChartData
     * and showEmptyView.
     */
    private DateBaseFragment[] mFragments;

    public DateFragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        mFragments = new DateBaseFragment[4];
        // Each page gets its own date dimension value, which DateBaseFragment passes to its parent
        // and later uses to choose the chart formatters.
        mFragments[0] = new DayFragment(5);
        mFragments[1] = new WeekFragment(4);
        mFragments[2] = new MonthFragment(2);
        mFragments[3] = new YearFragment(1);
    }

    @Override
    public int getItemCount() {
        // Must stay equal to the length of mFragments, because createFragment and showEmptyView
        // index the array with positions below this count.
        return 4;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return mFragments[position];
    }

    /**
     * type picks the page by index, so type 2 sends the request to the MonthFragment. The call is
     * dropped without notice when the page slot is null or when devId or channelId is empty.
     */
    public void updateChartData(int switchType, int type, String devId, String channelId) {
        if (mFragments[type] != null && !TextUtils.isEmpty(devId) && !TextUtils.isEmpty(channelId)) {
            mFragments[type].updateChartData(switchType, devId, channelId);
        }
    }

    /**
     * Only sets each page's flag. A page shows its empty layout when its initView runs, which then
     * clears the flag.
     */
    public void showEmptyView() {
        for (int i = 0; i < getItemCount(); i++) {
            mFragments[i].setUnSelectedDevice(true);
        }
    }
}
