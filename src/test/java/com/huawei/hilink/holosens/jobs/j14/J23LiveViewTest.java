package com.huawei.hilink.holosens.jobs.j14;

import com.huawei.hilink.holosens.ui.home.live.LiveBroadActivity;

import org.junit.Test;

public class J23LiveViewTest extends J14Support {
    @Test
    public void liveViewPlaysTheHostsChannel() throws Exception {
        LiveBroadActivity live = openIpcLive();
        Thread.sleep(2000);
        idle();
        System.out.println("TEXTS " + screenTexts(live));
    }
}
