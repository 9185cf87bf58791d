/*
 * Builds a custom tab view for TabLayoutMediator, one view per tab position. Each tab is a
 * TextView whose title is taken from a string-array resource that is read once in the constructor.
 */
package com.huawei.hilink.holosens.ui.mine.linestatistics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.huawei.hilink.holosens.R;

/**
 * Filter tab of line statistics time period
 */
public class DateTabConfigStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    private final String[] mTabStrArray;
    private Context mContext;

    /**
     * Creates the strategy with the time range tab titles.
     *
     * @param context Context object
     */
    DateTabConfigStrategy(Context context) {
        mContext = context;
        // The tab titles are loaded once here. Every tab position must be less than the length of
        // this array, otherwise getTabItem throws ArrayIndexOutOfBoundsException; for example, a
        // three-entry array allows positions 0 to 2.
        mTabStrArray = context.getResources().getStringArray(R.array.array_time_range);
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setCustomView(getTabItem(position));
    }

    private View getTabItem(int position) {
        // The cast requires the root of the tab item layout to be a TextView. Inflating with a
        // null parent discards the root's layout params, which is why WRAP_CONTENT params are set
        // explicitly below.
        final TextView tl = (TextView) LayoutInflater.from(mContext).inflate(R.layout.time_tab_item, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tl.setText(mTabStrArray[position]);
        tl.setLayoutParams(layoutParams);
        return tl;
    }
}
