/*
 * Robolectric tests drive the main screen's third tab and the account and nickname screens,
 * checking both the views shown and the nickname kept in the server state. They rely on
 * MineTestBase helpers: openMine builds the main screen, logs in and selects tab 2, await runs the
 * main looper until a view condition holds, and follow and open start the screen that the previous
 * one asked for. In the rename test, the editor's result is handed back to the account screen with
 * receiveResult, so that screen can show the new name.
 */
package com.huawei.hilink.holosens.jobs.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.ui.main.MainActivity;
import com.huawei.hilink.holosens.ui.mine.accountinfo.AccountInfoActivity;
import com.huawei.hilink.holosens.ui.mine.accountinfo.username.ModifyUsernameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J74 the Mine tab, J55 account info. */
public class J74MineTabTest extends MineTestBase {
    /**
     * Looks up the logged-in user by StandIn.USER_ID in the server's users array. str returns an
     * empty string when the row or field is missing, so a failed lookup shows up as an assertion
     * mismatch rather than an exception.
     */
    private String nickname() {
        return str(find(server.state().getAsJsonArray("users"), "user_id", StandIn.USER_ID), "nickname");
    }

    /** Logged in, the tab shows the server's nickname and the logged-in menu rows. */
    @Test
    public void mineTabShowsAccountAndMenu() {
        MainActivity main = openMine();
        View view = mine(main).getView();
        // Uses await instead of an immediate check, because the nickname appears only after queued
        // work runs. The main looper keeps running until the text equals the seeded name.
        await("the nickname", () -> ((TextView) view.findViewById(R.id.name)).getText().toString().equals("家庭用户"));
        assertEquals(View.GONE, view.findViewById(R.id.no_login).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.oiv_sharing).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.oiv_cloud_voice).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.oiv_intelligent_application).getVisibility());
    }

    /** Logged out the tab offers the login row and hides the account-only rows. */
    @Test
    public void loggedOutTabHidesAccountRows() {
        // Built directly rather than through openMine, so logIn never runs and the tab stays
        // logged out. idle then lets the start-up work settle.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        View view = mine(main).getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.no_login).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.mine_login).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.oiv_sharing).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.oiv_file).getVisibility());
        // A logged-out tap on a logged-in row opens nothing.
        view.findViewById(R.id.oiv_sharing).performClick();
        // Null means the click queued no activity start.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    /** J55: the account screen → nickname editor; saving keeps the new name on the server and shows it. */
    @Test
    public void accountInfoRenamesNickname() {
        MainActivity main = openMine();
        View view = mine(main).getView();
        // Waits only for some text to appear, so that the tap below hits a filled-in row. The
        // exact value is checked on the account screen instead.
        await("the nickname", () -> ((TextView) view.findViewById(R.id.name)).getText().length() > 0);
        view.findViewById(R.id.name).performClick();
        // Opens the activity that the main screen asked to start, after which about a second is
        // let pass.
        Activity account = follow(main);
        assertEquals(AccountInfoActivity.class, account.getClass());
        assertEquals("家庭用户", ((TextView) account.findViewById(R.id.tv_nickname)).getText().toString());
        account.findViewById(R.id.ll_nickname).performClick();
        // The account screen starts the editor for a result. The same intent is kept so the result
        // can be routed back to that screen below.
        Intent editIntent = shadowOf(account).getNextStartedActivityForResult().intent;
        ModifyUsernameActivity edit = open(ModifyUsernameActivity.class, editIntent);
        ((EditText) edit.findViewById(R.id.et_username)).setText("Alice");
        edit.findViewById(R.id.btn_save).performClick();
        // Once the editor is finishing, the server state is read directly, so the nickname check
        // comes after the save.
        await("the rename", edit::isFinishing);
        assertEquals("Alice", nickname());
        // Passes the editor's result code and data to the account screen, as the system would on
        // return.
        shadowOf(account).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("Alice", ((TextView) account.findViewById(R.id.tv_nickname)).getText().toString());
    }

    /** J55 rules: an empty name or one with a space is refused before any request. */
    @Test
    public void nicknameEditorRefusesEmptyAndSpaces() {
        openMine();
        ModifyUsernameActivity edit = open(ModifyUsernameActivity.class);
        EditText name = edit.findViewById(R.id.et_username);
        // Each bad value is checked through the latest toast. The empty case goes first, so the
        // second toast replaces it.
        name.setText("");
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals(edit.getString(R.string.modify_username_empty), ShadowToast.getTextOfLatestToast());
        name.setText("Al ice");
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals(edit.getString(R.string.modify_username_error), ShadowToast.getTextOfLatestToast());
        // After queued work runs, the editor is still open and the server nickname is unchanged,
        // so neither refusal sent a rename.
        idle();
        assertTrue(!edit.isFinishing());
        assertEquals("家庭用户", nickname());
    }
}
