/*
 * A RecyclerView adapter for a list of named rows, each with a checkbox and an optional icon,
 * whose checked state is held in checkBoxMap keyed by position rather than in the views. The
 * constructor seeds listSize unchecked entries, and setData supplies names and icons and marks
 * rows checked. onBindViewHolder copies that state onto each row and attaches a
 * ShareSelectItemAdapter$1 listener to clickable rows, and clicks or checkedAllItem change the map
 * and then rebind. getCheckedNumber and getCheckedItems read the map back. For the "最近分享" type,
 * setShareableTimes must run before any tap, because the limit dialog is only built there.
 */
package com.huawei.hilink.holosens.ui.mine.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.widget.NewTipDialog;
import com.huawei.hilink.holosens.ui.widget.TipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * ShareSelectItemAdapter
 */
public class ShareSelectItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives the row's checkbox and the new checked count after each toggle. The click path
     * calls it without a null check, so it must be set before any clickable row is tapped.
     */
    OnItemClickListener mOnItemClickListener;

    /**
     * Unboxed in onBindViewHolder. Every setData call assigns it, even one whose name list is
     * null.
     */
    private Boolean showIcon;

    /**
     * Drawable resource ids by position, shown for every type except "最近分享".
     */
    private List<Integer> mIconList;

    /**
     * Image URLs by position, loaded through Glide only for the "最近分享" type.
     */
    private List<String> mIconList2;

    private List<String> mNameList;

    private Context mContext;

    String type;

    /**
     * When this is 2, rows hide their checkbox and taps return before changing anything. Any other
     * value keeps selection enabled.
     */
    int displayIntent;

    /**
     * Matched with String.contains, so a row is pre-checked when its name occurs anywhere in this
     * text. For example, "cam12" pre-checks rows named "cam1" and "cam12".
     */
    private String selectedItem;

    /**
     * onBindViewHolder unboxes get(pos), so every bound position needs an entry. setData may also
     * add keys beyond the constructor's listSize.
     */
    Map<Integer, Boolean> checkBoxMap;

    TipDialog mShareLimitDialog;

    /**
     * The cap on checked rows for the "最近分享" type, compared with getCheckedNumber before an
     * unchecked row may become checked.
     */
    int mShareableTimes;

    /**
     * 构造方法.
     */
    public ShareSelectItemAdapter(Context context, int listSize, String type) {
        this.mContext = context;
        checkBoxMap = new HashMap<>();

        // Seeds an unchecked entry for each position 0 to listSize-1, so lookups before setData
        // find a value.
        for (int i = 0; i < listSize; ++i) {
            checkBoxMap.put(i, false);
        }

        this.type = type;
    }

    /**
     * setData.
     */
    public void setData(List<String> nameList, List<Integer> iconList, Boolean showIcon, String selectedItem,
        List<Boolean> checkedNum, List<String> urlList) {
        this.showIcon = showIcon;
        this.selectedItem = selectedItem;
        // A null list updates only showIcon and selectedItem. It keeps the earlier names, icons
        // and check state and does not refresh the view.
        if (nameList == null) {
            return;
        }

        if (mNameList != null) {
            mNameList.clear();
        } else {
            mNameList = new ArrayList<>(nameList.size());
        }
        mNameList.addAll(nameList);

        // For "最近分享", entries are overwritten by index from checkedNum. The other branch only ever
        // sets true, so checks from an earlier call survive.
        if (type.equals("最近分享") && checkedNum != null) {
            for (int i = 0; i < checkedNum.size(); i++) {
                checkBoxMap.put(i, checkedNum.get(i));
            }
        } else {
            for (int i = 0; i < mNameList.size(); i++) {
                // selectedItem must be non-null on this path.
                if (selectedItem.contains(mNameList.get(i))) {
                    checkBoxMap.put(i, true);
                }
            }
        }

        // A null icon or URL list keeps the previous one rather than clearing it.
        if (iconList != null) {
            if (mIconList != null) {
                mIconList.clear();
            } else {
                mIconList = new ArrayList<>(nameList.size());
            }
            mIconList.addAll(iconList);
        }

        if (urlList != null) {
            if (mIconList2 != null) {
                mIconList2.clear();
            } else {
                mIconList2 = new ArrayList<>(nameList.size());
            }
            mIconList2.addAll(urlList);
        }

        notifyDataSetChanged();
    }

    /**
     * setOnItemClickListener.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Only a row whose text equals basic_permission_item1 gets type 0. onBindViewHolder gives that
     * row no click listener and a half-transparent checkbox.
     */
    @Override
    public int getItemViewType(int position) {
        // 基础权限第一项不可点击，返回 0
        if (!mNameList.get(position).equals(mContext.getString(R.string.basic_permission_item1))) {
            return 1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // 加载子视图布局
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        ViewHolder viewHolder = ((ViewHolder) holder);
        // The top spacer shows only on the first row and the bottom spacer only on the last, so a
        // single row shows both.
        if (pos == 0) {
            viewHolder.marginTop.setVisibility(View.VISIBLE);
        } else {
            viewHolder.marginTop.setVisibility(View.GONE);
        }
        if (pos == mNameList.size() - 1) {
            viewHolder.marginBottom.setVisibility(View.VISIBLE);
        } else {
            viewHolder.marginBottom.setVisibility(View.GONE);
        }
        if (displayIntent == 2) {
            viewHolder.cbItem.setVisibility(View.GONE);
        } else {
            viewHolder.cbItem.setChecked(checkBoxMap.get(pos));
        }

        viewHolder.itemName.setText(mNameList.get(pos));
        if (showIcon) {
            viewHolder.itemCover.setVisibility(View.VISIBLE);
            // Remote avatars are circle-cropped, with the default account avatar shown while
            // loading.
            if (type.equals("最近分享")) {
                Glide.with(viewHolder.itemView).load(mIconList2.get(pos)).placeholder(
                    R.mipmap.ic_default_account_avatar).circleCrop().into(viewHolder.itemCover);
            } else {
                viewHolder.itemCover.setImageResource(mIconList.get(pos));
            }
        }

        if (getItemViewType(pos) == 1) {
            // A fresh listener capturing pos is set on each bind, replacing the one from the
            // holder's previous position.
            viewHolder.itemElement.setOnClickListener(new ShareSelectItemAdapter$1(this, pos, viewHolder));
        } else {
            viewHolder.cbItem.setAlpha(0.5f);
        }
    }

    /**
     * The dialog is built once. Its message embeds mShareableTimes as it was on the first call,
     * and later calls skip the block because the field is non-null. Both buttons only dismiss it.
     */
    private void initShareLimitDialog() {
        if (mShareLimitDialog == null) {
            mShareLimitDialog = new NewTipDialog(mContext);
            String contentText = mContext.getString(R.string.share_limit_content,
                mShareableTimes);
            mShareLimitDialog.setMessage(contentText);
            mShareLimitDialog.setTitle("").setMessage(mContext.getString(R.string.share_limit_content,
                mShareableTimes)).setMessageTopMargin(15).setSingle(true)
                .setPositive(mContext.getString(R.string.acknowledge))
                .setPositiveResId(mContext.getColor(R.color.black_0F_5))
                .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    mShareLimitDialog.dismiss();
                }

                @Override
                public void onNegativeClick() {
                    mShareLimitDialog.dismiss();
                }
            });
        }
    }

    /**
     * Counts the entries currently set to true. performClick calls this before and after a toggle
     * to enforce the limit and to report the count.
     */
    public int getCheckedNumber() {
        int count = 0;
        for (Map.Entry<Integer, Boolean> entry : checkBoxMap.entrySet()) {
            if (entry.getValue() && count <= checkBoxMap.size()) {
                count++;
            }
        }
        return count;
    }

    /**
     * The values are listed in the map's entry iteration order.
     */
    public List<Boolean> getCheckedItems() {
        List<Boolean> list = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> entry : checkBoxMap.entrySet()) {
            list.add(entry.getValue());
        }
        return list;
    }

    /**
     * A select-all toggle: if any entry is unchecked, every entry becomes checked; if all are
     * checked, every entry becomes unchecked. For example, [true, false, true] becomes all true,
     * and [true, true] becomes all false. OnItemClickListener is not called, so the caller must
     * read getCheckedNumber itself.
     */
    public void checkedAllItem() {
        Set<Map.Entry<Integer, Boolean>> entrySet = checkBoxMap.entrySet();
        Iterator<Map.Entry<Integer, Boolean>> iterator = entrySet.iterator();
        boolean allChecked = false;
        while (iterator.hasNext()) {
            Map.Entry<Integer, Boolean> entry = iterator.next();
            if (!entry.getValue()) {
                // Finding one unchecked entry is enough to make true the value written to all
                // entries.
                allChecked = true;
                break;
            }
        }
        Set<Map.Entry<Integer, Boolean>> entrySet1 = checkBoxMap.entrySet();
        for (Map.Entry<Integer, Boolean> entry : entrySet1) {
            // For the basic_permission type, entry 0 keeps its current state.
            if (type.equals(mContext.getString(R.string.basic_permission)) && entry.getKey() == 0) {
                continue;
            }
            entry.setValue(allChecked);
        }
        getCheckedNumber();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Stays 0 until setData has received a non-null list, so no bind runs before mNameList
        // exists.
        return mNameList == null ? 0 : mNameList.size();
    }

    /**
     * ItemClickListener.
     */
    public interface OnItemClickListener {
        /**
         * onItemClick.
         */
        void onItemClick(View view, int position);
    }

    /**
     * ViewHolder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbItem;

        TextView itemName;

        ImageView itemCover;

        /**
         * The row's click target, which receives the listener instead of the checkbox itself.
         */
        LinearLayout itemElement;

        ImageView marginTop;

        ImageView marginBottom;

        /**
         * 构造方法.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once per holder and reused on every rebind.
            cbItem = itemView.findViewById(R.id.cb_item);
            itemName = itemView.findViewById(R.id.tv_item_name);
            itemCover = itemView.findViewById(R.id.iv_cover);
            itemElement = itemView.findViewById(R.id.share_item_element);
            marginTop = itemView.findViewById(R.id.iv_item_share_margin_top);
            marginBottom = itemView.findViewById(R.id.iv_item_share_margin_bottom);
        }
    }

    /**
     * setDisplayIntent.
     */
    public void setDisplayIntent(int displayIntent) {
        // Does not refresh the view, so rows already shown change only at their next bind.
        this.displayIntent = displayIntent;
    }

    /**
     * setShareableTimes.
     */
    public void setShareableTimes(int shareableTimes) {
        // Builds the limit dialog only for the "最近分享" type. A later call changes the cap but not
        // the dialog text.
        this.mShareableTimes = shareableTimes;
        if (type.equals("最近分享")) {
            initShareLimitDialog();
        }
    }
}
