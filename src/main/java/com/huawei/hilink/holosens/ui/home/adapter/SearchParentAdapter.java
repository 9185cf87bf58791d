/*
 * Shows grouped search results, one outer row per map entry, each with a title and a nested list.
 * setData copies keys into mTitles and values into mData in the map's iteration order, keeping the
 * two lists index-aligned. Binding hides empty groups and, in global search, hides titles.
 * BaseVH.rv_init builds a fresh inner adapter that shows a Message as title and time and a Channel
 * as its name. Unless showAll is set, a group shows at most three entries, and the "more" row
 * appears when there are more.
 */
package com.huawei.hilink.holosens.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchParentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int START_SEARCH = 100;
    /**
     * Index-aligned with mTitles: entry i is the result list for title i.
     */
    private List<List<Object>> mData;
    private List<String> mTitles;
    private Context mContext;
    private String mChatId;
    private int mChatType;
    private String mKeyword;
    /**
     * Null until the first setData. Binding unboxes it, which is reached only after setData
     * because getItemCount is 0 while mTitles is null.
     */
    private Boolean mShowAll;
    private String mSearchType;
    private View.OnClickListener mListener;
    private boolean mGlobalSearch;


    public SearchParentAdapter(Context context, String chatId, int chatType) {
        mContext = context;
        mChatId = chatId;
        mChatType = chatType;
    }

    public void setListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_search_base, parent, false);
        return new BaseVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The same position indexes both lists, relying on setData having filled them in step.
        List<Object> datas = mData.get(position);
        String title = mTitles.get(position);
        BaseVH baseVH = (BaseVH) holder;
        // The holder keeps the group's full list, even when only the first three are shown.
        baseVH.beans = datas;
        if (null != datas && datas.size() > 0) {
            baseVH.msgSearchBase.setVisibility(View.VISIBLE);
            if (mGlobalSearch) {
                baseVH.titleView.setVisibility(View.GONE);
            } else {
                baseVH.titleView.setVisibility(View.VISIBLE);
            }
            baseVH.titleView.setText(title);
            baseVH.rv_init(datas, mKeyword, mShowAll);
            // For example, 5 results with showAll false show 3 rows plus the "more" row; with 3 or
            // fewer results it stays hidden.
            baseVH.moreView.setVisibility((datas.size() > 3 && !mShowAll) ? View.VISIBLE : View.GONE);
            baseVH.moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // no action on click
                }
            });
        } else {
            baseVH.msgSearchBase.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return null == mTitles ? 0 : mTitles.size();
    }

    public void setData(Map<String, List<Object>> map, String keyword, Boolean showAll, String type,
                        boolean globalSearch) {
        // A null map keeps the previous results and triggers no redraw.
        if (map == null) {
            return;
        }
        // The existing lists are reused and cleared, so no stale groups remain from the previous
        // search.
        if (null == mData) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }
        if (null == mTitles) {
            mTitles = new ArrayList<>();
        } else {
            mTitles.clear();
        }
        mShowAll = false;
        mSearchType = "";

        // Keys must be Strings and values Lists, or the casts throw ClassCastException. Group
        // order follows the map's iteration order, for example insertion order for a
        // LinkedHashMap.
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry mapEntry = (Map.Entry) iterator.next();
            mTitles.add((String) mapEntry.getKey());
            mData.add((List<Object>) mapEntry.getValue());
        }
        mKeyword = keyword;
        mShowAll = showAll;
        mSearchType = type;
        mGlobalSearch = globalSearch;
        // Redraws all groups, since titles, counts and flags may all have changed.
        notifyDataSetChanged();
    }

    static class BaseVH extends RecyclerView.ViewHolder {
        TextView titleView;
        RecyclerView contentRv;
        LinearLayout moreView;
        LinearLayout msgSearchBase;
        List<Object> beans;

        public BaseVH(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.msg_search_title);
            contentRv = itemView.findViewById(R.id.msg_search_recycler);
            moreView = itemView.findViewById(R.id.msg_search_more_layout);
            msgSearchBase = itemView.findViewById(R.id.ll_msg_search_base);
        }

        /**
         * Builds a new layout manager and adapter on every bind, so the inner list always matches
         * the list passed in.
         */
        public void rv_init(List<Object> list, String keyword, boolean showAll) {
            List<Object> showList;
            if (showAll || list.size() <= 3) {
                showList = list;
            } else {
                // subList is a view backed by the group list, e.g. 7 results give items 0 to 2
                // without copying.
                showList = list.subList(0, 3);
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            contentRv.setLayoutManager(layoutManager);
            contentRv.setNestedScrollingEnabled(true);
            contentRv.setHasFixedSize(true);
            // One row per result: an alarm message shows its title and time, a video spot its name.
            contentRv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(android.R.layout.simple_list_item_2, parent, false);
                    return new RecyclerView.ViewHolder(view) { };
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    // Beans that are neither Message nor Channel leave both text views as they
                    // were.
                    Object bean = showList.get(position);
                    TextView name = holder.itemView.findViewById(android.R.id.text1);
                    TextView detail = holder.itemView.findViewById(android.R.id.text2);
                    if (bean instanceof Message) {
                        name.setText(((Message) bean).getTitle());
                        detail.setText(((Message) bean).getTimeOnly());
                    } else if (bean instanceof Channel) {
                        name.setText(((Channel) bean).getChannelName());
                        // Cleared because the two-line row layout also carries a time for
                        // messages.
                        detail.setText("");
                    }
                }

                @Override
                public int getItemCount() {
                    return showList.size();
                }
            });
        }
    }
}
