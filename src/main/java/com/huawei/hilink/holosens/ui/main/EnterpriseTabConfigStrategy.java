/*
 * Builds the four tab views of the enterprise main screen for a TabLayoutMediator, in place of the
 * three-tab setup in TabConfigStrategy. onConfigureTab inflates a view per position and sets its
 * icon to a StateListDrawable built from this class's icon table and labels. It also keeps
 * references to the home icon (tab 0), the message badge views (tab 1) and the mine badge views
 * (tab 3). Because this class declares its own mMessageBadge and mMineBadge fields, which hide the
 * parent's, the badge getters are overridden so the parent's setUnread updates the enterprise
 * views. These references stay null until the mediator has configured the matching tab.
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
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.widget.DrawerIcon;

public class EnterpriseTabConfigStrategy extends TabConfigStrategy {
    /**
     * Labels read from the tab_enterprise array, indexed by tab position to match the rows of this
     * class's own mIconRes.
     */
    private final String[] mTabStrArray;
    //父类定义了3个，这里需要定义4个。
    private int[][] mIconRes = new int[][]{
        {R.drawable.ic_enterprise_home_back_top, R.mipmap.ic_tab_smart_selected
            , R.mipmap.ic_tab_smart_normal},
        {R.mipmap.icon_24px_tabbar_icon_msg_selected, R.mipmap.icon_24px_tabbar_icon_msg_normal},
        {R.mipmap.ic_tab_discover_selected, R.mipmap.ic_tab_discover_normal},
        {R.mipmap.ic_tab_my_selected, R.mipmap.ic_tab_my_normal},
    };
    private Context mContext;
    private ImageView mHomeTabIv;
    private TextView mMessageBadge;
    private TextView mMineBadge;

    EnterpriseTabConfigStrategy(Context context) {
        super(context);
        mContext = context;
        // The parent constructor has already loaded its own tab array; this one replaces it for
        // drawing the enterprise labels.
        mTabStrArray = mContext.getResources().getStringArray(R.array.tab_enterprise);
    }

    @Override
    public FrameLayout getmMessageBadgeLayout() {
        return mMessageBadgeLayout;
    }

    /**
     * Overridden so the parent's setUnread reaches this class's mMessageBadge, which tab 1 fills,
     * not the parent's field, which stays null here.
     */
    @Override
    public TextView getmMessageBadge() {
        return mMessageBadge;
    }

    @Override
    public ImageView getMessageUnreadRedDot() {
        return mMessageUnreadRedDot;
    }

    /**
     * Needs tab 1 to have been configured first, because mMessageBadgeLayout is null until then.
     */
    public void showMessageUnread(boolean isShowMessageUnread) {
        mMessageBadgeLayout.setVisibility(isShowMessageUnread ? View.VISIBLE : View.GONE);
    }

    @Override
    public FrameLayout getmMineBadgeLayout() {
        return mMineBadgeLayout;
    }

    @Override
    public TextView getmMineBadge() {
        return mMineBadge;
    }

    /**
     * Needs tab 3 to have been configured first, because mMineBadgeLayout is only set there.
     */
    public void showInivitation(boolean isShow) {
        mMineBadgeLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setCustomView(getTabItemView(position));
    }

    @Override
    protected View getTabItemView(int position) {
        // A new view is inflated on every call with no parent, so the mediator owns attaching it
        // to the tab.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tab_view_enterprise, null);
        ImageView imageView = view.findViewById(R.id.imageview);
        imageView.setImageDrawable(getStateListDrawable(position));
        // The home icon view is kept so callers can reach it through getHomeTabIv.
        if (position == 0) {
            mHomeTabIv = imageView;
        }
        if (position == 1) {
            mMessageBadgeLayout = view.findViewById(R.id.unread_layout);
            mMessageBadge = view.findViewById(R.id.tv_unread);
            mMessageUnreadRedDot = view.findViewById(R.id.unread_red_dot);
        }
        // Tab 3 reuses the same badge ids as tab 1, but each inflated view has its own copies, so
        // the references do not clash.
        if (position == 3) {
            mMineBadgeLayout = view.findViewById(R.id.unread_layout);
            mMineBadge = view.findViewById(R.id.tv_unread);
        }
        return view;
    }

    @Override
    protected StateListDrawable getStateListDrawable(int position) {
        StateListDrawable drawable = new StateListDrawable();
        // Tab 0 has three icon columns. StateListDrawable uses the first state set that matches,
        // so while the tab is enabled the first drawable is shown ahead of the selected and
        // default ones.
        if (position == 0) {
            drawable.addState(new int[]{android.R.attr.state_enabled}, mContext.getDrawable(mIconRes[position][0]));
            drawable.addState(new int[]{android.R.attr.state_selected}, DrawerIcon.createIcon(mContext,
                mTabStrArray[position], mIconRes[position][1], true));
            drawable.addState(new int[]{}, DrawerIcon.createIcon(mContext,
                mTabStrArray[position], mIconRes[position][2], false));
        } else {
            // Other tabs use column 0 when selected and column 1 otherwise. For example, position
            // 2 draws the discover icons with label mTabStrArray[2].
            drawable.addState(new int[]{android.R.attr.state_selected}, DrawerIcon.createIcon(mContext,
                mTabStrArray[position], mIconRes[position][0], true));
            drawable.addState(new int[]{}, DrawerIcon.createIcon(mContext,
                mTabStrArray[position], mIconRes[position][1], false));
        }
        return drawable;
    }

    /**
     * Returns null until the mediator has configured tab 0.
     */
    public ImageView getHomeTabIv() {
        return mHomeTabIv;
    }
}
