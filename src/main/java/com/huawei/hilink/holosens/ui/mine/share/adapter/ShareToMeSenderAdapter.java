/*
 * Binds ShareSender rows into item_account_share, showing an avatar, a display name and a shared
 * channel count. Avatars load from the profile picture URL through Glide with both memory and disk
 * caching turned off. Each loaded drawable is kept in mAccountLogoMap by sender id, so a rebind
 * shows the last image at once instead of the placeholder while the fresh load runs. The name
 * comes from a local account remark when one exists, otherwise from the sender's nickname.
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
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Account;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareSender;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * share to me adapter.
 */
public class ShareToMeSenderAdapter extends BaseQuickAdapter<ShareSender, BaseViewHolder> {
    private final Context mContext;

    /**
     * Sender id to the last avatar drawable loaded. Entries are only added or replaced, never
     * removed.
     */
    private final HashMap<String, Drawable> mAccountLogoMap;

    public ShareToMeSenderAdapter(Context context) {
        super(R.layout.item_account_share, new ArrayList<>());
        mContext = context;
        mAccountLogoMap = new HashMap<>();
    }

    @Override
    protected void convert(BaseViewHolder holder, ShareSender item) {
        holder.setGone(R.id.divider, false);
        final ImageView accountLogo = holder.getView(R.id.iv_account_logo);

        // With no URL, the pending request on this recycled view is cleared first, so a late load
        // from an earlier bind cannot overwrite the default avatar.
        if (!TextUtils.isEmpty(item.getProfilePicture())) {
            if (mAccountLogoMap.containsKey(item.getSenderId())) {
                accountLogo.setImageDrawable(mAccountLogoMap.get(item.getSenderId()));
            }
            Glide.with(holder.itemView)
                    .load(item.getProfilePicture())
                    .placeholder(R.mipmap.ic_default_account_avatar)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .error(R.mipmap.ic_default_account_avatar)
                    .into(new CustomViewTarget<ImageView, Drawable>(accountLogo) {
                        @Override
                        protected void onResourceLoading(@Nullable Drawable placeholder) {
                            // The placeholder is applied only when no drawable is stored for this
                            // sender, so a known avatar stays visible during the reload.
                            if (!mAccountLogoMap.containsKey(item.getSenderId())) {
                                accountLogo.setImageDrawable(placeholder);
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            accountLogo.setImageDrawable(errorDrawable);
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                            accountLogo.setImageDrawable(resource);
                            // Stores the result so the next bind of this sender starts from this
                            // image.
                            mAccountLogoMap.put(item.getSenderId(), resource);
                        }

                        @Override
                        protected void onResourceCleared(@Nullable Drawable drawable) {

                        }
                    });
        } else {
            Glide.with(holder.itemView).clear(accountLogo);
            accountLogo.setImageResource(R.mipmap.ic_default_account_avatar);
        }
        holder.setText(R.id.tv_account_name, getRemarkName(item));
        holder.setText(R.id.tv_shared_channel_count, mContext.getString(R.string.shared_channel_count, item.getSharedNum()));
    }

    private String getRemarkName(ShareSender shareSender) {
        // This database lookup runs synchronously on every bind of a row.
        Account account = AppDatabase.getInstance().getAccountDao().loadByAccountId(shareSender.getSenderId());
        if (account != null && !TextUtils.isEmpty(account.getAccountRemark())) {
            return account.getAccountRemark();
        }
        return shareSender.getSenderNickname();
    }
}
