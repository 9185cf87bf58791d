package com.huawei.hilink.holosens.jobs.devices;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.Button;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J30: a device the server lists as not registered, tapped on the device tab. */
public class J30DeviceTabUnregisteredTest extends DeviceTestBase {
    /** The dialog offers the device's parameters; its other button is the plain Cancel, in the dialog's own colour. */
    @Test
    public void unregisteredDeviceOffersItsParametersOrCancel() {
        serverDevice(StandIn.IPC_DEVICE).addProperty("device_state", "UNREGISTERED");
        MainActivity main = openDeviceTab();
        settle(main, "the device list", () -> texts(main.getWindow().getDecorView()).contains("前门摄像机"));
        clickText(main.getWindow().getDecorView(), "前门摄像机");
        String title = main.getString(R.string.device_unregister);
        settle(main, "the dialog", () -> dialog(title) != null);
        Button cancel = dialog(title).findViewById(R.id.negative);
        assertEquals(main.getString(R.string.cancel), cancel.getText().toString());
        assertEquals(main.getColor(R.color.text_blue), cancel.getCurrentTextColor());
    }

    private static Dialog dialog(String title) {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && texts(d.getWindow().getDecorView()).contains(title)).findFirst().orElse(null);
    }
}
