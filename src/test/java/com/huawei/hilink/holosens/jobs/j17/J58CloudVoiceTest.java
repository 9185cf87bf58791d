package com.huawei.hilink.holosens.jobs.j17;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.main.MainActivity;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.CloudVoiceActivity;
import com.huawei.hilink.holosens.ui.mine.feedback.FeedBackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J58 cloud voice library, J64 feedback. */
public class J58CloudVoiceTest extends J17Support {
    /** J58: Mine → cloud voice lists the voices kept on the server. */
    @Test
    public void cloudVoiceListsServerVoices() {
        MainActivity main = openMine();
        mine(main).getView().findViewById(R.id.oiv_cloud_voice).performClick();
        Activity voices = follow(main);
        assertEquals(CloudVoiceActivity.class, voices.getClass());
        RecyclerView list = voices.findViewById(R.id.rv_cloud_voice_list);
        await("the voices", () -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        System.out.println("VOICES " + texts(list));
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
        assertEquals(feedback.getString(R.string.error_1007), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.state().getAsJsonArray("feedback").size());

        ((EditText) feedback.findViewById(R.id.contact_info)).setText("13800000001");
        // A second tap within a second counts as a double tap: the user waits.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        Thread.sleep(1100);
        feedback.findViewById(R.id.event_track_submit).performClick();
        await("the feedback", () -> server.state().getAsJsonArray("feedback").size() == 1);
        JsonObject kept = server.state().getAsJsonArray("feedback").get(0).getAsJsonObject();
        System.out.println("FEEDBACK " + kept);
        assertTrue(kept.toString().contains("Picture freezes at night"));
        await("the screen to close", feedback::isFinishing);
    }
}
