/*
 * Click listener annotated with IgnoreClick. Each click asks its fragment to toggle the selection
 * of every list item and refresh the selected count.
 */
package com.huawei.hilink.holosens.ui.mine.share;

import android.view.View;

import com.huawei.hilink.holosens.utils.aop.IgnoreClick;

class ShareDetailFragment$3 implements View.OnClickListener {
    final ShareDetailFragment fragment;

    ShareDetailFragment$3(ShareDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @IgnoreClick
    public void onClick(View v) {
        this.fragment.selectOrUnSelectAll();
    }
}
