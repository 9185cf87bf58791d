/*
 * Shows each VoiceType as a title and an image, and sets the image view's selected state from the
 * item's checked flag. The checked state lives in the items, not in the adapter.
 */
package com.huawei.hilink.holosens.ui.devices.alarmvoice.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.VoiceType;

public class VoiceTypeAdapter extends BaseQuickAdapter<VoiceType, BaseViewHolder> {
    /**
     * 构造函数
     */
    public VoiceTypeAdapter() {
        super(R.layout.item_voice_type);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final VoiceType item) {
        helper.setText(R.id.text, item.getTitle()).setImageResource(R.id.image, item.getImageId());
        helper.getView(R.id.image).setSelected(item.isChecked());
    }
}
