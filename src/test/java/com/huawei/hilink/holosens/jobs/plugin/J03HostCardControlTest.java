/*
 * Robolectric tests of the host card's deviceControl and deviceControlV2 commands against a camera
 * that is already playing. The playing helper runs consent, status, prepare and startPlay, and
 * returns the play callback so that later renders can be counted on it. intercom builds the talk
 * command for a given value. Microphone permission and network state are set through Robolectric
 * shadows before the calls. Outcomes are read from card answers, toasts, the next started intent
 * and the server's device state.
 */
package com.huawei.hilink.holosens.jobs.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.ui.centralcontrol.permission.PermissionActivity;
import com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaInterface;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J03: the host card's intercom, mute, stream and restart controls on a playing camera. */
public class J03HostCardControlTest extends PluginTestBase {
    private static final String IPC = StandIn.IPC_DEVICE;
    private static final String CH = StandIn.IPC_CHANNEL;

    /**
     * Returns the startPlay callback rather than dropping it, because a stream switch later adds a
     * second 102 answer to that same callback.
     */
    private HostCallback playing(IPluginMediaInterface media) throws Exception {
        consentFromHostCard(media, IPC, CH);
        sendAndWait(media, card("getDeviceStatus", IPC, CH, null), "success 0");
        send(media, card("prepare", IPC, CH, "\"resolution\":1"));
        HostCallback play = send(media, card("startPlay", IPC, CH, null));
        await("the first I-frame", () -> play.has("success 102"));
        return play;
    }

    /**
     * Value 1 starts a talk and 0 ends it, as the tests below use them.
     */
    private static String intercom(int value) {
        return card("deviceControl", IPC, CH, "\"controlType\":\"intercom\",\"controlValue\":{\"intercom\":" + value + "}");
    }

    @Test
    public void hostCardTalksTwiceThroughTheCamera() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        IPluginMediaInterface media = bindMediaService();
        playing(media);
        // Starting a talk answers later, so it is waited for. Ending it answers at once.
        sendAndWait(media, intercom(1), "success 0");
        assertEquals("[success 0 ]", send(media, intercom(0)).answers.toString());
        // A new talk after the first one ended is started again.
        sendAndWait(media, intercom(1), "success 0");
        assertEquals("[success 0 ]", send(media, intercom(0)).answers.toString());
    }

    @Test
    public void talkWithoutMicrophoneAsksForIt() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        IPluginMediaInterface media = bindMediaService();
        playing(media);
        HostCallback talk = send(media, intercom(1));
        // With the permission denied, the talk starts the permission screen, and started returns
        // that intent.
        Intent next = started();
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        // The talk request stays unanswered while permission is being asked for.
        assertTrue(talk.answers.isEmpty());
    }

    @Test
    public void hostCardMutesSwitchesStreamAndRestartsTheCamera() throws Exception {
        IPluginMediaInterface media = bindMediaService();
        HostCallback play = playing(media);
        // ismute 2 is accepted with an immediate success 0.
        assertEquals("[success 0 ]", send(media, card("deviceControlV2", IPC, CH, "\"data\":{\"ismute\":2}")).answers.toString());

        // The main stream: the card is answered at once, the new connection renders again.
        assertEquals("[success 0 ]", send(media, card("deviceControlV2", IPC, CH, "\"data\":{\"resolution\":14}")).answers.toString());
        // Counts 102 answers on the original play callback. A count of 2 means the first stream
        // rendered and the new main-stream connection rendered too.
        await("the main stream's I-frame", () -> play.answers.stream().filter(a -> a.startsWith("success 102")).count() == 2);
        String cap = send(media, card("getDevicePluginCap", IPC, CH, null)).answers.get(0);
        assertTrue(cap, cap.contains("\"resolution\":[14,1]"));

        // Keeps a reference into the live server state. last_reboot appears only if the restart
        // reached the server.
        JsonObject device = server.state().getAsJsonArray("devices").get(0).getAsJsonObject();
        assertTrue(!device.has("last_reboot"));
        sendAndWait(media, card("deviceControlV2", IPC, CH, "\"data\":{\"restart\":1}"), "success 0");
        assertTrue("the server kept the reboot", device.has("last_reboot"));
        // A device the server does not know: the restart fails.
        String unknown = "21023599IPC0999";
        // The unknown device is given a status query first, as the known ones are, so the failure
        // below comes from the restart itself.
        sendAndWait(media, card("getDeviceStatus", unknown, CH, null), "success 0");
        sendAndWait(media, card("deviceControlV2", unknown, CH, "\"data\":{\"restart\":1}"), "failure 1");
    }

    @Test
    public void talkToAnOfflineCameraFailsAndCanBeTriedAgain() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        IPluginMediaInterface media = bindMediaService();
        consentFromHostCard(media, IPC, CH);
        String offline = StandIn.OFFLINE_IPC_DEVICE;
        sendAndWait(media, card("getDeviceStatus", offline, CH, null), "success 0");
        String talk = card("deviceControl", offline, CH, "\"controlType\":\"intercom\",\"controlValue\":{\"intercom\":1}");
        // Runs twice to show that a refused talk leaves nothing blocking a second attempt.
        for (int i = 0; i < 2; i++) {
            // Reset so the await below sees only this round's toast.
            ShadowToast.reset();
            HostCallback answer = send(media, talk);
            await("the intercom refusal", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("从好望云获取对讲信息失败", ShadowToast.getTextOfLatestToast());
            assertTrue(answer.answers.isEmpty());
        }
    }

    @Test
    public void talkWithoutNetworkFailsAndCanBeTriedAgain() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        IPluginMediaInterface media = bindMediaService();
        playing(media);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the same network can be restored after the offline attempt.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ShadowToast.reset();
        HostCallback talk = send(media, intercom(1));
        // Checked without waiting, because with no active network the refusal toast is already
        // shown when send returns.
        assertEquals("从好望云获取Live_connection信息失败", ShadowToast.getTextOfLatestToast());
        assertTrue(talk.answers.isEmpty());
        // Back online: the next talk starts.
        shadowOf(cm).setActiveNetworkInfo(network);
        sendAndWait(media, intercom(1), "success 0");
    }
}
