package com.huawei.hilink.holosens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.api.ApiForMessage;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.plugin.communicate.PluginMediaService;
import com.huawei.hilink.holosens.ui.home.data.model.LoginBean;
import com.huawei.hilink.holosens.ui.login.LoginViewModel;
import com.huawei.hilink.holosens.ui.login.LoginViewModelFactory;
import com.huawei.hilink.holosens.ui.plugin.PluginMainActivity;
import com.huawei.hilink.holosens.utils.aop.XClickUtil;
import com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback;
import com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaInterface;
import com.huawei.smarthome.host.HostRemoteControlService;
import com.huawei.smarthome.plugin.communicate.HostRemoteControlManager;

import localserver.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * Runs a job the way the program runs: Robolectric creates App (App.onCreate as on a device), the
 * cloud-server stand-in answers on 127.0.0.1 and the base_url setting points at it, and the host
 * app's remote-control stand-in is there to be bound.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    protected App app;
    protected CloudServer server;
    protected HostRemoteControlService.HostBinder host;

    private static final TimeZone ZONE = TimeZone.getDefault();

    @Before
    public void startProgram() {
        // The phone is in the server's time zone (UTC+8): the app reckons days in that zone in some
        // places and in the phone's own zone in others, and sends zone-less times in its own zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        app = (App) RuntimeEnvironment.getApplication();
        // Each test has a new data folder and clock, while static state lives on in the class's
        // process: the database, the double-click guard, the message sync and an unfinished
        // device or channel load (which would be joined and never end) start afresh.
        AppDatabase.instance = null;
        ReflectionHelpers.setStaticField(XClickUtil.class, "sLastClickTime", -1L);
        ReflectionHelpers.<AtomicBoolean>getField(ApiForMessage.INSTANCE, "mFetching").set(false);
        ReflectionHelpers.setField(Api.Imp, "channelListReplaySubject", null);
        ReflectionHelpers.setField(Api.Imp, "deviceListReplaySubject", null);
        ReflectionHelpers.setField(Api.Imp, "loadingChannelsEnterpriseID", null);
        server = CloudServer.start();
        server.reset();
        String url = server.baseUrl();
        LocalStore.INSTANCE.putString("base_url", url + ";" + url + ";" + url);
        host = new HostRemoteControlService.HostBinder();
        shadowOf(app).setComponentNameAndServiceForBindService(HostRemoteControlManager.getHostComponent(), host);
        idle();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(ZONE);
    }

    /**
     * Logs the seeded account in as the (absent) login screen does: LoginViewModel's login against
     * the server stand-in, then the answer's token, refresh token and user id are kept.
     */
    protected static LoginBean logIn() {
        LoginViewModel model = new LoginViewModelFactory().create(LoginViewModel.class);
        model.doLogin(StandIn.ACCOUNT, StandIn.PASSWORD, "PASSWORD", "1");
        // The clock moves on meanwhile, as it does for a user waiting on the answer.
        awaitDrawn("the login answer", () -> model.getLoginResponse().getValue() != null);
        ResponseData<LoginBean> answer = model.getLoginResponse().getValue();
        assertEquals(4000, answer.getCode());
        LoginBean bean = answer.getData();
        LocalStore.INSTANCE.putString("token", bean.getToken());
        LocalStore.INSTANCE.putString("tiken", bean.getTiken());
        LocalStore.INSTANCE.putString("user_id", bean.getUserId());
        LocalStore.INSTANCE.putBoolean("logout", false);
        return bean;
    }

    /** The extras the host passes when it opens the plug-in's launcher for one of the stand-in server's devices. */
    protected Intent hostIntent(String deviceId, String channelId, String productId, String status, String role) {
        Intent intent = new Intent(app, PluginMainActivity.class);
        intent.putExtra("device_name", "Front door");
        intent.putExtra("device_id", deviceId);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("product_id", productId);
        intent.putExtra("device_status", status);
        intent.putExtra("hms_access_id", "host-access-1");
        intent.putExtra("hms_device_id", deviceId);
        intent.putExtra("hms_role", role);
        return intent;
    }

    /** The host binds the plug-in's media service, as the smart-home card does. */
    protected IPluginMediaInterface bindMediaService() {
        PluginMediaService service = Robolectric.buildService(PluginMediaService.class).create().get();
        return IPluginMediaInterface.Stub.asInterface(service.onBind(new Intent(app, PluginMediaService.class)));
    }

    /** A callback that keeps what the plug-in answered the host. */
    public static class HostCallback extends IPluginMediaCallback.Stub {
        public final List<String> answers = new ArrayList<>();

        @Override
        public synchronized void onSuccess(int code, String message, String param) {
            answers.add("success " + code + " " + param);
        }

        @Override
        public synchronized void onFailure(int code, String message, String param) {
            answers.add("failure " + code + " " + param);
        }

        @Override
        public synchronized void onStatus(int code, String message) {
            answers.add("status " + code + " " + message);
        }

        public synchronized boolean has(String prefix) {
            for (String answer : answers) {
                if (answer.startsWith(prefix)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** The JSON the host card sends for one channel of a device. */
    protected static String hostCommand(String function, String deviceId, String channelId) {
        return "{\"functionName\":\"" + function + "\",\"deviceId\":\"" + deviceId
                + "\",\"accessId\":\"host-access-1\",\"productSn\":\"" + deviceId + "_" + channelId + "\"}";
    }

    /**
     * What the host card does before the user opens the plug-in: it asks for the device's status,
     * which fetches the host's access token and checks the plug-in agreement. Returns the answer.
     */
    protected HostCallback hostAsksDeviceStatus(String deviceId, String channelId) throws Exception {
        HostCallback callback = new HostCallback();
        bindMediaService().mediaControl(null, hostCommand("getDeviceStatus", deviceId, channelId), callback);
        await("the device status answer", () -> !callback.answers.isEmpty());
        return callback;
    }

    /** A device as the server stand-in keeps it. */
    protected JsonObject serverDevice(String deviceId) {
        for (JsonElement d : server.state().getAsJsonArray("devices")) {
            if (d.getAsJsonObject().get("device_id").getAsString().equals(deviceId)) {
                return d.getAsJsonObject();
            }
        }
        throw new AssertionError("no device " + deviceId);
    }

    /** Runs what is queued on the main thread. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds (network and player answers come from other threads). */
    protected static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (holds(condition)) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Like await, with the main thread's clock running, so screens lay out and delayed work runs. */
    protected static void awaitDrawn(String what, BooleanSupplier condition) {
        await(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** The condition, read as not yet holding while the server stand-in changes the state it reads. */
    protected static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (ConcurrentModificationException e) {
            return false;
        }
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(app, type));
    }

    /** Opens the screen the activity asked for, as the system would. */
    @SuppressWarnings("unchecked")
    protected static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen was started from " + from.getClass().getSimpleName(), next != null);
        try {
            return open((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen the app asked for, or null. */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts a person sees in the view tree. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    protected static List<String> screenTexts(Activity activity) {
        List<String> out = texts(activity.getWindow().getDecorView());
        Dialog dialog = latestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.addAll(texts(dialog.getWindow().getDecorView()));
        }
        return out;
    }
}
