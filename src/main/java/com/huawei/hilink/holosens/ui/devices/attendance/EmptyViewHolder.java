/*
 * A list holder whose item switches between zero height and a fixed 278 dp height.
 */
package com.huawei.hilink.holosens.ui.devices.attendance;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.hilink.holosens.utils.ScreenUtils;

public class EmptyViewHolder extends BaseViewHolder {
    /**
     * The height is converted from dp to pixels once, when the holder is built.
     */
    private final int mItemViewHeight = ScreenUtils.dip2px(278);

    public EmptyViewHolder(@NonNull View view) {
        super(view);
    }

    public int getTop() {
        return itemView.getTop();
    }

    /**
     * 展示签到记录
     *
     * @param show 是否显示
     */
    public void showSignInRecord(boolean show) {
        final ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // Passing true collapses the item to 0 height and false restores the fixed height, and
        // setLayoutParams is called again so the change is laid out.
        if (show) {
            layoutParams.height = 0;
        } else {
            layoutParams.height = mItemViewHeight;
        }
        itemView.setLayoutParams(layoutParams);
    }
}
