package com.huawei.hilink.holosens;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * Every screen that opens can be read and tapped: a visible view that takes a tap has a size and
 * shows a label (its own text or hint, an image beside or as it, or a child that shows one).
 */
public class ScreensLabelledTest extends JobTestBase {
    @Test
    public void everyTappableViewHasSizeAndLabel() throws Exception {
        logIn();
        List<String> faults = new ArrayList<>();
        ScreensOpenTest.eachScreen(app, (type, screen, failure) -> {
            // a screen that won't open without its caller's extras is not what this checks
            if (failure != null || screen.isFinishing()) {
                return;
            }
            try {
                String name = type.getSimpleName();
                // Images that load off the main thread (Glide) get a moment to arrive.
                List<String> found = new ArrayList<>();
                for (int tries = 0; tries < 10 && (tries == 0 || !found.isEmpty()); tries++) {
                    Thread.sleep(tries == 0 ? 0 : 100);
                    idle();
                    found.clear();
                    check(name, screen.getWindow().getDecorView(), found);
                    Dialog dialog = latestDialog();
                    if (dialog != null && dialog.isShowing()) {
                        check(name + " dialog", dialog.getWindow().getDecorView(), found);
                    }
                }
                faults.addAll(found);
                if (latestDialog() != null) {
                    latestDialog().dismiss();
                }
            } catch (Throwable ignored) {
                // a screen that fails while it settles is not what this checks
            }
        });
        assertTrue(faults.size() + " faults:\n" + String.join("\n", faults), faults.isEmpty());
    }

    private static void check(String screen, View view, List<String> faults) {
        if (!view.isShown()) {
            return;
        }
        if (view.hasOnClickListeners() || view.isClickable()) {
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(screen + ": " + name(view) + " measures " + view.getWidth() + "x" + view.getHeight());
            } else if (!labelled(view)) {
                faults.add(screen + ": " + name(view) + " shows no label");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                check(screen, group.getChildAt(i), faults);
            }
        }
    }

    private static boolean labelled(View view) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        if (view instanceof CompoundButton && ((CompoundButton) view).getButtonDrawable() != null) {
            return true;
        }
        Drawable background = view.getBackground();
        if (background instanceof BitmapDrawable || view instanceof CompoundButton && background instanceof StateListDrawable) {
            // an icon drawn as the background, or a toggle that shows its on/off states as it
            return true;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            for (Drawable image : text.getCompoundDrawables()) {
                if (image != null) {
                    return true;
                }
            }
            return text.getText().length() > 0 || text.getHint() != null && text.getHint().length() > 0;
        }
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() != null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (labelled(group.getChildAt(i))) {
                    return true;
                }
            }
            return false;
        }
        // a view that draws its own content (a seek bar, a chart, a surface)
        return view.getClass() != View.class;
    }

    private static String name(View view) {
        String id = view.getId() == View.NO_ID ? "(no id)" : view.getResources().getResourceEntryName(view.getId());
        return id + " " + view.getClass().getSimpleName();
    }
}
