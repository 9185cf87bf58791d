/*
 * Supplies TabLayoutMediator with a custom view for each tab, labelling tab pos with entry pos of
 * the task_tab string array, which is read once at construction.
 */
package com.huawei.hilink.holosens.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.huawei.hilink.holosens.R;

class TaskTabConfigStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    private Context mContext;

    private final String[] mTabStrArray;

    TaskTabConfigStrategy(Context context) {
        mContext = context;
        mTabStrArray = context.getResources().getStringArray(R.array.task_tab);
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int pos) {
        tab.setCustomView(getTabItemView(pos));
    }

    private View getTabItemView(int pos) {
        // Inflated with a null parent, so the root's layout parameters from the XML are not
        // applied; pos must be below the array length or the lookup throws.
        View view = LayoutInflater.from(mContext).inflate(R.layout.discovery_item_view, null);
        TextView tab = view.findViewById(R.id.textview);
        tab.setText(mTabStrArray[pos]);
        return view;
    }
}
