package com.huawei.hilink.holosens.jobs.j15;

import static org.junit.Assert.assertEquals;

import com.google.android.material.tabs.TabLayout;
import com.huawei.hilink.holosens.JobTestBase;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.home.data.model.LoginBean;
import com.huawei.hilink.holosens.ui.login.LoginViewModel;
import com.huawei.hilink.holosens.ui.login.LoginViewModelFactory;
import com.huawei.hilink.holosens.ui.main.MainActivity;

import java.util.concurrent.atomic.AtomicReference;

/** Logs in through the login job's view model and opens the standalone shell's device tab. */
public abstract class J15Support extends JobTestBase {

    /** Logs in with the seeded account and keeps what the login screen keeps. */
    protected void login() {
        LoginViewModel model = new LoginViewModelFactory().create(LoginViewModel.class);
        AtomicReference<ResponseData<LoginBean>> answer = new AtomicReference<>();
        model.getLoginResponse().observeForever(answer::set);
        model.doLogin(StandIn.ACCOUNT, StandIn.PASSWORD, "PASSWORD", "100012");
        await("the login answer", () -> answer.get() != null);
        assertEquals(4000, answer.get().getCode());
        LoginBean bean = answer.get().getData();
        LocalStore.INSTANCE.putString("token", bean.getToken());
        LocalStore.INSTANCE.putString("tiken", bean.getTiken());
        LocalStore.INSTANCE.putString("user_id", bean.getUserId());
    }

    /** The standalone shell after login, on the device tab (tab 1). */
    protected MainActivity openDeviceTab() {
        login();
        MainActivity main = open(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        idle();
        return main;
    }
}
