/*
 * Offset-and-limit paging cursor: nextPage advances by one page and reset returns to the start.
 */
package com.huawei.hilink.holosens.common;

/**
 * 分页信息
 *
 */
public class PageInfo {
    public int mOffset = 0;
    public int mLimit;

    public PageInfo(int limit) {
        mLimit = limit;
    }

    /**
     * With limit 20, offsets run 0, 20, 40.
     */
    public void nextPage() {
        mOffset += mLimit;
    }

    public void reset() {
        mOffset = 0;
    }

    public boolean isFirstPage() {
        return mOffset == 0;
    }
}
