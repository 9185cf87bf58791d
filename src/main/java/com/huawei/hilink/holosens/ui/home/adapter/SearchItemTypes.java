/*
 * Gives three item kinds fixed int codes that skip 1, so ordinal() differs from getValue().
 */
package com.huawei.hilink.holosens.ui.home.adapter;

public enum SearchItemTypes {
    ALARM(0),
    SPOT(2),
    UNKNOWN(3);

    private final int value;

    SearchItemTypes(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
