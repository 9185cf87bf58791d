/*
 * Lists face groups with an icon chosen by name and, depending on mode, either a selection marker
 * or a long-press bubble menu. One popup is built in the constructor and reused. Each long press
 * rebinds the menu's rename and delete entries to that row's group before showing it, so the menu
 * acts on the group last pressed. Those entry listeners read mBubblePopupWindow and
 * mBubbleCallback back from this adapter, so setBubbleCallback must be called before the menu is
 * used.
 */
package com.huawei.hilink.holosens.ui.mine.peoplemg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cpiz.android.bubbleview.BubbleLinearLayout;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.model.peoplemg.FaceGroup;
import com.huawei.hilink.holosens.ui.widget.MyBubblePopupWindow;

import rx.functions.Action2;

public class PeopleGroupAdapter extends BaseQuickAdapter<FaceGroup, BaseViewHolder> {
    /**
     * Receives "rename" or "delete" plus the group; package-private so the bubble listeners can
     * call it.
     */
    Action2<String, FaceGroup> mBubbleCallback;
    /**
     * Single popup shared by every row; the bubble listeners dismiss it before calling back.
     */
    MyBubblePopupWindow mBubblePopupWindow;
    private Context mContext;
    private boolean mIsSelectMode;
    private boolean mIsSingleSelect;
    /**
     * Holds the rename and delete entries, which are looked up again on each long press.
     */
    private BubbleLinearLayout mBubbleLinearLayout;

    public PeopleGroupAdapter(Context context) {
        super(R.layout.item_people_group);
        mContext = context;
        bubbleInit(mContext);
    }

    public void bubbleInit(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root's layout parameters are ignored; the popup then
        // closes on touches outside it.
        View bubbleLayout = inflater.inflate(R.layout.bubble_target_group, null);
        mBubbleLinearLayout = bubbleLayout.findViewById(R.id.layout_bubble_alarm_voice);
        mBubblePopupWindow = new MyBubblePopupWindow(bubbleLayout, mBubbleLinearLayout);
        mBubblePopupWindow.setCancelOnTouchOutside(true);
        mBubblePopupWindow.setClippingEnabled(false);
    }

    public void setBubbleCallback(Action2<String, FaceGroup> bubbleCallback) {
        mBubbleCallback = bubbleCallback;
    }

    public boolean isSelectMode() {
        return mIsSelectMode;
    }

    public void setSelectMode(boolean selectMode) {
        // Doesn't refresh rows; the new mode shows only after the caller notifies the adapter.
        this.mIsSelectMode = selectMode;
    }

    public boolean isSingleSelect() {
        return mIsSingleSelect;
    }

    public void setSingleSelect(boolean singleSelect) {
        mIsSingleSelect = singleSelect;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FaceGroup item) {
        baseViewHolder.setText(R.id.name, item.getName());
        // Names are compared with the localized black-list and white-list strings, so any group
        // with exactly that name gets the special icon; getName() must not be null.
        if (item.getName().equals(baseViewHolder.itemView.getContext().getString(R.string.black_list))) {
            baseViewHolder.setImageResource(R.id.dev_type, R.mipmap.ic_people_group_black);
        } else if (item.getName().equals(baseViewHolder.itemView.getContext().getString(R.string.white_list))) {
            baseViewHolder.setImageResource(R.id.dev_type, R.mipmap.ic_people_group_white);
        } else {
            baseViewHolder.setImageResource(R.id.dev_type, R.mipmap.ic_people_group);
        }
        if (mIsSelectMode) {
            // Single select shows radio icons and multiple select shows round checkboxes; both
            // follow item.isChecked().
            if (mIsSingleSelect) {
                baseViewHolder.setImageResource(R.id.btn_choose,
                        item.isChecked() ? R.mipmap.ic_radio_checked : R.mipmap.ic_radio_normal);
            } else {
                baseViewHolder.setImageResource(R.id.btn_choose,
                        item.isChecked() ? R.mipmap.ic_checkbox_round_active : R.mipmap.ic_checkbox_round_normal);
            }
        } else {
            baseViewHolder.setGone(R.id.btn_choose, true);
            // Only groups whose isFixed() is true open the menu; the others clear the listener so
            // a recycled row doesn't keep another group's long press.
            if (item.isFixed()) {
                baseViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Listeners are rebound before showing because the popup is shared across
                        // rows.
                        setBubbleOnClickListener(item);
                        mBubblePopupWindow.showArrowAutoUpDown(baseViewHolder.itemView);
                        // Returning true consumes the long press, so no ordinary click follows it.
                        return true;
                    }
                });
            } else {
                baseViewHolder.itemView.setOnLongClickListener(null);
            }
        }
        // Hides the divider on the last row: with three groups and no header or footer,
        // getItemCount() is 3 and the row at position 2 has none.
        baseViewHolder.setGone(R.id.divider, getItemPosition(item) == getItemCount() - 1);
    }

    private void setBubbleOnClickListener(final FaceGroup faceGroup) {
        // New listeners replace those left by any earlier long press.
        TextView bubbleRename = mBubbleLinearLayout.findViewById(R.id.bubble_rename);
        bubbleRename.setOnClickListener(new BubbleRenameClickListener(this, faceGroup));

        TextView bubbleDelete = mBubbleLinearLayout.findViewById(R.id.bubble_delete);
        bubbleDelete.setOnClickListener(new BubbleDeleteClickListener(this, faceGroup));
    }
}
