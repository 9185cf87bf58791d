package com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * IndexBarRecyclerView 列表底部的 adapter，显示在数据之后
 *
 * @param <VH> ViewHolder
 */
public abstract class FooterAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
