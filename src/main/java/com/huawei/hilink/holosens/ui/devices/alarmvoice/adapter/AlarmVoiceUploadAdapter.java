/*
 * Binds each AlarmVoiceChannel to a row of item_share_alarm_voice. Each row shows the channel
 * name, a device-number line formatted from a string resource, a thumbnail loaded by Glide, and a
 * failure panel that depends on the upload status. The adapter keeps no state of its own;
 * BaseQuickAdapter calls convert once for each row it binds.
 */
package com.huawei.hilink.holosens.ui.devices.alarmvoice.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmVoiceChannel;

import java.util.Locale;

import timber.log.Timber;

public class AlarmVoiceUploadAdapter extends BaseQuickAdapter<AlarmVoiceChannel, BaseViewHolder> {
    public AlarmVoiceUploadAdapter() {
        super(R.layout.item_share_alarm_voice);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlarmVoiceChannel item) {
        helper.setText(R.id.alarm_voice_name, item.getChannelName());
        // The resource string is a format pattern that takes the device id. Locale.ROOT keeps the
        // result the same whatever the user's locale is.
        helper.setText(R.id.tv_sn,
                String.format(Locale.ROOT, helper.itemView.getResources().getString(R.string.device_sn_number),
                        item.getDeviceId()));
        ImageView ivCover = helper.getView(R.id.iv_cover);
        // centerCrop fills the view by cropping the image. The placeholder drawable shows while
        // the image is loading.
        Glide.with(helper.itemView).load(item.getThumbnailUrl()).centerCrop()
                .placeholder(R.mipmap.channel_default_thumbnail).into(ivCover);
        // Status 0 shows the failure panel with the reason text in red, and 2 hides the panel.
        // Status 1 leaves the panel as this recycled row last had it. Any other value only logs.
        switch (item.getUploadStatus()) {
            case 1:
                break;
            case 0:
                // show the failure reason in red
                helper.setVisible(R.id.ll_failed, true);
                helper.setText(R.id.tv_reason, item.getFailedReason());
                helper.setTextColor(R.id.tv_reason, getContext().getResources().getColor(R.color.red));
                break;
            case 2:
                helper.setVisible(R.id.ll_failed, false);
                break;
            default:
                Timber.d("unknown condition");
        }
    }
}
