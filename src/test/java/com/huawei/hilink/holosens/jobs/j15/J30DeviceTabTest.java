package com.huawei.hilink.holosens.jobs.j15;

import static org.junit.Assert.assertTrue;

import com.huawei.hilink.holosens.ui.main.MainActivity;

import org.junit.Test;

public class J30DeviceTabTest extends J15Support {
    @Test
    public void deviceTabListsTheAccountsDevices() {
        MainActivity main = openDeviceTab();
        await("the device list", () -> screenTexts(main).contains("前门摄像机"));
        System.out.println("TEXTS " + screenTexts(main));
        assertTrue(screenTexts(main).contains("客厅录像机"));
    }
}
