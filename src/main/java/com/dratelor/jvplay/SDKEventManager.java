/*
 * Keeps in-memory links between player ids, receiver names and event listeners in one shared enum
 * instance, so a player event can reach its listener. A player id maps to one receiver name, and
 * each receiver name maps to a list of player ids for unbinding a whole group. Names map to weakly
 * held listeners. A lookup goes getReceiverByPid, then getListenerByName. The id-to-receiver map
 * and the receiver-to-ids lists are updated by separate calls, so callers must keep the two
 * consistent themselves.
 */
package com.dratelor.jvplay;

import com.huawei.hilink.holosens.play.OnSdkPlayEventListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * SDK事件管理者
 */
public enum SDKEventManager {
    /**
     * 实例
     */
    INSTANCE;

    /**
     * Receiver names used as keys in the id lists and the listener map.
     */
    public static final String DOWNLOAD_ACTIVITY = "DownloadActivity";
    public static final String ALARM_DETAIL_ACTIVITY = "AlarmDetailActivity";
    public static final String LIVE_BROAD_ACTIVITY = "LiveBroadActivity";
    public static final String SWITCH_PLAY_VIEW_ACTIVITY = "SwitchPlayViewActivity";
    public static final String CALL_LIVE_ACTIVITY = "CallLiveActivity.";
    public static final String DOWNLOAD_SERVICE = "DownloadService";

    /**
     * Pid和Receiver之间的关系
     */
    private final HashMap<Integer, String> mPidToReceiverMap = new HashMap<>(16);
    /**
     * Receiver和所有Pid的关系
     */
    private final HashMap<String, List<Integer>> mReceiverToIds = new HashMap<>(16);
    /**
     * 监听器和相关数据的弱引用
     */
    private final HashMap<String, WeakReference<OnSdkPlayEventListener>> mNameToReceiver = new HashMap<>(16);

    /**
     * 打印全部数据
     */
    public void print() {
        {
            // Dumps the player id to receiver map to the debug log.
            StringBuilder sb = new StringBuilder();
            sb.append("player_id").append("——>").append("receiver").append("\n");
            for (Integer id : mPidToReceiverMap.keySet()) {
                sb.append(id).append("\t").append(mPidToReceiverMap.get(id)).append("\n");
            }
            Timber.d(sb.toString());
        }

        {
            StringBuilder sb = new StringBuilder();
            sb.append("receiver").append("——>").append("ids").append("\n");
            for (String name : mReceiverToIds.keySet()) {
                // Each stored list is non-null because addPidToReceiverArr only puts new lists, so
                // toArray here cannot hit a null list.
                sb.append(name).append("\t").append(Arrays.toString(mReceiverToIds.get(name).toArray())).append("\n");
            }
            Timber.d(sb.toString());
        }

        {
            StringBuilder sb = new StringBuilder();
            sb.append("receiver").append("——>").append("ref").append("\n");
            for (String name : mNameToReceiver.keySet()) {
                // get() returns null once the listener has been collected, so those entries print
                // as null.
                sb.append(name).append("\t").append(mNameToReceiver.get(name).get()).append("\n");
            }
            Timber.d(sb.toString());
        }
    }

    /**
     * 绑定播放器id和对应的receiver
     *
     * @param id       播放器id
     * @param receiver 公共接收方，这个接收方是一个类型，例如：绑定直播列表页的直播，则输入直播列表页的公共类型
     */
    public void bindPidAndReceiver(int id, @EventReceiver String receiver) {
        // A second bind for the same id replaces the earlier receiver. It does not touch
        // mReceiverToIds, so addPidToReceiverArr is needed for group unbinding.
        mPidToReceiverMap.put(id, receiver);
    }

    /**
     * 解绑播放器id和对应的receiver，只解绑本身
     *
     * @param id 播放器id
     */
    public void unbindPidAndReceiver(int id) {
        // The id stays in any receiver list it was added to.
        mPidToReceiverMap.remove(id);
    }

    /**
     * 获取播放器id对应的receiver
     *
     * @param id 播放器id
     * @return 公共接收方，这个接收方是一个类型，例如：绑定直播列表页的直播，则输入直播列表页的公共类型
     */
    @EventReceiver
    public String getReceiverByPid(int id) {
        return mPidToReceiverMap.get(id);
    }


    /**
     * 添加播放器到对应的receiver里面，用于全部解绑操作
     *
     * @param receiver 公共接收方，这个接收方是一个类型，例如：绑定直播列表页的直播，则输入直播列表页的公共类型
     * @param id       播放器的id
     */
    public void addPidToReceiverArr(@EventReceiver String receiver, int id) {
        // Creates the list lazily on first use. Duplicates are kept, so adding id 3 twice to
        // LiveBroadActivity stores [3, 3].
        final List<Integer> ids = mReceiverToIds.get(receiver);
        if (ids == null) {
            final ArrayList<Integer> arr = new ArrayList<>(10);
            arr.add(id);
            mReceiverToIds.put(receiver, arr);
        } else {
            ids.add(id);
        }
    }

    /**
     * 解绑 ids 上的receiver
     *
     * @param receiver 公共接收方，这个接收方是一个类型，例如：绑定直播列表页的直播，则输入直播列表页的公共类型
     */
    public void removeAllIdsOf(@EventReceiver String receiver) {
        // Drops only the list; pid-to-receiver entries remain, so unbind each id from getAllIdsOf
        // before calling this.
        mReceiverToIds.remove(receiver);
    }

    /**
     * 获取全部可以使用到receiver的范围
     *
     * @param receiver 公共接收方，这个接收方是一个类型，例如：绑定直播列表页的直播，则输入直播列表页的公共类型
     * @return 的一个播放器id集合，用于全部解绑操作
     */
    public List<Integer> getAllIdsOf(@EventReceiver String receiver) {
        // Returns the stored list itself, so changes by the caller alter the map. A missing
        // receiver gets a new empty list that is not stored.
        List<Integer> integers = mReceiverToIds.get(receiver);
        if (integers == null) {
            integers = new ArrayList<>();
        }
        return integers;
    }

    /**
     * 绑定名字和接收事件的监听器
     *
     * @param name     接收对象的名字，这个名字一般是类的名字
     * @param receiver 接收事件的监听器
     */
    public void bindNameToListener(@EventReceiver String name, OnSdkPlayEventListener receiver) {
        // A weak reference lets the listener be collected while still registered. Rebinding a name
        // replaces the old entry.
        mNameToReceiver.put(name, new WeakReference<>(receiver));
    }

    /**
     * 用于解绑名字和监听器，移除相关数据
     *
     * @param name 监听器的名字
     */
    public void unbindNameToListener(@EventReceiver String name) {
        mNameToReceiver.remove(name);
    }

    /**
     * 通过名字，获取对应的监听器
     *
     * @param name 监听器的名字
     * @return 被弱引用的监听器
     */
    public OnSdkPlayEventListener getListenerByName(@EventReceiver String name) {
        final WeakReference<OnSdkPlayEventListener> weakReference = mNameToReceiver.get(name);
        // Null both when the name was never bound or was unbound, and when the listener has
        // already been collected.
        return weakReference != null ? weakReference.get() : null;
    }

    /**
     * 播放事件公共接收方，这个接收方应该用于本机的监听者的身份区别
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventReceiver {
    }

}
