/*
 * Counts seconds on the main thread and writes each count into the play item's delay time,
 * stopping itself once the count reaches MAX_DELAY_TIME; start and stop share the one subscription
 * field, and start always cancels a running count first.
 */
package com.huawei.hilink.holosens.ui.home.live.player;

import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Count down timer
 */
public class CountDownTimer {
    /**
     * Max delay time
     */
    public static final int MAX_DELAY_TIME = 5;

    private Subscription mInterval;
    private final PlayItem mPlayItem;

    public CountDownTimer(PlayItem item) {
        mPlayItem = item;
    }

    /**
     * Start
     */
    public void start() {
        stop();
        // Emits 0 at once and then 1, 2, ... each second; with MAX_DELAY_TIME 5 the item receives
        // 0 through 5, the last about five seconds after start.
        mInterval = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long second) {
                        if (mPlayItem != null) {
                            mPlayItem.setDelayTime(second.intValue());
                        }
                        if (second >= MAX_DELAY_TIME) {
                            stop();
                        }
                    }
                });
    }

    /**
     * Stop
     */
    public void stop() {
        if (mInterval != null) {
            mInterval.unsubscribe();
            mInterval = null;
        }
    }
}
