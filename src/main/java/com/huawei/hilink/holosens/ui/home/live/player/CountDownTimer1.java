/*
 * Runs a once-a-second count from zero on the main thread, storing every count as the play item's
 * delay time and cancelling itself at MAX_DELAY_TIME; the subscription field is the only state
 * start and stop share.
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
public class CountDownTimer1 {
    /**
     * Max delay time
     */
    public static final int MAX_DELAY_TIME = 5;

    private Subscription mInterval;
    private final PlayItem mPlayItem;

    public CountDownTimer1(PlayItem item) {
        mPlayItem = item;
    }

    /**
     * Start
     */
    public void start() {
        stop();
        mInterval = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long second) {
                        if (mPlayItem != null) {
                            mPlayItem.setDelayTime(second.intValue());
                        }
                        // Checked after the update, so the final value 5 is still written before
                        // unsubscribing; six ticks in all, covering about five seconds.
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
        // The field is cleared after unsubscribing, so a second stop call does nothing.
        if (mInterval != null) {
            mInterval.unsubscribe();
            mInterval = null;
        }
    }
}
