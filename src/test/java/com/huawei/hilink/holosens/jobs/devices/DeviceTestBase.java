package com.huawei.hilink.holosens.jobs.devices;

import static org.robolectric.Shadows.shadowOf;

import com.google.android.material.tabs.TabLayout;
import com.huawei.hilink.holosens.JobTestBase;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.ui.main.MainActivity;

import org.junit.Before;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Logs in through the login job's view model and opens the standalone shell's device tab. */
public abstract class DeviceTestBase extends JobTestBase {

    /** The loading spinners repeat forever: frames come only as the clock is moved on. */
    @Before
    public void holdFrames() throws Exception {
        ShadowChoreographer.setPaused(true);
    }

    protected static void idleFrames() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Measures and lays out the window as a phone screen would (frames are held, see holdFrames). */
    protected static void layout(android.app.Activity activity) {
        android.view.View decor = activity.getWindow().getDecorView();
        decor.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** Like settle, laying the screen out at each step. */
    protected static void settle(android.app.Activity activity, String what, BooleanSupplier condition) {
        try {
            settle(what, () -> {
                layout(activity);
                return condition.getAsBoolean();
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; the screen shows " + screenTexts(activity));
        }
    }

    /** Moves the clock on in small steps, letting answers from other threads arrive, until the condition holds. */
    protected static void settle(String what, BooleanSupplier condition) {
        for (int i = 0; i < 600; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (holds(condition)) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /**
     * The plug-in's start: the host card fetches the token, then the host opens the launcher with a
     * device's extras (kept for the host calls later screens make).
     */
    protected void startFromHost(String deviceId, String channelId, String productId, String role) throws Exception {
        HostCallback callback = new HostCallback();
        bindMediaService().mediaControl(null, hostCommand("getDeviceStatus", deviceId, channelId), callback);
        settle("the device status answer", () -> !callback.answers.isEmpty());
        open(com.huawei.hilink.holosens.ui.plugin.PluginMainActivity.class, hostIntent(deviceId, channelId, productId, "online", role));
        // The launcher opens the agreement gate (no consent yet); it is kept for the tests that pass it.
        settle("the agreement gate", () -> shadowOf(app).peekNextStartedActivity() != null);
        gate = nextStarted();
    }

    /** The agreement gate the launcher opened in startFromHost. */
    protected android.content.Intent gate;

    /** Clicks the first visible view showing the text (or its clickable parent). */
    protected static void clickText(android.view.View root, String text) {
        android.view.View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof android.view.View) {
            view = (android.view.View) view.getParent();
        }
        view.performClick();
    }

    private static android.view.View find(android.view.View view, String text) {
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return null;
        }
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** An NVR channel's detail page, opened as live view opens it (parent device id and channel id as strings). */
    protected com.huawei.hilink.holosens.ui.devices.channel.ChannelDetailActivity openNvrChannel(String channelId, String name) throws Exception {
        return openChannel(StandIn.NVR_DEVICE, StandIn.NVR_PRODUCT, channelId, name);
    }

    protected com.huawei.hilink.holosens.ui.devices.channel.ChannelDetailActivity openChannel(String deviceId, String productId,
            String channelId, String name) throws Exception {
        startFromHost(deviceId, channelId, productId, "owner");
        android.content.Intent intent = new android.content.Intent(app, com.huawei.hilink.holosens.ui.devices.channel.ChannelDetailActivity.class);
        intent.putExtra("parent_device_id", deviceId);
        intent.putExtra("channel_id", channelId);
        com.huawei.hilink.holosens.ui.devices.channel.ChannelDetailActivity detail =
                open(com.huawei.hilink.holosens.ui.devices.channel.ChannelDetailActivity.class, intent);
        settle(detail, "the channel detail", () -> screenTexts(detail).contains(name));
        return detail;
    }

    /** The camera's device page, opened as live view opens it (a device bean), once its detail is in. */
    protected com.huawei.hilink.holosens.ui.devices.list.DeviceDetailActivity openCameraDetail() throws Exception {
        startFromHost(StandIn.IPC_DEVICE, StandIn.IPC_CHANNEL, StandIn.IPC_PRODUCT, "owner");
        com.huawei.hilink.holosens.ui.devices.organization.data.model.DevBean bean =
                new com.huawei.hilink.holosens.ui.devices.organization.data.model.DevBean();
        bean.setDeviceId(StandIn.IPC_DEVICE);
        android.content.Intent intent = new android.content.Intent(app, com.huawei.hilink.holosens.ui.devices.list.DeviceDetailActivity.class);
        intent.putExtra("dev_bean", bean);
        com.huawei.hilink.holosens.ui.devices.list.DeviceDetailActivity detail =
                open(com.huawei.hilink.holosens.ui.devices.list.DeviceDetailActivity.class, intent);
        settle(detail, "the camera's detail", () -> screenTexts(detail).contains("V5.0.2.SPC100"));
        return detail;
    }

    /** Opens the screen of the given type among those the app asked for (others are skipped). */
    protected <T extends android.app.Activity> T openStarted(Class<T> type) {
        for (android.content.Intent next = nextStarted(); next != null; next = nextStarted()) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return open(type, next);
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /**
     * Clicks a row of the screen and opens the screen it starts (once it asks for one: some rows
     * ask the server first), letting it load for a moment.
     */
    protected android.app.Activity row(android.app.Activity from, int id) {
        from.findViewById(id).performClick();
        settle(from, "the screen of the row", () -> shadowOf(from).peekNextStartedActivity() != null);
        android.app.Activity screen = follow(from);
        pause(screen);
        return screen;
    }

    /** Lets a screen run for two seconds of its clock. */
    protected static void pause(android.app.Activity screen) {
        for (int i = 0; i < 20; i++) {
            idleFrames();
            layout(screen);
        }
    }

    protected com.google.gson.JsonObject doc(String key) {
        return server.state().getAsJsonObject("docs").getAsJsonObject(key);
    }

    protected static android.view.View dialogView() {
        return latestDialog().getWindow().getDecorView();
    }

    protected static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** The standalone shell after login, on the device tab (tab 1). */
    protected MainActivity openDeviceTab() {
        logIn();
        MainActivity main = open(MainActivity.class);
        settle("the main screen", () -> main.findViewById(R.id.tabLayout).isAttachedToWindow());
        idleFrames();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        settle("the device tab", () -> true);
        return main;
    }
}
