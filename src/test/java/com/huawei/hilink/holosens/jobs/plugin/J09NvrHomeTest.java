/*
 * Opens an NVR's home screen through the host's launch and the agreement gate, passing the host's
 * room list as a JSON string extra. The test then checks what the screen draws and starts. openNvr
 * is the single entry point, and each test reads screen texts, dialogs, toasts and started
 * intents. The cases cover channel tabs grouped by room with a firmware prompt leading to the
 * update page, an offline NVR whose storage row is tried before and after a card document is
 * seeded, and an NVR whose server entry has no channels.
 */
package com.huawei.hilink.holosens.jobs.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.ui.devices.list.DeviceFirmwareUpdateActivity;
import com.huawei.hilink.holosens.ui.devices.list.SdCardActivity;
import com.huawei.hilink.holosens.ui.plugin.NvrMainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J09: the NVR's home screen, opened from the host: channels by room, storage card, firmware prompt. */
/** A tall phone, so the channel list under the live picture has room. */
@Config(qualifiers = "w411dp-h891dp")
public class J09NvrHomeTest extends PluginTestBase {
    private static final String NVR = StandIn.NVR_DEVICE;

    /**
     * status goes into the host intent unchanged. rooms may be empty, as the offline and
     * no-channel tests pass it.
     */
    private NvrMainActivity openNvr(String status, String rooms) throws Exception {
        Intent host = hostIntent(NVR, "0", StandIn.NVR_PRODUCT, status, "owner");
        host.putExtra("hms_dev_nvr_room_list", rooms);
        Intent next = acceptGate(host);
        assertEquals(NvrMainActivity.class.getName(), next.getComponent().getClassName());
        return opened(open(NvrMainActivity.class, next));
    }

    @Test
    public void nvrHomeListsChannelsByRoomAndPromptsForFirmware() throws Exception {
        // Rooms are matched per channel by the subclass serials: _1 and _4 in Lounge give
        // "Lounge(2)", and _2 in Garage gives "Garage(1)". The total tab still counts four, as it
        // also does with no room list at all, so that count does not come from these entries.
        String rooms = "{\"bridge\":{\"sn\":\"" + NVR + "\",\"roomName\":\"Ground floor\"},\"subclass\":["
                + "{\"sn\":\"" + NVR + "_1\",\"roomName\":\"Lounge\"},{\"sn\":\"" + NVR + "_2\",\"roomName\":\"Garage\"},"
                + "{\"sn\":\"" + NVR + "_4\",\"roomName\":\"Lounge\"}]}";
        NvrMainActivity nvr = openNvr("online", rooms);
        await("the room tabs", () -> screenTexts(nvr).contains("Lounge(2)"));
        // One snapshot after the wait, so every assert reads the same set of texts. It also serves
        // as each assertion's message.
        List<String> texts = screenTexts(nvr);
        assertTrue(texts.toString(), texts.contains("全部(4)") && texts.contains("Garage(1)") && texts.contains("Online"));
        // The live grid's first page names the channels with their rooms; the list's first row
        // shows the channel's state and its latest alarm.
        awaitDrawn("the channel rows", () -> screenTexts(nvr).containsAll(List.of("客厅", "Lounge", "车库", "Garage", "发现有人进入")));

        // Device and channels have newer firmware on the server: the prompt leads to the update page.
        await("the firmware prompt", () -> latestDialog() != null && latestDialog().isShowing()
                && texts(latestDialog().getWindow().getDecorView()).contains(nvr.getString(R.string.update_title)));
        // Confirm, then idle so the update page's start is recorded before it is taken.
        latestDialog().findViewById(R.id.tv_confirm_btn).performClick();
        idle();
        Intent update = started();
        assertEquals(DeviceFirmwareUpdateActivity.class.getName(), update.getComponent().getClassName());
        assertEquals(NVR, update.getStringExtra("device_id"));
    }

    @Test
    public void storageCardAndOfflineNvr() throws Exception {
        NvrMainActivity nvr = openNvr("offline", "");
        awaitDrawn("the channel rows", () -> screenTexts(nvr).contains("发现有人进入"));
        List<String> texts = screenTexts(nvr);
        // No text reads Online at all while the host reports the NVR offline.
        assertEquals(texts.toString(), 0, texts.stream().filter("Online"::equals).count());
        assertTrue(texts.toString(), texts.contains("全部(4)") && texts.contains("Offline"));
        // The firmware prompt shows while offline too, and it is dismissed before the storage row
        // is tapped.
        await("the firmware prompt", () -> latestDialog() != null && latestDialog().isShowing());
        latestDialog().dismiss();
        // No storage card: only a tip.
        tap(nvr.findViewById(R.id.rl_storage));
        await("the storage answer", () -> screenTexts(nvr).contains(nvr.getString(R.string.no_sd_card_tip)));
        latestDialog().dismiss();
        // A card in place: its page opens with its state.
        JsonObject card = new JsonObject();
        // A present card: diskState 1, with allSpace equal to usedSpace 0 plus remainSpace
        // 62,521,344. It is stored under sd/<NVR>/0, so the next tap finds it.
        card.addProperty("diskState", 1);
        card.addProperty("allSpace", 62_521_344L);
        card.addProperty("usedSpace", 0L);
        card.addProperty("remainSpace", 62_521_344L);
        server.state().getAsJsonObject("docs").add("sd/" + NVR + "/0", card);
        tap(nvr.findViewById(R.id.rl_storage));
        // Peeked to wait without consuming the intent that nextStarted then takes.
        await("the storage page", () -> org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity() != null);
        Intent sd = nextStarted();
        assertEquals(SdCardActivity.class.getName(), sd.getComponent().getClassName());
        assertEquals(NVR, sd.getStringExtra("device_id"));
    }

    @Test
    public void nvrWithoutChannelsSaysSo() throws Exception {
        // Empties the channel array of the server's third device entry before opening. The checks
        // below rely on that entry being this NVR.
        server.state().getAsJsonArray("devices").get(2).getAsJsonObject().add("channels", new com.google.gson.JsonArray());
        NvrMainActivity nvr = openNvr("online", "");
        await("the empty notice", () -> nvr.getString(R.string.sdc_unallocated).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, nvr.findViewById(R.id.not_channel_img).getVisibility());
        assertEquals(View.VISIBLE, nvr.findViewById(R.id.no_channel_bottom_layout).getVisibility());
        // No text starts with the prefix the total tab uses in the other tests, so no tabs were
        // built.
        assertTrue(screenTexts(nvr).stream().noneMatch(t -> t.startsWith("全部")));
    }
}
