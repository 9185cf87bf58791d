/*
 * Binds share channels into rows on top of the selectable base adapter. Each row shows a checkbox
 * only in select mode, a thumbnail read through the local blurred-image cache keyed by device id
 * and channel id, the channel name, an SN line and the channel id. The checkbox icon follows each
 * item's own selected flag, so the base class's selection calls show up once the list is
 * refreshed.
 */
package com.huawei.hilink.holosens.ui.mine.share.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareChannel;
import com.huawei.hilink.holosens.utils.AppUtils;

import java.util.ArrayList;

public class AccountShareChannelAdapter extends SelectableAdapter<ShareChannel> {
    public AccountShareChannelAdapter(Context context) {
        super(R.layout.item_account_share_channel, new ArrayList<>(), context);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ShareChannel item) {
        // 设置是否多选，以及选中状态
        holder.setGone(R.id.iv_checkbox, !isSelectMode);
        // The icon is set only in select mode; when the checkbox is hidden, whatever icon a
        // recycled row still holds is never seen.
        if (isSelectMode) {
            holder.setImageResource(R.id.iv_checkbox,
                item.isSelected() ? R.mipmap.ic_checkbox_round_active : R.mipmap.ic_checkbox_round_normal);
        }
        // 加载缩略图
        ImageView image = holder.getView(R.id.iv_image);
        AppUtils.readBlurredImageFromLocalCache(item.getDeviceId(), String.valueOf(item.getChannelId()),
            image, item.getThumbnailUrl(), false, holder.itemView, null);
        // 设置名称
        holder.setText(R.id.tv_channel_name, item.getChannelName());
        // 设置SN号
        String sn = item.getDeviceId();
        // A null or empty device id leaves the SN line blank instead of filling the template with
        // nothing; for example, a null id gives "".
        holder.setText(R.id.tv_sn_num, !TextUtils.isEmpty(sn)
            ? context.getString(R.string.sn_number, sn) : "");
        // 设置id号
        holder.setText(R.id.tv_channel_id, context.getString(R.string.share_channel_id, item.getChannelId()));
    }
}
