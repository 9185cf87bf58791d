/*
 * Shows one RecyclerView row per delivery record, with the channel name and the device serial
 * label. Any record whose state is not "SUCCESS" also gets an error row holding the text that
 * CloudVoiceErrorCodeUtil maps from the record's error message. The list is kept as passed, not
 * copied, and a null list shows no rows.
 */
package com.huawei.hilink.holosens.ui.mine.cloudvoice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.data.model.DeliverRecordBean;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.util.CloudVoiceErrorCodeUtil;

import java.util.List;

public class VoiceTransferChildAdapter extends RecyclerView.Adapter<VoiceTransferChildAdapter.VH> {

    List<DeliverRecordBean> data;

    public VoiceTransferChildAdapter(List<DeliverRecordBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View viewRoot = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloudvoice_child, parent,
                false);
        return new VH(viewRoot);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The local name hides the list field, so the list is read through this.data.
        DeliverRecordBean data = this.data.get(position);
        holder.titleView.setText(data.getChannelName());
        holder.snView.setText("S/N: ".concat(data.getDeviceId()));

        // Rows are recycled, so both branches set the error row visibility; setting it in only one
        // branch would let a reused success row keep an earlier error.
        if (data.getDistributionState().equals("SUCCESS")) {
            holder.errorLayout.setVisibility(View.GONE);
        } else {
            holder.errorLayout.setVisibility(View.VISIBLE);
            holder.errorText.setText(CloudVoiceErrorCodeUtil.INSTANCE.chineseErrorName(data.getErrorMsg()));
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Looks up the four child views once per inflated row, so binding does not search the layout
     * again.
     */
    static class VH extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView snView;
        LinearLayout errorLayout;
        TextView errorText;
        public VH(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_name);
            snView = itemView.findViewById(R.id.tv_sn);
            errorLayout = itemView.findViewById(R.id.error_layout);
            errorText = itemView.findViewById(R.id.error_text);
        }
    }
}
