/*
 * Shows one row per alarm type with an icon, a title and a state button, and tracks whether the
 * user's choices differ from what was loaded. setData takes the list and records each item's state
 * ordinal in mBitList. checkModified compares against that snapshot, while isSelectedAll and
 * getSubmissionMap read the current states. Row taps go to AlarmSubscriptionClickListener, which
 * changes the bean in place and reports back through the SubscriptionCallback held here.
 * checkedAll and uncheckedAll change every item at once without calling the callback.
 */
package com.huawei.hilink.holosens.ui.home.subscription.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.home.subscription.data.model.AlarmSubscriptionState;
import com.huawei.hilink.holosens.ui.home.subscription.data.model.SelectableAlarmTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmSubscriptionAdapter extends RecyclerView.Adapter<AlarmSubscriptionAdapter.alarmVH> {
    private List<SelectableAlarmTypeBean> mData;
    /**
     * Ordinal of each item's state when setData ran, at the same index as mData. Bulk setters and
     * taps leave it untouched, so it stays the baseline.
     */
    private int[] mBitList;
    /**
     * Package-private so the click listener can call it directly.
     */
    SubscriptionCallback mCallback;

    public AlarmSubscriptionAdapter(SubscriptionCallback callback) {
        mCallback = callback;
    }

    public void setData(List<SelectableAlarmTypeBean> data) {
        // Null or empty input is ignored, and the previous list stays shown.
        if (data == null || data.isEmpty()) {
            return;
        }
        if (mData != null) {
            mData.clear();
        }

        // The list is kept by reference, so state changes made here are visible to whoever passed
        // it in.
        mData = data;
        mBitList = new int[mData.size()];
        for (int i = 0; i < mData.size(); i++) {
            mBitList[i] = mData.get(i).getmState().ordinal();
        }
        notifyDataSetChanged();
    }

    public void checkedAll() {
        for (SelectableAlarmTypeBean item : mData) {
            item.setmState(AlarmSubscriptionState.SUBSCRIBED);
        }
        notifyDataSetChanged();
    }

    public void uncheckedAll() {
        for (SelectableAlarmTypeBean item : mData) {
            item.setmState(AlarmSubscriptionState.UNSUBSCRIBED);
        }
        notifyDataSetChanged();
    }

    public List<SelectableAlarmTypeBean> getData() {
        return mData;
    }

    /**
     * Returns true as soon as any item's state ordinal differs from the snapshot. Toggling an item
     * away and back again counts as unmodified.
     */
    public boolean checkModified() {
        if (mData == null || mData.isEmpty()) {
            return false;
        }

        for (int i = 0; i < mData.size(); i++) {
            if (mBitList[i] != mData.get(i).getmState().ordinal()) {
                return true;
            }
        }
        return false;
    }

    /**
     * PORTION counts as not selected, so only a list whose items are all in other states returns
     * true; an empty list also returns true.
     */
    public boolean isSelectedAll() {
        for (int i = 0; i < mData.size(); i++) {
            if (AlarmSubscriptionState.UNSUBSCRIBED == mData.get(i).getmState()
                || AlarmSubscriptionState.PORTION == mData.get(i).getmState()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keys are the state descriptions of SUBSCRIBED and UNSUBSCRIBED, and each key is present only
     * with a non-empty list. PORTION items go in neither list. For example, items in states
     * SUBSCRIBED, PORTION and UNSUBSCRIBED give one type in each list.
     */
    public Map<String, List<String>> getSubmissionMap() {
        Map<String, List<String>> result = new HashMap<>();
        List<String> subList = new ArrayList<>();
        List<String> unSubList = new ArrayList<>();
        for (SelectableAlarmTypeBean bean : mData) {
            if (bean.getmState() == AlarmSubscriptionState.SUBSCRIBED) {
                subList.add(bean.getAlarmType());
                continue;
            }
            if (bean.getmState() == AlarmSubscriptionState.UNSUBSCRIBED) {
                unSubList.add(bean.getAlarmType());
            }
        }
        if (!subList.isEmpty()) {
            result.put(AlarmSubscriptionState.SUBSCRIBED.getmDescription(), subList);
        }
        if (!unSubList.isEmpty()) {
            result.put(AlarmSubscriptionState.UNSUBSCRIBED.getmDescription(), unSubList);
        }
        return result;

    }

    // holder
    public static class alarmVH extends RecyclerView.ViewHolder {
        //显示的alarm类型图片
        ImageView imgView;
        //标题
        TextView titleView;
        //选择按钮
        Button selectBtn;

        public alarmVH(@NonNull View view) {
            super(view);
            imgView = view.findViewById(R.id.subscription_img);
            titleView = view.findViewById(R.id.subscription_title);
            selectBtn = view.findViewById(R.id.subscription_sel_btn);
        }
    }

    @NonNull
    @Override
    public alarmVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscription, parent, false);
        alarmVH holder = new alarmVH(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull alarmVH holder, int position) {
        SelectableAlarmTypeBean curAlarm = mData.get(position);
        holder.imgView.setImageResource(curAlarm.getAlarmImgRes());
        holder.titleView.setText(curAlarm.getAlarmTypeChinese());
        holder.selectBtn.setBackgroundResource(curAlarm.getmState().getResourceID());
        // Each bind creates a new listener, which ties the button to the bean and holder at this
        // position.
        holder.selectBtn.setOnClickListener(new AlarmSubscriptionClickListener(this, curAlarm, holder));
    }

    @Override
    public int getItemCount() {
        // Returns zero until the first non-empty setData.
        return mData == null ? 0 : mData.size();
    }
}
