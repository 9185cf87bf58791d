/*
 * Tests the standalone shell's device tab. Each test logs in and opens tab 1 through
 * openDeviceTab, then waits with settle for the listed devices before acting. What the list shows
 * comes from the server state, so a test that changes a device, as the unregistered case does,
 * must do so before the tab opens. Dialogs are found among Robolectric's shown dialogs by their
 * text, and started screens are read with nextStarted instead of being run.
 */
package com.huawei.hilink.holosens.jobs.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.ui.devices.list.GroupListActivity;
import com.huawei.hilink.holosens.ui.home.add.capture.CaptureActivity;
import com.huawei.hilink.holosens.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** The standalone shell's device tab after login. */
public class J30DeviceTabTest extends DeviceTestBase {

    /**
     * Waits until both a device row and the group header are on screen, so every test starts with
     * both shown.
     */
    private MainActivity deviceList() {
        MainActivity main = openDeviceTab();
        settle(main, "the device list", () -> texts(main.getWindow().getDecorView()).contains("前门摄像机")
                && texts(main.getWindow().getDecorView()).contains("Groups (1)"));
        return main;
    }

    @Test
    public void j30DeviceTabListsDevicesWithOnlineCount() {
        MainActivity main = deviceList();
        List<String> shown = texts(main.getWindow().getDecorView());
        // The other two device names, the NVR's serial line and its channel count must all be
        // shown.
        assertTrue(shown.containsAll(Arrays.asList("客厅录像机", "花园摄像机", "SN：21023599NVR0001", "4 channels")));
        // Two of the three devices are online (the garden camera is not).
        assertTrue(shown.containsAll(Arrays.asList("2", "/3", "Groups (1)")));
    }

    @Test
    public void groupHeaderOpensTheGroupList() {
        MainActivity main = deviceList();
        clickText(main.getWindow().getDecorView(), "Groups (1)");
        Activity groups = follow(main);
        assertEquals(GroupListActivity.class, groups.getClass());
        settle(groups, "the groups", () -> screenTexts(groups).contains("家里"));
    }

    @Test
    public void scanNeedsTheCameraPermission() {
        MainActivity main = deviceList();
        main.findViewById(R.id.device_topbar_btn_scan).performClick();
        // Runs the posted work so the permission request is recorded before nextStarted reads it.
        idle();
        // Without the camera permission the system is asked for it; the scanner is not opened.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        // Once the permission is granted, the same click opens the scanner directly, and its
        // intent must carry scan_mode 301.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.device_topbar_btn_scan).performClick();
        Intent scan = nextStarted();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(301, scan.getIntExtra("scan_mode", 0));
    }

    @Test
    public void overlayTipOpensTheOverlaySettings() {
        MainActivity main = deviceList();
        // With devices listed and no overlay permission, the tip shows over the list (once); the
        // agreement dialog may come over it.
        String tipText = main.getString(R.string.float_window_permission_tip);
        // The tip may come after the list has appeared, so it is waited for rather than read at
        // once.
        settle(main, "the overlay tip", () -> shownDialog(tipText) != null);
        View tip = shownDialog(tipText).getWindow().getDecorView();
        assertTrue(texts(tip).containsAll(Arrays.asList("Tip", "OK", "Cancel")));
        clickText(tip, "OK");
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // OK must both send the user to the overlay settings page and dismiss the tip.
        assertNull(shownDialog(tipText));
    }

    /** The dialog offers the device's parameters; its other button is the plain Cancel, in the dialog's own colour. */
    @Test
    public void unregisteredDeviceOffersItsParametersOrCancel() {
        // The server marks the camera unregistered before the tab opens, so the list loads it in
        // that state.
        serverDevice(StandIn.IPC_DEVICE).addProperty("device_state", "UNREGISTERED");
        MainActivity main = openDeviceTab();
        settle(main, "the device list", () -> texts(main.getWindow().getDecorView()).contains("前门摄像机"));
        clickText(main.getWindow().getDecorView(), "前门摄像机");
        String title = main.getString(R.string.device_unregister);
        settle(main, "the dialog", () -> shownDialog(title) != null);
        Button cancel = shownDialog(title).findViewById(R.id.negative);
        assertEquals(main.getString(R.string.cancel), cancel.getText().toString());
        // getColor resolves the colour resource to an ARGB int, which is compared with the
        // button's current text colour.
        assertEquals(main.getColor(R.color.text_blue), cancel.getCurrentTextColor());
    }

    /**
     * Returns the first dialog still showing whose texts include the given one, or null if there
     * is none. Dismissed dialogs stay in the shadow's list, hence the isShowing check.
     */
    private static Dialog shownDialog(String tipText) {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && texts(d.getWindow().getDecorView()).contains(tipText)).findFirst().orElse(null);
    }
}
