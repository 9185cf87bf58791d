package com.huawei.hilink.holosens.ui.mine.share.data.model;

/**
 * Result code and message for one share detail in a delete request. The code is a String.
 */
public class DeleteShareResult {

    private String code;

    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
