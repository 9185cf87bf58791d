/*
 * Shows a checkable list of alarm event types, one row per bean with its name, icon and checked
 * flag. Tapping a row flips the row's check box and reports the row position and new state through
 * the Action2 callback. The adapter itself never writes the bean's checked flag. getCheckedEvents
 * reads only those flags, so it reflects whatever state was stored in the beans.
 */
package com.huawei.hilink.holosens.ui.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.home.live.AlarmEventViewBean;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action2;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.Holder> {
    /**
     * Held by reference: setEvents stores the caller's list and getEvents hands the same list
     * back. It stays null until setEvents is called.
     */
    private ArrayList<AlarmEventViewBean> mEvents;
    /**
     * Gets (position, new checked state) after each row tap; may be null, in which case taps only
     * change the check box.
     */
    Action2<Integer, Boolean> mCallback;

    public EventAdapter(Action2<Integer, Boolean> callback) {
        this.mCallback = callback;
    }

    public ArrayList<AlarmEventViewBean> getEvents() {
        return mEvents;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event, parent, false);
        return new Holder(view);
    }

    /**
     * Replaces the list without copying and redraws every row.
     */
    public void setEvents(ArrayList<AlarmEventViewBean> events) {
        mEvents = events;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        // Never reached with a null list, because getItemCount reports 0 rows then.
        AlarmEventViewBean curBean = mEvents.get(position);
        holder.tv.setText(curBean.getName());
        holder.cb.setChecked(curBean.isChecked());
        holder.iv.setImageResource(curBean.getImgRes());
        // Set again on every bind because holders are recycled; the captured position is the one
        // from this bind.
        holder.llEventTypeItem.setOnClickListener(new View.OnClickListener() {
            @IgnoreClick
            @Override
            public void onClick(View v) {
                // The view is toggled before the callback so it reports the new state, e.g. an
                // unchecked row yields (position, true).
                holder.cb.setChecked(!holder.cb.isChecked());
                if (mCallback != null) {
                    mCallback.call(position, holder.cb.isChecked());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mEvents == null ? 0 : mEvents.size();
    }

    /**
     * Needs setEvents to have been called first; with a null list the loop throws. Returns a new
     * list in list order.
     */
    public List<AlarmEventViewBean> getCheckedEvents() {
        List<AlarmEventViewBean> events = new ArrayList<>();
        for (AlarmEventViewBean item : mEvents) {
            if (item.isChecked()) {
                events.add(item);
            }
        }
        return events;
    }

    public static class Holder extends RecyclerView.ViewHolder {

        TextView tv;
        CheckBox cb;
        ImageView iv;
        LinearLayout llEventTypeItem;


        public Holder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_event_type);
            cb = itemView.findViewById(R.id.cb);
            // The check box draws the row's pressed state and takes no clicks itself, so taps
            // reach the row listener instead.
            cb.setDuplicateParentStateEnabled(true);
            cb.setClickable(false);
            iv = itemView.findViewById(R.id.iv);
            llEventTypeItem = itemView.findViewById(R.id.event_track_ll_event_type_item);
        }
    }
}
