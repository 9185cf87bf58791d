/*
 * Builds the custom views of the main screen's three tabs for a TabLayoutMediator and keeps
 * references to their unread badges. The mediator calls onConfigureTab once per position, which
 * inflates a view and sets its icon to a StateListDrawable that switches between a selected and a
 * normal image. Tab 0 records the message badge views and tab 2 records the mine badge views.
 * setUnread then drives those message badge views through the overridable getters, so it only
 * works after the badge's tab has been configured.
 */
package com.huawei.hilink.holosens.ui.main;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.widget.DrawerIcon;

public class TabConfigStrategy implements TabLayoutMediator.TabConfigurationStrategy {

    private final Context mContext;
    private final String[] mTabStrArray;
    /**
     * Each row is a tab position; column 0 is the selected image and column 1 the normal image.
     */
    protected int[][] mIconRes = new int[][]{
        {R.drawable.bg_home_tab, R.mipmap.ic_tab_home_normal},
        {R.mipmap.ic_tab_smart_selected, R.mipmap.ic_tab_smart_normal},
        {R.mipmap.ic_tab_my_selected, R.mipmap.ic_tab_my_normal}
    };
    protected FrameLayout mMessageBadgeLayout;
    protected TextView mMessageBadge;
    protected ImageView mMessageUnreadRedDot;
    protected FrameLayout mMineBadgeLayout;
    protected TextView mMineBadge;
    private String prevIdentity;

    TabConfigStrategy(Context context) {
        mContext = context;
        mTabStrArray = mContext.getResources().getStringArray(R.array.tab);
    }

    public FrameLayout getmMessageBadgeLayout() {
        return mMessageBadgeLayout;
    }

    public TextView getmMessageBadge() {
        return mMessageBadge;
    }

    public ImageView getMessageUnreadRedDot() {
        return mMessageUnreadRedDot;
    }

    public FrameLayout getmMineBadgeLayout() {
        return mMineBadgeLayout;
    }

    public TextView getmMineBadge() {
        return mMineBadge;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setCustomView(getTabItemView(position));
    }

    protected View getTabItemView(int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tab_view, null);
        ImageView imageView = view.findViewById(R.id.imageview);
        imageView.setImageDrawable(getStateListDrawable(position));
        if (position == 0) {
            mMessageBadgeLayout = view.findViewById(R.id.unread_layout);
            mMessageBadge = view.findViewById(R.id.tv_unread);
            mMessageUnreadRedDot = view.findViewById(R.id.unread_red_dot);
        }
        if (position == 2) {
            mMineBadgeLayout = view.findViewById(R.id.unread_layout);
            mMineBadge = view.findViewById(R.id.tv_unread);
        }
        return view;
    }

    protected StateListDrawable getStateListDrawable(int position) {
        StateListDrawable drawable = new StateListDrawable();
        // Tab 0's selected state shows the drawable directly; the other tabs get an icon built by
        // DrawerIcon with their label.
        if (position == 0) {
            drawable.addState(new int[]{android.R.attr.state_selected}, mContext.getDrawable(mIconRes[position][0]));
        } else {
            drawable.addState(new int[]{android.R.attr.state_selected}, DrawerIcon.createIcon(mContext,
                mTabStrArray[position], mIconRes[position][0], true));
        }
        // Added last because an empty state set matches any state, and anything added after it
        // would never be reached.
        drawable.addState(new int[]{}, DrawerIcon.createIcon(mContext,
            mTabStrArray[position], mIconRes[position][1], false));
        return drawable;
    }

    /**
     * Examples: 0 hides the whole badge; 5 shows the count "5" with the dot hidden; 120 hides the
     * count, clears its text and shows the red dot. Any other nonzero value, including a negative
     * one, shows its number as text.
     */
    public void setUnread(int unreadNumber) {
        // Above 99 only a red dot is shown instead of the count
        boolean isMax = unreadNumber > 99;
        getmMessageBadgeLayout().setVisibility(unreadNumber == 0 ? View.GONE : View.VISIBLE);
        getmMessageBadge().setVisibility(isMax ? View.GONE : View.VISIBLE);
        getMessageUnreadRedDot().setVisibility(isMax ? View.VISIBLE : View.GONE);
        getmMessageBadge().setText(isMax ? "" : String.valueOf(unreadNumber));
        // Asks for a new layout pass so the badge is resized after its visibility and text change.
        getmMessageBadgeLayout().requestLayout();
    }

}
