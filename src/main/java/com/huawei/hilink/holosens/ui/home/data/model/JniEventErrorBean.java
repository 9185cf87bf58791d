/*
 * Holds the controller's error code. JniEventBean.hasError treats any non-zero value as failure.
 */
package com.huawei.hilink.holosens.ui.home.data.model;

/**
 * 局域网控制器的事件error实体类
 */
public class JniEventErrorBean {
    /**
     * 错误码,成功为0
     */
    private int errorcode;

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public int getErrorcode() {
        return errorcode;
    }
}
