/*
 * Binds share receivers into selectable account rows: a checkbox shown only in select mode, a
 * circular avatar loaded with Glide, and a display name. The name comes from a non-empty remark
 * stored in the local account table for the receiver id, and falls back to the receiver's
 * nickname. Each bind therefore does one database lookup per row.
 */
package com.huawei.hilink.holosens.ui.mine.share.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Account;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareReceiver;

import java.util.ArrayList;

public class ChannelShareAccountAdapter extends SelectableAdapter<ShareReceiver> {
    public ChannelShareAccountAdapter(Context context) {
        super(R.layout.item_account, new ArrayList<>(), context);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ShareReceiver item) {
        // 设置是否多选，以及选中状态
        holder.setGone(R.id.iv_checkbox, !isSelectMode);
        // The divider is always visible in these rows, whatever the select mode.
        holder.setGone(R.id.divider, false);
        if (isSelectMode) {
            holder.setImageResource(R.id.iv_checkbox,
                item.isSelected() ? R.mipmap.ic_checkbox_round_active : R.mipmap.ic_checkbox_round_normal);
        }
        // 设置账号头像
        ImageView headIcon = holder.getView(R.id.iv_account_logo);
        String headIconUrl = item.getProfilePicture();
        if (TextUtils.isEmpty(headIconUrl)) {
            // Clearing any pending Glide request before setting the default avatar stops a
            // recycled row's earlier load from finishing later and overwriting it.
            Glide.with(holder.itemView).clear(headIcon);
            headIcon.setImageResource(R.mipmap.ic_default_account_avatar);
        } else {
            Glide.with(holder.itemView).load(headIconUrl)
                .placeholder(R.mipmap.ic_default_account_avatar)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(headIcon);
        }
        // 设置备注名
        holder.setText(R.id.tv_account_name, getRemarkName(item));
    }

    /**
     * Returns the local remark only when an account row exists and its remark is non-empty; in
     * every other case it returns the receiver's nickname.
     */
    private String getRemarkName(ShareReceiver receiver) {
        Account localAccount = AppDatabase.getInstance().getAccountDao().loadByAccountId(receiver.getReceiverId());
        if (localAccount != null && !TextUtils.isEmpty(localAccount.getAccountRemark())) {
            return localAccount.getAccountRemark();
        } else {
            return receiver.getReceiverNickname();
        }
    }
}
