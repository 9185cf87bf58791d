/*
 * Robolectric tests of the privacy consent that the host card triggers: accepting, declining,
 * being asked again after a new statement version, and failing when consents can't be read or the
 * host can't be bound. Without consent, getDeviceStatus answers 400, after which showPluginPrivacy
 * starts PrivacyDialogActivity and the test taps its dialog's links and buttons. Results are read
 * from the card answers, from the consents object kept on the server for the first user, from the
 * central_privacy flag in LocalStore, and from the intents started.
 */
package com.huawei.hilink.holosens.jobs.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.gson.JsonObject;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.ui.centralcontrol.privacy.PrivacyActivity;
import com.huawei.hilink.holosens.ui.centralcontrol.privacy.PrivacyDialogActivity;
import com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaInterface;
import com.huawei.smarthome.plugin.communicate.HostRemoteControlManager;
import com.huawei.smarthome.util.MediaMapUtil;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** J05: the person accepts or declines the plug-in's privacy statement from the host card. */
public class J05HostCardPrivacyTest extends PluginTestBase {
    private static final String IPC = StandIn.IPC_DEVICE;
    private static final String CH = StandIn.IPC_CHANNEL;

    /**
     * Reads the first server user's live consents object, so each call sees changes made since the
     * last one.
     */
    private JsonObject consents() {
        return server.state().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("consents");
    }

    @Test
    public void acceptingKeepsTheConsentOnTheServer() throws Exception {
        IPluginMediaInterface media = bindMediaService();
        // There is no SMART-PLUG entry before consenting, so the entry checked afterwards comes
        // from this test.
        assertFalse(consents().has("SMART-PLUG"));
        HostCallback privacy = consentFromHostCard(media, IPC, CH);
        assertEquals("[success 0 ]", privacy.answers.toString());
        JsonObject kept = consents().getAsJsonObject("SMART-PLUG");
        assertEquals(2, kept.get("agreement_version").getAsInt());
        assertEquals(2, kept.get("statement_version").getAsInt());
        // Consent is recorded locally as well as on the server.
        assertTrue(LocalStore.INSTANCE.getBoolean("central_privacy", false));
    }

    @Test
    public void decliningAnswersRejectAndRefusesThePlayer() throws Exception {
        IPluginMediaInterface media = bindMediaService();
        // Without consent the status answer is 400, which is the card's cue to show the privacy
        // prompt.
        sendAndWait(media, card("getDeviceStatus", IPC, CH, null), "success 400");
        HostCallback privacy = send(media, card("showPluginPrivacy", IPC, CH, "\"pluginPrivacy\":\"hide\""));
        Intent intent = started();
        PrivacyDialogActivity screen = opened(open(PrivacyDialogActivity.class, intent));
        // Its user agreement link opens the agreement, not the statement.
        tap(latestDialog().findViewById(R.id.tv_agreement));
        assertEquals(server.baseUrl() + "/web/agreement-smart-plug-v2.html", started().getStringExtra("url"));
        // Declining answers the privacy call 400 and finishes the dialog screen without storing
        // any consent.
        tap(latestDialog().findViewById(R.id.negativeButton));
        assertEquals("[success 400 ]", privacy.answers.toString());
        assertTrue(screen.isFinishing());
        assertFalse(consents().has("SMART-PLUG"));
        assertFalse(LocalStore.INSTANCE.getBoolean("central_privacy", true));
        // Declined: the card's next calls are refused until it asks for the status again.
        assertTrue(send(media, card("prepare", IPC, CH, null)).answers.isEmpty());
        // A fresh status query lifts the refusal, after which prepare answers 100 again.
        sendAndWait(media, card("getDeviceStatus", IPC, CH, null), "success 400");
        assertEquals("[success 100 ]", send(media, card("prepare", IPC, CH, null)).answers.toString());
    }

    @Test
    public void updatedStatementIsAskedAgainAndAccepted() throws Exception {
        IPluginMediaInterface media = bindMediaService();
        consentFromHostCard(media, IPC, CH);
        // A new privacy statement is published.
        JsonObject statement = server.state().getAsJsonObject("protocols").getAsJsonArray("SMART-PLUG").get(1).getAsJsonObject();
        statement.addProperty("version_value", 3);
        statement.addProperty("url", server.baseUrl() + "/web/privacy-smart-plug-v3.html");
        sendAndWait(media, card("getDeviceStatus", IPC, CH, null), "success 400");
        HostCallback privacy = send(media, card("showPluginPrivacy", IPC, CH, "\"pluginPrivacy\":\"hide\""));
        Intent intent = started();
        // protocol_updated marks the prompt as being asked again after a version change.
        assertTrue(intent.getBooleanExtra("protocol_updated", false));
        opened(open(PrivacyDialogActivity.class, intent));
        android.app.Dialog dialog = latestDialog();
        // Its link opens the new statement.
        tap(dialog.findViewById(R.id.tv_privacy));
        Intent page = started();
        assertEquals(PrivacyActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/web/privacy-smart-plug-v3.html", page.getStringExtra("url"));
        tap(dialog.findViewById(R.id.positiveButton));
        await("the consent", () -> privacy.has("success 0"));
        // The stored statement version is now the new 3, and the following status query answers 0
        // again.
        assertEquals(3, consents().getAsJsonObject("SMART-PLUG").get("statement_version").getAsInt());
        sendAndWait(media, card("getDeviceStatus", IPC, CH, null), "success 0");
    }

    @Test
    public void consentsThatCannotBeReadAreAnsweredAsAFailure() throws Exception {
        IPluginMediaInterface media = bindMediaService();
        // The phone is offline: the consent query comes back with the no-network code.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        HostCallback status = sendAndWait(media, card("getDeviceStatus", IPC, CH, null), "success");
        assertEquals("[success 500 ]", status.answers.toString());
        // When the query fails, the device bean is left not privacying.
        assertFalse(MediaMapUtil.getInstance().getDevBean(IPC).isPrivacying());
    }

    @Test
    public void hostThatCannotBeBoundIsAnsweredAccessTokenFailed() throws Exception {
        // The host's service can't be bound (and no earlier test of this process left a binding).
        ReflectionHelpers.setField(HostRemoteControlManager.getInstance(), "mRemote", null);
        shadowOf(app).declareComponentUnbindable(HostRemoteControlManager.getHostComponent());
        // hostAsksDeviceStatus goes through the host. The bind failure comes back as 500, the same
        // code as the offline case above.
        assertEquals("[success 500 ]", hostAsksDeviceStatus(IPC, CH).answers.toString());
    }
}
