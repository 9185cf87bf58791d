/*
 * Shows the fingerprint-login prompt from its layout and turns taps on its two buttons into
 * listener calls. Tapping outside the dialog does not close it.
 */
package com.huawei.hilink.holosens.ui.home.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.huawei.hilink.holosens.R;

/**
 * Offers to turn on fingerprint login. The buttons only forward to the listener, so the caller
 * decides when to dismiss.
 */
public class FingerDialog extends Dialog {
    /**
     * The click handlers read this field when a tap happens, so a listener set after show() still
     * receives the click. With no listener, a tap does nothing.
     */
    private OnClickBottomListener onClickBottomListener;

    public FingerDialog(Context context) {
        super(context, R.style.FingerDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_finger_auth);
        // Only outside taps are blocked. setCancelable is never called, so the back key can still
        // cancel the dialog as usual.
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_finger_auth_positive).setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onPositiveClick();
            }
        });
        findViewById(R.id.tv_finger_auth_negative).setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onNegativeClick();
            }
        });
    }

    /**
     * Returns this so the call can be chained, for example new
     * FingerDialog(ctx).setOnClickBottomListener(l).show().
     */
    public FingerDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegativeClick();
    }
}
