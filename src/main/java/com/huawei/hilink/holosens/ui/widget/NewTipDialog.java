/*
 * TipDialog variant that differs only in returning the layout_new_tip_dialog layout from
 * getLayoutId.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.content.Context;

import com.huawei.hilink.holosens.R;

public class NewTipDialog extends TipDialog {

    public NewTipDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_new_tip_dialog;
    }
}
