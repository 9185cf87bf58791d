/*
 * Handles taps on the multi-channel row by flipping the stored setting, copying it back into the
 * row, and showing a tip when the expanded view is now on.
 */
package com.huawei.hilink.holosens.ui.mine.settings.multichannel;

import android.view.View;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;

class MultiChannelClickListener implements View.OnClickListener {
    final MultiChannelActivity activity;

    MultiChannelClickListener(MultiChannelActivity activity) {
        this.activity = activity;
    }

    @IgnoreClick
    @Override
    public void onClick(View v) {
        AppUtils.switchCollapseView();
        // Reads the value back from AppUtils instead of negating the old checked state, so the row
        // shows what is actually stored.
        activity.optionItemView.setChecked(AppUtils.isCollapseView());
        if (AppUtils.isExpandView()) {
            ToastUtils.show(activity.mActivity, R.string.device_expand_tip);
        }
    }
}
