/*
 * Click listener holding one list position. A click opens the fragment's cancel confirmation
 * dialog for that position, then dismisses the fragment's bubble popup window.
 */
package com.huawei.hilink.holosens.ui.mine.share;

import android.view.View;

class ShareDetailFragment$2 implements View.OnClickListener {
    final ShareDetailFragment fragment;
    final int position;

    ShareDetailFragment$2(ShareDetailFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showCancelConfirmDialog(this.position);
        this.fragment.popupWindow.dismiss();
    }
}
