package com.huawei.hilink.holosens.jobs.j15;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.AlarmVoiceESetActivity;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.AlarmVoiceSetActivity;

import org.junit.Test;

/**
 * The alarm voice and light pages. Nothing in the tree opens them (the page DeviceDetailActivity
 * picks in getCls() is never started), so they are opened with the extras they read.
 */
public class J39AlarmVoiceTest extends J15Support {

    private JsonObject linkage(String kind) {
        for (String key : server.state().getAsJsonObject("docs").keySet()) {
            if (key.startsWith(kind + "/" + StandIn.IPC_DEVICE + "/0/")) {
                return doc(key);
            }
        }
        return null;
    }

    @Test
    public void j40AlarmVoiceAndLightSwitchesAreKept() throws Exception {
        startFromHost(StandIn.IPC_DEVICE, "0", StandIn.IPC_PRODUCT, "owner");
        Intent intent = new Intent(app, AlarmVoiceESetActivity.class);
        intent.putExtra("device_id", StandIn.IPC_DEVICE);
        intent.putExtra("channel_id", 0);
        AlarmVoiceESetActivity set = open(AlarmVoiceESetActivity.class, intent);
        settle(set, "the voice and light settings", () -> linkage("voice-linkage") != null && linkage("light-linkage") != null);
        pause(set);
        set.findViewById(R.id.oiv_alarm_voice).performClick();
        settle(set, "the voice switch", () -> "OPEN".equals(linkage("voice-linkage").get("audio_switch").getAsString()));
        set.findViewById(R.id.oiv_alarm_light).performClick();
        settle(set, "the light switch", () -> "OPEN".equals(linkage("light-linkage").get("twinkle_switch").getAsString()));
    }

    @Test
    public void j39VoiceListShowsTheDevicesVoices() throws Exception {
        startFromHost(StandIn.IPC_DEVICE, "0", StandIn.IPC_PRODUCT, "owner");
        Intent intent = new Intent(app, AlarmVoiceSetActivity.class);
        intent.putExtra("show_alarm_sound", true);
        intent.putExtra("show_alarm_light", true);
        intent.putExtra("device_id", StandIn.IPC_DEVICE);
        intent.putExtra("channel_id", 0);
        intent.putExtra("device_model", "HC2120-A");
        AlarmVoiceSetActivity set = open(AlarmVoiceSetActivity.class, intent);
        Activity list = row(set, R.id.event_track_oiv_alarm_voice);
        System.out.println("VOICES " + list.getClass().getSimpleName() + " " + screenTexts(list));
        settle(list, "the voices", () -> screenTexts(list).contains("警笛"));
        assertTrue(screenTexts(list).contains("门铃"));
    }

    /** J39: the list's add button → a voice made from text is kept by the server and listed. */
    @Test
    public void j39TextVoiceIsAddedAndListed() throws Exception {
        startFromHost(StandIn.IPC_DEVICE, "0", StandIn.IPC_PRODUCT, "owner");
        Intent intent = new Intent(app, AlarmVoiceSetActivity.class);
        intent.putExtra("show_alarm_sound", true);
        intent.putExtra("show_alarm_light", true);
        intent.putExtra("device_id", StandIn.IPC_DEVICE);
        intent.putExtra("channel_id", 0);
        intent.putExtra("device_model", "HC2120-A");
        AlarmVoiceSetActivity set = open(AlarmVoiceSetActivity.class, intent);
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
}
