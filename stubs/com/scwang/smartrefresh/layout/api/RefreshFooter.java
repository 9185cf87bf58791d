// Stand-in for SmartRefreshLayout's RefreshFooter (com.scwang.smartrefresh.layout.api): a view shown
// below the content while it is pulled up, told the load-more state.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
    /** percent: pulled distance / footer height (1 or more means releasing starts a load). */
    void onPulling(float percent);

    void onLoading();

    void onFinish(boolean success);

    void setNoMoreData(boolean noMoreData);
}
