package com.huawei.hilink.holosens.jobs.j17;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Observer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huawei.hilink.holosens.JobTestBase;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.login.LoginViewModel;
import com.huawei.hilink.holosens.ui.login.LoginViewModelFactory;
import com.huawei.hilink.holosens.ui.home.data.model.LoginBean;
import com.huawei.hilink.holosens.ui.main.MainActivity;
import com.huawei.hilink.holosens.ui.mine.MineFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.atomic.AtomicReference;

/** Logs the seeded account in through LoginViewModel and opens the Mine tab of the main screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class J17Support extends JobTestBase {
    /** Logs in as the missing login screen would: LoginViewModel's login, then the answer is stored. */
    protected void login() {
        LoginViewModel vm = new LoginViewModelFactory().create(LoginViewModel.class);
        AtomicReference<ResponseData<LoginBean>> answer = new AtomicReference<>();
        Observer<ResponseData<LoginBean>> observer = answer::set;
        vm.getLoginResponse().observeForever(observer);
        vm.doLogin(StandIn.ACCOUNT, StandIn.PASSWORD, "PASSWORD", "1");
        await("the login answer", () -> answer.get() != null);
        vm.getLoginResponse().removeObserver(observer);
        assertEquals(4000, answer.get().getCode());
        LoginBean bean = answer.get().getData();
        LocalStore.INSTANCE.putString("token", bean.getToken());
        LocalStore.INSTANCE.putString("tiken", bean.getTiken());
        LocalStore.INSTANCE.putString("user_id", bean.getUserId());
        LocalStore.INSTANCE.putBoolean("logout", false);
    }

    /**
     * The standalone main screen on its Mine tab (where it lands logged out); the account then logs
     * in and comes back to the tab, which resumes it logged in.
     */
    protected MainActivity openMine() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        login();
        controller.pause().resume();
        idle();
        controller.get().getTabLayout().getTabAt(2).select();
        idle();
        return controller.get();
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
}
