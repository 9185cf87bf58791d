/*
 * Remembers the play item and playback date a request was made for, and reports whether a newer
 * pair differs from them.
 */
package com.huawei.hilink.holosens.ui.home.live;

import com.huawei.hilink.holosens.ui.home.live.bean.PlayBackDate;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;
import com.huawei.hilink.holosens.ui.home.live.bean.RecycleIndicator;

/**
 * 请求相关的Action.
 *
 */
public abstract class RequestAction<T> extends CommonAction<T> {
    private final PlayBackDate mPlayBackDate;

    private final PlayItem mPlayItem;

    public RequestAction(PlayItem playItem, PlayBackDate playBackDate, RecycleIndicator indicator) {
        super(indicator);
        mPlayBackDate = playBackDate;
        mPlayItem = playItem;
    }

    /**
     * 数据是否有变化.
     *
     * @param nowPlayItem      需要对比的nowPlayItem.
     * @param nowPlayBackDate: 需要对比的nowPlayBackDate.
     */
    public boolean isDataHasChange(PlayItem nowPlayItem, PlayBackDate nowPlayBackDate) {
        // The date is compared by reference, so an equal date held in a different PlayBackDate
        // object still counts as a change. A null nowPlayItem throws NullPointerException.
        return mPlayItem.getChannel() != nowPlayItem.getChannel() || mPlayBackDate != nowPlayBackDate;
    }

    public PlayItem getPrePlayItem() {
        return mPlayItem;
    }

    public PlayBackDate getPlayBackDate() {
        return mPlayBackDate;
    }
}
