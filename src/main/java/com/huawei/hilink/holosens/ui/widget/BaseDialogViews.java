/*
 * Static factories that build dialog views in code: a vertical white panel with rounded corners,
 * text views sized in sp, flat buttons and a row that splits its width evenly between buttons. A
 * dialog creates the panel, adds its text and a buttonRow, each with matchWidth params, and sets
 * the panel as its content. Every size goes through dp, so the layout scales with screen density.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the plain views of the dialogs in this package (rounded white panel, text, buttons).
 */
final class BaseDialogViews {
    /**
     * No instances; only the static helpers are used.
     */
    private BaseDialogViews() {
    }

    static int dp(Context context, float value) {
        // Adds 0.5 before truncating to round to the nearest pixel: 10 dp at density 1.75 is 17.5
        // + 0.5, which gives 18 px. The rounding is only right for values that are not negative.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    static LinearLayout panel(Context context) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(context, 24);
        // Bottom padding is 8 dp, against 24 dp on the other three sides.
        panel.setPadding(padding, padding, padding, dp(context, 8));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 16));
        panel.setBackground(background);
        return panel;
    }

    static TextView text(Context context, int sp, int color) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(color);
        return textView;
    }

    static Button button(Context context, String text, int color) {
        Button button = new Button(context);
        button.setText(text);
        // Keeps the label exactly as passed instead of letting the theme turn it into capitals.
        button.setAllCaps(false);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Removes the default button background so only the coloured text shows.
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    static LinearLayout buttonRow(Context context, View... buttons) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (View button : buttons) {
            // Width 0 with weight 1 gives every button an equal share: with two buttons, each
            // takes half the row at a height of 48 dp.
            row.addView(button, new LinearLayout.LayoutParams(0, dp(context, 48), 1f));
        }
        return row;
    }

    static LinearLayout.LayoutParams matchWidth() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }
}
