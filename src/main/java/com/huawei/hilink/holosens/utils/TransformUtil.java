/*
 * Maps a list of Channel rows to GroupChannel objects or to device-channel id strings, one output
 * item per input item.
 */
package com.huawei.hilink.holosens.utils;

import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.ui.group.data.model.GroupChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * 通道列表转换
 */
public class TransformUtil {
    private TransformUtil() {
    }

    /**
     * 通道转为群组成员请求参数
     *
     * @param channels 通道
     * @return 群组成员
     */
    public static List<GroupChannel> toGroupChannels(List<Channel> channels) {
        // Each call returns a new list; a null input gives an empty list rather than null, so
        // callers can iterate the result directly.
        List<GroupChannel> result = new ArrayList<>();
        if (channels == null) {
            return result;
        }
        for (Channel channel : channels) {
            // Input order and duplicates carry over unchanged.
            result.add(new GroupChannel(channel));
        }
        return result;
    }

    /**
     * 通道的 deviceChannelId 列表
     *
     * @param channels 通道
     * @return deviceChannelId 列表
     */
    public static List<String> getDeviceChannelIds(List<Channel> channels) {
        List<String> result = new ArrayList<>();
        if (channels == null) {
            return result;
        }
        for (Channel channel : channels) {
            // Ids are added exactly as the getter returns them, so a channel with no id adds a
            // null entry.
            result.add(channel.getDeviceChannelId());
        }
        return result;
    }
}
