/*
 * Converts a SHChannelListResult into a ChannelListResult by copying the total and mapping each
 * SHChannel to a new Channel. The same device id fills both the parent and the channel device id,
 * and the string channel id also supplies the numeric channel index.
 */
package com.huawei.hilink.holosens.utils;

import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.SHChannel;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.ChannelListResult;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.SHChannelListResult;

import java.util.ArrayList;
import java.util.List;

public class channelUtil {
    public static ChannelListResult transChannel(SHChannelListResult source){
        ChannelListResult ret = new ChannelListResult();
        ret.setTotal(source.getTotal());
        List<Channel> retList = new ArrayList<>();
        // A null channel list from the source would throw here; an empty one yields an empty
        // channel list that still carries the copied total.
        for (SHChannel channel:source.getChannels()) {
            Channel chn = new Channel();
            chn.setParentDeviceId(channel.getDevice_id());
            chn.setChannelDeviceId(channel.getDevice_id());
            chn.setChannelId(channel.getChannel_id());
            // channel_id must be a decimal integer string: "3" gives index 3, while any other text
            // throws NumberFormatException and fails the whole conversion.
            chn.setChannelIndex(Integer.parseInt(channel.getChannel_id()));
            chn.setChannelName(channel.getChannel_name());
            chn.setChannelState(channel.getChannel_state());
            chn.setAccessProtocol(channel.getAccess_protocol());
            retList.add(chn);

        }
        ret.setChannels(retList);
        return ret;
    }
}
