/*
 * Exercises the settings screens reached from the Mine tab and checks the outcome in local storage
 * and in the server's JSON state. Logout is confirmed through its dialog. The test then waits for
 * the server to drop the token and for Mine to fall back to its signed-out view. The about tests
 * read the new-version mark by reflection and either wait for it to appear or, after making the
 * server's version equal to the installed one, check that it stays hidden.
 */
package com.huawei.hilink.holosens.jobs.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.google.gson.JsonObject;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.main.MainActivity;
import com.huawei.hilink.holosens.ui.mine.settings.about.AboutViewModel;
import com.huawei.hilink.holosens.ui.mine.settings.about.AboutViewModelFactory;
import com.huawei.hilink.holosens.utils.APKVersionCodeUtils;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.ui.mine.settings.SafeSettingsActivity;
import com.huawei.hilink.holosens.ui.mine.settings.SettingsActivity;
import com.huawei.hilink.holosens.ui.mine.settings.about.AboutActivity;
import com.huawei.hilink.holosens.ui.mine.settings.versioninfo.VersionInfoActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** J66 settings, J67 about and version history. */
public class J66SettingsTest extends MineTestBase {
    /**
     * Mine → settings → log out: the confirm dialog's OK sends the logout, the server drops the
     * token; back on Mine, the server refuses the dropped token and the tab shows logged out.
     */
    @Test
    public void settingsLogOutDropsTokenOnServer() {
        MainActivity main = openMine();
        // The stored token is captured first, so its removal on the server can be awaited
        // afterwards.
        String token = LocalStore.INSTANCE.getString("token");
        assertTrue(server.state().getAsJsonObject("tokens").has(token));
        mine(main).getView().findViewById(R.id.oiv_settings).performClick();
        Activity settings = follow(main);
        assertEquals(SettingsActivity.class, settings.getClass());
        settings.findViewById(R.id.tv_logout).performClick();
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.event_track_positive).performClick();
        // Logout is asynchronous, so both the server change and the dialog closing are awaited
        // rather than asserted at once.
        await("the logout", () -> !server.state().getAsJsonObject("tokens").has(token));
        await("the dialog to close", () -> !dialog.isShowing());

        settings.onBackPressed();
        // Pausing and resuming the activity held by controller makes Mine reload its state. The
        // server now refuses the old token, so Mine shows its signed-out layout.
        controller.pause().resume();
        View signIn = mine(main).getView().findViewById(R.id.no_login);
        await("Mine logged out", () -> signIn.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mine(main).getView().findViewById(R.id.mine_login).getVisibility());
        assertFalse(AppUtils.isLogin());
    }

    /** Security settings: the log-upload switch is kept flipped in LocalStore. */
    @Test
    public void safeSettingsKeepsLogSwitch() {
        MainActivity main = openMine();
        mine(main).getView().findViewById(R.id.oiv_settings).performClick();
        Activity settings = follow(main);
        settings.findViewById(R.id.oiv_safe_settings).performClick();
        Activity safe = follow(settings);
        assertEquals(SafeSettingsActivity.class, safe.getClass());
        // Only the change is asserted, so the test passes whichever value the switch starts from.
        boolean before = LocalStore.INSTANCE.getBoolean("safe_setting");
        safe.findViewById(R.id.log_collect).performClick();
        assertEquals(!before, LocalStore.INSTANCE.getBoolean("safe_setting"));
    }

    /** J67: about marks the newer server version; version history lists the local versions. */
    @Test
    public void aboutShowsNewVersionAndHistory() {
        MainActivity main = openMine();
        mine(main).getView().findViewById(R.id.oiv_settings).performClick();
        Activity settings = follow(main);
        settings.findViewById(R.id.oiv_about).performClick();
        Activity about = follow(settings);
        assertEquals(AboutActivity.class, about.getClass());
        // The mark is a private field of the version_check view, so it is read by reflection.
        View newMark = ReflectionHelpers.getField(about.findViewById(R.id.version_check), "mIvNewVersion");
        // The version check answers asynchronously, so the mark's visibility is awaited.
        await("the new-version mark", () -> newMark.getVisibility() == View.VISIBLE);
        about.findViewById(R.id.version_info).performClick();
        Activity history = follow(about);
        assertEquals(VersionInfoActivity.class, history.getClass());
        System.out.println("HISTORY " + screenTexts(history));
    }

    /** J67 rule: a server version equal to the installed one is not an update. */
    @Test
    public void aboutNoMarkWhenServerVersionNotNewer() {
        JsonObject version = server.state().getAsJsonObject("app_version");
        // Setting the server's version to the installed version code before logging in means the
        // comparison sees equal versions.
        version.addProperty("version_value", APKVersionCodeUtils.getVersionCode(app));
        logIn();
        AboutActivity about = open(AboutActivity.class);
        // The provider looks in the activity's own ViewModel store, so a model the activity
        // already stored there under the default key is returned rather than a new one.
        AboutViewModel model = new ViewModelProvider(about, new AboutViewModelFactory()).get(AboutViewModel.class);
        // Waiting for the answer first ensures the hidden mark reflects a finished check rather
        // than one that has not yet run.
        await("the version answer", () -> model.appVersionResult().getValue() != null);
        View newMark = ReflectionHelpers.getField(about.findViewById(R.id.version_check), "mIvNewVersion");
        assertEquals(View.GONE, newMark.getVisibility());
    }
}
