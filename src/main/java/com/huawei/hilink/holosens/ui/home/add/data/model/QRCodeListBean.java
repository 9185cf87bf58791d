package com.huawei.hilink.holosens.ui.home.add.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The scanned QR code texts whose verification codes are asked for.
 */
public class QRCodeListBean {
    @SerializedName("qr_codes")
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
