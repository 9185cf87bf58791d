/*
 * Maps the three subscription states to the text codes NONE, ALL and PORTION and to a drawable or
 * mipmap id for their checkbox icon. getState parses a code, while nextState and otherState give
 * the state that follows: one cycles through three states, the other toggles between two.
 */
package com.huawei.hilink.holosens.ui.home.subscription.data.model;

import com.huawei.hilink.holosens.R;

/**
 * 警告状态类
 */
public enum AlarmSubscriptionState {
    UNSUBSCRIBED("NONE", R.drawable.ic_icon_24px_common_icon_checkbox_weixuan_normal),
    SUBSCRIBED("ALL", R.drawable.ic_icon_24px_common_icon_checkbox_quanxuan),
    PORTION("PORTION", R.mipmap.ico_24px_sub_portion);

    private final String mDescription;
    private int resourceID;

    AlarmSubscriptionState(String description, int resourceID) {
        mDescription = description;
        this.resourceID = resourceID;
    }

    /**
     * Gets state.
     *
     * @param stateString 状态
     * @return the state
     */
    public static AlarmSubscriptionState getState(String stateString) {
        // Codes match case-sensitively, so any other text, such as "all", falls back to
        // UNSUBSCRIBED; a null argument throws.
        if (stateString.equals(PORTION.getmDescription())) {
            return PORTION;
        } else if (stateString.equals(SUBSCRIBED.getmDescription())) {
            return SUBSCRIBED;
        }
        return UNSUBSCRIBED;
    }

    /**
     * Next state alarm subscription state.
     *
     * @return the alarm subscription state
     */
    public AlarmSubscriptionState nextState() {
        // Cycles UNSUBSCRIBED to PORTION to SUBSCRIBED and back to UNSUBSCRIBED.
        switch (this) {
            case UNSUBSCRIBED:
                return PORTION;
            case SUBSCRIBED:
                return UNSUBSCRIBED;
            default:
                return SUBSCRIBED;
        }
    }

    /**
     * Other state alarm subscription state.
     *
     * @return the alarm subscription state
     */
    public AlarmSubscriptionState otherState() {
        // Two-way toggle that never yields PORTION; a PORTION state goes to UNSUBSCRIBED.
        switch (this) {
            case UNSUBSCRIBED:
                return AlarmSubscriptionState.SUBSCRIBED;
            default:
                return AlarmSubscriptionState.UNSUBSCRIBED;
        }
    }

    public String getmDescription() {
        return mDescription;
    }

    public int getResourceID() {
        return resourceID;
    }

    public void setResourceID(int resourceID) {
        this.resourceID = resourceID;
    }
}
