/*
 * Keeps one month's day-mask string as given; it is stored and returned without any parsing or
 * length check.
 */
package com.huawei.hilink.holosens.ui.home.data.model;

/**
 * 返回某月的日期掩码
 * 如2021年10月，掩码就是："100010000110011...00", 月中的某日是有录像的或者单日链接的，在对应index上的值为true，反之则为false
 */
public class RecordMaskBean {
    private String dateMask;

    public RecordMaskBean(String dateMask) {
        this.dateMask = dateMask;
    }

    public String getDateMask() {
        return dateMask;
    }

    public void setDateMask(String dateMask) {
        this.dateMask = dateMask;
    }
}
