package com.huawei.hilink.holosens.jobs.j15;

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
public class J34ChannelDetailTest extends J15Support {

    @Test
    public void j34ChannelDetailAndBaseInfo() throws Exception {
        ChannelDetailActivity detail = openNvrChannel("1", "客厅");
        Activity info = row(detail, R.id.rl_basic_info);
        assertEquals(ChannelBaseInfoActivity.class, info.getClass());
        assertTrue(screenTexts(info).contains("HC2120-A"));
        assertTrue(screenTexts(info).contains("V5.0.2.SPC100"));
    }

    @Test
    public void j35AdvancedSettingsNeedTheStoredChannel() throws Exception {
        ChannelDetailActivity detail = openNvrChannel("1", "客厅");
        // Not yet synced into the local database: the page says so and closes.
        Activity first = row(detail, R.id.oiv_advance_setting);
        assertEquals(ChannelAdvancedSettingActivity.class, first.getClass());
        assertTrue(first.isFinishing());
        assertEquals(first.getString(R.string.channel_info_not_acquired), toast());
        // The channel sync the live screens run stores it; then the page stays with its rows.
        java.util.concurrent.atomic.AtomicBoolean synced = new java.util.concurrent.atomic.AtomicBoolean();
        com.huawei.hilink.holosens.utils.JumpLiveBroadUtil.putChannalListIntoDB().subscribe(r -> {
            if (r.getCode() != 10001) {
                synced.set(true);
            }
        });
        settle("the channel sync", synced::get);
        Activity advanced = row(detail, R.id.oiv_advance_setting);
        assertTrue(!advanced.isFinishing());
    }

    @Test
    public void j41VolumeIsReadAndKept() throws Exception {
        ChannelDetailActivity detail = openNvrChannel("1", "客厅");
        Activity volume = row(detail, R.id.oiv_volume_setting);
        assertEquals(VolumeSettingActivity.class, volume.getClass());
        SeekBar system = volume.findViewById(R.id.seek_bar_system);
        settle(volume, "the volume", () -> system.getProgress() == 60);
        system.setProgress(25);
        volume.findViewById(R.id.event_track_fl_right).performClick();
        settle(volume, "the volume change", () -> doc("volume/21023599NVR0001/1").getAsJsonArray("voice_list")
                .get(0).getAsJsonObject().get("voice_adjust").getAsInt() == 25);
    }

    @Test
    public void j42FillLightModeIsKept() throws Exception {
        ChannelDetailActivity detail = openNvrChannel("1", "客厅");
        Activity fill = row(detail, R.id.oiv_fill_light_mode);
        assertEquals(FillLightModeActivity.class, fill.getClass());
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
    }

    @Test
    public void j37ChannelWithoutCardShowsTheNoCardNotice() throws Exception {
        ChannelDetailActivity detail = openNvrChannel("1", "客厅");
        detail.findViewById(R.id.oiv_sd_card).performClick();
        settle(detail, "the storage card answer", () -> latestDialog() != null && latestDialog().isShowing());
        assertTrue(texts(dialogView()).contains(detail.getString(R.string.no_sd_card_tip)));
    }

    @Test
    public void j37CardInfoAndFormat() throws Exception {
        // The channel's card is in order (state 0) and holds 20 MB.
        server.state().getAsJsonObject("docs").add("sd/21023599NVR0001/2", com.google.gson.JsonParser.parseString(
                "{\"diskState\":0,\"allSpace\":62521344,\"usedSpace\":20971520,\"remainSpace\":41549824,"
                        + "\"latest_format_result\":0,\"latest_storage_card_reset_time\":\"\"}"));
        ChannelDetailActivity detail = openNvrChannel("2", "车库");
        detail.findViewById(R.id.oiv_sd_card).performClick();
        settle(detail, "the storage card screen", () -> org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity() != null
                && org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity().getComponent().getClassName().endsWith("SdCardActivity"));
        Activity card = follow(detail);
        pause(card);
        card.findViewById(R.id.btn_format).performClick();
        settle("the format question", () -> latestDialog() != null && latestDialog().isShowing()
                && texts(dialogView()).contains(card.getString(R.string.sure)));
        clickText(dialogView(), card.getString(R.string.sure));
        settle(card, "the format", () -> doc("sd/21023599NVR0001/2").get("usedSpace").getAsLong() == 0
                && doc("sd/21023599NVR0001/2").get("latest_format_result").getAsInt() == 1);
    }

    @Test
    public void j36ChannelFirmwareInfoOffersTheNewVersion() throws Exception {
        ChannelDetailActivity detail = openNvrChannel("1", "客厅");
        Activity firmware = row(detail, R.id.oiv_firmware_info);
        assertEquals(com.huawei.hilink.holosens.ui.devices.list.ChannelFirmwareInfoActivity.class, firmware.getClass());
        settle(firmware, "the update check", () -> screenTexts(firmware).contains("V5.0.3.SPC200"));
        assertTrue(screenTexts(firmware).contains("V5.0.2.SPC100"));
    }

    @Test
    public void j43AboutAndAfterSale() throws Exception {
        ChannelDetailActivity detail = openNvrChannel("1", "客厅");
        Activity about = row(detail, R.id.oiv_about);
        assertEquals(com.huawei.hilink.holosens.ui.devices.list.DeviceDetailAboutActivity.class, about.getClass());
        Activity afterSale = row(detail, R.id.oiv_after_sale);
        settle(afterSale, "the after-sale page", () -> screenTexts(afterSale).toString().contains("21023599NVR0001"));
    }

    @Test
    public void offlineChannelOpensNoSettings() throws Exception {
        ChannelDetailActivity detail = openNvrChannel("3", "后院");
        detail.findViewById(R.id.oiv_volume_setting).performClick();
        idle();
        assertEquals(detail.getString(R.string.tips_dev_offline), toast());
        assertTrue(nextStarted() == null || !nextStarted().getComponent().getClassName().contains("Volume"));
    }
}
