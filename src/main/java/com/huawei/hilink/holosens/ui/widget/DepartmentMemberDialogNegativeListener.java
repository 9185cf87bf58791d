/*
 * Forwards a tap on the negative button to the dialog's callback as the tag "negative".
 */
package com.huawei.hilink.holosens.ui.widget;

import android.view.View;

import com.huawei.hilink.holosens.utils.aop.SingleClick;

class DepartmentMemberDialogNegativeListener implements View.OnClickListener {
    final DepartmentMemberDialog dialog;

    DepartmentMemberDialogNegativeListener(DepartmentMemberDialog departmentMemberDialog) {
        this.dialog = departmentMemberDialog;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // With no callback set, the tap does nothing.
        if (dialog.mOnActionListener != null) {
            dialog.mOnActionListener.call("negative");
        }
    }
}
