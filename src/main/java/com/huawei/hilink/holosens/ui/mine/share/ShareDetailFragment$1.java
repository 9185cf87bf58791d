/*
 * Click listener tied to one fragment. It forwards clicks on the rl_channel view to
 * handleHeadChannelClick and ignores clicks on any other view.
 */
package com.huawei.hilink.holosens.ui.mine.share;

import android.view.View;

import com.huawei.hilink.holosens.R;

class ShareDetailFragment$1 implements View.OnClickListener {
    final ShareDetailFragment fragment;

    ShareDetailFragment$1(ShareDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_channel) {
            this.fragment.handleHeadChannelClick();
        }
    }
}
