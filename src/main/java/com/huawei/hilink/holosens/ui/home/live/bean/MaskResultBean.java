/*
 * Pairs whether the mask area is on with the current page number; from is a static factory that
 * calls the public constructor, and both values stay changeable through setters.
 */
package com.huawei.hilink.holosens.ui.home.live.bean;

/**
 * 记录开启屏蔽区域的返回结果
 */
public class MaskResultBean {
    // 是否开启屏蔽区域
    private boolean mIsOpen;

    // 当前页码
    private int mPageNo;

    public MaskResultBean(boolean isOpen, int pageNo) {
        mIsOpen = isOpen;
        mPageNo = pageNo;
    }

    public static MaskResultBean from(boolean isOpen, int pageNo) {
        return new MaskResultBean(isOpen, pageNo);
    }

    public boolean isOpen() {
        return mIsOpen;
    }

    public void setOpen(boolean open) {
        mIsOpen = open;
    }

    public int getPageNo() {
        return mPageNo;
    }

    public void setPageNo(int pageNo) {
        mPageNo = pageNo;
    }
}
