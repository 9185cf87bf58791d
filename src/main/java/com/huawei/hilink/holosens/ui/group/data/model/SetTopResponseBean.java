/*
 * Carries the set_top value of a top-setting answer, read from JSON by Gson and kept unparsed as a
 * string.
 */
package com.huawei.hilink.holosens.ui.group.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 置顶设置返回; setTop is "ON" or "OFF".
 */
public class SetTopResponseBean {
    @SerializedName("set_top")
    private String setTop;

    public String getSetTop() {
        return setTop;
    }

    public void setSetTop(String setTop) {
        this.setTop = setTop;
    }
}
