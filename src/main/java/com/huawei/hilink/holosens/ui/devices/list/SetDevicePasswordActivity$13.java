/*
 * Click handler for the eye icon beside the confirm password field. It works like the other two
 * eye listeners but on mShowConfirmPassword: it picks plain or masked display from the flag, sets
 * the matching icon, and inverts the flag for the next click.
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
 * Description: toggles the visibility of the confirmed device password. <br>
 */
class SetDevicePasswordActivity$13 implements View.OnClickListener {
    private final SetDevicePasswordActivity activity;

    @SingleClick
    @Override
    public void onClick(View v) {
        // With the flag still false, the confirm text is hidden, so this branch makes it readable
        // and shows mShowIcon.
        if (!activity.mShowConfirmPassword) {
            activity.mEtConfirmDevicePassword.setTransformationMethod(
                HideReturnsTransformationMethod.getInstance());
            activity.mIvShowConfirmPassword.setImageDrawable(activity.mShowIcon);
        } else {
            activity.mEtConfirmDevicePassword
                    .setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.mIvShowConfirmPassword.setImageDrawable(activity.mDismissIcon);
        }
        // The confirm flag toggles after the branch, so the next click reverses this one.
        activity.mShowConfirmPassword = !activity.mShowConfirmPassword;
        activity.mEtConfirmDevicePassword.postInvalidate();
        // The cursor is moved to the end of the confirm text; the Spannable check protects the
        // Selection call.
        Editable etable = activity.mEtConfirmDevicePassword.getText();
        if (etable instanceof Spannable) {
            Selection.setSelection(etable, etable.length());
        }
    }

    SetDevicePasswordActivity$13(SetDevicePasswordActivity activity) {
        this.activity = activity;
    }
}
