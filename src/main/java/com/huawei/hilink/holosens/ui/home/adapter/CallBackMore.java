/*
 * Declares one no-argument callback, taskCallBack, for implementers to react to.
 */
package com.huawei.hilink.holosens.ui.home.adapter;

public interface CallBackMore {

    void taskCallBack();
}
