/*
 * Exercises the main screen's app update flow against the test server's app_version record: the
 * offer dialog, the download into AppConsts.DOWNLOAD and the install intent. Each test edits
 * app_version before logging in and opening the screen. It then presses the dialog's buttons by
 * their text and checks both the file on disk and the activity started next. The @Before step has
 * to run before any screen opens, so that storage paths agree with the folders AppConsts holds.
 */
package com.huawei.hilink.holosens.jobs.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.ui.main.MainActivity;
import com.huawei.hilink.holosens.ui.widget.UpdateDialog;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Paths;
import java.util.Map;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** J13: on start the main screen checks the app version, offers the update and downloads it. */
public class J13AppUpdateTest extends ShellTestBase {
    /**
     * AppConsts keeps the first test's storage folder in a static; Robolectric gives each test a
     * new one. Point this test's external storage (and FileProvider's cached roots) back at it.
     */
    @Before
    public void sameStorageAsAppConsts() {
        // Cuts the media path at /Android/data/ to get the storage root, so
        // /sdcard/Android/data/pkg/files/media gives /sdcard; a path without that marker makes
        // indexOf return -1, and substring then throws.
        String media = AppConsts.APP_MEDIA_PATH;
        ReflectionHelpers.setStaticField(ShadowEnvironment.class, "EXTERNAL_FILES_DIR",
                Paths.get(media.substring(0, media.indexOf("/Android/data/"))));
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /**
     * Same lookup as for the agreement dialog: the first UpdateDialog still showing among those
     * recorded, or null.
     */
    static UpdateDialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UpdateDialog && dialog.isShowing()) {
                return (UpdateDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() {
        logIn();
        MainActivity main = open(MainActivity.class);
        settle("the update dialog", () -> updateDialog() != null);
        // Every text in the dialog is joined with | so that a failed check prints what was shown.
        String shown = String.join("|", texts(updateDialog().getWindow().getDecorView()));
        assertTrue(shown, shown.contains("1.0.0.12") && shown.contains("0.00MB"));
        click(updateDialog().getWindow().getDecorView(), main.getString(com.huawei.hilink.holosens.R.string.update_sure));
        // The download is named after the offered version and sits directly inside
        // AppConsts.DOWNLOAD.
        File apk = new File(AppConsts.DOWNLOAD, "app-1.0.0.12.apk");
        settle("the install screen", () -> hasInstall(main));
        assertTrue(apk.isFile() && apk.length() > 0);
    }

    @Test
    public void badChecksumDeletesTheFileAndForcedUpdateHasNoLater() {
        // The checksum 00 does not match the downloaded file, and force_update 1 removes the later
        // button from the dialog.
        server.state().getAsJsonObject("app_version").addProperty("checksum", "00");
        server.state().getAsJsonObject("app_version").addProperty("force_update", 1);
        logIn();
        MainActivity main = open(MainActivity.class);
        settle("the update dialog", () -> updateDialog() != null);
        assertFalse(texts(updateDialog().getWindow().getDecorView())
                .contains(main.getString(com.huawei.hilink.holosens.R.string.base_update_later)));
        click(updateDialog().getWindow().getDecorView(), main.getString(com.huawei.hilink.holosens.R.string.update_sure));
        File apk = new File(AppConsts.DOWNLOAD, "app-1.0.0.12.apk");
        // After the pause the mismatched file must be gone and no install screen started.
        pause();
        assertFalse(apk.exists());
        assertFalse(hasInstall(main));
    }

    @Test
    public void nameWithAFolderIsSavedInTheDownloadFolder() {
        // %2F is a URL-encoded slash, so the offered name carries a folder; the file must still
        // land directly in the download folder under its last segment.
        server.state().getAsJsonObject("app_version").addProperty("file_name", "v2%2Fapp-1.0.0.12.apk");
        server.state().getAsJsonObject("app_version").addProperty("checksum", "");
        File apk = new File(AppConsts.DOWNLOAD, "app-1.0.0.12.apk");
        // Removing any earlier copy first means the later check proves that this run wrote the
        // file.
        apk.delete();
        logIn();
        MainActivity main = open(MainActivity.class);
        settle("the update dialog", () -> updateDialog() != null);
        click(updateDialog().getWindow().getDecorView(), main.getString(com.huawei.hilink.holosens.R.string.update_sure));
        settle("the install screen", () -> hasInstall(main));
        assertTrue(apk.isFile() && apk.length() > 0);
    }

    @Test
    public void olderVersionOffersNothing() {
        server.state().getAsJsonObject("app_version").addProperty("version_value", 100009);
        logIn();
        open(MainActivity.class);
        pause();
        assertEquals(null, updateDialog());
    }

    /**
     * peekNextStartedActivity leaves the intent queued, so settle can poll this repeatedly; it
     * matches a VIEW intent with the APK MIME type.
     */
    private static boolean hasInstall(MainActivity main) {
        Intent next = org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity();
        return next != null && Intent.ACTION_VIEW.equals(next.getAction())
                && "application/vnd.android.package-archive".equals(next.getType());
    }
}
