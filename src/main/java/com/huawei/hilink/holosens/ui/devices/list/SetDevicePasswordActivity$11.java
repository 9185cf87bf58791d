/*
 * Click handler for the eye icon beside the new password field. Each click reads the activity's
 * mShowNewPassword flag, switches the field between plain and masked text, swaps the icon to
 * match, and then flips the flag.
 */
package com.huawei.hilink.holosens.ui.devices.list;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.huawei.hilink.holosens.utils.aop.SingleClick;

/**
 * Description: toggles the visibility of the new device password. <br>
 */
class SetDevicePasswordActivity$11 implements View.OnClickListener {
    private final SetDevicePasswordActivity activity;

    @SingleClick
    @Override
    public void onClick(View v) {
        // The flag still holds the state from before this click, so false means the text is masked
        // now and is about to be shown.
        if (!activity.mShowNewPassword) {
            activity.mEtNewDevicePassword.setTransformationMethod(
                HideReturnsTransformationMethod.getInstance());
            activity.mIvShowNewPassword.setImageDrawable(activity.mShowIcon);
        } else {
            activity.mEtNewDevicePassword.setTransformationMethod(
                PasswordTransformationMethod.getInstance());
            activity.mIvShowNewPassword.setImageDrawable(activity.mDismissIcon);
        }
        // The flag flips after either branch, so the next click takes the other branch.
        activity.mShowNewPassword = !activity.mShowNewPassword;
        activity.mEtNewDevicePassword.postInvalidate();
        // Once the display mode changes, the cursor is placed after the last character; the
        // instanceof check guards setSelection, which needs a Spannable.
        Editable etable = activity.mEtNewDevicePassword.getText();
        if (etable instanceof Spannable) {
            Selection.setSelection(etable, etable.length());
        }
    }

    SetDevicePasswordActivity$11(SetDevicePasswordActivity activity) {
        this.activity = activity;
    }
}
