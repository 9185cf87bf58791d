/*
 * CancelDialog variant that differs only in returning the dialog_verify_code_tips layout from
 * getLayoutId.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.content.Context;

import com.huawei.hilink.holosens.R;

public class NewDeviceTipDialog extends CancelDialog {

    public NewDeviceTipDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_verify_code_tips;
    }
}
