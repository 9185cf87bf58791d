/*
 * Routes taps on the home popup's entries back to HomeFragment: add a device, switch the view
 * mode, or mark all read through its view model. The popup is dismissed after every tap, including
 * taps on views it does not match.
 */
package com.huawei.hilink.holosens.ui.home;

import android.view.View;

import com.huawei.hilink.holosens.R;

class PopupItemClickListener implements View.OnClickListener {
    final HomeFragment homeFragment;

    PopupItemClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_to_add_dev:
                homeFragment.transferToAddDevice();
                break;
            case R.id.home_to_switch_view:
                homeFragment.switchView();
                break;
            case R.id.home_to_all_read:
                homeFragment.mHomeViewModel.requestAllRead();
                break;
            default:
                break;
        }
        homeFragment.popWindow.dismiss();
    }
}
