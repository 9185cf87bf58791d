/*
 * Robolectric tests play the host card's role against the plug-in's media service. Each test binds
 * the service, gives privacy consent through consentFromHostCard, then sends card JSON built by
 * card and reads the numbered success or failure answers gathered in HostCallback. Commands follow
 * a card's order: status, prepare, surface, play, then pause, stop and teardown. send returns with
 * whatever answers have arrived so far, while await and sendAndWait keep running until an expected
 * answer appears.
 */
package com.huawei.hilink.holosens.jobs.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.hilink.holosens.StandIn;
import com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaInterface;

import org.junit.Test;

/** J02: the host's smart-home card plays a camera's live video through the media service. */
public class J02HostCardLiveTest extends PluginTestBase {
    private static final String IPC = StandIn.IPC_DEVICE;
    private static final String CH = StandIn.IPC_CHANNEL;

    @Test
    public void hostCardPlaysLiveVideoAndGetsItsBitRate() throws Exception {
        // Returns the interface that the tests call as the host would.
        IPluginMediaInterface media = bindMediaService();
        consentFromHostCard(media, IPC, CH);
        // Consented: the status is AGREE.
        assertTrue(sendAndWait(media, card("getDeviceStatus", IPC, CH, null), "success").has("success 0"));
        assertTrue(send(media, card("prepare", IPC, CH, "\"resolution\":1")).has("success 100"));
        assertTrue(send(media, card("surfaceAvailable", IPC, CH, "\"viewWidth\":640,\"viewHeight\":360")).has("success 101"));
        HostCallback play = send(media, card("startPlay", IPC, CH, null));
        // startPlay answers 102 only later, so the test waits on the same callback instead of
        // checking it at once.
        await("the first I-frame", () -> play.has("success 102"));
        HostCallback status = send(media, card("subscribeDeviceStatus", IPC, CH, null));
        // The bit rate arrives on the subscribe callback as a status 301 answer once the stream
        // has data.
        await("the bit rate", () -> status.has("status 301"));
        // 720x576 stream at 2 bytes a pixel: 829440 b/s shown as kb/s.
        assertEquals("status 301 {\"deviceId\":\"" + IPC + "\",\"speed\":\"829.44kb\\/s\"}", status.answers.get(0));

        // Paused: the player is closed without an answer; playing again renders again.
        assertTrue(send(media, card("pausePlay", IPC, CH, null)).answers.isEmpty());
        HostCallback again = send(media, card("startPlay", IPC, CH, null));
        await("the I-frame after the pause", () -> again.has("success 102"));

        HostCallback changed = send(media, card("surfaceChanged", IPC, CH, null));
        // surfaceChanged yields both a success and a failure answer here, in that order; the same
        // holds for surfaceDestroyed below.
        assertEquals("[success 104 , failure 204 ]", changed.answers.toString());
        HostCallback stop = send(media, card("stopPlay", IPC, CH, null));
        assertEquals("[success 107 ]", stop.answers.toString());
        HostCallback destroyed = send(media, card("surfaceDestroyed", IPC, CH, null));
        assertEquals("[success 105 , failure 205 ]", destroyed.answers.toString());
    }

    @Test
    public void offlineCameraFailsToPlay() throws Exception {
        IPluginMediaInterface media = bindMediaService();
        consentFromHostCard(media, IPC, CH);
        String offline = StandIn.OFFLINE_IPC_DEVICE;
        // The status call succeeds even for the offline device; the failure shows only once play
        // starts.
        assertTrue(sendAndWait(media, card("getDeviceStatus", offline, CH, null), "success").has("success 0"));
        HostCallback play = send(media, card("startPlay", offline, CH, null));
        await("the play failure", () -> !play.answers.isEmpty());
        // The server says the device is offline (IVM.20000037): RENDER_FAILED_BY_OFFLINE.
        assertEquals("[failure 20202 ]", play.answers.toString());
    }

    @Test
    public void capabilityListsTheSelectedStreamFirst() throws Exception {
        IPluginMediaInterface media = bindMediaService();
        consentFromHostCard(media, IPC, CH);
        // prepare's resolution decides which stream the capability answer lists first. A
        // resolution of 1 gives [1,14] and 14 gives [14,1], as checked below.
        send(media, card("prepare", IPC, CH, "\"resolution\":1"));
        String low = send(media, card("getDevicePluginCap", IPC, CH, null)).answers.get(0);
        assertTrue(low, low.contains("\"resolution\":[1,14]"));
        assertTrue(low, low.startsWith("success 0 {\"deviceId\":\"" + IPC + "\""));
        send(media, card("prepare", IPC, CH, "\"resolution\":14"));
        String high = send(media, card("getDevicePluginCap", IPC, CH, null)).answers.get(0);
        assertTrue(high, high.contains("\"resolution\":[14,1]"));
        assertFalse(high.contains("[1,14]"));
    }
}
