/*
 * Binds a list of per-day groups of recording time sections to rows of item_video_record_plan,
 * each row showing a day label and a short time summary. convert maps the group's day number to a
 * localized label and calls getTimeStr to build the summary. Day 0 shows as every day, 1 to 7 as
 * Monday to Sunday, and any other number gives a blank label. The adapter starts with an empty
 * list and reuses a single StringBuilder for every row it binds.
 */
package com.huawei.hilink.holosens.ui.devices.recordingplan.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.TimeSection;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.TimeSectionSortByDay;
import com.huawei.hilink.holosens.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * video play adapter
 *
 */
@SuppressWarnings("checkstyle:DesignForExtension")
public class VideoPlayAdapter extends BaseQuickAdapter<TimeSectionSortByDay, BaseViewHolder> {
    /**
     * Day numbers match TimeSectionSortByDay's dayOfWeek, with 0 standing for every day.
     */
    private final int WEEK_DAY_EVERYDAY = 0;
    private final int WEEK_DAY_MONDAY = 1;
    private final int WEEK_DAY_TUESDAY = 2;
    private final int WEEK_DAY_WEDNESDAY = 3;
    private final int WEEK_DAY_THURSDAY = 4;
    private final int WEEK_DAY_FRIDAY = 5;
    private final int WEEK_DAY_SATURDAY = 6;
    private final int WEEK_DAY_SUNDAY = 7;
    private Context context;
    /**
     * Shared by all rows and cleared at the start of each getTimeStr call, so no text carries over
     * from the previously bound row.
     */
    private final StringBuilder mStringBuilder;

    private DeleteVideoPlayListener listener;

    /**
     * delete video play listener
     *
     */
    public interface DeleteVideoPlayListener {
        /**
         * Receives the section the user asked to remove.
         */
        void ondeleteitem(TimeSection section);
    }

    /**
     * constructor
     *
     * @param context context
     */
    public VideoPlayAdapter(Context context) {
        // Starts with an empty data list; rows appear once data is set on the adapter.
        super(R.layout.item_video_record_plan, new ArrayList<>());
        this.context = context;
        mStringBuilder = new StringBuilder();
    }

    @Override
    protected void convert(BaseViewHolder helper, TimeSectionSortByDay timeSections) {
        int dayOfWeek = timeSections.getDayOfWeek();
        String dayStr;
        if (dayOfWeek == WEEK_DAY_EVERYDAY) {
            dayStr = context.getString(R.string.everyday);
        } else if (dayOfWeek == WEEK_DAY_MONDAY) {
            dayStr = context.getString(R.string.week_monday);
        } else if (dayOfWeek == WEEK_DAY_TUESDAY) {
            dayStr = context.getString(R.string.week_tuesday);
        } else if (dayOfWeek == WEEK_DAY_WEDNESDAY) {
            dayStr = context.getString(R.string.week_wednesday);
        } else if (dayOfWeek == WEEK_DAY_THURSDAY) {
            dayStr = context.getString(R.string.week_thursday);
        } else if (dayOfWeek == WEEK_DAY_FRIDAY) {
            dayStr = context.getString(R.string.week_friday);
        } else if (dayOfWeek == WEEK_DAY_SATURDAY) {
            dayStr = context.getString(R.string.week_saturday);
        } else if (dayOfWeek == WEEK_DAY_SUNDAY) {
            dayStr = context.getString(R.string.week_sunday);
        } else {
            // Day numbers outside 0 to 7 leave the day label empty.
            dayStr = "";
        }
        helper.setText(R.id.tv_day, dayStr);
        helper.setText(R.id.tv_time, getTimeStr(timeSections));
    }

    private CharSequence getTimeStr(TimeSectionSortByDay timeSections) {
        List<TimeSection> sections = timeSections.getTimeSections();
        mStringBuilder.delete(0, mStringBuilder.length());
        // show at most two sections, followed by an ellipsis if there are more
        for (int i = 0; i < sections.size(); i++) {
            // Example: sections 08:00:00-12:00:00, 13:00:00-18:00:00 and 20:00:00-22:00:00 give
            // "08:00-12:00、13:00-18:00…".
            if (i > 1) {
                mStringBuilder.append("…");
                break;
            }
            TimeSection timeSection = sections.get(i);
            // Reformats from HH:mm:ss to HH:mm, dropping the seconds.
            mStringBuilder.append(DateUtil.string2String(timeSection.getStartTime(),
                    "HH:mm:ss", "HH:mm"));
            mStringBuilder.append("-");
            mStringBuilder.append(DateUtil.string2String(timeSection.getEndTime(),
                    "HH:mm:ss", "HH:mm"));

            // The separator goes only after the first range, and only when another follows; after
            // the second range the loop either ends or adds the ellipsis.
            if (i != sections.size() - 1 && i == 0) {
                mStringBuilder.append("、");
            }
        }
        return mStringBuilder.toString();
    }

    /**
     * Replaces any previously set listener.
     */
    public void setListener(DeleteVideoPlayListener listener) {
        this.listener = listener;
    }
}
