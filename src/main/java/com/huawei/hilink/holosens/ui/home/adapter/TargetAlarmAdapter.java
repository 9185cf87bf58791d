/*
 * Shows each FrequencyDetailItemBean as a row with a day label and a time label, both built from
 * the bean's snap time string parsed with the pattern yyyy-MM-dd HH:mm:ss.
 */
package com.huawei.hilink.holosens.ui.home.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.devices.frequency.data.FrequencyDetailItemBean;
import com.huawei.hilink.holosens.utils.DateUtil;

/**
 * 目标识别告警
 *
 */
public class TargetAlarmAdapter extends BaseQuickAdapter<FrequencyDetailItemBean, BaseViewHolder> {
    private int mDataSize;

    public TargetAlarmAdapter() {
        super(R.layout.item_frequency_detail);
    }

    public void setSize(int size) {
        mDataSize = size - 1;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @NonNull FrequencyDetailItemBean frequencyDetailItemBean) {
        // The parsed millis feed both labels: the day reads today or yesterday when DateUtil
        // reports so and otherwise a yyyy-MM-dd date, and the time label appends HH:mm:ss to the
        // snap time text, e.g. an entry from two days back at 08:15:30 shows a full date and the
        // snap time text followed by 08:15:30.
        long systemTime = DateUtil.string2Millis(frequencyDetailItemBean.getSnapTime(), "yyyy-MM-dd HH:mm:ss");
        // 识别到访时间
        helper.setText(R.id.tv_date,
            (DateUtil.isToday(systemTime)) ? getContext().getString(R.string.today)
                : (DateUtil.isYesterday(systemTime)) ? getContext().getString(R.string.yesterday)
                : DateUtil.millis2String(systemTime, "yyyy-MM-dd"))
            .setText(R.id.tv_visit_time, getContext().getString((R.string.snap_time))
                + DateUtil.millis2String(systemTime, "HH:mm:ss"));
    }
}
