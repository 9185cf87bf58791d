// Stand-in for SmartRefreshLayout's RefreshHeader (com.scwang.smartrefresh.layout.api): a view shown
// above the content while it is pulled down, told how far it is pulled and when refreshing starts
// and ends.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
    /** percent: pulled distance / header height (1 or more means releasing starts a refresh). */
    void onPulling(float percent);

    void onRefreshing();

    void onFinish(boolean success);
}
