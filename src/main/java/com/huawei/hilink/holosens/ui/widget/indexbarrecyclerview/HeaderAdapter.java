package com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * IndexBarRecyclerView 列表顶部的 adapter，显示在数据之前
 *
 * @param <VH> ViewHolder
 */
public abstract class HeaderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
