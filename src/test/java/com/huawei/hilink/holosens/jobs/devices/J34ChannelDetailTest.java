/*
 * Tests an NVR channel's detail page and the settings pages its rows open, plus some rows of the
 * camera's own device page. Each test opens a page, follows one row, acts on the page that row
 * opened, then uses settle to wait until the fake server's stored document or the screen shows the
 * expected value. Server documents are read with doc under keys shaped kind/device/channel. Most
 * waits null-check the document first, because it may not exist before the first write. Channel 1
 * is the usual subject, channel 2 has a storage card and channel 3 is the offline one. The two
 * private helpers read the camera's first server channel for the storage-mode test.
 */
package com.huawei.hilink.holosens.jobs.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.SeekBar;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.devices.channel.ChannelAdvancedSettingActivity;
import com.huawei.hilink.holosens.ui.devices.channel.ChannelBaseInfoActivity;
import com.huawei.hilink.holosens.ui.devices.channel.ChannelDetailActivity;
import com.huawei.hilink.holosens.ui.devices.filllight.FillLightModeActivity;
import com.huawei.hilink.holosens.ui.devices.recordingplan.DeviceVideoSetActivity;
import com.huawei.hilink.holosens.ui.devices.setting.VolumeSettingActivity;

import org.junit.Test;

/** An NVR channel's detail page and the settings rows it opens. */
public class J34ChannelDetailTest extends DeviceTestBase {

    @Test
    public void j34ChannelDetailAndBaseInfo() throws Exception {
        // openNvrChannel takes the channel id and its display name. The base-info page opened from
        // this page must then show both the model and the firmware strings expected for channel 1.
        ChannelDetailActivity detail = openNvrChannel("1", "客厅");
        Activity info = row(detail, R.id.rl_basic_info);
        assertEquals(ChannelBaseInfoActivity.class, info.getClass());
        assertTrue(screenTexts(info).contains("HC2120-A"));
        assertTrue(screenTexts(info).contains("V5.0.2.SPC100"));
    }

    @Test
    public void j35AdvancedSettingsFindTheChannel() throws Exception {
        ChannelDetailActivity detail = openNvrChannel("1", "客厅");
        // Reached from the plug-in's start, where nothing stored the channel yet: the row stores
        // the channel list first, so the page finds the channel and stays.
        Activity advanced = row(detail, R.id.oiv_advance_setting);
        assertEquals(ChannelAdvancedSettingActivity.class, advanced.getClass());
        assertTrue(!advanced.isFinishing());
    }

    @Test
    public void j35IpcLightAndRotationAreKept() throws Exception {
        // The camera's own device page opens its advanced settings.
        Activity advanced = row(openCameraDetail(), R.id.oiv_advance_setting);
        // The light switch must end up as "ON" in the server's light document for the camera's
        // channel 0. The rotation below is checked the same way, as the string "180" in its own
        // document.
        advanced.findViewById(R.id.iv_light_switch_img).performClick();
        settle(advanced, "the light switch", () -> doc("light/21023599IPC0001/0") != null
                && "ON".equals(doc("light/21023599IPC0001/0").get("Switch").getAsString()));
        pause(advanced);
        advanced.findViewById(R.id.iv_dev_rotate_180).performClick();
        settle(advanced, "the rotation", () -> doc("rotation/21023599IPC0001/0") != null
                && "180".equals(doc("rotation/21023599IPC0001/0").get("rotation_angle").getAsString()));
    }

    @Test
    public void j41VolumeIsReadAndKept() throws Exception {
        ChannelDetailActivity detail = openNvrChannel("1", "客厅");
        Activity volume = row(detail, R.id.oiv_volume_setting);
        assertEquals(VolumeSettingActivity.class, volume.getClass());
        SeekBar system = volume.findViewById(R.id.seek_bar_system);
        // Waiting for the loaded value of 60 before setting 25 keeps the page's own load from
        // replacing the new value after it is set.
        settle(volume, "the volume", () -> system.getProgress() == 60);
        system.setProgress(25);
        // The right-hand title button submits. The new value is looked for in the first entry of
        // voice_list in the channel's volume document.
        volume.findViewById(R.id.event_track_fl_right).performClick();
        settle(volume, "the volume change", () -> doc("volume/21023599NVR0001/1").getAsJsonArray("voice_list")
                .get(0).getAsJsonObject().get("voice_adjust").getAsInt() == 25);
        // The toast is compared with a literal English string, so this check holds only for that
        // text.
        settle(volume, "the saved toast", () -> "Submitted.".equals(toast()));
    }

    @Test
    public void j42FillLightModeIsKept() throws Exception {
        ChannelDetailActivity detail = openNvrChannel("1", "客厅");
        Activity fill = row(detail, R.id.oiv_fill_light_mode);
        assertEquals(FillLightModeActivity.class, fill.getClass());
        // Picking the white option must store fill_light_type "WHITE" in the channel's fill-light
        // document.
        fill.findViewById(R.id.rb_white).performClick();
        settle(fill, "the fill-light change", () -> doc("fill-light/21023599NVR0001/1") != null
                && "WHITE".equals(doc("fill-light/21023599NVR0001/1").get("fill_light_type").getAsString()));
    }

    @Test
    public void j38RecordingSettingsShowKeepTimeAndStream() throws Exception {
        ChannelDetailActivity detail = openNvrChannel("1", "客厅");
        Activity video = row(detail, R.id.oiv_recording_settings);
        assertEquals(DeviceVideoSetActivity.class, video.getClass());
        // The keep time the server holds for the channel (seven days).
        settle(video, "the keep time", () -> screenTexts(video).contains("7"));
        // The sub stream is chosen for recording and kept.
        video.findViewById(R.id.rl_device_video_stream).performClick();
        // The stream row answers with a dialog rather than a page. Its second option maps to
        // SECONDARY_STREAM_1 in the record-config document.
        settle(video, "the stream choice", () -> latestDialog() != null && latestDialog().isShowing());
        latestDialog().findViewById(R.id.tv_second_option).performClick();
        settle(video, "the stream type", () -> doc("record-config/21023599NVR0001/1") != null
                && "SECONDARY_STREAM_1".equals(doc("record-config/21023599NVR0001/1").get("stream_type").getAsString()));
    }

    @Test
    public void j37ChannelWithoutCardShowsTheNoCardNotice() throws Exception {
        ChannelDetailActivity detail = openNvrChannel("1", "客厅");
        detail.findViewById(R.id.oiv_sd_card).performClick();
        // Channel 1 has no card, so the card row shows a dialog holding the no-card tip instead of
        // opening a page.
        settle(detail, "the storage card answer", () -> latestDialog() != null && latestDialog().isShowing());
        assertTrue(texts(dialogView()).contains(detail.getString(R.string.no_sd_card_tip)));
    }

    @Test
    public void j37CardInfoAndFormat() throws Exception {
        // The channel's card is in order (state 0) and holds 20 MB.
        ChannelDetailActivity detail = openNvrChannel("2", "车库");
        detail.findViewById(R.id.oiv_sd_card).performClick();
        // Here the test waits on Robolectric's next started activity, matching a class name ending
        // in SdCardActivity. follow then gives back that started page.
        settle(detail, "the storage card screen", () -> org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity() != null
                && org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity().getComponent().getClassName().endsWith("SdCardActivity"));
        Activity card = follow(detail);
        pause(card);
        card.findViewById(R.id.btn_format).performClick();
        // This settle has no activity argument. It waits until the format question dialog shows
        // the sure button that is clicked next.
        settle("the format question", () -> latestDialog() != null && latestDialog().isShowing()
                && texts(dialogView()).contains(card.getString(R.string.sure)));
        clickText(dialogView(), card.getString(R.string.sure));
        // A finished format shows in the card document as usedSpace 0 and latest_format_result 1.
        settle(card, "the format", () -> doc("sd/21023599NVR0001/2").get("usedSpace").getAsLong() == 0
                && doc("sd/21023599NVR0001/2").get("latest_format_result").getAsInt() == 1);
        // The channel's state, polled after formatting, says the format ended well.
        settle(card, "the format result", () -> card.getString(R.string.format_success)
                .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void j37RecordModeIsKept() throws Exception {
        // The camera's device page opens the card page with the card's state (1: to be formatted)
        // and the storage mode page.
        Activity detail = openCameraDetail();
        // The default of -1 makes a missing extra fail, since the expected card state is 1.
        assertEquals(1, row(detail, R.id.oiv_sd_card).getIntent().getIntExtra("sd_card_info", -1));
        Activity storage = row(detail, R.id.oiv_local_storage);
        // The seeded card is not in order (state 1): the mode is not sent.
        String before = recordMode();
        storage.findViewById(R.id.choose_motion_record).performClick();
        pause(storage);
        assertEquals(before, recordMode());
        // With the card in order the new mode is kept.
        channelOf(com.huawei.hilink.holosens.StandIn.IPC_DEVICE).addProperty("storage_card_status", 0);
        storage.findViewById(R.id.choose_motion_record).performClick();
        settle(storage, "the record mode", () -> "MOTION_RECORD".equals(recordMode()));
    }

    private com.google.gson.JsonObject channelOf(String deviceId) {
        // Takes the first entry of the device's channels array; a device without channels would
        // throw here.
        return serverDevice(deviceId).getAsJsonArray("channels").get(0).getAsJsonObject();
    }

    private String recordMode() {
        com.google.gson.JsonObject channel = channelOf(com.huawei.hilink.holosens.StandIn.IPC_DEVICE);
        return channel.has("record_mode") ? channel.get("record_mode").getAsString() : null;
    }

    @Test
    public void j36ChannelFirmwareInfoOffersTheNewVersion() throws Exception {
        ChannelDetailActivity detail = openNvrChannel("1", "客厅");
        Activity firmware = row(detail, R.id.oiv_firmware_info);
        assertEquals(com.huawei.hilink.holosens.ui.devices.list.ChannelFirmwareInfoActivity.class, firmware.getClass());
        // The page first waits for the offered new version, then checks that the current version
        // is still listed.
        settle(firmware, "the update check", () -> screenTexts(firmware).contains("V5.0.3.SPC200"));
        assertTrue(screenTexts(firmware).contains("V5.0.2.SPC100"));
        // The new version row opens the update page; starting the update starts it on the device.
        Activity update = row(firmware, R.id.ll_newest_version);
        update.findViewById(R.id.tv_start_update).performClick();
        settle(update, "the upgrade", () -> doc("upgrade/21023599NVR0001") != null
                && doc("upgrade/21023599NVR0001").get("update_status").getAsInt() >= 1);
        // The device's progress shows as a percent.
        android.widget.TextView percent = update.findViewById(R.id.tv_progress_percent);
        // The percent view holds only the number, with no percent sign.
        settle(update, "the progress", () -> "50".equals(percent.getText().toString()));
    }

    @Test
    public void j43AboutAndAfterSale() throws Exception {
        ChannelDetailActivity detail = openNvrChannel("1", "客厅");
        Activity about = row(detail, R.id.oiv_about);
        assertEquals(com.huawei.hilink.holosens.ui.devices.list.DeviceDetailAboutActivity.class, about.getClass());
        Activity afterSale = row(detail, R.id.oiv_after_sale);
        // toString() turns the texts into one string, so the serial may appear inside a longer
        // text.
        settle(afterSale, "the after-sale page", () -> screenTexts(afterSale).toString().contains("21023599NVR0001"));
    }

    @Test
    public void offlineChannelOpensNoSettings() throws Exception {
        ChannelDetailActivity detail = openNvrChannel("3", "后院");
        detail.findViewById(R.id.oiv_volume_setting).performClick();
        idle();
        assertEquals(detail.getString(R.string.tips_dev_offline), toast());
        // Every queued started intent is drained until nextStarted gives null, and none may be the
        // volume page. With nothing started the loop passes at once.
        for (android.content.Intent next = nextStarted(); next != null; next = nextStarted()) {
            assertTrue(!next.getComponent().getClassName().equals(VolumeSettingActivity.class.getName()));
        }
    }

    @Test
    public void sharedChannelExitShareClosesWithOk() throws Exception {
        String nvr = com.huawei.hilink.holosens.StandIn.NVR_DEVICE;
        startFromHost(nvr, "1", com.huawei.hilink.holosens.StandIn.NVR_PRODUCT, "owner");
        // The channel is one shared with this account (own type 2), as the account's channel list keeps it.
        com.huawei.hilink.holosens.data.local.db.dao.Channel shared =
                new com.huawei.hilink.holosens.data.local.db.dao.Channel(nvr + "/1", "客厅", nvr, "1");
        shared.setOwnType(2);
        // The shared row is stored before the page opens, so the page finds it when it loads the
        // channel.
        com.huawei.hilink.holosens.data.local.db.database.AppDatabase.getInstance().getChannelDao().insert(shared);
        android.content.Intent intent = new android.content.Intent(app, ChannelDetailActivity.class);
        intent.putExtra("parent_device_id", nvr);
        intent.putExtra("channel_id", "1");
        // The page is opened directly with the parent device and channel extras instead of
        // openNvrChannel, so it reads the shared row stored above.
        ChannelDetailActivity detail = open(ChannelDetailActivity.class, intent);
        android.view.View exit = detail.findViewById(R.id.btn_exit_share);
        settle(detail, "the exit share button", () -> exit.getVisibility() == android.view.View.VISIBLE);
        exit.performClick();
        settle(detail, "the exit share question", () -> latestDialog() != null && latestDialog().isShowing());
        clickText(dialogView(), detail.getString(R.string.confirm));
        // The page must finish by itself and report RESULT_OK to whoever started it.
        settle(detail, "the page closed", detail::isFinishing);
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(detail).getResultCode());
    }
}
