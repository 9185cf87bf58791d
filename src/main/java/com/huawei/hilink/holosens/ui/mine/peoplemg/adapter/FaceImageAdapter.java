/*
 * Shows face targets as cells, each with a name, a photo decoded from the item's Base64 JPEG text,
 * and a checkbox that appears only in edit mode. Load-more support comes from the LoadMoreModule
 * interface.
 */
package com.huawei.hilink.holosens.ui.mine.peoplemg.adapter;

import android.text.TextUtils;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.model.peoplemg.Target;

public class FaceImageAdapter extends BaseQuickAdapter<Target, BaseViewHolder> implements LoadMoreModule {
    /**
     * Controls whether every cell's checkbox shows; set through setEdit so rows refresh.
     */
    private boolean mIsEdit = false;

    public FaceImageAdapter() {
        super(R.layout.item_face_image);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, Target item) {
        helper.setText(R.id.tv_name, item.getName());
        ImageView mImageView = helper.getView(R.id.iv_image);
        byte[] jpg;
        if (!TextUtils.isEmpty(item.getJpg())) {
            // Decoded with Base64.DEFAULT; malformed text throws IllegalArgumentException while
            // the row binds.
            jpg = Base64.decode(item.getJpg(), Base64.DEFAULT);
            for (int i = 0; i < jpg.length; i++) {
                if (jpg[i] < 0) {
                    jpg[i] += 256;
                }
            }
            Glide.with(helper.itemView).asBitmap().load(jpg).placeholder(R.mipmap.ic_face_list_default)
                    .into(mImageView);
        } else {
            // Clearing cancels any load still pending on a recycled view, so an earlier photo
            // can't land over the default image.
            Glide.with(helper.itemView).clear(mImageView);
            mImageView.setImageResource(R.mipmap.ic_face_list_default);
        }

        // Visibility and checked state are both reapplied on every bind because row views are
        // recycled.
        helper.setGone(R.id.iv_check, !mIsEdit);
        ((CheckBox) helper.getView(R.id.iv_check)).setChecked(item.isChecked());
    }

    public void setEdit(boolean edit) {
        this.mIsEdit = edit;
        // Rebinds all rows so every checkbox shows or hides at once.
        notifyDataSetChanged();
    }

    public boolean isEdit() {
        return mIsEdit;
    }
}
