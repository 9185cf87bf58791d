/*
 * Counts how many times each parent device id has been added, so an id stays listed until every
 * add has a matching remove.
 */
package com.huawei.hilink.holosens.ui.home.live;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ParentIdMap {
    private final Map<String, Integer> mParIdMap;

    public ParentIdMap() {
        mParIdMap = new HashMap<>();
    }

    public void add(String parentDeviceId) {
        if (mParIdMap.containsKey(parentDeviceId)) {
            Integer val = mParIdMap.get(parentDeviceId);
            mParIdMap.put(parentDeviceId, val + 1);
        } else {
            mParIdMap.put(parentDeviceId, 1);
        }
    }

    public void addAll(List<String> parentDeviceIdList) {
        for (String parentDeviceId : parentDeviceIdList) {
            add(parentDeviceId);
        }
    }

    public Set<String> parentIds() {
        // Returns the map's live key view, so later add and remove calls show through it.
        return mParIdMap.keySet();
    }

    public void remove(String parentDeviceId) {
        // Removing an id that was never added, or that has already been fully removed, does
        // nothing.
        if (mParIdMap.containsKey(parentDeviceId)) {
            Integer val = mParIdMap.get(parentDeviceId);
            // Example: adding A twice stores 2. One remove leaves 1, and A still appears in
            // parentIds; the second remove deletes the key.
            if (val == 1) {
                mParIdMap.remove(parentDeviceId);
            } else {
                mParIdMap.put(parentDeviceId, val - 1);
            }
        }
    }

    public void clear() {
        mParIdMap.clear();
    }

    public void removeAll(List<String> parentDeviceIdList) {
        for (String parentDeviceId : parentDeviceIdList) {
            remove(parentDeviceId);
        }
    }
}
