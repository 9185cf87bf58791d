/*
 * Click handler for the eye icon beside the old password field, which is visible only in modify
 * mode. Each click uses mShowOldPassword to choose between plain and masked text, updates the
 * icon, and then inverts the flag.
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
 * Description: toggles the visibility of the old device password. <br>
 */
class SetDevicePasswordActivity$12 implements View.OnClickListener {
    private final SetDevicePasswordActivity activity;

    @SingleClick
    @Override
    public void onClick(View v) {
        // False means the old password is masked right now, so this click reveals it and shows the
        // open-eye icon.
        if (!activity.mShowOldPassword) {
            activity.mEtOldDevicePassword
                .setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            activity.mIvShowOldPassword.setImageDrawable(activity.mShowIcon);
        } else {
            activity.mEtOldDevicePassword
                .setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            activity.mIvShowOldPassword.setImageDrawable(activity.mDismissIcon);
        }
        // The flag is inverted only after the view has been updated, so it always describes what
        // the field now shows.
        activity.mShowOldPassword = !activity.mShowOldPassword;
        activity.mEtOldDevicePassword.postInvalidate();
        // The text is put back in place with the cursor at its end, so typing continues after the
        // last character; setSelection needs a Spannable, hence the check.
        Editable etable = activity.mEtOldDevicePassword.getText();
        if (etable instanceof Spannable) {
            Selection.setSelection(etable, etable.length());
        }
    }

    SetDevicePasswordActivity$12(SetDevicePasswordActivity activity) {
        this.activity = activity;
    }
}
