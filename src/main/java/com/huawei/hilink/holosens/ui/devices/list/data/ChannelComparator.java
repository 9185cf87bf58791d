/*
 * Orders Channel objects by their channel id parsed as an integer, ascending by default or
 * descending when built with false.
 */
package com.huawei.hilink.holosens.ui.devices.list.data;

import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.utils.StringUtils;

import java.util.Comparator;

/**
 * The comparator of channels.
 *
 */
public class ChannelComparator implements Comparator<Channel> {
    /**
     * Defaults to true, so the no-argument constructor gives ascending order.
     */
    boolean mIsAsc = true; // 升序

    public ChannelComparator() {
    }

    public ChannelComparator(boolean isAsc) {
        this.mIsAsc = isAsc;
    }

    @Override
    public int compare(Channel o1, Channel o2) {
        if (o1 == null && o2 == null) {
            return 0;
        }
        // A null channel, or an id that StringUtils.parseInt cannot read, counts as 0. Ids "3" and
        // "10" compare numerically: ascending gives 3 - 10 = -7, so "3" sorts before "10".
        int c1 = 0;
        if (o1 != null) {
            c1 = StringUtils.parseInt(o1.getChannelId(), 0);
        }
        int c2 = 0;
        if (o2 != null) {
            c2 = StringUtils.parseInt(o2.getChannelId(), 0);
        }
        return mIsAsc ? c1 - c2 : c2 - c1;
    }
}
