package com.huawei.hilink.holosens.play;

/**
 * sdk回调
 */
public interface OnSdkPlayEventListener {
    /**
     * onPlayEventReceive
     *
     * @param playId playId
     * @param eventType eventType
     * @param error error
     * @param errorDes errorDes
     */
    void onPlayEventReceive(int playId, int eventType, int error, String errorDes);
}
