/*
 * Runs the account flows of LoginViewModel against the test server and checks both the answers and
 * the server's state. Each flow calls a view-model method, then reads the matching response
 * through answer. 4000 is the code each success here is checked against, and refusals carry IVM
 * error codes. Verification codes are read from the server's sms_codes, and tokens are checked by
 * looking them up in its tokens map, which ties each token to a user.
 */
package com.huawei.hilink.holosens.jobs.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.home.data.model.LoginBean;
import com.huawei.hilink.holosens.ui.login.LoginViewModel;
import com.huawei.hilink.holosens.ui.login.data.model.Bean;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** J11: log in, register, reset the password and renew the token through LoginViewModel. */
public class J11LoginTest extends ShellTestBase {
    @Test
    public void logInRegisterResetPasswordRenewToken() {
        LoginBean bean = logIn();
        JsonObject tokens = server.state().getAsJsonObject("tokens");
        // The token the login returned must be a key in the server's tokens map, mapped to the
        // seeded user.
        assertEquals(StandIn.USER_ID, tokens.get(bean.getToken()).getAsString());
        assertEquals(StandIn.USER_ID, bean.getUserId());

        // Register a new account with the code the server sent.
        String account = "13900000077";
        LoginViewModel model = loginViewModel();
        // Type 1 asks for a registration code; the reset below uses type 2.
        model.getVerifyCode(account, 1, "zh-CN");
        assertEquals(4000, answer(model.getVerifyCodeResponse()).getCode());
        String code = server.state().getAsJsonObject("sms_codes").get(account).getAsString();
        model.register(param("account", account, "verification_code", code, "password", "Pass@1234"));
        assertEquals(4000, answer(model.getRegisterResponse()).getCode());
        assertEquals(4000, login(account, "Pass@1234").getCode());

        // Reset the password, then only the new one logs in.
        LoginViewModel reset = loginViewModel();
        reset.getVerifyCode(account, 2, "zh-CN");
        answer(reset.getVerifyCodeResponse());
        code = server.state().getAsJsonObject("sms_codes").get(account).getAsString();
        reset.findPwd(param("account", account, "verification_code", code, "new_password", "Next@5678"));
        assertEquals(4000, answer(reset.getFindPwdResponse()).getCode());
        // After the reset the old password is refused and only the new one is accepted.
        assertNotEquals(4000, login(account, "Pass@1234").getCode());
        assertEquals(4000, login(account, "Next@5678").getCode());

        // Renew the seeded account's token with its refresh token.
        LoginViewModel renew = loginViewModel();
        // The user id is the one logIn left in LocalStore.
        renew.renewalToken(LocalStore.INSTANCE.getString("user_id"));
        ResponseData<LoginBean> renewed = answer(renew.getRenewalTokenResponse());
        assertEquals(4000, renewed.getCode());
        assertEquals(StandIn.USER_ID, server.state().getAsJsonObject("tokens").get(renewed.getData().getToken()).getAsString());
    }

    @Test
    public void wrongPasswordCodeAndRefreshTokenAreRefused() {
        ResponseData<LoginBean> wrong = login(StandIn.ACCOUNT, "not-the-password");
        assertNotEquals(4000, wrong.getCode());
        assertEquals("IVM.10020001", wrong.getErrorCode());
        // A refused login leaves no token stored.
        assertTrue(LocalStore.INSTANCE.getString("token").isEmpty());

        LoginViewModel model = loginViewModel();
        // A code not taken from sms_codes is refused with IVM.10020002.
        model.register(param("account", "13900000078", "verification_code", "000000", "password", "Pass@1234"));
        ResponseData<Bean> refused = answer(model.getRegisterResponse());
        assertEquals("IVM.10020002", refused.getErrorCode());

        // An unknown value under "tiken" makes the renewal below fail.
        LocalStore.INSTANCE.putString("tiken", "rt-unknown");
        LoginViewModel renew = loginViewModel();
        renew.renewalToken(StandIn.USER_ID);
        ResponseData<LoginBean> expired = answer(renew.getRenewalTokenResponse());
        assertNotEquals(4000, expired.getCode());
    }

    @Test
    public void expiredTokenIsRenewedAndTheCallRepeated() {
        String old = logIn().getToken();
        // Only the server forgets the token. The call below still succeeds, and LocalStore then
        // holds a new token that the server maps to the same user, so the call was renewed and
        // repeated.
        server.state().getAsJsonObject("tokens").remove(old);
        LoginViewModel model = loginViewModel();
        model.getAgreedAgreementVersion();
        assertEquals(4000, answer(model.getAgreedAgreementVersionResponse()).getCode());
        String renewed = LocalStore.INSTANCE.getString("token");
        assertNotEquals(old, renewed);
        assertEquals(StandIn.USER_ID, server.state().getAsJsonObject("tokens").get(renewed).getAsString());
    }

    /**
     * Builds a body from alternating keys and values: param("a","1","b","2") gives {a=1, b=2}. A
     * later duplicate key overwrites the earlier one, and an odd count throws on the missing
     * value.
     */
    private static BaseRequestParam param(String... pairs) {
        Map<String, Object> body = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            body.put(pairs[i], pairs[i + 1]);
        }
        BaseRequestParam param = new BaseRequestParam();
        param.putAll(body);
        return param;
    }
}
