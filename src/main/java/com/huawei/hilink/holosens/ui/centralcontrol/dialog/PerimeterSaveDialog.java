/*
 * A two-button dialog whose layout comes from perimeter_save_dialog. createDialog inflates that
 * layout into a themed instance stretched to full width. setOnClickListener then looks up the
 * negative and positive buttons and wires them to PerimeterSaveDialog$1 and $2, which dismiss the
 * dialog before calling the given callbacks. setOnClickListener must follow createDialog, since
 * findViewById finds the buttons only once the layout has been added.
 */
package com.huawei.hilink.holosens.ui.centralcontrol.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.widget.ClearEditText;

public class PerimeterSaveDialog extends Dialog {
    private Context mContext = null;

    private static ClearEditText cl;

    /**
     * Callback receiving the clicked button view after the dialog has been dismissed.
     */
    public interface OnClickListener {
        void onClick(View v);
    }

    public PerimeterSaveDialog(Context context) {
        super(context);
        mContext = context;
    }

    public PerimeterSaveDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dims content behind the dialog lightly: 0.2 on a scale where 0 is no dimming and 1 is
        // fully dark.
        getWindow().setDimAmount(0.2f);
    }

    public static PerimeterSaveDialog createDialog(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        PerimeterSaveDialog dialog = new PerimeterSaveDialog(context, R.style.CustomDialog);
        // Inflated without a parent, so the root's XML layout params are ignored; the params given
        // to addContentView apply instead.
        View mLayout = inflater.inflate(R.layout.perimeter_save_dialog, null);
        dialog.addContentView(mLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        if (window != null) {
            Log.e(App.TAG, "createDialog: perimetersave");
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    /**
     * Either listener may be null; that button then only dismisses the dialog.
     */
    public void setOnClickListener(PerimeterSaveDialog.OnClickListener negativeListener,
                                   PerimeterSaveDialog.OnClickListener positiveListener) {
        Button bt_negative = findViewById(R.id.negativeButton);
        bt_negative.setOnClickListener(new PerimeterSaveDialog$1(this, negativeListener));
        Button bt_positive = findViewById(R.id.positiveButton);
        bt_positive.setOnClickListener(new PerimeterSaveDialog$2(this, positiveListener));
    }
}
