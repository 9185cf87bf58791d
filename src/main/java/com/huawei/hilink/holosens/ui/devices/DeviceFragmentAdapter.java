/*
 * Supplies the two pages of the enterprise device pager: position 0 is a VideoChannelFragment and
 * position 1 a DeviceListFragment. Each page is built with the host's top-bar search and add
 * buttons.
 */
package com.huawei.hilink.holosens.ui.devices;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.huawei.hilink.holosens.ui.devices.channel.VideoChannelFragment;
import com.huawei.hilink.holosens.ui.devices.list.DeviceListFragment;

public class DeviceFragmentAdapter extends FragmentStateAdapter {
    private ImageView mSearchBtn;
    private ImageView mAddBtn;

    public DeviceFragmentAdapter(@NonNull Fragment fragment, ImageView mSearchBtn, ImageView mAddBtn) {
        // Passing the host fragment makes the pages children of its fragment manager and follow
        // its lifecycle.
        super(fragment);
        this.mSearchBtn = mSearchBtn;
        this.mAddBtn = mAddBtn;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Positions must be below getItemCount; any other position throws.
        switch(position) {
            case 0:
                return new VideoChannelFragment(mSearchBtn, mAddBtn);
            case 1:
                return new DeviceListFragment(mSearchBtn, mAddBtn);
            default:
                throw new IllegalArgumentException("invalid position");
        }
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
