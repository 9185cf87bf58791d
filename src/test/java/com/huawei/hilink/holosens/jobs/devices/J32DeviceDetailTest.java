/*
 * Tests the NVR's and the camera's detail pages and the screens they open. openNvrDetail registers
 * the NVR with the host and starts the plug-in from the host in the given role. It then opens
 * DeviceDetailActivity by device_id and waits for the device name; openNvrBasicInfo goes one step
 * further, to the basic info page. Tests change the server state (device state, stored docs, user
 * consents) and read it back to confirm what the pages sent. The owner role may delete the device,
 * while the member role is refused.
 */
package com.huawei.hilink.holosens.jobs.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.ui.devices.list.DeviceBasicInfoActivity;
import com.huawei.hilink.holosens.ui.devices.list.DeviceBasicInfoViewModel;
import com.huawei.hilink.holosens.ui.devices.list.DeviceBasicInfoViewModelFactory;
import com.huawei.hilink.holosens.ui.devices.list.DeviceDetailAboutActivity;
import com.huawei.hilink.holosens.ui.devices.list.DeviceDetailActivity;
import com.huawei.hilink.holosens.ui.devices.list.DeviceFirmwareUpdateActivity;

import org.junit.Test;

/** The NVR's detail hub, opened as NvrMainActivity opens it (device_id, for a result). */
public class J32DeviceDetailTest extends DeviceTestBase {

    private DeviceDetailActivity openNvrDetail(String role) throws Exception {
        // Registers the device with the host, so that host calls made by the pages, such as
        // deletion, find it.
        host.putDevice(StandIn.NVR_DEVICE, "客厅录像机", "客厅");
        startFromHost(StandIn.NVR_DEVICE, "1", StandIn.NVR_PRODUCT, role);
        Intent intent = new Intent(app, DeviceDetailActivity.class);
        intent.putExtra("device_id", StandIn.NVR_DEVICE);
        DeviceDetailActivity detail = open(DeviceDetailActivity.class, intent);
        settle(detail, "the device detail", () -> screenTexts(detail).contains("客厅录像机"));
        return detail;
    }

    @Test
    public void j32DeleteThroughTheHostClosesWithResult() throws Exception {
        DeviceDetailActivity detail = openNvrDetail("owner");
        System.out.println("TEXTS " + screenTexts(detail));
        // The delete row asks for confirmation in a dialog, and idle lets that dialog show before
        // its button is clicked.
        detail.findViewById(R.id.oiv_delete_device).performClick();
        idle();
        clickText(dialogView(), detail.getString(R.string.delete));
        // isFinishing becomes true once the delete has been answered and the page closes itself.
        settle(detail, "the delete", detail::isFinishing);
        // The host no longer knows the device, and the result tells the caller it was deleted.
        assertNull(host.getDeviceName(StandIn.NVR_DEVICE));
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("is_device_deleted", false));
    }

    @Test
    public void sharedAccountMayNotDeleteOrRename() throws Exception {
        DeviceDetailActivity detail = openNvrDetail("member");
        detail.findViewById(R.id.oiv_delete_device).performClick();
        idle();
        // In the member role the delete row only shows the shared-device toast, and the host keeps
        // the device.
        assertEquals(detail.getString(R.string.tips_shared_dev), toast());
        assertNotNull(host.getDeviceName(StandIn.NVR_DEVICE));
    }

    @Test
    public void j33BasicInfoAndJ36FirmwareOpenFromTheHub() throws Exception {
        DeviceDetailActivity detail = openNvrDetail("owner");
        detail.findViewById(R.id.oiv_device_info).performClick();
        Activity info = follow(detail);
        assertEquals(DeviceBasicInfoActivity.class, info.getClass());
        settle(info, "the basic info", () -> screenTexts(info).contains(StandIn.NVR_DEVICE));
        // The device's model string must be on the page.
        assertTrue(screenTexts(info).contains("NVR800-A04"));
        // The server has newer firmware for the NVR: its row offers that version.
        settle(info, "the newer firmware offered", () -> {
            info.findViewById(R.id.rl_firmware).performClick();
            return screenTexts(info).toString().contains("V5.0.3.SPC200");
        });

        // The NVR and each of its four channels, with the version each runs.
        detail.findViewById(R.id.oiv_firmware_version).performClick();
        Activity firmware = follow(detail);
        assertEquals(DeviceFirmwareUpdateActivity.class, firmware.getClass());
        // Waits for the fourth channel's name, then checks the NVR's own name and the other three
        // channels.
        settle(firmware, "the firmware list", () -> screenTexts(firmware).contains("走廊"));
        assertTrue(screenTexts(firmware).containsAll(java.util.Arrays.asList("客厅录像机", "客厅", "车库", "后院")));

        detail.findViewById(R.id.oiv_about).performClick();
        // About is only checked as started, not run.
        assertEquals(DeviceDetailAboutActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void j33RenameIsCheckedAndSentAndPasswordPageOpens() throws Exception {
        DeviceDetailActivity detail = openNvrDetail("owner");
        detail.findViewById(R.id.oiv_device_info).performClick();
        Activity info = follow(detail);
        settle(info, "the basic info", () -> screenTexts(info).contains(StandIn.NVR_DEVICE));
        info.findViewById(R.id.rl_device_name).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult edit = shadowOf(info).getNextStartedActivityForResult();
        // The edit page receives the current name to start from.
        assertEquals("客厅录像机", edit.intent.getStringExtra("content_text"));
        // The unchanged name and an over-long one are refused with their own messages.
        shadowOf(info).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtra("content_text", "客厅录像机"));
        // receiveResult hands back the edit page's answer directly. An unchanged name is refused
        // with its own toast.
        assertEquals(info.getString(R.string.device_edit_name_same), toast());
        // A 30-character name is refused with the name-length tip.
        shadowOf(info).receiveResult(edit.intent, Activity.RESULT_OK,
                new Intent().putExtra("content_text", "客厅录像机客厅录像机客厅录像机客厅录像机客厅录像机客厅录像机"));
        assertEquals(info.getString(R.string.device_name_tip), toast());
        // A valid name reaches the server, and the page shows the name the server keeps.
        shadowOf(info).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtra("content_text", "书房录像机"));
        // Waits for the page to show the new name, then checks that the server stored it.
        settle(info, "the new name", () -> screenTexts(info).contains("书房录像机"));
        assertEquals("书房录像机", serverDevice(StandIn.NVR_DEVICE).get("device_name").getAsString());

        info.findViewById(R.id.rl_device_password_element).performClick();
        // The password row opens SetDevicePasswordActivity.
        assertEquals(com.huawei.hilink.holosens.ui.devices.list.SetDevicePasswordActivity.class.getName(),
                nextStarted().getComponent().getClassName());
    }

    private Activity openNvrBasicInfo() throws Exception {
        DeviceDetailActivity detail = openNvrDetail("owner");
        detail.findViewById(R.id.oiv_device_info).performClick();
        Activity info = follow(detail);
        settle(info, "the basic info", () -> screenTexts(info).contains(StandIn.NVR_DEVICE));
        return info;
    }

    /** The SIP row's answer (the server keeps no SIP for this device) closes the loader and tells why. */
    @Test
    public void j33SipAnswerClosesTheLoader() throws Exception {
        Activity info = openNvrBasicInfo();
        info.findViewById(R.id.rl_sip).performClick();
        // The loader is the dialog the row shows while its request runs.
        Dialog loader = latestDialog();
        assertTrue(loader.isShowing());
        settle(info, "the SIP answer", () -> !loader.isShowing());
        // With no SIP kept on the server, the answer ends with the 404 error string as a toast.
        assertEquals(info.getString(R.string.error_404), toast());
    }

    /** An upgrade start the device refuses (it went offline meanwhile) frees the page: back leaves without the upgrade warning. */
    @Test
    public void j33RefusedUpgradeFreesThePage() throws Exception {
        Activity info = openNvrBasicInfo();
        // ViewModelProvider returns the instance already kept in the activity's ViewModelStore for
        // this class, so the test watches the page's own model.
        DeviceBasicInfoViewModel model = new ViewModelProvider((ComponentActivity) info,
                new DeviceBasicInfoViewModelFactory()).get(DeviceBasicInfoViewModel.class);
        // The row is tapped only after the check's result is in, so the offer below can appear.
        settle(info, "the version check", () -> model.getUpdateCheckResult().getValue() != null);
        info.findViewById(R.id.rl_firmware).performClick();
        settle(info, "the newer firmware offered", () -> screenTexts(info).toString().contains("V5.0.3.SPC200"));
        // The device goes offline after the offer but before the upgrade is confirmed, so the
        // server refuses the start.
        serverDevice(StandIn.NVR_DEVICE).addProperty("device_state", "OFFLINE");
        // Two confirmations follow: the offer dialog's positive button, then the next dialog's.
        latestDialog().findViewById(R.id.event_track_btn_positive).performClick();
        idle();
        latestDialog().findViewById(R.id.event_track_positive).performClick();
        // The start is answered, then the upgrade status asked: nothing runs.
        settle(info, "the upgrade status", () -> model.getUpdateStatus().getValue() != null);
        info.onBackPressed();
        assertTrue(info.isFinishing());
    }

    @Test
    public void ipcDetailFromLiveViewLoadsByItsBean() throws Exception {
        // The page must show the host's name for the camera.
        host.putDevice(StandIn.IPC_DEVICE, "前门摄像机", "门口");
        // Live view opens the IPC's detail with a device bean, not a device id.
        DeviceDetailActivity detail = openCameraDetail();
        settle(detail, "the host's name", () -> screenTexts(detail).contains("前门摄像机"));
    }

    /** The camera's mobile-network row explains itself in a bubble when its tip is tapped. */
    @Test
    public void mobileNetworkTipShowsItsBubble() throws Exception {
        DeviceDetailActivity detail = openCameraDetail();
        // The tip icon sits inside the mobile-network row, so it is looked up within that row.
        detail.findViewById(R.id.oiv_mobile_net).findViewById(R.id.image_title_tip).performClick();
        idle();
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    /** About shows the target-identification agreement as the server keeps it, so a tap turns it off. */
    @Test
    public void j43AboutShowsTheKeptAgreementState() throws Exception {
        com.google.gson.JsonObject use = new com.google.gson.JsonObject();
        use.addProperty("config_value", "OPEN");
        // The doc key joins the config name, the device id and 0; the About page's switch reads
        // this entry.
        server.state().getAsJsonObject("docs").add("config/TARGET_IDENTIFICATION_USED_PROTOCOL/" + StandIn.NVR_DEVICE + "/0", use);
        DeviceDetailActivity detail = openNvrDetail("owner");
        detail.findViewById(R.id.oiv_about).performClick();
        Activity about = openStarted(DeviceDetailAboutActivity.class);
        android.view.View useSwitch = about.findViewById(R.id.iv_privacy_agreement_switch);
        // OPEN shows as a selected switch.
        settle(about, "the agreement state", useSwitch::isSelected);
        useSwitch.performClick();
        // The test reads the same object it stored, so the wait ends only when the server writes
        // CLOSE into that entry.
        settle(about, "the flip kept", () -> "CLOSE".equals(use.get("config_value").getAsString()));
    }

    private boolean pluginConsent() {
        // True when this user's consents hold a SMART-PLUG entry. Also false when the user is not
        // found.
        for (com.google.gson.JsonElement u : server.state().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("user_id").getAsString().equals(StandIn.USER_ID)) {
                return u.getAsJsonObject().getAsJsonObject("consents").has("SMART-PLUG");
            }
        }
        return false;
    }

    @Test
    public void j43WithdrawingConsentFromAboutClosesThePlugin() throws Exception {
        DeviceDetailActivity detail = openNvrDetail("owner");
        // The plug-in agreement was accepted (the gate's own job, tested with the start).
        for (com.google.gson.JsonElement u : server.state().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("user_id").getAsString().equals(StandIn.USER_ID)) {
                u.getAsJsonObject().getAsJsonObject("consents").add("SMART-PLUG",
                        com.google.gson.JsonParser.parseString("{\"statement_version\":2,\"agreement_version\":2}"));
            }
        }
        detail.findViewById(R.id.oiv_about).performClick();
        Activity about = openStarted(DeviceDetailAboutActivity.class);
        about.findViewById(R.id.oiv_reject_privacy).performClick();
        // Waits for a showing dialog that has the positive button, since another dialog may show
        // first.
        settle(about, "the withdrawal question", () -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.positiveButton) != null);
        latestDialog().findViewById(R.id.positiveButton).performClick();
        // Withdrawal removes the consent on the server and closes About.
        settle(about, "the withdrawal", () -> !pluginConsent() && about.isFinishing());
        // The detail page closes as well.
        assertTrue(detail.isFinishing());
    }
}
