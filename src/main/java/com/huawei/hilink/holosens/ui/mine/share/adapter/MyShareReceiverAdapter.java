/*
 * Binds share receivers into paged rows (the adapter opts into the load-more module) showing a
 * circular avatar, a display name and the shared channel count. Avatars are fetched with Glide
 * with disk and memory caching turned off, so every bind fetches again. To avoid flicker, the
 * adapter keeps its own map of the last drawable loaded per receiver id, shows that drawable at
 * once, and lets the placeholder appear only for receivers not yet in the map. Names come from a
 * non-empty local account remark, or else from the nickname.
 */
package com.huawei.hilink.holosens.ui.mine.share.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Account;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareReceiver;

import java.util.ArrayList;
import java.util.HashMap;

public class MyShareReceiverAdapter extends BaseQuickAdapter<ShareReceiver, BaseViewHolder>
    implements LoadMoreModule {
    /**
     * Last successfully loaded avatar per receiver id. It is filled in onResourceReady and never
     * cleared, so it lives as long as the adapter.
     */
    private final HashMap<String, Drawable> mAccountLogoMap;
    private final Context mContext;

    public MyShareReceiverAdapter(Context context) {
        super(R.layout.item_account_share, new ArrayList<>());
        mContext = context;
        mAccountLogoMap = new HashMap<>();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ShareReceiver item) {
        holder.setGone(R.id.divider, false);

        ImageView accountLogo = holder.getView(R.id.iv_account_logo);
        if (!TextUtils.isEmpty(item.getProfilePicture())) {
            // 先显示已缓存的头像
            if (mAccountLogoMap.containsKey(item.getReceiverId())) {
                accountLogo.setImageDrawable(mAccountLogoMap.get(item.getReceiverId()));
            }
            // A CustomViewTarget is used so the callbacks can read and fill the map instead of
            // Glide setting the view directly.
            Glide.with(holder.itemView).load(item.getProfilePicture())
                .placeholder(R.mipmap.ic_default_account_avatar)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .skipMemoryCache(true)
                .error(R.mipmap.ic_default_account_avatar)
                .into(new CustomViewTarget<ImageView, Drawable>(accountLogo) {
                    @Override
                    protected void onResourceLoading(@Nullable Drawable placeholder) {
                        // Skipping the placeholder for cached receivers keeps the drawable set
                        // just above on screen while the request loads.
                        if (!mAccountLogoMap.containsKey(item.getReceiverId())) {
                            accountLogo.setImageDrawable(placeholder);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        accountLogo.setImageDrawable(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        accountLogo.setImageDrawable(resource);
                        // Stores the result so the next bind of this receiver, with Glide's own
                        // caches bypassed, can show it immediately.
                        mAccountLogoMap.put(item.getReceiverId(), resource);
                    }

                    // Left empty so a cleared request leaves the current drawable in place instead
                    // of resetting the view.
                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                    }
                });
        } else {
            // With no picture URL, this cancels any request still aimed at this view before
            // showing the default avatar. A recycled row then does not receive another receiver's
            // image later.
            Glide.with(holder.itemView).clear(accountLogo);
            accountLogo.setImageResource(R.mipmap.ic_default_account_avatar);
        }
        // 设置备注名称
        holder.setText(R.id.tv_account_name, getRemarkName(item));
        // 设置共享通道数
        holder.setText(R.id.tv_shared_channel_count,
            mContext.getString(R.string.shared_channel_count, item.getSharedNum()));
    }

    /**
     * Prefers a non-empty remark from the local account table for this receiver id and otherwise
     * returns the receiver's nickname.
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
