/*
 * Base class that gives subclasses a mutable selection flag, false at first and directly visible
 * to them.
 */
package com.huawei.hilink.holosens.ui.mine.share.data.model;

public class SelectableBean {

    protected boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
