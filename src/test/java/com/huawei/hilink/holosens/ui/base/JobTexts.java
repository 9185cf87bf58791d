/*
 * Gathers the non-empty texts of TextViews in a view tree, depth first in child order, so a test
 * can compare what a screen shows.
 */
package com.huawei.hilink.holosens.ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The visible texts in a view tree. */
final class JobTexts {
    private JobTexts() {
    }

    static List<String> of(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // INVISIBLE or GONE ends the walk here, so a hidden group's children are skipped even when
        // they are VISIBLE themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
