/*
 * Tests the cloud voice library and the feedback screen, both opened from Mine. The voice tests
 * list the server's voices, rename and delete them through the long-press popup, and fail a rename
 * against a refused connection. They also send a voice to every camera and read back its delivery
 * record. The feedback test is refused for a bad contact before it is accepted. The row and
 * bubbleAction helpers lay out the RecyclerView before searching it, because rows only exist as
 * children after layout. Repeated taps are spaced in time to get past the double-tap guard.
 */
package com.huawei.hilink.holosens.jobs.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.ui.main.MainActivity;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.CloudVoiceActivity;
import com.huawei.hilink.holosens.ui.mine.feedback.FeedBackActivity;

import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J58 cloud voice library, J64 feedback. */
public class J58CloudVoiceTest extends MineTestBase {
    /** J58: Mine → cloud voice lists the voices kept on the server. */
    @Test
    public void cloudVoiceListsServerVoices() {
        MainActivity main = openMine();
        mine(main).getView().findViewById(R.id.oiv_cloud_voice).performClick();
        Activity voices = follow(main);
        assertEquals(CloudVoiceActivity.class, voices.getClass());
        RecyclerView list = voices.findViewById(R.id.rv_cloud_voice_list);
        // Two rows are expected, matching the voices kept in the server's cloud_voices.
        await("the voices", () -> list.getAdapter().getItemCount() == 2);
        // Without measure and layout a RecyclerView has no child rows, and texts would find
        // nothing.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        System.out.println("VOICES " + texts(list));
        // Each row shows the voice's name followed by its length in seconds.
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("请勿靠近 (1s)", "欢迎光临 (1s)")));
    }

    /** J64: Mine → feedback; the text and contact are kept by the server; a bad contact is refused first. */
    @Test
    public void feedbackIsKeptAndBadContactRefused() throws InterruptedException {
        MainActivity main = openMine();
        mine(main).getView().findViewById(R.id.oiv_feedback).performClick();
        Activity feedback = follow(main);
        assertEquals(FeedBackActivity.class, feedback.getClass());
        ((EditText) feedback.findViewById(R.id.content)).setText("Picture freezes at night");
        ((EditText) feedback.findViewById(R.id.contact_info)).setText("not-a-contact");
        feedback.findViewById(R.id.event_track_submit).performClick();
        // The toast shows error_1007 and the feedback array stays empty. Both together show the
        // bad contact was caught before any request was sent.
        assertEquals(feedback.getString(R.string.error_1007), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.state().getAsJsonArray("feedback").size());

        ((EditText) feedback.findViewById(R.id.contact_info)).setText("13800000001");
        // A second tap within a second counts as a double tap: the user waits.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        Thread.sleep(1100);
        feedback.findViewById(R.id.event_track_submit).performClick();
        // The submit is sent asynchronously, so the server's feedback array is polled until it
        // holds one entry.
        await("the feedback", () -> server.state().getAsJsonArray("feedback").size() == 1);
        JsonObject kept = server.state().getAsJsonArray("feedback").get(0).getAsJsonObject();
        System.out.println("FEEDBACK " + kept);
        assertTrue(kept.toString().contains("Picture freezes at night"));
        // The screen finishes itself after a successful submit.
        await("the screen to close", feedback::isFinishing);
    }

    /** J58: a voice is renamed and another deleted through the list's long-press bubble; both kept by the server. */
    @Test
    public void renameAndDeleteAreKept() throws InterruptedException {
        MainActivity main = openMine();
        mine(main).getView().findViewById(R.id.oiv_cloud_voice).performClick();
        Activity voices = follow(main);
        RecyclerView list = voices.findViewById(R.id.rv_cloud_voice_list);
        await("the voices", () -> list.getAdapter().getItemCount() == 2);

        bubbleAction(list, "请勿靠近 (1s)", R.id.tv_rename);
        Dialog rename = latestDialog();
        ((EditText) rename.findViewById(R.id.edittext)).setText("请勿停留");
        rename.findViewById(R.id.btn_positive).performClick();
        // The server keeps the new name with .wav added, so the lookup is by "请勿停留.wav".
        await("the new name", () -> find(server.state().getAsJsonArray("cloud_voices"), "file_name", "请勿停留.wav") != null);

        // The same spacing as in the feedback test keeps the delete's long-press from counting as
        // a second tap too soon after the rename.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        Thread.sleep(1100);
        bubbleAction(list, "欢迎光临 (1s)", R.id.tv_delete);
        latestDialog().findViewById(R.id.btn_positive).performClick();
        // Both the server and the list must drop from two voices to one. The list's count shows
        // that the screen reloaded after the delete.
        await("the deletion", () -> server.state().getAsJsonArray("cloud_voices").size() == 1);
        await("the list", () -> list.getAdapter().getItemCount() == 1);
    }

    /** J58: a rename while the server cannot be reached fails with a message; the library stays open with its voices. */
    @Test
    public void renameWithTheServerUnreachableKeepsTheLibrary() throws java.io.IOException {
        MainActivity main = openMine();
        mine(main).getView().findViewById(R.id.oiv_cloud_voice).performClick();
        Activity voices = follow(main);
        RecyclerView list = voices.findViewById(R.id.rv_cloud_voice_list);
        await("the voices", () -> list.getAdapter().getItemCount() == 2);
        String unreachable;
        // Binding to port 0 takes a free local port. Closing the socket when the try block ends
        // leaves nothing listening there, so connections to it are refused.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            unreachable = "http://127.0.0.1:" + closed.getLocalPort();
        }
        // base_url holds three addresses separated by semicolons. All three are set to the dead
        // address so no request can reach the real server.
        LocalStore.INSTANCE.putString("base_url", unreachable + ";" + unreachable + ";" + unreachable);

        bubbleAction(list, "请勿靠近 (1s)", R.id.tv_rename);
        Dialog rename = latestDialog();
        ((EditText) rename.findViewById(R.id.edittext)).setText("请勿停留");
        rename.findViewById(R.id.btn_positive).performClick();
        // The failure must show the unknown_error toast, and the library must keep both voices and
        // stay open.
        await("the failure", () -> voices.getString(R.string.unknown_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(!voices.isFinishing());
    }

    /** J58: a voice is sent to all cameras offered; the failed delivery to the offline one shows in the voice's record, with why. */
    @Test
    public void sentVoiceShowsItsDeliveryRecord() {
        MainActivity main = openMine();
        mine(main).getView().findViewById(R.id.oiv_cloud_voice).performClick();
        Activity voices = follow(main);
        RecyclerView list = voices.findViewById(R.id.rv_cloud_voice_list);
        await("the voices", () -> list.getAdapter().getItemCount() == 2);
        bubbleAction(list, "欢迎光临 (1s)", R.id.tv_send_voice);
        Activity send = follow(voices);
        // IndexBarRecyclerView wraps the real list, so the adapter is read from its inner
        // RecyclerView.
        RecyclerView channels = ((com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview.IndexBarRecyclerView) send.findViewById(R.id.rv_list)).getRecyclerView();
        await("the cameras", () -> channels.getAdapter() != null && channels.getAdapter().getItemCount() > 0);
        send.findViewById(R.id.cb_select_all).performClick();
        send.findViewById(R.id.event_track_tv_finish).performClick();
        // A delivery record appears on the server once the send is accepted, and the send screen
        // then closes.
        await("the delivery", () -> server.state().getAsJsonArray("deliveries").size() > 0);
        await("the screen to close", send::isFinishing);

        // Back on the library, which reloads when it comes to the front again.
        android.app.Instrumentation system = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // Pausing and then resuming the library stands in for coming back to it, which is what
        // makes it reload.
        system.callActivityOnPause(voices);
        system.callActivityOnResume(voices);
        // The lambda cannot assign a local variable, so a one-slot array carries the found view
        // out for the click that follows.
        View[] record = new View[1];
        await("the delivery mark", () -> {
            // row lays the list out again on every poll, so the row view and its delivery mark are
            // current each time.
            record[0] = row(list, "欢迎光临 (1s)").findViewById(R.id.distribute_layout);
            return record[0].getVisibility() == View.VISIBLE;
        });
        record[0].performClick();
        Activity records = follow(voices);
        // Only failed or pending deliveries are listed: the offline garden camera's.
        try {
            await("the records", () -> screenTexts(records).contains("花园"));
            assertTrue(screenTexts(records).contains(records.getString(R.string.device_state_error)));
        } finally {
            System.out.println("RECORDS " + records.getClass().getSimpleName() + " " + screenTexts(records));
        }
    }

    /**
     * Returns the first laid-out row whose texts contain the given text. If no row matches, it
     * throws an AssertionError that lists all the rows' texts.
     */
    private static View row(RecyclerView list, String text) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** Long-presses the row with the text and taps an entry of the bubble it shows. */
    private static void bubbleAction(RecyclerView list, String row, int entry) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (texts(child).contains(row)) {
                child.performLongClick();
                // The long-press shows a PopupWindow, not a dialog, so the entry is found in the
                // application shadow's latest popup.
                org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + row + " in " + texts(list));
    }
}
