/*
 * Runs the adapter's add-period callback when the button row is tapped, doing nothing while none
 * is set.
 */
package com.huawei.hilink.holosens.ui.home.adapter;

import android.view.View;

import com.huawei.hilink.holosens.utils.aop.IgnoreClick;

class AddPeriodClickListener implements View.OnClickListener {
    final AddPeriodBtnAdapter adapter;


    AddPeriodClickListener(AddPeriodBtnAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @IgnoreClick
    public void onClick(View v) {
        // Read fresh on each click rather than captured when the listener is built.
        if (adapter.mAddPeriodCallback != null) {
            adapter.mAddPeriodCallback.call();
        }
    }
}
