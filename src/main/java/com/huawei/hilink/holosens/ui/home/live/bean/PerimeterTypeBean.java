/*
 * Holds a perimeter type string and whether it is selected; from builds one through the implicit
 * no-argument constructor and the setters, and a bean made with new starts unselected with a null
 * type.
 */
package com.huawei.hilink.holosens.ui.home.live.bean;

/**
 * 外界入侵配置类型bean
 */
public class PerimeterTypeBean {
    private String mType;

    private boolean mIsSelected;

    public static PerimeterTypeBean from(String type, boolean isSelected) {
        PerimeterTypeBean bean = new PerimeterTypeBean();
        bean.setType(type);
        bean.setSelected(isSelected);
        return bean;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }
}
