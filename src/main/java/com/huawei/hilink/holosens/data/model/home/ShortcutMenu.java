package com.huawei.hilink.holosens.data.model.home;

/**
 * One entry of the shortcut menu: icon, title and whether a red dot marks it.
 */
public class ShortcutMenu {
    private int mResId;

    private String mTitle;

    private boolean mShowRedDot;

    public int getResId() {
        return mResId;
    }

    public void setResId(int resId) {
        mResId = resId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public boolean isShowRedDot() {
        return mShowRedDot;
    }

    public void setShowRedDot(boolean showRedDot) {
        mShowRedDot = showRedDot;
    }
}
