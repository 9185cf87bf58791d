/*
 * Drives the plug-in's about screen the way the host card reaches it. A bound media service gets
 * consent first. The server's document for the target-identification agreement is seeded as OPEN,
 * then a showPluginPrivacy call with "show" starts the about activity for the device. Taps on its
 * rows and switches are checked against the pages started, LocalStore and the server's state,
 * which the test reads through the Gson objects it seeded. Stopping the service comes last and
 * withdraws consent, so later host calls are answered as for a device not consented to.
 */
package com.huawei.hilink.holosens.jobs.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.ui.centralcontrol.about.ContralAboutActivity;
import com.huawei.hilink.holosens.ui.centralcontrol.privacy.PrivacyActivity;
import com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaInterface;

import org.junit.Test;

/** J06: the plug-in's about page from the host card: agreement pages, plan and agreement switches, stopping the service. */
public class J06PluginAboutTest extends PluginTestBase {
    private static final String IPC = StandIn.IPC_DEVICE;
    private static final String CH = StandIn.IPC_CHANNEL;

    @Test
    public void aboutPageOpensAgreementsAndStopsTheService() throws Exception {
        IPluginMediaInterface media = bindMediaService();
        consentFromHostCard(media, IPC, CH);
        JsonObject use = new JsonObject();
        use.addProperty("config_value", "OPEN");
        // The key joins device and channel. The object is added by reference, so later reads of
        // use see whatever the server writes into it.
        server.state().getAsJsonObject("docs").add("config/TARGET_IDENTIFICATION_USED_PROTOCOL/" + IPC + "/" + CH, use);
        send(media, card("showPluginPrivacy", IPC, CH, "\"pluginPrivacy\":\"show\""));
        Intent intent = started();
        assertEquals(ContralAboutActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(IPC, intent.getStringExtra("device_id"));
        assertEquals("0", intent.getStringExtra("channel_id"));
        ContralAboutActivity about = opened(open(ContralAboutActivity.class, intent));
        assertTrue(screenTexts(about).contains("Plug-in version 1.0.0.10"));

        tap(about.findViewById(R.id.oiv_service));
        Intent page = started();
        assertEquals(PrivacyActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/web/agreement-smart-plug-v2.html", page.getStringExtra("url"));
        tap(about.findViewById(R.id.oiv_privacy));
        assertEquals(server.baseUrl() + "/web/privacy-smart-plug-v2.html", started().getStringExtra("url"));

        tap(about.findViewById(R.id.iv_plan_switch));
        // The plan switch is kept locally: LocalStore's central_plan_privacy turns true and the
        // switch is drawn selected.
        assertTrue(LocalStore.INSTANCE.getBoolean("central_plan_privacy", false));
        assertTrue(about.findViewById(R.id.iv_plan_switch).isSelected());

        // The face-recognition agreement switch shows the server's state; a flip is kept there.
        View useSwitch = about.findViewById(R.id.iv_privacy_agreement_switch);
        // Awaited, because the switch turns selected only once the server's OPEN has been fetched.
        await("the agreement state", useSwitch::isSelected);
        tap(useSwitch);
        assertFalse(useSwitch.isSelected());
        await("the flip kept", () -> "CLOSE".equals(use.get("config_value").getAsString()));

        // Stop the service: the consent is withdrawn on the server and the plug-in closes.
        tap(about.findViewById(R.id.oiv_reject_privacy));
        tap(latestDialog().findViewById(R.id.positiveButton));
        // Read before the wait. It is the server's live object, so the check after the screen
        // closes still sees the SMART-PLUG consent removed.
        JsonObject consents = server.state().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("consents");
        await("the plug-in closes", about::isFinishing);
        assertFalse(consents.has("SMART-PLUG"));
        // Without consent, prepare gets no answer at all and the status call falls back to 400,
        // the same answer consentFromHostCard expects before consenting.
        assertTrue(send(media, card("prepare", IPC, CH, null)).answers.isEmpty());
        assertTrue(sendAndWait(media, card("getDeviceStatus", IPC, CH, null), "success").has("success 400"));
    }
}
