/*
 * Lets the adapter report edits: whether anything changed and whether all items are selected.
 */
package com.huawei.hilink.holosens.ui.home.subscription.adapter;

public interface SubscriptionCallback {
    void AlarmSelected(boolean isModified, boolean isAllSelected);
}
