package com.huawei.hilink.holosens.jobs.j17;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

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

import java.util.concurrent.atomic.AtomicReference;

/** Logs the seeded account in through LoginViewModel and opens the Mine tab of the main screen. */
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

    /** The standalone main screen with its third tab (Mine) selected. */
    protected MainActivity openMine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.getTabLayout().getTabAt(2).select();
        idle();
        return main;
    }

    protected static MineFragment mine(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        throw new AssertionError("no Mine tab");
    }
}
