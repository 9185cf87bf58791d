package com.huawei.hilink.holosens.jobs.mine;


import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huawei.hilink.holosens.JobTestBase;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.ui.devices.heatmap.SelectDeviceChannelActivity;
import com.huawei.hilink.holosens.ui.widget.DeviceProtocolDialog;
import com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview.IndexBarRecyclerView;
import com.huawei.hilink.holosens.ui.main.MainActivity;
import com.huawei.hilink.holosens.ui.mine.MineFragment;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Opens the Mine tab of the main screen for the seeded account (logged in through JobTestBase.logIn). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class MineTestBase extends JobTestBase {
    private Activity hub;

    /**
     * A loading spinner repeats forever: with free-running frames, running the main thread would
     * never end while one shows. Frames come only as idle, pause and await move the clock on.
     */
    @Before
    public void holdFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** Runs what is queued on the main thread, then the frames of the next moment (frames are held). */
    protected static void idle() {
        JobTestBase.idle();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Lets about a second pass, as a user does between looking at a screen and tapping on it. */
    protected static void pause() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = JobTestBase.open(type, intent);
        pause();
        return activity;
    }

    @Override
    protected <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(app, type));
    }

    /** Opens the screen the activity asked for, then the user looks at it for a moment. */
    protected static Activity follow(Activity from) {
        Activity next = JobTestBase.follow(from);
        pause();
        return next;
    }

    /** Runs the main thread, moving its clock on in small steps, until the condition holds. */
    protected static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        idle();
        while (!holds(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The intelligent applications hub openApplication went through. */
    protected Activity hub() {
        return hub;
    }

    /** The main screen openMine started: a test brings it back to the front with pause().resume(). */
    protected ActivityController<MainActivity> controller;

    /**
     * The standalone main screen on its Mine tab (where it lands logged out); the account then logs
     * in and comes back to the tab, which resumes it logged in.
     */
    protected MainActivity openMine() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        logIn();
        controller.pause().resume();
        idle();
        controller.get().getTabLayout().getTabAt(2).select();
        idle();
        return controller.get();
    }

    /** The screen as the system rebuilds it from its saved state after turning the phone. */
    protected static <T extends Activity> T turned(Activity screen, Class<T> type) {
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        Bundle saved = new Bundle();
        system.callActivityOnPause(screen);
        system.callActivityOnStop(screen);
        system.callActivityOnSaveInstanceState(screen, saved);
        system.callActivityOnDestroy(screen);
        return Robolectric.buildActivity(type, screen.getIntent()).setup(saved).get();
    }

    protected static MineFragment mine(MainActivity main) {
        return (MineFragment) main.getSupportFragmentManager().findFragmentByTag("f2");
    }

    /** The element of a server-state array whose key has the value, or null. */
    protected static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && value.equals(o.get(key).getAsString())) {
                return o;
            }
        }
        return null;
    }

    protected static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    /**
     * Mine → intelligent applications → one of its rows, after the user has looked at the device
     * tab (which keeps the account's devices locally, as the channel picker needs).
     */
    protected Activity openApplication(int row) {
        MainActivity main = openMine();
        main.getTabLayout().getTabAt(1).select();
        await("the devices", () -> AppDatabase.getInstance().getDeviceDao().load(StandIn.IPC_DEVICE) != null);
        main.getTabLayout().getTabAt(2).select();
        idle();
        mine(main).getView().findViewById(R.id.oiv_intelligent_application).performClick();
        hub = follow(main);
        hub.findViewById(row).performClick();
        return follow(hub);
    }

    /** The screen's select-device button → the channel picker → the named channel (agreeing to target identification when asked). */
    protected Activity pickChannel(Activity screen, String channelName, boolean agree) {
        screen.findViewById(R.id.btn_select_device).performClick();
        Intent pickIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity pick = open(SelectDeviceChannelActivity.class, pickIntent);
        RecyclerView list = ((IndexBarRecyclerView) pick.findViewById(R.id.recycler_view)).getRecyclerView();
        await("the channels", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        clickRow(list, channelName);
        if (agree) {
            await("the agreement dialog", () -> agreementDialog() != null);
            agreementDialog().findViewById(R.id.event_track_positive).performClick();
        }
        await("the choice", pick::isFinishing);
        shadowOf(screen).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        idle();
        return pick;
    }

    /** The target-identification agreement dialog, once it shows. */
    protected static Dialog agreementDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof DeviceProtocolDialog) {
                return d;
            }
        }
        return null;
    }

    /** Clicks the list row that shows the text. */
    protected static void clickRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }
}
