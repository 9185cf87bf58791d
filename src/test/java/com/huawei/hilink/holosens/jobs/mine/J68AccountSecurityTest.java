/*
 * Covers account-security flows against the server's JSON state. The rename goes through the
 * login-device screen and its dialog. Password change and account cancellation call their view
 * models directly, using models built from their factories. user() re-reads the logged-in user's
 * record on every call, so each check sees the server's latest data. The tests treat code 4000 as
 * the accepted answer: they expect it exactly where the server's record changed, and any other
 * code where it did not.
 */
package com.huawei.hilink.holosens.jobs.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.main.MainActivity;
import com.huawei.hilink.holosens.ui.mine.settings.logindevicemanage.LoginDeviceManageActivity;
import com.huawei.hilink.holosens.ui.mine.settings.logout.LogoutViewModel;
import com.huawei.hilink.holosens.ui.mine.settings.logout.LogoutViewModelFactory;
import com.huawei.hilink.holosens.ui.mine.settings.modifypassword.ModifyPasswordViewModel;
import com.huawei.hilink.holosens.ui.mine.settings.modifypassword.ModifyPasswordViewModelFactory;
import com.huawei.hilink.holosens.utils.AppUtils;

import org.junit.Test;

/** J68 logged-in client devices, J72 cancel the account, J73 change the password. */
public class J68AccountSecurityTest extends MineTestBase {
    /**
     * Looks the user up again on each call instead of caching it, because the tests compare the
     * record before and after server changes.
     */
    private JsonObject user() {
        return find(server.state().getAsJsonArray("users"), "user_id", StandIn.USER_ID);
    }

    /** J68: the list shows the clients the server knows; renaming one is kept by the server. */
    @Test
    public void loginDevicesListAndRename() {
        logIn();
        LoginDeviceManageActivity screen = open(LoginDeviceManageActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_login_device);
        // The expected row count is taken from the server's client list, so the test does not
        // depend on how many clients the server starts with.
        int clients = user().getAsJsonArray("clients").size();
        await("the client list", () -> list.getAdapter().getItemCount() == clients);
        list.measure(0, 0);
        // Without measuring and laying out, the RecyclerView creates no child views, so
        // getChildAt(0) would have nothing to click.
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.login_device_name)).setText("Kitchen tablet");
        dialog.findViewById(R.id.btn_positive).performClick();
        // The rename is awaited by client_id, so it does not depend on the list's order staying
        // the same.
        String id = user().getAsJsonArray("clients").get(0).getAsJsonObject().get("client_id").getAsString();
        await("the rename", () -> str(find(user().getAsJsonArray("clients"), "client_id", id),
                "client_name").equals("Kitchen tablet"));
        await("the dialog to close", () -> !dialog.isShowing());
    }

    /** J73: the new password replaces the old one on the server; a wrong old password is refused. */
    @Test
    public void changePassword() {
        logIn();
        ModifyPasswordViewModel model = new ModifyPasswordViewModelFactory().create(ModifyPasswordViewModel.class);
        // The new password comes first and the old one second. Here the old one is wrong, so
        // nothing should change.
        model.modifyPassword("New@2025x", "wrong-old");
        await("the refusal", () -> model.modifyPasswordResult().getValue() != null);
        assertTrue(model.modifyPasswordResult().getValue().getCode() != 4000);
        // The stored password is still the original, which shows the refusal left the server
        // untouched.
        assertEquals(StandIn.PASSWORD, str(user(), "password"));

        // A fresh model is used so the await below cannot be satisfied by the earlier refusal
        // still held in the first model's result.
        ModifyPasswordViewModel again = new ModifyPasswordViewModelFactory().create(ModifyPasswordViewModel.class);
        again.modifyPassword("New@2025x", StandIn.PASSWORD);
        await("the change", () -> again.modifyPasswordResult().getValue() != null);
        assertEquals(4000, again.modifyPasswordResult().getValue().getCode());
        assertEquals("New@2025x", str(user(), "password"));
    }

    /** J72: the SMS code the server sent cancels the account; a wrong code does not. Mine then shows logged out. */
    @Test
    public void cancelAccountWithSmsCode() {
        MainActivity main = openMine();
        LogoutViewModel model = new LogoutViewModelFactory().create(LogoutViewModel.class);
        model.verifyCode(StandIn.ACCOUNT, "zh-CN");
        await("the code", () -> model.verifyCodeResult().getValue() != null);
        assertEquals(4000, model.verifyCodeResult().getValue().getCode());
        // The code is read from what the server recorded for the account, so the test needs no
        // fixed code.
        String code = server.state().getAsJsonObject("sms_codes").get(StandIn.ACCOUNT).getAsString();

        // Any value other than the real code is wrong. If the server sent "000000", "111111" is
        // used, and otherwise "000000".
        model.logout("000000".equals(code) ? "111111" : "000000");
        await("the refusal", () -> model.logoutResult().getValue() != null);
        assertTrue(model.logoutResult().getValue().getCode() != 4000);
        // A refused code must leave the account without the "cancelled" marker.
        assertFalse(user().has("cancelled"));

        // Another fresh model keeps the wrong code's result from satisfying the next await.
        LogoutViewModel again = new LogoutViewModelFactory().create(LogoutViewModel.class);
        again.logout(code);
        await("the cancellation", () -> again.logoutResult().getValue() != null);
        assertEquals(4000, again.logoutResult().getValue().getCode());
        assertTrue(user().has("cancelled"));

        // Back on Mine, the server refuses the cancelled account's token.
        controller.pause().resume();
        await("Mine logged out", () -> mine(main).getView().findViewById(R.id.no_login).getVisibility() == View.VISIBLE);
        assertFalse(AppUtils.isLogin());
    }
}
