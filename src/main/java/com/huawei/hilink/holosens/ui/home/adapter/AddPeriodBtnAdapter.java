/*
 * Shows a single fixed "add period" button row in a RecyclerView and forwards taps on it to an
 * optional Action0 callback. Each inflated row gets an AddPeriodClickListener holding this
 * adapter, which reads mAddPeriodCallback at click time, so a callback set after the row is
 * created still fires.
 */
package com.huawei.hilink.holosens.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;

import rx.functions.Action0;

public class AddPeriodBtnAdapter extends RecyclerView.Adapter<AddPeriodBtnAdapter.VH> {
    private LayoutInflater mLayoutInflater;
    /**
     * Package-private so AddPeriodClickListener can read it; while null, taps do nothing.
     */
    Action0 mAddPeriodCallback;

    public AddPeriodBtnAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.item_add_period, parent,
            false);
        v.setOnClickListener(new AddPeriodClickListener(this));
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
    }

    public void setAddPeriodCallback(Action0 addPeriodCallback) {
        this.mAddPeriodCallback = addPeriodCallback;
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, the add button.
        return 1;
    }

    class VH extends RecyclerView.ViewHolder {
        public VH(@NonNull View itemView) {
            super(itemView);
        }
    }
}
