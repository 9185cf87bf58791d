/*
 * Shows delivery records in sections, one per title, each with a nested list of the records under
 * that title. setData copies two parallel lists, titles and groups, where the group at index i
 * belongs to title i, and then redraws everything. Binding turns the title key into a string
 * resource through CloudVoiceErrorCodeUtil, appends the group size, and gives the row's inner
 * RecyclerView a fresh child adapter.
 */
package com.huawei.hilink.holosens.ui.mine.cloudvoice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.data.model.DeliverRecordBean;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.util.CloudVoiceErrorCodeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VoiceTransferParentAdapter extends RecyclerView.Adapter<VoiceTransferParentAdapter.BaseVH>{
    /**
     * Parallel to beans: the title at index i names the group at the same index in beans. It stays
     * null until the first setData, and getItemCount reports that as 0 items.
     */
    List<String> titles;
   List<List<DeliverRecordBean>> beans;

    static class BaseVH extends RecyclerView.ViewHolder {

        TextView titleView;
        RecyclerView contentRv;
        List<DeliverRecordBean> beans;
        LinearLayout moreView;
        public BaseVH(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.cloud_voice_title);
            contentRv = itemView.findViewById(R.id.cloud_voice_recycler);
            moreView = itemView.findViewById(R.id.msg_search_more_layout);
        }

        /**
         * Every bind replaces the nested adapter and layout manager. Nested scrolling is turned
         * off so that scrolling is left to the outer list.
         */
        public void rv_init(List<DeliverRecordBean> beans) {
            this.beans = beans;
            VoiceTransferChildAdapter adapter = new VoiceTransferChildAdapter(beans);
            contentRv.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            contentRv.setLayoutManager(layoutManager);
            contentRv.setNestedScrollingEnabled(false);
            contentRv.setHasFixedSize(true);
        }
    }

    /**
     * Copies the given outer lists into this adapter's own lists, reusing them after the first
     * call, so later changes to the caller's outer lists do not change the shown rows.
     */
    public void setData(List<String> titles, List<List<DeliverRecordBean>> beans) {
        if(this.titles==null) {
            this.titles = new ArrayList<>();
        } else {
            this.titles.clear();
        }
        this.titles.addAll(titles);

        if(this.beans==null) {
            this.beans = new ArrayList<>();
        } else {
            this.beans.clear();
        }
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloudvoice_parent, parent, false);
        return new BaseVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseVH holder, int position) {
        String title = titles.get(position);
        int titleName = CloudVoiceErrorCodeUtil.INSTANCE.chineseErrorName(title);
        // For example, a key whose string resource reads "Failed", with three records, is shown as
        // "Failed  (3)"; Locale.ROOT keeps the count in ASCII digits.
        title = holder.itemView.getResources().getString(titleName);
        holder.titleView.setText(title.concat("  ").concat(String.format(Locale.ROOT, "(%d)", this.beans.get(position).size())));
        holder.rv_init(beans.get(position));
    }

    @Override
    public int getItemCount() {
        return titles==null?0:titles.size();
    }
}
