/*
 * Gives each heat map content tab a custom view. The view is a text label whose title is taken by
 * tab position from a string array resource that is loaded once.
 */
package com.huawei.hilink.holosens.ui.devices.heatmap;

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
 * 热力图内容TabFragment的tab的配置
 *
 */
public class ContentTabConfigStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    private final Context mContext;

    private final String[] mTabStrArray;

    public ContentTabConfigStrategy(Context context) {
        mContext = context;
        // The array is indexed directly by tab position, so it needs an entry for each of the
        // adapter's four tabs.
        mTabStrArray = mContext.getResources().getStringArray(R.array.array_time_range);
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setCustomView(getTabItem(position));
    }

    private View getTabItem(int position) {
        // The inflated root is cast to TextView, so the layout's root has to be a TextView; with
        // no parent, the layout params are set below instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.device_tab_item, null);
        TextView tabTv = (TextView) view;
        // -2 is WRAP_CONTENT, so the label sizes itself to its text in both directions.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-2, -2);
        tabTv.setText(mTabStrArray[position]);
        tabTv.setLayoutParams(params);
        return view;
    }
}
