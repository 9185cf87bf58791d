/*
 * Renders a strip of fixed-size time bars, one per entry in the marked-position list. Unmarked
 * entries get a plain background, and marked entries get a left-to-right linear gradient built
 * from two consecutive colors. A shared cursor walks the color list as bars bind, and every bind
 * moves it forward by one. The colors therefore line up only when each bar binds once, in position
 * order, after setData.
 */
package com.huawei.hilink.holosens.ui.mine.share.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;

import java.util.ArrayList;
import java.util.List;

public class DaytimeBarAdapter extends RecyclerView.Adapter<DaytimeBarAdapter.ViewHolder> {
    private Context context;
    private List<Integer> mColors;
    private List<Boolean> mMarkedPosition; // 记录哪些时间段是被标记的

    private int width = 0;
    private int height = 0;
    /**
     * Cursor into mColors. Each bound bar advances it by one, so the bar at position p, bound in
     * order, reads colors start+p and start+p+1.
     */
    private int count = 0; // 记录当前使用的colors集合索引

    public void setBarSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // 提供一个设置数据的方法
    public void setData(List<Integer> colors, List<Boolean> markedPosition, int startIndexInMarkedPosition) {
        if (mColors == null) {
            mColors = new ArrayList<>();
        } else {
            mColors.clear();
        }
        mColors.addAll(colors);

        if (mMarkedPosition == null) {
            mMarkedPosition = new ArrayList<>();
        } else {
            mMarkedPosition.clear();
        }

        // The cursor starts at the caller's offset. With start 0 and marks [true, false, true],
        // bar 0 uses colors 0 and 1, bar 1 moves the cursor to 2, and bar 2 uses colors 2 and 3.
        this.count = startIndexInMarkedPosition;
        mMarkedPosition.addAll(markedPosition);
        notifyDataSetChanged();
    }

    public DaytimeBarAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public DaytimeBarAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 加载时间条
        View view = LayoutInflater.from(context).inflate(R.layout.item_daytime, parent, false);
        return new DaytimeBarAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DaytimeBarAdapter.ViewHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams = holder.bar.getLayoutParams();
        // Every bar takes the size from setBarSize; until that is called, both dimensions are 0.
        layoutParams.width = width;
        layoutParams.height = height;
        holder.bar.setLayoutParams(layoutParams);

        // Unmarked bars still advance the cursor, so later marked bars keep their own color pair.
        if (!mMarkedPosition.get(position)) {
            // 显示未标记背景
            count++;
            Drawable drawable = context.getDrawable(R.drawable.bg_share_un_color_time_bar);
            holder.bar.setBackground(drawable);
            return;
        }

        // 显示渐变背景色
        int[] colors = new int[] {mColors.get(count), mColors.get(++count)};
        final GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        holder.bar.setBackground(drawable);
    }

    @Override
    public int getItemCount() {
        // Reports zero items until setData is called, so the bind method never reads the null
        // lists.
        return mMarkedPosition == null ? 0 : mMarkedPosition.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView bar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            bar = itemView.findViewById(R.id.tv_daytime_bar);
        }
    }
}
