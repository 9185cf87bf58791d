/*
 * Carries two flags from a search over the share list: whether every check box is selected and
 * whether the result is empty, set by the constructor or the setters.
 */
package com.huawei.hilink.holosens.ui.mine.share.adapter.entity;

/**
 * 搜索结果返回值
 */
public class SearchResultBean {
    /**
     * 所有勾选框全部选中
     */
    boolean mIsAllSelected;

    /**
     * 是否为空
     */
    boolean mIsEmpty;

    public SearchResultBean(boolean isSelected, boolean searchResultEmpty) {
        mIsAllSelected = isSelected;
        mIsEmpty = searchResultEmpty;
    }

    public boolean isAllSelected() {
        return mIsAllSelected;
    }

    public void setAllSelected(boolean allSelected) {
        mIsAllSelected = allSelected;
    }

    public boolean isEmpty() {
        return mIsEmpty;
    }

    public void setEmpty(boolean empty) {
        mIsEmpty = empty;
    }
}
