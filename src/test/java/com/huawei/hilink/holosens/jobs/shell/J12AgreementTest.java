/*
 * Checks when the main screen asks for agreement consent by comparing the version the account
 * accepted on the test server with the published one. agreementDialog finds the showing dialog
 * among the dialogs Robolectric recorded. consent re-reads the account's stored versions from
 * server state on each call, so settle conditions see what the server wrote. Between screen opens
 * the test edits server state and calls ShadowDialog.reset, so later lookups search only dialogs
 * recorded after that point.
 */
package com.huawei.hilink.holosens.jobs.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.login.LoginViewModel;
import com.huawei.hilink.holosens.ui.login.LoginViewModelFactory;
import com.huawei.hilink.holosens.ui.main.MainActivity;
import com.huawei.hilink.holosens.ui.widget.ProtocolCheckDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J12: the main screen asks again when the agreement the account accepted is not the current one. */
public class J12AgreementTest extends ShellTestBase {
    /**
     * Dismissed dialogs stay in Robolectric's shown list until reset, so only a dialog that is
     * still showing counts; returns null when none is.
     */
    static ProtocolCheckDialog agreementDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProtocolCheckDialog && dialog.isShowing()) {
                return (ProtocolCheckDialog) dialog;
            }
        }
        return null;
    }

    /**
     * Reads the first seeded user's APP consent directly from server state, so it reflects what
     * accepting wrote there.
     */
    private JsonObject consent() {
        return server.state().getAsJsonArray("users").get(0).getAsJsonObject()
                .getAsJsonObject("consents").getAsJsonObject("APP");
    }

    @Test
    public void acceptKeepsTheCurrentVersionsDeclineEndsTheApp() {
        logIn();
        MainActivity main = open(MainActivity.class);
        settle("the agreement dialog", () -> agreementDialog() != null);
        agreementDialog().findViewById(R.id.sure_btn).performClick();
        settle("the consent kept", () -> consent().get("agreement_version").getAsInt() == 3);
        assertEquals(5, consent().get("statement_version").getAsInt());
        // Agreeing makes the screen fetch the versions again; that check ends before the server changes.
        LoginViewModel model = new ViewModelProvider(main, new LoginViewModelFactory()).get(LoginViewModel.class);
        // ViewModelProvider hands back the LoginViewModel the activity already holds, so this
        // reads the screen's own re-fetch result rather than that of a new model.
        settle("the versions checked again", () -> Integer.valueOf(3).equals(
                model.getAgreedAgreementVersionResponse().getValue().getData().getAgreementVersion()));
        assertTrue(agreementDialog() == null);
        assertFalse(main.isFinishing());

        // The server publishes agreement version 4: the next start asks again; declining ends the screen.
        server.state().getAsJsonObject("protocols").getAsJsonArray("APP").get(0).getAsJsonObject()
                .addProperty("version_value", 4);
        // Starts the dialog record afresh, so only dialogs shown by the reopened screen are
        // searched.
        ShadowDialog.reset();
        MainActivity again = open(MainActivity.class);
        settle("the agreement dialog again", () -> agreementDialog() != null);
        agreementDialog().findViewById(R.id.cancel_btn).performClick();
        assertTrue(again.isFinishing());
        // Declining leaves the stored consent at the accepted version 3; no newer version is
        // written.
        assertEquals(3, consent().get("agreement_version").getAsInt());
    }

    @Test
    public void matchingVersionsAskNothing() {
        logIn();
        MainActivity first = open(MainActivity.class);
        settle("the agreement dialog", () -> agreementDialog() != null);
        agreementDialog().findViewById(R.id.sure_btn).performClick();
        settle("the consent kept", () -> consent().get("agreement_version").getAsInt() == 3);
        // Once the consent is stored, the record is cleared so the final check sees only what the
        // reopened screen shows.
        pause();
        ShadowDialog.reset();
        open(MainActivity.class);
        pause();
        // The stored version 3 matches the published one, so the reopened screen shows no dialog.
        assertTrue(agreementDialog() == null);
    }
}
