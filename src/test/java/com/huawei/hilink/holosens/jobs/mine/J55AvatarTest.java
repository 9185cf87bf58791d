/*
 * Drives a change of the account's avatar through the screens with Robolectric, then checks three
 * places for the result: the server's state, the account screen and the Mine page. The path runs
 * from Mine's nickname to the account screen, then to the photo dialog, the storage permission and
 * the gallery pick. A PNG written by the test comes back as the pick's result. The test then waits
 * for the upload, the toast and the circular head, and reopens Mine. The account JSON kept in
 * LocalStore must hold the same head URL as the server.
 */
package com.huawei.hilink.holosens.jobs.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.ui.home.data.model.AccountInfoBean;
import com.huawei.hilink.holosens.ui.main.MainActivity;
import com.huawei.hilink.holosens.ui.mine.accountinfo.AccountInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** J55 avatar: account screen → photo dialog → album → the picture is uploaded, kept and shown. */
public class J55AvatarTest extends MineTestBase {
    @Test
    public void albumPictureBecomesTheAvatar() throws Exception {
        MainActivity main = openMine();
        View view = mine(main).getView();
        // The nickname is only tappable usefully once it has text, so the test waits for a
        // non-empty name before following the tap to the account screen.
        await("the nickname", () -> ((TextView) view.findViewById(R.id.name)).getText().length() > 0);
        view.findViewById(R.id.name).performClick();
        Activity account = follow(main);
        assertEquals(AccountInfoActivity.class, account.getClass());

        account.findViewById(R.id.ll_head).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                account.getString(R.string.base_choose_from_album));
        // Robolectric records the permission request but never answers it, so the test grants the
        // permission in the shadow and delivers the result by hand with the recorded request code.
        ShadowActivity.PermissionsRequest asked = shadowOf(account).getLastRequestedPermission();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        account.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        // The pick is started for a result; this same intent is passed to receiveResult later so
        // the reply reaches the request that asked for it.
        Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The gallery hands back a small red picture.
        File picture = new File(app.getFilesDir(), "avatar.png");
        // A plain 64×48 opaque red bitmap makes the check easy: any red shown later can only come
        // from this file (PNG ignores the quality of 100).
        Bitmap red = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The server keeps the compressed picture as the account's head image.
        await("the upload", () -> !headOnServer().isEmpty());
        await("the success toast", () -> account.getString(R.string.upload_img_success).equals(ShadowToast.getTextOfLatestToast()));

        // The screen shows the picked picture, cut to a circle.
        ImageView head = account.findViewById(R.id.iv_head);
        // The head is decoded and cropped off the main thread, so its bitmap is polled rather than
        // read at once.
        await("the new head", () -> redCircle(head));

        // Mine, opened again, loads the head from the URL the server answers.
        account.finish();
        ImageView mineHead = mine(openMine()).getView().findViewById(R.id.head);
        await("the head on Mine", () -> redCircle(mineHead));
        AccountInfoBean stored = new Gson().fromJson(LocalStore.INSTANCE.getString("account_info"), AccountInfoBean.class);
        assertEquals(headOnServer(), stored.getHeadUrl());
    }

    /**
     * Returns false while the view holds no BitmapDrawable, for example before the image loads.
     * The centre pixel must be near pure red to allow for JPEG drift, so (250, 4, 6) passes and
     * (230, 0, 0) fails. The corner pixel (0,0) lies outside an inscribed circle, so it must be
     * fully transparent.
     */
    private static boolean redCircle(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int middle = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // red, as near as the JPEG the app uploads keeps it
        return Color.red(middle) > 240 && Color.green(middle) + Color.blue(middle) < 16
                && shown.getPixel(0, 0) == Color.TRANSPARENT;
    }

    private String headOnServer() {
        // Looks up the signed-in user's record in the server's users array and reads its head_url.
        return str(find(server.state().getAsJsonArray("users"), "user_id", StandIn.USER_ID), "head_url");
    }

    /**
     * Searches the view tree depth first and clicks each TextView whose text equals the given
     * text. contentEquals compares the characters, so styled text also matches. The return ends
     * only a leaf, so the siblings after a match are still searched.
     */
    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
