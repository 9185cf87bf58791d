/*
 * Caches the item layout's tv_content text view once per holder, so the month and year adapters
 * can set its label, selected state and colour on each bind.
 */
package com.huawei.hilink.holosens.ui.widget.calendar;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;

public class MonthItemVH extends RecyclerView.ViewHolder {

    TextView mTvContent;

    public MonthItemVH(@NonNull View itemView) {
        super(itemView);
        mTvContent = itemView.findViewById(R.id.tv_content);
    }
}
