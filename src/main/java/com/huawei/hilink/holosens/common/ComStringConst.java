/*
 * Declares four uppercase status strings as interface constants, which are implicitly public,
 * static and final.
 */
package com.huawei.hilink.holosens.common;

public interface ComStringConst {

    String OPEN = "OPEN";
    String OPENED = "OPENED";
    String CLOSE = "CLOSE";
    String CLOSED = "CLOSED";
}
