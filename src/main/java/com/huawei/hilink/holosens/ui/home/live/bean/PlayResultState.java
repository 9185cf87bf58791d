/*
 * Immutable flag, fixed at construction, telling the caller whether to keep issuing requests.
 */
package com.huawei.hilink.holosens.ui.home.live.bean;

/**
 * 播放结果，表示是否需要继续请求
 */
public class PlayResultState {
    private boolean mNeedContinueRequest;

    public PlayResultState(boolean needContinueRequest) {
        mNeedContinueRequest = needContinueRequest;
    }

    public boolean needContinueRequest() {
        return mNeedContinueRequest;
    }
}
