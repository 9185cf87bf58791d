package com.huawei.hilink.holosens.jobs.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.AlarmVoiceESetActivity;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.AlarmVoiceSetActivity;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.LEDFreqActivity;
import com.huawei.hilink.holosens.ui.widget.OptionItemView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.util.Base64;

/**
 * The alarm voice and light pages, opened by the alarm-voice row of the camera's device page or
 * channel page, which picks the E variant for IPC-E models.
 */
public class J39AlarmVoiceTest extends DeviceTestBase {

    private JsonObject linkage(String kind, String deviceId) {
        for (String key : server.state().getAsJsonObject("docs").keySet()) {
            if (key.startsWith(kind + "/" + deviceId + "/0/")) {
                return doc(key);
            }
        }
        return null;
    }

    @Test
    public void j40AlarmVoiceAndLightSwitchesAreKept() throws Exception {
        // The garden camera (an E20W), brought online, from its channel page.
        String garden = StandIn.OFFLINE_IPC_DEVICE;
        serverDevice(garden).addProperty("device_state", "ONLINE");
        serverDevice(garden).getAsJsonArray("channels").get(0).getAsJsonObject().addProperty("channel_state", "ONLINE");
        Activity set = row(openChannel(garden, "ZGE2", "0", "花园"), R.id.event_track_alarm_voice);
        assertEquals(AlarmVoiceESetActivity.class, set.getClass());
        settle(set, "the voice and light settings", () -> linkage("voice-linkage", garden) != null
                && linkage("light-linkage", garden) != null);
        pause(set);
        set.findViewById(R.id.oiv_alarm_voice).performClick();
        settle(set, "the voice switch", () -> "OPEN".equals(linkage("voice-linkage", garden).get("audio_switch").getAsString()));
        set.findViewById(R.id.oiv_alarm_light).performClick();
        settle(set, "the light switch", () -> "OPEN".equals(linkage("light-linkage", garden).get("twinkle_switch").getAsString()));
    }

    /** J40: a voice switch closed elsewhere shows off when the page comes to the front again. */
    @Test
    public void j40ClosedVoiceSwitchShowsOffOnReturn() throws Exception {
        String garden = StandIn.OFFLINE_IPC_DEVICE;
        serverDevice(garden).addProperty("device_state", "ONLINE");
        serverDevice(garden).getAsJsonArray("channels").get(0).getAsJsonObject().addProperty("channel_state", "ONLINE");
        Activity set = row(openChannel(garden, "ZGE2", "0", "花园"), R.id.event_track_alarm_voice);
        OptionItemView voice = set.findViewById(R.id.oiv_alarm_voice);
        settle(set, "the voice settings", () -> linkage("voice-linkage", garden) != null);
        pause(set);
        voice.performClick();
        settle(set, "the voice switch on", voice::isChecked);
        linkage("voice-linkage", garden).addProperty("audio_switch", "CLOSE");
        android.app.Instrumentation system = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(set);
        system.callActivityOnResume(set);
        settle(set, "the voice switch off", () -> !voice.isChecked());
    }

    /** The camera's alarm voice page, from its device page; the camera can sound and light alarms. */
    private Activity openVoiceSettings() throws Exception {
        serverDevice(StandIn.IPC_DEVICE).getAsJsonArray("ability").add("alarmsound");
        serverDevice(StandIn.IPC_DEVICE).getAsJsonArray("ability").add("alarmlight");
        Activity set = row(openCameraDetail(), R.id.event_track_alarm_voice);
        assertEquals(AlarmVoiceSetActivity.class, set.getClass());
        assertTrue(set.findViewById(R.id.event_track_oiv_alarm_voice).isShown());
        return set;
    }

    @Test
    public void j39VoiceListShowsTheDevicesVoices() throws Exception {
        Activity set = openVoiceSettings();
        Activity list = row(set, R.id.event_track_oiv_alarm_voice);
        System.out.println("VOICES " + list.getClass().getSimpleName() + " " + screenTexts(list));
        settle(list, "the voices", () -> screenTexts(list).contains("警笛"));
        assertTrue(screenTexts(list).contains("门铃"));
    }

    /** J39: the list's add button → a voice made from text is kept by the server and listed. */
    @Test
    public void j39TextVoiceIsAddedAndListed() throws Exception {
        Activity set = openVoiceSettings();
        Activity list = row(set, R.id.event_track_oiv_alarm_voice);
        settle(list, "the voices", () -> screenTexts(list).contains("警笛"));
        Activity add = row(list, R.id.event_track_btn_add);
        add.findViewById(R.id.tv_text_input).performClick();
        ((EditText) add.findViewById(R.id.alarm_voice_name)).setText("请离开");
        ((EditText) add.findViewById(R.id.text_input)).setText("请离开这里");
        add.findViewById(R.id.event_track_btn_confirm).performClick();
        settle(add, "the voice to be kept", () -> server.state().getAsJsonObject("alarm_voices").toString().contains("请离开.wav"));
        settle(add, "the screen to close", add::isFinishing);
        // Back on the list, which reloads when it comes to the front again.
        android.app.Instrumentation system = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(list);
        system.callActivityOnResume(list);
        pause(list);
        list.findViewById(R.id.tv_custom).performClick();
        settle(list, "the new voice", () -> screenTexts(list).toString().contains("请离开"));
    }

    /** J39: a tap (not a hold) on the add page's record button leaves the recorder idle. */
    @Test
    public void j39TapOnTheRecordButtonKeepsTheRecorderIdle() throws Exception {
        Activity list = row(openVoiceSettings(), R.id.event_track_oiv_alarm_voice);
        settle(list, "the voices", () -> screenTexts(list).contains("警笛"));
        Activity add = row(list, R.id.event_track_btn_add);
        add.findViewById(R.id.btn_start).performClick();
        assertTrue(add.findViewById(R.id.btn_start).isShown());
    }

    /** J39: the light page of an alarm type → flicker frequency → "Low frequency" is shown back there. */
    @Test
    public void j39LightFlickerFrequencyIsPicked() throws Exception {
        Activity list = row(openVoiceSettings(), R.id.event_track_oiv_alarm_light_set);
        settle(list, "the alarm types", () -> list.findViewById(R.id.oiv_perimeter_quyuruqin).isShown());
        Activity light = row(list, R.id.oiv_perimeter_quyuruqin);
        Activity freq = row(light, R.id.oiv_flicker_frequency);
        assertEquals(LEDFreqActivity.class, freq.getClass());
        RecyclerView tabs = freq.findViewById(R.id.freq_rv);
        tabs.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(freq.findViewById(R.id.la_aw2).isShown());
        freq.onBackPressed();
        shadowOf(light).receiveResult(freq.getIntent(), shadowOf(freq).getResultCode(),
                shadowOf(freq).getResultIntent());
        assertEquals("Low frequency", ((OptionItemView) light.findViewById(R.id.oiv_flicker_frequency)).getTitle());
    }

    /**
     * J39: a voice recorded on the add page reaches the device as recorded. Every sample here is
     * 200 (bytes C8 00), a value whose low byte is 0x80 or more, as about half of any voice's are.
     */
    @Test
    public void j39RecordedVoiceKeepsItsSamples() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = offset; i + 1 < offset + size; i += 2) {
                    data[i] = (byte) 0xC8;
                    data[i + 1] = 0;
                }
                // A recorder's read waits for the sound to come in: 16000 bytes a second at 8 kHz,
                // 16 bits, mono.
                try {
                    Thread.sleep(size / 16);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity list = row(openVoiceSettings(), R.id.event_track_oiv_alarm_voice);
        settle(list, "the voices", () -> screenTexts(list).contains("警笛"));
        Activity add = row(list, R.id.event_track_btn_add);
        // Held until the recorder stops at its longest take and has written the whole take as WAV.
        add.findViewById(R.id.btn_start).performLongClick();
        File pcm = new File(AppConsts.ALARM_VOICE_RECORD_PCM_PATH);
        File wav = new File(AppConsts.ALARM_VOICE_RECORD_WAV_PATH);
        settle(add, "the recording", () -> add.findViewById(R.id.layout_recording_complete).getVisibility() == View.VISIBLE
                && pcm.length() > 0 && wav.length() == pcm.length() + 44);
        ((EditText) add.findViewById(R.id.alarm_voice_name)).setText("录音");
        add.findViewById(R.id.event_track_btn_confirm).performClick();
        settle(add, "the voice to be kept", () -> server.state().getAsJsonObject("alarm_voices").toString().contains("录音.wav"));
        String data = null;
        for (JsonElement voice : server.state().getAsJsonObject("alarm_voices")
                .getAsJsonArray(StandIn.IPC_DEVICE + "/" + StandIn.IPC_CHANNEL)) {
            if (voice.getAsJsonObject().get("file_name").getAsString().startsWith("录音")) {
                data = voice.getAsJsonObject().get("file_data").getAsString();
            }
        }
        byte[] kept = Base64.getDecoder().decode(data);
        assertTrue(kept.length > 46);
        assertEquals(0xC8, kept[44] & 0xff);
        assertEquals(0, kept[45]);
    }
}
