package com.huawei.hilink.holosens.jobs.j13;

import com.huawei.hilink.holosens.JobTestBase;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.home.data.model.LoginBean;
import com.huawei.hilink.holosens.ui.login.LoginViewModel;
import com.huawei.hilink.holosens.ui.login.LoginViewModelFactory;

import static org.junit.Assert.assertEquals;

/**
 * Logs in the way the (absent) login screen does: LoginViewModel.doLogin against the server
 * stand-in, then keeps the answer's token, refresh token and user id in LocalStore.
 */
public abstract class J13Support extends JobTestBase {
    protected static LoginViewModel loginViewModel() {
        return new LoginViewModelFactory().create(LoginViewModel.class);
    }

    protected static ResponseData<LoginBean> login(String account, String password) {
        LoginViewModel model = loginViewModel();
        model.doLogin(account, password, "PASSWORD", "1");
        await("the login answer", () -> model.getLoginResponse().getValue() != null);
        return model.getLoginResponse().getValue();
    }

    /** Logs the seeded account in and keeps what the login screen keeps. */
    protected static LoginBean logIn() {
        ResponseData<LoginBean> answer = login(StandIn.ACCOUNT, StandIn.PASSWORD);
        assertEquals(4000, answer.getCode());
        LoginBean bean = answer.getData();
        LocalStore.INSTANCE.putString("token", bean.getToken());
        LocalStore.INSTANCE.putString("tiken", bean.getTiken());
        LocalStore.INSTANCE.putString("user_id", bean.getUserId());
        LocalStore.INSTANCE.putBoolean("logout", false);
        return bean;
    }
}
