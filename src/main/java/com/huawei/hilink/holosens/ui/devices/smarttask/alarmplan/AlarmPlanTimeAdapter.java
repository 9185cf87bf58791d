/*
 * Renders each group of time entries as one row. The title is built from the first entry's week
 * string, with English day names swapped for their Chinese counterparts. The content line lists
 * each period as an hour:minute range.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.alarmplan;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.hilink.holosens.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 告警规则配置适配器
 */
public class AlarmPlanTimeAdapter extends BaseQuickAdapter<List<DefenceTimeBean>, BaseViewHolder> {
    private String[] weekArrayCn;
    private String[] weekArrayEn;

    public AlarmPlanTimeAdapter(Context context) {
        super(R.layout.item_defence_config, new ArrayList<>());

        // Both arrays are read together by index, so they must be aligned and weekArrayEn must be
        // at least as long as weekArrayCn.
        weekArrayEn = context.getResources().getStringArray(R.array.week_array_en);
        weekArrayCn = context.getResources().getStringArray(R.array.week_array_cn);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, List<DefenceTimeBean> item) {
        baseViewHolder.setIsRecyclable(false);
        // Every group must be non-empty, because only its first entry supplies the title.
        String title = item.get(0).getWeek().toUpperCase();
        for (int i = 0; i < weekArrayCn.length; i++) {
            title = title.replace(weekArrayEn[i].toUpperCase(), weekArrayCn[i]);
        }
        baseViewHolder.setText(R.id.tv_title, title.replace(",", "、"));

        StringBuilder content = new StringBuilder();
        for (DefenceTimeBean defenceBean : item) {
            String startTime = defenceBean.getStartTime();
            String endTime = defenceBean.getEndTime();
            // Entries lacking a space or colon in either time are skipped. Otherwise a time such
            // as "… 08:30:00" becomes 08:30: the code takes the token after the first space and
            // drops its last colon field.
            if (!startTime.contains(" ") || !startTime.contains(":")
                || !endTime.contains(" ") || !endTime.contains(":")) {
                continue;
            }
            String start = startTime.split(" ")[1];
            String end = endTime.split(" ")[1];
            start = start.substring(0, start.lastIndexOf(":"));
            end = end.substring(0, end.lastIndexOf(":"));
            content.append(start + "-" + end);
            content.append("、");
        }
        // Drops the trailing separator, or shows an empty string when no entry was valid.
        baseViewHolder.setText(R.id.tv_content,
                content.length() > 0 ? content.substring(0, content.length() - 1) : "");
    }
}
