/*
 * Binds feedback photo tiles for a quick-adapter list of PhotoStatus items, starting from an empty
 * list. An empty item shows the add icon with its clear button hidden, and a filled item loads the
 * photo from its path with the clear button shown.
 */
package com.huawei.hilink.holosens.ui.mine.feedback;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.mine.feedback.data.model.PhotoStatus;

import java.util.ArrayList;

public class FeedbackAdapter extends BaseQuickAdapter<PhotoStatus, BaseViewHolder> {

    public FeedbackAdapter() {
        super(R.layout.item_feedback_photo, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PhotoStatus photoStatus) {
        ImageView ivAdd = (ImageView) baseViewHolder.getView(R.id.iv_add);
        ImageView ivClear = (ImageView) baseViewHolder.getView(R.id.iv_clear);
        // Both branches set the clear button's visibility because recycled view holders keep the
        // state of the item they showed before.
        if (photoStatus.isEmpty()) {
            ivClear.setVisibility(View.GONE);
            Glide.with(ivAdd.getContext())
                .load(R.mipmap.icon_feedback_add)
                .centerInside()
                .into(ivAdd);
        } else {
            Glide.with(ivAdd.getContext())
                .load(photoStatus.getPath())
                .centerCrop()
                .into(ivAdd);
            ivClear.setVisibility(View.VISIBLE);
        }

        if (getItemCount() == 4) {
            baseViewHolder.itemView.setVisibility(View.GONE);
        }
    }
}
