/*
 * Builds the tab views for TabLayoutMediator. For each page position it inflates device_tab_item
 * as a TextView, labels it with the matching entry of the device_tab string array, and installs it
 * as the tab's custom view, which DeviceTabOnSelectedListener later restyles.
 */
package com.huawei.hilink.holosens.ui.devices;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.huawei.hilink.holosens.R;

public class DeviceTabConfigStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    private Context mContext;
    /**
     * Loaded once in the constructor; it must hold an entry for every pager position (two), or
     * indexing throws.
     */
    private final String[] mTabStrArray;


    DeviceTabConfigStrategy(Context context) {
        this.mContext = context;
        Resources mResources = context.getResources();
        mTabStrArray = mResources.getStringArray(R.array.device_tab);
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setCustomView(getTabItem(position));
    }

    @SuppressLint("InflateParams")
    private View getTabItem(int position) {
        // 设置布局
        TextView deviceTabItem = (TextView)(LayoutInflater.from(mContext).inflate(R.layout.device_tab_item, null));
        // Inflating without a parent drops the root's layout params, so wrap-content params are
        // set here; the cast needs the layout's root to be a TextView.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置数据
        deviceTabItem.setText(mTabStrArray[position]);
        deviceTabItem.setLayoutParams(layoutParams);
        return deviceTabItem;
    }
}
