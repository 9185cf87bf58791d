/*
 * Drives the plug-in's start as the host does it. First the host card asks for the device status,
 * then the launcher is opened with the host's extras and left to choose a screen, that screen is
 * opened, and the test waits for its dialog. Its texts are then printed, and the window with the
 * dialog over it is drawn into a PNG. At the end the test checks that the continue label is among
 * the shown texts. writePng lays out and draws both views on a fixed-size bitmap, with the dialog
 * centred on a dimmed background.
 */
package com.huawei.hilink.holosens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.huawei.hilink.holosens.ui.plugin.PluginMainActivity;
import com.huawei.hilink.holosens.ui.plugin.PrivacyAgreementActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The program's start: the host opens the plug-in's launcher with a device's extras. The first
 * screen is the agreement gate, since the account has not consented yet. Run alone (README) it
 * prints what the screen shows and writes target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartProgramTest extends JobTestBase {
    @Test
    public void hostOpensDeviceAndAgreementGateShows() throws Exception {
        // The host card asks first: the plug-in agreement is not accepted yet (REJECT, 400).
        assertTrue(hostAsksDeviceStatus(StandIn.IPC_DEVICE, StandIn.IPC_CHANNEL).has("success 400"));
        // "online" and "owner" fill the device_status and hms_role extras.
        Intent intent = hostIntent(StandIn.IPC_DEVICE, StandIn.IPC_CHANNEL, StandIn.IPC_PRODUCT, "online", "owner");
        PluginMainActivity launcher = open(PluginMainActivity.class, intent);
        // The launcher decides on another thread, so the test waits until it has either finished
        // or queued a screen to start. If it only finishes, follow then fails its "no screen was
        // started" assertion.
        await("the agreement gate", () -> launcher.isFinishing() || hasNext(launcher));
        Activity screen = follow(launcher);
        assertEquals(PrivacyAgreementActivity.class, screen.getClass());
        // The dialog can appear after the screen is created, so await keeps running the main
        // looper until it shows.
        await("the agreement dialog", () -> latestDialog() != null && latestDialog().isShowing());

        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : screenTexts(screen)) {
            System.out.println("  " + text);
        }
        File png = new File("target/start-screen.png");
        writePng(screen, png);
        System.out.println("Picture: " + png.getAbsolutePath());
        // The check comes after printing and writing the PNG, so both are produced even when the
        // label is missing.
        assertTrue(screenTexts(screen).contains(screen.getString(R.string.go_on_use)));
    }

    private static boolean hasNext(Activity activity) {
        // peek leaves the intent queued, so follow can still take it with getNextStartedActivity;
        // taking it here would leave nothing for follow.
        return org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null;
    }

    /** Draws the window and the dialog over it into a PNG. */
    static void writePng(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // 1080 by 1920 pixels matches the configured 360 by 640 dp at xxhdpi, where one dp is 3
        // pixels.
        int width = 1080;
        int height = 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        draw(decor, canvas, width, height, false);
        Dialog dialog = latestDialog();
        if (dialog != null && dialog.isShowing()) {
            // Alpha 0x66 (102 of 255, about 40%) black over the window dims it before the dialog
            // is drawn.
            canvas.drawColor(0x66000000);
            draw(dialog.getWindow().getDecorView(), canvas, width, height, true);
        }
        // Creates the target folder if it is absent, because FileOutputStream does not create
        // folders.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void draw(View view, Canvas canvas, int width, int height, boolean centred) {
        // The window is measured EXACTLY, so it fills the canvas. The dialog is measured AT_MOST,
        // so it takes its own size up to the canvas.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, centred ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, centred ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        int save = canvas.save();
        if (centred) {
            // Centres the dialog; for example, a 900 by 600 dialog is moved by (90, 660).
            canvas.translate((width - view.getMeasuredWidth()) / 2f, (height - view.getMeasuredHeight()) / 2f);
        }
        view.draw(canvas);
        // Undoes the translation so that later drawing on the same canvas is not offset.
        canvas.restoreToCount(save);
    }
}
