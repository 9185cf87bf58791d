package com.huawei.hilink.holosens.jobs.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.dratelor.jvplay.PlayUtil;
import com.huawei.hilink.holosens.JobTestBase;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.centralcontrol.privacy.PrivacyDialogActivity;
import com.huawei.hilink.holosens.ui.plugin.PluginMainActivity;
import com.huawei.hilink.holosens.ui.plugin.PrivacyAgreementActivity;
import com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaInterface;

import org.junit.After;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The host card's calls and the plug-in's entry, as the host makes them. */
public abstract class PluginTestBase extends JobTestBase {
    private static long sLastTap;
    private final List<Activity> mOpened = new ArrayList<>();

    /** The host card's JSON for one channel: productSn is "<device serial>_<channel>". */
    static String card(String function, String deviceId, String channelId, String extra) {
        return "{\"functionName\":\"" + function + "\",\"deviceId\":\"" + deviceId
                + "\",\"accessId\":\"host-access-1\",\"productSn\":\"" + deviceId + "_" + channelId + "\""
                + (extra == null ? "" : "," + extra) + "}";
    }

    HostCallback send(IPluginMediaInterface media, String json) throws Exception {
        HostCallback callback = new HostCallback();
        media.mediaControl(null, json, callback);
        idle();
        return callback;
    }

    HostCallback sendAndWait(IPluginMediaInterface media, String json, String prefix) throws Exception {
        HostCallback callback = send(media, json);
        await(prefix + " for " + json, () -> callback.has(prefix));
        return callback;
    }

    /**
     * A person's tap: the app drops a second tap on the same control within a second (by the
     * clock), so the clock is moved on first.
     */
    static void tap(View view) {
        long now = SystemClock.elapsedRealtime();
        long target = Math.max(Math.max(now + 1_500L, System.nanoTime() / 1_000_000L + 10_000L), sLastTap + 2_000L);
        if (target > now) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(target - now));
        }
        sLastTap = Math.max(target, now);
        assertTrue(view.performClick());
        idle();
    }

    <T extends Activity> T opened(T activity) {
        mOpened.add(activity);
        return activity;
    }

    /** The launcher the host opened last. */
    PluginMainActivity launcher;

    @After
    public void finishScreens() {
        // Left the way a person leaves: the screens that clean up on Back do so.
        for (Activity activity : mOpened) {
            if (!activity.isFinishing()) {
                activity.onBackPressed();
            }
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        idle();
        // The device stand-in's players of this run stop.
        PlayUtil.release();
    }

    /** The screen the app asked for last (from a service or an activity). */
    Intent started() {
        Intent next = nextStarted();
        assertNotNull("no screen was started", next);
        return next;
    }

    /**
     * The host card asks for the status (not consented yet: 400), then shows the plug-in's privacy
     * dialog; the person accepts it. Returns the privacy call's callback, which gets the consent.
     */
    HostCallback consentFromHostCard(IPluginMediaInterface media, String deviceId, String channelId) throws Exception {
        HostCallback status = sendAndWait(media, card("getDeviceStatus", deviceId, channelId, null), "success");
        assertTrue(status.answers.toString(), status.has("success 400"));
        HostCallback privacy = send(media, card("showPluginPrivacy", deviceId, channelId, "\"pluginPrivacy\":\"hide\""));
        Intent intent = started();
        assertEquals(PrivacyDialogActivity.class.getName(), intent.getComponent().getClassName());
        PrivacyDialogActivity dialogScreen = opened(open(PrivacyDialogActivity.class, intent));
        Dialog dialog = latestDialog();
        tap(dialog.findViewById(R.id.positiveButton));
        await("the consent", () -> privacy.has("success 0"));
        assertTrue(dialogScreen.isFinishing());
        return privacy;
    }

    /** Opens the launcher and waits for the screen the agreement gate picks. */
    Intent launch(Intent hostIntent) throws Exception {
        // The host card asks first, which gets the host's access token.
        sendAndWait(bindMediaService(), card("getDeviceStatus", hostIntent.getStringExtra("device_id"),
                hostIntent.getStringExtra("channel_id"), null), "success");
        launcher = opened(open(PluginMainActivity.class, hostIntent));
        await("the agreement gate", () -> shadowOf(app).peekNextStartedActivity() != null);
        return nextStarted();
    }

    /** Through the agreement gate: the person continues in its dialog. Returns the screen that opens next. */
    Intent acceptGate(Intent hostIntent) throws Exception {
        Intent next = launch(hostIntent);
        assertEquals(PrivacyAgreementActivity.class.getName(), next.getComponent().getClassName());
        opened(open(PrivacyAgreementActivity.class, next));
        await("the agreement dialog", () -> latestDialog() != null && latestDialog().isShowing());
        latestDialog().findViewById(R.id.tv_confirm_btn).performClick();
        await("the device's screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        return nextStarted();
    }
}
