/*
 * Reboot confirmation dialog that reuses TipDialog and only supplies its own layout through
 * getLayoutId.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.content.Context;

import com.huawei.hilink.holosens.R;

/**
 * 重启设备提示弹窗
 */
public class RebootConfirmDialog extends TipDialog {
    public RebootConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_reboot_confirm_dialog;
    }
}
