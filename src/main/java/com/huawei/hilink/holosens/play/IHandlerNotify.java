package com.huawei.hilink.holosens.play;

/**
 * IHandlerNotify
 * SDK回调信息的回调函数
 */
public interface IHandlerNotify {
    /**
     * onHandler
     *
     * @param event event
     * @param param1 param1
     * @param param2 param2
     * @param obj obj
     */
    void onHandler(int event, int param1, int param2, Object obj);
}
