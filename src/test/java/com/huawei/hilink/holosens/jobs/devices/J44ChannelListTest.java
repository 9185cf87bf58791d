/*
 * Tests the NVR's channel list page, opened with a DevBean put under "dev_bean" after the host
 * start. The test waits for one channel name to appear, then requires three more names to be shown
 * as whole texts.
 */
package com.huawei.hilink.holosens.jobs.devices;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.ui.devices.list.ChannelListActivity;
import com.huawei.hilink.holosens.ui.mine.share.data.model.DevBean;

import org.junit.Test;

/** The NVR's channel list. Nothing in the tree opens it; it is opened with the bean it reads. */
public class J44ChannelListTest extends DeviceTestBase {
    @Test
    public void j44ListsTheNvrChannels() throws Exception {
        startFromHost(StandIn.NVR_DEVICE, "1", StandIn.NVR_PRODUCT, "owner");
        DevBean bean = new DevBean();
        bean.setDeviceId(StandIn.NVR_DEVICE);
        bean.setDeviceName("客厅录像机");
        Intent intent = new Intent(app, ChannelListActivity.class);
        intent.putExtra("dev_bean", bean);
        ChannelListActivity list = open(ChannelListActivity.class, intent);
        // The wait is on a fourth channel name, which shows the list has loaded, before the three
        // checked below are required.
        settle(list, "the channels", () -> screenTexts(list).contains("走廊"));
        System.out.println("CHANNELS " + screenTexts(list));
        assertTrue(screenTexts(list).containsAll(java.util.Arrays.asList("客厅", "车库", "后院")));
    }
}
