/*
 * Drives the QR scanner and the device-adding pages against the test server. scan opens an NVR
 * channel's detail page and follows its scan row into CaptureActivity. It then reaches the
 * screen's Camera through private fields and feeds it one preview frame drawn from a QR code of
 * the payload. login opens the device login page with a device id and verification code and
 * submits a fixed password, and bound checks the server's device list afterwards. Each test reads
 * the server state to confirm what the app sent.
 */
package com.huawei.hilink.holosens.jobs.devices;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.ui.devices.channel.ChannelDetailActivity;
import com.huawei.hilink.holosens.ui.home.add.capture.CaptureActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;

/** The scan row of a channel's detail page: a device's reset QR code gives its verification code. */
public class J31ScanTest extends DeviceTestBase {

    private Activity scan(String payload) throws Exception {
        // Granting the camera first makes the scan row open the scanner instead of asking for the
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ChannelDetailActivity detail = openNvrChannel("1", "客厅");
        Activity capture = row(detail, R.id.oiv_scan);
        assertEquals(CaptureActivity.class, capture.getClass());
        // CaptureActivity exposes no camera, so it is reached through the private remoteView field
        // and that object's mCamera.
        Object remoteView = field(capture, "remoteView");
        Camera camera = (Camera) field(remoteView, "mCamera");
        // The frame is built at the camera's preview size, so its byte count and row width match
        // the preview format.
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame(payload, size.width, size.height));
        return capture;
    }

    @Test
    public void j31ResetCodeIsShown() throws Exception {
        Activity capture = scan("ForgetPWD:" + StandIn.NVR_DEVICE);
        // Waits for a start that carries verification_code; a start without that extra does not
        // end the wait.
        settle(capture, "the verification code", () -> shadowOf(app).peekNextStartedActivity() != null
                && shadowOf(app).peekNextStartedActivity().hasExtra("verification_code"));
        Intent next = nextStarted();
        // The expected code is whatever the server state holds for this device, not a fixed value.
        String code = server.state().getAsJsonObject("reset_codes").get(StandIn.NVR_DEVICE).getAsString();
        assertEquals(code, next.getStringExtra("verification_code"));
    }

    @Test
    public void unknownDeviceCodeIsRefused() throws Exception {
        Activity capture = scan("ForgetPWD:21023599XXX9999");
        settle(capture, "the refusal", () -> toast() != null);
        // The refusal shows as a toast, and the server has created no reset code for the unknown
        // id.
        assertEquals(false, server.state().getAsJsonObject("reset_codes").has("21023599XXX9999"));
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only a class's own fields, so each superclass is tried in turn. If
        // none declares the name, NoSuchFieldException is thrown.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look further up
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** An NV21 camera frame showing the QR code. */
    private static byte[] frame(String payload, int width, int height) throws Exception {
        // The QR code is square, so it uses the shorter side. For a 640×480 preview it is 480×480,
        // drawn at the top left.
        int side = Math.min(width, height);
        BitMatrix matrix = new QRCodeWriter().encode(payload, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds width*height luma bytes, then half that many interleaved chroma bytes. For
        // 640×480 that is 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // Luma 255 makes the whole image white.
        Arrays.fill(frame, (byte) 255);
        // Chroma 128 is neutral, so the image has no colour and only the luma carries the code.
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (matrix.get(x, y)) {
                    // Each dark module becomes luma 0 at row y, column x of the row-major luma
                    // plane.
                    frame[y * width + x] = 0;
                }
            }
        }
        return frame;
    }

    private com.huawei.hilink.holosens.ui.home.add.capture.DeviceLoginActivity login(String code) {
        logIn();
        Intent intent = new Intent(app, com.huawei.hilink.holosens.ui.home.add.capture.DeviceLoginActivity.class);
        // The device id and verification code come as extras, as the scanner passes them, and
        // add_mode is left empty.
        intent.putExtra("device_id", "21023599IPC0003");
        intent.putExtra("device_verify_code", code);
        intent.putExtra("add_mode", "");
        com.huawei.hilink.holosens.ui.home.add.capture.DeviceLoginActivity page =
                open(com.huawei.hilink.holosens.ui.home.add.capture.DeviceLoginActivity.class, intent);
        ((android.widget.EditText) page.findViewById(R.id.et_input_device_password)).setText("Cam@2024x");
        // The password is typed before the click, so the login request carries it.
        page.findViewById(R.id.btn_device_login).performClick();
        return page;
    }

    private boolean bound() {
        // Returns true once the server's devices array holds this id.
        for (com.google.gson.JsonElement d : server.state().getAsJsonArray("devices")) {
            if ("21023599IPC0003".equals(d.getAsJsonObject().get("device_id").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void j31AddDeviceWithItsCodeAndPassword() {
        Activity page = login("HL8K2Q7D");
        // A started screen after login means the device was accepted, and it must be the device
        // info page.
        settle(page, "the device info page", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(com.huawei.hilink.holosens.ui.home.add.deviceInfo.DeviceInfoActivity.class.getName(),
                nextStarted().getComponent().getClassName());
        assertEquals(true, bound());
    }

    @Test
    public void renamedRecorderChannelIsKept() {
        logIn();
        Intent intent = new Intent(app, com.huawei.hilink.holosens.ui.home.add.deviceInfo.DeviceInfoActivity.class);
        intent.putExtra("device_id", StandIn.NVR_DEVICE);
        intent.putExtra("choose_license", app.getString(R.string.holo_license));
        intent.putExtra("add_mode", "");
        Activity page = open(com.huawei.hilink.holosens.ui.home.add.deviceInfo.DeviceInfoActivity.class, intent);
        androidx.recyclerview.widget.RecyclerView rows = page.findViewById(R.id.video_spots_list);
        com.huawei.hilink.holosens.data.local.db.dao.ChannelDao channels =
                com.huawei.hilink.holosens.data.local.db.database.AppDatabase.getInstance().getChannelDao();
        // Waits for both the second row and channel 2 in the local database, since the rename
        // updates that stored row.
        settle(page, "the channel rows", () -> rows.findViewHolderForAdapterPosition(1) != null
                && channels.loadByDeviceAndChannelId(StandIn.NVR_DEVICE, "2") != null);
        // The second row is channel 2 (车库): its new name goes to that channel only.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.change_video_name_element).performClick();
        // The rename page is not run. Its request is taken and a result is handed back as if the
        // page had returned the new name.
        Intent rename = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(rename, Activity.RESULT_OK, new Intent().putExtra("content_text", "车库东"));
        // Only channel 2 takes the new name; its parent name and channel 1's name stay as they
        // were.
        assertEquals("车库东", channels.loadByDeviceAndChannelId(StandIn.NVR_DEVICE, "2").getChannelName());
        assertEquals("客厅录像机", channels.loadByDeviceAndChannelId(StandIn.NVR_DEVICE, "2").getParentDeviceName());
        assertEquals("客厅", channels.loadByDeviceAndChannelId(StandIn.NVR_DEVICE, "1").getChannelName());
    }

    @Test
    public void wrongDevicePasswordShowsTheAttemptsLeft() {
        // The device already has its own password.
        com.google.gson.JsonObject spare = server.state().getAsJsonArray("unbound_devices").get(0).getAsJsonObject();
        // The unbound device now has a key of its own, so the password typed in login does not
        // match.
        spare.addProperty("security_key_state", "MODIFY");
        spare.addProperty("security_key", "Other@2024");
        Activity page = login("HL8K2Q7D");
        android.widget.TextView tip = page.findViewById(R.id.tv_password_error_tip);
        settle(page, "the password error", () -> tip.getVisibility() == android.view.View.VISIBLE);
        // The expected text is the page's tip string with 4 filled in, formatted in the root
        // locale.
        assertEquals(String.format(java.util.Locale.ROOT, page.getString(R.string.password_error_tip), 4), tip.getText().toString());
        // The failed login leaves the device unbound.
        assertEquals(false, bound());
    }
}
