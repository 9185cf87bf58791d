/*
 * Exercises the shared base activity through EditContentActivity, opened with a title and content
 * text and then idled. The first job checks that a top bar is added above the page's own views and
 * that its left button closes the page. The second checks that ActivityManager registers the page
 * and drops it once the page is destroyed. The third checks that the loading dialog stays up for
 * at least one second after dismissLoading is called.
 */
package com.huawei.hilink.holosens.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.common.EditContentActivity;
import com.huawei.hilink.holosens.ui.widget.TopBarLayout;
import com.huawei.hilink.holosens.utils.ActivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * BaseActivity through EditContentActivity: the title bar it puts above the page, the page stack,
 * and the loading dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private static ActivityController<EditContentActivity> open() {
        Intent intent = new Intent(App.getContext(), EditContentActivity.class);
        intent.putExtra("title", "Remark");
        intent.putExtra("content_text", "abc");
        ActivityController<EditContentActivity> controller = Robolectric.buildActivity(EditContentActivity.class,
                intent).setup();
        // Idling the main looper runs work posted during setup, so the bar and its texts are in
        // place before any check.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void titleBarIsAddedAboveThePage() {
        EditContentActivity activity = open().get();
        TopBarLayout topBar = activity.getTopBarView();
        assertNotNull(topBar);
        // mActivity refers to the page itself.
        assertSame(activity, activity.mActivity);
        TextView right = topBar.getRightText();
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals(activity.getString(R.string.finish), right.getText().toString());
        // The title extra passed to the intent shows up among the bar's texts.
        assertTrue(JobTexts.of(topBar).contains("Remark"));
        // The page's own views are below the bar.
        assertNotNull(activity.findViewById(R.id.et_content));

        activity.findViewById(R.id.event_track_fl_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openPagesAreTracked() {
        ActivityController<EditContentActivity> controller = open();
        EditContentActivity activity = controller.get();
        assertSame(activity, ActivityManager.getInstance().currentActivity());
        assertSame(activity, ActivityManager.getInstance().getActivityByClass(EditContentActivity.class));
        // Only after the lifecycle runs down to destroy does the registry stop returning the page.
        controller.pause().stop().destroy();
        assertNull(ActivityManager.getInstance().getActivityByClass(EditContentActivity.class));
    }

    @Test
    public void loadingStaysAtLeastOneSecond() {
        EditContentActivity activity = open().get();
        activity.loading(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(activity.isLoading());
        activity.dismissLoading();
        // Idling alone does not close the dialog, because the clock has not moved yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        // Under Robolectric, SystemClock.sleep advances the clock, so the delayed dismiss falls
        // due and the next idle runs it.
        SystemClock.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isLoading());
    }
}
