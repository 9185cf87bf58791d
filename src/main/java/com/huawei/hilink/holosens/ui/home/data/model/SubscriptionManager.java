/*
 * A process-wide singleton that holds RxJava subscriptions so they can be cancelled together,
 * pruning finished ones each time one is added; it also keeps a speed code per player id.
 */
package com.huawei.hilink.holosens.ui.home.data.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

import timber.log.Timber;

public enum SubscriptionManager {
    INSTANCE;

    public List<Subscription> mSubscriptions = new ArrayList<>();

    private final Map<Integer, Integer> mSpeedByPlayer = new HashMap<>();

    /**
     * Pruning first leaves only live subscriptions plus the new one in the list.
     */
    public void add(Subscription subscription) {
        softClear();
        mSubscriptions.add(subscription);
    }

    /**
     * Finished subscriptions are gathered into a second list before removal, since removing while
     * indexing would skip the element after each one removed.
     */
    private void softClear() {
        List<Subscription> unsubscriptions = new ArrayList<>();
        for (int i = 0; i < mSubscriptions.size(); i++) {
            Subscription subscription = mSubscriptions.get(i);
            if (subscription.isUnsubscribed()) {
                unsubscriptions.add(subscription);
            }
        }
        for (Subscription subscription : unsubscriptions) {
            mSubscriptions.remove(subscription);
        }
        Timber.d("subscription size : %s", mSubscriptions.size());
    }

    /**
     * Unsubscribes each still-active subscription, then empties the list.
     */
    public void clear() {
        for (Subscription subscription : mSubscriptions) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        mSubscriptions.clear();
        mSubscriptions = new ArrayList<>();
    }

    /**
     * Records the playback speed code the user picked for a player.
     */
    public void setSubscriptionByse(int playerId, int speed) {
        // A later call for the same player id replaces the earlier speed.
        mSpeedByPlayer.put(playerId, speed);
    }
}
